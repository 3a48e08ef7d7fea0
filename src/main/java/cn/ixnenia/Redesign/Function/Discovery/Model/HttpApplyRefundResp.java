/*
 * Refund application response that adds a single repType string to the shared HttpCommonModel
 * fields; the string stays null if never set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpApplyRefundResp extends HttpCommonModel {
    public String getRepType() {
        return repType;
    }

    public void setRepType(String repType) {
        this.repType = repType;
    }

    private String repType;
}
