/*
 * Hosts a web page in a WebView and bridges it to native code. It loads a fixed page URL, with the
 * stored tokenID appended when there is one, and exposes a JavaScMetod object to the page as
 * AndroidInterface. It shows or hides the host MainActivity's navigation depending on whether each
 * loading URL begins with the base page path. EventBus drives the native side: a WxPayEventState
 * becomes a JSON result, and a PictureLoader event stores an upload URL and opens a sheet to take
 * a photo or pick one from the gallery. The chosen image is compressed and posted to that URL, and
 * the server reply or error goes back to the page through the JavaScript function
 * AndroidCallbackH5. Views are bound only in onActivityCreated, so the event handlers, clickBack
 * and refresh depend on it having run.
 */
package com.o454881823.uaz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.bean.PictureInfo;
import com.o454881823.uaz.dialog.LoadingDialog;
import com.o454881823.uaz.util.BitmapZip;
import com.o454881823.uaz.util.FileUtils;
import com.o454881823.uaz.util.Logutils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PictureLoader;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.Utils;
import com.o454881823.uaz.wxapi.WxPayEventState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPage4 extends Fragment {
    /**
     * Target file for camera captures. Its name is fixed once, when the fragment is constructed,
     * so every capture from this instance is written to the same path.
     */
    File tempFile;
    /**
     * Host activity. newInstance sets it, onActivityCreated replaces it with getActivity(), and
     * onDestroy clears it.
     */
    private MainActivity context;
    private static final String TAG = "FRAGMENT";
    private WebView webview;
    private Intent intent;
    private String pageUrl;
    private String baseUrl;
    private File mCameraFile;
    Handler mHandler = new Handler();
    /**
     * Request code for the gallery pick that onActivityResult matches; the camera capture uses the
     * literal 1 and the result handler also matches 3.
     */
    private static final int REQUEST_CODE_LOCAL = 17;
    private static final int REQUEST_CODE_CAMERA = 160;
    private LinearLayout ll_err;
    private LoadingDialog loadingDialog;
    /**
     * Last payload built for the page. The payment handler and all three upload callbacks share
     * it, and each replaces it with a fresh object before filling it.
     */
    private JSONObject json;
    private PictureInfo pictureInfo;
    /**
     * Destination for postFile, taken from the most recent PictureLoader event. optString leaves
     * it an empty string when that JSON has no uploadUrl key.
     */
    private String uploadUrl;
    private String sourceType;
    private String sourceTypeValue;
    private String token;
    private ProgressBar pb_open_head;

    /**
     * The timestamp in the capture file name is the construction time, not the time the photo is
     * taken.
     */
    public FragmentPage4() {
        tempFile = new File(Environment.getExternalStorageDirectory(),
                getPhotoFileName());
    }

    /**
     * Attaches a fixed argument bundle and keeps the given activity only until onActivityCreated
     * replaces it with the real host.
     */
    public static FragmentPage4 newInstance(MainActivity mainActivity) {
        FragmentPage4 newFragment = new FragmentPage4();
        Bundle bundle = new Bundle();
        bundle.putString("passwd", "00");
        newFragment.setArguments(bundle);
        newFragment.context = mainActivity;
        return newFragment;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView, so this instance receives
     * events only while its view exists. EventBus throws if the same subscriber is registered
     * twice without an unregister in between.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_4, null);
    }

    /**
     * 控件get
     */
    private void setView() {
        // getView() is non-null only after onCreateView has returned the layout. The loading
        // dialog is created against whichever host activity is current at that point.
        webview = getView().findViewById(R.id.webView4);
        ll_err = getView().findViewById(R.id.ll_me_load_err);
        pb_open_head = getView().findViewById(R.id.pb_open_head);
        loadingDialog = new LoadingDialog(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the activity reference here means any later use of context in this fragment
        // sees null.
        if (context != null) {
            context=null;
        }
    }

    /**
     * 加载配置
     * @param savedInstanceState bundle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 取当前的宿主Activity（重建后不再用旧的）
        context = (MainActivity) getActivity();

        // Views must be bound first, because every setting below dereferences webview.
        setView();

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应手机屏幕
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // These calls repeat some of the settings above, and the later values win. The effective
        // cache mode is LOAD_DEFAULT and the wide viewport is enabled.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);
        // 隐藏水平滚动条
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollbarOverlay(true);
        // 滚动条风格，滚动条不占用空间，覆盖在视图边缘
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        //设置窗口加载的进度显示
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it at that value, so a page at
                // 40 percent shows the bar at 40.
                if (newProgress == 100) {
                    pb_open_head.setVisibility(View.GONE);
                } else {
                    pb_open_head.setVisibility(View.VISIBLE);
                    pb_open_head.setProgress(newProgress);
                }
            }
        });
        // The page starts loading only inside setLitener, after all settings and the chrome client
        // are in place.
        setLitener();
    }

    /**
     * client配置
     */
    private void setLitener() {
        // When tokenID is non-empty it is added as the only query parameter. baseUrl keeps the
        // full URL, so the retry click and refresh() carry the token as well.
        pageUrl = "http://app.example/AgentAccount/Index";
        //判断token是否存在
        if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "tokenID"))) {
            pageUrl += ("?token=" + PreferencesUtils.getString(context, "tokenID"));
        }
        baseUrl = pageUrl;
        // 日志中不输出token
        Logutils.e("--------------" + baseUrl.split("\\?")[0]);
        webview.loadUrl(pageUrl);
        // The bridge gets the host activity and this WebView, and pages can reach it under the
        // name AndroidInterface.
        JavaScMetod javaScriptMetod = new JavaScMetod(context, webview);
        webview.addJavascriptInterface(javaScriptMetod, "AndroidInterface");
        webview.setWebViewClient(new WebViewClient() {
            private MainActivity parentActivity;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 外站链接交给系统浏览器，不在带 AndroidInterface 的 WebView 中打开
                if (url.startsWith("http") && !Utils.isOwnPage(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Own pages and URLs without an http prefix load in this same WebView. Returning
                // true tells WebView the navigation has been handled here.
                view.loadUrl(url);
                Logutils.i("fragment4--shouldOverrideUrlLoading--", url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logutils.i("fragment4----onPageStarted--", url);
                parentActivity = (MainActivity) getActivity();
                // if create this fragment and use this fragment finish the
                // activity
                // to call getActivity then the fragment will call detach
                // action
                // so the getActivity will be null
                if (parentActivity != null) {
                    if (!TextUtils.isEmpty(url)
                            && !TextUtils.isEmpty(baseUrl)) {
                        // Only the part before the first question mark is compared. The base page
                        // loaded with any query, such as the base path followed by ?token=x, shows
                        // the navigation, and any other page hides it.
                        if (url.startsWith(baseUrl.split("\\?")[0])) {
                            parentActivity.showNavigation();
                        } else {
                            parentActivity.hideNavigation();
                        }
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            // Load errors get no handling here. The error layout's click handler below is the only
            // retry path in this class.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
            }
        });
        ll_err.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads the full baseUrl, token included, and not whatever page
                // failed.
                webview.loadUrl(baseUrl);
            }
        });
    }

    /**
     * Returns false when the back key was used to go back in WebView history. It returns true for
     * every other case, including any other key code, which tells the caller it may handle the key
     * itself.
     */
    public boolean clickBack(int keyCode, KeyEvent event) {
        boolean isExit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webview.canGoBack()) {
            webview.goBack();
            isExit = false;
        } else {
            isExit = true;
        }
        return isExit;
    }

    /**********
     * 接收微信支付状态
     * @param event
     */
    @Subscribe
    public void onEvent(WxPayEventState event) {
        // Maps the state code to a result object. 0 gives result true. -1, -3, -4 and -5 give
        // result false with a message. -2 gives result false with msgCode 1 and no message. Any
        // other code leaves the object empty, and the page receives {}.
        int mWxpayState = event.mWxpayState;
        try {
            json = new JSONObject();
            if (mWxpayState == 0) {

                json.put("result", true);
            } else if (mWxpayState == -1) {

                json.put("result", false);
                json.put("message", "其他原因");
            } else if (mWxpayState == -2) {

                json.put("result", false);
                json.put("msgCode", 1);
            } else if (mWxpayState == -3) {

                json.put("result", false);
                json.put("message", "发送失败");
            } else if (mWxpayState == -4) {

                json.put("result", false);
                json.put("message", "授权拒绝");
            } else if (mWxpayState == -5) {

                json.put("result", false);
                json.put("message", "不支持");
            }
            invokeJavaScript(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**********
     * 向H5发送微信状态
     * @param json
     */
    private void invokeJavaScript(final JSONObject json) {
        // Posting moves the call onto the WebView's thread. A plain @Subscribe runs on whatever
        // thread posted the event, and WebView must be driven from its own thread. The object's
        // toString is spliced in as a JavaScript literal, for example
        // AndroidCallbackH5({"result":true});
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:AndroidCallbackH5(" + json
                        + ");");
            }
        });
    }

    /**********
     * 解析上传参数并弹出选图对话框
     */
    @Subscribe
    public void onEvent(PictureLoader pictureLoader) {
        //回参数据解析
        try {
            // If the JSON is malformed, the exception is only printed before either field is
            // assigned. uploadUrl and sourceTypeValue then keep their previous values, and the
            // picker dialog is still shown.
            JSONObject jsonObj = new JSONObject(pictureLoader.json);
            uploadUrl = jsonObj.optString("uploadUrl");
            Log.e(TAG, uploadUrl);
            sourceTypeValue = jsonObj.optString("sourceType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPictureUpload();
    }

    private void getPictureUpload() {
        // Builds a three-choice sheet: camera, gallery or cancel. Each choice dismisses the dialog
        // before acting.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_choose_photo, null);
        final Dialog showdialog = new Dialog(context, R.style.DefaultDialog);
        showdialog.setContentView(inflate);
        TextView takephoto_tv = inflate.findViewById(R.id.takephoto_tv);
        TextView photostore_tv = inflate.findViewById(R.id.photostore_tv);
        TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);
        //    获取当前Activity所在的窗体
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();//获取屏幕宽、高
        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // The changed width only takes effect once the params are passed back through
        // setAttributes before show().
        lp.width = display.getWidth();
        Window dialogwindow = showdialog.getWindow();
        photostore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
                selectPicFromLocal();
            }
        });
        takephoto_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
                // The camera app is told to write the picture to tempFile through a file URI. The
                // result arrives in onActivityResult with request code 1.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, 1);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
            }
        });
        dialogwindow.setAttributes(lp);
        dialogwindow.setWindowAnimations(R.style.ButtomInOutAnim);
        dialogwindow.setGravity(Gravity.BOTTOM);
        showdialog.setCanceledOnTouchOutside(true);
        showdialog.show();
    }

    /**
     * 调起相册API
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Before KitKat any image content is requested through GET_CONTENT. From KitKat on, the
        // external images collection is picked from directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 发送图片
     */
    private void sendPicByUri(Uri selectedImage) {
        // When the provider answers the query, the DATA column gives the filesystem path. When the
        // query returns null, the URI's own path is treated as a file path. In both branches a
        // missing path shows a centered toast and skips the upload; a path that is the text "null"
        // counts as missing.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(context, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            postFile(new File(picturePath));
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(context, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            postFile(file);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; other results skip even the super call. Code 1 is
        // the camera capture, 3 goes to setPicToView, and REQUEST_CODE_LOCAL is the gallery pick.
        if (resultCode == MainActivity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendPicByUri(selectedImage);
                        }
                    }
                    break;
                case 1:
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        // When storage is not mounted, the method returns before
                        // super.onActivityResult is reached.
                        startPhotoZoom(Uri.fromFile(tempFile), 750);
                        break;
                    }
                    return;
                case 3:
                    Log.e("zoom", "begin2");
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the returned extras and data URI onto the intent field, then finishes the host
     * activity with result code 1.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            intent.putExtras(picdata.getExtras());
        }
        if (picdata.getData() != null) {
            intent.setData(picdata.getData());
        }
        context.setResult(1, intent);
        context.finish();
    }

    /**
     * Whatever the arguments, the upload here always sends tempFile through sendImage.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        sendImage(tempFile);
    }


    private void sendImage(File tempFile) {
        postFile(tempFile);
    }

    /**
     * Compresses the image, passing 90, to a path formed by appending the file's name to
     * FileUtils.getSDCardPath(). The copy is uploaded if it exists; otherwise the original is
     * sent. For example, a picked photo a.jpg produces getSDCardPath() followed by a.jpg, and that
     * copy is posted.
     */
    private void postFile(File myFile) {
        String pic_path = myFile.getPath();
        String out_path = FileUtils.getSDCardPath() + myFile.getName();
        String savePath = BitmapZip.compressImage(pic_path, out_path, 90);
        File file = new File(savePath);
        File fileImage = myFile;
        if (file.exists()) {
            fileImage = file;
        }
        // The loading dialog stays up until one of the three result callbacks below has built its
        // payload and calls hideProgressBar.
        showProgressBar(true);
        Okhttp.postFile(uploadUrl, fileImage, new Okhttp.CallBac() {

            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onNoNetwork(String state) {
                // In this case result is a text message rather than a boolean. resultData holds
                // the reported state re-serialized as a string.
                json = new JSONObject();
                try {
                    JSONObject jo = new JSONObject(state);
                    Log.e(TAG, jo.toString());
                    json.put("resultData", jo.toString());
                    json.put("result", "网络异常");
                    hideProgressBar();
                    invokeJavaScript(json + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(String s, Call call, Response response) {
                // resultData is the server reply re-serialized as a string. The page therefore
                // receives a JSON string nested inside the outer object, next to result true.
                json = new JSONObject();
                try {
                    JSONObject jo = new JSONObject(s);
                    Log.e(TAG, jo.toString());
                    json.put("resultData", jo.toString());
                    json.put("result", true);
                    hideProgressBar();
                    invokeJavaScript(json + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, String state) {
                // Same shape as the success payload, but with result false and resultData taken
                // from the error state text.
                json = new JSONObject();
                try {
                    JSONObject jo = new JSONObject(state);
                    Log.e(TAG, jo.toString());
                    json.put("resultData", jo.toString());
                    json.put("result", false);
                    hideProgressBar();
                    invokeJavaScript(json + "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onAfter(String s, Exception e) {

            }

        });
    }

    /******
     * 显示进度条
     * @param show
     */
    public void showProgressBar(boolean show) {
        // Passing false behaves exactly like hideProgressBar. Both do nothing while loadingDialog
        // has not been created.
        if (show) {
            if (null != loadingDialog) {
                loadingDialog.show();
            }
        } else {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }

    }

    /******
     * 隐藏进度条
     */
    public void hideProgressBar() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

    }

    /**
     * 向H5发送状态
     * @param json
     */
    private void invokeJavaScript(final String json) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:AndroidCallbackH5(" + json
                        + ");");
            }
        });
    }

    /**
     * Does nothing until setLitener has set baseUrl. Once it is set, this returns to the base page
     * with its token.
     */
    public void refresh() {
        if (!TextUtils.isEmpty(baseUrl)) {
            webview.loadUrl(baseUrl);
        }
    }

    /****
     * 图片名字
     * @return
     */
    private String getPhotoFileName() {
        // The quoted IMG is literal, so names take the form IMG_ followed by yyyyMMdd_HHmmss and
        // then .jpg. Names have one-second resolution, so fragments created within the same second
        // get the same file name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

}
