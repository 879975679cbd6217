/*
 * The permission is checked through PackageManager against the context's own package name, so it
 * reflects what this app holds.
 */
package cn.jiguang.analytics.android.c.d;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission helper.
 */
public final class a {
    // Whether the app holds the given permission.
    public static boolean b(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED gives false.
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }
}
