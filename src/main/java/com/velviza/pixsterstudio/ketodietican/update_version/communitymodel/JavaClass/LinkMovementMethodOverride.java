/*
 * Makes ClickableSpans in a TextView respond to touch. The touch point is shifted into layout
 * coordinates and mapped to a character offset, and the span at that offset gets onClick when the
 * finger lifts.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.JavaClass;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**-- touch listener that forwards taps on a ClickableSpan of a TextView to the span's onClick
 * */
public class LinkMovementMethodOverride implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned))
            return false;

        Spanned spanned = (Spanned) text;
        int action = event.getAction();

        // Only press and release are handled; other actions return false so the view handles them
        // itself.
        if (action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_DOWN)
            return false;

        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        // Example: a touch at x=50 with 10 px left padding and 20 px horizontal scroll maps to
        // layout x=60.
        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        if (layout == null)
            return false;
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] link = spanned.getSpans(off, off, ClickableSpan.class);
        if (link.length == 0)
            return false;

        // Press returns true to consume the event, but only release fires the first span found at
        // the offset.
        if (action == MotionEvent.ACTION_UP) {
            link[0].onClick(textView);
        }

        return true;
    }
}
