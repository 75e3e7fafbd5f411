/*
 * Shows one community group: its header, the current user's join state, and a paged, live list of
 * the group's posts read from Firestore. It also lets the user join, leave, edit or delete the
 * group. onCreate first resolves GroupId from the launching intent in DataFromPreviousActivity.
 * GetGroupData then fills the header, and GetGroupPost attaches snapshot listeners that feed
 * postGroupArrayList, the list the PostAtGroupInfoAdapter is built on. The user profile cached in
 * the App instance decides the join button, the share card and which posts are hidden, and
 * UserDataFireStore reloads it after each membership change. Leaving and deleting start several
 * Firestore and Storage writes without waiting on each other, and close the screen from one chosen
 * callback. Listener registrations are collected so onDestroy can remove them along with the
 * network callback.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.PostAtGroupInfoAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DialogFragment.CreateGroupBottomSheetDialog;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CommunityGroupInfoActivity extends AppCompatActivity {
    private AppBarLayout appbar;
    private ImageView group_image_foreground;
    private ImageView back, group_more;
    private TextView group_name, group_active, text_image, join_leave_group;
    private TextView groups_member,group_bio;
    private ConstraintLayout constraint_no_post;
    private RecyclerView rv_group_post;
    private CircleImageView iv_profile_pic;

    /**
     * Set to true in onResume and to false in onPause.
     */
    boolean activity=false;
    private FirebaseAuth mAuth;
    private App app;
    private FirebaseUser mUser;
    private FirebaseFirestore db;
    /**
     * Used here only to read the "language" value that sets the locale before the layout is
     * inflated.
     */
    private com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference preference;
    private FirebaseStorage storage;
    private StorageReference storageReference;
    private String TAG = "GroupInfo";
    private CardView rl_sharePost;
    private NestedScrollView ns_group;
    /**
     * postModel, getGroupModel and notificationModel hold whichever intent extra carried the group
     * id; only their group ids are read.
     */
    private PostModel postModel;
    private GroupModel getGroupModel;
    private CollapsingToolbarLayout collapse_toolbar;
    private PostAtGroupInfoAdapter postAtGroupInfoAdapter;
    /**
     * Empty until DataFromPreviousActivity finds a group id in one of the three intent extras.
     * onCreate loads the header and posts only when it is non-empty.
     */
    private String GroupId = "";
    private CommunityPreferences Pref;
    /**
     * Scratch holder shared by every snapshot callback and by the post query in
     * RemoveGroupInFireStore. Each callback overwrites it, so it only ever holds the last post
     * parsed.
     */
    private PostModel groupPostModel;
    private NotificationModel notificationModel;
    /**
     * Posts of a group being deleted. RemoveGroupInFireStore resets and fills it, and
     * DeleteAllPostFromFirestore reads it.
     */
    private ArrayList<PostModel> postModelArrayList = new ArrayList<>();
    /**
     * The list handed to the adapter in setGroupPost. Every add, set or remove on it in this class
     * is followed by an adapter notify call.
     */
    private ArrayList<PostModel> postGroupArrayList = new ArrayList<>();
    /**
     * Mirrors whether the cached profile holds a "success" entry for GroupId. It is passed to the
     * adapter constructor and to CommentPostActivity.
     */
    boolean join = false;
    /**
     * First post accepted in a snapshot batch. After the batch it marks where the newly inserted
     * range starts, and it is then reset to null.
     */
    private PostModel firstPostModel;
    /**
     * Paging cursor: the last document of the most recent non-empty snapshot from any page
     * listener. Each new page query starts after it, so whichever listener fired last decides
     * where the next page begins.
     */
    private DocumentSnapshot lastVisible;
    /**
     * Set once a page returns fewer than limit documents, which stops the scroll listener from
     * attaching more pages. Nothing in this class sets it back to false.
     */
    private boolean isLastItemReached = false;
    /**
     * Page size for every post query. The "fewer than limit" test decides when paging ends.
     */
    private int limit = 10;
    /**
     * Checked before a scroll-triggered page is attached.
     */
    boolean scroll_active = true;
    /**
     * groupModel is the group as last read by GetGroupData. It stays null until that first read
     * completes, which is why the click handlers test it. getUpdatedGroupModel holds the fresh
     * read done just before a join or leave.
     */
    private GroupModel groupModel, getUpdatedGroupModel;
    /**
     * Kept so that onDestroy can unregister the same callback instance.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Registrations of every post snapshot listener attached by GetGroupPost, its scroll listener
     * and NestedNotScrollable. All of them are removed in onDestroy.
     */
    private final ArrayList<ListenerRegistration> postListenerRegistrations = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar color and locale are set before setContentView, so both are in place when the
        // layout is inflated.
        Utils.setStatusBarColor(getWindow(), getApplicationContext());
        preference = new CustomSharedPreference(this);
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(preference.getLanguagekeyvalue("language"),this);
        setContentView(R.layout.activity_community_group_info);
        // The network callback is registered before the views exist. Its onAvailable only hides
        // the no-internet UI through Utils.
        NetWorkConnectionCheck();
        // findView and initialization must run first. UserDataFireStore and
        // DataFromPreviousActivity use the views together with db, mUser and app.
        findView();
        initialization();
        // Asynchronous. When the profile document arrives, its callback replaces the cached
        // profile and calls DataFromPreviousActivity again.
        UserDataFireStore();
        // Runs synchronously so that GroupId is known before the check below. It also draws the
        // join state from whatever profile App already holds.
        DataFromPreviousActivity();
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_view","","");
        // Without a group id nothing is loaded. The screen then shows only the user's own avatar
        // and the join button.
        if (GroupId != null && !GroupId.isEmpty() && !GroupId.equals("")) {
            // GetGroupData is asynchronous. GetGroupPost builds the adapter right away, so the
            // post callbacks always have an adapter to notify.
            GetGroupData();
            GetGroupPost();
        }
        // Listeners are attached last, after findView has filled every view field.
        ClickEvent();
    }
    private void NetWorkConnectionCheck() {
        // Asks for a network with internet capability over Wi-Fi or cellular transport.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        // Whenever a connection goes out of range it uses callback to return a result
        networkCallback = new ConnectivityManager.NetworkCallback() {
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
                // The capability check's result is not stored or acted on.
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };
        // getSystemService(Class) and this callback registration need API 23. onDestroy applies
        // the same version check before unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getSystemService(ConnectivityManager.class).requestNetwork(networkRequest,networkCallback); // use call back to inform the app the change in network
        }
    }
    private void ClickEvent() {
        // Only a user whose cached profile holds a "success" entry for this group can open the
        // member list. A user whose "user" preference is not "available" is sent to
        // ProfileSetupActivity instead.
        groups_member.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {
                if (Pref.getkeyvalue("user").equals("available")) {
                    boolean found = false;
                    // The scan does not stop at the first match; any matching entry sets found.
                    for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                        if (app.getUserProfile().getGroups().get(i).getGroup_id() != null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()
                                && app.getUserProfile().getGroups().get(i).getGroup_request_status() != null && !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()
                                && app.getUserProfile().getGroups().get(i).getGroup_id().equals(GroupId) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                            found = true;
                        }
                    }
                    if (found) {
                        // A label reading "0 members" means no group has been drawn with members,
                        // so nothing opens. The label is written by setGroupInfo, and groupModel
                        // is passed on to GroupSeeMoreActivity.
                        if (!groups_member.getText().toString().equals("0 "+getResources().getString(R.string.members)) && groups_member.getText().toString() != null) {
                            Log.d("SuggestedGroup", "ClickEvent: " + groupModel.getMembers().size());
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_Member_tap","","");
                            Intent intent = new Intent(this, GroupSeeMoreActivity.class);
                            intent.putExtra("FromGroup",getResources().getString(R.string.members));
                            intent.putExtra("groupModel", groupModel);
                            startActivity(intent);
                        }
                    } else {
                        Utils.DialogNotAvailable(CommunityGroupInfoActivity.this,getResources().getString(R.string.join_the_group_to_know_more));
                    }
                } else {
                    Intent register_phone = new Intent(this, ProfileSetupActivity.class);
                    // The scene transition bundle is only available from API 21; older devices
                    // start the activity plainly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(register_phone, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    } else {
                        startActivity(register_phone);
                    }
                }
            } else {
                Utils.NoInternetConnectionShow(CommunityGroupInfoActivity.this);
            }
        });
        // The card is made unclickable on tap so a second tap cannot open a second editor;
        // onResume makes it clickable again. The shared hashtag selection in App is cleared before
        // the editor opens with an empty PostModel and the group.
        rl_sharePost.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {
                rl_sharePost.setClickable(false);
                Utils.clickHaptic(this);
                app.getHashTagSelected().clear();
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_CreatePost_tap","","");
                Intent intent = new Intent(this, Post_Activity.class);
                intent.putExtra("post", new PostModel());
                intent.putExtra("group", groupModel);
                intent.putExtra("flag", "NewPost");
                startActivity(intent);
            }else {
                Utils.NoInternetConnectionShow(CommunityGroupInfoActivity.this);
            }
        });
        // The action is chosen by the button text, which DataFromPreviousActivity sets from
        // R.string.join or R.string.leave. It acts only when that text, uppercased and trimmed, is
        // exactly "JOIN" or "LEAVE", and only once groupModel has been read.
        join_leave_group.setOnClickListener(view -> {
            if (Utils.isConnected(this)) {
                // A null "user" preference does nothing. So does any value other than "available"
                // or "unavailable".
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        if (join_leave_group.getText().toString().toUpperCase().trim().equals("LEAVE")) {
                            if (groupModel != null) {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_Leave_tap","","");
                                LeaveGroup();
                            }
                        } else if (join_leave_group.getText().toString().toUpperCase().trim().equals("JOIN")) {
                            if (groupModel != null) {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_Join","","");
                                PublicGroupJoin();
                            }
                        }
                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        Intent register_phone1 = new Intent(CommunityGroupInfoActivity.this, ProfileSetupActivity.class);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(register_phone1, ActivityOptions.makeSceneTransitionAnimation(CommunityGroupInfoActivity.this).toBundle());
                        } else {
                            startActivity(register_phone1);
                        }
                    }
                }
            } else {
                Utils.NoInternetConnectionShow(CommunityGroupInfoActivity.this);
            }
        });
        back.setOnClickListener(view -> finish());
        // The overflow button is visible only to the group's creator, because setGroupInfo
        // compares group_created_user_id with the signed-in uid.
        group_more.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(this, view);
            popup.inflate(R.menu.group_menu);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // The bottom sheet receives the cached groupModel. Its EditGroup callback
                        // redraws the header from the edited model, but the groupModel field
                        // itself is not replaced here.
                        case R.id.group_edit: {
                            if (Utils.isConnected(CommunityGroupInfoActivity.this)) {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Group_Edit","","");
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("groupModel", groupModel);
                                CreateGroupBottomSheetDialog bottomSheetDialog = new CreateGroupBottomSheetDialog();
                                bottomSheetDialog.setArguments(bundle);
                                bottomSheetDialog.show(getSupportFragmentManager(), "Edit Group");
                                bottomSheetDialog.ClickIt(new CreateGroupBottomSheetDialog.EditGroup() {
                                    @Override
                                    public void editGroup(GroupModel editGroupModel) {
                                        setGroupInfo(editGroupModel);
                                    }
                                });
                            } else {
                                Utils.NoInternetConnectionShow(CommunityGroupInfoActivity.this);
                            }
                        }
                        // Returning true tells the popup the item was handled. The braces above
                        // only scope the case body, so each case must return before falling
                        // through.
                        return true;
                        // After confirmation the cached groupModel, not a fresh read, goes to
                        // RemoveGroupInFireStore. The screen closes once that method's post query
                        // completes.
                        case R.id.group_delete: {
                            if (Utils.isConnected(CommunityGroupInfoActivity.this)) {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Group_Delete_tap","","");
                                new MaterialAlertDialogBuilder(CommunityGroupInfoActivity.this,R.style.CutShapeTheme)
                                        .setMessage(getResources().getString(R.string.are_you_sure_you_went_to_delete_this_group))
                                        .setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Group_Delete_Yes","","");
                                            RemoveGroupInFireStore(groupModel,"");
                                        }).setNegativeButton(getResources().getString(R.string.no),(dialog, which) ->com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Group_Delete_No","","")).show();
                            }else {
                                Utils.NoInternetConnectionShow(CommunityGroupInfoActivity.this);
                            }
                        }
                        return true;
                        // Any other item in the inflated menu is left unhandled.
                        default:
                            return false;
                    }
                }
            });
            popup.show();
        });
    }

    /**
     * Asks for confirmation, then re-reads the group from Firestore so the member list and roles
     * are current rather than those cached in groupModel. Roles equal to "moderator" are left out
     * of the count. If exactly one counted member remains, a "moderator" leaver is simply removed;
     * otherwise that member is the leaver and the whole group is deleted. With more than one, an
     * "admin" leaver hands the group over through
     * RemoveGroupAdminDataInFireStore, and a "member" leaver is simply removed. Any other role, or
     * a failed read, changes nothing.
     */
    private void LeaveGroup() {
        new MaterialAlertDialogBuilder(this,R.style.CutShapeTheme)
                .setMessage(getResources().getString(R.string.are_you_sure))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),(dialog, which) -> {
                    // The group id is taken from the cached groupModel, and the decision itself
                    // uses the fresh read below.
                    String groupId = "";
                    if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
                        groupId = groupModel.getGroup_id();
                    }
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                            .collection("Group").document(groupId).get().addOnCompleteListener(task1 -> {
                                // Only a successful read of an existing document goes on;
                                // otherwise the dialog closes and nothing changes.
                                if (task1.isSuccessful() && task1.getResult() != null && task1.getResult().exists()) {
                                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_Leave_Popup_Yes","","");
                                    getUpdatedGroupModel = new GroupModel();
                                    getUpdatedGroupModel = task1.getResult().toObject(GroupModel.class);
                                    if (getUpdatedGroupModel != null) {
                                        if (getUpdatedGroupModel.getMembers() != null && !getUpdatedGroupModel.getMembers().isEmpty()) {
                                            int countmember = 0;
                                            for (int i = 0; i < getUpdatedGroupModel.getMembers().size(); i++) {
                                                // Example: members [admin A, moderator M] gives
                                                // countmember 1; [admin A, member B, moderator M]
                                                // gives countmember 2.
                                                if (!getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("moderator")) {
                                                    countmember++;
                                                }
                                            }
                                            if (countmember == 1) {
                                                MembersModel leaver = null;
                                                // If the uid appears more than once, the last
                                                // matching entry is the one used.
                                                for (MembersModel member : getUpdatedGroupModel.getMembers()) {
                                                    if (mUser.getUid().equals(member.getMember_user_id())) {
                                                        leaver = member;
                                                    }
                                                }
                                                // The progress bar is hidden by the memberCount
                                                // callback of the chosen removal path, or by
                                                // DeleteAllPostFromFirestore after a group delete.
                                                Utils.show_progressbar(CommunityGroupInfoActivity.this);
                                                // Example with [admin A, moderator M]: if M leaves,
                                                // only M's entry is removed. If A leaves, the whole
                                                // group is deleted.
                                                if (leaver != null && "moderator".equals(leaver.getMember_role())) {
                                                    RemoveGroupMemberDataInFireStore(getUpdatedGroupModel, leaver, countmember, "");
                                                } else {
                                                    RemoveGroupInFireStore(getUpdatedGroupModel,"");
                                                }
                                            } else if (countmember > 1){
                                                // Example with [admin A, member B, member C]: A
                                                // leaving takes the hand-over path and B leaving
                                                // takes the plain removal path. A "moderator" leaver
                                                // matches neither branch.
                                                for (int i = 0; i < getUpdatedGroupModel.getMembers().size(); i++) {
                                                    if (getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) && getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("admin")) {
                                                        Utils.show_progressbar(CommunityGroupInfoActivity.this);
                                                        // Both the admin and the member path decrement
                                                        // memberCount by one; the size passed is not used.
                                                        RemoveGroupAdminDataInFireStore(getUpdatedGroupModel, getUpdatedGroupModel.getMembers().get(i), getUpdatedGroupModel.getMembers().size(),"");
                                                    } else if (getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) && getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("member")){
                                                        Utils.show_progressbar(CommunityGroupInfoActivity.this);
                                                        RemoveGroupMemberDataInFireStore(getUpdatedGroupModel,getUpdatedGroupModel.getMembers().get(i),countmember,"");
                                                    } else {
                                                        continue;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .addOnFailureListener(e -> { });
                }).setNegativeButton(getResources().getString(R.string.no),(dialog, which) -> {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this,"c_Group_Leave_Popup_No","","");
                }).show();
    }

    /**
     * Removes the current user from the group. Three writes are made without waiting on each
     * other: the group entry is removed from the user's own "groups" array, the matching member
     * map is removed from the group's "Members" array, and "memberCount" is decremented by one.
     * Only the memberCount completion refreshes the profile, hides the progress bar and
     * closes the screen. The size and dpurl parameters are not used.
     */
    private void RemoveGroupMemberDataInFireStore(GroupModel groupModel1, MembersModel membersModel, int size, String dpurl) {
        String groupId = "";
        // The id comes from the groupModel field, the copy GetGroupData last read, and not from
        // groupModel1.
        if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
            groupId = groupModel.getGroup_id();
        }
        // The cached profile entries are used to build the value to remove, so they must match
        // what Firestore stores.
        if (app.getUserProfile().getGroups()!=null && !app.getUserProfile().getGroups().isEmpty()){
            for (int i=0;i<app.getUserProfile().getGroups().size();i++){
                // arrayRemove deletes only array elements equal to the given value. The map
                // therefore rebuilds all three stored fields of the profile entry: id, join time
                // and status.
                if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(groupId) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")){
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("group_id", app.getUserProfile().getGroups().get(i).getGroup_id());
                    hashMap.put("group_join_datetime", app.getUserProfile().getGroups().get(i).getGroup_join_datetime());
                    hashMap.put("group_request_status", app.getUserProfile().getGroups().get(i).getGroup_request_status());
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                            .collection("CommunityUserInfo").document(mUser.getUid()).update("groups", FieldValue.arrayRemove(hashMap))
                            .addOnCompleteListener(task2 -> {

                            }).addOnFailureListener(e -> {

                            });
                }
            }
        }
        // The map holds the same nine fields a stored member entry has. If the stored element has
        // another field or a different value, arrayRemove finds no match and the member stays
        // listed.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("approved_by", membersModel.getApproved_by());
        hashMap.put("member_DOB", membersModel.getMember_DOB());
        hashMap.put("member_about", membersModel.getMember_about());
        hashMap.put("member_groupId", membersModel.getMember_groupId());
        hashMap.put("member_join_datetime", membersModel.getMember_join_datetime());
        hashMap.put("member_role", membersModel.getMember_role());
        hashMap.put("member_userName", membersModel.getMember_userName());
        hashMap.put("member_userProfile_icon_url", membersModel.getMember_userProfile_icon_url());
        hashMap.put("member_user_id", membersModel.getMember_user_id());
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId).update("Members", FieldValue.arrayRemove(hashMap))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only this write reports a failure to the user. The profile and memberCount
                // writes proceed on their own.
                Toast.makeText(getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
            }
        });
        // memberCount is decremented atomically, so a join or leave landing between the read in
        // LeaveGroup and this write is kept.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId)
                .update("memberCount", FieldValue.increment(-1)).addOnCompleteListener(task2 -> {
                    // Drops this group from the cached profile at once, so the screen no longer
                    // counts the user as joined before the re-read arrives.
                    for (int i=0;i<app.getUserProfile().getGroups().size();i++){
                        if (app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()
                        && app.getUserProfile().getGroups().get(i).getGroup_id().equals(groupModel.getGroup_id())){
                            app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(i));
                        }
                    }
                    // The profile re-read is started and the screen finishes straight away. Its
                    // callback only refreshes the shared App profile and redraws this activity's
                    // views.
                    UserDataFireStore();
                    Utils.hide_progressbar();
                    finish();
                }).addOnFailureListener(e -> {

                });
    }

    /**
     * Hands the group over when its admin leaves. It finds members whose role is "member" and the
     * last index holding "admin". It drops that admin from the local list and picks a random
     * "member" as the new group_created_user_id. That user is promoted to admin with approved_by
     * set to themselves, and the whole Members array is written back. Then the leaver's profile
     * entry is removed and memberCount is decremented by one.
     */
    private void RemoveGroupAdminDataInFireStore(GroupModel groupModel1, MembersModel membersModel, int size, String groupIcon) {
        String groupId = "";
        if (groupModel1.getGroup_id() != null && !groupModel1.getGroup_id().isEmpty()) {
            groupId = groupModel1.getGroup_id();
        }
        ArrayList<MembersModel> roleArrayList = new ArrayList<>();
        // Defaults to 0. The check below removes index 0 only if that entry really is "admin", so
        // a list without an admin loses no one.
        int adminIndex = 0;
        for (int i=0;i<groupModel1.getMembers().size();i++){
            if (groupModel1.getMembers().get(i).getMember_role()!=null && !groupModel1.getMembers().get(i).getMember_role().isEmpty()){
                if (groupModel1.getMembers().get(i).getMember_role().equals("member")){
                    // Only role "member" is eligible for the hand-over; moderators and other roles
                    // are never picked.
                    roleArrayList.add(groupModel1.getMembers().get(i));
                }
                if (groupModel1.getMembers().get(i).getMember_role().equals("admin")){
                    adminIndex=i;
                }
            }
        }
        // Example: [member B, admin A, member C] gives adminIndex 1. A is dropped, leaving [B, C]
        // locally, and roleArrayList is [B, C].
        if (groupModel1.getMembers().get(adminIndex).getMember_role().equals("admin")){
         groupModel1.getMembers().remove(groupModel1.getMembers().get(adminIndex));
        }
        // Needs at least one "member". With an empty list Random.nextInt(0) throws
        // IllegalArgumentException.
        String userId = roleArrayList.get(new Random().nextInt(roleArrayList.size())).getMember_user_id();
        // Changing the creator id makes setGroupInfo show the edit and delete menu to the new
        // admin instead of the leaver.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId).update("group_created_user_id", userId)
                .addOnCompleteListener(task3 -> {

                }).addOnFailureListener(e -> {

                });
        // Promotes the chosen user in the local list, which already lacks the leaver, and sets
        // approved_by to the new admin's own id.
        for (int i=0;i<groupModel1.getMembers().size();i++){
            if (groupModel1.getMembers().get(i).getMember_role()!=null && !groupModel1.getMembers().get(i).getMember_role().isEmpty()
            && groupModel1.getMembers().get(i).getMember_user_id()!=null && !groupModel1.getMembers().get(i).getMember_user_id().isEmpty()
            && groupModel1.getMembers().get(i).getMember_user_id().equals(userId)){
                groupModel1.getMembers().get(i).setMember_role("admin");
                groupModel1.getMembers().get(i).setApproved_by(userId);
            }
        }
        // The whole array is replaced with the local list, so the leaver is gone and the new admin
        // is promoted in one write.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId)
                .update("Members", groupModel1.getMembers()).addOnCompleteListener(task3 -> {

                }).addOnFailureListener(e -> {

                });
        // Removes the leaver's "success" profile entry with an exact-match arrayRemove, as in the
        // member path.
        if (app.getUserProfile().getGroups()!=null && !app.getUserProfile().getGroups().isEmpty()) {
            for (int i=0;i<app.getUserProfile().getGroups().size();i++){
                if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(groupId) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")){
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("group_id", app.getUserProfile().getGroups().get(i).getGroup_id());
                    hashMap.put("group_join_datetime", app.getUserProfile().getGroups().get(i).getGroup_join_datetime());
                    hashMap.put("group_request_status", app.getUserProfile().getGroups().get(i).getGroup_request_status());
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                            .collection("CommunityUserInfo").document(mUser.getUid()).update("groups", FieldValue.arrayRemove(hashMap))
                            .addOnCompleteListener(task3 -> {

                            }).addOnFailureListener(e -> {

                            });
                }
            }
        }
        // memberCount is decremented atomically, as for a member who leaves.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId)
                .update("memberCount", FieldValue.increment(-1)).addOnCompleteListener(task3 -> {
                    // Clears the cached profile entry, refreshes it from Firestore and closes, as
                    // in the member path.
                    for (int i=0;i<app.getUserProfile().getGroups().size();i++){
                        if (app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()
                                && app.getUserProfile().getGroups().get(i).getGroup_id().equals(groupModel1.getGroup_id())){
                            app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(i));
                        }
                    }
                    UserDataFireStore();
                    Utils.hide_progressbar();
                    finish();
                }).addOnFailureListener(e -> {

                });
    }

    /**
     * Deletes a whole group. For each member it reads their profile and removes every entry for
     * this group. It deletes the group document and the group image in Storage, then queries the
     * group's posts and passes them to DeleteAllPostFromFirestore, which finishes the screen. The
     * id is also recorded in App's deleted list, so onResume closes any screen showing it.
     */
    private void RemoveGroupInFireStore(GroupModel groupModel, String groupIcon) {
        String groupId = "";
        if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
            groupId = groupModel.getGroup_id();
        }
        if (groupModel.getGroup_icon() != null && !groupModel.getGroup_icon().isEmpty()) {
            groupIcon = groupModel.getGroup_icon();
        }
        // The loop index is copied into finalI because the lambda can only capture an effectively
        // final local.
        for (int i = 0; i < groupModel.getMembers().size(); i++) {
            if (groupModel.getMembers().get(i).getMember_user_id() != null && !groupModel.getMembers().get(i).getMember_user_id().isEmpty()) {
                int finalI = i;
                db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                        .collection("CommunityUserInfo").document(groupModel.getMembers().get(i).getMember_user_id()).get()
                        .addOnCompleteListener(task3 -> {
                            // Missing profile documents are skipped, because toObject returns null
                            // for a snapshot that does not exist.
                            if (task3.isSuccessful() && task3.getResult() != null) {
                                UserInfoModel userInfoModel = task3.getResult().toObject(UserInfoModel.class);
                                if (userInfoModel != null) {
                                    if (userInfoModel.getGroups() != null && !userInfoModel.getGroups().isEmpty()) {
                                        for (int j = 0; j < userInfoModel.getGroups().size(); j++) {
                                            // Entries are matched by group id alone, so pending
                                            // entries for the group are removed as well as
                                            // "success" ones.
                                            if (userInfoModel.getGroups().get(j).getGroup_id().equals(groupModel.getGroup_id())) {
                                                Map<String, Object> hashMap = new HashMap<>();
                                                hashMap.put("group_id", userInfoModel.getGroups().get(j).getGroup_id());
                                                hashMap.put("group_join_datetime", userInfoModel.getGroups().get(j).getGroup_join_datetime());
                                                hashMap.put("group_request_status", userInfoModel.getGroups().get(j).getGroup_request_status());
                                                db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                                        .collection("CommunityUserInfo").document(groupModel.getMembers().get(finalI).getMember_user_id()).update("groups", FieldValue.arrayRemove(hashMap))
                                                        .addOnCompleteListener(task5 -> {

                                                        }).addOnFailureListener(e -> {

                                                        });
                                            }
                                        }
                                    }
                                }
                            }
                        }).addOnFailureListener(e -> {

                        });
            }
        }
        // Deleting the group document does not wait for the per-member profile updates started
        // above.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId).delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
        // The group image is stored under images/Group/<group id>. A failed delete, for example
        // when no image exists, is ignored.
        StorageReference desertRef1 = storageReference.child("images/Group/" + groupId);
        desertRef1.delete().addOnCompleteListener(task3 -> {

        }).addOnFailureListener(e -> {

        });
        // Reset before the query so no posts from an earlier call reach
        // DeleteAllPostFromFirestore.
        postModelArrayList = new ArrayList<>();
        String finalGroupId = groupId;
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Post").whereEqualTo("group_id", groupId)
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task3) {
                        // Every outcome (posts found, none found, failed query) calls
                        // DeleteAllPostFromFirestore. The screen therefore closes even when the
                        // post query fails.
                        if (task3.isSuccessful()) {
                            if (task3.getResult() != null && !task3.getResult().isEmpty()) {
                                for (DocumentSnapshot documentSnapshot1 : task3.getResult()) {
                                    groupPostModel = new PostModel();
                                    groupPostModel = documentSnapshot1.toObject(PostModel.class);
                                    postModelArrayList.add(groupPostModel);
                                }
                                DeleteAllPostFromFirestore(finalGroupId);
                            } else {
                                DeleteAllPostFromFirestore(finalGroupId);
                            }
                        } else {
                            DeleteAllPostFromFirestore(finalGroupId);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        DeleteAllPostFromFirestore(finalGroupId);
                    }
                });
        // The id is recorded right away, before any of the deletes above have completed.
        if (!app.getDeletedGroupId().contains(groupId)){
            app.getDeletedGroupId().add(groupId);
        }
    }

    /**
     * Deletes each collected post document and its Storage images, chosen by post type. It then
     * drops the group from the cached profile, hides the progress bar, records the id as deleted,
     * starts a profile re-read and finishes. With no posts collected it does the same cleanup
     * without deleting any posts.
     */
    private void DeleteAllPostFromFirestore(String groupId) {
        if (postModelArrayList != null && !postModelArrayList.isEmpty()) {
            for (int i = 0; i < postModelArrayList.size(); i++) {
                // Posts without an id are skipped entirely, including their images.
                if (postModelArrayList.get(i).getPost_id() != null && !postModelArrayList.get(i).getPost_id().isEmpty()) {
                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                            .collection("Post").document(postModelArrayList.get(i).getPost_id()).delete()
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });
                    // Image names follow the post id. Example: an "s_image" post p1 uses
                    // images/post/p1; a "beforeafter" post p1 uses images/post/p1_b and
                    // images/post/p1_a. "text" posts and any other type delete nothing in Storage.
                    switch (postModelArrayList.get(i).getPost_type().toLowerCase()) {
                        case "s_image":
                            if (postModelArrayList.get(i).getPost_image_url() != null && !postModelArrayList.get(i).getPost_image_url().isEmpty()) {
                                StorageReference desertRef1 = storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id());
                                desertRef1.delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(e -> {

                                });
                            }
                            break;
                        case "beforeafter":
                            if (postModelArrayList.get(i).getPost_before_image_url() != null && !postModelArrayList.get(i).getPost_before_image_url().isEmpty()) {
                                StorageReference desertRef2 = storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id() + "_b");
                                desertRef2.delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(e -> {

                                });
                            }
                            if (postModelArrayList.get(i).getPost_after_image_url() != null && !postModelArrayList.get(i).getPost_after_image_url().isEmpty()) {
                                StorageReference desertRef2 = storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id() + "_a");
                                desertRef2.delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(e -> {

                                });
                            }
                            break;
                        case "text":
                            break;
                    }
                }
            }
            // Matches against the groupModel field's id, not the groupId parameter.
            for (int j = 0; j < app.getUserProfile().getGroups().size(); j++) {
                if (app.getUserProfile().getGroups().get(j).getGroup_id() != null && !app.getUserProfile().getGroups().get(j).getGroup_id().isEmpty()
                        && app.getUserProfile().getGroups().get(j).getGroup_id().equals(groupModel.getGroup_id())) {
                    app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(j));
                }
            }
            // The progress bar was shown only on the leave path; on the menu delete path this hide
            // has nothing to close.
            Utils.hide_progressbar();
            if (!app.getDeletedGroupId().contains(groupId)) {
                app.getDeletedGroupId().add(groupId);
            }
            UserDataFireStore();
            finish();
        } else {
            for (int j = 0; j < app.getUserProfile().getGroups().size(); j++) {
                if (app.getUserProfile().getGroups().get(j).getGroup_id() != null && !app.getUserProfile().getGroups().get(j).getGroup_id().isEmpty()
                        && app.getUserProfile().getGroups().get(j).getGroup_id().equals(groupModel.getGroup_id())) {
                    app.getUserProfile().getGroups().remove(app.getUserProfile().getGroups().get(j));
                }
            }
            Utils.hide_progressbar();
            if (!app.getDeletedGroupId().contains(groupId)) {
                app.getDeletedGroupId().add(groupId);
            }
            UserDataFireStore();
            finish();
        }
    }

    /**
     * Re-reads the group before joining so a group made private since the screen loaded is not
     * joined. A private or missing group does nothing, with no message to the user.
     */
    private void PublicGroupJoin() {
        String groupId = "";
        if (groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty()) {
            groupId = groupModel.getGroup_id();
        }

        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId).get()
                .addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful() && task1.getResult() != null && task1.getResult().exists()) {
                        getUpdatedGroupModel = new GroupModel();
                        getUpdatedGroupModel = task1.getResult().toObject(GroupModel.class);
                        if (getUpdatedGroupModel != null) {
                            if (!getUpdatedGroupModel.isGroup_isPrivate()) {
                                PublicGroupAtFirestore(getUpdatedGroupModel, "GroupFragment");
                            }
                        }
                    }
                })
                .addOnFailureListener(e -> {
                });
    }

    /**
     * Joins a public group. It shows the "added" toast at once, then arrayUnions a "success" entry
     * into the user's groups and increments memberCount by one. It then arrayUnions a
     * new member with role "member", approved by the group's creator. Only that last write
     * refreshes the profile and group views. fromGroup is not used.
     */
    private void PublicGroupAtFirestore(GroupModel groupModel1, String fromGroup) {
        String groupId = "";
        if (groupModel1.getGroup_id() != null && !groupModel1.getGroup_id().isEmpty()) {
            groupId = groupModel1.getGroup_id();
        }
        String groupName = "";
        if (groupModel1.getGroup_name() != null && !groupModel1.getGroup_name().isEmpty()) {
            groupName = groupModel1.getGroup_name();
        }
        Utils.hideToast();
        // The "added" toast appears before any write has succeeded. The Members callback hides it,
        // and failures show a retry toast.
        Utils.showToast(getResources().getString(R.string.you_are_added_in) + groupName + " " + getResources().getString(R.string.right_click), this);
        // The same timestamp goes into the profile entry and the member entry, so both records
        // carry one join time.
        Timestamp requested_datetime = new Timestamp(new Date());
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", groupId);
        hashMap.put("group_join_datetime", requested_datetime);
        // Written as "success" at once; that is the status DataFromPreviousActivity and the
        // members check treat as joined.
        hashMap.put("group_request_status", "success");
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(mUser.getUid()).update("groups", FieldValue.arrayUnion(hashMap))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
            }
        });

        String userName = "";
        if (app.getUserProfile().getUser_name() != null && !app.getUserProfile().getUser_name().isEmpty()) {
            userName = app.getUserProfile().getUser_name();
        }
        String approve_by = "";
        if (groupModel1.getGroup_created_user_id() != null && !groupModel1.getGroup_created_user_id().isEmpty()) {
            approve_by = groupModel1.getGroup_created_user_id();
        }
        // DOB, about, group id and icon url are stored empty. RemoveGroupMemberDataInFireStore
        // later rebuilds these exact nine fields to remove this entry.
        MembersModel membersModel = new MembersModel();
        membersModel.setApproved_by(approve_by);
        membersModel.setMember_DOB("");
        membersModel.setMember_about("");
        membersModel.setMember_groupId("");
        membersModel.setMember_join_datetime(requested_datetime);
        membersModel.setMember_role("member");
        membersModel.setMember_userName(userName);
        membersModel.setMember_userProfile_icon_url("");
        membersModel.setMember_user_id(mUser.getUid());
        // An atomic increment, so joins from several devices at once are all counted.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId)
                .update("memberCount", FieldValue.increment(1)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
        // The three writes run independently. Only success of this one refreshes the cached
        // profile and re-reads the group header.
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("Group").document(groupId)
                .update("Members", FieldValue.arrayUnion(membersModel)).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        UserDataFireStore();
                        GetGroupData();
                        Utils.hideToast();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Utils.hideToast();
                Toast.makeText(getApplicationContext(),"Please try again..",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the current user's profile into the shared App instance and then redraws the join
     * state from it. A failed read or a missing profile document leaves the cached profile as it
     * was.
     */
    private void UserDataFireStore() {
        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(mUser.getUid()).get()
                .addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful() && task1.getResult() != null && task1.getResult().exists()) {
                        // Because the document exists, the parsed model replaces the cached
                        // profile that every join and filter check in this class reads.
                        UserInfoModel userInfoModel = task1.getResult().toObject(UserInfoModel.class);
                        app.setUserProfile(userInfoModel);
                        DataFromPreviousActivity();
                    }
                })
                .addOnFailureListener(e -> {
                });
    }

    /**
     * Resolves GroupId from the launching intent, then recomputes the join button, the share card,
     * the join flag and the user's avatar from the cached profile. It runs from onCreate, onResume
     * and every profile reload. Each call parses the same extras again and resets the join state
     * before recomputing it.
     */
    private void DataFromPreviousActivity() {
        // The "FromGroup" value names the extra that carries the id: "groupModel" reads extra
        // "groupModel", "PostModel" reads "PostModel", and "notificationModel" reads
        // "NotificationModel". Any other value leaves GroupId unchanged.
        if (getIntent().getStringExtra("FromGroup") != null) {
            switch (getIntent().getStringExtra("FromGroup")) {
                case "groupModel":
                    getGroupModel = new GroupModel();
                    if (getIntent().getParcelableExtra("groupModel") != null) {
                        getGroupModel = getIntent().getParcelableExtra("groupModel");
                        if (getGroupModel.getGroup_id()!=null && !getGroupModel.getGroup_id().isEmpty()){
                            GroupId = getGroupModel.getGroup_id();
                        }
                    }
                    break;
                case "PostModel":
                    postModel=new PostModel();
                    if (getIntent().getParcelableExtra("PostModel")!=null){
                        postModel= (PostModel) getIntent().getParcelableExtra("PostModel");
                        if (postModel.getGroup_id()!=null && !postModel.getGroup_id().isEmpty()){
                            GroupId=postModel.getGroup_id();
                        }
                    }
                    break;
                case "notificationModel":
                    notificationModel = new NotificationModel();
                    if (getIntent().getParcelableExtra("NotificationModel") != null) {
                        notificationModel = getIntent().getParcelableExtra("NotificationModel");
                        if (notificationModel.getGroup_id() != null && !notificationModel.getGroup_id().isEmpty()) {
                            GroupId = notificationModel.getGroup_id();
                        }
                    }
                    break;
            }
        }
        // Resets to not joined before the scan, so a removed profile entry turns the button back
        // to JOIN and hides the share card.
        join_leave_group.setText(getResources().getString(R.string.join));
        rl_sharePost.setVisibility(View.GONE);
        join = false;
        // Only the adapter's flag is changed here. The adapter is not notified; onResume calls
        // notifyDataSetChanged after this method returns.
        if (postAtGroupInfoAdapter!=null){
            postAtGroupInfoAdapter.joined=false;
        }
        // Example: entries [{g1, pending}, {g2, success}]. With GroupId g2 the button reads LEAVE
        // and the share card shows; with GroupId g1 it stays JOIN.
        for (int i=0;i<app.getUserProfile().getGroups().size();i++){
            if (app.getUserProfile().getGroups().get(i).getGroup_id()!=null && !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty()
            && app.getUserProfile().getGroups().get(i).getGroup_request_status()!=null && !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()
                    && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success") && app.getUserProfile().getGroups().get(i).getGroup_id().equals(GroupId)){
                join_leave_group.setText(getResources().getString(R.string.leave));
                join = true;
                if (postAtGroupInfoAdapter!=null) {
                    postAtGroupInfoAdapter.joined=true;
                }
                rl_sharePost.setVisibility(View.VISIBLE);
            }
        }
        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_user_s);
        // An empty image url shows the first letter from Utils.FirstLater in place of a picture;
        // otherwise Glide loads the url into the round avatar.
        if (app.getUserProfile().getUser_profile_image_url().isEmpty()) {
            text_image.setVisibility(View.VISIBLE);
            text_image.setText(Utils.FirstLater(app.getUserProfile().getUser_name()));
        } else {
            text_image.setVisibility(View.GONE);
            Glide.with(getApplicationContext())
                    .load(app.getUserProfile().getUser_profile_image_url())
                    .placeholder(drawable)
                    .into(iv_profile_pic);
        }
    }

    /**
     * Shows the newest posts of the group, ordered by post_creation_date descending, in pages of
     * limit (10). The first page is a live snapshot listener. Later pages start after lastVisible
     * and are attached when the scroll view reaches its bottom, or at once through
     * NestedNotScrollable when four or fewer posts are loaded. Every page listener stays attached
     * and keeps delivering changes for its own window until the screen is destroyed.
     */
    private void GetGroupPost() {
        try {
            // Builds the adapter on the current list before the listener is attached. The snapshot
            // callbacks can then add to the list and notify the adapter at once.
            setGroupPost(postGroupArrayList);
            postListenerRegistrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Post").whereEqualTo("group_id", GroupId)
                    .orderBy("post_creation_date", Query.Direction.DESCENDING)
                    .limit(limit).addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                            groupPostModel = new PostModel();
                            // A listener error leaves the list and views as they were.
                            if (error != null) {
                                return;
                            }
                            if (value != null && value.getDocuments() != null) {
                                ArrayList<String> blocked = new ArrayList<>();
                                ArrayList<String> blockedBy = new ArrayList<>();
                                // lastVisible moves only when the snapshot has documents. The
                                // blocked and blocked-by lists are built only then, since without
                                // documents there are no ADDED changes to filter.
                                if (!value.getDocuments().isEmpty()) {
                                    lastVisible = value.getDocuments().get(value.getDocuments().size() - 1);
                                    for (blockedUser user : app.getUserProfile().getBlocked()) {
                                        blocked.add(user.getBlock_userid());
                                    }
                                    for (blockedByUser user : app.getUserProfile().getBlockedBy()) {
                                        blockedBy.add(user.getBlockBy_userid());
                                    }
                                }
                                // Marks the first post accepted in this batch, so the range
                                // inserted after the loop can be found.
                                boolean firstPostThisFetch = true;

                                for (DocumentChange dc : value.getDocumentChanges()) {
                                    switch (dc.getType()) {
                                        case ADDED:
                                            groupPostModel = dc.getDocument().toObject(PostModel.class);
                                            // Posts already in the list, as PostModel.equals
                                            // decides, are skipped. This stops the first-page and
                                            // later-page listeners from adding the same post
                                            // twice.
                                            if (!postGroupArrayList.contains(groupPostModel)) {
                                                // Whole minutes since creation, by integer division.
                                                // Example: a post made 90 s ago gives 90/60 = 1 and
                                                // goes to the top with a full refresh. One made 150
                                                // s ago gives 2 and is appended.
                                                long minutes = ((new Date().getTime() - groupPostModel.getPost_creation_date().toDate().getTime()) / 1000) / 60;
                                                // Users whose "user" preference is "available" get
                                                // reported, blocked and blocked-by posts filtered
                                                // out. Anyone else sees every post in the window.
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    if (!app.getUserProfile().getReported().contains(groupPostModel.getPost_id())) {
                                                        if (!blocked.contains(groupPostModel.getPost_userId())) {
                                                            if (!blockedBy.contains(groupPostModel.getPost_userId())) {
                                                                if (firstPostThisFetch) {
                                                                    firstPostModel = groupPostModel;
                                                                    firstPostThisFetch = false;
                                                                }
                                                                if (minutes < 2) {
                                                                    postGroupArrayList.add(0, groupPostModel);
                                                                    postAtGroupInfoAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    postGroupArrayList.add(groupPostModel);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (firstPostThisFetch) {
                                                        firstPostModel = groupPostModel;
                                                        firstPostThisFetch = false;
                                                    }
                                                    if (minutes < 2) {
                                                        postGroupArrayList.add(0, groupPostModel);
                                                        postAtGroupInfoAdapter.notifyDataSetChanged();
                                                    } else {
                                                        postGroupArrayList.add(groupPostModel);
                                                    }
                                                }
                                            }
                                            break;
                                        // A changed post replaces its copy in place and is also
                                        // written into App's shared post cache. A post not yet
                                        // cached is added there with its id.
                                        case MODIFIED:
                                            groupPostModel = dc.getDocument().toObject(PostModel.class);
                                            for (int i = 0; i < postGroupArrayList.size(); i++) {
                                                if (postGroupArrayList.get(i).getPost_id().equals(groupPostModel.getPost_id())) {
                                                    postGroupArrayList.set(i, groupPostModel);
                                                    postAtGroupInfoAdapter.notifyItemChanged(i);
                                                }
                                            }
                                            // When App's id list is null, the shared cache is left
                                            // alone.
                                            if (app.getPostIdArrayList() != null) {
                                                if (app.getPostIdArrayList().contains(groupPostModel.getPost_id())) {
                                                    for (int j = 0; j < app.getPostModelArrayList().size(); j++) {
                                                        if (app.getPostModelArrayList().get(j).getPost_id().equals(groupPostModel.getPost_id())) {
                                                            app.getPostModelArrayList().set(j, groupPostModel);
                                                        }
                                                    }
                                                } else {
                                                    app.getPostIdArrayList().add(groupPostModel.getPost_id());
                                                    app.getPostModelArrayList().add(groupPostModel);
                                                }
                                            }
                                            break;
                                        case REMOVED:
                                            groupPostModel = dc.getDocument().toObject(PostModel.class);
                                            // A post that only slid out of the limited window still
                                            // exists, so it is dropped only when a read shows it is
                                            // gone. After removing an item, the range from that
                                            // index to the end is rebound so the adapter's positions
                                            // match the shorter list. The loop stops at the first
                                            // match.
                                            PostModel removedPost = groupPostModel;
                                            // The existence check is asynchronous, so the list is
                                            // searched again when the result arrives rather than
                                            // reusing an earlier index.
                                            dc.getDocument().getReference().get().addOnSuccessListener(removedDoc -> {
                                                if (removedDoc.exists()) {
                                                    return;
                                                }
                                                for (int i = 0; i < postGroupArrayList.size(); i++) {
                                                    if (postGroupArrayList.get(i).getPost_id().equals(removedPost.getPost_id())) {
                                                        postGroupArrayList.remove(i);
                                                        postAtGroupInfoAdapter.notifyItemRemoved(i);
                                                        postAtGroupInfoAdapter.notifyItemRangeChanged(i, postGroupArrayList.size());
                                                        break;
                                                    }
                                                }
                                                if (postGroupArrayList != null && !postGroupArrayList.isEmpty()) {
                                                    rv_group_post.setVisibility(View.VISIBLE);
                                                    constraint_no_post.setVisibility(View.GONE);
                                                } else {
                                                    rv_group_post.setVisibility(View.GONE);
                                                    constraint_no_post.setVisibility(View.VISIBLE);
                                                }
                                            });
                                            break;
                                    }
                                }
                                // Bookkeeping runs only when the batch starts with an ADDED
                                // change. A listener's first snapshot reports every result as
                                // ADDED.
                                if (postGroupArrayList.size() != 0 && value.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                    // Example: a group with 7 posts gets 7 documents, fewer than
                                    // 10, so no scroll-triggered page is ever attached.
                                    if (value.getDocuments().size() < limit) {
                                        isLastItemReached = true;
                                    }
                                    // insertIndex ends at the last position equal to
                                    // firstPostModel, and everything from there to the end is
                                    // announced as inserted. Example: 10 posts, then 5 appended
                                    // starting with X at index 10, gives
                                    // notifyItemRangeInserted(10, 5). If X is not found, the whole
                                    // list is announced from 0.
                                    if (firstPostModel != null) {
                                        int insertIndex = 0;
                                        for (int j = 0; j < postGroupArrayList.size(); j++) {
                                            if (postGroupArrayList.get(j).equals(firstPostModel)) {
                                                insertIndex = j;
                                            }
                                        }
                                        if (insertIndex >= 0) {
                                            postAtGroupInfoAdapter.notifyItemRangeInserted(insertIndex, postGroupArrayList.size() - insertIndex);
                                        }
                                        firstPostModel = null;
                                    }
                                    if (postAtGroupInfoAdapter.getItemCount() > 0) {
                                        rv_group_post.setVisibility(View.VISIBLE);
                                        constraint_no_post.setVisibility(View.GONE);
                                    } else {
                                        rv_group_post.setVisibility(View.GONE);
                                        constraint_no_post.setVisibility(View.VISIBLE);
                                    }
                                    // Each qualifying batch re-reads the group document, so the
                                    // member count and last-active time on the header stay
                                    // current.
                                    GetGroupData();
                                    Utils.hide_progressbar();
                                }
                                // With four or fewer posts the page may not fill the screen, so
                                // the bottom could never be scrolled to. The next page is attached
                                // straight away instead.
                                if (postGroupArrayList.size() <= 4) {
                                    NestedNotScrollable();
                                }
                                ns_group.setVisibility(View.VISIBLE);
                                try {
                                    // Setting the listener replaces any earlier one, so only one
                                    // scroll listener is active however often this callback fires.
                                    ns_group.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                        @Override
                                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                            // The bottom is reached when scrollY equals the
                                            // content height minus the viewport height. Example:
                                            // content 3000 px and viewport 1800 px trigger only at
                                            // scrollY 1200. Each arrival attaches another listener
                                            // starting after the current lastVisible.
                                            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isLastItemReached) {
                                                try {
                                                    if (scroll_active) {
                                                        postListenerRegistrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                                                .collection("Post").whereEqualTo("group_id", GroupId)
                                                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                                                .startAfter(lastVisible)
                                                                .limit(limit).addSnapshotListener((value1, error1) -> {
                                                                    if (error1 != null) {
                                                                        return;
                                                                    }
                                                                    if (value1 != null && value1.getDocuments() != null) {
                                                                        ArrayList<String> blocked = new ArrayList<>();
                                                                        ArrayList<String> blockedBy = new ArrayList<>();
                                                                        if (!value1.getDocuments().isEmpty()) {
                                                                            // Each later page moves the cursor on to its own
                                                                            // last document.
                                                                            lastVisible = value1.getDocuments().get(value1.getDocuments().size() - 1);
                                                                            for (blockedUser user : app.getUserProfile().getBlocked()) {
                                                                                blocked.add(user.getBlock_userid());
                                                                            }
                                                                            for (blockedByUser user : app.getUserProfile().getBlockedBy()) {
                                                                                blockedBy.add(user.getBlockBy_userid());
                                                                            }
                                                                        }
                                                                        // Plays the same role as firstPostThisFetch on the
                                                                        // first page.
                                                                        int Position_min = 0;
                                                                        for (DocumentChange dc : value1.getDocumentChanges()) {
                                                                            switch (dc.getType()) {
                                                                                case ADDED:
                                                                                    groupPostModel = dc.getDocument().toObject(PostModel.class);
                                                                                    if (!postGroupArrayList.contains(groupPostModel)) {
                                                                                        long minutes = ((new Date().getTime() - groupPostModel.getPost_creation_date().toDate().getTime()) / 1000) / 60;
                                                                                        if (Pref.getkeyvalue("user").equals("available")) {
                                                                                            if (!app.getUserProfile().getReported().contains(groupPostModel.getPost_id())) {
                                                                                                if (!blocked.contains(groupPostModel.getPost_userId())) {
                                                                                                    if (!blockedBy.contains(groupPostModel.getPost_userId())) {
                                                                                                        if (Position_min == 0) {
                                                                                                            firstPostModel = groupPostModel;
                                                                                                            Position_min = 1;
                                                                                                        }
                                                                                                        if (minutes < 2) {
                                                                                                            postGroupArrayList.add(0, groupPostModel);
                                                                                                            postAtGroupInfoAdapter.notifyDataSetChanged();
                                                                                                        } else {
                                                                                                            postGroupArrayList.add(groupPostModel);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            if (Position_min == 0) {
                                                                                                firstPostModel = groupPostModel;
                                                                                                Position_min = 1;
                                                                                            }
                                                                                            if (minutes < 2) {
                                                                                                postGroupArrayList.add(0, groupPostModel);
                                                                                                postAtGroupInfoAdapter.notifyDataSetChanged();
                                                                                            } else {
                                                                                                postGroupArrayList.add(groupPostModel);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    break;
                                                                                case MODIFIED:
                                                                                    groupPostModel = dc.getDocument().toObject(PostModel.class);
                                                                                    for (int i = 0; i < postGroupArrayList.size(); i++) {
                                                                                        if (postGroupArrayList.get(i).getPost_id().equals(groupPostModel.getPost_id())) {
                                                                                            postGroupArrayList.set(i, groupPostModel);
                                                                                            postAtGroupInfoAdapter.notifyItemChanged(i);
                                                                                        }
                                                                                    }
                                                                                    if (app.getPostIdArrayList() != null) {
                                                                                        if (app.getPostIdArrayList().contains(groupPostModel.getPost_id())) {
                                                                                            for (int j = 0; j < app.getPostModelArrayList().size(); j++) {
                                                                                                if (app.getPostModelArrayList().get(j).getPost_id().equals(groupPostModel.getPost_id())) {
                                                                                                    app.getPostModelArrayList().set(j, groupPostModel);
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            app.getPostIdArrayList().add(groupPostModel.getPost_id());
                                                                                            app.getPostModelArrayList().add(groupPostModel);
                                                                                        }
                                                                                    }
                                                                                    break;
                                                                                case REMOVED:
                                                                                    // Unlike the first page, a removal here drops the
                                                                                    // post at once, with no read to check whether it
                                                                                    // still exists.
                                                                                    groupPostModel = dc.getDocument().toObject(PostModel.class);
                                                                                    for (int i = 0; i < postGroupArrayList.size(); i++) {
                                                                                        if (postGroupArrayList.get(i).getPost_id().equals(groupPostModel.getPost_id())) {
                                                                                            postGroupArrayList.remove(i);
                                                                                            postAtGroupInfoAdapter.notifyItemRemoved(i);
                                                                                            postAtGroupInfoAdapter.notifyItemRangeChanged(i, postGroupArrayList.size());
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                    if (postGroupArrayList != null && !postGroupArrayList.isEmpty()) {
                                                                                        rv_group_post.setVisibility(View.VISIBLE);
                                                                                        constraint_no_post.setVisibility(View.GONE);
                                                                                    } else {
                                                                                        rv_group_post.setVisibility(View.GONE);
                                                                                        constraint_no_post.setVisibility(View.VISIBLE);
                                                                                    }
                                                                                    break;
                                                                            }
                                                                        }
                                                                        // An empty change set, such as an empty last page,
                                                                        // skips the insert bookkeeping but can still end
                                                                        // paging below.
                                                                        if (!value1.getDocumentChanges().isEmpty()) {
                                                                            if (postGroupArrayList.size() > 0 && value1.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                                                                if (firstPostModel != null) {
                                                                                    int insertIndex = 0;
                                                                                    for (int j = 0; j < postGroupArrayList.size(); j++) {
                                                                                        if (postGroupArrayList.get(j).equals(firstPostModel)) {
                                                                                            insertIndex = j;
                                                                                        }
                                                                                    }
                                                                                    // Only a start index above 0 is announced here, so a
                                                                                    // batch whose first post sits at index 0 gets no
                                                                                    // range notification.
                                                                                    if (insertIndex > 0) {
                                                                                        postAtGroupInfoAdapter.notifyItemRangeInserted(insertIndex, postGroupArrayList.size() - insertIndex);
                                                                                    }
                                                                                    firstPostModel = null;
                                                                                }
                                                                                GetGroupData();
                                                                            }
                                                                        }
                                                                        // QuerySnapshot.size() is the document count. A
                                                                        // short page ends scroll paging.
                                                                        if (value1.size() < limit) {
                                                                            isLastItemReached = true;
                                                                        }
                                                                    }
                                                                }));
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }}));
        } catch (Exception e) {
        }
    }

    /**
     * Attaches the next page straight away when the list is short and the scroll view cannot be
     * scrolled to its bottom. It does nothing when ns_group is set to fill its viewport. It calls
     * itself again while the list holds four or fewer posts after an ADDED batch. Example: with 3
     * posts in the group, the page after post 3 comes back empty, has no changes and stops the
     * chain, and isLastItemReached becomes true.
     */
    private void NestedNotScrollable() {
        if (!(ns_group.isFillViewport())) {
            try {
                postListenerRegistrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                        .collection("Post").whereEqualTo("group_id", GroupId)
                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit).addSnapshotListener((value1, error1) -> {
                            if (error1 != null) {
                                return;
                            }
                            if (value1 != null && value1.getDocuments() != null) {
                                ArrayList<String> blocked = new ArrayList<>();
                                ArrayList<String> blockedBy = new ArrayList<>();
                                if (!value1.getDocuments().isEmpty()) {
                                    // Advances the shared cursor, just as a scroll-triggered page
                                    // does.
                                    lastVisible = value1.getDocuments().get(value1.getDocuments().size() - 1);
                                    for (blockedUser user : app.getUserProfile().getBlocked()) {
                                        blocked.add(user.getBlock_userid());
                                    }
                                    for (blockedByUser user : app.getUserProfile().getBlockedBy()) {
                                        blockedBy.add(user.getBlockBy_userid());
                                    }
                                }
                                // Ends as the largest index holding firstPostModel, and that index
                                // starts the announced insert range.
                                int ListSize = 0;
                                int Position_min = 0;
                                for (DocumentChange dc : value1.getDocumentChanges()) {
                                    switch (dc.getType()) {
                                        case ADDED:
                                            groupPostModel = dc.getDocument().toObject(PostModel.class);
                                            if (!postGroupArrayList.contains(groupPostModel)) {
                                                long minutes = ((new Date().getTime() - groupPostModel.getPost_creation_date().toDate().getTime()) / 1000) / 60;
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    if (!app.getUserProfile().getReported().contains(groupPostModel.getPost_id())) {
                                                        if (!blocked.contains(groupPostModel.getPost_userId())) {
                                                            if (!blockedBy.contains(groupPostModel.getPost_userId())) {
                                                                if (Position_min == 0) {
                                                                    firstPostModel = groupPostModel;
                                                                    Position_min = 1;
                                                                }
                                                                if (minutes < 2) {
                                                                    postGroupArrayList.add(0, groupPostModel);
                                                                    postAtGroupInfoAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    postGroupArrayList.add(groupPostModel);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (Position_min == 0) {
                                                        firstPostModel = groupPostModel;
                                                        Position_min = 1;
                                                    }
                                                    if (minutes < 2) {
                                                        postGroupArrayList.add(0, groupPostModel);
                                                        postAtGroupInfoAdapter.notifyDataSetChanged();
                                                    } else {
                                                        postGroupArrayList.add(groupPostModel);
                                                    }
                                                }
                                            }
                                            break;
                                        case MODIFIED:
                                            groupPostModel = dc.getDocument().toObject(PostModel.class);
                                            for (int i = 0; i < postGroupArrayList.size(); i++) {
                                                if (postGroupArrayList.get(i).getPost_id().equals(groupPostModel.getPost_id())) {
                                                    postGroupArrayList.set(i, groupPostModel);
                                                    postAtGroupInfoAdapter.notifyItemChanged(i);
                                                }
                                            }
                                            if (app.getPostIdArrayList() != null) {
                                                if (app.getPostIdArrayList().contains(groupPostModel.getPost_id())) {
                                                    for (int j = 0; j < app.getPostModelArrayList().size(); j++) {
                                                        if (app.getPostModelArrayList().get(j).getPost_id().equals(groupPostModel.getPost_id())) {
                                                            app.getPostModelArrayList().set(j, groupPostModel);
                                                        }
                                                    }
                                                } else {
                                                    app.getPostIdArrayList().add(groupPostModel.getPost_id());
                                                    app.getPostModelArrayList().add(groupPostModel);
                                                }
                                            }
                                            break;
                                        case REMOVED:
                                            groupPostModel = dc.getDocument().toObject(PostModel.class);
                                            for (int i = 0; i < postGroupArrayList.size(); i++) {
                                                if (postGroupArrayList.get(i).getPost_id().equals(groupPostModel.getPost_id())) {
                                                    postGroupArrayList.remove(i);
                                                    postAtGroupInfoAdapter.notifyItemRemoved(i);
                                                    postAtGroupInfoAdapter.notifyItemRangeChanged(i, postGroupArrayList.size());
                                                    break;
                                                }
                                            }
                                            if (postGroupArrayList != null && !postGroupArrayList.isEmpty()) {
                                                rv_group_post.setVisibility(View.VISIBLE);
                                                constraint_no_post.setVisibility(View.GONE);
                                            } else {
                                                rv_group_post.setVisibility(View.GONE);
                                                constraint_no_post.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                    }
                                }
                                if (!value1.getDocumentChanges().isEmpty()) {
                                    if (postGroupArrayList.size() > 0 && value1.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                        if (firstPostModel != null) {
                                            for (int j = 0; j < postGroupArrayList.size(); j++) {
                                                if (postGroupArrayList.get(j).equals(firstPostModel)) {
                                                    ListSize = Math.max(ListSize, j);
                                                }
                                            }
                                            // ListSize starts at 0 and only grows, so this range
                                            // is always announced; it covers the whole list when
                                            // firstPostModel is not found.
                                            if (ListSize >= 0) {
                                                postAtGroupInfoAdapter.notifyItemRangeInserted(ListSize, postGroupArrayList.size() - ListSize);
                                            }
                                            firstPostModel = null;
                                        }
                                        GetGroupData();
                                    }
                                    // Recurses through a new listener, not a loop. Each short,
                                    // non-empty batch attaches one more page listener.
                                    if (postGroupArrayList.size() <= 4) {
                                        NestedNotScrollable();
                                    }
                                }
                                if (value1.size() < limit) {
                                    isLastItemReached = true;
                                }
                            }
                        }));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the adapter on postArrayList and wires its row callbacks to screen actions, then
     * shows the list or the empty-state view. The adapter is given postGroupArrayList itself, and
     * the snapshot callbacks change that list before calling its notify methods.
     */
    private void setGroupPost(ArrayList<PostModel> postArrayList) {
        // join is only changed when groupModel has been read. On the first call from onCreate
        // groupModel is still null, so join keeps the value DataFromPreviousActivity set.
        if (join_leave_group.getText().toString().toUpperCase().trim().equals("LEAVE")) {
            if (groupModel != null) {
                join = true;
            }
        } else if (join_leave_group.getText().toString().toUpperCase().trim().equals("JOIN")) {
            if (groupModel != null) {
                join = false;
            }
        }
        ((SimpleItemAnimator) rv_group_post.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_group_post.setLayoutManager(new LinearLayoutManager(this));
        postAtGroupInfoAdapter = new PostAtGroupInfoAdapter(this, postArrayList, join);
        rv_group_post.setAdapter(postAtGroupInfoAdapter);
        postAtGroupInfoAdapter.ClickIt(new PostAtGroupInfoAdapter.RecyclerOnclick() {
            @Override
            public void ClickComment(PostModel postModel) {
                Intent intent = new Intent(CommunityGroupInfoActivity.this, CommentPostActivity.class);
                intent.putExtra("FromGroup",postModel);
                // The comment screen gets the join flag as it stood when this adapter was built or
                // last updated.
                intent.putExtra("Joined",join);
                startActivity(intent);
            }

            @Override
            public void ClickFavorite(PostModel postModel) {
            }

            @Override
            public void LikeUserPost(int pos,PostModel postModel) {
            }

            @Override
            public void ClickUserName(PostModel postModel) {
                // Both block lists come from the cached profile. A profile is opened only when
                // neither list holds the poster's id, and own blocks are checked first.
                ArrayList<String> block_userId =new ArrayList<>();
                for (blockedUser user :app.getUserProfile().getBlocked()){
                    block_userId.add(user.getBlock_userid());
                }
                ArrayList<String> blockby_userId =new ArrayList<>();
                for (blockedByUser user :app.getUserProfile().getBlockedBy()){
                    blockby_userId.add(user.getBlockBy_userid());
                }
                if (!block_userId.contains(postModel.getPost_userId())){
                    if (!blockby_userId.contains(postModel.getPost_userId())){
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Group_Post_tap","","");
                        Intent scrollingActivity=new Intent(CommunityGroupInfoActivity.this, CommunityProfileInfoActivity.class);
                        scrollingActivity.putExtra("FromProfile","GroupProfile");
                        scrollingActivity.putExtra("PostModel",postModel);
                        scrollingActivity.putExtra("GroupId",GroupId);
                        startActivity(scrollingActivity);
                    }else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Main_Notifications_BlockBy_view","","");
                        Utils.DialogNotAvailable(CommunityGroupInfoActivity.this,getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                }else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CommunityGroupInfoActivity.this,"c_Main_Notifications_BlockThis_view","","");
                    Utils.DialogNotAvailable(CommunityGroupInfoActivity.this,getResources().getString(R.string.you_are_blocked_this_person));
                }
            }

            @Override
            public void EditPost(int pos, PostModel postModel) {
                Intent intent = new Intent(CommunityGroupInfoActivity.this, Post_Activity.class);
                intent.putExtra("post",postModel);
                intent.putExtra("group", groupModel);
                intent.putExtra("flag","EditPost");
                startActivity(intent);
            }

            // Removes every loaded post by the given user through removePost, then switches
            // between the list and the empty-state view.
            @Override
            public void BlockUser(String Group_UserId) {
                ArrayList<String> remove_PostId = new ArrayList<>();
                for (int i=0;i<postGroupArrayList.size();i++){
                    if (postGroupArrayList.get(i).getPost_userId().equals(Group_UserId)){
                        remove_PostId.add(postGroupArrayList.get(i).getPost_id());
                    }
                }
                removePost(remove_PostId);
                if (postGroupArrayList != null && !postGroupArrayList.isEmpty()) {
                    rv_group_post.setVisibility(View.VISIBLE);
                    constraint_no_post.setVisibility(View.GONE);
                } else {
                    rv_group_post.setVisibility(View.GONE);
                    constraint_no_post.setVisibility(View.VISIBLE);
                }
            }

            // Adds the post id to the cached reported list so later snapshots and onResume keep it
            // out. Only the first matching row is removed here.
            @Override
            public void ReportPost(PostModel postModel) {
                if (postModel!=null){
                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id())) {
                        app.getUserProfile().getReported().add(postModel.getPost_id());
                    }
                    for (int i=0;i<postGroupArrayList.size();i++){
                        if (postGroupArrayList.get(i).getPost_id().equals(postModel.getPost_id())){
                            postGroupArrayList.remove(i);
                            postAtGroupInfoAdapter.notifyItemRemoved(i);
                            postAtGroupInfoAdapter.notifyItemRangeChanged(i,postGroupArrayList.size());
                            break;
                        }
                    }
                }
            }

            @Override
            public void ScrollToPosition(int pos) {
                // The target y is the row's offset inside the RecyclerView plus the RecyclerView's
                // own offset in its parent. Scrolling is posted so it runs after the current
                // layout pass. A negative position does nothing.
                if (pos>=0){
                   float y=rv_group_post.getY()+rv_group_post.getChildAt(pos).getY();
                   CommunityGroupInfoActivity.this.ns_group.post(() -> {
                    ns_group.fling(0);
                    ns_group.smoothScrollTo(0,(int)y);
                });
                }
            }
        });
        // A fresh adapter on an empty list shows the no-post view until the first snapshot
        // arrives.
        if (postAtGroupInfoAdapter.getItemCount() > 0) {
            rv_group_post.setVisibility(View.VISIBLE);
            constraint_no_post.setVisibility(View.GONE);
        } else {
            rv_group_post.setVisibility(View.GONE);
            constraint_no_post.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads the group document once and replaces groupModel with the parsed result before
     * redrawing the header. After a successful read of a missing document, groupModel becomes an
     * empty GroupModel and the header is not redrawn. Called on load, after each qualifying post
     * batch and after a join.
     */
    private void GetGroupData() {
        try {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Group").document(GroupId).get()
                    .addOnCompleteListener(task1 -> {
                        if (task1.isSuccessful()) {
                            groupModel = new GroupModel();
                            if (task1.getResult() != null && task1.getResult().exists()) {
                                groupModel = task1.getResult().toObject(GroupModel.class);
                                if (groupModel != null) {
                                    setGroupInfo(groupModel);
                                }
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                    });
        } catch (Exception e) {
        }
    }

    /**
     * The parameter shadows the groupModel field, so the edit dialog's model can be drawn without
     * replacing the cached group.
     */
    private void setGroupInfo(GroupModel groupModel) {
        try {
            Drawable drawable = this.getResources().getDrawable(R.drawable.ic_banner);
            // An empty icon url shows the banner drawable in place of a picture, and the same
            // drawable is the placeholder while Glide loads.
            if (groupModel.getGroup_icon() != null && !groupModel.getGroup_icon().isEmpty()) {
                Glide.with(getApplicationContext())
                        .load(groupModel.getGroup_icon())
                        .placeholder(drawable)
                        .into(group_image_foreground);
            } else {
                group_image_foreground.setImageDrawable(drawable);
            }
        } catch (Exception e) {

        }
        if (groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty()) {
            group_name.setText(groupModel.getGroup_name());
        }
        if (groupModel.getGroup_desc() != null && !groupModel.getGroup_desc().isEmpty()){
            group_bio.setVisibility(View.VISIBLE);
            group_bio.setText(groupModel.getGroup_desc());
        }else {
            group_bio.setVisibility(View.GONE);
        }
        // The count is the size of the Members array, not the memberCount field. Example: 3
        // entries gives "3 " followed by the members string; an empty or missing array gives "0 ".
        if (groupModel.getMembers() != null && !groupModel.getMembers().isEmpty()) {
            int mySize = groupModel.getMembers().size();
            groups_member.setText(mySize +" "+ getResources().getString(R.string.members));
        } else {
            groups_member.setText("0 "+getResources().getString(R.string.members));
        }
        if (groupModel.getGroup_last_activeDate() != null) {
            // A null result from covertTimeToText is shown as "just now"; otherwise the converted
            // text follows the "active" string.
            if (Utils.covertTimeToText(this, groupModel.getGroup_last_activeDate()) == null) {
                group_active.setText(getResources().getString(R.string.active) + getResources().getString(R.string.just_now));
            } else {
                group_active.setText(getResources().getString(R.string.active) + Utils.covertTimeToText(this, groupModel.getGroup_last_activeDate()));
            }
        }
        // Only the group's creator sees the edit and delete overflow button.
        if (groupModel.getGroup_created_user_id().equals(mUser.getUid())) {
            group_more.setVisibility(View.VISIBLE);
        } else {
            group_more.setVisibility(View.GONE);
        }
    }

    private void findView() {
        appbar = findViewById(R.id.appbar);
        group_image_foreground = findViewById(R.id.group_image_foreground);
        back = findViewById(R.id.back);
        group_more = findViewById(R.id.group_more);
        group_name = findViewById(R.id.group_name);
        text_image = findViewById(R.id.text_image);
        groups_member = findViewById(R.id.groups_member);
        group_bio =findViewById(R.id.group_bio);
        rv_group_post = findViewById(R.id.rv_group_post);
        constraint_no_post = findViewById(R.id.constraint_no_post);
        group_active = findViewById(R.id.group_active);
        join_leave_group = findViewById(R.id.join_leave_group);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        rl_sharePost = findViewById(R.id.rl_sharePost);
        ns_group = findViewById(R.id.ns_group);
        collapse_toolbar = findViewById(R.id.collapse_toolbar);
    }

    private void initialization() {
        Pref = new CommunityPreferences(this);
        // The Application object is expected to be App, which holds the cached profile, deleted
        // group ids, hashtag selection and post cache shared with other screens.
        app = ((App) getApplicationContext());
        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        // Code below calls mUser.getUid() without a check, so a signed-in Firebase user is
        // required when this screen opens.
        mUser = mAuth.getCurrentUser();
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the same menu resource that the overflow popup uses.
        inflater.inflate(R.menu.group_menu, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity=true;
        // Re-enables the share card that its click listener disabled before opening the post
        // editor.
        rl_sharePost.setClickable(true);
        if (Utils.isConnected(this)){
            Utils.NoInternetConnectionHide();
        }
        // Another screen, or this one, may have recorded the group as deleted in App; the screen
        // then closes.
        if (app.getDeletedGroupId().contains(GroupId)){
            finish();
        }
        // Re-derives GroupId and the join state from the cached profile, which may have changed on
        // another screen.
        DataFromPreviousActivity();
        UserInfoModel userInfoModel=app.getUserProfile();
        ArrayList<String> UserId = new ArrayList<>();
        ArrayList<String> FavId = new ArrayList<>();
        ArrayList<String> block_userId = new ArrayList<>();
        ArrayList<String> blockby_userId = new ArrayList<>();
        ArrayList<String> GroupsId = new ArrayList<>();
        ArrayList<String> DeleteId = new ArrayList<>();
        ArrayList<String> SubAdmin = new ArrayList<>();
        if (userInfoModel!=null){
            for (int i=0;i<userInfoModel.getFollowing().size();i++){
                UserId.add(userInfoModel.getFollowing().get(i).getFollowing_userid());
            }
            for (int i=0;i<userInfoModel.getBlocked().size();i++){
                block_userId.add(userInfoModel.getBlocked().get(i).getBlock_userid());
            }
            // SubAdmin collects ids of groups with "success" status and GroupsId those with
            // "pending".
            for (int i=0;i<app.getUserProfile().getGroups().size();i++){
                if (app.getUserProfile().getGroups().get(i).getGroup_id()!=null && app.getUserProfile().getGroups().get(i).getGroup_request_status()!=null && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")){
                    SubAdmin.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                }
                if(app.getUserProfile().getGroups().get(i).getGroup_id()!=null && app.getUserProfile().getGroups().get(i).getGroup_request_status()!=null && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending")){
                    GroupsId.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                }
            }
            for (blockedByUser user: app.getUserProfile().getBlockedBy()){
                blockby_userId.add(user.getBlockBy_userid());
            }
            if (userInfoModel.getFavs()!=null && !userInfoModel.getFavs().isEmpty()){
                FavId.addAll(userInfoModel.getFavs());
            }
        }
        // Example: a private group whose only profile entry is {GroupId, pending} is not in
        // SubAdmin, so the screen closes. The check runs only once groupModel has been read.
        if (groupModel != null && !SubAdmin.contains(GroupId) && groupModel.isGroup_isPrivate()) {
            finish();
        }
        // The adapter exists only after setGroupPost, which onCreate runs only when GroupId was
        // found.
        if (postAtGroupInfoAdapter!=null) {
            postAtGroupInfoAdapter.notifyDataSetChanged();
            for (int i = 0; i < postGroupArrayList.size(); i++) {
                // Each post id is added at most once, checking own blocks first, then blocked-by,
                // then reported ids.
                if (block_userId.contains(postGroupArrayList.get(i).getPost_userId() )) {
                    if (!DeleteId.contains(postGroupArrayList.get(i).getPost_id())) {
                        DeleteId.add(postGroupArrayList.get(i).getPost_id());
                    }
                } else if (blockby_userId.contains(postGroupArrayList.get(i).getPost_userId() )) {
                    if (!DeleteId.contains(postGroupArrayList.get(i).getPost_id())) {
                        DeleteId.add(postGroupArrayList.get(i).getPost_id());
                    }
                } else if (app.getUserProfile().getReported().contains(postGroupArrayList.get(i).getPost_id())) {
                    if (!DeleteId.contains(postGroupArrayList.get(i).getPost_id())) {
                        DeleteId.add(postGroupArrayList.get(i).getPost_id());
                    }
                }
            }
            removePost(DeleteId);
            if (postAtGroupInfoAdapter.getItemCount() > 0) {
                rv_group_post.setVisibility(View.VISIBLE);
                constraint_no_post.setVisibility(View.GONE);
            } else {
                rv_group_post.setVisibility(View.GONE);
                constraint_no_post.setVisibility(View.VISIBLE);
            }
            // A non-empty message left under "CreatedEditedPost" is shown once and cleared, then
            // hidden two seconds later.
            if (!Pref.getkeyvalue("CreatedEditedPost").equals("")){
                Utils.showToast(Pref.getkeyvalue("CreatedEditedPost"),CommunityGroupInfoActivity.this);
                Pref.setkeyvalue("CreatedEditedPost","");
                // The no-argument Handler binds to the current thread's Looper, here the main
                // thread, so hideToast runs on the UI thread.
                Handler handler=new Handler();
                Runnable runnable = () -> Utils.hideToast();
                handler.postDelayed(runnable,2000);

            }
        }
    }
    /**
     * Removes the first row whose id is listed, notifies the adapter, then calls itself to rescan
     * from the start. It stops when no row matches. Example: rows [a, b, c] with ids {a, c} remove
     * a, then c, then find nothing in [b]. The recursion depth equals the number of rows removed.
     */
    private void removePost(ArrayList<String> deleteId) {
        for (int i = 0; i < postGroupArrayList.size(); i++) {
            if (deleteId.contains(postGroupArrayList.get(i).getPost_id())) {
                postGroupArrayList.remove(i);
                postAtGroupInfoAdapter.notifyItemRemoved(i);
                postAtGroupInfoAdapter.notifyItemRangeChanged(i, postGroupArrayList.size());
                removePost(deleteId);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same API-level check as the registration, so unregistering is attempted only
        // when a callback could have been registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallback != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        }
        // Removes every page listener so no snapshot reaches this activity's views after it is
        // destroyed. Clearing the list drops the registrations it held.
        for (ListenerRegistration registration : postListenerRegistrations) {
            registration.remove();
        }
        postListenerRegistrations.clear();
    }
}
