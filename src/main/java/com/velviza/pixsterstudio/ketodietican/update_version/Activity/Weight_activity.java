/*
 * Records a body-weight entry for a chosen date, optionally with a photo, and saves it to
 * Firestore under the signed-in user. The user types a weight in the unit from
 * Utils.unit_of_measure. A text watcher enables the add button only inside a range, and the add
 * click converts the value to both kilograms and pounds. It then either saves at once through
 * add_or_set_weight or first uploads the picked picture through uploadImage, whose download URL
 * feeds add_or_set_weight and set_DashboardWeightData. add_or_set_weight reads the user's whole
 * Weight_data collection to find an entry for the same day, then overwrites it or adds a new one.
 * The shared fields date_is and strtdate must be filled by updateLabel or update_multiple_entery
 * before any save reads them.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_firebase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Screen state lives in fields shared by the listeners. Segment position 0 closes the screen after
 * a save, while any other position resets the form to the previous day for another entry.
 */
public class Weight_activity extends AppCompatActivity {
    /**
     * The day the entry is for. The picker and update_multiple_entery change it, and updateLabel
     * turns it into date_is.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private  EditText kilogram_textview,weight_edittext;
    private  TextView date_edittext;
    /**
     * Both units of the weight being added. The unit the user did not type is derived with a fixed
     * factor in the add click.
     */
    private double weight_kg,weight_lbs;
    private ImageView save_button;
    private SegmentedButtonGroup segmentedButtonGroup;
    /**
     * weight_measure is compared with "Lbs", and any other value is treated as kilograms. date_is
     * holds the selected day as dd/MM/yyyy and is the key used to match and write entries.
     */
    private  String weight_measure,date_is,year_is;
    private  Button add_weight_button;
    private CustomSharedPreference Pref;
    private Datamodel_weight datamodel_weight;
    /**
     * Latest segment choice, read when a save finishes: 0 finishes the screen, anything else keeps
     * it open for another entry.
     */
    private int segmant_position = 0;
    /**
     * date_is parsed back to a Date at midnight of that day. update_multiple_entery steps one day
     * back from it.
     */
    private Date strtdate;
    private Uri image_filePath;
    private RelativeLayout rl_image_se;
    private ImageView iv_showImage;
    private ProgressBar progress_bar;
    /**
     * Full-size bitmap from the picker, compressed for upload. The preview shows a resized copy
     * instead.
     */
    private Bitmap weight_image;
    private CardView card_image;
    /**
     * Reassigned on each uploadImage call before the storage path is built.
     */
    public static FirebaseStorage storage;
    public static StorageReference storageReference;
    private App mApp;
    /**
     * Applies the saved language before setContentView so the layout inflates in that locale. It
     * then binds views, asks for permissions and wires the listeners. Init leaves the add button
     * disabled, and only the text watcher enables it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(this);
        String language = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language,Weight_activity.this);
        Utils.changeStatusBarColor(Weight_activity.this,R.color.ios_app_color);
        setContentView(R.layout.activity_weight_activity);
        Init();
        check_permission(this);
        weight_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the field does not re-run the check, so the button keeps whatever state
                // the last non-empty text gave it.
                if (charSequence.length() != 0) {

                    check_validation(charSequence.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Validates, converts, shows progress and starts the save. The visibility of iv_showImage
        // picks between the photo and no-photo paths.
        add_weight_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // check_value uses wider bounds than check_validation, for example 30 to 272
                    // kilograms against 40 to 260, so a value that enabled the button also passes
                    // here. Text that is not a number makes parseDouble throw, and the outer catch
                    // only logs it.
                    if (weight_edittext.getText().toString() != null && !weight_edittext.getText().toString().equals("")){
                        double kilo_gram  = Double.parseDouble(weight_edittext.getText().toString());
                       boolean value =  check_value(kilo_gram);
                        if (value){
                            try {
                                // The photo counter rises once per accepted add, before the save
                                // runs and whether or not it later succeeds. A failure in the
                                // preference call is ignored.
                                int counter = Pref.getintkeyvalue("weightCounterPhoto");
                                counter = counter + 1;
                                Pref.setintkeyvalue("weightCounterPhoto", counter);
                            }catch (Exception e){

                            }
                            // Example: 150 typed in Lbs gives weight_kg = 150 × 0.453597 =
                            // 68.03955. 70 typed in kilograms gives weight_lbs = 70 × 2.2046 =
                            // 154.322.
                            if (weight_measure.equals("Lbs")) {
                                weight_kg = Double.parseDouble(weight_edittext.getText().toString()) * 0.453597;
                                weight_lbs = Double.parseDouble(weight_edittext.getText().toString());
                            } else {
                                weight_kg = Double.parseDouble(weight_edittext.getText().toString());
                                weight_lbs = Double.parseDouble(weight_edittext.getText().toString()) * 2.2046;
                            }
                            // The Firestore completion callback or an upload failure path hides
                            // this again.
                            progress_bar.setVisibility(View.VISIBLE);

                            // A visible preview means onActivityResult decoded a picture. Without
                            // one, the entry is saved with an empty imgURL and isPhotoAdded false,
                            // and nothing is written to DashboardWeightData.
                            if (iv_showImage.getVisibility() == View.GONE){
                                add_or_set_weight(weight_kg,weight_lbs,segmant_position,"",false);
                            }else {

                                // Uploads the full-size weight_image at JPEG quality 50, not the
                                // 1500-pixel preview.
                                uploadImage(getImageByteData(weight_image),weight_kg,weight_lbs,segmant_position);
                            }
                            // Set as soon as a save starts, regardless of whether it later
                            // succeeds.
                            Pref.setbooleankey("isAddWeightRating",true);
                        }else {
                            Utils.toast_set(Weight_activity.this,"Enter Valid Weight !");
                        }
                    }else {
                        Toast.makeText(Weight_activity.this,"Enter Weight",Toast.LENGTH_LONG).show();
                        Utils.toast_set(Weight_activity.this,"Enter Weight");
                    }

                }catch (Exception e){
                    // Any failure above, including a parse error, is only logged. The screen stays
                    // open.
                    Log.d("keto_measurement", "onClick: add_weight_button exception : "+e.getMessage());
                }


            }
        });

        // Only records the position. It takes effect when a save completes.
        segmentedButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                segmant_position = position;
            }
        });

        // Sets each field to its own current value, which leaves today's date. updateLabel then
        // fills date_is, strtdate and year_is, so a save without opening the picker uses today.
        myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.YEAR,myCalendar.get(Calendar.YEAR));
        myCalendar.set(Calendar.MONTH,myCalendar.get(Calendar.MONTH));
        myCalendar.set(Calendar.DATE,myCalendar.get(Calendar.DATE));
        updateLabel();
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
        final DatePickerDialog.OnDateSetListener date_get = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DATE, dayOfMonth);

                updateLabel();
            }

        };

        date_edittext .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the currently selected day, not always today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(Weight_activity.this, date_get,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so future days cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());


                datePickerDialog.show();
            }
        });


        // Closes the screen without saving whatever is typed. Saving happens only through
        // add_weight_button.
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismissKeyboard(Weight_activity.this);
                    finish();
            }
        });

        // Opens a content chooser for images. Request code 999 is the one onActivityResult checks.
        card_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                                        Intent intent = new Intent();
                                        intent.setType("image/*");
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        startActivityForResult(Intent.createChooser(intent,"Select Picture"),999);
                }catch (Exception e){
                    Log.d("keto_measurement", "onClick: Exception :"+e.getMessage());
                }
            }
       });
    }

    /**
     * Binds the views and starts the add button dimmed to half opacity and not clickable, the same
     * state check_validation uses for out-of-range input.
     */
    private void Init() {
        mApp = (App) getApplication();
         kilogram_textview = (EditText)findViewById(R.id.kilogram);
         weight_edittext = (EditText)findViewById(R.id.weight_edittext);
         date_edittext = (TextView) findViewById(R.id.date_eiditeext);
         save_button = (ImageView)findViewById(R.id.done_button);
         segmentedButtonGroup = (SegmentedButtonGroup)findViewById(R.id.segmentedButtonGroup);

        add_weight_button= (Button)findViewById(R.id.add_weight_button);
        card_image= (CardView)findViewById(R.id.card_image);
        iv_showImage= (ImageView)findViewById(R.id.iv_showImage);
        rl_image_se= (RelativeLayout)findViewById(R.id.rl_image_se);
        progress_bar= (ProgressBar)findViewById(R.id.progress_bar);
        add_weight_button.setAlpha((float) 0.5);
        add_weight_button.setClickable(false);

        // Must run before the watcher or the add click, since both compare weight_measure with
        // "Lbs".
        weight_measure = Utils.unit_of_measure(this);
        kilogram_textview.setText(weight_measure);
    }


