/*
 * A dialog that shows shipment tracking for one order, built from an ExpressTrackingShowUi.
 * onCreate inflates the layout and hands it to init. init binds the views, attaches an empty
 * ExpressInforAdapter, loads the goods image and starts the logistics request for the order
 * number. When the response arrives it fills the trace list, the carrier and tracking-number
 * labels, and a status label mapped from a state code. Failures are shown as toasts.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ExpressInforAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.ExpressTrackingShowUi;
import cn.ixnenia.shopmodule.bean.rep.OrderLogisticBean;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * title: 订单物流信息交互ui
 */

public class OrderExpressDialog extends Dialog {

    /**
     * Used both to inflate the layout and to build the adapter.
     */
    private Context mContext;
    private RecyclerView recycleView;
    private TextView tvExpressName;
    private TextView tvExpressNum;
    private TextView tvExpressStatus;
    private LinearLayout llClose;
    /**
     * init dereferences this object, so it must be non-null before the dialog is shown. Only the
     * public constructor assigns it.
     */
    private ExpressTrackingShowUi expressTrackingShowUi;

    public OrderExpressDialog(Context context, ExpressTrackingShowUi expressTrackingShowUi) {
        // The spmodule_dialog theme sets the dialog's window style.
        super(context, R.style.spmodule_dialog);
        this.mContext = context;
        this.expressTrackingShowUi = expressTrackingShowUi;
    }


    private ExpressInforAdapter expressInforAdapter;


    /**
     * This constructor leaves expressTrackingShowUi null, which init then reads.
     */
    protected OrderExpressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.spmodule_dialog_order_express, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These settings are applied on each start. Outside taps no longer dismiss the dialog, so
        // it closes through llClose or the back key. The transparent window background lets the
        // layout's own background define the visible shape.
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        SimpleDraweeView svProductPic = (SimpleDraweeView) view.findViewById(R.id.svProductPic);
        tvExpressName = (TextView) view.findViewById(R.id.tvExpressName);
        tvExpressNum = (TextView) view.findViewById(R.id.tvExpressNum);
        tvExpressStatus = (TextView) view.findViewById(R.id.tvExpressStatus);
        llClose = (LinearLayout) view.findViewById(R.id.llClose);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        // The adapter starts empty and is filled only when the logistics response contains traces.
        expressInforAdapter = new ExpressInforAdapter(mContext);
        //设置竖直的linearLayout
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(expressInforAdapter);

        // Uri.parse throws on a null string, so getGoodsImageUrl must return a value.
        svProductPic.setImageURI(Uri.parse(expressTrackingShowUi.getGoodsImageUrl()));
        // The request runs on every onCreate. Its results update the views asynchronously,
        // possibly after the dialog has been dismissed.
        getOrderLogistic(expressTrackingShowUi.getOrderNo());
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 获取物流结果
     */

    public void getOrderLogistic(String orderNo) {
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getOrderLogistic(orderNo)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(listBaseRsp -> {
                    if (listBaseRsp.isSuccess()) {
                        if (listBaseRsp.getData() != null) {
                            OrderLogisticBean orderLogisticBean = listBaseRsp.getData();
                            // A null or empty trace list keeps the adapter's current data rather
                            // than clearing it.
                            if (orderLogisticBean.getTraces() != null && orderLogisticBean.getTraces().size() > 0) {
                                expressInforAdapter.setNewData(orderLogisticBean.getTraces());
                            }
                            TextUtils.filtNull(tvExpressName , orderLogisticBean.getLogisticName());
                            // The label is built as the localized prefix, three spaces, then the
                            // logistic code.
                            TextUtils.filtNull(tvExpressNum , Utils.getContext().getString(R.string.spmodule_order_express_num) + "   " + orderLogisticBean.getLogisticCode());
                            // Known codes become display text. Any other code leaves state as the
                            // empty string, and a null state leaves the status label untouched.
                            if (orderLogisticBean.getState() != null) {
                                String state = "";
                                if (orderLogisticBean.getState().equals("NOSTATUS")) {
                                    state = "暂无轨迹信息";
                                } else if (orderLogisticBean.getState().equals("ONTHEWAY")) {
                                    state = "在途中";
                                } else if (orderLogisticBean.getState().equals("RECEIVED")) {
                                    state = "签收";
                                } else if (orderLogisticBean.getState().equals("PROBLEM")) {
                                    state = "问题件";
                                }
                                TextUtils.filtNull(tvExpressStatus , state);
                            }
                        }
                    } else {
                        // Two failure paths exist. A response flagged unsuccessful shows the
                        // server's message, while a thrown error shows the exception message.
                        ToastUtils.showShortToast(listBaseRsp.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }
}
