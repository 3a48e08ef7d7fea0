/*
 * Single-method callback that an implementer uses to move on to the next screen.
 */
package cn.ixnenia.Redesign.Base;

public interface LastActivityListener {
	/**
	 * 跳转下一页
	 */
	public void intoNextActivity();
}
