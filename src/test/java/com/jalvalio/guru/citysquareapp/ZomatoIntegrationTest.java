/*
 * Exercises the restaurant list in ZomatoIntegration and ZomatoIntegrationFragment against a local
 * HTTP server from ApiStandInServer, started before each test and stopped after it. setUp makes
 * paused AsyncTasks run their background work on the calling thread, and open() then idles the
 * main looper to deliver the posted rows. One test swaps in a queueing executor to pull those two
 * halves apart. The helpers rebuild each row through the adapter so tests can read its bound text.
 * With them the tests check sort orders, the default point, fragment arguments and an unreachable
 * server.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZomatoIntegrationTest {
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStandInServer.start();
        // Runnable::run executes each task's background work at once on the caller, so the only
        // work left pending is what the task posts back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ZomatoIntegration open(Intent intent) {
        ZomatoIntegration activity = Robolectric.buildActivity(ZomatoIntegration.class, intent).setup().get();
        // Drains the main looper so results posted by the load reach the adapter before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent near(double lat, double lng) {
        // Puts the point into the two extras the activity reads; the test without a point leaves
        // out both keys.
        return new Intent(RuntimeEnvironment.getApplication(), ZomatoIntegration.class).putExtra("zomato_lat", lat).putExtra("zomato_lng", lng);
    }

    /** Each row of the list as the app's adapter binds it. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every position, so this assumes a single row layout. Each
            // holder is new and never recycled, so every row is created and bound exactly once.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(ZomatoIntegration activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.zomato_recycler_view_id))) {
            names.add(text(row, R.id.zomato_restaurant_name_tv_id));
        }
        return names;
    }

    @Test
    public void listsTheRestaurantsNearThePointAndATapOpensItsPage() {
        ZomatoIntegration activity = open(near(13.0003, 80.2667));
        // These are the five names in the order shown before any sort is chosen.
        assertEquals(Arrays.asList("BurgerMan", "Eat Street", "Mathsya", "Asvah 24", "Writer's Cafe"), names(activity));
        View first = rows(activity.findViewById(R.id.zomato_recycler_view_id)).get(0);
        assertEquals("31, 4th Main Road, Besant Nagar, Chennai", text(first, R.id.zomato_restaurant_addr_tv_id));
        assertEquals("4.5", text(first, R.id.zomato_restaurant_rating_tv_id));
        assertEquals("Cost: Rs.450 for two", text(first, R.id.zomato_restaurant_cost2ppl_tv_id));
        assertEquals("Total ratings: 200", text(first, R.id.zomato_restaurant_timings_tv_id));
        assertEquals("Cuisine: Burger, Fast Food, Beverages", text(first, R.id.zomato_restaurant_cuisine_tv_id));

        // The row is built outside any RecyclerView, so the click that opens the restaurant's page
        // must be wired up by the adapter itself.
        first.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.zomato.com/chennai/burgerman-besant-nagar"), page.getData());
    }

    @Test
    public void theFilterMenuShowsTheSortsAndEachReordersTheList() {
        ZomatoIntegration activity = open(near(13.0003, 80.2667));
        View sheet = activity.findViewById(R.id.zomato_bottom_sheet);
        View sorts = activity.findViewById(R.id.zomato_sheet_cordinatorlayout_id);
        // Before the menu is used, the sort container is GONE and the bottom sheet is hidden.
        assertEquals(View.GONE, sorts.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).getState());

        shadowOf(activity).clickMenuItem(R.id.app_filter_item_id);
        // Runs any main-looper work the menu click posted before the visibility and sheet state
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sorts.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).getState());

        ((ViewGroup) sheet).getChildAt(0).performClick();
        // The first child sorts by total rating count, shows its toast and hides the sort
        // container again. Children 1 and 2 sort by rating and by price, each checked by its toast
        // text and name order.
        assertEquals("Restaurants sorted by Total Rating Count!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sorts.getVisibility());
        assertEquals(Arrays.asList("Mathsya", "BurgerMan", "Asvah 24", "Eat Street", "Writer's Cafe"), names(activity));
        ((ViewGroup) sheet).getChildAt(1).performClick();
        assertEquals("Restaurants sorted by Ratings!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("BurgerMan", "Writer's Cafe", "Asvah 24", "Eat Street", "Mathsya"), names(activity));
        ((ViewGroup) sheet).getChildAt(2).performClick();
        assertEquals("Restaurants sorted by Price!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Asvah 24", "Mathsya", "Writer's Cafe", "Eat Street", "BurgerMan"), names(activity));
    }

    @Test
    public void withoutAPointItAsksForChennaisCentre() {
        // With neither extra set, the activity falls back to a point of its own; the first row's
        // address shows which answer the server returned for it.
        ZomatoIntegration activity = open(new Intent(RuntimeEnvironment.getApplication(), ZomatoIntegration.class));
        View first = rows(activity.findViewById(R.id.zomato_recycler_view_id)).get(0);
        assertEquals("Pantheon Road, Egmore, Chennai", text(first, R.id.zomato_restaurant_addr_tv_id));
    }

    @Test
    public void theFragmentListsTheRestaurantsNearItsArguments() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZomatoIntegrationFragment fragment = new ZomatoIntegrationFragment();
        Bundle arguments = new Bundle();
        arguments.putDouble("zomato_lat", 12.9497);
        arguments.putDouble("zomato_lng", 80.2591);
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getView() is non-null once the looper
        // has been idled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = rows(fragment.getView().findViewById(R.id.zomato_recycler_view_id));
        assertEquals(5, rows.size());
        // These arguments produce a different first row than the activity's point does, which
        // shows the fragment reads its own Bundle.
        assertEquals("Asvah 24", text(rows.get(0), R.id.zomato_restaurant_name_tv_id));
    }

    @Test
    public void theLoadedRowsReachTheListsOnlyOnTheMainThread() {
        List<Runnable> loads = new ArrayList<>();
        // Queuing the background work lets the test run it later on the test thread and check that
        // nothing reaches either adapter until the main looper delivers it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        RecyclerView activityList = open(near(13.0003, 80.2667)).findViewById(R.id.zomato_recycler_view_id);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZomatoIntegrationFragment fragment = new ZomatoIntegrationFragment();
        // This fragment gets no arguments, yet it still ends up with five rows below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView fragmentList = fragment.getView().findViewById(R.id.zomato_recycler_view_id);
        for (Runnable load : loads) {
            load.run();
        }
        // Both loads have finished, yet both adapters are still empty: results must pass through
        // the main looper, never straight from the worker.
        assertEquals(0, activityList.getAdapter().getItemCount());
        assertEquals(0, fragmentList.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activityList.getAdapter().getItemCount());
        assertEquals(5, fragmentList.getAdapter().getItemCount());
    }

    @Test
    public void aFailingAnswerLeavesTheListsEmpty() {
        // After stop(), pointing the ZOMATO_BASE property at the old address makes the request
        // fail. The list must then stay empty, and a price sort on the empty list must leave it
        // empty without throwing.
        server.stop();
        System.setProperty(ApiStandInServer.ZOMATO_BASE, server.baseUrl());
        ZomatoIntegration activity = open(near(13.0003, 80.2667));
        assertTrue(names(activity).isEmpty());
        shadowOf(activity).clickMenuItem(R.id.app_filter_item_id);
        ((ViewGroup) activity.findViewById(R.id.zomato_bottom_sheet)).getChildAt(2).performClick();
        assertTrue(names(activity).isEmpty());
    }
}
