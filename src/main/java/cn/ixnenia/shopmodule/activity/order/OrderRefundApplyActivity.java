/*
 * Lets the user apply for a refund on one order line. The order data arrives as a serializable
 * intent extra and is copied into the product views and into the detail id and number fields.
 * Tapping the reason row fetches refund reasons from the server and opens a bottom dialog. Picking
 * a reason stores its key in reasonKey and its name in the reason label. Tapping commit checks
 * reason, remark and contact, then posts the refund request; on success it broadcasts a
 * MyOrderEvent and closes the screen.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.RefundReasonAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.OrderRefundBeanShowUi;
import cn.ixnenia.shopmodule.bean.rep.BackReasonBean;
import cn.ixnenia.shopmodule.bean.rep.BackReasonBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderFundBeanRsp;
import cn.ixnenia.shopmodule.bean.req.OrderFundRsq;
import cn.ixnenia.shopmodule.event.MyOrderEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 申请退款页面
 */
public class OrderRefundApplyActivity extends BaseModuleActivity {
    /**
     * Intent extra key under which callers put the OrderRefundBeanShowUi that getIntentParmes
     * reads.
     */
    public static String ORDER_INFOR = "orderRefundBeanShowUi";
    private Button btBack;
    private TextView tvTitle;
    private RelativeLayout rlRefundReason;
    private TextView tvRefundReason;
    private PopupWindow popupWindow;
    private EditText etCustomerContact;
    private EditText etRefundRemark;
    private SimpleDraweeView svProductPic ;
    private TextView tvProductName ;
    private TextView tvProductPrice ;
    private TextView tvProductSku;
    private TextView tvProductNum;
    private TextView tvRefundMoney;
    private TextView tvOrderNum;
    private LinearLayout llCommit;
    private AnimationDialog picAnimationDialog;
    /**
     * Key of the chosen refund reason, empty until a dialog item is clicked; commit refuses to go
     * on while it is empty, and it is sent as the backReason of the request.
     */
    private String reasonKey;
    /**
     * Reason list from the latest successful fetch, replaced on every tap of the reason row that
     * returns a non-empty list.
     */
    List<BackReasonBean> backReasonBeanList;
    /**
     * orderDetailId and orderDetailNo are filled by shoeUi and sent with the refund; mark holds
     * the remark text read at commit time.
     */
    String orderDetailId , orderDetailNo, backReason, mark;

    private List<BackReasonBean> refundReasonBeanList = new ArrayList<>();
    /**
     * One adapter instance is reused by every dialog creatRefundReason builds, so each new dialog
     * resets its data and its item click listener.
     */
    private RefundReasonAdapter refundReasonAdapter = new RefundReasonAdapter(this);

