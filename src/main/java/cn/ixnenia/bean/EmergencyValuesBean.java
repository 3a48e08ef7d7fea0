/*
 * Describes one emergency level: its id, level name, color code and two enabled fields, all
 * strings. It implements Serializable without a serialVersionUID, so Java computes one from the
 * class shape.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 紧急情况
 *
 */

public class EmergencyValuesBean implements Serializable
{
	private String id;
	
	private String levelName; // 等级

	private String rgbCode; // 颜色
	
	/**
	 * Capitalised name; setEnabled assigns it without this., which works because its parameter is
	 * the lowercase enabled.
	 */
	private String Enabled; //是否启用
	
	private String enabledStatus; //启用状态

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getRgbCode()
	{
		return rgbCode;
	}

	public void setRgbCode(String rgbCode)
	{
		this.rgbCode = rgbCode;
	}

	public String getLevelName()
	{
		return levelName;
	}

	public void setLevelName(String levelName)
	{
		this.levelName = levelName;
	}

	public String getEnabled()
	{
		return Enabled;
	}

	public void setEnabled(String enabled)
	{
		Enabled = enabled;
	}

	public String getEnabledStatus()
	{
		return enabledStatus;
	}

	public void setEnabledStatus(String enabledStatus)
	{
		this.enabledStatus = enabledStatus;
	}

	
	
}
