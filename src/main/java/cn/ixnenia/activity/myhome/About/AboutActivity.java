/*
 * Drives the "about" screen, where clicks on the listener-bound rows reach onClick and are routed
 * to a customer-service dialog, a version check, the feedback screen or one of two agreement
 * pages. The version check calls the release API through an Rx chain tied to this activity's
 * lifecycle, then either shows a toast or opens an update dialog whose buttons start the APK
 * download. The service and update dialogs are kept in fields so that their own button listeners
 * can close them. Two helpers build fixed share payloads for WeChat and QQ.
 */
package cn.ixnenia.activity.myhome.About;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.ConnectionCustomerServiceView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.common.download.utils.ApkDownloader;
import cn.ixnenia.common.download.utils.ApkService;
import cn.ixnenia.common.utils.SavePhoto;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.qq.QQShareManager;
import cn.ixnenia.qq.ShareUIListener;
import cn.ixnenia.view.StyleAlertDialog;

import com.soltelor.ljy.frame.util.ImageUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

@LAYOUT(R.layout.activity_soft_about)
public class AboutActivity extends BaseActivity {

    /**
     * Rows marked with isBindListener are the ones handled in onClick; versionTxt has no such flag
     * and is only written in layout().
     */
    @ID(value = R.id.soft_about_contact_custom_service_ly, isBindListener = true)
    private LinearLayout contactLy;
    @ID(value = R.id.soft_about_update_ly, isBindListener = true)
    private LinearLayout updateLy;
    @ID(value = R.id.soft_about_version_txt)
    private TextView versionTxt;
    @ID(value = R.id.soft_about_opinion_ly, isBindListener = true)
    private LinearLayout opinionLy;
    @ID(value = R.id.soft_about_user_pro_agreement_ly, isBindListener = true)
    private LinearLayout agreementLy;
    @ID(value = R.id.soft_about_user_pro_agreement_ly_2, isBindListener = true)
    private LinearLayout agreementLy2;

    private boolean isFirstClick = true;

