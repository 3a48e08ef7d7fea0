/*
 * Paged response carrying a list of AwardDevelopAndContributeBean plus a String scope cursor, on
 * top of HttpCommenRespBean.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请奖励进度（分页），scope 为下一页的 maxId
 */
public class AwardDevelopAndContributeRsp extends HttpCommenRespBean implements Serializable {
    /**
     * Opaque text: pass it back unchanged when requesting the next page.
     */
    private String scope;
    private List<AwardDevelopAndContributeBean> listData;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public List<AwardDevelopAndContributeBean> getListData() {
        return listData;
    }

    public void setListData(List<AwardDevelopAndContributeBean> listData) {
        this.listData = listData;
    }
}
