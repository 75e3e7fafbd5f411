/*
 * Shows one community member's profile: a header with picture or initial, name, bio and follower,
 * following and group counts, above a live, paged list of that member's posts read from Firestore.
 * onCreate sets up the views, reads from the intent which user (and optionally which group) to
 * show, and then GetUserData loads the profile and starts either the top-level post feed or the
 * group post feed. Each feed, its scroll-triggered pages and its short-list follow-up pages share
 * postModelArrayList, the lastVisible cursor, firstPostModel and isLastItemReached. Every snapshot
 * listener is kept in registrations and removed in onDestroy.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.PostAtProfileInfoAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.SubCommentPostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunityProfileInfoActivity extends AppCompatActivity {
    /**
     * Set true in onResume and false in onPause, so it is true only while the screen is in the
     * foreground.
     */
    boolean activity = false;
    /**
     * Community preferences. The post listeners read its "user" key, and only the value
     * "available" turns on the extra step that hides posts the current user has reported.
     */
    private CommunityPreferences Pref;
    /**
     * Both start empty. DataFromPreviousActivity fills them from the intent. A non-empty UserId is
     * needed before anything is fetched, and a non-empty GroupId switches GetUserData from the
     * top-level feed to the group feed.
     */
    private String UserId = "", GroupId = "";
    private String TAG = "ProfileInfo";
    private ImageView more, profile_image_background, profile_image_foreground, back;
    private View view_background;
    private TextView text_image, profile_user_name, profile_followers, profile_following, profile_groups, profile_bio;
    private RecyclerView rv_profile_post;
    /**
     * The rows the adapter shows. It is created in findView and handed to the adapter in
     * setUserPost. After that, every listener, ReportPost and removePost change this same list and
     * then send the matching adapter notification, so list and notifications must stay in step.
     */
    private ArrayList<PostModel> postModelArrayList;
    private PostAtProfileInfoAdapter postAtProfileInfoAdapter;
    private Date date;
    private FirebaseAuth mAuth;
    private FirebaseFirestore db;
    private FirebaseUser mUser;
    private CustomSharedPreference preference;
    private ConstraintLayout constraint_no_post;
    private NotificationModel notificationModel;
    private FollowingModel followingModel;
    private FollowersModel followersModel;
    private MembersModel membersModel;
    /**
     * postModel is scratch space that each listener overwrites for every document change, and the
     * intent cases also use it. firstPostModel holds the first post that the current snapshot
     * appended, so the code after the change loop can find where the new rows start. It is reset
     * to null once that notification is sent.
     */
    private PostModel postModel, userPostModel, firstPostModel;
    private UserInfoModel userInfoModel;
    private SubCommentPostModel subCommentPostModel;
    private App app;
    /**
     * Cursor for startAfter in every follow-up page query. Each listener of either feed sets it to
     * the last document of its latest non-empty snapshot, so whichever snapshot arrived most
     * recently decides where the next page begins.
     */
    private DocumentSnapshot lastVisible;
    /**
     * Set once a snapshot returns fewer than limit documents. From then on the scroll listener
     * asks for no further pages. Nothing in this class sets it back to false.
     */
    private boolean isLastItemReached = false;
    /**
     * Page size for every post query. A snapshot with fewer documents than this marks the end of
     * that feed. For example, with 10, a page that returns 7 documents sets isLastItemReached.
     */
    private int limit = 10;
    private NestedScrollView ns_profile;
    /**
     * Checked before each scroll-triggered page request. It starts true, and no method in this
     * class assigns it afterwards.
     */
    boolean scroll_active = true;
    /**
     * Kept in a field so that onDestroy can unregister the same callback instance that
     * NetWorkConnectionCheck requested.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Every Firestore snapshot listener this screen opens, including the first page, each scroll
     * page and each follow-up page of both feeds. onDestroy removes them all so that no snapshot
     * reaches the views after the activity is gone.
     */
    private final List<ListenerRegistration> registrations = new ArrayList<>();


    /**
     * The setup order matters. findView must run before DataFromPreviousActivity, because that
     * method changes the visibility of the more button. initialization must run before
     * GetUserData, because the fetch uses db. The user id must be read from the intent before the
     * fetch is gated on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setStatusBarColor(getWindow(), getApplicationContext());
        preference = new CustomSharedPreference(this);
        // The saved language key is applied before setContentView. Any locale it sets is therefore
        // already in place when the layout and its strings are inflated.
        String language = preference.getLanguagekeyvalue("language");
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(language, this);
        setContentView(R.layout.activity_community_profile_info);
        // The progress bar stays up until a feed snapshot or a failed profile read hides it.
        Utils.show_progressbar(getApplicationContext());
        NetWorkConnectionCheck();
        findView();
        initialization();
        DataFromPreviousActivity();
        ClickEvent();

        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_UserProfile_view", "", "");
        // When no case in DataFromPreviousActivity supplied an id, no profile or post query is
        // ever made, and the screen shows only the inflated layout.
        if (UserId != null && !UserId.isEmpty() && !UserId.equals("")) {
            GetUserData();
        }

    }

    /**
     * Requests a network that has internet access over Wi-Fi or cellular, and hides the
     * no-internet notice when one becomes available. The callback is registered only on API 23 and
     * above. It is unregistered in onDestroy.
     */
    private void NetWorkConnectionCheck() {
        //Network Connection check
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
                // Only passes the event on. Losing a network does not show the no-internet notice
                // here; the click handlers and GetUserData show it when they find no connection.
                super.onLost(network);
            }

            @Override

            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);

            }
        };
        // Context.getSystemService(Class) exists from API 23. The request and the matching
        // unregister in onDestroy are both guarded by the same version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    /**
     * Works out whose profile to show from the "FromProfile" extra. Each case reads the user id
     * from its own extra type: a plain string, a post, a notification sender, a sub-comment
     * sender, a group member, a follower or a followed user. Only the two group-related cases also
     * read a group id and show the more menu. An unknown or missing "FromProfile" value leaves
     * UserId empty, so nothing is loaded.
     */
    private void DataFromPreviousActivity() {
        // Switching on a null String throws a NullPointerException, so the extra is checked first.
        // A value that matches no case falls through and leaves UserId as it was.
        if (getIntent().getStringExtra("FromProfile") != null) {
            String data = getIntent().getStringExtra("FromProfile");
            // Example: FromProfile "membersModel" with a membersModel extra and a "group_id" extra
            // sets UserId to the member's id and GroupId to that group. It also shows the more
            // menu, and GetUserData later picks the group feed.
            switch (data) {
                case "UserProfile":
                    if (getIntent().getStringExtra("UserId") != null) {
                        UserId = getIntent().getStringExtra("UserId");
                    }
                    more.setVisibility(View.GONE);
                    break;
                case "GroupProfile":
                    // A fresh model is created first so postModel is not null when the extra is
                    // missing. An id is taken from it only when the extra carries a non-empty
                    // post_userId.
                    postModel = new PostModel();
                    if (getIntent().getParcelableExtra("PostModel") != null) {
                        postModel = getIntent().getParcelableExtra("PostModel");
                        if (postModel.getPost_userId() != null && !postModel.getPost_userId().isEmpty()) {
                            UserId = postModel.getPost_userId();
                        }
                    }
                    // This case reads the group from the "GroupId" key, while the membersModel
                    // case reads "group_id". Callers must use the key that matches the FromProfile
                    // value they send.
                    if (getIntent().getStringExtra("GroupId") != null) {
                        GroupId = getIntent().getStringExtra("GroupId");
                    }
                    // The more menu appears only in the two cases that carry a group id. From a
                    // group context it lets the user open the same person's full top-level
                    // profile.
                    more.setVisibility(View.VISIBLE);
                    break;
                case "PostModel":
                    postModel = new PostModel();
                    if (getIntent().getParcelableExtra("PostModel") != null) {
                        postModel = getIntent().getParcelableExtra("PostModel");
                        if (postModel.getPost_userId() != null && !postModel.getPost_userId().isEmpty()) {
                            UserId = postModel.getPost_userId();
                        }
                    }
                    more.setVisibility(View.GONE);
                    break;
                case "notificationModel":
                    notificationModel = new NotificationModel();
                    if (getIntent().getParcelableExtra("NotificationModel") != null) {
                        notificationModel = getIntent().getParcelableExtra("NotificationModel");
                        if (notificationModel.getSender_id() != null && !notificationModel.getSender_id().isEmpty()) {
                            UserId = notificationModel.getSender_id();
                        }
                    }
                    more.setVisibility(View.GONE);
                    break;
                case "SubCommentPostModel":
                    subCommentPostModel = new SubCommentPostModel();
                    if (getIntent().getParcelableExtra("SubCommentPostModel") != null) {
                        subCommentPostModel = getIntent().getParcelableExtra("SubCommentPostModel");
                        if (subCommentPostModel.getSc_sender_uid() != null && !subCommentPostModel.getSc_sender_uid().isEmpty()) {
                            UserId = subCommentPostModel.getSc_sender_uid();
                        }
                    }
                    more.setVisibility(View.GONE);
                    break;
                case "membersModel":
                    membersModel = new MembersModel();
                    if (getIntent().getParcelableExtra("membersModel") != null) {
                        membersModel = getIntent().getParcelableExtra("membersModel");
                        if (membersModel.getMember_user_id() != null && !membersModel.getMember_user_id().isEmpty()) {
                            UserId = membersModel.getMember_user_id();
                        }
                    }
                    if (getIntent().getStringExtra("group_id") != null) {
                        GroupId = getIntent().getStringExtra("group_id");
                    }
                    more.setVisibility(View.VISIBLE);
                    break;
                case "followersModel":
                    followersModel = new FollowersModel();
                    if (getIntent().getParcelableExtra("followersModel") != null) {
                        followersModel = getIntent().getParcelableExtra("followersModel");
                        if (followersModel.getFollowers_userid() != null && !followersModel.getFollowers_userid().isEmpty()) {
                            UserId = followersModel.getFollowers_userid();
                        }
                    }
                    more.setVisibility(View.GONE);
                    break;
                case "followingModel":
                    followingModel = new FollowingModel();
                    if (getIntent().getParcelableExtra("followingModel") != null) {
                        followingModel = getIntent().getParcelableExtra("followingModel");
                        if (followingModel.getFollowing_userid() != null && !followingModel.getFollowing_userid().isEmpty()) {
                            UserId = followingModel.getFollowing_userid();
                        }
                    }
                    more.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Wires the header taps. Each count label opens GroupSeeMoreActivity in a mode named by the
     * same string resource that forms the label's suffix, and passes the loaded profile. The more
     * button offers a menu. Taps that need the network show the no-internet notice when offline.
     */
    private void ClickEvent() {
        profile_followers.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {
                // The label is built by setProfileInfo as count, space and suffix. Comparing it
                // with "0 " plus the same suffix skips opening an empty list when the count is
                // zero.
                if (!profile_followers.getText().toString().equals("0 " + getResources().getString(R.string.followers)) && profile_followers.getText().toString() != null) {

                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_UserProfile_Followers_tap", "", "");

                    Intent intent = new Intent(this, GroupSeeMoreActivity.class);
                    // The mode string is the localized resource text, so the receiving screen must
                    // compare against the same resource and not a fixed word.
                    intent.putExtra("FromProfile", getResources().getString(R.string.followers));
                    intent.putExtra("userInfoModel", userInfoModel);
                    startActivity(intent);
                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }
        });
        profile_following.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {

                if (!profile_following.getText().toString().equals("0 " + getResources().getString(R.string.following)) && profile_following.getText().toString() != null) {

                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_UserProfile_Following_tap", "", "");

                    Intent intent = new Intent(this, GroupSeeMoreActivity.class);
                    intent.putExtra("FromProfile", getResources().getString(R.string.following));
                    intent.putExtra("userInfoModel", userInfoModel);
                    startActivity(intent);
                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }
        });
        profile_groups.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {
                if (!profile_groups.getText().toString().equals("0 " + getResources().getString(R.string.group)) && profile_groups.getText().toString() != null) {

                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_UserProfile_Groups_tap", "", "");

                    Intent intent = new Intent(this, GroupSeeMoreActivity.class);
                    intent.putExtra("FromProfile", getResources().getString(R.string.group));
                    intent.putExtra("userInfoModel", userInfoModel);
                    startActivity(intent);
                }
            } else {
                Utils.NoInternetConnectionShow(this);
            }
        });
        // The back tap is logged to analytics before the normal back handling runs.
        back.setOnClickListener(view -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_UserProfile_back", "", "");
            onBackPressed();
        });
        // The popup has one item the code handles. Any other item id returns false, so the menu
        // does not treat it as consumed.
        more.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {
                PopupMenu popup_menu = new PopupMenu(this, view);
                popup_menu.inflate(R.menu.profile_menu);
                popup_menu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.view_user_profile) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_Group_Post_UserProfile_tap", "", "");
                        // Opens a new instance of this screen in "UserProfile" mode for the same
                        // id. That instance has no GroupId, so it shows the user's top-level posts
                        // and hides the more button.
                        Intent intent = new Intent(this, CommunityProfileInfoActivity.class);
                        intent.putExtra("FromProfile", "UserProfile");
                        intent.putExtra("UserId", UserId);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                });
                popup_menu.show();
            } else {
                Utils.NoInternetConnectionShow(this);
            }
        });
    }

    /**
     * Loads the first page of this user's top-level posts, newest first, with a live listener, and
     * then drives paging. Each snapshot folds its document changes into postModelArrayList and
     * notifies the adapter. It toggles the empty state, and may start a follow-up page when four
     * or fewer rows exist. It also installs the scroll listener that requests further pages when
     * the bottom is reached.
     */
    private void GetUserPost(UserInfoModel userInfoModel) {
        try {
            // The query matches on post_userId and orders by post_creation_date. Firestore
            // normally needs a composite index for an equality filter combined with an order on
            // another field. Without one the listener only receives an error, which is ignored.
            registrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").whereEqualTo("post_userId", UserId)
                    .orderBy("post_creation_date", Query.Direction.DESCENDING)
                    .limit(limit).addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException error) {
                            userPostModel = new PostModel();
                            if (error != null) {
                                return;
                            }
                            // The cursor moves on every non-empty snapshot, including live updates
                            // to this first page, so it can jump back to this page's last document
                            // after later pages have loaded.
                            if (snapshots != null && snapshots.getDocuments() != null) {
                                boolean first = false;
                                if (!snapshots.getDocuments().isEmpty()) {
                                    lastVisible = snapshots.getDocuments().get(snapshots.getDocuments().size() - 1);
                                }
                                for (DocumentChange change : snapshots.getDocumentChanges()) {
                                    switch (change.getType()) {
                                        // ADDED: the row picture is always replaced with the
                                        // profile's current picture when one exists. A post is
                                        // appended only if the list does not already hold it.
                                        // contains relies on PostModel.equals.
                                        case ADDED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                            }
                                            if (!postModelArrayList.contains(postModel)) {
                                                // For a registered user ("available"), posts whose
                                                // id is in the app-wide reported list are also
                                                // skipped. Other users see every top-level post.
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    // Only posts with an empty group_id belong in this
                                                    // feed. Group posts returned by the query are
                                                    // dropped. A full page of 10 documents can therefore
                                                    // add fewer than 10 rows.
                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null)) {
                                                        // first is local to this snapshot, so firstPostModel
                                                        // records only the first row this snapshot appends.
                                                        // That row is where the insert notification starts.
                                                        if (first == false) {
                                                            firstPostModel = postModel;
                                                            first = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                } else {
                                                    //  unRegisterUser
                                                    if (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null) {
                                                        if (first == false) {
                                                            firstPostModel = postModel;
                                                            first = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                            }
                                            break;
                                        // MODIFIED: the matching row is replaced in place and
                                        // rebound. The app-wide post cache is also updated. If the
                                        // cache already lists the id, every cached copy is
                                        // replaced; otherwise the id and the model are appended,
                                        // so the cache also learns about posts that were only
                                        // modified.
                                        case MODIFIED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                            }
                                            // The row update applies only to top-level posts. The
                                            // cache update below runs for every modified post when
                                            // the app's id list exists.
                                            if (postModel != null) {
                                                if (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null) {
                                                    for (int j = 0; j < postModelArrayList.size(); j++) {
                                                        if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                                                            postModelArrayList.set(j, postModel);
                                                            postAtProfileInfoAdapter.notifyItemChanged(j);
                                                        }
                                                    }
                                                }
                                            }
                                            if (app.getPostIdArrayList() != null) {
                                                if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                    for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                                        if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                            app.getPostModelArrayList().set(i, postModel);
                                                        }
                                                    }
                                                } else {
                                                    app.getPostIdArrayList().add(postModel.getPost_id());
                                                    app.getPostModelArrayList().add(postModel);
                                                }
                                            }
                                            break;
                                        // REMOVED: the first row with the same post_id is taken
                                        // out. notifyItemRemoved drops it, and
                                        // notifyItemRangeChanged rebinds the rows that moved up.
                                        // The inner break stops after one match.
                                        case REMOVED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    postModelArrayList.remove(i);
                                                    postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                    postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                    break;
                                                }
                                            }
                                            break;
                                    }
                                }
                                // The insert notification and the empty-state toggle run only when
                                // the first change in this snapshot is ADDED. Snapshots that only
                                // modify or remove posts therefore leave the visibility state
                                // alone. A first page with fewer than limit
                                // documents marks the end of the feed, so scrolling stops asking
                                // for more.
                                if (!snapshots.getDocuments().isEmpty() && postModelArrayList.size() != 0 && snapshots.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                    if (snapshots.getDocuments().size() < limit) {
                                        isLastItemReached = true;
                                    }
                                    // Finds where this snapshot's rows begin. New rows were
                                    // appended, so the loop's last match is the first new row.
                                    // Example: the list held 10 rows and the snapshot appended 3.
                                    // firstPostModel sits at index 10, and the adapter is told
                                    // that 3 rows were inserted at 10. On an empty list the start
                                    // is 0.
                                    if (firstPostModel != null) {
                                        int positionStart = 0;
                                        for (int i = 0; i < postModelArrayList.size(); i++) {
                                            if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                positionStart = i;
                                            }
                                        }
                                        if (positionStart >= 0) {
                                            postAtProfileInfoAdapter.notifyItemRangeInserted(positionStart, postModelArrayList.size() - positionStart);
                                        }
                                        firstPostModel = null;
                                    }
                                    // The empty-state view and the list swap visibility from the
                                    // adapter's count. This runs only on the branch above, not for
                                    // snapshots whose first change is a modification or removal.
                                    if (postAtProfileInfoAdapter.getItemCount() > 0) {
                                        rv_profile_post.setVisibility(View.VISIBLE);
                                        constraint_no_post.setVisibility(View.GONE);
                                    } else {
                                        rv_profile_post.setVisibility(View.GONE);
                                        constraint_no_post.setVisibility(View.VISIBLE);
                                    }
                                    Utils.hide_progressbar();
                                }
                                // With four or fewer rows the content may be too short to scroll
                                // to the bottom, and the scroll listener fires only there. So the
                                // next page is requested right away. This check runs on every
                                // snapshot, including later live updates.
                                if (postModelArrayList.size() <= 4) {
                                    NestedNotScrollable();
                                }
                                // Runs on every snapshot, whatever its change types, so the
                                // content view is revealed even for an empty feed.
                                Utils.hide_progressbar();
                                ns_profile.setVisibility(View.VISIBLE);

                                //LoadMoreData
                                try {
                                    // Installed again on each snapshot. setOnScrollChangeListener
                                    // replaces the previous listener, so only one scroll handler
                                    // is active at a time.
                                    ns_profile.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                        @Override
                                        public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                            // Fires only when the scroll offset exactly equals
                                            // content height minus viewport height. Example:
                                            // content 3000 px and viewport 1800 px trigger at
                                            // scrollY 1200. Each time the bottom is hit exactly,
                                            // another page query is made.
                                            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                                if (isLastItemReached == false) {
                                                    try {
                                                        if (scroll_active) {
                                                            Query nextQuery = null;
                                                            // The same filters and order as the first page,
                                                            // resumed after the shared cursor. Its results
                                                            // append to the same list.
                                                            nextQuery = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                                                    .collection("Post").whereEqualTo("post_userId", UserId)
                                                                    .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                                                    .startAfter(lastVisible)
                                                                    .limit(limit);
                                                            // Each bottom-reach adds a new live listener that is
                                                            // removed only in onDestroy. Every page keeps getting ADDED,
                                                            // MODIFIED and REMOVED updates until the
                                                            // activity is destroyed.
                                                            registrations.add(nextQuery.addSnapshotListener((snapshots, error) -> {
                                                                if (error != null) {
                                                                    return;
                                                                }
                                                                if (snapshots != null && snapshots.getDocuments() != null) {
                                                                    boolean first = false;
                                                                    if (!snapshots.getDocuments().isEmpty()) {
                                                                        lastVisible = snapshots.getDocuments().get(snapshots.size() - 1);
                                                                    }
                                                                    for (DocumentChange change : snapshots.getDocumentChanges()) {
                                                                        switch (change.getType()) {
                                                                            case ADDED:
                                                                                postModel = change.getDocument().toObject(PostModel.class);
                                                                                if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                                                    postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                                                                }
                                                                                if (!postModelArrayList.contains(postModel)) {
                                                                                    if (Pref.getkeyvalue("user").equals("available")) {
                                                                                        if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null)) {
                                                                                            if (first == false) {
                                                                                                firstPostModel = postModel;
                                                                                                first = true;
                                                                                            }
                                                                                            postModelArrayList.add(postModel);
                                                                                        }
                                                                                    } else {
                                                                                        //  unRegisterUser
                                                                                        if (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null) {
                                                                                            if (first == false) {
                                                                                                firstPostModel = postModel;
                                                                                                first = true;
                                                                                            }
                                                                                            postModelArrayList.add(postModel);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case MODIFIED:
                                                                                postModel = change.getDocument().toObject(PostModel.class);
                                                                                if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                                                    postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                                                                }
                                                                                if (postModel != null) {
                                                                                    if (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null) {
                                                                                        for (int j = 0; j < postModelArrayList.size(); j++) {
                                                                                            if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                                                                                                postModelArrayList.set(j, postModel);
                                                                                                postAtProfileInfoAdapter.notifyItemChanged(j);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (app.getPostIdArrayList() != null) {
                                                                                    if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                                                        for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                                                                            if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                                app.getPostModelArrayList().set(i, postModel);
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        app.getPostIdArrayList().add(postModel.getPost_id());
                                                                                        app.getPostModelArrayList().add(postModel);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case REMOVED:
                                                                                postModel = change.getDocument().toObject(PostModel.class);
                                                                                for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                    if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                        postModelArrayList.remove(i);
                                                                                        postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                                                        postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                                                        break;
                                                                                    }
                                                                                }
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Later pages notify inserts only when their new
                                                                    // rows start after index 0. If the list was still
                                                                    // empty before this page, no insert notification is
                                                                    // sent here. This branch also leaves the empty-state
                                                                    // views and the progress bar untouched.
                                                                    if (!snapshots.getDocuments().isEmpty() && postModelArrayList.size() > 0 && snapshots.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                                                        if (firstPostModel != null) {
                                                                            int positionStart = 0;
                                                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                                                    positionStart = i;
                                                                                }
                                                                            }
                                                                            if (positionStart > 0) {
                                                                                postAtProfileInfoAdapter.notifyItemRangeInserted(positionStart, postModelArrayList.size() - positionStart);
                                                                            }
                                                                            firstPostModel = null;
                                                                        }
                                                                    }
                                                                    // Unlike the first page, this end-of-feed check runs
                                                                    // on every snapshot of the page, whatever change
                                                                    // types it holds.
                                                                    if (snapshots.size() < limit) {
                                                                        isLastItemReached = true;
                                                                    }
                                                                }
                                                            }));
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }

                    }));
        } catch (Exception e) {
        }
    }

    /**
     * Requests the next top-level page at once, so that a short list fills itself without
     * scrolling. It is skipped when the scroll view has fillViewport set. It resumes after
     * lastVisible, applies the same change handling as the other listeners, and can call itself
     * again, chaining pages until the list holds more than four rows or a page comes back empty.
     */
    private void NestedNotScrollable() {
        if (!ns_profile.isFillViewport()) {
            //LoadMore Data
            try {
                // Each call opens a new live listener. Any later snapshot of it that finds four or
                // fewer rows starts yet another page.
                registrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                        .collection("Post").whereEqualTo("post_userId", UserId)
                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit).addSnapshotListener((snapshots, error) -> {
                            if (error != null) {
                                return;
                            }
                            if (snapshots != null && snapshots.getDocuments() != null) {
                                boolean first = false;
                                if (!snapshots.getDocuments().isEmpty()) {
                                    lastVisible = snapshots.getDocuments().get(snapshots.getDocuments().size() - 1);
                                }
                                for (DocumentChange change : snapshots.getDocumentChanges()) {
                                    switch (change.getType()) {
                                        case ADDED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                            }
                                            if (!postModelArrayList.contains(postModel)) {
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null)) {
                                                        if (first == false) {
                                                            firstPostModel = postModel;
                                                            first = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                } else {
                                                    //  unRegisterUser
                                                    if (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null) {
                                                        if (first == false) {
                                                            firstPostModel = postModel;
                                                            first = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                            }
                                            break;
                                        case MODIFIED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                            }
                                            if (postModel != null) {
                                                if (postModel.getGroup_id().isEmpty() || postModel.getGroup_id() == null) {
                                                    for (int j = 0; j < postModelArrayList.size(); j++) {
                                                        if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                                                            postModelArrayList.set(j, postModel);
                                                            postAtProfileInfoAdapter.notifyItemChanged(j);
                                                        }
                                                    }
                                                }
                                            }
                                            if (app.getPostIdArrayList() != null) {
                                                if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                    for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                                        if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                            app.getPostModelArrayList().set(i, postModel);
                                                        }
                                                    }
                                                } else {
                                                    app.getPostIdArrayList().add(postModel.getPost_id());
                                                    app.getPostModelArrayList().add(postModel);
                                                }
                                            }
                                            break;
                                        case REMOVED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    postModelArrayList.remove(i);
                                                    postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                    postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                    break;
                                                }
                                            }
                                            break;
                                    }
                                }
                                // The chaining step sits inside the non-empty check, so an empty
                                // page ends the chain.
                                if (!snapshots.getDocuments().isEmpty()) {
                                    if (postModelArrayList.size() > 0 && snapshots.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                        if (firstPostModel != null) {
                                            int positionStart = 0;
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                    positionStart = i;
                                                }
                                            }
                                            if (positionStart >= 0) {
                                                postAtProfileInfoAdapter.notifyItemRangeInserted(positionStart, postModelArrayList.size() - positionStart);
                                            }
                                            firstPostModel = null;
                                        }
                                    }
                                    // Worked example: the first page yields 3 top-level rows out
                                    // of 10 documents, so this method runs. The next page adds 1
                                    // row, giving 4, so it runs again. A page adding 2 more gives
                                    // 6 and stops the chain.
                                    if (postModelArrayList.size() <= 4) {
                                        NestedNotScrollable();
                                    }
                                }
                                // Any page shorter than limit ends scroll paging as well, even
                                // while this chain is still running.
                                if (snapshots.size() < limit) {
                                    isLastItemReached = true;
                                }
                            }
                        }));
            } catch (Exception e) {
            }


        }
    }

    /**
     * The group counterpart of GetUserPost. It loads this user's posts in GroupId, newest first,
     * with the same cursor, first-row marker, empty-state, follow-up and scroll-paging steps. It
     * keeps only posts that have a group_id, and it shares the same list and cursor fields.
     */
    private void GetUserGroupPost(UserInfoModel userInfoModel) {
        // Two equality filters plus an order on post_creation_date. Firestore normally needs a
        // composite index for this shape, and any error is ignored.
        registrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").whereEqualTo("group_id", GroupId)
                .whereEqualTo("post_userId", UserId).orderBy("post_creation_date", Query.Direction.DESCENDING)
                .limit(limit).addSnapshotListener((snapshots, error) -> {
                    if (error != null) {
                        return;
                    }
                    if (snapshots != null && snapshots.getDocuments() != null) {
                        boolean first = false;
                        if (!snapshots.getDocuments().isEmpty()) {
                            lastVisible = snapshots.getDocuments().get(snapshots.getDocuments().size() - 1);
                        }
                        for (DocumentChange change : snapshots.getDocumentChanges()) {
                            switch (change.getType()) {
                                case ADDED:
                                    postModel = change.getDocument().toObject(PostModel.class);
                                    if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                        postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                    }
                                    if (!postModelArrayList.contains(postModel)) {
                                        if (Pref.getkeyvalue("user").equals("available")) {
                                            // This feed keeps the opposite set to the top-level
                                            // feed: only posts with a non-empty group_id. Reported
                                            // posts are skipped for registered users as before.
                                            if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && !postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                if (first == false) {
                                                    firstPostModel = postModel;
                                                    first = true;
                                                }
                                                postModelArrayList.add(postModel);
                                            }
                                        } else {
                                            //  unRegisterUser
                                            if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                if (first == false) {
                                                    firstPostModel = postModel;
                                                    first = true;
                                                }
                                                postModelArrayList.add(postModel);
                                            }
                                        }
                                    }
                                    break;
                                case MODIFIED:
                                    postModel = change.getDocument().toObject(PostModel.class);
                                    if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                        postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                    }
                                    // A modified post replaces its row whatever its group_id,
                                    // since the query already restricts group_id to GroupId.
                                    if (postModel != null) {
                                        for (int j = 0; j < postModelArrayList.size(); j++) {
                                            if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                                                postModelArrayList.set(j, postModel);
                                                postAtProfileInfoAdapter.notifyItemChanged(j);
                                            }
                                        }
                                    }
                                    if (app.getPostIdArrayList() != null) {
                                        if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                            for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                                if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    app.getPostModelArrayList().set(i, postModel);
                                                }
                                            }
                                        } else {
                                            app.getPostIdArrayList().add(postModel.getPost_id());
                                            app.getPostModelArrayList().add(postModel);
                                        }
                                    }
                                    break;
                                case REMOVED:
                                    postModel = change.getDocument().toObject(PostModel.class);
                                    for (int i = 0; i < postModelArrayList.size(); i++) {
                                        if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                            postModelArrayList.remove(i);
                                            postAtProfileInfoAdapter.notifyItemRemoved(i);
                                            postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                            break;
                                        }
                                    }
                                    break;
                            }
                        }
                        // The same start-of-insert search, notification and empty-state toggle as
                        // the top-level first page. They run only when this snapshot's first
                        // change is an addition.
                        if (!snapshots.getDocuments().isEmpty() && postModelArrayList.size() != 0 && snapshots.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                            if (snapshots.getDocuments().size() < limit) {
                                isLastItemReached = true;
                            }
                            if (firstPostModel != null) {
                                int positionStart = 0;
                                for (int i = 0; i < postModelArrayList.size(); i++) {
                                    if (postModelArrayList.get(i).equals(firstPostModel)) {
                                        positionStart = i;
                                    }
                                }
                                if (positionStart >= 0) {
                                    postAtProfileInfoAdapter.notifyItemRangeInserted(positionStart, postModelArrayList.size() - positionStart);
                                }
                                firstPostModel = null;
                            }
                            if (postAtProfileInfoAdapter.getItemCount() > 0) {
                                rv_profile_post.setVisibility(View.VISIBLE);
                                constraint_no_post.setVisibility(View.GONE);
                            } else {
                                rv_profile_post.setVisibility(View.GONE);
                                constraint_no_post.setVisibility(View.VISIBLE);
                            }
                            Utils.hide_progressbar();
                        }
                        // A short group list chains follow-up pages through
                        // NestedNotScrollableGroup, which uses the same two filters.
                        if (postModelArrayList.size() <= 4) {
                            NestedNotScrollableGroup();
                        }
                        Utils.hide_progressbar();
                        ns_profile.setVisibility(View.VISIBLE);
                        //LoadMoreData
                        try {
                            ns_profile.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                                    // The same exact-bottom test as the top-level feed. The page
                                    // query keeps both the group and user filters.
                                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                        if (isLastItemReached == false) {
                                            try {
                                                if (scroll_active) {
                                                    Query nextQuery = null;
                                                    nextQuery = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                                            .collection("Post").whereEqualTo("group_id", GroupId)
                                                            .whereEqualTo("post_userId", UserId).orderBy("post_creation_date", Query.Direction.DESCENDING)
                                                            .startAfter(lastVisible)
                                                            .limit(limit);
                                                    registrations.add(nextQuery.addSnapshotListener((snapshots, error) -> {
                                                        if (error != null) {
                                                            return;
                                                        }
                                                        if (snapshots != null && snapshots.getDocuments() != null) {
                                                            boolean first = false;
                                                            if (!snapshots.getDocuments().isEmpty()) {
                                                                lastVisible = snapshots.getDocuments().get(snapshots.size() - 1);
                                                            }
                                                            for (DocumentChange change : snapshots.getDocumentChanges()) {
                                                                switch (change.getType()) {
                                                                    case ADDED:
                                                                        postModel = change.getDocument().toObject(PostModel.class);
                                                                        if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                                            postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                                                        }
                                                                        if (!postModelArrayList.contains(postModel)) {
                                                                            if (Pref.getkeyvalue("user").equals("available")) {
                                                                                if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && !postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                                                    if (first == false) {
                                                                                        firstPostModel = postModel;
                                                                                        first = true;
                                                                                    }
                                                                                    postModelArrayList.add(postModel);
                                                                                }
                                                                            } else {
                                                                                //  unRegisterUser
                                                                                if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                                                    if (first == false) {
                                                                                        firstPostModel = postModel;
                                                                                        first = true;
                                                                                    }
                                                                                    postModelArrayList.add(postModel);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case MODIFIED:
                                                                        postModel = change.getDocument().toObject(PostModel.class);
                                                                        if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                                            postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                                                        }
                                                                        if (postModel != null) {
                                                                            for (int j = 0; j < postModelArrayList.size(); j++) {
                                                                                if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                                                                                    postModelArrayList.set(j, postModel);
                                                                                    postAtProfileInfoAdapter.notifyItemChanged(j);
                                                                                }
                                                                            }
                                                                        }
                                                                        if (app.getPostIdArrayList() != null) {
                                                                            if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                                                for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                                                                    if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                        app.getPostModelArrayList().set(i, postModel);
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                app.getPostIdArrayList().add(postModel.getPost_id());
                                                                                app.getPostModelArrayList().add(postModel);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case REMOVED:
                                                                        postModel = change.getDocument().toObject(PostModel.class);
                                                                        for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                            if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                postModelArrayList.remove(i);
                                                                                postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                                                postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                                                break;
                                                                            }
                                                                        }
                                                                        break;
                                                                }
                                                            }
                                                            if (!snapshots.getDocuments().isEmpty() && postModelArrayList.size() > 0 && snapshots.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                                                if (firstPostModel != null) {
                                                                    int positionStart = 0;
                                                                    for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                        if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                                            positionStart = i;
                                                                        }
                                                                    }
                                                                    // As in the top-level scroll pages, a page whose new
                                                                    // rows start at index 0 sends no insert
                                                                    // notification.
                                                                    if (positionStart > 0) {
                                                                        postAtProfileInfoAdapter.notifyItemRangeInserted(positionStart, postModelArrayList.size() - positionStart);
                                                                    }
                                                                    firstPostModel = null;
                                                                }
                                                            }
                                                            if (snapshots.size() < limit) {
                                                                isLastItemReached = true;
                                                            }
                                                        }
                                                    }));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                }));
    }

    /**
     * The group version of NestedNotScrollable. It fetches the next page of this user's posts in
     * GroupId right away, skips when fillViewport is set, and chains itself while the list holds
     * four or fewer rows and pages are non-empty.
     */
    private void NestedNotScrollableGroup() {
        if (!ns_profile.isFillViewport()) {
            try {
                registrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                        .collection("Post").whereEqualTo("group_id", GroupId)
                        .whereEqualTo("post_userId", UserId).orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit).addSnapshotListener((snapshots, error) -> {
                            if (error != null) {
                                return;
                            }
                            if (snapshots != null && snapshots.getDocuments() != null) {
                                boolean first = false;
                                if (!snapshots.getDocuments().isEmpty()) {
                                    lastVisible = snapshots.getDocuments().get(snapshots.getDocuments().size() - 1);
                                }
                                for (DocumentChange change : snapshots.getDocumentChanges()) {
                                    switch (change.getType()) {
                                        case ADDED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                            }
                                            if (!postModelArrayList.contains(postModel)) {
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && !postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                        if (first == false) {
                                                            firstPostModel = postModel;
                                                            first = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                } else {
                                                    //  unRegisterUser
                                                    if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                        if (first == false) {
                                                            firstPostModel = postModel;
                                                            first = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                            }
                                            break;
                                        case MODIFIED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            if (userInfoModel != null && userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                                postModel.setPost_userImage_url(userInfoModel.getUser_profile_image_url());
                                            }
                                            if (postModel != null) {
                                                for (int j = 0; j < postModelArrayList.size(); j++) {
                                                    if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                                                        postModelArrayList.set(j, postModel);
                                                        postAtProfileInfoAdapter.notifyItemChanged(j);
                                                    }
                                                }
                                            }
                                            if (app.getPostIdArrayList() != null) {
                                                if (app.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                    for (int i = 0; i < app.getPostModelArrayList().size(); i++) {
                                                        if (app.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                            app.getPostModelArrayList().set(i, postModel);
                                                        }
                                                    }
                                                } else {
                                                    app.getPostIdArrayList().add(postModel.getPost_id());
                                                    app.getPostModelArrayList().add(postModel);
                                                }
                                            }
                                            break;
                                        case REMOVED:
                                            postModel = change.getDocument().toObject(PostModel.class);
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    postModelArrayList.remove(i);
                                                    postAtProfileInfoAdapter.notifyItemRemoved(i);
                                                    postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                                                    break;
                                                }
                                            }
                                            break;
                                    }
                                }
                                if (!snapshots.getDocuments().isEmpty()) {
                                    if (postModelArrayList.size() > 0 && snapshots.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                        if (firstPostModel != null) {
                                            int positionStart = 0;
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                    positionStart = i;
                                                }
                                            }
                                            if (positionStart >= 0) {
                                                postAtProfileInfoAdapter.notifyItemRangeInserted(positionStart, postModelArrayList.size() - positionStart);
                                            }
                                            firstPostModel = null;
                                        }
                                    }
                                    // Example: 2 rows after the first page leads to another page.
                                    // If that page is empty, the chain stops. If it adds 3 rows,
                                    // the list reaches 5 and the chain stops there too.
                                    if (postModelArrayList.size() <= 4) {
                                        NestedNotScrollableGroup();
                                    }
                                }
                                if (snapshots.size() < limit) {
                                    isLastItemReached = true;
                                }
                            }
                        }));
            } catch (Exception e) {
            }

        }
    }

    /**
     * Attaches the adapter to the shared row list and handles its callbacks. It must run before
     * either feed starts, because every listener sends notifications to postAtProfileInfoAdapter.
     */
    private void setUserPost(ArrayList<PostModel> postModelArrayList) {
        ((SimpleItemAnimator) rv_profile_post.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off so that notifyItemChanged from live updates rebinds a
        // row in place, without the crossfade between old and new views.
        rv_profile_post.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the same list field that the listeners later change and notify
        // about.
        postAtProfileInfoAdapter = new PostAtProfileInfoAdapter(CommunityProfileInfoActivity.this, postModelArrayList);
        rv_profile_post.setAdapter(postAtProfileInfoAdapter);
        postAtProfileInfoAdapter.ClickIt(new PostAtProfileInfoAdapter.RecyclerOnclick() {
            @Override
            public void ClickComment(PostModel postModel) {
                Intent commentPost = new Intent(CommunityProfileInfoActivity.this, CommentPostActivity.class);
                commentPost.putExtra("PostModel", postModel);
                startActivity(commentPost);
                Log.d(TAG, "ClickNext: " + postModel.getPost_userName());
            }

            @Override
            public void ScrollToPosition(int adapterPosition) {
                if (adapterPosition >= 0) {
                    // The target offset is the RecyclerView's top inside the scroll content plus
                    // the row's top inside the RecyclerView. Example: a list at 600 px and a row
                    // at 900 px give 1500 px.
                    float y = rv_profile_post.getY() + rv_profile_post.getChildAt(adapterPosition).getY();

                    // Posted so that it runs after pending layout. fling(0) stops any ongoing
                    // fling so that smoothScrollTo is not overridden by momentum.
                    ns_profile.post(new Runnable() {
                        @Override
                        public void run() {
                            ns_profile.fling(0);
                            ns_profile.smoothScrollTo(0, (int) y);
                        }
                    });
                }
            }

            @Override
            public void EditPost(int i, PostModel postModel) {
                Intent intent = new Intent(CommunityProfileInfoActivity.this, Post_Activity.class);
                intent.putExtra("post", postModel);
                intent.putExtra("group", new GroupModel());
                intent.putExtra("flag", "EditPost");
                startActivity(intent);
            }

            @Override
            public void ReportPost(PostModel postModel) {
                // The id is added to the app-wide reported list once. onResume and the ADDED
                // filters then keep the post hidden. The first row with that id is removed, and
                // the method returns right after it.
                if (!app.getUserProfile().getReported().contains(postModel.getPost_id())) {
                    app.getUserProfile().getReported().add(postModel.getPost_id());
                }
                if (postModel != null) {
                    for (int j = 0; j < postModelArrayList.size(); j++) {
                        if (postModelArrayList.get(j).getPost_id().equals(postModel.getPost_id())) {
                            postModelArrayList.remove(j);
                            postAtProfileInfoAdapter.notifyItemRemoved(j);
                            postAtProfileInfoAdapter.notifyItemRangeChanged(j, postModelArrayList.size());
                            return;
                        }
                    }
                }
            }

            @Override
            public void BlockUser(String UserId) {
                finish();
            }

        });
        // Sets the first empty-state view before any snapshot arrives. The list is still empty at
        // this point unless rows were added earlier.
        if (postAtProfileInfoAdapter.getItemCount() > 0) {
            rv_profile_post.setVisibility(View.VISIBLE);
            constraint_no_post.setVisibility(View.GONE);
        } else {
            rv_profile_post.setVisibility(View.GONE);
            constraint_no_post.setVisibility(View.VISIBLE);
        }


    }

    private void initialization() {
        Pref = new CommunityPreferences(this);
        // The application context is cast to App, so the manifest's application class must be App
        // or a subclass. Otherwise this cast throws a ClassCastException at startup.
        app = (App) getApplicationContext();
        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        mUser = mAuth.getCurrentUser();
    }

    /**
     * Reads the profile document once. Only when it exists and maps to a model does it fill the
     * header, attach the adapter and start either the group feed or the top-level feed. The feed
     * choice depends on whether a group id came with the intent. A failed read hides the progress
     * bar.
     */
    private void GetUserData() {
        try {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                    .document(UserId).get().addOnCompleteListener(task -> {
                // A missing document or one that maps to null leaves the screen without a header
                // or feed. Only a failed task reaches the failure listener below.
                if (task.isSuccessful() && task.getResult().exists()) {
                    userInfoModel = task.getResult().toObject(UserInfoModel.class);
                    if (userInfoModel != null) {
                        setProfileInfo(userInfoModel);
                        // The adapter is attached before either feed starts. Without it, the first
                        // snapshot's notify calls would reach a null adapter.
                        setUserPost(postModelArrayList);
                        // A non-empty group id from the intent picks the group feed. Otherwise the
                        // user's top-level posts are shown.
                        if (GroupId != null && !GroupId.isEmpty() && !GroupId.equals("")) {
                            GetUserGroupPost(userInfoModel);
                        } else {
                            GetUserPost(userInfoModel);
                        }
                    }
                }
            }).addOnFailureListener(e -> {
                Log.e(TAG, "GetUserData: " + e.getMessage());
                Utils.hide_progressbar();
                // The no-internet notice is shown only when the failure happened while offline.
                // Other failures are only logged.
                if (!Utils.isConnected(this)) {
                    Utils.NoInternetConnectionShow(this);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fills the header from the loaded profile. Both image views load the same picture URL, and
     * the initial text is shown instead when there is no picture. Each count label is written as
     * the number, a space and a localized suffix, which ClickEvent compares against to skip zero
     * counts.
     */
    private void setProfileInfo(UserInfoModel userInfoModel) {
        if (userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
            text_image.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(userInfoModel.getUser_profile_image_url()).into(profile_image_background);
            Glide.with(getApplicationContext()).load(userInfoModel.getUser_profile_image_url()).into(profile_image_foreground);
        } else {
            text_image.setVisibility(View.VISIBLE);
            // The initial text comes from Utils.FirstLater applied to the user name. Here the name
            // is passed even when it is null or empty.
            text_image.setText(Utils.FirstLater(userInfoModel.getUser_name()));
        }
        // An empty name leaves whatever text the layout already holds in the name view.
        if (userInfoModel.getUser_name() != null && !userInfoModel.getUser_name().isEmpty()) {
            profile_user_name.setText(userInfoModel.getUser_name());
        }
        // The bio view is hidden entirely when there is no text, so it takes no space in the
        // header.
        if (userInfoModel.getUser_about() != null && !userInfoModel.getUser_about().isEmpty()) {
            profile_bio.setText(userInfoModel.getUser_about());
            profile_bio.setVisibility(View.VISIBLE);
        } else {
            profile_bio.setVisibility(View.GONE);
        }
        //Followers
        if (userInfoModel.getFollowers() != null) {
            // The follower and following counts are the raw list sizes. A missing list is shown as
            // 0.
            int size = userInfoModel.getFollowers().size();
            profile_followers.setText(size + " " + getResources().getString(R.string.followers));
        } else {
            profile_followers.setText(0 + " " + getResources().getString(R.string.followers));
        }
        //Following
        if (userInfoModel.getFollowing() != null) {
            int size = userInfoModel.getFollowing().size();
            profile_following.setText(size + " " + getResources().getString(R.string.following));
        } else {
            profile_following.setText(0 + " " + getResources().getString(R.string.following));
        }
        //Groups
        if (userInfoModel.getGroups() != null) {
            // Only memberships with status "success" count as groups. Example: the statuses
            // success, pending and success give 2.
            int size = 0;
            for (int i = 0; i < userInfoModel.getGroups().size(); i++) {
                if (userInfoModel.getGroups().get(i).getGroup_request_status() != null && !userInfoModel.getGroups().get(i).getGroup_request_status().isEmpty()) {
                    if (userInfoModel.getGroups().get(i).getGroup_request_status().equals("success")) {
                        size += 1;
                    }
                }
            }
            profile_groups.setText(size + " " + getResources().getString(R.string.group));
        } else {
            profile_groups.setText(0 + " " + getResources().getString(R.string.group));
        }
    }

    //FindView
    private void findView() {
        profile_image_background = findViewById(R.id.profile_image_background);
        view_background = findViewById(R.id.view_background);
        text_image = findViewById(R.id.text_image);
        profile_image_foreground = findViewById(R.id.profile_image_foreground);
        profile_user_name = findViewById(R.id.profile_user_name);
        profile_followers = findViewById(R.id.profile_followers);
        profile_following = findViewById(R.id.profile_following);
        profile_groups = findViewById(R.id.profile_groups);
        profile_bio = findViewById(R.id.profile_bio);
        // A scrolling movement method lets a long bio scroll inside its own view when the view
        // limits its height.
        profile_bio.setMovementMethod(new ScrollingMovementMethod());
        rv_profile_post = findViewById(R.id.rv_profile_post);
        constraint_no_post = findViewById(R.id.constraint_no_post);
        // The row list is created here so that it exists before setUserPost hands it to the
        // adapter.
        postModelArrayList = new ArrayList<>();
        more = findViewById(R.id.more);
        back = findViewById(R.id.back);
        ns_profile = findViewById(R.id.ns_profile);
        // The overlay is set to half opacity in code.
        view_background.setAlpha(0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();

        activity = true;

        // On return the notice is hidden if a connection exists. It is not shown here when
        // offline.
        if (Utils.isConnected(this)) {
            Utils.NoInternetConnectionHide();
        }
        // Closes the screen when the profile user is in the current user's blocked list or
        // blocked-by list. Running on every resume means a block made in another screen takes
        // effect as soon as the user comes back.
        if (UserId != null && !UserId.isEmpty() && !UserId.equals("")) {
            List<String> blocked_user = new ArrayList<>();
            for (blockedUser user : app.getUserProfile().getBlocked()) {
                blocked_user.add(user.getBlock_userid());
            }
            List<String> blocked_by_user = new ArrayList<>();
            for (blockedByUser user : app.getUserProfile().getBlockedBy()) {
                blocked_by_user.add(user.getBlockBy_userid());
            }
            if (blocked_user.contains(UserId)) {
                finish();
            } else if (blocked_by_user.contains(UserId)) {
                finish();
            }
        }
        // The adapter exists only after the profile has loaded. All rows are rebound first. Rows
        // whose ids are now in the app-wide reported list are then removed, and the empty state is
        // refreshed to match.
        if (postAtProfileInfoAdapter != null) {
            postAtProfileInfoAdapter.notifyDataSetChanged();
            // Collects each reported id only once, even when the same id appears on several rows.
            // Example: the rows a, b, a and c with b reported give [b].
            ArrayList<String> reported = new ArrayList<>();
            for (int i = 0; i < postModelArrayList.size(); i++) {
                if (app.getUserProfile().getReported().contains(postModelArrayList.get(i).getPost_id()) && !reported.contains(postModelArrayList.get(i).getPost_id())) {
                    reported.add(postModelArrayList.get(i).getPost_id());
                }
            }
            removePost(reported);
            if (postAtProfileInfoAdapter.getItemCount() > 0) {
                rv_profile_post.setVisibility(View.VISIBLE);
                constraint_no_post.setVisibility(View.GONE);
            } else {
                rv_profile_post.setVisibility(View.GONE);
                constraint_no_post.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Removes the first row whose id is in reported, sends the notifications, and then calls
     * itself to start scanning again from index 0. Each call removes at most one row. Example:
     * rows a, b, c, d with b and d reported remove b, then d, and the third call finds nothing and
     * stops.
     */
    private void removePost(ArrayList<String> reported) {
        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (reported.contains(postModelArrayList.get(i).getPost_id())) {
                postModelArrayList.remove(i);
                postAtProfileInfoAdapter.notifyItemRemoved(i);
                postAtProfileInfoAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                // Rescanning from the start avoids the index shift that removing inside the loop
                // would cause. The break ends this call's loop after the nested call returns.
                removePost(reported);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = false;
    }

    @Override
    protected void onDestroy() {
        // Uses the same API check as the request, so unregister is called only for a callback that
        // was actually registered.
        if (networkCallback != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        }
        // Removes every feed listener, so that no snapshot touches the list, adapter or views of
        // this destroyed activity. The list is then cleared so none is removed twice.
        for (ListenerRegistration registration : registrations) {
            registration.remove();
        }
        registrations.clear();
        // The cleanup runs before super.onDestroy, while the activity's system services and fields
        // are still available.
        super.onDestroy();
    }
}
