/*
 * Backs a vote list in which users pick options. Each row shows a selection icon, the option name,
 * its vote count with the 票 suffix, and a bar scaled to the option's share of all votes. The type
 * string passed in fixes how taps behave: SINGLE keeps one item selected and reports that item,
 * while MULTIPLE toggles the tapped item and reports every selected item. Selection is stored on
 * the VoteItem objects themselves, so each change calls notifyDataSetChanged to redraw the icons,
 * and results go to the BaseAdapter listener when one is set.
 */
package cn.ixnenia.Redesign.Function.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.chat.bean.HttpQueryEventDetailRspBean.Vote.VoteItem;

import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

/***
 * 投票条目数据源
 *
 */
public class VoteItemAdapter extends BaseAdapter<VoteItem> {
    public static final String SINGLE = "SINGLE";
    public static final String MULTIPLE = "MULTIPLE";

    /**
     * The last item picked in SINGLE mode; singleOpt compares against it so that a repeat tap on
     * the same selected item is ignored.
     */
    private VoteItem currentItem;


    /**
     * Despite its name, this holds the cached sum of all options' vote counts; zero means either
     * not yet computed or no votes at all.
     */
    private int toatalWidth;

    private String type ;

    public  VoteItemAdapter(String type) {
        this.type = type;
    }

    class Holder{

        ImageView selectImg;
        TextView nameTxt;
        TextView numberTxt;
        View voteScaleLy;
        View voteScaleView;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are reused: findViewById runs only for newly inflated views, and the Holder kept in
        // the tag serves later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_vote, null);
            holder = new Holder();
            holder.selectImg = (ImageView) convertView.findViewById(R.id.vote_select_img);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.vote_name_txt);
            holder.numberTxt = (TextView) convertView.findViewById(R.id.vote_number_txt);
            holder.voteScaleLy = convertView.findViewById(R.id.vote_scale_ly);
            holder.voteScaleView = convertView.findViewById(R.id.vote_scale_view);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        final VoteItem item = getData(position);

        if (item.isSelected()){
            holder.selectImg.setImageResource(R.drawable.cells_bill_button_sel);
        }else{
            holder.selectImg.setImageResource(R.drawable.cells_property_bill_button_2_1);
        }
        holder.nameTxt.setText(item.getItemName());
        holder.numberTxt.setText(item.getVoteTotal() + "票");

        if (getTotalByAll() != 0){
            // The bar spans the window width minus 30dp. Multiplying before dividing keeps integer
            // precision: with 990px available, an option with 3 of 10 votes gives 3*990/10 =
            // 297px.
            int scalelyWidth = WindowManager.getWindowWidth(getContext()) - MathUtil.diptopx(getContext(), 30.0f);
            int w = item.getVoteTotal() * scalelyWidth / getTotalByAll();
            holder.voteScaleView.setLayoutParams(new RelativeLayout.LayoutParams(w, MathUtil.diptopx(getContext(), 0.5f)));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than the two constants makes a tap do nothing, and a null type
                // would throw when switched on.
                switch (type) {
                    case SINGLE:
                        singleOpt(item);
                        break;
                    case MULTIPLE:
                        multipleOpt(item);
                        break;
                    default:
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Sums getVoteTotal over the list and stores the result once it is positive, so later calls
     * return the stored sum without adding again; a zero sum is recomputed on every call.
     */
    private int getTotalByAll(){
        if (toatalWidth > 0){
            return toatalWidth;
        }
        toatalWidth = 0;
        if (getList() != null && getList().size() > 0){
            for (int i = 0 ; i<getList().size() ; i++){
                toatalWidth+= getList().get(i).getVoteTotal();
            }
        }
        return toatalWidth;
    }

    /**
     * Tapping the item already picked here does nothing. Otherwise every other selection is cleared, this
     * item is selected, and only this item is reported.
     */
    private void singleOpt(VoteItem item){
        if (item.isSelected() && item == currentItem){
            return;
        }else{
            if (currentItem != null){
                currentItem.setSelected(false);
            }
            for (int i = 0 ; i < getList().size() ; i++){
                getList().get(i).setSelected(false);
            }

            item.setSelected(true);
            currentItem = item;
            notifyDataSetChanged();

            if (getListener() != null){
                getListener().onAdapterItemListener(SINGLE,  item);
            }
        }
    }

    private void multipleOpt(VoteItem item){
        // Flips only this item and leaves the others as they are, so any number of items can be
        // selected.
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();

        if (getListener() != null){
            getListener().onAdapterItemListener(MULTIPLE, getVoteItems());
        }

    }

    /**
     * Returns null rather than an empty list when nothing is selected or the list is null, so the
     * listener receives null after the last selection is cleared.
     */
    private ArrayList<VoteItem> getVoteItems() {
        if (getList() == null){
            return null;
        }
        ArrayList<VoteItem> list = null;
        for (int i = 0 ; i< getList().size(); i++){
            VoteItem item = getList().get(i);
            if (item.isSelected()){
                if (list == null){
                    list = new ArrayList<VoteItem>();
                }

                list.add(item);
            }
        }

        return list;
    }
}
