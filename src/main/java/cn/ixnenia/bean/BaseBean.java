/*
 * Empty Serializable base type; beans that extend it become serializable.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
	 
}
