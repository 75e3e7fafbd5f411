// Stand-in for co.ceryle SegmentedButtonGroup (not served by any registry here): a row of SegmentedButtons; a click selects one and reports its position.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private static final int SELECTED = Color.rgb(106, 114, 234);
    private OnClickedButtonListener listener;
    private int position;

    public SegmentedButtonGroup(Context context) { this(context, null); }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SegmentedButton && params instanceof LayoutParams && ((LayoutParams) params).weight == 0) {
            ((LayoutParams) params).weight = 1;
            params.width = 0;
        }
        super.addView(child, index, params);
        if (child instanceof SegmentedButton) {
            child.setOnClickListener(v -> {
                int p = buttons().indexOf(v);
                setPosition(p, true);
                if (listener != null) listener.onClickedButton(p);
            });
            show();
        }
    }

    private java.util.List<View> buttons() {
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) instanceof SegmentedButton) out.add(getChildAt(i));
        return out;
    }

    private void show() {
        java.util.List<View> b = buttons();
        for (int i = 0; i < b.size(); i++) {
            b.get(i).setSelected(i == position);
            b.get(i).setBackgroundColor(i == position ? SELECTED : Color.TRANSPARENT);
            ((SegmentedButton) b.get(i)).setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) { this.listener = listener; }

    public int getPosition() { return position; }

    /**
     * The animate flag is ignored here and the selection changes at once. The co.ceryle library
     * slides its selector to the new position when animate is true.
     */
    public void setPosition(int position, boolean animate) {
        this.position = position;
        show();
    }
}
