/*
 * Renders one monthly bill row: its year and month, the billing date range, the amount due, any
 * late fee, and meter readings with the usage between them.
 */
package cn.ixnenia.adapter.propertyfee;

import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.bean.propertyfee.rsp.BillHouseListRsp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 物业费item第三层
 */

public class PropertyFeeThirdYearOfMonthAdapter extends BaseQuickAdapter<BillHouseListRsp.DataBean.BillGroupListBean.BppBillInfosBean, BaseViewHolder> {
    /**
     * Takes no data here; the year adapter supplies each month list through setNewData.
     */
    public PropertyFeeThirdYearOfMonthAdapter() {
        super(R.layout.fragment_property_management_fee_item_third);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillHouseListRsp.DataBean.BillGroupListBean.BppBillInfosBean item) {
        TextView tvPayableAmount = (TextView) helper.getView(R.id.tvPayableAmount);
        TextView tv_paymonth = (TextView) helper.getView(R.id.tvPaymonth);
        TextView tv_time = (TextView) helper.getView(R.id.tvTime);
        TextView tv_later_money = (TextView) helper.getView(R.id.tv_later_money);
        TextView tv_water_des = (TextView) helper.getView(R.id.tv_water_des);
        TextView tv_water_dosage = (TextView) helper.getView(R.id.tv_water_dosage);
        //对账单月
        TextUtils.filtNull(tv_paymonth, item.getCuryear() + "年" + item.getCurmonth() + "月");
        //对账单时间
        TextUtils.filtNull(tv_time, TimeUtils.formatDateLongToString(Long.parseLong(item.getStartDate()), "yyyy/MM/dd") + "-" + TimeUtils.formatDateLongToString(Long.parseLong(item.getEndDate()), "yyyy/MM/dd"));
        // With a positive fine, the late fee is shown and the amount line shows the payable amount
        // minus the fine, so payable 105.00 with a fine of 5 shows 100.00 plus a late fee of 5.00.
        // Otherwise the fee line is hidden and the payable amount is shown as given. Start and end
        // dates must be numeric strings, or Long.parseLong throws.
        if (item.getFine() > 0) {
            tv_later_money.setVisibility(View.VISIBLE);
            TextUtils.filtNull(tv_later_money, "滞纳金：¥ " + String.format("%.2f", item.getFine()));
            //金额
            TextUtils.filtNull(tvPayableAmount, OtherUtils.convertMoney() + String.format("%.2f",
                    Double.parseDouble(OtherUtils.subZeroAndDot(String.valueOf(Double.parseDouble(item.getPayableAmount()) - (item.getFine()))))));//金额待缴费金额，扣费减滞纳金
        } else {
            tv_later_money.setVisibility(View.GONE);
            TextUtils.filtNull(tvPayableAmount, OtherUtils.convertMoney() + String.format("%.2f",
                    Double.parseDouble(OtherUtils.subZeroAndDot(item.getPayableAmount()))));//待缴费金额
        }
        // Both readings at zero hide the meter lines. Otherwise usage is the new reading minus the
        // last one, so readings 120 and 135.5 show 15.50.
        if (item.getLread() == 0 && item.getNread() == 0) {
            tv_water_des.setVisibility(View.GONE);
            tv_water_dosage.setVisibility(View.GONE);
        } else {
            tv_water_des.setVisibility(View.VISIBLE);
            tv_water_dosage.setVisibility(View.VISIBLE);
            TextUtils.filtNull(tv_water_des, "表底：" + item.getLread() + "/" + item.getNread());
            TextUtils.filtNull(tv_water_dosage, "用量：" + String.format("%.2f", item.getNread() - item.getLread()));
        }
    }
}
