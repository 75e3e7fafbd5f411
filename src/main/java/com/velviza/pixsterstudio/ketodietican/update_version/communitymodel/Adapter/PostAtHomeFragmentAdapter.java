/*
 * Binds community posts into feed rows and turns each row's taps into Firestore and Cloud Storage
 * writes, dialogs and host callbacks. onBindViewHolder fills the header, hashtag-linked text,
 * type-specific media and like, comment and favourite state, then installs listeners that capture
 * the bound position. Results reach the host through the RecyclerOnclick registered with ClickIt,
 * which is called without a null check. The App object supplies shared state read and changed
 * here: profile lists (favs, following, blocked, reported), known hashtags, deleted post ids and a
 * cache of posts whose like was toggled. The row menu opens edit/delete for own posts,
 * follow/report/block otherwise.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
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

/**
 * Feed adapter over a list owned by the caller. The constructor keeps the caller's reference, so
 * removeList, updateList and the report handlers change the same list object the host holds. Every
 * notify call made here describes changes to that shared list.
 */
public class PostAtHomeFragmentAdapter extends RecyclerView.Adapter<PostAtHomeFragmentAdapter.ViewHolder> {
    /**
     * An Activity is needed here: Dialog and BottomSheetDialog windows are built on it, and
     * activities are started from it without FLAG_ACTIVITY_NEW_TASK, apart from the store link.
     */
    Activity context;
    private Uri savedimageuri = null;
    /**
     * Host callbacks set through ClickIt. Every row handler and completion listener calls this
     * field directly, so it has to be registered before any row can be tapped.
     */
    RecyclerOnclick recyclerOnclick;
    private String applink = "https://play.google.com/store/apps/details?id=com.velviza.pixsterstudio.ketodietican";
    /**
     * Holds the profile flag read under the key "user". "available" lets favourite, follow, report
     * and block go ahead. "unavailable" opens ProfileSetupActivity. A missing value makes those
     * taps do nothing beyond re-enabling some of the buttons.
     */
    private CommunityPreferences Pref;
    /**
     * Firestore client. All writes here go under CommunityData/<DOCUMENT_NAME>, to either its Post
     * or its CommunityUserInfo subcollection, or to Reported_Post for copies of reported posts.
     */
    FirebaseFirestore db;
    FirebaseStorage storage;
    /**
     * Root reference of the default Cloud Storage bucket. Single-image deletion builds its object
     * path from here as images/post/<post id>. Before/after deletion instead resolves its objects
     * through storage from the stored download URLs.
     */
    StorageReference storageRef;
    /**
     * The rows shown, indexed by adapter position. Listeners read from it with the position
     * captured at bind time. The report flow also writes back into the models it holds
     * (ReportReason).
     */
    ArrayList<PostModel> postModelArrayList;
    UserProfileUrls userProfileUrls;
    ArrayList<UserProfileUrls> userProfileUrlsArrayList;
    FirebaseAuth mAuth;
    /**
     * Application-wide state shared with other screens. It holds the user profile with its favs,
     * following, blocked and reported lists, the hashtag list used to colour and route hashtag
     * links, the deleted post ids, and the paired post id and model lists filled after likes.
     */
    private App mApp;
    /**
     * Replaced by every preview dialog, so only the most recent dialog's adapter is referenced.
     */
    Post_Preview_Adapter postPreviewAdapter;
/**
 * Reloaded from mApp on every hashtag click and every span redraw, so link colours and targets
 * follow changes to App's list without a rebind.
 */
ArrayList<HashTagModel> hashtag;
    /**
     * Last first-visible page reported by a preview pager's scroll listener. The field is shared
     * across preview dialogs, so a new pager first jumps to the index the previous one was left
     * on, and then its own posted scroll moves it to the requested image.
     */
    int firstVisiblePosition;
    private String TAGS = "FOLLOWING_TAGS";
    /**
     * Created in onCreateViewHolder. Only its "language" entry is read in this adapter.
     */
    private CustomSharedPreference preference;
    /**
     * Builds the Firebase handles and preferences once per adapter. The getInstance calls return
     * the default app's shared clients, so every adapter instance talks to the same Firestore,
     * Storage and Auth objects.
     */
    public PostAtHomeFragmentAdapter(Activity context, ArrayList<PostModel> postModelArrayList) {
        this.context = context;

        Pref = new CommunityPreferences(context);
        //  Firebase Database
        db = FirebaseFirestore.getInstance();
        // Path to cloud storage
        storage = FirebaseStorage.getInstance();
        // Create a storage reference
        storageRef = storage.getReference();
        userProfileUrls = new UserProfileUrls();
        userProfileUrlsArrayList = new ArrayList<>();
        mAuth = FirebaseAuth.getInstance();
        // The cast requires the application class to be App. With any other Application subclass,
        // construction fails with ClassCastException.
        mApp = (App) context.getApplicationContext();
        // Kept without copying, so the caller and the adapter share one list.
        this.postModelArrayList = postModelArrayList;
    }

