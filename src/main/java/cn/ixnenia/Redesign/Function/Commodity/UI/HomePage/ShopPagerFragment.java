/*
 * Shows one page of up to four shop goods in a four-column grid. newInstance puts the goods into
 * the fragment arguments under the key "list". layout reads them back, fixes the grid height and
 * hands them to a ShopViewAdapter.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;
import cn.ixnenia.bean.square.responseBean.HomePageShopGood;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

@LAYOUT(R.layout.tab_icon_pager_layout)
public class ShopPagerFragment extends BaseFragment {

    private int layoutHeight = 0;

    GridViewInScrollView gridView;

    @Override
    public View layout(LayoutInflater inflater) {
        // Arguments must have been set through newInstance; without them getArguments returns null
        // here.
        ArrayList<HomePageShopGood> list = getArguments().getParcelableArrayList("list");

        gridView.setNumColumns(4);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // The height is fixed at 150 dp, converted to pixels for this device, and the same pixel
        // value is kept in layoutHeight.
        layoutParams.height = layoutHeight = MathUtil.diptopx(getActivity().getApplicationContext(), 150);
        gridView.setLayoutParams(layoutParams);
        ShopViewAdapter gridviewAdapter = new ShopViewAdapter();
        gridviewAdapter.setContext(getActivity());
        gridviewAdapter.setList(list);
        gridviewAdapter.notifyDataSetChanged();
        gridView.setAdapter(gridviewAdapter);

        return super.layout(inflater);
    }

    /**
     * Only the list goes into the bundle, and the pager restores the arguments when it recreates
     * the fragment.
     */
    public static Fragment newInstance(ArrayList<HomePageShopGood> list, int index) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        ShopPagerFragment fragment = new ShopPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
