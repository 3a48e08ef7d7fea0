/*
 * Holds a money string and two flags, unfold and select, each false until set. The fields are
 * private, so the accessors are the only way in.
 */
package cn.ixnenia.bean;

public class CommonTestBean {

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	private String money;

	public boolean isUnfold() {
		return unfold;
	}

	public void setUnfold(boolean unfold) {
		this.unfold = unfold;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	private boolean unfold;
	private boolean select;
}
