/*
 * Acts as a timed portrait splash screen that loads an interstitial ad and then moves on to
 * BreakoutActivity. onCreate configures the Mobile Ads SDK, starts an asynchronous load through
 * loadGecisReklamm, and posts a task that runs after SPLASH_DISPLAY_LENGTH milliseconds. The load
 * callbacks and that task share gecisReklam. A loaded ad is shown first, and navigation happens on
 * dismissal. With no ad, BreakoutActivity opens straight away.
 */
package com.evveto.realtimebuysell;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

public class HomeScreenActivity5 extends AppCompatActivity {


   // variable

    private static final String TAG = "HomeScreenActivity5";
    /**
     * Milliseconds the splash waits; this is also the time limit for the ad load to matter on this
     * pass.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * A resource id resolved through getString into the ad unit text at load time.
     */
    private static final int GECIS_AD_UNIT_ID = R.string.gecis_ad_unit_id5;
    /**
     * Filled by a successful load and reset to null by failure or dismissal.
     */
    private InterstitialAd gecisReklam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen1);

        //fixed screen orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set your test devices.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(
                        Arrays.asList("ABCDEF012345")).build());

        // Initialize MobileAds SDK
        MobileAds.initialize(this, initializationStatus -> {
        });

        MobileAds.setAppMuted(true);
        // Begins loading now so the request runs during the splash wait.
        loadGecisReklamm();

        // The no-argument Handler uses the current thread's looper, so run is called on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                        // Whatever the load callbacks have stored by now decides the branch.
                        if (gecisReklam != null) {

                            gecisReklam.show(HomeScreenActivity5.this);

                            // After dismissal the used ad is dropped, BreakoutActivity starts and
                            // another ad is loaded.
                            gecisReklam.setFullScreenContentCallback(new
                                                                              FullScreenContentCallback() {
                                                                                  @Override
                                                                                  public void onAdDismissedFullScreenContent() {
                                                                                      gecisReklam = null;
                                                                                      Intent next=new Intent(HomeScreenActivity5.this,BreakoutActivity.class);
                                                                                      startActivity(next);
                                                                                      loadGecisReklamm();
                                                                                  }
                                                                              });

                            // Requests a new ad immediately after show; its callbacks later
                            // replace gecisReklam.
                            loadGecisReklamm();



                        }else {
                            // Reached when no ad is ready, so the user moves on without waiting
                            // further.
                            Intent next = new Intent(HomeScreenActivity5.this, BreakoutActivity.class);
                            startActivity(next);
                        }


                    }
                }

        , SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Sends one asynchronous interstitial request and returns before it completes. The outcome is
     * stored in gecisReklam by the callbacks. The method always returns false.
     */
    public boolean loadGecisReklamm(){

       AdRequest adRequest=new AdRequest.Builder().build();

       InterstitialAd.load(this,getString(GECIS_AD_UNIT_ID),

                           adRequest,new InterstitialAdLoadCallback() {
                                       @Override
                                       public void onAdLoaded(InterstitialAd interstitialAd) {
                   gecisReklam=interstitialAd;
                   Log.i(TAG,"onAdLoaded");}

                                       @Override
                                       public void onAdFailedToLoad(LoadAdError loadAdError) {
                   Log.i(TAG,loadAdError.getMessage());
                   // With the field null, the delayed task navigates directly.
                   gecisReklam=null; }
           });
        return  false;

    }
}
