/*
 * Runs a timed loading screen as a full-screen dialog. A NumberPicker steps through four caption
 * strings while a circular progress bar and a percentage label count up together. init must run
 * before the two timer methods in onCreate, because both use the views it looks up. The picker
 * moves on a java.util.Timer whose steps are posted to the UI thread. The bar is driven by a
 * CountDownTimer whose ticks update the shared counter field.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.loader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingPage extends Dialog {

    private ProgressBar circularProgressbar;
    private TextView progresspercent;
    private NumberPicker numberPicker;
    private int pr = 0;
    private int counter = 0;


    public Activity c;

    public LoadingPage(Activity app) {
        super(app, R.style.full_screen_dialog);
        this.c = app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading_page);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Utils.changeStatusBarColor(c, R.color.onboard_white);

        init();
        numberPicker_timer();
        set_progreesbar();

    }

    private void init() {
        progresspercent = (TextView) findViewById(R.id.progresspercent);
        numberPicker = (NumberPicker) findViewById(R.id.picker);
        circularProgressbar = (ProgressBar) findViewById(R.id.circularProgressbar);

        String[] values = { "Calulating your daily CARBS...", "Calculating your daily CALORIES...", "Calculating your daily WATER INTAKE...", "You're all set your Keto Journey with us!"};
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
        // With wrapping off, the picker stops at the last caption instead of cycling back to the
        // first.
        numberPicker.setWrapSelectorWheel(false);
    }

    private void numberPicker_timer() {

        try {
            final Timer timer1 = new Timer();

            // The picker advances every 2500 ms, starting at once. Timer runs on a background
            // thread, so each step is posted to the UI thread.
            timer1.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            changeValueByOne(numberPicker,true);

                            // Each step moves the value up by one: 0 to 1, then 2, then 3. Once
                            // the picker reports index 3 (values.length - 1), the timer is
                            // cancelled and no further steps are scheduled.
                            if (numberPicker.getValue() == numberPicker.getMaxValue()) {
                                timer1.cancel();
                            }
                        }
                    });
                }
            }, 0, 2500);

        } catch (Exception e) {

        }

    }


    private void changeValueByOne(NumberPicker picker, boolean increment) {

        // NumberPicker's public API has no scroll-by-one call, so its declared
        // changeValueByOne(boolean) is looked up by reflection and invoked to get the animated
        // scroll. Any lookup or invocation exception is caught here, and the picker does not move.
        try {
        // accessing internal method changeValueByOne
        Method method = picker.getClass().getDeclaredMethod(
                "changeValueByOne", boolean.class);
        // The looked-up method is not public, so it must be made accessible before it can be
        // invoked.
        method.setAccessible(true);
        method.invoke(picker, increment);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }


    public void set_progreesbar() {
        try {

                circularProgressbar.setMax(100);
                circularProgressbar.setProgress(0);   // Main Progress
                // The secondary progress is set to the full max of 100 from the start, so only the
                // main progress grows.
                circularProgressbar.setSecondaryProgress(100); // Secondary Progress


                // A 10000 ms run with a 90 ms interval gives roughly 10000 / 90 ≈ 111 ticks, more
                // than the 100 needed.
                final CountDownTimer timer = new CountDownTimer(10000, 90) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        counter++;

                        // The guard caps the display at 100%. On later ticks the counter keeps
                        // rising, but neither the label nor the bar changes.
                        if (counter < 101) {
                            progresspercent.setText(counter + "%");

                            // The animated setProgress(int, boolean) overload exists only from API
                            // 24; older devices jump straight to the value.
                            if (Build.VERSION.SDK_INT >= 24) {
                                circularProgressbar.setProgress(counter, true);
                            } else {
                                circularProgressbar.setProgress(counter);
                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                timer.start();



        } catch (Exception e) {
        }
    }
}
