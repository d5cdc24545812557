/*
 * Tests the Store tab of MainActivity against the ApiServer started on port 80. It checks that the
 * sliding tabs and the pager select each other, that the mall home page binds the BuyIndex answer
 * and pages the hot list, and that category pages load, page and filter products. Taps on links
 * open OpenBrowserActivity with the login token appended to the link. Tapping the tab creates
 * StoreFragment, but its pager adapter appears only later, so openStore idles 1100 ms of looper
 * time. The answer helper overrides one path for the length of a try block; the tests use it to
 * feed empty, malformed or failing answers and check which lists and paging counters survive them.
 */
package com.o454881823.uaz;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.bean.store_bean.ClassOneBean;
import com.o454881823.uaz.bean.store_bean.ProductRX2Bean;
import com.o454881823.uaz.bean.store_bean.ProductSJ2Bean;
import com.o454881823.uaz.fragment.StoreFragment;
import com.o454881823.uaz.util.Constants;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.view.tabview.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import apistub.ApiServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Store tab, mall home page, category page. */
public class StoreTest extends ServerTestBase {
    /**
     * Set by the tests that need expected URLs; it equals the URL-encoded token that login stores
     * under tokenID.
     */
    private String token;

    /**
     * Paths the tests override through answer(): PRODUCTS serves pages of products and BUY_INDEX
     * serves the mall home data.
     */
    private static final String PRODUCTS = "/api/Agent_Page/GetProducts", BUY_INDEX = "/api/Agent_Page/BuyIndex";
    /**
     * A successful answer whose ResultData is null and whose TotalCount is 0.
     */
    private static final String NO_DATA = "{\"Result\":true,\"Message\":\"\",\"TotalCount\":0,\"ResultData\":null}";

    /** Opens the Store tab of MainActivity and waits out its loading delay. */
    private StoreFragment openStore() {
        return openStore(start(MainActivity.class, new Intent()));
    }

    /** Taps the Store tab; its pages come after a delay. */
    private static StoreFragment tapStore(MainActivity main) {
        // ll_friends is the view that selects the store fragment, which is then looked up by
        // STORE_TAG.
        main.findViewById(R.id.ll_friends).performClick();
        // Idling runs the pending fragment transaction so that the fragment and its view exist
        // before they are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (StoreFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.STORE_TAG);
    }

