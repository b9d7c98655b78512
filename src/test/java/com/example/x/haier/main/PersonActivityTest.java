/*
 * Tests the personal tab, logout and service-code scanning for a logged-in user. setUp logs PHONE
 * in through Stand.login and commits the username and phone_number profile fields. The personal
 * tab then shows these fields, and the scan flow puts the phone into URLs. Orders are created with
 * Stand.order, and logout is confirmed through ExitDialog's static submitprogress. Scanning runs
 * CaptureActivity for real, then passes its result back to PersonActivity with receiveResult.
 */
package com.example.x.haier.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.views.dialog.ExitDialog;
import com.google.zxing.client.android.decode.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {
    private static final String PHONE = "13900000003";
    /**
     * Preferences are read and written on the application context, so activities built later see
     * the same stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Stand.reset();
        // commit writes synchronously, so the profile fields are stored before any activity is
        // built.
        Stand.login(app, PHONE);
        // the profile LoginActivity keeps from the account's userinfo (username = the phone)
        app.getSharedPreferences("first_share", Context.MODE_PRIVATE).edit()
                .putString("username", PHONE).putString("phone_number", PHONE).commit();
    }

    @Test
    public void personalTabShowsTheUserAndTheBadgesOfTheShopOrders() {
        // Six orders in states 1, 1, 4, 7, 7 and 7 lead to badges of 2 for waiting payment, 1 for
        // waiting shipment, 3 for waiting appraisal and none for waiting receipt; a badge that no
        // order matches stays GONE.
        for (String state : new String[]{"1", "1", "4", "7", "7", "7"}) {
            Stand.order(app, state);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio3).performClick();
        Activity person = Stand.tab(main);

        assertEquals(PHONE, ((TextView) person.findViewById(R.id.username)).getText().toString());
        // The badges fill in after the tab opens, so the test waits for the first one to become
        // visible before reading all four.
        Stand.until(() -> person.findViewById(R.id.waitPayOrderNum).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) person.findViewById(R.id.waitPayOrderNum)).getText().toString());
        assertEquals("1", ((TextView) person.findViewById(R.id.waitShipOrderNum)).getText().toString());
        assertEquals(View.GONE, person.findViewById(R.id.waitReceiveOrderNum).getVisibility());
        assertEquals("3", ((TextView) person.findViewById(R.id.waitAppraiseOrderNum)).getText().toString());
    }

    @Test
    public void logoutClearsTheAccountAndShopSessionAndOpensLogin() {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        person.findViewById(R.id.exit).performClick();
        ExitDialog.submitprogress.findViewById(R.id.btn_masksure).performClick();

        SharedPreferences first = app.getSharedPreferences("first_share", Context.MODE_PRIVATE);
        // Each account key must be gone, not just empty, and shop_share must be emptied entirely.
        for (String key : new String[]{"phone", "access_token", "refresh_token", "username", "phone_number"}) {
            assertFalse(key, first.contains(key));
        }
        assertTrue(app.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedServiceCodeOpensItsPageWithPhoneTypeAndKey() {
        // Camera permission is granted first; the test expects the qrCode click to start
        // CaptureActivity for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        person.findViewById(R.id.qrCode).performClick();
        Intent scan = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner's first content child holds a text field at index 0 and a submit button at
        // index 1, so the test types the raw scan text instead of scanning a code.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("{\"type\":\"checkService\",\"code\":\"0\",\"data\":{\"serviceid\":\"S100\","
                + "\"url\":\"http://service.example/portal/tuiguang?phone=$phone&type=$type&key=$key\"}}");
        form.getChildAt(1).performClick();
        ShadowActivity scanner = shadowOf(capture);
        // The scanner's result code and intent are fed back to PersonActivity as the answer to its
        // scan request.
        shadowOf(person).receiveResult(scan, scanner.getResultCode(), scanner.getResultIntent());

        Intent page = shadowOf(person).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // $phone becomes PHONE, $type becomes android and $key a fixed value, so the page opens
        // with phone=13900000003&type=android&key= followed by that value.
        assertEquals("http://service.example/portal/tuiguang?phone=" + PHONE + "&type=android&key=4e6e5ff263355af463fada0f4e7c1bfc",
                page.getStringExtra("url"));

        // A result that is not a service code's JSON only raises the error toast.
        shadowOf(person).receiveResult(scan, scanner.getResultCode(), new Intent().putExtra("result", "not a service code"));
        assertEquals("请扫描正确的服务二维码", ShadowToast.getTextOfLatestToast());

        // a service code pointing at another site: neither the phone nor the key leave for it
        ShadowToast.reset();
        // The started-activity queue is emptied so that the null check below reflects only this
        // last result.
        shadowOf(person).clearNextStartedActivities();
        shadowOf(person).receiveResult(scan, scanner.getResultCode(), new Intent().putExtra("result", "{\"type\":\"checkService\","
                + "\"code\":\"0\",\"data\":{\"serviceid\":\"S100\",\"url\":\"http://www.baidu.com/s?wd=$phone&key=$key\"}}"));
        // A service code pointing at another host starts no page and shows the same toast, so its
        // placeholders are never filled.
        assertNull(shadowOf(person).getNextStartedActivity());
        assertEquals("请扫描正确的服务二维码", ShadowToast.getTextOfLatestToast());
    }
}
