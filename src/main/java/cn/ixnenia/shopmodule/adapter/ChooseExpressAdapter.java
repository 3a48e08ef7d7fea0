/*
 * Binds logistics companies to a list whose rows show only the company name through
 * TextUtils.filtNull.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.LogisticCompanyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChooseExpressAdapter extends BaseQuickAdapter<LogisticCompanyBean, BaseViewHolder> {

    public ChooseExpressAdapter(Context context) {
        super(R.layout.spmodule_activity_choose_express_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticCompanyBean item) {
        TextView tvExpressCompany = (TextView) helper.getView(R.id.tvExpressCompany);
        TextUtils.filtNull(tvExpressCompany, item.getName());
    }
}
