package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** List adapter of the rows shown inside an opened card. */
public abstract class ECCardContentListItemAdapter<T> extends ArrayAdapter<T> {
    public ECCardContentListItemAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
