/*
 * Shows a full-screen splash with the logo sliding in through top_anim and the text through
 * bottom_anim, each set to one second. A main-thread Handler then replaces the content frame with
 * a MapStyleFragment, using custom enter, exit and pop animations. The transaction is added to the
 * back stack, so pressing back pops the fragment and shows the splash views again. Any failure
 * during the transaction is shown in a short toast instead of crashing.
 */
package com.jalvalio.guru.citysquareapp;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SplashActivity extends AppCompatActivity {

    ImageView splashScreenImage;
    TextView splashScreenText;
    Animation topAnim;
    Animation bottomAnim;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //Hides the top notifications tray for only this activity
        setContentView(R.layout.activity_splash);
        splashScreenImage = findViewById(R.id.splash_screen_logo);
        splashScreenText = findViewById(R.id.splash_screen_text);

        topAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_anim);
        // This duration overrides any duration set in the animation resource.
        topAnim.setDuration(1000);
        bottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_anim);
        bottomAnim.setDuration(1000);
        splashScreenImage.setAnimation(topAnim);
        splashScreenImage.animate();
        topAnim.start();
        splashScreenText.setAnimation(bottomAnim);
        splashScreenText.animate();
        bottomAnim.start();
        /* Using handler with postDelayed called runnable run method after 3 seconds */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MapStyleFragment mapStyleFragment = new MapStyleFragment();
                    SplashActivity.this.getSupportFragmentManager()
                            .beginTransaction()
                            //The enter, exit, pop_enter, pop_exit animation related files are defined in anim folder.
                            .setCustomAnimations(R.anim.enter_anim, R.anim.exit_anim, R.anim.pop_enter, R.anim.pop_exit)
                            .replace(R.id.content_frame_id, mapStyleFragment)
                            .addToBackStack(null)
                            .commit();
                }catch(Exception e){
                    // This catches, for example, the IllegalStateException that commit throws if
                    // the activity has already saved its state when the delay ends.
                    Toast.makeText(getApplicationContext(), "error: "+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }
}
