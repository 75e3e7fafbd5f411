/*
 * Shows the water reminder screen with a switch that saves a "water_complete" flag, a list of
 * custom reminders the user adds through a time picker, and a list of default reminders. Both
 * lists come from ReminderDatabase and are shown with WaterReminderAdapter. onCreate applies the
 * saved language, inflates the layout, and then calls Init, which binds the views, fills the lists
 * and restores the switch. An added reminder goes from the time picker into the shared calendar
 * field. insert_water_reminder then stores it and schedules its alarm, and
 * get_custome_notification reloads the custom list.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_Adapter.WaterReminderAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Reminder_water extends AppCompatActivity {


    private Switch switch_complete_water;
    private ConstraintLayout add_custome_button;
    private TextView tv_add_reminder;
    private ImageView done_iv;
    private RecyclerView custome_reminder_rv, default_reminder_rv;
    private ReminderDatabase database;
    /**
     * Replaced rather than mutated on every reload, so the adapter built in
     * get_custome_notification always holds the list just read from the database.
     */
    private List<Reminder> custome_water_reminder_list = new ArrayList<>();
    private List<Reminder> default_water_reminder_list = new ArrayList<>();
    private WaterReminderAdapter baseAdapter;
    /**
     * Set by the add button's click and read by insert_water_reminder, so that method has a chosen
     * time only when called from onTimeSet after the hour and minute are applied.
     */
    private Calendar calendar;
    private WaterReminderAdapter baseadapeter_default;
    private CustomSharedPreference Pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);

        Pref = new CustomSharedPreference(this);
        String languagekeyvalue = Pref.getLanguagekeyvalue("language");

        // The locale must be applied before setContentView, or the layout's strings would be
        // inflated in the previous language.
        Utils.setAppLocale(languagekeyvalue, Reminder_water.this);
        setContentView(R.layout.activity_reminder_water);
        // Init runs before the switch listener below is attached, so restoring the switch from the
        // saved flag does not write the same value back.
        Init();


        switch_complete_water.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Mirrors the switch into shared preferences under "water_complete", which
                // Utils.water_complete reads back in Init on the next launch.
                if (isChecked) {
                    Utils.sharedPreferences_editer(Reminder_water.this).putBoolean("water_complete", true).apply();

                } else {

                    Utils.sharedPreferences_editer(Reminder_water.this).putBoolean("water_complete", false).apply();
                }
            }
        });


        add_custome_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts from the current time, so the picker opens at the current hour and minute
                // and the date defaults to today.
                calendar = Calendar.getInstance();
                new TimePickerDialog(Reminder_water.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Example: at 18:30, picking 08:00 gives today 08:00, which is already
                        // past, so it becomes tomorrow 08:00; picking 19:00 stays today.
                        if (calendar.getTime().before(Calendar.getInstance().getTime())) {
                            // Date specified has already passed, add 1 day to calendar
                            calendar.add(Calendar.DATE, 1);
                        }
                        insert_water_reminder();
                        get_custome_notification();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(Reminder_water.this)).show();
            }
        });

        done_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run after setContentView because every findViewById depends on the inflated layout; the
     * default list is loaded only here, while the custom list is also reloaded after each insert.
     */
    private void Init() {

        add_custome_button = findViewById(R.id.add_custome_button);
        custome_reminder_rv = findViewById(R.id.custome_reminder_rv);
        default_reminder_rv = findViewById(R.id.default_reminder_rv);
        switch_complete_water = findViewById(R.id.switch_complete_water);
        done_iv = findViewById(R.id.done_iv);
        tv_add_reminder = findViewById(R.id.tv_add_reminder);

        database = ReminderDatabase.getInstance(this);


        tv_add_reminder.setSelected(true);

        get_custome_notification();

        if (Utils.water_complete(this)) {

            switch_complete_water.setChecked(true);
        } else {

            switch_complete_water.setChecked(false);
        }

        default_water_reminder_list = database.getdefault_water_NotificationList();
        baseadapeter_default = new WaterReminderAdapter(Reminder_water.this, default_water_reminder_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Reminder_water.this);
        default_reminder_rv.setLayoutManager(mLayoutManager);
        default_reminder_rv.setAdapter(baseadapeter_default);
        default_reminder_rv.setHasFixedSize(true);
    }

    /**
     * Reads the custom water reminders afresh and installs a new adapter and layout manager each
     * time, so calling it after an insert redraws the whole list instead of notifying a single
     * change.
     */
    private void get_custome_notification() {
        custome_water_reminder_list = new ArrayList<>();
        custome_water_reminder_list = database.getcustome_water_NotificationList();

        baseAdapter = new WaterReminderAdapter(Reminder_water.this, custome_water_reminder_list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Reminder_water.this);
        custome_reminder_rv.setLayoutManager(mLayoutManager);
        custome_reminder_rv.setAdapter(baseAdapter);
        custome_reminder_rv.setHasFixedSize(true);


    }


    private void insert_water_reminder() {
        ReminderDatabase database1 = ReminderDatabase.getInstance(this);
        // The new id is one past the last id the database reports, and the same id goes to
        // AlarmUtil, which ties the stored row to its alarm.
        int lastID = database1.getLastNotificationId();
        int id = lastID + 1;
        // The forever state is stored as the string "true", which WaterReminderAdapter parses to
        // show the row switched on with black text.
        Reminder reminder = new Reminder()
                .setId(id)
                .setTitle("Its time to drink water !")
                .setType("2")
                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar))
                .setRepeatType(1)
                .setForeverState(Boolean.toString(true))
                .setInterval(1);

        database1.addNotification(reminder);
        database1.close();

        Intent intent = new Intent(this, AlarmReceiver.class);
        // Seconds are cleared just before scheduling, so the alarm fires at the start of the
        // chosen minute instead of at the seconds left over from Calendar.getInstance.
        calendar.set(Calendar.SECOND, 0);
        AlarmUtil.setAlarm(this, intent, reminder.getId(), calendar);


    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


}
