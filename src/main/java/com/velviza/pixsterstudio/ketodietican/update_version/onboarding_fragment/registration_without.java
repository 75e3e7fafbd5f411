/*
 * Shows one information page whose Continue button logs an analytics event and swaps in
 * Create_account through MainActivity.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.Objects;

/**
 * Onboarding step between MealPreferenceFragment and Create_account: it tells the user that no
 * registration is needed and carries on to Create_account, where the user signs up or skips.
 */
public class registration_without extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved language is applied before inflating, so the page's text is in that locale.
        CustomSharedPreference Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        View view = inflater.inflate(R.layout.fragment_registration_without, container, false);
        Button continue_button = view.findViewById(R.id.continue_button);
        continue_button.setOnClickListener(v -> {
            Utils.analytics(getContext(), "ob_registration_without", "ob_registration_without", "");
            // The move is skipped if the fragment has lost its activity by the time the tap is
            // handled. The cast requires MainActivity to be the host.
            if (getActivity() != null)
                ((MainActivity) getActivity()).change_fragment(new Create_account(), "Create_account");
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, whether or not Continue is tapped afterwards.
        Utils.analytics(getContext(), "RegistrationScreenAppear", "RegistrationScreenAppear", "");
    }
}
