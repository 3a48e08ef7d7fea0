/*
 * Payment origin constants whose code and description are the same text.
 */
package cn.ixnenia.Redesign.Http.Pay;

public enum OriginEnum {

    APP("APP","APP"),   //app支付
    PC("PC","PC"),      //PC支付
    WAP("WAP","WAP");   //WAP支付
    private final String code;
    private final String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    OriginEnum(String code, String  desc){
        this.code=code;
        this.desc=desc;
    }

    /**
     * 通过支付方式的Code值获取到[支付方式类型]
     */
    public static OriginEnum getByCode(String payType) {
        // Compares codes with equals, so matching is case-sensitive: "APP" returns APP, while
        // "app", an unknown code or null returns null.
        OriginEnum[] payModeEnums = values();
        for (OriginEnum payModeEnum : payModeEnums) {
            if (payModeEnum.getCode().equals(payType)) {
                return payModeEnum;
            }
        }
        return null;
    }
}
