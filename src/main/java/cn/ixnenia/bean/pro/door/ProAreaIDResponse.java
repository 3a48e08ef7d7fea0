/*
 * Holds four string values: a support-property value, a property community id, an edition and a
 * community id. Each has a plain getter and setter with no checks. The class is Serializable, so
 * it can be stored or passed whole.
 */
package cn.ixnenia.bean.pro.door;

import java.io.Serializable;

/**
 * 停车门禁 参数
 */
public class ProAreaIDResponse implements Serializable {

    private  String supportProperty;
    private  String propertyCommunityId;
    private  String edition;
    private  String communityId;

    public String getSupportProperty() {
        return supportProperty;
    }

    public void setSupportProperty(String supportProperty) {
        this.supportProperty = supportProperty;
    }

    public String getPropertyCommunityId() {
        return propertyCommunityId;
    }

    public void setPropertyCommunityId(String propertyCommunityId) {
        this.propertyCommunityId = propertyCommunityId;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Prints every field as name='value'. A null field shows as 'null' inside the quotes, because
     * string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "ProAreaIDResponse{" +
                "supportProperty='" + supportProperty + '\'' +
                ", propertyCommunityId='" + propertyCommunityId + '\'' +
                ", edition='" + edition + '\'' +
                ", communityId='" + communityId + '\'' +
                '}';
    }
}
