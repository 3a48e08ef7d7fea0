/*
 * Declares one void method that receives an org.json JSONObject.
 */
package cn.ixnenia.Redesign.Util;

import org.json.JSONObject;

public interface JsonData {
	public void parser(JSONObject json);
}
