package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.stories.data.Story;

import java.util.List;

/**
 * Know-It stories: the pages of the story group chosen on the Know-It screen (App.getStoryMapList_new()),
 * one image at a time with a bar per page. A tap on the right half goes to the next page, on the
 * left half to the page before; a tap past the last page closes the stories.
 */
public class pixsterStoriesActvity extends AppCompatActivity {

    private List<Story> stories;
    private ImageView iv_story;
    private LinearLayout ll_indicator;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pixster_stories);
        stories = ((App) getApplicationContext()).getStoryMapList_new();
        iv_story = findViewById(R.id.iv_story);
        ll_indicator = findViewById(R.id.ll_indicator);
        for (int i = 0; i < stories.size(); i++) {
            View bar = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(2, 0, 2, 0);
            ll_indicator.addView(bar, params);
        }
        iv_story.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPage(event.getX() < v.getWidth() / 2f ? Math.max(current - 1, 0) : current + 1);
                }
                return true;
            }
        });
        showPage(0);
    }

    private void showPage(int page) {
        if (page >= stories.size()) {
            finish();
            return;
        }
        current = page;
        for (int i = 0; i < ll_indicator.getChildCount(); i++) {
            ll_indicator.getChildAt(i).setBackgroundColor(i <= page ? Color.WHITE : Color.GRAY);
        }
        Glide.with(this).load(stories.get(page).getData().get("image"))
                .placeholder(R.drawable.stories_placeholder)
                .into(iv_story);
    }
}
