package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.fragment;

import static com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.analytics;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.DOCUMENT_NAME;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hideToast;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.hide_progressbar;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.showToast;
import static com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.show_progressbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CategoriesActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.CommunityGroupInfoActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.GroupSeeMoreActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.HashTagGroupAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.MyGroupListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter.SuggestedGroupListAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DialogFragment.CreateGroupBottomSheetDialog;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.MembersModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.NotificationModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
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
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Keeps its views, adapters, lists and Firestore handles in static fields so that the public
 * static load and membership methods, which run inside task callbacks, all reach the same state;
 * the fields hold the most recent instance's values and are usable only after onCreateView has run
 * findView and initialization.
 */
public class GroupFragment extends Fragment {
    /**
     * The hosting activity, set in findView; the static methods use it for dialogs, toasts,
     * resources and starting activities, so it must be set before any of them runs.
     */
    private static Activity context;
    private static String TAG = "Group";

    public static ArrayList<GroupModel> myGroupModelArrayList = new ArrayList<>();
    /**
     * Up to three of the user's groups handed to MyGroupListAdapter; AddDataAtMyGroup replaces it
     * on each load.
     */
    public static ArrayList<GroupModel> myThreeGroupModelArrayList;
    /**
     * Groups fetched by FilterGroupDataForMyGroup, at most four; it is reset to empty when a fetch
     * starts, and CheckGroupJoinLeaveData compares it with the cached profile to decide whether to
     * reload.
     */
    private static ArrayList<GroupModel> MyGroupArrayList;
    private static GroupModel MyGroupModel;

    /**
     * Name written into the member entry on a public join; it is only overwritten when the profile
     * has a non-empty name, so an empty name leaves the value from an earlier join in place.
     */
    static String UserName = "";
    /**
     * Creator id stored as approved_by in the member entry on a public join; like UserName, an
     * empty creator id leaves the earlier value in place.
     */
    static String ApproveByID = "";

    public static ArrayList<GroupModel> suggestedGroupModelArrayList = new ArrayList<>();
    /**
     * Up to three suggested groups handed to SuggestedGroupListAdapter; rebuilt by
     * AddDataAtSuggestedGroup.
     */
    public static ArrayList<GroupModel> SugThreeGroupModelArrayList ;
    /**
     * Suggestions gathered across the paged queries of one load; GetGroupDataFromGroup resets it,
     * and CheckGroupJoinLeaveData inspects it for stale entries.
     */
    private static ArrayList<GroupModel> SuggestedGroupArrayList;
    /**
     * Paging cursor: the last document of the most recent non-empty Group query, passed to
     * startAfter so the next page continues after it. The path for users with no joined groups
     * does not set it.
     */
    private static DocumentSnapshot LastSuggestedGroupModel;
    private static GroupModel SuggestedGroupModel;


    private GroupModel groupModel;
    /**
     * Fresh copy of the group read when the user confirms leaving, so the member roles checked
     * come from the server rather than from the list item.
     */
    private static GroupModel getUpdatedGroupModel;
    private ArrayList<String> userIdArrayList;
    /**
     * Ids of the profile's groups whose request status is "success"; kept whole for the whole load
     * so FilterSuggestedGroupId can drop joined groups from every page.
     */
    private static ArrayList<String> UserMyGroupIdArrayList;
    /**
     * Copy of the joined ids that the suggested-group queries consume, ten at a time, as not-in
     * exclusions; it shrinks as pages are fetched.
     */
    private static ArrayList<String> DecUserMyGroupIdArrayList;

    /**
     * Views bound in findView; static so AddDataAtMyGroup and AddDataAtSuggestedGroup can update
     * them from task callbacks.
     */
    private static RecyclerView rv_my_group, rv_suggested_group;
    private static TextView my_group_see_more, my_group, suggested_group,suggested_group_see_more;
    private RecyclerView recyclerView;
    private CardView rl_invite_friends;
    private View view;
    private HashTagGroupAdapter hashTagGroupAdapter;
    private static App app;
    private List<Map<String, Object>> hashList = new ArrayList<>();
    private List<HashTagModel> hashTag = new ArrayList<>();
    private HashTagModel hashTagModel;

    private CustomSharedPreference preference;
    /**
     * Two preference helpers: preferences is built from the application context in initialization,
     * Pref from the activity in findView; the add-group tap reads the "user" key from Pref.
     */
    private static CommunityPreferences preferences;
    private static CommunityPreferences Pref;

    private ImageView add_group;

    /**
     * Non-null once the matching list has been shown; onResume treats either being set as the sign
     * that a load has reached the display step.
     */
    private static MyGroupListAdapter myGroupListAdapter;
    private static SuggestedGroupListAdapter suggestedGroupListAdapter;

    /**
     * Shared Firestore, Storage and signed-in user handles, set in initialization; mUser must be
     * non-null because the loads and writes use its uid.
     */
    private static FirebaseFirestore db;
    private static FirebaseStorage storage;
    private static FirebaseUser mUser;
    private static StorageReference storageReference;
    private FirebaseAuth mAuth;
    private static ArrayList<GroupModel> groupModelArrayList,userGroupArrayList;
    /**
     * Posts of the group being deleted; RemoveGroupFromFireStore resets and fills it and
     * DeleteAllPostFromFirestore reads it.
     */
    private static ArrayList<PostModel> postModelArrayList;
    private static UserInfoModel userInfoModel;
    private static PostModel groupPostModel;

