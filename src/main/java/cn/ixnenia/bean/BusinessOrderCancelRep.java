/*
 * Adds nothing to HttpCommenRespBean; it only gives this reply its own type.
 */
package cn.ixnenia.bean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

public class BusinessOrderCancelRep extends HttpCommenRespBean {

}
