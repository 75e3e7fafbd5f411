/*
 * Shows a list of users in a RecyclerView, with a search filter on user name and a per-row button
 * whose label comes from the signed-in user's cached profile held by the App object. The adapter
 * keeps two lists. followingModelArrayList is what is drawn, and the filter rewrites it in place.
 * modelArrayList is a copy of the starting contents, and the filter searches that copy. Pressing a
 * row's button runs FollowUnfollow, which updates the Firestore documents on both sides of the
 * relation in sequence, then updates the cached profile, the lists and the callback.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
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

public class FollowingUserAdapter extends RecyclerView.Adapter<FollowingUserAdapter.ViewHolder> implements Filterable {

    Activity context;
    /**
     * The caller's list object itself is stored, not a copy, so filtering and row removal change
     * the caller's list as well.
     */
    ArrayList<FollowingModel> followingModelArrayList;
    String TAG = "FollowingUserAdapter";

    private CommunityPreferences Pref;
    FirebaseFirestore db;
    private App app;

    /**
     * Snapshot taken at construction that every search runs against. Only a profile-mode unfollow
     * removes entries from it. Entries the caller adds to its own list later are never searched.
     */
    public ArrayList<FollowingModel> modelArrayList;
    private FirebaseAuth mAuth;

    private FirebaseStorage firebaseStorage;
    private StorageReference storageReference;
    /**
     * Chooses the branch in FollowUnfollow. When true, only unfollow is handled and the row is
     * removed afterwards. When false, both follow and unfollow are handled and the row stays,
     * showing its new label after the rebind.
     */
    private boolean fromProfileFragment;


    public FollowingUserAdapter(Activity context, ArrayList<FollowingModel> followingModelArrayList, boolean fromProfileFragment) {
        this.context = context;
        this.Pref = new CommunityPreferences(context);
        this.db = FirebaseFirestore.getInstance();
        this.app = (App) context.getApplicationContext();
        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();
        this.mAuth = FirebaseAuth.getInstance();
        this.followingModelArrayList = followingModelArrayList;
        this.fromProfileFragment = fromProfileFragment;
        // The copy is made before any filtering, so an empty query can bring back every starting
        // row even after earlier searches shrank the shown list.
        modelArrayList = new ArrayList<>(followingModelArrayList);

    }

    /**
     * Set through ClickIt and called without a null check, both by row taps and after a
     * profile-mode unfollow, so it must be set before either can happen.
     */
    RecyclerOnclick recyclerOnclick;

    public interface RecyclerOnclick {
        void ClickUser(FollowingModel model);

        /**
         * Receives the shown list's size after a profile-mode unfollow removes a row.
         */
        void ArrayListSize(int size);
    }

    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<FollowingModel> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                if (!modelArrayList.isEmpty()) {

                    filteredList.addAll(modelArrayList);
                }
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                if (!modelArrayList.isEmpty()) {

                    for (FollowingModel item : modelArrayList) {
                        // Entries with a null user name in the full list are skipped.
                        if (item.getFollowing_userName() != null && item.getFollowing_userName().toLowerCase().contains(filterPattern)) {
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
            // The shown list is cleared and refilled in place rather than replaced, because
            // getItemCount, onBindViewHolder and the caller all read this same list object.
            followingModelArrayList.clear();
            followingModelArrayList.addAll((List) results.values);
            // The whole list is redrawn, because the result can differ from the previous one at
            // any position.
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public FollowingUserAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_recycler_view, parent, false);
        return new FollowingUserAdapter.ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull FollowingUserAdapter.ViewHolder holder, int position) {


        if (followingModelArrayList.get(position) != null) {
            if (!followingModelArrayList.isEmpty()) {

                // These id lists are rebuilt from the App's cached profile on every bind, so a
                // notifyDataSetChanged after a follow or unfollow is enough to refresh the labels.
                ArrayList<String> userIdIsFollowingList = new ArrayList<>();
                ArrayList<String> userIdBlockedList = new ArrayList<>();
                ArrayList<String> userIdIsBlockedList = new ArrayList<>();
                for (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel hasFollowing : app.getUserProfile().getFollowing()) {
                    userIdIsFollowingList.add(hasFollowing.getFollowing_userid());
                }

                for (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser hasBlocked : app.getUserProfile().getBlocked()) {
                    userIdBlockedList.add(hasBlocked.getBlock_userid());
                }
                for (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser hasBlockBy : app.getUserProfile().getBlockedBy()) {
                    userIdIsBlockedList.add(hasBlockBy.getBlockBy_userid());
                }

                // For example, a row whose id is in the cached following list and is not the
                // current uid shows Unfollow. A row whose id equals the current uid falls to the
                // else branch and hides the button.
                if (userIdIsFollowingList.contains(followingModelArrayList.get(position).getFollowing_userid()) && !followingModelArrayList.get(position).getFollowing_userid().equals(mAuth.getUid())) {
                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.unfollow));
                    holder.groupJoinText.setTextColor(context.getResources().getColor(R.color.create_post_camera_text));
                    holder.groupJoinText.setBackground(context.getResources().getDrawable(R.drawable.join_button_background));
                } else if (!userIdIsFollowingList.contains(followingModelArrayList.get(position).getFollowing_userid()) && !followingModelArrayList.get(position).getFollowing_userid().equals(mAuth.getUid())) {
                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.follow));
                    holder.groupJoinText.setTextColor(context.getResources().getColor(R.color.create_post_camera_text));
                    holder.groupJoinText.setBackground(context.getResources().getDrawable(R.drawable.join_button_background));
                } else {
                    holder.groupJoinText.setVisibility(View.GONE);
                }
                // This check runs after the follow check, so a blocked id always ends with the
                // blocked label, even on a row that was just hidden or labelled Unfollow.
                if (userIdBlockedList.contains(followingModelArrayList.get(position).getFollowing_userid())) {
                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.blocked));
                    holder.groupJoinText.setTextColor(context.getResources().getColor(R.color.warning_text));
                    holder.groupJoinText.setBackground(context.getResources().getDrawable(R.drawable.blocked_button_background));
                } else if (userIdIsBlockedList.contains(followingModelArrayList.get(position).getFollowing_userid())) {

                    holder.groupJoinText.setVisibility(View.VISIBLE);
                    holder.groupJoinText.setText(context.getResources().getString(R.string.blocked));
                    holder.groupJoinText.setTextColor(context.getResources().getColor(R.color.warning_text));
                    holder.groupJoinText.setBackground(context.getResources().getDrawable(R.drawable.blocked_button_background));
                }

                holder.groupJoinText.requestLayout();


                // The name is trimmed for display. A null or empty name sets empty text, so a
                // reused holder does not keep the previous row's name.
                if (followingModelArrayList.get(position).getFollowing_userName() != null && !followingModelArrayList.get(position).getFollowing_userName().isEmpty()) {
                    holder.FollowersName.setText(followingModelArrayList.get(position).getFollowing_userName().trim());
                    holder.FollowersName.requestLayout();

                } else {
                    holder.FollowersName.setText("");
                }

                Drawable placeholder = context.getResources().getDrawable(R.drawable.ic_user_s);

                // With a URL, Glide loads the image through the application context and shows
                // ic_user_s until it arrives. Without one, the image is hidden and text_image
                // shows Utils.FirstLater of the name.
                if (followingModelArrayList.get(position).getFollowing_userImage_url() != null && !followingModelArrayList.get(position).getFollowing_userImage_url().isEmpty()) {
                    holder.groupProfileImage.setVisibility(View.VISIBLE);
                    holder.text_image.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext()).load(followingModelArrayList.get(position).getFollowing_userImage_url()).placeholder(placeholder).into(holder.groupProfileImage);
                } else {
                    holder.groupProfileImage.setVisibility(View.GONE);
                    holder.text_image.setVisibility(View.VISIBLE);
                    if (followingModelArrayList.get(position).getFollowing_userName() != null && !followingModelArrayList.get(position).getFollowing_userName().isEmpty()) {
                        holder.text_image.setText(Utils.FirstLater(followingModelArrayList.get(position).getFollowing_userName()));
                    }
                }

                // The listener uses the position captured at this bind. A tap is forwarded only
                // while Utils.isConnected reports a connection; otherwise the no-connection notice
                // is shown.
                holder.constraint_view.setOnClickListener(view -> {
                    if (Utils.isConnected(context)) {

                        recyclerOnclick.ClickUser(followingModelArrayList.get(position));

                    } else {
                        Utils.NoInternetConnectionShow(context);
                    }

                });

                holder.groupJoinText.setOnClickListener(view -> {
                    if (Utils.isConnected(context)) {

                        // The button is disabled before anything else, so repeated taps cannot
                        // start overlapping writes. The null and unavailable branches re-enable it
                        // here; otherwise FollowUnfollow and its listeners re-enable it.
                        holder.groupJoinText.setClickable(false);
                        // The "user" preference decides the path. "available" goes on to the
                        // follow or unfollow write, and "unavailable" opens ProfileSetupActivity
                        // instead.
                        if (Pref.getkeyvalue("user") != null) {
                            if ((Pref.getkeyvalue("user")).equals("available")) {

                                FollowUnfollow(holder);

                            } else if ((Pref.getkeyvalue("user")).equals("unavailable")) {

                                holder.groupJoinText.setClickable(true);

                                Intent i = new Intent(context, ProfileSetupActivity.class);
                                context.startActivity(i);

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
    }

    /**
     * The action is chosen by the button's displayed text, matched against the follow and
     * unfollow labels. Any other text, including Blocked, only re-enables the button.
     */
    private void FollowUnfollow(@NonNull ViewHolder holder) {
        // Both sides are trimmed, and a matching resource string is mapped to a fixed key, so the
        // switch cases work whatever text the string resources hold.
        String label = holder.groupJoinText.getText().toString().trim();
        if (label.equals(context.getResources().getString(R.string.follow).trim())) {
            label = "Follow";
        } else if (label.equals(context.getResources().getString(R.string.unfollow).trim())) {
            label = "Unfollow";
        }

        // Profile mode has no Follow case, so a Follow label falls to default and only re-enables
        // the button.
        if (fromProfileFragment) {
            switch (label) {
                case "Unfollow":

                    Utils.show_progressbar(context);
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_Profile_User_UnFollow", "", "");

                    FollowingModel followingModel = new FollowingModel();

                    Map<String, Object> ToUnFollowing_map = new HashMap<>();
                    // This finds the cached entry with the row's user id and copies all four of
                    // its fields, because FieldValue.arrayRemove removes only array elements equal
                    // to the whole given map.
                    for (int index = 0; index < app.getUserProfile().getFollowing().size(); index++) {
                        if (app.getUserProfile().getFollowing().get(index).getFollowing_userid().equals(followingModelArrayList.get(holder.getAbsoluteAdapterPosition()).getFollowing_userid())) {
                            ToUnFollowing_map.put("following_datetime", app.getUserProfile().getFollowing().get(index).getFollowing_datetime());
                            ToUnFollowing_map.put("following_userImage_url", app.getUserProfile().getFollowing().get(index).getFollowing_userImage_url());
                            ToUnFollowing_map.put("following_userName", app.getUserProfile().getFollowing().get(index).getFollowing_userName());
                            ToUnFollowing_map.put("following_userid", app.getUserProfile().getFollowing().get(index).getFollowing_userid());
                            followingModel = app.getUserProfile().getFollowing().get(index);
                        }
                    }

                    // The followers entry is rebuilt from the same timestamp, an empty image URL,
                    // and the current name and uid, matching how the Follow branch writes it. If
                    // the user's name has changed since following, this map no longer equals the
                    // stored one.
                    Map<String, Object> ToUnFollowers_map = new HashMap<>();
                    ToUnFollowers_map.put("followers_datetime", ToUnFollowing_map.get("following_datetime"));
                    ToUnFollowers_map.put("followers_userImage_url", "");
                    ToUnFollowers_map.put("followers_userName", app.getUserProfile().getUser_name());
                    ToUnFollowers_map.put("followers_userid", mAuth.getCurrentUser().getUid());

                    FollowingModel finalFollowingModel = followingModel;
                    // The user's own document is updated first. The other user's document is
                    // changed only after this first write succeeds.
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mAuth.getCurrentUser().getUid()).update("following", FieldValue.arrayRemove(ToUnFollowing_map))
                            .addOnCompleteListener(task1 -> {
                                // On failure, both this listener and the failure listener at the
                                // end run: this one hides the progress bar, and that one
                                // re-enables the button.
                                if (!task1.isSuccessful()) {
                                    Utils.hide_progressbar();
                                    return;
                                }
                                // The completion listener below runs whether this second write
                                // succeeds or fails, so the cache and the lists are updated in
                                // both cases.
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(ToUnFollowing_map.get("following_userid").toString()).update("followers", FieldValue.arrayRemove(ToUnFollowers_map))
                                        .addOnCompleteListener(task3 -> {

                                            // The progress bar is hidden here, or in the failure
                                            // branch above when the first write fails.
                                            app.getUserProfile().getFollowing().remove(finalFollowingModel);
                                            // the shown list may be filtered, so drop the same entry from the full list by reference
                                            FollowingModel removedModel = followingModelArrayList.remove(holder.getAbsoluteAdapterPosition());
                                            modelArrayList.remove(removedModel);

                                            if (followingModelArrayList != null) {
                                                recyclerOnclick.ArrayListSize(followingModelArrayList.size());
                                            }
                                            // A full redraw is used because removing a row shifts
                                            // every later position.
                                            notifyDataSetChanged();
                                            holder.groupJoinText.setClickable(true);
                                            Utils.hide_progressbar();

                                        })
                                        .addOnFailureListener(e -> {
                                            holder.groupJoinText.setClickable(true);
                                        });
                            })
                            .addOnFailureListener(e -> {
                                holder.groupJoinText.setClickable(true);
                            });

                    break;

                default:
                    holder.groupJoinText.setClickable(true);
                    break;

            }
        } else {
            // In this mode the row is kept. Once its id leaves the cached following list, the
            // redraw relabels it Follow.
            switch (label) {
                case "Unfollow":

                    Utils.show_progressbar(context);
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_Profile_User_UnFollow", "", "");


                    // Same matching rule as the profile-mode branch: the cached entry's exact
                    // fields are needed for arrayRemove to match.
                    FollowingModel followingModel = new FollowingModel();

                    Map<String, Object> ToUnFollowing_map = new HashMap<>();
                    for (int index = 0; index < app.getUserProfile().getFollowing().size(); index++) {
                        if (app.getUserProfile().getFollowing().get(index).getFollowing_userid().equals(followingModelArrayList.get(holder.getAbsoluteAdapterPosition()).getFollowing_userid())) {
                            ToUnFollowing_map.put("following_datetime", app.getUserProfile().getFollowing().get(index).getFollowing_datetime());
                            ToUnFollowing_map.put("following_userImage_url", app.getUserProfile().getFollowing().get(index).getFollowing_userImage_url());
                            ToUnFollowing_map.put("following_userName", app.getUserProfile().getFollowing().get(index).getFollowing_userName());
                            ToUnFollowing_map.put("following_userid", app.getUserProfile().getFollowing().get(index).getFollowing_userid());
                            followingModel = app.getUserProfile().getFollowing().get(index);
                        }
                    }

                    Map<String, Object> ToUnFollowers_map = new HashMap<>();
                    ToUnFollowers_map.put("followers_datetime", ToUnFollowing_map.get("following_datetime"));
                    ToUnFollowers_map.put("followers_userImage_url", "");
                    ToUnFollowers_map.put("followers_userName", app.getUserProfile().getUser_name());
                    ToUnFollowers_map.put("followers_userid", mAuth.getCurrentUser().getUid());

                    FollowingModel finalFollowingModel = followingModel;
                    // Same two-step order as above: the user's own following array first, then the
                    // other user's followers array.
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mAuth.getCurrentUser().getUid()).update("following", FieldValue.arrayRemove(ToUnFollowing_map))
                            .addOnCompleteListener(task1 -> {
                                if (!task1.isSuccessful()) {
                                    Utils.hide_progressbar();
                                    return;
                                }
                                // The second write targets the other user's document, using the id
                                // taken from the cached entry.
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(ToUnFollowing_map.get("following_userid").toString()).update("followers", FieldValue.arrayRemove(ToUnFollowers_map))
                                        .addOnCompleteListener(task3 -> {
                                            // Removal uses the cached entry object found by the
                                            // loop. If nothing matched, the fresh empty model is
                                            // passed instead.
                                            app.getUserProfile().getFollowing().remove(finalFollowingModel);

                                            // A redraw is enough here, because onBindViewHolder
                                            // rebuilds the id lists from the updated cache.
                                            notifyDataSetChanged();
                                            holder.groupJoinText.setClickable(true);
                                            Utils.hide_progressbar();

                                        })
                                        .addOnFailureListener(e -> {
                                            holder.groupJoinText.setClickable(true);
                                        });
                            })
                            .addOnFailureListener(e -> {
                                holder.groupJoinText.setClickable(true);
                            });
                    break;

                case "Follow":
                    Utils.show_progressbar(context);
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_Profile_User_Follow", "", "");

                    // One timestamp goes into both maps and into the cached model, so a later
                    // unfollow can rebuild maps equal to what is stored here.
                    Timestamp timestamp = new Timestamp(new Date());

                    Map<String, Object> FollowingUser_M = new HashMap<>();
                    FollowingUser_M.put("following_datetime", timestamp);
                    FollowingUser_M.put("following_userImage_url", "");
                    // The name and id are read from the tapped row at its current adapter
                    // position.
                    FollowingUser_M.put("following_userName", followingModelArrayList.get(holder.getAbsoluteAdapterPosition()).getFollowing_userName());
                    FollowingUser_M.put("following_userid", followingModelArrayList.get(holder.getAbsoluteAdapterPosition()).getFollowing_userid());


                    Map<String, Object> User_M = new HashMap<>();
                    User_M.put("followers_datetime", FollowingUser_M.get("following_datetime"));
                    User_M.put("followers_userImage_url", "");
                    User_M.put("followers_userName", app.getUserProfile().getUser_name());
                    User_M.put("followers_userid", mAuth.getCurrentUser().getUid());


                    // FieldValue.arrayUnion adds the map only if no equal element is already in
                    // the array, so a repeated follow does not add a duplicate.
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mAuth.getCurrentUser().getUid()).update("following", FieldValue.arrayUnion(FollowingUser_M))
                            .addOnCompleteListener(task1 -> {
                                if (!task1.isSuccessful()) {
                                    Utils.hide_progressbar();
                                    return;
                                }
                                // The second write adds the current user to the followed user's
                                // followers array. It starts only after the first write succeeds.
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(FollowingUser_M.get("following_userid").toString()).update("followers", FieldValue.arrayUnion(User_M))
                                        .addOnCompleteListener(task3 -> {
                                            // The follow notification is sent only when the second
                                            // write succeeded.
                                            if (task3.isSuccessful()) {
                                                Utils.send_followed_Notification(context, FollowingUser_M.get("following_userid").toString());
                                            }
                                            // The local cache is updated only after the user's own
                                            // write succeeded. The stored
                                            // image URL is always empty, matching the map written
                                            // above.
                                            ArrayList<FollowingModel> updateFollowingModel = app.getUserProfile().getFollowing();
                                            updateFollowingModel.add(new FollowingModel(timestamp, "", FollowingUser_M.get("following_userName").toString(), FollowingUser_M.get("following_userid").toString()));
                                            // The list read from the profile is modified and then
                                            // set back, so the next bind sees the new id and shows
                                            // Unfollow.
                                            app.getUserProfile().setFollowing(updateFollowingModel);
                                            notifyDataSetChanged();
                                            holder.groupJoinText.setClickable(true);
                                            Utils.hide_progressbar();


                                        })
                                        .addOnFailureListener(e -> {
                                            holder.groupJoinText.setClickable(true);
                                        });
                            })
                            .addOnFailureListener(e -> {
                                holder.groupJoinText.setClickable(true);
                            });
                    break;
                default:
                    holder.groupJoinText.setClickable(true);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {

        // The count comes from the shown list, so it is smaller while a filter is active.
        return followingModelArrayList.size();
    }


    /**
     * Reuses the group list row layout. The member-count view is hidden, and the button starts
     * visible until a bind decides its state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_image;
        private ImageView groupProfileImage;
        private TextView totalGroupMember;
        private TextView FollowersName;
        private TextView groupJoinText;
        private ConstraintLayout constraint_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_image = itemView.findViewById(R.id.text_image);
            groupProfileImage = itemView.findViewById(R.id.group_profile_image);
            totalGroupMember = itemView.findViewById(R.id.total_group_member);
            FollowersName = itemView.findViewById(R.id.group_name);
            groupJoinText = itemView.findViewById(R.id.group_join_text);
            constraint_view = itemView.findViewById(R.id.constraint_view);
            totalGroupMember.setVisibility(View.GONE);
            groupJoinText.setVisibility(View.VISIBLE);


        }
    }
}
