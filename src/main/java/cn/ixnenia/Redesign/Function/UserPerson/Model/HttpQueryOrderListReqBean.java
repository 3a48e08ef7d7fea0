/*
 * Paged order-list request carrying pageNo, pageSize and processState, all as text on top of
 * HttpModel. Numbers must be converted to strings by the caller, and any field left unset stays
 * null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpQueryOrderListReqBean extends HttpModel {

    private String pageNo;
    private String pageSize;
    private String processState;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }
}
