/*
 * Binds category names into a vertical list and keeps exactly one row highlighted. The highlighted
 * position starts at 0. setSelection stores a new position, scrolls the list through moveToMiddle,
 * then rebinds every row so convert repaints both the old and the new highlight.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.req.CategoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopProductCategoryAdapter extends BaseQuickAdapter<CategoryBean,BaseViewHolder> {


    /**
     * Adapter position of the highlighted row; 0 highlights the first category before setSelection
     * is ever called.
     */
    int selection=0;
    RecyclerView recyclerView;
    Context context;


    public ShopProductCategoryAdapter(Context context,RecyclerView recyclerView) {
        super(R.layout.spmodule_item_shop_home_style_category);
        this.recyclerView=recyclerView;
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        TextView tvCategoryName = (TextView) helper.getView(R.id.tvCategoryName);
        tvCategoryName.setText(item.getName());
        // The position check decides the look, and both branches set the background and colour so
        // a recycled view drops a previous highlight.
        if (helper.getAdapterPosition() == selection) {
            tvCategoryName.setBackgroundResource(R.drawable.red_left_stroke);
            tvCategoryName.setTextColor(context.getResources().getColor(R.color.spmodule_green));
        }else {
            tvCategoryName.setBackgroundResource(R.drawable.red_left_empty);
            tvCategoryName.setTextColor(context.getResources().getColor(R.color.spmodule_grey));
        }
    }

    public void setSelection(int selection){
        this.selection = selection;
        moveToMiddle(selection);
        notifyDataSetChanged();
    }

    //将选中的条目置于中间位置
    public void moveToMiddle(int ItemId) {
        // Sum of the first and last visible positions; halving it gives the middle visible
        // position, e.g. rows 0 to 8 visible give 8 and a middle of 4.
        int mposition=((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition()
                +((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        int itemIn=mposition/2;
        // For item 6 with middle 4 the distance is 2; a distance of at least the attached child
        // count jumps with scrollToPosition, otherwise the list scrolls by that child's top
        // offset.
        int move=  ItemId -itemIn;
        if(move<0){
            move=-move;
        }
        if (move >= recyclerView.getChildCount()) {
            //item在当前不可见区域时的移动策略
            recyclerView.scrollToPosition(ItemId);
        } else {
            if (ItemId<itemIn) {//item在可见区域时的移动策略
                recyclerView.scrollBy(0, -(recyclerView.getChildAt(move).getTop()));
            } else {//item在可见区域时的移动策略
                recyclerView.scrollBy(0, recyclerView.getChildAt(move).getTop());
            }
        }
    }
}
