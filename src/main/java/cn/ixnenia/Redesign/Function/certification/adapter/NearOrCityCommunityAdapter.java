/*
 * Shows a list of CellBean communities split into groups with sticky headers, and opens the
 * building-selection screen when a row is tapped. Callers register each group's starting position
 * and title with setHeaderText. getPosition maps any row to the group start at or before it, which
 * serves both as the header id and as the key for the header text. Item binding and header binding
 * share headerSize, the header map and the cached positions list, and clear() resets all three
 * along with the data.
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
import cn.ixnenia.Redesign.Function.certification.ui.SelectStoriedBuildingActivity;
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.cachelib.SPCache;

import com.jakewharton.rxbinding2.view.RxView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NearOrCityCommunityAdapter extends BaseRecyclerAdapter<CellBean, NearOrCityCommunityAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<NearOrCityCommunityAdapter.HeaderViewHolder> {

    /**
     * Row boundary for the gray divider and the location icon. A value of 0 hides the icon and
     * disables the (i+1)==headerSize divider rule.
     */
    int headerSize = 0;
    private Map<Integer, String> headerStr = new HashMap<>();
    /**
     * Sorted copy of the header keys, built lazily by getPosition and dropped only in clear().
     * setHeaderText does not reset it, so all headers must be registered before the first header
     * lookup or after clear().
     */
    private List<Integer> positions;

    public void setHeaderSize(int size) {
        headerSize =size;
    }

    /**
     * position is the adapter index where a group starts; registering a repeated position replaces
     * the earlier text.
     */
    public void setHeaderText(int position,String headerText) {
        headerStr.put(position,headerText);
    }

    @Override
    public void clear() {
        headerSize=0;
        headerStr.clear();
        if(positions!=null) {
            positions = null;
        }
        super.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_near_or_city_community,viewGroup,false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CellBean cell = getItem(i);
        if(cell!=null) {
            viewHolder.mTitle.setText(cell.name);
            viewHolder.mSubTitle.setText(cell.position);
            // The divider shows on the last row before headerSize, and on any later row whose next
            // index starts a group. With headerSize 3 and groups at 0, 3 and 7, row 2 and row 6
            // show it, while row 4 does not.
            viewHolder.mBottomGrayLayout.setVisibility(
                    (i+1)==headerSize||(i>=headerSize&&headerStr.get(i+1)!=null) ? View.VISIBLE:View.GONE
            );
            // headerStr is never null here, so the icon appears only on row 0 and only when
            // headerSize is above 0.
            viewHolder.mLocationIcon.setVisibility(
                    i==0&& headerStr!=null&& headerSize >0?View.VISIBLE:View.GONE
            );
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Rows in one group share an id equal to the group's start index. With groups at 0, 3 and
        // 7, row 5 gets 3, and a row before every key gets -1.
        return getPosition(i);
    }

    /**
     * 返回不大于 position 的最大分组起始位置，没有时返回 -1
     */
    private int getPosition(int position) {
        if(positions==null){
            positions = new ArrayList<>();
            positions.addAll(headerStr.keySet());
            Collections.sort(positions);
        }
        int out = -1;
        // The keys are in ascending order, so the last key not above position wins; each lookup
        // walks every key.
        for (int key : positions) {
            if(position>=key ) {
                out=key;
            }
        }
        return out;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(
                LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.view_community_header,viewGroup,false)
        );
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int i) {
        if(headerStr!=null) {
            // Looks the text up by group start; an id of -1 finds no entry and yields null unless
            // -1 was registered.
            headerViewHolder.mTextView.setText(headerStr.get(getPosition(i)));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View mLocationIcon;
        TextView mTitle;
        TextView mSubTitle;
        View mBottomGrayLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // debounce passes a click only after 500 ms pass with no further click, so a burst of
            // taps opens one screen. The adapter position is read when the handler runs, not at
            // tap time.
            RxView.clicks(itemView)
                    .debounce(500L,TimeUnit.MILLISECONDS)
                    .subscribe(v->{
                        CellBean cellBean=getItem(getAdapterPosition());
                        if(cellBean==null){
                            return;
                        }
                        String edition = cellBean.getEdition();
                        // The edition is saved to SPCache under "header-edition" before the next
                        // screen is started.
                        SPCache.manager(itemView.getContext())
                                .save("header-edition", edition);
                        Intent intent = new Intent(itemView.getContext(), SelectStoriedBuildingActivity.class);
                        CertificationFlowModel item = new CertificationFlowModel();
                        // communityId is turned into a String for the model; the other fields are
                        // copied as they are.
                        item.communityId = String.valueOf(getItem(getAdapterPosition()).communityId);
                        item.communityName = getItem(getAdapterPosition()).name;
                        item.edition=getItem(getAdapterPosition()).getEdition();
                        item.communityExtId=cellBean.getCommunityExtId();
                        intent.putExtra("item", item);
                        itemView.getContext().startActivity(intent);
                    });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
