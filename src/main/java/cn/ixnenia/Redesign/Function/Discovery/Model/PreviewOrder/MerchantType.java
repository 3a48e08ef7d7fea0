/*
 * Lists merchant categories, each pairing an int code from -1 to 7 with a Chinese label.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

public enum MerchantType {
        ALL(-1, "全部"),
        DEFAULT(0, "默认"),
        COMMON(1, "周边商家"),
        O2O(2, "O2O企业"),
        EC(3, "电商企业"),
        PROPERTY_DIRECT_SALES(4, "物业直营店"),
        PROPERTY_SERVICE(5, "物业服务"),
        PRE_SERVICE(6, "个人服务"),
        AGENTT_SERVICE(7, "代理商"),
        ;

        private int code;

        private String name;

    MerchantType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * These setters change the single shared constant, so a new code or name is seen everywhere
     * that constant is used in the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