    private StoreFragment openStore(MainActivity main) {
        StoreFragment store = tapStore(main);
        ViewPager pager = store.getView().findViewById(R.id.vp_store_content);
        // The null adapter right after the tap shows the pages are deferred; the next assertion
        // shows 1100 ms of looper time is enough for them to be set.
        assertNull(pager.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(pager.getAdapter());
        // Drains every start intent queued so far, so that openedUrl later reads only the intent
        // that its own click produced.
        while (nextStarted() != null) {
        }
        return store;
    }

    private static TextView tab(SlidingTabLayout tabs, int i) {
        // The first child of the tab layout is a LinearLayout with one TextView per page, so index
        // i is the title of pager page i.
        return (TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(i);
    }

    private static int selectedTab(SlidingTabLayout tabs) {
        // The selected tab is the one whose typeface is the shared DEFAULT_BOLD instance, compared
        // by identity; -1 means none is bold, and if several are, the last one wins.
        int selected = -1;
        for (int i = 0; i < ((LinearLayout) tabs.getChildAt(0)).getChildCount(); i++) {
            if (tab(tabs, i).getTypeface() == Typeface.DEFAULT_BOLD) {
                selected = i;
            }
        }
        return selected;
    }

    private static void clickItem(GridView grid, int position) {
        // Builds the item view through the adapter and passes position as both position and id,
        // which calls the grid's item click listener as a tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The url of the browser page just opened; idling lets ButterKnife take the next click. */
    private static String openedUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        // Fails unless the next start is OpenBrowserActivity; the full link, token included,
        // travels in the "url" extra.
        assertEquals(OpenBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void storeTabsFollowThePagerAndTheStockLinkOpens() throws Exception {
        token = login("13800000000", "123456"); // the demo user, 12 in stock
        StoreFragment store = openStore();
        SlidingTabLayout tabs = store.getView().findViewById(R.id.stl_store_tab);
        ViewPager pager = store.getView().findViewById(R.id.vp_store_content);
        List<ClassOneBean> classes = Constants.getStoreData();
        // One page per category from Constants.getStoreData, plus the mall home page at index 0.
        assertEquals(classes.size() + 1, pager.getAdapter().getCount());
        assertEquals("商城首页", tab(tabs, 0).getText().toString());
        for (int i = 0; i < classes.size(); i++) {
            assertEquals(classes.get(i).getTypeName(), tab(tabs, i + 1).getText().toString());
        }
        assertEquals(0, selectedTab(tabs));

        // Clicking a tab moves the pager, and moving the pager moves the bold tab, so selection
        // stays in sync in both directions.
        tab(tabs, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, selectedTab(tabs));
        pager.setCurrentItem(5);
        assertEquals(5, selectedTab(tabs));

        TextView stock = store.getView().findViewById(R.id.tv_store_inventory);
        // Polled, because the inventory label is set from a network callback.
        await(() -> stock.getText().toString().equals("库存(12)"));
        stock.performClick();
        assertEquals("https://app.example/Home/MyStock?token=" + token, openedUrl());
    }

    @Test
    public void mallHomePageBindsBuyIndexAndPagesMore() throws Exception {
        loginNewUser();
        token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "tokenID");
        View mall = openStore().getView();
        TextView name = mall.findViewById(R.id.tv_store_mall_account_name);
        // the one product of type 2 in data.json: 399, V4..V6 at 0.8, 0.75, 0.7
        await(() -> name.getText().toString().equals("代理账户套餐"));
        assertEquals("￥:399.00", ((TextView) mall.findViewById(R.id.tv_store_mall_advice_price)).getText().toString());
        // Worked prices: 399 × 0.8 = 319.20, 399 × 0.75 = 299.25, 399 × 0.7 = 279.30, each shown
        // with two decimals after "￥:".
        assertEquals("￥:319.20", ((TextView) mall.findViewById(R.id.tv_store_mall_onetofour)).getText().toString());
        assertEquals("￥:299.25", ((TextView) mall.findViewById(R.id.tv_store_mall_five)).getText().toString());
        assertEquals("￥:279.30", ((TextView) mall.findViewById(R.id.tv_store_mall_six)).getText().toString());
        GridView hot = mall.findViewById(R.id.gv_store_mall_hot_push);
        GridView merchants = mall.findViewById(R.id.gv_store_mall_merchants_push);
        // The first hot page holds 10 products; the merchants grid holds 4.
        assertEquals(10, hot.getAdapter().getCount());
        assertEquals(4, merchants.getAdapter().getCount());
        int[] images = {R.id.iv_store_mall_charm, R.id.iv_store_mall_two_left, R.id.iv_store_mall_two_right,
                R.id.iv_store_mall_four_1, R.id.iv_store_mall_four_2, R.id.iv_store_mall_four_3, R.id.iv_store_mall_four_4};
        // Each image loads asynchronously, so each one is polled until its drawable is set.
        for (int id : images) {
            await(() -> ((ImageView) mall.findViewById(id)).getDrawable() != null);
        }

        // The first child of the ssv view holds the banner slides; tapping the first slide opens
        // its activity link.
        ViewGroup banner = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.ssv)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("https://app.example/Buy/Activity?id=1&token=" + token, openedUrl());
        mall.findViewById(R.id.ll_store_mall_best_sell).performClick();
        assertEquals("https://app.example/Buy/Special?id=3&token=" + token, openedUrl());
        mall.findViewById(R.id.ll_store_mall_home_account).performClick();
        assertEquals("https://app.example/Buy/ProductDetail?productId=22&token=" + token, openedUrl());
        clickItem(merchants, 0);
        // The expected URL is built from the link held in the adapter's bean, prefixed with the
        // host, with the token appended.
        String link = ((ProductSJ2Bean) merchants.getAdapter().getItem(0)).getLinkUrl();
        assertEquals("https://app.example" + link + "&token=" + token, openedUrl());

        TextView more = mall.findViewById(R.id.tv_store_mall_home_select_more);
        // Pages 2, 3 and 4 bring the hot count to 20, 21 and 21, so page 3 adds one item and page
        // 4 adds none.
        int[] counts = {20, 21, 21};
        for (int count : counts) {
            more.performClick();
            // While a page loads, the label shows the loading text; it returns to "查看更多" once the
            // answer is handled.
            assertEquals("加载中...", more.getText().toString());
            await(() -> more.getText().toString().equals("查看更多"));
            assertEquals(count, hot.getAdapter().getCount());
        }
        // After a page that added nothing, the same tap opens the full product list instead of
        // loading again.
        more.performClick();
        assertEquals("https://app.example/Buy/ProductList?sortID=1&token=" + token, openedUrl());
        // Item 20 came from page 3, so item clicks still map to appended items.
        clickItem(hot, 20);
        link = ((ProductRX2Bean) hot.getAdapter().getItem(20)).getLinkUrl();
        assertEquals("https://app.example" + link + "&token=" + token, openedUrl());
    }

    @Test
    public void categoryPageLoadsItsProductsPagesOnAndFiltersBySecondClass() throws Exception {
        loginNewUser();
        token = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "tokenID");
        ViewPager pager = openStore().getView().findViewById(R.id.vp_store_content);
        pager.setCurrentItem(1);
        // The test reads the view of the fragment returned by getItem(1), which is the page of the
        // first category.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        GridView seconds = page.findViewById(R.id.gv_store_other_second);
        GridView products = page.findViewById(R.id.gv_store_other_details);
        // Category 0 in Constants corresponds to pager page 1, because page 0 is the mall home
        // page.
        List<ClassOneBean.ClassSecondBean> classes = Constants.getStoreData().get(0).getClassSecondBean();
        assertEquals(classes.size(), seconds.getAdapter().getCount());
        TextView secondName = seconds.getAdapter().getView(1, null, seconds).findViewById(R.id.tv_gv_item_second_name);
        assertEquals(classes.get(1).getTypeName(), secondName.getText().toString());
        // The first products page of this category holds 5 items.
        await(() -> products.getAdapter() != null && products.getAdapter().getCount() == 5);

        page.findViewById(R.id.xsv_store_class).scrollTo(0, 100000); // to its end: page 2 is appended
        // Page 2 adds 2 more items, for 7 in all.
        await(() -> products.getAdapter().getCount() == 7);

        clickItem(seconds, 1); // 彩妆 (162): two products of type 1, one of type 3
        await(() -> products.getAdapter().getCount() == 3);
        // Item 2 is the last of the three filtered items; category links use a different host
        // prefix than mall links.
        clickItem(products, 2);
        String link = ((ProductRX2Bean) products.getAdapter().getItem(2)).getLinkUrl();
        assertEquals("http://h5.shop.example" + link + "&token=" + token, openedUrl());
    }

    private static void refresh(View page, int id) throws Exception {
        ((XRefreshView) page.findViewById(id)).startRefresh();
        // Idling runs the refresh work that startRefresh posted, which sends the request;
        // awaitNetworkIdle then waits for the answer and its callback.
        shadowOf(Looper.getMainLooper()).idle();
        awaitNetworkIdle();
    }

    @Test
    public void storeLeftWithinItsDelayOrRecreatedKeepsWorking() throws Exception {
        // Logging in first means the requests made by MainActivity carry a token.
        login("13800000000", "123456");
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        tapStore(left.get());
        // Idling past the delay after destroy checks that the deferred page setup runs without
        // throwing once its activity is gone.
        left.destroy(); // left within the second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        openStore(c.get());
        c.recreate(); // rotation: the pages come back through their no-argument constructors
        StoreFragment store = tapStore(c.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // this finds the restored page 1 without asking the adapter.
        View page = store.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_store_content + ":1").getView();
        GridView seconds = page.findViewById(R.id.gv_store_other_second);
        // The recreated category page still binds its second-class grid from Constants.
        assertEquals(Constants.getStoreData().get(0).getClassSecondBean().size(), seconds.getAdapter().getCount());
    }

    @Test
    public void categoryPageMadeLoggedOutAsksWithTheNewLogin() throws Exception {
        loginNewUser();
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager pager = tapStore(main).getView().findViewById(R.id.vp_store_content);
        PreferencesUtils.remove(main, "tokenID"); // logged out before the pages are made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Because no token exists when the pages are made, the app starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After a second new user logs in, the category page still loads its 5 products, so its
        // request uses the token stored at request time.
        loginNewUser();
        pager.setCurrentItem(1);
        GridView products = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.gv_store_other_details);
        await(() -> products.getAdapter() != null && products.getAdapter().getCount() == 5);
    }

