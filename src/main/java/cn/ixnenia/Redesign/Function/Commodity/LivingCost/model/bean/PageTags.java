/*
 * Holds a single string, VISIBILITY, which PayChannelBean carries in its pageTags field.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

public class PageTags {
	 private String VISIBILITY;

	public String getVISIBILITY() {
		return VISIBILITY;
	}

	public void setVISIBILITY(String vISIBILITY) {
		VISIBILITY = vISIBILITY;
	}
	 
}
