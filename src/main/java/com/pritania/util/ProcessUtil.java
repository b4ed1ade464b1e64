/*
 * Finds the name of the current process by several routes and uses it to tell whether code runs in
 * the app's main process. The routes are the Application API on API 28 and later, the
 * /proc/self/cmdline file, a reflective call into ActivityThread, and a scan of ActivityManager's
 * running processes matched by pid. getCurrentProcessName tries three of these in order and stops
 * at the first non-empty result.
 */
package com.pritania.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {
    /**
     * 获取进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {
        // Application.getProcessName exists only from API 28, so older devices read the cmdline
        // file instead, which may give null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            return getProcessNameByCmdline();
        }
    }

    /**
     * 通过 /proc/self/cmdline 获取进程名
     *
     * @return 进程名字
     */
    public static String getProcessNameByCmdline() {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            // cmdline holds NUL-separated arguments with no newline, so readLine takes the whole
            // content and trim strips the trailing NUL characters, which sort below space. An
            // empty file makes readLine return null; the resulting exception is caught and null is
            // returned.
            String processName = bufferedReader.readLine().trim();
            return processName;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    public static String getCurrentProcessName(Context context) {
        // The fallbacks run in this order and the first non-empty name wins; if all fail, the
        // ActivityManager result, possibly null, is returned.
        String processName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getCurrentProcessNameByActivityManager(context);
        return processName;
    }


    public static String getProcessName(Context context) {
        // Unlike the ActivityManager variant below, this gives an empty string rather than null
        // for a null context or no pid match, which isMainProgress relies on.
        if (context == null) {
            return "";
        }
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    return runningAppProcessInfo.processName;
                }
            }
        }
        return "";
    }

    public static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            // ActivityThread is not in the public SDK, so its static currentProcessName is reached
            // by reflection and invoked with a null receiver; any Throwable, including a missing
            // class or method, leaves the result null.
            declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static String getCurrentProcessNameByActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager
                        .getRunningAppProcesses();
                if (processList != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processList) {
                        if (process.pid == pid) {
                            return process.processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A null context yields an empty name and false before getPackageName is reached; otherwise
     * the result is true only when the process name equals the package name, the name the main
     * process takes unless the manifest assigns another.
     */
    public static boolean isMainProgress(Context context) {
        String process = getProcessName(context);
        if (!TextUtils.isEmpty(process)) {
            if (TextUtils.equals(process, context.getPackageName())) {
                //主进程
                return true;
            } else {
                //子进程
                return false;
            }
        } else {
            return false;
        }
    }

}
