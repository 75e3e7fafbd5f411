package com.velviza.pixsterstudio.ketodietican.update_version;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;


import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.LibActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.SettingActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.knowItActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit.knowItItemView_newActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.pixsterStoriesActvity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.About_keto_Setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Database_setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Feedback_setting_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Fitness_track;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Language_setting;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Prefrence_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Unit_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older settings screens, each started as the settings hub starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsScreensTest {

    private static <T extends Activity> T start(Class<T> screen) {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInAnonymously();
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void languageSettingStoresTheChosenLanguage() {
        Language_setting activity = start(Language_setting.class);
        ((CompoundButton) activity.findViewById(R.id.french_checkbox)).setChecked(true);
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
        activity.findViewById(R.id.kg_button).performClick();
        assertEquals("KG", Utils.unit_of_measure(activity));
        activity.findViewById(R.id.net_Carb_button).performClick();
        assertEquals("NC", Utils.carb_type(activity));
    }

    @Test
    public void databaseSettingStoresTheRegionalDatabase() {
        Database_setting activity = start(Database_setting.class);
        ((CompoundButton) activity.findViewById(R.id.germen_checkbox)).setChecked(true);
        assertEquals("de_DE", Utils.database(activity));
    }

    @Test
    public void feedbackContactOpensAMailChooser() {
        Feedback_setting_activity activity = start(Feedback_setting_activity.class);
        activity.findViewById(R.id.contact_us_rl).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void aboutOpensTheTermsPage() {
        About_keto_Setting activity = start(About_keto_Setting.class);
        activity.findViewById(R.id.contact_us_rl).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(privacy_policy.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("privacy", 0));
    }

    @Test
    public void settingsHubOpensTheKetoGuideWithItsCards() {
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.guide_rl).performClick();
        Intent guide = shadowOf(hub).getNextStartedActivity();
        assertEquals(1, guide.getIntExtra("type", 0));
        LibActivity activity = Robolectric.buildActivity(LibActivity.class, guide).setup().get();
        activity.findViewById(R.id.start_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_lay).getVisibility());
        ViewPager cards = (ViewPager) ((ViewGroup) activity.findViewById(R.id.ec_pager_element)).getChildAt(0);
        assertEquals(15, cards.getAdapter().getCount());
    }

    @Test
    public void fitnessTrackerSendsUnpaidUsersToThePaywall() {
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.fitness_rl).performClick();
        Intent screen = shadowOf(hub).getNextStartedActivity();
        Fitness_track activity = Robolectric.buildActivity(Fitness_track.class, screen).setup().get();
        activity.findViewById(R.id.fitbit_ll).performClick();
        assertEquals(Inapp_latest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("purchase_settings_fitnesstracker", new CustomSharedPreference(activity).getkeyvalue("PremiumComeTag"));
    }

    private static void article(String path, String cellType, int id, String title, boolean premium, Object stories) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("celltype", cellType); doc.put("id", id); doc.put("title", title); doc.put("subtitle", "<p>About " + title + "</p>");
        doc.put("isLive", true); doc.put("isPremium", premium); doc.put("stories", stories);
        FirebaseFirestore.getInstance().document(path).set(doc);
    }

    private static RecyclerView.ViewHolder row(Activity screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void ketoInsightsListTheKnowItArticlesAndOpenThem() {
        article("Knowit_section1/a1", "Cell2", 5, "Keto Basics", false, null);
        article("Knowit_section3/a2", "Cell4", 2, "Carb Counting", false, null);
        article("Knowit_section3/a3", "Cell4", 7, "Fat Bombs", true, null);
        article("Knowit_section6/s1", "Cell6", 3, "Morning Story", false, Arrays.asList("file:///story1.png", "file:///story2.png"));
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.keto_insight_rl).performClick();
        knowItActivity screen = Robolectric.buildActivity(knowItActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        titles.add(((TextView) row(screen, R.id.rv_article_hr, 0).itemView.findViewById(R.id.tv_article_title_hr)).getText().toString());
        for (int i = 0; i < 2; i++) titles.add(((TextView) row(screen, R.id.rv_article_vr, i).itemView.findViewById(R.id.tv_article_title)).getText().toString());
        titles.add(((TextView) row(screen, R.id.rv_stories, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Keto Basics", "Fat Bombs", "Carb Counting", "Morning Story"), titles);
        // The premium article sends an unpaid user to the paywall; the free one opens, and its like is stored.
        row(screen, R.id.rv_article_vr, 0).itemView.performClick();
        assertEquals(Inapp_latest.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        row(screen, R.id.rv_article_vr, 1).itemView.performClick();
        knowItItemView_newActivity article = Robolectric.buildActivity(knowItItemView_newActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("About Carb Counting", ((TextView) article.findViewById(R.id.tv_article_body)).getText().toString().trim());
        article.findViewById(R.id.ll_like).performClick();
        Task<DocumentSnapshot> stored = FirebaseFirestore.getInstance().document("Knowit_section3/a2").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(FirebaseAuth.getInstance().getCurrentUser().getUid()), stored.getResult().get("Like_ids"));
        // The story card opens its two pages.
        row(screen, R.id.rv_stories, 0).itemView.performClick();
        pixsterStoriesActvity stories = Robolectric.buildActivity(pixsterStoriesActvity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewGroup) stories.findViewById(R.id.ll_indicator)).getChildCount());
    }
}
