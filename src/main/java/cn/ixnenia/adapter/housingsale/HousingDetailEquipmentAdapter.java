/*
 * Shows a detail page's equipment entries, each as an icon and a name taken from an
 * HdEquipmentListBean.
 */
package cn.ixnenia.adapter.housingsale;

import android.net.Uri;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.bean.housingsale.rspBean.HdEquipmentListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HousingDetailEquipmentAdapter extends BaseQuickAdapter<HdEquipmentListBean,BaseViewHolder> {

    public HousingDetailEquipmentAdapter() {
        super(R.layout.activity_housing_sale_detail_equipment);
    }

    @Override
    protected void convert(BaseViewHolder helper, HdEquipmentListBean item) {
        SimpleDraweeView sdEquipment = helper.getView(R.id.sdEquipment);
        TextView tvEquipmentName = helper.getView(R.id.tvEquipmentName);
        // Unlike the list adapters, this tests for an empty icon string as well as null, so both
        // cases fall back to the default background instead of being parsed as a URI.
        if(!StringUtils.isEmpty(item.getIcon())) {
            sdEquipment.setImageURI(Uri.parse(item.getIcon()));
        }else{
            sdEquipment.setImageResource(R.drawable.default_background);
        }
        TextUtils.filtNullString(tvEquipmentName,item.getValue());
    }
}
