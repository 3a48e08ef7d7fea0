/*
 * Shows a grouped list of notices, where each NoticeGroupBean is a group with a date header and a
 * list of NeighborNoticeModel children, and no group has a footer. The groups come from the
 * constructor and are replaced by updateAdapter, which also redraws the list. The current user's
 * id is read once from SharedPreferencesUtil at construction. It is compared with each child's
 * steal user id to choose between two row layouts: one naming the stolen-from neighbor and one
 * naming the stealer. Each name link opens NeighborCadsActivity for the matching user.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeModel;
import cn.ixnenia.bean.cardsCollect.NoticeGroupBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
    private List<NoticeGroupBean> mGroups = new ArrayList<>();
    /**
     * Read once in the constructor, so later changes to the stored id are not picked up by this
     * adapter.
     */
    private int userId = 0;

    public GroupedListAdapter(Context context, List<NoticeGroupBean> list) {
        super(context);
        this.mGroups = list;
        this.userId = SharedPreferencesUtil.getInstance(context).getuserId();
    }

    /**
     * Replaces the reference without copying it, then redraws the whole list.
     */
    public void updateAdapter(List<NoticeGroupBean> list) {
        this.mGroups = list;
        notifyDataSetChanged();//更新列表界面
    }

    @Override
    public int getGroupCount() {
        return mGroups.size() == 0 ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each group's child list must be non-null; its size is the group's child count.
        List<NeighborNoticeModel> list = mGroups.get(i).getChild();
        return list.size() == 0 ? 0 : list.size();

    }

    /**
     * Every group gets a header and none gets a footer.
     */
    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.item_notice_neighbor_group_layout;
    }

    @Override
    public int getFooterLayout(int i) {
        return 0;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.item_notice_neighbor_child_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        final NoticeGroupBean groupBean = mGroups.get(groupPosition);
        // Drops the first five characters of the date, so a yyyy-MM-dd string shows as MM-dd. A
        // null or empty date clears the text, so a recycled header does not keep the previous
        // group's date.
        if (!TextUtils.isEmpty(mGroups.get(groupPosition).getDate())){
            holder.setText(R.id.tv_date, mGroups.get(groupPosition).getDate().substring(5, mGroups.get(groupPosition).getDate().length()));
        }else {
            holder.setText(R.id.tv_date,"");
        }

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, int childPosition) {
        final NeighborNoticeModel childBean = (NeighborNoticeModel)mGroups.get(groupPosition).getChild().get(childPosition);
        // tv_neighbor opens the page of the stolen-from user and tv_mine opens the page of the
        // stealing user, each with this notice's advert and community ids.
        holder.get(R.id.tv_neighbor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NeighborCadsActivity.intoNeighorActivity(mContext,0,childBean.getAdvertId(),childBean.getCommunityId(),childBean.getBeStealUserId(),childBean.getBeStealIsRobot());
            }
        });
        holder.get(R.id.tv_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NeighborCadsActivity.intoNeighorActivity(mContext,0,childBean.getAdvertId(),childBean.getCommunityId(),childBean.getStealUserId(),childBean.getStealIsRobot());
            }
        });
        // A null or empty time is written as empty text, so a recycled row does not keep an old
        // time.
        if (!TextUtils.isEmpty(childBean.getTime())){
            holder.setText(R.id.tv_time, childBean.getTime());
        }else {
            holder.setText(R.id.tv_time, "");
        }
        // The user's own steals and the steals from the user both set the row's visibilities and names.
        if (userId == childBean.getStealUserId()) {
            holder.setVisible(R.id.tv_mine, View.GONE);
            holder.setVisible(R.id.tv_steal_me, View.GONE);
            holder.setVisible(R.id.tv_msg_hint_1, View.GONE);
            holder.setVisible(R.id.tv_msg_1, View.GONE);
            holder.setVisible(R.id.view_bottom, View.GONE);
            holder.setVisible(R.id.view_bottom1, View.GONE);
            holder.setVisible(R.id.tv_i_steal, View.VISIBLE);
            holder.setVisible(R.id.tv_neighbor, View.VISIBLE);
            holder.setVisible(R.id.tv_msg_hint, View.VISIBLE);
            holder.setText(R.id.tv_neighbor, childBean.getBeStealNickName());
            // In this branch the message goes to tv_msg with the 留言： prefix, so the message hi
            // shows as 留言：hi.
            if (!TextUtils.isEmpty(childBean.getMessage())) {
                holder.setVisible(R.id.tv_msg, View.VISIBLE);
                holder.setText(R.id.tv_msg, "留言："+childBean.getMessage());
            } else {
                holder.setVisible(R.id.tv_msg_hint2, View.GONE);
                holder.setVisible(R.id.tv_msg,View.GONE);
            }
        }else {
            // Visibilities are set explicitly in both branches because the holder may last have
            // been bound to a row of the other kind.
            holder.setVisible(R.id.tv_mine,View.VISIBLE);
            holder.setText(R.id.tv_mine, childBean.getStealNickName());
            holder.setVisible(R.id.tv_steal_me,View.VISIBLE);
            holder.setVisible(R.id.tv_i_steal, View.GONE);
            holder.setVisible(R.id.tv_neighbor,View.GONE);
            holder.setVisible(R.id.tv_msg_hint,View.GONE);
            holder.setVisible(R.id.tv_msg_hint2,View.GONE);
            holder.setVisible(R.id.tv_msg,View.GONE);

            // In this branch the message goes to tv_msg_1, and view_bottom and view_bottom1 swap
            // so that exactly one of them is visible.
            if (!TextUtils.isEmpty(childBean.getMessage())) {
                holder.setVisible(R.id.view_bottom, View.VISIBLE);
                holder.setVisible(R.id.view_bottom1,View.GONE);
                holder.setVisible(R.id.tv_msg_1, View.VISIBLE);
                holder.setText(R.id.tv_msg_1,"留言："+childBean.getMessage());
            } else {
                holder.setVisible(R.id.tv_msg_hint_1,View.GONE);
                holder.setVisible(R.id.tv_msg_1,View.GONE);
                holder.setVisible(R.id.view_bottom,View.GONE);
                holder.setVisible(R.id.view_bottom1,View.VISIBLE);
            }
        }

    }

    /**
     * Both overrides only delegate to GroupedRecyclerViewAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
