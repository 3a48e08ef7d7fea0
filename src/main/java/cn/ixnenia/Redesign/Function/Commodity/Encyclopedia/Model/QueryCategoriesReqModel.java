/*
 * Request for the category list, scoped to one area; only areaId is added to the HttpModel base
 * fields.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.io.Serializable;

/**
 * 获取分类列表 请求参数
 */
public class QueryCategoriesReqModel extends HttpModel implements Serializable {

    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
