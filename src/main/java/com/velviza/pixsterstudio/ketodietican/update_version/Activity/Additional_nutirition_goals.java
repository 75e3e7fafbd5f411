/*
 * Lets the user view and edit a target amount for thirteen extra nutrients, each stored as an int
 * in the preferences returned by Utils.sharedPreferences under the nutrient's display name.
 * onCreate inflates the layout, and Init binds every row and value label and fills the labels
 * through set_value. Each row's click listener then opens dialoug with that nutrient's key and
 * unit. The dialog writes the typed number back through Utils.sharedPreferences_editer and calls
 * set_value again, while the done button only finishes the activity.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

public class Additional_nutirition_goals extends AppCompatActivity {
    private RelativeLayout saturated_fat_lay, polysaturated_fat_lay, monosaturate_fat_lay,
            trans_fat_lay, cholesterol_lay, sodium_lay, potassium_lay, fiber_lay, sugar_lay,
            vitamina_lay, vitaminc_lay, calcium_lay, iron_lay;

    private ImageButton done_button;
    /**
     * Labels that show each stored goal with its unit; set_value rewrites them after every save.
     */
    private TextView s_fat_value,Polyunsaturated_value,monounsaturated_value,trans_value,cholestrol_value,
    sodium_value,potassium_value,fiber_value,sugar_value,vitamina_value,vitaminc_value,calcium_value,iron_value;

    /**
     * Each constant is both the dialog title and the preference key. set_value reads the same keys
     * as literal strings, so renaming a constant without changing its matching literal would make
     * the screen show a different value from the one the dialog saves.
     */
    public final static String saturated_fat_share="Saturated Fat";
    public final static String polyunsaturated_fat_share="Polyunsaturated Fat";
    public final static String monosaturated_fat_share="Monounsaturated Fat";
    public final static String trans_fat_share="Trans Fat";
    public final static String cholesterol_share="Cholesterol";
    public final static String sodium_share="Sodium";
    public final static String potassium_share="Potassium";
    public final static String fiber_share="Fiber";
    public final static String sugars_share="Sugars";
    public final static String vitamina_share="Vitamin A";
    public final static String vitaminc_share="Vitamin C";
    public final static String calcium_share="Calcium";
    public final static String iron_share="Iron";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the light status bar flag on the window's decor view so the status bar icons are
        // drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_nutirition_goals);
        // This call must come before the listeners below are attached, since every view field
        // stays null until Init assigns it.
        Init();

        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saturated_fat_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fats, fiber and sugars use grams; cholesterol, sodium and potassium use
                // milligrams; the last four nutrients use a percentage of daily value. The unit is
                // only a label and is not part of the stored key.
                dialoug(saturated_fat_share,"g");
            }
        });
        polysaturated_fat_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(polyunsaturated_fat_share,"g");
            }
        });
        monosaturate_fat_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(monosaturated_fat_share,"g");
            }
        });
        trans_fat_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(trans_fat_share,"g");
            }
        });
        cholesterol_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(cholesterol_share,"mg");
            }
        });
        sodium_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dialoug(sodium_share,"mg");
            }
        });
        potassium_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(potassium_share,"mg");
            }
        });
        fiber_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(fiber_share,"g");
            }
        });
        sugar_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(sugars_share,"g");
            }
        });
        vitamina_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows "% DV", while set_value appends only "%" to the same stored
                // number.
                dialoug(vitamina_share,"% DV");
            }
        });
        vitaminc_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(vitaminc_share,"% DV");
            }
        });
        calcium_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(calcium_share,"% DV");
            }
        });
        iron_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoug(iron_share,"% DV");
            }
        });
    }

    /**
     * Binds every row and label, then fills the labels from storage, so saved goals are visible as
     * soon as onCreate finishes.
     */
    private void Init() {
        saturated_fat_lay=findViewById(R.id.saturated_fat_lay);
        polysaturated_fat_lay=findViewById(R.id.polysaturated_fat_lay);
        monosaturate_fat_lay=findViewById(R.id.monosaturate_fat_lay);
        trans_fat_lay=findViewById(R.id.trans_fat_lay);
        cholesterol_lay=findViewById(R.id.cholesterol_lay);
        sodium_lay=findViewById(R.id.sodium_lay);
        potassium_lay=findViewById(R.id.potassium_lay);
        fiber_lay=findViewById(R.id.fiber_lay);
        sugar_lay=findViewById(R.id.sugar_lay);
        vitamina_lay=findViewById(R.id.vitamina_lay);
        vitaminc_lay=findViewById(R.id.vitaminc_lay);
        calcium_lay=findViewById(R.id.calcium_lay);
        iron_lay=findViewById(R.id.iron_lay);
        done_button=findViewById(R.id.done_button);

        s_fat_value=findViewById(R.id.s_fat_value);
        Polyunsaturated_value=findViewById(R.id.Polyunsaturated_value);
        monounsaturated_value=findViewById(R.id.monounsaturated_value);
        trans_value=findViewById(R.id.trans_value);
        cholestrol_value=findViewById(R.id.cholestrol_value);
        sodium_value=findViewById(R.id.sodium_value);
        potassium_value=findViewById(R.id.potassium_value);
        fiber_value=findViewById(R.id.fiber_value);
        sugar_value=findViewById(R.id.sugar_value);
        vitamina_value=findViewById(R.id.vitamina_value);
        vitaminc_value=findViewById(R.id.vitaminc_value);
        calcium_value=findViewById(R.id.calcium_value);
        iron_value=findViewById(R.id.iron_value);
        set_value();
    }

    /**
     * Reads each goal fresh from storage, defaulting to 0 when the key was never written, and
     * appends a fixed unit; for example, a stored Sodium of 1500 shows as "1500mg".
     */
    private void set_value() {
        s_fat_value.setText(Utils.sharedPreferences(this).getInt("Saturated Fat",0)+"g");
        Polyunsaturated_value.setText(Utils.sharedPreferences(this).getInt("Polyunsaturated Fat",0)+"g");
        monounsaturated_value.setText(Utils.sharedPreferences(this).getInt("Monounsaturated Fat",0)+"g");
        trans_value.setText(Utils.sharedPreferences(this).getInt("Trans Fat",0)+"g");
        cholestrol_value.setText(Utils.sharedPreferences(this).getInt("Cholesterol",0)+"mg");
        sodium_value.setText(Utils.sharedPreferences(this).getInt("Sodium",0)+"mg");
        potassium_value.setText(Utils.sharedPreferences(this).getInt("Potassium",0)+"mg");
        fiber_value.setText(Utils.sharedPreferences(this).getInt("Fiber",0)+"g");
        sugar_value.setText(Utils.sharedPreferences(this).getInt("Sugars",0)+"g");
        vitamina_value.setText(Utils.sharedPreferences(this).getInt("Vitamin A",0)+"%");
        vitaminc_value.setText(Utils.sharedPreferences(this).getInt("Vitamin C",0)+"%");
        calcium_value.setText(Utils.sharedPreferences(this).getInt("Calcium",0)+"%");
        iron_value.setText(Utils.sharedPreferences(this).getInt("Iron",0)+"%");
    }

    /**
     * Builds a single-use dialog for one nutrient, where nutri_name_get is both the title and the
     * preference key and unit is only shown beside the input.
     */
    private void dialoug(final String nutri_name_get, final String unit) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final AlertDialog alertDialog;
        View mView = getLayoutInflater().inflate(R.layout.alert_label_editor, null);
        alert.setView(mView);
        final TextView nutri_name=mView.findViewById(R.id.nutri_name);
        final EditText nutri_value=mView.findViewById(R.id.nutri_value);
        final TextView nutri_type=mView.findViewById(R.id.nutri_unit);
        final Button cancel_button=mView.findViewById(R.id.cancel_button);
        final Button set_button=mView.findViewById(R.id.set_button);
        nutri_name.setText(nutri_name_get);
        nutri_type.setText(unit);
        // Prefills the input with the stored int, so a goal that was never set shows 0.
        nutri_value.setText(String.valueOf(Utils.sharedPreferences(this).getInt(nutri_name_get,0)));
       // The dialog is created and shown before the button listeners are set; both listeners
       // capture this final reference so they can dismiss it.
       alertDialog= alert.create();
       alertDialog.show();
       cancel_button.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               alertDialog.dismiss();
           }
       });
       set_button.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Saving proceeds only when Utils.check_null_string returns true for the typed
               // text; otherwise the tap does nothing and the dialog stays open.
               if(Utils.check_null_string(nutri_value.getText().toString())){
                   double parsed;
                   try {
                       // A comma is turned into a dot first, so "2,5" parses as 2.5, just as "2.5"
                       // does.
                       parsed = Double.parseDouble(nutri_value.getText().toString().replace(",", "."));
                   } catch (NumberFormatException e) {
                       // Unparseable text such as "abc" leaves the stored value untouched and
                       // keeps the dialog open, with no message to the user.
                       return;
                   }
                   // The cast drops the fraction toward zero, so 2.5 is saved as 2 and -1.9 as -1;
                   // values beyond int range become Integer.MAX_VALUE or Integer.MIN_VALUE.
                   Utils.sharedPreferences_editer(Additional_nutirition_goals.this)
                           .putInt(nutri_name_get,(int)parsed).apply();
                   alertDialog.dismiss();
                   // Refreshes every label, not just the edited one, so this nutrient's row now
                   // shows the saved, truncated number.
                   set_value();
               }
           }
       });

    }
}
