/*
 * JSON containers count as empty when they have zero elements. Every other value counts as empty
 * only when it is null.
 */
package cn.jiguang.analytics.android.c.d;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Emptiness helper.
 */
public final class b {
    // True for null and for an empty JSONObject or JSONArray.
    public static boolean a(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length() == 0;
        }
        // A non-null String, number or other type is never empty here.
        return value == null;
    }
}
