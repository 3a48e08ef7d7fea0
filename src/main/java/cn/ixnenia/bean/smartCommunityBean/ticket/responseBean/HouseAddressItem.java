/*
 * Wraps one HouseAddressAddress in its address field; getAddress returns it as stored, or null
 * when unset.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

public class HouseAddressItem implements Serializable {
    private HouseAddressAddress address;

    public HouseAddressAddress getAddress() {
        return address;
    }

    public void setAddress(HouseAddressAddress address) {
        this.address = address;
    }
}
