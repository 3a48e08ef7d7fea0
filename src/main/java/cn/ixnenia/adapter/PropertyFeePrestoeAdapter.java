/*
 * Binds prestored fee entries into a shared fee-item layout, showing each entry's name and
 * balance. convert indents the name by 20dp and hides that layout's nested list and circle
 * overlay, so a row shows only the name and balance.
 */
package cn.ixnenia.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.bean.propertyfee.rsp.PropertyFeePrestoreRsp;
import cn.ixnenia.lib.jazzyvp.Util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PropertyFeePrestoeAdapter extends BaseQuickAdapter<PropertyFeePrestoreRsp.Data.YueHeFeeList,BaseViewHolder>{
    private Activity activity;
    public PropertyFeePrestoeAdapter(FragmentActivity activity) {
        super(R.layout.fragment_property_management_fee_item_first);
        this.activity = activity;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PropertyFeePrestoreRsp.Data.YueHeFeeList yueHeFeeList) {
        RelativeLayout rlCircle = baseViewHolder.getView(R.id.rlCircleFirst);
        TextView balance = baseViewHolder.getView(R.id.tvUnReceiveBillTotal);
        TextView tvFeeName = baseViewHolder.getView(R.id.tvFeeName);
        //设置左边距
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) tvFeeName.getLayoutParams();
        // The margin is set on every bind, so recycled rows all get the same indent.
        textParams.leftMargin = Util.dpToPx(activity.getResources(), 20);
        tvFeeName.setLayoutParams(textParams);
        //隐藏这列项目
        RecyclerView recyclerViewSecond = baseViewHolder.getView(R.id.recycleviewSecond);
        recyclerViewSecond.setVisibility(View.GONE);
        //隐藏圆形覆盖层
        rlCircle.setVisibility(View.GONE);
        TextUtils.filtNull(tvFeeName,yueHeFeeList.getObjname());
        // Double.valueOf throws on null or non-numeric account text; the value is formatted to two
        // decimals after the OtherUtils currency prefix, e.g. 12.5 shows as 余额： plus the prefix
        // plus 12.50.
        balance.setText("余额：" + OtherUtils.convertMoney()+ String.format("%.2f", Double.valueOf(yueHeFeeList.getAccount())));

    }
}
