// Stand-in for Firebase Auth (not served by any registry here): the sign-in methods an email has.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
