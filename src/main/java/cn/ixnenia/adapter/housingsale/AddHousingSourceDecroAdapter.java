/*
 * Lists decoration choices in a dialog: each item_dialog_decoration row shows one DecroBean's
 * getValue() text in its dd_value view, and nothing else is bound.
 */
package cn.ixnenia.adapter.housingsale;

import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.housingsale.rspBean.DecroBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddHousingSourceDecroAdapter extends BaseQuickAdapter<DecroBean, BaseViewHolder> {
    public AddHousingSourceDecroAdapter() {
        super(R.layout.item_dialog_decoration);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecroBean item) {
        TextView view = helper.getView(R.id.dd_value);
        view.setText(item.getValue());
    }
}
