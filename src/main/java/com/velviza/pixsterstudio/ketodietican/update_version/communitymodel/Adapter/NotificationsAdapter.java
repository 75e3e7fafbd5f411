/*
 * Shows community notifications as rows in a RecyclerView and passes taps to a callback that the
 * host sets through ClickAt. For each row, onBindViewHolder reads one NotificationModel and shows
 * the sender's name or a localized fallback. It also shows either a Glide-loaded avatar or a text
 * initial, plus an unread dot. The description line is built from localized strings picked by the
 * notification type, followed by a relative time. Row, accept and remove taps first check
 * connectivity: when online they call the matching NotificationOnclick method, and when offline
 * they show a no-internet message. updateList swaps in changed entries by notification id and
 * redraws only those rows.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    /**
     * Host activity, used for resources, the locale call, connectivity checks and, through its
     * application context, as the Glide source.
     */
    public Activity context;
    /**
     * The adapter keeps the caller's list object rather than a copy, so replacements made in
     * updateList are visible to the caller too. The list must be non-null, since getItemCount and
     * binding read it directly.
     */
    public ArrayList<NotificationModel> notificationModelArrayList;
    public FirebaseFirestore db;
    public App mApp;
    /**
     * Receives every tap. It stays null until ClickAt is called, and the tap listeners call it
     * without checking, so ClickAt must run before the user can tap a row.
     */
    NotificationOnclick notificationOnclick;
    private FirebaseStorage firebaseStorage;
    private StorageReference storageReference;
    private CustomSharedPreference preference;
    private App app;
    CommunityPreferences communityPreferences;

    /**
     * Stores the callback and replaces any earlier one. Rows that are already bound pick it up,
     * because their listeners read this field when tapped.
     */
    public void ClickAt(NotificationOnclick notificationOnclick) {
        this.notificationOnclick = notificationOnclick;
    }

    /**
     * The application context is cast to App, so the activity must belong to an application whose
     * Application class is App; otherwise a ClassCastException is thrown here.
     */
    public NotificationsAdapter(Activity activity, ArrayList<NotificationModel> notificationModelArrayList) {
        this.context = activity;
        db = FirebaseFirestore.getInstance();
        mApp = (App) activity.getApplicationContext();
        this.app = (App) activity.getApplicationContext();
        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();
        this.notificationModelArrayList = notificationModelArrayList;
        communityPreferences = new CommunityPreferences(activity);
    }

    @NonNull
    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the value stored under "language" to setAppLocale before inflating. This runs
        // each time a new holder is created, not on rebinds of an existing holder.
        preference = new CustomSharedPreference(context);
        String _key = preference.getLanguagekeyvalue("language");
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(_key, context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_rv_layout, parent, false);
        return new NotificationsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsAdapter.ViewHolder holder, int position) {

        // Only the last row hides its divider. For example, with 3 items, position 2 hides it
        // while positions 0 and 1 show it. Both branches are needed because a reused holder may
        // come from the last row.
        if (position == notificationModelArrayList.size() - 1) {
            holder.line_view.setVisibility(View.GONE);
        } else {
            holder.line_view.setVisibility(View.VISIBLE);
        }

        // Only a non-null entry is drawn. For a null entry, every view keeps what the reused
        // holder last showed; only the accept and remove listeners below are still replaced.
        if (notificationModelArrayList != null && !notificationModelArrayList.isEmpty() && notificationModelArrayList.get(position) != null) {
            // Placeholder that Glide shows until the avatar URL finishes loading.
            Drawable d = context.getResources().getDrawable(R.drawable.ic_user_s);
            // Both names feed the description. group_name stays "" when the model has none, but
            // the accepted, request and post texts still add the spaces around it.
            String sender_name = "";
            String group_name = "";
            if (notificationModelArrayList.get(position).getSender_name()!=null && !notificationModelArrayList.get(position).getSender_name().isEmpty()){
                holder.user_name.setText(notificationModelArrayList.get(position).getSender_name());
                sender_name = notificationModelArrayList.get(position).getSender_name();
            }else{
                // A null or empty sender name falls back to the localized "someone" string, used
                // for both the name label and the description.
                sender_name = context.getResources().getString(R.string.someone);
                holder.user_name.setText(context.getResources().getString(R.string.someone));
            }
            if (notificationModelArrayList.get(position).getGroup_name()!=null &&!notificationModelArrayList.get(position).getGroup_name().isEmpty()){
                group_name = notificationModelArrayList.get(position).getGroup_name();
            }

            // Exactly one of the avatar image and the initial badge is visible. Each branch sets
            // both views so that a reused holder never shows both.
            if (notificationModelArrayList.get(position).getSender_imageURL() !=null && !notificationModelArrayList.get(position).getSender_imageURL().isEmpty()){
                holder.iv_profile_pic.setVisibility(View.VISIBLE);
                holder.text_image.setVisibility(View.GONE);
                Glide.with(context.getApplicationContext()).load(notificationModelArrayList.get(position).getSender_imageURL()).placeholder(d).into(holder.iv_profile_pic);
            }else{
             holder.iv_profile_pic.setVisibility(View.GONE);
             holder.text_image.setVisibility(View.VISIBLE);

             if (notificationModelArrayList.get(position).getSender_name()!=null &&!notificationModelArrayList.get(position).getSender_name().isEmpty()){
                 // The badge text comes from Utils.FirstLater applied to the sender name, or to
                 // the fallback string when the name is missing.
                 holder.text_image.setText(Utils.FirstLater(notificationModelArrayList.get(position).getSender_name()));
             }else{
                 holder.text_image.setText(Utils.FirstLater(context.getResources().getString(R.string.someone)));
             }
            }


            // The dot follows the read flag, but the request case below always hides it, whatever
            // the flag says.
            if (!notificationModelArrayList.get(position).isIs_read()){
                holder.btn_dot.setVisibility(View.VISIBLE);
            }else{
                holder.btn_dot.setVisibility(View.GONE);
            }


            // Each case sets notification_description only when the creation time is non-null and
            // notification_text is non-empty. Otherwise the description stays empty.
            // notification_text itself is never displayed; it only gates the text.
            holder.notification_description.setText("");
            // Both buttons are reset to hidden before the switch, so a holder reused from a
            // request row does not keep them. Only the request case shows them again.
            holder.btn_accept.setVisibility(View.GONE);
            holder.btn_remove.setVisibility(View.GONE);
            // With a null or empty type, the description and buttons stay reset and no row click
            // listener is attached during this bind.
            if (notificationModelArrayList.get(position).getNotification_type()!=null && !notificationModelArrayList.get(position).getNotification_type().isEmpty()){
                // Type strings are matched case-sensitively: "Liked" and "Commented" are
                // capitalized, the others are lowercase. An unknown type leaves the buttons hidden
                // and the description empty.
                switch (notificationModelArrayList.get(position).getNotification_type()){
                    case "follower":
                        if (notificationModelArrayList.get(position).getNotification_creation_datetime()!=null && notificationModelArrayList.get(position).getNotification_text()!=null && !notificationModelArrayList.get(position).getNotification_text().isEmpty()){

                            // covertTimeToText is called up to twice. A null result is shown as
                            // the just-now string; otherwise its text is appended after the
                            // message, in the form "<sender> <started following you> <time>".
                            if (Utils.covertTimeToText(context,notificationModelArrayList.get(position).getNotification_creation_datetime())==null){
                                holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.started_following_you) + " " + context.getResources().getString(R.string.just_now));
                            }else{
                                holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.started_following_you) + " " + Utils.covertTimeToText(context,notificationModelArrayList.get(position).getNotification_creation_datetime()));
                            }
                        }
                        holder.btn_accept.setVisibility(View.GONE);
                        holder.btn_remove.setVisibility(View.GONE);

                        break;

                    // The accepted text puts the group name first, so a missing group name leaves
                    // the text starting with a space.
                    case "accepted":
                        if (notificationModelArrayList.get(position).getNotification_creation_datetime()!=null && notificationModelArrayList.get(position).getNotification_text()!=null && !notificationModelArrayList.get(position).getNotification_text().isEmpty()) {

                            if (Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()) == null) {
                                holder.notification_description.setText(group_name + " " + context.getResources().getString(R.string.has_accepted_your_request) + " " + context.getResources().getString(R.string.just_now));
                            } else {
                                holder.notification_description.setText(group_name + " " + context.getResources().getString(R.string.has_accepted_your_request) + " " + Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()));
                            }
                        }
                        holder.btn_accept.setVisibility(View.GONE);
                        holder.btn_remove.setVisibility(View.GONE);

                        break;
                    // Request rows are the only ones that show accept and remove, and they hide
                    // the unread dot even when the entry is unread.
                    case "request":

                        if (notificationModelArrayList.get(position).getNotification_creation_datetime()!=null && notificationModelArrayList.get(position).getNotification_text()!=null && !notificationModelArrayList.get(position).getNotification_text().isEmpty()) {

                            if (Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()) == null) {
                                holder.notification_description.setText(context.getResources().getString(R.string.requestedtojoin) + " " + group_name + " " + context.getResources().getString(R.string.just_now));
                            } else {
                                holder.notification_description.setText(context.getResources().getString(R.string.requestedtojoin) + " " + group_name + " " + Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()));
                            }
                        }
                        holder.btn_accept.setVisibility(View.VISIBLE);
                        holder.btn_remove.setVisibility(View.VISIBLE);
                        holder.btn_dot.setVisibility(View.GONE);

                        break;
                    // The post text names both the sender and the group, followed by the localized
                    // group word.
                    case "post":
                        if (notificationModelArrayList.get(position).getNotification_creation_datetime()!=null && notificationModelArrayList.get(position).getNotification_text()!=null && !notificationModelArrayList.get(position).getNotification_text().isEmpty()) {

                            if (Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()) == null) {
                                holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.added_post_to) + " " + group_name + " " + context.getResources().getString(R.string.group_) + " " + context.getResources().getString(R.string.just_now));
                            } else {
                                holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.added_post_to) + " " + group_name + " " + context.getResources().getString(R.string.group_) + " " + Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()));
                            }
                        }
                        holder.btn_accept.setVisibility(View.GONE);
                        holder.btn_remove.setVisibility(View.GONE);
                        break;
                    // The Liked text names neither the sender nor the group; it is the localized
                    // phrase plus the time.
                    case "Liked":
                        if (notificationModelArrayList.get(position).getNotification_creation_datetime()!=null && notificationModelArrayList.get(position).getNotification_text()!=null && !notificationModelArrayList.get(position).getNotification_text().isEmpty()) {

                            if (Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()) == null) {
                                holder.notification_description.setText(context.getResources().getString(R.string.like_your_post) + " " + context.getResources().getString(R.string.just_now));
                            } else {
                                holder.notification_description.setText(context.getResources().getString(R.string.like_your_post) + " " + Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()));
                            }
                        }
                        holder.btn_accept.setVisibility(View.GONE);
                        holder.btn_remove.setVisibility(View.GONE);
                        break;
                    case "Commented":
                        if (notificationModelArrayList.get(position).getNotification_creation_datetime()!=null && notificationModelArrayList.get(position).getNotification_text()!=null && !notificationModelArrayList.get(position).getNotification_text().isEmpty()) {

                            if (Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()) == null) {
                                // group_name is never null here, so only emptiness decides the
                                // choice: a non-empty group picks the "from group" wording, and an
                                // empty one picks the plain wording.
                                if (group_name!=null && !group_name.isEmpty()){
                                    holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.has_commented_on_your_post_from) + " " + group_name + " " + context.getResources().getString(R.string.just_now));
                                }else {
                                    holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.has_commented_on_your_post)  + " " + context.getResources().getString(R.string.just_now));
                                }

                            } else {
                                if (group_name!=null && !group_name.isEmpty()){
                                    holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.has_commented_on_your_post_from) + " " + group_name + " " + Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()));
                                }else {
                                    holder.notification_description.setText(sender_name + " " + context.getResources().getString(R.string.has_commented_on_your_post) + " " + Utils.covertTimeToText(context, notificationModelArrayList.get(position).getNotification_creation_datetime()));
                                }
                            }
                        }
                        holder.btn_accept.setVisibility(View.GONE);
                        holder.btn_remove.setVisibility(View.GONE);
                        break;
                }


                // The listener is set again on every bind with a non-empty type. It first reports
                // the item through NotificationItem, then routes by type: accepted and request
                // open group info, Commented, Liked and post open the post, and follower opens the
                // profile. Any other type gets only NotificationItem.
                holder.notification_layout.setOnClickListener(v -> {
                    if (Utils.isConnected(context)) {
                        // NotificationItem receives the entry at the position captured when the
                        // row was bound. The routing calls below instead read the holder's current
                        // adapter position; the two agree as long as the list has not been
                        // reordered since that bind.
                        notificationOnclick.NotificationItem(notificationModelArrayList.get(position));
                        switch (notificationModelArrayList.get(position).getNotification_type()) {
                            case "accepted":
                            case "request":
                                notificationOnclick.CommunityGroupInfoActivity(notificationModelArrayList.get(holder.getAbsoluteAdapterPosition()));
                                break;
                            case "Commented":
                            case "Liked":
                            case "post":
                                notificationOnclick.CommentPostActivity(notificationModelArrayList.get(holder.getAbsoluteAdapterPosition()));
                                break;
                            case "follower":
                                notificationOnclick.CommunityProfileInfoActivity(notificationModelArrayList.get(holder.getAbsoluteAdapterPosition()));
                                break;
                        }
                    } else {
                        Utils.NoInternetConnectionShow(context);
                    }
                });
            }
        }

        // The accept and remove listeners are attached on every bind, including rows where the
        // buttons are hidden. They use the position captured at bind time.
        holder.btn_accept.setOnClickListener(view -> {
            if (Utils.isConnected(context)) {
                notificationOnclick.Accept(notificationModelArrayList.get(position));
            } else {
                Utils.NoInternetConnectionShow(context);
            }
        });

        holder.btn_remove.setOnClickListener(view -> {
            if (Utils.isConnected(context)) {
                notificationOnclick.Remove(notificationModelArrayList.get(position));
            } else {
                Utils.NoInternetConnectionShow(context);
            }
        });
    }


    /**
     * Scans the whole list and replaces every entry whose id equals the given model's id,
     * redrawing only that row. If nothing matches, nothing changes; duplicate ids are all
     * replaced. Each stored entry's id must be non-null, because equals is called on it.
     */
    public void updateList(NotificationModel notificationModel) {
        for (int i = 0; i < notificationModelArrayList.size(); i++) {
            if (notificationModelArrayList.get(i).getNotification_id().equals(notificationModel.getNotification_id())) {
                notificationModelArrayList.set(i, notificationModel);
                notifyItemChanged(i);
            }
        }
    }


    @Override
    public int getItemCount() {
        return notificationModelArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so that binding reuses them instead of
     * searching the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout image;
        CircleImageView iv_profile_pic;
        TextView user_name, btn_remove, btn_accept, text_image;
        ImageView btn_dot;
        View line_view;
        ConstraintLayout notification_layout;
        TextView notification_description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            btn_dot = itemView.findViewById(R.id.btn_dot);
            image = itemView.findViewById(R.id.image);
            user_name = itemView.findViewById(R.id.user_name);
            text_image = itemView.findViewById(R.id.text_image);
            line_view = itemView.findViewById(R.id.line_view);
            btn_remove = itemView.findViewById(R.id.btn_remove);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            notification_layout = itemView.findViewById(R.id.notification_layout);
            notification_description = itemView.findViewById(R.id.notification_description);
        }
    }


    /**
     * The host implements this to handle taps. NotificationItem fires on every online row tap,
     * before at most one of the three navigation methods. Accept and Remove fire from the
     * request-row buttons.
     */
    public interface NotificationOnclick {
        void NotificationItem(NotificationModel data);

        void Accept(NotificationModel data);

        void Remove(NotificationModel data);

        void CommunityGroupInfoActivity(NotificationModel data);
        void CommentPostActivity(NotificationModel data);

        void CommunityProfileInfoActivity(NotificationModel data);

    }
}
