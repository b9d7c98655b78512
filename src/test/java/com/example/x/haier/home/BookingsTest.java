/*
 * Drives the trade-in (ChangeActivity), extended-warranty (ExtActivity) and cleaning
 * (CleanCleanActivity inside CleanActivity's tabs) forms the way a user would. The steps go
 * through their dialogs, picker activities and time-slot popup. The test then reads the work
 * orders the backend recorded from _stub/workorders. Each test starts logged in with a fixed phone
 * and with the city file written. The private helpers wrap the repeated steps: fillForm for the
 * shared fields, pickDate and pickSlot for date and slot, pick for pickers started for a result,
 * and submit for the warranty screen's notice. Checks cover both the params stored with an order
 * and the toast shown when a form refuses.
 */
package com.example.x.haier.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.home.clean.CleanActivity;
import com.example.x.haier.home.clean.CleanCleanActivity;
import com.example.x.haier.home.clean.CleanDemoActivity;
import com.example.x.haier.views.dialog.outTimeDialog;
import com.example.x.haier.views.dialog.submitDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trade-in, extended-warranty and cleaning bookings against the stand-in (stubs/backend/workorders.py). */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {
    /**
     * The Robolectric application serves as the context for the prefs and files that Stand writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Stand.reset();
        Stand.login(app, "13900000008");
        // Writes the city data that the address dialogs' wheels choose from.
        Stand.cities(app);
    }

    @Test
    public void tradeInFilledThroughThePickersIsStored() throws Exception {
        ChangeActivity activity = Robolectric.buildActivity(ChangeActivity.class).setup().get();
        // cityRows 0 takes the dialog's first province and its first city.
        fillForm(activity, 0, R.id.brand_haier, "洗衣机", "滚筒洗衣机");
        assertEquals("海尔", ((TextView) activity.findViewById(R.id.service_brand)).getText().toString());
        // The returned day matches the form's text, for example "-3-5" for MONTH 2 and day 5.
        String day = pickDate(activity, R.id.service_date, 2);
        click(activity, R.id.service_time);
        // One row down from the first slot gives 10:00-12:00, as the params show.
        pickSlot(1);
        click(activity, R.id.service_submit);

        // The count covers every order recorded since reset, so exactly one means this submit
        // arrived once.
        Stand.until(() -> orders().length() == 1);
        JSONObject params = orders().getJSONObject(0).getJSONObject("params");
        assertEquals("T28", params.getString("service_type"));
        assertEquals("S0301", params.getString("product_id"));
        // The first region of the city data, since cityRows was 0.
        assertEquals("北京 东城区", params.getString("region_name"));
        assertEquals("1号楼101", params.getString("address"));
        assertEquals(day, params.getString("require_service_date"));
        assertEquals("10:00-12:00", params.getString("service_time"));
    }

    @Test
    public void warrantyForAPastDateShowsOutTimeDialogAndSendsNothing() throws Exception {
        ExtActivity activity = Robolectric.buildActivity(ExtActivity.class).setup().get();
        fillForm(activity, 0, R.id.brand_casarte, "空调", "柜式空调");
        // The 5-year option, which is sent as require_service_desc.
        activity.findViewById(R.id.sel_5y).performClick();

        // days -1 is yesterday; the form answers with outTimeDialog instead of taking the date.
        pickDate(activity, R.id.service_date, -1);
        assertTrue(outTimeDialog.submitprogress.isShowing());
        // With no valid date, the submit is refused by a toast and sends nothing.
        click(activity, R.id.service_submit);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().length());

        // Closing the notice leaves the date dialog open, which is why the next pickDate passes
        // rowId 0.
        outTimeDialog.submitprogress.findViewById(R.id.btn_masksure).performClick();
        pickDate(activity, 0, 3);
        click(activity, R.id.service_time);
        pickSlot(0);
        click(activity, R.id.service_submit);
        Stand.until(() -> orders().length() == 1);
        JSONObject params = orders().getJSONObject(0).getJSONObject("params");
        assertEquals("T25", params.getString("service_type"));
        assertEquals("S1012", params.getString("product_id"));   // 卡萨帝的柜式空调
        assertEquals("购买5年延保", params.getString("require_service_desc"));
    }

    @Test
    public void warrantyBookedAgainOnTheSameScreenSendsTheNewValuesAndAnEmptyFormNothing() throws Exception {
        ExtActivity activity = Robolectric.buildActivity(ExtActivity.class).setup().get();
        fillForm(activity, 0, R.id.brand_haier, "洗衣机", "滚筒洗衣机");
        activity.findViewById(R.id.sel_6y).performClick();
        // Two rows down from 08:00-10:00 gives 13:00-15:00, read back from the form.
        assertEquals("13:00-15:00", pickDateAndSlot(activity, 2, 2));
        // submit waits until the button is enabled again, so the order is already stored when
        // counted.
        submit(activity);
        assertEquals(1, orders().length());

        // After a successful booking the form resets the years choice to 4, so the second booking
        // sends "购买4年延保" without another click.
        assertTrue(((RadioButton) activity.findViewById(R.id.sel_4y)).isChecked());
        // cityRows 1 takes the city one row below the first, which the params show as 北京 朝阳区.
        fillForm(activity, 1, R.id.brand_casarte, "空调", "柜式空调");
        assertEquals("08:00-10:00", pickDateAndSlot(activity, 3, 0));
        submit(activity);
        assertEquals(2, orders().length());
        JSONObject first = orders().getJSONObject(0).getJSONObject("params");
        JSONObject second = orders().getJSONObject(1).getJSONObject("params");
        assertEquals("S0301", first.getString("product_id"));
        assertEquals("北京 东城区", first.getString("region_name"));
        assertEquals("13:00-15:00", first.getString("service_time"));
        assertEquals("购买6年延保", first.getString("require_service_desc"));
        assertEquals("S1012", second.getString("product_id"));
        assertEquals("北京 朝阳区", second.getString("region_name"));
        assertEquals("08:00-10:00", second.getString("service_time"));
        assertEquals("购买4年延保", second.getString("require_service_desc"));

        // Name, phone and detail are typed again, but no region is picked, so the form refuses the
        // submit.
        type(activity, R.id.name, "李四");
        type(activity, R.id.tel, "13900000009");
        type(activity, R.id.service_area, "2号楼202");
        pickDateAndSlot(activity, 4, 1);
        click(activity, R.id.service_submit);
        assertEquals("服务地址不能为空", ShadowToast.getTextOfLatestToast());
        // Opening the product picker without a category is refused as well.
        click(activity, R.id.service_sub_name);
        assertEquals("请选择产品大类", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend.
        assertEquals(2, orders().length());
    }

    @Test
    public void cleaningSendsThePriceOfTheApplianceAndSize() throws Exception {
        CleanActivity host = Robolectric.buildActivity(CleanActivity.class).setup().get();
        // Robolectric's TabHost does not start the tab's activity, so Stand.tab starts it and
        // shows its window.
        CleanCleanActivity activity = (CleanCleanActivity) Stand.tab(host);
        // Appliance and size together fix the price that is sent, 149 here.
        activity.findViewById(R.id.rb_jykt).performClick();
        activity.findViewById(R.id.sel_kt_packaged).performClick();
        type(activity, R.id.customer_name, "张三");
        type(activity, R.id.mobile_phone, "13900000008");
        type(activity, R.id.address, "1号楼101");
        // Confirming the address dialog without dragging keeps its first region.
        click(activity, R.id.submit_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_sure).performClick();
        pickDate(activity, R.id.order_times, 1);
        click(activity, R.id.detail_times);
        pickSlot(0);
        // The form's private token field, read by reflection, is set by its own request; the
        // submit waits until it is present.
        Stand.until(() -> ReflectionHelpers.getField(activity, "token") != null);
        click(activity, R.id.submit);

        Stand.until(() -> orders().length() == 1);
        JSONObject params = orders().getJSONObject(0).getJSONObject("params");
        assertEquals("要求清洗，价格149元", params.getString("require_service_desc"));
        assertEquals("15", params.getString("product_id"));
        assertEquals("T39", params.getString("service_type"));

        // Switching to the second tab; Stand.tab then replaces the content with that tab's window.
        host.findViewById(R.id.home_radio_top02).performClick();
        CleanDemoActivity demo = (CleanDemoActivity) Stand.tab(host);
        // The WebView shadow records the URL loaded last.
        assertEquals("http://service-test.example/app/portal/qingxi/go_qingxi_2",
                shadowOf((android.webkit.WebView) demo.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void cleaningBookedAgainStartsFromTheSmallFridgeItShows() throws Exception {
        CleanActivity host = Robolectric.buildActivity(CleanActivity.class).setup().get();
        CleanCleanActivity activity = (CleanCleanActivity) Stand.tab(host);
        // This size is priced at 200, as the stored description shows.
        activity.findViewById(R.id.sel_500).performClick();
        fillCleaning(activity, 1);
        pickSlot(0);
        click(activity, R.id.submit);
        Stand.until(() -> orders().length() == 1);
        assertEquals("要求清洗，价格200元", orders().getJSONObject(0).getJSONObject("params").getString("require_service_desc"));

        // The submit button is enabled again once the answer has been handled.
        Stand.until(() -> activity.findViewById(R.id.submit).isEnabled());
        // After booking, the form returns to its small-fridge default: sel_300 is checked and the
        // cost shows 139.
        assertEquals("139", Stand.text(activity, R.id.txt_titleBox_cost));
        assertTrue(((RadioButton) activity.findViewById(R.id.sel_300)).isChecked());
    }

    @Test
    public void aNewDateDropsTheSlotPickedForTheOldOne() throws Exception {
        CleanActivity host = Robolectric.buildActivity(CleanActivity.class).setup().get();
        CleanCleanActivity activity = (CleanCleanActivity) Stand.tab(host);
        fillCleaning(activity, 1);
        pickSlot(1);
        // A different date is picked after a slot was already chosen for the first one.
        pickDate(activity, R.id.order_times, 2);
        assertEquals("", Stand.text(activity, R.id.service_time));
        // The empty slot is refused with a toast and no request.
        click(activity, R.id.submit);
        assertEquals("预约时段不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().length());

        // The same rule is checked on the other two forms, which show their slot in R.id.time.
        for (Activity form : new Activity[]{Robolectric.buildActivity(ExtActivity.class).setup().get(),
                Robolectric.buildActivity(ChangeActivity.class).setup().get()}) {
            // Two days ahead, one row down from 08:00-10:00.
            assertEquals("10:00-12:00", pickDateAndSlot(form, 2, 1));
            pickDate(form, R.id.service_date, 3);
            assertEquals("", Stand.text(form, R.id.time));
        }
    }

    /** The cleaning form's contact, the address dialog's first region, today + days and a tap on the slot row. */
    private static void fillCleaning(CleanCleanActivity activity, int days) {
        type(activity, R.id.customer_name, "张三");
        type(activity, R.id.mobile_phone, "13900000008");
        type(activity, R.id.address, "1号楼101");
        click(activity, R.id.submit_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_address_sure).performClick();
        pickDate(activity, R.id.order_times, days);
        click(activity, R.id.detail_times);
        // The slot popup is left open; the caller picks its row with pickSlot.
        Stand.until(() -> ReflectionHelpers.getField(activity, "token") != null);
    }

    private static JSONArray orders() throws Exception {
        // A GET of every work order recorded since reset, as a JSON array.
        return new JSONArray(Stand.call("http://service.example/_stub/workorders", null));
    }

    /**
     * Name, phone, detailed address, the address dialog's first province with the city cityRows below its first,
     * then the brand, category and product through their pickers.
     */
    private static void fillForm(Activity form, int cityRows, int brandId, String category, String product)
            throws Exception {
        type(form, R.id.name, "张三");
        type(form, R.id.tel, "13900000008");
        type(form, R.id.service_area, "1号楼101");
        click(form, R.id.service_address);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wv_address_city);
        // Row height times 2.5 plus cityRows. With cityRows 0 this is the middle of the third
        // visible row, which holds the first city; with a 40 px row, 0 gives y 100 and 1 gives
        // 140.
        float y = (2.5f + cityRows) * ((ViewGroup) wheel).getChildAt(0).getLayoutParams().height;
        // Passing the same y twice gives a down, a move and an up at one point, so the wheel sees
        // a tap on that row.
        Stand.drag(wheel, 10, y, y);
        dialog.findViewById(R.id.btn_address_sure).performClick();
        click(form, R.id.service_brand_name);
        // In ListMachineActivity the brand is chosen by its view id.
        pick(form, ListMachineActivity.class, lm -> lm.findViewById(brandId).performClick());
        click(form, R.id.service_main_name);
        // Category and product rows are found by their shown text.
        pick(form, BrandActivity.class, b -> pickRow(b, R.id.lvBrand, category));
        click(form, R.id.service_sub_name);
        pick(form, ProdActivity.class, p -> pickRow(p, R.id.lvProd, product));
    }

    /**
     * setText alone, without key events or focus changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as dialogs and popups, before the next step looks
        // for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike Consumer, this lets a choosing lambda throw checked exceptions.
     */
    interface Picker<T> {
        void pick(T picker) throws Exception;
    }

    /** Runs the picker the form started for a result, and hands its result back to the form. */
    private static <T extends Activity> void pick(Activity form, Class<T> type, Picker<T> choose) throws Exception {
        // Takes the oldest start-for-result still queued and checks that it is the expected
        // picker.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Built from the form's own intent, so the picker gets its extras.
        T picker = Robolectric.buildActivity(type, started.intent).setup().get();
        choose.pick(picker);
        // The picker has to finish itself after the choice; otherwise no result is set.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the form's onActivityResult.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the list's rows and taps the one that shows the text. */
    private static void pickRow(Activity picker, int listId, String text) {
        ListView list = (ListView) picker.findViewById(listId);
        Stand.until(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh with a null convertView, and each row must itself be a
            // TextView.
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row).getText().toString())) {
                // The row position also serves as its id.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Fails if no row shows the text.
        throw new AssertionError(text + " not listed");
    }

    /** Opens the date dialog (rowId 0: already open), sets today + days and confirms; returns the day as the form writes it. */
    private static String pickDate(Activity activity, int rowId, int days) {
        if (rowId != 0) {
            click(activity, rowId);
        }
        // The latest dialog is expected to be the AlertDialog holding a DatePicker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // The DatePicker is found by a depth-first search of the dialog's views.
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar months count from 0, hence +1; nothing is zero-padded.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** On the form's date and time rows: today + days, then the slot rows down; returns the slot the form shows. */
    private static String pickDateAndSlot(Activity form, int days, int rows) {
        pickDate(form, R.id.service_date, days);
        click(form, R.id.service_time);
        pickSlot(rows);
        // The form shows the chosen slot in R.id.time.
        return Stand.text(form, R.id.time);
    }

    /** Taps 立即提交, waits for the screen's answer (the button comes back) and closes its 提交成功 notice. */
    private static void submit(Activity form) {
        click(form, R.id.service_submit);
        // The button is disabled while the request is in flight, so its return means the answer
        // was handled.
        Stand.until(() -> form.findViewById(R.id.service_submit).isEnabled());
        // The notice is reached through submitDialog's static field.
        submitDialog.submitprogress.findViewById(R.id.btn_masksure).performClick();
    }

    /** Waits for the time-slot popup, drags its wheel down by rows (0: leaves it untouched) and confirms. */
    private static void pickSlot(int rows) {
        // The popup appears only after the slots have been loaded, so the test waits for it.
        Stand.until(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = content.findViewById(R.id.wv_selecttime);
        if (rows > 0) {
            // Height of one slot row, taken from the first child of the wheel's first child.
            int row = ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(0).getLayoutParams().height;
            // The finger moves up by rows row heights, from 2.5 rows down to 2.5 minus rows; with
            // 40 px rows and rows 2, that is y 100 to 20. In the assertions, 1 gives 10:00-12:00
            // and 2 gives 13:00-15:00.
            Stand.drag(wheel, 10, 2.5f * row, (2.5f - rows) * row);
            // Gives the wheel's scroll time to settle on its row before the confirm reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        content.findViewById(R.id.text_makesure_selecttime).performClick();
    }

    /**
     * Returns the first match found depth-first, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
