/*
 * Shows exercises as rows with a name, an emoji, an intensity circle and a 30-minute calorie
 * estimate, and opens Activity_insert with a row's details when it is tapped. removeAt drops a row
 * from the list and, depending on a type code, deletes it through Database_App. Binding, clicks,
 * getItem and removeAt all index the same exercise_data list, which updateList replaces. Intensity
 * uses fixed thresholds: below 3 is light, 3 to under 6 is moderate, and 6 and up is high.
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
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_exercies;

import java.util.List;

public class Activity_list_remove_adapter  extends RecyclerView.Adapter<Activity_list_remove_adapter.Myview> {
    private Context mContext;
    private List<Datamodel_exercies> exercise_data;
    private Database_App database_app;
    private CustomSharedPreference Pref;

    /**
     * The list must not be null, as its size is logged here. The Database_App created here is what
     * removeAt deletes through.
     */
    public Activity_list_remove_adapter(Context mContext, List<Datamodel_exercies> recent_Activity_list) {
        this.mContext = mContext;
        this.exercise_data = recent_Activity_list;
        this.database_app=new Database_App(mContext);
        this.Pref=new CustomSharedPreference(mContext);
        Log.d("keto_measurement", "Activity_list_remove_adapter: recent_Activity_list :"+recent_Activity_list.size());
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),mContext);
    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_exercies,parent,false);
        return new Myview(itemview);
    }

    @Override
    public void onBindViewHolder(Myview holder, int position) {
        try {

            holder.activity_name.setText(exercise_data.get(position).getName());
            Log.d("keto_measurement", "onBindViewHolder: "+exercise_data.get(position).getMets()+" "+exercise_data.get(position).getName());
            // An emoji that is present but empty shows a check mark. A null one is looked up from
            // the name, falling back to a check mark if the lookup throws.
            if(exercise_data.get(position).getEmoji()!=null)
            {
                if(exercise_data.get(position).getEmoji().equals("")) {
                    holder.emoji_tv.setText("✅");
                }
                else {
                    holder.emoji_tv.setText(exercise_data.get(position).getEmoji());
                }
            }
            else {
                try {
                    holder.emoji_tv.setText(Utils.getActivityEmoji(exercise_data.get(position).getName(),mContext));
                }
                catch (Exception e)
                {
                    holder.emoji_tv.setText("✅");
                }
            }

            // The whole bind is one try block, so a null or unparsable MET stops binding at this
            // line. The row then keeps its name and emoji, and the calorie text and intensity
            // circle are cleared.
            double mets=Double.parseDouble(exercise_data.get(position).getMets());
            if(mets<3)
            {
                holder.inten_circle.setBackground(mContext.getResources().getDrawable(R.drawable.light_activity_circle));
            }else  if(mets>=3&&mets<6)
            {
                holder.inten_circle.setBackground(mContext.getResources().getDrawable(R.drawable.moderate_activity_circle));
            }else  if(mets>=6)
            {
                holder.inten_circle.setBackground(mContext.getResources().getDrawable(R.drawable.high_activity_circle));
            }
            int cal=getCalValue(exercise_data.get(position));
            String duration_and_calories = cal + " Cal"+" . "+30+" min";

            holder.intensity_name.setText(duration_and_calories);

        }catch (Exception e){
            // Both are reset because the recycled view could otherwise keep the calories and
            // circle of the row it showed before.
            holder.intensity_name.setText("");
            holder.inten_circle.setBackground(null);
        }

    }

    /**
     * Has no try of its own: a null or bad MET or BMR string throws back into onBindViewHolder,
     * whose catch clears the calorie text.
     */
    private int getCalValue(Datamodel_exercies activitydatamodel_new) {
        String bmr = Utils.bmr(mContext);
        double met = Double.parseDouble(activitydatamodel_new.getMets());
        int cal = (int) workout_Calories(bmr, met, 30);
        return cal;
    }
    /**
     * Returns rounded calories as BMR / 24 per hour × MET × minutes converted to hours. For BMR
     * "2400", MET 6 and 30 minutes: 100 × 6 × 0.500001 ≈ 300.0006, which rounds to 300.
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
     * Returns the row's model by position; an out-of-range position throws.
     */
    public Datamodel_exercies getItem(int position) {
        return exercise_data.get(position);
    }

    /**
     * Takes the given list as the new backing list and redraws all rows.
     */
    public void updateList(List<Datamodel_exercies> list){
        this.exercise_data = list;
        Log.d("keto_measurement", "updateList: list :"+list.size());
        notifyDataSetChanged();
    }

    public class Myview  extends RecyclerView.ViewHolder
    {
        TextView activity_name,intensity_name;
        EmojiTextView  emoji_tv;
        View inten_circle;
    public Myview(View itemView) {
        super(itemView);
        emoji_tv=itemView.findViewById(R.id.emoji_tv);
        activity_name=itemView.findViewById(R.id.name_text);
        intensity_name=itemView.findViewById(R.id.count_text);

        inten_circle=itemView.findViewById(R.id.inten_circle);
        // Reads the position at click time. A null or unparsable MET throws at parseDouble, and
        // the catch ends the click with nothing opened. The intensity labels here are fixed
        // English text.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String activity_name = exercise_data.get(getAdapterPosition()).getName();
                    String Mets=exercise_data.get(getAdapterPosition()).getMets();
                    double mets=Double.parseDouble(Mets);
                    String intesity="";
                    if(mets<3)
                    {
                        intesity="light intensity";
                    }else  if(mets>=3&&mets<6)
                    {
                        intesity="Moderate intensity";
                    }else  if(mets>=6)
                    {
                        intesity="High intensity";
                    }
                    Intent intent=new Intent(itemView.getContext(), Activity_insert.class);
                    intent.putExtra("MET",Mets);
                    // The emoji is read from the row's view, so it carries whatever binding
                    // showed, the check-mark fallback included.
                    intent.putExtra("Emoji",emoji_tv.getText().toString());
                    intent.putExtra("activity_name",activity_name);
                    intent.putExtra("Intensity",intesity);
                    itemView.getContext().startActivity(intent);
                }catch (Exception e){}
            }
        });

    }


}

    /**
     * Type 0 deletes the row's id through delete_recent_activity and type 2 through
     * delete_custome_activity; any other type only drops the row from the list. If a database call
     * or the index throws, the catch leaves the list unchanged. The list must allow removal.
     */
    public void removeAt( final int position,final int type) {
        try {
            if(type==0) {
                database_app.delete_recent_activity(exercise_data.get(position).getId());
            }
            else if(type==2)
            {
                database_app.delete_custome_activity(exercise_data.get(position).getId());
            }
            exercise_data.remove(position);
            // Rows after the removed one shift up by one, and the range change asks RecyclerView
            // to rebind them.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, exercise_data.size());
        }
        catch (Exception e){}
    }

}
