/*
 * Shared helpers for the Robolectric tests. Plain HttpURLConnection calls reach the backend's app
 * APIs and its _stub endpoints. Their answers are written into the same SharedPreferences and
 * files the app reads. Touches, tab content and the running-task list are supplied where
 * Robolectric does not provide them. A test calls reset first, then login, which shop and order
 * depend on because they read the session login stores. It then drives screens, using until to
 * pump the main looper while the app's requests finish. Every failure is rethrown as an
 * AssertionError so the calling test fails at the helper.
 */
package com.example.x.haier;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support: talks to the backend stand-in (stubs/backend), does the host's and the user's part, waits for the app's async work. */
public final class Stand {
    /**
     * Only static helpers, so no instance is ever made.
     */
    private Stand() {
    }

    /**
     * Clears the stand-in's state (GET /_stub/reset). First lets the answers that an earlier test's screens still
     * await through OkHttpClientManager land, so that none of them lands (and logs) in this test.
     */
    public static void reset() {
        // The dispatcher belongs to the app's one shared OkHttp client, so its counts cover every
        // app request still in flight, including those started by an earlier test's screens.
        Dispatcher dispatcher = client().getDispatcher();
        // until pumps the main looper while waiting, so callbacks posted there run. If calls stay
        // pending longer than 10 s, the test fails here.
        until(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0);
        // Cleared only after the wait, so log lines written by those late callbacks are dropped as
        // well.
        ShadowLog.clear();
        // A null body makes this a GET.
        call("http://service.example/_stub/reset", null);
    }

