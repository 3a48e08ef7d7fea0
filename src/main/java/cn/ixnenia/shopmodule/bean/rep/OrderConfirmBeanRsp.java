/*
 * Adds no fields or methods to BaseCommenRespBean; all of its content is inherited.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class OrderConfirmBeanRsp extends BaseCommenRespBean {
}
