/*
 * Groups a community id, a phone number and a list of door entries for one save. Serializing it
 * also requires each NewDoorInfoBean in the list to be serializable.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保存访问通行权限信息的bean类
 *
 */
public class SaveDoorInfoBean implements Serializable {
	private int communityId;
	private String phone;
	private ArrayList<NewDoorInfoBean> list;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList<NewDoorInfoBean> getList() {
		return list;
	}

	public void setList(ArrayList<NewDoorInfoBean> list) {
		this.list = list;
	}

	public int getCommunityId() {
		return communityId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}
}
