/*
 * Answers two camera questions: whether a runtime permission is held (requesting it through the
 * activity if not), and whether the camera can actually be opened, by trying to open it.
 */
package com.example.x.haier.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 相机权限检查
 */
public class CameraOpenHelper {

    /**
     * 已有权限返回true；没有则由activity申请权限并返回false（调用处 fragment 都传 null）
     */
    public static boolean checkPermission(Fragment fragment, Activity activity, String permission, int requestCode) {
        // Only the activity is used for the check and the request; the outcome arrives later in
        // that activity's onRequestPermissionsResult with the same requestCode.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * 相机能否打开（6.0以下系统用）
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Releasing in finally means a successful probe never keeps the camera locked away
            // from other code.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
