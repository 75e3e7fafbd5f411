/*
 * Shows the signed-in user's favourite community posts in a list that loads in pages and updates
 * live. onCreate binds the views and the adapter and copies the favourite post ids from the
 * app-wide profile into a queue. GetLatestFavoritePost, the scroll listener it installs and
 * NestedNotScrollable each take up to ten ids off the end of that queue and attach a Firestore
 * snapshot listener for those posts. Each listener filters posts into postModelArrayList, appends
 * them in page order to postFinalModelArrayList, which the adapter shows, and then fills in author
 * images through getProfileFromStorage. onResume prunes posts that became blocked, reported or
 * deleted elsewhere, and onDestroy detaches every listener and the network callback.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.PostAtHomeFragmentAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FavoritesActivity extends AppCompatActivity {

    /**
     * Set true in onResume and false in onPause, so it tracks whether this screen is in the
     * foreground. Only the network-loss callback reads it.
     */
    boolean activity=false;
    private NestedScrollView ns_home;
    private ImageView btn_back;
    private RecyclerView recyclerView_favorite;
    private LottieAnimationView thumb_lottie;
    private TextView text_NoFav;

    private PostAtHomeFragmentAdapter postAtHomeFragmentAdapter;
    /**
     * postModelArrayList gathers every post accepted by the filters across all pages, in arrival
     * order. postFinalModelArrayList is the list the adapter shows, holding posts in page order,
     * so every change to it is followed by a matching adapter notify call at the same position.
     */
    private ArrayList<PostModel> postModelArrayList, postFinalModelArrayList;
    /**
     * Scratch field that each snapshot callback overwrites with the document it is handling. The
     * ADDED, MODIFIED and REMOVED branches all assign it before reading it.
     */
    private PostModel postModel;
    private String TAG = "Favorite_Post";
    private CommunityPreferences Pref;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    private FirebaseUser mUser;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private ProgressBar pr_loadmore;
    /**
     * Passed to every page query's limit(). Its value of ten matches the at most ten ids each page
     * puts into the whereIn clause, so a page can return every post it asks for.
     */
    private int limit = 10;
    private App mApp;
    /**
     * FavoritePostId is this screen's own queue of favourite ids and shrinks by up to ten from its
     * end for each page. DecFavoritePostId holds the slice taken for the current page, in stored
     * order.
     */
    private ArrayList<String> DecFavoritePostId, FavoritePostId;
    /**
     * Working entry for getProfileFromStorage. Each path assigns a new instance before filling it
     * in.
     */
    UserProfileUrls userProfileUrls;
    /**
     * Ids of the current page in reverse stored order. It is replaced by a new list whenever
     * another page is taken.
     */
    private ArrayList<String> tenPostId;
    private DocumentSnapshot lastVisible;
    /**
     * Gates scroll-triggered paging. The shown code only assigns it at its declaration.
     */
    boolean scroll_active=true;
    private CustomSharedPreference preference;
    private Date date;
    /**
     * Kept so onDestroy can unregister the same callback instance that was registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * One registration per page's snapshot listener. Listeners stay attached after their page is
     * shown, so later edits or deletions of those posts still reach the list until onDestroy
     * removes them all.
     */
    private final ArrayList<ListenerRegistration> snapshotRegistrations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), getApplicationContext());
        preference = new CustomSharedPreference(this);
        // The stored language key is read and the locale is set before setContentView, so the
        // layout is inflated after the change.
        String language = preference.getLanguagekeyvalue("language");
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(language,this);
        setContentView(R.layout.activity_favorites);

        NetWorkConnectionCheck();
        // FindViews must run before getFavPostIds, which uses the recycler view, both post lists,
        // the preferences, the App instance and the Firestore handle that FindViews sets up.
        FindViews();
        ButtonClicks();
        // Starts the first page load. The adapter is bound inside this call before any query is
        // attached, so the listeners always have an adapter to notify.
        getFavPostIds();

        // Logs that the favourites screen was opened.
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(FavoritesActivity.this, "c_Main_Favourite_view", "", "");

    }

    /**
     * Asks the system for a network with internet access over Wi-Fi or cellular and listens to it.
     * When a network becomes available, the no-connection UI is hidden through Utils. Registration
     * happens only on API 23 and above, and onDestroy applies the same check when unregistering.
     */
    private void NetWorkConnectionCheck() {
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // The only callback here that changes what the user sees. onResume performs the
                // same hide when its own connectivity check passes.
                Utils.NoInternetConnectionHide();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                if (activity) {
                }
                else {
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                final boolean unmetered = networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };

        // requestNetwork with a NetworkCallback is called only from API 23 up. On older devices no
        // callback is registered, and networkCallback is still built but never used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity=false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same API-level check used for registration, and only when a
        // callback was built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && networkCallback != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // Removing each registration stops Firestore from delivering snapshots into this destroyed
        // activity, whose views, lists and adapter the callbacks all touch.
        for (ListenerRegistration registration : snapshotRegistrations) {
            registration.remove();
        }
        snapshotRegistrations.clear();
        // The parent's onDestroy runs last, after every listener and the network callback are
        // released.
        super.onDestroy();
    }

    /**
     * Binds the adapter to postFinalModelArrayList first so later listeners have an adapter to
     * notify, then builds the id queue. Ids come from the app-wide profile only when the "user"
     * preference reads "available". Otherwise the empty state is shown at once, and
     * GetLatestFavoritePost finds an empty queue and shows it again.
     */
    private void getFavPostIds() {
        setPostDataAtHomeFragment(postFinalModelArrayList);
        FavoritePostId = new ArrayList<>();
        if (Pref.getkeyvalue("user").equals("available")) {
            // addAll copies the ids into a new list, so the page-by-page removals below shrink
            // this queue and leave the profile's own favourites list as it was.
            FavoritePostId.addAll(mApp.getUserProfile().getFavs());
        }
        else {
            NoFavourites();
        }
        GetLatestFavoritePost();
    }

    /**
     * Takes the first page of ids and attaches its snapshot listener. For example, with twelve
     * stored ids a to l, the last ten, c to l, move into DecFavoritePostId and are removed from
     * the queue, leaving a and b. tenPostId becomes l, k and so on down to c. The scroll listener
     * installed here slices later pages the same way, so the next page is b, a and the queue is
     * then empty. With no ids at all, the empty state is shown.
     */
    private void GetLatestFavoritePost() {
        DecFavoritePostId = new ArrayList<>();
        tenPostId = new ArrayList<>();
        if (FavoritePostId != null && !FavoritePostId.isEmpty()) {
            // Take the last ten stored ids (newest first) for the next query
            if (FavoritePostId.size() > 10) {
                // subList is a view of the queue's last ten elements. It is copied into
                // DecFavoritePostId before removeAll shortens the queue by those ids.
                DecFavoritePostId.addAll(FavoritePostId.subList(FavoritePostId.size() - 10, FavoritePostId.size()));
                FavoritePostId.removeAll(FavoritePostId.subList(FavoritePostId.size() - 10, FavoritePostId.size()));
                // Walking DecFavoritePostId backwards reverses it, so the id stored last comes
                // first in tenPostId and is shown first.
                for (int i = DecFavoritePostId.size(); i > 0; i--) {
                    tenPostId.add(DecFavoritePostId.get(i - 1));
                }
            }
            else {
                // With ten or fewer ids left, the whole queue becomes the page. removeAll with the
                // list itself then empties it, so later paging attempts find nothing to take.
                DecFavoritePostId.addAll(FavoritePostId);
                for (int i = DecFavoritePostId.size(); i > 0; i--) {
                    tenPostId.add(DecFavoritePostId.get(i - 1));
                }
                FavoritePostId.removeAll(FavoritePostId);
            }
            if (tenPostId != null && !tenPostId.isEmpty()) {
                // whereIn over this page's ids, capped by limit(limit), fetches this page's posts,
                // and the registration is kept for onDestroy. The listener first fires with every
                // matching document marked ADDED, then again for each later change to any of them.
                snapshotRegistrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Post").whereIn("post_id", Arrays.asList(tenPostId.toArray())).limit(limit).addSnapshotListener((value, error) -> {
                    // On a query error the snapshot is ignored and nothing on screen changes.
                    if (error != null) {
                        return;
                    }
                    if (value != null && value.getDocuments() != null && !value.getDocuments().isEmpty()) {
                        // The blocked and blocked-by author id lists are rebuilt from the app-wide
                        // profile on every snapshot, so blocks made since the previous snapshot
                        // are applied to this one.
                        ArrayList<String> userBlockList = new ArrayList<>();
                        for (blockedUser blockUser : mApp.getUserProfile().getBlocked()) {
                            userBlockList.add(blockUser.getBlock_userid());
                        }
                        ArrayList<String> userBlockByList = new ArrayList<>();
                        for (blockedByUser blockByUser : mApp.getUserProfile().getBlockedBy()) {
                            userBlockByList.add(blockByUser.getBlockBy_userid());
                        }
                        for (DocumentChange dc : value.getDocumentChanges()) {
                            switch (dc.getType()) {
                                case ADDED:
                                    // A post is accepted only when the "user" preference reads
                                    // "available", the post has not been reported, and its author
                                    // is neither blocked by the user nor blocking the user. A post
                                    // rejected by these checks is also taken off the user's stored
                                    // favourites through removeIdFromUserFav. Posts already
                                    // present in postModelArrayList, by PostModel equality, are
                                    // skipped.
                                    postModel = dc.getDocument().toObject(PostModel.class);
                                    if (!postModelArrayList.contains(postModel)) {
                                        if (Pref.getkeyvalue("user").equals("available")) {
                                            if (!mApp.getUserProfile().getReported().contains(postModel.getPost_id()) && !userBlockList.contains(postModel.getPost_userId()) && !userBlockByList.contains(postModel.getPost_userId())) {
                                                // A group post is added once for each of the user's
                                                // group entries that has a non-blank id and status,
                                                // a matching group id and request status "success".
                                                // With no such entry, for example a pending request,
                                                // the post is not shown and is dropped from
                                                // favourites.
                                                if (postModel.getGroup_id() != null && !postModel.getGroup_id().isEmpty()) {
                                                    for (int i = 0; i < mApp.getUserProfile().getGroups().size(); i++) {
                                                        if (!mApp.getUserProfile().getGroups().get(i).getGroup_id().trim().isEmpty() && !mApp.getUserProfile().getGroups().get(i).getGroup_request_status().trim().isEmpty()) {
                                                            if (mApp.getUserProfile().getGroups().get(i).getGroup_id().equals(postModel.getGroup_id()) && mApp.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                                                postModelArrayList.add(postModel);
                                                            }
                                                        }
                                                    }
                                                    if (!postModelArrayList.contains(postModel)) {
                                                        removeIdFromUserFav(postModel);
                                                    }
                                                }
                                                else {
                                                    // A post without a group id is accepted on the block
                                                    // and report checks alone.
                                                    postModelArrayList.add(postModel);
                                                }
                                            }
                                            else {
                                                removeIdFromUserFav(postModel);
                                            }
                                        }
                                    }
                                    break;
                                case MODIFIED:
                                    // The edited post replaces its copy at every matching position
                                    // of the shown list, and each such row is redrawn. The
                                    // app-wide post cache is then updated in place, or appended to
                                    // if it has never seen this id, as long as its id list exists.
                                    postModel = dc.getDocument().toObject(PostModel.class);
                                    for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                                        if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                            postFinalModelArrayList.set(i, postModel);
                                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                                        }
                                    }
                                    if (mApp.getPostIdArrayList() != null) {
                                        if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                            for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                    mApp.getPostModelArrayList().set(i, postModel);
                                                }
                                            }
                                        }
                                        else {
                                            mApp.getPostIdArrayList().add(postModel.getPost_id());
                                            mApp.getPostModelArrayList().add(postModel);
                                        }
                                    }
                                    break;
                                case REMOVED:
                                    // Only the first shown post with the same id is removed.
                                    // notifyItemRangeChanged from that index to the end rebinds
                                    // the rows that moved up, so their bound positions stay
                                    // current.
                                    postModel = dc.getDocument().toObject(PostModel.class);
                                    for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                                        if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                            postFinalModelArrayList.remove(i);
                                            postAtHomeFragmentAdapter.notifyItemRemoved(i);
                                            postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postFinalModelArrayList.size());
                                            break;
                                        }
                                    }
                                    break;
                            }
                        }
                        // The display is rebuilt only when the batch's first change is ADDED, as
                        // on the listener's first delivery. Ids are walked in tenPostId order and
                        // each matching accepted post is appended, so the shown order follows the
                        // reversed id order, not the order Firestore returned the documents.
                        // Afterwards author images are requested and the empty state is checked
                        // again.
                        if (postModelArrayList.size() != 0 && value.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                            if (value.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                int insertPos = 0;
                                boolean pos = false;
                                for (int i = 0; i < tenPostId.size(); i++) {
                                    for (int j = 0; j < postModelArrayList.size(); j++) {
                                        if (tenPostId.get(i).equals(postModelArrayList.get(j).getPost_id())) {
                                            postFinalModelArrayList.add(postModelArrayList.get(j));
                                            if (!pos) {
                                                pos = true;
                                                insertPos = j;
                                            }
                                        }
                                    }
                                }
                                postAtHomeFragmentAdapter.notifyItemRangeInserted(insertPos, postFinalModelArrayList.size());
                                getProfileFromStorage();
                                NoFavourites();
                            }
                            Utils.hide_progressbar();
                        }
                        // With five or fewer accepted posts, the content may not fill the screen,
                        // so the scroll-to-bottom event that loads more might never fire.
                        // NestedNotScrollable loads the next page straight away instead.
                        if (postModelArrayList.size() <= 5) {
                            NestedNotScrollable();
                        }
                        // The scroll view is made visible once the first page's snapshot carries
                        // documents.
                        ns_home.setVisibility(View.VISIBLE);
                        try {
                            // Set again on every delivery of the first-page listener. Each call
                            // replaces the previous scroll listener, so one paging handler is
                            // active at a time.
                            ns_home.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    // Load the next ten favourites once scrolled to the bottom
                                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                                        try {
                                            if (scroll_active) {
                                                // The next page is sliced from the remaining queue
                                                // exactly as in GetLatestFavoritePost. Once the
                                                // queue is empty, tenPostId stays empty and no query
                                                // is attached, so later scrolls to the bottom do
                                                // nothing.
                                                DecFavoritePostId = new ArrayList<>();
                                                tenPostId = new ArrayList<>();
                                                if (FavoritePostId.size() > 10) {
                                                    DecFavoritePostId.addAll(FavoritePostId.subList(FavoritePostId.size() - 10, FavoritePostId.size()));
                                                    FavoritePostId.removeAll(FavoritePostId.subList(FavoritePostId.size() - 10, FavoritePostId.size()));
                                                    for (int i = DecFavoritePostId.size(); i > 0; i--) {
                                                        tenPostId.add(DecFavoritePostId.get(i - 1));
                                                    }
                                                }
                                                else {
                                                    DecFavoritePostId.addAll(FavoritePostId);
                                                    for (int i = DecFavoritePostId.size(); i > 0; i--) {
                                                        tenPostId.add(DecFavoritePostId.get(i - 1));
                                                    }
                                                    FavoritePostId.removeAll(FavoritePostId);
                                                }
                                                if (tenPostId != null && !tenPostId.isEmpty()) {
                                                    // Keeps this page's own id list, because tenPostId
                                                    // is reassigned for every later page while this
                                                    // listener keeps firing for the life of the
                                                    // activity.
                                                    ArrayList<String> pagePostIds = tenPostId;
                                                    snapshotRegistrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Post").whereIn("post_id", Arrays.asList(tenPostId.toArray())).limit(limit).addSnapshotListener((value, error) -> {
                                                        if (error != null) {
                                                            return;
                                                        }
                                                        // Unlike the first-page listener, this one proceeds
                                                        // whenever the snapshot carries document changes,
                                                        // including a batch that holds only removals.
                                                        if (value != null && value.getDocumentChanges() != null && !value.getDocumentChanges().isEmpty()) {
                                                            ArrayList<String> userBlockList = new ArrayList<>();
                                                            for (blockedUser blockUser : mApp.getUserProfile().getBlocked()) {
                                                                userBlockList.add(blockUser.getBlock_userid());
                                                            }
                                                            ArrayList<String> userBlockByList = new ArrayList<>();
                                                            for (blockedByUser blockByUser : mApp.getUserProfile().getBlockedBy()) {
                                                                userBlockByList.add(blockByUser.getBlockBy_userid());
                                                            }
                                                            for (DocumentChange dc : value.getDocumentChanges()) {
                                                                switch (dc.getType()) {
                                                                    case ADDED:
                                                                        // Accepts or rejects each new post by the same
                                                                        // report, block and group-membership rules as the
                                                                        // first page.
                                                                        postModel = dc.getDocument().toObject(PostModel.class);
                                                                        if (!postModelArrayList.contains(postModel)) {
                                                                            if (Pref.getkeyvalue("user").equals("available")) {
                                                                                if (!mApp.getUserProfile().getReported().contains(postModel.getPost_id()) && !userBlockList.contains(postModel.getPost_userId()) && !userBlockByList.contains(postModel.getPost_userId())) {
                                                                                    if (postModel.getGroup_id() != null && !postModel.getGroup_id().isEmpty()) {
                                                                                        for (int i = 0; i < mApp.getUserProfile().getGroups().size(); i++) {
                                                                                            if (!mApp.getUserProfile().getGroups().get(i).getGroup_id().trim().isEmpty() && !mApp.getUserProfile().getGroups().get(i).getGroup_request_status().trim().isEmpty()) {
                                                                                                if (mApp.getUserProfile().getGroups().get(i).getGroup_id().equals(postModel.getGroup_id()) && mApp.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                                                                                    postModelArrayList.add(postModel);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        if (!postModelArrayList.contains(postModel)) {
                                                                                            removeIdFromUserFav(postModel);
                                                                                        }
                                                                                    }
                                                                                    else {
                                                                                        postModelArrayList.add(postModel);
                                                                                    }
                                                                                }
                                                                                else {
                                                                                    removeIdFromUserFav(postModel);
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case MODIFIED:
                                                                        // Edits update the shown list and the app-wide cache
                                                                        // in the same way as on the first page.
                                                                        postModel = dc.getDocument().toObject(PostModel.class);
                                                                        for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                                                                            if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                postFinalModelArrayList.set(i, postModel);
                                                                                postAtHomeFragmentAdapter.notifyItemChanged(i);
                                                                            }
                                                                        }
                                                                        if (mApp.getPostIdArrayList() != null) {
                                                                            if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                                                for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                                                    if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                        mApp.getPostModelArrayList().set(i, postModel);
                                                                                    }
                                                                                }
                                                                            }
                                                                            else {
                                                                                mApp.getPostIdArrayList().add(postModel.getPost_id());
                                                                                mApp.getPostModelArrayList().add(postModel);
                                                                            }
                                                                        }
                                                                        break;
                                                                    case REMOVED:
                                                                        // Removes a deleted post from the shown list with
                                                                        // the same position-by-position notifications as the
                                                                        // first page.
                                                                        postModel = dc.getDocument().toObject(PostModel.class);
                                                                        for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                                                                            if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                                                postFinalModelArrayList.remove(i);
                                                                                postAtHomeFragmentAdapter.notifyItemRemoved(i);
                                                                                postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postFinalModelArrayList.size());
                                                                                break;
                                                                            }
                                                                        }
                                                                        break;
                                                                }
                                                            }
                                                            // Appends only the posts whose ids belong to this
                                                            // page. startPos is the shown size before appending,
                                                            // so the insert notification covers exactly the new
                                                            // rows. For example, with ten rows shown and four of
                                                            // this page's posts accepted, startPos is 10 and
                                                            // four rows are inserted at positions 10 to 13.
                                                            // Posts from earlier pages are also in
                                                            // postModelArrayList but are not appended again,
                                                            // because pagePostIds does not hold their ids.
                                                            if (postModelArrayList.size() > 0 && value.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                                                int insertPos = 0;
                                                                int startPos = postFinalModelArrayList.size();
                                                                boolean pos = false;
                                                                for (int i = 0; i < pagePostIds.size(); i++) {
                                                                    for (int j = 0; j < postModelArrayList.size(); j++) {
                                                                        if (pagePostIds.get(i).equals(postModelArrayList.get(j).getPost_id())) {
                                                                            postFinalModelArrayList.add(postModelArrayList.get(j));
                                                                            if (!pos) {
                                                                                pos = true;
                                                                                insertPos = j;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                postAtHomeFragmentAdapter.notifyItemRangeInserted(startPos, postFinalModelArrayList.size() - startPos);
                                                                getProfileFromStorage();
                                                                NoFavourites();
                                                            }
                                                        }
                                                    }));
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }));
            }
            else {
                NoFavourites();
            }
        }
        else {
            NoFavourites();
        }
    }

    /**
     * Takes a post off the user's stored favourites with an arrayRemove update on the user's
     * document in CommunityUserInfo, keyed by UtilsString.getUser. The update is sent only while
     * the local profile still lists the id. The local list drops the id on completion, which fires
     * whether the update succeeded or failed.
     */
    private void removeIdFromUserFav(PostModel postModel) {
        if (mApp.getUserProfile().getFavs().contains(postModel.getPost_id())) {
            db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(FavoritesActivity.this)).update("favs", FieldValue.arrayRemove(postModel.getPost_id())).addOnCompleteListener(task -> {
                mApp.getUserProfile().getFavs().remove(postModel.getPost_id());
            }).addOnFailureListener(e -> {

            });
        }
    }

    /**
     * Loads the next page without waiting for a scroll, and does nothing when the scroll view
     * fills its viewport. Its own listener calls it again while postModelArrayList holds five or
     * fewer posts, so pages keep loading until more than five posts are accepted or the queue runs
     * out. For example, if the first page accepts three posts, the next ten ids are fetched at
     * once. If that brings the total to eight, the chain stops and later pages wait for scrolling.
     */
    private void NestedNotScrollable() {
        if (!ns_home.isFillViewport()) {
            try {
                DecFavoritePostId = new ArrayList<>();
                tenPostId = new ArrayList<>();
                if (FavoritePostId.size() > 10) {
                    DecFavoritePostId.addAll(FavoritePostId.subList(FavoritePostId.size() - 10, FavoritePostId.size()));
                    FavoritePostId.removeAll(FavoritePostId.subList(FavoritePostId.size() - 10, FavoritePostId.size()));
                    for (int i = DecFavoritePostId.size(); i > 0; i--) {
                        tenPostId.add(DecFavoritePostId.get(i - 1));
                    }
                }
                else {
                    DecFavoritePostId.addAll(FavoritePostId);
                    for (int i = DecFavoritePostId.size(); i > 0; i--) {
                        tenPostId.add(DecFavoritePostId.get(i - 1));
                    }
                    FavoritePostId.removeAll(FavoritePostId);
                }
                if (tenPostId != null && !tenPostId.isEmpty()) {
                    // Kept for the same reason as in the scroll-driven page: tenPostId is replaced
                    // when the following page is taken.
                    ArrayList<String> pagePostIds = tenPostId;
                    snapshotRegistrations.add(db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Post").whereIn("post_id", Arrays.asList(tenPostId.toArray())).limit(limit).addSnapshotListener((value, error) -> {
                        if (error != null) {
                            return;
                        }
                        if (value != null && value.getDocumentChanges() != null && !value.getDocumentChanges().isEmpty()) {
                            ArrayList<String> userBlockList = new ArrayList<>();
                            for (blockedUser blockUser : mApp.getUserProfile().getBlocked()) {
                                userBlockList.add(blockUser.getBlock_userid());
                            }
                            ArrayList<String> userBlockByList = new ArrayList<>();
                            for (blockedByUser blockByUser : mApp.getUserProfile().getBlockedBy()) {
                                userBlockByList.add(blockByUser.getBlockBy_userid());
                            }
                            for (DocumentChange dc : value.getDocumentChanges()) {
                                switch (dc.getType()) {
                                    case ADDED:
                                        // Applies the same acceptance rules as the other two
                                        // listeners, including removing rejected posts from the
                                        // stored favourites.
                                        postModel = dc.getDocument().toObject(PostModel.class);
                                        if (!postModelArrayList.contains(postModel)) {
                                            if (Pref.getkeyvalue("user").equals("available")) {
                                                if (!mApp.getUserProfile().getReported().contains(postModel.getPost_id()) && !userBlockList.contains(postModel.getPost_userId()) && !userBlockByList.contains(postModel.getPost_userId())) {
                                                    if (postModel.getGroup_id() != null && !postModel.getGroup_id().isEmpty()) {
                                                        for (int i = 0; i < mApp.getUserProfile().getGroups().size(); i++) {
                                                            if (!mApp.getUserProfile().getGroups().get(i).getGroup_id().trim().isEmpty() && !mApp.getUserProfile().getGroups().get(i).getGroup_request_status().trim().isEmpty()) {
                                                                if (mApp.getUserProfile().getGroups().get(i).getGroup_id().equals(postModel.getGroup_id()) && mApp.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                                                    postModelArrayList.add(postModel);
                                                                }
                                                            }
                                                        }
                                                        if (!postModelArrayList.contains(postModel)) {
                                                            removeIdFromUserFav(postModel);
                                                        }
                                                    }
                                                    else {
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                                else {
                                                    removeIdFromUserFav(postModel);
                                                }
                                            }
                                        }
                                        break;
                                    case MODIFIED:
                                        postModel = dc.getDocument().toObject(PostModel.class);
                                        for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                                            if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                postFinalModelArrayList.set(i, postModel);
                                                postAtHomeFragmentAdapter.notifyItemChanged(i);
                                            }
                                        }
                                        if (mApp.getPostIdArrayList() != null) {
                                            if (mApp.getPostIdArrayList().contains(postModel.getPost_id())) {
                                                for (int i = 0; i < mApp.getPostModelArrayList().size(); i++) {
                                                    if (mApp.getPostModelArrayList().get(i).getPost_id().equals(postModel.getPost_id())) {
                                                        mApp.getPostModelArrayList().set(i, postModel);
                                                    }
                                                }
                                            }
                                            else {
                                                mApp.getPostIdArrayList().add(postModel.getPost_id());
                                                mApp.getPostModelArrayList().add(postModel);
                                            }
                                        }
                                        break;
                                    case REMOVED:
                                        postModel = dc.getDocument().toObject(PostModel.class);
                                        for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                                            if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                                postFinalModelArrayList.remove(i);
                                                postAtHomeFragmentAdapter.notifyItemRemoved(i);
                                                postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postFinalModelArrayList.size());
                                                break;
                                            }
                                        }
                                        break;
                                }
                            }
                            // Appends this page's accepted posts after the rows already shown and
                            // notifies exactly that range, as in the scroll-driven listener.
                            if (postModelArrayList.size() > 0 && value.getDocumentChanges().get(0).getType().equals(DocumentChange.Type.ADDED)) {
                                int insertPos = 0;
                                int startPos = postFinalModelArrayList.size();
                                boolean pos = false;
                                for (int i = 0; i < pagePostIds.size(); i++) {
                                    for (int j = 0; j < postModelArrayList.size(); j++) {
                                        if (pagePostIds.get(i).equals(postModelArrayList.get(j).getPost_id())) {
                                            postFinalModelArrayList.add(postModelArrayList.get(j));
                                            if (!pos) {
                                                pos = true;
                                                insertPos = j;
                                            }
                                        }
                                    }
                                }
                                postAtHomeFragmentAdapter.notifyItemRangeInserted(startPos, postFinalModelArrayList.size() - startPos);
                                getProfileFromStorage();
                                NoFavourites();
                            }
                            // Calling itself again here is what chains further page loads while
                            // too few posts are accepted to make the content scrollable.
                            if (postModelArrayList.size() <= 5) {
                                NestedNotScrollable();
                            }
                        }
                    }));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The empty state depends only on the shown list. When that list is empty or null, the
     * animation and message appear and the list is hidden, and otherwise the reverse. The shared
     * progress bar is hidden either way.
     */
    private void NoFavourites() {
        Utils.hide_progressbar();
        if (postFinalModelArrayList == null || postFinalModelArrayList.isEmpty()) {
            thumb_lottie.setVisibility(View.VISIBLE);
            text_NoFav.setVisibility(View.VISIBLE);
            recyclerView_favorite.setVisibility(View.GONE);
        }
        else {
            thumb_lottie.setVisibility(View.GONE);
            text_NoFav.setVisibility(View.GONE);
            recyclerView_favorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the recycler with a vertical linear layout and an adapter over the list passed in,
     * which getFavPostIds passes as postFinalModelArrayList. The listeners change that list and
     * then notify this adapter by position. The callbacks below react to taps on each row.
     */
    private void setPostDataAtHomeFragment(ArrayList<PostModel> postModelArrayList) {
        ((SimpleItemAnimator) recyclerView_favorite.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView_favorite.setLayoutManager(new LinearLayoutManager(this));
        postAtHomeFragmentAdapter = new PostAtHomeFragmentAdapter(this, postModelArrayList);
        recyclerView_favorite.setAdapter(postAtHomeFragmentAdapter);
        postAtHomeFragmentAdapter.ClickIt(new PostAtHomeFragmentAdapter.RecyclerOnclick() {
            @Override
            public void ClickComment(PostModel postModel) {
                // Opens the comment screen with the tapped post attached as an extra.
                Intent comment_post = new Intent(FavoritesActivity.this.getApplicationContext(), CommentPostActivity.class);
                comment_post.putExtra("PostModel", postModel);
                startActivity(comment_post);
            }

            @Override
            public void ClickUserName(PostModel postModel) {
                // An author tap is checked against the user's blocks in both directions first, and
                // each case shows its own dialog and logs its own event. A tap on the user's own
                // post does nothing, and any other tap opens the author's profile with the post
                // attached.
                ArrayList<String> userList = new ArrayList<>();
                for (blockedUser blockedUser : mApp.getUserProfile().getBlocked()) {
                    userList.add(blockedUser.getBlock_userid());
                }
                ArrayList<String> userBlockedList = new ArrayList<>();
                for (blockedByUser blockedByUser : mApp.getUserProfile().getBlockedBy()) {
                    userBlockedList.add(blockedByUser.getBlockBy_userid());
                }
                if (!userList.contains(postModel.getPost_userId())) {
                    if (!userBlockedList.contains(postModel.getPost_userId())) {
                        if (!postModel.getPost_userId().equals(mUser.getUid())) {
                            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(FavoritesActivity.this, "c_Post_User_tap", "", "");
                            Intent a = new Intent(getApplicationContext(), CommunityProfileInfoActivity.class);
                            a.putExtra("FromProfile", "PostModel");
                            a.putExtra("PostModel", postModel);
                            startActivity(a);
                        }
                    }
                    else {
                        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(FavoritesActivity.this, "c_Main_Notifications_BlockBy_view", "", "");
                        Utils.DialogNotAvailable(FavoritesActivity.this, FavoritesActivity.this.getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                }
                else {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(FavoritesActivity.this, "c_Main_Notifications_BlockThis_view", "", "");
                    Utils.DialogNotAvailable(FavoritesActivity.this, FavoritesActivity.this.getResources().getString(R.string.you_are_blocked_this_person));
                }
            }

            @Override
            public void ClickGroup(PostModel postModel) {
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(FavoritesActivity.this, "c_Post_Group_tap", "", "");
                Intent groupInfo = new Intent(getApplicationContext(), CommunityGroupInfoActivity.class);
                groupInfo.putExtra("FromGroup", "PostModel");
                groupInfo.putExtra("PostModel", postModel);
                startActivity(groupInfo);
            }

            @Override
            public void BlockUser(String userId) {
                // Collects the ids of every shown post by the newly blocked author and removes
                // them all through removePost.
                ArrayList<String> postDelList = new ArrayList<>();
                for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                    if (postFinalModelArrayList.get(i).getPost_userId().equals(userId)) {
                        postDelList.add(postFinalModelArrayList.get(i).getPost_id());
                    }
                }
                removePost(postDelList);
            }

            @Override
            public void LikeUserPost(int pos, PostModel postModel) {

            }

            @Override
            public void ClickFavorite(PostModel postModel) {
                // On this screen a favourite tap means removing the favourite, so the update runs
                // only when the local profile lists the post. When the last row goes, the empty
                // state appears. On failure the row stays and a toast asks the user to try again.
                DocumentReference userRef = db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("CommunityUserInfo").document(UtilsString.getUser(FavoritesActivity.this));
                if (mApp.getUserProfile().getFavs().contains(postModel.getPost_id())) {
                    // The post is dropped from the adapter and from the final list only after the
                    // update succeeds.
                    userRef.update("favs", FieldValue.arrayRemove(postModel.getPost_id())).addOnSuccessListener(unused -> {
                        mApp.getUserProfile().getFavs().remove(postModel.getPost_id());
                        postAtHomeFragmentAdapter.removeList(postModel);
                        for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                            if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                                postFinalModelArrayList.remove(i);
                                break;
                            }
                        }
                        if (postFinalModelArrayList.isEmpty()) {
                            NoFavourites();
                        }
                    }).addOnFailureListener(e -> {
                        Utils.showToast("Please try again..", FavoritesActivity.this);
                    });
                }
            }

            @Override
            public void DeletePost(int pos, PostModel postModel) {
                // A deleted post is removed from the accepted list, the whole adapter is redrawn,
                // and the empty state is checked again.
                for (int i = 0; i < postModelArrayList.size(); i++) {
                    if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                        postModelArrayList.remove(i);
                    }
                }
                postAtHomeFragmentAdapter.notifyDataSetChanged();
                NoFavourites();
            }

            @Override
            public void EditPost(int pos, PostModel postModel) {
                // Opens the post editor with the post, an empty GroupModel and the "EditPost"
                // flag.
                Intent post = new Intent(FavoritesActivity.this, Post_Activity.class);
                post.putExtra("post", postModel);
                post.putExtra("group", new GroupModel());
                post.putExtra("flag", "EditPost");
                startActivity(post);
            }

            @Override
            public void ReportPost(PostModel postModel) {
                // Adding the id to the profile's reported list means the snapshot filters and
                // onResume's pruning also reject this post from now on. The row is then removed at
                // once, using the same notify calls as a REMOVED change.
                if (!mApp.getUserProfile().getReported().contains(postModel.getPost_id())) {
                    mApp.getUserProfile().getReported().add(postModel.getPost_id());
                }
                if (postModel != null) {
                    for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                        if (postFinalModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                            postFinalModelArrayList.remove(i);
                            postAtHomeFragmentAdapter.notifyItemRemoved(i);
                            postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postFinalModelArrayList.size());
                            break;
                        }
                    }
                }
            }

            @Override
            public void ScrollToPosition(int pos) {
                // Scrolls the outer NestedScrollView that hosts the recycler. The target offset is
                // the recycler's Y within the scroll content plus the row's Y within the recycler,
                // and getChildAt indexes the rows currently laid out. The scroll is posted to the
                // view's queue, and a zero-velocity fling is issued before smoothScrollTo moves
                // there.
                if (pos >= 0) {
                    View myView = recyclerView_favorite.getChildAt(pos);
                    float absoluteTopPosInScroll = recyclerView_favorite.getY() + myView.getY();
                    ns_home.post(() -> {
                        ns_home.fling(0);
                        ns_home.smoothScrollTo(0, (int) absoluteTopPosInScroll);
                    });
                }
            }
        });
    }

    private void ButtonClicks() {
        // Logs the back tap before closing the screen.
        btn_back.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(FavoritesActivity.this, "c_Main_Favourite_back", "", "");
            finish();
        });

    }

    /**
     * Besides looking up the views, creates both post lists, the preferences wrapper, the App
     * reference and the Firebase handles. mUser is the user signed in at this moment and is used
     * later to recognise the user's own posts.
     */
    private void FindViews() {
        btn_back = findViewById(R.id.btn_back);
        recyclerView_favorite = findViewById(R.id.recyclerView_favorite);
        ns_home = findViewById(R.id.ns_home);
        thumb_lottie = findViewById(R.id.thumb_lottie);
        text_NoFav = findViewById(R.id.text_NoFav);
        postModelArrayList = new ArrayList<>();
        postFinalModelArrayList = new ArrayList<>();
        Pref = new CommunityPreferences(FavoritesActivity.this);
        mApp = (App) getApplicationContext();
        // FirebaseApp is initialized before the getInstance calls that follow.
        FirebaseApp.initializeApp(getApplicationContext());
        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in the foreground for the network-loss callback.
        activity=true;
        if (Utils.isConnected(FavoritesActivity.this)){
            Utils.NoInternetConnectionHide();
        }
        // Runs on each return to this screen, including the first onResume after onCreate. Another
        // screen may have changed the profile's blocks, its reported list or the app's deleted ids
        // since then. Every shown post affected is collected into userBlockList, which holds post
        // ids despite its name, and removed.
        if (postAtHomeFragmentAdapter != null) {
            postAtHomeFragmentAdapter.notifyDataSetChanged();
            ArrayList<String> userBlockList = new ArrayList<>();
            ArrayList<String> userList = new ArrayList<>();
            for (blockedUser blockedUser : mApp.getUserProfile().getBlocked()) {
                userList.add(blockedUser.getBlock_userid());
            }
            ArrayList<String> userBlockedList = new ArrayList<>();
            for (blockedByUser blockedByUser : mApp.getUserProfile().getBlockedBy()) {
                userBlockedList.add(blockedByUser.getBlockBy_userid());
            }
            for (int i = 0; i < postFinalModelArrayList.size(); i++) {
                if (userList.contains(postFinalModelArrayList.get(i).getPost_userId())) {
                    // Each post id is added once, under whichever of the four reasons matches
                    // first: the user blocked the author, the author blocked the user, the post
                    // was reported, or it was deleted.
                    if (!userBlockList.contains(postFinalModelArrayList.get(i).getPost_id())) {
                        userBlockList.add(postFinalModelArrayList.get(i).getPost_id());
                    }
                }
                else if (userBlockedList.contains(postFinalModelArrayList.get(i).getPost_userId())) {
                    if (!userBlockList.contains(postFinalModelArrayList.get(i).getPost_id())) {
                        userBlockList.add(postFinalModelArrayList.get(i).getPost_id());
                    }
                }
                else if (mApp.getUserProfile().getReported().contains(postFinalModelArrayList.get(i).getPost_id())) {
                    if (!userBlockList.contains(postFinalModelArrayList.get(i).getPost_id())) {
                        userBlockList.add(postFinalModelArrayList.get(i).getPost_id());
                    }
                }
                else if (mApp.getDeletedPostId().contains(postFinalModelArrayList.get(i).getPost_id())) {
                    if (!userBlockList.contains(postFinalModelArrayList.get(i).getPost_id())) {
                        userBlockList.add(postFinalModelArrayList.get(i).getPost_id());
                    }
                }
            }

            // Removal comes first, so the empty-state check and the image refresh see the pruned
            // list.
            removePost(userBlockList);
            if (postFinalModelArrayList != null && postFinalModelArrayList.isEmpty()) {
                NoFavourites();
            }
            // Re-applies cached or downloaded author images to the accepted posts, for example
            // after a profile picture was loaded on another screen.
            getProfileFromStorage();
        }
    }

    /**
     * Removes every shown post whose id is in postIdList. After each removal it notifies the
     * adapter and calls itself to rescan from index 0, since the removal shifted later indices,
     * and it stops when a full scan finds no match. For example, ids p2 and p5 over rows p1, p2,
     * p3, p5 remove p2 at index 1, then p5 at index 2, and a third scan finds nothing. The
     * recursion depth equals the number of removed posts.
     */
    private void removePost(ArrayList<String> postIdList) {
        for (int i = 0; i < postFinalModelArrayList.size(); i++) {
            if (postIdList.contains(postFinalModelArrayList.get(i).getPost_id())) {
                postFinalModelArrayList.remove(i);
                postAtHomeFragmentAdapter.notifyItemRemoved(i);
                postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postFinalModelArrayList.size());
                removePost(postIdList);
                break;
            }
        }
    }


    /**
     * For each accepted post, finds the author's profile image URL, writes it into the post and
     * redraws the post's row if it is shown. The app-wide URL cache is copied for each post and
     * searched by trimmed author id. A cached URL is applied directly; otherwise the download URL
     * is requested from Firebase Storage at images/profile/profile_ followed by the author id.
     */
    private void getProfileFromStorage() {

        for (int i = 0; i < postModelArrayList.size(); i++) {
            ArrayList<UserProfileUrls> userProfileUrlsArrayList = new ArrayList<>();
            boolean CheckFilePath = false;
            userProfileUrls = new UserProfileUrls();
            // When the app-wide cache is null or empty, CheckFilePath stays false and every author
            // is looked up in storage.
            if (mApp.getUserProfileUrlsArrayList() != null && !mApp.getUserProfileUrlsArrayList().isEmpty()) {
                userProfileUrlsArrayList.addAll(mApp.getUserProfileUrlsArrayList());
                for (int j = 0; j < userProfileUrlsArrayList.size(); j++) {
                    if (userProfileUrlsArrayList.get(j).getId().trim().equals(postModelArrayList.get(i).getPost_userId().trim())) {
                        CheckFilePath = true;
                    }
                }
            }
            userProfileUrls = new UserProfileUrls();
            // Posts with a null or empty author id get no image lookup at all.
            if (postModelArrayList.get(i).getPost_userId() != null && !postModelArrayList.get(i).getPost_userId().isEmpty()) {
                if (!CheckFilePath) {
                    // The callbacks run later and find their post through this captured index into
                    // postModelArrayList.
                    int finalI = i;
                    storageRef.child("images/profile/profile_" + postModelArrayList.get(i).getPost_userId()).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String url = uri.toString();
                            userProfileUrls = new UserProfileUrls();
                            userProfileUrls.setProfileUrl(url);
                            userProfileUrls.setId(postModelArrayList.get(finalI).getPost_userId());
                            // The new URL is added to this call's copy of the cache and to the
                            // app's current list.
                            userProfileUrlsArrayList.add(userProfileUrls);
                            mApp.addUserProfileUrl(userProfileUrls);
                            for (int j = 0; j < postModelArrayList.size(); j++) {
                                // Writes the URL only into entries matching both the author and
                                // the post id. An empty URL is not written, so a URL already set
                                // is not blanked.
                                if (postModelArrayList.get(j).getPost_userId().equals(postModelArrayList.get(finalI).getPost_userId()) && postModelArrayList.get(j).getPost_id().equals(postModelArrayList.get(finalI).getPost_id())) {
                                    if (url != null && !url.isEmpty()) {
                                        postModelArrayList.get(j).setPost_userImage_url(url);
                                    }
                                    // indexOf returns -1 for posts not yet appended to the shown
                                    // list. Those posts are only updated in data and show the URL
                                    // once they are appended.
                                    int shownPos = postFinalModelArrayList.indexOf(postModelArrayList.get(j));
                                    if (shownPos >= 0) {
                                        postAtHomeFragmentAdapter.notifyItemChanged(shownPos);
                                    }
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // When the lookup fails, for example because no object exists at that
                            // storage path, the post's image URL is set to an empty string and its
                            // row is redrawn if shown.
                            for (int j = 0; j < postModelArrayList.size(); j++) {
                                if (postModelArrayList.get(j).getPost_userId().equals(postModelArrayList.get(finalI).getPost_userId()) && postModelArrayList.get(j).getPost_id().equals(postModelArrayList.get(finalI).getPost_id())) {
                                    postModelArrayList.get(j).setPost_userImage_url("");
                                    int shownPos = postFinalModelArrayList.indexOf(postModelArrayList.get(j));
                                    if (shownPos >= 0) {
                                        postAtHomeFragmentAdapter.notifyItemChanged(shownPos);
                                    }
                                }
                            }
                        }
                    });

                }
                else {
                    // Cached path: the URL is taken from the entry whose id matches the author
                    // exactly, empty URLs are skipped, and the row is redrawn if it is shown.
                    for (int j = 0; j < userProfileUrlsArrayList.size(); j++) {
                        if (userProfileUrlsArrayList.get(j).getId().equals(postModelArrayList.get(i).getPost_userId())) {
                            if (userProfileUrlsArrayList.get(j).getProfileUrl() != null && !userProfileUrlsArrayList.get(j).getProfileUrl().isEmpty()) {
                                postModelArrayList.get(i).setPost_userImage_url(userProfileUrlsArrayList.get(j).getProfileUrl());
                            }
                            int shownPos = postFinalModelArrayList.indexOf(postModelArrayList.get(i));
                            if (shownPos >= 0) {
                                postAtHomeFragmentAdapter.notifyItemChanged(shownPos);
                            }
                        }
                    }
                }
            }
        }
    }
}
