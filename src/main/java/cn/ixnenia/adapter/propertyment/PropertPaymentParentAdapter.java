/*
 * Renders one row per charge bill group, with a date header and a nested list of the group's
 * bills. Each bind builds a new child adapter that sees the whole group list and the row's
 * position, so the child can handle selection across groups. This adapter listens to its children
 * and passes each tap on to its own listener, adding itself as an argument.
 */
package cn.ixnenia.adapter.propertyment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.bpp.CustomChargeBillBean;
import cn.ixnenia.common.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PropertPaymentParentAdapter extends BaseQuickAdapter<CustomChargeBillBean, BaseViewHolder> implements PropertPaymentChildAdapter.OnProperPaymentChildOnclick {
    private Context context;
    private OnProperPaymentParentOnclick onProperPaymentParentOnclick;
    /**
     * Chooses the header date format: "YEAR" gives the year only, "MONTH" gives year and month,
     * and any other or empty value gives the full date.
     */
    private String billCycle;

    public interface OnProperPaymentParentOnclick {
        void onItemClick(View rlSelect, PropertPaymentParentAdapter mTwoAdapter, PropertPaymentChildAdapter mThreeAdapter, CustomChargeBillBean.BppBillInfosBean item, int position, String settlement);
    }

    public PropertPaymentParentAdapter(Context context, OnProperPaymentParentOnclick onProperPaymentParentOnclick, String billCycle) {
        super(R.layout.fragment_area_payment_new_item_parent);
        this.context = context;
        this.onProperPaymentParentOnclick = onProperPaymentParentOnclick;
        this.billCycle = billCycle;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomChargeBillBean item) {
        TextView tvGroupTime = (TextView) helper.getView(R.id.tvGroupTime);
        RecyclerView recyclerviewItem = (RecyclerView) helper.getView(R.id.recyclerviewItem);
        // receiveDate must be a numeric string; Long.parseLong throws otherwise.
        if (!TextUtils.isEmpty(billCycle)) {
            if (billCycle.equals("YEAR")) {//年视图
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvGroupTime, TimeUtils.getFormatTime(Long.parseLong(item.getReceiveDate()), "yyyy年"));
            } else if (billCycle.equals("MONTH")) {//月视图
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvGroupTime, TimeUtils.getFormatTime(Long.parseLong(item.getReceiveDate()), "yyyy年MM月"));
            } else {//日视图
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvGroupTime, TimeUtils.getFormatTime(Long.parseLong(item.getReceiveDate()), "yyyy年MM月dd日"));
            }
        } else {
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvGroupTime, TimeUtils.getFormatTime(Long.parseLong(item.getReceiveDate()), "yyyy年MM月dd日"));
        }
        // getData() hands the child the same list this adapter shows, so flags the child changes
        // in other groups land in this adapter's beans. The position is taken at bind time.
        PropertPaymentChildAdapter mThreeAdapter = new PropertPaymentChildAdapter(this, getData(), helper.getAdapterPosition());
        recyclerviewItem.setLayoutManager(new LinearLayoutManager(context));
        recyclerviewItem.setAdapter(mThreeAdapter);
        /////多选逻辑
        if (item.getBppBillInfos() != null && item.getBppBillInfos().size() > 0) {
            mThreeAdapter.setNewData(item.getBppBillInfos());
        }
    }


    @Override
    public void onItemClick(View rlSelect, PropertPaymentChildAdapter mTwoAdapter, CustomChargeBillBean.BppBillInfosBean mThreeAdapter, int position, String settlement) {
        // The child's adapter and bill arrive under the names mTwoAdapter and mThreeAdapter and
        // are forwarded in that order after this adapter.
        onProperPaymentParentOnclick.onItemClick(rlSelect, this, mTwoAdapter, mThreeAdapter, position, settlement);
    }
}
