/*
 * Adapter that shows one emoji per row and highlights the row at index selected. The inner
 * Holder's click handler moves the selection, rebinds only the old and new rows, and then passes
 * the new position and its emoji to the listener.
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

import java.util.List;

/** Emoji grid with one selected entry; a tap selects it and reports the position and emoji. */
public class emoji_adapter extends RecyclerView.Adapter<emoji_adapter.Holder> {

    public interface checkchange {
        void change(int pos, String emoji);
    }

    private final List<notesclass> list;
    private final Context context;
    private int selected;
    private final checkchange listener;

    public emoji_adapter(List<notesclass> list, Context context, int selected, checkchange listener) {
        this.list = list;
        this.context = context;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.emoji_tv.setText(list.get(position).getEmojistring());
        // The highlight is decided again on every bind, so a recycled view that was highlighted is
        // reset to transparent.
        holder.emoji_tv.setBackgroundColor(position == selected ? Color.parseColor("#D6E4FF") : Color.TRANSPARENT);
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
                int pos = getAdapterPosition();
                // Ignores a tap on a row that is being removed or is not yet laid out, since such
                // a row has no position to select.
                if (pos == RecyclerView.NO_POSITION) return;
                int old = selected;
                selected = pos;
                // Example: with 2 selected, a tap on 5 rebinds only rows 2 and 5. Tapping row 2
                // again notifies row 2 twice and still calls the listener.
                notifyItemChanged(old);
                notifyItemChanged(pos);
                listener.change(pos, list.get(pos).getEmojistring());
            });
        }
    }
}
