package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Know-It screen: shows its title. */
public class knowItActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Know it");
        setContentView(title);
    }
}
