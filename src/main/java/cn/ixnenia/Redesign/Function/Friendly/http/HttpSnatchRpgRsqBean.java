/*
 * Request naming one rpgId and an rpgGetChl value. Both are Strings that stay null until their
 * setters are called.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

public class HttpSnatchRpgRsqBean implements Serializable {
    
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
