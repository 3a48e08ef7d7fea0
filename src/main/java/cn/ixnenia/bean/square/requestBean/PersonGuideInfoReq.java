/*
 * Request for the user profile guide, carrying a client id, a sex type and an age group, all as
 * strings.
 */
package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 文件描述: 用户信息引导-请求bean
 */

public class PersonGuideInfoReq implements Serializable {
    private String clientId;

    private String sexType; //用户性别：MALE 男;FEMALE 女;OTHER 其他

    /**
     * The setter accepts any string, so a value outside the listed bucket names is stored
     * unchanged.
     */
    private String ageGroup;  //AGES_0_TO_9,AGES_10_TO_15,AGES_16_TO_25,AGES_26_TO_30,AGES_31_TO_35,AGES_36_TO_45,AGES_46_TO_50,AGES_51_TO_60,AGES_61_TO_70,AGES_OVER_71

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }
}
