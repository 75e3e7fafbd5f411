/*
 * Toggles the Google Fit connection through one button whose action depends on a stored flag.
 * Connecting launches the Google sign-in with step-reading options, and the result callback writes
 * the two preferences only on success. Disconnecting signs out and writes them back at once. After
 * each change set_label renames the button from the flag, so the stored preferences, not the live
 * account, decide both the label and the next action.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

/**
 * Google Fit (premium; its callers check it): connecting signs in with Google asking to read the step counts and
 * marks Google Fit connected ("googlefit_connect") and the step source ("fitness" = "G"); disconnecting signs out
 * and sets the step source back to custom ("C"). "Install" opens the store page of the Google Fit app.
 */
public class google_fit_Activity extends AppCompatActivity {
    private CustomSharedPreference Pref;
    private Button connect_google_fit;
    private GoogleSignInClient client;

    /**
     * The preferences change only when the sign-in screen returned OK and produced an account;
     * cancelling or an error leaves the stored state and the label as they were.
     */
    private final ActivityResultLauncher<Intent> sign_in = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && GoogleSignIn.getSignedInAccountFromIntent(result.getData()).isSuccessful()) {
            Pref.setbooleankey("googlefit_connect", true);
            Pref.setfitnesskeyvalue("fitness", "G");
            set_label();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_google_fit);
        // This asks only for read access to step-count data, both raw and aggregated. The options
        // are attached to the sign-in as an extension, so one consent covers them.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build();
        client = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().addExtension(fitnessOptions).build());
        connect_google_fit = findViewById(R.id.connect_google_fit);
        // The label starts from the stored flag, not from a check of the current Google account.
        set_label();
        findViewById(R.id.close_iv).setOnClickListener(v -> finish());
        connect_google_fit.setOnClickListener(v -> {
            // The stored flag alone decides the action. The sign-out is not awaited before the
            // preferences and the label change.
            if (Pref.getbooleankey("googlefit_connect")) {
                client.signOut();
                Pref.setbooleankey("googlefit_connect", false);
                Pref.setfitnesskeyvalue("fitness", "C");
                set_label();
            } else {
                sign_in.launch(client.getSignInIntent());
            }
        });
        findViewById(R.id.install_google_fit).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness"))));
    }

    private void set_label() {
        // This is called after every change to the flag, so the button names the action a tap will
        // perform.
        connect_google_fit.setText(Pref.getbooleankey("googlefit_connect") ? R.string.disconnect : R.string.connect);
    }
}
