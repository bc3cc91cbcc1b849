/*
 * Covers the update flow and the app's services. After login the version dialog is offered; a
 * forced update downloads in a blocking dialog and a normal one in UpdateService with a
 * notification, each ending with an installer intent and an update report to StubServer. Other
 * tests pin VersionCheckCallback's choice of when to offer, LoggerService's visit reports timed by
 * the Robolectric clock, and the log line on a lost connection. Tests that change the server's
 * version restore 1.0.0 and flag 0 in finally blocks, because the store outlives each test.
 */
package com.caltadex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.service.LoggerService;
import com.caltadex.shop.service.UpdateService;
import com.caltadex.shop.util.DebugConfig;
import com.caltadex.shop.view.ExitUpdateDialog;
import com.caltadex.shop.view.ForceUpdateDialog;
import com.caltadex.shop.view.VersionUpdateDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

import backend.StubServer;

public class UpdateTest extends AppTest {

    /**
     * Dialog counterpart of AppTest.text.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Logs in with the stand-in offering 1.0.1 (flag as given) and returns its update dialog. */
    static VersionUpdateDialog offerUpdate(String flag) {
        JSONObject v = StubServer.store().getVersion();
        v.put("android_version", "1.0.1");
        v.put("android_flag", flag);
        // External storage is reported mounted before login, so the update path finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        // The version check runs after login; the test waits until the latest dialog is the update
        // offer.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        VersionUpdateDialog d = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("最新版本：1.0.1", text(d, R.id.tv_courier_phone));
        return d;
    }

    /**
     * Puts back the values the other tests expect: 1.0.0, the installed version, and flag 0, a
     * normal update.
     */
    static void restoreVersion() {
        StubServer.store().getVersion().put("android_version", "1.0.0");
        StubServer.store().getVersion().put("android_flag", "0");
    }

    /** The installer intent for the downloaded APK, and the stand-in's record of the update. */
    static void assertInstalledAndReported(Intent install, int reportsBefore) {
        // The downloaded file must be 64 × 1024 = 65536 bytes long.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
        List<JSONObject> updates = StubServer.store().getUpdates();
        // The report arrives asynchronously, so the test waits for one more entry and reads the
        // entry at the old size, which is the first new one.
        waitFor(() -> updates.size() > reportsBefore);
        JSONObject report = updates.get(reportsBefore);
        assertEquals("s1001", report.getString("shop_id"));
        assertEquals("1.0.0", report.getString("pre_version"));
        assertEquals("1.0.1", report.getString("curr_version"));
    }

