/*
 * Shares app content to WeChat, QQ and SMS and reports finished shares to the server. A caller
 * gets a fresh instance from getShareUitls, then either passes share IDs to startShare or
 * startNewShare, which fetch a share bean over the network and route it through share or Newshare,
 * or hands a bean straight to share, Newshare, shareApp or a dialog method. Routing fills in a
 * default link and picture, then opens an activity web page or shows a channel-picker dialog whose
 * choice calls shareToWX, shareToQQ or shareToSms and, on some paths, posts a share-end report. QQ
 * results need onActivtyResult called from the host activity. Two further methods send a local
 * image through a system intent and turn an incoming uri into an in-app screen.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseDetailActivity;
import cn.ixnenia.Redesign.Function.topic.TopicCardListActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.SelectShareDialog;
import cn.ixnenia.Redesign.View.SelectShareVisitKeyDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxRequestStatus;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.callList.CallDetailActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.activity.find.invite.InviteNewActivity;
import cn.ixnenia.activity.forum.ForumDetailActivity;
import cn.ixnenia.activity.myhome.NewBitTask.NewBitTaskListActivity;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.share.ShareEndReqBean;
import cn.ixnenia.bean.share.ShareFronResBean;
import cn.ixnenia.bean.share.ShareFronResBeanNew;
import cn.ixnenia.bean.share.ShareFrontReqBean;
import cn.ixnenia.bean.share.ShareResultRsp;
import cn.ixnenia.qq.QQShareManager;
import cn.ixnenia.qq.ShareUIListener;
import cn.ixnenia.rxbus.RXEvent.SelectTabEvent;
import cn.ixnenia.rxbus.RxBus;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ImageUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds one WeChat API handle, the last Tencent instance and two lazily built dialogs per
 * instance; each dialog's listener captures the bean passed when that dialog was first built.
 */
public class ShareUtils {

    /**
     * Set by shareToQQ and read by onActivtyResult, which skips it while it is still null.
     */
    private Tencent mTencent;
    /**
     * Used for dialogs, resources, Picasso and intents; shareToSms and shareToQQ cast it to
     * Activity, so those paths require an Activity here.
     */
    private Context context;
    /**
     * Only the most recent instance made by getShareUitls; it is replaced on every call.
     */
    private static ShareUtils shareUtils;

    /**
     * Created and registered with the WeChat app id in the constructor, then used by every
     * shareToWX send.
     */
    private IWXAPI api;
    /**
     * 分享dialog
     */
    private SelectShareDialog shareDialog;
    /**
     * 进店有礼分享
     */
    private SelectShareVisitKeyDialog shareVisitDialog;
    /**
     * 微信分享缩略图的Target，Picasso只弱引用它，须留住到回调为止
     */
    private static Target wxThumbTarget;

    /**
     * Byte limit for the WeChat thumbnail, 32 * 1024 = 32768; shareToWX re-encodes at lower
     * quality while the data is larger than this.
     */
    private final int IMAGE_SIZE = 32 * 1024;
    /**
     * When true, createSharedialog skips the shareSuccess report for WeChat, Moments and QQ; the
     * other dialog methods ignore it.
     */
    private boolean isFromRN = false;

