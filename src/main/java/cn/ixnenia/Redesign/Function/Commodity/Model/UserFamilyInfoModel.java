/*
 * Extends HttpCommonModel, so it can be passed wherever that type is expected, and adds a mobile
 * string plus a list of entries. Each entry mixes types: ints for ids and counts, a double amount,
 * Object text fields, a HouseModel, and a nested member list. toString prints only this class's
 * two fields and walks the list. It does not call super.toString, so whatever HttpCommonModel
 * holds is not printed.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.List;

public class UserFamilyInfoModel extends HttpCommonModel {

    /**
     * A String, as in OurHomePageModel: an eleven-digit mobile number does not fit an int.
     */
    public String memberMobile;
    /**
     * Null when absent, in which case toString prints list=null.
     */
    public List<ListBean> list;

    @Override
    public String toString() {
        return "UserFamilyInfoModel{" +
                "memberMobile=" + memberMobile +
                ", list=" + list +
                '}';
    }

    public static class ListBean {

        public String        isLandlord;
        public HouseModel    userHouseRelation;
        /**
         * Primitive ints default to 0, so an entry missing familyMemberNumber or houseId reads 0
         * and cannot be told from a real zero.
         */
        public int           familyMemberNumber;
        public String        edition;
        /**
         * communityName, address and communityAddress are typed Object, so whatever the
         * deserializer produces is kept. toString prints them through their own toString, and a
         * caller needs a cast or String.valueOf to use them as text.
         */
        public Object        communityName;
        public String        occupantType;
        public int           houseVisitorNumber;
        public String        enableStatus;
        public Object        address;
        public Object        communityAddress;
        public int           communityId;
        public int           userId;
        public int           houseId;
        public int           userHouseId;
        /**
         * amount is a double, so it prints as e.g. 12.5, or 0.0 when absent.
         */
        public double        amount;
        public String        isDefault;
        public List<FamilyMemberListBean> familyMemberList;

        @Override
        public String toString() {
            return "ListBean{" +
                    "isLandlord='" + isLandlord + '\'' +
                    ", userHouseRelation=" + userHouseRelation +
                    ", familyMemberNumber=" + familyMemberNumber +
                    ", edition=" + edition +
                    ", communityName=" + communityName +
                    ", occupantType='" + occupantType + '\'' +
                    ", houseVisitorNumber=" + houseVisitorNumber +
                    ", enableStatus='" + enableStatus + '\'' +
                    ", address=" + address +
                    ", communityAddress=" + communityAddress +
                    ", communityId=" + communityId +
                    ", userId=" + userId +
                    ", houseId=" + houseId +
                    ", userHouseId=" + userHouseId +
                    ", amount=" + amount +
                    ", isDefault='" + isDefault + '\'' +
                    ", familyMemberList=" + familyMemberList +
                    '}';
        }

        /**
         * Unlike ListBean, whose isLandlord and isDefault are Strings, this bean holds them as
         * ints. Its toString lists occupantType first and houseId last, not in declaration order.
         */
        public static class FamilyMemberListBean {

            public int houseId;
            public int occupantType;
            public int isDefault;
            public int userHouseId;
            public int isLandlord;
            public String nickName;

            @Override
            public String toString() {
                return "FamilyMemberListBean{" +
                        "occupantType=" + occupantType +
                        ", isDefault=" + isDefault +
                        ", userHouseId=" + userHouseId +
                        ", isLandlord=" + isLandlord +
                        ", nickName='" + nickName + '\'' +
                        ", houseId=" + houseId +
                        '}';
            }
        }
    }


}
