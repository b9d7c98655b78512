package com.example.x.haier.app;

import android.app.Activity;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Page-visit analytics: MyApp starts the client, screens' visits and locations reach the collector. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static final String KEPT = "http://mcloud.brandnet.example/_stub/collector/";

    /** A screen reporting its visit as the app's screens do (onStart / onStop). */
    public static class VisitActivity extends Activity {
        @Override
        protected void onStart() {
            super.onStart();
            AnalyticsClient.get().onPageStart(getClass().getSimpleName());
        }

        @Override
        protected void onStop() {
            super.onStop();
            AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
        }
    }

    @Before
    public void setUp() {
        Stand.reset();
    }

    @Test
    public void finishedVisitIsReported() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Robolectric.buildActivity(VisitActivity.class).setup().stop();
        AnalyticsClient.get().report();
        Stand.until(() -> Stand.call(KEPT + "visits", null).contains("\"VisitActivity\""));
    }

    @Test
    public void locationReachesCollector() {
        AnalyticsClient.get().setLocation(36.07, 120.38);
        Stand.until(() -> Stand.call(KEPT + "locations", null).contains("120.38"));
    }
}
