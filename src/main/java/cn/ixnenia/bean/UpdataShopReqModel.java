package cn.ixnenia.bean;

public class UpdataShopReqModel {
	/**
	 * Every field starts as "", so unset fields read as empty text, not null.
	 */
	public String desc = "";// 简介

	public String startBusyTime = "";// 忙时开始时间

	public String endBusyTime = "";// 忙时结束时间

	public String telephone = "";// 固定电话

	public String phone = "";// 手机号

	public String marketingInfo = "";// 促销信息

	public String tagCode = "";// 关键词

	public String simpleName = "";// 商家简称
}
