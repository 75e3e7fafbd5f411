/*
 * Shows a guide screen whose card pager stays hidden behind an intro layout until the start button
 * is tapped. The "type" intent extra, kept in check, picks the mode. With 0, a skip control is
 * shown, and skip and back both lead to MainActivity. With any other value, both skip buttons are
 * hidden and back first collapses an open card. Cards come from ExampleDataset through an
 * anonymous ECPagerViewAdapter. The selected-card listener keeps position current, so a card tap
 * can copy it into the App object before toggling the pager.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.CardData;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.CommentArrayAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ECBackgroundSwitcherView;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ECCardData;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ECPagerView;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ECPagerViewAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ExampleDataset;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.MainActivity;

public class LibActivity extends Activity {
    private RelativeLayout main_lay, empty_lay;
    private ECPagerView ecPagerView;
    private TextView start_button;
    private App mApp;
    /**
     * Index of the card last reported by the pager's selection listener; it stays 0 until a
     * selection arrives.
     */
    private int position;
    /**
     * Mode read from the "type" extra; 0 sends skip and back to MainActivity.
     */
    private int check = 0;
    private CustomSharedPreference Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Pref = new CustomSharedPreference(LibActivity.this);
        // The stored language is applied before setContentView, so the layout is inflated after
        // the locale call.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), LibActivity.this);
        setContentView(R.layout.activity_lib);
        mApp = (App) getApplicationContext();
        final TextView textView = (TextView) findViewById(R.id.textviews);
        final TextView txt = (TextView) findViewById(R.id.txt);
        final Button skip_button = (Button) findViewById(R.id.skip_button);
        TextView skip_button_ = (TextView) findViewById(R.id.skip_button_);
        main_lay = (RelativeLayout) findViewById(R.id.main_lay);
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);
        start_button = (TextView) findViewById(R.id.start_button);
        // Leaving the intro layout reveals the pager and the top skip button in both modes.
        start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skip_button.setVisibility(View.VISIBLE);
                main_lay.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
            }
        });

        skip_button_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LibActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        check = getIntent().getIntExtra("type", 0);

        // Both branches start on the intro layout; only the skip controls differ. With a nonzero
        // type, both skip buttons stay hidden until start is tapped, which shows skip_button
        // again.
        if (getIntent().getIntExtra("type", 0) == 0) {
            skip_button.setVisibility(View.VISIBLE);
            main_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        } else {
            skip_button_.setVisibility(View.GONE);
            skip_button.setVisibility(View.GONE);
            main_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
        }


        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (check == 0) {
                    Intent intent = new Intent(LibActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // While the pager is showing, a press first tries to collapse an open card and
                    // only leaves when collapse() returns false. From the intro layout it leaves
                    // at once, the same way onBackPressed does.
                    if (empty_lay.getVisibility() == View.GONE) {
                        // ecPagerView is assigned later in onCreate, which works because clicks
                        // only run after onCreate returns.
                        if (!ecPagerView.collapse()) {
                            LibActivity.super.onBackPressed();
                        }
                    } else {
                        LibActivity.super.onBackPressed();
                    }
                }
            }
        });

        ECPagerViewAdapter pagerViewAdapter = new ECPagerViewAdapter(this, new ExampleDataset(this).getDataset()) {
            @Override
            public void instantiateCard(LayoutInflater inflater, ViewGroup container, ListView card, ECCardData data) {
                CardData item = (CardData) data;


                // Each card is a ListView filled from the card's items, with a white rounded
                // background and a transparent selector so taps leave no highlight.
                card.setAdapter(new CommentArrayAdapter(getApplicationContext(), item.getListItems()));
                card.setSelector(R.color.transparent);

                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.WHITE); // Changes this drawbale to use a single color instead of a gradient
                gd.setCornerRadius(10);

                gd.setStroke(2, Color.WHITE);
                card.setBackground(gd);
                card.setCacheColorHint(0); // For performance

                // Fill the container with an empty view before inflating the head view into it.
                View spaceView = new View(getApplicationContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                spaceView.setLayoutParams(params);

                container.addView(spaceView);

                // Inflating with the container as root attaches simple_head on top of the spacer,
                // so the title lookups below search the container.
                inflater.inflate(R.layout.simple_head, container);

                TextView d = (TextView) container.findViewById(R.id.title1);
                d.setText(item.getHeadTitle());
                TextView s = (TextView) container.findViewById(R.id.title2);
                s.setText(item.getPersonMessage());
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the activity field set by the selection listener, not a
                        // parameter, so the tapped card is taken to be the currently selected one.
                        mApp.setSlide_pos(position);
                        mApp.setPosition(position);
                        ecPagerView.toggle();
                        // Opening a card hides the link text and the caption above the pager.
                        textView.setVisibility(View.GONE);
                        txt.setVisibility(View.GONE);
                    }
                });

            }
        };
        ecPagerView = (ECPagerView) findViewById(R.id.ec_pager_element);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the link text opens a fixed web page through ACTION_VIEW in whichever
                // app handles it.
                Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        ecPagerView.setPagerViewAdapter(pagerViewAdapter);
        ecPagerView.setBackgroundSwitcherView((ECBackgroundSwitcherView) findViewById(R.id.ec_bg_switcher_element));
        ecPagerView.setOnCardSelectedListener(new ECPagerView.OnCardSelectedListener() {
            @Override
            public void cardSelected(int position, int previousPosition, int positionOffsetPixels) {
                // Qualified with LibActivity.this because the parameter shadows the field.
                LibActivity.this.position = position;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Same routing as skip_button. Mode 0 starts MainActivity and finishes; otherwise back
        // collapses an open card before leaving.
        if (check == 0) {
            startActivity(new Intent(LibActivity.this, MainActivity.class));
            finish();
        } else {
            if (empty_lay.getVisibility() == View.GONE) {
                if (!ecPagerView.collapse()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }

    }


}
