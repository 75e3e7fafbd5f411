// Stand-in for Firebase Storage (not served by any registry here): a finished upload (the bytes are written when putBytes/putFile return).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> done) { super(done); }

    public static class TaskSnapshot {
        private final StorageReference reference;
        private final long bytes;

        TaskSnapshot(StorageReference reference, long bytes) {
            this.reference = reference;
            this.bytes = bytes;
        }

        public long getBytesTransferred() { return bytes; }

        public long getTotalByteCount() { return bytes; }

        public StorageReference getStorage() { return reference; }
    }
}
