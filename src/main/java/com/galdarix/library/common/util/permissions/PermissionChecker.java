/*
 * Lazily created shared checker; creation happens under the class lock, so only one instance is
 * ever made. Each check builds a new Result holding one flag.
 */
package com.galdarix.library.common.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查应用是否拥有权限
 */
public class PermissionChecker {

    private static PermissionChecker instance;

    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /**
     * granted only when every permission asked for is granted.
     */
    public Result check(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted. With no permissions passed, the
            // loop is skipped and the result is granted. The check also passes when an IPC caller
            // holds the permission.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return new Result(false);
            }
        }
        return new Result(true);
    }

    public static class Result {
        public final boolean granted;

        Result(boolean granted) {
            this.granted = granted;
        }
    }
}
