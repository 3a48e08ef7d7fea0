/*
 * Serializable record of string values. It holds area, industry and project types, account and
 * payment numbers, a mobile number, an amount, and a long run of dicNode-prefixed fields. It has
 * no behaviour beyond accessors: each getter returns its field unchanged, each setter overwrites
 * it, and every field is null until set. Every field is a String, which is itself Serializable, so
 * default Java serialization can write any instance.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or renaming a field or a non-private method changes that value, and copies serialized
 * before the change then fail to deserialize with InvalidClassException.
 */
public class HistReDataBean implements Serializable {

	 /**
	  * The first four field names also appear in BillSearchModel and CreatIndustryModel. This
	  * class holds its own values and is not linked to those classes.
	  */
	 private String areaPro;
	 
	 private String areaCity;
	 
	 private String industryType;
	 
	 private String	projectType;
	 
	 /**
	  * consNo and dicNodeUserNumber are separate fields, and setting one leaves the other
	  * unchanged.
	  */
	 private String consNo;
	 
	 private String dicNodeUserNumber;
	 
	 /**
	  * paymentNumber shares its name with the field in BillSearchModel, but values move between
	  * them only by explicit setter calls.
	  */
	 private String paymentNumber;
	 
	 /**
	  * mobileno is stored exactly as given, with no number format enforced.
	  */
	 private String mobileno;
	 
	 /**
	  * amt is raw text, like dicNodeAmountfees and dicNodeEleamount below. No parsing, rounding or
	  * currency scale is applied, so writers and readers must agree on the format.
	  */
	 private String amt;
	 
	 private String dicNodeAmountfees;
	 
	 private String dicNodeCustname;
	 
	 private String dicNodeBarcode;
	 
	 private String dicNodePaycom;
	 
	 private String dicNodeUsnumtype;
	 
	 private String dicNodeQuerytype;
	 
	 /**
	  * dicNodeDate and dicNodeRcMonth are also plain strings, with no date checking.
	  */
	 private String dicNodeDate;
	 
	 private String dicNodeBroadwifi;
	 
	 private String dicNodeTel;
	 
	 private String dicNodeCardType;
	 
	 private String dicNodeRcMonth;
	 
	 private String dicNodePaytype;
	 
	 private String dicNodeHnlttype;
	 
	 private String dicNodeUserBar;
	 
	 private String dicNodeSeltype;
	 
	 private String dicNodeWriedCard;
	 
	 private String dicNodeNewCounts;
	 
	 private String dicNodeEleamount;

	/**
	 * All accessors below follow one pattern with no copying, trimming or null checks. A null that
	 * is stored comes back as null, and an empty string comes back as an empty string.
	 */
	public String getAreaPro() {
		return areaPro;
	}

	public void setAreaPro(String areaPro) {
		this.areaPro = areaPro;
	}

	public String getAreaCity() {
		return areaCity;
	}

	public void setAreaCity(String areaCity) {
		this.areaCity = areaCity;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public String getConsNo() {
		return consNo;
	}

	public void setConsNo(String consNo) {
		this.consNo = consNo;
	}

	public String getDicNodeUserNumber() {
		return dicNodeUserNumber;
	}

	public void setDicNodeUserNumber(String dicNodeUserNumber) {
		this.dicNodeUserNumber = dicNodeUserNumber;
	}

	public String getPaymentNumber() {
		return paymentNumber;
	}

	public void setPaymentNumber(String paymentNumber) {
		this.paymentNumber = paymentNumber;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getDicNodeAmountfees() {
		return dicNodeAmountfees;
	}

	public void setDicNodeAmountfees(String dicNodeAmountfees) {
		this.dicNodeAmountfees = dicNodeAmountfees;
	}

	public String getDicNodeCustname() {
		return dicNodeCustname;
	}

	public void setDicNodeCustname(String dicNodeCustname) {
		this.dicNodeCustname = dicNodeCustname;
	}

	public String getDicNodeBarcode() {
		return dicNodeBarcode;
	}

	public void setDicNodeBarcode(String dicNodeBarcode) {
		this.dicNodeBarcode = dicNodeBarcode;
	}

	public String getDicNodePaycom() {
		return dicNodePaycom;
	}

	public void setDicNodePaycom(String dicNodePaycom) {
		this.dicNodePaycom = dicNodePaycom;
	}

	public String getDicNodeUsnumtype() {
		return dicNodeUsnumtype;
	}

	public void setDicNodeUsnumtype(String dicNodeUsnumtype) {
		this.dicNodeUsnumtype = dicNodeUsnumtype;
	}

	public String getDicNodeQuerytype() {
		return dicNodeQuerytype;
	}

	public void setDicNodeQuerytype(String dicNodeQuerytype) {
		this.dicNodeQuerytype = dicNodeQuerytype;
	}

	public String getDicNodeDate() {
		return dicNodeDate;
	}

	public void setDicNodeDate(String dicNodeDate) {
		this.dicNodeDate = dicNodeDate;
	}

	public String getDicNodeBroadwifi() {
		return dicNodeBroadwifi;
	}

	public void setDicNodeBroadwifi(String dicNodeBroadwifi) {
		this.dicNodeBroadwifi = dicNodeBroadwifi;
	}

	public String getDicNodeTel() {
		return dicNodeTel;
	}

	public void setDicNodeTel(String dicNodeTel) {
		this.dicNodeTel = dicNodeTel;
	}

	public String getDicNodeCardType() {
		return dicNodeCardType;
	}

	public void setDicNodeCardType(String dicNodeCardType) {
		this.dicNodeCardType = dicNodeCardType;
	}

	public String getDicNodeRcMonth() {
		return dicNodeRcMonth;
	}

	public void setDicNodeRcMonth(String dicNodeRcMonth) {
		this.dicNodeRcMonth = dicNodeRcMonth;
	}

	public String getDicNodePaytype() {
		return dicNodePaytype;
	}

	public void setDicNodePaytype(String dicNodePaytype) {
		this.dicNodePaytype = dicNodePaytype;
	}

	public String getDicNodeHnlttype() {
		return dicNodeHnlttype;
	}

	public void setDicNodeHnlttype(String dicNodeHnlttype) {
		this.dicNodeHnlttype = dicNodeHnlttype;
	}

	public String getDicNodeUserBar() {
		return dicNodeUserBar;
	}

	public void setDicNodeUserBar(String dicNodeUserBar) {
		this.dicNodeUserBar = dicNodeUserBar;
	}

	public String getDicNodeSeltype() {
		return dicNodeSeltype;
	}

	public void setDicNodeSeltype(String dicNodeSeltype) {
		this.dicNodeSeltype = dicNodeSeltype;
	}

	public String getDicNodeWriedCard() {
		return dicNodeWriedCard;
	}

	public void setDicNodeWriedCard(String dicNodeWriedCard) {
		this.dicNodeWriedCard = dicNodeWriedCard;
	}

	public String getDicNodeNewCounts() {
		return dicNodeNewCounts;
	}

	public void setDicNodeNewCounts(String dicNodeNewCounts) {
		this.dicNodeNewCounts = dicNodeNewCounts;
	}

	public String getDicNodeEleamount() {
		return dicNodeEleamount;
	}

	public void setDicNodeEleamount(String dicNodeEleamount) {
		this.dicNodeEleamount = dicNodeEleamount;
	}
	 
	 
}
