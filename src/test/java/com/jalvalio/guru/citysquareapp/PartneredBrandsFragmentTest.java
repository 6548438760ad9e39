/*
 * Checks the partnered brands list under Robolectric. From the home screen, six partner rows must
 * show their text, image and offer badge, and a tap opens a partner's page. The list must get its
 * rows only once the main looper runs. A row view bound to one partner and then another must keep
 * nothing from the first. image() reads back the drawable resource a row's image came from, and
 * row text is read through ZomatoIntegrationTest helpers.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvalio.guru.citysquareapp.adapters.PartneredRestaurantAdapter;
import com.jalvalio.guru.citysquareapp.model.PartneredRestaurant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartneredBrandsFragmentTest {

    /**
     * The drawable's shadow keeps the resource id it was created from, so rows are compared by id
     * rather than by pixels.
     */
    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.partnered_restaurant_image_view_id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHomeListsTheSixPartnersWithTheirOffersAndATapOpensTheirPage() {
        // Background work runs inline, so only the main-thread delivery remains before the rows
        // appear.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The flag that the offers popup of Plan Your Outing leaves behind.
        RuntimeEnvironment.getApplication().getSharedPreferences("offer_popup", Context.MODE_PRIVATE).edit()
                .putString("offer_popup", "offer_popup_opened").commit();
        // Advancing the main looper three seconds runs the home's delayed posts; with the offers
        // flag stored, the content frame then holds PartneredBrandsFragment.
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame_id);
        assertEquals(PartneredBrandsFragment.class, shown.getClass());

        // The rows are read from the fragment's own RecyclerView in adapter order.
        List<View> rows = ZomatoIntegrationTest.rows(shown.getView().findViewById(R.id.partnered_restaurant_recycler_view_id));
        // One row per partner in list order: name, address, cost line, rating and cuisine text;
        // note that the cuisine line starts with a space.
        String[][] expected = {
                {"BurgerMan", "Besant Nagar, Chennai", "Cost: 450/- for two", "4.5", " Burger . Fast Food . Beverages"},
                {"Day & Night", "Thuraipakkam, Chennai", "Cost: 800/- for two", "4.0", " Continental . Italian . Fast Food"},
                {"Mathsya", "T. Nagar, Chennai", "Cost: 800/- for two", "3.3", " South Indian . North Indian . Chinese"},
                {"Eat Street", "Saidapet, Chennai", "Cost: 500/- for two", "4.1", " Sandwich . Burger . Pizza"},
                {"BurgerMan", "Nungambakkam, Chennai", "Cost: 450/- for two", "4.1", " Burger . Fast Food . Beverages"},
                {"BurgerMan", "Egmore, Chennai", "Cost: 450/- for two", "4.3", " Burger . Fast Food . Beverages"}};
        int[] images = {R.drawable.burgerman_3, R.drawable.day_night_1, R.drawable.mathsya_1, R.drawable.eat_street_1,
                R.drawable.burgerman_2, R.drawable.burgerman_1};
        // Rows 0, 1, 4 and 5 show the offer module; rows 2 and 3 hide it with GONE.
        int[] offers = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE};
        assertEquals(6, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            assertEquals(expected[i][0], ZomatoIntegrationTest.text(row, R.id.partnered_restaurant_name_tv_id));
            assertEquals(expected[i][1], ZomatoIntegrationTest.text(row, R.id.partnered_restaurant_addr_tv_id));
            assertEquals(expected[i][2], ZomatoIntegrationTest.text(row, R.id.partnered_restaurant_cost2ppl_tv_id));
            assertEquals(expected[i][3], ZomatoIntegrationTest.text(row, R.id.partnered_restaurant_rating_tv_id));
            assertEquals(expected[i][4], ZomatoIntegrationTest.text(row, R.id.partnered_restaurant_cuisine_tv_id));
            assertEquals(images[i], image(row));
            assertEquals(offers[i], row.findViewById(R.id.offer_module_container).getVisibility());
        }

        // Tapping the second row starts an ACTION_VIEW intent for that partner's page.
        rows.get(1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.instagram.com/dayandnightbistro/"), page.getData());
    }

    @Test
    public void thePartnersReachTheListOnlyOnTheMainThread() {
        // Each AsyncTask is only queued here, so the test decides when the load runs.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // The fragment sits in a bare FragmentActivity and is committed with commitNow, so its
        // view and RecyclerView exist before any load runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartneredBrandsFragment fragment = new PartneredBrandsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.partnered_restaurant_recycler_view_id);
        // Running the load on the test thread still leaves the adapter empty; the six partners
        // appear only after the main looper is idled, so the list is filled from a main-thread
        // post.
        loads.get(0).run();
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecycledRowShowsNothingLeftFromItsLastPartner() {
        // The adapter is driven directly with one view holder bound to several positions, as a
        // RecyclerView does when it reuses a row.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PartneredRestaurant dayAndNight = new PartneredRestaurant();
        dayAndNight.setName("Day & Night");
        dayAndNight.setCurrency("");
        dayAndNight.setCost("800");
        dayAndNight.setRating("4.0");
        dayAndNight.setCuisines("Continental . Italian . Fast Food");
        // The second partner has no cost, rating or image, and the third has only a name and empty
        // currency and cuisines, so each later bind must overwrite what the first bind set.
        PartneredRestaurant studio = new PartneredRestaurant();
        studio.setName("Tattva - The studio");
        studio.setCurrency("");
        studio.setCuisines("");
        PartneredRestaurant unlisted = new PartneredRestaurant();
        unlisted.setName("Juice Bar");
        unlisted.setCurrency("");
        unlisted.setCuisines("");
        PartneredRestaurantAdapter adapter = new PartneredRestaurantAdapter(new ArrayList<>(Arrays.asList(dayAndNight, studio, unlisted)), activity);
        PartneredRestaurantAdapter.PartneredRestaurantViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);

        // After the first partner, the second must show an empty rating, its own cost-line text,
        // and neither an image nor a rating logo drawable.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ZomatoIntegrationTest.text(row.itemView, R.id.partnered_restaurant_rating_tv_id));
        assertEquals("Movement and Beyond", ZomatoIntegrationTest.text(row.itemView, R.id.partnered_restaurant_cost2ppl_tv_id));
        assertNull(((ImageView) row.itemView.findViewById(R.id.partnered_restaurant_image_view_id)).getDrawable());
        assertNull(((ImageView) row.itemView.findViewById(R.id.partnered_restaurant_rating_logo_id)).getDrawable());

        // Rebinding the first partner just before the third puts its cost and cuisine back into
        // the row, so the empty values checked next can only come from binding the third.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals("", ZomatoIntegrationTest.text(row.itemView, R.id.partnered_restaurant_cost2ppl_tv_id));
        assertEquals("", ZomatoIntegrationTest.text(row.itemView, R.id.partnered_restaurant_cuisine_tv_id));
    }
}
