/*
 * Runs the community screens under Robolectric against a Firestore database that is emptied before
 * each test. Each test seeds documents under CommunityData/CommunityData, then opens either one
 * screen through start or the CommunityFragment tabs through community. It clicks views and
 * dialogs, then reads the stored documents back to check what the screen wrote. setUp signs in
 * anonymously and reports the network as online. joined stores the member's profile, loads it into
 * App and sets the "user" preference, which most screens expect before they open. Clicks are
 * mostly followed by idle, so that listener callbacks posted to the main looper run before the
 * next read.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommentPostActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityProfileInfoActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.NotificationActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CategoriesActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.GroupSeeMoreActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityGroupInfoActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.FavoritesActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.Post_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.HomeFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older community screens, each started as its caller starts it, on the Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldCommunityTest {

    /**
     * Application context, cast to App wherever a test reads or sets the loaded profile, so the
     * test application must be App or those casts throw.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The default Firestore instance, shared by the helpers below and by the screens under test,
     * so seeded data and screen writes land in the same store.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Id of the anonymous member signed in by setUp, used as that member's CommunityUserInfo
     * document id and as post and group owner.
     */
    private String uid;

    /**
     * Advances the main looper by 20 ms four times, 80 ms of virtual time in all. Splitting the
     * time lets work posted by a task that ran in one round still run in a later round.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Returns 0 when the list has no adapter yet, so a screen that has not finished loading reads
     * as empty instead of throwing.
     */
    private static int count(Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Returns the root view of the row at position; a position that is not laid out gives a null
     * holder, and the test then fails with a NullPointerException.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // A RecyclerView creates view holders only during a layout pass, so it is measured and
        // laid out at 480 by 4000 pixels, tall enough for the rows these tests open.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the array field of a stored document, or an empty list when the field or document is
     * absent, so a size of 0 passes whether entries were removed or never written; a non-list
     * value throws ClassCastException.
     */
    private List<?> list(String path, String field) {
        Object value = doc(path).get(field);
        return value == null ? new java.util.ArrayList<>() : (List<?>) value;
    }

    private Map<String, Object> doc(String path) {
        // Paths are relative to CommunityData/CommunityData; getResult is called at once, so the
        // read has to be complete by then. A missing document has null data and becomes an empty
        // map, where every get returns null.
        Map<String, Object> data = db.document("CommunityData/CommunityData/" + path).get().getResult().getData();
        return data == null ? new HashMap<>() : data;
    }

    private void put(String path, Map<String, Object> data) {
        // set replaces the whole document with data; the returned task is not awaited, and the
        // next read runs straight after it.
        db.document("CommunityData/CommunityData/" + path).set(data);
    }

    /**
     * Builds a map from alternating key and value arguments, for example map("a", 1, "b", 2) gives
     * {a=1, b=2}. Keys must be Strings, an odd argument count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void member(String id, String name) {
        // A profile with a name and empty about and image fields, enough for screens that read a
        // member by id.
        put("CommunityUserInfo/" + id, map("user_name", name, "user_about", "", "user_profile_image_url", ""));
    }

    private PostModel post(String id, String owner) {
        Timestamp now = new Timestamp(new Date());
        // A post with an empty hashtag list.
        return post(id, owner, new java.util.ArrayList<>());
    }

    private PostModel post(String id, String owner, List<String> hashtags) {
        Timestamp now = new Timestamp(new Date());
        // Writes a text post outside any group (group_id is empty) with creation and last
        // interaction at the current time and an engagement score of 0. The author name is the
        // same for every owner.
        put("Post/" + id, map("post_hashtag", hashtags, "post_id", id, "post_userId", owner, "post_userName", "bob", "post_text", "text " + id,
                "post_type", "text", "group_id", "", "post_creation_date", now, "lastInterActionDate", now, "enagagementScore", 0));
        // Read back through the model class, so the returned PostModel carries the fields as a
        // screen loading the document would see them; passed as an intent extra by several tests.
        PostModel model = db.document("CommunityData/CommunityData/Post/" + id).get().getResult().toObject(PostModel.class);
        return model;
    }

    @Before
    public void setUp() {
        // Drops documents left by earlier tests, so each test starts from an empty store.
        db.clearPersistence();
        FirebaseAuth.getInstance().signInAnonymously();
        // Read straight after the sign-in call, so uid is the anonymous account's id only if
        // sign-in has completed by then.
        uid = FirebaseAuth.getInstance().getUid();
        // The next lines give the active network Wi-Fi transport and the internet capability, so
        // screens that check connectivity treat the device as online.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Lets callbacks queued by sign-in and the network change run before a test begins.
        idle();
    }

    /** Signs the member in to the community as CommunityFragment does: profile read into App, pref user=available. */
    private void joined(String name) {
        // Writes the profile, then loads it into App through UserInfoModel and sets "user" to
        // "available", so a screen opened next finds a signed-in member without opening
        // CommunityFragment.
        member(uid, name);
        ((App) context).setUserProfile(db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).get().getResult()
                .toObject(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel.class));
        new CommunityPreferences(context).setkeyvalue("user", "available");
    }

    /** The community tabs, hosted as the app's screens host a fragment (nothing in the code names their activity). */
    private static AppCompatActivity community() {
        // setup drives the activity through create, start and resume, so it can host the fragment
        // at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist as soon as this method
        // returns; idle then runs its loads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
        idle();
        return host;
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an androidx AlertDialog
     * or the cast throws, then lets the resulting writes run.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass changes the passed intent so that it targets screen; extras put by the caller
        // are kept.
        T activity = Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void communityHostLoadsTheProfileShowsHomeAndOpensFavourites() {
        // Only the profile document is written, without joined, so the App profile and the
        // preference asserted below have to come from the host itself.
        member(uid, "ketofan");
        AppCompatActivity host = community();
        assertEquals("available", new CommunityPreferences(context).getkeyvalue("user"));
        assertEquals("ketofan", ((App) context).getUserProfile().getUser_name());
        // The home tab is expected in frame_layout once the host has loaded.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                instanceof com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.HomeFragment);
        host.findViewById(R.id.star).performClick();
        // Robolectric records the started intent instead of launching it, so the target class is
        // read from that record.
        assertEquals(FavoritesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileSetupSavesNameAndBio() {
        // The setupProfile extra starts the step-by-step setup dialogs.
        ProfileSetupActivity activity = start(ProfileSetupActivity.class, new Intent().putExtra("setupProfile", "setupProfile"));
        // Each step shows a new dialog with the same input and Next button; the first gets the
        // name and the second the about text.
        for (String text : new String[]{"ketofan", "Low carb since May"}) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editText_Profile)).setText(text);
            dialog.findViewById(R.id.button_Next).performClick();
            idle();
        }
        // A third step is passed without any text, after which the profile is expected to be
        // stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_Next).performClick();
        idle();
        assertEquals("ketofan", doc("CommunityUserInfo/" + uid).get("user_name"));
        assertEquals("Low carb since May", doc("CommunityUserInfo/" + uid).get("user_about"));
        assertEquals("available", new CommunityPreferences(activity).getkeyvalue("user"));
    }

    @Test
    public void postActivityCreatesAFeedPost() {
        joined("ketofan");
        // Empty post and group models with the NewPost flag open the editor for a new feed post.
        Post_Activity activity = start(Post_Activity.class, new Intent().putExtra("post", new PostModel())
                .putExtra("group", new GroupModel()).putExtra("flag", "NewPost"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.post_text)).setText("First week done");
        dialog.findViewById(R.id.post).performClick();
        idle();
        // Exactly one post is expected, holding the typed text and the signed-in member as author;
        // the screen is expected to be finishing afterwards.
        List<com.google.firebase.firestore.DocumentSnapshot> posts = db.collection("CommunityData/CommunityData/Post").get().getResult().getDocuments();
        assertEquals(1, posts.size());
        assertEquals("First week done", posts.get(0).getString("post_text"));
        assertEquals(uid, posts.get(0).getString("post_userId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postActivityEditsThePost() {
        joined("ketofan");
        PostModel model = post("p1", uid);
        // EditPost with the seeded model edits document p1 in place instead of creating a new
        // post.
        start(Post_Activity.class, new Intent().putExtra("post", model).putExtra("group", new GroupModel()).putExtra("flag", "EditPost"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.post_text)).setText("Edited text");
        dialog.findViewById(R.id.post).performClick();
        idle();
        assertEquals("Edited text", doc("Post/p1").get("post_text"));
    }

    @Test
    public void commentPostAddsTheComment() {
        joined("ketofan");
        member("u2", "bob");
        // The post belongs to u2, so the comment comes from a different member.
        PostModel model = post("p1", "u2");
        CommentPostActivity activity = start(CommentPostActivity.class, new Intent().putExtra("PostModel", model));
        ((EditText) activity.findViewById(R.id.comment_edit_text)).setText("Well done");
        activity.findViewById(R.id.comment_send).performClick();
        idle();
        // Comments are stored as maps in the post's Subcomment array; sc_text holds the typed
        // text.
        List<?> comments = (List<?>) doc("Post/p1").get("Subcomment");
        assertEquals(1, comments.size());
        assertEquals("Well done", ((Map<?, ?>) comments.get(0)).get("sc_text"));
        // Commenting is expected to write one notification document under the post owner's
        // profile.
        assertEquals(1, db.collection("CommunityData/CommunityData/CommunityUserInfo/u2/Notification").get().getResult().size());
    }

    @Test
    public void commentPageTakesALikeOnAPostWithoutALikeList() {
        joined("ketofan");
        member("u2", "bob");
        post("p1", "u2");
        // Sets like_counter to null, so the post model below carries no like list.
        db.document("CommunityData/CommunityData/Post/p1").update("like_counter", null);
        PostModel model = db.document("CommunityData/CommunityData/Post/p1").get().getResult().toObject(PostModel.class);
        CommentPostActivity activity = start(CommentPostActivity.class, new Intent().putExtra("PostModel", model));
        activity.findViewById(R.id.iv_likedislike).performClick();
        idle();
        // The whole stored list is compared, so it must be exactly [uid]: one like, with no null
        // or duplicate entry.
        assertEquals(java.util.Arrays.asList(uid), list("Post/p1", "like_counter"));
    }

    @Test
    public void homeFeedShowsRecentPostsWithoutBlockedMembers() {
        member(uid, "ketofan");
        // arrayUnion appends a blocked entry naming u3 to the member's own profile.
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid)
                .update("blocked", com.google.firebase.firestore.FieldValue.arrayUnion(map("block_userid", "u3", "block_userName", "eve")));
        member("u2", "bob");
        member("u3", "eve");
        post("p1", "u2");
        post("p2", "u3");
        AppCompatActivity host = community();
        // Of the two posts only p1 is expected, since p2's author u3 is blocked.
        assertEquals(1, count(host, R.id.rv_post));
        // The home fragment's static post list is read directly to check which post is shown.
        assertEquals("p1", HomeFragment.postModelArrayList.get(0).getPost_id());
    }

    @Test
    public void groupPageJoinsAndLeavesAPublicGroup() {
        joined("ketofan");
        member("u2", "bob");
        // A public group whose only member is its admin u2.
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", false, "group_created_user_id", "u2",
                "memberCount", 1, "Members", java.util.Arrays.asList(map("member_user_id", "u2", "member_role", "admin", "member_userName", "bob"))));
        GroupModel group = db.document("CommunityData/CommunityData/Group/g1").get().getResult().toObject(GroupModel.class);
        CommunityGroupInfoActivity activity = start(CommunityGroupInfoActivity.class, new Intent().putExtra("FromGroup", "groupModel").putExtra("groupModel", group));
        android.widget.TextView join = activity.findViewById(R.id.join_leave_group);
        // The member is not in Members, so the button offers Join.
        assertEquals("Join", join.getText().toString());
        join.performClick();
        idle();
        // Joining a public group needs no approval: Members grows from 1 to 2 and the member's own
        // groups entry has status success.
        assertEquals(2, list("Group/g1", "Members").size());
        assertEquals("success", ((Map<?, ?>) list("CommunityUserInfo/" + uid, "groups").get(0)).get("group_request_status"));
        assertEquals("Leave", join.getText().toString());
        // Leaving goes through a confirmation dialog, after which both the group's Members and the
        // member's groups lose their entry.
        join.performClick();
        confirm();
        assertEquals(1, list("Group/g1", "Members").size());
        assertEquals(0, list("CommunityUserInfo/" + uid, "groups").size());
    }

    @Test
    public void seeMoreCreatesAGroupWithItsAdminAndAModerator() {
        joined("ketofan");
        // The group string in From opens the groups list, which has the create button.
        GroupSeeMoreActivity activity = start(GroupSeeMoreActivity.class, new Intent().putExtra("From", context.getString(R.string.group)));
        activity.findViewById(R.id.create_group).performClick();
        idle();
        // The create form is a DialogFragment shown under the tag CreateGroupDialog.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CreateGroupDialog");
        View view = sheet.requireView();
        ((EditText) view.findViewById(R.id.group_name)).setText("Low carb walkers");
        ((EditText) view.findViewById(R.id.group_description)).setText("We walk after dinner");
        view.findViewById(R.id.add_group).performClick();
        idle();
        List<com.google.firebase.firestore.DocumentSnapshot> groups = db.collection("CommunityData/CommunityData/Group").get().getResult().getDocuments();
        assertEquals(1, groups.size());
        assertEquals("Low carb walkers", groups.get(0).getString("group_name"));
        // A group created by one member is expected to list two member entries, and the creator's
        // profile gains one groups entry.
        assertEquals(2, ((List<?>) groups.get(0).get("Members")).size());
        assertEquals(1, list("CommunityUserInfo/" + uid, "groups").size());
    }

    @Test
    public void commentPageFollowsAndBlocksTheAuthor() {
        joined("ketofan");
        member("u2", "bob");
        // The community host is started before the post screen, as when a post is opened from the
        // feed.
        community();
        CommentPostActivity activity = start(CommentPostActivity.class, new Intent().putExtra("PostModel", post("p1", "u2")));
        // Following writes both sides: a following entry on the member's profile and a followers
        // entry on u2's profile.
        activity.findViewById(R.id.followStatus).performClick();
        idle();
        assertEquals("u2", ((Map<?, ?>) list("CommunityUserInfo/" + uid, "following").get(0)).get("following_userid"));
        assertEquals(uid, ((Map<?, ?>) list("CommunityUserInfo/u2", "followers").get(0)).get("followers_userid"));
        // The post menu opens as a dialog; Block raises a further confirmation that confirm
        // presses.
        activity.findViewById(R.id.post_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_Block).performClick();
        idle();
        confirm();
        // Blocking also writes both sides: blocked on the member and blockedBy on u2.
        assertEquals("u2", ((Map<?, ?>) list("CommunityUserInfo/" + uid, "blocked").get(0)).get("block_userid"));
        assertEquals(uid, ((Map<?, ?>) list("CommunityUserInfo/u2", "blockedBy").get(0)).get("blockBy_userid"));
    }

    @Test
    public void categoriesListsThePostsOfTheHashtag() {
        joined("ketofan");
        member("u2", "bob");
        // Hashtags are stored in lower case, while the extra below is capitalised; only p1 is
        // expected, so the match has to hold across that difference in case.
        post("p1", "u2", java.util.Arrays.asList("breakfast"));
        post("p2", "u2", java.util.Arrays.asList("dinner"));
        CategoriesActivity activity = start(CategoriesActivity.class, new Intent().putExtra("Categories", "Breakfast"));
        assertEquals(1, count(activity, R.id.rv_categories_post));
    }

    @Test
    public void favouritesListsAndRemovesAFavouritePost() {
        member("u2", "bob");
        post("p1", "u2");
        member(uid, "ketofan");
        // favs holds post ids; the profile is loaded into App after this update, so App sees p1 as
        // a favourite.
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).update("favs", java.util.Arrays.asList("p1"));
        ((App) context).setUserProfile(db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).get().getResult()
                .toObject(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel.class));
        new CommunityPreferences(context).setkeyvalue("user", "available");
        FavoritesActivity activity = start(FavoritesActivity.class, new Intent());
        assertEquals(1, count(activity, R.id.recyclerView_favorite));
        // Tapping the favourite mark on the only row removes p1 from the stored favs.
        row(activity, R.id.recyclerView_favorite, 0).findViewById(R.id.fav_post).performClick();
        idle();
        assertEquals(0, list("CommunityUserInfo/" + uid, "favs").size());
    }

    @Test
    public void notificationsAcceptAJoinRequest() {
        joined("ketofan");
        // u2 holds a pending request for g1, the status that accepting is expected to turn into
        // success.
        put("CommunityUserInfo/u2", map("user_name", "bob", "groups", java.util.Arrays.asList(map("group_id", "g1", "group_request_status", "pending"))));
        // A private group whose only member is its admin, the signed-in member.
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", true, "group_created_user_id", uid,
                "memberCount", 1, "Members", java.util.Arrays.asList(map("member_user_id", uid, "member_role", "admin"))));
        // The request is built in memory with sender, recipient and group, since the notification
        // screen is given its rows through the static list below.
        NotificationModel request = new NotificationModel();
        request.setNotification_id("ntf1");
        request.setNotification_type("request");
        request.setGroup_id("g1");
        request.setGroup_name("Keto starters");
        request.setSender_id("u2");
        request.setSender_name("bob");
        request.setRecipient_id(uid);
        // A matching notification document is stored under the recipient.
        put("CommunityUserInfo/" + uid + "/Notification/ntf1", map("notification_id", "ntf1", "notification_type", "request"));
        // Replaces the static list with just this request, so row 0 of the screen is it.
        CommunityFragment.notificationModelArrayList = new java.util.ArrayList<>(java.util.Arrays.asList(request));
        NotificationActivity activity = start(NotificationActivity.class, new Intent());
        // Accepting adds u2 to Members, giving 2, and marks u2's groups entry success.
        row(activity, R.id.recyclerView_Notification, 0).findViewById(R.id.btn_accept).performClick();
        idle();
        assertEquals(2, list("Group/g1", "Members").size());
        assertEquals("success", ((Map<?, ?>) list("CommunityUserInfo/u2", "groups").get(0)).get("group_request_status"));
    }

    @Test
    public void groupsTabRequestsToJoinAPrivateGroup() {
        member(uid, "ketofan");
        member("u2", "bob");
        put("Group/g2", map("group_id", "g2", "group_name", "Quiet keto", "group_isPrivate", true, "group_created_user_id", "u2",
                "memberCount", 1, "Members", java.util.Arrays.asList(map("member_user_id", "u2", "member_role", "admin"))));
        AppCompatActivity host = community();
        com.google.android.material.tabs.TabLayout tabs = host.findViewById(R.id.tab_layout);
        // Tab index 1 holds the group lists; g2 shows under suggested groups because the member is
        // not in it.
        tabs.selectTab(tabs.getTabAt(1));
        idle();
        row(host, R.id.rv_suggested_group, 0).findViewById(R.id.group_join_text).performClick();
        idle();
        // The group is private, so the click asks for confirmation and then stores a request
        // instead of joining.
        confirm();
        // The member's groups entry stays pending, and the admin u2 receives a notification of
        // type request.
        assertEquals("pending", ((Map<?, ?>) list("CommunityUserInfo/" + uid, "groups").get(0)).get("group_request_status"));
        List<com.google.firebase.firestore.DocumentSnapshot> requests =
                db.collection("CommunityData/CommunityData/CommunityUserInfo/u2/Notification").get().getResult().getDocuments();
        assertEquals("request", requests.get(0).getString("notification_type"));
    }

    @Test
    public void profileTabListsOwnPostsAndOpensTheFollowers() {
        member(uid, "ketofan");
        // One follower is stored, so the followers entry on the profile tab has something to open.
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid)
                .update("followers", java.util.Arrays.asList(map("followers_userid", "u2", "followers_userName", "bob")));
        post("p1", uid);
        AppCompatActivity host = community();
        com.google.android.material.tabs.TabLayout tabs = host.findViewById(R.id.tab_layout);
        // Tab index 2 is the member's own profile, expected to list the one own post.
        tabs.selectTab(tabs.getTabAt(2));
        idle();
        assertEquals(1, count(host, R.id.rv_user_post));
        host.findViewById(R.id.constraint_followers).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupSeeMoreActivity.class.getName(), next.getComponent().getClassName());
        // The followers list opens in GroupSeeMoreActivity, told what to show through the
        // ProfileFragment extra.
        assertEquals(context.getString(R.string.followers), next.getStringExtra("ProfileFragment"));
    }

    @Test
    public void anotherMembersProfileShowsThemAndTheirPosts() {
        joined("ketofan");
        member("u2", "bob");
        post("p1", "u2");
        post("p2", "u2");
        CommunityProfileInfoActivity activity = start(CommunityProfileInfoActivity.class,
                new Intent().putExtra("FromProfile", "UserProfile").putExtra("UserId", "u2"));
        assertEquals("bob", ((android.widget.TextView) activity.findViewById(R.id.profile_user_name)).getText().toString());
        assertEquals(2, count(activity, R.id.rv_profile_post));
    }

    @Test
    public void aModeratorLeavesTheGroupAndTheGroupStays() {
        member(uid, "ketofan");
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid)
                .update("groups", java.util.Arrays.asList(map("group_id", "g1", "group_request_status", "success")));
        // Here the preference and App profile are set by hand, after the groups entry is written,
        // so the loaded profile already lists g1.
        new CommunityPreferences(context).setkeyvalue("user", "available");
        ((App) context).setUserProfile(db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).get().getResult()
                .toObject(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel.class));
        member("u2", "bob");
        // The member is a moderator, and u2 is admin and creator; member entries carry the full
        // set of member fields.
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", false, "group_created_user_id", "u2",
                "memberCount", 2, "Members", java.util.Arrays.asList(map("member_user_id", "u2", "member_role", "admin", "member_userName", "bob"),
                        map("approved_by", "u2", "member_DOB", "", "member_about", "", "member_groupId", "", "member_join_datetime", new Timestamp(new Date()),
                                "member_role", "moderator", "member_userName", "ketofan", "member_userProfile_icon_url", "", "member_user_id", uid))));
        GroupModel group = db.document("CommunityData/CommunityData/Group/g1").get().getResult().toObject(GroupModel.class);
        CommunityGroupInfoActivity activity = start(CommunityGroupInfoActivity.class, new Intent().putExtra("FromGroup", "groupModel").putExtra("groupModel", group));
        // The member already belongs to the group, so the button leaves after confirmation; only
        // the admin's entry is expected to remain.
        activity.findViewById(R.id.join_leave_group).performClick();
        confirm();
        List<?> members = list("Group/g1", "Members");
        assertEquals(1, members.size());
        assertEquals("u2", ((Map<?, ?>) members.get(0)).get("member_user_id"));
    }

    @Test
    public void deletingACommentKeepsOneWrittenSinceTheScreenOpened() {
        joined("ketofan");
        member("u2", "bob");
        post("p1", "u2");
        Timestamp now = new Timestamp(new Date());
        // The only comment is c1, written by the signed-in member.
        db.document("CommunityData/CommunityData/Post/p1").update("Subcomment", java.util.Arrays.asList(
                map("sc_id", "c1", "sc_sender_uid", uid, "sc_sender_username", "ketofan", "sc_text", "Well done", "sc_creation_datetime", now, "sc_edit_datetime", now)));
        PostModel model = db.document("CommunityData/CommunityData/Post/p1").get().getResult().toObject(PostModel.class);
        // The screen opens with a model that knows only c1.
        CommentPostActivity activity = start(CommentPostActivity.class, new Intent().putExtra("PostModel", model));
        // c2 is added to the stored array after the screen has loaded.
        db.document("CommunityData/CommunityData/Post/p1").update("Subcomment", com.google.firebase.firestore.FieldValue.arrayUnion(
                map("sc_id", "c2", "sc_sender_uid", "u2", "sc_sender_username", "bob", "sc_text", "Thanks", "sc_creation_datetime", now, "sc_edit_datetime", now)));
        // Row 0 is c1; its menu offers Delete.
        row(activity, R.id.rv_comment, 0).findViewById(R.id.more_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_Delete).performClick();
        idle();
        List<?> comments = list("Post/p1", "Subcomment");
        // c2 surviving shows the delete removed c1 from the stored array rather than writing back
        // the one-entry list the screen loaded.
        assertEquals(1, comments.size());
        assertEquals("c2", ((Map<?, ?>) comments.get(0)).get("sc_id"));
    }

    @Test
    public void profileOfAMemberWithoutPostsHidesTheProgressBar() {
        joined("ketofan");
        member("u2", "bob");
        start(CommunityProfileInfoActivity.class, new Intent().putExtra("FromProfile", "UserProfile").putExtra("UserId", "u2"));
        // u2 has no posts; the latest dialog, which the test name calls a progress bar, is
        // expected to be dismissed anyway.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aModeratorLeavingKeepsTheGroup() {
        joined("ketofan");
        member("u2", "bob");
        Timestamp joinedAt = new Timestamp(new Date());
        // The member's groups entry and the member entry below share the same join time.
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).update("groups",
                java.util.Arrays.asList(map("group_id", "g1", "group_join_datetime", joinedAt, "group_request_status", "success")));
        // Both member entries carry the full field set, differing only in role, name and id.
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", false, "group_created_user_id", "u2", "memberCount", 2,
                "Members", java.util.Arrays.asList(
                        map("approved_by", "u2", "member_DOB", "", "member_about", "", "member_groupId", "", "member_join_datetime", joinedAt,
                                "member_role", "admin", "member_userName", "bob", "member_userProfile_icon_url", "", "member_user_id", "u2"),
                        map("approved_by", "u2", "member_DOB", "", "member_about", "", "member_groupId", "", "member_join_datetime", joinedAt,
                                "member_role", "moderator", "member_userName", "ketofan", "member_userProfile_icon_url", "", "member_user_id", uid))));
        // The my_group string opens the list of groups the member belongs to, where g1 is row 0.
        GroupSeeMoreActivity activity = start(GroupSeeMoreActivity.class, new Intent().putExtra("From", context.getString(R.string.my_group)));
        row(activity, R.id.rv_group_list, 0).findViewById(R.id.leave_three_text).performClick();
        confirm();
        // After a moderator leaves, the group document still exists, with one member left.
        assertEquals("Keto starters", doc("Group/g1").get("group_name"));
        assertEquals(1, list("Group/g1", "Members").size());
    }

    @Test
    public void followersSearchSkipsAFollowerWithoutAName() throws InterruptedException {
        joined("ketofan");
        // u3 is stored with a null name to check that filtering does not fail on it.
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).update("followers", java.util.Arrays.asList(
                map("followers_userid", "u2", "followers_userName", "bob"), map("followers_userid", "u3", "followers_userName", null)));
        ((App) context).setUserProfile(db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).get().getResult()
                .toObject(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel.class));
        GroupSeeMoreActivity activity = start(GroupSeeMoreActivity.class, new Intent()
                .putExtra("ProfileFragment", context.getString(R.string.followers)).putExtra("userInfoModel", ((App) context).getUserProfile()));
        // Both followers are listed before searching, including the one without a name.
        assertEquals(2, count(activity, R.id.rv_group_list));
        ((androidx.appcompat.widget.SearchView) activity.findViewById(R.id.searchView)).setQuery("bo", false);
        // Sleeps real time as well as idling the looper, for filtering that completes off the main
        // looper. Gives up after 50 rounds, and the assert below then reports the count.
        for (int i = 0; i < 50 && count(activity, R.id.rv_group_list) != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, count(activity, R.id.rv_group_list));
    }

    @Test
    public void deletingABeforeAfterPostWhoseImageIsGoneHidesTheProgressBar() {
        member(uid, "ketofan");
        post("p1", uid);
        // Turns p1 into a before-and-after post whose image paths point at files that were never
        // uploaded.
        db.document("CommunityData/CommunityData/Post/p1").update(map("post_type", "beforeafter",
                "post_before_image_url", "gs://local/images/before1", "post_after_image_url", "gs://local/images/after1"));
        AppCompatActivity host = community();
        // Row 0 of the home feed is the member's own post, so its menu offers Delete.
        row(host, R.id.rv_post, 0).findViewById(R.id.post_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_Delete).performClick();
        idle();
        confirm();
        // Although the images cannot be found, the latest dialog is expected to be dismissed once
        // the delete is confirmed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sharingAPostToOtherAppsWithoutACapturedCardSharesNothing() {
        joined("ketofan");
        member("u2", "bob");
        post("p1", "u2");
        CommunityProfileInfoActivity activity = start(CommunityProfileInfoActivity.class,
                new Intent().putExtra("FromProfile", "UserProfile").putExtra("UserId", "u2"));
        // Opens the share dialog of u2's post; choosing other apps is expected to start no
        // activity.
        row(activity, R.id.rv_profile_post, 0).findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_others).performClick();
        idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeFeedWithOnlyAnotherGroupsPostHidesTheProgressBar() {
        member(uid, "ketofan");
        member("u2", "bob");
        post("p1", "u2");
        // p1 now belongs to g1, a group the member is not in, so the feed has no post to show.
        db.document("CommunityData/CommunityData/Post/p1").update("group_id", "g1");
        community();
        // With nothing to show, the latest dialog is still expected to be dismissed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileTabKeepsTheOldestPostWhenANewOneIsWritten() {
        member(uid, "ketofan");
        // p0 through p9 are back-dated by i + 2 minutes: p0 is 2 minutes old and p9, the oldest,
        // is 11 minutes old.
        for (int i = 0; i < 10; i++) {
            post("p" + i, uid);
            db.document("CommunityData/CommunityData/Post/p" + i).update("post_creation_date", new Timestamp(new Date(System.currentTimeMillis() - (i + 2) * 60000L)));
        }
        AppCompatActivity host = community();
        com.google.android.material.tabs.TabLayout tabs = host.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(2));
        idle();
        // All ten appear on the profile tab before the new post is written.
        assertEquals(10, count(host, R.id.rv_user_post));
        // p10 is written at the current time while the tab is open; the list is expected to grow
        // to 11, keeping p9.
        post("p10", uid);
        idle();
        assertEquals(11, count(host, R.id.rv_user_post));
    }

    @Test
    public void anAdminLeavingAGroupKeepsTheRequestsToTheirOtherGroup() {
        member(uid, "ketofan");
        member("u2", "bob");
        db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).update("groups",
                java.util.Arrays.asList(map("group_id", "g1", "group_join_datetime", new Timestamp(new Date()), "group_request_status", "success")));
        // A private group with the signed-in member as admin and creator and u2 as a plain member.
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", true, "group_created_user_id", uid, "memberCount", 2,
                "Members", java.util.Arrays.asList(map("member_user_id", uid, "member_role", "admin"), map("member_user_id", "u2", "member_role", "member"))));
        // A pending request for a different group g2, which leaving g1 must not touch.
        put("CommunityUserInfo/" + uid + "/Notification/n2", map("notification_id", "n2", "notification_type", "request", "group_id", "g2"));
        AppCompatActivity host = community();
        com.google.android.material.tabs.TabLayout tabs = host.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(1));
        idle();
        // rv_my_group lists groups the member belongs to; row 0 is g1.
        row(host, R.id.rv_my_group, 0).findViewById(R.id.leave_three_text).performClick();
        confirm();
        // When the admin leaves, u2 becomes the group's creator, and the g2 request keeps its
        // group_id.
        assertEquals("u2", doc("Group/g1").get("group_created_user_id"));
        assertEquals("g2", doc("CommunityUserInfo/" + uid + "/Notification/n2").get("group_id"));
    }

    @Test
    public void groupPostWithoutALikeListTakesALike() {
        joined("ketofan");
        member("u2", "bob");
        // A group document without a Members field.
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", false, "group_created_user_id", "u2", "memberCount", 1));
        post("p1", "u2");
        // update takes alternating field and value pairs: the post moves into g1 and loses its
        // like list.
        db.document("CommunityData/CommunityData/Post/p1").update("group_id", "g1", "like_counter", null);
        GroupModel group = db.document("CommunityData/CommunityData/Group/g1").get().getResult().toObject(GroupModel.class);
        CommunityGroupInfoActivity activity = start(CommunityGroupInfoActivity.class, new Intent().putExtra("FromGroup", "groupModel").putExtra("groupModel", group));
        row(activity, R.id.rv_group_post, 0).findViewById(R.id.iv_likedislike).performClick();
        idle();
        // Liking from the group's post list must leave exactly [uid] as the stored likes.
        assertEquals(java.util.Arrays.asList(uid), list("Post/p1", "like_counter"));
    }

    @Test
    public void closingTheMenuOfAnotherMembersGroupPostLeavesItOpenable() {
        joined("ketofan");
        member("u2", "bob");
        put("Group/g1", map("group_id", "g1", "group_name", "Keto starters", "group_isPrivate", false, "group_created_user_id", "u2", "memberCount", 1));
        post("p1", "u2");
        db.document("CommunityData/CommunityData/Post/p1").update("group_id", "g1");
        GroupModel group = db.document("CommunityData/CommunityData/Group/g1").get().getResult().toObject(GroupModel.class);
        // The post is by u2, so its menu is the one offered for another member's post.
        View more = row(start(CommunityGroupInfoActivity.class, new Intent().putExtra("FromGroup", "groupModel").putExtra("groupModel", group)), R.id.rv_group_post, 0).findViewById(R.id.post_more);
        more.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_Close).performClick();
        // After Close dismisses the menu, the menu icon must still be clickable so it can be
        // opened again.
        assertTrue(more.isClickable());
    }
}
