/*
 * Robolectric tests that drive the shop home (ShopActivity2), the goods list (GoodsActivity) and
 * the product details (ShopDetailsActivity) against the catalogue served over HTTP. Each test gets
 * a freshly reset and logged-in customer from login(). It builds an activity, waits with
 * Stand.until for the lists or the detail model that arrive asynchronously, then clicks or drags
 * views and idles the main looper so that posted work and layout run. The details() helper waits
 * for the detail model, and frames() idles the looper; most steps depend on one of the two.
 */
package com.example.x.haier.shop.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.Stand;
import com.example.x.haier.shop.model.ProductAppraiseContent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop home, product details and reviews against the catalogue stand-in (stubs/data/shop.json). */
@RunWith(RobolectricTestRunner.class)
public class ShopCatalogueTest {
    /**
     * Set before every test by login(); used to build intents, read the shop preferences and reach
     * the application shadow's popup windows.
     */
    private Application app;

    @Before
    public void login() {
        app = RuntimeEnvironment.getApplication();
        // Reset runs before login so that each test starts from the same catalogue and favourites,
        // and the login below applies to that fresh state.
        Stand.reset();
        Stand.login(app, "13800000010");
    }

    /** First page of all products, categories as tabs, load more (page 2 of all products), a picked category kept on refresh, 大家电. */
    @Test
    public void shopHomeListsPagesAndFiltersProducts() {
        // setup() takes the activity through create, start and resume. The wait covers both lists
        // because the first page of products (14) and the categories (5) arrive from separate
        // loads.
        final ShopActivity2 a = Robolectric.buildActivity(ShopActivity2.class).setup().get();
        Stand.until(() -> a.mGoodsList.size() == 14 && a.mGoodsKinds.size() == 5);
        // Idling lets the RadioGroup and RecyclerView lay out before their children are read.
        frames();
        RadioGroup top = a.findViewById(R.id.rg_top);
        assertEquals("洗衣机", ((RadioButton) top.getChildAt(1)).getText().toString());
        assertEquals("对开门冰箱 600升", a.mGoodsList.get(4).getName());
        assertEquals("十字对开门冰箱 500升", a.mGoodsList.get(13).getName());

        View refresh = a.findViewById(R.id.refresh);
        // The list is scrolled to its last loaded item (index 13) so that the upward drag below
        // reaches the end of the list and asks for the next page.
        a.mRecyclerView.scrollToPosition(13);
        frames();
        Stand.drag(refresh, 100, 300, 200, 40);
        // Two seconds of looper time let the refresh layout's delayed callbacks finish before the
        // wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 2 adds 10 products to the first 14, so 24 in all; the new items start at index 14.
        Stand.until(() -> a.mGoodsList.size() == 24);
        assertEquals("法式多门冰箱 450升", a.mGoodsList.get(14).getName());
        assertEquals("液晶电视 55英寸", a.mGoodsList.get(22).getName());

        a.mRecyclerView.scrollToPosition(0);
        frames();
        // The arrow opens the category panel. Its rg_content child 1 is 洗衣机, which checks top tab
        // 1 as well and narrows the list to 6 products.
        a.findViewById(R.id.iv_arrow).performClick();
        frames();
        ((ViewGroup) a.findViewById(R.id.rg_content)).getChildAt(1).performClick();
        Stand.until(() -> a.mGoodsList.size() == 6);
        assertTrue(((RadioButton) top.getChildAt(1)).isChecked());
        assertEquals("滚筒洗衣机 10公斤", a.mGoodsList.get(4).getName());

        // The current item is kept by identity because a refresh yields items with the same names;
        // only a new object at index 4 shows that the reload has landed.
        final Object shown = a.mGoodsList.get(4);
        Stand.drag(refresh, 100, 40, 200, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Stand.until(() -> a.mGoodsList.size() > 4 && a.mGoodsList.get(4) != shown);
        // After the pull-down refresh, the picked category is still applied: 6 washing machines
        // again, not the first page of all products.
        assertEquals(6, a.mGoodsList.size());
        assertEquals("滚筒洗衣机 10公斤", a.mGoodsList.get(4).getName());
        assertEquals("波轮洗衣机 8公斤", a.mGoodsList.get(5).getName());

        // Top tab 4 does two things: it starts DaJiaDianActivity with type "dajiadian", and it
        // reloads this activity's own list with that category's 7 products.
        top.getChildAt(4).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(DaJiaDianActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dajiadian", started.getStringExtra("type"));
        Stand.until(() -> a.mGoodsList.size() == 7);
        assertEquals("液晶电视 55英寸", a.mGoodsList.get(4).getName());
    }

    /** Hot sellers list; the price tab opens the price sort popup, which a choice closes. */
    @Test
    public void goodsListShowsHotSellersAndPriceSort() {
        // A type extra of 1 opens the hot-sellers list, which holds 6 items here.
        final GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class,
                new Intent(app, GoodsActivity.class).putExtra("type", 1)).setup().get();
        Stand.until(() -> a.mRecyclerViewAdapter.getItemCount() == 6);
        frames();
        // findViewById returns the first matching view, so this reads the description of the first
        // item.
        assertEquals("迷你冰箱 50升", ((TextView) a.findViewById(R.id.good_item_describe)).getText().toString());

        a.findViewById(R.id.rb_jiage).performClick();
        PopupWindow price = shadowOf(app).getLatestPopupWindow();
        assertTrue(price.isShowing());
        price.getContentView().findViewById(R.id.rb_jiage_lowtohigh).performClick();
        // The popup closes only after a choice; a second of looper time lets the dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(price.isShowing());
    }

    /** Details show the product; the favourite button adds it to and removes it from the customer's favourites. */
    @Test
    public void detailsShowProductAndToggleFavourite() throws Exception {
        final ShopDetailsActivity a = details("P003");
        assertEquals("滚筒洗衣机 10公斤", ((TextView) a.findViewById(R.id.name)).getText().toString());
        // The price shows as a double's string form, so 3299 reads "3299.0".
        assertEquals("3299.0", ((TextView) a.findViewById(R.id.price)).getText().toString());

        final TextView state = a.findViewById(R.id.to_shoucang);
        a.findViewById(R.id.ll_shoucang).performClick();
        // The label changes only once the favourite call has answered, so waiting on the label
        // also waits for the server.
        Stand.until(() -> "取消收藏".equals(state.getText().toString()));
        // The favourites data is keyed by the customer uuid that login stored in the "shop_share"
        // preferences.
        String customer = app.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getString("customerUuid", "");
        JSONObject favourites = new JSONObject(Stand.call("http://eco.brand.example/_stub/shop/favourites", null));
        assertEquals("P003", favourites.getJSONArray(customer).getJSONObject(0).getString("productUuid"));
        // opened again, the page knows the product is a favourite
        assertEquals("已收藏", ((TextView) details("P003").findViewById(R.id.to_shoucang)).getText().toString());

        // This is the first page's button again, not the one on the page just opened, so state
        // still tracks the right label.
        a.findViewById(R.id.ll_shoucang).performClick();
        Stand.until(() -> "收藏".equals(state.getText().toString()));
        favourites = new JSONObject(Stand.call("http://eco.brand.example/_stub/shop/favourites", null));
        assertEquals(0, favourites.getJSONArray(customer).length());
    }

    /** Details recreated (as on a rotation): the restored page shows the product again. */
    @Test
    public void recreatedDetailsShowTheProduct() {
        // The controller is kept so that recreate() can rebuild the activity.
        ActivityController<ShopDetailsActivity> c = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("uuid", "P003")).setup();
        Stand.until(() -> c.get().getProductDetailModel() != null);
        // recreate() destroys the activity and builds a new instance, so the activity must be
        // fetched from c after this call; the old reference would be stale.
        c.recreate();
        final ShopDetailsActivity a = c.get();
        Stand.until(() -> a.getProductDetailModel() != null);
        frames();
        assertEquals("滚筒洗衣机 10公斤", ((TextView) a.findViewById(R.id.name)).getText().toString());
    }

