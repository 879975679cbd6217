/*
 * These Robolectric tests register sources on the m singleton and start a report, either at once
 * or after a delay. They then run the worker looper by hand on a clock they move themselves. Each
 * upload is read back from the log of the JCoreInterface stub, so one log line there stands for
 * one upload. The tests expect the following: empty, duplicate and failing sources add nothing; no
 * network means no upload; and a delayed report fires once unless it is removed.
 */
package cn.jiguang.analytics.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    /**
     * The first test adds two instances of this source but expects only one start item in the
     * upload.
     */
    static class ObjectSource extends b {
        @Override
        public Object a() {
            return new JSONObject(Map.of("event", "start"));
        }
    }

    static class ArraySource extends b {
        @Override
        public Object a() {
            // The second element is an empty object, and the first test expects it to be left out
            // of the upload.
            return new JSONArray(List.of(new JSONObject(Map.of("event", "page")), new JSONObject()));
        }
    }

    static class FailingSource extends b {
        @Override
        public Object a() {
            // The first test still expects one upload, so this exception must not stop the other
            // sources from being reported.
            throw new IllegalStateException("source failed");
        }
    }

    private Application app;
    private m manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = m.b();
        manager.a(app);
        // m is a process-wide singleton that keeps the first context it is given: give it this test's application.
        manager.context = app;
        // Clearing the sources keeps those added by earlier tests in this process out of this
        // test's upload.
        manager.sources.clear();
    }

    // Advances the clock and lets the worker run what is due.
    private static void runWorker(long millis) {
        // The loopers only run messages whose time has come, so the clock moves first; 0 runs only
        // what is already due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The main looper is skipped, and so are loopers whose thread has ended. Every other
            // looper is idled, so the worker is assumed to be one of them.
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    private static List<String> uploads() {
        List<String> uploads = new ArrayList<>();
        // The stub writes one Log.i line per reportHttpData call, so the list holds the uploads in
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JCoreInterface")) {
            uploads.add(item.msg);
        }
        return uploads;
    }

    @Test
    public void reportUploadsTheNonEmptyItemsOfEverySource() throws JSONException {
        manager.a(new ObjectSource());
        manager.a(new ObjectSource());
        manager.a(new ArraySource());
        manager.a(new FailingSource());

        manager.d();
        runWorker(0);

        List<String> uploads = uploads();
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).startsWith("report JANALYTICS: "));
        // An upload line reads "report JANALYTICS: " followed by the array text, so parsing starts
        // at the first '['.
        JSONArray reports = new JSONArray(uploads.get(0).substring(uploads.get(0).indexOf('[')));
        List<String> items = new ArrayList<>();
        for (int index = 0; index < reports.length(); index++) {
            items.add(reports.get(index).toString());
        }
        // Items are sorted before comparing, so the test does not rely on the order of sources
        // within the upload.
        items.sort(null);
        assertEquals(List.of("{\"event\":\"page\"}", "{\"event\":\"start\"}"), items);
    }

    @Test
    public void nothingIsUploadedWithoutAnActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the test expects m.d() to upload nothing at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        manager.a(new ObjectSource());

        manager.d();
        runWorker(0);

        assertTrue(uploads().isEmpty());
    }

    @Test
    public void delayedReportRunsOnceTwoSecondsLaterUnlessRemoved() {
        manager.a(new ObjectSource());

        // Trace: f runs at 0, at 0 again and at 1000. There is no upload at 1999, one at 2000 and
        // still one at 7000. So repeated f calls neither restart the 2000 ms delay nor queue
        // another report.
        manager.f();
        manager.f();
        runWorker(1000);
        manager.f();
        runWorker(999);
        assertTrue(uploads().isEmpty());
        runWorker(1);
        assertEquals(1, uploads().size());
        runWorker(5000);
        assertEquals(1, uploads().size());

        manager.f();
        // e comes before the delay ends, so the pending report is dropped and the count stays at
        // one.
        manager.e();
        runWorker(5000);
        assertEquals(1, uploads().size());
    }
}
