package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm Java (io.realm), whose native core cannot load on the JVM. An in-memory store
 * per configuration name, kept for the life of the process and shared by every instance opened on
 * it. Entities are plain objects read through reflection: a managed object is the stored instance
 * itself, so setter writes inside a transaction land in the store, and on commit any unmanaged
 * object or list set on a managed one is copied in and links to deleted objects are dropped. A
 * failed transaction restores the state it began with. Instances are per thread and counted, so
 * nested opens and closes on one thread work. executeTransactionAsync runs the transaction at once.
 */
public class Realm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);

    final Store store;
    private final String name;
    private int count;

    private Realm(String name, Store store) {
        this.name = name;
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Does nothing here; the library's init loads its native code and stores the context, and a
     * RealmConfiguration.Builder cannot be made before it runs.
     */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.name, n -> new Store());
        }
        // Instances are per thread as in the library, but this stub never checks which thread
        // later uses an instance or its objects, whereas the library throws.
        Realm realm = OPEN.get().computeIfAbsent(configuration.name, n -> new Realm(n, store));
        realm.count++;
        return realm;
    }

    @Override
    public void close() {
        if (count > 0 && --count == 0) {
            if (store.lock.isHeldByCurrentThread()) cancelTransaction();
            OPEN.get().remove(name);
        }
    }

    public boolean isClosed() {
        return count == 0;
    }

    private void checkOpen() {
        if (isClosed()) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    public void beginTransaction() {
        checkOpen();
        if (store.lock.isHeldByCurrentThread()) throw new IllegalStateException("The Realm is already in a write transaction.");
        store.lock.lock();
        store.snapshot();
    }

    public void commitTransaction() {
        store.checkWrite();
        store.adoptAll();
        store.undo = null;
        store.undoTables = null;
        store.lock.unlock();
        store.notifyListeners();
    }

    public boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    public void cancelTransaction() {
        store.checkWrite();
        store.rollback();
        store.lock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.lock.isHeldByCurrentThread()) cancelTransaction();
            throw e;
        }
    }

    /**
     * The caller waits for the commit, sees any exception the transaction throws and gets no task
     * back; the library runs the work on a background thread and returns a RealmAsyncTask.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, store, () -> store.rows(clazz));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.checkWrite();
        if (store.find(clazz, primaryKeyValue) != null) {
            // Thrown as a plain RealmException; the library throws its subclass
            // RealmPrimaryKeyConstraintException for a duplicate key.
            throw new RealmException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = Store.instantiate(clazz);
        Store.set(Store.primaryKey(clazz), object, primaryKeyValue);
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        store.checkWrite();
        Map<Object, Object> cache = new IdentityHashMap<>();
        for (RealmObject object : new ArrayList<>(objects)) store.copyIn(object, true, cache);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        store.checkWrite();
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.checkWrite();
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** One named store: a table (identity list) of stored objects per class. */
    static final class Store {
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        private final List<Object[]> listeners = new ArrayList<>();
        private Map<Class<?>, List<RealmObject>> undoTables;
        private Map<Object, Object[]> undo;

        static List<Field> fields(Class<?> clazz) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> fields = new ArrayList<>();
                for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        // Only static and transient fields are skipped; a field marked @Ignore,
                        // which the library does not persist, is still copied, stored and
                        // snapshotted here.
                        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
                return fields;
            });
        }

        static Field field(Class<?> clazz, String name) {
            for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
            return null;
        }

        static Object get(Field f, Object o) {
            try {
                return f.get(o);
            } catch (IllegalAccessException e) {
                throw new RealmException(e.toString());
            }
        }

        static void set(Field f, Object o, Object value) {
            try {
                f.set(o, value);
            } catch (IllegalAccessException e) {
                throw new RealmException(e.toString());
            }
        }

        static <E> E instantiate(Class<E> clazz) {
            try {
                java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Cannot create " + clazz.getName() + ": " + e);
            }
        }

        void checkWrite() {
            // Only calls through this stub reach this check; a setter on a stored object outside a
            // transaction changes it silently, whereas the library's managed objects throw.
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        private synchronized List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> rows(Class<E> clazz) {
            return new ArrayList<>((List<E>) table(clazz));
        }

        synchronized RealmObject find(Class<?> clazz, Object key) {
            Field pk = primaryKey(clazz);
            if (pk == null) return null;
            for (RealmObject row : table(clazz)) if (Objects.equals(get(pk, row), key)) return row;
            return null;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) if (table.get(i) == object) table.remove(i--);
        }

        /** Stores an unmanaged graph, upserting by primary key where update is set. */
        @SuppressWarnings("unchecked")
        <E extends RealmObject> E copyIn(E source, boolean update, Map<Object, Object> cache) {
            if (source.realmStore == this) return source;
            if (source.realmRemoved) throw new IllegalStateException("Object is no longer valid to operate on.");
            if (cache.containsKey(source)) return (E) cache.get(source);
            Class<?> clazz = source.getClass();
            Field pk = primaryKey(clazz);
            E target = pk == null ? null : (E) find(clazz, get(pk, source));
            if (target != null && !update) {
                // A plain RealmException here too, whereas the library throws
                // RealmPrimaryKeyConstraintException.
                throw new RealmException("Primary key value already exists: " + get(pk, source));
            }
            boolean added = target == null;
            if (added) {
                target = (E) instantiate(clazz);
                target.realmStore = this;
            }
            cache.put(source, target);
            for (Field f : fields(clazz)) {
                Object value = get(f, source);
                if (value instanceof RealmObject) {
                    value = copyIn((RealmObject) value, update, cache);
                } else if (value instanceof RealmList || (value == null && f.getType() == RealmList.class)) {
                    value = managedList((RealmList<Object>) value, update, cache);
                }
                set(f, target, value);
            }
            // A new row joins its table only when filled, so readers on other threads never see it half written.
            if (added) {
                synchronized (this) {
                    table(clazz).add(target);
                }
            }
            return target;
        }

        /** A new list each time, so a reader still iterating the replaced one is not disturbed. */
        private RealmList<Object> managedList(RealmList<Object> source, boolean update, Map<Object, Object> cache) {
            RealmList<Object> list = new RealmList<>();
            list.store = this;
            for (Object item : source == null ? new ArrayList<>() : new ArrayList<>(source)) {
                list.items.add(item instanceof RealmObject ? copyIn((RealmObject) item, update, cache) : item);
            }
            return list;
        }

        private synchronized List<RealmObject> allRows() {
            List<RealmObject> all = new ArrayList<>();
            for (List<RealmObject> table : tables.values()) all.addAll(table);
            return all;
        }

        /** Copies in what setters linked to stored objects and drops links to deleted objects. */
        @SuppressWarnings("unchecked")
        void adoptAll() {
            Map<Object, Object> cache = new IdentityHashMap<>();
            for (RealmObject row : allRows()) {
                for (Field f : fields(row.getClass())) {
                    Object value = get(f, row);
                    if (value instanceof RealmObject) {
                        RealmObject linked = (RealmObject) value;
                        if (linked.realmRemoved) set(f, row, null);
                        else if (linked.realmStore != this) set(f, row, copyIn(linked, true, cache));
                    } else if (value instanceof RealmList || (value == null && f.getType() == RealmList.class)) {
                        RealmList<Object> list = (RealmList<Object>) value;
                        if (list == null || list.store != this) {
                            set(f, row, managedList(list, true, cache));
                        } else {
                            list.items.removeIf(item -> item instanceof RealmObject && ((RealmObject) item).realmRemoved);
                        }
                    }
                }
            }
        }

        synchronized void snapshot() {
            undoTables = new HashMap<>();
            undo = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                undoTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (RealmObject row : e.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = get(fields.get(i), row);
                        if (values[i] instanceof RealmList) undo.put(values[i], ((RealmList<?>) values[i]).items.toArray());
                    }
                    undo.put(row, values);
                }
            }
        }

        @SuppressWarnings("unchecked")
        synchronized void rollback() {
            for (RealmObject row : allRows()) {
                row.realmStore = null;
                row.realmRemoved = true;
            }
            tables.clear();
            tables.putAll(undoTables);
            for (Map.Entry<Object, Object[]> e : undo.entrySet()) {
                if (e.getKey() instanceof RealmList) {
                    List<Object> items = ((RealmList<Object>) e.getKey()).items;
                    items.clear();
                    java.util.Collections.addAll(items, e.getValue());
                    continue;
                }
                RealmObject row = (RealmObject) e.getKey();
                row.realmStore = this;
                row.realmRemoved = false;
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < fields.size(); i++) set(fields.get(i), row, e.getValue()[i]);
            }
            undo = null;
            undoTables = null;
        }

        synchronized void addListener(RealmResults<?> results, RealmChangeListener<?> listener) {
            Looper looper = Looper.myLooper();
            // A thread without a Looper may still register here, and its listener then runs
            // directly on whichever thread commits; the library refuses listeners on such threads.
            listeners.add(new Object[]{results, listener, looper == null ? null : new Handler(looper)});
        }

        synchronized void removeListener(Class<?> clazz, RealmChangeListener<?> listener) {
            listeners.removeIf(l -> l[1] == listener && ((RealmResults<?>) l[0]).query.clazz == clazz);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void notifyListeners() {
            List<Object[]> current;
            synchronized (this) {
                current = new ArrayList<>(listeners);
            }
            for (Object[] l : current) {
                RealmResults results = (RealmResults) l[0];
                RealmChangeListener listener = (RealmChangeListener) l[1];
                Runnable call = () -> {
                    results.refresh();
                    listener.onChange(results);
                };
                if (l[2] == null) call.run();
                else ((Handler) l[2]).post(call);
            }
        }
    }
}
