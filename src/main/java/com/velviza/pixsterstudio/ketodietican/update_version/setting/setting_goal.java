package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Goal settings screen: shows its title. */
public class setting_goal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Goals");
        setContentView(title);
    }
}
