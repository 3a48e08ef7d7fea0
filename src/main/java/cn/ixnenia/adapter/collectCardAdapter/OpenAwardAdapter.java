/*
 * Lists opened prizes. Each MyPrize row shows an avatar, a nickname, the time the prize was opened
 * and the reward, given as money or as beans. Every row uses one layout and one holder type,
 * OpenAwardViewHolder. updateAdapter replaces the list and redraws the rows.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.bean.cardsCollect.MyPrize;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.viewholder.OpenAwardViewHolder;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OpenAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;
    /**
     * Stored and returned through the getter and setter; its type is the listener interface
     * declared by MyCardsAdapter.
     */
    private MyCardsAdapter.OnItemClickListener onItemClickListener;
    private List<MyPrize> list = new ArrayList<>();

    public OpenAwardAdapter(Context context, List<MyPrize> data) {
        this.mContext = context;
        this.list = data;
    }

    public void updateAdapter(List<MyPrize> data) {
        // Keeps the caller's list object itself.
        this.list = data;
        notifyDataSetChanged();
        // After the full refresh, it also reports a removal at index getItemCount(), one past the
        // new last row; with 3 prizes that is index 3.
        notifyItemRemoved(getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every position gets the same layout and holder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_share_award_layout, parent, false);
        return new OpenAwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever returns OpenAwardViewHolder, so this check passes for every
        // row.
        if (holder instanceof OpenAwardViewHolder) {

            final MyPrize data = list.get(position);
            OpenAwardViewHolder myHolder = (OpenAwardViewHolder) holder;

            if (StringUtil.isNotEmpty(data.getHeadUrl())) {
                // The avatar is loaded at 40dp square, converted to pixels for the screen. An
                // empty URL clears the picture.
                Picasso.with(mContext).load(data.getHeadUrl()).resize(MathUtil.diptopx(mContext, 40), MathUtil.diptopx(mContext, 40)).into(myHolder.circleImageView);
            } else {
                // Cancelling first stops an earlier Picasso load for this recycled view from
                // filling it after the view is cleared.
                Picasso.with(mContext).cancelRequest(myHolder.circleImageView);
                myHolder.circleImageView.setImageDrawable(null);
            }
            myHolder.tvTitle.setText(data.getNickName());
            if (!TextUtils.isEmpty(data.getOpenTime())) {
                // openTime is shown as "MM-dd HH:mm". An empty value clears the time text.
                myHolder.tvTime.setText(DateFormatUtil.timeStamp2Date(data.getOpenTime(), "MM-dd HH:mm"));
            } else {
                myHolder.tvTime.setText("");
            }
            // assetType must be non-null, since equals is called on it. For "MONEY", the amount is
            // passed as text with "100" and 2 to MathUtil.decimaldivtip, and "元" is appended.
            if (data.getAssetType().equals("MONEY")) {
                myHolder.tvAward.setText(MathUtil.decimaldivtip("" + data.getAmount(), "100", 2) + "元");
            } else if (data.getAssetType().equals("BEAN")) {
                // The int cast drops any fraction, so an amount of 12.5 shows as 12金豆.
                myHolder.tvAward.setText((int) data.getAmount() + "金豆");
            }
            myHolder.redpacket_detail_diver.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The list size, or 0 when the list is empty.
        return list.size() > 0 ? list.size() : 0;
    }


    public MyCardsAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyCardsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



}
