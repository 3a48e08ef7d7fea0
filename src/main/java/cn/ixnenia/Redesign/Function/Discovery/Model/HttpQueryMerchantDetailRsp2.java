/*
 * Holds merchant detail in the newer layout that HttpQueryMerchantDetailResp points to. It uses
 * typed numbers where the older model used strings, and carries its own rspCd and rspInf result
 * fields, since it does not extend HttpCommonModel. Only isDoBusiness, id and upToSendPrice have
 * setters; the other fields can only be filled by code that writes fields directly. Four helpers
 * build display text and yes/no flags from the stored values.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

public class HttpQueryMerchantDetailRsp2 {
    private String address;//商铺地址
    private String closeAt;//营业结束时间
    private int codePaymentEnable;//是否支持扫码支付：1支持
    private int deliveryState;//配送状态
    private String desc;//描述
    private String description;//描述
    private int doorState;//配送员送货状态
    private float merchantScore;//商户评价
    private float totalScore;//总评价
    private float upToSendPrice;//起送价
    private float transportPrice;//配送费
    private long id;//商铺id
    private int rspCd;//请求结果编码
    private String rspInf;//请求结果
    private String showImage;//商铺图片
    private String servicePhone;//客服电话
    private String name;//商铺名称
    private String openAt;//营业开始时间
    private String servicetTel;//商铺电话
    private String shortName;//商铺名称简写
    private String type;//商铺类型
    private String merchantType;//商铺类型(字符串）
    private int doorToDoor;//送货上门，1为开启
    /**
     * Unlike the older model, this string has no default and no boolean helper, so it stays null
     * until set.
     */
    private String isDoBusiness;//是否营业

    public void setIsDoBusiness(String isDoBusiness) {
        this.isDoBusiness = isDoBusiness;
    }

    public String getIsDoBusiness() {
        return isDoBusiness;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpToSendPrice(float upToSendPrice) {
        this.upToSendPrice = upToSendPrice;
    }

    public String getServicetTel() {
        return servicetTel;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getDoorToDoor() {
        return doorToDoor;
    }

    public int getCodePaymentEnable() {
        return codePaymentEnable;
    }

    public float getTransportPrice() {
        return transportPrice;
    }

    public int getDeliveryState() {
        return deliveryState;
    }

    public float getMerchantScore() {
        return merchantScore;
    }

    public String getName() {
        return name;
    }

    public float getUpToSendPrice() {
        return upToSendPrice;
    }

    public int getDoorState() {
        return doorState;
    }

    public long getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getOpenAt() {
        return openAt;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getRspInf() {
        return rspInf;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getDescription() {
        return description;
    }

    public String getShowImage() {
        return showImage;
    }

    public int getRspCd() {
        return rspCd;
    }

    public String getType() {
        return type;
    }

    //营业时间
    public String getBusinessTime() {
        // Plain concatenation: openAt "08:00" and closeAt "22:00" give "营业时间：08:00-22:00", and a
        // missing value shows as the text "null".
        return "营业时间：" + openAt + "-" + closeAt;
    }

    //配送费用
    public String getTakeOutPrice() {
        // Floats print with Java's default formatting, so 20 and 5 give "起送￥20.0  |  配送￥5.0", with
        // two spaces on each side of the bar.
        return "起送￥" + upToSendPrice + "  |  配送￥" + transportPrice;
    }

    //是否支持扫码
    public boolean isSupportScanCode() {
        // Only the value 1 means supported; 0 or any other number gives false.
        return codePaymentEnable == 1;
    }

    //是否送货上门
    public boolean isSupportDeliveryHome() {
        // Same rule as the scan-code check: only doorToDoor equal to 1 counts.
        return doorToDoor == 1;
    }
}
