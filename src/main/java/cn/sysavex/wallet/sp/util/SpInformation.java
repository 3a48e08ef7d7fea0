/*
 * Mutable static fields holding the SP identity and this app's signature hash.
 */
package cn.sysavex.wallet.sp.util;

/**
 * SP应用信息，随请求发给OSA服务
 */
public class SpInformation {

	public static final String TAG = "IOSAA";

	public static String spid; // SP编号

	public static String authCode; // 授权码

	public static String msisdn; // 手机号码，使用后置空

	public static String HASH; // 本应用签名证书的SHA1，由AppInformation填入
}
