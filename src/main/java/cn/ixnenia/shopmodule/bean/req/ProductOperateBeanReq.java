/*
 * Declares nothing beyond BaseCommenRespBean, so it carries only the inherited fields.
 */
package cn.ixnenia.shopmodule.bean.req;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

public class ProductOperateBeanReq extends BaseCommenRespBean {
}
