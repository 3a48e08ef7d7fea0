/*
 * Serializable house record whose fields are public, so callers may read or assign them directly;
 * getters exist for five of them. isLandlord and isDefault are strings, not booleans, so checks on
 * them compare text.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class HouseModel implements Serializable {

	/**
	 * 房屋Id
	 */
	public String houseId;

	/**
	 * 小区Id
	 */
	public String communityId;

	/**
	 * 住户类型
	 */
	public String occupantType;

	/**
	 * 房屋地址
	 */
	public String address;

	/**
	 * 小区名称
	 */
	public String communityName;

	public String userHouseId;

	/**
	 * 是否是房主
	 */
	public String isLandlord;

	/**
	 * 是否默认
	 */
	public String isDefault;

	/**
	 * 小区地址
	 */
	public String communityAddress;

	public String getHouseId() {
		return houseId;
	}

	public String getCommunityId() {
		return communityId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getAddress() {
		return address;
	}

	public String getCommunityName() {
		return communityName;
	}
}
