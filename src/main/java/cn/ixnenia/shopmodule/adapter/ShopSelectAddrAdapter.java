/*
 * Binds address entries into rows that show a name, a detail address and a pin icon.
 */
package cn.ixnenia.shopmodule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.shopmodule.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopSelectAddrAdapter extends BaseQuickAdapter<ShopSelectAddrItem,BaseViewHolder> {


    /**
     * Rows come from the given list, which the base adapter holds as its data.
     */
    public ShopSelectAddrAdapter(List<ShopSelectAddrItem> data) {
        super(R.layout.spmodule_item_shop_select_addr, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSelectAddrItem item) {
        ImageView iv_item_select=(ImageView)helper.getView(R.id.iv_shop_addr);
        TextView tvName=(TextView)helper.getView(R.id.tv_select_name);
        TextView tvDetail=(TextView)helper.getView(R.id.tv_select_detail_addr);
        // The entry flagged by isFirst gets the local_addr icon and all others local_item_addr;
        // both branches set it because row views are recycled.
        if(item.isFirst()){
            iv_item_select.setBackgroundResource(R.drawable.local_addr);
        }else {
            iv_item_select.setBackgroundResource(R.drawable.local_item_addr);
        }
        tvName.setText(item.getName());
        tvDetail.setText(item.getDetailAddr());
    }
}
