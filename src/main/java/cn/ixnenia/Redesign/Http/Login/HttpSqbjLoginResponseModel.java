/*
 * Login result on top of HttpCommonModel: several tokens, the user open id, the phone,
 * registration state and a default community. Every field is public, so callers may read them
 * directly; isRegister, defaultCommunityId and defaultCommunityName have no accessors at all, and
 * accessToken has a getter but no setter.
 */
package cn.ixnenia.Redesign.Http.Login;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpSqbjLoginResponseModel extends HttpCommonModel {

	/**
	 * Public boolean with no accessor methods, so it is read and written through the field itself.
	 */
	public boolean isRegister;
	public String accessToken;
	public String userOpenId;
	public String userToken;
	public String sessionToken;
	public String phone;
	public String oldAccessToken;
	/**
	 * A String rather than a boolean, so checking it means comparing text, not testing a flag.
	 */
	public String succeed;// 是否成功
	/**
	 * This and defaultCommunityName are reached only through the public fields, since no getters
	 * or setters exist for them.
	 */
	public String defaultCommunityId;
	public String defaultCommunityName;
	public String edition;

	public String getAccessToken() {
		return accessToken;
	}

	public String getSucceed() {
		return succeed;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public String getUserOpenId() {
		return userOpenId;
	}

	public void setUserOpenId(String userOpenId) {
		this.userOpenId = userOpenId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOldAccessToken() {
		return oldAccessToken;
	}

	public void setOldAccessToken(String oldAccessToken) {
		this.oldAccessToken = oldAccessToken;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

}
