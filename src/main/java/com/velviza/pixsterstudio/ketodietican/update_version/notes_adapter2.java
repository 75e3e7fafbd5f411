/*
 * Shows a list of notesclass entries as tappable text rows and keeps each row's selection inside
 * its entry. onBindViewHolder highlights an entry whose selected value is 1 and clears the
 * background of any other. A tap flips the tapped entry, rebinds only that row, and then passes
 * the owner the texts of every selected entry through checkchange.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;

import java.util.ArrayList;
import java.util.List;

/** Mood labels of a note; a tap toggles a label and reports the selected labels. */
public class notes_adapter2 extends RecyclerView.Adapter<notes_adapter2.Holder> {

    /**
     * Called after every tap with the texts of all selected entries in list order, not just the
     * entry that changed.
     */
    public interface checkchange {
        void change(List<String> selected_list);
    }

    private final List<notesclass> list;
    private final Context context;
    private final checkchange listener;

    public notes_adapter2(List<notesclass> list, Context context, checkchange listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.emoji_tv.setText(list.get(position).getEmojistring());
        holder.emoji_tv.setBackgroundColor(list.get(position).getSelected() == 1 ? Color.parseColor("#D6E4FF") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView emoji_tv;

        Holder(View itemView) {
            super(itemView);
            emoji_tv = itemView.findViewById(R.id.emoji_tv);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the row is being removed or re-laid
                // out, so the tap is dropped instead of indexing the list with -1.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Any value other than 1 counts as unselected and becomes 1.
                list.get(pos).setSelected(list.get(pos).getSelected() == 1 ? 0 : 1);
                notifyItemChanged(pos);
                List<String> selected = new ArrayList<>();
                // The whole list is scanned again: with A already selected and C tapped, the
                // listener gets [A, C].
                for (notesclass n : list) if (n.getSelected() == 1) selected.add(n.getEmojistring());
                listener.change(selected);
            });
        }
    }
}
