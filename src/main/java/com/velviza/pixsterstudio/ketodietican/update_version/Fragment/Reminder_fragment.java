/*
 * Shows and edits the app's reminder settings: switches for water, weight and the three meal
 * reminders, plus a list of custom reminders loaded from ReminderDatabase. onCreate creates
 * default water and meal reminders when the database lacks them and sets each switch from the
 * stored records. Only after that does it attach the change listeners, so those first setChecked
 * calls run no listener code. Toggling a switch rewrites the matching record through
 * addNotification, schedules an AlarmReceiver alarm through AlarmUtil, and for meals refreshes the
 * shown times through set_time. Reminder kinds are keyed by type strings: "1" water, "3"
 * breakfast, "4" lunch, "5" dinner, "6" weight.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_Adapter.PresetReminderAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_add;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_water;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.ModelInactive;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity that PresetReminderAdapter calls back through delete_interface, since the adapter is
 * built with this instance; of those callbacks only delete_data does any work here.
 */
public class Reminder_fragment extends AppCompatActivity implements delete_interface {

    /**
     * Titles written on the default reminders created in this class; update_reminder copies the
     * title already stored on a record rather than reading these constants.
     */
    private static final String ITS_TIME_TO_DRINK_WATER = "Its time to drink water !";
    private static final String YOU_HAVEN_T_LOGGED_YOUR_BREAKFAST_FOR_TODAY = "You haven’t logged your Breakfast for today. Would you like to do it now ?";
    private static final String YOU_HAVEN_T_LOGGED_YOUR_DINNER_FOR_TODAY = "You haven’t logged your Dinner for today. Would you like to do it now ?";
    private static final String YOU_HAVEN_T_LOGGED_YOUR_LUNCH_FOR_TODAY = "You haven’t logged your Lunch for today. Would you like to do it now ?";
    private TextView breackfast_time_textview, dinner_time_textview, lunch_time_textview, tv_custom_reminder;
    private ImageView close_iv, arrow;
    private Button upgrade_perminu_bv, no_thanks_bv;
    private RelativeLayout contain_rl;
    private RelativeLayout not_prime_rl;
    /**
     * Last time picked for each meal; every OK in a meal time dialog replaces the field with a
     * fresh Calendar holding today's date and the chosen hour and minute.
     */
    private Calendar c_brakfast;
    private Calendar c_dinner;
    private Calendar c_lunch;
    private SwitchCompat Breakfast_button, Lunch_button, Dinner_button, water_button, weight_button;
    private RecyclerView rvPreset;
    /**
     * Rows shown in rvPreset; updateList clears and refills this same list object, while
     * delete_data replaces both the list and the adapter.
     */
    private List<Reminder> preset = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private PresetReminderAdapter baseAdapter;
    private ReminderDatabase database;
    private ConstraintLayout add_reminder_button;
    /**
     * Category passed to getcustomeNotificationList; it starts at 0 and onCreate sets it before
     * the first load.
     */
    private int remindersType;
    private CardView water_card, weight_card;
    private ArrayList<ModelInactive> inactive;

    /**
     * Preference wrapper, used here only to read the saved "language" key.
     */
    private CustomSharedPreference Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests dark status bar icons through the window's decor view before super.onCreate
        // runs.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);


        Pref = new CustomSharedPreference(this);
        // Applies the saved language before setContentView, so any locale change it makes is in
        // place when the layout is inflated.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), Reminder_fragment.this);

        setContentView(R.layout.activity_reminder_show);
        // Database handle used by the listeners and helpers below; the meal helpers fetch their
        // own handle through getInstance.
        database = ReminderDatabase.getInstance(this);
        water_card = findViewById(R.id.water_card);
        c_brakfast = Calendar.getInstance();
        c_dinner = Calendar.getInstance();
        c_lunch = Calendar.getInstance();


        Utils.analytics(Reminder_fragment.this, "screen_reminder", "screen_reminder", "");

