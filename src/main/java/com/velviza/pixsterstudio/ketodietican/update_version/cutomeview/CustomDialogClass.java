/*
 * A dialog that shows the message given to its constructor and one OK button. In onCreate it sets
 * the status bar style, inflates the layout, applies the locale stored under "language" to the
 * activity, then fills the text and registers itself as the click listener. A locale failure is
 * ignored so the dialog still opens, while any other failure in onCreate is logged and the dialog
 * may show without its text or button listener. Any click it receives dismisses it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.cutomeview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

public class CustomDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button ok_bv;
    public TextView aleart_tv;
    public String text;
    private CustomSharedPreference Pref;

    /**
     * The text is only kept here; it reaches the view in onCreate.
     */
    public CustomDialogClass(Activity c, String text) {
        super(c);
        this.c = c;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light-status-bar flag draws the status bar icons dark, and it is set before the
        // content is inflated.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.custome_aleart_dialoug);

            // Errors while reading or applying the locale are swallowed so the message is still
            // shown.
            try {
                Pref = new CustomSharedPreference(c);
                String language = Pref.getLanguagekeyvalue("language");
                Utils.setAppLocale(language, c);
            } catch (Exception e) {

            }

            ok_bv = (Button) findViewById(R.id.ok_bv);
            aleart_tv = (TextView) findViewById(R.id.aleart_tv);

            //set dialog item text passed to the constructor
            aleart_tv.setText(text);
            ok_bv.setOnClickListener(this);

        } catch (Exception e) {
            // Reaching here leaves the dialog as far as it got, for example with no text or no
            // click listener.
            Log.d("keto_measurement","onCreate: Exception : "+e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        // dismiss is also called after the switch, so a click on any view closes the dialog, not
        // just ok_bv.
        switch (v.getId()) {
            case R.id.ok_bv:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }
}
