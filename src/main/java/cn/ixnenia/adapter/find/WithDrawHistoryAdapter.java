/*
 * Binds each deposit flow row of a history list: a description, the operation time as "MM-dd
 * HH:mm", a signed amount in yuan colored by direction, and a left marker whose color cycles by
 * position. Amounts are stored in hundredths of a yuan. They show whole when they divide evenly,
 * otherwise with two decimals from the instance's formatter. Fields that are null keep whatever
 * the recycled view showed.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.find.responseBean.DespositFlow;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

public class WithDrawHistoryAdapter extends BaseQuickAdapter<DespositFlow, BaseViewHolder> {
    Context context;
    DecimalFormat decimalFormat;//常用格式

    public WithDrawHistoryAdapter(Context context) {
        super(R.layout.fragment_item_withdrawhistory);
        this.context = context;
        decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DespositFlow item) {
        TextView tvWithDrawDes = baseViewHolder.getView(R.id.tvWithDrawDes);
        TextView tvWithDrawTime = baseViewHolder.getView(R.id.tvWithDrawTime);
        TextView tvWithDrawMoney = baseViewHolder.getView(R.id.tvWithDrawMoney);
        ImageView ivLeft = baseViewHolder.getView(R.id.ivLeft);
        if (item.getTaskName() != null) {
            // Withdrawal rows show a WeChat text by deposit status; AUDIT and any unknown status
            // both read as under review. Other rows show the task name itself.
            if (item.getTaskName().equals("提现")) {
                if (item.getDepositStatus().equals("AUDIT")) {
                    StringUtil.filtNull(tvWithDrawDes, "微信提现审核中");
                } else if (item.getDepositStatus().equals("AUDIT_PASS")) {
                    StringUtil.filtNull(tvWithDrawDes, "微信提现通过");
                } else if (item.getDepositStatus().equals("AUDIT_REJECTION")) {
                    StringUtil.filtNull(tvWithDrawDes, "微信提现冻结");
                } else {
                    StringUtil.filtNull(tvWithDrawDes, "微信提现审核中");
                }
            } else {
                StringUtil.filtNull(tvWithDrawDes, item.getTaskName());
            }
        }
        if (item.getOperationDate() != null) {
            tvWithDrawTime.setText(DateFormatUtil.timeStamp2Date(item.getOperationDate(),"MM-dd HH:mm"));
        }
        if(item.getDepositNum()!=null){
            // ADD shows a plus sign in green and SUB a minus sign in yellow; any other operation
            // leaves text and color as recycled.
            if(item.getOperation().equals("ADD")){
                try {
                    if (item.getDepositNum() != null) {
                        // "2000" is a multiple of 100 and prints "+20元"; "2050" gives 20.5,
                        // formatted as "+20.50元".
                        StringUtil.filtNull(tvWithDrawMoney, "+" + (Float.parseFloat(item.getDepositNum()) % 100 == 0.0 ? "" + (int) Float.parseFloat(item.getDepositNum()) / 100 : "" + decimalFormat.format(Float.parseFloat(item.getDepositNum()) / 100)) + "元");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tvWithDrawMoney.setTextColor(Color.parseColor("#AFEF69"));
            }else if(item.getOperation().equals("SUB")){
                try {
                    if (item.getDepositNum() != null) {
                        StringUtil.filtNull(tvWithDrawMoney, "-" +(Float.parseFloat(item.getDepositNum()) % 100 == 0.0 ? ""+(int)Float.parseFloat(item.getDepositNum())/100 : ""+decimalFormat.format( Float.parseFloat(item.getDepositNum())/100))+"元");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tvWithDrawMoney.setTextColor(Color.parseColor("#FFC32C"));
            }
        }
        // Positions cycle through four colors: 0 yellow, 1 purple, 2 green, 3 blue, then 4 yellow
        // again; e.g. 6 % 4 = 2 gives green. RecyclerView reports -1 for a holder without a
        // position, and -1 % 4 is -1 in Java, so no branch runs and the old marker stays.
        int pos = (baseViewHolder.getAdapterPosition())%4;
        if(pos==0){
            ivLeft.setBackgroundResource(R.drawable.left_yellow);
        }else if(pos==1){
            ivLeft.setBackgroundResource(R.drawable.left_purple);
        }else if(pos==2){
            ivLeft.setBackgroundResource(R.drawable.left_green);
        }else if(pos==3){
            ivLeft.setBackgroundResource(R.drawable.left_blue);
        }
    }
}
