/*
 * Request parameters for one page of bills: page number, records per page and a main bill type.
 * All three are strings, and any field never set stays null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import java.io.Serializable;

public class BillInfoAppRepObj implements Serializable {

    private String pageNum;
    private String pageRecord;
    private String mainType;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageRecord() {
        return pageRecord;
    }

    public void setPageRecord(String pageRecord) {
        this.pageRecord = pageRecord;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }
}
