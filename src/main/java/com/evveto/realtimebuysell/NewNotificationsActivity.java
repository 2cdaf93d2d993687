/*
 * Shows twelve switches that turn per-instrument notification services on or off, stores each
 * choice in a local database, and shows a banner ad at the bottom. onCreate sets up the ad, opens
 * NotesDbAdapter, inserts twelve rows with the value "0" and starts ForexBuySellService. It then
 * wires switch n to database row n. Checking a switch writes "1" with updateNotifi and enqueues
 * that row's notify service; unchecking writes "0" and calls stopService. After each listener is
 * attached, row n is read back and the matching updateSwitch method sets the switch. The database
 * helper stays open for the listeners until onDestroy closes it along with the ad view.
 */
package com.evveto.realtimebuysell;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.evveto.realtimebuysell.servisler.AudusdNotifyService;
import com.evveto.realtimebuysell.servisler.De30NotifyService;
import com.evveto.realtimebuysell.servisler.EurusdNotifyService;
import com.evveto.realtimebuysell.servisler.ForexBuySellService;
import com.evveto.realtimebuysell.servisler.GbpusdNotifyService;
import com.evveto.realtimebuysell.servisler.Nas100NotifyService;
import com.evveto.realtimebuysell.servisler.NotesDbAdapter;
import com.evveto.realtimebuysell.servisler.NzdusdNotifyService;
import com.evveto.realtimebuysell.servisler.Us30NotifyService;
import com.evveto.realtimebuysell.servisler.UsdcadNotifyService;
import com.evveto.realtimebuysell.servisler.UsdchfNotifyService;
import com.evveto.realtimebuysell.servisler.UsdjpyNotifyService;
import com.evveto.realtimebuysell.servisler.WtioilNotifyService;
import com.evveto.realtimebuysell.servisler.XauusdNotifyService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;

/**
 * Each group pairs switch n with database row id n and one notify service class, for n from 1 to
 * 12; the activity keeps the open helper and all twelve switch references for its whole lifetime.
 */
