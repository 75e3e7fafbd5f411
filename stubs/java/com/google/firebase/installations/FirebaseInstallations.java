package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Installations: this install's id and an auth token for it, made in-process
 * (a token lives one hour; forceRefresh makes a new one).
 */
public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private final String fid = UUID.randomUUID().toString();
    private InstallationTokenResult token;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forResult(fid);
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        if (forceRefresh || token == null || token.getTokenCreationTimestamp() + TOKEN_LIFETIME_MS <= now) {
            token = InstallationTokenResult.builder()
                    .setToken(fid + "." + UUID.randomUUID())
                    .setTokenCreationTimestamp(now)
                    .setTokenExpirationTimestamp(now + TOKEN_LIFETIME_MS)
                    .build();
        }
        return Tasks.forResult(token);
    }
}
