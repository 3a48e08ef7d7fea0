package cn.ixnenia.activity.smartCommunity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.BroadcastReceiver.smartCommunity.RecvMainAppReceiver;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.smartCommunity.workorder.RepairListActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.smartCommunityBean.HouseSQBJModel;
import cn.ixnenia.bean.smartCommunityBean.NoticeAndStyleRsp;
import cn.ixnenia.bean.smartCommunityBean.NoticeBean;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/*
 * 物业首页
 * */
public class PropertyMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMessgaeNum;//消试数量
    private Banner mBanner;
    // banner 图片

    private ImageView mImageIcon;
    private TextView mTvNotice;
    private RelativeLayout mLayoutBack;
    private LinearLayout mLayoutBaoshi;
    private LinearLayout mLayoutJieshao;
    private LinearLayout mLayoutToutiao;
    private LinearLayout mLayoutGonggao;
    private LinearLayout mLayoutTousu;

    /**
     * Registered in onCreate and unregistered in onDestroy. Keep the two calls paired, or the
     * receiver outlives the activity.
     */
    private RecvMainAppReceiver recvMainAppReceiver;
    private NoticeBean model = null;   // 广播数据 model

    private String desc = "";

    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerTitles = new ArrayList<>();

    /**
     * Kept as the string "true"/"false". It only turns "true" once getHouseInfo finds a house in
     * the current community, and nothing sets it back.
     */
    private String isAuthent = "false";
    private AnimationDialog showNtAuthentDialog;

    private String userId;
    private String cellId;
    String loginToken;
    String headerJson;

    /**
     * Becomes true after the first successful banner load, so that later resumes clear the banner
     * lists before getPropertyStyle appends to them again.
     */
    boolean isClear = false;

    ArrayList<HouseSQBJModel> houseSQBJModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_main_layout);
        // init must run first: it fills cellId, which getPropertyInfo sends and which
        // getHouseInfo's callback compares against.
        init();
        //注册主页面广播接收器
        IntentFilter intentFilter = new IntentFilter("intent.refresh.data");
        recvMainAppReceiver = new RecvMainAppReceiver();
        registerReceiver(recvMainAppReceiver, intentFilter);
        getPropertyNotice(0, false);
        getPropertyInfo();
    }

    /**
     * The "+ \"\"" concatenation turns the stored ids into text, whatever type the preferences
     * return.
     */
    public void init() {
        userId = SharedPreferencesUtil.getInstance(this).getuserId() + "";
        cellId = SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "";
        loginToken = SharedPreferencesUtil.getInstance(this).getToken();
        getHouseInfo();

        tvMessgaeNum = findViewById(R.id.tvMessgaeNum);
        mBanner = findViewById(R.id.banner);
        mImageIcon = findViewById(R.id.image_icon);
        mTvNotice = findViewById(R.id.tv_notice);
        mLayoutBack = findViewById(R.id.layout_back);
        mLayoutBaoshi = findViewById(R.id.layout_baoshibaoxiu);
        mLayoutJieshao = findViewById(R.id.layout_wuyejieshao);
        mLayoutToutiao = findViewById(R.id.layout_shequtoutiao);
        mLayoutGonggao = findViewById(R.id.layout_shequgonggao);
        mLayoutTousu = findViewById(R.id.layout_tousujianyi);
        mLayoutBaoshi.setOnClickListener(this);//服务申报
        mLayoutGonggao.setOnClickListener(this);//公告
        mLayoutJieshao.setOnClickListener(this);
        mLayoutTousu.setOnClickListener(this);
        mLayoutToutiao.setOnClickListener(this);
        mLayoutBack.setOnClickListener(this);
        mTvNotice.setOnClickListener(this);//头头部公告栏
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnReadNum();
        // Without this clear, each resume would append another batch of up to five covers and
        // titles to the banner.
        if (isClear) {
            bannerImages.clear();
            bannerTitles.clear();
        }
        getPropertyStyle(0, false);
    }

    /**
     * Banner click positions index into listData. They line up with the images because the images
     * were taken in order from the head of that same list.
     */
    private void initmBanner(final List<String> list, final List<String> titles, final ArrayList<NoticeBean> listData) {
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // With no login token, the user is sent to the login screen and this screen
                // closes.
                if (TextUtils.isEmpty(loginToken)) {
                    toLogin();
                    finish();
                } else {
                    if (TextUtils.equals(isAuthent, "true")) {
                        startActivity(new Intent(PropertyMainActivity.this, PropertyStyleDetailActivity.class)
                                .putExtra("noticeId", listData.get(position).getNoticeId())
                                .putExtra("model", listData.get(position)));

                    } else {
                        showNtAuthentDialog(false, PropertyMainActivity.this);
                    }

                }
            }
        });

        mBanner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                Glide.with(context).load(path).into((ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        });


        mBanner.setBannerStyle(1);
        mBanner.setImages(list);
        mBanner.setBannerAnimation(Transformer.DepthPage);
        mBanner.isAutoPlay(true);
        // Auto-play waits 3000 ms between pages.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
    }

    /**
     * Every entry except back follows the same gate. With no token, go to login and finish. If the
     * user is not authenticated in this community, show the dialog. Otherwise open the target
     * screen.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_back) {
            finish();
        } else if (i == R.id.layout_baoshibaoxiu) {
            if (TextUtils.isEmpty(loginToken)) {
                toLogin();
                finish();
            } else {
                if (TextUtils.equals(isAuthent, "true")) {
                    Intent intent = new Intent(this, RepairListActivity.class);
                    intent.putExtra("header", "");
                    startActivity(intent);
                } else {
                    showNtAuthentDialog(false, this);
                }
            }
        } else if (i == R.id.layout_shequtoutiao) {
            if (TextUtils.isEmpty(loginToken)) {
                toLogin();
                finish();
            } else {
                if (TextUtils.equals(isAuthent, "true")) {
                    startActivity(new Intent(this, PropertyStyleActivity.class));
                } else {
                    showNtAuthentDialog(false, this);
                }
            }
        } else if (i == R.id.layout_shequgonggao) {
            if (TextUtils.isEmpty(loginToken)) {
                toLogin();
                finish();
            } else {
                if (TextUtils.equals(isAuthent, "true")) {
                    startActivity(new Intent(this, SocialNoticeActivity.class));
                } else {
                    showNtAuthentDialog(false, this);
                }
            }
        } else if (i == R.id.layout_tousujianyi) {
            if (TextUtils.isEmpty(loginToken)) {
                toLogin();
                finish();
            } else {
                if (TextUtils.equals(isAuthent, "true")) {
                    Intent intent = new Intent(this, RepairListActivity.class);
                    intent.putExtra("header", "");
                    startActivity(intent);
                } else {
                    showNtAuthentDialog(false, this);
                }
            }
        } else if (i == R.id.layout_wuyejieshao) {
            // getPropertyInfo is asynchronous. If it has not returned yet, desc is still "" and
            // the introduction screen shows its empty state.
            if (TextUtils.isEmpty(loginToken)) {
                toLogin();
                finish();
            } else {
                if (TextUtils.equals(isAuthent, "true")) {
                    Intent intent = new Intent(this, PropertyConstroctActivity.class);
                    intent.putExtra("desc", desc);
                    startActivity(intent);
                } else {
                    showNtAuthentDialog(false, this);
                }
            }
        } else if (i == R.id.tv_notice) {
            if (TextUtils.isEmpty(loginToken)) {
                toLogin();
                finish();
            } else {
                if (TextUtils.equals(isAuthent, "true")) {
                    // "暂无公告" is the text getPropertyNotice sets when the list is empty, and it
                    // also serves as the "no notice" marker here. Change both places together. If
                    // model is still null, the detail screen opens without extras.
                    if (!mTvNotice.getText().toString().equals("暂无公告")) {
                        Intent intent = new Intent(this, SocialNoticeDetailActivity.class);
                        if (model != null) {
                            intent.putExtra("noticeId", model.getNoticeId());
                            intent.putExtra("model", model);
                        }
                        startActivity(intent);
                    }
                } else {
                    showNtAuthentDialog(false, this);
                }
            }
        }
    }

    /**
     * Unread badge rules: hidden when the count is 0 or less, and capped above 99. For example, 42
     * shows "42" and 150 shows "99+". A parse failure or network error leaves the badge as it was.
     */
    private void getUnReadNum() {


        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getSmartNoticeUnread(cellId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    try {
                        if (rsp.getData() != null) {
                            int totalCount = Integer.parseInt(rsp.getData().getData());
                            if (totalCount > 0) {
                                tvMessgaeNum.setVisibility(View.VISIBLE);
                                if (totalCount > 99) {
                                    tvMessgaeNum.setText("99+");
                                } else {
                                    tvMessgaeNum.setText(totalCount + "");
                                }
                            } else {
                                tvMessgaeNum.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }
                }, throwable -> {

                });
    }

    /**
     * Requests the first page of ten ANNOUNCEMENT items for the current community. Only the first
     * item is shown in the header bar, and it is kept in model for the click.
     */
    private void getPropertyNotice(int pageIndex, final boolean isLoadMore) {
        //APP主页公告-记录类型NoticeBean
        String broadCastType = "ANNOUNCEMENT";

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getSmartNoticeList(pageIndex, 10, broadCastType
                        , SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "", "true")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    try {
                        if (rsp.getCode().equals("000000")) {
                            NoticeAndStyleRsp data = rsp.getData();

                            if (data.getListData().size() > 0) {
                                mTvNotice.setText(data.getListData().get(0).getTitle());

                                model = data.getListData().get(0);

                            } else {
                                mTvNotice.setText("暂无公告");
                            }
                        }
                    } catch (Exception e) {
                    }
                }, throwable -> {
                });
    }

    /**
     * Only stores the introduction text for the introduction screen. A network error is shown as a
     * toast.
     */
    private void getPropertyInfo() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getSmartCompany(cellId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    try {
                        if (rsp.getCode().equals("000000")) {
                            desc = rsp.getData().getData().getContent();
                        }
                    } catch (Exception e) {
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));
    }

    /**
     * Runs on every resume. At most the first five items (the loop breaks at i == 5) become banner
     * pages, and the full list is handed over for clicks.
     */
    private void getPropertyStyle(int pageIndex, final boolean isLoadMore) {


        //APP主页-社区头条记录类型NoticeBean

        String broadCastType = "ENTERPRISE";

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSmartTopLineList(pageIndex, 10, broadCastType
                , SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "", userId, "true")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        NoticeAndStyleRsp data = rsp.getData();
                        mImageIcon.setVisibility(View.GONE);
                        mBanner.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.getListData().size(); i++) {
                            if (i == 5) {
                                break;
                            }
                            bannerImages.add(data.getListData().get(i).getCover());
                            bannerTitles.add(data.getListData().get(i).getTitle());
                        }
                        initmBanner(bannerImages, bannerTitles, data.getListData());
                        isClear = true;
                    }
                }, throwable -> {

                });
    }


    /**
     * Responses with no body or no data are filtered out. isAuthent becomes "true" if any of the
     * user's houses has a community ext id equal to cellId. Until this returns, taps see "false"
     * and get the dialog.
     */
    private void getHouseInfo() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .filter(userHouseRsp -> userHouseRsp != null && userHouseRsp.getData() != null)
                .subscribe(userHouseRsp -> {
                    if (userHouseRsp.isSuccess()) {
                        ArrayList<UserHouseItem> userHouseItemList = userHouseRsp.getData().getUserHouseItemList();

                        if (userHouseItemList != null && userHouseItemList.size() > 0) {
                            for (int i = 0; i < userHouseItemList.size(); i++) {
                                if (userHouseItemList.get(i).getCommunityExtId().equals(cellId)) {
                                    isAuthent = "true";
                                }
                            }
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * The receiver is unregistered before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (recvMainAppReceiver != null) {
            unregisterReceiver(recvMainAppReceiver);
        }
        super.onDestroy();
    }

    public void toLogin() {

        startActivity(new Intent(this, LoginBySmsActivity.class));
    }
}
