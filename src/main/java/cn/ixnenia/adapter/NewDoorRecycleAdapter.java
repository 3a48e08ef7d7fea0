/*
 * Shows a two-level list in a RecyclerView, with group rows that show a project name and child
 * rows that show a door's display name, last-open time and cell. The type each item reports picks
 * both the layout registered in the constructor and the bean cast in convert, so an item reporting
 * type 1 must be a NewDoorProjectBean and one reporting type 2 a NewDoorInfoBean. Only child rows
 * report clicks, through the optional listener set with setOnAdaterItemClickListener.
 */
package cn.ixnenia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;

import com.dalverix.door.activity.entity.BaseMultiItem;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorProjectBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewDoorRecycleAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {
    /**
     * Stays null until the setter is called; the click handler reads it when the click happens, so
     * it can be set after rows are already bound.
     */
    public OnAdapterItemClickListener itemListener;

    public NewDoorRecycleAdapter(List data) {
        super(data);
        // *重点*一定要添加type，绑定对应的布局
        addItemType(1, R.layout.door_item_group_layout);
        addItemType(2, R.layout.door_item_child_layout);
    }

    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener) {
        itemListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BaseMultiItem item) {
        // The same numbers registered with addItemType; any other type falls through the switch
        // and binds nothing.
        final int type = helper.getItemViewType();
        switch (type) {
            case 1:
                final NewDoorProjectBean bean = (NewDoorProjectBean) item;
                TextView tv_name = helper.getView(R.id.tv_group_name);
                tv_name.setText(bean.getProjectName());

                break;
            case 2:
                final NewDoorInfoBean infoBean = (NewDoorInfoBean) item;
                ImageView image_door_tips = helper.getView(R.id.image_door_tips);
                // The tips image is hidden on every bind of a child row.
                image_door_tips.setVisibility(View.GONE);

                TextView tv_title = helper.getView(R.id.tv_title);
                tv_title.setText(infoBean.getDisplayName());

                TextView tv_time = helper.getView(R.id.tv_time);

                long lastTime = infoBean.getLastOpenTime();
                // A time of zero or less shows a fixed placeholder text; otherwise the time is
                // formatted as yyyy-MM-dd HH:mm:ss and inserted into the last_open_time_format
                // string resource.
                tv_time.setText(lastTime<= 0 ? "暂无开门记录":String.format(mContext.getString(R.string.last_open_time_format), DateUtil.getInstance().formatDateLongToString(lastTime,"yyyy-MM-dd HH:mm:ss")));

                TextView tv_cell = helper.getView(R.id.tv_cell);
                tv_cell.setText(infoBean.getBelongCell());

                final RelativeLayout relativeLayout = helper.getView(R.id.relate_item_layout);
                // Each bind sets a new listener in place of the previous one; the position is
                // taken with getAdapterPosition at click time, so it follows moves made after
                // binding, and the type passed is always 2.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onItemClickListener(relativeLayout, infoBean, helper.getAdapterPosition(), 2);
                        }
                    }
                });

                break;
        }
    }

    public interface OnAdapterItemClickListener {
        /**
         * bean is the bound item, passed as Object, and type is the row's view type.
         */
        void onItemClickListener(View view, Object bean, int position, int type);
    }

}
