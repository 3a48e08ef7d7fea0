/*
 * Shows one row per neighbor: avatar, nickname, two status badges and a nested strip of that
 * neighbor's cards. Each bind builds a new NeighborCellCardAdapter for the row's cards and copies
 * into it the neighbor's advert id, user id and robot flag plus this adapter's cellId. Tapping a
 * card or the avatar then opens NeighborCadsActivity for that neighbor. Callers set cellId before
 * rows bind, and may register an UpdateInterface that updateAdapter calls after a refresh.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.cardsCollect.NeighborCardListData;
import cn.ixnenia.viewholder.NeighborCardHolder;

import java.util.ArrayList;
import java.util.List;

public class NeighborCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called by updateAdapter right after notifyDataSetChanged, so the owner can react once a new
     * list has been applied.
     */
    public interface UpdateInterface {
        void updateFinished();
    }

    private List<NeighborCardListData> data = new ArrayList<>();
    private Context context;
    private UpdateInterface updateInterface;
    /**
     * Copied into each row's card adapter at bind time, so set it before rows bind; the avatar
     * click reads the field itself when tapped.
     */
    private int cellId;

    public NeighborCardAdapter(Context context, List<NeighborCardListData> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up at
     * the next bind.
     */
    public void updateAdapter(List<NeighborCardListData> data) {
        this.data = data;
        notifyDataSetChanged();
        if (updateInterface != null) {
            updateInterface.updateFinished();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_neighbor_card_layout, parent, false);
        return new NeighborCardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NeighborCardHolder cardHolder = (NeighborCardHolder) holder;

        List<MyCardsModel.CardsBean> boosCards = new ArrayList<>();

        boosCards = data.get(position).getCards();
        // A new nested adapter is made on every bind, so a recycled holder never keeps the
        // previous neighbor's cards or ids.
        NeighborCellCardAdapter cardsAdapter = new NeighborCellCardAdapter(context, boosCards);

        cardsAdapter.setAdvertId(data.get(position).getAdvertId());
        cardsAdapter.setCellId(cellId);
        cardsAdapter.setNeighborIsRobot(data.get(position).getIsRobot());

        cardsAdapter.setUserId(data.get(position).getUserId());//用户Id

        //这里用boosCards.size()当作不同的span数
        GridLayoutManager lm = new GridLayoutManager(context, boosCards.size());//网格
        // The span count equals the card count, so all cards sit in one row: 5 cards give 5 equal
        // columns. GridLayoutManager throws on a span count below 1, so each neighbor needs at
        // least one card.
        cardHolder.recyclerView.setLayoutManager(lm);//这里使用GridLayoutManager布局管理器
        cardHolder.recyclerView.setAdapter(cardsAdapter);
        cardHolder.imageIcon.setImageURI(data.get(position).getHeadUrl());
        cardHolder.tvNickname.setText(data.get(position).getNickName());

        // Both badges are set in both branches, so a recycled holder never shows the previous
        // neighbor's state.
        if (data.get(position).isAll()) {
            cardHolder.tvShareAward.setVisibility(View.VISIBLE);
        } else {
            cardHolder.tvShareAward.setVisibility(View.GONE);
        }

        if(data.get(position).isSteal()){
            cardHolder.image_click.setVisibility(View.VISIBLE);
        }else{
            cardHolder.image_click.setVisibility(View.GONE);
        }


        cardHolder.imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, but data.get(position) runs when tapped, against
                // whatever list the field then holds; 0 is passed where a card tap passes that
                // card's index.
                NeighborCadsActivity.intoNeighorActivity(context, 0, data.get(position).getAdvertId(), cellId, data.get(position).getUserId(), data.get(position).getIsRobot());
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size() == 0 ? 0 : data.size();
    }

    public UpdateInterface getUpdateInterface() {
        return updateInterface;
    }

    public void setUpdateInterface(UpdateInterface updateInterface) {
        this.updateInterface = updateInterface;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }
}
