/*
 * Static helpers mostly read settings and profile values from one private preferences file, and
 * each getter gives its own default when the key is missing. Derived targets build on each other:
 * calories multiplies bmr by an activity factor and applies the stored deficit, and the macro gram
 * targets and the smart point budget parse that calories string. Number text from storage or input
 * goes through convert_input_string, which turns blank, unparsable or "null" text into 0. The rest
 * wrap Firebase analytics and Firestore, the Play review flow, locale, keyboard, animation and
 * bitmap work.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.android.billingclient.api.Purchase;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.knowItActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the older screens: the user's settings and profile in the "user_data"
 * preferences, the points programs, percent of daily values and small view and system helpers.
 */
public class Utils {

    /**
     * Every getter and writer here uses this one file, so a key written through
     * sharedPreferences_editer is what the matching getter reads back.
     */
    private static final String PREFS = "user_data";

    public static SharedPreferences sharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor; nothing is stored until apply or commit is called on it.
     */
    public static SharedPreferences.Editor sharedPreferences_editer(Context context) {
        return sharedPreferences(context).edit();
    }

    /**
     * Whitespace-only text and the literal word null both count as missing, so bmr,
     * convert_input_string and setAppLocale treat them as absent.
     */
    public static boolean check_null_string(String value) {
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    /** The file behind a picked image, or an empty File when the picker gives no path for it. */
    public static java.io.File picked_image_file(Context context, android.net.Uri uri) {
        String[] filePathColumn = {android.provider.MediaStore.Images.Media.DATA};
        String picturePath = null;
        // Asks the media store for the file path column of the picked item; the query can give
        // null when the provider cannot answer.
        android.database.Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // columnIndex is -1 when the provider has no such column, and an empty cursor has no
            // first row; in either case picturePath stays null.
            if (cursor.moveToFirst() && columnIndex >= 0) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        // Callers get an empty-path File instead of null, so they must test the path or its
        // existence, not null.
        return picturePath != null ? new java.io.File(picturePath) : new java.io.File("");
    }

    public static double convert_input_string(String input) {
        if (!check_null_string(input)) return 0;
        try {
            // Trims the text and reads a comma as the decimal point, so " 2,5 " gives 2.5. Text
            // such as "abc" or blank text gives 0, the same as a real zero.
            return Double.parseDouble(input.trim().replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isBetween_double(double value, double min, double max) {
        // Both ends are inclusive: isBetween_double(10, 5, 10) is true.
        return value >= min && value <= max;
    }

    public static Date atStartOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so the result is local midnight of the
        // given day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // ---- settings ----
    public static String program(Context c) { return sharedPreferences(c).getString("body_program", "CALORIE"); }
    /**
     * Each getter reads its key afresh on every call, so a value saved elsewhere is seen at once;
     * the second argument is used when the key was never written.
     */
    public static String carb_type(Context c) { return sharedPreferences(c).getString("carb_type", "NC"); }
    public static String unit_of_measure(Context c) { return sharedPreferences(c).getString("unit_of_measure", "Lbs"); }
    public static String database(Context c) { return sharedPreferences(c).getString("database", "en_US"); }
    /**
     * Premium status comes from the Purchase flag and is false on a fresh install.
     */
    public static boolean Premium(Context c) { return sharedPreferences(c).getBoolean("Purchase", false); }
    public static String ex_date(Context c) { return sharedPreferences(c).getString("ex_date", ""); }
    public static String username(Context c) { return sharedPreferences(c).getString("username", ""); }
    public static String email_id(Context c) { return sharedPreferences(c).getString("emailid", ""); }
    public static String Weekday(Context c) { return sharedPreferences(c).getString("Weekday", "Monday"); }
    public static boolean water_complete(Context c) { return sharedPreferences(c).getBoolean("water_complete", false); }
    public static boolean water_reward(Context c) { return sharedPreferences(c).getBoolean("water_reward", false); }
    public static boolean water_track(Context c) { return sharedPreferences(c).getBoolean("water_track", true); }
    public static boolean water_always(Context c) { return sharedPreferences(c).getBoolean("water_always", false); }
    public static boolean notes_allowance(Context c) { return sharedPreferences(c).getBoolean("notes_allowance", true); }
    public static boolean manual_allowance(Context c) { return sharedPreferences(c).getBoolean("manual_allowance", false); }
    public static int manual_daily_allowances(Context c) { return sharedPreferences(c).getInt("manual_daily_allowances", 0); }
    public static int manual_weekly_allowancess(Context c) { return sharedPreferences(c).getInt("manual_weekly_allowancess", 0); }
    public static boolean activity_allowance_boolen(Context c) { return sharedPreferences(c).getBoolean("activity_allowance_boolen", true); }
    /**
     * Turns the stored flag into one of two fixed labels; with the flag's default of true it reads
     * Use Activity Points.
     */
    public static String activity_allowance(Context c) {
        return activity_allowance_boolen(c) ? "Use Activity Points" : "Do Not Use Activity Points";
    }
    public static int track_count(Context c) { return sharedPreferences(c).getInt("track_count", 0); }
    public static int first_food_enter(Context c) { return sharedPreferences(c).getInt("first_food_enter", 0); }
    public static int In_app_count(Context c) { return sharedPreferences(c).getInt("In_app_count", 0); }
    public static boolean Rated(Context c) { return sharedPreferences(c).getBoolean("Rated", false); }
    public static boolean Rated_not_premium(Context c) { return sharedPreferences(c).getBoolean("Rated_not_premium", false); }

    /** Rating prompt after a paywall dismiss: 1 asks the free user, 2 the premium user, 0 neither. */
    public static int showRating(Context c) {
        // A premium user who has not set Rated_premium gets 2, and a free user gets 1 until
        // Rated_not_premium is true; the Rated flag is not consulted.
        if (Premium(c)) return sharedPreferences(c).getBoolean("Rated_premium", false) ? 0 : 2;
        return Rated_not_premium(c) ? 0 : 1;
    }

    /** Paywall dismissals before the rating prompt shows. */
    public static int dismissCount(Context c) { return 3; }

    /** 0 for a monthly plan (or none), 1 for a yearly plan. */
    public static int subsriptionType(Context c) {
        // Anything but exactly yearly, including a missing key, counts as monthly.
        return sharedPreferences(c).getString("subscription_type", "monthly").equals("yearly") ? 1 : 0;
    }

    public static void singular_customRevenue_tag(Context c, String tag, String price, Purchase purchase) {
        Bundle bundle = new Bundle();
        // Keeps only the digits, dots and commas of the display price before parsing, so a price
        // shown as $4.99 logs 4.99.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, convert_input_string(price.replaceAll("[^0-9.,]", "")));
        bundle.putString("order_id", purchase.getOrderId());
        bundle.putString("subscription_type", tag.endsWith("yearly") ? "yearly" : "monthly");
        // Saves the same plan type that is logged, chosen by whether the tag ends in yearly, so
        // subsriptionType can read it later.
        sharedPreferences_editer(c).putString("subscription_type", tag.endsWith("yearly") ? "yearly" : "monthly").apply();
        FirebaseAnalytics.getInstance(c).logEvent(tag, bundle);
    }

    // ---- profile ----
    public static String weight(Context c) { return sharedPreferences(c).getString("Weight_new", "70"); }
    /**
     * Pound values sit under their own keys and are not converted from the kilogram ones on read;
     * put_weights writes both pairs together.
     */
    public static String weight_lb(Context c) { return sharedPreferences(c).getString("Weight_new_lb", "154"); }
    public static String goal_Weight_new(Context c) { return sharedPreferences(c).getString("goal_Weight_new", "65"); }
    public static String goal_Weight_new_lb(Context c) { return sharedPreferences(c).getString("goal_Weight_new_lb", "143"); }
    public static final double LB_PER_KG = 2.20462;
    /** Puts a weight and a goal weight, given in kilograms, under the four keys above (kg and lb, one decimal). */
    public static SharedPreferences.Editor put_weights(SharedPreferences.Editor editor, double weight_kg, double goal_kg) {
        // Locale.ROOT keeps a dot as the separator whatever the device language, so
        // convert_input_string reads the values back. put_weights(70, 65) writes 70.0, 154.3, 65.0
        // and 143.3. The editor is returned unsaved, so the caller must apply or commit.
        return editor.putString("Weight_new", String.format(Locale.ROOT, "%.1f", weight_kg))
                .putString("Weight_new_lb", String.format(Locale.ROOT, "%.1f", weight_kg * LB_PER_KG))
                .putString("goal_Weight_new", String.format(Locale.ROOT, "%.1f", goal_kg))
                .putString("goal_Weight_new_lb", String.format(Locale.ROOT, "%.1f", goal_kg * LB_PER_KG));
    }
    public static int age(Context c) { return sharedPreferences(c).getInt("Age_new", 30); }
    public static String gender(Context c) { return sharedPreferences(c).getString("Gender_new", "Male"); }
    public static String goal(Context c) { return sharedPreferences(c).getString("Goal_new", "Lose Weight"); }
    /**
     * height and height_cms read the same centimetre key, with a default of 170.
     */
    public static String height(Context c) { return sharedPreferences(c).getString("Height_new_cen", "170"); }
    public static String height_cms(Context c) { return sharedPreferences(c).getString("Height_new_cen", "170"); }
    public static String birthdate(Context c) { return sharedPreferences(c).getString("Birthday", ""); }
    public static String Activity_new(Context c) { return sharedPreferences(c).getString("Activity_new", "Sedentary"); }

    /** Mifflin-St Jeor resting energy from the stored profile, in kcal. */
    public static String bmr(Context c) {
        String stored = sharedPreferences(c).getString("bmr", "");
        // A value stored by BMR takes priority; only when none is stored is it worked out from the
        // profile.
        if (check_null_string(stored)) return stored;
        // With the defaults of 70 kg, 170 cm, age 30 and Male: 700 + 1062.5 - 150 + 5 = 1617.5,
        // rounded to 1618.
        double bmr = mifflin(convert_input_string(weight(c)), convert_input_string(height(c)), age(c), gender(c));
        return String.valueOf((int) Math.round(bmr));
    }

    private static double mifflin(double kg, double cm, int age, String gender) {
        // Any gender text other than Female, in any case, gets the +5 term.
        return 10 * kg + 6.25 * cm - 5 * age + ("Female".equalsIgnoreCase(gender) ? -161 : 5);
    }

    private static double activity_factor(String activity) {
        if (activity == null) return 1.2;
        String a = activity.toLowerCase(Locale.ROOT);
        // Substring tests run in this order, so Very Active gives 1.725 before moderate or light
        // is tried, Lightly Active gives 1.375, and Sedentary or unknown text gives 1.2.
        if (a.contains("very")) return 1.725;
        if (a.contains("moderate")) return 1.55;
        if (a.contains("light")) return 1.375;
        return 1.2;
    }

    /** Stores the resting energy (kcal) for weight in kg, height in m or cm, age, gender and activity. */
    public static void BMR(double height, float weight, int age, String gender, String activity, Context c) {
        // Heights under 3 are taken as metres: 1.7 becomes 170 cm, while 170 stays as it is.
        double cm = height < 3 ? height * 100 : height;
        double bmr = mifflin(weight, cm, age, gender);
        // commit writes synchronously, so bmr and calories see the new values right after this
        // returns; the activity is saved too, so calories uses the matching factor.
        sharedPreferences_editer(c).putString("bmr", String.valueOf((int) Math.round(bmr)))
                .putString("Activity_new", activity).commit();
    }

    /** Daily calories: resting energy times the activity factor, less the stored deficit percent. */
    public static String calories(Context c) {
        // With bmr 1618 and Sedentary, 1618 × 1.2 = 1941.6. The default def_value of -15 then
        // gives 1941.6 × 85 / 100 = 1650.36, returned as 1650. A positive def_value adds a surplus
        // instead.
        double tdee = convert_input_string(bmr(c)) * activity_factor(Activity_new(c));
        int deficit = sharedPreferences(c).getInt("def_value", -15);
        return String.valueOf((int) Math.round(tdee * (100 + deficit) / 100.0));
    }

    public static int carb_percentage(Context c) { return sharedPreferences(c).getInt("carb_per", 5); }
    public static int protien_percentage(Context c) { return sharedPreferences(c).getInt("protein_per", 25); }
    public static int fat_percentage(Context c) { return sharedPreferences(c).getInt("fat_per", 70); }
    /**
     * Carbs and protein count 4 kcal per gram and fat 9. At 1650 kcal with the default 5/25/70
     * split this gives 20.6 g carbs, 103.1 g protein and 128.3 g fat; the percentages are not
     * checked to sum to 100.
     */
    public static double carb(Context c) { return Integer.parseInt(calories(c)) * carb_percentage(c) / 100.0 / 4; }
    public static double protien(Context c) { return Integer.parseInt(calories(c)) * protien_percentage(c) / 100.0 / 4; }
    public static double fat(Context c) { return Integer.parseInt(calories(c)) * fat_percentage(c) / 100.0 / 9; }

    /** Daily water in glasses (8 oz): half the body weight in pounds, in ounces. */
    public static String water_needed(Context c) {
        // The default 154 lb gives 77 oz, or 9.625 glasses, rounded up to 10.
        return String.valueOf((int) Math.ceil(convert_input_string(weight_lb(c)) / 2 / 8));
    }

    // ---- points programs ----
    public static String clacClassic(String calories, String fat, String fiber) {
        // Fiber counts at most 4 g. For 250 kcal, 12 g fat and 5 g fiber: 5 + 1 - 0.8 = 5.2,
        // returned as 5; results below zero become 0.
        double fib = Math.min(convert_input_string(fiber), 4);
        return String.valueOf((int) Math.max(0, Math.round(convert_input_string(calories) / 50 + convert_input_string(fat) / 12 - fib / 5)));
    }

    public static int calcPlusPoints(String protein, String carbs, String fat, String fiber) {
        // For 20 g protein, 30 g carbs, 10 g fat and 5 g fiber: 1.83 + 3.26 + 2.57 - 0.4 = 7.26,
        // which rounds to 7.
        return (int) Math.max(0, Math.round(convert_input_string(protein) / 10.9375 + convert_input_string(carbs) / 9.2105
                + convert_input_string(fat) / 3.8889 - convert_input_string(fiber) / 12.5));
    }

    public static int calcSmartPoints(String calories, String saturatedFat, String sugar, String protein) {
        // For 200 kcal, 3 g saturated fat, 10 g sugar and 5 g protein: 6.1 + 0.825 + 1.2 - 0.49 =
        // 7.635, which rounds to 8.
        return (int) Math.max(0, Math.round(convert_input_string(calories) * 0.0305 + convert_input_string(saturatedFat) * 0.275
                + convert_input_string(sugar) * 0.12 - convert_input_string(protein) * 0.098));
    }

    public static int getclassic_point(Context c) {
        // Starts from resting energy times the activity factor, not calories, so the deficit plays
        // no part. 1618 × 1.2 / 50 × 0.55 = 21.36 gives 21, with a floor of 18.
        return Math.max(18, (int) Math.round(convert_input_string(bmr(c)) * activity_factor(Activity_new(c)) / 50 * 0.55));
    }

    public static int getpluspoints(Context c) {
        // Uses the same base divided by 35: 1941.6 / 35 × 0.55 = 30.51 gives 31, with a floor of
        // 26.
        return Math.max(26, (int) Math.round(convert_input_string(bmr(c)) * activity_factor(Activity_new(c)) / 35 * 0.55));
    }

    public static int getsmartpoint(Context c) {
        // Starts from calories, deficit included: 1650 × 0.0305 × 0.75 = 37.74 gives 38, with a
        // floor of 23.
        return Math.max(23, (int) Math.round(Integer.parseInt(calories(c)) * 0.0305 * 0.75));
    }

    public static int weeklyallownce_smart_ponits(Context c) { return 35; }

    /** Fruit and vegetables count zero points in the PLUS, SMART and FLEX programs. */
    public static int fruite_point_check(int isFruit, Context c) {
        // Only a flag of exactly 1 counts; under the default CALORIE program the result is always
        // 0.
        return isFruit == 1 && !program(c).equals("CLASSIC") && !program(c).equals("CALORIE") ? 1 : 0;
    }

    /** Zero-point foods of the FLEX program (lean proteins, eggs, legumes). */
    public static boolean check_zero_point_food(String name, Context c) {
        if (!program(c).equals("FLEX") || name == null) return false;
        // A case-insensitive substring test, so Grilled Chicken Breast matches; outside FLEX, and
        // for a null name, the answer is false.
        String n = name.toLowerCase(Locale.ROOT);
        for (String zero : new String[]{"egg", "chicken breast", "turkey breast", "fish", "tofu", "beans", "lentils", "shrimp"})
            if (n.contains(zero)) return true;
        return false;
    }

    // ---- percent of daily value ----
    private static double percent(double value, double daily) { return value * 100 / daily; }
    /**
     * Each helper returns the amount as a percent of its fixed daily value: vitamin_a_value(2500)
     * is 50, and so is iron_value(9).
     */
    public static double vitamin_a_value(double v, Context c) { return percent(v, 5000); }
    public static double vitamin_c_value(double v, Context c) { return percent(v, 60); }
    public static double calcium_value(double v, Context c) { return percent(v, 1000); }
    public static double iron_value(double v, Context c) { return percent(v, 18); }
    public static double vitamind(double v, Context c) { return percent(v, 400); }
    public static double vitamine(double v, Context c) { return percent(v, 30); }
    public static double vitamink(double v, Context c) { return percent(v, 80); }
    public static double vitaminb1(double v, Context c) { return percent(v, 1.5); }
    public static double vitaminb2(double v, Context c) { return percent(v, 1.7); }
    public static double vitaminb3(double v, Context c) { return percent(v, 20); }
    public static double vitaminb6(double v, Context c) { return percent(v, 2); }
    public static double vitaminb12(double v, Context c) { return percent(v, 6); }

    /** Default goals for the optional nutrients, keyed by label, where none is set yet. */
    public static void set_micro_value(Context c) {
        SharedPreferences p = sharedPreferences(c);
        SharedPreferences.Editor e = p.edit();
        String[] keys = {"Calcium", "Iron", "Vitamin A", "Vitamin C", "Fiber", "Sodium", "Potassium", "Cholesterol", "Sugars",
                "Saturated Fat", "Trans Fat", "Monounsaturated Fat", "Polyunsaturated Fat"};
        int[] values = {1000, 18, 5000, 60, 25, 2300, 3500, 300, 50, 20, 0, 0, 0};
        // Writes only keys not yet present, so a goal the user already changed survives repeated
        // calls; keys and values pair by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < keys.length; i++) if (!p.contains(keys[i])) e.putInt(keys[i], values[i]);
        e.apply();
    }

    // ---- emoji ----
    public static String searchForEmoji(Context c, String name) {
        String[] list = c.getResources().getStringArray(R.array.emoji_list_food);
        // The string array resource supplies the entries, and the escaped constant is returned
        // when nothing matches.
        return matchEmoji(list, name, "\uD83C\uDF7D");
    }

    public static String getActivityEmoji(String name, Context c) {
        String[] list = c.getResources().getStringArray(R.array.emoji_list);
        return matchEmoji(list, name, "\uD83C\uDFC3");
    }

    /** Entries read "emoji,keyword[,keyword...]"; the first entry whose keyword the name contains wins. */
    private static String matchEmoji(String[] list, String name, String fallback) {
        if (name == null) return fallback;
        String n = name.toLowerCase(Locale.ROOT);
        for (String entry : list) {
            // Part 0 is what gets returned; parts from index 1 on are keywords, trimmed and
            // lower-cased, so for the keywords apple and pie the name Apple Pie matches. Blank
            // keywords are skipped because every name contains the empty string.
            String[] parts = entry.split(",");
            for (int i = 1; i < parts.length; i++)
                if (!parts[i].trim().isEmpty() && n.contains(parts[i].trim().toLowerCase(Locale.ROOT))) return parts[0];
        }
        return fallback;
    }

    // ---- system and views ----
    public static void setAppLocale(String language, Context c) {
        if (!check_null_string(language)) return;
        // Blank or null-word input leaves the locale unchanged; otherwise both the process default
        // locale and this context's resources switch.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = c.getResources().getConfiguration();
        config.setLocale(locale);
        c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
    }

    public static void analytics(Context c, String event, String param, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(param, value);
        FirebaseAnalytics.getInstance(c).logEvent(event, bundle);
    }

    /**
     * Know-It trigger: when the article document collection/document exists, logs viewEvent and
     * offers it; opening it logs tapEvent and shows the Know-It articles.
     */
    public static void getTriggerData(Context c, String collection, String document, String type, String id,
                                      boolean premiumOnly, String tapEvent, String viewEvent) {
        // The premium check runs before any Firestore request, so free users cause no read.
        if (premiumOnly && !Premium(c)) return;
        FirebaseFirestore.getInstance().collection(collection).document(document).get().addOnSuccessListener(doc -> {
            // Only a success listener is added, so a failed read shows nothing. A missing
            // document, or an activity that is finishing and can no longer show a dialog, also
            // stops here.
            if (!doc.exists() || (c instanceof Activity && ((Activity) c).isFinishing())) return;
            analytics(c, viewEvent, type, document);
            // Without a title field the dialog uses the document id.
            String title = doc.getString("title");
            new AlertDialog.Builder(c)
                    .setTitle(title != null ? title : document)
                    .setPositiveButton("Read", (d, w) -> {
                        analytics(c, tapEvent, type, document);
                        c.startActivity(new android.content.Intent(c, knowItActivity.class));
                    })
                    .setNegativeButton("Later", null)
                    .show();
        });
    }

    public static void toast_set(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // With no active network there are no capabilities to read, which gives false.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Onboarding events of the older version, logged as analytics events. */
    public static void singular_tag(Context c, String tag) {
        // A null bundle logs the event with no parameters.
        FirebaseAnalytics.getInstance(c).logEvent(tag, null);
    }

    /** The onboarding goal step's help: the goals it offers. */
    public static void open_weightDialog(Context c) {
        new android.app.AlertDialog.Builder(c).setTitle(R.string.str_confused)
                .setMessage(c.getString(R.string.lose_weight) + "\n" + c.getString(R.string.maintain_weight) + "\n" + c.getString(R.string.build_muscle))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void openKeyBoard(android.widget.EditText editText, Activity activity) {
        // Focus comes first because the keyboard attaches to the focused view.
        editText.requestFocus();
        ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyBoard(Activity activity) {
        // With nothing focused there is no window token, so the call is skipped.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void changeStatusBarColor(Activity activity, int color) {
        // color is a colour resource id, resolved here, not a colour value.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    public static Typeface setBoldFont(Context c) { return ResourcesCompat.getFont(c, R.font.gotham_bold); }

    public static Animation clickAnimation() {
        // Shrinks to 90% about the centre over 100 ms and plays back once in reverse, so a tap
        // takes 200 ms and ends at full size.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public static void expand(final View v) {
        // Measures with the parent's current width and no height limit to learn the full content
        // height, so the parent must already be laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = v.getMeasuredHeight();
        // The view starts one pixel tall and grows linearly, so for a target of 300 px it is 150
        // px halfway through.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                // At the end it switches to WRAP_CONTENT, so later content changes still resize
                // the view.
                v.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * t);
                v.requestLayout();
            }
        };
        a.setDuration(200);
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Starts from the last measured height. The final frame hides the view instead of setting
        // 0, and expand rewrites the height, so the view can be opened again.
        final int initial = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                if (t == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initial - (int) (initial * t);
                    v.requestLayout();
                }
            }
        };
        a.setDuration(200);
        v.startAnimation(a);
    }

    /** Scales the bitmap down to fit width x height, keeping its aspect ratio. */
    public static Bitmap getCompressedBitmap(Bitmap bitmap, int height, int width) {
        // The scale never goes above 1, so small bitmaps keep their size. 4000 × 3000 into width
        // 1000 and height 1000 takes min(0.25, 0.33) = 0.25, giving 1000 × 750; each side is at
        // least 1 px.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void inAppReview(Activity activity, Context c) {
        ReviewManager manager = ReviewManagerFactory.create(c);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo info = task.getResult();
                manager.launchReviewFlow(activity, info);
                // The date is saved once the review request succeeds, without waiting for the
                // launched flow's result, in day/month/year form.
                sharedPreferences_editer(c).putString("rated_date", new SimpleDateFormat("dd/MM/yyyy").format(new Date())).apply();
            }
        });
    }
}
