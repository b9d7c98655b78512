/*
 * Drives the service-booking screen (ServeActivity with its user and on-behalf fragments), the
 * product library, the code scan and the worker map. It then checks what the backend recorded or
 * answered through its _stub endpoints. The tests reach into the activities' fields (token,
 * mPopupWindow, selectTimeParm, empList, aMap) to wait for async loads and to work popups
 * directly. setUp logs in a fixed phone. The repair test also seeds VIP status, a saved product
 * and a location, so the form fills the region and offers the worker choice.
 */
package com.example.x.haier.home.serve;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.entity.Employee;
import com.example.x.haier.home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServeTest {
    /**
     * The logged-in phone, expected again as the phone recorded on each order.
     */
    private static final String PHONE = "13800000007";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Stand.reset();
        Stand.login(app, PHONE);
    }

    @Test
    public void repairBookedFromHomeReachesTheStandInAsAWorkOrder() throws Exception {
        // Marks the phone as VIP on the backend, which is what makes fuwubing visible below.
        Stand.call("http://service.example/_stub/serve/vip?mobile_phone=" + PHONE, null);
        // Saves one product for the phone through the app API, so the product library lists
        // exactly one row.
        Stand.call("http://fwtest2.brandnet.example/svc/market/usercenter/saveequipment",
                "mobile=" + PHONE + "&product_id=S0501&pro_time=2020-03-05", "application/x-www-form-urlencoded");
        // Permission is granted before the location is simulated, so the app may read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.068);
        here.setLongitude(120.384);
        // The shadow LocationManager hands this position to the app, which resolves it to a region
        // ending in 市南区.
        shadowOf(lm).simulateLocation(here);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_weixiu).performClick();
        // Starts ServeActivity with the very intent HomeActivity launched.
        ServeActivity serve = Robolectric.buildActivity(ServeActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // All three are filled by async requests, so the form is used only after they have
        // arrived.
        Stand.until(() -> serve.token != null && serve.selectAddress.endsWith("市南区") && serve.isVip);
        // Fragment 0 is the user's own booking form.
        UserServeFragment form = (UserServeFragment) serve.getSupportFragmentManager().getFragments().get(0);
        View v = form.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.fuwubing).getVisibility());   // VIP 可选服务兵

        v.findViewById(R.id.ll_click_add).performClick();         // 维修：从我的产品里选
        ShadowActivity.IntentForResult pick = shadowOf(serve).getNextStartedActivityForResult();
        ProductLibActivity lib = Robolectric.buildActivity(ProductLibActivity.class, pick.intent).setup().get();
        ListView list = lib.findViewById(R.id.listview);
        // The one saved product appears as the only row.
        Stand.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Hands the library's result back to ServeActivity, which passes it on to the form.
        shadowOf(serve).receiveResult(pick.intent, shadowOf(lib).getResultCode(), shadowOf(lib).getResultIntent());

        v.findViewById(R.id.ll_guzhang).performClick();
        ((EditText) serve.mPopupWindow.getContentView().findViewById(R.id.guzhangmiaoshu)).setText("不制冷");
        serve.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();

        v.findViewById(R.id.noaddress).performClick();            // 地区来自定位
        // The address popup; only the name and street are typed, since the region was resolved
        // from the location.
        View address = serve.mPopupWindow.getContentView();
        ((EditText) address.findViewById(R.id.name)).setText("张三");
        ((EditText) address.findViewById(R.id.address_detail)).setText("香港中路1号");
        address.findViewById(R.id.text_makesure_selecttime).performClick();

        v.findViewById(R.id.detail_times).performClick();
        pickTomorrow(serve);
        // DAYSTRPARM[1] is the day that pickTomorrow selects. The wait lasts until that day's
        // slots have arrived and one containing ":" is chosen.
        Stand.until(() -> ServeActivity.DAYSTRPARM[1].equals(form.selectDayParm)
                && form.selectTimeParm != null && form.selectTimeParm.contains(":"));
        serve.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();

        v.findViewById(R.id.submit).performClick();
        // The form clears service_time once the booking is accepted, which marks the end of the
        // submit.
        Stand.until(() -> ((TextView) v.findViewById(R.id.service_time)).getText().length() == 0);
        JSONArray orders = new JSONArray(Stand.call("http://service.example/_stub/workorders", null));
        assertEquals(1, orders.length());
        JSONObject o = orders.getJSONObject(0);
        JSONObject p = o.getJSONObject("params");
        assertEquals(PHONE, o.getString("phone"));
        assertEquals("T01", p.getString("service_type"));
        assertEquals("S0501", p.getString("product_id"));
        assertEquals(ServeActivity.DAYSTRPARM[1], p.getString("require_service_date"));
        assertEquals("山东 青岛 市南区", p.getString("region_name"));
        // Four fields are compared as one joined string.
        assertEquals("张三 " + PHONE + " 香港中路1号 不制冷", p.getString("customer_name") + " "
                + p.getString("mobile_phone") + " " + p.getString("address") + " " + p.getString("require_service_desc"));
    }

    /** Turns the day wheel of the open time popup one row on, to tomorrow. */
    private static void pickTomorrow(ServeActivity serve) {
        ViewGroup days = serve.mPopupWindow.getContentView().findViewById(R.id.wv_selecttime);
        // Layout has to run first, or the row height read below is 0.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls by exactly one row height; a lone ACTION_UP then makes the wheel settle on the
        // row at that offset.
        days.scrollTo(0, ((ViewGroup) days.getChildAt(0)).getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the settling animation and the slot load it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void anOnBehalfBookingSendsTheRegionPickedInTheDialog() throws Exception {
        // The select_area dialog reads the city data.
        Stand.cities(app);
        Intent intent = new Intent(app, ServeActivity.class).putExtra("serve_type", "weixiu");
        ServeActivity serve = Robolectric.buildActivity(ServeActivity.class, intent).setup().get();
        Stand.until(() -> serve.token != null);
        // radio02 switches to the on-behalf form, which is fragment 1.
        serve.findViewById(R.id.radio02).performClick();
        ReplaceServeFragment form = (ReplaceServeFragment) serve.getSupportFragmentManager().getFragments().get(1);
        View v = form.getView();
        ((EditText) v.findViewById(R.id.ed_khxm)).setText("李四");
        ((EditText) v.findViewById(R.id.ed_phone)).setText("13900001111");
        ((EditText) v.findViewById(R.id.edit_address)).setText("东四十条2号");
        v.findViewById(R.id.select_area).performClick();
        // Confirming without scrolling keeps the first region.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_sure).performClick();   // 北京 东城区
        ViewGroup add = v.findViewById(R.id.ll_click_add);
        View words = add.getChildAt(0);                            // 点在“添加服务产品”字上
        // With one y the drag is a down and an up at the centre of the label, in add's own
        // coordinates.
        Stand.drag(add, (words.getLeft() + words.getRight()) / 2f, (words.getTop() + words.getBottom()) / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // After the brand is chosen, the popup shows again for its next step, so the test waits
        // for it before confirming.
        serve.mPopupWindow.getContentView().findViewById(R.id.kasadi).performClick();
        Stand.until(() -> serve.mPopupWindow.isShowing());
        serve.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();
        v.findViewById(R.id.ll_guzhang).performClick();
        ((EditText) serve.mPopupWindow.getContentView().findViewById(R.id.guzhangmiaoshu)).setText("不出热水");
        serve.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();
        v.findViewById(R.id.service_time).performClick();
        pickTomorrow(serve);
        Stand.until(() -> form.selectTimeParm != null && form.selectTimeParm.contains(":"));
        serve.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();
        v.findViewById(R.id.submit).performClick();

        // The form clears select_area once the booking is accepted.
        Stand.until(() -> ((TextView) v.findViewById(R.id.select_area)).getText().length() == 0);
        JSONObject o = new JSONArray(Stand.call("http://service.example/_stub/workorders", null)).getJSONObject(0);
        // phone is the logged-in account, while mobile_phone is the number typed for the customer.
        assertEquals(PHONE + " 北京 东城区 13900001111", o.getString("phone") + " "
                + o.getJSONObject("params").getString("region_name") + " " + o.getString("mobile_phone"));
    }

    @Test
    public void anEmptyFormIsRefusedWithoutARequest() {
        Intent intent = new Intent(app, ServeActivity.class).putExtra("serve_type", "anzhuang");
        ServeActivity serve = Robolectric.buildActivity(ServeActivity.class, intent).setup().get();
        // Submits the installation form without any entries.
        serve.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.submit).performClick();

        assertEquals("请添加上门服务信息", ShadowToast.getTextOfLatestToast());
        // The literal empty array means no order was recorded.
        assertEquals("[]", Stand.call("http://service.example/_stub/workorders", null));
    }

    @Test
    public void productsAddedAppearInMyProductsWithTheirBrandsAndDelete() {
        // The controller is kept so the library's lifecycle can be driven around each addition.
        ActivityController<ProductLibActivity> c = Robolectric.buildActivity(ProductLibActivity.class,
                new Intent(app, ProductLibActivity.class).putExtra("setting", "1")).setup();
        ProductLibActivity lib = c.get();
        for (int brand : new int[]{R.id.hr, R.id.kasadi}) {       // 海尔，卡萨帝
            lib.findViewById(R.id.add_product).performClick();
            AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class,
                    shadowOf(lib).getNextStartedActivity()).setup().get();
            // The library is paused and stopped while AddProductActivity is in front; restart and
            // resume below then reload it as a return would.
            c.pause().stop();

            add.findViewById(R.id.add_product).performClick();
            // Choosing the brand brings the popup back for its next step, so the test waits for
            // it.
            add.mPopupWindow.getContentView().findViewById(brand).performClick();
            Stand.until(() -> add.mPopupWindow.isShowing());
            add.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();
            add.findViewById(R.id.add_product_time).performClick();
            // Confirms the date dialog with its preset date.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            add.findViewById(R.id.save).performClick();
            // The screen finishes only after its save request has been answered.
            Stand.until(add::isFinishing);
            c.restart().resume();
        }

        ListView list = lib.findViewById(R.id.listview);
        // Both products appear in the order they were added.
        Stand.until(() -> list.getChildCount() == 2);
        assertEquals("对开门冰箱", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        String[] brands = {"海尔", "卡萨帝"};
        int[] logos = {R.drawable.haier_ku, R.drawable.kasq_ku};
        for (int i = 0; i < 2; i++) {                               // 列表的品牌图标，编辑页的品牌
            View row = list.getChildAt(i);
            ImageView logo = row.findViewById(R.id.pinpai);
            // The drawable shadow records the resource it was created from, which identifies the
            // brand logo.
            assertEquals(logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
            row.performClick();
            // Tapping a row opens AddProductActivity for that product, showing its brand.
            assertEquals(brands[i], Stand.text(Robolectric.buildActivity(AddProductActivity.class,
                    shadowOf(lib).getNextStartedActivity()).setup().get(), R.id.pinpai));
        }
        list.getChildAt(0).findViewById(R.id.del).performClick();
        // One row is left after the delete is answered.
        Stand.until(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void aTimeConfirmedBeforeItsSlotsArriveIsRefusedAndNothingFails() throws Exception {
        Intent intent = new Intent(app, ServeActivity.class).putExtra("serve_type", "weixiu");
        ServeActivity serve = Robolectric.buildActivity(ServeActivity.class, intent).setup().get();
        serve.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.detail_times).performClick();
        // Confirms before the slot request has answered.
        serve.mPopupWindow.getContentView().findViewById(R.id.text_makesure_selecttime).performClick();
        // Real time passes so the slot answer can arrive on its background thread; idle then runs
        // the callback.
        Thread.sleep(500);                                        // 当天的时段已到
        shadowOf(Looper.getMainLooper()).idle();

        // The form asks for another date instead of failing.
        assertEquals("请选择其他日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCodeIsCheckedAndTheAnswerShown() {
        // The scanner can only be started with the camera permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProductLibActivity lib = Robolectric.buildActivity(ProductLibActivity.class).setup().get();
        lib.findViewById(R.id.add_product_ss).performClick();
        Intent scanner = shadowOf(lib).getNextStartedActivityForResult().intent;
        // Simulates the scanner returning a code.
        shadowOf(lib).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "HR2020030501"));

        // The toast appears only after the backend has checked the code.
        Stand.until(() -> "产品码校验成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMapReturnsTheTappedWorker() {
        AmapActivity map = Robolectric.buildActivity(AmapActivity.class, mapIntent()).setup().get();
        // Markers are placed only once the worker list has arrived.
        Stand.until(() -> map.empList != null);
        Marker li = null;
        // Keeps the last marker with that title.
        for (Marker m : map.aMap.getMapScreenMarkers()) {
            li = "李师傅".equals(m.getTitle()) ? m : li;
        }
        // The marker's screen point comes from the map's own projection.
        Point at = map.aMap.getProjection().toScreenLocation(li.getPosition());
        Stand.drag(map.findViewById(R.id.map), at.x, at.y - 10);   // 图标在点上方
        // Gives the map time to handle the tap and select the worker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        map.findViewById(R.id.isok).performClick();

        assertEquals(102, shadowOf(map).getResultCode());
        Employee e = (Employee) shadowOf(map).getResultIntent().getSerializableExtra("Employee");
        // The worker behind the tapped marker is the one returned.
        assertEquals("E1002", e.employee_id);
    }

    @Test
    public void theMapEndsItsTileWorkWhenTheScreenCloses() {
        // Counted first, since threads from earlier tests may still be alive.
        int before = mapThreads();
        ActivityController<AmapActivity> c = Robolectric.buildActivity(AmapActivity.class, mapIntent()).setup();
        // Waits until the map has started its own threads.
        Stand.until(() -> c.get().empList != null && mapThreads() > before);
        c.pause().stop().destroy();
        // If destroy does not end them, until fails after 10 s.
        Stand.until(() -> mapThreads() == before);
    }

    private Intent mapIntent() {
        return new Intent(app, AmapActivity.class).putExtra("region_name", "山东 青岛 市南区")
                .putExtra("service_type", "T01").putExtra("product_id", "S0501");
    }

    /** The map's tile download and cache threads alive. */
    private static int mapThreads() {
        // Counts every live thread whose name starts with TaskRun.
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getName().startsWith("TaskRun") ? 1 : 0;
        }
        return n;
    }
}
