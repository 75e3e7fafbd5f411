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

import androidx.viewpager.widget.ViewPager;


import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.LibActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.SettingActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.privacy_policy;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void accountScreenShowsTheFreePlan() {
        SettingActivity hub = start(SettingActivity.class);
        hub.findViewById(R.id.account_rl).performClick();
        Account_activity activity = Robolectric.buildActivity(Account_activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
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
        assertEquals("purchase_settings_fitnesstracker", new CustomSharedPreference(activity).getkeyvalue("PremiumComeTag"));
    }
}
