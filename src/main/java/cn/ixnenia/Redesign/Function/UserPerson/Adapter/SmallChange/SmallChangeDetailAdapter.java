/*
 * Renders each SmallChangeModel as a list row showing the order type, a date and time joined from
 * two separate model fields, and the amount in a color the model supplies. A divider appears under
 * every row but the last. Views are cached in a Holder on the row's tag.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.SmallChange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.SmallChangeModel;

import com.soltelor.ljy.frame.util.TimeUtil;

public class SmallChangeDetailAdapter extends BaseAdapter<SmallChangeModel>{
    @Override
    public View view(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_small_change_detail, null);
            holder = new Holder();
            holder.typeTxt = (TextView) view.findViewById(R.id.small_change_detail_type_txt);
            holder.timeTxt = (TextView) view.findViewById(R.id.small_change_detail_time_txt);
            holder.amountTxt = (TextView) view.findViewById(R.id.small_change_detail_amount_txt);
            holder.diverView = view.findViewById(R.id.small_change_detail_diver_view);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }
        SmallChangeModel  smallChangeModel= getData(position);
        holder.typeTxt.setText(smallChangeModel.getOrdTyp());
        // The date comes from oldTxDt read as DATE_PATTERN_2 and is rebuilt as TIME_PATTERN_13
        // when getCustomizedData returns it unchanged; the time comes separately from oldTxTm.
        String conmpleteTime = TimeUtil.getInstance().getCustomizedData(smallChangeModel.getOldTxDt(), TimeUtil.DATE_PATTERN_2);
        if (conmpleteTime.equalsIgnoreCase(smallChangeModel.getOldTxDt())) {
            conmpleteTime = TimeUtil.getInstance().getPatternString(smallChangeModel.getOldTxDt(), TimeUtil.DATE_PATTERN_2, TimeUtil.TIME_PATTERN_13);
        }
        String orderDateTime = TimeUtil.getInstance().getPatternString(smallChangeModel.getOldTxTm(), TimeUtil.TIME_PATTERN, TimeUtil.TIME_PATTERN_12);
        holder.timeTxt.setText(conmpleteTime + " " +orderDateTime);
        // getAmountColor must give a color resource id, which is resolved here through the
        // context's resources.
        holder.amountTxt.setTextColor(getContext().getResources().getColor(smallChangeModel.getAmountColor()));
        // Sign and amount are joined as text, e.g. a dir of "-" and a txAmt of "5.00" give
        // "-5.00".
        holder.amountTxt.setText(smallChangeModel.getDir() + smallChangeModel.getTxAmt());
        // Set on every bind because views are reused: with 3 rows, positions 0 and 1 show the
        // divider and position 2 hides it.
        if (position != getCount() - 1){
            holder.diverView.setVisibility(View.VISIBLE);
        }else {
            holder.diverView.setVisibility(View.GONE);
        }
        return view;
    }
    class Holder{
        TextView typeTxt,amountTxt,timeTxt;
        View diverView;
    }
}