        add_reminder_button = findViewById(R.id.add_reminder_button);
        Breakfast_button = (SwitchCompat) findViewById(R.id.breakfast_button);
        Lunch_button = (SwitchCompat) findViewById(R.id.lunch_button);
        Dinner_button = (SwitchCompat) findViewById(R.id.dinner_button);
        weight_card = findViewById(R.id.weight_card);
        weight_button = findViewById(R.id.weight_button);
        water_button = (SwitchCompat) findViewById(R.id.water_button);
        breackfast_time_textview = findViewById(R.id.breackfast_time_textview);
        lunch_time_textview = findViewById(R.id.lunch_time_textview);
        dinner_time_textview = findViewById(R.id.dinner_time_textview);
        upgrade_perminu_bv = (Button) findViewById(R.id.upgrade_perminu_bv);
        no_thanks_bv = (Button) findViewById(R.id.no_thanks_bv);
        close_iv = findViewById(R.id.close_iv);
        contain_rl = findViewById(R.id.contain_rl);
        not_prime_rl = findViewById(R.id.not_prime_rl);
        tv_custom_reminder = findViewById(R.id.tv_custom_reminder);
        arrow = findViewById(R.id.arrow);
        tv_custom_reminder.setSelected(true);

        // On every launch the reminder content is shown and the not_prime panel hidden; nothing in
        // this class changes either afterwards.
        contain_rl.setVisibility(View.VISIBLE);
        not_prime_rl.setVisibility(View.GONE);

        // First water switch state comes from the "water_always" preference; no listener is
        // attached yet, so this writes nothing, and onResume later overrides it from
        // database.check_water_notification().
        if (Utils.water_always(Reminder_fragment.this)) {
            water_button.setChecked(true);
        } else {
            water_button.setChecked(false);
        }
        // Runs before any OnCheckedChangeListener exists, so the setChecked calls inside these
        // helpers open no time dialog and rewrite no record; each meal helper creates its record
        // when absent, so all three exist before set_time reads them.
        set_water_reminder();
        get_breakfast_reminder();
        get_dinner_reminder();
        get_lunch_reminder();

        findViewById(R.id.done_button).setVisibility(View.GONE);

        findViewById(R.id.done_button).setOnClickListener(v -> {


        });
        no_thanks_bv.setOnClickListener(view -> {
            finish();
        });
        arrow.setOnClickListener(v -> {
            onBackPressed();
        });

        // Opens the in-app purchase screen and finishes this one, so pressing back from the
        // purchase screen does not come back here.
        upgrade_perminu_bv.setOnClickListener(v -> {

            Intent InAPPIntent = new Intent(Reminder_fragment.this, Inapp_latest.class);
            startActivity(InAPPIntent);
            finish();
        });


