/*
 * Reply to the category query: the common reply fields plus a list of category beans, the type
 * that EncyclopediaHomeAdapter shows.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpQueryCategoriesResp extends HttpCommonModel {

    private ArrayList<QueryCategoriesBean> list;

    public ArrayList<QueryCategoriesBean> getList() {
        return list;
    }

    public void setList(ArrayList<QueryCategoriesBean> list) {
        this.list = list;
    }
}
