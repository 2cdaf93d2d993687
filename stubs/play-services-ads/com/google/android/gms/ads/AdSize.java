// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no ad network
// is reached and no ad is shown; only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** The stand-in keeps no size: no banner is ever drawn. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
