/*
 * Drives a RecyclerView for the personal home screen with two row kinds: position 0 is a header
 * holding a ViewPager fed by a CommunityFragmentAdapter, and every later position is a
 * BaseViewHolder row. The row count is the item list size plus two, so setItems must be called
 * before the list is laid out. onBindViewHolder sets up only position 0, and both holders bind
 * their views through ButterKnife in their constructors.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.MyHome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome.BaseItem;
import cn.ixnenia.common.Manager.WindowManager;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.List;

public class MyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<BaseItem> items;

    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    CommunityFragmentAdapter fragmentAdapter;

    public void setFragmentAdapter(CommunityFragmentAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewpager_layout)
        ViewPager viewPager;
        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //动态设置宽度
            FrameLayout.LayoutParams linearParam = (FrameLayout.LayoutParams)viewPager.getLayoutParams();
            // Width is the window width minus 32 dp, e.g. a 1080 px window at 3x density gives
            // 1080 − 96 = 984 px, centered by the gravity below.
            linearParam.width = (WindowManager.getWindowWidth(itemView.getContext()))- MathUtil.diptopx(itemView.getContext(),32);
            linearParam.gravity = Gravity.CENTER;
            viewPager.setLayoutParams(linearParam);
        }
    }
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_my_home_default_group)       RelativeLayout mGroup;
        @BindView(R.id.rl_my_home_item_bottom_group)   RelativeLayout mBottomGroup;
        @BindView(R.id.view_my_home_item_icon)         View mIcon;
        @BindView(R.id.tv_my_home_item_title)          TextView mTitle;
        @BindView(R.id.view_my_home_item_red_point)    View mRedPoint;
        @BindView(R.id.tv_my_home_item_subtitle)       TextView mSubText;
        @BindView(R.id.view_my_home_item_line)         View mBottomLine;
        @BindView(R.id.view_my_home_item_bold_line)    View mBottomBoldLine;
        @BindView(R.id.rl_my_home_item_stub)           RelativeLayout mStubView;
        @BindView(R.id.bt_my_home_logout)              Button mLogout;
        Context mContext;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }
    }

    //第一个位置为顶部类型
    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 (header); every other position is type 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType goes through getItemViewType, which maps 0 to 0 and 1 to 1, so type 0
        // inflates the header and type 1 the default row.
        if (0 == getItemViewType(viewType)) {
            return new TopViewHolder(View.inflate(parent.getContext(), R.layout.layout_my_home_community,null));
        } else {
            return new BaseViewHolder(View.inflate(parent.getContext(), R.layout.item_my_home_defult,null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position==0) {
            TopViewHolder topViewHolder = (TopViewHolder)holder;
            //没有适配器时将顶部高度设为1
            if(fragmentAdapter==null){
                // A height of 1 px hides the header while it still occupies position 0, so the
                // other positions keep their offsets.
                topViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }else{
                // With an adapter present the header gets a fixed 200 dp height before the pager
                // receives the adapter.
                topViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        MathUtil.diptopx(topViewHolder.itemView.getContext(),200)));
                topViewHolder.viewPager.setAdapter(fragmentAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header plus items plus one more row; e.g. 5 items give 7 positions, with 0 as the header
        // and 1 to 6 as default rows.
        return items.size() + 2;
    }
}
