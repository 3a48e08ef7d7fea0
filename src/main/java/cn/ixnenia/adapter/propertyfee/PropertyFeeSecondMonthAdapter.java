/*
 * Binds the monthly bills of one fee group inside a row of the first-level adapter. Each row shows
 * the amount, month and date range, a late fee and meter readings when present, and a select
 * circle. Clicking a row selects every bill before it, clears every bill after it and flips the
 * clicked one, so the selection stays a run starting from the first bill. After a click it rebinds
 * itself and sets the parent group's flag to whether all its bills are selected. It then rebinds
 * the parent adapter and has that adapter post the money event.
 */
package cn.ixnenia.adapter.propertyfee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.bean.propertyfee.rsp.BillHouseListRsp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 说明：物业费   第一层RecyclerView滴第二层RecyclerView使用Adapter
 */
public class PropertyFeeSecondMonthAdapter extends BaseQuickAdapter<BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean, BaseViewHolder> {
    /**
     * The parent adapter, its data list and this group's index in it are all given at
     * construction, which lets clicks write back to the group and refresh the parent.
     */
    private PropertyFeeFirstAdapter propertyFeeFirstAdapter;
    private int parentPosition;
    private Context mContext;
    List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean> feeList;

    public PropertyFeeSecondMonthAdapter(Context mContext, PropertyFeeFirstAdapter propertyFeeFirstAdapter, List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean> feeList, int parentPosition) {
        super(R.layout.fragment_property_management_fee_second_month);
        this.propertyFeeFirstAdapter = propertyFeeFirstAdapter;
        this.parentPosition = parentPosition;
        this.feeList = feeList;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean item) {
        RelativeLayout rlItemSecond = (RelativeLayout) helper.getView(R.id.rlItemSecond);
        RelativeLayout rlCircleMonth = (RelativeLayout) helper.getView(R.id.rlCircleMonth);
        ImageView ivCheckMonth = (ImageView) helper.getView(R.id.ivCheckMonth);
        TextView tvTime = (TextView) helper.getView(R.id.tvTime); //时间
        TextView tvPayableAmount = (TextView) helper.getView(R.id.tvPayableAmount);
        TextView tvPaymonth = (TextView) helper.getView(R.id.tvPaymonth);
        TextView laterMoney = (TextView) helper.getView(R.id.tv_later_money);
        TextView waterDes = (TextView) helper.getView(R.id.tv_water_des);
        TextView waterDosage = (TextView) helper.getView(R.id.tv_water_dosage);
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvPayableAmount, OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getPayableAmount()))));
        //账单年月份
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvPaymonth, item.getCuryear() + "年" + item.getCurmonth() + "月");
        // Start and end dates are parsed as long values and formatted as yyyy/MM/dd; a null or
        // non-numeric value throws NumberFormatException.
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvTime, TimeUtils.formatDateLongToString(Long.parseLong(item.getStartDate()), "yyyy/MM/dd") + "-" + TimeUtils.formatDateLongToString(Long.parseLong(item.getEndDate()), "yyyy/MM/dd"));
        if (item.isSelect()) {
            ivCheckMonth.setBackgroundResource(R.drawable.choose_green);
        } else {
            ivCheckMonth.setBackgroundResource(R.drawable.choose_white);
        }


        //滞纳金(罚款) && 用水(表底)展示
        if (item.getFine() > 0) {
            laterMoney.setVisibility(View.VISIBLE);
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(laterMoney, "滞纳金：¥ " + String.format("%.2f", item.getFine()));
            //上面费用合计 ：payableAmount减去滞纳金金额fine
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvPayableAmount, OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(item.getPayableAmount()) - item.getFine()));
        } else {
            laterMoney.setVisibility(View.GONE);
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvPayableAmount, OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getPayableAmount()))));
        }

        // Meter readings are shown when either one is nonzero; usage is the new reading minus the
        // last one, so 100 and 105.5 give 5.50.
        if (item.getLread() != 0 || item.getNread() != 0) {
            waterDes.setVisibility(View.VISIBLE);
            waterDosage.setVisibility(View.VISIBLE);
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(waterDes, "表底：" + item.getLread() + "/" + item.getNread());
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(waterDosage, "用量：" + String.format("%.2f", item.getNread() - item.getLread()));
        } else {
            waterDes.setVisibility(View.GONE);
            waterDosage.setVisibility(View.GONE);
        }

        // Read from the parent's data at bind time, so the flags set by clicks land in the group's
        // own bill list, the one isAllSelect checks.
        List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean> beanList = feeList.get(parentPosition).getBppBillInfos();
        //选中未选中逻辑
        rlItemSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks on a row that is no longer bound are ignored.
                if (helper.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // With four bills all clear, clicking index 2 gives selected, selected,
                    // selected, clear; clicking index 2 again then gives selected, selected,
                    // clear, clear.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (i > helper.getAdapterPosition()) {
                            beanList.get(i).setSelect(false);
                        } else if (i < helper.getAdapterPosition()) {
                            beanList.get(i).setSelect(true);
                        } else {
                            // The clicked bill flips from the state of the item bound to this row.
                            beanList.get(i).setSelect(!item.isSelect());
                        }
                    }
                    // This list is rebound before the parent so its circles update, and then the
                    // parent group's state is recomputed.
                    notifyDataSetChanged();
                    refreshFirst();
                }


            }
        });

    }

    /**
     * //刷新逻辑   二级全选  一级更新全选
     * //刷新逻辑  二级全未选  一级更新全未选
     * //刷新逻辑   二级是否是部分选中   一级得进行选中未选中判断
     */
    void refreshFirst() {
        //设置对应一级圆圈选中未选中
        feeList.get(parentPosition).setSelect(isAllSelect());
        //一级更新
        propertyFeeFirstAdapter.notifyDataSetChanged();
        // Parent rows are rebound first, which rebuilds their nested adapters, and then the event
        // is posted through the parent with its house id and mode.
        propertyFeeFirstAdapter.refreshEventBus();
    }

    /**
     * Returns true only when the group has at least one bill and every bill is selected.
     */
    boolean isAllSelect() {
        if (!ArrayUtil.isEmpty(feeList.get(parentPosition).getBppBillInfos())) {
            for (int i = 0; i < feeList.get(parentPosition).getBppBillInfos().size(); i++) {
                if (!feeList.get(parentPosition).getBppBillInfos().get(i).isSelect())
                    return false;
            }
        } else {
            // A group with a null or empty bill list is never marked selected.
            return false;
        }
        return true;
    }
}
