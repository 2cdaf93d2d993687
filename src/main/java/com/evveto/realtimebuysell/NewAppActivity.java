/*
 * Shows a banner ad and four buttons, and each button opens a store listing through a market: URI.
 * button1 points to this app's own listing and the other three to other packages. The banner is
 * built, sized and loaded the same way as in MainActivity, and released in onDestroy.
 */
package com.evveto.realtimebuysell;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class NewAppActivity extends AppCompatActivity {

    private ListView lv;
    TextView textView2;


    Button button1, button2, button3, button4, button5, button6;

    // Reklam degiskenleri
    private AdView adView;
    /**
     * Same banner unit as MainActivity.
     */
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    private FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_app);
        // Ads SDK setup repeated from MainActivity; it runs again every time this screen is
        // created.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setAppMuted(true);

        // Reklam
        adContainerView = findViewById(R.id.ad_view_container);

        // loadBanner sizes the view before loading it, using the width computed in getAdSize.
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);

        loadBanner();

        button1 = findViewById(R.id.button1);
        // Each button's Intent is built once and captured by its listener; a click only replaces
        // the data URI, so repeated clicks reuse the same object.
        final Intent rateintent = new Intent(Intent.ACTION_VIEW);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The package id is written out here instead of coming from getPackageName.
                rateintent.setData(Uri.parse("market://details?id=com.evveto.realtimebuysell"));
                startActivity(rateintent);
            }
        });

        button6 = findViewById(R.id.button6);
        final Intent rate2intent = new Intent(Intent.ACTION_VIEW);
        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The four listeners differ only in the package id inside the URI.
                rate2intent.setData(Uri.parse("market://details?id=com.trend.forexrsisignals"));
                startActivity(rate2intent);
            }
        });

        button3 = findViewById(R.id.button3);
        final Intent rate3intent = new Intent(Intent.ACTION_VIEW);
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rate3intent.setData(Uri.parse("market://details?id=com.forexsignalslive"));
                startActivity(rate3intent);
            }
        });

        button4 = findViewById(R.id.button4);
        final Intent rate4intent = new Intent(Intent.ACTION_VIEW);
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rate4intent.setData(Uri.parse("market://details?id=com.cryptolivesignals"));
                startActivity(rate4intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner when this screen is destroyed.
        adView.destroy();
        super.onDestroy();
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Same pixel-to-dp conversion as MainActivity.getAdSize; for example, 720 px at density 2.0
     * gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
