// Stand-in for the Fitbit Android SDK (not served by any registry here): receives the outcome of a login.
package com.fitbit.authentication;

public interface AuthenticationHandler {
    void onAuthFinished(AuthenticationResult result);
}
