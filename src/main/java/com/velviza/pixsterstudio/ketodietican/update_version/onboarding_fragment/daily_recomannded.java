/*
 * Shows the daily targets read through Utils (calories, carbs, protein, fat and water) and moves
 * onboarding on to MealPreferenceFragment when Continue is tapped. The values are filled once in
 * onCreateView, so they reflect whatever was stored before the view was created.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.Objects;

/**
 * Onboarding step between Fragment_net_carb and MealPreferenceFragment: the daily recommendation
 * worked out from the profile the steps before saved (Fragment_net_carb stores the resting energy
 * just before): calories, carbs (net or total, as chosen), protein, fat and water.
 */
public class daily_recomannded extends Fragment {

    private View view;
    private TextView calories_tv, carbs_tv, carbs_label_tv, protein_tv, fat_tv, water_tv;
    private Button continue_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomSharedPreference Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        view = inflater.inflate(R.layout.fragment_daily_recomannded, container, false);
        Init();
        calories_tv.setText(Utils.calories(getContext()));
        // A carb type of "C" labels the row as carbs; any other stored type labels it as net
        // carbs.
        carbs_label_tv.setText(Utils.carb_type(getContext()).equals("C") ? R.string.carbs : R.string.net_carbs);
        // Gram values are rounded to whole numbers, so 24.6 is shown as "25 g".
        carbs_tv.setText(Math.round(Utils.carb(getContext())) + " g");
        protein_tv.setText(Math.round(Utils.protien(getContext())) + " g");
        fat_tv.setText(Math.round(Utils.fat(getContext())) + " g");
        // The glass count is put into the translated format string rather than joined onto text.
        water_tv.setText(getString(R.string.daily_recomannded_glasses, Utils.water_needed(getContext())));
        continue_button.setOnClickListener(v -> {
            Utils.analytics(getContext(), "ob_daily_recommendation", "ob_daily_recommendation", "");
            // The fragment may already be detached when the tap is handled, and the move is
            // skipped then. The cast requires MainActivity to be the host.
            if (getActivity() != null)
                ((MainActivity) getActivity()).change_fragment(new MealPreferenceFragment(), "MealPreferenceFragment");
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so each return to this screen is counted again, apart from the
        // Continue event.
        Utils.analytics(getContext(), "DailyRecommendationScreenAppear", "DailyRecommendationScreenAppear", "");
    }

    private void Init() {
        calories_tv = view.findViewById(R.id.calories_tv);
        carbs_tv = view.findViewById(R.id.carbs_tv);
        carbs_label_tv = view.findViewById(R.id.carbs_label_tv);
        protein_tv = view.findViewById(R.id.protein_tv);
        fat_tv = view.findViewById(R.id.fat_tv);
        water_tv = view.findViewById(R.id.water_tv);
        continue_button = view.findViewById(R.id.continue_button);
    }
}
