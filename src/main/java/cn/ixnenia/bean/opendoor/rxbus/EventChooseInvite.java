/*
 * Event object carrying one reset flag, which stays false until setReset is called.
 */
package cn.ixnenia.bean.opendoor.rxbus;

/**
 * 清除选中小区的标记
 */
public class EventChooseInvite {
    boolean reset;

	public boolean isReset() {
		return reset;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}
}
