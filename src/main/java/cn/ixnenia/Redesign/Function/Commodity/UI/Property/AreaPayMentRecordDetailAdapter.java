/*
 * Renders the rows of one order's detail list. Each row model carries a type code, the constructor
 * maps every code to a row layout, and convert fills that layout from whichever field the type
 * uses. Header and footer views come from the activity, not this adapter.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.R;
import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailItem;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 生活缴费历史记录详情
 */
public class AreaPayMentRecordDetailAdapter extends BaseMultiItemQuickAdapter<AreaPayMentRecordDetailItem, BaseViewHolder> {
    /**
     * Four type codes with four layouts; refund info and charge info use different layouts but
     * both bind tv_detail_info.
     */
    public AreaPayMentRecordDetailAdapter(List<AreaPayMentRecordDetailItem> data) {
        super(data);
        addItemType ( AreaPayMentRecordDetailItem.TIEM_DETAIL_REFUND_INFO, R.layout.item_area_payment_detail_refund_info );
        addItemType ( AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_INFO, R.layout.item_area_payment_detail_charge_info );
        addItemType ( AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_VALUE, R.layout.item_area_payment_detail_charge_value );
        addItemType ( AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_COUNT, R.layout.item_area_payment_detail_charge_count );
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaPayMentRecordDetailItem item) {
        // Read for every row but used only by the CHARGE_VALUE branch, the only type mapperNetData
        // gives a detail item.
        AreaBppOrderDetailItem areaBppOrderDetailItem =item.getDetailItem ();
        switch (helper.getItemViewType()){
            case AreaPayMentRecordDetailItem.TIEM_DETAIL_REFUND_INFO:
                helper.setText ( R.id.tv_detail_info, item.getInfoName ());
                break;
            case AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_INFO:
                helper.setText ( R.id.tv_detail_info, item.getInfoName ());
                break;
            case AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_VALUE:
                // Shows the bill name and paid amount, and is skipped when no detail item is set.
                if (areaBppOrderDetailItem!=null){
                    helper.setText (R.id.tv_detail_time, StringUtil.filtNull(areaBppOrderDetailItem.getBillName ()));
                    helper.setText ( R.id.tv_detail_pay_settlement, StringsUtil.getPaymentStr(areaBppOrderDetailItem.getPaidAmount ()));
                }
                break;
            case AreaPayMentRecordDetailItem.TIEM_DETAIL_CHARGE_COUNT:
                // Shows the group subtotal computed in mapperNetData.
                helper.setText ( R.id.tv_detail_pay_count, StringsUtil.getPaymentStr(item.getSumAmount ()));
                break;
        }
    }
}
