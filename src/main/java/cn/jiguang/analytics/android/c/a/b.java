/*
 * Each method passes its tag and message unchanged to one android.util.Log level. There is no info
 * level and no overload that takes a Throwable.
 */
package cn.jiguang.analytics.android.c.a;

import android.util.Log;

/**
 * Log helper: verbose, debug, warn and error.
 */
public final class b {
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.d(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message) {
        Log.e(tag, message);
    }
}