    /** Buy tapped before the details have come: nothing opens, no crash; once they have, the quantity popup opens. */
    @Test
    public void buyBeforeTheDetailsHaveComeOpensNothing() {
        // Only create() runs, and the click follows at once, so it comes before the detail model
        // has loaded.
        final ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("uuid", "P003")).create().get();
        a.findViewById(R.id.to_buy).performClick();
        // Popups are not kept between tests, so null means this click opened none.
        assertNull(shadowOf(app).getLatestPopupWindow());
        Stand.until(() -> a.getProductDetailModel() != null);
        a.findViewById(R.id.to_buy).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** The reviews tab shows every review with the counts, and each filter only its type. */
    @Test
    public void reviewsTabFiltersByType() {
        ShopDetailsActivity a = details("P001");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        final ListView list = a.findViewById(R.id.pingjia);
        // P001 has 4 reviews, 1 of them bad, so 差评 shows (1).
        Stand.until(() -> list.getAdapter().getCount() == 4);
        assertEquals("差评(1)", ((TextView) a.findViewById(R.id.cha)).getText().toString());

        a.findViewById(R.id.cha).performClick();
        Stand.until(() -> list.getAdapter().getCount() == 1);
        // R004 is P001's only bad review.
        assertEquals("R004", ((ProductAppraiseContent) list.getAdapter().getItem(0)).productAppraise.uuid);
        a.findViewById(R.id.tu).performClick();
        // The 图 filter keeps the 2 reviews of that type.
        Stand.until(() -> list.getAdapter().getCount() == 2);
    }

