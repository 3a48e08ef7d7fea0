/*
 * Response for fetching repair categories: it extends HttpCommenRespBean and puts a
 * BusinessTypeInfo under data, which in turn wraps the list under its own data.
 */
package cn.ixnenia.bean.smartCommunityBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 获取维修分类
 */

public class BusinessTypeInfoRsp extends HttpCommenRespBean implements Serializable{
    BusinessTypeInfo data;

    public BusinessTypeInfo getData() {
        return data;
    }

    public void setData(BusinessTypeInfo data) {
        this.data = data;
    }
}
