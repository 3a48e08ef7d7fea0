/*
 * Wraps a page of reviews. No setter assigns the list, so getList can return null.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺评价分页
 */
public class MerchantScorePageInfo implements Serializable {
    private ArrayList<MerchantScoreListModel> list;

    public ArrayList<MerchantScoreListModel> getList() {
        return list;
    }
}
