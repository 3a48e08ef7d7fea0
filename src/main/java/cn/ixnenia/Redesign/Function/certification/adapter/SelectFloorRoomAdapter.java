/*
 * Lists room items in a RecyclerView with sticky headers and hands row clicks to an optional
 * listener. Each row shows String.valueOf(RoomModel.name). A click on the row text is debounced by
 * 500 ms, filtered, and sent to itemClickListener with the adapter position and item. Section
 * headers work as in the sibling adapters: stickHeader maps decimal start positions to titles,
 * getHeaderId maps a row to its section start, and the header view shows the title under that key.
 */
package cn.ixnenia.Redesign.Function.certification.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseRecyclerAdapter;
import cn.ixnenia.Redesign.Function.certification.model.RoomModel;
import cn.ixnenia.common.utils.OnRecycleItemClickListener;

import com.jakewharton.rxbinding2.view.RxView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectFloorRoomAdapter  extends BaseRecyclerAdapter<RoomModel,SelectFloorRoomAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter{

    /**
     * Starts as null, so setStickHeader must be called before the list first asks for a header id,
     * or the key loop throws NullPointerException.
     */
    HashMap<String,String> stickHeader;

    public void setStickHeader(HashMap<String, String> stickHeader) {
        this.stickHeader = stickHeader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_storied_building,viewGroup,false));
    }

    public OnRecycleItemClickListener<RoomModel> itemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        RoomModel item = getItem(i);
        if (item != null) {
            viewHolder.mText.setText(String.valueOf(item.name));
        }
    }

    public void setItemClickListener(OnRecycleItemClickListener<RoomModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private List<Integer> positions;

    // The header id is the largest header start position not after the given position
    @Override
    public long getHeaderId(int position) {
        // positions is built once from the keys and sorted ascending. The loop below relies on
        // that order, so the last match is the largest start not after position.
        if(positions==null){
            positions = new ArrayList<>();
            for(String s:stickHeader.keySet()){
                positions.add(Integer.valueOf(s));
            }
            Collections.sort(positions);
        }
        int result= -1;
        for(Integer i:positions){
            if(position>=i){
                result = i;
            }
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header,parent,false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because the looked-up title goes through String.valueOf, a missing key such as id -1
        // shows the text "null" rather than an empty header.
        if(stickHeader!=null){
            TextView tv = (TextView) holder.itemView;
            // The title is looked up by the header id of the position, which is a key in stickHeader.
            tv.setText(String.valueOf(stickHeader.get(String.valueOf(getHeaderId(position)))));
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mText.setClickable(true);

            // Events are dropped when no listener is set or there is no item at the current
            // position. The position is read again for the callback.
            RxView.clicks(mText).
                    debounce(500, TimeUnit.MILLISECONDS).
                    filter(o -> itemClickListener != null && getItem(getAdapterPosition()) != null)
                    .subscribe(o -> itemClickListener.onItemClick(mText,
                            getAdapterPosition(), getItem(getAdapterPosition())));
        }

        TextView mText;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {


        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

}
