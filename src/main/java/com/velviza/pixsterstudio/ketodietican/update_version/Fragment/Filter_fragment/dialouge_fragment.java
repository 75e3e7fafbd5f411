package com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment;

import androidx.fragment.app.DialogFragment;

/** Dialog the recipe search screen shows from its popup handler. */
public class dialouge_fragment extends DialogFragment {
}
