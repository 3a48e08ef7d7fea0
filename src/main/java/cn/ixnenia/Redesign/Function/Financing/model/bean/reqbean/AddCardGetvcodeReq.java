/*
 * Request for the card-binding SMS code, carrying the user's name, id document, phone, card
 * number, bank code and fund company code.
 */
package cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean;

import java.io.Serializable;

/**
 * 添加银行卡获取短信验证码（开户）请求
 */
public class AddCardGetvcodeReq implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String busType;//1-绑定储蓄卡 0-绑定安全卡
	private String usrName;//用户名
	private String idType;//证件类型
	private String bankCode;//银行代码
	private String idNo;//证件号
	private String mobileNo;//手机号
	private String bankAcco;//银行帐号
	private String fundCorpId;//基金公司代码

	/**
	 * Stored as given; no check limits it to the two listed values.
	 */
	public void setBusType(String busType) {
		this.busType = busType;
	}

	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setBankAcco(String bankAcco) {
		this.bankAcco = bankAcco;
	}

	public void setFundCorpId(String fundCorpId) {
		this.fundCorpId = fundCorpId;
	}
}
