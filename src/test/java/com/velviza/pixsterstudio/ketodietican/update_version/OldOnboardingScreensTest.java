/*
 * Drives the older onboarding steps, the user guide, forum login, account creation and the
 * first-view screens under Robolectric. Onboarding steps are fragments swapped into MainActivity
 * with change_fragment. After each action the main looper is advanced so that work posted by the
 * animations runs, and results are then read back through the Utils preference getters. The login
 * and sign-up tests use the Firebase Auth, Firestore and Storage singletons, and call online()
 * first so the screens' connectivity checks pass. Several tests advance the clock by eleven
 * seconds to get past a ten-second wait before checking which activity starts next.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.LibActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ECPagerView;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.dashboard.Firstview;
import com.velviza.pixsterstudio.ketodietican.update_version.dashboard.LoginScreen;
import com.velviza.pixsterstudio.ketodietican.update_version.dashboard.your_body_value;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.Create_account;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.First_screen;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.Fragment_4;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.Fragment_age_5;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.Question_1;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.daily_recomannded;
import com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment.fragment_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Older onboarding steps, account creation and the user guide, started as their hosts start them. */
@RunWith(RobolectricTestRunner.class)
public class OldOnboardingScreensTest {

    /**
     * The application context is also the App instance, which the guide test casts to read its
     * stored position.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void userGuideCardExpandsToItsTopicAndCollapsesOnSkip() {
        // As the settings screen starts it.
        LibActivity guide = Robolectric.buildActivity(LibActivity.class,
                new Intent(context, LibActivity.class).putExtra("type", 1)).setup().get();
        // The start button reveals the card pager, and idle() runs the posted work that lays out
        // the cards.
        guide.findViewById(R.id.start_button).performClick();
        idle();
        // The cards sit inside the pager view's first child; the card tagged 0 is the first topic.
        ViewGroup pager = (ViewGroup) ((ECPagerView) guide.findViewById(R.id.ec_pager_element)).getChildAt(0);
        ViewGroup card = pager.findViewWithTag(0);
        assertNotNull(card);
        // Clicking the card's header (child 0) expands it; child 1 is the ListView holding that
        // topic's single row.
        card.getChildAt(0).performClick();
        idle();
        ListView list = (ListView) card.getChildAt(1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.textview));
        // App records the index of the expanded card, here 0.
        assertEquals(0, ((App) context).getPosition());

        // The first skip collapses the open card; a second skip, with no card open, finishes the
        // activity.
        guide.findViewById(R.id.skip_button).performClick();
        assertEquals(View.GONE, list.getVisibility());
        guide.findViewById(R.id.skip_button).performClick();
        assertEquals(true, guide.isFinishing());
    }

    /** Shows a step in MainActivity as the step before it does, and returns the step's view. */
    private static View show(MainActivity host, Fragment step, String tag) {
        // The view is looked up by tag after settling, so it belongs to the fragment that is
        // actually attached under that tag.
        host.change_fragment(step, tag);
        settle();
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Runs the step's staged entry/exit animations' posted work while it is still shown. */
    private static void settle() {
        // Runs every task posted to the main looper that falls due within the next second, which
        // covers the step's animation callbacks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void type(View step, int id, String text) {
        ((EditText) step.findViewById(id)).setText(text);
    }

    @Test
    public void onboardingStepsSaveGenderHeightAndAge() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(host, new Question_1(), "Question_1").findViewById(R.id.female_rl).performClick();
        settle();
        // Tapping the female option stores the gender at once as "Female".
        assertEquals("Female", Utils.gender(context));

        // The weight step Question_1 hands on to; in pounds (the default unit), to lose weight the goal must be lower.
        settle();
        View weight = show(host, new fragment_2(), "fragment_2");
        type(weight, R.id.edt_weight, "180");
        type(weight, R.id.edt_goal_weight, "190");
        // A goal of 190 lb above a current weight of 180 lb hides the continue button, because
        // losing weight needs a lower goal.
        assertEquals(View.INVISIBLE, weight.findViewById(R.id.continue_button).getVisibility());
        type(weight, R.id.edt_goal_weight, "150");
        weight.findViewById(R.id.continue_button).performClick();
        settle();
        // Weights are stored in kilograms to one decimal: 180 lb × 0.4536 ≈ 81.65 gives "81.6",
        // and 150 lb ≈ 68.04 gives "68.0".
        assertEquals("81.6", Utils.weight(context));
        assertEquals("68.0", Utils.goal_Weight_new(context));
        // Continuing from the weight step hands on to the step tagged Fragment_4.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("Fragment_4"));

        View height = show(host, new Fragment_4(), "Fragment_4");
        type(height, R.id.edt_ft, "5");
        type(height, R.id.edt_inch, "7");
        assertEquals(View.VISIBLE, height.findViewById(R.id.continue_button).getVisibility());
        height.findViewById(R.id.continue_button).performClick();
        settle();
        // 5 ft 7 in is 67 in, and 67 × 2.54 = 170.18 cm.
        assertEquals(170.18, Double.parseDouble(Utils.height_cms(context)), 0.001);

        View age = show(host, new Fragment_age_5(), "Fragment_age_5");
        type(age, R.id.edt_age, "12");
        // An age of 12 keeps continue hidden, while 34 makes it visible.
        assertEquals(View.INVISIBLE, age.findViewById(R.id.continue_button).getVisibility());
        type(age, R.id.edt_age, "34");
        assertEquals(View.VISIBLE, age.findViewById(R.id.continue_button).getVisibility());
        age.findViewById(R.id.continue_button).performClick();
        // The age is stored as an int during the click itself, before the looper is advanced.
        assertEquals(34, Utils.age(context));

        settle();

        // The daily recommendation Fragment_net_carb hands on to: female, 81.6 kg, 170.18 cm, 34: resting 1549 kcal,
        // sedentary and 15 % less: 1580; 5 % carbs is 20 g.
        View daily = show(host, new daily_recomannded(), "daily_recomannded");
        // 1549 × 1.2 ≈ 1858, and 1858 × 0.85 ≈ 1579.6, which rounds to 1580. Five percent of 1580
        // is 79 kcal, and at 4 kcal per gram that is 19.75, shown as 20 g.
        assertEquals("1580", ((android.widget.TextView) daily.findViewById(R.id.calories_tv)).getText().toString());
        assertEquals("20 g", ((android.widget.TextView) daily.findViewById(R.id.carbs_tv)).getText().toString());
        daily.findViewById(R.id.continue_button).performClick();
        settle();
        // Continuing hands on to the step tagged MealPreferenceFragment.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("MealPreferenceFragment"));
    }

