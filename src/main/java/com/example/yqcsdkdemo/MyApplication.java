/*
 * Application class that, before the base class starts, writes the current process's short name
 * into its meta-data under "androidname", then sets up JPush. The process name comes from matching
 * its own pid in the running-process list.
 */
package com.example.yqcsdkdemo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.yqcp.replugin.YqcpApplication;

import java.util.List;

public class MyApplication extends YqcpApplication {

    @Override
    public void onCreate() {

        //取进程名最后一段，去掉":"后的子进程后缀
        String processName = getAppProcessName();
        // For example, "com.app.demo:remote" splits to "demo:remote", and the part before ":"
        // gives "demo"; an empty process name yields "".
        String[] split1 = processName.split("\\.");
        String s = split1[split1.length - 1];
        String name = "";
        if (s.contains(":")) {
            String[] split2 = s.split(":");
             name = split2[0];
        }else{
            name = s;
        }
        Log.e("aaaaaa",name);
        // Runs before super.onCreate(), so the entry already exists when the base class's onCreate
        // executes.
        setMetaDataFromApp("androidname",name);
        super.onCreate();
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
         JPushInterface.init(this);
    }


    /**
     * 通过代码设置AndroidManifest.xml中&lt;meta-data&gt;
     */
    private void setMetaDataFromApp(String key,String value){
        ApplicationInfo info = null;
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            info.metaData.putString(key,value);
            // Assigning the bundle to the context's own ApplicationInfo makes later reads through
            // getApplicationInfo() see the new key; if the package lookup fails, the meta-data is
            // left unchanged.
            getApplicationInfo().metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getAppProcessName() {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            //得到当前应用
            if (info.pid == pid) {//返回进程名
                return info.processName;
            }
        }
        // Returned when no running process matches the current pid.
        return "";
    }


}
