/*
 * Runs the app's cold start as one Robolectric test and prints what the first screen shows. Each
 * activity is built first and handed to Stand.top, and only then set up. The main looper is
 * advanced so the splash starts its next activity, and that intent is used to build MainActivity.
 * Between these steps, polls on an endpoint and on the log hold the test back until the app has
 * done its background work. Finally the decor view is drawn to a PNG, and the tab labels, the
 * current tab's texts and the guide state are printed.
 */
package com.example.x.haier.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (bash run.sh start, not part of the tests): the app as the host runs it. Robolectric creates
 * MyApp and starts WelcomeActivity; the splash passes into MainActivity; the launcher does what the host
 * leaves out (it puts each screen on top of the running-task list, moves the finished splash through pause,
 * stop and destroy, starts the activity the splash asked for and the current tab's activity), then writes
 * target/start.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("应用: " + RuntimeEnvironment.getApplication().getClass().getName());
        // buildActivity only constructs the activity; setup() later drives create, start and
        // resume, so Stand.top sees the instance before any lifecycle call.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class);
        Stand.top(splash.get());
        WelcomeActivity welcome = splash.setup().get();
        // Two seconds of looper time is enough for the splash's delayed hand-off, which
        // MainActivityTest shows does not happen earlier; with a shorter idle, next would be null
        // and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("启动页 -> " + next.getComponent().getShortClassName());
        // the splash has finished itself: it pauses (its app-use record is sent before the next screen is on top),
        // then stops and is destroyed once MainActivity shows, as on a device
        splash.pause();
        // This poll comes after splash.pause(), so it only passes once a record with "1003" has
        // reached the log endpoint.
        Stand.until(() -> Stand.call("https://analytics.example:6053/_stub/logserver/records", null).contains("\"1003\""));

        // The splash's own started intent is reused, so MainActivity receives whatever extras the
        // splash put in it.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, next);
        Stand.top(mainScreen.get());
        MainActivity main = mainScreen.setup().get();
        // The splash is stopped and destroyed only after MainActivity has been set up, in the
        // order the comment above gives.
        splash.stop().destroy();
        // This is the same ">>>" log condition that MainActivityTest waits on before judging the
        // update check, so the screenshot is taken after that check has logged.
        Stand.until(() -> ShadowLog.getLogsForTag(">>>").stream().anyMatch(l -> l.msg.contains("downloadUrl")));
        Activity tab = Stand.tab(main);
        // Draining the looper here runs whatever the tab activity and the earlier callbacks
        // queued, so the drawing reflects them.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        // The bitmap takes its size from the laid-out decor view; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_button_radiobutton);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton radio = (RadioButton) tabs.getChildAt(i);
            // The checked tab is bracketed, so three tabs with the second selected print as "A |
            // [B] | C".
            labels.add(radio.isChecked() ? "[" + radio.getText() + "]" : radio.getText().toString());
        }
        System.out.println("屏幕: " + main.getClass().getSimpleName() + ", 标签栏: " + String.join(" | ", labels));
        System.out.println("当前标签页 " + tab.getClass().getSimpleName() + ": " + String.join(" / ", texts(tab.getWindow().getDecorView(), new ArrayList<>())));
        System.out.println("新手引导: " + (main.findViewById(R.id.fl_guide).getVisibility() == View.VISIBLE ? "显示" : "不显示"));
        System.out.println("截图: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Collects the non-empty texts of visible views, depth first, into out and returns that same
     * list. A hidden view cuts off its whole subtree, and a TextView with no text adds nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
