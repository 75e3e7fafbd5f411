package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Google Fit steps screen: shows its title. */
public class google_fit_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Google Fit");
        setContentView(title);
    }
}
