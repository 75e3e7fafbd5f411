package com.velviza.pixsterstudio.ketodietican.update_version.loader;

import android.app.Activity;
import android.app.Dialog;

import com.velviza.pixsterstudio.ketodietican.R;

/** The spinner shown while a forum request runs. */
public class Loader extends Dialog {

    public Loader(Activity activity) {
        super(activity);
        setContentView(R.layout.custom_only_progress_dialog);
        setCancelable(false);
    }
}
