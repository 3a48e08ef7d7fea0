/*
 * Binds each DescModel to a reused row that shows its title and description, and hides the divider
 * under the last row only.
 */
package cn.ixnenia.Redesign.Function.Common.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Common.Model.DescModel;

public class DescAdapter extends BaseAdapter<DescModel>{

    @Override
    public View view(int index, View v, ViewGroup parent) {
        DescHolder descHolder = null;
        // A null v means there is no recycled row, so one is inflated and its three views are
        // cached in a holder tagged on it; later calls skip findViewById.
        if (null == v){
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_desc, null);
            descHolder = new DescHolder();
            descHolder.titleTxt = (TextView) v.findViewById(R.id.desc_title_txt);
            descHolder.descTxt = (TextView) v.findViewById(R.id.desc_desc_txt);
            descHolder.diverView = v.findViewById(R.id.desc_diver_view);
            v.setTag(descHolder);
        } else {
            descHolder = (DescHolder) v.getTag();
        }

        DescModel model = getData(index);
        descHolder.titleTxt.setText(model.getTitle());
        descHolder.descTxt.setText(model.getDesc());
        // With getCount() of 3, index 2 hides the divider; the else branch restores it, since a
        // recycled row may come from the last position.
        if (index == this.getCount() - 1){
            descHolder.diverView.setVisibility(View.GONE);
        } else {
            descHolder.diverView.setVisibility(View.VISIBLE);
        }

        return  v;
    }

    class DescHolder{
        TextView titleTxt;
        TextView descTxt;
        View diverView;
    }
}
