/*
 * Shows the user's groups with name, icon, private marker and member count, plus a leave control,
 * and can filter them by group name. Two lists are kept. groupModelArrayList is what the rows
 * display and is replaced by each filter result. modelArrayList is a full copy that filtering
 * always reads from, so clearing the query brings every group back. removeList deletes a group
 * from both lists. Taps on a row or on the leave text reach the RecyclerOnclick set through
 * ClickIt, but only while the device is connected.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Adapter;

import android.app.Activity;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.GroupModel;

import java.util.ArrayList;

public class MyGroupListAdapter extends RecyclerView.Adapter<MyGroupListAdapter.ViewHolder> implements Filterable {


    /**
     * The list the rows and getItemCount read; after filtering it is the filter's own result list,
     * not the caller's.
     */
    private ArrayList<GroupModel> groupModelArrayList;
    /**
     * Unfiltered source for the filter, copied at construction so replacing the displayed list
     * never shrinks it; the copy shares the same GroupModel objects.
     */
    private ArrayList<GroupModel> modelArrayList;
    Activity context;
    private CustomSharedPreference preference;



    public MyGroupListAdapter(Activity context, ArrayList<GroupModel> groupModelArrayList) {
        this.context = context;
        this.groupModelArrayList = groupModelArrayList;
        this.modelArrayList = new ArrayList<>(groupModelArrayList);

    }


    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call.
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<GroupModel> filteredList = new ArrayList<>();

            // A null or empty query yields every group from the unfiltered copy.
            if (constraint == null || constraint.length() == 0) {

                if (!modelArrayList.isEmpty()) {
                    filteredList.addAll(modelArrayList);
                }
            } else {
                // Matching is a case-insensitive substring test on the trimmed query; for example
                // " Keto " becomes "keto" and matches a group named "Keto Lovers".
                String filterPattern = constraint.toString().toLowerCase().trim();

                if (!modelArrayList.isEmpty()) {
                    for (GroupModel item : modelArrayList) {
                        // Groups without a name never match a query.
                        if (item.getGroup_name() != null && item.getGroup_name().toLowerCase().contains(filterPattern)) {
                            filteredList.add(item);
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
            // Swapping the reference and refreshing all rows is what makes the filtered set
            // visible; later removeList calls then act on this filtered list.
            groupModelArrayList = (ArrayList<GroupModel>) results.values;
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Before each holder is inflated, the locale saved under the "language" preference is
        // applied, so string resources in the row follow the user's chosen language.
        preference = new CustomSharedPreference(context);
        String cur_lang_code = preference.getLanguagekeyvalue("language");
        Utils.setAppLocale(cur_lang_code, context);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_recycler_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (groupModelArrayList.get(position) != null && !groupModelArrayList.isEmpty()) {

            Drawable placeholder = context.getResources().getDrawable(R.drawable.ic_group_profile);
            holder.groupJoinText.setText(context.getResources().getString(R.string.join));

            if (groupModelArrayList.get(position).getGroup_name() != null && !groupModelArrayList.get(position).getGroup_name().isEmpty()) {
                holder.FollowersName.setText(groupModelArrayList.get(position).getGroup_name());
            } else {
                // Cleared explicitly so a recycled row does not keep the previous group's name.
                holder.FollowersName.setText("");
            }
            holder.FollowersName.requestLayout();

            if (groupModelArrayList.get(position).isGroup_isPrivate()) {
                holder.privet_group_image.setVisibility(View.VISIBLE);
            } else {
                holder.privet_group_image.setVisibility(View.GONE);
            }

            if (groupModelArrayList.get(position).getGroup_icon() != null && !groupModelArrayList.get(position).getGroup_icon().isEmpty()) {
                Glide.with(context.getApplicationContext()).load(groupModelArrayList.get(position).getGroup_icon()).placeholder(placeholder).into(holder.groupProfileImage);
            } else {
                // Without an icon URL the placeholder is set directly, without going through
                // Glide.
                holder.groupProfileImage.setImageDrawable(placeholder);
            }

            // With no members the count shows zero.
            if (groupModelArrayList.get(position).getMembers() != null && !groupModelArrayList.get(position).getMembers().isEmpty()) {

                int members = groupModelArrayList.get(position).getMembers().size();
                // The count is the size of the members collection, for example 3 members gives "3
                // " followed by the members string; a null or empty collection shows 0.
                holder.totalGroupMember.setText((members) + " " + context.getResources().getString(R.string.members));
            } else {
                holder.totalGroupMember.setText(0 + " " + context.getResources().getString(R.string.members));
            }

            holder.totalGroupMember.requestLayout();


            // Both click handlers use the position captured at bind time to pick the group from
            // the displayed list.
            holder.constraint_view.setOnClickListener(view -> {
                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                    recyclerOnclick.ClickGroup(groupModelArrayList.get(position));
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);

                }

            });

            holder.leave_three_text.requestLayout();

            holder.leave_three_text.setOnClickListener(view -> {

                if (com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.isConnected(context)) {
                    recyclerOnclick.ClickLeave(groupModelArrayList.get(position));
                } else {
                    com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.Utils.NoInternetConnectionShow(context);
                }

            });
        }
    }

    /**
     * Removes a group, matched by group id, from the displayed list with a removal animation and
     * also from the unfiltered copy, so it stays gone after the query changes.
     */
    public void removeList(GroupModel object) {

        for (int i = 0; i < groupModelArrayList.size(); i++) {
            if (groupModelArrayList.get(i).getGroup_id().equals(object.getGroup_id())) {
                // The argument object itself is removed, by its equals, once an entry with the
                // same group id is found.
                groupModelArrayList.remove(object);
                notifyItemRemoved(i);
                // Rows from the removed index onward are rebound so their click handlers pick up
                // their new positions.
                notifyItemRangeChanged(i, groupModelArrayList.size());
            }

        }
        // The unfiltered list is rebuilt on a copy and then swapped in as a whole.
        ArrayList<GroupModel> remaining = new ArrayList<>(modelArrayList);
        for (int i = 0; i < remaining.size(); i++) {
            if (remaining.get(i).getGroup_id().equals(object.getGroup_id())) {
                remaining.remove(object);
            }
        }
        modelArrayList = remaining;

    }

    @Override
    public int getItemCount() {
        return groupModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView groupProfileImage;
        private TextView totalGroupMember;
        private TextView FollowersName;
        private TextView groupJoinText;
        private TextView leave_three_text;
        private ConstraintLayout constraint_view;
        private ImageView privet_group_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupProfileImage = itemView.findViewById(R.id.group_profile_image);
            totalGroupMember = itemView.findViewById(R.id.total_group_member);
            FollowersName = itemView.findViewById(R.id.group_name);
            groupJoinText = itemView.findViewById(R.id.group_join_text);
            leave_three_text = itemView.findViewById(R.id.leave_three_text);
            constraint_view = itemView.findViewById(R.id.constraint_view);
            privet_group_image = itemView.findViewById(R.id.privet_group_image);
            totalGroupMember.setVisibility(View.VISIBLE);
            leave_three_text.setVisibility(View.VISIBLE);
        }
    }


    /**
     * ClickGroup is for a tap on the row and ClickLeave for a tap on the leave text; both receive
     * the group at the bound position.
     */
    public interface RecyclerOnclick {
        void ClickGroup(GroupModel groupModel);

        void ClickLeave(GroupModel groupModel);
    }

    RecyclerOnclick recyclerOnclick;

    public void ClickIt(RecyclerOnclick recyclerOnclick) {
        this.recyclerOnclick = recyclerOnclick;
    }


}
