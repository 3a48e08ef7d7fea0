/*
 * Shows a list of phone numbers in a dialog, one string per row, each written as given into the
 * tvPhone view of item_dialog_contactlist.
 */
package cn.ixnenia.adapter.housingsale;

import android.widget.TextView;

import cn.ixnenia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContactAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.item_dialog_contactlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvPhone = helper.getView(R.id.tvPhone);
        tvPhone.setText(item);
    }
}
