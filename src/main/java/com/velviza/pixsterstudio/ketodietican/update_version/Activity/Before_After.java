/*
 * Shows a before-and-after progress screen: the user's earliest logged weight and date from
 * Firestore beside the current weight from shared preferences, with a message chosen by the stored
 * goal, plus two photo slots filled from the system picker. The share button is enabled only while
 * both slots hold an image, and every change to a slot re-runs checkValidation_image. Sharing
 * hides the close icons, captures the main layout as a bitmap, writes it as a PNG for a share
 * chooser, then uploads a JPEG copy to Firebase Storage. A successful upload starts a chain of
 * Firestore calls: add a record with the download URL, count all records, then overwrite a summary
 * document with that count.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_firebase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Before_After extends AppCompatActivity {
    private Context context;
    /**
     * Holds the one-time flag that limits the in-app review request to the first share.
     */
    private CustomSharedPreference Pref;
    private TextView date_start, weight_start, date_current, weight_current, beforeafter_result;
    private ImageView before_image, after_image, arrow, before_image_hint, after_image_hint,
            before_close, after_close;
    private Button share_button;

    private RelativeLayout rl_before_image, rl_after_image;
    /**
     * Rebuilt on each successful weight query, so it holds at most one entry because that query is
     * limited to the earliest record.
     */
    private List<Datamodel_weight_firebase> weight_list = new ArrayList<>();

    private App mApp;
    /**
     * Full-size bitmaps last decoded from the picker for each slot. The views show resized copies,
     * and clearing a slot empties only the view, not these fields.
     */
    private Bitmap bitmap_before, bitmap_after;
    private Uri image_filePath;
    /**
     * 0 for the before slot and 1 for the after slot. It is set by the slot's click listener just
     * before the picker opens and read in onActivityResult to decide which slot gets the result.
     */
    private int imageType;
    /**
     * Static, so one value is shared across instances of this activity; it is reassigned on every
     * upload.
     */
    public static FirebaseStorage storage;
    public static StorageReference storageReference;

    /**
     * Lets the first focus change pass untouched, so close-icon visibility is managed only for
     * later changes, such as the share chooser opening and closing.
     */
    private boolean isFirst = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar flag and the status bar color are applied before super.onCreate;
        // the color call is guarded to API 21 and up.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.Setting_Back_Color));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_after);
        // Order matters: initialization sets context and Pref used by the listeners, and findView
        // must fill the view fields before setData attaches listeners to them. The permission
        // request is asynchronous, so setup continues without waiting for the user's answer.
        initialization();
        check_permission(Before_After.this);
        findView();
        setData();
    }

    private void initialization() {
        try {
            // context is passed to Utils, toasts and drawable lookups throughout, so it must be
            // set before any of them run.
            context = Before_After.this;
            mApp = (App) Before_After.this.getApplicationContext();
            Pref = new CustomSharedPreference(Before_After.this);
        } catch (Exception e) {
            Log.d("keto_measurement", "initialization : Exception : "+e.getMessage());
        }
    }

    private void findView() {
        try {
            // A missing id yields null here; the failure then surfaces as an exception inside
            // setData's try, which skips the rest of that setup.
            date_start = (TextView) findViewById(R.id.date_start);
            weight_start = (TextView) findViewById(R.id.weight_start);
            date_current = (TextView) findViewById(R.id.date_current);
            weight_current = (TextView) findViewById(R.id.weight_current);
            beforeafter_result = (TextView) findViewById(R.id.beforeafter_result);
            before_image = (ImageView) findViewById(R.id.before_image);
            after_image = (ImageView) findViewById(R.id.after_image);
            share_button = (Button) findViewById(R.id.share_button);
            arrow = (ImageView) findViewById(R.id.arrow);
            rl_before_image = (RelativeLayout) findViewById(R.id.rl_before_image);
            rl_after_image = (RelativeLayout) findViewById(R.id.rl_after_image);
            before_image_hint = (ImageView) findViewById(R.id.before_image_hint);
            after_image_hint = (ImageView) findViewById(R.id.after_image_hint);
            before_close = (ImageView) findViewById(R.id.before_close);
            after_close = (ImageView) findViewById(R.id.after_close);
        } catch (Exception e) {
            Log.d("keto_measurement", "findView: Exception : "+e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks both slots each time the screen returns to the foreground, so the share button
        // always matches the images shown, including after the picker closes.
        checkValidation_image();
    }

    private void setData() {
        try {
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Before_After.this.finish();
                }
            });
            rl_before_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the before slot as the target for the next picker result.
                    imageType = 0;
                    call_gallery();
                }
            });
            rl_after_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the after slot as the target for the next picker result.
                    imageType = 1;
                    call_gallery();
                }
            });
            before_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Showing the hint and dropping the drawable makes the slot empty again,
                        // so the check below disables sharing.
                        before_image_hint.setVisibility(View.VISIBLE);
                        before_image.setImageDrawable(null);
                        before_close.setVisibility(View.GONE);
                        checkValidation_image();
                    }catch (Exception e){
                        Log.d("keto_measurement", "onClick:  before_close Exception :"+e.getMessage());
                    }

                }
            });
            after_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same reset for the after slot; bitmap_after keeps its old bitmap, but
                        // only the view's drawable counts for validation.
                        after_image_hint.setVisibility(View.VISIBLE);
                        after_image.setImageDrawable(null);
                        after_close.setVisibility(View.GONE);
                        checkValidation_image();
                    }catch (Exception e){
                        Log.d("keto_measurement", "onClick:  after_close Exception :"+e.getMessage());
                    }
                }
            });
            share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing starts before the review check, so the chooser opens even if the
                    // preference code below throws.
                    share_image_to_app();

                    try {
                        Log.d("keto_measurement", "onClick: isShowShareRate  call :"+Pref.getbooleankey("isShowShareRate"));
                        // The flag is stored before inAppReview is called, so the review is
                        // requested at most once for as long as these preferences persist, whether
                        // or not the review succeeds.
                        if (!Pref.getbooleankey("isShowShareRate")){
                              Log.d("keto_measurement", "onClick: isShowShareRate :");
                              Pref.setbooleankey("isShowShareRate",true);

                              Utils.inAppReview(Before_After.this, context);


                        }
                    }catch (Exception e){
                        Log.d("keto_measurement", "onClick: Exception :"+e.getMessage());
                    }

                }
            });

            // Runs last and returns at once; the start labels and result message are filled later,
            // when the Firestore query completes.
            set_Weight_data();
        } catch (Exception e) {
            Log.d("keto_measurement", "setData: Exception : "+e.getMessage());
        }
    }

    private void set_Weight_data() {
        // Reads the signed-in user's Weight_data ordered by Date ascending with limit 1, so only
        // the earliest record comes back. With no signed-in user, getCurrentUser returns null and
        // the resulting exception is caught by setData's try.
        FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("Weight_data")
                .orderBy("Date", Query.Direction.ASCENDING).limit(1)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed or empty query leaves the start date, start weight and result
                        // message as they were in the layout.
                        if (task.isSuccessful()) {
                            if (task.getResult().size() != 0) {
                                weight_list = new ArrayList<>();
                                for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                    Datamodel_weight_firebase weight_obj = new Datamodel_weight_firebase();
                                    Date dateee;
                                    Object object = documentSnapshot.get("Date");
                                    // Date may be stored as text, parsed by
                                    // date_changer_date_latest and possibly null, or as a
                                    // Firestore Timestamp. Any other type fails the cast inside
                                    // this callback.
                                    if (object instanceof String) {
                                        String dateString = String.valueOf(object);
                                        dateee = date_changer_date_latest(dateString);
                                    } else {
                                        dateee = ((Timestamp) object).toDate();
                                    }

                                    // BMR is optional and is left unset when the field is absent.
                                    if(documentSnapshot.get("BMR")!=null){
                                        weight_obj.setBMR(Double.parseDouble(documentSnapshot.get("BMR").toString()));
                                    }

                                    weight_obj.setDate(dateee);
                                    // Records use either weight_Kg or weight_kg. The capitalised
                                    // name wins when present, and if neither exists the null
                                    // toString throws.
                                    if (documentSnapshot.get("weight_Kg") != null) {
                                        weight_obj.setWeight_kg(Double.parseDouble(documentSnapshot.get("weight_Kg").toString()));
                                    } else {
                                        weight_obj.setWeight_kg(Double.parseDouble(documentSnapshot.get("weight_kg").toString()));
                                    }

                                    // Same fallback for pounds, between weight_Lb and weight_lbs.
                                    if (documentSnapshot.get("weight_Lb") != null) {
                                        weight_obj.setWeight_lbs(Double.parseDouble(documentSnapshot.get("weight_Lb").toString()));
                                    } else {
                                        weight_obj.setWeight_lbs(Double.parseDouble(documentSnapshot.get("weight_lbs").toString()));
                                    }
                                    weight_obj.setId(documentSnapshot.getId());
                                    weight_list.add(weight_obj);
                                }
                                // setWeight receives a list of exactly one record here, because
                                // this point is reached only for a non-empty result of the limit-1
                                // query.
                                setWeight(weight_list);
                            }
                        }
                    }
                });
    }

    /**
     * Accepts only text with a full English month name, day, comma, year and then exactly the
     * quoted suffix. Any other text throws ParseException, and null is returned. The parsed local
     * midnight is then formatted with the second pattern and parsed back with the third. Both
     * patterns use the device default zone and treat Z as a plain letter, so the round trip keeps
     * that same local midnight. Locale.US keeps English month names on devices set to other
     * languages.
     */
    private Date date_changer_date_latest(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd,yyyy 'at 12:00:00 AM UTC+5:30'", Locale.US);
        SimpleDateFormat sdf_UT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        SimpleDateFormat sdf_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        try {
            Date date = sdf.parse(dateString);
            String dddd = null;
            if (date != null) {
                dddd = sdf_UT.format(date);
            }
            if (dddd != null) {
                return sdf_UTC.parse(dddd);
            } else {
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setWeight(List<Datamodel_weight_firebase> list) {
        try {
            Date date = new Date();

            // One pattern, in the default locale, serves both the start and current date labels.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = simpleDateFormat.format(date);

            date_current.setText(formattedDate);

            // Weight_new must parse as a double. The default "" throws NumberFormatException, and
            // the catch at the end then skips the start labels and message, leaving only today's
            // date set.
            Double new_weight_kg =  Double.parseDouble(Utils.sharedPreferences(context).getString("Weight_new", ""));

            // The unit picks which stored value is shown and compared. In the LB branch
            // new_weight_kg holds the Weight_new_lb value, matching the lb start weight chosen
            // below, so the difference is always taken in one unit.
            if (Utils.unit_of_measure(context).equals("KG")) {
                // Commas are replaced before parsing because the stored text may use a comma
                // separator. %.1f without a locale then prints the separator of the device locale.
                weight_current.setText(String.format("%.1f", Double.parseDouble(Utils.sharedPreferences(context).getString("Weight_new", "").replace(",", ".")))+" " + getString(R.string.kg));
                new_weight_kg = Double.parseDouble(Utils.sharedPreferences(context).getString("Weight_new", ""));

            } else {
                Double new_weight_lbs =  Double.parseDouble(Utils.sharedPreferences(context).getString("Weight_new_lb", ""));
                weight_current.setText(String.format("%.1f", new_weight_lbs)+" " + getString(R.string.lb));
                new_weight_kg = Double.parseDouble(Utils.sharedPreferences(context).getString("Weight_new_lb", ""));
            }
            double old_weight = 0;
            if (list != null) {
                if (list.size() != 0) {
                    if (Utils.unit_of_measure(context).equals("KG")) {
                        // The start weight is rounded to one decimal before subtracting, e.g.
                        // 72.46 becomes 72.5, so the result matches what is shown in weight_start;
                        // the rounding is formatted with Locale.US so the parse works in any locale.
                        old_weight = Double.parseDouble(String.format(Locale.US, "%.1f", (list.get(0).getWeight_kg())));
                        // The label shows the same one-decimal value as old_weight, reformatted in
                        // the default locale so its separator follows the device.
                        String oldWeight_kg = String.format("%.1f", Double.parseDouble(String.valueOf(Double.parseDouble(String.format(Locale.US, "%.1f", (list.get(0).getWeight_kg())))).replace(",", ".")));
                        weight_start.setText(oldWeight_kg +" "+ getString(R.string.kg));
                    } else {
                        // Pounds take the same one-decimal rounding as kilograms, for example
                        // 159.86 becomes 159.9.
                        old_weight = Double.parseDouble(String.format(Locale.US, "%.1f", (list.get(0).getWeight_lbs())));
                        String oldWeight_lbs = String.format("%.1f", Double.parseDouble(String.valueOf(Double.parseDouble(String.format(Locale.US, "%.1f", (list.get(0).getWeight_lbs())))).replace(",", ".")));
                        weight_start.setText(oldWeight_lbs +" "+ getString(R.string.lb));
                    }
                    // The start date comes from the earliest record and uses the same dd/MM/yyyy
                    // form as the current date.
                    String oldDate = simpleDateFormat.format(list.get(0).getDate());
                    date_start.setText(oldDate);

                }
            }else {
                // Reached only for a null list. An empty list instead leaves date_start unset and
                // old_weight at 0.
                date_start.setText(formattedDate);
            }
            // Positive means the start weight was higher than now, which is read as weight lost.
            double diff_weight = old_weight - new_weight_kg;
            // The cast truncates toward zero, so only whole units count. 72.5 − 70.2 = 2.3 gives 2
            // and a lost message; 70.0 − 70.8 = −0.8 gives 0, shown as no change; −1.6 gives −1,
            // shown as a gain of 1.
            int weight_diff_absolute = (int) Double.parseDouble(String.valueOf(diff_weight));

            // Goal_new must match a case exactly. Any other value, including the default "",
            // matches no case and leaves the message text unchanged.
            switch (Utils.sharedPreferences(context).getString("Goal_new", "")) {
                case "Lose Weight":
                    // Zero uses a whole unit-specific string rather than a number with a unit
                    // suffix.
                    if (weight_diff_absolute == 0) {
                        if (Utils.unit_of_measure(context).equals("KG")) {
                            beforeafter_result.setText(getString(R.string.str_lost_msg_kg));
                        } else {
                            beforeafter_result.setText(getString(R.string.str_lost_msg_lbs));
                        }

                    } else if (weight_diff_absolute > 0) {
                        if (Utils.unit_of_measure(context).equals("KG")) {
                            beforeafter_result.setText(getString(R.string.str_lost_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.ste_kg_exclamation));
                        } else {
                            beforeafter_result.setText(getString(R.string.str_lost_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.str_lbs_exclamation));
                        }
                    } else if (weight_diff_absolute < 0) {
                        if (Utils.unit_of_measure(context).equals("KG")) {
                            beforeafter_result.setText(getString(R.string.str_gain_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.ste_kg_exclamation));
                        } else {
                            beforeafter_result.setText(getString(R.string.str_gain_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.str_lbs_exclamation));
                        }
                    }
                    break;
                // This goal produces the same texts as Lose Weight for each sign of the
                // difference.
                case "Build muscle":
                    if (weight_diff_absolute == 0) {
                        if (Utils.unit_of_measure(context).equals("KG")) {
                            beforeafter_result.setText(getString(R.string.str_lost_msg_kg));
                        } else {
                            beforeafter_result.setText(getString(R.string.str_lost_msg_lbs));
                        }

                    } else if (weight_diff_absolute > 0) {
                        if (Utils.unit_of_measure(context).equals("KG")) {
                            beforeafter_result.setText(getString(R.string.str_lost_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.ste_kg_exclamation));
                        } else {
                            beforeafter_result.setText(getString(R.string.str_lost_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.str_lbs_exclamation));
                        }
                    } else if (weight_diff_absolute < 0) {
                        if (Utils.unit_of_measure(context).equals("KG")) {
                            beforeafter_result.setText(getString(R.string.str_gain_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.ste_kg_exclamation));
                        } else {
                            beforeafter_result.setText(getString(R.string.str_gain_msg) + " " + Math.abs(weight_diff_absolute) + " " + getString(R.string.str_lbs_exclamation));
                        }
                    }
                    break;
                case "Maintain Weight":
                    // Both branches set the same text, so this goal always shows the maintain
                    // message whatever the difference.
                    if (weight_diff_absolute == 0) {
                        beforeafter_result.setText(R.string.str_maintain_msg);
                    } else {
                        beforeafter_result.setText(R.string.str_maintain_msg);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "setWeight: Exception : "+e.getMessage());
        }
    }

    private void call_gallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 999);
        } catch (Exception e) {
            try{
                Log.d("keto_measurement", this.getClass() + ": choose_image: Exception " + e.getMessage());
            }catch (Exception ex){
                Log.d("keto_measurement", "call_gallery: Exception :"+ex.getMessage());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result code is not checked, so a cancelled picker that still returns an intent is
        // handled too; with a null Uri getBitmap throws and the catch leaves the slot as it
        // was and shows a toast.
        if (requestCode == 999 && data != null) {

            try {
                // The returned content Uri is kept in image_filePath and decoded through the
                // content resolver below.
                image_filePath = data.getData();
                if (imageType == 0) {
                    // The full-size decode is kept in the field, and only the resized copy is set
                    // on the view.
                    bitmap_before = MediaStore.Images.Media.getBitmap(context.getContentResolver(), image_filePath);
                    Bitmap bitmap = resize_bitmap(bitmap_before);
                    before_image.setImageBitmap(bitmap);
                    before_image_hint.setVisibility(View.GONE);
                    // The close icon appears only once the slot has an image, giving the user a
                    // way to clear it.
                    before_close.setVisibility(View.VISIBLE);
                } else if (imageType == 1) {
                    bitmap_after = MediaStore.Images.Media.getBitmap(context.getContentResolver(), image_filePath);
                    Bitmap bitmap = resize_bitmap(bitmap_after);
                    after_image.setImageBitmap(bitmap);
                    after_image_hint.setVisibility(View.GONE);
                    after_close.setVisibility(View.VISIBLE);
                }
                // Re-evaluated here so the share button is enabled as soon as the second slot is
                // filled.
                checkValidation_image();
            } catch (Exception e) {
                Log.d("keto_measurement", "onActivityResult: Exception :"+e.getMessage());
                // Any decode or view failure leaves the targeted slot as it was and only shows
                // this toast.
                Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a bitmap no larger than 1500 by 1500 that keeps the aspect ratio. Images already
     * inside that box keep their size before the JPEG round trip.
     */
    public Bitmap resize_bitmap(Bitmap bitmapPhotoTest) {
        int bitmap_hight = bitmapPhotoTest.getHeight();
        int bitmap_width = bitmapPhotoTest.getWidth();
        int width = bitmap_width;
        int height = bitmap_hight;

        int max_resizeWidth = 1500;
        int max_resizeHeight = 1500;
        // Integer scaling, height first: 3000 wide by 4000 high becomes 1125 by 1500. 4000 wide by
        // 3000 high first becomes 2000 by 1500, then the width step brings it to 1500 by 1125.
        if (height > max_resizeHeight) {
            width = width * max_resizeHeight / height;
            height = max_resizeHeight;
        }
        if (width > max_resizeWidth) {
            height = height * max_resizeWidth / width;
            width = max_resizeWidth;
        }

        // Utils.getCompressedBitmap takes the height before the width.
        Bitmap bitmap_new_test = Utils.getCompressedBitmap(bitmapPhotoTest, height, width);
        ByteArrayOutputStream bytearroutstream_ = new ByteArrayOutputStream();
        // The scaled bitmap is encoded as JPEG at quality 100 and decoded again, so the caller
        // gets a fresh bitmap built from that JPEG data.
        bitmap_new_test.compress(Bitmap.CompressFormat.JPEG, 100, bytearroutstream_);
        byte[] byte_arr_ = bytearroutstream_.toByteArray();
        ByteArrayInputStream byte_arr_input_stream = new ByteArrayInputStream(byte_arr_);
        return BitmapFactory.decodeStream(byte_arr_input_stream);
    }

    /**
     * The two image views' drawables decide the result, not the bitmap fields. Share is enabled
     * only when both slots show an image.
     */
    public void checkValidation_image() {
        try {
            boolean is_image_ = false, is_image_before = false;
            if (after_image.getDrawable() != null) {
                is_image_ = true;
            } else {
                is_image_ = false;
            }
            if (before_image.getDrawable() != null) {
                is_image_before = true;
            } else {
                is_image_before = false;
            }

            if (is_image_ && is_image_before) {
                btn_post_enable();
            } else {
                btn_post_disable();
            }
        } catch (Exception e) {
            Log.d("keto_measurement", "checkValidation_image: Exception : "+e.getMessage());
        }

    }

    public void btn_post_disable() {
        // Enabled state and background change together, so the button looks disabled whenever it
        // cannot be pressed.
        share_button.setEnabled(false);
        share_button.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_next_disable));
    }

    public void btn_post_enable() {
        // Restores the active background along with the enabled state.
        share_button.setEnabled(true);
        share_button.setBackground(ContextCompat.getDrawable(context, R.drawable.cont_button));
    }

    private void share_image_to_app() {
        try {
            // Close icons are hidden before the capture so they don't appear in the shared image.
            // They come back through onWindowFocusChanged when focus returns after the chooser, or
            // in the catch below.
            after_close.setVisibility(View.GONE);
            before_close.setVisibility(View.GONE);
            Bitmap largeIcon = takeScreenShot();
            if (largeIcon != null) {
                Uri bmpUri = null;
                try {

                    // A fixed file name in the app-specific external pictures folder, overwritten
                    // on each share.
                    File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "to-share.png");
                    FileOutputStream out = new FileOutputStream(file);
                    largeIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // The authority, package name plus ".provider", must match a FileProvider
                    // declared for the app. Otherwise getUriForFile throws
                    // IllegalArgumentException, which skips this catch and lands in the outer one.
                    bmpUri = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider", file);
                } catch (IOException e) {
                    // After an IOException bmpUri stays null, and the chooser below still opens
                    // with a null stream extra.
                    Log.d("keto_measurement", "IOException while trying to write file for sharing: " + e.getMessage());
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT,
                        "I am super proud to share my Keto Weight Loss journey with you. Why dont you join me for the same? Simply download the app, “Keto Manager” and we can have a go at it together.\nhttps://invite.example/d/share");

                share.putExtra(android.content.Intent.EXTRA_TEXT, "");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // The read grant lets the receiving app open the content Uri without storage
                // permission.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Keto Manager"));


                // The upload starts right after the chooser is launched, whatever the user picks
                // there. It uses JPEG at quality 50 rather than the PNG written for sharing.
                byte[] a = getImageByteData(largeIcon);
                uploadImage(a);

            } else {
                // takeScreenShot returns null only when the capture threw.
                Toast.makeText(Before_After.this, "Please try again..", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // On failure each close icon is restored only for a slot that still shows an image.
            after_close.setVisibility(after_image.getDrawable() != null ? View.VISIBLE : View.GONE);
            before_close.setVisibility(before_image.getDrawable() != null ? View.VISIBLE : View.GONE);
            Log.d("keto_measurement", "share_image_to_app: Exception :"+e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // After the first call, losing focus hides both close icons and regaining it shows
            // each icon only for a filled slot. This is what brings the icons back after the share
            // chooser closes.
            if (isFirst) {
                if (hasFocus) {
                    after_close.setVisibility(after_image.getDrawable() != null ? View.VISIBLE : View.GONE);
                    before_close.setVisibility(before_image.getDrawable() != null ? View.VISIBLE : View.GONE);
                } else {
                    after_close.setVisibility(View.GONE);
                    before_close.setVisibility(View.GONE);
                }
            } else {
                isFirst = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Captures rl_main laid out to the size of its first child, so the image covers that child's
     * bounds. Any failure, including rl_main not being a RelativeLayout or having no children,
     * returns null.
     */
    private Bitmap takeScreenShot() {

        Bitmap b = null;
        try {
            View v1 = findViewById(R.id.rl_main);
            v1.setDrawingCacheEnabled(true);

            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_main);
            int height = relativeLayout.getChildAt(0).getHeight();
            v1.layout(0, 0, relativeLayout.getChildAt(0).getWidth(), height);

            v1.buildDrawingCache(true);
            // The bitmap is copied out of the drawing cache before the cache is disabled, because
            // disabling it discards the cached bitmap.
            b = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Requests camera, read-storage and write-storage permissions together, with request code 1,
     * when any of them is not yet granted.
     */
    public void check_permission(Activity activity) {
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }

    }

    /**
     * Returns false at the first permission not granted, and true for a null or empty list.
     */
    public boolean hasPermissions(Activity activity, String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public byte[] getImageByteData(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 JPEG keeps the uploaded copy smaller than the PNG handed to the share
        // chooser.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return baos.toByteArray();
    }

    public void uploadImage(byte[] a) {
        // When offline nothing is uploaded, and only the toast below is shown.
        if (Utils.isConnected(context)) {
                   try {

                       storage = FirebaseStorage.getInstance();
                       storageReference = storage.getReference();
                       // Stored at the user's uid folder under BeforeAfter, with a name from
                       // create_UniqueID. With no signed-in user the exception is caught below,
                       // and nothing is uploaded.
                       final StorageReference ref = storageReference.child(FirebaseAuth.getInstance().getCurrentUser().getUid() + "/BeforeAfter/" + create_UniqueID());

                       // The chain that follows runs asynchronously; the try around it catches
                       // only exceptions thrown while setting it up.
                       UploadTask uploadTask = ref.putBytes(a);

                       Task<Uri> urlTask = uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                           @Override
                           public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                           }
                       }).addOnFailureListener(new OnFailureListener() {
                           @Override
                           public void onFailure(@NonNull Exception exception) {
                           }

                       }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                           @Override
                           public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                               // Get upload progress
                               double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                           }
                       }).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                           @Override
                           public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {

                               // Rethrowing the upload's exception fails the chained task, so the
                               // download URL is requested only after a successful upload, and
                               // failures reach onComplete as unsuccessful.
                               if (!task.isSuccessful()) {
                                   throw task.getException();
                               }
                               return ref.getDownloadUrl();
                           }

                       }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                           @Override
                           public void onComplete(@NonNull Task<Uri> task) {
                               if (task.isSuccessful()) {
                                   Uri downloadUri = task.getResult();
                                   String photoStringLink = downloadUri.toString();

                                   // The download URL, not the storage path, is what gets saved to
                                   // Firestore.
                                   setData_intoFirebase(photoStringLink);

                               } else {
                                   // Shown for either a failed upload or a failed download-URL
                                   // lookup.
                                   Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                               }
                           }
                       });

                   } catch (Exception e) {
                       Log.d("keto_measurement", "uploadImage: Exception :"+e.getMessage());
                   }
               } else {
                   Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT).show();
               }
    }

    private void setData_intoFirebase(String photoStringLink) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("imageUrl",photoStringLink);
            hashMap.put("uploadDate",new Date());
            FirebaseFirestore.getInstance().collection("BeforeAfterData")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("data")
                    .document()
                        .set(hashMap)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()){
                                Log.d("keto_measurement", "onComplete: data updated : " );
                                // Counting starts only after this write succeeds, so the count
                                // includes the record just added. A failed write stops the chain
                                // here with only a log line.
                                get_shareCounter();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d("keto_measurement", "setData_intoFirebase: OnFailureListener :"+e.getMessage());
                        }
                    });
        }catch (Exception e){
            Log.d("keto_measurement", "setData_intoFirebase: Exception :"+e.getMessage());
        }

    }

    /**
     * Reads the whole data subcollection and uses its size as the number of uploads. A failed read
     * ends the chain silently.
     */
    private void get_shareCounter() {
        try {
            FirebaseFirestore.getInstance().collection("BeforeAfterData")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .collection("data")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()){
                                int count = task.getResult().size();
                                Log.d("keto_measurement", "onComplete: getcounter  : "+count);
                                update_shareDetail(count);
                            }
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {

                        }
                    });
        }catch (Exception e){

        }
    }

    /**
     * set without merge replaces the user's BeforeAfterData document with exactly these three
     * fields each time.
     */
    private void update_shareDetail(int count) {
        try {
            // A local preference object is created here and shadows the Pref field.
            CustomSharedPreference Pref = new CustomSharedPreference(this);
            long appStartDate = Pref.getLongKeyvalue("appStartDate");

            // appStartDate is stored in preferences as milliseconds and converted to a Date, so
            // Firestore saves it as a timestamp.
            Date date = new Date(appStartDate);
            HashMap<String ,Object> hashMap = new HashMap<>();
            hashMap.put("appStartDate",date);
            hashMap.put("lastPhotoUploadDate",new Date());
            hashMap.put("totalCount",count);

            FirebaseFirestore.getInstance()
                    .collection("BeforeAfterData")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .set(hashMap)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()){
                                Log.d("keto_measurement", "onComplete: update_shareDetail  : " );
                            }
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {

                        }
                    });
        }catch (Exception e){

        }
    }

    /**
     * Builds "BA", then a 14-digit day-month-year-hour-minute-second stamp in the device zone,
     * then an unpadded random number from 1 to 1000. The result is 17 to 20 characters long, and
     * IDs made in the same second differ only by the random part.
     */
    public static String create_UniqueID() {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        String strDate = sdf.format(new Date());
        Random r = new Random();
        int randomNumber = r.nextInt(1000) + 1;
        String unique_id = "BA" + strDate + String.valueOf(randomNumber);
        return unique_id;
    }
}
