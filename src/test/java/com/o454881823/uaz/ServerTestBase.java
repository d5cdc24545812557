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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import apistub.ApiServer;
import com.sun.net.httpserver.HttpServer;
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
    private static int phones = new java.util.Random().nextInt(9000);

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
        Dispatcher dispatcher = Okhttp.client.dispatcher();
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

    /** The stand-in answers path with this status and body until closed. */
    public static AutoCloseable answer(String path, int status, String body) throws Exception {
        HttpServer server = ApiServer.start(80);
        server.createContext(path, ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        return () -> server.removeContext(path);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** A new phone number that nobody has registered yet (each one once in this JVM, whose stand-in holds the users). */
    public static String newPhone() {
        return "1380000" + (1000 + phones++ % 9000);
    }

    /** Registers a new user (password abc123) through the user API; its phone. */
    public static String registerNewUser() throws Exception {
        String phone = newPhone();
        call("user/GetVerificationCode", "phoneNumber", DESUtils.EncryptAsDoNet(phone), "timestamp", "1700000000");
        call("user/Registered", "PhoneNumber", DESUtils.EncryptAsDoNet(phone), "PassWord", DESUtils.EncryptAsDoNet("abc123"),
                "VerificationCode", ApiServer.lastCode(phone), "Sex", "1", "Timestamp", "1700000000");
        return phone;
    }

    /** Logs in through the user API and stores the token as LoginActivity does; the stored token. */
    public static String login(String phone, String password) throws Exception {
        JSONObject answer = call("user/Login", "phoneNumber", DESUtils.EncryptAsDoNet(phone),
                "passWord", DESUtils.EncryptAsDoNet(password), "timestamp", "1700000000");
        String token = URLEncoder.encode(answer.getJSONObject("Data").getString("Token"), "UTF-8");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "tokenID", token);
        return token;
    }

    /** Registers a new user and logs in as it; its phone. */
    public static String loginNewUser() throws Exception {
        String phone = registerNewUser();
        login(phone, "abc123");
        return phone;
    }

    private static JSONObject call(String path, String... kv) throws Exception {
        Map<String, Object> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        p.put("sign", MD5Utils.md5(p));
        Request request = new Request.Builder().url("http://api.example/api/" + path)
                .post(RequestBody.create(MediaType.get("application/json"), new JSONObject(p).toString())).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }
}
