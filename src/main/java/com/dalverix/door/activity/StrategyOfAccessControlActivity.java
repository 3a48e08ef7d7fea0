/*
 * Shows a local HTML guide on door access in a WebView and turns certain link URLs in that page
 * into native actions. Clicks go from shouldOverrideUrlLoading to goToAction, which matches the
 * URL exactly against the Action constants and either opens a system settings screen or shows a
 * dialog that places a phone call. Call actions check the CALL_PHONE permission first. When the
 * permission has to be requested, mPendingPhoneNumber records which action asked (a number, or
 * null for the property phone), and onRequestPermissionsResult resumes that action after a grant.
 * The property phone number is kept in mHttpGetPropertyPhoneRsqBean after the first successful
 * fetch.
 */
package com.dalverix.door.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.List;

import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

public class StrategyOfAccessControlActivity extends Activity implements View.OnClickListener {

    private static final String TAG = StrategyOfAccessControlActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_of_access_control_activity);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.access_control_open_door_strategy);
        WebView webView = findViewById(R.id.webview);
        // Converts 15dp to pixels for the current screen density, so a density-2 display gets a
        // default font size of 30.
        webView.getSettings().setDefaultFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, this.getResources().getDisplayMetrics()));
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading:" + url);
                // Returning true stops the WebView from loading a URL that goToAction handled; any
                // other URL gets the default handling.
                return goToAction(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl("file:///android_asset/callerManage/shareCaller_android.html");

        // From Android P on, the WebView data directory is given the process name as a suffix when
        // this activity runs in a process other than the one named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Walks the running processes and returns the name of the one whose pid is this process's pid.
     * Returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        List<ActivityManager.RunningAppProcessInfo> infos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Null until a property phone request succeeds; showPropertyDlg reuses it afterwards instead
     * of fetching again.
     */
    private HttpGetPropertyPhoneRspBean mHttpGetPropertyPhoneRsqBean = null;

    /**
     * Reads the community id and base URL from SPCache and requests the property phone for that
     * community. The path is appended directly, so the base URL must end with a slash.
     */
    private void loadPhone(final boolean isShowDlg) {
        String communityId = SPCache.manager(this).get("AreaId");
        String urlNew = SPCache.manager(this).get("urlNewMAPI");
        HttpGetPropertyPhoneRsqBean httpGetPropertyPhoneRsqBean = new HttpGetPropertyPhoneRsqBean();
        httpGetPropertyPhoneRsqBean.setCommunityId(communityId);
        String url = urlNew.concat("property/getPropertyPhone.do");
        new JsonBeanRequestEngine.Builder<>(this, url, HttpGetPropertyPhoneRspBean.class)
                .setReqEntity(httpGetPropertyPhoneRsqBean)
                .setRetryPolicy(new DefaultRetryPolicy())
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpGetPropertyPhoneRspBean>(this, false) {
                    @Override
                    public void onError(VolleyError error) {
                        // A failure is only logged and leaves the cache null, so the next property
                        // click sends the request again.
                        Log.i(TAG, "error:" + error);
                    }

                    @Override
                    public void onResponse(final HttpGetPropertyPhoneRspBean result) {
                        // The result is cached before the dialog opens, so later clicks skip the
                        // network.
                        mHttpGetPropertyPhoneRsqBean = result;
                        if (isShowDlg) {
                            showCallTeleDialog(result.getPropertyPhone());
                        }

                    }
                });
    }

    /**
     * Builds a confirm dialog with the number as its title. Cancel only dismisses it; confirm
     * dismisses it and then places the call.
     */
    private void showCallTeleDialog(final String phoneNumber) {
        final Dialog dlg = new Dialog(this, R.style.MyDialog);

        dlg.setContentView(R.layout.property_phone_dialog);
        dlg.findViewById(R.id.simple_sure_cancle_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.findViewById(R.id.simple_sure_sure_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                invokeCall(phoneNumber);
            }
        });
        ((TextView) dlg.findViewById(R.id.simple_sure_title_txt)).setText(phoneNumber);
        dlg.show();
    }

    private void invokeCall(String phoneNumber) {
        // ACTION_CALL dials straight away without the dialer, which is why goToAction checks
        // CALL_PHONE before any dialog is shown.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Uses the cached number if there is one; otherwise it fetches with isShowDlg true, so the
     * dialog appears when the response arrives.
     */
    private void showPropertyDlg() {
        if (null != mHttpGetPropertyPhoneRsqBean) {
            showCallTeleDialog(mHttpGetPropertyPhoneRsqBean.getPropertyPhone());
        } else {
            loadPhone(true);
        }
    }

    /**
     * Link URLs the HTML page uses. The switch in goToAction needs an exact match, so a tel: link
     * with any other number is not handled here.
     */
    private static class Action {

        private static final String ACTION_SET = "setting:set";
        private static final String ACTION_BLUETOOTH = "setting:bluetooth";
        private static final String ACTION_NET = "setting:network";
        private static final String ACTION_PROPERTY = "achieve:property";

        private static final String ACTION_PHONE = "tel:010-55501234";

    }

    /**
     * Number of a tel: link that is waiting for the permission result; null means the property
     * action is waiting. It is set before the permission check so the result callback can tell
     * which dialog to open.
     */
    private String mPendingPhoneNumber = null;

    /**
     * Returns true only when the URL matched one of the Action constants and was handled natively.
     */
    private boolean goToAction(final String url) {
        Intent intent = null;
        boolean handled = true;
        switch (url) {
            case Action.ACTION_SET:
                intent  =   new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;
            case Action.ACTION_BLUETOOTH:
                intent  =   new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                break;
            case Action.ACTION_NET:
                // If the wireless settings screen cannot be started, the general settings screen
                // is opened instead.
                try {
                    intent  =   new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    intent  =   new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
                break;
            case Action.ACTION_PROPERTY:
                mPendingPhoneNumber = null;
                if(!checkPermissionIfNeedRequest()){
                    showPropertyDlg();
                }
                break;
            case Action.ACTION_PHONE:
                // substring(4) strips the four characters "tel:" and keeps only the number part
                // for the dialog and for the pending state.
                mPendingPhoneNumber = url.substring(4, url.length());
                if (!checkPermissionIfNeedRequest()) {
                    showCallTeleDialog(url.substring(4, url.length()));
                }
                break;
            default:
                handled = false;
                break;
        }
        return  handled;
    }

    /**
     * 判断并申请拨号权限
     * @return  是否要申请权限，   true：没有拨号权限，申请权限； false：有拨号权限
     */
    private boolean checkPermissionIfNeedRequest() {
        // Returns true when a request has been started; the answer arrives later in
        // onRequestPermissionsResult. Request code 16 must match the code checked there.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
//            当前无权限，申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 16);//申请权限部分，可以同时申请多个权限
            return true;
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant leads to the dialog for the link that asked. A denial does
        // nothing.
        if (requestCode == 16 && permissions.length > 0 && grantResults.length > 0) {
            // Only the first permission entry is inspected, which is the only one this activity
            // requests.
            if (permissions[0].equals(Manifest.permission.CALL_PHONE)) {//如果有多个权限申请，必须要加上这个判断
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mPendingPhoneNumber != null) {
                        showCallTeleDialog(mPendingPhoneNumber);
                    } else {
                        // For the property action, the dialog may still have to wait for a network
                        // fetch.
                        showPropertyDlg();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button just finishes this activity.
        if(v.getId() == R.id.back){
            finish();
        }
    }
}
