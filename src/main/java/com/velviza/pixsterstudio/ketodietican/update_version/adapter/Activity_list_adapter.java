/*
 * Shows a list of exercises as rows with a name, an emoji, an intensity circle and a calorie
 * estimate for a fixed 30 minutes, and opens Activity_insert for the tapped exercise. Binding and
 * the click handler both read the same exercise_data list, which updateList swaps for a new one.
 * Each row's MET value sets the circle colour. Together with the user's BMR from Utils.bmr, it
 * also sets the calorie figure through getCalValue and workout_Calories. A MET below 3 counts as
 * light, 3 up to but not including 6 as moderate, and 6 or more as high.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Activity_insert;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies;

import java.util.List;

public class Activity_list_adapter  extends RecyclerView.Adapter<Activity_list_adapter.Myview> {
    private Context mContext;
    private List<Datamodel_exercies> exercise_data;

    private CustomSharedPreference Pref;

    /**
     * The list must not be null, since its size is logged here. The stored language setting is
     * applied to the context before any row is bound.
     */
    public Activity_list_adapter(Context mContext, List<Datamodel_exercies> exercise_data) {
        this.mContext = mContext;
        this.exercise_data = exercise_data;
        Pref=new CustomSharedPreference(mContext);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),mContext);
        Log.d("keto_measurement", "Activity_list_adapter: exercies_list :"+exercise_data.size());

    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_exercies, parent, false);
        return new Myview(itemview);
    }

    @Override
    public void onBindViewHolder(Myview holder, int position) {
        // met stays 0.0 when the MET is null or cannot be parsed, or when any earlier step in the
        // try throws, so such rows get the light circle.
        double met = 0.0;
        try {


            if (exercise_data.get(position).getName() != null) {
                holder.activity_name.setText(exercise_data.get(position).getName());
            } else {
                holder.activity_name.setText("");
            }
            // A missing emoji is looked up from the name; if that lookup throws, a check mark is
            // shown instead.
            if(exercise_data.get(position).getEmoji()==null)
            {
                try {
                    holder.emojiTextView.setText(Utils.getActivityEmoji(exercise_data.get(position).getName(),mContext));
                }
                catch (Exception e)
                {
                    holder.emojiTextView.setText("✅");
                }

            }
            else
            {
                holder.emojiTextView.setText(exercise_data.get(position).getEmoji());
            }
            if (exercise_data.get(position).getMets() != null) {
                met = Double.parseDouble(exercise_data.get(position).getMets());

            }
        }
                catch(Exception e){}
        if (met < 3) {
            holder.inten_circle.setBackground(mContext.getResources().getDrawable(R.drawable.light_activity_circle));

        } else if (met >= 3 && met < 6) {
            holder.inten_circle.setBackground(mContext.getResources().getDrawable(R.drawable.moderate_activity_circle));
        } else if (met >= 6) {
            holder.inten_circle.setBackground(mContext.getResources().getDrawable(R.drawable.high_activity_circle));
        }

        // The text always says 30 min, matching the 30 minutes passed to workout_Calories in
        // getCalValue.
        int cal = getCalValue(exercise_data.get(position));
        String duration_and_calories = cal + " Cal" + " . " + 30 + " min";

        holder.intensity_name.setText(duration_and_calories);
    }

    /**
     * Returns 0 when the BMR or MET string is null or unparsable, because every failure in the
     * calculation is caught and cal keeps its starting value.
     */
    private int getCalValue(Datamodel_exercies activitydatamodel_new) {
        int cal = 0;
        try {
            String bmr = Utils.bmr(mContext);
            double met = Double.parseDouble(activitydatamodel_new.getMets());

            cal = (int) workout_Calories(bmr, met, 30);
        } catch (Exception e) {

        }

        return cal;
    }

    /**
     * Spreads the daily BMR over 24 hours, converts minutes to hours, multiplies by MET and rounds
     * to a whole number. For BMR "1800", MET 4 and 30 minutes: 1800 / 24 = 75 per hour, 30 ×
     * 0.0166667 = 0.500001 hours, and 75 × 4 × 0.500001 ≈ 150.0003, which rounds to 150.
     */
    public double workout_Calories(String BMR, double MET, int minutes) {

        double BMR_per_hour = Double.parseDouble(BMR) / 24.0;

        double Hours = 0.0166667 * minutes;

        return Math.round(BMR_per_hour * MET * Hours);
    }
    @Override
    public int getItemCount() {
        return exercise_data.size();
    }
    /**
     * Keeps the given list reference rather than a copy, and redraws every row since no per-item
     * change is reported.
     */
    public void updateList(List<Datamodel_exercies> list){
        this.exercise_data = list;
        notifyDataSetChanged();
    }



    public class Myview  extends RecyclerView.ViewHolder
    {
        TextView activity_name,intensity_name;
        private EmojiTextView emojiTextView;
        View inten_circle;
        public Myview(View itemView) {
            super(itemView);
            activity_name=itemView.findViewById(R.id.name_text);
            intensity_name=itemView.findViewById(R.id.count_text);
            emojiTextView=itemView.findViewById(R.id.emoji_tv);
            inten_circle=itemView.findViewById(R.id.inten_circle);

            // The listener is set once per view holder and reads the position at click time, so it
            // stays correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("keto_measurement", "onClick:itemView AcitivityLIstAdapter ");
                    // Any exception is swallowed and nothing opens. This includes the lookup
                    // failing because getAdapterPosition returns NO_POSITION for a row no longer
                    // in the adapter.
                    try
                    {
                        String activity_name="";
                        if(exercise_data.get(getAdapterPosition()).getName()==null)
                        {
                            activity_name="";
                        }else {
                            activity_name=exercise_data.get(getAdapterPosition()).getName();
                        }

                        // A null MET is sent on as "0.0", which also classifies the exercise as
                        // light intensity.
                        String Mets_value;
                        if(exercise_data.get(getAdapterPosition()).getMets()==null)
                        {
                            Mets_value="0.0";
                        }
                        else {
                            Mets_value=exercise_data.get(getAdapterPosition()).getMets();
                        }
                        double Mets=Double.parseDouble(Mets_value);
                        String intesity="";
                        if(Mets<3)
                        {
                            intesity=mContext.getResources().getString(R.string.light_intensity);
                        }else  if(Mets>=3&&Mets<6)
                        {
                            intesity=mContext.getResources().getString(R.string.moderate_intensity);
                        }else  if(Mets>=6)
                        {
                            intesity=mContext.getResources().getString(R.string.high_intensity);
                        }
                        // The MET goes out as its original string, together with the name and the
                        // intensity label taken from string resources.
                        Intent intent=new Intent(itemView.getContext(), Activity_insert.class);
                        intent.putExtra("MET",Mets_value);
                        intent.putExtra("activity_name",activity_name);
                        intent.putExtra("Intensity",intesity);
                        // The emoji extra follows the same fallback as binding: the stored emoji,
                        // else a lookup by name, else a check mark.
                        if(exercise_data.get(getAdapterPosition()).getEmoji()!=null)
                        {
                            intent.putExtra("Emoji",exercise_data.get(getAdapterPosition()).getEmoji());
                        }
                        else {
                            try {
                                intent.putExtra("Emoji",Utils.getActivityEmoji(exercise_data.get(getAdapterPosition()).getName(),mContext));
                            }
                            catch (Exception e1)
                            {
                                intent.putExtra("Emoji","✅");
                            }
                        }
                        itemView.getContext().startActivity(intent);
                    }
                    catch (Exception e){

                    }
                }
            });
        }
    }
}
