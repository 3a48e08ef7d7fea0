/*
 * Transaction and fee-payment statuses, each a code plus a Chinese label, with getByCode mapping a
 * code string back to its constant.
 */
package cn.ixnenia.Redesign.Http.Pay;

public enum TransStatus {

    JYQ_Sucess("JYQ1","成功"),
    JYQ_Fail("JYQ2","失败"),
    JYQ_Process("JYQ3","处理中"),

    PAYFEE_INIT("INIT","未支付"),
    PAYFEE_FAIL("FAIL","缴费失败"),
    PAYFEE_SUCCESS("SUCCESS","缴费成功")
    ;
    private String code ;
    private String name ;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters alter the one shared constant, so a changed code also changes what getByCode
     * matches.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    TransStatus(String code, String name){
        this.code = code ;
        this.name = name ;
    }

    /**
     * 通过Code 获取TransStatus
     */
    public static TransStatus getByCode(String code){
        // Linear scan comparing with equals: "JYQ2" gives JYQ_Fail; unknown or null codes give
        // null.
        TransStatus[] transStatuses = TransStatus.values();
        for (TransStatus transStatus : transStatuses){
            if(transStatus.getCode().equals(code))
                return transStatus;
        }
        return null ;
    }

    public static void main(String[] args) {
            System.out.println(TransStatus.JYQ_Sucess.getCode());
    }
}
