package com.evveto.realtimebuysell;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a list of currency quotes fetched as JSON, in IndicesActivity's shape: loaded once on
 * create and again on each swipe-to-refresh, with a banner ad and a native ad around the list.
 * CommoditiesActivity and CryptoActivity are this screen over their own feeds and symbols.
 */
public class CurrenciesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** Key of each row's date and time, the one IndicesActivity writes. */
    static String TARİHSAAT = IndicesActivity.TARİHSAAT;

    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private final String feedUrl;
    /** Each symbol's key in the feed, and the label its row shows, in row order. */
    private final String[] keys;
    private final String[] labels;

    ProgressDialog mProgressDialog;
    private DownloadJSON downloadJSON;
    private AdView adView;
    ListView listview;
    ArrayList<HashMap<String, String>> arraylist;
    private SwipeRefreshLayout yenileme_nesnesi;

    public CurrenciesActivity() {
        this("http://quotes.example/currencies_pivot_api3.php", new String[]{
                "EURUSD", "GBPUSD", "USDJPY", "USDCHF", "USDCAD", "AUDUSD", "NZDUSD"}, null);
    }

    CurrenciesActivity(String feedUrl, String[] keys, String[] labels) {
        this.feedUrl = feedUrl;
        this.keys = keys;
        this.labels = labels == null ? keys : labels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_main);
        downloadJSON = new DownloadJSON();
        downloadJSON.execute();

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());
        MobileAds.initialize(this, initializationStatus -> {
        });
        MobileAds.setAppMuted(true);

        // The banner goes into its container before it loads, sized to the screen width in dp.
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adContainerView.addView(adView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (outMetrics.widthPixels / outMetrics.density)));
        adView.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/1111111111")
                .forNativeAd(nativeAd -> {
                    TemplateView template = findViewById(R.id.my_template);
                    template.setStyles(new NativeTemplateStyle.Builder().build());
                    template.setNativeAd(nativeAd);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        yenileme_nesnesi = findViewById(R.id.yenileme_nesnesi);
        yenileme_nesnesi.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        Toast.makeText(this, "refresh successful", Toast.LENGTH_LONG).show();
        yenileme_nesnesi.setRefreshing(false);
        downloadJSON = new DownloadJSON();
        downloadJSON.execute();
    }

    @Override
    protected void onDestroy() {
        // As on IndicesActivity, a download still running ends with the screen.
        downloadJSON.cancel(true);
        mProgressDialog.dismiss();
        adView.destroy();
        super.onDestroy();
    }

    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(CurrenciesActivity.this);
            mProgressDialog.setTitle("Forex Real Time BUY/SELL");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }

        /**
         * One row a symbol, under IndicesActivity's keys. As there, a missing key ends the loop in
         * the catch, and the rows already added stay.
         */
        @Override
        protected Void doInBackground(Void... params) {
            arraylist = new ArrayList<HashMap<String, String>>();
            JSONObject jsonobject = JSONfunctions.getJSONfromURL(feedUrl);
            try {
                for (int i = 0; i < keys.length; i++) {
                    JSONObject quote = jsonobject.getJSONObject(keys[i]);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(TARİHSAAT, jsonobject.getString("TIME"));
                    map.put(IndicesActivity.SYMBOL, labels[i]);
                    map.put(IndicesActivity.PRICE, quote.getString("price"));
                    map.put(IndicesActivity.PCHANGE, quote.getString("pchange"));
                    map.put(IndicesActivity.PCPERCENT, quote.getString("pchange_percent"));
                    map.put(IndicesActivity.HIGH, quote.getString("prev_high"));
                    map.put(IndicesActivity.LOW, quote.getString("prev_low"));
                    map.put(IndicesActivity.CLOSE, quote.getString("prev_close"));
                    arraylist.add(map);
                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            listview = findViewById(R.id.listview);
            listview.setAdapter(new ListViewAdapter(CurrenciesActivity.this, arraylist));
            mProgressDialog.dismiss();
        }
    }
}
