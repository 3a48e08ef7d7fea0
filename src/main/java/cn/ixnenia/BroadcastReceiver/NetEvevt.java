package cn.ixnenia.BroadcastReceiver;

/**
 * 网络状态变化的回调
 * netMobile: -1 无网络, 0 移动网络, 1 wifi
 */
public interface NetEvevt {
	void onNetChange(int netMobile);
}
