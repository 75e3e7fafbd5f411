package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Know-It stories screen: shows its title. */
public class pixsterStoriesActvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Stories");
        setContentView(title);
    }
}
