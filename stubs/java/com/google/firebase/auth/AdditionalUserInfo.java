// Stand-in for Firebase Auth (not served by any registry here): whether a sign-in made a new account.
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
    boolean isNewUser();
    String getProviderId();
    Map<String, Object> getProfile();
    String getUsername();
}
