/*
 * Backs one list screen of the community feature. Depending on the intent extra it was started
 * with, it shows one of these: groups the user can join, groups the user belongs to, another
 * profile's followers, following or groups, or the members of one group split into admin,
 * moderator and plain members. onCreate applies the saved language, registers a network callback,
 * binds views in findView and lets initialization pick the mode; the data then comes from
 * Firestore and Firebase Storage and ends in one of the *Data or set* methods, which installs a
 * RecyclerView adapter with its click callbacks. Join, request, leave and delete write to the
 * group document, the user's groups array and, for private groups, the creator's Notification
 * subcollection, then patch the in-memory lists and the profile cached on App. onResume reconciles
 * the visible lists with that cached profile and App's deleted group ids, so changes made on other
 * screens appear on return.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.FollowersUserAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.FollowingUserAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.MemberListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.MyGroupListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.SuggestedGroupListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.UserGroupListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DialogFragment.CreateGroupBottomSheetDialog;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.FollowingModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Most state lives in instance fields that the asynchronous Firestore and Storage callbacks share.
 * A callback that finishes late reads whatever those fields hold at that moment, not what they
 * held when its request started. Keep this in mind before reusing a field for a second purpose.
 */
public class GroupSeeMoreActivity extends AppCompatActivity {
    private ImageView back;
    private TextView text_group;
    private TextView text_community, create_group;
    private TextView text_admin, text_moderator;
    private CardView card_search, card_admin, card_moderator;
    private SearchView searchView;
    private RecyclerView rvGroupList;
    private ImageView group_profile_image, group_moderator_image;
    private TextView text_image_moderator, text_image_admin, admin_name, moderator_name;
    /**
     * Holds the activity itself and is assigned in findView. initialization, the progress-bar
     * calls and the dialogs all read it, so findView has to run before any of them.
     */
    private Activity context;
    /**
     * db, storage, mUser, storageReference and app are static. They are shared by every instance
     * of this screen, and each instance's initialization assigns them again.
     */
    private static FirebaseFirestore db;
    private static FirebaseStorage storage;
    private FirebaseAuth mAuth;
    /**
     * The signed-in user, read once in initialization. Its uid names the profile document in every
     * profile read and write here, so the screen needs a signed-in user before any load starts.
     */
    private static FirebaseUser mUser;
    private static StorageReference storageReference;
    /**
     * Application object holding three shared things: the cached profile of the signed-in user,
     * the cache of profile-photo URLs and the list of deleted group ids. Other screens read the
     * same values.
     */
    private static App app;
    private CustomSharedPreference preference;
    private UserInfoModel userInfoModel;
    private ArrayList<FollowingModel> followingModelArrayList;
    private ArrayList<FollowersModel> followersModelArrayList;
    private FollowingUserAdapter followingUserAdapter;
    private FollowersUserAdapter followersUserAdapter;
    /**
     * Scratch holder for the profile-URL lookups. Each success callback assigns a fresh instance
     * before filling it, so no two cache entries share one object.
     */
    UserProfileUrls userProfileUrls;
    /**
     * True between onResume and onPause: set in one and cleared in the other.
     */
    boolean activity = false;
    String UserName = "", ApproveByID = "";
    int MemberCount = 0;
    private SuggestedGroupListAdapter suggestedGroupListAdapter;
    private MemberListAdapter memberListAdapter;
    private MyGroupListAdapter myGroupListAdapter;
    private UserGroupListAdapter userGroupListAdapter;
    private ArrayList<MembersModel> membersModelArrayList;
    private ArrayList<MembersModel> getMembersModelArrayList;
    private GroupModel groupMemberModel;
    private static String TAG = "SuggestedGroup";
    /**
     * Three scratch models. groupModel holds each My Groups document, groupProfileModel each group
     * fetched in the profile Groups mode, and getUpdatedGroupModel the fresh copy read when the
     * user leaves a group. RemoveGroupFromFireStore reads getUpdatedGroupModel directly, so a
     * leave must set it before a group is deleted.
     */
    private GroupModel groupModel, groupProfileModel,getUpdatedGroupModel;
    /**
     * Groups listed on a profile, in the order their fetches complete. GroupsData hands this list
     * to UserGroupListAdapter. Join, request, leave, delete and onResume change its entries in
     * place and then notify the adapter.
     */
    private ArrayList<GroupModel> GroupProfileModelArrayList;
    private ArrayList<GroupModel> getGroupModelArrayList;
    /**
     * Groups the signed-in user belongs to. The batched whereIn queries add to it one batch at a
     * time, and it is shown by MyGroupListAdapter once the last batch arrives.
     */
    private ArrayList<GroupModel> MyGroupArrayList;
    /**
     * Groups offered for joining. Each SuggestedGroupDataFromFireStore call creates it anew, and
     * join, request and onResume update it.
     */
    private ArrayList<GroupModel> SuggestedGroupArrayList;
    private GroupModel SuggestedGroupModel;
    /**
     * Ids of the groups the cached profile marks "success". The batch loaders use it up by
     * removing ids from it, so after a load it holds only the ids not yet sent in a query.
     */
    private ArrayList<String> UserMyGroupIdArrayList;
    private PostModel groupPostModel;
    /**
     * Posts of a group being deleted. The query in RemoveGroupFromFireStore fills it and
     * DeleteAllPostFromFirestore reads it.
     */
    private ArrayList<PostModel> postModelArrayList;
    private CommunityPreferences Pref;
    /**
     * Kept in a field so onDestroy can unregister the same callback object that
     * NetWorkConnectionCheck requested.
     */
    private ConnectivityManager.NetworkCallback networkCallBack;

