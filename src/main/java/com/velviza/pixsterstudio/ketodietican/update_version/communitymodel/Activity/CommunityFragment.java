/*
 * Runs the community section: a three-tab screen (home, groups, profile) with a back button, a
 * favourites button and a notification bell whose icon shows whether anything is unread. On the
 * first view creation it inflates the layout once, stores views and Firebase handles in fields,
 * loads hashtags and the user's community profile from Firestore, shows the home tab and starts a
 * live Firestore listener on the user's Notification subcollection. The listener keeps the static
 * notificationModelArrayList in step with the server, fills sender avatars from Firebase Storage
 * through a URL cache held on App, and refreshes NotificationActivity's adapter when that adapter
 * exists. Many fields are static so these static methods and their callbacks share one list and
 * one bell view, and findView must run before anything that uses db, mUser, mApp or the list.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.GroupFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.HomeFragment;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment.ProfileFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends Fragment {
    /**
     * Log tag, used only by the network capability log in NetWorkConnectionCheck.
     */
    private static String TAG = "hashTag";
    /**
     * Set true in onResume and false in onPause, so it tracks whether the fragment is currently
     * resumed.
     */
    boolean activity = false;
    private Context contextThis;
    /**
     * Host activity, assigned in findView; static so the static notification methods and their
     * Firestore callbacks can reach resources through it.
     */
    private static Activity context;
    private ImageView back;
    private static App mApp;
    /**
     * Bell icon view, static so the public static Update_isRead can swap its drawable from any
     * caller.
     */
    private static ImageView notification;
    private ImageView star;
    private TabLayout tabLayout;
    private CommunityPreferences Pref;
    private HomeFragment homeFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragment = null;
    private GroupFragment groupFragment;
    private ProfileFragment profileFragment;
    /**
     * Shared notification list, replaced with a new empty list in findView; positions in this list
     * are the indexes passed to NotificationActivity.notificationsAdapter notify calls, so its
     * order and the adapter's rows must stay aligned.
     */
    public static ArrayList<NotificationModel> notificationModelArrayList;
    /**
     * drawable1 is the empty bell and drawable2 the bell shown when at least one notification is
     * unread; both are loaded in findView.
     */
    public static Drawable drawable1,drawable2;
    /**
     * Most recent document decoded by the snapshot listener; each change case overwrites it before
     * use.
     */
    public static NotificationModel notificationModel;
    private View view;
    private FirebaseAuth mAuth;
    private static FirebaseUser mUser;
    private static FirebaseFirestore db;
    private static FirebaseStorage storage;
    private CustomSharedPreference preference;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after onCreateView, so the static context set in findView is available for the
     * connectivity check.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = true;
        // Clears the no-internet indicator on resume when a connection already exists, since the
        // network callback only reacts to later changes.
        if (Utils.isConnected(context)) {
            Utils.NoInternetConnectionHide();
        }
    }

    /**
     * Builds the whole screen once and caches it in view; when the fragment's view is requested
     * again the cached view is returned and none of the setup below runs a second time, which
     * keeps tabs, listeners and callbacks from being registered twice.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contextThis = container.getContext();
        if(view==null){
            preference=new CustomSharedPreference(requireActivity());
            // Applies the saved language before inflating, so the layout text and the tab titles
            // added in DefaultTask use that locale.
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(preference.getLanguagekeyvalue("language"), requireActivity());

            view = inflater.inflate(R.layout.activity_community, container, false);

            // Order matters: findView fills the fields (tabLayout, child fragments, db, mUser, the
            // notification list) that DefaultTask, getNotificationsData and ClickEvents read.
            findView(view);
            DefaultTask();
            NetWorkConnectionCheck();
            getNotificationsData();
            ClickEvents();
        }
        return view;
    }


    private static StorageReference storageReference;
    private ConnectivityManager.NetworkCallback networkCallback;
    private static ListenerRegistration notificationListener;
    /**
     * Registers a callback for a network that has internet access; it is kept in a field so
     * onDestroy can unregister it.
     */
    private void NetWorkConnectionCheck() {
        // Listing both transports means a Wi-Fi network or a cellular network can satisfy the
        // request, because a request matches a network that has any of its transport types.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // When a usable network appears, the no-internet indicator is hidden; losing a
                // network triggers nothing beyond the default handling.
                Utils.NoInternetConnectionHide();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Only logs whether the current network is unmetered; nothing else depends on it.
                final boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                Log.d(TAG, "onCapabilitiesChanged: " + unmetered);
            }
        };

        // getSystemService(Class) needs API 23, so on older devices no callback is registered, and
        // onDestroy checks the same version before unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = requireActivity().getSystemService(ConnectivityManager.class);
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

    /**
     * Back finishes the host activity; the star and bell each log an analytics event first and
     * then open their activity.
     */
    private void ClickEvents() {
        back.setOnClickListener(v -> {
            context.finish();
        });

        star.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_Main_Favourite", "", "");
            Intent intent = new Intent(requireActivity(), FavoritesActivity.class);
            startActivity(intent);
        });

        notification.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_Main_Notifications_Tap", "", "");
            Intent intent = new Intent(requireActivity(), NotificationActivity.class);
            startActivity(intent);
        });
    }
    /**
     * Reads CommunityData/DOCUMENT_NAME/CommunityUserInfo/uid and records in the "user" preference
     * whether a community profile exists. When it exists the profile is stored on App, the image
     * URL is handed to the home tab, UserInfo is set and the home list is shown; a missing
     * document or an unsuccessful task marks the user unavailable and still shows the list, while
     * the failure listener only updates the preference.
     */
    private void getCommunityUserProfile(){
        db.collection("CommunityData")
                .document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid())
                .get().addOnCompleteListener(task -> {
                    if (task.isSuccessful()){
                        if (task.getResult().exists()){
                            Pref.setkeyvalue("user", "available");
                            UserInfoModel userInfoModel = task.getResult().toObject(UserInfoModel.class);
                            mApp.setUserProfile(userInfoModel);
                            // If the document has no user_profile_image_url field, get returns
                            // null and String.valueOf turns it into the text "null", which is what
                            // setProfilePic then receives.
                            String profile = String.valueOf(task.getResult().get("user_profile_image_url"));
                            homeFragment.setProfilePic(profile);
                            homeFragment.UserInfo=true;
                            homeFragment.listIfUserShow(context);
                        }else {
                            Pref.setkeyvalue("user", "unavailable");
                            homeFragment.listIfUserShow(context);
                        }
                    }else {
                        Pref.setkeyvalue("user", "unavailable");
                        homeFragment.listIfUserShow(context);
                    }
                }).addOnFailureListener(e -> {
                    Pref.setkeyvalue("user", "unavailable");
                });
    }
    /**
     * Assumes a signed-in user, since mUser.getUid() is called directly; then builds the tabs,
     * shows the home fragment and starts the profile fetch.
     */
    private void DefaultTask() {
        UtilsString.setUserAccount(context, mUser.getUid());

        // Tabs are added in the order home, groups, profile, giving positions 0, 1 and 2, which
        // the switch in onTabSelected relies on.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.home)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.group_)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.profile)));
        // The first added tab becomes selected before the listener below is attached, so no
        // selection event fires for it; this explicit replace is what puts the home fragment on
        // screen initially.
        fragment = homeFragment;
        fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position outside 0 to 2 leaves fragment at its previous value, so the
                // replace below would show the same fragment again.
                switch (tab.getPosition()) {
                    case 0:
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_Main_Home_Tap", "", "");
                        fragment = homeFragment;
                        break;

                    case 1:
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_Main_Groups_Tap", "", "");
                        fragment = groupFragment;
                        break;

                    case 2:
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(requireActivity(), "c_Main_Profile_Tap", "", "");
                        fragment = profileFragment;
                        break;
                }
                // Each tap replaces the container's content with the chosen fragment instance; the
                // same three instances from findView are reused, so their fields persist across
                // tab switches.
                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does nothing, so the shown fragment is not
            // replaced again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getCommunityUserProfile();
    }

    /**
     * Reads the "list" array from the Hashtag/Newlist document; each element is a map with
     * hastag_name and title. The raw list goes to App via setHashTag and a list of HashTagModel
     * objects via setHashtagString; errors and failures are ignored.
     */
    private void HashTagDataFromFirestore() {
        try {
            db.collection("CommunityData")
                    .document(Utils.DOCUMENT_NAME)
                    .collection("Hashtag")
                    .document("Newlist")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            if (task.isSuccessful() && task.getResult()!= null) {
                                try {
                                    // A missing field gives null, which is replaced with an empty
                                    // list so App still receives a list; a value of another type
                                    // makes the cast or the loop throw, and the catch below
                                    // swallows it.
                                    List<Map<String, Object>> epochList = (List<Map<String, Object>>) task.getResult().get("list");
                                    if (epochList == null){
                                        epochList = new ArrayList<>();
                                    }
                                    mApp.setHashTag(epochList);
                                    ArrayList<HashTagModel> hashTagModels = new ArrayList<>();
                                    if(epochList.size()!=0)
                                    {
                                        for (Map<String, Object> data : epochList) {
                                            // If an entry lacks either key, toString throws,
                                            // setHashtagString is skipped for this read, and
                                            // setHashTag has already received the raw list.
                                            String hash_tag_name = data.get("hastag_name").toString();
                                            String hash_tag_title = data.get("title").toString();
                                            HashTagModel model = new HashTagModel();
                                            model.setHastag_name(hash_tag_name);
                                            model.setTitle(hash_tag_title);
                                            hashTagModels.add(model);
                                        }}
                                    mApp.setHashtagString(hashTagModels);
                                } catch (Exception e) {
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }
                    });
        }catch (Exception e){
        }
    }

    /**
     * Public and static so it can be started from here and from other callers; removing any
     * earlier registration first means a second call replaces the listener instead of adding
     * another one that would insert every notification again.
     */
    public static void getNotificationsData(){
        // first snapshot keeps the query order; later additions go to the top
        final boolean[] firsTime = {true};
        if (notificationListener != null)
            notificationListener.remove();
        notificationListener = db.collection("CommunityData")
                .document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid())
                .collection("Notification")
                .orderBy("notification_creation_datetime", Query.Direction.DESCENDING)
                .addSnapshotListener((value, error) -> {
                    // On a listener error the snapshot is ignored and the list keeps its current
                    // contents.
                    if (error != null) {
                        return;
                    }
                    if ((value != null) && (value.getDocuments() != null)) {
                        // On the first snapshot every existing document arrives as ADDED in the
                        // query's newest-first order; later snapshots carry only the documents
                        // that changed.
                        for (DocumentChange dc : value.getDocumentChanges()) {
                            switch (dc.getType()) {
                                case ADDED:
                                    notificationModel = dc.getDocument().toObject(NotificationModel.class);
                                    // Duplicate detection relies on NotificationModel's equals, so
                                    // a document delivered again as ADDED is not listed twice.
                                    if (!notificationModelArrayList.contains(notificationModel))
                                    {
                                        if (firsTime[0])
                                            notificationModelArrayList.add(notificationModel);
                                        else if (!notificationModelArrayList.contains(notificationModel))
                                            notificationModelArrayList.add(0, notificationModel);
                                    }
                                    // Accepted and follower notifications share one branch through
                                    // fall-through, both refetching the user's own profile into
                                    // App; other types need no extra work.
                                    switch (notificationModel.getNotification_type()) {
                                        case "accepted":
                                            // CHECKING IF SOMEONE ACCEPTS MY FOLLOW REQUEST
                                        case "follower":
                                            // CHECKING IF SOMEONE FOLLOWS ME
                                            getUserData();
                                            break;

                                    }
                                    break;
                                // The replacement object is built straight from the document, so a
                                // sender image URL that was set only on the old local object is
                                // lost; getFollowingUserProfile runs afterwards to put it back
                                // from the cache, and Update_isRead recomputes the bell because
                                // the read flag may have changed.
                                case MODIFIED:
                                    notificationModel = dc.getDocument().toObject(NotificationModel.class);
                                    for (int i = 0; i < notificationModelArrayList.size(); i++) {
                                        if (notificationModel.getNotification_id() != null && notificationModel.getNotification_id().equals(notificationModelArrayList.get(i).getNotification_id())) {
                                            notificationModelArrayList.set(i, notificationModel);
                                            if (NotificationActivity.notificationsAdapter != null)
                                                NotificationActivity.notificationsAdapter.notifyItemChanged(i);
                                        }
                                    }
                                    getFollowingUserProfile();
                                    Update_isRead();
                                    break;

                                // Removes the first entry with the same id and stops scanning.
                                // Example: with five items and a match at index 1, the adapter
                                // gets notifyItemRemoved(1) and then notifyItemRangeChanged(1, 3),
                                // covering the items that moved up to positions 1 to 3.
                                case REMOVED:
                                    notificationModel = dc.getDocument().toObject(NotificationModel.class);
                                    for (int i = 0; i < notificationModelArrayList.size(); i++) {
                                        if (notificationModel.getNotification_id() != null && notificationModel.getNotification_id().equals(notificationModelArrayList.get(i).getNotification_id())) {
                                            notificationModelArrayList.remove(i);
                                            if (NotificationActivity.notificationsAdapter != null) {
                                                NotificationActivity.notificationsAdapter.notifyItemRemoved(i);
                                                NotificationActivity.notificationsAdapter.notifyItemRangeChanged(i, notificationModelArrayList.size() - i);
                                            }
                                            Update_isRead();
                                            // This break leaves only the for loop; the switch case
                                            // still continues to the Update_isRead call and break
                                            // after the loop.
                                            break;
                                        }
                                    }
                                    Update_isRead();
                                    break;
                            }
                        }
                        // Runs only when the list has entries and this snapshot's first change is
                        // ADDED, which covers the initial load and new arrivals. It clears the
                        // first-time flag so later additions go to the top, resolves avatars,
                        // redraws the whole adapter and refreshes the bell.
                        if (notificationModelArrayList != null && !notificationModelArrayList.isEmpty()) {
                            if (value.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                firsTime[0] = false;
                                getFollowingUserProfile();
                                if (NotificationActivity.notificationsAdapter != null)
                                    NotificationActivity.notificationsAdapter.notifyDataSetChanged();
                                Update_isRead();
                            }
                        }
                    }
                });
    }

    /**
     * Reads the same profile document as getCommunityUserProfile but only refreshes the
     * UserInfoModel stored on App; a failed read leaves the stored profile unchanged.
     */
    private static void getUserData() {
        db.collection("CommunityData")
                .document(Utils.DOCUMENT_NAME)
                .collection("CommunityUserInfo")
                .document(mUser.getUid())
                .get().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult().exists()) {
                        UserInfoModel userInfoModel = task.getResult().toObject(UserInfoModel.class);
                        mApp.setUserProfile(userInfoModel);
                    }
                }).addOnFailureListener(e ->{

        });
    }

    /**
     * Static scratch holder, reassigned for each notification; the download callback builds its
     * own object, so the value set here is not what gets cached.
     */
    static UserProfileUrls userProfileUrls;
    /**
     * For each notification with a non-empty sender_id, looks for the sender in App's profile URL
     * cache. If found, copies the cached URL, or an empty string when the cached one is blank,
     * onto that row; otherwise it asks Storage for images/profile/profile_senderId. A success
     * caches the URL and sets it on every row from that sender; a failure sets an empty string on
     * those rows.
     */
    private static void getFollowingUserProfile() {
        for (int i = 0; i < notificationModelArrayList.size(); i++) {
            // This list is a fresh copy per notification. A successful download adds its URL to
            // the App's current cache.
            ArrayList<UserProfileUrls> userProfileUrlsArrayList = new ArrayList<>();
            boolean is_user_available = false;
            if (mApp.getUserProfileUrlsArrayList() != null && !mApp.getUserProfileUrlsArrayList().isEmpty()) {
                userProfileUrlsArrayList.addAll(mApp.getUserProfileUrlsArrayList());
                for (int k = 0; k < userProfileUrlsArrayList.size(); k++) {
                    // Both ids are trimmed before comparing, so ids that differ only in
                    // surrounding spaces count as the same sender for this check.
                    if (notificationModelArrayList.get(i).getSender_id() != null && userProfileUrlsArrayList.get(k).getId().trim().equals(notificationModelArrayList.get(i).getSender_id().trim()))
                        is_user_available = true;

                }
            }
            userProfileUrls = new UserProfileUrls();
            if (notificationModelArrayList.get(i).getSender_id() != null && !notificationModelArrayList.get(i).getSender_id().isEmpty()) {
                // The cache is updated only when a download completes, so within one pass several
                // notifications from the same uncached sender each start a request; three rows
                // from one new sender give three getDownloadUrl calls.
                if (!is_user_available) {
                    String sender_id = notificationModelArrayList.get(i).getSender_id();
                    storageReference.child("images/profile/profile_" + notificationModelArrayList.get(i).getSender_id()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String profile_image_url = uri.toString();
                            userProfileUrls = new UserProfileUrls();
                            userProfileUrls.setProfileUrl(profile_image_url);
                            userProfileUrls.setId(sender_id);
                            mApp.addUserProfileUrl(userProfileUrls);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_user_s);
                            if (profile_image_url != null && !profile_image_url.isEmpty())
                            {
                                for (int k = 0; k < notificationModelArrayList.size(); k++) {
                                    // Comparing from sender_id, which is known to be non-empty,
                                    // keeps rows whose sender_id is null from causing an
                                    // exception.
                                    if (sender_id.equals(notificationModelArrayList.get(k).getSender_id())) {
                                        notificationModelArrayList.get(k).setSender_imageURL(profile_image_url);
                                        if (NotificationActivity.notificationsAdapter != null)
                                            NotificationActivity.notificationsAdapter.notifyItemChanged(k);
                                    }
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            /*
                             * Handle any errors
                             */
                            for (int k = 0; k < notificationModelArrayList.size(); k++) {
                                if (sender_id.equals(notificationModelArrayList.get(k).getSender_id())) {
                                    notificationModelArrayList.get(k).setSender_imageURL("");
                                    if (NotificationActivity.notificationsAdapter != null)
                                        NotificationActivity.notificationsAdapter.notifyItemChanged(k);
                                }
                            }
                        }
                    });
                } else {
                    // Cached path: the lookup compares ids without trimming and only updates row
                    // i.
                    for (int k = 0; k < userProfileUrlsArrayList.size(); k++) {
                        if (userProfileUrlsArrayList.get(k).getId().equals(notificationModelArrayList.get(i).getSender_id())) {
                            if (userProfileUrlsArrayList.get(k).getProfileUrl() != null && !userProfileUrlsArrayList.get(k).getProfileUrl().isEmpty()) {
                                notificationModelArrayList.get(i).setSender_imageURL(userProfileUrlsArrayList.get(k).getProfileUrl());
                                if (NotificationActivity.notificationsAdapter != null)
                                    NotificationActivity.notificationsAdapter.notifyItemChanged(i);
                            } else {
                                notificationModelArrayList.get(i).setSender_imageURL("");
                                if (NotificationActivity.notificationsAdapter != null)
                                    NotificationActivity.notificationsAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows drawable2 when at least one notification with a non-empty id has is_read false, and
     * drawable1 otherwise or when the list is null or empty. Example: ids "a", "b" and "" with
     * read flags true, false, false give drawable2 because of "b"; if only the third were unread,
     * it is skipped and drawable1 is shown.
     */
    public static void Update_isRead() {
        if (notificationModelArrayList != null && !notificationModelArrayList.isEmpty()) {
            boolean is_read = true;
            for (int j = 0; j < notificationModelArrayList.size(); j++) {
                if (notificationModelArrayList.get(j).getNotification_id() != null && !notificationModelArrayList.get(j).getNotification_id().isEmpty()) {
                    if (!notificationModelArrayList.get(j).isIs_read())
                        is_read = false;
                }
            }
            // If the bell view or drawables are not set yet, the resulting exception is caught and
            // the icon is left as it was.
            try {
                if (!is_read)
                    notification.setImageDrawable(drawable2);
                else
                    notification.setImageDrawable(drawable1);
            }catch (Exception e){}
        } else {
           try {
               notification.setImageDrawable(drawable1);
           }catch (Exception e){}
        }
    }

    /**
     * Besides looking up views, sets every shared field the other methods use: the static context,
     * App, the Firebase handles, the three tab fragments and a new empty notification list. It
     * ends by starting the hashtag fetch, which needs db.
     */
    private void findView(View view) {
        Pref = new CommunityPreferences(requireActivity());
        // Starts as unavailable so a value left from an earlier session is not used before
        // getCommunityUserProfile reports the real state.
        Pref.setkeyvalue("user", "unavailable");
        tabLayout = view.findViewById(R.id.tab_layout);
        back = view.findViewById(R.id.back);
        star = view.findViewById(R.id.star);
        notification = view.findViewById(R.id.notification);
        context = requireActivity();
        homeFragment = new HomeFragment();
        groupFragment = new GroupFragment();
        profileFragment = new ProfileFragment();
        // A new list is created for each fragment instance, discarding notifications gathered by
        // an earlier instance.
        notificationModelArrayList = new ArrayList<>();

        mApp = (App) context.getApplicationContext();
        // Firebase is initialised before the getInstance calls below use it.
        FirebaseApp.initializeApp(context.getApplicationContext());
        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in, and later calls use mUser.getUid()
        // without checking, so a signed-in user is required before this view is built.
        mUser = mAuth.getCurrentUser();
        db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        try {
            // The drawables are loaded once here and reused by Update_isRead on every
            // recalculation; the bell starts empty until the listener reports unread items.
            drawable2 = context.getResources().getDrawable(R.drawable.ic_notification_2);
            drawable1 = context.getResources().getDrawable(R.drawable.ic_notification_empty);
            notification.setImageDrawable(drawable1);
        } catch (Exception e){
        }

        HashTagDataFromFirestore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared when the fragment leaves the resumed state, mirroring onResume.
        activity = false;
    }

    /**
     * Releases what onCreateView started: the network callback, unregistered under the same API
     * check used to register it, and the notification listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = requireActivity().getSystemService(ConnectivityManager.class);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (notificationListener != null) {
            notificationListener.remove();
            // The static reference is cleared so a later getNotificationsData call does not try to
            // remove a listener that was already removed.
            notificationListener = null;
        }
    }

}
