/*
 * Binds each AwardDevelopAndContributeBean to the contributor row layout, showing the nickname,
 * yesterday's and total counts with a unit suffix, a formatted last-active time and a wake button
 * styled by isAwake. A "YES" flag attaches a debounced click that opens ActionSheet.showAwake, and
 * a "NO" flag removes the click listener.
 */
package cn.ixnenia.adapter.find.invite;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.find.responseBean.AwardDevelopAndContributeBean;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class InviteGoldBeanContributeAdapter extends BaseQuickAdapter<AwardDevelopAndContributeBean, BaseViewHolder>{
    Context context;

    public InviteGoldBeanContributeAdapter( Context ctx) {
        super(R.layout.activity_new_invite_contribute_item);
        context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, AwardDevelopAndContributeBean item) {
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvYesGoldBean = helper.getView(R.id.tvYesGoldBean);
        TextView tvTotleGoldBean = helper.getView(R.id.tvTotleGoldBean);
        TextView tvActionTime = helper.getView(R.id.tvActionTime);
        TextView tvOperation = helper.getView(R.id.tvOperation);
        StringUtil.filtNull(tvNickName,item.getNickName());
        // The suffix is appended before filtNull sees the value, so a null count arrives as the
        // text null plus the suffix rather than as null.
        StringUtil.filtNull(tvYesGoldBean,item.getYesterdayContributionBean()+"金豆");
        StringUtil.filtNull(tvTotleGoldBean,item.getTotalContributionBean()+"金豆");
        // Unlike the type 3 rows in InviteAdapter, nothing checks for null here, so lastActiveTime
        // must hold a millisecond timestamp that Long.valueOf can read.
        StringUtil.filtNull(tvActionTime,(TimeUtil.getTimeFormatText(new Date(Long.valueOf(item.getLastActiveTime())))));
        // getIsAwake must be non-null, because equals is called on it directly.
        if(item.getIsAwake().equals("YES")){
            tvOperation.setTextColor(Color.parseColor("#AB1717"));
            tvOperation.setBackgroundResource(R.drawable.shape_awake);
            RxView.clicks(tvOperation)
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        ActionSheet.showAwake(context, item.getRecordId(),item.getNickName()
                                ,item.getPhone(),item.getRewardBean());
                    });
        }else if(item.getIsAwake().equals("NO")){
            tvOperation.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperation.setBackgroundResource(R.drawable.shape_unawake);
            // This replaces any listener that RxView.clicks installed when the recycled view last
            // showed a "YES" row.
            tvOperation.setOnClickListener(null);

        }
    }
}
