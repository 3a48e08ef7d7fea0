/*
 * Holds a tracking entry's time and text; nothing here assigns them, so they stay null unless
 * deserialization or reflection fills them.
 */
package cn.ixnenia.Redesign.Function.Delivery.Model;

import java.io.Serializable;

/**
 * 一条物流跟踪信息
 */
public class CourierDetailInfo implements Serializable {
	/**
	 * 时间
	 */
	private String time;
	/**
	 * 内容
	 */
	private String context;

	public String getTime() {
		return time;
	}

	public String getContext() {
		return context;
	}
}
