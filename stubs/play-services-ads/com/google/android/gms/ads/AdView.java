// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: no ad network
// is reached and no ad is shown; only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never loads an ad, so it takes no room. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Releases the banner when its screen is destroyed; this one holds nothing. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
