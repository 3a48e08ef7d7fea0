/*
 * Response that reports only whether something is available, as a String flag added to
 * HttpCommonRspBean.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

public class HttpSnatchRpgCheckRspBean extends HttpCommonRspBean {

	private String isHaveRpg; //1:有红包 0：没红包
	
	/**
	 * The flag is text, so a check must compare strings, for example "1".equals(getIsHaveRpg()).
	 */
	public String getIsHaveRpg() {
		return isHaveRpg;
	}
	public void setIsHaveRpg(String isHaveRpg) {
		this.isHaveRpg = isHaveRpg;
	}
	
	
}
