// Stand-in for Firebase Auth (not served by any registry here): email and password credentials.
package com.google.firebase.auth;

/**
 * Wraps an email and password as a credential whose provider and sign-in method are both
 * "password".
 */
public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
    public static final String EMAIL_PASSWORD_SIGN_IN_METHOD = "password";

    private EmailAuthProvider() {}

    public static AuthCredential getCredential(String email, String password) { return new EmailCredential(email, password); }

    static final class EmailCredential extends AuthCredential {
        final String email, password;

        EmailCredential(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override public String getProvider() { return PROVIDER_ID; }
        @Override public String getSignInMethod() { return EMAIL_PASSWORD_SIGN_IN_METHOD; }
    }
}
