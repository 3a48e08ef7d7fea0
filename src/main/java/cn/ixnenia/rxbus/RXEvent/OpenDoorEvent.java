package cn.ixnenia.rxbus.RXEvent;

/**
 *   开门
 *
 *
 */
public class OpenDoorEvent {

   //智能开门将会 此Event次数
    //用来刷新 首页  最新的开门状态
}
