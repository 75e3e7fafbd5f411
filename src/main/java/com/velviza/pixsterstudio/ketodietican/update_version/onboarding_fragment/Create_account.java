/*
 * Finishes onboarding by creating a Firebase account in one of three ways: email and password, a
 * Google credential, or an anonymous sign-in reached through Skip. After any successful sign-in it
 * builds a profile map from onboarding values read through Utils and preferences and writes it to
 * Firestore under User/{uid}, together with a weight entry, macro ratios, meal preferences and a
 * marketing record. A full-screen loader dialog is opened first; its number picker steps every 2.5
 * s and its progress timer runs for 10 s, then routes to MainActivity or Inapp_latest depending on
 * premium status. The email and Google paths also post the address to a contacts list through
 * RetrieveFeedTask once the profile write succeeds. Init must run before the listeners are wired,
 * and the loader's dialog, timer and counter are fields shared with the failure handlers.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient_sendgrid;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.CustomDialogClass;
import com.velviza.pixsterstudio.ketodietican.update_version.dialog.Nointernet_dialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is registered as a connection-failure listener type, but the GoogleApiClient built
 * in onCreateView is given its own anonymous listener, and the fragment's own onConnectionFailed
 * does nothing.
 */
public class Create_account extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Root layout inflated in onCreateView; Init looks up every widget from it, so Init works only
     * after inflation.
     */
    private View view;
    /**
     * Captured in Init and used by open_loader to build the dialog, so the loader depends on Init
     * having run earlier.
     */
    private Context context;
    private Button skip_button;
    TextView textview1, textview;
    private RelativeLayout conflay, emaillay, passlay;
    private EditText emailTextInputEditText, passwordTextInputEditText, confirm_password_TextInputEditText;
    /**
     * Refilled from the three inputs on every Continue click, and only then validated.
     */
    private String email, Password, Re_password;
    private Button  coninue_button;
    private LinearLayout add_photo_layout;
    private ImageView iv_keto;
    /**
     * The application object cast to App; assigned in Init and again in set_macro_ratio and
     * setMealPreference, and read for the weight-entry date string and the three preference maps.
     */
    private App mApp;


    /**
     * A new dialog is created on each open_loader call; it is dismissed either by the progress
     * timer's onFinish or by the anonymous sign-in failure handler.
     */
    private Dialog dialog_loader;
    /**
     * These three views live inside the loader dialog, not the fragment layout, so they stay null
     * until open_loader has run.
     */
    private NumberPicker numberPicker;
    private ProgressBar circularProgressbar;
    private TextView progresspercent;
    private CustomSharedPreference Pref;

    private int pr = 0;
    /**
     * Kept as a field so the CountDownTimer's onTick can increment it; the shown code sets it to 0
     * only in this initializer.
     */
    private int counter=0;
    /**
     * Held so the anonymous sign-in failure handler can cancel it before onFinish navigates away.
     */
    private CountDownTimer progressTimer;

    private GoogleSignInClient googleSignInClient;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 1;
    private CardView iv_google_sign_in;
    private FirebaseAuth firebaseAuth;
    /**
     * Auto-managed by the host activity; onStop stops that management and disconnects it when it
     * is connected.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Filled from the Google account in handleSignInResult; Gemail goes into the profile map and
     * the contacts-list request.
     */
    String Gname, Gemail;
    private LinearLayout iv_apple_sign_in;

    /**
     * Reused for every error dialog; each new error replaces the reference to the previous one.
     */
    private CustomDialogClass customDialogClass;

    /**
     * Google ID token that handleSignInResult turns into a Firebase credential.
     */
    String idToken;


    /**
     * Sets up the screen, runs Init (which binds the views and starts the entry animation), builds
     * the Google sign-in clients, and wires the Google, Continue and Skip buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The light-status-bar flag makes the status bar icons dark for this screen's light
        // background.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // requireNonNull throws if the fragment is not attached; Pref is also used later by the
        // loader's onFinish.
        Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        // The saved language is applied before inflation so the layout's strings resolve in that
        // locale.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());

        view = inflater.inflate(R.layout.fragment_create_account, container, false);

        // Panning keeps the focused input visible while this screen is shown; onPause switches the
        // window back to resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // Must come before the listener wiring below, because the buttons it assigns are null
        // until it runs.
        Init();
        add_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        firebaseAuth = FirebaseAuth.getInstance();

        // The ID token for default_web_client_id is what GoogleAuthProvider needs later to build a
        // Firebase credential, and requesting the email fills Gemail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PROFILE))
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();


        // The client follows the activity's lifecycle through enableAutoManage; its own connection
        // failures only show a short toast.
        googleApiClient = new GoogleApiClient.Builder(Objects.requireNonNull(getActivity()))
                .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {

                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Toast.makeText(getActivity(), "Error Google", Toast.LENGTH_SHORT).show();
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Built from the same options, so its sign-in intent asks for the same scope, ID token and
        // email.
        googleSignInClient = GoogleSignIn.getClient(Objects.requireNonNull(getActivity()), gso);


        iv_google_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing out first clears the previously chosen account, so the account picker is
                // offered again instead of reusing the last choice.
                googleSignInClient.signOut();
                Intent signInIntent = googleSignInClient.getSignInIntent();

                // The result comes back in onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        coninue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inputs are read again on every click, so edits made after a failed attempt
                // are picked up.
                email = emailTextInputEditText.getText().toString();
                Password = passwordTextInputEditText.getText().toString();
                Re_password = confirm_password_TextInputEditText.getText().toString();

                // Validation goes ahead only when Utils.check_null_string accepts all three
                // values; otherwise a single required-field toast is shown.
                if (Utils.check_null_string(email) && Utils.check_null_string(Password) && Utils.check_null_string(Re_password)) {
                    if (!isValidEmail(email)) {
                        Utils.toast_set(getActivity(), getResources().getString(R.string.please_enter_valid_email_address));
                        return;
                    } else if (!Password.equals(Re_password)) {
                        Utils.toast_set(getActivity(), getResources().getString(R.string.password_and_confirm_password_does_not_match));
                        return;
                    } else if (Password.length() < 8) {
                        Utils.toast_set(getActivity(), getResources().getString(R.string.password_must_be_8_or_more_character_in_length));
                        return;
                    }
                    String mEmail = email;
                    String[] username = mEmail.split("@");
                    // Connectivity is checked before any Firebase call; when offline, both a
                    // dialog and a toast are shown and no account is created.
                    if (Utils.isConnected(Objects.requireNonNull(getActivity()))) {
                        create_email_user(email, Password);
                    } else {
                        new Nointernet_dialog(getActivity()).show();
                        Utils.toast_set(getActivity(), getResources().getString(R.string.no_internet_connection));
                    }

                } else {
                    Utils.toast_set(getActivity(), getResources().getString(R.string.enter_required_field));
                }
            }
        });


        // Skip leads to the anonymous-account path, after a pending dynamic link is looked up.
        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skip();
            }
        });

        return view;
    }


    @Override
    public void onPause() {
        // Let the window resize for the soft keyboard again once this screen is left
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back from the Google account picker logs the event
        // again.
        Utils.analytics(getContext(), "CreateAccountScreenAppear", "CreateAccountScreenAppear", "");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exceptions are swallowed so that stopping the screen cannot crash on the client
        // teardown; when the client is not connected, nothing is done.
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                googleApiClient.stopAutoManage(Objects.requireNonNull(getActivity()));
                googleApiClient.disconnect();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Creates the email account. On success it opens the loader, logs events, and writes the
     * profile, weight entry, marketing, macro and preference data; the contacts-list call runs
     * only after the profile write succeeds. On failure, a collision shows a dialog and the
     * exception message is logged.
     */
    private void create_email_user(final String email, final String password) {

        Utils.analytics(getContext(), "LoaderScreenAppear", "LoaderScreenAppear", "");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // The callback can arrive after the fragment has detached; then nothing here runs,
                // including the loader whose timer would navigate onward.
                if (getContext() != null) {
                    if (task.isSuccessful()) {
                        Utils.singular_tag(getContext(), "login_custom");
                        // Navigation is driven by the loader's 10 s timer, not by the Firestore
                        // writes below, which are started but not waited on.
                        open_loader();

                        Utils.analytics(getContext(), "ob_success", "ob_success", "");
                        Utils.analytics(getContext(), "account_email", "account_email", "");
                        Utils.analytics(getContext(), "onboard_complete", "onboard_complete", "");
                        Utils.analytics(getContext(), "NewOb_createAccount", "NewOb_createAccount", "");
                        Utils.analytics(getContext(), "NewOb_accountSuccess", "NewOb_accountSuccess", "");


                        FirebaseFirestore fstore;
                        // Read right after creation, so it is the new account; requireNonNull
                        // further down stops the writes if it is null.
                        FirebaseUser current_user = FirebaseAuth.getInstance().getCurrentUser();

                        Map<String, Object> user = new HashMap<>();

                        // Location is written as GeoPoint(0, 0); nothing here reads a device
                        // location.
                        user.put("Location", new GeoPoint(0.0, 0.0));
                        if (getActivity() != null) {
                            // When the fragment has lost its activity, the literal "Sendentary" is
                            // stored instead of the computed activity level.
                            user.put("activity", Utils.Activity_new(getActivity()));
                        } else {
                            user.put("activity", "Sendentary");
                        }

                        user.put("activityAllowance", true);
                        user.put("age", Utils.age(getContext()));
                        user.put("appLastOpenedDate", new Date());
                        user.put("appStartDate", new Date());
                        user.put("birthDate", "");
                        try {
                            // Any exception while reading the stored int falls back to writing
                            // -15; the cast through double leaves the int value unchanged.
                            user.put("calorieDeficite", (int) (double) Utils.sharedPreferences(getActivity()).getInt("def_value", 0));
                        } catch (Exception e) {
                            user.put("calorieDeficite", -15);
                        }

                        user.put("carbTracking", Utils.carb_type(getActivity()));
                        // Double.parseDouble throws on a null or non-numeric string, and nothing
                        // here catches it, so the remaining writes in this callback would not run.
                        user.put("currentWeightInKg", Double.parseDouble(Utils.weight(getContext())));
                        user.put("currentWeightInLb", Double.parseDouble(Utils.weight_lb(getContext())));
                        user.put("displayName", "");
                        user.put("distanceUnit", "");
                        // The email is stored only when check_null_string accepts it; otherwise an
                        // empty string is stored.
                        if (Utils.check_null_string(email))
                            user.put("email", email);
                        else
                            user.put("email", "");
                        user.put("fitnessTracker", false);
                        user.put("gender", Utils.gender(getContext()));
                        user.put("goal", Utils.goal(getContext()));
                        user.put("goalWeightInKg", Double.parseDouble(Utils.goal_Weight_new(getContext())));
                        user.put("goalWeightInLb", Double.parseDouble(Utils.goal_Weight_new_lb(getContext())));
                        user.put("heightInFtInch", Double.parseDouble(Utils.height(getContext())));
                        // Centimetres divided by 100 give metres; for example, "170" becomes 1.7.
                        user.put("heightInM", (Double.parseDouble(Utils.height_cms(getContext())) / 100));
                        user.put("heightUnit", "ft");
                        user.put("isAppReviewed", false);
                        user.put("memberShip", "free");
                        user.put("name", "");
                        // Both premium dates are set to the current moment whatever the premium
                        // status is.
                        user.put("premiumEnd", new Date());
                        user.put("premiumStart", new Date());
                        // Reflects the premium status known at sign-up time, taken from
                        // Utils.Premium.
                        if (Utils.Premium(getActivity())) {
                            user.put("premiumStatus", true);
                        } else {
                            user.put("premiumStatus", false);
                        }
                        user.put("premiumType", "");
                        user.put("profilePic", null);
                        user.put("reviewStars", 0.0);
                        // Separates this path from "Anonymous" and "google" in the other two
                        // builders.
                        user.put("signupMethod", "Email");
                        user.put("startWeightInKg", Double.parseDouble(Utils.weight(getContext())));
                        user.put("startWeightInLb", Double.parseDouble(Utils.weight_lb(getContext())));

                        user.put("timeZone", "");
                        user.put("waterUnit", "Liters");
                        user.put("weeklyGoal", "");
                        user.put("weightLossMileStone", false);
                        user.put("weightUnit", Utils.unit_of_measure(getActivity()));
                        user.put("isSync", true);
                        user.put("platform", "Android");

                        // The same isSync and platform values are also kept locally, so the device
                        // and the profile document agree.
                        new CustomSharedPreference(getActivity()).setbooleankey("isSync", true);
                        new CustomSharedPreference(getActivity()).setkeyvalue("platform", "Android");

                        Map<String, Object> weight = new HashMap<>();
                        // date_changer returns null when the stored date string cannot be parsed,
                        // and then the entry is saved with a null Date.
                        weight.put("Date", date_changer(mApp.getDate_is()));
                        weight.put("weight_kg", Double.parseDouble(Utils.weight(getContext())));
                        weight.put("weight_lbs", Double.parseDouble(Utils.weight_lb(getContext())));

                        // These three writes are started without waiting for them; each one reads
                        // the current user again.
                        for_marketing_user_data();
                        set_macro_ratio();
                        setMealPreference();

                        Objects.requireNonNull(current_user);

                        // add creates a new auto-ID document, so each run of this path adds
                        // another weight entry.
                        FirebaseFirestore.getInstance().collection("User").document(current_user.getUid()).collection("Weight_data").add(weight);

                        fstore = FirebaseFirestore.getInstance();

                        // set replaces the whole ProfileDetail document; a failed write only skips
                        // the contacts-list call and is not reported.
                        fstore.collection("User").document(current_user.getUid()).collection("UserProfile").document("ProfileDetail").set(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    try {
                                        // Executed from this completion callback on the main
                                        // thread, as an AsyncTask must be; any exception while
                                        // starting it is ignored.
                                        new RetrieveFeedTask().execute(email);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                    } else {


                        // Only an existing-account error gets a dialog; every other failure is
                        // just logged below.
                        if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                            customDialogClass = new CustomDialogClass(getActivity(), getResources().getString(R.string.user_with_this_email_already_exist));
                            customDialogClass.show();
                        }


                        String t = task.getException().getMessage();
                        Log.d("check_user_data", t);
                    }
                }
            }
        });

    }

    /**
     * Stores the same macro map twice: under a document named after today's date in dd-MM-yyyy
     * form, and under CurrentRatio, so the latest ratio can be read without knowing the date.
     */
    private void set_macro_ratio() {
        mApp = (App) getActivity().getApplicationContext();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String dat = df.format(new Date());

        Map<String, Object> UserMacroRatio = new HashMap<>();
        // Sum of the three macro gram values; for example, carb 20 + protein 100 + fat 150 gives
        // 270 for caloriesGram.
        double t_g = Utils.carb(getActivity()) + Utils.protien(getActivity()) + Utils.fat(getActivity());
        // MaintainCalories is parsed from a string, while totalCalories comes from
        // manual_daily_allowances widened to double.
        UserMacroRatio.put("MaintainCalories", Double.parseDouble(Utils.calories(getContext())));
        UserMacroRatio.put("caloriesGram", t_g);
        UserMacroRatio.put("carbPercentage", Utils.carb_percentage(getContext()));
        UserMacroRatio.put("fatPercentage", Utils.fat_percentage(getContext()));
        UserMacroRatio.put("proteinPercentage", Utils.protien_percentage(getContext()));
        UserMacroRatio.put("totalCalories", (double) Utils.manual_daily_allowances(getActivity()));

        Log.d("keto_measurement", "set_macro_ratio: " + UserMacroRatio.toString());


        // There is no try block here, so a missing current user throws into the calling sign-in
        // callback and stops the code after the call.
        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail")
                .collection("MacroRatio").document(String.valueOf(dat)).set(UserMacroRatio);

        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail")
                .collection("MacroRatio").document("CurrentRatio").set(UserMacroRatio);


    }

    /**
     * Copies the food, diet and allergy maps kept on App into three fixed documents. Any exception
     * while issuing the writes is swallowed, and writes after the one that threw are not started.
     */
    private void setMealPreference() {
        try {

        mApp = (App) getActivity().getApplicationContext();

        FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail").collection("FoodPreferences").document("food").set(mApp.getFoodTypeMap());
        FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail").collection("DietPreferences").document("diet").set(mApp.getDietTypeMap());
        FirebaseFirestore.getInstance().collection("User")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("UserProfile").document("ProfileDetail").collection("Allergy").document("allergy").set(mApp.getAllergyTypeMap());

        } catch (Exception e) {

        }

    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Needs an attached context and a connection. It looks up a pending dynamic link; on success
     * it opens the loader and creates an anonymous account, and on failure it routes onward
     * without creating any account.
     */
    private void skip() {
        if (getContext() != null) {
            if (Utils.isConnected(getContext())) {

                Utils.analytics(getContext(), "LoaderScreenAppear", "LoaderScreenAppear", "");
                // The link is read from the host activity's launch intent.
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getActivity().getIntent())
                        .addOnSuccessListener(((Activity) (getContext())), new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                // Get deep link from result (may be null if no link is found)
                                Utils.singular_tag(getContext(), "login_anonymous");
                                // The loader starts before the anonymous sign-in; if the sign-in
                                // fails, its failure handler cancels the timer and dismisses this
                                // dialog.
                                open_loader();
                                Utils.analytics(getContext(), "onboard_complete", "onboard_complete", "");
                                Utils.analytics(getContext(), "account_anonymous", "account_anonymous", "");
                                Utils.analytics(getContext(), "NewOb_withoutRegistration", "NewOb_withoutRegistration", "");
                                Utils.analytics(getContext(), "NewOb_accountSuccess", "NewOb_accountSuccess", "");
                                Utils.analytics(getContext(), "ob_success", "ob_success", "");


                                // Without a link, the account is created at once without
                                // a referrer.
                                Uri deepLink = null;
                                if (pendingDynamicLinkData != null) {
                                    deepLink = pendingDynamicLinkData.getLink();
                                }
                                if (deepLink == null) {
                                    createAnonymousAccountWithReferrerInfo("", false);
                                }

                                // The referrer path runs when a link exists. The "invitedby"
                                // query value is passed as the
                                // referrer ID and may be null if that parameter is missing.
                                if (deepLink != null) {
                                    String code = deepLink.getQueryParameter("invitedby");
                                    createAnonymousAccountWithReferrerInfo(code, true);
                                }

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                if (getActivity() != null) {
                                    // With no account created, premium users go straight to
                                    // MainActivity and others to Inapp_latest, and "Guest_u" is
                                    // stored as the username in both cases.
                                    if (Utils.Premium(getActivity())) {
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        // commit writes synchronously, so the username is saved
                                        // before the next screen starts and this activity
                                        // finishes.
                                        Utils.sharedPreferences_editer(Objects.requireNonNull(getActivity())).putString("username", "Guest_u").commit();
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else {
                                        Utils.analytics(getActivity(), "NewOb_one_time_purchase", "NewOb_one_time_purchase", "");
                                        Intent intent = new Intent(getActivity(), Inapp_latest.class);
                                        Utils.sharedPreferences_editer(Objects.requireNonNull(getActivity())).putString("username", "Guest_u").commit();
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }

                                // The error dialog is built only while the activity is attached
                                // and not finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    customDialogClass = new CustomDialogClass(getActivity(), exception.getMessage());
                                    customDialogClass.show();
                                }
                            }
                        });

            } else {
                // Offline Skip only shows a toast, unlike Continue, which also shows a dialog.
                Utils.toast_set(getActivity(), getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Signs in anonymously and, while the fragment is attached, writes the same profile, weight,
     * marketing, macro and preference data as the other paths, with an empty email and
     * signupMethod "Anonymous". No contacts-list call is made on this path.
     */
    private void createAnonymousAccountWithReferrerInfo(String refferalUserID, boolean hasReffreal) {


        // A failed anonymous sign-in stops the loader and shows the error instead of navigating.
        FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                // A result arriving after detach skips all writes; the loader timer started
                // earlier still runs.
                if(getContext()!=null){
                    FirebaseFirestore fstore;
                    FirebaseUser current_user = FirebaseAuth.getInstance().getCurrentUser();

                    Map<String, Object> forRefferal = new HashMap<>();
                    forRefferal.put("points", 200);
                    forRefferal.put("refer_install_count", 0);
                    forRefferal.put("Date", FieldValue.serverTimestamp());

                    Map<String, Object> user = new HashMap<>();

                    user.put("Location", new GeoPoint(0.0, 0.0));
                    if (getActivity() != null) {
                        user.put("activity", Utils.Activity_new(getActivity()));
                    } else {
                        user.put("activity", "Sendentary");
                    }

                    user.put("activityAllowance", true);
                    user.put("age", Utils.age(getContext()));
                    user.put("appLastOpenedDate", new Date());
                    user.put("appStartDate", new Date());
                    user.put("birthDate", "");
                    try {
                        user.put("calorieDeficite", (int) (double) Utils.sharedPreferences(getActivity()).getInt("def_value", 0));
                    } catch (Exception e) {
                        user.put("calorieDeficite", -15);
                    }
                    user.put("carbTracking", Utils.carb_type(getActivity()));
                    user.put("currentWeightInKg", Double.parseDouble(Utils.weight(getContext())));
                    user.put("currentWeightInLb", Double.parseDouble(Utils.weight_lb(getContext())));
                    user.put("displayName", "");
                    user.put("distanceUnit", "");
                    // Anonymous accounts have no address, so an empty string is stored.
                    user.put("email", "");
                    user.put("fitnessTracker", false);
                    user.put("gender", Utils.gender(getContext()));
                    user.put("goal", Utils.goal(getContext()));
                    user.put("goalWeightInKg", Double.parseDouble(Utils.goal_Weight_new(getContext())));
                    user.put("goalWeightInLb", Double.parseDouble(Utils.goal_Weight_new_lb(getContext())));
                    user.put("heightInFtInch", Double.parseDouble(Utils.height(getContext())));
                    user.put("heightInM", (Double.parseDouble(Utils.height_cms(getContext())) / 100));
                    user.put("heightUnit", "ft");
                    user.put("isAppReviewed", false);
                    user.put("memberShip", "free");
                    user.put("name", "");
                    user.put("premiumEnd", new Date());
                    user.put("premiumStart", new Date());
                    if (Utils.Premium(getActivity())) {
                        user.put("premiumStatus", true);
                    } else {
                        user.put("premiumStatus", false);
                    }
                    user.put("premiumType", "");
                    user.put("profilePic", null);
                    user.put("reviewStars", 0.0);
                    user.put("signupMethod", "Anonymous");
                    user.put("startWeightInKg", Double.parseDouble(Utils.weight(getContext())));
                    user.put("startWeightInLb", Double.parseDouble(Utils.weight_lb(getContext())));
                    user.put("timeZone", "");
                    user.put("waterUnit", "Liters");
                    user.put("weeklyGoal", "");
                    user.put("weightLossMileStone", false);
                    user.put("weightUnit", Utils.unit_of_measure(getActivity()));
                    user.put("isSync", true);
                    user.put("platform", "Android");

                    new CustomSharedPreference(getActivity()).setbooleankey("isSync", true);
                    new CustomSharedPreference(getActivity()).setkeyvalue("platform", "Android");

                    // Here the three side writes run before the weight map is built;
                    // set_macro_ratio reassigns mApp to the same application object that is read
                    // next.
                    for_marketing_user_data();
                    set_macro_ratio();
                    setMealPreference();
                    Map<String, Object> weight = new HashMap<>();
                    weight.put("Date", date_changer(mApp.getDate_is()));
                    weight.put("weight_kg", Double.parseDouble(Utils.weight(getContext())));
                    weight.put("weight_lbs", Double.parseDouble(Utils.weight_lb(getContext())));

                    Objects.requireNonNull(current_user);

                    // Each anonymous sign-up adds a new auto-ID weight document under the new uid.
                    FirebaseFirestore.getInstance().collection("User").document(current_user.getUid()).collection("Weight_data").add(weight);

                    fstore = FirebaseFirestore.getInstance();

                    // Success needs no action here because navigation is left to the loader timer;
                    // a failure is only logged.
                    fstore.collection("User").document(current_user.getUid()).collection("UserProfile").document("ProfileDetail").set(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {

                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            String t = e.getMessage();
                            Log.d("skip_exception", t);
                        }
                    });
                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Cancelling the timer stops onFinish from navigating, so the user stays
                        // on this screen and sees the error instead.
                        if (progressTimer != null) {
                            progressTimer.cancel();
                        }
                        if (dialog_loader != null) {
                            dialog_loader.dismiss();
                        }
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            customDialogClass = new CustomDialogClass(getActivity(), exception.getMessage());
                            customDialogClass.show();
                        }
                    }
                });
    }

    /**
     * Writes Marketing_user_data/{uid}. The email comes from the current Firebase user, weights
     * are in pounds only, and sign_up_mode is the fixed value "Email" whichever path calls it. Any
     * exception, such as a parse failure or a missing user, is swallowed and the document is not
     * written.
     */
    private void for_marketing_user_data() {
        try {
            Map<String, Object> marketingdata = new HashMap<>();
            marketingdata.put("age", Utils.age(getActivity()));
            // Server timestamps are filled in by Firestore at write time, not from the device
            // clock.
            marketingdata.put("creation_date", FieldValue.serverTimestamp());
            marketingdata.put("device_model", Build.MODEL);
            marketingdata.put("email_address", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            marketingdata.put("goal_weight", Double.parseDouble(Utils.goal_Weight_new_lb(getActivity())));
            marketingdata.put("last_open_date", FieldValue.serverTimestamp());
            marketingdata.put("platform", "Android");
            marketingdata.put("email_preference", "");
            marketingdata.put("sign_up_mode", "Email");
            marketingdata.put("start_weight", Double.parseDouble(Utils.weight_lb(getActivity())));
            marketingdata.put("user_type", "Free");

            FirebaseFirestore.getInstance().collection("Marketing_user_data").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(marketingdata);

        } catch (Exception e) {

        }

    }

    /**
     * Parses a dd/MM/yyyy string into a Date by formatting it to the yyyy-MM-dd'T'HH:mm:ss'Z'
     * pattern and parsing it back. The 'Z' is a quoted literal, so both steps use the default time
     * zone and the result is local midnight of the parsed day. The parsing is lenient, so a day of
     * 32 in month 01 rolls into the next month. A ParseException returns null after printing the
     * stack trace, and a null input is not caught here.
     */
    @SuppressLint("SimpleDateFormat")
    private java.util.Date date_changer(String c_date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat targetFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat parser = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date original = null;
        String formattedDate = null;
        try {
            original = originalFormat.parse(c_date);
            if (original != null) formattedDate = targetFormat.format(original);
            return formattedDate != null ? parser.parse(formattedDate) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Binds every widget field from the inflated view and stores context and mApp; the entry
     * animation starts only while attached.
     */
    private void Init() {

        context = getContext();
        mApp = (App) Objects.requireNonNull(getActivity()).getApplicationContext();


        emailTextInputEditText = view.findViewById(R.id.emailTextInputEditText);
        passwordTextInputEditText = view.findViewById(R.id.passwordTextInputEditText);
        confirm_password_TextInputEditText = view.findViewById(R.id.confirm_password_TextInputEditText);


        add_photo_layout = view.findViewById(R.id.add_photo_layout);
        coninue_button = view.findViewById(R.id.coninue_button);
        skip_button = view.findViewById(R.id.skip_button);

        iv_google_sign_in = view.findViewById(R.id.iv_google_sign_in);
        textview1 = view.findViewById(R.id.textview1);
        textview = view.findViewById(R.id.textview);
        emaillay = view.findViewById(R.id.emaillay);
        passlay = view.findViewById(R.id.passlay);
        conflay = view.findViewById(R.id.conflay);
        iv_apple_sign_in = view.findViewById(R.id.iv_apple_sign_in);
        iv_keto = view.findViewById(R.id.iv_keto);


        if (getContext() != null) {

            animateenter();
        }
    }


    /**
     * Only RC_SIGN_IN is handled; requireNonNull throws if no sign-in result could be read from
     * the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(Objects.requireNonNull(result));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success, the ID token becomes a Firebase credential with no access token; on failure, the
     * status message is shown in a dialog.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            idToken = Objects.requireNonNull(account).getIdToken();
            Gname = account.getDisplayName();
            Gemail = account.getEmail();

            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

            firebaseAuthWithGoogle(credential);
        } else {

            customDialogClass = new CustomDialogClass(getActivity(), result.getStatus().getStatusMessage());
            customDialogClass.show();

        }
    }

    private void firebaseAuthWithGoogle(AuthCredential credential) {
        // The completion listener is tied to the activity, so it is dropped if the activity stops
        // before sign-in completes.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(Objects.requireNonNull(getActivity()), new OnCompleteListener<AuthResult>() {

            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                // Logged before the success check, so it is also recorded for failed sign-ins.
                Utils.analytics(getContext(), "LoaderScreenAppear", "LoaderScreenAppear", "");

                if (task.isSuccessful()) {

                    Utils.singular_tag(getContext(), "login_google");
                    open_loader();

                    Utils.analytics(getContext(), "ob_success", "ob_success", "");
                    Utils.analytics(getContext(), "account_email", "account_email", "");
                    Utils.analytics(getContext(), "onboard_complete", "onboard_complete", "");
                    // The Google path logs the same NewOb_withoutRegistration event as the Skip
                    // path.
                    Utils.analytics(getContext(), "NewOb_withoutRegistration", "NewOb_withoutRegistration", "");
                    Utils.analytics(getContext(), "NewOb_accountSuccess", "NewOb_accountSuccess", "");


                    FirebaseFirestore fstore;
                    FirebaseUser current_user = FirebaseAuth.getInstance().getCurrentUser();

                    Map<String, Object> user = new HashMap<>();

                    user.put("Location", new GeoPoint(0.0, 0.0));
                    if (getActivity() != null) {
                        user.put("activity", Utils.Activity_new(getActivity()));
                    } else {
                        user.put("activity", "Sendentary");
                    }

                    user.put("activityAllowance", true);
                    user.put("age", Utils.age(getContext()));
                    user.put("appLastOpenedDate", new Date());
                    user.put("appStartDate", new Date());
                    user.put("birthDate", "");
                    try {

                        user.put("calorieDeficite", (int) (double) Utils.sharedPreferences(getActivity()).getInt("def_value", 0));
                    } catch (Exception e) {
                        user.put("calorieDeficite", -15);
                    }

                    user.put("carbTracking", Utils.carb_type(getActivity()));
                    user.put("currentWeightInKg", Double.parseDouble(Utils.weight(getContext())));
                    user.put("currentWeightInLb", Double.parseDouble(Utils.weight_lb(getContext())));
                    user.put("displayName", "");
                    user.put("distanceUnit", "");
                    // The Google account's email is stored only when check_null_string accepts it.
                    if (Utils.check_null_string(Gemail))
                        user.put("email", Gemail);
                    else
                        user.put("email", "");
                    user.put("fitnessTracker", false);
                    user.put("gender", Utils.gender(getContext()));
                    user.put("goal", Utils.goal(getContext()));
                    user.put("goalWeightInKg", Double.parseDouble(Utils.goal_Weight_new(getContext())));
                    user.put("goalWeightInLb", Double.parseDouble(Utils.goal_Weight_new_lb(getContext())));
                    user.put("heightInFtInch", Double.parseDouble(Utils.height(getContext())));
                    user.put("heightInM", (Double.parseDouble(Utils.height_cms(getContext())) / 100));
                    user.put("heightUnit", "ft");
                    user.put("isAppReviewed", false);
                    user.put("memberShip", "free");
                    user.put("name", "");
                    user.put("premiumEnd", new Date());
                    user.put("premiumStart", new Date());
                    if (Utils.Premium(getActivity())) {
                        user.put("premiumStatus", true);
                    } else {
                        user.put("premiumStatus", false);
                    }
                    user.put("premiumType", "");
                    user.put("profilePic", null);
                    user.put("reviewStars", 0.0);
                    // Lowercase "google", unlike the capitalised "Email" and "Anonymous" values
                    // written by the other builders.
                    user.put("signupMethod", "google");
                    user.put("startWeightInKg", Double.parseDouble(Utils.weight(getContext())));
                    user.put("startWeightInLb", Double.parseDouble(Utils.weight_lb(getContext())));
                    user.put("timeZone", "");
                    user.put("waterUnit", "Liters");
                    user.put("weeklyGoal", "");
                    user.put("weightLossMileStone", false);
                    user.put("weightUnit", Utils.unit_of_measure(getActivity()));
                    user.put("isSync", true);
                    user.put("platform", "Android");

                    new CustomSharedPreference(getActivity()).setbooleankey("isSync", true);
                    new CustomSharedPreference(getActivity()).setkeyvalue("platform", "Android");

                    Map<String, Object> weight = new HashMap<>();
                    weight.put("Date", date_changer(mApp.getDate_is()));
                    weight.put("weight_kg", Double.parseDouble(Utils.weight(getContext())));
                    weight.put("weight_lbs", Double.parseDouble(Utils.weight_lb(getContext())));

                    for_marketing_user_data();
                    set_macro_ratio();
                    setMealPreference();
                    Objects.requireNonNull(current_user);

                    FirebaseFirestore.getInstance().collection("User").document(current_user.getUid()).collection("Weight_data").add(weight);

                    fstore = FirebaseFirestore.getInstance();

                    fstore.collection("User").document(current_user.getUid()).collection("UserProfile").document("ProfileDetail").set(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> t) {
                            if (t.isSuccessful()) {

                                try {
                                    // The contacts list gets the Google account's email, after the
                                    // profile write succeeds.
                                    new RetrieveFeedTask().execute(Gemail);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });

                } else {


                    // Every unsuccessful sign-in shows the existing-account message whatever the
                    // cause; the failure listener below also runs for the same failed task.
                    customDialogClass = new CustomDialogClass(getActivity(), getResources().getString(R.string.user_with_this_email_already_exist));
                    customDialogClass.show();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                customDialogClass = new CustomDialogClass(getActivity(), e.getMessage());
                customDialogClass.show();
            }
        });
    }

    /**
     * Reveals the views in steps: the logo at once, the text at 100 ms, email at 200, password and
     * Continue at 300, confirm at 400, and Google and Skip at 500 ms. MainActivity.isanimating is
     * true until that last step clears it, and any exception stops the remaining steps silently.
     */
    private void animateenter() {
        try {
            MainActivity.isanimating = true;
            iv_keto.setVisibility(View.VISIBLE);
            iv_keto.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));
            // Each delay is measured from now, not from the previous step, because every runnable
            // is posted at the same moment.
            textview.postDelayed(new Runnable() {
                @Override
                public void run() {

                    textview.setVisibility(View.VISIBLE);
                    textview.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));
                }
            }, 100);

            emaillay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    emaillay.setVisibility(View.VISIBLE);
                    emaillay.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));
                }
            }, 200);

            passlay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    passlay.setVisibility(View.VISIBLE);
                    passlay.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));
                }
            }, 300);

            conflay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    conflay.setVisibility(View.VISIBLE);
                    conflay.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));
                }
            }, 400);
            iv_google_sign_in.postDelayed(new Runnable() {
                @Override
                public void run() {

                    iv_google_sign_in.setVisibility(View.VISIBLE);
                    iv_google_sign_in.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));

                    skip_button.setVisibility(View.VISIBLE);
                    skip_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom2_1));
                    MainActivity.isanimating = false;
                }
            }, 500);
            // Continue uses a different animation resource and appears together with the password
            // field at 300 ms.
            coninue_button.postDelayed(new Runnable() {
                @Override
                public void run() {

                    coninue_button.setVisibility(View.VISIBLE);
                    coninue_button.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.enterfrombottom3));
                }
            }, 300);
        } catch (Exception e) {

        }

    }

    // Shows the full-screen loading dialog shown while the account is being set up
    public void open_loader() {
        // Builds and shows the loader and starts its two timers. If anything throws first, the
        // exception is swallowed and the timer that navigates onward never starts.
        try {
            dialog_loader = new Dialog(context);
            dialog_loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither Back nor outside touches close it, so only the timer's onFinish or the
            // anonymous-failure handler dismisses it.
            dialog_loader.setCancelable(false);
            dialog_loader.setContentView(R.layout.activity_loading_page);
            Objects.requireNonNull(dialog_loader.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog_loader.setCanceledOnTouchOutside(false);

            // The attributes are copied and then stretched to full screen, anchored at the bottom
            // with the dialog animation style.
            WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
            lWindowParams.copyFrom(dialog_loader.getWindow().getAttributes());
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.gravity = Gravity.BOTTOM;
            lWindowParams.windowAnimations = R.style.DialogAnimation;
            dialog_loader.getWindow().setAttributes(lWindowParams);


            progresspercent = dialog_loader.findViewById(R.id.progresspercent);
            numberPicker = dialog_loader.findViewById(R.id.picker);
            circularProgressbar = dialog_loader.findViewById(R.id.circularProgressbar);

            // Four messages, so the picker range is 0 to 3, and the wheel is set not to wrap so
            // stepping stops at the last message.
            String[] data = {"Calulating your daily CARBS...", "Calculating your daily CALORIES...", "Calculating your daily WATER INTAKE...", "You're all set your Keto Journey with us!"};
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(data.length - 1);
            numberPicker.setDisplayedValues(data);
            numberPicker.setWrapSelectorWheel(false);


            TextView txt_journey = dialog_loader.findViewById(R.id.txt_journey);
            // Any goal other than the two matched strings, including an unrecognised one, shows
            // the Build Muscle title.
            if (Utils.goal(getContext()).equals("Lose Weight")) {
                txt_journey.setText("Lose Weight Journey");
            } else if (Utils.goal(getContext()).equals("Maintain Weight")) {
                txt_journey.setText("Maintain Weight Journey");
            } else {
                txt_journey.setText("Build Muscle Journey");
            }

            Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);
            // Both timers start before the dialog is shown, so the 10 s countdown begins here.
            numberPicker_timer();
            set_progreesbar();
            dialog_loader.show();

        } catch (Exception e) {

        }

    }


    // Advances the picker through its private changeValueByOne method so the scroll is animated
    private void changeValueByOne(@NonNull NumberPicker picker, boolean increment) {
        try {
            @SuppressLint("SoonBlockedPrivateApi")
            Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            // Needed because the method is private.
            method.setAccessible(true);
            method.invoke(picker, increment);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException |
                 InvocationTargetException ignored) {
        }
    }

    /**
     * Ticks at 0 ms, 2500 ms and 5000 ms move the value from 0 to 1, 2 and 3; at 3, which equals
     * the maximum, the timer cancels itself.
     */
    private void numberPicker_timer() {
        try {
            final Timer timer1 = new Timer();
            // The Timer runs on a background thread, so each step is posted to the main looper
            // where the picker may be changed.
            final Handler handler = new Handler(Looper.getMainLooper());
            timer1.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            changeValueByOne(numberPicker, true);
                            if (numberPicker.getValue() == numberPicker.getMaxValue()) {
                                timer1.cancel();
                            }
                        }
                    });
                }
            }, 0, 2500);
        } catch (Exception e) {

        }

    }

    /**
     * Counts the displayed percentage up over 10 s and, when finished, dismisses the loader and
     * opens MainActivity for premium users or Inapp_latest otherwise, finishing this activity.
     */
    public void set_progreesbar() {
        try {
            circularProgressbar.setMax(100);
            circularProgressbar.setProgress(0);
            circularProgressbar.setSecondaryProgress(100);
            // A 10000 ms countdown with 90 ms ticks gives about 111 ticks; 100 ticks take about 9
            // s, so the bar sits at 100% for roughly the last second.
            progressTimer = new CountDownTimer(10000, 90) {
                public void onTick(long millisUntilFinished) {

                    // Values above 100 are ignored, so the display stops at "100%" even though
                    // ticks continue.
                    counter++;
                    if(counter<101){
                        progresspercent.setText(counter + "%");
                        // The animated setProgress overload exists from API 24; older devices jump
                        // straight to the value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            circularProgressbar.setProgress(counter, true);
                        } else
                            circularProgressbar.setProgress(counter);
                    }

                }

                public void onFinish() {
                    // Non-premium routing also stores PremiumComeTag as "purchase_onboarding"
                    // before opening the purchase screen.
                    try{

                    if (dialog_loader != null) {
                        dialog_loader.dismiss();
                    }
                    Utils.singular_tag(getContext(), "onBoarding_complete");

                    if(Utils.Premium(getContext())){
                        Utils.analytics(getContext(), "NewOb_diary", "NewOb_diary", "");
                        Utils.analytics(getContext(), "NewObCompleted", "NewObCompleted", "");
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        getActivity().finish();
                    }else{
                        Utils.analytics(getContext(), "NewOb_one_time_purchase", "NewOb_one_time_purchase", "");
                        Utils.analytics(getContext(), "NewObCompleted", "NewObCompleted", "");
                        Pref.setkeyvalue("PremiumComeTag", "purchase_onboarding");
                        Intent intent = new Intent(getContext(),Inapp_latest.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }catch (Exception e){

                    // If the main routing throws, the same choice is tried again, but only while a
                    // context is still available.
                    if(getContext()!=null){
                        if(Utils.Premium(getContext())){
                            Utils.analytics(getContext(), "NewOb_diary", "NewOb_diary", "");
                            Utils.analytics(getContext(), "NewObCompleted", "NewObCompleted", "");
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }else{
                            Utils.analytics(getContext(), "NewOb_one_time_purchase", "NewOb_one_time_purchase", "");
                            Utils.analytics(getContext(), "NewObCompleted", "NewObCompleted", "");
                            Pref.setkeyvalue("PremiumComeTag", "purchase_onboarding");
                            Intent intent = new Intent(getContext(),Inapp_latest.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                }
                }
            }.start();
        } catch (Exception e) {
            // If building or starting the timer throws, routing happens at once without the
            // loader; this branch does not store PremiumComeTag.
            if(Utils.Premium(getActivity())){
                Utils.analytics(getContext(), "NewOb_diary", "NewOb_diary", "");
                Utils.analytics(getContext(), "NewObCompleted", "NewObCompleted", "");
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                getActivity().finish();
            }else{
                Utils.analytics(getActivity(), "NewOb_one_time_purchase", "NewOb_one_time_purchase", "");
                Utils.analytics(getContext(), "NewObCompleted", "NewObCompleted", "");
                Intent intent = new Intent(getContext(),Inapp_latest.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                getActivity().finish();
            }


        }
    }



    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    // Adds the given e-mail address to the SendGrid contact list
    class RetrieveFeedTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Builds a body with a one-element list_ids array and a contacts array holding the single
         * email, then enqueues it; the background thread only builds the request.
         */
        protected Void doInBackground(String... params) {

            try {
              // One email per execute; callers pass either the typed address or Gemail.
              String email=params[0];

                JsonObject postParams = new JsonObject();
                JsonArray contacts = new JsonArray();
                JsonArray list_ids = new JsonArray();
                list_ids.add("YOUR_SENDGRID_LIST_ID");
                JsonObject objects = new JsonObject();
                objects.addProperty("email",email);
                contacts.add(objects);
                postParams.add("list_ids", list_ids);
                postParams.add("contacts", contacts);
                Call<JsonObject> s = RetrofitClient_sendgrid.getInstance()
                        .getApi().setMailtoSendGrid(postParams);

                Log.d("keto_measurement", "doInBackground: "+postParams.toString());

                // enqueue sends the request asynchronously, and both callbacks are empty, so the
                // outcome is neither checked nor reported.
                s.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {


                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {


                    }
                });
            } catch (Exception e) {

            }

            // Returns nothing, because the task has no result for onPostExecute to use.
            return null;

        }


    }

}
