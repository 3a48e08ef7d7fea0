/*
 * Serializable delivery contact; all four strings start empty rather than null.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class BaseAddress implements Serializable {

	//收货人姓名
	public String name ="";
	//收货人联系电话
	public String phone ="";
	//此地址ID
	public String id ="";
	//收货人地址 
	public String devliverAddress="";
	
	

}
