/*
 * Holds one page of shops: the current page, the next page and the MerchantModel list. Paging can
 * continue while nextPage is nonzero; for example, pageNum 1 with nextPage 2 means page 2 can be
 * requested next.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺列表分页信息，nextPage 为 0 表示没有下一页
 */
public class ShopPageInfoModel implements Serializable {
    private int pageNum;//当前页
    private int nextPage;//下一页
    private ArrayList<MerchantModel> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getNextPage() {
        return nextPage;
    }

    public ArrayList<MerchantModel> getList() {
        return list;
    }
}