    private OrderRefundBeanShowUi orderRefundBeanShowUi; //展示页面处理


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_refund_apply);
        // initView must run first so that shoeUi, reached through getIntentParmes, finds the
        // product views bound; onClick also needs btBack, llCommit and rlRefundReason bound.
        initView();
        getIntentParmes();
        onClick();
        tvTitle.setText(getString(R.string.spmodule_refund_title2));
        getIntentParmes();
    }

    /**
     * With no intent or no extra, the views keep their layout defaults and orderDetailId and
     * orderDetailNo stay null.
     */
    public void getIntentParmes() {
        Intent intent = getIntent();
        if (intent != null) {
            orderRefundBeanShowUi = (OrderRefundBeanShowUi) intent.getSerializableExtra(ORDER_INFOR);
            if (orderRefundBeanShowUi != null) {
                shoeUi(orderRefundBeanShowUi);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tvTitle);
        btBack = findViewById(R.id.btBack);

        svProductPic = search(R.id.svProductPic);
        tvProductName = search(R.id.tvProductName);
        tvProductPrice = search(R.id.tvProductPrice);
        tvProductSku = search(R.id.tvProductSku);
        tvOrderNum = search(R.id.tvOrderNum);
        tvProductNum = search(R.id.tvProductNum);

        rlRefundReason = search(R.id.rlRefundReason);
        etCustomerContact = search(R.id.etCustomerContact);
        etRefundRemark = search(R.id.etRefundRemark);
        tvRefundMoney = search(R.id.tvRefundMoney);
        tvRefundReason = search(R.id.tvRefundReason);
        llCommit = search(R.id.llCommit);
    }

    /**
     * Fills the product views from the bean and keeps the order number and detail id for the later
     * refund request.
     */
    public void shoeUi(OrderRefundBeanShowUi orderRefundBeanShowUi) {
        svProductPic.setImageURI(Uri.parse(orderRefundBeanShowUi.getGoodsImageUrl()));
        TextUtils.filtNull(tvProductName, orderRefundBeanShowUi.getGoodsSpuName());
        // The price is the currency prefix from OtherUtils.convertMoney followed by the raw goods
        // price passed to MathUtils.decimaldivtip with divisor "100" and two decimals.
        tvProductPrice.setText(OtherUtils.convertMoney() +MathUtils.decimaldivtip(orderRefundBeanShowUi.getGoodsPrice() , "100", 2));
        TextUtils.filtNull(tvProductSku, orderRefundBeanShowUi.getGoodsSkuName());
        TextUtils.filtNull(tvProductNum, "X" + orderRefundBeanShowUi.getGoodsCount());
        TextUtils.filtNull(tvOrderNum, "订单号：" + orderRefundBeanShowUi.getOrderNo());
        orderDetailNo = orderRefundBeanShowUi.getOrderNo();
        orderDetailId = orderRefundBeanShowUi.getOrderDetailId();
        // The refund amount comes from the total money through the same divisor and scale, but
        // without the currency prefix.
        tvRefundMoney.setText(MathUtils.decimaldivtip(orderRefundBeanShowUi.getSumTotalMoney() ,"100", 2 ) +"");
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Each click stream waits for 200 ms of quiet before it emits, so a burst of taps yields
        // one action; debounce emits off the main thread, which is why observeOn switches back
        // before views are touched.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    this.finish();
                });

        RxView.clicks(llCommit)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Checks run in the order reason, remark, contact; the first empty one shows
                    // its prompt and stops, so only a fully filled form reaches postOrderRefund.
                    mark = etRefundRemark.getText().toString();
                    if (StringUtils.isEmpty(reasonKey)){
                        ToastUtils.showShortToast("请选择退款原因");
                        return;
                    }

                    if (StringUtils.isEmpty(mark)){
                        ToastUtils.showShortToast("请描述具体原因");
                        return;
                    }

                    if (StringUtils.isEmpty(etCustomerContact.getText().toString())){
                        ToastUtils.showShortToast("请填写联系方式");
                        return;
                    }
                    postOrderRefund(orderDetailId ,orderDetailNo , reasonKey, mark, etCustomerContact.getText().toString());
                });

        RxView.clicks(rlRefundReason)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Every tap refetches the reasons and, when the result is a non-empty list,
                    // builds and shows a fresh dialog.
                    getOrderBackReason();
                });
    }

    @Override
    protected void loadData() {
        super.loadData();
    }



    /**
     * Builds the bottom dialog that lists the given reasons but does not show it; the caller sets
     * its pull style and shows it.
     */
    public AnimationDialog creatRefundReason(Context context, List<BackReasonBean> backReasonBeanList) {
        View mPopupView = LayoutInflater.from(context).inflate(R.layout.spmodule_dialog_select_refund_reason, null);
        mPopupView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final AnimationDialog myDialog = new AnimationDialog(context, mPopupView);
        LinearLayout layout = mPopupView.findViewById(R.id.llClose);
        RecyclerView recycleView = mPopupView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recycleView.setAdapter(refundReasonAdapter);
        refundReasonAdapter.setNewData(backReasonBeanList);
        // The close bar only dismisses, so reasonKey and the reason label keep any earlier choice.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

        refundReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Name and key come from the same list at the same position, because the adapter
               // was handed this list through setNewData; the listener uses the captured
               // parameter, not the field.
               tvRefundReason.setText(refundReasonAdapter.getItem(position).getName());
               reasonKey = backReasonBeanList.get(position).getKey();
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    //获取退款原因
    public void getOrderBackReason() {
        BaseNetEngine.getInstance().
                getsApiService(BusinessModuleApiInterface.class).
                getOrderBackReason().
                compose(this.<BackReasonBeanRsp>bindToLifecycle()).
                compose(RxSchedulersHelper.io_main()).
                subscribe(new Consumer<BackReasonBeanRsp>() {
                    @Override
                    public void accept(BackReasonBeanRsp backReasonBeanRsp) {
                        // A failed response, a null list or an empty list opens no dialog and
                        // shows no message; only errors from the call itself reach the toast
                        // below.
                        if (backReasonBeanRsp.isSuccess() && backReasonBeanRsp.getData() != null
                                && backReasonBeanRsp.getData().size() > 0) {
                             backReasonBeanList = backReasonBeanRsp.getData();
                            picAnimationDialog = creatRefundReason(OrderRefundApplyActivity.this, backReasonBeanList);
                            picAnimationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_BOTTOM);
                            picAnimationDialog.setOutSideCancle(false);
                            picAnimationDialog.showDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
    }

    //申请退款
    public void postOrderRefund(String orderDetailId , String orderDetailNo , String backReason , String backDesc, String backPhone) {//orderNo==orderDetailNo
        // Request body: backReason gets the reason key, backDesc the remark, and backPhone the
        // contact text.
        OrderFundRsq orderFundRsq = new OrderFundRsq();
        orderFundRsq.setBackReason(backReason);
        orderFundRsq.setBackDesc(backDesc);
        orderFundRsq.setOrderDetailId(orderDetailId);
        orderFundRsq.setOrderDetailNo(orderDetailNo);
        orderFundRsq.setBackPhone(backPhone);

        // bindToLifecycle ties the call to the activity lifecycle, so its callbacks stop once the
        // screen is torn down.
        BaseNetEngine.getInstance().
                getsApiService(BusinessModuleApiInterface.class).
                postOrderRefund(orderFundRsq).
                compose(this.<OrderFundBeanRsp>bindToLifecycle()).
                compose(RxSchedulersHelper.io_main()).
                subscribe(new Consumer<OrderFundBeanRsp>() {
                    @Override
                    public void accept(OrderFundBeanRsp orderFundBeanRsp) {
                        // On success, a MyOrderEvent with refresh set is posted on BaseRxBus so
                        // its subscribers can reload, and the screen closes; a server failure
                        // shows its error message and leaves the form open for another try.
                        if (orderFundBeanRsp.isSuccess()) {
                            ToastUtils.showShortToast(getString(R.string.spmodule_refund_success));
                            MyOrderEvent myOrderEvent = new MyOrderEvent();
                            myOrderEvent.setRefresh(true);
                            BaseRxBus.getInstance().post(myOrderEvent);
                            finish();
                        }else {
                            ToastUtils.showShortToast(orderFundBeanRsp.getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
    }
}
