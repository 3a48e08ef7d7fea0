/*
 * Response model for a balance query that turns the raw balance into a display string and caches
 * it in balanceAmt; setBalance clears that cache, so the next getBalance call recomputes from the
 * new value.
 */
package cn.ixnenia.Redesign.Http.Pay;

import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.common.utils.StringUtil;

public class HttpQueryBlanceResponseModel extends HttpCommonModel {

    /**
     * balanceAmt : 21
     */

    private String balanceAmt;
    private String balance;

    public String getBalance(){
        if(StringUtil.isNotEmpty(balanceAmt)){
            return balanceAmt;
        }else if(StringUtil.isNotEmpty(balance)){
            // Divides by 100 through PreciseCompute with a scale argument of 2, so a balance of
            // 2150 gives a value of 21.5.
            balanceAmt = PreciseCompute.div(balance,"100",2);
            return  balanceAmt;
        } else {
            // The "--" is cached too, until setBalance is called again.
            balanceAmt = "--";
            return "--";
        }
    }
    public String getRealBalance(){
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
        this.balanceAmt = null;
    }

    @Override
    public String toString() {
        return "HttpQueryBlanceResponseModel{" +
                "rspCd='" + rspCd + '\'' +
                ", rspInf='" + rspInf + '\'' +
                ", responseTm='" + responseTm + '\'' +
                ", balanceAmt='" + balanceAmt + '\'' +
                '}';
    }
}
