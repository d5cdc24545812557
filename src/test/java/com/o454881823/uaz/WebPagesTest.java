/*
 * Drives the app's web pages under Robolectric: the in-app browser, the JavaScMetod bridge
 * registered as AndroidInterface, the WeChat pay round trip, the Me tab's album photo upload and
 * the Message tab's bar and back key. Each test opens activities through open(), which records
 * their controllers in opened so closeAll can destroy them afterwards. Pages are checked through
 * the WebView shadow: last() reads the last loaded URL, bridge() fetches the registered interface,
 * and answer() parses the JSON the app loads as javascript:AndroidCallbackH5(...). A pay needs
 * wxPay first and then payAnswer(), which opens WXPayEntryActivity with the intent the WeChat stub
 * started and drains the main looper before the pages are read.
 */
package com.o454881823.uaz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.fragment.HomeFragment;
import com.o454881823.uaz.util.FileUtils;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app browser, the page bridge and the pay result, Me tab photo upload, Message tab. */
public class WebPagesTest extends ServerTestBase {
    /**
     * Order JSON handed to wxPay; the stubbed WeChat answer does not depend on these fields, only
     * on WXAPIFactory.sPayResult.
     */
    private static final String PAY = "{\"appid\":\"wx1\",\"partnerid\":\"1\",\"prepayid\":\"p1\",\"noncestr\":\"n\","
            + "\"timestamp\":1700000000,\"package\":\"Sign=WXPay\",\"sign\":\"s\"}";
    /**
     * Controllers of the activities a test opened, destroyed in list order by closeAll; a test
     * that destroys one itself removes it first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Resets the static pay result first, so a test that set 0 does not make the next test's pay
     * succeed.
     */
    @After
    public void closeAll() throws Exception {
        WXAPIFactory.sPayResult = -2;
        awaitNetworkIdle();
        for (ActivityController<?> c : opened) {
            c.destroy(); // unregisters the pages from EventBus
        }
    }

    @Test
    public void browserShowsProgressErrorPageAndReloadsLastRealUrl() {
        String url = "http://web.example/Business/Index?token=t1";
        WebView wv = browser(url);
        assertEquals(url, last(wv));
        // The bar is found from the WebView's grandparent, the layout around the
        // ll_open_browser_main container that browser() takes the WebView from.
        View bar = ((View) wv.getParent().getParent()).findViewById(R.id.pb_open_head);
        // Progress below 100 shows the bar; 100 hides it again.
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());

        String next = "http://web.example/Business/Detail?id=2";
        String err = "file:///android_asset/html/err.html";
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // The URL started before the error is the one againLoad reloads; the later onPageStarted
        // for the error page itself must not replace it.
        client.onPageStarted(wv, next, null);
        client.onReceivedError(wv, -2, "net::ERR_NAME_NOT_RESOLVED", next);
        idle();
        assertEquals(err, last(wv));
        client.onPageStarted(wv, err, null);
        bridge(wv).againLoad(); // the error page's click
        idle();
        assertEquals(next, last(wv));
        assertTrue(client.shouldOverrideUrlLoading(wv, "http://other.example/a")); // other sites open outside the bridge
        assertEquals("http://other.example/a", nextStarted().getDataString());
        // A URL on the page's own site loads in the same WebView instead of leaving the app.
        client.shouldOverrideUrlLoading(wv, url);
        assertEquals(url, last(wv));