    /**
     * Set when a suggested-group query returns no documents, which tells FilterSuggestedGroupId to
     * show what it has rather than fetch another page; reset at the start of each load.
     */
    private static boolean limitComplete=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refreshes the hashtag rows and, once either group adapter exists, asks
     * CheckGroupJoinLeaveData whether the cached profile has drifted from what is shown, so
     * membership changes made while the fragment was not visible are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hashTagGroupAdapter != null)
            hashTagGroupAdapter.notifyDataSetChanged();

        if (myGroupListAdapter!=null  || suggestedGroupListAdapter!=null)
            CheckGroupJoinLeaveData();
    }

    /**
     * Decides from the profile cached in App whether the shown lists are stale and calls
     * UserDataFromFireStore if so. It reads no remote data itself; it requires app to be set and
     * the cached profile to have a groups list.
     */
    public static void CheckGroupJoinLeaveData() {
        boolean deleteApi = false;
        ArrayList<String> MygroupIds = new ArrayList<>();
        ArrayList<String> MygroupIdsRequest = new ArrayList<>();
        // Both lists have content: compare each of them against the profile's success and pending
        // ids.
        if (MyGroupArrayList != null && !MyGroupArrayList.isEmpty() &&
                SuggestedGroupArrayList!=null && !SuggestedGroupArrayList.isEmpty()) {

            // Split the profile's entries that have a non-empty id and status into joined
            // ("success") and requested ("pending") ids; any other status is ignored.
            for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                if (app.getUserProfile().getGroups().get(i).getGroup_id() != null &&
                        !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty() &&
                        app.getUserProfile().getGroups().get(i).getGroup_request_status() != null &&
                        !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()) {

                    if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success"))
                        MygroupIds.add(app.getUserProfile().getGroups().get(i).getGroup_id());

                    if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending"))
                        MygroupIdsRequest.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                }
            }

            // A suggestion is stale if the user has since joined it, or has a pending request for
            // it that the shown model does not mark as pending.
            for (int i = 0; i < SuggestedGroupArrayList.size(); i++) {
                if (SuggestedGroupArrayList.get(i).getGroup_id() != null &&
                        !SuggestedGroupArrayList.get(i).getGroup_id().isEmpty()) {
                    if (MygroupIds.contains(SuggestedGroupArrayList.get(i).getGroup_id()))
                        deleteApi = true;
                    if (MygroupIdsRequest.contains(SuggestedGroupArrayList.get(i).getGroup_id())
                            && !SuggestedGroupArrayList.get(i).getGroup_request_status().equals("pending"))
                        deleteApi = true;
                }
            }

            // A shown joined group that is no longer a success entry in the profile means the user
            // left it.
            for (int i=0; i<MyGroupArrayList.size(); i++) {
                if (MyGroupArrayList.get(i).getGroup_id() != null &&
                        !MyGroupArrayList.get(i).getGroup_id().isEmpty()){
                    if (!MygroupIds.contains(MyGroupArrayList.get(i).getGroup_id()))
                        deleteApi = true;
                }
            }

            // Example: profile success ids [a, b] and shown [a, b] with nothing stale means no
            // reload; a third success id makes the counts 3 and 2 and forces one. Six success ids
            // with four shown pass without a reload, because FilterGroupDataForMyGroup fetches
            // only the last four anyway.
            if (((MyGroupArrayList.size()>=4) ||
                    (MygroupIds.size()==MyGroupArrayList.size())) && !deleteApi)
                deleteApi=false;
            else
                deleteApi=true;

            if (deleteApi)
                UserDataFromFireStore();


        } else {
            // At least one list is empty or not yet loaded. When the my-groups list exists with at
            // most four entries and the profile has any success id, the lists are reloaded; for
            // instance an empty suggestions list with one joined group reloads on each resume.
            if ((MyGroupArrayList!=null && MyGroupArrayList.size()<=4)) {

                for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {
                    if (app.getUserProfile().getGroups().get(i).getGroup_id() != null &&
                            !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty() &&
                            app.getUserProfile().getGroups().get(i).getGroup_request_status() != null &&
                            !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty()) {

                        if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success"))
                            MygroupIds.add(app.getUserProfile().getGroups().get(i).getGroup_id());

                        if (app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending"))
                            MygroupIdsRequest.add(app.getUserProfile().getGroups().get(i).getGroup_id());
                    }
                }

                if (!MygroupIds.isEmpty())
                    UserDataFromFireStore();
            }

            // With both lists empty the lists are reloaded regardless of the profile, so a user
            // with no groups and no suggestions reloads on every resume.
            if (MyGroupArrayList!=null && MyGroupArrayList.isEmpty()
                    && SuggestedGroupArrayList!=null && SuggestedGroupArrayList.isEmpty())
                UserDataFromFireStore();
        }

    }

    /**
     * Inflates and wires the layout only the first time; the view is kept in a field, so later
     * calls, such as returning from the back stack, return the same view without reloading.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            preference = new CustomSharedPreference(requireActivity());
            // The saved language is applied to the activity before inflation so the layout's
            // strings resolve in it.
            String selectedLanguage = preference.getLanguagekeyvalue("language");
            Utils.setAppLocale(selectedLanguage, requireActivity());

            view = inflater.inflate(R.layout.fragment_group, container, false);
            // findView must run first: it sets context and the static views that the load started
            // by initialization writes to.
            findView(view);
            initialization();

            Utils.analytics(requireActivity(), "c_GroupPage_view","","");

            // Copies the hashtag maps cached in App into models; each map must carry non-null
            // "hastag_name" and "title" values because toString is called on them. With no cached
            // hashtags the adapter gets an empty list.
            if (app.getHashTag() != null && !app.getHashTag().isEmpty()) {
                hashTag = new ArrayList<>();
                hashList = new ArrayList<>();
                hashList.addAll(app.getHashTag());
                if (hashList.size() != 0) {
                    for (Map hashtag : hashList) {
                        String hashtag_name = hashtag.get("hastag_name").toString();
                        String title = hashtag.get("title").toString();
                        hashTagModel = new HashTagModel();
                        hashTagModel.setHastag_name(hashtag_name);
                        hashTagModel.setTitle(title);
                        hashTag.add(hashTagModel);
                    }
                }
            }

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            hashTagGroupAdapter = new HashTagGroupAdapter(requireActivity(), hashTag);
            recyclerView.setAdapter(hashTagGroupAdapter);

            // A hashtag tap opens CategoriesActivity with the tapped name in the "Categories"
            // extra.
            hashTagGroupAdapter.ClickIt(new HashTagGroupAdapter.RecyclerOnclick() {
                @Override
                public void ClickNext(String hastag_name) {

                    Utils.analytics(requireActivity(), "c_GroupPage_Hashtag_tap","","");

                    Intent intent = new Intent(requireActivity(), CategoriesActivity.class);
                    intent.putExtra("Categories", hastag_name);
                    startActivity(intent);
                }
            });

            // The two see-more buttons open the same activity and differ only in the "From" extra,
            // which is the localized label text, so its value follows the app language.
            my_group_see_more.setOnClickListener(v -> {
                Utils.analytics(requireActivity(), "c_MyGroup_SeeMore_tap","","");

                Intent intent = new Intent(requireActivity(), GroupSeeMoreActivity.class);
                intent.putExtra("From", getResources().getString(R.string.my_group));
                context.startActivity(intent);
            });

            suggested_group_see_more.setOnClickListener(v -> {
                Utils.analytics(requireActivity(), "c_SuggestedGroup_SeeMore_tap","","");

                Intent intent = new Intent(requireActivity(), GroupSeeMoreActivity.class);
                intent.putExtra("From", getResources().getString(R.string.group));
                context.startActivity(intent);
            });

            // Needs a connection; then the "user" preference picks the action: "available" opens
            // the create-group sheet, "unavailable" opens profile setup, and a missing or other
            // value does nothing.
            add_group.setOnClickListener(v -> {
                if (isConnected(requireActivity())) {
                    if (Pref.getkeyvalue("user") != null) {
                        if (Pref.getkeyvalue("user").equals("available")) {
                            Utils.analytics(requireActivity(), "c_GroupPage_CreateGroup_tap","","");

                            CreateGroupBottomSheetDialog addFreinds = new CreateGroupBottomSheetDialog();
                            addFreinds.show(requireActivity().getSupportFragmentManager(),
                                    "CreateGroupDialog");
                        } else if (Pref.getkeyvalue("user").equals("unavailable")) {
                            Intent intent = new Intent(context, ProfileSetupActivity.class);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    NoInternetConnectionShow(requireActivity());
                }
            });

            // Shares a fixed invitation text as plain text through the system chooser.
            rl_invite_friends.setOnClickListener(v -> {
                Utils.analytics(requireActivity(), "c_GroupPage_Invite_tap","","");

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey there! " + "Come join me and be a part of the Keto community." + " " + "https://invite.example/join");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));
            });

        }
        return view;
    }


    /**
     * Sets the shared static handles and then starts the first load; it must run after findView
     * and needs a signed-in user, since the load reads mUser.getUid().
     */
    private void initialization() {
        preferences = new CommunityPreferences(requireActivity().getApplicationContext());
        app = (App) requireActivity().getApplicationContext();
        db = FirebaseFirestore.getInstance();
        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        UserDataFromFireStore();

    }

    /**
     * Reads the current user's document under CommunityData/DOCUMENT_NAME/CommunityUserInfo and
     * feeds it to GetGroupDataFromGroup. When the read fails or the document does not exist, a
     * fresh empty UserInfoModel is used instead, so both sections still load as if the user had no
     * groups; App's cached profile is then left as it was.
     */
    public static void UserDataFromFireStore() {
        userInfoModel = new UserInfoModel();

        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(mUser.getUid())
                .get().addOnCompleteListener(task -> {

            if (task.isSuccessful()) {
                if (task.getResult().exists()) {
                    UserInfoModel userProfile = task.getResult().toObject(UserInfoModel.class);
                    // The profile is cached in App before the lists load, because the
                    // pending-status checks, the leave paths and CheckGroupJoinLeaveData read it
                    // from there.
                    app.setUserProfile(userProfile);
                    if (userProfile!=null)
                    GetGroupDataFromGroup(userProfile);
                } else {
                    if (userInfoModel!=null)
                    GetGroupDataFromGroup(userInfoModel);
                }

            } else {
                if (userInfoModel!=null)
                GetGroupDataFromGroup(userInfoModel);
            }

        }).addOnFailureListener(e -> {

        });

    }

    /**
     * Resets the per-load state, collects the ids whose status is "success" and starts both list
     * pipelines; they run independently and can finish in either order.
     */
    public static void GetGroupDataFromGroup(UserInfoModel userInfoModel) {
        // The paging flag and the id and suggestion lists are reset first so state from an earlier
        // load cannot carry into this load's paging.
        limitComplete=false;
        UserMyGroupIdArrayList=new ArrayList<>();
        DecUserMyGroupIdArrayList=new ArrayList<>();
        SuggestedGroupArrayList=new ArrayList<>();
        if (userInfoModel.getGroups()!=null && !userInfoModel.getGroups().isEmpty()) {
            for (int i=0; i<userInfoModel.getGroups().size(); i++){

                if (userInfoModel.getGroups().get(i).getGroup_id() != null &&
                        !userInfoModel.getGroups().get(i).getGroup_id().isEmpty() &&
                        userInfoModel.getGroups().get(i).getGroup_request_status() != null &&
                        !userInfoModel.getGroups().get(i).getGroup_request_status().isEmpty()) {
                    if (userInfoModel.getGroups().get(i).getGroup_request_status().equals("success")) {
                        UserMyGroupIdArrayList.add
                                (userInfoModel.getGroups().get(i).getGroup_id());
                    }
                }
            }

            // Every branch makes the same two calls. When there are joined ids,
            // DecUserMyGroupIdArrayList receives a copy because the suggested pipeline removes ids
            // from the list it is given, while FilterSuggestedGroupId still needs the full
            // UserMyGroupIdArrayList. Example: joined ids [a, b] give the copy [a, b]; the first
            // suggested query excludes both and empties the copy.
            if (UserMyGroupIdArrayList != null && !UserMyGroupIdArrayList.isEmpty()) {
                DecUserMyGroupIdArrayList.addAll(UserMyGroupIdArrayList);
                FilterGroupDataForSuggestedGroup(DecUserMyGroupIdArrayList);
                FilterGroupDataForMyGroup(UserMyGroupIdArrayList);
            }else {
                FilterGroupDataForSuggestedGroup(DecUserMyGroupIdArrayList);
                FilterGroupDataForMyGroup(UserMyGroupIdArrayList);
            }

        } else {
            FilterGroupDataForSuggestedGroup(DecUserMyGroupIdArrayList);
            FilterGroupDataForMyGroup(UserMyGroupIdArrayList);
        }
    }



    /**
     * Fetches the first page of suggestions. With no joined ids it takes any four groups and shows
     * them directly, without filtering or setting the paging cursor. Otherwise it excludes up to
     * ten joined ids with whereNotIn, keeps a cursor, and hands the page to
     * FilterSuggestedGroupId, which may page further.
     */
    private static void FilterGroupDataForSuggestedGroup(ArrayList<String> decArrayList) {
        if (decArrayList==null || decArrayList.isEmpty()) {
            db.collection("CommunityData").document(DOCUMENT_NAME)
                    .collection("Group")
                    .limit(4)
                    .get().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    if (task.getResult() != null && !task.getResult().isEmpty()) {

                        for (DocumentSnapshot documentSnapshot : task.getResult()){
                            if (documentSnapshot!=null && documentSnapshot.exists()) {
                                SuggestedGroupModel=new GroupModel();
                                SuggestedGroupModel = documentSnapshot.toObject(GroupModel.class);
                                // A group the profile has a pending request for is marked
                                // "pending" so the adapter can show it as requested; this reads
                                // the groups list of the profile cached in App.
                                for (int i=0; i<app.getUserProfile().getGroups().size(); i++) {
                                    if (app.getUserProfile().getGroups().get(i).getGroup_id() != null &&
                                            !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty() &&
                                            app.getUserProfile().getGroups().get(i).getGroup_request_status() != null &&
                                            !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty() &&
                                            app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending") &&
                                            app.getUserProfile().getGroups().get(i).getGroup_id().equals(SuggestedGroupModel.getGroup_id())){
                                        SuggestedGroupModel.setGroup_request_status("pending");

                                    }
                                }
                                // The duplicate check relies on GroupModel.equals.
                                if (!SuggestedGroupArrayList.contains(SuggestedGroupModel))
                                SuggestedGroupArrayList.add(SuggestedGroupModel);
                            }
                        }
                        // The section is updated only when the query returns documents; an empty
                        // or failed query leaves the suggested section as it was.
                        AddDataAtSuggestedGroup(SuggestedGroupArrayList);
                    }
                }
            }).addOnFailureListener(e -> {

            });
        }else {
            ArrayList<String> IN_ArrayList = new ArrayList<>();
            ArrayList<String> NOT_IN_ArrayList = new ArrayList<>();

            // Firestore "not-in" accepts at most 10 values, so take the last 10 ids per query
            if (decArrayList.size() > 10) {
                // Take the last ten ids and remove them from decArrayList, so each later page
                // excludes the next batch. Example: 23 ids give exclusions of indexes 13–22 now,
                // 3–12 on the next page and 0–2 on the one after.
                IN_ArrayList.addAll(decArrayList.subList((decArrayList.size() - 10), decArrayList.size()));
                decArrayList.removeAll(decArrayList.subList((decArrayList.size() - 10), decArrayList.size()));
            } else {
                // Ten or fewer ids: all are excluded in this query and decArrayList becomes empty,
                // so later pages are unfiltered.
                IN_ArrayList.addAll(decArrayList);
                decArrayList.removeAll(decArrayList);
            }

            if (!IN_ArrayList.isEmpty()) {

                db.collection("CommunityData").document(DOCUMENT_NAME)
                        .collection("Group").whereNotIn("group_id", Arrays.asList(IN_ArrayList.toArray()))
                        .limit(4)
                        .get().addOnCompleteListener(task2 -> {

                    if (task2.isSuccessful()) {
                        if (task2.getResult() != null && !task2.getResult().isEmpty()) {

                            // The last document becomes the cursor that
                            // FilterGroupDataWithPagination starts after.
                            LastSuggestedGroupModel=task2.getResult().getDocuments().get(task2.getResult().size()-1);
                            for (DocumentSnapshot documentSnapshot : task2.getResult()){
                                if (documentSnapshot!=null && documentSnapshot.exists()) {
                                    SuggestedGroupModel=new GroupModel();
                                    SuggestedGroupModel = documentSnapshot.toObject(GroupModel.class);
                                    for (int i=0; i<app.getUserProfile().getGroups().size(); i++) {
                                        if (app.getUserProfile().getGroups().get(i).getGroup_id() != null &&
                                                !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty() &&
                                                app.getUserProfile().getGroups().get(i).getGroup_request_status() != null &&
                                                !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty() &&
                                                app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending") &&
                                                app.getUserProfile().getGroups().get(i).getGroup_id().equals(SuggestedGroupModel.getGroup_id())){
                                            SuggestedGroupModel.setGroup_request_status("pending");

                                        }
                                    }
                                    if (!SuggestedGroupArrayList.contains(SuggestedGroupModel))
                                    SuggestedGroupArrayList.add(SuggestedGroupModel);
                                }
                            }
                            FilterSuggestedGroupId(decArrayList,SuggestedGroupArrayList);
                        } else {
                            // An empty page means no more groups match, so limitComplete makes
                            // FilterSuggestedGroupId show what was gathered rather than page
                            // again. A failed query ends the pipeline without updating the
                            // section.
                            limitComplete=true;
                            FilterSuggestedGroupId(decArrayList,SuggestedGroupArrayList);
                        }
                    }

                }).addOnFailureListener(e -> {

                });
            }
        }
    }

    /**
     * Drops joined groups from the gathered suggestions, which can appear because each query
     * excludes at most ten ids, then decides whether to page again. Ids of dropped groups are also
     * removed from decArrayList since those groups were already seen. Example: with joined j1–j15,
     * the first query excludes j6–j15 and returns [j2, g1, j4, g2]; j2 and j4 are dropped, the id
     * list becomes [j1, j3, j5], and with two suggestions left the next page excludes those three.
     */
    private static void FilterSuggestedGroupId(ArrayList<String> decArrayList,ArrayList<GroupModel> suggestedGroupArrayList) {

        ArrayList<GroupModel> finalSuggestedGroupModels=new ArrayList<>();

        for (int i=0; i<suggestedGroupArrayList.size(); i++) {
            if (suggestedGroupArrayList.get(i).getGroup_id() != null && !suggestedGroupArrayList.get(i).getGroup_id().isEmpty()) {
                    if (UserMyGroupIdArrayList.contains(suggestedGroupArrayList.get(i).getGroup_id())){
                        decArrayList.remove(suggestedGroupArrayList.get(i).getGroup_id());
                        finalSuggestedGroupModels.add(suggestedGroupArrayList.get(i));
                   }
            }
        }

        // Removal happens after the loop so the indices walked above stay valid.
        if (!finalSuggestedGroupModels.isEmpty())
          suggestedGroupArrayList.removeAll(finalSuggestedGroupModels);

        // Paging stops after an empty page or once four suggestions remain; four lets the section
        // show three rows and still know there are more for see-more.
        if (limitComplete)
            AddDataAtSuggestedGroup(suggestedGroupArrayList);
        else if (suggestedGroupArrayList.size()>=4)
            AddDataAtSuggestedGroup(suggestedGroupArrayList);
        else
            FilterGroupDataWithPagination(decArrayList,suggestedGroupArrayList);
    }

    /**
     * Fetches the page after LastSuggestedGroupModel into the gathered list, then returns to
     * FilterSuggestedGroupId, so the two methods loop until a page is empty or four suggestions
     * remain. While joined ids remain it excludes the next batch of up to ten; once they are used
     * up the page is unfiltered and FilterSuggestedGroupId alone removes joined groups. On this
     * path the cursor was set by an earlier non-empty page of the same load, because an empty
     * first page stops paging.
     */
    private static void FilterGroupDataWithPagination(ArrayList<String> decArrayList,ArrayList<GroupModel> suggestedGroupArrayList) {

         if (decArrayList!=null && !decArrayList.isEmpty()) {

             ArrayList<String> IN_ArrayList = new ArrayList<>();
             ArrayList<String> NOT_IN_ArrayList = new ArrayList<>();

             // Same batching as the first page: the last ten ids are excluded now and removed from
             // decArrayList.
             if (decArrayList.size() > 10) {
                 IN_ArrayList.addAll(decArrayList.subList((decArrayList.size() - 10), decArrayList.size()));
                 decArrayList.removeAll(decArrayList.subList((decArrayList.size() - 10), decArrayList.size()));
             } else {
                 IN_ArrayList.addAll(decArrayList);
                 decArrayList.removeAll(decArrayList);
             }

             if (!IN_ArrayList.isEmpty()) {
                 if (suggestedGroupArrayList.size()<4 ){

                     db.collection("CommunityData").document(DOCUMENT_NAME)
                             .collection("Group").whereNotIn("group_id", Arrays.asList(IN_ArrayList.toArray()))
                             .startAfter(LastSuggestedGroupModel)
                             .limit(4)
                             .get().addOnCompleteListener(task2 -> {
                         if (task2.isSuccessful()) {
                             if (task2.getResult() != null && !task2.getResult().isEmpty()) {

                                 // Advance the cursor so the next step of the loop starts after
                                 // this page.
                                 LastSuggestedGroupModel=task2.getResult().getDocuments().get(task2.getResult().size()-1);

                                 for (DocumentSnapshot documentSnapshot : task2.getResult()){
                                     if (documentSnapshot!=null && documentSnapshot.exists()) {
                                         SuggestedGroupModel=new GroupModel();
                                         SuggestedGroupModel = documentSnapshot.toObject(GroupModel.class);
                                         for (int i=0; i<app.getUserProfile().getGroups().size(); i++) {
                                             if (app.getUserProfile().getGroups().get(i).getGroup_id() != null &&
                                                     !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty() &&
                                                     app.getUserProfile().getGroups().get(i).getGroup_request_status() != null &&
                                                     !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty() &&
                                                     app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending") &&
                                                     app.getUserProfile().getGroups().get(i).getGroup_id().equals(SuggestedGroupModel.getGroup_id())){
                                                 SuggestedGroupModel.setGroup_request_status("pending");
                                             }
                                         }
                                         if (!suggestedGroupArrayList.contains(SuggestedGroupModel))
                                         suggestedGroupArrayList.add(SuggestedGroupModel);
                                     }
                                 }
                                 FilterSuggestedGroupId(decArrayList,suggestedGroupArrayList);
                             } else {
                                 // No further groups match: stop paging and show what was
                                 // gathered.
                                 limitComplete=true;
                                 FilterSuggestedGroupId(decArrayList,suggestedGroupArrayList);
                             }
                         }

                     }).addOnFailureListener(e -> {

                     });
                 }
             }
         } else {
             // No joined ids left to exclude: page through the collection without a filter.
             if (suggestedGroupArrayList.size()<4) {
                 db.collection("CommunityData").document(DOCUMENT_NAME)
                         .collection("Group")
                         .startAfter(LastSuggestedGroupModel)
                         .limit(4)
                         .get().addOnCompleteListener(task2 -> {
                     if (task2.isSuccessful()) {
                         if (task2.getResult() != null && !task2.getResult().isEmpty()) {

                             LastSuggestedGroupModel=task2.getResult().getDocuments().get(task2.getResult().size()-1);

                             for (DocumentSnapshot documentSnapshot : task2.getResult()){
                                 if (documentSnapshot!=null && documentSnapshot.exists()) {
                                     SuggestedGroupModel=new GroupModel();
                                     SuggestedGroupModel = documentSnapshot.toObject(GroupModel.class);
                                     for (int i=0; i<app.getUserProfile().getGroups().size(); i++) {
                                         if (app.getUserProfile().getGroups().get(i).getGroup_id() != null &&
                                                 !app.getUserProfile().getGroups().get(i).getGroup_id().isEmpty() &&
                                                 app.getUserProfile().getGroups().get(i).getGroup_request_status() != null &&
                                                 !app.getUserProfile().getGroups().get(i).getGroup_request_status().isEmpty() &&
                                                 app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("pending") &&
                                                 app.getUserProfile().getGroups().get(i).getGroup_id().equals(SuggestedGroupModel.getGroup_id())){
                                             SuggestedGroupModel.setGroup_request_status("pending");
                                         }
                                     }
                                     if (!suggestedGroupArrayList.contains(SuggestedGroupModel))
                                     suggestedGroupArrayList.add(SuggestedGroupModel);
                                 }
                             }
                             FilterSuggestedGroupId(decArrayList,suggestedGroupArrayList);
                         }else {
                             limitComplete=true;
                             FilterSuggestedGroupId(decArrayList,suggestedGroupArrayList);
                         }
                     }
                 }).addOnFailureListener(e -> {

                 });
             }
         }
    }


    /**
     * Shows up to the first three suggestions and sets the section's visibility. The header ends
     * up visible for any non-empty list because the first item turns it back on; only see-more
     * stays hidden below four. Example: two suggestions show the header and both rows with
     * see-more hidden; five show three rows and see-more. An empty list hides only the header.
     */
    private static void AddDataAtSuggestedGroup(ArrayList<GroupModel> finalSuggestedGroupModelArrayList) {
        SugThreeGroupModelArrayList=new ArrayList<>();

        if (finalSuggestedGroupModelArrayList != null && !finalSuggestedGroupModelArrayList.isEmpty()) {
            if (finalSuggestedGroupModelArrayList.size() >= 4) {
                suggested_group_see_more.setVisibility(View.VISIBLE);
                suggested_group.setVisibility(View.VISIBLE);
            } else {
                suggested_group_see_more.setVisibility(View.GONE);
                suggested_group.setVisibility(View.GONE);
            }

            for (int i=0; i<finalSuggestedGroupModelArrayList.size(); i++){
                if (i==0) {
                    rv_suggested_group.setVisibility(View.VISIBLE);
                    suggested_group.setVisibility(View.VISIBLE);
                    SugThreeGroupModelArrayList.add(finalSuggestedGroupModelArrayList.get(i));
                }
                if (i==1)
                    SugThreeGroupModelArrayList.add(finalSuggestedGroupModelArrayList.get(i));

                if (i==2)
                    SugThreeGroupModelArrayList.add(finalSuggestedGroupModelArrayList.get(i));
            }

        }else {
            suggested_group.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are created on every load, and the click callbacks
        // below are attached to the new adapter.
        rv_suggested_group.setHasFixedSize(true);
        rv_suggested_group.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        suggestedGroupListAdapter = new SuggestedGroupListAdapter(context, SugThreeGroupModelArrayList);
        rv_suggested_group.setAdapter(suggestedGroupListAdapter);
        hideToast();

        suggestedGroupListAdapter.ClickIt(new SuggestedGroupListAdapter.RecyclerOnclick() {
            // A tap on a private group shows an information dialog instead of opening the group; a
            // public group opens CommunityGroupInfoActivity with the model in the "groupModel"
            // extra.
            @Override
            public void ClickGroup(GroupModel groupModel) {
                if (groupModel.isGroup_isPrivate()) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be dismissed by back or an outside touch, only through its
                    // got-it button.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.private_group_dialog);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.windowAnimations = R.style.animationFade;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.show();

                    TextView got_it = (TextView) dialog.findViewById(R.id.text_got_it);
                    TextView text = (TextView) dialog.findViewById(R.id.textView);

                    text.setText(context.getResources().getString(R.string.this_is_privet_group_post_will_be_hidden));
                    got_it.setOnClickListener(view -> {
                        dialog.dismiss();
                    });

                } else {
                    Intent intent = new Intent(context.getApplicationContext(), CommunityGroupInfoActivity.class);
                    intent.putExtra("FromGroup", "groupModel");
                    intent.putExtra("groupModel", groupModel);
                    context.startActivity(intent);
                }

            }

            // Joining needs a connection. A private group asks for confirmation and then sends a
            // join request, showing the progress bar that PrivateGroupInFireStore hides; a public
            // group is joined at once without a dialog.
            @Override
            public void ClickJoin(GroupModel groupModel) {
                if (isConnected(context)) {
                    if (groupModel!=null) {
                        if (groupModel.isGroup_isPrivate()) {
                            new MaterialAlertDialogBuilder(context,
                                    R.style.CutShapeTheme)
                                    .setMessage(context.getResources().getString(R.string.privet_group_for_request))
                                    .setCancelable(false)
                                    .setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
                                        analytics(context, "c_GroupList_Request_tap","","");

                                        show_progressbar(context);
                                        PrivateGroupInFireStore(groupModel,"GroupFragment");
                                    })
                                    .setNegativeButton(context.getResources().getString(R.string.no), (dialog, which) -> {

                                    }).show();
                        } else {
                            analytics(context, "c_GroupList_Join_tap","","");

                            PublicGroupInFirestore(groupModel,"GroupFragment");

                        }
                    }
                } else {
                    NoInternetConnectionShow(context);
                }
            }
        });
    }

    /**
     * Loads the my-groups section from the last four joined ids with one whereIn query; four are
     * fetched so the section can show three rows and know there are more. Example: six joined ids
     * fetch those at indexes 2–5, and three of the returned groups are shown with see-more. Rows
     * follow the query's order, not the profile's. With no joined ids the empty section is shown
     * directly; a failed query changes nothing.
     */
    private static void FilterGroupDataForMyGroup(ArrayList<String> arrayList) {
        // Reset before the query so CheckGroupJoinLeaveData sees an empty list while the query is
        // in flight.
        MyGroupArrayList=new ArrayList<>();
        if (arrayList!=null && !arrayList.isEmpty()){

            ArrayList<String> IN_ArrayList = new ArrayList<>();

            if (arrayList.size() > 4) {
                IN_ArrayList.addAll(arrayList.subList((arrayList.size() - 4), arrayList.size()));
            } else {
                IN_ArrayList.addAll(arrayList);
            }

            if (!IN_ArrayList.isEmpty()) {
                db.collection("CommunityData").document(DOCUMENT_NAME)
                        .collection("Group").whereIn("group_id", Arrays.asList(IN_ArrayList.toArray()))
                        .get().addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        for (DocumentSnapshot documentSnapshot : task2.getResult().getDocuments()){
                            if (documentSnapshot!=null && documentSnapshot.exists()) {
                                MyGroupModel=new GroupModel();
                                MyGroupModel = documentSnapshot.toObject(GroupModel.class);
                                // The duplicate check relies on GroupModel.equals, as in the
                                // suggested lists.
                                if (!MyGroupArrayList.contains(MyGroupModel))
                                    MyGroupArrayList.add(MyGroupModel);
                            }
                        }
                        AddDataAtMyGroup(MyGroupArrayList);
                    }

                }).addOnFailureListener(e -> {

                });
            }
        }else
            AddDataAtMyGroup(MyGroupArrayList);
    }

    /**
     * Shows up to the first three joined groups. See-more appears only when four were fetched, and
     * the header only for a non-empty list; an empty list hides header and see-more but leaves the
     * list view's own visibility as it was.
     */
    private static void AddDataAtMyGroup(ArrayList<GroupModel> myGroupArrayList) {
        myThreeGroupModelArrayList=new ArrayList<>();

        if (myGroupArrayList != null && !myGroupArrayList.isEmpty()) {

            if (myGroupArrayList.size() >= 4)
                my_group_see_more.setVisibility(View.VISIBLE);
            else
                my_group_see_more.setVisibility(View.GONE);

            for (int i=0; i<myGroupArrayList.size(); i++){
                if (i==0) {
                    rv_my_group.setVisibility(View.VISIBLE);
                    my_group.setVisibility(View.VISIBLE);
                    myThreeGroupModelArrayList.add(myGroupArrayList.get(i));
                }
                if (i==1)
                    myThreeGroupModelArrayList.add(myGroupArrayList.get(i));

                if (i==2)
                    myThreeGroupModelArrayList.add(myGroupArrayList.get(i));
            }

        }else {
            my_group_see_more.setVisibility(View.GONE);
            my_group.setVisibility(View.GONE);
        }

        rv_my_group.setHasFixedSize(true);
        rv_my_group.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        myGroupListAdapter = new MyGroupListAdapter(context, myThreeGroupModelArrayList);
        rv_my_group.setAdapter(myGroupListAdapter);

        myGroupListAdapter.ClickIt(new MyGroupListAdapter.RecyclerOnclick() {
            @Override
            public void ClickGroup(GroupModel groupModel) {
                // A tap opens the group's info screen with the model in the "groupModel" extra,
                // for public and private groups alike.
                Intent intent = new Intent(context.getApplicationContext(), CommunityGroupInfoActivity.class);
                intent.putExtra("FromGroup", "groupModel");
                intent.putExtra("groupModel", groupModel);
                context.startActivity(intent);
            }

            // Leaving needs a connection and a confirmation. The group is then read again so the
            // roles counted are current, and the count of non-moderators and the leaver's role
            // pick one of three removal paths. A failed read or a missing group does nothing and
            // shows no progress bar.
            @Override
            public void ClickLeave(GroupModel groupModel) {
                if (isConnected(context)) {
                    new MaterialAlertDialogBuilder(context, R.style.CutShapeTheme)
                            .setMessage(context.getResources().getString(R.string.are_you_sure))
                            .setCancelable(false)
                            .setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
                                analytics(context, "c_GroupList_Leave_tap","","");

                                String group_id = groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty() ? groupModel.getGroup_id() : "";
                                db.collection("CommunityData").document(DOCUMENT_NAME)
                                        .collection("Group")
                                        .document(group_id)
                                        .get().addOnCompleteListener(task -> {

                                    if (task.isSuccessful() && task.getResult()!=null) {
                                        if (task.getResult().exists()) {
                                        getUpdatedGroupModel = task.getResult().toObject(GroupModel.class);

                                        if (getUpdatedGroupModel!=null && getUpdatedGroupModel.getMembers()!=null && !getUpdatedGroupModel.getMembers().isEmpty()) {
                                            // Moderators are not counted. A count of 1 means a
                                            // leaving moderator is simply removed; otherwise the
                                            // leaving user is the only regular member left, so the
                                            // whole group is deleted instead.
                                            int m_count = 0;
                                            // The current user's member entry is located in the
                                            // same pass as the count.
                                            MembersModel leaver = null;
                                            for (int i = 0; i < getUpdatedGroupModel.getMembers().size(); i++) {
                                                if (!getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("moderator"))
                                                    m_count++;
                                                if (mUser.getUid().equals(getUpdatedGroupModel.getMembers().get(i).getMember_user_id()))
                                                    leaver = getUpdatedGroupModel.getMembers().get(i);
                                            }
                                            // Example: members [admin A, moderator M] give m_count
                                            // 1; if M leaves, the moderator entry is removed, and
                                            // if A leaves, the whole group is deleted.
                                            if (m_count == 1) {
                                                show_progressbar(context);
                                                if (leaver != null && "moderator".equals(leaver.getMember_role())) {
                                                    RemoveGroupMemberDataFromFireStore(getUpdatedGroupModel, leaver, m_count, "GroupFragment");
                                                } else {
                                                    RemoveGroupFromFireStore(getUpdatedGroupModel, "GroupFragment");
                                                }
                                            } else if (m_count>1) {
                                                // Example: [admin A, member B, moderator M] gives
                                                // m_count 2. A leaving hands the admin role to a
                                                // member; B leaving is a plain removal. A leaving
                                                // moderator matches neither branch here, so nothing
                                                // is written.
                                                for (int i = 0; i < getUpdatedGroupModel.getMembers().size(); i++) {
                                                    if (getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) && getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("admin")) {
                                                        show_progressbar(context);
                                                        RemoveGroupAdminDataFromFireStore(getUpdatedGroupModel,getUpdatedGroupModel.getMembers().get(i),getUpdatedGroupModel.getMembers().size(),"GroupFragment");
                                                    } else if ((getUpdatedGroupModel.getMembers().get(i).getMember_user_id().equals(mUser.getUid()) && getUpdatedGroupModel.getMembers().get(i).getMember_role().equals("member"))) {
                                                        show_progressbar(context);
                                                        RemoveGroupMemberDataFromFireStore(getUpdatedGroupModel,getUpdatedGroupModel.getMembers().get(i),m_count,"GroupFragment");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    }
                                }).addOnFailureListener(e -> {

                                });

                            }).setNegativeButton(context.getResources().getString(R.string.no), (dialog, which) -> {

                    }).show();
                } else {
                    NoInternetConnectionShow(context);
                }
            }
        });

    }

    /**
     * Removes the user from a group with three independent writes: the group's entry in the user's
     * profile, the member entry in the group's Members array, and a server-side decrement of
     * memberCount. Only the count write triggers the reload and hides the progress bar, so the
     * lists may reload before the other two writes finish.
     */
    public static void RemoveGroupMemberDataFromFireStore(GroupModel groupModel, MembersModel membersModel, int m_count, String from) {
        String group_id = groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty() ? groupModel.getGroup_id() : "";

        if (app.getUserProfile().getGroups() != null && !app.getUserProfile().getGroups().isEmpty()) {
            for (int i = 0; i < app.getUserProfile().getGroups().size(); i++) {

                // arrayRemove deletes only array elements equal in every field, so the entry is
                // rebuilt from the cached profile with the three keys a public join stores; only
                // the "success" entry for this group is removed.
                if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(group_id) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")) {

                    Map<String, Object> userGroup = new HashMap<>();
                    userGroup.put("group_id", app.getUserProfile().getGroups().get(i).getGroup_id());
                    userGroup.put("group_join_datetime", app.getUserProfile().getGroups().get(i).getGroup_join_datetime());
                    userGroup.put("group_request_status", app.getUserProfile().getGroups().get(i).getGroup_request_status());
                    db.collection("CommunityData").document(DOCUMENT_NAME)
                            .collection("CommunityUserInfo").document(mUser.getUid())
                            .update("groups", FieldValue.arrayRemove(userGroup))
                            .addOnCompleteListener(task2 -> {
                            }).addOnFailureListener(e -> {


                    });

                }
            }
        }

        // The member entry is rebuilt with all nine stored fields for the same exact-match reason;
        // if the stored element has other or differing fields, nothing is removed from Members.
        Map<String, Object> groupMembers = new HashMap<>();
        groupMembers.put("approved_by", membersModel.getApproved_by());
        groupMembers.put("member_DOB", membersModel.getMember_DOB());
        groupMembers.put("member_about", membersModel.getMember_about());
        groupMembers.put("member_groupId", membersModel.getMember_groupId());
        groupMembers.put("member_join_datetime", membersModel.getMember_join_datetime());
        groupMembers.put("member_role", membersModel.getMember_role());
        groupMembers.put("member_userName", membersModel.getMember_userName());
        groupMembers.put("member_userProfile_icon_url", membersModel.getMember_userProfile_icon_url());
        groupMembers.put("member_user_id", membersModel.getMember_user_id());

        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("Members", FieldValue.arrayRemove(groupMembers))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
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
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("memberCount", FieldValue.increment(-1))
                .addOnCompleteListener(task -> {
                    // The reload runs on completion whether or not the decrement succeeded.
                    UserDataFromFireStore();
                    hide_progressbar();
                }).addOnFailureListener(e -> {
            hide_progressbar();
        });

    }

    /**
     * Handles an admin leaving: a random member becomes admin, the group's creator field and
     * Members array are rewritten, the old admin's pending join requests for this group move to
     * the new admin, the group is removed from the leaver's profile, and memberCount is lowered.
     * The writes are started together and are not ordered; only the count write triggers the
     * reload.
     */
    public static void RemoveGroupAdminDataFromFireStore(GroupModel groupModel, MembersModel membersModel, int m_count, String from) {

        String group_id = groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty() ? groupModel.getGroup_id() : "";
        ArrayList<MembersModel> membersModelArrayList = new ArrayList<>();

        String ApprovedById = "";
        int admin_Position = 0;
        // Collects entries with role "member" as admin candidates and remembers the index and user
        // id of the last "admin" entry; moderators and entries without a role are skipped.
        for (int i = 0; i < groupModel.getMembers().size(); i++) {

            if (groupModel.getMembers().get(i).getMember_role() != null && !groupModel.getMembers().get(i).getMember_role().isEmpty()) {
                if (groupModel.getMembers().get(i).getMember_role().equals("member"))
                    membersModelArrayList.add(groupModel.getMembers().get(i));

                if (groupModel.getMembers().get(i).getMember_role().equals("admin")){
                    admin_Position=i;
                    ApprovedById=groupModel.getMembers().get(i).getMember_user_id();

                }

            }
        }

        // admin_Position defaults to 0, so the role check keeps a non-admin first entry from being
        // removed when no admin was found. The removal only changes the local list that is written
        // back below.
        if (groupModel.getMembers().get(admin_Position).getMember_role().equals("admin"))
            groupModel.getMembers().remove(groupModel.getMembers().get(admin_Position));


        // a random remaining member becomes the new admin
        int RandIndex = new Random().nextInt(membersModelArrayList.size());
        // Random.nextInt needs a positive bound, so this requires at least one "member" entry; the
        // caller gets here only when more than one non-moderator exists. Example: [member M, admin
        // A, member X] gives candidates [M, X] and nextInt(2).
        String newAdmin = membersModelArrayList.get(RandIndex).getMember_user_id();

        // group_created_user_id is what PrivateGroupInFireStore uses as the recipient of join
        // requests, so it moves to the new admin.
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("group_created_user_id", newAdmin)
                .addOnCompleteListener(task1 -> {

                }).addOnFailureListener(e -> {

        });

        // The chosen member is promoted in the local list, with approved_by set to its own id.
        for (int i=0; i<groupModel.getMembers().size(); i++){
            if (groupModel.getMembers().get(i).getMember_role()!=null && !groupModel.getMembers().get(i).getMember_role().isEmpty()
                    && groupModel.getMembers().get(i).getMember_user_id()!=null && !groupModel.getMembers().get(i).getMember_user_id().isEmpty()
                    && groupModel.getMembers().get(i).getMember_user_id().equals(newAdmin)){
                groupModel.getMembers().get(i).setMember_role("admin");
                groupModel.getMembers().get(i).setApproved_by(newAdmin);
            }
        }

        // The whole Members array is replaced, unlike the arrayRemove used for plain members,
        // because one entry changes role as well as one being removed.
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("Members", groupModel.getMembers())
                .addOnCompleteListener(task1 -> {

                }).addOnFailureListener(e -> {

        });

        // ApprovedById is the id of the last "admin" entry found above; the request move is
        // skipped when none was found.
        if (ApprovedById!=null && !ApprovedById.isEmpty() && !ApprovedById.equals("")){

            // move pending join requests from the old admin to the new one
            String finalApprovedById = ApprovedById;
            // Each pending request is copied under the same notification id into the new admin's
            // Notification collection and deleted from the old admin's; the copy and the delete
            // are started independently of each other.
            db.collection("CommunityData").document(DOCUMENT_NAME)
                    .collection("CommunityUserInfo").document(ApprovedById)
                    .collection("Notification")
                    .whereEqualTo("notification_type","request")
                    .whereEqualTo("group_id", group_id)
                    .get().addOnCompleteListener(task1 -> {
                if (task1.isSuccessful() && task1.getResult()!=null && !task1.getResult().isEmpty()){

                    for (DocumentSnapshot documentSnapshot : task1.getResult().getDocuments()){
                        NotificationModel notificationModel = documentSnapshot.toObject(NotificationModel.class);

                        // Documents that do not convert to a NotificationModel are skipped.
                        if (notificationModel!=null){
                            db.collection("CommunityData").document(DOCUMENT_NAME)
                                    .collection("CommunityUserInfo").document(newAdmin)
                                    .collection("Notification").document(notificationModel.getNotification_id())
                                    .set(notificationModel)
                                    .addOnCompleteListener(task5 -> {

                                    }).addOnFailureListener(e -> {

                            });

                            db.collection("CommunityData").document(DOCUMENT_NAME)
                                    .collection("CommunityUserInfo").document(finalApprovedById)
                                    .collection("Notification").document(notificationModel.getNotification_id())
                                    .delete()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                }
                            });

                        }
                    }
                }
            }).addOnFailureListener(e -> {

            });

        }

        // Same exact-match removal of the "success" profile entry as for a plain member.
        if (app.getUserProfile().getGroups()!=null && !app.getUserProfile().getGroups().isEmpty()){
            for (int i=0; i<app.getUserProfile().getGroups().size(); i++){
                if (app.getUserProfile().getGroups().get(i).getGroup_id().equals(group_id) && app.getUserProfile().getGroups().get(i).getGroup_request_status().equals("success")){

                    Map<String, Object> userGroup = new HashMap<>();
                    userGroup.put("group_id", app.getUserProfile().getGroups().get(i).getGroup_id());
                    userGroup.put("group_join_datetime", app.getUserProfile().getGroups().get(i).getGroup_join_datetime());
                    userGroup.put("group_request_status", app.getUserProfile().getGroups().get(i).getGroup_request_status());
                    db.collection("CommunityData").document(DOCUMENT_NAME)
                            .collection("CommunityUserInfo").document(mUser.getUid())
                            .update("groups", FieldValue.arrayRemove(userGroup))
                            .addOnCompleteListener(task2 -> {

                            }).addOnFailureListener(e -> {


                    });

                }
            }
        }

        // memberCount is lowered by one on the server, so a join or leave in between is kept.
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("memberCount", FieldValue.increment(-1))
                .addOnCompleteListener(task -> {
                    UserDataFromFireStore();
                    hide_progressbar();
                }).addOnFailureListener(e -> {
            hide_progressbar();
        });

    }

    /**
     * Deletes a group whose last regular member is leaving: removes the group's entries from each
     * member's profile, deletes the group document, its image in Storage and its posts, and
     * records the id in App's deleted list. Only the post deletion waits, for the post query; the
     * other steps are started together without waiting for each other.
     */
    public static void RemoveGroupFromFireStore(GroupModel groupModel, String from) {
        String group_id = groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty() ? groupModel.getGroup_id() : "";
        String group_icon = groupModel.getGroup_icon() != null && !groupModel.getGroup_icon().isEmpty() ? groupModel.getGroup_icon() : "";

        // Each member's profile is read first so every entry for this group, whatever its status,
        // can be removed with an exact-match arrayRemove.
        for (int i=0; i<groupModel.getMembers().size(); i++){
            if (groupModel.getMembers().get(i).getMember_user_id()!=null && !groupModel.getMembers().get(i).getMember_user_id().isEmpty()) {
                // A copy of i, because the callback below can only capture an effectively final
                // variable.
                int finalI = i;
                db.collection("CommunityData").document(DOCUMENT_NAME)
                        .collection("CommunityUserInfo").document(groupModel.getMembers().get(i).getMember_user_id())
                        .get().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        // A member whose profile cannot be read or has no groups is skipped.
                        UserInfoModel userInfoModel = task.getResult().toObject(UserInfoModel.class);
                        if (userInfoModel!=null && userInfoModel.getGroups()!=null && !userInfoModel.getGroups().isEmpty()) {
                            for (int m = 0; m < userInfoModel.getGroups().size(); m++) {
                                if (userInfoModel.getGroups().get(m).getGroup_id().equals(groupModel.getGroup_id())) {
                                    Map<String, Object> userGroup = new HashMap<>();
                                    userGroup.put("group_id", userInfoModel.getGroups().get(m).getGroup_id());
                                    userGroup.put("group_join_datetime", userInfoModel.getGroups().get(m).getGroup_join_datetime());
                                    userGroup.put("group_request_status", userInfoModel.getGroups().get(m).getGroup_request_status());
                                    db.collection("CommunityData").document(DOCUMENT_NAME)
                                            .collection("CommunityUserInfo").document(groupModel.getMembers().get(finalI).getMember_user_id())
                                            .update("groups", FieldValue.arrayRemove(userGroup))
                                            .addOnCompleteListener(task5 -> {

                                            }).addOnFailureListener(e->{

                                    });
                                }
                            }
                        }

                    }

                }).addOnFailureListener(e -> {

                });
            }
        }


        String finalGroupId = group_id;
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        // The id is also added synchronously at the end of this method, so the
                        // contains check keeps a second copy out.
                        if (!app.getDeletedGroupId().contains(finalGroupId))
                            app.getDeletedGroupId().add(finalGroupId);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });

        // The group image is stored at images/Group/ followed by the group id.
        storageReference.child("images/Group/" + group_id).delete().addOnCompleteListener(task -> {

        }).addOnFailureListener(e -> {

        });

        // Reset before the query so DeleteAllPostFromFirestore reads only this group's posts.
        postModelArrayList=new ArrayList<>();

        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Post")
                .whereEqualTo("group_id",group_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task1) {
                        if (task1.isSuccessful()) {
                            if (task1.getResult() != null && !task1.getResult().isEmpty()) {
                                // Every returned post is gathered, including any whose id is
                                // empty; DeleteAllPostFromFirestore skips those.
                                for (DocumentSnapshot documentSnapshot : task1.getResult()) {

                                    groupPostModel=new PostModel();
                                    groupPostModel = documentSnapshot.toObject(PostModel.class);
                                    postModelArrayList.add(groupPostModel);

                                }

                                // DeleteAllPostFromFirestore runs on every outcome, since it also
                                // performs the reload and hides the progress bar; with no posts
                                // gathered it only does those two steps.
                                DeleteAllPostFromFirestore(finalGroupId);
                            }else {
                                DeleteAllPostFromFirestore(finalGroupId);
                            }
                        }else {
                            DeleteAllPostFromFirestore(finalGroupId);
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                DeleteAllPostFromFirestore(finalGroupId);
            }
        });


        // Added right away, before the delete completes, so code reading App's list treats the
        // group as gone immediately.
        if (!app.getDeletedGroupId().contains(group_id))
            app.getDeletedGroupId().add(group_id);

    }

    /**
     * Deletes each gathered post document and its Storage images, picked by the post type compared
     * in lower case: "s_image" has one object at images/post/ plus the post id, "beforeafter" has
     * two with suffixes _b and _a, and "text" or any other type has none. Deletions are started
     * without waiting, and the reload and progress-bar hide follow at once on both branches.
     */
    private static void DeleteAllPostFromFirestore(String group_id) {
        if (postModelArrayList!=null && !postModelArrayList.isEmpty()){
            for (int i=0; i<postModelArrayList.size(); i++){

                if (postModelArrayList.get(i).getPost_id()!=null && !postModelArrayList.get(i).getPost_id().isEmpty()) {
                    db.collection("CommunityData").document(DOCUMENT_NAME)
                            .collection("Post")
                            .document(postModelArrayList.get(i).getPost_id())
                            .delete()
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });

                    switch (postModelArrayList.get(i).getPost_type().toLowerCase()) {
                        case "s_image":
                            if (postModelArrayList.get(i).getPost_image_url()!=null && !postModelArrayList.get(i).getPost_image_url().isEmpty())
                                storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id()).delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(e -> {

                                });
                            break;
                        case "beforeafter":
                            if (postModelArrayList.get(i).getPost_before_image_url()!=null && !postModelArrayList.get(i).getPost_before_image_url().isEmpty())
                                storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id() + "_b").delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(e -> {

                                });

                            if (postModelArrayList.get(i).getPost_after_image_url()!=null && !postModelArrayList.get(i).getPost_after_image_url().isEmpty())
                                storageReference.child("images/post/" + postModelArrayList.get(i).getPost_id() + "_a").delete().addOnCompleteListener(task2 -> {

                                }).addOnFailureListener(e -> {

                                });
                            break;
                        case "text":

                            break;

                        default:

                    }
                }
            }

            UserDataFromFireStore();
            hide_progressbar();
        }else {
            UserDataFromFireStore();
            hide_progressbar();
        }
    }


    /**
     * Sends a join request for a private group: adds a "pending" entry holding only id and status
     * to the user's profile, then writes a "request" notification into the group creator's
     * Notification collection. Only a successful notification write reloads the lists, while
     * either outcome of that write hides the progress bar shown by the caller.
     */
    public static void PrivateGroupInFireStore(GroupModel groupModel,String from) {
        String group_name,group_id = groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty() ? groupModel.getGroup_id() : "";

        Map<String, Object> userGroup = new HashMap<>();
        userGroup.put("group_id", group_id);
        userGroup.put("group_request_status", "pending");
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(mUser.getUid())
                .update("groups", FieldValue.arrayUnion(userGroup))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();

            }
        });

        // The creator id is the recipient; RemoveGroupAdminDataFromFireStore keeps this field
        // pointing at the current admin.
        String group_created_user_id = groupModel.getGroup_created_user_id() != null && !groupModel.getGroup_created_user_id().isEmpty() ? groupModel.getGroup_created_user_id() : "";
        group_name = groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty() ? groupModel.getGroup_name() : "";
        int group_memberCount = groupModel.getMemberCount();
        String User_profile_icon_url = app.getUserProfile().getUser_profile_image_url() != null && !app.getUserProfile().getUser_profile_image_url().isEmpty() ? app.getUserProfile().getUser_profile_image_url() : "";
        String User_name = app.getUserProfile().getUser_name() != null && !app.getUserProfile().getUser_name().isEmpty() ? app.getUserProfile().getUser_name() : "";
        String User_About = app.getUserProfile().getUser_about() != null && !app.getUserProfile().getUser_about().isEmpty() ? app.getUserProfile().getUser_about() : "";


        String id = createNotificationId();

        Map<String, Object> userNotification = new HashMap<>();
        userNotification.put("notification_id", id);
        userNotification.put("sender_id", mUser.getUid());
        userNotification.put("recipient_id", group_created_user_id);
        // The text is built from this device's string resource, so it is stored in the requester's
        // language.
        userNotification.put("notification_text", context.getResources().getString(R.string.requestedtojoin) + " " + group_name);
        userNotification.put("notification_type", "request");
        userNotification.put("notification_creation_datetime", new Timestamp(new Date()));
        userNotification.put("sender_imageURL", User_profile_icon_url);
        userNotification.put("sender_name", User_name);
        userNotification.put("sender_dob", "");
        userNotification.put("sender_about", User_About);
        userNotification.put("comment_id", "");
        userNotification.put("post_id", "");

        userNotification.put("group_id", group_id);
        userNotification.put("group_name", group_name);
        // memberCount is the value in the local model at request time, not a fresh read.
        userNotification.put("memberCount", group_memberCount);

        userNotification.put("is_read", false);

        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(group_created_user_id)
                .collection("Notification").document(id)
                .set(userNotification)
                .addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        UserDataFromFireStore();
                        hide_progressbar();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hide_progressbar();
            }
        });


    }

    /**
     * Builds an id from "ntf", the current time as ddMMyyyyHHmmss, and a random number from 1 to
     * 1000, since nextInt(1000) yields 0 to 999 and one is added. The result is 18 to 21
     * characters long; ids made in the same second differ only by the random suffix.
     */
    private static String createNotificationId() {
        Date date = new Date();
        String strDateFormat = "ddMMyyyyHHmmss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        String formattedDate = dateFormat.format(date);

        Random rand = new Random();
        int A = rand.nextInt(1000);
        A = A + 1;
        String NotificationId = "ntf" + formattedDate + A;

        return NotificationId;
    }

    /**
     * Joins a public group at once. A "success" entry is added to the profile, memberCount is raised by one,
     * and a member entry is appended. The success toast is shown before any write completes.
     */
    public static void PublicGroupInFirestore(GroupModel groupModel,String from) {
        String group_id = groupModel.getGroup_id() != null && !groupModel.getGroup_id().isEmpty() ? groupModel.getGroup_id() : "";

        String group_name = groupModel.getGroup_name() != null && !groupModel.getGroup_name().isEmpty() ? groupModel.getGroup_name() : "";

        hideToast();
        showToast(context.getResources().getString(R.string.you_are_added_in)+group_name+" "+context.getResources().getString(R.string.right_click), context);

        // One timestamp goes into both the profile entry and the member entry, so both records
        // carry the same join time.
        Timestamp currentTimestamp = new Timestamp(new Date());

        Map<String, Object> userGroup = new HashMap<>();
        userGroup.put("group_id",group_id);
        userGroup.put("group_join_datetime", currentTimestamp);
        userGroup.put("group_request_status", "success");
        // The "success" entry has the three keys that the leave paths rebuild for their
        // arrayRemove.
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("CommunityUserInfo").document(mUser.getUid())
                .update("groups", FieldValue.arrayUnion(userGroup))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
            }
        });

        if (app.getUserProfile().getUser_name()!=null && !app.getUserProfile().getUser_name().isEmpty())
            UserName=app.getUserProfile().getUser_name();

        if (groupModel.getGroup_created_user_id()!=null && !groupModel.getGroup_created_user_id().isEmpty())
            ApproveByID=groupModel.getGroup_created_user_id();




        // The member entry leaves DOB, about, group id and icon blank; its field names must
        // serialize to the nine keys RemoveGroupMemberDataFromFireStore rebuilds for that removal
        // to match.
        MembersModel membersModel = new MembersModel();
        membersModel.setApproved_by(ApproveByID);
        membersModel.setMember_DOB("");
        membersModel.setMember_about("");
        membersModel.setMember_groupId("");
        membersModel.setMember_join_datetime(currentTimestamp);
        membersModel.setMember_role("member");
        membersModel.setMember_userName(UserName);
        membersModel.setMember_userProfile_icon_url("");
        membersModel.setMember_user_id(mUser.getUid());


        // memberCount is raised on the server with increment, independently of the Members write.
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("memberCount", FieldValue.increment(1))
                .addOnSuccessListener(unused -> {

                }).addOnFailureListener(e -> {

        });


        // Only a successful Members write reloads the lists; a failure hides the success toast
        // shown earlier and shows a retry toast.
        db.collection("CommunityData").document(DOCUMENT_NAME)
                .collection("Group").document(group_id)
                .update("Members", FieldValue.arrayUnion(membersModel))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        UserDataFromFireStore();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                hideToast();
                Toast.makeText(context.getApplicationContext(), "Please try again..", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Binds the views and sets context and Pref; it runs before initialization because the load
     * that initialization starts updates these static views.
     */
    private void findView(View view) {

        context = requireActivity();

        Pref = new CommunityPreferences(context);

        recyclerView = view.findViewById(R.id.rv_hash_title);
        my_group_see_more = view.findViewById(R.id.my_group_see_more);
        suggested_group_see_more = view.findViewById(R.id.suggested_group_see_more);
        add_group=view.findViewById(R.id.add_group);

        rv_my_group=view.findViewById(R.id.rv_my_group);
        rv_suggested_group=view.findViewById(R.id.rv_suggested_group);

        suggested_group=view.findViewById(R.id.suggested_group);
        my_group=view.findViewById(R.id.my_group);
        rl_invite_friends=view.findViewById(R.id.rl_invite_friends);
    }

}
