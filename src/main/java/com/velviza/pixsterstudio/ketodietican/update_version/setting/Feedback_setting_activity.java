/*
 * Shows a settings page with three actions: contact, report a bug and rate the app. Contact and
 * report each build the same diagnostic text: a localized do-not-remove notice, product name, app
 * version, Android release, device model and, when signed in, a tagged user id. They send it with
 * ACTION_SEND restricted to one mail app package. If that launch throws, the click falls back to
 * sendFailedFeedback or sendFailedReport, which rebuild the body and offer a system chooser
 * instead. Rate opens the app's store page, and the arrow and done button close the screen.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;

public class Feedback_setting_activity extends AppCompatActivity {
    private ImageView arrow;
    private RelativeLayout contact_us_rl, rate_us_rl, report_rl;
    private CustomSharedPreference Pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests dark status bar icons for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref= new CustomSharedPreference(Feedback_setting_activity.this);
        // The locale is applied before setContentView so the inflated layout uses the saved
        // language.
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, Feedback_setting_activity.this);

        setContentView(R.layout.activity_feedback_setting_activity);

        arrow = findViewById(R.id.arrow);
        rate_us_rl = findViewById(R.id.rate_us_rl);
        contact_us_rl = findViewById(R.id.contact_us_rl);
        report_rl = findViewById(R.id.report_rl);


        arrow.setOnClickListener(view -> {
            finish();
        });
        //finish activity on clicking done button
        findViewById(R.id.done_button).setOnClickListener(view -> {
            finish();
        });
        //premium or free tag
        String finalPro = Utils.Premium(Feedback_setting_activity.this) ? "p" : "f";

        //send mail to contact us
        contact_us_rl.setOnClickListener(view -> {

            try {
                String device_os_version_java = Build.VERSION.RELEASE;
                String Device_model_java = Build.MODEL;
                String email_body;
                // Signed-in users get an extra user_id line followed by two newlines; for
                // signed-out users the body ends at the model line.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // The body opens with two empty lines so the user's message goes above the
                    // notice and the diagnostics.
                    email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                            "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java + "\n" + "user_id:" + finalPro + FirebaseAuth.getInstance().getCurrentUser().getUid() + "\n\n";
                } else {
                    email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                            "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mailhost.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, email_body);
                // The MIME type decides which apps match the send; the body itself is plain text
                // with newlines.
                intent.setType("text/html");
                // Restricting the intent to this package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which the catch turns into
                // the chooser fallback.
                intent.setPackage("com.google.android.gm");

                startActivity(intent);
            } catch (Exception e) {
                // Retries the same message without the package restriction.
                sendFailedFeedback();
            }
        });
        //send mail to report bugs
        report_rl.setOnClickListener(view -> {
            // Builds the same body and intent as the contact handler; only the fallback differs.
            try {
                String device_os_version_java = Build.VERSION.RELEASE;
                String Device_model_java = Build.MODEL;
                String email_body;
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                            "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java + "\n" + "user_id:" + finalPro + FirebaseAuth.getInstance().getCurrentUser().getUid() + "\n\n";
                } else {
                    email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                            "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mailhost.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, email_body);
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");

                startActivity(intent);
            } catch (Exception e){
                sendFailedReport();

            }
        });

        //redirect to google play store to rate
        rate_us_rl.setOnClickListener(view -> {
            // Opens the store listing for this package with ACTION_VIEW, so whichever app handles
            // that link receives it.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.velviza.pixsterstudio.ketodietican");
            Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(myintent);
        });


    }

    /**
     * Fallback for the contact action. It rebuilds the diagnostic body, recomputing the premium
     * tag at call time, and launches it through Intent.createChooser with no package set, so any
     * app that accepts a text/html send can be picked. Exceptions are swallowed, so if this also
     * fails the tap has no visible effect.
     */
    private void sendFailedFeedback() {
        try {
            String finalPro = Utils.Premium(Feedback_setting_activity.this) ? "p" : "f";

            String device_os_version_java = Build.VERSION.RELEASE;
            String Device_model_java = Build.MODEL;
            String email_body;
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                        "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java + "\n" + "user_id:" + finalPro + FirebaseAuth.getInstance().getCurrentUser().getUid() + "\n\n";
            } else {
                email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                        "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mailhost.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, email_body);
            intent.setType("text/html");


            // createChooser always shows the picker, even when a default handler for ACTION_SEND
            // exists.
            startActivity(Intent.createChooser(intent, "Send Message"));
        } catch (Exception ignored) {

        }
    }

    /**
     * Fallback for the report action; its body and intent match sendFailedFeedback exactly. A
     * change to the message format has to be made in all four places that build it.
     */
    private void sendFailedReport() {
        try {
            String finalPro = Utils.Premium(Feedback_setting_activity.this) ? "p" : "f";

            String device_os_version_java = Build.VERSION.RELEASE;
            String Device_model_java = Build.MODEL;
            String email_body;
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                        "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java + "\n" + "user_id:" + finalPro + FirebaseAuth.getInstance().getCurrentUser().getUid() + "\n\n";
            } else {
                email_body = "" + "\n\n" + getResources().getString(R.string.please_do_not_remove_this_portion) + "\n" +
                        "\nProduct Name:  Keto Manager" + "\n\napp_version:134" + "\n" + "os_version:" + "Android " + device_os_version_java + "\n" + "model:" + Device_model_java;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mailhost.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, email_body);
            intent.setType("text/html");


            startActivity(Intent.createChooser(intent, "Send Message"));
        } catch (Exception ignored) {

        }
    }
}
