/*
 * Request naming one rpgId and an rpgGetChl value, the same two String fields that
 * HttpSnatchRpgRsqBean carries.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

public class HttpSnatchRpgCheckRsqBean implements Serializable {

	private String rpgId;
	private String rpgGetChl;
	public String getRpgId() {
		return rpgId;
	}
	public void setRpgId(String rpgId) {
		this.rpgId = rpgId;
	}
	public String getRpgGetChl() {
		return rpgGetChl;
	}
	public void setRpgGetChl(String rpgGetChl) {
		this.rpgGetChl = rpgGetChl;
	}
	
}
