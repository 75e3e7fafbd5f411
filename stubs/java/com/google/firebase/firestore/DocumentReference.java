// Stand-in for Firebase Firestore (not served by any registry here): a document's place in the store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public FirebaseFirestore getFirestore() { return firestore; }

    public CollectionReference getParent() { return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/'))); }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + collectionPath, true));
    }

    /**
     * Reads the in-process store and returns a task that is already complete; Firestore's get may
     * wait on the server.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore, path, firestore.read(path)));
    }

    public Task<Void> set(Object data) { return set(data, null); }

    public Task<Void> set(Object data, SetOptions options) {
        int kind = options != null && options.merge ? FirebaseFirestore.MERGE : FirebaseFirestore.SET;
        return firestore.commit(Collections.singletonList(new FirebaseFirestore.Mutation(path, kind, FirebaseFirestore.toData(data))));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.commit(Collections.singletonList(new FirebaseFirestore.Mutation(path, FirebaseFirestore.UPDATE, FirebaseFirestore.toData(data))));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(fields(field, value, moreFieldsAndValues));
    }

    static Map<String, Object> fields(String field, Object value, Object[] more) {
        if (more.length % 2 != 0) throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(field, value);
        for (int i = 0; i < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return m;
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(new FirebaseFirestore.Mutation(path, FirebaseFirestore.DELETE, null)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.register(new FirebaseFirestore.Listener() {
            Map<String, Object> last;

            @Override void check() {
                Map<String, Object> now = firestore.read(path);
                if (!first && Values.equal(now, last) && (now == null) == (last == null)) return;
                first = false;
                last = now;
                listener.onEvent(new DocumentSnapshot(firestore, path, now), null);
            }
        });
    }

    @Override public boolean equals(Object o) { return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path); }

    @Override public int hashCode() { return path.hashCode(); }
}
