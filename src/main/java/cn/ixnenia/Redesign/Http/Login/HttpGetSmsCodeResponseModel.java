package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * <p>Title:HttpGetSmsCodeResponseModel </p>
 * <p>Description:获取验证码的返回, 只有公共字段 </p>
 */
public class HttpGetSmsCodeResponseModel extends HttpCommonModel {
}
