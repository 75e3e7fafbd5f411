/*
 * Keeps one progress dialog, one no-internet toast and one general toast in static fields. Each
 * show call first removes the previous one, and a screen has to call the matching hide to clear
 * it. Connection checks, relative times, capitalising and the moderator pick are handed to
 * DateUtil.INSTANCE, and the moderator list is built from repeated picks. Notifications are
 * assembled in notification() from the App's stored profile and the Firebase uid, and each public
 * sender adds its own fields. send() then writes the map to Firestore, unless the recipient is
 * empty or is the current user.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityModerator;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.ModeratorModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.util.DateUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** Shared helpers of the older community screens: connection checks, dialogs, times, moderators and notifications. */
public class Utils {

    /** The Firestore document under collection CommunityData that holds the community. */
    public static final String DOCUMENT_NAME = "CommunityData";

    /**
     * Only one progress dialog exists at a time. Holding it statically also holds its Context
     * until hide_progressbar sets it to null.
     */
    private static Dialog progressDialog;
    /**
     * Kept so that a repeated no-internet message replaces the one on screen instead of queuing
     * behind it.
     */
    private static Toast noInternetToast;
    /**
     * Same purpose for showToast: a new message cancels the previous one.
     */
    private static Toast toast;

    public static boolean isConnected(Context context) {
        return DateUtil.INSTANCE.isConnected(context);
    }

