/*
 * Tests MobEvent's session records and their delivery to a log server whose records endpoint lists
 * every record it received or refused, with a switch for refusing. setUp resets the shared state
 * and sets the session timeout to zero, so that each onResume opens a new session. The helper
 * received() searches the server's list by cmd, either directly or inside a batch's parts.
 * cacheRefusedAppUse() produces a cached record for the batch and timer tests.
 */
package com.galdarix.uhome.uAnalytics;

import android.app.Activity;

import com.example.x.haier.Stand;
import com.galdarix.uhome.uAnalytics.database.LocalDatabase;
import com.galdarix.uhome.uAnalytics.model.AnalyticsConfig;
import com.galdarix.uhome.uAnalytics.report.Analytics;
import com.galdarix.uhome.uAnalytics.report.CrashReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobEventTest {
    private static final String LOGSERVER = "https://analytics.example:6053/_stub/logserver/";
    /**
     * AnalyticsConfig.sessionTimeout is static, so its value is saved here and restored in
     * tearDown; otherwise the zero would carry into other tests.
     */
    private final long sessionTimeout = AnalyticsConfig.sessionTimeout;
    private Activity activity;

    @Before
    public void setUp() {
        Stand.reset();
        // each resume here comes after the session has timed out, so it starts a new session
        AnalyticsConfig.sessionTimeout = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Stand.top(activity);
    }

    @After
    public void tearDown() {
        AnalyticsConfig.sessionTimeout = sessionTimeout;
    }

    /** The first record the log server took (or refused) of this cmd, or holding a batch part of it. */
    private static JSONObject received(String cmd, boolean inBatch, boolean refused) throws Exception {
        // Each record has a cmd, a refused flag, fields, and optionally parts when it is a batch.
        JSONArray records = new JSONArray(Stand.call(LOGSERVER + "records", null));
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            JSONArray parts = r.optJSONArray("parts");
            // A batch matches when its serialised parts contain "cmd":"<cmd>" as text; a single
            // record must have exactly that cmd.
            boolean match = inBatch ? parts != null && parts.toString().contains("\"cmd\":\"" + cmd + "\"")
                    : r.getString("cmd").equals(cmd);
            if (match && r.getBoolean("refused") == refused) {
                return r;
            }
        }
        return null;
    }

    private static boolean started() throws Exception {
        return received("1001", false, false) != null || received("1002", false, false) != null;
    }

    /** An app-use record that the log server refused, so that the app cached it. */
    private void cacheRefusedAppUse() throws Exception {
        // Refusing is switched on before the resume and pause, so their app-use record is refused
        // and cached. It is switched off afterwards so that later sends are accepted.
        Stand.call(LOGSERVER + "refuse?on=1", null);
        MobEvent.onResume(activity);
        MobEvent.onPause(activity);
        Stand.until(() -> received("1003", false, true) != null);
        Stand.call(LOGSERVER + "refuse?on=0", null);
    }

    @Test
    public void resumeAndPauseSendStartAndAppUseRecords() throws Exception {
        MobEvent.onResume(activity);
        MobEvent.onPause(activity);
        Stand.until(() -> received("1003", false, false) != null);
        JSONObject use = received("1003", false, false).getJSONObject("fields");
        // The fields are passed as the failure message. Field 4 must be t_app_use and field 5 the
        // activity's short class name.
        assertTrue(use.toString(), use.getString("4").equals("t_app_use")
                && use.getString("5").equals(activity.getComponentName().getShortClassName()));
        assertTrue(started());
    }

    @Test
    public void refusedRecordIsCachedAndSentInTheNextBatch() throws Exception {
        cacheRefusedAppUse();
        // a new session sends the cached records first
        MobEvent.onResume(activity);
        // The cached record must arrive inside a batch's parts and be accepted this time.
        Stand.until(() -> received("1003", true, false) != null);
    }

    @Test
    public void realtimePolicySendsCachedRecordsAfterItsInterval() throws Exception {
        cacheRefusedAppUse();
        Analytics.applyReportPolicy(activity, PolicyConst.UANALYTICS_REALTIME.ordinal(), 60);
        // the timer runs on the reporting thread: give a due run time to reach the log server
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        Thread.sleep(500);
        assertNull(received("1003", true, false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Stand.until(() -> received("1003", true, false) != null);
    }

    @Test
    public void uncaughtExceptionIsStored() throws Exception {
        // CrashReporter replaces the default handler, so the previous one is put back once the
        // crash has been handled.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        MobEvent.setExceptionCatchEnabled(activity, true);
        MobEvent.onResume(activity);
        // The crash thread starts only after a start record exists and CrashReporter is the
        // default handler.
        Stand.until(() -> started() && Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crash.start();
        // join() makes sure the handler has finished before the database is read.
        crash.join();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        LocalDatabase db = LocalDatabase.getInstance(activity);
        boolean stored = false;
        for (String sid : db.getSessionIds()) {
            for (Map.Entry<Integer, byte[]> r : db.getRecords(sid).entrySet()) {
                // Every record of every session is scanned for one of type 1005 whose UTF-8 bytes
                // contain the exception's message.
                stored |= db.getType(r.getKey()) == 1005 && new String(r.getValue(), "UTF-8").contains("boom");
            }
        }
        assertTrue(stored);
    }
}
