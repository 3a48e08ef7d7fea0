/*
 * Holds the response for a single record identified by rpgId, adding a title and an attached
 * merchant's name and picture URL to what HttpCommonRspBean carries. Each field is a plain String
 * with a getter and setter, and no checks are made.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

public class HttpGetAppRpgRspBean extends HttpCommonRspBean{
	private String rpgId;
	private String rpgTitle;
	private String attMerchantName;
	private String attMerPicUrl;
	
	public String getRpgId() {
		return rpgId;
	}
	public void setRpgId(String rpgId) {
		this.rpgId = rpgId;
	}
	public String getRpgTitle() {
		return rpgTitle;
	}
	public void setRpgTitle(String rpgTitle) {
		this.rpgTitle = rpgTitle;
	}
	public String getAttMerchantName() {
		return attMerchantName;
	}
	public void setAttMerchantName(String attMerchantName) {
		this.attMerchantName = attMerchantName;
	}
	public String getAttMerPicUrl() {
		return attMerPicUrl;
	}
	public void setAttMerPicUrl(String attMerPicUrl) {
		this.attMerPicUrl = attMerPicUrl;
	}
	
}
