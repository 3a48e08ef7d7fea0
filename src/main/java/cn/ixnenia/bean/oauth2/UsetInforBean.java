/*
 * Groups a user's account details and additional parameters into two nested beans, all exposed
 * through getters only, with no setters or constructors. Callers reach profile text through
 * getUserAccountDetailsResponse() and the bound community through
 * getAdditionalParams().getBindCommunity(). Any step in that chain returns null when the field was
 * never filled, so each step needs a null check before going deeper.
 */
package cn.ixnenia.bean.oauth2;

import java.io.Serializable;

/**
 * 用户信息(getUserInfor ALL): 账户详情和附加参数(绑定的小区、用户ID)
 */
public class UsetInforBean implements Serializable {
    /**
     * Neither field has a setter or constructor in this class, so nothing here writes them; a
     * fresh instance returns null from both getters.
     */
    private UserAccountDetailsResponseBean userAccountDetailsResponse;
    private AdditionalParamsBean additionalParams;

    public UserAccountDetailsResponseBean getUserAccountDetailsResponse() {
        return userAccountDetailsResponse;
    }

    public AdditionalParamsBean getAdditionalParams() {
        return additionalParams;
    }

    /**
     * Static nested, so it can be created without an outer instance; every profile field is text,
     * including sexType and ageGroup.
     */
    public static class UserAccountDetailsResponseBean implements Serializable {
        private String sexType;
        private String ageGroup;
        private String headUrl;
        private String nickName;
        private String realName;
        private String phone;

        public String getSexType() {
            return sexType;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Also Serializable, like its BindCommunityBean, so serializing the outer bean carries this
     * object and the community bean it holds along with it.
     */
    public static class AdditionalParamsBean implements Serializable {
        private BindCommunityBean bindCommunity;
        private String userId;

        public BindCommunityBean getBindCommunity() {
            return bindCommunity;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * 绑定的小区
         */
        public static class BindCommunityBean implements Serializable {
            private String communityId;
            private String communityName;
            private String thirdId;
            private String fullAddress;
            private String editionType;
            private String communityExtId;
            private String propertyCommunityId;
            private boolean device;                 //true: 需要先选择小区

            public String getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getThirdId() {
                return thirdId;
            }

            public String getFullAddress() {
                return fullAddress;
            }

            public String getEditionType() {
                return editionType;
            }

            public String getCommunityExtId() {
                return communityExtId;
            }

            public String getPropertyCommunityId() {
                return propertyCommunityId;
            }

            /**
             * Returns the primitive flag, which is false when never filled; the getter uses the
             * get prefix rather than is.
             */
            public boolean getDevice() {
                return device;
            }
        }
    }
}
