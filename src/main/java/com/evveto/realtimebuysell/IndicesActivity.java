/*
 * Shows a list of stock index quotes fetched from a remote JSON endpoint, with a banner ad and a
 * native ad around it. onCreate starts a DownloadJSON task, which shows a progress dialog and
 * builds one row map per index on a background thread into the shared arraylist field. The task
 * then binds that list to the ListView through a new ListViewAdapter and closes the dialog. A
 * swipe-to-refresh gesture starts a fresh task that repeats this path and replaces the adapter.
 * The downloadJSON and mProgressDialog fields refer to the most recently started task and its
 * dialog, which onDestroy cancels and closes. The options menu offers sharing the app's store link
 * and opening its store page.
 */
package com.evveto.realtimebuysell;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh listener itself, so the SwipeRefreshLayout registered at the end of
 * onCreate calls back into onRefresh.
 */
public class IndicesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Banner view built in code rather than in the layout; it is added to adContainerView in
     * onCreate and destroyed in onDestroy.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Reassigned by each task's onPreExecute, so only the dialog of the latest task can be reached
     * through this field.
     */
    ProgressDialog mProgressDialog;
    /**
     * Replaced on every refresh; starting a new task does not cancel an earlier one that is still
     * running.
     */
    private DownloadJSON downloadJSON;

    /**
     * Created anew in each onPostExecute around that run's row list.
     */
    ListViewAdapter adapter;
    private SwipeRefreshLayout yenileme_nesnesi;
    // Declare Variables
    JSONObject jsonobject;
    JSONArray jsonarray;
    ListView listview;
    /**
     * Rows for the list, one map per index in the order the download adds them; reassigned to a
     * new empty list at the start of each background run.
     */
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Keys under which each row map stores its values; every row gets all eight, and the date-time
     * value is the response's top-level TIME, shared by all rows of one download.
     */
    static String SYMBOL = "symbol";
    static String PRICE = "price";
    static String PCHANGE ="pchange";
    static String PCPERCENT ="pchange_percent";
    static String HIGH = "prev_high";
    static String LOW = "prev_low";
    static String CLOSE ="prev_close";
    static String TARİHSAAT = "DateTime";

    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the view from listview_main.xml
        setContentView(R.layout.listview_main);
        // Execute DownloadJSON AsyncTask
        downloadJSON = new DownloadJSON();
        // The download starts before any ad setup, so the network fetch and ad loading overlap;
        // the ListView gets no adapter until onPostExecute runs.
        downloadJSON.execute();

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration applies to ad requests made after this call, so it has to come before
        // the banner and native loads below.
        MobileAds.setRequestConfiguration(configuration);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Tells the Mobile Ads SDK that the app's audio is muted, so ads are played without sound.
        MobileAds.setAppMuted(true);

        // initializing our ads with banner ad unit id and
