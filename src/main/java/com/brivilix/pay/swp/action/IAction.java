package com.brivilix.pay.swp.action;

/**
 * 对SIM卡安全单元执行的一个操作，T为操作结果
 */
public interface IAction<T> {
}
