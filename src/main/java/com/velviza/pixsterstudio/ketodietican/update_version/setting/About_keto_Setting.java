/*
 * Shows the app's About screen: the stored language is applied first, then the layout is inflated
 * and its labels are filled in. The back arrow closes the screen. The report row and the
 * contact-us row both open privacy_policy and differ only in the int they pass under the "privacy"
 * extra.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

public class About_keto_Setting extends AppCompatActivity {
    private TextView terms_tv,noties_tv,version_tv;
    private ImageButton arrow;
    private RelativeLayout contact_us_rl,report_rl;
    private CustomSharedPreference Pref;

    /** Called when the activity is first created.  */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for dark status-bar icons on a light background; it is set on the window's decor
        // view, which already exists at this point.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);

        // The locale has to be applied before setContentView so that the inflated layout and the
        // getString calls below resolve in the user's chosen language.
        Pref=new CustomSharedPreference(this);
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language, this);

        setContentView(R.layout.activity_about_keto__setting);
        arrow=findViewById(R.id.arrow);
        terms_tv=findViewById(R.id.terms_tv);
        noties_tv=findViewById(R.id.noties_tv);
        version_tv=findViewById(R.id.version_tv);
        contact_us_rl=findViewById(R.id.contact_us_rl);
        report_rl=findViewById(R.id.report_rl);

        // The labels are set in code after the locale change, so they pick up the chosen
        // language's resources.
        terms_tv.setText(getResources().getString(R.string.terms_of_use_amp_privacy_policy));
        noties_tv.setText(getResources().getString(R.string.terms_of_service));
        version_tv.setText("11.6");


        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        report_rl.setOnClickListener(new View.OnClickListener() { //open terms and privacy activity
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent(About_keto_Setting.this, privacy_policy.class);
                // The int under "privacy" is the only thing that tells the two launches apart:
                // this row sends 3 and the contact-us row sends 1.
                resultIntent.putExtra("privacy", 3);
                startActivity(resultIntent);

            }
        });

        contact_us_rl.setOnClickListener(new View.OnClickListener() { //open terms and privacy activity
            @Override
            public void onClick(View view) {
                Intent resultIntent = new Intent(About_keto_Setting.this, privacy_policy.class);
                resultIntent.putExtra("privacy", 1);
                startActivity(resultIntent);
            }
        });


    }

}
