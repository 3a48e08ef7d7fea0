/*
 * Shows the shop order layout, inflated with no parent; findView and initData add no behavior, so
 * only what the layout declares appears.
 */
package cn.ixnenia.shopmodule.fragment;

import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.basebusinesslib.base.BaseModuleFragment;
import cn.ixnenia.shopmodule.R;

public class ShopOrderFragment extends BaseModuleFragment {

    @Override
    protected View bindView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.spmodule_fragment_shop_order,null);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initData() {

    }
}
