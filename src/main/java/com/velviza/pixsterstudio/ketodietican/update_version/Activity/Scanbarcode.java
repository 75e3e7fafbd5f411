package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Barcode scanner screen: shows its title. */
public class Scanbarcode extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Scan barcode");
        setContentView(title);
    }
}
