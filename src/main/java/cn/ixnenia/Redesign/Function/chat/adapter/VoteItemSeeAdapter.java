/*
 * Read-only adapter for vote results. Each row shows an option's name, its vote count with the 票
 * suffix, a marker shown only for selected items, and a bar whose width is the option's share of
 * all votes. There is no click handling and no selection state. Rows are reused through a Holder
 * kept in the view's tag, and the vote sum is cached in toatalWidth once it is positive.
 */
package cn.ixnenia.Redesign.Function.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.chat.bean.HttpQueryEventDetailRspBean;

import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.util.MathUtil;

public class VoteItemSeeAdapter  extends BaseAdapter<HttpQueryEventDetailRspBean.Vote.VoteItem> {

    class Holder{
        TextView nameTxt;
        TextView isVoteTxt;
        TextView numberTxt;
        View voteScaleLy;
        View voteScaleView;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_see_vote, null);
            holder = new Holder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.vote_name_txt);
            holder.isVoteTxt = (TextView) convertView.findViewById(R.id.vote_is_vote_txt);
            holder.numberTxt = (TextView) convertView.findViewById(R.id.vote_number_txt);
            holder.voteScaleLy = convertView.findViewById(R.id.vote_scale_ly);
            holder.voteScaleView = convertView.findViewById(R.id.vote_scale_view);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        HttpQueryEventDetailRspBean.Vote.VoteItem item = getData(position);
        holder.nameTxt.setText(item.getItemName());
        if (item.isSelected()){
            holder.isVoteTxt.setVisibility(View.VISIBLE);
        }else{
            holder.isVoteTxt.setVisibility(View.GONE);
        }
        holder.numberTxt.setText(item.getVoteTotal() + "票");

        // Skipping this step when the sum is zero avoids dividing by zero; in that case a reused
        // row keeps whatever bar layout it had before.
        if (getTotalByAll() != 0){
            int scalelyWidth = WindowManager.getWindowWidth(getContext()) - MathUtil.diptopx(getContext(), 30.0f);
            int w = item.getVoteTotal() * scalelyWidth / getTotalByAll();
            holder.voteScaleView.setLayoutParams(new RelativeLayout.LayoutParams(w, MathUtil.diptopx(getContext(), 0.5f)));
        }
        return convertView;
    }

    private int toatalWidth;
    /**
     * Adds up getVoteTotal across the list and stores the result once it is positive, so later
     * calls return the stored sum; a zero sum is recomputed on each call.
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
}