    @Test
    public void forcedUpdateDownloadsInTheDialogAndAsksBeforeLeaving() {
        // The report count is taken first, so only this test's report is checked.
        int reports = StubServer.store().getUpdates().size();
        try {
            VersionUpdateDialog offer = offerUpdate("1");
            // Flag 1 makes the offer blocking: not cancelable and with no cancel button.
            assertFalse(shadowOf(offer).isCancelable());
            assertEquals(View.GONE, offer.findViewById(R.id.btn_cancel).getVisibility());
            offer.findViewById(R.id.btn_update).performClick();
            Dialog force = ShadowDialog.getLatestDialog();
            assertTrue(force instanceof ForceUpdateDialog);
            // Back on the download dialog does not close it but asks for confirmation in an
            // ExitUpdateDialog; cancelling that keeps the download dialog open.
            force.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit instanceof ExitUpdateDialog && exit.isShowing());
            assertEquals("亲，你确定要退出更新", text(exit, R.id.tv_courier_phone));
            exit.findViewById(R.id.btn_cancel).performClick();
            assertTrue(force.isShowing());

            ProgressBar bar = (ProgressBar) force.findViewById(R.id.download_progressBar);
            // The dialog closes itself when the download completes, leaving its progress bar at
            // 100.
            waitFor(() -> !force.isShowing());
            assertEquals(100, bar.getProgress());
            // The installer is started from the application context, so its intent is taken from
            // the application's shadow.
            assertInstalledAndReported(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), reports);
        } finally {
            restoreVersion();
        }
    }

    @Test
    public void backgroundUpdateDownloadsInTheServiceWithANotification() {
        int reports = StubServer.store().getUpdates().size();
        try {
            VersionUpdateDialog offer = offerUpdate("0");
            // Flag 0 gives a cancelable offer with a visible cancel button.
            assertTrue(shadowOf(offer).isCancelable());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_cancel).getVisibility());
            // Services started during login are cleared, so the next started service is the one
            // the update button starts.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            offer.findViewById(R.id.btn_update).performClick();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
            UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
            service.onStartCommand(start, 0, 1); // not through the controller, which runs the looper
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            boolean notified = false;
            Intent install = null;
            // Runs one main-looper task at a time instead of idling, so the progress notification
            // can be seen while it exists; notified records whether it was ever seen, and the loop
            // stops at the installer intent or after ten seconds.
            for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
                if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                notified |= shadowOf(nm).size() > 0;
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertTrue(notified);
            // By the end the notification has been removed.
            assertEquals(0, shadowOf(nm).size());
            assertInstalledAndReported(install, reports);
            service.onStartCommand(null, 0, 2); // restarted by the system after it was killed
        } finally {
            restoreVersion();
        }
    }

    @Test
    public void onlyANewerVersionIsOffered() {
        ShopMainActivity main = login();
        // The callback gets reply bodies directly; with 1.0.0 installed, the same or an older
        // version, code 1 and a data field that is not an object must offer nothing, while 1.1 and
        // 1.0.1 each offer once, giving 2.
        VersionCheckCallback check = new VersionCheckCallback(main);
        String[] replies = {
                "{\"code\":0,\"data\":{\"android_version\":\"1.0.0\",\"android_flag\":\"0\"}}",
                "{\"code\":0,\"data\":{\"android_version\":\"0.9.9\",\"android_flag\":\"0\"}}",
                "{\"code\":1,\"data\":{\"android_version\":\"1.0.1\",\"android_flag\":\"0\"}}",
                "{\"code\":0,\"data\":\"\"}",
                "{\"code\":0,\"data\":{\"android_version\":\"1.1\",\"android_flag\":\"0\"}}",
                "{\"code\":0,\"data\":{\"android_version\":\"1.0.1\",\"android_flag\":\"0\"}}"};
        for (String reply : replies) {
            check.onSuccess(reply);
        }
        int offers = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            offers += d instanceof VersionUpdateDialog ? 1 : 0;
        }
        assertEquals(2, offers);
    }

    /** Sets the clock the service package runs on (Robolectric's) to hh:mm GMT+8 of a later day. */
    static void clockAt(int hour, int minute) {
        // The two values are one day and eight hours in milliseconds; adding eight hours, flooring
        // to a whole day and adding a day gives the next midnight at GMT+8, and subtracting eight
        // hours turns it back into epoch time. clockAt(10, 0) then adds 600 × 60000 = 36,000,000
        // ms.
        long day = 86400000L, gmt8 = 8 * 3600000L;
        long nextDay = (ShadowSystem.currentTimeMillis() + gmt8) / day * day + day - gmt8;
        SystemClock.setCurrentTimeMillis(nextDay + (hour * 60 + minute) * 60000L);
    }

    @Test
    public void theBoundLoggerServiceReportsAVisitAtOnceAndHourly() {
        ShopMainActivity main = login();
        // Logging in starts LoggerService; its intent is reused to build and bind the service.
        Intent bound = shadowOf(main).getNextStartedService();
        assertEquals(LoggerService.class.getName(), bound.getComponent().getClassName());
        List<JSONObject> visits = StubServer.store().getVisits();
        int before = visits.size();
        // 10:00 is inside the reporting hours, so creating the service reports one visit at once.
        clockAt(10, 0);
        ServiceController<LoggerService> service = Robolectric.buildService(LoggerService.class, bound).create().bind();
        waitFor(() -> visits.size() == before + 1);
        assertEquals("s1001", visits.get(before).getString("shop_id"));
        // Advancing the looper clock by an hour fires the hourly report.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS);
        waitFor(() -> visits.size() == before + 2);
        service.destroy();
    }

    @Test
    public void visitsAreReportedOnlyFrom9To21() throws Exception {
        login();
        List<JSONObject> visits = StubServer.store().getVisits();
        int before = visits.size();
        // Starting at 8:59, each step advances an hour and expects min(hour, 21) − 8 visits: 0 at
        // 8:59, 1 at 9:59, 13 at 21:59 and still 13 at 22:59.
        clockAt(8, 59);
        ServiceController<LoggerService> service = Robolectric.buildService(LoggerService.class).create();
        for (int hour = 8; hour <= 22; hour++) {
            shadowOf(Looper.getMainLooper()).idleFor(hour == 8 ? 0 : 1, TimeUnit.HOURS);
            int want = Math.min(hour, 21) - 8;
            waitFor(() -> visits.size() - before == want);
        }
        // The pause lets any late report arrive before the final count, which must still be 13.
        Thread.sleep(300);
        assertEquals(13, visits.size() - before);
        service.destroy();
    }

    @Test
    public void aLostConnectionIsLogged() {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver logs only while DebugConfig.enabled is set; it is a static flag, so it is
        // reset in finally.
        DebugConfig.enabled = true;
        try {
            // With Robolectric's default active network the broadcast logs nothing; once the
            // active network is set to null, the same broadcast must log the no-connection line.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(loggedNoNet());
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(loggedNoNet());
        } finally {
            DebugConfig.enabled = false;
        }
    }

    /**
     * Scans every captured log message for the receiver's no-connection text.
     */
    static boolean loggedNoNet() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("no net connected")) {
                return true;
            }
        }
        return false;
    }
}
