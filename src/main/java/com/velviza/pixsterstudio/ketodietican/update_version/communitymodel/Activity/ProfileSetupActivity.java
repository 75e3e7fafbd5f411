/*
 * Walks a signed-in user through building a community profile in a chain of dialogs, saves it to
 * Firestore, then offers suggested groups to join. The int count is the step cursor that all
 * dialog code shares. DialogProfile shows the screen for the current value and moves it on, so
 * Next, skip and the Firestore callbacks decide what comes next by reading or resetting it. Name
 * and bio go into newProfile and a chosen photo into finalProfilePic. Next on the photo step
 * uploads the photo when there is one, and insertProfile then writes the user document and reopens
 * DialogProfile for the success screen. After three seconds the suggested-group dialog appears,
 * and leaving it reloads the user document into App and closes the activity.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.SuggestedGroupListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.CommunityUserProfile;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProfileSetupActivity extends AppCompatActivity {
/**
 * The view fields below are set by DialogProfile from the dialog it built last. Each call rebinds
 * them, so they always point at the newest step's views.
 */
CardView button_Next;
TextView unc,textView_Profile,txtView_disc,textView_skip,txt_lengthMessage,txt_UserName,error_invalidMessage;
EditText editText;

ConstraintLayout layout_user_image;
private ConstraintLayout btn_UserCamera, btn_AddPhoto;

RelativeLayout main_layout,updateProfile_layout,profileComplete_layout,profileComplete_layout_2;
CardView layout_ChoosePhoto;
RelativeLayout thumb_lottie;
boolean activity = false;
TextView text_name,text_description;
/**
 * Step cursor for DialogProfile: 0 before the name screen, 1 while the name screen is up, 2 on the
 * bio screen, 3 on the photo and success screens. The intro's continue button and the success
 * delay reset it to 0, and a failed save sets it back to 2 so the photo step is shown again.
 */
int count = 0;
CircleImageView user_image;
/**
 * Trimmed text from the name and bio steps. The photo screen shows both, and the success screen
 * shows the name.
 */
public String name = "";
public String bio = "";
/**
 * Holds an absolute file path, not a URI. createImageFile reserves it for the camera output, and
 * the camera result handler decodes that file.
 */
private String mImageUri;
ImageView cross_btn;
private CommunityPreferences Pref;
//Firebase
private FirebaseAuth mAuth;
private FirebaseUser mUser;
private FirebaseFirestore db;
 private ConstraintLayout constraint;
 boolean isPermissionGranted;
/**
 * Longest side in pixels allowed for a profile picture. Both result handlers scale the bitmap to
 * fit inside a 500 by 500 box.
 */
private static final int profileSize = 500;
private App mApp;
private CommunityUserProfile newProfile;
/**
 * Scaled picture from camera or gallery. While it is null, Next on the photo step saves the
 * profile with an empty image URL instead of uploading.
 */
private Bitmap finalProfilePic = null;
private FirebaseStorage storage;
private SuggestedGroupListAdapter suggestedGroupListAdapter;
/**
 * Backing list of the suggested-group adapter. getSuggestedGroup fills it, and the join callbacks
 * change its items' request status in place before notifying the adapter.
 */
private ArrayList<GroupModel> SuggestedGroupArrayList;
private GroupModel SuggestedGroupModel,getUpdatedGroupModel;

/**
 * Both launchers are registered in onCreate, because registerForActivityResult must be called
 * before the activity is started; the pick methods launch them later.
 */
private ActivityResultLauncher<Intent> getCameraImage;
private ActivityResultLauncher<Intent> getGalleryImage;

private CustomSharedPreference preference;
/**
 * Kept so onDestroy can unregister the same callback that NetWorkConnectionCheck requested.
 */
