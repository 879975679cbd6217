/*
 * Subclasses give a() results; the tests use objects, arrays and throwing sources.
 */
package cn.jiguang.analytics.android.a;

/**
 * A data source whose data the report manager {@link m} collects: a JSONObject, a JSONArray or null.
 */
public abstract class b {
    public abstract Object a();
}
