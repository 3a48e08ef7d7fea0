/*
 * Shows one red packet's details: layout() fills the header from the HttpSnatchRpgRspBean it is
 * given, then loads the list of receivers from the server into RedPacketDetailAdapter page by
 * page. The bean and rpgId are read by the header, list request and share code, so both must be
 * set before layout() runs. Paging state is kept in pageNum, pageSizeEnum and pages. onLoadMore
 * asks for the next page only while it is within pages, and the response callback advances
 * pageNum. Results of activities started from here, including the SMS composer, are passed on to
 * ShareUtils in onActivityResult.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Friendly.adapter.RedPacketDetailAdapter;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpGetRpgDetailInfoRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpGetRpgDetailInfoRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRspBean;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.SmallChange.SmallChangeActivity;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.common.utils.SavePhoto;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.qq.QQShareManager;
import cn.ixnenia.qq.ShareUIListener;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.ImageUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 领取红包详情界面
 *
 */

@LAYOUT(R.layout.activity_red_packet_detail)
public class RedPacketDetailActivity extends BaseActivity implements NewXListView.IXListViewListener{

    @ID(R.id.red_packet_detail_advert_img)
    private ImageView advertImg;
    // Picasso keeps only a weak reference to its Target, so the pending one is held here.
    private Target shareTarget;

    @ID(value = R.id.red_packet_detail_back_img, isBindListener = true)
    private ImageView backImg;

    @ID(R.id.red_packet_detail_shop_icon_img)
    private ImageView shopIconImg;

    @ID(R.id.red_packet_detail_person_lv)
    private NewXListView personLv;

    /**
     * Source of every header field, link and merchant id on this screen. getRpgSnatchStatus() is
     * called with equalsIgnoreCase in several places, so it must not be null.
     */
    @RESOURE("httpSnatchRpgRspBean")
    private HttpSnatchRpgRspBean httpSnatchRpgRspBean;

    @ID(R.id.red_packet_detail_hint_txt)
    private TextView hintTxt;

    @ID(R.id.red_packet_detail_introduce_txt)
    private TextView introduceTxt;

    @ID(R.id.red_packet_detail_amount_hint_txt)
    private TextView amountHintTxt;

    @ID(R.id.red_packet_detail_amount_txt)
    private TextView amountTxt;

    @ID(value = R.id.red_packet_detail_go_look_ly, isBindListener = true)
    private LinearLayout goLookLy;

    @ID(R.id.red_packet_detail_shop_name_txt)
    private TextView nameTxt;

    @ID(R.id.red_packet_detail_diver)
    private View diver;

    @ID(value = R.id.red_packet_detail_share_img, isBindListener = true)
    private ImageView shareImg;

    /**
     * Red packet id used both as the list request key and in every share URL.
     */
    @RESOURE("rpgId")
    private String rpgId;
    /**
     * Built lazily on the first createSharedialog call and reused after that.
     */
    private AnimationDialog shareDialog;
    private IWXAPI api;

    private RedPacketDetailAdapter redPacketDetailAdapter;
    /**
     * Last page merged into the adapter. The list request's parameter of the same name shadows
     * this field inside the callback.
     */
    private int pageNum;
    private int pageSizeEnum;
    /**
     * Page count taken from the latest non-empty response. Starting at 1 blocks load-more until
     * the first response arrives.
     */
    private int pages;

    private Tencent mTencent;
    /**
     * Assigned a new instance on every QQ share.
     */
    private ShareUIListener listener;