    private ShareUtils(Context context) {
        this.context = context;
        // The WeChat app must be registered once with the same id before sendReq can reach the
        // WeChat client.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 每次调用都会新建实例
     */
    public static ShareUtils getShareUitls(Context context) {
        // Both branches end with a new instance, so dialogs, the Tencent handle and isFromRN never
        // carry over from an earlier call.
        if (shareUtils == null) {
            shareUtils = new ShareUtils(context);
        } else {
            shareUtils = null;
            shareUtils = new ShareUtils(context);
        }
        return shareUtils;
    }

    /**
     * 短信分享
     */
    public void shareToSms(final ShareFronResBean shareFrontResBean) {

        // The smsto: scheme targets the messaging app with no recipient filled in.
        Uri uri = Uri.parse("smsto:");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Link and content go into the message text, e.g. content "Hi" and link "u" give "Hi
        // 链接地址:u".
        String body = shareFrontResBean.getShareContent()+"  链接地址:"+shareFrontResBean.getShareLinkUrl();
        intent.putExtra("sms_body", body);
        intent.setType("vnd.android-dir/mms-sms");
        ((Activity) context).startActivityForResult(intent, 1002);
    }

    /**
     * 微信分享
     */
    public void shareToWX(final int type, final ShareFronResBean shareFrontResBean) {
        // Builds a webpage message; the picture only supplies thumbData, and the request is sent
        // once the thumbnail is ready, either in a Picasso callback or straight away.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareFrontResBean.getShareLinkUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        String title = shareFrontResBean.getShareTitle();
        String content = shareFrontResBean.getShareContent();
        // Html2Text strips markup before the length limits, so a 45-character plain title is cut
        // to its first 30 characters and a long description to its first 40.
        String titleText = com.soltelor.ljy.frame.util.StringUtil.Html2Text(title);
        String descriptionText = com.soltelor.ljy.frame.util.StringUtil.Html2Text(content);
        if (!TextUtils.isEmpty(titleText) && titleText.length() > 30) {
            titleText = titleText.substring(0, 30);
        }
        if (!TextUtils.isEmpty(descriptionText) && descriptionText.length() > 40) {
            descriptionText = descriptionText.substring(0, 40);
        }
        msg.title = titleText;
        msg.description = descriptionText;

        if (!TextUtils.isEmpty(shareFrontResBean.getSharePicUrl())) {
            // Assigning the anonymous Target to the static field keeps it reachable until Picasso
            // calls back; the send happens inside the callback, so this method returns before the
            // share is sent.
            Picasso.with(context).load(shareFrontResBean.getSharePicUrl()).into(wxThumbTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Scales to 70x70 and encodes at quality 50; if that is still over 32768 bytes
                    // it retries at 20 and then at 10, keeping whatever the last attempt gives.
                    Bitmap thumb = ImageUtil.createBitmapThumbnail(bitmap, 70, 70);
                    msg.thumbData = ImageUtil.bmpToLowByteArray(thumb, 50, false);
                    //缩略图过大时降低质量
                    if (msg.thumbData.length > IMAGE_SIZE)
                    {
                        msg.thumbData = ImageUtil.bmpToLowByteArray(thumb, 20, false);
                    }
                    if (msg.thumbData.length > IMAGE_SIZE)
                    {
                        msg.thumbData = ImageUtil.bmpToLowByteArray(thumb, 10, false);
                    }
                    Log.e("bitmapLength", msg.thumbData.length + "");
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // Type 0 posts to Moments (timeline); any other value sends to a chat
                    // (session), which is what shareWX's 1 selects.
                    req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }

                // A failed download still shares, falling back to the bundled app icon as the
                // thumbnail.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // 分享默认图片
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
                    msg.thumbData = ImageUtil.bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        } else {
            // 分享默认图片
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
            // Without a picture URL the icon thumbnail is used and the request is sent at once,
            // with no Picasso round trip.
            msg.thumbData = ImageUtil.bmpToByteArray(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * qq分享
     */
    public void shareToQQ(final ShareFronResBean shareFronResBean) {
        // QQ sharing is delegated to QQShareManager, which returns the Tencent instance kept for
        // later result forwarding.
        LogUtils.log("qq分享" + shareFronResBean.toString());

        ShareUIListener shareUIListener = new ShareUIListener(context);

        mTencent = QQShareManager.getTencentInstance(context).share((Activity) context, shareFronResBean, shareUIListener);
    }

    /**
     * 有活动链接时打开活动页，否则弹出分享dialog
     *
     * @param shareBean
     * @param isShare   传给活动页的isShare参数
     **/
    public void share(final ShareFronResBean shareBean, final boolean isShare) {
        // A null bean, e.g. from a failed fetch, ends here with no dialog or page.
        if (shareBean == null) {
            return;
        }
        // An empty link is replaced by the app-store download page with the bean's singValue as a
        // query parameter, so there is always something to share.
        if (TextUtils.isEmpty(shareBean.getShareLinkUrl())) {
            shareBean.setShareLinkUrl("http://a.app.qq.com/o/simple" +
                    ".jsp?pkgname=cn.ixnenia&singValue=" + shareBean.getSingValue());
        }
        // The literal text "null" is treated like an empty picture URL; either is replaced by the
        // value SavePhoto.savaDrawable returns for the app icon.
        if (TextUtils.isEmpty(shareBean.getSharePicUrl()) || TextUtils.equals("null",
                shareBean.getSharePicUrl())) {
            shareBean.setSharePicUrl(SavePhoto.savaDrawable(context, R.mipmap.icon));
        }
        //判断是否跳转到活动页
        if (!TextUtils.isEmpty(shareBean.getActiLinkUrl())) {
            //跳转到活动页
            Intent intent = new Intent(context, OpenWebViewActivity.class);
            // The bean travels with the intent so the web page can share it later; isShare is
            // passed through unchanged.
            intent.putExtra("sharebean", shareBean);
            intent.putExtra("title", "邻里通");
            intent.putExtra("url", shareBean.getActiLinkUrl());
            intent.putExtra("isShare", isShare);
            context.startActivity(intent);
        } else {
            // Share id "13" uses the two-channel visit dialog; every other id, including null,
            // gets the general dialog.
            if (shareBean.getShareId() != null && shareBean.getShareId().equals("13")) {
                createShareVisitdialog(shareBean);
            } else {
                createSharedialog(shareBean);
            }
        }
    }

    public void setIsFromRN(boolean isFromRN) {
        this.isFromRN = isFromRN;
    }

    /**
     * 分享dialog
     */
    public void createSharedialog(final ShareFronResBean shareFrontResBean, final Runnable runnable) {
        // The dialog and its listener are built only on the first call on this instance; later
        // calls show the same dialog, which still acts on the first bean and runnable.
        if (shareDialog == null) {
            shareDialog = SelectShareDialog.build(context, new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... values) {
                    // The first dialog value names the channel; a value matching no case only
                    // closes the dialog and posts the runnable.
                    String type = values[0].toString();
                    switch (type) {
                        case "WX":
                            shareWX(shareFrontResBean);
                            if (!isFromRN) {
                                // Reported channel codes are "1" for chat, "2" for Moments and "3"
                                // for QQ, all keyed by the bean's singValue.
                                shareSuccess("1", shareFrontResBean.getSingValue());
                            }
                            break;
                        case "WXF":
                            shareWXF(shareFrontResBean);
                            if (!isFromRN) {
                                shareSuccess("2", shareFrontResBean.getSingValue());
                            }
                            break;
                        case "QQ":
                            shareQQ(shareFrontResBean);
                            if (!isFromRN) {
                                shareSuccess("3", shareFrontResBean.getSingValue());//QQ
                            }
                            break;
                        case "SMS":
                            // SMS is logged to analytics here but never reported through
                            // shareSuccess.
                            shareToSms(shareFrontResBean);
                            AnalysisEventUtil.share(context, "SMS");
                            break;
                    }
                    shareDialog.closeDialog();
                    if (runnable != null) {
                        // The runnable is posted to the main looper, so it runs after this click
                        // handler returns, whichever channel was picked.
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                }
            });
        }
        shareDialog.showDialog();
    }

    /**
     * Same channel handling as createSharedialog but with no share-end report and no SMS
     * analytics; it shares the shareDialog field, so whichever dialog method runs first fixes the
     * listener.
     */
    public void createSharedialog1(final ShareFronResBean shareFrontResBean, final Runnable runnable) {
        if (shareDialog == null) {
            shareDialog = SelectShareDialog.build(context, new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... values) {
                    String type = values[0].toString();
                    switch (type) {
                        case "WX":
                            shareWX(shareFrontResBean);
                            break;
                        case "WXF":
                            shareWXF(shareFrontResBean);

                            break;
                        case "QQ":
                            shareQQ(shareFrontResBean);
                            break;
                        case "SMS":
                            shareToSms(shareFrontResBean);
                            break;
                    }
                    shareDialog.closeDialog();
                    if (runnable != null) {
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                }
            });
        }
        shareDialog.showDialog();
    }

    /**
     * 微信分享
     *
     * @param shareFrontResBean
     */
    public void shareWX(final ShareFronResBean shareFrontResBean) {
        // Chat share (scene type 1) followed by a "Wechat" analytics event; the event is logged
        // before the thumbnail callback sends anything.
        shareToWX(1, shareFrontResBean);
        AnalysisEventUtil.share(context, "Wechat");
    }

    /**
     * 微信朋友圈分享
     *
     * @param shareFrontResBean
     */
    public void shareWXF(final ShareFronResBean shareFrontResBean) {
        // Moments share (type 0) followed by a "Favorite" analytics event.
        shareToWX(0, shareFrontResBean);
        AnalysisEventUtil.share(context, "Favorite");
    }

    /**
     * QQ分享
     *
     * @param shareFrontResBean
     */
    public void shareQQ(final ShareFronResBean shareFrontResBean) {
        // Routes through shareToQQ, so mTencent is set before the "QQ" analytics event.
        shareToQQ(shareFrontResBean);
        AnalysisEventUtil.share(context, "QQ");
    }

    public void createSharedialog(final ShareFronResBean shareFrontResBean) {
        createSharedialog(shareFrontResBean, null);
    }

    /**
     * Offers only WeChat chat and SMS, each tagging the link so the server can tell the channel
     * apart.
     */
    public void createShareVisitdialog(final ShareFronResBean shareFrontResBean) {
        if (shareVisitDialog == null) {
            shareVisitDialog = SelectShareVisitKeyDialog.build(context, new DialogView
                    .DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... values) {
                    String type = values[0].toString();
                    switch (type) {
                        case "WX":
                            // Appends to the bean's own link in place, e.g. "...?a=1" becomes
                            // "...?a=1&type=wx"; the call goes to shareToWX directly, so no WeChat
                            // analytics event is logged.
                            shareFrontResBean.setShareLinkUrl(shareFrontResBean.getShareLinkUrl() + "&type=wx");
                            shareToWX(1, shareFrontResBean);
                            // Reported even when isFromRN is set; the SMS branch reports nothing.
                            shareSuccess("1", shareFrontResBean.getSingValue
                                    ());
                            break;
                        case "SMS":
                            shareFrontResBean.setShareLinkUrl(shareFrontResBean.getShareLinkUrl() + "&type=msg");
                            shareToSms(shareFrontResBean);
                            break;
                    }
                    shareVisitDialog.closeDialog();
                }
            });
        }
        // Dismisses a dialog that is already showing before calling showDialog again.
        if (shareVisitDialog != null && shareVisitDialog.isShowing()) {
            shareVisitDialog.dismiss();
        }
        shareVisitDialog.showDialog();
    }

