package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Weight journey screen: shows its title. */
public class WeightJourney extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Weight journey");
        setContentView(title);
    }
}
