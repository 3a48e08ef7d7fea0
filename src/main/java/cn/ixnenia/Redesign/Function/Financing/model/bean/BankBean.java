/*
 * Bank entry from the bank list, holding code, name and image plus a selection flag that the page
 * sets to mark the chosen bank.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**银行列表接口返回的银行信息
 */
public class BankBean implements Serializable {

	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;
	/** 银行代码 */
	private String bankCode;
	/** 银行名称 */
	private String bankName;
	/** 银行图片 */
	private String bankImage;
	/** 是否为当前选中的银行（页面使用） */
	private boolean selectFlag;

	/// 银行代码
	public String getBankCode() {
		return bankCode;
	}

	/// 银行名称
	public String getBankName() {
		return bankName;
	}

	/// 银行图片
	public String getBankImage() {
		return bankImage;
	}

	public boolean isSelectFlag() {
		return selectFlag;
	}

	/**
	 * The flag defaults to false until the page marks this entry.
	 */
	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}
}
