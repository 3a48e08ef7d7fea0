/*
 * Adds nothing to HttpCommenRespBean beyond the Serializable marker.
 */
package cn.ixnenia.bean.myhome.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UpdateInforRep extends HttpCommenRespBean implements Serializable {
}
