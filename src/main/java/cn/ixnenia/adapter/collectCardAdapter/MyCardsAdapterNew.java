/*
 * Binds each card-collection campaign to one row through BaseQuickAdapter, which calls convert
 * once per item with a holder for the card row layout. convert looks up the row's views by id and
 * applies the same status labels, unread-notice visibility, tap routing and nested five-column
 * card grid as MyCardsAdapter. It has no footer row and no shared view pool. Taps go through a
 * static one-second throttle shared by every instance of this class.
 */
package cn.ixnenia.adapter.collectCardAdapter;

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
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardWaittingActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCardsAdapterNew extends BaseQuickAdapter<MyCardsModel, BaseViewHolder> {

    private Context mContext;
    private List<MyCardsModel> list = new ArrayList<>();
    private final static int TYPE_ITEM = 0;
    //底部FootView
    private final static int TYPE_FOOTER = 1;

    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    /**
     * Created only by the Context constructor and shown when the status label of an AUDITED row is
     * tapped.
     */
    private CardStrategyDialog strategyDialog;

    GridLayoutManager gridLayoutManager;

    /**
     * Sets only the row layout; the Context, dialog and grid manager are assigned by the other
     * constructor.
     */
    public MyCardsAdapterNew(int layoutResId) {
        super(layoutResId);

    }

    /**
     * Uses the fixed card row layout and keeps the Context for starting activities and building
     * the dialog and the cell adapters.
     */
    public MyCardsAdapterNew(Context mContext) {
        super(R.layout.item_my_cards_ladyout);
        this.mContext = mContext;
        strategyDialog = new CardStrategyDialog(mContext);

        gridLayoutManager = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                //禁止GridView滑动
                return false;
            }
        };
    }


    @Override
    protected void convert(BaseViewHolder helper, MyCardsModel item) {
        // Views are found by id on every bind, so these ids must exist in whichever row layout the
        // adapter was built with.
        TextView tvTitle = helper.getView(R.id.tv_title);
        RecyclerView recyclerViews = helper.getView(R.id.item_recycler_view);
        TextView tvCardStatus = helper.getView(R.id.tv_card_status);
        TextView tvHint = helper.getView(R.id.tv_hint);
        TextView tvClick = helper.getView(R.id.tv_click);
        ImageView ivNoticePic = helper.getView(R.id.imageview);
        RelativeLayout relativeContent = helper.getView(R.id.layout_content);


        final MyCardsModel model = item;
        tvTitle.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());

        // Any status other than these five shows blank text and leaves the status view's background
        // unchanged.
        tvCardStatus.setText("");
        // Clearing the text just above is needed because rows are recycled; an unknown status
        // would otherwise keep the previous row's label.
        if (TextUtils.equals(model.getStatus(), "PUBLISHED")) {
            tvCardStatus.setText("集卡进行中");
            tvCardStatus.setBackgroundResource(R.drawable.card_green_btn_select);

        } else if (TextUtils.equals(model.getStatus(), "OFFLINE")) {
            tvCardStatus.setText("已结束");
            tvCardStatus.setBackgroundResource(R.drawable.card_gray_btn_select);

        } else if (TextUtils.equals(model.getStatus(), "OPENING")) {
            tvCardStatus.setText("正在开奖");
            tvCardStatus.setBackgroundResource(R.drawable.card_red_btn_select);
        } else if (TextUtils.equals(model.getStatus(), "WAITING")) {
            tvCardStatus.setText("等待开奖");
            tvCardStatus.setBackgroundResource(R.drawable.card_red_btn_select);
        } else if (TextUtils.equals(model.getStatus(), "AUDITED")) {
            // AUDITED always gets the green background, whether or not a start time is present.
            tvCardStatus.setBackgroundResource(R.drawable.card_green_btn_select);
            // With an empty start time the text stays blank. The result reads like "03月15日开始".
            if (!TextUtils.isEmpty(model.getCollectStartTime())) {
                TimeUtil formatter = new TimeUtil();
                String date = formatter.formatLong(Long.parseLong(model.getCollectStartTime()), "MM月dd日");
                tvCardStatus.setText(date + "开始");
            }
        }

        // The hint, the notice image and the tappable text appear or vanish together; GONE removes
        // them from the layout.
        if (model.isUnReadMessage()) {
            tvHint.setVisibility(View.VISIBLE);
            ivNoticePic.setVisibility(View.VISIBLE);
            tvClick.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
            ivNoticePic.setVisibility(View.GONE);
            tvClick.setVisibility(View.GONE);
        }

        // A new listener per bind replaces the one for the item this row showed before, so the
        // captured model is always the current one.
        tvCardStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early unless a full second has passed since the previous throttle call
                // in this class.
                if (!isFastClick()) {
                    return;
                }
                // Every intent carries advertId. PUBLISHED opens personal cards at picture 0,
                // OPENING and OFFLINE share the offline award screen, WAITING opens the waiting
                // screen and AUDITED shows the strategy dialog; any other status does nothing
                // after the throttle has recorded the tap.
                Intent intent = new Intent();
                intent.putExtra("advertId", model.getAdvertId());
                if (TextUtils.equals(model.getStatus(), "PUBLISHED")) {
                    intent.setClass(mContext, PersonalCardsActivity.class);
                    intent.putExtra("picIndex", 0);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(model.getStatus(), "OPENING")) {
                    intent.setClass(mContext, OpenAwardOfflineActivity.class);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(model.getStatus(), "OFFLINE")) {
                    intent.setClass(mContext, OpenAwardOfflineActivity.class);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(model.getStatus(), "WAITING")) {
                    intent.setClass(mContext, OpenAwardWaittingActivity.class);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(model.getStatus(), "AUDITED")) {
                    //跳至攻略界面
                    strategyDialog.setCanceledOnTouchOutside(false);
                    // The image is set after show(), and touches outside the dialog can't dismiss
                    // it.
                    strategyDialog.show();
                    strategyDialog.setImageBg(model.getStrategy());
                }

            }
        });

        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AUDITED is checked before the throttle, so taps ignored here leave the
                // one-second window untouched.
                if (TextUtils.equals(model.getStatus(), "AUDITED")) {
                    return;
                }
                if (!isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, NeighborNoticeActivity.class);
                intent.putExtra("advertId", model.getAdvertId());
                mContext.startActivity(intent);
            }
        });

        relativeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as above: AUDITED rows return before the throttle records anything.
                if (TextUtils.equals(model.getStatus(), "AUDITED")) {
                    return;
                }
                if (!isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, PersonalCardsActivity.class);
                intent.putExtra("picIndex", 0);
                intent.putExtra("advertId", model.getAdvertId());
                mContext.startActivity(intent);
            }
        });

        // The cell adapter gets the id, status and strategy URL, so each card tap can decide on
        // its own between the strategy dialog and the personal cards screen at that card's index.
        List<MyCardsModel.CardsBean> list = model.getCards();
        MyCardsCellAdapter adapter = new MyCardsCellAdapter(mContext, list);
        adapter.setAdvertId(model.getAdvertId());
        adapter.setStatus(model.getStatus());
        adapter.setStrategyUrl(model.getStrategy());

        // A new grid manager per bind, with vertical scrolling off so vertical drags go to the
        // outer list instead of the five-column card grid.
        recyclerViews.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                //禁止GridView滑动
                return false;
            }
        });

        recyclerViews.setAdapter(adapter);

    }

    /**
     * Static and separate from MyCardsAdapter's field, so this throttle is shared only among
     * instances of this class.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * True when at least 1000 ms have passed since the previous call; the time is recorded on
     * every call, so rapid repeated taps keep being refused until there is a one-second pause.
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
