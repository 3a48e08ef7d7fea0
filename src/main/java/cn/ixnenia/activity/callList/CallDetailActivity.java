/*
 * Shows one yellow-page contact and lets the user call it, like it or share it. The contact comes
 * from one of two sources. A VIEW intent whose URI carries areaContactId makes getCallDetail fetch
 * the record and then call init. Any other launch uses the CallListChildBean passed in the
 * "callModel" extra straight away. init fills the views and seeds the local like counter. Like,
 * share and call taps go through option, which posts the action type to the server and, on
 * success, animates and updates the view; the call tap also opens a confirm dialog and dials once
 * permission is granted.
 */
package cn.ixnenia.activity.callList;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Model.CallDetailReqBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.OptionUserModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.convenienceForPeople.CallDetailRsp;
import cn.ixnenia.bean.convenienceForPeople.CallListChildBean;
import cn.ixnenia.common.utils.Share;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.wx.goodview.GoodView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 便民电话列表详情
 */
@LAYOUT(R.layout.activity_call_detail_layout)
public class CallDetailActivity extends BaseActivity{

    /********************************************接口参数************************************************************/
    private static final String CALL = "call";
    /**
     * These type values are sent to the update endpoint by option, and its callbacks compare
     * against them to pick a toast or animation; CALL gets neither.
     */
    private static final String LIKE = "like";
    private static final String SHARE = "share";

    /**
     * Minimum gap in milliseconds between accepted like or share taps. One lastClickTime covers
     * both, so a like at 10000 ms followed by a share at 11000 ms drops the share (1000 ≤ 1500).
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;

    @ID(R.id.btn_back)
    private Button mBtnBack;
    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;
    @ID(R.id.tv_name)
    private TextView mTvName;
    @ID(R.id.tv_call)
    private TextView mTvCall;
    @ID(R.id.call_icon)
    private ImageView mCallIcon;
    @ID(R.id.tv_content)
    private TextView mTvContent;
    @ID(R.id.tv_infomation)
    private TextView mTvInformation;
    @ID(R.id.layout_share)
    private LinearLayout mLayoutShare;
    @ID(R.id.layout_like)
    private LinearLayout mLayoutLike;
    @ID(R.id.tv_bottom)
    private TextView mTvBottom;
    @ID(R.id.image_like)
    private ImageView mImgLike;
    @ID(R.id.image_share)
    private ImageView mImageShare;


    @ID(R.id.textviw_number)
    private TextView mTvNumber;


    @ID(R.id.image_instroct)
    private ImageView imageContent;



    @ID(R.id.location_icon)
    private ImageView imageLocationIcon;


    @ID(R.id.divider_line_1)
    private View dividerLine1;


    @ID(R.id.divider_line_2)
    private View dividerLine2;



    /**
     * The contact shown; it stays null until the extra is read or the fetched record arrives, so
     * option and the share icon check it before use.
     */
    private CallListChildBean callListChildBean;


    /**
     * Local like count, seeded from likeNum in init and raised by one on each successful like
     * without refetching.
     */
    private long number;

    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    private AnimationDialog animationDialog;
    private GoodView goodView;

    private long lastClickTime = 0L;

