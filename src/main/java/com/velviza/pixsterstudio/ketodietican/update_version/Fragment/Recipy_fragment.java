package com.velviza.pixsterstudio.ketodietican.update_version.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The "Recipes" tab of the recipe screen: shows its title. */
public class Recipy_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(requireContext());
        title.setText("Recipes");
        return title;
    }
}
