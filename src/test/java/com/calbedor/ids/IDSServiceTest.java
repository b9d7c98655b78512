/*
 * Runs Robolectric tests of IDSService and IdsClient against Stand. Each test first calls init,
 * which resets Stand and waits for the client's list of platforms. answer wraps an asynchronous
 * client call: it waits through Stand.until for the listener and returns the answer as JSON. The
 * assertions check that names, passwords, nicks and URLs holding & or = reach the server whole.
 */
package com.calbedor.ids;

import android.app.Activity;
import android.content.Context;

import com.example.x.haier.Stand;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The identity client's set-up, logins and third-party sign-in against the identity stand-in (registration: RegistActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class IDSServiceTest {
    /**
     * Used both to register and to log in by mobile.
     */
    private static final String PHONE = "13800004444";

    /** Sets the client up on the context as LoginActivity does; returns the platforms it lists. */
    private static String[] init(Context context) {
        Stand.reset();
        // The listener writes into an array slot because the anonymous class can only capture
        // effectively final variables.
        final String[][] platforms = new String[1][];
        IDSService.init("YOUR_IDS_APP_KEY", "YOUR_IDS_PLATFORM", IDSEnvironment.IDSEnvProduction, "json",
                context, new RegistThirdControlerListener() {
                    @Override
                    public void onCompletion(String[] validPlatforms, Exception exception) {
                        platforms[0] = validPlatforms;
                    }
                });
        // Blocks until the completion listener has run, so the client is set up before any test
        // calls it.
        Stand.until(() -> platforms[0] != null);
        return platforms[0];
    }

    /** The identity server's answer to the call, as the client hands it on. */
    private static JSONObject answer(Consumer<RequestListener> call) throws Exception {
        final String[] body = new String[1];
        // Stores the body or the exception text. Exception text is not JSON, so the parse below
        // then throws and fails the test.
        call.accept((responseBody, exception) -> body[0] = exception == null ? responseBody : exception.toString());
        Stand.until(() -> body[0] != null);
        return new JSONObject(body[0]);
    }

    @Test
    public void initListsTheThirdPartyPlatforms() {
        // Compared as sets, so the order of the platforms does not matter.
        assertEquals(new HashSet<>(Arrays.asList("TXQQ", "weixin", "sinaWeibo")),
                new HashSet<>(Arrays.asList(init(RuntimeEnvironment.getApplication()))));
    }

    /** A name and a password holding & and = register whole: the login takes them, and not the part before the &. */
    @Test
    public void nameAndPasswordWithAmpersandLogInWhole() throws Exception {
        init(RuntimeEnvironment.getApplication());
        answer(l -> IDSService.sendVerifyCode(PHONE, "register", l));
        // Reads back from Stand the verification code it issued for PHONE.
        String code = new JSONObject(Stand.call("http://ids.example/_stub/ids/code?mobile=" + PHONE, null)).getString("code");
        // Registration with that code must answer with code 1009.
        assertEquals("1009", answer(l -> IDSService.userRegisterWithVerifyCode("小明&小红", "pa&ss=1", PHONE, code, l)).getString("code"));

        // Only the whole name with the whole password logs in with code "0". A wrong password and
        // a name cut at the & both answer "1005", showing the fields were not split on &.
        assertEquals("0", answer(l -> IdsClient.loginByUP("userName", "小明&小红", "pa&ss=1", l)).getString("code"));
        assertEquals("1005", answer(l -> IdsClient.loginByUP("mobile", PHONE, "pa&ss=2", l)).getString("code"));
        assertEquals("1005", answer(l -> IdsClient.loginByUP("userName", "小明", "pa&ss=1", l)).getString("code"));
    }

    /** A third-party nick and an avatar URL with a query reach the identity server whole. */
    @Test
    public void thirdPartyLoginKeepsNickAndAvatar() throws Exception {
        init(RuntimeEnvironment.getApplication());
        // The nick holds & and the avatar URL holds its own query string; both must come back
        // unchanged in the user JSON.
        JSONObject user = answer(l -> IdsClient.oauthLoginFromApp("weixin", "小明&小红", "openid-1", "1",
                "http://img.example/head.png?w=100&h=100", l));

        assertEquals("小明&小红", user.getString("nick"));
        assertEquals("openid-1", user.getString("name"));
        assertEquals("http://img.example/head.png?w=100&h=100", user.getString("head"));
    }

    /** Weibo sign-in fails here (no Weibo app); a second try starts again and reports to its own listener. */
    @Test
    public void weiboSignInCanBeTriedAgain() {
        // init gets an Activity here instead of the Application.
        init(Robolectric.buildActivity(Activity.class).setup().get());
        final Exception[] ends = new Exception[2];
        IdsClient.authorize("sinaWeibo", (responseBody, exception) -> ends[0] = exception);
        IdsClient.authorize("sinaWeibo", (responseBody, exception) -> ends[1] = exception);

        // Both listeners received an exception, so the second authorize ran on its own and
        // reported to its own listener.
        assertNotNull(ends[0]);
        assertNotNull(ends[1]);
    }
}
