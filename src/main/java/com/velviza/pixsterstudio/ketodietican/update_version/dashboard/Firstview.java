/*
 * Onboarding screen that either sends a user with a stored username straight to MainActivity, or
 * otherwise shows a full-screen loading dialog while it prepares the app. During that preparation
 * it copies two bundled SQLite databases into the app's database folder and, once the exercise
 * database is in place, checks for a Firebase dynamic link and signs in anonymously. Sign-in
 * writes a starting Firestore "User" document, and when the link carried an "invitedby" referrer
 * it credits that referrer with 100 points and one install. Meanwhile the loader's timers step a
 * NumberPicker through four messages and count a percentage; when the 10-second countdown ends,
 * "Guest_u" is stored as username and MainActivity opens. Program buttons store the chosen diet
 * program in shared preferences and open your_body_value.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.DatabaseHelper_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener so one onClick switch handles every button that Init wires up.
 */
public class Firstview extends AppCompatActivity implements View.OnClickListener {


    /**
     * The five program buttons share one highlight scheme: the tapped one gets the selected
     * drawable and the other four get the shadow drawable.
     */
    private Button calories_button, plus_button, classic_button, flex_button, smart_points_button, login_button,terms_button, privacy_button;
    private FirebaseAuth mAuth;
    private LinearLayout bottom_lay;
    private NumberPicker numberPicker;
    /**
     * Built in open_loader and dismissed only in the countdown's onFinish, because the dialog
     * cannot be cancelled by back or an outside touch.
     */
    private Dialog dialog_loader;
    private TextView progresspercent;
    /**
     * counter is advanced once per countdown tick and shown as a percentage; nothing in this class
     * resets it, so it counts a single loader run per activity instance.
     */
    private int progress = 0, counter = 0;
    private ProgressBar circularProgressbar;
    private Database_App database_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests dark status-bar icons before the activity's content is set up.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstview);

        // Must follow setContentView, since findViewById only finds views once the layout is
        // inflated.
        Init();

        // mAuth is read later in the anonymous sign-in success callback to get the new user's uid.
        mAuth = FirebaseAuth.getInstance();


