/*
 * Lists SearchResultItem rows showing name and position text. On a tap it saves the item's edition
 * under "header-edition" and opens SelectStoriedBuildingActivity with a CertificationFlowModel
 * built from the item. Each holder subscribes to its own debounced click stream in its
 * constructor, so the tap logic stays with the holder rather than with binding.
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
import cn.ixnenia.Redesign.Function.certification.model.SearchResultItem;
import cn.ixnenia.Redesign.Function.certification.ui.SelectStoriedBuildingActivity;
import cn.ixnenia.cachelib.SPCache;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class SearchAdapter extends BaseRecyclerAdapter<SearchResultItem, SearchAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SearchResultItem item = getItem(i);
        if (item != null) {
            viewHolder.mTitle.setText(item.name);
            viewHolder.mSubtitle.setText(item.position);
            // The row is marked clickable only when it has an item.
            viewHolder.itemView.setClickable(true);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mSubtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            RxView.clicks(itemView)
                    .debounce(500L,TimeUnit.MILLISECONDS)
                    .filter(v->getItem(getAdapterPosition())!=null)
                    .subscribe(v->{
                        SPCache.manager(itemView.getContext())
                                .save("header-edition",getItem(getAdapterPosition()).edition);
                        Intent intent = new Intent(itemView.getContext(), SelectStoriedBuildingActivity.class);
                        CertificationFlowModel item = new CertificationFlowModel();
                        item.communityId = getItem(getAdapterPosition()).communityId;
                        item.communityName = getItem(getAdapterPosition()).name;
                        item.edition=getItem(getAdapterPosition()).edition;
                        item.communityExtId=getItem(getAdapterPosition()).communityExtId;
                        intent.putExtra("item", item);
                        itemView.getContext().startActivity(intent);
                    });
        }
    }
}
