package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** User guide screen: shows its title. */
public class userguide extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("User guide");
        setContentView(title);
    }
}
