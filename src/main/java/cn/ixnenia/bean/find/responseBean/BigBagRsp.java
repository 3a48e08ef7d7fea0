/*
 * Adds no fields; only the inherited common response fields are carried.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class BigBagRsp extends HttpCommenRespBean implements Serializable {
}
