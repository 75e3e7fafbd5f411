/*
 * Robolectric tests that drive the older reminder code the way its callers do.
 * AlarmReceiver.onReceive is called directly with an intent naming a reminder row stored in
 * ReminderDatabase. Reminder_add is filled in through its schedule and time popups.
 * Reminder_water's list adapter is bound by hand. Each test sets its data through the process-wide
 * database helpers, then reads the result back from the same helper or from the shadow
 * AlarmManager.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_add;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_water;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.DatamodelApiVersion1;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The older reminder screens and alarms, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldRemindersTest {

    /**
     * One application context serves every test, and the tests seed it through the singleton
     * database helpers.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void alarmReceiverSetsTheNextMealReminderWhenTheMealIsLogged() throws Exception {
        // The shipped points database, copied to where the (process-wide) helper keeps it.
        Database_App points = Database_App.getInstance(context);
        // Opening the helper once gives the path of the file it uses. The helper is closed before
        // that file is overwritten with the asset copy, so no open handle sits on the old file.
        File file = new File(points.getReadableDatabase().getPath());
        points.close();
        try (InputStream in = context.getAssets().open(Database_App.DATABASE_NAME)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DatamodelApiVersion1 eggs = new DatamodelApiVersion1();
        eggs.setItem_name("Eggs");
        // Today's date in dd/MM/yyyy form, e.g. 05/01/2024, so the logged eggs fall on the same
        // day the reminder fires.
        eggs.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        points.insertBreckfast(eggs, null, 1);
        // Reminder 43 is due now and repeats (repeat type 1, forever). The receiver finds it only
        // through the NOTIFICATION_ID extra, which must match this id.
        ReminderDatabase.getInstance(context).addNotification(new Reminder().setId(43).setTitle("Breakfast").setType("3")
                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(Calendar.getInstance())).setRepeatType(1).setForeverState("true").setInterval(1));
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("NOTIFICATION_ID", 43));
        // Passes only if handling the reminder scheduled at least one further alarm.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void alarmReceiverKeepsTheWeekdayOfALateWeeklyReminder() {
        Calendar due = Calendar.getInstance();
        // 17 days is two weeks and three days, so a next date counted in days from today would
        // usually land on another weekday. If the due date was a Monday, the next one must be a
        // Monday too.
        due.add(Calendar.DAY_OF_YEAR, -17);
        ReminderDatabase.getInstance(context).addNotification(new Reminder().setId(44).setTitle("Weigh in").setType("0")
                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(due)).setRepeatType(2).setForeverState("true").setInterval(1));
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("NOTIFICATION_ID", 44));
        // The receiver writes the new due time back into row 44, so it is read again from the
        // database.
        Calendar next = DateAndTimeUtil.parseDateAndTime(ReminderDatabase.getInstance(context).getNotification(44).getDateAndTime());
        assertEquals(due.get(Calendar.DAY_OF_WEEK), next.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void reminderAddSavesAWeeklyReminderOnTheMondayItShows() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out.
        Reminder_add activity = Robolectric.buildActivity(Reminder_add.class).setup().get();
        Application app = ApplicationProvider.getApplicationContext();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Meal prep");
        activity.findViewById(R.id.txtDay).performClick();
        // The day row opens a popup; its content view holds the picker, which is set to 2 before
        // saving.
        android.view.View schedule = shadowOf(app).getLatestPopupWindow().getContentView();
        ((NumberPicker) schedule.findViewById(R.id.schedule_numberpicker)).setValue(2);
        schedule.findViewById(R.id.save_schedule).performClick();
        // The time popup is saved with whatever value it opens on.
        activity.findViewById(R.id.txt_Time_up).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.save_button).performClick();
        activity.findViewById(R.id.txtDone).performClick();
        Reminder saved = null;
        // The reminder list for type 2 is filtered by title; if several match, the last one wins.
        for (Reminder r : ReminderDatabase.getInstance(context).getcustomeNotificationList(2)) {
            if (r.getTitle().equals("Meal prep")) saved = r;
        }
        assertEquals(Calendar.MONDAY, DateAndTimeUtil.parseDateAndTime(saved.getDateAndTime()).get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void waterReminderRowKeepsItsStateWhenScrolledAwayAndBack() {
        Calendar at = Calendar.getInstance();
        // Two rows (ids 50 and 51) exist so that the same holder can be bound to a different
        // reminder in between.
        for (int id = 50; id <= 51; id++) {
            ReminderDatabase.getInstance(context).addNotification(new Reminder().setId(id).setTitle("Its time to drink water !").setType("1")
                    .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(at)).setRepeatType(1).setForeverState("true").setInterval(1));
        }
        Reminder_water activity = Robolectric.buildActivity(Reminder_water.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.default_reminder_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound directly with view type 0, bypassing layout and
        // recycling.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        CompoundButton toggle = row.itemView.findViewById(R.id.switch_button);
        // One click turns the switch off for reminder 50.
        toggle.performClick();
        // Binding row 1 and then row 0 again is what scrolling away and back does to a recycled
        // holder. The switch must then reflect the stored state "false", not the other row's
        // state.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals("false", ReminderDatabase.getInstance(context).getNotification(50).getForeverState());
        assertFalse(toggle.isChecked());
    }
}
