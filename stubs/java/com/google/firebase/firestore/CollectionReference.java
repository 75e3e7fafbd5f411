// Stand-in for Firebase Firestore (not served by any registry here): a collection's place in the store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public DocumentReference getParent() {
        int i = path.lastIndexOf('/');
        return i < 0 ? null : new DocumentReference(firestore, path.substring(0, i));
    }

    public DocumentReference document() { return document(FirebaseFirestore.autoId()); }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.checkPath(path + "/" + documentPath, false));
    }

    /**
     * Already complete on return, as the write applies at once; Firestore's task completes once
     * the backend accepts it.
     */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        Task<Void> t = ref.set(data);
        return t.isSuccessful() ? Tasks.forResult(ref) : Tasks.forException(t.getException());
    }
}