    /**
     * Sets the status bar colour and the language before inflating the layout. It then runs
     * NetWorkConnectionCheck, findView, initialization and SearchViewFun in that order.
     * initialization needs the views and context that findView assigns, and GroupDataFromFireStore
     * reads the title that findView writes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(),getApplicationContext());
        preference = new CustomSharedPreference(this);
        // The language key comes from CustomSharedPreference and is applied before setContentView,
        // so the layout is inflated after the chosen locale is set.
        String lang = preference.getLanguagekeyvalue("language");
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(lang,this);
        setContentView(R.layout.activity_group_see_more);
        NetWorkConnectionCheck();
        findView();
        initialization();
        // Creating a group needs a connection and a profile flag in CommunityPreferences. With
        // "available" the create sheet opens; with "unavailable" the user goes to profile setup
        // with a scene transition. A null flag or any other value does nothing.
        create_group.setOnClickListener(view -> {
            // Without a connection only the no-internet notice is shown. NetWorkConnectionCheck
            // hides it again when a network becomes available.
            if (Utils.isConnected(GroupSeeMoreActivity.this)) {
                if (Pref.getkeyvalue("user")!=null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_CreateGroup_tap", "", "");
                        CreateGroupBottomSheetDialog createGroupBottomSheetDialog = new CreateGroupBottomSheetDialog();
                        createGroupBottomSheetDialog.show(getSupportFragmentManager(), "CreateGroupDialog");
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        Intent intent = new Intent(GroupSeeMoreActivity.this, ProfileSetupActivity.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(GroupSeeMoreActivity.this);
                        startActivity(intent, options.toBundle());
                    }
                }
            } else {
                Utils.NoInternetConnectionShow(GroupSeeMoreActivity.this);
            }
        });
        // The back button logs an analytics event chosen from the same extras that picked the
        // mode, then finishes the screen in every case, whether or not an event was logged.
        back.setOnClickListener(view -> {
            if (getIntent().getStringExtra("FromProfile")!=null) {
                switch (getIntent().getStringExtra("FromProfile")) {
                    // Extras carry the displayed title in English, Spanish, French or German, so
                    // each case lists all four spellings of one label. A title in any other
                    // spelling logs nothing.
                    case "Followers", "Seguidores", "Suiveurs", "Anhänger" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowerList_back", "", "");
                    }
                    case "Following", "Siguiendo", "Suivant", "Folgend" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowingList_back", "", "");
                    }
                    case "Groups", "Grupos", "Groupes", "Gruppen" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_back", "", "");
                    }
                }
            }
            // The profile-fragment entry carries this extra instead of FromProfile. Its group
            // label is "My Groups" rather than "Groups", which is why the third case differs from
            // the block above.
            if (getIntent().getStringExtra("ProfileFragment")!=null) {
                switch (getIntent().getStringExtra("ProfileFragment")) {
                    case "Followers", "Seguidores", "Suiveurs", "Anhänger" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowerList_back", "", "");
                    }
                    case "Following", "Siguiendo", "Suivant", "Folgend" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowingList_back", "", "");
                    }
                    case "My Groups", "Mis grupos", "Mes groupes", "Meine Gruppen" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_back", "", "");
                    }
                }
            }
            finish();
        });
        SearchViewFun();
    }

    /**
     * Requests a network with internet capability over Wi-Fi or cellular. Each time such a network
     * becomes available, the no-internet notice is hidden. onLost only calls the superclass, so
     * showing the notice again is left to the click handlers that test Utils.isConnected.
     */
    private void NetWorkConnectionCheck() {
        NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        networkCallBack = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Utils.NoInternetConnectionHide();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };
        // getSystemService(Class) needs API 23, hence the version check. Below API 23 no callback
        // is requested, and onDestroy skips the unregister under the same test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            connectivityManager.requestNetwork(networkRequest, networkCallBack);
        }

    }

    /**
     * Clears the foreground flag that onResume sets.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same API guard as the request, so unregister is only called on the version where the
        // callback was requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallBack != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallBack);
        }
    }

    /**
     * Sends every change of the query text to the filter of each adapter that exists. Adapters
     * never created in this screen's mode are null and skipped. Because the calls are independent,
     * an intent that installed several adapters filters all of them.
     */
    private void SearchViewFun() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself. Filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (myGroupListAdapter != null) {
                    myGroupListAdapter.getFilter().filter(newText);
                }
                if(followersUserAdapter!=null) {
                    followersUserAdapter.getFilter().filter(newText);
                }
                if(followingUserAdapter!=null) {
                    followingUserAdapter.getFilter().filter(newText);
                }
                if(suggestedGroupListAdapter!=null) {
                    suggestedGroupListAdapter.getFilter().filter(newText);
                }
                if(userGroupListAdapter!=null){
                    userGroupListAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    /**
     * Creates the Firebase handles, then picks the mode from the intent extras. From loads
     * suggested or joined groups. FromProfile lists another profile's followers, following or
     * groups. FromGroup lists one group's members by role. ProfileFragment lists the user's own
     * followers, following or groups. The blocks are separate ifs, so an intent with several of
     * these extras runs each one, and the adapter installed last is the one the RecyclerView
     * keeps.
     */
    private void initialization() {
        Pref = new CommunityPreferences(this);
        app = (App) getApplicationContext();
        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        // Only a non-empty From label starts the group load. GroupDataFromFireStore then picks
        // suggested or joined groups from the same label.
        if (getIntent().getStringExtra("From") != null) {
            if (!getIntent().getStringExtra("From").isEmpty() && !getIntent().getStringExtra("From").equals("")) {
                GroupDataFromFireStore();
            }
        }
        if (getIntent().getStringExtra("FromProfile")!=null) {
            // When no userInfoModel parcel was passed, the empty model stays and no list is
            // installed for this extra.
            userInfoModel = new UserInfoModel();
            if (getIntent().getParcelableExtra("userInfoModel") != null) {
                userInfoModel = getIntent().getParcelableExtra("userInfoModel");
                switch (getIntent().getStringExtra("FromProfile")) {
                    case "Followers", "Seguidores", "Suiveurs", "Anhänger" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowerList_view", "", "");
                        followersModelArrayList = new ArrayList<>();
                        // FollowersData gets false here and true on the ProfileFragment path, so
                        // the adapter can tell another profile's list from the user's own. An
                        // absent or empty followers list installs no adapter.
                        if(userInfoModel.getFollowers()!=null&&!userInfoModel.getFollowers().isEmpty()) {
                            followersModelArrayList.addAll(userInfoModel.getFollowers());
                            if (followersModelArrayList != null && !followersModelArrayList.isEmpty()) {
                                FollowersData(followersModelArrayList, false);
                                // The adapter is installed before the photo lookup starts, because
                                // getFollowersUserProfile notifies its rows as each URL arrives.
                                getFollowersUserProfile();
                            }
                        }
                    }
                    // Following counterpart of the case above, with its own analytics event and
                    // the following list of the passed profile.
                    case "Following", "Siguiendo", "Suivant", "Folgend" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowingList_view", "", "");
                        followingModelArrayList = new ArrayList<>();
                        if(userInfoModel.getFollowing()!=null&&!userInfoModel.getFollowing().isEmpty()) {
                            followingModelArrayList.addAll(userInfoModel.getFollowing());
                            if (followingModelArrayList != null && !followingModelArrayList.isEmpty()) {
                                FollowingData(followingModelArrayList, false);
                                getFollowingUserProfile();
                            }
                        }
                    }
                    // Groups of another profile: only memberships with status "success" and a
                    // non-empty group id are fetched, one document per group. GroupFromFirestore
                    // rebuilds the list each time one of these fetches completes.
                    case "Groups", "Grupos", "Groupes", "Gruppen" -> {
                        getGroupModelArrayList = new ArrayList<>();
                        GroupProfileModelArrayList = new ArrayList<>();
                        if(userInfoModel.getGroups()!=null&&!userInfoModel.getGroups().isEmpty()) {
                            getGroupModelArrayList.addAll(userInfoModel.getGroups());
                            if (getGroupModelArrayList != null && !getGroupModelArrayList.isEmpty()) {
                                // The progress bar shown here is hidden by GroupsData, or by a
                                // failed or empty fetch in GroupFromFirestore.
                                Utils.show_progressbar(GroupSeeMoreActivity.this);
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_view", "", "");
                                for (int i = 0; i < getGroupModelArrayList.size(); i++) {
                                    if (getGroupModelArrayList.get(i).getGroup_request_status() != null &&
                                            !getGroupModelArrayList.get(i).getGroup_request_status().isEmpty() &&
                                            getGroupModelArrayList.get(i).getGroup_request_status().equals("success") &&
                                            (getGroupModelArrayList.get(i).getGroup_id() != null &&
                                                    !getGroupModelArrayList.get(i).getGroup_id().isEmpty())) {
                                        GroupFromFirestore(getGroupModelArrayList.get(i).getGroup_id(), i, getGroupModelArrayList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Splits the group's Members array by role. Admin and moderator entries fill the two
        // header cards, and plain members go to the list. If several entries share the admin or
        // moderator role, each call writes over the card, so the last such entry in the array is
        // the one shown.
        if (getIntent().getStringExtra("FromGroup") != null) {
            groupMemberModel = new GroupModel();
            getMembersModelArrayList = new ArrayList<>();
            if (getIntent().getParcelableExtra("groupModel") != null) {
                // The parcel replaces the empty model. Without a parcel, the empty model's group
                // id is what MemberData receives below.
                groupMemberModel = getIntent().getParcelableExtra("groupModel");
                membersModelArrayList = new ArrayList<>();
                if (groupMemberModel.getMembers() != null && !groupMemberModel.getMembers().isEmpty()) {
                    membersModelArrayList.addAll(groupMemberModel.getMembers());
                    if (membersModelArrayList != null && !membersModelArrayList.isEmpty()) {
                        for (int i = 0; i < membersModelArrayList.size(); i++) {
                            // Roles are compared as exact strings. A member whose role is none of
                            // "admin", "moderator" or "member" appears in no card and not in the
                            // list.
                            if (membersModelArrayList.get(i).getMember_role().equals("admin")) {
                                AdminData(membersModelArrayList.get(i), groupMemberModel.getGroup_id());
                            }
                            if (membersModelArrayList.get(i).getMember_role().equals("moderator")) {
                                ModeratorData(membersModelArrayList.get(i), groupMemberModel.getGroup_id());
                            }
                            if (membersModelArrayList.get(i).getMember_role().equals("member")) {
                                getMembersModelArrayList.add(membersModelArrayList.get(i));
                            }
                        }
                        // With no plain members the section heading is hidden and MemberData is
                        // not called, so the RecyclerView gets no adapter in this branch.
                        if (getMembersModelArrayList != null && !getMembersModelArrayList.isEmpty()) {
                            MemberData(getMembersModelArrayList, groupMemberModel.getGroup_id());
                        } else {
                            text_group.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A group whose Members array is null or empty, or an intent without a
                    // groupModel parcel, still gets an empty member adapter.
                    MemberData(getMembersModelArrayList, groupMemberModel.getGroup_id());
                }
            } else {
                MemberData(getMembersModelArrayList, groupMemberModel.getGroup_id());
            }
        }
        // Mirrors the FromProfile block for the signed-in user's own profile, passing true to the
        // follower and following adapters. The My Groups case does not use the parcel's groups; it
        // reloads memberships from Firestore in MyGroupDataFromGroup.
        if (getIntent().getStringExtra("ProfileFragment")!=null) {
            userInfoModel = new UserInfoModel();
            if (getIntent().getParcelableExtra("userInfoModel") != null) {
                userInfoModel = getIntent().getParcelableExtra("userInfoModel");
                switch (getIntent().getStringExtra("ProfileFragment")) {
                    case "Followers", "Seguidores", "Suiveurs", "Anhänger" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowerList_view", "", "");
                        followersModelArrayList = new ArrayList<>();
                        if(userInfoModel.getFollowers()!=null&&!userInfoModel.getFollowers().isEmpty()) {
                            followersModelArrayList.addAll(userInfoModel.getFollowers());
                            if (followersModelArrayList != null && !followersModelArrayList.isEmpty()) {
                                FollowersData(followersModelArrayList, true);
                                getFollowersUserProfile();
                            }
                        }
                    }
                    case "Following", "Siguiendo", "Suivant", "Folgend" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowingList_view", "", "");
                        followingModelArrayList = new ArrayList<>();
                        if(userInfoModel.getFollowing()!=null&&!userInfoModel.getFollowing().isEmpty()) {
                            followingModelArrayList.addAll(userInfoModel.getFollowing());
                            if (followingModelArrayList != null && !followingModelArrayList.isEmpty()) {
                                FollowingData(followingModelArrayList, true);
                                getFollowingUserProfile();
                            }
                        }
                    }
                    case "My Groups", "Mis grupos", "Mes groupes", "Meine Gruppen" -> {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_view", "", "");
                        MyGroupDataFromGroup();
                    }
                }
            }
        }
    }

    /**
     * Fills in a profile-photo URL for each followed user and notifies that row. The URL comes
     * from the cache on App when the id is there, otherwise from Firebase Storage at
     * images/profile/profile_<id>. Each entry works on a fresh copy of the cache. After a
     * successful download, that copy plus the new entry is stored back as App's cache, so a later
     * lookup of the same id is served from memory.
     */
    private void getFollowingUserProfile() {
        for (int i1 = 0; i1 < followingModelArrayList.size(); i1++) {
            ArrayList<UserProfileUrls> userProfileUrlsArrayList = new ArrayList<>();
            boolean isMatch = false;
            if (app.getUserProfileUrlsArrayList() != null && !app.getUserProfileUrlsArrayList().isEmpty()) {
                userProfileUrlsArrayList.addAll(app.getUserProfileUrlsArrayList());
                for (int j1 = 0; j1 < userProfileUrlsArrayList.size(); j1++) {
                    // isMatch only records that the id is present in the cache. The URL itself is
                    // looked up again in the else branch further down.
                    if (userProfileUrlsArrayList.get(j1).getId().trim().equals(followingModelArrayList.get(i1).getFollowing_userid().trim())) {
                        isMatch = true;
                    }
                }
            }
            userProfileUrls = new UserProfileUrls();
            // Entries with a null or empty id are skipped and their rows are left as bound.
            if (followingModelArrayList.get(i1).getFollowing_userid() != null && !followingModelArrayList.get(i1).getFollowing_userid().isEmpty()) {
                if (!isMatch) {
                    String userName = followingModelArrayList.get(i1).getFollowing_userName();
                    String userid = followingModelArrayList.get(i1).getFollowing_userid();
                    // The download runs asynchronously, so the id is copied into the local userid
                    // for the callbacks instead of being read back through the loop index later.
                    storageReference.child("images/profile/profile_" + followingModelArrayList.get(i1).getFollowing_userid()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String uri2 = uri.toString();
                            userProfileUrls = new UserProfileUrls();
                            userProfileUrls.setProfileUrl(uri2);
                            userProfileUrls.setId(userid);
                            userProfileUrlsArrayList.add(userProfileUrls);
                            // The cache is replaced with this entry's copy, which is the cache as
                            // read at the start of this loop pass plus the new URL.
                            app.setUserProfileUrlsArrayList(userProfileUrlsArrayList);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_user_s);
                            // Every row with the same followed id is updated. A null or empty URL
                            // leaves that row's previous image URL in place but still refreshes
                            // the row.
                            for (int i = 0; i < followingModelArrayList.size(); i++) {
                                if (followingModelArrayList.get(i).getFollowing_userid().equals(userid)) {
                                    if (uri2 != null && !uri2.isEmpty()) {
                                        followingModelArrayList.get(i).setFollowing_userImage_url(uri2);
                                    }
                                    followingUserAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure the matching rows are only re-bound, so the adapter shows
                            // whatever image URL the model already had.
                            for (int i = 0; i < followingModelArrayList.size(); i++) {
                                if (followingModelArrayList.get(i).getFollowing_userid().equals(userid)) {
                                    followingUserAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    });
                } else {
                    // Cached path: the stored URL is copied onto this row. An empty cached URL is
                    // written as an empty string, and the row is refreshed either way.
                    for (int j1 = 0; j1 < userProfileUrlsArrayList.size(); j1++) {
                        if (userProfileUrlsArrayList.get(j1).getId().equals(followingModelArrayList.get(i1).getFollowing_userid())) {
                            if (userProfileUrlsArrayList.get(j1).getProfileUrl() != null && !userProfileUrlsArrayList.get(j1).getProfileUrl().isEmpty()) {
                                followingModelArrayList.get(i1).setFollowing_userImage_url(userProfileUrlsArrayList.get(j1).getProfileUrl());
                                followingUserAdapter.notifyItemChanged(i1);
                            } else {
                                followingModelArrayList.get(i1).setFollowing_userImage_url("");
                                followingUserAdapter.notifyItemChanged(i1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same cache-then-Storage lookup as getFollowingUserProfile, applied to
     * followersModelArrayList and followersUserAdapter.
     */
    private void getFollowersUserProfile() {
        for (int i1 = 0; i1 < followersModelArrayList.size(); i1++) {
            ArrayList<UserProfileUrls> userProfileUrlsArrayList = new ArrayList<>();
            boolean isMatch = false;
            if (app.getUserProfileUrlsArrayList() != null && !app.getUserProfileUrlsArrayList().isEmpty()) {
                userProfileUrlsArrayList.addAll(app.getUserProfileUrlsArrayList());
                for (int j1 = 0; j1 < userProfileUrlsArrayList.size(); j1++) {
                    if (userProfileUrlsArrayList.get(j1).getId().trim().equals(followersModelArrayList.get(i1).getFollowers_userid().trim())) {
                        isMatch = true;
                    }
                }
            }
            userProfileUrls = new UserProfileUrls();
            if (followersModelArrayList.get(i1).getFollowers_userid() != null && !followersModelArrayList.get(i1).getFollowers_userid().isEmpty()) {
                if (!isMatch) {
                    String userid = followersModelArrayList.get(i1).getFollowers_userid();
                    // finalI captures this index, and the success callback reads the follower id
                    // through it. The list therefore has to keep its order until the download
                    // finishes.
                    int finalI = i1;
                    storageReference.child("images/profile/profile_" + followersModelArrayList.get(i1).getFollowers_userid()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String uri2 = uri.toString();
                            userProfileUrls = new UserProfileUrls();
                            userProfileUrls.setProfileUrl(uri2);
                            userProfileUrls.setId(followersModelArrayList.get(finalI).getFollowers_userid());
                            userProfileUrlsArrayList.add(userProfileUrls);
                            // As in the following version, the cache becomes this entry's copy of
                            // the cache plus the new entry.
                            app.setUserProfileUrlsArrayList(userProfileUrlsArrayList);
                            for (int i = 0; i < followersModelArrayList.size(); i++) {
                                if (followersModelArrayList.get(i).getFollowers_userid().equals(userid)) {
                                    if (uri2 != null && !uri2.isEmpty()) {
                                        followersModelArrayList.get(i).setFollowers_userImage_url(uri2);
                                    }
                                    followersUserAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            for (int i = 0; i < followersModelArrayList.size(); i++) {
                                if (followersModelArrayList.get(i).getFollowers_userid().equals(userid)) {
                                    followersUserAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    });
                } else {
                    for (int j1 = 0; j1 < userProfileUrlsArrayList.size(); j1++) {
                        if (userProfileUrlsArrayList.get(j1).getId().equals(followersModelArrayList.get(i1).getFollowers_userid())) {
                            if (userProfileUrlsArrayList.get(j1).getProfileUrl() != null && !userProfileUrlsArrayList.get(j1).getProfileUrl().isEmpty()) {
                                followersModelArrayList.get(i1).setFollowers_userImage_url(userProfileUrlsArrayList.get(j1).getProfileUrl());
                                followersUserAdapter.notifyItemChanged(i1);
                            } else {
                                followersModelArrayList.get(i1).setFollowers_userImage_url("");
                                followersUserAdapter.notifyItemChanged(i1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the moderator card. The photo or initial comes from the member's profile document, and
     * the name comes from the Members entry itself. With a connection, tapping the card opens that
     * member's profile for this group; without one, it shows the no-internet notice.
     */
    private void ModeratorData(MembersModel membersModel, String group_id) {
        if (membersModel.getMember_user_id() != null && !membersModel.getMember_user_id().isEmpty()) {
            moderatorProfileFromFirestore(membersModel.getMember_user_id());
        }
        if (membersModel.getMember_userName() != null && !membersModel.getMember_userName().isEmpty()) {
            moderator_name.setText(membersModel.getMember_userName());
        }
        // The listener captures this Members entry and group id. A later call for another
        // moderator replaces the listener, so the card opens whichever entry was set last.
        card_moderator.setOnClickListener(view -> {
            if (Utils.isConnected(GroupSeeMoreActivity.this)) {
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Group_Member_User_tap", "", "");
                Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityProfileInfoActivity.class);
                intent.putExtra("FromProfile", "membersModel");
                intent.putExtra("membersModel", membersModel);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            } else {
                Utils.NoInternetConnectionShow(GroupSeeMoreActivity.this);
            }

        });
    }

    /**
     * Reads one profile document and shows its image in the moderator card through Glide. When no
     * image URL is stored, the image is hidden and the first letter from Utils.FirstLater is shown
     * instead. The converted profile is also stored in the userInfoModel field, replacing what
     * that field held.
     */
    private void moderatorProfileFromFirestore(String user_id) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_user_s);
        // The try only covers errors thrown while the request is built, such as an invalid
        // document path. Failures of the task itself arrive in the listeners, and the failure
        // listener does nothing.
        try {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(user_id).get()
                    .addOnCompleteListener(task -> {
                        // A document that does not exist converts to null, and the null check
                        // below then leaves the card as it is.
                        if (task.isSuccessful() && task.getResult()!= null) {
                            userInfoModel = new UserInfoModel();
                            userInfoModel = task.getResult().toObject(UserInfoModel.class);
                            if(userInfoModel!=null){
                                if (userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                    group_moderator_image.setVisibility(View.VISIBLE);
                                    text_image_moderator.setVisibility(View.GONE);
                                    // Glide is bound to the application context, so the load
                                    // follows the application's lifecycle rather than this
                                    // activity's.
                                    Glide.with(getApplicationContext()).load(userInfoModel.getUser_profile_image_url()).placeholder(drawable).into(group_moderator_image);
                                } else {
                                    group_moderator_image.setVisibility(View.GONE);
                                    text_image_moderator.setVisibility(View.VISIBLE);
                                    if (userInfoModel.getUser_name() != null && !userInfoModel.getUser_name().isEmpty()) {
                                        String First = Utils.FirstLater(userInfoModel.getUser_name());
                                        text_image_moderator.setText(First);
                                    }
                                }
                            }
                        }
                    }).addOnFailureListener(task -> {

            });
        }catch (Exception e){

        }
    }

    /**
     * Runs only when findView has put a non-empty title into text_community. It then dispatches on
     * the From label: the four Groups spellings load suggested groups, and the four My Groups
     * spellings load joined groups. Any other label loads nothing.
     */
    private void GroupDataFromFireStore() {
        if (!text_community.getText().toString().isEmpty() && text_community.getText().toString() != null) {
            if (getIntent().getStringExtra("From") != null) {
                if (!getIntent().getStringExtra("From").isEmpty() && !getIntent().getStringExtra("From").equals("")) {
                    switch (getIntent().getStringExtra("From")) {
                        case "Groups", "Grupos", "Groupes", "Gruppen" -> {
                            SuggestedGroupDataFromGroup();
                        }
                        case "My Groups", "Mis grupos", "Mes groupes", "Meine Gruppen" -> {
                            MyGroupDataFromGroup();
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the cached profile from Firestore and collects the ids of its groups with status
     * "success". Those ids go to SuggestedGroupDataFromFireStore. A failed read, a missing
     * document and an empty id list all lead to that call as well; with no ids it loads every
     * group instead of excluding any.
     */
    private void SuggestedGroupDataFromGroup() {
        Utils.show_progressbar(context);
        UserMyGroupIdArrayList = new ArrayList<>();
        // The document id is the signed-in uid, so mUser has to be set by initialization before
        // this runs.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mUser.getUid()).get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (task.getResult().exists()) {
                    // The server copy replaces App's cached profile before the loop, so the
                    // memberships and pending requests read below are current.
                    UserInfoModel getUserInfoModel = task.getResult().toObject(UserInfoModel.class);
                    if (getUserInfoModel != null) {
                        app.setUserProfile(getUserInfoModel);
                        for (int j = 0; j < app.getUserProfile().getGroups().size(); j++) {
                            if (app.getUserProfile().getGroups().get(j).getGroup_id() != null &&
                                    !app.getUserProfile().getGroups().get(j).getGroup_id().isEmpty()) {
                                if (app.getUserProfile().getGroups().get(j).getGroup_request_status() != null &&
                                        !app.getUserProfile().getGroups().get(j).getGroup_request_status().isEmpty()) {
                                    if (app.getUserProfile().getGroups().get(j).getGroup_request_status().equals("success")) {
                                        UserMyGroupIdArrayList.add(app.getUserProfile().getGroups().get(j).getGroup_id());
                                    }
                                }
                            }
                        }
                        // Both branches make the same call. The empty-list case is handled inside
                        // SuggestedGroupDataFromFireStore.
                        if (UserMyGroupIdArrayList != null && !UserMyGroupIdArrayList.isEmpty()) {
                            SuggestedGroupDataFromFireStore(UserMyGroupIdArrayList);
                        } else {
                            SuggestedGroupDataFromFireStore(UserMyGroupIdArrayList);
                        }
                    }
                } else {
                    SuggestedGroupDataFromFireStore(UserMyGroupIdArrayList);
                }
            } else {
                SuggestedGroupDataFromFireStore(UserMyGroupIdArrayList);
            }
        }).addOnFailureListener(task -> {
            SuggestedGroupDataFromFireStore(UserMyGroupIdArrayList);
        });
    }

    /**
     * Refreshes the cached profile, gathers the ids of groups with status "success" and hands them
     * to MyGroupDataFromFireStore. If there are no such ids, or the read fails, or the document is
     * missing, it only hides the progress bar and installs no list.
     */
    private void MyGroupDataFromGroup() {
        Utils.show_progressbar(context);
        MyGroupArrayList = new ArrayList<>();
        UserMyGroupIdArrayList = new ArrayList<>();
        // The id list and MyGroupArrayList are created anew before the read, so a second load does
        // not add to an older result.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mUser.getUid()).get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (task.getResult().exists()) {
                    UserInfoModel getUserInfoModel = task.getResult().toObject(UserInfoModel.class);
                    // When the document converts to null, the loop below walks the profile already
                    // cached on App.
                    if (getUserInfoModel != null) {
                        app.setUserProfile(getUserInfoModel);
                    }
                    for (int j = 0; j < app.getUserProfile().getGroups().size(); j++) {
                        if (app.getUserProfile().getGroups().get(j).getGroup_id() != null &&
                                !app.getUserProfile().getGroups().get(j).getGroup_id().isEmpty()) {
                            if (app.getUserProfile().getGroups().get(j).getGroup_request_status() != null &&
                                    !app.getUserProfile().getGroups().get(j).getGroup_request_status().isEmpty()) {
                                if (app.getUserProfile().getGroups().get(j).getGroup_request_status().equals("success")) {
                                    UserMyGroupIdArrayList.add(app.getUserProfile().getGroups().get(j).getGroup_id());
                                }
                            }
                        }
                    }
                    if (UserMyGroupIdArrayList != null && !UserMyGroupIdArrayList.isEmpty()) {
                        MyGroupDataFromFireStore(UserMyGroupIdArrayList);
                    } else {
                        Utils.hide_progressbar();
                    }
                } else {
                    Utils.hide_progressbar();
                }
            } else {
                Utils.hide_progressbar();
            }
        }).addOnFailureListener(task -> {
            Utils.hide_progressbar();
        });
    }

    /**
     * Loads the joined groups in batches of at most ten ids per whereIn query. Each batch's groups
     * are added to MyGroupArrayList, and the method calls itself with the ids still left;
     * setMyGroup runs once, after the last batch. Example: 23 ids are fetched as the last 10, then
     * the next 10, then the first 3, in three queries, and the list is shown after the third.
     */
    private void MyGroupDataFromFireStore(ArrayList<String> userMyGroupIdArrayList) {
        if (userMyGroupIdArrayList != null && !userMyGroupIdArrayList.isEmpty()) {
            ArrayList<String> iDsArray = new ArrayList<>();
            ArrayList<String> remainingId = new ArrayList<>();
            // Query the last 10 ids in this batch; the rest are queried recursively
            if (userMyGroupIdArrayList.size() > 10) {
                // The batch is copied before removeAll, because the subList is a view that changes
                // once the ids are removed.
                iDsArray.addAll(userMyGroupIdArrayList.subList(userMyGroupIdArrayList.size() - 10, userMyGroupIdArrayList.size()));
                // removeAll drops these ids from the caller's list, the shared
                // UserMyGroupIdArrayList, so the recursive call only sees the older ids.
                userMyGroupIdArrayList.removeAll(userMyGroupIdArrayList.subList(userMyGroupIdArrayList.size() - 10, userMyGroupIdArrayList.size()));
            } else {
                iDsArray.addAll(userMyGroupIdArrayList);
                // removeAll with the list itself empties it, which ends the recursion after this
                // batch.
                userMyGroupIdArrayList.removeAll(userMyGroupIdArrayList);
            }
            if (iDsArray != null && !iDsArray.isEmpty()) {
                // Asks the Group collection for documents whose group_id field is one of this
                // batch's ids. Ids with no document simply return nothing.
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group")
                        .whereIn("group_id", Arrays.asList(iDsArray.toArray())).get().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                if (task.getResult() != null && !task.getResult().isEmpty()) {
                                    for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                        if (documentSnapshot != null && documentSnapshot.exists()) {
                                            groupModel = new GroupModel();
                                            groupModel = documentSnapshot.toObject(GroupModel.class);
                                            // A model already held in the list, by GroupModel's
                                            // equality, is not added twice.
                                            if (!MyGroupArrayList.contains(groupModel)) {
                                                MyGroupArrayList.add(groupModel);
                                            }
                                        }
                                    }
                                    if (userMyGroupIdArrayList != null && !userMyGroupIdArrayList.isEmpty()) {
                                        MyGroupDataFromFireStore(userMyGroupIdArrayList);
                                    } else {
                                        setMyGroup(MyGroupArrayList);
                                    }
                                } else {
                                    // A batch that returns no documents ends the chain here.
                                    // Groups from earlier batches are not shown and later batches
                                    // are not requested.
                                    Utils.hide_progressbar();
                                }
                            } else {
                                Utils.hide_progressbar();
                            }
                        }).addOnFailureListener(task -> {
                            Utils.hide_progressbar();
                        });
            } else {
                Utils.hide_progressbar();
            }
        } else {
            Utils.hide_progressbar();
        }
    }

    /**
     * Builds the list of groups to suggest. When the user belongs to groups, one whereNotIn query
     * excludes the newest ten of their ids, and FilterRemainingId removes any group whose id is
     * among the rest. With no memberships, every group document is fetched. Example: with 13
     * joined ids, the query excludes ids 4 to 13 and the filter removes the groups with ids 1 to
     * 3.
     */
    private void SuggestedGroupDataFromFireStore(ArrayList<String> userMyGroupIdArrayList) {
        SuggestedGroupArrayList = new ArrayList<>();
        if (userMyGroupIdArrayList != null && !userMyGroupIdArrayList.isEmpty()) {
            ArrayList<String> iDsArray = new ArrayList<>();
            if (userMyGroupIdArrayList.size() > 10) {
                // Only these last ten ids go into the whereNotIn filter. The ids left in the list
                // are excluded on the client in FilterRemainingId.
                iDsArray.addAll(userMyGroupIdArrayList.subList(userMyGroupIdArrayList.size() - 10, userMyGroupIdArrayList.size()));
                userMyGroupIdArrayList.removeAll(userMyGroupIdArrayList.subList(userMyGroupIdArrayList.size() - 10, userMyGroupIdArrayList.size()));
            } else {
                iDsArray.addAll(userMyGroupIdArrayList);
                userMyGroupIdArrayList.removeAll(userMyGroupIdArrayList);
            }
            if (iDsArray != null && !iDsArray.isEmpty()) {
                // whereNotIn also leaves out documents that have no group_id field at all, so such
                // groups are never suggested.
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group")
                        .whereNotIn("group_id", Arrays.asList(iDsArray.toArray())).get().addOnCompleteListener(task -> {
                            // If the query fails or returns nothing, nothing is shown, and the
                            // progress bar is hidden.
                            if (task.isSuccessful() && task.getResult() != null && !task.getResult().isEmpty()) {
                                for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                                    if (documentSnapshot != null && documentSnapshot.exists()) {
                                        SuggestedGroupModel = new GroupModel();
                                        SuggestedGroupModel = documentSnapshot.toObject(GroupModel.class);
                                        // Pending requests in the cached profile are stamped onto
                                        // the model, so the adapter gets "pending" for groups the
                                        // user already asked to join. A group without a pending
                                        // entry keeps whatever status its own document carries.
                                        for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                                            if (app.getUserProfile().getGroups().get(i).getGroup_id() != null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()) {
                                                if (app.getUserProfile().getGroups().get(i).getGroup_request_status() != null && !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()) {
                                                    if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending") && app.getUserProfile().getGroups().get(i).getGroup_id().equals(SuggestedGroupModel.getGroup_id())) {
                                                        SuggestedGroupModel.setGroup_request_status("pending");
                                                    }
                                                }
                                            }
                                        }
                                        // A model already in the list, by GroupModel's equality,
                                        // is not added twice.
                                        if (!SuggestedGroupArrayList.contains(SuggestedGroupModel)) {
                                            SuggestedGroupArrayList.add(SuggestedGroupModel);
                                        }
                                    }
                                }
                                // The ids still in the list, the ones not in the query filter, are
                                // passed on for removal on the client.
                                FilterRemainingId(SuggestedGroupArrayList, userMyGroupIdArrayList);
                            } else {
                                Utils.hide_progressbar();
                            }
                        }).addOnFailureListener(task -> {
                            Utils.hide_progressbar();
                        });
            } else {
                Utils.hide_progressbar();
            }
        } else {
            // No joined groups: every group document is read. FilterRemainingId then receives the
            // empty id list and removes nothing.
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group")
                    .get().addOnCompleteListener(task2 -> {
                        if (task2.isSuccessful() && task2.getResult() != null && !task2.getResult().isEmpty()) {
                            for (QueryDocumentSnapshot documentSnapshot : task2.getResult()) {
                                if (documentSnapshot != null && documentSnapshot.exists()) {
                                    SuggestedGroupModel = new GroupModel();
                                    SuggestedGroupModel = documentSnapshot.toObject(GroupModel.class);
                                    for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                                        if (app.getUserProfile().getGroups().get(i).getGroup_id() != null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()) {
                                            if (app.getUserProfile().getGroups().get(i).getGroup_request_status() != null && !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()) {
                                                if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending") && app.getUserProfile().getGroups().get(i).getGroup_id().equals(SuggestedGroupModel.getGroup_id())) {
                                                    SuggestedGroupModel.setGroup_request_status("pending");
                                                }
                                            }
                                        }
                                    }
                                    if (!SuggestedGroupArrayList.contains(SuggestedGroupModel)) {
                                        SuggestedGroupArrayList.add(SuggestedGroupModel);
                                    }
                                }
                            }
                            // Same completion as the filtered branch. The id list here is empty,
                            // so the suggestions pass through unchanged.
                            FilterRemainingId(SuggestedGroupArrayList, userMyGroupIdArrayList);
                        } else {
                            Utils.hide_progressbar();
                        }
                    }).addOnFailureListener(task -> {
                        Utils.hide_progressbar();
                    });
        }
    }

    /**
     * Removes from the suggestions every group whose id is still in the id list, then installs the
     * result with setSuggestedGroup. setSuggestedGroup runs even when nothing was removed.
     */
    private void FilterRemainingId(ArrayList<GroupModel> suggestedGroupArrayList, ArrayList<String> userMyGroupIdArrayList) {
        ArrayList<GroupModel> removeItem = new ArrayList<>();
        for (int j = 0; j < suggestedGroupArrayList.size(); j++) {
            if (suggestedGroupArrayList.get(j).getGroup_id() != null && !suggestedGroupArrayList.get(j).getGroup_id().isEmpty()) {
                // Entries with a null or empty id are never removed, whatever the id list holds.
                if (userMyGroupIdArrayList.contains(suggestedGroupArrayList.get(j).getGroup_id())) {
                    removeItem.add(suggestedGroupArrayList.get(j));
                }
            }
        }
        if (!removeItem.isEmpty()) {
            // Matches are collected first and removed after the loop, so no index shifts while the
            // list is being walked.
            suggestedGroupArrayList.removeAll(removeItem);
        }
        setSuggestedGroup(suggestedGroupArrayList);
    }

    /**
     * Admin-card counterpart of moderatorProfileFromFirestore: the same document read and the same
     * image-or-initial fallback, written into group_profile_image and text_image_admin. It also
     * replaces the userInfoModel field.
     */
    private void userProfileFromFirestore(String user_id) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_user_s);
        try {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(user_id).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            userInfoModel = new UserInfoModel();
                            userInfoModel = task.getResult().toObject(UserInfoModel.class);
                            if (userInfoModel != null) {
                                if (userInfoModel.getUser_profile_image_url() != null && !userInfoModel.getUser_profile_image_url().isEmpty()) {
                                    group_profile_image.setVisibility(View.VISIBLE);
                                    text_image_admin.setVisibility(View.GONE);
                                    Glide.with(getApplicationContext()).load(userInfoModel.getUser_profile_image_url()).placeholder(drawable).into(group_profile_image);
                                } else {
                                    group_profile_image.setVisibility(View.GONE);
                                    text_image_admin.setVisibility(View.VISIBLE);
                                    if (userInfoModel.getUser_name() != null && !userInfoModel.getUser_name().isEmpty()) {
                                        String First = Utils.FirstLater(userInfoModel.getUser_name());
                                        text_image_admin.setText(First);
                                    }
                                }
                            }
                        }
                    }).addOnFailureListener(task -> {

                    });
        }catch (Exception e){

        }
    }

    /**
     * Fills the admin card from a Members entry in the same way ModeratorData fills the moderator
     * card. The profile image is loaded by userProfileFromFirestore.
     */
    private void AdminData(MembersModel membersModel, String group_id) {
        if (membersModel.getMember_user_id() != null && !membersModel.getMember_user_id().isEmpty()) {
            userProfileFromFirestore(membersModel.getMember_user_id());
        }
        if (membersModel.getMember_userName() != null && !membersModel.getMember_userName().isEmpty()) {
            admin_name.setText(membersModel.getMember_userName());
        }
        card_admin.setOnClickListener(view -> {
            if (Utils.isConnected(GroupSeeMoreActivity.this)) {
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Group_Member_User_tap", "", "");
                Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityProfileInfoActivity.class);
                intent.putExtra("FromProfile", "membersModel");
                intent.putExtra("membersModel", membersModel);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
            } else {
                Utils.NoInternetConnectionShow(GroupSeeMoreActivity.this);
            }
        });
    }

    /**
     * Installs MemberListAdapter on the shared RecyclerView. A tapped member opens their profile
     * for this group, unless the cached profile lists them in blocked or in blockedBy. blocked
     * shows the "you blocked this person" dialog and blockedBy shows the "blocked by" dialog. The
     * blocked test comes first, so a user in both lists gets the first dialog.
     */
    private void MemberData(ArrayList<MembersModel> getMembersModelArrayList, String group_id) {
        rvGroupList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(new LinearLayoutManager(GroupSeeMoreActivity.this));
        memberListAdapter = new MemberListAdapter(GroupSeeMoreActivity.this, getMembersModelArrayList);
        rvGroupList.setAdapter(memberListAdapter);
        memberListAdapter.ClickIt(membersModel -> {
            ArrayList<String> blockedUserId = new ArrayList<>();
            // The block lists are read from App's cached profile when the row is tapped, not when
            // the list was built.
            for (blockedUser block : app.getUserProfile().getBlocked()) {
                blockedUserId.add(block.getBlock_userid());
            }
            ArrayList<String> blockedByUserId = new ArrayList<>();
            for (blockedByUser block : app.getUserProfile().getBlockedBy()) {
                blockedByUserId.add(block.getBlockBy_userid());
            }
            // Ids are compared as exact strings against the tapped member's user id.
            if (!blockedUserId.contains(membersModel.getMember_user_id())) {
                if (!blockedByUserId.contains(membersModel.getMember_user_id())) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Group_Member_User_tap", "", "");
                    Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityProfileInfoActivity.class);
                    intent.putExtra("FromProfile", "membersModel");
                    intent.putExtra("membersModel", membersModel);
                    intent.putExtra("group_id", group_id);
                    startActivity(intent);
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Main_Notifications_BlockBy_view", "", "");
                    Utils.DialogNotAvailable(GroupSeeMoreActivity.this, GroupSeeMoreActivity.this.getResources().getString(R.string.you_are_blocked_by_this_person));
                }
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Main_Notifications_BlockThis_view", "", "");
                Utils.DialogNotAvailable(GroupSeeMoreActivity.this, GroupSeeMoreActivity.this.getResources().getString(R.string.you_are_blocked_this_person));
            }
        });
    }

    /**
     * Fetches one group document for the profile Groups mode. It clears the request status,
     * derives it again from the cached profile as "pending" or "success", and appends the model
     * unless an equal one is present. Then it rebuilds the list through GroupsData. Because each
     * successful fetch calls GroupsData, the adapter is rebuilt once per completed fetch, and the
     * row order follows the order in which fetches complete.
     */
    private void GroupFromFirestore(String group_id, int getPosition, ArrayList<GroupModel> getGroupModelArrayList) {
        try {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id).get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    if (task.getResult() != null && task.getResult().exists()) {
                        groupProfileModel = task.getResult().toObject(GroupModel.class);
                        if (groupProfileModel != null) {
                            // Cleared first so a status stored in the group document is never
                            // shown; only the user's own groups entries decide it. With several
                            // entries for this group, the one latest in the array wins.
                            groupProfileModel.setGroup_request_status("");
                            for (int j = 0; j < app.getUserProfile().getGroups().size(); j++) {
                                if (app.getUserProfile().getGroups().get(j).getGroup_id() != null && !app.getUserProfile().getGroups().get(j).getGroup_id().isEmpty()) {
                                    if (app.getUserProfile().getGroups().get(j).getGroup_request_status() != null && !app.getUserProfile().getGroups().get(j).getGroup_request_status().isEmpty()) {
                                        if (app.getUserProfile().getGroups().get(j).getGroup_request_status().equals("pending") && app.getUserProfile().getGroups().get(j).getGroup_id().equals(groupProfileModel.getGroup_id())) {
                                            groupProfileModel.setGroup_request_status("pending");
                                        }
                                        if (app.getUserProfile().getGroups().get(j).getGroup_request_status().equals("success") && app.getUserProfile().getGroups().get(j).getGroup_id().equals(groupProfileModel.getGroup_id())) {
                                            groupProfileModel.setGroup_request_status("success");
                                        }
                                    }
                                }
                            }
                            // GroupModel's equality decides duplicates, so two fetches of the same
                            // group add one row.
                            if (!GroupProfileModelArrayList.contains(groupProfileModel)) {
                                GroupProfileModelArrayList.add(groupProfileModel);
                            }
                        }
                        // If this document converted to null, the list is still rebuilt as long as
                        // earlier fetches added groups.
                        if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                            GroupsData(GroupProfileModelArrayList);
                        } else {
                            Utils.hide_progressbar();
                        }
                    } else {
                        Utils.hide_progressbar();
                    }
                } else {
                    Utils.hide_progressbar();
                }
            }).addOnFailureListener(task -> {
                Utils.hide_progressbar();
            });
        } catch (Exception e) {

        }
    }

    /**
     * Hides the progress bar and installs UserGroupListAdapter over the given list with open, join
     * and leave callbacks. Each call creates a new adapter, so the search filter and scroll state
     * start over.
     */
    private void GroupsData(ArrayList<GroupModel> groupProfileModelArrayList) {
        Utils.hide_progressbar();
        rvGroupList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(new LinearLayoutManager(GroupSeeMoreActivity.this));
        userGroupListAdapter = new UserGroupListAdapter(GroupSeeMoreActivity.this, groupProfileModelArrayList);
        rvGroupList.setAdapter(userGroupListAdapter);
        userGroupListAdapter.ClickIt(new UserGroupListAdapter.RecyclerOnclick() {
            @Override
            public void ClickGroup(GroupModel groupModel) {
                // A private group opens only when the cached profile holds a "success" entry for
                // it. Otherwise a dialog says its posts are hidden; the dialog cannot be cancelled
                // and only its got-it button closes it.
                if (groupModel.isGroup_isPrivate()) {
                    ArrayList<String> myDetailArray = new ArrayList<>();
                    if (app.getUserProfile() != null && app.getUserProfile().getGroups() != null && !app.getUserProfile().getGroups().isEmpty()) {
                        for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                            if (app.getUserProfile().getGroups().get(i).getGroup_id() != null && app.getUserProfile().getGroups().get(i).getGroup_request_status() != null) {
                                if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                    myDetailArray.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                                }
                            }
                        }
                    }
                    // Members of the group, and every public group below, go to
                    // CommunityGroupInfoActivity with the whole model as a parcel.
                    if (myDetailArray.contains(groupModel.getGroup_id())) {
                        Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityGroupInfoActivity.class);
                        intent.putExtra("FromGroup", "groupModel");
                        intent.putExtra("groupModel", groupModel);
                        startActivity(intent);
                    } else {
                        // Full-width, wrap-content window with a transparent background and the
                        // fade animation, built from private_group_dialog.
                        Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.private_group_dialog);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.windowAnimations = R.style.animationFade;
                        dialog.getWindow().setAttributes(layoutParams);
                        dialog.show();
                        TextView text_got_it = dialog.findViewById(R.id.text_got_it);
                        TextView description = dialog.findViewById(R.id.textView);
                        String desc = context.getResources().getString(R.string.this_is_privet_group_post_will_be_hidden);
                        description.setText(desc);
                        text_got_it.setOnClickListener(view -> {
                            dialog.dismiss();
                        });
                    }
                } else {
                    Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityGroupInfoActivity.class);
                    intent.putExtra("FromGroup", "groupModel");
                    intent.putExtra("groupModel", groupModel);
                    startActivity(intent);
                }
            }

            @Override
            public void ClickJoin(GroupModel groupModel) {
                if(groupModel!=null) {
                    // Private groups ask for confirmation and then send a join request. Public
                    // groups are joined at once with no dialog.
                    if (groupModel.isGroup_isPrivate()) {
                        new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme).setMessage(context.getResources().getString(R.string.privet_group_for_request))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i) -> {
                                    // The progress bar shown here is hidden by
                                    // PrivateGroupInFireStore when its notification write
                                    // finishes.
                                    Utils.show_progressbar(context);
                                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_Request_tap", "", "");
                                    PrivateGroupInFireStore(groupModel, "GroupSeeMoreSuggested");
                                }).setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> {

                                }).show();
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_Join_tap", "", "");
                        PublicGroupInFirestore(groupModel, "GroupSeeMoreSuggested");
                    }
                }
            }

            @Override
            public void ClickLeave(GroupModel groupModel) {
                // Asks for confirmation, then reads the group document again, so the decision
                // below uses the server's current Members array instead of the copy in the list.
                new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme).setMessage(context.getResources().getString(R.string.are_you_sure))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, which) -> {
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_Leave_tap", "", "");
                            // With no id on the model, the read below uses an empty document id.
                            String group_id = "";
                            if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
                                group_id = groupModel.getGroup_id();
                            }
                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id).get().addOnCompleteListener(task -> {
                               // A failed read or a missing document ends the leave silently;
                               // nothing is written.
                               if(task.isSuccessful()&& task.getResult()!=null && task.getResult().exists()){
                                   getUpdatedGroupModel = new GroupModel();
                                   getUpdatedGroupModel = task.getResult().toObject(GroupModel.class);
                                   if(getUpdatedGroupModel!=null){
                                       if(getUpdatedGroupModel.getMembers()!=null && !getUpdatedGroupModel.getMembers().isEmpty()){
                                           // mi counts members whose role is anything other than
                                           // "moderator". If it is 1, a leaving moderator is removed
                                           // alone, and otherwise the leaving user is the only such
                                           // member and the whole group is deleted. If it is
                                           // greater than 1, only the leaving user's entry is
                                           // removed.
                                           int mi = 0;
                                           // Roles are compared exactly. A member whose role is
                                           // null throws here, so every stored entry needs a role.
                                           for(int i=0; i<getUpdatedGroupModel.getMembers().size(); i++){
                                               if(!getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("moderator")){
                                                   mi = mi + 1;
                                               }
                                           }
                                           // With exactly one non-moderator left, that member
                                           // leaving deletes the group, its posts and its icon,
                                           // not just the membership.
                                           MembersModel leavingModerator = currentModerator(getUpdatedGroupModel);
                                           // Example: Members holds admin A and moderator B, so mi
                                           // is 1. If B leaves, currentModerator returns B's entry
                                           // and only that entry is removed. If A leaves,
                                           // currentModerator returns null and the group is
                                           // deleted.
                                           if(mi == 1 && leavingModerator != null){
                                               Utils.show_progressbar(context);
                                               RemoveGroupMemberDataFromFireStore(getUpdatedGroupModel,leavingModerator,mi,"");
                                           }else if(mi == 1){
                                               Utils.show_progressbar(context);
                                               RemoveGroupFromFireStore(getUpdatedGroupModel,"");
                                           }else if(mi > 1){
                                               // With mi above 1, the loop looks for the user's own
                                               // entry. An admin leaving hands the group over, and
                                               // a plain member leaving is just removed. A
                                               // moderator leaving in this case matches neither
                                               // branch, so nothing is written.
                                               for(int i=0; i<getUpdatedGroupModel.getMembers().size(); i++){
                                                   if(getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) &&
                                                           getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("admin")){
                                                       Utils.show_progressbar(context);
                                                       RemoveGroupAdminDataFromFireStore(getUpdatedGroupModel,getUpdatedGroupModel.getMembers().get(i),
                                                               getUpdatedGroupModel.getMembers().size(),"");
                                                   }else  if(getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) &&
                                                           getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("member")){
                                                       Utils.show_progressbar(context);
                                                       RemoveGroupMemberDataFromFireStore(getUpdatedGroupModel,getUpdatedGroupModel.getMembers().get(i),mi,"");
                                                   }
                                               }
                                           }
                                       }
                                   }
                               }
                            }).addOnFailureListener(task -> {

                            });
                        }).setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> {
                        }).show();
            }
        });
    }

    /**
     * Installs FollowingUserAdapter over the given list and passes from through to it. A tap runs
     * the same blocked and blockedBy checks as MemberData before opening the followed user's
     * profile with the FollowingModel as a parcel.
     */
    private void FollowingData(ArrayList<FollowingModel> followingModelArrayList1,boolean from) {
        rvGroupList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(new LinearLayoutManager(GroupSeeMoreActivity.this));
        followingUserAdapter = new FollowingUserAdapter(GroupSeeMoreActivity.this, followingModelArrayList1,from);
        rvGroupList.setAdapter(followingUserAdapter);
        followingUserAdapter.ClickIt(new FollowingUserAdapter.RecyclerOnclick() {
            @Override
            public void ClickUser(FollowingModel followingModel) {
                ArrayList<String> blockedUserId = new ArrayList<>();
                for (blockedUser block : app.getUserProfile().getBlocked()) {
                    blockedUserId.add(block.getBlock_userid());
                }
                ArrayList<String> blockedByUserId = new ArrayList<>();
                for (blockedByUser block : app.getUserProfile().getBlockedBy()) {
                    blockedByUserId.add(block.getBlockBy_userid());
                }
                // The "you blocked this person" test runs first, so a user in both block lists
                // gets that dialog.
                if (!blockedUserId.contains(followingModel.getFollowing_userid())) {
                    if (!blockedByUserId.contains(followingModel.getFollowing_userid())) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowingList_User_tap", "", "");
                        Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityProfileInfoActivity.class);
                        intent.putExtra("FromProfile", "followingModel");
                        intent.putExtra("followingModel", followingModel);
                        startActivity(intent);
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Main_Notifications_BlockBy_view", "", "");
                        Utils.DialogNotAvailable(GroupSeeMoreActivity.this, GroupSeeMoreActivity.this.getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Main_Notifications_BlockThis_view", "", "");
                    Utils.DialogNotAvailable(GroupSeeMoreActivity.this, GroupSeeMoreActivity.this.getResources().getString(R.string.you_are_blocked_this_person));
                }
            }
            // When the adapter reports a size of zero, the screen closes instead of showing an
            // empty page.
            @Override
            public void ArrayListSize(int arrayListSize) {
                if(arrayListSize==0){
                    finish();
                }
            }
        });
    }

    /**
     * Followers counterpart of FollowingData, with the same block checks and analytics events for
     * the follower list. Only ClickUser is handled here.
     */
    private void FollowersData(ArrayList<FollowersModel> followersModelArrayList1,boolean from) {
        rvGroupList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(new LinearLayoutManager(GroupSeeMoreActivity.this));
        followersUserAdapter = new FollowersUserAdapter(GroupSeeMoreActivity.this, followersModelArrayList1,from);
        rvGroupList.setAdapter(followersUserAdapter);
        followersUserAdapter.ClickIt(new FollowersUserAdapter.RecyclerOnclick() {
            @Override
            public void ClickUser(FollowersModel followersModel) {
                ArrayList<String> blockedUserId = new ArrayList<>();
                for (blockedUser block : app.getUserProfile().getBlocked()) {
                    blockedUserId.add(block.getBlock_userid());
                }
                ArrayList<String> blockedByUserId = new ArrayList<>();
                for (blockedByUser block : app.getUserProfile().getBlockedBy()) {
                    blockedByUserId.add(block.getBlockBy_userid());
                }
                if (!blockedUserId.contains(followersModel.getFollowers_userid())) {
                    if (!blockedByUserId.contains(followersModel.getFollowers_userid())) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Profile_FollowerList_User_tap", "", "");
                        Intent intent = new Intent(GroupSeeMoreActivity.this, CommunityProfileInfoActivity.class);
                        intent.putExtra("FromProfile", "followersModel");
                        intent.putExtra("followersModel", followersModel);
                        startActivity(intent);
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Main_Notifications_BlockBy_view", "", "");
                        Utils.DialogNotAvailable(GroupSeeMoreActivity.this, GroupSeeMoreActivity.this.getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_Main_Notifications_BlockThis_view", "", "");
                    Utils.DialogNotAvailable(GroupSeeMoreActivity.this, GroupSeeMoreActivity.this.getResources().getString(R.string.you_are_blocked_this_person));
                }
            }
        });
    }

    /**
     * Hides the progress bar and installs MyGroupListAdapter over the joined groups. Tapping opens
     * the group's info screen directly, with no privacy check. Leaving uses the same mi rules as
     * the profile Groups list.
     */
    public void setMyGroup(ArrayList<GroupModel> array) {
        Utils.hide_progressbar();
        rvGroupList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        myGroupListAdapter = new MyGroupListAdapter(context, array);
        rvGroupList.setAdapter(myGroupListAdapter);
        myGroupListAdapter.ClickIt(new MyGroupListAdapter.RecyclerOnclick() {
            @Override
            public void ClickGroup(GroupModel groupModel) {
                // The intent is built with the application context but started from the activity,
                // so it opens in this task like the other screens do.
                Intent intent = new Intent(context.getApplicationContext(), CommunityGroupInfoActivity.class);
                intent.putExtra("FromGroup", "groupModel");
                intent.putExtra("groupModel", groupModel);
                context.startActivity(intent);
            }

            @Override
            public void ClickLeave(GroupModel groupModel) {
                // The confirm dialog can only be closed by yes or no. Yes rereads the group before
                // deciding what to remove.
                new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme).setMessage(context.getResources().getString(R.string.are_you_sure))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, which) -> {
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_Leave_tap", "", "");
                            String group_id = "";
                            if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
                                group_id = groupModel.getGroup_id();
                            }
                            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id).get().addOnCompleteListener(task -> {
                                if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                                    getUpdatedGroupModel = new GroupModel();
                                    getUpdatedGroupModel = task.getResult().toObject(GroupModel.class);
                                    if (getUpdatedGroupModel != null) {
                                        if (getUpdatedGroupModel.getMembers() != null && !getUpdatedGroupModel.getMembers().isEmpty()) {
                                            // Example: Members holds admin A, member C and
                                            // moderator B, so mi is 2. A leaving promotes C in
                                            // RemoveGroupAdminDataFromFireStore, and C leaving
                                            // removes only C's entry.
                                            int mi = 0;
                                            for (int i = 0; i < getUpdatedGroupModel.getMembers().size(); i++) {
                                                if (!getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("moderator")) {
                                                    mi = mi + 1;
                                                }
                                            }
                                            MembersModel leavingModerator = currentModerator(getUpdatedGroupModel);
                                            if (mi == 1 && leavingModerator != null) {
                                                Utils.show_progressbar(context);
                                                RemoveGroupMemberDataFromFireStore(getUpdatedGroupModel, leavingModerator, mi, "");
                                            } else if (mi == 1) {
                                                Utils.show_progressbar(context);
                                                RemoveGroupFromFireStore(getUpdatedGroupModel, "");
                                            } else if (mi > 1) {
                                                for (int i = 0; i < getUpdatedGroupModel.getMembers().size(); i++) {
                                                    if (getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) &&
                                                            getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("admin")) {
                                                        Utils.show_progressbar(context);
                                                        RemoveGroupAdminDataFromFireStore(getUpdatedGroupModel, getUpdatedGroupModel.getMembers().get(i),
                                                                getUpdatedGroupModel.getMembers().size(), "");
                                                    } else if (getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) &&
                                                            getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("member")) {
                                                        Utils.show_progressbar(context);
                                                        RemoveGroupMemberDataFromFireStore(getUpdatedGroupModel, getUpdatedGroupModel.getMembers().get(i), mi, "");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }).addOnFailureListener(task -> {
                            });
                        }).setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> {
                        }).show();
            }
        });
    }

    /**
     * Removes the signed-in user from a group without deleting it. The matching "success" entry
     * leaves the user's groups array, the member's map leaves the group's Members array and
     * memberCount drops by one. Once the decrement completes, the local lists and the cached
     * profile are updated. The three writes are issued independently, so one can succeed while
     * another fails.
     */
    public void RemoveGroupMemberDataFromFireStore(GroupModel updatedGroupModel,MembersModel membersModel, int index,String from) {
        String group_id = "";
        if (updatedGroupModel.getGroup_id() != null && !updatedGroupModel.getGroup_id().isEmpty()) {
            group_id = updatedGroupModel.getGroup_id();
        }
        // Only "success" entries for this group are removed from the profile, so a pending request
        // for the same group stays.
        if (app.getUserProfile().getGroups() != null && !app.getUserProfile().getGroups().isEmpty()) {
            for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(group_id) &&
                        app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                    // arrayRemove only removes an element equal to the whole given value. That is
                    // why the map is rebuilt from the cached entry with its id, join time and
                    // status instead of from the id alone.
                    Map<String, Object> groups = new HashMap<>();
                    groups.put("group_id", app.getUserProfile().getGroups().get(i).getGroup_id());
                    groups.put("group_join_datetime", app.getUserProfile().getGroups().get(i).getGroup_join_datetime());
                    groups.put("group_request_status", app.getUserProfile().getGroups().get(i).getGroup_request_status());
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(mUser.getUid()).update("groups", FieldValue.arrayRemove(groups)).addOnCompleteListener(task -> {

                            }).addOnFailureListener(task -> {

                            });
                }
            }
        }
        // Rebuilt field by field from the MembersModel so arrayRemove finds an element equal to
        // the stored map. If any field differs from the stored copy, the entry stays in Members.
        Map<String, Object> member = new HashMap<>();
        member.put("approved_by", membersModel.getApproved_by());
        member.put("member_DOB", membersModel.getMember_DOB());
        member.put("member_about", membersModel.getMember_about());
        member.put("member_groupId", membersModel.getMember_groupId());
        member.put("member_join_datetime", membersModel.getMember_join_datetime());
        member.put("member_role", membersModel.getMember_role());
        member.put("member_userName", membersModel.getMember_userName());
        member.put("member_userProfile_icon_url", membersModel.getMember_userProfile_icon_url());
        member.put("member_user_id", membersModel.getMember_user_id());
        String finalGroup_id = group_id;
        // A failure here only shows a toast. The memberCount decrement below is still sent.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id)
                .update("Members", FieldValue.arrayRemove(member)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                });
        // memberCount is lowered by one on the server, so a join or leave in between is kept.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id)
                .update("memberCount", FieldValue.increment(-1)).addOnCompleteListener(task -> {
                    // The UI is updated in the decrement's completion callback, which runs whether
                    // or not that write succeeded.
                    if (MyGroupArrayList != null && !MyGroupArrayList.isEmpty()) {
                        // m starts at 0 and ends on the last matching index. The id check below
                        // covers the case where nothing matched and m is still 0.
                        int m = 0;
                        for (int i = 0; i < MyGroupArrayList.size(); i++) {
                            if (MyGroupArrayList.get(i).getGroup_id() != null && !MyGroupArrayList.get(i).getGroup_id().isEmpty()) {
                                if (MyGroupArrayList.get(i).getGroup_id().equals(finalGroup_id)) {
                                    m = i;
                                }
                            }
                        }
                        if (MyGroupArrayList.get(m).getGroup_id().equals(finalGroup_id)) {
                            // Leaving the last joined group empties the adapter and closes the
                            // screen.
                            myGroupListAdapter.removeList(MyGroupArrayList.get(m));
                            if (myGroupListAdapter.getItemCount() == 0) {
                                finish();
                            }
                        }
                    }
                    // On the profile Groups list the row stays: its status is cleared and its
                    // count lowered by one to match the server decrement without a reload.
                    if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                        for (int i = 0; i < GroupProfileModelArrayList.size(); i++) {
                            if (GroupProfileModelArrayList.get(i).getGroup_id() != null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()) {
                                if (GroupProfileModelArrayList.get(i).getGroup_id().equals(finalGroup_id)) {
                                    GroupProfileModelArrayList.get(i).setGroup_request_status("");
                                    GroupProfileModelArrayList.get(i).setMemberCount(GroupProfileModelArrayList.get(i).getMemberCount()-1);
                                    userGroupListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // The cached profile loses its entry for this group, so onResume and later
                    // membership checks treat the user as no longer a member.
                    for(int i=0; i< app.getUserProfile().getGroups().size(); i++){
                        if(app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()){
                            if(app.getUserProfile().getGroups().get(i).getGroup_id().equals(updatedGroupModel.getGroup_id())){
                                app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(i));
                            }
                        }
                    }
                    Utils.hide_progressbar();
                }).addOnFailureListener(task -> {

                });
    }

    /**
     * Lets an admin leave a group that keeps other members. The admin's entry is dropped from the
     * local Members copy, and a random plain member is promoted to admin and recorded as
     * group_created_user_id. The whole Members array is written back, then the user's groups entry
     * and memberCount are updated as in RemoveGroupMemberDataFromFireStore. At least one member
     * with role "member" is needed, since Random.nextInt(0) throws IllegalArgumentException.
     */
    public void RemoveGroupAdminDataFromFireStore(GroupModel updatedGroupModel, MembersModel membersModel, int index,String from) {
        String group_id = "";
        if (updatedGroupModel.getGroup_id() != null && !updatedGroupModel.getGroup_id().isEmpty()) {
            group_id = updatedGroupModel.getGroup_id();
        }
        ArrayList<MembersModel> getMembers = new ArrayList<>();
        int adminIndex = 0;
        // One pass collects the plain members as candidates and remembers where the admin entry
        // sits.
        for(int i=0; i<updatedGroupModel.getMembers().size(); i++){
            if(updatedGroupModel.getMembers().get(i).getMember_role()!=null && !updatedGroupModel.getMembers().get(i).getMember_role().isEmpty()){
                if(updatedGroupModel.getMembers().get(i).getMember_role().equals("member")){
                    getMembers.add(updatedGroupModel.getMembers().get(i));
                }
                if(updatedGroupModel.getMembers().get(i).getMember_role().equals("admin")){
                    adminIndex = i;
                }
            }
        }
        // adminIndex ends on the last admin entry. With no admin entry it stays 0, and this role
        // check keeps entry 0 from being removed.
        if(updatedGroupModel.getMembers().get(adminIndex).getMember_role().equals("admin")){
            updatedGroupModel.getMembers().remove(updatedGroupModel.getMembers().get(adminIndex));
        }
        // A random remaining member becomes the new admin
        Random rand = new Random();
        // Example: with plain members C and D, nextInt(2) returns 0 or 1, so C or D is picked with
        // equal chance.
        MembersModel getRandomUser = getMembers.get(rand.nextInt(getMembers.size()));
        String user_id = getRandomUser.getMember_user_id();
        // The new admin's id becomes group_created_user_id. Later join requests, public-join
        // approvals and notifications take their recipient from this field.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id)
                .update("group_created_user_id", user_id).addOnCompleteListener(task -> {

                }).addOnFailureListener(task -> {

                });
        // The promoted entry is changed in the local array, and the promoted member is recorded as
        // approved by themself.
        for(int i=0; i<updatedGroupModel.getMembers().size(); i++){
            if(updatedGroupModel.getMembers().get(i).getMember_role()!=null && !updatedGroupModel.getMembers().get(i).getMember_role().isEmpty()) {
                if (updatedGroupModel.getMembers().get(i).getMember_user_id()!=null && !updatedGroupModel.getMembers().get(i).getMember_user_id().isEmpty()) {
                    if (updatedGroupModel.getMembers().get(i).getMember_user_id().equals(user_id)) {
                        updatedGroupModel.getMembers().get(i).setMember_role("admin");
                        updatedGroupModel.getMembers().get(i).setApproved_by(user_id);
                    }
                }
            }
        }
        // Replaces the entire Members array with the edited local copy, so the admin's removal and
        // the promotion go in one write.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id)
                .update("Members", updatedGroupModel.getMembers()).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
        // Same removal of the user's "success" entry as in RemoveGroupMemberDataFromFireStore,
        // matched field by field by arrayRemove.
        if (app.getUserProfile().getGroups() != null && !app.getUserProfile().getGroups().isEmpty()) {
            for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(group_id) &&
                        app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                    Map<String, Object> groups = new HashMap<>();
                    groups.put("group_id", app.getUserProfile().getGroups().get(i).getGroup_id());
                    groups.put("group_join_datetime", app.getUserProfile().getGroups().get(i).getGroup_join_datetime());
                    groups.put("group_request_status", app.getUserProfile().getGroups().get(i).getGroup_request_status());
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                            .document(mUser.getUid()).update("groups", FieldValue.arrayRemove(groups)).addOnCompleteListener(task -> {

                            }).addOnFailureListener(task -> {

                            });
                }
            }
        }
        // memberCount is lowered by one on the server, so a join or leave in between is kept.
        String finalGroup_id = group_id;
        // The same UI and cache update as the member path, run when the decrement completes,
        // whether or not it succeeded.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id)
                .update("memberCount", FieldValue.increment(-1)).addOnCompleteListener(task -> {
                    if (MyGroupArrayList != null && !MyGroupArrayList.isEmpty()) {
                        int m = 0;
                        for (int i = 0; i < MyGroupArrayList.size(); i++) {
                            if (MyGroupArrayList.get(i).getGroup_id() != null && !MyGroupArrayList.get(i).getGroup_id().isEmpty()) {
                                if (MyGroupArrayList.get(i).getGroup_id().equals(finalGroup_id)) {
                                    m = i;
                                }
                            }
                        }
                        // The id check at index m covers the case where no row matched and m
                        // stayed 0.
                        if (MyGroupArrayList.get(m).getGroup_id().equals(finalGroup_id)) {
                            myGroupListAdapter.removeList(MyGroupArrayList.get(m));
                            if (myGroupListAdapter.getItemCount() == 0) {
                                finish();
                            }
                        }
                    }
                    if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                        for (int i = 0; i < GroupProfileModelArrayList.size(); i++) {
                            if (GroupProfileModelArrayList.get(i).getGroup_id() != null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()) {
                                if (GroupProfileModelArrayList.get(i).getGroup_id().equals(finalGroup_id)) {
                                    GroupProfileModelArrayList.get(i).setGroup_request_status("");
                                    GroupProfileModelArrayList.get(i).setMemberCount(GroupProfileModelArrayList.get(i).getMemberCount()-1);
                                    userGroupListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    for(int i=0; i< app.getUserProfile().getGroups().size(); i++){
                        if(app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()){
                            if(app.getUserProfile().getGroups().get(i).getGroup_id().equals(updatedGroupModel.getGroup_id())){
                                app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(i));
                            }
                        }
                    }
                    Utils.hide_progressbar();
                }).addOnFailureListener(task -> {

                });
    }

    /**
     * Deletes a group whose last non-moderator member is leaving. Each listed member's profile
     * loses its groups entry for the group, and the group document and its Storage icon at
     * images/Group/<id> are deleted. The group's posts are then queried so
     * DeleteAllPostFromFirestore can delete them and update the UI. The member loop reads the
     * getUpdatedGroupModel field, which the leave handlers set to the same model they pass in.
     */
    public void RemoveGroupFromFireStore(GroupModel groupModel,String from) {
        String group_id = "";
        String group_icon = "";
        // With no id on the model, group_id stays empty and every path below is built from that
        // empty id.
        if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
            group_id = groupModel.getGroup_id();
        }
        if (groupModel.getGroup_icon() != null && !groupModel.getGroup_icon().isEmpty()) {
            group_icon = groupModel.getGroup_icon();
        }
        // Each member's own profile is read first, because arrayRemove needs the exact stored map,
        // including that member's join time and status.
        for(int i=0; i<getUpdatedGroupModel.getMembers().size(); i++){
            if (getUpdatedGroupModel.getMembers().get(i).getMember_user_id() != null && !getUpdatedGroupModel.getMembers().get(i).getMember_user_id().isEmpty()) {
                int finalI1 = i;
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                        .document(getUpdatedGroupModel.getMembers().get(i).getMember_user_id()).get().addOnCompleteListener(task -> {
                            if (task.isSuccessful() && task.getResult()!= null) {
                                UserInfoModel mInfoModel = new UserInfoModel();
                                mInfoModel = task.getResult().toObject(UserInfoModel.class);
                                if(mInfoModel!=null){
                                    if(mInfoModel.getGroups()!=null && !mInfoModel.getGroups().isEmpty()){
                                        for (int j = 0; j < mInfoModel.getGroups().size(); j++) {
                                            // Every entry for this group in the member's profile
                                            // is removed, pending or success alike.
                                            if (mInfoModel.getGroups().get(j).getGroup_id().equals(getUpdatedGroupModel.getGroup_id())) {
                                                Map<String, Object> groups = new HashMap<>();
                                                groups.put("group_id", mInfoModel.getGroups().get(j).getGroup_id());
                                                groups.put("group_join_datetime", mInfoModel.getGroups().get(j).getGroup_join_datetime());
                                                groups.put("group_request_status", mInfoModel.getGroups().get(j).getGroup_request_status());
                                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo")
                                                        .document(getUpdatedGroupModel.getMembers().get(finalI1).getMember_user_id()).update("groups", FieldValue.arrayRemove(groups)).addOnCompleteListener(task1 -> {

                                                        }).addOnFailureListener(task1 -> {

                                                        });
                                            }
                                        }
                                    }
                                }
                            }
                        }).addOnFailureListener(task->{

                        });
            }
        }
        String finalGroup_id1 = group_id;
        // Only a confirmed delete adds the id in this callback. The same id is also added at the
        // end of the method right away.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(group_id)
                .delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Recording the id on App lets onResume on this and other screens drop the
                        // group from their lists.
                        if(!app.getDeletedGroupId().contains(finalGroup_id1)) {
                            app.getDeletedGroupId().add(finalGroup_id1);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
        String finalGroup_id2 = group_id;
        // Storage keeps the group icon under the group id, so the path is built from the id alone.
        storageReference.child("images/Group/" + group_id).delete().addOnCompleteListener(task -> {

        }).addOnFailureListener(task2 -> {

        });
        postModelArrayList = new ArrayList<>();
        // Every outcome of the post query leads into DeleteAllPostFromFirestore, which also does
        // the UI update, so the screen is updated even when no posts are found.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Post").whereEqualTo("group_id", group_id).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    if (task.getResult() != null && !task.getResult().isEmpty()) {
                        for (DocumentSnapshot document : task.getResult()) {
                            groupPostModel = new PostModel();
                            groupPostModel = document.toObject(PostModel.class);
                            postModelArrayList.add(groupPostModel);
                        }
                        DeleteAllPostFromFirestore(finalGroup_id2);
                    }else {
                        DeleteAllPostFromFirestore(finalGroup_id2);
                    }
                }else {
                    DeleteAllPostFromFirestore(finalGroup_id2);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                DeleteAllPostFromFirestore(finalGroup_id2);
            }
        });
        // Added before any delete is confirmed, so returning to another screen drops the group
        // while the deletes are still in flight.
        if(!app.getDeletedGroupId().contains(group_id)) {
            app.getDeletedGroupId().add(group_id);
        }
    }

    /**
     * Deletes every collected post document and its Storage images. It then removes the group from
     * the My Groups and profile Groups lists and from the cached profile, and hides the progress
     * bar. The two branches differ only in whether there were posts to delete; with none, the UI
     * update still runs.
     */
    private void DeleteAllPostFromFirestore(String group_id) {
        // m is reused for both list lookups. The id check at that index decides whether anything
        // is removed from each list.
        int m = 0;
        if(postModelArrayList!=null && !postModelArrayList.isEmpty()){
            for(int i=0; i<postModelArrayList.size(); i++){
                if(postModelArrayList.get(i).getPost_id() != null && !postModelArrayList.get(i).getPost_id().isEmpty()){
                    // Post documents and images are deleted without waiting for one another, and
                    // failures are ignored.
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Post")
                            .document(postModelArrayList.get(i).getPost_id()).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                }
                            });
                    // Image names follow the post id: s_image posts store images/post/<id>,
                    // before-after posts store <id>_b and <id>_a, and text posts have nothing in
                    // Storage. The type is lowercased first, so capitalisation does not matter.
                    switch (postModelArrayList.get(i).getPost_type().toLowerCase()) {
                        case "s_image" -> {
                            if(postModelArrayList.get(i).getPost_image_url()!=null && !postModelArrayList.get(i).getPost_image_url().isEmpty()) {
                                storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id()).delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(task2 -> {

                                });
                            }
                        }
                        case "beforeafter" -> {
                            if(postModelArrayList.get(i).getPost_before_image_url()!=null && !postModelArrayList.get(i).getPost_before_image_url().isEmpty()) {
                                storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id() + "_b").delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(task2 -> {

                                });
                            }
                            if(postModelArrayList.get(i).getPost_after_image_url()!=null && !postModelArrayList.get(i).getPost_after_image_url().isEmpty()) {
                                storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id() + "_a").delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(task2 -> {

                                });
                            }
                        }
                        case "text" -> {

                        }
                    }
                }
            }
            // Removing the group from My Groups can empty the adapter, in which case the screen
            // finishes.
            if (MyGroupArrayList != null && !MyGroupArrayList.isEmpty()) {
                for (int j = 0; j < MyGroupArrayList.size(); j++) {
                    if (MyGroupArrayList.get(j).getGroup_id() != null && !MyGroupArrayList.get(j).getGroup_id().isEmpty()) {
                        if (MyGroupArrayList.get(j).getGroup_id().equals(group_id)) {
                            m = j;
                        }
                    }
                }
                if (MyGroupArrayList.get(m).getGroup_id().equals(group_id)) {
                    myGroupListAdapter.removeList(MyGroupArrayList.get(m));
                    if (myGroupListAdapter.getItemCount() == 0) {
                        finish();
                    }
                }
            }
            if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                for (int i = 0; i < GroupProfileModelArrayList.size(); i++) {
                    if (GroupProfileModelArrayList.get(i).getGroup_id() != null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()) {
                        if (GroupProfileModelArrayList.get(i).getGroup_id().equals(group_id)) {
                            m = i;
                        }
                    }
                }
                if (GroupProfileModelArrayList.get(m).getGroup_id().equals(group_id)) {
                    // Unlike leaving, a deleted group's row is removed from the profile Groups
                    // list instead of having its status reset.
                    GroupProfileModelArrayList.remove(m);
                    userGroupListAdapter.notifyDataSetChanged();
                }
            }
            for(int i=0; i< app.getUserProfile().getGroups().size(); i++){
                if(app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()){
                    if(app.getUserProfile().getGroups().get(i).getGroup_id().equals(group_id)){
                        app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(i));
                    }
                }
            }
            // The progress bar is hidden once the local cleanup is done, while the Storage and
            // document deletes may still be running.
            Utils.hide_progressbar();
        }else {
            if (MyGroupArrayList != null && !MyGroupArrayList.isEmpty()) {
                for (int j = 0; j < MyGroupArrayList.size(); j++) {
                    if (MyGroupArrayList.get(j).getGroup_id() != null && !MyGroupArrayList.get(j).getGroup_id().isEmpty()) {
                        if (MyGroupArrayList.get(j).getGroup_id().equals(group_id)) {
                            m = j;
                        }
                    }
                }
                if (MyGroupArrayList.get(m).getGroup_id().equals(group_id)) {
                    myGroupListAdapter.removeList(MyGroupArrayList.get(m));
                    if (myGroupListAdapter.getItemCount() == 0) {
                        finish();
                    }
                }
            }
            if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                for (int i = 0; i < GroupProfileModelArrayList.size(); i++) {
                    if (GroupProfileModelArrayList.get(i).getGroup_id() != null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()) {
                        if (GroupProfileModelArrayList.get(i).getGroup_id().equals(group_id)) {
                            m = i;
                        }
                    }
                }
                if (GroupProfileModelArrayList.get(m).getGroup_id().equals(group_id)) {
                    GroupProfileModelArrayList.remove(m);
                    userGroupListAdapter.notifyDataSetChanged();
                }
            }
            for(int i=0; i< app.getUserProfile().getGroups().size(); i++){
                if(app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()){
                    if(app.getUserProfile().getGroups().get(i).getGroup_id().equals(group_id)){
                        app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(i));
                    }
                }
            }
            Utils.hide_progressbar();
        }
    }

    /**
     * Hides the progress bar and installs SuggestedGroupListAdapter. Tapping a private suggestion
     * only shows the hidden-posts dialog, since suggestions are groups the user has not joined. A
     * public one opens its info screen. Join splits into a private request or a public join, as on
     * the profile Groups list.
     */
    public void setSuggestedGroup(ArrayList<GroupModel> array) {
        Utils.hide_progressbar();
        rvGroupList.setHasFixedSize(true);
        rvGroupList.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        suggestedGroupListAdapter = new SuggestedGroupListAdapter(GroupSeeMoreActivity.this, array);
        rvGroupList.setAdapter(suggestedGroupListAdapter);
        suggestedGroupListAdapter.ClickIt(new SuggestedGroupListAdapter.RecyclerOnclick() {
            @Override
            public void ClickGroup(GroupModel groupModel) {
                if (groupModel.isGroup_isPrivate()) {
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.private_group_dialog);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.windowAnimations = R.style.animationFade;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.show();
                    TextView text_got_it = dialog.findViewById(R.id.text_got_it);
                    TextView description = dialog.findViewById(R.id.textView);
                    String desc = context.getResources().getString(R.string.this_is_privet_group_post_will_be_hidden);
                    description.setText(desc);
                    text_got_it.setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                } else {
                    Intent intent = new Intent(context.getApplicationContext(), CommunityGroupInfoActivity.class);
                    intent.putExtra("FromGroup", "groupModel");
                    intent.putExtra("groupModel", groupModel);
                    context.startActivity(intent);
                }
            }

            @Override
            public void ClickJoin(GroupModel groupModel) {
                if(groupModel!=null) {
                    // Private: after confirmation the progress bar is shown and a join request is
                    // sent. Public: the user is added at once.
                    if (groupModel.isGroup_isPrivate()) {
                        new MaterialAlertDialogBuilder(GroupSeeMoreActivity.this, R.style.CutShapeTheme).setMessage(GroupSeeMoreActivity.this.getResources().getString(R.string.privet_group_for_request))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i) -> {
                                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_Request_tap", "", "");
                                    Utils.show_progressbar(GroupSeeMoreActivity.this);
                                    PrivateGroupInFireStore(groupModel, "GroupSeeMoreSuggested");
                                }).setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> {

                                }).show();
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(GroupSeeMoreActivity.this, "c_GroupList_Join_tap", "", "");
                        PublicGroupInFirestore(groupModel, "GroupSeeMoreSuggested");
                    }
                }
            }
        });
    }

    /**
     * Joins a public group right away. It adds a "success" entry to the user's groups, writes
     * memberCount one higher on the server, and appends a Members entry.
     */
    public void PublicGroupInFirestore(GroupModel groupModel, String from) {
        // The success toast is shown before any write finishes. The Members write's callbacks hide
        // it again, adding a retry toast on failure.
        String group_id = "", group_name = "";
        if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
            group_id = groupModel.getGroup_id();
        }
        if (groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty()) {
            group_name = groupModel.getGroup_name();
        }
        Utils.hideToast();
        Utils.showToast(getResources().getString(R.string.you_are_added_in) + group_name + " " + context.getResources().getString(R.string.right_click), context);
        // The same timestamp goes into the user's groups entry and the member entry. The groups
        // map later rebuilt for arrayRemove from the reloaded profile then carries this time.
        Timestamp dateTime = new Timestamp(new Date());
        String user_member_role = "member";
        Map<String, Object> group = new HashMap<>();
        group.put("group_id", group_id);
        group.put("group_join_datetime", dateTime);
        group.put("group_request_status", "success");
        String finalGroup_id = group_id;
        String finalGroup_id1 = group_id;
        // arrayUnion adds the entry unless an equal one is already in the array, so a second join
        // at a different time adds a second entry.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mUser.getUid())
                .update("groups", FieldValue.arrayUnion(group)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                });
        String finalUserName = "", approveByID = "";
        // The member entry stores the cached user name. approved_by is the group's creator id, and
        // the other profile fields are stored as empty strings.
        if (app.getUserProfile().getUser_name() != null && !app.getUserProfile().getUser_name().isEmpty()) {
            finalUserName = app.getUserProfile().getUser_name();
        }
        if (groupModel.getGroup_created_user_id() != null && !groupModel.getGroup_created_user_id().isEmpty()) {
            approveByID = groupModel.getGroup_created_user_id();
        }
        MembersModel members = new MembersModel();
        members.setApproved_by(approveByID);
        members.setMember_DOB("");
        members.setMember_about("");
        members.setMember_groupId("");
        members.setMember_join_datetime(dateTime);
        members.setMember_role(user_member_role);
        members.setMember_userName(finalUserName);
        members.setMember_userProfile_icon_url("");
        members.setMember_user_id(mUser.getUid());
        // The server increments memberCount atomically, so joins by other users at the same moment
        // are all counted.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(finalGroup_id)
                .update("memberCount", FieldValue.increment(1)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
        // Only this write's success updates the UI. The group leaves the suggestions, its profile
        // Groups row turns "success" with one more member, and the cached profile is reloaded.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(finalGroup_id1)
                .update("Members", FieldValue.arrayUnion(members)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        if (SuggestedGroupArrayList != null && !SuggestedGroupArrayList.isEmpty()) {
                            int m = 0;
                            for (int i = 0; i < SuggestedGroupArrayList.size(); i++) {
                                if (SuggestedGroupArrayList.get(i).getGroup_id() != null && !SuggestedGroupArrayList.get(i).getGroup_id().isEmpty()) {
                                    if (SuggestedGroupArrayList.get(i).getGroup_id().equals(finalGroup_id1)) {
                                        m = i;
                                    }
                                }
                            }
                            // m starts at 0 and ends on the last matching index, so the id is
                            // checked again before the row is removed.
                            if (SuggestedGroupArrayList.get(m).getGroup_id().equals(finalGroup_id1)) {
                                suggestedGroupListAdapter.removeList(SuggestedGroupArrayList.get(m));
                                suggestedGroupListAdapter.notifyDataSetChanged();
                            }
                        }
                        if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                            for (int i = 0; i < GroupProfileModelArrayList.size(); i++) {
                                if (GroupProfileModelArrayList.get(i).getGroup_id() != null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()) {
                                    if (GroupProfileModelArrayList.get(i).getGroup_id().equals(finalGroup_id1)) {
                                        GroupProfileModelArrayList.get(i).setGroup_request_status("success");
                                        GroupProfileModelArrayList.get(i).setMemberCount(GroupProfileModelArrayList.get(i).getMemberCount() + 1);
                                        userGroupListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        // Reloading the cached profile lets onResume and the private-group checks
                        // see the new "success" entry.
                        UserDataFireStore();
                        Utils.hideToast();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Utils.hideToast();
                        Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a join request for a private group. A "pending" entry with only the group id and
     * status is added to the user's groups, and a request notification is written into the
     * creator's Notification subcollection under a new id. When the notification write succeeds,
     * both visible lists mark the group pending and the cached profile is reloaded. The progress
     * bar is hidden on either outcome of that write.
     */
    public void PrivateGroupInFireStore(GroupModel groupModel, String from) {
        String group_id = "", group_created_user_id = "", group_name = "", user_profile_image_url = "", user_name = "", user_about = "";
        int memberCount = 0;
        if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
            group_id = groupModel.getGroup_id();
        }
        // This pending entry has no join time, unlike the "success" entry a public join writes.
        Map<String, Object> group = new HashMap<>();
        group.put("group_id", group_id);
        group.put("group_request_status", "pending");
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mUser.getUid())
                .update("groups", FieldValue.arrayUnion(group)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
                    }
                });
        if (groupModel.getGroup_created_user_id() != null && !groupModel.getGroup_created_user_id().isEmpty()) {
            group_created_user_id = groupModel.getGroup_created_user_id();
        }
        if (groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty()) {
            group_name = groupModel.getGroup_name();
        }
        // memberCount is copied from the model as it is displayed, not read again from the server.
        memberCount = groupModel.getMemberCount();
        if (app.getUserProfile().getUser_profile_image_url() != null && !app.getUserProfile().getUser_profile_image_url().isEmpty()) {
            user_profile_image_url = app.getUserProfile().getUser_profile_image_url();
        }
        if (app.getUserProfile().getUser_name() != null && !app.getUserProfile().getUser_name().isEmpty()) {
            user_name = app.getUserProfile().getUser_name();
        }
        if (app.getUserProfile().getUser_about() != null && !app.getUserProfile().getUser_about().isEmpty()) {
            user_about = app.getUserProfile().getUser_about();
        }
        // The notification id doubles as its document id, so a repeated id would overwrite an
        // earlier notification for the same recipient.
        String notification_id = createNotificationId();
        Map<String, Object> notifications = new HashMap<>();
        notifications.put("notification_id", notification_id);
        notifications.put("sender_id", mUser.getUid());
        notifications.put("recipient_id", group_created_user_id);
        // The text is the localized requested-to-join string, a space and the group name, in the
        // sender's language.
        notifications.put("notification_text", context.getResources().getString(R.string.requestedtojoin) + " " + group_name);
        notifications.put("notification_type", "request");
        notifications.put("notification_creation_datetime", new Timestamp(new Date()));
        notifications.put("sender_imageURL", user_profile_image_url);
        notifications.put("sender_name", user_name);
        notifications.put("sender_dob", "");
        notifications.put("sender_about", user_about);
        notifications.put("comment_id", "");
        notifications.put("post_id", "");
        notifications.put("group_id", group_id);
        notifications.put("group_name", group_name);
        notifications.put("memberCount", memberCount);
        notifications.put("is_read", false);
        String finalGroup_id2 = group_id;
        // The recipient is whoever group_created_user_id names in this model, the field
        // RemoveGroupAdminDataFromFireStore changes on hand-over.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(group_created_user_id)
                .collection("Notification").document(notification_id).set(notifications).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Every suggestion with this id is marked pending and the adapter
                        // refreshed, so the join button reflects the sent request.
                        if (SuggestedGroupArrayList != null && !SuggestedGroupArrayList.isEmpty()) {
                            for (int j = 0; j < SuggestedGroupArrayList.size(); j++) {
                                if (SuggestedGroupArrayList.get(j).getGroup_id() != null && !SuggestedGroupArrayList.get(j).getGroup_id().isEmpty()) {
                                    if (SuggestedGroupArrayList.get(j).getGroup_id().equals(finalGroup_id2)) {
                                        SuggestedGroupArrayList.get(j).setGroup_request_status("pending");
                                        suggestedGroupListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        if (GroupProfileModelArrayList != null && !GroupProfileModelArrayList.isEmpty()) {
                            for (int i = 0; i < GroupProfileModelArrayList.size(); i++) {
                                if (GroupProfileModelArrayList.get(i).getGroup_id() != null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()) {
                                    if (GroupProfileModelArrayList.get(i).getGroup_id().equals(finalGroup_id2)) {
                                        GroupProfileModelArrayList.get(i).setGroup_request_status("pending");
                                        userGroupListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        // Reloading the cached profile makes the new pending entry visible to
                        // onResume's status rebuild.
                        UserDataFireStore();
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
     * Replaces the cached profile with the server copy. A failed task or a missing document
     * leaves the cached profile as it is.
     */
    private void UserDataFireStore() {
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(mUser.getUid()).get().addOnCompleteListener(task2 -> {
            if (task2.isSuccessful() && task2.getResult().exists()) {
                UserInfoModel getUserInfoModel = task2.getResult().toObject(UserInfoModel.class);
                // Called after a join or a request, so the next onResume rebuilds statuses from
                // the updated groups array.
                app.setUserProfile(getUserInfoModel);
            }
        }).addOnFailureListener(task2 -> {

        });
    }

    /**
     * Returns the signed-in user's Members entry when its role is "moderator", otherwise null.
     * Putting the known value on the left of equals keeps a null role or member id from throwing.
     */
    private MembersModel currentModerator(GroupModel group) {
        for (MembersModel member : group.getMembers()) {
            if (mUser.getUid().equals(member.getMember_user_id()) && "moderator".equals(member.getMember_role())) {
                return member;
            }
        }
        return null;
    }

    /**
     * Builds "ntf", then the time as day, month, year, hour, minute and second in fourteen digits,
     * then a random number from 1 to 1000. Example: a random value of 42 gives "ntf", fourteen
     * digits and "42". Two ids made in the same second differ only in that suffix, which has no
     * fixed width.
     */
    private static String createNotificationId() {
        Date date = new Date();
        // SimpleDateFormat uses the device's default time zone, so the digits follow local time.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss");
        String notificationId = format.format(date);
        Random random = new Random();
        int rand = random.nextInt(1000) + 1;
        notificationId = "ntf" + notificationId + rand;
        return notificationId;
    }

    /**
     * Binds every view and sets the title and visibility from the extras. The checks run in the
     * order FromProfile, ProfileFragment, From, FromGroup, and each one writes text_community, so
     * the last extra present decides the title. create_group is visible only for the group-list
     * labels; FromGroup also swaps the search card for the admin, moderator and member headings.
     */
    private void findView() {
        // context points at this instance of the screen.
        context = GroupSeeMoreActivity.this;
        back = findViewById(R.id.back);
        text_group = findViewById(R.id.text_group);
        text_community = findViewById(R.id.text_community);
        create_group = findViewById(R.id.create_group);
        text_admin = findViewById(R.id.text_admin);
        text_moderator = findViewById(R.id.text_moderator);
        card_search = findViewById(R.id.card_search);
        card_admin = findViewById(R.id.card_admin);
        card_moderator = findViewById(R.id.card_moderator);
        rvGroupList = findViewById(R.id.rv_group_list);
        group_profile_image = findViewById(R.id.group_profile_image);
        text_image_moderator = findViewById(R.id.text_image_moderator);
        text_image_admin = findViewById(R.id.text_image_admin);
        group_moderator_image = findViewById(R.id.group_moderator_image);
        admin_name = findViewById(R.id.admin_name);
        moderator_name = findViewById(R.id.moderator_name);
        searchView = findViewById(R.id.searchView);
        // The label is compared with the localized group string, so the create button follows the
        // current language's spelling.
        if(getIntent().getStringExtra("FromProfile")!=null && !getIntent().getStringExtra("FromProfile").equals(getResources().getString(R.string.group))) {
            text_community.setText(getIntent().getStringExtra("FromProfile"));
            create_group.setVisibility(View.GONE);
        }else if(getIntent().getStringExtra("FromProfile")!=null && getIntent().getStringExtra("FromProfile").equals(getResources().getString(R.string.group))){
            text_community.setText(getIntent().getStringExtra("FromProfile"));
            create_group.setVisibility(View.VISIBLE);
        }
        // Same rule for the profile fragment, where the localized my_group string is the label
        // that shows the create button.
        if(getIntent().getStringExtra("ProfileFragment")!=null && !getIntent().getStringExtra("ProfileFragment").equals(getResources().getString(R.string.my_group))) {
            text_community.setText(getIntent().getStringExtra("ProfileFragment"));
            create_group.setVisibility(View.GONE);
        }else if(getIntent().getStringExtra("ProfileFragment")!=null && getIntent().getStringExtra("ProfileFragment").equals(getResources().getString(R.string.my_group))){
            text_community.setText(getIntent().getStringExtra("ProfileFragment"));
            create_group.setVisibility(View.VISIBLE);
        }
        // Any non-empty From label shows the create button, whether it names suggested or joined
        // groups.
        if (getIntent().getStringExtra("From") != null) {
            if (!getIntent().getStringExtra("From").isEmpty() && !getIntent().getStringExtra("From").equals("")) {
                text_community.setText(getIntent().getStringExtra("From"));
                create_group.setVisibility(View.VISIBLE);
            }
        }
        // Member view of one group: search is hidden and the admin, moderator and member sections
        // are shown.
        if (getIntent().getStringExtra("FromGroup") != null) {
            text_community.setText(getIntent().getStringExtra("FromGroup"));
            create_group.setVisibility(View.GONE);
            card_search.setVisibility(View.GONE);
            card_admin.setVisibility(View.VISIBLE);
            card_moderator.setVisibility(View.VISIBLE);
            text_group.setVisibility(View.VISIBLE);
            text_admin.setVisibility(View.VISIBLE);
            text_moderator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reconciles the lists with the cached profile each time the screen returns. Joined ids
     * ("success") and requested ids ("pending") are collected first. My Groups then drops groups
     * the user left, the suggestions drop joined or deleted groups, and profile Groups rows are
     * relabelled and stripped of deleted groups. This is how a join, leave or delete done on
     * another screen reaches this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activity = true;
        // Hides the no-internet notice if a connection came back while the screen was away.
        if (Utils.isConnected(GroupSeeMoreActivity.this)) {
            Utils.NoInternetConnectionHide();
        }
        UserInfoModel getUserInfoModel = app.getUserProfile();
        ArrayList<String> getFollowing = new ArrayList<>();
        ArrayList<String> myDetailArray = new ArrayList<>();
        if (getUserInfoModel != null) {
            for (int i = 0; i < getUserInfoModel.getFollowing().size(); i++) {
                getFollowing.add(getUserInfoModel.getFollowing().get(i).getFollowing_userid());
            }
        }
        ArrayList<String> sendRequestArray = new ArrayList<>();
        // Entries without a group id or status count as neither joined nor requested.
        if (app.getUserProfile() != null && app.getUserProfile().getGroups() != null && !app.getUserProfile().getGroups().isEmpty()) {
            for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                if (app.getUserProfile().getGroups().get(i).getGroup_id() != null && app.getUserProfile().getGroups().get(i).getGroup_request_status() != null) {
                    if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                        myDetailArray.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                    }
                }
                if (app.getUserProfile().getGroups().get(i).getGroup_id() != null && app.getUserProfile().getGroups().get(i).getGroup_request_status() != null) {
                    if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending")) {
                        sendRequestArray.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                    }
                }
            }
        }
        // Follower and following rows are only re-bound, picking up any image URLs set while the
        // screen was away.
        if (followingUserAdapter != null) {
            followingUserAdapter.notifyDataSetChanged();
        }
        if (followersUserAdapter != null) {
            followersUserAdapter.notifyDataSetChanged();
        }
        if (myGroupListAdapter != null && MyGroupArrayList!= null && !MyGroupArrayList.isEmpty()) {
            // removeInMyGroup may finish the screen when the joined list becomes empty.
            removeInMyGroup(myDetailArray);
            myGroupListAdapter.notifyDataSetChanged();
        }
        if (suggestedGroupListAdapter != null) {
            ArrayList<String> deleteIdentity = new ArrayList<>();
            if (SuggestedGroupArrayList!=null && !SuggestedGroupArrayList.isEmpty()) {
                for (int i=0; i<SuggestedGroupArrayList.size(); i++) {
                    // Deleted ids come from App, where RemoveGroupFromFireStore adds them on this
                    // screen or on others.
                    if (app.getDeletedGroupId().contains(SuggestedGroupArrayList.get(i).getGroup_id())) {
                        if (!deleteIdentity.contains(SuggestedGroupArrayList.get(i).getGroup_id())){
                            deleteIdentity.add(SuggestedGroupArrayList.get(i).getGroup_id());
                        }
                    }
                }
                // Deleted groups are removed first, then groups the user has joined since the list
                // was built.
                removeDeletedGroupInS(deleteIdentity);
                removeInSuggestedGroup(myDetailArray);
                suggestedGroupListAdapter.notifyDataSetChanged();
            }
        }
        if (userGroupListAdapter != null) {
            ArrayList<String> deleteIdentity = new ArrayList<>();
            // Status is rebuilt from the cache for every row: success wins over pending, and a
            // group with neither entry is cleared.
            for(int i=0; i<GroupProfileModelArrayList.size(); i++){
                if (app.getDeletedGroupId().contains(GroupProfileModelArrayList.get(i).getGroup_id())) {
                    if (!deleteIdentity.contains(GroupProfileModelArrayList.get(i).getGroup_id())){
                        deleteIdentity.add(GroupProfileModelArrayList.get(i).getGroup_id());
                    }
                }
                if (myDetailArray.contains(GroupProfileModelArrayList.get(i).getGroup_id())) {
                    GroupProfileModelArrayList.get(i).setGroup_request_status("success");
                }else if (sendRequestArray.contains(GroupProfileModelArrayList.get(i).getGroup_id())) {
                    GroupProfileModelArrayList.get(i).setGroup_request_status("pending");
                }else {
                    GroupProfileModelArrayList.get(i).setGroup_request_status("");
                }
            }
            // Deleted groups leave the profile list after the statuses are set, and the adapter is
            // notified once more afterwards.
            removeDeletedGroup(deleteIdentity);
            userGroupListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes, through the adapter, the first suggestion whose id is in deleteIdentity, then
     * restarts the scan by recursion. The break stops the loop over a list that has just changed.
     * It returns once no entry of SuggestedGroupArrayList matches, with one recursion level per
     * removal.
     */
    private void removeDeletedGroupInS(ArrayList<String> deleteIdentity) {
        for(int i=0; i<SuggestedGroupArrayList.size(); i++){
            if(SuggestedGroupArrayList.get(i).getGroup_id()!=null && !SuggestedGroupArrayList.get(i).getGroup_id().isEmpty()){
                if(deleteIdentity.contains(SuggestedGroupArrayList.get(i).getGroup_id())){
                    suggestedGroupListAdapter.removeList(SuggestedGroupArrayList.get(i));
                    removeDeletedGroupInS(deleteIdentity);
                    break;
                }
            }
        }
    }

    /**
     * Same remove-and-restart pattern on GroupProfileModelArrayList, removing straight from the
     * list. Every recursion level ends by notifying the adapter.
     */
    private void removeDeletedGroup(ArrayList<String> deleteIdentity) {
        for(int i=0; i<GroupProfileModelArrayList.size(); i++){
            if(GroupProfileModelArrayList.get(i).getGroup_id()!=null && !GroupProfileModelArrayList.get(i).getGroup_id().isEmpty()){
                if(deleteIdentity.contains(GroupProfileModelArrayList.get(i).getGroup_id())){
                    GroupProfileModelArrayList.remove(i);
                    removeDeletedGroup(deleteIdentity);
                    break;
                }
            }
        }
        userGroupListAdapter.notifyDataSetChanged();
    }

    /**
     * Drops, through the adapter, the suggestions whose id is among the joined ids, restarting the
     * scan after each removal.
     */
    private void removeInSuggestedGroup(ArrayList<String> myDetailArray) {
        for(int i=0; i<SuggestedGroupArrayList.size(); i++){
            if(SuggestedGroupArrayList.get(i).getGroup_id()!=null && !SuggestedGroupArrayList.get(i).getGroup_id().isEmpty()){
                if(myDetailArray.contains(SuggestedGroupArrayList.get(i).getGroup_id())){
                    suggestedGroupListAdapter.removeList(SuggestedGroupArrayList.get(i));
                    removeInSuggestedGroup(myDetailArray);
                    break;
                }
            }
        }
    }

    /**
     * The opposite test to removeInSuggestedGroup: a group stays only while its id is still among
     * the joined ids. When the adapter becomes empty, finish is called, and the scan still goes on
     * over any remaining entries.
     */
    private void removeInMyGroup(ArrayList<String> myDetailArray) {
        for(int i=0; i<MyGroupArrayList.size(); i++){
            if(MyGroupArrayList.get(i).getGroup_id()!=null && !MyGroupArrayList.get(i).getGroup_id().isEmpty()){
                if(!myDetailArray.contains(MyGroupArrayList.get(i).getGroup_id())){
                    myGroupListAdapter.removeList(MyGroupArrayList.get(i));
                    if(myGroupListAdapter.getItemCount()==0){
                        finish();
                    }
                    removeInMyGroup(myDetailArray);
                    break;
                }
            }
        }
    }
}
