/*
 * Shows four fixed choice rows labeled A to D for the steal-success dialog on the neighbor cards
 * screen, and marks the chosen row with a selected circle. Tapping a row clears every MsgBean's
 * isClick flag and marks the tapped one. It then copies that message into the dialog's content
 * text on NeighborCadsActivity and redraws all rows.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.viewholder.CardStealSucHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaelSucAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must hold at least four entries, because getItemCount always reports four rows and each bind
     * calls data.get(position).
     */
    private List<MsgBean> data = new ArrayList<>();
    private Context context;

    public StaelSucAdapter(Context context, List<MsgBean> data) {
        this.context = context;
        this.data = data;
    }


    public void updateAdapter(List<MsgBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_steal_suc_layout, parent, false);
        return new CardStealSucHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardStealSucHolder cardHolder = (CardStealSucHolder) holder;
        final MsgBean msgBean = data.get(position);
        // Every bind sets one of the two images, so a recycled row never keeps an old selection
        // mark.
        if (msgBean.isClick) {
            cardHolder.mImageSel.setImageResource(R.drawable.card_sel_circle_bg);
        } else {
            cardHolder.mImageSel.setImageResource(R.drawable.card_default_cricle_bg);
        }
        // Positions 0 to 3 get the letters A to D; the fixed count of four means no other position
        // is bound.
        if (position == 0) {
            cardHolder.mTvMsg.setText("A: " + msgBean.getMsg());
        } else if (position == 1) {
            cardHolder.mTvMsg.setText("B: " + msgBean.getMsg());
        } else if (position == 2) {
            cardHolder.mTvMsg.setText("C: " + msgBean.getMsg());
        } else if (position == 3) {
            cardHolder.mTvMsg.setText("D: " + msgBean.getMsg());
        }
        cardHolder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all flags first leaves only the tapped message marked after the redraw.
                for (MsgBean bean : data) {
                    bean.setClick(false);
                }
                // The context must be a NeighborCadsActivity whose stealCardSucDialog already
                // exists, since both are used here without checks.
                msgBean.isClick = true;
                ((NeighborCadsActivity) context).stealCardSucDialog.tvContent.setText(msgBean.getMsg());
                updateAdapter(data);

            }
        });


    }


    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Carries one message text and whether its row is currently selected.
     */
    public static class MsgBean implements Serializable {
        private String msg;
        private boolean isClick;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }

}
