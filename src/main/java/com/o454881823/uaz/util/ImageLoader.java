/*
 * Shows an image in an ImageView, either fetched from an http or https URL with the static
 * Okhttp.client or decoded from a local file path. The circle variant first crops the image to a
 * centred circle. Remote bitmaps are decoded on the OkHttp callback thread and handed to the main
 * thread through a Handler on the main Looper before the view is touched. Empty URLs, failed
 * requests and undecodable data leave the view unchanged.
 */
package com.o454881823.uaz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把网络图片(http/https)或本地文件路径显示到 ImageView
 */
public class ImageLoader {
    /**
     * Bound to the main Looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void display(Context context, String url, ImageView imageView) {
        load(url, imageView, false);
    }

    /**
     * 圆形显示（头像）
     */
    public static void displayCircle(Context context, String url, ImageView imageView) {
        load(url, imageView, true);
    }

    private static void load(String url, final ImageView imageView, final boolean circle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Anything not starting with "http" is treated as a file path and decoded synchronously on
        // the caller's thread.
        if (!url.startsWith("http")) {
            show(imageView, BitmapFactory.decodeFile(url), circle);
            return;
        }
        Okhttp.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            // A failed request does nothing, so the view keeps whatever it showed before.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The bitmap is decoded before posting so the main thread only sets it. A body
                // that is not an image decodes to null, which show ignores.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // Closed after decoding to release the connection.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(imageView, bitmap, circle);
                    }
                });
            }
        });
    }

    private static void show(ImageView imageView, Bitmap bitmap, boolean circle) {
        // A null bitmap, from a missing file or a bad body, is skipped so the current image stays.
        if (bitmap != null) {
            imageView.setImageBitmap(circle ? toCircle(bitmap) : bitmap);
        }
    }

    private static Bitmap toCircle(Bitmap src) {
        // The output is a square as wide as the shorter side: 300x200 gives a 200x200 bitmap.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        Canvas canvas = new Canvas(out);
        // Shifts the canvas so the source's centre lands on the square's centre; for 300x200 the
        // shift is 50 to the left. The circle is then drawn at the source centre with radius
        // size/2, and the CLAMP shader fills it with the source pixels.
        canvas.translate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        canvas.drawCircle(src.getWidth() / 2f, src.getHeight() / 2f, size / 2f, paint);
        return out;
    }
}
