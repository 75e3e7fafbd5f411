package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;

/** Know-It list screen: shows the selected title (App.getKnowItTitle()). */
public class knowItItemViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(((App) getApplicationContext()).getKnowItTitle());
        setContentView(title);
    }
}
