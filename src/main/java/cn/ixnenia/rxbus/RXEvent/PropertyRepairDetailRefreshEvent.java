package cn.ixnenia.rxbus.RXEvent;

/**
 *   报修详情刷新
 *
 *
 */
public class PropertyRepairDetailRefreshEvent {

   //详情  点击中心按钮  给属修详情界面
    //刷新
}
