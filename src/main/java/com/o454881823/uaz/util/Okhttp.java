/*
 * Sends HTTP requests through one shared OkHttpClient and reports to a CallBac in a fixed order.
 * Every public method builds a Request and hands it to send. send calls onBefore, then checks
 * connectivity, then either reports onNoNetwork or enqueues the call. OkHttp's worker thread reads
 * the body and posts the outcome to a main-looper Handler, so onResponse or onError, and then
 * onAfter, run on the UI thread. Error text comes from msg as a small JSON object.
 */
package com.o454881823.uaz.util;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求。回调都在主线程：onBefore → onNoNetwork / onResponse / onError → onAfter。
 * onNoNetwork 与 onError 的 msg 为 {"Status":..,"Message":..} 形式的 JSON 字符串。
 */
public class Okhttp {
    public static final OkHttpClient client = new OkHttpClient();
    /**
     * The handler is bound to the main looper, so posted callbacks run on the UI thread whatever
     * thread OkHttp calls back on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void post(String url, CallBac callBac) {
        send(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build(), callBac);
    }

    public static void post(String url, String json, CallBac callBac) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callBac);
    }

    public static void get(String url, Map<String, ?> params, CallBac callBac) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL before any callback
        // runs. Parameters are added in the map's iteration order and encoded by the builder.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(builder.build()).build(), callBac);
    }

    /**
     * 以 multipart/form-data 上传，文件字段名 "file"
     */
    public static void postFile(String url, File file, CallBac callBac) {
        // The part is labelled image/jpeg whatever the file holds.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        send(new Request.Builder().url(url).post(body).build(), callBac);
    }

    private static void send(Request request, final CallBac callBac) {
        // Runs on the caller's thread and gets null, because no BaseRequest exists here.
        callBac.onBefore(null);
        // With no connection the request is never sent, and onNoNetwork and onAfter run at once on
        // the calling thread, not through the handler.
        if (IntenetUtil.getNetworkState(MyApplication.getContext()) == 0) {
            callBac.onNoNetwork(msg(0, "网络不可用"));
            callBac.onAfter(null, null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage may be null; String.valueOf turns that into the text "null",
                        // so msg still builds a string.
                        callBac.onError(call, e, msg(0, String.valueOf(e.getMessage())));
                        callBac.onAfter(null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    // The body is read on the worker thread because string() blocks on I/O. A read
                    // failure goes through onFailure, so the callback still gets onError and then
                    // onAfter.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx code such as 404 is reported as onError with
                        // {"Status":404,"Message":"HTTP 404"}, and onAfter still receives the body
                        // that was read.
                        if (response.isSuccessful()) {
                            callBac.onResponse(body, call, response);
                            callBac.onAfter(body, null);
                        } else {
                            IOException e = new IOException("HTTP " + response.code());
                            callBac.onError(call, e, msg(response.code(), e.getMessage()));
                            callBac.onAfter(body, e);
                        }
                    }
                });
            }
        });
    }

    private static String msg(int status, String message) {
        // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
        // characters, so any message keeps the JSON well formed.
        return "{\"Status\":" + status + ",\"Message\":" + JSONObject.quote(message) + "}";
    }

    public interface CallBac {
        void onBefore(BaseRequest request);

        void onNoNetwork(String msg);

        void onResponse(String body, Call call, Response response);

        void onError(Call call, Exception e, String msg);

        void onAfter(String body, Exception e);
    }
}
