package com.velviza.pixsterstudio.ketodietican.update_version.Restaurant;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Restaurants screen: shows its title. */
public class restaurantMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Restaurants");
        setContentView(title);
    }
}
