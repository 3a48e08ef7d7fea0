package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 提交报修的返回，调用方只看请求是否成功
 */
public class AddRepairRsp implements Serializable {
}
