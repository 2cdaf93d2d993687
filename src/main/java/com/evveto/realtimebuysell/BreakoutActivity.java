/*
 * Shows a web page in a WebView, with a banner ad and interstitial ads that appear when the user
 * follows a link or goes back. onCreate sets up the ad SDK, inserts and loads the banner, starts
 * fetching an interstitial, configures the WebView and loads the start URL. CustomWebViewClient
 * shows a progress dialog while a page loads. It routes link clicks through a ready interstitial
 * and hides the WebView when a load fails. A pull-to-refresh reloads the page and shows the
 * WebView again. The field gecisReklam is shared: the async load callback fills it, and the show
 * paths read and clear it.
 */
package com.evveto.realtimebuysell;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

public class BreakoutActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "BreakoutActivity";
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Holds a loaded interstitial that has not been shown yet, or null. Because it is set
     * asynchronously by loadGecisReklamm, its value can change at any time after a load request.
     */
    private InterstitialAd gecisReklam;

    private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String GECIS_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * One dialog is reused for every page load: shown when a page starts, dismissed when it
     * finishes or fails.
     */
    ProgressDialog mProgressDialog;

    private WebView webView;
    private CustomWebViewClient webViewClient;
    private String Url = "http://webapp.example/forexbreakout/indexim_yeni.php";
    private SwipeRefreshLayout yenileme_nesnesi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakout);

        // Devices in this list receive test ads instead of live ones.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        // The completion callback is empty, so the ad requests below are sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Video ads start with their sound off.
        MobileAds.setAppMuted(true);

        adContainerView = findViewById(R.id.ad_view_container);

        // The banner is built in code so that its adaptive size can be set at runtime. loadBanner
        // sets the size before calling loadAd, which the SDK requires.
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);

        loadBanner();
        loadGecisReklamm();

        mProgressDialog = new ProgressDialog(BreakoutActivity.this);
        mProgressDialog.setMessage("loading...");

        webViewClient = new CustomWebViewClient();
        webView = findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript and DOM storage are on so the page can run scripts and use localStorage. File
        // URLs are blocked.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);// local storage
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(Url);

        yenileme_nesnesi = findViewById(R.id.yenileme_nesnesi);
        // A pull-down gesture on this layout calls onRefresh.
        yenileme_nesnesi.setOnRefreshListener(this);

    }
    @Override
    public void onRefresh() {
        Toast.makeText(BreakoutActivity.this, "refresh successful", Toast.LENGTH_LONG).show();
        // The spinner is stopped at once rather than when the page finishes; the progress dialog
        // reports the actual reload.
        yenileme_nesnesi.setRefreshing(false);
        // Undoes the GONE set by onReceivedError, so a refresh after a failed load shows the page
        // again.
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(Url);
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The check keeps redirects, which fire onPageStarted more than once, from showing the
            // dialog again while it is already open.
            if (!mProgressDialog.isShowing()) mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
        }

        /**
         * Returning true means the WebView never follows the link itself; every navigation goes
         * through view.loadUrl below. Example: with an ad ready, a tap shows the ad and the page
         * loads only when it is closed. With gecisReklam null, the page loads at once.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            // With an interstitial ready, the link is opened only after the ad is dismissed
            if (gecisReklam != null) {
                gecisReklam.show(BreakoutActivity.this);
                gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        gecisReklam = null;
                        view.loadUrl(url);
                        loadGecisReklamm();
                    }

                });

                // Starts fetching the next ad right away, and the dismiss callback starts another
                // fetch. Whichever finishes last is the one left in gecisReklam.
                loadGecisReklamm();

            } else {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            System.out.println("description error" + description);
            // Hides the error page the WebView would otherwise render; only onRefresh makes the
            // view visible again.
            view.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "no Internet connection", Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        // Inside the page history, a ready ad is shown and the WebView goes back at the same
        // moment, without waiting for the ad to close as link clicks do.
        if (webView.canGoBack()) {
            showGecisReklam();
            webView.goBack();
        } else
            super.onBackPressed();
    }


    /**
     * Shows the ad at most once and then clears the field. It does not request a replacement
     * itself.
     */
    public void showGecisReklam() {

        if (gecisReklam != null) {
            gecisReklam.show(BreakoutActivity.this);
            gecisReklam = null;
        }

    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down so it stops loading and
        // refreshing.
        adView.destroy();
        super.onDestroy();
    }

    private void loadBanner() {

        AdRequest adRequest =
                new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp and truncates it. For example, 1080 px at
        // density 2.75 is 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for that width in the current orientation, so the banner
        // fills the full screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The request is asynchronous: the method returns false before the ad arrives, and the
     * callbacks update gecisReklam later.
     */
    public boolean loadGecisReklamm() {

        InterstitialAd.load(this, GECIS_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        gecisReklam = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field on failure makes link clicks fall back to plain
                        // navigation with no ad.
                        gecisReklam = null;
                    }
                }
        );
        return false;
    }

}
