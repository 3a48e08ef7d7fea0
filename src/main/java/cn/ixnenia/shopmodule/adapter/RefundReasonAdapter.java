/*
 * Binds each return-reason bean's name into one text row of the refund reason selection dialog's
 * list.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.BackReasonBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/***********************************************************
 *******************选择退货原因dialog - reason listview******************
 ***********************************************************/
public class RefundReasonAdapter extends BaseQuickAdapter<BackReasonBean, BaseViewHolder> {
    Context context;

    public RefundReasonAdapter(Context context) {
        super(R.layout.spmodule_dialog_select_refund_reason_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BackReasonBean reasonBean) {
        final TextView tvName = helper.getView(R.id.tvName);
        // The name is set directly with setText, without the null filtering the order adapters
        // use.
        tvName.setText(reasonBean.getName());
    }
}
