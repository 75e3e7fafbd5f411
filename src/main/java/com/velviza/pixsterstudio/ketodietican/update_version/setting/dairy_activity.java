package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Diary settings screen: shows its title. */
public class dairy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Diary");
        setContentView(title);
    }
}
