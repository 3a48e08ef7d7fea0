/*
 * Checks whether an app with a given package is installed, and opens an app-store details page for
 * an app id, optionally restricted to one store package.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateUtils {

    /**
     * 检测手机上是否安装指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从packageInfos中将包名逐一取出,压入packageNames中
        if (packageInfos != null) {
            // Collects every installed package name and then does a linear contains check; a null
            // package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 跳转到应用市场中指定应用的详情页
     */
    public static void launchAppDetail(Context context, String appId, String appPackageName) {
        try {
            // An empty id returns silently, and any failure to start the activity is caught and
            // printed.
            if (TextUtils.isEmpty(appId))
                return;
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Setting the package limits the intent to that store app; if it is absent,
            // startActivity throws ActivityNotFoundException, which the catch below handles.
            if (!TextUtils.isEmpty(appPackageName))
                intent.setPackage(appPackageName);

            // Required when context is not an Activity, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
