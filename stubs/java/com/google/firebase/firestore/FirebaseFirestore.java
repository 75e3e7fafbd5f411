// Stand-in for Firebase Firestore (not served by any registry here): a document store kept in this process; writes apply at once and snapshot listeners hear of them on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Every document by its full path ("User/uid/Track_food/id"). */
    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean dispatchPending;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    FirebaseFirestore() {}

    /**
     * Needs no FirebaseApp here; Firestore throws IllegalStateException when the default app has
     * not been initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, checkPath(documentPath, false));
    }

    public WriteBatch batch() { return new WriteBatch(this); }

    /**
     * Takes new settings at any time here; Firestore throws IllegalStateException once the
     * instance has started.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) { this.settings = settings; }

    /** Empties the store (all documents). */
    public Task<Void> clearPersistence() {
        // Deletes every stored document and notifies listeners; Firestore's clearPersistence only
        // clears the local cache, leaving server data, and fails unless the instance is terminated
        // or not yet started.
        synchronized (this) { docs.clear(); }
        scheduleDispatch();
        return Tasks.forResult(null);
    }

    static String checkPath(String path, boolean collection) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Provided " + (collection ? "collection" : "document") + " path must not be empty.");
        String p = path.replaceAll("^/+|/+$", "");
        for (String s : p.split("/", -1)) if (s.isEmpty()) throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        int n = p.split("/").length;
        if (collection != (n % 2 == 1))
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " reference. " + (collection ? "Collection" : "Document")
                    + " references must have an " + (collection ? "odd" : "even") + " number of segments, but " + p + " has " + n);
        return p;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static String autoId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    // ---- store ----

    static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;

    static final class Mutation {
        final String path;
        final int kind;
        final Map<String, Object> data;

        Mutation(String path, int kind, Map<String, Object> data) {
            this.path = path;
            this.kind = kind;
            this.data = data;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toData(Object data) {
        Object s = CustomClassMapper.serialize(data);
        if (!(s instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + (data == null ? "null" : data.getClass().getName()));
        return (Map<String, Object>) s;
    }

    /** Applies all mutations or none: an update of a missing document fails the whole write. */
    @SuppressWarnings("unchecked")
    Task<Void> commit(List<Mutation> mutations) {
        synchronized (this) {
            for (Mutation m : mutations) {
                if (m.kind == UPDATE && !docs.containsKey(m.path))
                    return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + m.path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            TreeMap<String, Map<String, Object>> next = new TreeMap<>(docs);
            for (Mutation m : mutations) {
                switch (m.kind) {
                    case SET:
                        next.put(m.path, (Map<String, Object>) Values.apply(null, m.data));
                        break;
                    case MERGE: {
                        Map<String, Object> d = next.containsKey(m.path) ? (Map<String, Object>) Values.copy(next.get(m.path)) : new LinkedHashMap<>();
                        Values.merge(d, m.data);
                        next.put(m.path, d);
                        break;
                    }
                    case UPDATE: {
                        Map<String, Object> d = (Map<String, Object>) Values.copy(next.get(m.path));
                        for (Map.Entry<String, Object> e : m.data.entrySet()) Values.updatePath(d, e.getKey(), e.getValue());
                        next.put(m.path, d);
                        break;
                    }
                    default:
                        next.remove(m.path);
                }
            }
            docs.clear();
            docs.putAll(next);
        }
        scheduleDispatch();
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> read(String path) {
        Map<String, Object> d = docs.get(path);
        return d == null ? null : (Map<String, Object>) Values.copy(d);
    }

    /** The documents directly in a collection, copied, by document path. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Map<String, Object>> children(String collectionPath) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) < 0) out.put(e.getKey(), (Map<String, Object>) Values.copy(e.getValue()));
        }
        return out;
    }

    // ---- snapshot listeners ----

    abstract static class Listener implements ListenerRegistration {
        volatile boolean active = true;
        boolean first = true;

        abstract void check();

        @Override public void remove() { active = false; }
    }

    ListenerRegistration register(Listener l) {
        listeners.add(l);
        main.post(() -> { if (l.active) l.check(); });
        return () -> { l.active = false; listeners.remove(l); };
    }

    private void scheduleDispatch() {
        synchronized (this) {
            if (dispatchPending) return;
            dispatchPending = true;
        }
        main.post(() -> {
            synchronized (this) { dispatchPending = false; }
            for (Listener l : new ArrayList<>(listeners)) if (l.active && !l.first) l.check();
        });
    }
}
