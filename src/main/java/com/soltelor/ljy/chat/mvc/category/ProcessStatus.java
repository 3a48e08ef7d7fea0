/*
 * Pairs each of the two processing states with an int code (0 or 1) and a display label, both read
 * through getters.
 */
package com.soltelor.ljy.chat.mvc.category;

/**
 * 消息处理状态。名称存入 IMMsg.processStatus：消息上的操作（播放、付款、确认收货等）完成后为 Process
 */
public enum ProcessStatus {

    /**
     * 未处理
     */
    UnProcess(0, "未处理"),

    /**
     * 已处理
     */
    Process(1, "已处理");

    private int value;
    /**
     * This display label is separate from the constant's built-in name().
     */
    private String name;

    ProcessStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
