// Stand-in for the push SDK's API (the SDK is published by the maker of this project's analytics code, so it is not used, and its server can't be had):
// init registers the app with the cn.jiguang.api stand-in when the manifest gives an app key.
package cn.jpush.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String appKey = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appKey = info.metaData.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        if (appKey == null || appKey.isEmpty()) {
            Log.w(TAG, "no JPUSH_APPKEY in the manifest: not registered");
            return;
        }
        JCoreInterface.register();
        if (debugMode) {
            Log.d(TAG, "registered with app key " + appKey);
        }
    }
}