    @Test
    @Config(qualifiers = "h260dp") // a short screen: an empty grid still scrolls to its end
    public void categoryPageKeepsItsProductsAndPagesWhenAnAnswerHasNone() throws Exception {
        loginNewUser();
        ViewPager pager = openStore().getView().findViewById(R.id.vp_store_content);
        pager.setCurrentItem(1);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        GridView products = page.findViewById(R.id.gv_store_other_details);
        View scroll = page.findViewById(R.id.xsv_store_class);
        await(() -> products.getAdapter() != null && products.getAdapter().getCount() == 5);
        // With the override in place, the end-of-scroll request gets NO_DATA and the 5 products
        // already shown stay.
        try (AutoCloseable a = answer(PRODUCTS, 200, NO_DATA)) {
            scroll.scrollTo(0, 100000);
            awaitNetworkIdle();
        }
        assertEquals(5, products.getAdapter().getCount());
        // Scrolling to the top and back to the end fires the load again; page 2 is requested again
        // because the empty answer did not advance the page.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000); // page 2, asked again
        await(() -> products.getAdapter().getCount() == 7);

        try (AutoCloseable a = answer(PRODUCTS, 200, NO_DATA)) {
            // A refresh answered with no rows empties the grid; the next end-of-scroll load brings
            // page 2's two items, so the refresh reset paging to page 1.
            refresh(page, R.id.xrv_store_class_refresh);
        }
        assertEquals(0, products.getAdapter().getCount());
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        await(() -> products.getAdapter().getCount() == 2);
    }

