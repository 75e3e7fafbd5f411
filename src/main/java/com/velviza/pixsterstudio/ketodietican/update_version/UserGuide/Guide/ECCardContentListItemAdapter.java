package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter for the rows of an expanded card's list.
 */
public abstract class ECCardContentListItemAdapter<T> extends ArrayAdapter<T> {

    public ECCardContentListItemAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
