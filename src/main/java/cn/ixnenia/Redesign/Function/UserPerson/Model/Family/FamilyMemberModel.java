/*
 * Serializable record for one member of a house. It carries identity, contact, house link,
 * occupancy, landlord and enable flags as strings, plus a selection flag for the UI. The
 * relationship mark is resolved through FamilyMarkColorEnum to get a background drawable, and
 * getTransferReMark filters placeholder marks out before display.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import cn.ixnenia.common.utils.StringUtil;

import java.io.Serializable;

public class FamilyMemberModel implements Serializable{


	/**
	 * 家庭成员Id
	 */
	private String  familyMemberId;


	/**
	 * 手机号码
	 */
	private String memberMobile;


	/**
	 * 头像地址
	 */
	private String iconUrl;


	/**
	 * 成员名称
	 */
	private String nickName;


	/**
	 * 房屋Id
	 */
	private String houseId;


	/**
	 * 住户类型
	 */
	private String occupantType;

	/**
	 * 是否是房主
	 */
	private String isLandlord;

	/**
	 * 启用状态
	 */
	private String enableStatus;

	/**
	 * 身份标识
	 */
	private String reationMark;

	/**
	 * 是否被选中
	 */
	private boolean isSelect;

	/**
	 * Relation and user-house identifiers kept alongside houseId; nothing in this class derives
	 * one from another.
	 */
	private String houseRelationId;
	private String userHouseId;

	public String getHouseRelationId() {
		return houseRelationId;
	}

	public void setHouseRelationId(String houseRelationId) {
		this.houseRelationId = houseRelationId;
	}

	public String getUserHouseId() {
		return userHouseId;
	}

	public void setUserHouseId(String userHouseId) {
		this.userHouseId = userHouseId;
	}

	public String getFamilyMemberId() {
		return familyMemberId;
	}

	public void setFamilyMemberId(String familyMemberId) {
		this.familyMemberId = familyMemberId;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getOccupantType() {
		return occupantType;
	}

	public void setOccupantType(String occupantType) {
		this.occupantType = occupantType;
	}

	public String getIsLandlord() {
		return isLandlord;
	}

	public void setIsLandlord(String isLandlord) {
		this.isLandlord = isLandlord;
	}

	public String getEnableStatus() {
		return enableStatus;
	}

	public void setEnableStatus(String enableStatus) {
		this.enableStatus = enableStatus;
	}

	public String getReationMark() {
		return reationMark;
	}

	public void setReationMark(String reationMark) {
		this.reationMark = reationMark;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The parameter name differs from the field, so the bare assignment targets the field without
	 * needing this.
	 */
	public void setSelect(boolean select) {
		isSelect = select;
	}

	/**
	 * Delegates to FamilyMarkColorEnum.getBgColor, so a null, empty or unknown mark still yields
	 * the default relationship background drawable instead of failing.
	 */
	public int getReationMarkBgColor(){
		return FamilyMarkColorEnum.getBgColor(reationMark);
	}

	/**
	 * Returns the mark only when StringUtil.isNotEmpty accepts it and it is neither "空" nor "无",
	 * compared ignoring case; otherwise it returns an empty string. For example "儿子" returns "儿子",
	 * while "无" returns "".
	 */
	public String getTransferReMark(){
		if(StringUtil.isNotEmpty(getReationMark())&&!getReationMark().equalsIgnoreCase("空")&&!getReationMark().equalsIgnoreCase("无")){
			return getReationMark();
		}else{
			return "";
		}


	}

}
