// Stand-in for Firebase Auth (not served by any registry here): a local account (email and password, or anonymous).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid;
    String email;
    String password;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    @Override public String getUid() { return uid; }
    @Override public String getProviderId() { return "firebase"; }
    @Override public String getEmail() { return email; }
    /**
     * Always null in this stub, while Firebase Auth gives the name from the user's profile when
     * one is set.
     */
    @Override public String getDisplayName() { return null; }
    @Override public Uri getPhotoUrl() { return null; }

    public boolean isAnonymous() { return email == null; }

    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> out = new ArrayList<>();
        out.add(this);
        if (email != null) {
            out.add(new UserInfo() {
                @Override public String getUid() { return email; }
                @Override public String getProviderId() { return EmailAuthProvider.PROVIDER_ID; }
                @Override public String getEmail() { return email; }
                @Override public String getDisplayName() { return null; }
                @Override public Uri getPhotoUrl() { return null; }
            });
        }
        return out;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (!(credential instanceof EmailAuthProvider.EmailCredential)) return Tasks.forException(FirebaseAuth.refused(credential));
        if (email != null) return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider."));
        EmailAuthProvider.EmailCredential c = (EmailAuthProvider.EmailCredential) credential;
        Exception e = auth.checkNew(c.email, c.password, this);
        if (e != null) return Tasks.forException(e);
        email = c.email.trim();
        password = c.password;
        return Tasks.forResult(new FirebaseAuth.Result(this, false, EmailAuthProvider.PROVIDER_ID));
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (!(credential instanceof EmailAuthProvider.EmailCredential)) return Tasks.forException(FirebaseAuth.refused(credential));
        EmailAuthProvider.EmailCredential c = (EmailAuthProvider.EmailCredential) credential;
        if (email == null || !email.equalsIgnoreCase(c.email.trim()))
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user."));
        if (!password.equals(c.password))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        return Tasks.forResult(null);
    }

    public Task<AuthResult> unlink(String provider) {
        if (!EmailAuthProvider.PROVIDER_ID.equals(provider) || email == null)
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider."));
        email = null;
        password = null;
        return Tasks.forResult(new FirebaseAuth.Result(this, false, null));
    }

    /**
     * Always succeeds here, while Firebase Auth can fail with
     * FirebaseAuthRecentLoginRequiredException when the last sign-in is too old.
     */
    public Task<Void> delete() {
        auth.deleted(this);
        return Tasks.forResult(null);
    }
}
