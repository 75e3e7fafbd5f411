/*
 * Binds community posts into rows of a RecyclerView and attaches each row's actions: like,
 * favourite, follow, share, image preview, hashtag links, and an owner or viewer menu.
 * onBindViewHolder fills a row from the PostModel at the bound position. It then installs
 * listeners that read the same list and the user profile held by the App object, and that write to
 * Firestore and Firebase Storage. Several handlers also change that in-memory profile (favs,
 * following, blocked, reported), so later binds and checks see the new state. Actions that need
 * the hosting screen go through the RecyclerOnclick callback, which has to be supplied through
 * ClickIt before rows are tapped.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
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
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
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

public class PostAtProfileInfoAdapter extends RecyclerView.Adapter<PostAtProfileInfoAdapter.ViewHolder> {
    /**
     * The hosting Activity. It is used for resources, dialogs, Glide, starting activities, and,
     * through getApplicationContext, for reaching the App instance.
     */
    Activity context;
    /**
     * Held by reference, not copied. updateList, removeList and the report handlers therefore
     * change the caller's list directly, and every listener looks posts up in it by index.
     */
    ArrayList<PostModel> postModelArrayList;
    /**
     * Stays null until ClickIt is called. The comment, edit, block, report and collapse paths call
     * it without a null check, so ClickIt has to run before those rows are tapped.
     */
    RecyclerOnclick recyclerOnclick;
    /**
     * Replaced with a new adapter each time an image preview dialog opens; only the latest one
     * stays referenced here.
     */
    Post_Preview_Adapter postPreviewAdapter;
    private App mApp;
    /**
     * Reloaded from mApp.getHashtagString() whenever a hashtag span is drawn or tapped. Span
     * colours and taps therefore follow the app's current hashtag list, not one captured at bind
     * time.
     */
    ArrayList<HashTagModel> hashtag;
    /**
     * Read with key "user". The handlers treat "available" as a set-up community profile,
     * "unavailable" as one that still needs ProfileSetupActivity, and null as neither, doing
     * nothing in that case.
     */
    private CommunityPreferences Pref;
    FirebaseFirestore db;
    FirebaseStorage storage;
    StorageReference storageRef;
    FirebaseAuth mAuth;
    /**
     * Shared by all preview dialogs. The scroll listener writes the first visible page, and the
     * next dialog's setup scrolls to that value before its own start page is applied.
     */
    int firstVisiblePosition;
    /**
     * Created in onCreateViewHolder, so it stays null until the first holder has been made.
     */
    private CustomSharedPreference preference;

    /**
     * Gets the Firebase singletons once for all rows. Casting getApplicationContext to App means
     * the adapter only works in an application whose Application class is App; any other throws
     * ClassCastException here.
     */
    @SuppressLint("NewApi")
    public PostAtProfileInfoAdapter(Activity context, ArrayList<PostModel> postModelArrayList) {
        this.context = context;
        this.postModelArrayList = postModelArrayList;
        Pref = new CommunityPreferences(context);

        db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        mAuth = FirebaseAuth.getInstance();

        mApp = (App) context.getApplicationContext();


    }

    /**
     * Applies the stored language before inflating, so strings the row layout resolves during
     * inflation come from that locale. The preference object is rebuilt on each call.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        preference = new CustomSharedPreference(context);
        Utils.setAppLocale(preference.getLanguagekeyvalue("language"), context);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_recycler_view_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Binds in a fixed order: content fields, like icon, click listeners, hashtag spans, the
     * see-more check, the favourite icon, then the follow button. The span step reads the text the
     * content step produced, so moving it earlier would build spans on stale text. Listeners
     * capture the bind-time position, while the comment, like-notification and edit paths read
     * getAbsoluteAdapterPosition at tap time.
     */
    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables", "SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull PostAtProfileInfoAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.post_text.setOnTouchListener(new LinkMovementMethodOverride());

        // Rows are recycled, and a post with hashtags but no text appends to whatever text the
        // view already holds. The previous post's text therefore has to be cleared first.
        holder.post_text.setText("");

        // Placeholder for profile pictures. The share sheet's avatar reuses it.
        Drawable drawablem = ContextCompat.getDrawable(context, R.drawable.ic_user_s);

        // The content block runs only when the list is non-empty, the item is non-null, and the
        // item has a non-empty post type. The like icon and the listeners below read the item
        // without these checks.
        if (postModelArrayList != null && !postModelArrayList.isEmpty()) {
            if (postModelArrayList.get(position) != null) {
                if (postModelArrayList.get(position).getPost_type() != null && !postModelArrayList.get(position).getPost_type().isEmpty()) {


                    // A picture URL shows the circular image and hides the letter avatar. A null
                    // or empty URL does the reverse, and when a user name exists it shows the text
                    // Utils.FirstLater returns for that name.
                    if (postModelArrayList.get(position).getPost_userImage_url() != null && !postModelArrayList.get(position).getPost_userImage_url().isEmpty()) {
                        holder.iv_profile_pic.setVisibility(View.VISIBLE);

                        holder.text_image.setVisibility(View.GONE);

                        Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_userImage_url()).placeholder(drawablem).into(holder.iv_profile_pic);

                    } else {
                        holder.iv_profile_pic.setVisibility(View.GONE);
                        holder.text_image.setVisibility(View.VISIBLE);
                        if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {

                            String FirstLetter = com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName());

                            holder.text_image.setText(FirstLetter);

                        }
                    }


                    // A null or empty name leaves the view's current text in place.
                    if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                        holder.user_name.setText(postModelArrayList.get(position).getPost_userName());
                    }


                    // With body text, each tag follows it as " #tag"; without text, each tag is
                    // written as "#tag ". Example: text "Day 3" with tags [keto, fit] gives "Day 3
                    // #keto #fit". The same tags with no text give "#keto #fit ", and the span
                    // step trims the trailing space. With neither text nor tags, the view is
                    // hidden.
                    if (postModelArrayList.get(position).getPost_text() != null && !postModelArrayList.get(position).getPost_text().isEmpty()) {
                        holder.post_text.setVisibility(View.VISIBLE);
                        holder.post_text.setText(postModelArrayList.get(position).getPost_text());

                        if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                            for (String str : postModelArrayList.get(position).getPost_hashtag()) {
                                holder.post_text.append(" #" + str);
                            }
                        }

                    } else {
                        if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                            holder.post_text.setVisibility(View.VISIBLE);
                            for (String str : postModelArrayList.get(position).getPost_hashtag()) {
                                holder.post_text.append("#" + str + " ");
                            }
                        } else {
                            holder.post_text.setVisibility(View.GONE);
                        }
                    }
                    // A null result from covertTimeToText shows the just-now string; otherwise the
                    // converted text is shown. A null creation date leaves the field's current
                    // text unchanged.
                    if (postModelArrayList.get(position).getPost_creation_date() != null) {


                        String Upload_time = com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context, postModelArrayList.get(position).getPost_creation_date());

                        if (Upload_time == null) {
                            holder.post_upload_time.setText(context.getResources().getString(R.string.just_now));

                        } else {

                            holder.post_upload_time.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context, postModelArrayList.get(position).getPost_creation_date()));

                        }

                    }

                    // The count is the size of the like_counter list of user ids, not a stored
                    // number. Three ids show "3", and a null or empty list shows "0".
                    if (postModelArrayList.get(position).getLike_counter() != null && !postModelArrayList.get(position).getLike_counter().isEmpty()) {
                        holder.txt_count_like.setText(postModelArrayList.get(position).getLike_counter().size() + "");

                    } else {
                        holder.txt_count_like.setText("0");

                    }

                    // Same rule as likes: the number shown is the size of the subcomment list, or
                    // "0" when that list is null or empty.
                    if (postModelArrayList.get(position).getSubcomment() != null && !postModelArrayList.get(position).getSubcomment().isEmpty()) {
                        holder.txt_count_comment.setText(postModelArrayList.get(position).getSubcomment().size() + "");

                    } else {

                        holder.txt_count_comment.setText("0");
                    }

                    // The post is fetched at tap time through getAbsoluteAdapterPosition, so the
                    // host gets the post now at this row even if items moved after binding.
                    holder.rl_comment.setOnClickListener(v -> {

                        Utils.analytics(context, "c_Post_Comment_tap", "", "");


                        recyclerOnclick.ClickComment(postModelArrayList.get(holder.getAbsoluteAdapterPosition()));

                    });



                    // Chosen once per bind by connectivity: empty_img when online, no_internet
                    // when offline. It serves as the placeholder for post images and as the
                    // drawable the offline scale check compares against.
                    Drawable drawable;

                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                        drawable = context.getResources().getDrawable(R.drawable.empty_img);


                    } else {

                        drawable = context.getResources().getDrawable(R.drawable.no_internet);


                    }

                    // Matching uses the lower-cased type, so "BeforeAfter" and "beforeafter" both
                    // take the first case. A type outside the three cases sets neither image
                    // area's visibility.
                    switch (postModelArrayList.get(position).getPost_type().toLowerCase()) {
                        case "beforeafter":

                            // Offline, CENTER_INSIDE keeps the no-internet placeholder whole
                            // instead of cropping it. Online, the photos fill their frames with
                            // CENTER_CROP.
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {


                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {

                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }

                            holder.card_image_post.setVisibility(View.GONE);
                            holder.ll_before_after.setVisibility(View.VISIBLE);

                            if (postModelArrayList.get(position).getPost_before_image_url() != null && !postModelArrayList.get(position).getPost_before_image_url().isEmpty()) {

                                // This listener applies only to this request. Both callbacks
                                // return false, so Glide still places the resource or the
                                // placeholder itself.
                                Glide.with(context.getApplicationContext())
                                        .load(postModelArrayList.get(position).getPost_before_image_url()).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false; // important to return false so the error placeholder can be placed
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                                // Runs when Glide reports the image ready. Offline,
                                                // it compares the view's current drawable with the
                                                // placeholder object chosen for this bind: the same
                                                // object keeps CENTER_INSIDE, anything else gets
                                                // CENTER_CROP. Online the result is always
                                                // CENTER_CROP.
                                                if (!com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                                                    if (holder.iv_before.getDrawable() == drawable) {

                                                        holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    } else {

                                                        holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                                    }
                                                } else {
                                                    holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                                }

                                                return false;
                                            }
                                        }).placeholder(drawable).into(holder.iv_before);
                            }

                            if (postModelArrayList.get(position).getPost_after_image_url() != null && !postModelArrayList.get(position).getPost_after_image_url().isEmpty()) {

                                // Mirrors the before image: the same placeholder and the same
                                // scale-type rule in the listener, applied to iv_after.
                                Glide.with(context.getApplicationContext())
                                        .load(postModelArrayList.get(position).getPost_after_image_url()).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false; // important to return false so the error placeholder can be placed
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                                if (!com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                                                    if (holder.iv_after.getDrawable() == drawable) {

                                                        holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    } else {

                                                        holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                                    }
                                                } else {
                                                    holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                                }

                                                return false;
                                            }
                                        }).placeholder(drawable).into(holder.iv_after);
                            }

                            // Dates and weights are set only when present. A missing one leaves
                            // whatever text the recycled view already had.
                            if (postModelArrayList.get(position).getPost_before_date() != null && !postModelArrayList.get(position).getPost_before_date().isEmpty()) {

                                holder.txt_before_date.setText(postModelArrayList.get(position).getPost_before_date());
                            }
                            if (postModelArrayList.get(position).getPost_after_date() != null && !postModelArrayList.get(position).getPost_after_date().isEmpty()) {

                                holder.txt_after_date.setText(postModelArrayList.get(position).getPost_after_date());
                            }
                            if (postModelArrayList.get(position).getPost_before_lbs() != null && !postModelArrayList.get(position).getPost_before_lbs().isEmpty()) {

                                // The weight is the stored value, a space, then the post's weight
                                // unit; for example "72" and "kg" give "72 kg". Java string
                                // concatenation prints a null unit as "null".
                                holder.txt_b_lbs.setText(postModelArrayList.get(position).getPost_before_lbs() + " " + postModelArrayList.get(position).getWeight_unit());

                            }
                            if (postModelArrayList.get(position).getPost_after_lbs() != null && !postModelArrayList.get(position).getPost_after_lbs().isEmpty()) {

                                holder.txt_a_lbs.setText(postModelArrayList.get(position).getPost_after_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                            }
                            break;
                        // Text posts show neither the image card nor the before/after row.
                        case "text":

                            holder.card_image_post.setVisibility(View.GONE);
                            holder.ll_before_after.setVisibility(View.GONE);
                            break;
                        // The image card is shown even when the URL is missing; in that case only
                        // the ImageView inside it is hidden.
                        case "s_image":
                            holder.card_image_post.setVisibility(View.VISIBLE);
                            holder.ll_before_after.setVisibility(View.GONE);

                            if (postModelArrayList.get(position).getPost_image_url() != null && !postModelArrayList.get(position).getPost_image_url().isEmpty()) {
                                holder.iv_postimage.setVisibility(View.VISIBLE);
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_image_url()).placeholder(drawable).into(holder.iv_postimage);

                            } else {
                                holder.iv_postimage.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }
        }


        // The icon reflects whether like_counter holds the id UtilsString.getUser returns. A null
        // list leaves the icon as the recycled row had it.
        if (postModelArrayList.get(position).getLike_counter() != null) {

            if (postModelArrayList.get(position).getLike_counter().contains(UtilsString.getUser(context))) {

                Glide.with(context.getApplicationContext())
                        .load(context.getResources().getDrawable(R.drawable.ic_like_fill))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.iv_likedislike);

            } else {
                Glide.with(context.getApplicationContext())
                        .load(context.getResources().getDrawable(R.drawable.ic_like))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(holder.iv_likedislike);

            }

        }

        // post_more is made unclickable while a menu is open, so a second tap can't open another.
        // The menus' cancel, dismiss and close handlers turn it back on. Offline taps only show
        // the no-connection message and leave the button clickable.
        holder.post_more.setOnClickListener(view -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                holder.post_more.setClickable(false);


                Utils.analytics(context, "c_Post_Menu_tap", "", "");


                // Posts whose author id equals the signed-in user's uid get the edit/delete menu;
                // all others get the follow, report and block menu. getCurrentUser is assumed
                // non-null here.
                if (postModelArrayList.get(position).getPost_userId().equals(mAuth.getCurrentUser().getUid())) {


                    Dialog_EDC(position, holder);


                } else {

                    DialogUnfollow(position, holder);


                }


            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);

            }


        });

        // Whether the post is liked is decided from the local like_counter list at tap time. The
        // handler changes neither that list nor the icon or count. The row shows the new state
        // only once the post object is replaced, for example through updateList.
        holder.iv_likedislike.setOnClickListener(view -> {


            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {


                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);

                if (postModelArrayList.get(position).getLike_counter() != null && postModelArrayList.get(position).getLike_counter().contains(UtilsString.getUser(context))) {


                    // The three updates share one batch, so the id removal, the score change and
                    // the new timestamp are applied together or not at all. Example: an
                    // enagagementScore of 10 drops to 8. The completion result isn't examined.
                    WriteBatch writeBatch = db.batch();

                    DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                    writeBatch.update(refPost, "like_counter", FieldValue.arrayRemove(UtilsString.getUser(context)));
                    writeBatch.update(refPost, "enagagementScore", FieldValue.increment(-2));
                    writeBatch.update(refPost, "lastInterActionDate", new Timestamp(new Date()));


                    writeBatch.commit().addOnCompleteListener(task -> {
                    });


                } else {

                    Utils.analytics(context, "c_Post_Like_tap", "", "");


                    // A like notification is sent only when a user is signed in and that user
                    // isn't the post's author.
                    if (mAuth.getUid() != null && !mAuth.getUid().equals(postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_userId())) {

                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_Like_Ntf(context, postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_id(), postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_userId());

                    }

                    // arrayUnion adds the id only if it isn't already present, so a repeated like
                    // keeps one entry. The increment still adds 2 each time a batch commits.
                    WriteBatch writeBatch = db.batch();
                    DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                    writeBatch.update(refPost, "like_counter", FieldValue.arrayUnion(UtilsString.getUser(context)));
                    writeBatch.update(refPost, "enagagementScore", FieldValue.increment(2));
                    writeBatch.update(refPost, "lastInterActionDate", new Timestamp(new Date()));


                    writeBatch.commit().addOnCompleteListener(task -> {
                    });


                }


            } else {


                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });

        // A one-page preview: the list holds only the post image, it opens at index 0, and 1 is
        // passed as the preview adapter's third argument.
        holder.card_image_post.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {


                ArrayList<PostPreviewModelClass> previewModelClass = new ArrayList<>();
                PostPreviewModelClass model = new PostPreviewModelClass();
                model.setUrl(postModelArrayList.get(position).getPost_image_url());
                previewModelClass.add(model);
                postImagePreviewDialog(previewModelClass, 0, 1);

            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });
        // Both before and after taps build the same two pages, before then after, each with its
        // label, weight and unit. Tapping the before image opens at page 0, and tapping the after
        // image opens at page 1. The value 2 goes to the preview adapter.
        holder.iv_before.setOnClickListener(view -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                ArrayList<PostPreviewModelClass> previewModelClass = new ArrayList<>();
                previewModelClass.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_before_image_url(), "Before", postModelArrayList.get(position).getPost_before_lbs(), postModelArrayList.get(position).getWeight_unit()));
                previewModelClass.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_after_image_url(), "After", postModelArrayList.get(position).getPost_after_lbs(), postModelArrayList.get(position).getWeight_unit()));
                postImagePreviewDialog(previewModelClass, 0, 2);

            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });
        holder.iv_after.setOnClickListener(view -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                ArrayList<PostPreviewModelClass> previewModelClass = new ArrayList<>();
                previewModelClass.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_before_image_url(), "Before", postModelArrayList.get(position).getPost_before_lbs(), postModelArrayList.get(position).getWeight_unit()));
                previewModelClass.add(new PostPreviewModelClass(postModelArrayList.get(position).getPost_after_image_url(), "After", postModelArrayList.get(position).getPost_after_lbs(), postModelArrayList.get(position).getWeight_unit()));
                postImagePreviewDialog(previewModelClass, 1, 2);

            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });

        // Builds a copy of the post inside a bottom sheet. Each share target then captures
        // share_layout_view as a bitmap, so what gets shared is the rendered sheet, not the post's
        // original image files.
        holder.iv_share.setOnClickListener(view -> {


            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {


                BottomSheetDialog shareDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialog);
                shareDialog.setDismissWithAnimation(true);
                shareDialog.setContentView(R.layout.share_post_layout);


                // findViewById on the dialog returns null for any id missing from
                // share_post_layout. Of these views, only the avatar is null-checked before use.
                ImageView profile_picc = shareDialog.findViewById(R.id.profile_pic);
                ImageView iv_before_ = shareDialog.findViewById(R.id.iv_before);
                ImageView iv_after_ = shareDialog.findViewById(R.id.iv_after);
                ImageView iv_postimagee = shareDialog.findViewById(R.id.iv_postimage);
                TextView post_profile_namee = shareDialog.findViewById(R.id.post_profile_name);
                TextView post_textt = shareDialog.findViewById(R.id.post_text);
                TextView txt_before_datee = shareDialog.findViewById(R.id.txt_before_date);
                TextView txt_after_datee = shareDialog.findViewById(R.id.txt_after_date);
                TextView txt_b_lbss = shareDialog.findViewById(R.id.txt_b_lbs);
                TextView txt_a_lbss = shareDialog.findViewById(R.id.txt_a_lbs);
                TextView text_imagee = shareDialog.findViewById(R.id.text_image);
                CardView card_image_postt = shareDialog.findViewById(R.id.card_image_post);
                CardView post_card_beforeafterr = shareDialog.findViewById(R.id.card_beforeafter_post);
                ImageView share_instaa = shareDialog.findViewById(R.id.share_insta);
                ImageView share_fbb = shareDialog.findViewById(R.id.share_fb);
                ImageView share_msgg = shareDialog.findViewById(R.id.share_msg);
                ImageView share_others = shareDialog.findViewById(R.id.share_others);
                MaterialCardView share_layoutt = shareDialog.findViewById(R.id.share_layout_view);
                LinearLayout ll_before_afterr = shareDialog.findViewById(R.id.ll_before_after);


                Utils.analytics(context, "c_Post_Share_tap", "", "");


                // A null or empty user image URL falls back to the first letter of the user name.
                if (postModelArrayList.get(position).getPost_userImage_url() != null && !postModelArrayList.get(position).getPost_userImage_url().isEmpty() && profile_picc != null) {

                    text_imagee.setVisibility(View.GONE);


                    Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_userImage_url()).placeholder(drawablem).into(profile_picc);


                } else {
                    text_imagee.setVisibility(View.VISIBLE);
                    String FirstLetter = com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName());
                    text_imagee.setText(FirstLetter);

                }

                // The share copy follows the row's rules for name, text and hashtag joining, but
                // it gets no clickable spans.
                if (postModelArrayList.get(position).getPost_userName() != null && !postModelArrayList.get(position).getPost_userName().isEmpty()) {
                    post_profile_namee.setText(postModelArrayList.get(position).getPost_userName());
                }

                if (postModelArrayList.get(position).getPost_text() != null && !postModelArrayList.get(position).getPost_text().isEmpty()) {
                    post_textt.setText(postModelArrayList.get(position).getPost_text());


                    if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                        for (String str : postModelArrayList.get(position).getPost_hashtag()) {
                            post_textt.append(" #" + str);
                        }
                    }

                } else {
                    if (postModelArrayList.get(position).getPost_hashtag() != null && !postModelArrayList.get(position).getPost_hashtag().isEmpty()) {

                        for (String str : postModelArrayList.get(position).getPost_hashtag()) {
                            post_textt.append("#" + str + " ");
                        }

                    }

                }

                // Beforeafter shows the before/after card. Text hides the image row and restyles
                // the text to 12sp, at most 14 lines, in a custom font. S_image shows the image
                // card. Images here load without placeholders or listeners.
                switch (postModelArrayList.get(position).getPost_type().toLowerCase()) {
                    case "beforeafter":

                        post_card_beforeafterr.setVisibility(View.VISIBLE);

                        if (postModelArrayList.get(position).getPost_before_image_url() != null && !postModelArrayList.get(position).getPost_before_image_url().isEmpty()) {

                            Glide.with(context).load(postModelArrayList.get(position).getPost_before_image_url()).into(iv_before_);
                        }


                        if (postModelArrayList.get(position).getPost_after_image_url() != null && !postModelArrayList.get(position).getPost_after_image_url().isEmpty()) {

                            Glide.with(context).load(postModelArrayList.get(position).getPost_after_image_url()).into(iv_after_);
                        }
                        if (postModelArrayList.get(position).getPost_before_date() != null && !postModelArrayList.get(position).getPost_before_date().isEmpty()) {

                            txt_before_datee.setText(postModelArrayList.get(position).getPost_before_date());
                        }
                        if (postModelArrayList.get(position).getPost_after_date() != null && !postModelArrayList.get(position).getPost_after_date().isEmpty()) {

                            txt_after_datee.setText(postModelArrayList.get(position).getPost_after_date());
                        }
                        if (postModelArrayList.get(position).getPost_before_lbs() != null && !postModelArrayList.get(position).getPost_before_lbs().isEmpty()) {

                            txt_b_lbss.setText(postModelArrayList.get(position).getPost_before_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                        }
                        if (postModelArrayList.get(position).getPost_after_lbs() != null && !postModelArrayList.get(position).getPost_after_lbs().isEmpty()) {

                            txt_a_lbss.setText(postModelArrayList.get(position).getPost_after_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                        }
                        break;
                    case "text":
                        ll_before_afterr.setVisibility(View.GONE);
                        post_textt.setTextSize(12);
                        post_textt.setMaxLines(14);
                        post_textt.setTypeface(ResourcesCompat.getFont(context, R.font.gothammedium));


                        break;
                    case "s_image":
                        card_image_postt.setVisibility(View.VISIBLE);

                        if (postModelArrayList.get(position).getPost_image_url() != null && !postModelArrayList.get(position).getPost_image_url().isEmpty()) {

                            Glide.with(context).load(postModelArrayList.get(position).getPost_image_url()).into(iv_postimagee);

                        }

                        break;


                }


                // The share is counted with shareFirebase before the install check, so it is
                // recorded even when the user is sent to the store instead.
                share_instaa.setOnClickListener(v -> {

                    Utils.analytics(context, "c_Post_Share_Instagram", "", "");

                    shareFirebase(position);

                    // When the target package isn't installed, its store page opens instead of a
                    // share.
                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.instagram.android", context)) {

                        Bitmap bitmap = null;
                        try {


                            // The copy is taken while caching is on. getDrawingCache can return
                            // null; then createBitmap throws, the catch swallows the exception,
                            // and bitmap stays null.
                            share_layoutt.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(share_layoutt.getDrawingCache());
                            share_layoutt.setDrawingCacheEnabled(false);
                        } catch (Exception e) {
                        }


                        // A null bitmap makes share_image_to_app show a toast instead of starting
                        // a share.
                        share_image_to_app("com.instagram.android", bitmap);


                    } else {


                        open_app_in_playStore("com.instagram.android");
                    }


                });

                // Same flow as the previous target, for a different package: count the share, then
                // either capture and send to the installed package or open its store page.
                share_fbb.setOnClickListener(v -> {

                    Utils.analytics(context, "c_Post_Share_Facebook", "", "");


                    shareFirebase(position);

                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.facebook.katana", context)) {
                        Bitmap bitmap = null;
                        try {


                            share_layoutt.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(share_layoutt.getDrawingCache());
                            share_layoutt.setDrawingCacheEnabled(false);
                        } catch (Exception e) {
                        }
                        share_image_to_app("com.facebook.katana", bitmap);


                    } else {


                        open_app_in_playStore("com.facebook.katana");
                    }


                });
                // Same flow again for this package, except that this path logs no analytics event.
                share_msgg.setOnClickListener(v -> {

                    shareFirebase(position);

                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.google.android.apps.messaging", context)) {
                        Bitmap bitmap = null;
                        try {


                            share_layoutt.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(share_layoutt.getDrawingCache());
                            share_layoutt.setDrawingCacheEnabled(false);
                        } catch (Exception e) {
                        }
                        share_image_to_app("com.google.android.apps.messaging", bitmap);


                    } else {


                        open_app_in_playStore("com.google.android.apps.messaging");
                    }

                });


                // Sends through the system chooser, so any app that accepts images can receive it
                // and no install check is needed. A failed capture ends the handler, but only
                // after the share has already been counted.
                share_others.setOnClickListener(v -> {

                    Utils.analytics(context, "c_Post_Share_Other", "", "");


                    shareFirebase(position);
                    Bitmap bitmap = null;

                    try {

                        share_layoutt.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(share_layoutt.getDrawingCache());
                        share_layoutt.setDrawingCacheEnabled(false);
                    } catch (Exception e) {
                    }
                    if (bitmap == null) return;


                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/*");


                    // shareMethod writes the bitmap to a file and returns a content URI, or null
                    // if writing failed. The read-permission flag lets the receiving app open that
                    // URI.
                    i.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(i, "QR Scanner"));


                });

                shareDialog.show();

            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });


        // Spans are built from the trimmed text already placed in the view, which by now holds the
        // post text plus the appended hashtags.
        String str = holder.post_text.getText().toString().trim();

        if (!str.equals("")) {

            SpannableString spannableString = new SpannableString(str);


            // The pattern allows spaces between # and the word, so "# keto" matches with group
            // "keto". Java's \w covers only ASCII letters, digits and underscore, so "#café"
            // yields "caf". Each span covers the whole match, hash included.
            Pattern pattern = Pattern.compile("#\\s*(\\w+)");
            Matcher matcher = pattern.matcher(str);

            while (matcher.find()) {

                String city = matcher.group(1);
                spannableString.setSpan(new ClickableSpan() {

                    // Opens CategoriesActivity only if the tapped word equals, case-sensitively,
                    // the name of a hashtag in the app list. Unknown tags give only the haptic
                    // feedback.
                    @Override
                    public void onClick(@NonNull View widget) {

                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);

                        hashtag = mApp.getHashtagString();

                        for (HashTagModel model : hashtag) {

                            if (model.getHastag_name().equals(city)) {


                                Utils.analytics(context, "c_Post_Hashtag_tap", "", "");


                                Intent intent = new Intent(context, CategoriesActivity.class);
                                intent.putExtra("Categories", city);
                                context.startActivity(intent);

                            }
                        }

                    }

                    // Known tags are drawn in the theme colour and others in light grey, both
                    // without underline. The loop stops at the first match. With an empty hashtag
                    // list nothing is set after the super call, so the default link style remains.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {

                        super.updateDrawState(ds);

                        hashtag = mApp.getHashtagString();

                        for (HashTagModel model : hashtag) {

                            if (model.getHastag_name().equals(city)) {

                                ds.setUnderlineText(false);
                                ds.setColor(context.getResources().getColor(R.color.theme_color));
                                break;

                            } else {

                                ds.setUnderlineText(false);
                                ds.setColor(context.getResources().getColor(R.color.colorlightgray));

                            }

                        }

                    }


                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }


            // Replacing the plain text with the spannable one and setting LinkMovementMethod is
            // what lets the spans receive taps.
            holder.post_text.setText(spannableString);
            holder.post_text.setMovementMethod(LinkMovementMethod.getInstance());

        }


        // The limit is lifted before measuring because a recycled row may still be capped at three
        // lines. post runs the check after layout, so getLineCount reflects the new text. Example:
        // a five-line post is cut to three lines with an ellipsis and shows see-more, while a
        // two-line post hides it.
        holder.post_text.setMaxLines(Integer.MAX_VALUE);
        holder.post_text.post(() -> {


            if (holder.post_text.getLineCount() > 3) {

                holder.post_text.setMaxLines(3);
                holder.post_text.setEllipsize(TextUtils.TruncateAt.END);
                holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                holder.txt_seemore.setVisibility(View.VISIBLE);

            } else {
                holder.txt_seemore.setVisibility(View.GONE);
            }

        });


        // The state is read from the button's own label. When it equals the see-more string, the
        // text expands; any other label collapses it.
        holder.txt_seemore.setOnClickListener(v -> {

            String seemoreText = holder.txt_seemore.getText().toString().trim();
            if (seemoreText.equals(context.getResources().getString(R.string.see_more_).trim())) {

                // The endsWith check keeps repeated expands from adding more than one trailing
                // newline.
                if (!holder.post_text.getText().toString().endsWith("\n")) {
                    holder.post_text.append("\n");
                }

                holder.post_text.setMaxLines(Integer.MAX_VALUE);
                holder.txt_seemore.setText(context.getResources().getString(R.string.see_less));


            } else {

                // Collapsing rebuilds the text from str, the trimmed text captured at bind time,
                // which also drops the newline added on expand.
                holder.post_text.setText("");

                // An empty str leaves the text cleared. Otherwise the spans are rebuilt with the
                // same pattern, tap handling and colours used at bind time.
                if (!str.equals("")) {

                    SpannableString spannableString = new SpannableString(str);


                    Pattern pattern = Pattern.compile("#\\s*(\\w+)");
                    Matcher matcher = pattern.matcher(str);

                    while (matcher.find()) {

                        String city = matcher.group(1);
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(@NonNull View widget) {

                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);

                                hashtag = mApp.getHashtagString();

                                for (HashTagModel model : hashtag) {

                                    if (model.getHastag_name().equals(city)) {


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

                                hashtag = mApp.getHashtagString();

                                for (HashTagModel model : hashtag) {

                                    if (model.getHastag_name().equals(city)) {

                                        ds.setUnderlineText(false);
                                        ds.setColor(context.getResources().getColor(R.color.theme_color));
                                        break;

                                    } else {

                                        ds.setUnderlineText(false);
                                        ds.setColor(context.getResources().getColor(R.color.colorlightgray));

                                    }

                                }

                            }


                        }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }


                    holder.post_text.setText(spannableString);
                    holder.post_text.setMovementMethod(LinkMovementMethod.getInstance());

                }


                // The ellipsize setting from the first measurement is still in place, so three
                // lines again end with an ellipsis.
                holder.post_text.setMaxLines(3);
                holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));

                // The host scrolls back to the row, using the row's position at tap time.
                recyclerOnclick.ScrollToPosition(holder.getAbsoluteAdapterPosition());

            }

        });


        // The favourite state comes from the post ids in the shared profile's favs list, not from
        // the post itself.
        if (mApp.getUserProfile().getFavs().contains(postModelArrayList.get(position).getPost_id())) {
            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));

        } else {
            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));

        }
        // The button is disabled while the write runs. The complete listener fires on success and
        // on failure, so it re-enables the button either way. The local favs list and the icon
        // change only on success.
        holder.fav_post.setOnClickListener(v -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                holder.fav_post.setClickable(false);

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);


                if (Pref.getkeyvalue("user") != null) {

                    if (Pref.getkeyvalue("user").equals("available")) {


                        // Favourites are stored on the current user's CommunityUserInfo document,
                        // in the favs array of post ids.
                        DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));

                        if (mApp.getUserProfile().getFavs().contains(postModelArrayList.get(position).getPost_id())) {

                            refPost.update("favs", FieldValue.arrayRemove(postModelArrayList.get(position).getPost_id())).addOnCompleteListener(task -> {

                                if (task.isSuccessful()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // removeIf exists only from API 24, so on older versions
                                        // the icon switches to empty while the local list keeps
                                        // the id. The predicate removes any entry whose text
                                        // contains the post id, not only an exact match.
                                        mApp.getUserProfile().getFavs().removeIf(value -> value.contains(postModelArrayList.get(position).getPost_id()));
                                    }

                                    holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));
                                }
                                holder.fav_post.setClickable(true);


                            }).addOnFailureListener(e -> {

                            });


                        } else {


                            Utils.analytics(context, "c_Post_Favourite_tap", "", "");


                            refPost.update("favs", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id())).addOnCompleteListener(task -> {

                                if (task.isSuccessful()) {
                                    // The id is appended locally only after the remote arrayUnion
                                    // has succeeded.
                                    mApp.getUserProfile().getFavs().add(postModelArrayList.get(position).getPost_id());

                                    holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));
                                }
                                holder.fav_post.setClickable(true);

                            }).addOnFailureListener(e -> {

                            });


                        }

                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {

                        // A user without a profile goes to ProfileSetupActivity, and nothing is
                        // written.
                        holder.fav_post.setClickable(true);


                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }


                } else {

                    // With no stored value, the tap ends without any write.
                    holder.fav_post.setClickable(true);


                }
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });


        // The button shows only for authors the user neither follows nor is. Example: with
        // following ids [a, b], a post by c shows it, while a post by a, or by the user, hides it.
        ArrayList<String> ids = new ArrayList<>();
        for (FollowingModel model : mApp.getUserProfile().getFollowing()) {
            ids.add(model.getFollowing_userid());

        }

        if (!ids.contains(postModelArrayList.get(position).getPost_userId()) && !postModelArrayList.get(position).getPost_userId().equals(mAuth.getUid())) {

            holder.followStatus.setVisibility(View.VISIBLE);

        } else {

            holder.followStatus.setVisibility(View.GONE);


        }


        // This flow matches the viewer menu's follow branch, except that there's no dialog to
        // close.
        holder.followStatus.setOnClickListener(v -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                if (Pref.getkeyvalue("user") != null) {

                    if (Pref.getkeyvalue("user").equals("available")) {


                        Utils.analytics(context, "c_Post_User_Follow", "", "");


                        holder.followStatus.setClickable(false);

                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);

                        Timestamp timestamp = new Timestamp(new Date());

                        Map<String, Object> following = new HashMap<>();
                        following.put("following_datetime", timestamp);
                        // The entry is built from fixed fields because unfollowing removes it with
                        // arrayRemove, which matches only an element equal in every field. The
                        // empty image URL is part of that match.
                        following.put("following_userImage_url", "");
                        following.put("following_userName", postModelArrayList.get(position).getPost_userName());
                        following.put("following_userid", postModelArrayList.get(position).getPost_userId());

                        Map<String, Object> followers = new HashMap<>();
                        // Both entries share one Timestamp. Unfollow rebuilds the followers entry
                        // from the following entry's datetime, so sharing it keeps the two
                        // removable.
                        followers.put("followers_datetime", following.get("following_datetime"));
                        followers.put("followers_userImage_url", "");
                        followers.put("followers_userName", mApp.getUserProfile().getUser_name());
                        followers.put("followers_userid", mAuth.getCurrentUser().getUid());

                        // The follower's list is written first. The followed user's list is
                        // written only after that write succeeds. Neither write is undone if the
                        // other fails.
                        db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mAuth.getCurrentUser().getUid()).update("following", FieldValue.arrayUnion(following)).addOnCompleteListener(task -> {
                            // A failed first write hides the progress bar and stops; the failure
                            // listener re-enables the button.
                            if (!task.isSuccessful()) {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                return;
                            }

                            db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(postModelArrayList.get(position).getPost_userId()).update("followers", FieldValue.arrayUnion(followers)).addOnCompleteListener(task1 -> {
                                // The notification is sent only if the second write succeeded. The
                                // button is hidden and the following list updated whatever that
                                // write's result.
                                if (task1.isSuccessful()) {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, following.get("following_userid").toString());
                                }

                                holder.followStatus.setVisibility(View.GONE);

                                ArrayList<FollowingModel> model2 = mApp.getUserProfile().getFollowing();

                                model2.add(new FollowingModel(timestamp, "", following.get("following_userName").toString(), following.get("following_userid").toString()));
                                mApp.getUserProfile().setFollowing(model2);

                                // A full refresh rebinds every row, so other posts by the same
                                // author lose their follow button too.
                                notifyDataSetChanged();


                                holder.followStatus.setClickable(true);
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                            }).addOnFailureListener(e -> holder.followStatus.setClickable(true));
                        }).addOnFailureListener(e -> holder.followStatus.setClickable(true));


                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {


                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }
                }
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
        });


    }

    private void open_app_in_playStore(String packagename) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packagename));
            context.startActivity(intent);
        } catch (Exception ignored) {

        }

    }

    /**
     * Sends the image straight to the given package with ACTION_SEND. A null bitmap shows a toast
     * instead. Any exception from startActivity, such as no matching activity, is swallowed.
     */
    private void share_image_to_app(String package_name, Bitmap bitmap) {


        try {
            if (bitmap != null) {
                Intent sendForInstagramIntent = new Intent();
                sendForInstagramIntent.setAction(Intent.ACTION_SEND);

                sendForInstagramIntent.setPackage(package_name);
                sendForInstagramIntent.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                sendForInstagramIntent.setType("image/*");
                context.startActivity(sendForInstagramIntent);

            } else {

                Toast.makeText(context, "Yes", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ignored) {


        }

    }

    /**
     * Writes the bitmap as a PNG to the app's external Pictures directory under one fixed name, so
     * each share overwrites the previous file. It then turns the file into a content URI whose
     * authority is the package name plus ".provider", which has to match the app's declared
     * FileProvider. An IOException yields null. PNG is lossless, so the quality argument has no
     * effect.
     */
    private Uri shareMethod(Bitmap bitmap) {
        Uri uri1 = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to-share.png");

            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            uri1 = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException e) {
        }
        return uri1;
    }

    /**
     * Counts a share by adding 5 to the engagement score and setting a new interaction date, both
     * in one batch. Nothing observes the commit's result.
     */
    private void shareFirebase(int position) {

        WriteBatch writeBatch = db.batch();
        DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
        writeBatch.update(refPost, "lastInterActionDate", new Timestamp(new Date()));
        writeBatch.update(refPost, "enagagementScore", FieldValue.increment(5));
        writeBatch.commit();
    }

    /**
     * Opens a full-screen dialog holding a horizontal list of pages. position is the page to open
     * at; after_image is only passed on to Post_Preview_Adapter.
     */
    private void postImagePreviewDialog(ArrayList<PostPreviewModelClass> pstPrwArrayList, int position, int after_image) {


        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.post_preview_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.animation;
        dialog.getWindow().setAttributes(lp);

        ConstraintLayout cancel_view = dialog.findViewById(R.id.cancel_view);
        RecyclerView rv_full_image = dialog.findViewById(R.id.formPagesRV);
        postPreviewAdapter = new Post_Preview_Adapter(context, pstPrwArrayList, after_image);
        rv_full_image.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        rv_full_image.setAdapter(postPreviewAdapter);


        // The helper attaches scroll tracking and snapping, then scrolls to the page last seen in
        // an earlier dialog.
        recyclerView(rv_full_image);

        Utils.analytics(context, "c_Post_Image_Preview", "", "");

        // Posted so it runs after the helper's scroll and after layout; this call sets the final
        // starting page.
        rv_full_image.post(() -> rv_full_image.scrollToPosition(position));

        cancel_view.setOnClickListener(v -> {

            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * The listener records the first visible page in the shared field as the user swipes.
     * PagerSnapHelper makes each fling settle on a single page. Any exception during setup is
     * swallowed.
     */
    private void recyclerView(RecyclerView rv_full_image) {


        try {

            rv_full_image.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                        // The cast assumes a LinearLayoutManager; any failure is caught, and the
                        // field keeps its previous value.
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();


                    } catch (Exception ex) {
                    }

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv_full_image);


            // Uses the value left by the previous dialog, or 0 before any dialog has scrolled. The
            // posted scroll in postImagePreviewDialog then replaces it.
            rv_full_image.scrollToPosition(firstVisiblePosition);

        } catch (Exception ignored) {

        }

    }


    /**
     * Menu for the user's own post. The PostModel is captured when the menu opens, so delete acts
     * on that post even if rows shift later, while edit reads the row's current position.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    private void Dialog_EDC(int position, PostAtProfileInfoAdapter.ViewHolder holder) {
        PostModel menuPost = postModelArrayList.get(position);


        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.edit_delete_close_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(lp);
        // The dialog is shown before its listeners are attached. A cancel fires both the cancel
        // and the dismiss listener, and the dismiss listener re-enables post_more on each
        // dismissal.
        dialog.show();

        dialog.setOnCancelListener(dialog1 -> {

            Utils.analytics(context, "c_Post_Menu_Close", "", "");


            holder.post_more.setClickable(true);

        });
        dialog.setOnDismissListener(dialog1 -> holder.post_more.setClickable(true));

        RelativeLayout edit_post = dialog.findViewById(R.id.layout_edit);

        RelativeLayout del_post = dialog.findViewById(R.id.layout_Delete);
        RelativeLayout close = dialog.findViewById(R.id.layout_Close);


        // The menu closes only when online; offline it stays open and shows the no-connection
        // message.
        edit_post.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                Utils.analytics(context, "c_Post_Menu_Edit", "", "");


                recyclerOnclick.EditPost(holder.getAbsoluteAdapterPosition(), postModelArrayList.get(holder.getAbsoluteAdapterPosition()));
                dialog.dismiss();
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });

        // The menu closes before the confirmation appears, and only the positive button deletes
        // anything.
        del_post.setOnClickListener(view -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                dialog.dismiss();
                Utils.analytics(context, "c_Post_Menu_Delete", "", "");


                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme);

                builder.setMessage(context.getResources().getString(R.string.are_you_sure_you_want_to_delete_this_post));

                builder.setPositiveButton(context.getResources().getString(R.string.yes), (dialog12, which) -> {

                    Utils.analytics(context, "c_Post_Menu_Delete_Yes", "", "");


                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);

                    // The id and type are read from the post the menu was opened for, not
                    // the row's current adapter position.
                    String postId = menuPost.getPost_id();

                    String postType = menuPost.getPost_type().toLowerCase();

                    // The Storage image is deleted without waiting, in parallel with the document
                    // delete, and its result isn't checked. Only the document delete drives the
                    // progress bar and the deleted-id list.
                    if (postType.equals("s_image")) {
                        try {

                            // The Storage path is built from the post id as "images/post/<id>".
                            storageRef.child("images/post/" + menuPost.getPost_id()).delete().addOnCompleteListener(task -> {
                            }).addOnFailureListener(exception -> {
                            });


                            db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(menuPost.getPost_id()).delete().addOnCompleteListener(task -> {

                                if (task.isSuccessful()) {


                                    // The id is recorded once in the app's deleted-post list,
                                    // which keeps it free of duplicates. The progress bar is
                                    // hidden here on success, and in the failure listener otherwise.
                                    if (!mApp.getDeletedPostId().contains(postId))
                                        mApp.getDeletedPostId().add(postId);
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();


                                }

                            }).addOnFailureListener(exception -> {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            });

                        } catch (Exception ignored) {


                        }

                    } else if (postType.equals("beforeafter")) {

                        // Deletions are chained: before image, then after image, then the
                        // document. If either image delete fails, the later steps don't run, the
                        // progress bar hides and the error is shown. getReferenceFromUrl throws
                        // IllegalArgumentException for a URL that isn't a Storage URL, and this
                        // path doesn't catch that exception.
                        StorageReference referenceProfilePicBefore = storage.getReferenceFromUrl(menuPost.getPost_before_image_url());
                        referenceProfilePicBefore.delete().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {

                                StorageReference referenceProfilePicAfter = storage.getReferenceFromUrl(menuPost.getPost_after_image_url());
                                referenceProfilePicAfter.delete().addOnCompleteListener(task1 -> {
                                    if (task1.isSuccessful()) {

                                        db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(menuPost.getPost_id()).delete().addOnCompleteListener(task2 -> {

                                            if (task2.isSuccessful()) {

                                                if (!mApp.getDeletedPostId().contains(postId))
                                                    mApp.getDeletedPostId().add(postId);

                                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                                            }

                                        }).addOnFailureListener(exception -> {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        });


                                    }
                                }).addOnFailureListener(exception -> {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                    Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                });

                            }
                        }).addOnFailureListener(exception -> {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        });
                    } else if (postType.equals("text")) {


                        // Text posts have no files, so only the document is deleted.
                        db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(menuPost.getPost_id()).delete().addOnCompleteListener(task -> {

                            if (task.isSuccessful()) {


                                if (!mApp.getDeletedPostId().contains(postId))
                                    mApp.getDeletedPostId().add(postId);

                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();


                            }

                        }).addOnFailureListener(exception -> {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        });


                    }

                });
                // Declining only logs an event; the builder closes the dialog on its own.
                builder.setNegativeButton(context.getResources().getString(R.string.no), (dialog1, which) -> {

                    Utils.analytics(context, "c_Post_Menu_Delete_No", "", "");


                });


                builder.show();


            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }


        });

        // Dismissing here triggers the dismiss listener, which re-enables post_more.
        close.setOnClickListener(v -> {

            Utils.analytics(context, "c_Post_Menu_Close", "", "");


            dialog.dismiss();

        });

    }

    /**
     * Menu for someone else's post, offering follow or unfollow, report, block and close. It has
     * only a cancel listener, so each path that dismisses the dialog re-enables post_more itself.
     */
    @SuppressLint({"ResourceType", "SetTextI18n", "UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    private void DialogUnfollow(int position, PostAtProfileInfoAdapter.ViewHolder holder) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.unfollow_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        dialog.setOnCancelListener(dialog1 -> {


            Utils.analytics(context, "c_Post_Menu_Close", "", "");


            holder.post_more.setClickable(true);

        });


        TextView followStatus = dialog.findViewById(R.id.followStatusText);
        RelativeLayout unFollow = dialog.findViewById(R.id.layout_Unfollow);
        RelativeLayout report = dialog.findViewById(R.id.layout_Report);
        RelativeLayout block = dialog.findViewById(R.id.layout_Block);
        RelativeLayout close = dialog.findViewById(R.id.layout_Close);

        View line2 = dialog.findViewById(R.id.line_2);
        View line3 = dialog.findViewById(R.id.line_3);

        // Moderators' posts can't be reported or blocked

        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.moderatorId().contains(postModelArrayList.get(position).getPost_userId())) {
            // The separators are hidden along with the two rows; the else branch leaves them as
            // the layout defines them.
            report.setVisibility(View.GONE);
            block.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

        } else {
            report.setVisibility(View.VISIBLE);
            block.setVisibility(View.VISIBLE);

        }


        // The ids are collected when the menu opens. Both the label and the follow/unfollow branch
        // use this snapshot.
        ArrayList<String> ids = new ArrayList<>();
        for (FollowingModel model : mApp.getUserProfile().getFollowing()) {
            ids.add(model.getFollowing_userid());

        }

        if (ids.contains(postModelArrayList.get(position).getPost_userId())) {
            followStatus.setText(context.getResources().getString(R.string.unfollow));

        } else {
            followStatus.setText(context.getResources().getString(R.string.follow));
        }


////////////////////////////////////////////Unfollow//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        unFollow.setOnClickListener(view -> {

            // unFollow is disabled during the writes. The failure listeners and the final callback
            // re-enable it along with post_more.
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                unFollow.setClickable(false);

                if (Pref.getkeyvalue("user") != null) {

                    if (Pref.getkeyvalue("user").equals("available")) {


                        if (ids.contains(postModelArrayList.get(position).getPost_userId())) {

                            Utils.analytics(context, "c_Post_Menu_UnFollow", "", "");


                            dialog.dismiss();

                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);


                            FollowingModel deleteFollowing = new FollowingModel();

                            Map<String, Object> deleteFollowingMap = new HashMap<>();


                            // Finds the following entry for the author and copies its four fields,
                            // so arrayRemove receives a map equal to the stored element. If
                            // several entries match, the last one wins.
                            for (int index = 0; index < mApp.getUserProfile().getFollowing().size(); index++) {

                                if (mApp.getUserProfile().getFollowing().get(index).getFollowing_userid().equals(postModelArrayList.get(position).getPost_userId())) {

                                    deleteFollowingMap.put("following_datetime", mApp.getUserProfile().getFollowing().get(index).getFollowing_datetime());
                                    deleteFollowingMap.put("following_userImage_url", mApp.getUserProfile().getFollowing().get(index).getFollowing_userImage_url());
                                    deleteFollowingMap.put("following_userName", mApp.getUserProfile().getFollowing().get(index).getFollowing_userName());
                                    deleteFollowingMap.put("following_userid", mApp.getUserProfile().getFollowing().get(index).getFollowing_userid());

                                    deleteFollowing = mApp.getUserProfile().getFollowing().get(index);


                                }

                            }

                            // Rebuilt to equal what follow wrote: the same datetime, an empty
                            // image URL, the current user name and uid. arrayRemove removes it
                            // only if every field matches, including the name.
                            Map<String, Object> followers = new HashMap<>();
                            followers.put("followers_datetime", deleteFollowingMap.get("following_datetime"));
                            followers.put("followers_userImage_url", "");
                            followers.put("followers_userName", mApp.getUserProfile().getUser_name());
                            followers.put("followers_userid", mAuth.getCurrentUser().getUid());


                            // Copied into an effectively final local so the lambda can use it.
                            FollowingModel finalDeleteFollowing = deleteFollowing;
                            db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mAuth.getCurrentUser().getUid()).update("following", FieldValue.arrayRemove(deleteFollowingMap)).addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                    return;
                                }

                                db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(postModelArrayList.get(position).getPost_userId()).update("followers", FieldValue.arrayRemove(followers)).addOnCompleteListener(task1 -> {

                                    // This runs on completion, so the button is hidden and the
                                    // local entry removed even if the second write failed.
                                    holder.followStatus.setVisibility(View.GONE);


                                    // Removes the same object found in the scan, so the list finds
                                    // it under FollowingModel's equals.
                                    mApp.getUserProfile().getFollowing().remove(finalDeleteFollowing);


                                    notifyDataSetChanged();


                                    unFollow.setClickable(true);
                                    holder.post_more.setClickable(true);

                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                                }).addOnFailureListener(e -> {

                                    unFollow.setClickable(true);
                                    holder.post_more.setClickable(true);
                                });

                            }).addOnFailureListener(e -> {
                                unFollow.setClickable(true);
                                holder.post_more.setClickable(true);
                            });


                        } else {

                            // Follow branch: the same two-step write and local update as the row's
                            // follow button, done after closing the menu.
                            dialog.dismiss();

                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);

                            Utils.analytics(context, "c_Post_Menu_Follow", "", "");


                            Timestamp timestamp = new Timestamp(new Date());

                            Map<String, Object> following = new HashMap<>();
                            following.put("following_datetime", timestamp);
                            following.put("following_userImage_url", "");
                            following.put("following_userName", postModelArrayList.get(position).getPost_userName());
                            following.put("following_userid", postModelArrayList.get(position).getPost_userId());

                            Map<String, Object> followers = new HashMap<>();
                            followers.put("followers_datetime", following.get("following_datetime"));
                            followers.put("followers_userImage_url", "");
                            followers.put("followers_userName", mApp.getUserProfile().getUser_name());
                            followers.put("followers_userid", mAuth.getCurrentUser().getUid());

                            db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mAuth.getCurrentUser().getUid()).update("following", FieldValue.arrayUnion(following)).addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                    return;
                                }

                                db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(postModelArrayList.get(position).getPost_userId()).update("followers", FieldValue.arrayUnion(followers)).addOnCompleteListener(task1 -> {
                                    if (task1.isSuccessful()) {
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, following.get("following_userid").toString());
                                    }

                                    holder.followStatus.setVisibility(View.GONE);

                                    ArrayList<FollowingModel> model = mApp.getUserProfile().getFollowing();
                                    model.add(new FollowingModel(timestamp, "", following.get("following_userName").toString(), following.get("following_userid").toString()));
                                    mApp.getUserProfile().setFollowing(model);

                                    notifyDataSetChanged();

                                    unFollow.setClickable(true);
                                    holder.post_more.setClickable(true);

                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

                                }).addOnFailureListener(e -> {

                                    unFollow.setClickable(true);
                                    holder.post_more.setClickable(true);
                                });

                            }).addOnFailureListener(e -> {
                                unFollow.setClickable(true);
                                holder.post_more.setClickable(true);
                            });

                        }

                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {

                        // Without a profile, the menu closes and ProfileSetupActivity opens.
                        unFollow.setClickable(true);
                        dialog.dismiss();


                        holder.post_more.setClickable(true);
                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }

                } else {
                    // With no stored value, the menu just closes.
                    unFollow.setClickable(true);
                    dialog.dismiss();
                    holder.post_more.setClickable(true);

                }


            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });

