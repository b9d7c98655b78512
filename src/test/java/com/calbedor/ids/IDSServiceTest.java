package com.calbedor.ids;

import com.example.x.haier.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

/** The identity client's set-up against the identity stand-in (registration: RegistActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class IDSServiceTest {

    @Test
    public void initListsTheThirdPartyPlatforms() {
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
}
