/*
 * Reads facts about the running app: the name of the current process and the installed version
 * code.
 */
package com.eltero.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class CommonUtils {

    /** 当前进程名（应用主进程即包名） */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Process.myPid identifies this process among the app's running processes.
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // When no entry matches, it falls back to the package name, which is the name of the app's
        // main process.
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
