/*
 * Notifies when the crude-oil quote read under the WTICOUSD key breaks out of its previous
 * high–low range, labelling alerts "WTIOIL". onCreate starts a thread that repeatedly sleeps,
 * fetches the feed, runs ParseResponseJSONData and then bildirimGonder. The buy, sell and absymbol
 * fields hand the parse result to the notify step on that thread. onDestroy halts it with the
 * destroyed flag and an interrupt; onHandleWork only sleeps.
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

public class WtioilNotifyService extends JobIntentService {

    private static final String TAG = "WtioilNotifyService";
    private static final int JOB_ID = 29;

    /**
     * Set by ParseResponseJSONData on the polling thread. Both are cleared first, so a failed
     * fetch or parse posts nothing.
     */
    private boolean buy = false;
    private boolean sell = false;
    private volatile boolean destroyed;
    private Thread poller;
    private String absymbol;
    private NotificationManagerCompat notificationManager;


    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, WtioilNotifyService.class, JOB_ID, intent);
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
                        // Waits 910000 ms (15 min 10 s) before every fetch, the first one
                        // included; an interrupt ends the wait early.
                        Thread.sleep(910000);

                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // onDestroy sets this flag before interrupting, so a wake-up caused by that
                    // interrupt ends the thread here.
                    if (destroyed) return;


                    // Lifts StrictMode limits for this thread so the network call below can run;
                    // the policy applies to the calling thread only.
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


        // When the extra is missing, maxCount is -1 and the loop is skipped; otherwise it logs and
        // sleeps one poll period per pass.
        for (int i = 0; i < maxCount; i++) {
            Log.d(TAG, "onHandleWork: The number is: " + i);
            try {
                Thread.sleep(910000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Makes a notification on the "wtioil" channel that opens MainActivity and auto-cancels, plays
     * the raw sdewdrops sound, then posts; a sound error is printed and the post still goes out.
     */
    public void bildirimGonder(String text) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, JOB_ID,
                notificationIntent, 0);

        Notification notification = new NotificationCompat
                .Builder(this, "wtioil")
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

        // JOB_ID (29) as the fixed id lets each alert replace the last one from this service.
        notificationManager.notify(JOB_ID, notification);
    }

    /**
     * The feed key WTICOUSD differs from the WTIOIL label. Example: price 78.40, prev_high 77.90,
     * prev_low 76.10 sets buy, giving "WTIOIL Buy".
     */
    public void ParseResponseJSONData(String resp){
        buy = sell = false;

        try{
            JSONObject req = new JSONObject(resp);
            JSONObject reqOffers = req.getJSONObject("WTICOUSD");





            String resultPrice=reqOffers.getString("price");
            String resultPrev_high=reqOffers.getString("prev_high");
            String resultPrev_low=reqOffers.getString("prev_low");
            // Assigned only after all three fields are read, so a missing field leaves the label
            // from the last successful parse, which is null before any.
            absymbol =  "WTIOIL" ;

            // A non-numeric value throws NumberFormatException, not a JSONException; it goes up to
            // the poller's catch with both flags false.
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
        // A fetch or notification already running still completes; the thread exits at its next
        // destroyed check.
        poller.interrupt();
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that builds the service, so
     * showToast's toasts are shown on that thread.
     */
    final Handler mHandler = new Handler();

    // Shows a toast on the handler's thread
    void showToast(final CharSequence text) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                Toast.makeText(WtioilNotifyService.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