public class NewNotificationsActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; every switch listener writes through it, so it
     * must stay open while the switches can still change.
     */
    private NotesDbAdapter mDbHelper;
    /**
     * servisButon1 to servisButon12 follow the order of rows 1 to 12 inserted in onCreate; for
     * example, servisButon9 to servisButon12 pair with WTICOUSD, NAS100USD, DE30EUR and US30USD.
     */
    private Switch servisButon1;
    private Switch servisButon2;
    private Switch servisButon3;
    private Switch servisButon4;
    private Switch servisButon5;
    private Switch servisButon6;
    private Switch servisButon7;
    private Switch servisButon8;
    private Switch servisButon9;
    private Switch servisButon10;
    private Switch servisButon11;
    private Switch servisButon12;
    /**
     * xauusd through nzdusd supply the names inserted for rows 1 to 8; the listeners pass the same
     * strings as literals to updateNotifi for those rows.
     */
    public static final String xauusd = "XAUUSD";
    public static final String gbpusd = "GBPUSD";
    public static final String usdjpy = "USDJPY";
    public static final String eurusd = "EURUSD";
    public static final String usdcad = "USDCAD";
    public static final String usdchf = "USDCHF";
    public static final String audusd = "AUDUSD";
    public static final String nzdusd = "NZDUSD";
    public static final String wtioil = "WTIOIL";
    public static final String nas100 = "NAS100";
    public static final String de30 = "GER30";
    public static final String us30 = "US30";
    /**
     * Created in code rather than declared in the layout, placed inside adContainerView, and
     * destroyed in onDestroy.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Ad unit the banner requests; it is set on adView before loadBanner runs.
     */
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or the container and
        // switches would come back null.
        setContentView(R.layout.activity_new_notifications);

        // The listed id is registered as a test device, and the configuration is applied before
        // MobileAds.initialize so it covers the first ad request.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The initialization result is ignored; loadBanner below is called without waiting for
        // this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Mutes ad audio for the whole app.
        MobileAds.setAppMuted(true);

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        // The banner is attached to its container first; loadBanner then gives it a size and
        // requests an ad.
        adContainerView.addView(adView);
        loadBanner();

        mDbHelper = new NotesDbAdapter(this);
        // open has to run before any insert, fetchNoteFolder or updateNotifi call on this helper.
        mDbHelper.open();

        // The listeners and reads below address rows by ids 1 to 12 in this same order, id 1 with
        // XAUUSD through id 12 with US30USD; these inserts run on every onCreate, not only the
        // first.
        mDbHelper.insert(xauusd,"0");
        mDbHelper.insert(gbpusd,"0");
        mDbHelper.insert(usdjpy,"0");
        mDbHelper.insert(eurusd,"0");
        mDbHelper.insert(usdcad,"0");
        mDbHelper.insert(usdchf,"0");
        mDbHelper.insert(audusd,"0");
        mDbHelper.insert(nzdusd,"0");
        // Rows 9 to 12 use these literal names, which are also the strings their listeners pass to
        // updateNotifi.
        mDbHelper.insert("WTICOUSD","0");
        mDbHelper.insert("NAS100USD","0");
        mDbHelper.insert("DE30EUR","0");
        mDbHelper.insert("US30USD","0");
        // ForexBuySellService reads rows 1 to 12 when it is created, so it is started once they exist.
        Intent forexIntent = new Intent(this, ForexBuySellService.class);
        // The same int extra "maxCountValue" that each notify service receives when its switch is
        // checked.
        forexIntent.putExtra("maxCountValue", 31556926);
        ForexBuySellService.enqueueWork(this, forexIntent);

        //xauusd
        servisButon1 = findViewById(R.id.switchButton1);
        // Checked: row 1 is set to "1" before XauusdNotifyService is enqueued, so the stored flag
        // is written before the work is queued. Unchecked: row 1 is set to "0", then stopService
        // is called for the same service class.
        servisButon1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(1,"XAUUSD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, XauusdNotifyService.class);
                    // Passed as the int extra "maxCountValue"; all twelve switches use this same
                    // value.
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    XauusdNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(1,"XAUUSD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, XauusdNotifyService.class);
                    // The "0" is written to the database before the stop request is made.
                    stopService(servisMe);

                }
            }
        });
        // Reads row 1 only after its listener is attached. The string in column "sayi" decides the
        // switch state, and getColumnIndexOrThrow throws IllegalArgumentException if that column
        // is missing.
        Cursor noteCursor1 = mDbHelper.fetchNoteFolder(1);
        final String baslik1 = noteCursor1.getString(noteCursor1.getColumnIndexOrThrow("sayi"));
        // If the stored value is "1" and the switch is not yet checked, setChecked fires the
        // listener above, which writes "1" again and enqueues XauusdNotifyService. If the
        // requested state matches the current one, the listener does not fire.
        updateSwitch1(servisButon1, baslik1);

        //gbpusd
        servisButon2 = findViewById(R.id.switchButton2);
        // Same pattern as switch 1, applied to row 2 and GbpusdNotifyService.
        servisButon2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(2,"GBPUSD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, GbpusdNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    GbpusdNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(2,"GBPUSD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, GbpusdNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // The cursor stays open until the end of onCreate; baslik2 already holds the copied
        // string.
        Cursor noteCursor2 = mDbHelper.fetchNoteFolder(2);
        final String baslik2 = noteCursor2.getString(noteCursor2.getColumnIndexOrThrow("sayi"));
        updateSwitch2(servisButon2, baslik2);

        //usdjpy
        servisButon3 = findViewById(R.id.switchButton3);
        // Row 3 and UsdjpyNotifyService; the literal "USDJPY" is the name inserted for row 3.
        servisButon3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(3,"USDJPY","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, UsdjpyNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    UsdjpyNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(3,"USDJPY","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, UsdjpyNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Example: if row 3 holds "1", updateSwitch3 checks servisButon3, which triggers the
        // listener above and enqueues UsdjpyNotifyService again.
        Cursor noteCursor3 = mDbHelper.fetchNoteFolder(3);
        final String baslik3 = noteCursor3.getString(noteCursor3.getColumnIndexOrThrow("sayi"));
        updateSwitch3(servisButon3, baslik3);

        //eurusd
        servisButon4 = findViewById(R.id.switchButton4);
        // Row 4 and EurusdNotifyService, following the same write-then-enqueue and write-then-stop
        // order.
        servisButon4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(4,"EURUSD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, EurusdNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    EurusdNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(4,"EURUSD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, EurusdNotifyService.class);
                    stopService(servisMe);

                }
            }
        });
        // Read after the listener is set, so a stored "1" restarts EurusdNotifyService as the
        // switch is checked.
        Cursor noteCursor4 = mDbHelper.fetchNoteFolder(4);
        final String baslik4 = noteCursor4.getString(noteCursor4.getColumnIndexOrThrow("sayi"));
        updateSwitch4(servisButon4, baslik4);

        //usdcad
        servisButon5 = findViewById(R.id.switchButton5);
        // Row 5 and UsdcadNotifyService.
        servisButon5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(5,"USDCAD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, UsdcadNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    UsdcadNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(5,"USDCAD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, UsdcadNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 5's stored value decides servisButon5's starting state.
        Cursor noteCursor5 = mDbHelper.fetchNoteFolder(5);
        final String baslik5 = noteCursor5.getString(noteCursor5.getColumnIndexOrThrow("sayi"));
        updateSwitch5(servisButon5, baslik5);

        //usdchf
        servisButon6 = findViewById(R.id.switchButton6);
        // Row 6 and UsdchfNotifyService.
        servisButon6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(6,"USDCHF","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, UsdchfNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    UsdchfNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(6,"USDCHF","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, UsdchfNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 6's stored value decides servisButon6's starting state.
        Cursor noteCursor6 = mDbHelper.fetchNoteFolder(6);
        final String baslik6 = noteCursor6.getString(noteCursor6.getColumnIndexOrThrow("sayi"));
        updateSwitch6(servisButon6, baslik6);

        //audusd
        servisButon7 = findViewById(R.id.switchButton7);
        // Row 7 and AudusdNotifyService.
        servisButon7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(7,"AUDUSD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, AudusdNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    AudusdNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(7,"AUDUSD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, AudusdNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 7's stored value decides servisButon7's starting state.
        Cursor noteCursor7 = mDbHelper.fetchNoteFolder(7);
        final String baslik7 = noteCursor7.getString(noteCursor7.getColumnIndexOrThrow("sayi"));
        updateSwitch7(servisButon7, baslik7);

        //nzdusd
        servisButon8 = findViewById(R.id.switchButton8);
        // Row 8 and NzdusdNotifyService; "NZDUSD" matches both the nzdusd constant and the name
        // inserted for row 8.
        servisButon8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(8,"NZDUSD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, NzdusdNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    NzdusdNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(8,"NZDUSD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, NzdusdNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 8's stored value decides servisButon8's starting state.
        Cursor noteCursor8 = mDbHelper.fetchNoteFolder(8);
        final String baslik8 = noteCursor8.getString(noteCursor8.getColumnIndexOrThrow("sayi"));
        updateSwitch8(servisButon8, baslik8);

        //CRUDE OIL
        servisButon9 = findViewById(R.id.switchButton9);
        // Row 9 and WtioilNotifyService.
        servisButon9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Uses "WTICOUSD", the name row 9 was inserted with, rather than the value of
                    // the wtioil constant.
                    mDbHelper.updateNotifi(9,"WTICOUSD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, WtioilNotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    WtioilNotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(9,"WTICOUSD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, WtioilNotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 9's stored value decides servisButon9's starting state.
        Cursor noteCursor9 = mDbHelper.fetchNoteFolder(9);
        final String baslik9 = noteCursor9.getString(noteCursor9.getColumnIndexOrThrow("sayi"));
        updateSwitch9(servisButon9, baslik9);

        //NASDAQ100
        servisButon10 = findViewById(R.id.switchButton10);
        // Row 10 and Nas100NotifyService, with the name "NAS100USD" that row 10 was inserted with.
        servisButon10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(10,"NAS100USD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, Nas100NotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    Nas100NotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(10,"NAS100USD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, Nas100NotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 10's stored value decides servisButon10's starting state.
        Cursor noteCursor10 = mDbHelper.fetchNoteFolder(10);
        final String baslik10 = noteCursor10.getString(noteCursor10.getColumnIndexOrThrow("sayi"));
        updateSwitch10(servisButon10, baslik10);

        //DE30
        servisButon11 = findViewById(R.id.switchButton11);
        // Row 11 and De30NotifyService, with the name "DE30EUR" that row 11 was inserted with.
        servisButon11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(11,"DE30EUR","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, De30NotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    De30NotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(11,"DE30EUR","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, De30NotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 11's stored value decides servisButon11's starting state.
        Cursor noteCursor11 = mDbHelper.fetchNoteFolder(11);
        final String baslik11 = noteCursor11.getString(noteCursor11.getColumnIndexOrThrow("sayi"));
        updateSwitch11(servisButon11, baslik11);

        //US30
        servisButon12 = findViewById(R.id.switchButton12);
        // Row 12 and Us30NotifyService, with the name "US30USD" that row 12 was inserted with.
        servisButon12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDbHelper.updateNotifi(12,"US30USD","1");
                    Intent serviceIntent = new Intent(NewNotificationsActivity.this, Us30NotifyService.class);
                    int maxCountValue = 31556926;
                    serviceIntent.putExtra("maxCountValue", maxCountValue);
                    Us30NotifyService.enqueueWork(NewNotificationsActivity.this,serviceIntent);
                }else{
                    mDbHelper.updateNotifi(12,"US30USD","0");
                    Intent servisMe = new Intent(NewNotificationsActivity.this, Us30NotifyService.class);
                    stopService(servisMe);
                }
            }
        });
        // Row 12's stored value decides servisButon12's starting state.
        Cursor noteCursor12 = mDbHelper.fetchNoteFolder(12);
        final String baslik12 = noteCursor12.getString(noteCursor12.getColumnIndexOrThrow("sayi"));
        updateSwitch12(servisButon12, baslik12);
        // The cursors are closed only after all twelve values are read. Each value was already
        // copied into a String, so closing them does not change the switch states already set.
        noteCursor1.close(); noteCursor2.close(); noteCursor3.close(); noteCursor4.close();
        noteCursor5.close(); noteCursor6.close(); noteCursor7.close(); noteCursor8.close();
        noteCursor9.close(); noteCursor10.close(); noteCursor11.close(); noteCursor12.close();

    }

    /**
     * Only the exact string "1" checks the switch; any other value unchecks it. baslik1 must not
     * be null, because equals is called on it.
     */
    private void updateSwitch1(Switch servisButon1, String baslik1) {
        if(baslik1.equals("1")){
            servisButon1.setChecked(true);
        }else {
            servisButon1.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon2 with row 2's value.
     */
    private void updateSwitch2(Switch servisButon2, String baslik2) {
        if(baslik2.equals("1")){
            servisButon2.setChecked(true);
        }else {
            servisButon2.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon3 with row 3's value.
     */
    private void updateSwitch3(Switch servisButon3, String baslik3) {
        if(baslik3.equals("1")){
            servisButon3.setChecked(true);
        }else {
            servisButon3.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon4 with row 4's value.
     */
    private void updateSwitch4(Switch servisButon4, String baslik4) {
        if(baslik4.equals("1")){
            servisButon4.setChecked(true);
        }else {
            servisButon4.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon5 with row 5's value.
     */
    private void updateSwitch5(Switch servisButon5, String baslik5) {
        if(baslik5.equals("1")){
            servisButon5.setChecked(true);
        }else {
            servisButon5.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon6 with row 6's value.
     */
    private void updateSwitch6(Switch servisButon6, String baslik6) {
        if(baslik6.equals("1")){
            servisButon6.setChecked(true);
        }else {
            servisButon6.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon7 with row 7's value.
     */
    private void updateSwitch7(Switch servisButon7, String baslik7) {
        if(baslik7.equals("1")){
            servisButon7.setChecked(true);
        }else {
            servisButon7.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon8 with row 8's value.
     */
    private void updateSwitch8(Switch servisButon8, String baslik8) {
        if(baslik8.equals("1")){
            servisButon8.setChecked(true);
        }else {
            servisButon8.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon9 with row 9's value.
     */
    private void updateSwitch9(Switch servisButon9, String baslik9) {
        if(baslik9.equals("1")){
            servisButon9.setChecked(true);
        }else {
            servisButon9.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon10 with row 10's value.
     */
    private void updateSwitch10(Switch servisButon10, String baslik10) {
        if(baslik10.equals("1")){
            servisButon10.setChecked(true);
        }else {
            servisButon10.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon11 with row 11's value.
     */
    private void updateSwitch11(Switch servisButon11, String baslik11) {
        if(baslik11.equals("1")){
            servisButon11.setChecked(true);
        }else {
            servisButon11.setChecked(false);
        }
    }
    /**
     * Same rule as updateSwitch1; called only for servisButon12 with row 12's value.
     */
    private void updateSwitch12(Switch servisButon12, String baslik12) {
        if(baslik12.equals("1")){
            servisButon12.setChecked(true);
        }else {
            servisButon12.setChecked(false);
        }
    }
    /**
     * Destroys the ad view, then closes the database helper the switch listeners write through,
     * and calls the superclass last.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        mDbHelper.close();
        super.onDestroy();
    }

    /**
     * Builds a plain request, sizes adView from the current screen width, then starts the load.
     * The size has to be set on the view before loadAd is called.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Computes the banner width in density-independent units from the full display width and lets
     * the ads library pick a matching adaptive height.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, and the cast truncates. Example: 1080 px at density
        // 2.75 gives 392.7, so adWidth is 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
