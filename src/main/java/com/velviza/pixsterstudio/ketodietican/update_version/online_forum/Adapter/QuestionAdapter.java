/*
 * Feeds a paged RecyclerView of forum questions: callers append pages with add or addAll, and
 * bracket each fetch with addLoadingFooter and removeLoadingFooter, which add and drop a blank
 * placeholder row drawn as a progress item. Each real row shows the author, the question text, the
 * answer count and the time, with an avatar loaded by Glide or a drawable picked by the author's
 * first letter. Tapping the name opens Profile, while tapping the row, the text or the reply
 * button opens Show_question with the question's fields as extras. The report button opens a popup
 * whose three choices all run the Report task, which sends the id kept in report_question_id with
 * the email read at construction and shows a toast with the outcome.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Datamodel_question;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Profile;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Show_question;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; LOADING marks the placeholder footer row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;

    /**
     * True while the last list element is the blank footer; getItemViewType relies on it, so it
     * must only be true while that footer is actually last.
     */
    private boolean isLoadingAdded = false;
    private Database_App database_app;
    private String mail_id, username;
    /**
     * Question id of the row whose report popup was opened most recently; the report button sets
     * it and Report reads it later when a reason is tapped, so all rows share one value.
     */
    int report_question_id;
    private List<Datamodel_question> questions;
    /**
     * The report popup currently shown; the reason and background listeners dismiss whichever
     * popup this field holds at the time they fire.
     */
    PopupWindow pw;
    public QuestionAdapter(Context context) {
        this.context = context;
        questions = new ArrayList<>();
        database_app =new Database_App(context);
        // Email and name are read once here, so a later change to them is not seen by this adapter
        // instance.
        mail_id = Utils.email_id(context);
        username = Utils.username(context);

    }

    public List<Datamodel_question> getQuestions() {
        return questions;
    }

    /**
     * Keeps the caller's list itself, not a copy, and sends no change notification, so the caller
     * must notify the adapter; passing null makes getItemCount report 0.
     */
    public void setQuestions(List<Datamodel_question> questions) {
        this.questions = questions;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ITEM and LOADING come from getItemViewType, so the switch covers every type this
        // adapter produces.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;


        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v1 = inflater.inflate(R.layout.question, parent, false);
        viewHolder = new QuestionVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Datamodel_question result = questions.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final QuestionVH questionVH = (QuestionVH) holder;


                questionVH.user_name.setText(questions.get(position).getProfile_name());
                questionVH.question.setText(questions.get(position).getDescription());
                // The reply count gets a fixed suffix, e.g. a reply value of 3 is shown as "3
                // Answers".
                questionVH.answer_number.setText(questions.get(position).getReply() + " Answers");
                questionVH.date_time.setText(questions.get(position).getDate_time());

                // The default placeholder image is skipped in favour of the letter drawable
                if (Utils.check_null_string(questions.get(position).getImage()) &&  !questions.get(position).getImage().equals("http://forum-host.example/protracker/forum/images/t2.jpg")) {
                    RequestOptions requestOptions = new RequestOptions();
                    // Both listener callbacks return false, so Glide still handles the result for
                    // profile_image itself; they only hide the row's progress bar, on success and
                    // on failure alike.
                    Glide.with(context).load(questions.get(position).getImage()).apply(requestOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            questionVH.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            questionVH.progressBar.setVisibility(View.GONE);

                            return false;
                        }
                    }).into(questionVH.profile_image);
                } else if (Utils.check_null_string(questions.get(position).getProfile_name())){
                    // Builds a resource name from the lowercased first letter of the author's
                    // name, e.g. "Maria" gives "@drawable/m"; getIdentifier returns 0 when no such
                    // drawable exists, and then the image view is left unchanged.
                    String mDrawableName1 = "@drawable/"+String.valueOf(questions.get(position).getProfile_name().toLowerCase().charAt(0));
                    int resID1 = context.getResources().getIdentifier(mDrawableName1, null, context.getPackageName());
                    if (resID1 != 0) {
                        Drawable drawable1 = context.getResources().getDrawable(resID1);
                        questionVH.profile_image.setImageDrawable(drawable1 );
                    }
                }

                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position counts as the footer only while isLoadingAdded is set; e.g. with 10
        // questions plus a footer (size 11), position 10 is LOADING and positions 0 to 9 are ITEM.
        // Because the check is purely positional, the footer must stay last while the flag is set.
        return (position == questions.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

/*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(Datamodel_question r) {
        // Appends at the end and notifies only that index, so one row animates in instead of the
        // whole list redrawing.
        questions.add(r);
        notifyItemInserted(questions.size() - 1);
    }

    /**
     * Adds items one by one, sending one insert notification per item.
     */
    public void addAll(List<Datamodel_question> moveResults) {
        for (Datamodel_question result : moveResults) {
            add(result);
        }
    }

    /**
     * Behaves exactly like addAll.
     */
    public void addAll_data(List<Datamodel_question> moveResults) {
        for (Datamodel_question result : moveResults) {
            add(result);
        }
    }

    public void remove(Datamodel_question r) {
        // indexOf matches through equals, so with duplicates only the first equal element is
        // removed; an element not in the list leaves everything untouched.
        int position = questions.indexOf(r);
        if (position > -1) {
            questions.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset before removing, so a footer, if present, is dropped like any other
        // element and no position is reported as LOADING afterwards.
        isLoadingAdded = false;
        // Removes from the front one element at a time, each with its own removal notification;
        // getItemCount is rechecked on every pass until the list is empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Sets the flag before adding, so when the insert is notified getItemViewType already reports
     * the new last row as LOADING. The blank Datamodel_question only occupies a position and gets
     * no data bound to it.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Datamodel_question());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is the last element; on an empty list this index is -1 and getItem
        // throws, so call it only after addLoadingFooter.
        int position = questions.size() - 1;
        Datamodel_question result = getItem(position);

        // The null check only skips removal when a null sits at the end; the flag is cleared in
        // either case.
        if (result != null) {
            questions.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Datamodel_question getItem(int position) {
        return questions.get(position);
    }

    public void clear_data() {
        // Unlike clear, empties the list in one step with a full refresh and leaves isLoadingAdded
        // as it was.
        questions.clear();
        notifyDataSetChanged();
    }

/*
View Holders
_________________________________________________________________________________________________
*/

    /**
     * Main list's content ViewHolder
     */
    protected class QuestionVH extends RecyclerView.ViewHolder {
        TextView answer_number, question, date_time, user_name;
        CircleImageView profile_image;
        ProgressBar progressBar;
        ImageButton Reply, report;

        public QuestionVH(View itemView) {
            super(itemView);

            profile_image = itemView.findViewById(R.id.profile_image);
            answer_number = itemView.findViewById(R.id.number_of_answer);
            date_time = itemView.findViewById(R.id.date_time);
            question = itemView.findViewById(R.id.question_textview);
            Reply = itemView.findViewById(R.id.Reply);
            report = itemView.findViewById(R.id.report_textview);
            user_name = itemView.findViewById(R.id.user_name);
            progressBar = itemView.findViewById(R.id.progressbar);

            // Listeners are attached once per holder and look up the item through
            // getAdapterPosition at click time, so a recycled holder acts on the row it currently
            // shows.
            user_name.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), Profile.class);
                    // The extras carry the author's name and email taken from the clicked row.
                    intent.putExtra("profile_refer", "2");
                    intent.putExtra("profile_name",questions.get(getAdapterPosition()).getProfile_name());
                    intent.putExtra("mail_id",questions.get(getAdapterPosition()).getEmail());
                    itemView.getContext().startActivity(intent);

                }
            });

            question.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The initial 1 is overwritten at once by the item's q_type; the type, like
                    // the question id, is sent as a String extra.
                    int question_type = 1;
                    question_type = questions.get(getAdapterPosition()).getQ_type();
                    Intent intent = new Intent(itemView.getContext(), Show_question.class);
                    String image = questions.get(getAdapterPosition()).getImage();
                    // profile_image_url and image_url both carry the author image from getImage,
                    // while question_image_url carries the question's own picture.
                    intent.putExtra("profile_image_url",questions.get(getAdapterPosition()).getImage());
                    intent.putExtra("question_image_url",questions.get(getAdapterPosition()).getQuestion_image());
                    intent.putExtra("question_type",String.valueOf(questions.get(getAdapterPosition()).getQ_type()));
                    intent.putExtra("image_url",questions.get(getAdapterPosition()).getImage());
                    intent.putExtra("profile_name",questions.get(getAdapterPosition()).getProfile_name());
                    intent.putExtra("Description",questions.get(getAdapterPosition()).getDescription());
                    intent.putExtra("pass_value","1");
                    intent.putExtra("Question_id",String.valueOf(questions.get(getAdapterPosition()).getQ_id()));
                    itemView.getContext().startActivity(intent);

                }
            });
            // Sends the same extras as the text and whole-row click handlers, so all three routes
            // open Show_question in the same state.
            Reply.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), Show_question.class);
                    intent.putExtra("profile_image_url",questions.get(getAdapterPosition()).getImage());
                    intent.putExtra("question_image_url",questions.get(getAdapterPosition()).getQuestion_image());
                    intent.putExtra("image_url",questions.get(getAdapterPosition()).getImage());
                    intent.putExtra("question_type",String.valueOf(questions.get(getAdapterPosition()).getQ_type()));
                    intent.putExtra("profile_name",questions.get(getAdapterPosition()).getProfile_name());
                    intent.putExtra("Description",questions.get(getAdapterPosition()).getDescription());
                    intent.putExtra("Question_id",String.valueOf(questions.get(getAdapterPosition()).getQ_id()));
                    intent.putExtra("pass_value","1");
                    itemView.getContext().startActivity(intent);

                }
            });
            report.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) v.getContext()
                            .getSystemService(v.getContext().LAYOUT_INFLATER_SERVICE);
                    final View popupView = inflater.inflate(R.layout.popup_add_question, null);
                    // Full-screen and focusable, so it takes touches and the back key until
                    // dismissed; the shadow view covers the background and dismisses the popup
                    // when tapped.
                    pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                    pw.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    final View shadowview = popupView.findViewById(R.id.shadowView);
                    shadowview.setVisibility(View.VISIBLE);
                    ImageView first_image,secondimageview,third_image ;

                    TextView first_question,second_question,third_question ;
                    first_image = popupView.findViewById(R.id.first_image);
                    secondimageview = popupView.findViewById(R.id.second_image);
                    third_image = popupView.findViewById(R.id.third_image);

                    first_question = popupView.findViewById(R.id.first_q);;
                   second_question = popupView.findViewById(R.id.second_q);
                    third_question = popupView.findViewById(R.id.third_q);


                    // The three report reasons share the same icon, and their labels are fixed in
                    // code.
                    Glide.with(context).load(R.drawable.ic_error_black_24dp).into(first_image);
                    Glide.with(context).load(R.drawable.ic_error_black_24dp).into(secondimageview);
                    Glide.with(context).load(R.drawable.ic_error_black_24dp).into(third_image);
                    first_question.setText("it's spam !");
                    second_question.setText("it's inappropriate !");
                    third_question.setText("Explicit content !");


                    LinearLayout first_question_type,second_question_type,third_question_type;
                    first_question_type = popupView.findViewById(R.id.first_question_type);
                    second_question_type = popupView.findViewById(R.id.Second_question_type);
                    third_question_type = popupView.findViewById(R.id.third_question_type);

                    shadowview.setOnClickListener (new View.OnClickListener(){


                        @Override
                        public void onClick(View v1) {

                            pw.dismiss();


                        }
                    });
                    // Each of the three reasons starts the same Report task with the same id and
                    // email; the chosen reason is not part of the request.
                    first_question_type.setOnClickListener (new View.OnClickListener(){


                        @Override
                        public void onClick(View v1) {

                            new Report().execute();
                            pw.dismiss();


                        }
                    });
                    second_question_type.setOnClickListener (new View.OnClickListener(){


                        @Override
                        public void onClick(View v1) {

                            new Report().execute();
                            pw.dismiss();


                        }
                    });
                    third_question_type.setOnClickListener (new View.OnClickListener(){


                        @Override
                        public void onClick(View v1) {

                            new Report().execute();
                            pw.dismiss();


                        }
                    });

                    // Stored after the listeners are wired, yet before any reason can be tapped,
                    // since a tap can only be handled once this handler has returned.
                    report_question_id = questions.get(getAdapterPosition()).getQ_id();

                }
            });


            itemView.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), Show_question.class);
                    intent.putExtra("profile_image_url",questions.get(getAdapterPosition()).getImage());
                    intent.putExtra("question_image_url",questions.get(getAdapterPosition()).getQuestion_image());
                    intent.putExtra("image_url",questions.get(getAdapterPosition()).getImage());
                    intent.putExtra("question_type",String.valueOf(questions.get(getAdapterPosition()).getQ_type()));
                    intent.putExtra("profile_name",questions.get(getAdapterPosition()).getProfile_name());
                    intent.putExtra("Description",questions.get(getAdapterPosition()).getDescription());
                    intent.putExtra("Question_id",String.valueOf(questions.get(getAdapterPosition()).getQ_id()));
                    intent.putExtra("pass_value","1");
                    itemView.getContext().startActivity(intent);

                }
            });


        }
    }

    /**
     * ViewHolder for the loading list item
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
    /**
     * Runs the report request off the main thread and shows the outcome on it; it reads
     * report_question_id and mail_id from the adapter when doInBackground runs, not when the task
     * is created.
     */
    public class Report extends AsyncTask{

        String response_data , message;
        /**
         * Stays false unless the whole request succeeds, which selects the failure toast.
         */
        boolean reported = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forumHost() + "report1.php?id="+report_question_id+"&email="+Uri.encode(mail_id))
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();

                // reported is set only after the body is read and parsed and contains
                // status_message; a network error, or a body that is not JSON or lacks that key,
                // jumps to a catch and leaves it false. An HTTP error code with a valid body also
                // gives false through isSuccessful.
                response_data = response.body().string();
                JSONObject jsonObject = new JSONObject(response_data);

                message = jsonObject.getString("status_message");
                reported = response.isSuccessful();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns no result; onPostExecute reads the fields set above instead.
            return null;
        }

        @Override
        protected void onPostExecute( Object o) {
            // onPostExecute runs on the main thread, so showing a Toast here is allowed.
            if (reported) {
                Toast.makeText(context,"Your concern has been reported successfully!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context,"Could not send your report, please try again.", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(o);
        }
    }
}
