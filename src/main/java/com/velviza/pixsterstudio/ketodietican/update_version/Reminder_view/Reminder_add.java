/*
 * Runs the screen for creating or editing a single reminder: a title, a repeat type (0 never, 1
 * daily, 2 weekly, 3 monthly), a day and a time, all kept in the shared calendar field. onCreate
 * reads the intent to decide between a new id and loading a stored reminder through
 * assignReminderValues. Popups and picker dialogs then update repeatType, interval and calendar
 * while echoing the choice into the text views. The Done button runs validateInput, which may push
 * calendar forward one period before saveNotification writes the row and schedules an alarm for
 * that calendar.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.cutomeview.NumberPicker;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;
import com.velviza.pixsterstudio.ketodietican.update_version.dialog.RepeatSelector;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Also receives repeat choices from a RepeatSelector dialog through onRepeatSelection, which
 * applies the same per-type calendar adjustments as the schedule popup.
 */
public class Reminder_add extends AppCompatActivity implements RepeatSelector.RepeatSelectionListener {

    /**
     * Set to 1 by the intent extra "Weight_reminder"; it makes the screen reuse the stored
     * reminder of type "6" and save with that type instead of "0".
     */
    private int weight_reminder;
    private int id;
    private TextView txtdate,txtTime,txtDay,txt_Time_up,txt_title;
    private EditText edtName;
    /**
     * Repeat code shared by every picker: 0 never, 1 every day, 2 every week, 3 every month; it
     * also indexes the repeat_array resources.
     */
    private int repeatType;
    /**
     * Stays 0 until a repeat type is chosen or a stored reminder is loaded; validateInput refuses
     * to save while it is 0.
     */
    private int interval = 0;
    /**
     * calendar holds the alarm moment that gets saved and scheduled; calendar_show only backs the
     * date picker used for non-repeating reminders.
     */
    private Calendar calendar,calendar_show;
    Animation myAnim;
    private SwitchCompat foreverSwitch;
    private int timesToShow = 1;
    private int timesShown= 0;
    private LinearLayout foreverRow;
    private CustomSharedPreference Pref;
    private ImageView arrow_iv;
    private LinearLayout week_month_layout;
    private TextView day_at;
    private String icon;
    private String colour;
    private Button cancel_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar flag is restored here and again after the schedule popup closes,
        // since that popup switches it off.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(Reminder_add.this);
        String loadedLanguage = Pref.getLanguagekeyvalue("language");
        // The locale is applied before setContentView so the inflated layout picks up strings in
        // the stored language.
        Utils.setAppLocale(loadedLanguage, this);
        setContentView(R.layout.activity_reminder_add);

        /* Initialize the views */
        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        txtdate = (TextView) findViewById(R.id.txtdate);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtDay = (TextView) findViewById(R.id.txtDay);
        txtDone = (Button) findViewById(R.id.txtDone);
        edtName = (EditText) findViewById(R.id.edtName);
        edtName.setAlpha((float) 0.5);
        foreverRow = (LinearLayout) findViewById(R.id.forever_row);
        foreverSwitch = (SwitchCompat) findViewById(R.id.switch_toggle);
        arrow_iv = findViewById(R.id.arrow_iv);
        calendar_show = Calendar.getInstance();
        week_month_layout = findViewById(R.id.week_month_layout);
        day_at = findViewById(R.id.day_at);
        txt_Time_up = findViewById(R.id.txt_Time_up);
        cancel_btn = findViewById(R.id.cancel_btn);
        calendar = Calendar.getInstance();
        icon = getResources().getString(R.string.default_icon_value);
        colour = getString(R.string.default_colour_value);
        repeatType = 0;
        weight_reminder = getIntent().getIntExtra("Weight_reminder", 0);
        /* Set the listeners, input */

        id = getIntent().getIntExtra("NOTIFICATION_ID", 0);
        // A NOTIFICATION_ID of 0 (or none) means a new reminder, which takes the database's last
        // id plus one; any other id is loaded for editing.
        ReminderDatabase rb = ReminderDatabase.getInstance(this);

        edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b==true){
                    edtName.setAlpha((float) 1);
                }else {
                    edtName.setAlpha((float) 0.5);
                }
            }
        });

        if (id == 0) {
            // Create, set a new Notification ID
            id = rb.getLastNotificationId() + 1;

            rb.close();

        } else {

            assignReminderValues();
        }


        // For a weight reminder, an existing type "6" row takes precedence over the intent id, so
        // the screen edits that row instead of starting another one.
        if(weight_reminder==1){
            Reminder reminder_old = rb.check_data("6");
            if(reminder_old!=null){
                id = reminder_old.getId();
                assignReminderValues();
            }
        }


        arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_Time_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_weight(v,repeatType);
            }
        });

        // Changes only the date part of calendar, leaving its hour and minute as they were.
        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog mDatePicker = new DatePickerDialog(Reminder_add.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        calendar.set(Calendar.YEAR,selectedyear);
                        calendar.set(Calendar.MONTH,selectedmonth);
                        calendar.set(Calendar.DATE,selectedday);
                        txtdate.setText(DateAndTimeUtil.toStringReadableDate(calendar));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                mDatePicker.show();
            }
        });


        // Used only for non-repeating reminders: after a date is picked, calendar becomes a copy
        // of calendar_show and a time picker opens straight away, so the date and time are set in
        // one pass.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar_show.set(Calendar.YEAR, year);
                calendar_show.set(Calendar.MONTH, monthOfYear);
                calendar_show.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Cloning keeps calendar and calendar_show as separate objects; the time picker
                // below then changes calendar alone.
                calendar = (Calendar) calendar_show.clone();

                TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view,
                                          int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);

                        // Non-repeating reminders show the full date and time in this
                        // day/month/year, 12-hour pattern, unlike the time-only text used for
                        // repeating ones.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                        String currentDateandTime = sdf.format(calendar.getTime());

                        txtTime.setText(currentDateandTime);
                    }
                };
                TimePickerDialog mTimePicker;

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                boolean is24HourFormat = DateFormat.is24HourFormat(Reminder_add.this);
                mTimePicker = new TimePickerDialog(Reminder_add.this, t , hour, minute,is24HourFormat);
                mTimePicker.show();
            }

        };

        
        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // The choice rests on the label text: exactly "Never" opens the date-then-time flow,
             // any other label opens only a time picker.
             if(txtDay.getText().toString().equals("Never")){
                 int y = calendar_show.get(Calendar.YEAR);
                 int m = calendar_show.get(Calendar.MONTH);
                 int d = calendar_show.get(Calendar.DAY_OF_MONTH);
                 DatePickerDialog mDatePicker = new DatePickerDialog(Reminder_add.this, date, y, m, d);
                 mDatePicker.show();
             }else {
                 // Repeating reminders keep the day chosen elsewhere and replace only the hour and
                 // minute.
                 TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
                     @Override
                     public void onTimeSet(TimePicker view,
                                           int hourOfDay, int minute) {
                         calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                         calendar.set(Calendar.MINUTE, minute);
                         txtTime.setText(DateAndTimeUtil.toStringReadableTime(calendar,getApplicationContext()));
                     }
                 };

                 TimePickerDialog mTimePicker;

                 int hour = calendar.get(Calendar.HOUR_OF_DAY);
                 int minute = calendar.get(Calendar.MINUTE);
                 boolean is24HourFormat = DateFormat.is24HourFormat(Reminder_add.this);
                 mTimePicker = new TimePickerDialog(Reminder_add.this, t, hour, minute,is24HourFormat);
                 mTimePicker.show();

             }

            }
        });

        txtDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_schedule(v);
            }
        });


        // Saving goes through validateInput, which rejects an empty title or a missing repeat type
        // before anything is written.
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });

        // Flips the forever switch when its row is tapped; showFrequency keeps this row hidden.
        foreverRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foreverSwitch.toggle();
                foreverSwitch.isChecked();
            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Shows a full-screen popup with a picker over repeat types 0 to 3 and applies the choice to
     * repeatType, calendar and the labels both while scrolling and on save.
     */
    public void popup_schedule(View vw){

        // Drops the light status bar and uses the dialog colour for the popup's lifetime; the save
        // and outside-tap handlers put both back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.Dialog_Back));
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) vw.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_schedule, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        NumberPicker np = (NumberPicker) popupView.findViewById(R.id.schedule_numberpicker);
        Button btn_save = (Button) popupView.findViewById(R.id.save_schedule);
        // set max value and min value

        np.setWrapSelectorWheel(false);

        // The four labels sit at picker values 0 to 3, so the picker value can be used directly as
        // repeatType.
        np.setDisplayedValues( new String[] { "Never", "Every Day", "Every Week", "Every Month"} );
        np.setMinValue(0);
        np.setMaxValue(3);
        // The picker opens on "Every Day" no matter what repeat type is stored.
        np.setValue(1);

        np.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {

                // Any scroll counts as a choice, so interval becomes 1 and the later check always
                // takes the showFrequency(true) branch, switching forever on.
                interval = 1;
                repeatType = newVal;
                if (repeatType == 0) {
                    week_month_layout.setVisibility(View.GONE);
                    // Never and daily restart calendar at the current moment, discarding a date or
                    // time picked before.
                    calendar = Calendar.getInstance();
                    txtDay.setText("Never");
                } else if (repeatType == 1) {
                    week_month_layout.setVisibility(View.GONE);
                    calendar = Calendar.getInstance();
                    txtDay.setText("Every Day");
                } else if (repeatType == 2) {
                    week_month_layout.setVisibility(View.VISIBLE);
                    day_at.setText(getResources().getString(R.string.day_of_week));
                    txt_Time_up.setText("Monday");
                    if(Pref.getLanguagekeyvalue("language").equals("fr")){
                        txt_Time_up.setText("Lundi");
                    }else if(Pref.getLanguagekeyvalue("language").equals("es")){
                        txt_Time_up.setText("lunes");
                    }else if(Pref.getLanguagekeyvalue("language").equals("de")){
                        txt_Time_up.setText("Montag");
                    }
                    // Moves calendar to Monday of its current week, which can land before today;
                    // validateInput later adds a week if the moment is already past.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    txtDay.setText("Every Week");
                } else if (repeatType == 3) {
                    week_month_layout.setVisibility(View.VISIBLE);
                    day_at.setText(getResources().getString(R.string. day_of_month));
                    txt_Time_up.setText("1");
                    // Monthly starts on day 1 of the current month, matching the "1" shown;
                    // popup_weight can change the day afterwards.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    txtDay.setText("Every Month");
                }

                if (interval == 0) {
                    showFrequency(false);
                } else {
                    showFrequency(true);
                }
            }
        });


        // Re-applies the same per-type changes from the picker's final value, so saving without
        // scrolling still records the initial "Every Day".
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interval = 1;

                repeatType = np.getValue();
                if (repeatType == 0) {
                    week_month_layout.setVisibility(View.GONE);
                    calendar = Calendar.getInstance();
                    txtDay.setText("Never");
                } else if (repeatType == 1) {
                    week_month_layout.setVisibility(View.GONE);
                    calendar = Calendar.getInstance();
                    txtDay.setText("Every Day");
                } else if (repeatType == 2) {
                    week_month_layout.setVisibility(View.VISIBLE);
                    day_at.setText(getResources().getString(R.string.day_of_week));
                    txt_Time_up.setText("Monday");
                    if(Pref.getLanguagekeyvalue("language").equals("fr")){
                        txt_Time_up.setText("Lundi");
                    }else if(Pref.getLanguagekeyvalue("language").equals("es")){
                        txt_Time_up.setText("lunes");
                    }else if(Pref.getLanguagekeyvalue("language").equals("de")){
                        txt_Time_up.setText("Montag");
                    }
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    txtDay.setText("Every Week");
                } else if (repeatType == 3) {
                    week_month_layout.setVisibility(View.VISIBLE);
                    day_at.setText(getResources().getString(R.string. day_of_month));
                    txt_Time_up.setText("1");
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    txtDay.setText("Every Month");
                }

                if (interval == 0) {
                    showFrequency(false);
                } else {
                    showFrequency(true);
                }

                // Both ways of closing the popup restore the status bar look that onCreate set.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.Setting_Back_Color));
                }
                popupWindow.dismiss();
            }
        });

        // A tap on the popup's own root view closes it without applying the picker value.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.Setting_Back_Color));
                }
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Loads the reminder for id from the database into the fields and views, only when a row for
     * that id exists.
     */
    private void assignReminderValues() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ReminderDatabase rb = ReminderDatabase.getInstance(this);
        Reminder notification = rb.getNotification(id);

        // Check notification is present
        if (rb.isNotificationPresent(id)) {

            // Fills repeatType, interval and calendar from the row, so edits start from the stored
            // schedule rather than from now.
            timesShown = notification.getNumberShown();
            repeatType = notification.getRepeatType();
            interval = notification.getInterval();
            icon = notification.getIcon();
            colour = notification.getColour();
            calendar = DateAndTimeUtil.parseDateAndTime(notification.getDateAndTime());
            edtName.setText(notification.getTitle());
            txtdate.setText(DateAndTimeUtil.toStringReadableDate(calendar));
            txtTime.setText(DateAndTimeUtil.toStringReadableTime(calendar,this));

            // For weekly reminders the weekday name is read from getWeekDays at DAY_OF_WEEK minus
            // 1, matching the mapping used in popup_weight; monthly ones show the day number.
            if( repeatType == 2){
                week_month_layout.setVisibility(View.VISIBLE);
                day_at.setText(getResources().getString(R.string.day_of_week));
                txt_Time_up.setText(DateAndTimeUtil.getWeekDays(this)[calendar.get(Calendar.DAY_OF_WEEK)-1]);
            }else if(repeatType == 3){
                week_month_layout.setVisibility(View.VISIBLE);
                day_at.setText(getResources().getString(R.string. day_of_month));
                txt_Time_up.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            }

            if (notification.getRepeatType() != 0) {

                if (notification.getInterval() > 1) {

                    // The repeat label is taken from repeat_array at the repeat type, then
                    // replaced by the fr, es or de array when that language is stored; any other
                    // language keeps the default array.
                    txtDay.setText(getResources().getStringArray(R.array.repeat_array)[notification.getRepeatType()]);

                    if(Pref.getLanguagekeyvalue("language").equals("fr")){
                        txtDay.setText(getResources().getStringArray(R.array.repeat_array_fr)[notification.getRepeatType()]);
                    }else if(Pref.getLanguagekeyvalue("language").equals("es")){
                        txtDay.setText(getResources().getStringArray(R.array.repeat_array_es)[notification.getRepeatType()]);
                    }else if(Pref.getLanguagekeyvalue("language").equals("de")){
                        txtDay.setText(getResources().getStringArray(R.array.repeat_array_de)[notification.getRepeatType()]);
                    }

                } else {

                    txtDay.setText(getResources().getStringArray(R.array.repeat_array)[notification.getRepeatType()]);

                    if(Pref.getLanguagekeyvalue("language").equals("fr")){
                        txtDay.setText(getResources().getStringArray(R.array.repeat_array_fr)[notification.getRepeatType()]);
                    }else if(Pref.getLanguagekeyvalue("language").equals("es")){
                        txtDay.setText(getResources().getStringArray(R.array.repeat_array_es)[notification.getRepeatType()]);
                    }else if(Pref.getLanguagekeyvalue("language").equals("de")){
                        txtDay.setText(getResources().getStringArray(R.array.repeat_array_de)[notification.getRepeatType()]);
                    }
                }

                // Switches forever on for every repeating reminder, before the stored forever
                // state is checked below.
                showFrequency(true);
            }

            // The forever state is stored as text, so only a case-insensitive "true" turns the
            // switch on; null or other text leaves it as it was.
            if (Boolean.parseBoolean(notification.getForeverState()))
                foreverSwitch.setChecked(true);

        }

        rb.close();

    }

    /* Sets the forever switch and keeps the forever row hidden */
    public void showFrequency(boolean show) {

        if (show) {
            foreverSwitch.setChecked(true);
            foreverRow.setVisibility(View.GONE);
        } else
        {
            foreverSwitch.setChecked(false);
            foreverRow.setVisibility(View.GONE);
        }

    }

    /* Validates user inputs and displays relevant error messages */
    public void validateInput() {

        // A title made only of spaces counts as empty.
        if (edtName.getText().toString().trim().isEmpty()) {
            Utils.toast_set(this,getResources().getString(R.string.title_cannot_be_empty));
        } else if (interval == 0) {
            Utils.toast_set(this,getResources().getString(R.string.select_repeat_type));
        } else {
            // A moment already past is pushed forward by one step of its repeat type; for example
            // a daily reminder set for 09:00 and saved at 10:00 moves to 09:00 the next day.
            if (calendar.getTime().before(Calendar.getInstance().getTime())) {
                // Never and daily share the final branch and both move by one day.
                if (repeatType == 2) calendar.add(Calendar.WEEK_OF_YEAR, 1);
                else if (repeatType == 3) calendar.add(Calendar.MONTH, 1);

                else calendar.add(Calendar.DATE,1);
            }
            saveNotification();
        }

    }

    /* Call back to get all the reminder settings selected from Dialog*/
    @Override
    public void onRepeatSelection(DialogFragment dialogFragment, int repeatType, String repeatSummary) {

        // Same effect as a schedule popup choice, except that the summary text comes from the
        // dialog.
        interval = 1;
        this.repeatType = repeatType;

        if (repeatType == 0) {
            week_month_layout.setVisibility(View.GONE);
            calendar = Calendar.getInstance();
        }
        else if (repeatType == 1) {
            week_month_layout.setVisibility(View.GONE);
            calendar = Calendar.getInstance();
        }
        else if (repeatType == 2) {
            week_month_layout.setVisibility(View.VISIBLE);
            day_at.setText(getResources().getString(R.string.day_of_week));
            txt_Time_up.setText("Monday");
            if(Pref.getLanguagekeyvalue("language").equals("fr")){
                txt_Time_up.setText("Lundi");
            }else if(Pref.getLanguagekeyvalue("language").equals("es")){
                txt_Time_up.setText("lunes");
            }else if(Pref.getLanguagekeyvalue("language").equals("de")){
                txt_Time_up.setText("Montag");
            }
            // The value 1 is Calendar.SUNDAY, so the calendar moves to Sunday of its current week.
            calendar.set(Calendar.DAY_OF_WEEK, 1);
        }
        else if (repeatType == 3) {
            week_month_layout.setVisibility(View.VISIBLE);
            day_at.setText(getResources().getString(R.string. day_of_month));
            txt_Time_up.setText("1");
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        // Overrides the label for every repeat type, including the ones whose branch set nothing
        // else.
        txtDay.setText(repeatSummary);

        if (interval == 0) {
            showFrequency(false);
        } else {
            showFrequency(true);
        }

    }

    /* Saves reminder details to database */
    public void saveNotification() {

        // Daily reminders are always saved with an interval of 1.
        if(repeatType==1){
            interval = 1;
        }

        ReminderDatabase db = ReminderDatabase.getInstance(Reminder_add.this);
        Reminder notification;

        // The two branches differ only in the stored type: "6" for a weight reminder, "0"
        // otherwise.
        if(weight_reminder==1){
            notification = new Reminder().setId(id).setTitle(edtName.getText().toString())
                    .setType("6").setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar)).setRepeatType(repeatType)
                    .setForeverState(Boolean.toString(foreverSwitch.isChecked()))
                    .setInterval(interval);
        }else {
            notification = new Reminder().setId(id).setTitle(edtName.getText().toString())
                    .setType("0").setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar)).setRepeatType(repeatType)
                    .setForeverState(Boolean.toString(foreverSwitch.isChecked()))
                    .setInterval(interval);
        }

        // The row is written and the database closed before the alarm is set, so the alarm uses
        // the same id as the stored row.
        db.addNotification(notification);
        db.close();

        Intent myIntent = new Intent(Reminder_add.this, AlarmReceiver.class);
        // Zeroing the seconds makes the alarm fire at the start of the chosen minute.
        calendar.set(Calendar.SECOND, 0);
        // Schedules AlarmReceiver for this id at the calendar moment, then finish closes the
        // screen.
        AlarmUtil.setAlarm(Reminder_add.this,myIntent, notification.getId(),calendar);

        finish();
    }

    /**
     * Done button, assigned in onCreate.
     */
    Button txtDone;
    /**
     * Date listener for the non-repeating flow; built in onCreate and used by the time label's
     * click handler.
     */
    private DatePickerDialog.OnDateSetListener date;

    @Override
    public void onBackPressed() {
        // Both finish and the default back handling run, so the screen closes either way.
        finish();
        super.onBackPressed();
    }

    /**
     * Shows a picker for the weekly or monthly day of a reminder and writes each scrolled value
     * straight into calendar and txt_Time_up; for other types the picker gets no range or
     * listener.
     */
    private void popup_weight(View vw,int type) {
        LayoutInflater layoutInflater
                = (LayoutInflater) vw.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_reminder, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        NumberPicker np = (NumberPicker) popupView.findViewById(R.id.wekkly_number_picker);
        Button btn_save = popupView.findViewById(R.id.save_button);

        // set max value and min value
        if (type == 2) {

            // Picker values run from 0 to the weekday count minus 1, each index holding the name
            // from getWeekDays.
            np.setMinValue(0);
            np.setMaxValue(DateAndTimeUtil.getWeekDays(this).length-1);
            np.setDisplayedValues(DateAndTimeUtil.getWeekDays(this));
            // Opening the weekly picker shows the stored weekday, so closing the popup without
            // scrolling keeps it.
            np.setValue(calendar.get(Calendar.DAY_OF_WEEK) - 1);


            np.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                    txt_Time_up.setText(DateAndTimeUtil.getWeekDays(Reminder_add.this)[newVal]);
                    // Index i is stored as DAY_OF_WEEK i+1, so index 0 becomes Calendar.SUNDAY;
                    // the time of day is kept.
                    calendar.set(Calendar.DAY_OF_WEEK, newVal + 1);
                }
            });
        }else if (type==3){
            // Day numbers 1 to 31 are offered for every month; the listener below deals with
            // months that are shorter.
            np.setMinValue(1);
            np.setMaxValue(31);

            np.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                    txt_Time_up.setText(""+newVal);
                    // Calendar is lenient by default, so the date first moves to a month that has
                    // the chosen day; otherwise 31 in April would roll over to 1 May.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    // For example, picking 31 while calendar is in April: April's maximum is 30,
                    // so the month advances to May, then the day is set to 31, giving 31 May.
                    while (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < newVal) {
                        calendar.add(Calendar.MONTH, 1);
                    }
                    calendar.set(Calendar.DAY_OF_MONTH, newVal);
                }
            });
        }


        // The save button only closes the popup, since every scroll has already been applied.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // dismiss the popup window when touched
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });


    }



    /**
     * Bounce curve for animations: output starts at 0 and settles at 1, oscillating around 1 with
     * a decaying amplitude.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        /**
         * Computes 1 - e^(-t/A)·cos(F·t); at t=0 it gives 0, and with A=0.2 and F=20 at t=1 it
         * gives about 1 - 0.0067·0.408 ≈ 0.997.
         */
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }



}