    /**
     * note:布局初始化
     */
    @Override
    protected void layout() {
        super.layout();

        // The app is registered at startup so that later sendReq calls in shareToWX can reach the
        // WeChat client.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Without a merchant id, the "go look" row and its divider are hidden, because goLook
        // would pass that id to the shop screen.
        if(StringUtil.isEmpty(httpSnatchRpgRspBean.getAttMerchantId())){
            goLookLy.setVisibility(View.GONE);
            diver.setVisibility(View.GONE);
        }else{
            goLookLy.setVisibility(View.VISIBLE);
            diver.setVisibility(View.VISIBLE);
        }


        redPacketDetailAdapter = new RedPacketDetailAdapter();
        redPacketDetailAdapter.setContext(this);
        personLv.setAdapter(redPacketDetailAdapter);
        personLv.setXListViewListener(this);
        // Pull-to-refresh is switched off and its header removed, so only load-more stays active;
        // onRefresh just clears the indicators.
        personLv.setPullRefreshEnable(false);
        personLv.removeHeaderView(personLv.getmHeaderView());
        personLv.setPullLoadEnable(true, true);


        // Header values come only from the bean, so they are drawn at once, before the network
        // request returns.
        setDetail();

        pageNum = 1;
        pageSizeEnum = 2;
        pages = 1;
        // The first request passes resetAdapter true, which replaces the adapter's list instead of
        // appending to it, and does not advance pageNum.
        getRpgDetailInfo(pageNum, pageSizeEnum, true);
    }



