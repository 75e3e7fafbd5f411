/*
 * Shows the signed-in user's community notifications from the static list kept in
 * CommunityFragment, and turns taps, swipes and menu actions into Firestore reads and writes under
 * CommunityData/Utils.DOCUMENT_NAME. onCreate applies the saved locale, inflates the layout, binds
 * views and Firebase in FindViews, then builds the adapter whose callbacks route each tap: marking
 * read, accepting or removing a group join request, or opening a post, profile or group after
 * block and membership checks. Accepting first reads the group so its member count can be copied
 * into the notification written back to the requester. All writes are asynchronous, and after
 * actions the empty-state view is recomputed from the shared list by CheckNotificationView. A
 * network callback registered in onCreate and released in onDestroy hides the no-internet banner
 * when a network becomes available.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.NotificationsAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DeleteOnSwipe.RecyclerTouchListener;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Public and static, so code outside this activity can reach the adapter of the live screen.
     * setNotificationAtScreen replaces it on every onCreate, and onDestroy clears it only while
     * this screen's RecyclerView still holds that same instance, so a newer screen's adapter is
     * left in place.
     */
    public static NotificationsAdapter notificationsAdapter;
    private MembersModel membersModel;
    /**
     * Filled by the group read in the Accept callback just before Update_FB_OnAccept runs, which
     * reads it for the member count. It stays null until a group read succeeds and afterwards
     * holds whichever group was read last.
     */
    private GroupModel groupModel;
    private NotificationModel notificationModel;

    private ConstraintLayout emptyNotification;
    private RecyclerView recyclerView_Notification;
    private RelativeLayout btn_back;
    private ImageView btn_more;
    private TextView text_NoFav;

    /*-------------------------Firebase-------------------------*/
    private FirebaseAuth mAuth;
    /**
     * Read once in FindViews. Every notification path below calls getUid() on it, so the screen
     * expects a user to be signed in when it opens.
     */
    private FirebaseUser mUser;
    private FirebaseFirestore db;
    /*----------------------------------------------------------*/

    private RecyclerTouchListener touchListener;
    private CommunityPreferences communityPreferences;

    private App mApp;
    /**
     * True between onResume and onPause; the network callback's onLost reads it.
     */
    boolean activity = false;

    private CustomSharedPreference preference;
    private String TAG = "Notification";
    /**
     * Kept in a field so onDestroy can unregister the same callback instance that
     * NetWorkConnectionCheck registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set status bar color
        Utils.setStatusBarColor(getWindow(), getApplicationContext());

        // The saved language code is applied before setContentView, so the layout is inflated
        // after the locale has been set.
        preference= new CustomSharedPreference(this);
        String lang_Code = preference.getLanguagekeyvalue("language");
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(lang_Code,this);

        setContentView(R.layout.activity_notification);
        NetWorkConnectionCheck();

        // FindViews must run first: ButtonClick, setNotificationAtScreen and CheckNotificationView
        // use the views it binds, and the adapter callbacks use the db, mUser and mApp values it
        // sets.
        FindViews();
        ButtonClick();
        // The adapter receives the same list object that CheckNotificationView, Update_isRead and
        // DeleteOnSwipe read through CommunityFragment.
        setNotificationAtScreen(CommunityFragment.notificationModelArrayList);
        CheckNotificationView();


        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_view","","");

        // Swiping a row whose root is notification_layout reveals its delete_task view. Tapping
        // that view passes the row's adapter position to DeleteOnSwipe, which uses it as an index
        // into the shared list, so the list order must match the displayed rows.
        touchListener = new RecyclerTouchListener(NotificationActivity.this, recyclerView_Notification);
        touchListener
                .setSwipeOptionViews(R.id.delete_task)
                .setSwipeable(R.id.notification_layout, R.id.delete_task, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        switch (viewID) {
                            case R.id.delete_task:
                                DeleteOnSwipe(position);

                                break;
                        }
                    }
                });
        //set swipe Listener
        recyclerView_Notification.addOnItemTouchListener(touchListener);

    }

    /**
     * Asks the system for a network with internet capability over Wi-Fi or cellular transport.
     * getSystemService(Class) exists only from API 23, which is why registration runs behind the
     * version check; onDestroy unregisters behind the same check.
     */
    private void NetWorkConnectionCheck() {
        //Network check when on screen
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback()
        {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Any network matching the request hides the no-internet banner that ButtonClick
                // and DialogMarkAllRead show when a check finds no connection.
                Utils.NoInternetConnectionHide();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                if (activity)
                {
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                final boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity = false;
    }

    /**
     * Chooses between the list and the empty-state layout from the shared list's size alone.
     * btn_more is hidden together with the list, so the mark-all-read dialog can only be opened
     * while at least one notification exists. Example: once the last entry has been removed from
     * that list, the next call shows emptyNotification.
     */
    private void CheckNotificationView() {
        if (!CommunityFragment.notificationModelArrayList.isEmpty()) {
            recyclerView_Notification.setVisibility(View.VISIBLE);
            btn_more.setVisibility(View.VISIBLE);
            emptyNotification.setVisibility(View.GONE);
        } else {
            recyclerView_Notification.setVisibility(View.GONE);
            btn_more.setVisibility(View.GONE);
            emptyNotification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapter over the given list and installs the callbacks for each kind of tap. The
     * list argument is also captured by the NotificationItem check below.
     */
    private void setNotificationAtScreen(ArrayList<NotificationModel> notificationModelArrayList) {
        notificationsAdapter = new NotificationsAdapter(NotificationActivity.this, notificationModelArrayList);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force the parent to be measured again.
        recyclerView_Notification.setHasFixedSize(true);
        recyclerView_Notification.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) recyclerView_Notification.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView_Notification.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_Notification.setAdapter(notificationsAdapter);

        notificationsAdapter.ClickAt(new NotificationsAdapter.NotificationOnclick() {
            @Override
            public void NotificationItem(NotificationModel notifyModel) {

                // Writes only when the list is non-empty and the tapped notification has a
                // non-empty id and is still unread, so tapping a read notification sends nothing.
                // Only the Firestore document's is_read field is set to true here; the local model
                // is left as it is.
                if (notificationModelArrayList!=null &&  !notificationModelArrayList.isEmpty()
                        && notifyModel.getNotification_id()!=null && !notifyModel.getNotification_id().isEmpty()) {
                    if (!notifyModel.isIs_read()) {
                        Map<String, Object> mReadAsNotification = new HashMap<>();
                        mReadAsNotification.put("is_read",true);
                        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                .collection("CommunityUserInfo")
                                .document(mUser.getUid())
                                .collection("Notification")
                                .document(notifyModel.getNotification_id()).update(mReadAsNotification)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {


                                    }
                                });
                    }
                }

                // Runs as soon as the update is sent, without waiting for it, and regardless of
                // whether a write was needed.
                CheckNotificationView();
            }

            @Override
            public void Accept(NotificationModel notifyModel) {

//                --------------get group data from server ---------------------
                DocumentReference mFirebaseget = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                        .collection("Group").document(notifyModel.getGroup_id());
                mFirebaseget.get()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                if (task.getResult() != null && task.getResult().exists()) {
                                    groupModel = task.getResult().toObject(GroupModel.class);

                                    Update_FB_OnAccept(notifyModel);
                                }
                            }
                        }).addOnFailureListener(e -> {
                        });

                // Called immediately, before the group read returns, so it reflects the list as it
                // is at the moment of the tap.
                CheckNotificationView();
            }

            @Override
            public void Remove(NotificationModel notifyModel) {
                // The decline path needs no server read first; Update_FB_OnRemove issues its
                // writes directly.
                Update_FB_OnRemove(notifyModel);
            }

            @Override
            public void CommentPostActivity(NotificationModel notificationModel) {
                // A post is only looked up when the notification carries a non-empty post_id;
                // otherwise the tap has no effect.
                if (notificationModel.getPost_id()!=null && !notificationModel.getPost_id().isEmpty()) {

                    /*----------------------get particular post data from FB------------------------*/
                    DocumentReference mFirebaseget = db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                            .collection("Post").document(notificationModel.getPost_id());
                    mFirebaseget.get()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    // A successful read can still return no document, which is
                                    // treated the same as a failed read.
                                    if (task.getResult() != null && task.getResult().exists()) {

                                        //TODO:Getting Block user id of this user
                                        ArrayList<String> list = new ArrayList<>();
                                        // Ids of users this user has blocked, and below, ids of
                                        // users who blocked this user, both taken from the profile
                                        // cached on the App object.
                                        for (blockedUser blockedUser: mApp.getUserProfile().getBlocked()) {
                                            list.add(blockedUser.getBlock_userid());
                                        }

                                        //TODO:Getting BlockBy user id of this user
                                        ArrayList<String> list1 = new ArrayList<>();
                                        for (blockedByUser Blockby:mApp.getUserProfile().getBlockedBy()) {
                                            list1.add(Blockby.getBlockBy_userid());
                                        }

                                        PostModel mPostModel = task.getResult().toObject(PostModel.class);

                                        // The check against users this user blocked comes first,
                                        // so when the sender is in both lists the
                                        // you-blocked-this-person message is the one shown. Only a
                                        // sender in neither list opens the post, which is passed
                                        // whole as the PostModel extra.
                                        if (!list.contains(notificationModel.getSender_id())) {
                                            if (!list1.contains(notificationModel.getSender_id())) {
                                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_Notification_tap","","");
                                                Intent mIntentPost = new Intent(NotificationActivity.this, CommentPostActivity.class);
                                                mIntentPost.putExtra("PostModel", mPostModel);
                                                startActivity(mIntentPost);
                                            }
                                            else {
                                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_BlockBy_view","","");
                                                Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.you_are_blocked_by_this_person));
                                            }
                                        } else {
                                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_BlockThis_view","","");
                                            Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.you_are_blocked_this_person));
                                        }
                                    } else {
                                        // Reached when the read succeeds but the post document
                                        // does not exist.
                                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_PostUnav_view","","");
                                        Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.this_post_is_unavailable));
                                    }
                                } else {
                                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_PostUnav_view","","");
                                    Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.this_post_is_unavailable));
                                }
                            })
                            .addOnFailureListener(e -> {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_PostUnav_view","","");
                                Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.this_post_is_unavailable));
                            });

                }
            }

            @Override
            public void CommunityProfileInfoActivity(NotificationModel notifyModel) {
                //TODO:Getting Block user id of this user
                ArrayList<String> list = new ArrayList<>();
                // Same two block lists as for posts, built from the cached profile with no server
                // read.
                for (blockedUser blockedUser: mApp.getUserProfile().getBlocked()) {
                    list.add(blockedUser.getBlock_userid());
                }

                //TODO:Getting BlockBy user id of this user
                ArrayList<String> list1 = new ArrayList<>();
                for (blockedByUser Blockby:mApp.getUserProfile().getBlockedBy()) {
                    list1.add(Blockby.getBlockBy_userid());
                }

                // Same message order as for posts; a sender in neither list opens the profile
                // screen with the tapped notification model itself as the extra, and FromProfile
                // set to the text notificationModel.
                if (!list.contains(notifyModel.getSender_id())) {
                    if (!list1.contains(notifyModel.getSender_id())) {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_Notification_tap","","");
                        Intent mIntent = new Intent(NotificationActivity.this, CommunityProfileInfoActivity.class);
                        mIntent.putExtra("FromProfile", "notificationModel");
                        mIntent.putExtra("NotificationModel",notifyModel);
                        startActivity(mIntent);
                    }
                    else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_BlockBy_view","","");
                        Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_BlockThis_view","","");
                    Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.you_are_blocked_this_person));
                }

            }

            @Override
            public void CommunityGroupInfoActivity(NotificationModel notifyModel) {

                //TODO:Getting Block user id of this user
                ArrayList<String> list = new ArrayList<>();
                // Same two block lists as the other callbacks, plus the list of groups this user
                // has joined built below.
                for (blockedUser blockedUser: mApp.getUserProfile().getBlocked()) {
                    list.add(blockedUser.getBlock_userid());
                }

                //TODO:Getting BlockBy user id of this user
                ArrayList<String> list1 = new ArrayList<>();
                for (blockedByUser BlockBy:mApp.getUserProfile().getBlockedBy()) {
                    list1.add(BlockBy.getBlockBy_userid());
                }

                /*------------------------------Checking joined group-----------------------------*/
                ArrayList<String> list2 = new ArrayList<>();
                // Only groups whose request status is exactly success count as joined; entries
                // with a null id or null status are skipped. Example: groups g1 success and g2
                // pending give the list [g1], so a notification for g2 shows the private-group
                // dialog instead of opening the group.
                for (int i = 0; i< mApp.getUserProfile().getGroups().size(); i++)
                {
                    if ((mApp.getUserProfile().getGroups().get(i).getGroup_id()!=null) &&
                            (mApp.getUserProfile().getGroups().get(i).getGroup_request_status()!=null) &&
                    (mApp.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")))
                    {
                        list2.add(mApp.getUserProfile().getGroups().get(i).getGroup_id());
                    }
                }
                /*--------------------------------------------------------------------------------*/

                if (!list.contains(notifyModel.getSender_id())) {
                    if (!list1.contains(notifyModel.getSender_id())) {
                        if (list2.contains(notifyModel.getGroup_id())) {
                                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_Notification_tap","","");
                                Intent mIntent = new Intent(NotificationActivity.this, CommunityGroupInfoActivity.class);
                                // FromGroup is set to the text notificationModel and the tapped
                                // notification goes along as the NotificationModel extra.
                                mIntent.putExtra("FromGroup", "notificationModel");
                                mIntent.putExtra("NotificationModel",notifyModel);
                                startActivity(mIntent);
                        }
                        else
                        {
                            // The dialog cannot be cancelled by the back key or an outside touch;
                            // only the text_got_it view dismisses it.
                            Dialog dialog_PrivateGroup = new Dialog(NotificationActivity.this);
                            dialog_PrivateGroup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog_PrivateGroup.setCancelable(false);
                            dialog_PrivateGroup.setCanceledOnTouchOutside(false);
                            dialog_PrivateGroup.setContentView(R.layout.private_group_dialog);
                            dialog_PrivateGroup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog_PrivateGroup.getWindow().getAttributes());
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.windowAnimations = R.style.animationFade;
                            dialog_PrivateGroup.getWindow().setAttributes(lp);
                            dialog_PrivateGroup.show();

                            TextView text_Ok = dialog_PrivateGroup.findViewById(R.id.text_got_it);
                            TextView text_About = dialog_PrivateGroup.findViewById(R.id.textView);
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_PrivGroup_view","","");
                            text_About.setText(getResources().getString(R.string.it_seems_like_group_is_privet_request_to_join));
                            text_Ok.setOnClickListener(view -> {
                                dialog_PrivateGroup.dismiss();
                            });
                        }
                    }
                    else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_BlockBy_view","","");
                        Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_BlockThis_view","","");
                    Utils.DialogNotAvailable(NotificationActivity.this,getResources().getString(R.string.you_are_blocked_this_person));
                }

            }
        });
    }

    /**
     * Admits the requester, the notification's sender, to the group through separate Firestore
     * writes: a member entry appended to the group's Members array, the requester's pending group
     * entry swapped for a success entry, an accepted notification written to the requester, the
     * group's memberCount raised, and the request deleted from this user's notifications. Each
     * write is its own request and none waits for another. Nothing is written when group_id is
     * null or empty.
     */
    private void Update_FB_OnAccept(NotificationModel notifyModel) {
        if ((notifyModel.getGroup_id()!=null && !notifyModel.getGroup_id().isEmpty()))
        {
            // One timestamp is shared by the member entry, the requester's success entry and the
            // new notification, so all three carry the same time.
            Timestamp mTime = new Timestamp(new Date());
            Map<String, Object> mMembers = new HashMap<>();
            // approved_by records the request's recipient, the user who is accepting it here.
            mMembers.put("approved_by", notifyModel.getRecipient_id());
            mMembers.put("member_DOB", "");
            mMembers.put("member_about", "");
            mMembers.put("member_groupId", "");
            mMembers.put("member_join_datetime", mTime);
            mMembers.put("member_role", "member");
            mMembers.put("member_userName", notifyModel.getSender_name());
            mMembers.put("member_userProfile_icon_url", "");
            mMembers.put("member_user_id", notifyModel.getSender_id());

            // arrayUnion adds the map only when no element equal in every field exists; because
            // member_join_datetime is the current time, each accept appends a new member entry.
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Group")
                    .document(notifyModel.getGroup_id()).update("Members", FieldValue.arrayUnion(mMembers))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });

            /*-------------------------Before adding to group Removed Group status pending--------*/
            Map<String, Object> mGroup_Update = new HashMap<>();
            mGroup_Update.put("group_id", notifyModel.getGroup_id());
            mGroup_Update.put("group_request_status", "pending");

            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(notifyModel.getSender_id())
                    .update("groups", FieldValue.arrayRemove(mGroup_Update))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });

            /*-------------------------Add to Group  Group status Success-----------------------*/
            Map<String, Object> mGroup = new HashMap<>();
            mGroup.put("group_id", notifyModel.getGroup_id());
            mGroup.put("group_join_datetime", mTime);
            mGroup.put("group_request_status", "success");

            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(notifyModel.getSender_id())
                    .update("groups", FieldValue.arrayUnion(mGroup))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });

            /*-------------------------Send Notification To User-----------------------*/
            int mGroupMemberCount = 0;
            // The count sent is the value read in Accept plus one, e.g. a group read with
            // memberCount 12 gives 13. It stays 0 when no group has been read.
            if (groupModel!=null) {
                mGroupMemberCount = groupModel.getMemberCount() + 1;
            }

            // The sender fields come from the accepting user's cached profile, each falling back
            // to an empty string when the value is null or empty.
            String mNotificationMemberProfilePic = "";
            if (mApp.getUserProfile().getUser_profile_image_url()!=null && !mApp.getUserProfile().getUser_profile_image_url().isEmpty()) {
                mNotificationMemberProfilePic = mApp.getUserProfile().getUser_profile_image_url();
            }

            String mNotificationMemberName = "";
            if (mApp.getUserProfile().getUser_name()!=null && !mApp.getUserProfile().getUser_name().isEmpty()) {
                mNotificationMemberName = mApp.getUserProfile().getUser_name();
            }

            String mNotificationMemberAbout = "";
            if (mApp.getUserProfile().getUser_about()!=null && !mApp.getUserProfile().getUser_about().isEmpty()) {
                mNotificationMemberAbout = mApp.getUserProfile().getUser_about();
            }

            // The same id is used as the document id and the notification_id field, so the
            // document can later be found from the field alone.
            String mNotificationId = createNotificationId();

            Map<String, Object> mAdd = new HashMap<>();
            mAdd.put("notification_id", mNotificationId);//notification_id
            // Sender and recipient are swapped relative to the request: the request's recipient
            // becomes the sender and the request's sender becomes the recipient.
            mAdd.put("sender_id", notifyModel.getRecipient_id());//sender_id
            mAdd.put("recipient_id", notifyModel.getSender_id());//recipient_id
            // The group name and the resource string are joined directly, with no separator added
            // in code.
            mAdd.put("notification_text", notifyModel.getGroup_name()+getResources().getString(R.string.has_accepted_your_request));//notification_text
            mAdd.put("notification_type", "accepted");//notification_type
            mAdd.put("notification_creation_datetime", mTime);//notification_creation_datetime
            mAdd.put("sender_imageURL", mNotificationMemberProfilePic);//sender_imageURL
            mAdd.put("sender_name", mNotificationMemberName);//sender_name
            mAdd.put("sender_dob", "");//sender_dob
            mAdd.put("sender_about", mNotificationMemberAbout);//sender_about
            mAdd.put("comment_id", "");//comment_id
            mAdd.put("post_id", "");//post_id
            mAdd.put("group_id", notifyModel.getGroup_id());//group_id
            mAdd.put("group_name", notifyModel.getGroup_name());//group_name
            mAdd.put("memberCount", mGroupMemberCount);//memberCount
            // The new notification starts unread for the requester.
            mAdd.put("is_read", false);//is_read

            // Written with set under the requester's Notification collection, so a document with
            // the same id would be replaced.
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(notifyModel.getSender_id())
                    .collection("Notification")
                    .document(mNotificationId).set(mAdd)
                    .addOnCompleteListener(task -> {

                    }).addOnFailureListener(e -> {

            });

            // The count is raised on the server, so each accept adds one to the stored value.
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("Group").document(notifyModel.getGroup_id())
                    .update("memberCount", FieldValue.increment(1))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });

            /*-------------------------delete from member notification part-------------------*/
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                    .collection("CommunityUserInfo")
                    .document(mUser.getUid())
                    .collection("Notification").document(notifyModel.getNotification_id()).delete()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
        }
    }

    /**
     * Builds ntf, then a 14-digit day-month-year-hour-minute-second stamp in the device's default
     * time zone, then a random number from 1 to 1000, so an id is 18 to 21 characters long. Two
     * ids made in the same second differ only in that random suffix.
     */
    private static String createNotificationId() {
        Date mNow = new Date();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
        String datetime = mSimpleDateFormat.format(mNow);
        int randomNo = new Random().nextInt(1000) + 1;
        return ("ntf"+ datetime + "" + randomNo);
    }

    /**
     * Declines a join request: removes the requester's pending entry for the group, using the same
     * exact-match arrayRemove as Update_FB_OnAccept, and deletes the request from this user's
     * notifications. The two writes are sent independently.
     */
    private void Update_FB_OnRemove(NotificationModel notifyModel) {

        /*----------------------Remove From User which id added before------------*/
        Map<String, Object> mGroup_Update = new HashMap<>();
        mGroup_Update.put("group_id", notifyModel.getGroup_id());
        mGroup_Update.put("group_request_status", "pending");

        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(notifyModel.getSender_id())
                .update("groups", FieldValue.arrayRemove(mGroup_Update))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });

        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid())
                .collection("Notification").document(notifyModel.getNotification_id()).delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The empty-state check runs after the delete whether it succeeds or
                        // fails; it reads the shared list, so the view changes only if that list
                        // has already shrunk.
                        if (task.isSuccessful()) {
                            CheckNotificationView();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        CheckNotificationView();
                    }
                });
    }

    /**
     * Both handlers are installed once from onCreate; the back button finishes the activity after
     * logging the tap.
     */
    private void ButtonClick() {
        btn_back.setOnClickListener(view -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_back","","");
            finish();
        });

        btn_more.setOnClickListener(view -> {
            // Connectivity is checked before the dialog opens, and again when the user confirms
            // inside it.
            if (Utils.isConnected(this)) {
                DialogMarkAllRead();
            } else {
                Utils.NoInternetConnectionShow(NotificationActivity.this);
            }
        });
    }

    /**
     * Unlike the private-group dialog, this one closes on the back key or an outside touch.
     */
    private void DialogMarkAllRead() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.mark_allread_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.animationFadeCustom;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        TextView text_ch = dialog.findViewById(R.id.text_Ch);
        TextView text_cl = dialog.findViewById(R.id.close);
        text_ch.setText(getResources().getString(R.string.mark_all_read));

        text_ch.setOnClickListener(view -> {
            // When offline at confirm time the banner is shown and the dialog stays open, so the
            // user can try again.
            if (Utils.isConnected(this)) {
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_AllRead","","");
                Update_isRead();
                dialog.dismiss();
            } else {
                Utils.NoInternetConnectionShow(NotificationActivity.this);
            }

        });

        text_cl.setOnClickListener(view -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(NotificationActivity.this,"c_Main_Notifications_Close","","");
            dialog.dismiss();
        });
    }

    /**
     * Only scans: entries without an id are ignored, and Update_isRead_ForAll is called only when
     * at least one entry with an id is unread. Example: three entries that are all read send
     * nothing and show no progress bar; one unread entry among them starts the updates.
     */
    public void Update_isRead() {
        if (CommunityFragment.notificationModelArrayList!=null && !CommunityFragment.notificationModelArrayList.isEmpty()) {
            boolean is_AllRead = true;
            for (int i = 0; i < CommunityFragment.notificationModelArrayList.size(); i++) {
                if (CommunityFragment.notificationModelArrayList.get(i).getNotification_id()!=null && !CommunityFragment.notificationModelArrayList.get(i).getNotification_id().isEmpty()) {
                    if (!CommunityFragment.notificationModelArrayList.get(i).isIs_read()) {
                        is_AllRead = false;
                    }
                }
            }

            if (!is_AllRead) {
                Update_isRead_ForAll();
            }
        }
    }

    /**
     * Sends one update per unread notification. The progress bar is hidden when the first of them
     * completes, not when all are done.
     */
    private void Update_isRead_ForAll() {
        Utils.show_progressbar(NotificationActivity.this);
        if (CommunityFragment.notificationModelArrayList!=null && !CommunityFragment.notificationModelArrayList.isEmpty()) {
            // Mark every unread notification as read
            for (int i = 0; i < CommunityFragment.notificationModelArrayList.size(); i++) {
                // Selects the same entries that Update_isRead counted: a non-empty id and is_read
                // false.
                if (CommunityFragment.notificationModelArrayList.get(i).getNotification_id()!=null && !CommunityFragment.notificationModelArrayList.get(i).getNotification_id().isEmpty()) {
                    if (!CommunityFragment.notificationModelArrayList.get(i).isIs_read()) {
                        Map<String, Object> mReadAsNotification = new HashMap<>();
                        mReadAsNotification.put("is_read", true);
                        // Each update targets the current user's notification document by id; the
                        // local models keep their is_read values.
                        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                                .collection("CommunityUserInfo")
                                .document(mUser.getUid())
                                .collection("Notification")
                                .document(CommunityFragment.notificationModelArrayList.get(i).getNotification_id())
                                .update(mReadAsNotification)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            Utils.hide_progressbar();
                                        }
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // A failed update hides the progress bar and shows a retry
                                        // toast.
                                        Utils.hide_progressbar();
                                        Utils.showToast("Please try again..", NotificationActivity.this);
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * The cast requires the application object to be an App instance. initializeApp runs before
     * the Firestore and Auth instances are fetched, and mUser is read only here, so it is null for
     * the life of the screen if nobody was signed in at creation.
     */
    private void FindViews() {
        btn_back = findViewById(R.id.btn_back);
        btn_more = findViewById(R.id.btn_more);
        emptyNotification = findViewById(R.id.emptyNotification);
        text_NoFav = findViewById(R.id.text_NoFav);
        recyclerView_Notification = findViewById(R.id.recyclerView_Notification);

        communityPreferences = new CommunityPreferences(NotificationActivity.this);
        membersModel = new MembersModel();
        mApp = (App) getApplicationContext();

        /*-----------------------------FireBase-----------------------------------*/
        FirebaseApp.initializeApp(getApplicationContext());
        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        /*------------------------------------------------------------------------*/
    }

    /**
     * Deletes the Firestore document for the entry at the swiped position in the shared list; that
     * entry must exist and have a non-empty id. The local list is not changed here, and the
     * empty-state check runs after either outcome.
     */
    private void DeleteOnSwipe(int position) {

        db.collection("CommunityData").document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid())
                .collection("Notification").document(CommunityFragment.notificationModelArrayList.get(position).getNotification_id()).delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            CheckNotificationView();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        CheckNotificationView();
                    }
                });
    }

    /**
     * Marks the screen active for onLost and hides the no-internet banner when a connection is
     * present on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activity = true;
        if (Utils.isConnected(NotificationActivity.this)) {
            Utils.NoInternetConnectionHide();
        }
    }

    /**
     * Unregisters the network callback behind the same API check used to register it, and clears
     * the static adapter only when it is still the one attached to this screen's list, so a newer
     * instance of this activity keeps its own.
     */
    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallback != null) {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        }
        if (recyclerView_Notification != null && recyclerView_Notification.getAdapter() == notificationsAdapter) {
            notificationsAdapter = null;
        }
        super.onDestroy();
    }
}
