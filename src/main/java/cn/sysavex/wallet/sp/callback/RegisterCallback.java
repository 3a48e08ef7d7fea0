/*
 * Receives the int result parsed from the service's register reply.
 */
package cn.sysavex.wallet.sp.callback;

/**
 * 注册结果监听
 */
public interface RegisterCallback {

	void registerResult(int result);
}
