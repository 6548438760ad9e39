/*
 * Walks the real launch path without naming the first activity. It asks the package manager for
 * the manifest's launcher intent, builds whatever activity that intent names, and clicks its skip
 * button. It then follows the next started intent to SplashActivity and lets three seconds pass so
 * the home fragment appears. Each step prints what it reached and makes no assertion, so a wrong
 * turn shows up as an exception, such as a null intent or a failed cast.
 */
package com.jalvalio.guru.citysquareapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in its host (README): the launcher intent from the manifest starts the app, the
 * intro is skipped and the home screen comes up. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name because the manifest decides which activity launches; this
        // unchecked cast is why the method suppresses that warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launcher started " + intro.getLocalClassName());

        intro.findViewById(R.id.skip_button_id).performClick();
        Intent home = shadowOf(intro).getNextStartedActivity();
        // The cast requires the skip button to lead to SplashActivity; any other target fails here
        // with a ClassCastException.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(home.getComponent().getClassName()), home).setup().get();
        System.out.println("Skip opened " + splash.getLocalClassName());

        // The same three-second clock advance SplashActivityTest relies on, needed before the
        // content frame holds the home fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment shown = splash.getSupportFragmentManager().findFragmentById(R.id.content_frame_id);
        System.out.println("Home shows " + shown.getClass().getSimpleName());
    }
}
