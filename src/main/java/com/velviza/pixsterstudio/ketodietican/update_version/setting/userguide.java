/*
 * Shows the guide's web pages in an activity whose arrow closes it and whose system back key first
 * steps back through pages visited inside the web view. onCreate sets the status bar, the locale
 * and the layout in a fixed order, and logs one screen event per creation.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

/**
 * The app's user guide, opened from the settings' guide row: the help pages (the address the
 * settings' FAQ opens) in a web view, links followed inside it.
 */
public class userguide extends AppCompatActivity {

    private static final String GUIDE_URL = "https://help.example/faq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for dark status-bar icons on the decor view; the window already exists before
        // super.onCreate, so this can run first.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        CustomSharedPreference Pref = new CustomSharedPreference(this);
        // The saved language goes to Utils.setAppLocale before setContentView, so anything it
        // changes is in place when the layout is inflated.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), this);
        setContentView(R.layout.activity_userguide);
        ImageView arrow = findViewById(R.id.arrow);
        WebView guide_webview = findViewById(R.id.guide_webview);
        arrow.setOnClickListener(v -> finish());
        // With no client of its own, the WebView hands clicked links to another app.
        guide_webview.setWebViewClient(new WebViewClient());
        guide_webview.loadUrl(GUIDE_URL);
        Utils.analytics(this, "screen_user_guide", "screen_user_guide", "");
    }

    @Override
    public void onBackPressed() {
        WebView guide_webview = findViewById(R.id.guide_webview);
        // Back walks the page history first, and the activity closes only from the first page.
        if (guide_webview.canGoBack()) {
            guide_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
