/*
 * Shows a community's property-service page: a banner, a fixed list of five service rows, a button
 * that dials the property office and an entry into the community group chat. layout() builds the
 * list and then starts three independent loads: the property phone (Rx), the wallet balance and a
 * default banner. Each time the screen resumes with a saved token, it also fetches the unread
 * notice count and then the newest notice. The balance and notice callbacks rewrite rows by index
 * and refresh the adapter, so the row order set in init() must stay fixed.
 */
package cn.ixnenia.activity.propertySteward;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Common.Model.HttpCommunityRequestModel;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.chat.bean.HttpAuthorizeCommunityRspBean;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceRequest;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryBlanceResponseModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.ViewPageCarousel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.PropertyServiceAdapter;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物业服务列表页面
 * */
@LAYOUT(R.layout.activity_property_service_list_layout)
public class PropertyServiceListActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    @ID(R.id.image_back)
    private ImageView          mImageBack;
    @ID(R.id.home_page_carousel)
    private ViewPageCarousel   viewPageCarousel;
    @ID(R.id.layout_container)
    private RelativeLayout     mRlTop;
    @ID(R.id.recyclerview)
    private RecyclerView       mRecyclerView;
    @ID(R.id.layout_call_property)
    private LinearLayout       mLayoutCall;
    @ID(R.id.layout_msg_online)
    private LinearLayout       mLayoutMsgOnline;
    @ID(R.id.tx_cell_tip)
    private TextView           mTvTip;

    @ID(R.id.tv_message_hint)
    private TextView mMsgNumber;

    @ID(R.id.tv_call_property)
    private TextView     mTvCallProperty;
    /**
     * Service rows shown by the adapter; later callbacks address them by position: 0 is
     * announcements and 2 is bills.
     */
    List<CommunityChanaleBean> list = new ArrayList<>();
    /**
     * Created in init() and reused by the balance and notice callbacks, which call updataAdapter
     * after editing list.
     */
    private PropertyServiceAdapter propertyServiceAdapter; // 物业服务列表适配器
    private AnimationDialog        animationDialog; // 自定义弹框
    /**
     * Starts empty and is filled only when getOldAreaDetail returns a phone; while empty, tapping
     * the call layout does nothing.
     */
    private String propertyPhone = ""; // 物业电话号码
    /**
     * Read in onClick to decide whether the current community must be authorised before the chat
     * opens.
     */
    private List<HttpAuthorizeCommunityRspBean.Item> authenList = new ArrayList<>(); // 是否授权信息列表集合
    private ArrayList<String>                        servicesKeys	                      = new ArrayList<>(); // 服务key列表
    /**
     * Community id read as a string so it can be compared with the community ids in authenList.
     */
    private String                                   currentAreaId                    = ""; // 当前小区id
    /**
     * Last balance text from the server; set to null whenever the query fails or returns no
     * balance.
     */
    private String                                   blanceAmt                        ; // 用户小区余额
    public final static  int BILL = 3030;                                                    // 物业账单
    public final static  int REPAIR = 2020;    // 报事报修
    /**
     * Request code for the chat screen, and also the value passed to the login screen under this
     * class's simple name.
     */
    public final static  int UNREAD_MSG_ONLINE = 1010;    // 在线沟通
    /**
     * Unread notice count from the last query; getNotices reads it to label the announcement row.
     */
    public        int count = 0;

    @Override
    protected void layout() {
        super.layout();
        // Read before init() and the click wiring so the chat branch of onClick always has an id
        // to compare.
        currentAreaId = SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "";
        // Must run before the balance and notice callbacks, because they index into list and use
        // propertyServiceAdapter.
        init();
        mImageBack.setOnClickListener(this);
        mLayoutCall.setOnClickListener(this);
        mLayoutMsgOnline.setOnClickListener(this);
        mRlTop.setOnClickListener(this);
        getOldAreaDetail(); // 老版物业信息详情
        queryBlanceHttpRequest(); // 查询余额
        getNewAreaBanner(); // 设置轮播广告
    }

    /**
     * 设置轮播广告（默认图）
     *
     * */
    private void getNewAreaBanner() {
        // Passing null always yields one model with the local default image, so no banner URLs are
        // loaded here.
        viewPageCarousel.setCarouselModels(getModels(null));
    }

    /**
     * 设置轮播广告实体类
     * */
    private ArrayList<ViewPageCarousel.CarouselModel> getModels(String[] urls) {
        ArrayList<ViewPageCarousel.CarouselModel> list = new ArrayList<ViewPageCarousel.CarouselModel>();
        ViewPageCarousel.CarouselModel m = null;
        // Null or empty input falls through to a single placeholder slide, so the carousel never
        // receives an empty list.
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                m = new ViewPageCarousel.CarouselModel();
                m.setImgUrl(urls[i]);
                list.add(m);
            }
        } else {

            m = new ViewPageCarousel.CarouselModel();
            m.setImgId(R.drawable.banner_default_bg_3);
            list.add(m);
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notices are fetched only for a logged-in user, and on every resume, so the badge
        // refreshes after returning from other screens.
        if (!StringUtil.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            getNoticeUnreadCount();
        }
    }

    /***
     * 初始化数据
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Builds exactly five rows in a fixed order; other methods depend on announcements being
        // index 0 and bills index 2.
        for (int i = 0; i < 5; i++) {
            CommunityChanaleBean bean = new CommunityChanaleBean();
            if (i == 0) {
                bean.setTitle("社区公告");
                bean.setAppServiceDesc("物业公告、通知及其他重要信息");
                bean.setServiceKey("propertyAnnouncementService");
            } else if (i == 1) {
                bean.setTitle("报事报修");
                bean.setAppServiceDesc("在线报事、报修、提交意见和建议");
                // The key string holds comma-separated service keys, one of them repeated.
                bean.setServiceKey("propertyRepairService,propertyComplaintService,propertyRepairService");
            } else if (i == 2) {
                bean.setTitle("账单缴费");
                bean.setAppServiceDesc("零钱余额支持物业缴费了哟");
                bean.setServiceKey("propertyBillService");

            } else if (i == 3) {
                bean.setTitle("物业风采");
                bean.setAppServiceDesc("风采展示、小区动态、服务日志");
                bean.setServiceKey("propertySvelteService");
            }else if(i == 4){
                bean.setTitle("房屋租售");
                bean.setAppServiceDesc("社区内的房屋租售信息");
                bean.setServiceKey("houseRentalService");
            }
            list.add(bean);
        }
        // servicesKeys is passed in as it stands at this point; this class adds nothing to it.
        propertyServiceAdapter = new PropertyServiceAdapter(this, list, servicesKeys);
        mRecyclerView.setAdapter(propertyServiceAdapter);

        // Area name comes from stored preferences and is joined to the fixed service-centre
        // greeting.
        mTvTip.setText(SharedPreferencesUtil.getInstance(this).getAreaName() + "物业服务中心\n竭诚为您服务！");
    }


    /***
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;

            case R.id.layout_call_property: // 物业
                // An empty phone means the detail request has not returned a number yet, so no
                // dialog is shown.
                if (!TextUtils.isEmpty(propertyPhone)) {
                    showCallTeleDialog(propertyPhone);
                }
                break;
            case R.id.layout_container: {//落幅广告

                // The top container opens the property introduction screen, and the tap is logged
                // as a banner click.
                Intent intent = new Intent(PropertyServiceListActivity.this, PropertyConstroctActivity.class);
                startActivity(intent);

                AnalysisEventUtil.propertyBannerClick(this, "propertyIntroduce");
                break;
            }

            case R.id.layout_msg_online: {

                // Without a token the user goes to SMS login; the extra tells that screen which
                // entry point sent them.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
                    Intent intent1 = new Intent(this, LoginBySmsActivity.class);
                    intent1.putExtra(PropertyServiceListActivity.class.getSimpleName(), UNREAD_MSG_ONLINE);
                    startActivity(intent1);
                    return;
                }

                // Only an entry whose community id matches the current community is checked; an
                // explicit "NO" triggers the authorisation message and stops here.
                for (int i = 0; i < authenList.size(); i++) {
                    if (currentAreaId.equals(authenList.get(i).getCommunityId())) {
                        if (authenList.get(i).getIsAuthorize().equals("NO")) {
                            MessageManager.manager().sendMessageCommon("PUSH_IMPAY_AUTHORIZE_AREA", this, SPCache.manager(this).get("USER_ID"), "C" + SharedPreferencesUtil.getInstance(this).getCommunityExtId());
                            return;
                        }
                    }
                }

                IMNearMsg imNearMsg = new IMNearMsg();
                String userid = SPCache.manager(this).get("USER_ID");
                // The "C" prefix plus the community id forms the related id of the group chat.
                String relatedid = "C" + SharedPreferencesUtil.getInstance(this).getCommunityExtId(); //说明是社区讨论组
                imNearMsg.setUserId(userid);
                imNearMsg.setRelatedId(relatedid);

                // Clears a static field on ChatActivity before launching it.
                ChatActivity.bottomFragment = null;
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", imNearMsg.getUserId());
                intent.putExtra("otherId", imNearMsg.getRelatedId());
                // Started for a result so onActivityResult can hide the unread badge when the chat
                // closes.
                startActivityForResult(intent, UNREAD_MSG_ONLINE);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //UNREAD_MSG_ONLINE 在线沟通返回后隐藏未读提示
        if (requestCode == UNREAD_MSG_ONLINE) {
            // The badge is hidden whatever result code the chat returns.
            mMsgNumber.setVisibility(View.GONE);
        }
    }

    /***
     * 老版物业服务信息
     */
    public void getOldAreaDetail() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, and io_main runs the
        // request on an IO thread and delivers the result on the main thread for the view updates.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getOldAreaDetail(SharedPreferencesUtil.getInstance(this).getCommunityExtId())
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                            // An unsuccessful response leaves the phone empty and the button label
                            // unchanged, with no message.
                            if (rsp.isSuccess()) {
                                try {
                                    // The label and the number the call view dials; a null phone
                                    // leaves the layout's default text.
                                    if (rsp.getPropertyPhone() != null) {
                                        propertyPhone = rsp.getPropertyPhone();
                                        mTvCallProperty.setText("直拨物业 " + rsp.getPropertyPhone());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        throwable -> {
                            // Network or parse failures show the throwable's message as a short
                            // toast.
                            ToastUtil.showShort(throwable.getMessage());
                        });
    }

    /**
     * 打电话dialog
     */
    private void showCallTeleDialog(final String number) {
        // The server may send this placeholder text instead of a number; it is matched ignoring
        // case and handled like an empty number.
        if (StringUtil.isEmpty(number) || number.equalsIgnoreCase("暂无物业电话")) {
            AnimationDialogFactory.showSimpleSure(PropertyServiceListActivity.this, "抱歉，暂无物业电话");
            return;
        }
        // The listener reads the dialog field, so the field must be assigned before any button can
        // be pressed.
        animationDialog = AnimationDialogFactory.creatSimpleSure(PropertyServiceListActivity.this, "确定要拨打物业电话？\n" + number, "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... args) {
                animationDialog.dismiss();
                // args[0] is the tapped button index: 0 for cancel and 1 for call.
                switch ((Integer) args[0]) {
                    case 0:
                        break;
                    case 1:
                        // Dialling runs only after the call permission is granted; both denial
                        // callbacks do nothing.
                        PermissionUtils.getCallPerssion(PropertyServiceListActivity.this, new IRequestPermissionResult() {
                            @Override
                            public void doAllowpermission() {
                                callTele(number);
                            }

                            @Override
                            public void onPermissionAlwaysDenied() {

                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        });
                        break;
                }
            }
        });
        animationDialog.showDialog();
    }

    //打电话
    private void callTele(String teleNumber) {
        // The number goes into a tel: URI as it is, with no formatting or validation.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teleNumber));
        //先确定是否有打电话的权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /***
     * 查询余额
     */
    private void queryBlanceHttpRequest() {
        HttpQueryBlanceRequest request = new HttpQueryBlanceRequest();
        request.setActivity(this);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryBlanceRequest>() {

            @Override
            public void responseSuccess(HttpQueryBlanceRequest queryRequest) {
                try {
                    HttpQueryBlanceResponseModel mResponseModel = (HttpQueryBlanceResponseModel) queryRequest.getHttpResponseModel();
                    // "00000" is the success code; any other code clears the balance.
                    if (mResponseModel.getRspCd().equalsIgnoreCase("00000")) {
                        //如果余额不为零，展示余额描述
                        if (StringUtil.isNotEmpty(mResponseModel.getBalance())) {
                            blanceAmt = mResponseModel.getBalance();
                            // The balance is compared as text, so only these two exact strings
                            // keep the default description; for example "12.50" makes row 2 read
                            // "有12.50元的余额可用于物业缴费".
                            if (blanceAmt.equals("0.00") || blanceAmt.equals("0.0")) {
                            } else {
                                list.get(2).setAppServiceDesc("有" + blanceAmt + "元的余额可用于物业缴费");
                                propertyServiceAdapter.updataAdapter(list);
                            }
                        } else {
                            blanceAmt = null;
                        }
                    } else {
                        blanceAmt = null;
                    }
                } catch (Exception e) {
                    // Any exception, such as a null model or response code, is treated like a
                    // failed query.
                    blanceAmt = null;
                }
            }

            @Override
            public void responseFaile(Object... obj) {
                blanceAmt = null;
            }

            @Override
            public void responseError(Object... obj) {
                blanceAmt = null;
            }
        });
        // The request runs asynchronously; the listener methods above run when it completes.
        request.submitRequest();
    }

    /***
     * 获取公告通知未读条数
     */
    private void getNoticeUnreadCount() {
        HttpCommunityRequestModel requestModel = new HttpCommunityRequestModel();
        requestModel.setCommunityId(SharedPreferencesUtil.getInstance(this).getCommunityExtId());
        requestModel.setUserId(SharedPreferencesUtil.getInstance(this).getuserId() + "");
        VolleyUtil.execute(this, Request.Method.GET, requestModel.url(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int code) {
                try {
                    if (response != null) {
                        // The "data" field must be an integer; a missing or non-numeric value
                        // throws and is silently ignored, and then no notice fetch follows.
                        count = response.getInt("data");
                        Log.i(TAG, "notice unread count: "+response);
                        // Chained here so count is already set when getNotices builds the badge;
                        // offset 0 and limit 1 ask for one notice.
                        getNotices(0, 1);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(VolleyError error, int code) {

            }
        }, 0, false);
    }

    /**
     * 获取物业通知第一条的标题
     * @param offset
     * @param limit
     */
    private void getNotices(int offset, int limit) {
        // The URL helper takes limit before offset, the reverse of this method's parameter order.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.communityNotice("QUARTER_NOTICE", SharedPreferencesUtil.getInstance(this).getCommunityExtId(), limit, offset, SharedPreferencesUtil.getInstance(this).getuserId() + ""), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int code) {
                try {
                    if (response != null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // An empty array leaves row 0 with its default description and no badge.
                        if (jsonArray.length() > 0) {
                            JSONObject item = (JSONObject) jsonArray.get(0);
                            String title = item.getString("subject");
                            list.get(0).setAppServiceDesc(title);
                            // Counts above 99 are capped for display: 120 shows "99+", 5 shows "5"
                            // and 0 shows "0".
                            if (count > 99){
                                list.get(0).setLabelUrl("99+");
                            }else {
                                list.get(0).setLabelUrl(count + "");
                            }
                            propertyServiceAdapter.updataAdapter(list);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                }
            }

            @Override
            public void onError(VolleyError error, int code) {

            }
        }, 0, false);
    }

}
