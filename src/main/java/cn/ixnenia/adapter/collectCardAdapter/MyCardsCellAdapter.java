/*
 * Fills a campaign's nested grid with one cell per card: a gray image and no badge when the card
 * count is empty or "0", otherwise the small image with a count badge. Tapping a cell shows the
 * campaign's strategy dialog when the status set by the parent adapter is AUDITED, and otherwise
 * opens the personal cards screen at that cell's position. The parent calls setAdvertId, setStatus
 * and setStrategyUrl right after construction, because the tap handler reads those fields.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.viewholder.NeighborCellCardHolder;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * My Cards Adapter.
 *
 * 我的集卡的集卡列表相关适配器
 */
public class MyCardsCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyCardsModel.CardsBean> data = new ArrayList<>();

    private CardStrategyDialog strategyDialog;

    /**
     * Stays 0 until setAdvertId is called, and status stays null until setStatus, in which case a
     * tap takes the personal cards branch.
     */
    private int advertId;
    private String status;
    private String strategyUrl;

    public MyCardsCellAdapter(Context context,List<MyCardsModel.CardsBean> data){
        this.context = context;
        this.data = data;
        // Each cell adapter creates its own dialog, and the parent builds a new cell adapter on
        // every row bind.
        strategyDialog = new CardStrategyDialog(context);
    }

    /**
     * Keeps the passed list reference and rebinds every cell.
     */
    public void updateAdapter(List<MyCardsModel.CardsBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.item_cell_my_cards_layout, parent, false);
        return new NeighborCellCardHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NeighborCellCardHolder cellCardHolder = (NeighborCellCardHolder) holder;

        //判断数字大小，来显示不同的图片和数字大小
        if (TextUtils.isEmpty(data.get(position).getCardNumber()) || TextUtils.equals(data.get(position).getCardNumber(),"0")) {
            // Counts that are empty or "0" get the gray image; the badge is made INVISIBLE, so it
            // keeps its space in the cell.
            Glide.with(context).load(data.get(position).getGrayCardUrl())
                    .transform(new GlideRoundTransform(context, 4))
                    .placeholder(R.drawable.card_default_bg)
                    .dontAnimate()
                    .into(cellCardHolder.imageIcon);
            cellCardHolder.tvNO.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).load(data.get(position).getSmallCardUrl())
                    .transform(new GlideRoundTransform(context, 4))
                    .placeholder(R.drawable.card_default_bg)
                    .dontAnimate()
                    .into(cellCardHolder.imageIcon);
            cellCardHolder.tvNO.setVisibility(View.VISIBLE);
            // The badge shows at most one digit: a count of "12" shows "9" and "3" shows "3".
            if (Integer.parseInt(data.get(position).getCardNumber()) > 9) {
                cellCardHolder.tvNO.setText("9");
            } else {
                cellCardHolder.tvNO.setText(data.get(position).getCardNumber());
            }
        }

        // position is captured at bind time and sent as picIndex, so the personal cards screen
        // opens at the tapped card; AUDITED campaigns show the strategy image instead and skip the
        // throttle.
        cellCardHolder.imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(status,"AUDITED")){
                    strategyDialog.setCanceledOnTouchOutside(false);
                    strategyDialog.show();
                    strategyDialog.setImageBg(strategyUrl);
                }else {
                    if(!isFastClick()){
                        return;
                    }
                    Intent intent = new Intent(context, PersonalCardsActivity.class);
                    intent.putExtra("picIndex", position);
                    intent.putExtra("advertId",advertId);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return data.size(), so an empty list simply yields no cells.
        return data.size()==0?0:data.size();
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * A static throttle kept apart from the parent adapters' fields: true only when 1000 ms or
     * more have passed since the previous call, and that call's time is recorded whether or not it
     * passed.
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

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }
}
