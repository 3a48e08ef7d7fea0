/*
 * Wraps the Tencent QQ SDK to share a link card. Each share copies title, summary, target URL and
 * image URL from a bean into a Bundle, adds the app's label as appName and calls shareToQQ. The
 * Tencent instance and the last share listener are held statically. The hosting activity must pass
 * its activity result to onActivityResult after a share so the QQ result reaches that listener.
 */
package cn.ixnenia.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.bean.share.ShareFronResBean;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShareManager {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static Tencent instance;
    private static QQShareManager manager;
    private Context context;
    /**
     * Static, so the listener from the most recent share is the one onActivityResult delivers to,
     * even across manager instances.
     */
    private static IUiListener listener;


    private QQShareManager(Context context) {
        this.context = context;
        instance = Tencent.createInstance(QQ_APP_ID,
                context.getApplicationContext());
    }

    /**
     * Each call discards any existing manager and builds a new one with the given context, so the
     * returned manager and its Tencent instance always match the latest context.
     */
    public static QQShareManager getTencentInstance(Context context) {
        if (manager == null) {
            manager = new QQShareManager(context);
        } else {
            manager = null;
            manager = new QQShareManager(context);

        }
        return manager;
    }

    public Tencent share(Activity activity, ShareBean shareBean, IUiListener shareUIListener) {

        // Saved before sharing so a later onActivityResult can hand the SDK the same listener.
        this.listener = shareUIListener;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getTitle());
        params.putString("summary", shareBean.getContent());
        params.putString("targetUrl", shareBean.getUrl());
        params.putString("imageUrl", shareBean.getImg());
        // 标识该消息的来源应用，值为应用名称
        params.putString("appName", getApplicationName());
        instance.shareToQQ(activity, params, shareUIListener);
        return instance;
    }
    /**
     * Shares a ShareFronResBean in the same way. This overload also stores the listener so
     * onActivityResult routes the QQ result to it.
     */
    public Tencent share(Activity activity, ShareFronResBean shareBean, IUiListener shareUIListener) {

        this.listener = shareUIListener;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getShareTitle());
        params.putString("summary", shareBean.getShareContent());
        params.putString("targetUrl", shareBean.getShareLinkUrl());
        params.putString("imageUrl", shareBean.getSharePicUrl());
        // 标识该消息的来源应用，值为应用名称
        params.putString("appName", getApplicationName());
        instance.shareToQQ(activity, params, shareUIListener);
        return instance;
    }


    /**
     * Reads the label of this app's own package through the stored context; a lookup failure is
     * swallowed and leaves applicationInfo null.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = this.context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * Forwards the activity result to the SDK together with the listener saved by the latest share
     * call; call this from the activity's onActivityResult.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

}
