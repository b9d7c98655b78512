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
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

/** Page-visit analytics: MyApp starts the client, screens' visits (sent when the user leaves) and locations reach the
 * collector. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static final String KEPT = "http://mcloud.brandnet.example/_stub/collector/";

    @Before
    public void setUp() {
        Stand.reset();
    }

    @Test
    public void leavingReportsTheLastVisit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Robolectric keeps the client of an earlier test's application: MyApp starts it in this one, as a new process would
        ReflectionHelpers.setStaticField(AnalyticsClient.class, "sAnalysisSDKClient", null);
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
        Stand.until(() -> Stand.call(KEPT + "visits", null).contains("\"AboutActivity\""));
    }

    @Test
    public void locationReachesCollector() {
        AnalyticsClient.get().setLocation(36.07, 120.38);
        Stand.until(() -> Stand.call(KEPT + "locations", null).contains("120.38"));
    }
}
