/*
 * Shows the detail page for a community event or vote, loads its data, and turns the bottom bar
 * into the matching action. layout() registers the WeChat API and calls getEventDetail(). A
 * successful response is stored in httpQueryEventDetailRspBean and passed to setEventDetail(),
 * which picks eventOptEnum and colours the bar. A tap on the bar runs bottomOpt(), which may first
 * send an authorization message, then opens the vote dialog or sends a sign-up request; a
 * successful vote or sign-up refetches the detail so the bar redraws. The title bar's right button
 * shares through ShareUtils, and the WeChat, QQ and SMS helpers build their links from getPath()
 * with INNER_APP replaced by OUTER_APP.
 */
package cn.ixnenia.Redesign.Function.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.chat.bean.HttpQueryEventDetailRspBean;
import cn.ixnenia.Redesign.Function.chat.bean.HttpQueryEventDetailRsqBean;
import cn.ixnenia.Redesign.Function.chat.bean.HttpUserJoinEventRspBean;
import cn.ixnenia.Redesign.Function.chat.bean.HttpUserJoinEventRsqBean;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.bean.share.ShareFronResBean;
import cn.ixnenia.common.utils.SavePhoto;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.qq.QQShareManager;
import cn.ixnenia.qq.ShareUIListener;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.mvc.IMCommunityActivityMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.base.annotation.RESOURE;
import com.soltelor.ljy.frame.js.JsActivity;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.ImageUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 描述：  活动、投票详情
 */
@LAYOUT(R.layout.activity_area)
public class AreaActivity extends JsActivity {
    private static final String TAG = "AreaActivity";
    // Picasso keeps only a weak reference to its Target, so the pending one is held here.
    private Target shareTarget;
    @RESOURE("origin")
    private String origin;
    @RESOURE("eventType")
    private String eventType;
    @RESOURE("eventId")
    private String eventId;
    @RESOURE("sendId")
    private String sendId;
    @RESOURE("receiveId")
    private String receiveId;
    /**
     * Action the bottom bar runs. It is null before the first detail arrives and after joining a
     * CHARGE or JOIN event, and bottomOpt() then does nothing.
     */
    private EventOptEnum eventOptEnum;

    @ID(value = R.id.area_activity_bottom_bar, isBindListener = true)
    private View bottomBar;
    @ID(R.id.area_activity_bottom_bar_title_txt)
    private TextView titleTxt;
    @ID(R.id.area_activity_bottom_bar_auxiliary_txt)
    private TextView auxiliaryTxt;
    /**
     * Created on the first call to createSharedialog() and reused on later calls.
     */
    private AnimationDialog shareDialog;

    /**
     * Set only by shareToQQ(); onActivityResult forwards results to it once it is non-null.
     */
    private Tencent mTencent;
    private IWXAPI api;//微信分享
    private ShareUIListener listener;

