/*
 * Tests the SMS-code login screen against the account and shop endpoints. sendCode types the
 * phone, clicks the code button, waits for the success toast and then reads the issued code back
 * from the account SMS endpoint. login types a code and clicks login. One test records every
 * request URL through an interceptor on Stand.client() and checks the countdown and both
 * preference stores. Another sends a code that cannot match and expects both stores to stay empty,
 * and the last clicks each span in the privacy line.
 */
package com.example.x.haier.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.squareup.okhttp.Interceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login against the account and shop stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * One number is used both to request the code and to check every stored phone field.
     */
    private static final String PHONE = "13800002222";

    private LoginActivity activity;

    @Before
    public void open() {
        Stand.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Asks for a code on the screen; returns the code the stand-in sent. */
    private String sendCode() throws Exception {
        ((EditText) activity.findViewById(R.id.login_name)).setText(PHONE);
        activity.findViewById(R.id.btn_getIdCode).performClick();
        // The code is looked up only after the screen reports the request as sent, so the SMS
        // endpoint is queried after the send.
        Stand.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The endpoint's JSON reply is parsed and only its "code" field is returned to the caller.
        return new JSONObject(Stand.call("http://fwtest2.brandnet.example/_stub/account/sms?phone=" + PHONE, null)).getString("code");
    }

    private void login(String code) {
        ((EditText) activity.findViewById(R.id.login_code)).setText(code);
        activity.findViewById(R.id.login).performClick();
    }

    /**
     * The code button counts down a second at a time, then offers a new code; the login fills both stores, and each
     * of its requests (code, tokens, user info, shop login) goes over https.
     */
    @Test
    public void sentCodeLogsInAccountAndShopOverHttps() throws Exception {
        // The list is synchronized because the interceptor may run off the test thread while the
        // test thread later reads it.
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        Interceptor record = chain -> {
            sent.add(chain.request().urlString());
            // The request is forwarded unchanged, so recording never alters the login flow.
            return chain.proceed(chain.request());
        };
        // The interceptor is added before sendCode, so the code request is among the URLs counted
        // below.
        Stand.client().interceptors().add(record);
        String code = sendCode();
        TextView button = (TextView) activity.findViewById(R.id.btn_getIdCode);
        // One second after the send the label reads 59'; after 61 more seconds, 62 in all, the
        // countdown is over and the label is back to its initial text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59'", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", button.getText().toString());

        login(code);
        // The interceptor is removed only once the activity is finishing, which is when the login
        // flow has ended.
        Stand.until(() -> activity.isFinishing());
        Stand.client().interceptors().remove(record);
        // Exactly five requests must be recorded; any extra or missing call fails here, before the
        // scheme of each URL is checked.
        assertEquals(5, sent.size());
        for (String url : sent) {
            assertTrue(url, url.startsWith("https://"));
        }

        SharedPreferences first = activity.getSharedPreferences("first_share", Context.MODE_PRIVATE);
        assertEquals(PHONE, first.getString("phone", ""));
        assertEquals(PHONE, first.getString("userPhone", ""));
        assertEquals(PHONE, first.getString("phone_number", ""));
        assertFalse(first.getString("access_token", "").isEmpty());
        assertFalse(first.getString("refresh_token", "").isEmpty());
        // The default of 0 makes a missing user_id fail the positive check.
        assertTrue(first.getLong("user_id", 0) > 0);
        SharedPreferences shop = activity.getSharedPreferences("shop_share", Context.MODE_PRIVATE);
        assertEquals("haili", shop.getString("storeUuid", ""));
        for (String key : new String[]{"token", "sessionId", "customerUuid"}) {
            assertFalse(key, shop.getString(key, "").isEmpty());
        }
    }

    @Test
    public void wrongCodeShowsServerMessageAndStoresNothing() throws Exception {
        // The wrong code is chosen against the real one: "000000", or "111111" if "000000" was the
        // code sent, so the attempt never succeeds by chance.
        login("000000".equals(sendCode()) ? "111111" : "000000");
        Stand.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        // contains checks that the key is present, so even an empty token written on failure would
        // break the test.
        assertFalse(activity.getSharedPreferences("first_share", Context.MODE_PRIVATE).contains("access_token"));
        assertFalse(activity.getSharedPreferences("shop_share", Context.MODE_PRIVATE).contains("token"));
        // The screen stays open after a failed login, so the user can try again.
        assertFalse(activity.isFinishing());
    }

    /** The two links in the privacy line open the terms and the privacy policy. */
    @Test
    public void privacyLinksOpenTheirPages() {
        TextView privacy = (TextView) activity.findViewById(R.id.privacyTxt);
        Spanned text = (Spanned) privacy.getText();
        String[] urls = {"http://account.example/html/terms-service-registered-users.html",
                "http://account.example/html/privacypolicy.html"};
        // These are character offsets into the privacy text, one inside each link; getSpans over
        // [start, start+1) returns the ClickableSpan covering that character.
        int[] starts = {8, 20};
        for (int i = 0; i < 2; i++) {
            text.getSpans(starts[i], starts[i] + 1, ClickableSpan.class)[0].onClick(privacy);
            // getNextStartedActivity consumes the intent, so on the second pass only the second
            // link's page is checked.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }
}
