package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.CustomView;

import android.content.Context;
import android.widget.Toast;

/** A toast for the community screens' short messages. */
public class Custom_Toast extends Toast {

    public Custom_Toast(Context context) {
        super(context);
    }
}
