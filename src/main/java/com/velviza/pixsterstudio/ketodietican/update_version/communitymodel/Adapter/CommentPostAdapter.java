/*
 * Binds a list of comments on a post to RecyclerView rows, showing the sender's name, a relative
 * edit time, comment text clamped to three lines with a see more/see less toggle, an avatar or
 * initial, a follow button and an owner menu. Data flows from the SubCommentPostModel list handed
 * to the constructor into onBindViewHolder. That method reads the shared App object for the
 * current user's following list and a cache of profile URLs, and falls back to Firebase Storage
 * when a sender's URL is not cached. Edit, delete, scroll and name taps leave the adapter through
 * the RecyclerOnclick listener, so ClickIt must be called before rows can be tapped. The follow
 * button performs two Firestore writes in sequence, then updates the in-memory profile and rebinds
 * every row.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommentPostActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.SubCommentPostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommentPostAdapter extends RecyclerView.Adapter<com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.CommentPostAdapter.ViewHolder>{
    private String TAG = CommentPostAdapter.class.getSimpleName();

    /**
     * Used both as a Context for resources, Glide and Firestore helpers, and for starting
     * ProfileSetupActivity; its application context must be the App class, or the cast in the
     * constructor throws.
     */
    Activity context;
    /**
     * Held by reference as passed in, so the caller's later changes to this list are what
     * getItemCount and every bind see.
     */
    ArrayList<SubCommentPostModel> subCommentPostModelArrayList;
    private CommunityPreferences Pref;
    private FirebaseFirestore db;
    private App app;
    /**
     * Root of Firebase Storage; sender avatars are looked up beneath it by uid.
     */
    private StorageReference storageReference;
    private FirebaseStorage firebaseStorage;
    /**
     * Uid of the post's author; it is compared with Utils.getMyUid() to decide who sees the menu,
     * the edit option and which analytics event a delete logs.
     */
    private String postUserId="";
    private UserProfileUrls userProfileUrls;
    /**
     * Rebuilt on every bind as a fresh copy of App's profile URL cache, so it only reflects the
     * cache as it was when the last row was bound.
     */
    private ArrayList<UserProfileUrls> userProfileUrlsArrayList;

    /**
     * Gets the Firestore and Storage instances and the preferences wrapper once here, so each bind
     * and tap reuses them instead of looking them up again.
     */
    public CommentPostAdapter(Activity context, ArrayList<SubCommentPostModel> subCommentPostModelArrayList,String postUserId){

        this.context=context;
        this.subCommentPostModelArrayList=subCommentPostModelArrayList;
        this.db=FirebaseFirestore.getInstance();
        this.app= (App) context.getApplicationContext();
        this.firebaseStorage= FirebaseStorage.getInstance();
        this.storageReference = firebaseStorage.getReference();
        this.Pref=new CommunityPreferences(context);
        this.postUserId=postUserId;
    }

    /**
     * Stays null until ClickIt is called; every row listener calls it without a null check.
     */
    RecyclerOnclick recyclerOnclick;
    /**
     * Callbacks the host screen implements; the adapter itself does no Firestore work for edit or
     * delete, it only passes the model and its position out through these.
     */
    public interface RecyclerOnclick{
        public void ScrollToPosition(int position);
        public void DeleteComment(SubCommentPostModel subCommentPostModel,int position);
        public void EditComment(SubCommentPostModel subCommentPostModel,int position);
        public void ClickUserName(SubCommentPostModel subCommentPostModel);
    }
    public void ClickIt(RecyclerOnclick recyclerOnclick){
        this.recyclerOnclick=recyclerOnclick;
    }

    /**
     * Recreated each time a row view is created, just to read the stored language key.
     */
    private CustomSharedPreference preference;
    /**
     * Passes the value stored under "language" to Utils.setAppLocale before inflating, so the
     * locale is applied before the row's layout is built.
     */
    @Override
    public com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.CommentPostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        preference=new CustomSharedPreference(context);
        Utils.setAppLocale(preference.getLanguagekeyvalue("language"),context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_post_recycler_view_layout,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row from its model and wires all of its listeners; several listeners capture the
     * bind-time position, while the follow button reads the holder's current adapter position at
     * tap time.
     */
    @Override
    public void onBindViewHolder(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.CommentPostAdapter.ViewHolder holder, int position) {
        // A holder marked not recyclable is not reused for another position, so the delayed
        // line-count check and the Storage callbacks below still write into the row they were
        // started for.
        holder.setIsRecyclable(false);
        // Nothing in the row is set or wired when the model at this position is null.
        if (subCommentPostModelArrayList.get(position)!=null && !subCommentPostModelArrayList.isEmpty()){
            // With no username the view keeps the layout's own text.
            if (subCommentPostModelArrayList.get(position).getSc_sender_username()!=null && !subCommentPostModelArrayList.get(position).getSc_sender_username().isEmpty()){
                holder.user_name.setText(subCommentPostModelArrayList.get(position).getSc_sender_username());

            }
            // Shows the edit time, not a creation time, converted to relative text by
            // covertTimeToText; when it is null the view keeps the layout default.
            if (subCommentPostModelArrayList.get(position).getSc_edit_datetime()!=null) {
                holder.comment_time.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context,subCommentPostModelArrayList.get(position).getSc_edit_datetime()));
            }

            if (subCommentPostModelArrayList.get(position).getSc_text()!=null && !subCommentPostModelArrayList.get(position).getSc_text().isEmpty()){
                holder.text_comment.setText(subCommentPostModelArrayList.get(position).getSc_text());
                holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                holder.text_comment.setText(subCommentPostModelArrayList.get(position).getSc_text());
                // The cap is lifted first so that the later getLineCount measures the full text,
                // not a previously clamped one.
                holder.text_comment.setMaxLines(Integer.MAX_VALUE);
                // post waits for the view's layout pass, then a further 500 ms delay runs the
                // check; for example, a comment wrapping to 5 lines is clamped to 3 with an
                // ellipsis and see more shown, while a 2-line comment hides the toggle.
                holder.text_comment.post(() -> new Handler().postDelayed(() -> {
                    if (holder.text_comment.getLineCount() > 3) {
                        holder.text_comment.setMaxLines(3);
                        holder.text_comment.setEllipsize(TextUtils.TruncateAt.END);
                        holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                        holder.txt_seemore.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_seemore.setVisibility(View.GONE);
                    }
                }, 500));
                // The toggle keeps no flag of its own; its state is read back from the button's
                // current label.
                holder.txt_seemore.setOnClickListener(view -> {
                    // Labels are compared after trimming, so whitespace differences in the string
                    // resources don't flip the decision.
                    if (holder.txt_seemore.getText().toString().trim().equals(context.getResources().getString(R.string.see_more_).trim())) {
                        // A trailing newline is added only once, since later expands see text that
                        // already ends with one.
                        if (!holder.text_comment.getText().toString().endsWith("\n")) {
                            holder.text_comment.append("\n");
                        }
                        holder.text_comment.setMaxLines(Integer.MAX_VALUE);
                        holder.txt_seemore.setText(context.getResources().getString(R.string.see_less));
                    } else {
                        // Collapsing asks the host to scroll to this row, because the row shrinks
                        // back to three lines and the list may have been scrolled past its top.
                        holder.text_comment.setMaxLines(3);
                        holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                        recyclerOnclick.ScrollToPosition(holder.getAbsoluteAdapterPosition());

                    }
                });

            }
            // Uids the current user follows, taken from the in-memory profile in App rather than
            // from Firestore; the follow handler below appends to that same list.
            ArrayList<String> followings = new ArrayList<>();
            for (FollowingModel model : app.getUserProfile().getFollowing()) {
                followings.add(model.getFollowing_userid());
            }
            // The follow button shows only for a sender who is neither followed nor the current
            // user; e.g. with following ["a","b"] and my uid "m", sender "c" gets the button,
            // while "a" and "m" do not.
            if (!(followings.contains(subCommentPostModelArrayList.get(position).getSc_sender_uid())) && !(subCommentPostModelArrayList.get(position).getSc_sender_uid()).equals(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.getMyUid())){
                holder.follow.setVisibility(View.VISIBLE);
            }else {
                holder.follow.setVisibility(View.GONE);
            }

            // The menu appears for the comment's author and, on every comment, for the post's
            // author.
            if (subCommentPostModelArrayList.get(position).getSc_sender_uid().equals(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.getMyUid()) || postUserId.equals(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.getMyUid())){
                holder.more_image.setVisibility(View.VISIBLE);
            }else {
                holder.more_image.setVisibility(View.GONE);
            }

            // This first avatar pass depends on connectivity; the cache and Storage block further
            // down runs in both cases and can change the same views again.
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                if (subCommentPostModelArrayList.get(position).getSc_sender_profileUrl()!= null && !subCommentPostModelArrayList.get(position).getSc_sender_profileUrl().isEmpty()) {
                    Glide.with(context.getApplicationContext()).load(subCommentPostModelArrayList.get(position).getSc_sender_profileUrl()).placeholder(context.getResources().getDrawable(R.drawable.ic_user_s)).into(holder.user_profile);
                } else
                    holder.user_profile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_user_s));
            } else {
                // Offline, the avatar is hidden and the text view shows Utils.FirstLater of the
                // username instead.
                holder.user_profile.setVisibility(View.GONE);
                holder.text_image.setVisibility(View.VISIBLE);
                if (subCommentPostModelArrayList.get(position).getSc_sender_username() != null && !subCommentPostModelArrayList.get(position).getSc_sender_username().isEmpty())
                    holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(subCommentPostModelArrayList.get(position).getSc_sender_username()));
            }


            // Name, avatar and initial all route to ClickUserName with the bind-time model, and
            // only when a connection is present; otherwise the no-connection notice is shown.
            holder.user_name.setOnClickListener(view -> {
                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                    recyclerOnclick.ClickUserName(subCommentPostModelArrayList.get(position));
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                }
            });
            holder.user_profile.setOnClickListener(view -> {
                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                    recyclerOnclick.ClickUserName(subCommentPostModelArrayList.get(position));
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                }
            });
            holder.text_image.setOnClickListener(view -> {
                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                    recyclerOnclick.ClickUserName(subCommentPostModelArrayList.get(position));
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                }
            });

            // The menu opens only with a connection, since edit and delete are handled by the host
            // through the callbacks.
            holder.more_image.setOnClickListener(view -> {
                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                    Dialog_EDC(position,postUserId);
                }else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                }
            });

            // Captured once so the asynchronous Storage callbacks can reuse it as Glide's
            // placeholder.
            Drawable placeholderDrawable = context.getResources().getDrawable(R.drawable.ic_user_s);
            userProfileUrlsArrayList = new ArrayList<>();
            userProfileUrls = new UserProfileUrls();

            // Use the cached profile URL of the sender if present, otherwise fetch it from storage
            boolean isUrlAvailable = false;
            // An empty or null App cache leaves isUrlAvailable false, which sends the row to
            // Storage.
            if (app.getUserProfileUrlsArrayList()==null || app.getUserProfileUrlsArrayList().isEmpty()) {

            } else {
                // The scan does not stop at the first match; a single matching id is enough to set
                // the flag.
                userProfileUrlsArrayList.addAll(app.getUserProfileUrlsArrayList());
                for (int j = 0; j < userProfileUrlsArrayList.size(); j++) {
                    if (userProfileUrlsArrayList.get(j).getId().equals(subCommentPostModelArrayList.get(position).getSc_sender_uid())) {
                        isUrlAvailable = true;
                    }
                }
            }
            // A null or empty sender uid skips both the cache and Storage and shows the initial
            // straight away.
            if (subCommentPostModelArrayList.get(position).getSc_sender_uid() != null && !subCommentPostModelArrayList.get(position).getSc_sender_uid().isEmpty()) {
                if (!isUrlAvailable) {
                    // Copied into locals so the callbacks use the values from this bind rather
                    // than reading the list again later.
                    String sender_uid = subCommentPostModelArrayList.get(position).getSc_sender_uid();
                    String sender_uname = subCommentPostModelArrayList.get(position).getSc_sender_username();
                    // The avatar is expected at images/profile/profile_ followed by the sender
                    // uid; a missing file or a failed request ends in onFailure.
                    storageReference.child("images/profile/profile_" + subCommentPostModelArrayList.get(position).getSc_sender_uid()).getDownloadUrl()
                            .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    String profile_Url = uri.toString();
                                    // Each callback makes its own entry and appends it to a copy
                                    // of the App cache as it stands now, so lookups for other
                                    // senders later in the scroll can hit the cache.
                                    UserProfileUrls senderUrls = new UserProfileUrls();
                                    senderUrls.setProfileUrl(profile_Url);
                                    senderUrls.setId(sender_uid);
                                    app.addUserProfileUrl(senderUrls);
                                    // A non-empty download URL switches the row to the image view;
                                    // otherwise the initial is shown.
                                    if (profile_Url != null && !profile_Url.isEmpty()) {
                                        holder.user_profile.setVisibility(View.VISIBLE);
                                        holder.text_image.setVisibility(View.GONE);
                                        Glide.with(context.getApplicationContext()).load(profile_Url).placeholder(placeholderDrawable).into(holder.user_profile);
                                    } else {
                                        holder.user_profile.setVisibility(View.GONE);
                                        holder.text_image.setVisibility(View.VISIBLE);
                                        if (sender_uname != null && !sender_uname.isEmpty()) {
                                            holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(sender_uname));
                                        }
                                    }

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Any failure, including a user with no uploaded avatar, falls back to
                            // the initial, which stays blank when the username is null or empty.
                            holder.user_profile.setVisibility(View.GONE);
                            holder.text_image.setVisibility(View.VISIBLE);
                            if (sender_uname != null && !sender_uname.isEmpty()) {
                                holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(sender_uname));
                            }
                        }
                    });
                } else {
                    // Every cached entry with this uid is applied in turn, so if the cache holds
                    // several, the last one decides what the row shows.
                    for (int j = 0; j < userProfileUrlsArrayList.size(); j++) {
                        if (userProfileUrlsArrayList.get(j).getId().equals(subCommentPostModelArrayList.get(position).getSc_sender_uid())) {
                            // A cached entry with an empty URL shows the initial and triggers no
                            // new Storage lookup.
                            if (userProfileUrlsArrayList.get(j).getProfileUrl() != null && !userProfileUrlsArrayList.get(j).getProfileUrl().isEmpty()) {
                                holder.user_profile.setVisibility(View.VISIBLE);
                                holder.text_image.setVisibility(View.GONE);
                                Glide.with(context.getApplicationContext()).load(userProfileUrlsArrayList.get(j).getProfileUrl()).placeholder(placeholderDrawable).into(holder.user_profile);
                            } else {
                                holder.user_profile.setVisibility(View.GONE);
                                holder.text_image.setVisibility(View.VISIBLE);
                                if (subCommentPostModelArrayList.get(position).getSc_sender_username() != null && !subCommentPostModelArrayList.get(position).getSc_sender_username().isEmpty()) {
                                    holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(subCommentPostModelArrayList.get(position).getSc_sender_username()));
                                }
                            }
                        }


                    }

                }
            } else {
                // Same initial fallback used when the download fails.
                holder.user_profile.setVisibility(View.GONE);
                holder.text_image.setVisibility(View.VISIBLE);
                if (subCommentPostModelArrayList.get(position).getSc_sender_username() != null && !subCommentPostModelArrayList.get(position).getSc_sender_username().isEmpty()) {
                    holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(subCommentPostModelArrayList.get(position).getSc_sender_username()));
                }
            }


            // Nothing happens when the "user" preference is null or holds any value other than
            // "available" or "unavailable".
            holder.follow.setOnClickListener(view -> {
                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)){
                    if (Pref.getkeyvalue("user")!=null){
                        if(Pref.getkeyvalue("user").equals("available")){
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                            // One timestamp is shared by both maps, so the following entry and the
                            // matching followers entry carry the same time.
                            Timestamp followingTimestamp = new Timestamp(new Date());
                            Map<String, Object> followingMap = new HashMap<>();
                            followingMap.put("following_datetime", followingTimestamp);
                            followingMap.put("following_userImage_url", "");
                            // Name and uid are read through the holder's current adapter position,
                            // so an item inserted or removed since binding does not shift which
                            // sender is followed.
                            followingMap.put("following_userName", subCommentPostModelArrayList.get(holder.getAbsoluteAdapterPosition()).getSc_sender_username());
                            followingMap.put("following_userid", subCommentPostModelArrayList.get(holder.getAbsoluteAdapterPosition()).getSc_sender_uid());

                            Map<String, Object> followersMap = new HashMap<>();
                            // The followers entry names the current user, using the name from the
                            // in-memory profile and the uid from UtilsString.getUser.
                            followersMap.put("followers_datetime", followingMap.get("following_datetime"));
                            followersMap.put("followers_userImage_url", "");
                            followersMap.put("followers_userName", app.getUserProfile().getUser_name());
                            followersMap.put("followers_userid", UtilsString.getUser(context));

                            // arrayUnion adds an element only when no equal element exists; since
                            // the timestamp differs on each tap, each successful follow appends a
                            // new map to the current user's following array.
                            db.collection("CommunityData")
                                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                    .collection("CommunityUserInfo")
                                    .document(UtilsString.getUser(context))
                                    .update("following", FieldValue.arrayUnion(followingMap))
                                    .addOnCompleteListener(task ->
                                    {
                                        // The second write runs only when the first succeeded,
                                        // and targets the sender captured when the button was
                                        // tapped.
                                        if (!task.isSuccessful()) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            return;
                                        }
                                        // Targets the sender's own user document, named by the uid
                                        // stored in followingMap, and appends the current user to
                                        // its followers array.
                                        db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(followingMap.get("following_userid").toString())
                                                .update("followers", FieldValue.arrayUnion(followersMap))
                                                .addOnCompleteListener(task1 -> {
                                                    // Local state is updated once the second write
                                                    // completes, as the user's own document already holds
                                                    // the entry: it is added to
                                                    // the in-memory profile so other rows from the same
                                                    // sender hide their follow button after
                                                    // notifyDataSetChanged. The sender is notified only
                                                    // when their followers write succeeded.
                                                    if (task1.isSuccessful()) {
                                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, followingMap.get("following_userid").toString());
                                                    }
                                                    // This block runs on both success and failure of the
                                                    // followers write, so the button is hidden and the
                                                    // progress bar dismissed either way.
                                                    holder.follow.setVisibility(View.GONE);
                                                    ArrayList<FollowingModel> fm = app.getUserProfile().getFollowing();
                                                    fm.add(new FollowingModel(followingTimestamp, "", followingMap.get("following_userName").toString(), followingMap.get("following_userid").toString()));
                                                    app.getUserProfile().setFollowing(fm);
                                                    // Notifies the activity through its static followUn
                                                    // method; notifyDataSetChanged then rebinds every
                                                    // row against the updated following list.
                                                    CommentPostActivity.followUn();
                                                    notifyDataSetChanged();
                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                }).addOnFailureListener(e -> {
                                        }
                                        );
                                    }).addOnFailureListener(e -> {
                                    }
                            );

                        } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                            // A user with no community profile is sent to set one up instead of
                            // following.
                            Intent intent=new Intent(context, ProfileSetupActivity.class);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                }
            });
        }

    }

    /**
     * Shows the edit/delete/close sheet for the comment at the bind-time position; the actions
     * only call back to the host and dismiss the dialog.
     */
    private void Dialog_EDC(int position, String postUserId) {
        Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.edit_delete_close_dialog);
        // getWindow is used after setContentView, and the transparent background lets the layout's
        // own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that only width, height and
        // animation are overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations=R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        RelativeLayout layout_edit=dialog.findViewById(R.id.layout_edit);
        RelativeLayout layout_Delete=dialog.findViewById(R.id.layout_Delete);
        RelativeLayout layout_Close=dialog.findViewById(R.id.layout_Close);
        // The divider is hidden together with the edit row so no stray line remains above delete.
        View line=dialog.findViewById(R.id.line);

        // The post owner may delete but not edit other users' comments
        if (!postUserId.isEmpty() && postUserId.equals(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.getMyUid())){
            // When the current user owns the post and someone else wrote the comment, edit is
            // removed and only delete and close remain.
            if (!subCommentPostModelArrayList.get(position).getSc_sender_uid().equals(postUserId)){
                layout_edit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }

        layout_edit.setOnClickListener(view -> {
            recyclerOnclick.EditComment(subCommentPostModelArrayList.get(position),position);
            dialog.dismiss();
        });
        layout_Delete.setOnClickListener(view -> {
            // Post owner deleting another user's comment logs c_Post_UserComment_Deleted; post
            // owner deleting their own comment logs nothing; anyone else logs
            // c_Post_MyComment_Deleted.
            if (!postUserId.isEmpty() && postUserId.equals(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.getMyUid())) {
                if (!subCommentPostModelArrayList.get(position).getSc_sender_uid().equals(postUserId))
                    Utils.analytics(context,"c_Post_UserComment_Deleted","","");
            } else
                Utils.analytics(context,"c_Post_MyComment_Deleted","","");
            // Passes the model and the bind-time position; the host is responsible for removing
            // the item and notifying the adapter.
            recyclerOnclick.DeleteComment(subCommentPostModelArrayList.get(position),position);
            dialog.dismiss();
        });
        // Close only dismisses; setCancelable and setCanceledOnTouchOutside also let back presses
        // and outside taps close it.
        layout_Close.setOnClickListener(view -> {dialog.dismiss();});

    }

    @Override
    public int getItemCount() {
        // Counts null entries too, though onBindViewHolder leaves those rows empty.
        return subCommentPostModelArrayList.size();
    }


    /**
     * Looks up each row view once when the holder is created, so binding can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView more_image;
        private CircleImageView user_profile;
        private TextView user_name,follow,comment_time,text_comment, txt_seemore,text_image;
        public ViewHolder(View itemView) {
            super(itemView);
            more_image=itemView.findViewById(R.id.more_image);
            user_profile=itemView.findViewById(R.id.user_profile);
            user_name=itemView.findViewById(R.id.user_name);
            follow=itemView.findViewById(R.id.follow);
            comment_time=itemView.findViewById(R.id.comment_time);
            text_comment=itemView.findViewById(R.id.text_comment);
            txt_seemore = itemView.findViewById(R.id.txt_seemore);
            text_image=itemView.findViewById(R.id.text_image);

        }
    }

}
