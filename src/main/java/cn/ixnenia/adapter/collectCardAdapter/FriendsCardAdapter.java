/*
 * Binds NeighborCardListData rows, each showing a neighbor's avatar, nickname, two indicator views
 * and a nested grid of that neighbor's cards. For each row, convert builds a new
 * NeighborCellCardAdapter over the cards and passes it the advert id, this adapter's cellId, the
 * robot flag and the user id. cellId is shared state set through setCellId and read both by the
 * nested adapter and by the avatar click, so it should be set before rows are bound.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.cardsCollect.NeighborCardListData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FriendsCardAdapter extends BaseQuickAdapter<NeighborCardListData, BaseViewHolder> {
    private Context context;
    private UpdateInterface updateInterface;
    /**
     * Defaults to 0 until setCellId is called.
     */
    private int cellId;

    public FriendsCardAdapter(Context context) {
        super(R.layout.item_neighbor_card_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NeighborCardListData data) {
        ImageView imageView = helper.getView(R.id.image_click);
        SimpleDraweeView circleImageView = helper.getView(R.id.circleImageView);
        TextView tvNickName = helper.getView(R.id.tv_nickname);
        RecyclerView recyclerView = helper.getView(R.id.item_neighbor_recyclerview);
        TextView tvAward = helper.getView(R.id.tv_share_award);
        new ArrayList<>();
        List<MyCardsModel.CardsBean> cardsBeans = data.getCards();

        // A fresh nested adapter is created on every bind, so a recycled row never keeps the
        // previous neighbor's cards.
        NeighborCellCardAdapter neighborCellCardAdapter = new NeighborCellCardAdapter(context, cardsBeans);
        neighborCellCardAdapter.setAdvertId(data.getAdvertId());
        neighborCellCardAdapter.setCellId(cellId);
        neighborCellCardAdapter.setNeighborIsRobot(data.getIsRobot());
        neighborCellCardAdapter.setUserId(data.getUserId());
        // The span count equals the card count, which puts all of this neighbor's cards in a
        // single row; for example, 4 cards give 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, cardsBeans.size());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(neighborCellCardAdapter);
        circleImageView.setImageURI(data.getHeadUrl());
        tvNickName.setText(data.getNickName());
        // Both visibilities are set on every bind, so a recycled row does not keep the previous
        // neighbor's award or image state.
        if (data.isAll()) {
            tvAward.setVisibility(View.VISIBLE);
        } else {
            tvAward.setVisibility(View.GONE);
        }

        if (data.isSteal()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Tapping the avatar opens NeighborCadsActivity for this neighbor, using the cellId the
        // adapter holds at the moment of the click.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NeighborCadsActivity.intoNeighorActivity(context, 0, data.getAdvertId(), cellId, data.getUserId(), data.getIsRobot());
            }
        });


    }



    public interface UpdateInterface {
        void updateFinished();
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
