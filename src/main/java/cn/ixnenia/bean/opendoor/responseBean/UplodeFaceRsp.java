package cn.ixnenia.bean.opendoor.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 上传人脸图片结果
 */
public class UplodeFaceRsp extends HttpCommenRespBean implements Serializable {
}