    /**
     * Builds a first title from the origin prefix and the event type description. Enum.valueOf
     * throws for a null or unknown name, so the catch falls back to a fixed title. setEventDetail
     * later replaces the title with the server's label. The right button is shown as a share icon,
     * and rightAction() handles taps on it.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        try {
            String title = IMCommunityActivityMsg.Origin.valueOf(origin).getPrefix() + IMCommunityActivityMsg.EventType.valueOf(eventType).getDesc();
            getTitleManager().setTitle(title);
        } catch (Exception e) {
            Log.e(TAG, "initTitleManager: ", e);
            getTitleManager().setTitle("活动详情");
        }
        getTitleManager().getRightText().setVisibility(View.GONE);
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
        getTitleManager().getRightBtn().setBackgroundResource(cn.ixnenia.R.drawable.nav_share_button_black);
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        // The API must exist before shareToWX() runs, since every send path there ends in
        // api.sendReq().
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//初始化微信分享Api
        api.registerApp("YOUR_WX_APP_ID");
        getEventDetail();
    }

    /**
     * Requests the detail for eventId with origin INNER_APP. Besides the first load, it runs again
     * after a successful vote, after a sign-up, and after the LL0175 sign-up error, so the bar
     * always redraws from fresh server state. A network failure is only logged, which leaves the
     * previous bean and bar unchanged.
     */
    private void getEventDetail() {
        HttpQueryEventDetailRsqBean httpQueryEventDetailRsqBean = new HttpQueryEventDetailRsqBean();
        httpQueryEventDetailRsqBean.setEventId(eventId);
        httpQueryEventDetailRsqBean.setOrigin("INNER_APP");
        new JsonBeanRequestEngine.Builder<>(this, "http://api.app.example/lapi/userEvent/queryEventDetail.do", HttpQueryEventDetailRspBean.class).setReqEntity(httpQueryEventDetailRsqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpQueryEventDetailRspBean>(AreaActivity.this) {
            @Override
            public void onError(VolleyError error) {
                Log.e(TAG, "onErrorResponse: ", error.getCause());
            }

            @Override
            public void onResponse(HttpQueryEventDetailRspBean httpQueryEventDetailRspBean) {
                try {
                    // Only a response whose code equals "000000" is kept; any other code changes
                    // nothing. The bean is stored before setEventDetail runs, so sharing still
                    // works if drawing the bar throws. A null code or such a throw ends in the
                    // catch and is only logged.
                    if (httpQueryEventDetailRspBean.getRspCd().equalsIgnoreCase("000000")) {
                        AreaActivity.this.httpQueryEventDetailRspBean = httpQueryEventDetailRspBean;
                        setEventDetail(httpQueryEventDetailRspBean);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                }
            }
        });
    }

    /**
     * Chooses the bar's look and eventOptEnum from eventType, isExpired and hasJoined. An event
     * type outside the four cases leaves the bar and the action as they were.
     */
    private void setEventDetail(HttpQueryEventDetailRspBean httpQueryEventDetailRspBean) {
        //设置标题
        getTitleManager().setTitle(httpQueryEventDetailRspBean.getEventLabel());

        //设置底部
        switch (httpQueryEventDetailRspBean.getEventType()) {
            case "VOTE":
                bottomBar.setVisibility(View.VISIBLE);
                // Example: isExpired NO with hasJoined YES gives the results state with desc
                // "投票结果". isExpired YES is tested first, so it wins and sets "投票已结束" even when the
                // user has voted.
                if (httpQueryEventDetailRspBean.getIsExpired().equalsIgnoreCase("YES")
                        || httpQueryEventDetailRspBean.getHasJoined().equalsIgnoreCase("YES")) {//投票已结束或已投票
                    bottomBar.setBackgroundColor(Color.WHITE);
                    titleTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    auxiliaryTxt.setTextColor(Color.WHITE);
                    titleTxt.setText("投票结果");
                    eventOptEnum = EventOptEnum.OptSeeVote;
                    if (httpQueryEventDetailRspBean.getIsExpired().equalsIgnoreCase("YES")) {
                        // setDesc changes the single shared enum constant, so this text stays on
                        // OptSeeVote for every later use in the process.
                        eventOptEnum.setDesc("投票已结束");
                    } else if (httpQueryEventDetailRspBean.getHasJoined().equalsIgnoreCase("YES")) {
                        eventOptEnum.setDesc("投票结果");
                    }
                } else {//投票进行中
                    isLight(true);
                    titleTxt.setText("投票");
                    eventOptEnum = EventOptEnum.OptVote;
                }
                break;
            case "CHARGE":
            case "JOIN":
                bottomBar.setVisibility(View.VISIBLE);
                // Expiry is checked before hasJoined, so an expired event the user joined still
                // shows as ended.
                if (httpQueryEventDetailRspBean.getIsExpired().equalsIgnoreCase("YES")) {//活动已结束
                    isLight(false);
                    titleTxt.setText("活动已结束");
                } else if (httpQueryEventDetailRspBean.getHasJoined().equalsIgnoreCase("YES")) {//已报名
                    isLight(true);
                    titleTxt.setText("已报名");
                    // Cleared so that a tap on the bar after joining does nothing.
                    eventOptEnum = null;
                    // Example: a joinTotal of 12 shows "(12人)".
                    auxiliaryTxt.setText("(" + httpQueryEventDetailRspBean.getJoinTotal() + "人)");
                } else {
                    isLight(true);
                    titleTxt.setText("报名参加");
                    auxiliaryTxt.setText("(已报名" + httpQueryEventDetailRspBean.getJoinTotal() + "人)");
                    eventOptEnum = EventOptEnum.OptSignUpActivity;
                }
                break;
            case "MARKETING":
                // Marketing events get no bar and no action.
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * true paints the primary colour with white text for a live action; false paints fixed grey
     * shades for an ended event.
     */
    private void isLight(boolean isLight) {
        if (isLight) {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            titleTxt.setTextColor(Color.WHITE);
            auxiliaryTxt.setTextColor(Color.WHITE);
        } else {
            bottomBar.setBackgroundColor(0xffdcdce0);
            titleTxt.setTextColor(0xffc1c1c4);
            auxiliaryTxt.setTextColor(0xffc1c1c4);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The bottom bar is the only view handled here; other ids fall through after the
            // superclass call.
            case R.id.area_activity_bottom_bar:
                bottomOpt();
                break;
        }
    }

    /**
     * Order matters: a missing action ends the method first, then the authorization gate runs, and
     * only then the action itself.
     */
    private void bottomOpt() {
        if (eventOptEnum == null) return;
        // Only sender ids that start with C but not C0 are gated: "C12" is checked, while "C01"
        // and "U5" are not. For gated ids the stored chat record for receiveId and sendId must
        // exist, or nothing happens. Its businessContent must also be YES, or an authorization
        // message is sent instead of running the action.
        if (sendId.startsWith("C") && !sendId.startsWith("C0")) {
            IMNearMsg imNearMsg = DBIMUtil.findIMNearMsg(this, receiveId, sendId);
            if (imNearMsg == null) return;
            String businessContent = imNearMsg.getBusinessContent();
            if (StringUtil.isEmpty(businessContent) || !businessContent.equalsIgnoreCase("YES")) {
                MessageManager.manager().sendMessageCommon("PUSH_IMPAY_AUTHORIZE_AREA", this, receiveId, sendId);
                return;
            }
        }

        switch (eventOptEnum) {
            case OptVote:
                vote();
                break;
            case OptSeeVote:
                seeVote();
                break;
            case OptSignUpActivity:
                signUpActivity();
                break;
        }
    }

    /**
     * Kept as a field so the listener callbacks can close it; each call to vote() replaces it.
     */
    private com.soltelor.ljy.frame.view.dialog.AnimationDialog voteDialog;
    //投票
    private void vote() {
        // The dialog receives the current action and detail bean, so the same dialog serves both
        // voting and viewing results.
        VoteDialogView voteDialogView = new VoteDialogView(AreaActivity.this, eventOptEnum, httpQueryEventDetailRspBean);
        voteDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objects) {
                // Only the "cancle" and "voteSuccess" events are handled. After a successful vote
                // the dialog closes and the detail is refetched, so the bar switches to the
                // results state.
                switch (objects[0].toString()) {
                    case "cancle":
                        if (voteDialog != null) voteDialog.closeDialog();
                        break;
                    case "voteSuccess":
                        if (voteDialog != null) voteDialog.closeDialog();
                        getEventDetail();
                        break;
                }
            }
        });
        voteDialog = new com.soltelor.ljy.frame.view.dialog.AnimationDialog(AreaActivity.this, voteDialogView);
        voteDialog.showDialog();
    }

