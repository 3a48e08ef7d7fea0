/*
 * Adds nothing to BaseCommenRespBean beyond marking the type Serializable.
 */
package cn.ixnenia.bean.myhome.responseBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.io.Serializable;

public class LogoutRsp extends BaseCommenRespBean implements Serializable {
}
