/*
 * Lists questions for a profile screen, one row per Datamodel_question, each showing its
 * description, reply count and date. Questions are appended one at a time through
 * add_question_profile, which refreshes the whole list on each call. Tapping a row starts
 * Show_question with that question's fields passed as string extras.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Datamodel_question;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Show_question;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Profile_profile_adapter extends RecyclerView.Adapter<Profile_profile_adapter.ViewHolder> {

    Context mContext;
    private List<Datamodel_question> question_list;


    public Profile_profile_adapter(Context mContext) {
        this.mContext = mContext;
        // Starts empty; rows arrive only through add_question_profile.
        this.question_list = new ArrayList<>();


    }

    /**
     * Every add calls notifyDataSetChanged, so all visible rows rebind for each question; adding n
     * questions triggers n full refreshes.
     */
    public void add_question_profile(Datamodel_question datamodel_question) {

        question_list.add(datamodel_question);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_profile, parent, false);
        return new Profile_profile_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.question.setText(question_list.get(position).getDescription());
        // The reply count is shown with a fixed suffix; for example, a reply value of 3 displays
        // "3 Reply".
        holder.Reply.setText(question_list.get(position).getReply() + " Reply");
        holder.date_time.setText(question_list.get(position).getDate_time());

    }

    @Override
    public int getItemCount() {
        return question_list.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView question,Reply,answer_number,report, date_time, user_name;
        CircleImageView profile_image;


        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            question =  itemView.findViewById(R.id.question);
            Reply =  itemView.findViewById(R.id.reply);
            date_time =  itemView.findViewById(R.id.date);

            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it follows the row's current data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // NO_POSITION is returned when the row no longer maps to an adapter item, and
                    // indexing the list with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent show_question = new Intent(itemView.getContext(), Show_question.class);
                    show_question.putExtra("question_image_url", question_list.get(getAdapterPosition()).getQuestion_image());
                    show_question.putExtra("mail_id", question_list.get(getAdapterPosition()).getEmail());
                    // Q_type and Q_id pass through String.valueOf, so Show_question receives every
                    // extra as a string; pass_value is the constant "2".
                    show_question.putExtra("question_type", String.valueOf(question_list.get(getAdapterPosition()).getQ_type()));
                    show_question.putExtra("image_url", question_list.get(getAdapterPosition()).getImage());
                    show_question.putExtra("profile_name", question_list.get(getAdapterPosition()).getProfile_name());
                    show_question.putExtra("Description", question_list.get(getAdapterPosition()).getDescription());
                    show_question.putExtra("Question_id", String.valueOf((question_list.get(getAdapterPosition()).getQ_id())));
                    show_question.putExtra("pass_value", "2");
                    itemView.getContext().startActivity(show_question);


                }
            });

        }
    }
}