    //查看投票结果
    private void seeVote() {
        // Same dialog as voting; the only difference is that eventOptEnum is OptSeeVote here.
        vote();
    }

    //报名活动
    private void signUpActivity() {
        // Shown before the request starts and dismissed in both callbacks, so it never outlives
        // the request.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "报名中");
        progressDialogUtil.show();
        HttpUserJoinEventRsqBean httpUserJoinEventRsqBean = new HttpUserJoinEventRsqBean();
        httpUserJoinEventRsqBean.setEventId(eventId);
        new JsonBeanRequestEngine.Builder<>(AreaActivity.this, "http://api.app.example/lapi/userEvent/userJoinEvent.do", HttpUserJoinEventRspBean.class).setReqEntity(httpUserJoinEventRsqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpUserJoinEventRspBean>(AreaActivity.this, false) {
            @Override
            public void onError(VolleyError error) {
                Log.e(TAG, "onErrorResponse: ", error.getCause());
                progressDialogUtil.dismiss();
                // Server rejections arrive as OperationError. Code LL0175 shows its message and
                // refetches the detail. Any other code shows rspInf, or a default failure toast
                // when rspInf is empty. All other errors go to showErrorMsg.
                if (error instanceof OperationError) {
                    OperationError operationError = (OperationError) error;
                    String rspCd = operationError.getOperationInfo().getRspCd();
                    String rspInf = operationError.getOperationInfo().getRspInf();
                    if ("LL0175".equalsIgnoreCase(rspCd)) {
                        COptUtil.showShortToast(AreaActivity.this, rspInf);
                        getEventDetail();
                    } else if (StringUtil.isNotEmpty(rspInf))
                        COptUtil.showShortToast(AreaActivity.this, rspInf);
                    else COptUtil.showShortToast(AreaActivity.this, "报名失败");
                } else showErrorMsg(error, true);
            }

            @Override
            public void onResponse(HttpUserJoinEventRspBean httpUserJoinEventRspBean) {
                try {
                    // The response body is not read; success only shows a toast and refetches the
                    // detail.
                    progressDialogUtil.dismiss();
                    COptUtil.showShortToast(AreaActivity.this, "报名成功");
                    getEventDetail();
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    COptUtil.showShortToast(AreaActivity.this, "报名失败");
                }
            }
        });
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    @Override
    public void rightAction() {
        // The title bar's right button is the share button set up in initTitleManager().
        super.rightAction();
        share();
    }

    /**
     * Refuses when no detail has loaded yet or the response code matches the deleted-content code.
     * Otherwise it hands the event id to ShareUtils. ButtonUtils.isFastDoubleClick drops a second
     * quick tap, so only one share starts.
     */
    private void share() {
        if (httpQueryEventDetailRspBean == null) {
            showShortToast("无内容可分享");
            return;
        }
        if (httpQueryEventDetailRspBean.getRspCd().equals("LL0144 ")) {
            showShortToast("内容已经被删除,不支持分享");
            return;
        }
        if (!ButtonUtils.isFastDoubleClick())
            ShareUtils.getShareUitls(this).startShare("1", httpQueryEventDetailRspBean.getEventId(), true);
    }

    //创建分享对象
    private ShareFronResBean getShareBean() {
        // Fills the bean with fixed literal text, link and picture URL; nothing comes from the
        // loaded event.
        ShareFronResBean shareBean = new ShareFronResBean();
        shareBean.setShareContent("分享的内容--");
        shareBean.setShareTitle("分享的titile");
        shareBean.setShareLinkUrl("http://www.baidu.com");
        shareBean.setSharePicUrl("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=67440d2e0ed162d985bb6a1824ef85da/5366d0160924ab18f267a2dd31fae6cd7a890be2.jpg");
        return shareBean;
    }

    /**
     * description: 创建分享
     */
    private void createSharedialog() {
        // The dialog is built once and then reused. Button tags map as follows: 1 sends to a
        // WeChat chat session (shareToWX(1)), 2 to the WeChat timeline (shareToWX(0)), 3 to QQ and
        // 4 to SMS. The dialog is dismissed after any tag, including unmapped ones.
        if (shareDialog == null) {
            shareDialog = AnimationDialogFactory.creatSharePicView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... objects) {
                    // objects[0] must be an Integer, since the cast unboxes it.
                    int clickTag = (int) objects[0];
                    switch (clickTag) {
                        case 1:
                            shareToWX(1);

                            break;
                        case 2:
                            shareToWX(0);


                            break;
                        case 3://qq分享

                            shareToQQ();

                            break;
                        case 4://短信分享
                            shareToSms();
                            break;
                    }
                    shareDialog.dismiss();
                }
            });
            shareDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);

        }
        shareDialog.showDialog();
    }

    /**
     * Reads httpQueryEventDetailRspBean directly, so a detail must already be loaded. When content
     * is empty it falls back to a vote or activity phrase. Title and content are stripped of HTML,
     * then cut to 30 and 40 characters: a 45-character subject keeps its first 30.
     */
    private void shareToQQ() {
        if (httpQueryEventDetailRspBean.getRspCd().equals("LL0144 ")) {
            showShortToast("内容已经被删除,不支持分享");
            return;
        }
        listener = new ShareUIListener(AreaActivity.this);
        ShareBean shareBean = new ShareBean();
        String title = httpQueryEventDetailRspBean.getSubject();
        String content = TextUtils.isEmpty(httpQueryEventDetailRspBean.getContent()) ? (httpQueryEventDetailRspBean.getEventType().equals("VOTE") ? "我分享了一个投票，快来参与吧！" : "我分享了一个活动，快来参与吧！") : httpQueryEventDetailRspBean.getContent();
        title = StringUtil.Html2Text(title);
        content = StringUtil.Html2Text(content);
        if (!TextUtils.isEmpty(title) && title.length() > 30) {
            title = title.substring(0, 30);
        }
        if (!TextUtils.isEmpty(content) && content.length() > 40) {
            content = content.substring(0, 40);
        }

        shareBean.setTitle(title);

        shareBean.setContent(content);
        String url = getPath();
        // An empty path gives an empty link rather than null.
        url = !TextUtils.isEmpty(url) ? url.replace("INNER_APP", "OUTER_APP") : "";

        shareBean.setUrl(url);
        // With no cover, the app icon is saved through SavePhoto and its path is shared instead.
        if (TextUtils.isEmpty(httpQueryEventDetailRspBean.getCoverImgUrl())) {
            //设置默认封面
            String path = SavePhoto.savaDrawable(this, R.mipmap.icon);
            shareBean.setImg(path);
        } else {
            shareBean.setImg(httpQueryEventDetailRspBean.getCoverImgUrl());
        }
        // The returned instance is kept so onActivityResult can pass QQ results back to it.
        mTencent = QQShareManager.getTencentInstance(getApplicationContext()).share(AreaActivity.this, shareBean, listener);
    }

    /**
     * Opens the SMS composer with the subject, then "地址:" and the outer link. Request code 1002
     * brings the result back through onActivityResult.
     */
    private void shareToSms() {
        if (httpQueryEventDetailRspBean == null) {
            showShortToast("无内容可分享");
            return;
        }
        if (httpQueryEventDetailRspBean.getRspCd().equals("LL0144 ")) {
            showShortToast("内容已经被删除,不支持分享");
            return;
        }
        String url = getPath();
        url = !TextUtils.isEmpty(url) ? url.replace("INNER_APP", "OUTER_APP") : "";
        String smsBody = httpQueryEventDetailRspBean.getSubject() + "地址:" + url;
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);

    }

    /**
     * scene 0 posts to the timeline; any other value goes to a chat session. The message carries
     * the outer link, plus a title and description trimmed to 30 and 40 characters as in
     * shareToQQ.
     */
    private void shareToWX(final int scene) {
        if (httpQueryEventDetailRspBean == null) {
            showShortToast("无内容可分享");
            return;
        }
        if (httpQueryEventDetailRspBean.getRspCd().equals("LL0144 ")) {
            showShortToast("内容已经被删除,不支持分享");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        String linkUrl = getPath();
        linkUrl = !TextUtils.isEmpty(linkUrl) ? linkUrl.replace("INNER_APP", "OUTER_APP") : "";

        webpage.webpageUrl = linkUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        String title = httpQueryEventDetailRspBean.getSubject();
        String content = TextUtils.isEmpty(httpQueryEventDetailRspBean.getContent()) ? (httpQueryEventDetailRspBean.getEventType().equals("VOTE") ? "我分享了一个投票，快来参与吧！" : "我分享了一个活动，快来参与吧！") : httpQueryEventDetailRspBean.getContent();
        title = StringUtil.Html2Text(title);
        content = StringUtil.Html2Text(content);
        if (!TextUtils.isEmpty(title) && title.length() > 30) {
            title = title.substring(0, 30);
        }
        if (!TextUtils.isEmpty(content) && content.length() > 40) {
            content = content.substring(0, 40);
        }
        msg.title = title;
        msg.description = content;
        // With a cover, sending waits for Picasso, and each callback builds and sends its own
        // request. Without a cover, the request goes out at once with the app icon as thumbnail.
        if (!TextUtils.isEmpty(httpQueryEventDetailRspBean.getCoverImgUrl())) {
            Picasso.with(this).load(httpQueryEventDetailRspBean.getCoverImgUrl()).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The loaded cover is scaled with ImageUtil.ratio at 70 by 70 before being
                    // turned into thumbnail bytes.
                    Bitmap ratioBitmap = ImageUtil.ratio(bitmap, 70f, 70f);
                    msg.thumbData = ImageUtil.bmpToByteArray(ratioBitmap, false);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    //表示发送到朋友圈
                    req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    // If the cover fails to load, the app icon is used, so a share is still sent.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    msg.thumbData = ImageUtil.bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    //表示发送到朋友圈
                    req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {

                }
            });
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            msg.thumbData = ImageUtil.bmpToByteArray(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            //表示发送到朋友圈
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

    }


    /**
     * Gives each request a distinct transaction id: "webpage" followed by the current
     * milliseconds, or the milliseconds alone when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent instance exists only after a QQ share. ShareUtils gets every result
        // regardless.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);

        }
        ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);

    }
    /**
     * Null until the first successful detail response; the share methods check it before use.
     */
    private HttpQueryEventDetailRspBean httpQueryEventDetailRspBean;

    /**
     * Actions the bottom bar can run. name and desc can both be changed through setters, and any
     * change applies to the single shared constant.
     */
    public enum EventOptEnum {
        OptVote("vote", "投票"),
        OptSeeVote("seeVote", "投票结果"),
        OptSignUpActivity("signUpActivity", "报名活动");

        private String name;
        private String desc;

        EventOptEnum(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
