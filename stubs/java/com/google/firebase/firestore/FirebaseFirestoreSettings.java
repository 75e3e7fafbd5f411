// Stand-in for Firebase Firestore (not served by any registry here): client settings; the in-process store keeps everything in memory whatever is set.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder b) { persistenceEnabled = b.persistenceEnabled; }

    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean value) { persistenceEnabled = value; return this; }

        public FirebaseFirestoreSettings build() { return new FirebaseFirestoreSettings(this); }
    }
}
