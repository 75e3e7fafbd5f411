package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Know-It article screen: shows its title. */
public class knowItItemView_newActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Article");
        setContentView(title);
    }
}
