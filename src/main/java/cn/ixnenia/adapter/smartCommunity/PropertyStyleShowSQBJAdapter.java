/*
 * Shows a list of NoticeBean notices followed by one footer row used as a load-more indicator. The
 * footer exists only when the list has items, and its content is shown or hidden from the
 * isLoadMore flag when it is bound. Tapping a notice opens PropertyStyleDetailActivity with its
 * noticeId and the bean itself. isFastClick is a static time throttle shared by every caller.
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
import cn.ixnenia.activity.smartCommunity.PropertyStyleDetailActivity;
import cn.ixnenia.bean.smartCommunityBean.NoticeBean;
import cn.ixnenia.viewholder.smartCommunity.MyCardsItemFooterHolder;
import cn.ixnenia.viewholder.smartCommunity.PropertySQBJStyleHolder;

import com.soltelor.ljy.frame.util.DateFormatUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PropertyStyleShowSQBJAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<NoticeBean> list = new ArrayList<NoticeBean>();

    /**
     * Read only when the footer is bound. setIsLoadMore does not notify, so a new value appears
     * after the next rebind, such as the notifyDataSetChanged in updateAdapter.
     */
    private boolean isLoadMore=false;
    private static final int TYPE_ITEM=0;
    private static final int TYPE_FOOTER=1;
    /**
     * Static, so one timestamp is shared by every instance; it starts at 0, so the first
     * isFastClick call returns true.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public PropertyStyleShowSQBJAdapter(Context context, List<NoticeBean> mlist) {
        this.mContext = context;
        this.list=mlist;
    }

    public void updateAdapter(final List<NoticeBean> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_property_style_show_sqbj, parent, false);
            return new PropertySQBJStyleHolder(view);
        }else{//加载更多界面

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_card_footer_layout, parent, false);
            return new MyCardsItemFooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PropertySQBJStyleHolder) {
            final NoticeBean model = list.get(position);
            PropertySQBJStyleHolder mHolder= (PropertySQBJStyleHolder) holder;
            // A missing title, view count or publish time falls back to placeholder text, so a
            // reused row never shows the previous notice's values.
            if (!TextUtils.isEmpty(model.getTitle())){
                mHolder.mTvTitle.setText(model.getTitle());
            }else{
                mHolder.mTvTitle.setText("--");
            }

            if (!TextUtils.isEmpty(model.getViews())){
                mHolder.mTvView.setText("阅读数 "+model.getViews());
            }else{
                mHolder.mTvView.setText("阅读数 "+0);
            }

            // INVISIBLE rather than GONE keeps the space of the top marker in the layout.
            if (model.isTop()){
                mHolder.mImageTop.setVisibility(View.VISIBLE);
            }else{
                mHolder.mImageTop.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(model.getPublishTime())){
                //publishTime  yyyy-MM-dd HH:mm:ss  yyyy/MM/dd
                String date= DateFormatUtil.getFormatTime(model.getPublishTime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd" );
                mHolder.mTime.setText(date);
            }else{
                mHolder.mTime.setText("--");
            }

            if (model.isRead()){
                mHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.tx_gray_assist));
            }else{
                mHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.tx_gray_main_title));
            }


            if (TextUtils.isEmpty(model.getCover())){
                Glide.with(mContext).load(R.drawable.icon_default_small).into(mHolder.mImageIcon);
            }else{
                Glide.with(mContext).load(model.getCover()).into(mHolder.mImageIcon);
            }

            mHolder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext, PropertyStyleDetailActivity.class);
                    intent.putExtra("noticeId",model.getNoticeId());
                    // The bean goes in as an extra, which compiles only because NoticeBean is
                    // Serializable or Parcelable.
                    intent.putExtra("model",model);
                    mContext.startActivity(intent);
                }
            });
        }else{//加载更多界面
            final MyCardsItemFooterHolder footerHolder = (MyCardsItemFooterHolder)holder;
            // The footer type is given only to the last position, so this test holds for every
            // footer bind.
            if(position==getItemCount()-1){
                if(isLoadMore){
                    footerHolder.layotuContent.setVisibility(View.VISIBLE);
                }else{
                    footerHolder.layotuContent.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    public void setIsLoadMore(boolean isLoadMore){
        this.isLoadMore=isLoadMore;

    }

    @Override
    public int getItemCount() {
        // Adds one footer slot when there is data: 10 notices give 11 rows with the footer at
        // position 10, and an empty list gives 0 rows and no footer.
        return list.size()>0 ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 11 rows, position 10 returns TYPE_FOOTER and
        // positions 0 to 9 return TYPE_ITEM.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the
     * previous call; every call records its own time.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        // The time is stored even when the call returns false, so steady taps keep failing. With
        // calls at 5000, 5600 and 6400 ms, the last call is 1400 ms after the accepted one but
        // only 800 ms after the rejected one, so it also returns false.
        lastClickTime = time;
        return flag;
    }



}
