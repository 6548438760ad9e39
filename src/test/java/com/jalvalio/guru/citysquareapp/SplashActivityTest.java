/*
 * Checks SplashActivity from start to first choice. The logo and title show at once, and after
 * three seconds of main-looper time MapStyleFragment fills the content frame. Clicking the silver
 * style image then starts PlanYourOutingActivity, with the chosen style carried in the map_style
 * extra.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsLogoThenMapStylesAndSilverOpensPlanYourOuting() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_screen_logo)).getDrawable());
        assertEquals("City Square", ((TextView) splash.findViewById(R.id.splash_screen_text)).getText().toString());

        // Advances the paused main looper's clock so that tasks posted with a delay of up to three
        // seconds run; the fragment only appears after this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.content_frame_id) instanceof MapStyleFragment);

        splash.findViewById(R.id.silver_map_style_image_view_id).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(PlanYourOutingActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the resource's name as plain text, not a resource id.
        assertEquals("R.raw.silver_style_json", started.getStringExtra("map_style"));
    }
}
