/*
 * Binds each AwardDevelopAndContributeBean to one row layout, showing the nickname, the invite and
 * last-active dates formatted as "MM-dd", an award line of two money amounts, and a wake button
 * styled by isAwake. Only rows whose isAwake is "YES" get a click handler. That handler opens
 * ActionSheet.showAwake with the constructor's context and the row's record id, nickname, phone
 * and reward.
 */
package cn.ixnenia.adapter.find.invite;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.find.responseBean.AwardDevelopAndContributeBean;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class InviteDevelopAdapter extends BaseQuickAdapter<AwardDevelopAndContributeBean, BaseViewHolder> {
    Context context;

    public InviteDevelopAdapter( Context ctx) {
        super(R.layout.activity_new_invite_develop_item);
        context = ctx;
    }

    /**
     * Both money fields must parse as floats when present. Dividing by 100 with Float gives 1250 →
     * "12.5元" and 1200 → "12.0元". If either field is null, the award text is cleared.
     */
    @Override
    protected void convert(BaseViewHolder helper, AwardDevelopAndContributeBean item) {
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvAward= helper.getView(R.id.tvAwardDevelop);
        TextView tvInviteTime= helper.getView(R.id.tvInviteTime);
        TextView tvActionTime= helper.getView(R.id.tvActionTime);
        TextView tvOperation= helper.getView(R.id.tvOperation);
        StringUtil.filtNull(tvNickName,item.getNickName());
        StringUtil.filtNull(tvInviteTime,(DateFormatUtil.timeStamp2Date(item.getInviteTime(),"MM-dd")));
        StringUtil.filtNull(tvActionTime,(DateFormatUtil.timeStamp2Date(item.getLastActiveTime(),"MM-dd")));
        // amounts come in cents
        if(item.getContributionMoney() != null && item.getMoney() != null)
            tvAward.setText(Html.fromHtml("<font color='#FF0000'>"+(Float.parseFloat(item.getContributionMoney())/100)+"元</font>" +
                    "<font color='#2A2A2A'>/</font>" +
                    "<font color='#2A2A2A'>"+(Float.parseFloat(item.getMoney())/100)+"元</font>"));
        else
            tvAward.setText("");
        // RxView.clicks installs its own OnClickListener when subscribed. Clearing it first stops
        // a recycled row last bound as "YES" from opening the sheet once it is bound as "NO" or
        // with a null flag.
        tvOperation.setOnClickListener(null);
        // A null flag skips both styling branches, as does any value other than "YES" or "NO",
        // leaving the previous colors on a recycled view.
        if(item.getIsAwake() != null){
            if(item.getIsAwake().equals("YES")){
                tvOperation.setTextColor(Color.parseColor("#AB1717"));
                tvOperation.setBackgroundResource(R.drawable.shape_awake);
                // Debounce waits 200 ms after the last tap, so a burst of taps opens one sheet. It
                // emits on RxJava's computation scheduler, hence the switch back to the main
                // thread.
                RxView.clicks(tvOperation)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            ActionSheet.showAwake(context, item.getRecordId(),item.getNickName()
                                ,item.getPhone(),item.getRewardBean());
                        });

            }
            else if(item.getIsAwake().equals("NO")){
                tvOperation.setTextColor(Color.parseColor("#FFFFFF"));
                tvOperation.setBackgroundResource(R.drawable.shape_unawake);

            }
        }
    }


}
