/*
 * Adds an email login to the current Firebase user. The form is checked locally first, then the
 * email and password are linked to that user so its uid stays the same. On success the profile
 * document gets the email and sign-up method, this form is popped and the host activity is
 * recreated. On failure a toast gives the reason and nothing is written.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The account settings' "create account" page, shown by Account_activity to a user without an
 * account (anonymous). The email and password are checked as Create_account checks them, then
 * linked to the anonymous account, so the user keeps the same id and data; the profile gets the
 * email and the account screen is shown again, now signed in.
 */
public class create_account_setting extends Fragment {

    private View view;
    private EditText emailTextInputEditText, passwordTextInputEditText, confirm_password_TextInputEditText;
    private Button coninue_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved language is applied before inflating, so the layout's strings come out in that
        // locale.
        CustomSharedPreference Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        view = inflater.inflate(R.layout.fragment_create_account_setting, container, false);
        emailTextInputEditText = view.findViewById(R.id.emailTextInputEditText);
        passwordTextInputEditText = view.findViewById(R.id.passwordTextInputEditText);
        confirm_password_TextInputEditText = view.findViewById(R.id.confirm_password_TextInputEditText);
        coninue_button = view.findViewById(R.id.coninue_button);
        coninue_button.setOnClickListener(v -> create_account());
        return view;
    }

    private void create_account() {
        String email = emailTextInputEditText.getText().toString().trim();
        String password = passwordTextInputEditText.getText().toString();
        String re_password = confirm_password_TextInputEditText.getText().toString();
        // Checks run in order and only the first failure is shown: empty fields, then email
        // format, then whether the two passwords match, then length. The email is trimmed but the
        // passwords are not, so spaces count toward the 8 characters.
        if (!Utils.check_null_string(email) || !Utils.check_null_string(password) || !Utils.check_null_string(re_password)) {
            Utils.toast_set(getActivity(), getString(R.string.enter_required_field));
        } else if (!Create_account.isValidEmail(email)) {
            Utils.toast_set(getActivity(), getString(R.string.please_enter_valid_email_address));
        } else if (!password.equals(re_password)) {
            Utils.toast_set(getActivity(), getString(R.string.password_and_confirm_password_does_not_match));
        } else if (password.length() < 8) {
            Utils.toast_set(getActivity(), getString(R.string.password_must_be_8_or_more_character_in_length));
        } else {
            link(email, password);
        }
    }

    private void link(String email, String password) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no current user there is nothing to link to, and the tap does nothing visible.
        if (user == null) return;
        user.linkWithCredential(EmailAuthProvider.getCredential(email, password)).addOnCompleteListener(task -> {
            android.app.Activity activity = getActivity();
            // The callback can arrive after the fragment has left its activity. getActivity is
            // then null and the result is ignored.
            if (activity == null) return;
            if (!task.isSuccessful()) {
                // An address already held by another account gets the app's own message; any other
                // failure shows Firebase's message.
                Utils.toast_set(activity, task.getException() instanceof FirebaseAuthUserCollisionException
                        ? getString(R.string.user_with_this_email_already_exist) : task.getException().getMessage());
                return;
            }
            Utils.analytics(activity, "account_email", "account_email", "");
            Map<String, Object> profile = new HashMap<>();
            profile.put("email", email);
            profile.put("signupMethod", "Email");
            // Merge keeps the profile's other fields. The write is started without waiting for it
            // to finish.
            FirebaseFirestore.getInstance().collection("User").document(user.getUid())
                    .collection("UserProfile").document("ProfileDetail").set(profile, SetOptions.merge());
            // Back to the account screen, built again for the signed-in user.
            getParentFragmentManager().popBackStackImmediate();
            // popBackStackImmediate has already removed this form synchronously, so the recreated
            // activity comes back without it on top.
            activity.recreate();
        });
    }
}
