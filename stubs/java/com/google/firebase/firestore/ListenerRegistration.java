// Stand-in for Firebase Firestore (not served by any registry here): handle that stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
