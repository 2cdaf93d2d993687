/*
 * Watches NZDUSD and posts a Buy or Sell notification when the fed price breaks out of the
 * previous high and low. onCreate starts a poller thread that waits, fetches the feed through
 * HttpClientMy, and lets ParseResponseJSONData set the buy and sell flags. It then calls
 * bildirimGonder if either flag is set. onHandleWork only logs and sleeps, and onDestroy stops the
 * poller with the destroyed flag and an interrupt.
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

public class NzdusdNotifyService extends JobIntentService {
    final Handler mHandler = new Handler();
    private NotificationManagerCompat notificationManager;
    /**
     * Touched only by the poller thread. Each parse clears both first, so a failed fetch or parse
     * leaves no alert to send.
     */
    private boolean buy;
    private boolean sell;
    private volatile boolean destroyed;
    private Thread poller;
    private String absymbol;
    /**
     * Also the PendingIntent request code and the notification id, so every new alert replaces the
     * previous one from this service.
     */
    private static final int JOB_ID = 28;
    private static final String TAG = "NzdusdNotifyService";



    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, NzdusdNotifyService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);
        poller = new Thread(new Runnable() {

            @Override
            public void run() {

                // Periodically poll the price feed and notify on a breakout of the previous high/low
                while(true)
                {
                    // 1000*16*60 + 10*1000 = 970000 ms, which is 16 minutes 10 seconds. The wait
                    // precedes the first fetch, and an interrupt only prints before the destroyed
                    // check.
                    try {Thread.sleep(1000*16*60+10 * 1000);} catch (InterruptedException e) {e.printStackTrace();}
                    if (destroyed) return;
                    StrictMode.ThreadPolicy pol = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(pol);
                    JSONObject json = new JSONObject();
                    String response = "";
                    try	{
                        // Any failure yields an empty result, which does not parse, so both flags
                        // stay false.
                        response = HttpClientMy.callWebService("http://rates-feed.example/apps/pivot/getData.php", json);
                        ParseResponseJSONData(response);

                    }catch (Exception e){e.printStackTrace();}

                    // Buy is checked before sell, so if both were set only the Buy alert is sent.
                    if(buy)
                    {
                        bildirimGonder(absymbol + " Buy");
                    }
                    else if(sell)
                    {
                        bildirimGonder(absymbol + " Sell");
                    }

                }

            }

        });
        poller.start();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A missing extra defaults to -1 and skips the loop; 3 passes keep this work busy for 48
        // minutes 30 seconds.
        int maxCount = intent.getIntExtra("maxCountValue", -1);

        for (int i = 0; i < maxCount; i++) {
            Log.d(TAG, "onHandleWork: The number is: " + i);

            try {Thread.sleep(1000*16*60+10 * 1000);} catch (InterruptedException e) {e.printStackTrace();}
        }


    }
    public void bildirimGonder(String text)
    {

        Notification notification;


        PendingIntent pendingIntent = PendingIntent.getActivity(this, JOB_ID,new Intent(this, MainActivity.class), 0);
        notification = new NotificationCompat.Builder(this, "nzdusd")
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();

        // The sound is played apart from the notification; any exception here is printed and the
        // notification still goes out.
        try {
            Uri sound = Uri.parse("android.resource://" + getPackageName() + "/raw/sdewdrops");
            Ringtone r = RingtoneManager.getRingtone(this, sound);
            r.play();
        }catch (Exception e){e.printStackTrace();}

        notificationManager.notify(JOB_ID, notification);

    }


    public void ParseResponseJSONData(String stCevap)
    {
        buy = sell = false;
        try {
            JSONObject reader = new JSONObject(stCevap);
            JSONObject objektmemeber = reader.getJSONObject("NZDUSD");
            absymbol ="NZDUSD";

            String price = objektmemeber.getString("price");
            String prev_high = objektmemeber.getString("prev_high");
            String prev_low = objektmemeber.getString("prev_low");
            // A value that is not a number throws NumberFormatException, which is not caught here.
            // It reaches the poller's catch with both flags still false.
            Double price1 = Double.valueOf(price);
            Double prev_high1 = Double.valueOf(prev_high);
            Double prev_low1 = Double.valueOf(prev_low);


            // Example: a price of 0.6120 above a prev_high of 0.6100 sets buy, giving "NZDUSD
            // Buy"; a price equal to prev_high sets neither flag.
            if (price1 > prev_high1) {

                buy = true;
            } else {
                buy = false;
            }
            if (price1 < prev_low1) {

                sell = true;
            } else {
                sell = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the interrupt, so the poller exits at its next destroyed check
        // instead of fetching again.
        destroyed = true;
        poller.interrupt();
    }

    void showToast(final CharSequence text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NzdusdNotifyService.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
