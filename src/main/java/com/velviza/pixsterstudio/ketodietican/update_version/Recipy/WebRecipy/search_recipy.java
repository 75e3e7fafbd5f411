package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Web recipe import screen: shows its title. */
public class search_recipy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Search recipes");
        setContentView(title);
    }
}
