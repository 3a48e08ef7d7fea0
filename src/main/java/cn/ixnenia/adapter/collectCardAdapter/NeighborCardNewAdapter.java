/*
 * Binds the same neighbor row as NeighborCardAdapter, but through BaseQuickAdapter, which inflates
 * item_neighbor_card_layout and passes each NeighborCardListData to convert. convert finds the
 * views by id, builds a nested NeighborCellCardAdapter for the neighbor's cards and wires the
 * avatar to NeighborCadsActivity. Call setCellId before rows bind, because each nested adapter
 * receives its own copy of the value.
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
import cn.ixnenia.common.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NeighborCardNewAdapter extends BaseQuickAdapter<NeighborCardListData, BaseViewHolder> {

    public interface UpdateInterface {
        void updateFinished();
    }

    private Context context;
    private UpdateInterface updateInterface;
    private int cellId;

    public NeighborCardNewAdapter(Context context) {
        super(R.layout.item_neighbor_card_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NeighborCardListData data) {
        cellId = getCellId();
        ImageView image_click = (ImageView) helper.getView(R.id.image_click);//偷取好友福卡标签
        SimpleDraweeView imageIcon = (SimpleDraweeView) helper.getView(R.id.circleImageView);//头像
        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);//昵称
        RecyclerView neighbo_reyclerview = (RecyclerView) helper.getView(R.id.item_neighbor_recyclerview);//item_neighbor_recyclerview 福卡列表
        TextView tvShareAward = (TextView) helper.getView(R.id.tv_share_award);//拥有福卡图标,用于标记即分享得奖

        List<MyCardsModel.CardsBean> boosCards = new ArrayList<>();
        boosCards = data.getCards();
        // Each call makes a new card adapter that carries the advert id, cellId, robot flag and
        // user id, and that adapter passes them on when a card is tapped.
        NeighborCellCardAdapter cardsAdapter = new NeighborCellCardAdapter(context, boosCards);
        cardsAdapter.setAdvertId(data.getAdvertId());
        cardsAdapter.setCellId(cellId);
        cardsAdapter.setNeighborIsRobot(data.getIsRobot());

        cardsAdapter.setUserId(data.getUserId());//用户Id

        //这里用boosCards.size()当作不同的span数
        GridLayoutManager lm = new GridLayoutManager(context, boosCards.size());//网格
        // One row of columns, one per card; for example, 4 cards give span 4. An empty card list
        // gives span 0, which GridLayoutManager rejects with an exception.
        neighbo_reyclerview.setLayoutManager(lm);//这里使用GridLayoutManager布局管理器
        neighbo_reyclerview.setAdapter(cardsAdapter);
        imageIcon.setImageURI(data.getHeadUrl());
        tvNickname.setText(data.getNickName());

        // Visibility is set in every branch because BaseQuickAdapter reuses holders that were
        // bound to other neighbors.
        if (data.isAll()) {
            tvShareAward.setVisibility(View.VISIBLE);
        } else {
            tvShareAward.setVisibility(View.GONE);
        }

        if(data.isSteal()){
            image_click.setVisibility(View.VISIBLE);
        }else{
            image_click.setVisibility(View.GONE);
        }


        // data is the final parameter, so the click always uses this row's neighbor. cellId is the
        // field, read when the avatar is tapped, so it reflects the latest setCellId.
        imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.log("--底部的邻居列表--"+cellId);
                // 0 is passed as the card index, while a tap on a single card passes that card's
                // position.
                NeighborCadsActivity.intoNeighorActivity(context, 0, data.getAdvertId(), cellId, data.getUserId(), data.getIsRobot());
            }
        });


    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public UpdateInterface getUpdateInterface() {
        return updateInterface;
    }

    public void setUpdateInterface(UpdateInterface updateInterface) {
        this.updateInterface = updateInterface;
    }
}
