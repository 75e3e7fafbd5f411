/*
 * Binds water reminders into rows that show only the reminder's time and a switch for its forever
 * state, with black text when on and grey when off. Flipping a switch recolors the text and calls
 * update_switch. That method writes a copy of the reminder with the new state through
 * ReminderDatabase.addNotification and calls AlarmUtil.setAlarm again. Tapping the time opens
 * Reminder_add for that reminder's id.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_add;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterReminderAdapter extends RecyclerView.Adapter<WaterReminderAdapter.MyViewHolder> {

    RecyclerView rv;
    private List<Reminder> dataList;
    private Context context;

    public WaterReminderAdapter(Context context, List<Reminder> dataList) {
        this.dataList = dataList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_water_reminder, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Reminder data = dataList.get(position);
        // The title view shows the formatted time, not the reminder's title.
        holder.txtTitle.setText(Convert_date(data.getDateAndTime()));

        // The forever state is a string; only a value that parses as "true", ignoring case, counts
        // as on, and anything else, including null, counts as off.
        if (Boolean.parseBoolean(data.getForeverState())) {

            holder.txtTitle.setTextColor(Color.BLACK);
        } else {
            holder.txtTitle.setTextColor(Color.parseColor("#bcbcbc"));

        }
        holder.switch_button.setOnCheckedChangeListener(null);
        holder.switch_button.setChecked(Boolean.parseBoolean(data.getForeverState()));

        // Recolors the row in place and then persists the change through update_switch, so the row
        // shows the new state without a list reload.
        holder.switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    holder.txtTitle.setTextColor(Color.BLACK);
                } else {
                    holder.txtTitle.setTextColor(Color.parseColor("#bcbcbc"));

                }
                data.setForeverState(Boolean.toString(isChecked));
                update_switch(data, isChecked);

            }
        });

        holder.txtTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Reminder_add.class);
                // Uses the holder's position at tap time, so the right reminder is found even if
                // rows moved since binding.
                intent.putExtra("NOTIFICATION_ID", dataList.get(holder.getAdapterPosition()).getId());
                context.startActivity(intent);

            }
        });


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        View v;
        Switch switch_button;
        Typeface typeface;


        public MyViewHolder(View view) {
            super(view);
            switch_button = view.findViewById(R.id.switch_button);
            txtTitle = view.findViewById(R.id.txtTitle);
            switch_button = view.findViewById(R.id.switch_button);
            v = view;

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Same conversion as in PresetReminderAdapter: yyyyMMddHHmm in, h:mm a out, so a stored time
     * ending in 0905 shows as 9:05 AM.
     */
    private String Convert_date(String dateAndTime) {
        Date dt = null;
        DateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a");
        try {
            dt = inputFormat.parse(dateAndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(dt);
    }

    /**
     * Rebuilds the reminder field by field with the same id and only the forever state changed,
     * then stores it with addNotification. The calendar is parsed from the stored date-time before
     * the write, and setAlarm is called with that calendar and the same id whether the switch was
     * turned on or off.
     */
    private void update_switch(Reminder model, boolean isChecked) {
        Calendar calendar = DateAndTimeUtil.parseDateAndTime(model.getDateAndTime());
        ReminderDatabase database = ReminderDatabase.getInstance(context);
        Reminder reminder = new Reminder()
                .setId(model.getId())
                .setTitle(model.getTitle())
                .setType(model.getType())
                .setDateAndTime(model.getDateAndTime())
                .setRepeatType(model.getRepeatType())
                .setForeverState(Boolean.toString(isChecked))
                .setInterval(model.getInterval());
        database.addNotification(reminder);
        database.close();

        Intent intent = new Intent(context, AlarmReceiver.class);
        AlarmUtil.setAlarm(context, intent, reminder.getId(), calendar);
    }


}
