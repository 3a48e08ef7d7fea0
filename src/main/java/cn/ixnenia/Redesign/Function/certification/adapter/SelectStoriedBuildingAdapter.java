/*
 * Lists building floors in a RecyclerView with sticky headers and opens SelectFloorRoomActivity
 * for a floor when its row is clicked. The click copies the floor's name and id into the shared
 * CertificationFlowModel set through setResultItem. That object is then passed as the "item"
 * extra. Headers follow the same scheme as the other adapters in this package: stickHeader keys
 * are section start positions as decimal strings, and values are titles.
 */
package cn.ixnenia.Redesign.Function.certification.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseRecyclerAdapter;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Function.certification.model.FloorInfoModel;
import cn.ixnenia.Redesign.Function.certification.ui.SelectFloorRoomActivity;

import com.jakewharton.rxbinding2.view.RxView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectStoriedBuildingAdapter extends BaseRecyclerAdapter<FloorInfoModel,SelectStoriedBuildingAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_storied_building,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        FloorInfoModel item = getItem(i);
        if (item != null) {
            viewHolder.mText.setText(String.valueOf(item.name));
        }
    }

    /**
     * One object is shared by every row, and each click overwrites its floorName and floorId. It
     * must be set before any row is clicked.
     */
    CertificationFlowModel resultItem;
    public void setResultItem(CertificationFlowModel resultItem) {
        this.resultItem = resultItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mText.setClickable(true);
            // Unlike the other adapters there is no filter here. The guards inside the callback
            // skip clicks on rows with no position or no item.
            RxView.clicks(mText).
                    debounce(500, TimeUnit.MILLISECONDS).subscribe(o -> {
                            Intent intent = new Intent(itemView.getContext(),SelectFloorRoomActivity.class);
                            int pos = getAdapterPosition();
                            // getAdapterPosition returns NO_POSITION when the holder is no longer
                            // tied to an adapter position, such as after the row was removed.
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            FloorInfoModel item = getItem(pos);
                            if (item == null) {
                                return;
                            }
                            resultItem.floorName = item.name;
                            resultItem.floorId = item.id;
                            intent.putExtra("item",resultItem);
                            itemView.getContext().startActivity(intent);
            });
        }

        TextView mText;
    }

    /**
     * Null until setStickHeader is called. That call must come before getHeaderId first runs,
     * because the key loop reads this map.
     */
    HashMap<String,String> stickHeader;

    public void setStickHeader(HashMap<String, String> stickHeader) {
        this.stickHeader = stickHeader;
    }
    private List<Integer> positions;


    // The header id is the largest header start position not after the given position
    @Override
    public long getHeaderId(int position) {
        if(positions==null){
            positions = new ArrayList<>();
            for(String s:stickHeader.keySet()){
                positions.add(Integer.valueOf(s));
            }
            Collections.sort(positions);
        }
        // Example: keys "0" and "8" give header id 0 for positions 0 to 7, and 8 from position 8
        // on.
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

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of view_header is cast to TextView before the null check. A title key that is
        // missing sets the header text to null.
        TextView tv = (TextView) holder.itemView;
        if(stickHeader!=null){
            tv.setText(stickHeader.get(String.valueOf(getHeaderId(position))));
        }
    }

    private List<String> areaList;

    public void setAreaList( List<String> areaList) {
        this.areaList = areaList;
    }
}
