/*
 * Static helpers that each open one financing screen. Each method builds an explicit Intent for
 * its target activity, attaches the caller's values as extras, and starts it from the given
 * Context. No methods share state, so they can be called in any order. Most methods pass the
 * product code under the "flag" key. The bank-card method instead puts a fixed marker under
 * "flag". No FLAG_ACTIVITY_NEW_TASK is added, so the Context passed in should be an Activity.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.content.Intent;

import cn.ixnenia.Redesign.Function.Financing.activity.InputNewPaypwdActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.JyqAddBankCardActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.JyqTurnInActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.JyqTurnOutActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.PrefectInformationActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.ProfitCalculationActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.ProfitDescriptionActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.ProfitDetailActivity;
import cn.ixnenia.Redesign.Function.Financing.activity.ReturnRateActivity;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnInBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TurnOutBean;

public class JyqHomeOnClick {
    // 进入 完善信息
    public static void gotoPrefectInformationActivity(Context context, String name, String btbCode) {
        Intent intent = new Intent(context, PrefectInformationActivity.class);
        // The name goes under "name", while the bank-card screen reads a name under "realName"; a
        // receiver must use the key its caller sets.
        intent.putExtra("name", name);
        intent.putExtra("flag", btbCode);
        context.startActivity(intent);
    }

    //进入银行卡信息
    public static void gotoJyqAddBankCardActivity(Context context, String name, String btbCode) {
        Intent intent = new Intent(context, JyqAddBankCardActivity.class);
        // The btbCode parameter is not used here: "flag" always carries the literal "addCard", so
        // the target screen gets no product code from this path.
        intent.putExtra("realName",name) ;
        intent.putExtra("flag", "addCard");
        context.startActivity(intent);
    }

    // 交易宝转入
    public static void gotoTurnInActivity(Context context, TurnInBean turnInBean) {
        Intent intent = new Intent(context, JyqTurnInActivity.class);
        // putExtra only accepts this bean because it is Serializable or Parcelable; the screen
        // must read it back under the same "turnInBean" key.
        intent.putExtra("turnInBean", turnInBean);
        context.startActivity(intent);
    }

    // 交易宝转出
    public static void gotoTurnOutActivity(Context context, TurnOutBean turnOutBean) {
        Intent intent = new Intent(context, JyqTurnOutActivity.class);
        // Same pattern as the turn-in screen, keyed "turnOutBean".
        intent.putExtra("turnOutBean", turnOutBean);
        context.startActivity(intent);
    }

    // 修改支付密码
    public static void gotoChangePayPwdActivity(Context context) {
        // Opens the pay-password screen with no extras, so that screen must not expect a product
        // code.
        Intent intent = new Intent(context, InputNewPaypwdActivity.class);
        context.startActivity(intent);
    }

    // 收益明细
    public static void gotoProfitDetailActivity(Context context, String btbCode) {
        Intent intent = new Intent(context, ProfitDetailActivity.class);
        intent.putExtra("flag", btbCode);
        context.startActivity(intent);
    }

    // 收益计算器
    public static void gotoProfitCalculActivity(Context context, String btbCode, String rate) {
        Intent intent = new Intent(context, ProfitCalculationActivity.class);
        // The rate is passed as a String under "currentFeeRat", the same key the
        // product-description screen uses, so both screens read it the same way.
        intent.putExtra("currentFeeRat", rate);
        intent.putExtra("flag", btbCode);
        context.startActivity(intent);

    }

    // 收益率
    public static void gotoReturnRateActivity(Context context, String btbCode) {
        Intent intent = new Intent(context, ReturnRateActivity.class);
        intent.putExtra("flag", btbCode);
        context.startActivity(intent);
    }
    //跳转到产品说明
    public static void gotoProfitDescriptionActivity(Context context, String btbcode, String currentFeeRat) {
        Intent intent = new Intent(context, ProfitDescriptionActivity.class);
        // Same two keys as the profit calculator: the rate under "currentFeeRat" and the product
        // code under "flag".
        intent.putExtra("currentFeeRat", currentFeeRat);
        intent.putExtra("flag", btbcode);
        context.startActivity(intent);
    }
}
