/*
 * Feeds RelationshipModel entries to a FancyCoverFlow as an endless carousel. getCount reports
 * Integer.MAX_VALUE, and every position is wrapped onto the list with a modulo, so the entries
 * repeat in order. Each item is a 100dp square showing the model's colour resource in a round
 * image with its description below. The context and list must be set through the setters before
 * items are asked for, since inflation uses the context and indexing divides by the list size.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.RelationshipModel;
import cn.ixnenia.Redesign.View.CircleImageView;
import cn.ixnenia.Redesign.View.FancyCoverFlow.FancyCoverFlow;
import cn.ixnenia.Redesign.View.FancyCoverFlow.FancyCoverFlowAdapter;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

public class FamilyMemberRemarkAdapter extends FancyCoverFlowAdapter {
    private Context context;
    private ArrayList<RelationshipModel> list = new ArrayList<RelationshipModel>();

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<RelationshipModel> getList() {
        return list;
    }

    public void setList(ArrayList<RelationshipModel> list) {
        this.list = list;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_family_member_remark, null);
            // Items are fixed at 100dp by 100dp, converted to pixels, using the cover flow's own
            // LayoutParams type.
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(MathUtil.diptopx(getContext(), 100), MathUtil.diptopx(getContext(), 100)));
            holder = new Holder();
            holder.remarkImg = (CircleImageView) convertView.findViewById(R.id.family_member_remark_img);
            holder.remarkTxt = (TextView) convertView.findViewById(R.id.family_member_remark_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The raw position can be far past the list end, so it is wrapped through getIndex first.
        RelationshipModel relationshipModel = list.get(getIndex(position));
        // getColor is passed as an image resource id, so it has to name a drawable or colour
        // resource.
        holder.remarkImg.setImageResource(relationshipModel.getColor());
        holder.remarkTxt.setText(relationshipModel.getDesc());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return list.get(getIndex(position));
    }

    /**
     * Maps any non-negative position onto the list. For example, with 5 entries, position 12 gives
     * index 2. An empty list makes the modulo throw ArithmeticException.
     */
    private int getIndex(int position) {
        return position % list.size();
    }

    public RelationshipModel getRelationshipModel(int position){
        return list.get(getIndex(position));
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the raw positions, so two positions showing the same entry still get different
        // ids.
        return position;
    }

    class Holder {
        CircleImageView remarkImg;
        TextView remarkTxt;
    }

}
