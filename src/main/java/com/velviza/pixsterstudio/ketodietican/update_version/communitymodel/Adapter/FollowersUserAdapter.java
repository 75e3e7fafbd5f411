/*
 * Shows a list of users in a RecyclerView, each row with a name, an avatar image or initial, and
 * one button whose text reflects whether the signed-in user follows, is shown as following, or has
 * a block relation with that user. Two lists back the adapter: followersModelArrayList is the list
 * being shown and is the caller's own list, and modelArrayList is a copy taken once at
 * construction that the name filter reads from. Every bind reads the following, blocked and
 * blocked-by lists from the App's cached profile. A follow or unfollow tap writes the current
 * user's document first, then the other user's, then changes that cached profile and rebinds every
 * row. Row taps call the callback given to ClickIt, so it has to be set before the list can be
 * tapped.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowersUserAdapter extends RecyclerView.Adapter<FollowersUserAdapter.ViewHolder> implements Filterable {
    /**
     * Activity used for resources, connectivity checks, the progress bar and starting
     * ProfileSetupActivity.
     */
    Activity context;
    /**
     * Snapshot taken in the constructor that the filter searches; follow and unfollow never change
     * it.
     */
    public ArrayList<FollowersModel> modelArrayList;
    /**
     * Chooses the label scheme: when true a followed user gets a plain "Following" label, and when
     * false the same user gets an "Unfollow" button.
     */
    private boolean fromProfileFragment;
    /**
     * Holds the signed-in user's profile; each bind reads its following and block lists, and
     * FollowUnfollow changes its following list.
     */
    private App app;
    /**
     * Same object the caller passed in, not a copy, so publishing filter results clears and
     * refills the caller's list as well.
     */
    ArrayList<FollowersModel> followersModelArrayList;
    /**
     * Read under the key "user" to decide whether a button tap may follow or unfollow, or must
     * open profile setup.
     */
    private CommunityPreferences Pref;
    RecyclerOnclick recyclerOnclick;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    private StorageReference storageReference;
    private FirebaseStorage firebaseStorage;
    private String TAG = "FollowersUserAdapter";

    /**
     * The copy in the last line is made after the list is stored, so items the caller adds later
     * are shown but cannot be found by the filter.
     */
    public FollowersUserAdapter(Activity context, ArrayList<FollowersModel> followersList, boolean fromProfileFragment) {
        this.context = context;
        Pref = new CommunityPreferences(context);
        db = FirebaseFirestore.getInstance();
        app = (App) context.getApplicationContext();
        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();
        mAuth = FirebaseAuth.getInstance();
        this.followersModelArrayList = followersList;
        this.fromProfileFragment = fromProfileFragment;
        modelArrayList = new ArrayList<>(followersModelArrayList);
    }

    /**
     * Stores the callback used by row taps in onBindViewHolder.
     */
    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // Returns the same Filter instance on every call.
        return exampleFilter;
    }


    /**
     * Android's Filter runs performFiltering off the main thread and publishResults on it, so only
     * the second method touches the adapter's shown list.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<FollowersModel> filteredList = new ArrayList<>();

            // A null or empty query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {

                if (!modelArrayList.isEmpty()) {
                    filteredList.addAll(modelArrayList);
                }

            } else {
                // Matching is a case-insensitive substring test on the trimmed query; for example
                // " ANN " becomes "ann" and matches "Joanna" because "joanna" contains "ann".
                // Items with a null name never match.
                String filterPattern = constraint.toString().toLowerCase().trim();
                if (!modelArrayList.isEmpty()) {
                    for (FollowersModel item : modelArrayList) {
                        if (item.getFollowers_userName() != null && item.getFollowers_userName().toLowerCase().contains(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                }

            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing the shown list does not lose data, since the search source is the separate
            // snapshot in modelArrayList.
            followersModelArrayList.clear();
            followersModelArrayList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding runs in a fixed order: the follow-state label, then the block override, then the
        // name, the avatar and the click listeners.
        if (followersModelArrayList.get(position) != null && !followersModelArrayList.isEmpty()) {

            // These ID lists are rebuilt from the cached profile on every bind, so changes made by
            // FollowUnfollow appear once notifyDataSetChanged rebinds the rows.
            ArrayList<String> followingUserID = new ArrayList<>();
            ArrayList<String> blockedUserID = new ArrayList<>();
            ArrayList<String> blockedByID = new ArrayList<>();

            for (FollowingModel following : app.getUserProfile().getFollowing()) {
                followingUserID.add(following.getFollowing_userid());
            }

            for (blockedUser block : app.getUserProfile().getBlocked()) {
                blockedUserID.add(block.getBlock_userid());
            }

            for (blockedByUser blocked : app.getUserProfile().getBlockedBy()) {
                blockedByID.add(blocked.getBlockBy_userid());
            }

            // Profile mode, by case: a followed user shows only the "Following" label, an
            // unfollowed user shows a "Follow" button, and the signed-in user's own row shows
            // neither.
            if (fromProfileFragment) {

                // The row for the signed-in user hides both the label and the action button.
                if (followingUserID.contains(followersModelArrayList.get(position).getFollowers_userid()) && !followersModelArrayList.get(position).getFollowers_userid().equals(mAuth.getUid())) {
                    holder.leave_three_text.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setVisibility(View.GONE);
                    holder.leave_three_text.setText(context.getResources().getString(R.string.following));
                } else if (!followingUserID.contains(followersModelArrayList.get(position).getFollowers_userid()) && !followersModelArrayList.get(position).getFollowers_userid().equals(mAuth.getUid())) {
                    holder.leave_three_text.setVisibility(View.GONE);
                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.follow));
                } else {
                    holder.leave_three_text.setVisibility(View.GONE);
                    holder.groupJoinText.setVisibility(View.GONE);
                }

            } else {

                // Outside profile mode a followed user gets a clickable "Unfollow" button instead
                // of the plain label, so FollowUnfollow can act on it.
                if (followingUserID.contains(followersModelArrayList.get(position).getFollowers_userid()) && !followersModelArrayList.get(position).getFollowers_userid().equals(mAuth.getUid())) {
                    holder.leave_three_text.setVisibility(View.GONE);
                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.unfollow));
                } else if (!followingUserID.contains(followersModelArrayList.get(position).getFollowers_userid()) && !followersModelArrayList.get(position).getFollowers_userid().equals(mAuth.getUid())) {
                    holder.leave_three_text.setVisibility(View.GONE);
                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.follow));
                } else {
                    holder.leave_three_text.setVisibility(View.GONE);
                    holder.groupJoinText.setVisibility(View.GONE);
                }

            }

            // These checks run after the follow-state labels and replace them, so a user the
            // signed-in user blocked, or one who blocked the signed-in user, shows "Blocked"
            // whatever the follow state. Both branches render the same.
            if (blockedUserID.contains(followersModelArrayList.get(position).getFollowers_userid())) {
                holder.leave_three_text.setVisibility(View.GONE);
                holder.groupJoinText.setVisibility(View.VISIBLE);
                holder.groupJoinText.setText(context.getResources().getString(R.string.blocked));
                // Text color and background are set here and restored to the defaults otherwise,
                // so a recycled view does not keep the blocked styling.
                holder.groupJoinText.setTextColor(context.getResources().getColor(R.color.warning_text));
                holder.groupJoinText.setBackground(context.getResources().getDrawable(R.drawable.blocked_button_background));
            } else if (blockedByID.contains(followersModelArrayList.get(position).getFollowers_userid())) {
                holder.leave_three_text.setVisibility(View.GONE);
                holder.groupJoinText.setVisibility(View.VISIBLE);
                holder.groupJoinText.setText(context.getResources().getString(R.string.blocked));
                holder.groupJoinText.setTextColor(context.getResources().getColor(R.color.warning_text));
                holder.groupJoinText.setBackground(context.getResources().getDrawable(R.drawable.blocked_button_background));
            } else {
                holder.groupJoinText.setTextColor(holder.defaultJoinTextColors);
                holder.groupJoinText.setBackground(holder.defaultJoinBackground);
            }

            holder.groupJoinText.requestLayout();
            holder.leave_three_text.requestLayout();

            // An empty string is set when there is no name, so a recycled row does not keep the
            // previous user's name.
            if (followersModelArrayList.get(position).getFollowers_userName() != null && !followersModelArrayList.get(position).getFollowers_userName().isEmpty()) {
                holder.FollowersName.setText(followersModelArrayList.get(position).getFollowers_userName());
            } else {
                holder.FollowersName.setText("");
            }
            holder.FollowersName.requestLayout();

            // Shown by Glide while the remote image loads.
            Drawable placeholder = context.getResources().getDrawable(R.drawable.ic_user_s);
            if (followersModelArrayList.get(position).getFollowers_userImage_url() != null && !followersModelArrayList.get(position).getFollowers_userImage_url().isEmpty()) {
                holder.groupProfileImage.setVisibility(View.VISIBLE);
                holder.text_image.setVisibility(View.GONE);
                // Passing the application context ties the Glide request to the application rather
                // than to the activity.
                Glide.with(context.getApplicationContext()).load(followersModelArrayList.get(position).getFollowers_userImage_url()).placeholder(placeholder).into(holder.groupProfileImage);
            } else {
                holder.groupProfileImage.setVisibility(View.GONE);
                holder.text_image.setVisibility(View.VISIBLE);
                // The initial is set only when a name exists.
                if (followersModelArrayList.get(position).getFollowers_userName() != null && !followersModelArrayList.get(position).getFollowers_userName().isEmpty()) {
                    holder.text_image.setText(Utils.FirstLater(followersModelArrayList.get(position).getFollowers_userName()));
                }
            }

            // The item is read at the position captured at bind time and handed to the ClickIt
            // callback, but only when a connection is available.
            holder.constraint_view.setOnClickListener(v -> {
                if (Utils.isConnected(context)) {
                    recyclerOnclick.ClickUser(followersModelArrayList.get(position));
                } else {
                    Utils.NoInternetConnectionShow(context);
                }
            });

            // The button is made unclickable before any work starts, so a second tap cannot start
            // a duplicate write while one is in progress. Pref "available" leads to
            // FollowUnfollow, "unavailable" re-enables the button and opens ProfileSetupActivity,
            // and a null value only re-enables it.
            holder.groupJoinText.setOnClickListener(v -> {

                if (Utils.isConnected(context)) {

                    holder.groupJoinText.setClickable(false);

                    if (Pref.getkeyvalue("user") != null) {
                        if (Pref.getkeyvalue("user").equals("available")) {
                            FollowUnfollow(holder);
                        } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                            holder.groupJoinText.setClickable(true);
                            Intent intent = new Intent(context, ProfileSetupActivity.class);
                            context.startActivity(intent);
                        }
                    } else {
                        holder.groupJoinText.setClickable(true);
                    }
                } else {
                    Utils.NoInternetConnectionShow(context);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering it is the number of matches, not the full
        // snapshot size.
        return followersModelArrayList.size();
    }

    private void FollowUnfollow(ViewHolder holder) {
        // The branch is picked by matching the button's displayed text against the follow and
        // unfollow labels, so the label set in onBindViewHolder decides the action; any other
        // label, such as "Blocked" or "Following", only re-enables the button.
        String label = holder.groupJoinText.getText().toString().trim();
        // Mapping the localized label onto fixed constants lets the switch below work whatever
        // language the string resources use.
        if (label.equals(context.getResources().getString(R.string.follow).trim())) {
            label = "Follow";
        } else if (label.equals(context.getResources().getString(R.string.unfollow).trim())) {
            label = "Unfollow";
        }
        switch (label) {
            case "Follow":

                Utils.show_progressbar(context);
                // Logs an analytics event named for the follow action before any write starts.
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_Profile_User_Follow", "", "");

                // One timestamp is shared by the following entry, the followers entry and the
                // local FollowingModel, so all three carry the same time.
                Timestamp timestamp = new Timestamp(new Date());

                Map<String, Object> following = new HashMap<>();
                following.put("following_datetime", timestamp);
                following.put("following_userImage_url", "");
                // The holder's current adapter position is read when the tap is handled, not the
                // position from bind time.
                following.put("following_userName", followersModelArrayList.get(holder.getAbsoluteAdapterPosition()).getFollowers_userName());
                following.put("following_userid", followersModelArrayList.get(holder.getAbsoluteAdapterPosition()).getFollowers_userid());

                // Describes the signed-in user, to be added to the other user's followers array.
                Map<String, Object> followers = new HashMap<>();
                followers.put("followers_datetime", following.get("following_datetime"));
                followers.put("followers_userImage_url", "");
                followers.put("followers_userName", app.getUserProfile().getUser_name());
                followers.put("followers_userid", mAuth.getCurrentUser().getUid());

                // Firestore arrayUnion adds the map only if no equal element is already in the
                // array, so repeating the same entry does not duplicate it.
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                        .document(mAuth.getCurrentUser().getUid())
                        .update("following", FieldValue.arrayUnion(following)).addOnCompleteListener(task -> {

                            if (!task.isSuccessful()) {
                                Utils.hide_progressbar();
                                return;
                            }

                            // The followed user's document is only updated after the first update
                            // succeeds; the local list update runs once the second write completes.
                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                    .document(following.get("following_userid").toString())
                                    .update("followers", FieldValue.arrayUnion(followers)).addOnCompleteListener(task1 -> {

                                        // The notification goes out only when the second write
                                        // succeeded, but the local list update below runs once
                                        // that write completes, whatever its outcome.
                                        if (task1.isSuccessful()) {
                                            Utils.send_followed_Notification(context, following.get("following_userid").toString());
                                        }

                                        // The cached list is changed in place and set back on the
                                        // profile, and notifyDataSetChanged then rebinds so this
                                        // row's label changes.
                                        ArrayList<FollowingModel> followingModels = app.getUserProfile().getFollowing();
                                        followingModels.add(new FollowingModel(timestamp, "", following.get("following_userName").toString(), following.get("following_userid").toString()));
                                        app.getUserProfile().setFollowing(followingModels);

                                        notifyDataSetChanged();
                                        holder.groupJoinText.setClickable(true);
                                        Utils.hide_progressbar();
                                    }).addOnFailureListener(e -> {
                                        holder.groupJoinText.setClickable(true);
                                    });
                        }).addOnFailureListener(e -> {
                            holder.groupJoinText.setClickable(true);
                        });
                break;
            case "Unfollow":

                Utils.show_progressbar(context);
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_Profile_User_UnFollow", "", "");

                // Firestore arrayRemove deletes only elements equal in every field, so the map is
                // rebuilt from the cached entry's stored values, including its original datetime,
                // rather than from fresh values. When more than one cached entry matches, the last
                // one wins.
                FollowingModel followingDataModel = new FollowingModel();
                Map<String, Object> following2 = new HashMap<>();
                for (int i = 0; i < app.getUserProfile().getFollowing().size(); i++) {
                    if (app.getUserProfile().getFollowing().get(i).getFollowing_userid().equals(followersModelArrayList.get((holder.getAbsoluteAdapterPosition())).getFollowers_userid())) {

                        following2.put("following_datetime", app.getUserProfile().getFollowing().get(i).getFollowing_datetime());
                        following2.put("following_userImage_url", app.getUserProfile().getFollowing().get(i).getFollowing_userImage_url());
                        following2.put("following_userName", app.getUserProfile().getFollowing().get(i).getFollowing_userName());
                        following2.put("following_userid", app.getUserProfile().getFollowing().get(i).getFollowing_userid());

                        followingDataModel = app.getUserProfile().getFollowing().get(i);
                    }
                }

                Map<String, Object> followers2 = new HashMap<>();
                // Reusing the following entry's datetime, an empty image URL and the user's name
                // matches the followers entry written on follow, which shared the same timestamp.
                followers2.put("followers_datetime", following2.get("following_datetime"));
                followers2.put("followers_userImage_url", "");
                followers2.put("followers_userName", app.getUserProfile().getUser_name());
                followers2.put("followers_userid", mAuth.getCurrentUser().getUid());

                FollowingModel finalFollowingDataModel = followingDataModel;
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                        .document(mAuth.getCurrentUser().getUid())
                        .update("following", FieldValue.arrayRemove(following2)).addOnCompleteListener(task -> {

                            if (!task.isSuccessful()) {
                                Utils.hide_progressbar();
                                return;
                            }

                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                    .document(following2.get("following_userid").toString())
                                    .update("followers", FieldValue.arrayRemove(followers2)).addOnCompleteListener(task1 -> {

                                        // Removes the cached entry found in the loop. This runs
                                        // once the second write completes, whatever its outcome.
                                        app.getUserProfile().getFollowing().remove(finalFollowingDataModel);

                                        notifyDataSetChanged();
                                        holder.groupJoinText.setClickable(true);
                                        Utils.hide_progressbar();
                                    }).addOnFailureListener(e -> {
                                        holder.groupJoinText.setClickable(true);
                                    });
                        }).addOnFailureListener(e -> {
                            holder.groupJoinText.setClickable(true);
                        });
                break;
            // Labels other than follow or unfollow start no write and only make the button
            // clickable again.
            default:
                holder.groupJoinText.setClickable(true);
                break;
        }
    }

    /**
     * Caches the row's views. It also keeps the button's starting text colors and background so
     * that onBindViewHolder can undo the blocked styling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_image;
        private ImageView groupProfileImage;
        private TextView totalGroupMember;
        private TextView FollowersName;
        private TextView groupJoinText;
        private ConstraintLayout constraint_view;
        private TextView leave_three_text;
        private ColorStateList defaultJoinTextColors;
        private Drawable defaultJoinBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            text_image = itemView.findViewById(R.id.text_image);
            groupProfileImage = itemView.findViewById(R.id.group_profile_image);
            totalGroupMember = itemView.findViewById(R.id.total_group_member);
            FollowersName = itemView.findViewById(R.id.group_name);
            groupJoinText = itemView.findViewById(R.id.group_join_text);
            constraint_view = itemView.findViewById(R.id.constraint_view);
            leave_three_text = itemView.findViewById(R.id.leave_three_text);
            // Captured when the holder is created, before any bind has changed the button, so
            // these are the layout's own defaults.
            defaultJoinTextColors = groupJoinText.getTextColors();
            defaultJoinBackground = groupJoinText.getBackground();

            // The row layout has a member-count view that this adapter hides in every row.
            totalGroupMember.setVisibility(View.GONE);
            groupJoinText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for a tap on a row, receiving that row's user model.
     */
    public interface RecyclerOnclick {
        void ClickUser(FollowersModel followersModel);
    }
}
