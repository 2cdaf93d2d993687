/*
 * Shows eight on/off switches, one for each currency or gold pair, that start or stop a matching
 * notification service, plus an adaptive banner ad along the bottom. In onCreate each switch gets
 * a listener first. Then its state is set from a scan of the running services, so a pair whose
 * service is already running shows as on. Starting goes through each service's static enqueueWork
 * with the same maxCountValue extra. Stopping calls stopService on an intent naming that service's
 * class. The eight switch, updateSwitch and servisCalisiyormu groups are copies of one pattern
 * that differ only in the service class they use.
 */
package com.evveto.realtimebuysell;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.evveto.realtimebuysell.servisler.AudusdNotifyService;
import com.evveto.realtimebuysell.servisler.EurusdNotifyService;
import com.evveto.realtimebuysell.servisler.GbpusdNotifyService;
import com.evveto.realtimebuysell.servisler.NzdusdNotifyService;
import com.evveto.realtimebuysell.servisler.UsdcadNotifyService;
import com.evveto.realtimebuysell.servisler.UsdchfNotifyService;
import com.evveto.realtimebuysell.servisler.UsdjpyNotifyService;
import com.evveto.realtimebuysell.servisler.XauusdNotifyService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class NotificationsActivity extends AppCompatActivity
{

    /**
     * Ad unit id given to the banner AdView in onCreate before loadBanner runs.
     */
    private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    private AdView adView;

    /**
     * Container from the layout that receives the AdView, which is built in code rather than
     * declared in XML.
     */
    private FrameLayout adContainerView;

    /**
     * Switches matched by number: 1 XAUUSD, 2 GBPUSD, 3 USDJPY, 4 EURUSD, 5 USDCAD, 6 USDCHF, 7
     * AUDUSD, 8 NZDUSD, each paired with the updateSwitch and servisCalisiyormu methods of the
     * same number.
     */
    private Switch servisButon1,servisButon2,servisButon3,servisButon4,servisButon5,servisButon6,servisButon7,servisButon8;

    /**
     * Public symbol codes, each equal to its own field name in upper case, reachable as
     * NotificationsActivity.xauusd and so on.
     */
    public static final String xauusd = "XAUUSD";
    public static final String gbpusd = "GBPUSD";
    public static final String usdjpy = "USDJPY";
    public static final String eurusd = "EURUSD";
    public static final String usdcad = "USDCAD";
    public static final String usdchf = "USDCHF";
    public static final String audusd = "AUDUSD";
    public static final String nzdusd = "NZDUSD";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);


        // The layout must be inflated before any findViewById below, or those lookups return null
        // and the listener setup throws.
        setContentView(R.layout.activity_notifications);


        // Set your test devices. Check your logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345"))
        // to get test ads on this device."
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The callback is empty, and the banner request below goes out without waiting for
            // initialization to finish.
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Mutes ad audio for the whole app, not only for this screen.
        MobileAds.setAppMuted(true);

        adContainerView = findViewById(R.id.ad_view_container);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        // The unit id is set before the view is attached and before loadBanner, because loadAd
        // needs both the id and the size in place.
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        loadBanner();


        // The listener is attached before updateSwitch1 runs, so the state change made there also
        // passes through this listener.
        servisButon1 = findViewById(R.id.switchButton1);
        servisButon1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked starts the service through enqueueWork with maxCountValue 31556926, the
                // same value all eight switches send; unchecked asks the system to stop the
                // service named by the intent's class.
                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, XauusdNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    XauusdNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                } else {

                    Intent msgIntent = new Intent(NotificationsActivity.this, XauusdNotifyService.class);
                    // The stop intent only needs the component class; it carries no extras.
                    stopService(msgIntent);
                }

            }
        });

        // If XauusdNotifyService is found running and the switch starts unchecked,
        // setChecked(true) fires the listener above and enqueues work once more; if it is not
        // running, setChecked(false) on an unchecked switch changes nothing and fires nothing.
        updateSwitch1(servisButon1, servisCalisiyormu1());

        // Same start/stop pattern as switch 1, for GbpusdNotifyService.
        servisButon2 = findViewById(R.id.switchButton2);
        servisButon2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, GbpusdNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    GbpusdNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                }

                else {

                    Intent msgIntent = new Intent(NotificationsActivity.this, GbpusdNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        // Same ordering as switch 1: the listener is in place before the running-state check sets
        // the switch.
        updateSwitch2(servisButon2,servisCalisiyormu2());

        // Same pattern for UsdjpyNotifyService.
        servisButon3 = findViewById(R.id.switchButton3);
        servisButon3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, UsdjpyNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    UsdjpyNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                } else {
                    Intent msgIntent = new Intent(NotificationsActivity.this, UsdjpyNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        updateSwitch3(servisButon3, servisCalisiyormu3());

        // Same pattern for EurusdNotifyService.
        servisButon4 = findViewById(R.id.switchButton4);
        servisButon4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, EurusdNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    EurusdNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                }

                else {

                    Intent msgIntent = new Intent(NotificationsActivity.this, EurusdNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        updateSwitch4(servisButon4, servisCalisiyormu4());

        // Same pattern for UsdcadNotifyService.
        servisButon5 = findViewById(R.id.switchButton5);
        servisButon5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, UsdcadNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    UsdcadNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                }

                else {
                    Intent msgIntent = new Intent(NotificationsActivity.this, UsdcadNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        updateSwitch5(servisButon5, servisCalisiyormu5());

        // Same pattern for UsdchfNotifyService.
        servisButon6 = findViewById(R.id.switchButton6);
        servisButon6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, UsdchfNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    UsdchfNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                } else {
                    Intent msgIntent = new Intent(NotificationsActivity.this, UsdchfNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        updateSwitch6(servisButon6, servisCalisiyormu6());

        // Same pattern for AudusdNotifyService.
        servisButon7 = findViewById(R.id.switchButton7);
        servisButon7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, AudusdNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    AudusdNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                }

                else {
                    Intent msgIntent = new Intent(NotificationsActivity.this, AudusdNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        updateSwitch7(servisButon7, servisCalisiyormu7());

        // Same pattern for NzdusdNotifyService, the last of the eight.
        servisButon8 = findViewById(R.id.switchButton8);
        servisButon8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    Intent msgIntent = new Intent(NotificationsActivity.this, NzdusdNotifyService.class);
                    msgIntent.putExtra("maxCountValue", 31556926);
                    NzdusdNotifyService.enqueueWork(NotificationsActivity.this, msgIntent);

                }

                else {

                    Intent msgIntent = new Intent(NotificationsActivity.this, NzdusdNotifyService.class);
                    stopService(msgIntent);
                }

            }
        });

        // All eight checks run on the main thread in onCreate, and each asks ActivityManager for
        // the running-service list again.
        updateSwitch8(servisButon8, servisCalisiyormu8());



    }

    /**
     * Both branches amount to setChecked(servisCalisiyormu1); the parameter shadows the field of
     * the same name, so only the Switch passed in is changed.
     */
    private void updateSwitch1(Switch servisButon1, boolean servisCalisiyormu1 )
    {
        if (servisCalisiyormu1) {
            servisButon1.setChecked(true);
        }
        else {
            servisButon1.setChecked(false);
        }

    }

    /**
     * Walks the running services the system reports and returns true at the first one whose
     * component class name equals XauusdNotifyService's full name; returns false if none match or
     * the list is empty.
     */
    public boolean servisCalisiyormu1()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE is passed as the limit so the list is not cut short before the wanted
        // service is reached.
        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            // The comparison uses the fully qualified class name, so a service in another package
            // with the same simple name does not match.
            if (XauusdNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets switch 2 to the flag it is given; same shape as updateSwitch1.
     */
    private void updateSwitch2(Switch servisButon2, boolean servisCalisiyormu2)
    {
        if (servisCalisiyormu2) {
            servisButon2.setChecked(true);
        } else {
            servisButon2.setChecked(false);
        }
    }

    /**
     * Same scan as servisCalisiyormu1, matching GbpusdNotifyService.
     */
    public boolean servisCalisiyormu2()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GbpusdNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void updateSwitch3(Switch servisButon3, boolean servisCalisiyormu3)
    {
        if (servisCalisiyormu3) {
            servisButon3.setChecked(true);
        } else {
            servisButon3.setChecked(false);
        }
    }

    /**
     * Same scan, matching UsdjpyNotifyService.
     */
    public boolean servisCalisiyormu3()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (UsdjpyNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void updateSwitch4(Switch servisButon4, boolean servisCalisiyormu4)
    {
        if (servisCalisiyormu4) {
            servisButon4.setChecked(true);
        } else {
            servisButon4.setChecked(false);
        }
    }

    /**
     * Same scan, matching EurusdNotifyService.
     */
    public boolean servisCalisiyormu4()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (EurusdNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void updateSwitch5(Switch servisButon5, boolean servisCalisiyormu5)
    {
        if (servisCalisiyormu5) {
            servisButon5.setChecked(true);
        } else {
            servisButon5.setChecked(false);
        }
    }

    /**
     * Same scan, matching UsdcadNotifyService.
     */
    public boolean servisCalisiyormu5()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (UsdcadNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void updateSwitch6(Switch servisButon6, boolean servisCalisiyormu6)
    {
        if (servisCalisiyormu6) {
            servisButon6.setChecked(true);
        } else {
            servisButon6.setChecked(false);
        }
    }

    /**
     * Same scan, matching UsdchfNotifyService.
     */
    public boolean servisCalisiyormu6()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (UsdchfNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void updateSwitch7(Switch servisButon7, boolean servisCalisiyormu7)
    {
        if (servisCalisiyormu7) {
            servisButon7.setChecked(true);
        } else {
            servisButon7.setChecked(false);
        }
    }

    /**
     * Same scan, matching AudusdNotifyService.
     */
    public boolean servisCalisiyormu7()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AudusdNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void updateSwitch8(Switch servisButon8, boolean servisCalisiyormu8)
    {
        if (servisCalisiyormu8) {
            servisButon8.setChecked(true);
        } else {
            servisButon8.setChecked(false);
        }
    }

    /**
     * Same scan, matching NzdusdNotifyService.
     */
    public boolean servisCalisiyormu8()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for(ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NzdusdNotifyService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown; adView is always set in
        // onCreate, so it is non-null here.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Sets the adaptive size from getAdSize, then starts the load; the size has to be fixed before
     * loadAd.
     */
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
        // getMetrics fills this object in place; the fields stay zero until that call.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width: for example 1080 px at density 2.75 gives
        // 392.7, truncated by the int cast to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
