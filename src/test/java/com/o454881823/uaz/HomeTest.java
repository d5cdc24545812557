/*
 * Robolectric tests drive MainActivity through helpers inherited from ServerTestBase (start,
 * login, await, nextStarted, awaitNetworkIdle), answered by ApiServer. They check how the home tab
 * fills its grids, timed text and banner, that clicks and tabs need a saved token, and how the
 * bottom list pages and refreshes. They also cover a recreated or early-closed activity. To make
 * one request fail, keys are removed from ApiServer's static data and put back in a finally block,
 * so later tests see the full data. holdRequests is also used by MeAndSettingsTest to delay the
 * app's network calls.
 */
package com.o454881823.uaz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.bean.ClassifyBean;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import apistub.ApiServer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the main navigation. */
public class HomeTest extends ServerTestBase {

    /**
     * Reads the saved login token. Expected URLs are built from it because each run gets a
     * different token.
     */
    private static String token() {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "tokenID");
    }

    /** The activity the last click started (checked by class); its intent. */
    private static Intent opened(Class<?> type) {
        // Pending main-looper tasks run first, so a start that a click posted has happened before
        // nextStarted is read. The intent is consumed, so each click is checked once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent it = nextStarted();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return it;
    }

    private static int count(View home, int id) {
        AdapterView<?> list = home.findViewById(id);
        // A list with no adapter yet counts as empty, so await conditions can poll before the
        // first response instead of failing on null.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View homeView(MainActivity activity) {
        // The fragment is found by its tag. The wait ends when the bottom list holds its first
        // page of 5 rows and the goods grid is non-empty, meaning both answers have been applied.
        View home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAG).getView();
        await(() -> count(home, R.id.lv_home_advert_more) == 5 && count(home, R.id.gv_home_goods) > 0);
        return home;
    }

    /** The stand-in's data as loaded, to leave a part out for a while. */
    private static JsonObject stubData() throws Exception {
        // The field is static, so get(null) returns the object the server reads. Removing a key
        // changes its answers until the key is added back.
        Field data = ApiServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(null);
    }

    private static ViewPager banner(View home) {
        // The banner's pager is taken as the first child of the ssv view; paging and clicks are
        // read from it.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.ssv)).getChildAt(0);
    }

    @Test
    public void homeFillsFromServerAndWithoutTokenEveryClickOpensLogin() {
        // Started without login, so no token is saved.
        MainActivity activity = start(MainActivity.class, new Intent());
        View home = homeView(activity);
        // With no token the balance keeps a zero default, shown with two decimals.
        assertEquals("0.00", text(home, R.id.tv_home_money));
        assertEquals(6, count(home, R.id.gv_home_goods));
        assertEquals(3, count(home, R.id.gv_home_advertising));
        assertEquals(6, count(home, R.id.gv_home_classify));
        assertEquals(9, count(home, R.id.gv_home_brand));
        // Expected icon names in grid order. Each item's image id is turned back into its resource
        // entry name and compared with the icon_ prefix added.
        String[] icons = {"skin_care_cosmetics", "decorations", "gift", "stationery", "keep_health", "more_goods"};
        AdapterView<?> classify = home.findViewById(R.id.gv_home_classify);
        for (int i = 0; i < 6; i++) { // 护肤彩妆, 精美饰品, 创意礼品, 文具办公, 健康养生, 其他商品
            int icon = ((ClassifyBean) classify.getAdapter().getItem(i)).getImgId();
            assertEquals("icon_" + icons[i], activity.getResources().getResourceEntryName(icon));
        }
        TextSwitcher scrolling = home.findViewById(R.id.vtv_home_make_money);
        // The switcher starts on the first entry of Utils.getTextViewData and shows the second
        // after 3000 ms of looper time.
        assertEquals(Utils.getTextViewData().get(0), ((TextView) scrolling.getCurrentView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Utils.getTextViewData().get(1), ((TextView) scrolling.getCurrentView()).getText().toString());
        // Three banner pages start at index 0 and advance to index 1 within another 1000 ms.
        assertEquals(3, banner(home).getAdapter().getCount());
        assertEquals(0, banner(home).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, banner(home).getCurrentItem());

        // Without a token, each entry point (banner page, classify item, bottom-list row, balance)
        // starts LoginActivity instead of its target.
        banner(home).getChildAt(1).performClick();
        opened(LoginActivity.class);
        ((AdapterView<?>) home.findViewById(R.id.gv_home_classify)).performItemClick(null, 0, 0);
        opened(LoginActivity.class);
        ((AdapterView<?>) home.findViewById(R.id.lv_home_advert_more)).performItemClick(null, 0, 0);
        opened(LoginActivity.class);
        home.findViewById(R.id.tv_home_money).performClick();
        opened(LoginActivity.class);
    }

    @Test
    public void homeWithTokenShowsBalanceOpensBrowserAndPagesBottomList() throws Exception {
        login("13800000000", "123456"); // the demo user, balance 1288.5
        MainActivity activity = start(MainActivity.class, new Intent());
        View home = homeView(activity);
        // The balance comes from its own request; the server's 1288.5 is shown with two decimals.
        await(() -> text(home, R.id.tv_home_money).equals("1288.50"));

        shadowOf(Looper.getMainLooper()).idle();
        banner(home).getChildAt(1).performClick();
        // With a token the second banner page opens a browser page with an id in its URL and the
        // token at the end.
        assertEquals("https://app.example/Home/Activity?id=2&token=" + token(),
                opened(OpenBrowserActivity.class).getStringExtra("url"));
        ((AdapterView<?>) home.findViewById(R.id.gv_home_classify)).performItemClick(null, 5, 5);
        assertEquals("https://app.example/Buy/ProductList?ProductCategoryID=31&token=" + token(),
                opened(OpenBrowserActivity.class).getStringExtra("url"));

        View more = home.findViewById(R.id.tv_home_select_more);
        JsonElement tg = stubData().remove("tgActivities"); // page 2 fails once, then loads
        // The removed key is returned even if the wait times out, because the data is static and
        // later tests depend on it.
        try {
            more.performClick();
            // After the failed page the label goes back to its normal text, so the next tap can
            // request again.
            await(() -> text(home, R.id.tv_home_select_more).equals("查看更多"));
        } finally {
            stubData().add("tgActivities", tg);
        }
        more.performClick();
        // The label changes to its loading text as soon as the tap happens, before any answer
        // arrives.
        assertEquals("加载中...", text(home, R.id.tv_home_select_more));
        // Page 2 adds 3 rows to the first 5, which gives 8.
        await(() -> count(home, R.id.lv_home_advert_more) == 8 && text(home, R.id.tv_home_select_more).equals("查看更多"));
        more.performClick();
        // A third tap finds nothing more: the label changes to its all-loaded text and the count
        // stays at 8.
        await(() -> text(home, R.id.tv_home_select_more).equals("已加载全部"));
        assertEquals(8, count(home, R.id.lv_home_advert_more));

        SwipeRefreshLayout refresh = home.findViewById(R.id.srl_home_refresh);
        // The refresh listener is read from the private mListener field so it can be called the
        // way a pull would, after setRefreshing(true) turns the spinner on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh loads from page 1 again, so the list drops from 8 to 5 rows and the spinner is
        // switched off.
        await(() -> count(home, R.id.lv_home_advert_more) == 5 && !refresh.isRefreshing());

        JsonElement tasks = stubData().remove("activityTasks"); // a refresh answered without the task list
        try {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            // Waits for the refresh's requests to finish before the key is put back.
            awaitNetworkIdle();
        } finally {
            stubData().add("activityTasks", tasks);
        }
        // A refresh answered without the task list keeps the 3 advertising items shown earlier
        // rather than clearing them.
        assertEquals(3, count(home, R.id.gv_home_advertising));
    }

    private static void assertTab(MainActivity activity, int selected) {
        // Only the selected label may have mian_color; every other one, fabu included, must have
        // cc_color.
        int[] texts = {R.id.text_home, R.id.text_friends, R.id.text_message, R.id.text_more, R.id.fabu};
        for (int id : texts) {
            int colour = activity.getResources().getColor(id == selected ? R.color.mian_color : R.color.cc_color);
            assertEquals(colour, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }

    private static boolean shown(MainActivity activity, String tag) {
        // A tag never added gives null, which counts as not shown.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    @Test
    public void tabsNeedTokenSwitchFragmentsAndBackAsksBeforeClosing() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        // Without a token, every tab except home starts LoginActivity, and home stays shown and
        // selected.
        for (int id : new int[]{R.id.ll_friends, R.id.ll_message, R.id.ll_more, R.id.public_ll}) {
            activity.findViewById(id).performClick();
            opened(LoginActivity.class);
            assertTrue(shown(activity, MainActivity.HOME_TAG));
            assertTab(activity, R.id.text_home);
        }

        login("13800000000", "123456"); // the demo user, balance 1288.5
        activity.findViewById(R.id.ll_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, MainActivity.STORE_TAG));
        assertFalse(shown(activity, MainActivity.HOME_TAG));
        assertTab(activity, R.id.text_friends);
        activity.findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity, MainActivity.STORE_TAG));
        // The message tab is checked as the third fragment added, after home and store.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2).isVisible());
        assertTab(activity, R.id.text_message);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // A volume key is not consumed.
        assertFalse(activity.onKeyDown(volume.getKeyCode(), volume)); // left to the system
        activity.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, MainActivity.ME_TAG));
        assertTab(activity, R.id.text_more);
        // With a token, public_ll opens a browser page with the token instead of switching
        // fragments.
        activity.findViewById(R.id.public_ll).performClick();
        assertEquals("http://web.example/Business/Index?token=" + token(),
                opened(OpenBrowserActivity.class).getStringExtra("url"));
        activity.findViewById(R.id.ll_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, MainActivity.HOME_TAG));
        assertFalse(shown(activity, MainActivity.ME_TAG));
        assertTab(activity, R.id.text_home);

        // Back on the home tab shows a dialog and does not finish; finishing happens only after
        // the positive button.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static int visible(MainActivity activity) {
        // Counts visible fragments, to prove that exactly one tab is on screen.
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            n += f.isVisible() ? 1 : 0;
        }
        return n;
    }

    /** One waiting call fills the app's dispatcher, so the app's requests wait until close. */
    static AutoCloseable holdRequests() {
        // With the dispatcher limited to one running call, this call occupies the only slot while
        // its body waits on the latch. Every request the app enqueues afterwards waits in the
        // dispatcher's queue.
        CountDownLatch hold = new CountDownLatch(1);
        Okhttp.client.dispatcher().setMaxRequests(1);
        Okhttp.client.newCall(new Request.Builder().url("http://api.example/hold").post(new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    // Blocks an OkHttp thread until the returned closer counts down. An interrupt
                    // turns into an IOException.
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closes the body so the connection is released.
                response.close();
            }
        });
        // Closing releases the held call and sets the limit back to 64, OkHttp's default, so the
        // queued requests run.
        return () -> {
            hold.countDown();
            Okhttp.client.dispatcher().setMaxRequests(64);
        };
    }

    @Test
    public void recreatedMainFindsItsMessageTabAndAnEarlyCloseDoesNotCrash() throws Exception {
        // An activity created and destroyed at once, before login, must not crash.
        Robolectric.buildActivity(MainActivity.class, new Intent()).create().destroy();
        login("13800000000", "123456");
        MainActivity activity;
        try (AutoCloseable held = holdRequests()) { // the first screen's answers come after it is gone
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            controller.get().findViewById(R.id.ll_message).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // recreate destroys the first instance while the message tab is selected. Its held
            // answers run only after the block closes, when that instance is gone.
            activity = controller.recreate().get();
        }
        View home = homeView(activity);
        await(() -> text(home, R.id.tv_home_money).equals("1288.50"));
        // The recreated screen shows home, and only one fragment is visible.
        assertTrue(shown(activity, MainActivity.HOME_TAG));
        assertEquals(1, visible(activity));
        activity.findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, MainActivity.MESSAGE_TAG));
        assertEquals(1, visible(activity));
        // Choosing message again reuses the restored message fragment, so only home and message
        // exist: 2 fragments.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }
}
