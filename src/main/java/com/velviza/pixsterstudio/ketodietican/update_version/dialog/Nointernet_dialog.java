/*
 * Shows a full-screen "no internet" dialog whose text is inflated after the stored language key
 * has been passed to Utils.setAppLocale. The retry button asks Utils.isConnected for the current
 * state. If connected, the dialog closes; if not, show() is called again, so the dialog stays on
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

public class Nointernet_dialog extends Dialog {

    private  CustomSharedPreference Pref;

    public Context c;

    public Nointernet_dialog(Context app) {
        super(app);
        this.c = app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);

        // The preference helper is built here rather than in the constructor, and the language is
        // set before setContentView, so the layout inflates only after the locale step.
        Pref = new CustomSharedPreference(c);
        String language_key = Pref.getLanguagekeyvalue("language");
        Utils.setAppLocale(language_key, c);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.no_internet_connection);

        // A null background drops the window's default frame, so only the layout's own drawing
        // appears across the full-screen window set on the next line.
        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        Button retrybutton = findViewById(R.id.retry_button);
        retrybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSnack(Utils.isConnected(c));
            }
        });



    }



    /**
     * When connected, dismiss() runs only if the dialog is showing. When offline, show() on an
     * already visible dialog keeps it up.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
            if (isShowing())
                dismiss();
        } else {
           show();

        }
    }

}