// loading it to our banner ad view.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(
                this// passing context
        );

        // The ad unit id has to be set before loadBanner calls loadAd; the view is placed in the
        // container first so it has a spot in the layout when the ad arrives.
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        loadBanner();

        MobileAds.initialize(this);
        // Requests one native ad; only when it loads does the listener style the TemplateView with
        // id my_template and hand it the ad, so that view shows nothing until then.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/1111111111");
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
            private ColorDrawable background;

            @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // Find the SwipeRefreshLayout & define it as swipe refresh object
        yenileme_nesnesi = findViewById(R.id.yenileme_nesnesi);
        // Connect refresh method witn yenileme_nesnesi object
        yenileme_nesnesi.setOnRefreshListener(this);
    }

    /**
     * The toast appears and the swipe spinner is hidden right away, before any data arrives, and
     * the toast text is the same whether the download later succeeds or not; the new task's
     * progress dialog then signals loading.
     */
    @Override
    public void onRefresh() {
        // on refresh method start

        Toast.makeText(IndicesActivity.this, "refresh successful", Toast.LENGTH_LONG).show();
        yenileme_nesnesi.setRefreshing(false);
        // Execute DownloadJSON AsyncTask
        downloadJSON = new DownloadJSON();
        // A fresh DownloadJSON instance is needed because an AsyncTask can be executed only once.
        downloadJSON.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater  = getMenuInflater();
        menuInflater.inflate(R.menu.action_menu, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_settings:
                // Consumed with no action, so the selection does not reach the superclass.
                return true;

            case R.id.share:

                // Builds a plain-text share intent with a subject and a message carrying the store
                // link; wrapping it in createChooser makes the system show the app picker each
                // time instead of a default target.
                Intent sendInt = new Intent(Intent.ACTION_SEND);
                sendInt.setType("text/plain");
                String shareSub = "Subject here";
                String shareStr = "Check it out Forex Real Time BUY/SELL. https://play.google.com/store/apps/details?id=com.evveto.realtimebuysell";
                sendInt.putExtra(Intent.EXTRA_SUBJECT,shareSub);
                sendInt.putExtra(Intent.EXTRA_TEXT, shareStr);
                startActivity(Intent.createChooser(sendInt, "Shearing Option"));
                return true;

            case R.id.rate:
                // Tries the store app's market scheme first; if no installed app handles it,
                // startActivity throws ActivityNotFoundException and the same page is opened by
                // its web URL instead.
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("market://details?id=com.evveto.realtimebuysell"));
                try {
                    startActivity(rate);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evveto.realtimebuysell")));
                }
                return true;
            default:
                // Items not matched above are passed on to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onDestroy() {
        // A download still running ends with the screen: its dialog closes and its rows aren't shown.
        downloadJSON.cancel(true);
        // Closes only the dialog held in the field, which is the one created by the latest task's
        // onPreExecute.
        mProgressDialog.dismiss();
        // Releases the banner view before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    // Load an ad into the AdMob banner view.
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // The size must be set on the view before loadAd; it depends on the current screen width,
        // worked out in getAdSize.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad.
        adView.loadAd(adRequest);
    }
    /**
     * Gives the banner the full screen width in density-independent pixels, letting the SDK pick
     * the matching height.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to density-independent pixels; for example 1080 px at
        // density 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Return the anchored adaptive size for the current orientation and the width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the main thread before doInBackground, so the dialog is already showing while
         * the fetch runs; each run creates a new dialog and stores it in mProgressDialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = new ProgressDialog(IndicesActivity.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Forex Real Time BUY/SELL");
            // Set progressdialog message
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        /**
         * Runs off the main thread. It fetches one JSON object and reads eleven fixed index
         * entries in a set order, from US30 through SG30. For each entry it copies price, pchange,
         * pchange_percent, prev_high, prev_low and prev_close with getString into a new map. Each
         * map gets a fixed display symbol, so the key "US30USD" becomes the row symbol "US30".
         * Each finished map is appended to arraylist.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            arraylist = new ArrayList<HashMap<String, String>>();
            // Retrieve JSON Objects from the given URL address
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://quotes.example/indices_pivot_api3.php");

            // All eleven reads share one try block, so the first missing key throws JSONException
            // and skips every read after it: if "JP225USD" were absent, the list would keep only
            // the five rows added before that point.
            try {

                // Retrive JSON Objects
                JSONObject us = jsonobject.getJSONObject("US30USD");
                // Create a new map
                HashMap<String, String> map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"US30");
                map.put(PRICE,us.getString("price"));
                map.put(PCHANGE,us.getString("pchange"));
                map.put(PCPERCENT,us.getString("pchange_percent"));
                map.put(HIGH,us.getString("prev_high"));
                map.put(LOW,us.getString("prev_low"));
                map.put(CLOSE,us.getString("prev_close"));
                // The map is added only after all of its fields are filled, so every row in the
                // list carries the full set of eight keys.
                arraylist.add(map);

                // Each block starts with a fresh map; putting into the previous one would
                // overwrite the row already stored in the list, since the list holds that same
                // map.
                JSONObject nas = jsonobject.getJSONObject("NAS100USD");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"NAS100");
                map.put(PRICE,nas.getString("price"));
                map.put(PCHANGE,nas.getString("pchange"));
                map.put(PCPERCENT,nas.getString("pchange_percent"));
                map.put(HIGH,nas.getString("prev_high"));
                map.put(LOW,nas.getString("prev_low"));
                map.put(CLOSE,nas.getString("prev_close"));
                arraylist.add(map);

                JSONObject sp = jsonobject.getJSONObject("SPX500USD");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"SPX500");
                map.put(PRICE,sp.getString("price"));
                map.put(PCHANGE,sp.getString("pchange"));
                map.put(PCPERCENT,sp.getString("pchange_percent"));
                map.put(HIGH,sp.getString("prev_high"));
                map.put(LOW,sp.getString("prev_low"));
                map.put(CLOSE,sp.getString("prev_close"));
                arraylist.add(map);

                JSONObject uk = jsonobject.getJSONObject("UK100GBP");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"UK100");
                map.put(PRICE,uk.getString("price"));
                map.put(PCHANGE,uk.getString("pchange"));
                map.put(PCPERCENT,uk.getString("pchange_percent"));
                map.put(HIGH,uk.getString("prev_high"));
                map.put(LOW,uk.getString("prev_low"));
                map.put(CLOSE,uk.getString("prev_close"));
                arraylist.add(map);

                JSONObject gr = jsonobject.getJSONObject("DE30EUR");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"DE30");
                map.put(PRICE,gr.getString("price"));
                map.put(PCHANGE,gr.getString("pchange"));
                map.put(PCPERCENT,gr.getString("pchange_percent"));
                map.put(HIGH,gr.getString("prev_high"));
                map.put(LOW,gr.getString("prev_low"));
                map.put(CLOSE,gr.getString("prev_close"));
                arraylist.add(map);
                // Same pattern as the blocks above; only the source key and the display symbol
                // change.
                JSONObject jp = jsonobject.getJSONObject("JP225USD");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"JP225");
                map.put(PRICE,jp.getString("price"));
                map.put(PCHANGE,jp.getString("pchange"));
                map.put(PCPERCENT,jp.getString("pchange_percent"));
                map.put(HIGH,jp.getString("prev_high"));
                map.put(LOW,jp.getString("prev_low"));
                map.put(CLOSE,jp.getString("prev_close"));

                arraylist.add(map);
                JSONObject hk = jsonobject.getJSONObject("HK33HKD");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"HK33");
                map.put(PRICE,hk.getString("price"));
                map.put(PCHANGE,hk.getString("pchange"));
                map.put(PCPERCENT,hk.getString("pchange_percent"));
                map.put(HIGH,hk.getString("prev_high"));
                map.put(LOW,hk.getString("prev_low"));
                map.put(CLOSE,hk.getString("prev_close"));
                arraylist.add(map);
                JSONObject nl = jsonobject.getJSONObject("NL25EUR");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"NL25");
                map.put(PRICE,nl.getString("price"));
                map.put(PCHANGE,nl.getString("pchange"));
                map.put(PCPERCENT,nl.getString("pchange_percent"));
                map.put(HIGH,nl.getString("prev_high"));
                map.put(LOW,nl.getString("prev_low"));
                map.put(CLOSE,nl.getString("prev_close"));
                arraylist.add(map);
                JSONObject fr = jsonobject.getJSONObject("FR40EUR");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"FR40");
                map.put(PRICE,fr.getString("price"));
                map.put(PCHANGE,fr.getString("pchange"));
                map.put(PCPERCENT,fr.getString("pchange_percent"));
                map.put(HIGH,fr.getString("prev_high"));
                map.put(LOW,fr.getString("prev_low"));
                map.put(CLOSE,fr.getString("prev_close"));
                arraylist.add(map);
                JSONObject au = jsonobject.getJSONObject("AU200AUD");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"AU200");
                map.put(PRICE,au.getString("price"));
                map.put(PCHANGE,au.getString("pchange"));
                map.put(PCPERCENT,au.getString("pchange_percent"));
                map.put(HIGH,au.getString("prev_high"));
                map.put(LOW,au.getString("prev_low"));
                map.put(CLOSE,au.getString("prev_close"));
                arraylist.add(map);
                JSONObject sg = jsonobject.getJSONObject("SG30SGD");
                // Create a new map
                map = new HashMap<String, String>();

                // Add some content to the list
                map.put(TARİHSAAT, jsonobject.getString("TIME"));
                map.put(SYMBOL,"SG30");
                map.put(PRICE,sg.getString("price"));
                map.put(PCHANGE,sg.getString("pchange"));
                map.put(PCPERCENT,sg.getString("pchange_percent"));
                map.put(HIGH,sg.getString("prev_high"));
                map.put(LOW,sg.getString("prev_low"));
                map.put(CLOSE,sg.getString("prev_close"));
                // SG30 is the last of the eleven rows, so a response with every key present yields
                // a list of exactly eleven entries.
                arraylist.add(map);


            } catch (JSONException e) {
                // The error is only logged and the method still returns normally, so onPostExecute
                // runs and shows whatever rows were built before the failure.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            // The result type is Void; onPostExecute reads the rows from the shared arraylist
            // field rather than from this value.
            return null;
        }

        /**
         * Runs on the main thread, where touching views is allowed; each run wraps its own list in
         * a new adapter, so the previous list contents are replaced rather than merged.
         */
        @Override
        protected void onPostExecute(Void args) {
            // Locate the listview in listview_main.xml
            listview = findViewById(R.id.listview);
            // Pass the results into ListViewAdapter.java
            adapter = new ListViewAdapter(IndicesActivity.this,
                    arraylist);
            // Binds the Adapter to the ListView
            listview.setAdapter(adapter);
            // Close the progressdialog
            mProgressDialog.dismiss();
        }
    }


}