    /**
     * Tags a WeChat request with the given prefix followed by the current millisecond count, e.g.
     * "webpage" plus the digits; a null prefix gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System
                .currentTimeMillis();
    }

    /**
     * Must be called from the host activity's onActivityResult so QQ's share listener gets its
     * result; it forwards to the stored instance and to QQShareManager's instance.
     */
    public void onActivtyResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        QQShareManager.getTencentInstance(context).onActivityResult(requestCode, resultCode, data);
    }

    public void startShare(final String shareId, String queryId, final boolean isShare) {
        // Fetches through the Volley engine and routes the reply through share, the older flow.
        getShareInfo(shareId, queryId, isShare);
    }

    /**
     * 从网络上获取分享信息接口
     */
    private void getShareInfo(final String shareId, String queryId, final boolean isShare) {
        ShareFrontReqBean fontReq;
        fontReq = new ShareFrontReqBean();
        fontReq.setShareId(shareId);
        // A missing query id is sent as "-1"; the new flow in getNewShareInfo sends "" instead.
        queryId = TextUtils.isEmpty(queryId) ? "-1" : queryId;
        fontReq.setQueryId(queryId);

        // Uses the application context for the request, while share, run on success, still uses
        // the instance's context for dialogs and intents.
        Context context = LehomeApplication.getAppContext();
        new JsonBeanRequestEngine.Builder<>(context, "http://api.community-app.example/mkt/getShareConfAndAddJrn.do", ShareFronResBean
                .class).setReqEntity(fontReq).create().asyncRequest(new IJsonBeanListenerImpl<ShareFronResBean>(context) {
            @Override
            public void onResponse(ShareFronResBean response) {
                // Runs on the response callback; a null response returns inside share without any
                // message.
                share(response, isShare);
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 分享结束后调用的接口
     */
    public void shareSuccess(String shareChannel, String singValue) {
        // Tells the server which channel was used for the share identified by singValue; both
        // outcomes are ignored.
        ShareEndReqBean shareBean = new ShareEndReqBean();
        shareBean.setShareChl(shareChannel);
        shareBean.setSingValue(singValue);
        String url = HttpUrl.getShareEnd();
        // POSTs to the URL from HttpUrl.getShareEnd; the listener is built with the message
        // "网络请求错误".
        new JsonBeanRequestEngine.Builder<>(context, url, HttpCommonModel.class).setReqEntity
                (shareBean).setMethod(Request.Method.POST).create().asyncRequest(new
                IJsonBeanListenerImpl<HttpCommonModel>(context,"网络请求错误") {
            @Override
            public void onResponse(HttpCommonModel response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    public void startNewShare(String shareId, String queryId, final boolean isShare) {
        // The Retrofit counterpart of startShare; the share id also becomes the dialog header
        // through Newshare.
        getNewShareInfo(shareId, queryId, isShare);
    }


    /**
     * 分享dialog
     */
    public void createNewSharedialog(final String headerId, final ShareFronResBean shareFrontResBean, final Runnable runnable) {
        // Shares the shareDialog field with the other dialog methods; headerId reaches
        // modifyTitleAndContent only when the dialog is first built here.
        if (shareDialog == null) {
            shareDialog = SelectShareDialog.build(context, new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... values) {
                    String type = values[0].toString();
                    switch (type) {
                        case "WX":
                            shareWX(shareFrontResBean);
                            // Reports through shareNewSuccess on every WeChat, Moments and QQ
                            // pick, whatever isFromRN is set to.
                            shareNewSuccess("1", shareFrontResBean.getSingValue());

                            break;
                        case "WXF":
                            shareWXF(shareFrontResBean);
                            shareNewSuccess("2", shareFrontResBean.getSingValue());

                            break;
                        case "QQ":
                            shareQQ(shareFrontResBean);
                            shareNewSuccess("3", shareFrontResBean.getSingValue());//QQ

                            break;
                        case "SMS":
                            shareToSms(shareFrontResBean);
                            AnalysisEventUtil.share(context, "SMS");
                            break;
                    }
                    shareDialog.closeDialog();
                    if (runnable != null) {
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                }
            });
            shareDialog.modifyTitleAndContent(headerId);
        }
        shareDialog.showDialog();
    }

    /**
     * 有活动链接时打开活动页，否则弹出分享dialog
     *
     * @param shareBean
     * @param isShare   传给活动页的isShare参数
     **/
    public void Newshare(String headerId, final ShareFronResBean shareBean, final boolean isShare) {
        // Same default-link and default-picture rules as share before any title handling.
        if (shareBean == null) {
            return;
        }
        if (TextUtils.isEmpty(shareBean.getShareLinkUrl())) {
            shareBean.setShareLinkUrl("http://a.app.qq.com/o/simple" +
                    ".jsp?pkgname=cn.ixnenia&singValue=" + shareBean.getSingValue());
        }
        if (TextUtils.isEmpty(shareBean.getSharePicUrl()) || TextUtils.equals("null",
                shareBean.getSharePicUrl())) {
            shareBean.setSharePicUrl(SavePhoto.savaDrawable(context, R.mipmap.icon));
        }
        //判断是否跳转到活动页
        if (!TextUtils.isEmpty(shareBean.getActiLinkUrl())) {
            //跳转到活动页
            Intent intent = new Intent(context, OpenWebViewActivity.class);
            intent.putExtra("sharebean", shareBean);
            intent.putExtra("title", "邻里通");
            intent.putExtra("url", shareBean.getActiLinkUrl());
            intent.putExtra("isShare", isShare);
            context.startActivity(intent);
        } else {
            // Id "13" skips the title defaults and goes straight to the visit dialog.
            if (shareBean.getShareId() != null && shareBean.getShareId().equals("13")) {
                createShareVisitdialog(shareBean);
            } else {
                if ("28".equals(shareBean.getShareId())) { //邻里新鲜事
                    // With empty content the title is replaced: id "28" takes new_tab_detail_16
                    // and any other id news_tab_detail_share_02; non-empty content leaves the
                    // title as it was.
                    if (TextUtils.isEmpty(shareBean.getShareContent())) {
                        shareBean.setShareTitle(context.getResources().getString(R.string.new_tab_detail_16));
                    }
                } else {
                    if (TextUtils.isEmpty(shareBean.getShareContent())) {
                        shareBean.setShareTitle(context.getResources().getString(R.string.news_tab_detail_share_02));
                    }
                }

                // Fallback applied last, so a title left empty by the steps above becomes
                // news_tab_detail_share_01.
                if (TextUtils.isEmpty(shareBean.getShareTitle())) {
                    shareBean.setShareTitle(context.getResources().getString(R.string.news_tab_detail_share_01));
                }

                // The share id is passed as the header id, and no runnable follows the pick.
                createNewSharedialog(headerId, shareBean, null);
            }
        }
    }

    /**
     * 从网络上获取分享信息接口
     */
    private void getNewShareInfo(final String shareId, String queryId, final boolean isShare) {
        ShareFrontReqBean fontReq;
        fontReq = new ShareFrontReqBean();
        fontReq.setShareId(shareId);
        // A missing query id is sent as an empty string; the share id is set twice with the same
        // value.
        queryId = TextUtils.isEmpty(queryId) ? "" : queryId;
        fontReq.setQueryId(queryId);
        fontReq.setShareId(shareId);

        // The request runs on an IO thread and results arrive on the main thread, so Newshare can
        // build dialogs; checkStatus screens the response before the code test below.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postShareUrl(fontReq)
                .compose(RxSchedulersHelper.<ShareFronResBeanNew>io_main())
                .compose(RxRequestStatus.<ShareFronResBeanNew>checkStatus())
                .subscribe(
                        response -> {
                            // Only code "000000" goes on to Newshare; any other code shows the
                            // server's errorMsg as a toast.
                            if (response.getCode().equals("000000")) {
                                Newshare(shareId, response.getData(), isShare);
                            } else {
                                ToastUtil.showShort(response.getErrorMsg());
                            }
                        },
                        error -> {
                            // Network or status failures are logged and their message shown as a
                            // toast.
                            LogUtils.log(":" + error.getMessage());
                            ToastUtil.showShort(error.getMessage());
                        }
                );
    }

    /**
     * 分享结束后调用的接口
     */
    public void shareNewSuccess(String shareChannel, String singValue) {
        // Retrofit version of shareSuccess using the same channel codes; a success body is ignored
        // and only errors reach the user as a toast.
        ShareEndReqBean shareBean = new ShareEndReqBean();
        shareBean.setShareChl(shareChannel);
        shareBean.setSingValue(singValue);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postShareResultUrl(shareBean)
                .compose(RxSchedulersHelper.<ShareResultRsp>io_main())
                .compose(RxRequestStatus.<ShareResultRsp>checkStatus())
                .subscribe(
                        response -> {
                        },
                        error -> ToastUtil.showShort(error.getMessage())
                );
    }

    /**
     * 分享图片到微信或QQ
     */
    public static void sharePicToPlatform(final Context context, final String imagePath, final String type) {
        // Any throwable below, such as no activity matching the intent, ends in a log entry and a
        // "分享失败" toast instead of a crash.
        try {
            //先判断是否安装微信和QQ
            boolean isInstalleWX = checkInstallation(context, "com.tencent.mm");
            if (!isInstalleWX) {
                ToastUtil.showShort("未安装微信");
                return;
            }
            boolean isInstalleQQ = checkInstallation(context, "com.tencent.mobileqq");
            if (!isInstalleQQ) {
                ToastUtil.showShort("未安装QQ");
                return;
            }
            ArrayList<Uri> imageUris = new ArrayList<>();

            Intent intent = new Intent();
            ComponentName cop = null;
            // The type picks a target component inside the WeChat or QQ app; a type matching none
            // of these leaves cop null.
            if (type.equals("WXF")) {
                //分享微信朋友圈
                cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            } else if (type.equals("WX")) {
                //分享微信好友，不指定组件
                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else if (type.equals("QQ")) {
                cop = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            }

            intent.setComponent(cop);
            // ACTION_SEND_MULTIPLE with EXTRA_STREAM as a list, even though only one image is
            // added.
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");

            //设置分享图片
            final File file = new File(imagePath);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUris.add(Uri.fromFile(file));
            } else {
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "opendoor.jpg", null));
                imageUris.add(uri);
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            context.startActivity(intent);
        } catch (Throwable e) {
            Log.e("ShareUtils", "sharePicToPlatform", e);
            ToastUtil.showShort("分享失败");
        }
    }

    /**
     * 检测是否安装应用
     *
     * @param context
     * @param packageName
     * @return
     */
    private static boolean checkInstallation(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // maps to false; GET_ACTIVITIES only adds detail to a result that is thrown away.
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 邀请好友
     */
    public void shareApp() {
        // Builds a fixed invite bean and shows it through createSharedialog1, so no share-end
        // report is made.
        ShareFronResBean bean = new ShareFronResBean();
        bean.setShareTitle("您好，我是邻里通");
        bean.setShareContent("邻里通，让邻里通更精彩！");
        bean.setSharePicUrl("http://api.community-app.example/public/shareMan//img/shop_default_pic@3x.png");
        bean.setShareLinkUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.ixnenia#opened");
        bean.setShareTypeName("APP分享");
        createSharedialog1(bean, null);
    }

    /**
     * 跳转Activity
     * 根据uri中的page参数跳转到对应页面
     */

    public void toActivity(Context context, Uri originalUri) {
        // Starts from ACTION_VIEW carrying the incoming uri so target screens can read its query
        // parameters; each branch below sets the target class and extras.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(originalUri);
        // A uri without a page parameter gives null, which matches no branch and ends in the final
        // return.
        String page = originalUri.getQueryParameter("page");
        LogUtils.log("uri:" + originalUri);
        //页面判断
        if (TextUtils.equals(page, context.getResources().getString(R.string.telphone_share))) {
            //电话通讯录---电话
            intent.setClass(context, CallDetailActivity.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.store_info_share))) {
            intent.setClass(context, DownstairShopActivity2.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.goods_info_share))) { //商品详情
            intent.setClass(context, ShopGoodsDetailActivity.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.post_info_share))) { //帖子详情
            intent.setClass(context, ForumDetailActivity.class);
            // Only postId is copied, under ForumDetailActivity.POST_ID; a missing parameter passes
            // null through.
            String postId = originalUri.getQueryParameter("postId");
            Bundle bundle = new Bundle();
            bundle.putString(ForumDetailActivity.POST_ID, postId);
            intent.putExtras(bundle);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.topic_info_share))) { //话题详情
            intent.setClass(context, TopicCardListActivity.class);
            String eventId = originalUri.getQueryParameter("eventId");
            Bundle bundle = new Bundle();
            bundle.putString("activityID", eventId);
            intent.putExtras(bundle);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.property_notice_share))) { //物业 --公告
            intent.setClass(context, PropertyNoticeDetailActivity.class);
            // The same announcement id goes in under both "id" and "announcementId", with
            // fromDetail false and type "noticeDetail".
            String announcementId = originalUri.getQueryParameter("announcementId");
            Bundle bundle = new Bundle();
            bundle.putString("id", announcementId);
            bundle.putString("announcementId", announcementId);
            bundle.putBoolean("fromDetail", false);
            bundle.putString("type", "noticeDetail");
            intent.putExtras(bundle);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.banner_share))) { //banner
            // Banner links are accepted but open nothing.
            return;
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.groupPurchasee_share))) { //团购商品
            intent.setClass(context, GroupPurchaseDetailActivity.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.new_task_share))) { //社区服务-领碧特
            intent.setClass(context, NewBitTaskListActivity.class);
        } else if (TextUtils.equals(page, "cardCenterShare")) { //卡片中心
            // Compared with a literal rather than a string resource.
            intent.setClass(context, PersonalCardsActivity.class);
            String carPropertyManageId = originalUri.getQueryParameter("areaContactId");
            Bundle bundle = new Bundle();
            try {
                // areaContactId is parsed to an int under "advertId", e.g. "42" gives 42; a
                // missing or non-numeric value throws NumberFormatException and the method returns
                // without starting anything.
                bundle.putInt("advertId", Integer.valueOf(carPropertyManageId));
            } catch (NumberFormatException e) {
                return;
            }
            intent.putExtras(bundle);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.request_card_share))) { //请求领卡
            // Event type 3 posted on RxBus lets a listener switch tabs; no activity is started for
            // this page.
            SelectTabEvent selectTabEvent = new SelectTabEvent();
            selectTabEvent.setEventType(3);
            RxBus.getInstance().post(selectTabEvent);
            return;
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.request_share_friend))) { //邀请好友
            // These branches build a new intent without the uri data, so no query parameters reach
            // the target; every branch's screen is started once, below.
            intent = new Intent(context, NewBitTaskListActivity.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.request_share_neighbor))) { //邻居
            // Like the branch above, a bare intent to NewBitTaskListActivity with no uri data.
            intent = new Intent(context, NewBitTaskListActivity.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.request_share_invitationFriend))) { //邀请页
            intent = new Intent(context, InviteNewActivity.class);
        } else if (TextUtils.equals(page, context.getResources().getString(R.string.request_share_wake))) { // 唤醒页
            // The wake page only needs the app brought forward, so no screen is started.
            return;
        } else {
            return;
        }
        // Reached only by branches that set a target; every return above leaves without starting
        // an activity.
        context.startActivity(intent);
    }

}
