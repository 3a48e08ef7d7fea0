/*
 * Event object carrying one update flag, which stays false until setUpdate is called.
 */
package cn.ixnenia.bean.opendoor.rxbus;

/**
 * 门信息更新的消息通知
 */
public class EventDoorsInfo {
	boolean isUpdate;

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean update) {
		isUpdate = update;
	}
}
