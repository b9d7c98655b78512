/*
 * Tests OkHttpClientManager's asynchronous get and post. Each test collects callback events into a
 * list, waits with Stand.until until onAfter has been recorded, and then checks the order of
 * events and what they carried. The echo endpoint answers with the posted form as a JSON object,
 * which lets a test see exactly which fields were sent.
 */
package com.example.x.haier.util.okhttp;

import android.os.Looper;

import com.example.x.haier.Stand;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    /** The form arrives without the null field; onResponse then onAfter run on the main looper. */
    @Test
    public void postDeliversFormAndAnswersOnMainLooper() throws Exception {
        final List<String> seen = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        // A null value is put in on purpose; the form that arrives must lack this key.
        params.put("emp_id", null);
        OkHttpClientManager.postAsyn("http://service.example/_stub/echo", params,
                new MyResultCallback<String>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(String response) {
                        // A response delivered off the main looper is recorded as "off main",
                        // which would then fail the JSON parse below.
                        seen.add(Looper.myLooper() == Looper.getMainLooper() ? response : "off main");
                    }

                    @Override
                    public void onAfter() {
                        seen.add("after");
                    }
                });
        Stand.until(() -> seen.contains("after"));
        // Two events mean onResponse ran once, then onAfter, with no onError in between.
        assertEquals(2, seen.size());
        JSONObject form = new JSONObject(seen.get(0));
        assertEquals("13800000000", form.getString("phone"));
        assertFalse(form.has("emp_id"));
    }

    /** A refused connection gives onError (MyResultCallback's network toast), then onAfter. */
    @Test
    public void refusedConnectionGivesErrorThenAfter() {
        final List<String> seen = new ArrayList<>();
        // Port 81 on this host refuses the connection, so the request fails before any response.
        OkHttpClientManager.getAsyn("http://service.example:81/", new MyResultCallback<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onError(Request request, Exception e) {
                // super.onError is the call that shows the network toast checked at the end.
                super.onError(request, e);
                seen.add("error");
            }

            @Override
            public void onResponse(String response) {
                seen.add("response");
            }

            @Override
            public void onAfter() {
                seen.add("after");
            }
        });
        Stand.until(() -> seen.contains("after"));
        assertEquals("[error, after]", seen.toString());
        assertEquals("链接失败,请检查网络!", ShadowToast.getTextOfLatestToast());
    }

    /** An exception in onResponse doesn't escape the main looper: onError, then onAfter. */
    @Test
    public void failingOnResponseGivesErrorThenAfter() {
        final List<String> seen = new ArrayList<>();
        // A bare ResultCallback with no toast of its own, posting an empty form.
        OkHttpClientManager.postAsyn("http://service.example/_stub/echo", new HashMap<String, String>(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The exception's message is recorded, so the assertion proves that
                        // onError received the exception thrown in onResponse.
                        seen.add(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        throw new IllegalStateException("bad answer");
                    }

                    @Override
                    public void onAfter() {
                        seen.add("after");
                    }
                });
        Stand.until(() -> seen.contains("after"));
        assertEquals("[bad answer, after]", seen.toString());
    }
}
