package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 房屋认证验证码发送结果
 */
public class HouseVerifyCodeAuthHouseResp extends HttpCommenRespBean implements Serializable {
}
