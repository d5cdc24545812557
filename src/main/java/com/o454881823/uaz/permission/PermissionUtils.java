/*
 * Static helpers for Android runtime permissions. hasPermissions checks permissions, and
 * requestPermissions asks through a Fragment, optionally after a rationale dialog. The receiver
 * passes its result to onRequestPermissionsResult here, which splits the permissions into granted
 * and denied lists and passes each non-empty list to a PermissionCallbacks receiver. When nothing
 * was denied, it also invokes every method the receiver's class declares with a matching
 * AfterPermissionGranted value. somePermissionsPermanentlyDenied tests a denied list for entries
 * that no longer call for a rationale.
 */
package com.o454881823.uaz.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明理由），结果分发给 PermissionCallbacks，全部授权后执行
 * 接收者中标注 @AfterPermissionGranted(requestCode) 的方法
 */
public class PermissionUtils {

    public interface PermissionCallbacks {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns false at the first permission that is not granted. With no permissions passed it
     * returns true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode,
                                          final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission that needs a rationale is enough to show the explanation once for the
            // whole batch. Once the flag is true, the || stops asking the Fragment.
            showRationale = showRationale || fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is made only after the user taps OK. Tapping Cancel
                            // closes the dialog, and no request or result callback follows.
                            fragment.requestPermissions(perms, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            // With no rationale needed, as on a first request, the system prompt appears at once.
            // The result comes back through the Fragment's onRequestPermissionsResult.
            fragment.requestPermissions(perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs each permission with the result at the same index. Any result other than
        // PERMISSION_GRANTED counts as denied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that do not implement the interface still get their annotated methods run
        // below. A mixed result fires both callbacks, granted first.
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionDenied(requestCode, denied);
            }
        }
        // An empty result grants nothing, so no annotated method runs. Any denial also blocks
        // them, even when some permissions were granted.
        if (!granted.isEmpty() && denied.isEmpty()) {
            runAnnotatedMethods(receiver, requestCode);
        }
    }

    /**
     * 拒绝且不再提示理由的权限视为永久拒绝
     */
    public static boolean somePermissionsPermanentlyDenied(Fragment fragment, List<String> perms) {
        for (String perm : perms) {
            // One such entry returns true, and an empty list returns false. This is meaningful
            // only for permissions just denied, because a permission never requested also reports
            // that no rationale is needed.
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods includes private methods of the receiver's own class but not
        // inherited ones, so annotated methods must be declared on the concrete class.
        // setAccessible allows private ones to be called.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    // Invoked with no arguments, so annotated methods must take none. Any failure,
                    // including a mismatched signature, is rethrown as an unchecked exception.
                    method.invoke(receiver);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
