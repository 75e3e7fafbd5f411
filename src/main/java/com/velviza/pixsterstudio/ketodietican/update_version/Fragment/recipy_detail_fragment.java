/*
 * Shows one recipe as plain text in a single TextView: newInstance stores the Recipe in the
 * fragment arguments, and onCreateView reads it back.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Recipe;

/** A recipe's details over the recipe lists: its name and ingredient lines. */
public class recipy_detail_fragment extends Fragment {

    public static recipy_detail_fragment newInstance(Recipe recipe) {
        recipy_detail_fragment fragment = new recipy_detail_fragment();
        Bundle args = new Bundle();
        // The recipe is kept in the arguments rather than a field, so a fragment rebuilt by the
        // system gets the same recipe.
        args.putSerializable("recipe", recipe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Recipe recipe = (Recipe) requireArguments().getSerializable("recipe");
        TextView text = new TextView(requireContext());
        // The background is opaque white so the lists beneath do not show through.
        text.setBackgroundColor(0xFFFFFFFF);
        text.setText(recipe.getLabel() + "\n\n" + TextUtils.join("\n", recipe.getIngredientLines()));
        return text;
    }
}