        // Stores the water choice in two places: the "water_always" preference and the database,
        // through update_water_default(true) when turned on and updater_water(false) when turned
        // off.
        water_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Utils.analytics(Reminder_fragment.this, "reminder_waterON", "reminder_waterON", "");
                Utils.sharedPreferences_editer(Reminder_fragment.this).putBoolean("water_always", true).apply();
                database.update_water_default(true);
            } else {
                Utils.sharedPreferences_editer(Reminder_fragment.this).putBoolean("water_always", false).apply();
                database.updater_water(false);

            }


        });
        // Opens Reminder_add with the "Weight_reminder" extra set to 1, the same intent the weight
        // switch sends when no weight record exists yet.
        weight_card.setOnClickListener(v -> {
            Intent weight_click = new Intent(Reminder_fragment.this, Reminder_add.class);
            weight_click.putExtra("Weight_reminder", 1);
            startActivity(weight_click);
        });

        weight_button.setOnCheckedChangeListener((compoundButton, b) -> {
            // Looks up the type "6" record on each toggle; when it exists, both branches rewrite
            // it with the same id, title, time, repeat type and interval, change only the
            // foreverState string, and call setAlarm again for the stored time.
            Reminder reminders_get = database.check_data("6");

            if (b) {

                Utils.analytics(Reminder_fragment.this, "reminder_weightON", "reminder_weightON", "");

                if (reminders_get != null) {
                    Reminder notification = new Reminder()
                            .setId(reminders_get.getId())
                            .setTitle(reminders_get.getTitle())
                            .setType(reminders_get.getType())
                            .setDateAndTime(reminders_get.getDateAndTime())
                            .setRepeatType(reminders_get.getRepeatType())
                            .setForeverState(Boolean.toString(true))
                            .setInterval(reminders_get.getInterval());
                    database.addNotification(notification);
                    Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
                    AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(),
                            DateAndTimeUtil.parseDateAndTime(notification.getDateAndTime()));
                } else {
                    // No weight record yet: the switch stays checked while Reminder_add opens, and
                    // when this screen resumes, onResume sets the switch from whatever record then
                    // exists, unchecking it if none was saved.
                    Intent weight_click = new Intent(Reminder_fragment.this, Reminder_add.class);
                    weight_click.putExtra("Weight_reminder", 1);
                    startActivity(weight_click);
                }
            } else {
                // Turning off with no stored record changes nothing in the database.
                if (reminders_get != null) {
                    Reminder notification = new Reminder()
                            .setId(reminders_get.getId())
                            .setTitle(reminders_get.getTitle())
                            .setType(reminders_get.getType())
                            .setDateAndTime(reminders_get.getDateAndTime())
                            .setRepeatType(reminders_get.getRepeatType())
                            .setForeverState(Boolean.toString(false))
                            .setInterval(reminders_get.getInterval());
                    database.addNotification(notification);
                    Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
                    AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(),
                            DateAndTimeUtil.parseDateAndTime(notification.getDateAndTime()));
                }
            }
        });

        // Turning breakfast on opens a TimePicker dialog preset to 9:00 and marks the label active
        // at once; OK saves the picked time through update_reminder with opp 0, while Cancel or
        // dismissal unchecks the switch.
        Breakfast_button.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                Utils.analytics(Reminder_fragment.this, "reminder_mealON", "reminder_mealON", "");
                TimePicker timePicker = new TimePicker(Reminder_fragment.this);
                timePicker.setCurrentHour(9);
                timePicker.setCurrentMinute(0);
                settext_color(breackfast_time_textview, true);

                // setOnCancelListener handles back-press or outside-touch dismissal, which does
                // not run the negative button handler, so both exits leave the switch unchecked.
                new AlertDialog.Builder(Reminder_fragment.this)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Only hour and minute come from the picker, and the seconds stay
                                // at their current value; update_reminder moves the time to
                                // tomorrow if it has passed, e.g. picking 9:00 at 10:00 stores
                                // tomorrow 9:00.
                                c_brakfast = Calendar.getInstance();
                                c_brakfast.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                                c_brakfast.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                                settext_color(breackfast_time_textview, true);
                                update_reminder(c_brakfast, 0, true);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("Picker", "Cancelled!");
                                // Unchecking fires this same listener's off branch, which rewrites
                                // the breakfast record with foreverState "false" at its stored
                                // time.
                                Breakfast_button.setChecked(false);
                                settext_color(breackfast_time_textview, false);
                            }
                        })
                        .setOnCancelListener(dialog -> Breakfast_button.setChecked(false))
                        .setView(timePicker)
                        .show();

            } else {
                settext_color(breackfast_time_textview, false);

                // Turning off reuses the stored breakfast time from set_calander, so only the
                // active flag changes; a stored time already in the past is still moved one day
                // forward by update_reminder.
                update_reminder(set_calander("3"), 0, false);
            }

        });
        // Opens the water reminder settings screen; the water switch state is read again from the
        // database in onResume on return.
        water_card.setOnClickListener(v -> {
            Intent water_click = new Intent(Reminder_fragment.this, Reminder_water.class);
            startActivity(water_click);

        });

        // Same flow as breakfast, with the picker preset to 13:00 and opp 2, which update_reminder
        // maps to the lunch type "4".
        Lunch_button.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {

                Utils.analytics(Reminder_fragment.this, "reminder_mealON", "reminder_mealON", "");
                TimePicker timePicker = new TimePicker(Reminder_fragment.this);
                timePicker.setCurrentHour(13);
                timePicker.setCurrentMinute(0);
                settext_color(lunch_time_textview, true);

                new AlertDialog.Builder(Reminder_fragment.this)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                c_lunch = Calendar.getInstance();
                                settext_color(lunch_time_textview, true);
                                c_lunch.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                                c_lunch.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                                update_reminder(c_lunch, 2, true);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                settext_color(lunch_time_textview, false);
                                Lunch_button.setChecked(false);

                            }
                        })
                        .setOnCancelListener(dialog -> Lunch_button.setChecked(false))
                        .setView(timePicker)
                        .show();
            } else {
                settext_color(lunch_time_textview, false);
                update_reminder(set_calander("4"), 2, false);

            }

        });
        // Same flow as breakfast, with the picker preset to 21:00 and opp 1 mapping to the dinner
        // type "5"; the opp codes are not in meal order (0 breakfast, 1 dinner, 2 lunch).
        Dinner_button.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                Utils.analytics(Reminder_fragment.this, "reminder_mealON", "reminder_mealON", "");

                TimePicker timePicker = new TimePicker(Reminder_fragment.this);
                timePicker.setCurrentHour(21);
                timePicker.setCurrentMinute(0);
                settext_color(dinner_time_textview, true);

                new AlertDialog.Builder(Reminder_fragment.this)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                c_dinner = Calendar.getInstance();
                                c_dinner.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                                c_dinner.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                                update_reminder(c_dinner, 1, true);
                                settext_color(dinner_time_textview, true);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("Picker", "Cancelled!");
                                Dinner_button.setChecked(false);
                                settext_color(dinner_time_textview, false);

                            }
                        })
                        .setOnCancelListener(dialog -> Dinner_button.setChecked(false))
                        .setView(timePicker)
                        .show();
            } else {
                settext_color(dinner_time_textview, false);
                update_reminder(set_calander("5"), 1, false);

            }
        });

        final ImageView add_meal = findViewById(R.id.add_meal_button);
        rvPreset = findViewById(R.id.rvPreset);
        // remindersType is 0 on a new instance, so this sets it to 1 before getListData reads it a
        // few lines below.
        if (remindersType == 0) {
            remindersType = 1;
        } else {
            remindersType = 2;
        }
        // Both this button and the add_meal icon open Reminder_add without the "Weight_reminder"
        // extra that the weight card sends.
        add_reminder_button.setOnClickListener(v -> {
            Intent i = new Intent(Reminder_fragment.this, Reminder_add.class);

            startActivity(i);
        });

        add_meal.setOnClickListener(v -> {
            add_meal.setAnimation(Utils.clickAnimation());
            Intent i = new Intent(Reminder_fragment.this, Reminder_add.class);
            startActivity(i);
        });
        // Builds the custom list once, with this activity as the adapter's delete_interface; an
        // empty list hides rvPreset, and updateList in onResume sets the visibility again right
        // after.
        preset = getListData();
        baseAdapter = new PresetReminderAdapter(Reminder_fragment.this, preset, this);
        layoutManager = new LinearLayoutManager(this);


        rvPreset.setLayoutManager(layoutManager);
        rvPreset.setAdapter(baseAdapter);
        rvPreset.setHasFixedSize(true);
        if (baseAdapter.getItemCount() == 0) rvPreset.setVisibility(View.GONE);

        close_iv.setOnClickListener(view -> {
            finish();

        });
        ReminderDatabase db = ReminderDatabase.getInstance(Reminder_fragment.this);
        inactive = db.retrive_inactive();
    }

    /**
     * Ignores all four arguments and reloads the whole list from the database, replacing the list,
     * the adapter and the layout manager; unlike updateList it leaves rvPreset's visibility as it
     * was.
     */
    @Override
    public void delete_data(int id, int adapterPosition, String text, String ok) {
        preset = new ArrayList<>();
        preset = getListData();
        baseAdapter = new PresetReminderAdapter(Reminder_fragment.this, preset, this);
        layoutManager = new LinearLayoutManager(this);
        rvPreset.setLayoutManager(layoutManager);
        rvPreset.setAdapter(baseAdapter);
        rvPreset.setHasFixedSize(true);

    }


    /**
     * The remaining delete_interface callbacks have empty bodies, so those actions do nothing on
     * this screen.
     */
    @Override
    public void call_voice(int postion) {
    }

    @Override
    public void call_quick(int postion) {
    }

    @Override
    public void call_more(int postion) {
    }

    /**
     * Reads the custom reminders of category remindersType and then calls close() on the database;
     * the list has already been read when close runs.
     */
    public List<Reminder> getListData() {

        List<Reminder> data = database.getcustomeNotificationList(remindersType);
        database.close();
        return data;
    }

    /**
     * Refreshes in place: preset is cleared and refilled, the adapter is told the whole data set
     * changed, and rvPreset is hidden when no rows remain and shown otherwise. It is called from
     * onResume and from messageReceiver.
     */
    public void updateList() {
        //get data from database
        preset.clear();
        preset.addAll(getListData());
        baseAdapter.notifyDataSetChanged();
        if (baseAdapter.getItemCount() == 0) {
            rvPreset.setVisibility(View.GONE);
        } else {
            rvPreset.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Unregisters the receiver registered in onResume, so refresh broadcasts sent while the screen
     * is paused do not touch its views; the two calls must stay paired.
     */
    @Override
    public void onPause() {
        if (getApplicationContext() != null)
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Listens for "BROADCAST_REFRESH" on the application-wide LocalBroadcastManager only
        // between onResume and onPause.
        if (getApplicationContext() != null)
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, new IntentFilter("BROADCAST_REFRESH"));
        // Reloading on each resume shows reminders added or edited in screens opened from here,
        // such as Reminder_add.
        updateList();
        water_button = findViewById(R.id.water_button);
        // Listeners exist by now, so when the database state differs from the switch, setChecked
        // runs its listener: water writes the preference and database again, weight rewrites its
        // record and calls setAlarm if a record exists.
        water_button.setChecked(database.check_water_notification());
        Reminder weight_reminder = database.check_data("6");
        weight_button.setChecked(weight_reminder != null && Boolean.parseBoolean(weight_reminder.getForeverState()));
        super.onResume();
    }


    /**
     * Calls updateList whenever a "BROADCAST_REFRESH" intent arrives while the receiver is
     * registered.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateList();
        }
    };

    // Creates the default water reminders every 90 minutes starting at 01:30, active between 08:00 and 22:59
    private void set_water_reminder() {

        // Runs only when isNotificationPresent(0) is false. Starting at 01:30 and stepping 90
        // minutes 16 times, the last step lands on 00:00 and fails the hour >= 1 test, so 15
        // records with ids 0 to 14 are written.
        if (!database.isNotificationPresent(0)) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 30);
            for (int x = 0; x < 16; x++) {

                if (calendar.get(Calendar.HOUR_OF_DAY) <= 23 && calendar.get(Calendar.HOUR_OF_DAY) >= 1) {
                    int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    Log.d("now_check", "set_water_reminder: " + hours);

                    // A slot already past today is stored for tomorrow at the same hour and
                    // minute; a later slot keeps today's date. Example: at 12:30, the 09:00 slot
                    // (x = 5) goes to tomorrow and the 13:30 slot (x = 8) stays today.
                    if (calendar.getTime().before(Calendar.getInstance().getTime())) {

                        // Hours 8 through 22 count as active: of the 15 slots, the 10 from 09:00
                        // to 22:30 are stored on and the 5 from 01:30 to 07:30 off, though
                        // setAlarm is called for every slot.
                        boolean foreverstate = calendar.get(Calendar.HOUR_OF_DAY) >= 8 && calendar.get(Calendar.HOUR_OF_DAY) <= 22;
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                        cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                        // cal copies only hour and minute into a fresh Calendar that keeps the
                        // current seconds, then adds one day.
                        cal.add(Calendar.DAY_OF_MONTH, 1);


                        Reminder notification = new Reminder()
                                .setId(x)
                                .setTitle(ITS_TIME_TO_DRINK_WATER)
                                .setType("1")
                                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(cal))
                                .setRepeatType(1)
                                .setForeverState(Boolean.toString(foreverstate))
                                .setInterval(1);

                        database.addNotification(notification);

                        Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
                        AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(), cal);


                    } else {
                        boolean foreverstate = calendar.get(Calendar.HOUR_OF_DAY) >= 8 && calendar.get(Calendar.HOUR_OF_DAY) <= 22;
                        Reminder notification = new Reminder()
                                .setId(x)
                                .setTitle(ITS_TIME_TO_DRINK_WATER)
                                .setType("1")
                                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar))
                                .setRepeatType(1)
                                .setForeverState(Boolean.toString(foreverstate))
                                .setInterval(1);
                        database.addNotification(notification);

                        Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
                        AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(), calendar);
                    }
                }
                // Steps forward whether or not the slot was written, so slot times stay on the
                // 90-minute grid that starts at 01:30.
                calendar.add(Calendar.MINUTE, 90);

            }
        }
        // close() runs whether or not any slots were written.
        database.close();
    }

    /**
     * Also sets the weight switch from the type "6" record's foreverState; with no weight record
     * the switch keeps its layout default at this point.
     */
    private void get_breakfast_reminder() {
        ReminderDatabase db = ReminderDatabase.getInstance(Reminder_fragment.this);


        Reminder reminders_get_ww = db.check_data("6");
        if (reminders_get_ww != null) {
            if (Boolean.parseBoolean(reminders_get_ww.getForeverState()))
                weight_button.setChecked(true);
            else
                weight_button.setChecked(false);
        }

        // An existing breakfast record only sets the switch and label; a missing one is created at
        // 08:00, or tomorrow 08:00 if that has passed, as an active daily reminder.
        Reminder reminders_get = db.check_data("3");
        if (reminders_get != null) {
            if (Boolean.parseBoolean(reminders_get.getForeverState())) {
                settext_color(breackfast_time_textview, true);

                Breakfast_button.setChecked(true);
            } else {
                settext_color(breackfast_time_textview, false);

                Breakfast_button.setChecked(false);

            }
        } else {
            // The new id is one above getLastNotificationId(); for example, if that returns 14
            // after the water slots, breakfast gets 15 and the next meal helper counts on from
            // there.
            int grocery_id = db.getLastNotificationId() + 1;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            if (calendar.getTime().before(Calendar.getInstance().getTime()))
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            Reminder notification = new Reminder()
                    .setId(grocery_id)
                    .setTitle(YOU_HAVEN_T_LOGGED_YOUR_BREAKFAST_FOR_TODAY)
                    .setType("3")
                    .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar))
                    .setRepeatType(1)
                    .setForeverState(Boolean.toString(true))
                    .setInterval(1);

            db.addNotification(notification);
            db.close();

            Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
            // Seconds are zeroed only on the Calendar passed to setAlarm; the stored date string
            // was already produced from it above.
            calendar.set(Calendar.SECOND, 0);
            AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(), calendar);
            settext_color(breackfast_time_textview, true);
            Breakfast_button.setChecked(true);

        }
    }


    /**
     * Lunch counterpart of get_breakfast_reminder with a 13:00 default; it also fills the three
     * time labels.
     */
    private void get_lunch_reminder() {
        ReminderDatabase db = ReminderDatabase.getInstance(Reminder_fragment.this);
        Reminder reminders_get = db.check_data("4");
        if (reminders_get != null) {
            // set_time reads the stored breakfast, lunch and dinner reminders, so it runs in
            // get_lunch_reminder, the last one called in onCreate's order.
            set_time();
            if (Boolean.parseBoolean(reminders_get.getForeverState())) {
                settext_color(lunch_time_textview, true);

                Lunch_button.setChecked(true);
            } else {
                settext_color(lunch_time_textview, false);

                Lunch_button.setChecked(false);
            }
        } else {
            int grocery_id = db.getLastNotificationId() + 1;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 13);
            calendar.set(Calendar.MINUTE, 0);
            if (calendar.getTime().before(Calendar.getInstance().getTime()))
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            Reminder notification = new Reminder()
                    .setId(grocery_id)
                    .setTitle(YOU_HAVEN_T_LOGGED_YOUR_LUNCH_FOR_TODAY)
                    .setType("4")
                    .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar))
                    .setRepeatType(1)
                    .setForeverState(Boolean.toString(true))
                    .setInterval(1);

            db.addNotification(notification);
            db.close();

            Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
            calendar.set(Calendar.SECOND, 0);
            AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(), calendar);
            settext_color(lunch_time_textview, true);
            Lunch_button.setChecked(true);
            // Fills the labels after the new lunch record is stored, because set_time reads all
            // three meal records back from the database.
            set_time();

        }
    }

    /**
     * Dinner counterpart with a 20:00 default, one hour before the 21:00 the dinner time picker
     * starts at.
     */
    private void get_dinner_reminder() {
        ReminderDatabase db = ReminderDatabase.getInstance(Reminder_fragment.this);
        Reminder reminders_get = db.check_data("5");
        if (reminders_get != null) {
            if (Boolean.parseBoolean(reminders_get.getForeverState())) {
                settext_color(dinner_time_textview, true);

                Dinner_button.setChecked(true);
            } else {
                settext_color(dinner_time_textview, false);

                Dinner_button.setChecked(false);

            }
        } else {
            int grocery_id = db.getLastNotificationId() + 1;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            if (calendar.getTime().before(Calendar.getInstance().getTime()))
                calendar.add(Calendar.DAY_OF_MONTH, 1);

            Reminder notification = new Reminder()
                    .setId(grocery_id)
                    .setTitle(YOU_HAVEN_T_LOGGED_YOUR_DINNER_FOR_TODAY)
                    .setType("5")
                    .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar))
                    .setRepeatType(1)
                    .setForeverState(Boolean.toString(true))
                    .setInterval(1);
            db.addNotification(notification);
            db.close();

            Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
            calendar.set(Calendar.SECOND, 0);
            AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(), calendar);
            settext_color(dinner_time_textview, true);
            Dinner_button.setChecked(true);
        }
    }

    /**
     * Rewrites one meal record: opp picks the type (0 "3", 1 "5", 2 "4"), the stored id and title
     * are kept, repeat type and interval are set to 1, and foreverState records status_on. The
     * record must already exist, which the meal helpers in onCreate make sure of.
     */
    private void update_reminder(Calendar cal, int opp, boolean status_on) {
        String reminder_type = null;
        Reminder reminders_get = null;
        if (opp == 0) {
            reminders_get = database.check_data("3");
            reminder_type = "3";
        } else if (opp == 1) {
            reminders_get = database.check_data("5");
            reminder_type = "5";

        } else if (opp == 2) {
            reminders_get = database.check_data("4");
            reminder_type = "4";
        }
        // Changes cal in place, so the caller's field shifts too: picking 21:00 at 21:30 turns
        // c_dinner itself into tomorrow 21:00.
        if (cal.getTime().before(Calendar.getInstance().getTime()))
            cal.add(Calendar.DAY_OF_MONTH, 1);
        Reminder notification = new Reminder()
                .setId(reminders_get.getId())
                .setTitle(reminders_get.getTitle())
                .setType(reminder_type)
                .setDateAndTime(DateAndTimeUtil.toStringDateAndTime(cal))
                .setRepeatType(1)
                .setForeverState(Boolean.toString(status_on))
                .setInterval(1);
        database.addNotification(notification);
        database.close();

        Intent intent = new Intent(Reminder_fragment.this, AlarmReceiver.class);
        // The alarm is set for the new time whether status_on is true or false; only the stored
        // foreverState differs.
        AlarmUtil.setAlarm(Reminder_fragment.this, intent, notification.getId(), cal);
        set_time();

    }

    /**
     * Fills the three time labels from the stored breakfast, dinner and lunch records; each record
     * must exist, since each one's date is read directly.
     */
    private void set_time() {
        Reminder reminders_get = database.check_data("3");
        Reminder reminders_get_d = database.check_data("5");
        Reminder reminders_get_lunch = database.check_data("4");


        breackfast_time_textview.setText(Convert_date(reminders_get.getDateAndTime()));
        dinner_time_textview.setText(Convert_date(reminders_get_d.getDateAndTime()));
        lunch_time_textview.setText(Convert_date(reminders_get_lunch.getDateAndTime()));
    }

    /**
     * Turns stored "yyyyMMddHHmm" text into 12-hour clock text, e.g. a value ending in "1330"
     * shows as "1:30 PM" in an English locale. Parsing uses Locale.ENGLISH, but formatting uses
     * the device locale, so the AM/PM marker follows the device language.
     */
    private String Convert_date(String end) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH);
        SimpleDateFormat format = new SimpleDateFormat("h:mm a");

        Date date = null;
        try {
            date = sdfSource.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(date);
    }

    /**
     * Returns the stored date and time of the meal record with type s ("3", "4" or "5") as a
     * Calendar, which the off branches pass to update_reminder so turning a meal off keeps its
     * time; this parse uses the device's default locale.
     */
    private Calendar set_calander(String s) {

        Reminder reminders_get = null;
        if (s.equals("3")) {
            reminders_get = database.check_data("3");
        } else if (s.equals("5")) {
            reminders_get = database.check_data("5");
        } else if (s.equals("4")) {
            reminders_get = database.check_data("4");
        }

        String dateInString2 = reminders_get.getDateAndTime();

        Date date = null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            date = sdf2.parse(dateInString2);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * true gives the bold font and accent colour that mark an active meal time; false gives the
     * medium font in black.
     */
    private void settext_color(TextView txt, boolean choose) {
        if (choose) {
            txt.setTypeface(ResourcesCompat.getFont(Reminder_fragment.this, R.font.gothambold));
            txt.setTextColor(Color.parseColor("#6a72ea"));
        } else {
            txt.setTypeface(ResourcesCompat.getFont(Reminder_fragment.this, R.font.gothammedium));
            txt.setTextColor(Color.parseColor("#000000"));
        }

    }


}
