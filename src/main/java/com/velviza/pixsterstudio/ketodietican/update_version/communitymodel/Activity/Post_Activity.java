/*
 * Lets the user write a community post, or edit one, in a dialog shown over this activity.
 * onCreate reads the post, group and flag extras, builds that dialog and registers the six result
 * launchers. The gallery and camera launchers decode, rotate and scale pictures into the three
 * final*PostImage fields. The validation methods and the upload chains both read those fields. The
 * postType field (text, single image or before/after) decides which validation applies and which
 * upload path the post button starts. New posts are written as a Firestore map and edits overwrite
 * the loaded PostModel; both finish the activity once the write succeeds, and the hashtag
 * selection is kept in the App singleton across all the dialogs.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.HashTagCreatePostAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.CustomView.Custom_Toast;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Creates and edits posts, both for the feed and for groups.
 * When a group is set, its id, name and icon url are stored in the post document.
 */

public class Post_Activity extends AppCompatActivity {
    /**
     * Holds "NewPost" or "EditPost" from the intent. The post button treats any value other than
     * "NewPost" as an edit. Because the field is static, it is shared by every instance of this
     * activity, and each onCreate overwrites it.
     */
    private static String flag;
    /**
     * The main editing dialog. Its dismiss listener finishes the activity, so the screen lasts
     * only as long as this dialog is open.
     */
    private Dialog createPostDialog;
    private TextView create_post, txt_before_date, txt_after_date, txt_b_lbs, txt_a_lbs, mText_image;
    private TextView cancel_create_post;
    private LinearLayout linearBeforeAfter, linearHashtag, linear_add_photo;
    private EditText post_text;
    private ImageView post_image;
    private ConstraintLayout beforeAfterLayout, imageLayout;
    private ImageView post_before_image, post_after_image;
    private CircleImageView image_user_profile;
    private TextView userName;
    private TextView hash_tag_text;
    private TextView post;
    private RecyclerView hashTagRecyclerView;
    private HashTagCreatePostAdapter hashTagCreatePostAdapter;
    private TextView cancel_hash_tag;
    private TextView add_hash_tag;
    /**
     * Rebuilt from the App singleton's hashtag maps each time the hashtag dialog opens; it is the
     * list the hashtag adapter shows.
     */
    private List<HashTagModel> hashTag;
    private CommunityPreferences Pref;
    private List<String> hashTagSelected;
    private Custom_Toast customToast;
    private HashTagModel hashTagModel;
    private List<Map<String, Object>> hashList;
    private FirebaseFirestore db;
    private PostModel postModel;
    /**
     * Chosen dates as dd/MM/yyyy strings. Null means no date has been picked yet, and
     * beforeAfterValidation rejects that.
     */
    private String formattedDateAfter, formattedDateBefore;
    private TextView cancel_before_after, add_before_after;
    private ImageView image_before, image_after;
    private TextView errorTW;
    private EditText enterBefore, enterAfter;
    private Activity context;
    private CustomSharedPreference preference;
    private GroupModel groupModel;
    /**
     * True between onResume and onPause, so it tracks whether the screen is in the foreground.
     */
    boolean activity = false;
    /**
     * Maximum length in pixels of the longer side of every picked or captured image. Larger images
     * are scaled down to it before they are shown or uploaded.
     */
    public static int imagePostSize = 1200;
    private final static String both = "both";
    private final String TAG = "TAG_Random";
    private FirebaseStorage storage;
    /**
     * getCameraImage receives the single-image camera result and someActivityResultLauncher the
     * single-image gallery result. Both end by switching postType to s_image.
     */
    private ActivityResultLauncher<Intent> getCameraImage, someActivityResultLauncher;
    private Uri uri;
    /*POST TYPE - text(text), beforeafter (both image), s_image (single image)*/
    private final static String text = "text";
    private final static String s_image = "s_image";
    private final static String beforeafter = "beforeafter"; /*both image*/
    /**
     * postType starts as text, so an untouched dialog follows the text rules in
     * createPostValidation and the text branch of createPost.
     */
    private String postType = text, postText = "";
    /**
     * Absolute file paths that the camera is told to write to, one per image slot. The matching
     * camera launcher decodes the file at that path and reads its EXIF data.
     */
    private String mImageUri, mBeforeImageUri, mAfterImageUri;
    private ActivityResultLauncher<Intent> afterCameraImage;
    private ActivityResultLauncher<Intent> beforeCameraImage;
    private ActivityResultLauncher<Intent> afterImagePick;
    private ActivityResultLauncher<Intent> beforeImagePick;
    private Uri beforeUri, afterUri;
    /**
     * Mirror the enabled state of the post button and of the before/after add button. Each
     * validation method recomputes its flag from scratch.
     */
    boolean isValidatePost = true, isValidate = true;
    private CardView card_cam_view;
    /**
     * Raw text of the two weight fields. beforeAfterValidation turns an empty value into "0", and
     * the same strings are stored in the post as written.
     */
    private String beforeWeight = "", afterWeight = "";
    /**
     * Weight unit for new entries. The value "KG" selects the kilogram range in
     * beforeAfterValidation and anything else the pound range; an edited before/after post
     * replaces it with the post's own unit.
     */
    private String unit_of_measure;
    /**
     * Unit stored on the post being edited; it is empty for new posts. It labels the weight fields
     * when the before/after dialog is prefilled.
     */
    private String unit_of_post = "";
    private App app;/*singleton to hold data */
    /**
     * Scaled bitmaps that are displayed and later compressed for upload. Null means no image was
     * chosen for that slot, which the validations and the edit paths rely on.
     */
    private Bitmap finalPostImage = null, finalBeforePostImage = null, finalAfterPostImage = null;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Locale is applied before setContentView so the layout inflates in the chosen language.
     * CreatePostDialog reads flag, postModel, Pref, app and unit_of_measure, so those must be
     * assigned first. The launchers are registered here because the Activity Result API needs
     * registration before the activity reaches STARTED.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), getApplicationContext());
        preference = new CustomSharedPreference(this);
        String lang = preference.getLanguagekeyvalue("language");
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(lang, this);
        setContentView(R.layout.activity_post);
        NetWorkConnectionCheck();
        // postModel is only read on the edit path and groupModel only on the create path. A new
        // post therefore needs a group extra even for the feed, with an empty group id.
        postModel = getIntent().getParcelableExtra("post");
        groupModel = getIntent().getParcelableExtra("group");
        flag = getIntent().getStringExtra("flag");
        context = Post_Activity.this;
        app = (App) getApplicationContext();
        Pref = new CommunityPreferences(context);
        db = FirebaseFirestore.getInstance();
        customToast = new Custom_Toast(context);
        storage = FirebaseStorage.getInstance();
        unit_of_measure = com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.unit_of_measure(this);
        CreatePostDialog();
        ResultLaunchers();
    }

    /**
     * The callback lives until onDestroy unregisters it; only onAvailable changes anything
     * visible.
     */
    private void NetWorkConnectionCheck() { /*Hides the no-internet notice once a network becomes available*/
        // Matches networks that offer internet access over Wi-Fi or cellular transport.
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
                boolean activity = Post_Activity.this.activity;
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                final boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };
        // Registered only on API 23 and later. onDestroy makes the same check, so it never
        // unregisters a callback that was not requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ConnectivityManager connectivityManager =
                    ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering releases the request made in NetWorkConnectionCheck so the system no
        // longer holds a reference to this activity's callback.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                    .unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
    }

    /**
     * Registers the three gallery launchers (before, after, single) and the three camera
     * launchers. Gallery results are decoded from the returned content URI and turned upright with
     * Utils.modifyOrientation. Camera results are decoded from the file path recorded by the
     * matching create*ImageFile call and rotated from the EXIF tag. Every branch then caps the
     * longer side at imagePostSize.
     */
    private void ResultLaunchers() {
        beforeImagePick = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The picker returns a content URI; beforeUri keeps it, and clearing the
                        // before/after section resets it to null.
                        beforeUri = result.getData().getData();
                        Bitmap imageToUpload = null, bitmap = null;
                        try {
                            // Decoding and orientation are tried separately. If only the
                            // orientation step fails, the unrotated bitmap is still used.
                            imageToUpload = MediaStore.Images.Media.getBitmap(context.getContentResolver(), beforeUri);
                            try {
                                bitmap = com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.modifyOrientation(Post_Activity.this, imageToUpload, result.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ignore) {
                        }
                        if (bitmap == null) {
                            bitmap = imageToUpload;
                        }
                        // Both attempts failed. The user is asked to retry, and the before image
                        // field keeps whatever it held before.
                        if (bitmap == null) {
                            Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int height = bitmap != null ? bitmap.getHeight() : 0;
                        int width = bitmap != null ? bitmap.getWidth() : 0;
                        // Proportional downscale, one side at a time, with integer division. For
                        // 3000x4000, the height gives width 3000*1200/4000 = 900 and height 1200.
                        // For 4000x3000, the height step gives 1600x1200 and the width step then
                        // gives 1200x900. Images already within 1200 pass unchanged.
                        if (height > imagePostSize) {
                            width = width * imagePostSize / height;
                            height = imagePostSize;
                        }
                        if (width > imagePostSize) {
                            height = height * imagePostSize / width;
                            width = imagePostSize;
                        }
                        // createScaledBitmap with filtering smooths the downscale; at unchanged
                        // size it may hand back the same bitmap.
                        finalBeforePostImage = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        image_before.setImageBitmap(finalBeforePostImage);
                        // Re-evaluates the add button, since a new before image can be the last
                        // missing requirement.
                        beforeAfterValidation();
                    }
                });

        beforeCameraImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Bitmap imageToUpload = null;
                        try {
                            // The camera writes to the file at mBeforeImageUri. If nothing was
                            // written, decoding gives null and the result is ignored.
                            imageToUpload = BitmapFactory.decodeFile(mBeforeImageUri);
                        } catch (Exception ignore) {
                        }
                        if (imageToUpload == null) {
                            return;
                        }
                        // If the EXIF data cannot be read, the orientation falls back to undefined
                        // and the image is used as decoded.
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(mBeforeImageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                        Bitmap rotatedBitmap;
                        // Only the three pure rotation tags are handled. Mirrored orientations and
                        // the normal or undefined tags keep the bitmap as it is.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotatedBitmap = rotateImage(imageToUpload, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotatedBitmap = rotateImage(imageToUpload, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotatedBitmap = rotateImage(imageToUpload, 270);
                                break;
                            case ExifInterface.ORIENTATION_NORMAL:
                            default:
                                rotatedBitmap = imageToUpload;
                        }
                        int height = rotatedBitmap.getHeight();
                        int width = rotatedBitmap.getWidth();
                        if (height > imagePostSize) {
                            width = width * imagePostSize / height;
                            height = imagePostSize;
                        }
                        if (width > imagePostSize) {
                            height = height * imagePostSize / width;
                            width = imagePostSize;
                        }
                        // The field keeps the scaled bitmap for upload. The view gets a copy
                        // round-tripped through PNG, which is lossless, so the quality value of 70
                        // has no effect on it.
                        finalBeforePostImage = Bitmap.createScaledBitmap(rotatedBitmap, width, height, true);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        finalBeforePostImage.compress(Bitmap.CompressFormat.PNG, 70, bos);
                        Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                        image_before.setImageBitmap(decoded);
                        beforeAfterValidation();
                    }
                });

        afterImagePick = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Same steps as the before-image picker, but for the after slot: result
                        // into afterUri and finalAfterPostImage, preview into image_after.
                        afterUri = result.getData().getData();
                        Bitmap imageToUpload = null, bitmap = null;
                        try {
                            imageToUpload = MediaStore.Images.Media.getBitmap(context.getContentResolver(), afterUri);
                            try {
                                bitmap = com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.modifyOrientation(Post_Activity.this, imageToUpload, result.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ignore) {
                        }
                        if (bitmap == null) {
                            bitmap = imageToUpload;
                        }
                        if (bitmap == null) {
                            Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same 1200-pixel cap as the other launchers, e.g. 2400x1800 becomes
                        // 1200x900.
                        int height = bitmap != null ? bitmap.getHeight() : 0;
                        int width = bitmap != null ? bitmap.getWidth() : 0;
                        if (height > imagePostSize) {
                            width = width * imagePostSize / height;
                            height = imagePostSize;
                        }
                        if (width > imagePostSize) {
                            height = height * imagePostSize / width;
                            width = imagePostSize;
                        }
                        finalAfterPostImage = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        image_after.setImageBitmap(finalAfterPostImage);
                        beforeAfterValidation();
                    }
                });

        // Camera result for the after slot. It reads the path in mAfterImageUri and otherwise
        // follows the before-camera steps.
        afterCameraImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Bitmap imageToUpload = null;
                        try {
                            imageToUpload = BitmapFactory.decodeFile(mAfterImageUri);
                        } catch (Exception ignore) {
                        }
                        if (imageToUpload == null) {
                            return;
                        }
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(mAfterImageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // EXIF orientation of the captured file decides the rotation below; an
                        // unreadable tag leaves the image as captured.
                        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                        Bitmap rotatedBitmap;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotatedBitmap = rotateImage(imageToUpload, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotatedBitmap = rotateImage(imageToUpload, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotatedBitmap = rotateImage(imageToUpload, 270);
                                break;
                            case ExifInterface.ORIENTATION_NORMAL:
                            default:
                                rotatedBitmap = imageToUpload;
                        }
                        int height = rotatedBitmap.getHeight();
                        int width = rotatedBitmap.getWidth();
                        if (height > imagePostSize) {
                            width = width * imagePostSize / height;
                            height = imagePostSize;
                        }
                        if (width > imagePostSize) {
                            height = height * imagePostSize / width;
                            width = imagePostSize;
                        }
                        // Scaled bitmap kept for upload; the PNG round trip only produces the
                        // preview copy.
                        finalAfterPostImage = Bitmap.createScaledBitmap(rotatedBitmap, width, height, true);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        finalAfterPostImage.compress(Bitmap.CompressFormat.PNG, 70, bos);
                        Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                        image_after.setImageBitmap(decoded);
                        beforeAfterValidation();
                    }
                });

        // Single-image gallery result. The image layout is made visible before decoding, and a
        // successful decode switches the post to a single-image post.
        someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        uri = result.getData().getData();
                        imageLayout.setVisibility(View.VISIBLE);
                        Bitmap imageToUpload = null, bitmap = null;
                        try {
                            imageToUpload = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                            try {
                                bitmap = com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.modifyOrientation(Post_Activity.this, imageToUpload, result.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ignore) {
                        }
                        if (bitmap == null) {
                            bitmap = imageToUpload;
                        }
                        if (bitmap == null) {
                            Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int height = bitmap != null ? bitmap.getHeight() : 0;
                        int width = bitmap != null ? bitmap.getWidth() : 0;
                        if (height > imagePostSize) {
                            width = width * imagePostSize / height;
                            height = imagePostSize;
                        }
                        if (width > imagePostSize) {
                            height = height * imagePostSize / width;
                            width = imagePostSize;
                        }
                        finalPostImage = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        post_image.setImageBitmap(finalPostImage);
                        // The analytics event is logged only after a bitmap was produced, so
                        // failed picks are not counted.
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_CreatePost_AddPhoto_Selected", "", "");
                        // Hiding the before/after preview and setting s_image makes createPost and
                        // editPost take the single-image path. The before/after fields keep their
                        // values but are not read on that path.
                        beforeAfterLayout.setVisibility(View.GONE);
                        postType = s_image;
                        // Re-checks the post button; under createPostValidation an image post
                        // stays enabled even without text.
                        createPostValidation();
                    }
                });

        // Single-image camera result read from the path in mImageUri. The same rotation and
        // scaling steps are followed, then the same single-image switch.
        getCameraImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Bitmap imageToUpload = null;
                        try {
                            imageToUpload = BitmapFactory.decodeFile(mImageUri);
                        } catch (Exception ignore) {
                        }
                        if (imageToUpload == null) {
                            return;
                        }
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(mImageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);
                        Bitmap rotatedBitmap;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotatedBitmap = rotateImage(imageToUpload, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotatedBitmap = rotateImage(imageToUpload, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotatedBitmap = rotateImage(imageToUpload, 270);
                                break;
                            case ExifInterface.ORIENTATION_NORMAL:
                            default:
                                rotatedBitmap = imageToUpload;
                        }
                        int height = rotatedBitmap.getHeight();
                        int width = rotatedBitmap.getWidth();
                        if (height > imagePostSize) {
                            width = width * imagePostSize / height;
                            height = imagePostSize;
                        }
                        if (width > imagePostSize) {
                            height = height * imagePostSize / width;
                            width = imagePostSize;
                        }
                        finalPostImage = Bitmap.createScaledBitmap(rotatedBitmap, width, height, true);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // finalPostImage stays the scaled bitmap that uploadImagePost or
                        // uploadUpdatedImagePost later compresses to JPEG.
                        finalPostImage.compress(Bitmap.CompressFormat.PNG, 70, bos);
                        Bitmap decoded = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                        imageLayout.setVisibility(View.VISIBLE);
                        post_image.setImageBitmap(decoded);
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,
                                "c_CreatePost_AddPhoto_Selected", "", "");
                        beforeAfterLayout.setVisibility(View.GONE);
                        postType = s_image;
                        createPostValidation();
                    }
                });
    }

    /**
     * Returns a new bitmap rotated clockwise by the angle about its origin with filtering. For 90
     * or 270 degrees the width and height swap, e.g. 3000x4000 becomes 4000x3000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                true);
    }

    /**
     * Builds and shows the main dialog, binds its views and fills in the user's name and avatar.
     * In edit mode it prefills text, hashtags, type-specific images, dates and weights from
     * postModel. It then wires every button: cancel, clear image, clear before/after, add photo,
     * hashtags, the text watcher and the post button.
     */
    private void CreatePostDialog() {
        isValidatePost = true;
        createPostDialog = new Dialog(context);
        createPostDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createPostDialog.setContentView(R.layout.create_post_layout);
        createPostDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        createPostDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        createPostDialog.getWindow().setWindowAnimations(R.style.animation);
        // Tapping outside does not close the dialog; only the cancel button or back press closes
        // it, and both end the activity.
        createPostDialog.setCanceledOnTouchOutside(false);
        createPostDialog.show();
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_view", "", "");
        create_post = createPostDialog.findViewById(R.id.create_post);
        txt_before_date = createPostDialog.findViewById(R.id.txt_before_date);
        txt_after_date = createPostDialog.findViewById(R.id.txt_after_date);
        txt_b_lbs = createPostDialog.findViewById(R.id.txt_b_lbs);
        txt_a_lbs = createPostDialog.findViewById(R.id.txt_a_lbs);
        mText_image = createPostDialog.findViewById(R.id.text_image);
        cancel_create_post = createPostDialog.findViewById(R.id.cancel);
        linearBeforeAfter = createPostDialog.findViewById(R.id.linear_before_after);
        linearHashtag = createPostDialog.findViewById(R.id.linear_hashtag);
        linear_add_photo = createPostDialog.findViewById(R.id.linear_add_photo);
        post_image = createPostDialog.findViewById(R.id.post_image);
        beforeAfterLayout = createPostDialog.findViewById(R.id.beforeAfterLayout);
        imageLayout = createPostDialog.findViewById(R.id.imageLayout);
        post_before_image = createPostDialog.findViewById(R.id.post_before_image);
        post_after_image = createPostDialog.findViewById(R.id.post_after_image);
        ImageView clearImage = createPostDialog.findViewById(R.id.clearImage);
        ImageView clearBeforeAfter = createPostDialog.findViewById(R.id.clearBeforeAfter);
        image_user_profile = createPostDialog.findViewById(R.id.image_user_profile);
        userName = createPostDialog.findViewById(R.id.userName);
        hash_tag_text = createPostDialog.findViewById(R.id.hash_tag_text);
        post = createPostDialog.findViewById(R.id.post);
        post_text = createPostDialog.findViewById(R.id.post_text);

        // When the profile is marked available but has no image URL, the initial letter of the
        // user name stands in for the avatar. In every other case Glide loads the profile URL with
        // a placeholder.
        if (Pref.getkeyvalue("user").equals("available") && app.getUserProfile().getUser_profile_image_url().isEmpty()) {
            mText_image.setVisibility(View.VISIBLE);
            mText_image.setText(Utils.FirstLater(app.getUserProfile().getUser_name()));
        } else {
            mText_image.setVisibility(View.GONE);
            Glide.with(context.getApplicationContext())
                    .load(Uri.parse(app.getUserProfile().getUser_profile_image_url()))
                    .placeholder(R.drawable.ic_user_j).into(image_user_profile);
        }
        userName.setText(app.getUserProfile().getUser_name());

        // Edit mode relabels the dialog and prefills it from postModel. Every later step here and
        // in BeforeAfterDialog assumes postModel came with the intent.
        if (flag.equals("EditPost")) {
            create_post.setText(getResources().getString(R.string.edit_post));
            post.setText(getResources().getString(R.string.save));
            if (postModel.getPost_text() != null) {
                post_text.setText(postModel.getPost_text());
                postText = postModel.getPost_text();
            }
            // The post's tags are copied into a new list stored in the App singleton. Selecting
            // tags afterwards changes that list, not the one inside postModel, until a save writes
            // it back.
            List<String> hashTagsSelectedList = new ArrayList<>();
            if (postModel.getPost_hashtag() != null && !postModel.getPost_hashtag().isEmpty()) {
                hashTagsSelectedList.addAll(postModel.getPost_hashtag());
                app.setHashTagSelected(hashTagsSelectedList);
                StringBuilder hashText = new StringBuilder();
                List<String> hashTag = new ArrayList<>(postModel.getPost_hashtag());
                hash_tag_text.setText("");
                // Builds the label as "#" plus each tag plus two spaces, e.g. [keto, fasting]
                // gives "#keto  #fasting  ".
                for (String s : hashTag) {
                    hashText.append("#").append(s).append("  ");
                }
                hash_tag_text.setText(hashText);
            } else
                app.setHashTagSelected(hashTagsSelectedList);

            // The stored type is lowercased before comparing with the lowercase constants. Any
            // value other than beforeafter or s_image is edited as a text post.
            String postType = postModel.getPost_type().toLowerCase();
            if (postType.equals(beforeafter)) {
                imageLayout.setVisibility(View.GONE);
                beforeAfterLayout.setVisibility(View.VISIBLE);
                this.postType = beforeafter;
                if (postModel.getPost_before_image_url() != null) {
                    // Besides showing the stored before image, the listener keeps its bitmap in
                    // finalBeforePostImage. That way beforeAfterValidation sees an image and the
                    // save path has one to upload. Returning false lets Glide still place the
                    // image into the view.
                    Glide.with(context.getApplicationContext()).load(postModel.getPost_before_image_url()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            BitmapDrawable bitmapDrawable = ((BitmapDrawable) resource);
                            finalBeforePostImage = bitmapDrawable.getBitmap();
                            return false;
                        }
                    }).into(post_before_image);
                }
                if (postModel.getPost_after_image_url() != null) {
                    // Same as the before image: the loaded after bitmap becomes
                    // finalAfterPostImage once Glide delivers it.
                    Glide.with(context.getApplicationContext()).load(postModel.getPost_after_image_url()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            BitmapDrawable bitmapDrawable = ((BitmapDrawable) resource);
                            finalAfterPostImage = bitmapDrawable.getBitmap();
                            return false;
                        }
                    }).into(post_after_image);
                }
                if (postModel.getPost_before_date() != null) {
                    formattedDateBefore = postModel.getPost_before_date();
                    txt_before_date.setText(postModel.getPost_before_date());
                }
                if (postModel.getPost_after_date() != null) {
                    formattedDateAfter = postModel.getPost_after_date();
                    txt_after_date.setText(postModel.getPost_after_date());
                }

                // The post's own unit replaces the device unit for this session. Labels, the
                // kilogram check and the prefilled dialog then all use the unit the weights were
                // entered in.
                if (postModel.getWeight_unit() != null)
                    unit_of_post = unit_of_measure = postModel.getWeight_unit();

                if (postModel.getPost_before_lbs() != null) {
                    beforeWeight = postModel.getPost_before_lbs();
                    txt_b_lbs.setText(postModel.getPost_before_lbs() + " " + unit_of_measure);
                }
                if (postModel.getPost_after_lbs() != null) {
                    afterWeight = postModel.getPost_after_lbs();
                    txt_a_lbs.setText(postModel.getPost_after_lbs() + " " + unit_of_measure);
                }
            } else if (postType.equals(s_image)) {
                imageLayout.setVisibility(View.VISIBLE);
                beforeAfterLayout.setVisibility(View.GONE);
                this.postType = s_image;
                // The stored image is only shown; finalPostImage stays null.
                // uploadUpdatedImagePost therefore reuses the existing URL unless the user picks a
                // new picture.
                if (postModel.getPost_image_url() != null) {
                    Glide.with(context).load(postModel.getPost_image_url()).into(post_image);
                }
            } else {
                imageLayout.setVisibility(View.GONE);
                beforeAfterLayout.setVisibility(View.GONE);
                this.postType = text;
            }

            // Sets the post button from the prefilled text and hashtags.
            createPostValidation();
        }

        // Dismissing starts the dismiss listener, which also finishes the activity and installs a
        // fresh empty hashtag list. The clear call here empties the list the App singleton holds
        // at that moment.
        cancel_create_post.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_Cancel", "", "");
            createPostDialog.dismiss();
            finish();
            app.getHashTagSelected().clear();
        });
        // Back press cancels the dialog. The dialog then dismisses as well, so the dismiss
        // listener runs after this one.
        createPostDialog.setOnCancelListener(dialog -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_Cancel", "", "");
            finish();
        });
        // Every way of closing the main dialog ends here. The selection is reset so the next post
        // starts without tags, and the activity is finished.
        createPostDialog.setOnDismissListener(dialog -> {
            app.setHashTagSelected(new ArrayList<>());
            finish();
        });

        // Removing the single image turns the post back into text, which may disable the post
        // button when there is no text and no hashtag.
        clearImage.setOnClickListener(v -> {
            imageLayout.setVisibility(View.GONE);
            postType = text;
            finalPostImage = null;
            createPostValidation();
        });

        // One before/after dialog is reused for the whole session. BeforeAfterDialog resets its
        // content, which is how entries are discarded.
        Dialog beforeAfterDialog = new Dialog(context);
        // Clearing the before/after section rebuilds the dialog and resets the weights, images and
        // dates. Null dates and images make beforeAfterValidation fail until the user fills them
        // in again, and the post reverts to text.
        clearBeforeAfter.setOnClickListener(v -> {
            beforeAfterLayout.setVisibility(View.GONE);
            BeforeAfterDialog(beforeAfterDialog);
            postType = text;
            beforeWeight = "";
            afterWeight = "";
            beforeUri = afterUri = null;
            finalBeforePostImage = null;
            finalAfterPostImage = null;
            formattedDateAfter = null;
            formattedDateBefore = null;
            createPostValidation();
        });
        // Builds the dialog content once up front so the before/after button can simply show it.
        BeforeAfterDialog(beforeAfterDialog);

        linearBeforeAfter.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_BefAft", "", "");
            beforeAfterDialog.show();
        });

        // Offers camera or gallery for the single image in a bottom sheet, which is rebuilt on
        // every tap.
        linear_add_photo.setOnClickListener(v -> {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Post_Activity.this, R.style.CustomBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(R.layout.select_images_layout);
            bottomSheetDialog.getBehavior().setDraggable(false);
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = bottomSheetDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            bottomSheetDialog.show();
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_AddPhoto", "", "");
            TextView select_camera = bottomSheetDialog.findViewById(R.id.select_camera);
            TextView select_gallery = bottomSheetDialog.findViewById(R.id.select_gallery);
            TextView select_cancel = bottomSheetDialog.findViewById(R.id.select_cancel);

            select_camera.setOnClickListener(v12 -> {
                // Each choice disables itself before dismissing so a double tap cannot start two
                // launches from the same sheet.
                select_camera.setClickable(false);
                bottomSheetDialog.dismiss();
                // The camera opens directly only when camera and both storage permissions are
                // granted. Otherwise, once the PermissionDialogShow flag is "Yes", the user is
                // sent to the app's system settings page instead of being asked again.
                if (ContextCompat.checkSelfPermission(Post_Activity.this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Post_Activity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Post_Activity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickImagesFromCamera();
                } else {
                    if (Pref.getkeyvalue("PermissionDialogShow").equals("Yes")) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        checkPermissionCamera();
                    }
                }
            });

            // ACTION_PICK with an image MIME type lets the user choose from images; the result
            // arrives in someActivityResultLauncher.
            select_gallery.setOnClickListener(v1 -> {
                select_gallery.setClickable(false);
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                someActivityResultLauncher.launch(intent);
            });

            select_cancel.setOnClickListener(v13 -> {
                select_cancel.setClickable(false);
                bottomSheetDialog.dismiss();
            });
        });

        // The row stays unclickable while the hashtag dialog is open; that dialog's dismiss and
        // cancel listeners make it clickable again, so it cannot open twice.
        linearHashtag.setOnClickListener(v -> {
            linearHashtag.setClickable(false);
            HashTagDialog();
        });

        // Keeps postText as the trimmed text on every change, so text made only of spaces counts
        // as empty in createPostValidation.
        post_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                postText = s.toString().trim();
                createPostValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The post button needs a connection, then disables itself and shows progress before the
        // async upload starts. The flag decides between createPost and editPost. Some failure
        // branches make the button clickable again, and a success finishes the activity.
        post.setOnClickListener(v -> {
            if (Utils.isConnected(this)) {
                post.setClickable(false);
                Utils.show_progressbar(context);
                if (flag.equals("NewPost")) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_CreatePost_Post", "", "");
                    createPost();
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(context, "c_Post_Edit_Save", "", "");
                    editPost();
                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }
        });
    }

    /**
     * Requests camera and storage permissions for a single-image photo. The camera opens once the
     * check completes, if the camera permission was granted, and the flag is set so the next
     * denial goes to settings.
     */
    private void checkPermissionCamera() {
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        Pref.setkeyvalue("PermissionDialogShow", "Yes");
                        if (ContextCompat.checkSelfPermission(Post_Activity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                            pickImagesFromCamera();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing without a custom rationale lets the system permission prompt
                        // appear straight away.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Same request as checkPermissionCamera, but a granted camera permission opens the camera for
     * the before image.
     */
    private void checkPermissionCameraBefore() {
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Sets the flag in every case, so the next time a permission is missing
                        // the user goes to the settings page instead.
                        Pref.setkeyvalue("PermissionDialogShow", "Yes");
                        if (ContextCompat.checkSelfPermission(Post_Activity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                            pickBeforeImagesFromCamera();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Same request as checkPermissionCamera, but a granted camera permission opens the camera for
     * the after image.
     */
    private void checkPermissionCameraAfter() {
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        Pref.setkeyvalue("PermissionDialogShow", "Yes");
                        if (ContextCompat.checkSelfPermission(Post_Activity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                            pickAfterImagesFromCamera();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Points the camera at a fresh file and launches it. If createImageFile failed it returns
     * null, the resulting exception is swallowed here, and the camera simply does not open.
     */
    private void pickImagesFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        try {
            photoFile.delete();
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority must cover the Pictures directory for this call to return a URI.
            Uri photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", photoFile);
            // With EXTRA_OUTPUT the camera writes the full image to the file, and getCameraImage
            // reads it back from the path stored in mImageUri.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            getCameraImage.launch(cameraIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Before-image version of pickImagesFromCamera; its path goes to mBeforeImageUri and its
     * result to beforeCameraImage.
     */
    private void pickBeforeImagesFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createBeforeImageFile();
        try {
            photoFile.delete();
            Uri photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            beforeCameraImage.launch(cameraIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * After-image version; its path goes to mAfterImageUri and its result to afterCameraImage.
     */
    private void pickAfterImagesFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createAfterImageFile();
        try {
            photoFile.delete();
            Uri photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            afterCameraImage.launch(cameraIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Picks a unique path in the public Pictures directory and stores it in mImageUri.
     * createTempFile adds random characters to the UUID prefix and creates an empty file, which is
     * deleted so only the path is kept. On IOException the method returns null and mImageUri is
     * left as it was.
     */
    private File createImageFile() {
        String imageFileName = java.util.UUID.randomUUID().toString();
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            image.delete();
            mImageUri = image.getAbsolutePath();
        } catch (IOException ignore) {
        }
        return image;
    }

    /**
     * Same as createImageFile, but the path is stored in mBeforeImageUri for the before-image
     * camera launcher.
     */
    private File createBeforeImageFile() {
        String imageFileName = java.util.UUID.randomUUID().toString();
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            image.delete();
            mBeforeImageUri = image.getAbsolutePath();
        } catch (IOException ignore) {
        }
        return image;
    }

    /**
     * Same as createImageFile, but the path is stored in mAfterImageUri for the after-image camera
     * launcher.
     */
    private File createAfterImageFile() {
        String imageFileName = java.util.UUID.randomUUID().toString();
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            image.delete();
            mAfterImageUri = image.getAbsolutePath();
        } catch (IOException ignore) {
        }
        return image;
    }

    /*-- Edit post if already created ----*/
    private void editPost() {
        // Routes on the current postType, not the stored one, so changing the type during the edit
        // saves the post as the new type.
        switch (postType) {
            case s_image:
                uploadUpdatedImagePost();
                break;
            case beforeafter:
                uploadUpdateBeforeImage();
                break;
            case text:
                updateTextPost();
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites the whole post document with postModel via set. Every field the model already
     * holds is written again, with the new text, tags and type, and both the creation and
     * last-interaction dates set to now.
     */
    private void updateTextPost() {
        List<String> hash = app.getHashTagSelected();
        Timestamp timestamp = new Timestamp(new Date());
        postModel.setLastInterActionDate(timestamp);
        postModel.setPost_creation_date(timestamp);
        // The cast requires the selection held by the App singleton to be an ArrayList.
        postModel.setPost_hashtag((ArrayList<String>) hash);
        postModel.setPost_text(postText);
        postModel.setPost_type(postType);
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(postModel.getPost_id())
                .set(postModel)
                .addOnCompleteListener(task2 -> {
                    // After a successful write the in-memory post cache is updated: an entry with
                    // the same id is replaced, otherwise the post is appended. When the App holds
                    // no id list the cache is left alone.
                    if (task2.isSuccessful()) {
                        if (app.getPostIdArrayList() != null) {
                            if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                    if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id()))
                                        app.getPostModelArrayList().set(i, postModel);
                                }
                            } else {
                                app.getPostIdArrayList().add(postModel.getPost_id());
                                app.getPostModelArrayList().add(postModel);
                            }
                        }
                        createPostDialog.dismiss();
                        Pref.setkeyvalue("CreatedEditedPost", getResources()
                                .getString(R.string.your_post_edited_successfully));
                        finish();
                    }
                    // Runs on both outcomes of the write, so the progress bar is hidden even when
                    // the write did not succeed.
                    Utils.hide_progressbar();
                }).addOnFailureListener(e -> Utils.hide_progressbar());
        // The group's activity date is updated right after the post write starts, without waiting
        // for it. A post without a group id skips this.
        if (postModel.getGroup_id() != null && !postModel.getGroup_id().equals("") &&
                !postModel.getGroup_id().isEmpty()) {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).
                    collection("Group").document(postModel.getGroup_id())
                    .update("group_last_activeDate", timestamp);
        }
    }

    /**
     * The storage path uses the post id, the same path createImagePost's upload used for this
     * post, so a new picture replaces the old file there. The download URL is then written into
     * the post document.
     */
    private void uploadUpdatedImagePost() {
        String user = postModel.getPost_id();
        String sampleUrl = postModel.getPost_image_url();
        // No new bitmap means the picture was not changed, so the stored URL is written back
        // unchanged.
        if (finalPostImage == null) {
            updateImagePost(sampleUrl);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Uploads are JPEG at quality 70, unlike the PNG used for the previews.
        finalPostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] data = baos.toByteArray();
        StorageReference riversRef = storage.getReference().child("images/post/" + user);
        UploadTask uploadTask = riversRef.putBytes(data);
        // Chain: upload the bytes, then continueWithTask rethrows an upload failure or asks for
        // the download URL. The final listener gets either that URL or the failure.
        Task<Uri> urlTask = uploadTask.addOnSuccessListener(taskSnapshot -> {
        }).addOnFailureListener(exception -> {
        }).addOnProgressListener(taskSnapshot -> {
            taskSnapshot.getBytesTransferred();
            taskSnapshot.getTotalByteCount();
        }).continueWithTask(task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            // Continue with the task to get the download URL
            return riversRef.getDownloadUrl();
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    String imageUrl = downloadUri.toString();
                    updateImagePost(imageUrl);
                } else {
                    // Handle failures
                    Utils.hide_progressbar();
                    post.setClickable(true);
                    Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Like updateTextPost, but also stores the given image URL before overwriting the document and
     * updating the cache and group date.
     */
    private void updateImagePost(String image_url) {
        List<String> hash = app.getHashTagSelected();
        Timestamp timestamp = new Timestamp(new Date());
        postModel.setLastInterActionDate(timestamp);
        postModel.setPost_creation_date(timestamp);
        postModel.setPost_hashtag((ArrayList<String>) hash);
        postModel.setPost_image_url(image_url);
        postModel.setPost_text(postText);
        postModel.setPost_type(postType);
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(postModel.getPost_id())
                .set(postModel)
                .addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        if (app.getPostIdArrayList() != null) {
                            if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                    if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id()))
                                        app.getPostModelArrayList().set(i, postModel);
                                }
                            } else {
                                app.getPostIdArrayList().add(postModel.getPost_id());
                                app.getPostModelArrayList().add(postModel);
                            }
                        }
                        createPostDialog.dismiss();
                        Pref.setkeyvalue("CreatedEditedPost", getResources()
                                .getString(R.string.your_post_edited_successfully));
                        finish();
                    }
                    Utils.hide_progressbar();
                }).addOnFailureListener(e -> Utils.hide_progressbar());
        if (postModel.getGroup_id() != null && !postModel.getGroup_id().equals("") &&
                !postModel.getGroup_id().isEmpty()) {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).
                    collection("Group").document(postModel.getGroup_id())
                    .update("group_last_activeDate", timestamp);
        }
    }

    /* A text post needs either some text or at least one hashtag */
    private void createPostValidation() {
        // Only text posts can be refused. Text "" with no tags gives false, text "hi" gives true,
        // and tags alone also give true. Image and before/after posts always pass here, since
        // their own flows decide whether an image exists.
        isValidatePost = true;
        if (postType.equals(text)) {
            if (postText.trim().length() <= 0) {
                if (app.getHashTagSelected().isEmpty() || app.getHashTagSelected() == null || app.getHashTagSelected().size() <= 0)
                    isValidatePost = false;
            }
        }

        // The post button is shown disabled at half opacity when invalid, and fully opaque and
        // enabled otherwise.
        if (isValidatePost) {
            post.setEnabled(true);
            post.setAlpha(1f);
            post.setTextColor(getResources().getColor(R.color.create_post_camera_text));
        } else {
            post.setEnabled(false);
            post.setAlpha(0.5f);
            post.setTextColor(getResources().getColor(R.color.tab_text_color));
        }
    }

    /* Before After Dialog */
    private void BeforeAfterDialog(Dialog beforeAfterDialog) {
        // Rebuilds the dialog content on every call and rebinds image_before, image_after,
        // enterBefore, enterAfter, errorTW, card_cam_view and add_before_after to the new views.
        // The launchers and beforeAfterValidation therefore always update the views currently
        // shown, and earlier entries are discarded.
        isValidate = true;
        beforeAfterDialog.setContentView(R.layout.before_after_layout);
        beforeAfterDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        beforeAfterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        beforeAfterDialog.getWindow().setWindowAnimations(R.style.animation);
        beforeAfterDialog.setCanceledOnTouchOutside(false);
        RelativeLayout relativeLayoutBefore = beforeAfterDialog.findViewById(R.id.relative_before_image);
        RelativeLayout relativeLayoutAfter = beforeAfterDialog.findViewById(R.id.relative_after_image);
        image_before = beforeAfterDialog.findViewById(R.id.image_before);
        image_after = beforeAfterDialog.findViewById(R.id.image_after);
        enterBefore = beforeAfterDialog.findViewById(R.id.enterBefore);
        enterAfter = beforeAfterDialog.findViewById(R.id.enterAfter);
        errorTW = beforeAfterDialog.findViewById(R.id.errorTW);
        card_cam_view = beforeAfterDialog.findViewById(R.id.card_cam_view);
        TextView before_date = beforeAfterDialog.findViewById(R.id.before_date);
        TextView after_date = beforeAfterDialog.findViewById(R.id.after_date);
        add_before_after = beforeAfterDialog.findViewById(R.id.add_before_after);
        TextView before_weight_text = beforeAfterDialog.findViewById(R.id.before_weight_text);
        TextView after_weight_text = beforeAfterDialog.findViewById(R.id.after_weight_text);
        // Both weight labels start with the device unit; edit mode replaces them with the post's
        // unit below.
        before_weight_text.setText(unit_of_measure);
        after_weight_text.setText(unit_of_measure);

        // On an edit of a before/after post, the fields are prefilled from the stored values and
        // the add button is enabled without running validation, since the post was already valid.
        if (flag.equals("EditPost") && postType.equals(beforeafter)) {
            enterBefore.setHint("");
            enterAfter.setHint("");
            enterBefore.setText(beforeWeight);
            enterAfter.setText(afterWeight);
            before_weight_text.setVisibility(View.VISIBLE);
            before_weight_text.setText(unit_of_post);
            after_weight_text.setVisibility(View.VISIBLE);
            after_weight_text.setText(unit_of_post);
            before_date.setText(formattedDateBefore);
            after_date.setText(formattedDateAfter);
            Glide.with(context.getApplicationContext()).load(postModel.getPost_before_image_url()).into(image_before);
            Glide.with(context.getApplicationContext()).load(postModel.getPost_after_image_url()).into(image_after);

            add_before_after.setEnabled(true);
            add_before_after.setAlpha(1f);
            add_before_after.setTextColor(getResources().getColor(R.color.create_post_camera_text));
            card_cam_view.setVisibility(View.GONE);
        }

        // An empty field restores the hint and hides the unit label. The raw text is stored on
        // each change, and validation runs on every keystroke.
        enterBefore.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    enterBefore.setHint(getResources().getString(R.string.enter_weight));
                    before_weight_text.setVisibility(View.GONE);
                } else {
                    before_weight_text.setVisibility(View.VISIBLE);
                    before_weight_text.setText(unit_of_measure);
                }

                beforeWeight = String.valueOf(s);
                beforeAfterValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The hint is cleared before each change so it does not sit next to typed text.
                enterBefore.setHint("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        enterAfter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    after_weight_text.setVisibility(View.GONE);
                    enterAfter.setHint(getResources().getString(R.string.enter_weight));
                } else {
                    after_weight_text.setVisibility(View.VISIBLE);
                    after_weight_text.setText(unit_of_measure);
                }

                afterWeight = String.valueOf(s);
                beforeAfterValidation();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                enterAfter.setHint("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One calendar is shared by both pickers and both callbacks. It starts at today for a new
        // post or at the stored before date for an edit; a date that fails to parse leaves it at
        // today.
        final Calendar newCalendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        if (flag.equals("NewPost"))
            newCalendar.setTime(new Date());
        else if (postModel.getPost_before_date() != null) {
            try {
                newCalendar.setTime(dateFormatter.parse(postModel.getPost_before_date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both picker dialogs open at this year, month and day.
        int year = newCalendar.get(Calendar.YEAR);
        int month = newCalendar.get(Calendar.MONTH);
        int day = newCalendar.get(Calendar.DAY_OF_MONTH);

        // DatePicker months are zero-based like Calendar's, so the callback values go in
        // unchanged. The result is formatted dd/MM/yyyy, the same pattern beforeAfterValidation
        // parses.
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(context, (view, year1, monthOfYear, dayOfMonth) -> {
            newCalendar.set(year1, monthOfYear, dayOfMonth);
            formattedDateBefore = dateFormatter.format(newCalendar.getTime());
            before_date.setText(formattedDateBefore);
            beforeAfterValidation();
        }, year, month, day);
        try {
            // Get reference to the DatePickerDialog's internal DatePicker
            Field datePickerField = fromDatePickerDialog.getClass().getDeclaredField("mDatePicker");
            datePickerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the latest selectable date to one second before now, so no future day can be
        // chosen.
        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        if (flag.equals("NewPost"))
            newCalendar.setTime(new Date());
        else if (postModel.getPost_after_date() != null) {
            try {
                newCalendar.setTime(dateFormatter.parse(postModel.getPost_after_date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        DatePickerDialog toDatePickerDialog = new DatePickerDialog(context, (view, year12, monthOfYear, dayOfMonth) -> {
            newCalendar.set(year12, monthOfYear, dayOfMonth);
            formattedDateAfter = dateFormatter.format(newCalendar.getTime());
            after_date.setText(formattedDateAfter);
            beforeAfterValidation();
        }, year, month, day);

        try {
            // Get reference to the DatePickerDialog's internal DatePicker
            Field datePickerField = toDatePickerDialog.getClass().getDeclaredField("mDatePicker");
            datePickerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        before_date.setOnClickListener(v -> fromDatePickerDialog.show());

        after_date.setOnClickListener(v -> toDatePickerDialog.show());

        // Accepting the before/after entries hides the single image, copies images, dates and
        // weights into the main dialog's preview, and makes the post a before/after post.
        add_before_after.setOnClickListener(v -> {
            beforeAfterLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_BefAft_Add", "", "");
            beforeAfterDialog.dismiss();
            // In edit mode a null bitmap means the Glide preview is still the right one, so only
            // new bitmaps replace it.
            if (flag.equals("EditPost")) {
                if (finalBeforePostImage != null) {
                    post_before_image.setImageBitmap(finalBeforePostImage);
                }
                if (finalAfterPostImage != null) {
                    post_after_image.setImageBitmap(finalAfterPostImage);
                }
            } else {
                post_before_image.setImageBitmap(finalBeforePostImage);
                post_after_image.setImageBitmap(finalAfterPostImage);
            }
            txt_before_date.setText(formattedDateBefore);
            txt_after_date.setText(formattedDateAfter);
            // Labels take unit_of_measure, which for an edited post already holds the post's own
            // unit.
            txt_b_lbs.setText(beforeWeight + " " + unit_of_measure);
            txt_a_lbs.setText(afterWeight + " " + unit_of_measure);
            postType = beforeafter;
            createPostValidation();
        });

        // Image source sheet for the before slot. It follows the main photo sheet but uses the
        // before permission check, camera and gallery launchers.
        relativeLayoutBefore.setOnClickListener(v -> {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Post_Activity.this, R.style.CustomBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(R.layout.select_images_layout);
            bottomSheetDialog.getBehavior().setDraggable(false);
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = bottomSheetDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            bottomSheetDialog.show();
            TextView select_camera = bottomSheetDialog.findViewById(R.id.select_camera);
            TextView select_gallery = bottomSheetDialog.findViewById(R.id.select_gallery);
            TextView select_cancel = bottomSheetDialog.findViewById(R.id.select_cancel);

            select_camera.setOnClickListener(v12 -> {
                select_camera.setClickable(false);
                bottomSheetDialog.dismiss();
                if (ContextCompat.checkSelfPermission(Post_Activity.this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Post_Activity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Post_Activity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickBeforeImagesFromCamera();
                } else {
                    // Once permissions have been asked for, a missing one leads to the settings
                    // page rather than another prompt.
                    if (Pref.getkeyvalue("PermissionDialogShow").equals("Yes")) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        checkPermissionCameraBefore();
                    }
                }
            });

            select_gallery.setOnClickListener(v1 -> {
                select_gallery.setClickable(false);
                bottomSheetDialog.dismiss();
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                beforeImagePick.launch(photoPickerIntent);
            });

            select_cancel.setOnClickListener(v13 -> {
                select_cancel.setClickable(false);
                bottomSheetDialog.dismiss();
            });
        });

        // Image source sheet for the after slot, with the after permission check, camera and
        // gallery launchers.
        relativeLayoutAfter.setOnClickListener(v -> {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Post_Activity.this, R.style.CustomBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(R.layout.select_images_layout);
            bottomSheetDialog.getBehavior().setDraggable(false);
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = bottomSheetDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            bottomSheetDialog.show();
            TextView select_camera = bottomSheetDialog.findViewById(R.id.select_camera);
            TextView select_gallery = bottomSheetDialog.findViewById(R.id.select_gallery);
            TextView select_cancel = bottomSheetDialog.findViewById(R.id.select_cancel);

            select_camera.setOnClickListener(v12 -> {
                select_camera.setClickable(false);
                bottomSheetDialog.dismiss();
                if (ContextCompat.checkSelfPermission(Post_Activity.this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Post_Activity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Post_Activity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickAfterImagesFromCamera();
                } else {
                    if (Pref.getkeyvalue("PermissionDialogShow").equals("Yes")) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        checkPermissionCameraAfter();
                    }
                }
            });

            select_gallery.setOnClickListener(v1 -> {
                select_gallery.setClickable(false);
                bottomSheetDialog.dismiss();
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                afterImagePick.launch(photoPickerIntent);
            });

            select_cancel.setOnClickListener(v13 -> {
                select_cancel.setClickable(false);
                bottomSheetDialog.dismiss();
            });
        });

        cancel_before_after = beforeAfterDialog.findViewById(R.id.cancel_before_after);
        // Closing without adding keeps the entries only when the post is already a before/after
        // post. Otherwise the dialog is rebuilt so the next opening starts empty.
        cancel_before_after.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_BefAft_Cancel", "", "");
            beforeAfterDialog.dismiss();
            if (!postType.equals(beforeafter))
                BeforeAfterDialog(beforeAfterDialog);
        });
        // Back press follows the same rule as the cancel button.
        beforeAfterDialog.setOnCancelListener(dialog -> {
            if (!postType.equals(beforeafter))
                BeforeAfterDialog(beforeAfterDialog);
        });
    }

    /*---  USER CLICKS ON HASHTAG CREATE POST ---*/
    private void HashTagDialog() {
        // A new dialog is built on each opening. Its working selection starts as a copy of the App
        // selection and replaces it only through the add button.
        Dialog hashTagDialog = new Dialog(context);
        hashTagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hashTagDialog.setContentView(R.layout.hash_tag_layout);
        hashTagDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        hashTagDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        hashTagDialog.getWindow().setWindowAnimations(R.style.animation);
        hashTagDialog.setCanceledOnTouchOutside(false);
        hashTagDialog.show();
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_Hashtag", "", "");
        // Both listeners restore the hashtag row's click, since back press cancels and the buttons
        // dismiss.
        hashTagDialog.setOnDismissListener(dialog -> linearHashtag.setClickable(true));
        hashTagDialog.setOnCancelListener(dialog -> linearHashtag.setClickable(true));
        cancel_hash_tag = hashTagDialog.findViewById(R.id.cancel_hash_tag);
        hashTagRecyclerView = hashTagDialog.findViewById(R.id.hash_tag_recycler_view);
        add_hash_tag = hashTagDialog.findViewById(R.id.add_hash_tag);
        // Converts each hashtag map from the App singleton into a HashTagModel. Each map must hold
        // both the "hastag_name" and "title" keys, because toString is called on both values.
        hashTag = new ArrayList<>();
        if (app.getHashTag() != null && !app.getHashTag().isEmpty()) {
            hashList = new ArrayList<>();
            hashList.addAll(app.getHashTag());
            if (hashList.size() != 0) {
                for (Map<String, Object> map : hashList) {
                    String hashTagName = map.get("hastag_name").toString();
                    String hashTagTitle = map.get("title").toString();
                    hashTagModel = new HashTagModel();
                    hashTagModel.setHastag_name(hashTagName);
                    hashTagModel.setTitle(hashTagTitle);
                    hashTag.add(hashTagModel);
                }
            }
        }

        hashTagRecyclerView.setHasFixedSize(true);
        hashTagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        hashTagCreatePostAdapter = new HashTagCreatePostAdapter(context, hashTag);
        hashTagRecyclerView.setAdapter(hashTagCreatePostAdapter);
        Typeface avenirNextBold, avenirNextRegular;
        // Bold marks the add button as active and the regular font as inactive, matching the
        // colour change below.
        avenirNextBold = ResourcesCompat.getFont(context, R.font.gothambold);
        avenirNextRegular = ResourcesCompat.getFont(context, R.font.gothambook);
        List<String> hashTagSelectedList;
        // Working copy of the current selection; applied only when the user taps add
        hashTagSelectedList = new ArrayList<>(app.getHashTagSelected());
        // A one-element array lets the click lambda replace the working list while the variable
        // itself stays effectively final.
        final List<String>[] hTSelected = new List[]{hashTagSelectedList};
        hashTagCreatePostAdapter.ClickIt(hashTagSelected1 -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(Post_Activity.this, "c_CreatePost_Hashtag_tap", "", "");
            // A null list from the adapter leaves the previous selection in hTSelected[0]. An
            // empty list is kept, so deselecting every tag reaches the add button as an empty
            // list.
            if (hashTagSelected1 != null) {
                hTSelected[0] = hashTagSelected1;
            }
            // The order of tags is ignored, so [keto, vegan] against [vegan, keto] counts as
            // unchanged and the add button is greyed and made unclickable. Any real difference
            // makes it bold and clickable.
            if (Utils.listEqualsIgnoreOrder(hTSelected[0], app.getHashTagSelected())) {
                add_hash_tag.setTextColor(ContextCompat.getColor(context, R.color.tab_text_color));
                add_hash_tag.setTypeface(avenirNextRegular);
                add_hash_tag.setClickable(false);
            } else {
                add_hash_tag.setTextColor(ContextCompat.getColor(context, R.color.create_post_camera_text));
                add_hash_tag.setTypeface(avenirNextBold);
                add_hash_tag.setClickable(true);
            }
        });

        add_hash_tag.setOnClickListener(v -> {
            // The button acts only when the working list differs from the stored selection. It
            // then stores the list, rewrites the label and closes the dialog.
            if (!Utils.listEqualsIgnoreOrder(hTSelected[0], app.getHashTagSelected())) {
                if (hTSelected[0] != null)
                    app.setHashTagSelected(hTSelected[0]);
                if (app.getHashTagSelected() != null && !app.getHashTagSelected().isEmpty()) {
                    List<String> tagString = new ArrayList<>(app.getHashTagSelected());
                    hash_tag_text.setText("");
                    for (String s : tagString) {
                        hash_tag_text.append("#" + s + "  ");
                    }
                } else {
                    // An empty selection leaves a single space in the label in place of tags.
                    hash_tag_text.setText(" ");
                }
                // Tags alone can make a text post valid, or their removal invalid, so the post
                // button is re-checked.
                createPostValidation();
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_Hashtag_Add", "", "");
                hashTagDialog.dismiss();
            }
        });

// CANCEL Hashtag
        cancel_hash_tag.setOnClickListener(v -> {
            // Cancelling discards the working list; the App selection keeps its previous value.
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreatePost_Hashtag_Cancel", "", "");
            hashTagDialog.dismiss();
        });
    }

    /*------   USER CREATES A NEW POST ----*/
    private void createPost() {
        // Image and before/after posts first upload their pictures and write the document from
        // their completion callbacks. Text posts are written directly from this branch.
        switch (postType) {
            case s_image:
                uploadImagePost();
                break;
            case beforeafter:
                uploadBeforeImage();
                break;
            case text:
                // The document id comes from createPostName and is stored both as the document
                // name and in its post_id field. The engagement score starts at zero and both
                // dates are set to now.
                String postId = createPostName();
                List<String> hash = app.getHashTagSelected();
                Timestamp timestamp = new Timestamp(new Date());
                Map<String, Object> map = new HashMap<>();
                map.put("enagagementScore", 0);
                map.put("post_creation_date", timestamp);
                map.put("lastInterActionDate", timestamp);
                map.put("post_hashtag", hash);
                map.put("post_id", postId);
                map.put("post_text", postText);
                map.put("post_type", postType);
                map.put("post_userId", UtilsString.getUser(context));
                map.put("post_userName", app.getUserProfile().getUser_name());
                // An empty group id means a feed post. Otherwise the group's id, name and icon are
                // added to the post, the group's last active date is updated and notifications go
                // to the other members; all of this is issued before the post write.
                if (!groupModel.getGroup_id().isEmpty()) {
                    map.put("group_id", groupModel.getGroup_id());
                    map.put("group_name", groupModel.getGroup_name());
                    map.put("group_profile_url", groupModel.getGroup_icon());
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).
                            collection("Group").document(groupModel.getGroup_id())
                            .update("group_last_activeDate", timestamp)
                            .addOnCompleteListener(task -> {
                            })
                            .addOnFailureListener(e -> {
                            });
                    sendNotification(groupModel, postId);
                }
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                        .collection("Post").document(postId)
                        .set(map)
                        .addOnCompleteListener(task1 -> {
                            // On success the reload flag is set and the success message is stored
                            // under CreatedEditedPost before the activity finishes. On failure the
                            // progress bar is hidden and the button becomes tappable again.
                            if (task1.isSuccessful()) {
                                Pref.setReload(true);
                                createPostDialog.dismiss();
                                Pref.setkeyvalue("CreatedEditedPost", getResources()
                                        .getString(R.string.your_post_created_successfully));
                                Utils.hide_progressbar();
                                finish();
                            } else {
                                Utils.hide_progressbar();
                                post.setClickable(true);
                                Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /* Notifies every other member of the group about the new post */
    private void sendNotification(GroupModel model, String postId) {
        // Null entries are dropped from the member list first, and the posting user, matched
        // through UtilsString.getUser, is skipped, so one notification is written per remaining
        // member.
        List<MembersModel> list = new ArrayList<>();
        if (model != null && model.getMembers() != null) {
            if (!model.getMembers().isEmpty()) {
                for (int i = 0; i < model.getMembers().size(); i++) {
                    if (model.getMembers().get(i) != null) {
                        list.add(model.getMembers().get(i));
                    }
                }
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!UtilsString.getUser(context).equals(list.get(i).getMember_user_id())) {
                            sendPostNotification(list.get(i), model, postId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one notification document under the recipient's CommunityUserInfo entry, named by a
     * fresh notification id. The sender's name and about text are used only when the profile is
     * marked available; otherwise they are empty. A member without a user id gets an empty
     * recipient id.
     */
    private void sendPostNotification(MembersModel membersModel, GroupModel model, String postId) {
        String notification_id = createNotificationId();
        String user_name, user_about;
        if (Pref.getkeyvalue("user").equals("available")) {
            user_name = app.getUserProfile().getUser_name();
            user_about = app.getUserProfile().getUser_about();
        } else {
            user_name = user_about = "";
        }
        // The text is built from the sender name, the localized "added post to" phrase, the group
        // name and the localized group word, each separated by a space.
        String notification_text = user_name + " " + getResources().getString(R.string.added_post_to) + " " +
                model.getGroup_name() + " " + getResources().getString(R.string.group_);
        String member_user_id;
        if (membersModel.getMember_user_id() != null) {
            member_user_id = membersModel.getMember_user_id();
        } else {
            member_user_id = "";
        }
        Map<String, Object> notificationMap = new HashMap<>();
        notificationMap.put("notification_id", notification_id);
        notificationMap.put("sender_id", UtilsString.getUser(context));
        notificationMap.put("recipient_id", member_user_id);
        notificationMap.put("notification_text", notification_text);
        notificationMap.put("notification_type", "post");
        notificationMap.put("notification_creation_datetime", new Timestamp(new Date()));
        notificationMap.put("sender_imageURL", "");
        notificationMap.put("sender_name", user_name);
        notificationMap.put("sender_dob", "");
        notificationMap.put("sender_about", user_about);
        notificationMap.put("comment_id", "");
        notificationMap.put("post_id", postId);
        notificationMap.put("group_id", model.getGroup_id());
        notificationMap.put("group_name", model.getGroup_name());
        notificationMap.put("memberCount", model.getMemberCount());
        notificationMap.put("is_read", false);
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(member_user_id)
                .collection("Notification").document(notification_id)
                .set(notificationMap)
                .addOnCompleteListener(task5 -> {
                })
                .addOnFailureListener(e -> {
                });
    }

    /**
     * Forms "ntf" plus the current time as ddMMyyyyHHmmss (14 digits) plus a random number from 1
     * to 1000. Ids made within the same second differ only in that random suffix.
     */
    private static String createNotificationId() {
        Date time = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        String timestamp = sdf.format(time);
        Random rand = new Random();
        int a = rand.nextInt(1000) + 1;
        return "ntf" + timestamp + a;
    }

    /*BEFORE / AFTER VALIDATION*/
    private void beforeAfterValidation() {
        // Each check that fails overwrites errorTW, so the last failing check decides the message
        // shown. With no images and empty weights, the weight message is the one left, and a
        // missing before image outranks a missing after image.
        Date fromDate = null, toDate = null;
        isValidate = true;
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        /*Check date*/
        if (formattedDateAfter == null || formattedDateBefore == null) {
            isValidate = false;
            errorTW.setText(getResources().getString(R.string.please_enter_valid_date));
        } else {
            try {
                fromDate = dateFormatter.parse(formattedDateBefore);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
            try {
                toDate = dateFormatter.parse(formattedDateAfter);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The after date must be strictly later than the before date; the same day on both
            // sides counts as invalid.
            if (!toDate.after(fromDate)) {
                isValidate = false;
                errorTW.setText(getResources().getString(R.string.please_enter_valid_date));
            }
        }
        /*Check Image*/
        if (finalAfterPostImage == null) {
            isValidate = false;
            errorTW.setText(getResources().getString(R.string.please_add_after_image));
        }
        if (finalBeforePostImage == null) {
            isValidate = false;
            errorTW.setText(getResources().getString(R.string.please_add_before_image));
        }
        /*Check weight value*/
        if (beforeWeight.equals(""))
            beforeWeight = "0";
        if (afterWeight.equals(""))
            afterWeight = "0";

        int wt_bfr = Integer.parseInt(beforeWeight);
        int wt_aft = Integer.parseInt(afterWeight);
        // Kilograms must lie from 40 to 260 and other units from 88 to 573, both ends included.
        // The two weights must differ as text. For example 80 and 72 in KG pass, 80 and 80 fail,
        // and 35 fails the lower bound.
        if (unit_of_measure.equals("KG")) {
            if (beforeWeight.equals("") || afterWeight.equals("") || beforeWeight.equals(afterWeight) ||
                    wt_bfr < 40 || wt_aft < 40 || wt_bfr > 260 || wt_aft > 260) {
                errorTW.setText(getResources().getString(R.string.please_enter_valid_weight));
                isValidate = false;
            }
        } else {
            if (beforeWeight.equals("") || afterWeight.equals("") || beforeWeight.equals(afterWeight) ||
                    wt_bfr < 88 || wt_aft < 88 || wt_bfr > 573 || wt_aft > 573) {
                errorTW.setText(getResources().getString(R.string.please_enter_valid_weight));
                isValidate = false;
            }
        }

        // When valid, the add button is enabled and opaque and card_cam_view is hidden. When
        // invalid, the button is disabled and faded to 0.3 and card_cam_view is shown.
        if (isValidate) {
            add_before_after.setEnabled(true);
            add_before_after.setAlpha(1f);
            add_before_after.setTextColor(getResources().getColor(R.color.create_post_camera_text));
            card_cam_view.setVisibility(View.GONE);
        } else {
            add_before_after.setEnabled(false);
            add_before_after.setAlpha(0.3f);
            add_before_after.setTextColor(getResources().getColor(R.color.create_post_text));
            card_cam_view.setVisibility(View.VISIBLE);
        }
    }

    /* Image post */
    private void uploadImagePost() {
        // One id serves as both the storage file name and the Firestore document id;
        // uploadUpdatedImagePost later reuses it as the storage path.
        String postId = createPostName();
        if (finalPostImage != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            finalPostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] data = baos.toByteArray();
            StorageReference riversRef = storage.getReference().child("images/post/" + postId);
            UploadTask uploadTask = riversRef.putBytes(data);
            Task<Uri> urlTask = uploadTask.addOnSuccessListener(taskSnapshot -> {
            }).addOnFailureListener(exception -> {
            }).addOnProgressListener(taskSnapshot -> {
                taskSnapshot.getBytesTransferred();
                taskSnapshot.getTotalByteCount();
            }).continueWithTask(task -> {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                // Continue with the task to get the download URL
                return riversRef.getDownloadUrl();
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    // Success hands the download URL to createImagePost. Failure only shows a
                    // toast; the progress bar stays up and the post button stays disabled.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        String sampleUrl = downloadUri.toString();
                        createImagePost(sampleUrl, postId);
                    } else {
                        // Handle failures
                        Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Builds "p" plus the current time as ddMMyyyyHHmmss plus a random number from 1 to 1000.
     * Because the day comes first, ids do not sort by time, and two posts in the same second
     * differ only in that suffix.
     */
    private String createPostName() {
        String postId;
        Date time = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        String timestamp = sdf.format(time);
        Random rand = new Random();
        int a = rand.nextInt(1000) + 1;
        postId = "p" + timestamp + a;
        return postId;
    }

    /**
     * The before image is uploaded as <id>_b. Only after its download URL arrives does
     * uploadAfterImage upload <id>_a, so the post document is written after both uploads succeed.
     * The same id becomes the document name.
     */
    private void uploadBeforeImage() {
        String beforeId = createPostName();
        if (finalBeforePostImage != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            finalBeforePostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] data = baos.toByteArray();
            StorageReference riversRefBefore = storage.getReference().child("images/post/" + beforeId + "_b");
            UploadTask uploadTaskBefore = riversRefBefore.putBytes(data);
            Task<Uri> urlTask = uploadTaskBefore.addOnSuccessListener(taskSnapshot -> {
            }).addOnFailureListener(exception -> {
            }).addOnProgressListener(taskSnapshot -> {
                taskSnapshot.getBytesTransferred();
                taskSnapshot.getTotalByteCount();
            }).continueWithTask(task -> {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                // Continue with the task to get the download URL
                return riversRefBefore.getDownloadUrl();
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        String before_image_url = downloadUri.toString();
                        uploadAfterImage(before_image_url, beforeId);
                    } else {
                        // Handle failures
                        Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Builds the single-image post map, with the same fields and group handling as a text post
     * plus the image URL. Only a successful write is handled: it sets the reload flag, stores the
     * message and finishes.
     */
    private void createImagePost(String url, String postId) {
        List<String> hash = app.getHashTagSelected();
        Timestamp timestamp = new Timestamp(new Date());
        Map<String, Object> map = new HashMap<>();
        map.put("enagagementScore", 0);
        map.put("post_creation_date", timestamp);
        map.put("post_hashtag", hash);
        map.put("post_id", postId);
        map.put("post_image_url", url);
        map.put("post_text", postText);
        map.put("post_type", postType);
        map.put("post_userId", UtilsString.getUser(context));
        map.put("post_userName", app.getUserProfile().getUser_name());
        map.put("lastInterActionDate", timestamp);
        if (!groupModel.getGroup_id().isEmpty()) {
            map.put("group_id", groupModel.getGroup_id());
            map.put("group_name", groupModel.getGroup_name());
            map.put("group_profile_url", groupModel.getGroup_icon());
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).
                    collection("Group").document(groupModel.getGroup_id())
                    .update("group_last_activeDate", timestamp)
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
            sendNotification(groupModel, postId);
        }
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(postId)
                .set(map)
                .addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        Pref.setReload(true);
                        createPostDialog.dismiss();
                        Pref.setkeyvalue("CreatedEditedPost", getResources()
                                .getString(R.string.your_post_created_successfully));
                        Utils.hide_progressbar();
                        finish();
                    }
                });
    }

    /**
     * Second step of the before/after upload. The after image goes to <id>_a and both URLs are
     * passed to createBeforeAfterPost. A failed upload only shows a toast.
     */
    private void uploadAfterImage(String before, String beforeId) {
        if (finalAfterPostImage != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            finalAfterPostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] data = baos.toByteArray();
            StorageReference riversRef = storage.getReference().child("images/post/" + beforeId + "_a");
            UploadTask uploadTask = riversRef.putBytes(data);
            Task<Uri> urlTask = uploadTask.addOnSuccessListener(taskSnapshot -> {
            }).addOnFailureListener(exception -> {
            }).addOnProgressListener(taskSnapshot -> {
            }).continueWithTask(task -> {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                // Continue with the task to get the download URL
                return riversRef.getDownloadUrl();
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        String after_image_url = downloadUri.toString();
                        createBeforeAfterPost(before, after_image_url, beforeId);
                    } else {
                        // Handle failures
                        Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Writes the before/after post with both image URLs, the two dd/MM/yyyy dates, the weights as
     * entered text and the current unit. The unit stored here is what the edit path reads back
     * into unit_of_measure.
     */
    private void createBeforeAfterPost(String before_image_url, String after_image_url, String beforeId) {
        List<String> hash = app.getHashTagSelected();
        Timestamp timestamp = new Timestamp(new Date());
        Map<String, Object> map = new HashMap<>();
        map.put("enagagementScore", 0);
        map.put("post_creation_date", timestamp);
        map.put("lastInterActionDate", timestamp);
        map.put("post_hashtag", hash);
        map.put("post_id", beforeId);
        map.put("post_after_date", formattedDateAfter);
        map.put("post_after_image_url", after_image_url);
        map.put("post_after_lbs", afterWeight);
        map.put("post_before_date", formattedDateBefore);
        map.put("post_before_image_url", before_image_url);
        map.put("post_before_lbs", beforeWeight);
        map.put("weight_unit", unit_of_measure);
        map.put("post_text", postText);
        map.put("post_type", postType);
        map.put("post_userId", UtilsString.getUser(context));
        map.put("post_userName", app.getUserProfile().getUser_name());
        if (!groupModel.getGroup_id().isEmpty()) {
            map.put("group_id", groupModel.getGroup_id());
            map.put("group_name", groupModel.getGroup_name());
            map.put("group_profile_url", groupModel.getGroup_icon());
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).
                    collection("Group").document(groupModel.getGroup_id())
                    .update("group_last_activeDate", timestamp)
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
            sendNotification(groupModel, beforeId);
        }
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(beforeId)
                .set(map)
                .addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        Pref.setReload(true);
                        createPostDialog.dismiss();
                        Pref.setkeyvalue("CreatedEditedPost", getResources()
                                .getString(R.string.your_post_created_successfully));
                        Utils.hide_progressbar();
                        finish();
                    }
                });
    }

    /**
     * If the Glide load or a new pick filled finalBeforePostImage, that bitmap is re-encoded and
     * uploaded to <postId>_b, replacing the stored file. Only a null field reuses the existing
     * before URL. The result then goes on to the after step.
     */
    private void uploadUpdateBeforeImage() {
        String user = postModel.getPost_id();
        String sampleUrl = postModel.getPost_before_image_url();
        if (finalBeforePostImage == null) {
            uploadUpdateAfterImage(sampleUrl);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        finalBeforePostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] data = baos.toByteArray();
        StorageReference riversRefBefore = storage.getReference().child("images/post/" + user + "_b");
        UploadTask uploadTaskBefore = riversRefBefore.putBytes(data);
        Task<Uri> urlTask = uploadTaskBefore.addOnSuccessListener(taskSnapshot -> {
        }).addOnFailureListener(exception -> {
        }).addOnProgressListener(taskSnapshot -> {
            taskSnapshot.getBytesTransferred();
            taskSnapshot.getTotalByteCount();
        }).continueWithTask(task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            // Continue with the task to get the download URL
            return riversRefBefore.getDownloadUrl();
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    String before_image_url = downloadUri.toString();
                    uploadUpdateAfterImage(before_image_url);
                } else {
                    // Handle failures
                    Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Same choice for the after image at <postId>_a. The chain ends in updateBeforeAfterPost with
     * both URLs.
     */
    private void uploadUpdateAfterImage(String before_image_url) {
        String user = postModel.getPost_id();
        String sampleUrl = postModel.getPost_after_image_url();
        if (finalAfterPostImage == null) {
            updateBeforeAfterPost(before_image_url, sampleUrl);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        finalAfterPostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] data = baos.toByteArray();
        StorageReference riversRef = storage.getReference().child("images/post/" + user + "_a");
        UploadTask uploadTask = riversRef.putBytes(data);
        Task<Uri> urlTask = uploadTask.addOnSuccessListener(taskSnapshot -> {
        }).addOnFailureListener(exception -> {
        }).addOnProgressListener(taskSnapshot -> {
            taskSnapshot.getBytesTransferred();
            taskSnapshot.getTotalByteCount();
        }).continueWithTask(task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            // Continue with the task to get the download URL
            return riversRef.getDownloadUrl();
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    String after_image_url = downloadUri.toString();
                    updateBeforeAfterPost(before_image_url, after_image_url);
                } else {
                    // Handle failures
                    Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Overwrites the post document with postModel, now holding both URLs, the dates, the weights,
     * text, tags and type, with both dates set to now. The weight unit stays the one loaded from
     * the post. The cache update and group date update follow the same pattern as updateTextPost.
     */
    private void updateBeforeAfterPost(String before_image_url, String after_image_url) {
        List<String> hash = app.getHashTagSelected();
        Timestamp timestamp = new Timestamp(new Date());
        postModel.setLastInterActionDate(timestamp);
        postModel.setPost_creation_date(timestamp);
        postModel.setPost_hashtag((ArrayList<String>) hash);
        postModel.setPost_before_image_url(before_image_url);
        postModel.setPost_after_image_url(after_image_url);
        postModel.setPost_before_date(formattedDateBefore);
        postModel.setPost_after_date(formattedDateAfter);
        postModel.setPost_before_lbs(beforeWeight);
        postModel.setPost_after_lbs(afterWeight);
        postModel.setPost_text(postText);
        postModel.setPost_type(postType);
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").document(postModel.getPost_id())
                .set(postModel)
                .addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        if (app.getPostIdArrayList() != null) {
                            if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                    if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id()))
                                        app.getPostModelArrayList().set(i, postModel);
                                }
                            } else {
                                app.getPostIdArrayList().add(postModel.getPost_id());
                                app.getPostModelArrayList().add(postModel);
                            }
                        }
                        createPostDialog.dismiss();
                        Pref.setkeyvalue("CreatedEditedPost", getResources()
                                .getString(R.string.your_post_edited_successfully));
                        finish();
                    }
                    Utils.hide_progressbar();
                }).addOnFailureListener(e -> Utils.hide_progressbar());

        if (postModel.getGroup_id() != null && !postModel.getGroup_id().equals("") &&
                !postModel.getGroup_id().isEmpty()) {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).
                    collection("Group").document(postModel.getGroup_id())
                    .update("group_last_activeDate", timestamp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in the foreground and hides the no-internet notice if a connection
        // is already present.
        activity = true;
        if (Utils.isConnected(this)) {
            Utils.NoInternetConnectionHide();
        }
    }
}
