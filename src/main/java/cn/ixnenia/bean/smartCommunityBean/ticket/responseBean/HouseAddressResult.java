/*
 * Wraps a list of HouseAddressItem entries behind a getter and setter. The field has no
 * initializer, so it is null until setAddresses is called.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;
import java.util.List;

public class HouseAddressResult implements Serializable {
    private List<HouseAddressItem> addresses;

    public List<HouseAddressItem> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<HouseAddressItem> addresses) {
        this.addresses = addresses;
    }
}
