/*
 * Collects the current and goal weight in kg or lb, checks them on every keystroke, and stores
 * both in kg when Continue is tapped. The unit buttons refill both fields from the stored values
 * for that unit, which replaces any typed but unsaved text. check_validation sets Continue, the
 * error text and the host's next control together. next_click runs the check again before it saves
 * and moves on to Fragment_4.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.Objects;

/**
 * Onboarding step between Question_1 (gender) and Fragment_4 (height): the current and goal weight
 * in the chosen unit. It saves "unit_of_measure", "Weight_new"/"Weight_new_lb" and
 * "goal_Weight_new"/"goal_Weight_new_lb", which the later steps and Create_account read.
 */
public class fragment_2 extends Fragment {

    private View view;
    private Button kg_button, lbs_button, continue_button;
    private EditText edt_weight, edt_goal_weight;
    private TextView tv_error_message;
    /**
     * The unit currently shown. check_validation and next_click read the fields in this unit.
     */
    private boolean kg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomSharedPreference Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        view = inflater.inflate(R.layout.fragment_fragment_2, container, false);
        Init();
        // Opens in the stored unit; anything other than "KG" opens in pounds.
        set_unit(Utils.unit_of_measure(getContext()).equals("KG"));

        kg_button.setOnClickListener(v -> set_unit(true));
        lbs_button.setOnClickListener(v -> set_unit(false));
        // One watcher serves both fields, so an edit to either one checks both values again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check_validation();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edt_weight.addTextChangedListener(watcher);
        edt_goal_weight.addTextChangedListener(watcher);
        continue_button.setOnClickListener(v -> next_click());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.analytics(getContext(), "WeightScreenAppear", "WeightScreenAppear", "");
    }

    private void Init() {
        kg_button = view.findViewById(R.id.kg_button);
        lbs_button = view.findViewById(R.id.lbs_button);
        continue_button = view.findViewById(R.id.continue_button);
        edt_weight = view.findViewById(R.id.edt_weight);
        edt_goal_weight = view.findViewById(R.id.edt_goal_weight);
        tv_error_message = view.findViewById(R.id.tv_error_message);
    }

    /** Shows the stored weights in the chosen unit; kg and lb are each stored as the user keeps them. */
    private void set_unit(boolean kg) {
        // kg must be set before setText, because setText fires the watcher, which validates using
        // this field.
        this.kg = kg;
        kg_button.setSelected(kg);
        lbs_button.setSelected(!kg);
        edt_weight.setText(kg ? Utils.weight(getContext()) : Utils.weight_lb(getContext()));
        edt_goal_weight.setText(kg ? Utils.goal_Weight_new(getContext()) : Utils.goal_Weight_new_lb(getContext()));
        check_validation();
    }

    /**
     * Weight 40..260 kg (88..573 lb), the goal in the same range; to lose weight the goal must be
     * below the current weight.
     */
    private boolean check_validation() {
        double weight = Utils.convert_input_string(edt_weight.getText().toString());
        double goal = Utils.convert_input_string(edt_goal_weight.getText().toString());
        // The bounds follow the unit. Only the lose goal adds an order rule: in kg, a weight of 80
        // with a goal of 85 fails and 80 with 75 passes. For maintain or build, 80 with 85 passes.
        double min = kg ? 40 : 88, max = kg ? 260 : 573;
        boolean valid = Utils.isBetween_double(weight, min, max) && Utils.isBetween_double(goal, min, max)
                && (!Utils.goal(getContext()).equals("Lose Weight") || goal < weight);
        continue_button.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
        tv_error_message.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
        // The host's next control is shown or hidden using the same result.
        if (getActivity() != null)
            ((MainActivity) getActivity()).hide_show_next(valid);
        return valid;
    }

    public void next_click() {
        // The check runs again here instead of relying on the button's visibility.
        if (!check_validation()) return;
        double weight = Utils.convert_input_string(edt_weight.getText().toString());
        double goal = Utils.convert_input_string(edt_goal_weight.getText().toString());
        // Stored values are in kg. In kg mode, 80 and 70 pass through unchanged; in lb mode, each
        // value is divided by LB_PER_KG.
        double weight_kg = kg ? weight : weight / Utils.LB_PER_KG, goal_kg = kg ? goal : goal / Utils.LB_PER_KG;
        // The unit and both weights go through one editor and one apply, so they are stored
        // together.
        Utils.put_weights(Utils.sharedPreferences_editer(getContext())
                .putString("unit_of_measure", kg ? "KG" : "Lbs"), weight_kg, goal_kg)
                .apply();
        Utils.analytics(getContext(), "ob_weight", "ob_weight", "");
        // The keyboard is hidden before the fragment is swapped, while the activity is still at
        // hand.
        Utils.hideKeyBoard(getActivity());
        if (getActivity() != null)
            ((MainActivity) getActivity()).change_fragment(new Fragment_4(), "Fragment_4");
    }
}
