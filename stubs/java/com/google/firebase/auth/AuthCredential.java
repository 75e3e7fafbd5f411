// Stand-in for Firebase Auth (not served by any registry here): a credential of one sign-in provider.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {}

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
