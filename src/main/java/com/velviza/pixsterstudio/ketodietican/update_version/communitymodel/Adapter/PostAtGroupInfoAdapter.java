/*
 * Binds community posts to the rows of a RecyclerView and handles what a row lets the user do:
 * like, favourite, follow or unfollow, comment, share, preview images, edit, delete, report and
 * block. onBindViewHolder fills each row from the PostModel at its position and reads state kept
 * in the App object (cached profile image URLs, the user's profile with its favs, following,
 * blocked and reported lists, the known hashtags and deleted post ids), which several handlers
 * also change in place. Taps become Firestore updates or Storage deletes under
 * CommunityData/DOCUMENT_NAME, and events the host screen must act on go out through the
 * RecyclerOnclick given to ClickIt. The menu button opens Dialog_EDC on the user's own posts and
 * DialogUnfollow on others, which leads on to DialogSuggestions, AddPostCollection and
 * DialogBlock.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CategoriesActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.JavaClass.LinkMovementMethodOverride;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostPreviewModelClass;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.ReportPostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostAtGroupInfoAdapter extends RecyclerView.Adapter<PostAtGroupInfoAdapter.ViewHolder> {
    private String TAG = "PostAtGroupInfoAdapter";
    Activity context;
    /**
     * Held by reference exactly as the caller passed it, not copied, so handlers below change
     * PostModel entries inside the caller's list (report reasons, author image URL). getItemCount
     * reads its size directly, so it must not be null even though onBindViewHolder checks for
     * null.
     */
    ArrayList<PostModel> postModelArrayList;
    /**
     * Static, so all instances of this adapter share one value and each constructor call
     * overwrites it for the others. The favourite, report and block handlers read it and allow
     * those actions only while it is true; otherwise they show DialogNotAvailable.
     */
    public static boolean joined;
    FirebaseFirestore db;
    private CommunityPreferences Pref;
    /**
     * Set only through ClickIt. Every listener that reports to the host calls it with no null
     * check, so ClickIt must run before the first tap on any row.
     */
    RecyclerOnclick recyclerOnclick;
    private App app;
    /**
     * Rebuilt on each bind of any row, so these two fields only ever hold what the most recent
     * bind put in them.
     */
    private UserProfileUrls userProfileUrls;
    /**
     * A fresh copy of the App cache is made per bind; the profile lookup below scans this copy,
     * not the App list itself.
     */
    private ArrayList<UserProfileUrls> userProfileUrlsArrayList;
    /**
     * First visible page of the latest image preview list, written by the scroll listener in
     * recyclerView. Being a field, it carries over from one preview dialog to the next.
     */
    int firstVisiblePosition;

    private CustomSharedPreference preference;
    /**
     * Needs an Activity whose application object is App, since the cast below throws otherwise.
     * Firestore, Storage and Auth instances are taken once here and reused by every handler; the
     * Storage root reference is what profile and post image paths are built from.
     */
    public PostAtGroupInfoAdapter(Activity context, ArrayList<PostModel> postModelArrayList, boolean joined) {
        this.context = context;
        this.postModelArrayList = postModelArrayList;
        this.joined = joined;
        // Pref holds the "user" key that gates favourites, follows, reports and blocks:
        // "available" allows the action, "unavailable" sends the user to ProfileSetupActivity.
        Pref = new CommunityPreferences(context);
        db = FirebaseFirestore.getInstance();
        app = ((App) context.getApplicationContext());

        firebaseStorage = FirebaseStorage.getInstance();
        storageReference = firebaseStorage.getReference();
        mAuth = FirebaseAuth.getInstance();
    }
    /**
     * Registers the host's callback receiver. Call it before rows can be tapped, because handlers
     * dereference it directly.
     */
    public void ClickIt(RecyclerOnclick recyclerOnclick){
        this.recyclerOnclick = recyclerOnclick;
    }

    /**
     * Reassigned from app.getHashtagString() each time a hashtag span is drawn or clicked, so it
     * always reflects the App's current list at that moment.
     */
    ArrayList<HashTagModel> hashtag;
    /**
     * Applies the saved language before inflating, so strings and resources in the new row come
     * out in the chosen locale. A new CustomSharedPreference is made on each call, and the stored
     * "language" value is passed to setAppLocale as read.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        preference = new CustomSharedPreference(context);
        String language_value= preference.getLanguagekeyvalue("language");

        Utils.setAppLocale(language_value,context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params of the root resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.velviza.pixsterstudio.ketodietican.R.layout.post_recycler_view_layout,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row. Rows are recycled, so each branch that sets a view's visibility or text is
     * what resets it from a previous post; fields left unset in a branch keep whatever the
     * recycled row showed. Listeners are created afresh per bind and capture this bind's position
     * and holder.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Touch handling of the post text goes through LinkMovementMethodOverride on each bind.
        holder.post_text.setOnTouchListener(new LinkMovementMethodOverride());
        // Cleared first because the text below is built partly with append calls, which would
        // otherwise add to the previous post's text in a recycled row.
        holder.post_text.setText("");
        // A null or empty list, a null model or a missing or empty post type leaves the row
        // exactly as it was recycled; nothing below runs.
        if (postModelArrayList!=null && !postModelArrayList.isEmpty()) {
            if (postModelArrayList.get(position) != null) {
                if (postModelArrayList.get(position).getPost_type() != null && !postModelArrayList.get(position).getPost_type().isEmpty()) {


                    // Avatar placeholder shared by the profile image loads in this bind and by the
                    // share dialog.
                    Drawable drawable_user = ContextCompat.getDrawable(context, R.drawable.ic_user_s);


                    userProfileUrlsArrayList = new ArrayList<>();
                    userProfileUrls = new UserProfileUrls();

                    // Offline, the avatar is replaced with the name's FirstLater text up front;
                    // the lookups below can still switch the avatar back to an image.
                    if(!com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)){
                        holder.iv_profile_pic.setVisibility(View.GONE);
                        holder.text_image.setVisibility(View.VISIBLE);

                        if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                            holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName()));
                        }
                    }

                    // True when any cached entry's id equals the post's author id. Example: cache
                    // ids [a1, b2] and author b2 gives true, so no Storage request is made. The
                    // loop does not stop at the first match.
                    boolean profile_url =false;
                    if(app.getUserProfileUrlsArrayList()!=null && !app.getUserProfileUrlsArrayList().isEmpty()){
                        userProfileUrlsArrayList.addAll(app.getUserProfileUrlsArrayList());
                        for(int i =0; i<userProfileUrlsArrayList.size(); i++){
                            if(userProfileUrlsArrayList.get(i).getId().equals(postModelArrayList.get(position).getPost_userId())){
                                profile_url=true;
                            }
                        }

                    }

                    // With no author id there is no Storage path to build, so the else branch at
                    // the bottom shows only the name text.
                    if (postModelArrayList.get(position).getPost_userId() != null && !postModelArrayList.get(position).getPost_userId().isEmpty()) {
                        if(!profile_url) {
                            // Copied into locals so the asynchronous callbacks use the values as
                            // they were when the request started.
                            String userId = postModelArrayList.get(position).getPost_userId();
                            String user_name = postModelArrayList.get(position).getPost_userName();
                            // Asks Storage for the download URL of images/profile/profile_
                            // followed by the author id. A success adds the result to the App
                            // cache through addUserProfileUrl, so later binds of that author take
                            // the cached branch instead.
                            storageReference.child("images/profile/profile_" + postModelArrayList.get(position).getPost_userId()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    String url = uri.toString();
                                    // Each callback makes its own entry and appends it to a copy
                                    // of the App cache as it stands now.
                                    UserProfileUrls authorUrls = new UserProfileUrls();
                                    authorUrls.setProfileUrl(url);
                                    authorUrls.setId(userId);
                                    app.addUserProfileUrl(authorUrls);
                                    // An empty URL string still counts as a result: the avatar
                                    // falls back to the name text instead of loading an image.
                                    if (url != null && !url.isEmpty()) {
                                        holder.iv_profile_pic.setVisibility(View.VISIBLE);
                                        holder.text_image.setVisibility(View.GONE);
                                        Glide.with(context.getApplicationContext()).load(url).placeholder(drawable_user).into(holder.iv_profile_pic);
                                    } else {
                                        holder.iv_profile_pic.setVisibility(View.GONE);
                                        holder.text_image.setVisibility(View.VISIBLE);
                                        if (user_name != null && !user_name.isEmpty()) {
                                            holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(user_name));
                                        }
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // A failed lookup, such as a missing profile file, shows the
                                    // name text instead of the image.
                                    holder.iv_profile_pic.setVisibility(View.GONE);
                                    holder.text_image.setVisibility(View.VISIBLE);
                                    if (user_name != null && !user_name.isEmpty()) {
                                        holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(user_name));
                                    }

                                }
                            });
                        }else {
                            // Cached branch: every entry whose id matches is applied in turn, so
                            // with duplicates the last one decides what the row shows.
                            for (int i = 0; i < userProfileUrlsArrayList.size(); i++) {
                                if (userProfileUrlsArrayList.get(i).getId().equals(postModelArrayList.get(position).getPost_userId())) {
                                    if (userProfileUrlsArrayList.get(i).getProfileUrl() != null && !userProfileUrlsArrayList.get(i).getProfileUrl().isEmpty()) {
                                        // Stores the resolved URL on the model; the share dialog
                                        // reads getPost_userImage_url from here, and only this
                                        // branch sets it in this file.
                                        postModelArrayList.get(position).setPost_userImage_url(userProfileUrlsArrayList.get(i).getProfileUrl());
                                        holder.iv_profile_pic.setVisibility(View.VISIBLE);
                                        holder.text_image.setVisibility(View.GONE);
                                        Glide.with(context.getApplicationContext()).load(userProfileUrlsArrayList.get(i).getProfileUrl()).placeholder(drawable_user).into(holder.iv_profile_pic);
                                    } else {
                                        holder.iv_profile_pic.setVisibility(View.GONE);
                                        holder.text_image.setVisibility(View.VISIBLE);
                                        if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                                            holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName()));
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        // No author id: image hidden, name text shown if there is a name.
                        holder.iv_profile_pic.setVisibility(View.GONE);
                        holder.text_image.setVisibility(View.VISIBLE);
                        if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                            holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName()));
                        }
                    }

                    // The name view is only written when a name is present; otherwise it keeps the
                    // text from the recycled row.
                    if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                        holder.user_name.setText(postModelArrayList.get(position).getPost_userName());

                    }
                    // Each hashtag gets a leading space after the post text. Example: text "Day 5"
                    // with tags [keto, fasting] becomes "Day 5 #keto #fasting".
                    if (postModelArrayList.get(position).getPost_text() != null && !postModelArrayList.get(position).getPost_text().isEmpty()) {
                        holder.post_text.setVisibility(View.VISIBLE);
                        holder.post_text.setText(postModelArrayList.get(position).getPost_text());
                        if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                            for (String data : postModelArrayList.get(position).getPost_hashtag()) {
                                holder.post_text.append(" #" + data);
                            }
                        }
                    } else {
                        // With no post text the tags are written each with a trailing space:
                        // [keto, fasting] becomes "#keto #fasting ", and the trim below removes
                        // the last space. With neither text nor tags the view is hidden.
                        if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                            holder.post_text.setVisibility(View.VISIBLE);
                            for (String data : postModelArrayList.get(position).getPost_hashtag()) {
                                holder.post_text.append("#" + data + " ");
                            }
                        } else {
                            holder.post_text.setVisibility(View.GONE);
                        }
                    }


                    // covertTimeToText is called twice; a null result shows the just_now string,
                    // otherwise its text is shown. A null creation date leaves the recycled row's
                    // time as it was.
                    if (postModelArrayList.get(position).getPost_creation_date() != null) {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context, postModelArrayList.get(position).getPost_creation_date()) == null) {
                            holder.post_upload_time.setText(context.getResources().getString(R.string.just_now));
                        } else {

                            holder.post_upload_time.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context, postModelArrayList.get(position).getPost_creation_date()));
                        }
                    }
                    // The like count is the number of user ids in like_counter: three ids show
                    // "3"; null or empty shows "0".
                    if (postModelArrayList.get(position).getLike_counter() != null && !postModelArrayList.get(position).getLike_counter().isEmpty()) {
                        holder.txt_count_like.setText("" + postModelArrayList.get(position).getLike_counter().size());

                    } else {
                        holder.txt_count_like.setText("0");
                    }
                    // The comment count is the size of the subcomment list, with null or empty
                    // shown as "0".
                    if (postModelArrayList.get(position).getSubcomment() != null && !postModelArrayList.get(position).getSubcomment().isEmpty()) {
                        holder.txt_count_comment.setText("" + postModelArrayList.get(position).getSubcomment().size());

                    } else {

                        holder.txt_count_comment.setText("0");
                    }

                    // Logs the tap, then passes the post to ClickComment.
                    holder.rl_comment.setOnClickListener(v -> {
                        Utils.analytics(context,"c_Post_Comment_tap","","");
                        recyclerOnclick.ClickComment(postModelArrayList.get(position));
                    });
                    // The name and the avatar area both open the author through ClickUserName,
                    // only when isConnected reports a connection; otherwise
                    // NoInternetConnectionShow is called.
                    holder.user_name.setOnClickListener(v -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            recyclerOnclick.ClickUserName(postModelArrayList.get(position));
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                    });
                    holder.rl_image_view.setOnClickListener(v -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            recyclerOnclick.ClickUserName(postModelArrayList.get(position));
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                    });

                    // Chosen once per bind by connectivity: empty_img online, no_internet offline.
                    // The same Drawable instance is used as the Glide placeholder and as the
                    // reference compared in the listeners below.
                    Drawable placeholderDrawable;
                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context))
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.empty_img);
                    else
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.no_internet);
                    // Matches on the lower-cased type, so "BeforeAfter" and "beforeafter" bind the
                    // same way. A type other than these three cases leaves the image card and
                    // before/after layout with the visibility the recycled row had.
                    switch (postModelArrayList.get(position).getPost_type().toLowerCase()) {
                        case "beforeafter":

                            // Offline, CENTER_INSIDE keeps the no_internet placeholder whole;
                            // online, CENTER_CROP fills the frame with the photo.
                            if (!com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else {
                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            holder.card_image_post.setVisibility(View.GONE);
                            holder.ll_before_after.setVisibility(View.VISIBLE);

                            if (postModelArrayList.get(position).getPost_before_image_url() != null && !postModelArrayList.get(position).getPost_before_image_url().isEmpty()) {
                                // The listener is attached to this request only, so it does not
                                // stay registered on the shared RequestManager.
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_before_image_url()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // When the load finishes while offline, the scale depends
                                        // on what the view now shows: the placeholder instance
                                        // stays CENTER_INSIDE and a real image goes to
                                        // CENTER_CROP. Online it is always CENTER_CROP.
                                        if (!com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                            if (holder.iv_before.getDrawable() == placeholderDrawable)
                                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            else
                                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // Returning false lets Glide go on and put the resource
                                        // into the target as usual.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // false keeps Glide's normal failure handling for the
                                        // target.
                                        return false;
                                    }
                                }).placeholder(placeholderDrawable).into(holder.iv_before);
                            }
                            if (postModelArrayList.get(position).getPost_after_image_url() != null && !postModelArrayList.get(position).getPost_after_image_url().isEmpty()) {
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_after_image_url()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Same scale rule as the before image, applied to the
                                        // after view.
                                        if (!com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                            if (holder.iv_after.getDrawable() == placeholderDrawable)
                                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            else
                                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).placeholder(placeholderDrawable).into(holder.iv_after);
                            }
                            // Dates and weights are only written when present. A weight shows with
                            // the post's unit appended: before lbs "80" with unit "kg" shows "80
                            // kg".
                            if (postModelArrayList.get(position).getPost_before_date() != null && !postModelArrayList.get(position).getPost_before_date().isEmpty()) {
                                holder.txt_before_date.setText(postModelArrayList.get(position).getPost_before_date());
                            }
                            if (postModelArrayList.get(position).getPost_after_date() != null && !postModelArrayList.get(position).getPost_after_date().isEmpty()) {
                                holder.txt_after_date.setText(postModelArrayList.get(position).getPost_after_date());
                            }
                            if (postModelArrayList.get(position).getPost_before_lbs() != null && !postModelArrayList.get(position).getPost_before_lbs().isEmpty()) {
                                holder.txt_b_lbs.setText(postModelArrayList.get(position).getPost_before_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                            }
                            if (postModelArrayList.get(position).getPost_after_lbs() != null && !postModelArrayList.get(position).getPost_after_lbs().isEmpty()) {
                                holder.txt_a_lbs.setText(postModelArrayList.get(position).getPost_after_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                            }
                            break;
                        // Text posts show neither the single image card nor the before/after
                        // layout.
                        case "text":
                            holder.card_image_post.setVisibility(View.GONE);
                            holder.ll_before_after.setVisibility(View.GONE);
                            break;
                        // The image view inside the card is hidden when the post has no image URL,
                        // but the card itself stays visible.
                        case "s_image":
                            holder.card_image_post.setVisibility(View.VISIBLE);
                            holder.ll_before_after.setVisibility(View.GONE);
                            if (postModelArrayList.get(position).getPost_image_url() != null && !postModelArrayList.get(position).getPost_image_url().isEmpty()) {
                                holder.iv_postimage.setVisibility(View.VISIBLE);
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_image_url()).placeholder(placeholderDrawable).into(holder.iv_postimage);
                            } else {
                                holder.iv_postimage.setVisibility(View.GONE);
                            }
                            break;
                    }
                    // Filled heart when like_counter contains the id from UtilsString.getUser,
                    // outline otherwise, including when like_counter is null.
                    if (postModelArrayList.get(position).getLike_counter() != null) {
                        if (postModelArrayList.get(position).getLike_counter().contains(UtilsString.getUser(context))) {
                            Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like_fill)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_likedislike);
                        } else {
                            Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_likedislike);
                        }
                    } else {
                        Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_likedislike);
                    }

                    // The menu button is made unclickable before a dialog opens so repeated taps
                    // cannot stack dialogs; the dialogs' listeners set it clickable again. The
                    // author's id is compared with the signed-in user's uid to choose between the
                    // owner menu and the other-user menu.
                    holder.post_more.setOnClickListener(v -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            holder.post_more.setClickable(false);
                            Utils.analytics(context,"c_Post_Menu_tap","","");
                            if (postModelArrayList.get(position).getPost_userId().equals(mAuth.getCurrentUser().getUid())) {
                                Dialog_EDC(position, holder);
                            } else {
                                DialogUnfollow(position, holder);
                            }
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);

                    });
                    // Toggles the like. LikeUserPost is called before the Firestore writes, and
                    // this handler does not change the local like_counter itself.
                    holder.iv_likedislike.setOnClickListener(v -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                            recyclerOnclick.LikeUserPost(position, postModelArrayList.get(position));
                            if (postModelArrayList.get(position) != null) {

                                // Already liked by this uid: the batch removes the uid, lowers
                                // enagagementScore by 2 and stamps lastInterActionDate. Example:
                                // score 12 becomes 10. The three updates commit together or not at
                                // all.
                                if (postModelArrayList.get(position).getLike_counter() != null && postModelArrayList.get(position).getLike_counter().contains(mAuth.getUid())) {
                                    WriteBatch batch = db.batch();
                                    DocumentReference userRefPost = db.collection("CommunityData")
                                            .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                            .collection("Post")
                                            .document(postModelArrayList.get(position).getPost_id());
                                    batch.update(userRefPost, "like_counter", FieldValue.arrayRemove(mAuth.getUid()));
                                    batch.update(userRefPost, "enagagementScore", FieldValue.increment(-2));
                                    batch.update(userRefPost, "lastInterActionDate", new Timestamp(new Date()));
                                    batch.commit().addOnCompleteListener(task -> {

                                    });
                                } else {
                                    // A like notification goes to the author unless the liker is
                                    // the author; this lookup uses the holder's current absolute
                                    // position, not the position captured at bind.
                                    Utils.analytics(context,"c_Post_Like_tap","","");
                                    if (mAuth.getUid() != null && !mAuth.getUid().equals(postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_userId())) {
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_Like_Ntf(context,
                                                postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_id(),
                                                postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_userId());
                                    }


                                    // Like path: adds the uid with arrayUnion, so a repeated like
                                    // does not duplicate it, and raises enagagementScore by 2 (10
                                    // becomes 12) in the same batch as the timestamp.
                                    WriteBatch batch1 = db.batch();
                                    DocumentReference userRefPost = db.collection("CommunityData")
                                            .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                            .collection("Post")
                                            .document(postModelArrayList.get(position).getPost_id());
                                    batch1.update(userRefPost, "like_counter", FieldValue.arrayUnion(mAuth.getUid()));
                                    batch1.update(userRefPost, "enagagementScore", FieldValue.increment(2));
                                    batch1.update(userRefPost, "lastInterActionDate", new Timestamp(new Date()));
                                    batch1.commit().addOnCompleteListener(task -> {

                                    });
                                }
                            }
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                    });

                    // A single image opens the preview with one entry at index 0 and type 1.
                    holder.card_image_post.setOnClickListener(v -> {
                        ArrayList<PostPreviewModelClass> data = new ArrayList<>();
                        PostPreviewModelClass postPreviewModelClass = new PostPreviewModelClass();
                        postPreviewModelClass.setUrl(postModelArrayList.get(position).getPost_image_url());
                        data.add(postPreviewModelClass);
                        postImagePreviewDialog(data, 0, 1);
                    });
                    // Both before/after images open the same two-entry preview (Before at index 0,
                    // After at index 1); a tap on the before image starts at 0.
                    holder.iv_before.setOnClickListener(v -> {
                        ArrayList<PostPreviewModelClass> data = new ArrayList<>();
                        data.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_before_image_url(), "Before", postModelArrayList.get(position).getPost_before_lbs(), postModelArrayList.get(position).getWeight_unit()));
                        data.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_after_image_url(), "After", postModelArrayList.get(position).getPost_after_lbs(), postModelArrayList.get(position).getWeight_unit()));

                        postImagePreviewDialog(data, 0, 2);
                    });
                    // A tap on the after image starts the preview at index 1.
                    holder.iv_after.setOnClickListener(v -> {
                        ArrayList<PostPreviewModelClass> data = new ArrayList<>();
                        data.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_before_image_url(), "Before", postModelArrayList.get(position).getPost_before_lbs(), postModelArrayList.get(position).getWeight_unit()));
                        data.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_after_image_url(), "After", postModelArrayList.get(position).getPost_after_lbs(), postModelArrayList.get(position).getWeight_unit()));
                        postImagePreviewDialog(data, 1, 2);
                    });
                    // Builds a bottom sheet that lays out a copy of the post for capture as an
                    // image; all four share buttons capture share_layout_view. Only runs when
                    // isConnected reports a connection.
                    holder.iv_share.setOnClickListener(v -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialog);
                            dialog.setDismissWithAnimation(true);
                            dialog.setContentView(R.layout.share_post_layout);
                            ImageView profile_pic = dialog.findViewById(R.id.profile_pic);
                            ImageView iv_before = dialog.findViewById(R.id.iv_before);
                            ImageView iv_after = dialog.findViewById(R.id.iv_after);
                            ImageView iv_postimage = dialog.findViewById(R.id.iv_postimage);
                            TextView post_profile_name = dialog.findViewById(R.id.post_profile_name);
                            TextView post_text = dialog.findViewById(R.id.post_text);
                            TextView txt_before_date = dialog.findViewById(R.id.txt_before_date);
                            TextView txt_after_date = dialog.findViewById(R.id.txt_after_date);
                            TextView txt_b_lbs = dialog.findViewById(R.id.txt_b_lbs);
                            TextView txt_a_lbs = dialog.findViewById(R.id.txt_a_lbs);
                            TextView text_image = dialog.findViewById(R.id.text_image);
                            CardView card_image_post = dialog.findViewById(R.id.card_image_post);
                            CardView card_beforeafter_post = dialog.findViewById(R.id.card_beforeafter_post);
                            ImageView share_insta = dialog.findViewById(R.id.share_insta);
                            ImageView share_fb = dialog.findViewById(R.id.share_fb);
                            ImageView share_msg = dialog.findViewById(R.id.share_msg);
                            ImageView share_others = dialog.findViewById(R.id.share_others);
                            MaterialCardView share_layout_view = dialog.findViewById(R.id.share_layout_view);
                            LinearLayout ll_before_after = dialog.findViewById(R.id.ll_before_after);

                            Utils.analytics(context,"c_Post_Share_tap","","");

                            // A null or empty author image URL falls back to the first letter of the user name.
                            if (postModelArrayList.get(position).getPost_userImage_url() != null && !postModelArrayList.get(position).getPost_userImage_url().isEmpty() && profile_pic != null) {
                                text_image.setVisibility(View.GONE);
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_userImage_url()).placeholder(drawable_user).into(profile_pic);
                            } else {
                                text_image.setVisibility(View.VISIBLE);
                                text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName()));
                            }
                            if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                                post_profile_name.setText(postModelArrayList.get(position).getPost_userName());
                            }
                            if (postModelArrayList.get(position).getPost_text() != null && !postModelArrayList.get(position).getPost_text().isEmpty()) {
                                post_text.setText(postModelArrayList.get(position).getPost_text());
                                if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                                    for (String data : postModelArrayList.get(position).getPost_hashtag()) {
                                        post_text.append(" #" + data);
                                    }
                                }
                            } else {
                                if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                                    for (String data : postModelArrayList.get(position).getPost_hashtag()) {
                                        post_text.append("#" + data + " ");
                                    }
                                }
                            }
                            // Mirrors the row's type switch in the share card. The share card
                            // keeps its layout defaults for views not touched here, since this
                            // dialog is built fresh each time.
                            switch (postModelArrayList.get(position).getPost_type().toLowerCase()) {
                                case "beforeafter":
                                    card_beforeafter_post.setVisibility(View.VISIBLE);
                                    if (postModelArrayList.get(position).getPost_before_image_url() != null && !postModelArrayList.get(position).getPost_before_image_url().isEmpty()) {
                                        Glide.with(context).load(postModelArrayList.get(position).getPost_before_image_url()).into(iv_before);
                                    }
                                    if (postModelArrayList.get(position).getPost_after_image_url() != null && !postModelArrayList.get(position).getPost_after_image_url().isEmpty()) {
                                        Glide.with(context).load(postModelArrayList.get(position).getPost_after_image_url()).into(iv_after);
                                    }
                                    if (postModelArrayList.get(position).getPost_before_date() != null && !postModelArrayList.get(position).getPost_before_date().isEmpty()) {
                                        txt_before_date.setText(postModelArrayList.get(position).getPost_before_date());
                                    }
                                    if (postModelArrayList.get(position).getPost_after_date() != null && !postModelArrayList.get(position).getPost_after_date().isEmpty()) {
                                        txt_after_date.setText(postModelArrayList.get(position).getPost_after_date());
                                    }
                                    if (postModelArrayList.get(position).getPost_before_lbs() != null && !postModelArrayList.get(position).getPost_before_lbs().isEmpty()) {
                                        txt_b_lbs.setText(postModelArrayList.get(position).getPost_before_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                                    }
                                    if (postModelArrayList.get(position).getPost_after_lbs() != null && !postModelArrayList.get(position).getPost_after_lbs().isEmpty()) {
                                        txt_a_lbs.setText(postModelArrayList.get(position).getPost_after_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                                    }
                                    break;
                                // Text posts drop the before/after block and use 12sp text, at
                                // most 14 lines, in the gothammedium font.
                                case "text":
                                    ll_before_after.setVisibility(View.GONE);
                                    post_text.setTextSize(12);
                                    post_text.setMaxLines(14);
                                    post_text.setTypeface(ResourcesCompat.getFont(context, R.font.gothammedium));
                                    break;
                                case "s_image":
                                    card_image_post.setVisibility(View.VISIBLE);
                                    if (postModelArrayList.get(position).getPost_image_url() != null && !postModelArrayList.get(position).getPost_image_url().isEmpty()) {
                                        Glide.with(context).load(postModelArrayList.get(position).getPost_image_url()).into(iv_postimage);
                                    }
                                    break;
                            }

                            // shareFirebase runs before the install check, so the engagement score
                            // rises even when the user is sent to the store instead.
                            share_insta.setOnClickListener(v1 -> {
                                Utils.analytics(context,"c_Post_Share_Instagram","","");
                                shareFirebase(position);
                                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.instagram.android", context)) {
                                    // The drawing cache is copied with createBitmap because
                                    // disabling the cache right after releases the cached bitmap.
                                    // If the cache is null or the copy fails, the exception is
                                    // swallowed and bitmap1 stays null.
                                    Bitmap bitmap1=null;
                                    try {
                                        share_layout_view.setDrawingCacheEnabled(true);
                                        bitmap1 = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                        share_layout_view.setDrawingCacheEnabled(false);
                                    }catch (Exception e){

                                    }
                                    // share_image_to_app handles a null bitmap itself.
                                    share_image_to_app("com.instagram.android",bitmap1);
                                } else {
                                    // Target app not installed: open its store listing instead.
                                    open_app_in_playStore("com.instagram.android");
                                }
                            });
                            share_fb.setOnClickListener(v1 -> {
                                Utils.analytics(context,"c_Post_Share_Facebook","","");
                                shareFirebase(position);
                                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.facebook.katana", context)) {
                                    Bitmap bitmap1=null;
                                    try {
                                        share_layout_view.setDrawingCacheEnabled(true);
                                        bitmap1 = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                        share_layout_view.setDrawingCacheEnabled(false);
                                    }catch (Exception e){

                                    }
                                    share_image_to_app("com.facebook.katana",bitmap1);
                                } else {
                                    open_app_in_playStore("com.facebook.katana");
                                }

                            });
                            // Same flow as the other share buttons, but with no analytics event.
                            share_msg.setOnClickListener(v1 -> {
                                shareFirebase(position);
                                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.google.android.apps.messaging", context)) {
                                    Bitmap bitmap1=null;
                                    try {
                                        share_layout_view.setDrawingCacheEnabled(true);
                                        bitmap1 = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                        share_layout_view.setDrawingCacheEnabled(false);
                                    }catch (Exception e){

                                    }
                                    share_image_to_app("com.google.android.apps.messaging",bitmap1);
                                } else {
                                    open_app_in_playStore("com.google.android.apps.messaging");
                                }
                            });
                            // Sends the captured card to any app through the system chooser.
                            // Nothing is sent when the capture failed.
                            share_others.setOnClickListener(v1 -> {
                                Utils.analytics(context,"c_Post_Share_Other","","");
                                shareFirebase(position);
                                Bitmap bitmap1=null;
                                try {
                                    share_layout_view.setDrawingCacheEnabled(true);
                                    bitmap1 = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                    share_layout_view.setDrawingCacheEnabled(false);
                                }catch (Exception ignored){

                                }
                                if (bitmap1 == null) return;
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap1));
                                // Grants read access to the FileProvider URI so the receiving app
                                // can open the file.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(Intent.createChooser(share, "QR Scanner"));
                            });
                            dialog.show();
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                    });


                    // The text as displayed now, trimmed; the see-more handler below captures this
                    // same value to rebuild the spans when collapsing.
                    String text = holder.post_text.getText().toString().trim();
                    if (!text.equals("")) {
                        SpannableString ss = new SpannableString(text);
                        // Matches "#" plus optional spaces plus word characters; group 1 is the
                        // tag word. Example: in "Day 5 #keto #low carb" the matches are "#keto"
                        // (keto) and "#low" (low).
                        Pattern pattern = Pattern.compile("#\\s*(\\w+)");
                        Matcher matcher = pattern.matcher(text);

                        while (matcher.find()) {
                            final String city = matcher.group(1);

                            // Each match gets its own clickable span covering the whole match, "#"
                            // included.
                            ss.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                                    hashtag = app.getHashtagString();
                                    // Opens CategoriesActivity for every App hashtag whose name
                                    // equals this tag exactly; a tag not in the list does nothing,
                                    // and a name listed twice starts the activity twice.
                                    for (HashTagModel data : hashtag) {

                                        if (data.getHastag_name().equals(city)) {
                                            Utils.analytics(context, "c_Post_Hashtag_tap", "", "");
                                            Intent intent = new Intent(context, CategoriesActivity.class);
                                            intent.putExtra("Categories", city);
                                            context.startActivity(intent);
                                        }
                                    }

                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    hashtag = app.getHashtagString();
                                    for (HashTagModel data : hashtag) {

                                        if (data.getHastag_name().equals(city)) {
                                            ds.setUnderlineText(false);
                                            ds.setColor(context.getResources().getColor(R.color.theme_color));
                                            break;
                                        } else {
                                            ds.setUnderlineText(false);
                                            ds.setColor(context.getResources().getColor(R.color.colorlightgray));
                                        }
                                    }
                                }
                            }, matcher.start(), matcher.end(), 33);
                        }
                        // The movement method is needed for ClickableSpan taps to reach onClick.
                        holder.post_text.setText(ss);
                        holder.post_text.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // The limit is lifted so the full line count can be measured; post runs the
                    // check after layout, when getLineCount is valid. Example: 5 lines collapse to
                    // 3 with an ellipsis and show the see-more label; 2 lines hide it.
                    holder.post_text.setMaxLines(Integer.MAX_VALUE);
                    holder.post_text.post(() -> {
                        if (holder.post_text.getLineCount() > 3) {
                            holder.post_text.setMaxLines(3);
                            holder.post_text.setEllipsize(TextUtils.TruncateAt.END);
                            holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                            holder.txt_seemore.setVisibility(View.VISIBLE);
                        } else holder.txt_seemore.setVisibility(View.GONE);
                    });
                    // The label text decides the mode: see_more expands to unlimited lines and
                    // shows see_less; any other label collapses back to 3 lines.
                    holder.txt_seemore.setOnClickListener(v -> {
                        if (holder.txt_seemore.getText().toString().trim().equals(context.getResources().getString(R.string.see_more_).trim())) {
                            // A trailing newline is added before expanding, once only, since the
                            // check skips text that already ends with one.
                            if (!holder.post_text.getText().toString().endsWith("\n")) {
                                holder.post_text.append("\n");
                            }
                            holder.post_text.setMaxLines(Integer.MAX_VALUE);
                            holder.txt_seemore.setText(context.getResources().getString(R.string.see_less));
                        } else {
                            // Collapsing rebuilds the spans from the text captured at bind, which
                            // also drops the newline added on expand.
                            holder.post_text.setText("");
                            if (!text.equals("")) {
                                SpannableString ss1 = new SpannableString(text);
                                Pattern pattern1 = Pattern.compile("#\\s*(\\w+)");
                                Matcher matcher1 = pattern1.matcher(text);

                                while (matcher1.find()) {
                                    final String city = matcher1.group(1);

                                    ss1.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                                            hashtag = app.getHashtagString();
                                            for (HashTagModel data : hashtag) {

                                                if (data.getHastag_name().equals(city)) {
                                                    Utils.analytics(context, "c_Post_Hashtag_tap", "", "");
                                                    Intent intent = new Intent(context, CategoriesActivity.class);
                                                    intent.putExtra("Categories", city);
                                                    context.startActivity(intent);
                                                }
                                            }

                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            super.updateDrawState(ds);
                                            hashtag = app.getHashtagString();
                                            for (HashTagModel data : hashtag) {

                                                if (data.getHastag_name().equals(city)) {
                                                    ds.setUnderlineText(false);
                                                    ds.setColor(context.getResources().getColor(R.color.theme_color));
                                                    break;
                                                } else {
                                                    ds.setUnderlineText(false);
                                                    ds.setColor(context.getResources().getColor(R.color.colorlightgray));
                                                }
                                            }
                                        }
                                    }, matcher1.start(), matcher1.end(), 33);
                                }
                                holder.post_text.setText(ss1);
                                holder.post_text.setMovementMethod(LinkMovementMethod.getInstance());

                            }
                            holder.post_text.setMaxLines(3);
                            holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                            // Asks the host to scroll back to this row, using the holder's current
                            // position.
                            recyclerOnclick.ScrollToPosition(holder.getAbsoluteAdapterPosition());
                        }
                    });


                        // The icon follows whether the App profile's favs list holds this post id.
                        if (app.getUserProfile().getFavs().contains(postModelArrayList.get(position).getPost_id())) {
                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));
                        } else
                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));

                    // Favourite toggle, allowed only when the stored "user" value is "available"
                    // and joined is true. The button is disabled until the write completes. A
                    // stored value other than "available" or "unavailable" matches neither branch
                    // and leaves the button unclickable.
                    holder.fav_post.setOnClickListener(v -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            holder.fav_post.setClickable(false);
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                            if (Pref.getkeyvalue("user") != null) {
                                if (Pref.getkeyvalue("user").equals("available")) {

                                    if (joined) {
                                        // The host is told before the write starts, whichever way
                                        // the toggle goes.
                                        recyclerOnclick.ClickFavorite(postModelArrayList.get(position));
                                        DocumentReference ref = db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(UtilsString.getUser(context));

                                        // The local favs list is changed first so the profile
                                        // reflects the tap at once; if the Firestore task is
                                        // unsuccessful the change is undone. Example: favs [p1,
                                        // p2], untap p2 gives [p1], and a failed write restores
                                        // [p1, p2].
                                        if (app.getUserProfile().getFavs().contains(postModelArrayList.get(position).getPost_id())) {
                                            app.getUserProfile().getFavs().remove(postModelArrayList.get(position).getPost_id());
                                            ref
                                                    .update("favs", FieldValue.arrayRemove(postModelArrayList.get(position).getPost_id()))
                                                    .addOnCompleteListener(task -> {
                                                        if (task.isSuccessful()) {
                                                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));
                                                        } else {
                                                            app.getUserProfile().getFavs().add(postModelArrayList.get(position).getPost_id());
                                                        }
                                                        holder.fav_post.setClickable(true);
                                                    })
                                                    .addOnFailureListener(e -> {

                                                    });
                                        } else {
                                            // Adding: arrayUnion adds the id on the server only if
                                            // it is absent, and the local list is reverted on
                                            // failure.
                                            Utils.analytics(context, "c_Post_Favourite_tap", "", "");
                                            app.getUserProfile().getFavs().add(postModelArrayList.get(position).getPost_id());
                                            ref
                                                    .update("favs", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()))
                                                    .addOnCompleteListener(task -> {
                                                        if (task.isSuccessful()) {
                                                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));
                                                        } else {
                                                            app.getUserProfile().getFavs().remove(postModelArrayList.get(position).getPost_id());
                                                        }
                                                        holder.fav_post.setClickable(true);
                                                    })
                                                    .addOnFailureListener(e -> {

                                                    });
                                        }
                                    } else {
                                        holder.fav_post.setClickable(true);
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DialogNotAvailable(context, context.getResources().getString(R.string.join_the_group_to_know_more));
                                    }
                                } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                                    holder.fav_post.setClickable(true);
                                    // No profile yet: opens ProfileSetupActivity instead of
                                    // saving.
                                    Intent intent = new Intent(context, ProfileSetupActivity.class);
                                    context.startActivity(intent);
                                }
                            } else {
                                holder.fav_post.setClickable(true);
                            }
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                    });
                    // Ids of every user the current user follows, from the App profile.
                    ArrayList<String> following_user = new ArrayList<>();
                    for (FollowingModel data : app.getUserProfile().getFollowing()) {
                        following_user.add(data.getFollowing_userid());
                    }

                    // The follow button shows only for authors who are not followed and are not
                    // the current user.
                    if (!following_user.contains(postModelArrayList.get(position).getPost_userId())
                            && !postModelArrayList.get(position).getPost_userId().equals(mAuth.getUid())) {
                        holder.followStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.followStatus.setVisibility(View.GONE);
                    }

                    // Follow from the row. Two entries carry the same timestamp: "following" on
                    // the current user's document and "followers" on the author's, so both records
                    // show the same time.
                    holder.followStatus.setOnClickListener(view -> {
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            if (Pref.getkeyvalue("user") != null) {
                                if (Pref.getkeyvalue("user").equals("available")) {
                                    Utils.analytics(context,"c_Post_User_Follow","","");
                                    // The button is disabled and a progress bar shown while the
                                    // writes run; a failure of either write re-enables the button.
                                    holder.followStatus.setClickable(false);
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                                    Timestamp timestamp1 = new Timestamp(new Date());
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("following_datetime", timestamp1);
                                    // Image URLs are written as empty strings in both entries.
                                    map.put("following_userImage_url", "");
                                    map.put("following_userName", postModelArrayList.get(position).getPost_userName());
                                    map.put("following_userid", postModelArrayList.get(position).getPost_userId());

                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("followers_datetime", map.get("following_datetime"));
                                    map1.put("followers_userImage_url", "");
                                    map1.put("followers_userName", app.getUserProfile().getUser_name());
                                    map1.put("followers_userid", mAuth.getCurrentUser().getUid());
                                    // The follower entry is written only after the following write
                                    // succeeds. The two writes are not atomic.
                                    db.collection("CommunityData")
                                            .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                            .collection("CommunityUserInfo")
                                            .document(mAuth.getCurrentUser().getUid())
                                            .update("following", FieldValue.arrayUnion(map))
                                            .addOnCompleteListener(task -> {
                                                if (!task.isSuccessful()) {
                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                    return;
                                                }
                                                db.collection("CommunityData")
                                                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                        .collection("CommunityUserInfo")
                                                        .document(postModelArrayList.get(position).getPost_userId())
                                                        .update("followers", FieldValue.arrayUnion(map1))
                                                        .addOnCompleteListener(task1 -> {
                                                            // The notification goes out only when the follower
                                                            // write succeeds, but the local following list and
                                                            // the button are updated either way once the second
                                                            // write completes.
                                                            if (task1.isSuccessful()) {
                                                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, map.get("following_userid").toString());
                                                            }
                                                            holder.followStatus.setVisibility(View.GONE);
                                                            ArrayList<FollowingModel> followingModelArrayList = app.getUserProfile().getFollowing();
                                                            followingModelArrayList.add(new FollowingModel(timestamp1, "", map.get("following_userName").toString(), map.get("following_userid").toString()));
                                                            app.getUserProfile().setFollowing(followingModelArrayList);
                                                            // A full refresh hides the follow button on every
                                                            // row by this same author, not just this one.
                                                            notifyDataSetChanged();
                                                            holder.followStatus.setClickable(true);
                                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                        }).addOnFailureListener(e -> {
                                                    holder.followStatus.setClickable(true);
                                                });
                                            }).addOnFailureListener(e -> {
                                        holder.followStatus.setClickable(true);
                                    });
                                } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                                    Intent intent = new Intent(context, ProfileSetupActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                    });
                }
            }
        }
    }



    /**
     * Owner menu with edit, delete and close. pos selects the post once, at open; the edit action
     * instead reads the holder's position when tapped.
     */
    private void Dialog_EDC(int pos, ViewHolder holder) {
        PostModel menuPost = postModelArrayList.get(pos);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-width, content-height dialog with a transparent window background and a fade
        // animation, closable by back or an outside touch.
        dialog.setCancelable(true);
        dialog.setContentView(com.velviza.pixsterstudio.ketodietican.R.layout.edit_delete_close_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        // Both cancel and dismiss restore the menu button, so any way of closing the dialog
        // re-enables it.
        dialog.setOnCancelListener(dialogInterface -> {
            Utils.analytics(context,"c_Post_Menu_Close","","");
            holder.post_more.setClickable(true);
        });
        dialog.setOnDismissListener(dialogInterface -> holder.post_more.setClickable(true));
        RelativeLayout layout_edit = dialog.findViewById(R.id.layout_edit);
        RelativeLayout layout_delete = dialog.findViewById(R.id.layout_Delete);
        RelativeLayout layout_close = dialog.findViewById(R.id.layout_Close);

        // Edit hands the post at the holder's current absolute position to EditPost, online only.
        layout_edit.setOnClickListener(v -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Edit","","");
                recyclerOnclick.EditPost(holder.getAbsoluteAdapterPosition(), postModelArrayList.get(holder.getAbsoluteAdapterPosition()));
                dialog.dismiss();
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
        });
        // The menu closes first, then a confirmation dialog asks before anything is deleted.
        layout_delete.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                Utils.analytics(context,"c_Post_Menu_Delete","","");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme).setMessage(context.getResources().getString(R.string.are_you_sure_you_went_to_delete_this_post)).setPositiveButton(context.getResources().getString(R.string.yes), (dialog12, which) -> {
                    Utils.analytics(context,"c_Post_Menu_Delete_Yes","","");
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                    // Id and type are read from the post the menu was opened for, not the
                    // holder's current position.
                    String id = menuPost.getPost_id();
                    // A one-element array so the value can be read inside the confirmation lambda.
                    final String[] type = {menuPost.getPost_type().toLowerCase()};
                    // Single image posts: the image at images/post/ plus the post id and the post
                    // document are deleted at the same time, not one after the other, and the
                    // document result alone decides the progress bar and the deleted-id record.
                    if (type[0].equals("s_image")) {
                        try {
                            storageReference.child("images/post/" + menuPost.getPost_id()).delete().addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                }
                            }).addOnFailureListener(e -> {
                            });
                            db.collection("CommunityData")
                                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                    .collection("Post")
                                    .document(menuPost.getPost_id())
                                    .delete()
                                    .addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            // Deleted ids are recorded once in the App so other
                                            // screens can hide the post. The progress bar is
                                            // hidden on success and on failure.
                                            if (!app.getDeletedPostId().contains(id)) {
                                                app.getDeletedPostId().add(id);
                                            }
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                                        } else {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            if (task.getException() != null) {
                                                // The failure message is shown only when the task
                                                // carries an exception.
                                                Toast.makeText(context, task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .addOnFailureListener(e -> {
                                    });
                        } catch (Exception e) {
                        }
                    } else if (type[0].equals("beforeafter")) {
                        // Before/after posts: before image, then after image, then the document,
                        // each step starting only after the previous one succeeds. A failure at
                        // any step hides the progress bar and shows its message; the images are
                        // found from their full download URLs.
                        firebaseStorage.getReferenceFromUrl(menuPost.getPost_before_image_url())
                                .delete()
                                .addOnCompleteListener(task -> {
                                    if (task.isSuccessful()) {
                                        firebaseStorage.getReferenceFromUrl(menuPost.getPost_after_image_url())
                                                .delete()
                                                .addOnCompleteListener(task1 -> {
                                                    if (task1.isSuccessful()) {
                                                        db.collection("CommunityData")
                                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                                .collection("Post")
                                                                .document(menuPost.getPost_id())
                                                                .delete()
                                                                .addOnCompleteListener(task11 -> {
                                                                    if (task11.isSuccessful()) {
                                                                        if (!app.getDeletedPostId().contains(id)) {
                                                                            app.getDeletedPostId().add(id);
                                                                        }
                                                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                                                                    }
                                                                }).addOnFailureListener(e -> {
                                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                                        });

                                                    }
                                                }).addOnFailureListener(e -> {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        });
                                    }
                                }).addOnFailureListener(e -> {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        });
                    } else if (type[0].equals("text")) {
                        // Text posts have no stored images, so only the document is deleted.
                        db.collection("CommunityData")
                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                .collection("Post")
                                .document(menuPost.getPost_id())
                                .delete()
                                .addOnCompleteListener(task11 -> {
                                    if (task11.isSuccessful()) {
                                        if (!app.getDeletedPostId().contains(id)) {
                                            app.getDeletedPostId().add(id);
                                        }
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                                    }
                                }).addOnFailureListener(e -> {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                }).setNegativeButton(context.getResources().getString(R.string.no), (dialog1, which) -> Utils.analytics(context,"c_Post_Menu_Delete_No","",""));
                builder.show();

            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });

        // Close only dismisses; the dismiss listener re-enables the menu button.
        layout_close.setOnClickListener(v -> {
            Utils.analytics(context,"c_Post_Menu_Delete_No","","");
            dialog.dismiss();
        });
    }

    /**
     * Menu for another user's post: follow or unfollow, report, block and close. Only cancel has a
     * listener here, so the buttons below restore the menu button themselves when they finish.
     */
    private void DialogUnfollow(int pos, ViewHolder holder) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.unfollow_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        dialog.setOnCancelListener(dialogInterface -> {
            Utils.analytics(context,"c_Post_Menu_Close","","");
            holder.post_more.setClickable(true);
        });
        TextView followStatusText = dialog.findViewById(R.id.followStatusText);
        RelativeLayout layout_Unfollow = dialog.findViewById(R.id.layout_Unfollow);
        RelativeLayout layout_Report = dialog.findViewById(R.id.layout_Report);
        RelativeLayout layout_Block = dialog.findViewById(R.id.layout_Block);
        RelativeLayout layout_Close = dialog.findViewById(R.id.layout_Close);
        View line_2 = dialog.findViewById(R.id.line_2);
        View line_3 = dialog.findViewById(R.id.line_3);

        // Report and block, with their divider lines, are hidden when moderatorId contains the
        // author.
        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.moderatorId().contains(postModelArrayList.get(pos).getPost_userId())){
            layout_Report.setVisibility(View.GONE);
            layout_Block.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
        }else {
            layout_Report.setVisibility(View.VISIBLE);
            layout_Block.setVisibility(View.VISIBLE);
        }

        ArrayList<String> following_user = new ArrayList<>();
        for (FollowingModel data : app.getUserProfile().getFollowing()) {
            following_user.add(data.getFollowing_userid());
        }
        // The first action's label reads unfollow when the author is followed and follow when not.
        if (following_user.contains(postModelArrayList.get(pos).getPost_userId())) {
            followStatusText.setText(context.getResources().getString(R.string.unfollow));
        } else {
            followStatusText.setText(context.getResources().getString(R.string.follow));
        }
        // The button is disabled and the dialog closed before the writes begin.
        layout_Unfollow.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                layout_Unfollow.setClickable(false);
                dialog.dismiss();
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {

                        if (following_user.contains(postModelArrayList.get(pos).getPost_userId())) {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                            Utils.analytics(context,"c_Post_Menu_UnFollow","","");
                            FollowingModel followingModel = new FollowingModel();
                            Map<String, Object> map = new HashMap<>();
                            // arrayRemove only deletes an element equal in every field, so the map
                            // is rebuilt from the stored FollowingModel instead of made fresh. If
                            // several entries match the author, the last one is used.
                            for (int i = 0; i < app.getUserProfile().getFollowing().size(); i++) {

                                if (app.getUserProfile().getFollowing().get(i).getFollowing_userid().equals(postModelArrayList.get(pos).getPost_userId())) {
                                    map.put("following_datetime", app.getUserProfile().getFollowing().get(i).getFollowing_datetime());
                                    map.put("following_userImage_url", app.getUserProfile().getFollowing().get(i).getFollowing_userImage_url());
                                    map.put("following_userName", app.getUserProfile().getFollowing().get(i).getFollowing_userName());
                                    map.put("following_userid", app.getUserProfile().getFollowing().get(i).getFollowing_userid());
                                    followingModel = app.getUserProfile().getFollowing().get(i);
                                }
                            }
                            // Mirrors what the follow path wrote into the author's followers: the
                            // same timestamp as the following entry, an empty image URL and the
                            // current user name. If the name has changed since following, this map
                            // no longer matches the stored entry.
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("followers_datetime", map.get("following_datetime"));
                            map1.put("followers_userImage_url", "");
                            map1.put("followers_userName", app.getUserProfile().getUser_name());
                            map1.put("followers_userid", mAuth.getCurrentUser().getUid());
                            // Copied into an effectively final local so the lambda can remove the
                            // same object from the local list.
                            FollowingModel followingModel1 = followingModel;
                            db.collection("CommunityData")
                                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                    .collection("CommunityUserInfo")
                                    .document(mAuth.getCurrentUser().getUid())
                                    .update("following", FieldValue.arrayRemove(map))
                                    .addOnCompleteListener(task -> {
                                        if (!task.isSuccessful()) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            return;
                                        }
                                        db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(postModelArrayList.get(pos).getPost_userId())
                                                .update("followers", FieldValue.arrayRemove(map1))
                                                .addOnCompleteListener(task1 -> {
                                                    // Once the author's followers write completes,
                                                    // successful or not, the local entry is removed and
                                                    // all rows refresh.
                                                    holder.followStatus.setVisibility(View.GONE);
                                                    app.getUserProfile().getFollowing().remove(followingModel1);
                                                    notifyDataSetChanged();
                                                    layout_Unfollow.setClickable(true);
                                                    holder.post_more.setClickable(true);
                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                }).addOnFailureListener(e -> {
                                            layout_Unfollow.setClickable(true);
                                            holder.post_more.setClickable(true);
                                        });
                                    }).addOnFailureListener(e -> {
                                layout_Unfollow.setClickable(true);
                                holder.post_more.setClickable(true);
                            });

                        } else {
                            // Follow path: same two-step write as the row's follow button, with
                            // one timestamp shared by both entries.
                            Utils.analytics(context,"c_Post_Menu_Follow","","");
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                            Timestamp timestamp = new Timestamp(new Date());
                            Map<String, Object> map = new HashMap<>();
                            map.put("following_datetime", timestamp);
                            map.put("following_userImage_url", "");
                            map.put("following_userName", postModelArrayList.get(pos).getPost_userName());
                            map.put("following_userid", postModelArrayList.get(pos).getPost_userId());

                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("followers_datetime", map.get("following_datetime"));
                            map1.put("followers_userImage_url", "");
                            map1.put("followers_userName", app.getUserProfile().getUser_name());
                            map1.put("followers_userid", mAuth.getCurrentUser().getUid());
                            db.collection("CommunityData")
                                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                    .collection("CommunityUserInfo")
                                    .document(mAuth.getCurrentUser().getUid())
                                    .update("following", FieldValue.arrayUnion(map))
                                    .addOnCompleteListener(task -> {
                                        if (!task.isSuccessful()) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            return;
                                        }
                                        db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(postModelArrayList.get(pos).getPost_userId())
                                                .update("followers", FieldValue.arrayUnion(map1))
                                                .addOnCompleteListener(task1 -> {
                                                    // The notification is sent only when the author's
                                                    // followers update succeeds; the local list grows
                                                    // either way.
                                                    if (task1.isSuccessful()) {
                                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, map.get("following_userid").toString());
                                                    }
                                                    holder.followStatus.setVisibility(View.GONE);
                                                    ArrayList<FollowingModel> followingModelArrayList = app.getUserProfile().getFollowing();
                                                    followingModelArrayList.add(new FollowingModel(timestamp, "", map.get("following_userName").toString(), map.get("following_userid").toString()));
                                                    app.getUserProfile().setFollowing(followingModelArrayList);
                                                    notifyDataSetChanged();
                                                    layout_Unfollow.setClickable(true);
                                                    holder.post_more.setClickable(true);
                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                }).addOnFailureListener(e -> {
                                            layout_Unfollow.setClickable(true);
                                            holder.post_more.setClickable(true);
                                        });
                                    }).addOnFailureListener(e -> {
                                layout_Unfollow.setClickable(true);
                                holder.post_more.setClickable(true);
                            });
                        }
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        layout_Unfollow.setClickable(true);
                        holder.post_more.setClickable(true);
                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    layout_Unfollow.setClickable(true);
                    holder.post_more.setClickable(true);

                }

            } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
        });
        // Report needs "available" and joined; it closes this dialog and opens the reason picker.
        layout_Report.setOnClickListener(v -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                holder.post_more.setClickable(true);
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        if (joined) {
                            Utils.analytics(context,"c_Post_Menu_Report","","");
                            DialogSuggestions(pos);
                        } else {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DialogNotAvailable(context, context.getResources().getString(R.string.join_the_group_to_know_more));
                        }
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }

                }
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }


        });
        // Block asks for confirmation first; only the confirm button calls DialogBlock.
        layout_Block.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                holder.post_more.setClickable(true);
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        if (joined) {

                            Utils.analytics(context,"c_Post_Menu_Block","","");
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme).setMessage(context.getResources().getString(R.string.they_want_be_abale_to_))
                                    .setPositiveButton(context.getResources().getString(R.string.block), (dialog1, which) -> {
                                        Utils.analytics(context,"c_Post_Menu_Block_done","","");
                                        DialogBlock(pos);
                                    }).setNegativeButton(context.getResources().getString(R.string.cancel_button), (dialog1, which) -> {

                                    });
                            builder.show();
                        } else {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DialogNotAvailable(context, context.getResources().getString(R.string.join_the_group_to_know_more));
                        }
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }
                }
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
        });
        layout_Close.setOnClickListener(v -> {
            Utils.analytics(context,"c_Post_Menu_Close","","");
            dialog.dismiss();
            holder.post_more.setClickable(true);
        });
    }

    /**
     * Blocks the post's author. One batch adds the entry to the current user's "blocked" and a
     * matching entry to the author's "blockedBy", with one timestamp; the current user's document
     * id comes from UtilsString.getUserAccount.
     */
    private void DialogBlock(int pos) {
        Timestamp blockTimestamp = new Timestamp(new Date());
        Map<String, Object> map1 = new HashMap<>();
        map1.put("block_userid", postModelArrayList.get(pos).getPost_userId());
        map1.put("block_datetime", blockTimestamp);
        map1.put("block_userName", postModelArrayList.get(pos).getPost_userName());

        WriteBatch batch = db.batch();

        batch.update(db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUserAccount(context)), "blocked",
                FieldValue.arrayUnion(map1));

        // The local blocked list is extended before the commit and is not reverted if the batch
        // fails.
        ArrayList<blockedUser> blockedUsers = app.getUserProfile().getBlocked();
        blockedUsers.add(new blockedUser(blockTimestamp, postModelArrayList.get(pos).getPost_userName(), postModelArrayList.get(pos).getPost_userId()));
        app.getUserProfile().setBlocked(blockedUsers);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("blockBy_userid", UtilsString.getUserAccount(context));
        map2.put("blockBy_datetime", blockTimestamp);
        map2.put("blockBy_userName", app.getUserProfile().getUser_name());
        batch.update(db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(postModelArrayList.get(pos).getPost_userId()), "blockedBy",
                FieldValue.arrayUnion(map2));
        // BlockUser gets the author id once the commit completes, successful or not.
        batch.commit().addOnCompleteListener(task -> {
            recyclerOnclick.BlockUser(postModelArrayList.get(pos).getPost_userId());
        });

    }

    /**
     * Reason picker for reports. Each of the six buttons runs the same steps with its own label
     * and analytics event: add the post id to the user's reported list, add 1 to reportCount,
     * merge the label into the post's ReportReason list, commit as one batch, then call
     * AddPostCollection on success.
     */
    private void DialogSuggestions(int pos) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.suggetions_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
        RelativeLayout btn_spam = dialog.findViewById(R.id.btn_spam);
        RelativeLayout btn_activity = dialog.findViewById(R.id.btn_activity);
        RelativeLayout btn_Hate_speech = dialog.findViewById(R.id.btn_Hate_speech);
        RelativeLayout btn_Hate_justDo = dialog.findViewById(R.id.btn_Hate_justDo);
        RelativeLayout btn_FalseInfo = dialog.findViewById(R.id.btn_FalseInfo);
        RelativeLayout btn_SomthingElse = dialog.findViewById(R.id.btn_SomthingElse);
        TextView t1 = dialog.findViewById(R.id.t1);
        TextView t2 = dialog.findViewById(R.id.t2);
        TextView t3 = dialog.findViewById(R.id.t3);
        TextView t4 = dialog.findViewById(R.id.t4);
        TextView t5 = dialog.findViewById(R.id.t5);
        TextView t6 = dialog.findViewById(R.id.t6);

        btn_spam.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                // Only the spam choice switches its label to bold before saving.
                t1.setTypeface(ResourcesCompat.getFont(context, R.font.avenirnextbold));
                Utils.analytics(context,"c_Post_Menu_Report_Spam","","");
                WriteBatch onWriteBatch = db.batch();
                DocumentReference reportedPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                // arrayUnion keeps the server list free of duplicates; the local list below just
                // appends, so a repeated report adds the id again locally.
                onWriteBatch.update(reportedPost, "reported", FieldValue.arrayUnion(postModelArrayList.get(pos).getPost_id()));
                ArrayList<String> reported = app.getUserProfile().getReported();
                reported.add(postModelArrayList.get(pos).getPost_id());
                app.getUserProfile().setReported(reported);

                DocumentReference reportPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(pos).getPost_id());
                // The server count is increased, but the local model's reportCount is left
                // unchanged.
                onWriteBatch.update(reportPost, "reportCount", FieldValue.increment(1));

                // notExist becomes true once a reason with the same label is found, and that
                // entry's count goes up by 1. Example: [{Spam, 2}] with spam tapped gives [{Spam,
                // 3}]; with another label it gives [{Spam, 2}, {label, 1}]; a null list starts as
                // [{label, 1}].
                boolean notExist = false;
                if (postModelArrayList.get(pos).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(pos).getReportReason().size(); i++) {
                        if (postModelArrayList.get(pos).getReportReason().get(i).getReason().equals(t1.getText().toString())) {
                            postModelArrayList.get(pos).getReportReason().get(i).setCount(postModelArrayList.get(pos).getReportReason().get(i).getCount() + 1);
                            notExist = true;
                            break;
                        }

                    }
                    if (!notExist) {
                        ArrayList<ReportPostModel> reason = postModelArrayList.get(pos).getReportReason();
                        reason.add(new ReportPostModel(1, t1.getText().toString()));
                        postModelArrayList.get(pos).setReportReason(reason);
                    }
                } else {
                    ArrayList<ReportPostModel> reason = new ArrayList<>();
                    reason.add(new ReportPostModel(1, t1.getText().toString()));
                    postModelArrayList.get(pos).setReportReason(reason);
                }
                // The whole local reason list is written over the stored ReportReason field, so
                // reasons recorded on the server since this list was loaded are replaced.
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(pos).getReportReason());
                onWriteBatch.update(reportPost, map);
                onWriteBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Only the spam path adds the post id to the local reported list again
                        // after the commit succeeds, and only if it is not already listed. The
                        // other reasons add it only once, before the commit.
                        if (!app.getUserProfile().getReported().contains(postModelArrayList.get(pos).getPost_id())) {
                            app.getUserProfile().getReported().add(postModelArrayList.get(pos).getPost_id());
                        }
                        AddPostCollection(pos);

                    }
                })
                        .addOnFailureListener(e -> {

                        });

            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            // The dialog closes whether or not there was a connection.
            dialog.dismiss();
        });
        // Same report steps, using the label from t2 and the Nudity event.
        btn_activity.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_Nudity","","");
                WriteBatch onWriteBatch = db.batch();
                DocumentReference reportedPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                onWriteBatch.update(reportedPost, "reported", FieldValue.arrayUnion(postModelArrayList.get(pos).getPost_id()));
                ArrayList<String> reported = app.getUserProfile().getReported();
                reported.add(postModelArrayList.get(pos).getPost_id());
                app.getUserProfile().setReported(reported);

                DocumentReference reportPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(pos).getPost_id());
                onWriteBatch.update(reportPost, "reportCount", FieldValue.increment(1));

                boolean notExist = false;
                if (postModelArrayList.get(pos).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(pos).getReportReason().size(); i++) {
                        if (postModelArrayList.get(pos).getReportReason().get(i).getReason().equals(t2.getText().toString())) {
                            postModelArrayList.get(pos).getReportReason().get(i).setCount(postModelArrayList.get(pos).getReportReason().get(i).getCount() + 1);
                            notExist = true;
                            break;
                        }

                    }
                    if (!notExist) {
                        ArrayList<ReportPostModel> reason = postModelArrayList.get(pos).getReportReason();
                        reason.add(new ReportPostModel(1, t2.getText().toString()));
                        postModelArrayList.get(pos).setReportReason(reason);
                    }
                } else {
                    ArrayList<ReportPostModel> reason = new ArrayList<>();
                    reason.add(new ReportPostModel(1, t2.getText().toString()));
                    postModelArrayList.get(pos).setReportReason(reason);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(pos).getReportReason());
                onWriteBatch.update(reportPost, map);
                onWriteBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(pos);

                    }
                })
                        .addOnFailureListener(e -> {

                        });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();
        });
        // Same report steps, using the label from t3.
        btn_Hate_speech.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_Hate","","");
                WriteBatch onWriteBatch = db.batch();
                DocumentReference reportedPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                onWriteBatch.update(reportedPost, "reported", FieldValue.arrayUnion(postModelArrayList.get(pos).getPost_id()));
                ArrayList<String> reported = app.getUserProfile().getReported();
                reported.add(postModelArrayList.get(pos).getPost_id());
                app.getUserProfile().setReported(reported);

                DocumentReference reportPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(pos).getPost_id());
                onWriteBatch.update(reportPost, "reportCount", FieldValue.increment(1));

                boolean notExist = false;
                if (postModelArrayList.get(pos).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(pos).getReportReason().size(); i++) {
                        if (postModelArrayList.get(pos).getReportReason().get(i).getReason().equals(t3.getText().toString())) {
                            postModelArrayList.get(pos).getReportReason().get(i).setCount(postModelArrayList.get(pos).getReportReason().get(i).getCount() + 1);
                            notExist = true;
                            break;
                        }

                    }
                    if (!notExist) {
                        ArrayList<ReportPostModel> reason = postModelArrayList.get(pos).getReportReason();
                        reason.add(new ReportPostModel(1, t3.getText().toString()));
                        postModelArrayList.get(pos).setReportReason(reason);
                    }
                } else {
                    ArrayList<ReportPostModel> reason = new ArrayList<>();
                    reason.add(new ReportPostModel(1, t3.getText().toString()));
                    postModelArrayList.get(pos).setReportReason(reason);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(pos).getReportReason());
                onWriteBatch.update(reportPost, map);
                onWriteBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(pos);

                    }
                })
                        .addOnFailureListener(e -> {

                        });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();
        });
        // Same report steps, using the label from t4 and the DontLike event.
        btn_Hate_justDo.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_DontLike","","");
                WriteBatch onWriteBatch = db.batch();
                DocumentReference reportedPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                onWriteBatch.update(reportedPost, "reported", FieldValue.arrayUnion(postModelArrayList.get(pos).getPost_id()));
                ArrayList<String> reported = app.getUserProfile().getReported();
                reported.add(postModelArrayList.get(pos).getPost_id());
                app.getUserProfile().setReported(reported);

                DocumentReference reportPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(pos).getPost_id());
                onWriteBatch.update(reportPost, "reportCount", FieldValue.increment(1));

                boolean notExist = false;
                if (postModelArrayList.get(pos).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(pos).getReportReason().size(); i++) {
                        if (postModelArrayList.get(pos).getReportReason().get(i).getReason().equals(t4.getText().toString())) {
                            postModelArrayList.get(pos).getReportReason().get(i).setCount(postModelArrayList.get(pos).getReportReason().get(i).getCount() + 1);
                            notExist = true;
                            break;
                        }

                    }
                    if (!notExist) {
                        ArrayList<ReportPostModel> reason = postModelArrayList.get(pos).getReportReason();
                        reason.add(new ReportPostModel(1, t4.getText().toString()));
                        postModelArrayList.get(pos).setReportReason(reason);
                    }
                } else {
                    ArrayList<ReportPostModel> reason = new ArrayList<>();
                    reason.add(new ReportPostModel(1, t4.getText().toString()));
                    postModelArrayList.get(pos).setReportReason(reason);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(pos).getReportReason());
                onWriteBatch.update(reportPost, map);
                onWriteBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(pos);

                    }
                })
                        .addOnFailureListener(e -> {

                        });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();
        });
        // Same report steps, using the label from t5.
        btn_FalseInfo.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_False","","");
                WriteBatch onWriteBatch = db.batch();
                DocumentReference reportedPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                onWriteBatch.update(reportedPost, "reported", FieldValue.arrayUnion(postModelArrayList.get(pos).getPost_id()));
                ArrayList<String> reported = app.getUserProfile().getReported();
                reported.add(postModelArrayList.get(pos).getPost_id());
                app.getUserProfile().setReported(reported);

                DocumentReference reportPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(pos).getPost_id());
                onWriteBatch.update(reportPost, "reportCount", FieldValue.increment(1));
                boolean notExist = false;
                if (postModelArrayList.get(pos).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(pos).getReportReason().size(); i++) {
                        if (postModelArrayList.get(pos).getReportReason().get(i).getReason().equals(t5.getText().toString())) {
                            postModelArrayList.get(pos).getReportReason().get(i).setCount(postModelArrayList.get(pos).getReportReason().get(i).getCount() + 1);
                            notExist = true;
                            break;
                        }

                    }
                    if (!notExist) {
                        ArrayList<ReportPostModel> reason = postModelArrayList.get(pos).getReportReason();
                        reason.add(new ReportPostModel(1, t5.getText().toString()));
                        postModelArrayList.get(pos).setReportReason(reason);
                    }
                } else {
                    ArrayList<ReportPostModel> reason = new ArrayList<>();
                    reason.add(new ReportPostModel(1, t5.getText().toString()));
                    postModelArrayList.get(pos).setReportReason(reason);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(pos).getReportReason());
                onWriteBatch.update(reportPost, map);
                onWriteBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(pos);

                    }
                })
                        .addOnFailureListener(e -> {

                        });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

            dialog.dismiss();
        });
        // Same report steps, using the label from t6 and the Other event.
        btn_SomthingElse.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_Other","","");
                WriteBatch onWriteBatch = db.batch();
                DocumentReference reportedPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                onWriteBatch.update(reportedPost, "reported", FieldValue.arrayUnion(postModelArrayList.get(pos).getPost_id()));
                ArrayList<String> reported = app.getUserProfile().getReported();
                reported.add(postModelArrayList.get(pos).getPost_id());
                app.getUserProfile().setReported(reported);

                DocumentReference reportPost = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(pos).getPost_id());
                onWriteBatch.update(reportPost, "reportCount", FieldValue.increment(1));

                boolean notExist = false;
                if (postModelArrayList.get(pos).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(pos).getReportReason().size(); i++) {
                        if (postModelArrayList.get(pos).getReportReason().get(i).getReason().equals(t6.getText().toString())) {
                            postModelArrayList.get(pos).getReportReason().get(i).setCount(postModelArrayList.get(pos).getReportReason().get(i).getCount() + 1);
                            notExist = true;
                            break;
                        }

                    }
                    if (!notExist) {
                        ArrayList<ReportPostModel> reason = postModelArrayList.get(pos).getReportReason();
                        reason.add(new ReportPostModel(1, t6.getText().toString()));
                        postModelArrayList.get(pos).setReportReason(reason);
                    }
                } else {
                    ArrayList<ReportPostModel> reason = new ArrayList<>();
                    reason.add(new ReportPostModel(1, t6.getText().toString()));
                    postModelArrayList.get(pos).setReportReason(reason);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(pos).getReportReason());
                onWriteBatch.update(reportPost, map);
                onWriteBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(pos);

                    }
                })
                        .addOnFailureListener(e -> {

                        });
            } else com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            dialog.dismiss();
        });
    }

    /**
     * Runs after a successful report commit. It checks the local model's reportCount, which the
     * commit did not change: a loaded count of 2 or more copies the whole model into Reported_Post
     * under the post id and calls ReportPost only if that write succeeds; a lower count calls
     * ReportPost at once.
     */
    private void AddPostCollection(int pos) {

        if (postModelArrayList.get(pos).getReportCount() >= 2) {
            db.collection("CommunityData")
                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                    .collection("Reported_Post")
                    .document(postModelArrayList.get(pos).getPost_id())
                    .set(postModelArrayList.get(pos))
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            recyclerOnclick.ReportPost(postModelArrayList.get(pos));
                        }
                    }).addOnFailureListener(e -> {

            });
        } else {
            recyclerOnclick.ReportPost(postModelArrayList.get(pos));
        }
    }

    private FirebaseStorage firebaseStorage;
    private StorageReference storageReference;
    FirebaseAuth mAuth;


    /**
     * Full-screen preview: a horizontal list of data with page snapping, opened at index po. type
     * is passed on to Post_Preview_Adapter.
     */
    private void postImagePreviewDialog(ArrayList<PostPreviewModelClass> data, int po, int type) {

        // type define 1 means just preview image , type define 2 means preview image with lbs and date
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.post_preview_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.CENTER;
        wmlp.windowAnimations = R.style.animation;
        dialog.getWindow().setAttributes(wmlp);
        ConstraintLayout cancel_view = dialog.findViewById(R.id.cancel_view);
        RecyclerView rv_preview = dialog.findViewById(R.id.formPagesRV);
        // Stored in a field, replacing the adapter of any earlier preview.
        postPreviewAdapter = new Post_Preview_Adapter(context, data, type);
        rv_preview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_preview.setAdapter(postPreviewAdapter);
        // recyclerView scrolls to the stored firstVisiblePosition straight away; the posted scroll
        // below runs after that, so po decides the page shown.
        recyclerView(rv_preview);
        Utils.analytics(context, "c_Post_Image_Preview", "", "");

        rv_preview.post(() -> rv_preview.scrollToPosition(po));

        cancel_view.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    Post_Preview_Adapter postPreviewAdapter;

    /**
     * Adds the listener that keeps firstVisiblePosition current and attaches a PagerSnapHelper so
     * each swipe settles on one whole page. Exceptions are swallowed.
     */
    private void recyclerView(RecyclerView rv_preview) {
        try {
            rv_preview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The cast requires the list to use a LinearLayoutManager, which
                        // postImagePreviewDialog sets before this call.
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    } catch (Exception ignored) {
                    }

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            SnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(rv_preview);
            // Scrolls to the page remembered from the previous preview, which can be past the end
            // of a shorter list; the caller's posted scroll then moves to the requested page.
            rv_preview.scrollToPosition(firstVisiblePosition);

        } catch (Exception ignored) {
        }
    }

    /**
     * Adds 5 to enagagementScore and stamps lastInterActionDate in one batch, with no listener on
     * the result. Example: 10 becomes 15.
     */
    private void shareFirebase(int pos) {
        WriteBatch batch = db.batch();
        DocumentReference userRefPost = db.collection("CommunityData")
                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                .collection("Post")
                .document(postModelArrayList.get(pos).getPost_id());
        batch.update(userRefPost, "lastInterActionDate", new Timestamp(new Date()));
        batch.update(userRefPost, "enagagementScore", FieldValue.increment(5));
        batch.commit();
    }

    /**
     * Sends the bitmap as an image stream to the app with the given package name. Any exception
     * from startActivity, such as the package not handling ACTION_SEND, is swallowed.
     */
    private void share_image_to_app(String packageName, Bitmap bitmap) {
        try {
            if (bitmap != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage(packageName);
                intent.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                intent.setType("image/*");
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Yes", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the store page for the package through a market: URI in a new task; failures are
     * swallowed.
     */
    private void open_app_in_playStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves the bitmap as PNG to to-share.png in the app's external Pictures folder and returns
     * its content URI. The same file name is reused, so each share overwrites the last file.
     * Returns null if writing fails with an IOException.
     */
    private Uri shareMethod(Bitmap bitmap) {
        Uri uri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to-share.png");
            FileOutputStream stream = new FileOutputStream(file);
            // Callers pass no null bitmap. The stream is closed even if compress throws.
            try {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                stream.close();
            }
            // The authority is the package name plus ".provider" and must match the FileProvider
            // declared for the app, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException ignored) {
        }
        return uri;
    }

    /**
     * Events the host screen handles. Within this file LikeUserPost and EditPost also get a
     * position, BlockUser receives the blocked author's id, and ScrollToPosition comes from
     * collapsing a long post.
     */
    public interface RecyclerOnclick {
        void ClickUserName(PostModel postModel);
        void ClickFavorite(PostModel postModel);
        void ClickComment(PostModel postModel);
        void LikeUserPost(int pos, PostModel postModel);
        void EditPost(int pos, PostModel postModel);
        void ReportPost(PostModel postModel);
        void BlockUser(String post_user_name);
        void ScrollToPosition(int pos);
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null; the host must pass a non-null list.
        return postModelArrayList.size();
    }

    /**
     * Caches the row's child views once per inflated row, so binds avoid repeated findViewById
     * calls. The fields are read directly by the adapter's bind and dialog methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_profile_pic,iv_profile_pic_group;
        private RelativeLayout rl_comment, rl_image_view;
        private CardView card_image_post;
        private LinearLayout ll_before_after;
        private TextView user_name, follow, followStatus, group_name, post_upload_time, post_text, txt_seemore, txt_b_lbs, txt_before_date, txt_after_date, txt_a_lbs, txt_count_like, txt_count_comment, text_image;
        private ImageView fav_post, post_more, iv_before, iv_after, iv_likedislike, iv_comment, iv_share,iv_postimage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            iv_profile_pic_group = itemView.findViewById(R.id.iv_profile_pic_group);
            user_name = itemView.findViewById(R.id.user_name);
            follow = itemView.findViewById(R.id.follow);
            group_name = itemView.findViewById(R.id.group_name);
            post_upload_time = itemView.findViewById(R.id.post_upload_time);
            post_text = itemView.findViewById(R.id.post_text);
            txt_seemore = itemView.findViewById(R.id.txt_seemore);
            txt_b_lbs = itemView.findViewById(R.id.txt_b_lbs);
            txt_before_date = itemView.findViewById(R.id.txt_before_date);
            txt_after_date = itemView.findViewById(R.id.txt_after_date);
            txt_a_lbs = itemView.findViewById(R.id.txt_a_lbs);
            txt_count_like = itemView.findViewById(R.id.txt_count_like);
            txt_count_comment = itemView.findViewById(R.id.txt_count_comment);
            fav_post = itemView.findViewById(R.id.fav_post);
            post_more = itemView.findViewById(R.id.post_more);
            iv_before = itemView.findViewById(R.id.iv_before);
            iv_after = itemView.findViewById(R.id.iv_after);
            iv_likedislike = itemView.findViewById(R.id.iv_likedislike);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_postimage = itemView.findViewById(R.id.iv_postimage);
            card_image_post = itemView.findViewById(R.id.card_image_post);
            ll_before_after = itemView.findViewById(R.id.ll_before_after);
            rl_comment = itemView.findViewById(R.id.rl_comment);
            text_image = itemView.findViewById(R.id.text_image);
            followStatus = itemView.findViewById(R.id.followStatus);
            rl_image_view = itemView.findViewById(R.id.rl_image_view);
        }
    }
}
