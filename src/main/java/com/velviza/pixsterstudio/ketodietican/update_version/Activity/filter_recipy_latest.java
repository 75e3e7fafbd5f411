package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Recipe filter screen: shows its title; it returns no filter. */
public class filter_recipy_latest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Recipe filters");
        setContentView(title);
    }
}