    /** The OkHttpClient that OkHttpClientManager sends the app's requests with. */
    public static OkHttpClient client() {
        try {
            // The private field is read by name. If it is renamed, the NoSuchFieldException
            // surfaces as the AssertionError below.
            Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            return (OkHttpClient) client.get(OkHttpClientManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves the phone logged in as LoginActivity does: first_share phone, userPhone, access_token,
     * refresh_token, and the shop session (ecoToLogin) in shop_share.
     */
    public static void login(Context context, String phone) {
        try {
            // The refresh-token answer nests the two tokens under "obj".
            JSONObject token = new JSONObject(call("http://fwtest2.brandnet.example/svc/market/index/appRefreshToken?phone="
                    + phone, null)).getJSONObject("obj");
            // commit writes synchronously, so a screen built right after login already finds the
            // phone and tokens.
            context.getSharedPreferences("first_share", Context.MODE_PRIVATE).edit().putString("phone", phone)
                    .putString("userPhone", phone).putString("access_token", token.getString("token"))
                    .putString("refresh_token", token.getString("refreshToken")).commit();
            // The token is passed explicitly. shop adds whatever session shop_share holds, or the
            // "" defaults if none, and the answer carries the four session keys copied below.
            JSONObject shop = shop(context, "ecoToLogin", new JSONObject().put("access_token", token.getString("token"))
                    .put("storeUuid", "haili"));
            SharedPreferences.Editor editor = context.getSharedPreferences("shop_share", Context.MODE_PRIVATE).edit();
            // getString throws if the answer lacks any of these keys, which ends as an
            // AssertionError.
            for (String key : new String[]{"token", "sessionId", "storeUuid", "customerUuid"}) {
                editor.putString(key, shop.getString(key));
            }
            editor.commit();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a shop opeType (jsonParam) in the shop session kept in shop_share, as the app does; returns the answer. */
    public static JSONObject shop(Context context, String op, JSONObject map) {
        // The session is read on every call, so a login made just before is the one used.
        SharedPreferences session = context.getSharedPreferences("shop_share", Context.MODE_PRIVATE);
        try {
            // Adds token and sessionId into the caller's map itself rather than into a copy.
            map.put("token", session.getString("token", "")).put("sessionId", session.getString("sessionId", ""));
            // For example, op "ecoToLogin" becomes
            // {"opeType":"ecoToLogin","map":{...,"token":...,"sessionId":...}}, sent as the form
            // field jsonParam.
            String param = new JSONObject().put("opeType", op).put("map", map).toString();
            return new JSONObject(call("http://eco.brand.example/api/app/appCall/",
                    "jsonParam=" + URLEncoder.encode(param, "UTF-8"), "application/x-www-form-urlencoded"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An order of P001 × 1 placed through the shop, moved to the state (as paying / shipping would); returns its id. */
    public static String order(Context context, String state) {
        try {
            // The address must exist first, because its uuid is passed as chooseAreaId in the
            // order.
            String address = shop(context, "addCustomerAddress", new JSONObject().put("consignee", "张三")).getString("uuid");
            // payOrderId from the answer is the id that the state change below uses and that the
            // method returns.
            String orderId = shop(context, "saveOrderForFastBuy", new JSONObject().put("productUuid", "P001")
                    .put("skuNo", "SKU001").put("number", "1").put("chooseAreaId", address)).getString("payOrderId");
            // The state is changed through a _stub endpoint rather than an app call, and the state
            // text is passed through unencoded.
            call("http://eco.brand.example/_stub/shop/orders/state?orderId=" + orderId + "&state=" + state, null);
            return orderId;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the city data in the file city_info, as WelcomeActivity caches it (stubs/data/city.json). */
    public static void cities(Context context) {
        // Written in the app's private files directory; try-with-resources closes the stream even
        // when the read fails.
        try (OutputStream out = context.openFileOutput("city_info", Context.MODE_PRIVATE)) {
            // The path is relative to the working directory the tests run in.
            out.write(Files.readAllBytes(Paths.get("stubs/data/city.json")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** GET (body null) or POST a JSON body; returns the response body. */
    public static String call(String url, String body) {
        return call(url, body, "application/json");
    }

    /** GET (body null) or POST a body of the given content type; returns the response body. */
    public static String call(String url, String body, String contentType) {
        try {
            // Each call opens its own connection.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // With no body, nothing is written and HttpURLConnection sends a GET.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // For status 400 and above, the error stream is read, so an error answer's body is
            // returned instead of throwing.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            // The URL becomes the message, so a failed call names its endpoint.
            throw new AssertionError(url, e);
        }
    }

    /** The text of the TextView with the id in the activity's window. */
    public static String text(Activity activity, int id) {
        // The decor view covers the whole window, including a tab's window that tab() placed into
        // it.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with the id under the view. */
    public static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // absent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Presses the view at (x, the first y), moves it through the other ys and lets go at the last. */
    public static void drag(View view, float x, float... ys) {
        // One timestamp serves as both down time and event time for every event in the gesture.
        long t = SystemClock.uptimeMillis();
        // A single y gives a down and an up at the same point, which is a tap; ServeTest uses it
        // that way.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        // The up lands at the last y; with one y the move loop never runs.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) {
        // The deadline is measured in wall-clock time, so the 10 s includes the sleeps.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before pumping, so one that already holds costs only the
            // final idle.
            while (!condition.call()) {
                // fail throws an AssertionError, which is an Error, so the catch below lets it
                // through unwrapped.
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not met in time");
                }
                // Runs tasks posted to the main thread, such as response callbacks. The sleep then
                // gives background threads time to progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle, so work posted while the condition became true has run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does the TabActivity's part that the host leaves out (Robolectric's TabHost starts no Intent tabs):
     * starts the current tab's activity from its Intent and shows its window in the tab content.
     */
    public static Activity tab(TabActivity host) {
        // The current tab spec's content intent names the activity class that the tab should show.
        Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        try {
            // Built with the tab's own intent, so its extras reach the activity, and taken through
            // resume like a started activity.
            Activity tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create().start().postCreate(null).resume().get();
            ViewGroup content = (ViewGroup) host.findViewById(android.R.id.tabcontent);
            // The previous tab's window is removed first, so switching tabs replaces the content
            // rather than stacking it.
            content.removeAllViews();
            content.addView(tab.getWindow().getDecorView());
            return tab;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Does the device's part that Robolectric leaves out: its running-task list holds the app's task, with this
     * activity on top (a tab's activity runs inside its TabActivity, which stays on top).
     */
    public static void top(Activity activity) {
        // A single task whose top activity is this one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // setTasks replaces whatever list was set before with just this task.
        shadowOf((ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }
}
