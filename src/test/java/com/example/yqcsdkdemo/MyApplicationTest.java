/*
 * This test starts the application named in the manifest and checks what its start leaves behind.
 * It expects a first log line under the tag aaaaaa, the androidname meta-data value, and a
 * registration in the JCoreInterface stub.
 */
package com.example.yqcsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jiguang.api.JCoreInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartLogsProcessNameAndRegistersPush() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The process is named after the package com.akkzq.oznqha: its last segment is logged.
        assertEquals("oznqha", ShadowLog.getLogsForTag("aaaaaa").get(0).msg);
        // The name is kept in the application's own meta-data, under its key.
        assertEquals("oznqha",
                RuntimeEnvironment.getApplication().getApplicationInfo().metaData.getString("androidname"));
        // The stub sets this only through register. The only caller shown is JPushInterface.init,
        // which calls it only when the manifest meta-data holds a non-empty JPUSH_APPKEY.
        assertTrue(JCoreInterface.isValidRegistered());
    }
}
