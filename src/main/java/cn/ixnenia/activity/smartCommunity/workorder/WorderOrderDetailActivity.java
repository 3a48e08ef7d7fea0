/*
 * Loads one repair work order by the bill id passed in the launching intent and renders it as a
 * status badge, a photo grid, a progress timeline, a rating and a single bottom action button. The
 * bottom button's action is keyed by the text in tvCommit: showUi writes one of the three handler
 * labels, and the throttled click handler reads it back to evaluate, phone the handler or pay.
 * Paying runs getPayType → showPayDialog → getPayParam → callAliPay or callWeiXinPay, and each
 * payment result ends in getQueryPay or cacnlePay, both of which reload through getRepairDetail.
 * orderNumber and paidAmountTotal, which payment sends and displays, are set only while showUi
 * builds an Accepted timeline entry, so payment depends on a detail load having finished.
 * Pull-to-refresh and cancelling the bill also end in getRepairDetail.
 */
package cn.ixnenia.activity.smartCommunity.workorder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.PaymentDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.smartCommunity.ProgressAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.message.NewMessageAction;
import cn.ixnenia.basebusinesslib.util.message.NewMessageManager;
import cn.ixnenia.baseuilib.view.LodingDialog;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.baseuilib.view.MaxRecyclerView;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.bpp.AppPayBean;
import cn.ixnenia.bean.bpp.SelectPayTypeBean;
import cn.ixnenia.bean.bpp.req.PayReq;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.bean.smartCommunityBean.StatusBean;
import cn.ixnenia.bean.workorder.WorkOrderCustomDetailBean;
import cn.ixnenia.bean.workorder.req.WorkOrderCloseReq;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.smartCommunity.EvaluateWorkOrderDialogFragment;
import cn.ixnenia.paysdk.PaySdk;
import cn.ixnenia.paysdk.WXPayUtils;
import cn.ixnenia.paysdk.alipay.PayResultCallBack;

import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.willy.ratingbar.BaseRatingBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 工单详情页
 */