    /**
     * Registers the callback target used by every row action. Call it right after construction,
     * before the first bind can produce tappable rows.
     */
    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }


    @NonNull
    @Override
    public PostAtHomeFragmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Runs for each new holder before inflation. It passes the stored "language" value and the
        // Activity to Utils.setAppLocale, so whatever that changes is already in place when the
        // layout's text resources resolve.
        preference=new CustomSharedPreference(context);
        Utils.setAppLocale(preference.getLanguagekeyvalue("language"),context);
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the inflated root the RecyclerView's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_recycler_view_layout, parent, false);
        PostAtHomeFragmentAdapter.ViewHolder viewHolder = new PostAtHomeFragmentAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Rebinds every view of a possibly recycled holder. Nothing is bound when the list is null or
     * empty, the item is null or the post type is blank. Listeners created here capture position
     * and read the list entry at that index when tapped, which is why removeList also rebinds
     * every row after a removal.
     */
    @Override
    public void onBindViewHolder(@NonNull PostAtHomeFragmentAdapter.ViewHolder holder, int position) {
        // Cleared first because the hashtag-only path below appends to post_text. Without this, a
        // recycled holder would carry the previous post's text into the new row.
        holder.post_text.setText("");
        holder.post_text.setOnTouchListener(new LinkMovementMethodOverride());

        // Fallback images. drawable is shown for a group without a picture URL. drawable1 is the
        // Glide placeholder while the author's picture loads.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_group_profile);
        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ic_user_s);
        if (postModelArrayList == null) {

        } else {
            if (postModelArrayList.isEmpty()) {

            } else {
                if (postModelArrayList.get(position) == null) {

                } else {
                    if (postModelArrayList.get(position).getPost_type() == null || postModelArrayList.get(position).getPost_type().isEmpty()) {

                    } else {
                        //set Group Profile Pic
                        if (postModelArrayList.get(position).getGroup_id() == null || postModelArrayList.get(position).getGroup_id().isEmpty()) {
                            holder.iv_profile_pic_group_bg.setVisibility(View.GONE);
                            holder.iv_profile_pic_group.setVisibility(View.GONE);
                        } else {
                            if (postModelArrayList.get(position).getGroup_profile_url() == null || postModelArrayList.get(position).getGroup_profile_url().isEmpty()) {
                                holder.iv_profile_pic_group_bg.setVisibility(View.VISIBLE);
                                holder.iv_profile_pic_group.setVisibility(View.VISIBLE);
                                holder.iv_profile_pic_group.setImageDrawable(drawable);
                            } else {
                                holder.iv_profile_pic_group_bg.setVisibility(View.VISIBLE);
                                holder.iv_profile_pic_group.setVisibility(View.VISIBLE);
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getGroup_profile_url()).placeholder(drawable).into(holder.iv_profile_pic_group);
                            }
                        }
                        //set User Profile
                        if (postModelArrayList.get(position).getPost_userImage_url() == null || postModelArrayList.get(position).getPost_userImage_url().isEmpty()) {
                            holder.iv_profile_pic.setVisibility(View.GONE);
                            holder.text_image.setVisibility(View.VISIBLE);
                            if (postModelArrayList.get(position).getPost_userName() == null || postModelArrayList.get(position).getPost_userName().isEmpty()) {

                            } else {
                                holder.text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName()));
                            }
                        } else {
                            // Both views are toggled on every bind, so a recycled row never shows
                            // the picture and the letter view together.
                            holder.iv_profile_pic.setVisibility(View.VISIBLE);
                            holder.text_image.setVisibility(View.GONE);
                            Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_userImage_url()).placeholder(drawable1).into(holder.iv_profile_pic);
                        }
                        //set User Name
                        if (postModelArrayList.get(position).getPost_userName() == null || postModelArrayList.get(position).getPost_userName().isEmpty()) {

                        } else {
                            holder.user_name.setText(postModelArrayList.get(position).getPost_userName().trim());
                        }
                        //set hash tag
                        if (postModelArrayList.get(position).getPost_text() == null || postModelArrayList.get(position).getPost_text().isEmpty()) {
                            //set hashtag
                            if (postModelArrayList.get(position).getPost_hashtag() == null || postModelArrayList.get(position).getPost_hashtag().isEmpty()) {
                                holder.post_text.setVisibility(View.GONE);
                            } else {
                                holder.post_text.setVisibility(View.VISIBLE);
                                for (String s : postModelArrayList.get(position).getPost_hashtag()) {
                                    holder.post_text.append("#" + s + " ");
                                }
                            }
                        } else {
                            holder.post_text.setVisibility(View.VISIBLE);
                            holder.post_text.setText(postModelArrayList.get(position).getPost_text());
                            //set hashtag
                            if (postModelArrayList.get(position).getPost_hashtag() == null || postModelArrayList.get(position).getPost_hashtag().isEmpty()) {

                            } else {
                                for (String s : postModelArrayList.get(position).getPost_hashtag()) {
                                    holder.post_text.append(" " + "#" + s);
                                }

                            }
                        }
                        //set group name
                        if (postModelArrayList.get(position).getGroup_name() == null || postModelArrayList.get(position).getGroup_name().isEmpty()) {
                            holder.group_name.setVisibility(View.GONE);
                        } else {
                            holder.group_name.setVisibility(View.VISIBLE);
                            holder.group_name.setText(postModelArrayList.get(position).getGroup_name());
                        }
                        //set date & time
                        if (postModelArrayList.get(position).getPost_creation_date() != null) {
                            if(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context,postModelArrayList.get(position).getPost_creation_date())==null){
                                holder.post_upload_time.setText(context.getResources().getString(R.string.just_now));
                            }else {
                                holder.post_upload_time.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.covertTimeToText(context,postModelArrayList.get(position).getPost_creation_date()));
                            }

                        }
                        //set count
                        if (postModelArrayList.get(position).getLike_counter() == null || postModelArrayList.get(position).getLike_counter().isEmpty()) {
                            holder.txt_count_like.setText("0");
                        } else {
                            holder.txt_count_like.setText("" + postModelArrayList.get(position).getLike_counter().size());
                        }
                        //set comment count
                        if (postModelArrayList.get(position).getSubcomment() == null || postModelArrayList.get(position).getSubcomment().isEmpty()) {
                            holder.txt_count_comment.setText("0");
                        } else {
                            holder.txt_count_comment.setText("" + postModelArrayList.get(position).getSubcomment().size());
                        }
                        //set comment
                        holder.rl_comment.setClickable(true);
                        holder.rl_comment.setOnClickListener(v -> {
                            holder.rl_comment.setClickable(false);
                            Utils.analytics(context,"c_Post_Comment_tap","","");
                            recyclerOnclick.ClickComment(postModelArrayList.get(position));
                        });

                        // The user name and the avatar container (rl_image_view) both open the
                        // author through ClickUserName, but only when the connectivity check
                        // passes.
                        holder.user_name.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                recyclerOnclick.ClickUserName(postModelArrayList.get(position));
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });
                        holder.rl_image_view.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                recyclerOnclick.ClickUserName(postModelArrayList.get(position));
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });
                        //set group
                        holder.iv_profile_pic_group.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                recyclerOnclick.ClickGroup(postModelArrayList.get(position));
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }

                        });
                        holder.group_name.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                recyclerOnclick.ClickGroup(postModelArrayList.get(position));
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });

                        // The placeholder is chosen once per bind from the connectivity state at
                        // that moment: empty_img when online, no_internet when offline. The Glide
                        // listeners below compare the view's current drawable against this same
                        // object by reference.
                        Drawable drawable2;
                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                            drawable2 = context.getResources().getDrawable(R.drawable.empty_img);
                        } else {
                            drawable2 = context.getResources().getDrawable(R.drawable.no_internet);
                        }
                        // Lower-cased so that stored types match whatever their letter case. A
                        // type matching none of the three cases skips media setup entirely.
                        switch (postModelArrayList.get(position).getPost_type().toLowerCase()) {
                            case "beforeafter":
                            // Online, the before/after images fill their frames with CENTER_CROP.
                            // Offline, CENTER_INSIDE keeps the no_internet placeholder whole
                            // instead of cropping it.
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                            // Before/after posts use the two-image strip and hide the single-image
                            // card.
                            holder.card_image_post.setVisibility(View.GONE);
                            holder.ll_before_after.setVisibility(View.VISIBLE);
                            if (postModelArrayList.get(position).getPost_before_image_url() == null || postModelArrayList.get(position).getPost_before_image_url().isEmpty()) {

                            } else {
                                // Glide calls onResourceReady just before it hands the image to
                                // the view, so getDrawable() at that moment returns what the view
                                // showed while loading. Offline, if that is still the no_internet
                                // placeholder, the scale stays CENTER_INSIDE; otherwise it
                                // switches to CENTER_CROP. Returning false from both callbacks
                                // lets Glide set the image or run its own failure handling.
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_before_image_url()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                            holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            if (holder.iv_before.getDrawable() == drawable2) {
                                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            }else{
                                                holder.iv_before.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            }
                                        }
                                        return false;
                                    }
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                }).placeholder(drawable2).into(holder.iv_before);


                            }
                            // Same handling for the after image, with its own placeholder
                            // comparison on iv_after.
                            if (postModelArrayList.get(position).getPost_after_image_url() == null || postModelArrayList.get(position).getPost_after_image_url().isEmpty()) {

                            } else {
                                Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_after_image_url()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                            holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            if (holder.iv_after.getDrawable() == drawable2) {
                                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            }else{
                                                holder.iv_after.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            }
                                        }
                                        return false;
                                    }
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                }).placeholder(drawable2).into(holder.iv_after);

                            }
                            // Dates are shown as their stored strings. Weights get the unit
                            // appended after a space: before_lbs "82" with weight_unit "kg" shows
                            // "82 kg".
                            if (postModelArrayList.get(position).getPost_before_date() == null || postModelArrayList.get(position).getPost_before_date().isEmpty()) {

                            } else {
                                holder.txt_before_date.setText(postModelArrayList.get(position).getPost_before_date());
                            }
                            if (postModelArrayList.get(position).getPost_after_date() == null || postModelArrayList.get(position).getPost_after_date().isEmpty()) {

                            } else {
                                holder.txt_after_date.setText(postModelArrayList.get(position).getPost_after_date());
                            }
                            if (postModelArrayList.get(position).getPost_before_lbs() == null || postModelArrayList.get(position).getPost_before_lbs().isEmpty()) {

                            } else {
                                holder.txt_b_lbs.setText(postModelArrayList.get(position).getPost_before_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                            }
                            if (postModelArrayList.get(position).getPost_after_lbs() == null || postModelArrayList.get(position).getPost_after_lbs().isEmpty()) {

                            } else {
                                holder.txt_a_lbs.setText(postModelArrayList.get(position).getPost_after_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                            }
                            break;
                            // Text posts hide both media containers, so only post_text carries
                            // content.
                            case "text":
                                holder.card_image_post.setVisibility(View.GONE);
                                holder.ll_before_after.setVisibility(View.GONE);
                                break;
                            // Single-image posts show the card. Its inner ImageView is hidden when
                            // the URL is missing, which leaves the card visible but without an
                            // image.
                            case "s_image":
                                holder.card_image_post.setVisibility(View.VISIBLE);
                                holder.ll_before_after.setVisibility(View.GONE);
                                if (postModelArrayList.get(position).getPost_image_url() == null || postModelArrayList.get(position).getPost_image_url().isEmpty()) {
                                    holder.iv_postimage.setVisibility(View.GONE);
                                } else {
                                    holder.iv_postimage.setVisibility(View.VISIBLE);
                                    Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_image_url()).placeholder(drawable2).into(holder.iv_postimage);

                                }
                                break;
                            default:
                                break;
                        }
                        //set like dislike
                        if (postModelArrayList.get(position).getLike_counter() == null) {
                            Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_likedislike);
                        } else {
                            if (postModelArrayList.get(position).getLike_counter().contains(UtilsString.getUser(context))) {
                                Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like_fill)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_likedislike);
                            } else {
                                Glide.with(context.getApplicationContext()).load(context.getResources().getDrawable(R.drawable.ic_like)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iv_likedislike);
                            }
                        }
                        // Disabled on tap; Dialog_EDC and DialogUnfollow re-enable it on close or
                        // cancel. Own posts are recognised by comparing post_userId with the
                        // signed-in uid. That check needs a signed-in user and a non-null
                        // post_userId.
                        holder.post_more.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                holder.post_more.setClickable(false);
                                Utils.analytics(context,"c_Post_Menu_tap","","");
                                if (postModelArrayList.get(position).getPost_userId().equals(mAuth.getCurrentUser().getUid())) {
                                    //show Edit Delete Close layout
                                    Dialog_EDC(position, holder);
                                } else {
                                    //Follow | Report Post | Block this user | Close layout
                                    DialogUnfollow(position, holder);
                                }
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });

                        // Toggles the like through a Firestore WriteBatch, so the array change,
                        // the score change and the interaction timestamp apply together or not at
                        // all. The button stays disabled until the commit completes. The post
                        // counts as liked when like_counter contains mAuth.getUid().
                        holder.iv_likedislike.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                                holder.iv_likedislike.setClickable(false);
                                if (postModelArrayList.get(position) == null) {

                                } else {
                                    if (postModelArrayList.get(position).getLike_counter() != null && postModelArrayList.get(position).getLike_counter().contains(mAuth.getUid())) {
                                        //unlike post
                                        WriteBatch batch1 = db.batch();
                                        DocumentReference like_dislike1 = db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("Post")
                                                .document(postModelArrayList.get(position).getPost_id());
                                        // Unlike: arrayRemove drops this uid from like_counter and
                                        // the score goes down by 2, mirroring the +2 of a like. A
                                        // like followed by an unlike therefore leaves
                                        // enagagementScore where it started.
                                        batch1.update(like_dislike1, "like_counter", FieldValue.arrayRemove(mAuth.getUid()));
                                        batch1.update(like_dislike1,"enagagementScore", FieldValue.increment(-2));
                                        batch1.update(like_dislike1,"lastInterActionDate",new com.google.firebase.Timestamp(new Date()));
                                        // Runs on success and on failure alike. The host gets
                                        // LikeUserPost with the holder's adapter position at
                                        // completion time, the button is re-enabled, and the post
                                        // goes into App's cache. The cache keeps ids and models in
                                        // two parallel lists. An id already present has every
                                        // model with that id replaced; a new id is appended to
                                        // both lists. A null id list skips the cache.
                                        batch1.commit().addOnCompleteListener(task -> {

                                            recyclerOnclick.LikeUserPost(holder.getAbsoluteAdapterPosition(), postModelArrayList.get(position));
                                            holder.iv_likedislike.setClickable(true);
                                            if (mApp.getPostIdArrayList() == null) {

                                            } else {
                                                if (mApp.getPostIdArrayList().contains(postModelArrayList.get(position).getPost_id())) {
                                                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModelArrayList.get(position).getPost_id())) {
                                                            mApp.getPostModelArrayList().set(i, postModelArrayList.get(position));
                                                        }
                                                    }
                                                } else {
                                                    mApp.getPostIdArrayList().add(postModelArrayList.get(position).getPost_id());
                                                    mApp.getPostModelArrayList().add(postModelArrayList.get(position));
                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                holder.iv_likedislike.setClickable(true);
                                            }
                                        });
                                    } else {
                                        //like post
                                        Utils.analytics(context,"c_Post_Like_tap","","");
                                        // Like: send_Like_Ntf goes to the author only when the
                                        // liker is someone else, so liking your own post sends
                                        // nothing. This branch looks the post up through
                                        // getAbsoluteAdapterPosition instead of the captured
                                        // position.
                                        if (mAuth.getUid() != null && !mAuth.getUid().equals(postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_userId())) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_Like_Ntf(context, postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_id(), postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_userId());
                                        }
                                        WriteBatch batch22 = db.batch();
                                        DocumentReference like_dislike = db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("Post")
                                                .document(postModelArrayList.get(holder.getAbsoluteAdapterPosition()).getPost_id());
                                        // arrayUnion leaves like_counter unchanged if the uid is
                                        // already there, while FieldValue.increment(2) adds 2 on
                                        // every commit regardless. lastInterActionDate takes the
                                        // client clock's current time.
                                        batch22.update(like_dislike, "like_counter", FieldValue.arrayUnion(mAuth.getUid()));
                                        batch22.update(like_dislike,"enagagementScore", FieldValue.increment(2));
                                        batch22.update(like_dislike,"lastInterActionDate",new com.google.firebase.Timestamp(new Date()));
                                        // Same completion handling as the unlike path: callback,
                                        // re-enable, then insert or replace the post in App's id
                                        // and model cache.
                                        batch22.commit().addOnCompleteListener(task -> {

                                            recyclerOnclick.LikeUserPost(holder.getAbsoluteAdapterPosition(), postModelArrayList.get(position));
                                            holder.iv_likedislike.setClickable(true);
                                            if (mApp.getPostIdArrayList() == null) {

                                            } else {
                                                if (mApp.getPostIdArrayList().contains(postModelArrayList.get(position).getPost_id())) {
                                                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModelArrayList.get(position).getPost_id())) {
                                                            mApp.getPostModelArrayList().set(i, postModelArrayList.get(position));
                                                        }
                                                    }
                                                } else {
                                                    mApp.getPostIdArrayList().add(postModelArrayList.get(position).getPost_id());
                                                    mApp.getPostModelArrayList().add(postModelArrayList.get(position));

                                                }
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                holder.iv_likedislike.setClickable(true);
                                            }
                                        });
                                    }
                                }
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });

                        // Single-image preview: a one-item list opened at index 0, with 1 passed
                        // as Post_Preview_Adapter's v argument.
                        holder.card_image_post.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                ArrayList<PostPreviewModelClass> postPreviewModelClasses = new ArrayList<>();
                                PostPreviewModelClass ppm = new PostPreviewModelClass();
                                ppm.setUrl(postModelArrayList.get(position).getPost_image_url());
                                postPreviewModelClasses.add(ppm);
                                postImagePreviewDialog(postPreviewModelClasses, 0, 1);
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });
                        // Before/after preview. Both images go into a two-item list [Before,
                        // After] together with their weights and the unit, and v is 2. Tapping the
                        // before image opens page 0; the after handler below builds the same list
                        // and opens page 1.
                        holder.iv_before.setOnClickListener(v -> {

                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                ArrayList<PostPreviewModelClass> postPreviewModelClasses = new ArrayList<>();
                                PostPreviewModelClass ppm = new PostPreviewModelClass(postModelArrayList.get(position).getPost_before_image_url(),
                                        "Before", postModelArrayList.get(position).getPost_before_lbs(),
                                        postModelArrayList.get(position).getWeight_unit());
                                postPreviewModelClasses.add(ppm);
                                PostPreviewModelClass ppm2 = new PostPreviewModelClass(postModelArrayList.get(position).getPost_after_image_url(),
                                        "After", postModelArrayList.get(position).getPost_after_lbs(),
                                        postModelArrayList.get(position).getWeight_unit());
                                postPreviewModelClasses.add(ppm2);
                                postImagePreviewDialog(postPreviewModelClasses, 0, 2);
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });
                        holder.iv_after.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                ArrayList<PostPreviewModelClass> postPreviewModelClasses = new ArrayList<>();
                                PostPreviewModelClass ppm = new PostPreviewModelClass(postModelArrayList.get(position).getPost_before_image_url(),
                                        "Before", postModelArrayList.get(position).getPost_before_lbs(),
                                        postModelArrayList.get(position).getWeight_unit());
                                postPreviewModelClasses.add(ppm);
                                PostPreviewModelClass ppm2 = new PostPreviewModelClass(postModelArrayList.get(position).getPost_after_image_url(),
                                        "After", postModelArrayList.get(position).getPost_after_lbs(),
                                        postModelArrayList.get(position).getWeight_unit());
                                postPreviewModelClasses.add(ppm2);
                                postImagePreviewDialog(postPreviewModelClasses, 1, 2);
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }

                        });

                        // Share sheet. It fills a second copy of the post card inside a bottom
                        // sheet. Each share button then records the share through shareFirebase
                        // and renders that card (share_layout_view) to a bitmap, which is sent as
                        // an image.
                        holder.iv_share.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialog);
                                sheetDialog.setDismissWithAnimation(true);
                                sheetDialog.setContentView(R.layout.share_post_layout);
                                Utils.analytics(context,"c_Post_Share_tap","","");
                                // Turns off system-window fitting on the sheet's window, so its
                                // content can draw behind the system bars.
                                WindowCompat.setDecorFitsSystemWindows(sheetDialog.getWindow(), false);
                                ImageView profile_pic = (ImageView) sheetDialog.findViewById(R.id.profile_pic);
                                ImageView iv_before = (ImageView) sheetDialog.findViewById(R.id.iv_before);
                                ImageView iv_after = (ImageView) sheetDialog.findViewById(R.id.iv_after);
                                ImageView iv_postimage = (ImageView) sheetDialog.findViewById(R.id.iv_postimage);
                                TextView post_profile_name = (TextView) sheetDialog.findViewById(R.id.post_profile_name);
                                TextView post_text = (TextView) sheetDialog.findViewById(R.id.post_text);
                                TextView txt_before_date = (TextView) sheetDialog.findViewById(R.id.txt_before_date);
                                TextView txt_after_date = (TextView) sheetDialog.findViewById(R.id.txt_after_date);
                                TextView txt_b_lbs = (TextView) sheetDialog.findViewById(R.id.txt_b_lbs);
                                TextView txt_a_lbs = (TextView) sheetDialog.findViewById(R.id.txt_a_lbs);
                                TextView text_image = (TextView) sheetDialog.findViewById(R.id.text_image);
                                CardView card_image_post = (CardView) sheetDialog.findViewById(R.id.card_image_post);
                                CardView card_beforeafter_post = (CardView) sheetDialog.findViewById(R.id.card_beforeafter_post);
                                ImageView share_insta = (ImageView) sheetDialog.findViewById(R.id.share_insta);
                                ImageView share_fb = (ImageView) sheetDialog.findViewById(R.id.share_fb);
                                ImageView share_msg = (ImageView) sheetDialog.findViewById(R.id.share_msg);
                                ImageView share_others = (ImageView) sheetDialog.findViewById(R.id.share_others);
                                MaterialCardView share_layout_view = (MaterialCardView) sheetDialog.findViewById(R.id.share_layout_view);
                                LinearLayout ll_before_after = (LinearLayout) sheetDialog.findViewById(R.id.ll_before_after);

                                // The author picture is loaded only when a URL exists and the
                                // layout provides profile_pic. Otherwise text_image shows
                                // FirstLater of the user name.
                                if (postModelArrayList.get(position).getPost_userImage_url() != null && !postModelArrayList.get(position).getPost_userImage_url().isEmpty() && profile_pic != null) {
                                    text_image.setVisibility(View.GONE);
                                    Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_userImage_url()).placeholder(drawable1).into(profile_pic);
                                } else {
                                    text_image.setVisibility(View.VISIBLE);
                                    text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(postModelArrayList.get(position).getPost_userName()));
                                }
                                if (postModelArrayList.get(position).getPost_userName() == null || postModelArrayList.get(position).getPost_userName().isEmpty()) {

                                } else {
                                    post_profile_name.setText(postModelArrayList.get(position).getPost_userName());
                                }
                                //set hash tag
                                if (postModelArrayList.get(position).getPost_text() == null || postModelArrayList.get(position).getPost_text().isEmpty()) {
                                    //set hashtag
                                    if (postModelArrayList.get(position).getPost_hashtag() == null || postModelArrayList.get(position).getPost_hashtag().isEmpty()) {

                                    } else {
                                        for (String s : postModelArrayList.get(position).getPost_hashtag()) {
                                            post_text.append("#" + s + " ");
                                        }
                                    }
                                } else {
                                    post_text.setText(postModelArrayList.get(position).getPost_text());
                                    //set hashtag
                                    if (postModelArrayList.get(position).getPost_hashtag() == null || postModelArrayList.get(position).getPost_hashtag().isEmpty()) {

                                    } else {
                                        for (String s : postModelArrayList.get(position).getPost_hashtag()) {
                                            post_text.append(" " + "#" + s);
                                        }

                                    }
                                }

                                // Mirrors the row's media switch on the sheet's views. Text posts
                                // drop the before/after strip and restyle post_text:
                                // setTextSize(12) is in sp, the text is capped at 14 lines, and it
                                // uses the gothammedium font.
                                switch (postModelArrayList.get(position).getPost_type().toLowerCase()) {
                                    case "beforeafter":
                                        card_image_post.setVisibility(View.GONE);
                                        card_beforeafter_post.setVisibility(View.VISIBLE);
                                        if (postModelArrayList.get(position).getPost_before_image_url() == null || postModelArrayList.get(position).getPost_before_image_url().isEmpty()) {

                                        } else {
                                            Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_before_image_url()).into(iv_before);
                                        }
                                        if (postModelArrayList.get(position).getPost_after_image_url() == null || postModelArrayList.get(position).getPost_after_image_url().isEmpty()) {

                                        } else {
                                            Glide.with(context).load(postModelArrayList.get(position).getPost_after_image_url()).into(iv_after);
                                        }
                                        if (postModelArrayList.get(position).getPost_before_date() == null || postModelArrayList.get(position).getPost_before_date().isEmpty()) {

                                        } else {
                                            txt_before_date.setText(postModelArrayList.get(position).getPost_before_date());
                                        }
                                        if (postModelArrayList.get(position).getPost_after_date() == null || postModelArrayList.get(position).getPost_after_date().isEmpty()) {

                                        } else {
                                            txt_after_date.setText(postModelArrayList.get(position).getPost_after_date());
                                        }
                                        if (postModelArrayList.get(position).getPost_before_lbs() == null || postModelArrayList.get(position).getPost_before_lbs().isEmpty()) {

                                        } else {
                                            txt_b_lbs.setText(postModelArrayList.get(position).getPost_before_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                                        }
                                        if (postModelArrayList.get(position).getPost_after_lbs() == null || postModelArrayList.get(position).getPost_after_lbs().isEmpty()) {

                                        } else {
                                            txt_a_lbs.setText(postModelArrayList.get(position).getPost_after_lbs() + " " + postModelArrayList.get(position).getWeight_unit());
                                        }
                                        break;
                                    case "text":
                                        ll_before_after.setVisibility(View.GONE);

                                        post_text.setTextSize(12);
                                        post_text.setMaxLines(14);
                                        Typeface tf = ResourcesCompat.getFont(context, R.font.gothammedium);
                                        post_text.setTypeface(tf);
                                        break;
                                    case "s_image":
                                        card_image_post.setVisibility(View.VISIBLE);
                                        card_beforeafter_post.setVisibility(View.GONE);
                                        if (postModelArrayList.get(position).getPost_image_url() == null || postModelArrayList.get(position).getPost_image_url().isEmpty()) {

                                        } else {
                                            Glide.with(context.getApplicationContext()).load(postModelArrayList.get(position).getPost_image_url()).into(iv_postimage);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Each targeted share first calls shareFirebase, so the +5
                                // engagement is written even when the target app is missing and
                                // its store page opens instead. The card is captured through the
                                // drawing cache. If capture throws, bitmap stays null and
                                // share_image_to_app takes its null branch.
                                share_insta.setOnClickListener(v22 -> {
                                    Utils.analytics(context,"c_Post_Share_Instagram","","");
                                    //update engagement score
                                    shareFirebase(position);
                                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.instagram.android",context)) {
                                        Bitmap bitmap = null;
                                        try {
                                            // The drawing cache is enabled only for the capture
                                            // and switched off right after, so the view does not
                                            // keep a cache between shares.
                                            share_layout_view.setDrawingCacheEnabled(true);
                                            bitmap = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                            share_layout_view.setDrawingCacheEnabled(false);
                                        } catch (Exception e) {

                                        }
                                        share_image_to_app("com.instagram.android", bitmap);
                                    } else {
                                        open_app_in_playStore("com.instagram.android");
                                    }

                                });
                                // Same flow as the first target, with a different package name and
                                // analytics event.
                                share_fb.setOnClickListener(v3 -> {
                                    Utils.analytics(context,"c_Post_Share_Facebook","","");
                                    //update engagement score
                                    shareFirebase(position);
                                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.facebook.katana",context)) {
                                        Bitmap bitmap = null;
                                        try {
                                            share_layout_view.setDrawingCacheEnabled(true);
                                            bitmap = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                            share_layout_view.setDrawingCacheEnabled(false);
                                        } catch (Exception e) {

                                        }
                                        share_image_to_app("com.facebook.katana", bitmap);
                                    } else {
                                        open_app_in_playStore("com.facebook.katana");
                                    }

                                });
                                // Same flow again for the messaging package, this time without an
                                // analytics event.
                                share_msg.setOnClickListener(v4 -> {
                                    //update engagement score
                                    shareFirebase(position);
                                    if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isApplicationInstalled("com.google.android.apps.messaging",context)) {
                                        Bitmap bitmap = null;
                                        try {
                                            share_layout_view.setDrawingCacheEnabled(true);
                                            bitmap = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                            share_layout_view.setDrawingCacheEnabled(false);
                                        } catch (Exception e) {

                                        }
                                        share_image_to_app("com.google.android.apps.messaging", bitmap);
                                    } else {
                                        open_app_in_playStore("com.google.android.apps.messaging");
                                    }

                                });
                                // Generic share through the system chooser. A failed capture
                                // returns early, but only after the engagement write has already
                                // been sent.
                                share_others.setOnClickListener(v5 -> {
                                    Utils.analytics(context,"c_Post_Share_Other","","");
                                    //update engagement score
                                    shareFirebase(position);
                                    Bitmap bitmap = null;
                                    try {
                                        share_layout_view.setDrawingCacheEnabled(true);
                                        bitmap = Bitmap.createBitmap(share_layout_view.getDrawingCache());
                                        share_layout_view.setDrawingCacheEnabled(false);
                                    } catch (Exception e) {

                                    }
                                    if (bitmap == null) {
                                        return;
                                    }
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("image/*");
                                    i.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(Intent.createChooser(i, "QR Scanner"));
                                });
                                sheetDialog.show();
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }

                        });

                        // Reads back the text assembled above, trimmed, so the hashtag-only form
                        // "#keto #fast " becomes "#keto #fast". The see-more handler also captures
                        // p_text and rebuilds the spans from it when collapsing.
                        String p_text = holder.post_text.getText().toString().trim();
                        if (p_text.equals("")) {

                        } else {
                            SpannableString ss = new SpannableString(p_text);
                            // The pattern is a hash, optional whitespace, then one or more word
                            // characters ([A-Za-z0-9_] by default in Java). In "Day 3 #keto #
                            // low-carb" it matches "#keto" (name keto) and "# low" (name low).
                            // Each span covers the whole match, including the hash and any
                            // whitespace.
                            Pattern p = Pattern.compile("#\\s*(\\w+)");
                            Matcher m = p.matcher(p_text);
                            while (m.find()) {
                                final String hashtagName = m.group(1);

                                // onClick opens CategoriesActivity with the tag name, once for
                                // each entry in App's hashtag list whose name equals it exactly.
                                // Tags missing from that list look like links but do nothing when
                                // tapped.
                                ss.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);

                                        hashtag = mApp.getHashtagString();
                                        for (HashTagModel t : hashtag) {
                                            if (t.getHastag_name().equals(hashtagName)) {
                                               Utils.analytics(context,"c_Post_Hashtag_tap","","");
                                                Intent intent = new Intent(context, CategoriesActivity.class);
                                                intent.putExtra("Categories", hashtagName);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);

                                        hashtag = mApp.getHashtagString();
                                        for (HashTagModel t : hashtag) {
                                            if (t.getHastag_name().equals(hashtagName)) {
                                                ds.setUnderlineText(false);
                                                ds.setColor(context.getResources().getColor(R.color.theme_color));
                                                break;
                                            } else {
                                                ds.setUnderlineText(false);
                                                ds.setColor(context.getResources().getColor(R.color.colorlightgray));
                                            }
                                        }
                                    }
                                }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            // Replaces the plain text with the spanned copy. LinkMovementMethod is
                            // what routes taps on the text to the ClickableSpans.
                            holder.post_text.setText(ss);
                            holder.post_text.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                        // Lines are unlimited first so the measured count covers the whole text.
                        // post() defers the check until after the next layout pass, when
                        // getLineCount is valid. Example: a five-line text is cut to three lines
                        // ending in an ellipsis and the see-more label appears; a three-line text
                        // hides the label.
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
                        // The label text is the state. If it is not see_more_, the row is expanded
                        // and the tap collapses it; otherwise the tap expands it. Collapsing
                        // rebuilds the spans from p_text, which drops the newline added on expand,
                        // restores three lines and asks the host to scroll to the row's layout
                        // position. The END ellipsize set earlier still applies.
                        holder.txt_seemore.setOnClickListener(v -> {
                            if (!holder.txt_seemore.getText().toString().trim().equals(context.getResources().getString(R.string.see_more_).trim())) {
                                holder.post_text.setText("");
                                if (p_text.equals("")) {

                                } else {
                                    SpannableString ss = new SpannableString(p_text);
                                    Pattern p = Pattern.compile("#\\s*(\\w+)");
                                    Matcher m = p.matcher(p_text);
                                    while (m.find()) {
                                        final String hashtagName = m.group(1);
                                        ss.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);

                                                hashtag = mApp.getHashtagString();
                                                for (HashTagModel t : hashtag) {
                                                    if (t.getHastag_name().equals(hashtagName)) {
                                                        Utils.analytics(context,"c_Post_Hashtag_tap","","");
                                                        Intent intent = new Intent(context, CategoriesActivity.class);
                                                        intent.putExtra("Categories", hashtagName);
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                super.updateDrawState(ds);

                                                hashtag = mApp.getHashtagString();
                                                for (HashTagModel t : hashtag) {
                                                    if (t.getHastag_name().equals(hashtagName)) {
                                                        ds.setUnderlineText(false);
                                                        ds.setColor(context.getResources().getColor(R.color.theme_color));
                                                        break;
                                                    } else {
                                                        ds.setUnderlineText(false);
                                                        ds.setColor(context.getResources().getColor(R.color.colorlightgray));
                                                    }
                                                }
                                            }
                                        }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    }
                                    holder.post_text.setText(ss);
                                    holder.post_text.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                                holder.post_text.setMaxLines(3);
                                holder.txt_seemore.setText(context.getResources().getString(R.string.see_more_));

                                recyclerOnclick.ScrollToPosition(holder.getLayoutPosition());
                            } else {
                                // Expanding appends a trailing newline only once, lifts the line
                                // limit and switches the label to see_less.
                                if (!holder.post_text.getText().toString().endsWith("\n")){
                                    holder.post_text.append("\n");
                                }
                                holder.post_text.setMaxLines(Integer.MAX_VALUE);
                                holder.txt_seemore.setText(context.getResources().getString(R.string.see_less));

                            }

                        });


                        // The favourite state comes from App's copy of the user's favs, not from
                        // the post. It therefore reflects the toggle below as soon as that edits
                        // the list.
                        if (mApp.getUserProfile().getFavs().contains(postModelArrayList.get(position).getPost_id())) {
                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));
                        } else {
                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));
                        }
                        // Favourite toggle. The local favs list is edited before the Firestore
                        // write and restored if the write completes unsuccessfully. The icon
                        // changes only after a successful write. ClickFavorite is called before
                        // the write starts. The button stays disabled until completion, and a
                        // missing "user" flag just re-enables it.
                        holder.fav_post.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                                holder.fav_post.setClickable(false);
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                                if (Pref.getkeyvalue("user") == null) {
                                    holder.fav_post.setClickable(true);
                                } else {
                                    if (Pref.getkeyvalue("user").equals("available")) {
                                        recyclerOnclick.ClickFavorite(postModelArrayList.get(position));
                                        DocumentReference docRef = db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(UtilsString.getUser(context));
                                        // Remove: arrayRemove takes the post id out of the user
                                        // document's favs. A failed write adds the id back to the
                                        // local list.
                                        if (mApp.getUserProfile().getFavs().contains(postModelArrayList.get(position).getPost_id())) {
                                            //remove
                                            mApp.getUserProfile().getFavs().remove(postModelArrayList.get(position).getPost_id());
                                            docRef.update(
                                                    "favs", FieldValue.arrayRemove(postModelArrayList.get(position).getPost_id()))
                                                    .addOnCompleteListener(task -> {
                                                        if (task.isSuccessful()) {
                                                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_e));
                                                        } else {
                                                            mApp.getUserProfile().getFavs().add(postModelArrayList.get(position).getPost_id());
                                                        }
                                                        holder.fav_post.setClickable(true);
                                                    })
                                                    .addOnFailureListener(e -> {

                                                    });
                                        } else {
                                            //add
                                            Utils.analytics(context,"c_Post_Favourite_tap","","");
                                            // Add: arrayUnion stores the id only once even if the
                                            // array already has it. A failed write removes the id
                                            // from the local list again.
                                            mApp.getUserProfile().getFavs().add(postModelArrayList.get(position).getPost_id());
                                            docRef.update(
                                                    "favs", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()))
                                                    .addOnCompleteListener(task -> {
                                                        if (task.isSuccessful()) {
                                                            holder.fav_post.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav));
                                                        } else {
                                                            mApp.getUserProfile().getFavs().remove(postModelArrayList.get(position).getPost_id());
                                                        }
                                                        holder.fav_post.setClickable(true);
                                                    })
                                                    .addOnFailureListener(e -> {
                                                    });
                                        }
                                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                                        // A profile that is not set up re-enables the button and
                                        // opens ProfileSetupActivity without writing anything.
                                        holder.fav_post.setClickable(true);
                                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });
                        // The follow badge shows only for authors the user does not follow, and
                        // never on the user's own posts. The followed ids are gathered from App's
                        // following list on every bind.
                        ArrayList<String> following=new ArrayList<>();
                        for (FollowingModel f: mApp.getUserProfile().getFollowing()){
                            following.add(f.getFollowing_userid());
                        }
                        if(following.contains(postModelArrayList.get(position).getPost_userId()) || postModelArrayList.get(position).getPost_userId().equals(mAuth.getUid())){
                            holder.followStatus.setVisibility(View.GONE);
                        }else {
                            holder.followStatus.setVisibility(View.VISIBLE);
                        }

                        // Follow from the row badge. Both maps share one timestamp. The unfollow
                        // path later rebuilds these exact maps from the stored FollowingModel,
                        // because arrayRemove removes only an element that is equal in every
                        // field. Image URLs are written as empty strings on both sides, and
                        // unfollow writes the same empty value for followers.
                        holder.followStatus.setOnClickListener(v -> {
                            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {

                                if (Pref.getkeyvalue("user") == null) {

                                } else {
                                    if (Pref.getkeyvalue("user").equals("available")) {
                                        Utils.analytics(context,"c_Post_User_Follow","","");
                                        holder.followStatus.setClickable(false);
                                        // The progress bar shown here is hidden on every
                                        // completion path of the two writes below.
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                                        Timestamp tsTime = new Timestamp(new Date());
                                        Map<String, Object> Add_followingUser = new HashMap<>();
                                        Add_followingUser.put("following_datetime", tsTime);
                                        Add_followingUser.put("following_userImage_url", "");
                                        Add_followingUser.put("following_userName", postModelArrayList.get(position).getPost_userName());
                                        Add_followingUser.put("following_userid", postModelArrayList.get(position).getPost_userId());

                                        Map<String, Object> Add_follower_user = new HashMap<>();
                                        Add_follower_user.put("followers_datetime", Add_followingUser.get("following_datetime"));
                                        Add_follower_user.put("followers_userImage_url", "");
                                        Add_follower_user.put("followers_userName", mApp.getUserProfile().getUser_name());
                                        Add_follower_user.put("followers_userid", mAuth.getCurrentUser().getUid());
                                        // First write: append the following entry to the current
                                        // user's document. If it completes unsuccessfully, the
                                        // progress bar is hidden and the failure listener at the
                                        // end re-enables the badge.
                                        db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(mAuth.getCurrentUser().getUid())
                                                .update("following", FieldValue.arrayUnion(Add_followingUser))
                                                .addOnCompleteListener(task -> {
                                                    if (!task.isSuccessful()) {
                                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                        return;
                                                    }
                                                    // The author's followers array is only updated after
                                                    // the viewer's following write succeeds. A failure
                                                    // at either step re-enables the button; the author is
                                                    // notified only when both writes succeeded.
                                                    db.collection("CommunityData")
                                                            .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                            .collection("CommunityUserInfo")
                                                            .document(postModelArrayList.get(position).getPost_userId())
                                                            .update("followers", FieldValue.arrayUnion(Add_follower_user))
                                                            .addOnCompleteListener(task1 -> {
                                                                // Runs whether or not the followers write succeeded.
                                                                // The badge is hidden and a new FollowingModel is
                                                                // added to App's profile. Every row by the same
                                                                // author is then rebound, so all of that author's
                                                                // badges disappear.
                                                                if (task1.isSuccessful()) {
                                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, Add_followingUser.get("following_userid").toString());
                                                                }
                                                                holder.followStatus.setVisibility(View.GONE);

                                                                ArrayList<FollowingModel> followingModels = mApp.getUserProfile().getFollowing();
                                                                followingModels.add(new FollowingModel(tsTime, "", Add_followingUser.get("following_userName").toString(), Add_followingUser.get("following_userid").toString()));
                                                                mApp.getUserProfile().setFollowing(followingModels);
                                                                for (int z=0;z<postModelArrayList.size();z++){
                                                                    if(postModelArrayList.get(z).getPost_userId().equals(postModelArrayList.get(position).getPost_userId())){
                                                                        notifyItemChanged(z);
                                                                    }
                                                                }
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
                            } else {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Records a share in one batch: lastInterActionDate is set to now and enagagementScore gains
     * 5. The commit is not awaited, so the share flow continues whatever the result.
     */
    private void shareFirebase(int position){
        WriteBatch batch1 = db.batch();
        DocumentReference like_dislike1 = db.collection("CommunityData")
                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                .collection("Post")
                .document(postModelArrayList.get(position).getPost_id());
        batch1.update(like_dislike1,"lastInterActionDate",new com.google.firebase.Timestamp(new Date()));
        batch1.update(like_dislike1,"enagagementScore", FieldValue.increment(5));
        batch1.commit();
    }

    /**
     * Writes the bitmap as PNG under a fixed name, to-share.png, in the app's external Pictures
     * directory, replacing the previous shared image each time. It returns a content URI from the
     * FileProvider whose authority is the package name plus ".provider", which must match the
     * provider declared in the manifest. PNG is lossless, so quality 100 has no effect. An
     * IOException returns null.
     */
    private Uri shareMethod(Bitmap bitmap) {
        Uri imageUri = null;
        try { //Write file
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to-share.png");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException e) {
        }
        return imageUri;
    }

    /**
     * Opens the store details page for package_id through a market: URI in a new task. Any
     * exception, such as no activity handling the URI, is swallowed, so the tap then does nothing.
     */
    private void open_app_in_playStore(String package_id) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + package_id));
            context.startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * Sends the image straight to one app by setting the package on an ACTION_SEND intent, so no
     * chooser appears. A null bitmap shows a short toast instead. Exceptions from starting the
     * activity are swallowed.
     */
    private void share_image_to_app(String app_id, Bitmap bitmap) {
        try {
            if (bitmap != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage(app_id);
                share.putExtra(Intent.EXTRA_STREAM, shareMethod(bitmap));
                share.setType("image/*");
                context.startActivity(share);
            } else {
                Toast.makeText(context, "Yes", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Full-screen image viewer: a horizontal RecyclerView of preview items with page snapping,
     * opened at index position. v is passed unchanged to Post_Preview_Adapter. Example: tapping
     * the after image gives a two-item list and position 1, so the viewer opens on the after
     * image.
     */
    private void postImagePreviewDialog(ArrayList<PostPreviewModelClass> postPreviewModelClasses,int position,int v) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.post_preview_layout);
        // Transparent window background, so only the layout's own drawing shows. The layout params
        // are copied from the window first, so only width, height, gravity and animation are
        // overridden.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        Utils.analytics(context,"c_Post_Image_Preview","","");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.animation;
        dialog.getWindow().setAttributes(layoutParams);

        ConstraintLayout cancel_view = (ConstraintLayout) dialog.findViewById(R.id.cancel_view);
        RecyclerView formPagesRV = (RecyclerView) dialog.findViewById(R.id.formPagesRV);
        postPreviewAdapter = new Post_Preview_Adapter(context, postPreviewModelClasses,v);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        formPagesRV.setLayoutManager(linearLayoutManager);
        formPagesRV.setAdapter(postPreviewAdapter);
        recyclerView(formPagesRV);
        // Posted so the scroll runs after the first layout, once the adapter's items exist. It
        // overrides the jump to firstVisiblePosition made in recyclerView().
        formPagesRV.post(() -> formPagesRV.scrollToPosition(position));
        cancel_view.setOnClickListener(v22 -> {
            dialog.dismiss();
        });
        dialog.show();

    }
    /**
     * Adds paging to a preview list. A scroll listener stores the first visible item in
     * firstVisiblePosition, and PagerSnapHelper makes each fling stop on a single page. Exceptions
     * are swallowed, including the IllegalStateException that attachToRecyclerView throws when the
     * list already has an OnFlingListener.
     */
    private void recyclerView(RecyclerView recyclerView) {
        try {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.scrollToPosition(firstVisiblePosition);


        } catch (Exception e) {
        }
    }

    /**
     * Menu for the user's own post. menuPost is read when the menu opens, so delete acts on that
     * model even if rows shift before confirmation. Cancel logs and re-enables the more button.
     * Dismiss re-enables it too, and fires after a cancel as well as after the explicit dismiss
     * calls.
     */
    private void Dialog_EDC(int position, PostAtHomeFragmentAdapter.ViewHolder holder) {
        PostModel menuPost = postModelArrayList.get(position);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.edit_delete_close_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        dialog.setOnCancelListener(dialog1 -> {
            Utils.analytics(context,"c_Post_Menu_Close","","");
            holder.post_more.setClickable(true);
        });
        dialog.setOnDismissListener(dialog1 -> {
            holder.post_more.setClickable(true);
        });
        RelativeLayout layout_edit = dialog.findViewById(R.id.layout_edit);
        RelativeLayout layout_Delete = dialog.findViewById(R.id.layout_Delete);
        RelativeLayout lyout_close = dialog.findViewById(R.id.layout_Close);

        // Edit passes the holder's current adapter position and the model at that position to the
        // host, then closes the menu.
        layout_edit.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Edit","","");
                recyclerOnclick.EditPost(holder.getAbsoluteAdapterPosition(), postModelArrayList.get(holder.getAbsoluteAdapterPosition()));
                dialog.dismiss();
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });
        // Delete asks for confirmation first. After Yes, it removes the stored images and then the
        // post document, in a sequence chosen by post type. Only a successful document delete
        // calls DeletePost and records the id, once, in App's deleted list.
        layout_Delete.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                Utils.analytics(context,"c_Post_Menu_Delete","","");
                new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme)
                        .setMessage(context.getResources().getString(R.string.are_you_sure_you_want_to_delete_this_post))
                        .setPositiveButton(context.getResources().getString(R.string.yes), (dialog12, which) -> {
                            Utils.analytics(context,"c_Post_Menu_Delete_Yes","","");
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                            //remove post
                            String post_id = menuPost.getPost_id();
                            // The model is the post the menu was opened for. Once the host
                            // removes or reloads rows, the holder's adapter position can move.
                            int pos = holder.getAbsoluteAdapterPosition();
                            PostModel postModel = menuPost;
                            String post_type = menuPost.getPost_type().toLowerCase();
                            // Single image: the Storage object images/post/<post id> is deleted
                            // without waiting, and the document delete starts at once. The
                            // document is removed even if the image delete fails.
                            if (post_type.equals("s_image")) {
                                //delete image from storage
                                try {
                                    StorageReference desertRef = storageRef.child("images/post/" + menuPost.getPost_id());
                                    desertRef.delete().addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {

                                        }
                                    }).addOnFailureListener(e -> {
                                    });
                                    //delete from database
                                    db.collection("CommunityData")
                                            .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                            .collection("Post")
                                            .document(menuPost.getPost_id())
                                            .delete().addOnCompleteListener(task -> {
                                        if (task.isSuccessful()) {
                                            recyclerOnclick.DeletePost(pos, postModel);
                                            //add post id to deleted post ids
                                            if (!mApp.getDeletedPostId().contains(post_id)) {
                                                mApp.getDeletedPostId().add(post_id);
                                            }
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                        }
                                    }).addOnFailureListener(e -> {
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                    });
                                } catch (Exception ignored) {
                                }
                            } else if (post_type.equals("beforeafter")) {
                                //delete before image
                                storage.getReferenceFromUrl(menuPost.getPost_before_image_url()).delete().addOnCompleteListener(task -> {
                                    // Before/after: the before image and then the after image are
                                    // deleted through their download URLs, and the document goes
                                    // only after both succeed. A failure anywhere along the chain
                                    // hides the progress bar and leaves the document in place.
                                    if (task.isSuccessful()) {
                                        //delete after image
                                        storage.getReferenceFromUrl(menuPost.getPost_after_image_url()).delete().addOnCompleteListener(task1 -> {
                                            if (task1.isSuccessful()) {
                                                //remove from database
                                                db.collection("CommunityData")
                                                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                        .collection("Post")
                                                        .document(menuPost.getPost_id())
                                                        .delete().addOnCompleteListener(task2 -> {
                                                    if (task2.isSuccessful()) {
                                                        recyclerOnclick.DeletePost(pos, postModel);
                                                        //add post id to deleted post ids
                                                        if (!mApp.getDeletedPostId().contains(post_id)) {
                                                            mApp.getDeletedPostId().add(post_id);
                                                        }
                                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                    }
                                                }).addOnFailureListener(e -> {
                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                });

                                            }
                                        }).addOnFailureListener(e -> {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                        });

                                    }
                                }).addOnFailureListener(e -> {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                });
                            } else if (post_type.equals("text")) {
                                //remove from database
                                db.collection("CommunityData")
                                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                        .collection("Post")
                                        .document(menuPost.getPost_id())
                                        .delete().addOnCompleteListener(task -> {
                                    // Text posts have no Storage files, so only the document is
                                    // deleted.
                                    if (task.isSuccessful()) {
                                        recyclerOnclick.DeletePost(pos, postModel);
                                        //add post id to deleted post ids
                                        if (!mApp.getDeletedPostId().contains(post_id)) {
                                            mApp.getDeletedPostId().add(post_id);
                                        }
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                    }
                                }).addOnFailureListener(e -> {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                });

                            }
                        }).setNegativeButton(context.getResources().getString(R.string.no), (dialog1, which) -> {
                    Utils.analytics(context,"c_Post_Menu_Delete_No","","");
                        }).show();
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });
        lyout_close.setOnClickListener(v -> {
            Utils.analytics(context,"c_Post_Menu_Close","","");
            dialog.dismiss();
        });

    }

    /**
     * Menu for another user's post. Report and Block, along with their dividers, are hidden when
     * the author's id is in the moderator list. The follow label and the follow/unfollow choice
     * come from a snapshot of followed ids taken when the menu opens. Only cancel re-enables the
     * more button here; each action re-enables it itself.
     */
    private void DialogUnfollow(int position, ViewHolder holder) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.unfollow_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        dialog.setOnCancelListener(dialog1 -> {
            Utils.analytics(context,"c_Post_Menu_Close","","");
            holder.post_more.setClickable(true);
        });
        TextView unfollowStatus = dialog.findViewById(R.id.followStatusText);
        RelativeLayout layout_Unfollow = dialog.findViewById(R.id.layout_Unfollow);
        RelativeLayout layout_Report = dialog.findViewById(R.id.layout_Report);
        RelativeLayout layout_Block = dialog.findViewById(R.id.layout_Block);
        RelativeLayout layout_Close = dialog.findViewById(R.id.layout_Close);
        View line_2 = dialog.findViewById(R.id.line_2);
        View line_3 = dialog.findViewById(R.id.line_3);
        if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.moderatorId().contains(postModelArrayList.get(position).getPost_userId())) {
            layout_Report.setVisibility(View.GONE);
            layout_Block.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
            line_3.setVisibility(View.GONE);
        } else {
            layout_Report.setVisibility(View.VISIBLE);
            layout_Block.setVisibility(View.VISIBLE);
        }
        ArrayList<String> following=new ArrayList<>();
        for (FollowingModel f: mApp.getUserProfile().getFollowing()){
            following.add(f.getFollowing_userid());
        }
        if(following.contains(postModelArrayList.get(position).getPost_userId())){
            unfollowStatus.setText(context.getResources().getString(R.string.unfollow));
        }else {
            unfollowStatus.setText(context.getResources().getString(R.string.follow));
        }

        // The Unfollow row follows or unfollows based on that snapshot. A missing "user" flag just
        // closes the menu, and "unavailable" opens profile setup.
        layout_Unfollow.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                layout_Unfollow.setClickable(false);
                if (Pref.getkeyvalue("user") == null) {
                    layout_Unfollow.setClickable(true);
                    dialog.dismiss();
                    holder.post_more.setClickable(true);
                } else {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        if (following.contains(postModelArrayList.get(position).getPost_userId())) {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                            dialog.dismiss();
                            Utils.analytics(context,"c_Post_Menu_UnFollow","","");
                            //unfollow this user
                            FollowingModel followingModel = new FollowingModel();
                            // Finds the stored FollowingModel for this author and copies all four
                            // of its fields, because arrayRemove matches the whole map. If several
                            // entries match, the last one wins. If none matches, the map stays
                            // empty and followingModel stays the blank instance.
                            Map<String, Object> removeFollowingUser = new HashMap<>();
                            for (int j = 0; j < mApp.getUserProfile().getFollowing().size(); j++) {
                                if (mApp.getUserProfile().getFollowing().get(j).getFollowing_userid().equals(postModelArrayList.get(position).getPost_userId())) {
                                    removeFollowingUser.put("following_datetime", mApp.getUserProfile().getFollowing().get(j).getFollowing_datetime());
                                    removeFollowingUser.put("following_userImage_url", mApp.getUserProfile().getFollowing().get(j).getFollowing_userImage_url());
                                    removeFollowingUser.put("following_userName", mApp.getUserProfile().getFollowing().get(j).getFollowing_userName());
                                    removeFollowingUser.put("following_userid", mApp.getUserProfile().getFollowing().get(j).getFollowing_userid());
                                    followingModel = mApp.getUserProfile().getFollowing().get(j);
                                }
                            }

                            // The followers element is rebuilt from the same datetime and the
                            // user's current name, with an empty image URL, the same way the
                            // follow paths wrote it.
                            Map<String, Object> removeFollowerUser = new HashMap<>();
                            removeFollowerUser.put("followers_datetime", removeFollowingUser.get("following_datetime"));
                            removeFollowerUser.put("followers_userImage_url", "");
                            removeFollowerUser.put("followers_userName", mApp.getUserProfile().getUser_name());
                            removeFollowerUser.put("followers_userid", mAuth.getCurrentUser().getUid());
                            FollowingModel finalFollowingModel = followingModel;
                            db.collection("CommunityData")
                                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                    .collection("CommunityUserInfo")
                                    .document(mAuth.getCurrentUser().getUid())
                                    .update("following", FieldValue.arrayRemove(removeFollowingUser))
                                    .addOnCompleteListener(task -> {
                                        // The first write removes the following entry from the
                                        // user's document. On failure the progress bar is hidden
                                        // and the failure listener re-enables the controls.
                                        if (!task.isSuccessful()) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            return;
                                        }
                                        db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(postModelArrayList.get(position).getPost_userId())
                                                .update("followers", FieldValue.arrayRemove(removeFollowerUser))
                                                .addOnCompleteListener(task1 -> {
                                                    // Runs whether or not the followers removal
                                                    // succeeded. The model is removed from App's
                                                    // following list, and every row by this author is
                                                    // rebound. Because each bind recomputes the badge
                                                    // from that list, the follow badge comes back on all
                                                    // of them.
                                                    holder.followStatus.setVisibility(View.GONE);
                                                    mApp.getUserProfile().getFollowing().remove(finalFollowingModel);
                                                    for (int z=0;z<postModelArrayList.size();z++){
                                                        if(postModelArrayList.get(z).getPost_userId().equals(postModelArrayList.get(position).getPost_userId())){
                                                            notifyItemChanged(z);
                                                        }
                                                    }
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
                            //follow this user
                            Utils.analytics(context,"c_Post_Menu_Follow","","");
                            // Follow from the menu uses the same two writes and local update as
                            // the row badge, and additionally re-enables the menu controls.
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);
                            dialog.dismiss();
                            Timestamp tsTime = new Timestamp(new Date());
                            Map<String, Object> Add_followingUser = new HashMap<>();
                            Add_followingUser.put("following_datetime", tsTime);
                            Add_followingUser.put("following_userImage_url", "");
                            Add_followingUser.put("following_userName", postModelArrayList.get(position).getPost_userName());
                            Add_followingUser.put("following_userid", postModelArrayList.get(position).getPost_userId());


                            Map<String, Object> Add_follower_user = new HashMap<>();
                            Add_follower_user.put("followers_datetime", Add_followingUser.get("following_datetime"));
                            Add_follower_user.put("followers_userImage_url", "");
                            Add_follower_user.put("followers_userName", mApp.getUserProfile().getUser_name());
                            Add_follower_user.put("followers_userid", mAuth.getCurrentUser().getUid());
                            db.collection("CommunityData")
                                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                    .collection("CommunityUserInfo")
                                    .document(mAuth.getCurrentUser().getUid())
                                    .update("following", FieldValue.arrayUnion(Add_followingUser))
                                    .addOnCompleteListener(task -> {
                                        if (!task.isSuccessful()) {
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                            return;
                                        }
                                        db.collection("CommunityData")
                                                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                .collection("CommunityUserInfo")
                                                .document(postModelArrayList.get(position).getPost_userId())
                                                .update("followers", FieldValue.arrayUnion(Add_follower_user))
                                                .addOnCompleteListener(task1 -> {
                                                    if (task1.isSuccessful()) {
                                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.send_followed_Notification(context, Add_followingUser.get("following_userid").toString());
                                                    }
                                                    holder.followStatus.setVisibility(View.GONE);


                                                    ArrayList<FollowingModel> followingModels = mApp.getUserProfile().getFollowing();
                                                    followingModels.add(new FollowingModel(tsTime, "", Add_followingUser.get("following_userName").toString(), Add_followingUser.get("following_userid").toString()));
                                                    mApp.getUserProfile().setFollowing(followingModels);
                                                    for (int z=0;z<postModelArrayList.size();z++){
                                                        if(postModelArrayList.get(z).getPost_userId().equals(postModelArrayList.get(position).getPost_userId())){
                                                            notifyItemChanged(z);
                                                        }
                                                    }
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
                        dialog.dismiss();
                        holder.post_more.setClickable(true);
                        layout_Unfollow.setClickable(true);
                        Intent intent = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(intent);
                    }
                }
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

        });
        // Report closes the menu and, for a set-up profile, opens the reason picker.
        layout_Report.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                holder.post_more.setClickable(true);

                if (Pref.getkeyvalue("user") == null) {
                } else {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        Utils.analytics(context,"c_Post_Menu_Report","","");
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
        // Block needs a second confirmation before DialogBlock runs.
        layout_Block.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                dialog.dismiss();
                holder.post_more.setClickable(true);
                if (Pref.getkeyvalue("user") == null) {

                } else {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        Utils.analytics(context,"c_Post_Menu_Block","","");
                        new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme)
                                .setMessage(context.getResources().getString(R.string.they_want_be_abale_to_))
                                .setPositiveButton(context.getResources().getString(R.string.block), (dialog12, which) -> {
                                    Utils.analytics(context,"c_Post_Menu_Block_done","","");
                                    DialogBlock(position);
                                }).setNegativeButton(context.getResources().getString(R.string.cancel_button), (dialog1, which) -> {
                        }).show();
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
     * Blocks the author in one batch: a blocked entry on the current user's document
     * (UtilsString.getUserAccount) and a blockedBy entry on the author's document, both with the
     * same timestamp. The local blocked list is updated before the commit and kept whatever the
     * result. BlockUser is called on completion, whether or not the commit succeeded.
     */
    private void DialogBlock(int position) {
        Timestamp tsTime = new Timestamp(new Date());
        Map<String, Object> blockedUserInfo = new HashMap<>();
        blockedUserInfo.put("block_userid", postModelArrayList.get(position).getPost_userId());
        blockedUserInfo.put("block_datetime", tsTime);
        blockedUserInfo.put("block_userName", postModelArrayList.get(position).getPost_userName());
        WriteBatch batch = db.batch();
        //add blocked user to the current user's profile
        DocumentReference likeB = db.collection("CommunityData")
                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(UtilsString.getUserAccount(context));
        batch.update(likeB, "blocked", FieldValue.arrayUnion(blockedUserInfo));
        ArrayList<blockedUser> blockedUsers = mApp.getUserProfile().getBlocked();
        blockedUsers.add(new blockedUser(tsTime, postModelArrayList.get(position).getPost_userName(), postModelArrayList.get(position).getPost_userId()));
        mApp.getUserProfile().setBlocked(blockedUsers);
        //add current user to the blocked user's blockedBy list
        Map<String, Object> blockByMe = new HashMap<>();
        blockByMe.put("blockBy_userid", UtilsString.getUserAccount(context));
        blockByMe.put("blockBy_datetime", tsTime);
        blockByMe.put("blockBy_userName", mApp.getUserProfile().getUser_name());
        DocumentReference like_dislike = db.collection("CommunityData")
                .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(postModelArrayList.get(position).getPost_userId());
        batch.update(like_dislike, "blockedBy", FieldValue.arrayUnion(blockByMe));
        batch.commit().addOnCompleteListener(task -> {

            recyclerOnclick.BlockUser(postModelArrayList.get(position).getPost_userId());
        });


    }

    /**
     * Reason picker for reports. The six buttons run the same steps and differ only in the
     * analytics event and the label (t1 to t6) used as the reason. Each closes the dialog at the
     * end, also when offline.
     */
    private void DialogSuggestions(int position) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.suggetions_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(layoutParams);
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
                Utils.analytics(context,"c_Post_Menu_Report_Spam","","");

                // Only the spam button changes its label's font before the write; the dialog is
                // dismissed right afterwards.
                t1.setTypeface(ResourcesCompat.getFont(context, R.font.avenirnextbold));
                // One batch adds the post id to the user's reported array, adds 1 to the post's
                // reportCount and overwrites the post's ReportReason with the merged list built
                // below. The id is also appended to App's reported list immediately, before the
                // commit.
                WriteBatch batch = db.batch();
                DocumentReference like_dislike = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                batch.update(like_dislike, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));
                //add in local array
                ArrayList<String> noti_count = mApp.getUserProfile().getReported();
                noti_count.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(noti_count);
                //increase the report count of the post
                DocumentReference like_dislike1 = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(position).getPost_id());
                batch.update(like_dislike1, "reportCount", FieldValue.increment(1));
                // Merges this reason into the post model's list by label text. The first entry
                // with an equal reason gets count+1; otherwise a new entry with count 1 is
                // appended. Example: with [(A, 2)], a button labelled A gives [(A, 3)], and one
                // labelled B gives [(A, 2), (B, 1)]. The model is changed in place before the
                // commit.
                boolean isProcessedReason = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(position).getReportReason().size(); i++) {
                        if (postModelArrayList.get(position).getReportReason().get(i).getReason().equals(t1.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(i).setCount(postModelArrayList.get(position).getReportReason().get(i).getCount() + 1);
                            isProcessedReason = true;
                            break;
                        }

                    }
                    if (!isProcessedReason) {
                        ArrayList<ReportPostModel> reportPostModels = postModelArrayList.get(position).getReportReason();
                        reportPostModels.add(new ReportPostModel(1, t1.getText().toString()));
                        postModelArrayList.get(position).setReportReason(reportPostModels);

                    }
                } else {
                    ArrayList<ReportPostModel> reportPostModels = new ArrayList<>();
                    reportPostModels.add(new ReportPostModel(1, t1.getText().toString()));
                    postModelArrayList.get(position).setReportReason(reportPostModels);

                }
                // batch.update with a map writes the whole ReportReason array, replacing what the
                // server held with this client's merged copy.
                Map<String, Object> Reason = new HashMap<>();
                Reason.put("ReportReason", postModelArrayList.get(position).getReportReason());
                batch.update(like_dislike1, Reason);

                // After a successful commit, the id is added to App's reported list if absent, and
                // the flow continues to AddPostCollection. Failures are ignored.
                batch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        if (!mApp.getUserProfile().getReported().contains(postModelArrayList.get(position).getPost_id())) {
                            mApp.getUserProfile().getReported().add(postModelArrayList.get(position).getPost_id());
                        }
                        //copy post to reported posts
                        AddPostCollection(position);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }


            dialog.dismiss();
        });

        // Same steps as spam, using the second label (t2) as the reason and its own event.
        btn_activity.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_Nudity","","");
                WriteBatch batch = db.batch();
                DocumentReference like_dislike = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                batch.update(like_dislike, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                //add in local array
                ArrayList<String> noti_count = mApp.getUserProfile().getReported();
                noti_count.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(noti_count);
                //increase the report count of the post
                DocumentReference like_dislike1 = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(position).getPost_id());
                batch.update(like_dislike1, "reportCount", FieldValue.increment(1));
                boolean isProcessedReason = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(position).getReportReason().size(); i++) {
                        if (postModelArrayList.get(position).getReportReason().get(i).getReason().equals(t2.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(i).setCount(postModelArrayList.get(position).getReportReason().get(i).getCount() + 1);
                            isProcessedReason = true;
                            break;
                        }

                    }
                    if (!isProcessedReason) {
                        ArrayList<ReportPostModel> reportPostModels = postModelArrayList.get(position).getReportReason();
                        reportPostModels.add(new ReportPostModel(1, t2.getText().toString()));
                        postModelArrayList.get(position).setReportReason(reportPostModels);

                    }
                } else {
                    ArrayList<ReportPostModel> reportPostModels = new ArrayList<>();
                    reportPostModels.add(new ReportPostModel(1, t2.getText().toString()));
                    postModelArrayList.get(position).setReportReason(reportPostModels);

                }
                Map<String, Object> Reason = new HashMap<>();
                Reason.put("ReportReason", postModelArrayList.get(position).getReportReason());
                batch.update(like_dislike1, Reason);
                batch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        //copy post to reported posts
                        AddPostCollection(position);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }


            dialog.dismiss();
        });
        // Same steps with the third label (t3).
        btn_Hate_speech.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_Hate","","");
                WriteBatch batch = db.batch();
                DocumentReference like_dislike = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                batch.update(like_dislike, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                //add in local array
                ArrayList<String> noti_count = mApp.getUserProfile().getReported();
                noti_count.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(noti_count);
                //increase the report count of the post
                DocumentReference like_dislike1 = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(position).getPost_id());
                batch.update(like_dislike1, "reportCount", FieldValue.increment(1));
                boolean isProcessedReason = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(position).getReportReason().size(); i++) {
                        if (postModelArrayList.get(position).getReportReason().get(i).getReason().equals(t3.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(i).setCount(postModelArrayList.get(position).getReportReason().get(i).getCount() + 1);
                            isProcessedReason = true;
                            break;
                        }

                    }
                    if (!isProcessedReason) {
                        ArrayList<ReportPostModel> reportPostModels = postModelArrayList.get(position).getReportReason();
                        reportPostModels.add(new ReportPostModel(1, t3.getText().toString()));
                        postModelArrayList.get(position).setReportReason(reportPostModels);

                    }
                } else {
                    ArrayList<ReportPostModel> reportPostModels = new ArrayList<>();
                    reportPostModels.add(new ReportPostModel(1, t3.getText().toString()));
                    postModelArrayList.get(position).setReportReason(reportPostModels);

                }
                Map<String, Object> Reason = new HashMap<>();
                Reason.put("ReportReason", postModelArrayList.get(position).getReportReason());
                batch.update(like_dislike1, Reason);
                batch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        //copy post to reported posts
                        AddPostCollection(position);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }


            dialog.dismiss();
        });
        // Same steps with the fourth label (t4).
        btn_Hate_justDo.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_DontLike","","");
                WriteBatch batch = db.batch();
                DocumentReference like_dislike = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                batch.update(like_dislike, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                //add in local array
                ArrayList<String> noti_count = mApp.getUserProfile().getReported();
                noti_count.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(noti_count);
                //increase the report count of the post
                DocumentReference like_dislike1 = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(position).getPost_id());
                batch.update(like_dislike1, "reportCount", FieldValue.increment(1));
                boolean isProcessedReason = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(position).getReportReason().size(); i++) {
                        if (postModelArrayList.get(position).getReportReason().get(i).getReason().equals(t4.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(i).setCount(postModelArrayList.get(position).getReportReason().get(i).getCount() + 1);
                            isProcessedReason = true;
                            break;
                        }

                    }
                    if (!isProcessedReason) {
                        ArrayList<ReportPostModel> reportPostModels = postModelArrayList.get(position).getReportReason();
                        reportPostModels.add(new ReportPostModel(1, t4.getText().toString()));
                        postModelArrayList.get(position).setReportReason(reportPostModels);

                    }
                } else {
                    ArrayList<ReportPostModel> reportPostModels = new ArrayList<>();
                    reportPostModels.add(new ReportPostModel(1, t4.getText().toString()));
                    postModelArrayList.get(position).setReportReason(reportPostModels);

                }
                Map<String, Object> Reason = new HashMap<>();
                Reason.put("ReportReason", postModelArrayList.get(position).getReportReason());
                batch.update(like_dislike1, Reason);
                batch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        //copy post to reported posts
                        AddPostCollection(position);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

            dialog.dismiss();
        });
        // Same steps with the fifth label (t5).
        btn_FalseInfo.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_False","","");
                WriteBatch batch = db.batch();
                DocumentReference like_dislike = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                batch.update(like_dislike, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                //add in local array
                ArrayList<String> noti_count = mApp.getUserProfile().getReported();
                noti_count.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(noti_count);
                //increase the report count of the post
                DocumentReference like_dislike1 = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(position).getPost_id());
                batch.update(like_dislike1, "reportCount", FieldValue.increment(1));
                boolean isProcessedReason = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(position).getReportReason().size(); i++) {
                        if (postModelArrayList.get(position).getReportReason().get(i).getReason().equals(t5.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(i).setCount(postModelArrayList.get(position).getReportReason().get(i).getCount() + 1);
                            isProcessedReason = true;
                            break;
                        }

                    }
                    if (!isProcessedReason) {
                        ArrayList<ReportPostModel> reportPostModels = postModelArrayList.get(position).getReportReason();
                        reportPostModels.add(new ReportPostModel(1, t5.getText().toString()));
                        postModelArrayList.get(position).setReportReason(reportPostModels);

                    }
                } else {
                    ArrayList<ReportPostModel> reportPostModels = new ArrayList<>();
                    reportPostModels.add(new ReportPostModel(1, t5.getText().toString()));
                    postModelArrayList.get(position).setReportReason(reportPostModels);

                }
                Map<String, Object> Reason = new HashMap<>();
                Reason.put("ReportReason", postModelArrayList.get(position).getReportReason());
                batch.update(like_dislike1, Reason);
                batch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        //copy post to reported posts
                        AddPostCollection(position);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

            dialog.dismiss();
        });
        // Same steps with the sixth label (t6).
        btn_SomthingElse.setOnClickListener(v -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                Utils.analytics(context,"c_Post_Menu_Report_Other","","");
                WriteBatch batch = db.batch();
                DocumentReference like_dislike = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo")
                        .document(UtilsString.getUser(context));
                batch.update(like_dislike, "reported", FieldValue.arrayUnion(postModelArrayList.get(position).getPost_id()));

                //add in local array
                ArrayList<String> noti_count = mApp.getUserProfile().getReported();
                noti_count.add(postModelArrayList.get(position).getPost_id());
                mApp.getUserProfile().setReported(noti_count);
                //increase the report count of the post
                DocumentReference like_dislike1 = db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .document(postModelArrayList.get(position).getPost_id());
                batch.update(like_dislike1, "reportCount", FieldValue.increment(1));
                boolean isProcessedReason = false;
                if (postModelArrayList.get(position).getReportReason() != null) {
                    for (int i = 0; i < postModelArrayList.get(position).getReportReason().size(); i++) {
                        if (postModelArrayList.get(position).getReportReason().get(i).getReason().equals(t6.getText().toString())) {
                            postModelArrayList.get(position).getReportReason().get(i).setCount(postModelArrayList.get(position).getReportReason().get(i).getCount() + 1);
                            isProcessedReason = true;
                            break;
                        }

                    }
                    if (!isProcessedReason) {
                        ArrayList<ReportPostModel> reportPostModels = postModelArrayList.get(position).getReportReason();
                        reportPostModels.add(new ReportPostModel(1, t6.getText().toString()));
                        postModelArrayList.get(position).setReportReason(reportPostModels);

                    }
                } else {
                    ArrayList<ReportPostModel> reportPostModels = new ArrayList<>();
                    reportPostModels.add(new ReportPostModel(1, t6.getText().toString()));
                    postModelArrayList.get(position).setReportReason(reportPostModels);

                }
                Map<String, Object> Reason = new HashMap<>();
                Reason.put("ReportReason", postModelArrayList.get(position).getReportReason());
                batch.update(like_dislike1, Reason);
                batch.commit().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        //copy post to reported posts
                        AddPostCollection(position);

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
            }

            dialog.dismiss();
        });
    }

    /**
     * Copies the whole post model to Reported_Post/<post id> once the post has enough reports. The
     * check reads reportCount as loaded, which the report batch did not change locally. A loaded
     * count of 2 therefore means this is at least the third report. The copy uses set, which
     * replaces any earlier copy, and ReportPost follows only after it succeeds. Below the
     * threshold, ReportPost is called at once.
     */
    private void AddPostCollection(int position) {
        if (postModelArrayList.get(position).getReportCount() >= 2) {
            db.collection("CommunityData")
                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                    .collection("Reported_Post")
                    .document(postModelArrayList.get(position).getPost_id())
                    .set(postModelArrayList.get(position)).addOnCompleteListener(task1 -> {
                if (task1.isSuccessful()) {
                    recyclerOnclick.ReportPost(postModelArrayList.get(position));
                }
            }).addOnFailureListener(e -> {

            });
        } else {
            recyclerOnclick.ReportPost(postModelArrayList.get(position));
        }
    }

    /**
     * Removes the post with a matching id, then notifies the removal plus a change from that index
     * to the end. Listeners bound in onBindViewHolder capture their position, so the rows after it
     * have to rebind with their shifted indices. remove(Object) relies on PostModel's equals.
     */
    public void removeList(PostModel postModel) {
        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                postModelArrayList.remove(postModel);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, postModelArrayList.size());
            }
        }
    }

    /**
     * Replaces every entry with the same post id and rebinds those rows.
     */
    public void updateList(PostModel postModel) {
        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                postModelArrayList.set(i, postModel);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return postModelArrayList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row. The group name and group avatar
     * start hidden, and onBindViewHolder toggles them for each post.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_profile_pic, iv_profile_pic_group, iv_profile_pic_group_bg;
        private TextView user_name, follow, group_name, post_upload_time, post_text, txt_seemore, txt_b_lbs,
                txt_before_date, txt_after_date, txt_a_lbs, txt_count_like, txt_count_comment;
        private ImageView fav_post, post_more, iv_before, iv_after, iv_likedislike, iv_comment, iv_share, iv_postimage;
        private CardView card_image_post;
        private LinearLayout ll_before_after;
        private RelativeLayout rl_comment;
        private TextView text_image;
        private TextView followStatus;
        private RelativeLayout rl_image_view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_profile_pic = (CircleImageView) itemView.findViewById(R.id.iv_profile_pic);
            iv_profile_pic_group = (CircleImageView) itemView.findViewById(R.id.iv_profile_pic_group);
            iv_profile_pic_group_bg = (CircleImageView) itemView.findViewById(R.id.iv_profile_pic_group_bg);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            follow = (TextView) itemView.findViewById(R.id.follow);
            group_name = (TextView) itemView.findViewById(R.id.group_name);
            post_upload_time = (TextView) itemView.findViewById(R.id.post_upload_time);
            post_text = (TextView) itemView.findViewById(R.id.post_text);
            txt_seemore = (TextView) itemView.findViewById(R.id.txt_seemore);
            txt_b_lbs = (TextView) itemView.findViewById(R.id.txt_b_lbs);
            txt_before_date = (TextView) itemView.findViewById(R.id.txt_before_date);
            txt_after_date = (TextView) itemView.findViewById(R.id.txt_after_date);
            txt_a_lbs = (TextView) itemView.findViewById(R.id.txt_a_lbs);
            txt_count_like = (TextView) itemView.findViewById(R.id.txt_count_like);
            txt_count_comment = (TextView) itemView.findViewById(R.id.txt_count_comment);
            fav_post = (ImageView) itemView.findViewById(R.id.fav_post);
            post_more = (ImageView) itemView.findViewById(R.id.post_more);
            iv_before = (ImageView) itemView.findViewById(R.id.iv_before);
            iv_after = (ImageView) itemView.findViewById(R.id.iv_after);
            iv_likedislike = (ImageView) itemView.findViewById(R.id.iv_likedislike);
            iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            iv_postimage = (ImageView) itemView.findViewById(R.id.iv_postimage);
            card_image_post = (CardView) itemView.findViewById(R.id.card_image_post);
            ll_before_after = (LinearLayout) itemView.findViewById(R.id.ll_before_after);
            rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            text_image = (TextView) itemView.findViewById(R.id.text_image);
            followStatus = itemView.findViewById(R.id.followStatus);
            rl_image_view = (RelativeLayout) itemView.findViewById(R.id.rl_image_view);
            group_name.setVisibility(View.GONE);
            iv_profile_pic_group.setVisibility(View.GONE);

        }
    }

    /**
     * Host callbacks. Positions differ by source: LikeUserPost and EditPost get the holder's
     * adapter position at the moment they fire, DeletePost the position when Yes was tapped, and
     * ScrollToPosition the layout position.
     */
    public interface RecyclerOnclick {
        void ClickFavorite(PostModel postModel);

        void ReportPost(PostModel postModel);

        void BlockUser(String user_id);

        void ClickUserName(PostModel postModel);

        void ClickGroup(PostModel postModel);

        void DeletePost(int pos, PostModel postModel);

        void EditPost(int pos, PostModel postModel);

        void LikeUserPost(int pos, PostModel postModel);

        void ClickComment(PostModel postModel);

        void ScrollToPosition(int pos);
    }

}
