package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 上传设备信息的结果
 */
public class DeviceIDRespBean extends HttpCommenRespBean implements Serializable {
}
