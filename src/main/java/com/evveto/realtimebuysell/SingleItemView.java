/*
 * Shows one symbol's trade signal, built from price data passed in as string extras on the
 * launching intent, together with a native ad, a banner ad, and an interstitial shown when
 * leaving. onCreate starts all three ad loads and then reads the extras. It then parses the price
 * and the previous high and low as numbers. A price above the high gives buy, below the low gives
 * sell, otherwise no signal. The chosen case sets the row color and which support or resistance
 * levels fill the entry, stop and three target fields. Back press shows the interstitial only if
 * its load callback has already stored one.
 */
package com.evveto.realtimebuysell;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class SingleItemView extends AppCompatActivity {

    /**
     * Raw strings copied from the intent extras; only price, prev_high and prev_low are parsed as
     * numbers, and tarihsaat1 is parsed as a count of seconds.
     */
    String symbol, price, last_price, prev_close, prev_low, prev_high, pivot, tarihsaat1, direnc1, direnc2, direnc3, direnc4, direnc5, destek1, destek2, destek3, destek4, destek5;

    private AdView adView;
    private FrameLayout adContainerView;

    private static final String BANNER_AD_UNIT_ID = "YOUR_DETAIL_BANNER_AD_UNIT_ID";
    private static final String GECIS_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    private static final String TAG = "SingleItemView";
    /**
     * Null until the load callback stores an ad, and set back to null if loading fails;
     * showGecisReklam checks it before use.
     */
    private InterstitialAd gecisReklam;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.singleitemview);

        MobileAds.initialize(this);

        // Native ad request whose result is drawn into the TemplateView when it arrives, possibly
        // after the rest of onCreate has finished.
        AdLoader adLoader = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // A null drawable is passed as the main background, so the style sets no
                        // background color of its own.
                        ColorDrawable background = null;

                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                        // The template is looked up inside the callback; the layout is already
                        // inflated by then because setContentView ran first.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }


                })


                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        // Set your test devices. Check your logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345"))
        // to get test ads on this device."
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        MobileAds.setAppMuted(true);

        adContainerView = findViewById(R.id.ad_view_container);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        // The banner uses the same adaptive-width sizing as getAdSize below.
        loadBanner();

        // The interstitial starts loading now so it can be ready by the time back is pressed.
        loadGecisReklamm();

        Intent i = getIntent();
        symbol = i.getStringExtra("symbol");
        price = i.getStringExtra("price");
        last_price = i.getStringExtra("last_price");
        prev_close = i.getStringExtra("prev_close");
        prev_high = i.getStringExtra("prev_high");
        prev_low = i.getStringExtra("prev_low");
        tarihsaat1 = i.getStringExtra("tarihsaat");
        direnc1 = i.getStringExtra("direnc1");
        direnc2 = i.getStringExtra("direnc2");
        direnc3 = i.getStringExtra("direnc3");
        direnc4 = i.getStringExtra("direnc4");
        direnc5 = i.getStringExtra("direnc5");
        destek1 = i.getStringExtra("destek1");
        destek2 = i.getStringExtra("destek2");
        destek3 = i.getStringExtra("destek3");
        destek4 = i.getStringExtra("destek4");
        destek5 = i.getStringExtra("destek5");


        // Missing extras fail here: String.valueOf(null) yields "null", and Double.valueOf throws
        // NumberFormatException, so onCreate stops before any text is set.
        Double highValue = Double.valueOf(String.valueOf(prev_high));
        Double lowValue = Double.valueOf(String.valueOf(prev_low));
        Double priceValue = Double.valueOf(String.valueOf(price));

        boolean buy, sell;

        // Both tests are strict. With high 1.1000 and low 1.0900, a price of 1.1050 is buy, 1.0850
        // is sell, and exactly 1.1000 is neither. Buy is checked first.
        buy = priceValue > highValue;
        sell = priceValue < lowValue;


        TextView symbol1 = findViewById(R.id.symbol); //textview olusturma
        TextView lastprice = findViewById(R.id.lastprice);
        TextView openprice = findViewById(R.id.openprice);
        TextView sl = findViewById(R.id.sl);
        TextView tp1 = findViewById(R.id.tp1);
        TextView tp2 = findViewById(R.id.tp2);
        TextView tp3 = findViewById(R.id.tp3);
        TableRow row = findViewById(R.id.satir3);
        TextView tarihsaatt = findViewById(R.id.datetime);
        TextView signal = findViewById(R.id.signal);

        if (buy) {

            signal.setText(R.string.detaybuy);

            row.setBackgroundColor(Color.parseColor("#0D690D"));

            symbol1.setText(symbol);
            lastprice.setText(last_price);
            // Buy: entry is the previous high, stop is the previous low, and targets are
            // resistance levels 2 to 4.
            openprice.setText(prev_high);
            sl.setText(prev_low);
            tp1.setText(direnc2);
            tp2.setText(direnc3);
            tp3.setText(direnc4);

        } else if (sell) {

            signal.setText(R.string.detaysell);

            row.setBackgroundColor(Color.parseColor("#A70A14"));

            symbol1.setText(symbol);
            lastprice.setText(last_price);
            // Sell mirrors buy: entry is the previous low, stop is the previous high, and targets
            // are support levels 2 to 4.
            openprice.setText(prev_low);
            sl.setText(prev_high);
            tp1.setText(destek2);
            tp2.setText(destek3);
            tp3.setText(destek4);


        } else {

            signal.setText(R.string.detaynosignal);

            row.setBackgroundColor(Color.parseColor("#105C94"));

            symbol1.setText(symbol);
            lastprice.setText(last_price);
            // With no signal, the level fields show "0" instead of being left empty.
            openprice.setText("0");
            sl.setText("0");
            tp1.setText("0");
            tp2.setText("0");
            tp3.setText("0");

        }

        // A missing or non-numeric timestamp extra throws NumberFormatException here.
        long unixSeconds = Long.parseLong(tarihsaat1);

        // convert seconds to milliseconds
        Date date = new Date(unixSeconds*1000L);
        // format of the date
        SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The seconds are multiplied by 1000L because Date expects milliseconds; the format uses
        // the device's default time zone and locale.
        String java_date = jdf.format(date);

        tarihsaatt.setText("\n" + java_date + "\n");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar home arrow closes this screen; the event is still passed to super
        // afterwards.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // The interstitial's show is requested before finish; if none has loaded yet, the screen
        // simply closes.
        showGecisReklam();
        finish();

    }


    public void showGecisReklam() {
        if (gecisReklam != null) {
            gecisReklam.show(this);
        }
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    private void loadBanner() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 4 - Set the adaptive ad size on the ad view.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // This is the last thing we need to happen, once we are certain about the size.
        adView.loadAd(adRequest); // Step 5 - Start loading the ad in the background.

    }

    private AdSize getAdSize() {
        // Step 2 - Determine the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 720 px at density 2.0 gives 360 dp, the width used for the adaptive banner.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Always returns false, since loading is asynchronous; the only place gecisReklam gets set is
     * the callback below.
     */
    public boolean loadGecisReklamm() {

        // Use an activity context to load the interstitial ad.
        InterstitialAd.load(this,GECIS_AD_UNIT_ID, new AdRequest.Builder().build(),new InterstitialAdLoadCallback(){

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Stores the loaded ad for the next back press.
                        gecisReklam = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field keeps showGecisReklam from showing anything after a
                        // failed load.
                        gecisReklam = null;
                    }
                });

        return false;
    }

}
