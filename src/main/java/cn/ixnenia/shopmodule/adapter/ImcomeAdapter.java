/*
 * Binds income rows: order status, group-buy badge, product name, amount, commission, buyer and
 * order details. Money values all take the OtherUtils.convertMoney() prefix plus
 * MathUtils.decimaldivtip with "100" and 2.
 */
package cn.ixnenia.shopmodule.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.IncomeDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

public class ImcomeAdapter extends BaseQuickAdapter<IncomeDetailBean, BaseViewHolder> {
    /**
     * Holds only the label of the row being bound; each status branch overwrites it before use.
     */
    private String status = "";

    public ImcomeAdapter() {
        super(R.layout.spmodule_activity_my_income_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetailBean item) {
        TextView tvIsGroupBuy = (TextView) helper.getView(R.id.tvIsGroupBuy);
        TextView tvProductName = (TextView) helper.getView(R.id.tvProductName);
        TextView tvProductPrice = (TextView) helper.getView(R.id.tvProductPrice);
        TextView tvBrokerage = (TextView) helper.getView(R.id.tvBrokerage);
        TextView tvStatus = (TextView) helper.getView(R.id.tvStatus);
        TextView tvOrderNum = (TextView) helper.getView(R.id.tvOrderNum);
        TextView tvUserName = (TextView) helper.getView(R.id.tvUserName);
        TextView tvUserPhone = (TextView) helper.getView(R.id.tvUserPhone);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime);


        // NOT_SETTLE draws grey parentheses around a red label via HTML font tags; SETTLE and
        // CANCELL set plain text with grey colour.
        if (item.getStatus().equals("NOT_SETTLE")) { //未结算
            status = "未结算";
            tvStatus.setText(Html.fromHtml("<font color='#979797'>" + "(" + "</font>"
                    + "<font color='#F55757'>" + status + "</font>"
                    + "<font color='#979797'>" + ")" + "</font>"));
        } else if (item.getStatus().equals("SETTLE")) {  //结算
            status = "结算";
            tvStatus.setText("(" + status + ")");
            tvStatus.setTextColor(Color.parseColor("#979797"));
        }

        if (item.getStatus().equals("CANCELL")) {//取消
            status = "已取消";
            tvStatus.setText("(" + status + ")");
            tvStatus.setTextColor(Color.parseColor("#979797"));
        }

        // The group-buy badge visibility is set in both branches, since recycled rows may carry
        // the other state.
        if (item.isGroupBuy()) {
            tvIsGroupBuy.setVisibility(View.VISIBLE);
        } else {
            tvIsGroupBuy.setVisibility(View.GONE);
        }

        //商品名称
        TextUtils.filtNull(tvProductName, item.getGoodsName());
        //商品金额
        tvProductPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getMoney(), "100", 2));


        //佣金--未结算情况
        if (item.getStatus().equals("SETTLE")) {
            tvBrokerage.setTextColor(Color.parseColor("#29C985"));
        } else {
            tvBrokerage.setTextColor(Color.parseColor("#979797"));
        }

        //倒扣="0.00"不显示“-" 和倒扣
        if (new BigDecimal(item.getDeductBrokerage()).compareTo(BigDecimal.ZERO) == 0) {
            tvBrokerage.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getBrokerage(), "100", 2));
        } else {
            // A non-zero deduction is appended after a "-", giving the commission followed by "-"
            // and the deducted amount, each with the money prefix.
            tvBrokerage.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getBrokerage(), "100", 2)
                    + "-" + OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getDeductBrokerage(), "100", 2));
        }

        //买方信息
        TextUtils.filtNull(tvUserName, item.getUserName());
        TextUtils.filtNull(tvUserPhone, item.getUserPhone());

        //订单信息
        TextUtils.filtNull(tvOrderNum, item.getOrderNo());
        // The time is set only when a timestamp exists. Otherwise the time field is cleared
        // so a recycled view does not show its previous row's time.
        if (item.getOrderTime() != null && !android.text.TextUtils.isEmpty(item.getOrderTime()))
            TextUtils.filtNull(tvTime, TimeUtils.timeStamp2Date(item.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        else
            tvTime.setText("");
    }
}
