package cn.ixnenia.bean.oauth2;

import java.io.Serializable;

/**
 * 修改用户资料的返回数据
 */
public class UpdateUserInforBean implements Serializable {
}
