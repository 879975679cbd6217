// Stand-in for the plug-in host framework's Application base: the host program is not rebuilt here.
package com.yqcp.replugin;

import android.app.Application;

public class YqcpApplication extends Application {
}
