/*
 * An activity that only inflates the new onboarding layout when created; it keeps no state and
 * handles no input or navigation.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.New_on_boarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;

public class Onboarding_new_keto extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_new_keto);
    }
}
