/*
 * Binds reminders into rows that show a title and a formatted time, and lets the user remove them.
 * The minus icon deletes at once, and a long press deletes after a yes/no dialog. Both paths
 * delete by id from ReminderDatabase, drop the item from dataList, shift the later rows, and then
 * record the id and title as an inactive entry. Only the minus path notifies the delete_interface
 * callback. Tapping the title opens Reminder_add for that reminder's id.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Reminder_view.Reminder_add;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.ModelInactive;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PresetReminderAdapter extends RecyclerView.Adapter<PresetReminderAdapter.MyViewHolder> {

    RecyclerView rv;
    private List<Reminder> dataList;
    private Context context;
    private delete_interface delete_interface;

    /**
     * The list is stored by reference here, so removals below also change the caller's list.
     */
    public PresetReminderAdapter(Context context, List<Reminder> dataList, delete_interface callback) {
        this.dataList = dataList;
        this.context = context;
        this.delete_interface = callback;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_preset_reminder, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Reminder data = dataList.get(position);

        holder.txtTitle.setText(data.getTitle());
        holder.txttime.setText(Convert_date(data.getDateAndTime()));

        holder.imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyItemRangeChanged below re-binds
                // the rows after it so their captured positions shift down to match the shortened
                // list.
                String item_id = String.valueOf(dataList.get(position).getId());

                String title = holder.txtTitle.getText().toString();

                ReminderDatabase database = new ReminderDatabase(context);
                // The list and the views change only when deleteRecord returns a positive count.
                int i = database.deleteRecord(item_id);
                if (i > 0) {
                    dataList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, dataList.size());
                    // notify the listener that a reminder was deleted

                    delete_interface.delete_data(1, 1, "", "");

                }

                // Runs whether or not the delete succeeded, so the id and title are always kept as
                // an inactive record.
                ModelInactive models = new ModelInactive(item_id, title);
                new ReminderDatabase(context).insert_inactive(models);


            }
        });

        holder.txtTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Reminder_add.class);
                // Reads the holder's adapter position at tap time instead of the bound position,
                // so the right reminder is found even after earlier rows were removed.
                intent.putExtra("NOTIFICATION_ID", dataList.get(holder.getAdapterPosition()).getId());
                context.startActivity(intent);

            }
        });


        // Performs the same deletion as the minus icon, but wrapped in a confirmation dialog and
        // without calling delete_interface.
        holder.txtTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete!");
                builder.setMessage("Are you sure you want to delete this Reminder ?");
                // add the buttons
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item_id = String.valueOf(dataList.get(position).getId());

                        String title = holder.txtTitle.getText().toString();

                        ReminderDatabase database = new ReminderDatabase(context);
                        int i = database.deleteRecord(item_id);
                        if (i > 0) {
                            dataList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, dataList.size());

                        }

                        ModelInactive models = new ModelInactive(item_id, title);
                        new ReminderDatabase(context).insert_inactive(models);

                        dialog.dismiss();


                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

                return true;
            }
        });


    }

    /**
     * Looks up the title, time and minus views once per inflated row, so binding only sets their
     * content and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txttime;
        View v;
        ImageView imgMinus;
        Typeface typeface;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txttime = view.findViewById(R.id.txttime);
            imgMinus = view.findViewById(R.id.imgMinus);
            v = view;

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Parses the stored yyyyMMddHHmm string with an English locale and reformats only the clock
     * part in the device's default locale; for example, a value ending in 1730 becomes 5:30 PM.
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


}