    /** The product page shows the share of good reviews as 好评度 (2 of P001's 4) and its guarantee, in full width. */
    @Test
    public void detailsShowGoodRateAndGuarantee() {
        ShopDetailsActivity a = details("P001");
        frames();
        // 2 good reviews out of P001's 4 give 2/4 = 50%.
        assertEquals("50%", ((TextView) a.findViewById(R.id.haopingdu)).getText().toString());
        TextView guarantee = (TextView) ((ViewGroup) a.findViewById(R.id.ll_store)).getChildAt(0);
        assertEquals("正品保障", guarantee.getText().toString());
        // A positive width proves that the guarantee row was measured and laid out, which needs
        // the frames() call above.
        assertTrue(guarantee.getWidth() > 0);
    }

    /** The reviews tab opened while the details have not come (a product gone from the shop) loads the reviews. */
    @Test
    public void reviewsTabBeforeTheDetails() {
        // P999 is not in the catalogue, so the detail model never arrives; details() would wait on
        // it forever and is not used.
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("uuid", "P999")).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        final View nodata = a.findViewById(R.id.nodata);
        Stand.until(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals("全部评价(0)", ((TextView) a.findViewById(R.id.all)).getText().toString());
    }

    /** Details left before the reviews came: the answer is dropped, no error is shown. */
    @Test
    public void reviewsComingAfterLeavingAreDropped() {
        final ActivityController<ShopDetailsActivity> c = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("uuid", "P001")).setup();
        Stand.until(() -> c.get().getProductDetailModel() != null);
        ((ViewPager) c.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // The toast count is taken before leaving, so that any error toast shown after destroy can
        // be detected.
        final int shown = ShadowToast.shownToastCount();
        c.pause().stop().destroy();
        // Success here means nothing happens, so the wait is capped at 2 seconds of wall time
        // rather than waiting for a change.
        final long end = System.currentTimeMillis() + 2000;
        Stand.until(() -> ShadowToast.shownToastCount() > shown || System.currentTimeMillis() > end);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    /**
     * 100 ms of looper time flushes layout passes and short delayed messages.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Opens the details for uuid and returns only once getProductDetailModel() is set, so callers
     * can read the product views at once.
     */
    private ShopDetailsActivity details(String uuid) {
        final ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("uuid", uuid)).setup().get();
        Stand.until(() -> a.getProductDetailModel() != null);
        return a;
    }
}
