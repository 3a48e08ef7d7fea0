package cn.ixnenia.Redesign.Base;

/**
 * Data saved under a name is read back by getData with that name.
 */
public interface SXPContext {
	
	/**
	 * 存储当前SXPContext相关的数据
	 * @param name
	 * @param data
	 */
	void savaData(String name, Object data);
	
	
	/**
	 * 获取当前SXPContext存储的数据
	 * @param name
	 * @return
	 */
	Object getData(String name);

}
