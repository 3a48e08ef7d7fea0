/*
 * Holds a package-private list of TicketTypeInfoBean that starts as an empty ArrayList.
 * getTypeList is non-null unless setTypeList is passed null.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketTypeInfo implements Serializable {
    List<TicketTypeInfoBean> typeList =new ArrayList<>();

    public List<TicketTypeInfoBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TicketTypeInfoBean> typeList) {
        this.typeList = typeList;
    }
}
