/*
 * Shows a detail page's welfare entries as key and value pairs: each HouseDetailWelfareBean fills
 * tvWelfareKey from getWelfareKEY() and tvWelfareValue from getWelfareValue(), both passed through
 * TextUtils.filtNullString like the other text in these adapters.
 */
package cn.ixnenia.adapter.housingsale;

import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.bean.housingsale.HouseDetailWelfareBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HousingDetailWelfareAdapter extends BaseQuickAdapter<HouseDetailWelfareBean,BaseViewHolder> {

    public HousingDetailWelfareAdapter() {
        super(R.layout.activity_housing_sale_detail_welfare);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseDetailWelfareBean item) {
        TextView tvWelfareKey = helper.getView(R.id.tvWelfareKey);
        TextView tvWelfareValue = helper.getView(R.id.tvWelfareValue);
        TextUtils.filtNullString(tvWelfareKey,item.getWelfareKEY());
        TextUtils.filtNullString(tvWelfareValue,item.getWelfareValue());
    }
}
