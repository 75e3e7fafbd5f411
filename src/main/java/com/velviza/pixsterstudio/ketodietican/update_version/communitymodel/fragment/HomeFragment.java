/*
 * Shows the community feed of posts and keeps it in step with the user's blocks, reports, group
 * memberships and edits made on other screens. listIfUserShow binds the adapter to the shared
 * static post list and calls getPostFromFireStore, which loads the first page from Firestore and
 * sets the date cutoff and the lastVisible cursor. Further pages are fetched after lastVisible,
 * either when the scroll view reaches its bottom or through NestedNotScrollable while four or
 * fewer posts are shown. Every load filters documents the same way, updates the list in place and
 * notifies the adapter. getProfileFromStorage then fills in author images from the app-wide URL
 * cache or from Firebase Storage.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommentPostActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityGroupInfoActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityProfileInfoActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.Post_Activity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.PostAtHomeFragmentAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedByUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.blockedUser;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.UtilsString;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * The inflated view is kept in a field, so one instance builds its widgets, listeners and list
 * only once, however often its view is requested again.
 */
public class HomeFragment extends Fragment {

    // Static Variables
    private static final String TAG = "tagHomeFragment";

    // Objects
    private Activity context;
    /**
     * Set on the first onCreateView and returned on every later call; it is never cleared here, so
     * initialize and defaultTask run once per fragment instance.
     */
    private View view;
    private FirebaseFirestore db;
    private FirebaseAuth mAuth;
    /**
     * Holds the most recently deserialized document; each query callback overwrites it for every
     * document it reads, so it carries no meaning between loads.
     */
    private PostModel postModel;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    /**
     * Static and shared with the adapter: initialize replaces it with a fresh empty list, and
     * after setPostDataAtHomeFragment passes it to the adapter this class only changes it in place
     * (clear, add, set, remove), then notifies the adapter.
     */
    public static ArrayList<PostModel> postModelArrayList;
    private PostAtHomeFragmentAdapter postAtHomeFragmentAdapter;
    private FirebaseUser mUser;
    /**
     * Cutoff instant set by getPostFromFireStore; NestedNotScrollable reads it, so it must not run
     * before a first-page load has set it.
     */
    private Date date;
    /**
     * Scratch holder that getProfileFromStorage reassigns for each post and in each download
     * callback.
     */
    UserProfileUrls userProfileUrls;

    // String, Integer, Boolean Variables
    public boolean UserInfo = false;
    private CommunityPreferences Pref;
    /**
     * True once a page returns fewer than limit documents; it stops the bottom-of-scroll listener
     * from querying again, and only a swipe refresh resets it.
     */
    private boolean isLastItemReached = false;
    /**
     * Page size for every query; with 10, a page of 7 documents marks the end of the feed.
     */
    private int limit = 10;
    /**
     * Checked before each scroll-triggered query; no code in this class changes it, so it stays
     * true.
     */
    boolean scroll_active = true;

    // Widgets
    private RecyclerView rv_post;
    private CardView rl_sharePost;
    private NestedScrollView ns_home;
    private CircleImageView iv_profile_pic;
    /**
     * Found with the same id as swipeRefreshLayout, so both fields refer to one widget.
     */
    private SwipeRefreshLayout swp_refreshLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView text_image;
    /**
     * Snapshot of the last document of the most recent page, before filtering;
     * startAfter(lastVisible) makes the next query continue after every fetched document,
     * including the ones filtered out.
     */
    private DocumentSnapshot lastVisible;
    /**
     * First post accepted from the latest batch; its index in the list is searched after the batch
     * to decide how the adapter is notified.
     */
    private PostModel firstPostModel;

    /**
     * Application object holding the shared state: the user profile with its blocked, blocked-by,
     * reported and group lists, cached profile URLs, edited posts and deleted post ids.
     */
    private App app;
    private CustomSharedPreference preference;

