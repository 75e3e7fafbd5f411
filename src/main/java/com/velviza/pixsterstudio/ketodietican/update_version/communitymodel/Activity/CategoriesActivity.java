package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity;

import android.app.Activity;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.PostAtHomeFragmentAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.CustomView.Custom_Toast;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Keeps the paging state (cursor, end flag, page size) and the post list in fields, because the
 * Firestore callbacks, the scroll listener and the adapter callbacks all read and change them, and
 * Task listeners added without an executor run on the main thread.
 */
public class CategoriesActivity extends AppCompatActivity {
    /**
     * True between onResume and onPause; the network callback's onLost copies it into a local.
     */
    boolean activity = false;
    /**
     * Posts on screen. findView creates it empty and setPostDataAtHomeFragment hands it to the
     * adapter. Each load appends to it, and the adapter callbacks and onResume remove entries,
     * each change followed by an adapter notification.
     */
    private ArrayList<PostModel> postModelArrayList;
    private RecyclerView rv_categories_post;
    private PostAtHomeFragmentAdapter postAtHomeFragmentAdapter;
    private NestedScrollView ns_home;
    /**
     * Reused by every query loop for the document being converted, so after a load it holds the
     * last document of that page, whether or not it was accepted.
     */
    private PostModel postModel;
    private Activity context;
    private FirebaseFirestore db;
    private CommunityPreferences Pref;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    UserProfileUrls userProfileUrls;
    /**
     * Firestore cursor: the last document of the latest non-empty page, counted before filtering.
     * startAfter resumes the next query just past it. It stays null until a page returns
     * documents.
     */
    private DocumentSnapshot lastVisible;
    /**
     * First post accepted from the page being processed. Its index in the list marks where the
     * newly added block begins for notifyItemRangeInserted.
     */
    private PostModel firstPostModel;
    private ProgressBar pr_loadmore;
    private ConstraintLayout constraint_no_post;
    private Custom_Toast customToast;
    private FirebaseAuth mAuth;
    private FirebaseUser mUser;
    private TextView selectedHasTag;
    private String TAG = "CategoriesActivity";
    private ImageView back;
    private Date date;
    /**
     * Hashtag as queried, meaning the extra trimmed and lower-cased in GetPostData. It stays empty
     * until then.
     */
    private String CategoriesName = "";
    private CustomSharedPreference preference;
    private ConnectivityManager.NetworkCallback networkCallback;

    private App app;

