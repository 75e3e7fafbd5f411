/*
 * handle() is the one state machine behind both the intercept and touch callbacks. DOWN records
 * the start point and the row under the finger. MOVE slides that row's foreground once the drag is
 * mostly horizontal, and UP snaps it open or closed or treats it as a tap on an open row. At most
 * one row is open at a time, tracked by openRow and openPosition. setSwipeable must be called
 * first, since MOVE ignores every drag while there is no listener.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DeleteOnSwipe;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe a row of a RecyclerView to the left to slide its foreground view aside and show the option views
 * (e.g. delete) laid out behind it; a tap on a shown option reports the option's id and the row's position.
 * A tap or swipe elsewhere closes the open row.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView recyclerView;
    /**
     * The platform's scaled distance a finger must travel before the movement counts as a drag.
     */
    private final int touchSlop;
    private final List<Integer> optionViews = new ArrayList<>();
    private int fgViewId;
    private int bgViewId;
    private OnSwipeOptionsClickListener swipeListener;

    /**
     * The row and its adapter position under the latest DOWN. The position is read at touch time.
     */
    private View touchedRow;
    private int touchedPosition = RecyclerView.NO_POSITION;
    /**
     * The single open row, and its position at the moment it opened.
     */
    private View openRow;
    private int openPosition = RecyclerView.NO_POSITION;
    private float downX;
    private float downY;
    /**
     * Set once a MOVE passes the slop horizontally, and reset only on UP or CANCEL.
     */
    private boolean swiping;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public RecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        for (int id : viewIds) optionViews.add(id);
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundID, int backgroundID, OnSwipeOptionsClickListener listener) {
        this.fgViewId = foregroundID;
        this.bgViewId = backgroundID;
        this.swipeListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Once this returns true, the RecyclerView sends the rest of the gesture to onTouchEvent,
        // which runs the same handle, so the state carries over.
        return handle(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handle(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay steady while the row moves, whereas
                // findChildViewUnder needs the RecyclerView-local x and y.
                downX = e.getRawX();
                downY = e.getRawY();
                swiping = false;
                touchedRow = recyclerView.findChildViewUnder(e.getX(), e.getY());
                touchedPosition = touchedRow == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(touchedRow);
                // DOWN never claims the gesture, so plain taps can still reach the row's children.
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (touchedRow == null || swipeListener == null) return false;
                float dx = e.getRawX() - downX;
                // A swipe starts only when horizontal travel passes both the slop and the vertical
                // travel, so vertical scrolling stays with the RecyclerView.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getRawY() - downY)) swiping = true;
                if (swiping) {
                    View fg = touchedRow.findViewById(fgViewId);
                    // The offset is clamped to between -optionsWidth and 0, so the row moves only
                    // left and no further than the options. With width 200, dx -350 gives -200 and
                    // dx +50 gives 0.
                    if (fg != null) fg.setTranslationX(Math.max(-optionsWidth(touchedRow), Math.min(0, dx)));
                }
                return swiping;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    View fg = touchedRow.findViewById(fgViewId);
                    // The row opens when slid past half the options width: with width 200, -120
                    // opens it and -80 closes it.
                    boolean open = fg != null && -fg.getTranslationX() > optionsWidth(touchedRow) / 2f;
                    // Any other open row is closed first, so only one row stays open.
                    if (openRow != null && openRow != touchedRow) close(openRow);
                    if (open) {
                        fg.setTranslationX(-optionsWidth(touchedRow));
                        openRow = touchedRow;
                        openPosition = touchedPosition;
                    } else {
                        close(touchedRow);
                    }
                    swiping = false;
                    return true;
                }
                // While a row is open, a tap on one of that row's options closes the row and
                // reports the option. Any other tap only closes the row, and both are consumed.
                if (openRow != null) {
                    if (openRow == touchedRow) {
                        for (int id : optionViews) {
                            View option = openRow.findViewById(id);
                            if (option != null && hit(option, e)) {
                                // The position is saved first because close clears openPosition.
                                int position = openPosition;
                                close(openRow);
                                // swipeListener cannot be null here, because a row only opens
                                // after a swipe, and a swipe needs the listener.
                                swipeListener.onSwipeOptionClicked(id, position);
                                return true;
                            }
                        }
                    }
                    close(openRow);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled swipe snaps the dragged row back, and a row that was already open
                // stays open.
                if (swiping && touchedRow != null) close(touchedRow);
                swiping = false;
                return false;
            default:
                return false;
        }
    }

    private int optionsWidth(View row) {
        View bg = row.findViewById(bgViewId);
        int width = bg != null ? bg.getWidth() : 0;
        // Falls back to a quarter of the row when the background view is absent or not yet laid
        // out: an 800-pixel row gives 200.
        return width > 0 ? width : row.getWidth() / 4;
    }

    private void close(View row) {
        View fg = row.findViewById(fgViewId);
        if (fg != null) fg.setTranslationX(0);
        // The open state is cleared only when this row is the tracked open one.
        if (row == openRow) {
            openRow = null;
            openPosition = RecyclerView.NO_POSITION;
        }
    }

    private static boolean hit(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The view's screen rectangle is tested against raw coordinates, the same frame used for
        // the motion.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
