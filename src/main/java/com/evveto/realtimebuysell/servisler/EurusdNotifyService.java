/*
 * Fetches signal data in a background loop about every 650 seconds. For EURUSD, it notifies Buy
 * when the price is above the previous high and Sell when it is below the previous low. onCreate
 * launches the loop, which feeds the response to ParseResponseJSONData and then calls
 * bildirimGonder if a flag came out true. Both methods are reached only through that one thread,
 * by way of the shared buy, sell and absymbol fields. onHandleWork is a counted sleep loop, and
 * onDestroy ends the poller through the destroyed flag plus an interrupt.
 */
package com.evveto.realtimebuysell.servisler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evveto.realtimebuysell.MainActivity;
import com.evveto.realtimebuysell.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EurusdNotifyService extends JobIntentService {
    private static final String TAG = "EurusdNotifyService";

    /**
     * Shared by the job queue, the notification id and the PendingIntent request code, so repeated
     * EURUSD alerts replace each other.
     */
    private static final int JOB_ID = 24;
    private NotificationManagerCompat notificationManager;
    private boolean buy;
    private boolean sell;
    /**
     * Volatile so the poller thread sees the write made by onDestroy.
     */
    private volatile boolean destroyed;
    private Thread poller;
    private String absymbol;
    /**
     * No-argument Handler, tied to the looper of the constructing thread, which for a service is
     * the main thread.
     */
    final Handler mHandler = new Handler();

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, EurusdNotifyService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);

        poller = new Thread(new Runnable() {

            public void run() {
                for (; ; ) {

                    try {
                        // 650000 ms is about 10.8 minutes. This is the shortest interval of the
                        // notify services here.
                        Thread.sleep(650000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Returns only after a full or interrupted sleep, so shutdown waits at most
                    // until onDestroy's interrupt is delivered.
                    if (destroyed) return;

                    // Thread policies are per thread, so only the poller's network access is
                    // affected.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    // Get ServerData Method
                    JSONObject ServerData = new JSONObject();
                    String resultServer = "";
                    String serverURL = "";

                    try {
                        serverURL = "http://signals.example/apps/data/getData.php";
                        resultServer = HttpClientMy.callWebService(serverURL, ServerData);
                        // On any failure the exception is printed and the round continues to the
                        // flag check, where both flags are false.
                        ParseResponseJSONData(resultServer);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Buy is tested first, so it wins in the rare case both are true.
                    if (buy) {
                        bildirimGonder(absymbol + " Buy");
                    } else if (sell) {
                        bildirimGonder(absymbol + " Sell");
                    }

                }
            }
        });
        poller.start();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // Defaults to -1 when the extra is absent, which skips the loop entirely.
        int maxCount = intent.getIntExtra("maxCountValue", -1);
        for (int i = 0; i < maxCount; i++){
            Log.d(TAG, "onHandleWork: The number is: " + i);

            try {
                Thread.sleep(650000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }
    public void bildirimGonder(String message) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, JOB_ID,
                notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this, "eurusd")
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(message).setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent).build();

        try {
            // The sound is played through RingtoneManager on its own. Failures are caught so the
            // notify call below is not skipped.
            Uri notificationSound = Uri.parse("android.resource://" + this.getPackageName() + "/raw/sdewdrops");
            Ringtone r = RingtoneManager.getRingtone(this, notificationSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }


        notificationManager.notify(JOB_ID, notification);
    }

    public void ParseResponseJSONData(String JSONResponse) {
        // Both flags are cleared before any parsing, so an error leaves no stale signal.
        buy = sell = false;

        try {
            JSONObject JSONobj0 = new JSONObject(JSONResponse);
            JSONObject JSONobj = JSONobj0.getJSONObject("EURUSD");

            // Set before the field reads, so absymbol is "EURUSD" even when a later key is
            // missing. In that case the flags stay false and the label goes unused.
            absymbol = "EURUSD";
            String price = JSONobj.getString("price");
            String prevhigh = JSONobj.getString("prev_high");
            String prevlow = JSONobj.getString("prev_low");


            Double close = Double.valueOf(price);
            Double prev_high = Double.valueOf(prevhigh);
            Double prev_low = Double.valueOf(prevlow);

            // Example: price 1.0950, prev_high 1.0920 and prev_low 1.0880 give buy true, producing
            // "EURUSD Buy".
            buy = close > prev_high;
            sell = close < prev_low;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Breaks the poller out of its sleep so it can see destroyed and return.
        poller.interrupt();
    }

    void showToast(final CharSequence text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EurusdNotifyService.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
