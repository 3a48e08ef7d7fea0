/*
 * Response telling whether code payment is enabled, carried as a string flag of "1" or "0" and
 * marked Serializable.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class QrEnableRsp extends HttpCommonModel implements Serializable {

    private String codePaymentEnable;//1是；0否

    public String getCodePaymentEnable() {
        return codePaymentEnable;
    }

    public void setCodePaymentEnable(String codePaymentEnable) {
        this.codePaymentEnable = codePaymentEnable;
    }
}
