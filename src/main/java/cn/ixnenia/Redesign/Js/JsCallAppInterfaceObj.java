/*
 * Holds an object to be exposed to JavaScript, together with the name it is registered under.
 */
package cn.ixnenia.Redesign.Js;

/**
 * js调用app的接口对象
 * 
 */
public class JsCallAppInterfaceObj {
	/**
	 * The name the object is registered under. The one-argument constructor sets it to "android".
	 */
	private String key;

	private Object jsCallAppInterface;

	public JsCallAppInterfaceObj(String key, Object jsCallAppInterface) {
		this.key = key;
		this.jsCallAppInterface = jsCallAppInterface;
	}

	public JsCallAppInterfaceObj(Object jsCallAppInterface) {
		this("android", jsCallAppInterface);
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getJsCallAppInterface() {
		return jsCallAppInterface;
	}

	public void setJsCallAppInterface(Object jsCallAppInterface) {
		this.jsCallAppInterface = jsCallAppInterface;
	}
}
