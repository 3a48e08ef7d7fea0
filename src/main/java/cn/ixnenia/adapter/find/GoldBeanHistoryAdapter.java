/*
 * Renders gold-bean flow entries in a RecyclerView list. Each row shows the task name, the
 * operation time, and a signed amount whose sign and colour depend on the operation. A left image
 * cycles through four coloured drawables according to the row position.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.find.responseBean.GoldBeanFlow;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoldBeanHistoryAdapter  extends BaseQuickAdapter<GoldBeanFlow,BaseViewHolder> {
    Context context;
    public GoldBeanHistoryAdapter(Context context) {
        super(R.layout.fragment_item_goldbeanhistory);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, GoldBeanFlow item) {
        ImageView ivLeft=(ImageView)helper.getView(R.id.ivLeft);
        TextView tvWithDrawDes=(TextView)helper.getView(R.id.tvWithDrawDes);
        TextView tvWithDrawTime=(TextView)helper.getView(R.id.tvWithDrawTime);
        TextView tvWithDrawMoney=(TextView)helper.getView(R.id.tvWithDrawMoney);

        StringUtil.filtNull(tvWithDrawDes, item.getTaskName());
        // A null operation date skips setText, so a recycled row keeps the time text of the item
        // it last showed.
        if(item.getOperationDate() != null)
            tvWithDrawTime.setText(DateFormatUtil.timeStamp2Date(item.getOperationDate(),"yyyy-MM-dd HH:mm:ss"));
        if(item.getGoldBeanNum() != null){
            // When an amount is present, getOperation must be non-null or equals throws. "ADD"
            // with 50 shows "+50" and "SUB" shows "-50"; any other operation leaves the amount's
            // text and colour unchanged.
            if(item.getOperation().equals("ADD")){

                StringUtil.filtNull(tvWithDrawMoney, "+" + item.getGoldBeanNum());
                tvWithDrawMoney.setTextColor(Color.parseColor("#AFEF69"));
            }else if(item.getOperation().equals("SUB")){

                StringUtil.filtNull(tvWithDrawMoney, "-" + item.getGoldBeanNum());
                tvWithDrawMoney.setTextColor(Color.parseColor("#FFC32C"));
            }
        }

        // Picks the drawable from the position modulo 4: positions 0, 4, 8 get yellow, 1 and 5
        // purple, 2 green, 3 blue. RecyclerView.NO_POSITION (-1) gives -1, which matches no
        // branch.
        int i=helper.getAdapterPosition()%4;
        if(i==0){
            ivLeft.setBackgroundResource(R.drawable.left_yellow);
        }else if(i==1){
            ivLeft.setBackgroundResource(R.drawable.left_purple);
        }else if(i==2){
            ivLeft.setBackgroundResource(R.drawable.left_green);
        }else if(i==3){
            ivLeft.setBackgroundResource(R.drawable.left_blue);
        }
    }


}
