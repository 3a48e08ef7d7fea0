/*
 * Binds notice beans to a RecyclerView and appends one footer row after the last notice whenever
 * the list is non-empty. Notice rows show the title, view count, pinned marker, a gray title and
 * hidden dot once read, and the publish date reformatted. Tapping a row opens the notice detail
 * screen with the notice id and the bean. The footer's content is shown or hidden from the
 * isLoadMore flag at bind time. isFastClick is a static click debouncer whose last-click time is
 * shared by every instance.
 */
package cn.ixnenia.adapter.smartCommunity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.activity.smartCommunity.SocialNoticeDetailActivity;
import cn.ixnenia.bean.smartCommunityBean.NoticeBean;
import cn.ixnenia.viewholder.smartCommunity.MyCardsItemFooterHolder;
import cn.ixnenia.viewholder.smartCommunity.SocialNoticeSQBJHolder;

import com.soltelor.ljy.frame.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能: 物业公告_社区播报recycle通用adapter
 */

public class SocialNoticeSQBJAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list. A null list would make
     * getItemCount throw.
     */
    private List<NoticeBean> list = new ArrayList<NoticeBean>();
    private Context mContext;
    private boolean isLoadMore = false;

    // 上次点击时间
    private static long lastClickTime;
    // 延迟时间
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public SocialNoticeSQBJAdapter(Context mContext, List<NoticeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Swaps in the caller's list reference and redraws every row, including the footer.
     */
    public void updateAdapter(List<NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM falls through to the footer layout.
        if (viewType == TYPE_ITEM) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_property_notice_sqbj, parent, false);
            return new SocialNoticeSQBJHolder(view);
        }

        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_card_footer_layout, parent, false);
        return new MyCardsItemFooterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SocialNoticeSQBJHolder) {
            // The footer's position equals list.size(), so it never reaches this lookup.
            final NoticeBean model = list.get(position);

            SocialNoticeSQBJHolder mHolder = (SocialNoticeSQBJHolder) holder;

            if (!TextUtils.isEmpty(model.getTitle()))
                mHolder.mTvTitle.setText(model.getTitle());
            else
                mHolder.mTvTitle.setText("--");

            // A missing view count is shown as zero instead of being left blank.
            if (!TextUtils.isEmpty(model.getViews())) {
                mHolder.mTvView.setText("阅读数 " + model.getViews());
            } else {
                mHolder.mTvView.setText("阅读数 0");
            }
            if (model.isTop()) {
                mHolder.mImageTop.setVisibility(View.VISIBLE);
            } else {
                mHolder.mImageTop.setVisibility(View.GONE);
            }

            if (model.isRead())
                mHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.tx_gray_assist));
            else
                mHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.tx_gray_main_title));

            if (!TextUtils.isEmpty(model.getPublishTime())) {
                // Turns a full "yyyy-MM-dd HH:mm:ss" timestamp into a date-only "yyyy/MM/dd"
                // string.
                String time = DateFormatUtil.getFormatTime(model.getPublishTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
                ((SocialNoticeSQBJHolder) holder).mTime.setText(time);
            } else {
                ((SocialNoticeSQBJHolder) holder).mTime.setText("--");
            }

            // INVISIBLE rather than GONE keeps the dot's space, so read and unread titles stay
            // aligned.
            if (model.isRead())
                mHolder.mTvPoint.setVisibility(View.INVISIBLE);
            else
                mHolder.mTvPoint.setVisibility(View.VISIBLE);

            // A new listener is set on every bind so the captured model matches the row's current
            // position, not a recycled one.
            mHolder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SocialNoticeDetailActivity.class);
                    intent.putExtra("noticeId", model.getNoticeId());
                    intent.putExtra("model", model);
                    mContext.startActivity(intent);
                }
            });
        } else {
            //处理脚布局的逻辑--------------------------
            MyCardsItemFooterHolder footerHolder = (MyCardsItemFooterHolder) holder;
            // The footer is only ever at the last position, so this check always holds here.
            if (position == getItemCount() - 1) {
                // 如果可以显示加载的文案
                if (isLoadMore == true) {
                    // 可以显示，设置显示的状态
                    footerHolder.layotuContent.setVisibility(View.VISIBLE);
                } else {
                    // 如果不可以显示加载文案，隐藏脚布局内容
                    footerHolder.layotuContent.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Does not notify the adapter, so the new value is only seen the next time the footer is
     * bound.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    @Override
    public int getItemCount() {
        // Five notices give six items, with the footer at position 5. An empty list gives zero
        // items, so no footer shows either.
        return list.size() > 0 ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With six items, position 5 satisfies 5 + 1 == 6 and becomes the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    // 距上次点击超过最小间隔时返回true
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is recorded even when the call returns false. Calls at 0, 500 and 1200 ms
        // return true, then false, then false, because each gap is measured from the previous
        // call. The first call compares against 0 and so returns true.
        lastClickTime = curClickTime;
        return flag;
    }
}
