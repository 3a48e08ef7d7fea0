/*
 * Response that adds only the industryPayNo string, with its getter and setter, to what
 * HttpCommonModel carries.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpCreatIndustryResp extends HttpCommonModel {

    private String industryPayNo;//商家支付单号

    public String getIndustryPayNo() {
        return industryPayNo;
    }

    public void setIndustryPayNo(String industryPayNo) {
        this.industryPayNo = industryPayNo;
    }
}
