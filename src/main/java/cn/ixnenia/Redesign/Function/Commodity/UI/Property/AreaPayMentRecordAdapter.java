/*
 * Binds payment record items into a single-layout BaseQuickAdapter list. Each row shows house,
 * owner, phone, collection time and collector, with nulls filtered through StringUtil.filtNull.
 * The row icon's background is chosen by order status.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AreaPayMentRecordAdapter extends BaseQuickAdapter<AreaPayMentRecordItem, BaseViewHolder> {

    /**
     * The raw List is handed straight to BaseQuickAdapter as its data; its elements are expected
     * to be AreaPayMentRecordItem.
     */
    public AreaPayMentRecordAdapter(List data) {
        super(R.layout.item_area_payment_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaPayMentRecordItem item) {
        // A null item leaves the recycled row's views showing whatever they were last bound with.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_home_name, StringUtil.filtNull(item.getHouseName()));
        helper.setText(R.id.tv_owner_value, StringUtil.filtNull(item.getHomeOwner()));
        helper.setText(R.id.tv_phone_value, StringUtil.filtNull(item.getPhone()));
        helper.setText(R.id.tv_time_value, StringUtil.filtNull(item.getCollectTime()));
        helper.setText(R.id.tv_toll_collector_value, StringUtil.filtNull(item.getCollectPerson()));

        // The view is looked up on every bind so that each branch below resets the background,
        // which matters when rows are recycled.
        ImageView imageView = helper.getView(R.id.iv_payment_image);

        // The status is compared ignoring case. Any status other than PAID or REFUNDED clears
        // the image background.
        if ("PAID".equalsIgnoreCase(item.getOrderStatus())) {
            imageView.setBackgroundResource(R.drawable.payment_rece);
        } else if ("REFUNDED".equalsIgnoreCase(item.getOrderStatus())) {
            imageView.setBackgroundResource(R.drawable.payment_back);
        } else {
            imageView.setBackgroundResource(0);
        }
    }
}
