/*
 * Shows a neighbor's cards as tiles. Owned cards use the small image and show their count; unowned
 * cards use a gray image and hide the count. The outer neighbor adapters create one of these per
 * row and set advertId, cellId, userId and neighborIsRobot before attaching it. Each tile click
 * opens NeighborCadsActivity with those values and the tile's position.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.viewholder.NeighborCellCardHolder;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class NeighborCellCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyCardsModel.CardsBean> data = new ArrayList<>();
    /**
     * "NO" is the value sent when the outer adapter never calls setNeighborIsRobot.
     */
    private String neighborIsRobot = "NO";
    private int advertId;
    private int cellId;
    private int userId;

    public NeighborCellCardAdapter(Context context, List<MyCardsModel.CardsBean> data) {
        this.context = context;
        // Uses the caller's list object directly.
        this.data = data;
    }

    public void updateAdapter(List<MyCardsModel.CardsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cell_neighber_card_layout, parent, false);
        return new NeighborCellCardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NeighborCellCardHolder cardHolder = (NeighborCellCardHolder) holder;
        // A card counts as unowned when its number is null, empty or the string "0"; a value such
        // as "3" takes the owned branch.
        if (TextUtils.isEmpty(data.get(position).getCardNumber()) || TextUtils.equals(data.get(position).getCardNumber(), "0") ) {
            try {
                // Exceptions thrown while building the Glide request are only logged, so binding
                // goes on and the count's visibility is still set.
                Glide.with(context).load(data.get(position).getGrayCardUrl()).transform(new GlideRoundTransform(context, 4)).placeholder(R.drawable.card_default_bg).dontAnimate().into(cardHolder.imageIcon);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            // INVISIBLE rather than GONE keeps the count's layout space while hiding it.
            cardHolder.tvNO.setVisibility(View.INVISIBLE);
        } else {

            try {
                Glide.with(context).load(data.get(position).getSmallCardUrl()).transform(new GlideRoundTransform(context, 4)).placeholder(R.drawable.card_default_bg).dontAnimate().into(cardHolder.imageIcon);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            // Both branches set the count's visibility, so a recycled tile never shows a stale
            // number.
            cardHolder.tvNO.setVisibility(View.VISIBLE);

            cardHolder.tvNO.setText( "" + data.get(position).getCardNumber());
        }



        cardHolder.imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, while advertId, cellId, userId and
                // neighborIsRobot are read from the fields when tapped.
                NeighborCadsActivity.intoNeighorActivity(context, position, advertId, cellId, userId, neighborIsRobot);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Same as data.size(); an empty list gives no tiles.
        return data.size() == 0 ? 0 : data.size();
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNeighborIsRobot() {
        return neighborIsRobot;
    }

    public void setNeighborIsRobot(String neighborIsRobot) {
        this.neighborIsRobot = neighborIsRobot;
    }
}
