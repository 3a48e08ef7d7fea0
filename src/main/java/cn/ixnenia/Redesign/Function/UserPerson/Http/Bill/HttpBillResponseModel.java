/*
 * Adds the paged bill data to the common response fields; pageInfo stays null unless the parsed
 * response fills it.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 查询账单请求响应类
 */

public class HttpBillResponseModel extends HttpCommonModel {
    /**
     * 账单列表
     */
    private BillPageInfoModel pageInfo;

    public BillPageInfoModel getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(BillPageInfoModel pageInfo) {
        this.pageInfo = pageInfo;
    }
}
