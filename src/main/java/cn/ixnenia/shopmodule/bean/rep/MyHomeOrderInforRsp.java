/*
 * Declares no members of its own beyond BaseCommenRespBean.
 */
package cn.ixnenia.shopmodule.bean.rep;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class MyHomeOrderInforRsp extends BaseCommenRespBean {
}
