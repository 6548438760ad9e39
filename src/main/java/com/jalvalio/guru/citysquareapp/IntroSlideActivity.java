/*
 * Shows a two-page onboarding pager on first launch and otherwise hands straight over to
 * SplashActivity. onCreate reads the first-launch flag from IntroSlidePreferenceManager, then
 * builds the pager from the layouts array, draws one indicator dot per page and installs a
 * cube-style page transformer. Page changes redraw the dots and swap the Next and Skip buttons.
 * Skip, the final Next and the early first-launch check all leave through launchHomeScreen, which
 * clears the flag so later launches skip the intro.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IntroSlideActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLinearLayout;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Button skipButton;
    private Button nextButton;
    private IntroSlidePreferenceManager introSlidePreferenceManager;
    Animation topAnim, bottomAnim;
    private ImageView introSreenImage1,introSreenImage2;
    private TextView textViewIntroText1,textViewIntroText2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        introSlidePreferenceManager = new IntroSlidePreferenceManager(this);

        // An unset flag reads as true, so only a launch after launchHomeScreen has stored false
        // takes this branch.
        if (!introSlidePreferenceManager.firstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        // Full screen
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_intro_slide);
        viewPager = findViewById(R.id.view_pager_id);
        dotsLinearLayout = findViewById(R.id.layout_dots_id);
        skipButton = findViewById(R.id.skip_button_id);
        nextButton = findViewById(R.id.next_button_id);

        // Assigned before addBottomDots(0) and setAdapter because both read layouts.length; the
        // page count, the dot count and the last-page test all come from this array.
        layouts = new int[]{
                R.layout.intro_slide1,
                R.layout.intro_slide2};

        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Called for every visible page on each scroll frame, with position 0 for the centred
        // page, -1 for one page to the left and +1 for one page to the right. Each call looks the
        // slide views up again and restarts their entry animations. Any exception, such as a slide
        // view not being found, is swallowed and skips the rest of that call, including the
        // rotation and scale.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                try {
                    introSreenImage1 = findViewById(R.id.intro_slide_image1);
                    textViewIntroText1 = findViewById(R.id.intro_textview1_id);
                    introSreenImage2 = findViewById(R.id.intro_slide_image2);
                    textViewIntroText2 = findViewById(R.id.intro_textview2_id);
                    topAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_anim);
                    topAnim.setDuration(1000);
                    bottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_anim);
                    bottomAnim.setDuration(1000);
                    introSreenImage1.setAnimation(topAnim);
                    introSreenImage1.animate();
                    topAnim.start();
                    introSreenImage2.setAnimation(topAnim);
                    introSreenImage2.animate();
                    topAnim.start();
                    textViewIntroText1.setAnimation(bottomAnim);
                    textViewIntroText1.animate();
                    topAnim.start();
                    textViewIntroText2.setAnimation(bottomAnim);
                    textViewIntroText2.animate();
                    topAnim.start();

                        // Cube-style turn. A page leaving to the left pivots on its right edge;
                        // for example, position = -0.5 gives -45 degrees.
                        if (position < -1) {    // [-Infinity,-1)
                            // This page is way off-screen to the left.
                            page.setAlpha(0);

                        } else if (position <= 0) { // [-1,0]

                            page.setAlpha(1);
                            page.setPivotX(page.getWidth());
                            page.setRotationY(-90 * Math.abs(position));

                        } else if (position <= 1) {
                            page.setAlpha(1);

                            // A page entering from the right pivots on its left edge; for example,
                            // position = 0.25 gives 22.5 degrees.
                            page.setPivotX(0);
                            page.setRotationY(90 * Math.abs(position));

                        } else { // (1,+Infinity]
                            // This page is way off-screen to the right.
                            page.setAlpha(0);
                        }

                        // Height shrinks with distance but never below 40%. For example,
                        // position = 0.3 gives 0.7, and 0.8 gives 0.4. Pages beyond ±1 keep
                        // their last scale.
                        if (Math.abs(position) <= 0.5) {
                            page.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
                        } else if (Math.abs(position) <= 1) {
                            page.setScaleY((Math.max(0.4f, 1 - Math.abs(position))));

                        }

                }catch(Exception e){


                }

            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // With two layouts, Next on page 0 gives 1 and moves on, while on page 1 it gives
                // 2, which is not below 2, so the home screen opens.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });


    }

    private int[] layouts;


    /**
     * Rebuilds the indicator row. removeAllViews runs first so dots don't pile up on each page
     * change; then one bullet is added per layout in the inactive colour, and the selected one is
     * recoloured. Both colour arrays are indexed by currentPage, so each needs an entry for every
     * page.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLinearLayout.removeAllViews();
        try {
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(this);
                // Html.fromHtml renders the HTML bullet entity as a single character.
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(colorsInactive[currentPage]);
                dotsLinearLayout.addView(dots[i]);
            }
        }catch(Exception e){

        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * The flag is saved before leaving so the next onCreate skips the intro, and finish removes
     * this activity so Back from the splash screen does not return here.
     */
    private void launchHomeScreen() {
        introSlidePreferenceManager.setFirstTimeLaunch(false);
        startActivity(new Intent(IntroSlideActivity.this, SplashActivity.class));
        finish();
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // changing the next button text
            if (position == layouts.length - 1) {
                // last page
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    private void changeStatusBarColor() {
        Window window = getWindow();
        // A status bar colour takes effect only while the window draws system bar backgrounds, so
        // this flag is added before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * Each page's view doubles as its key object: instantiateItem inflates layouts[position] and
     * attaches it itself, isViewFromObject matches by identity, and destroyItem removes that same
     * view.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        MyViewPagerAdapter() {
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because with true, inflate would return the container rather
            // than the page view that serves as the key.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, @NonNull Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
