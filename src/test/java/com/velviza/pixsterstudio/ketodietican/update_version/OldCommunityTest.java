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
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommentPostActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.FavoritesActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.Post_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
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

    private final Context context = ApplicationProvider.getApplicationContext();
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private String uid;

    private static void idle() {
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, Object> doc(String path) {
        Map<String, Object> data = db.document("CommunityData/CommunityData/" + path).get().getResult().getData();
        return data == null ? new HashMap<>() : data;
    }

    private void put(String path, Map<String, Object> data) {
        db.document("CommunityData/CommunityData/" + path).set(data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void member(String id, String name) {
        put("CommunityUserInfo/" + id, map("user_name", name, "user_about", "", "user_profile_image_url", ""));
    }

    private PostModel post(String id, String owner) {
        Timestamp now = new Timestamp(new Date());
        put("Post/" + id, map("post_id", id, "post_userId", owner, "post_userName", "bob", "post_text", "text " + id,
                "post_type", "text", "group_id", "", "post_creation_date", now, "lastInterActionDate", now, "enagagementScore", 0));
        PostModel model = db.document("CommunityData/CommunityData/Post/" + id).get().getResult().toObject(PostModel.class);
        return model;
    }

    @Before
    public void setUp() {
        db.clearPersistence();
        FirebaseAuth.getInstance().signInAnonymously();
        uid = FirebaseAuth.getInstance().getUid();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        idle();
    }

    /** Signs the member in to the community as CommunityFragment does: profile read into App, pref user=available. */
    private void joined(String name) {
        member(uid, name);
        ((App) context).setUserProfile(db.document("CommunityData/CommunityData/CommunityUserInfo/" + uid).get().getResult()
                .toObject(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel.class));
        new CommunityPreferences(context).setkeyvalue("user", "available");
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void communityHostLoadsTheProfileShowsHomeAndOpensFavourites() {
        member(uid, "ketofan");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
        idle();
        assertEquals("available", new CommunityPreferences(context).getkeyvalue("user"));
        assertEquals("ketofan", ((App) context).getUserProfile().getUser_name());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                instanceof com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.HomeFragment);
        host.findViewById(R.id.star).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileSetupSavesNameAndBio() {
        ProfileSetupActivity activity = start(ProfileSetupActivity.class, new Intent().putExtra("setupProfile", "setupProfile"));
        for (String text : new String[]{"ketofan", "Low carb since May"}) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editText_Profile)).setText(text);
            dialog.findViewById(R.id.button_Next).performClick();
            idle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.button_Next).performClick();
        idle();
        assertEquals("ketofan", doc("CommunityUserInfo/" + uid).get("user_name"));
        assertEquals("Low carb since May", doc("CommunityUserInfo/" + uid).get("user_about"));
        assertEquals("available", new CommunityPreferences(activity).getkeyvalue("user"));
    }

    @Test
    public void postActivityCreatesAFeedPost() {
        joined("ketofan");
        Post_Activity activity = start(Post_Activity.class, new Intent().putExtra("post", new PostModel())
                .putExtra("group", new GroupModel()).putExtra("flag", "NewPost"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.post_text)).setText("First week done");
        dialog.findViewById(R.id.post).performClick();
        idle();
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
        PostModel model = post("p1", "u2");
        CommentPostActivity activity = start(CommentPostActivity.class, new Intent().putExtra("PostModel", model));
        ((EditText) activity.findViewById(R.id.comment_edit_text)).setText("Well done");
        activity.findViewById(R.id.comment_send).performClick();
        idle();
        List<?> comments = (List<?>) doc("Post/p1").get("Subcomment");
        assertEquals(1, comments.size());
        assertEquals("Well done", ((Map<?, ?>) comments.get(0)).get("sc_text"));
        assertEquals(1, db.collection("CommunityData/CommunityData/CommunityUserInfo/u2/Notification").get().getResult().size());
    }
}
