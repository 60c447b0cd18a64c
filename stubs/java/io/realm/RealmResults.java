package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmResults (see io.realm.Realm): a snapshot of a query, so rows can be
 * changed or deleted while iterating; change listeners re-run the query after each commit.
 */
public class RealmResults<E> extends AbstractList<E> {
    final RealmQuery<E> query;
    /**
     * Unlike the library's live results, only a listener's refresh or deleteAllFromRealm replaces
     * this list; other commits leave it as queried.
     */
    private List<E> items;

    RealmResults(RealmQuery<E> query, List<E> items) {
        this.query = query;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    void refresh() {
        items = query.run();
    }

    public boolean deleteAllFromRealm() {
        for (E item : items) if (item instanceof RealmObject && !((RealmObject) item).realmRemoved) ((RealmObject) item).deleteFromRealm();
        boolean deleted = !items.isEmpty();
        items = new ArrayList<>();
        return deleted;
    }

    public RealmQuery<E> where() {
        List<E> snapshot = new ArrayList<>(items);
        return new RealmQuery<>(query.clazz, query.store, () -> snapshot);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (query.store == null) throw new IllegalStateException("Unmanaged results cannot have listeners.");
        query.store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (query.store != null) query.store.removeListener(query.clazz, listener);
    }
}
