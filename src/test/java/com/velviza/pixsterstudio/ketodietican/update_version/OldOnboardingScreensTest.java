package com.velviza.pixsterstudio.ketodietican.update_version;

import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.LibActivity;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide.ECPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Older onboarding steps, account creation and the user guide, started as their hosts start them. */
@RunWith(RobolectricTestRunner.class)
public class OldOnboardingScreensTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void userGuideCardExpandsToItsTopicAndCollapsesOnSkip() {
        // As the settings screen starts it.
        LibActivity guide = Robolectric.buildActivity(LibActivity.class,
                new Intent(context, LibActivity.class).putExtra("type", 1)).setup().get();
        guide.findViewById(R.id.start_button).performClick();
        idle();
        ViewGroup pager = (ViewGroup) ((ECPagerView) guide.findViewById(R.id.ec_pager_element)).getChildAt(0);
        ViewGroup card = pager.findViewWithTag(0);
        assertNotNull(card);
        card.getChildAt(0).performClick();
        idle();
        ListView list = (ListView) card.getChildAt(1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.textview));
        assertEquals(0, ((App) context).getPosition());

        guide.findViewById(R.id.skip_button).performClick();
        assertEquals(View.GONE, list.getVisibility());
        guide.findViewById(R.id.skip_button).performClick();
        assertEquals(true, guide.isFinishing());
    }
}
