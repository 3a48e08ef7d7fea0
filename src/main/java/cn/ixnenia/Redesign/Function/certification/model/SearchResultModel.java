/*
 * Holds one page of community search results with its paging values, which are all kept as strings
 * rather than numbers.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import java.util.List;

public class SearchResultModel {

    public List<SearchResultItem> data;
    public String pageIndex;
    public String pageSize;
    public String total;
    public String count;

    @Override
    public String toString() {
        // data is printed through each SearchResultItem's own toString.
        return "SearchResultModel{" +
                "data=" + data +
                ", pageIndex='" + pageIndex + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", total='" + total + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
