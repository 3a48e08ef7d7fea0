package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**查询安全卡接口返回的银行卡信息（作为extra传到解绑页面）
 */
public class MySafeCardBean implements Serializable {

	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;
	/** 协议号 */
	private String agrId;
	/** 卡类型 01 为储蓄卡；02 为信用卡 */
	private String cardType;
	/** 开通的功能范围 */
	private String funcRange;
	/** 银行卡颜色（不带#） */
	private String bankColor;
	/** 银行名称 */
	private String bankName;
	/** 银行图片 */
	private String bankImage;
	/** 银行卡号 */
	private String bankAcco;
	/** 银行卡描述 */
	private String bankDesc;

	/// 协议号
	public String getAgrId() {
		return agrId;
	}

	/// 卡类型
	public String getCardType() {
		return cardType;
	}

	/// 开通的功能范围
	public String getFuncRange() {
		return funcRange;
	}

	/// 银行卡颜色
	public String getBankColor() {
		return bankColor;
	}

	/// 银行名称
	public String getBankName() {
		return bankName;
	}

	/// 银行图片
	public String getBankImage() {
		return bankImage;
	}

	/// 银行卡号
	public String getBankAcco() {
		return bankAcco;
	}

	/// 银行卡描述
	public String getBankDesc() {
		return bankDesc;
	}
}
