/*
 * Int result codes shared by the SP utilities: zero for success and negative values for failures,
 * plus a mutable ERROR_INFO string.
 */
package cn.sysavex.wallet.sp.util;

/**
 * 返回码
 */
public class ResponseCode {

	public static final int SUCCESS = 0; // 成功

	public static final int FAIL = -1; // 失败

	public static final int AIDL_ABNORMAL = -2; // 服务未连接

	public static final int NETWORK_ABNORMAL = -3; // 无返回数据/网络异常

	public static final int APP_NOT_INSTALLED = -4; // 应用未安装

	public static String ERROR_INFO = ""; // 最近一次返回的描述
}
