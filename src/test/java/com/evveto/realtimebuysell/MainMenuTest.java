/*
 * Drives the main menu under Robolectric and checks where each click leads. With no ad filled,
 * each screen button starts its activity at once. With an interstitial filled, the launch waits
 * until the ad is closed. The rating dialog starts nothing from back, negative or neutral, and
 * opens the store link only from its positive button. When activity checks are on and only a
 * browser handles the store's web page, that page opens instead of the market link. The helpers
 * open and clicked share the setup and the read of the started intent across tests.
 */
package com.evveto.realtimebuysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static final String MARKET = "market://details?id=com.evveto.realtimebuysell";

    /**
     * Runs after every test and turns ad fill off again, so a fill set by one test doesn't reach
     * the next.
     */
    @After
    public void noAds() {
        InterstitialAd.setFillForTest(false);
    }

    /**
     * Idles the main looper after setup so posted start-up work has run before a test clicks
     * anything.
     */
    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees only
     * the intent started by this click. If nothing was started it returns null, and getComponent
     * then throws.
     */
    private static String clicked(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fill stays off here, so each click has to start its screen with no ad in between.
     */
    @Test
    public void buttonsOpenTheirScreensStraightAwayWithoutAnAd() {
        MainActivity activity = open();
        assertEquals(CurrenciesActivity.class.getName(), clicked(activity, R.id.forexcurrencies));
        assertEquals(CommoditiesActivity.class.getName(), clicked(activity, R.id.forexcommodities));
        assertEquals(IndicesActivity.class.getName(), clicked(activity, R.id.forexindices));
        assertEquals(CryptoActivity.class.getName(), clicked(activity, R.id.crypto));
        assertEquals(BreakoutActivity.class.getName(), clicked(activity, R.id.breakout));
        assertEquals(NewNotificationsActivity.class.getName(), clicked(activity, R.id.notifications));
        assertEquals(NewAppActivity.class.getName(), clicked(activity, R.id.moreapp));

        // Share goes through a chooser, and the shared text sits in the intent wrapped under
        // EXTRA_INTENT.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Check it out Forex Real Time Buy/Sell. https://play.google.com/store/apps/details?id=com.evveto.realtimebuysell",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.rateapp).performClick();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void loadedInterstitialOpensTheScreenOnlyOnceDismissed() {
        InterstitialAd.setFillForTest(true);
        MainActivity activity = open();

        // With an ad filled, the click starts nothing yet.
        activity.findViewById(R.id.forexindices).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only after the shown ad is closed does the indices screen start.
        assertTrue(InterstitialAd.closeShownAd());
        assertEquals(IndicesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogRatesOnlyFromItsPositiveButtonAndIgnoresBack() {
        MainActivity activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Back must leave the dialog open, and the negative button closes it without starting
        // anything.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The fallback dialog is shown again so the neutral button can be checked on a fresh
        // dialog.
        activity.showRateAppFallbackDialog();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.showRateAppFallbackDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app to take the market link, the store's web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only this web intent is given a resolving activity, so with checks on the market link
        // has nothing to take it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.evveto.realtimebuysell"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.redirectToPlayStore();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // The rate button takes the same fallback to the web page.
        activity.findViewById(R.id.rateapp).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
