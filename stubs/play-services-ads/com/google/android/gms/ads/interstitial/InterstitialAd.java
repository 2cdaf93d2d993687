// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no ad network
// is reached and no ad is shown; only the members that the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A load answers on the main thread with onAdFailedToLoad, as there is no ad network here. Only a
 * test's own call to {@link #setFillForTest} makes loads deliver an ad, which {@link #show} puts up
 * once and {@link #closeShownAd} closes as its user would.
 */
public class InterstitialAd {
    private static boolean fill;
    private static InterstitialAd shown;
    private FullScreenContentCallback callback;
    private boolean used;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("No ad network here: ads stand-in"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** An interstitial shows once: a second show puts nothing up and calls no callback. */
    public void show(Activity activity) {
        if (!used) {
            used = true;
            shown = this;
        }
    }

    /** Test hook: whether loads from now on deliver an ad. */
    public static void setFillForTest(boolean fillLoads) {
        fill = fillLoads;
        shown = null;
    }

    /** Test hook: closes the ad last shown and runs its callback; false when none is showing. */
    public static boolean closeShownAd() {
        InterstitialAd ad = shown;
        shown = null;
        if (ad == null) {
            return false;
        }
        if (ad.callback != null) {
            ad.callback.onAdDismissedFullScreenContent();
        }
        return true;
    }
}
