/*
 * Shows logged activities, where each row takes one of three forms chosen by its name. The name
 * "Fit_bit" gives a prompt to open fitness tracking. Other non-blank names give an activity with
 * its calories, and a blank name gives an "add activity" row. Taps and long presses are passed out
 * through the delete_interface and show_activity callbacks, or start Activity and Fitness_track
 * directly. The adapter changes its own data only when it fills in a missing emoji during binding
 * and when removeAt drops a row; confirming a delete just reports it to delete_interface.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.show_activity;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies_firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.setting.Fitness_track;

import java.util.List;

public class Activity_show_adapter  extends RecyclerView.Adapter<Activity_show_adapter.Myview> {
    private Context mContext;
    private List<Datamodel_exercies_firebase> exercise_data;
    private com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface delete_interface;
    private com.velviza.pixsterstudio.ketodietican.update_version.Interface.show_activity show_activity;

    private CustomSharedPreference Pref;
    private App mApp;
    /**
     * With a null context the App and preference setup is skipped, leaving mApp and Pref null and
     * the locale unchanged.
     */
    public Activity_show_adapter(android.content.Context mContext, List<Datamodel_exercies_firebase> exercise_data, com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface delete_interface, com.velviza.pixsterstudio.ketodietican.update_version.Interface.show_activity show_activity) {
        this.mContext = mContext;
        this.exercise_data = exercise_data;
        this.delete_interface=delete_interface;
        this.show_activity=show_activity;
        if(mContext!=null) {
            mApp=(App)mContext.getApplicationContext();
        }
        if(mContext!=null) {
            Pref = new CustomSharedPreference(mContext);
            Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), mContext);
        }
    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_show,parent,false);
        return new Myview(itemview);
    }

    @Override
    public void onBindViewHolder(Myview holder, int position) {
        // Only the last row hides its divider. Other rows set it back to VISIBLE, since views are
        // recycled.
        if(exercise_data.size()==(position+1))
        {
            holder.bottom_line_view.setVisibility(View.GONE);
        }
        else {
            holder.bottom_line_view.setVisibility(View.VISIBLE);
        }

                if (Utils.check_null_string(exercise_data.get(position).getName())) {// If activity not blank
                    if (exercise_data.get(position).getName().equals("Fit_bit"))
                    {// This is Fit bit Part
                        holder.contain_view_rl.setVisibility(View.GONE);
                        holder.add_view_rl.setVisibility(View.GONE);
                        holder.add_fit_data.setVisibility(View.VISIBLE);
                        // The pro badge shows when Utils.Premium returns false and is hidden
                        // otherwise.
                        if(Utils.Premium(mContext))
                        {
                            holder.pro_iv.setVisibility(View.GONE);
                        }
                        else {
                            holder.pro_iv.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if(exercise_data.get(position).getName()!=null)
                        {
                            // A name of "customsteps" in any letter case hides the activity body,
                            // yet the calorie text below is still set.
                            if(exercise_data.get(position).getName().toLowerCase().equals("customsteps")) {
                                holder.contain_view_rl.setVisibility(View.GONE);
                            }
                            else {
                                holder.contain_view_rl.setVisibility(View.VISIBLE);
                            }
                        }

                        // Every part's visibility is set on each bind because a recycled view
                        // keeps the state of the row it last showed.
                        holder.add_view_rl.setVisibility(View.GONE);
                        holder.add_fit_data.setVisibility(View.GONE);
                        holder.emoji_tv.setVisibility(View.VISIBLE);
                        holder.calories_textview.setVisibility(View.VISIBLE);
                        holder.activity_point_textview.setVisibility(View.GONE);

                        // Calories are printed with no decimals, rounding half up, so 245.5 gives
                        // "246 Cal". Unlike the emoji step below, this line has no try around it.
                        holder.calories_textview.setText(String.format( "%.0f",Double.valueOf(exercise_data.get(position).getNf_calories()))+" Cal");
                    }

                } else {// If activity is blank
                    // A blank row shows only the add prompt, with its text taken from the
                    // add_activity string.
                    holder.add_fit_data.setVisibility(View.GONE);
                    holder.contain_view_rl.setVisibility(View.GONE);
                    holder.add_view_rl.setVisibility(View.VISIBLE);
                    holder.add_tv.setText(R.string.add_activity);
                }

        try {
            // When the stored emoji fails the check, the name-based emoji is shown and also
            // written back into the model, so later binds and the list handed to show_activity
            // carry it. A failed lookup or any other error shows a check mark and stores nothing.
            if(Utils.check_null_string(exercise_data.get(position).getEmoji()))
            {
                holder.emoji_tv.setText(exercise_data.get(position).getEmoji());
            }
            else {
                try {
                    holder.emoji_tv.setText(Utils.getActivityEmoji(exercise_data.get(position).getName(),mContext));
                    exercise_data.get(position).setEmoji(Utils.getActivityEmoji(exercise_data.get(position).getName(),mContext));
                }
                catch (Exception e)
                {
                    holder.emoji_tv.setText("✅");

                }
            }
        }catch (Exception e){
            holder.emoji_tv.setText("✅");

        }

        // Listeners are set anew on each bind, replacing those left from the row the view showed
        // before, and they capture this bind's position.
        holder.add_view_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the App's direct-insert value to 0 before starting Activity.
                mApp.setDirect_insert_activity(0);
                Intent intent=new Intent(mContext, Activity.class);
                mContext.startActivity(intent);
            }
        });
        // The voice, more and delete callbacks all receive the same fixed value 4 along with their
        // data.
        holder.speak_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_interface.call_voice(4);
            }
        });
        holder.more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delete_interface.call_more(4);
            }
        });
        holder.add_fit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, Fitness_track.class);
                mContext.startActivity(intent);
            }
        });


        holder.contain_view_rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press asks for confirmation first, and NO just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Delete!");
                builder.setMessage("Are you sure you want to delete this record ?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // YES only reports the position, id and type to delete_interface; the row
                        // stays in this adapter's list until removeAt is called.
                        delete_interface.delete_data(position,4,exercise_data.get(position).getId(),exercise_data.get(position).getType());

                        dialog.dismiss();
                    }

                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
                // Returning true consumes the long press, so the normal click handler does not
                // also run.
                return true;
            }

        });

        // A plain tap hands the captured position and the whole list to show_activity_.
        holder.contain_view_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_activity.show_activity_(position,exercise_data);
            }
        });

        // The more button is made INVISIBLE on every bind, so it keeps its space in the layout but
        // is not shown.
        holder.more_iv.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return exercise_data.size();
    }

    /**
     * Holds the views of the item_activity_show layout, looked up once per holder.
     */
    public class Myview  extends RecyclerView.ViewHolder
    {
        private TextView add_tv,activity_name_textview,activity_duration_textview,activity_point_textview,calories_textview;
        private EmojiTextView emoji_tv;
        private RelativeLayout add_view_rl,contain_view_rl,add_fit_data;
        private View bottom_line_view;
        private ImageView more_iv,speak_iv,pro_iv;
        public Myview(View itemView) {
            super(itemView);
            emoji_tv = itemView.findViewById(R.id.emoji_tv);
            activity_name_textview = itemView.findViewById(R.id.name_textview);
            activity_duration_textview = itemView.findViewById(R.id.duration_textview);
            activity_point_textview = itemView.findViewById(R.id.point_textview);
            calories_textview = itemView.findViewById(R.id.calories_textview);
            bottom_line_view=itemView.findViewById(R.id.bottom_line_view);
            add_view_rl=itemView.findViewById(R.id.add_view);
            contain_view_rl=itemView.findViewById(R.id.contain_view);
            add_tv=itemView.findViewById(R.id.add_tv);
            speak_iv=itemView.findViewById(R.id.speak_iv);
            add_fit_data=itemView.findViewById(R.id.add_fit_data);
            more_iv=itemView.findViewById(R.id.more_iv);
            pro_iv=itemView.findViewById(R.id.pro_iv);

        }
    }
    /**
     * Removes by index without a try, so an out-of-range position throws. The range change rebinds
     * the rows that moved up, which refreshes the positions their listeners captured.
     */
    public void removeAt( final int position) {
            exercise_data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, exercise_data.size());

    }
}
