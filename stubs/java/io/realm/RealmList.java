package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmList (see io.realm.Realm). A list held by a stored object is
 * managed: changes need a write transaction and objects added to it are copied into the store.
 */
public class RealmList<E> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();
    Realm.Store store;

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    private E managed(E element) {
        if (store == null) return element;
        store.checkWrite();
        return element instanceof RealmObject ? (E) store.copyIn((RealmObject) element, true, new IdentityHashMap<>()) : element;
    }

    @Override
    public void add(int index, E element) {
        items.add(index, managed(element));
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, managed(element));
    }

    @Override
    public E remove(int index) {
        if (store != null) store.checkWrite();
        modCount++;
        return items.remove(index);
    }

    public boolean deleteAllFromRealm() {
        for (E item : new ArrayList<>(items)) if (item instanceof RealmObject) ((RealmObject) item).deleteFromRealm();
        clear();
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, store, () -> new ArrayList<>(items));
    }
}
