/*
 * Fifteen public String fields and nothing else. It repeats fourteen top-level OurHomePageModel
 * names, adds bankCardsNumber and has none of its lists, so counts and balance need parsing by the
 * caller.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

public class UserDetailInfoModel {

    public String phone;
    public String idCardNumber;
    public String deliveringCount;
    public String nickname;
    public String createdCount;
    public String isOpenFund;
    public String userId;
    public String realName;
    public String bankCardsNumber;
    public String defaultAddress;
    public String userAvailableCoupons;
    public String balance;
    public String iconUrl;
    public String lastFee;
    public String waitDeliverCount;

}
