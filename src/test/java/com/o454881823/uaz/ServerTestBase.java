package com.o454881823.uaz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.o454881823.uaz.util.DESUtils;
import com.o454881823.uaz.util.MD5Utils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import apistub.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API server stand-in once and helps tests wait for the app's network answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    private static int phones = 0;

    @Before
    public void startServer() throws Exception {
        ApiServer.start(80);
    }

    /** Lets the app's requests and posted work run out, so no answer reaches a later test. */
    @After
    public void settle() throws Exception {
        awaitNetworkIdle();
    }

    /** Waits until the app's OkHttp calls are answered and their callbacks have run. */
    public static void awaitNetworkIdle() throws Exception {
        Field field = Okhttp.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        await(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** A new phone number that nobody has registered yet. */
    public static String newPhone() {
        return "1380000" + String.format("%04d", (int) (System.nanoTime() % 9000) + 1000 + phones++);
    }

    /** Registers a user through the user API and logs in as the app does, storing the token. */
    public static String loginNewUser() throws Exception {
        String phone = newPhone();
        Map<String, Object> code = new TreeMap<>();
        code.put("phoneNumber", DESUtils.EncryptAsDoNet(phone));
        code.put("timestamp", "1700000000");
        code.put("sign", MD5Utils.md5(code));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : code.entrySet()) {
            query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().toString(), "UTF-8")).append('&');
        }
        call("user/GetVerificationCode?" + query, null);
        Map<String, Object> reg = new TreeMap<>();
        reg.put("PhoneNumber", DESUtils.EncryptAsDoNet(phone));
        reg.put("PassWord", DESUtils.EncryptAsDoNet("abc123"));
        reg.put("VerificationCode", ApiServer.lastCode(phone));
        reg.put("Timestamp", "1700000000");
        reg.put("Sex", 1);
        reg.put("Sign", MD5Utils.md5(reg));
        call("user/Registered", new JSONObject(reg));
        Map<String, Object> login = new TreeMap<>();
        login.put("phoneNumber", DESUtils.EncryptAsDoNet(phone));
        login.put("passWord", DESUtils.EncryptAsDoNet("abc123"));
        login.put("timestamp", "1700000000");
        login.put("sign", MD5Utils.md5(login));
        String token = call("user/Login", new JSONObject(login)).getJSONObject("Data").getString("Token");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "tokenID", URLEncoder.encode(token, "UTF-8"));
        return phone;
    }

    private static JSONObject call(String path, JSONObject body) throws Exception {
        Request.Builder request = new Request.Builder().url("http://api.example/api/" + path);
        if (body != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), body.toString()));
        }
        return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }
}