    /**
     * Enables the add button only for 88 to 573 in Lbs, or 40 to 260 otherwise. Typing 150 in Lbs
     * one key at a time disables the button at 1 and 15 and enables it at 150. An exception from
     * convert_input_string is swallowed and leaves the button as it was.
     */
    private void check_validation(String charSequence) {
        try {
            if (weight_measure.equals("Lbs")) {
                if (Utils.convert_input_string(charSequence.toString()) >= 88.0 && Utils.convert_input_string(charSequence.toString()) <= 573.0) {
                    add_weight_button.setAlpha(1);
                    add_weight_button.setClickable(true);
                } else {
                    add_weight_button.setAlpha((float) 0.5);
                    add_weight_button.setClickable(false);
                }

            } else {
                if (Utils.convert_input_string(charSequence.toString()) >= 40.0 && Utils.convert_input_string(charSequence.toString()) <= 260.0) {
                    add_weight_button.setAlpha(1);
                    add_weight_button.setClickable(true);
                } else {
                    add_weight_button.setAlpha((float) 0.5);
                    add_weight_button.setClickable(false);
                }

            }


        }catch (Exception e){}
    }

    /**
     * Formats myCalendar as dd/MM/yyyy for both the label and date_is. Parsing that string back
     * into strtdate drops the time of day myCalendar carried, leaving midnight in the default time
     * zone. Locale.US keeps the digits in the form date_changer expects.
     */
    private void updateLabel() {


        try {
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            String myFormat1 = "yyyy";
            SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);

            date_edittext.setText(sdf.format(myCalendar.getTime()));
            date_is = sdf.format(myCalendar.getTime());

            try {
                strtdate = sdf.parse(date_is);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Four-digit year of the selected day.
            year_is = sdf1.format(myCalendar.getTime());
        }catch (Exception e){

        }

    }

