/*
 * Drives registration end to end under Robolectric. The setup opens the login screen, follows its
 * register button into RegistActivity, asks for a verification code and fills in the form, and
 * each test then submits or varies that form. The code the server issued is read back through a
 * _stub query (sentCode). That query both feeds the form and shows whether a registration request
 * consumed the code. Stand.reset clears earlier tests' data, and Stand.until waits for the
 * asynchronous answers, which show up as toasts or finishing activities.
 */
package com.example.x.haier.main;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration through the identity client, reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private static final String PHONE = "13800003333";

    /**
     * Kept in a field so the success test can check that a finished registration also closes the
     * login screen.
     */
    private LoginActivity login;
    private RegistActivity activity;
    /**
     * The code issued during setup. The mismatched-password test compares against it later to
     * prove it was not used up.
     */
    private String code;

    /** Opens the login screen (it sets up the identity client), goes on to registration and asks for a code. */
    @Before
    public void open() throws Exception {
        Stand.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.goregist).performClick();
        Intent regist = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        activity = Robolectric.buildActivity(RegistActivity.class, regist).setup().get();
        type(R.id.regist_phone, PHONE);
        activity.findViewById(R.id.regist_code).performClick();
        // The clock moves only after the send toast, so the one-second step below lands on the
        // first countdown tick, 60 to 59.
        Stand.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码(59)", ((TextView) activity.findViewById(R.id.regist_code)).getText().toString());
        code = sentCode();
        type(R.id.regist_name, "小明");
        type(R.id.regist_fycode, code);
        type(R.id.etPwd, "secret1");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String sentCode() throws Exception {
        // Asks the _stub endpoint for the code outstanding for PHONE. It returns null when the
        // server holds none, which after a successful registration means the code was consumed.
        JSONObject sent = new JSONObject(Stand.call("http://ids.example/_stub/ids/code?mobile=" + PHONE, null));
        return sent.isNull("code") ? null : sent.getString("code");
    }

    @Test
    public void sentCodeRegistersAndGoesOnToMain() throws Exception {
        type(R.id.etPwdConfirm, "secret1");
        activity.findViewById(R.id.regist).performClick();
        // The registration answer arrives asynchronously; the activity finishing is the sign that
        // it has been handled.
        Stand.until(() -> activity.isFinishing());

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A used code is cleared on the server, so the lookup now yields null.
        assertNull(sentCode());
    }

    /** A tap while the countdown runs starts no second one; after it ends, the next code counts down from 60 again. */
    @Test
    public void codeCountdownRunsOnceAtATimeAndStartsOverAfterItEnds() {
        TextView label = (TextView) activity.findViewById(R.id.regist_code);
        // This tap comes while the setup's countdown is running. One more second brings the label
        // to 58, not back to 59, which shows no second countdown began.
        label.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码(58)", label.getText().toString());

        // Sixty more seconds take the countdown past its end, so the label returns to its plain
        // text and the button works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", label.getText().toString());
        // Toasts are counted instead of reading the latest text, because the latest toast already
        // holds the same send message from setup.
        int toasts = ShadowToast.shownToastCount();
        label.performClick();
        Stand.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码(59)", label.getText().toString());
    }

    /** The identity server refuses a wrong code: its answer is shown and the screen stays. */
    @Test
    public void wrongCodeShowsTheRefusal() {
        // A value that cannot match the code sent. The server's refusal number, 1004, is expected
        // inside the failure toast.
        type(R.id.regist_fycode, "000000x");
        type(R.id.etPwdConfirm, "secret1");
        activity.findViewById(R.id.regist).performClick();
        Stand.until(() -> ShadowToast.getTextOfLatestToast().startsWith("注册失败"));

        assertTrue(ShadowToast.getTextOfLatestToast().contains("1004"));
        assertFalse(activity.isFinishing());
    }

    /** Refused on the screen: after a second the sent code is still unused (a request would have used it up). */
    @Test
    public void mismatchedPasswordIsRefusedWithoutRequest() throws Exception {
        type(R.id.etPwdConfirm, "secret2");
        activity.findViewById(R.id.regist).performClick();
        // The password comparison happens on the screen itself, so the toast is checked right
        // after the click without waiting.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // A full second of wall time passes, long enough for any request the click might have sent
        // to consume the code.
        long end = System.currentTimeMillis() + 1000;
        Stand.until(() -> System.currentTimeMillis() > end);
        assertEquals(code, sentCode());
        assertFalse(activity.isFinishing());
    }
}
