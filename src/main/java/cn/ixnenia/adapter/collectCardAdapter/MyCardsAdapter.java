/*
 * Shows a vertical list of card-collection campaigns, one row per MyCardsModel, followed by a
 * single footer row that shows a loading area while more data may come. Each row gets a title, a
 * status label whose text, background and tap target depend on the model's status string, an
 * unread-notice area, and a nested five-column grid of the campaign's cards driven by a fresh
 * MyCardsCellAdapter. The nested grids of all rows share one RecycledViewPool so card cell views
 * can be reused between rows. Taps that open screens pass through a static one-second throttle
 * shared by every instance of this class.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardWaittingActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.viewholder.MyCardsItemFooterHolder;
import cn.ixnenia.viewholder.MyCardsViewHolder;

import com.soltelor.ljy.frame.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My Cards Adapter.
 *
 * 我的集卡的集卡列表相关适配器
 */
public class MyCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds whatever list the constructor or updateAdapter passes in; the reference itself is
     * kept, so later changes the caller makes to that list show up on the next rebind.
     */
    private List<MyCardsModel> list = new ArrayList<>();
    private final static int TYPE_ITEM = 0;
    //底部FootView
    private final static int TYPE_FOOTER = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private CardStrategyDialog strategyDialog;

    GridLayoutManager gridLayoutManager;
    /**
     * One pool handed to every row's nested RecyclerView in onCreateViewHolder, letting card cells
     * that leave the screen with one row be reused by another row.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Read only when binding the footer and changed through setIsLoadMore; it starts true, so the
     * footer content is visible until told otherwise.
     */
    private boolean isLoadMore = true;

    public MyCardsAdapter(Context mContext, List<MyCardsModel> list) {
        this.mContext = mContext;
        this.list = list;
        // One dialog per adapter, reused by every AUDITED row whose status label is tapped.
        strategyDialog = new CardStrategyDialog(mContext);

        gridLayoutManager = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                //禁止GridView滑动
                return false;
            }
        };
        viewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * Swaps in the new list reference and rebinds everything; an empty list makes getItemCount
     * return 0, so the footer disappears as well.
     */
    public void updateAdapter(List<MyCardsModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //自定义的ViewHolder，持有每个Item的的所有界面元素
        if (viewType == TYPE_ITEM) {
            // getItemViewType only returns TYPE_ITEM or TYPE_FOOTER, so the else branch below
            // builds footers only.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_cards_ladyout, parent, false);
            // The shared pool is attached once per holder, so the nested grids of different rows
            // draw from the same cached cell views.
            holder = new MyCardsViewHolder(convertView);
            ((MyCardsViewHolder) holder).mRecyclerView.setRecycledViewPool(viewPool);
        } else {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_card_footer_layout, parent, false);
            holder = new MyCardsItemFooterHolder(convertView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Items and footer are told apart by holder class; positions 0 to list.size()-1 are items
        // and the last position is the footer.
        if (holder instanceof MyCardsViewHolder) {
            final MyCardsModel model = list.get(position);
            MyCardsViewHolder viewHolder = ((MyCardsViewHolder) holder);
            viewHolder.mTvTitle.setText(TextUtils.isEmpty(model.getName())?"":model.getName());

            // Any status other than these five shows blank text and leaves the status view's
            // background as it was.
            viewHolder.mTvStatus.setText("");
            // Clearing the text just above matters because holders are recycled: without it a row
            // with an unknown status would keep the label of the row it last showed.
            if (TextUtils.equals(model.getStatus(),"PUBLISHED")){
                viewHolder.mTvStatus.setText("集卡进行中");
                viewHolder.mTvStatus.setBackgroundResource(R.drawable.card_green_btn_select);

            }else if (TextUtils.equals(model.getStatus(),"OFFLINE")){
                viewHolder.mTvStatus.setText("已结束");
                viewHolder.mTvStatus.setBackgroundResource(R.drawable.card_gray_btn_select);

            }else if (TextUtils.equals(model.getStatus(),"OPENING")){
                viewHolder.mTvStatus.setText("正在开奖");
                viewHolder.mTvStatus.setBackgroundResource(R.drawable.card_red_btn_select);
            }
            else if (TextUtils.equals(model.getStatus(),"WAITING")){
                viewHolder.mTvStatus.setText("等待开奖");
                viewHolder.mTvStatus.setBackgroundResource(R.drawable.card_red_btn_select);
            }
            else if (TextUtils.equals(model.getStatus(),"AUDITED")){
                // AUDITED rows always get the green background; the label text is the collection
                // start time, parsed as a long, formatted with the "MM月dd日" pattern and followed
                // by "开始".
                viewHolder.mTvStatus.setBackgroundResource(R.drawable.card_green_btn_select);
                // With an empty start time no text is set, so the status view stays blank.
                if (!TextUtils.isEmpty(model.getCollectStartTime())){
                    TimeUtil formatter=new TimeUtil();
                    String date=formatter.formatLong(Long.parseLong(model.getCollectStartTime()), "MM月dd日");
                    viewHolder.mTvStatus.setText(date+"开始");
                }
            }

            // The hint text, the notice image and the tappable text that opens the neighbor notice
            // screen appear or vanish together; GONE also removes them from the layout.
            if (model.isUnReadMessage()){
                viewHolder.mTvHint.setVisibility(View.VISIBLE);
                viewHolder.mIvNoticePic.setVisibility(View.VISIBLE);
                viewHolder.mTvClick.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mTvHint.setVisibility(View.GONE);
                viewHolder.mIvNoticePic.setVisibility(View.GONE);
                viewHolder.mTvClick.setVisibility(View.GONE);
            }


            // A new listener is set on every bind, replacing the one for the model this holder
            // showed before, so each tap reads the model captured here.
            viewHolder.mTvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick returns true only when at least a second has passed since its
                    // previous call, so a repeat tap inside that window is dropped.
                    if(!isFastClick()){
                        return;
                    }
                    // Every intent carries the campaign's advertId. PUBLISHED opens the personal
                    // cards screen at picture 0, OPENING and OFFLINE both open the offline award
                    // screen, WAITING opens the waiting screen, AUDITED shows the strategy dialog,
                    // and any other status does nothing although the throttle has still recorded
                    // the tap.
                    Intent intent = new Intent();
                    intent.putExtra("advertId",model.getAdvertId());
                    if (TextUtils.equals(model.getStatus(),"PUBLISHED")){
                        intent.setClass(mContext, PersonalCardsActivity.class);
                        intent.putExtra("picIndex",0);
                        mContext.startActivity(intent);
                    }else if (TextUtils.equals(model.getStatus(),"OPENING")){
                        intent.setClass(mContext, OpenAwardOfflineActivity.class);
                        mContext.startActivity(intent);
                    }
                   else if (TextUtils.equals(model.getStatus(),"OFFLINE")){
                        intent.setClass(mContext, OpenAwardOfflineActivity.class);
                        mContext.startActivity(intent);
                    }
                    else if (TextUtils.equals(model.getStatus(),"WAITING")){
                        intent.setClass(mContext, OpenAwardWaittingActivity.class);
                        mContext.startActivity(intent);
                    }
                    else if (TextUtils.equals(model.getStatus(),"AUDITED")){
                        //跳至攻略界面
                        strategyDialog.setCanceledOnTouchOutside(false);
                        // The dialog is shown before its image is set, and touches outside it do
                        // not dismiss it.
                        strategyDialog.show();
                        strategyDialog.setImageBg(model.getStrategy());
                    }

                }
            });

            viewHolder.mTvClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AUDITED is checked before the throttle, so taps ignored here leave the
                    // one-second window untouched.
                    if (TextUtils.equals(model.getStatus(),"AUDITED")){
                        return;
                    }
                    if(!isFastClick()){
                        return;
                    }
                    Intent intent = new Intent(mContext, NeighborNoticeActivity.class);
                    intent.putExtra("advertId",model.getAdvertId());
                    mContext.startActivity(intent);
                }
            });

            viewHolder.mRelativeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with the notice text, AUDITED rows ignore the tap before the throttle is
                    // consulted.
                    if (TextUtils.equals(model.getStatus(),"AUDITED")){
                        return;
                    }
                   if(!isFastClick()){
                       return;
                   }
                    Intent intent = new Intent(mContext, PersonalCardsActivity.class);
                    intent.putExtra("picIndex", 0);
                    intent.putExtra("advertId",model.getAdvertId());
                    mContext.startActivity(intent);
                }
            });

            // Each bind builds a new cell adapter carrying the campaign's id, status and strategy
            // image, so a tapped card can choose on its own between the strategy dialog and the
            // personal cards screen.
            List<MyCardsModel.CardsBean> list = model.getCards();
            MyCardsCellAdapter adapter = new MyCardsCellAdapter(mContext,list);
            adapter.setAdvertId(model.getAdvertId());
            adapter.setStatus(model.getStatus());
            adapter.setStrategyUrl(model.getStrategy());

            // A new five-column grid manager is set on every bind; vertical scrolling is turned
            // off so vertical drags scroll the outer list instead of the nested grid.
            viewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5){
                @Override
                public boolean canScrollVertically() {
                    //禁止GridView滑动
                    return false;
                }
            });

            viewHolder.mRecyclerView.setAdapter(adapter);

        } else {
            MyCardsItemFooterHolder viewHolder = (MyCardsItemFooterHolder) holder;
            //如果是最后一个显示进度条
            if (position == (getItemCount() - 1)) {
                if (isLoadMore) {
                    viewHolder.layotuContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layotuContent.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Rebinds every row, not just the footer, so the footer picks up the new flag.
     */
    public void setIsLoadMore(boolean isLoadMore){
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    /**
     * 得到数据数量
     */
    @Override
    public int getItemCount() {
        // Adds one row for the footer only when there is data: 3 models give 4 rows (positions 0
        // to 2 are items, 3 is the footer), while 0 models give 0 rows and no footer.
        return list.size()>0?list.size() + 1:0;
    }

    /*Item使用哪个Type*/
    @Override
    public int getItemViewType(int position) {
        // With 3 models, position 3 gives 3 + 1 == 4 and returns TYPE_FOOTER; positions 0 to 2
        // return TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Static, so the last tap time is shared by every MyCardsAdapter instance and all of its
     * listeners, but kept apart from the same-named fields in the other two adapters.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Returns true when the gap since the previous call is 1000 ms or more, and records the
     * current time on every call, accepted or not; taps at 0, 600 and 1400 ms give true, false,
     * false, since each gap is measured from the tap just before it.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

}
