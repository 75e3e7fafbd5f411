package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Custom web recipes screen: shows its title. */
public class custom_web_recipe_list extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Custom recipes");
        setContentView(title);
    }
}
