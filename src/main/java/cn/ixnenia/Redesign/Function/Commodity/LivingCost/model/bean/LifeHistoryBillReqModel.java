/*
 * Request for the payment history, filtered by an industry type and a project type held as
 * strings. It adds these two fields to HttpModel and, unlike its sibling beans, does not declare
 * Serializable.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

/**
 * 查询缴费历史的请求
 */
public class LifeHistoryBillReqModel extends HttpModel {
    private String industryType;
    private String projectType;

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
