package cn.ixnenia.bean.square.requestBean;

import java.io.Serializable;

/**
 * 上传设备信息请求
 */
public class DeviceIDReqBean implements Serializable {
}
