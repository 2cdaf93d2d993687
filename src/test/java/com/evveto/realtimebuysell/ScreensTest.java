/*
 * Robolectric tests for the splash screens, the breakout WebView screen and the more-apps screen.
 * Timing checks move the main looper's clock with idleFor. WebView checks go through
 * ShadowWebView, which records the last loaded URL and back calls. InterstitialAd.setFillForTest
 * decides whether an ad loads, and noAds resets it after each test so fill does not carry over to
 * the next.
 */
package com.evveto.realtimebuysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * PAGE is the address the breakout screen loads first; LINK stands for a link followed from
     * it.
     */
    private static final String PAGE = "http://webapp.example/forexbreakout/indexim_yeni.php";
    private static final String LINK = "http://webapp.example/forexbreakout/detail.php";

    @After
    public void noAds() {
        InterstitialAd.setFillForTest(false);
    }

    @Test
    public void splashScreensOpenTheirScreenAfterThreeSeconds() {
        // Each pair is a splash screen and the screen it must open.
        Class<?>[][] splashes = {{HomeScreenActivity3.class, IndicesActivity.class},
                {HomeScreenActivity4.class, CryptoActivity.class}, {HomeScreenActivity5.class, BreakoutActivity.class}};
        for (Class<?>[] splash : splashes) {
            Activity activity = Robolectric.buildActivity(splash[0].asSubclass(Activity.class)).setup().get();
            // At 2900 ms the splash is still open; 100 ms later, at 3000 ms, it finishes and has
            // started its target.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertFalse(activity.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(activity.isFinishing());
            assertEquals(splash[1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void breakoutPageLoadsRefreshesAndGoesBack() {
        BreakoutActivity activity = Robolectric.buildActivity(BreakoutActivity.class).setup().get();
        // Idling runs the posted work that loads the first page.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());

        WebViewClient client = page.getWebViewClient();
        // Returning true means the screen loads the link itself, in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, LINK));
        assertEquals(LINK, page.getLastLoadedUrl());

        // Refresh reloads PAGE, not the link that was open.
        activity.onRefresh();
        assertEquals("refresh successful", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, page.getLastLoadedUrl());

        // With history to go back to, back goes back in the WebView instead of finishing the
        // screen.
        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // A load error hides the WebView and shows a toast; the next refresh makes it visible
        // again.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("no Internet connection", ShadowToast.getTextOfLatestToast());
        activity.onRefresh();
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void breakoutLinkWaitsForALoadedInterstitial() {
        // With fill on, a link waits until the loaded ad is closed.
        InterstitialAd.setFillForTest(true);
        BreakoutActivity activity = Robolectric.buildActivity(BreakoutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webview);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LINK);
        // The link is held back while the ad is showing.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Closing the shown ad returns true and lets the held link load.
        assertTrue(InterstitialAd.closeShownAd());
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        // Back shows the next ad, which is then used up: the following link opens at once.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertTrue(InterstitialAd.closeShownAd());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "?page=2");
        assertEquals(PAGE + "?page=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void moreAppsButtonsOpenTheirMarketLinks() {
        NewAppActivity activity = Robolectric.buildActivity(NewAppActivity.class).setup().get();
        // buttons and apps are parallel arrays; the button at index i must open the app at index
        // i.
        int[] buttons = {R.id.button1, R.id.button6, R.id.button3, R.id.button4};
        String[] apps = {"com.evveto.realtimebuysell", "com.trend.forexrsisignals", "com.forexsignalslive", "com.cryptolivesignals"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals("market://details?id=" + apps[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
