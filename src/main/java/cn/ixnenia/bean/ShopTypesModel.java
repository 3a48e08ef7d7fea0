/*
 * A shop type with a name and code, plus an array of child types that each carry a name and code.
 */
package cn.ixnenia.bean;

/**
 * shoptypes
 * 
 */
public class ShopTypesModel {
	public String name;
	public String code;
	public ShopChild[] subClasss;
	
	public class ShopChild{
		public String name;
		public String code;
	}
}
