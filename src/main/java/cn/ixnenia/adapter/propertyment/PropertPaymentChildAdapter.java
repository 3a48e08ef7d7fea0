/*
 * Renders the bills of one group in the payment list, each with its name, formatted paid amount
 * and a check icon. Selection spans groups through the shared parent list: a tap on a bill
 * selects, in this group and every earlier group, the bills whose index is at most the tapped
 * index, and clears all others. For groups of three bills each, tapping index 1 in group 1 gives
 * [true, true, false] in groups 0 and 1, while any later group is cleared. After changing the
 * flags it redraws this group and reports the tap to the listener with the bill, its position and
 * the amount text.
 */
package cn.ixnenia.adapter.propertyment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.bean.bpp.CustomChargeBillBean;
import cn.ixnenia.common.utils.StringsUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PropertPaymentChildAdapter extends BaseQuickAdapter<CustomChargeBillBean.BppBillInfosBean, BaseViewHolder> {
    private OnProperPaymentChildOnclick onProperPaymentChildOnclick;

    /**
     * Receives the tapped view, this adapter, the tapped bill, its position and the amount text
     * shown in that row.
     */
    public interface OnProperPaymentChildOnclick {
        void onItemClick(View rlSelect, PropertPaymentChildAdapter mTwoAdapter, CustomChargeBillBean.BppBillInfosBean mThreeAdapter, int position, String settlement);
    }

    /**
     * The parent adapter's full group list; the constructor replaces the empty initial list.
     */
    List<CustomChargeBillBean> parentItemList = new ArrayList<>();

    /**
     * Index of this group in parentItemList, fixed when the adapter is made.
     */
    int parentPositioon;

    public PropertPaymentChildAdapter(OnProperPaymentChildOnclick onProperPaymentChildOnclick, List<CustomChargeBillBean> parentItemList, int parentPositioon) {
        super(R.layout.fragment_area_payment_new_item_child);
        this.onProperPaymentChildOnclick = onProperPaymentChildOnclick;
        this.parentItemList = parentItemList;
        this.parentPositioon = parentPositioon;
    }

    /**
     * Reset on each bind so that a bill with no paid amount shows empty text rather than the
     * previous row's value.
     */
    private String money = "";

    @Override
    protected void convert(BaseViewHolder helper, CustomChargeBillBean.BppBillInfosBean item) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        TextView tvSettlement = (TextView) helper.getView(R.id.tvPaySettlement);//结算方式
        TextUtils.filtNull(tvName, item.getName());
        //结算方式

        money = "";
        if (!android.text.TextUtils.isEmpty(item.getPaidAmount())) {

            money = StringsUtil.convertMoney(item.getPaidAmount());
        }

        tvSettlement.setText(money);

        //是否选择
        ImageView checkSelect = (ImageView) helper.getView(R.id.checkSelect);
        if (item.isSelect()) {
            checkSelect.setBackgroundResource(R.drawable.gouwuchexuanzhong);
        } else {
            checkSelect.setBackgroundResource(R.drawable.gouwuchexuanze);
        }

        // Both the row and the check icon run the same selection rule.
        RelativeLayout rlSelect = helper.getView(R.id.rlSelect);
        rlSelect.setOnClickListener(v -> {
            /**
             * 全选选择
             */
            for (int i = 0; i < parentItemList.size(); i++) {
                if (i <= parentPositioon) {
                    for (int j = 0; j < parentItemList.get(i).getBppBillInfos().size(); j++)
                        if (j <= helper.getAdapterPosition()) {
                            parentItemList.get(i).getBppBillInfos().get(j).setSelect(true);
                        } else {
                            parentItemList.get(i).getBppBillInfos().get(j).setSelect(false);
                        }
                } else {
                    for (int j = 0; j < parentItemList.get(i).getBppBillInfos().size(); j++) {
                        parentItemList.get(i).getBppBillInfos().get(j).setSelect(false);
                    }
                }
            }
            // Only this group's rows are redrawn here; flags changed in other groups appear once
            // their rows are bound again.
            notifyDataSetChanged();
            // The settlement string is read from the view, so it is the formatted paid amount, or
            // empty when none was given.
            onProperPaymentChildOnclick.onItemClick(rlSelect, this, item, helper.getAdapterPosition(), tvSettlement.getText().toString());
        });
        //多选
        checkSelect.setOnClickListener(v -> {
            /**
             * 全选选择
             */
            for (int i = 0; i < parentItemList.size(); i++) {
                // Same rule as the row tap above, so tapping the icon selects exactly what tapping
                // the row does.
                if (i <= parentPositioon) {
                    for (int j = 0; j < parentItemList.get(i).getBppBillInfos().size(); j++)
                        if (j <= helper.getAdapterPosition()) {
                            parentItemList.get(i).getBppBillInfos().get(j).setSelect(true);
                        } else {
                            parentItemList.get(i).getBppBillInfos().get(j).setSelect(false);
                        }
                } else {
                    for (int j = 0; j < parentItemList.get(i).getBppBillInfos().size(); j++) {
                        parentItemList.get(i).getBppBillInfos().get(j).setSelect(false);
                    }
                }
            }
            notifyDataSetChanged();
            onProperPaymentChildOnclick.onItemClick(rlSelect, this, item, helper.getAdapterPosition(), tvSettlement.getText().toString());
        });

    }
}
