/*
 * Serializable description of one payment channel. PaymentModeAdapterHolder shows its showName and
 * uses its apiCode to pick an icon and decide whether the quota is shown.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

public class PayChannelBean implements Serializable{
	
	/**
	 * The version is fixed at 1L, so field changes do not change it. Java serialization then
	 * matches fields by name and leaves any newly added fields at their defaults when reading
	 * older copies.
	 */
	private static final long serialVersionUID = 1L;
	
	private String cashierChannelType;
	private String apiCode;
	private String instId;
	private String instName;
	private String showName;
	private PageTags pageTags;
	private boolean closed;
	
	public String getCashierChannelType() {
		return cashierChannelType;
	}
	public void setCashierChannelType(String cashierChannelType) {
		this.cashierChannelType = cashierChannelType;
	}
	public String getApiCode() {
		return apiCode;
	}
	public void setApiCode(String apiCode) {
		this.apiCode = apiCode;
	}
	public String getInstId() {
		return instId;
	}
	public void setInstId(String instId) {
		this.instId = instId;
	}
	public String getInstName() {
		return instName;
	}
	public void setInstName(String instName) {
		this.instName = instName;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public PageTags getPageTags() {
		return pageTags;
	}
	/**
	 * This method, named PageTags rather than setPageTags, is the only code here that writes
	 * pageTags.
	 */
	public void PageTags(PageTags pageTags) {
		this.pageTags = pageTags;
	}
	public boolean getClosed() {
		return closed;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
}