        // When Utils.check_null_string accepts the stored username, onboarding is skipped;
        // finish() removes this screen so back does not return to it.
        if(Utils.check_null_string(Utils.username(this))){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }else {
            // The loader opens first, so its 10-second countdown runs while the databases are
            // copied and sign-in is attempted.
            open_loader();


            database_app=new Database_App(this);
            // The copy runs only when the database file is missing, so an existing copy is never
            // overwritten; the result is only logged and does not change what happens next.
            if (!getApplicationContext().getDatabasePath("iTrackPoints.sqlite").exists()) {

                database_app.getReadableDatabase();
                boolean result = copydatabase(this);
                if (result) {
                    Log.d("app_database","copydatabase successfully");
                } else {
                    Log.d("app_database","error");
                }

            }


            // skip() runs only if the exercise database already exists or its copy returned true.
            // If that copy fails, no sign-in is attempted, but the countdown still moves on to
            // MainActivity.
            DatabaseHelper_new databaseHelper=new DatabaseHelper_new(this);
            if (!getApplicationContext().getDatabasePath("exercise_latest.sqlite").exists()) {
                databaseHelper.getReadableDatabase();
                boolean result = copyDatabase_exercise(Firstview.this);


                if (result) {
                    skip();
                }
            } else {
                skip();
            }

        }






    }


    /**
     * Reads any dynamic link from the launching intent and starts anonymous sign-in with or
     * without a referrer. Without a connection it only shows a toast, and the loader's countdown
     * later leads to MainActivity as guest.
     */
    private void skip()
    {
            if(Utils.isConnected(this)) {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                Uri deepLink = null;
                                if (pendingDynamicLinkData != null) {
                                    deepLink = pendingDynamicLinkData.getLink();
                                }
                                // No link: sign in with an empty referrer and check=false, so no
                                // referrer document is touched.
                                if (deepLink == null)
                                {
                                    String refer_user_id="";
                                    createAnonymousAccountWithReferrerInfo(refer_user_id,false);
                                }

                                // With a link, sign-in happens only if no Firebase user is signed
                                // in yet; for example, a link whose query holds invitedby=abc
                                // gives referrerUid "abc", and the check flag comes from
                                // Utils.check_null_string on that value.
                                if (FirebaseAuth.getInstance().getCurrentUser() == null && deepLink != null) {

                                    final String referrerUid = deepLink.getQueryParameter("invitedby");
                                    createAnonymousAccountWithReferrerInfo(referrerUid, Utils.check_null_string(referrerUid));
                                }

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // If the link lookup fails, the user continues as "Guest_u". commit()
                        // writes the preference synchronously before MainActivity starts, and the
                        // error message is shown as a toast.
                        Intent intent = new Intent(Firstview.this, MainActivity.class);
                        Utils.sharedPreferences_editer(Firstview.this).putString("username", "Guest_u").commit();
                        startActivity(intent);
                        finish();
                        Toast.makeText(Firstview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

            }else {
                Utils.toast_set(this, "No Internet Connection!");
            }
        }




    /**
     * Looks up the views of activity_firstview and routes the program, login, privacy and terms
     * buttons to onClick.
     */
    private void Init() {
        calories_button = (Button) findViewById(R.id.calories_button);
        plus_button = (Button) findViewById(R.id.plus_button);
        classic_button = (Button) findViewById(R.id.classic_button);
        smart_points_button = (Button) findViewById(R.id.smartpoints_button);
        login_button = (Button) findViewById(R.id.login_button);
        bottom_lay=(LinearLayout)findViewById(R.id.bottom_lay);
        flex_button=(Button)findViewById(R.id.flex_button);
        terms_button=(Button) findViewById(R.id.terms_button);
        privacy_button=(Button)findViewById(R.id.privacy_button);

        calories_button.setOnClickListener(this);
        plus_button.setOnClickListener(this);
        classic_button.setOnClickListener(this);
        smart_points_button.setOnClickListener(this);
        flex_button.setOnClickListener(this);
        login_button.setOnClickListener(this);

        privacy_button.setOnClickListener(this);
        terms_button.setOnClickListener(this);


    }


    /**
     * Each call signs in anonymously, then writes User/{uid} with 200 points, refer_install_count
     * 0 and a server-set Date. set() replaces that document's contents. The referrer is credited
     * only after this write succeeds and only when check is true.
     */
    private void createAnonymousAccountWithReferrerInfo(String referrerUid, boolean check) {

        FirebaseAuth.getInstance().signInAnonymously()
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        // Create the new user's document, then credit the referrer if there is one

                        FirebaseUser user = mAuth.getCurrentUser();

                        Map<String, Object> map = new HashMap<>();
                        map.put("points", 200);
                        map.put("refer_install_count",0);
                        map.put("Date",FieldValue.serverTimestamp());

                        FirebaseFirestore.getInstance().collection("User").document(user.getUid()).set(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if(task.isSuccessful()){


                                        if (check){

                                            // referrerUid is used directly as the document id of
                                            // the referrer in the same "User" collection.
                                            final DocumentReference docRef = FirebaseFirestore.getInstance().collection("User").document(referrerUid);

                                                docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                                                        // Stops when the read fails or the referrer has no
                                                        // "points" field; a referrer id with no document
                                                        // also ends here, because get() on a missing
                                                        // snapshot returns null.
                                                        if (!task.isSuccessful() || task.getResult().get("points") == null) {
                                                            return;
                                                        }

                                                        // First recorded referral for this referrer: the
                                                        // install count is set to 1 instead of being
                                                        // incremented.
                                                        if (task.getResult().get("refer_install_count")==null){




                                                            docRef.update("refer_install_count",1);
                                                            // Firestore returns whole numbers as Long, hence the
                                                            // cast; for example, 200 points become 300.
                                                            long points=(long)task.getResult().get("points");
                                                            docRef.update("points",points+100).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                @Override
                                                                public void onComplete(@NonNull Task<Void> task) {
                                                                    Log.d("scanne_result","not scanner");
                                                                }
                                                            });



                                                        }else {

                                                            // Both fields are written back from the values just
                                                            // read; for example, 300 points and count 2 become
                                                            // 400 and 3. The two updates are sent as separate
                                                            // calls.
                                                            long points=(long)task.getResult().get("points");
                                                            long install_count=(long)task.getResult().get("refer_install_count");
                                                            docRef.update("refer_install_count",install_count+1);
                                                            docRef.update("points",points+100).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                @Override
                                                                public void onComplete(@NonNull Task<Void> task) {
                                                                    Log.d("scanne_result","not scanner");
                                                                }
                                                            });


                                                        }


                                                        }
                                                });

                                        }
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // A failed write of the new user's document is only logged; the
                                // countdown still moves the screen on.
                                Log.d("skip_exception",e.getMessage());
                            }
                        });

                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // If anonymous sign-in fails, the user continues as "Guest_u" and this
                        // screen closes.
                        Intent intent = new Intent(Firstview.this, MainActivity.class);
                        Utils.sharedPreferences_editer(Firstview.this).putString("username", "Guest_u").apply();
                        startActivity(intent);
                        finish();
                        e.getMessage();
               }
        });
    }

    /**
     * Program buttons highlight themselves, store their program name and open your_body_value.
     * Login animates and opens LoginScreen. Privacy and terms open the same privacy_policy screen
     * with extra "privacy" set to 1 or 0.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.calories_button:
                v.setBackgroundResource(R.drawable.newdesign_round_button_selected);
                plus_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                classic_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                smart_points_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                flex_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                store_program("CALORIE");
                passtonextactivity();

                break;


            case R.id.plus_button:
                v.setBackgroundResource(R.drawable.newdesign_round_button_selected);
                calories_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                classic_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                smart_points_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                flex_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                store_program("PLUS");
                passtonextactivity();
                break;

            case R.id.classic_button:
                v.setBackgroundResource(R.drawable.newdesign_round_button_selected);
                calories_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                plus_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                smart_points_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                flex_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                store_program("CLASSIC");
                passtonextactivity();

                break;

            case R.id.flex_button:
                v.setBackgroundResource(R.drawable.newdesign_round_button_selected);
                calories_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                plus_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                classic_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                smart_points_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                store_program("FLEX");
                passtonextactivity();


                break;


            case R.id.smartpoints_button:
                v.setBackgroundResource(R.drawable.newdesign_round_button_selected);
                calories_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                plus_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                classic_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                flex_button.setBackgroundResource(R.drawable.newdesign_shadowview);
                store_program("SMART");
                passtonextactivity();

                break;

            case R.id.login_button:
                v.startAnimation(Utils.clickAnimation());
                startActivity(new Intent(this, LoginScreen.class));
                break;

            case R.id.privacy_button:

             Intent intent1=new Intent(this,privacy_policy.class);
              intent1.putExtra("privacy",1);
              startActivity(intent1);


                break;
            case R.id.terms_button:

                Intent intent=new Intent(this,privacy_policy.class);
                intent.putExtra("privacy",0);
                startActivity(intent);
                break;

        }
    }


    /**
     * Stores "KG" as unit_of_measure before the body-values screen opens. Firstview is not
     * finished here, so it stays on the back stack.
     */
    private void passtonextactivity() {

        Utils.sharedPreferences_editer(this).putString("unit_of_measure", "KG").apply();
        startActivity(new Intent(Firstview.this, your_body_value.class));

    }


    /**
     * Streams the bundled asset in 1024-byte chunks to a fixed path under the app's databases
     * folder. read() returns -1 at end of stream, which ends the loop. Any exception is printed
     * and false is returned.
     */
    private boolean copydatabase(Context context) {
        try {
            //open the bundled database asset
            InputStream inputStream = context.getAssets().open("iTrackPoints.sqlite");

            //destination database file
            String outFileName = "/data/data/com.velviza.pixsterstudio.ketodietican/databases/iTrackPoints.sqlite";
            // FileOutputStream creates or truncates the target file, so a partial earlier copy is
            // replaced from the start.
            OutputStream outputStream = new FileOutputStream(outFileName);

            //now write file into destination
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            Log.d("check_database", "Copied");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Same copy procedure for the exercise database, but only IOException is caught here; other
     * exceptions propagate to onCreate.
     */
    private boolean copyDatabase_exercise(Context context) {
        try {

            InputStream inputStream = context.getAssets().open("exercise_latest.sqlite");
            String outfilename = "/data/data/com.velviza.pixsterstudio.ketodietican/databases/exercise_latest.sqlite";
            OutputStream outputStream = new FileOutputStream(outfilename);

            //now write file into destination
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * commit() writes body_program synchronously so that Utils.program can read the new value
     * right away. health_checks is false only for "CALORIE"; for example, "FLEX" stores true.
     */
    private void store_program(String program) {


        Utils.sharedPreferences_editer(this).putString("body_program", program).commit();

        String body_goal=Utils.program(this);

        if(body_goal.equals("CALORIE")){
            Utils.sharedPreferences_editer(this).putBoolean("health_checks",false).commit();
        }else {
            Utils.sharedPreferences_editer(this).putBoolean("health_checks",true).commit();
        }

    }


    /**
     * Builds a full-screen dialog anchored to the bottom with DialogAnimation, loads four status
     * messages into the picker and starts both timers before showing it. Any exception during
     * setup is swallowed, so the screen then stays without a loader.
     */
    public void open_loader() {

        try {
            dialog_loader = new Dialog(this);
            dialog_loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_loader.setCancelable(false);
            dialog_loader.setContentView(R.layout.activity_loading_page);
            dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog_loader.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog_loader.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(lp);


            progresspercent = (TextView) dialog_loader.findViewById(R.id.progresspercent);
            numberPicker = (NumberPicker) dialog_loader.findViewById(R.id.picker);
            circularProgressbar = (ProgressBar) dialog_loader.findViewById(R.id.circularProgressbar);

            String values[] = {"Calulating your daily CARBS...", "Calculating your daily CALORIES...", "Calculating your daily WATER INTAKE...", "You're all set your Keto Journey with us!"};
            numberPicker.setMinValue(0);
            // The maximum index equals the last message (3 for four entries), and
            // numberPicker_timer stops at that value.
            numberPicker.setMaxValue(values.length - 1);
            numberPicker.setDisplayedValues(values);
            // Without wrapping, stepping past the last message cannot roll back to the first.
            numberPicker.setWrapSelectorWheel(false);
            Utils.changeStatusBarColor(this, R.color.onboard_white);

            numberPicker_timer();
            set_progreesbar();
            dialog_loader.show();


        } catch (Exception e) {
        }
    }


    /**
     * Calls the picker's own non-public changeValueByOne through reflection to move it one step up
     * or down; if the lookup or call fails, nothing happens.
     */
    private void changeValueByOne(NumberPicker numberPicker, boolean increment) {
        try {
            Method method;
            method = numberPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(numberPicker, increment);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * The Timer starts at once and fires every 2500 ms on a background thread, so each step is
     * posted to the UI thread, where views may be changed. The timer cancels itself once the
     * picker shows the last message.
     */
    private void numberPicker_timer() {
        try {
            final Timer timer1 = new Timer();
            timer1.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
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
     * Ticks every 90 ms over 10000 ms, which gives up to about 111 ticks. The display stops at
     * 100, reached after about 100 ticks (about 9 s). The secondary progress is full from the
     * start.
     */
    public void set_progreesbar() {
        try {
            circularProgressbar.setMax(100);
            circularProgressbar.setProgress(0);  // Main Progress
            circularProgressbar.setSecondaryProgress(100); // Secondary Progress
            CountDownTimer countDownTimer = new CountDownTimer(10000, 90) {
                @Override
                public void onTick(long millisUntilFinished) {
                    counter++;
                    if (counter < 101) {
                        progresspercent.setText(counter + "%");
                        // The animated setProgress(int, boolean) exists only from API 24 (N);
                        // older devices set the value without animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            circularProgressbar.setProgress(counter, true);
                        } else {
                            circularProgressbar.setProgress(counter);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // If a failure path has already called finish() and opened MainActivity, this
                    // returns so that MainActivity is not opened a second time.
                    if (isFinishing()) {
                        return;
                    }
                    // Dismissing before finish() closes the dialog while the activity still
                    // exists. Whatever happened with sign-in, the user continues to MainActivity
                    // as "Guest_u"; the catch repeats those steps if dismiss throws.
                    try {
                        if (dialog_loader != null) {
                            dialog_loader.dismiss();
                        }
                        Intent intent = new Intent(Firstview.this, MainActivity.class);
                        Utils.sharedPreferences_editer(Firstview.this).putString("username", "Guest_u").apply();
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {

                        Intent intent = new Intent(Firstview.this, MainActivity.class);
                        Utils.sharedPreferences_editer(Firstview.this).putString("username", "Guest_u").apply();
                        startActivity(intent);
                        finish();
                    }
                }
            }.start();
        } catch (Exception e) {
            // If the countdown cannot be set up, for example because the loader's views were never
            // found, the user moves on to MainActivity as guest at once.
            Intent intent = new Intent(Firstview.this, MainActivity.class);
            Utils.sharedPreferences_editer(Firstview.this).putString("username", "Guest_u").apply();
            startActivity(intent);
            finish();
        }
    }
}
