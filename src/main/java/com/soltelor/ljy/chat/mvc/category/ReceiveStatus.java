/*
 * Four delivery states, sending, failed, unread and read, each paired with an int code from 0 to 3
 * and a display label.
 */
package com.soltelor.ljy.chat.mvc.category;

/**
 * 消息接收状态。名称存入 IMMsg.receiveStatus，value 供状态条切换显示
 */
public enum ReceiveStatus {

    /**
     * 发送中
     */
    Loading(0, "发送中"),

    /**
     * 发送失败
     */
    Fail(1, "发送失败"),

    /**
     * 对方未读
     */
    UnReceive(2, "未读"),

    /**
     * 对方已读
     */
    Receive(3, "已读");

    private int value;
    /**
     * This display label is separate from the constant's built-in name(), which is a different
     * value.
     */
    private String name;

    ReceiveStatus(int value, String name) {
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
