/*
 * 照片选择流程: it checks the camera and storage permissions, then shows a bottom sheet offering camera,
 * album or cancel. It launches the chosen intent, can pass the picked image through a crop
 * activity, and hands the final Uri to callBackPhoto. The host Activity must forward
 * onRequestPermissionsResult to onAutoRequestPermissionsResult and onActivityResult to
 * OnAutoActivityResult, because the flow only continues from those calls. SAVE_PATH and SAVE_URI
 * are shared state: showDialog picks a fresh name, saveUri makes it absolute, and the camera and
 * crop results read the same values back.
 */
package com.o454881823.uaz.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.o454881823.uaz.R;

import java.io.File;

/**
 * 照片选择工具
 */
public class AutoCameraUtils {
    //申请相机权限的requestCode
    public final int CAMERA_REQUEST_CODE = 1111;
    //调用照相机返回图片文件
    public final int REQUEST_CODE_CAMERA = 2222;
    //用户相册返回
    public final int REQUEST_CODE_ALBUM = 3333;
    //裁剪返回
    public final int REQUEST_CODE_CROP = 4444;
    /**
     * Starts as a bare file name that saveUri rewrites into an absolute path; SAVE_URI caches the
     * Uri built from whatever SAVE_PATH held at that moment.
     */
    public String SAVE_PATH = "";
    public Uri SAVE_URI = null;
    //裁剪框的比例
    public int ASPECT_X = 1, ASPECT_Y = 1;
    //输出图片大小
    public int OUTPUT_X = 80, OUTPUT_Y = 80;
    //回调监听
    callBackPhoto callBack;

    /**
     * ax and ay set the crop frame ratio and ox and oy the crop output size; when NEED_CROP is
     * false, camera and album results go straight to the callback.
     */
    public AutoCameraUtils(Activity target, callBackPhoto callBack, int ax, int ay, int ox, int oy, boolean NEED_CROP) {
        this.target = target;
        this.callBack = callBack;
        this.ASPECT_X = ax;
        this.ASPECT_Y = ay;
        this.OUTPUT_X = ox;
        this.OUTPUT_Y = oy;
        this.NEED_CROP = NEED_CROP;
    }

    //需要上下文
    Activity target;
    /**
     * This initializer runs before the constructor body, so the NEED_CROP argument always replaces
     * the default true.
     */
    public boolean NEED_CROP = true;

    public void selectPhoto() {
        checkPremission();
    }

    //检查相机权限，已授权则弹出选择框，否则申请权限。
    public void checkPremission() {
        //已授予相机和存储权限
        if (ContextCompat.checkSelfPermission(target, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(target,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            //执行
            showDialog();
        } else {
            //向用户申请授权，第二个参数为要申请的权限，可以多个，第三个参数为我们的请求码，便于我们对不同的请求进行不同的回调处理
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, Manifest.permission.CAMERA)) {
                // Both branches request the same two permissions under CAMERA_REQUEST_CODE, and
                // the answer arrives in the Activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(target, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(target, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
            }
        }
    }

    //判断用户是否授权成功
    public void onAutoRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request codes are final fields with constant initializers, which makes them constant
        // expressions that are valid as case labels.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                //判断授权请求返回的权限是否全部赋予
                boolean granted = grantResults.length >= 1;
                // granted starts false for an empty result array, as when the request is
                // interrupted, then each entry is ANDed in; for example [GRANTED, DENIED] gives
                // false, so both permissions are required.
                for (int result : grantResults) {
                    granted = granted && result == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    //执行
                    showDialog();
                } else {
                    new AlertDialog.Builder(target)
                            .setTitle("无法启动相机")
                            .setMessage("请打开GPS定位开关，方便我们对应当前归属地更好的为您提供服务!\n请在手机->设置->授权/权限管理->选择存爱伙伴->请在手机->设置->授权/权限管理->选择存爱伙伴->打开相机权限！")
                            .setPositiveButton("我知道了", null)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    //照片选择弹框
    public void showDialog() {
        // A new time-based name and a reset SAVE_URI make saveUri build a fresh file for this
        // selection instead of reusing the previous photo's Uri.
        SAVE_PATH = System.currentTimeMillis() + ".jpg";
        if (TextUtils.isEmpty(SAVE_PATH)) SAVE_PATH = "test.jpg";
        SAVE_URI = null;
        View view = LayoutInflater.from(target).inflate(R.layout.dialog_choose_photo, null);
        final Dialog showdialog = new Dialog(target, R.style.DefaultDialog);
        showdialog.setContentView(view);
        TextView takephoto_tv = view.findViewById(R.id.takephoto_tv);
        TextView photostore_tv = view.findViewById(R.id.photostore_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        WindowManager windowManager = (WindowManager) target.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
        // The full display width, applied by setAttributes below, together with BOTTOM gravity
        // turns the dialog into a full-width bottom sheet.
        lp.width = display.getWidth();
        Window dialogwindow = showdialog.getWindow();

        photostore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the dialog before it starts its activity.
                showdialog.dismiss();
                openAlbum();
            }
        });
        takephoto_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
                openCamera();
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

