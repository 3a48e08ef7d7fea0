/*
 * Serializable paging request with pageNo and pageSize held as strings, so callers convert numbers
 * themselves; unset fields stay null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class UserCouponsReq implements Serializable {

    private String pageNo;
    private String pageSize;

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
}
