/*
 * Shows one community post with its comments, and lets the signed-in user like, favourite,
 * comment, edit or delete their own comments, share, follow or unfollow the author, report, block,
 * or edit and delete their own post. The post comes in as a parcelable intent extra. onCreate
 * fills the comment list and wires the favourite and back buttons. onResume then refreshes the
 * post from the App-wide cache and calls PostData, which binds every view and sets the other click
 * handlers. Most actions write to Firestore under CommunityData/DOCUMENT_NAME, in the Post and
 * CommunityUserInfo collections, and then copy the change into postModel, the App post cache and
 * the user profile. A static weak reference to the last resumed instance lets followUn refresh the
 * follow button from outside.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.CommentPostAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.Post_Preview_Adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.JavaClass.LinkMovementMethodOverride;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostPreviewModelClass;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.ReportPostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.SubCommentPostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.HomeFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentPostActivity extends AppCompatActivity {

    private ImageView back, post_more, fav_post;
    private TextView group_name, post_upload_time, user_name, post_text, txt_seemore, text_image,
            txt_before_date, txt_after_date, txt_b_lbs, txt_a_lbs, txt_count_like, txt_count_comment,comment_send;
    private LinearLayout ll_before_after;
    private RecyclerView rv_comment;
    private FirebaseFirestore db;
    /**
     * The post shown by this screen. followUn() reaches it through the last resumed instance.
     */
    private PostModel postModel;
    /**
     * Working list of the post's comments that the adapter shows. It is created empty in findView
     * and filled by PostCommentList. After that it is changed in place by sending, editing,
     * deleting and removeLocalComment, and it is passed to postModel.setSubcomment after each
     * change so the post and the App cache carry the new comments.
     */
    private ArrayList<SubCommentPostModel> subCommentPostModelArrayList;
    private CommentPostAdapter commentPostAdapter;
    /**
     * Reached by followUn() through the last resumed instance, like postModel.
     */
    private TextView followStatus;
    /**
     * The most recently resumed instance, held weakly so a closed screen can be collected.
     */
    private static WeakReference<CommentPostActivity> lastResumed;
    private Post_Preview_Adapter postPreviewAdapter;
    private CircleImageView iv_profile_pic,iv_profile_pic_group;
    private CardView card_image_post;
    private View view_break;
    private EditText comment_edit_text;
    private FirebaseUser mUser;
    /**
     * Static so that followUn, which has no instance of its own, can reach the user profile
     * through it. It is assigned from the application context in findView, so it is set once any
     * instance of this screen has been created.
     */
    private static App mApp;
    /**
     * Set to this in findView. Dialog builders, Glide loads and activity starts below use it, so
     * findView must run before any of them.
     */
    private Activity context;
    private ImageView iv_postimage, iv_before, iv_after, iv_share,iv_likedislike;
    /**
     * Both are set in EditComment to the same tapped comment object. While editComment is
     * non-null, the send button saves an edit instead of posting a new comment. editCommentNew
     * receives the new text and edit time when the edit is sent. Because both point at one object,
     * changes made through editCommentNew are also seen through editComment.
     */
    private SubCommentPostModel editComment, editCommentNew;
    /**
     * Index in the comment list of the comment being edited. Sending the edit replaces the element
     * at this index, and the index is reset to -1 afterwards.
     */
    private int editCommentPosition;
    private NestedScrollView nest_scroll;
    private StorageReference storageRef;
    private FirebaseStorage storage;
    /**
     * Refilled from the App hashtag list each time a hashtag span is drawn or tapped, so tags
     * loaded after the text was bound are still recognised.
     */
    private ArrayList<HashTagModel> hashtag;
    /**
     * Read under the key user. available lets the user act, unavailable sends them to profile
     * setup, and a null value makes most actions do nothing.
     */
    private CommunityPreferences Pref;
    private TextView follow;
    /**
     * True between onResume and onPause.
     */
    boolean activity = false;
    private String TAG = "CommentPost__";
    private CustomSharedPreference preference;
    /**
     * False only when the screen was opened with the FromGroup extra and a Joined flag that is
     * false or missing. In that case favouriting and commenting show a join-the-group message
     * instead of writing.
     */
    private boolean joinGroup = true;
    /**
     * Kept so that onDestroy can unregister the same callback object that NetWorkConnectionCheck
     * registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), getApplicationContext());
        preference = new CustomSharedPreference(this);
        String language = preference.getLanguagekeyvalue("language");
        // The saved language is applied before setContentView, so the layout is inflated with that
        // language's strings.
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(language, this);
        setContentView(R.layout.activity_comment_post);

        // Order matters here. findView creates the comment list, context, mApp, the signed-in user
        // and the Firebase handles that PostCommentList and ClickEvents use, so it must run before
        // them.
        NetWorkConnectionCheck();
        findView();
        // Starts from a blank model so postModel is never null. When neither extra is present, no
        // comment list or click handlers are set up here, but onResume still calls PostData with
        // this model.
        postModel = new PostModel();
        // A post opened from a group carries its membership in the Joined extra. A missing extra
        // counts as not joined.
        if (getIntent().getParcelableExtra("FromGroup") != null) {
            postModel = getIntent().getParcelableExtra("FromGroup");
            if(getIntent().getBooleanExtra("Joined",false)){
                joinGroup = true;
            }else{
                joinGroup = false;
            }
            PostCommentList();
            ClickEvents();
        }

        // This extra is checked after FromGroup. When it is present it sets postModel, and
        // joinGroup keeps the value it already had, which is true unless the group branch changed
        // it.
        if (getIntent().getParcelableExtra("PostModel") != null) {
            postModel = getIntent().getParcelableExtra("PostModel");
            PostCommentList();
            ClickEvents();
        }
    }

    /**
     * Hides the no-internet banner when a Wi-Fi or cellular network with internet becomes
     * available. Losing the network does nothing here. The callback is registered only on API 23
     * and above, and it is unregistered in onDestroy.
     */
    private void NetWorkConnectionCheck() {
        // Asks for a network with internet capability on Wi-Fi or cellular. requestNetwork reports
        // through the callback once such a network is available.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                Utils.NoInternetConnectionHide();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                final boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }


    /**
     * Wires only the favourite and back buttons. Every other handler is set in PostData, which
     * runs on each resume. onCreate calls this only when a post extra was found.
     */
    private void ClickEvents() {
        fav_post.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                // The button is disabled while the request runs, so repeated taps cannot send
                // overlapping add and remove writes. The non-member, profile-setup and
                // missing-user branches turn it back on at once.
                fav_post.setClickable(false);
                Utils.clickHaptic(context);
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        if(joinGroup){
                            // Favourites are stored as an array of post ids on the user's
                            // CommunityUserInfo document. arrayRemove and arrayUnion change only
                            // this one id, so favourites written from other screens are kept.
                            DocumentReference ref111 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                    .collection("CommunityUserInfo").document(UtilsString.getUser(this));
                            // The local favs list changes before the server write. On failure, the
                            // local change is undone and the icon is left as it was.
                            if (mApp.getUserProfile().getFavs().contains(postModel.getPost_id())) {
                                mApp.getUserProfile().getFavs().remove(postModel.getPost_id());
                                ref111.update("favs",
                                                FieldValue.arrayRemove(postModel.getPost_id()))
                                        .addOnCompleteListener(task1 -> {
                                            // The complete listener runs on success and on
                                            // failure, so the button is always enabled again. Only
                                            // a successful write swaps the icon.
                                            fav_post.setClickable(true);
                                            if (task1.isSuccessful()) {
                                                fav_post.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_e));
                                            }
                                        }).addOnFailureListener(e -> {
                                            mApp.getUserProfile().getFavs().add(postModel.getPost_id());
                                });
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                        "c_Post_Favourite_tap","","");
                                mApp.getUserProfile().getFavs().add(postModel.getPost_id());
                                ref111.update("favs",
                                                FieldValue.arrayUnion(postModel.getPost_id()))
                                        .addOnCompleteListener(task1 -> {
                                            if (task1.isSuccessful()) {
                                                fav_post.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav));
                                            }
                                            fav_post.setClickable(true);
                                        }).addOnFailureListener(e -> {
                                            mApp.getUserProfile().getFavs().remove(postModel.getPost_id());
                                });
                            }
                        }else{
                            fav_post.setClickable(true);
                            // Only members can favourite a post in this group.
                            Utils.DialogNotAvailable(this, getResources().getString(R.string.join_the_group_to_know_more));
                        }
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        fav_post.setClickable(true);
                        // The user has no community profile yet, so profile setup opens instead.
                        // The scene transition is used on API 21 and above.
                        Intent i = new Intent(this, ProfileSetupActivity.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        } else {
                            startActivity(i);
                        }
                    }
                } else {
                    fav_post.setClickable(true);
                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

        back.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Copies the post's comments into the screen list, shows or hides the list and its divider,
     * and attaches the adapter. The post author's id is passed to the adapter with the list, and
     * the callback object handles name taps, edits, deletes and scroll requests from the rows.
     */
    private void PostCommentList() {

        // A null comment list leaves the screen list empty, which hides the list and its divider
        // below.
        if (postModel.getSubcomment() != null) {
            subCommentPostModelArrayList.addAll(postModel.getSubcomment());
        }
        if (!subCommentPostModelArrayList.isEmpty()) {
            rv_comment.setVisibility(View.VISIBLE);
            view_break.setVisibility(View.VISIBLE);
        } else {
            rv_comment.setVisibility(View.GONE);
            view_break.setVisibility(View.GONE);
        }
        rv_comment.setHasFixedSize(true);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        commentPostAdapter = new CommentPostAdapter(this, subCommentPostModelArrayList, postModel.getPost_userId());
        rv_comment.setAdapter(commentPostAdapter);
        commentPostAdapter.ClickIt(new CommentPostAdapter.RecyclerOnclick() {
            @Override
            public void ClickUserName(SubCommentPostModel subCommentPostModel) {
                // The block lists are rebuilt from the profile on every tap, so blocks made after
                // the screen opened still count. If the user has both blocked and been blocked by
                // the sender, the you-blocked message wins because that check comes first. Tapping
                // your own comment does nothing.
                ArrayList<String> blockId = new ArrayList<>();
                for (blockedUser BlockedUser : mApp.getUserProfile().getBlocked()) {
                    blockId.add(BlockedUser.getBlock_userid());
                }
                ArrayList<String> blockById = new ArrayList<>();
                for (blockedByUser BlockedByUser : mApp.getUserProfile().getBlockedBy()) {
                    blockById.add(BlockedByUser.getBlockBy_userid());
                }
                if (!blockId.contains(subCommentPostModel.getSc_sender_uid())) {
                    if (!blockById.contains(subCommentPostModel.getSc_sender_uid())) {
                        if (!mUser.getUid().equals(subCommentPostModel.getSc_sender_uid())) {
                            Intent intent = new Intent(CommentPostActivity.this, CommunityProfileInfoActivity.class);
                            intent.putExtra("FromProfile", "SubCommentPostModel");
                            intent.putExtra("SubCommentPostModel", subCommentPostModel);
                            startActivity(intent);
                        }
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                                "c_Main_Notifications_BlockBy_view","","");
                        Utils.DialogNotAvailable(CommentPostActivity.this, getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                            "c_Main_Notifications_BlockThis_view","","");
                    Utils.DialogNotAvailable(CommentPostActivity.this, getResources().getString(R.string.you_are_blocked_this_person));
                }
            }

            @Override
            public void EditComment(SubCommentPostModel subCommentPostModel, int position) {
                // After this, the next tap on send saves an edit instead of posting. The edit box
                // is filled with the old text and the cursor is placed at its end.
                editComment = subCommentPostModel;
                editCommentNew = subCommentPostModel;
                editCommentPosition = position;
                comment_edit_text.setText(subCommentPostModel.getSc_text());
                comment_edit_text.requestFocus();
                comment_edit_text.setSelection(comment_edit_text.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard open for the edit box, because the focus came from code
                // and not from a touch.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }

            @Override
            public void DeleteComment(SubCommentPostModel subCommentPostModel, int position) {
                // This map is built but never sent. The server update below removes the
                // stored entry with this comment's sc_id instead.
                Map<String, Object> deleteComment = new HashMap<>();
                deleteComment.put("is_follow", subCommentPostModel.isIs_follow());
                deleteComment.put("sc_creation_datetime", subCommentPostModel.getSc_creation_datetime());
                deleteComment.put("sc_edit_datetime", subCommentPostModel.getSc_edit_datetime());
                deleteComment.put("sc_id", subCommentPostModel.getSc_id());
                deleteComment.put("sc_sender_profileUrl", subCommentPostModel.getSc_sender_profileUrl());
                deleteComment.put("sc_sender_uid", subCommentPostModel.getSc_sender_uid());
                deleteComment.put("sc_sender_username", subCommentPostModel.getSc_sender_username());
                deleteComment.put("sc_text", subCommentPostModel.getSc_text());
                deleteComment.put("user_fcm_token", subCommentPostModel.getUser_fcm_token());
                // Removed locally first. On the server only the entry with this sc_id is
                // removed, so comments others added in the meantime stay.
                subCommentPostModelArrayList.remove(subCommentPostModel);
                // A null edit makes writeComment delete. On success, the shortened list is stored
                // on postModel and copied into the App cache. The views below update at once,
                // before the server answers. If the write fails, nothing is put back locally.
                writeComment(subCommentPostModel.getSc_id(), null).addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        postModel.setSubcomment(subCommentPostModelArrayList);
                        // App keeps two parallel lists, post ids and post models, as a cache that
                        // other screens read and that onResume here reads back. A cached post is
                        // replaced at each index whose model has this id. A post that is not
                        // cached is appended to both lists, so their lengths stay equal.
                        if (mApp.getPostIdArrayList() != null) {
                            if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                    if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                        mApp.getPostModelArrayList().set(i, postModel);
                                    }
                                }
                            } else {
                                mApp.getPostIdArrayList().add(postModel.getPost_id());
                                mApp.getPostModelArrayList().add(postModel);
                            }
                        }
                    }
                }).addOnFailureListener(e -> {
                });
                commentPostAdapter.notifyDataSetChanged();
                // The count is taken from the local list. For example, 4 comments before a delete
                // shows 3 afterwards.
                txt_count_comment.setText(subCommentPostModelArrayList.size() + "");
                if (!subCommentPostModelArrayList.isEmpty()) {
                    rv_comment.setVisibility(View.VISIBLE);
                    view_break.setVisibility(View.VISIBLE);
                } else {
                    rv_comment.setVisibility(View.GONE);
                    view_break.setVisibility(View.GONE);
                }
            }

            @Override
            public void ScrollToPosition(int position) {
                // A negative position means there is nothing to scroll to. The target is the
                // list's top within the scroll content plus the child's offset inside the list.
                // For example, a list at y=600 and a child at y=250 scroll to 850. getChildAt
                // counts only laid-out children, so the position must be one of them. The scroll
                // is posted so that it runs after pending layout.
                if (position >= 0) {
                    float y = rv_comment.getY() + rv_comment.getChildAt(position).getY();
                    nest_scroll.post(() -> {
                        nest_scroll.fling(0);
                        nest_scroll.smoothScrollTo(0, (int) y);
                    });

                }
            }
        });
    }

    /**
     * Binds the post into the header views and sets the handlers for the menu, like, image
     * previews, share, hashtags, see more, follow, profile taps and sending comments. It runs on
     * every resume, so each call replaces the listeners from the call before and applies the text
     * again. Most of the header binding, and the menu and like handlers, run only when post_type
     * is non-empty.
     */
    private void PostData() {

        getResources().getDrawable(R.drawable.ic_group_profile);
        // Placeholder for the author's avatar, used here and on the share card.
        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ic_user_s);

        if (postModel.getPost_type() != null && !postModel.getPost_type().isEmpty()) {
            if (postModel.getGroup_profile_url() != null && !postModel.getGroup_profile_url().isEmpty()) {
                iv_profile_pic_group.setVisibility(View.GONE);
            } else {
                iv_profile_pic_group.setVisibility(View.GONE);
            }
            // With no avatar URL, a text avatar made from the author's name is shown in its place.
            if (postModel.getPost_userImage_url() != null && !postModel.getPost_userImage_url().isEmpty()) {
                text_image.setVisibility(View.GONE);
                // Glide is given the application context, so these loads are not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(postModel.getPost_userImage_url()).placeholder(drawable1)
                        .into(iv_profile_pic);
            } else {
                text_image.setVisibility(View.VISIBLE);
                text_image.setText(Utils.FirstLater(postModel.getPost_userName()));
            }

            if (postModel.getPost_userName() != null && !postModel.getPost_userName().isEmpty()) {
                user_name.setText(postModel.getPost_userName());
            }
            // Cleared first because PostData runs again on every resume, and append would
            // otherwise add the hashtags a second time.
            post_text.setText("");
            // With text, each tag is added after a space: text Day 3 with tags a and b gives Day 3
            // #a #b. Without text, each tag is followed by a space instead, giving #a #b with a
            // trailing space.
            if (postModel.getPost_text() != null && !postModel.getPost_text().isEmpty()) {
                post_text.setText(postModel.getPost_text());
                if (postModel.getPost_hashtag() != null && !postModel.getPost_hashtag().isEmpty()) {
                    for (String i : postModel.getPost_hashtag()) {
                        post_text.append(" " + "#" + i);
                    }
                }
            } else {
                if (postModel.getPost_hashtag() != null && !postModel.getPost_hashtag().isEmpty()) {
                    for (String i : postModel.getPost_hashtag()) {
                        post_text.append("#" + i + " ");
                    }
                }
            }
            // Hidden only when nothing was written. Nothing here makes it visible again.
            if (post_text.getText().toString().isEmpty()) {
                post_text.setVisibility(View.GONE);
            }



            if (postModel.getGroup_name() != null && !postModel.getGroup_name().isEmpty()) {
                group_name.setVisibility(View.GONE);
            } else {
                group_name.setVisibility(View.GONE);
            }

            if (postModel.getPost_creation_date() != null) {
                // covertTimeToText returning null is shown as the just-now string.
                String dateTime = Utils.covertTimeToText(this, postModel.getPost_creation_date());
                if (dateTime == null) {
                    post_upload_time.setText(context.getResources().getString(R.string.just_now));
                } else {
                    post_upload_time.setText(dateTime);
                }
            }
            // The like and comment counts are set only for non-empty lists. Otherwise the view
            // keeps whatever text it already had.
            if (postModel.getLike_counter() != null && !postModel.getLike_counter().isEmpty()) {
                txt_count_like.setText(postModel.getLike_counter().size() + "");
            }

            if (postModel.getSubcomment() != null && !postModel.getSubcomment().isEmpty()) {
                txt_count_comment.setText(postModel.getSubcomment().size() + "");
            }

            if (postModel.getPost_userName() != null && !postModel.getPost_userName().isEmpty()) {
                user_name.setText(postModel.getPost_userName());
            }
            Drawable drawable3;
            // The placeholder depends on the connection when PostData runs: an empty-image
            // drawable when online and a no-internet drawable when offline.
            if (Utils.isConnected(context)) {
                drawable3 = context.getResources().getDrawable(R.drawable.empty_img);
            } else {
                drawable3 = context.getResources().getDrawable(R.drawable.no_internet);
            }

            // The lower-cased type chooses the image area. s_image shows the single-image card,
            // beforeafter shows the two-image row with dates and weights, and text hides both. Any
            // other value changes neither area.
            switch (postModel.getPost_type().toLowerCase()) {
                case "s_image":
                    ll_before_after.setVisibility(View.GONE);
                    card_image_post.setVisibility(View.VISIBLE);
                    if (postModel.getPost_image_url() != null && !postModel.getPost_image_url().isEmpty()) {
                        iv_postimage.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext()).load(postModel.getPost_image_url()).placeholder(drawable3)
                                .into(iv_postimage);
                    } else {
                        iv_postimage.setVisibility(View.GONE);
                    }
                    break;
                case "beforeafter":
                    ll_before_after.setVisibility(View.VISIBLE);
                    card_image_post.setVisibility(View.GONE);
                    if (postModel.getPost_before_image_url() != null && !postModel.getPost_before_image_url().isEmpty()) {
                        // Copied into an effectively final local so the listener can compare the
                        // view's current drawable with this exact placeholder object.
                        Drawable finalDrawable = drawable3;
                        // The listener is attached to this request only.
                        Glide.with(getApplicationContext()).load(postModel.getPost_before_image_url())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // Offline, while the view still holds the placeholder,
                                        // CENTER_INSIDE shows the whole icon. In every other case
                                        // CENTER_CROP fills the view. Returning false lets Glide
                                        // go on and set the image itself.
                                        if (!Utils.isConnected(context)) {
                                            if (iv_before.getDrawable() == finalDrawable) {
                                                iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                                            } else {
                                                iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                            }
                                        } else {
                                            iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                        return false;
                                    }
                                }).placeholder(drawable3)
                                .into(iv_before);
                    }
                    if (postModel.getPost_after_image_url() != null && !postModel.getPost_after_image_url().isEmpty()) {
                        Drawable finalDrawable = drawable3;
                        Glide.with(getApplicationContext()).load(postModel.getPost_after_image_url())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        if (!Utils.isConnected(context)) {
                                            if (iv_after.getDrawable() == finalDrawable) {
                                                iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                                            } else {
                                                iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                            }
                                        } else {
                                            iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                        return false;
                                    }
                                }).placeholder(drawable3)
                                .into(iv_after);
                    }

                    if (postModel.getPost_before_date() != null && !postModel.getPost_before_date().isEmpty()) {
                        txt_before_date.setText(postModel.getPost_before_date());
                    }
                    if (postModel.getPost_after_date() != null && !postModel.getPost_after_date().isEmpty()) {
                        txt_after_date.setText(postModel.getPost_after_date());
                    }
                    if (postModel.getPost_before_lbs() != null && !postModel.getPost_before_lbs().isEmpty()) {
                        // Weights are shown with the post's unit. For example, 180 and lbs give
                        // 180 lbs.
                        txt_b_lbs.setText(postModel.getPost_before_lbs() + " " + postModel.getWeight_unit());
                    }
                    if (postModel.getPost_after_lbs() != null && !postModel.getPost_after_lbs().isEmpty()) {
                        txt_a_lbs.setText(postModel.getPost_after_lbs() + " " + postModel.getWeight_unit());
                    }

                    break;
                case "text":
                    ll_before_after.setVisibility(View.GONE);
                    card_image_post.setVisibility(View.GONE);

                    break;
            }
            // A null like list shows the empty like icon. The click handler below starts such a
            // post with an empty list.
            if (postModel.getLike_counter() != null) {
                if (postModel.getLike_counter().contains(UtilsString.getUser(context))) {
                    Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like_fill))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv_likedislike);
                } else {
                    Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv_likedislike);
                }
            } else {
                Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(iv_likedislike);
            }
            // The author gets the edit and delete menu, and anyone else gets the follow, report
            // and block menu. The button stays disabled until the menu code enables it again.
            post_more.setOnClickListener(v -> {
                if (Utils.isConnected(this)) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                            "c_Post_Menu_tap","","");
                    post_more.setClickable(false);
                    if (postModel.getPost_userId().equals(mUser.getUid())) {
                        Dialog_EDC();
                    } else {
                        DialogUnfollow();
                    }
                } else {
                    Utils.NoInternetConnectionShow(this);
                }

            });

            // A like is keyed by UtilsString.getUser and works as a toggle: if the user is already
            // in like_counter, the tap unlikes. The button stays disabled while the batch is in
            // flight.
            iv_likedislike.setOnClickListener(v -> {
                if (Utils.isConnected(this)) {
                    iv_likedislike.setClickable(false);
                    Utils.clickHaptic(context);
                    if (postModel.getLike_counter() == null) postModel.setLike_counter(new ArrayList<>());
                    if (postModel.getLike_counter().contains(UtilsString.getUser(context))) {
                        // One batch makes three post updates together: it removes the user from
                        // like_counter, lowers enagagementScore by 2 and stamps
                        // lastInterActionDate. A like adds 2, so liking and then unliking leaves
                        // the score where it started.
                        WriteBatch batch_like1 = db.batch();
                        @SuppressLint("DefaultLocale")
                        DocumentReference documentReference1 = db.collection("CommunityData")
                                .document(Utils.DOCUMENT_NAME)
                                .collection("Post").document(postModel.getPost_id());
                        batch_like1.update(documentReference1, "like_counter",
                                FieldValue.arrayRemove(UtilsString.getUser(context)));
                        batch_like1.update(documentReference1, "enagagementScore", FieldValue.increment(-2));
                        batch_like1.update(documentReference1, "lastInterActionDate", new Timestamp(new Date()));
                        // The complete listener runs on failure too, so the local like state and
                        // count change only when the batch succeeded.
                        batch_like1.commit().addOnCompleteListener(task1 -> {
                            if (!task1.isSuccessful()) {
                                return;
                            }
                            postModel.getLike_counter().remove(UtilsString.getUser(context));
                            iv_likedislike.setImageResource(R.drawable.ic_like);
                            txt_count_like.setText(postModel.getLike_counter().size() + "");
                            if (mApp.getPostIdArrayList() != null) {
                                if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                            mApp.getPostModelArrayList().set(i, postModel);
                                        }
                                    }
                                } else {
                                    mApp.getPostIdArrayList().add(postModel
                                            .getPost_id());
                                    mApp.getPostModelArrayList().add(postModel);
                                }
                            }
                            iv_likedislike.setClickable(true);
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // The complete listener returns early on failure without enabling
                                // the button, so this failure listener is what makes it tappable
                                // again.
                                iv_likedislike.setClickable(true);
                            }
                        });

                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_Post_Like_tap","","");
                        // Authors are not notified of likes on their own posts. The notification
                        // is sent before the batch is committed and does not wait for it.
                        if (mUser.getUid() != null && !mUser.getUid().equals(postModel.getPost_userId())) {
                            Utils.send_Like_Ntf(context, postModel.getPost_id(), postModel.getPost_userId());
                        }
                        WriteBatch batch_like2 = db.batch();
                        @SuppressLint("DefaultLocale")
                        DocumentReference documentReference2 = db.collection("CommunityData")
                                .document(Utils.DOCUMENT_NAME)
                                .collection("Post").document(postModel.getPost_id());
                        batch_like2.update(documentReference2, "like_counter",
                                FieldValue.arrayUnion(UtilsString.getUser(context)));
                        batch_like2.update(documentReference2, "enagagementScore", FieldValue.increment(2));
                        batch_like2.update(documentReference2, "lastInterActionDate", new Timestamp(new Date()));
                        batch_like2.commit().addOnCompleteListener(task1 -> {
                            if (!task1.isSuccessful()) {
                                return;
                            }
                            postModel.getLike_counter().add(UtilsString.getUser(context));
                            iv_likedislike.setImageResource(R.drawable.ic_like_fill);
                            txt_count_like.setText(postModel.getLike_counter().size() + "");
                            if (mApp.getPostIdArrayList() != null) {
                                if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                            mApp.getPostModelArrayList().set(i, postModel);
                                        }
                                    }
                                } else {
                                    mApp.getPostIdArrayList().add(
                                            postModel.getPost_id());
                                    mApp.getPostModelArrayList().add(postModel);
                                }
                            }
                            iv_likedislike.setClickable(true);
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                iv_likedislike.setClickable(true);
                            }
                        });
                    }

                } else {
                    Utils.NoInternetConnectionShow(this);
                }

            });
        }

        // Preview of the single image: a one-item list, start index 0 and preview type 1.
        card_image_post.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                ArrayList<PostPreviewModelClass> postPreviewModelArrayList_temp = new ArrayList<>();
                PostPreviewModelClass postPreviewModelClass = new PostPreviewModelClass();
                postPreviewModelClass.setUrl(postModel.getPost_image_url());
                postPreviewModelArrayList_temp.add(postPreviewModelClass);
                postImagePreviewDialog(postPreviewModelArrayList_temp, 0, 1);
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

        // Both the before and after images go into a two-item list of type 2, so the user can
        // swipe between them. Tapping before starts at index 0, and tapping after starts at index
        // 1.
        iv_before.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                ArrayList<PostPreviewModelClass> postPreviewModelArrayList_temp = new ArrayList<>();
                PostPreviewModelClass postPreviewModelClass = new PostPreviewModelClass(postModel.getPost_before_image_url(),
                        "Before", postModel.getPost_before_lbs(), postModel.getWeight_unit());
                PostPreviewModelClass postPreviewModelClass1 = new PostPreviewModelClass(postModel.getPost_after_image_url(),
                        "After", postModel.getPost_after_lbs(), postModel.getWeight_unit());
                postPreviewModelArrayList_temp.add(postPreviewModelClass);
                postPreviewModelArrayList_temp.add(postPreviewModelClass1);
                postImagePreviewDialog(postPreviewModelArrayList_temp, 0, 2);
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

        iv_after.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                ArrayList<PostPreviewModelClass> postPreviewModelArrayList_temp = new ArrayList<>();
                PostPreviewModelClass postPreviewModelClass = new PostPreviewModelClass(postModel.getPost_before_image_url(),
                        "Before", postModel.getPost_before_lbs(), postModel.getWeight_unit());
                PostPreviewModelClass postPreviewModelClass1 = new PostPreviewModelClass(postModel.getPost_after_image_url(),
                        "After", postModel.getPost_after_lbs(), postModel.getWeight_unit());
                postPreviewModelArrayList_temp.add(postPreviewModelClass);
                postPreviewModelArrayList_temp.add(postPreviewModelClass1);
                postImagePreviewDialog(postPreviewModelArrayList_temp, 1, 2);
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

        // Builds a share card from the post in a bottom sheet, captures that card as a bitmap and
        // sends it to the chosen target. Each target first records the share on the post through
        // shareFirebase.
        iv_share.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                BottomSheetDialog dialog1 = new BottomSheetDialog(context, R.style.AppBottomSheetDialog);
                dialog1.setDismissWithAnimation(true);
                dialog1.setContentView(R.layout.share_post_layout);
                // These views come from the bottom sheet's own layout. Inside this lambda, names
                // such as iv_before and iv_after hide the screen fields of the same name.
                ImageView profile_pic_shareLayout = dialog1.findViewById(R.id.profile_pic);
                ImageView iv_before = dialog1.findViewById(R.id.iv_before);
                ImageView iv_after = dialog1.findViewById(R.id.iv_after);
                ImageView iv_postimage = dialog1.findViewById(R.id.iv_postimage);
                TextView user_name_shareLayout = dialog1.findViewById(R.id.post_profile_name);
                TextView post_text_shareLayout = dialog1.findViewById(R.id.post_text);
                TextView txt_before_date_shareLayout = dialog1.findViewById(R.id.txt_before_date);
                TextView txt_after_date_shareLayout = dialog1.findViewById(R.id.txt_after_date);
                TextView txt_b_lbs_shareLayout = dialog1.findViewById(R.id.txt_b_lbs);
                TextView txt_a_lbs_shareLayout = dialog1.findViewById(R.id.txt_a_lbs);
                TextView text_image_shareLayout = dialog1.findViewById(R.id.text_image);
                CardView card_image_post_shareLayout = dialog1.findViewById(R.id.card_image_post);
                CardView card_beforeafter_post_shareLayout = dialog1.findViewById(R.id.card_beforeafter_post);
                ImageView share_insta = dialog1.findViewById(R.id.share_insta);
                ImageView share_fb = dialog1.findViewById(R.id.share_fb);
                ImageView share_msg = dialog1.findViewById(R.id.share_msg);
                ImageView share_others = dialog1.findViewById(R.id.share_others);
                MaterialCardView share_layout_view = dialog1.findViewById(R.id.share_layout_view);
                LinearLayout ll_before_after_share_Layout = dialog1.findViewById(R.id.ll_before_after);
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                        "c_Post_Share_tap","","");

                // A null or empty image URL falls back to the text avatar, as in the header code
                // above.
                if (postModel.getPost_userImage_url() == null || postModel.getPost_userImage_url().isEmpty() ||
                        profile_pic_shareLayout == null) {
                    text_image_shareLayout.setVisibility(View.VISIBLE);
                    text_image_shareLayout.setText(Utils.FirstLater(postModel.getPost_userName()));
                } else {
                    text_image_shareLayout.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext()).load(postModel.getPost_userImage_url())
                            .placeholder(drawable1).into(profile_pic_shareLayout);
                }
                if (postModel.getPost_userName() != null && !postModel.getPost_userName().isEmpty()) {
                    user_name_shareLayout.setText(postModel.getPost_userName());
                }
                // Hashtags are appended the same way as in the header text.
                if (postModel.getPost_text() != null && !postModel.getPost_text().isEmpty()) {
                    post_text_shareLayout.setText(postModel.getPost_text());
                    if (postModel.getPost_hashtag() != null && !postModel.getPost_hashtag().isEmpty()) {
                        for (String i : postModel.getPost_hashtag()) {
                            post_text_shareLayout.append(" " + "#" + i);
                        }
                    }
                } else {
                    if (postModel.getPost_hashtag() != null && !postModel.getPost_hashtag().isEmpty()) {
                        for (String i : postModel.getPost_hashtag()) {
                            post_text_shareLayout.append("#" + i + " ");
                        }
                    }
                }
                // Only the matching area on the card is made visible. The text case instead hides
                // the before and after row and restyles the text to size 12, at most 14 lines, in
                // the bundled medium font.
                switch (postModel.getPost_type().toLowerCase()) {
                    case "s_image":
                        card_image_post_shareLayout.setVisibility(View.VISIBLE);
                        if (postModel.getPost_image_url() != null && !postModel.getPost_image_url().isEmpty()) {
                            Glide.with(context.getApplicationContext()).load(postModel.getPost_image_url()).into(iv_postimage);
                        }
                        break;
                    case "beforeafter":
                        card_beforeafter_post_shareLayout.setVisibility(View.VISIBLE);

                        if (postModel.getPost_before_image_url() != null && !postModel.getPost_before_image_url().isEmpty()) {
                            Glide.with(context.getApplicationContext()).load(postModel.getPost_before_image_url()).into(iv_before);
                        }
                        if (postModel.getPost_after_image_url() != null && !postModel.getPost_after_image_url().isEmpty()) {
                            Glide.with(context.getApplicationContext()).load(postModel.getPost_after_image_url()).into(iv_after);
                        }

                        if (postModel.getPost_before_date() != null && !postModel.getPost_before_date().isEmpty()) {
                            txt_before_date_shareLayout.setText(postModel.getPost_before_date());
                        }
                        if (postModel.getPost_after_date() != null && !postModel.getPost_after_date().isEmpty()) {
                            txt_after_date_shareLayout.setText(postModel.getPost_after_date());
                        }
                        if (postModel.getPost_before_lbs() != null && !postModel.getPost_before_lbs().isEmpty()) {
                            txt_b_lbs_shareLayout.setText(postModel.getPost_before_lbs() + " " + postModel.getWeight_unit());
                        }
                        if (postModel.getPost_after_lbs() != null && !postModel.getPost_after_lbs().isEmpty()) {
                            txt_a_lbs_shareLayout.setText(postModel.getPost_after_lbs() + " " + postModel.getWeight_unit());
                        }

                        break;
                    case "text":
                        ll_before_after_share_Layout.setVisibility(View.GONE);
                        post_text_shareLayout.setTextSize((float) 12);
                        post_text_shareLayout.setMaxLines(14);
                        post_text_shareLayout.setTypeface(ResourcesCompat.getFont(context,
                                R.font.gothammedium));
                        break;

                }

                // Final copy so the four share lambdas can capture the card.
                MaterialCardView finalShare_layout_view = share_layout_view;
                share_insta.setOnClickListener(v12 -> {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                            "c_Post_Share_Instagram","","");
                    shareFirebase();
                    // If the target app is installed, the card is captured through the drawing
                    // cache and sent to it. Otherwise the app's store page opens. If the capture
                    // fails, bitmap stays null and share_image_to_app does nothing.
                    if (Utils.isApplicationInstalled("com.instagram.android", context)) {
                        Bitmap bitmap = null;
                        try {
                            // The drawing cache is turned on only for the moment of the capture.
                            finalShare_layout_view.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(finalShare_layout_view.getDrawingCache());
                            finalShare_layout_view.setDrawingCacheEnabled(false);
                        } catch (Exception ignored) {

                        }
                        share_image_to_app("com.instagram.android", bitmap);
                    } else {
                        open_app_in_playStore("com.instagram.android");
                    }
                });

                share_fb.setOnClickListener(v1 -> {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                            "c_Post_Share_Facebook","","");
                    shareFirebase();
                    if (Utils.isApplicationInstalled("com.facebook.katana", context)) {
                        Bitmap bitmap = null;
                        try {
                            finalShare_layout_view.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(finalShare_layout_view.getDrawingCache());
                            finalShare_layout_view.setDrawingCacheEnabled(false);
                        } catch (Exception ignored) {

                        }
                        share_image_to_app("com.facebook.katana", bitmap);
                    } else {
                        open_app_in_playStore("com.facebook.katana");
                    }
                });

                // Same flow as above for the messaging app, but without an analytics event.
                share_msg.setOnClickListener(v13 -> {
                    shareFirebase();
                    if (Utils.isApplicationInstalled("com.google.android.apps.messaging", context)) {
                        Bitmap bitmap = null;
                        try {
                            finalShare_layout_view.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(finalShare_layout_view.getDrawingCache());
                            finalShare_layout_view.setDrawingCacheEnabled(false);
                        } catch (Exception ignored) {

                        }
                        share_image_to_app("com.google.android.apps.messaging", bitmap);
                    } else {
                        open_app_in_playStore("com.google.android.apps.messaging");
                    }
                });

                share_others.setOnClickListener(v14 -> {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                            "c_Post_Share_Other","","");
                    shareFirebase();
                    Bitmap bitmap = null;
                    try {
                        finalShare_layout_view.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(finalShare_layout_view.getDrawingCache());
                        finalShare_layout_view.setDrawingCacheEnabled(false);
                    } catch (Exception ignored) {

                    }
                    // Goes through the system chooser. Nothing is shared when the card could not
                    // be captured.
                    if (bitmap == null) return;
                    // ACTION_SEND with an image content URI from shareMethod. The read grant lets
                    // the receiving app open the file behind that URI.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(share, "QR Scanner"));
                });
                dialog1.show();
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

        // LinkMovementMethodOverride handles touches on the text, and the hashtag spans below
        // become clickable through LinkMovementMethod.
        post_text.setOnTouchListener(new LinkMovementMethodOverride());
        // The trimmed text is captured once here. The see-less branch later rebuilds the spans
        // from this same string.
        String text = post_text.getText().toString().trim();

        if (text.equals("")) {

        } else {
            SpannableString spannableString = new SpannableString(text);
            // Matches a # followed by optional whitespace and a run of word characters, and group
            // 1 is the tag without the #. For example, # keto gives the tag keto, and the span
            // covers the whole match from the # to the end of the word.
            Matcher matcher = Pattern.compile("#\\s*(\\w+)").matcher(text);
            while (matcher.find()) {
                String city = matcher.group(1);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Utils.clickHaptic(context);
                        hashtag = mApp.getHashtagString();
                        for (HashTagModel hash : hashtag) {
                            if (hash.getHastag_name().equals(city)) {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                                        "c_Post_Hashtag_tap","","");
                                Intent intent = new Intent(context, CategoriesActivity.class);
                                intent.putExtra("Categories", city);
                                context.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        hashtag = mApp.getHashtagString();
                        for (HashTagModel hash : hashtag) {
                            if (hash.getHastag_name().equals(city)) {
                                ds.setUnderlineText(false);
                                ds.setColor(context.getResources()
                                        .getColor(R.color.theme_color));
                                break;
                            }
                            ds.setUnderlineText(false);
                            ds.setColor(context.getResources()
                                    .getColor(R.color.colorlightgray));
                        }
                    }

                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            post_text.setText(spannableString);
            post_text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Posted so that the line count is read after the text has been laid out, since
        // getLineCount returns 0 while there is no layout. For example, text that wraps to 5 lines
        // is cut to 3 with an ellipsis, and see more is shown.
        post_text.post(() -> {
            if (post_text.getLineCount() > 3) {
                post_text.setMaxLines(3);
                post_text.setEllipsize(TextUtils.TruncateAt.END);
                txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                txt_seemore.setVisibility(View.VISIBLE);
            } else {
                txt_seemore.setVisibility(View.GONE);
            }
        });
        txt_seemore.setOnClickListener(v -> {

            // The expanded state is tracked by the label text: see more means collapsed. Expanding
            // lifts the line limit. Collapsing clears the text, rebuilds the spans from the
            // captured string and sets 3 lines again.
            if (txt_seemore.getText().toString().trim()
                    .equals(getResources().getString(R.string.see_more_).trim())) {
                // The newline is added only when the text does not already end with one.
                if (!post_text.getText().toString().endsWith("\n")) {
                    post_text.append("\n");
                }
                post_text.setMaxLines(Integer.MAX_VALUE);
                txt_seemore.setText(R.string.see_less);
            } else {
                post_text.setText("");
                if (text.equals("")) {

                } else {
                    SpannableString spannableString = new SpannableString(text);
                    Matcher matcher = Pattern.compile("#\\s*(\\w+)").matcher(text);
                    while (matcher.find()) {
                        String city = matcher.group(1);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Utils.clickHaptic(context);
                                hashtag = mApp.getHashtagString();
                                for (HashTagModel hash : hashtag) {
                                    if (hash.getHastag_name().equals(city)) {
                                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                                                "c_Post_Hashtag_tap","","");
                                        Intent intent = new Intent(context, CategoriesActivity.class);
                                        intent.putExtra("Categories", city);
                                        context.startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                hashtag = mApp.getHashtagString();
                                for (HashTagModel hash : hashtag) {
                                    if (hash.getHastag_name().equals(city)) {
                                        ds.setUnderlineText(false);
                                        ds.setColor(context.getResources()
                                                .getColor(R.color.theme_color));
                                        break;
                                    }
                                    ds.setUnderlineText(false);
                                    ds.setColor(context.getResources()
                                            .getColor(R.color.colorlightgray));
                                }
                            }

                        }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    post_text.setText(spannableString);
                    post_text.setMovementMethod(LinkMovementMethod.getInstance());
                }
                post_text.setMaxLines(3);
                txt_seemore.setText(getResources().getString(R.string.see_more_));
            }
        });


        // The favourite icon reflects whether this post id is in the profile's favs.
        if (mApp.getUserProfile().getFavs().contains(postModel.getPost_id())) {
            fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));
        } else {
            fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));
        }

        ArrayList<String> followingIds = new ArrayList<>();
        for (FollowingModel followingedModel : mApp.getUserProfile().getFollowing()) {
            followingIds.add(followingedModel.getFollowing_userid());
        }
        // The follow button is shown only for authors the user does not already follow and who are
        // not the user.
        if (followingIds.contains(postModel.getPost_userId()) ||
                postModel.getPost_userId().equals(mUser.getUid())) {
            followStatus.setVisibility(View.GONE);
        } else {
            followStatus.setVisibility(View.VISIBLE);
        }

        // Following takes two updates in sequence. First, this user's following array gains an
        // entry for the author. Then the author's followers array gains an entry for this user.
        // The second update starts from the first one's complete listener, so it runs whether or
        // not the first succeeded. Both entries share one timestamp.
        followStatus.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_Post_User_Follow","","");
                        followStatus.setClickable(false);
                        Utils.show_progressbar(context);
                        Timestamp followingDateTime = new Timestamp(new Date());
                        Map<String, Object> follower = new HashMap<>();
                        follower.put("following_datetime", followingDateTime);
                        // The image URL is written empty in both entries. arrayRemove only removes
                        // an element equal to the given map, so the unfollow code must rebuild
                        // these same values to undo this follow.
                        follower.put("following_userImage_url", "");
                        follower.put("following_userName", postModel.getPost_userName());
                        follower.put("following_userid", postModel.getPost_userId());

                        Map<String, Object> followed = new HashMap<>();
                        followed.put("followers_datetime", follower.get("following_datetime"));
                        followed.put("followers_userImage_url", "");
                        followed.put("followers_userName", mApp.getUserProfile().getUser_name());
                        followed.put("followers_userid", UtilsString.getUser(context));
                        // The notification is sent before either write starts and does not wait
                        // for them.
                        Utils.send_followed_Notification(context, postModel.getPost_userId());

                        DocumentReference documentReference_follow_count =
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                        .document(UtilsString.getUser(context));

                        documentReference_follow_count.update("following", FieldValue.arrayUnion(follower))
                                .addOnCompleteListener(task -> {

                                    DocumentReference documentReference_follow_count2 =
                                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                                    .document(postModel.getPost_userId());
                                    documentReference_follow_count2.update("followers", FieldValue.arrayUnion(followed))
                                            .addOnCompleteListener
                                                    (task2 -> {
                                                        // Runs when the second write finishes, whether it
                                                        // succeeded or failed. The button is hidden, and a
                                                        // following entry is added to the local list with
                                                        // the same timestamp, name and id that were written.
                                                        followStatus.setVisibility(View.GONE);
                                                        ArrayList<FollowingModel> followingModelArrayList = mApp.getUserProfile().getFollowing();
                                                        FollowingModel followingModel = new FollowingModel(followingDateTime, "",
                                                                follower.get("following_userName").toString(),
                                                                follower.get("following_userid").toString());
                                                        followingModelArrayList.add(followingModel);
                                                        mApp.getUserProfile().setFollowing(followingModelArrayList);
                                                        if (commentPostAdapter != null) {
                                                            commentPostAdapter.notifyDataSetChanged();
                                                        }
                                                        followStatus.setClickable(true);
                                                        Utils.hide_progressbar();
                                                    }).addOnFailureListener(e -> {
                                                followStatus.setClickable(true);
                                            });
                                }).addOnFailureListener(e -> {
                            followStatus.setClickable(true);
                        });
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        Intent i = new Intent(this, ProfileSetupActivity.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        } else {
                            startActivity(i);
                        }
                    }

                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

        // Uses the same block checks as a tap on a comment name. On your own post nothing opens.
        // For anyone else, their profile opens with the whole post attached.
        user_name.setOnClickListener(v -> {
            if (Utils.isConnected(context)) {
                ArrayList<String> blockId = new ArrayList<>();
                for (blockedUser BlockedUser : mApp.getUserProfile().getBlocked()) {
                    blockId.add(BlockedUser.getBlock_userid());
                }
                ArrayList<String> blockById = new ArrayList<>();
                for (blockedByUser BlockedByUser : mApp.getUserProfile().getBlockedBy()) {
                    blockById.add(BlockedByUser.getBlockBy_userid());
                }
                if (!blockId.contains(postModel.getPost_userId())) {
                    if (!blockById.contains(postModel.getPost_userId())) {
                        if (!mUser.getUid().equals(postModel.getPost_userId())) {
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                    "c_Post_User_tap","","");
                            Intent intent = new Intent(this, CommunityProfileInfoActivity.class);
                            intent.putExtra("FromProfile", "PostModel");
                            intent.putExtra("PostModel", postModel);
                            startActivity(intent);
                        }
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                                "c_Main_Notifications_BlockBy_view","","");
                        Utils.DialogNotAvailable(this, getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                            "c_Main_Notifications_BlockThis_view","","");
                    Utils.DialogNotAvailable(this, getResources().getString(R.string.you_are_blocked_this_person));
                }
            } else {
                Utils.NoInternetConnectionShow(context);
            }

        });

        // Same behaviour as tapping the author's name.
        iv_profile_pic.setOnClickListener(v -> {
            if (Utils.isConnected(context)) {
                ArrayList<String> blockId = new ArrayList<>();
                for (blockedUser BlockedUser : mApp.getUserProfile().getBlocked()) {
                    blockId.add(BlockedUser.getBlock_userid());
                }
                ArrayList<String> blockById = new ArrayList<>();
                for (blockedByUser BlockedByUser : mApp.getUserProfile().getBlockedBy()) {
                    blockById.add(BlockedByUser.getBlockBy_userid());
                }
                if (!blockId.contains(postModel.getPost_userId())) {
                    if (!blockById.contains(postModel.getPost_userId())) {
                        if (!mUser.getUid().equals(postModel.getPost_userId())) {
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                    "c_Post_User_tap","","");
                            Intent intent = new Intent(this, CommunityProfileInfoActivity.class);
                            intent.putExtra("FromProfile", "PostModel");
                            intent.putExtra("PostModel", postModel);
                            startActivity(intent);
                        }
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                                "c_Main_Notifications_BlockBy_view","","");
                        Utils.DialogNotAvailable(this, getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommentPostActivity.this,
                            "c_Main_Notifications_BlockThis_view","","");
                    Utils.DialogNotAvailable(this, getResources().getString(R.string.you_are_blocked_this_person));
                }
            } else {
                Utils.NoInternetConnectionShow(context);
            }

        });

        // Posting needs a connection, a community profile and, for this post's group, membership.
        // Text made only of whitespace is ignored with no message.
        comment_send.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        if(joinGroup){
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                    "c_Post_Comment_Send","","");
                            if (comment_edit_text != null
                                    && comment_edit_text.getText() != null
                                    && !comment_edit_text.getText().toString().trim().isEmpty()
                                    && !comment_edit_text.getText().toString().equals("")) {
                                // The untrimmed text is what gets stored, so leading and trailing
                                // spaces are kept.
                                String comment = comment_edit_text.getText().toString();
                                if (editComment == null) {
                                    // The comment is written only after the installation token
                                    // arrives, and the token is stored with it. If the token task
                                    // or the write fails, the local copy added below is removed
                                    // again.
                                    String commentId = createCreateId();
                                    // getToken(true) asks for a freshly refreshed installation
                                    // token instead of a cached one.
                                    FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(task -> {
                                        if (!task.isSuccessful()) {
                                            removeLocalComment(commentId);
                                            return;
                                        }
                                        // The token goes into the stored comment as
                                        // user_fcm_token. The local copy added below is created
                                        // without it.
                                        String token1 = task.getResult().getToken();
                                        Timestamp ts = new Timestamp(new Date());
                                        Map<String, Object> newComment = new HashMap<>();
                                        newComment.put("is_follow", false);
                                        newComment.put("sc_creation_datetime", ts);
                                        newComment.put("sc_edit_datetime", ts);
                                        // The server copy and the local copy below share one sc_id.
                                        newComment.put("sc_id", commentId);
                                        newComment.put("sc_sender_uid", mUser.getUid());
                                        newComment.put("sc_sender_username", mApp.getUserProfile().getUser_name());
                                        newComment.put("sc_text", comment);
                                        newComment.put("user_fcm_token", token1);
                                        newComment.put("sc_sender_profileUrl", mApp.getUserProfile().getUser_profile_image_url());

                                        // Authors are not notified of their own comments. The
                                        // group id and name go with the notification only when
                                        // both are non-empty; otherwise empty strings are sent.
                                        if (!postModel.getPost_userId().equals(mUser.getUid())) {
                                            if (postModel.getGroup_id() != null &&
                                                    postModel.getGroup_name() != null &&
                                                    !postModel.getGroup_name().isEmpty() &&
                                                    !postModel.getGroup_id().isEmpty()) {
                                                Log.d(TAG, "PostData: 1");
                                                Utils.send_Comment_Notification(this,
                                                        String.valueOf(newComment.get("sc_id")),
                                                        postModel.getPost_id(), postModel.getPost_userId(),
                                                        postModel.getGroup_id(), postModel.getGroup_name());
                                            } else {
                                                Log.d(TAG, "PostData: 2");
                                                Utils.send_Comment_Notification(this,
                                                        String.valueOf(newComment.get("sc_id")),
                                                        postModel.getPost_id(), postModel.getPost_userId(), "", "");
                                            }
                                        }

                                        WriteBatch batchPost_comment = db.batch();
                                        @SuppressLint("DefaultLocale")
                                        DocumentReference documentReference
                                                = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                                .collection("Post").document(postModel.getPost_id());
                                        // arrayUnion appends the new comment map and leaves the
                                        // other stored comments alone. Each new comment raises
                                        // enagagementScore by 1.
                                        batchPost_comment.update(documentReference,
                                                "Subcomment", FieldValue.arrayUnion(newComment));
                                        batchPost_comment.update(documentReference,
                                                "enagagementScore", FieldValue.increment(1));
                                        batchPost_comment.update(documentReference, "lastInterActionDate",
                                                ts);
                                        // Nothing is needed on success, because the comment is
                                        // already on screen.
                                        batchPost_comment.commit().addOnCompleteListener(task1 -> {

                                        }).addOnFailureListener(e -> {
                                            removeLocalComment(commentId);
                                        });
                                    });
                                    // The box is cleared and the comment shown right away, before
                                    // the token arrives or the write completes.
                                    comment_edit_text.setText("");

                                    Timestamp ts = new Timestamp(new Date());
                                    SubCommentPostModel subCommentPostModel = new SubCommentPostModel();
                                    subCommentPostModel.setIs_follow(false);
                                    subCommentPostModel.setSc_creation_datetime(ts);
                                    subCommentPostModel.setSc_edit_datetime(ts);
                                    subCommentPostModel.setSc_id(commentId);
                                    subCommentPostModel.setSc_sender_uid(mUser.getUid());
                                    subCommentPostModel.setSc_sender_username(mApp.getUserProfile().getUser_name());
                                    subCommentPostModel.setSc_text(comment);
                                    subCommentPostModel.setSc_sender_profileUrl(mApp.getUserProfile().getUser_profile_image_url());
                                    // Added at the end of the list, just as arrayUnion adds the
                                    // map at the end of the stored array.
                                    subCommentPostModelArrayList.add(subCommentPostModel);

                                    txt_count_comment.setText(subCommentPostModelArrayList.size() + "");
                                    commentPostAdapter.notifyDataSetChanged();
                                    if (!subCommentPostModelArrayList.isEmpty()) {
                                        rv_comment.setVisibility(View.VISIBLE);
                                        view_break.setVisibility(View.VISIBLE);
                                    } else {
                                        rv_comment.setVisibility(View.GONE);
                                        view_break.setVisibility(View.GONE);
                                    }
                                    // Then the same App cache update as after a delete.
                                    postModel.setSubcomment(subCommentPostModelArrayList);

                                    if (mApp.getPostIdArrayList() != null) {
                                        if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                            for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    mApp.getPostModelArrayList().set(i, postModel);
                                                }
                                            }
                                        } else {
                                            mApp.getPostIdArrayList().add(postModel
                                                    .getPost_id());
                                            mApp.getPostModelArrayList().add(postModel);
                                        }
                                    }

                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(comment_edit_text.getWindowToken(), 0);
                                    // Scrolls to the bottom so the new comment is in view.
                                    nest_scroll.fullScroll(View.FOCUS_DOWN);
                                } else {
                                    // Built but never sent. The edit is saved by updating this
                                    // comment's stored entry below.
                                    Map<String, Object> deleteComment = new HashMap<>();
                                    deleteComment.put("is_follow", editComment.isIs_follow());
                                    deleteComment.put("sc_creation_datetime", editComment.getSc_creation_datetime());
                                    deleteComment.put("sc_edit_datetime", editComment.getSc_edit_datetime());
                                    deleteComment.put("sc_id", editComment.getSc_id());
                                    deleteComment.put("sc_sender_profileUrl", editComment.getSc_sender_profileUrl());
                                    deleteComment.put("sc_sender_uid", editComment.getSc_sender_uid());
                                    deleteComment.put("sc_sender_username", editComment.getSc_sender_username());
                                    deleteComment.put("sc_text", editComment.getSc_text());
                                    deleteComment.put("user_fcm_token", editComment.getUser_fcm_token());

                                    // The new version keeps the creation time, id, sender and
                                    // token, and takes the new text and a fresh edit time.
                                    Map<String, Object> addComment = new HashMap<>();
                                    addComment.put("is_follow", editCommentNew.isIs_follow());
                                    addComment.put("sc_creation_datetime", editCommentNew.getSc_creation_datetime());
                                    editCommentNew.setSc_edit_datetime(new Timestamp(new Date()));
                                    addComment.put("sc_edit_datetime", editCommentNew.getSc_edit_datetime());
                                    addComment.put("sc_id", editCommentNew.getSc_id());
                                    addComment.put("sc_sender_profileUrl", editCommentNew.getSc_sender_profileUrl());
                                    addComment.put("sc_sender_uid", editCommentNew.getSc_sender_uid());
                                    addComment.put("sc_sender_username", editCommentNew.getSc_sender_username());
                                    editCommentNew.setSc_text(comment);
                                    addComment.put("sc_text", editCommentNew.getSc_text());
                                    addComment.put("user_fcm_token", editCommentNew.getUser_fcm_token());
                                    // Replaces the element at the stored index, which the adapter
                                    // supplied when edit was chosen.
                                    subCommentPostModelArrayList.set(editCommentPosition, editCommentNew);
                                    postModel.setSubcomment(subCommentPostModelArrayList);
                                    if (mApp.getPostIdArrayList() != null) {
                                        if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                            for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    mApp.getPostModelArrayList().set(i, postModel);
                                                }
                                            }
                                        } else {
                                            mApp.getPostIdArrayList().add(postModel
                                                    .getPost_id());
                                            mApp.getPostModelArrayList().add(postModel);
                                        }
                                    }

                                    // Stamps lastInterActionDate separately from the comment
                                    // write, and its result is ignored. An edit does not change
                                    // enagagementScore.
                                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                            .collection("Post").document(postModel.getPost_id()).update("lastInterActionDate", new Timestamp(new Date()))
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {

                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {

                                        }
                                    });

                                    // Updates only this comment's stored entry. Server-side
                                    // comments added since this screen loaded are kept.
                                    writeComment(editCommentNew.getSc_id(), editCommentNew).addOnCompleteListener(task -> {
                                        // On success the edited list is stored on postModel again
                                        // and copied into the App cache.
                                        if (task.isSuccessful()) {
                                            Toast.makeText(this, "Edited!", Toast.LENGTH_SHORT).show();
                                            postModel.setSubcomment(subCommentPostModelArrayList);
                                            if (mApp.getPostIdArrayList() != null) {
                                                if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                            mApp.getPostModelArrayList().set(i, postModel);
                                                        }
                                                    }
                                                } else {
                                                    mApp.getPostIdArrayList().add(postModel.getPost_id());
                                                    mApp.getPostModelArrayList().add(postModel);
                                                }
                                            }
                                        }
                                    }).addOnFailureListener(e -> {
                                    });

                                    commentPostAdapter.notifyDataSetChanged();
                                    if (!subCommentPostModelArrayList.isEmpty()) {
                                        rv_comment.setVisibility(View.VISIBLE);
                                        view_break.setVisibility(View.VISIBLE);
                                    } else {
                                        rv_comment.setVisibility(View.GONE);
                                        view_break.setVisibility(View.GONE);
                                    }
                                    // Clearing editComment makes the next send post a new comment.
                                    editComment = null;
                                    editCommentPosition = -1;
                                    comment_edit_text.setText("");
                                    comment_edit_text.clearFocus();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(comment_edit_text.getWindowToken(), 0);
                                }
                            }
                        }else{
                            // For non-members the typed text is dropped and a join message is
                            // shown.
                            comment_edit_text.setText("");
                            comment_edit_text.clearFocus();
                            Utils.DialogNotAvailable(this, getResources().getString(R.string.join_the_group_to_know_more));
                        }
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        Intent i = new Intent(this, ProfileSetupActivity.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                        } else {
                            startActivity(i);
                        }
                    }
                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }

        });

    }

    /**
     * Opens the store's details page for a package. FLAG_ACTIVITY_NEW_TASK is set on the intent.
     * Any exception, such as no app handling the market scheme, is swallowed, so the tap simply
     * does nothing.
     */
    private void open_app_in_playStore(String PackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + PackageName));
            context.startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends the image to one app chosen by package. With a null bitmap, or on any exception while
     * starting that app, nothing is shared and no message is shown.
     */
    private void share_image_to_app(String packageName, Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage(packageName);
                share.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                share.setType("image/*");
                context.startActivity(share);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the bitmap as a PNG under a fixed file name in the app's external Pictures folder,
     * replacing the file from the last share, and returns a content URI for it from FileProvider.
     * The authority is the package name plus .provider, which has to match a provider declared for
     * the app. An IOException returns null, and the share intent then carries no stream.
     */
    private Uri shareMethod(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            String filename = "to-share.png";
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename);

            FileOutputStream stream = new FileOutputStream(file);
            try {
                // The quality value of 100 has no effect for PNG, which is lossless. The finally
                // block closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                stream.close();
            }
            bmpUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException ignored) {
        }
        return bmpUri;
    }

    /**
     * Records a share on the post: it stamps lastInterActionDate and raises enagagementScore by 5.
     * The commit result is not observed. The share buttons call this before checking whether the
     * target app is installed, so a tap that only opens the store page also counts.
     */
    private void shareFirebase() {
        WriteBatch batch = db.batch();
        DocumentReference documentReference1 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(postModel.getPost_id());
        batch.update(documentReference1, "lastInterActionDate", new Timestamp(new Date()));
        batch.update(documentReference1, "enagagementScore", FieldValue.increment(5));
        batch.commit();
    }

    /**
     * Opens a full-screen dialog with a horizontal list of images. pos is the start index, and
     * typePreview tells Post_Preview_Adapter the kind of list: 1 for a single image and 2 for a
     * before and after pair, as the handlers above pass it. The scroll to pos is posted so it runs
     * once the list has been laid out.
     */
    private void postImagePreviewDialog(ArrayList<PostPreviewModelClass> postPreviewModelArrayList_temp, int pos, int typePreview) {
        Dialog cutPostDialog = new Dialog(context);
        cutPostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cutPostDialog.setCancelable(true);
        cutPostDialog.setContentView(R.layout.post_preview_layout);
        Objects.requireNonNull(cutPostDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        cutPostDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(cutPostDialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.animation;
        cutPostDialog.getWindow().setAttributes(lp);
        ConstraintLayout cancel_view = cutPostDialog.findViewById(R.id.cancel_view);
        RecyclerView formPagesRV = (RecyclerView) cutPostDialog.findViewById(R.id.formPagesRV);
        postPreviewAdapter = new Post_Preview_Adapter(context, postPreviewModelArrayList_temp, typePreview);
        formPagesRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        formPagesRV.setAdapter(postPreviewAdapter);
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                "c_Post_Image_Preview","","");
        formPagesRV.post(() -> formPagesRV.scrollToPosition(pos));
        cancel_view.setOnClickListener(v -> {
            cutPostDialog.dismiss();
        });
        cutPostDialog.show();
    }

    /**
     * Menu for the author's own post, with edit, delete and close. Every dismissal, including a
     * cancel, runs the dismiss listener and enables post_more again, which was disabled when the
     * menu opened.
     */
    private void Dialog_EDC() {
        Dialog EDC = new Dialog(context);
        EDC.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EDC.setCancelable(true);
        EDC.setContentView(R.layout.edit_delete_close_dialog);
        EDC.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EDC.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(EDC.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.animationFadeCustom;
        EDC.getWindow().setAttributes(layoutParams);
        EDC.show();
        EDC.setOnCancelListener(dialog -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Close","","");
            post_more.setClickable(true);
        });
        EDC.setOnDismissListener(dialog -> {
            post_more.setClickable(true);
        });
        RelativeLayout layout_edit = (RelativeLayout) EDC.findViewById(R.id.layout_edit);
        RelativeLayout layout_Delete = (RelativeLayout) EDC.findViewById(R.id.layout_Delete);
        RelativeLayout layout_Close = (RelativeLayout) EDC.findViewById(R.id.layout_Close);
        layout_edit.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Edit","","");
            // Editing happens in Post_Activity with the EditPost flag and an empty group model.
            // When the user comes back, onResume loads the post again from the App cache.
            Intent intent = new Intent(this, Post_Activity.class);
            intent.putExtra("post", postModel);
            intent.putExtra("group", new GroupModel());
            intent.putExtra("flag", "EditPost");
            startActivity(intent);
            EDC.dismiss();
        });

        layout_Delete.setOnClickListener(v -> {
            EDC.dismiss();
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Delete","","");
            // The menu is dismissed first. Nothing is deleted until the user taps yes in the
            // confirm dialog.
            new MaterialAlertDialogBuilder(context,R.style.CutShapeTheme)
                    .setMessage(R.string.are_you_sure_you_want_to_delete_this_post)
                    .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_Post_Menu_Delete_Yes","","");
                        Utils.show_progressbar(context);
                        // Deletion depends on the type. s_image removes the image stored at
                        // images/post/ plus the post id, and the post document. text removes only
                        // the document. beforeafter follows the chain described below.
                        String postTyppe = postModel.getPost_type().toLowerCase();
                            if (postTyppe.equalsIgnoreCase("s_image")) {
                                try {
                                    // The image delete and the document delete run at the same
                                    // time, and whichever succeeds first finishes the screen. Only
                                    // the document delete records the id in the App deleted-post
                                    // list and hides the progress bar.
                                    storageRef.child("images/post/" + postModel.getPost_id()).delete().addOnCompleteListener(
                                            task -> {
                                                if (task.isSuccessful()) {
                                                    finish();
                                                }
                                            }).addOnFailureListener(e -> {
                                    });

                                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                            .collection("Post").document(postModel.getPost_id()).delete().addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {

                                            // Added only if missing, so the deleted-post list
                                            // holds each id once.
                                            if (!mApp.getDeletedPostId().contains(postModel.getPost_id())) {
                                                mApp.getDeletedPostId().add(postModel.getPost_id());
                                            }
                                            finish();
                                            Utils.hide_progressbar();
                                        }
                                    }).addOnFailureListener(e -> {
                                        Utils.hide_progressbar();
                                        Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    });
                                } catch (Exception ignored) {
                                }
                            } else if (postTyppe.equals("beforeafter")) {
                                // Before/after posts are deleted strictly in sequence: before
                                // image, after image, then the document. Any failure stops the
                                // chain; an image delete failure hides the progress bar.
                                // getReferenceFromUrl needs a full storage URL.
                                StorageReference photoRef1 = storage.getReferenceFromUrl(postModel.getPost_before_image_url());
                                photoRef1.delete().addOnFailureListener(e -> Utils.hide_progressbar()).addOnCompleteListener(task -> {
                                    if (task.isSuccessful()) {
                                        StorageReference photoRef2 = storage.getReferenceFromUrl(postModel.getPost_after_image_url());
                                        photoRef2.delete().addOnFailureListener(e -> Utils.hide_progressbar()).addOnCompleteListener(task1 -> {
                                            if (task1.isSuccessful()) {
                                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                                        .collection("Post").document(postModel.getPost_id()).delete().addOnCompleteListener(task2 -> {
                                                    if (task2.isSuccessful()) {
                                                        if (!mApp.getDeletedPostId().contains(postModel.getPost_id())) {
                                                            mApp.getDeletedPostId().add(postModel.getPost_id());
                                                        }
                                                        finish();
                                                        Utils.hide_progressbar();
                                                    }
                                                }).addOnFailureListener(e -> {
                                                    Utils.hide_progressbar();
                                                    Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                                });
                                            }
                                        }).addOnFailureListener(e -> {

                                        });
                                    }
                                }).addOnFailureListener(e -> {

                                });
                            } else if (postTyppe.equals("text")) {
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                        .collection("Post").document(postModel.getPost_id()).delete().addOnCompleteListener(task -> {
                                    if (task.isSuccessful()) {
                                        if (!mApp.getDeletedPostId().contains(postModel.getPost_id())) {
                                            mApp.getDeletedPostId().add(postModel.getPost_id());
                                        }
                                        finish();
                                        Utils.hide_progressbar();
                                    }
                                }).addOnFailureListener(e -> {
                                    Utils.hide_progressbar();
                                    Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_Post_Menu_Delete_No","","");
                    })
                    .show();

        });
        layout_Close.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Close","","");
            EDC.dismiss();
        });

    }

    /**
     * Menu for someone else's post: follow or unfollow the author, report, block, or close. A
     * cancel enables post_more again through its listener. The action and close handlers enable it
     * themselves, because dismiss does not run the cancel listener.
     */
    private void DialogUnfollow() {
        Dialog Unfollow = new Dialog(context);
        Unfollow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Unfollow.setCancelable(true);
        Unfollow.setContentView(R.layout.unfollow_dialog);
        Unfollow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Unfollow.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Unfollow.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.animationFadeCustom;
        Unfollow.getWindow().setAttributes(layoutParams);
        Unfollow.show();

        Unfollow.setOnCancelListener(dialog -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Close","","");
            post_more.setClickable(true);
        });
        TextView followStatusText = (TextView) Unfollow.findViewById(R.id.followStatusText);
        RelativeLayout layout_Unfollow = (RelativeLayout) Unfollow.findViewById(R.id.layout_Unfollow);
        RelativeLayout layout_Report = (RelativeLayout) Unfollow.findViewById(R.id.layout_Report);
        RelativeLayout layout_Block = (RelativeLayout) Unfollow.findViewById(R.id.layout_Block);
        RelativeLayout layout_Close = (RelativeLayout) Unfollow.findViewById(R.id.layout_Close);
        View line_2 = Unfollow.findViewById(R.id.line_2);
        View line_3 = Unfollow.findViewById(R.id.line_3);
        // Posts by moderator ids hide report and block, together with their divider lines.
        if (Utils.moderatorId().contains(postModel.getPost_userId())) {
            layout_Report.setVisibility(View.GONE);
            layout_Block.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
        } else {
            layout_Report.setVisibility(View.VISIBLE);
            layout_Block.setVisibility(View.VISIBLE);
        }

        // The label comes from the current following list: unfollow if the author is in it, follow
        // if not. The same list decides the action when the label is tapped.
        ArrayList<String> followingIds = new ArrayList<>();
        for (FollowingModel followingedModel : mApp.getUserProfile().getFollowing()) {
            followingIds.add(followingedModel.getFollowing_userid());
        }
        if (followingIds.contains(postModel.getPost_userId())) {
            followStatusText.setText(getResources().getString(R.string.unfollow));
        } else {
            followStatusText.setText(getResources().getString(R.string.follow));
        }
        layout_Unfollow.setOnClickListener(v -> {
            layout_Unfollow.setClickable(false);
            Unfollow.dismiss();

            if (Pref.getkeyvalue("user") != null) {
                if (Pref.getkeyvalue("user").equals("available")) {
                    if (followingIds.contains(postModel.getPost_userId())) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_Post_Menu_UnFollow","","");
                        Utils.show_progressbar(context);
                        // arrayRemove only removes array elements equal to the given map, so the
                        // entry is rebuilt from the stored following model: datetime, image URL,
                        // name and id. If the author appears more than once, the last match is
                        // used. The author-side followers entry reuses that datetime, with an
                        // empty image URL and the current user name.
                        FollowingModel followingModel = new FollowingModel();
                        Map<String, Object> unfollower = new HashMap<>();
                        for (int i = 0; i < mApp.getUserProfile().getFollowing().size(); i++) {
                            if (mApp.getUserProfile().getFollowing().get(i).getFollowing_userid().equals(postModel.getPost_userId())) {
                                unfollower.put("following_datetime", mApp.getUserProfile().getFollowing().get(i).getFollowing_datetime());
                                unfollower.put("following_userImage_url", mApp.getUserProfile().getFollowing().get(i).getFollowing_userImage_url());
                                unfollower.put("following_userName", mApp.getUserProfile().getFollowing().get(i).getFollowing_userName());
                                unfollower.put("following_userid", mApp.getUserProfile().getFollowing().get(i).getFollowing_userid());

                                followingModel = mApp.getUserProfile().getFollowing().get(i);
                            }
                        }
                        FollowingModel finalFollowingModel = followingModel;

                        Map<String, Object> unfollowed = new HashMap<>();
                        unfollowed.put("followers_datetime", unfollower.get("following_datetime"));
                        unfollowed.put("followers_userImage_url", "");
                        unfollowed.put("followers_userName", mApp.getUserProfile().getUser_name());
                        unfollowed.put("followers_userid", mUser.getUid());
                        DocumentReference documentReference_unfollow_user1 =
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                        .document(mUser.getUid());
                        documentReference_unfollow_user1.update("following", FieldValue.arrayRemove(unfollower))
                                .addOnCompleteListener(task -> {
                                    DocumentReference documentReference_unfollow_user2 =
                                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                                    .document(postModel.getPost_userId());
                                    documentReference_unfollow_user2.update("followers", FieldValue.arrayRemove(unfollowed))
                                            .addOnCompleteListener
                                                    (task2 -> {
                                                        // Runs after the second write, whether it succeeded
                                                        // or failed. The follow button shows again, and the
                                                        // model is dropped from the local following list.
                                                        followStatus.setVisibility(View.VISIBLE);
                                                        mApp.getUserProfile().getFollowing().remove(finalFollowingModel);
                                                        if (commentPostAdapter != null) {
                                                            commentPostAdapter.notifyDataSetChanged();
                                                        }
                                                        layout_Unfollow.setClickable(true);
                                                        post_more.setClickable(true);
                                                        Utils.hide_progressbar();
                                                    }).addOnFailureListener(e -> {
                                                layout_Unfollow.setClickable(true);
                                                post_more.setClickable(true);
                                            });
                                }).addOnFailureListener(e -> {
                            layout_Unfollow.setClickable(true);
                            post_more.setClickable(true);
                        });
                    } else {
                        // The same two-step follow as the follow button. Here the user's document
                        // is keyed by mUser's uid, where the follow button uses
                        // UtilsString.getUser.
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_Post_Menu_Follow","","");
                        Utils.show_progressbar(context);
                        Timestamp followingDateTime = new Timestamp(new Date());
                        Map<String, Object> follower = new HashMap<>();
                        follower.put("following_datetime", followingDateTime);
                        follower.put("following_userImage_url", "");
                        follower.put("following_userName", postModel.getPost_userName());
                        follower.put("following_userid", postModel.getPost_userId());

                        Map<String, Object> followed = new HashMap<>();
                        followed.put("followers_datetime", follower.get("following_datetime"));
                        followed.put("followers_userImage_url", "");
                        followed.put("followers_userName", mApp.getUserProfile().getUser_name());
                        followed.put("followers_userid", mUser.getUid());
                        Utils.send_followed_Notification(context, postModel.getPost_userId());

                        DocumentReference documentReference_follow_user1 =
                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                        .document(mUser.getUid());

                        documentReference_follow_user1.update("following", FieldValue.arrayUnion(follower))
                                .addOnCompleteListener(task -> {

                                    DocumentReference documentReference_follow_user2 =
                                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                                    .document(postModel.getPost_userId());
                                    documentReference_follow_user2.update("followers", FieldValue.arrayUnion(followed))
                                            .addOnCompleteListener
                                                    (task2 -> {
                                                        followStatus.setVisibility(View.GONE);
                                                        ArrayList<FollowingModel> followingModelArrayList = mApp.getUserProfile().getFollowing();
                                                        FollowingModel followingModel = new FollowingModel(followingDateTime, "",
                                                                follower.get("following_userName").toString(),
                                                                follower.get("following_userid").toString());
                                                        followingModelArrayList.add(followingModel);
                                                        mApp.getUserProfile().setFollowing(followingModelArrayList);
                                                        if (commentPostAdapter != null) {
                                                            commentPostAdapter.notifyDataSetChanged();
                                                        }
                                                        layout_Unfollow.setClickable(true);
                                                        post_more.setClickable(true);
                                                        Utils.hide_progressbar();
                                                    }).addOnFailureListener(e -> {
                                                layout_Unfollow.setClickable(true);
                                                post_more.setClickable(true);
                                            });
                                }).addOnFailureListener(e -> {
                            layout_Unfollow.setClickable(true);
                            post_more.setClickable(true);
                        });
                    }


                } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                    layout_Unfollow.setClickable(true);
                    post_more.setClickable(true);
                    Intent i = new Intent(this, ProfileSetupActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    } else {
                        startActivity(i);
                    }
                }
            } else {
                layout_Unfollow.setClickable(true);
                post_more.setClickable(true);
            }

        });
        // Report opens the reason dialog. post_more is enabled here because dismiss does not run
        // the cancel listener.
        layout_Report.setOnClickListener(v -> {
            Unfollow.dismiss();
            post_more.setClickable(true);
            if (Pref.getkeyvalue("user") != null) {
                if (Pref.getkeyvalue("user").equals("available")) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                            "c_Post_Menu_Report","","");
                    DialogSuggestions();
                } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                    Intent i = new Intent(this, ProfileSetupActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    } else {
                        startActivity(i);
                    }
                }
            }
        });
        layout_Block.setOnClickListener(v -> {
            Unfollow.dismiss();
            post_more.setClickable(true);
            if (Pref.getkeyvalue("user") != null) {
                if (Pref.getkeyvalue("user").equals("available")) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                            "c_Post_Menu_Block","","");
                    // Blocking asks for confirmation first. Only the positive button calls
                    // DialogBlock.
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context,R.style.CutShapeTheme)
                            .setMessage(getResources().getString(R.string.they_want_be_abale_to_))
                            .setPositiveButton(getResources().getString(R.string.block), (dialog, which) -> {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                        "c_Post_Menu_Block_done","","");
                                DialogBlock();
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel_button), (dialog, which) -> {

                            });
                    alertDialogBuilder.show();
                } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                    Intent i = new Intent(this, ProfileSetupActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    } else {
                        startActivity(i);
                    }
                }
            }
        });
        layout_Close.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Close","","");
            Unfollow.dismiss();
            post_more.setClickable(true);
        });
    }

    /**
     * Blocks the author with one batch that adds this user's blocked entry and the author's
     * blockedBy entry, both with the same timestamp. The local blocked list gains the author
     * before the commit. Whatever the commit outcome, the HomeFragment copy of this post is
     * replaced by postModel and the screen finishes. Once the author is in the blocked list,
     * onResume also finishes any later screen for their posts.
     */
    private void DialogBlock() {
        Timestamp blockTime = new Timestamp(new Date());
        Map<String, Object> blocked = new HashMap<>();
        blocked.put("block_userid", postModel.getPost_userId());
        blocked.put("block_datetime", blockTime);
        blocked.put("block_userName", postModel.getPost_userName());

        WriteBatch writeBatch = db.batch();
        DocumentReference documentReference = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(UtilsString.getUserAccount(this));
        writeBatch.update(documentReference, "blocked", FieldValue.arrayUnion(blocked));
        ArrayList<blockedUser> blockedUsers = mApp.getUserProfile().getBlocked();
        blockedUsers.add(new blockedUser(blockTime, postModel.getPost_userName(), postModel.getPost_userId()));

        Map<String, Object> blockBy = new HashMap<>();
        blockBy.put("blockBy_userid", UtilsString.getUserAccount(this));
        blockBy.put("blockBy_datetime", blockTime);
        blockBy.put("blockBy_userName", mApp.getUserProfile().getUser_name());
        DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(postModel.getPost_userId());
        writeBatch.update(documentReference2, "blockedBy", FieldValue.arrayUnion(blockBy));
        writeBatch.commit().addOnCompleteListener(task -> {
            for (int k = 0; k < HomeFragment.postModelArrayList.size(); k++) {
                if (HomeFragment.postModelArrayList.get(k).getPost_id().equals(postModel.getPost_id())) {
                    HomeFragment.postModelArrayList.set(k, postModel);
                }
            }
            finish();
        });
    }

    /**
     * Reason dialog for a report. Each of the six buttons runs the same steps with its own label,
     * t1 to t6. It adds the post id to this user's reported array and to the local profile, raises
     * the post's reportCount by 1, counts the label in ReportReason, commits everything in one
     * batch, and calls AddPostCollection on success. The dialog closes straight away, before the
     * commit finishes.
     */
    private void DialogSuggestions() {
        Dialog suggetions = new Dialog(context);
        suggetions.requestWindowFeature(Window.FEATURE_NO_TITLE);
        suggetions.setCancelable(true);
        suggetions.setContentView(R.layout.suggetions_dialog);
        suggetions.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        suggetions.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(suggetions.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.animationFadeCustom;
        suggetions.getWindow().setAttributes(layoutParams);
        suggetions.show();

        RelativeLayout btn_spam = (RelativeLayout) suggetions.findViewById(R.id.btn_spam);
        RelativeLayout btn_activity = (RelativeLayout) suggetions.findViewById(R.id.btn_activity);
        RelativeLayout btn_Hate_speech = (RelativeLayout) suggetions.findViewById(R.id.btn_Hate_speech);
        RelativeLayout btn_Hate_justDo = (RelativeLayout) suggetions.findViewById(R.id.btn_Hate_justDo);
        RelativeLayout btn_FalseInfo = (RelativeLayout) suggetions.findViewById(R.id.btn_FalseInfo);
        RelativeLayout btn_SomthingElse = (RelativeLayout) suggetions.findViewById(R.id.btn_SomthingElse);

        TextView t1 = (TextView) suggetions.findViewById(R.id.t1);
        TextView t2 = (TextView) suggetions.findViewById(R.id.t2);
        TextView t3 = (TextView) suggetions.findViewById(R.id.t3);
        TextView t4 = (TextView) suggetions.findViewById(R.id.t4);
        TextView t5 = (TextView) suggetions.findViewById(R.id.t5);
        TextView t6 = (TextView) suggetions.findViewById(R.id.t6);


        btn_spam.setOnClickListener(v -> {
            // Only this reason makes its label bold.
            t1.setTypeface(ResourcesCompat.getFont(context, R.font.avenirnextbold));
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Report_Spam","","");
            WriteBatch batch = db.batch();
            DocumentReference documentReference1 =
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(UtilsString.getUser(context));
            batch.update(documentReference1, "reported", FieldValue.arrayUnion(postModel.getPost_id()));
            ArrayList<String> report = mApp.getUserProfile().getReported();
            // The id goes into the local reported list now, before the commit. onResume finishes
            // any screen for a reported post.
            report.add(postModel.getPost_id());
            mApp.getUserProfile().setReported(report);

            DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").document(postModel.getPost_id());
            batch.update(documentReference2, "reportCount", FieldValue.increment(1));

            // ReportReason keeps one entry per label text, each with a count. A label already in
            // the list has its count raised, for example from 2 to 3. A new label is appended with
            // count 1, and a null list starts with that one entry.
            if (postModel.getReportReason() != null) {
                boolean sda = false;
                for (int i = 0; i < postModel.getReportReason().size(); i++) {
                    if (postModel.getReportReason().get(i).getReason().equals(t1.getText().toString())) {
                        postModel.getReportReason().get(i).setCount(postModel.getReportReason().get(i).getCount() + 1);
                        sda = true;
                        break;
                    }
                }
                if (!sda) {
                    ArrayList<ReportPostModel> reportPostModelArrayList = postModel.getReportReason();
                    reportPostModelArrayList.add(new ReportPostModel(1, t1.getText().toString()));
                    postModel.setReportReason(reportPostModelArrayList);
                }

            } else {
                ArrayList<ReportPostModel> reportPostModelArrayList = new ArrayList<>();
                reportPostModelArrayList.add(new ReportPostModel(1, t1.getText().toString()));
                postModel.setReportReason(reportPostModelArrayList);
            }
            Map<String, Object> report_post = new HashMap<>();
            report_post.put("ReportReason", postModel.getReportReason());
            // The whole ReportReason list is written as one field, so the stored list is replaced
            // by this local one.
            batch.update(documentReference2, report_post);
            batch.commit().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AddPostCollection();
                }
            }).addOnFailureListener(e -> {

            });

            suggetions.dismiss();
        });
        // Same steps as the spam reason, counting t2's label.
        btn_activity.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Report_Nudity","","");
            WriteBatch batch = db.batch();
            DocumentReference documentReference1 =
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(UtilsString.getUser(context));
            batch.update(documentReference1, "reported", FieldValue.arrayUnion(postModel.getPost_id()));
            ArrayList<String> report = mApp.getUserProfile().getReported();
            report.add(postModel.getPost_id());
            mApp.getUserProfile().setReported(report);

            DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").document(postModel.getPost_id());
            batch.update(documentReference2, "reportCount", FieldValue.increment(1));

            if (postModel.getReportReason() != null) {
                boolean sda = false;
                for (int i = 0; i < postModel.getReportReason().size(); i++) {
                    if (postModel.getReportReason().get(i).getReason().equals(t2.getText().toString())) {
                        postModel.getReportReason().get(i).setCount(postModel.getReportReason().get(i).getCount() + 1);
                        sda = true;
                        break;
                    }
                }
                if (!sda) {
                    ArrayList<ReportPostModel> reportPostModelArrayList = postModel.getReportReason();
                    reportPostModelArrayList.add(new ReportPostModel(1, t2.getText().toString()));
                    postModel.setReportReason(reportPostModelArrayList);
                }
            } else {
                ArrayList<ReportPostModel> reportPostModelArrayList = new ArrayList<>();
                reportPostModelArrayList.add(new ReportPostModel(1, t2.getText().toString()));
                postModel.setReportReason(reportPostModelArrayList);
            }
            Map<String, Object> report_post = new HashMap<>();
            report_post.put("ReportReason", postModel.getReportReason());
            batch.update(documentReference2, report_post);
            batch.commit().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AddPostCollection();
                }
            }).addOnFailureListener(e -> {

            });

            suggetions.dismiss();
        });
        // Same steps, counting t3's label.
        btn_Hate_speech.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Report_Hate","","");
            WriteBatch batch = db.batch();
            DocumentReference documentReference1 =
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(UtilsString.getUser(context));
            batch.update(documentReference1, "reported", FieldValue.arrayUnion(postModel.getPost_id()));
            ArrayList<String> report = mApp.getUserProfile().getReported();
            report.add(postModel.getPost_id());
            mApp.getUserProfile().setReported(report);

            DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").document(postModel.getPost_id());
            batch.update(documentReference2, "reportCount", FieldValue.increment(1));

            if (postModel.getReportReason() != null) {
                boolean sda = false;
                for (int i = 0; i < postModel.getReportReason().size(); i++) {
                    if (postModel.getReportReason().get(i).getReason().equals(t3.getText().toString())) {
                        postModel.getReportReason().get(i).setCount(postModel.getReportReason().get(i).getCount() + 1);
                        sda = true;
                        break;
                    }
                }
                if (!sda) {
                    ArrayList<ReportPostModel> reportPostModelArrayList = postModel.getReportReason();
                    reportPostModelArrayList.add(new ReportPostModel(1, t3.getText().toString()));
                    postModel.setReportReason(reportPostModelArrayList);
                }
            } else {
                ArrayList<ReportPostModel> reportPostModelArrayList = new ArrayList<>();
                reportPostModelArrayList.add(new ReportPostModel(1, t3.getText().toString()));
                postModel.setReportReason(reportPostModelArrayList);
            }
            Map<String, Object> report_post = new HashMap<>();
            report_post.put("ReportReason", postModel.getReportReason());
            batch.update(documentReference2, report_post);
            batch.commit().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AddPostCollection();
                }
            }).addOnFailureListener(e -> {

            });

            suggetions.dismiss();
        });
        // Same steps, counting t4's label.
        btn_Hate_justDo.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Report_DontLike","","");
            WriteBatch batch = db.batch();
            DocumentReference documentReference1 =
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(UtilsString.getUser(context));
            batch.update(documentReference1, "reported", FieldValue.arrayUnion(postModel.getPost_id()));
            ArrayList<String> report = mApp.getUserProfile().getReported();
            report.add(postModel.getPost_id());
            mApp.getUserProfile().setReported(report);

            DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").document(postModel.getPost_id());
            batch.update(documentReference2, "reportCount", FieldValue.increment(1));

            if (postModel.getReportReason() != null) {
                boolean sda = false;
                for (int i = 0; i < postModel.getReportReason().size(); i++) {
                    if (postModel.getReportReason().get(i).getReason().equals(t4.getText().toString())) {
                        postModel.getReportReason().get(i).setCount(postModel.getReportReason().get(i).getCount() + 1);
                        sda = true;
                        break;
                    }
                }
                if (!sda) {
                    ArrayList<ReportPostModel> reportPostModelArrayList = postModel.getReportReason();
                    reportPostModelArrayList.add(new ReportPostModel(1, t4.getText().toString()));
                    postModel.setReportReason(reportPostModelArrayList);
                }
            } else {
                ArrayList<ReportPostModel> reportPostModelArrayList = new ArrayList<>();
                reportPostModelArrayList.add(new ReportPostModel(1, t4.getText().toString()));
                postModel.setReportReason(reportPostModelArrayList);
            }
            Map<String, Object> report_post = new HashMap<>();
            report_post.put("ReportReason", postModel.getReportReason());
            batch.update(documentReference2, report_post);
            batch.commit().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AddPostCollection();
                }
            }).addOnFailureListener(e -> {

            });

            suggetions.dismiss();
        });
        // Same steps, counting t5's label.
        btn_FalseInfo.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Report_False","","");
            WriteBatch batch = db.batch();
            DocumentReference documentReference1 =
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(UtilsString.getUser(context));
            batch.update(documentReference1, "reported", FieldValue.arrayUnion(postModel.getPost_id()));
            ArrayList<String> report = mApp.getUserProfile().getReported();
            report.add(postModel.getPost_id());
            mApp.getUserProfile().setReported(report);

            DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").document(postModel.getPost_id());
            batch.update(documentReference2, "reportCount", FieldValue.increment(1));

            if (postModel.getReportReason() != null) {
                boolean sda = false;
                for (int i = 0; i < postModel.getReportReason().size(); i++) {
                    if (postModel.getReportReason().get(i).getReason().equals(t5.getText().toString())) {
                        postModel.getReportReason().get(i).setCount(postModel.getReportReason().get(i).getCount() + 1);
                        sda = true;
                        break;
                    }
                }
                if (!sda) {
                    ArrayList<ReportPostModel> reportPostModelArrayList = postModel.getReportReason();
                    reportPostModelArrayList.add(new ReportPostModel(1, t5.getText().toString()));
                    postModel.setReportReason(reportPostModelArrayList);
                }
            } else {
                ArrayList<ReportPostModel> reportPostModelArrayList = new ArrayList<>();
                reportPostModelArrayList.add(new ReportPostModel(1, t5.getText().toString()));
                postModel.setReportReason(reportPostModelArrayList);
            }
            Map<String, Object> report_post = new HashMap<>();
            report_post.put("ReportReason", postModel.getReportReason());
            batch.update(documentReference2, report_post);
            batch.commit().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AddPostCollection();
                }
            }).addOnFailureListener(e -> {

            });

            suggetions.dismiss();
        });
        // Same steps, counting t6's label.
        btn_SomthingElse.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                    "c_Post_Menu_Report_Other","","");
            WriteBatch batch = db.batch();
            DocumentReference documentReference1 =
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(UtilsString.getUser(context));
            batch.update(documentReference1, "reported", FieldValue.arrayUnion(postModel.getPost_id()));
            ArrayList<String> report = mApp.getUserProfile().getReported();
            report.add(postModel.getPost_id());
            mApp.getUserProfile().setReported(report);

            DocumentReference documentReference2 = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").document(postModel.getPost_id());
            batch.update(documentReference2, "reportCount", FieldValue.increment(1));

            if (postModel.getReportReason() != null) {
                boolean sda = false;
                for (int i = 0; i < postModel.getReportReason().size(); i++) {
                    if (postModel.getReportReason().get(i).getReason().equals(t6.getText().toString())) {
                        postModel.getReportReason().get(i).setCount(postModel.getReportReason().get(i).getCount() + 1);
                        sda = true;
                        break;
                    }
                }
                if (!sda) {
                    ArrayList<ReportPostModel> reportPostModelArrayList = postModel.getReportReason();
                    reportPostModelArrayList.add(new ReportPostModel(1, t6.getText().toString()));
                    postModel.setReportReason(reportPostModelArrayList);
                }
            } else {
                ArrayList<ReportPostModel> reportPostModelArrayList = new ArrayList<>();
                reportPostModelArrayList.add(new ReportPostModel(1, t6.getText().toString()));
                postModel.setReportReason(reportPostModelArrayList);
            }
            Map<String, Object> report_post = new HashMap<>();
            report_post.put("ReportReason", postModel.getReportReason());
            batch.update(documentReference2, report_post);
            batch.commit().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AddPostCollection();
                }
            }).addOnFailureListener(e -> {

            });

            suggetions.dismiss();
        });
    }

    /**
     * Decides using the reportCount loaded with the post, which the server-side increment in the
     * batch does not change locally. At 2 or more, for example a post loaded with reportCount 2,
     * the whole post is copied to Reported_Post under its id, and the screen finishes once that
     * write succeeds. Below 2, the screen finishes at once.
     */
    private void AddPostCollection() {
        if (postModel.getReportCount() >= 2) {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Reported_Post").document(postModel.getPost_id()).set(postModel)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // The report handlers already added the id, so it is added only
                            // if missing.
                            if (!mApp.getUserProfile().getReported().contains(postModel.getPost_id())) {
                                mApp.getUserProfile().getReported().add(postModel.getPost_id());
                            }
                            finish();
                        }
                    }).addOnFailureListener(e -> {
            });
        } else {
            if (!mApp.getUserProfile().getReported().contains(postModel.getPost_id())) {
                mApp.getUserProfile().getReported().add(postModel.getPost_id());
            }
            finish();
        }
    }

    /**
     * Builds a comment id from sc, then the current time as day, month, year, hours, minutes and
     * seconds (14 digits), then a random number from 1 to 1000. Ids are therefore 17 to 20
     * characters long, and two ids made in the same second differ only in the random part. The
     * same id goes on the local copy and the stored copy, and writeComment and removeLocalComment
     * find comments by it.
     */
    private String createCreateId() {
        Date date = new Date();
        SimpleDateFormat cDate = new SimpleDateFormat("ddMMyyyyHHmmss");
        String cDate_str = cDate.format(date);

        Random r = new Random();
        int rand1 = r.nextInt(1000) + 1;
        String key = "sc" + cDate_str + rand1;
        return key;
    }


    /**
     * Besides the views, creates the preferences, the empty comment list, context, mApp, the
     * signed-in user and the Firebase handles. onCreate calls it before anything that uses them.
     */
    private void findView() {
        Pref = new CommunityPreferences(this);
        user_name = findViewById(R.id.user_name);
        text_image = findViewById(R.id.text_image);
        follow = findViewById(R.id.follow);
        group_name = findViewById(R.id.group_name);
        post_upload_time = findViewById(R.id.post_upload_time);
        post_text = findViewById(R.id.post_text);
        txt_seemore = findViewById(R.id.txt_seemore);
        txt_before_date = findViewById(R.id.txt_before_date);
        txt_b_lbs = findViewById(R.id.txt_b_lbs);
        txt_after_date = findViewById(R.id.txt_after_date);
        txt_a_lbs = findViewById(R.id.txt_a_lbs);
        txt_count_like = findViewById(R.id.txt_count_like);
        txt_count_comment = findViewById(R.id.txt_count_comment);
        iv_postimage = findViewById(R.id.iv_postimage);
        iv_before = findViewById(R.id.iv_before);
        iv_after = findViewById(R.id.iv_after);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        iv_profile_pic_group = findViewById(R.id.iv_profile_pic_group);
        card_image_post = findViewById(R.id.card_image_post);
        ll_before_after = findViewById(R.id.ll_before_after);
        rv_comment = findViewById(R.id.rv_comment);
        view_break = findViewById(R.id.view_break);
        comment_send = findViewById(R.id.comment_send);
        back = findViewById(R.id.back);
        post_more = findViewById(R.id.post_more);
        fav_post = findViewById(R.id.fav_post);
        context = this;
        comment_edit_text = findViewById(R.id.comment_edit_text);
        iv_share = findViewById(R.id.iv_share);
        iv_likedislike = findViewById(R.id.iv_likedislike);
        followStatus = findViewById(R.id.followStatus);
        nest_scroll = findViewById(R.id.nest_scroll);
        subCommentPostModelArrayList = new ArrayList<>();
        mApp = (App) getApplicationContext();
        // Handlers here call mUser.getUid() directly, so the screen needs a signed-in user.
        mUser = FirebaseAuth.getInstance().getCurrentUser();
        db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    /**
     * Lets other screens refresh the follow button after a follow change. It acts on the most
     * recently resumed instance, and does nothing if that screen is gone.
     */
    public static void followUn() {
        CommentPostActivity screen = lastResumed != null ? lastResumed.get() : null;
        if (screen == null) {
            return;
        }
        ArrayList<String> followingIds = new ArrayList<>();
        for (FollowingModel followingedModel : mApp.getUserProfile().getFollowing()) {
            followingIds.add(followingedModel.getFollowing_userid());
        }
        if (followingIds.contains(screen.postModel.getPost_userId())) {
            screen.followStatus.setVisibility(View.GONE);
        } else {
            screen.followStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Records this instance for followUn and hides the no-internet banner when connected. It then
     * checks the post again: a blocked author, an author who blocked this user, or a post this
     * user reported finishes the screen. finish() does not return from this method, so the cache
     * refresh and PostData still run on that pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activity = true;
        lastResumed = new WeakReference<>(this);
        if (Utils.isConnected(this)) {
            Utils.NoInternetConnectionHide();
        }
        if(postModel!=null) {
            ArrayList<String> blockId = new ArrayList<>();
            for (blockedUser BlockedUser : mApp.getUserProfile().getBlocked()) {
                blockId.add(BlockedUser.getBlock_userid());
            }
            ArrayList<String> blockById = new ArrayList<>();
            for (blockedByUser BlockedByUser : mApp.getUserProfile().getBlockedBy()) {
                blockById.add(BlockedByUser.getBlockBy_userid());
            }

            if (blockId.contains(postModel.getPost_userId())) {
                finish();
            } else if (blockById.contains(postModel.getPost_userId())) {
                finish();
            } else if (mApp.getUserProfile().getReported().contains(postModel.getPost_id())) {
                finish();
            }
            // If the App cache holds this post id, the cached model replaces postModel, so likes,
            // comments or edits stored there by this or other screens are shown. If several
            // entries match, the last one wins.
            if (mApp.getPostIdArrayList() != null && !mApp.getPostIdArrayList().isEmpty()
                    && mApp.getPostModelArrayList() != null && !mApp.getPostModelArrayList().isEmpty()) {
                if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {

                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                            postModel = mApp.getPostModelArrayList().get(i);
                        }
                    }
                }
            }
            PostData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = false;
    }

    /**
     * Unregistered only on API 23 and above, the same condition under which NetWorkConnectionCheck
     * registered it.
     */
    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
    }

    /**
     * Removes every comment with this id, walking backwards so a removal does not shift indexes
     * still to be visited. It hides the list when it ends up empty, but it never shows the list,
     * since removing cannot make an empty list non-empty. The send path calls it when the token
     * task or the comment write fails.
     */
    private void removeLocalComment(String commentId) {
        for (int i = subCommentPostModelArrayList.size() - 1; i >= 0; i--) {
            if (commentId.equals(subCommentPostModelArrayList.get(i).getSc_id())) {
                subCommentPostModelArrayList.remove(i);
            }
        }
        commentPostAdapter.notifyDataSetChanged();
        txt_count_comment.setText(subCommentPostModelArrayList.size() + "");
        if (subCommentPostModelArrayList.isEmpty()) {
            rv_comment.setVisibility(View.GONE);
            view_break.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the stored Subcomment list from the server's copy, not from the local list. It
     * reads the post, copies the stored comment maps, and for each map whose sc_id equals scId
     * either drops it (edited is null, a delete) or sets its sc_text and sc_edit_datetime (edited
     * given). It then writes the result back. A missing field writes an empty list. If the read
     * fails, getResult throws inside the continuation, and the returned task fails without
     * writing.
     */
    @SuppressWarnings("unchecked")
    private Task<Void> writeComment(String scId, @Nullable SubCommentPostModel edited) {
        DocumentReference postRef = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(postModel.getPost_id());
        return postRef.get().continueWithTask(read -> {
            List<Map<String, Object>> stored = (List<Map<String, Object>>) read.getResult().get("Subcomment");
            ArrayList<Map<String, Object>> kept = new ArrayList<>();
            if (stored != null) {
                for (Map<String, Object> c : stored) {
                    // Compared with scId.equals, so a map with no sc_id is kept. For example,
                    // stored ids a, b and c with scId b become a and c on a delete, or a, an
                    // updated b, and c on an edit.
                    if (!scId.equals(c.get("sc_id"))) {
                        kept.add(c);
                    } else if (edited != null) {
                        c.put("sc_text", edited.getSc_text());
                        c.put("sc_edit_datetime", edited.getSc_edit_datetime());
                        kept.add(c);
                    }
                }
            }
            return postRef.update("Subcomment", kept);
        });
    }
}
