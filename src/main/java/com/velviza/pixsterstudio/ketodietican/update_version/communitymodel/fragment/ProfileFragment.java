/*
 * Shows the signed-in user's own community profile. onCreateView builds the view once and starts
 * GetUserPost, whose snapshot listener fills postModelArrayList, the list the adapter renders;
 * later pages follow the lastVisible cursor when the scroll view hits bottom or, via
 * NestedNotScrollable, while at most four posts are listed. defaulttack draws the header from the
 * profile cached in App, again on resume and after a photo upload. A picked or captured photo is
 * scaled to at most 500 pixels per side, uploaded to Firebase Storage, and its URL saved to the
 * user's Firestore record. onDestroy removes every listener registration.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment;

import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.modifyOrientation;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.showToast;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommentPostActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.GroupSeeMoreActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.Post_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.PostAtProfileInfoAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The inflated view is kept in the view field, so when the fragment's view is created again the
 * same hierarchy, tap handlers and post listener are reused instead of being built a second time;
 * only the photo launchers and photo tap handler are set up on every onCreateView call.
 */
public class ProfileFragment extends Fragment {

    /**
     * Host activity, captured in Initialization; intents, resources, Glide loads and toasts all go
     * through it, so nothing that uses it may run before Initialization.
     */
    private Activity context;
    /**
     * Application object shared with other screens: it holds the cached user profile that
     * defaulttack reads, a list of profile image URLs keyed by user id, the hashtag selection, and
     * a global post list with a parallel list of post ids that the MODIFIED handlers keep current.
     */
    private App mApp;
    /**
     * Community preference store. Keys used here: "user" ("available" once a profile exists,
     * "unavailable" before), "CreatedEditedPost" (a one-shot message shown in onResume and then
     * cleared) and "PermissionDialogShow" ("Yes" after the camera permission dialog has run once).
     */
    private CommunityPreferences Pref;

    /**
     * Upper bound in pixels for both width and height of an uploaded profile photo; the scaling in
     * updateProfilePic and in the camera callback keeps the aspect ratio while fitting the image
     * inside a 500 by 500 box.
     */
    private static final int profileSize = 500;
    private MaterialCardView profileEnterData,profilePic;
    private NestedScrollView ns_profile;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    private FirebaseUser mUser;
    private MaterialButton setUpProfile;
    /**
     * nopostTW and nopostTWL are shown together with lottieAnim when no post is listed; text_image
     * and text_image2 hold the name initial in place of the photo when the profile has no image
     * URL.
     */
    private TextView profileDesc,nopostTW,nopostTWL,profileName, followersCount, followingCount, groupsCount,txt_seemore,text_image,text_image2;
    /**
     * mImageUri holds an absolute file path, not a URI string: createImageFile sets it and the
     * camera result callback decodes the image and reads EXIF data from it.
     */
    private String TAG = "ProfileFragment",mImageUri;
    private CircleImageView profilePhoto,imgIcon;
    private RecyclerView rv_user_post;
    /**
     * Backing list of the adapter. The snapshot listeners add, replace and remove entries in this
     * same instance and then notify the adapter, so it must not be swapped for another list
     * without calling setUserPost again.
     */
    private ArrayList<PostModel> postModelArrayList;
    private LottieAnimationView lottieAnim;
    private PostAtProfileInfoAdapter postAtProfileInfoAdapter;
    private View view;
    /**
     * Turns true on the first defaulttack pass with a set-up profile; from then on defaulttack no
     * longer re-measures the description and only folds it back if it was left expanded.
     */
    private boolean see_more = false;
    private FirebaseStorage storage;
    private ConstraintLayout constraint_followers, constraint_following, constraint_group;
    /**
     * Launcher for the gallery pick; its callback decodes the chosen image through MediaStore and
     * corrects its orientation with modifyOrientation.
     */
    private ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Launcher for the camera capture; its callback reads the file written at mImageUri and
     * applies the EXIF rotation itself.
     */
    private ActivityResultLauncher<Intent> getPickImageLauncher;
    /**
     * Last document of the most recent page snapshot; every next-page query starts after it. It
     * stays null until a snapshot with at least one document arrives.
     */
    private DocumentSnapshot lastVisible;
    /**
     * Set to true when a page returns fewer than limit documents; this class only ever sets it to
     * true, and once true the scroll listener stops requesting pages.
     */
    private boolean isLastItemReached = false;
    /**
     * Page size for every post query: the first page and each following page ask for at most this
     * many documents.
     */
    private int limit = 10;
    /**
     * Checked before each scroll-triggered page load; no code in this class changes it.
     */
    boolean scroll_active = true;
    /**
     * userPostModel is scratch space holding the document converted last; firstPostModel is the
     * first non-group post added by the current snapshot and marks where the range passed to
     * notifyItemRangeInserted begins.
     */
    private PostModel userPostModel,firstPostModel;
    /**
     * Every snapshot listener this fragment attaches is appended here, including one per page
     * load, so onDestroy can detach them all.
     */
    private final List<ListenerRegistration> listenerRegistrations = new ArrayList<>();

