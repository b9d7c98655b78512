/*
 * Exercises the service-order tab against the work-order _stub server. Each test logs in a phone
 * number, books repairs through the same addwodata form the booking screen posts, and moves them
 * on with the advance endpoint before opening OrderActivity. MyApp.sever_page_tab is set before
 * the activity is built and picks the list each test then awaits: 0 for lv_service, 1 for
 * service_already. Rows are built straight from the adapters, and awaitList waits for the
 * fragments' asynchronous reloads, including the one after a resume.
 */
package com.example.x.haier.serviceorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.app.MyApp;
import com.example.x.haier.main.WebViewActivity;
import com.example.x.haier.views.dialog.submitCommentDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.example.x.haier.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Orders tab against the work-order stand-in: in-service and finished lists, tracking, rating. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    private static final String PHONE = "13800009999";
    /**
     * 86400000 ms is one day, so bookings always ask for the day after the run. The tracking
     * screen's requested-date field is checked against this value.
     */
    private static final String DAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    private Context context;

    @Before
    public void login() {
        Stand.reset();
        context = RuntimeEnvironment.getApplication();
        Stand.login(context, PHONE);
    }

    /** Books a repair for tomorrow as the booking screen does (addwodata); returns the work order id. */
    private String book() throws Exception {
        // Takes the access token from the first_share preferences, where the logged-in session is
        // expected to keep it.
        String token = context.getSharedPreferences("first_share", Context.MODE_PRIVATE).getString("access_token", "");
        // The fields copy the booking screen's form: service type T01, a two-hour slot and product
        // S0501. The server answers with the new order's wo_id.
        String form = "access_token=" + token + "&service_type=T01&customer_name=Li&mobile_phone=" + PHONE
                + "&address=1&require_service_date=" + DAY + "&service_time=08:00-10:00&product_id=S0501";
        return new JSONObject(Stand.call("http://api.example/portal/anzhuang/addwodata", form,
                "application/x-www-form-urlencoded")).getString("wo_id");
    }

    /** Moves the order on (assigned, then closed); returns it as the stand-in holds it. */
    private JSONObject advance(String id, String closeTime) throws Exception {
        // The close time is URL-encoded because a full timestamp contains a space and colons.
        return new JSONObject(Stand.call("http://service.example/_stub/workorders/advance?wo_id=" + id
                + "&close_time=" + URLEncoder.encode(closeTime, "UTF-8"), null));
    }

    private static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // A null convertView makes the adapter inflate a fresh row, so each call sees the row
        // bound from scratch.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for a new adapter on the list (the fragments reload on each resume). */
    private static void awaitList(Activity activity, int listId, Object old) {
        Stand.until(() -> {
            ListView list = (ListView) activity.findViewById(listId);
            // Comparing against old lets a caller wait for a replacement adapter; passing null
            // accepts the first adapter that appears.
            return list != null && list.getAdapter() != null && list.getAdapter() != old;
        });
    }

    @Test
    public void bookedOrderIsInServiceThenFinishedAndTracked() throws Exception {
        String id = book();
        MyApp.sever_page_tab = 0;
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The in-service list loads on its own after setup, so it is awaited before row 0 is read.
        awaitList(orders, R.id.lv_service, null);
        View row = row(orders, R.id.lv_service, 0);
        assertEquals(id, text(row, R.id.weixiuId));
        row.findViewById(R.id.linear_inService).performClick();
        Intent booked = shadowOf(orders).getNextStartedActivity();
        assertEquals(id, booked.getStringExtra("order_id"));
        // not dispatched yet: the tracking tells of no dispatch
        TrakeServiceActivity waiting = Robolectric.buildActivity(TrakeServiceActivity.class, booked).setup().get();
        // time4 fills in once tracking data has arrived. With the order not yet assigned, the
        // dispatch text stays empty.
        Stand.until(() -> !text(waiting, R.id.time4).isEmpty());
        assertEquals("", text(waiting, R.id.txt_content3));

        advance(id, "");
        // Two steps close the order. The second answer is kept because it carries the enter,
        // assign and close times the tracking screen should show.
        JSONObject closed = advance(id, "");
        // A second order, booked later, is closed eleven days back. It sits past the ten-day
        // rating window and, being newer, is listed first among finished orders.
        String stale = book();
        advance(stale, "");
        // 11 × 86400000 ms puts the close time eleven days before now, one day past the limit.
        advance(stale, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 11 * 86400000L)));
        orders.findViewById(R.id.radiobtn_finishservice).performClick();
        awaitList(orders, R.id.service_already, null);
        // newest first; an unrated order closed over 10 days ago can no longer be rated
        assertEquals(View.GONE, row(orders, R.id.service_already, 0).findViewById(R.id.pingjia).getVisibility());
        row = row(orders, R.id.service_already, 1);
        assertEquals(id, text(row, R.id.text_weixiu_finish));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pingjia).getVisibility());
        // The tracking screen should show time4 as entry, time3 as assignment, time2 as the
        // requested date and time1 as the close.
        row.findViewById(R.id.tv_fuwugenzong).performClick();

        Intent track = shadowOf(orders).getNextStartedActivity();
        TrakeServiceActivity trake = Robolectric.buildActivity(TrakeServiceActivity.class, track).setup().get();
        // time1 is bound along with the rest, so its being filled marks that the data has loaded.
        Stand.until(() -> !text(trake, R.id.time1).isEmpty());
        assertEquals(closed.getString("enter_time"), text(trake, R.id.time4));
        assertEquals(closed.getString("assign_date"), text(trake, R.id.time3));
        assertEquals(DAY, text(trake, R.id.time2));
        assertEquals(closed.getString("server_close_time"), text(trake, R.id.time1));
        // Rating from the tracking screen opens a web page whose url ends with this order's id.
        trake.findViewById(R.id.btn_pingjia).performClick();
        Intent pay = shadowOf(trake).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").endsWith("order_id=" + id));
    }

    /** A row recycled from one whose rating button was hidden shows it for an unrated order without a close time. */
    @Test
    public void recycledRowOffersRatingForAnOrderWithoutCloseTime() throws Exception {
        String open = book();
        advance(open, "");
        // The literal text null is sent, so the stored close time reads as JSON null. The adapter
        // must then treat the order as ratable, not as expired.
        advance(open, "null");  // closed; its close time reads as a JSON null does
        String stale = book();
        advance(stale, "");
        advance(stale, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 11 * 86400000L)));
        MyApp.sever_page_tab = 1;
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        awaitList(orders, R.id.service_already, null);

        ListView list = (ListView) orders.findViewById(R.id.service_already);
        // Row 0 is the expired order, with its rating button hidden.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.pingjia).getVisibility());
        // Row 1 is bound into that same view, which checks that the adapter sets visibility again
        // instead of keeping GONE from the recycled row.
        row = list.getAdapter().getView(1, row, list);
        assertEquals(open, text(row, R.id.text_weixiu_finish));
        assertEquals(View.VISIBLE, row.findViewById(R.id.pingjia).getVisibility());
    }

    @Test
    public void ratingIsStoredOnlyOnceChosenAndTheRowThenShowsRated() throws Exception {
        String id = book();
        advance(id, "");
        advance(id, "");
        MyApp.sever_page_tab = 1;
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        OrderActivity orders = controller.get();
        awaitList(orders, R.id.service_already, null);
        row(orders, R.id.service_already, 0).findViewById(R.id.pingjia).performClick();

        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // Waits until the screen holds its token and has shown the order details in txt_pay before
        // anything is clicked.
        Stand.until(() -> ReflectionHelpers.getField(comment, "token") != null
                && !text(comment, R.id.txt_pay).isEmpty());
        // The service slot is the booked date joined to the time range from the booking form.
        assertEquals(DAY + " 08:00-10:00", text(comment, R.id.yuyue_time_service));

        TextView submit = (TextView) comment.findViewById(R.id.comment_submit);
        // Submitting without a satisfaction choice only prompts, and leaves the button enabled for
        // another try.
        submit.performClick();
        assertEquals("请选择评价满意程度", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());

        comment.findViewById(R.id.sel_best).performClick();
        comment.findViewById(R.id.sel_true).performClick();
        submit.performClick();
        // The progress dialog is a static field of submitCommentDialog. Once it shows, the rating
        // is read back from the server.
        Stand.until(() -> submitCommentDialog.submitprogress != null && submitCommentDialog.submitprogress.isShowing());
        // Index 0 is enough because this test booked only one order.
        JSONObject stored = new JSONArray(Stand.call("http://service.example/_stub/workorders", null)).getJSONObject(0);
        assertEquals("Y", stored.getJSONObject("rating").getString("satis_check"));

        // This page is started through the application context, so the application's shadow
        // records it, not the activity's.
        comment.findViewById(R.id.fuwucuoshi).performClick();
        Stand.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").contains(id));

        // The current adapter is kept so the wait after resume only accepts the reloaded list,
        // which should then mark the order as rated.
        Object old = ((ListView) orders.findViewById(R.id.service_already)).getAdapter();
        controller.pause().resume();
        awaitList(orders, R.id.service_already, old);
        assertEquals("已评价", text(row(orders, R.id.service_already, 0), R.id.pingjia));
    }
}