    //打开相机
    public void openCamera() {
        Logutils.i("openCamera------" + SAVE_PATH);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // saveUri must run before tempPath because it makes SAVE_PATH absolute; 123.jpg then gives
        // <cache>/123.jpg_TEMP rather than a bare relative name.
        Uri uri = saveUri();
        if (!NEED_CROP) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            // With cropping on, the camera writes to the _TEMP file and the crop activity later
            // writes the final image to saveUri().
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPath());
        }
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        target.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    //打开相册
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        // The album returns a content Uri that OnAutoActivityResult reads from data.getData(), not
        // a file under SAVE_PATH.
        target.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    //裁剪图片
    public void resizeImage(Uri uri) {
        Logutils.i("resizeImage------" + SAVE_PATH);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // 裁剪框比例
        intent.putExtra("aspectX", ASPECT_X);
        intent.putExtra("aspectY", ASPECT_Y);
        // 输出图片大小
        intent.putExtra("outputX", OUTPUT_X);
        intent.putExtra("outputY", OUTPUT_Y);
        // The crop output goes to the cached save Uri, which OnAutoActivityResult hands back on
        // REQUEST_CODE_CROP.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri());

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        target.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    //清除照片缓存
    public void clear() {
        // Deletes the temp file and the final file for the current path, then picks a new relative
        // name and drops the cached Uri so the next saveUri rebuilds it.
        FileUtils.delete(SAVE_PATH + "_TEMP");
        FileUtils.delete(SAVE_PATH);
        SAVE_PATH = System.currentTimeMillis() + ".jpg";
        SAVE_URI = null;
    }

    //返回给目标
    public void invokeReturnMethod(Uri mUri) {
        callBack.onImageReturn(mUri);
    }

    //临时照片
    public Uri tempPath() {
        return Uri.fromFile(new File(SAVE_PATH + "_TEMP"));
    }

    //含有全路径的uri
    public Uri saveUri() {
        Logutils.i("saveUri------" + SAVE_PATH);
        // The Uri is built once and cached: a path starting with / is used as it is, and any other
        // path gets the external cache directory as a prefix, so 123.jpg becomes <cache>/123.jpg.
        // Until SAVE_URI is reset, later calls return the cached Uri even if SAVE_PATH has
        // changed.
        if (null == SAVE_URI) {
            if (SAVE_PATH.startsWith("/")) {
                SAVE_URI = Uri.fromFile(new File(SAVE_PATH));
            } else {
                SAVE_PATH = target.getExternalCacheDir().getAbsolutePath()
                        + "/" + SAVE_PATH;
                SAVE_URI = Uri.fromFile(new File(SAVE_PATH));
            }
        }
        return SAVE_URI;
    }

    //在Activity的onActivityResult中调用
    public void OnAutoActivityResult(int requestCode, int resultCode, Intent data) {
        Logutils.i("OnAutoActivityResult------" + SAVE_PATH);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:// 相机
                // Any result code other than RESULT_OK, such as a cancelled camera, album or crop
                // activity, ends the flow without calling the callback.
                if (resultCode == Activity.RESULT_OK) {
                    if (!NEED_CROP) {
                        invokeReturnMethod(saveUri());
                    } else {
                        // Cropping reads the photo from the temp file the camera wrote.
                        resizeImage(tempPath());
                    }
                }
                break;
            case REQUEST_CODE_ALBUM:// 相册
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (!NEED_CROP) {
                        invokeReturnMethod(uri);
                    } else {
                        resizeImage(uri);
                    }
                }
                break;
            case REQUEST_CODE_CROP:// 剪切
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image is taken from the cached save Uri rather than from data.
                    invokeReturnMethod(saveUri());
                }
                break;
            default:
                break;
        }
    }

    //返回照片接口
    public interface callBackPhoto {
        /**
         * Receives a file Uri for camera and crop results, or the album's content Uri when
         * cropping is off.
         */
        public void onImageReturn(Uri mUri);
    }
}
