/*
 * Extends the address with a delivery range flag and four Region levels (community, province, city
 * and county), inheriting every other field and Serializable from AddAddressBean.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

public class AddressListBean extends AddAddressBean {

    /**
     * Another text flag, null while unset.
     */
    private String isDeliverRange;
    /**
     * For serialization to succeed, each Region set here must itself be serializable; each stays
     * null until set.
     */
    private Region community;
    private Region province;
    private Region city;
    private Region county;

    public String getIsDeliverRange() {
        return isDeliverRange;
    }

    public void setIsDeliverRange(String isDeliverRange) {
        this.isDeliverRange = isDeliverRange;
    }

    public Region getCommunity() {
        return community;
    }

    public void setCommunity(Region community) {
        this.community = community;
    }

    public Region getProvince() {
        return province;
    }

    public void setProvince(Region province) {
        this.province = province;
    }

    public Region getCity() {
        return city;
    }

    public void setCity(Region city) {
        this.city = city;
    }

    public Region getCounty() {
        return county;
    }

    public void setCounty(Region county) {
        this.county = county;
    }
}