    private void setDetail(){

        if(StringUtil.isNotEmpty(httpSnatchRpgRspBean.getAttMerPicUrl())){
            Picasso.with(this).load(httpSnatchRpgRspBean.getAttMerPicUrl())
                    .placeholder(R.mipmap.shop_default_pic)
                    .error(R.mipmap.shop_default_pic)
                    .resize(MathUtil.diptopx(this, 60), MathUtil.diptopx(this, 60))
                    .into(shopIconImg);
        }

        if(StringUtil.isNotEmpty(httpSnatchRpgRspBean.getRpgPicUrl())){
            advertImg.setVisibility(View.VISIBLE);
            // Sizes the advert request to the window width minus 30 dp, at 120 dp high.
            int windowW = WindowManager.getWindowWidth(this)-MathUtil.diptopx(this, 30);
            int winodwH = MathUtil.diptopx(this, 120);

            // For example, with a 1080 px window and 30 dp and 120 dp mapping to 90 px and 360 px,
            // the URL gets the suffix "@990w_360h_1e_1c_2x.jpg".
            String picUrl = httpSnatchRpgRspBean.getRpgPicUrl()+"@"+windowW+"w_"+winodwH+"h_1e_1c_2x.jpg";

            Picasso.with(this).load(picUrl)
                    .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                    .error(R.mipmap.frame_ixnenia_default_background_1024w)
                    .into(advertImg);

            advertImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the advert does nothing when there is no link URL.
                    if(StringUtil.isNotEmpty(httpSnatchRpgRspBean.getRpgLinkUrl())){
                        Intent it = new Intent(RedPacketDetailActivity.this, OpenWebViewActivity.class);
                        it.putExtra("url", httpSnatchRpgRspBean.getRpgLinkUrl());
                        it.putExtra("title", httpSnatchRpgRspBean.getRpgTitle());
                        startActivity(it);
                    }

                }
            });
        }else{
            advertImg.setVisibility(View.GONE);
        }

        introduceTxt.setText(httpSnatchRpgRspBean.getRpgDesc());
        // A non-empty received amount means the user got money. The amount is passed to
        // MathUtil.decimaldivtip with divisor "100" and scale 2, "元" is appended, and tapping it
        // opens the small-change screen with an empty "blance" extra.
        if(StringUtil.isNotEmpty(httpSnatchRpgRspBean.getRpgGetAmt())){

            nameTxt.setText("获得"+httpSnatchRpgRspBean.getAttMerchantName()+"的红包");
            amountHintTxt.setVisibility(View.VISIBLE);
            amountTxt.setTextSize(30);
            amountTxt.setText(MathUtil.decimaldivtip(httpSnatchRpgRspBean.getRpgGetAmt(), "100", 2)+"元");
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle =  new Bundle();
                    bundle.putString("blance", "");
                    openActivity(SmallChangeActivity.class, bundle);
                }
            };
            amountTxt.setOnClickListener(onClickListener);
            amountHintTxt.setOnClickListener(onClickListener);
        }else{
            nameTxt.setText(httpSnatchRpgRspBean.getAttMerchantName());
            amountHintTxt.setVisibility(View.INVISIBLE);
            // With no amount, status "2" or "3" shows the all-claimed message in the smaller 22
            // size; any other status hides the amount text.
            if(!httpSnatchRpgRspBean.getRpgSnatchStatus().equalsIgnoreCase("3")&&!httpSnatchRpgRspBean.getRpgSnatchStatus().equalsIgnoreCase("2")){
                amountTxt.setVisibility(View.GONE);
            }else{
                amountTxt.setTextSize(22);
                amountTxt.setText("来晚了，红包已领完");
            }

        }

        // The hint is set here only for status "2" or "3"; for status "1" it is filled in by the
        // list response.
        if(httpSnatchRpgRspBean.getRpgSnatchStatus().equalsIgnoreCase("3")||httpSnatchRpgRspBean.getRpgSnatchStatus().equalsIgnoreCase("2")){
            hintTxt.setText(httpSnatchRpgRspBean.getRpgGetTotalNum()+"个红包已被领完");
        }

    }



    /**
     * Requests one page of receivers for rpgId. resetAdapter true replaces the list; false appends
     * it and increments the field pageNum. On failure, or on an empty list, pageNum stays put, so
     * the next load-more asks for the same page again.
     */
    private void getRpgDetailInfo(final int pageNum, int pageSizeEnum, final boolean resetAdapter){

        HttpGetRpgDetailInfoRsqBean httpGetRpgDetailInfoRsqBean = new HttpGetRpgDetailInfoRsqBean();

        httpGetRpgDetailInfoRsqBean.setRpgId(rpgId);
        httpGetRpgDetailInfoRsqBean.setPageNum(pageNum);
        httpGetRpgDetailInfoRsqBean.setPageSizeEnum(pageSizeEnum);

        JsonBeanRequestEngine<HttpGetRpgDetailInfoRspBean> engine = new JsonBeanRequestEngine.Builder<HttpGetRpgDetailInfoRspBean>(this, "https://api.community.example/mkt/getRpgDetailInfo.do", HttpGetRpgDetailInfoRspBean.class)
                .setReqEntity(httpGetRpgDetailInfoRsqBean)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpGetRpgDetailInfoRspBean>(this, "获取信息失败") {

            @Override
            public void onResponse(HttpGetRpgDetailInfoRspBean response) {
                // Both indicators are stopped first, whatever the outcome, so the list never stays
                // stuck in a loading state.
                personLv.stopRefresh();
                personLv.stopLoadMore();
                // Only "00000" counts as success (the request hands no other code here). An empty
                // result list leaves the list, pages and pageNum unchanged.
                if(response.getRspCd().equalsIgnoreCase("00000")){

                    if(response.getResultList()!=null&&response.getResultList().size()>0){
                        pages = response.getPages();
                        // An isFinished of "Y" marks the packet as fully claimed. It picks the
                        // status "1" hint and tells the adapter to show the best receiver; for
                        // example, 3 of 10 claimed gives "已领取3/10个".
                        boolean showBest = response.getIsFinished().equalsIgnoreCase("Y");
                        if(httpSnatchRpgRspBean.getRpgSnatchStatus().equalsIgnoreCase("1")){
                            if(showBest){
                                hintTxt.setText(httpSnatchRpgRspBean.getRpgGetTotalNum()+"个红包已被领完");
                            }else{
                                hintTxt.setText("已领取"+httpSnatchRpgRspBean.getRpgGetTotalNum()+"/"+httpSnatchRpgRspBean.getRpgTotalNum()+"个");
                            }
                        }
                                    redPacketDetailAdapter.setShowBest(showBest);
                        if(resetAdapter){

                            redPacketDetailAdapter.setList(response.getResultList());
                        }else{

                            redPacketDetailAdapter.addForArray(response.getResultList());
                            // The field must be qualified with the class name, because the
                            // parameter pageNum hides it here.
                            RedPacketDetailActivity.this.pageNum++;
                        }
                        redPacketDetailAdapter.notifyDataSetChanged();

                        // Called after notifyDataSetChanged so the measurement includes the rows
                        // just added.
                        MathUtil.setListViewHeightBasedOnChildren(personLv);
                    }

                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                personLv.stopRefresh();
                personLv.stopLoadMore();
            }

        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.red_packet_detail_back_img:
                finishBase();
                break;
            case R.id.red_packet_detail_go_look_ly:
                goLook();
                break;
            case R.id.red_packet_detail_share_img:
                // Repeated fast taps on the share button are ignored, so only one share flow
                // starts.
                if(!ButtonUtils.isFastDoubleClick(R.id.red_packet_detail_share_img)){
                    share();
                }
                break;
        }
    }



    private void share(){

        // The "10" argument and the flag are passed to ShareUtils as they are; any result comes
        // back through onActivityResult.
        ShareUtils.getShareUitls(this).startShare("10", rpgId, true);
    }


    private void goLook(){
        DownstairShopActivity2.startActivity(this, httpSnatchRpgRspBean.getAttMerchantId());
    }


    /**
     * Shows a bottom share sheet. Choices 1 and 2 send to WeChat as a chat or the timeline
     * (shareToWX 1 and 0), 3 shares to QQ and 4 opens SMS. The sheet is dismissed after any
     * choice, including unknown codes.
     */
    private void createSharedialog(){

        if(shareDialog==null){
            shareDialog = AnimationDialogFactory.creatSharePicView(this, new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View clickView, Object... params) {
                    switch ((int)params[0]){
                        case 1:
                            shareToWX(1);
                            break;
                        case 2:
                            shareToWX(0);
                            break;
                        case 3:
                            shareToQQ();
                            break;
                        case 4:
                            shareToSms();
                            break;
                        default:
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
     * 分享到QQ
     */
    private void shareToQQ(){

        listener = new ShareUIListener(this);
        ShareBean shareBean = new ShareBean();

        String content = httpSnatchRpgRspBean.getAttMerchantName()+"商铺正在发红包,快快来领取哟!";

        // The title is cut to 30 characters and the body to 40. The fixed title is only 5
        // characters, so in practice only the merchant text can be cut.
        String shareContent = com.soltelor.ljy.frame.util.StringUtil.Html2Text("领红包啦!");
        String shareText = com.soltelor.ljy.frame.util.StringUtil.Html2Text(content);
        if(!TextUtils.isEmpty(shareContent)){
            if(shareContent.length()>30){
                shareContent = shareContent.substring(0, 30);
            }
        }
        if(!TextUtils.isEmpty(shareText)){
            if(shareText.length()>40){
                shareText = shareText.substring(0, 40);
            }
        }
        //填写分享标题
        shareBean.setTitle(shareContent);
        //填写分享内容
        shareBean.setContent(shareText);
        //填写分享链接
        shareBean.setUrl(HttpUrl.getRedPacketShareUrl(rpgId));
        // With no merchant picture, a local app icon is saved and shared instead.
        if(TextUtils.isEmpty(httpSnatchRpgRspBean.getAttMerPicUrl())){
            shareBean.setImg(SavePhoto.savaDrawable(this, R.mipmap.icon));//本地故障图
        }else{
            //填写网络图片URL
            shareBean.setImg(httpSnatchRpgRspBean.getAttMerPicUrl());
        }

        // The Tencent instance returned by the share call is kept in the field.
        mTencent = QQShareManager.getTencentInstance(getApplicationContext()).share(this, shareBean, listener);
    }
    /**
     * 短信分享
     */
    private void shareToSms(){

        String shareContent = "领红包啦!";
        String content=httpSnatchRpgRspBean.getAttMerchantName()+"商铺正在发红包,快快来领取哟!";
        String text=shareContent+content;

        // The body is the title, the merchant message, "地址:" and the share URL joined with no
        // separators.
        String shareText=text+"地址:"+HttpUrl.getRedPacketShareUrl(rpgId);

        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", shareText);//填写信息内容
        intent.setType("vnd.android-dir/mms-sms");
        // Request code 1002 sends the composer's result through onActivityResult to ShareUtils.
        startActivityForResult(intent, 1002);
    }

    /**
     * 分享到微信
     * @param shareFlag 0朋友圈,其他为好友
     */
    private void shareToWX(int shareFlag){
        // Builds a webpage message pointing to the share URL, trimmed the same way as for QQ. It
        // is sent once a thumbnail is ready, either right away or from Picasso's callback.
        WXWebpageObject webpage=new WXWebpageObject();
        webpage.webpageUrl= HttpUrl.getRedPacketShareUrl(rpgId);
        final WXMediaMessage msg=new WXMediaMessage(webpage);

        String content = httpSnatchRpgRspBean.getAttMerchantName()+"商铺正在发红包,快快来领取哟!";

        String shareContent = com.soltelor.ljy.frame.util.StringUtil.Html2Text("领红包啦!");
        String shareText = com.soltelor.ljy.frame.util.StringUtil.Html2Text(content);
        if(!TextUtils.isEmpty(shareContent)){
            if(shareContent.length()>30){
                shareContent = shareContent.substring(0, 30);
            }
        }
        if(!TextUtils.isEmpty(shareText)){
            if(shareText.length()>40){
                shareText = shareText.substring(0, 40);
            }
        }

        // The scene is chosen when the request is sent: 0 selects the timeline, and any other
        // value a chat session.
        final int flag=shareFlag;
        msg.title=shareContent;
        msg.description=shareText;

        if(!TextUtils.isEmpty(httpSnatchRpgRspBean.getAttMerPicUrl())){
            // The target is stored in shareTarget before loading, so it stays reachable until
            // Picasso calls back.
            Picasso.with(this)
                    .load(httpSnatchRpgRspBean.getAttMerPicUrl())
                    .into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The downloaded bitmap goes through ImageUtil.ratio with 70 by 70
                            // before it is encoded as the thumbnail.
                            Bitmap bmp = ImageUtil.ratio(bitmap, 70, 70);
                            msg.thumbData = ImageUtil.bmpToByteArray(bmp, false);
                            SendMessageToWX.Req req=new SendMessageToWX.Req();
                            req.transaction=buildTransaction("webpage");
                            req.message=msg;
                            req.scene=flag==0? SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // If the download fails, the share still goes out, with the app icon
                            // as its thumbnail.
                            Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                            msg.thumbData = ImageUtil.bmpToByteArray(thumb, true);
                            SendMessageToWX.Req req=new SendMessageToWX.Req();
                            req.transaction=buildTransaction("webpage");
                            req.message=msg;
                            req.scene=flag==0? SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);

                        }
                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        }else{
            // With no merchant picture, the message is sent at once with the app icon as its
            // thumbnail.
            Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            msg.thumbData = ImageUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req=new SendMessageToWX.Req();
            req.transaction=buildTransaction("webpage");
            req.message=msg;
            req.scene=flag==0? SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

    }

    private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current time in milliseconds, or just the
        // milliseconds when type is null. It tells one request from another if they are sent at
        // different milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to ShareUtils after the base handling, so it sees results from the
        // share flows started here.
        ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled, so this only clears any indicators that are showing.
        personLv.stopRefresh();
        personLv.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Stops at the last known page. For example, with pages 3, page 2 is requested next, then
        // page 3, and once pageNum is 3 the check 4 > 3 ends loading.
        if(pageNum+1>pages){
            personLv.stopRefresh();
            personLv.stopLoadMore();
            return;
        }

        getRpgDetailInfo(pageNum+1, pageSizeEnum, false);
    }
}
