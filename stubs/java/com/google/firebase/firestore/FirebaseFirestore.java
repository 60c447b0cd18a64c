// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Firestore, not served): an in-memory document store,
// keyed by document path, first filled from the data file firestore/blog.json. Listeners are called on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore sInstance;

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Needs no initialised FirebaseApp here, unlike Firestore, whose getInstance throws
     * IllegalStateException when the default app is missing.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseFirestore();
            sInstance.load("firestore/blog.json");
        }
        return sInstance;
    }

    public CollectionReference collection(String path) {
        // Any path is accepted here, whereas Firestore throws IllegalArgumentException unless a
        // collection path has an odd number of segments.
        return new CollectionReference(this, path);
    }

    /** Reads the data file: document path to fields; {"$ref": path} stands for a DocumentReference. */
    private void load(String resource) {
        InputStream in = FirebaseFirestore.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) return;
        Map<String, Map<String, Object>> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, LinkedHashMap<String, Object>>>() {}.getType());
        for (Map.Entry<String, Map<String, Object>> e : data.entrySet()) {
            documents.put(e.getKey(), (Map<String, Object>) fromJson(e.getValue()));
        }
    }

    private Object fromJson(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) ? (Object) (long) d : value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(fromJson(o));
            return Collections.unmodifiableList(list);
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && map.get("$ref") instanceof String) return new DocumentReference(this, (String) map.get("$ref"));
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) copy.put((String) e.getKey(), fromJson(e.getValue()));
            return Collections.unmodifiableMap(copy);
        }
        return value;
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** Ids and fields of the documents directly in a collection, in the order they were first written. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String rest = e.getKey().substring(Math.min(prefix.length(), e.getKey().length()));
            if (e.getKey().startsWith(prefix) && !rest.contains("/")) result.put(rest, e.getValue());
        }
        return result;
    }

    /** Replaces a document (null fields delete it) and lets every listener look at the store again. */
    void write(String path, Map<String, Object> fields) {
        synchronized (this) {
            if (fields == null) documents.remove(path);
            else documents.put(path, Collections.unmodifiableMap(new LinkedHashMap<>(fields)));
        }
        for (Runnable watcher : watchers) mainHandler.post(watcher);
    }

    ListenerRegistration watch(Runnable watcher) {
        watchers.add(watcher);
        mainHandler.post(watcher);
        return () -> watchers.remove(watcher);
    }
}