    /**
     * Resets the form for the next entry in multi-entry mode and moves the selected day one day
     * before strtdate. Calendar.add rolls across months, so the 1st of a month becomes the last
     * day of the month before.
     */
    private void update_multiple_entery() {


        // Clearing the text does not re-run check_validation, which skips empty text, so the
        // button is dimmed here directly.
        weight_edittext.setText("");
        kilogram_textview.setText(weight_measure);
        add_weight_button.setClickable(false);
        add_weight_button.setAlpha((float) 0.5);

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        String myFormat1 = "yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);
        // Move back one day so the next entry goes to the previous date
        myCalendar.setTime(strtdate);
        // myCalendar is reset from strtdate first, so the step is taken from midnight of the last
        // saved day rather than from any time the picker left.
        myCalendar.add(Calendar.DATE, -1);
        date_edittext.setText(sdf.format(myCalendar.getTime()));
        date_is = sdf.format(myCalendar.getTime());
        // Hiding the preview sends the next add down the no-photo path, since that choice depends
        // only on iv_showImage visibility.
        iv_showImage.setVisibility(View.GONE);
        rl_image_se.setVisibility(View.VISIBLE);
        weight_image = null;

        try {
            // strtdate must track date_is so the next call to this method steps back from the
            // newly shown day.
            strtdate = sdf.parse(date_is);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard only when some view holds focus, using the window token of that
     * focused view.
     */
    public  void dismissKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (null != activity.getCurrentFocus()) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The parameter is in whichever unit is shown: 60 to 600 for Lbs, otherwise 30 to 272.
     */
    private boolean check_value(double kilo_gram) {

        boolean isBetween = true;
        if (weight_measure.equals("Lbs")){
            isBetween = Utils.isBetween_double(kilo_gram,60,600);
        }else {
            isBetween = Utils.isBetween_double(kilo_gram,30,272);
        }

        return isBetween;
    }



    /**
     * Reads all of the user's Weight_data documents, then, inside the callback, matches the
     * selected day, updates the profile when the day is today, and sets or adds the entry. It also
     * updates the milestone preferences and either finishes or resets the form. The callback reads
     * the parameters, not the fields of the same names. No listener is attached to the writes, so
     * finish or the reset follows without waiting for them.
     */
    private void add_or_set_weight(Double weight_kg, Double weight_lbs,int segmant_position,String photo_url,boolean is_photo_upload) {

        try {

            CollectionReference documentReference = FirebaseFirestore.getInstance().collection("User");
            // requireNonNull throws when nobody is signed in. The outer catch then only hides the
            // progress bar.
            documentReference.document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid()).collection("Weight_data").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            try {
                                progress_bar.setVisibility(View.GONE);
                            // No write happens unless the Weight_data query succeeds; a failed
                            // query only hides the progress bar.
                            if (task.isSuccessful()) {
                                    ArrayList<Datamodel_weight_firebase> temp_obj = new ArrayList<Datamodel_weight_firebase>();
                                    int temp = -1;
                                    // An empty collection leaves temp at -1, so a new document is
                                    // added.
                                    if (!task.getResult().getDocuments().isEmpty()) {
                                        for (DocumentSnapshot document : task.getResult()) {

                                            Datamodel_weight_firebase weight_firebase = new Datamodel_weight_firebase();
                                            // Documents without a Date field are skipped and can
                                            // never be matched.
                                            if (document.get("Date") != null){
                                                Date date_is_convert;
                                                try {
                                                    Object rawData = document.get("Date");
                                                    // Date may be stored as text in the long format
                                                    // date_changer_date_latest reads, or as a Firestore
                                                    // Timestamp. If the text does not parse, or both
                                                    // Timestamp casts fail, the entry's date becomes the
                                                    // current time.
                                                    if(rawData instanceof String) {
                                                        date_is_convert = date_changer_date_latest(String.valueOf(rawData));
                                                        if (date_is_convert == null) { date_is_convert = new Date(); }
                                                    } else {
                                                        try {
                                                            date_is_convert = ((Timestamp) (Object) document.getDate("Date")).toDate();
                                                        }catch (Exception e){
                                                            try {
                                                                date_is_convert = ((Timestamp) document.get("Date")).toDate();
                                                            }catch (Exception e1){
                                                                date_is_convert = new Date();
                                                            }
                                                        }
                                                    }
                                                }catch (Exception e){
                                                    date_is_convert = new Date();
                                                }

                                                if (document.get("BMR") != null){
                                                    weight_firebase.setBMR(Double.parseDouble(document.get("BMR").toString()));
                                                }
                                                weight_firebase.setDate(date_is_convert);
                                                // Two spellings of the weight keys are read.
                                                // set_DashboardWeightData writes weight_Kg and
                                                // weight_Lb, and this method writes weight_kg and
                                                // weight_lbs. The capitalized key wins when both
                                                // exist, and a document with neither throws into the
                                                // catch at the end.
                                                if (document.get("weight_Kg") != null) {
                                                    weight_firebase.setWeight_kg(Double.parseDouble(document.get("weight_Kg").toString()));
                                                }else {
                                                    weight_firebase.setWeight_kg(Double.parseDouble(document.get("weight_kg").toString()));
                                                }
                                                if (document.get("weight_Lb") != null) {

                                                    weight_firebase.setWeight_lbs(Double.parseDouble(document.get("weight_Lb").toString()));
                                                }else {
                                                    weight_firebase.setWeight_lbs(Double.parseDouble(document.get("weight_lbs").toString()));
                                                }

                                                weight_firebase.setId(document.getId());
                                                temp_obj.add(weight_firebase);
                                            }


                                        }
                                        // Compares each entry's Date with midnight of the selected
                                        // day. Date.equals compares exact milliseconds, so only
                                        // entries stored at exactly that instant match, and the
                                        // first match wins.
                                        for (int i = 0; i < temp_obj.size(); i++) {
                                            Date  date_is_converte = temp_obj.get(i).getDate();
                                            if (date_is_converte.equals(date_changer(date_is))){
                                                temp = i;
                                                break;
                                            }
                                        }

                                    }

                                    // This format uses Locale.US, the same as date_is, so the two
                                    // strings compare digit for digit.
                                    String cuttent_date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());


                                    // Only an entry for today updates the Weight_new preferences
                                    // and the profile's current weight fields. Back-dated entries
                                    // leave them as they were.
                                    if (date_is.equals(cuttent_date)) {
                                        SharedPreferences.Editor editor_weight = Utils.sharedPreferences_editer(Weight_activity.this);
                                        editor_weight.putString("Weight_new", String.valueOf(weight_kg)).commit();
                                        SharedPreferences.Editor editor_weight_lb = Utils.sharedPreferences_editer(Weight_activity.this);
                                        editor_weight_lb.putString("Weight_new_lb", String.valueOf(weight_lbs)).apply();
                                        FirebaseFirestore.getInstance().collection("User")
                                                .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                                                .collection("UserProfile")
                                                .document("ProfileDetail")
                                                .update("currentWeightInKg", weight_kg);

                                        FirebaseFirestore.getInstance().collection("User")
                                                .document(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                                                .collection("UserProfile")
                                                .document("ProfileDetail")
                                                .update("currentWeightInLb", weight_lbs);
                                    }
                                    // set replaces the whole matched document, so fields this map
                                    // lacks, such as BMR or the capitalized weight keys, are
                                    // dropped from it.
                                    if (temp != -1) {

                                        Map<String, Object> docData1 = new HashMap<>();
                                        docData1.put("Date", date_changer(date_is));
                                        docData1.put("weight_kg", weight_kg);
                                        docData1.put("weight_lbs", weight_lbs);
                                        docData1.put("isPhotoAdded", is_photo_upload);
                                        docData1.put("imgURL", photo_url);
                                        FirebaseFirestore.getInstance().collection("User")
                                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("Weight_data")
                                                .document(temp_obj.get(temp).getId())
                                                .set(docData1);
                                    } else {

                                        Map<String, Object> docData1 = new HashMap<>();
                                        docData1.put("Date", date_changer(date_is));
                                        docData1.put("weight_kg", weight_kg);
                                        docData1.put("weight_lbs", weight_lbs);

                                        docData1.put("isPhotoAdded", is_photo_upload);
                                        docData1.put("imgURL", photo_url);
                                        FirebaseFirestore.getInstance().collection("User")
                                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                                .collection("Weight_data")
                                                .add(docData1);

                                    }

                                    // If the entry's day is before the stored milestone day, both
                                    // the milestone weight and its date are replaced. If it is the
                                    // same day, only the weight is replaced. Any failure in
                                    // reading or comparing the stored date, such as a null from
                                    // date_changer, is only logged, and the save continues.
                                    try {
                                        String get_date = Pref.getkeyvalue("milestone_weight_date");
                                        Date milestone_date = date_changer(get_date);
                                        Date date_is_on = date_changer(date_is);
                                        boolean is_before = date_is_on.before(milestone_date);

                                        if (is_before){
                                            // The milestone is always stored in kilograms,
                                            // whatever unit was typed.
                                            Pref.setkeyvalue("milestone_weight",String.valueOf(weight_kg));
                                            Pref.setkeyvalue("milestone_weight_date",String.valueOf(date_is));
                                        }else {

                                            if (date_is_on.equals(milestone_date)){
                                                Pref.setkeyvalue("milestone_weight",String.valueOf(weight_kg));
                                            }


                                        }

                                    }catch (Exception e){
                                        Log.d("keto_measurement", "onComplete: Exception : Error :"+e.getMessage());
                                    }

                                    // Position 0 closes the screen. Any other position keeps it
                                    // open on the previous day.
                                    if (segmant_position == 0) {
                                        finish();
                                    } else {
                                        update_multiple_entery();
                                    }
                            }
                            }catch (Exception e){
                                // A failure while processing, such as a document lacking both
                                // weight key spellings, closes the screen. Writes already issued
                                // before the failure are not undone.
                                Log.d("keto_measurement", "onComplete: "+e.getMessage());
                                progress_bar.setVisibility(View.GONE);
                                finish();
                            }

                        }
                    });

        } catch (Exception e) {
            // Reached only by synchronous failures before the query is sent, such as having no
            // signed-in user.
            progress_bar.setVisibility(View.GONE);
        }




    }

    /**
     * Turns dd/MM/yyyy text into a Date at midnight in the default time zone. It formats that Date
     * with the ISO-like pattern and parses it back, which keeps the same instant because the Z is
     * quoted literal text. It returns null when the text does not match. Default leniency lets
     * out-of-range fields roll over, so a day of 32 moves into the next month.
     */
    private Date date_changer(String date_is) {
        Date date_is_convert = null;
        String oldFormat = "dd/MM/yyyy";
        DateFormat old_source_format = new SimpleDateFormat(oldFormat, Locale.US);

        String newFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        // This formatter and the next one both use Locale.US, so the second parse reads what the
        // first one writes.
        DateFormat target_format = new SimpleDateFormat(newFormat, Locale.US);


        String myFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        try {
            Date date = old_source_format.parse(date_is);

            String convert_date_1 = target_format.format(date);

            date_is_convert = sdf.parse(convert_date_1);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_is_convert;
    }


    /**
     * Reads text with a full English month name, a day, a comma and a year, followed by a quoted
     * suffix that must match character for character. Because that suffix is literal, the
     * resulting time is midnight in the device's default zone. Any other suffix fails the parse
     * and returns null, which the caller replaces with the current time.
     */
    private Date date_changer_date_latest(String date_is) {
        Date date_is_convert = null;
        String oldFormat = "MMMM dd,yyyy 'at 12:00:00 AM UTC+5:30'";
        DateFormat old_source_format = new SimpleDateFormat(oldFormat, Locale.US);

        String newFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        DateFormat target_format = new SimpleDateFormat(newFormat, Locale.US);


        String myFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        try {
            Date date = old_source_format.parse(date_is);
            String convert_date_1=null;
            if (date!=null) {
                convert_date_1 = target_format.format(date);
            }
            if(convert_date_1!=null) {
                date_is_convert = sdf.parse(convert_date_1);
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_is_convert;
    }


    /**
     * Acts only on request 999 with non-null data. The full bitmap goes into weight_image for
     * upload while the resized copy is shown. iv_showImage being visible is what later tells the
     * add click that a photo exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 999 && data != null) {
            try {

                image_filePath = data.getData();
                try {
                    weight_image = MediaStore.Images.Media.getBitmap(getContentResolver(),image_filePath);
                    Bitmap resize_bitmap = resize_bitmap(weight_image);
                    iv_showImage.setImageBitmap(resize_bitmap);
                    iv_showImage.setVisibility(View.VISIBLE);
                    rl_image_se.setVisibility(View.GONE);
                }catch (Exception e){
                    // On a decode failure the preview is hidden, so a following add saves without
                    // a photo even if weight_image kept an earlier picture.
                    iv_showImage.setVisibility(View.GONE);
                    rl_image_se.setVisibility(View.VISIBLE);
                    Log.d("keto_measurement", "onActivityResult: first Exception : "+e.getMessage());
                }
            }catch (Exception e){
                iv_showImage.setVisibility(View.GONE);
                rl_image_se.setVisibility(View.VISIBLE);
                Log.d("keto_measurement", "onActivityResult: final Exception : "+e.getMessage());
            }
        }
    }

    /**
     * Caps the longer side at 1500 pixels, keeping the aspect ratio with integer division. For
     * 4000 wide by 3000 high, the height step gives 2000 by 1500, and the width step then gives
     * 1500 by 1125. For 3000 by 4000, only the height step applies and gives 1125 by 1500.
     */
    public Bitmap resize_bitmap(Bitmap previewFrame) {


        int w = previewFrame.getWidth();
        int h = previewFrame.getHeight();
        int resize = 1500;
        if (h>resize) {
            w = w*resize/h;
            h = resize;
        }
        if (w>resize) {
            h = h*resize/w;
            w = resize;
        }
        // getCompressedBitmap takes the height before the width.
        Bitmap get_bitmap = Utils.getCompressedBitmap(previewFrame,h,w);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Round-trips through JPEG at quality 100, so the returned bitmap is a fresh decode of the
        // compressed bytes.
        get_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Bitmap out = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
        return out;
    }

    /**
     * Encodes the given bitmap as JPEG at quality 50. The result is what uploadImage stores.
     */
    public byte[] getImageByteData(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] imageInByte = stream.toByteArray();
        return imageInByte;
    }





    /**
     * Uploads the bytes to Firebase Storage and chains a download-URL request onto the upload
     * task. Only when that URL arrives are both Firestore writes made. Without a connection, or on
     * any upload failure, the progress bar is hidden and nothing is saved, leaving the screen
     * open.
     */
    public void uploadImage(byte[] imageInByte, Double weight_kg, Double weight_lbs,int segmant_position) {

        if (Utils.isConnected(this)) {
            try {
                //Firebase
                storage = FirebaseStorage.getInstance();
                storageReference = storage.getReference();

                // The object name comes from create_UniqueID, the current time to the second,
                // under a per-user WeightData folder.
                final StorageReference ref = storageReference.child(FirebaseAuth.getInstance().getCurrentUser().getUid()+"/WeightData/" +  create_UniqueID());
                UploadTask uploadTask = ref.putBytes(imageInByte);


                Task<Uri> uriTask = uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot1) {
                        double progress = (100.0 * taskSnapshot1.getBytesTransferred()) / taskSnapshot1.getTotalByteCount();
                    }
                }).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // Rethrowing makes uriTask fail with the upload's own error, so the
                        // completion listener below sees it.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return ref.getDownloadUrl();
                    }
                });

                uriTask.addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            String post_image_url = task.getResult().toString();

                            
                            Log.d("keto_measurement", "onComplete:addOnCompleteListener post_image_url : "+post_image_url);
                            // Only the photo path also writes the DashboardWeightData copy.
                            add_or_set_weight(weight_kg,weight_lbs,segmant_position,post_image_url,true);
                            set_DashboardWeightData(weight_kg,weight_lbs,segmant_position,post_image_url,true);
                        } else {

                            // The typed weight and the picked photo remain, so the user can press
                            // add again.
                            progress_bar.setVisibility(View.GONE);
                            Log.d("keto_measurement", "onComplete:addOnCompleteListener else "+task.getException().getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                progress_bar.setVisibility(View.GONE);
                Log.d("keto_measurement", "uploadImage: Exception :"+e.getMessage());
            }
        }else
            {
            progress_bar.setVisibility(View.GONE);
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes the entry to a per-user DashboardWeightData collection, keyed by the selected day as
     * dd-MM-yyyy, so set replaces any earlier document for that day. It uses the capitalized
     * weight keys and always stores isPhotoAdded true. Any failure, including a null from
     * date_changer, is swallowed.
     */
    private void set_DashboardWeightData(Double weight_kg, Double weight_lbs,int segmant_position,String photo_url,boolean is_photo_upload) {
        try{
            String date_is_convert = new SimpleDateFormat("dd-MM-yyyy").format(date_changer(date_is));
            Map<String, Object> docData1 = new HashMap<>();

            docData1.put("Date", date_changer(date_is));
            docData1.put("weight_Kg",weight_kg );
            docData1.put("weight_Lb",weight_lbs);
            docData1.put("isPhotoAdded",true);
            docData1.put("imgURL",photo_url);
            FirebaseFirestore.getInstance().collection("DashboardWeightData")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("Weight_data")
                    .document(date_is_convert)
                    .set(docData1);
        }catch (Exception e){

        }
    }

    /**
     * The current time as ddMMyyyyHHmmss in the default locale, unique only down to the second.
     */
    public static String create_UniqueID() {

        String dateFormat = (new SimpleDateFormat("ddMMyyyyHHmmss")).format(new Date());


        return dateFormat;
    }


    /**
     * If any one of the three permissions is missing, all of them are requested together with
     * request code 1.
     */
    public void check_permission(Activity context){
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if(!hasPermissions(context, PERMISSIONS)){
            ActivityCompat.requestPermissions(context, PERMISSIONS, 1);
        }

    }
    /**
     * Returns false at the first permission not granted. A null or empty list counts as all
     * granted.
     */
    public boolean hasPermissions(Activity context, String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