        // Destroying the browser must detach the WebView and destroy it; removing the controller
        // keeps closeAll from destroying it a second time.
        opened.remove(0).destroy();
        assertNull(wv.getParent());
        assertTrue(shadowOf(wv).wasDestroyCalled());
    }

    @Test
    public void pageBridgeInBrowserAndPaidResult() throws Exception {
        WebView wv = browser("http://web.example/Pay");
        OpenBrowserActivity browser = (OpenBrowserActivity) wv.getContext();
        JavaScMetod js = bridge(wv);
        // A token argument that is not JSON leaves the saved tokenID as it was; a JSON object's
        // Token field replaces it.
        PreferencesUtils.putString(browser, "tokenID", "t0");
        js.provideToken("t1", "cb"); // not JSON: the saved token stays
        assertEquals("t0", PreferencesUtils.getString(browser, "tokenID"));
        js.provideToken("{\"Token\":\"abc\"}", "cb");
        assertEquals("abc", PreferencesUtils.getString(browser, "tokenID"));
        // Called off the main thread, as a WebView calls the bridge, openUrlAndroid only posts the
        // load, so the URL changes after idle().
        onBridgeThread(() -> js.openUrlAndroid("http://web.example/Other", "cb"));
        assertEquals("http://web.example/Pay", last(wv)); // the WebView loads on the main thread only
        idle();
        assertEquals("http://web.example/Other", last(wv));
        js.openLinkUrl("{\"url\":\"http://web.example/x\"}", "cb");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://web.example/x", view.getDataString());

        // Without CALL_PHONE granted, callTel starts nothing; once granted, the same call starts
        // ACTION_CALL with a tel: URI.
        js.callTel("{\"Tel\":\"10086\"}", "cb");
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        js.callTel("{\"Tel\":\"10086\"}", "cb");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        js.shareWebpage("{\"title\":\"T\",\"scene\":\"S\",\"contentUrl\":\"http://web.example/s\"}", "cb");
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("S http://web.example/s", send.getStringExtra(Intent.EXTRA_TEXT));

        // Must be set before wxPay, because the stub copies sPayResult into the answer intent when
        // the request is sent.
        WXAPIFactory.sPayResult = 0;
        js.wxPay(PAY, "cb");
        payAnswer();
        assertEquals("javascript:AndroidCallbackH5({\"result\":true});", last(wv));
        // In the browser goHome finishes the activity, while on the Me tab it starts MainActivity
        // instead.
        js.goHome("", "cb");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void meTabBridgeUnpaidResultGoHomeAndLogin() throws Exception {
        MainActivity main = tab(R.id.ll_more);
        WebView wv = main.findViewById(R.id.webView4);
        JavaScMetod js = bridge(wv);
        // sPayResult is still the default -2, so the page is told result false with msgCode 1.
        js.wxPay(PAY, "cb");
        payAnswer();
        assertEquals("javascript:AndroidCallbackH5({\"result\":false,\"msgCode\":1});", last(wv));

        js.goHome("", "cb");
        // goHome on the tab starts an intent whose HOME_TAG extra is 1.
        assertEquals(1, nextStarted().getIntExtra(MainActivity.HOME_TAG, 0));
        // Navigation is hidden first so the test can see the new intent show it again together
        // with the home fragment.
        main.hideNavigation();
        js.goMy("", "cb");
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main.onNewIntent(home); // singleTask: the running MainActivity gets it
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAG).isVisible());
        assertFalse(main.meFragment.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll).getVisibility());

        // goLogin clears the saved token, starts LoginActivity and finishes MainActivity.
        js.goLogin("", "cb");
        assertNull(PreferencesUtils.getString(main, "tokenID"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void meTabUploadsCompressedAlbumPhotoAndGoesBackInPage() throws Exception {
        MainActivity main = tab(R.id.ll_more);
        WebView wv = main.findViewById(R.id.webView4);
        // The Me tab opens AgentAccount/Index with the saved token as its query.
        assertEquals("http://app.example/AgentAccount/Index?token=" + PreferencesUtils.getString(main, "tokenID"), last(wv));
        File photo = pickAlbumPhoto(main, wv, "http://api.example/api/user/Upload");
        // A loading dialog shows while the upload runs and is gone once the answer is loaded into
        // the page.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> last(wv).startsWith("javascript:"));
        assertFalse(loading.isShowing());
        JSONObject answer = answer(wv);
        assertTrue(answer.getBoolean("result"));
        // resultData is itself a JSON string; its Data.HeadUrl is where the server keeps the
        // upload, fetched back here.
        String headUrl = new JSONObject(answer.getString("resultData")).getJSONObject("Data").getString("HeadUrl");
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(headUrl).build()).execute().body().bytes();
        // The compressed copy is written under FileUtils.getSDCardPath() with the photo's own file
        // name, and the server must hold exactly its bytes.
        File compressed = new File(FileUtils.getSDCardPath() + photo.getName());
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), stored);
        // The 1600x1200 PNG and its compressed copy differ in length, so the bytes stored above
        // are not the original file.
        assertFalse(compressed.length() == photo.length());

        // With history to go back to, the back key steps back in the page and shows no exit
        // dialog.
        shadowOf(wv).setCanGoBack(true);
        back(main);
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedUploadAnswersPageWithFalse() throws Exception {
        MainActivity main = tab(R.id.ll_more);
        WebView wv = main.findViewById(R.id.webView4);
        pickAlbumPhoto(main, wv, "http://api.example/api/user/NoSuchUpload");
        await(() -> last(wv).startsWith("javascript:"));
        JSONObject answer = answer(wv);
        assertFalse(answer.getBoolean("result"));
        // An unknown upload path gets 404 from the server; the page gets result false and the
        // status inside resultData.
        assertEquals(404, new JSONObject(answer.getString("resultData")).getInt("Status"));
    }

    @Test
    public void messageTabBarOnBasePageOnlyBackInPageThenExitDialog() throws Exception {
        MainActivity main = tab(R.id.ll_message);
        WebView wv = main.findViewById(R.id.webView3);
        String base = "http://www.shop.example/AgentAccount/MyMessage";
        assertEquals(base, last(wv));
        WebViewClient client = shadowOf(wv).getWebViewClient();
        View bar = main.findViewById(R.id.ll);
        // The tab bar shows only on the base MyMessage page, with or without a query; a detail
        // page or another path on the same host hides it.
        client.onPageStarted(wv, "http://www.shop.example/AgentAccount/MessageDetail?id=1", null);
        assertEquals(View.GONE, bar.getVisibility());
        client.onPageStarted(wv, base + "?page=2", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        client.onPageStarted(wv, "http://www.shop.example/", null);
        assertEquals(View.GONE, bar.getVisibility());
        client.onPageStarted(wv, base, null);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Back goes back in the page while it can; with no history left it shows the exit dialog
        // and does not go back again.
        shadowOf(wv).setCanGoBack(true);
        back(main);
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(wv).setCanGoBack(false);
        back(main);
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pagesAnswerPayAndSendOtherSitesOutAfterTheirViewsAreMadeAgain() throws Exception {
        MainActivity main = tab(R.id.ll_message);
        // Visiting the Friends and Me tabs creates their fragments, so all five WebViews exist
        // once FragmentPage1, 2 and 5 are added.
        main.findViewById(R.id.ll_friends).performClick();
        main.findViewById(R.id.ll_more).performClick();
        idle();
        FragmentManager fm = main.getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fl_content, FragmentPage1.newInstance(main))
                .add(R.id.fl_content, FragmentPage2.newInstance()).add(R.id.fl_content, FragmentPage5.newInstance(main)).commitNow();
        // Detach then attach rebuilds each fragment's view and WebView, so the pay answer and link
        // handling below are checked on the new views.
        for (Fragment f : fm.getFragments()) {
            if (!(f instanceof HomeFragment)) { // the view goes and comes back, the fragment stays
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        WXAPIFactory.sPayResult = 0;
        // One pay from the Me page answers every page: all five WebViews get the same callback.
        bridge(main.findViewById(R.id.webView4)).wxPay(PAY, "cb");
        payAnswer();
        for (int id : new int[] {R.id.webView1, R.id.webView2, R.id.webView3, R.id.webView4, R.id.webview5}) {
            WebView wv = main.findViewById(id);
            assertEquals("javascript:AndroidCallbackH5({\"result\":true});", last(wv));
            if (id != R.id.webView3) { // the message page has no bridge
                assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://other.example/a"));
                assertEquals("http://other.example/a", nextStarted().getDataString());
            }
        }
        WebView me = main.findViewById(R.id.webView4);
        // Me tab bar rule: hidden on other pages, shown on AgentAccount/Index with the saved token
        // even with extra query parameters.
        shadowOf(me).getWebViewClient().onPageStarted(me, "http://app.example/AgentAccount/Detail", null);
        assertEquals(View.GONE, main.findViewById(R.id.ll).getVisibility());
        String token = PreferencesUtils.getString(main, "tokenID");
        shadowOf(me).getWebViewClient().onPageStarted(me, "http://app.example/AgentAccount/Index?token=" + token + "&tab=2", null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void pagesUseTheRecreatedActivity() throws Exception {
        loginNewUser();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        c.get().findViewById(R.id.ll_more).performClick();
        c.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, FragmentPage1.newInstance(c.get()), "p1").commitNow();
        MainActivity now = c.recreate().get(); // e.g. a rotation
        ((FragmentPage1) now.getSupportFragmentManager().findFragmentByTag("p1")).clickBack(KeyEvent.KEYCODE_BACK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(now.isFinishing());
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the
     * controller is recorded for closeAll.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * OpenBrowserActivity reads the page from the url extra and its WebView is the first child of
     * ll_open_browser_main.
     */
    private WebView browser(String url) {
        OpenBrowserActivity browser = open(OpenBrowserActivity.class, new Intent().putExtra("url", url));
        return (WebView) ((ViewGroup) browser.findViewById(R.id.ll_open_browser_main)).getChildAt(0);
    }

    /**
     * Logs a new user in first, since the tab pages load with the saved token, then clicks the tab
     * and drains the main looper.
     */
    private MainActivity tab(int id) throws Exception {
        loginNewUser();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(id).performClick();
        idle();
        return main;
    }

    /** WeChat answers through the app's WXPayEntryActivity, declared in the manifest. */
    private void payAnswer() {
        Intent answer = nextStarted();
        // Resolving proves the manifest declares WXPayEntryActivity under the package name the
        // WeChat stub builds.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0));
        open(WXPayEntryActivity.class, answer);
        idle();
    }

    private File pickAlbumPhoto(MainActivity main, WebView wv, String uploadUrl) throws Exception {
        // sourceType 1 plus a click on photostore_tv takes the album path, which starts
        // ACTION_PICK for a result.
        bridge(wv).getPictureUpload("{\"uploadUrl\":\"" + uploadUrl + "\",\"sourceType\":\"1\"}", "cb");
        ShadowDialog.getLatestDialog().findViewById(R.id.photostore_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(main.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result goes to MainActivity, which starts the upload; callers then wait for the
        // page's answer.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /** Calls the bridge as a WebView does: on its own thread, which has a Looper. */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread t = new Thread(() -> {
            // Without a Looper on this thread, creating a Handler here would throw.
            Looper.prepare();
            call.run();
        });
        t.start();
        // join waits for the bridge call only, not for what it posts to the main looper.
        t.join();
    }

    private static void back(MainActivity main) {
        // Sends the key straight to MainActivity's onKeyDown, as a back key press reaches it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static JavaScMetod bridge(WebView wv) {
        // The cast fails if something other than a JavaScMetod is registered under
        // AndroidInterface.
        return (JavaScMetod) shadowOf(wv).getJavascriptInterface("AndroidInterface");
    }

    private static String last(WebView wv) {
        return shadowOf(wv).getLastLoadedUrl();
    }

    private static JSONObject answer(WebView wv) throws Exception {
        String js = last(wv);
        // Cuts the prefix and the closing two characters ");":
        // javascript:AndroidCallbackH5({"result":true}); gives {"result":true}.
        return new JSONObject(js.substring("javascript:AndroidCallbackH5(".length(), js.length() - 2));
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as loads posted from the bridge thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
