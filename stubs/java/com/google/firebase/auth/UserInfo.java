// Stand-in for Firebase Auth (not served by any registry here): what an account or one of its sign-in providers tells about the user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();
    String getProviderId();
    String getDisplayName();
    Uri getPhotoUrl();
    String getEmail();
}
