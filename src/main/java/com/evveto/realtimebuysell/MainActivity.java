/*
 * Serves as the app's home screen. It shows an adaptive banner ad and keeps one preloaded
 * interstitial ad in gecisReklam. Its buttons open the currencies, commodities, indices, crypto,
 * breakout and notifications screens, a related-apps screen, a share sheet and the store listing.
 * The six section buttons share one pattern: if an interstitial is loaded they show it and open
 * their screen only once it is dismissed, otherwise they open it at once. onCreate ends by asking
 * the Play in-app review API for a review dialog, and falls back to the app's own rating dialog
 * when that request fails.
 */
package com.evveto.realtimebuysell;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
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
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    private ListView lv;
    TextView textView2;

    /**
     * Each button bound below is found by id in activity_main, so an id missing from that layout
     * makes findViewById return null and the following setOnClickListener call throw.
     */
    Button rateapp, button5, notifications, breakout,crypto, forexcurrencies, forexcommodities, forexindices, yeniapp, forexrealtime, moreapp, share;
    private static final String TAG = "MainActivity";
    // Reklam degiskenleri
    private AdView adView;
    /**
     * Ad unit for the bottom banner; NewAppActivity holds the same value.
     */
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    // Gecis reklam degiskenleri
    private InterstitialAd gecisReklam;
    /**
     * Ad unit passed to every InterstitialAd.load call in loadGecisReklamm.
     */
    private static final String GECIS_AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
    /**
     * Holder view from the layout; the AdView itself is created in code and added here, so its
     * size can be set from the screen width before loading.
     */
    private FrameLayout adContainerView;

    /**
     * Assigned in init and used by showRateApp, so showRateApp must not run before init.
     */
    private ReviewManager reviewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The test devices are registered before initialize and before the first load, so requests
        // from those devices are served as test ads.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());
        // Initialization is started but not awaited: the completion callback is empty, and the
        // banner and interstitial loads below are issued straight after it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Mutes video ads for the whole app; NewAppActivity sets this again.
        MobileAds.setAppMuted(true);

        // Reklam
        adContainerView = findViewById(R.id.ad_view_container);
        // The view is built in code so loadBanner can give it an adaptive size before loading; the
        // unit id must be set before loadAd is called.
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        loadBanner();

        // reklam gecis
        loadGecisReklamm();

        rateapp = findViewById(R.id.rateapp);
        // The store page opens as from the rating dialog, in a browser when no store app takes it.
        rateapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                redirectToPlayStore();
            }
        });

        forexcurrencies = findViewById(R.id.forexcurrencies);
        forexcurrencies.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A loaded interstitial is shown first, and the target screen opens only from
                // onAdDismissedFullScreenContent. With none loaded (before the first onAdLoaded,
                // or after a load failure) the screen opens directly. The callback is attached
                // right after show, on the same ad object.
                if (gecisReklam != null) {
                    gecisReklam.show(MainActivity.this);
                    // Geçiş reklam ile ilgili olaylar FullScreenContentCallback() nesnesi üzerinden takip edebiliriz.
                    gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Tam ekran reklam, kullanıcı tarafından kapatıldığında yapılacak işlemler
                            gecisReklam = null;
                            // Navigation waits for dismissal so the new screen does not open
                            // underneath the ad.
                            Intent intent = new Intent(MainActivity.this, CurrenciesActivity.class);
                            startActivity(intent);
                            loadGecisReklamm(); // yeni reklam yükle
                        }

                    });
                    // Starts another asynchronous load as soon as the ad is shown; gecisReklam is
                    // replaced whenever that load's onAdLoaded fires.
                    loadGecisReklamm();
                } else {
                    // geçiş reklam yüklenmemişse doğrudan açılır
                    Intent intent = new Intent(MainActivity.this, CurrenciesActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same show-then-navigate pattern as forexcurrencies, opening CommoditiesActivity.
        forexcommodities = findViewById(R.id.forexcommodities);
        forexcommodities.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gecisReklam != null) {
                    gecisReklam.show(MainActivity.this);
                    // Geçiş reklam ile ilgili olaylar FullScreenContentCallback() nesnesi üzerinden takip edebiliriz.
                    gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Tam ekran reklam, kullanıcı tarafından kapatıldığında yapılacak işlemler
                            gecisReklam = null;
                            Intent intent = new Intent(MainActivity.this, CommoditiesActivity.class);
                            startActivity(intent);
                            loadGecisReklamm(); // yeni reklam yükle
                        }

                    });
                    loadGecisReklamm();
                } else {
                    // geçiş reklam yüklenmemişse doğrudan açılır
                    Intent intent = new Intent(MainActivity.this, CommoditiesActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same pattern as forexcurrencies, opening IndicesActivity.
        forexindices = findViewById(R.id.forexindices);
        forexindices.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gecisReklam != null) {
                    gecisReklam.show(MainActivity.this);
                    // Geçiş reklam ile ilgili olaylar FullScreenContentCallback() nesnesi üzerinden takip edebiliriz.
                    gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Tam ekran reklam, kullanıcı tarafından kapatıldığında yapılacak işlemler
                            gecisReklam = null;
                            Intent intent = new Intent(MainActivity.this, IndicesActivity.class);
                            startActivity(intent);
                            loadGecisReklamm(); // yeni reklam yükle
                        }

                    });
                    loadGecisReklamm();
                } else {
                    // geçiş reklam yüklenmemişse doğrudan açılır
                    Intent intent = new Intent(MainActivity.this, IndicesActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same pattern as forexcurrencies, opening CryptoActivity.
        crypto = findViewById(R.id.crypto);
        crypto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gecisReklam != null) {
                    gecisReklam.show(MainActivity.this);
                    // Geçiş reklam ile ilgili olaylar FullScreenContentCallback() nesnesi üzerinden takip edebiliriz.
                    gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Tam ekran reklam, kullanıcı tarafından kapatıldığında yapılacak işlemler
                            gecisReklam = null;
                            Intent intent = new Intent(MainActivity.this, CryptoActivity.class);
                            startActivity(intent);
                            loadGecisReklamm(); // yeni reklam yükle
                        }

                    });
                    loadGecisReklamm();
                } else {
                    // geçiş reklam yüklenmemişse doğrudan açılır
                    Intent intent = new Intent(MainActivity.this, CryptoActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same pattern as forexcurrencies, opening BreakoutActivity.
        breakout = findViewById(R.id.breakout);
        breakout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gecisReklam != null) {
                    gecisReklam.show(MainActivity.this);
                    // Geçiş reklam ile ilgili olaylar FullScreenContentCallback() nesnesi üzerinden takip edebiliriz.
                    gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Tam ekran reklam, kullanıcı tarafından kapatıldığında yapılacak işlemler
                            gecisReklam = null;
                            Intent intent = new Intent(MainActivity.this, BreakoutActivity.class);
                            startActivity(intent);
                            loadGecisReklamm(); // yeni reklam yükle
                        }

                    });
                    loadGecisReklamm();
                } else {
                    // geçiş reklam yüklenmemişse doğrudan açılır
                    Intent intent = new Intent(MainActivity.this, BreakoutActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same pattern as forexcurrencies, opening NewNotificationsActivity.
        notifications = findViewById(R.id.notifications);
        notifications.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (gecisReklam != null) {
                    gecisReklam.show(MainActivity.this);
                    // Geçiş reklam ile ilgili olaylar FullScreenContentCallback() nesnesi üzerinden takip edebiliriz.
                    gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Tam ekran reklam, kullanıcı tarafından kapatıldığında yapılacak işlemler
                            gecisReklam = null;
                            Intent intent = new Intent(MainActivity.this, NewNotificationsActivity.class);
                            startActivity(intent);
                            loadGecisReklamm(); // yeni reklam yükle
                        }

                    });
                    loadGecisReklamm();
                } else {
                    // geçiş reklam yüklenmemişse doğrudan açılır
                    Intent intent = new Intent(MainActivity.this, NewNotificationsActivity.class);
                    startActivity(intent);
                }
            }
        });


        moreapp = findViewById(R.id.moreapp);

        // Opens the related-apps screen directly, with no interstitial in front of it.
        moreapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewAppActivity.class);
                startActivity(intent);
            }
        });

        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends plain text with a subject and a message. createChooser makes the system
                // show an app picker on each click instead of a remembered default app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                intent.putExtra(Intent.EXTRA_TEXT, "Check it out Forex Real Time Buy/Sell. " +
                        "https://play.google.com/store/apps/details?id=com.evveto.realtimebuysell");
                startActivity(Intent.createChooser(intent, "Shearing Option"));
            }
        });

        // Runs last in onCreate, so the review request fires on every creation of this activity,
        // including recreation after a rotation.
        init();

    }

    @Override
    protected void onDestroy() {
        // Frees the banner's resources before the activity is torn down; adView is assigned in
        // onCreate, so this relies on onCreate having run that far.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The size has to be set on the AdView before loadAd, because the SDK refuses to load an ad
     * without a size.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner API expects. For example, 1080 px at density 2.75 gives 392.7, which the int cast
     * truncates to 392 dp. The API then chooses a banner height for that width in the current
     * orientation.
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

    /**
     * Loading is asynchronous. The method returns false at once, before any result, and the
     * outcome shows only in gecisReklam through the callbacks below.
     */
    public boolean loadGecisReklamm() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, GECIS_AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The gecisReklam reference will be null until
                        // an ad is loaded.
                        gecisReklam = interstitialAd;
                        // From here on, the click handlers take the show path.
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field on failure sends the next click straight to its
                        // screen without an ad.
                        gecisReklam = null;
                    }
                });
        return false;
    }

    /**
     * Creates the review client and immediately starts the review request.
     */
    private void init() {
        // initialize the ReviewManager
        reviewManager = ReviewManagerFactory.create(this);
        // launch the review dialog
        showRateApp();
    }
    // Uygulama Puanlama açılır pencere işlemleri
    public void showRateApp() {
        // triggers the flow and requests a ReviewInfo object
        reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
            // On success, the returned ReviewInfo is handed to launchReviewFlow, though Play may
            // still decide not to show a dialog. On failure, the app's own dialog is shown
            // instead.
            if (request.isSuccessful()) {
                // gets the ReviewInfo object
                ReviewInfo reviewInfo = request.getResult();
                // launches the review dialog
                Task<Void> flow = reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    // The flow has finished. API does not indicate
                    // whether the user reviewed or not.
                });
            } else {
                showRateAppFallbackDialog();
            }
        });
    }
    /**
     * Fallback rating prompt, styled with Theme_AlertDialog through a ContextThemeWrapper.
     */
    public void showRateAppFallbackDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.Theme_AlertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle(R.string.rate_app_title);
        builder.setMessage(R.string.rate_app_message);
        // Not cancelable, so the back key or a tap outside does not close it and one of the three
        // buttons must be pressed. Only the positive button leads anywhere, to
        // redirectToPlayStore; the negative and neutral buttons just close the dialog.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        // Add the buttons.
        builder.setPositiveButton(R.string.rate_btn_pos, (dialog, id) -> {
            // Play Store.
            redirectToPlayStore();
        });
        builder.setNegativeButton(R.string.rate_btn_neg, (dialog, id) -> {
            // User cancelled the dialog.
        });
        builder.setNeutralButton(R.string.rate_btn_nut, (dialog, id) -> {
        });
        builder.setOnDismissListener(dialog -> {
        });

// Show the AlertDialog.
        builder.show();
    }
    public void redirectToPlayStore() {
        // appUrl holds the package name, not a URL, and becomes the id parameter in both URIs. The
        // catch covers only the first startActivity; if the https intent also finds no handler,
        // its exception propagates.
        String appUrl = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appUrl));
            startActivity(intent);
        }
    }
}
