/*
 * Lists store asset changes; each row shows a label for the kind of change, its creation time and
 * its amount.
 */
package cn.ixnenia.shopmodule.adapter;

import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.WithdrawStoreAssetFlow;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawStoreAssetFlow, BaseViewHolder> {
    public WithdrawAdapter() {
        super(R.layout.spmodule_activity_with_draw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawStoreAssetFlow item) {
        TextView tvBusinessWithdrawDes = (TextView) helper.getView(R.id.tvBusinessWithdrawDes);
        TextView tvBusinessWithdrawTime = (TextView) helper.getView(R.id.tvBusinessWithdrawTime);
        TextView tvBusinessWithdrawMoney = (TextView) helper.getView(R.id.tvBusinessWithdrawMoney);
        // Chooses the label by comparing changeType with the WithDrawEnum names: EARNINGS gives
        // commission income, WITHDRAW_DEPOSIT a WeChat withdrawal, WITHDRAW_DEPOSIT_FAIL a failed
        // WeChat withdrawal, and any other type an empty label; changeType must not be null
        // because equals is called on it.
        TextUtils.filtNull(tvBusinessWithdrawDes, item.getChangeType().equals(BusinessModuleConstant.WithDrawEnum.EARNINGS.toString()) ? "佣金收益" : item.getChangeType().equals(BusinessModuleConstant.WithDrawEnum.WITHDRAW_DEPOSIT.toString()) ? "微信提现" : item.getChangeType().equals(BusinessModuleConstant.WithDrawEnum.WITHDRAW_DEPOSIT_FAIL.toString()) ? "微信提现失败" : "");
        TextUtils.filtNull(tvBusinessWithdrawTime, TimeUtils.timeStamp2Date(item.getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
        // The amount goes to decimaldivtip with divisor "100" and scale 2 and is prefixed with the
        // text from OtherUtils.convertMoney().
        tvBusinessWithdrawMoney.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getChangeMoney(), "100", 2));

    }
    }
