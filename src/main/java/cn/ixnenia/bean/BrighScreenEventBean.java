/*
 * Carries one boolean flag, false by default, read with isBright and set with setBright.
 */
package cn.ixnenia.bean;

public class BrighScreenEventBean {

	boolean bright;

	public boolean isBright() {
		return bright;
	}

	public void setBright(boolean bright) {
		this.bright = bright;
	}
}
