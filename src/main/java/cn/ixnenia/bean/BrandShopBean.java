/*
 * Serializable pair of an image URL and an id, both public strings.
 */
package cn.ixnenia.bean;

public class BrandShopBean extends BaseBean {

	public String imageUrl;
	public String id;
}
