/*
 * Displays one refund application passed in as a serialized OrderRefundDetailBean, covering the
 * product, the order detail number, the refund type, reason and contact, and the refund total.
 * onCreate binds the views first, then reads the extra and fills them through showUi. The refund
 * type code goes through two switches to become a display label. Back finishes the page.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.OrderRefundDetailBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 申请退款状态详情页
 */

public class OrderRefundActivity extends BaseModuleActivity {

    /**
     * Intent extra key; the bean must be stored with putExtra as a Serializable under this key.
     */
    public static final String ORDER_REFUND_DETAIL = "orderRefundDetailBean";
    private TextView tvTitle;
    private Button btBack;
    private SimpleDraweeView svProductPic;
    private TextView tvProductName, tvProductPrice, tvProductSku, tvOrderNum, tvProductNum, tvRefundType, tvContact, tvRefundPrice, tvRefundReason;
    private OrderRefundDetailBean orderRefundDetailBean;
    /**
     * Display text for the refund type; assigned only in showUi's second switch and otherwise left
     * at its previous value, null on first use.
     */
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_refund);
        // initView must come before getIntentParmes, since showUi writes straight into the views
        // it binds.
        initView();
        getIntentParmes();
        onClick();
        tvTitle.setText(getString(R.string.spmodule_refund_title2));
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.tvTitle);
        btBack = findViewById(R.id.btBack);
        svProductPic = (SimpleDraweeView) search(R.id.svProductPic);
        tvProductName = (TextView) search(R.id.tvProductName);
        tvProductPrice = (TextView) search(R.id.tvProductPrice);
        tvProductSku = (TextView) search(R.id.tvProductSku);
        tvOrderNum = (TextView) search(R.id.tvOrderNum);
        tvProductNum = (TextView) search(R.id.tvProductNum);
        tvRefundReason = (TextView) search(R.id.tvRefundReason);
        tvRefundType = (TextView) search(R.id.tvRefundType);
        tvContact = (TextView) search(R.id.tvContact);
        tvRefundPrice = (TextView) search(R.id.tvRefundPrice);
    }

    public void getIntentParmes() {
        Intent intent = getIntent();
        if (intent != null) {
            orderRefundDetailBean = (OrderRefundDetailBean) intent.getSerializableExtra(ORDER_REFUND_DETAIL);
            // Without the bean the views keep their layout defaults.
            if (orderRefundDetailBean != null) {
                showUi(orderRefundDetailBean);
            }
        }
    }

    public void showUi(OrderRefundDetailBean orderRefundDetailBean) {
        //申请退款商品图片地址
        svProductPic.setImageURI(Uri.parse(orderRefundDetailBean.getGoodsImageUrl()));
        //申请退款商品名字
        TextUtils.filtNull(tvProductName, orderRefundDetailBean.getGoodsSpuName());
        //申请退款商品价格
        tvProductPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(orderRefundDetailBean.getGoodsPrice(), "100", 2));
        //申请退款商品规格名字
        TextUtils.filtNull(tvProductSku, orderRefundDetailBean.getGoodsSkuName());
        //申请退款商品数量
        TextUtils.filtNull(tvProductNum, "X" + orderRefundDetailBean.getGoodsCount());
        //申请退款商品单号   订单明细编号
        TextUtils.filtNull(tvOrderNum, "订单号：" + orderRefundDetailBean.getOrderDetailNo());
        //申请退款退货状态
        String refundType = orderRefundDetailBean.getRefundType();
        // Maps the server code to an index, then the index to a label; e.g. "FULL_REFUND" gives 1
        // and then "全额退款", and "REBATE" gives 3 and then "部分退款".
        int i;
        // refundType must not be null, since switching on a null String throws
        // NullPointerException.
        switch (refundType) {
            case "NONE":
                i = 0;
                break;
            case "REBATE":
                i = 3;
                break;
            case "REFUND_OF_REFUNDS":
                i = 2;
                break;
            case "FULL_REFUND":
                i = 1;
                break;
            case "CLOSE":
                i = 4;
                break;
            default:
                // Unknown codes give -1, which no case in the second switch matches, so orderType
                // keeps whatever it held before.
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                orderType = "暂未处理";
                break;
            case 1:
                orderType = "全额退款";
                break;
            case 2:
                orderType = "退款退货";
                break;
            case 3:
                orderType = "部分退款";
                break;
            case 4:
                orderType = "退款关闭";
                break;
        }
        TextUtils.filtNull(tvRefundType, orderType);
        //申请退款原因
        TextUtils.filtNull(tvRefundReason, orderRefundDetailBean.getBackReason());
        //申请人联系方式
        TextUtils.filtNull(tvContact, orderRefundDetailBean.getBackPhone());
        //申请退款商品退款总金额
        tvRefundPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(orderRefundDetailBean.getTotalMoney(), "100", 2));
    }

    @Override
    protected void onClick() {
        super.onClick();
        //返回上一级
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish());
    }
}
