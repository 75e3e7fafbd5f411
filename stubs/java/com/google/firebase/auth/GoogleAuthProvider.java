// Stand-in for Firebase Auth (not served by any registry here): Google credentials (made, but every sign-in with them is refused: no Google service is here).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";
    public static final String GOOGLE_SIGN_IN_METHOD = "google.com";

    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential() {
            @Override public String getProvider() { return PROVIDER_ID; }
            @Override public String getSignInMethod() { return GOOGLE_SIGN_IN_METHOD; }
        };
    }
}