    /**
     * Wires the clickable views to onClick, then picks the data source: a VIEW intent is read as a
     * deep link, and any other launch as one from the list carrying a serialized contact.
     */
    @Override
    protected void layout() {
        super.layout();
        // Must run before any option response arrives, since onResponse uses goodView.
        initView();
        mBtnBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvCall.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
        mLayoutLike.setOnClickListener(this);
        mTvBottom.setOnClickListener(this);
        mCallIcon.setOnClickListener(this);
        mImageShare.setOnClickListener(this);


        mTvTitle.setText("便民黄页");
        mImageShare.setVisibility(View.VISIBLE);
        Intent intent = getIntent();


            // For a deep link the screen stays unfilled until getCallDetail's response calls init;
            // if the request fails, nothing is shown.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                String callId = uri.getQueryParameter("areaContactId");
                contentId = callId;
                getCallDetail(contentId);
            } else {
                // The list screen stores the contact under the "callModel" key.
                callListChildBean = (CallListChildBean) getIntent().getSerializableExtra("callModel");
                init();
            }




    }

    /**
     * Fills the views from callListChildBean. The description and address rows, each with its icon
     * and divider, are hidden when the text is null or empty and shown again otherwise, so calling
     * init a second time with other data stays consistent.
     */
    private void init(){
        mTvName.setText(callListChildBean.getName());
        mTvCall.setText(callListChildBean.getTelephone());
        if (TextUtils.isEmpty(callListChildBean.getDescription())) {
            mTvContent.setVisibility(View.GONE);
            imageContent.setVisibility(View.GONE);
            dividerLine2.setVisibility(View.GONE);

        }else {
            dividerLine2.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.VISIBLE);
            imageContent.setVisibility(View.VISIBLE);
            mTvContent.setText(callListChildBean.getDescription());
        }


        if (TextUtils.isEmpty(callListChildBean.getAddress())) {
            imageLocationIcon.setVisibility(View.GONE);
            mTvInformation.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.GONE);

        }else{
            imageLocationIcon.setVisibility(View.VISIBLE);
            mTvInformation.setVisibility(View.VISIBLE);
            dividerLine1.setVisibility(View.VISIBLE);
            mTvInformation.setText(callListChildBean.getAddress());
        }
        // The footer combines the contributor phone, passed through StringUtil.hideString with
        // "*", and the call count.
        mTvBottom.setText("由" + StringUtil.hideString(callListChildBean.getContributorPhone(),"*") + "辛勤贡献，已帮助" + callListChildBean.getCallNum() + "人解决困难");
        // A null or empty likeNum shows 0. Otherwise the value is parsed with Integer.parseInt, so
        // "12" sets number to 12 and a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(callListChildBean.getLikeNum())) {
            mTvNumber.setText("0");
            number = 0;
        }else {
            mTvNumber.setText(callListChildBean.getLikeNum());
            number = Integer.parseInt(callListChildBean.getLikeNum());
        }
    }
    /**
     * Builds the extra query string for ShareUtils, with each pair prefixed by &. An empty
     * description gives an empty shareContent, and the telephone is sent under the key name;
     * values are inserted as they are.
     */
    private String  getQuaryId()
    {
        String content;
        if(TextUtils.isEmpty(callListChildBean.getDescription())){
            content="";
        }else{
            content=callListChildBean.getDescription();
        }
        return "&areaContactId="+callListChildBean.getId()+"&shareTitle="+callListChildBean.getName()+"&shareContent="+content+"&name="+callListChildBean.getTelephone();
    }

    protected void initView() {
        goodView = new GoodView(this);

    }
    /**
     * Reads the current time once per tap for the debounce checks. The analytics event for share
     * is logged before its debounce check, so every share tap is counted, while the like and share
     * actions themselves are debounced.
     */
    @Override
    public void onClick(View tag) {
        super.onClick(tag);
        Calendar cal = Calendar.getInstance();
        long time = cal.getTimeInMillis();
        switch (tag.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.layout_share:
                Map<String, String> map = new HashMap<>();
                map.put("commId",""+SharedPreferencesUtil.getInstance(this).getAreaId());
                map.put("from","便民详情页");
                MobclickAgent.onEvent(this, Constance.SQBJ_SHARE_CLK, map);
                if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = time;
                    option(SHARE);

                }
                break;
            case R.id.layout_like:
                if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = time;
                    option(LIKE);

                }

                break;

            case R.id.call_icon:
                // option sends CALL before the dialog opens, so the action is recorded whether or
                // not the user goes on to dial.
                option(CALL);
                tel(mTvCall.getText().toString());
                break;
            case R.id.image_share:
                if (callListChildBean != null) {
                    // Starts a share with type "18"; it is skipped while no contact is loaded.
                    ShareUtils.getShareUitls(this).startShare("18", getQuaryId(),true);
                }
                break;

        }

    }

    /**
     * An empty phone only shows an apology dialog. Otherwise a confirm dialog opens, and call
     * permission is requested only when the listener gets 1 as its first argument; after
     * permission is granted, ACTION_CALL starts with a tel: URI. Denials do nothing.
     */
    private void tel(final String phone) {
        if (StringUtil.isEmpty(phone)) {
            AnimationDialogFactory.showSimpleSure(this, "抱歉，暂无联系电话");
        } else {
            animationDialog = AnimationDialogFactory.creatSimpleSure(this, "拨打电话？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View view, Object... objects) {
                    animationDialog.dismiss();
                    if ((int) objects[0] == 1) {
                        PermissionUtils.getCallPerssion(CallDetailActivity.this, new IRequestPermissionResult() {
                            @Override
                            public void doAllowpermission() {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                        "tel:" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionAlwaysDenied() {

                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        });
                    }
                }
            });
            animationDialog.showDialog();

        }
    }

    /******************************************操作点赞分享******************************************************/
    private void option(String type) {
        // With no loaded contact there is no id to send, so the action is dropped.
        if (callListChildBean == null) {
            return;
        }
        // The request carries the contact id and the action type; only success or failure is used,
        // not the reply body.
        OptionUserModel optionUserModel = new OptionUserModel();
        optionUserModel.setId(callListChildBean.getId());
        optionUserModel.setType(type);
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "http://api.neighborhood.example/mapi/facilitate/updateAreaContact.do",HttpCommonModel.class)
                .setReqEntity(optionUserModel).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
            @Override
            public void onError(VolleyError error) {
                // Only share and like failures are reported; a failed CALL is silent.
                if (type.equals(SHARE)) {
                    ToastUtils.showMessage(CallDetailActivity.this, "分享失败");
                }else if (type.equals(LIKE)) {
                    ToastUtils.showMessage(CallDetailActivity.this, "点赞失败");
                }
            }

            @Override
            public void onResponse(HttpCommonModel httpCommonModel) {
                if (type.equals(SHARE)) {


                    // On a successful share, the float animation plays over image_share_icon. A
                    // share dialog then opens with a fixed title and text, the yellow call icon
                    // and a page link built from the contact id.
                    goodView.setImage(R.drawable.share_icon);
                    goodView.show(findViewById(R.id.image_share_icon));
                    String  name="邻居，请您帮个忙";
                    String  content="不去表达，你永远不知道自己有多伟大！";
                    Share.getShare(CallDetailActivity.this).createSharedialog(name, content, "", null, R.drawable.yellow_call_icon, "http://api.neighborhood.example/public/shareMan/app/easyTelphoneShare.html?areaContactId="+callListChildBean.getId());

                }else if (type.equals(LIKE)) {
                    // A successful like shows the pressed icon and adds one to the local count, so
                    // 7 becomes 8; repeated likes past the debounce keep adding.
                    ToastUtils.showMessage(CallDetailActivity.this, "点赞成功");
                    goodView.setImage(R.drawable.like_press_icon);
                    Glide.with(CallDetailActivity.this).load(R.drawable.like_press_icon).into(mImgLike);
                    goodView.show(mImgLike);
                    number = number + 1;
                    mTvNumber.setText(number+"");

                }
            }
        });
    }
    /**
     * Id taken from the deep link, set before getCallDetail is called.
     */
    private String contentId = "";
    /**
     * Fetches one contact by id. A non-null response replaces callListChildBean and redraws
     * through init, while an error is ignored.
     */
    private void getCallDetail(String id){
        CallDetailReqBean callDetailReqBean=new CallDetailReqBean();
        callDetailReqBean.setId(id);

        new JsonBeanRequestEngine.Builder<CallDetailRsp>(this, "http://api.neighborhood.example/lmapi/facilitate/getAreaContact.do",CallDetailRsp.class)
                .setReqEntity(callDetailReqBean). create().asyncRequest(new IJsonBeanListenerImpl<CallDetailRsp>(this) {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(CallDetailRsp callDetailRsp) {
                if (callDetailRsp!=null) {
                    callListChildBean=callDetailRsp.getData();
                    init();
                }
            }
        });

    }
}
