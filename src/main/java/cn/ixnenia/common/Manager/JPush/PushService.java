package cn.ixnenia.common.Manager.JPush;

import cn.jpush.android.service.JCommonService;

/**
 * 推送数据到达service
 */
public class PushService extends JCommonService {
}
