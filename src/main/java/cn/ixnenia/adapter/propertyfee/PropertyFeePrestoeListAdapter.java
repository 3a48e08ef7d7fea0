/*
 * Shows each CommonTestBean as its money followed by 元 in a caller-supplied layout that must
 * contain R.id.text, styled white on green when selected and dark on gray otherwise.
 */
package cn.ixnenia.adapter.propertyfee;

import android.content.Context;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.CommonTestBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PropertyFeePrestoeListAdapter extends BaseQuickAdapter<CommonTestBean, BaseViewHolder> {


    public PropertyFeePrestoeListAdapter(Context mContext, int layoutResId) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonTestBean item) {
        TextView text = (TextView) helper.getView(R.id.text);
        text.setText(item.getMoney() + "元");
        if (item.isSelect()) {
            // Color and background are set in both branches because a recycled view keeps the
            // previous row's styling.
            text.setTextColor(mContext.getResources().getColor(R.color.white));
            text.setBackgroundResource(R.drawable.shape_bg_green_29c985_r3);
        } else {
            text.setTextColor(mContext.getResources().getColor(R.color.base_black_3c));
            text.setBackgroundResource(R.drawable.shap_bg_gray_f6f6f6_r3);
        }
    }
}
