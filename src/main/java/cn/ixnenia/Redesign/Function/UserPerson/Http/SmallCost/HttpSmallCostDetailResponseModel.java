/*
 * Paged response carrying the current page number, the total page count and the page's
 * SmallChangeModel rows on top of HttpCommonModel. The page numbers are ints, unlike the text
 * fields of HttpSmallCostDetailRequestModel, so they default to 0 when absent, while list defaults
 * to null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.SmallCost;

import cn.ixnenia.Redesign.Function.UserPerson.Model.SmallChangeModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpSmallCostDetailResponseModel extends HttpCommonModel {

    private int curPageNum;
    private int totalPageNum;
    private ArrayList<SmallChangeModel> list;

    public int getCurPageNum() {
        return curPageNum;
    }

    public void setCurPageNum(int curPageNum) {
        this.curPageNum = curPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public ArrayList<SmallChangeModel> getList() {
        return list;
    }

    public void setList(ArrayList<SmallChangeModel> list) {
        this.list = list;
    }
}
