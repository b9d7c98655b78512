package com.example.x.haier.app;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.Stand;
import com.example.x.haier.main.AboutActivity;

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

    @Before
    public void setUp() {
        Stand.reset();
    }

    @Test
    public void finishedVisitIsReported() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
        AnalyticsClient.get().report();
        Stand.until(() -> Stand.call(KEPT + "visits", null).contains("\"AboutActivity\""));
    }

    @Test
    public void locationReachesCollector() {
        AnalyticsClient.get().setLocation(36.07, 120.38);
        Stand.until(() -> Stand.call(KEPT + "locations", null).contains("120.38"));
    }
}
