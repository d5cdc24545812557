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

import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.bean.store_bean.ClassOneBean;
import com.o454881823.uaz.bean.store_bean.ProductRX2Bean;
import com.o454881823.uaz.bean.store_bean.ProductSJ2Bean;
import com.o454881823.uaz.fragment.StoreFragment;
import com.o454881823.uaz.util.Constants;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.view.tabview.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J8 store tab, J9 mall home page, J10 category page. */
public class StoreTest extends ServerTestBase {
    private String token;

    /** Opens the Store tab of MainActivity and waits out its loading delay. */
    private StoreFragment openStore() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreFragment store = (StoreFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.STORE_TAG);
        ViewPager pager = store.getView().findViewById(R.id.vp_store_content);
        assertNull(pager.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(pager.getAdapter());
        while (nextStarted() != null) {
        }
        return store;
    }

    private static TextView tab(SlidingTabLayout tabs, int i) {
        return (TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(i);
    }

    private static int selectedTab(SlidingTabLayout tabs) {
        int selected = -1;
        for (int i = 0; i < ((LinearLayout) tabs.getChildAt(0)).getChildCount(); i++) {
            if (tab(tabs, i).getTypeface() == Typeface.DEFAULT_BOLD) {
                selected = i;
            }
        }
        return selected;
    }

    private static void clickItem(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The url of the browser page just opened; idling lets ButterKnife take the next click. */
    private static String openedUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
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
        assertEquals(classes.size() + 1, pager.getAdapter().getCount());
        assertEquals("商城首页", tab(tabs, 0).getText().toString());
        for (int i = 0; i < classes.size(); i++) {
            assertEquals(classes.get(i).getTypeName(), tab(tabs, i + 1).getText().toString());
        }
        assertEquals(0, selectedTab(tabs));

        tab(tabs, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, selectedTab(tabs));
        pager.setCurrentItem(5);
        assertEquals(5, selectedTab(tabs));

        TextView stock = store.getView().findViewById(R.id.tv_store_inventory);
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
        assertEquals("￥:319.20", ((TextView) mall.findViewById(R.id.tv_store_mall_onetofour)).getText().toString());
        assertEquals("￥:299.25", ((TextView) mall.findViewById(R.id.tv_store_mall_five)).getText().toString());
        assertEquals("￥:279.30", ((TextView) mall.findViewById(R.id.tv_store_mall_six)).getText().toString());
        GridView hot = mall.findViewById(R.id.gv_store_mall_hot_push);
        GridView merchants = mall.findViewById(R.id.gv_store_mall_merchants_push);
        assertEquals(10, hot.getAdapter().getCount());
        assertEquals(4, merchants.getAdapter().getCount());
        int[] images = {R.id.iv_store_mall_charm, R.id.iv_store_mall_two_left, R.id.iv_store_mall_two_right,
                R.id.iv_store_mall_four_1, R.id.iv_store_mall_four_2, R.id.iv_store_mall_four_3, R.id.iv_store_mall_four_4};
        for (int id : images) {
            await(() -> ((ImageView) mall.findViewById(id)).getDrawable() != null);
        }

        ViewGroup banner = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.ssv)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("https://app.example/Buy/Activity?id=1&token=" + token, openedUrl());
        mall.findViewById(R.id.ll_store_mall_best_sell).performClick();
        assertEquals("https://app.example/Buy/Special?id=3&token=" + token, openedUrl());
        mall.findViewById(R.id.ll_store_mall_home_account).performClick();
        assertEquals("https://app.example/Buy/ProductDetail?productId=22&token=" + token, openedUrl());
        clickItem(merchants, 0);
        String link = ((ProductSJ2Bean) merchants.getAdapter().getItem(0)).getLinkUrl();
        assertEquals("https://app.example" + link + "&token=" + token, openedUrl());

        TextView more = mall.findViewById(R.id.tv_store_mall_home_select_more);
        int[] counts = {20, 21, 21};
        for (int count : counts) {
            more.performClick();
            assertEquals("加载中...", more.getText().toString());
            await(() -> more.getText().toString().equals("查看更多"));
            assertEquals(count, hot.getAdapter().getCount());
        }
        more.performClick();
        assertEquals("https://app.example/Buy/ProductList?sortID=1&token=" + token, openedUrl());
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
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        GridView seconds = page.findViewById(R.id.gv_store_other_second);
        GridView products = page.findViewById(R.id.gv_store_other_details);
        List<ClassOneBean.ClassSecondBean> classes = Constants.getStoreData().get(0).getClassSecondBean();
        assertEquals(classes.size(), seconds.getAdapter().getCount());
        TextView secondName = seconds.getAdapter().getView(1, null, seconds).findViewById(R.id.tv_gv_item_second_name);
        assertEquals(classes.get(1).getTypeName(), secondName.getText().toString());
        await(() -> products.getAdapter() != null && products.getAdapter().getCount() == 5);

        page.findViewById(R.id.xsv_store_class).scrollTo(0, 100000); // to its end: page 2 is appended
        await(() -> products.getAdapter().getCount() == 7);

        clickItem(seconds, 1); // 彩妆 (162): two products of type 1, one of type 3
        await(() -> products.getAdapter().getCount() == 3);
        clickItem(products, 2);
        String link = ((ProductRX2Bean) products.getAdapter().getItem(2)).getLinkUrl();
        assertEquals("http://h5.shop.example" + link + "&token=" + token, openedUrl());
    }
}
