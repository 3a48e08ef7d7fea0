/*
 * Maps the server's audit codes "0", "1" and "2" to constants with display text, and treats
 * anything unrecognised as still in review.
 */
package com.soltelor.ljy.chat.bean;

/**
 * 住户认证审核状态
 */
public enum AuditStatus {

    PROCESS("0", "审核中"),

    SUCESS("1", "审核通过"),

    FAIL("2", "审核失败");

    private String code;
    private String desc;

    AuditStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 按状态码取状态，状态码也可以是常量名；未知状态按审核中处理
     */
    public static AuditStatus getByCode(String code) {
        for (AuditStatus status : values()) {
            // Tries the code first, then the constant name ignoring case. So "1" and "sucess" both
            // give SUCESS, while null matches nothing and gives PROCESS.
            if (status.code.equals(code) || status.name().equalsIgnoreCase(code)) {
                return status;
            }
        }
        return PROCESS;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
