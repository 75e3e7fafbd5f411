/*
 * An animation interpolator that maps time t to 1 − e^(−t/amplitude)·cos(frequency·t), a damped
 * oscillation that starts at 0 and swings around 1. A larger amplitude slows the damping, and a
 * larger frequency gives more swings within the animation.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.cutomeview;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1.0;
    private double mFrequency = 10.0;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Example with amplitude 1 and frequency 10: t=0 gives −1·1·1+1 = 0, while t=1 gives
        // −(0.368·−0.839)+1 ≈ 1.31, so the final value need not equal 1.
        return (float) (-1 *
                Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
