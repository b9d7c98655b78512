/*
 * Walks the shop's order screens against a stubbed shop backend. Addresses and orders are seeded
 * through Stand.shop or Stand.order, and activities are built with Robolectric and driven by
 * clicks. Results are checked both on screen and in the server's stored state, read back from the
 * _stub orders endpoint. The helpers tie this together: shop requires a zero return_code, stored
 * finds an order under the customerUuid from shop_share, next waits for and checks the next
 * started screen, and bind renders a RecyclerView item. Several tests start races on purpose, such
 * as two deletes or quick tab switches, then wait for the late answers to land.
 */
package com.example.x.haier.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.shop.activity.ADDAddressActivity;
import com.example.x.haier.shop.activity.AddressManageActivity;
import com.example.x.haier.shop.activity.ConfirmOrderActivity;
import com.example.x.haier.shop.activity.LogisticActivity;
import com.example.x.haier.shop.activity.MyOrderActivity;
import com.example.x.haier.shop.activity.PayOrderActivity;
import com.example.x.haier.shop.activity.ShouHouApplyActivity;
import com.example.x.haier.shop.activity.ShouHouDetailActicity;
import com.example.x.haier.shop.activity.ShouHouListActivity;
import com.example.x.haier.shop.model.AddressModel;
import com.example.x.haier.shop.model.OrderListModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.x.haier.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm order, pay hand-off, addresses, my orders, after-sale and logistics against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest {
    /**
     * The application context, which also holds the shop_share preferences that customer() reads.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Stand.reset();
        // The reset comes before the login, so each test starts with no addresses and no orders.
        Stand.login(app, "13800000011");
    }

    @Test
    public void buyingWithAPickedAddressMakesAnUnpaidOrderThatCanBeCancelled() throws Exception {
        // Two addresses are seeded, and only the first is marked default (isDefault 1). The
        // confirm screen preselects that one, and the picker has a second to choose.
        shop("addCustomerAddress", address("张三", "1"));
        shop("addCustomerAddress", address("李四", "0"));
        Intent buy = new Intent(app, ConfirmOrderActivity.class).putExtra("uuid", "P002").putExtra("sku", "SKU002")
                .putExtra("number", "2");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        Stand.until(() -> text(confirm, R.id.orderTotalMoney).equals("￥5198.0"));
        assertEquals("张三", text(confirm, R.id.shouhuoren));

        confirm.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, pick).setup().get();
        ListView addresses = (ListView) manage.findViewById(R.id.lv_address_mag);
        Stand.until(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        // Clicking row 1 picks the second address. These activities were built separately, so the
        // picker's result is passed back by hand with receiveResult.
        addresses.getAdapter().getView(1, null, addresses).performClick();
        shadowOf(confirm).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals("李四", text(confirm, R.id.shouhuoren));

        confirm.findViewById(R.id.submit).performClick();
        // Submitting stores the order and starts the pay screen. Its payOrderId extra is the id
        // the server keeps.
        Intent pay = next(confirm, PayOrderActivity.class);
        String orderId = pay.getStringExtra("payOrderId");
        JSONObject order = stored(orderId);
        assertEquals("李四", order.getJSONObject("orderMainAddressModel").getString("consignee"));
        // A delta of 0 means the stored amount must equal the quote exactly.
        assertEquals(5198.0, order.getDouble("payMoney"), 0);

        // the hand-off shows the shop's pay form; payment never completes, the order stays unpaid
        PayOrderActivity payOrder = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        payOrder.findViewById(R.id.pay_alipay).performClick();
        WebFragActivity form = Robolectric.buildActivity(WebFragActivity.class, next(payOrder, WebFragActivity.class))
                .setup().get();
        // The pay form is loaded into the WebView as HTML data, so its content is read from the
        // shadow's last loadDataWithBaseURL call.
        String page = shadowOf((WebView) form.findViewById(R.id.compadibleDetail)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<form") && page.contains(orderId));
        // State 1 is the unpaid state. The same number passed to MyOrderActivity below lists the
        // order on that tab.
        assertEquals("1", stored(orderId).getString("state"));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("state", 1)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        Stand.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(orderId, text(row, R.id.order_id));
        assertEquals("待付款", text(row, R.id.order_state));

        // Cancelling asks for a reason in a dialog, and the reason is typed into tipTextView
        // before confirming.
        row.findViewById(R.id.quxiao).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.tipTextView)).setText("不想要了");
        reason.findViewById(R.id.btn_masksure).performClick();
        // With its only order cancelled, the tab has nothing left, so the no-data view appears.
        // The server now stores the order with state 3.
        Stand.until(() -> orders.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals("3", stored(orderId).getString("state"));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        Stand.cities(app);
        ActivityController<AddressManageActivity> controller = Robolectric.buildActivity(AddressManageActivity.class);
        AddressManageActivity manage = controller.setup().get();
        manage.findViewById(R.id.btn_add_address).performClick();
        ADDAddressActivity add = Robolectric.buildActivity(ADDAddressActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.area).performClick();
        // The area dialog is confirmed without turning its wheels, so the saved area is the first
        // province and city that Stand.cities loaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_sure).performClick();
        ((EditText) add.findViewById(R.id.address)).setText("香港中路1号");
        ((EditText) add.findViewById(R.id.mobile)).setText("13800000011");
        ((EditText) add.findViewById(R.id.zipcode)).setText("266061");

        // no consignee: told so, nothing sent
        add.findViewById(R.id.add_address).performClick();
        assertEquals("填写收货人", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets any request the click might have queued run before the
        // server's address list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, addresses().length());

        ((EditText) add.findViewById(R.id.consignee)).setText("张三");
        add.findViewById(R.id.add_address).performClick();
        Stand.until(add::isFinishing);
        JSONObject added = addresses().getJSONObject(0);
        // A first address added through the screen is not made the default.
        assertEquals("0", added.getString("isDefault"));
        assertEquals("北京 东城区", added.getString("area")); // first province and city on the wheels
        assertEquals("266061", added.getString("zipcode"));

        // Pausing and resuming makes the manage screen reload its list and pick up the new
        // address.
        controller.pause().resume();
        ListView list = (ListView) manage.findViewById(R.id.lv_address_mag);
        Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The edit button opens the add screen filled in from that row's address.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_edit).performClick();
        ADDAddressActivity edit = Robolectric.buildActivity(ADDAddressActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("张三", ((EditText) edit.findViewById(R.id.consignee)).getText().toString());
        assertEquals("266061", ((EditText) edit.findViewById(R.id.zipcode)).getText().toString());
        ((EditText) edit.findViewById(R.id.consignee)).setText("李四");
        ((EditText) edit.findViewById(R.id.zipcode)).setText("266071");
        edit.findViewById(R.id.edit_address).performClick();
        Stand.until(edit::isFinishing);

        controller.pause().resume();
        Stand.until(() -> text(list.getAdapter().getView(0, null, list), R.id.shouhuoren).equals("李四"));
        // The area is left alone while editing, so it must come through the save unchanged.
        assertEquals(added.getString("area"), addresses().getJSONObject(0).getString("area"));
        assertEquals("266071", addresses().getJSONObject(0).getString("zipcode"));

        // Rows are rebuilt with a null convertView on each check, so the checkbox reflects the
        // reloaded data and not a stale view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.isDefault).performClick();
        Stand.until(() -> ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.isDefault)).isChecked());
        assertEquals("1", addresses().getJSONObject(0).getString("isDefault"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_del).performClick();
        Stand.until(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, addresses().length());
    }

    @Test
    public void aRefundIsListedShownInDetailAndCancelled() throws Exception {
        // The same state number selects the matching MyOrderActivity tab below.
        String orderId = Stand.order(app, "4"); // paid by the test: the stand-in never takes a payment
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("state", 4)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        Stand.until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tuikuan).performClick();

        ShouHouApplyActivity apply = Robolectric.buildActivity(ShouHouApplyActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // rb_goodwrap marks the package as intact, and a description is typed before the commit.
        apply.findViewById(R.id.rb_goodwrap).performClick();
        ((EditText) apply.findViewById(R.id.et_question_describe)).setText("不想要了");
        apply.findViewById(R.id.btn_commit_service).performClick();
        // Committing finishes the apply screen and starts the after-sale list.
        Intent listIntent = next(apply, ShouHouListActivity.class);
        assertTrue(apply.isFinishing());

        ShouHouListActivity after = Robolectric.buildActivity(ShouHouListActivity.class, listIntent).setup().get();
        RecyclerView rv = (RecyclerView) after.findViewById(R.id.rv_shouhou_list);
        Stand.until(() -> rv.getAdapter().getItemCount() == 3); // head, the item, foot
        // Position 0 is the head, which carries the order number. Position 2 is the foot, holding
        // the detail and cancel buttons.
        assertEquals("订单编号：" + orderId, text(bind(rv, 0), R.id.tv_item_allorder_orderid));
        View foot = bind(rv, 2);
        foot.findViewById(R.id.tv_item_allorder_submit).performClick();

        ShouHouDetailActicity detail = Robolectric.buildActivity(ShouHouDetailActicity.class,
                shadowOf(after).getNextStartedActivity()).setup().get();
        ListView log = (ListView) detail.findViewById(R.id.listview);
        Stand.until(() -> log.getAdapter().getCount() == 1);
        assertEquals("退款", text(detail, R.id.tv_shouhoudetail_kind));
        assertEquals("不想要了", text(detail, R.id.tv_shouhoudetail_description));

        // The foot bound earlier is reused for cancelling. The confirmation appears in a popup
        // window, found through the application shadow.
        foot.findViewById(R.id.tv_item_allorder_cancel).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_sure).performClick();
        Stand.until(() -> rv.getAdapter().getItemCount() == 0);
        // After-sale records are stored per customer under afters, so an empty array shows the
        // record is gone.
        assertEquals(0, new JSONObject(Stand.call("http://eco.brand.example/_stub/shop/orders", null))
                .getJSONObject("afters").getJSONArray(customer()).length());
    }

    @Test
    public void logisticsShowTheOrdersRecords() throws Exception {
        String orderId = Stand.order(app, "6"); // shipped
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("state", 6)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        Stand.until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.wuliu).performClick();

        LogisticActivity logistic = Robolectric.buildActivity(LogisticActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The shown number is SF followed by the order id, so this wait also confirms the right
        // order loaded.
        Stand.until(() -> text(logistic, R.id.order_no).equals("快递单号：SF" + orderId));
        // The screen's logisticsTracking query is repeated here to get the records it should list,
        // in the same order, with the newest at position 0.
        JSONArray records = Stand.shop(app, "logisticsTracking", new JSONObject().put("orderId", orderId)).getJSONArray("datas");
        ListView nodes = (ListView) logistic.findViewById(R.id.listview);
        assertEquals(records.length(), nodes.getAdapter().getCount());
        View newest = nodes.getAdapter().getView(0, null, nodes);
        assertEquals(records.getJSONObject(0).getString("context"), text(newest, R.id.logistics_context));
        assertEquals(records.getJSONObject(0).getString("time"), text(newest, R.id.logistics_time));
    }

    /** Two rows deleted before the first answer comes: each answer takes out its own row. */
    @Test
    public void twoAddressesDeletedAtOnceLeaveTheThird() throws Exception {
        shop("addCustomerAddress", address("张三", "1"));
        shop("addCustomerAddress", address("李四", "0"));
        // Three addresses, so deleting the first two still leaves one, and its name shows which
        // rows were removed.
        shop("addCustomerAddress", address("王五", "0"));
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        ListView list = (ListView) manage.findViewById(R.id.lv_address_mag);
        Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        // Both rows are inflated before either delete, so the second click happens before the
        // first answer can reload the list.
        View second = list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.btn_del).performClick();
        second.findViewById(R.id.btn_del).performClick();
        Stand.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("王五", text(list.getAdapter().getView(0, null, list), R.id.shouhuoren));
        assertEquals("王五", addresses().getJSONObject(0).getString("consignee"));
    }

    /** Submit with no address on file, or before the quote has come: told so, nothing sent, no crash. */
    @Test
    public void submitWithoutAnAddressOrAQuoteSendsNothing() throws Exception {
        // Without a number extra the quote is for one item, 2599.0, and no address exists yet.
        Intent buy = new Intent(app, ConfirmOrderActivity.class).putExtra("uuid", "P002").putExtra("sku", "SKU002");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        Stand.until(() -> text(confirm, R.id.orderTotalMoney).equals("￥2599.0"));
        confirm.findViewById(R.id.submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        shop("addCustomerAddress", address("张三", "1"));
        // Only create() runs and nothing is awaited, so no quote has arrived when submit is
        // pressed.
        ConfirmOrderActivity early = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).create().get();
        early.findViewById(R.id.ll_address).performClick();
        // The screen gets result code 102 and an AddressModel built with Gson from the stored
        // address. The missing quote is then the only reason left to refuse.
        shadowOf(early).receiveResult(shadowOf(early).getNextStartedActivity(), 102, new Intent().putExtra("AddressModel",
                new Gson().fromJson(addresses().getJSONObject(0).toString(), AddressModel.class)));
        early.findViewById(R.id.submit).performClick();
        assertEquals("未获取到订单信息", ShadowToast.getTextOfLatestToast());
        // Half a second of idling gives any stray request time to start a screen before checking
        // that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertNull(shadowOf(early).getNextStartedActivity());
        // An empty orders object means no customer got any order at all.
        assertEquals(0, new JSONObject(Stand.call("http://eco.brand.example/_stub/shop/orders", null))
                .getJSONObject("orders").length());
    }

    /** Tabs switched before the answers come: the list shows the last tab's orders alone, and redraws cleanly. */
    @Test
    public void tabsSwitchedQuicklyShowOnlyTheLastTabsOrders() throws Exception {
        String paid = Stand.order(app, "4");
        // One order in state 4 and one in state 6, so each tab holds exactly one and a mixed list
        // would show two.
        Stand.order(app, "6");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("state", 4)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        Stand.until(() -> list.getAdapter().getCount() == 1);

        orders.findViewById(R.id.radio04).performClick();
        // The two tabs are tapped back to back, so both requests are out at once. The tab tapped
        // last holds the paid order.
        orders.findViewById(R.id.radio03).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        Stand.until(() -> list.getAdapter().getCount() > 0);
        // The sleep lets the earlier tab's answer arrive. The always-true wait after it gives that
        // answer a chance to be handled before the count is checked.
        Thread.sleep(300); // the other tab's answer
        Stand.until(() -> true);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(paid, ((OrderListModel) list.getAdapter().getItem(0)).orderId);
    }

    /**
     * The list scrolled while its reload is out; back from another screen or after a cancel, with two pages
     * loaded: the list starts again at page 1.
     */
    @Test
    public void ordersReloadFromTheFirstPage() throws Exception {
        // Eleven unpaid orders, one more than the ten a page holds, so page 2 has exactly one row.
        for (int i = 0; i < 11; i++) {
            Stand.order(app, "1");
        }
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("state", 1));
        MyOrderActivity orders = controller.setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        View progress = orders.findViewById(R.id.progressbar);
        Stand.until(() -> list.getAdapter().getCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        orders.findViewById(R.id.radio02).performClick();
        // radio02 starts a reload, and the list is dragged while that reload is out. It must still
        // settle at one full page.
        Stand.drag(list, 100, 600, 400, 200);
        Stand.until(() -> list.getAdapter().getCount() == 10);

        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With the last row selected, dragging the frame upward asks for page 2. Two seconds of
        // idling let that load-more gesture complete.
        Stand.drag(orders.findViewById(R.id.list_view_frame), 100, 300, 200, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Stand.until(() -> list.getAdapter().getCount() == 11);

        // A resume reloads from page 1, so the count drops back to 10 once the progress bar is
        // hidden.
        controller.pause().resume();
        Stand.until(() -> progress.getVisibility() == View.GONE);
        assertEquals(10, list.getAdapter().getCount());

        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Stand.drag(orders.findViewById(R.id.list_view_frame), 100, 300, 200, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Stand.until(() -> list.getAdapter().getCount() == 11);
        // Cancelling from a two-page list reloads page 1 as well. Ten unpaid orders remain, so the
        // list shows ten rows and the no-data view stays hidden.
        list.getAdapter().getView(0, null, list).findViewById(R.id.quxiao).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.tipTextView)).setText("不想要了");
        reason.findViewById(R.id.btn_masksure).performClick();
        Stand.until(() -> !reason.isShowing() && progress.getVisibility() == View.GONE);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.GONE, orders.findViewById(R.id.nodata).getVisibility());
    }

    /** An exchange sends the count and the package state the user gave. */
    @Test
    public void anExchangeSendsItsCountAndPackageState() throws Exception {
        // saveOrderForFastBuy needs the new address's uuid as chooseAreaId.
        String address = shop("addCustomerAddress", address("张三", "1")).getString("uuid");
        String orderId = shop("saveOrderForFastBuy", new JSONObject().put("productUuid", "P001").put("skuNo", "SKU001")
                .put("number", "2").put("chooseAreaId", address)).getString("payOrderId");
        // The order is moved to state 6 directly on the server, so it is listed on the state-6
        // tab.
        Stand.call("http://eco.brand.example/_stub/shop/orders/state?orderId=" + orderId + "&state=6", null);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("state", 6)).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        Stand.until(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.huanhuo).performClick();

        ShouHouApplyActivity apply = Robolectric.buildActivity(ShouHouApplyActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The apply screen starts with the ordered quantity, 2. It is lowered to 1 so the sent
        // count can be told apart from the default.
        assertEquals("2", ((EditText) apply.findViewById(R.id.et_apply_number)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000011");
        ((EditText) apply.findViewById(R.id.et_address)).setText("香港中路1号");
        ((EditText) apply.findViewById(R.id.et_apply_number)).setText("1");
        // rb_badwrap is the damaged-package choice, stored as packageGoodOrNot 2.
        apply.findViewById(R.id.rb_badwrap).performClick();
        ((EditText) apply.findViewById(R.id.et_question_describe)).setText("门把手坏了");
        apply.findViewById(R.id.btn_commit_service).performClick();
        next(apply, ShouHouListActivity.class);

        JSONObject after = new JSONObject(Stand.call("http://eco.brand.example/_stub/shop/orders", null))
                .getJSONObject("afters").getJSONArray(customer()).getJSONObject(0);
        assertEquals("换货", after.getString("applyTypeStr"));
        assertEquals("2", after.getString("packageGoodOrNot"));
        assertEquals(1, after.getJSONArray("orderDetailList").getJSONObject(0).getInt("afterServiceNum"));
    }

    /** A record that has no package state is still shown with its log. */
    @Test
    public void aRecordWithoutPackageStateIsShown() throws Exception {
        String orderId = Stand.order(app, "6");
        // The record is saved with no packageGoodOrNot at all. applyType 3 is what the detail
        // screen labels as an exchange.
        String uuid = shop("saveOrderAfter", new JSONObject().put("orderUuid", orderId).put("m", new JSONObject()
                .put("applyType", "3").put("description", "换个颜色"))).getString("uuid");
        ShouHouDetailActicity detail = Robolectric.buildActivity(ShouHouDetailActicity.class,
                new Intent(app, ShouHouDetailActicity.class).putExtra("serviceUuid", uuid)).setup().get();
        ListView log = (ListView) detail.findViewById(R.id.listview);
        Stand.until(() -> log.getAdapter().getCount() == 1);
        assertEquals("换货", text(detail, R.id.tv_shouhoudetail_kind));
        assertEquals("换个颜色", text(detail, R.id.tv_shouhoudetail_description));
        // The missing package state shows as empty text instead of stopping the screen.
        assertEquals("", text(detail, R.id.tv_shouhoudetail_wrap));
    }

    /** The refund tab picked, then the return tab and back before the answers come: only refunds are listed. */
    @Test
    public void afterSaleTabsSwitchedQuicklyListOnlyTheLastTab() throws Exception {
        String refunded = Stand.order(app, "4");
        String returned = Stand.order(app, "6");
        shop("saveOrderAfter", new JSONObject().put("orderUuid", refunded).put("m", new JSONObject().put("applyType", "2")
                .put("packageGoodOrNot", "1").put("description", "不想要了")));
        // One record is applyType 2 (refund) and the other applyType 1 (return), so each tab holds
        // a different single record.
        shop("saveOrderAfter", new JSONObject().put("orderUuid", returned).put("m", new JSONObject().put("applyType", "1")
                .put("packageGoodOrNot", "1").put("description", "不想要了")));
        ShouHouListActivity after = Robolectric.buildActivity(ShouHouListActivity.class,
                new Intent(app, ShouHouListActivity.class).putExtra("skipType", 1)).setup().get();
        RecyclerView rv = (RecyclerView) after.findViewById(R.id.rv_shouhou_list);
        Stand.until(() -> rv.getAdapter().getItemCount() == 3);

        after.findViewById(R.id.radio2_tuihuo).performClick();
        after.findViewById(R.id.radio1_tuikuan).performClick();
        Stand.until(() -> rv.getAdapter().getItemCount() > 0);
        Thread.sleep(300); // the other tab's answer
        Stand.until(() -> true);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("订单编号：" + refunded, text(bind(rv, 0), R.id.tv_item_allorder_orderid));
    }

    /** The after-sale list scrolled while its pull-down refresh is out: it empties, then shows the records again. */
    @Test
    public void afterSaleListScrolledWhileRefreshing() throws Exception {
        // Five refunds give fifteen items, a head, an item and a foot for each.
        for (int i = 0; i < 5; i++) {
            shop("saveOrderAfter", new JSONObject().put("orderUuid", Stand.order(app, "4")).put("m", new JSONObject()
                    .put("applyType", "2").put("packageGoodOrNot", "1").put("description", "不想要了")));
        }
        ShouHouListActivity after = Robolectric.buildActivity(ShouHouListActivity.class,
                new Intent(app, ShouHouListActivity.class).putExtra("skipType", 1)).setup().get();
        RecyclerView rv = (RecyclerView) after.findViewById(R.id.rv_shouhou_list);
        Stand.until(() -> rv.getAdapter().getItemCount() == 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Dragging the frame downward from near its top starts the pull-down refresh. The
        // RecyclerView is then dragged while that refresh is out.
        Stand.drag(after.findViewById(R.id.goods_list_shouhou), 100, 40, 200, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Stand.drag(rv, 100, 600, 400, 200);
        Stand.until(() -> rv.getAdapter().getItemCount() == 15);
    }

    /**
     * Every seeded address is the same place; calls differ only in the consignee and the default
     * flag.
     */
    private static JSONObject address(String consignee, String isDefault) throws Exception {
        return new JSONObject().put("consignee", consignee).put("area", "山东 青岛 市南区")
                .put("provinceName", "山东").put("cityName", "青岛").put("regiomName", "市南区").put("address", "香港中路1号")
                .put("mobile", "13800000011").put("isDefault", isDefault);
    }

    private JSONObject shop(String op, JSONObject map) throws Exception {
        JSONObject answer = Stand.shop(app, op, map);
        // The whole answer is the assertion message, so a non-zero return_code shows the server's
        // reply.
        assertEquals(answer.toString(), "0", answer.getString("return_code"));
        return answer;
    }

    private String customer() {
        // Orders and after-sale records are keyed by this customerUuid. The result is empty if the
        // preferences hold none.
        return app.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getString("customerUuid", "");
    }

    private JSONArray addresses() throws Exception {
        return shop("getCustomerAddress", new JSONObject()).getJSONArray("customerAddress");
    }

    /**
     * Scans the current customer's orders for orderId. It throws AssertionError instead of
     * returning null, so a missing order fails the test with its id.
     */
    private JSONObject stored(String orderId) throws Exception {
        JSONArray orders = new JSONObject(Stand.call("http://eco.brand.example/_stub/shop/orders", null))
                .getJSONObject("orders").getJSONArray(customer());
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("orderId").equals(orderId)) {
                return orders.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** Waits for the activity to start the given screen and returns its intent. */
    private static Intent next(Activity activity, Class<?> screen) {
        // peek is used for the wait so the intent is not consumed; getNextStartedActivity then
        // takes it.
        Stand.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View bind(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A holder is created and bound by hand, so any position renders no matter what the
        // RecyclerView has laid out. The view type keeps the head, item and foot layouts apart.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
