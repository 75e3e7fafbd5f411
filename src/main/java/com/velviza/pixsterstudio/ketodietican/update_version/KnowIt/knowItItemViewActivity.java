/*
 * Shows one Know-It guide item on its own screen. The header is the list title stored in App, and
 * the item is the know_it_class that App holds, so the screen that opens this one must set both
 * first. The item title is chosen by the saved language, the big thumbnail loads through Glide
 * behind a placeholder, and the back arrow closes the screen.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;

/**
 * A Know-It guide item opened from the Know-It lists: the list's title (App.getKnowItTitle()), the
 * item's picture and its title in the app's language (App.getKnowItClass()).
 */
public class knowItItemViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_it_item_view);
        App mApp = (App) getApplicationContext();
        know_it_class item = mApp.getKnowItClass();
        String language = new CustomSharedPreference(this).getkeyvalue("language");
        String title = item.getTitle();
        // The codes fr, de and es choose the matching translated title; any other code keeps the
        // default title, so an unknown language still shows text.
        if (language.equals("fr")) {
            title = item.getTitleF();
        } else if (language.equals("de")) {
            title = item.getTitleG();
        } else if (language.equals("es")) {
            title = item.getTitleS();
        }
        ((TextView) findViewById(R.id.tv_header)).setText(mApp.getKnowItTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        Glide.with(this).load(item.getBigThumb())
                .placeholder(R.drawable.ic_image_empty2)
                .into((ImageView) findViewById(R.id.iv_main_image));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
