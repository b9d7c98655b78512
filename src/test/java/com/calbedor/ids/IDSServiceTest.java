package com.calbedor.ids;

import com.example.x.haier.Stand;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Registration through the identity client (IDSService) against the identity stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IDSServiceTest {
    private static final String PHONE = "13800001111";

    private String answer;
    private Exception error;
    private boolean done;

    private final RequestListener listener = new RequestListener() {
        @Override
        public void onCompletion(String responseBody, Exception exception) {
            answer = responseBody;
            error = exception;
            done = true;
        }
    };

    @Before
    public void initClient() {
        Stand.reset();
        final String[][] platforms = new String[1][];
        IDSService.init("YOUR_IDS_APP_KEY", "YOUR_IDS_PLATFORM", IDSEnvironment.IDSEnvProduction, "json",
                RuntimeEnvironment.getApplication(), new RegistThirdControlerListener() {
                    @Override
                    public void onCompletion(String[] validPlatforms, Exception exception) {
                        platforms[0] = validPlatforms;
                    }
                });
        Stand.until(() -> platforms[0] != null);
        assertEquals(new HashSet<>(Arrays.asList("TXQQ", "weixin", "sinaWeibo")), new HashSet<>(Arrays.asList(platforms[0])));
    }

    /** Waits for the client's answer; returns its JSON code. */
    private String nextCode() throws Exception {
        Stand.until(() -> done);
        done = false;
        assertNull(error);
        return new JSONObject(answer).getString("code");
    }

    @Test
    public void registersWithTheSentCode() throws Exception {
        IDSService.sendVerifyCode(PHONE, "register", listener);
        assertEquals("0", nextCode());
        String sent = new JSONObject(Stand.call("http://ids.example/_stub/ids/code?mobile=" + PHONE, null)).getString("code");
        IDSService.userRegisterWithVerifyCode("小明", "secret1", PHONE, sent, listener);
        assertEquals("1009", nextCode());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        IDSService.sendVerifyCode(PHONE, "register", listener);
        nextCode();
        IDSService.userRegisterWithVerifyCode("小明", "secret1", PHONE, "000000x", listener);
        assertEquals("1004", nextCode());
    }
}
