/*
 * Shows a forum question followed by its answers in one RecyclerView list, with scroll-driven
 * paging. When the entry at index 0 is not null, row 0 renders the question from the strings given
 * to the constructor; each later row renders the answer stored at that index, and any null entry
 * renders as a progress row instead. A scroll listener installed by the constructor calls the
 * OnLoadMoreListener when the first row is fully visible and when the last visible row comes
 * within two of the end, and onLoadMore then stays blocked until setLoaded is called. Tapping
 * images opens full-screen popups, and tapping an answer author's name opens Profile.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_answer;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.OnLoadMoreListener;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Profile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Backing list, indexed by adapter position. The element at index 0 only decides whether row 0
     * is the question row or a loading row; its own fields are never displayed, because row 0
     * binds from the question strings instead.
     */
    private List<Datamodel_answer> question_list;
    /**
     * Question data for row 0, fixed at construction; question_image_url is also what the
     * question-image popup loads.
     */
    private String question_image_url,question_text,question_profile_name,question_profile_pic;

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when onLoadMore fires and cleared only by setLoaded, so this listener issues one page
     * request at a time.
     */
    private boolean isLoading;
    /**
     * How many rows from the end the last visible row may be before more rows are requested.
     */
    private int visibleThreshold = 2;
    private int totalItemCount;
    private int lastVisibleItem;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;



    /**
     * The RecyclerView must already have a LinearLayoutManager attached: it is read and cast once
     * here and reused by every scroll callback, so it has to be in place before this constructor
     * runs.
     */
    public MessageAdapter(RecyclerView recyclerView, Context context, String question_image_url,String question_text,String question_profile_name,String question_profile_pic) {
        this.mContext = context;
        this.question_list = new ArrayList<>();
        this.question_image_url = question_image_url;
        this.question_text = question_text;
        this.question_profile_name = question_profile_name;
        this.question_profile_pic = question_profile_pic;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Both counts are refreshed on every scroll event, so the checks below use
                        // the current layout.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();


                        // This fires on each scroll event while row 0 is fully visible, not just
                        // once, and isLoading does not gate it.
                        if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && onLoadMoreListener != null) {
                            onLoadMoreListener.topposition();
                        }

                        // Example: with 10 items and the last visible row at position 8, 10 <= 8 +
                        // 2 holds and onLoadMore runs; at position 7, 10 <= 9 fails. isLoading is
                        // set after the call returns, so setLoaded must come later; a setLoaded
                        // made synchronously inside onLoadMore is overwritten here.
                        if (!isLoading && totalItemCount <= (lastVisibleItem+visibleThreshold) && onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                            isLoading = true;
                        }
                    }
                });
    }

    /**
     * Appends without notifying the adapter, so the caller must call a notify method for the row
     * to appear. A null argument adds a loading row (see getItemViewType).
     */
    public void add_answer(Datamodel_answer answer) {
        question_list.add(answer);

    }


    /**
     * Swaps in a new empty list rather than clearing in place; as with add_answer, the displayed
     * rows change only once the caller notifies the adapter.
     */
    public void clear(){
        question_list = new ArrayList<>();
    }



    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries select the progress layout; every other entry, including the one at index
        // 0, uses answer_layout.
        return question_list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == VIEW_TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_layout, parent, false);
            return new MessageAdapter.ViewHolder_new(view);

        }else if(viewType == VIEW_TYPE_LOADING){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new MessageAdapter.LoadingViewHolder(view);

        }


        // Only reached for a view type other than the two above, and getItemViewType returns only
        // those two.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {



        // One answer_layout holds both a question card and an answer card; each bind shows one and
        // hides the other, because a recycled holder may have shown either.
        if(holder instanceof ViewHolder_new){

           // The first row shows the question itself, the rest are answers
           if(position == 0) {
               ViewHolder_new viewHolder_new = (ViewHolder_new) holder;

               viewHolder_new.question_layout.setVisibility(View.VISIBLE);
               viewHolder_new.answer_layout.setVisibility(View.GONE);

               viewHolder_new.profile_name_question.setText(question_profile_name);

               // The picture URL is loaded unless Utils.check_null_string rejects it or it equals
               // this one fixed URL; in those cases a letter drawable or the default drawable g is
               // shown instead.
               if(Utils.check_null_string(question_profile_pic) && !question_profile_pic.equals("http://www.webservice.example/forum/images/t2.jpg")){
                   Glide.with(mContext).load(question_profile_pic).into(viewHolder_new.profile_image_chat_question);
               }else {

                   if (Utils.check_null_string(question_profile_name)) {
                       // Lowercases the first character, e.g. "Sam" gives "@drawable/s". A name
                       // whose first character has no matching drawable gives id 0, and the
                       // default drawable is used instead.
                       String imageId = "@drawable/" + question_profile_name.toLowerCase().charAt(0);
                       int drawableId = mContext.getResources().getIdentifier(imageId, null, mContext.getPackageName());
                       if (drawableId != 0) {
                           Drawable image = mContext.getResources().getDrawable(drawableId);
                           viewHolder_new.profile_image_chat_question.setImageDrawable(image);
                       } else {
                           Glide.with(mContext).load(R.drawable.g).into(viewHolder_new.profile_image_chat_question);
                       }
                   } else {

                       Glide.with(mContext).load(R.drawable.g).into(viewHolder_new.profile_image_chat_question);
                   }

               }


               viewHolder_new.question_text.setText(question_text);
               // Any value other than "1" is treated as an image URL and makes the question image
               // visible.
               if(!question_image_url.equals("1")){
                   viewHolder_new.question_image.setVisibility(View.VISIBLE);
                   Glide.with(mContext).load(question_image_url).into(viewHolder_new.question_image);

               }
           }else{
               ViewHolder_new viewHolder_new = (ViewHolder_new) holder;


               viewHolder_new.question_layout.setVisibility(View.GONE);
               viewHolder_new.answer_layout.setVisibility(View.VISIBLE);

               viewHolder_new.answer_textview.setVisibility(View.VISIBLE);
               viewHolder_new.answer_textview.setText(question_list.get(position).getComment());


               // The same "1" check for answer images; here the else branch also hides chat_image,
               // so a recycled row does not keep an earlier answer's picture on screen.
               if(!question_list.get(position).getAnswer_image().equals("1")){
                   viewHolder_new.chat_image.setVisibility(View.VISIBLE);
                   Glide.with(mContext).load(question_list.get(position).getAnswer_image()).into(viewHolder_new.chat_image);
               }else{
                   viewHolder_new.chat_image.setVisibility(View.GONE);
                   Glide.with(mContext).load(R.drawable.add_meal).into(viewHolder_new.chat_image);

               }

               viewHolder_new.date_and_time.setText(question_list.get(position).getDate_and_Time());

               viewHolder_new.profile_name_textview.setText(question_list.get(position).getUsername());



               // Same avatar choice as the question row, using the answer author's image and
               // username: for example, a username "Anna" with no usable image looks up
               // "@drawable/a".
               if(Utils.check_null_string(question_list.get(position).getImage()) && !question_list.get(position).getImage().equals("http://www.webservice.example/forum/images/t2.jpg")){
                   Glide.with(mContext).load(question_list.get(position).getImage()).into(viewHolder_new.profile_image);
               }else{

                   if (Utils.check_null_string(question_list.get(position).getUsername())) {
                       String imageId = "@drawable/" + question_list.get(position).getUsername().toLowerCase().charAt(0);
                       int drawableId = mContext.getResources().getIdentifier(imageId, null, mContext.getPackageName());
                       if (drawableId != 0) {
                           Drawable image = mContext.getResources().getDrawable(drawableId);
                           viewHolder_new.profile_image.setImageDrawable(image);
                       } else {
                           Glide.with(mContext).load(R.drawable.g).into(viewHolder_new.profile_image);
                       }
                   } else {

                       Glide.with(mContext).load(R.drawable.g).into(viewHolder_new.profile_image);
                   }

               }

           }

        }else if(holder instanceof LoadingViewHolder) {
            MessageAdapter.LoadingViewHolder loadingViewHolder = (MessageAdapter.LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        return question_list == null ? 0 : question_list.size();

    }


    /**
     * Holds the views of both the question card and the answer card; all click listeners are
     * attached once here and look up their data at click time.
     */
    public class ViewHolder_new extends RecyclerView.ViewHolder
    {
        TextView date_and_time, profile_name_textview, answer_textview;
        ImageView chat_image,question_image;
        CircleImageView profile_image,profile_image_chat_question;

        private CardView question_layout,answer_layout;
        TextView question_text,profile_name_question;
        /**
         * Holds the most recently opened popup from any of the three image listeners; each
         * Shadow_view listener dismisses whatever pw holds when it is tapped.
         */
        PopupWindow pw;
        public ViewHolder_new(final View itemView)
        {
            super(itemView);




            date_and_time =  itemView.findViewById(R.id.date);
            profile_image =  itemView.findViewById(R.id.profile_image_chat);
            profile_name_textview =  itemView.findViewById(R.id.profile_name);
            answer_textview =  itemView.findViewById(R.id.answer_list);
            chat_image =  itemView.findViewById(R.id.image_chat);

            question_layout =  itemView.findViewById(R.id.question_layout);
            answer_layout =  itemView.findViewById(R.id.answer_layout);
            question_image =  itemView.findViewById(R.id.question_image);
            profile_image_chat_question =  itemView.findViewById(R.id.profile_image_chat_question);
            question_text =  itemView.findViewById(R.id.question_text);
            profile_name_question =  itemView.findViewById(R.id.profile_name_question);





            // Always shows the adapter-wide question image, whichever row was tapped, since it
            // loads question_image_url rather than data from the list.
            question_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

                    View layout = inflater.inflate(R.layout.popup_image_show,null);

                    ImageView Imgae_show = layout.findViewById(R.id.imgae_send_show);
                    View Shadow_view = layout.findViewById(R.id.shadowView);


                    Glide.with(itemView.getContext()).load(question_image_url).into(Imgae_show);





                    // The popup covers the screen; focusable true lets back press dismiss it.
                    pw = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
                    pw.showAtLocation(layout, Gravity.CENTER,0,0);



                    // Tapping the shaded area around the image closes the popup.
                    Shadow_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw.dismiss();
                        }
                    });

                }
            });

            chat_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ViewHolder_new clickedViewHolder = ViewHolder_new.this;
                    // getAdapterPosition is read at click time, so the image matches the row's
                    // current position rather than the position it was bound at.
                    String all_image = question_list.get(clickedViewHolder.getAdapterPosition()).getAnswer_image();
                    LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

                    View layout = inflater.inflate(R.layout.popup_image_show,null);

                    ImageView Imgae_show = layout.findViewById(R.id.imgae_send_show);
                    View Shadow_view = layout.findViewById(R.id.shadowView);


                    Glide.with(itemView.getContext()).load(all_image).into(Imgae_show);



                    pw = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
                    pw.showAtLocation(layout, Gravity.CENTER,0,0);



                    Shadow_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw.dismiss();
                        }
                    });

                }
            });





            // A long press opens the same popup as a tap on chat_image.
            chat_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    ViewHolder_new clickedViewHolder = ViewHolder_new.this;
                    String all_image = question_list.get(clickedViewHolder.getAdapterPosition()).getAnswer_image();
                    LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

                    View layout = inflater.inflate(R.layout.popup_image_show,null);

                    ImageView Imgae_show = layout.findViewById(R.id.imgae_send_show);
                    View Shadow_view = layout.findViewById(R.id.shadowView);


                    Glide.with(itemView.getContext()).load(all_image).into(Imgae_show);



                    pw = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
                    pw.showAtLocation(layout, Gravity.CENTER,0,0);



                    Shadow_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw.dismiss();
                        }
                    });

                    // Returning true consumes the long press, so the normal click does not also
                    // open a second popup on top.
                    return true;
                }
            });

            profile_name_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the answer author's profile with profile_refer "2" plus the author's
                    // name and email, then finishes mContext, which therefore must be an Activity
                    // or the cast throws.
                    Intent intent = new Intent(itemView.getContext(),Profile.class);
                    intent.putExtra("profile_refer","2");
                    intent.putExtra("profile_name",question_list.get(getAdapterPosition()).getUsername());
                    intent.putExtra("mail_id",question_list.get(getAdapterPosition()).getEmail());

                    itemView.getContext().startActivity(intent);
                    ((Activity) mContext).finish();
                }
            });

        }
    }







    /**
     * Row holder for null list entries; its spinner is set to indeterminate on every bind.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar =  view.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Clears isLoading so the next scroll near the end can call onLoadMore again; until then,
     * further load requests from the scroll listener are suppressed.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