private ConnectivityManager.NetworkCallback networkCallback;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The locale call runs before setContentView, so whatever it changes is in place before the
  // layout is inflated.
  Utils.setStatusBarColor(getWindow(), getApplicationContext());
  preference = new CustomSharedPreference(this);
  String language = preference.getLanguagekeyvalue("language");
  com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(language, this);
  setContentView(R.layout.activity_profile_setup);
  NetWorkConnectionCheck();
  // findView must run before the posted dialogs, which use the Pref, db, mUser, newProfile and
  // constraint values it sets.
  findView();

  // An extra equal to "setupProfile" skips the intro and opens the name step with count still at
  // its initial 0; any other value, or none, shows the intro first. Posting to the root view
  // defers the dialog until the view's message queue runs, after onCreate has returned.
  if (getIntent().getStringExtra("setupProfile") != null) {
   if (getIntent().getStringExtra("setupProfile").equals("setupProfile")) {
    constraint.post(this::DialogProfile);
   } else {
    constraint.post(this::DialogYourProfile);
   }
  } else {
   constraint.post(this::DialogYourProfile);
  }

  // Reads the photo from the path reserved in createImageFile rather than from the result intent,
  // because the camera was told to write there through EXTRA_OUTPUT. A cancelled capture or an
  // undecodable file leaves the current picture unchanged.
  getCameraImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
   if (result.getResultCode() == RESULT_OK) {
     Bitmap mBitmap = null, resizedBitmap = null;
    try {
     mBitmap = BitmapFactory.decodeFile(mImageUri);
    } catch (Exception ignored) {
    }
    ExifInterface exif = null;
    try {
     exif = new ExifInterface(mImageUri);
    } catch (IOException e) {
     e.printStackTrace();
    }
    if (mBitmap == null) {
     return;
    }
    // A missing EXIF block or tag counts as 0, which matches no case and keeps the bitmap as
    // decoded. Rotating by 90 or 270 swaps width and height before the resize below.
    int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
    switch (orientation) {
     case ExifInterface.ORIENTATION_ROTATE_90:
      mBitmap = rotateImage(mBitmap, 90);
      break;
     case ExifInterface.ORIENTATION_ROTATE_180:
      mBitmap = rotateImage(mBitmap, 180);
      break;
     case ExifInterface.ORIENTATION_ROTATE_270:
      mBitmap = rotateImage(mBitmap, 270);
      break;
    }
    // Fits the bitmap inside 500 by 500, keeps its aspect ratio and uses integer division.
    // Example: a photo 4000 wide and 3000 high becomes 666 by 500 after the height check, then 500
    // by 375 after the width check. A 300 by 200 image keeps its size.
    int height = mBitmap.getHeight();
    int width = mBitmap.getWidth();
    if (height > profileSize) {
     width = width * profileSize / height;
     height = profileSize;
    }
    if (width > profileSize) {
     height = height * profileSize / width;
     width = profileSize;
    }
    resizedBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);
    // Round-trips the scaled bitmap through PNG bytes. PNG is lossless, so the quality value 70
    // has no effect and finalProfilePic holds the same pixels as resizedBitmap.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);
    byte[] bitmapdata = bos.toByteArray();
    finalProfilePic = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapdata));
    user_image.setImageBitmap(finalProfilePic);
    layout_user_image.setVisibility(View.VISIBLE);
    cross_btn.setVisibility(View.VISIBLE);
    user_image.setVisibility(View.VISIBLE);
    // Next is enabled only when the image view holds a drawable; setImageBitmap has just run, so
    // this enables it once a bitmap was set.
    if (user_image.getDrawable() == null) {
     button_Next.setAlpha(0.5f);
     button_Next.setEnabled(false);
    } else {
     button_Next.setAlpha(1.0f);
     button_Next.setEnabled(true);
    }
   }

  });

  // The picked content URI comes in the result intent. If loading the bitmap fails, mBitmap stays
  // null and the handler returns; if only Utils.modifyOrientation fails, the unrotated bitmap is
  // kept.
  getGalleryImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
   if (result.getResultCode() == RESULT_OK) {
    if (result.getData() != null) {
     Bitmap mBitmap = null, resizedBitmap = null;
     Bitmap rotatedBitmap = null;
     try {
      mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData().getData());
      try {
       rotatedBitmap = Utils.modifyOrientation(this, mBitmap, result.getData());
      } catch (Exception e) {
       try {
        e.printStackTrace();
       } catch (Exception ignored) {

       }
      }
     } catch (Exception ignored) {
     }
     if (rotatedBitmap != null) {
      mBitmap = rotatedBitmap;
     }
     if (mBitmap == null) {
      return;
     }
     // Same fit-in-500 scaling as the camera path, but the scaled bitmap is used directly without
     // the PNG round trip.
     int height = mBitmap.getHeight();
     int width = mBitmap.getWidth();
     if (height > profileSize) {
      width = width * profileSize / height;
      height = profileSize;
     }
     if (width > profileSize) {
      height = height * profileSize / width;
      width = profileSize;
     }
     Log.d(TAG, "onActivityResult: "+height+" "+width);
     resizedBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);

     finalProfilePic = resizedBitmap;
     user_image.setImageBitmap(finalProfilePic);
     layout_user_image.setVisibility(View.VISIBLE);
     cross_btn.setVisibility(View.VISIBLE);
     user_image.setVisibility(View.VISIBLE);
     if (user_image.getDrawable() == null) {
      button_Next.setAlpha(0.5f);
      button_Next.setEnabled(false);
     } else {
      button_Next.setAlpha(1.0f);
      button_Next.setEnabled(true);
     }
    }
   }
  });
 }
 /**
  * Returns a new bitmap rotated clockwise by angle degrees. createBitmap sizes and shifts the
  * result to hold the whole rotated image, so 90 or 270 gives swapped width and height, and
  * filtering smooths the resampled pixels.
  */
 public static Bitmap rotateImage(Bitmap source, float angle) {
  Matrix matrix = new Matrix();
  matrix.postRotate(angle);
  return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
   matrix, true);
 }
 /**
  * Requests a network with internet over Wi-Fi or cellular and hides the no-internet notice each
  * time such a network becomes available. onLost and onCapabilitiesChanged only call the base
  * class, so a lost network shows nothing from here.
  */
 private void NetWorkConnectionCheck() {
  NetworkRequest networkRequest = new NetworkRequest.Builder()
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
   public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
    super.onCapabilitiesChanged(network, networkCapabilities);
   }
  };
  // getSystemService(Class) needs API 23, hence the check. Below that no callback is registered,
  // and onDestroy skips unregistering under the same condition.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
   ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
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
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallback != null) {
   getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
  }
  super.onDestroy();
 }
 // find view
 private void findView() {
  // Creates the empty profile holder and the Firebase handles. mUser is read once here, and every
  // later getUid call on it relies on a user being signed in when the activity was created.
  Pref = new CommunityPreferences(this);
  newProfile = new CommunityUserProfile();
  mApp = (App) getApplicationContext();
  db = FirebaseFirestore.getInstance();
  mAuth = FirebaseAuth.getInstance();
  mUser = mAuth.getCurrentUser();
  storage = FirebaseStorage.getInstance();
  constraint = findViewById(R.id.constraint);
  SuggestedGroupArrayList = new ArrayList<>();
 }

 private String TAG = "Profile_setup";

 /**
  * Continue resets count to 0 and opens the name step. The cancel button, a back press or a tap
  * outside all finish the activity with a fade.
  */
 public void DialogYourProfile() {
  Dialog dialog = new Dialog(this);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setCancelable(true);
  dialog.setContentView(R.layout.your_profile_dialog);
  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  dialog.setCanceledOnTouchOutside(true);
  WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
  wmlp.copyFrom(dialog.getWindow().getAttributes());
  // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and its height
  // fits the content.
  wmlp.width = -1;
  wmlp.height = -2;
  wmlp.windowAnimations = R.style.animationFade;
  dialog.getWindow().setAttributes(wmlp);
  // The dialog is shown only while the activity is not finishing. The analytics event below is
  // logged in either case.
  if (!this.isFinishing() && !this.isFinishing()) {
   dialog.show();
  }

  com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreateProfile_Popup_view", "", "");

  RelativeLayout btn_goAhead = dialog.findViewById(R.id.btn_goAhead);
  RelativeLayout btn_Cancel = dialog.findViewById(R.id.btn_Cancel);

  btn_goAhead.setOnClickListener(view -> {
   count = 0;
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreateProfile_Popup_continue", "", "");

   DialogProfile();
   dialog.dismiss();
  });
  btn_Cancel.setOnClickListener(view -> {
   dialog.dismiss();
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreateProfile_Popup_close", "", "");
   finish();
   overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
  });
  dialog.setOnCancelListener(dialog1 -> {
   finish();
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_CreateProfile_Popup_close", "", "");
   overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
  });

 }

 // Profile Create
 private void DialogProfile() {
  // Builds a new dialog for each step and rebinds all step view fields to it, so the listeners set
  // below apply only to this dialog's views. The branch for the current count sets up the screen
  // and then advances count. The success branch leaves count at 3 until its delayed reset.
  Dialog dialog = new Dialog(this);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setCancelable(true);
  dialog.setContentView(R.layout.profile_dialog);
  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  dialog.setCanceledOnTouchOutside(true);
  WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
  wmlp.copyFrom(dialog.getWindow().getAttributes());
  wmlp.width = -1;
  wmlp.height = -2;
  // The first step's window gets a different entry animation from the later steps.
  if (count == 0) {
   wmlp.windowAnimations = R.style.animation2;
  } else {
   wmlp.windowAnimations = R.style.animation1;
  }
  dialog.getWindow().setAttributes(wmlp);

  button_Next = dialog.findViewById(R.id.button_Next);

  unc = dialog.findViewById(R.id.unc);
  editText = dialog.findViewById(R.id.editText_Profile);
  textView_Profile = dialog.findViewById(R.id.textView_Profile);
  textView_skip = dialog.findViewById(R.id.text_skip);
  txtView_disc = dialog.findViewById(R.id.txtView_disc);
  txt_lengthMessage = dialog.findViewById(R.id.txt_lengthMessage);
  error_invalidMessage = dialog.findViewById(R.id.error_invalidMessage);

  main_layout = dialog.findViewById(R.id.main_layout);
  updateProfile_layout = dialog.findViewById(R.id.updateProfile_layout);
  layout_ChoosePhoto = dialog.findViewById(R.id.layout_ChoosePhoto);
  text_name = dialog.findViewById(R.id.text_name);
  text_description = dialog.findViewById(R.id.text_description);
  cross_btn = dialog.findViewById(R.id.cross_btn);
  user_image = dialog.findViewById(R.id.imageView);
  layout_user_image = dialog.findViewById(R.id.layout_user_image);
  profileComplete_layout = dialog.findViewById(R.id.profileComplete_layout);
  profileComplete_layout_2 = dialog.findViewById(R.id.profileComplete_layout_2);
  btn_AddPhoto = dialog.findViewById(R.id.btn_AddPhoto);
  btn_UserCamera = dialog.findViewById(R.id.btn_UserCamera);
  thumb_lottie=dialog.findViewById(R.id.thumb_lottie);
  txt_UserName=dialog.findViewById(R.id.txt_UserName);

  // Next starts disabled on every step. The text watchers or a newly chosen photo enable it.
  button_Next.setAlpha(0.5f);
  button_Next.setEnabled(false);


  if (count == 0) {
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_NameView", "", "");
   editText.setVisibility(View.VISIBLE);
   txtView_disc.setVisibility(View.VISIBLE);
   txt_lengthMessage.setVisibility(View.VISIBLE);
   unc.setVisibility(View.VISIBLE);
   textView_skip.setVisibility(View.GONE);
   textView_Profile.setText(getResources().getString(R.string.what_your_name));
   txtView_disc.setText(getResources().getString(R.string.your_user_name_is_your_identifer));
   editText.setMaxLines(1);
   // The name field is one line and the filter caps it at 14 characters, the same upper bound that
   // Next checks again.
   editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
   editText.setHint(getResources().getString(R.string.enter_your_name));
   addTextChangedListener(editText);
   count=count+1;

  } else if (count == 1) {
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_BioView", "", "");
   editText.setVisibility(View.VISIBLE);
   editText.setHint(getResources().getString(R.string.enter_your_bio));
   textView_Profile.setText( getResources().getString(R.string.enter_your_bio));
   // The filter caps the bio at 500 characters, the same limit the watchers and Next check.
   editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
   editText.setSingleLine(false);
   addTextChangedListener(editText);
   count=count+1;

  } else if (count == 2) {
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_ProfileView", "", "");
   // Shows the name and bio collected so far. The cross button stays hidden until a picture is
   // chosen.
   cross_btn.setVisibility(View.GONE);
   layout_user_image.setVisibility(View.VISIBLE);
   updateProfile_layout.setVisibility(View.VISIBLE);
   user_image.setVisibility(View.VISIBLE);
   textView_Profile.setText( getResources().getString(R.string.update_your_profile));
   text_name.setText(name);
   text_description.setMovementMethod(new ScrollingMovementMethod());
   text_description.setText(bio);

   count=count+1;
  }
  else if (count==3) {
   // The success screen cannot be cancelled, so a back press or outside tap cannot interrupt the
   // delayed switch to the suggested groups.
   dialog.setCancelable(false);
   dialog.setCanceledOnTouchOutside(false);
   com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_SuccessView", "", "");

   textView_Profile.setVisibility(View.GONE);
   textView_skip.setVisibility(View.GONE);
   thumb_lottie.setVisibility(View.VISIBLE);
   profileComplete_layout.setVisibility(View.VISIBLE);
   profileComplete_layout_2.setVisibility(View.VISIBLE);
   button_Next.setVisibility(View.GONE);
   // When no name is stored, the layout's own text is kept.
   if (!name.isEmpty()){
    txt_UserName.setText(name);
   }

   // new Handler() uses the current thread's looper, the main thread here. After 3000 ms it
   // dismisses this dialog, opens the suggested groups and resets count to 0.
   new Handler().postDelayed(() -> {

      dialog.dismiss();
      DialogSuggestedGroup();
      count = 0;

   }, 3000);
  }






  // Skip reads count after this dialog has advanced it. At 3, the photo screen, it saves the
  // profile without an image. Otherwise, on the bio screen, it moves to the photo step without
  // storing a bio. The name and success screens hide this control.
  textView_skip.setOnClickListener(v -> {
   if (Utils.isConnected(this)) {
    if (count == 3) {
     dialog.setCancelable(false);
     dialog.setCanceledOnTouchOutside(false);
     com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(ProfileSetupActivity.this, "c_OB_ProfileSkip", "", "");
     Utils.show_progressbar(ProfileSetupActivity.this);
     insertProfile("");
    } else {
     com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(ProfileSetupActivity.this, "c_OB_BioSkip", "", "");
     DialogProfile();
    }
    dialog.dismiss();
   } else {
    Utils.NoInternetConnectionShow(ProfileSetupActivity.this);
   }
  });
  // Enables Next as the user types. With count 1 (name screen) the text must be longer than 3
  // characters, must not start with a digit and may contain only ASCII letters and digits: "ab12"
  // passes, while "1abc" and "ab c" fail. With count 2 (bio screen) any non-empty text up to 500
  // characters passes.
  editText.addTextChangedListener(new TextWatcher() {
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    if (!charSequence.toString().isEmpty()) {
     if (count == 1){
      if (charSequence.length()>3 && !Character.isDigit(editText.getText().toString().charAt(0))
       && editText.getText().toString().matches("[A-Za-z0-9]+")) {
       button_Next.setAlpha(1.0f);
       button_Next.setEnabled(true);
       error_invalidMessage.setVisibility(View.GONE);
      }
      else {
       error_invalidMessage.setVisibility(View.VISIBLE);
       button_Next.setAlpha(0.5f);
       button_Next.setEnabled(false);
      }
     }
     else if (count==2){
      if (charSequence.length()<=500){
       button_Next.setAlpha(1.0f);
       button_Next.setEnabled(true);
      }
      else {
       button_Next.setAlpha(0.5f);
       button_Next.setEnabled(false);
      }
     }
     else {
      error_invalidMessage.setVisibility(View.GONE);
     }
    } else {
     // Empty text always disables Next. On the name screen the length hint is shown again, and on
     // the bio screen both labels are hidden.
     if (count==1){
      error_invalidMessage.setVisibility(View.GONE);
      txt_lengthMessage.setVisibility(View.VISIBLE);
     }
     else if (count==2){
      error_invalidMessage.setVisibility(View.GONE);
      txt_lengthMessage.setVisibility(View.GONE);
     }
     button_Next.setAlpha(0.5f);
     button_Next.setEnabled(false);
    }
   }

   @Override
   public void afterTextChanged(Editable editable) {

   }
  });
  // Connectivity is checked first. When offline, only the notice is shown and the dialog stays
  // open.
  button_Next.setOnClickListener(v -> {
   if (Utils.isConnected(this)) {
    if (count==1){
     com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_NameNext", "", "");
     // The trimmed name must be 4 to 14 characters, and newProfile stores the field's text as
     // typed. DialogProfile rebinds editText to the next dialog before setText(""), so the new
     // screen's field is cleared and its watchers run on empty text.
     if (!editText.getText().toString().isEmpty()) {
      name = editText.getText().toString().trim();
      if (name.length() >= 4 && name.length() <= 14) {
       newProfile.setUser_name(editText.getText().toString());
       dialog.dismiss();
       DialogProfile();
       editText.setText("");
      }
     }
    }
    else if (count==2){
     com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_BioNext", "", "");
     // A blank bio leaves user_about unset in newProfile and still moves on to the photo step.
     bio = editText.getText().toString().trim();
     if (bio.length() <= 500) {
      if (editText.getText()!=null && editText.getText().toString().trim().length()>0) {
       newProfile.setUser_about(editText.getText().toString());
      }
      dialog.dismiss();
      DialogProfile();
      editText.setText("");
     }

    }
    else if(count==3){
     // Without a photo the profile is saved at once with an empty URL. With a photo, the upload's
     // completion calls insertProfile with the download URL. Both finish asynchronously, so this
     // dialog is dismissed and the progress bar shown before their callbacks run.
     dialog.setCancelable(false);
     dialog.setCanceledOnTouchOutside(false);

     com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_ProfileNext", "", "");
     if (finalProfilePic == null) {
      insertProfile("");
     } else {
      uploadProfilePicToCloud();
     }
     dialog.dismiss();
     Utils.show_progressbar(ProfileSetupActivity.this);
    }

   }
   else {
    Utils.NoInternetConnectionShow(ProfileSetupActivity.this);
   }
  });
  // Opens the picker directly only when both storage permissions are already granted; otherwise
  // Dexter requests them first.
  btn_AddPhoto.setOnClickListener(v -> {
   if (ContextCompat.checkSelfPermission(this,
    Manifest.permission.READ_EXTERNAL_STORAGE) ==
    PackageManager.PERMISSION_GRANTED &&
    ContextCompat.checkSelfPermission(this,
     Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
    pickImagesFromGallery();
   } else {
    checkPermissionStorage();
   }
  });
  // Once a camera permission request has completed, PermissionDialogShow is "Yes". From then on, a
  // missing grant opens this app's system settings page instead of asking again.
  btn_UserCamera.setOnClickListener(v -> {
   if (ContextCompat.checkSelfPermission(this,
    Manifest.permission.CAMERA) ==
    PackageManager.PERMISSION_GRANTED &&
    ContextCompat.checkSelfPermission(this,
     Manifest.permission.READ_EXTERNAL_STORAGE) ==
     PackageManager.PERMISSION_GRANTED &&
    ContextCompat.checkSelfPermission(this,
     Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
    pickImagesFromCamera();
   } else if (Pref.getkeyvalue("PermissionDialogShow").equals("Yes")){
    Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    i.setData(Uri.fromParts("package", getPackageName(), null));
    startActivity(i);
   }
   else {
    checkPermissionCamera();
   }
  });
  // Puts the placeholder image back and disables Next until another picture is chosen.
  cross_btn.setOnClickListener(v -> {
   user_image.setImageResource(R.drawable.ic_user_j);
   cross_btn.setVisibility(View.GONE);
   button_Next.setAlpha(0.5f);
   button_Next.setEnabled(false);
  });

  if (!this.isFinishing() && !this.isFinishing()) {
   dialog.show();
  }
  // Cancelling any step dialog, by back press or outside tap, finishes the activity.
  dialog.setOnCancelListener(dialog1 -> {
   finish();
   overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
  });
 }
 /**
  * When Dexter's check completes, this sets isPermissionGranted and opens the gallery picker. A
  * rationale request is continued at once, so the system prompt still appears.
  */
 private void checkPermissionStorage() {
  Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
   Manifest.permission.WRITE_EXTERNAL_STORAGE)
   .withListener(new MultiplePermissionsListener() {
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
     isPermissionGranted = true;
     pickImagesFromGallery();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
     permissionToken.continuePermissionRequest();
    }
   }).check();
 }

 /**
  * Records that the prompt was shown, which sends later camera taps without permission to
  * settings. The camera opens only if CAMERA ended up granted.
  */
 private void checkPermissionCamera() {
  Dexter.withContext(this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                           Manifest.permission.WRITE_EXTERNAL_STORAGE)
   .withListener(new MultiplePermissionsListener() {
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
     Pref.setkeyvalue("PermissionDialogShow", "Yes");
     if (ContextCompat.checkSelfPermission(ProfileSetupActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
      pickImagesFromCamera();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
     permissionToken.continuePermissionRequest();
    }
   }).check();
 }


 /**
  * Uploads finalProfilePic as PNG bytes to images/profile/profile_<uid>, so each user has a single
  * object that a new upload replaces. continueWithTask rethrows an upload error, so a failed
  * upload and a failed URL lookup both reach the one completion listener.
  */
 private void uploadProfilePicToCloud() {
  ByteArrayOutputStream baos = new ByteArrayOutputStream();
  finalProfilePic.compress(Bitmap.CompressFormat.PNG, 70, baos);
  StorageReference storageRef = storage.getReference().child("images/profile/profile_" + mUser.getUid());
  UploadTask uploadTask = storageRef.putBytes(baos.toByteArray());

  Task<Uri> urlTask = uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
   @Override
   public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

   }
  }).addOnFailureListener(new OnFailureListener() {
   @Override
   public void onFailure(@NonNull Exception exception) {

   }
  }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
   @Override
   public void onProgress(UploadTask.TaskSnapshot snapshot) {
    double progress = (100.0 * snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
   }
  }).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
   @Override
   public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
    if (!task.isSuccessful()) {
     throw task.getException();
    }
    return storageRef.getDownloadUrl();
   }
  }).addOnCompleteListener(new OnCompleteListener<Uri>() {
   @Override
   public void onComplete(@NonNull Task<Uri> task) {
    // On success the download URL goes to insertProfile. On failure the progress bar hides and
    // count is set to 2, so DialogProfile reopens the photo step for another try.
    if (task.isSuccessful()) {
     Uri downloadUri = task.getResult();
     String OnlineUserProfileImageUrl = downloadUri.toString();
     insertProfile(OnlineUserProfileImageUrl);


    } else {
     Utils.hide_progressbar();
     Toast.makeText(ProfileSetupActivity.this, "Please try again..", Toast.LENGTH_SHORT).show();
     count = 2;
     DialogProfile();
   }
   }
  });
 }
 /**
  * Writes the user document with set, which replaces any document already at that path, so fields
  * not listed here, such as a groups array, are removed. The creation time is taken from the
  * device clock.
  */
 private void insertProfile(String profileImageUrl) {
  Timestamp ts = new Timestamp(new Date());
  Map<String, Object> profileData = new HashMap<>();
  profileData.put("user_name", newProfile.getUser_name());
  profileData.put("user_creation_datetime", ts);
  profileData.put("user_about", newProfile.getUser_about());
  profileData.put("user_profile_image_url", profileImageUrl);
  profileData.put("user_langugae", "");

  // The document lives at CommunityData/<DOCUMENT_NAME>/CommunityUserInfo/<uid>; the join methods
  // and the final reload use this same document.
  db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
   .document(mUser.getUid()).set(profileData).addOnCompleteListener(task -> {
    // With count at 3, DialogProfile now shows the success screen. The same values are cached in
    // App and the user flag is saved, and the join methods later read the cached profile through
    // mApp.getUserProfile.
    if (task.isSuccessful()) {
     Utils.hide_progressbar();
     DialogProfile();

     UserInfoModel userInfoModel = new UserInfoModel();
     userInfoModel.setUser_name(newProfile.getUser_name());
     userInfoModel.setUser_about(newProfile.getUser_about());
     userInfoModel.setUser_creation_datetime(ts);
     userInfoModel.setUser_profile_image_url(profileImageUrl);
     Pref.setkeyvalue("user", "available");
     mApp.setUserProfile(userInfoModel);
    }
   }).addOnFailureListener(e -> {
    Utils.hide_progressbar();
    Toast.makeText(ProfileSetupActivity.this, "Please try again..", Toast.LENGTH_SHORT).show();
    // Setting count to 2 before DialogProfile returns the user to the photo step.
    count = 2;
    DialogProfile();
   });

 }
 //SuggestedGroupListAdapter
  private void DialogSuggestedGroup() {
  // The adapter is bound to the shared list before getSuggestedGroup runs, and results appear when
  // the query notifies it. Outside taps do nothing. Finish, skip and back all end in
  // GetUserDataFromForeStore, and only back passes "Not Showing", because that dialog is already
  // cancelled.
  Dialog dialog = new Dialog(this);
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  dialog.setCancelable(true);
  dialog.setContentView(R.layout.suggested_group_dialog);
  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  dialog.setCanceledOnTouchOutside(false);
  WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
  wmlp.copyFrom(dialog.getWindow().getAttributes());
  wmlp.width = -1;
  wmlp.height = -2;
  wmlp.windowAnimations = R.style.animation3;
  dialog.getWindow().setAttributes(wmlp);
  if (!this.isFinishing() && !this.isFinishing()) {
   dialog.show();
  }
  com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_GroupView", "", "");
  RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
  recyclerView.setHasFixedSize(true);
  LinearLayoutManager layoutManager = new LinearLayoutManager(this);
  recyclerView.setLayoutManager(layoutManager);
  suggestedGroupListAdapter = new SuggestedGroupListAdapter(this, SuggestedGroupArrayList);
  recyclerView.setAdapter(suggestedGroupListAdapter);
  getSuggestedGroup();
   suggestedGroupListAdapter.ClickIt(new SuggestedGroupListAdapter.RecyclerOnclick() {
    @Override
    public void ClickJoin(GroupModel groupModel) {
     // A private group needs confirmation and creates a join request; a public group is joined at
     // once.
     if (groupModel != null) {
      if (groupModel.isGroup_isPrivate()) {
       MaterialAlertDialogBuilder dialogMaterialBuilder = new MaterialAlertDialogBuilder(ProfileSetupActivity.this, R.style.CutShapeTheme);
       dialogMaterialBuilder.setMessage(getResources().getString(R.string.privet_group_for_request))
        .setCancelable(false)
        .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
         com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(ProfileSetupActivity.this, "c_GroupList_Request_tap", "", "");
         Utils.show_progressbar(ProfileSetupActivity.this);
         PrivateGroupInFireStore(groupModel, "GroupSeeMoreSuggested");

        })
        .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> { }).show();

      } else {
       com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(ProfileSetupActivity.this, "c_GroupList_Join_tap", "", "");
      PublicGroupInFirestore(groupModel,"GroupSeeMoreSuggested");
      }

     }
    }

    @Override
    public void ClickGroup(GroupModel model) {

    }
   });
   CardView button_Finish = dialog.findViewById(R.id.button_Finish);
   RelativeLayout text_skip = dialog.findViewById(R.id.text_skip);
   button_Finish.setOnClickListener(v -> {
    if (Utils.isConnected(this)) {
    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_GroupFinish", "", "");
     GetUserDataFromForeStore("Showing", dialog);
    }
    else {
     Utils.NoInternetConnectionShow(ProfileSetupActivity.this);
    }
   });
   text_skip.setOnClickListener(v -> {
   if (Utils.isConnected(this)) {
    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_GroupSkip", "", "");
    GetUserDataFromForeStore("Showing", dialog);
   }
   else {
    Utils.NoInternetConnectionShow(ProfileSetupActivity.this);
   }
  });
   dialog.setOnCancelListener(dialog1 -> {
    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_OB_GroupSkip", "", "");
    GetUserDataFromForeStore("Not Showing", dialog);

   });

 }

  /**
   * Reloads the user document so App holds what the server now stores, including any group entries
   * the join methods added, then finishes the activity. A failed read still dismisses a showing
   * dialog and finishes.
   */
  private void GetUserDataFromForeStore(String view, Dialog dialog) {
  db.collection("CommunityData")
   .document(Utils.DOCUMENT_NAME)
   .collection("CommunityUserInfo")
   .document(mUser.getUid()).get().addOnCompleteListener(task -> {
    // A failed task is handled by the failure listener.
    if (task.isSuccessful() && task.getResult().exists()) {
     Pref.setkeyvalue("user", "available");
     UserInfoModel userInfoModel = task.getResult().toObject(UserInfoModel.class);
     mApp.setUserProfile(userInfoModel);
     if (view.equals("Showing")) {
      if (dialog.isShowing()) {
       dialog.dismiss();
      }
     }
     finish();
     overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
    }
   }).addOnFailureListener(e -> {
   if (view.equals("Showing")) {
    if (dialog.isShowing()) {
     dialog.dismiss();
    }
   }

   finish();
   overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
  });
 }

  /**
   * Joins a public group straight away. It adds a success entry to the user's groups, sets the
   * group's memberCount one higher and appends a member record. The three writes run
   * independently and are not in a transaction.
   */
  public void PublicGroupInFirestore(GroupModel groupModel, String groupModel1) {
    // A missing group id or name is treated as an empty string.
    String  group_id = "";
    String group_name = "";
    if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
     group_id = groupModel.getGroup_id();
    }
    if (groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty()) {
     group_name = groupModel.getGroup_name();
    }
    // The joined message appears before any write completes; the member write's callbacks hide it.
    Utils.hideToast();
    Utils.showToast(getResources().getString(R.string.you_are_added_in)+group_name+" "+   getResources().getString(R.string.right_click), ProfileSetupActivity.this);
    Timestamp ts = new Timestamp(new Date());
    Map<String, Object> addItem;




    // arrayUnion adds the map only when no equal element exists. The fresh timestamp makes each
    // call's map different, so joining twice adds two entries.
    addItem = new HashMap<>();
    addItem.put("group_id", group_id);
    addItem.put("group_join_datetime", ts);
    addItem.put("group_request_status", "success");
    db.collection("CommunityData")
     .document(Utils.DOCUMENT_NAME)
     .collection("CommunityUserInfo")
     .document(mUser.getUid())
     .update("groups", FieldValue.arrayUnion(addItem))
     .addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {

      }
     }).addOnFailureListener(new OnFailureListener() {
     @Override
     public void onFailure(@NonNull Exception e) {
      Toast.makeText(getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
     }
    });

    String group_join_user_name = "";
    String group_created_user_id = "";

    // Reads the profile cached in App, which insertProfile set before this dialog could open.
    if (mApp.getUserProfile().getUser_name() != null && !mApp.getUserProfile().getUser_name().isEmpty()) {
     group_join_user_name = mApp.getUserProfile().getUser_name();
    }
    if (groupModel.getGroup_created_user_id() != null && !groupModel.getGroup_created_user_id().isEmpty()) {
     group_created_user_id = groupModel.getGroup_created_user_id();
    }

    // Only the user id, name, role, join time and approver carry data; the other member fields are
    // empty strings.
    MembersModel model = new MembersModel();
    model.setApproved_by(group_created_user_id);
    model.setMember_DOB("");
    model.setMember_about("");
    model.setMember_groupId("");
    model.setMember_join_datetime(ts);
    model.setMember_role("member");
    model.setMember_userName(group_join_user_name);
    model.setMember_userProfile_icon_url("");
    model.setMember_user_id(mUser.getUid());

  // member count update, raised by one on the server
    db.collection("CommunityData")
     .document(Utils.DOCUMENT_NAME)
     .collection("Group")
     .document(group_id)
     .update("memberCount", FieldValue.increment(1))
     .addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {


      }
     }).addOnFailureListener(new OnFailureListener() {
     @Override
     public void onFailure(@NonNull Exception e) {

     }
    });

    // An effectively final copy so the callback can compare ids.
    String finalGroupId = group_id;
    db.collection("CommunityData")
     .document(Utils.DOCUMENT_NAME)
     .collection("Group")
     .document(group_id)
     .update("Members",FieldValue.arrayUnion(model))
     .addOnSuccessListener(new OnSuccessListener<Void>() {

      @Override
      public void onSuccess(Void unused) {

       // Marks each matching suggestion as success so the adapter can redraw its button.
       if (SuggestedGroupArrayList != null && !SuggestedGroupArrayList.isEmpty()) {
        for (int i = 0; i < SuggestedGroupArrayList.size(); i++) {
         if (SuggestedGroupArrayList.get(i).getGroup_id() != null && !SuggestedGroupArrayList.get(i).getGroup_id().isEmpty()
          && SuggestedGroupArrayList.get(i).getGroup_id().equals(finalGroupId)) {
          SuggestedGroupArrayList.get(i).setGroup_request_status("success");
          suggestedGroupListAdapter.notifyDataSetChanged();
         }
        }
       }

      Utils.hideToast();

       }
     }).addOnFailureListener(new OnFailureListener() {
     @Override
     public void onFailure(@NonNull Exception e) {

      Utils.hideToast();

      Toast.makeText(getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();

     }
    });


  }

  /**
   * Adds a pending entry to the user's groups and writes a request notification into the group
   * creator's Notification subcollection. memberCount and Members are not changed here.
   */
  public void PrivateGroupInFireStore(GroupModel groupModel, String groupModel1) {
  String group_id = "";
  String group_name = "";
  String group_join_user_name = "";
  String group_created_user_id = "";
  String group_profile_url = "";
  int groupMemberCount = 0;

  if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
   group_id = groupModel.getGroup_id();
  }
  Map<String, Object> addItem;
  addItem = new HashMap<>();
  addItem.put("group_id", group_id);
  addItem.put("group_request_status", "pending");
  db.collection("CommunityData")
   .document(Utils.DOCUMENT_NAME)
   .collection("CommunityUserInfo")
   .document(mUser.getUid())
   .update("groups", FieldValue.arrayUnion(addItem))
   .addOnSuccessListener(new OnSuccessListener<Void>() {
    @Override
    public void onSuccess(Void aVoid) {

    }
   }).addOnFailureListener(new OnFailureListener() {
   @Override
   public void onFailure(@NonNull Exception e) {
    Toast.makeText(getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
   }
  });

  if (groupModel.getGroup_created_user_id() != null && !groupModel.getGroup_created_user_id().isEmpty()) {
   group_created_user_id = groupModel.getGroup_created_user_id();
  }
  if (groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty()) {
   group_name = groupModel.getGroup_name();
  }
   // The loaded model's memberCount is copied into the notification unchanged.
   groupMemberCount = groupModel.getMemberCount();
  // group_profile_url holds the joining user's own profile image URL, which is sent as
  // sender_imageURL.
  if (mApp.getUserProfile().getUser_profile_image_url() != null && !mApp.getUserProfile().getUser_profile_image_url().isEmpty()) {
   group_profile_url = mApp.getUserProfile().getUser_profile_image_url();
  }

  String group_join_user_about = "";

  if (mApp.getUserProfile().getUser_name() != null && !mApp.getUserProfile().getUser_name().isEmpty()) {
   group_join_user_name = mApp.getUserProfile().getUser_name();
  }
  if (mApp.getUserProfile().getUser_about() != null && !mApp.getUserProfile().getUser_about().isEmpty()) {
   group_join_user_about = mApp.getUserProfile().getUser_about();
  }
  // The same id names the notification document and is stored inside it as notification_id.
  String notificationID = Utils.createNotificationId();
  Map<String, Object> data = new HashMap<>();
  data.put("notification_id", notificationID);
  data.put("sender_id", mUser.getUid());
  data.put("recipient_id", group_created_user_id);
  data.put("notification_text", getResources().getString(R.string.requestedtojoin)+" "+ group_name);
  data.put("notification_type","request" );
  data.put("notification_creation_datetime", new Timestamp(new Date()));
  data.put("sender_imageURL", group_profile_url);
  data.put("sender_name", group_join_user_name);
  data.put("sender_dob", "");
  data.put("sender_about", group_join_user_about);
  data.put("comment_id", "");
  data.put("post_id", "");
  data.put("group_id", group_id);
  data.put("group_name", group_name);
  data.put("memberCount", groupMemberCount);
  data.put("is_read", false);

  String finalGroupId = group_id;
  db.collection("CommunityData")
   .document(Utils.DOCUMENT_NAME)
   .collection("CommunityUserInfo")
   .document(group_created_user_id)
   .collection("Notification")
   .document(notificationID)
   .set(data)
   .addOnCompleteListener(task -> {
    // Only a written notification turns the matching suggestion pending and hides the progress bar
    // that the confirm button showed. The groups update above has its own callbacks and may finish
    // in either order.
    if (task.isSuccessful()) {

     if (SuggestedGroupArrayList != null && !SuggestedGroupArrayList.isEmpty()) {
      for (int j = 0; j < SuggestedGroupArrayList.size(); j++) {
       if (SuggestedGroupArrayList.get(j).getGroup_id()!= null && !SuggestedGroupArrayList.get(j).getGroup_id().isEmpty()
        && SuggestedGroupArrayList.get(j).getGroup_id().equals(finalGroupId)) {
        SuggestedGroupArrayList.get(j).setGroup_request_status("pending");
        suggestedGroupListAdapter.notifyDataSetChanged();
       }
      }
     }
     Utils.hide_progressbar();
    }
   }).addOnFailureListener(new OnFailureListener() {
   @Override
   public void onFailure(@NonNull Exception e) {
    Utils.hide_progressbar();
   }
  });


 }

  /**
   * Queries the three fixed group ids with whereIn and appends each result not already in the
   * list, judged by GroupModel's equals. It then notifies the adapter once. An empty or failed
   * result leaves the list and adapter as they were.
   */
  private void getSuggestedGroup() {
  ArrayList<String> suggestedGroupIdList = new ArrayList<>();
  suggestedGroupIdList.add("grp29082022132137672");
  suggestedGroupIdList.add("grp29082022131523485");
  suggestedGroupIdList.add("grp29082022131856447");
  db.collection("CommunityData")
   .document(Utils.DOCUMENT_NAME)
   .collection("Group")
   .whereIn("group_id", Arrays.asList(suggestedGroupIdList.toArray()))
   .get()
   .addOnCompleteListener(task -> {
    if (task.isSuccessful() && task.getResult() != null && !task.getResult().isEmpty()) {
     for (QueryDocumentSnapshot document : task.getResult()) {

      if (document != null) {
       if (document.exists()) {
        SuggestedGroupModel = new GroupModel();
        SuggestedGroupModel = document.toObject(GroupModel.class);
        if (!SuggestedGroupArrayList.contains(SuggestedGroupModel)) {
         SuggestedGroupArrayList.add(SuggestedGroupModel);
        }
       }
      }
     }

     suggestedGroupListAdapter.notifyDataSetChanged();
    }
   }).addOnFailureListener(e -> {

  });

 }

 /**
  * ACTION_PICK with an image type lets the user choose one image; the result goes to
  * getGalleryImage.
  */
 private void pickImagesFromGallery() {
  Intent intent = new Intent(Intent.ACTION_PICK);
  intent.setType("image/*");
  getGalleryImage.launch(intent);
 }
 /**
  * Reserves a path, then gives the camera a FileProvider URI for it under the authority
  * <package>.provider. If createImageFile returned null, the delete call throws and the catch
  * block drops the launch, so the tap does nothing.
  */
 private void pickImagesFromCamera() {
  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
  File mFileTemp = createImageFile();
  try {
   mFileTemp.delete();
   intent.putExtra(MediaStore.EXTRA_OUTPUT,
    FileProvider.getUriForFile(ProfileSetupActivity.this, getApplicationContext().getPackageName() + ".provider", mFileTemp));
   getCameraImage.launch(intent);
  } catch (Exception ignored) {
  }

 }
 /**
  * Creates a uniquely named .jpg in the public Pictures directory only to obtain a path, deletes
  * the file and stores the path in mImageUri for the camera result. On IOException it returns null
  * and mImageUri keeps its previous value.
  */
 private File createImageFile() {
  String mImageName = UUID.randomUUID().toString();
  File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
  File image = null;
  try {
   image = File.createTempFile(
    mImageName,
    ".jpg",
    storageDir
   );
   image.delete();
   mImageUri = image.getAbsolutePath();
  } catch (IOException ignored) {
  }
  return image;
 }
 /**
  * Adds a second watcher beside the one in DialogProfile. After each change it updates the labels
  * and centres non-empty text, or aligns an empty field to the start. Losing focus runs the same
  * label update.
  */
 public void addTextChangedListener(EditText editText) {
  editText.addTextChangedListener(new TextWatcher() {

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
    validateEditText(s);

      if (s != null && s.toString().length() > 0) {
       // Uses the field, which DialogProfile set to the same view that was passed in.
       ProfileSetupActivity.this.editText.setGravity(Gravity.CENTER);
      } else {
       ProfileSetupActivity.this.editText.setGravity(Gravity.START);
      }

   }
  });
  editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
   public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
     EditText editText = (EditText) v;
     validateEditText(editText.getText());
    }
   }
  });
 }

 // Updates the hint and error labels for the current step
 private void validateEditText(Editable editable) {
  // Empty text changes nothing here, since the DialogProfile watcher handles that case. Non-empty
  // text always hides the length hint, and on the bio screen the error shows only past 500
  // characters.
  if (!TextUtils.isEmpty(editable)) {
   if (count == 1){
    txt_lengthMessage.setVisibility(View.GONE);
   }
   else if (count==2){
    if (editable.length()>500){
     error_invalidMessage.setVisibility(View.VISIBLE);
    }
    else {
     error_invalidMessage.setVisibility(View.GONE);
    }
   }
   else {
    error_invalidMessage.setVisibility(View.GONE);
   }
   txt_lengthMessage.setVisibility(View.GONE);
  }
 }

 @Override
 protected void onResume() {
  // Checks connectivity on every return, so a no-internet notice still up is hidden once the
  // device is online.
  super.onResume();
  activity=true;
  if (Utils.isConnected(this)){
   Utils.NoInternetConnectionHide();
  }
 }
}
