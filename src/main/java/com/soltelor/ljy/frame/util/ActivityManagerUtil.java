/*
 * Compares the given full class name with the base activity, the root, of the most recent running
 * task from getRunningTasks(1). It returns false when the task list is null or empty, or when the
 * names differ.
 */
package com.soltelor.ljy.frame.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActivityManagerUtil {
    public static boolean isTopActivy(Context context, String cmdName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

        String cmpNameTemp = null;

        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
            cmpNameTemp = (runningTaskInfos.get(0).baseActivity).getClassName();
        }
        return cmpNameTemp != null && cmpNameTemp.equals(cmdName);
    }
}
