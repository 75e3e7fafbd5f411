/*
 * Signs a user in through Firebase Authentication, with either an email and password or a Google
 * account. It then copies that user's stored profile from Firestore into local preferences and
 * opens MainActivity. The login button and the Google picker result both go through checkSign,
 * which asks Firebase which providers the email has before it chooses loginWithEmailAndPassword or
 * firebaseAuthWithGoogle. Either sign-in success calls getNewProfile, which reads profile
 * documents flagged isSync and turns to getOldProfile when none come back or the query is
 * unsuccessful; both lead to getCurrentRatio, which stores macro values, fills default weights and
 * starts MainActivity. The steps share the progress bar, the CustomSharedPreference in Pref and
 * the Utils preference editor, so getCurrentRatio reads the carb_type that the profile step has
 * just written.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.CustomDialogClass;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.userProfile;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.userProfileNew;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate registers this
 * activity as the Google API client's connection-failure listener.
 */
public class Login_screent extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private EditText emailTextInputEditText;
    private EditText passwordTextInputEditText;
    private Button forgot_pass_bv, login_bv;
    private LinearLayout t_lay, iv_apple_sign_in;
    private CardView iv_google_sign_in;
    /**
     * Built in onCreate and bound to the activity's lifecycle by enableAutoManage. The Google
     * button's sign-out call and its sign-in intent both go through this client.
     */
    private GoogleApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Holds the most recent message dialog. Each error path replaces it with a new instance before
     * showing it, so only the last dialog stays referenced.
     */
    private CustomDialogClass customDialogClass;
    /**
     * Request code passed to startActivityForResult for the Google picker. onActivityResult only
     * handles results that carry this same value.
     */
    private static final int RC_SIGN_IN = 1;
    /**
     * Filled from the Google account in handleSignInResult. idToken becomes the Firebase
     * credential, and Gemail is the address that checkSign looks up.
     */
    String Gname, Gemail, idToken;
    RelativeLayout or_lay, emailay, passwordlay;

    private TextView text1;

    /**
     * Created first in onCreate because the saved language key is read from it before the layout
     * is inflated. Later steps store platform, premiumStatus and isSync in it.
     */
    private CustomSharedPreference Pref;
    /**
     * Made visible once a sign-in succeeds. It is hidden when the profile copy finishes or the
     * email login fails.
     */
    ProgressBar progress_bar;
    private ImageView iv_keto_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for dark status-bar icons, which pair with the white status-bar colour applied
        // after Init.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        // The locale is applied before setContentView, so the layout is inflated only after the
        // language change.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.login_screen_keto_new);
        // Init must run before any listener is attached below, because it is what assigns every
        // view field; until then those fields are null.
        Init();
        Utils.changeStatusBarColor(Login_screent.this,R.color.onboard_white);
        firebaseAuth = FirebaseAuth.getInstance();
        // The ID token is requested with the web client ID so that handleSignInResult can build a
        // Firebase credential from it. requestEmail supplies the address that checkSign looks up.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client along with the activity's lifecycle
        // and reports connection problems to onConnectionFailed on this activity.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        iv_google_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing out of Google first clears the account chosen on an earlier attempt, so
                // the picker is offered again instead of silently reusing it. The sign-out result
                // arrives asynchronously, and the sign-in intent is started without waiting for
                // it. Any exception in this block is caught, and the user sees nothing.
                try {
                    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                    if (!status.isSuccess()) {
                                        // Only a failed sign-out is reported, with a long toast;
                                        // the sign-in intent below starts either way.
                                        Toast.makeText(Login_screent.this, "Session not close", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    // The picker's answer comes back through onActivityResult with RC_SIGN_IN,
                    // which passes it on to handleSignInResult.
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                } catch (Exception e) {

                }
            }
        });

        emailTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        passwordTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        login_bv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must pass Utils.check_null_string before the email format is
                // checked; otherwise the required-field message is shown. getText is wrapped in
                // requireNonNull, so a null Editable would throw instead of counting as empty.
                if (Utils.check_null_string(Objects.requireNonNull(emailTextInputEditText.getText()).toString()) && Utils.check_null_string(Objects.requireNonNull(passwordTextInputEditText.getText()).toString())) {
                    // Patterns.EMAIL_ADDRESS rejects input such as "name@", and the method stops
                    // here with a toast before any network call is made.
                    if (!isValidEmail(emailTextInputEditText.getText().toString())) {
                        Utils.toast_set(Login_screent.this, getResources().getString(R.string.please_enter_valid_email_address));
                        return;
                    }
                    if (Utils.check_null_string(emailTextInputEditText.getText().toString()) && Utils.check_null_string(passwordTextInputEditText.getText().toString())) {
                        String userEmail = emailTextInputEditText.getText().toString();
                        String userPassword = passwordTextInputEditText.getText().toString();
                        // A null credential marks this as an email attempt. An account registered
                        // only with Google then gets the sign-in-with-Google dialog instead of a
                        // password login.
                        checkSign(userEmail, userPassword, null);
                    }
                } else {
                    Utils.toast_set(Login_screent.this, getResources().getString(R.string.enter_required_field));
                }
            }
        });
        forgot_pass_bv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; there is no format check, so anything Firebase
                // rejects is reported through the failure listener below.
                if (Utils.check_null_string(Objects.requireNonNull(emailTextInputEditText.getText()).toString())) {
                    Log.d("checkForget", "onClick: " +  emailTextInputEditText.getText().toString().trim());
                    // The trimmed text is sent, so spaces typed around the address do not reach
                    // Firebase.
                    FirebaseAuth.getInstance().sendPasswordResetEmail(emailTextInputEditText.getText().toString().trim()).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // A successful request opens a full-screen, light-themed dialog. Both
                            // of its buttons only dismiss it, and neither one navigates anywhere.
                            if (task.isSuccessful()) {
                                Log.d("checkForget", "onComplete: ");
                                final Dialog dialog = new Dialog(Login_screent.this, android.R.style.Theme_Light);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.check_your_email_keto_new);
                                ImageView close_bv = (ImageView) dialog.findViewById(R.id.close_bv);
                                Button go_to_bv = (Button) dialog.findViewById(R.id.go_to_bv);
                                close_bv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                go_to_bv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // isFinishing keeps a dialog from being shown on an activity that is
                            // already closing. The Firebase message appears twice, once in the
                            // dialog and once as a short toast.
                            if (!isFinishing()) {
                                Log.d("checkForget", "onFailure: ");
                                customDialogClass = new CustomDialogClass(Login_screent.this, e.getMessage());
                                customDialogClass.show();

                                Toast.makeText(Login_screent.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Log.d("checkForget", "onClick else: ");
                    // An empty email field gets the same dialog-and-toast pair, carrying the
                    // insert_mail_id text instead of a Firebase message.
                    customDialogClass = new CustomDialogClass(Login_screent.this, getResources().getString(R.string.insert_mail_id));
                    customDialogClass.show();
                    Toast.makeText(Login_screent.this, getResources().getString(R.string.insert_mail_id), Toast.LENGTH_SHORT).show();
                }
            }
        });
        t_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this layout closes the screen and returns to the activity below it on
                // the back stack.
                finish();
            }
        });
    }

    /**
     * Looks up which providers the email is registered with and picks the matching sign-in path.
     * The password provider is checked before Google, so an account that has both goes to the
     * email path, unless a Google credential is given and the account has the Google provider.
     * An email with no providers, or only other providers, gets the sign-up prompt.
     */
    private void checkSign(final String email, final String password, AuthCredential credential) {
        Log.d("keto_measurement", "handleSignInResult: " +
                email);
        // The lookup is asynchronous. The dialogs and sign-in calls below run later in its
        // completion listener, not while checkSign is executing.
        firebaseAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // getResult is read only after isSuccessful, because reading the result of a
                // failed task throws.
                List<String> signInMethods = task.getResult().getSignInMethods();
                if (signInMethods != null && !signInMethods.isEmpty()) {
                    // Trace: for an email attempt the credential is null, so any account that
                    // lists the password provider passes. For a Google attempt on an account that
                    // lists both password and Google, the second half is false, so control moves
                    // to the Google branch. With only password listed, it stays here and, having
                    // no password, shows the email-login dialog.
                    if (signInMethods.contains(EmailAuthProvider.PROVIDER_ID) && (credential == null || !signInMethods.contains(GoogleAuthProvider.PROVIDER_ID))) {
                        // User has signed up with email and password, login with that
                        if (email != null && password != null) {
                            loginWithEmailAndPassword(email, password);
                        } else {
                            // Reached from the Google path, where password is null; the account
                            // has to be used with its email password instead.
                            customDialogClass = new CustomDialogClass(Login_screent.this, getResources().getString(R.string.please_login_with_email_and_password));
                            customDialogClass.show();
                        }
                    } else if (signInMethods.contains(GoogleAuthProvider.PROVIDER_ID)) {
                        // User has signed up with Google Sign-In, log in with Google
                        if (credential != null) {
                            firebaseAuthWithGoogle(credential);
                        } else {
                            customDialogClass = new CustomDialogClass(Login_screent.this, getResources().getString(R.string.please_sign_in_with_google));
                            customDialogClass.show();
                        }
                    } else {
                        // The email is known, but only with providers other than password and
                        // Google, so neither sign-in method on this screen can serve it.
                        customDialogClass = new CustomDialogClass(Login_screent.this, getResources().getString(R.string.please_sign_up_first));
                        customDialogClass.show();
                    }
                } else {
                    // A null or empty method list is treated as an email that has no account.
                    customDialogClass = new CustomDialogClass(Login_screent.this, getResources().getString(R.string.please_sign_up_first));
                    customDialogClass.show();
                }
            } else {
                // A failed lookup is only logged. The user gets no dialog and stays on the form.
                Log.d("keto_measurement", "Error getting sign in methods for user", task.getException());
            }
        }).addOnFailureListener(e -> {
            // The failure listener fires for the same failed task as the completion listener
            // above, so a failed lookup is logged twice.
            Log.d("keto_measurement", "handleSignInResult: " +
                    e.getMessage());
        });

    }

    /**
     * Signs in through Firebase with the typed email and password. On success it shows the
     * progress bar, records an account_login analytics event and starts the profile copy with
     * getNewProfile.
     */
    private void loginWithEmailAndPassword(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // A successful task with a null result does nothing, and the user stays on the
                    // form.
                    if (task.getResult() != null) {
                        progress_bar.setVisibility(View.VISIBLE);
                        Utils.analytics(Login_screent.this,"account_login","account_login","");
                        getNewProfile();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Every failure, whether a wrong password or a network error, gets the same
                // password_is_invalid_or_the_user dialog, and the exception's own message is not
                // shown. The try catches any error from showing the dialog, and that error is only
                // logged.
                if (!isFinishing()) {
                    progress_bar.setVisibility(View.GONE);
                    try {
                        customDialogClass = new CustomDialogClass(Login_screent.this, getString(R.string.password_is_invalid_or_the_user));
                        customDialogClass.show();
                    } catch (Exception ex) {
                        Log.d("keto_measurement", "onCreate: onFailure Exception : " + ex.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Signs in anonymously only when no Firebase user is present, so an existing session is left
     * as it is. The success callback only reads the new current user, and failures and exceptions
     * produce no message.
     */
    private void CreateUserAnnonymus() {
        try {
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks Firebase to unlink every provider listed in the current user's provider data, taking
     * the count once before the loop. With no signed-in user, requireNonNull throws; the catch
     * swallows it, and neither the unlinks nor onBackPressed happen.
     */
    public void unlinkId() {
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            int count = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getProviderData().size();
            for (int i = 0; i < count; i++) {
                String providerId = Objects.requireNonNull(Objects.requireNonNull(auth.getCurrentUser()).getProviderData().get(i)).getProviderId();
                Log.d("keto_measurement", "unlinkId providerId :" + providerId);
                // Passing the activity scopes the listener to it, so the listener is removed when
                // the activity stops.
                auth.getCurrentUser().unlink(providerId).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("keto_measurement", "unlinkId successfull :");
                            // Each successful unlink shows the please-sign-up toast, so two
                            // unlinked providers give two toasts.
                            Toast.makeText(Login_screent.this, "Please sign up first", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("keto_measurement", "unlinkId unsuccessfull :" + task.getException().getMessage());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("keto_measurement", "unlinkId onFailure:" + e.getMessage());
                    }
                });
            }
            // Runs as soon as the unlink requests are issued, without waiting for their results.
            onBackPressed();
        } catch (Exception e) {

        }
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Looks up every view the activity uses, then starts the entry animation and raises the
     * progress bar above the form.
     */
    private void Init() {
        emailTextInputEditText = findViewById(R.id.emailTextInputEditText);
        passwordTextInputEditText = findViewById(R.id.passwordTextInputEditText);
        forgot_pass_bv = findViewById(R.id.forgot_pass_bv);
        login_bv = findViewById(R.id.login_bv);
        t_lay = findViewById(R.id.t_lay);
        iv_google_sign_in = findViewById(R.id.iv_google_sign_in);
        iv_apple_sign_in = findViewById(R.id.iv_apple_sign_in);
        text1 = findViewById(R.id.text1);
        or_lay = findViewById(R.id.or_lay);
        emailay = findViewById(R.id.emaillay);
        passwordlay = findViewById(R.id.passwordlay);
        progress_bar = findViewById(R.id.progress_bar);
        iv_keto_icon = findViewById(R.id.iv_keto_icon);
        // animateenter is called only after all the lookups above, because its delayed runnables
        // use these fields.
        animateenter();
        // bringToFront moves the progress bar to the top of its parent's drawing order, so it
        // stays visible over the form while the profile loads.
        progress_bar.bringToFront();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Google picker's request code is handled here; every result is still passed on
        // to super afterwards.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(Objects.requireNonNull(result));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success, the Google ID token is turned into a Firebase credential and the account email
     * is sent through checkSign. No password is passed because Google accounts have none.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            // requireNonNull on the account makes a successful result that has no account throw,
            // instead of continuing with empty values.
            idToken = Objects.requireNonNull(account).getIdToken();
            Gname = account.getDisplayName();
            Gemail = account.getEmail();
            // The second argument is an access token, which is not requested, so null is passed
            // and only the ID token identifies the user.
            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            // The Google email goes to checkSign with a null password, so an account that exists
            // only with the password provider ends at the email-login dialog.
            checkSign(Gemail, null, credential);
        } else {
            // A failed or cancelled picker ends here with a toast. Nothing retries the sign-in.
            Log.d("keto_measurement", "onClick:Login Unsuccessful");
            Toast.makeText(this, "Login Unsuccessful", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Connection failures from the auto-managed client arrive here and produce no message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Signs in to Firebase with the Google credential. On success the flow continues through
     * getNewProfile, as email login does, with a toast in place of the analytics event. The
     * listener is tied to the activity, so a result that arrives after the activity stops is not
     * delivered.
     */
    private void firebaseAuthWithGoogle(AuthCredential acct) {
        firebaseAuth.signInWithCredential(acct)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            progress_bar.setVisibility(View.VISIBLE);
                            getNewProfile();
                            Toast.makeText(Login_screent.this, "Login successful", Toast.LENGTH_SHORT).show();
                        } else {
                            // On failure the stack trace is printed and a toast is shown. The
                            // progress bar is left alone because this path never showed it.
                            task.getException().printStackTrace();
                            Toast.makeText(Login_screent.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reads the UserProfile subcollection under the signed-in user's document in the User
     * collection and keeps only documents whose isSync is true. A non-empty result is copied into
     * preferences and followed by getCurrentRatio. A null or empty result, or an unsuccessful
     * task, goes to getOldProfile, which reads the same subcollection without the filter.
     */
    public void getNewProfile() {
        Log.d("keto_measurement", "getNewProfile : user id " + FirebaseAuth.getInstance().getCurrentUser().getUid());
        FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).collection("UserProfile").whereEqualTo("isSync", true).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    Log.d("keto_measurement", "getNewProfile : task is successful");
                    userProfileNew profile = new userProfileNew();
                    Log.d("keto_measurement", "getNewProfile : after store data  is successful");
                    if (task.getResult() != null) {
                        // A null or empty document list is handled like having no synced profile.
                        if (task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                            try {
                                // Starts at 30 and is replaced by every document whose age field
                                // parses. With several documents the last parsable age wins, and a
                                // profile with no usable age keeps 30.
                                int age = 30;
                                for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                    Log.d("keto_measurement", "onComplete : inLoop : ");
                                    // profile is overwritten on each pass, so the fields copied
                                    // after the loop come from the last document returned.
                                    profile = documentSnapshot.toObject(userProfileNew.class);
                                    Log.d("keto_measurement", "onComplete : after  store : ");
                                    try {
                                        // Each feature flag is written under two keys with the
                                        // same value, so code that reads either name sees it. An
                                        // exception in this block, such as a non-boolean flag,
                                        // skips the remaining flags for this document.
                                        if (documentSnapshot.get("databaseLanguage") != null) {
                                            Utils.sharedPreferences_editer(Login_screent.this).putString("database", documentSnapshot.get("databaseLanguage").toString()).apply();
                                        }
                                        if (documentSnapshot.get("isMeasurementOn") != null){
                                            Utils.sharedPreferences_editer(Login_screent.this).putBoolean("isMeasurementOn", documentSnapshot.getBoolean("isMeasurementOn")).apply();
                                            Utils.sharedPreferences_editer(Login_screent.this).putBoolean("measurement_allowance_boolen", documentSnapshot.getBoolean("isMeasurementOn")).apply();
                                        }
                                        if (documentSnapshot.get("isNotesOn") != null){
                                            Utils.sharedPreferences_editer(Login_screent.this).putBoolean("isNotesOn", documentSnapshot.getBoolean("isNotesOn")).apply();
                                            Utils.sharedPreferences_editer(Login_screent.this).putBoolean("notes_allowance",documentSnapshot.getBoolean("isNotesOn")).apply();
                                        }
                                        if (documentSnapshot.get("isWaterOn") != null){
                                            Utils.sharedPreferences_editer(Login_screent.this).putBoolean("isWaterOn", documentSnapshot.getBoolean("isWaterOn")).apply();
                                            Utils.sharedPreferences_editer(Login_screent.this).putBoolean("water_track", documentSnapshot.getBoolean("isWaterOn")).apply();
                                        }
                                    } catch (Exception e) {
                                        // Any failure in the flag block sets database to en_US,
                                        // even if databaseLanguage had already been stored a
                                        // moment earlier.
                                        Utils.sharedPreferences_editer(Login_screent.this).putString("database", "en_US").apply();
                                    }
                                    try {
                                        // The first parse handles a numeric field: a stored 31
                                        // becomes the text "31" and parses. A stored 31.0 gives
                                        // "31.0", which parseInt rejects, so the second try reads
                                        // the field as a string. If that also fails, the earlier
                                        // age is kept.
                                        age = Integer.parseInt(String.valueOf(documentSnapshot.get("age")));
                                    } catch (Exception e) {
                                        try {
                                            age = Integer.parseInt(documentSnapshot.getString("age"));
                                        } catch (Exception ignored) {

                                        }
                                    }
                                }
                                Log.d("keto_measurement", "getNewProfile : profile.getGoal : " + profile.getGoal());
                                // platform is stored in Pref exactly as it was read, before the
                                // Android default that is applied near the end of this block.
                                Pref.setkeyvalue("platform",profile.getPlatform());
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Activity_new", profile.getActivity()).apply();
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Gender_new", profile.getGender()).apply();
                                // If reading the activity allowance throws, true is stored
                                // instead.
                                try {
                                    Utils.sharedPreferences_editer(Login_screent.this).putBoolean("activity_allowance_boolen", profile.isActivityAllowance()).apply();
                                } catch (Exception e) {
                                    Utils.sharedPreferences_editer(Login_screent.this).putBoolean("activity_allowance_boolen", true).apply();
                                }
                                Utils.sharedPreferences_editer(Login_screent.this).putInt("Age_new", age).apply();
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new", String.valueOf(profile.getCurrentWeightInKg())).apply();
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new_lb", String.valueOf(profile.getCurrentWeightInLb())).apply();
                                Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new", String.valueOf(profile.getGoalWeightInKg())).apply();
                                Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new_lb", String.valueOf(profile.getGoalWeightInLb())).apply();
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new", String.valueOf(profile.getHeightInFtInch())).apply();
                                // Centimetres are derived from heightInM only when heightInFtInch
                                // is non-zero, and the integer part sets the scale. For example,
                                // 1.75 splits into "1" and "75"; one digit means metres, so 175.0
                                // is stored. 175.0 splits into "175" and "0"; three digits, so it
                                // is stored unchanged.
                                if (profile.getHeightInFtInch() != 0 && profile.getHeightInFtInch() != 0) {
                                    String[] height_cen_arr = String.valueOf(profile.getHeightInM()).split("\\.");
                                    if (height_cen_arr[0].length() <= 1) {
                                        Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new_cen", String.valueOf(profile.getHeightInM() * 100)).apply();
                                    } else {
                                        Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new_cen", String.valueOf(profile.getHeightInM())).apply();
                                    }
                                } else {
                                    // When heightInFtInch is zero, the metre value is multiplied
                                    // by 100 unconditionally, so 1.5 becomes 150.0 and 0.0 stays
                                    // 0.0.
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new_cen", String.valueOf(profile.getHeightInM() * 100)).apply();
                                }
                                try {
                                    // Goal_new falls back to Lose Weight only if reading the goal
                                    // throws.
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Goal_new", profile.getGoal()).apply();
                                } catch (Exception e) {
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Goal_new", "Lose Weight").apply();
                                }
                                try {
                                    // Carb or C is stored as C, and every other value as NC. A
                                    // null carbTracking makes equals throw, and the catch also
                                    // stores NC.
                                    if (profile.getCarbTracking().equals("Carb") || profile.getCarbTracking().equals("C")) {
                                        Utils.sharedPreferences_editer(Login_screent.this).putString("carb_type", "C").apply();
                                    } else {
                                        Utils.sharedPreferences_editer(Login_screent.this).putString("carb_type", "NC").apply();
                                    }
                                } catch (Exception e) {
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("carb_type", "NC").apply();
                                }
                                try {
                                    // If reading the water unit throws, Liters is stored instead.
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_water", profile.getWaterUnit()).apply();
                                } catch (Exception e) {
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_water", "Liters").apply();
                                }
                                try {
                                    // The cast truncates toward zero, so -15.7 is stored as -15.
                                    // If the read throws, -15 is stored.
                                    Utils.sharedPreferences_editer(Login_screent.this).putInt("def_value", (int) profile.getCalorieDeficite()).apply();
                                } catch (Exception e) {
                                    Utils.sharedPreferences_editer(Login_screent.this).putInt("def_value", -15).apply();
                                }
                                try {
                                    // If reading the weight unit throws, Lbs is stored instead.
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_measure", profile.getWeightUnit()).apply();
                                } catch (Exception e) {
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_measure", "Lbs").apply();
                                }

                                Map<String, Object> cache = new HashMap<>();
                                cache.put("Location", new GeoPoint(0, 0));
                                cache.put("activity", profile.getActivity());
                                try {
                                    cache.put("activityAllowance", profile.isActivityAllowance());
                                } catch (Exception e) {
                                    profile.setActivityAllowance(true);
                                    cache.put("activityAllowance", profile.isActivityAllowance());
                                }
                                cache.put("age", age);
                                cache.put("appLastOpenedDate", profile.getAppLastOpenedDate());
                                cache.put("appStartDate", profile.getAppStartDate());
                                cache.put("birthDate", profile.getBirthDate());
                                try {
                                    cache.put("calorieDeficite", profile.getCalorieDeficite());
                                } catch (Exception e) {
                                    profile.setCalorieDeficite(-15.0);
                                    cache.put("calorieDeficite", profile.getCalorieDeficite());

                                }
                                try {
                                    if (profile.getCarbTracking() == null) {
                                        profile.setCarbTracking("NC");
                                    } else {
                                        cache.put("carbTracking", profile.getCarbTracking());
                                    }
                                } catch (Exception e) {
                                    profile.setCarbTracking("NC");
                                }
                                cache.put("currentWeightInKg", profile.getCurrentWeightInKg());
                                cache.put("currentWeightInLb", profile.getCurrentWeightInLb());
                                cache.put("displayName", profile.getDisplayName());
                                cache.put("distanceUnit", profile.getDistanceUnit());
                                cache.put("email", profile.getEmail());
                                cache.put("fitnessTracker", profile.isFitnessTracker());
                                cache.put("gender", profile.getGender());
                                cache.put("goal", profile.getGoal());
                                cache.put("goalWeightInKg", profile.getGoalWeightInKg());
                                cache.put("goalWeightInLb", profile.getGoalWeightInLb());
                                cache.put("heightInFtInch", profile.getHeightInFtInch());
                                cache.put("heightInM", profile.getHeightInM());
                                cache.put("heightUnit", profile.getHeightUnit());
                                cache.put("isAppReviewed", profile.isAppReviewed());
                                cache.put("memberShip", profile.getMemberShip());
                                cache.put("name", profile.getName());
                                cache.put("premiumEnd", profile.getPremiumEnd());
                                cache.put("premiumStart", profile.getPremiumStart());
                                cache.put("premiumStatus", profile.isPremiumStatus());
                                // premiumStatus goes both to Pref and, under Purchase, to the
                                // Utils preferences.
                                Pref.setbooleankey("premiumStatus", profile.isPremiumStatus());
                                Utils.sharedPreferences_editer(Login_screent.this).putBoolean("Purchase", profile.isPremiumStatus()).apply();

                                cache.put("premiumType", "");
                                cache.put("profilePic", "");
                                cache.put("reviewStars", 0.0);
                                cache.put("signupMethod", profile.getSignupMethod());
                                cache.put("startWeightInKg", profile.getStartWeightInKg());
                                cache.put("startWeightInLb", profile.getStartWeightInLb());
                                cache.put("timeZone", "");
                                try {
                                    if (profile.getWaterUnit() == null) {
                                        profile.setWaterUnit("Liters");
                                    } else {
                                        cache.put("waterUnit", profile.getWaterUnit());
                                    }
                                } catch (Exception e) {

                                }
                                cache.put("weeklyGoal", profile.getWeeklyGoal());
                                cache.put("weightLossMileStone", false);
                                cache.put("weightUnit", Utils.unit_of_measure(Login_screent.this));
                                cache.put("isSync", true);
                                if (Utils.check_null_string(profile.getPlatform())) {
                                    cache.put("platform", profile.getPlatform());
                                } else {
                                    profile.setPlatform("Android");
                                    cache.put("platform",profile.getPlatform());
                                }

                                // The progress bar is hidden only if every step above completes.
                                // An exception anywhere in the outer try skips the rest, this line
                                // included, but getCurrentRatio still runs.
                                progress_bar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            // Called after the copy whether or not the try completed, so the user
                            // still moves on to MainActivity.
                            getCurrentRatio();
                        } else {
                            Log.d("keto_measurement", "onComplete:  issync false");
                            getOldProfile();
                        }
                    } else {
                        Log.d("keto_measurement", "getNewProfile onComplete: null");
                        getOldProfile();
                    }
                } else {
                    Log.d("keto_measurement", "getNewProfile onComplete: unsuccessful");
                    getOldProfile();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The complete listener above already falls back to getOldProfile for a failed
                // query, so it is not called again here.
                Log.d("keto_measurement", "getNewProfile onFailure : " + e.getMessage());
            }
        });
    }

    /**
     * Reads the CurrentRatio document under UserProfile, ProfileDetail and MacroRatio, then stores
     * total calories and the three macro percentages. The success path, a missing result, a failed
     * read and a cancellation each fill any missing weights with defaults, set isSync false in
     * Pref and replace this screen with MainActivity.
     */
    private void getCurrentRatio() {
        FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                .collection("UserProfile").document("ProfileDetail").collection("MacroRatio").document("CurrentRatio").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                try {
                                    // All four fields are read before anything is stored, so a
                                    // missing field makes requireNonNull throw and none of these
                                    // values are written.
                                    double cal = Double.parseDouble(Objects.requireNonNull(task.getResult().get("totalCalories")).toString());
                                    String carb = Objects.requireNonNull(task.getResult().get("carbPercentage")).toString();
                                    String pro = Objects.requireNonNull(task.getResult().get("proteinPercentage")).toString();
                                    String fat = Objects.requireNonNull(task.getResult().get("fatPercentage")).toString();
                                    // Compares the carb_type just written by the profile step.
                                    // With NC, a total of 1800 is stored as 1900; with C it stays
                                    // 1800. The int cast drops any fraction, so 1800.9 with C is
                                    // stored as 1800.
                                    if (Utils.carb_type(Login_screent.this).equals("NC") || Utils.carb_type(Login_screent.this).equals("NetCarb")) {
                                        cal = cal + 100;
                                        Utils.sharedPreferences_editer(Login_screent.this).putInt("manual_daily_allowances", (int) cal).apply();
                                    } else {
                                        Utils.sharedPreferences_editer(Login_screent.this).putInt("manual_daily_allowances", (int) cal).apply();
                                    }
                                    // Percentages are parsed as doubles and truncated, so 70.6 is
                                    // stored as 70.
                                    Utils.sharedPreferences_editer(Login_screent.this).putInt("carb_per", (int) Double.parseDouble(carb)).apply();
                                    Utils.sharedPreferences_editer(Login_screent.this).putInt("protein_per", (int) Double.parseDouble(pro)).apply();
                                    Utils.sharedPreferences_editer(Login_screent.this).putInt("fat_per", (int) Double.parseDouble(fat)).apply();
                                } catch (Exception ignored) {

                                }
                                // isSync in Pref is set false on each exit path before this screen
                                // closes.
                                Pref.setbooleankey("isSync", false);
                                // A weight is replaced only when its stored value fails
                                // Utils.check_null_string: 75 and 65 for the kg values, 175 and
                                // 155 for the pound values.
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new", "75").apply();
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new_lb", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new_lb", "175").apply();
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new", "65").apply();
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new_lb", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new_lb", "155").apply();
                                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                                // finish removes the login screen, so pressing back in
                                // MainActivity does not return here.
                                Intent i = new Intent(Login_screent.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                // A successful read without a result runs the same defaults and
                                // navigation, so missing macro data does not keep the user on this
                                // screen.
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new", "75").apply();
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new_lb", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new_lb", "175").apply();
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new", "65").apply();
                                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new_lb", "")))
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new_lb", "155").apply();
                                Pref.setbooleankey("isSync", false);
                                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                                Intent i = new Intent(Login_screent.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            // An unsuccessful read lands here through the completion listener, and
                            // the user moves on with whatever macro values were stored before.
                            if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new", "")))
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new", "75").apply();
                            if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new_lb", "")))
                                Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new_lb", "175").apply();
                            if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new", "")))
                                Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new", "65").apply();
                            if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new_lb", "")))
                                Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new_lb", "155").apply();
                            Pref.setbooleankey("isSync", false);
                            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                            Intent i = new Intent(Login_screent.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                // A cancelled read runs the same weight defaults, isSync reset and navigation as
                // the other paths.
                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new", "")))
                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new", "75").apply();
                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("Weight_new_lb", "")))
                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new_lb", "175").apply();
                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new", "")))
                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new", "65").apply();
                if (!Utils.check_null_string(Utils.sharedPreferences(Login_screent.this).getString("goal_Weight_new_lb", "")))
                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new_lb", "155").apply();
                Pref.setbooleankey("isSync", false);
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                Intent i = new Intent(Login_screent.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Reads every document of the UserProfile subcollection, without the isSync filter, and copies
     * the last one into preferences through the older userProfile model before calling
     * getCurrentRatio. Only a successful read moves on; an unsuccessful one leaves the screen as
     * it is, with the progress bar shown.
     */
    public void getOldProfile() {
        Log.d("keto_measurement", "getOldProfile: call  : ");
        FirebaseFirestore.getInstance().collection("User").document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).collection("UserProfile").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {

                    // Starts as an empty userProfile, so when the collection has no documents,
                    // that object's default values are what get written below.
                    userProfile profile = new userProfile();
                    if (task.getResult() != null) {
                        for (DocumentSnapshot documentSnapshot : task.getResult()) {
                            try {
                                // Each document replaces profile, so the last one returned is the
                                // one copied. A conversion error is caught for that document
                                // alone, sets database to en_US, and the loop moves on.
                                profile = documentSnapshot.toObject(userProfile.class);
                                try {
                                    if (documentSnapshot.get("databaseLanguage") != null) {
                                        Utils.sharedPreferences_editer(Login_screent.this).putString("database", documentSnapshot.get("databaseLanguage").toString()).apply();
                                    }
                                    // Unlike getNewProfile, premiumStatus is read here directly
                                    // from the document into Purchase, and Pref's premiumStatus is
                                    // then taken from Utils.Premium.
                                    if (documentSnapshot.get("premiumStatus") != null) {
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("Purchase", documentSnapshot.getBoolean("premiumStatus")).apply();
                                        Pref.setbooleankey("premiumStatus", Utils.Premium(Login_screent.this));
                                    }
                                    if (documentSnapshot.get("isMeasurementOn") != null){
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("isMeasurementOn", documentSnapshot.getBoolean("isMeasurementOn")).apply();
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("measurement_allowance_boolen", documentSnapshot.getBoolean("isMeasurementOn")).apply();
                                    }
                                    if (documentSnapshot.get("isNotesOn") != null){
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("isNotesOn", documentSnapshot.getBoolean("isNotesOn")).apply();
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("notes_allowance",documentSnapshot.getBoolean("isNotesOn")).apply();
                                    }
                                    if (documentSnapshot.get("isWaterOn") != null){
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("isWaterOn", documentSnapshot.getBoolean("isWaterOn")).apply();
                                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("water_track", documentSnapshot.getBoolean("isWaterOn")).apply();
                                    }
                                }
                                catch (Exception e){
                                    // A failure in the flag block sets database to en_US, even if
                                    // databaseLanguage had already been stored just before.
                                    Utils.sharedPreferences_editer(Login_screent.this).putString("database","en_US").apply();
                                }
                            } catch (Exception e) {
                                Utils.sharedPreferences_editer(Login_screent.this).putString("database","en_US").apply();
                            }
                        }
                    }
                    // When the read platform fails Utils.check_null_string, it becomes Android
                    // before being stored in Pref.
                    if (!Utils.check_null_string(profile.getPlatform())) {
                        profile.setPlatform("Android");
                    }
                    Pref.setkeyvalue("platform",profile.getPlatform());

                    Utils.sharedPreferences_editer(Login_screent.this).putString("Activity_new", profile.getActivity()).apply();
                    Utils.sharedPreferences_editer(Login_screent.this).putString("Gender_new", profile.getGender()).apply();
                    try {
                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("activity_allowance_boolen", profile.isActivityAllowance()).apply();
                    } catch (Exception e) {
                        Utils.sharedPreferences_editer(Login_screent.this).putBoolean("activity_allowance_boolen", true).apply();
                    }
                    // Age is taken directly from the model here, without the two-step parsing used
                    // in getNewProfile.
                    Utils.sharedPreferences_editer(Login_screent.this).putInt("Age_new", profile.getAge()).apply();
                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new", String.valueOf(profile.getCurrentWeightInKg())).apply();
                    Utils.sharedPreferences_editer(Login_screent.this).putString("Weight_new_lb", String.valueOf(profile.getCurrentWeightInLb())).apply();
                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new", String.valueOf(profile.getGoalWeightInKg())).apply();
                    Utils.sharedPreferences_editer(Login_screent.this).putString("goal_Weight_new_lb", String.valueOf(profile.getGoalWeightInLb())).apply();
                    Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new", String.valueOf(profile.getHeightInFtInch())).apply();
                    // Same centimetre rule as in getNewProfile: 1.75 is stored as 175.0, and 175.0
                    // is kept as it is.
                    if (profile.getHeightInFtInch() != 0 && profile.getHeightInFtInch() != 0) {
                        String[] height_cen_arr = String.valueOf(profile.getHeightInM()).split("\\.");
                        if (height_cen_arr[0].length() <= 1) {
                            Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new_cen", String.valueOf(profile.getHeightInM() * 100)).apply();
                        } else {
                            Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new_cen", String.valueOf(profile.getHeightInM())).apply();
                        }
                    } else {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("Height_new_cen", String.valueOf(profile.getHeightInM() * 100)).apply();
                    }
                    try {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("Goal_new", profile.getGoal()).apply();
                    } catch (Exception e) {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("Goal_new", "Lose Weight").apply();
                    }
                    try {
                        // Same mapping as in getNewProfile: Carb or C becomes C, anything else or
                        // a null becomes NC.
                        if (profile.getCarbTracking().equals("Carb") || profile.getCarbTracking().equals("C")) {
                            Utils.sharedPreferences_editer(Login_screent.this).putString("carb_type", "C").apply();
                        } else {
                            Utils.sharedPreferences_editer(Login_screent.this).putString("carb_type", "NC").apply();
                        }
                    } catch (Exception e) {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("carb_type", "NC").apply();
                    }
                    try {
                        // The older model exposes the water unit through getWater_unit; a throwing
                        // read stores Liters.
                        Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_water", profile.getWater_unit()).apply();
                    } catch (Exception e) {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_water", "Liters").apply();
                    }
                    try {
                        // The cast truncates, so -15.7 becomes -15; a throwing read stores -15.
                        Utils.sharedPreferences_editer(Login_screent.this).putInt("def_value", (int) profile.getCalorieDeficite()).apply();
                    } catch (Exception e) {
                        Utils.sharedPreferences_editer(Login_screent.this).putInt("def_value", -15).apply();
                    }
                    try {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_measure", profile.getWeightUnit()).apply();
                    } catch (Exception e) {
                        Utils.sharedPreferences_editer(Login_screent.this).putString("unit_of_measure", "Lbs").apply();
                    }
                    // Hides the progress bar and hands off to getCurrentRatio, which is what
                    // finally opens MainActivity.
                    progress_bar.setVisibility(View.GONE);
                    getCurrentRatio();

                }
            }
        });

    }

    /**
     * Makes the title and icon visible at once, then reveals the rest of the form in timed steps,
     * each with the same enter-from-bottom animation. The delays rise in 100 ms steps, from the
     * email row at 100 ms to the forgot-password button and t_lay together at 500 ms.
     */
    private void animateenter() {
        text1.setVisibility(View.VISIBLE);
        iv_keto_icon.setVisibility(View.VISIBLE);
        text1.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));


        // postDelayed runs the runnable on the UI thread once the delay has passed, so these
        // visibility and animation changes are made on the main thread.
        emailay.postDelayed(new Runnable() {
            public void run() {
                emailay.setVisibility(View.VISIBLE);
                emailay.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
            }
        }, 100);

        passwordlay.postDelayed(new Runnable() {
            public void run() {
                passwordlay.setVisibility(View.VISIBLE);
                passwordlay.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
            }
        }, 200);


        login_bv.postDelayed(new Runnable() {
            public void run() {
                login_bv.setVisibility(View.VISIBLE);
                login_bv.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
            }
        }, 300);

        // The Google card and or_lay appear together at 400 ms, just after the login button.
        iv_google_sign_in.postDelayed(new Runnable() {
            public void run() {
                iv_google_sign_in.setVisibility(View.VISIBLE);
                iv_google_sign_in.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
                or_lay.setVisibility(View.VISIBLE);
                or_lay.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
            }
        }, 400);

        forgot_pass_bv.postDelayed(new Runnable() {
            public void run() {
                forgot_pass_bv.setVisibility(View.VISIBLE);
                forgot_pass_bv.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
            }
        }, 500);

        t_lay.postDelayed(new Runnable() {
            public void run() {
                t_lay.setVisibility(View.VISIBLE);
                t_lay.setAnimation(AnimationUtils.loadAnimation(Login_screent.this, R.anim.enterfrombottom2_1));
            }
        }, 500);
    }
}
