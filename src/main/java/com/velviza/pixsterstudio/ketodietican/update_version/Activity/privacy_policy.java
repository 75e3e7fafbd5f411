package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the bundled terms of use (extra privacy = 1) or privacy policy (any other value). */
public class privacy_policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl(getIntent().getIntExtra("privacy", 0) == 1
                ? "file:///android_asset/terms_of_use.html" : "file:///android_asset/privacy_policy.html");
    }
}
