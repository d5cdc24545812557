/*
 * Downloads an APK from a URL into the app's external Downloads directory and shows a horizontal
 * progress dialog while the bytes arrive. When the download succeeds it opens the system package
 * installer on the saved file. showDownloadDialog is the entry point: it creates the dialog field
 * that every callback later updates or dismisses, and then starts the request. The OkHttp
 * callbacks run off the main thread, so each UI change is posted through the Activity's
 * runOnUiThread. HTTP errors and stream errors take the same onFailure path, which dismisses the
 * dialog and shows a toast.
 */
package com.o454881823.uaz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.o454881823.uaz.util.Okhttp;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本 APK，显示进度，完成后打开安装界面
 */
public class DownloadeManager {
    private Activity context;
    private String apkName;
    private String url;
    private ProgressDialog dialog;

    public DownloadeManager(Activity context, String apkName, String url) {
        this.context = context;
        this.apkName = apkName;
        this.url = url;
    }

    public void showDownloadDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载新版本");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress is reported as a whole percentage, so the maximum is 100.
        dialog.setMax(100);
        // The dialog stays up until the success or failure callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // The download starts only after show(), so the dialog field already exists when any
        // callback touches it.
        download();
    }

    private void download() {
        // The file is named by apkName inside the app-specific external Downloads directory. The
        // FileOutputStream below overwrites any earlier file of that name.
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        Okhttp.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status becomes an IOException carrying the code, such as "HTTP 404",
                // and is handled like a network failure. The response is closed first because its
                // body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // contentLength is -1 when the server sends no length. The total > 0 check below
                // then reports 0 throughout instead of dividing by it.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int len, last = -1;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        // Percentage of bytes written so far: 4,096,000 of 8,192,000 bytes gives
                        // 50. Because done is a long, done * 100 does not overflow for large
                        // files.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only a change in the whole percent posts to the UI thread, so there are
                        // at most about 101 posts instead of one per 8 KB buffer.
                        if (progress != last) {
                            last = progress;
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // A read or write error mid-stream takes the failure path, and the return
                    // skips the install step.
                    onFailure(call, e);
                    return;
                }
                // Reached only after the whole body was copied and try-with-resources has closed
                // both streams.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        install(apk);
                    }
                });
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses a file Uri for the saved APK with the package-archive MIME type, so the system
        // installer handles it.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
