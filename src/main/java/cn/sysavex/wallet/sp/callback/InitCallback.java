/*
 * Receives the int result parsed from the service's init reply.
 */
package cn.sysavex.wallet.sp.callback;

/**
 * 服务初始化结果监听
 */
public interface InitCallback {

	void initEnd(int result);
}