    /**
     * Used only to read the stored "language" value before the layout is inflated.
     */
    private CustomSharedPreference preference;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches every Firestore snapshot listener so no further events reach this fragment's list
     * and views after it is destroyed; clearing the list then drops the registration references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ListenerRegistration registration : listenerRegistrations) {
            registration.remove();
        }
        listenerRegistrations.clear();
    }

    /**
     * Returns the cached view when one exists. On the first call it applies the saved language
     * before inflating so resource strings resolve in that locale, then binds views and Firebase
     * instances, starts the post listener and wires taps; profilePicUpdate runs on every call,
     * creating both result launchers and the photo tap handler afresh.
     */
    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {

            preference = new CustomSharedPreference(requireActivity());
            String language = preference.getLanguagekeyvalue("language");
            Utils.setAppLocale(language,requireActivity());
            view = inflater.inflate(R.layout.fragment_profile, container, false);

            // Must run before GetUserPost and Clickevents, which both use the fields it sets (db,
            // mUser, mApp, Pref and the views).
            Initialization(view);

            // The cached profile is passed so each loaded post can show the user's current profile
            // image URL in place of the one stored on the post.
            GetUserPost(mApp.getUserProfile());
            Clickevents();
            Utils.analytics(requireActivity(),"c_MyProfile_view","","");
        }

        profilePicUpdate();

        return view;
    }

    /**
     * Re-enables the create-post card, which its own tap disables to block repeated launches, and
     * redraws the header from the current contents of the cached profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        profileEnterData.setClickable(true);
        defaulttack();

        // The adapter is null only before GetUserPost has run; once it exists every row is rebound
        // and the empty state re-checked.
        if (postAtProfileInfoAdapter != null) {
            postAtProfileInfoAdapter.notifyDataSetChanged();
            NoPost();
            // A message left under "CreatedEditedPost" is shown once, the key is cleared so it
            // does not repeat on the next resume, and the toast is hidden after 2000 ms.
            if (!Pref.getkeyvalue("CreatedEditedPost").equals("")) {
                showToast(Pref.getkeyvalue("CreatedEditedPost"), context);
                Pref.setkeyvalue("CreatedEditedPost", "");
                new Handler().postDelayed(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils::hideToast, 2000);
            }
        }
    }


    /**
     * Fills the header from mApp.getUserProfile() when Pref "user" is "available": description
     * with a see-more control, photo or initial, name and the three counts. With any other value
     * it only shows the empty-post state and hides the list.
     */
    private void defaulttack()
    {
        if (Pref.getkeyvalue("user").equals("available")){
            // First pass: the text is set with no line limit so the TextView can lay out every
            // line, then measured; descriptions longer than three lines are clipped to three with
            // an ellipsis and the see-more link shown, shorter ones hide the link. For example, an
            // about text wrapping to five lines ends at three lines plus the link, while two lines
            // leave the link gone.
            if (!see_more) {
                see_more = true;
                txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                profileDesc.setText(mApp.getUserProfile().getUser_about());
                profileDesc.setMaxLines(Integer.MAX_VALUE);
                // getLineCount is only meaningful after layout, so the measurement is queued with
                // post on the TextView and then delayed a further 500 ms before the line count is
                // read.
                profileDesc.post(() -> {
                    new Handler().postDelayed(() -> {
                        int linecount = profileDesc.getLineCount();
                        if (linecount > 3) {
                            profileDesc.setMaxLines(3);
                            profileDesc.setEllipsize(TextUtils.TruncateAt.END);
                            txt_seemore.setText(getResources().getString(R.string.see_more_));
                            txt_seemore.setVisibility(View.VISIBLE);
                        } else {
                            txt_seemore.setVisibility(View.GONE);
                        }
                    }, 500);
                });

            } else if (txt_seemore.getVisibility() == View.VISIBLE) {
                if(txt_seemore.getText().equals(getResources().getString(R.string.see_less))) {
                    profileDesc.setMaxLines(3);
                    profileDesc.setEllipsize(TextUtils.TruncateAt.END);
                    txt_seemore.setText(getResources().getString(R.string.see_more_));
                    txt_seemore.setVisibility(View.VISIBLE);
                }
            }

            // The link's own text is the toggle state: matching the see-more string expands,
            // anything else collapses to three lines. A newline is appended before expanding only
            // if the text does not already end with one, so repeated expands add at most one.
            txt_seemore.setOnClickListener(v -> {
                if (txt_seemore.getText().toString().trim().equals(context.getResources().getString(R.string.see_more_).trim())) {
                    if (!profileDesc.getText().toString().endsWith("\n")) {
                        profileDesc.append("\n");
                    }
                    profileDesc.setMaxLines(Integer.MAX_VALUE);
                    txt_seemore.setText(context.getResources().getString(R.string.see_less));
                } else {
                    profileDesc.setMaxLines(3);
                    txt_seemore.setText(context.getResources().getString(R.string.see_more_));
                }
            });

            // With an empty image URL the photo view is hidden and both initial views show the
            // FirstLater result for the user name; otherwise the photo is shown and the initials
            // hidden.
            if (mApp.getUserProfile().getUser_profile_image_url().isEmpty()) {

                profilePhoto.setVisibility(View.GONE);
                text_image.setVisibility(View.VISIBLE);
                text_image2.setVisibility(View.VISIBLE);
                text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(mApp.getUserProfile().getUser_name()));
                text_image2.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(mApp.getUserProfile().getUser_name()));

            } else {

                profilePhoto.setVisibility(View.VISIBLE);
                text_image.setVisibility(View.GONE);
                text_image2.setVisibility(View.GONE);

                // The same URL is loaded into the large photo and into imgIcon, each showing
                // ic_user_j until loading finishes; Glide is given the application context, so
                // these loads are not bound to this fragment's lifecycle.
                Glide.with(context.getApplicationContext()).load(mApp.getUserProfile().getUser_profile_image_url())
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_user_j)).into(profilePhoto);

                Glide.with(context.getApplicationContext()).load(mApp.getUserProfile().getUser_profile_image_url())
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_user_j)).into(imgIcon);

            }
            profileName.setText(mApp.getUserProfile().getUser_name());

            // Counts only groups whose group_request_status equals "success"; null or empty
            // statuses are skipped. For statuses "success", "", "success" the count reads 2; with
            // no successes or no groups at all it reads "-".
            if (mApp.getUserProfile().getGroups() != null && !mApp.getUserProfile().getGroups().isEmpty()) {

                int size = 0;
                for (int i = 0; i < mApp.getUserProfile().getGroups().size(); i++) {
                    if (mApp.getUserProfile().getGroups().get(i).getGroup_request_status() != null && !mApp.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()) {
                        if (mApp.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                            size++;
                        }
                    }
                }
                if (size != 0) {
                    groupsCount.setText(String.valueOf(size));
                } else {
                    groupsCount.setText("-");
                }

            } else {
                groupsCount.setText("-");
            }

            // Following and followers show the list size, or "-" when the list is null or empty;
            // the click handlers in Clickevents treat "-" as nothing to open.
            if (mApp.getUserProfile().getFollowing() != null && !mApp.getUserProfile().getFollowing().isEmpty()) {
                int size = mApp.getUserProfile().getFollowing().size();
                followingCount.setText(String.valueOf(size));
            } else {
                followingCount.setText("-");
            }

            if (mApp.getUserProfile().getFollowers() != null && !mApp.getUserProfile().getFollowers().isEmpty()) {
                int size = mApp.getUserProfile().getFollowers().size();

                followersCount.setText(String.valueOf(size));
            } else {
                followersCount.setText("-");
            }

            // The description text is rewritten from the profile on every pass, which also drops
            // any newline appended earlier by the see-more toggle.
            profileDesc.setVisibility(View.VISIBLE);
            setUpProfile.setVisibility(View.GONE);
            profileDesc.setText(mApp.getUserProfile().getUser_about());

        } else {

            // Without a set-up profile the header is left as it is and the empty-state animation
            // and texts take the place of the post list.
            lottieAnim.playAnimation();
            lottieAnim.setVisibility(View.VISIBLE);
            nopostTW.setVisibility(View.VISIBLE);
            nopostTWL.setVisibility(View.VISIBLE);
            rv_user_post.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the header tap handlers; it runs once per view because onCreateView only calls it
     * while building a new view.
     */
    private void Clickevents() {

        // Opens the profile setup screen with the "setupProfile" extra when a connection is
        // available, otherwise shows the no-connection notice.
        setUpProfile.setOnClickListener(v -> {
            if (isConnected(requireActivity())) {
                Utils.analytics(requireActivity(),"c_MyProfile_Setup_tap","","");
                Intent setUp = new Intent(context, ProfileSetupActivity.class);
                setUp.putExtra("setupProfile", "setupProfile");
                context.startActivity(setUp);
            } else {
                NoInternetConnectionShow(requireActivity());
            }
        });

        // Each count area opens GroupSeeMoreActivity with the localized title of its list
        // (followers, following or my group) under the "ProfileFragment" extra and the cached
        // profile under "userInfoModel"; a tap does nothing while the count shows "-".
        constraint_followers.setOnClickListener(v -> {
            if (!followersCount.getText().toString().equals("-")) {
                Utils.analytics(requireActivity(),"c_MyProfile_Followers_tap","","");
                Intent group = new Intent(context, GroupSeeMoreActivity.class);
                group.putExtra("ProfileFragment", getResources().getString(R.string.followers));
                group.putExtra("userInfoModel", mApp.getUserProfile());
                this.startActivity(group);
            }
        });

        constraint_following.setOnClickListener(v -> {
            if (!followingCount.getText().toString().equals("-")) {
                Utils.analytics(requireActivity(),"c_MyProfile_Following_tap","","");
                Intent group = new Intent(context, GroupSeeMoreActivity.class);
                group.putExtra("ProfileFragment", getResources().getString(R.string.following));
                group.putExtra("userInfoModel", mApp.getUserProfile());
                this.startActivity(group);
            }
        });

        constraint_group.setOnClickListener(v -> {
            if (!groupsCount.getText().toString().equals("-")) {
                Utils.analytics(requireActivity(),"c_MyProfile_Groups_tap","","");
                Intent group = new Intent(context, GroupSeeMoreActivity.class);
                group.putExtra("ProfileFragment", getResources().getString(R.string.my_group));
                group.putExtra("userInfoModel", mApp.getUserProfile());
                this.startActivity(group);
            }
        });


        // Needs a connection. The card is made unclickable at once and only onResume makes it
        // clickable again, so a second tap before the opened screen appears starts nothing. A
        // set-up profile opens the post editor, "unavailable" opens profile setup, and any other
        // value leaves the card disabled until the next resume.
        profileEnterData.setOnClickListener(v -> {
            if (isConnected(requireActivity())) {
                profileEnterData.setClickable(false);
                clickHaptic(context);
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        // The shared hashtag selection is cleared so a new post starts with none,
                        // and the editor gets blank PostModel and GroupModel objects with flag
                        // "NewPost".
                        mApp.getHashTagSelected().clear();
                        Utils.analytics(requireActivity(),"c_MyProfile_CreatePost_tap","","");
                        Intent i = new Intent(context, Post_Activity.class);
                        i.putExtra("post",new PostModel());
                        i.putExtra("group",new GroupModel());
                        i.putExtra("flag","NewPost");
                        startActivity(i);
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {

                        Intent setUp = new Intent(context, ProfileSetupActivity.class);
                        context.startActivity(setUp);
                    }
                }

            } else {
                NoInternetConnectionShow(requireActivity());
            }
        });
        // Called here and again from onCreateView; the launchers and photo tap handler from the
        // later call are the ones the fields and the photo card keep.
        profilePicUpdate();

    }

    /**
     * Registers the gallery and camera result launchers and the photo card's tap handler, which
     * offers camera, gallery or cancel in a bottom sheet. Both result paths end the same way:
     * online, the image is shown and passed to updateProfilePic for upload; offline, it is only
     * shown locally and nothing is uploaded.
     */
    private void profilePicUpdate() {
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Bitmap bmp = null;
                    Bitmap rotatedBitmap = null;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The picked image is decoded at full size through MediaStore; if that
                        // throws, bmp stays null and the "Null" toast below is shown.
                        // modifyOrientation gets the result intent to correct rotation, and if it
                        // throws the unrotated bitmap is kept.
                        Uri imageData = result.getData().getData();
                        bmp = null;
                        try {
                            bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageData);
                            try {
                                rotatedBitmap = modifyOrientation(context, bmp, result.getData());
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception er) {

                                }
                            }
                        } catch (Exception ignored) {
                        }
                        if (rotatedBitmap != null) {
                            bmp = rotatedBitmap;
                        }

                        if (bmp != null) {
                            if (isConnected(context)) {
                                Utils.analytics(requireActivity(),"c_MyProfile_Photo_Selected","","");
                                profilePhoto.setImageBitmap(bmp);
                                imgIcon.setImageBitmap(bmp);
                                updateProfilePic(bmp);
                            } else {
                                // bmp is reassigned above, so a final copy is needed for the
                                // lambdas; the image is set through each view's post call.
                                Bitmap finalBmp = bmp;
                                profilePhoto.post(() -> {
                                    profilePhoto.setImageBitmap(finalBmp);
                                });
                                imgIcon.post(() -> {
                                    imgIcon.setImageBitmap(finalBmp);
                                });
                            }

                        } else {
                            Toast.makeText(context,"Null",Toast.LENGTH_SHORT).show();
                        }


                    }
                });


        getPickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The camera app writes its photo to the file at mImageUri; a null decode,
                        // for example when that file is missing, shows the "Null" toast and ends
                        // the callback here.
                        Bitmap photo = null;
                        try {
                            photo = BitmapFactory.decodeFile(mImageUri);
                        } catch (Exception e) {

                        }
                        if (photo == null) {
                            Toast.makeText(context,"Null",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // EXIF orientation is read from the same file; if reading fails ei stays
                        // null and the orientation counts as undefined. Only the 90, 180 and 270
                        // degree tags rotate the pixels; every other value, mirrored ones
                        // included, leaves the bitmap unchanged.
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(mImageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int orientation = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                photo = rotateImage(photo, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                photo = rotateImage(photo, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                photo = rotateImage(photo, 270);
                                break;

                        }

                        // Fits the photo inside profileSize by profileSize, keeping the aspect
                        // ratio with integer division: first the height is capped, then the width.
                        // A 4000 wide by 3000 high photo becomes 666 by 500, then 500 by 375; a
                        // 400 by 300 photo stays as it is.
                        Bitmap resized = null;
                        int height = 0;
                        int width = 0;
                        height = photo.getHeight();
                        width = photo.getWidth();
                        int newW = 0;
                        int newH = 0;
                        if (height > profileSize) {
                            newW = (width * profileSize) / height;
                            newH = profileSize;
                        } else {
                            newH = height;
                            newW = width;
                        }

                        if (newW > profileSize) {
                            newH = (newH * profileSize) / newW;
                            newW = profileSize;
                        }
                        // Filtering is on, so the downscale is smoothed rather than sampled pixel
                        // by pixel.
                        resized = Bitmap.createScaledBitmap(photo, newW, newH, true);
                        ByteArrayOutputStream stream_sml = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 70 has no effect. The bytes are
                        // decoded back into bmp for display while the scaled bitmap itself is
                        // uploaded; updateProfilePic scales it once more, which leaves a size
                        // already within 500 unchanged.
                        resized.compress(Bitmap.CompressFormat.PNG, 70, stream_sml);
                        Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(stream_sml.toByteArray()));
                        if (bmp != null) {
                            if (isConnected(context)) {
                                Utils.analytics(requireActivity(),"c_MyProfile_Photo_Selected","","");
                                profilePhoto.setImageBitmap(bmp);
                                imgIcon.setImageBitmap(bmp);
                                updateProfilePic(resized);
                            } else {
                                profilePhoto.post(() -> {
                                    profilePhoto.setImageBitmap(bmp);
                                });
                                imgIcon.post(() -> {
                                    imgIcon.setImageBitmap(bmp);
                                });
                            }

                        } else {
                            Toast.makeText(context,"Null",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // The photo card reacts only when the profile is set up. The bottom sheet is non-draggable
        // with a transparent window pinned to the bottom; each of its three options disables
        // itself and dismisses the sheet before acting.
        profilePic.setOnClickListener(v -> {

            if(Pref.getkeyvalue("user").equals("available")) {
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.CustomBottomSheetDialogTheme);
                bottomSheetDialog.setContentView(R.layout.select_images_layout);
                bottomSheetDialog.getBehavior().setDraggable(false);
                bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Window window = bottomSheetDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                bottomSheetDialog.show();
                Utils.analytics(requireActivity(),"c_MyProfile_Photo_tap","","");
                TextView cameraId = (TextView) bottomSheetDialog.findViewById(R.id.select_camera);
                TextView galleryId = (TextView) bottomSheetDialog.findViewById(R.id.select_gallery);
                TextView cancelId = (TextView) bottomSheetDialog.findViewById(R.id.select_cancel);
                cameraId.setOnClickListener(v1 -> {
                    cameraId.setClickable(false);
                    bottomSheetDialog.dismiss();
                    // The camera opens directly only when camera and both external storage
                    // permissions are granted. Otherwise, once the Dexter dialog has run before
                    // ("PermissionDialogShow" is "Yes") the app's system settings page opens
                    // instead of asking again; on the first attempt the permissions are requested.
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {

                        pickImagesFromCamera();

                    } else {
                        if (Pref.getkeyvalue("PermissionDialogShow").equals("Yes")) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            checkPermissionCamera();
                        }
                    }

                });
                galleryId.setOnClickListener(v1 -> {
                    galleryId.setClickable(false);
                    bottomSheetDialog.dismiss();
                    Intent i = new Intent(Intent.ACTION_PICK); //ACTION_PICK to select the photo from mobile gallery
                    // Only image types are offered, and the choice comes back through
                    // pickImageLauncher's callback.
                    i.setType("image/*");
                    pickImageLauncher.launch(i);
                });
                cancelId.setOnClickListener(v1 -> {
                    cancelId.setClickable(false);
                    bottomSheetDialog.dismiss();
                });
            }

        });
    }

    /**
     * Returns a new bitmap rotated by angle degrees; createBitmap with the matrix sizes the output
     * to the rotated bounds, so a 90 or 270 degree turn swaps width and height (a 400 by 300
     * source becomes 300 by 400), and filtering smooths the resampled pixels. The source bitmap is
     * left as is.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * createImageFile picks a fresh path under the public Pictures directory and stores it in
     * mImageUri; the file is deleted again so only the path is handed on, exposed through
     * FileProvider with authority package name plus ".provider" as EXTRA_OUTPUT. If
     * createImageFile returned null or the URI cannot be built, the exception is dropped and no
     * camera opens.
     */
    private void pickImagesFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = createImageFile();
        try {
            file.delete();
            Uri ufile = FileProvider.getUriForFile(requireActivity(),
                    requireActivity().getApplicationContext().getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ufile);
            getPickImageLauncher.launch(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Asks for camera and both external storage permissions through Dexter. When the dialog
     * finishes, "PermissionDialogShow" is set to "Yes" whatever the outcome, so later taps without
     * the permissions go to the settings page; the camera opens here if camera permission alone
     * was granted.
     */
    private void checkPermissionCamera() {
        Dexter.withContext(requireActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                        Pref.setkeyvalue("PermissionDialogShow", "Yes");
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            pickImagesFromCamera();
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // continue the permission request..
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The name is a random UUID and createTempFile adds its own random part and the ".jpg" suffix,
     * so each capture gets a distinct path. The temp file is deleted straight away and only its
     * path survives in mImageUri. On IOException the method returns null and mImageUri keeps its
     * previous value.
     */
    private File createImageFile() {
        File result = null;
        String imageFileName = UUID.randomUUID().toString();
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            result = File.createTempFile(imageFileName, ".jpg", storageDir);
            result.delete();
            mImageUri = result.getAbsolutePath();
        } catch (IOException e) {

        }

        return result;
    }


    /**
     * Scales the bitmap to fit profileSize, encodes it as PNG and uploads it. Two chains hang off
     * the upload: the success listener updates the App's URL list and this screen's rows, and
     * continueWithTask saves the download URL to the user's Firestore record and the cached
     * profile, reloads both image views and redraws the header. Failures along either chain hide
     * the progress bar.
     */
    private void updateProfilePic(Bitmap bmp) {
        show_progressbar(requireActivity());
        Bitmap resized = null;
        int height = 0;
        int width = 0;
        height = bmp.getHeight();
        width = bmp.getWidth();
        int newW = 0;
        int newH = 0;
        // Same fit as the camera callback: height is capped first, then width, with integer
        // division. A 300 wide by 1200 high bitmap becomes 125 by 500; 800 by 200 becomes 500 by
        // 125; 200 by 100 stays as it is.
        if (height > profileSize) {
            newW = (width * profileSize) / height;
            newH = profileSize;
        } else {
            newH = height;
            newW = width;
        }

        if (newW > profileSize) {
            newH = (newH * profileSize) / newW;
            newW = profileSize;
        }

        resized = Bitmap.createScaledBitmap(bmp, newW, newH, true);
        ByteArrayOutputStream stream_sml = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.PNG, 70, stream_sml);

        StorageReference storageRef = storage.getReference();
        // One fixed path per user id, so each upload replaces the previous photo object and its
        // download URL is looked up again afterwards.
        final StorageReference ref = storageRef.child("images/profile/profile_" + mUser.getUid());

        UploadTask uploadTask = ref.putBytes(stream_sml.toByteArray());

        uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL is looked up through a fresh child reference to the same path
                // as ref.
                storageRef.child("images/profile/profile_" + mUser.getUid()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        String profile_image_url = uri.toString();

                        // Every entry of the shared URL list whose trimmed id equals the user id
                        // gets the new URL; if none matches a new entry is appended, and an empty
                        // list gets a new entry directly. Then every listed post by this user gets
                        // the new URL and its row is rebound.
                        if (mApp.getUserProfileUrlsArrayList() != null && !mApp.getUserProfileUrlsArrayList().isEmpty()) {

                            boolean anyUpdateFlag = false;

                            for (int i = 0; i < mApp.getUserProfileUrlsArrayList().size(); i++) {
                                if (mApp.getUserProfileUrlsArrayList().get(i).getId().trim().equals(mUser.getUid())) {
                                    mApp.getUserProfileUrlsArrayList().get(i).setProfileUrl(profile_image_url);
                                    anyUpdateFlag = true;
                                }
                            }


                            if (!anyUpdateFlag) {
                                UserProfileUrls userProfileUrls = new UserProfileUrls();
                                userProfileUrls.setProfileUrl(profile_image_url);
                                userProfileUrls.setId(mUser.getUid());
                                mApp.getUserProfileUrlsArrayList().add(userProfileUrls);
                            }
                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                if (postModelArrayList.get(i).getPost_userId().equals(mUser.getUid())) {
                                    postModelArrayList.get(i).setPost_userImage_url(profile_image_url);
                                    postAtProfileInfoAdapter.notifyItemChanged(i);
                                }
                            }
                        } else {

                            UserProfileUrls userProfileUrls = new UserProfileUrls();
                            userProfileUrls.setProfileUrl(profile_image_url);
                            userProfileUrls.setId(mUser.getUid());
                            mApp.getUserProfileUrlsArrayList().add(userProfileUrls);

                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                if (postModelArrayList.get(i).getPost_userId().equals(mUser.getUid())) {
                                    postModelArrayList.get(i).setPost_userImage_url(profile_image_url);
                                    postAtProfileInfoAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hide_progressbar();
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hide_progressbar();
                // Handle unsuccessful uploads
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                long bytesTransferred = taskSnapshot.getBytesTransferred();

                long totalByteCount = taskSnapshot.getTotalByteCount();
            }
        });

        // Turns the upload into a download-URL task: a failed upload rethrows its exception so the
        // chain fails and onComplete sees an unsuccessful task, while a successful one asks ref
        // for its URL.
        Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {

                if (!task.isSuccessful()) {
                    throw task.getException();
                }

                return ref.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // The URL is set on the cached profile at once, then written to the
                // "user_profile_image_url" field of CommunityData, DOCUMENT_NAME,
                // CommunityUserInfo, user id; only a successful write reloads the images and
                // re-runs defaulttack, which now finds a non-empty URL and hides the initials.
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    String mUri = downloadUri.toString();

                    mApp.getUserProfile().setUser_profile_image_url(mUri);

                    DocumentReference userInfo = db.collection("CommunityData").document(DOCUMENT_NAME)
                            .collection("CommunityUserInfo").document(mUser.getUid());
                    userInfo.update("user_profile_image_url", mUri).addOnCompleteListener(task1 -> {
                        if (task1.isSuccessful()) {
                            profilePhoto.post(() -> {
                                profilePhoto.setVisibility(View.VISIBLE);
                                Glide.with(context.getApplicationContext()).load(mUri)
                                        .placeholder(context.getResources().getDrawable(R.drawable.ic_user_j)).into(profilePhoto);
                            });
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            imgIcon.post(() -> {
                                Glide.with(context.getApplicationContext()).load(mUri)
                                        .placeholder(context.getResources().getDrawable(R.drawable.ic_user_j)).into(imgIcon);
                            });
                            defaulttack();
                        }
                    }).addOnFailureListener(e -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                    });
                } else {
                    // Handle failures
                    hide_progressbar();
                    // Reached when the upload or the URL lookup did not succeed; the progress bar
                    // is hidden and a retry prompt shown.
                    Toast.makeText(context, "Please try again..", Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hide_progressbar();
            }
        });
    }

    /**
     * Starts the first-page listener for the user's posts: Post documents whose post_userId is the
     * current uid, newest first, at most limit. The adapter is bound to a fresh empty list before
     * the listener is attached, so rows appear as snapshots arrive. Any exception thrown while
     * setting up is dropped.
     */
    private void GetUserPost(UserInfoModel authUser) {
        try {
            postModelArrayList = new ArrayList<>();
            setUserPost(postModelArrayList);
            listenerRegistrations.add(db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post")
                    .whereEqualTo("post_userId", mUser.getUid())
                    .orderBy("post_creation_date", Query.Direction.DESCENDING)
                    .limit(limit)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                            userPostModel = new PostModel();
                            if (e != null) {
                                return;
                            }

                            // Each event moves the cursor to the last document of the current
                            // first-page result, which the next-page queries start after.
                            if (snapshot != null && snapshot.getDocuments() != null) {
                                if (!snapshot.getDocuments().isEmpty()) {
                                    lastVisible = snapshot.getDocuments().get(snapshot.getDocuments().size() - 1);
                                }
                                boolean firstPostSet=false;
                                for (DocumentChange dc : snapshot.getDocumentChanges()) {

                                    switch (dc.getType()) {
                                        case ADDED:

                                            // Added documents are converted to PostModel; a
                                            // non-empty profile image URL on the passed profile
                                            // replaces the post's image URL, and entries the list
                                            // already contains, as judged by PostModel.equals, are
                                            // skipped.
                                            userPostModel = dc.getDocument().toObject(PostModel.class);

                                            if (authUser != null && authUser.getUser_profile_image_url() != null && !authUser.getUser_profile_image_url().isEmpty()) {
                                                userPostModel.setPost_userImage_url(authUser.getUser_profile_image_url());
                                            }
                                            if (userPostModel != null && !postModelArrayList.contains(userPostModel)) {

                                                // Age is whole minutes since creation, truncated: a
                                                // post 59 s old gives 0 and is put at the top with a
                                                // full refresh; one 90 s old gives 1 and is
                                                // appended, to be announced by the range insert
                                                // after the loop. Only posts with an empty group_id
                                                // are listed.
                                                Date now = new Date();
                                                Date postTime = userPostModel.getPost_creation_date().toDate();
                                                long diff = now.getTime() - postTime.getTime();

                                                diff = diff / 1000;
                                                diff = diff / 60;

                                                if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {
                                                    // The first listed post of this snapshot is
                                                    // recorded; the range insert after the loop starts
                                                    // at its position.
                                                    if(!firstPostSet){
                                                        firstPostModel=userPostModel;
                                                        firstPostSet=true;
                                                    }
                                                    if (diff < 1) {
                                                        postModelArrayList.add(0, userPostModel);
                                                        postAtProfileInfoAdapter.notifyDataSetChanged();
                                                    } else {
                                                        postModelArrayList.add(userPostModel);
                                                    }
                                                }


                                            }
                                            break;
                                        // A modified non-group post replaces the row with the same
                                        // post_id, which is then rebound. Group post or not, it is
                                        // also written into the App's global post list: replaced
                                        // where its id is already known, appended with its id
                                        // otherwise.
                                        case MODIFIED:
                                            userPostModel = dc.getDocument().toObject(PostModel.class);


                                            if (authUser != null && authUser.getUser_profile_image_url() != null && !authUser.getUser_profile_image_url().isEmpty()) {
                                                userPostModel.setPost_userImage_url(authUser.getUser_profile_image_url());
                                            }
                                            if (userPostModel != null) {
                                                if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {

                                                    for (int i = 0; i < postModelArrayList.size(); i++) {
                                                        if (postModelArrayList.get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                            postModelArrayList.set(i, userPostModel);
                                                            postAtProfileInfoAdapter.notifyItemChanged(i);
                                                        }
                                                    }
                                                }

                                            }


                                            if (mApp.getPostIdArrayList() != null) {
                                                boolean anyUpdatePost = false;
                                                if (mApp.getPostIdArrayList().contains(userPostModel.getPost_id())) {
                                                    for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                        if (mApp.getPostModelArrayList().get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                            mApp.getPostModelArrayList().set(i, userPostModel);
                                                        }
                                                    }
                                                    anyUpdatePost = true;
                                                }

                                                if (!anyUpdatePost) {
                                                    mApp.getPostIdArrayList().add(userPostModel.getPost_id());
                                                    mApp.getPostModelArrayList().add(userPostModel);
                                                }
                                            }
                                            break;
                                        case REMOVED:

                                            userPostModel = dc.getDocument().toObject(PostModel.class);
                                            final String removedPostId = userPostModel.getPost_id();
                                            if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {
                                                // A post that only dropped out of the newest-limit window
                                                // still exists and stays listed; only a deleted post is taken off.
                                                dc.getDocument().getReference().get().addOnSuccessListener(removedDoc -> {
                                                    // The existence check runs asynchronously, so the
                                                    // NoPost call after it sees the list before the
                                                    // removal and the NoPost inside this callback
                                                    // refreshes the empty state afterwards. The range
                                                    // change after notifyItemRemoved rebinds the rows
                                                    // that moved up.
                                                    if (removedDoc.exists()) {
                                                        return;
                                                    }
                                                    for (int i = 0; i < postModelArrayList.size(); i++) {
                                                        if (postModelArrayList.get(i).getPost_id().equals(removedPostId)) {
                                                            postModelArrayList.remove(i);
                                                            postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                            postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                            break;
                                                        }
                                                    }
                                                    NoPost();
                                                });
                                            }

                                            NoPost();
                                            break;
                                    }
                                }
                            }


                            // Runs only when the first change was an addition and the list is not
                            // empty: a page shorter than limit marks the end of the posts, and the
                            // adapter is told that every row from firstPostModel's position to the
                            // end was inserted. For example, an empty list receiving 10 older
                            // posts puts firstPostModel at 0 and announces 10 inserted rows.
                            if(!snapshot.getDocumentChanges().isEmpty()) {
                                    if(postModelArrayList.size()!=0) {
                                    if (snapshot.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                        if(snapshot.getDocuments().size()<limit)
                                        {
                                            isLastItemReached=true;
                                        }
                                        int firstItemPosition=0;
                                        for(int i=0;i<postModelArrayList.size();i++){
                                            if(postModelArrayList.get(i).equals(firstPostModel)){
                                                firstItemPosition=i;
                                            }
                                        }
                                            if (firstItemPosition >= 0) {
                                            postAtProfileInfoAdapter.notifyItemRangeInserted(firstItemPosition, postModelArrayList.size() - firstItemPosition);
                                        }

                                        // The progress bar is hidden once the first added page has
                                        // been applied.
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                        }
                                    }
                                }

                                // With four or fewer rows the view may be too short to scroll to
                                // its bottom, so the next page is requested directly instead of
                                // waiting for the scroll listener.
                                if(postModelArrayList.size()<=4)
                                {
                                    NestedNotScrollable(authUser);
                                }
                                NoPost();
                                // The scroll view is shown once the first event has been handled;
                                // the scroll listener is set again on every event, each time
                                // replacing the previous one.
                                ns_profile.setVisibility(View.VISIBLE);
                                try {
                                ns_profile.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                                    @Override
                                    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                                        // Bottom is reached when scrollY equals the content height
                                        // minus the viewport height: with 2400 px of content in a
                                        // 1600 px viewport it fires at scrollY 800. Each such hit
                                        // while more posts remain attaches another next-page
                                        // listener that stays registered until onDestroy.
                                        if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()))
                                        {
                                            if(!isLastItemReached) {
                                                    try {
                                                        if(scroll_active) {
                                                            Query query = null;
                                                            // Next page: same filter and order as the first
                                                            // page, starting after lastVisible and capped at
                                                            // limit.
                                                            query = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post")
                                                                    .whereEqualTo("post_userId", mUser.getUid())
                                                                    .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                                                    .startAfter(lastVisible)
                                                                    .limit(limit);

                                                            listenerRegistrations.add(query.addSnapshotListener((snapshot1, e) -> {

                                                                if (e != null) {
                                                                    return;
                                                                } else {

                                                                    if (snapshot1 != null && snapshot1.getDocuments() != null) {
                                                                        if (!snapshot1.getDocuments().isEmpty()) {
                                                                            // The cursor advances to the last document of this
                                                                            // page, so the next bottom hit asks for the page
                                                                            // after it.
                                                                            lastVisible = snapshot1.getDocuments().get(snapshot1.size() - 1);
                                                                        }
                                                                        // firstPostModel is reset so the range insert below
                                                                        // looks for this page's first added post rather than
                                                                        // one from an earlier page.
                                                                        firstPostModel = new PostModel();
                                                                        boolean firstPostSet = false;
                                                                        for (DocumentChange dc : snapshot1.getDocumentChanges()) {

                                                                            switch (dc.getType()) {
                                                                                case ADDED:

                                                                                    // Same conversion, profile URL override, duplicate
                                                                                    // check and age-based placement as in the first-page
                                                                                    // listener.
                                                                                    userPostModel = dc.getDocument().toObject(PostModel.class);


                                                                                    if (authUser != null && authUser.getUser_profile_image_url() != null && !authUser.getUser_profile_image_url().isEmpty()) {
                                                                                        userPostModel.setPost_userImage_url(authUser.getUser_profile_image_url());
                                                                                    }
                                                                                    if (userPostModel != null && !postModelArrayList.contains(userPostModel)) {

                                                                                        Date now = new Date();
                                                                                        Date postTime = userPostModel.getPost_creation_date().toDate();
                                                                                        long diff = now.getTime() - postTime.getTime();

                                                                                        diff = diff / 1000;
                                                                                        diff = diff / 60;

                                                                                        if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {
                                                                                            if (!firstPostSet) {
                                                                                                firstPostModel = userPostModel;
                                                                                                firstPostSet = true;
                                                                                            }
                                                                                            if (diff < 1) {
                                                                                                postModelArrayList.add(0, userPostModel);
                                                                                                postAtProfileInfoAdapter.notifyDataSetChanged();
                                                                                            } else {
                                                                                                postModelArrayList.add(userPostModel);
                                                                                            }
                                                                                        }


                                                                                    }
                                                                                    break;
                                                                                case MODIFIED:
                                                                                    // Same row replacement and global post list update
                                                                                    // as in the first-page listener.
                                                                                    userPostModel = dc.getDocument().toObject(PostModel.class);


                                                                                    if (authUser != null && authUser.getUser_profile_image_url() != null && !authUser.getUser_profile_image_url().isEmpty()) {
                                                                                        userPostModel.setPost_userImage_url(authUser.getUser_profile_image_url());
                                                                                    }
                                                                                    if (userPostModel != null) {
                                                                                        if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {

                                                                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                                if (postModelArrayList.get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                                                                    postModelArrayList.set(i, userPostModel);
                                                                                                    postAtProfileInfoAdapter.notifyItemChanged(i);
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                    }


                                                                                    if (mApp.getPostIdArrayList() != null) {
                                                                                        boolean anyUpdatePost = false;
                                                                                        if (mApp.getPostIdArrayList().contains(userPostModel.getPost_id())) {
                                                                                            for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                                                                if (mApp.getPostModelArrayList().get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                                                                    mApp.getPostModelArrayList().set(i, userPostModel);
                                                                                                }
                                                                                            }
                                                                                            anyUpdatePost = true;
                                                                                        }

                                                                                        if (!anyUpdatePost) {
                                                                                            mApp.getPostIdArrayList().add(userPostModel.getPost_id());
                                                                                            mApp.getPostModelArrayList().add(userPostModel);
                                                                                        }
                                                                                    }
                                                                                    break;
                                                                                case REMOVED:

                                                                                    // On a later page a removal drops the matching row
                                                                                    // at once, with no check of whether the document
                                                                                    // still exists.
                                                                                    userPostModel = dc.getDocument().toObject(PostModel.class);
                                                                                    if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {
                                                                                        {
                                                                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                                if (postModelArrayList.get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                                                                    postModelArrayList.remove(i);
                                                                                                    postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                                                                    postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                                                                    break;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    NoPost();
                                                                                    break;
                                                                            }
                                                                        }



                                                                        // Rows from this page's first added post to the end
                                                                        // are announced as inserted, but only when that post
                                                                        // is not at index 0.
                                                                        if (!snapshot1.getDocumentChanges().isEmpty()) {
                                                                            if (postModelArrayList.size() > 0) {
                                                                                if (snapshot1.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {

                                                                                    int firstItemPosition = 0;
                                                                                    for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                        if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                                                            firstItemPosition = i;
                                                                                        }
                                                                                    }
                                                                                    if (firstItemPosition > 0) {
                                                                                        postAtProfileInfoAdapter.notifyItemRangeInserted(firstItemPosition, postModelArrayList.size() - firstItemPosition);
                                                                                    }

                                                                                }

                                                                            }
                                                                        }

                                                                        // A page with fewer than limit documents is the last
                                                                        // one; scroll paging stops from then on.
                                                                        if (snapshot1.size() < limit) {
                                                                            isLastItemReached = true;
                                                                        }

                                                                    }

                                                                }

                                                            }));
                                                        }
                                                    } catch (Exception ignored) {
                                                    }

                                            }

                                        }
                                    }
                                });
                            }
                            catch (Exception ignored){
                            }
                        }
                    }));
        } catch (Exception ignored){}

    }

    // keeps loading the next page while only a few posts are shown
    private void NestedNotScrollable(UserInfoModel authUser){
        // Skipped when fillViewport is set on ns_profile. Otherwise it attaches a listener for the
        // page after lastVisible and, while the list still holds four or fewer rows after a page
        // that brought changes, calls itself from that listener for the following page. The chain
        // ends when a page brings no document changes or the list passes four rows;
        // isLastItemReached is set but not checked here.
        if (!ns_profile.isFillViewport()) {
            try {
                Query query = null;
                query = db.collection("CommunityData").document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME).collection("Post")
                        .whereEqualTo("post_userId", mUser.getUid())
                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit);

                listenerRegistrations.add(query.addSnapshotListener((snapshot1, e) -> {

                    if (e != null) {
                        return;
                    } else {

                        if (snapshot1 != null && snapshot1.getDocuments() != null) {
                            if (!snapshot1.getDocuments().isEmpty()) {
                                lastVisible = snapshot1.getDocuments().get(snapshot1.size() - 1);
                            }
                            // Reset so the range insert below starts at this page's first added
                            // post.
                            firstPostModel = new PostModel();
                            boolean firstPostSet = false;
                            for (DocumentChange dc : snapshot1.getDocumentChanges()) {

                                switch (dc.getType()) {
                                    case ADDED:

                                        // Same conversion, profile URL override, duplicate check
                                        // and age-based placement as in the first-page listener.
                                        userPostModel = dc.getDocument().toObject(PostModel.class);


                                        if (authUser != null && authUser.getUser_profile_image_url() != null && !authUser.getUser_profile_image_url().isEmpty()) {
                                            userPostModel.setPost_userImage_url(authUser.getUser_profile_image_url());
                                        }
                                        if (userPostModel != null && !postModelArrayList.contains(userPostModel)) {

                                            Date now = new Date();
                                            Date postTime = userPostModel.getPost_creation_date().toDate();
                                            long diff = now.getTime() - postTime.getTime();

                                            diff = diff / 1000;
                                            diff = diff / 60;

                                            if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {
                                                if (!firstPostSet) {
                                                    firstPostModel = userPostModel;
                                                    firstPostSet = true;
                                                }
                                                if (diff < 1) {
                                                    postModelArrayList.add(0, userPostModel);
                                                    postAtProfileInfoAdapter.notifyDataSetChanged();
                                                } else {
                                                    postModelArrayList.add(userPostModel);
                                                }
                                            }


                                        }
                                        break;
                                    case MODIFIED:
                                        // Same row replacement and global post list update as in
                                        // the first-page listener.
                                        userPostModel = dc.getDocument().toObject(PostModel.class);


                                        if (authUser != null && authUser.getUser_profile_image_url() != null && !authUser.getUser_profile_image_url().isEmpty()) {
                                            userPostModel.setPost_userImage_url(authUser.getUser_profile_image_url());
                                        }
                                        if (userPostModel != null) {
                                            if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {

                                                for (int i = 0; i < postModelArrayList.size(); i++) {
                                                    if (postModelArrayList.get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                        postModelArrayList.set(i, userPostModel);
                                                        postAtProfileInfoAdapter.notifyItemChanged(i);
                                                    }
                                                }
                                            }

                                        }


                                        if (mApp.getPostIdArrayList() != null) {
                                            boolean anyUpdatePost = false;
                                            if (mApp.getPostIdArrayList().contains(userPostModel.getPost_id())) {
                                                for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                    if (mApp.getPostModelArrayList().get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                        mApp.getPostModelArrayList().set(i, userPostModel);
                                                    }
                                                }
                                                anyUpdatePost = true;
                                            }

                                            if (!anyUpdatePost) {
                                                mApp.getPostIdArrayList().add(userPostModel.getPost_id());
                                                mApp.getPostModelArrayList().add(userPostModel);
                                            }
                                        }
                                        break;
                                    case REMOVED:

                                        userPostModel = dc.getDocument().toObject(PostModel.class);
                                        if (userPostModel.getGroup_id().isEmpty() || userPostModel.getGroup_id()==null) {
                                            {
                                                for (int i = 0; i < postModelArrayList.size(); i++) {
                                                    if (postModelArrayList.get(i).getPost_id().equals(userPostModel.getPost_id())) {
                                                        postModelArrayList.remove(i);
                                                        postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                        postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        NoPost();
                                        break;
                                }
                            }


                            if (!snapshot1.getDocumentChanges().isEmpty()) {
                                if (postModelArrayList.size() > 0) {
                                    if (snapshot1.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {

                                        int firstItemPosition = 0;
                                        for (int i = 0; i < postModelArrayList.size(); i++) {
                                            if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                firstItemPosition = i;
                                            }
                                        }
                                        if (firstItemPosition >= 0) {
                                            postAtProfileInfoAdapter.notifyItemRangeInserted(firstItemPosition, postModelArrayList.size() - firstItemPosition);
                                        }

                                    }

                                }

                                // For example, a first page of 10 posts with 7 group posts leaves
                                // 3 rows, so this method runs; if its page adds 2 rows the list
                                // holds 5 and no further page is fetched here.
                                if (postModelArrayList.size() <= 4) {
                                    NestedNotScrollable(authUser);
                                }
                            }


                            if (snapshot1.size() < limit) {
                                isLastItemReached = true;
                            }

                            // The empty state is refreshed after every page event, even one that
                            // changed nothing.
                            NoPost();
                        }

                    }
                }));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Hides any progress bar and switches between the list and the empty state (animation plus two
     * texts) based only on whether postModelArrayList has entries; a null list counts as empty.
     */
    private void NoPost() {
        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();

        if (postModelArrayList != null && !postModelArrayList.isEmpty()) {
            lottieAnim.pauseAnimation();
            lottieAnim.setVisibility(View.GONE);
            nopostTW.setVisibility(View.GONE);
            nopostTWL.setVisibility(View.GONE);
            rv_user_post.setVisibility(View.VISIBLE);
        } else {

            lottieAnim.playAnimation();
            lottieAnim.setVisibility(View.VISIBLE);
            nopostTW.setVisibility(View.VISIBLE);
            nopostTWL.setVisibility(View.VISIBLE);
            rv_user_post.setVisibility(View.GONE);
        }
    }

    private void setUserPost(ArrayList<PostModel> postModelArrayList) {
        // Binds a new adapter to the given list instance, which the listeners then mutate. Change
        // animations are turned off, so notifyItemChanged rebinds a row without a cross-fade. A
        // null list shows the empty state instead.
        if (postModelArrayList != null) {

            ((SimpleItemAnimator) rv_user_post.getItemAnimator()).setSupportsChangeAnimations(false);
            rv_user_post.setLayoutManager(new LinearLayoutManager(context));
            postAtProfileInfoAdapter = new PostAtProfileInfoAdapter(context, postModelArrayList);
            rv_user_post.setAdapter(postAtProfileInfoAdapter);

            // Row callbacks: comment opens the comment screen with the post; edit opens the post
            // editor with flag "EditPost" and an empty group; blocking and reporting do nothing on
            // this screen.
            postAtProfileInfoAdapter.ClickIt(new PostAtProfileInfoAdapter.RecyclerOnclick() {
                @Override
                public void ClickComment(PostModel post) {
                    Intent intent = new Intent(requireActivity(), CommentPostActivity.class);
                    intent.putExtra("PostModel", post);
                    startActivity(intent);
                }

                @Override
                public void EditPost(int edit, PostModel post) {


                    Intent intent = new Intent(context, Post_Activity.class);
                    intent.putExtra("post",post);
                    intent.putExtra("group",new GroupModel());
                    intent.putExtra("flag","EditPost");
                    startActivity(intent);
                }

                @Override
                public void BlockUser(String user_id) {

                }

                @Override
                public void ScrollToPosition(int position) {
                    // Scrolls the outer NestedScrollView, not the RecyclerView: the target is the
                    // list's top offset plus the top of the child view at that index. fling(0)
                    // stops any running fling before the smooth scroll. Negative positions are
                    // ignored.
                    if (position >= 0) {
                        float text = rv_user_post.getY() + rv_user_post.getChildAt(position).getY();
                        ns_profile.post(() -> {
                            ns_profile.fling(0);
                            ns_profile.smoothScrollTo(0, (int) text);
                        });
                    }

                }

                @Override
                public void ReportPost(PostModel post) {
                }
            });
        }  else {

            lottieAnim.playAnimation();
            lottieAnim.setVisibility(View.VISIBLE);
            nopostTW.setVisibility(View.VISIBLE);
            nopostTWL.setVisibility(View.VISIBLE);
            rv_user_post.setVisibility(View.GONE);

        }
    }

    /**
     * Binds views and the Firestore, Auth and Storage instances; mUser is the user signed in at
     * this moment, and its uid is used by every query and upload in this class.
     */
    private void Initialization(View view) {
        setUpProfile = view.findViewById(R.id.setUpProfile);
        profileEnterData = view.findViewById(R.id.profileEnterData);
        profileDesc = view.findViewById(R.id.profileDesc);
        profilePhoto = view.findViewById(R.id.profilePhoto);
        profileName = view.findViewById(R.id.profileName);
        context = requireActivity();
        mApp = ((App) context.getApplicationContext());
        Pref = new CommunityPreferences(context);
        followersCount = view.findViewById(R.id.followersCount);
        followingCount = view.findViewById(R.id.followingCount);
        groupsCount = view.findViewById(R.id.groupsCount);
        lottieAnim = view.findViewById(R.id.lottieAnim);
        nopostTW = view.findViewById(R.id.nopostTW);
        nopostTWL = view.findViewById(R.id.nopostTWL);
        rv_user_post = view.findViewById(R.id.rv_user_post);
        imgIcon = view.findViewById(R.id.imgIcon);
        profilePic = view.findViewById(R.id.profilePic);
        ns_profile = view.findViewById(R.id.ns_profile);
        txt_seemore = view.findViewById(R.id.txt_seemore);
        text_image = view.findViewById(R.id.text_image);
        text_image2 = view.findViewById(R.id.text_image2);
        constraint_followers = view.findViewById(R.id.constraint_followers);
        constraint_following = view.findViewById(R.id.constraint_following);
        constraint_group = view.findViewById(R.id.constraint_group);
        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        storage = FirebaseStorage.getInstance();
    }
}
