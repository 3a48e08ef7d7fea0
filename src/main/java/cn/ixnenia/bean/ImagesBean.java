/*
 * Describes one image: its URL, order, link URL and target type and id, all strings read through
 * accessors.
 */
package cn.ixnenia.bean;

public class ImagesBean extends BaseBean
{

	private String imgUrl;
	
	/**
	 * The order is a string, so sorting on it is textual: "10" comes before "9".
	 */
	private String _order;
	
	private String imgLinkUrl;
	
	private String targetType;
	
	private String targetId;

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String get_order()
	{
		return _order;
	}

	public void set_order(String _order)
	{
		this._order = _order;
	}

	public String getImgLinkUrl()
	{
		return imgLinkUrl;
	}

	public void setImgLinkUrl(String imgLinkUrl)
	{
		this.imgLinkUrl = imgLinkUrl;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetId()
	{
		return targetId;
	}

	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}

	
	
}
