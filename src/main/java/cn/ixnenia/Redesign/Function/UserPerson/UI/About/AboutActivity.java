/*
 * Shows the app version on the About screen and routes taps on four rows to feedback, the user
 * agreement page, an update check and a customer-service call dialog. The update check builds a
 * client-info object from package data, stored user and area IDs and the push registration ID, and
 * posts it as JSON. The reply's "appRelease" object then decides between a toast and an update
 * dialog. Both dialogs are kept in fields so their click handlers can close them, and isFirstClick
 * lasts for the activity's lifetime to limit repeated download starts.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.About;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.ConnectionCustomerServiceView;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.WebViewActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.client.MAPICheckVersion;
import cn.ixnenia.bean.client.MAPIClientInfo;
import cn.ixnenia.common.download.utils.ApkDownloader;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_soft_about)
public class AboutActivity extends BaseActivity {

    /**
     * The rows marked isBindListener are the ones whose ids onClick switches on; the version text
     * only receives a value in layout().
     */
    @ID(R.id.soft_about_version_txt)
    private TextView versionTxt;
    @ID(value = R.id.soft_about_opinion_ly, isBindListener = true)
    private LinearLayout opinionLy;
    @ID(value = R.id.soft_about_update_ly, isBindListener = true)
    private LinearLayout updateLy;
    @ID(value = R.id.soft_about_contact_custom_service_ly, isBindListener = true)
    private LinearLayout contactLy;
    @ID(value = R.id.soft_about_user_pro_agreement_ly, isBindListener = true)
    private LinearLayout agreementLy;
    /**
     * Reused while showing so repeated update checks do not stack dialogs; checked and replaced in
     * showUpdateDialog.
     */
    private StyleAlertDialog updateDialog;
    /**
     * Assigned in contactService after the listener is set, which is fine because the listener
     * reads it only when a button in the view is tapped.
     */
    private AnimationDialog customerServiceDialog;
    /**
     * True until the first tap on the update button starts a download; later taps depend on
     * ApkDownloader.isFinishLoad.
     */
    private boolean isFirstClick = true;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("关于");
    }

    @Override
    protected void layout() {
        super.layout();

        versionTxt.setText("社区半径 " + LehomeApplication.getApplicationVersionName(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.soft_about_opinion_ly:

                //意见反馈
                openActivity(OpinionActivity.class);

                break;
            case R.id.soft_about_user_pro_agreement_ly:
                //用户使用协议
                agreemnt();
                break;
            case R.id.soft_about_update_ly:

                //检测版本
                updateVersion();
                break;
            case R.id.soft_about_contact_custom_service_ly:

                //联系客服
                contactService();

                break;
        }
    }

    /**
     * 用户使用协议
     */
    private void agreemnt() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://qa.static.mobile.app-portal.example/agreement/app/userAgreement.html");
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * 检测版本更新
     */
    private void updateVersion() {
        // Any exception while gathering client info, such as a missing package entry, is only
        // printed, so the user sees no toast in that case.
        try {

            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            MAPIClientInfo info = new MAPIClientInfo();
            info.userOpenId = SharedPreferencesUtil.getInstance(AboutActivity.this).getUserOpenId();
            info.communityId = SharedPreferencesUtil.getInstance(AboutActivity.this).getAreaId() + "";
            info.clientVersion = pi.versionName;
            info.versionCode = pi.versionCode + "";
            info.clientOSName = "ANDROID";
            info.clientOSVersion = Constance.OS_VERSION;
            info.clientName = getResources().getString(R.string.app_name);
            // Channel is sent as an empty string rather than null.
            info.channel = "";
            List<MAPIClientInfo.PushItem> pushItems = new ArrayList<>();
            MAPIClientInfo.PushItem pushItem = info.new PushItem();
            pushItem.vendorType = "2";
            // The registration ID is fetched twice; an empty result is replaced by "" so the push
            // item always carries a string.
            pushItem.vendorClientId = StringUtil.isNotEmpty(JPushInterface.getRegistrationID(AboutActivity.this)) ? JPushInterface.getRegistrationID(AboutActivity.this) : "";
            pushItems.add(pushItem);
            info.pushItemList = pushItems;
            GsonBuilder gb = new GsonBuilder();
            // serializeNulls keeps null fields in the JSON as explicit nulls instead of omitting
            // them.
            String json = gb.serializeNulls().create().toJson(info);
            Log.e("LeHomeActivity", "=== LeHomeActivity new upload device request === :" + json);
            // The client-info JSON is posted with tag 1; exactly one of onResponse or onError
            // shows the outcome to the user.
            VolleyUtilMAPI.execute(this, 1, HttpUrl.upLoadMAPIClientInfo(), null, new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        Log.e("resp", resonseObj.toString());
                        // A reply without an "appRelease" key is read as the installed version
                        // already being current.
                        if (resonseObj.has("appRelease")) {
                            GsonBuilder gb = new GsonBuilder();
                            MAPICheckVersion mapiCheckVersion = gb.generateNonExecutableJson().create().fromJson(resonseObj.getJSONObject("appRelease").toString(), new TypeToken<MAPICheckVersion>() {
                            }.getType());

                            // Only an enable status of 1 leads to the OS check and dialog; any
                            // other value shows the version-unavailable toast.
                            if (mapiCheckVersion.getVersionEnableStatus() == 1) {

                                // minOsVersion is parsed as an integer and compared with the
                                // device API level, e.g. minOsVersion "21" on an API 19 device
                                // shows the unsupported-system toast instead of the dialog.
                                if (Build.VERSION.SDK_INT >= Integer.valueOf(mapiCheckVersion.getMinOsVersion())) {


                                    // forceUpdate 1 becomes true, which keeps the dialog open
                                    // after tapping update and removes its cancel button.
                                    showUpdateDialog(AboutActivity.this, mapiCheckVersion.getReleaseNote(), "发现新版本 " + mapiCheckVersion.getAppVersion(), mapiCheckVersion.getDownloadUrl(), mapiCheckVersion.getPackageName(), mapiCheckVersion.getForceUpdate() == 1 ? true : false);
                                } else {

                                    showShortToast("你当前手机的系统版本不支持，最低需要" + mapiCheckVersion.getMinOsVersion() + "版本");
                                }
                            } else {

                                showShortToast("此版本不可用");
                            }
                        } else {

                            showShortToast("已经是最新版本了");
                        }


                    } catch (JSONException e) {

                        e.printStackTrace();
                        showShortToast("版本检测失败");
                    }
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    showShortToast("版本检测失败");
                }
            }, json, 1, true, false, false);


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 联系客服
     */
    private void contactService() {

        // The phone number dialled comes from the view's own text field at tap time, not from a
        // value passed in here.
        final ConnectionCustomerServiceView connectionCustomerServiceView = new ConnectionCustomerServiceView(this);

        connectionCustomerServiceView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object[] parames) {
                // The view reports its action as the first element of parames, matched by its
                // string form.
                switch (parames[0].toString()) {
                    case "cancle":

                        //取消拨打电话
                        customerServiceDialog.closeDialog();
                        break;
                    case "tel":

                        //拨打电话
                        customerServiceDialog.dismiss();
                        telPhone(connectionCustomerServiceView.getTelphoneTxt().getText().toString());
                        break;
                }
            }
        });

        customerServiceDialog = new AnimationDialog(this, connectionCustomerServiceView);
        customerServiceDialog.show();
    }

    /**
     * 拨打电话
     */
    private void telPhone(String tel) {

        //进行权限判断，允许后在拨打电话
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
            startActivity(intent);

        } else {
            //未授权时打开拨号界面，由用户确认拨打
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }

    /**
     * Builds a non-cancelable dialog titled with the new version and showing the release note as
     * content; for a forced update there is no cancel button and the dialog stays up after update
     * is tapped.
     */
    public void showUpdateDialog(Context ctx, String content, String title, final String url, final String apkName, final boolean isForcedUpdata) {

        // A new dialog is built only when none exists or the previous one is no longer showing;
        // otherwise this call does nothing.
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new StyleAlertDialog(ctx, R.style.MyDialog);
            updateDialog.setTitleMsg(title);
            updateDialog.setCancelable(false);
            updateDialog.setContent(content);
            updateDialog.setPositiveButton("更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new downloader is created on every tap, but whether it starts depends on
                    // the shared flags below.
                    ApkDownloader downloader = new ApkDownloader(AboutActivity.this, url,
                            R.drawable.icon_release, apkName);
                    if (!isForcedUpdata) {
                        updateDialog.dismiss();
                    }

                    // First tap always starts the download; afterwards a new download starts only
                    // once the static isFinishLoad flag says the previous one finished, otherwise
                    // a toast points to the notification progress.
                    if (isFirstClick) {
                        downloader.downLoadApp();

                        isFirstClick = false;
                    } else if (ApkDownloader.isFinishLoad) {

                        downloader.downLoadApp();
                    } else {

                        NoteUtil.showSpecToast(AboutActivity.this, "正在下载最新安装包,您可以在通知栏查看进度");
                    }
                }
            });


            // Without this button and with setCancelable(false), a forced update leaves the user
            // no way to close the dialog.
            if (!isForcedUpdata) {
                updateDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });
            }
            updateDialog.show();
        }
    }
}