    /**
     * Kept in a field because the async success and error callbacks of updateVersion must reach it
     * to dismiss it.
     */
    private ProgressDialogUtil progressDialogUtil;
    /**
     * Created in layout(), so shareToWX depends on layout() having run first.
     */
    private IWXAPI api;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("关于");
    }

    @Override
    protected void layout() {
        super.layout();
        // The app ID is registered with the WeChat SDK here, before any sendReq call is made.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        versionTxt.setText("邻家 v" + LehomeApplication.getApplicationVersionName(this));
    }

    // 微信分享
    private void shareToWX(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "分享的标题";
        msg.description = "分享的描述";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_release);
        msg.thumbData = ImageUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as a string ID for this request.
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        // A flag of 0 posts to the timeline, and any other value sends to a chat session.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    // qq分享
    private Tencent mTencent;
    /**
     * Kept in a field so that the listener object stays referenced after shareToQQ returns.
     */
    private ShareUIListener listener;

    private void shareToQQ() {
        listener = new ShareUIListener(this);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("标题");
        shareBean.setContent("内容");
        shareBean.setUrl("http://www.baidu.com");
        shareBean.setImg(SavePhoto.savaDrawable(this, R.drawable.icon_release));
        // The Tencent instance returned by share() is stored so that onActivityResult can pass
        // results back to it.
        mTencent = QQShareManager.getTencentInstance(getApplicationContext()).share(this, shareBean, listener);
        showShortToast("无内容可分享");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Tencent instance that shareToQQ stored.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.soft_about_contact_custom_service_ly:
                contactService();
                break;
            case R.id.soft_about_update_ly:
                updateVersion();
                break;
            case R.id.soft_about_opinion_ly :
                openActivity(OpinionActivity.class);
                break;
            case R.id.soft_about_user_pro_agreement_ly :
                // Argument 1 opens the user agreement page and argument 2 opens the privacy policy
                // page.
                agreemnt(1);
                break;
            case R.id.soft_about_user_pro_agreement_ly_2 :
                agreemnt(2);
                break;
            default:
                break;
        }
    }

    /**
     * For pos 1 or 2 a URL is chosen. Any other value leaves "url" unset, but "id" is still put in
     * the bundle.
     */
    private void agreemnt(int pos) {
        Bundle bundle = new Bundle();
        if (pos == 1) {
            bundle.putString("url", "https://static-m.linjia.example/agreement/app/userAgreement.html");
        } else if (pos == 2) {
            bundle.putString("url", "https://static-m.linjia.example/agreement/app/linjiaPrivacyPolicy.html");
        }
        bundle.putInt("id", pos);
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * 检查是否有新版本，有则弹出更新提示
     */
    private void updateVersion() {
        // The progress dialog is shown before the request is sent, and each of the three outcomes
        // (success code, other code, stream error) dismisses it.
        try {
            progressDialogUtil = new ProgressDialogUtil(this, "检查中");
            progressDialogUtil.show();
            BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                    .getAppReslease()
                    .compose(this.bindToLifecycle())
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(rsp -> {
                        // "000000" is treated as success. Any other code shows the server's error
                        // message in a toast.
                        if(rsp.getCode().equals("000000")) {
                            if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                                progressDialogUtil.dismiss();
                            }
                            if (rsp.getData().isHas()) {
                                // "YES" sets a forced update. "NO" and any other or unknown value
                                // both leave it false.
                                boolean isForceUpdate = false;
                                if (rsp.getData().getForceUpdate().equals("YES")) {
                                    isForceUpdate = true;
                                } else if (rsp.getData().getForceUpdate().equals("NO")) {
                                    isForceUpdate = false;
                                }
                                showUpdateDialog(this, rsp.getData().getReleaseNote(), "发现新版本 ",
                                        rsp.getData().getDownloadUrl(), "linjia.apk", isForceUpdate);
                            } else {
                                showShortToast("已经是最新版本了");
                            }
                        } else {
                            if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                                progressDialogUtil.dismiss();
                            }
                            ToastUtil.showToast(rsp.getErrorMsg());
                        }
                    }, error -> {
                        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                            progressDialogUtil.dismiss();
                        }
                        Logger.e(error.getMessage());
                        showShortToast("版本检测失败");
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AnimationDialog customerServiceDialog;
    private void contactService() {
        ConnectionCustomerServiceView connectionCustomerServiceView = new ConnectionCustomerServiceView(this);
        connectionCustomerServiceView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objs) {
                // objs[0] holds an event key, and it must match the view's strings exactly: "tel"
                // or "cancle".
                String key = objs[0].toString();
                switch (key) {
                    case "tel":
                        // The "tel" event closes the dialog with dismiss() and then dials the
                        // number shown in the view's phone text.
                        customerServiceDialog.dismiss();
                        telPhone(connectionCustomerServiceView.getTelphoneTxt().getText().toString());
                        break;
                    case "cancle":
                        customerServiceDialog.closeDialog();
                        break;
                    default:
                        break;

                }
            }
        });
        customerServiceDialog = new AnimationDialog(this, connectionCustomerServiceView);
        customerServiceDialog.show();
    }

    private void showMsg() {
        Toast.makeText(this, "fix", Toast.LENGTH_SHORT).show();
    }

    /**
     * CALL_PHONE is checked at call time and never requested here. Without it the user only sees a
     * toast.
     */
    private void telPhone(String content) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials the number straight away, so content "123" becomes the URI
            // "tel:123".
            intent.setData(Uri.parse("tel:" + content));
            startActivity(intent);
        } else {
            NoteUtil.showSpecToast(this,"你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
        }
    }

    //提示版本更新弹窗
    private StyleAlertDialog updateDialog;
    /**
     * Returns early while an update dialog is already showing, so repeated checks do not stack
     * dialogs.
     */
    public void showUpdateDialog(Context context, final String newFunction, final String updateTip,
                                 final String url, final String apkName, final boolean isForcedUpdata) {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
        updateDialog.setTitleMsg(updateTip);
        // The dialog cannot be cancelled in either mode, so the back key does not close it.
        updateDialog.setCancelable(false);//不可手动取消，不论是否强制升级
        updateDialog.setContent(newFunction);//更新信息显示
        // In a forced update the dialog stays open after "更新" is tapped, so the user cannot leave
        // it.
        updateDialog.setPositiveButton("更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启service去下载
                ApkService.download(v.getContext(), url, apkName);
                //如果是弱升级,下载同时退出dialog否则dialog不消失
                if (!isForcedUpdata) {
                    updateDialog.dismiss();
                }
                // A second download is started through ApkDownloader, using the same URL and APK
                // name passed to ApkService.
                ApkDownloader downloader = new ApkDownloader(AboutActivity.this,url,R.drawable.icon_release,apkName);
                downloader.downLoadApp();
            }
        });
        // The cancel button is added only for a non-forced update. A forced update leaves "更新" as
        // the only way out.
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
