/*
 * Robolectric tests for the quote list screens and the detail screen that a row opens. Each test
 * serves rows through a TestFeed and opens a screen with open(), which waits until the background
 * download has set the list's adapter. shown() renders every row through that adapter as one
 * "SYMBOL PRICE SIGNAL #colour" string, so a whole screen compares as a single list. Feed rows are
 * symbol, price, high, low, close. A price strictly above the high is BUY, one strictly below the
 * low is SELL, and anything else is NO SIGNAL. Other tests cover refresh, the menu, short and
 * unreachable feeds, and closing a screen mid-download.
 */
package com.evveto.realtimebuysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class QuoteListsTest {

    /**
     * Eleven rows in the order the indices screen lists them. The screen shows each symbol without
     * its currency suffix, so US30USD appears as US30. The values give BUY, SELL and both
     * equal-to-bound cases.
     */
    private static final String[] INDICES = {
            "US30USD, 39120.5, 39050.0, 38710.0, 38900.0",
            "NAS100USD, 18120.0, 18120.0, 17850.0, 18010.0",
            "SPX500USD, 5150.8, 5190.0, 5160.0, 5175.0",
            "UK100GBP, 7860.0, 7920.0, 7860.0, 7900.0",
            "DE30EUR, 17620.0, 17750.0, 17650.0, 17700.0",
            "JP225USD, 39800.0, 39950.0, 39500.0, 39700.0",
            "HK33HKD, 16850.0, 16800.0, 16550.0, 16700.0",
            "NL25EUR, 880.2, 885.0, 876.0, 881.0",
            "FR40EUR, 8050.0, 8120.0, 8070.0, 8090.0",
            "AU200AUD, 7790.0, 7820.0, 7760.0, 7800.0",
            "SG30SGD, 335.6, 334.0, 330.0, 332.0"};

    /** Opens the list screen and waits for its DownloadJSON to hand the rows to the list. */
    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // setup runs create through resume, which starts the download.
        T activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The adapter stays null until the download hands over its rows, so polling it marks the
        // end of loading.
        TestFeed.await(() -> list.getAdapter() != null);
        return activity;
    }

    private static ListAdapter rows(Activity activity) {
        // A refresh installs a new adapter, so tests compare adapter identity to detect one.
        return ((ListView) activity.findViewById(R.id.listview)).getAdapter();
    }

    /** Each row as "SYMBOL PRICE SIGNAL #colour", through ListViewAdapter. */
    private static List<String> shown(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row, so rows below the visible
            // area are rendered too.
            View row = list.getAdapter().getView(i, null, list);
            // The buy view's GradientDrawable holds the row colour. Masking with 0xFFFFFF drops
            // the alpha, so 0xFF0D690D prints as #0D690D.
            int colour = ((GradientDrawable) row.findViewById(R.id.buy).getBackground()).getColor().getDefaultColor();
            shown.add(text(row, R.id.symbol) + " " + text(row, R.id.lastprice) + " " + text(row, R.id.signal)
                    + String.format(" #%06X", colour & 0xFFFFFF));
        }
        return shown;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void indicesListEachIndexInOrderWithItsSignal() throws Exception {
        try (TestFeed feed = new TestFeed(INDICES)) {
            IndicesActivity activity = open(IndicesActivity.class);
            // Strict bounds: NAS100 on its high and UK100 on its low give no signal.
            assertEquals(Arrays.asList(
                    "US30 39120.5000 BUY #0D690D",
                    "NAS100 18120.0000 NO SIGNAL #105C94",
                    "SPX500 5150.8000 SELL #A70A14",
                    "UK100 7860.0000 NO SIGNAL #105C94",
                    "DE30 17620.0000 SELL #A70A14",
                    "JP225 39800.0000 NO SIGNAL #105C94",
                    "HK33 16850.0000 BUY #0D690D",
                    "NL25 880.2000 NO SIGNAL #105C94",
                    "FR40 8050.0000 SELL #A70A14",
                    "AU200 7790.0000 NO SIGNAL #105C94",
                    "SG30 335.6000 BUY #0D690D"), shown(activity));
        }
    }

    @Test
    public void swipeToRefreshFetchesTheFeedAgain() throws Exception {
        try (TestFeed feed = new TestFeed(INDICES)) {
            IndicesActivity activity = open(IndicesActivity.class);
            // The current adapter is kept, so the await below can see it replaced.
            ListAdapter before = rows(activity);
            // The static INDICES array is cloned so that other tests still get the original rows.
            String[] changed = INDICES.clone();
            // 38000.0 is below US30's low of 38710.0, so the first row should turn into SELL.
            changed[0] = "US30USD, 38000.0, 39050.0, 38710.0, 38900.0";
            feed.write(changed);

            // onRefresh is called directly, just as a swipe-to-refresh gesture would call it.
            activity.onRefresh();

            // The wait lasts until a second download has installed a new adapter.
            TestFeed.await(() -> rows(activity) != before);
            assertEquals("US30 38000.0000 SELL #A70A14", shown(activity).get(0));
        }
    }

    @Test
    public void indicesMenuSharesRatesAndConsumesSettings() throws Exception {
        try (TestFeed feed = new TestFeed(INDICES)) {
            IndicesActivity activity = open(IndicesActivity.class);

            // Share starts a chooser that wraps a send intent carrying the promotional text.
            shadowOf(activity).clickMenuItem(R.id.share);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Check it out Forex Real Time BUY/SELL. https://play.google.com/store/apps/details?id=com.evveto.realtimebuysell",
                    share.getStringExtra(Intent.EXTRA_TEXT));

            shadowOf(activity).clickMenuItem(R.id.rate);
            assertEquals("market://details?id=com.evveto.realtimebuysell",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            // Settings is consumed without starting any activity.
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void feedMissingAKeyListsTheRowsBeforeIt() throws Exception {
        List<String> withoutDe30 = new ArrayList<>(Arrays.asList(INDICES));
        // Index 4 is DE30EUR. Without it, the screen lists only the four rows before it and
        // nothing after it.
        withoutDe30.remove(4);
        try (TestFeed feed = new TestFeed(withoutDe30.toArray(new String[0]))) {
            IndicesActivity activity = open(IndicesActivity.class);
            assertEquals(4, rows(activity).getCount());
            assertTrue(shown(activity).get(3).startsWith("UK100 "));
        }
    }

    @Test
    public void unreachableFeedLeavesAnEmptyList() throws Exception {
        // No TestFeed is opened here, so the download cannot connect. The list still gets an
        // adapter, with zero rows.
        IndicesActivity activity = open(IndicesActivity.class);
        assertEquals(0, rows(activity).getCount());
    }

    @Test
    public void closingAListWhileItLoadsEndsTheDownloadAndItsDialog() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is collected here instead of run, so the download runs only when the test
        // calls it.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        try (TestFeed feed = new TestFeed(INDICES)) {
            ActivityController<IndicesActivity> screen = Robolectric.buildActivity(IndicesActivity.class).setup();
            // The loading dialog is showing while the download is pending.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            // Closing the screen before the download runs dismisses its dialog.
            screen.pause().stop().destroy();
            assertFalse(loading.isShowing());
            // Running the held download afterwards and idling the main looper delivers its result.
            // The adapter stays null, so the result is not applied to the destroyed screen.
            downloads.get(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(rows(screen.get()));
        }
    }

    @Test
    public void currenciesCommoditiesAndCryptoListTheirOwnSymbols() throws Exception {
        // One feed serves all three screens, and each picks only its own symbols from it. WTICOUSD
        // is shown as WTIOIL.
        try (TestFeed feed = new TestFeed(
                "EURUSD, 1.0912, 1.0890, 1.0840, 1.0870", "GBPUSD, 1.2605, 1.2680, 1.2620, 1.2650",
                "USDJPY, 150.20, 150.80, 149.70, 150.30", "USDCHF, 0.9045, 0.9020, 0.8970, 0.9000",
                "USDCAD, 1.3480, 1.3560, 1.3500, 1.3530", "AUDUSD, 0.6550, 0.6580, 0.6520, 0.6560",
                "NZDUSD, 0.6120, 0.6110, 0.6060, 0.6090", "XAUUSD, 2365.40, 2350.00, 2320.00, 2340.00",
                "WTICOUSD, 76.20, 78.40, 77.10, 77.80", "BTCUSD, 68250.0, 67500.0, 65100.0, 66800.0",
                "ETHUSD, 3520.0, 3600.0, 3450.0, 3550.0")) {
            // For example, USDJPY 150.20 lies between 149.70 and 150.80, so NO SIGNAL, shown as
            // 150.2000.
            assertEquals(Arrays.asList(
                    "EURUSD 1.0912 BUY #0D690D", "GBPUSD 1.2605 SELL #A70A14", "USDJPY 150.2000 NO SIGNAL #105C94",
                    "USDCHF 0.9045 BUY #0D690D", "USDCAD 1.3480 SELL #A70A14", "AUDUSD 0.6550 NO SIGNAL #105C94",
                    "NZDUSD 0.6120 BUY #0D690D"), shown(open(CurrenciesActivity.class)));
            assertEquals(Arrays.asList("XAUUSD 2365.4000 BUY #0D690D", "WTIOIL 76.2000 SELL #A70A14"),
                    shown(open(CommoditiesActivity.class)));
            assertEquals(Arrays.asList("BTCUSD 68250.0000 BUY #0D690D", "ETHUSD 3520.0000 NO SIGNAL #105C94"),
                    shown(open(CryptoActivity.class)));
        }
    }

    @Test
    public void tappingARowOpensTheDetailWithItsLevels() throws Exception {
        // H 1.2100, L 1.1900, C 1.2000: pivot 1.2000, range 0.0200.
        try (TestFeed feed = new TestFeed("EURUSD, 1.2150, 1.2100, 1.1900, 1.2000",
                "GBPUSD, 1.1850, 1.2100, 1.1900, 1.2000", "USDJPY, 1.2000, 1.2100, 1.1900, 1.2000")) {
            // Each detail string holds symbol, price, signal, entry, stop, three targets and row
            // colour.
            CurrenciesActivity list = open(CurrenciesActivity.class);
            // BUY enters at the high (1.2100) with its stop at the low (1.1900). Its targets match
            // pivot + 0.618, 1 and 1.618 ranges: 1.2000 + 0.01236 ≈ 1.2124, 1.2200 and 1.2324.
            // SELL mirrors this with entry at the low, stop at the high, and targets 1.1876,
            // 1.1800 and 1.1676. No signal leaves every level at 0.
            assertEquals(Arrays.asList(
                    "EURUSD 1.2150 BUY signal 1.2100 1.1900 1.2124 1.2200 1.2324 #0D690D",
                    "GBPUSD 1.1850 SELL signal 1.1900 1.2100 1.1876 1.1800 1.1676 #A70A14",
                    "USDJPY 1.2000 No signal 0 0 0 0 0 #105C94"),
                    Arrays.asList(detail(list, 0), detail(list, 1), detail(list, 2)));
        }
    }

    /** Taps row i and opens the detail screen it asks for: symbol, price, signal, entry, stop, targets, row colour. */
    private static String detail(Activity list, int i) {
        ListView listView = list.findViewById(R.id.listview);
        // Clicking a newly inflated row must start SingleItemView, and its intent then opens the
        // detail screen.
        listView.getAdapter().getView(i, null, listView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleItemView.class.getName(), intent.getComponent().getClassName());
        SingleItemView detail = Robolectric.buildActivity(SingleItemView.class, intent).setup().get();

        // The "tarihsaat" extra holds Unix seconds as a string, taken at tap time, so it must be
        // within 60 s of now.
        long time = Long.parseLong(intent.getStringExtra("tarihsaat"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 60);
        // The screen shows that time in the default time zone, between two newlines.
        assertEquals("\n" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000)) + "\n",
                text(detail.getWindow().getDecorView(), R.id.datetime));

        View screen = detail.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.symbol, R.id.lastprice, R.id.signal, R.id.openprice, R.id.sl, R.id.tp1, R.id.tp2, R.id.tp3}) {
            shown.append(text(screen, id)).append(' ');
        }
        // The colour comes from the satir3 row's ColorDrawable, with alpha masked off as in
        // shown().
        int colour = ((ColorDrawable) screen.findViewById(R.id.satir3).getBackground()).getColor();
        return shown.append(String.format("#%06X", colour & 0xFFFFFF)).toString();
    }
}
