/*
 * Holds one app-wide instance that keeps the current payment flow's house name, address, owner,
 * phone and collector, plus a refund detail response, so screens can share them through
 * getInstance. Its two matchPayType methods turn pay-method and channel codes into display text
 * from string resources. They use the application context taken once at construction.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailResp;

/**
 * 物业缴费-处理类
 */

public class AreaPayMentHandle {
  private String houseName;
  private String detailAddress;
  private String owner;
  private String phone;
  private String collectorPerson;
  /**
   * Callers set and read this across screens; this class never clears it, so it keeps the last
   * value until it is replaced.
   */
  private AreaBppOrderDetailResp refundDataResp;

  /**
   * The class loader creates INSTANCE only when getInstance first touches SingletonHolder, and
   * class initialization makes that creation thread safe.
   */
  private static final class SingletonHolder {
    private static final AreaPayMentHandle INSTANCE = new AreaPayMentHandle();
  }

  public static  AreaPayMentHandle getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private Context mContext;

  private AreaPayMentHandle() {
    // The application context lives as long as the process, so the singleton holds no reference to
    // any screen.
    mContext = LehomeApplication.getAppContext();
  }

  public AreaBppOrderDetailResp getRefundDataResp() {
    return refundDataResp;
  }

  public void setRefundDataResp(AreaBppOrderDetailResp refundDataResp) {
    this.refundDataResp = refundDataResp;
  }

  /**
   * With track true, only the three _TRACK codes paired with their base channel give specific
   * text, and any other pair gives string 22. With track false, eight exact pairs give strings 11
   * to 18 and anything else gives an empty string; for example, WXPAY with DINGYUAN gives 16,
   * while WXPAY with WXPAY gives 14. payMethod and channel must both be non-null, because equals
   * is called on them.
   */
  public String matchPayType(boolean track, String payMethod, String channel) {
    String way = "";

    if(track) {
      if(payMethod.equals(AreaPayType.BALANCE_TRACK) && channel.equals(AreaPayType.BALANCE)) {
        way = mContext.getString(R.string.area_payment_paytype_19);
      } else if(payMethod.equals(AreaPayType.CASH_TRACK) && channel.equals(AreaPayType.CASH)) {
        way = mContext.getString(R.string.area_payment_paytype_20);
      } else if(payMethod.equals(AreaPayType.TRANSFER_TRACK) && channel.equals(AreaPayType.TRANSFER)) {
        way = mContext.getString(R.string.area_payment_paytype_21);
      } else{
        way = mContext.getString(R.string.area_payment_paytype_22);
      }
    } else {
      if(payMethod.equals(AreaPayType.CASH) && channel.equals(AreaPayType.CASH)) {
        way = mContext.getString(R.string.area_payment_paytype_11);
      } else if(payMethod.equals(AreaPayType.TRANSFER) && channel.equals(AreaPayType.TRANSFER)) {
        way = mContext.getString(R.string.area_payment_paytype_12);
      } else if(payMethod.equals(AreaPayType.CREDITCARD) && channel.equals(AreaPayType.DINGYUAN)) {
        way = mContext.getString(R.string.area_payment_paytype_13);
      } else if(payMethod.equals(AreaPayType.WXPAY) && channel.equals(AreaPayType.WXPAY)) {
        way = mContext.getString(R.string.area_payment_paytype_14);
      } else if(payMethod.equals(AreaPayType.ALIPAY) && channel.equals(AreaPayType.ALIPAY)) {
        way = mContext.getString(R.string.area_payment_paytype_15);
      } else if(payMethod.equals(AreaPayType.WXPAY) && channel.equals(AreaPayType.DINGYUAN)) {
        way = mContext.getString(R.string.area_payment_paytype_16);
      } else if(payMethod.equals(AreaPayType.ALIPAY) && channel.equals(AreaPayType.DINGYUAN)) {
        way = mContext.getString(R.string.area_payment_paytype_17);
      } else if(payMethod.equals(AreaPayType.BALANCE) && channel.equals(AreaPayType.BALANCE)) {
        way = mContext.getString(R.string.area_payment_paytype_18);
      } else{
        way = "";
      }
    }

    return way;
  }

  /**
   * Maps one pay type code to strings 01 to 10. A null or empty code, or any unknown code, returns
   * an empty string. A String switch compares with equals, so case matters: "cash" gives an empty
   * string.
   */
  public String matchPayType(String payType) {
    String way = "";
    if(TextUtils.isEmpty(payType)) return way;
    switch (payType){
      case AreaPayType.CASH:
        way = mContext.getString(R.string.area_payment_paytype_01);
        break;
      case AreaPayType.TRANSFER:
        way = mContext.getString(R.string.area_payment_paytype_02);
        break;
      case AreaPayType.CREDITCARD:
        way = mContext.getString(R.string.area_payment_paytype_03);
        break;
      case AreaPayType.WXPAY:
        way = mContext.getString(R.string.area_payment_paytype_04);
        break;
      case AreaPayType.ALIPAY:
        way = mContext.getString(R.string.area_payment_paytype_05);
        break;
      case AreaPayType.BALANCE:
        way = mContext.getString(R.string.area_payment_paytype_06);
        break;
      case AreaPayType.BACK_TRACK:
        way = mContext.getString(R.string.area_payment_paytype_07);
        break;
      case AreaPayType.BALANCE_TRACK:
        way = mContext.getString(R.string.area_payment_paytype_08);
        break;
      case AreaPayType.CASH_TRACK:
        way = mContext.getString(R.string.area_payment_paytype_09);
        break;
      case AreaPayType.TRANSFER_TRACK:
        way = mContext.getString(R.string.area_payment_paytype_10);
        break;
        default:break;
    }
    return way;
  }

  public String getHouseName() {
    return houseName;
  }

  public void setHouseName(String houseName) {
    this.houseName = houseName;
  }

  public String getDetailAddress() {
    return detailAddress;
  }

  public void setDetailAddress(String detailAddress) {
    this.detailAddress = detailAddress;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getCollectorPerson() {
    return collectorPerson;
  }

  public void setCollectorPerson(String collectorPerson) {
    this.collectorPerson = collectorPerson;
  }


  /**
   * These codes are compared, case-sensitively, with the codes passed to the matchPayType methods.
   */
  public static final class AreaPayType {
    public static final String CASH = "CASH";
    public static final String TRANSFER = "TRANSFER";
    public static final String CREDITCARD = "CREDITCARD";
    public static final String WXPAY = "WXPAY";
    public static final String ALIPAY = "ALIPAY";
    public static final String BALANCE = "BALANCE";
    public static final String DINGYUAN = "DINGYUAN";
    public static final String BACK_TRACK = "BACK_TRACK";
    public static final String BALANCE_TRACK = "BALANCE_TRACK";
    public static final String CASH_TRACK = "CASH_TRACK";
    public static final String TRANSFER_TRACK = "TRANSFER_TRACK";
  }
}
