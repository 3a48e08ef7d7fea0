/*
 * Binds a mixed list of AwardDCBean entries for a RecyclerView, picking each entry's layout
 * through the view types registered in the constructor. Type 1 shows a fixed panel of styled
 * explanatory text. Type 3 shows one contributor row built from the entry's nested
 * AwardDevelopAndContributeBean: nickname, yesterday's and total counts, last active time and a
 * wake button. Tapping that button on a "YES" row opens ActionSheet.showAwake with the
 * constructor's context. putWake separately sends a wake request for a record id and reports only
 * failures.
 */
package cn.ixnenia.adapter.find.invite;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.AwardDCBean;
import cn.ixnenia.bean.find.responseBean.WakeRsp;
import cn.ixnenia.bean.find.resqusetBean.WakeRsq;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InviteAdapter  extends BaseMultiItemQuickAdapter<AwardDCBean, BaseViewHolder> {
    Context context;
    public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The two addItemType calls map item type 1 to the description layout and type 3 to the
     * contributor row, and convert switches on the same numbers. The "0.00" pattern formats to two
     * decimals, e.g. 12.5 becomes "12.50". Because decimalFormat is static, each new adapter
     * reassigns the one shared instance.
     */
    public InviteAdapter(Context context, List data) {
        super(data);
        this.context = context;
        decimalFormat = new DecimalFormat("0.00");
        addItemType(1, R.layout.activity_new_invite_des);
        addItemType(3, R.layout.activity_new_invite_contribute_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, AwardDCBean item) {
        // The view type is the value registered with addItemType for this item, so only 1 and 3
        // have a branch; any other type binds nothing.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                TextView textViewReadDes = helper.getView(R.id.tvInviteRead);
                TextView textViewJinGongDes = helper.getView(R.id.tvInviteJinGong);
                TextView textViewSkillDes = helper.getView(R.id.tvInviteSkill);
                TextView textViewHowDes = helper.getView(R.id.tvInviteHow);
                // The font tags color the highlighted numbers red and the rest grey, and the br
                // tags break lines inside the Spanned text that Html.fromHtml returns.
                textViewReadDes.setText(Html.fromHtml("<font color='#A08D8F'>徒弟每天有效阅读</font><font color='#FF0000'>3</font><font color='#A08D8F'>篇文章（赚</font><font color='#FF0000'>30</font><font color='#A08D8F'>金豆）及其以上，您可以拿到当天相应奖励<br>好消息告诉徒弟：注册可得2-50元可提现红包<br/></font>"));
                textViewJinGongDes.setText(Html.fromHtml("<font color='#A08D8F'>奖励徒弟赚得金豆的</font><font color='#FF0000'>10%</font><font color='#A08D8F'>（徒弟当天赚</font><font color='#FF0000'>10</font><font color='#A08D8F'>金豆以上)<br>注明：奖励和进贡会在第二天自动到账噢<br/></font>"));
                textViewSkillDes.setText("1.提高成功率：邀请您的家人、朋友、邻居、同学、同事\n" +
                                        "2.多收徒弟：分享到3个以上的微信群／QQ群，邀请数量提升500%");
                textViewHowDes.setText("1.点击“去邀请好友赚钱”分享给朋友\n" +
                                        "2.从上边第1个分享\n" +
                                        "3.好友点你发的链接，下载登录");
                break;
            case 3:
                TextView tvYesGoldBean = helper.getView(R.id.tvYesGoldBean);
                TextView tvTotleGoldBean = helper.getView(R.id.tvTotleGoldBean);
                TextView tvActionTime = helper.getView(R.id.tvActionTime);
                TextView tvOperation = helper.getView(R.id.tvOperation);
                StringUtil.filtNull(helper.getView(R.id.tvNickName),item.getAwardDevelopAndContributeBean().getNickName());
                // The counts are concatenated straight into the markup, so a null count would show
                // as the text null before the unit.
                tvYesGoldBean.setText(Html.fromHtml("<font color='#FF0000'>"+ item.getAwardDevelopAndContributeBean().getYesterdayContributionBean()+"</font><font color='#2A2A2A'>金豆</font>"));
                tvTotleGoldBean.setText(Html.fromHtml("<font color='#FF0000'>"+ item.getAwardDevelopAndContributeBean().getTotalContributionBean()+"</font><font color='#2A2A2A'>金豆</font>"));
                // A non-null lastActiveTime is turned into milliseconds by Long.valueOf, wrapped
                // in a Date and formatted by TimeUtil; a null one shows a fixed placeholder
                // instead.
                if(item.getAwardDevelopAndContributeBean().getLastActiveTime() != null){
                    StringUtil.filtNull(tvActionTime, TimeUtil.getTimeFormatText1(new Date(Long.valueOf(item.getAwardDevelopAndContributeBean().getLastActiveTime()))));
                }else{
                    tvActionTime.setText("未活跃");
                }

                // Calling equals on the literal avoids a NullPointerException on a null flag. Any
                // value other than "YES" or "NO" keeps whatever color and background the recycled
                // view last had.
                if("YES".equals(item.getAwardDevelopAndContributeBean().getIsAwake())){
                    tvOperation.setTextColor(Color.parseColor("#AB1717"));
                    tvOperation.setBackgroundResource(R.drawable.shape_awake);
                }else if("NO".equals(item.getAwardDevelopAndContributeBean().getIsAwake())){
                    tvOperation.setTextColor(Color.parseColor("#FFFFFF"));
                    tvOperation.setBackgroundResource(R.drawable.shape_unawake);

                }
                // only entries that can still be woken react to clicks
                RxView.clicks(tvOperation)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(o -> {
                            // The flag is read again at click time rather than at bind time, so a
                            // later change to isAwake on the same bean changes whether taps get
                            // through.
                            if("YES".equals(item.getAwardDevelopAndContributeBean().getIsAwake())){
                                return true;
                            }else
                                return false;
                        })
                        .subscribe(o -> {
                            // Debounce emits only after 200 ms without another tap, so a burst of
                            // taps opens one sheet. It delivers on RxJava's computation scheduler,
                            // which is why observeOn moves back to the main thread before this
                            // runs.
                            ActionSheet.showAwake(context, item.getAwardDevelopAndContributeBean().getRecordId(),item.getAwardDevelopAndContributeBean().getNickName()
                                ,item.getAwardDevelopAndContributeBean().getPhone(),item.getAwardDevelopAndContributeBean().getRewardBean());
                        });
                break;

        }


    }
    public interface OnAdapterItemClickListener {
        void onItemClickListener(View view, AwardDCBean item, int position, int number);
    }




    public OnAdapterItemClickListener itemListener;


    private static DecimalFormat decimalFormat;

    /**
     * Wraps the given id as the request's record id and sends it through the API service from
     * BaseNetEngine, returning nothing. A response that reports failure shows its error message as
     * a short toast, a stream error is only logged, and a successful response gives no feedback.
     */
    public void putWake(String tvBaListGameLevelId) {

        WakeRsq wakeRsq = new WakeRsq();
        wakeRsq.setRecordId(tvBaListGameLevelId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .putWake(wakeRsq)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(
                        (WakeRsp soundResponse) -> {
                            if(!soundResponse.isSuccess()){
                                ToastUtil.showShort(soundResponse.getErrorMsg());
                            }
                        },
                        e -> {
                            Logger.e(e.getMessage());
                        }
                );
    }


}
