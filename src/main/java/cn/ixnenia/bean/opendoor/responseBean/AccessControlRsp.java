package cn.ixnenia.bean.opendoor.responseBean;

import java.io.Serializable;

/**
 * 门禁对象
 */
public class AccessControlRsp implements Serializable {
}
