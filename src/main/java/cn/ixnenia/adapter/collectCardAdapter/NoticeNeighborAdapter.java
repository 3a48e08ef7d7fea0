/*
 * Lists neighbor steal notices grouped by day. Each NoticeGroupBean becomes a header showing its
 * date, followed by one child row per NeighborNoticeModel. GroupedRecyclerViewAdapter maps group
 * and child indexes to list positions using getGroupCount, getChildrenCount and the header and
 * footer answers, then calls the matching bind method. Child rows show the time, both neighbors'
 * nicknames and an optional message, and each nickname opens that neighbor's page. updateAdapter
 * swaps in a new group list and redraws everything.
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
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeNeighborAdapter extends GroupedRecyclerViewAdapter {
    private List<NoticeGroupBean> mGroups = new ArrayList<>();
    /**
     * Read once from SharedPreferencesUtil when the adapter is built.
     */
    private int userId = 0;

    public NoticeNeighborAdapter(Context context, List<NoticeGroupBean> mGroups) {
        super(context);
        // Keeps the caller's list object itself.
        this.mGroups = mGroups;
        userId = SharedPreferencesUtil.getInstance(context).getuserId();
    }

    public void updateAdapter(List<NoticeGroupBean> mGroups) {
        this.mGroups = mGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size() == 0 ? 0 : mGroups.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null; its size is the number of notice rows under
        // that header.
        List<NeighborNoticeModel> child = mGroups.get(groupPosition).getChild();
        return child.size() == 0 ? 0 : child.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header and none gets a footer, so each group spans its header plus
        // its children.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_notice_neighbor_group_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // No footer layout is given because hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_neighbor_streal_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        NoticeGroupBean bean = mGroups.get(groupPosition);
        if (!TextUtils.isEmpty(mGroups.get(groupPosition).getDate())) {
            // substring(5) drops the first five characters of the stored date text, so a non-empty
            // date shorter than five characters throws StringIndexOutOfBoundsException.
            holder.setText(R.id.tv_date, mGroups.get(groupPosition).getDate().substring(5, mGroups.get(groupPosition).getDate().length()));
        }else{
            // Cleared explicitly so a recycled header does not keep another group's date.
            holder.setText(R.id.tv_date,"");
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final NeighborNoticeModel childBean = (NeighborNoticeModel) mGroups.get(groupPosition).getChild().get(childPosition);

        /**
         *  去窃取邻居界面
         */
        holder.get(R.id.tv_neighbor1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stealer's nickname opens the stealer's page. It passes the notice's
                // communityId where the neighbor adapters pass cellId, and 0 as the card index.
                NeighborCadsActivity.intoNeighorActivity(mContext, 0, childBean.getAdvertId(), childBean.getCommunityId(), childBean.getStealUserId(), childBean.getStealIsRobot());
            }
        });

        holder.get(R.id.tv_neighbor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other nickname opens the page of the user who was stolen from, using that
                // user's id and robot flag.
                NeighborCadsActivity.intoNeighorActivity(mContext, 0, childBean.getAdvertId(), childBean.getCommunityId(), childBean.getBeStealUserId(), childBean.getBeStealIsRobot());
            }
        });

        if (!TextUtils.isEmpty(childBean.getCreatedTime())) {
            // createdTime is shown as hours and minutes only; an empty value clears the text, so
            // recycled rows keep no old time.
            holder.setText(R.id.tv_time, DateFormatUtil.timeStamp2Date(childBean.getCreatedTime(), "HH:mm"));
        }else {
            holder.setText(R.id.tv_time, "");
        }

        // Names and the message are set only for notices where isMine() is false. For other rows
        // these views are reset to placeholder names and the no-message state.
        if (!childBean.isMine()) {
            // A missing nickname shows "--" instead of leaving the previous row's text.
            if (!TextUtils.isEmpty(childBean.getStealNickName())){
                holder.setText(R.id.tv_neighbor1, childBean.getStealNickName());
            }else {
                holder.setText(R.id.tv_neighbor1, "--");
            }

            if (!TextUtils.isEmpty(childBean.getBeStealNickName())){
                holder.setText(R.id.tv_neighbor, childBean.getBeStealNickName());
            }else {
                holder.setText(R.id.tv_neighbor, "--");
            }


            // With no message, view_bottom1 replaces view_bottom and both message views are
            // hidden. With a message, tv_msg shows it after the "留言：" prefix.
            if (TextUtils.isEmpty(childBean.getMessage())) {
                holder.setVisible(R.id.view_bottom, View.GONE);
                holder.setVisible(R.id.view_bottom1, View.VISIBLE);
                holder.setVisible(R.id.tv_msg, View.GONE);
                holder.setVisible(R.id.tv_msg_hint2, View.GONE);
            } else {
                holder.setVisible(R.id.tv_msg, View.VISIBLE);
                holder.setText(R.id.tv_msg, "留言：" + childBean.getMessage());

                holder.setVisible(R.id.view_bottom, View.VISIBLE);
                holder.setVisible(R.id.view_bottom1, View.GONE);
            }
        } else {
            holder.setText(R.id.tv_neighbor1, "--");
            holder.setText(R.id.tv_neighbor, "--");
            holder.setVisible(R.id.view_bottom, View.GONE);
            holder.setVisible(R.id.view_bottom1, View.VISIBLE);
            holder.setVisible(R.id.tv_msg, View.GONE);
            holder.setVisible(R.id.tv_msg_hint2, View.GONE);
        }
    }

}
