package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.custom_fragment;

/**
 * The user's custom recipes, opened from the recipe screen's menu ("Custom recipe"): the list of the
 * recipe screen's custom tab on a screen of its own.
 */
public class custom_web_recipe_list extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web_recipe_list);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.custom_container, new custom_fragment()).commit();
        }
    }
}
