// Stand-in for Firebase Firestore (not served by any registry here): set() options; merge() merges the data into the stored document.
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) { this.merge = merge; }

    public static SetOptions merge() { return new SetOptions(true); }
}
