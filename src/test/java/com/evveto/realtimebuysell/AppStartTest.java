/*
 * Starts the main screen under Robolectric and checks its opening state: each listed menu control
 * is a Button, the notification channels are registered, and the rating dialog is already showing.
 */
package com.evveto.realtimebuysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainMenuOpensWithChannelsAndRatingDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, so channels and the dialog exist
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[]{R.id.rateapp, R.id.forexcurrencies, R.id.forexcommodities, R.id.forexindices,
                R.id.crypto, R.id.breakout, R.id.notifications, R.id.moreapp, R.id.share}) {
            assertTrue(activity.findViewById(id) instanceof Button);
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Exactly 12 channels must be registered once start-up finishes.
        assertEquals(12, manager.getNotificationChannels().size());

        // The most recent alert dialog must be the rating prompt, matched by its title string.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_app_title), shadowOf(dialog).getTitle().toString());
    }
}
