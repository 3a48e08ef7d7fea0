/*
 * Request body for an encyclopedia asset list. It carries an area, a category and paging values on
 * top of the HttpModel base fields, and it is Serializable so whole instances can be serialized.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

/**
 * 获取百科列表 请求参数: 小区, 分类, 分页
 */
public class QueryAssetListReqModel extends HttpModel implements Serializable {

    private String areaId;
    private String categoryId;
    /**
     * The paging values are plain strings, and nothing here checks that they parse as numbers or
     * are positive.
     */
    private String pageSize;
    private String pageIndex;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
