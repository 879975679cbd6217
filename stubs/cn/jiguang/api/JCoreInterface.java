// Stand-in for the push SDK's core (the SDK is published by the maker of this project's analytics code, so it is not used, and the report server can't be had):
// it keeps the registration that JPushInterface.init makes, and logs each upload instead of sending it.
package cn.jiguang.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public final class JCoreInterface {
    private static final String TAG = "JCoreInterface";
    private static volatile boolean registered;

    public static void register() {
        registered = true;
    }

    public static boolean isValidRegistered() {
        return registered;
    }

    public static void reportHttpData(Context context, JSONArray data, String sdkType) {
        Log.i(TAG, "report " + sdkType + ": " + data);
    }
}
