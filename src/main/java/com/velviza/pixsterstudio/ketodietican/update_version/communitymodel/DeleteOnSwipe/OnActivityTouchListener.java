/*
 * Declares a single callback that hands its implementer a raw MotionEvent to inspect.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.DeleteOnSwipe;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
