/*
 * Holds total and the SearchCityCell list as separate read-only fields; nothing here ties total to
 * the size of the list.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;
import java.util.List;

/**
 * 小区搜索结果，total 为总条数
 */
public class SearchCityBean implements Serializable {

    private int total;
    private List<SearchCityCell> data;

    public int getTotal() {
        return total;
    }

    public List<SearchCityCell> getData() {
        return data;
    }
}
