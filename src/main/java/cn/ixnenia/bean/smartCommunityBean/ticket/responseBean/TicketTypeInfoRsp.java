/*
 * Same shape as TicketTypeInfo: a package-private typeList, initialised empty, read and replaced
 * through its getter and setter without copying.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketTypeInfoRsp implements Serializable{

    List<TicketTypeInfoBean> typeList =new ArrayList<>();

    public List<TicketTypeInfoBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TicketTypeInfoBean> typeList) {
        this.typeList = typeList;
    }

}
