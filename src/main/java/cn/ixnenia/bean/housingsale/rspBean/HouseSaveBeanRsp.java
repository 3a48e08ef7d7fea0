package cn.ixnenia.bean.housingsale.rspBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

/**
 * Describe: 计算底价
 */
public class HouseSaveBeanRsp extends BaseCommenRespBean {
}
