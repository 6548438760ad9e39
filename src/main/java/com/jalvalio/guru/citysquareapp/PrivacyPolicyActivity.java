/*
 * Shows a privacy-policy page in a WebView with JavaScript and zoom turned off. A WebChromeClient
 * drives a progress bar as pages load. The viewClient keeps links to the policy address inside the
 * WebView and sends every other link to an external chooser. The back button steps back through
 * the WebView's history before it leaves the activity. The history is written into the saved-state
 * bundle and restored from it when the activity is recreated.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressBar= findViewById(R.id.progress_bar_id);
        webView = findViewById(R.id.web_view_id);

        // Settings and clients are applied on every start, the first load only on a fresh start.
        // After recreation, the saved history is restored instead.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new viewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // This shows the bar again when a new load begins after an earlier load had hidden
                // it.
                if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        if(savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            // The data string may be null, but it is only used when the intent's action is
            // ACTION_VIEW.
            String url = getIntent().getDataString();
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                webView.loadUrl(url);
            }
            else {
                webView.loadUrl("https://policy.example/view/citysquare-policy");
            }

        }

    }
    public class viewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The check is a substring match, so any URL that contains the policy address,
            // including one with extra path or query text, stays in the WebView.
            if(url.contains("https://policy.example/view/citysquare-policy")){
                view.loadUrl(url);
                CookieManager.getInstance().setAcceptCookie(true);
            }
            else{
                Uri uri = Uri.parse(url);
                Intent goToSpecificWebpage = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(Intent.createChooser(goToSpecificWebpage, "choose browser"));
            }

            // Returning true tells the WebView the app has handled the URL, so the WebView does
            // not load it itself. In the policy branch, the explicit loadUrl call above does the
            // loading.
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's history goes into the same bundle that onCreate passes to restoreState
        // after recreation.
        webView.saveState(outState);
    }


}