    /**
     * Set once a page returns fewer than limit documents. The scroll listener then stops asking
     * for further pages.
     */
    private boolean isLastItemReached = false;
    /**
     * Page size for every query in this class, and the threshold that decides isLastItemReached.
     */
    private int limit = 10;
    /**
     * Gate checked before each scroll-triggered query; it starts true.
     */
    boolean scroll_active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), getApplicationContext());
        preference = new CustomSharedPreference(this);
        // The language stored under "language" is passed to setAppLocale before setContentView
        // inflates the layout.
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale(preference.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_categories);

        // Registers the connectivity callback first; onDestroy unregisters it.
        NetWorkConnectionCheck();
        // Must run before GetPostData: it creates postModelArrayList, db, app, Pref and mUser,
        // which the first load and every callback use.
        findView();
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_Categories_view", "", "");

        // Starts the first page. Nothing loads if the "Categories" extra is missing or empty.
        GetPostData();
    }

    /**
     * Requests an internet-capable Wi-Fi or cellular network from ConnectivityManager. When one
     * becomes available, the callback hides the no-internet view through Utils.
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
                boolean Activity = activity;
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                final boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            }
        };

        // getSystemService(Class) exists from API 23, so on older devices no callback is
        // requested; onDestroy's matching check then skips unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            // The callback is unregistered in onDestroy.
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }

    }

    /**
     * Shows the list when it holds at least one post and the empty placeholder otherwise. It is
     * called after adds and removals so the two views follow the list's size.
     */
    private void CheckPostIsEmpty() {
        if (postModelArrayList.size() > 0) {
            rv_categories_post.setVisibility(View.VISIBLE);
            constraint_no_post.setVisibility(View.GONE);
        } else {
            rv_categories_post.setVisibility(View.GONE);
            constraint_no_post.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the first page for the category. The adapter is attached before the query so later
     * inserts have something to notify. On success the page is filtered into postModelArrayList,
     * the new range is announced, the paging scroll listener is installed, and NestedNotScrollable
     * starts when the list is still short.
     */
    private void GetPostData() {
        // A missing or empty extra skips the whole load. The adapter is then never created, so
        // onResume's refresh is skipped as well.
        if (getIntent().getStringExtra("Categories") != null && !getIntent().getStringExtra("Categories").isEmpty()) {
            // whereArrayContains matches an array element exactly, so the tag is normalised before
            // querying; for example " Keto " becomes "keto".
            CategoriesName = getIntent().getStringExtra("Categories").trim().toLowerCase();
            // Every branch of the completion listener below hides it again, including the branch
            // for a failed task.
            Utils.show_progressbar(this);
            // Attaches the adapter to the still-empty list before any query result arrives, and
            // shows the empty placeholder for now.
            setPostDataAtHomeFragment(postModelArrayList);

            try {
                // Enables Firestore's local persistence on the shared instance before this
                // activity's queries run.
                FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(true)
                        .build();
                db.setFirestoreSettings(settings);

                // First page: posts in CommunityData/DOCUMENT_NAME/Post whose post_hashtag array
                // contains the tag, newest first with ties broken by enagagementScore, at most
                // limit documents. The scroll and NestedNotScrollable queries repeat this with
                // startAfter(lastVisible).
                db.collection("CommunityData")
                        .document(Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .whereArrayContains("post_hashtag", CategoriesName)
                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .orderBy("enagagementScore", Query.Direction.DESCENDING)
                        .limit(limit)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    // Ids of authors the user has blocked, rebuilt from the App
                                    // profile on each result so blocks made since the previous
                                    // page apply.
                                    ArrayList<String> blocked_user_id = new ArrayList<>();
                                    for (blockedUser blockedUser : app.getUserProfile().getBlocked()) {
                                        blocked_user_id.add(blockedUser.getBlock_userid());
                                    }
                                    // Ids of authors who have blocked the user.
                                    ArrayList<String> blocked_removed_user = new ArrayList<>();
                                    for (blockedByUser blockedByUser : app.getUserProfile().getBlockedBy()) {
                                        blocked_removed_user.add(blockedByUser.getBlockBy_userid());
                                    }
                                    if (task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                        // The cursor moves to the page's last document before
                                        // filtering, so a page whose posts are all filtered out
                                        // still advances the next query.
                                        lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                        boolean index_changed = false;
                                        // Fills postModelArrayList through the filter.
                                        // index_changed turns true at the first accepted post,
                                        // which is recorded as firstPostModel.
                                        for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                            postModel = document.toObject(PostModel.class);
                                            // Skips a post already in the list. The contains check
                                            // relies on PostModel.equals.
                                            if (!postModelArrayList.contains(postModel)) {
                                                // When the "user" preference is "available", the
                                                // report, block and group checks below apply. Any
                                                // other value takes the else branch, which accepts
                                                // only posts without a group.
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id())) {
                                                        //check if blocked already
                                                        if (!blocked_user_id.contains(postModel.getPost_userId())) {
                                                            if (!blocked_removed_user.contains(postModel.getPost_userId())) {
                                                                // The null check comes before isEmpty(), so a null
                                                                // group id is treated as no group.
                                                                if (postModel.getGroup_id() == null || postModel.getGroup_id().isEmpty()) {
                                                                    if (!index_changed) {
                                                                        firstPostModel = postModel;
                                                                        index_changed = true;
                                                                    }
                                                                    postModelArrayList.add(postModel);
                                                                } else {
                                                                    // A group post is accepted when the profile lists
                                                                    // that group with request status "success". Entries
                                                                    // whose id or status is blank after trimming are
                                                                    // passed over before comparing.
                                                                    for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                                                                        if (!app.getUserProfile().getGroups().get(i).getGroup_id().trim().isEmpty() && !app.getUserProfile().getGroups().get(i).getGroup_request_status().trim().isEmpty()) {
                                                                            if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(postModel.getGroup_id()) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                                                                if (!index_changed) {
                                                                                    firstPostModel = postModel;
                                                                                    index_changed = true;
                                                                                }
                                                                                postModelArrayList.add(postModel);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Else branch: the empty block drops posts that
                                                    // belong to a group, and the rest are accepted.
                                                    if (postModel.getGroup_id() != null && !postModel.getGroup_id().isEmpty()) {
                                                    } else {
                                                        if (!index_changed) {
                                                            firstPostModel = postModel;
                                                            index_changed = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                            }
                                        }
                                        // On the first page the list started empty, so a non-empty
                                        // list here means at least one post passed the filter.
                                        if (postModelArrayList.size() != 0) {

                                            // Example: a page of 7 documents with limit 10 means
                                            // the query ran out, so scrolling requests no more
                                            // pages.
                                            if (task.getResult().size() < limit) {
                                                isLastItemReached = true;
                                            }

                                            // The loop keeps the last index whose post equals
                                            // firstPostModel.
                                            int position = 0;
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                    position = i;
                                                }
                                            }
                                            // The item count passed is the number of posts from
                                            // position to the end. For example, 10 existing plus
                                            // 5 new gives position 10 and count 5.
                                            postAtHomeFragmentAdapter.notifyItemRangeInserted(position, postModelArrayList.size() - position);
                                            CheckPostIsEmpty();
                                            // Looks up author pictures for the whole list,
                                            // including the posts just added.
                                            getProfileFromStorage();
                                            Utils.hide_progressbar();
                                        } else {
                                            Utils.hide_progressbar();
                                        }
                                    } else {
                                        Utils.hide_progressbar();
                                    }
                                    // With four posts or fewer the content may not fill the scroll
                                    // view, so scrolling never reaches the bottom;
                                    // NestedNotScrollable fetches further pages instead.
                                    if (postModelArrayList.size() <= 4) {
                                        NestedNotScrollable();
                                    }
                                    // Made visible once the first successful result has been
                                    // handled, whatever it held.
                                    ns_home.setVisibility(View.VISIBLE);
                                    try {
                                        // Installed after the first page, so lastVisible already
                                        // points at that page's last document when scroll paging
                                        // starts.
                                        ns_home.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                            @Override
                                            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                                // if condition check scrollview is on bottom
                                                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                                                    if (!isLastItemReached) {
                                                        try {
                                                            if (scroll_active) {
                                                                // Next page after lastVisible, filtered the same way
                                                                // as the first page.
                                                                db.collection("CommunityData")
                                                                        .document(Utils.DOCUMENT_NAME)
                                                                        .collection("Post")
                                                                        .whereArrayContains("post_hashtag", CategoriesName)
                                                                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                                                        .orderBy("enagagementScore", Query.Direction.DESCENDING)
                                                                        .startAfter(lastVisible)
                                                                        .limit(limit)
                                                                        .get()
                                                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                                                            @Override
                                                                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                                                if (task.isSuccessful()) {
                                                                                    ArrayList<String> blocked_user_id = new ArrayList<>();
                                                                                    for (blockedUser blockedUser : app.getUserProfile().getBlocked()) {
                                                                                        blocked_user_id.add(blockedUser.getBlock_userid());
                                                                                    }
                                                                                    ArrayList<String> blocked_removed_user = new ArrayList<>();
                                                                                    for (blockedByUser blockedByUser : app.getUserProfile().getBlockedBy()) {
                                                                                        blocked_removed_user.add(blockedByUser.getBlockBy_userid());
                                                                                    }
                                                                                    if (task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                                                                        // Advances the cursor before filtering, as on the
                                                                                        // first page.
                                                                                        lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                                                                        boolean index_changed = false;
                                                                                        for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                                                                            postModel = document.toObject(PostModel.class);
                                                                                            if (!postModelArrayList.contains(postModel)) {
                                                                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id())) {
                                                                                                        //check if blocked already
                                                                                                        if (!blocked_user_id.contains(postModel.getPost_userId())) {
                                                                                                            if (!blocked_removed_user.contains(postModel.getPost_userId())) {
                                                                                                                if (postModel.getGroup_id() == null || postModel.getGroup_id().isEmpty()) {
                                                                                                                    if (!index_changed) {
                                                                                                                        firstPostModel = postModel;
                                                                                                                        index_changed = true;
                                                                                                                    }
                                                                                                                    postModelArrayList.add(postModel);
                                                                                                                } else {
                                                                                                                    for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                                                                                                                        if (!app.getUserProfile().getGroups().get(i).getGroup_id().trim().isEmpty() && !app.getUserProfile().getGroups().get(i).getGroup_request_status().trim().isEmpty()) {
                                                                                                                            if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(postModel.getGroup_id()) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                                                                                                                if (!index_changed) {
                                                                                                                                    firstPostModel = postModel;
                                                                                                                                    index_changed = true;
                                                                                                                                }
                                                                                                                                postModelArrayList.add(postModel);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    if (postModel.getGroup_id() != null && !postModel.getGroup_id().isEmpty()) {

                                                                                                    } else {
                                                                                                        if (!index_changed) {
                                                                                                            firstPostModel = postModel;
                                                                                                            index_changed = true;
                                                                                                        }
                                                                                                        postModelArrayList.add(postModel);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // The notification and the picture refresh happen
                                                                                        // only when this page added at least one post;
                                                                                        // otherwise the list is unchanged.
                                                                                        if (index_changed) {
                                                                                            int position = 0;
                                                                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                                                                    position = i;
                                                                                                }
                                                                                            }
                                                                                            postAtHomeFragmentAdapter.notifyItemRangeInserted(position, postModelArrayList.size() - position);
                                                                                            CheckPostIsEmpty();
                                                                                            getProfileFromStorage();
                                                                                        }
                                                                                        // A short page ends scroll paging.
                                                                                        if (task.getResult().size() < limit) {
                                                                                            isLastItemReached = true;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                            }
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }

                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                } else {
                                    // Failed first query: the progress bar is hidden, and neither
                                    // the scroll listener nor the extra paging is set up, so the
                                    // scroll view keeps its layout visibility.
                                    Utils.hide_progressbar();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            // A failed task also reaches the completion listener as unsuccessful,
                            // and that listener does the cleanup.
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches the page after lastVisible, filters it like the other loads, then calls itself again
     * while the list has four posts or fewer. The chain stops when a page returns no documents,
     * when the task fails, or once more than four posts are listed. Nothing is fetched when the
     * scroll view has fillViewport set.
     */
    private void NestedNotScrollable() {
        if (!ns_home.isFillViewport()) {
            try {
                db.collection("CommunityData")
                        .document(Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .whereArrayContains("post_hashtag", CategoriesName)
                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .orderBy("enagagementScore", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    ArrayList<String> blocked_user_id = new ArrayList<>();
                                    for (blockedUser blockedUser : app.getUserProfile().getBlocked()) {
                                        blocked_user_id.add(blockedUser.getBlock_userid());
                                    }
                                    ArrayList<String> blocked_removed_user = new ArrayList<>();
                                    for (blockedByUser blockedByUser : app.getUserProfile().getBlockedBy()) {
                                        blocked_removed_user.add(blockedByUser.getBlockBy_userid());
                                    }
                                    if (task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                        // Advances the cursor before filtering, so filtered-out
                                        // pages still move the chain forward.
                                        lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                        boolean index_changed = false;
                                        for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                            postModel = document.toObject(PostModel.class);
                                            if (!postModelArrayList.contains(postModel)) {
                                                if (Pref.getkeyvalue("user").equals("available")) {
                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id())) {
                                                        //check if blocked already
                                                        if (!blocked_user_id.contains(postModel.getPost_userId())) {
                                                            if (!blocked_removed_user.contains(postModel.getPost_userId())) {
                                                                if (postModel.getGroup_id() == null || postModel.getGroup_id().isEmpty()) {
                                                                    if (!index_changed) {
                                                                        firstPostModel = postModel;
                                                                        index_changed = true;
                                                                    }
                                                                    postModelArrayList.add(postModel);
                                                                } else {
                                                                    for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                                                                        if (!app.getUserProfile().getGroups().get(i).getGroup_id().trim().isEmpty() && !app.getUserProfile().getGroups().get(i).getGroup_request_status().trim().isEmpty()) {
                                                                            if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(postModel.getGroup_id()) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {
                                                                                if (!index_changed) {
                                                                                    firstPostModel = postModel;
                                                                                    index_changed = true;
                                                                                }
                                                                                postModelArrayList.add(postModel);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (postModel.getGroup_id() != null && !postModel.getGroup_id().isEmpty()) {
                                                    } else {
                                                        if (!index_changed) {
                                                            firstPostModel = postModel;
                                                            index_changed = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                            }
                                        }
                                        // Notifies the inserted block and refreshes pictures only
                                        // when this page added a post.
                                        if (index_changed) {
                                            int position = 0;
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                    position = i;
                                                }
                                            }
                                            postAtHomeFragmentAdapter.notifyItemRangeInserted(position, postModelArrayList.size() - position);
                                            CheckPostIsEmpty();
                                            getProfileFromStorage();
                                        }
                                        // Marks the end for scroll paging when the page is shorter
                                        // than limit.
                                        if (task.getResult().size() < limit) {
                                            isLastItemReached = true;
                                        }
                                        // Example: the first page left 2 posts. Each further page
                                        // adds whatever passes the filter, and the chain continues
                                        // until more than 4 posts are listed or an empty page
                                        // arrives.
                                        if (postModelArrayList.size() <= 4) {
                                            NestedNotScrollable();
                                        }
                                    }
                                } else {
                                    // A failed task hides the progress bar and ends the chain.
                                    Utils.hide_progressbar();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Configures the RecyclerView, attaches the adapter on the list passed in, and wires the
     * adapter's callbacks. They open profiles, groups, comments and the editor, scroll to a row,
     * and make local list changes for blocks, likes, deletes and reports.
     */
    private void setPostDataAtHomeFragment(ArrayList<PostModel> postModelArrayList) {
        rv_categories_post.setHasFixedSize(true);
        ((SimpleItemAnimator) Objects.requireNonNull(rv_categories_post.getItemAnimator())).setSupportsChangeAnimations(false);
        rv_categories_post.setLayoutManager(new LinearLayoutManager(this));
        postAtHomeFragmentAdapter = new PostAtHomeFragmentAdapter(this, postModelArrayList);
        rv_categories_post.setAdapter(postAtHomeFragmentAdapter);
        postAtHomeFragmentAdapter.ClickIt(new PostAtHomeFragmentAdapter.RecyclerOnclick() {
            @Override
            public void ClickUserName(PostModel ob) {
                ArrayList<String> blocked_user_id = new ArrayList<>();
                for (blockedUser blockedUser : app.getUserProfile().getBlocked()) {
                    blocked_user_id.add(blockedUser.getBlock_userid());
                }
                ArrayList<String> blocked_removed_user = new ArrayList<>();
                for (blockedByUser blockedByUser : app.getUserProfile().getBlockedBy()) {
                    blocked_removed_user.add(blockedByUser.getBlockBy_userid());
                }
                // check if you have blocked the user
                if (blocked_user_id.contains(ob.getPost_userId())) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CategoriesActivity.this, "c_Main_Notifications_BlockThis_view", "", "");
                    Utils.DialogNotAvailable(CategoriesActivity.this, getResources().getString(R.string.you_are_blocked_this_person));
                } else if (blocked_removed_user.contains(ob.getPost_userId())) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CategoriesActivity.this, "c_Main_Notifications_BlockBy_view", "", "");
                    Utils.DialogNotAvailable(CategoriesActivity.this, getResources().getString(R.string.you_are_blocked_by_this_person));
                } else if (!ob.getPost_userId().equals(mUser.getUid())) {
                    com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CategoriesActivity.this, "c_Post_User_tap", "", "");
                    Intent intent = new Intent(CategoriesActivity.this, CommunityProfileInfoActivity.class);
                    intent.putExtra("FromProfile", "PostModel");
                    intent.putExtra("PostModel", ob);
                    startActivity(intent);
                }
            }

            @Override
            public void ScrollToPosition(int position) {
                if (position >= 0) {
                    // Offset of the row inside the scroll content: the RecyclerView's top plus the
                    // row's top within it, so 300 + 1200 gives 1500. getChildAt takes an index
                    // among the laid-out children, and intValue truncates the Float.
                    Float scrollY = rv_categories_post.getY() + rv_categories_post.getChildAt(position).getY();
                    // Posted so the fling and the smooth scroll run after the current callback
                    // returns.
                    ns_home.post(() -> {
                        ns_home.fling(0);
                        ns_home.smoothScrollTo(0, scrollY.intValue());
                    });
                }
            }

            @Override
            public void ClickGroup(PostModel ob) {
                com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(CategoriesActivity.this, "c_Post_Group_tap", "", "");
                Intent intent = new Intent(CategoriesActivity.this, CommunityGroupInfoActivity.class);
                intent.putExtra("FromGroup", "PostModel");
                intent.putExtra("PostModel", ob);
                startActivity(intent);
            }

            @Override
            public void BlockUser(String userid) {
                ArrayList<String> postIds = new ArrayList<>();
                for (int i = 0; i < postModelArrayList.size(); i++) {
                    if (postModelArrayList.get(i).getPost_userId().equals(userid)) {
                        postIds.add(postModelArrayList.get(i).getPost_id());
                    }
                }
                removePost(postIds);
                CheckPostIsEmpty();
            }

            @Override
            public void ClickFavorite(PostModel ob) {
            }

            @Override
            public void ClickComment(PostModel ob) {
                Intent intent = new Intent(CategoriesActivity.this, CommentPostActivity.class);
                intent.putExtra("PostModel", ob);
                startActivity(intent);
            }

            @Override
            public void LikeUserPost(int position, PostModel ob) {
                if (ob.getLike_counter().contains(mAuth.getUid())) {
                    for (int i = 0; i < postModelArrayList.size(); i++) {
                        if (postModelArrayList.get(i).getPost_id().equals(ob.getPost_id())) {
                            postModelArrayList.get(i).getLike_counter().remove(mAuth.getUid());
                            postModelArrayList.set(i, ob);
                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    for (int i = 0; i < postModelArrayList.size(); i++) {
                        if (postModelArrayList.get(i).getPost_id().equals(ob.getPost_id())) {
                            postModelArrayList.get(i).getLike_counter().add(mAuth.getUid());
                            postModelArrayList.set(i, ob);
                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }

            @Override
            public void EditPost(int position, PostModel ob) {
                // Opens the editor with an empty GroupModel and the flag "EditPost". onResume
                // later replaces listed posts with any copies found in the App's post lists.
                Intent intent = new Intent(CategoriesActivity.this, Post_Activity.class);
                intent.putExtra("post", ob);
                intent.putExtra("group", new GroupModel());
                intent.putExtra("flag", "EditPost");
                startActivity(intent);

            }

            @Override
            public void DeletePost(int position, PostModel ob) {
                // Removes entries with the post's id, then rebinds the whole list because later
                // indices shift.
                for (int i = 0; i < postModelArrayList.size(); i++) {
                    if (postModelArrayList.get(i).getPost_id().equals(ob.getPost_id())) {
                        postModelArrayList.remove(i);
                    }
                }
                postAtHomeFragmentAdapter.notifyDataSetChanged();
                CheckPostIsEmpty();
            }

            @Override
            public void ReportPost(PostModel ob) {
                // Records the id once in the profile's reported list so later loads filter it out,
                // then removes the first row with that id and rebinds the rows from that index on.
                if (ob != null) {
                    if (!app.getUserProfile().getReported().contains(ob.getPost_id())) {
                        app.getUserProfile().getReported().add(ob.getPost_id());
                    }
                    for (int i = 0; i < postModelArrayList.size(); i++) {
                        if (postModelArrayList.get(i).getPost_id().equals(ob.getPost_id())) {
                            postModelArrayList.remove(i);
                            postAtHomeFragmentAdapter.notifyItemRemoved(i);
                            postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                            break;
                        }
                    }
                }
            }
        });
        // Runs while the list is still empty, so the placeholder shows until the first page
        // arrives.
        CheckPostIsEmpty();
    }

    /**
     * Binds the views and creates the list, the Firebase handles, the preferences and the App
     * reference that the rest of the class uses; the back button logs an event and finishes.
     */
    private void findView() {
        selectedHasTag = findViewById(R.id.selected_has_tag);
        rv_categories_post = findViewById(R.id.rv_categories_post);
        constraint_no_post = findViewById(R.id.constraint_no_post);
        ns_home = findViewById(R.id.ns_home);
        back = findViewById(R.id.back);
        // Shows the extra as given; the query uses its trimmed, lower-cased form.
        selectedHasTag.setText(getIntent().getStringExtra("Categories"));
        postModelArrayList = new ArrayList<>();
        db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        Pref = new CommunityPreferences(this);
        // The Application object is cast to App for the shared profile, post, deleted-id and
        // picture caches.
        app = (App) getApplicationContext();
        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when no user is signed in.
        mUser = mAuth.getCurrentUser();
        context = CategoriesActivity.this;
        back.setOnClickListener(v -> {
            com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics(this, "c_Categories_back", "", "");
            finish();
        });
    }

    /**
     * For each listed post with an author id, a cached picture url from the App is copied into the
     * post and its row rebound. Otherwise the url is fetched from Storage at
     * images/profile/profile_<userId>, added to the cache and set on that post, with an empty url
     * set if the fetch fails. Each call scans the whole list, so rows that already have a url are
     * set again.
     */
    private void getProfileFromStorage() {
        for (int i = 0; i < postModelArrayList.size(); i++) {
            ArrayList<UserProfileUrls> arrayList = new ArrayList<>();
            userProfileUrls = new UserProfileUrls();
            boolean avoid_repetition = false;
            // The cache is copied into a local list to look the author up. A fetched url is added
            // to the app-wide list as it stands when the fetch completes.
            if (app.getUserProfileUrlsArrayList() != null && !app.getUserProfileUrlsArrayList().isEmpty()) {
                arrayList.addAll(app.getUserProfileUrlsArrayList());
                for (int j = 0; j < arrayList.size(); j++) {
                    // Example: a post by "u1" with a cached entry for "u1" sets avoid_repetition
                    // and takes the cache branch instead of a download.
                    if (arrayList.get(j).getId().trim().equals(postModelArrayList.get(i).getPost_userId().trim())) {
                        avoid_repetition = true;
                    }
                }
            }
            userProfileUrls = new UserProfileUrls();
            if (postModelArrayList.get(i).getPost_userId() != null && !postModelArrayList.get(i).getPost_userId().isEmpty()) {
                // Two posts by the same uncached author both start fetches before either finishes.
                // Each callback adds its url to the current app-wide list, so none is lost.
                if (!avoid_repetition) {
                    String finalUserId = postModelArrayList.get(i).getPost_userId();
                    String finalPostId = postModelArrayList.get(i).getPost_id();
                    // The Storage path is built from the author id as stored in the post.
                    storageRef.child("images/profile/profile_" + postModelArrayList.get(i).getPost_userId())
                            .getDownloadUrl()
                            .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    String imageLink = uri.toString();
                                    userProfileUrls = new UserProfileUrls();
                                    userProfileUrls.setProfileUrl(imageLink);
                                    userProfileUrls.setId(finalUserId);
                                    app.addUserProfileUrl(userProfileUrls);
                                    for (int k = 0; k < postModelArrayList.size(); k++) {
                                        // Updates only the post whose author and id match the ones
                                        // captured when the fetch began.
                                        if (postModelArrayList.get(k).getPost_userId().equals(finalUserId) && postModelArrayList.get(k).getPost_id().equals(finalPostId)) {
                                            // A null or empty link leaves the post's existing url,
                                            // but the row is still rebound.
                                            if (imageLink != null && !imageLink.isEmpty()) {
                                                postModelArrayList.get(k).setPost_userImage_url(imageLink);
                                            }
                                            postAtHomeFragmentAdapter.notifyItemChanged(k);
                                        }
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                    for (int k = 0; k < postModelArrayList.size(); k++) {
                                        if (postModelArrayList.get(k).getPost_userId().equals(finalUserId) && postModelArrayList.get(k).getPost_id().equals(finalPostId)) {
                                            // Failed lookup: the url is set to an empty string and
                                            // the row rebound.
                                            postModelArrayList.get(k).setPost_userImage_url("");
                                            postAtHomeFragmentAdapter.notifyItemChanged(k);
                                        }
                                    }
                                }
                            });
                } else {
                    // Every cache entry with the author's id is applied, so the last one with a
                    // non-empty url wins.
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getId().equals(postModelArrayList.get(i).getPost_userId())) {
                            if (arrayList.get(j).getProfileUrl() != null && !arrayList.get(j).getProfileUrl().isEmpty()) {
                                postModelArrayList.get(i).setPost_userImage_url(arrayList.get(j).getProfileUrl());
                            }
                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = true;
        // Hides the no-internet view when Utils reports a connection.
        boolean isConnected = Utils.isConnected(this);
        if (isConnected) {
            Utils.NoInternetConnectionHide();
        }
        // The adapter exists once GetPostData ran with a valid extra. On the first resume the list
        // is still empty, so nothing changes.
        if (postAtHomeFragmentAdapter != null) {
            ArrayList<String> removepostId = new ArrayList<>();
            ArrayList<String> blocked_user_id = new ArrayList<>();
            for (blockedUser blockedUser : app.getUserProfile().getBlocked()) {
                blocked_user_id.add(blockedUser.getBlock_userid());
            }
            ArrayList<String> blocked_removed_user = new ArrayList<>();
            for (blockedByUser blockedByUser : app.getUserProfile().getBlockedBy()) {
                blocked_removed_user.add(blockedByUser.getBlockBy_userid());
            }

            for (int i = 0; i < postModelArrayList.size(); i++) {
                // Both App lists must be non-empty. A post whose id is in the App's id list is
                // replaced by the App's post with that id, and the last match wins.
                if (app.getPostIdArrayList() != null && !app.getPostIdArrayList().isEmpty() && app.getPostModelArrayList() != null && !app.getPostModelArrayList().isEmpty()) {
                    if (app.getPostIdArrayList().contains(postModelArrayList.get(i).getPost_id())) {
                        for (int j = 0; j < app.getPostModelArrayList().size(); j++) {
                            if (app.getPostModelArrayList().get(j).getPost_id().equals(postModelArrayList.get(i).getPost_id())) {
                                postModelArrayList.set(i, app.getPostModelArrayList().get(j));
                            }
                        }
                    }
                }
                // Each post's id is added to removepostId at most once, under the first reason
                // that matches: blocked by the user, blocking the user, reported, or deleted.
                if (blocked_user_id.contains(postModelArrayList.get(i).getPost_userId())) {
                    if (!removepostId.contains(postModelArrayList.get(i).getPost_id())) {
                        removepostId.add(postModelArrayList.get(i).getPost_id());
                    }
                } else if (blocked_removed_user.contains(postModelArrayList.get(i).getPost_userId())) {
                    if (!removepostId.contains(postModelArrayList.get(i).getPost_id())) {
                        removepostId.add(postModelArrayList.get(i).getPost_id());
                    }
                } else if (app.getUserProfile().getReported().contains(postModelArrayList.get(i).getPost_id())) {
                    if (!removepostId.contains(postModelArrayList.get(i).getPost_id())) {
                        removepostId.add(postModelArrayList.get(i).getPost_id());
                    }
                } else if (app.getDeletedPostId().contains(postModelArrayList.get(i).getPost_id())) {
                    if (!removepostId.contains(postModelArrayList.get(i).getPost_id())) {
                        removepostId.add(postModelArrayList.get(i).getPost_id());
                    }
                }
            }
            // Removes the collected posts, rebinds every row, then sets picture urls again,
            // including on the replacement objects.
            removePost(removepostId);
            postAtHomeFragmentAdapter.notifyDataSetChanged();
            getProfileFromStorage();
        }
    }

    /**
     * Removes every post whose id is in the given list: it finds the first match, removes and
     * notifies it, then calls itself to scan again from the start, so the recursion depth equals
     * the number removed. Example: for posts [A, B, C] and ids {A, C}, A goes at index 0, the next
     * call removes C at index 1, and the third call finds none. An empty id list removes nothing.
     */
    private void removePost(ArrayList<String> removepostModel) {
        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (removepostModel.contains(postModelArrayList.get(i).getPost_id())) {
                postModelArrayList.remove(i);
                postAtHomeFragmentAdapter.notifyItemRemoved(i);
                // Rebinds the rows from the removed index onward so their positions refresh.
                postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                removePost(removepostModel);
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
        super.onDestroy();
        // Uses the same SDK check as registration, so unregistering happens only where the
        // callback was requested.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }
}
