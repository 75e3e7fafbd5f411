package com.velviza.pixsterstudio.ketodietican.update_version.Recipy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** More recipes screen: shows its title. */
public class seeMoreInstaRecipeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Recipes");
        setContentView(title);
    }
}
