/*
 * Lets a RecyclerView row be swiped left to uncover buttons that a subclass supplies. While a row
 * is dragged, onChildDraw asks instantiateUnderlayButton for that position's buttons once and
 * caches them in buttonsBuffer. It also slows the row so it moves at most 200 px per button, and
 * paints the buttons in the uncovered area, which records where each can be tapped. When a swipe
 * completes, onSwiped makes that row's buttons the live set and redraws the previously swiped row.
 * The touch listener then passes each finger lift to the button under it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.cutomeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe a row left to show the buttons the screen adds in instantiateUnderlayButton; a tap on a
 * shown button calls its listener with the row position.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Pixel width allowed per button. It caps how far a row slides and sets the swipe threshold.
     */
    private static final int BUTTON_WIDTH = 200;
    private final RecyclerView recyclerView;
    /**
     * Caches button lists by adapter position, so instantiateUnderlayButton runs once per row per
     * swipe.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    /**
     * The buttons of the last completed swipe; these are the only ones the touch listener tests.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Starts at -1 (no open row); taps are ignored until a swipe completes.
     */
    private int swipedPos = -1;

    @SuppressWarnings("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions and only left swipes.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        recyclerView.setOnTouchListener((v, e) -> {
            // Only a finger lift counts as a tap, and only while a row is open.
            if (swipedPos < 0 || e.getAction() != MotionEvent.ACTION_UP) return false;
            // Tap regions and event coordinates are both relative to the RecyclerView, since the
            // rects use the item's parent-relative edges. The first button containing the point
            // handles it.
            for (UnderlayButton b : buttons) if (b.onClick(e.getX(), e.getY())) break;
            // Returns false so the RecyclerView still gets the event for scrolling and clicks.
            return false;
        });
        // Attaching here means creating the helper is all a screen needs to enable swiping.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The previous row is redrawn when a different row is swiped, which snaps it back closed.
        int pos = viewHolder.getAdapterPosition();
        if (swipedPos != pos && swipedPos >= 0 && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        swipedPos = pos;
        // Takes over the buffered buttons for this row, or none if it was never drawn.
        buttons = buttonsBuffer.containsKey(pos) ? buttonsBuffer.get(pos) : new ArrayList<>();
        // Emptied so other rows rebuild their buttons on their next swipe.
        buttonsBuffer.clear();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A fraction of the row width. With 2 buttons on a 1000 px row, 0.5 × 2 × 200 / 1000 =
        // 0.2, so a swipe past 200 px completes. The max guards against a zero width.
        return 0.5f * buttons.size() * BUTTON_WIDTH / Math.max(1, viewHolder.itemView.getWidth());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = vh.getAdapterPosition();
        float translationX = dX;
        // Only leftward swipes with a valid position get buttons; other moves pass through
        // unchanged.
        if (pos >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> list = buttonsBuffer.get(pos);
            if (list == null) {
                list = new ArrayList<>();
                instantiateUnderlayButton(vh, list);
                buttonsBuffer.put(pos, list);
            }
            // Scales the finger offset. On a 1000 px row with 2 buttons, dragging −1000 px moves
            // the row −400 px.
            translationX = dX * list.size() * BUTTON_WIDTH / vh.itemView.getWidth();
            View item = vh.itemView;
            float right = item.getRight();
            // Splits the uncovered width evenly. The first list entry sits at the right edge and
            // the rest follow leftward.
            float width = -translationX / Math.max(1, list.size());
            for (UnderlayButton button : list) {
                float left = right - width;
                button.draw(c, new RectF(left, item.getTop(), right, item.getBottom()), pos);
                right = left;
            }
        }
        // The scaled offset is passed on, so the row itself moves only as far as the buttons need.
        super.onChildDraw(c, rv, vh, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Called lazily from onChildDraw for one position; add buttons to the given list in
     * right-to-left order.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        /**
         * The row position and tap region are set by the latest draw, so a button is clickable
         * only after it has been painted.
         */
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Calls the listener with the position recorded when the button was drawn.
         */
        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        void draw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(0xFFFFFFFF);
            p.setTextSize(36);
            p.setTextAlign(Paint.Align.CENTER);
            // White centred text, 36 px, with the baseline moved down 12 px to sit near the
            // vertical middle.
            c.drawText(text, rect.centerX(), rect.centerY() + 12, p);
            this.clickRegion = rect;
            this.pos = pos;
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }
}
