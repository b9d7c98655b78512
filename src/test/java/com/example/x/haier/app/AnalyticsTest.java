/*
 * Checks the analytics client against the collector's read-back endpoints and the app-server
 * version endpoint. It also runs two unit checks: BOM handling in RawResponse text decoding and
 * concurrent first submits to TaskWorker. reset at the start of each test clears what the
 * collector has recorded. Results that arrive asynchronously are awaited with Stand.until, which
 * pumps the main looper between polls.
 */
package com.example.x.haier.app;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.dorrobex.sdk.analytics.Result;
import com.example.x.haier.Stand;
import com.example.x.haier.main.AboutActivity;
import com.sdk.http.core.RawResponse;
import com.talmetec.internal.task.Task;
import com.talmetec.internal.task.TaskWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Page-visit analytics: MyApp starts the client, screens' visits (sent when the user leaves) and locations reach the
 * collector, the update check answers the published release. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Base URL of the collector's read-back lists; tests append "visits" or "locations" and search
     * the returned text.
     */
    private static final String KEPT = "http://mcloud.brandnet.example/_stub/collector/";

    @Before
    public void setUp() {
        Stand.reset();
    }

    @Test
    public void leavingReportsTheLastVisit() {
        // Confirms Robolectric built the app's own Application class; otherwise the onCreate below
        // would start a different setup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Robolectric keeps the client of an earlier test's application: MyApp starts it in this one, as a new process would
        ReflectionHelpers.setStaticField(AnalyticsClient.class, "sAnalysisSDKClient", null);
        // With the static field cleared, calling onCreate again makes MyApp create and start a new
        // client for this test.
        RuntimeEnvironment.getApplication().onCreate();
        // Set up, then paused and stopped: leaving the screen is what sends the visit, so destroy
        // is not needed.
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
        // Each poll is a fresh GET, and the name is matched with its quotes, as a JSON string.
        Stand.until(() -> Stand.call(KEPT + "visits", null).contains("\"AboutActivity\""));
    }

    @Test
    public void locationReachesCollector() {
        AnalyticsClient.get().setLocation(36.07, 120.38);
        // Matched on the longitude text only.
        Stand.until(() -> Stand.call(KEPT + "locations", null).contains("120.38"));
    }

    @Test
    public void updateCheckAnswersThePublishedRelease() {
        // A one-element array lets the callback lambda store the answer.
        Result[] answer = new Result[1];
        AnalyticsClient.get().checkUpdate(result -> answer[0] = result);
        Stand.until(() -> answer[0] != null);
        // Before anything is published, the check succeeds and reports no update.
        assertTrue(answer[0].success() && !answer[0].update);
        // Publishes 2.0 on the version endpoint, so the next check should find a newer release.
        Stand.call("http://app-server.example/_stub/appserver/version?version=2.0", null);
        // Cleared first, so the wait below sees the second answer and not the first.
        answer[0] = null;
        AnalyticsClient.get().checkUpdate(result -> answer[0] = result);
        Stand.until(() -> answer[0] != null);
        assertTrue(answer[0].update && "2.0".equals(answer[0].version));
    }

    @Test
    public void answerInLowerCaseUtf8DropsItsBom() throws Exception {
        // The body starts with U+FEFF, which UTF-8 encodes as the three bytes EF BB BF.
        byte[] body = "\uFEFF{\"status\":1}".getBytes("UTF-8");
        // The header gives the charset in lower case, while decodeText is asked for "UTF-8".
        RawResponse answer = new RawResponse(200, body,
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
        assertEquals("{\"status\":1}", answer.decodeText("UTF-8"));
    }

    @Test
    public void firstTasksSubmittedTogetherBothRun() throws Exception {
        // Holding the worker's monitor while both threads start means neither submit can finish
        // before the other has begun.
        TaskWorker worker = new TaskWorker();
        CountDownLatch ran = new CountDownLatch(2);
        Throwable[] thrown = new Throwable[1];
        Thread[] submitters = new Thread[2];
        // both submits find the worker not started before either starts it
        synchronized (worker) {
            for (int i = 0; i < 2; i++) {
                submitters[i] = new Thread(() -> worker.submit(new Task() {
                    @Override
                    public void run() {
                        ran.countDown();
                    }
                }));
                // An exception thrown inside submit on either thread is captured here rather than
                // lost.
                submitters[i].setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
                submitters[i].start();
            }
            // BLOCKED means each thread waits on a monitor; with this block holding the worker's,
            // both are queued on it when the block exits.
            Stand.until(() -> submitters[0].getState() == Thread.State.BLOCKED
                    && submitters[1].getState() == Thread.State.BLOCKED);
        }
        // The lock is released at the end of the block, so both submits proceed; join waits for
        // them to return.
        submitters[0].join();
        submitters[1].join();
        // Neither submit threw.
        assertNull(thrown[0]);
        // The latch reaches 0 only after both tasks ran.
        Stand.until(() -> ran.getCount() == 0);
    }
}
