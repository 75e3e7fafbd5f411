// Stand-in for Firebase Auth (not served by any registry here): the email is used by another account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