    @Test
    public void mallPagesOnRightAfterFailedAnswers() throws Exception {
        loginNewUser();
        View mall = openStore().getView();
        GridView hot = mall.findViewById(R.id.gv_store_mall_hot_push);
        TextView more = mall.findViewById(R.id.tv_store_mall_home_select_more);
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 10);
        // An HTML body fails JSON parsing and shows the failure toast; a 500 answer follows, and
        // neither one advances the page, so the next tap still brings page 2.
        try (AutoCloseable a = answer(PRODUCTS, 200, "<html>502 Bad Gateway</html>")) {
            more.performClick();
            awaitNetworkIdle();
            assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
        }
        try (AutoCloseable a = answer(PRODUCTS, 500, "")) {
            more.performClick();
            awaitNetworkIdle();
        }
        more.performClick();
        awaitNetworkIdle();
        assertEquals(20, hot.getAdapter().getCount()); // page 2

        // A failed BuyIndex refresh leaves the hot list's paging alone, so the next tap brings
        // page 3 with 21 items.
        try (AutoCloseable a = answer(BUY_INDEX, 500, "")) {
            refresh(mall, R.id.xrv_store_mall_refresh);
        }
        more.performClick();
        awaitNetworkIdle();
        assertEquals(21, hot.getAdapter().getCount()); // page 3, not page 2 again
        // A malformed BuyIndex answer also shows the failure toast.
        try (AutoCloseable a = answer(BUY_INDEX, 200, "<html>502 Bad Gateway</html>")) {
            refresh(mall, R.id.xrv_store_mall_refresh);
            assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
