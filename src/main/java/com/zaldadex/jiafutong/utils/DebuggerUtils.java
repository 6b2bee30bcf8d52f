/*
 * Checks whether the app is debuggable or being debugged and ends the process with System.exit(0)
 * when it is. exitIfDebugged runs three checks in order: the FLAG_DEBUGGABLE bit of the
 * application info, a background loop that polls every 300 ms for an attached Java debugger or a
 * non-zero TracerPid, and a one-off TracerPid check. hasTracerPid reads TracerPid from this
 * process's /proc status file.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class DebuggerUtils {

    /**
     * 返回 false 表示没有被调试，或调试检测失败
     * <p>
     * 返回 true 表示被调试
     */
    public static boolean isBeingDebugged() {
        if (hasTracerPid()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测到应用可调试或正在被调试时提示并退出，并启动线程持续检测
     *
     * @param context 用于显示提示的context
     */
    public static void exitIfDebugged(final Context context) {

        if (isDebuggable(context)) {
            Toast.makeText(context, "检测到您的手机正在被调试，为了您的账户安全，app将退出", Toast.LENGTH_LONG).show();
            System.exit(0);
        }
        //启动一个线程, 不停的检测TracerPid是否被修改
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {
                            // The toast is posted to the main looper because this thread has no
                            // looper of its own; the exit follows straight after the post.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "检测到您的手机正在被调试，为了您的账户安全，app将退出", Toast.LENGTH_LONG).show();
                                }
                            });
                            System.exit(0);
                        }
                        if (isBeingDebugged()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, "SafeGuardThread").start();

        if (hasTracerPid()) {
            Toast.makeText(context, "检测到您的手机正在被调试，为了您的账户安全，app将退出", Toast.LENGTH_LONG).show();
            System.exit(0);
        }
    }

    /**
     * 根据 ApplicationInfo 的 flags 判断应用是否为可调试
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            // Any exception while reading the flags leaves the result false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * 根据进程的 TracerPid 属性判断是否被调试
     */
    private static boolean hasTracerPid() {
        int pid = android.os.Process.myPid();

        String statusPath = String.format(Locale.US, "/proc/%d/status", pid);
        File file = new File(statusPath);

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    // A status line such as "TracerPid:\t1234" splits on ':' into two parts; the
                    // trimmed second part parses to 1234, and any non-zero value counts as being
                    // traced. Read or parse errors fall through to false, the same as no tracer.
                    String[] arr = line.split(":");
                    if (2 == arr.length) {
                        int tpid = Integer.parseInt(arr[1].trim());

                        if (0 != tpid) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
