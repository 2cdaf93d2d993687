/*
 * Robolectric tests for the notification settings screens and the polling services they start.
 * Tests read their results from the application's JobScheduler, by job id, and from the shadow
 * NotificationManager, by notification id. setUp clears JobIntentService's static enqueuer map so
 * that enqueued work reaches that scheduler. pollerOf creates a service and picks out the thread
 * its onCreate starts, and the tests then drive that thread: an interrupt cuts its sleep short,
 * and TestFeed.await waits until it is sleeping again. Each TestFeed is opened in
 * try-with-resources, so it closes when its test ends.
 */
package com.evveto.realtimebuysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.Switch;

import androidx.core.app.JobIntentService;

import com.evveto.realtimebuysell.servisler.AudusdNotifyService;
import com.evveto.realtimebuysell.servisler.ForexBuySellService;
import com.evveto.realtimebuysell.servisler.GbpusdNotifyService;
import com.evveto.realtimebuysell.servisler.NzdusdNotifyService;
import com.evveto.realtimebuysell.servisler.XauusdNotifyService;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** The notify services' JOB_IDs, which are their notification ids too. */
    private static final int XAUUSD = 21, GBPUSD = 22, AUDUSD = 27, NZDUSD = 28, FOREX_BUY_SELL = 101;

    /**
     * Both fields are set again by setUp before each test, so no test sees another test's
     * application or scheduler.
     */
    private Context app;
    private JobScheduler jobs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every getPendingJob check below asks this scheduler, using the id constants above.
        jobs = app.getSystemService(JobScheduler.class);
        // JobIntentService keeps each service's JobScheduler in a static map that outlives this
        // test's application: empty it, so that jobs land in this test's scheduler.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // setAccessible lets the reflective read succeed whatever the field's access modifier is;
        // get(null) works because the field is static.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Each call builds a new activity through create, start and resume. Its switches therefore
     * show only the state that was stored before, which lets the tests check that a flag
     * persisted.
     */
    private NewNotificationsActivity openSettings() {
        return Robolectric.buildActivity(NewNotificationsActivity.class).setup().get();
    }

    /** Creates the service and gives back the polling thread that its onCreate starts. */
    private static Thread pollerOf(ServiceController<? extends Service> service) {
        // Snapshot of the live threads before create. The first thread that appears after create
        // and is not in the snapshot is taken as the poller. If create starts no thread, an
        // AssertionError naming the service is thrown.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        service.create();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                return thread;
            }
        }
        throw new AssertionError(service.get().getClass().getSimpleName() + " started no thread");
    }

    /** Wakes the poller, and waits until it has polled and sleeps again. */
    private static void pollNow(Thread poller) throws InterruptedException {
        // The interrupt ends the poller's sleep. The wait ends once the interrupt flag has been
        // cleared by that sleep and the thread is in a timed sleep again, meaning one full poll
        // has run.
        poller.interrupt();
        TestFeed.await(() -> !poller.isInterrupted() && poller.getState() == Thread.State.TIMED_WAITING);
    }

    @Test
    public void switchStoresItsFlagAndStartsOrStopsItsService() {
        NewNotificationsActivity activity = openSettings();
        Switch gold = activity.findViewById(R.id.switchButton1);
        assertFalse(gold.isChecked());
        assertNull(jobs.getPendingJob(XAUUSD));

        gold.performClick();
        assertNotNull(jobs.getPendingJob(XAUUSD));
        assertTrue(((Switch) openSettings().findViewById(R.id.switchButton1)).isChecked());
        assertFalse(((Switch) openSettings().findViewById(R.id.switchButton2)).isChecked());

        Switch reopened = openSettings().findViewById(R.id.switchButton1);
        // Turning the switch off stops the service by stopService, which Robolectric records for
        // getNextStoppedService. A new activity then shows the flag cleared.
        reopened.performClick();
        assertEquals(XauusdNotifyService.class.getName(),
                shadowOf((Application) app).getNextStoppedService().getComponent().getClassName());
        assertFalse(((Switch) openSettings().findViewById(R.id.switchButton1)).isChecked());
    }

    @Test
    public void forexBuySellServiceEnqueuesTheSymbolsSwitchedOn() throws Exception {
        ((Switch) openSettings().findViewById(R.id.switchButton2)).performClick();
        // Clicking switchButton2 enqueues the ForexBuySellService job, id 101.
        assertNotNull(jobs.getPendingJob(FOREX_BUY_SELL));
        // This clears the click's job, so any job found after this point was enqueued by the
        // service itself.
        jobs.cancelAll();

        // No two-minute wait: the loop's sleep takes the interrupt and goes on.
        pollerOf(Robolectric.buildService(ForexBuySellService.class)).interrupt();

        // Only switchButton2 was turned on in this test, so GBPUSD's job appears and XAUUSD's does
        // not.
        TestFeed.await(() -> jobs.getPendingJob(GBPUSD) != null);
        assertNull(jobs.getPendingJob(XAUUSD));
    }

    @Test
    public void notifyServicesPostBuyAndSellButNothingInRange() throws Exception {
        // Rows are symbol, price, high, low, close. XAUUSD 2365.40 is above its high of 2350.00,
        // so Buy. AUDUSD 0.6500 is below its low of 0.6520, so Sell. NZDUSD 0.6090 lies between
        // 0.6060 and 0.6110, so it gets no signal.
        try (TestFeed feed = new TestFeed("XAUUSD, 2365.40, 2350.00, 2320.00, 2340.00",
                "AUDUSD, 0.6500, 0.6580, 0.6520, 0.6560", "NZDUSD, 0.6090, 0.6110, 0.6060, 0.6090")) {
            // One service on each feed URL: quotes, signals and rates-feed.
            Thread gold = pollerOf(Robolectric.buildService(XauusdNotifyService.class));
            Thread aussie = pollerOf(Robolectric.buildService(AudusdNotifyService.class));
            Thread kiwi = pollerOf(Robolectric.buildService(NzdusdNotifyService.class));
            // Interrupting each poller skips its first sleep, so all three poll at once instead of
            // after their delay.
            gold.interrupt();
            aussie.interrupt();
            kiwi.interrupt();

            ShadowNotificationManager posted = shadowOf(app.getSystemService(NotificationManager.class));
            // The wait also covers kiwi sleeping again. That proves the NZDUSD poll has finished,
            // so its missing notification means "nothing posted" and not "not yet polled".
            TestFeed.await(() -> posted.getAllNotifications().size() == 2
                    && kiwi.getState() == Thread.State.TIMED_WAITING);
            // Each notification is posted under its service's job id, on a lower-case per-symbol
            // channel.
            assertPosted(posted.getNotification(XAUUSD), "xauusd", "XAUUSD Buy");
            assertPosted(posted.getNotification(AUDUSD), "audusd", "AUDUSD Sell");
            assertNull(posted.getNotification(NZDUSD));

            // A later fetch without XAUUSD posts nothing: the earlier buy isn't current any more.
            feed.write("AUDUSD, 0.6500, 0.6580, 0.6520, 0.6560");
            // Earlier notifications are cleared, so a repost of XAUUSD would show up as non-null.
            app.getSystemService(NotificationManager.class).cancelAll();
            // pollNow waits for one complete poll of the new feed before the check.
            pollNow(gold);
            assertNull(posted.getNotification(XAUUSD));
        }
    }

    @Test
    public void destroyedServicesStopPolling() throws Exception {
        openSettings();
        // Here NZDUSD 0.6120 is above its high of 0.6110, so all three rows would signal. The
        // empty notification list at the end therefore shows that the destroyed pollers never
        // polled.
        try (TestFeed feed = new TestFeed("XAUUSD, 2365.40, 2350.00, 2320.00, 2340.00",
                "AUDUSD, 0.6500, 0.6580, 0.6520, 0.6560", "NZDUSD, 0.6120, 0.6110, 0.6060, 0.6090")) {
            for (Class<? extends Service> service : Arrays.asList(XauusdNotifyService.class,
                    AudusdNotifyService.class, NzdusdNotifyService.class, ForexBuySellService.class)) {
                ServiceController<? extends Service> controller = Robolectric.buildService(service);
                Thread poller = pollerOf(controller);
                // The service is destroyed before its poller is woken, so the interrupt finds a
                // destroyed service.
                controller.destroy();
                // Whatever wakes it, the poller of a destroyed service ends without polling.
                poller.interrupt();
                // The join waits at most 5 s. A poller still alive after that fails the assertion,
                // and the message names its service.
                poller.join(5000);
                assertFalse(service.getSimpleName(), poller.isAlive());
            }
            // Idling runs any work posted to the main thread, so a notification posted that way
            // would be counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        }
    }

    private void assertPosted(Notification notification, String channel, String text) {
        // The checks cover the channel, a title equal to the app name, the body text and the
        // launcher icon.
        assertEquals(channel, notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // getSavedIntent unwraps the PendingIntent, showing that a tap opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void olderScreenShowsRunningServicesAndStartsAndStopsThem() {
        // The older screen sets its switches from the services that ActivityManager reports as
        // running, not from stored flags. Here only XAUUSD's service is reported, so switch 1
        // starts on and switch 2 off.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, XauusdNotifyService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        Switch gold = activity.findViewById(R.id.switchButton1);
        Switch pound = activity.findViewById(R.id.switchButton2);
        assertTrue(gold.isChecked());
        assertFalse(pound.isChecked());

        // Turning the pound switch on enqueues GBPUSD's job. Turning gold off stops the XAUUSD
        // service.
        pound.performClick();
        assertNotNull(jobs.getPendingJob(GBPUSD));
        gold.performClick();
        assertEquals(XauusdNotifyService.class.getName(),
                shadowOf((Application) app).getNextStoppedService().getComponent().getClassName());
    }
}
