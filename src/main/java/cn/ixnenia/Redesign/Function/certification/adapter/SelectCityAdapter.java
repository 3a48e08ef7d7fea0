/*
 * Lists region items by name in a RecyclerView with sticky section headers and reports row clicks
 * to a listener. Rows show RegionInfoItem.name. A click on a row's text is debounced and then
 * passed to clickListener with the adapter position and item. Headers come from stickHeader, whose
 * keys are the start positions of sections as decimal strings and whose values are their titles.
 * getHeaderId turns a row position into the start of its section, and onBindHeaderViewHolder uses
 * that start as the key for the title.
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
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.utils.OnRecycleItemClickListener;

import com.jakewharton.rxbinding2.view.RxView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectCityAdapter extends BaseRecyclerAdapter<RegionInfoItem,SelectCityAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<SelectCityAdapter.HeaderHolder> {


    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Debounce forwards a click only after 500 ms without another click, so a quick double
            // tap yields one event. The filter then drops it when no listener is set or the
            // position has no item.
            RxView.clicks(mText).debounce(500, TimeUnit.MILLISECONDS).
                    filter(o -> clickListener != null && getItem(getAdapterPosition()) != null).
                    subscribe(o -> {
                        clickListener.onItemClick(mText, getAdapterPosition(), getItem(getAdapterPosition()));

                    });
        }


    }


    private OnRecycleItemClickListener<RegionInfoItem> clickListener;

    public void setClickListener(OnRecycleItemClickListener<RegionInfoItem> listener){
        clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_storied_building,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        RegionInfoItem item = getItem(i);
        if (item != null) {
            viewHolder.mText.setText(item.name);
        }
    }

    //标题指的是cell上方那个
    HashMap<String, String> stickHeader = new HashMap<>();


    /**
     * The keys are read only on the first getHeaderId call and cached in positions. A map passed
     * in later changes the titles but not the section boundaries.
     */
    public void setStickHeader(HashMap<String, String> stickHeader) {
        this.stickHeader = stickHeader;
    }
    List<Integer> positions;

    // The header id is the largest header start position not after the given position
    @Override
    public long getHeaderId(int position) {
        // Each key must parse as an integer, or Integer.valueOf throws NumberFormatException.
        if (positions == null) {
            positions = new ArrayList<>();
            for (String s : stickHeader.keySet()) {
                positions.add(Integer.valueOf(s));
            }
            Collections.sort(positions);
        }
        // Example: with keys "0", "5" and "12", position 7 gives 5 and position 12 gives 12. A
        // position before every key, or an empty map, gives -1.
        int result = -1;
        for (Integer i : positions) {
            if (position >= i) {
                result = i;
            }
        }
        return result;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(cn.ixnenia.R.layout.view_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        if (stickHeader != null) {
            // The root of view_header must be a TextView. The title is looked up by the header id
            // of the position, which is a key in stickHeader.
            TextView textView = (TextView) holder.itemView;
            textView.setBackgroundResource(cn.ixnenia.R.color.white);
            // An id of -1, or any id with no key in the map, yields a null title.
            textView.setText(stickHeader.get(String.valueOf(getHeaderId(position))) );
        }
    }



}
