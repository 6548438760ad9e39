/*
 * Drives PrivacyPolicyActivity under Robolectric and reads its WebView through the shadow, which
 * records loaded URLs, history entries and goBack calls. The tests cover the address loaded at
 * start or from a view intent, and how the WebViewClient splits links between staying in the page
 * and leaving through a chooser. They also check that the clients survive a recreate and that back
 * presses walk the history before finishing. Each test builds its own activity with setup(), so no
 * state carries from one test to the next.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    /**
     * The expected start address, and also the prefix the first test uses for a link that belongs
     * to the policy itself.
     */
    private static final String POLICY = "https://policy.example/view/citysquare-policy";

    @Test
    public void loadsThePolicyKeepsItsLinksAndSendsOthersToAChooser() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view_id);
        assertEquals(POLICY, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true means the activity handled the link itself. For an address under POLICY,
        // it does so by loading the link into the same WebView, so the last loaded URL changes and
        // no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, POLICY + "#cookies"));
        assertEquals(POLICY + "#cookies", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A foreign address is also consumed. It is wrapped in an ACTION_CHOOSER intent whose
        // EXTRA_INTENT carries the view intent, while the WebView keeps showing the #cookies page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://elsewhere.example/page"), view.getData());
        assertEquals(POLICY + "#cookies", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void afterRotationLinksStillGoToAChooserAndTheProgressBarStillHides() {
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // clients read below belong to the new WebView, not the first one.
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().recreate().get();
        WebView webView = activity.findViewById(R.id.web_view_id);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Progress 100 is the finished value, at which the chrome client must set the progress bar
        // to GONE.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_id).getVisibility());
    }

    @Test
    public void aViewIntentLoadsItsOwnAddress() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY + "?lang=ta"));
        // Limiting the intent to the app's own package makes resolveActivity check that the
        // manifest routes such view intents to PrivacyPolicyActivity.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PrivacyPolicyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // The query string survives, so the activity loads the intent's data URI in place of the
        // fixed POLICY address.
        assertEquals(POLICY + "?lang=ta", shadowOf((WebView) activity.findViewById(R.id.web_view_id)).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughTheHistoryBeforeLeaving() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view_id);
        // The device's web view keeps the two pages visited.
        shadowOf(webView).pushEntryToHistory(POLICY);
        // Trace: with two entries, the first back press steps back once (one goBack, not
        // finishing). The second press finds no earlier entry, so goBack stays at one and the
        // activity finishes instead.
        shadowOf(webView).pushEntryToHistory(POLICY + "#data");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
