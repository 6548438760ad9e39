/*
 * Checks, under Robolectric, the intro slides of the launcher screen. On a first launch two slides
 * page through to SplashActivity; a second launch in the same test goes straight there; Skip also
 * ends at SplashActivity. launch() looks up the launcher activity from the manifest instead of
 * naming a class, so the tests follow whichever activity the manifest marks as launcher.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroSlideActivityTest {

    /** Starts whatever the manifest's launcher intent names, as the device's launcher would. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is loaded by reflection and cast to an Activity type; setup() then takes
        // the activity through create, start and resume.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsTwoSlidesAndStartOpensHome_laterLaunchGoesHome() throws Exception {
        Activity intro = launch();
        ViewPager pager = intro.findViewById(R.id.view_pager_id);
        Button next = intro.findViewById(R.id.next_button_id);
        Button skip = intro.findViewById(R.id.skip_button_id);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) intro.findViewById(R.id.layout_dots_id)).getChildCount());
        assertEquals(View.VISIBLE, skip.getVisibility());

        // On the last of the two pages Next shows the start string and Skip is hidden.
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(intro.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());

        // Pressing Next on the last page starts SplashActivity and finishes the intro.
        next.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The second launch shares the first one's application, so what the finished intro left
        // behind must make it skip the slides; Robolectric gives each test a fresh application,
        // which is why skipOpensHome still sees the intro.
        Activity second = launch();
        assertEquals(SplashActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void skipOpensHome() throws Exception {
        Activity intro = launch();
        intro.findViewById(R.id.skip_button_id).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