    /**
     * Cancels any earlier no-internet toast first, so rapid taps show a single short toast.
     */
    public static void NoInternetConnectionShow(Context context) {
        NoInternetConnectionHide();
        noInternetToast = Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT);
        noInternetToast.show();
    }

    public static void NoInternetConnectionHide() {
        if (noInternetToast != null) noInternetToast.cancel();
        noInternetToast = null;
    }

    /**
     * Dismisses any dialog that is still showing before creating one for the new context.
     */
    public static void show_progressbar(Context context) {
        hide_progressbar();
        progressDialog = new Dialog(context);
        progressDialog.setContentView(R.layout.custom_only_progress_dialog);
        // The dialog cannot be cancelled by back or an outside tap, so every path that shows it
        // must end in hide_progressbar.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hide_progressbar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window's activity is already gone
            }
        }
        // Cleared even when the dismiss failed or the dialog was not showing, so the next show
        // starts fresh.
        progressDialog = null;
    }

    /**
     * Uses LENGTH_LONG, while the no-internet toast uses LENGTH_SHORT.
     */
    public static void showToast(String text, Context context) {
        hideToast();
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void hideToast() {
        if (toast != null) toast.cancel();
        toast = null;
    }

    /**
     * Only an Activity has a window to vibrate from; any other Context does nothing.
     */
    public static void clickHaptic(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    public static void setStatusBarColor(Window window, Context context) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.white));
        // setSystemUiVisibility replaces all earlier flags with this one, which asks for dark
        // status-bar icons on the white bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static String covertTimeToText(Context context, Timestamp time) {
        return DateUtil.INSTANCE.covertTimeToText(context, time);
    }

    public static String FirstLater(String text) {
        return DateUtil.INSTANCE.firstLater(text);
    }

    /** A message that the post or person is not available (blocked either way). */
    public static void DialogNotAvailable(Activity activity, String message) {
        // CutShapeTheme styles the dialog. OK is the only button, and it simply dismisses.
        new MaterialAlertDialogBuilder(activity, R.style.CutShapeTheme)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * getPackageInfo throws when the package is not found. Any exception here, of that kind or
     * another, is reported as not installed.
     */
    public static boolean isApplicationInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The uids of the community's moderators. */
    public static Collection<String> moderatorId() {
        // Order follows the HashMap in moderators(), so callers should treat the result as a set
        // of ids.
        List<String> ids = new ArrayList<>();
        for (CommunityModerator m : moderators()) ids.add(m.getModeratorId());
        return ids;
    }

    public static ModeratorModel randomModeratorId() {
        CommunityModerator m = DateUtil.INSTANCE.randomModeratorId();
        // The first ModeratorModel argument is passed as an empty string. The name, image and id
        // are copied from the picked CommunityModerator.
        return new ModeratorModel("", m.getUser_name(), m.getProfile_image(), m.getModeratorId());
    }

    private static List<CommunityModerator> moderators() {
        List<CommunityModerator> list = new ArrayList<>();
        // randomModeratorId picks one of a fixed list: drawing until every entry has shown gives that list.
        Map<String, CommunityModerator> seen = new HashMap<>();
        // Keyed by moderator id, so repeated draws of the same moderator collapse into one entry.
        for (int i = 0; i < 200; i++) {
            CommunityModerator m = DateUtil.INSTANCE.randomModeratorId();
            seen.put(m.getModeratorId(), m);
        }
        // Each id appears once. The list size is the number of distinct moderators the 200 draws
        // turned up.
        list.addAll(seen.values());
        return list;
    }

    /**
     * Compares two lists as multisets. For example, [a, b, a] against [a, a, b] is true, but [a,
     * a, b] against [a, b, b] is false, because a occurs 2 times against 1 while the sizes match.
     */
    public static boolean listEqualsIgnoreOrder(List<String> list1, List<String> list2) {
        // Two nulls count as equal; one null against a list is false.
        if (list1 == null || list2 == null) return list1 == list2;
        // The size check plus the count check over list1 ensures list2 has no extra items.
        if (list1.size() != list2.size()) return false;
        for (String s : list1) {
            if (java.util.Collections.frequency(list1, s) != java.util.Collections.frequency(list2, s)) return false;
        }
        return true;
    }

    /** Turns a picked or captured photo upright by the orientation its EXIF data gives. */
    public static Bitmap modifyOrientation(Context context, Bitmap bitmap, Intent data) {
        // With nothing to read orientation from, the bitmap is returned unchanged.
        if (bitmap == null || data == null || data.getData() == null) return bitmap;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // The stream comes from the picked content Uri, not from the bitmap, and
        // try-with-resources closes it.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            if (in != null) orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception ignored) {
            // If the EXIF data cannot be read, the photo is left as it is rather than failing the
            // pick.
            return bitmap;
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            // Normal, undefined and the flip or transpose values all return the same bitmap
            // object.
            default: return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new, filtered bitmap. A 90° or 270° turn swaps the sides, so 400×300 becomes
        // 300×400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String createNotificationId() {
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
        // Produces "ntf", then 14 digits for day, month, year, hour, minute and second, then 0–999
        // without padding, giving 18 to 20 characters. Two ids made in the same second differ only
        // by chance.
        return "ntf" + format.format(new Date()) + new Random().nextInt(1000);
    }

    public static String getMyUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Returns an empty string when no one is signed in. send() uses this as the self-check,
        // and notification() uses it as sender_id.
        return user != null ? user.getUid() : "";
    }

    /**
     * Adds post_id to the common fields. The notification text is fixed rather than naming the
     * sender.
     */
    public static void send_Like_Ntf(Context context, String postId, String postUserId) {
        Map<String, Object> ntf = notification(context, "Liked", postUserId, "Liked your post.");
        ntf.put("post_id", postId);
        send(postUserId, ntf);
    }

    public static void send_followed_Notification(Context context, String userId) {
        // Reads the profile from App, so the application object must be App and must already hold
        // a profile.
        UserInfoModel me = ((App) context.getApplicationContext()).getUserProfile();
        Map<String, Object> ntf = notification(context, "follower", userId, me.getUser_name() + " started following you.");
        ntf.put("sender_dob", "");
        ntf.put("sender_about", me.getUser_about());
        ntf.put("comment_id", "");
        ntf.put("post_id", "");
        ntf.put("group_id", "");
        ntf.put("group_name", "");
        // Blank comment, post and group fields plus a member count of 0 are written so that a
        // follower notification has the same keys as the others.
        ntf.put("memberCount", 0);
        send(userId, ntf);
    }

    public static void send_Comment_Notification(Context context, String commentId, String postId, String postUserId,
                                                 String groupId, String groupName) {
        // The comment text uses the stored profile name, the same source notification() uses for
        // sender_name.
        String name = ((App) context.getApplicationContext()).getUserProfile().getUser_name();
        Map<String, Object> ntf = notification(context, "Commented", postUserId, name + " has commented on your post.");
        ntf.put("comment_id", commentId);
        ntf.put("post_id", postId);
        // Group fields are added only when both id and name are non-empty; otherwise the keys are
        // absent.
        if (groupId != null && !groupId.isEmpty() && groupName != null && !groupName.isEmpty()) {
            ntf.put("group_id", groupId);
            ntf.put("group_name", groupName);
        }
        send(postUserId, ntf);
    }

    /**
     * Builds the fields shared by every notification. The public senders add or override keys
     * before sending.
     */
    private static Map<String, Object> notification(Context context, String type, String recipientId, String text) {
        UserInfoModel me = ((App) context.getApplicationContext()).getUserProfile();
        Map<String, Object> ntf = new HashMap<>();
        ntf.put("notification_id", createNotificationId());
        ntf.put("notification_type", type);
        ntf.put("notification_text", text);
        // Uses the device clock at build time, not the server's time.
        ntf.put("notification_creation_datetime", new Timestamp(new Date()));
        ntf.put("recipient_id", recipientId);
        ntf.put("sender_id", getMyUid());
        ntf.put("sender_name", me.getUser_name());
        // Always written empty, whatever the stored profile holds.
        ntf.put("sender_imageURL", "");
        ntf.put("is_read", false);
        return ntf;
    }

    /** Writes the notification under the recipient's Notification collection; none to oneself. */
    private static void send(String recipientId, Map<String, Object> ntf) {
        // Skips the write when there is no recipient or the recipient is the signed-in uid. Liking
        // or commenting on one's own post therefore stores nothing.
        if (recipientId == null || recipientId.isEmpty() || recipientId.equals(getMyUid())) return;
        // Goes through CommunityData/CommunityData/CommunityUserInfo/recipient/Notification/id.
        // set() replaces any document with the same id, and no listener checks whether the write
        // succeeded.
        FirebaseFirestore.getInstance().collection("CommunityData").document(DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(recipientId)
                .collection("Notification").document((String) ntf.get("notification_id")).set(ntf);
    }
}
