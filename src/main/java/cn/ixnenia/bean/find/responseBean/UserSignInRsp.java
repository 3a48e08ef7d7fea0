package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 签到返回
 */
public class UserSignInRsp extends HttpCommenRespBean implements Serializable {
}
