/*
 * One page of a merchant's transaction detail: the common response fields plus the current page,
 * the total pages and that page's McTxnModel list. There are no setters, so values come only from
 * parsing the response.
 */
package cn.ixnenia.Redesign.Function.Shop.Http;

import cn.ixnenia.Redesign.Function.Shop.Model.McTxnModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpMcTxnDetailResponseModel extends HttpCommonModel {

    //当前页
    private int curPageNum;
    //总页数
    private int totalPageNum;
    //交易明细
    private ArrayList<McTxnModel> list;

    public int getCurPageNum() {
        return curPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public ArrayList<McTxnModel> getList() {
        return list;
    }
}