    /**
     * Nothing is restored here; every setup step waits for the first onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The view is built only when the cached view is null; later calls return the same view with
     * its list, adapter and listeners untouched.
     */
    @SuppressWarnings({"all"})
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Order matters: initialize must run before defaultTask, because defaultTask uses mUser,
        // swipeRefreshLayout, rl_sharePost and Pref.
        if (view == null) {
            preference=new CustomSharedPreference(requireActivity());
            String langcode=preference.getLanguagekeyvalue("language");
            // The saved language is applied before inflation so that the inflated layout's strings
            // resolve in that language.
            Utils.setAppLocale(langcode,requireActivity());
            view = inflater.inflate(R.layout.fragment_home, container, false);
            initialize(view);
            defaultTask();
            Utils.analytics(requireActivity(),"c_Home_view","","");
        }
        return view;
    }

    /**
     * With a set-up profile ("available") and an empty URL the text view shows a letter derived
     * from the user name; with any other profile state or a non-empty URL it hides the text and
     * loads the URL with a placeholder. For example, "unavailable" with "" still takes the image
     * path, with an empty Uri.
     */
    public void setProfilePic(String profileUrl) {

        if (Pref.getkeyvalue("user").equals("available") && profileUrl.isEmpty()) {
            text_image.setVisibility(View.VISIBLE);
            text_image.setText(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.FirstLater(app.getUserProfile().getUser_name()));
        } else {
            text_image.setVisibility(View.GONE);
            // The application context binds the image request to the app's lifecycle rather than
            // to this fragment.
            Glide.with(context.getApplicationContext())
                    .load(Uri.parse(profileUrl))
                    .placeholder(R.drawable.ic_user_j)
                    .into(iv_profile_pic);
        }
    }

    /**
     * Runs each time the feed becomes visible again: it re-arms the share card, refreshes the
     * avatar and either reloads the first page or updates the posts already in the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The share card makes itself unclickable when tapped, to block double taps; returning
        // here makes it tappable again.
        rl_sharePost.setClickable(true);
        setProfilePic(app.getUserProfile().getUser_profile_image_url());

        // The adapter exists only after listIfUserShow has run; before that no list work is done
        // on resume.
        if (postAtHomeFragmentAdapter != null) {
            // Another screen leaves a message under "CreatedEditedPost"; it is shown once, the key
            // is emptied so it won't show again, and the toast is hidden after 2000 ms.
            if (!Pref.getkeyvalue("CreatedEditedPost").equals("")) {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.showToast(Pref.getkeyvalue("CreatedEditedPost"), context);
                Pref.setkeyvalue("CreatedEditedPost", "");
                new Handler().postDelayed(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils::hideToast, 2000);
            }

            // The reload flag is cleared before the fetch so that a single request triggers
            // exactly one reload; the fetch clears and rebuilds the list.
            if (Pref.isReload()) {
                Pref.setReload(false);
                getPostFromFireStore();
            } else {
                // Collects plain user ids from the profile's blocked entries so that contains()
                // can test post authors directly.
                ArrayList<String> blockedUser = new ArrayList<>();
                for (blockedUser bu : app.getUserProfile().getBlocked()) {
                    blockedUser.add(bu.getBlock_userid());
                }
                ArrayList<String> blockedByUser = new ArrayList<>();
                for (blockedByUser bu : app.getUserProfile().getBlockedBy()) {
                    blockedByUser.add(bu.getBlockBy_userid());
                }
                ArrayList<String> deletedPostList = new ArrayList<>();
                // For each shown post, first swap in the edited copy the app holds under the same
                // post id, then queue the post for removal if its author is blocked or blocked the
                // user, or the post is reported or deleted; the contains checks keep each id
                // queued only once.
                for (int i = 0; i < postModelArrayList.size(); i++) {
                    // The edited copy is looked up only when both app lists exist and are
                    // non-empty and the app's id list names this post; the inner loop then
                    // replaces by matching post_id.
                    if (app.getPostIdArrayList() != null && !app.getPostIdArrayList().isEmpty() && app.getPostModelArrayList() != null && !app.getPostModelArrayList().isEmpty() && app.getPostIdArrayList().contains(postModelArrayList.get(i).getPost_id())) {
                        for (int j = 0; j < app.getPostModelArrayList().size(); j++) {
                            if (app.getPostModelArrayList().get(j).getPost_id().equals(postModelArrayList.get(i).getPost_id())) {
                                postModelArrayList.set(i, app.getPostModelArrayList().get(j));
                            }
                        }
                    }

                    // Block This User
                    if (blockedUser.contains(postModelArrayList.get(i).getPost_userId())) {
                        if (!deletedPostList.contains(postModelArrayList.get(i).getPost_id())) {
                            deletedPostList.add(postModelArrayList.get(i).getPost_id());
                        }
                    }
                    // Block By User
                    else if (blockedByUser.contains(postModelArrayList.get(i).getPost_userId())) {
                        if (!deletedPostList.contains(postModelArrayList.get(i).getPost_id())) {
                            deletedPostList.add(postModelArrayList.get(i).getPost_id());
                        }
                    }
                    // Report User Post
                    else if (app.getUserProfile().getReported().contains(postModelArrayList.get(i).getPost_id())) {
                        if (!deletedPostList.contains(postModelArrayList.get(i).getPost_id())) {
                            deletedPostList.add(postModelArrayList.get(i).getPost_id());
                        }
                    }
                    // Deleted User Post
                    else if (app.getDeletedPostId().contains(postModelArrayList.get(i).getPost_id())) {
                        if (!deletedPostList.contains(postModelArrayList.get(i).getPost_id())) {
                            deletedPostList.add(postModelArrayList.get(i).getPost_id());
                        }
                    }
                }
                // Removal runs before the profile pass so that images are only looked up for
                // surviving posts; the full notify then redraws the replaced items.
                removePost(deletedPostList);
                getProfileFromStorage();
                postAtHomeFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Entry point for the host screen: shows the progress bar, builds the adapter over the current
     * list for the given activity, then loads page one, whose callbacks hide the progress bar
     * again.
     */
    public void listIfUserShow(Activity activity) {
        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar(context);


        setPostDataAtHomeFragment(postModelArrayList, activity);
        getPostFromFireStore();
    }

    /**
     * Registers the current user id with UtilsString, which needs a signed-in user, since
     * mUser.getUid() is called here, and wires the refresh gesture and the create-post card.
     */
    private void defaultTask() {
        UtilsString.setUser(context, mUser.getUid());

        // A refresh clears the end-of-feed marker first, so scrolling can page again once the new
        // first page is in.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            isLastItemReached = false;
            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);

            getPostFromFireStore();
        });

        // Without a connection only the no-internet message is shown. Otherwise the card is
        // disabled, and the "user" preference decides the target: "available" opens the post
        // editor with empty post and group models and flag "NewPost", after clearing previous
        // hashtag picks; "unavailable" opens profile setup. With any other value nothing opens,
        // and the card stays disabled until the next onResume.
        rl_sharePost.setOnClickListener(view -> {
            if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(requireActivity())) {

                rl_sharePost.setClickable(false);
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.clickHaptic(context);
                if (Pref.getkeyvalue("user") != null) {
                    if (Pref.getkeyvalue("user").equals("available")) {
                        app.getHashTagSelected().clear();
                        Utils.analytics(requireActivity(),"c_Home_CreatePost","","");
                        Intent intent = new Intent(context, Post_Activity.class);
                        PostModel model = new PostModel();
                        GroupModel groupModel = new GroupModel();
                        intent.putExtra("post", model);
                        intent.putExtra("group", groupModel);
                        intent.putExtra("flag", "NewPost"); // New post
                        startActivity(intent);

                    } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                        startActivity(new Intent(requireActivity(), ProfileSetupActivity.class), ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle());
                    }
                }
            } else {
                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(requireActivity());
            }
        });
    }

    /**
     * Looks up the widgets and obtains the Firebase instances, preferences and app object; it also
     * starts a new empty shared post list.
     */
    private void initialize(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swp_refreshLayout);


        rl_sharePost = view.findViewById(R.id.rl_sharePost);
        text_image = view.findViewById(R.id.text_image);

        // context has to be set before Pref and app, which are both built from it.
        context = requireActivity();
        rv_post = view.findViewById(R.id.rv_post);

        db = FirebaseFirestore.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        Pref = new CommunityPreferences(context);
        app = (App) context.getApplicationContext();

        mAuth = FirebaseAuth.getInstance();
        // Null when nobody is signed in; defaultTask calls getUid() on it right after this method.
        mUser = mAuth.getCurrentUser();

        // A new list object on every fresh inflation; the adapter built later in listIfUserShow
        // receives this one.
        postModelArrayList = new ArrayList<>();
        iv_profile_pic = view.findViewById(R.id.iv_profile_pic);
        ns_home = view.findViewById(R.id.ns_home);
        swp_refreshLayout = view.findViewById(R.id.swp_refreshLayout);
    }

    /**
     * Loads the first page of posts whose lastInterActionDate lies within the last
     * "communityDayCount" days. The list is rebuilt from scratch, and the scroll listener that
     * fetches further pages is installed again.
     */
    public void getPostFromFireStore() {
        // The 1000L factor keeps the product in long arithmetic: 30 days gives 2,592,000,000 ms,
        // which would overflow an int; 7 days gives 604,800,000 ms.
        long diffInMillis = Pref.getintkeyvalue("communityDayCount") * 1000L * 60L * 60L * 24L;

        // The list is emptied before the query starts, so a failed or empty query leaves it empty.
        postModelArrayList.clear();
        if (postAtHomeFragmentAdapter != null) {
            postAtHomeFragmentAdapter.notifyDataSetChanged();
        }
        try {
            date = new Date();
            // Cutoff = now minus the window; only documents that were interacted with after this
            // instant match.
            date = new Date(date.getTime() - diffInMillis);
            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setPersistenceEnabled(true)
                    .build();

            // Turns on Firestore's local cache for this instance. Firestore accepts settings only
            // before the instance is first used, and any exception in this block ends up in the
            // empty outer catch.
            db.setFirestoreSettings(settings);
            // Firestore requires the first orderBy to be on the inequality field, so
            // lastInterActionDate comes first; creation date and the field named
            // "enagagementScore" only break ties. Ordering on several fields needs a matching
            // composite index.
            final Query firstQuery = db.collection("CommunityData")
                    .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                    .collection("Post")
                    .whereGreaterThan("lastInterActionDate", date)
                    .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                    .orderBy("post_creation_date", Query.Direction.DESCENDING)
                    .orderBy("enagagementScore", Query.Direction.DESCENDING)
                    .limit(limit);
            // Freezes this load's cutoff for the scroll listener below, so later pages use the
            // same window even after date is reassigned by another load.
            final Date finalDate = date;
            firstQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        // On an empty or missing result the progress bar is hidden and the emptied
                        // list stays as it is.
                        if (task.getResult() != null && task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                            ArrayList<String> blockedUser = new ArrayList<>();
                            for (blockedUser bu : app.getUserProfile().getBlocked()) {
                                blockedUser.add(bu.getBlock_userid());
                            }
                            ArrayList<String> blockedByUser = new ArrayList<>();
                            for (blockedByUser bu : app.getUserProfile().getBlockedBy()) {
                                blockedByUser.add(bu.getBlockBy_userid());
                            }

                            // The cursor is taken from the raw page before filtering, so the next
                            // page starts after all fetched documents, not after the last one
                            // shown.
                            lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);

                            // Using For Update Recycler View Position
                            boolean isFirstSet = false;
                            for (DocumentSnapshot ds : task.getResult().getDocuments()) {
                                postModel = ds.toObject(PostModel.class);
                                // Duplicate detection relies on PostModel's equals.
                                if (!postModelArrayList.contains(postModel)) {
                                    long diff = new Date().getTime() - postModel.getPost_creation_date().toDate().getTime();
                                    // Integer division truncates: a post created 45 s ago gives
                                    // 45,000 ms, then 0 minutes, and goes to the top of the list;
                                    // one created 90 s ago gives 1 minute and is appended.
                                    long diffMinutes = diff / (1000) / 60;

                                    // A set-up profile filters out reported posts and posts by
                                    // blocked or blocking users; a group post is then added once
                                    // for each group entry with a non-blank id and status whose id
                                    // matches and whose status is "success", while a post without
                                    // a group is always added.
                                    if (Pref.getkeyvalue("user").equals("available")) {
                                        if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && !blockedUser.contains(postModel.getPost_userId()) && !blockedByUser.contains(postModel.getPost_userId())) {
                                            if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                for (int k = 0; k < app.getUserProfile().getGroups().size(); k++) {
                                                    // Each of the user's group entries is compared
                                                    // separately; entries with blank ids or blank
                                                    // statuses never match.
                                                    if (!app.getUserProfile().getGroups().get(k).getGroup_id().trim().isEmpty() && !app.getUserProfile().getGroups().get(k).getGroup_request_status().trim().isEmpty() && app.getUserProfile().getGroups().get(k).getGroup_id().equals(postModel.getGroup_id()) && app.getUserProfile().getGroups().get(k).getGroup_request_status().equals("success")) {
                                                        if (!isFirstSet) {
                                                            firstPostModel = postModel;
                                                            isFirstSet = true;
                                                        }
                                                        if (diffMinutes < 1L) {
                                                            postModelArrayList.add(0, postModel);
                                                        } else {
                                                            postModelArrayList.add(postModel);
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (!isFirstSet) {
                                                    firstPostModel = postModel;
                                                    isFirstSet = true;
                                                }
                                                if (diffMinutes < 1L) {
                                                    postModelArrayList.add(0, postModel);
                                                } else {
                                                    postModelArrayList.add(postModel);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {

                                        } else {
                                            if (!isFirstSet) {
                                                firstPostModel = postModel;
                                                isFirstSet = true;
                                            }
                                            if (diffMinutes < 1L) {
                                                postModelArrayList.add(0, postModel);
                                            } else {
                                                postModelArrayList.add(postModel);
                                            }
                                        }
                                    }
                                }
                            }
                            // If no post survived filtering, the notify and indicator steps are
                            // skipped, and the size check below falls through to
                            // NestedNotScrollable to fetch the next page.
                            if (postModelArrayList.size() != 0) {
                                // Based on the raw document count, not on how many posts passed
                                // filtering.
                                if (task.getResult().size() < limit) {
                                    isLastItemReached = true;
                                }
                                // firstItemPosition starts at 0 and only ever takes list indices,
                                // so the check that follows always holds and the adapter is always
                                // fully refreshed.
                                int firstItemPosition = 0;
                                for (int i = 0; i < postModelArrayList.size(); i++) {
                                    if (postModelArrayList.get(i).equals(firstPostModel)) {
                                        firstItemPosition = i;
                                    }
                                }
                                if (firstItemPosition >= 0) {
                                    postAtHomeFragmentAdapter.notifyDataSetChanged();
                                    getProfileFromStorage();
                                }
                                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            }
                            // With four or fewer posts the content may be too short to reach the
                            // bottom of the scroll view, so the end-of-scroll listener might never
                            // fire; the next page is fetched directly instead.
                            if (postModelArrayList.size() <= 4) {
                                NestedNotScrollable();
                            }
                        } else {
                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                        }
                        // Stops the refresh spinner and reveals the scroll view, which stays
                        // hidden until the first query completes.
                        swp_refreshLayout.setRefreshing(false);
                        ns_home.setVisibility(View.VISIBLE);

                        try {
                            // Replaces any earlier listener on each successful first load, so only
                            // the latest load's cutoff and cursor drive paging.
                            ns_home.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    // Fires only at the exact bottom: with content 3000 px high
                                    // and a 1800 px viewport it fires at scrollY 1200, and never
                                    // once the last page has been reached.
                                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isLastItemReached) {
                                        try {
                                            if (scroll_active) {
                                                // Same filter and ordering as the first page,
                                                // continued after lastVisible; every load at the
                                                // bottom advances the cursor.
                                                db.collection("CommunityData")
                                                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                                                        .collection("Post")
                                                        .whereGreaterThan("lastInterActionDate", finalDate)
                                                        .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                                                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                                        .orderBy("enagagementScore", Query.Direction.DESCENDING)
                                                        .startAfter(lastVisible)
                                                        .limit(limit).get()
                                                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                                                // The blocked lists are rebuilt for each page, so
                                                                // blocks made since the previous page are applied.
                                                                if (task.isSuccessful()) {
                                                                    ArrayList<String> blockedUser = new ArrayList<>();
                                                                    for (blockedUser bu : app.getUserProfile().getBlocked()) {
                                                                        blockedUser.add(bu.getBlock_userid());
                                                                    }
                                                                    ArrayList<String> blockedByUser = new ArrayList<>();
                                                                    for (blockedByUser bu : app.getUserProfile().getBlockedBy()) {
                                                                        blockedByUser.add(bu.getBlockBy_userid());
                                                                    }

                                                                    if (task.getResult() != null && task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                                                        // Advance the cursor before filtering, as on the
                                                                        // first page.
                                                                        lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                                                        // Using For Update Recycler View Position
                                                                        firstPostModel = new PostModel();
                                                                        boolean isFirstSet = false;
                                                                        for (DocumentSnapshot ds : task.getResult().getDocuments()) {
                                                                            postModel = ds.toObject(PostModel.class);
                                                                            if (!postModelArrayList.contains(postModel)) {
                                                                                long diff = new Date().getTime() - postModel.getPost_creation_date().toDate().getTime();
                                                                                long diffMinutes = diff / (1000) / 60;

                                                                                // Paged loads choose between the filtered and the
                                                                                // unfiltered branch by UserInfo, not by the "user"
                                                                                // preference.
                                                                                if (UserInfo) {
                                                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && !blockedUser.contains(postModel.getPost_userId()) && !blockedByUser.contains(postModel.getPost_userId())) {
                                                                                        if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                                                            for (int k = 0; k < app.getUserProfile().getGroups().size(); k++) {
                                                                                                if (!app.getUserProfile().getGroups().get(k).getGroup_id().trim().isEmpty() && !app.getUserProfile().getGroups().get(k).getGroup_request_status().trim().isEmpty() && app.getUserProfile().getGroups().get(k).getGroup_id().equals(postModel.getGroup_id()) && app.getUserProfile().getGroups().get(k).getGroup_request_status().equals("success")) {
                                                                                                    if (!isFirstSet) {
                                                                                                        firstPostModel = postModel;
                                                                                                        isFirstSet = true;
                                                                                                    }
                                                                                                    // Paged posts are always appended; only the first
                                                                                                    // page puts posts younger than a minute on top.
                                                                                                    postModelArrayList.add(postModel);
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            if (!isFirstSet) {
                                                                                                firstPostModel = postModel;
                                                                                                isFirstSet = true;
                                                                                            }
                                                                                            postModelArrayList.add(postModel);
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {

                                                                                    } else {
                                                                                        if (!isFirstSet) {
                                                                                            firstPostModel = postModel;
                                                                                            isFirstSet = true;
                                                                                        }
                                                                                        postModelArrayList.add(postModel);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        if (postModelArrayList.size() > 0) {
                                                                            int firstItemPosition = 0;
                                                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                                                    firstItemPosition = i;
                                                                                }
                                                                            }
                                                                            // A positive index means the first newly accepted
                                                                            // post was found. For example, a list of 10 that
                                                                            // gains 3 gives firstItemPosition 10 and the call
                                                                            // notifyItemRangeInserted(10, 3); when nothing was
                                                                            // accepted the index stays 0 and no insert is
                                                                            // announced.
                                                                            if (firstItemPosition > 0) {
                                                                                postAtHomeFragmentAdapter.notifyItemRangeInserted(firstItemPosition, postModelArrayList.size() - firstItemPosition);
                                                                                getProfileFromStorage();
                                                                            }
                                                                        }
                                                                        // Fewer documents than limit means this was the last
                                                                        // page, so the scroll listener stops querying.
                                                                        if (task.getResult().size() < limit) {
                                                                            isLastItemReached = true;
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Only a failed task reaches here; a successful but
                                                                    // empty page changes nothing and leaves
                                                                    // isLastItemReached as it was.
                                                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                                                }
                                                            }
                                                        });
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs only while the scroll view's fillViewport flag is off. It fetches the page after
     * lastVisible with the stored cutoff, adds the posts that pass the filters, and calls itself
     * again while the list holds four or fewer posts. The chain stops when a page comes back empty
     * or fails, or the list grows past four.
     */
    private void NestedNotScrollable() {
        if (!ns_home.isFillViewport()) {
            try {
                db.collection("CommunityData")
                        .document(com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME)
                        .collection("Post")
                        .whereGreaterThan("lastInterActionDate", date)
                        .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                        .orderBy("post_creation_date", Query.Direction.DESCENDING)
                        .orderBy("enagagementScore", Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(limit).get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    ArrayList<String> blockedUser = new ArrayList<>();
                                    for (blockedUser bu : app.getUserProfile().getBlocked()) {
                                        blockedUser.add(bu.getBlock_userid());
                                    }
                                    ArrayList<String> blockedByUser = new ArrayList<>();
                                    for (blockedByUser bu : app.getUserProfile().getBlockedBy()) {
                                        blockedByUser.add(bu.getBlockBy_userid());
                                    }

                                    if (task.getResult() != null && task.getResult().getDocuments() != null && !task.getResult().getDocuments().isEmpty()) {
                                        // The cursor moves on even when the whole page is filtered
                                        // out, so the recursion below always asks for new
                                        // documents.
                                        lastVisible = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                        // Using For Update Recycler View Position
                                        firstPostModel = new PostModel();
                                        boolean isFirstSet = false;
                                        for (DocumentSnapshot ds : task.getResult().getDocuments()) {
                                            postModel = ds.toObject(PostModel.class);
                                            if (!postModelArrayList.contains(postModel)) {
                                                long diff = new Date().getTime() - postModel.getPost_creation_date().toDate().getTime();
                                                long diffMinutes = diff / (1000) / 60;

                                                // As with scroll paging, UserInfo picks between the
                                                // filtered and the unfiltered branch.
                                                if (UserInfo) {
                                                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id()) && !blockedUser.contains(postModel.getPost_userId()) && !blockedByUser.contains(postModel.getPost_userId())) {
                                                        if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {
                                                            for (int k = 0; k < app.getUserProfile().getGroups().size(); k++) {
                                                                if (!app.getUserProfile().getGroups().get(k).getGroup_id().trim().isEmpty() && !app.getUserProfile().getGroups().get(k).getGroup_request_status().trim().isEmpty() && app.getUserProfile().getGroups().get(k).getGroup_id().equals(postModel.getGroup_id()) && app.getUserProfile().getGroups().get(k).getGroup_request_status().equals("success")) {
                                                                    if (!isFirstSet) {
                                                                        firstPostModel = postModel;
                                                                        isFirstSet = true;
                                                                    }
                                                                    postModelArrayList.add(postModel);
                                                                }
                                                            }
                                                        } else {
                                                            if (!isFirstSet) {
                                                                firstPostModel = postModel;
                                                                isFirstSet = true;
                                                            }
                                                            postModelArrayList.add(postModel);
                                                        }
                                                    }
                                                } else {
                                                    if (!postModel.getGroup_id().isEmpty() && postModel.getGroup_id() != null) {

                                                    } else {
                                                        if (!isFirstSet) {
                                                            firstPostModel = postModel;
                                                            isFirstSet = true;
                                                        }
                                                        postModelArrayList.add(postModel);
                                                    }
                                                }
                                            }
                                        }
                                        if (postModelArrayList.size() > 0) {
                                            int firstItemPosition = 0;
                                            for (int i = 0; i < postModelArrayList.size(); i++) {
                                                if (postModelArrayList.get(i).equals(firstPostModel)) {
                                                    firstItemPosition = i;
                                                }
                                            }
                                            // Always true, as firstItemPosition is never negative;
                                            // profiles are requested before the full refresh.
                                            if (firstItemPosition >= 0) {
                                                getProfileFromStorage();
                                                postAtHomeFragmentAdapter.notifyDataSetChanged();
                                            }
                                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                                swipeRefreshLayout.setRefreshing(false);
                                            }
                                            com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                        }
                                        // The end-of-feed marker is set here, but this method
                                        // never reads it; only the scroll listener does.
                                        if (task.getResult().size() < limit) {
                                            isLastItemReached = true;
                                        }
                                        // The recursion ends when a page comes back empty, because
                                        // the size check and the call sit inside the non-empty
                                        // branch.
                                        if (postModelArrayList.size() <= 4) {
                                            NestedNotScrollable();
                                        }
                                    } else {
                                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                    }
                                } else {
                                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar();
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills each post's author image URL. A user id already in the app's URL cache is copied from
     * there and the row is notified; otherwise the URL for images/profile/profile_<userId> is
     * requested from Firebase Storage, and the reply is added to a copy of the cache, stored back
     * on the app and written to the matching post.
     */
    private void getProfileFromStorage() {
        for (int i = 0; i < postModelArrayList.size(); i++) {

            // Used to Load all Profile From Application Variable
            ArrayList<UserProfileUrls> newProfileUrls = new ArrayList<>();
            boolean isProfileFound = false;
            userProfileUrls = new UserProfileUrls();

            // The cache is copied into a list per post, so the callbacks below add to that copy
            // rather than to the app's list directly.
            if (app.getUserProfileUrlsArrayList() != null && !app.getUserProfileUrlsArrayList().isEmpty()) {
                newProfileUrls.addAll(app.getUserProfileUrlsArrayList());
                for (int j = 0; j < newProfileUrls.size(); j++) {
                    if (newProfileUrls.get(j).getId().trim().equals(postModelArrayList.get(i).getPost_userId().trim())) {
                        isProfileFound = true;
                    }
                }
            }
            userProfileUrls = new UserProfileUrls();
            // Posts with a null or empty author id are left untouched.
            if (postModelArrayList.get(i).getPost_userId() != null && !postModelArrayList.get(i).getPost_userId().isEmpty()) {
                if (!isProfileFound) {
                    // Copied into effectively final locals for the callbacks; matching on both ids
                    // later finds this exact post even if the list has shifted by the time the
                    // reply arrives.
                    String postId = postModelArrayList.get(i).getPost_id();
                    String userId = postModelArrayList.get(i).getPost_userId();

                    StorageReference pathReference = storageRef.child("images/profile/profile_" + postModelArrayList.get(i).getPost_userId());
                    pathReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String downloadUrl = uri.toString();
                            userProfileUrls = new UserProfileUrls();
                            userProfileUrls.setProfileUrl(downloadUrl);
                            userProfileUrls.setId(userId);
                            newProfileUrls.add(userProfileUrls);

                            app.setUserProfileUrlsArrayList(newProfileUrls);

                            // Start Implementation For Storage Download URL to RecyclerView
                            for (int j = 0; j < postModelArrayList.size(); j++) {
                                // The list is searched again instead of reusing i, because
                                // removals or reloads may have moved the post before the download
                                // reply came back.
                                if (postModelArrayList.get(j).getPost_userId().equals(userId) && postModelArrayList.get(j).getPost_id().equals(postId)) {
                                    if (downloadUrl != null && !downloadUrl.isEmpty()) {
                                        postModelArrayList.get(j).setPost_userImage_url(downloadUrl);
                                    }
                                    // Used to Notify Updated position
                                    postAtHomeFragmentAdapter.notifyItemChanged(j);
                                }
                            }
                            // End Implementation
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Start Implementation For Storage Download URL to RecyclerView
                            for (int j = 0; j < postModelArrayList.size(); j++) {
                                if (postModelArrayList.get(j).getPost_userId().equals(userId) && postModelArrayList.get(j).getPost_id().equals(postId)) {
                                    // A failed lookup (for example, no image stored for that user)
                                    // stores an empty URL on the matching post and redraws its
                                    // row.
                                    String downloadUrl = "";
                                    postModelArrayList.get(j).setPost_userImage_url(downloadUrl);

                                    // Used to Notify Updated position
                                    postAtHomeFragmentAdapter.notifyItemChanged(j);
                                }
                            }
                            // End Implementation
                        }
                    });
                } else {
                    // Cached path: the URL is copied only when non-empty, but the row is notified
                    // in either case.
                    for (int j = 0; j < newProfileUrls.size(); j++) {
                        if (newProfileUrls.get(j).getId().equals(postModelArrayList.get(i).getPost_userId())) {
                            if (newProfileUrls.get(j).getProfileUrl() != null && !newProfileUrls.get(j).getProfileUrl().isEmpty()) {
                                postModelArrayList.get(i).setPost_userImage_url(newProfileUrls.get(j).getProfileUrl());
                            }
                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the adapter over the given list and activity, sets up the RecyclerView and handles
     * every adapter callback: navigation, blocking, likes, deletes, edits, reports and scrolling.
     */
    private void setPostDataAtHomeFragment(ArrayList<PostModel> postModelArrayList, Activity activity) {
        postAtHomeFragmentAdapter = new PostAtHomeFragmentAdapter(activity, postModelArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rv_post.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) Objects.requireNonNull(rv_post.getItemAnimator())).setSupportsChangeAnimations(false);
        // The RecyclerView sits inside the NestedScrollView and lets it do all scrolling, which is
        // why paging listens to the NestedScrollView and ScrollToPosition scrolls that view.
        rv_post.setNestedScrollingEnabled(false);
        rv_post.setAdapter(postAtHomeFragmentAdapter);
        postAtHomeFragmentAdapter.ClickIt(new PostAtHomeFragmentAdapter.RecyclerOnclick() {

            // Favorite taps are left with no action in this screen.
            @Override
            public void ClickFavorite(PostModel postModel) {

            }

            @Override
            public void ClickComment(PostModel postModel) {
                Intent intent = new Intent(context, CommentPostActivity.class);
                intent.putExtra("PostModel", postModel);
                startActivity(intent);
            }

            // Blocked authors and authors who blocked the user get a "not available" dialog with
            // the matching message, taps on the user's own posts do nothing, and any other
            // author's profile screen is opened with the post.
            @Override
            public void ClickUserName(PostModel postModel) {
                ArrayList<String> blockedUser = new ArrayList<>();
                for (blockedUser bu : app.getUserProfile().getBlocked()) {
                    blockedUser.add(bu.getBlock_userid());
                }
                ArrayList<String> blockedByUser = new ArrayList<>();
                for (blockedByUser bu : app.getUserProfile().getBlockedBy()) {
                    blockedByUser.add(bu.getBlockBy_userid());
                }

                if (!blockedUser.contains(postModel.getPost_userId())) {
                    if (!blockedByUser.contains(postModel.getPost_userId())) {
                        if (!postModel.getPost_userId().equals(mUser.getUid())) {
                            Utils.analytics(requireActivity(),"c_Post_User_tap","","");
                            Intent intent = new Intent(context, CommunityProfileInfoActivity.class);
                            intent.putExtra("FromProfile", "PostModel");
                            intent.putExtra("PostModel", postModel);
                            startActivity(intent);
                        }
                    } else {
                        Utils.analytics(requireActivity(),"c_Main_Notifications_BlockBy_view","","");
                        com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DialogNotAvailable(requireActivity(), getResources().getString(R.string.you_are_blocked_by_this_person));
                    }
                } else {
                    Utils.analytics(requireActivity(),"c_Main_Notifications_BlockThis_view","","");
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DialogNotAvailable(requireActivity(), getResources().getString(R.string.you_are_blocked_this_person));
                }
            }

            @Override
            public void ClickGroup(PostModel postModel) {
                Utils.analytics(requireActivity(),"c_Post_Group_tap","","");
                Intent intent = new Intent(context, CommunityGroupInfoActivity.class);
                intent.putExtra("FromGroup", "PostModel");
                intent.putExtra("PostModel", postModel);
                startActivity(intent);
            }

            // Removes every shown post by the given user; the post ids are collected first so that
            // removePost can take them out one at a time with correct notifications.
            @Override
            public void BlockUser(String UserId) {
                ArrayList<String> post_id_remove_list = new ArrayList<>();
                for (int k = 0; k < postModelArrayList.size(); k++) {
                    if (postModelArrayList.get(k).getPost_userId().equals(UserId)) {
                        post_id_remove_list.add(postModelArrayList.get(k).getPost_id());
                    }
                }
                removePost(post_id_remove_list);
            }

            // Toggles the current user's id in the like list of the list entry with the same post
            // id, then puts the model passed by the adapter at that index; if the two are
            // different objects, the passed model's own like list is what stays.
            @Override
            public void LikeUserPost(int position, PostModel postModel) {
                if (postModel.getLike_counter().contains(mAuth.getUid())) {
                    for (int i = 0; i < postModelArrayList.size(); i++) {
                        if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                            postModelArrayList.get(i).getLike_counter().remove(mAuth.getUid());
                            postModelArrayList.set(i, postModel);
                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    for (int i = 0; i < postModelArrayList.size(); i++) {
                        if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                            postModelArrayList.get(i).getLike_counter().add(mAuth.getUid());
                            postModelArrayList.set(i, postModel);
                            postAtHomeFragmentAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }

            @Override
            public void DeletePost(int position, PostModel postModel) {
                // Removes entries with this post id and then redraws the whole list.
                for (int i = 0; i < postModelArrayList.size(); i++) {
                    if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                        postModelArrayList.remove(i);
                    }
                }
                postAtHomeFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void EditPost(int position, PostModel postModel) {
                Intent intent = new Intent(context, Post_Activity.class);
                intent.putExtra("post", postModel);
                GroupModel groupModel = new GroupModel();
                intent.putExtra("group", groupModel);
                intent.putExtra("flag", "EditPost");
                startActivity(intent);
            }

            // The id goes into the profile's reported list first, so resume and page filtering
            // keep excluding this post; only the first match is removed, and the range
            // notification updates the positions of the rows after it.
            @Override
            public void ReportPost(PostModel postModel) {
                if (postModel != null) {
                    if (!app.getUserProfile().getReported().contains(postModel.getPost_id())) {
                        app.getUserProfile().getReported().add(postModel.getPost_id());
                    }
                    for (int i = 0; i < postModelArrayList.size(); i++) {
                        if (postModelArrayList.get(i).getPost_id().equals(postModel.getPost_id())) {
                            postModelArrayList.remove(i);
                            postAtHomeFragmentAdapter.notifyItemRemoved(i);
                            postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                            break;
                        }
                    }
                }
            }

            // Scroll target = the RecyclerView's offset inside the scroll content plus the child's
            // offset inside the RecyclerView: for 200 and 1500 it scrolls to 1700. getChildAt
            // takes an index among attached child views, and a negative position does nothing.
            @Override
            public void ScrollToPosition(int position) {
                if (position >= 0) {

                    View child = rv_post.getChildAt(position);
                    float scroll = rv_post.getY();
                    float childScroll = child.getY();
                    float finalScroll = scroll + childScroll;
                    // Posted so it runs after pending layout; fling(0) halts any ongoing fling so
                    // it can't override the smooth scroll.
                    ns_home.post(() -> {
                        ns_home.fling(0);
                        ns_home.smoothScrollTo(0, (int) finalScroll);
                    });
                }
            }
        });
    }

    /**
     * Removes every post whose id is in the given list. After each removal it notifies the adapter
     * and starts a fresh scan from the top, and break ends the stale loop. For ids {A, C} in [A,
     * B, C], A goes at 0, the rescan removes C at 1, and a last scan finds nothing; recursion
     * depth equals the number of posts removed.
     */
    private void removePost(ArrayList<String> removePostArray) {
        for (int i = 0; i < postModelArrayList.size(); i++) {
            if (removePostArray.contains(postModelArrayList.get(i).getPost_id())) {
                postModelArrayList.remove(i);
                postAtHomeFragmentAdapter.notifyItemRemoved(i);
                postAtHomeFragmentAdapter.notifyItemRangeChanged(i, postModelArrayList.size());
                removePost(removePostArray);
                break;
            }
        }
    }
}
