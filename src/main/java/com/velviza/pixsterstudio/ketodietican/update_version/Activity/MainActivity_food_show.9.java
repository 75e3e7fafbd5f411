package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity_food_show extends AppCompatActivity {

    private App mApp;
    private TextView point_textview;
    private TextView point_textview_sec;
    private TextView net_Carb_textview;
    private TextView calorie_label;
    private TextView sugar_alcholos_textview;
    private ImageButton sugar_alcholos_add_button;
    private String sugar_alcholos_st;
    private TextView diabetic_carb_textview;
    private String diabetic_carbs_st;
    double carb_double = 0;
    double sugar_alcholos = 0;
    double diabetic_carbs = 0;
    double sugar_alcholos_n = 0;
    double diabetic_carbs_n = 0;
    double carb_double_n = 0;
    double fiber_double_n = 0;
    private int position = 0;
    private double serving = 0;
    private String add_source = "M";
    double net_carb = 0;

    /**
     * This parses a "dd/MM/yyyy" string, reformats it as "yyyy-MM-dd'T'HH:mm:ss'Z'" and parses it
     * back. A null input or a parse failure returns null.
     */
    private Date date_changer(String date) {
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // This formatter has no explicit locale, so its output follows the device default, while
        // the parser on the next line is fixed to Locale.US.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date in = null;

        try {
            if (date != null) {
                in = outputFormat.parse(date);
            } else {
                in = null;
            }

            Date out = null;
            if (in != null) {
                out = dateFormat.parse(inputFormat.format(in));
            }

            return out;

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void popup_sugar_alcholos(View view) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sugar_alcholos_popup, null);
        // The final true makes the popup focusable so the EditText can take keyboard input. Both
        // popups fill the screen, with the shadow view behind the content.
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        View shadowView = layout.findViewById(R.id.shadowView);
        shadowView.setVisibility(View.VISIBLE);
        Button ok_button = (Button) layout.findViewById(R.id.ok_button);
        Button cancel_button = (Button) layout.findViewById(R.id.cancel_button);
        EditText sugar_alcholos_edittext = layout.findViewById(R.id.sugar_alcholos_edittext);
        sugar_alcholos_edittext.setText(sugar_alcholos_st);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry or a lone "." is ignored and the popup stays open. Only an
                // accepted value closes it.
                if (Utils.check_null_string(sugar_alcholos_edittext.getText().toString()) && !sugar_alcholos_edittext.getText().toString().equals(".")) {
                    sugar_alcholos_st = sugar_alcholos_edittext.getText().toString();
                    sugar_alcholos = convert_input_string(sugar_alcholos_st);
                    sugar_alcholos_n = convert_input_string(sugar_alcholos_st);
                    sugar_alcholos_textview.setText(sugar_alcholos_st + " g");
                    sugar_alcholos_textview.setVisibility(View.VISIBLE);
                    sugar_alcholos_add_button.setVisibility(View.GONE);
                    // diabetic carbs count only half of the sugar alcohols
                    diabetic_carbs_n = carb_double_n - fiber_double_n - (sugar_alcholos / 2);
                    // A zero or negative result is stored as 0 and the diabetic text view is left
                    // showing its previous value, so only a positive result updates the display.
                    if (diabetic_carbs_n > 0) {
                        diabetic_carbs = carb_double_n - fiber_double_n - (sugar_alcholos / 2);
                        diabetic_carbs_st = String.valueOf(diabetic_carbs);
                        diabetic_carb_textview.setText(String.format("%.1f", (diabetic_carbs_n)) + " g");
                    } else {
                        diabetic_carbs_n = 0;
                    }

                    // Carb type "C" shows total carbs scaled through ser and labels them as carbs.
                    // Every other type shows net carbs.
                    if (Utils.carb_type(MainActivity_food_show.this).equals("C")) {
                        point_textview.setText(String.format("%.1f", (ser(0, carb_double, position, serving))) + "g");
                        point_textview_sec.setText(String.format("%.1f", (ser(0, carb_double, position, serving))) + "g");
                        net_Carb_textview.setText(String.format("%.1f", (ser(0, carb_double, position, serving))) + " g");
                        calorie_label.setText(R.string.carbs);
                    } else {
                        double carbs = carb_double_n;
                        double fiber = fiber_double_n;
                        double sugar_alch = sugar_alcholos;
                        try {
                            if (getIntent().getStringExtra("instruction") == null) {
                                double net_carb;
                                // Restaurant foods keep the stored net_carb field, so the sugar
                                // alcohols just entered do not change what is shown for them.
                                if (add_source.equals("restaurant")) {
                                    net_carb = MainActivity_food_show.this.net_carb;
                                } else {
                                    // Net carbs take the full sugar alcohols off. With 20 carb, 5
                                    // fiber and 6 sugar alcohols this is 9 g, and a negative
                                    // result drops to the ser(0, 0, ...) branch below.
                                    net_carb = carb_double_n - fiber_double_n - sugar_alcholos;
                                }

                                if (net_carb >= 0) {
                                    point_textview.setText(String.format("%.1f", (net_carb)) + "g");
                                    point_textview_sec.setText(String.format("%.1f", (net_carb)) + "g");
                                    net_Carb_textview.setText(String.format("%.1f", (ser(0, net_carb, position, serving))));
                                } else {
                                    point_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                    point_textview_sec.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                    net_Carb_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))));
                                }
                            } else {
                                // A non-null "instruction" extra overrides the computed net carbs.
                                // It is parsed as a double, and a non-numeric value throws, which
                                // lands in the catch below.
                                net_Carb_textview.setText(String.format("%.1f", (ser(0, Double.parseDouble(getIntent().getStringExtra("instruction")), position, serving))));
                                point_textview.setText(String.format("%.1f", (Double.parseDouble(getIntent().getStringExtra("instruction")))) + "g");
                                point_textview_sec.setText(String.format("%.1f", (Double.parseDouble(getIntent().getStringExtra("instruction")))) + "g");
                            }
                        } catch (Exception e) {
                            double net_carb;

                            if (add_source.equals("restaurant")) {
                                net_carb = MainActivity_food_show.this.net_carb;
                            } else {
                                net_carb = carb_double_n - fiber_double_n - sugar_alcholos;
                            }

                            if (net_carb >= 0) {
                                point_textview.setText(String.format("%.1f", (net_carb)) + "g");
                                point_textview_sec.setText(String.format("%.1f", (net_carb)) + "g");
                                net_Carb_textview.setText(String.format("%.1f", (ser(0, net_carb, position, serving))));
                            } else {
                                point_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                point_textview_sec.setText(String.format("%.1f", (ser(0, 0, position, serving))) + "g");
                                net_Carb_textview.setText(String.format("%.1f", (ser(0, 0, position, serving))));
                            }
                        }
                        calorie_label.setText(R.string.net_carbs);
                    }

                    // The popup is dismissed only after every view has been updated, and only on
                    // accepted input.
                    popup.dismiss();
                }
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

    }

    private void popup_detail(View view, int i) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.extra_point_detail_popup, null);
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        View shadowView = layout.findViewById(R.id.shadowView);
        shadowView.setVisibility(View.VISIBLE);
        Button ok_button = (Button) layout.findViewById(R.id.ok_button);
        TextView contain_tv = (TextView) layout.findViewById(R.id.contain_tv);

        // i selects the text: 0 shows two strings joined by a line break, 1 shows a single string,
        // and any other value leaves the view as inflated.
        if (i == 0) {
            set_color(contain_tv, getResources().getString(R.string.parth29), getResources().getString(R.string.parth30));

        } else if (i == 1) {
            contain_tv.setText(R.string.parth28);
        }

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, which normally finishes the activity, so the flag
        // is set on the App object for the next screen to read.
        mApp.setTemp_resume(true);
    }

    /**
     * This marks a food as recent for one meal. If no Recent_food entry has this food_name, the
     * model is tagged and added. Otherwise only the matching meal flag is set to true on the
     * existing entry.
     */
    private void check_avialbale(final String food_name, final Datamodel_Firebase datamodel_firebase, final String type) {
        // With no signed-in user nothing runs, because the query path needs the user's uid.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // limit(1) means at most one existing entry is updated even if several share the name.
            FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                    collection("Recent_food").whereEqualTo("food_name", food_name).limit(1).get().
                    addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                if (task.getResult().size() == 0) {
                                    // This call runs before the null checks below, so it requires
                                    // a non-null datamodel_firebase.
                                    datamodel_firebase.setType(type);
                                    // Both a one-letter code and the full meal name are accepted.
                                    // Any other type adds the entry without a recent flag.
                                    if (type.equals("B") || type.equals("Breakfast")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setBrekfast_recent(true);
                                        }
                                    } else if (type.equals("L") || type.equals("Lunch")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setLunch_recent(true);
                                        }
                                    } else if (type.equals("D") || type.equals("Dinner")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setDinner_recent(true);
                                        }
                                    } else if (type.equals("S") || type.equals("Snack")) {
                                        if (datamodel_firebase != null) {
                                            datamodel_firebase.setSnack_recent(true);
                                        }
                                    }

                                    if (datamodel_firebase != null) {
                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                                                collection("Recent_food").add(datamodel_firebase);
                                    }

                                } else {
                                    for (DocumentSnapshot task_data : task.getResult()) {
                                        // With an unrecognised type this map stays empty, but the
                                        // update call still runs.
                                        Map<String, Object> update = new HashMap<>();
                                        if (type.equals("B") || type.equals("Breakfast")) {
                                            // These keys must match the stored field names
                                            // exactly, including the "brekfast" spelling.
                                            update.put("brekfast_recent", true);
                                        } else if (type.equals("L") || type.equals("Lunch")) {
                                            update.put("lunch_recent", true);
                                        } else if (type.equals("D") || type.equals("Dinner")) {
                                            update.put("dinner_recent", true);
                                        } else if (type.equals("S") || type.equals("Snack")) {
                                            update.put("snack_recent", true);
                                        }

                                        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                                                collection("Recent_food").document(task_data.getId()).update(update);
                                    }

                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        }
    }

    /**
     * This writes a, a newline, then b into the view and returns the resulting text. The two font
     * lookups are not applied to the view.
     */
    private String set_color(TextView textView, String a, String b) {
        ResourcesCompat.getFont(this, R.font.gothambold);
        ResourcesCompat.getFont(this, R.font.gothammedium);

        textView.setText(a + "\n");

        textView.append(b);

        return textView.getText().toString();

    }

}
