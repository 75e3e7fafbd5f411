/*
 * Turns touch gestures into calls on an action callback and logs each gesture it is handed. A
 * GestureDetector feeds events in. onFling turns the fling's start and end points into an angle
 * with getAngle, and Direction.fromAngle sorts that angle into a direction. Left and right flings
 * become changedate with a code, a downward fling becomes swipedown, and a confirmed single tap
 * becomes singletap. The other overrides only log and defer to the superclass, and the callback
 * set at construction is the only state kept.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener
{

    /**
     * Receiver of the three gesture callbacks; set once by the constructor and read only in
     * onFling and onSingleTapConfirmed.
     */
    action maction;
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent)
    {
        Log.w("event","single tap");
        return super.onSingleTapUp(motionEvent);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent)
    {
        Log.w("event","long press");
        super.onLongPress(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        Log.w("event","scroll");
        return super.onScroll(motionEvent, motionEvent1, v, v1);
    }

    /**
     * onFling calls maction inside its try block, so an exception thrown there is caught, but
     * onSingleTapConfirmed calls singletap with no guard around it.
     */
    public MyGestureListener(action maction) {
        this.maction = maction;
    }



    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {

        boolean result = false;

        try
        {
            // e1 is the down event where the fling began and e2 the event where it ended, so the
            // direction follows the finger's path; the velocity arguments are not used for it.
            Direction direction = getDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY());
            Log.w("directionmotion",direction.toString());

            // The enum constants are lower-case, so toString gives exactly these names; an up
            // fling matches no branch and triggers no callback.
            if(direction.toString().equals("left")  || direction.toString().equals("right"))
            {
                // Left flings pass 1 and right flings pass 2, so the receiver can tell them apart
                // by number as well as by Direction.
                int i=1;
                if(direction.toString().equals("left"))
                {
                   i=1;
                }
                else if (direction.toString().equals("right"))
                {
                    i=2;
                }
                maction.changedate(direction,i);
            }
            else if (direction.toString().equals("down"))
            {
                maction.swipedown();
            }


            // The returned value comes from the superclass, not from whether a callback ran.
            result = super.onFling(e1, e2, velocityX, velocityY);
        }
        catch (Exception ee)
        {
            // any failure reports the fling as not handled
            Log.e("directionmotion", "fling not handled", ee);
        }

        return result;
    }

    /**
     * Example: a finger moving straight down the screen gives 270 degrees, which lies in [200,
     * 340) and maps to down.
     */
    public Direction getDirection(float x1, float y1, float x2, float y2) {

        return Direction.fromAngle(getAngle(x1, y1, x2, y2));
    }

    /**
     * Angle in degrees of the movement from (x1, y1) to (x2, y2), in [0, 360).
     */
    public double getAngle(float x1, float y1, float x2, float y2) {

        // Screen y grows downward, so y1 - y2 flips it to an upward axis. atan2 lies in (-pi, pi];
        // adding pi, then 180 degrees, adds one full turn, and % 360 folds it back, so the result
        // is the plain atan2 angle wrapped into [0, 360). Example: moving up gives atan2 = pi/2,
        // rad = 3pi/2, 270 + 180 = 450, 450 % 360 = 90, which is up; moving left gives pi, then
        // 2pi, 540 % 360 = 180.
        double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
        double degree = (rad * 180 / Math.PI + 180) % 360;
        Log.w("directionmotion",""+degree);
        return degree;
    }

    /**
     * The sectors are uneven: up and down each span 140 degrees while right and left each span 40,
     * left being [160, 200), so a sideways fling must stay within 20 degrees of horizontal to
     * count as one.
     */
    public enum Direction
    {
        up,
        down,
        left,
        right;

        /**
         * Returns a direction given an angle.
         * Directions are defined as follows:
         *
         * Up: [20, 160)
         * Right: [0, 20) and [340, 360)
         * Down: [200, 340)
         * Left: everything else
         *
         * @param angle an angle from 0 to 360 - e
         * @return the direction of an angle
         */
        public static Direction fromAngle(double angle) {
            if(inRange(angle, 20f, 160f))
            {
                return up;
            }
            else if(inRange(angle, 0f,20f) || inRange(angle, 340f, 360f))
            {
                return right;
            }
            else if(inRange(angle, 200f, 340f))
            {
                return down;
            }
            else
            {
                // Reached for [160, 200), for any angle outside [0, 360), and for NaN, since every
                // comparison with NaN is false.
                return left;
            }
        }

        /**
         *
         * @param angle an angle
         * @param init the initial bound
         * @param end the final bound
         * @return returns true if the given angle is in the interval [init, end).
         */
        private static boolean inRange(double angle, float init, float end) {
            return angle >= init && angle < end;
        }
    };

    @Override
    public void onShowPress(MotionEvent motionEvent)
    {
        Log.w("event","show press");
        super.onShowPress(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent)
    {
        Log.w("event","on down");
        return super.onDown(motionEvent);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent)
    {
        Log.w("event","double tap");
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent)
    {
        Log.w("event","double tap event");
        return super.onDoubleTapEvent(motionEvent);
    }

    /**
     * The detector calls this only once it knows the tap is not the first half of a double tap, so
     * singletap does not fire for double taps.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent)
    {
        Log.w("event","single tap confirmed");
        maction.singletap();
        return super.onSingleTapConfirmed(motionEvent);
    }

    @Override
    public boolean onContextClick(MotionEvent motionEvent)
    {
        Log.w("event","context clicked");
        return super.onContextClick(motionEvent);
    }



    /**
     * Callbacks a host supplies: changedate gets the horizontal direction with its code (1 left, 2
     * right), swipedown a downward fling, singletap a confirmed single tap.
     */
    public  interface action{
         void changedate(Direction direction, int i);
        void swipedown();
        void  singletap();
    }
}
