/*
 * Checks four main-screen behaviours: the splash hand-off, the first-run guide, the update prompt
 * and the login gate on the orders tab. Every test starts from Stand.reset. Some tests build
 * MainActivity twice to see state that lasts between runs, such as the guide already having been
 * closed or the server version set through the app-server endpoint.
 */
package com.example.x.haier.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.views.dialog.NeedLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Stand.reset();
    }

    @Test
    public void splashCachesTheCityDataAndPassesToMainAfterTwoSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        File city = welcome.getFileStreamPath("city_info");
        // The city file is already written while no activity has started, so caching does not
        // depend on the two-second delay.
        Stand.until(() -> city.length() > 0);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void guideShowsOnFirstRunOnlyAndFourTapsCloseIt() {
        View guide = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.fl_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Three taps leave the guide visible and the fourth hides it, so the guide counts taps
        // rather than closing on the first one.
        for (int i = 0; i < 3; i++) {
            guide.performClick();
        }
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // A second MainActivity sees what the first one stored, so the guide stays hidden on later
        // runs.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.fl_guide).getVisibility());
    }

    @Test
    public void onlyAnotherServerVersionAsksForTheUpdate() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Stand.until(() -> ShadowLog.getLogsForTag(">>>").stream().anyMatch(l -> l.msg.contains("downloadUrl")));
        // With the server version left as Stand.reset made it, no dialog appears even after the
        // version check has logged.
        assertNull(ShadowDialog.getLatestDialog());

        // The server version is changed to 1.1 first, and then a fresh MainActivity is built so
        // that the check runs again against it.
        Stand.call("http://app-server.example/_stub/appserver/version?version=1.1", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题\n2. 优化使用体验", ((TextView) update.findViewById(R.id.tipTextView)).getText().toString());
        // Confirming the dialog opens the download URL with ACTION_VIEW and finishes the main
        // screen.
        update.findViewById(R.id.btn_masksure).performClick();

        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app-server.example/download/app.apk", download.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ordersTabAsksALoggedOutUserToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio2).performClick();
        // submitprogress is a static field, so the test reaches the dialog the click created
        // without holding a reference to it.
        assertTrue(NeedLoginDialog.submitprogress.isShowing());

        NeedLoginDialog.submitprogress.findViewById(R.id.btn_masksure).performClick();
        assertFalse(NeedLoginDialog.submitprogress.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // While logged out, the click on the orders tab is undone and radio1 stays checked.
        assertTrue(((RadioButton) main.findViewById(R.id.radio1)).isChecked());

        Stand.login(main, "13900000002");
        main.findViewById(R.id.radio2).performClick();
        assertEquals(MainActivity.TAB_ORDER, main.getTabHost().getCurrentTabTag());
        // After Stand.login the same click switches to the orders tab, and the count of shown
        // dialogs stays at one, so no second login dialog appears.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
