/*
 * Renders one card-collecting campaign per row of a list. Each row shows a title, a status badge
 * whose text and background come from the status string, three unread-notice views, and a nested
 * 5-column grid of cards driven by a new RecommendItemAdapter. Clicks on the badge, the notice
 * link and the content area open LoginBySmsActivity when no token is stored. Otherwise they open a
 * screen chosen by status, while AUDITED shows the strategy dialog or ignores the click. A single
 * CardStrategyDialog per adapter is shared with every nested grid.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardWaittingActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.bean.find.responseBean.FindPageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendAdapter extends BaseQuickAdapter<FindPageBean,BaseViewHolder>{
    Context mContext;
    GridLayoutManager gridLayoutManager;
    private CardStrategyDialog strategyDialog;

    public RecommendAdapter(Context mContext) {
        super(R.layout.item_fragment_find_recommend);
        this.mContext = mContext;

        // One dialog per adapter is handed to each nested RecommendItemAdapter, so badge clicks
        // and card clicks show the same dialog instance.
        strategyDialog=new CardStrategyDialog(mContext);
        gridLayoutManager = new GridLayoutManager(mContext, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, FindPageBean item) {
        TextView tvTitle=(TextView)helper.getView(R.id.tv_title);
        RecyclerView rvList=(RecyclerView)helper.getView(R.id.item_recycler_view);
        TextView tvStatus=(TextView) helper.getView(R.id.tv_card_status);
        TextView tvHint=(TextView)helper.getView(R.id.tv_hint);
        TextView tvClick=(TextView)helper.getView(R.id.tv_click);
        ImageView imageView=(ImageView)helper.getView(R.id.imageview);
        RelativeLayout layout_content=(RelativeLayout)helper.getView(R.id.layout_content);

        // A null or empty name gives an empty title.
        tvTitle.setText(TextUtils.isEmpty(item.getName())?"":item.getName());
        //集卡状态
        if(TextUtils.equals(item.getStatus(),"PUBLISHED")){
            tvStatus.setText("集卡进行中");
            tvStatus.setBackgroundResource(R.drawable.card_green_btn_select);
        }
        else if(TextUtils.equals(item.getStatus(),"OFFLINE")) {
            tvStatus.setText("已结束");
            tvStatus.setBackgroundResource(R.drawable.card_gray_btn_select);
        }
        else if(TextUtils.equals(item.getStatus(),"OPENING")) {
            tvStatus.setText("正在开奖");
            tvStatus.setBackgroundResource(R.drawable.card_red_btn_select);
        }
        else if(TextUtils.equals(item.getStatus(),"WAITING")) {
            tvStatus.setText("等待开奖");
            tvStatus.setBackgroundResource(R.drawable.card_red_btn_select);
        }
        else if(TextUtils.equals(item.getStatus(),"AUDITED")) {
            // For AUDITED, the text is set only when a start time exists. That time must parse as
            // a long, or Long.parseLong throws NumberFormatException, and the text ends in 开始. Any
            // status not matched above leaves the badge's text and background from the row's
            // previous item.
            tvStatus.setBackgroundResource(R.drawable.card_green_btn_select);
            if(!TextUtils.isEmpty(item.getCollectStartTime()))
            {
                TimeUtil tl = new TimeUtil();
                String str=tl.formatLong(Long.parseLong(item.getCollectStartTime()),
                        "MM月dd日");
                tvStatus.setText(str+ "开始");
            }
        }
        //显示集卡通知提示
        if(item.isUnReadMessage()){
            tvHint.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            tvClick.setVisibility(View.VISIBLE);
        }
        else {
            tvHint.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            tvClick.setVisibility(View.GONE);
        }

     //集卡状态点击
     tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 防止重复点击*/
                if (!isFastClick())
                    return;
                // With no stored token, every status leads to LoginBySmsActivity instead of a
                // campaign screen.
                if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getToken())){
                mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
                }else{
                    // Routing: PUBLISHED opens PersonalCardsActivity at picIndex 0, OPENING and
                    // OFFLINE open OpenAwardOfflineActivity, WAITING opens
                    // OpenAwardWaittingActivity, AUDITED shows the dialog, and any other status
                    // does nothing.
                    Intent intent = new Intent();
                    //传入广告ID
                    intent.putExtra("advertId", item.getAdvertId());
                    //进行中
                    if(TextUtils.equals(item.getStatus(),"PUBLISHED")){

                        intent.setClass(mContext, PersonalCardsActivity.class);
                        intent.putExtra("picIndex", 0);
                        mContext.startActivity(intent);
                    }
                    //正在开奖
                    else if (TextUtils.equals(item.getStatus(),"OPENING")){
                        intent.setClass(mContext, OpenAwardOfflineActivity.class);
                        mContext.startActivity(intent);
                    }
                    //已经结束
                    else if (TextUtils.equals(item.getStatus(),"OFFLINE")){
                        intent.setClass(mContext, OpenAwardOfflineActivity.class);
                        mContext.startActivity(intent);
                    }
                    //等待开奖
                    else if (TextUtils.equals(item.getStatus(),"WAITING")){
                        intent.setClass(mContext, OpenAwardWaittingActivity.class);
                        mContext.startActivity(intent);
                    }//即将开始
                    else if(TextUtils.equals(item.getStatus(),"AUDITED")){
                        // The dialog cannot be dismissed by touching outside it; its image is set
                        // from the campaign's strategy after show.
                        strategyDialog.setCanceledOnTouchOutside(false);
                        strategyDialog.show();
                        strategyDialog.setImageBg(item.getStrategy());

                    }
                }
            }
        });
        // debounce emits only after 500 ms pass with no further click, so a burst of taps opens
        // one screen. No observeOn follows, so the handler runs on RxJava's computation scheduler.
        RxView.clicks(tvClick).debounce(500,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Taps on the notice link do nothing while the campaign is AUDITED.
                    if(TextUtils.equals(item.getStatus(),"AUDITED")){
                        return;
                    }
                    if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getToken())){
                        mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
                    }else{
                        // Opens the neighbour notice screen for this campaign's advertId.
                        Intent intent = new Intent(mContext,NeighborNoticeActivity .class);
                        //传入广告ID
                        intent.putExtra("advertId", item.getAdvertId());
                        mContext.startActivity(intent);
                    }
                });
        //卡片区域内整块区域点击//
        RxView.clicks(layout_content).debounce(500,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(TextUtils.equals(item.getStatus(),"AUDITED")){
                       return;
                    }
                    if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(mContext).getToken())){
                        mContext.startActivity(new Intent(mContext, LoginBySmsActivity.class));
                    }else{
                        //进行集卡
                        Intent intent = new Intent(mContext, PersonalCardsActivity.class);
                        intent.putExtra("picIndex", 0);
                        intent.putExtra("advertId", item.getAdvertId());
                        mContext.startActivity(intent);
                    }

                });

      //显示集卡及点亮信息///
        List<FindPageBean.Cards> cardsList=item.getCards();
        // A new nested adapter is made on every bind. It gets its advertId, status and strategy
        // before being attached, because its click handler reads these fields.
        RecommendItemAdapter recommendItemAdapter=new RecommendItemAdapter(mContext,strategyDialog);
        recommendItemAdapter.setNewData(cardsList);
        recommendItemAdapter.setAdvertId(item.getAdvertId());
        recommendItemAdapter.setStatus(item.getStatus());
        recommendItemAdapter.setStrategyUrl(item.getStrategy());
        // A new 5-column grid whose vertical scrolling is turned off, so the nested grid does not
        // scroll by itself inside the outer list; 7 cards lay out as one row of 5 and one of 2.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(recommendItemAdapter);
    }
   /**
    * Static, so the 1000 ms window is shared by every RecommendAdapter instance and any other
    * caller of isFastClick. It starts at 0, so the first call passes.
    */
   private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /* 防止快速重复点击*/
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Taps at 5000 ms and then 5600 ms differ by 600, so the second returns false.
        // lastClickTime is updated even on rejected calls, so tapping every 600 ms keeps being
        // rejected.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
