// Stand-in for the Singular SDK (not served by any registry here): the SDK's settings.
package com.singular.sdk;

public class SingularConfig {
    final String apiKey, secret;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }
}
