/*
 * Balance reply that stores the raw amount and formats it each time it is read.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http;

import android.text.TextUtils;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import com.soltelor.ljy.frame.util.MathUtil;

public class HttpQueryBlanceResponseModel extends HttpCommonModel {

    private String acbal;//余额  注：改余额以分为单位
    public void setAcbal(String acbal) {
        this.acbal = acbal;
    }
    public String getAcbal() {
        // An empty or null acbal is returned unchanged. Otherwise the value goes through
        // MathUtil.decimaldivtip with "100" and is formatted with %.2f, so passing the result back
        // into setAcbal would scale it a second time.
        if(!TextUtils.isEmpty(acbal)){
            return String.format("%.2f", MathUtil.decimaldivtip(acbal, "100"));  //精确到小数点后的两位数
        }
        return acbal;
    }
}
