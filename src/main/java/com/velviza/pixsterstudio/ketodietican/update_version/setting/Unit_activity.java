/*
 * Lets the user choose KG or Lbs as the weight unit on a settings screen. onCreate applies the
 * stored language before inflating the layout, then Init reads the current unit and highlights the
 * matching button. Each unit button writes the choice to the Firestore profile document and to
 * local shared preferences, then restyles both buttons and toggles the expandable panel.
 * temp_layout_ and view_list are shared state for expand_collapse_new, which either toggles the
 * panel tapped last or expands the requested panel and collapses the others.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Unit_activity extends AppCompatActivity {
    private RelativeLayout unit_measure_layout;
    private LinearLayout unit_measure_expand_layout;
    private TextView unitof_measure_textview;
    /**
     * Panels that expand_collapse_new may open; Init adds only the unit panel, so its loop handles
     * a single entry.
     */
    private List<LinearLayout> view_list = new ArrayList<>();
    /**
     * Panel toggled most recently; it is null until the first tap, so the first call to
     * expand_collapse_new takes the loop branch. Every click handler sets it after that call.
     */
    private LinearLayout temp_layout_;
    private ImageView arrow,done_button;
    private Button kg_button,lbs_button;
    private CustomSharedPreference Pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);

        Pref = new CustomSharedPreference(Unit_activity.this);
        String language = Pref.getLanguagekeyvalue("language");
        // The locale is applied before setContentView so the inflated layout picks up strings in
        // the chosen language.
        Utils.setAppLocale(language, Unit_activity.this);

        setContentView(R.layout.activity_unit_activity);

        // Must run after setContentView because it calls findViewById; the listeners below
        // dereference the fields it fills.
        Init();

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

        kg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes User/<uid>/UserProfile/ProfileDetail.weightUnit. requireNonNull throws if
                // no user is signed in, before the local preference is written. The update runs
                // asynchronously and the lines below do not wait for it.
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("UserProfile")
                        .document("ProfileDetail")
                        .update("weightUnit", "KG");

                // "KG" is one of the literals Init matches, so the next visit highlights this
                // button.
                Utils.sharedPreferences_editer(Unit_activity.this).putString("unit_of_measure", "KG").apply();

                unitof_measure_textview.setText(kg_button.getText().toString());
                // Here temp_layout_ already equals this panel when the user opened it by tapping
                // the header, so this call collapses it. Trace: header tap (temp null, loop
                // expands), then KG tap (same panel, visible, collapse).
                expand_collapse_new(unit_measure_expand_layout);
                temp_layout_ = unit_measure_expand_layout;
                kg_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
                lbs_button.setBackgroundColor(getResources().getColor(R.color.transparent));

                kg_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.white));
                lbs_button.setTextColor(ContextCompat.getColor(Unit_activity.this, R.color.black));


            }
        });

        unit_measure_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expand_collapse_new(unit_measure_expand_layout);
                temp_layout_ = unit_measure_expand_layout;
            }
        });
        lbs_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the KG handler, storing "Lbs" both remotely and locally.
                FirebaseFirestore.getInstance()
                        .collection("User")
                        .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                        .collection("UserProfile")
                        .document("ProfileDetail")
                        .update("weightUnit", "Lbs");

                Utils.sharedPreferences_editer(Unit_activity.this).putString("unit_of_measure", "Lbs").apply();

                unitof_measure_textview.setText(lbs_button.getText().toString());
                expand_collapse_new(unit_measure_expand_layout);
                temp_layout_ = unit_measure_expand_layout;
                kg_button.setBackgroundColor(getResources().getColor(R.color.transparent));
                lbs_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));

                kg_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.black));
                lbs_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.white));

            }
        });
    }

    private void Init() {
        unit_measure_layout = findViewById(R.id.unit_measure_layout);
        unit_measure_expand_layout = findViewById(R.id.unit_measure_expand_layout);

        // The stored unit string, compared below against both button labels and fixed literals.
        String weight_unit = Utils.unit_of_measure(Unit_activity.this);

        unitof_measure_textview = findViewById(R.id.unitof_measure_textview);

        arrow = findViewById(R.id.arrow);
        done_button = findViewById(R.id.done_button);
        kg_button = findViewById(R.id.kg_button);
        lbs_button = findViewById(R.id.lbs_button);

        view_list.add(unit_measure_expand_layout);

        // This matches either the button's displayed label, which may be localized, or the literal
        // written by the listeners. A stored "KG" therefore matches even when the label text
        // differs.
        if (weight_unit.equals(kg_button.getText().toString()) || weight_unit.equals("KG")) {
            kg_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
            unitof_measure_textview.setText(getResources().getString(R.string.kg));

            kg_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.white));
            lbs_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.black));

        } else if (weight_unit.equals(lbs_button.getText().toString()) || weight_unit.equals("Lbs")) {
            // Only lbs_button gets the highlight background; kg_button keeps its layout default.
            unitof_measure_textview.setText(getResources().getString(R.string.lb));
            lbs_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));

            lbs_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.white));
            kg_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.black));

        }
        else {
            // Unknown unit: fall back to KG and store it
            kg_button.setBackgroundColor(getResources().getColor(R.color.ios_app_color));
            // Any other stored value is overwritten with "KG", so the next visit takes the first
            // branch. The Firestore profile is not touched here.
            Utils.sharedPreferences_editer(Unit_activity.this).putString("unit_of_measure", "KG").apply();
            unitof_measure_textview.setText(kg_button.getText().toString());

            kg_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.white));
            lbs_button.setTextColor(ContextCompat.getColor(Unit_activity.this,R.color.black));
        }

    }

    /**
     * If the same panel as last time is passed, its visibility flips. Otherwise every panel in
     * view_list is collapsed except the requested one, which is expanded. Trace: temp_layout_
     * null, panel passed, loop expands it; next call with the same panel while visible collapses
     * it.
     */
    private void expand_collapse_new(LinearLayout linearLayout) {
        if (temp_layout_ == linearLayout) {
            if (temp_layout_.getVisibility() == View.VISIBLE) {
                Utils.collapse(temp_layout_);
            } else {
                Utils.expand(temp_layout_);
            }
        } else {
            for (int i = 0; i < view_list.size(); i++) {
                if (linearLayout == view_list.get(i)) {
                    Utils.expand(view_list.get(i));
                } else {
                    Utils.collapse(view_list.get(i));
                }
            }
        }
    }

}
