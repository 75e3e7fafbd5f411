// Stand-in for co.ceryle:SegmentedButton (not served): a row of child buttons of which one is selected.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private OnClickedButtonListener listener;
    private int position;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            setPosition(index, true);
            if (listener != null) listener.onClickedButton(index);
        });
        if (getChildCount() - 1 == position) child.setSelected(true);
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position, boolean animate) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }

    public int getPosition() {
        return position;
    }
}