/////////////////////////////////Report//////////////////////////////////////////////////
        report.setOnClickListener(view -> {

            // The menu closes before the profile check, so the reason list opens on its own.
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                holder.post_more.setClickable(true);

                if (Pref.getkeyvalue("user") != null) {

                    if (Pref.getkeyvalue("user").equals("available")) {


                        Utils.analytics(context, "c_Post_Menu_Report", "", "");


                        DialogSuggestions(position);


                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {

                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }

                }
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });

////////////////////////////////////////block//////////////////////////////////////////////////////////////////////////
        block.setOnClickListener(view -> {

            // Block asks for confirmation first; only the positive button calls DialogBlock.
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                holder.post_more.setClickable(true);

                if (Pref.getkeyvalue("user") != null) {

                    if (Pref.getkeyvalue("user").equals("available")) {


                        Utils.analytics(context, "c_Post_Menu_Block", "", "");


                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme);
                        alert.setMessage(context.getResources().getString(R.string.they_want_be_abale_to_));
                        alert.setPositiveButton(context.getResources().getString(R.string.block), (dialog12, which) -> {

                            Utils.analytics(context, "c_Post_Menu_Block_done", "", "");


                            DialogBlock(position);


                        });

                        alert.setNegativeButton(context.getResources().getString(R.string.cancel_button), (dialog1, which) -> {

                        });
                        alert.show();


                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {

                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }

                }


            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
        });


        close.setOnClickListener(view -> {
            Utils.analytics(context, "c_Post_Menu_Close", "", "");

            dialog.dismiss();
            holder.post_more.setClickable(true);

        });
    }

    /**
     * Writes both sides of a block in one batch: a block entry on the current user's document and
     * a blockedBy entry on the author's, sharing one Timestamp. The host's BlockUser runs on
     * completion, whether or not the batch succeeded.
     */
    private void DialogBlock(int position) {

        Timestamp timestamp = new Timestamp(new Date());

        Map<String, Object> block = new HashMap<>();
        block.put("block_userid", postModelArrayList.get(position).getPost_userId());
        block.put("block_datetime", timestamp);
        block.put("block_userName", postModelArrayList.get(position).getPost_userName());

        WriteBatch writeBatch = db.batch();

        // This document id comes from UtilsString.getUserAccount, while the favourite and report
        // paths use UtilsString.getUser.
        DocumentReference refBlocked = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUserAccount(context));
        writeBatch.update(refBlocked, "blocked", FieldValue.arrayUnion(block));


        // The local blocked list is updated before the batch is committed, so it holds the entry
        // even if the commit fails.
        ArrayList<blockedUser> model2 = mApp.getUserProfile().getBlocked();
        model2.add(new blockedUser(timestamp, postModelArrayList.get(position).getPost_userName(), postModelArrayList.get(position).getPost_userId()));
        mApp.getUserProfile().setBlocked(model2);


        Map<String, Object> blockBy = new HashMap<>();
        blockBy.put("blockBy_userid", UtilsString.getUserAccount(context));
        blockBy.put("blockBy_datetime", timestamp);
        blockBy.put("blockBy_userName", mApp.getUserProfile().getUser_name());
        DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(postModelArrayList.get(position).getPost_userId());

        writeBatch.update(refblockBy, "blockedBy", FieldValue.arrayUnion(blockBy));

        writeBatch.commit().addOnCompleteListener(task -> {


            recyclerOnclick.BlockUser(postModelArrayList.get(position).getPost_userId());


        });


    }

    /**
     * The six reason rows share one flow and differ only in the label they read and the analytics
     * event they log. Each row dismisses the dialog, online or not.
     */
    private void DialogSuggestions(int position) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.suggetions_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        RelativeLayout spam = dialog.findViewById(R.id.btn_spam);
        RelativeLayout activity = dialog.findViewById(R.id.btn_activity);
        RelativeLayout hateSpeech = dialog.findViewById(R.id.btn_Hate_speech);
        RelativeLayout hateJustDo = dialog.findViewById(R.id.btn_Hate_justDo);
        RelativeLayout falseInfo = dialog.findViewById(R.id.btn_FalseInfo);
        RelativeLayout somthingElse = dialog.findViewById(R.id.btn_SomthingElse);

        TextView t1 = dialog.findViewById(R.id.t1);
        TextView t2 = dialog.findViewById(R.id.t2);
        TextView t3 = dialog.findViewById(R.id.t3);
        TextView t4 = dialog.findViewById(R.id.t4);
        TextView t5 = dialog.findViewById(R.id.t5);
        TextView t6 = dialog.findViewById(R.id.t6);


        spam.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                Utils.analytics(context, "c_Post_Menu_Report_Spam", "", "");


                // Only this path bolds its label.
                t1.setTypeface(ResourcesCompat.getFont(context, R.font.avenirnextbold));
                WriteBatch writeBatch = db.batch();

                // The batch adds the post id to the user's reported array and raises the post's
                // reportCount by 1.
                DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));
                writeBatch.update(refblockBy, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                // The local reported list is appended before the commit and without a duplicate
                // check; the remote arrayUnion, by contrast, keeps one entry.
                ArrayList<String> getReportedPost = mApp.getUserProfile().getReported();
                getReportedPost.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(getReportedPost);

                DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                writeBatch.update(refPost, "reportCount", FieldValue.increment(1));
                // Merges the label into the post's reason list: an existing entry with the same
                // text gets count + 1, otherwise a new entry with count 1 is added, and a null
                // list starts a new one. Example: [{spam, 2}] becomes [{spam, 3}]. The compared
                // text is the displayed label, so it's whatever the layout shows in the current
                // language.
                boolean isFound = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int index = 0; index < postModelArrayList.get(position).getReportReason().size(); index++) {

                        if (postModelArrayList.get(position).getReportReason().get(index).getReason().equals(t1.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(index).setCount(postModelArrayList.get(position).getReportReason().get(index).getCount() + 1);
                            isFound = true;
                            break;
                        }

                    }

                    if (!isFound) {
                        ArrayList<ReportPostModel> model = postModelArrayList.get(position).getReportReason();
                        model.add(new ReportPostModel(1, t1.getText().toString()));
                        postModelArrayList.get(position).setReportReason(model);

                    }

                } else {

                    ArrayList<ReportPostModel> model = new ArrayList<>();
                    model.add(new ReportPostModel(1, t1.getText().toString()));
                    postModelArrayList.get(position).setReportReason(model);
                }


                // The whole local list replaces the remote ReportReason field in the same batch.
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(position).getReportReason());
                writeBatch.update(refPost, map);


                // Escalation is checked only after a successful commit.
                writeBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {

                        AddPostCollection(position);

                    }

                }).addOnFailureListener(e -> {

                });
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();

        });

        // Same flow as the spam row, using t2's label and its own event; this label isn't bolded.
        activity.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context, "c_Post_Menu_Report_Nudity", "", "");

                WriteBatch writeBatch = db.batch();

                DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));
                writeBatch.update(refblockBy, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                ArrayList<String> getReportedPost = mApp.getUserProfile().getReported();
                getReportedPost.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(getReportedPost);


                DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                writeBatch.update(refPost, "reportCount", FieldValue.increment(1));
                boolean isFound = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int index = 0; index < postModelArrayList.get(position).getReportReason().size(); index++) {

                        if (postModelArrayList.get(position).getReportReason().get(index).getReason().equals(t2.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(index).setCount(postModelArrayList.get(position).getReportReason().get(index).getCount() + 1);
                            isFound = true;
                            break;
                        }

                    }

                    if (!isFound) {
                        ArrayList<ReportPostModel> model = postModelArrayList.get(position).getReportReason();
                        model.add(new ReportPostModel(1, t2.getText().toString()));
                        postModelArrayList.get(position).setReportReason(model);

                    }

                } else {

                    ArrayList<ReportPostModel> model = new ArrayList<>();
                    model.add(new ReportPostModel(1, t2.getText().toString()));
                    postModelArrayList.get(position).setReportReason(model);
                }


                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(position).getReportReason());
                writeBatch.update(refPost, map);


                writeBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {

                        AddPostCollection(position);

                    }

                }).addOnFailureListener(e -> {

                });


            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();

        });
        // Same flow as the spam row, using t3's label and its own event.
        hateSpeech.setOnClickListener(view -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                Utils.analytics(context, "c_Post_Menu_Report_Hate", "", "");

                WriteBatch writeBatch = db.batch();

                DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));
                writeBatch.update(refblockBy, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                ArrayList<String> getReportedPost = mApp.getUserProfile().getReported();
                getReportedPost.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(getReportedPost);

                DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                writeBatch.update(refPost, "reportCount", FieldValue.increment(1));
                boolean isFound = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int index = 0; index < postModelArrayList.get(position).getReportReason().size(); index++) {

                        if (postModelArrayList.get(position).getReportReason().get(index).getReason().equals(t3.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(index).setCount(postModelArrayList.get(position).getReportReason().get(index).getCount() + 1);
                            isFound = true;
                            break;
                        }

                    }

                    if (!isFound) {
                        ArrayList<ReportPostModel> model = postModelArrayList.get(position).getReportReason();
                        model.add(new ReportPostModel(1, t3.getText().toString()));
                        postModelArrayList.get(position).setReportReason(model);

                    }

                } else {

                    ArrayList<ReportPostModel> model = new ArrayList<>();
                    model.add(new ReportPostModel(1, t3.getText().toString()));
                    postModelArrayList.get(position).setReportReason(model);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(position).getReportReason());
                writeBatch.update(refPost, map);


                writeBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {

                        AddPostCollection(position);

                    }

                }).addOnFailureListener(e -> {

                });
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();

        });
        // Same flow as the spam row, using t4's label and its own event.
        hateJustDo.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                Utils.analytics(context, "c_Post_Menu_Report_DontLike", "", "");


                WriteBatch writeBatch = db.batch();

                DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));
                writeBatch.update(refblockBy, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                ArrayList<String> getReportedPost = mApp.getUserProfile().getReported();
                getReportedPost.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(getReportedPost);

                DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                writeBatch.update(refPost, "reportCount", FieldValue.increment(1));
                boolean isFound = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int index = 0; index < postModelArrayList.get(position).getReportReason().size(); index++) {

                        if (postModelArrayList.get(position).getReportReason().get(index).getReason().equals(t4.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(index).setCount(postModelArrayList.get(position).getReportReason().get(index).getCount() + 1);
                            isFound = true;
                            break;
                        }

                    }

                    if (!isFound) {
                        ArrayList<ReportPostModel> model = postModelArrayList.get(position).getReportReason();
                        model.add(new ReportPostModel(1, t4.getText().toString()));
                        postModelArrayList.get(position).setReportReason(model);

                    }

                } else {

                    ArrayList<ReportPostModel> model = new ArrayList<>();
                    model.add(new ReportPostModel(1, t4.getText().toString()));
                    postModelArrayList.get(position).setReportReason(model);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(position).getReportReason());
                writeBatch.update(refPost, map);


                writeBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {

                        AddPostCollection(position);

                    }

                }).addOnFailureListener(e -> {

                });
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();

        });

        // Same flow as the spam row, using t5's label and its own event.
        falseInfo.setOnClickListener(view -> {

            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context, "c_Post_Menu_Report_False", "", "");


                WriteBatch writeBatch = db.batch();

                DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));
                writeBatch.update(refblockBy, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                ArrayList<String> getReportedPost = mApp.getUserProfile().getReported();
                getReportedPost.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(getReportedPost);

                DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                writeBatch.update(refPost, "reportCount", FieldValue.increment(1));
                boolean isFound = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int index = 0; index < postModelArrayList.get(position).getReportReason().size(); index++) {

                        if (postModelArrayList.get(position).getReportReason().get(index).getReason().equals(t5.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(index).setCount(postModelArrayList.get(position).getReportReason().get(index).getCount() + 1);
                            isFound = true;
                            break;
                        }

                    }

                    if (!isFound) {
                        ArrayList<ReportPostModel> model = postModelArrayList.get(position).getReportReason();
                        model.add(new ReportPostModel(1, t5.getText().toString()));
                        postModelArrayList.get(position).setReportReason(model);

                    }

                } else {

                    ArrayList<ReportPostModel> model = new ArrayList<>();
                    model.add(new ReportPostModel(1, t5.getText().toString()));
                    postModelArrayList.get(position).setReportReason(model);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(position).getReportReason());
                writeBatch.update(refPost, map);


                writeBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(position);

                    }

                }).addOnFailureListener(e -> {

                });
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();

        });
        // Same flow as the spam row, using t6's label and its own event.
        somthingElse.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {


                Utils.analytics(context, "c_Post_Menu_Report_Other", "", "");


                WriteBatch writeBatch = db.batch();

                DocumentReference refblockBy = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(context));
                writeBatch.update(refblockBy, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                ArrayList<String> getReportedPost = mApp.getUserProfile().getReported();
                getReportedPost.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(getReportedPost);


                DocumentReference refPost = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post").document(postModelArrayList.get(position).getPost_id());
                writeBatch.update(refPost, "reportCount", FieldValue.increment(1));
                boolean isFound = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int index = 0; index < postModelArrayList.get(position).getReportReason().size(); index++) {

                        if (postModelArrayList.get(position).getReportReason().get(index).getReason().equals(t6.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(index).setCount(postModelArrayList.get(position).getReportReason().get(index).getCount() + 1);
                            isFound = true;
                            break;
                        }

                    }

                    if (!isFound) {
                        ArrayList<ReportPostModel> model = postModelArrayList.get(position).getReportReason();
                        model.add(new ReportPostModel(1, t6.getText().toString()));
                        postModelArrayList.get(position).setReportReason(model);

                    }

                } else {

                    ArrayList<ReportPostModel> model = new ArrayList<>();
                    model.add(new ReportPostModel(1, t6.getText().toString()));
                    postModelArrayList.get(position).setReportReason(model);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("ReportReason", postModelArrayList.get(position).getReportReason());
                writeBatch.update(refPost, map);


                writeBatch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        AddPostCollection(position);

                    }

                }).addOnFailureListener(e -> {

                });
            } else {

                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }
            dialog.dismiss();

        });

    }


    /**
     * Uses the reportCount loaded with the post, which the report flow never increments locally.
     * Example: a loaded 2 becomes 3 remotely, and the post is copied into Reported_Post; a loaded
     * 1 becomes 2 and isn't copied. set overwrites any earlier copy. The host's ReportPost runs
     * after a successful copy, or directly when below the threshold.
     */
    private void AddPostCollection(int position) {

        if (postModelArrayList.get(position).getReportCount() >= 2) {


            db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Reported_Post").document(postModelArrayList.get(position).getPost_id()).set(postModelArrayList.get(position)).addOnCompleteListener(task -> {

                if (task.isSuccessful()) {


                    recyclerOnclick.ReportPost(postModelArrayList.get(position));


                }

            }).addOnFailureListener(e -> {

            });


        } else {


            recyclerOnclick.ReportPost(postModelArrayList.get(position));


        }

    }

    /**
     * Replaces each element with the same post id and notifies that index, so every copy of the
     * post in the list is refreshed.
     */
    public void updateList(PostModel postModels) {

        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (postModelArrayList.get(i).getPost_id().equals(postModels.getPost_id())) {
                postModelArrayList.set(i, postModels);
                notifyItemChanged(i);

            }

        }
    }

    /**
     * For each index with a matching id, remove(Object) drops the first element PostModel's equals
     * matches. The removal is then notified at that index, followed by a change notice from there
     * on.
     */
    public void removeList(PostModel postModels) {

        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (postModelArrayList.get(i).getPost_id().equals(postModels.getPost_id())) {

                postModelArrayList.remove(postModels);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, postModelArrayList.size());
            }
        }
    }


    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {

        return postModelArrayList == null ? 0 : postModelArrayList.size();
    }

    /**
     * Looks up each view once per holder. A view id missing from the layout leaves its field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView iv_profile_pic, iv_profile_pic_group;

        private TextView user_name, follow, group_name, post_upload_time, post_text, txt_seemore, txt_b_lbs, txt_before_date, txt_after_date, txt_a_lbs, txt_count_like, txt_count_comment;

        private ImageView fav_post, post_more, iv_before, iv_after, iv_likedislike, iv_comment, iv_share, iv_postimage;

        private CardView card_image_post;
        private LinearLayout ll_before_after;

        private RelativeLayout rl_comment;

        private TextView text_image;
        private TextView followStatus;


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


        }
    }

    /**
     * Sets the host callback, which must be in place before any comment, edit, block, report or
     * collapse tap.
     */
    public void ClickIt(RecyclerOnclick recyclerOnclick) {

        this.recyclerOnclick = recyclerOnclick;

    }

    /**
     * Hooks into the hosting screen: the adapter calls these, and the host decides what each one
     * does.
     */
    public interface RecyclerOnclick {
        /**
         * Called when the comment area is tapped, with the post at the row's current position.
         */
        void ClickComment(PostModel model);

        /**
         * Called once the block batch completes, with the blocked author's id, whether or not the
         * batch succeeded.
         */
        void BlockUser(String userId);

        /**
         * Called after a report commit, either after the copy into Reported_Post succeeds or
         * directly when below the threshold.
         */
        void ReportPost(PostModel model);

        /**
         * Called after collapsing expanded text, with the row's position at tap time.
         */
        void ScrollToPosition(int position);

        /**
         * Called from the owner menu's edit row with the row's current position and post.
         */
        void EditPost(int position, PostModel postModel);
    }
}
