/*
 * Starts the app's exercise, weight, notes, reminder, recipe and paywall screens under Robolectric
 * with the intent extras their callers send. Each test drives a screen by typed text, clicks or
 * direct callback calls, then checks what the screen left behind: Firestore documents read back
 * through docs(userCollection(...)), rows in ReminderDatabase, alarms and notifications on the
 * system-service shadows, or the next activity started. The docs, idle and userCollection helpers
 * come from OldFoodScreensTest. Firestore and sign-in work is asynchronous, so idle() sits between
 * a write or screen start and any step that depends on its result.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.docs;
import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.idle;
import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.userCollection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Activity_insert;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Activity_insert_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Create_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Notes_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Recipy_detail;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Weight_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Reminder_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_add;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Exercise, notes, reminders, recipe detail and the paywall, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldTrackingScreensTest {

    /**
     * A nutrients map with quantity 1 under each of 28 nutrient codes, used as both totalNutrients
     * and totalDaily so the recipe in recipeDetailTrackingNeedsPremium carries a value for every
     * code. recipeDetailShowsARecipeThatLacksSomeNutrients is the contrasting case, with only two
     * codes.
     */
    private static final String NUTRIENTS = "{\"ENERC_KCAL\":{\"quantity\":1},\"FATRN\":{\"quantity\":1},\"FAT\":{\"quantity\":1},\"FASAT\":{\"quantity\":1},\"FAMS\":{\"quantity\":1},\"FAPU\":{\"quantity\":1},\"CHOCDF\":{\"quantity\":1},\"FIBTG\":{\"quantity\":1},\"SUGAR\":{\"quantity\":1},\"PROCNT\":{\"quantity\":1},\"CHOLE\":{\"quantity\":1},\"NA\":{\"quantity\":1},\"CA\":{\"quantity\":1},\"K\":{\"quantity\":1},\"FE\":{\"quantity\":1},\"ZN\":{\"quantity\":1},\"P\":{\"quantity\":1},\"VITA_RAE\":{\"quantity\":1},\"VITC\":{\"quantity\":1},\"THIA\":{\"quantity\":1},\"RIBF\":{\"quantity\":1},\"NIA\":{\"quantity\":1},\"VITB6A\":{\"quantity\":1},\"FOLFD\":{\"quantity\":1},\"VITB12\":{\"quantity\":1},\"VITD\":{\"quantity\":1},\"TOCPHA\":{\"quantity\":1},\"VITK1\":{\"quantity\":1}}";

    /**
     * The Robolectric application context, used to build intents, look up system services and open
     * ReminderDatabase in every test.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() {
        // Clears Firestore's local storage first, because several asserts count documents exactly
        // (one or two weigh-ins, one custom activity left) and depend on the collections starting
        // empty.
        FirebaseFirestore.getInstance().clearPersistence();
        // signInAnonymously only starts an asynchronous task, so the idle() that follows must run
        // before any test body opens a screen.
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
    }

    @Test
    public void exerciseInsertTracksTheActivity() {
        Intent intent = new Intent(context, Activity_insert.class).putExtra("activity_name", "Cycling")
                .putExtra("Intensity", "Medium").putExtra("MET", "7.5").putExtra("Emoji", "🚴");
        // setup() drives the activity through create, start and resume, so the views looked up
        // next are already inflated.
        Activity_insert activity = Robolectric.buildActivity(Activity_insert.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.duration_edittext)).setText("30");
        // The click stores the tracked exercise, and the assert reads the Name field of the first
        // document in ActivityTrack.
        activity.findViewById(R.id.track_button).performClick();
        assertEquals("Cycling", docs(userCollection("ActivityTrack")).get(0).getString("Name"));
    }

    @Test
    public void exerciseInsertShowsTheCaloriesOfTheDuration() {
        // MET goes in as a String, the form the exercise list sends it in (see the getStringExtra
        // check in exerciseListGivesAMetOfThreeModerateIntensity).
        Intent intent = new Intent(context, Activity_insert_new.class).putExtra("activity_name", "Walking")
                .putExtra("Intensity", "Low").putExtra("MET", "3.5");
        Activity_insert_new activity = Robolectric.buildActivity(Activity_insert_new.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.duration_edittext)).setText("60");
        // Only the format is checked, not the number: "245 Calories" would match, while "245.0
        // Calories" or an empty label would fail the pattern.
        assertTrue(((TextView) activity.findViewById(R.id.calories_tv)).getText().toString().matches("\\d+ Calories"));
    }

    @Test
    public void weightSavesTheWeighInWithoutAPhoto() {
        // An earlier weigh-in dated at the epoch, Date(0), with 80 kg and its pound value 176.4,
        // so the screen opens with a history already present.
        Map<String, Object> earlier = new HashMap<>();
        earlier.put("Date", new Date(0));
        earlier.put("weight_kg", 80.0);
        earlier.put("weight_lbs", 176.4);
        userCollection("Weight_data").add(earlier);
        // idle() lets the add() finish before the screen starts, so the seeded document exists
        // when the screen reads the collection.
        idle();
        Weight_activity activity = Robolectric.buildActivity(Weight_activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.weight_edittext)).setText("160");
        activity.findViewById(R.id.add_weight_button).performClick();
        // Two documents means the new 160 weigh-in was added beside the seeded one and did not
        // replace it. No photo was chosen, so the save path without a photo is the one exercised.
        assertEquals(2, docs(userCollection("Weight_data")).size());
    }

    @Test
    public void weightSavesTheFirstWeighIn() {
        // Unlike the test above, nothing is seeded, so this covers saving into an empty
        // Weight_data collection.
        Weight_activity activity = Robolectric.buildActivity(Weight_activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.weight_edittext)).setText("160");
        activity.findViewById(R.id.add_weight_button).performClick();
        assertEquals(1, docs(userCollection("Weight_data")).size());
    }

    @Test
    public void createActivitySavesACustomActivity() {
        Create_Activity activity = Robolectric.buildActivity(Create_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_name_edittext)).setText("Rowing");
        ((EditText) activity.findViewById(R.id.activity_intensity_edittext)).setText("High");
        // The intensity is typed straight into its field here. The next test picks it through the
        // dialog instead.
        activity.findViewById(R.id.save_button).performClick();
        assertEquals("Rowing", docs(userCollection("ActivityCustom")).get(0).getString("Name"));
    }

    @Test
    public void createActivityStoresThePointsOfTheChosenIntensity() {
        // In a points program the default weight of 70 kg at the intensity the picker opens on,
        // High, earns 7 points.
        Utils.sharedPreferences_editer(context).putString("body_program", "SMART").commit();
        Create_Activity activity = Robolectric.buildActivity(Create_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_name_edittext)).setText("Rowing");
        // Tapping the intensity field opens the picker dialog. Its positive button is then pressed
        // without changing the selection, which accepts the value the picker opens on.
        activity.findViewById(R.id.activity_intensity_edittext).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.save_button).performClick();
        // The points value is stored as the string "7.0", not as a number, so the assert compares
        // strings.
        assertEquals("7.0", docs(userCollection("ActivityCustom")).get(0).getString("points"));
    }

    @Test
    public void notesSavesTheDaysNote() {
        // Gives the active network the internet capability, so a connectivity check made through
        // ConnectivityManager sees the device online before the notes screen starts.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        Notes_activity activity = Robolectric.buildActivity(Notes_activity.class).setup().get();
        // Lets the screen's startup work finish before the note is typed.
        idle();
        ((EditText) activity.findViewById(R.id.note_text_edittext)).setText("slept well");
        activity.findViewById(R.id.done_ib).performClick();
        assertEquals("slept well", docs(userCollection("Notes")).get(0).getString("note_text"));
    }

    @Test
    public void reminderAddSavesTheReminderAndSetsItsAlarm() {
        // The caller supplies the reminder id. The assert below reads the reminder back from
        // ReminderDatabase under that same id, 41.
        Intent intent = new Intent(context, Reminder_add.class).putExtra("NOTIFICATION_ID", 41);
        Reminder_add activity = Robolectric.buildActivity(Reminder_add.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Drink tea");
        // The repeat choice is delivered by calling the callback directly with a null first
        // argument, repeat type 1 labelled "Daily", in place of a tap in a dialog.
        activity.onRepeatSelection(null, 1, "Daily");
        activity.findViewById(R.id.txtDone).performClick();
        assertEquals("Drink tea", ReminderDatabase.getInstance(context).getNotification(41).getTitle());
        // Only checks that some alarm is scheduled, not its time or its intent.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void alarmReceiverPostsTheReminderAndSetsTheNextOne() {
        Calendar now = Calendar.getInstance();
        // A reminder due now, repeating with type 1, interval 1 and forever set to "true", so
        // after it fires there is a next occurrence to schedule.
        ReminderDatabase.getInstance(context).addNotification(new Reminder().setId(42).setTitle("Weigh in").setType("0")
                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(now)).setRepeatType(1).setForeverState("true").setInterval(1));
        // The receiver is called directly, as the alarm would call it, with the id of the reminder
        // stored above.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("NOTIFICATION_ID", 42));
        // Exactly one notification must be posted for the single due reminder.
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // A scheduled alarm afterwards shows the receiver set up the next repeat.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void recipeDetailTrackingNeedsPremium() {
        // The Recipe is built by Gson from JSON, then passed under the "someInt" extra the detail
        // screen is started with.
        Recipe recipe = new Gson().fromJson("{\"label\":\"Egg salad\",\"yield\":2,\"calories\":400,\"totalTime\":20,"
                + "\"ingredientLines\":[\"4 eggs\"],\"totalNutrients\":" + NUTRIENTS + ",\"totalDaily\":" + NUTRIENTS + "}", Recipe.class);
        Intent intent = new Intent(context, Recipy_detail.class).putExtra("someInt", recipe);
        Recipy_detail activity = Robolectric.buildActivity(Recipy_detail.class, intent).setup().get();
        // Premium was never set in this test, so tapping track has to start the paywall activity,
        // which the assert checks by class name.
        activity.findViewById(R.id.track_button).performClick();
        assertEquals(Inapp_latest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recipeDetailShowsARecipeThatLacksSomeNutrients() {
        // Only CHOCDF (12) and FIBTG (4) are present and totalDaily is empty, so every other
        // nutrient lookup on the screen finds nothing.
        Recipe recipe = new Gson().fromJson("{\"label\":\"Cucumber salad\",\"yield\":2,\"calories\":60,\"totalTime\":10,"
                + "\"ingredientLines\":[\"1 cucumber\"],\"totalNutrients\":{\"CHOCDF\":{\"quantity\":12},\"FIBTG\":{\"quantity\":4}},\"totalDaily\":{}}", Recipe.class);
        Intent intent = new Intent(context, Recipy_detail.class).putExtra("someInt", recipe);
        Recipy_detail activity = Robolectric.buildActivity(Recipy_detail.class, intent).setup().get();
        // The expected 4 g equals carbs less fibre, 12 − 4 = 8, split over the yield of 2.
        assertEquals("4 g", ((TextView) activity.findViewById(R.id.net_carb_tv)).getText().toString());
    }

    @Test
    public void paywallLeavesTheUserUnpaidWhenBillingSellsNothing() {
        Inapp_latest activity = Robolectric.buildActivity(Inapp_latest.class).setup().get();
        // Lets the screen's startup work run before the purchase tap.
        idle();
        activity.findViewById(R.id.tv_purchase_it).performClick();
        // Lets any callback of the purchase attempt run before Premium is read.
        idle();
        // Under Robolectric, billing offers no product to buy, so the user must still not be
        // premium.
        assertFalse(Utils.Premium(activity));
    }

    @Test
    public void reminderScreenListsTheCustomWaterReminders() {
        Calendar now = Calendar.getInstance();
        // A daily, forever-repeating reminder of type "2", due now, which the reminder screen's
        // rvPreset list is expected to include.
        ReminderDatabase.getInstance(context).addNotification(new Reminder().setId(43).setTitle("Glass of water").setType("2")
                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(now)).setRepeatType(1).setForeverState("true").setInterval(1));
        Reminder_fragment activity = Robolectric.buildActivity(Reminder_fragment.class, new Intent(context, Reminder_fragment.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPreset);
        // Laying out the list makes RecyclerView create and bind view holders. Without this,
        // findViewHolderForAdapterPosition returns null for every position.
        list.layout(0, 0, 1080, 1920);
        boolean shown = false;
        // Checks every adapter position, so the water reminder passes wherever it sits among the
        // preset rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            shown |= "Glass of water".equals(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(shown);
    }

    @Test
    public void exerciseListGivesAMetOfThreeModerateIntensity() {
        // The shipped catalogue, exercise_latest.sqlite, lists Bowling at MET 3.0.
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent(context, Activity.class)).setup().get();
        // Lets the exercise catalogue load into the list before it is measured.
        idle();
        RecyclerView list = activity.findViewById(R.id.activity_recycleview);
        // An exact 1080 × 1920 measure and layout create the visible rows, and the loop below
        // looks only at these laid-out children. Bowling must therefore be among the rows that fit
        // on that screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Bowling".equals(((TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString()))
                list.getChildAt(i).performClick();
        // The click on the Bowling row must start Activity_insert, and its extras are checked
        // against the catalogue values.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_insert.class.getName(), started.getComponent().getClassName());
        // The REAL column comes through the cursor as "3", as on a device.
        assertEquals(3.0, Double.parseDouble(started.getStringExtra("MET")), 0);
        // Intensity arrives as the text of the moderate_intensity string resource, not as a code.
        assertEquals(context.getString(R.string.moderate_intensity), started.getStringExtra("Intensity"));
    }

    @Test
    public void aSwipedCustomActivityFoundBySearchDeletesItsOwnDocument() throws Exception {
        // Two custom activities, each stored under a document id equal to its name, so the delete
        // can be checked against a known document.
        for (String name : new String[]{"Rowing", "Yoga"}) {
            Map<String, Object> custom = new HashMap<>();
            custom.put("Name", name);
            custom.put("intensity", "Low");
            custom.put("mets", "2.5");
            userCollection("ActivityCustom").document(name).set(custom);
        }
        // Lets both set() calls finish before the screen reads ActivityCustom.
        idle();
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent(context, Activity.class)).setup().get();
        idle();
        // Switches the screen to its custom activities before the search. The list swiped below is
        // activity_remove_recycleview.
        activity.findViewById(R.id.custom_button_n).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.search_edittext)).setText("Yoga");
        RecyclerView list = activity.findViewById(R.id.activity_remove_recycleview);
        // Measure and layout are needed so findViewHolderForAdapterPosition(0) returns a bound
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the row swiped left, then its Delete button tapped
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Draws the row as if dragged its full 1080 px width to the left while still active, as a
        // finger would, before onSwiped reports a left swipe.
        swipe.onChildDraw(new Canvas(), list, row, -1080f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        // A lone ACTION_UP at x 1070, the last 10 px of the 1080-wide list, and 5 px below the
        // row's top edge, which lands at the right end of the swiped row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1070f, row.itemView.getTop() + 5f, 0));
        idle();
        // One document left, and it is Rowing, so exactly the searched Yoga document was deleted.
        assertEquals(1, docs(userCollection("ActivityCustom")).size());
        assertEquals("Rowing", docs(userCollection("ActivityCustom")).get(0).getString("Name"));
    }
}
