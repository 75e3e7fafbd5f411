/*
 * Shows a bottom-anchored dialog in which the signed-in user creates a community group or, when a
 * "groupModel" argument is passed, edits that group. The name, description and private switch,
 * plus an optional photo from the gallery or camera, feed createGroupValidation, which enables or
 * dims the save button after every change. When a new photo is present, saving first uploads it to
 * Firebase Storage and writes its download URL into the Firestore group document. Creating a group
 * also adds the creator as admin and a randomly drawn moderator to the Members list, and adds the
 * group to both users' "groups" arrays; it then reloads the creator's profile into App and opens
 * CommunityGroupInfoActivity. After an edit, the EditGroup callback given to ClickIt receives the
 * updated model, so ClickIt must be called before an edit can be saved.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DialogFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityGroupInfoActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.ModeratorModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.GroupFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public class CreateGroupBottomSheetDialog extends DialogFragment {
    /**
     * Holds the inflated layout across calls to onCreateView, so inflating, pre-filling and wiring
     * listeners happen only the first time, while it is still null.
     */
    private View view;

    /**
     * Content URI of the last gallery pick; it is read only inside the gallery result handler.
     */
    private Uri uri;
    /**
     * Scaled bitmap waiting to be uploaded on save; null means no new photo is pending, either
     * because none was picked or because it was removed with change_image.
     */
    private Bitmap finalPostImage = null;
    /**
     * The first launcher handles gallery picks and the second handles camera captures. Both are
     * registered in ClickEvent, which runs only once because of the cached view.
     */
    private ActivityResultLauncher<Intent> someActivityResultLauncher, getCameraImage;
    /**
     * Result of the most recent createGroupValidation run; its value alone decides whether
     * add_group is enabled.
     */
    boolean isValidatePost = true;
    /**
     * groupName and GDes mirror the name and description fields through their watchers and are
     * used for validation. getGroupName and GroupDesc hold the values written to Firestore and
     * keep their previous value when a field is blank. UserName is the creator's name taken from
     * the App profile.
     */
    private String groupName = "", groupType = "", GroupDesc = "",getGroupName = "", UserName = "",GDes="";
    /**
     * Upper bound in pixels for both sides of a picked photo; the two result handlers scale any
     * larger image down to fit a 500 by 500 box.
     */
    private int imagePostSize = 500;
    /**
     * Private flag written to "group_isPrivate", copied from the switch just before each write; it
     * is separate from the string groupType, which marks that a new photo is pending.
     */
    private boolean GroupType = false;
    private String TAG = "CreateGroupBottomSheetDialog";

    private TextView text_camara, add_group;
    private ImageView group_image, change_image, image_privet_info;
    private EditText group_name, group_description;
    private SwitchCompat switch_button;

    private FirebaseAuth mAuth;
    private FirebaseUser mUser;
    private FirebaseFirestore db;
    private FirebaseStorage firebaseStorage;
    private String mImageUri;
    private App app;
    // A failed write while saving the group hides the progress bar and asks to try again; the sheet stays open.
    private final OnFailureListener saveFailed = e -> {
        Utils.hide_progressbar();
        Toast.makeText(requireActivity().getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
    };

    /**
     * groupModel is the group being edited, taken from the arguments and updated in place on save.
     * groupModelForActivity is built while creating a group and handed to
     * CommunityGroupInfoActivity.
     */
    private GroupModel groupModel,groupModelForActivity;
    /**
     * True only when the dialog was opened with arguments; it switches the validation rules, the
     * button label and the save path.
     */
    private boolean editGroup = false;
    /**
     * True while the icon loaded from the edited group is still on screen. Picking a new photo or
     * removing the photo clears it, and EditGroup then writes group_icon instead of leaving it
     * untouched.
     */
    private boolean editImage = false;
    private CustomSharedPreference preference;
    private CardView card_group_image;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Community preference store; its "PermissionDialogShow" key tells the camera option whether
     * the permission request has been made before.
     */
    private CommunityPreferences Pref;

    /**
     * Receiver of the edited model once an edit is saved; both edit paths call it without a null
     * check.
     */
    EditGroup editGroupOnClick;
    /**
     * Registers the edit callback; call it before the dialog can save an edit.
     */
    public void ClickIt(EditGroup editGroupOnClick) {
            this.editGroupOnClick = editGroupOnClick;
    }
    /**
     * Applies the bottom-sheet theme and starts watching connectivity before any view exists; the
     * callback registered here is released in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        //Internet Connectivity Check
        NetWorkConnectionCheck();
    }

    @Override
    public void onDestroy() {
        // Unregisters only under the same SDK condition used when registering, so the callback is
        // never released on a version where it was never requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallback != null) {
            ConnectivityManager connectivityManager = requireActivity().getSystemService(ConnectivityManager.class);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
    }

    /**
     * Asks the system for a network with internet capability over Wi-Fi or cellular. Only
     * onAvailable acts: it hides the no-internet notice that the save button shows when it finds
     * no connection. The other two overrides add nothing beyond calling super.
     */
    private void NetWorkConnectionCheck() {
        NetworkRequest networkRequest =
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();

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
            public void onCapabilitiesChanged(
                    @NonNull Network network,
                    @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                final boolean unmetered =
                        networkCapabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };
        // requestNetwork is called only from API 23 on; on older versions no callback is
        // registered and the notice is never hidden from here.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = requireActivity().getSystemService(ConnectivityManager.class);
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    //dialog sits at the bottom, full width, with a transparent background
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The fragment is shown as a dialog, so getDialog is expected to be non-null here;
        // requireNonNull fails right away instead of at the later window calls.
        Objects.requireNonNull(getDialog()).getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call, for example when the fragment's view is rebuilt, the cached view is
        // returned as it is. This keeps the launchers and listeners from being registered twice.
        if (view == null) {
            // The saved language is applied to the activity before inflating, so the layout and
            // getString calls resolve in that language.
            preference = new CustomSharedPreference(requireActivity());
            String language = preference.getLanguagekeyvalue("language");
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(language, requireActivity());
            view = inflater.inflate(R.layout.create_group_layout, container, false);
            findView(view);
            // Arguments are present only for an edit; the parcelable under "groupModel" is
            // required then, because getGroupData and validation dereference it.
            if (getArguments() != null) {
                groupModel = getArguments().getParcelable("groupModel");
                editGroup = true;
                add_group.setText(getResources().getString(R.string.save));
                getGroupData(groupModel);
            }
            ClickEvent();
            //activity event fire
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_view", "", "");
        }
        // Runs on every call, including when the cached view is returned, so the button state
        // matches the current field values.
        createGroupValidation();
        return view;
    }

    /**
     * Registers both image result launchers and wires every click and text listener. It runs after
     * getGroupData, so the text set during pre-filling does not reach the watchers.
     */
    private void ClickEvent() {
        // Gallery result: the bitmap is read through the content resolver and corrected with
        // Utils.modifyOrientation; if that step fails, the unrotated bitmap is used. If nothing
        // could be decoded, the handler returns and leaves the current state unchanged.
        someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        uri = result.getData().getData();
                        Bitmap photo = null, rotated = null;
                        try {
                            photo = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                            try {
                                rotated = Utils.modifyOrientation(requireActivity(), photo, result.getData());
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (rotated == null) {
                            rotated = photo;
                        }
                        if (rotated == null) {
                            return;
                        }
                        int actualpostwidth = 0, actualpostHeight = 0;
                        try {
                            actualpostHeight = rotated.getHeight();
                            actualpostwidth = rotated.getWidth();
                        } catch (Exception e) {
                        }
                        Bitmap scaledPostBitmap;
                        int newPostw = actualpostwidth;
                        int newPosth = actualpostHeight;
                        // Fits the image into a 500 by 500 box while keeping its aspect ratio,
                        // using integer division. A 1200x1600 photo becomes height 500 and width
                        // 1200*500/1600=375, giving 375x500. A 2000x1000 photo first becomes
                        // 1000x500, then width 500 and height 500*500/1000=250, giving 500x250.
                        if (actualpostHeight > imagePostSize) {
                            newPosth = imagePostSize;
                            newPostw = (actualpostwidth * newPosth) / actualpostHeight;
                        }
                        if (newPostw > imagePostSize) {
                            newPosth = (newPosth * imagePostSize) / newPostw;
                            newPostw = imagePostSize;
                        }
                        scaledPostBitmap = Bitmap.createScaledBitmap(rotated, newPostw, newPosth, true);
                        // Keeps the scaled bitmap for upload, shows the remove icon, clears
                        // editImage so an edit replaces the old icon, and sets groupType to
                        // "image" so the save paths upload it.
                        finalPostImage = scaledPostBitmap;
                        change_image.setVisibility(View.VISIBLE);
                        group_image.setImageBitmap(scaledPostBitmap);
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_Photo_Selected", "", "");
                        text_camara.setVisibility(View.GONE);
                        editImage = false;
                        groupType = "image";
                        createGroupValidation();

                    }
                });

        // Camera result: the camera app has written the full-size photo to the path in mImageUri,
        // set up by createImageFile. The path is decoded directly, and the handler returns if
        // decoding gives no bitmap.
        getCameraImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Bitmap myBitmap = null;
                try {
                    myBitmap = BitmapFactory.decodeFile(mImageUri);
                } catch (Exception e) {
                }
                if (myBitmap == null) {
                    return;
                }
                Bitmap scaledPostBitmap;
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(mImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An unreadable EXIF block gives orientation 0. That value, like any orientation
                // other than the three rotations handled below, leaves the bitmap as decoded.
                int orientation = exif == null ? 0 : exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 0);


                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        myBitmap = rotateImage(myBitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        myBitmap = rotateImage(myBitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        myBitmap = rotateImage(myBitmap, 270);
                        break;
                }

                int actualpostwidth, actualpostHeight;
                actualpostHeight = myBitmap.getHeight();
                actualpostwidth = myBitmap.getWidth();
                int newPostw = actualpostwidth;
                int newPosth = actualpostHeight;
                if (actualpostHeight > imagePostSize) {
                    newPosth = imagePostSize;
                    newPostw = (actualpostwidth * newPosth) / actualpostHeight;
                }
                if (newPostw > imagePostSize) {
                    newPosth = (newPosth * imagePostSize) / newPostw;
                    newPostw = imagePostSize;
                }
                scaledPostBitmap = Bitmap.createScaledBitmap(myBitmap, newPostw, newPosth, true);
                finalPostImage = scaledPostBitmap;
                // The preview shows the scaled bitmap after a PNG encode and decode. PNG is
                // lossless, so the quality value 70 has no effect here. finalPostImage keeps the
                // bitmap from before this round trip.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                scaledPostBitmap.compress(Bitmap.CompressFormat.PNG, 70, bytes);
                Bitmap scaledPostBitmap1= BitmapFactory.decodeStream(new ByteArrayInputStream(bytes.toByteArray()));
                change_image.setVisibility(View.VISIBLE);
                group_image.setImageBitmap(scaledPostBitmap1);
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_Photo_Selected", "", "");
                text_camara.setVisibility(View.GONE);
                editImage = false;
                groupType = "image";
                createGroupValidation();
            }
        });


        // Opens a small sheet with camera, gallery and cancel options. Each option makes itself
        // unclickable before dismissing the sheet, so a quick double tap does not launch twice.
        card_group_image.setOnClickListener(v -> {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.CustomBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(R.layout.select_images_layout);
            // Turning off dragging means the sheet closes only through its options or the normal
            // dialog dismissal.
            bottomSheetDialog.getBehavior().setDraggable(false);
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = bottomSheetDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            bottomSheetDialog.show();
            //activity event fire
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_Photo_tap", "", "");
            TextView select_camera = bottomSheetDialog.findViewById(R.id.select_camera);
            TextView select_gallery = bottomSheetDialog.findViewById(R.id.select_gallery);
            TextView select_cancel = bottomSheetDialog.findViewById(R.id.select_cancel);

            select_camera.setOnClickListener(v1 -> {
                select_camera.setClickable(false);
                bottomSheetDialog.dismiss();
                // The camera opens at once only if all three permissions are already granted.
                // Otherwise, once the request has been made before ("PermissionDialogShow" is
                // "Yes"), the app's system settings page opens. Before that, the permissions are
                // requested through checkPermissionCamera.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) {
                    pickImagesFromCamera();
                } else if (Pref.getkeyvalue("PermissionDialogShow").equals("Yes")) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    checkPermissionCamera();
                }
            });

            select_gallery.setOnClickListener(view12 -> {
                select_gallery.setClickable(false);
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                someActivityResultLauncher.launch(intent);
            });

            select_cancel.setOnClickListener(view1 -> {
                select_cancel.setClickable(false);
                bottomSheetDialog.dismiss();
            });

        });

        // Both watchers copy the raw, untrimmed text into groupName or GDes and revalidate on
        // every change; validation does its own trimming.
        group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                groupName = s.toString();
                createGroupValidation();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        group_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                GDes = s.toString();
                createGroupValidation();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The switch changes the validation result in edit mode, because a changed privacy setting
        // counts as an edit.
        switch_button.setOnClickListener(view -> createGroupValidation());

        // Shows the private-group explanation full width with the custom animation; the user can
        // close it by tapping outside or pressing "got it", since it only informs.
        image_privet_info.setOnClickListener(view -> {
            Dialog dialog=new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.private_group_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(dialog.getWindow().getAttributes());
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.windowAnimations=R.style.animation;
            window.setAttributes(wlp);
            dialog.show();
            TextView textView=dialog.findViewById(R.id.textView);
            TextView text_got_it=dialog.findViewById(R.id.text_got_it);
            textView.setText(getResources().getString(R.string.making_a_group_private_means_users_will_have_to_request_to_join_and_you_will_have_to_approve_all_requests_posts_will_also_be_hidden_from_all_non_members));
            text_got_it.setOnClickListener(view1 -> {
                        dialog.dismiss();
                    }
            );
        });

        // Removes the photo. Clearing finalPostImage and groupType sends saving down the no-image
        // path. In edit mode, clearing editImage makes EditGroup write an empty icon and delete
        // the stored icon file.
        change_image.setOnClickListener(view -> {
            group_image.setImageDrawable(null);
            text_camara.setVisibility(View.VISIBLE);
            change_image.setVisibility(View.GONE);
            finalPostImage = null;
            groupType = "";
            if (editImage) {
                editImage = false;
            }
            createGroupValidation();
        });

        // Saving needs a connection; otherwise the no-internet notice appears. The progress bar is
        // shown before any asynchronous work and is hidden by a failure handler or by the last
        // success step.
        add_group.setOnClickListener(view -> {
            if (Utils.isConnected(requireActivity())) {
                if (editGroup) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_Group_Edit_Save", "", "");
                    Utils.show_progressbar(requireActivity());
                    EditGroup();
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_AddGroup", "", "");
                    // A private group needs confirmation first: the explanation dialog cannot be
                    // cancelled, and creation starts only after "got it" is pressed.
                    if (switch_button.isChecked()) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_Private_on", "", "");
                        Dialog dialog=new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.private_group_dialog);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                        wlp.copyFrom(dialog.getWindow().getAttributes());
                        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        wlp.windowAnimations=R.style.animation;
                        window.setAttributes(wlp);
                        dialog.show();
                        TextView textView=dialog.findViewById(R.id.textView);
                        TextView text_got_it=dialog.findViewById(R.id.text_got_it);
                        textView.setText(getResources().getString(R.string.making_a_group_private_means_users_will_have_to_request_to_join_and_you_will_have_to_approve_all_requests_posts_will_also_be_hidden_from_all_non_members));
                        text_got_it.setOnClickListener(view1 -> {
                                    dialog.dismiss();
                                    Utils.show_progressbar(requireActivity());
                                    CreateGroup();
                                }
                        );
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_CreateGroup_Private_off", "", "");
                        Utils.show_progressbar(requireActivity());
                        CreateGroup();
                    }
                }
            } else {
                Utils.NoInternetConnectionShow(requireActivity());
            }
        });
    }
    /**
     * Rotates around the origin through a matrix; createBitmap sizes the result to the rotated
     * bounds, so a 90 or 270 degree turn swaps the sides. For example, 400x300 becomes 300x400.
     * Passing true filters the pixels while transforming.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Has three cases. If the original icon is still shown, the group is updated without touching
     * group_icon. If a new photo is pending, it is uploaded and the update carries its URL. If the
     * photo was removed, the update writes an empty icon.
     */
    private void EditGroup() {
        if (editImage) {
            editGroupWithoutImage();
        } else {
            if (groupType.equals("image")) {
                editGroupUploadImage();
            } else {
                editGroupWithImage("");
            }
        }
    }

    /**
     * Does nothing when no scaled bitmap is pending. Otherwise the bitmap is sent as JPEG at
     * quality 70 to the group's fixed storage path, so a new upload replaces the previous icon
     * object.
     */
    private void editGroupUploadImage() {
        if (finalPostImage != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            finalPostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] data = baos.toByteArray();
            StorageReference ref = firebaseStorage.getReference().child("images/Group/" + groupModel.getGroup_id());
            UploadTask uploadTask = ref.putBytes(data);
            Task<Uri> urlTask = uploadTask.addOnSuccessListener(taskSnapshot -> {
                    })
                    .addOnFailureListener(exception -> {
                    })
                    .addOnProgressListener(snapshot -> {
                        double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                    }).continueWithTask(task -> {
                        // Rethrowing the upload's exception fails the chained task, so the
                        // completion listener below sees the failure. The download URL is
                        // requested only after a successful upload.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return ref.getDownloadUrl();
                    }).addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String ImageDownloadUrl = task.getResult().toString();
                            editGroupWithImage(ImageDownloadUrl);
                        } else {
                            Utils.hide_progressbar();
                            Toast.makeText(requireActivity().getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * An empty imageId means the photo was removed. The stored object at the group's path is
     * deleted without waiting for the result, and group_icon is set to the empty string.
     */
    private void editGroupWithImage(String imageId) {
        if (imageId.equals("")){
            StorageReference ref = firebaseStorage.getReference().child("images/Group/" + groupModel.getGroup_id());
            ref.delete()
                    .addOnCompleteListener(task -> {

                    })
                    .addOnFailureListener(e -> {

                    });
        }
        if (switch_button.isChecked()) {
            GroupType = true;
        } else {
            GroupType = false;
        }
        // The name is overwritten only when its trimmed text is non-empty; otherwise the previous
        // value of getGroupName is written. The description is checked trimmed but stored as
        // typed.
        if (group_name.getText().toString().trim() != null && !group_name.getText().toString().trim().isEmpty()) {
            getGroupName = group_name.getText().toString().trim();
        }
        if (group_description.getText().toString().trim() != null && !group_description.getText().toString().trim().isEmpty()) {
            GroupDesc = group_description.getText().toString();
        }
        Timestamp timestamp = new Timestamp(new Date());
        // Updating the local model in place lets the callback receive the new values without
        // reading the document back; a single timestamp serves as both update and last-active
        // time.
        groupModel.setGroup_name(getGroupName);
        groupModel.setGroup_desc(GroupDesc);
        groupModel.setGroup_icon(imageId);
        groupModel.setGroup_isPrivate(GroupType);
        groupModel.setGroup_last_activeDate(timestamp);

        // Firestore update changes only the listed fields, leaving Members, memberCount and the
        // creation data as they are, and it fails if the group document does not exist.
        Map<String, Object> map = new HashMap<>();
        map.put("group_desc", GroupDesc);
        map.put("group_icon", imageId);
        map.put("group_name", getGroupName);
        map.put("group_isPrivate", GroupType);
        map.put("group_update_date", timestamp);
        map.put("group_last_activeDate", timestamp);
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group")
                .document(groupModel.getGroup_id())
                .update(map).addOnCompleteListener(task -> {
                    // On failure the progress bar is hidden and the dialog stays open.
                    if (task.isSuccessful()) {
                        // On success, the group list is refreshed, the caller gets the updated
                        // model, and the dialog closes.
                        GroupFragment.UserDataFromFireStore();
                        editGroupOnClick.editGroup(groupModel);
                        Utils.hide_progressbar();
                        dismiss();
                    }
                }).addOnFailureListener(saveFailed);
    }

    /**
     * Same as editGroupWithImage except that group_icon is left out of both the map and the model,
     * so the stored icon and its URL stay as they are.
     */
    private void editGroupWithoutImage() {

        if (switch_button.isChecked()) {
            GroupType = true;
        } else {
            GroupType = false;
        }
        if (group_name.getText().toString().trim() != null && !group_name.getText().toString().trim().isEmpty()) {
            getGroupName = group_name.getText().toString().trim();
        }
        if (group_description.getText().toString().trim() != null && !group_description.getText().toString().trim().isEmpty()) {
            GroupDesc = group_description.getText().toString();
        }
        Timestamp timestamp = new Timestamp(new Date());
        groupModel.setGroup_name(getGroupName);
        groupModel.setGroup_desc(GroupDesc);

        groupModel.setGroup_isPrivate(GroupType);
        groupModel.setGroup_last_activeDate(timestamp);

        Map<String, Object> map = new HashMap<>();
        map.put("group_desc", GroupDesc);
        map.put("group_name", getGroupName);
        map.put("group_isPrivate", GroupType);
        map.put("group_update_date", timestamp);
        map.put("group_last_activeDate", timestamp);
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group")
                .document(groupModel.getGroup_id())
                .update(map).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        GroupFragment.UserDataFromFireStore();
                        editGroupOnClick.editGroup(groupModel);
                        Utils.hide_progressbar();
                        dismiss();
                    }
                }).addOnFailureListener(saveFailed);
    }

    /**
     * Fills the form from the edited group. groupName and GDes are assigned by hand because the
     * text watchers are added later, in ClickEvent, and do not see this setText.
     */
    private void getGroupData(GroupModel groupModel) {
        if (groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty()) {
            group_name.setText(groupModel.getGroup_name());
            groupName = groupModel.getGroup_name();
        }
        if (groupModel.isGroup_isPrivate()) {
            switch_button.setChecked(true);
        } else {
            switch_button.setChecked(false);
        }
        if (groupModel.getGroup_desc() != null && !groupModel.getGroup_desc().isEmpty()) {
            group_description.setText(groupModel.getGroup_desc());
            GDes = groupModel.getGroup_desc();
        }
        // A non-empty icon URL marks the existing icon as shown (editImage true) and loads it with
        // Glide through the application context.
        if (groupModel.getGroup_icon() != null && !groupModel.getGroup_icon().isEmpty()) {
            change_image.setVisibility(View.VISIBLE);
            text_camara.setVisibility(View.GONE);
            editImage = true;
            Glide.with(requireActivity().getApplicationContext()).load(groupModel.getGroup_icon()).into(group_image);
        }
        createGroupValidation();
    }

    /**
     * The "image" marker, set only by the photo result handlers, decides whether creation waits
     * for an upload.
     */
    private void CreateGroup() {
        if (groupType.equals("image")) {
            CreateGroupWithImage();
        } else {
            CreateGroupWithoutImage();
        }

    }

    /**
     * The id is generated first, so the moderator's "groups" entry, the group document and the
     * creator's entry all use the same value.
     */
    private void CreateGroupWithoutImage() {
        String groupId=createGroupId();
        if (switch_button.isChecked()) {
            GroupType = true;
        } else {
            GroupType = false;
        }
        if (group_name.getText().toString().trim() != null && !group_name.getText().toString().trim().isEmpty()) {
            getGroupName = group_name.getText().toString().trim();
        }
        if (group_description.getText().toString().trim() != null && !group_description.getText().toString().trim().isEmpty()) {
            GroupDesc = group_description.getText().toString();
        }
        // The creator's display name comes from the App profile; if it is blank, UserName keeps
        // its earlier value, starting as the empty string.
        if (app.getUserProfile().getUser_name() != null && !app.getUserProfile().getUser_name().isEmpty()) {
            UserName = app.getUserProfile().getUser_name();
        }
        Timestamp timestamp = new Timestamp(new Date());
        // Members starts with the creator as admin, who is also recorded as the approver of their
        // own membership.
        ArrayList<Object> members_model=new ArrayList<>();
        MembersModel membersModel= new MembersModel();
        membersModel.setApproved_by(mUser.getUid());
        membersModel.setMember_DOB("");
        membersModel.setMember_about("");
        membersModel.setMember_groupId("");
        membersModel.setMember_join_datetime(timestamp);
        membersModel.setMember_role("admin");
        membersModel.setMember_userName(UserName);
        membersModel.setMember_userProfile_icon_url("");
        membersModel.setMember_user_id(mUser.getUid());
        members_model.add(membersModel);
        // A moderator is drawn at random. If the draw returns the creator, getAnotherModel draws
        // again until the id differs, so the two Members entries are different users.
        ModeratorModel moderatorModel= Utils.randomModeratorId();
        if (moderatorModel.getModeratorId().equals(mUser.getUid())){
            ModeratorModel model=getAnotherModel(moderatorModel);
            MembersModel membersModel1= new MembersModel();
            membersModel1.setApproved_by(model.getModeratorId());
            membersModel1.setMember_DOB("");
            membersModel1.setMember_about("");
            membersModel1.setMember_groupId("");
            membersModel1.setMember_join_datetime(timestamp);
            membersModel1.setMember_role("moderator");
            membersModel1.setMember_userName(model.getUser_name());
            membersModel1.setMember_userProfile_icon_url("");
            membersModel1.setMember_user_id(model.getModeratorId());
            members_model.add(membersModel1);
            Map<String, Object> moderator=new HashMap<>();
            moderator.put("group_id",groupId);
            moderator.put("group_join_datetime",timestamp);
            moderator.put("group_request_status","success");
            // Adds the group to the moderator's "groups" array without waiting for the result;
            // arrayUnion adds the map only if an equal element is not already there.
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(model.getModeratorId())
                    .update("groups", FieldValue.arrayUnion(moderator))
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
        }else {
            MembersModel membersModel1= new MembersModel();
            membersModel1.setApproved_by(moderatorModel.getModeratorId());
            membersModel1.setMember_DOB("");
            membersModel1.setMember_about("");
            membersModel1.setMember_groupId("");
            membersModel1.setMember_join_datetime(timestamp);
            membersModel1.setMember_role("moderator");
            membersModel1.setMember_userName(moderatorModel.getUser_name());
            membersModel1.setMember_userProfile_icon_url("");
            membersModel1.setMember_user_id(moderatorModel.getModeratorId());
            members_model.add(membersModel1);
            Map<String, Object> moderator=new HashMap<>();
            moderator.put("group_id",groupId);
            moderator.put("group_join_datetime",timestamp);
            moderator.put("group_request_status","success");
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(moderatorModel.getModeratorId())
                    .update("groups", FieldValue.arrayUnion(moderator))
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
        }
        Map<String,Object>  data=new HashMap<>();
        data.put("group_created_user_id",mUser.getUid());
        data.put("group_desc",GroupDesc);
        data.put("group_id",groupId);
        data.put("group_icon","");
        data.put("group_name",getGroupName);
        data.put("group_isPrivate",GroupType);
        data.put("group_update_date",timestamp);
        data.put("group_last_activeDate",timestamp);
        data.put("group_creation_date",timestamp);
        // The count of 2 matches the two entries just placed in Members.
        data.put("memberCount",2);
        data.put("Members",members_model);
        // A model with the same values is built for the info screen, so it can open without
        // reading the new document back.
        groupModelForActivity=new GroupModel();
        groupModelForActivity.setGroup_id((String) data.get("group_id"));
        groupModelForActivity.setGroup_created_user_id((String) data.get("group_created_user_id"));
        groupModelForActivity.setGroup_desc((String) data.get("group_desc"));
        groupModelForActivity.setGroup_icon((String) data.get("group_icon"));
        groupModelForActivity.setGroup_name((String) data.get("group_name"));
        groupModelForActivity.setGroup_isPrivate((boolean) data.get("group_isPrivate"));
        groupModelForActivity.setGroup_update_date(timestamp);
        groupModelForActivity.setGroup_last_activeDate(timestamp);
        groupModelForActivity.setGroup_creation_date(timestamp);
        groupModelForActivity.setMemberCount((int) data.get("memberCount"));
        groupModelForActivity.setMembers((ArrayList) data.get("Members"));
        // set creates the document under the new id. Only after it succeeds is the group added to
        // the creator's "groups"; after that succeeds, UserDataFireStore finishes the flow.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group")
                .document(groupId)
                .set(data)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()){

        DocumentReference docRef=  db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid());

            Map<String, Object> moderator=new HashMap<>();
            moderator.put("group_id",groupId);
            moderator.put("group_join_datetime",timestamp);
            moderator.put("group_request_status","success");
        docRef
                .update("groups", FieldValue.arrayUnion(moderator))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                       UserDataFireStore();

                    }
                })
                .addOnFailureListener(saveFailed);
                    }
                }).addOnFailureListener(saveFailed);


    }

    /**
     * Uploads the pending bitmap as JPEG at quality 70 under the new group's id; createImageGroup
     * then receives the download URL and the same id.
     */
    private void CreateGroupWithImage() {
        String groupId=createGroupId();
        if (finalPostImage != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            finalPostImage.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] data = baos.toByteArray();
            StorageReference ref = firebaseStorage.getReference().child("images/Group/" + groupId);
            UploadTask uploadTask = ref.putBytes(data);
            Task<Uri> urlTask = uploadTask.addOnSuccessListener(taskSnapshot -> {
                    })
                    .addOnFailureListener(exception -> {
                    })
                    .addOnProgressListener(snapshot -> {
                        double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                    }).continueWithTask(task -> {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return ref.getDownloadUrl();
                    }).addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String ImageDownloadUrl = task.getResult().toString();
                            createImageGroup(ImageDownloadUrl,groupId);
                        } else {
                            Utils.hide_progressbar();
                            Toast.makeText(requireActivity().getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Builds and writes the group exactly as CreateGroupWithoutImage does, except that
     * "group_icon" holds the uploaded image's download URL.
     */
    private void createImageGroup(String imageId,String groupId) {
        if (switch_button.isChecked()) {
            GroupType = true;
        } else {
            GroupType = false;
        }
        if (group_name.getText().toString().trim() != null && !group_name.getText().toString().trim().isEmpty()) {
            getGroupName = group_name.getText().toString().trim();
        }
        if (group_description.getText().toString().trim() != null && !group_description.getText().toString().trim().isEmpty()) {
            GroupDesc = group_description.getText().toString();
        }
        if (app.getUserProfile().getUser_name() != null && !app.getUserProfile().getUser_name().isEmpty()) {
            UserName = app.getUserProfile().getUser_name();
        }
        ArrayList<Object> members_model=new ArrayList<>();
        Timestamp timestamp = new Timestamp(new Date());

        MembersModel membersModel= new MembersModel();
        membersModel.setApproved_by(mUser.getUid());
        membersModel.setMember_DOB("");
        membersModel.setMember_about("");
        membersModel.setMember_groupId("");
        membersModel.setMember_join_datetime(timestamp);
        membersModel.setMember_role("admin");
        membersModel.setMember_userName(UserName);
        membersModel.setMember_userProfile_icon_url("");
        membersModel.setMember_user_id(mUser.getUid());
        members_model.add(membersModel);
        ModeratorModel moderatorModel= Utils.randomModeratorId();
        if (moderatorModel.getModeratorId().equals(mUser.getUid())){
            ModeratorModel model=getAnotherModel(moderatorModel);
            MembersModel membersModel1= new MembersModel();
            membersModel1.setApproved_by(model.getModeratorId());
            membersModel1.setMember_DOB("");
            membersModel1.setMember_about("");
            membersModel1.setMember_groupId("");
            membersModel1.setMember_join_datetime(timestamp);
            membersModel1.setMember_role("moderator");
            membersModel1.setMember_userName(model.getUser_name());
            membersModel1.setMember_userProfile_icon_url("");
            membersModel1.setMember_user_id(model.getModeratorId());
            members_model.add(membersModel1);
            Map<String, Object> moderator=new HashMap<>();
            moderator.put("group_id",groupId);
            moderator.put("group_join_datetime",timestamp);
            moderator.put("group_request_status","success");
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(model.getModeratorId())
                    .update("groups", FieldValue.arrayUnion(moderator))
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
        }else {
            MembersModel membersModel1= new MembersModel();
            membersModel1.setApproved_by(moderatorModel.getModeratorId());
            membersModel1.setMember_DOB("");
            membersModel1.setMember_about("");
            membersModel1.setMember_groupId("");
            membersModel1.setMember_join_datetime(timestamp);
            membersModel1.setMember_role("moderator");
            membersModel1.setMember_userName(moderatorModel.getUser_name());
            membersModel1.setMember_userProfile_icon_url("");
            membersModel1.setMember_user_id(moderatorModel.getModeratorId());
            members_model.add(membersModel1);
            Map<String, Object> moderator=new HashMap<>();
            moderator.put("group_id",groupId);
            moderator.put("group_join_datetime",timestamp);
            moderator.put("group_request_status","success");
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(moderatorModel.getModeratorId())
                    .update("groups", FieldValue.arrayUnion(moderator))
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
        }
        Map<String,Object>  data=new HashMap<>();
        data.put("group_created_user_id",mUser.getUid());
        data.put("group_desc",GroupDesc);
        data.put("group_id",groupId);
        data.put("group_icon",imageId);
        data.put("group_name",getGroupName);
        data.put("group_isPrivate",GroupType);
        data.put("group_update_date",timestamp);
        data.put("group_last_activeDate",timestamp);
        data.put("group_creation_date",timestamp);
        data.put("memberCount",2);
        data.put("Members",members_model);
        groupModelForActivity=new GroupModel();
        groupModelForActivity.setGroup_id((String) data.get("group_id"));
        groupModelForActivity.setGroup_created_user_id((String) data.get("group_created_user_id"));
        groupModelForActivity.setGroup_desc((String) data.get("group_desc"));
        groupModelForActivity.setGroup_icon((String) data.get("group_icon"));
        groupModelForActivity.setGroup_name((String) data.get("group_name"));
        groupModelForActivity.setGroup_isPrivate((boolean) data.get("group_isPrivate"));
        groupModelForActivity.setGroup_update_date(timestamp);
        groupModelForActivity.setGroup_last_activeDate(timestamp);
        groupModelForActivity.setGroup_creation_date(timestamp);
        groupModelForActivity.setMemberCount((int) data.get("memberCount"));
        groupModelForActivity.setMembers((ArrayList) data.get("Members"));
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group")
                .document(groupId)
                .set(data)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()){

        DocumentReference docRef=  db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid());

        Map<String, Object> moderator=new HashMap<>();
        moderator.put("group_id",groupId);
        moderator.put("group_join_datetime",timestamp);
        moderator.put("group_request_status","success");
        docRef
                .update("groups", FieldValue.arrayUnion(moderator))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                      UserDataFireStore();
                    }
                })
                .addOnFailureListener(saveFailed);
                    }
                }).addOnFailureListener(saveFailed);
    }
    /**
     * Keeps drawing random moderators until the id differs from the given one, recursing once for
     * each repeated draw.
     */
    private ModeratorModel getAnotherModel(ModeratorModel moderator) {
        ModeratorModel model=Utils.randomModeratorId();
      if (!moderator.getModeratorId().equals(model.getModeratorId())){
          return model;
      }else {
          return getAnotherModel(moderator);
      }
    }
    /**
     * Reads the creator's user info document so that App holds a profile that includes the new
     * group.
     */
    private void UserDataFireStore() {
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                .document(mUser.getUid()).get().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        DocumentSnapshot doc = task.getResult();
                        if (doc.exists()) {
                            UserInfoModel userInfoModel = doc.toObject(UserInfoModel.class);
                            if (userInfoModel != null) {
                                // After the profile is stored, the group join and leave data is
                                // refreshed and the progress bar hidden. When a created group's
                                // model exists, the info screen opens with "FromGroup" set to
                                // "groupModel", and then the dialog closes.
                                app.setUserProfile(userInfoModel);
                                GroupFragment.CheckGroupJoinLeaveData();
                                Utils.hide_progressbar();
                                if (groupModelForActivity!=null) {
                                    Intent intent = new Intent(getContext(), CommunityGroupInfoActivity.class);
                                    intent.putExtra("FromGroup", "groupModel");
                                    intent.putExtra("groupModel", groupModelForActivity);
                                    startActivity(intent);
                                }
                                dismiss();
                            }
                        }
                    }

                })
                .addOnFailureListener(e -> {

                });
    }

    /**
     * The id is "grp", then the current time formatted as ddMMyyyyHHmmss, then a random number
     * from 1 to 1000 with no zero padding. The suffix adds one to four digits, so ids differ in
     * length. The random suffix separates two groups created in the same second, but only by
     * chance.
     */
    private String createGroupId() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss");
        String groupId = formatter.format(date);
        Random random = new Random();
        int randomNumber = random.nextInt(1000) + 1;
        groupId = "grp" + groupId + randomNumber;
        return groupId;
    }

    /**
     * Prepares an output file for the camera, passes its FileProvider URI in EXTRA_OUTPUT, and
     * launches the capture. The camera result handler later reads the same path from mImageUri.
     */
    private void pickImagesFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        try {
            // The file is removed again so the camera app writes a new one, and only the path is
            // kept. If createImageFile returned null, this call throws, the catch swallows it, and
            // nothing is launched.
            photoFile.delete();
            // The authority is the package name plus ".provider", which must match the
            // FileProvider declared for the app.
            Uri fileUri = FileProvider.getUriForFile(requireActivity(),
                    requireActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            getCameraImage.launch(cameraIntent);
        } catch (Exception e) {

        }
    }

    private void checkPermissionCamera() {
        // Requests the camera and both storage permissions in one Dexter call; the same three are
        // checked before the camera opens directly.
        Dexter.withContext(requireActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    // Runs whether or not the permissions were granted: it marks the request as
                    // shown, and opens the camera only if the camera permission was granted.
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        Pref.setkeyvalue("PermissionDialogShow", "Yes");
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            pickImagesFromCamera();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing without a rationale of its own lets the system permission
                        // dialog appear straight away.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Names the file with a random UUID and a ".jpg" suffix in the public Pictures directory. The
     * file is created and deleted at once, and its absolute path goes into mImageUri. On an
     * IOException, null is returned and mImageUri keeps its old value.
     */
    private File createImageFile() {
        String imageFileName = UUID.randomUUID().toString();
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            image.delete();
            mImageUri = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * In edit mode, the button is enabled when the trimmed name has at least 4 characters, does
     * not contain both checked words, and at least one thing has changed. The changes that count
     * are the name, the description, the privacy setting, a newly picked photo, or a removed
     * existing icon. For example, with the name kept and only the switch flipped, the first check
     * gives false, the switch check gives true, and the length check passes, so the button is
     * enabled.
     */
    private void createGroupValidation() {
        if (editGroup) {
            isValidatePost = true;
            int minimum_length = groupName.trim().length();
            // Both the mirrored name and the field text must differ from the stored name for this
            // check to pass; a name shorter than 4 characters fails it, but later checks can still
            // set the flag back to true.
            if (minimum_length >= 4 && !groupName.equals(groupModel.getGroup_name()) && !group_name.getText().toString().equals(groupModel.getGroup_name())) {
                isValidatePost = true;
            } else {
                isValidatePost = false;
            }
            if (!GDes.equals(groupModel.getGroup_desc())) {
                isValidatePost = true;
            }
            if (switch_button.isChecked() != groupModel.isGroup_isPrivate()) {
                isValidatePost = true;
            }
            // finalPostImage is a new photo. Otherwise, a stored icon together with editImage
            // false means the user removed the icon shown at start.
            if (finalPostImage != null) {
                isValidatePost = true;
            } else {
                if (groupModel.getGroup_icon() != null && !groupModel.getGroup_icon().isEmpty() && !editImage) {
                    isValidatePost = true;
                }
            }
            // Lower-cased matching rejects a name containing both words anywhere, in any case, for
            // example even when another word sits between them.
            if ((group_name.getText().toString().toLowerCase(Locale.ROOT).contains("keto".toLowerCase())) && (group_name.getText().toString().toLowerCase(Locale.ROOT).contains("Manager".toLowerCase()))) {
                isValidatePost = false;
            }
            // The length rule is applied last, so no earlier change can enable saving with a name
            // shorter than 4 non-blank characters.
            if (groupName.trim().length() < 4) {
                isValidatePost = false;
            }
            if (isValidatePost) {
                add_group.setEnabled(true);
                add_group.setAlpha(1.00f);
            } else {
                add_group.setEnabled(false);
                add_group.setAlpha(.5f);
            }
        } else {
            // In create mode, only the name matters: the trimmed name must have at least 4
            // characters and must not contain both checked words. For example, "abc " trims to 3
            // characters and keeps the button disabled, while a photo, description or privacy
            // setting changes nothing.
            isValidatePost = true;
            int minimum_length = groupName.trim().length();
            if (minimum_length >= 4) {
                isValidatePost = true;
            } else {
                isValidatePost = false;
            }
            if ((group_name.getText().toString().toLowerCase(Locale.ROOT).contains("keto".toLowerCase())) && (group_name.getText().toString().toLowerCase(Locale.ROOT).contains("Manager".toLowerCase()))) {
                isValidatePost = false;
            }
            if (isValidatePost) {
                add_group.setEnabled(true);
                add_group.setAlpha(1.00f);
            } else {
                add_group.setEnabled(false);
                add_group.setAlpha(.5f);
            }
        }
    }

    /**
     * Binds the views and sets up the Firebase, preferences and App instances. It runs before the
     * arguments are read and before any listener is wired, which both depend on these fields.
     */
    private void findView(View v) {
        isValidatePost = true;
        Pref=new CommunityPreferences(requireActivity());
        text_camara = (TextView) v.findViewById(R.id.text_camara);
        add_group = (TextView) v.findViewById(R.id.add_group);
        group_image = (ImageView) v.findViewById(R.id.group_image);
        change_image = (ImageView) v.findViewById(R.id.change_image);
        image_privet_info = (ImageView) v.findViewById(R.id.image_privet_info);

        group_name = (EditText) v.findViewById(R.id.group_name);
        group_description = (EditText) v.findViewById(R.id.group_description);
        // Combines multi-line text with the visible-password variation, so the description stays
        // shown as typed.
        group_description.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        switch_button = (SwitchCompat) v.findViewById(R.id.switch_button);
        card_group_image = (CardView) v.findViewById(R.id.card_group_image);
        text_camara.setVisibility(View.VISIBLE);
        change_image.setVisibility(View.GONE);
        firebaseStorage = FirebaseStorage.getInstance();
        app = (App) requireActivity().getApplicationContext();
        mAuth = FirebaseAuth.getInstance();
        // The current user is read once here; the create paths call getUid on it, so creating a
        // group assumes a signed-in user.
        mUser = mAuth.getCurrentUser();
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Implemented by the screen that opens the dialog for an edit; it receives the model once the
     * Firestore update has succeeded.
     */
    public interface EditGroup{
        void editGroup(GroupModel groupModel);
    }
}
