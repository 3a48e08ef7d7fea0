package cn.ixnenia.activity.news;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixnenia.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 热点资讯列表 adapter. Rows are picked by item type; a tap on a row goes to the
 * OnAdapterItemClickListener with the row's position.
 */
public class HomeNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewsInfoItem, BaseViewHolder> {

    private Context context;
    private OnAdapterItemClickListener itemListener;
    private FragmentManager fragmentManager;
    private boolean isHavePhoneStatePermission;
    private RecyclerView recyclerView;

    public interface OnAdapterItemClickListener {
        void onItemClickListener(View view, HomeNewsInfoItem item, int position);
    }

    public HomeNewsAdapter(Context context, List<HomeNewsInfoItem> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_homelifetopic_first);
        addItemType(1, R.layout.item_homelifetopic_first);
        addItemType(2, R.layout.item_homelifetopic_two);
        addItemType(3, R.layout.item_homelifetopic_three);
        addItemType(4, R.layout.item_fragment_forum_around_ad);
    }

    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Used by rows that open a dialog fragment.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Whether READ_PHONE_STATE is granted; advert rows need it.
     */
    public void setPhoneStatePermission(boolean isHavePhoneStatePermission) {
        this.isHavePhoneStatePermission = isHavePhoneStatePermission;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeNewsInfoItem item) {
        if (item == null) {
            return;
        }
        if (item.getItemType() != 4) {
            helper.setText(R.id.tv_life_topic_title, item.getTitle());
            helper.setText(R.id.tvNickName, item.getSource());
            helper.getView(R.id.item_topic_title).setVisibility(View.GONE); // 资讯没有栏目头
        }
        // 资讯没有图片, 不留空图 (类型 0/1 的布局与首页动态共用)
        if (item.getItemType() < 2) {
            helper.getView(R.id.simple_image_view_first).setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClickListener(v, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Height in px of the row that shows item, or 0 while that row is not laid out.
     */
    public int getItemHeight(HomeNewsInfoItem item) {
        int index = getData().indexOf(item);
        if (index < 0 || recyclerView == null || recyclerView.getLayoutManager() == null) {
            return 0;
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(index + getHeaderLayoutCount());
        return view == null ? 0 : view.getHeight();
    }

    /**
     * Releases what the rows hold on to: the listener, the fragment manager and the list.
     */
    public void destroy() {
        itemListener = null;
        fragmentManager = null;
        recyclerView = null;
    }
}
