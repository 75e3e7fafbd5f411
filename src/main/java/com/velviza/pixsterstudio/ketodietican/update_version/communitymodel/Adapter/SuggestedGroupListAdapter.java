/*
 * Shows suggested community groups in a searchable RecyclerView and turns row taps into callbacks
 * for opening or joining a group. The list passed to the constructor is the one displayed and
 * changed in place, while a copy taken at construction is what the name filter searches and what
 * publishResults refills the shown list from. Binding fills each row from its GroupModel and
 * attaches two handlers: a row tap calls ClickGroup with the bound model, and a join tap re-reads
 * the group from Firestore before calling ClickJoin. ClickIt must register a listener before any
 * row is tapped, because both handlers call it directly.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class SuggestedGroupListAdapter extends RecyclerView.Adapter<SuggestedGroupListAdapter.ViewHolder> implements Filterable {
    /**
     * Created again on every onCreateViewHolder call, only to read the saved language.
     */
    private CustomSharedPreference preference;
    String TAG = "SuggestedGroup";

    Activity context;
    /**
     * Caller's list, shown as is; publishResults and removeList change it in place, so the
     * caller's reference sees the same rows.
     */
    ArrayList<GroupModel> groupModelArrayList;
    /**
     * Unfiltered copy that searches run over; removeList swaps it for a copy without the removed
     * group so a later search does not bring that group back.
     */
    public ArrayList<GroupModel> modelArrayList;
    /**
     * Holds the "user" flag that decides, on a join tap, between fetching the group and opening
     * profile setup.
     */
    CommunityPreferences Pref;
    private FirebaseFirestore db;
    /**
     * Set by ClickIt and null until then.
     */
    RecyclerOnclick recyclerOnclick;

    /**
     * ClickGroup receives the row's model as bound, while ClickJoin receives a fresh copy read
     * from Firestore.
     */
    public interface RecyclerOnclick {
        void ClickGroup(GroupModel groupModel);

        void ClickJoin(GroupModel groupModel);
    }

    App app;

    public SuggestedGroupListAdapter(Activity context, ArrayList<GroupModel> groupModelArrayList_) {
        this.context = context;
        this.groupModelArrayList = groupModelArrayList_;
        // Separate copy so that clearing the shown list in publishResults does not also empty the
        // search source.
        this.modelArrayList = new ArrayList<>(groupModelArrayList);
        Pref = new CommunityPreferences(context);
        db = FirebaseFirestore.getInstance();
    }

    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Both branches build a new list rather than changing either field, so filtering never alters
     * the search source.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<GroupModel> filteredList = new ArrayList<>();

            // A null or empty query restores every group from the copy.
            if (constraint == null || constraint.length() == 0) {

                if (!modelArrayList.isEmpty())
                    filteredList.addAll(modelArrayList);

            } else {
                // The query is lowercased and trimmed and matched as a substring, so " Keto "
                // becomes "keto" and matches "Keto Lovers".
                String filterPattern = constraint.toString().toLowerCase().trim();

                if (!modelArrayList.isEmpty()) {

                    for (GroupModel group : modelArrayList) {

                        // Groups without a name never match a query.
                        if (group.getGroup_name() != null && group.getGroup_name().toLowerCase().contains(filterPattern)) {
                            filteredList.add(group);
                        }
                    }

                }

            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the main thread, replaces the shown rows in place and redraws all of them.
            groupModelArrayList.clear();
            groupModelArrayList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public SuggestedGroupListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the value stored under "language" and this activity to setAppLocale before
        // inflating, so the row is inflated after that call.
        com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils.setAppLocale((preference = new CustomSharedPreference(context)).getLanguagekeyvalue("language"), context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestedGroupListAdapter.ViewHolder holder, int position) {
        // The holder is marked not recyclable, so its views and the listeners attached below stay
        // with this position.
        holder.setIsRecyclable(false);
        if (groupModelArrayList.get(position) != null && !groupModelArrayList.isEmpty()) {

            // Any exception stops binding this row.
            // Views not yet reached keep their inflated defaults, and the exception is swallowed.
            try {
                // Reset to visible on every bind because a "success" status further down hides it.
                holder.groupJoinText.setVisibility(View.VISIBLE);

                // This is for group name set
                if (groupModelArrayList.get(position).getGroup_name() != null && !groupModelArrayList.get(position).getGroup_name().isEmpty()) {
                    holder.groupName.setText(groupModelArrayList.get(position).getGroup_name());
                }
                holder.groupName.requestLayout();

                // This is for group member set
                holder.totalGroupMember.setText((groupModelArrayList.get(position).getMembers() != null ? groupModelArrayList.get(position).getMembers().size() : 0) + " " + context.getResources().getString(R.string.members));

                // The count above falls back to 0 when getMembers is null, so three members render
                // as "3 " followed by the localized members word.
                holder.totalGroupMember.requestLayout();

                // This is for placeholder image
                Drawable placeholder = ContextCompat.getDrawable(context, R.drawable.ic_group_profile);

                // This is for group image set

                if (groupModelArrayList.get(position).getGroup_icon() != null && !groupModelArrayList.get(position).getGroup_icon().isEmpty()) {

                    // Glide is given the application context, so the load is not tied to this
                    // activity's lifecycle; the placeholder shows until the icon loads.
                    Glide.with(context.getApplicationContext())
                            .load(groupModelArrayList.get(position).getGroup_icon())
                            .placeholder(placeholder)
                            .into(holder.groupProfileImage);


                } else holder.groupProfileImage.setImageDrawable(placeholder);

                // if private group than show private image

                if (groupModelArrayList.get(position).isGroup_isPrivate()) {
                    holder.privet_group_image.setVisibility(View.VISIBLE);
                    // Private groups offer a request instead of a join; a pending status below
                    // replaces this with the requested label.
                    holder.groupJoinText.setText(context.getResources().getString(R.string.request));
                } else {
                    holder.privet_group_image.setVisibility(View.GONE);
                }


                // request status check and join text set

                if (groupModelArrayList.get(position).getGroup_request_status() != null && !groupModelArrayList.get(position).getGroup_request_status().isEmpty()) {
                    // if status is pending
                    if (groupModelArrayList.get(position).getGroup_request_status().equals("pending")) {

                        // The requested label also serves as the marker the join handler checks to
                        // ignore further taps.
                        holder.groupJoinText.setText(context.getResources().getString(R.string.requested));

                    }

                    // if status is success

                    if (groupModelArrayList.get(position).getGroup_request_status().equals("success")) {
                        // The group is already joined, so the join control is hidden.
                        holder.groupJoinText.setVisibility(View.GONE);
                    }
                }

                holder.groupJoinText.requestLayout();

                // Both listeners capture the position from this bind, so they act on the row as it
                // was when bound.
                holder.constraint_view.setOnClickListener(view -> {

                    if (Utils.isConnected(context)) {

                        recyclerOnclick.ClickGroup(groupModelArrayList.get(position));

                    } else {
                        Utils.NoInternetConnectionShow(context);
                    }

                });
                holder.groupJoinText.requestLayout();
                holder.groupJoinText.setOnClickListener(view -> {
                    if (Utils.isConnected(context)) {

                        // Taps on a row that already shows the requested label do nothing.
                        if (!holder.groupJoinText.getText().toString().equals(context.getResources().getString(R.string.requested))) {

                            // Both controls stay unclickable until a branch below turns them back
                            // on, which blocks repeated taps while the lookup runs.
                            holder.groupJoinText.setClickable(false);
                            holder.constraint_view.setClickable(false);

                            // Check user is setup profile or not if yes do network operation otherwise show setup profile screen

                            if (Pref.getkeyvalue("user") != null) {

                                // A stored "available" means the profile is set up, so the group
                                // is fetched before joining.
                                if (Pref.getkeyvalue("user").equals("available")) {

                                    // This is for network operation

                                    Utils.show_progressbar(context);

                                    // This is for group id from data
                                    String id = "";
                                    if (groupModelArrayList.get(position).getGroup_id() != null && !groupModelArrayList.get(position).getGroup_id().isEmpty()) {
                                        id = groupModelArrayList.get(position).getGroup_id();

                                    }

                                    // With no id there is nothing to fetch, so the progress bar
                                    // and clicks are restored and the listener returns.
                                    if (id.isEmpty()) {
                                        Utils.hide_progressbar();
                                        holder.groupJoinText.setClickable(true);
                                        holder.constraint_view.setClickable(true);
                                        return;
                                    }

                                    // this is for getting group detail of selected id
                                    db.collection("CommunityData").document(Utils.DOCUMENT_NAME).collection("Group").document(id)

                                            .get()
                                            .addOnCompleteListener(task -> {
                                                // The group is read again so ClickJoin gets the
                                                // stored document rather than the listed copy.
                                                if (task.isSuccessful()) {
                                                    Utils.hide_progressbar();
                                                    // check if group available or not
                                                    if (task.getResult() != null && task.getResult().exists()) {
                                                        GroupModel groupModel_ = new GroupModel();

                                                        groupModel_ = task.getResult().toObject(GroupModel.class);

                                                        // toObject can return null, and then no join
                                                        // callback is made, though clicks are still
                                                        // restored.
                                                        if (groupModel_ != null) {
                                                            recyclerOnclick.ClickJoin(groupModel_);
                                                        }


                                                        holder.groupJoinText.setClickable(true);
                                                        holder.constraint_view.setClickable(true);
                                                    } else {
                                                        holder.groupJoinText.setClickable(true);
                                                        holder.constraint_view.setClickable(true);
                                                    }

                                                } else {
                                                    holder.groupJoinText.setClickable(true);
                                                    holder.constraint_view.setClickable(true);

                                                }
                                            })
                                            .addOnFailureListener(e -> {
                                                // A failed read hides the progress bar and restores
                                                // both controls.
                                                Utils.hide_progressbar();
                                                holder.groupJoinText.setClickable(true);
                                                holder.constraint_view.setClickable(true);

                                            });

                                }
                                // Show setup profile screen
                                else if (Pref.getkeyvalue("user").equals("unavailable")) {
                                    holder.groupJoinText.setClickable(true);
                                    holder.constraint_view.setClickable(true);

                                    // Without a profile the user is sent to setup instead of
                                    // joining; clicks are restored first so the row responds again
                                    // on return.
                                    Intent registration_with_google_intent = new Intent(context, ProfileSetupActivity.class);
                                    registration_with_google_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(registration_with_google_intent);
                                }
                            } else {
                                holder.groupJoinText.setClickable(true);
                                holder.constraint_view.setClickable(true);
                            }


                        }
                    } else {
                        // Offline taps only show the no-connection message and leave the controls
                        // clickable.
                        Utils.NoInternetConnectionShow(context);
                    }
                });
            } catch (Exception e) {

            }
        }
    }


    /**
     * Removes every shown row whose id matches, telling the view which index went and which rows
     * after it shifted; for example, removing index 2 of 5 calls notifyItemRemoved(2) and
     * notifyItemRangeChanged(2, 4).
     */
    public void removeList(GroupModel groupModel) {
        for (int i = 0; i < groupModelArrayList.size(); i++) {
            if (groupModelArrayList.get(i).getGroup_id().equals(groupModel.getGroup_id())) {
                // remove(Object) removes the first entry equal to the argument by GroupModel
                // equality, while the id check decides whether to try.
                groupModelArrayList.remove(groupModel);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, groupModelArrayList.size());

            }
        }

        // Works on a new copy and then swaps the field, so the list the filter last read is left
        // as it was.
        ArrayList<GroupModel> remaining = new ArrayList<>(modelArrayList);
        for (int i = 0; i < remaining.size(); i++) {
            if (remaining.get(i).getGroup_id().equals(groupModel.getGroup_id())) {
                remaining.remove(groupModel);
            }
        }
        modelArrayList = remaining;

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which may be filtered, rather than the full copy.
        return groupModelArrayList.size();
    }

    /**
     * Looks up the row views once per inflated group_list_recycler_view row; the fields are read
     * and changed only by onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView groupProfileImage;
        private TextView totalGroupMember;
        private TextView groupName;
        private TextView groupJoinText;
        private ImageView privet_group_image;
        private ConstraintLayout constraint_view;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            groupProfileImage = itemView.findViewById(R.id.group_profile_image);
            totalGroupMember = itemView.findViewById(R.id.total_group_member);
            groupName = itemView.findViewById(R.id.group_name);
            groupJoinText = itemView.findViewById(R.id.group_join_text);
            privet_group_image = itemView.findViewById(R.id.privet_group_image);
            constraint_view = itemView.findViewById(R.id.constraint_view);

        }
    }

}
