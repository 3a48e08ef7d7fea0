package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 被唤醒成功领取奖励返回
 */
public class WakedSuccessRsp extends HttpCommenRespBean implements Serializable {
}