    @Test
    public void heightInCentimetresNeedsNoInches() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        View height = show(host, new Fragment_4(), "Fragment_4");
        // Clearing the inches field shows that the centimetre path does not depend on it.
        type(height, R.id.edt_inch, "");
        height.findViewById(R.id.cm).performClick();
        type(height, R.id.edt_cm, "175");
        assertEquals(View.VISIBLE, height.findViewById(R.id.continue_button).getVisibility());
        height.findViewById(R.id.continue_button).performClick();
        // A centimetre height is stored as typed, with no conversion.
        assertEquals("175", Utils.height_cms(context));
    }

    /**
     * Gives the active network the internet capability, so connectivity checks in the screens
     * report that the device is online.
     */
    private void online() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @Test
    public void goalScreenLeftWhileItsAnimationsRunLeavesTheNextScreen() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Left at once after a goal's tap,
        show(host, new First_screen(), "First_screen").findViewById(R.id.maintain_weight).performClick();
        show(host, new Question_1(), "Question_1");
        // during the exit that follows the highlight's slide,
        show(host, new First_screen(), "First_screen").findViewById(R.id.maintain_weight).performClick();
        // 650 ms lands after the highlight's slide but before the exit animation ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        show(host, new Question_1(), "Question_1");
        // and during its entry.
        host.change_fragment(new First_screen(), "First_screen");
        // The step is replaced without settling, only 100 ms into its entry animation.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        show(host, new Question_1(), "Question_1");
        // Each replacement was followed by a full second of pending work, so any callback left by
        // First_screen has already run; Question_1 must still be the attached step.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("Question_1"));
    }

    /** Opens the forum login and signs in as sam@forum.example with the given password. */
    private LoginScreen forumSignIn(String password) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The fields are found through the window's decor view, which contains the activity's
        // whole layout.
        View form = login.getWindow().getDecorView();
        type(form, R.id.email_edittext, "sam@forum.example");
        type(form, R.id.password_edittext, password);
        form.findViewById(R.id.signin_button).performClick();
        return login;
    }

    @Test
    public void forumLoginWithAWrongPasswordStaysOnTheLoginScreen() throws InterruptedException {
        online();
        LoginScreen login = forumSignIn("keto4321");
        // Waits because the sign-in result arrives on another thread; the toast carries the
        // failure message.
        OldFoodScreensTest.waitFor(() -> "Invalid Username or Password.".equals(ShadowToast.getTextOfLatestToast()));
        // Eleven seconds passes any delayed navigation. After that, no activity may have been
        // started, the login screen must still be open and its progress dialog must be dismissed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals(false, login.isFinishing());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forumLoginWhoseBackupDownloadFailsStaysOnTheLoginScreen() throws InterruptedException {
        online();
        // Creates the account and uploads three bytes as its backup under uid/keto.sqlite, then
        // signs out, so the next login finds a backup to download.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sam@forum.example", "keto1234");
        com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid() + "/keto.sqlite").putBytes(new byte[]{1, 2, 3});
        FirebaseAuth.getInstance().signOut();
        LoginScreen login = forumSignIn("keto1234");
        // The backup's copy breaks off: the device's database folder is not there to write to.
        OldFoodScreensTest.waitFor(() -> "Something Went Wrong !".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // The username stays empty, showing that no profile was saved for the failed login.
        assertEquals("", Utils.username(context));
    }

    @Test
    public void accountCreationChecksThePasswordsThenSignsUpStoresTheProfileAndHandsOnToThePaywall() {
        // Clears Firestore's local cache and signs out, so the test starts with no user and no
        // cached profile.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signOut();
        online();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        View form = show(host, new Create_account(), "Create_account");
        type(form, R.id.emailTextInputEditText, "new@keto.test");
        type(form, R.id.passwordTextInputEditText, "secret123");
        type(form, R.id.confirm_password_TextInputEditText, "secret124");
        form.findViewById(R.id.coninue_button).performClick();
        idle();
        // Passwords that do not match must not create a Firebase user.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());

        type(form, R.id.confirm_password_TextInputEditText, "secret123");
        form.findViewById(R.id.coninue_button).performClick();
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("new@keto.test", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The first document in the new user's UserProfile collection must hold data.
        assertNotNull(OldFoodScreensTest.docs(FirebaseFirestore.getInstance().collection("User").document(uid)
                .collection("UserProfile")).get(0).getData());

        // The loader runs its ten seconds, then an unpaid user goes on to the paywall.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Inapp_latest.class.getName(), next.getComponent().getClassName());
        // The paywall is opened with type 0.
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals(false, Utils.Premium(context));
        assertEquals(true, host.isFinishing());
    }

    @Test
    public void firstViewProgramChoiceOpensBodyValuesWhichStoreTheProfile() {
        Firstview first = Robolectric.buildActivity(Firstview.class).setup().get();
        first.findViewById(R.id.plus_button).performClick();
        assertEquals("PLUS", Utils.program(context));
        // Choosing the plus program also sets the unit to kilograms.
        assertEquals("KG", Utils.unit_of_measure(context));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(your_body_value.class.getName(), next.getComponent().getClassName());

        // The activity is started with the same intent the first view sent.
        your_body_value body = Robolectric.buildActivity(your_body_value.class, next).setup().get();
        View form = body.getWindow().getDecorView();
        type(form, R.id.edt_weight, "80");
        type(form, R.id.edt_height, "180");
        type(form, R.id.edt_age, "40");
        form.findViewById(R.id.continue_button).performClick();
        assertEquals(40, Utils.age(context));
        // 1730 equals 10 × 80 + 6.25 × 180 − 5 × 40 + 5.
        assertEquals("1730", Utils.bmr(context));
        assertEquals(MainActivity.class.getName(), shadowOf(body).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstViewOpenedByAnInviteWithoutAKnownReferrerGoesOnToTheDashboard() throws Exception {
        online();
        // The exercise database is in place, as the first launch's copy leaves it on a device.
        java.io.File db = context.getDatabasePath("exercise_latest.sqlite");
        db.getParentFile().mkdirs();
        db.createNewFile();
        // Covers a link with no invitedby parameter and a link whose referrer is unknown.
        for (String link : new String[]{"https://keto.example/invite", "https://keto.example/invite?invitedby=gone"}) {
            // Each pass signs out and removes the stored username, so every launch starts as a new
            // user.
            FirebaseAuth.getInstance().signOut();
            Utils.sharedPreferences_editer(context).remove("username").commit();
            Firstview first = Robolectric.buildActivity(Firstview.class,
                    new Intent(context, Firstview.class).setData(android.net.Uri.parse(link))).setup().get();
            // Eleven seconds passes the first view's ten-second wait before the dashboard starts.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
