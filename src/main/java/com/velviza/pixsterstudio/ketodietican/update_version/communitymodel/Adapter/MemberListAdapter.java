/*
 * Lists group members by name and avatar. The avatar URL comes first from an app-wide cache held
 * by App. On a miss it is fetched from Firebase Storage at images/profile/profile_<member id>,
 * stored in that cache, and loaded with Glide. When there is no picture, no URL or no member id,
 * the row shows the member's initial from Utils.FirstLater instead. A tap on a row goes to the
 * RecyclerOnclick registered through ClickIt when the device is connected, otherwise a no-internet
 * notice is shown. ClickIt therefore has to be called before rows can be tapped.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    String TAG = "MemberListAdapter";
    /**
     * Holds the shared profile-URL cache that every bind reads and each successful download adds
     * to.
     */
    private App app;
    UserInfoModel userInfoModel;
    FirebaseFirestore db;
    Activity context;
    private FirebaseStorage firebaseStorage;
    private StorageReference storageReference;



    private ArrayList<UserProfileUrls> userProfileUrlsArrayList;
    private UserProfileUrls userProfileUrls;

    ArrayList<MembersModel> membersModelArrayList;


    /**
     * The Activity's application object is cast to App, so the adapter only works in an app whose
     * Application class is App. The storage root taken here is the base for every avatar path.
     */
    public MemberListAdapter(Activity context, ArrayList<MembersModel> membersModelArrayList) {
        this.context = context;
        db = FirebaseFirestore.getInstance();
        app = (App) context.getApplicationContext();
        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();

        this.membersModelArrayList = membersModelArrayList;


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_recycler_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (membersModelArrayList.get(position) != null && !membersModelArrayList.isEmpty()) {

            // Set to true when any cached entry's id equals this member's id; it decides between
            // using the cache and starting a download.
            boolean checkObjectFoundOrNot = false;

            Drawable placeholder = context.getResources().getDrawable(R.drawable.ic_user_s);

            // Both fields are replaced on every bind; a download callback builds its own entry and
            // list rather than using these.
            userProfileUrlsArrayList = new ArrayList<>();
            userProfileUrls = new UserProfileUrls();

            // Look up the member in the cached profile urls
            if (app.getUserProfileUrlsArrayList() != null && !app.getUserProfileUrlsArrayList().isEmpty()) {

                // Works on a copy of the app-wide cache for the lookup.
                userProfileUrlsArrayList.addAll(app.getUserProfileUrlsArrayList());

                // The scan does not stop at the first match; it only records that one exists.
                for (int i = 0; i < userProfileUrlsArrayList.size(); i++) {
                    if (userProfileUrlsArrayList.get(i).getId().equals(membersModelArrayList.get(position).getMember_user_id())) {
                        checkObjectFoundOrNot = true;
                    }
                }
            }

            // A member without an id gets no cache lookup or download, only the initial shown by
            // the else branch below.
            if (membersModelArrayList.get(position).getMember_user_id() != null && !membersModelArrayList.get(position).getMember_user_id().isEmpty()) {

                if (!checkObjectFoundOrNot) {
                    // Copied into locals so the asynchronous callbacks use this member's values
                    // even if the list changes before they run.
                    String userId = membersModelArrayList.get(position).getMember_user_id();
                    String userName = membersModelArrayList.get(position).getMember_userName();
                    final StorageReference rootReference = storageReference;
                    // For a member id such as "abc" the reference built is
                    // images/profile/profile_abc under the storage root.
                    StringBuilder pathBuilder = new StringBuilder().append("images/profile/profile_");
                    String memberUserId = membersModelArrayList.get(position).getMember_user_id();
                    final StorageReference profilePicRef = rootReference.child(pathBuilder.append(memberUserId).toString());
                    // The callback may run after the holder has been recycled for another row, so
                    // it only updates the holder while it still shows this position.
                    profilePicRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        public void onSuccess(Uri uri) {
                            final String imgUrl = uri.toString();

                            UserProfileUrls newEntry = new UserProfileUrls();
                            newEntry.setProfileUrl(imgUrl);
                            newEntry.setId(userId);

                            // Later binds of this member read the URL from the app-wide cache.
                            app.addUserProfileUrl(newEntry);

                            if (holder.getAdapterPosition() != position) {
                                return;
                            }

                            // A download URL that turns into an empty string falls back to the
                            // initial, the same as a failed lookup.
                            if (imgUrl != null && !imgUrl.isEmpty()) {
                                holder.groupProfileImage.setVisibility(View.VISIBLE);
                                holder.text_image.setVisibility(View.GONE);
                                Glide.with(context.getApplicationContext()).load(imgUrl).placeholder(placeholder).into(holder.groupProfileImage);
                            } else {
                                holder.groupProfileImage.setVisibility(View.GONE);
                                holder.text_image.setVisibility(View.VISIBLE);
                                if (userName != null && !userName.isEmpty()) {
                                    holder.text_image.setText(Utils.FirstLater(userName));
                                }
                            }


                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        public void onFailure(@NonNull Exception exception) {
                            // The guard runs before any view change, so a stale failure cannot
                            // overwrite a recycled row; unlike the success path, nothing is cached
                            // on failure, so the next bind of this member tries the download
                            // again.
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            // No profile picture: show the name's initial instead
                            holder.groupProfileImage.setVisibility(View.GONE);
                            holder.text_image.setVisibility(View.VISIBLE);
                            if (userName != null && !userName.isEmpty()) {
                                holder.text_image.setText(Utils.FirstLater(userName));
                            }

                        }
                    });

                } else {
                    // Every cache entry matching the member is applied in turn, so if the cache
                    // holds more than one entry for a member, the last one decides what the row
                    // shows.
                    for (int i = 0; i < userProfileUrlsArrayList.size(); i++) {
                        if (userProfileUrlsArrayList.get(i).getId().equals(membersModelArrayList.get(position).getMember_user_id())) {
                            if (userProfileUrlsArrayList.get(i).getProfileUrl() != null && !userProfileUrlsArrayList.get(i).getProfileUrl().isEmpty()) {
                                holder.groupProfileImage.setVisibility(View.VISIBLE);
                                holder.text_image.setVisibility(View.GONE);
                                Glide.with(context.getApplicationContext()).load(userProfileUrlsArrayList.get(i).getProfileUrl()).placeholder(placeholder).into(holder.groupProfileImage);
                            } else {
                                holder.groupProfileImage.setVisibility(View.GONE);
                                holder.text_image.setVisibility(View.VISIBLE);
                                if (membersModelArrayList.get(position).getMember_userName() != null && !membersModelArrayList.get(position).getMember_userName().isEmpty()) {
                                    holder.text_image.setText(Utils.FirstLater(membersModelArrayList.get(position).getMember_userName()));
                                }
                            }
                        }
                    }
                }


            } else {
                holder.groupProfileImage.setVisibility(View.GONE);
                holder.text_image.setVisibility(View.VISIBLE);
                if (membersModelArrayList.get(position).getMember_userName() != null && !membersModelArrayList.get(position).getMember_userName().isEmpty()) {
                    holder.text_image.setText(Utils.FirstLater(membersModelArrayList.get(position).getMember_userName()));
                }
            }

            // A missing name leaves the text view as it was, which on a recycled row is the
            // previous member's name.
            if (membersModelArrayList.get(position).getMember_userName() != null && !membersModelArrayList.get(position).getMember_userName().isEmpty()) {
                holder.FollowersName.setText(membersModelArrayList.get(position).getMember_userName());
            }

            holder.FollowersName.requestLayout();


            // The click reads the member at the position captured when the row was bound, not the
            // holder's current position.
            holder.constraint_view.setOnClickListener(view -> {
                if (Utils.isConnected(context)) {
                    recyclerOnclick.ClickMember(membersModelArrayList.get(position));
                } else {
                    Utils.NoInternetConnectionShow(context);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return membersModelArrayList.size();
    }

    /**
     * Reuses the group-list row layout: the member count is hidden and the next arrow shown once
     * per holder, since a member row has no count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_image;
        private ImageView groupProfileImage;
        private TextView totalGroupMember;
        private TextView FollowersName;
        private TextView groupJoinText;
        private ConstraintLayout constraint_view;
        private ImageView member_next_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_image = itemView.findViewById(R.id.text_image);
            groupProfileImage = itemView.findViewById(R.id.group_profile_image);
            totalGroupMember = itemView.findViewById(R.id.total_group_member);
            FollowersName = itemView.findViewById(R.id.group_name);
            groupJoinText = itemView.findViewById(R.id.group_join_text);
            constraint_view = itemView.findViewById(R.id.constraint_view);
            member_next_image = itemView.findViewById(R.id.member_next_image);

            totalGroupMember.setVisibility(View.GONE);
            member_next_image.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Implemented by the screen that owns the list; ClickMember receives the tapped member's
     * model.
     */
    public interface RecyclerOnclick {
        void ClickMember(MembersModel membersModel);
    }

    RecyclerOnclick recyclerOnclick;

    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }


}