public class WorderOrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Button btBack;
    /**
     * Loading dialog created by creatDialog before the first detail load and before cancelling the
     * bill; dissDialog hides it when those requests finish or fail.
     */
    LodingDialog lodingDialog;
    /**
     * Second loading dialog, shown only while getPayParam waits for the payment parameters and
     * hidden in every outcome of that request.
     */
    LodingScreenBackDialog lodingScreenBackDialog;
    private TextView tvTitle, tvRight, tvAddress, tvContent, tvTime, tvTypeName, tvCommit, tvBookTime, tvStatus, tvStartDes;
    private LinearLayout llWorkOrderLevel, llBottom, llIsEvalute;
    private BaseRatingBar ratingBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MaxRecyclerView recycleViewPic, recyclerviewProgress;
    private PicAdapter picAdapter;
    private ProgressAdapter progressAdapter;
    /**
     * Timeline rows. This same list instance is handed to ProgressAdapter in initView and refilled
     * in showUi, so it is cleared and refilled rather than replaced.
     */
    private List<StatusBean> progressList = new ArrayList<StatusBean>();
    private RelativeLayout rlBookTime;
    private View viewBookTime;
    private String billid, communityExtId;
    /**
     * Raw status string of the last loaded order, passed to ProgressAdapter.updateAdapter together
     * with the timeline rows.
     */
    private String orderStatus = "";
    /**
     * Photos attached to the order itself. showUi replaces this with the list from the response
     * and gives it to PicAdapter.
     */
    private List<WorkOrderCustomDetailBean.OrderBaseInfoBean.ResourcesListBean> resourcesList = new ArrayList<WorkOrderCustomDetailBean.OrderBaseInfoBean.ResourcesListBean>();
    /**
     * Photo URLs in the same order as resourcesList, so a grid position is also an index into this
     * list when opening the gallery.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    /**
     * Built lazily by showPayDialog and reused. closePayDialog sets it back to null so the next
     * showPayDialog builds a fresh one.
     */
    private PaymentDialog dialog;
    /**
     * Each dialog is read from inside its own listener so that it can close itself.
     */
    private AnimationDialog cancleBillDialog, animationDialog;
    /**
     * orderNumber is the fee order sent to postPay and paidAmountTotal is its total, both copied
     * from the service fee of the Accepted timeline entry. payChannel starts as ALIPAY and is
     * overwritten by the choice made in the payment dialog.
     */
    private String orderNumber, paidAmountTotal, payChannel = "ALIPAY";
    /**
     * Repair user phone taken from the timeline in showUi and dialled by the contact action.
     */
    private String dealPhone;
    /**
     * These three labels are matched against tvCommit with contains() in the click handler and at
     * the end of showUi, so the label text also acts as the action key; editing a label changes
     * which action runs.
     */
    private String handlerContactPhone = "联系处理人";
    private String handlerPay = "去缴费";
    private String handlerEvalute = "去评价";
    private SelectPayTypeBean selectPayTypeBean;
    /**
     * Trade number that showUi has already passed to getQueryPay. getQueryPay reloads the detail,
     * and the reload would otherwise query the same PAYING trade again on every pass.
     */
    private String queriedTradeNo;

    /**
     * The click handler calls dispatchMessage directly, so handleMessage runs at once on the
     * calling thread instead of through the queue. Every message opens the evaluation dialog
     * fragment for the current billid.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EvaluateWorkOrderDialogFragment.newInstance(billid).show(getSupportFragmentManager(), "envalute");
        }
    };


    /**
     * The order is required: initView binds the views that onClick attaches listeners to, and
     * getIntentParms starts a load that uses the refresh layout. communityExtId is read first
     * because the payment requests send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worder_order_detail);
        communityExtId = SharedPreferencesUtil.getInstance(getApplicationContext()).getCommunityExtId();
        initView();
        onClick();
        getIntentParms();
    }

    /**
     * Takes the bill id from the "billId" extra, shows the loading dialog and starts the first
     * detail request. The dialog is hidden by getRepairDetail's result.
     */
    public void getIntentParms() {
        if (getIntent() != null) {
            billid = getIntent().getStringExtra("billId");
            creatDialog();
            getRepairDetail(billid);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("报修状态");
        tvRight = (TextView) findViewById(R.id.right_text);
        // The right text is the cancel-bill entry. showUi hides it again for the Accepted,
        // ReturnVisited and Closed states.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("取消");
        btBack = (Button) findViewById(R.id.back);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvTypeName = (TextView) findViewById(R.id.tvTypeName);
        llWorkOrderLevel = (LinearLayout) findViewById(R.id.llWorkOrderLevel);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        llIsEvalute = (LinearLayout) findViewById(R.id.llIsEvalute);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        tvCommit = (TextView) findViewById(R.id.tvCommit);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull gesture calls onRefresh, which reloads the detail.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        ratingBar = (BaseRatingBar) findViewById(R.id.ratingBar);
        tvStartDes = (TextView) findViewById(R.id.tvStartDes);
        rlBookTime = (RelativeLayout) findViewById(R.id.rlBookTime);
        viewBookTime = findViewById(R.id.viewBookTime);
        tvBookTime = (TextView) findViewById(R.id.tvBookTime);
        recyclerviewProgress = (MaxRecyclerView) findViewById(R.id.recyclerviewProgress);

        // The adapter keeps progressList; showUi refills that list and then calls updateAdapter.
        progressAdapter = new ProgressAdapter(WorderOrderDetailActivity.this, progressList);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        recyclerviewProgress.setLayoutManager(llManager);
        recyclerviewProgress.setAdapter(progressAdapter);

        recycleViewPic = (MaxRecyclerView) findViewById(R.id.recycleViewPic);
        picAdapter = new PicAdapter();
        // Order photos are shown four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recycleViewPic.setLayoutManager(manager);
        recycleViewPic.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the gallery only when the grid has data. The position indexes imageList,
                // which showUi fills in step with the grid data.
                if (picAdapter.getData() != null && picAdapter.getData().size() > 0) {
                    gotoShowImageActivity(imageList, position);
                }
            }
        });

    }


    @Override
    protected void onClick() {
        super.onClick();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes this screen.
                WorderOrderDetailActivity.this.finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before closing the work order.
                showDialog();
            }
        });

        // throttleFirst keeps the first tap and drops the others within one second, so a double
        // tap cannot open two evaluation dialogs or start two payment-type requests.
        RxView.clicks(llBottom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Checks run in a fixed order: evaluate, then contact, then pay. Because
                        // contains() is used, a label that appears inside longer text still
                        // matches.
                        if (tvCommit.getText().toString().contains(handlerEvalute)) {
                            Message message = new Message();
                            handler.dispatchMessage(message);
                        } else if (tvCommit.getText().toString().contains(handlerContactPhone)) {
                            // With no handler phone from the timeline, a toast is shown and
                            // nothing is dialled.
                            if (TextUtils.isEmpty(dealPhone)) {
                                ToastUtils.showShortToast("无效手机号");
                                return;
                            } else {
                                tel(dealPhone);
                            }
                        } else if (tvCommit.getText().toString().contains(handlerPay)) {
                            // The no-argument overload fetches the allowed channels again and
                            // opens the payment dialog.
                            getPayType();
                        }
                    }
                });
    }

    /**
     * Shows a confirmation dialog, and dials only when the dialog listener reports 1 as its first
     * argument. Dialling first goes through PermissionUtils and then RxPermissions. An empty phone
     * shows a notice and opens no dialog.
     */
    private void tel(final String phone) {
        if (StringUtil.isEmpty(phone)) {
            AnimationDialogFactory.showSimpleSure(this, "抱歉，暂无联系电话");
            return;
        }
        animationDialog = AnimationDialogFactory.creatSimpleSure(this, "拨打电话？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... obj) {
                animationDialog.dismiss();
                if ((Integer) obj[0] == 1) {
                    PermissionUtils.getCallPerssion(WorderOrderDetailActivity.this, new IRequestPermissionResult() {
                        @Override
                        public void doAllowpermission() {

                            // The call intent is built before the permission check so that the
                            // subscriber below can start it.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            RxPermissions permissions = new RxPermissions(WorderOrderDetailActivity.this);
                            // If CALL_PHONE is still not granted at this point, nothing happens.
                            if (ActivityCompat.checkSelfPermission(WorderOrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Only a granted result reaches the subscriber, and that subscriber
                            // starts the call.
                            permissions.request(Manifest.permission.CALL_PHONE)
                                    .filter(granted -> granted)//只关心权限获取成功的状态
                                    .subscribe(granted -> WorderOrderDetailActivity.this.startActivity(intent));
                        }

                        @Override
                        public void onPermissionDenied() {

                        }

                        @Override
                        public void onPermissionAlwaysDenied() {

                        }
                    });
                }
            }
        });

        animationDialog.showDialog();
    }

    /**
     * Wraps each URL in a PhotoInfo in list order and opens the gallery at the tapped index. The
     * cast holds because photoInfos is created as an ArrayList.
     */
    private void gotoShowImageActivity(List<String> pics, int imageIndex) {
        List<PhotoInfo> photoInfos = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPicUrl(pics.get(i));
            photoInfos.add(photoInfo);
        }
        Intent intent = new Intent(WorderOrderDetailActivity.this, ImageGalleryActivity.class);
        intent.putExtra("index", imageIndex);
        intent.putParcelableArrayListExtra("ImageInfo", (ArrayList<? extends Parcelable>) photoInfos);
        startActivity(intent);
    }

    /**
     * Channel flags for PaymentDialog, set in getPayType(). When at least one channel is allowed,
     * one of its three branches always runs, so both flags are rewritten there.
     */
    private boolean isWxPay = false, isAliPay = false;

    /**
     * Used by showUi for a CREATE fee whose charge type is Charged. If a mobile channel is
     * allowed, the pay label replaces any other label. Otherwise, and on a failed reply or error,
     * the code falls back to showVisit, which may show the evaluate label instead.
     */
    private void getPayType(WorkOrderCustomDetailBean data) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSelectPayType(communityExtId, "tsp")
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data1 -> {
                    if (data1.isSuccess()) {
                        if (data1.getData()!=null){
                            selectPayTypeBean = data1.getData();
                            if (selectPayTypeBean.isAlipay() || selectPayTypeBean.isWechatPay()) {
                                // This reply arrives after showUi has already decided llBottom's
                                // visibility, so the button is made visible here directly.
                                tvCommit.setText(handlerPay);
                                llBottom.setVisibility(View.VISIBLE);
                            }else
                            {
                                ToastUtils.showShortToast("暂不支持手机端支付");
                                showVisit(data);
                            }
                        }
                    } else {
                        showVisit(data);
                    }

                }, e -> {
                    showVisit(data);
                });
    }

    /**
     * Runs when the pay button is tapped. It refreshes selectPayTypeBean, maps the allowed
     * channels onto isWxPay and isAliPay, and opens the payment dialog. A refusal or error only
     * shows a toast.
     */
    private void getPayType() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSelectPayType(communityExtId, "tsp")
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        if (data.getData()!=null){
                            selectPayTypeBean = data.getData();
                            if (selectPayTypeBean.isAlipay() || selectPayTypeBean.isWechatPay()) {
                                tvCommit.setText(handlerPay);

                                // Example: Alipay allowed and WeChat Pay not allowed falls through
                                // to the third branch, giving isAliPay true and isWxPay false, so
                                // the dialog offers only Alipay.
                                if (selectPayTypeBean.isAlipay() && selectPayTypeBean.isWechatPay()) {
                                    isWxPay = true;
                                    isAliPay = true;
                                } else if (selectPayTypeBean.isWechatPay() && (!selectPayTypeBean.isAlipay())) {
                                    isWxPay = true;
                                    isAliPay = false;
                                } else if (selectPayTypeBean.isAlipay() && (!selectPayTypeBean.isWechatPay())) {
                                    isAliPay = true;
                                    isWxPay = false;
                                }

                                showPayDialog(isWxPay, isAliPay);

                            }else
                            {
                                ToastUtils.showShortToast("暂不支持手机端支付");
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(data.getErrorMsg());
                    }

                }, e -> {
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Builds the dialog only when none is kept. The channel flags take effect only at build time,
     * so a dialog kept from an earlier call keeps the flags it was built with. The amount text is
     * refreshed on every call.
     */
    private void showPayDialog(boolean isWxPay, boolean isAliPay) {
        if (dialog == null) {
            dialog = PaymentDialog.build(this, isWxPay, isAliPay,
                    new DialogView.DialogViewListener() {
                        @Override
                        public void dialogViewOptEvent(Object... obj) {
                            // The first argument is the event key. CLOSE and NO_CHOOSE close the
                            // dialog. Any other key picks a channel and requests payment
                            // parameters; a key that matches neither channel keeps the previous
                            // payChannel.
                            String arg0 = obj[0].toString();
                            if (arg0.equals(PaymentDialog.CLOSE)) {
                                closePayDialog();
                            } else if (arg0.equals(PaymentDialog.NO_CHOOSE)) {
                                ToastUtils.showShortToast("请选择支付方式");
                                closePayDialog();
                            } else {
                                if (arg0.equals(PaymentDialog.WX_PAY)) {//微信支付
                                    payChannel = "WXPAY";
                                } else if (arg0.equals(PaymentDialog.ALI_PAY)) {//支付宝支付
                                    payChannel = "ALIPAY";
                                }
                                getPayParam();
                            }
                        }
                    });
        }

        // Both the amount and the confirm text are formatted from paidAmountTotal, which showUi
        // set from the fee total.
        dialog.setPaymentCash(StringsUtil.getPaymentStr(paidAmountTotal));
        dialog.setConfirmText(StringsUtil.getPaymentStr(paidAmountTotal));
        //show dialog
        dialog.showDialog();
    }

    /**
     * Dismisses the dialog and drops it, so the next showPayDialog rebuilds it. It is called only
     * from the dialog's own listener, so the dialog exists when this runs.
     */
    private void closePayDialog() {
        dialog.dismiss();
        dialog = null;
    }

    /**
     * For WeChat, checks that the app is installed before sending any request. Then it sends the
     * fee order number and the chosen channel to postPay and hands the returned parameters to the
     * matching SDK call.
     */
    private void getPayParam() {
        if ("WXPAY".equals(payChannel)) {
            if (!OtherUtils.isWeChatAppInstalled(this)) {
                ToastUtils.showShortToast("请先安装微信应用");
                return;
            }
        }

        // The screen-blocking loader stays up until the request answers. Each branch below
        // dismisses it.
        creatScreenBackDialog();
        PayReq payReq = new PayReq();
        payReq.setAppId("WECHAT_APP_ID");
        payReq.setCommunityExtId(communityExtId);
        payReq.setOrderNumber(orderNumber);
        payReq.setPayChannelType(payChannel);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postPay(payReq)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        dissScreenBackDialog();
                        // A successful reply without data closes the loader and starts no payment.
                        if (data.getData() != null) {
                            // The channel is read when the reply arrives, so it is the last
                            // channel the dialog set.
                            if ("ALIPAY".equals(payChannel)) {
                                callAliPay(data.getData());
                            } else if ("WXPAY".equals(payChannel)) {
                                callWeiXinPay(data.getData());
                            }
                        }
                    } else {
                        dissScreenBackDialog();
                        ToastUtils.showShortToast(data.getErrorMsg());
                    }

                }, e -> {
                    dissScreenBackDialog();
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Maps the server's WeChat fields onto the SDK builder; the package value comes from
     * wxOutTradeNo. The local orderNumber shadows the field, so the later query or cancel uses the
     * number returned by postPay rather than the fee order number.
     */
    private void callWeiXinPay(AppPayBean data) {
        final String orderNumber = data.getOrderNumber();
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId(data.getWxAppId());
        builder.setPartnerId(data.getWxMchId());
        builder.setPrepayId(data.getWxPrepayId());
        builder.setNonceStr(data.getWxNonceStr());
        builder.setPackageValue(data.getWxOutTradeNo());
        builder.setTimeStamp(data.getWxTimestamp());
        builder.setSign(data.getWxSign());

        PaySdk.getInstanse().getWxPay(this, builder);
        // Clears any earlier "payResultAction" before registering, so this screen keeps at most
        // one payment listener; onDestroy clears it again.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        NewMessageManager.manager().registMessage("payResult",
                new NewMessageAction("payResultAction", new NewMessageAction.NewMessageActionListener() {
                    @Override
                    public void actionMessage(Object... obj) {
                        // Only "success" and "fail" are handled; any other result string is
                        // ignored.
                        if (obj.length > 0)
                            if (((String) obj[0]).equals("success")) {
                                ToastUtils.showShortToast(getResources().getString(R.string.wx_success));
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // On success, queries the trade one second later on the main
                                // looper. getQueryPay then cancels an unpaid trade or reloads the
                                // detail.
                                final Handler handler = new Handler(getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getQueryPay(orderNumber);
                                    }
                                }, 1000);

                            } else if (((String) obj[0]).equals("fail")) {
                                ToastUtils.showShortToast(getResources().getString(R.string.wx_failure));
                                // On failure, the trade is cancelled only when postPay returned an
                                // order number. cacnlePay reloads the detail once the cancel
                                // succeeds.
                                if (!TextUtils.isEmpty(orderNumber)) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    cacnlePay(orderNumber);
                                }
                            }
                    }
                }));

    }

    /**
     * Passes the server-signed Alipay string to the SDK. Success dismisses the dialog and queries
     * the trade at once; failure dismisses it and cancels the trade. Both use the order number
     * returned by postPay.
     */
    private void callAliPay(AppPayBean data) {
        final String orderNumber = data.getOrderNumber();
        String alipayStr = data.getAlipayStr();
        PaySdk.getInstanse().getAliPay(this, alipayStr, new PayResultCallBack() {
            @Override
            public void paySuccess(String payChannel, String bussinessResult) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showShortToast(getResources().getString(R.string.alipay_success));
                getQueryPay(orderNumber);
            }

            @Override
            public void payFailure(String payChannel, String bussinessResult) {
                ToastUtils.showShortToast(getResources().getString(R.string.alipay_failure));
                if (dialog != null) {
                    dialog.dismiss();
                }
                cacnlePay(orderNumber);
            }
        });
    }


    /**
     * Shared reload path for startup, refresh, bill cancel, payment query and payment cancel. Both
     * outcomes stop the loader and the spinner. An unsuccessful reply leaves the screen as it was
     * and shows no message; only a successful reply reaches showUi.
     */
    private void getRepairDetail(String billId) {
        mSwipeRefreshLayout.setRefreshing(true);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderCustomDetail(billId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    dissDialog();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (data.isSuccess()) {
                        showUi(data.getData());
                    }
                }, e -> {
                    dissDialog();
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Rebuilds every part of the screen from one response. The status branch chooses the badge,
     * the cancel entry and the tvCommit label, and the timeline loop sets dealPhone, orderNumber
     * and paidAmountTotal. The final check then shows llBottom only when tvCommit holds an action
     * label.
     */
    public void showUi(WorkOrderCustomDetailBean data) {
        // Clearing first keeps a reload from appending to the rows and URLs of the previous load.
        progressList.clear();
        imageList.clear();
        if (data.getOrderBaseInfo() != null) {
            WorkOrderCustomDetailBean.OrderBaseInfoBean orderBaseInfoBean = data.getOrderBaseInfo();
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvAddress, orderBaseInfoBean.getAddress());
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvTypeName, orderBaseInfoBean.getTypeName());

            if (orderBaseInfoBean.getNotes() != null) {
                tvContent.setText(orderBaseInfoBean.getNotes());
            }
            if (orderBaseInfoBean.getCreateTime() != null) {
                // Creation time arrives as a string of epoch milliseconds and is parsed before
                // formatting.
                tvTime.setText(TimeUtil.getInstance().formatDateLongToString(Long.valueOf(Long.parseLong(orderBaseInfoBean.getCreateTime())), TimeUtil.DATE_PATTERN_8));
            } else {
                tvTime.setText("");
            }
            // With no visit time, the row and its divider are hidden. The visit type "Now" shows a
            // fixed "as soon as possible" text. Any other type formats the stored timestamp.
            if (TextUtils.isEmpty(orderBaseInfoBean.getVisitTime())) {
                rlBookTime.setVisibility(View.GONE);
                viewBookTime.setVisibility(View.GONE);
            } else if (data.getOrderBaseInfo().getVisitType().equals("Now")) {
                rlBookTime.setVisibility(View.VISIBLE);
                viewBookTime.setVisibility(View.VISIBLE);
                tvBookTime.setText("尽快上门");
            } else {
                if (TextUtils.isEmpty(data.getOrderBaseInfo().getVisitTime())) {
                    rlBookTime.setVisibility(View.GONE);
                    viewBookTime.setVisibility(View.GONE);
                } else {
                    rlBookTime.setVisibility(View.VISIBLE);
                    viewBookTime.setVisibility(View.VISIBLE);
                    tvBookTime.setText(TimeUtil.getInstance().formatDateLongToString(Long.valueOf(Long.parseLong(data.getOrderBaseInfo().getVisitTime())), TimeUtil.DATE_PATTERN_8));
                }
            }
            // Both texts are reset, so a status matched by none of the branches leaves the badge
            // blank and no action label, which hides llBottom at the end.
            tvStatus.setText("");
            tvCommit.setText("");
            orderStatus = orderBaseInfoBean.getStatus();
            // Example: Sent gives a green badge, keeps the cancel entry and sets the contact
            // label, so a tap on the bottom button dials dealPhone.
            if (orderBaseInfoBean.getStatus().equals(BeanEnum.WorkOrderEnum.Created.toString())) {
                tvStatus.setText("待派单");
                tvStatus.setTextColor(getResources().getColor(R.color.base_blue_eb));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_blue);
                tvRight.setVisibility(View.VISIBLE);
                llIsEvalute.setVisibility(View.GONE);
            } else if (orderBaseInfoBean.getStatus().equals(BeanEnum.WorkOrderEnum.Sent.toString())) {
                tvStatus.setText("已派单");
                tvStatus.setTextColor(getResources().getColor(R.color.base_green_85));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_green);
                tvCommit.setText(handlerContactPhone);
                tvRight.setVisibility(View.VISIBLE);
                llIsEvalute.setVisibility(View.GONE);

            } else if (orderBaseInfoBean.getStatus().equals(BeanEnum.WorkOrderEnum.Accepting.toString())) {
                tvRight.setVisibility(View.VISIBLE);
                llIsEvalute.setVisibility(View.GONE);
                tvStatus.setText("处理中");
                tvStatus.setTextColor(getResources().getColor(R.color.base_green_85));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_green);
                tvCommit.setText(handlerContactPhone);
            } else if (orderBaseInfoBean.getStatus().equals(BeanEnum.WorkOrderEnum.Accepted.toString())) {
                // An accepted order can no longer be cancelled from here. showVisit runs before
                // the fee check so that the evaluate label is the default, and getPayType(data)
                // may later replace it with the pay label.
                tvRight.setVisibility(View.GONE);
                llIsEvalute.setVisibility(View.GONE);
                tvStatus.setText("已结单");
                tvStatus.setTextColor(getResources().getColor(R.color.base_green_85));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_green);
                showVisit(data);
                if (data.getAcceptedBaseInfo() != null) {
                    WorkOrderCustomDetailBean.AcceptedBaseInfoBean bean = data.getAcceptedBaseInfo();
                    // Fee handling applies only to non-public orders that have a service fee. A
                    // CREATE fee with Charged charge type asks which pay channels are allowed. A
                    // PAYING fee with a trade number is resolved once per trade number through
                    // getQueryPay(), which cancels an unpaid trade or reloads the detail.
                    if (bean.getBusinessOrderServiceFee() != null && orderBaseInfoBean.getIsPublic().equals("NO")) {
                        WorkOrderCustomDetailBean.AcceptedBaseInfoBean.BusinessOrderServiceFeeBean bosf = bean.getBusinessOrderServiceFee();
                        if (bosf.getStatus().equals(BeanEnum.WorkOrderPayEnum.CREATE.toString())) {
                            if (bean.getChargeType().equals(BeanEnum.ChargeTypeEnum.Charged.toString())) {
                                getPayType(data);
                            }
                        } else if (bosf.getStatus().equals(BeanEnum.WorkOrderPayEnum.PAYING.toString())) {
                            if (!TextUtils.isEmpty(bosf.getTradeNo()) && !bosf.getTradeNo().equals(queriedTradeNo)) {
                                queriedTradeNo = bosf.getTradeNo();
                                getQueryPay(bosf.getTradeNo());
                            }

                        }
                    }

                }
            } else if (orderBaseInfoBean.getStatus().equals(BeanEnum.WorkOrderEnum.ReturnVisited.toString())) {
                // A return-visited order shows the rating block that the timeline code fills
                // below.
                tvRight.setVisibility(View.GONE);
                tvStatus.setText("已回访");
                tvStatus.setTextColor(getResources().getColor(R.color.base_orange_06));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_orange);
                llIsEvalute.setVisibility(View.VISIBLE);
            } else if (orderBaseInfoBean.getStatus().equals(BeanEnum.WorkOrderEnum.Closed.toString())) {
                tvRight.setVisibility(View.GONE);
                tvStatus.setText("已取消");
                tvStatus.setTextColor(getResources().getColor(R.color.base_gray_66));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_gray);
                llIsEvalute.setVisibility(View.GONE);
            }

            // Photo URLs are collected in the same order as resourcesList. An empty list hides the
            // grid, and a missing list leaves the grid as it was.
            if (orderBaseInfoBean.getResourcesList() != null) {
                resourcesList = orderBaseInfoBean.getResourcesList();
                for (int i = 0; i < orderBaseInfoBean.getResourcesList().size(); i++) {
                    imageList.add(orderBaseInfoBean.getResourcesList().get(i).getUrl());
                }
                if (resourcesList.size() == 0) {
                    recycleViewPic.setVisibility(View.GONE);
                } else {
                    recycleViewPic.setVisibility(View.VISIBLE);
                    picAdapter.setNewData(resourcesList);
                }
            }
        }

        if (data.getTimeLineItems() != null) {
            List<WorkOrderCustomDetailBean.TimeLineItemsBean> timeLineItemItemsBeen = data.getTimeLineItems();
            if (timeLineItemItemsBeen.size() == 0) {
                // INVISIBLE keeps the list's space in the layout, whereas GONE would collapse it.
                recyclerviewProgress.setVisibility(View.INVISIBLE);
            } else {
                recyclerviewProgress.setVisibility(View.VISIBLE);
                // The first non-empty repair phone wins and stops the scan. An empty phone sets
                // dealPhone to "" and scanning goes on, and a null phone is skipped. Example:
                // phones [null, "", "X"] give "X". If no item has a phone, the value from the
                // previous load remains.
                for (int k = 0; k < timeLineItemItemsBeen.size(); k++) {
                    if (timeLineItemItemsBeen.get(k).getRepairUserPhone() != null) {
                        if (!TextUtils.isEmpty(timeLineItemItemsBeen.get(k).getRepairUserPhone())) {
                            dealPhone = timeLineItemItemsBeen.get(k).getRepairUserPhone();
                            break;
                        } else {
                            dealPhone = "";
                        }

                    }
                }
                for (int i = 0; i < timeLineItemItemsBeen.size(); i++) {
                    StatusBean bean = new StatusBean();
                    String orderTypeName = "";
                    String content = "";
                    // Each branch yields the index itself, so the type always equals the row
                    // position, for example 0, 1, 2 for three items.
                    if (i == 0) {
                        bean.setType(0);
                    } else if (i == timeLineItemItemsBeen.size() - 1) {
                        bean.setType(timeLineItemItemsBeen.size() - 1);
                    } else {
                        bean.setType(i);
                    }
                    // content starts as a newline plus the operation notes, and most branches
                    // prepend their own lead text. Example: Closed with notes "n" gives
                    // "用户主动取消\nn".
                    content += "\n" + timeLineItemItemsBeen.get(i).getOperationNotes();
                    if (timeLineItemItemsBeen.get(i).getAcceptStatus().equals(BeanEnum.WorkOrderEnum.Created.toString())) {
                        orderTypeName = "报修单提交成功";
                        content = "单号：" + data.getOrderNumber() + "，请耐心等待物业确认" + content;
                    } else if (timeLineItemItemsBeen.get(i).getAcceptStatus().equals(BeanEnum.WorkOrderEnum.Sent.toString())) {
                        orderTypeName = "任务已转派";
                        // Sent items are split by operation into forwarded and assigned. Any other
                        // operation leaves the title and text blank.
                        if (timeLineItemItemsBeen.get(i).getOperation().equals("ForwardOrder")) {
                            orderTypeName = "任务已转派";
                            content = "已转派维修师傅" + timeLineItemItemsBeen.get(i).getRepairUserName() + " " + timeLineItemItemsBeen.get(i).getRepairUserPhone() + content;
                        } else if (timeLineItemItemsBeen.get(i).getOperation().equals("SendOrder")) {
                            orderTypeName = "物业已受理";
                            content = "已分配维修师傅" + timeLineItemItemsBeen.get(i).getRepairUserName() + " " + timeLineItemItemsBeen.get(i).getRepairUserPhone() + content;
                        } else {
                            orderTypeName = "";
                            content = "";
                        }
                    } else if (timeLineItemItemsBeen.get(i).getAcceptStatus().equals(BeanEnum.WorkOrderEnum.Accepting.toString())) {
                        orderTypeName = "任务已转派";
                        // StartWork builds its whole text, including notes and phone, and discards
                        // the prepared content.
                        if (timeLineItemItemsBeen.get(i).getOperation().equals("StartWork")) {
                            orderTypeName = "开始处理任务";
                            content = "维修师" + timeLineItemItemsBeen.get(i).getOperationUserName() + "已开始处理  " + timeLineItemItemsBeen.get(i).getRepairUserPhone() + "\n备注信息：" + timeLineItemItemsBeen.get(i).getOperationNotes() + " " + timeLineItemItemsBeen.get(i).getRepairUserPhone();
                        } else if (timeLineItemItemsBeen.get(i).getOperation().equals("SendOrder")) {
                            content = "已转派维修师傅" + timeLineItemItemsBeen.get(i).getRepairUserName() + " " + timeLineItemItemsBeen.get(i).getRepairUserPhone() + content;
                        } else if (timeLineItemItemsBeen.get(i).getOperation().equals("ForwardOrder")) {
                            content = "已转派维修师傅" + timeLineItemItemsBeen.get(i).getRepairUserName() + " " + timeLineItemItemsBeen.get(i).getRepairUserPhone() + content;
                        } else {
                            orderTypeName = "";
                            content = "";
                        }
                    } else if (timeLineItemItemsBeen.get(i).getAcceptStatus().equals(BeanEnum.WorkOrderEnum.Accepted.toString())) {
                        // Besides the text, this branch copies the fee order number and total into
                        // the fields that the payment dialog and postPay use.
                        orderTypeName = "任务已完成";
                        content = "任何问题和意见，都欢迎联系我们！" + "\n";
                        if (data.getAcceptedBaseInfo().getBusinessOrderServiceFee() != null) {
                            WorkOrderCustomDetailBean.AcceptedBaseInfoBean bean1 = data.getAcceptedBaseInfo();
                            WorkOrderCustomDetailBean.AcceptedBaseInfoBean.BusinessOrderServiceFeeBean bosf = bean1.getBusinessOrderServiceFee();

                            orderNumber = bosf.getFeeOrderNumber();
                            paidAmountTotal = bosf.getTotal();
                            if (bean1.getChargeType().equals(BeanEnum.ChargeTypeEnum.Charged.toString())) {
                                // Each material becomes its own line of "name cost元". Example: one
                                // material costing 20 with total 20 and status CREATE ends with
                                // "\nname 20元\n总计：20元 待缴费".
                                if (bosf.getMaterialFeeItemList() != null && bosf.getMaterialFeeItemList().size() > 0) {
                                    StringBuilder builder=new StringBuilder();
                                    for (int m = 0; m < bosf.getMaterialFeeItemList().size(); m++) {
                                        builder.append(bosf.getMaterialFeeItemList().get(m).getMaterial() + " " + bosf.getMaterialFeeItemList().get(m).getCost() + "元"+"\n");
                                    }
                                    content="任何问题和意见，都欢迎联系我们！"+"\n"+builder.toString();
                                }
                                // Each known fee status appends the total with a status word. An
                                // unknown status appends nothing.
                                if (bosf.getStatus().equals("CREATE")) {
                                    content += "总计：" + paidAmountTotal + "元 待缴费";
                                } else if (bosf.getStatus().equals("PAID")) {
                                    content += "总计：" + paidAmountTotal + "元 已缴费";
                                } else if (bosf.getStatus().equals("PAYING")) {
                                    content += "总计：" + paidAmountTotal + "元 支付中";
                                } else if (bosf.getStatus().equals("REFUNDED")) {
                                    content += "总计：" + paidAmountTotal + "元 已退款";
                                } else if (bosf.getStatus().equals("CANCEL")) {
                                    content += "总计：" + paidAmountTotal + "元 已取消";
                                } else if (bosf.getStatus().equals("REFUNDING")) {
                                    content += "总计：" + paidAmountTotal + "元 退款中";
                                }

                            }
                        }
                    } else if (timeLineItemItemsBeen.get(i).getAcceptStatus().equals(BeanEnum.WorkOrderEnum.ReturnVisited.toString())) {
                        orderTypeName = "任务已评价";
                        // The return-visit notes come first, followed by the operation notes.
                        // Without return-visit notes, the text is blank.
                        if (data.getReturnVisitBaseInfo() != null && data.getReturnVisitBaseInfo().getNotes() != null) {
                            WorkOrderCustomDetailBean.ReturnVisitBaseInfoBean rvi = data.getReturnVisitBaseInfo();
                            content = rvi.getNotes() + content;
                        } else {
                            content = "";
                        }
                    } else if (timeLineItemItemsBeen.get(i).getAcceptStatus().equals(BeanEnum.WorkOrderEnum.Closed.toString())) {
                        orderTypeName = "任务已关闭";
                        content = "用户主动取消" + content;
                    } else {
                        orderTypeName = "";
                        content = "";
                    }

                    // Every timeline item adds exactly one row, even when its title and text are
                    // blank, and each row carries its own picture list.
                    bean.setTitle(orderTypeName);
                    bean.setContent(content);
                    bean.setDateTime(timeLineItemItemsBeen.get(i).getOperationTime());
                    List<String> picList = new ArrayList<>();
                    if (timeLineItemItemsBeen.get(i).getResourcesList() != null && timeLineItemItemsBeen.get(i).getResourcesList().size() > 0) {
                        for (WorkOrderCustomDetailBean.TimeLineItemsBean.ResourcesListBeanX resourcesListBeanX : timeLineItemItemsBeen.get(i).getResourcesList()) {
                            picList.add(resourcesListBeanX.getUrl());
                        }
                    }
                    bean.setPicList(picList);
                    progressList.add(bean);
                }
                // Satisfaction mode maps to 0–5 stars plus a message; NotScore gives 0 stars and
                // no message. The mode is also passed to the adapter, or "" when there is no
                // return-visit info.
                if (data.getReturnVisitBaseInfo() != null) {
                    String desc = "";
                    WorkOrderCustomDetailBean.ReturnVisitBaseInfoBean returnBean = data.getReturnVisitBaseInfo();
                    String satisfactionMode = returnBean.getSatisfactionMode();
                    if (satisfactionMode.equals(BeanEnum.VisitEnum.NotScore.toString())) {
                        ratingBar.setRating(0);
                    } else if (satisfactionMode.equals(BeanEnum.VisitEnum.VeryNotSatisfaction.toString())) {
                        ratingBar.setRating(1);
                        desc = "让您有这样不舒服的体验实在抱歉！";
                    } else if (satisfactionMode.equals(BeanEnum.VisitEnum.NotSatisfaction.toString())) {
                        ratingBar.setRating(2);
                        desc = "让您有这样不舒服的体验实在抱歉！";
                    } else if (satisfactionMode.equals(BeanEnum.VisitEnum.Satisfaction.toString())) {
                        ratingBar.setRating(3);
                        desc = "感谢您的评价，我们将努力做得更好！";
                    } else if (satisfactionMode.equals(BeanEnum.VisitEnum.RatherSatisfaction.toString())) {
                        ratingBar.setRating(4);
                        desc = "感谢您的信任，很高兴为您服务！";
                    } else if (satisfactionMode.equals(BeanEnum.VisitEnum.GreatSatisfaction.toString())) {
                        ratingBar.setRating(5);
                        desc = "感谢您的信任，很高兴为您服务！";
                    }
                    tvStartDes.setText(desc);
                    progressAdapter.updateAdapter(progressList, orderStatus, satisfactionMode);
                } else {
                    progressAdapter.updateAdapter(progressList, orderStatus, "");
                }
                LogUtils.log("orderStatus:" + orderStatus);
            }
        }
        // The button is shown only when one of the three labels is present. A later
        // getPayType(data) reply sets the visibility itself.
        if (tvCommit.getText().toString().contains(handlerContactPhone) || tvCommit.getText().toString().contains(handlerEvalute) || tvCommit.getText().toString().contains(handlerPay)) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the evaluate label when the business type enables return visits, and clears the label
     * otherwise. Null data or null settings leave tvCommit unchanged.
     */
    void showVisit(WorkOrderCustomDetailBean data) {
        if (data != null && data.getBusinessTypeSettingsInfo() != null) {
            WorkOrderCustomDetailBean.BusinessTypeSettingsInfoBean bti = data.getBusinessTypeSettingsInfo();
            if (bti.getIsReturnVisit().equals("Yes")) {
                tvCommit.setText(handlerEvalute);
            } else {
                tvCommit.setText("");
            }
        }
    }

    /**
     * Asks the server for the trade's state. NOTPAY cancels the trade, which reloads after a
     * successful cancel. Any other successful answer reloads directly. A failed reply is ignored
     * and an error is only logged.
     */
    public void getQueryPay(String tradeNo) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getQueryPay(tradeNo, "")
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        if (data.getData().equals("NOTPAY")) {
                            cacnlePay(tradeNo);
                        } else {
                            getRepairDetail(billid);
                        }

                    }
                }, e -> {
                    LogUtils.log("" + e.getMessage());
                });
    }

    /**
     * Closes the pending trade and reloads the detail on success. A refusal or an error leaves the
     * screen unchanged.
     */
    public void cacnlePay(String tradeNo) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putCanclePay(tradeNo)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(stringBaseCommenData -> {
                    if (stringBaseCommenData.isSuccess()) {
                        getRepairDetail(billid);
                    }

                }, e -> {
                });
    }

    /**
     * A new confirm dialog is made on every tap. Only the listener argument 1 goes on to cancel
     * the bill.
     */
    private void showDialog() {
        this.cancleBillDialog = AnimationDialogFactory.creatSimpleSure(this, "提示", "您确定要取消当前的报修单吗？", "取消", "确定", (view, args) -> {
            cancleBillDialog.closeDialog();
            if ((Integer) args[0] == 1) {
                cancelBill(billid);
            }
        });
        this.cancleBillDialog.showDialog();
    }

    /**
     * Closes the work order with an empty reason and no attachments. On success, the reload shows
     * the Closed state, which hides the cancel entry.
     */
    private void cancelBill(String billId) {
        creatDialog();
        WorkOrderCloseReq req = new WorkOrderCloseReq();
        req.setBusinessOrderId(billId);
        req.setCloseReason("");
        List<WorkOrderCloseReq.ResourcesListBean> list = new ArrayList<>();
        req.setResourcesList(list);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).putWorkOrderClose(req)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                        dissDialog();
                        if (data.isSuccess()) {
                            ToastUtil.showShort("取消成功");
                            getRepairDetail(billId);
                        } else {
                            ToastUtils.showShortToast(data.getErrorMsg());
                        }

                    }, e -> {
                    dissDialog();
                    ToastUtil.showShort(e.getMessage());
                });
    }

    /**
     * Grid adapter for the order photos. Each item's URL is loaded into ivPic.
     */
    public class PicAdapter extends BaseQuickAdapter<WorkOrderCustomDetailBean.OrderBaseInfoBean.ResourcesListBean, BaseViewHolder> {
        public PicAdapter() {
            super(R.layout.item_activity_worder_order_detail_pic);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkOrderCustomDetailBean.OrderBaseInfoBean.ResourcesListBean item) {
            ImageView view = helper.getView(R.id.ivPic);
            // Glide.with(activity) ties the load to this activity's lifecycle. Images are
            // requested at 70dp square, converted to pixels by MathUtil.
            Glide.with(WorderOrderDetailActivity.this).load(item.getUrl()).override(MathUtil.diptopx(WorderOrderDetailActivity.this, 70), MathUtil.diptopx(WorderOrderDetailActivity.this, 70)).into(view);
        }
    }

    @Override
    public void onRefresh() {
        // A pull by the user may query a paying trade once more.
        queriedTradeNo = null;
        getRepairDetail(billid);
    }

    @Override
    protected void onDestroy() {
        // Removes the WeChat result listener registered in callWeiXinPay, so a payment result
        // arriving later does not reach this closed screen.
        NewMessageManager.manager().clearAction("payResult", "payResultAction");
        super.onDestroy();
    }

    /**
     * Creates a new dialog on every call. A dim amount of 0 leaves the screen behind it
     * undarkened.
     */
    void creatDialog() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0);
    }

    void dissDialog() {
        // Does nothing when no dialog exists or it is already hidden, so every request outcome can
        // call it.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    /**
     * Same pattern as creatDialog, used only around the payment-parameter request.
     */
    void creatScreenBackDialog() {
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        lodingScreenBackDialog.getWindow().setDimAmount(0);
    }

    void dissScreenBackDialog() {
        // Does nothing when the payment loader was never created or is already hidden.
        if (lodingScreenBackDialog != null && lodingScreenBackDialog.isShowing()) {
            lodingScreenBackDialog.dismiss();
        }
    }
}
