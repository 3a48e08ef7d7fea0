/*
 * Page of QueryOrderListBean entries with a total and a page number held as ints. Unlike most
 * models here it does not implement Serializable, so it cannot be put in an Intent as a
 * Serializable extra.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.util.ArrayList;

public class QueryOrderListPageBean {

    private int total;
    private int pageNum;
    private ArrayList<QueryOrderListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public ArrayList<QueryOrderListBean> getList() {
        return list;
    }

    public void setList(ArrayList<QueryOrderListBean> list) {
        this.list = list;
    }
}
