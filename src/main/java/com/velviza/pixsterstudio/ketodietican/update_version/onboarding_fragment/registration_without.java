package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;

/**
 * Onboarding step between MealPreferenceFragment and Create_account. The tree holds nothing of it but its name and its
 * caller, so it only carries the user on to Create_account.
 */
public class registration_without extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button next = new Button(requireContext());
        next.setText("Continue");
        next.setOnClickListener(v -> ((MainActivity) requireActivity()).change_fragment(new Create_account(), "Create_account"));
        return next;
    }
}
