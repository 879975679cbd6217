/*
 * Keeps one shared instance that gathers data from registered source objects and uploads it in one
 * batch through JCoreInterface.reportHttpData. a(Context) must run first to store the application
 * context, and a(b) adds sources keyed by class name. c, d and f post messages 1 and 2 to a
 * handler on a dedicated HandlerThread, and e cancels a pending message 2. The static report
 * method reads the stored context and the sources map, checks a helper condition, the network and
 * the registration state, then merges every source's a() result into one JSONArray. Log text, the
 * thread name and the service name come from the z table built in the static initializer.
 */
package cn.jiguang.analytics.android.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.SdkType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class m extends b {
    /**
     * Created lazily by b(); nothing shown resets it, so it lasts as long as the class stays
     * loaded.
     */
    private static m instance;
    /**
     * Bound to the looper of the worker thread started in the constructor, so messages sent
     * through it are handled off the caller's thread.
     */
    private n handler;
    Context context;
    /**
     * Set once by a(Context); later calls are logged and ignored, so the first context passed in
     * stays in use.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Cleared by the first c() call so that only this call posts message 1.
     */
    AtomicBoolean firstReport = new AtomicBoolean(true);
    /**
     * Keyed by the source's class name; a(b) never replaces an existing key.
     */
    HashMap<String, b> sources = new HashMap<>();
    /**
     * Filled by the static initializer with fourteen strings: z[0] names the worker thread, z[6]
     * is passed to getSystemService, and the rest feed logging calls and a helper check.
     */
    static final String[] z;

    private m() {
        // start() must come before getLooper(), which waits until the thread's looper exists.
        HandlerThread worker = new HandlerThread(z[0]);
        worker.start();
        this.handler = new n(this, worker.getLooper());
    }

    // Collects the data of all registered sources and reports it when the network
    // is available and the device is registered.
    static void report(m manager) {
        // Without a context from a(Context) nothing is collected; the call only logs.
        if (manager.context == null) {
            cn.jiguang.analytics.android.c.a.b.g(z[1], z[10]);
        } else {
            Context context = manager.context;
            boolean networkOk;
            // A false result from this helper check skips the network lookup and is treated the
            // same as no network.
            if (cn.jiguang.analytics.android.c.d.a.b(context, z[12])) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(z[6]))
                        .getActiveNetworkInfo();
                // A null active network, or one that is not available, blocks the upload.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    networkOk = true;
                } else {
                    cn.jiguang.analytics.android.c.a.b.a(z[13], z[8]);
                    networkOk = false;
                }
            } else {
                cn.jiguang.analytics.android.c.a.b.f(z[13], z[11]);
                networkOk = false;
            }
            if (!networkOk) {
                cn.jiguang.analytics.android.c.a.b.f(z[1], z[4]);
            } else if (!JCoreInterface.isValidRegistered()) {
                cn.jiguang.analytics.android.c.a.b.f(z[1], z[7]);
            } else {
                JSONArray reports = new JSONArray();
                // HashMap iteration order is unspecified, so entries in the batch follow the map's
                // order rather than registration order.
                for (Map.Entry<String, b> entry : manager.sources.entrySet()) {
                    b source = entry.getValue();
                    if (source != null) {
                        try {
                            Object data = source.a();
                            // Null results and results the c.d.b.a check returns true for are
                            // dropped.
                            if (data != null && !cn.jiguang.analytics.android.c.d.b.a(data)) {
                                // A JSONArray result is flattened, e.g. a source returning
                                // [{x},{y}] adds two entries instead of one nested array.
                                if (data instanceof JSONArray) {
                                    JSONArray items = (JSONArray) data;
                                    for (int index = 0; index < items.length(); index++) {
                                        // A non-object element throws here; the catch below then
                                        // drops the rest of this source's items, but items already
                                        // added stay in the batch.
                                        JSONObject item = (JSONObject) items.get(index);
                                        if (!cn.jiguang.analytics.android.c.d.b.a(item)) {
                                            reports.put(item);
                                        }
                                    }
                                    // Skips the put below so the array itself is not added a
                                    // second time.
                                    continue;
                                }
                                // Any other kept result, such as a single JSONObject, becomes one
                                // entry.
                                reports.put(data);
                            }
                        } catch (Exception ex) {
                            cn.jiguang.analytics.android.c.a.b.f(z[1], z[5] + ex.getMessage());
                        }
                    }
                }
                cn.jiguang.analytics.android.c.a.b.b(z[1], z[9] + reports);
                if (!cn.jiguang.analytics.android.c.d.b.a(reports)) {
                    // The whole batch goes out in one call tagged with the JANALYTICS SDK type
                    // name.
                    JCoreInterface.reportHttpData(manager.context, reports, SdkType.JANALYTICS.name());
                }
            }
        }
    }

    /**
     * The first call also creates and starts the worker thread through the constructor.
     */
    public static m b() {
        if (instance == null) {
            instance = new m();
        }

        return instance;
    }

    @Override
    public final Object a() {
        // Returns null, so if the manager registers itself through a(b), report drops its entry.
        return null;
    }

    public final void a(Context context) {
        if (context == null) {
            cn.jiguang.analytics.android.c.a.b.b(z[1], z[2]);
        } else if (this.initialized.get()) {
            cn.jiguang.analytics.android.c.a.b.b(z[1], z[3]);
        } else {
            // Stores the application context rather than the one passed in, so the long-lived
            // singleton does not keep a shorter-lived context such as an Activity reachable.
            this.context = context.getApplicationContext();
            this.initialized.set(true);
        }

    }

    public final void a(b dataSource) {
        // Duplicate class names are ignored: the first instance registered for a class wins.
        if (dataSource != null && this.sources.get(dataSource.getClass().getName()) == null) {
            this.sources.put(dataSource.getClass().getName(), dataSource);
        }

    }

    public final void c() {
        // Only the first call posts message 1; d() posts it every time.
        if (this.firstReport.get()) {
            this.firstReport.set(false);
            this.handler.obtainMessage(1).sendToTarget();
        }

    }

    public final void d() {
        this.handler.obtainMessage(1).sendToTarget();
    }

    public final void e() {
        // Cancels a message 2 still queued by f(); it does nothing if none is pending.
        if (this.handler.hasMessages(2)) {
            this.handler.removeMessages(2);
        }

    }

    public final void f() {
        // Debounces: while a message 2 is pending, further calls do not reset its timer. For
        // example, calls at 0 ms and 1500 ms give one message at 2000 ms.
        if (!this.handler.hasMessages(2)) {
            this.handler.sendEmptyMessageDelayed(2, 2000L);
        }

    }

    static {
        // Each pass of the outer loop turns the current literal into a string and stores it at
        // index slot. The state switch then loads the next literal and slot, starting with slot 0
        // and ending with slot 13.
        String[] decoded = new String[14];
        int slot = 0;
        String encoded = "%F\007pi\003t\030mp\022Q";
        int state = -1;

        nextString:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int xorDone;
            // A one-character literal starts in decode mode; longer ones start at the bounds
            // check, which then switches into decode mode.
            if (length <= 1) {
                xorDone = 0;
            } else {
                xorDone = 1;
            }

            while (true) {
                if (xorDone == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;

                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each character is XORed with one of five keys chosen by its index mod 5,
                        // so indices 0, 5 and 10 share a key.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 119;
                                break;
                            case 1:
                                key = 35;
                                break;
                            case 2:
                                key = 119;
                                break;
                            case 3:
                                key = 31;
                                break;
                            default:
                                key = 27;
                                break;
                        }

                        buffer[pos] = (char) (key ^ ch);
                        // pos moves on to the next index, and control returns to the bounds check,
                        // which sends it back here until every character is done.
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }

                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    xorDone = 1;
                    continue;
                }

                // When pos reaches the length, every character has been converted and the string
                // is complete.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // state records which literal was just finished: -1 for the first, then 0 to
                    // 12. Each case stores the value and selects the next literal and slot.
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            slot = 2;
                            encoded = "\024L\031k~\017WWvhWM\002sw";
                            state = 1;
                            continue nextString;
                        case 1:
                            decoded[slot] = value;
                            slot = 3;
                            encoded = "\026O\005zz\023ZWvu\036W\036~w\036Y\022{";
                            state = 2;
                            continue nextString;
                        case 2:
                            decoded[slot] = value;
                            slot = 4;
                            encoded = "\031F\003ht\005HWju\026U\026vw\026A\033z7WQ\022ot\005WWlp\036S\007z\177";
                            state = 3;
                            continue nextString;
                        case 3:
                            decoded[slot] = value;
                            slot = 5;
                            encoded = "\024L\033s~\024WW{z\003BWyz\036O\022{!W";
                            state = 4;
                            continue nextString;
                        case 4:
                            decoded[slot] = value;
                            slot = 6;
                            encoded = "\024L\031q~\024W\036ir\003Z";
                            state = 5;
                            continue nextString;
                        case 5:
                            decoded[slot] = value;
                            slot = 7;
                            encoded = "\031L\003?i\022D\036lo\022Q\022{7WQ\022ot\005WWlp\036S\007z\177";
                            state = 6;
                            continue nextString;
                        case 6:
                            decoded[slot] = value;
                            slot = 8;
                            encoded = "\031LW~x\003J\001z;\031F\003ht\005H";
                            state = 7;
                            continue nextString;
                        case 7:
                            decoded[slot] = value;
                            slot = 9;
                            encoded = "\005F\007pi\003\003\023~o\026\031W";
                            state = 8;
                            continue nextString;
                        case 8:
                            decoded[slot] = value;
                            slot = 10;
                            encoded = "\031L\003?r\031J\003vz\033J\015z\177[\003\005zk\030Q\003?h\034J\007o~\023";
                            state = 9;
                            continue nextString;
                        case 9:
                            decoded[slot] = value;
                            slot = 11;
                            encoded = "\031LW^X4f$LD9f#HT%h(LO6w2?k\022Q\032vh\004J\030q";
                            state = 10;
                            continue nextString;
                        case 10:
                            decoded[slot] = value;
                            slot = 12;
                            encoded = "\026M\023mt\036GYo~\005N\036lh\036L\0311Z4`2LH(m2KL8q<@H#b#Z";
                            state = 11;
                            continue nextString;
                        case 11:
                            decoded[slot] = value;
                            slot = 13;
                            encoded = "9F\003ht\005H4w~\024H";
                            state = 12;
                            continue nextString;
                        case 12:
                            decoded[slot] = value;
                            // z is assigned only after all fourteen slots are filled.
                            z = decoded;
                            break nextString;
                        default:
                            decoded[slot] = value;
                            slot = 1;
                            encoded = "%F\007pi\003n\026qz\020F\005";
                            state = 0;
                            continue nextString;
                    }
                }

                // Clearing the flag sends the next iteration back to convert the character at pos.
                xorDone = 0;
            }
        }
    }
}
