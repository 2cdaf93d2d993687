/*
 * Polls a quote feed for USDJPY and notifies when the price moves outside the previous high–low
 * range. A thread started in onCreate repeats the cycle of sleep, fetch, parse through
 * ParseResponseJSONData, and notify through bildirimGonder. The flags buy and sell and the label
 * absymbol pass results from the parse to the notify step within that thread. onDestroy stops the
 * cycle with the destroyed flag plus an interrupt; onHandleWork runs apart from it and only
 * sleeps.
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

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evveto.realtimebuysell.MainActivity;
import com.evveto.realtimebuysell.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UsdjpyNotifyService extends JobIntentService {

    private static final String TAG = "UsdjpyNotifyService";
    private static final int JOB_ID = 23;

    /**
     * Updated by ParseResponseJSONData on the polling thread. Both are cleared first, so a failed
     * fetch or parse posts nothing.
     */
    private boolean buy = false;
    private boolean sell = false;
    private volatile boolean destroyed;
    private Thread poller;
    private String absymbol;
    private NotificationManagerCompat notificationManager;


    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, UsdjpyNotifyService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);

        // Polls the price feed periodically on a background thread and notifies on a breakout
        poller = new Thread(new Runnable() {
            @Override
            public void run() {

                while (true) {
                    try{
                        // Each cycle begins with a 1000000 ms (16 min 40 s) wait, so no quote is
                        // read at start-up; an interrupt ends the wait at once.
                        Thread.sleep(1000000);

                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Because onDestroy writes the flag before interrupting, a thread woken that
                    // way returns here.
                    if (destroyed) return;


                    // Allows the network call below on this thread; StrictMode thread policies
                    // affect only the calling thread.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                    StrictMode.setThreadPolicy(policy);
                    JSONObject returnJson =new JSONObject();
                    try{
                        String response = HttpClientMy.callWebService("http://quotes.example/apps/data/getData.php",returnJson);
                        ParseResponseJSONData(response);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(buy){
                        bildirimGonder(absymbol+" Buy");
                    }else if(sell){
                        bildirimGonder(absymbol+" Sell");
                    }


                }
            }
        });
        poller.start();


    }


    @Override
    protected void onHandleWork(Intent intent) {
        // We have received work to do.  The system or framework is already
        // holding a wake lock for us at this point, so we can just go.

        int maxCount = intent.getIntExtra("maxCountValue", -1);


        // If the extra is absent, maxCount is -1 and nothing runs; otherwise the loop logs each
        // index and sleeps one poll period per pass.
        for (int i = 0; i < maxCount; i++) {
            Log.d(TAG, "onHandleWork: The number is: " + i);
            try {
                Thread.sleep(1000000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates a notification on the "usdjpy" channel that opens MainActivity and auto-cancels on
     * tap, plays the raw sdewdrops sound, then posts; sound errors are printed and do not block
     * posting.
     */
    public void bildirimGonder(String text) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, JOB_ID,
                notificationIntent, 0);

        Notification notification = new NotificationCompat
                .Builder(this, "usdjpy")
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .build();

        try {
            Uri notificationSound =  Uri.parse("android.resource://" + getPackageName() + "/raw/sdewdrops");
            Ringtone r = RingtoneManager.getRingtone(this, notificationSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posting under JOB_ID (23) every time replaces the previous alert from this service.
        notificationManager.notify(JOB_ID, notification);
    }

    /**
     * Example: price 151.20, prev_high 151.80, prev_low 150.50 lies inside the range, so both
     * flags stay false and nothing is posted.
     */
    public void ParseResponseJSONData(String resp){
        buy = sell = false;

        try{
            JSONObject req = new JSONObject(resp);
            JSONObject reqOffers = req.getJSONObject("USDJPY");


            absymbol = "USDJPY" ;
            String resultPrice=reqOffers.getString("price");
            String resultPrev_high=reqOffers.getString("prev_high");
            String resultPrev_low=reqOffers.getString("prev_low");


            // Non-numeric text raises NumberFormatException, which the JSONException catch does
            // not handle; it reaches the poller's catch with both flags cleared.
            Double price = Double.valueOf(resultPrice);
            Double prev_high = Double.valueOf(resultPrev_high);
            Double prev_low = Double.valueOf(resultPrev_low);

            buy = price > prev_high;
            sell =price < prev_low;


        }catch (JSONException js){
            js.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Any fetch or notification already started still runs to the end; the thread quits only
        // at the destroyed check.
        poller.interrupt();
    }


    /**
     * The Handler made without arguments is tied to the Looper of the thread creating the service,
     * where showToast's toasts then run.
     */
    final Handler mHandler = new Handler();

    // Shows a toast on the handler's thread
    void showToast(final CharSequence text) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                Toast.makeText(UsdjpyNotifyService.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
