/*
 * Serializable subtype of HttpCommenRespBean that declares no members of its own.
 */
package cn.ixnenia.bean.square.requestBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UploadBatchOpenRecordReq  extends HttpCommenRespBean implements  Serializable{
}
