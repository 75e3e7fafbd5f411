// Stand-in for Firebase Auth (not served by any registry here): local accounts by email and password and anonymous accounts, kept in this process; Google credentials are refused.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /** Accounts by uid. */
    final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    private final List<String> passwordResetRequests = new ArrayList<>();
    /**
     * Held only in this process, so a restart leaves no one signed in, unlike Firebase Auth, which
     * keeps the signed-in user on the device.
     */
    private FirebaseUser currentUser;

    FirebaseAuth() {}

    /**
     * Builds the instance on first call with no app set up, while Firebase Auth throws
     * IllegalStateException when the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    public synchronized String getUid() { return currentUser == null ? null : currentUser.getUid(); }

    private synchronized void setCurrent(FirebaseUser user) { currentUser = user; }

    public void signOut() { setCurrent(null); }

    synchronized FirebaseUser byEmail(String email) {
        if (email == null) return null;
        for (FirebaseUser u : accounts.values())
            if (u.email != null && u.email.toLowerCase(Locale.ROOT).equals(email.trim().toLowerCase(Locale.ROOT))) return u;
        return null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user, boolean isNewUser, String providerId) {
        setCurrent(user);
        // The task is already complete when returned, while Firebase Auth completes its tasks
        // later, once its servers answer.
        return Tasks.forResult(new Result(user, isNewUser, providerId));
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser current = getCurrentUser();
        if (current != null && current.isAnonymous()) return Tasks.forResult(new Result(current, false, null));
        FirebaseUser user = new FirebaseUser(this, newUid(), null, null);
        synchronized (this) { accounts.put(user.getUid(), user); }
        return signedIn(user, true, null);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception e = checkNew(email, password, null);
        if (e != null) return Tasks.forException(e);
        FirebaseUser user = new FirebaseUser(this, newUid(), email.trim(), password);
        synchronized (this) { accounts.put(user.getUid(), user); }
        return signedIn(user, true, EmailAuthProvider.PROVIDER_ID);
    }

    /** Why an email/password pair cannot be given to {@code owner} (null: it can). */
    Exception checkNew(String email, String password, FirebaseUser owner) {
        if (email == null || !EMAIL.matcher(email.trim()).matches())
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (password == null || password.length() < 6)
            return new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]", "Password should be at least 6 characters");
        FirebaseUser other = byEmail(email);
        if (other != null && other != owner)
            return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        return null;
    }

    /**
     * A null or badly formatted email gives ERROR_USER_NOT_FOUND here and a null password gives
     * ERROR_WRONG_PASSWORD, while Firebase Auth throws IllegalArgumentException for a null or
     * empty email or password.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = byEmail(email);
        if (user == null)
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        if (!user.password.equals(password))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        return signedIn(user, false, EmailAuthProvider.PROVIDER_ID);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof EmailAuthProvider.EmailCredential) {
            EmailAuthProvider.EmailCredential c = (EmailAuthProvider.EmailCredential) credential;
            return signInWithEmailAndPassword(c.email, c.password);
        }
        return Tasks.forException(refused(credential));
    }

    static FirebaseAuthException refused(AuthCredential credential) {
        return new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED", "Sign-in with " + credential.getProvider() + " is not available: no Google service is reachable here.");
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches())
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        if (byEmail(email) == null)
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        synchronized (this) { passwordResetRequests.add(email.trim()); }
        Log.i("FirebaseAuth", "password reset requested for " + email.trim());
        return Tasks.forResult(null);
    }

    /** The addresses a password reset was asked for, oldest first (no mail leaves this machine). */
    public synchronized List<String> getPasswordResetRequests() { return new ArrayList<>(passwordResetRequests); }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches())
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        FirebaseUser user = byEmail(email);
        List<String> methods = user == null ? Collections.emptyList() : Collections.singletonList(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
        return Tasks.forResult(() -> methods);
    }

    void deleted(FirebaseUser user) {
        synchronized (this) { accounts.remove(user.getUid()); }
        if (getCurrentUser() == user) setCurrent(null);
    }

    private static String newUid() { return UUID.randomUUID().toString().replace("-", "").substring(0, 28); }

    static final class Result implements AuthResult {
        private final FirebaseUser user;
        private final AdditionalUserInfo info;

        Result(FirebaseUser user, boolean isNewUser, String providerId) {
            this.user = user;
            this.info = new AdditionalUserInfo() {
                @Override public boolean isNewUser() { return isNewUser; }
                @Override public String getProviderId() { return providerId; }
                @Override public Map<String, Object> getProfile() { return Collections.emptyMap(); }
                @Override public String getUsername() { return null; }
            };
        }

        @Override public FirebaseUser getUser() { return user; }
        @Override public AdditionalUserInfo getAdditionalUserInfo() { return info; }
        @Override public AuthCredential getCredential() { return null; }
    }
}
