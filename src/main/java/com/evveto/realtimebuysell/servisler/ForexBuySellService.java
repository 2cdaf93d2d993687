/*
 * Reads twelve on/off flags from the notes database once when the service is created. Then, every
 * two minutes on a background thread, it enqueues work for each per-instrument notify service
 * whose flag is "1". The flags are copied into public static strings in onCreate, and the database
 * is closed before the poller starts. A change saved to the database later is therefore picked up
 * only when this service is created again. Each enqueued intent carries maxCountValue, which the
 * notify services use as the count of their onHandleWork sleep loop. onHandleWork here sleeps the
 * same way, and onDestroy stops the poller with the destroyed flag and an interrupt.
 */
package com.evveto.realtimebuysell.servisler;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class ForexBuySellService extends JobIntentService {
    private static final String TAG = "ForexBuySellService";

    /**
     * Job id for work enqueued to this class through enqueueWork. The notify services pass their
     * own ids.
     */
    private static final int JOB_ID = 101;

    /**
     * Each holds the "sayi" column of folder row N (ids 1 to 12). sayiN pairs with the Nth service
     * checked in the poller, from sayi1 for XauusdNotifyService to sayi12 for Us30NotifyService.
     * The fields are public and static, so every class sees the values loaded by the latest
     * onCreate.
     */
    public static String sayi1, sayi2, sayi3, sayi4,
            sayi5, sayi6, sayi7, sayi8,
            sayi9, sayi10, sayi11, sayi12;
    final Handler mHandler = new Handler();
    private NotesDbAdapter mDbHelper;
    private volatile boolean destroyed;
    private Thread poller;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, ForexBuySellService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //open db
        mDbHelper = new NotesDbAdapter(this);
        // Opened only for the twelve reads below and closed again right after them.
        mDbHelper.open();

        // Each call fetches a single folder row by id. The cursor variable names match the service
        // that flag later controls.
        Cursor xauu = mDbHelper.fetchNoteFolder(1L);
        Cursor gbpu = mDbHelper.fetchNoteFolder(2L);
        Cursor usdj = mDbHelper.fetchNoteFolder(3L);
        Cursor eurus = mDbHelper.fetchNoteFolder(4L);
        Cursor usdca = mDbHelper.fetchNoteFolder(5L);
        Cursor usdch = mDbHelper.fetchNoteFolder(6L);
        Cursor audus = mDbHelper.fetchNoteFolder(7L);
        Cursor nzdus = mDbHelper.fetchNoteFolder(8L);

        Cursor wtiOil = mDbHelper.fetchNoteFolder(9L);
        Cursor nas100 = mDbHelper.fetchNoteFolder(10L);
        Cursor de30 = mDbHelper.fetchNoteFolder(11L);
        Cursor us30 = mDbHelper.fetchNoteFolder(12L);



        // getString reads the cursor's current row, so each cursor must already be on its row when
        // returned. A missing "sayi" column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        sayi1 = xauu.getString(xauu.getColumnIndexOrThrow("sayi"));
        sayi2 = gbpu.getString(gbpu.getColumnIndexOrThrow("sayi"));
        sayi3 = usdj.getString(usdj.getColumnIndexOrThrow("sayi"));
        sayi4 = eurus.getString(eurus.getColumnIndexOrThrow("sayi"));
        sayi5 = usdca.getString(usdca.getColumnIndexOrThrow("sayi"));
        sayi6 = usdch.getString(usdch.getColumnIndexOrThrow("sayi"));
        sayi7 = audus.getString(audus.getColumnIndexOrThrow("sayi"));
        sayi8 = nzdus.getString(nzdus.getColumnIndexOrThrow("sayi"));
        sayi9 = wtiOil.getString(wtiOil.getColumnIndexOrThrow("sayi"));
        sayi10 = nas100.getString(nas100.getColumnIndexOrThrow("sayi"));
        sayi11 = de30.getString(de30.getColumnIndexOrThrow("sayi"));
        sayi12 = us30.getString(us30.getColumnIndexOrThrow("sayi"));
        // All cursors are released once their values live in the static strings. From here on, the
        // poller reads only those strings.
        xauu.close(); gbpu.close(); usdj.close(); eurus.close(); usdca.close(); usdch.close();
        audus.close(); nzdus.close(); wtiOil.close(); nas100.close(); de30.close(); us30.close();
        mDbHelper.close();





        // The loop never reopens the database. It decides every round from the flags captured
        // above.
        poller = new Thread(new Runnable() {
            public void run() {
                for (; ; ) {

                    try {
                        // Two minutes between rounds. Every round enqueues each enabled service
                        // again, whether or not it was enqueued before.
                        Thread.sleep(1000 * 60 * 2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // An interrupt from onDestroy ends the sleep early, and this check then
                    // returns, ending the thread.
                    if (destroyed) return;

                    // Only the exact string "1" enables a service; any other value, such as "0",
                    // skips it. Each flag must be non-null here because equals is called on it.
                    if (sayi1.equals("1")) {
                        Intent serviceXauusd = new Intent(ForexBuySellService.this, XauusdNotifyService.class);
                        // Read by XauusdNotifyService's onHandleWork as its loop count. That job
                        // keeps sleeping for this many of its own polling intervals.
                        serviceXauusd.putExtra("maxCountValue", 31556926);
                        XauusdNotifyService.enqueueWork(ForexBuySellService.this, serviceXauusd);
                    }
                    if (sayi2.equals("1")) {
                        Intent serviceGbpusd = new Intent(ForexBuySellService.this, GbpusdNotifyService.class);
                        serviceGbpusd.putExtra("maxCountValue", 31556926);
                        GbpusdNotifyService.enqueueWork(ForexBuySellService.this, serviceGbpusd);
                    }
                    if (sayi3.equals("1")) {
                        Intent serviceUsdjpy = new Intent(ForexBuySellService.this, UsdjpyNotifyService.class);
                        serviceUsdjpy.putExtra("maxCountValue", 31556926);
                        UsdjpyNotifyService.enqueueWork(ForexBuySellService.this, serviceUsdjpy);
                    }
                    if (sayi4.equals("1")) {
                        Intent serviceEurusd = new Intent(ForexBuySellService.this, EurusdNotifyService.class);
                        serviceEurusd.putExtra("maxCountValue", 31556926);
                        EurusdNotifyService.enqueueWork(ForexBuySellService.this, serviceEurusd);
                    }
                    if (sayi5.equals("1")) {
                        Intent serviceUsdcad = new Intent(ForexBuySellService.this, UsdcadNotifyService.class);
                        serviceUsdcad.putExtra("maxCountValue", 31556926);
                        UsdcadNotifyService.enqueueWork(ForexBuySellService.this, serviceUsdcad);
                    }
                    if (sayi6.equals("1")) {
                        Intent serviceUsdchf = new Intent(ForexBuySellService.this, UsdchfNotifyService.class);
                        serviceUsdchf.putExtra("maxCountValue", 31556926);
                        UsdchfNotifyService.enqueueWork(ForexBuySellService.this, serviceUsdchf);
                    }
                    if (sayi7.equals("1")) {
                        Intent serviceAudusd = new Intent(ForexBuySellService.this, AudusdNotifyService.class);
                        serviceAudusd.putExtra("maxCountValue", 31556926);
                        AudusdNotifyService.enqueueWork(ForexBuySellService.this, serviceAudusd);
                    }
                    if (sayi8.equals("1")) {
                        Intent serviceNzdusd = new Intent(ForexBuySellService.this, NzdusdNotifyService.class);
                        serviceNzdusd.putExtra("maxCountValue", 31556926);
                        NzdusdNotifyService.enqueueWork(ForexBuySellService.this, serviceNzdusd);
                    }
                    if (sayi9.equals("1")) {
                        Intent serviceWtioil = new Intent(ForexBuySellService.this, WtioilNotifyService.class);
                        serviceWtioil.putExtra("maxCountValue", 31556926);
                        WtioilNotifyService.enqueueWork(ForexBuySellService.this, serviceWtioil);
                    }
                    if (sayi10.equals("1")) {
                        Intent serviceNas100 = new Intent(ForexBuySellService.this, Nas100NotifyService.class);
                        serviceNas100.putExtra("maxCountValue", 31556926);
                        Nas100NotifyService.enqueueWork(ForexBuySellService.this, serviceNas100);
                    }
                    if (sayi11.equals("1")) {
                        Intent serviceDe30 = new Intent(ForexBuySellService.this, De30NotifyService.class);
                        serviceDe30.putExtra("maxCountValue", 31556926);
                        De30NotifyService.enqueueWork(ForexBuySellService.this, serviceDe30);
                    }

                    // The last flag, from folder row 12, controls Us30NotifyService.
                    if (sayi12.equals("1")) {
                        Intent serviceUs30 = new Intent(ForexBuySellService.this, Us30NotifyService.class);
                        serviceUs30.putExtra("maxCountValue", 31556926);
                        Us30NotifyService.enqueueWork(ForexBuySellService.this, serviceUs30);
                    }

                }
            }
        });
        poller.start();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // Without the extra the count is -1, so nothing is logged and the work finishes at once.
        int maxCount = intent.getIntExtra("maxCountValue", -1);
        for (int i = 0; i < maxCount; i++){
            Log.d(TAG, "onHandleWork: The number is: " + i);

            try {
                // Each iteration blocks this job's worker for the same two minutes the poller
                // waits.
                Thread.sleep(1000 * 60 * 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Lets the poller leave its two-minute sleep right away instead of finishing the interval
        // before it sees destroyed.
        poller.interrupt();
    }

    void showToast(final CharSequence text) {
        // Posting through the main-looper handler allows the toast to be requested from the poller
        // or any other thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ForexBuySellService.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
