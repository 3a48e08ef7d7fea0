package cn.ixnenia.rxbus.RXEvent;

/**
 *   Activity 生命周期通知Fragment
 */
public class NotifyMyTabWidgetFind {

}
