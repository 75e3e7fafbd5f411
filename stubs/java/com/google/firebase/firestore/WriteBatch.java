// Stand-in for Firebase Firestore (not served by any registry here): writes gathered and applied together on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues writes and passes them to the store in one commit(), and refuses any use after commit.
 * Unlike Firestore, it does not reject a DocumentReference that belongs to another Firestore
 * instance.
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Mutation> mutations = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) { this.firestore = firestore; }

    private WriteBatch add(DocumentReference ref, int kind, Map<String, Object> data) {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        mutations.add(new FirebaseFirestore.Mutation(ref.path, kind, data));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data) { return set(ref, data, null); }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        return add(ref, options != null && options.merge ? FirebaseFirestore.MERGE : FirebaseFirestore.SET, FirebaseFirestore.toData(data));
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        return add(ref, FirebaseFirestore.UPDATE, FirebaseFirestore.toData(data));
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        return update(ref, DocumentReference.fields(field, value, moreFieldsAndValues));
    }

    public WriteBatch delete(DocumentReference ref) { return add(ref, FirebaseFirestore.DELETE, null); }

    public Task<Void> commit() {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        committed = true;
        return firestore.commit(mutations);
    }
}
