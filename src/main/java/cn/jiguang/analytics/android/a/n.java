/*
 * This handler runs on the looper it is given. Messages 1 and 2 each lead to one m.report call,
 * and any other code is ignored.
 */
package cn.jiguang.analytics.android.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The report manager's worker handler: messages 1 (report now) and 2 (delayed report) both run a report.
 */
final class n extends Handler {
    private final m manager;

    n(m manager, Looper looper) {
        // The looper decides the thread, so m.report runs on that looper's thread and not on the
        // thread that sent the message.
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
            case 2:
                m.report(this.manager);
                break;
            default:
                break;
        }
    }
}
