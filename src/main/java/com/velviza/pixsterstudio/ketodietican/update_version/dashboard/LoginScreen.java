/*
 * Runs an Android login screen that signs a user in with an email and password checked by a remote
 * login endpoint, or with a Google account, and then signs into Firebase Auth with a matching
 * credential. After Firebase sign-in succeeds, it looks up a keto.sqlite file stored under the
 * user's UID in Firebase Storage and, when one exists, downloads it over the app's local database
 * file before saving the username and email to shared preferences. While this runs, a full-screen
 * loader dialog is shown: a picker steps through status messages every 2.5 seconds, and a circular
 * bar counts to 100 percent on a 10-second timer whose finish opens MainActivity. The email,
 * password and username fields are shared by UI listeners, background tasks and callbacks, so they
 * must be set before firebase_login and the download task read them.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.MyBounceInterpolator;
import com.velviza.pixsterstudio.ketodietican.update_version.dialog.Nointernet_dialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends AppCompatActivity  {

    private EditText email_edittext, password_edittext;
    private Button sign_in_button;
    private GoogleApiClient mGoogleApiClient;
    private SignInButton google_signin_button;
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * pick out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 1;
    private Dialog dialog_loader;
    private CountDownTimer loader_timer;
    private TextView progresspercent;
    private ProgressBar circularProgressbar;
    /**
     * counter counts progress-timer ticks and is reset to 0 each time set_progreesbar starts a new
     * timer.
     */
    private int pr =0,counter = 0;
    private NumberPicker numberPicker;
    private FirebaseAuth mAuth;
    private final String PATH = "/data/data/com.helloandroid.imagedownloader/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for dark status-bar icons on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        Init();

        google_signin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the Google account picker is launched; when
                // offline, a dialog and a toast are shown instead and nothing else happens.
                if (Utils.isConnected(LoginScreen.this)) {
                    signIn();
                } else {
                    new Nointernet_dialog(LoginScreen.this).show();
                    Utils.toast_set(LoginScreen.this, "No Internet Connection!");
                }
            }
        });


        getCacheDir();
        // Same absolute path that DownloadFiles and the down task write the downloaded database
        // to.
        dbfile = new File("/data/data/com.velviza.pixsterstudio.ketodietican/databases/keto.sqlite");
        // Runs once at startup so the sign-in button matches the fields' current text before any
        // edit happens.
        check_button_show();
        email_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit re-checks both fields, so the button appears once both are non-empty
                // and hides again as soon as either is cleared.
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                check_button_show();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(LoginScreen.this)) {
                    // The login task copies the field text into email and password in onPreExecute
                    // on the UI thread before its network call.
                    new login().execute();
                } else {
                    Utils.toast_set(LoginScreen.this, "No Internet Connection!");
                    new Nointernet_dialog(LoginScreen.this).show();
                }
            }
        });
    }

    /**
     * Looks up views and builds the auth clients; onCreate relies on it running before
     * check_button_show or any listener touches these fields.
     */
    private void Init() {
        mAuth = FirebaseAuth.getInstance();
        google_signin_button = (SignInButton) findViewById(R.id.google_signin_button);
        storageRef = FirebaseStorage.getInstance().getReference();
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        password_edittext = (EditText) findViewById(R.id.password_edittext);
        // Tapping the right-hand drawable toggles password visibility
        password_edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, so the tap
                    // counts only when its raw x lies within that drawable's width of the field's
                    // right edge.
                    if (event.getRawX() >= (password_edittext.getRight() - password_edittext.getCompoundDrawables()[2].getBounds().width())) {
                        // Plain text means the password is visible, so the tap switches to the
                        // password variation to hide it; any other input type switches to plain
                        // text to show it.
                        if (password_edittext.getInputType() == InputType.TYPE_CLASS_TEXT) {
                            password_edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            password_edittext.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Returning true consumes a tap on the icon; every other touch returns
                        // false and falls through to normal editing.
                        return true;
                    }
                }
                return false;
            }
        });

        sign_in_button = (Button) findViewById(R.id.signin_button);
        // Requesting an ID token with the web client ID is what lets onActivityResult build a
        // Firebase GoogleAuthProvider credential from the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(new Scope("profile"))
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail()
                .build();

        // enableAutoManage ties the client to this activity's lifecycle; a connection failure only
        // shows a toast.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                Toast.makeText(LoginScreen.this, "Error Google", Toast.LENGTH_SHORT).show();
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    /**
     * Shows the sign-in button only when both fields are non-empty; otherwise it is made
     * invisible, so it keeps its layout space.
     */
    private void check_button_show() {
        if (!TextUtils.isEmpty(email_edittext.getText().toString()) && !TextUtils.isEmpty(password_edittext.getText().toString())) {
            // The bounce plays only on the change from hidden to visible, so typing more
            // characters while both fields are filled does not replay it.
            if (sign_in_button.getVisibility() != View.VISIBLE) {
                sign_in_button.setVisibility(View.VISIBLE);
                final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                sign_in_button.startAnimation(myAnim);
            }
        } else {
            sign_in_button.setVisibility(View.INVISIBLE);
        }
    }

    StorageReference storageRef;
    File dbfile;
    File outputFile;

    /**
     * Copies the stream at the URL onto the local database path in 1024-byte chunks, on whatever
     * thread calls it.
     */
    public void DownloadFiles(String fileurl) {
        try {
            URL url = new URL(fileurl);
            InputStream insputstream = url.openStream();
            DataInputStream dstream = new DataInputStream(insputstream);
            byte[] buffer = new byte[1024];
            FileOutputStream fos = new FileOutputStream(new File("/data/data/com.velviza.pixsterstudio.ketodietican/databases/keto.sqlite"));
            int data = 0;
            // read returns -1 at end of stream, which ends the loop, and each chunk writes only
            // the count actually read.
            while ((data = dstream.read(buffer)) > 0) {
                fos.write(buffer, 0, data);
            }
        } catch (IOException | SecurityException e) {
        }
    }


    /**
     * Signs into Firebase with either an email or a Google credential, then tries to fetch the
     * user's stored database; the loader opened by the caller stays up on every success path and
     * is closed only when the credential sign-in fails.
     */
    private void firebase_login(String emailid, AuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            String user_child_path = FirebaseAuth.getInstance().getCurrentUser().getUid();
                            // The storage object is looked up as "<uid>/keto.sqlite", so each
                            // Firebase user has at most one database file at that path.
                            StorageReference islandRef = storageRef.child(user_child_path + "/" + "keto.sqlite");
                            islandRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    // A download URL exists only if the file is present, so only
                                    // users with a stored database go through the down task.
                                    new down().execute(new String[]{uri.toString()});
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // With no stored file, default user data is set and the
                                    // profile is saved at once; the loader keeps running and its
                                    // timer later opens MainActivity.
                                    new Database_App(LoginScreen.this).set_userdefault(LoginScreen.this);
                                    Utils.sharedPreferences_editer(LoginScreen.this).putString("username", username).commit();
                                    // emailid is used only on this branch; the down task saves the
                                    // email field instead.
                                    Utils.sharedPreferences_editer(LoginScreen.this).putString("emailid", emailid).commit();
                                    Log.d("tesr", "aad  /.." + exception);
                                }
                            });
                        } else {
                            // On a failed credential sign-in the loader and its timer are stopped,
                            // so the user stays on this screen.
                            close_loader();
                            Utils.toast_set(LoginScreen.this, "Something Went Wrong !");
                        }
                    }
                });
    }

    /**
     * Downloads the URL passed as the first argument onto the local database file and reports the
     * outcome to onPostExecute through its return value: null means success, and "Error" means an
     * IOException.
     */
    public class down extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {
                URL url = new URL(aurl[0]);
                File file = new File("/data/data/com.velviza.pixsterstudio.ketodietican/databases/keto.sqlite");
                long startTime = System.currentTimeMillis();
                InputStream input = new BufferedInputStream(url.openConnection().getInputStream());
                FileOutputStream output = new FileOutputStream(file);
                // copy the database byte by byte
                while ((count = input.read()) != -1) {
                    output.write((byte) count);
                }
                output.close();

                Log.d("ImageManager", "download ready in"
                        + ((System.currentTimeMillis() - startTime) / 1000)
                        + " sec");
                // A null return tells onPostExecute that the copy finished.
                return null;
            } catch (IOException e) {
                Log.d("ImageManager", "Error: " + e);
            }
            return "Error";
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // A failed download closes the loader and keeps the user here to sign in again.
            if (unused != null) {
                close_loader();
                Utils.toast_set(LoginScreen.this, "Something Went Wrong !");
                return;
            }
            // On success, defaults are set and the username and email fields are saved; the
            // loader's timer then moves on to MainActivity.
            new Database_App(LoginScreen.this).set_userdefault(LoginScreen.this);
            Utils.sharedPreferences_editer(LoginScreen.this).putString("username", username).commit();
            Utils.sharedPreferences_editer(LoginScreen.this).putString("emailid", email).commit();

        }
    }


    /**
     * Launches the Google account picker; its result comes back to onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when sign-in fails or is cancelled; that path only
                // logs, so no loader is opened and the screen stays as it is.
                GoogleSignInAccount acct = task.getResult(ApiException.class);
                // Stored in fields because the down task's onPostExecute reads email and username
                // later.
                email = acct.getEmail();
                username = acct.getDisplayName();
                open_loader();
                // The Firebase credential is built from the ID token alone, with the access token
                // passed as null.
                firebase_login(email, GoogleAuthProvider.getCredential(acct.getIdToken(), null));
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.w("check_eroor_login", "Google sign in failed", e);
            }
        }
    }

    /**
     * Shared between the UI thread, the login tasks' background work and the Firebase callbacks.
     */
    private String email, password, username;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Builds and shows a full-screen, non-dismissable loading dialog, then starts both the picker
     * timer and the progress timer; an exception partway through skips the remaining steps,
     * including the show.
     */
    public void open_loader() {
        try {
            dialog_loader = new Dialog(this);
            dialog_loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither back nor an outside tap can close the dialog, so only close_loader or the
            // progress timer's finish removes it.
            dialog_loader.setCancelable(false);
            dialog_loader.setContentView(R.layout.activity_loading_page);
            dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog_loader.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog_loader.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DialogAnimation;
            dialog_loader.getWindow().setAttributes(lp);
            progresspercent = (TextView) dialog_loader.findViewById(R.id.progresspercent);
            numberPicker = dialog_loader.findViewById(R.id.picker);
            circularProgressbar = (ProgressBar) dialog_loader.findViewById(R.id.circularProgressbar);
            String[] novelsNames = {"Calulating your daily CARBS...",
                    "Calculating your daily CALORIES...",
                    "Calculating your daily WATER INTAKE...",
                    "You're all set your Keto Journey with us!"};
            numberPicker.setMinValue(0);
            // Four messages give indices 0 to 3, and setDisplayedValues maps each index to its
            // text.
            numberPicker.setMaxValue(novelsNames.length - 1);
            numberPicker.setDisplayedValues(novelsNames);
            // Without wrapping, the wheel stops on the last message instead of cycling back to the
            // first.
            numberPicker.setWrapSelectorWheel(false);
            Utils.changeStatusBarColor(this, R.color.onboard_white);
            numberPicker_timer();
            set_progreesbar();
            dialog_loader.show();
        } catch (Exception e) {

        }
    }

    /**
     * Cancelling the timer first keeps its onFinish from opening MainActivity after a failed
     * login; both checks let this run even if open_loader never got that far.
     */
    private void close_loader() {
        if (loader_timer != null) {
            loader_timer.cancel();
        }
        if (dialog_loader != null) {
            dialog_loader.dismiss();
        }
    }

    // Calls NumberPicker's private changeValueByOne via reflection to animate the wheel
    private void changeValueByOne(NumberPicker picker, boolean increment) {
        // Any reflection failure is caught and ignored, so the picker simply does not advance.
        try {
            Class<?> numberPickerClass = null;
            numberPickerClass = picker.getClass();

            // getDeclaredMethod searches only the exact runtime class, so this finds the method
            // only when the picker is a plain NumberPicker and not a subclass.
            Method method = numberPickerClass.getDeclaredMethod("changeValueByOne", Boolean.TYPE);

            method.setAccessible(true);
            method.invoke(picker, increment);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {

        }
    }


    /**
     * Advances the picker one message at a time until it reaches the last one, using a background
     * Timer that hands each step to the UI thread.
     */
    private void numberPicker_timer() {
        try {
            Timer t = new Timer();
            // Runs first at 0 ms and then every 2500 ms; starting from value 0, the runs at 0, 2.5
            // and 5 seconds move it to 1, 2 and 3, and at 3, which equals the max, the timer is
            // cancelled.
            t.scheduleAtFixedRate(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run off the main thread, so the picker is changed inside
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    changeValueByOne(numberPicker, true);
                                    if (numberPicker.getValue() == numberPicker.getMaxValue()) {
                                        t.cancel();
                                    }
                                }
                            });

                        }
                    },
                    0,
                    2500);

        } catch (Exception e) {

        }
    }

    /**
     * Drives the percentage text and circular bar from 0 to 100 on a 10-second countdown, and
     * leaving the screen for MainActivity is what ends the loader on success.
     */
    public void set_progreesbar() {
        try {
            circularProgressbar.setMax(100);
            circularProgressbar.setProgress(0);   // Main Progress
            circularProgressbar.setSecondaryProgress(100); // Secondary Progress
            counter = 0;

            // A 10000 ms countdown with 90 ms ticks gives about 111 ticks; the counter reaches 100
            // after about 9 seconds, and the remaining ticks change nothing.
            loader_timer = new CountDownTimer(10 * 1000, 90) {
                // onTick is called every 90 milliseconds
                @Override
                public void onTick(long leftTimeInMilliseconds) {
                    counter++;
                    if (counter < 101) {
                        progresspercent.setText(counter + "%");
                        // The animated setProgress(int, boolean) overload exists only from API 24,
                        // so older devices set progress without animation.
                        if (Build.VERSION.SDK_INT >= 24) {
                            circularProgressbar.setProgress(counter,true);
                        } else {
                            circularProgressbar.setProgress(counter);
                        }

                    }
                }

                @Override
                public void onFinish() {
                    // Both the normal path and the catch start MainActivity and finish, so
                    // navigation happens even if dismissing the dialog throws.
                    try {
                        if (dialog_loader != null) {
                            dialog_loader.dismiss();
                        }
                        Intent homeIntent = new Intent(LoginScreen.this, MainActivity.class);
                        startActivity(homeIntent);
                        finish();
                    } catch (Exception e) {
                        Intent homeIntent = new Intent(LoginScreen.this, MainActivity.class);
                        startActivity(homeIntent);
                        finish();
                    }
                }
            }.start();
        } catch (Exception e) {
            // If the timer cannot be built or started, the user goes straight to MainActivity.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }


    /**
     * Checks email and password against the remote login.php endpoint; a success message leads to
     * Firebase sign-in with the same credentials, and any other outcome closes the loader and
     * shows a message.
     */
    private class login extends AsyncTask {

        String login_response, response_data;

        @Override
        protected void onPreExecute() {
            open_loader();
            email = email_edittext.getText().toString();
            password = password_edittext.getText().toString();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // login_response stays null when the request or JSON parsing throws, which lands here
            // as a generic error.
            if (login_response == null || login_response.isEmpty() || login_response.equals("null")) {
                close_loader();
                Utils.toast_set(LoginScreen.this, "Something Went Wrong !");
            } else {
                // Only this exact status text counts as success; any other non-empty message is
                // shown to the user as is.
                if (login_response.equals("Login Successfully.")) {
                    Utils.toast_set(LoginScreen.this, login_response);
                    // The same email and password are reused as a Firebase email credential, so
                    // the account must exist in Firebase Auth with matching values.
                    firebase_login(email, EmailAuthProvider.getCredential(email, password));
                } else {
                    close_loader();
                    Utils.toast_set(LoginScreen.this, login_response);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            OkHttpClient client = new OkHttpClient();
            // Sent as form fields named Username and Password, with the email in the Username
            // field.
            RequestBody formBody = new FormBody.Builder()
                    .add("Username", email)
                    .add("Password", password)
                    .build();
            Request request = new Request.Builder()
                    .url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forumLogin() + "login.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // string reads the whole response body into memory before parsing.
                response_data = response.body().string();

                JSONObject json_rpt = new JSONObject(response_data);
                // status_message is read before Username, so a response without Username still
                // passes its status to onPostExecute, and the JSONException only skips the
                // username update.
                login_response = json_rpt.getString("status_message");
                // Written from the background thread; onPostExecute runs after doInBackground
                // returns, so later readers on the UI thread see this value.
                username = json_rpt.getString("Username");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }
    }


    /**
     * Sends the same login request as the login task, but onPreExecute does not read the edit
     * texts, so it posts whatever the email and password fields already hold.
     */
    private class login_with_google extends AsyncTask {

        String login_response, response_data;

        @Override
        protected void onPreExecute() {
            open_loader();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (login_response == null || login_response.isEmpty() || login_response.equals("null")) {
                close_loader();
                Utils.toast_set(LoginScreen.this, "Something Went Wrong !");
            } else {
                if (login_response.equals("Login Successfully.")) {
                    Utils.toast_set(LoginScreen.this, login_response);
                    // Success is handled exactly as in the login task, with a Firebase email
                    // credential built from the email and password fields.
                    firebase_login(email, EmailAuthProvider.getCredential(email, password));
                } else {
                    close_loader();
                    Utils.toast_set(LoginScreen.this, login_response);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("Username", email)
                    .add("Password", password)
                    .build();
            Request request = new Request.Builder()
                    .url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forumLogin() + "login.php")
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                response_data = response.body().string();

                JSONObject json_rpt = new JSONObject(response_data);
                login_response = json_rpt.getString("status_message");
                // Same parsing order as the login task, so status_message is kept even when
                // Username is missing.
                username = json_rpt.getString("Username");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
