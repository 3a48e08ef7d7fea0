/*
 * Drives a RecyclerView through BaseMultiItemQuickAdapter with one registered row type, 0,
 * inflated from layout_home_page2. Binding is handed off: convert passes the row's holder to the
 * listener set through setonAdapterItemUnpic, which fills the row's views, so with no listener the
 * row stays as inflated.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.View.autoscrollviewpager.AutoScrollViewPager;
import cn.ixnenia.Redesign.Function.Discovery.View.autoscrollviewpager.CirclePageIndicator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomePageItem, BaseViewHolder> {
    // 自动轮播
    public AutoScrollViewPager pager;
    public CirclePageIndicator indicator;


    // 物业通知
    public LinearLayout llEmpty;

    public TextView mTvPropertyMessage;

    public LinearLayout mLayoutProperty;

    public RecyclerView mRecycleViewComm;

    public RecyclerView mRecycleViewAround;

    public RecyclerView mRecycleViewTopic;

    private BaseViewHolder tempHelper;
    /**
     * Optional; while it is null, convert binds nothing.
     */
    private onAdapterItemUnpic onAdapterItemUnpic;

    public void setonAdapterItemUnpic(HomePageAdapter.onAdapterItemUnpic onAdapterItemUnpic) {
        this.onAdapterItemUnpic = onAdapterItemUnpic;
    }

    public HomePageAdapter(List<HomePageItem> data) {
        super(data);
        addItemType(0, R.layout.layout_home_page2);
    }


    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Hands the layout to the superclass with a null parent instead of the RecyclerView.
        return super.getItemView(layoutResId,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageItem item) {
        // A null item ends binding before the listener is reached.
        if (item == null)
            return;

        switch (helper.getItemViewType()) {
            case 0:
                if(onAdapterItemUnpic != null){
                    onAdapterItemUnpic.onItemUnpic(helper);
                }
                break;
        }
    }

    /**
     * 条目绑定时回调其ViewHolder
     */
    public interface onAdapterItemUnpic {
        /**
         * Receives the holder of the row being bound; implementations find that row's views
         * through it.
         */
        void onItemUnpic(BaseViewHolder helper);
    }
}
