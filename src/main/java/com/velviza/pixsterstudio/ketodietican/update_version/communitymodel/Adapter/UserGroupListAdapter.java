/*
 * Shows the user's own groups in a searchable RecyclerView and turns row taps into open, join and
 * leave callbacks. The list passed to the constructor is the one displayed and changed in place,
 * while a copy taken at construction is what the name filter searches and what publishResults
 * refills the shown list from. Binding uses each group's request status to pick between a join
 * control and a leave control, then attaches three handlers: a row tap calls ClickGroup, a leave
 * tap calls ClickLeave, and a join tap re-reads the group from Firestore before calling ClickJoin.
 * ClickIt must register a listener before any row is tapped, because every handler calls it
 * directly.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Activity.ProfileSetupActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Preferences.CommunityPreferences;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class UserGroupListAdapter extends RecyclerView.Adapter<UserGroupListAdapter.ViewHolder> implements Filterable {


    String TAG = "UserGroupListAdapter";

    Activity context;
    /**
     * Caller's list, shown as is; publishResults clears and refills it, so the caller's reference
     * sees the filtered rows.
     */
    ArrayList<GroupModel> groupModelArrayList;
    /**
     * Unfiltered copy taken at construction and searched by the filter; nothing in this adapter
     * changes it afterwards.
     */
    public ArrayList<GroupModel> userGroupArrayList;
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
     * ClickGroup and ClickLeave receive the row's model as bound, while ClickJoin receives a fresh
     * copy read from Firestore.
     */
    public interface RecyclerOnclick {
        void ClickGroup(GroupModel groupModel);

        void ClickJoin(GroupModel groupModel);

        void ClickLeave(GroupModel groupModel);
    }

    public UserGroupListAdapter(Activity context, ArrayList<GroupModel> groupModelArrayList_) {
        this.context = context;
        this.groupModelArrayList = groupModelArrayList_;
        // Separate copy so that clearing the shown list in publishResults does not also empty the
        // search source.
        this.userGroupArrayList = new ArrayList<>(groupModelArrayList);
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

                if (!userGroupArrayList.isEmpty())
                    filteredList.addAll(userGroupArrayList);

            } else {
                // The query is lowercased and trimmed and matched as a substring, so " LOW carb"
                // becomes "low carb" and matches "Low Carb Club".
                String filterPattern = constraint.toString().toLowerCase().trim();

                if (!userGroupArrayList.isEmpty()) {
                    for (GroupModel group : userGroupArrayList) {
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
    public UserGroupListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the suggested list; the leave control is the extra view this
        // adapter drives.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserGroupListAdapter.ViewHolder holder, int position) {
        // The holder is marked not recyclable, so its views and the listeners attached below stay
        // with this position.
        holder.setIsRecyclable(false);
        if (groupModelArrayList.get(position) != null && !groupModelArrayList.isEmpty()) {

            // Any exception stops binding here. Later views keep their inflated defaults, and the
            // exception is logged.
            try {

                // This is for group name set
                if (groupModelArrayList.get(position).getGroup_name() != null && !groupModelArrayList.get(position).getGroup_name().isEmpty()) {
                    holder.groupName.setText(groupModelArrayList.get(position).getGroup_name());
                }
                holder.groupName.requestLayout();

                // This is for group member set
                holder.totalGroupMember.setText((groupModelArrayList.get(position).getMembers() != null ? groupModelArrayList.get(position).getMembers().size() : 0) + " " + context.getResources().getString(R.string.members));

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
                    // The private badge is set here and set again inside each status branch below,
                    // so both paths agree.
                    holder.privet_group_image.setVisibility(View.VISIBLE);
                } else {
                    holder.privet_group_image.setVisibility(View.GONE);
                }


                // request status check and join or leave text set

                if (groupModelArrayList.get(position).getGroup_request_status() != null && !groupModelArrayList.get(position).getGroup_request_status().isEmpty()) {

                    // Pending keeps the join control and hides leave, success swaps them, and no
                    // status at all is handled by the else branch below.
                    switch (groupModelArrayList.get(position).getGroup_request_status()) {

                        case "pending":

                            holder.groupJoinText.setVisibility(View.VISIBLE);
                            holder.leave_three_text.setVisibility(View.GONE);


                            // A pending private group shows the requested label, which the join
                            // handler treats as a request already sent.
                            if (groupModelArrayList.get(position).isGroup_isPrivate()) {
                                holder.privet_group_image.setVisibility(View.VISIBLE);
                                holder.groupJoinText.setText(context.getResources().getString(R.string.requested));
                            } else {
                                holder.privet_group_image.setVisibility(View.GONE);
                            }

                            break;
                        case "success":
                            // The group is joined, so only the leave control is offered.
                            holder.leave_three_text.setVisibility(View.VISIBLE);
                            holder.groupJoinText.setVisibility(View.GONE);



                            if (groupModelArrayList.get(position).isGroup_isPrivate()) {
                                holder.privet_group_image.setVisibility(View.VISIBLE);
                            } else {
                                holder.privet_group_image.setVisibility(View.GONE);
                            }
                            break;
                        case "":

                            holder.groupJoinText.setVisibility(View.VISIBLE);
                            holder.leave_three_text.setVisibility(View.GONE);

                            if (groupModelArrayList.get(position).isGroup_isPrivate()) {
                                holder.privet_group_image.setVisibility(View.VISIBLE);
                                holder.groupJoinText.setText(context.getResources().getString(R.string.request));
                            } else {
                                holder.privet_group_image.setVisibility(View.GONE);
                            }

                            break;

                        // Any other status changes neither control, so both keep their inflated
                        // state.
                        default:
                            break;

                    }
                } else {
                    // No status means not joined: join is shown, leave is hidden, and private
                    // groups offer a request.
                    holder.leave_three_text.setVisibility(View.GONE);
                    holder.groupJoinText.setVisibility(View.VISIBLE);

                    if (groupModelArrayList.get(position).isGroup_isPrivate()) {
                        holder.privet_group_image.setVisibility(View.VISIBLE);
                        holder.groupJoinText.setText(context.getResources().getString(R.string.request));
                    } else {
                        holder.privet_group_image.setVisibility(View.GONE);
                    }
                }

                holder.groupJoinText.requestLayout();
                holder.leave_three_text.requestLayout();

                // Leave goes straight to ClickLeave with the model from this bind; no Firestore
                // lookup happens here.
                holder.leave_three_text.setOnClickListener(view -> {

                    if (Utils.isConnected(context)) {

                        recyclerOnclick.ClickLeave(groupModelArrayList.get(position));
                    } else {
                        Utils.NoInternetConnectionShow(context);
                    }


                });


                // Every listener captures the position from this bind, so it acts on the row as it
                // was when bound.
                holder.constraint_view.setOnClickListener(view -> {

                    if (Utils.isConnected(context)) {

                        recyclerOnclick.ClickGroup(groupModelArrayList.get(position));
                    } else {
                        Utils.NoInternetConnectionShow(context);
                    }


                });

                holder.groupJoinText.setOnClickListener(view -> {
                    if (Utils.isConnected(context)) {

                        // Taps on a row that already shows the requested label do nothing.
                        if (!holder.groupJoinText.getText().toString().equals(context.getResources().getString(R.string.requested))) {

                            // Disable clicks while the request runs to avoid repeated taps
                            holder.groupJoinText.setClickable(false);
                            holder.constraint_view.setClickable(false);

                            // Check user is setup profile or not if yes do network operation otherwise show setup profile screen

                            if (Pref.getkeyvalue("user") != null) {

                                // A stored "available" means the profile is set up, so the group
                                // is fetched before joining.
                                if (Pref.getkeyvalue("user").equals("available")) {


                                    // This is for group id from data
                                    String id = "";

                                    if (groupModelArrayList.get(position).getGroup_id() != null && !groupModelArrayList.get(position).getGroup_id().isEmpty()) {
                                        id = groupModelArrayList.get(position).getGroup_id();

                                    }

                                    // With no id there is nothing to fetch, so clicks are restored
                                    // and the listener returns; no progress indicator is used in
                                    // this adapter.
                                    if (id.isEmpty()) {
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
                                                    // Unsuccessful tasks and missing documents both just
                                                    // restore clicks with no message.
                                                    holder.groupJoinText.setClickable(true);
                                                    holder.constraint_view.setClickable(true);

                                                }
                                            })
                                            .addOnFailureListener(e -> {
                                                // A failed read only restores both controls.
                                                holder.groupJoinText.setClickable(true);
                                                holder.constraint_view.setClickable(true);

                                            });

                                }
                                // Show setup profile screen
                                else if (Pref.getkeyvalue("user").equals("unavailable")) {
                                    // Without a profile the user is sent to setup instead of
                                    // joining; clicks are restored first so the row responds again
                                    // on return.
                                    holder.groupJoinText.setClickable(true);
                                    holder.constraint_view.setClickable(true);

                                    // Started from the activity context with no extra intent
                                    // flags.
                                    Intent registration_with_google_intent = new Intent(context, ProfileSetupActivity.class);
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
                Log.e(TAG, "onBindViewHolder: ", e);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, which may be filtered, rather than the full copy.
        return groupModelArrayList.size();
    }

    /**
     * Looks up the row views once per inflated row, including leave_three_text, which only this
     * adapter uses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView groupProfileImage;
        private TextView totalGroupMember;
        private TextView groupName;
        private TextView groupJoinText;
        private ImageView privet_group_image;
        private ConstraintLayout constraint_view;
        private TextView leave_three_text;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            groupProfileImage = itemView.findViewById(R.id.group_profile_image);
            totalGroupMember = itemView.findViewById(R.id.total_group_member);
            groupName = itemView.findViewById(R.id.group_name);
            groupJoinText = itemView.findViewById(R.id.group_join_text);
            privet_group_image = itemView.findViewById(R.id.privet_group_image);
            constraint_view = itemView.findViewById(R.id.constraint_view);
            leave_three_text = itemView.findViewById(R.id.leave_three_text);

        }
    }
}
