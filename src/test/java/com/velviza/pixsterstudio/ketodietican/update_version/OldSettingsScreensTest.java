/*
 * Robolectric tests for the older settings screens, each reached the way the app reaches it. Most
 * tests build SettingActivity, click one of its rows, and build the screen from the intent the hub
 * started, so the screen gets the hub's extras. Results are read from shared preferences through
 * Utils and CustomSharedPreference, from intents captured by the activity shadows, or from the
 * Firestore instance under the anonymous user. The main looper is idled after each build or
 * Firestore call so that posted callbacks and pending tasks finish before the asserts. Helpers
 * measure and lay out lists so their row holders exist, then flatten a row's texts into one
 * string.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;


import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Additional_nutirition_goals;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.LibActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.SettingActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.WeightJourney;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.knowItActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit.knowItItemView_newActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.pixsterStoriesActvity;
import com.velviza.pixsterstudio.ketodietican.update_version.Restaurant.restaurantMainActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.About_keto_Setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Account_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Database_setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Feedback_setting_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Fitness_track;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Language_setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Prefrence_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Unit_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.profile_info;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.setting_goal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older settings screens, each started as the settings hub starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsScreensTest {

    /**
     * An anonymous sign-in is begun before any screen is built, so later uid lookups find a
     * current user. Idling the main looper afterwards runs work that creation posted.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInAnonymously();
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of a list's row, one after another. */
    private static String row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // A RecyclerView creates holders only after measure and layout. The fixed 480 by 4000 size
        // lets the first rows fit; without it, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        StringBuilder texts = new StringBuilder();
        // The texts are collected depth-first, each followed by one space, and the trailing space
        // is trimmed.
        collect(rv.findViewHolderForAdapterPosition(position).itemView, texts);
        return texts.toString().trim();
    }

    private static void collect(View view, StringBuilder texts) {
        // Any TextView subclass, such as a button or an EditText, adds its text too. Groups are
        // walked child by child, in order.
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void languageSettingStoresTheChosenLanguage() {
        Language_setting activity = start(Language_setting.class);
        ((CompoundButton) activity.findViewById(R.id.french_checkbox)).setChecked(true);
        // Checking the box alone must store "fr" under "language", with no save button.
        assertEquals("fr", new CustomSharedPreference(activity).getLanguagekeyvalue("language"));
    }

    @Test
    public void unitSettingStoresPounds() {
        Unit_activity activity = start(Unit_activity.class);
        activity.findViewById(R.id.lbs_button).performClick();
        assertEquals("Lbs", Utils.unit_of_measure(activity));
    }

    @Test
    public void preferencesStoreTheUnitAsTheOtherScreensReadIt() {
        Prefrence_Activity activity = start(Prefrence_Activity.class);
        // The preferences screen must write the same values the unit and carb readers in Utils
        // return: "KG" and "NC".
        activity.findViewById(R.id.kg_button).performClick();
        assertEquals("KG", Utils.unit_of_measure(activity));
        activity.findViewById(R.id.net_Carb_button).performClick();
        assertEquals("NC", Utils.carb_type(activity));
    }

    @Test
    public void databaseSettingStoresTheRegionalDatabase() {
        Database_setting activity = start(Database_setting.class);
        ((CompoundButton) activity.findViewById(R.id.germen_checkbox)).setChecked(true);
        // The German option is stored as the locale string "de_DE".
        assertEquals("de_DE", Utils.database(activity));
    }

    @Test
    public void feedbackContactOpensAMailChooser() {
        Feedback_setting_activity activity = start(Feedback_setting_activity.class);
        // As on a device: Gmail is not installed, the system chooser is.
        android.content.ComponentName system = new android.content.ComponentName("android", "ChooserActivity");
        android.content.IntentFilter choose = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(system);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(system, choose);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.contact_us_rl).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail goes to any mail app, not to the missing Gmail.
        assertEquals(null, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void aboutOpensTheTermsPage() {
        About_keto_Setting activity = start(About_keto_Setting.class);
        activity.findViewById(R.id.contact_us_rl).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(privacy_policy.class.getName(), page.getComponent().getClassName());
        // The privacy page is told which text to show by the int extra "privacy"; 1 is expected
        // here, and 0 is the default when the extra is missing.
        assertEquals(1, page.getIntExtra("privacy", 0));
    }

    @Test
    public void settingsHubOpensTheKetoGuideWithItsCards() {
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.guide_rl).performClick();
        Intent guide = shadowOf(hub).getNextStartedActivity();
        // The hub passes type 1, and LibActivity is built from that same intent so it reads the
        // extra.
        assertEquals(1, guide.getIntExtra("type", 0));
        LibActivity activity = Robolectric.buildActivity(LibActivity.class, guide).setup().get();
        // Pressing start must reveal main_lay. The pager is the first child of ec_pager_element
        // and must hold 15 cards.
        activity.findViewById(R.id.start_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_lay).getVisibility());
        ViewPager cards = (ViewPager) ((ViewGroup) activity.findViewById(R.id.ec_pager_element)).getChildAt(0);
        assertEquals(15, cards.getAdapter().getCount());
    }

    @Test
    public void accountScreenShowsTheFreePlan() {
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.account_rl).performClick();
        Account_activity activity = Robolectric.buildActivity(Account_activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // No purchase flag is set in a fresh test, so the account screen shows "Free".
        assertEquals("Free", ((TextView) activity.findViewById(R.id.account_type_tv)).getText().toString());
    }

    @Test
    public void fitnessTrackerSendsUnpaidUsersToThePaywall() {
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.fitness_rl).performClick();
        Intent screen = shadowOf(hub).getNextStartedActivity();
        Fitness_track activity = Robolectric.buildActivity(Fitness_track.class, screen).setup().get();
        activity.findViewById(R.id.fitbit_ll).performClick();
        assertEquals(Inapp_latest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Before the paywall opens, the tag naming the entry point is stored under
        // "PremiumComeTag".
        assertEquals("purchase_settings_fitnesstracker", new CustomSharedPreference(activity).getkeyvalue("PremiumComeTag"));
    }

    /**
     * Clicks a hub row, builds the started screen from the captured intent, then idles the looper
     * so callbacks posted during setup run.
     */
    private static <T extends Activity> T open(SettingActivity hub, int row, Class<T> screen) {
        hub.findViewById(row).performClick();
        T activity = Robolectric.buildActivity(screen, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndGoalPagesShowTheStoredProfileAndSaveItsChanges() {
        SettingActivity hub = start(SettingActivity.class);
        // commit() writes the profile at once, before profile_info is opened and reads it. Height
        // is stored in centimetres as "170".
        Utils.sharedPreferences_editer(hub).putString("unit_of_measure", "KG").putString("Gender_new", "Female").putInt("Age_new", 34)
                .putString("Height_new_cen", "170").putString("Weight_new", "82.0").putString("goal_Weight_new", "70.0").commit();
        profile_info profile = open(hub, R.id.profile_rl, profile_info.class);
        assertEquals(true, ((CompoundButton) profile.findViewById(R.id.female_rb)).isChecked());
        assertEquals("34", text(profile, R.id.edt_age));
        assertEquals("82.0", text(profile, R.id.edt_weight));
        assertEquals("70.0", text(profile, R.id.edt_goal_weight));
        ((EditText) profile.findViewById(R.id.edt_weight)).setText("300");
        profile.findViewById(R.id.done_button).performClick();
        assertEquals("82.0", Utils.weight(profile));
        ((EditText) profile.findViewById(R.id.edt_weight)).setText("80");
        profile.findViewById(R.id.done_button).performClick();
        // Idling lets the save finish and the Firestore write land before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, profile.isFinishing());
        // The profile is stored under User/<uid>/UserProfile for the anonymous user started in
        // start().
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        com.google.firebase.firestore.CollectionReference profiles = com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("User").document(uid).collection("UserProfile");
        assertEquals(80L, OldFoodScreensTest.docs(profiles).get(0).getLong("currentWeightInKg").longValue());

        // Female, 80 kg, 170 cm, 34: resting 1532 kcal, sedentary 1838, less 15 %: 1563; 5 % carbs is 20 g.
        setting_goal goal = open(hub, R.id.goal_rl, setting_goal.class);
        assertEquals("1563", text(goal, R.id.calories_tv));
        assertEquals("20 g", text(goal, R.id.carbs_tv));
        ((EditText) goal.findViewById(R.id.edt_carb)).setText("10");
        goal.findViewById(R.id.done_button).performClick();
        assertEquals(5, Utils.carb_percentage(goal));
        ((EditText) goal.findViewById(R.id.edt_fat)).setText("65");
        goal.findViewById(R.id.done_button).performClick();
        assertEquals("39 g", text(goal, R.id.carbs_tv));
        // The new ratio is also written to Firestore under ProfileDetail/MacroRatio as
        // carbPercentage 10.
        assertEquals(10L, OldFoodScreensTest.docs(profiles.document("ProfileDetail").collection("MacroRatio")).get(0).getLong("carbPercentage").longValue());
    }

    @Test
    public void nutrientGoalTakesADecimalComma() {
        Additional_nutirition_goals goals = start(Additional_nutirition_goals.class);
        goals.findViewById(R.id.fiber_lay).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nutri_value)).setText("12,5");
        dialog.findViewById(R.id.set_button).performClick();
        assertEquals("12g", text(goals, R.id.fiber_value));
    }

    @Test
    public void weightJourneyListsTheWeighInsAndTheirPhotos() {
        SettingActivity hub = start(SettingActivity.class);
        Utils.sharedPreferences_editer(hub).putString("unit_of_measure", "KG").commit();
        // Each triple is a day in January 2024, the weight in tenths of a kilogram, and a photo
        // flag. For example, {12, 785, 0} is 78.5 kg on 12 January, with no photo.
        int[][] weighIns = {{5, 800, 1}, {12, 785, 0}, {19, 772, 1}}; // day of January 2024, kg × 10, photo
        for (int[] w : weighIns) {
            // Date(124, 0, d) counts years from 1900 and months from 0, so it means 2024, January,
            // day d. The pound weight is kg × 2.2046, and rows without a photo get an empty
            // imgURL.
            OldFoodScreensTest.userCollection("Weight_data").add(Map.of("Date", new Date(124, 0, w[0]), "weight_kg", w[1] / 10.0,
                    "weight_lbs", w[1] / 10.0 * 2.2046, "isPhotoAdded", w[2] == 1, "imgURL", w[2] == 1 ? "file:///photo" + w[0] + ".png" : ""));
        }
        hub.findViewById(R.id.rl_weightjoureny).performClick();
        WeightJourney journey = Robolectric.buildActivity(WeightJourney.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((RecyclerView) journey.findViewById(R.id.weight_rv)).getAdapter().getItemCount());
        // The weigh-in list shows the newest entry first. 19 January at 77.2 kg is 1.3 kg below
        // the 78.5 kg of 12 January.
        assertEquals("Friday Jan 19 77.2 Kgs 1.3 kgs", row(journey, R.id.weight_rv, 0));
        // The photo list holds only the two weigh-ins with a photo, earliest first, so row 0 is 5
        // January at 80.0 kg.
        assertEquals(2, ((RecyclerView) journey.findViewById(R.id.journey_rv)).getAdapter().getItemCount());
        assertEquals("05 Jan 2024 80.0 Kgs", row(journey, R.id.journey_rv, 0));
    }

    @Test
    public void restaurantsListTheirKetoDishesAndOpenTheMenu() {
        SettingActivity hub = start(SettingActivity.class);
        // With Purchase true the restaurant list opens without the paywall.
        Utils.sharedPreferences_editer(hub).putBoolean("Purchase", true).commit(); // paid, as only a test may set
        hub.findViewById(R.id.kfr_rl).performClick();
        restaurantMainActivity activity = Robolectric.buildActivity(restaurantMainActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.restaurant_rv)).getAdapter().getItemCount());
        // The row text is also the assertion message, so a failure shows what the row actually
        // held.
        String grill = row(activity, R.id.restaurant_rv, 1);
        assertTrue(grill, grill.startsWith("Grill House Bunless Bacon Cheeseburger\nOrder it lettuce-wrapped without the bun and ketchup.\n650 cal"));
        ((RecyclerView) activity.findViewById(R.id.restaurant_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking a restaurant row passes the restaurant's name on in the "Brand_name" extra.
        assertEquals("Grill House", shadowOf(activity).getNextStartedActivity().getStringExtra("Brand_name"));
    }

    /**
     * Writes one article document at the given Firestore path. The subtitle is wrapped in a
     * paragraph tag, and the article screen shows it as plain text, "About " plus the title.
     */
    private static void article(String path, String cellType, int id, String title, boolean premium, Object stories) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("celltype", cellType); doc.put("id", id); doc.put("title", title); doc.put("subtitle", "<p>About " + title + "</p>");
        doc.put("isLive", true); doc.put("isPremium", premium); doc.put("stories", stories);
        FirebaseFirestore.getInstance().document(path).set(doc);
    }

    private static RecyclerView.ViewHolder holder(Activity screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void ketoInsightsListTheKnowItArticlesAndOpenThem() {
        // Articles in section 1 feed the horizontal list, section 3 the vertical list, and section
        // 6 the stories, as the title reads below show.
        article("Knowit_section1/a1", "Cell2", 5, "Keto Basics", false, null);
        article("Knowit_section3/a2", "Cell4", 2, "Carb Counting", false, null);
        article("Knowit_section3/a3", "Cell4", 7, "Fat Bombs", true, null);
        article("Knowit_section6/s1", "Cell6", 3, "Morning Story", false, Arrays.asList("file:///story1.png", "file:///story2.png"));
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.keto_insight_rl).performClick();
        knowItActivity screen = Robolectric.buildActivity(knowItActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        titles.add(((TextView) holder(screen, R.id.rv_article_hr, 0).itemView.findViewById(R.id.tv_article_title_hr)).getText().toString());
        for (int i = 0; i < 2; i++) titles.add(((TextView) holder(screen, R.id.rv_article_vr, i).itemView.findViewById(R.id.tv_article_title)).getText().toString());
        titles.add(((TextView) holder(screen, R.id.rv_stories, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // In the vertical list, Fat Bombs (id 7) comes before Carb Counting (id 2).
        assertEquals(Arrays.asList("Keto Basics", "Fat Bombs", "Carb Counting", "Morning Story"), titles);
        // The premium article sends an unpaid user to the paywall; the free one opens, and its like is stored.
        holder(screen, R.id.rv_article_vr, 0).itemView.performClick();
        assertEquals(Inapp_latest.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        holder(screen, R.id.rv_article_vr, 1).itemView.performClick();
        knowItItemView_newActivity article = Robolectric.buildActivity(knowItItemView_newActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("About Carb Counting", ((TextView) article.findViewById(R.id.tv_article_body)).getText().toString().trim());
        article.findViewById(R.id.ll_like).performClick();
        // The read is issued first and the looper idled afterwards, so the task has finished
        // before getResult is called.
        Task<DocumentSnapshot> stored = FirebaseFirestore.getInstance().document("Knowit_section3/a2").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(FirebaseAuth.getInstance().getCurrentUser().getUid()), stored.getResult().get("Like_ids"));
        // The story card opens its two pages.
        holder(screen, R.id.rv_stories, 0).itemView.performClick();
        pixsterStoriesActvity stories = Robolectric.buildActivity(pixsterStoriesActvity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The indicator holds one child per story image, and the story stored two.
        assertEquals(2, ((ViewGroup) stories.findViewById(R.id.ll_indicator)).getChildCount());
    }

    @Test
    public void aLikeOnAnArticleCardKeepsTheLikesGivenMeanwhile() {
        article("Knowit_section1/a1", "Cell2", 5, "Keto Basics", false, null);
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.keto_insight_rl).performClick();
        knowItActivity screen = Robolectric.buildActivity(knowItActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Another reader likes the article while this list is on screen.
        FirebaseFirestore.getInstance().document("Knowit_section1/a1").update("Like_ids", Arrays.asList("another-reader"));
        holder(screen, R.id.rv_article_hr, 0).itemView.findViewById(R.id.iv_like_article_hr).performClick();
        Task<DocumentSnapshot> stored = FirebaseFirestore.getInstance().document("Knowit_section1/a1").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("another-reader", FirebaseAuth.getInstance().getCurrentUser().getUid()), stored.getResult().get("Like_ids"));
    }
}
