/*
 * Plain data tree: top-level values as public Strings plus six lists of nested bean types, with no
 * accessors, constructors or checks. Fields stay null until a caller or deserializer fills them.
 * Unlike the beans beside it, it does not implement Serializable. Every class overrides toString,
 * and the outer one prints each list, which calls the elements' own toString, so logging the root
 * prints the entire tree.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.util.List;

public class OurHomePageModel {

    /**
     * phone and idCardNumber are Strings, so leading zeros and long digit runs survive unchanged.
     */
    public String phone;
    public String idCardNumber;
    public String refereeUserId;
    /**
     * Counts, money and flags such as deliveringCount, amount, balance and isOpenFund are Strings.
     * A caller must parse them and handle null or non-numeric text, because "12" + "3"
     * concatenates to "123" rather than adding.
     */
    public String deliveringCount;
    public String familyMemberNumber;
    public String nickname;
    public String houseVisitorNumber;
    public String createdCount;
    public String amount;
    public String isOpenFund;
    public String userId;
    public String realName;
    public String defaultAddress;
    public String userAvailableCoupons;
    public String addressId;
    public String balance;
    public String iconUrl;
    public String lastFee;
    public String waitDeliverCount;
    /**
     * Each list is null, not empty, when absent, and toString then prints userHouseRelation=null,
     * so loops over these fields need a null check first. Elements of different lists share names
     * such as houseId and communityId, but nothing here links them.
     */
    public List<UserHouseRelationBean> userHouseRelation;
    public List<ValidHouseVisitorRelationListBean> validHouseVisitorRelationList;
    public List<BindCardsListBean> bindCardsList;
    public List<FamilyMemberListBean> familyMemberList;
    public List<FamilyMonBillMonthListBean> familyMonBillMonthList;
    public List<AuthorizeCommunityListBean> authorizeCommunityList;

    /**
     * isLandlord and isDefault are Strings, so a test compares text with equals. The class does
     * not fix their allowed values.
     */
    public static class UserHouseRelationBean {

        public String houseId;
        public String communityId;
        public String occupantType;
        public String address;
        public String communityName;
        public String userHouseId;
        public String isLandlord;
        public String isDefault;
        public String communityAddress;

        /**
         * Concatenation turns a null field into the text null, so a missing houseId prints as
         * houseId='null', the same as a real string "null".
         */
        @Override
        public String toString() {
            return "UserHouseRelationBean{" +
                    "houseId='" + houseId + '\'' +
                    ", communityId='" + communityId + '\'' +
                    ", occupantType='" + occupantType + '\'' +
                    ", address='" + address + '\'' +
                    ", communityName='" + communityName + '\'' +
                    ", userHouseId='" + userHouseId + '\'' +
                    ", isLandlord='" + isLandlord + '\'' +
                    ", isDefault='" + isDefault + '\'' +
                    ", communityAddress='" + communityAddress + '\'' +
                    '}';
        }
    }

    /**
     * sEndDate and endDate are separate fields copied as given. The class neither relates them nor
     * parses dates.
     */
    public static class ValidHouseVisitorRelationListBean {

        public String opertionId;
        public String houseId;
        public String communityId;
        public String openDate;
        public String openCount;
        /**
         * visitorMobile is the only long here, and a primitive cannot be null, so a missing number
         * reads 0. toString prints it without quotes, e.g. visitorMobile=0, while the String
         * fields around it print quoted.
         */
        public long   visitorMobile;
        public String visitorImg;
        public String sEndDate;
        public String visitorName;
        public String visitorStatus;
        public String endDate;
        public String visitorId;

        @Override
        public String toString() {
            return "ValidHouseVisitorRelationListBean{" +
                    "opertionId='" + opertionId + '\'' +
                    ", houseId='" + houseId + '\'' +
                    ", communityId='" + communityId + '\'' +
                    ", openDate='" + openDate + '\'' +
                    ", openCount='" + openCount + '\'' +
                    ", visitorMobile=" + visitorMobile +
                    ", visitorImg='" + visitorImg + '\'' +
                    ", sEndDate='" + sEndDate + '\'' +
                    ", visitorName='" + visitorName + '\'' +
                    ", visitorStatus='" + visitorStatus + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", visitorId='" + visitorId + '\'' +
                    '}';
        }
    }

    /**
     * All thirteen fields are Strings copied as given, and toString prints every one in
     * declaration order.
     */
    public static class BindCardsListBean {

        public String isExp;
        public String tmSign;
        public String mobileNo;
        public String corgName;
        public String agrNo;
        public String cardType;
        public String bgColor;
        public String corgNo;
        public String picUrl;
        public String subCardNo;
        public String routeCorgNo;
        public String funcRange;
        public String fundAgrNo;

        @Override
        public String toString() {
            return "BindCardsListBean{" +
                    "isExp='" + isExp + '\'' +
                    ", tmSign='" + tmSign + '\'' +
                    ", mobileNo='" + mobileNo + '\'' +
                    ", corgName='" + corgName + '\'' +
                    ", agrNo='" + agrNo + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", corgNo='" + corgNo + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", subCardNo='" + subCardNo + '\'' +
                    ", routeCorgNo='" + routeCorgNo + '\'' +
                    ", funcRange='" + funcRange + '\'' +
                    ", fundAgrNo='" + fundAgrNo + '\'' +
                    '}';
        }
    }

    /**
     * Shares its simple name with UserFamilyInfoModel.ListBean.FamilyMemberListBean. There
     * houseId, occupantType, isDefault, userHouseId and isLandlord are ints, while here every
     * field is a String. An import or a qualified name decides which type a caller gets, and
     * values cannot move across without parsing.
     */
    public static class FamilyMemberListBean {

        public String houseId;
        public String reationMark;
        public String occupantType;
        public String nickName;
        public String iconUrl;
        public String memberMobile;
        public String userHouseId;
        public String isLandlord;
        public String isDefault;

        @Override
        public String toString() {
            return "FamilyMemberListBean{" +
                    "houseId='" + houseId + '\'' +
                    ", reationMark='" + reationMark + '\'' +
                    ", occupantType='" + occupantType + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", memberMobile='" + memberMobile + '\'' +
                    ", userHouseId='" + userHouseId + '\'' +
                    ", isLandlord='" + isLandlord + '\'' +
                    ", isDefault='" + isDefault + '\'' +
                    '}';
        }
    }

    /**
     * The amount and the three date-time fields arrive as Strings. Any sum or date comparison
     * across bill lines must parse them first.
     */
    public static class FamilyMonBillMonthListBean {

        public String statBeginDatetime;
        public String drtName;
        public String id;
        public String statDatetime;
        public String amtTypeId;
        public String amtTypeName;
        public String amount;
        public String parentId;
        public String statEndDatetime;
        public String houseId;
        public String drt;

        @Override
        public String toString() {
            return "FamilyMonBillMonthListBean{" +
                    "statBeginDatetime='" + statBeginDatetime + '\'' +
                    ", drtName='" + drtName + '\'' +
                    ", id='" + id + '\'' +
                    ", statDatetime='" + statDatetime + '\'' +
                    ", amtTypeId='" + amtTypeId + '\'' +
                    ", amtTypeName='" + amtTypeName + '\'' +
                    ", amount='" + amount + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", statEndDatetime='" + statEndDatetime + '\'' +
                    ", houseId='" + houseId + '\'' +
                    ", drt='" + drt + '\'' +
                    '}';
        }
    }

    /**
     * Fourteen String fields. The field is spelled relationMark here but reationMark in
     * FamilyMemberListBean, so a mapper keyed by field name must use each spelling as it stands.
     */
    public static class AuthorizeCommunityListBean {

        public String isDefault;
        public String nickname;
        public String isLandlord;
        public String communityId;
        public String iconUrl;
        public String houseId;
        public String familyMemberName;
        public String houseAddress;
        public String relationMark;
        public String userId;
        public String occupantType;
        public String remark;
        public String id;
        public String enableStatus;

        @Override
        public String toString() {
            return "AuthorizeCommunityListBean{" +
                    "isDefault='" + isDefault + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", isLandlord='" + isLandlord + '\'' +
                    ", communityId='" + communityId + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", houseId='" + houseId + '\'' +
                    ", familyMemberName='" + familyMemberName + '\'' +
                    ", houseAddress='" + houseAddress + '\'' +
                    ", relationMark='" + relationMark + '\'' +
                    ", userId='" + userId + '\'' +
                    ", occupantType='" + occupantType + '\'' +
                    ", remark='" + remark + '\'' +
                    ", id='" + id + '\'' +
                    ", enableStatus='" + enableStatus + '\'' +
                    '}';
        }
    }

    /**
     * Prints the scalar fields first, then each list through List.toString, which wraps the
     * elements in [ ] and separates them with commas. Two houses therefore show as
     * userHouseRelation=[UserHouseRelationBean{...}, UserHouseRelationBean{...}].
     */
    @Override
    public String toString() {
        return "OurHomePageModel{" +
                "phone='" + phone + '\'' +
                ", idCardNumber='" + idCardNumber + '\'' +
                ", refereeUserId='" + refereeUserId + '\'' +
                ", deliveringCount='" + deliveringCount + '\'' +
                ", familyMemberNumber='" + familyMemberNumber + '\'' +
                ", nickname='" + nickname + '\'' +
                ", houseVisitorNumber='" + houseVisitorNumber + '\'' +
                ", createdCount='" + createdCount + '\'' +
                ", amount='" + amount + '\'' +
                ", isOpenFund='" + isOpenFund + '\'' +
                ", userId='" + userId + '\'' +
                ", realName='" + realName + '\'' +
                ", defaultAddress='" + defaultAddress + '\'' +
                ", userAvailableCoupons='" + userAvailableCoupons + '\'' +
                ", addressId='" + addressId + '\'' +
                ", balance='" + balance + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", lastFee='" + lastFee + '\'' +
                ", waitDeliverCount='" + waitDeliverCount + '\'' +
                ", userHouseRelation=" + userHouseRelation +
                ", validHouseVisitorRelationList=" + validHouseVisitorRelationList +
                ", bindCardsList=" + bindCardsList +
                ", familyMemberList=" + familyMemberList +
                ", familyMonBillMonthList=" + familyMonBillMonthList +
                ", authorizeCommunityList=" + authorizeCommunityList +
                '}';
    }
}
