package cn.ixnenia.bean.login.respbean;

import java.io.Serializable;

/**
 * 登录返回中的用户信息 (LoginRespData.userInfo)
 */
public class LoginRespUserInfo implements Serializable {
}
