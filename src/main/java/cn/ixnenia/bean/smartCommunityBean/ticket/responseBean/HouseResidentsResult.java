/*
 * Serializable wrapper for the residents list. The field has no initializer, so getResidents
 * returns null until setResidents assigns a list.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述: 住户信息列表
 */

public class HouseResidentsResult implements Serializable {
    private List<HouseResidentsItem> residents;

    public List<HouseResidentsItem> getResidents() {
        return residents;
    }

    public void setResidents(List<HouseResidentsItem> residents) {
        this.residents = residents;
    }
}
