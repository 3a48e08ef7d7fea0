/*
 * Response describing one grab result: a title, amounts, picture and link URLs, the attached
 * merchant, a status, two timestamps and a tip message. Every field is a String, so amounts,
 * counts and times arrive unparsed and any arithmetic is left to whoever reads the bean.
 * getTipsValue is the only method with logic: it substitutes a fixed message when the stored tip
 * is empty.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;
import com.soltelor.ljy.frame.util.StringUtil;

public class HttpSnatchRpgRspBean extends HttpCommonRspBean{
	private String rpgTitle;
	private String rpgGetAmt;
	private String rpgTotalAmt;
	private String rpgPicUrl;
	private String rpgDesc;
	private String rpgLinkUrl;
	private String attMerchantId;
	private String attMerchantName;
	private String attMerPicUrl;
	private String rpgSnatchStatus;
	private String tmCreate;
	private String snatchTm;
	private String tipsValue;
	/**
	 * Both counts are text, and comparing them as strings misorders values (for example "9" sorts
	 * after "10"), so parse them before comparing.
	 */
	private String rpgTotalNum;    //红包总个数
	private String rpgGetTotalNum; //已经抢了多少个了
	public String getRpgTitle() {
		return rpgTitle;
	}
	public void setRpgTitle(String rpgTitle) {
		this.rpgTitle = rpgTitle;
	}
	public String getRpgGetAmt() {
		return rpgGetAmt;
	}
	public void setRpgGetAmt(String rpgGetAmt) {
		this.rpgGetAmt = rpgGetAmt;
	}
	public String getRpgTotalAmt() {
		return rpgTotalAmt;
	}
	public void setRpgTotalAmt(String rpgTotalAmt) {
		this.rpgTotalAmt = rpgTotalAmt;
	}
	public String getRpgPicUrl() {
		return rpgPicUrl;
	}
	public void setRpgPicUrl(String rpgPicUrl) {
		this.rpgPicUrl = rpgPicUrl;
	}
	public String getRpgDesc() {
		return rpgDesc;
	}
	public void setRpgDesc(String rpgDesc) {
		this.rpgDesc = rpgDesc;
	}
	public String getRpgLinkUrl() {
		return rpgLinkUrl;
	}
	public void setRpgLinkUrl(String rpgLinkUrl) {
		this.rpgLinkUrl = rpgLinkUrl;
	}
	public String getAttMerchantId() {
		return attMerchantId;
	}
	public void setAttMerchantId(String attMerchantId) {
		this.attMerchantId = attMerchantId;
	}
	public String getAttMerchantName() {
		return attMerchantName;
	}
	public void setAttMerchantName(String attMerchantName) {
		this.attMerchantName = attMerchantName;
	}
	public String getRpgSnatchStatus() {
		return rpgSnatchStatus;
	}
	public void setRpgSnatchStatus(String rpgSnatchStatus) {
		this.rpgSnatchStatus = rpgSnatchStatus;
	}
	public String getTmCreate() {
		return tmCreate;
	}
	public void setTmCreate(String tmCreate) {
		this.tmCreate = tmCreate;
	}
	public String getSnatchTm() {
		return snatchTm;
	}
	public void setSnatchTm(String snatchTm) {
		this.snatchTm = snatchTm;
	}
	public String getAttMerPicUrl() {
		return attMerPicUrl;
	}
	public void setAttMerPicUrl(String attMerPicUrl) {
		this.attMerPicUrl = attMerPicUrl;
	}
	public String getTipsValue() {
		// Anything StringUtil.isEmpty treats as empty yields the fixed Chinese fallback. This
		// getter can therefore return a different value from the one setTipsValue stored, while
		// the field itself stays unchanged.
		if(StringUtil.isEmpty(tipsValue)){
			return "幸福来得太突然，有点不敢相信~！";
		}
		return tipsValue;
	}
	/**
	 * Stores the raw value, including an empty one; the fallback is applied only on read.
	 */
	public void setTipsValue(String tipsValue) {
		this.tipsValue = tipsValue;
	}
	public String getRpgTotalNum() {
		return rpgTotalNum;
	}
	public void setRpgTotalNum(String rpgTotalNum) {
		this.rpgTotalNum = rpgTotalNum;
	}
	public String getRpgGetTotalNum() {
		return rpgGetTotalNum;
	}
	public void setRpgGetTotalNum(String rpgGetTotalNum) {
		this.rpgGetTotalNum = rpgGetTotalNum;
	}
	
	
}
