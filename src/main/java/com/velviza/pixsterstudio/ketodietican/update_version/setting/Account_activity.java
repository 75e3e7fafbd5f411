/*
 * Provides the account settings screen, which shows sign-in state and plan, and offers account
 * reset and logout. onCreate applies the stored locale, binds views through Init, and builds a
 * Google sign-in client that this activity manages. It then chooses what to show from the Firebase
 * current user and from Utils.Premium. Reset and logout each confirm in a dialog, then sign out of
 * Google and Firebase, delete the local database, reset preferences and restart MainActivity in a
 * fresh task. Reset also starts RetrieveFeedTask, which looks up the user's email remotely and
 * passes the matched id to delete_ids. Back presses pop the sign-in fragment before leaving.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.RetrofitClient_sendgrid;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.create_account_setting;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The OnConnectionFailedListener interface is needed because enableAutoManage below takes this
 * activity as the listener for connection failures.
 */
public class Account_activity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private ImageView arrow,done_button;
    private TextView account_type_tv,ex_date_tv,sign_in_tv,sub_tv,add_profile_tv;
    private Button reset_button,logout_button;
    /**
     * This stays null until the sign-in link is tapped, and onBackPressed relies on that null to
     * fall straight through to the default behaviour.
     */
    private FragmentManager mFragmentManager;
    private FrameLayout main_lay_frame;
    private FragmentTransaction mFragmentTransaction;
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;
    private CustomSharedPreference Pref;

    /** Called when the activity is first created.  */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        // The stored language is applied before setContentView so that the inflated layout and
        // every string read later use it.
        Pref=new CustomSharedPreference(this);
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, this);

        setContentView(R.layout.activity_account_activity);
        // Init calls findViewById, so it must run after setContentView; before that it would get
        // nulls.
        Init();


        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and sends failures to onConnectionFailed. The reset and logout handlers sign
        // out through this client.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // With no current user neither branch runs, so sign_in_tv and logout_button keep whatever
        // visibility the layout gives them.
        if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
            if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {  //not have account
                sign_in_tv.setVisibility(View.VISIBLE);
                logout_button.setVisibility(View.GONE);
            }else {
                // An account with an email shows it on one line and "Age : " followed by Utils.age
                // on the next.
                add_profile_tv.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail()+"\nAge : "+Utils.age(this));
                sign_in_tv.setVisibility(View.GONE);
                logout_button.setVisibility(View.VISIBLE);
            }
        }


        if (Utils.Premium(this)) {
            account_type_tv.setText(getResources().getString(R.string.premium));
            // The expiry date is written first and then replaced with "-" when the
            // one_time_purchase key holds the string "one_time_purchase", so the order of these
            // two setText calls matters.
            ex_date_tv.setText(Utils.ex_date(this));

            if (Pref.getkeyvalue("one_time_purchase").equals("one_time_purchase")){
                ex_date_tv.setText("-");
            }
        } else {
            account_type_tv.setText(getResources().getString(R.string.free));
            ex_date_tv.setText("-");
        }


        account_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        sign_in_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              //open sign fragment
                main_lay_frame = findViewById(R.id.main_lay_frame);
                // The sign-in fragment replaces the contents of main_lay_frame. It is added to the
                // back stack as "create_account" so that back returns to this screen instead of
                // closing it.
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.addToBackStack("create_account");
                mFragmentTransaction.replace(R.id.main_lay_frame, new create_account_setting()).commit();

            }
        });



        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset asks for confirmation, and the destructive steps run only from the
                // positive button.
                AlertDialog.Builder alert = new AlertDialog.Builder(Account_activity.this);
                alert .setTitle(getResources().getString(R.string.delete));
                alert .setMessage(getResources().getString(R.string.deleting_your_account));
                alert .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With no signed-in user, getCurrentUser() returns null and getEmail
                        // throws. The catch swallows that, so the remote cleanup is skipped and
                        // the local reset below still runs.
                        try {
                            new RetrieveFeedTask().execute(FirebaseAuth.getInstance().getCurrentUser().getEmail());
                        }catch (Exception e){
                        }
                        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                        firebaseAuth.getCurrentUser();

                        // Google sign-out is asynchronous and its result is not checked, so the
                        // steps below run without waiting for it to finish.
                        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        if (status.isSuccess()) {

                                        }
                                    }
                                });

                        Utils.analytics(Account_activity.this,"account_reset","account_reset","");

                        FirebaseAuth.getInstance().signOut();

                        // Deleting the local database removes the user's stored data before the
                        // app restarts.
                        Database_App db_w = new Database_App(Account_activity.this);
                        db_w.delete_database();

                        firebaseAuth.signOut();

                        // Each call gets its own editor, and each apply writes its own key on its
                        // own.
                        Utils.sharedPreferences_editer(Account_activity.this).putString("unit_of_measure", "Lbs").apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putString("username", "").apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putString("Goal_new","").apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putString("Gender_new","").apply();
                        Utils.sharedPreferences_editer(Account_activity.this).clear();
                        Utils.sharedPreferences_editer(Account_activity.this).putBoolean("Purchase",false).apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putBoolean("Rated",false).apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putBoolean("Rated_premium",false).apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putInt("In_app_count",0).apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putString("rated_date","").apply();
                        Utils.sharedPreferences_editer(Account_activity.this).putBoolean("Recommended",false).apply();

                        // The device's default language replaces the user's chosen one, because
                        // clearpref below wipes the stored language preference.
                        String currentLanguage = Locale.getDefault().getLanguage();
                        Utils.setAppLocale(currentLanguage, Account_activity.this);

                        // This local Pref shadows the field. Reset clears every
                        // CustomSharedPreference value, whereas logout only sets isSync to false.
                        CustomSharedPreference Pref=new CustomSharedPreference(Account_activity.this);
                        Pref.clearpref();

                        Intent resultIntent = new Intent(Account_activity.this, MainActivity.class);
                        // Clearing the whole task makes MainActivity the only screen left, so the
                        // user cannot go back into this account screen.
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(resultIntent);
                        finish();

                    }
                });

                alert.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });

                alert.show();

            }
        });


        sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logout runs the same sign-out and data wipe as reset, but without the remote
                // contact deletion and the preference reset values that follow clear().
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Account_activity.this);
                // set dialog message
                alertDialogBuilder.setTitle(getResources().getString(R.string.logout));
                alertDialogBuilder
                        .setMessage(getResources().getString(R.string.are_you_sure_do_you_want_to_log_out))
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                                        new ResultCallback<Status>() {
                                            @Override
                                            public void onResult(Status status) {
                                                if (status.isSuccess()) {

                                                }
                                            }
                                        });

                                Utils.analytics(Account_activity.this,"account_logout","account_logout","");

                                FirebaseAuth.getInstance().signOut();

                                Database_App db_w = new Database_App(Account_activity.this);
                                db_w.delete_database();

                                FirebaseAuth.getInstance().signOut();

                                Utils.sharedPreferences_editer(Account_activity.this).putString("unit_of_measure", "Lbs").apply();
                                Utils.sharedPreferences_editer(Account_activity.this).putString("username", "").apply();
                                Utils.sharedPreferences_editer(Account_activity.this).putString("Goal_new","").apply();
                                Utils.sharedPreferences_editer(Account_activity.this).putString("Gender_new","").apply();
                                Utils.sharedPreferences_editer(Account_activity.this).clear();

                                // The other CustomSharedPreference values, including the language,
                                // survive logout; only isSync is turned off.
                                Pref.setbooleankey("isSync",false);

                                Intent resultIntent = new Intent(Account_activity.this, MainActivity.class);
                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(resultIntent);
                                finish();

                            }
                        })

                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();




            }
        });



    }

    /**
     * Takes the user's email as its only argument (urls[0]) and starts the remote contact lookup
     * that feeds delete_ids.
     */
    class RetrieveFeedTask extends AsyncTask<String, Void,Void > {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(String... urls) {
            // A one-element array is used because the anonymous callback can only capture
            // effectively final locals but still needs to store the response text.
            final String[] out = {""};


            // The lookup is a query string, for example email LIKE '<email>' for the given
            // address, sent as the "query" property of the JSON body.
            String query="email "+"LIKE "+"'"+urls[0]+"'";
            JsonObject m = new JsonObject();
            m.addProperty("query", query);

            // enqueue runs the call asynchronously, so doInBackground returns null at once and the
            // callback fires later on Retrofit's callback thread.
            RetrofitClient_sendgrid.getInstance().getApi().getSendGridMailId(m).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body()!=null) {
                        out[0] = response.body().toString();
                        String main_obj="";
                        try {
                            JSONObject obj = new JSONObject(out[0]);
                            // Only the id of the first element of the "result" array is used. If
                            // the key is missing, the array is empty or the body does not parse,
                            // the exception is caught, main_obj keeps its initial value, and
                            // check_null_string decides whether delete_ids is called.
                            JSONArray jArray=obj.getJSONArray("result");
                            main_obj=jArray.getJSONObject(0).getString("id");
                        } catch (Exception e) {

                        }
                        if (Utils.check_null_string(main_obj)) {
                            delete_ids(main_obj);
                        }
                    }

                }


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });

            return null;
        }
    }


    /**
     * Sends a delete request for the given contact id; the response does not change anything on
     * screen. The try/catch guards the enqueue call itself.
     */
    private void delete_ids(String contactId){
        try {
            RetrofitClient_sendgrid.getInstance().getApi().getSendGridMailId_delete(contactId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    JsonObject example_login = response.body();
                    if (example_login == null) {
                        return;
                    }
                    String message=example_login.toString();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        }catch (Exception e){
        }
    }



    /**
     * Connection failures of the auto-managed Google client are ignored here, so the screen stays
     * usable.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        
    }


    /**
     * If the sign-in fragment was opened and is on the back stack, back removes it first;
     * otherwise the default behaviour closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mFragmentManager!=null){
            if (mFragmentManager.getBackStackEntryCount() != 0) {
                mFragmentManager.popBackStack();
            } else {
                super.onBackPressed();
            }

        }else {
            super.onBackPressed();

        }
    }




    /**
     * Binds the views used in onCreate; main_lay_frame is looked up later, only when the sign-in
     * link is tapped.
     */
    private void Init() {
        arrow=findViewById(R.id.arrow);
        account_type_tv=findViewById(R.id.account_type_tv);
        ex_date_tv=findViewById(R.id.ex_date_tv);
        done_button=findViewById(R.id.done_button);
        sign_in_tv=findViewById(R.id.sign_in_tv);
        reset_button=findViewById(R.id.reset_button);
        logout_button=findViewById(R.id.logout_button);
        sub_tv=findViewById(R.id. sub_tv);
        add_profile_tv=findViewById(R.id.add_profile_tv);
    }
}
