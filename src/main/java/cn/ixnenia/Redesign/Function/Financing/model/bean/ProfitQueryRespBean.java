package cn.ixnenia.Redesign.Function.Financing.model.bean;

import java.io.Serializable;

/**
 * 收益查询接口返回bean
 */
public class ProfitQueryRespBean implements Serializable{

	/** serialVersionUID*/
	private static final long serialVersionUID = 1L;
	/** 实时万元基金日收益率 */
	private String feeRat;
	/** 近7日万元基金已收益年化收益率 */
	private String sevenDayFeeRat;
	/** 理财收益入帐日期 */
	private String fundAcDt;

	/**
	 * 获取实时万元基金日收益率
	 * @return 实时万元基金日收益率
	 * */
	public String getFeeRat() {
		// Parsed with Float.parseFloat and multiplied by 10000 for the rate bar. Null or
		// non-numeric text throws there.
		return feeRat;
	}
	/**
	 * 设置实时万元基金日收益率
	 * @param feeRat 实时万元基金日收益率
	 * */
	public void setFeeRat(String feeRat) {
		this.feeRat = feeRat;
	}
	
	/**
	 * 获取近七日万元基金年化收益率
	 * @return 近七日万元基金年化收益率
	 * */
	public String getSevenDayFeeRat() {
		// Parsed with Float.parseFloat and multiplied by 100000 for the rate bar. The same parsing
		// rules apply.
		return sevenDayFeeRat;
	}
	
	/**
	 * 设置近七日万元基金年化收益率
	 * @param sevenDayFeeRat 近七日万元基金年化收益率
	 * */
	public void setSevenDayFeeRat(String sevenDayFeeRat) {
		this.sevenDayFeeRat = sevenDayFeeRat;
	}

	/**
	 * 获取理财收益入帐日期
	 * @return 理财收益入帐日期
	 * */
	public String getFundAcDt() {
		// Expected as yyyyMMdd for the rate list.
		return fundAcDt;
	}

	/**
	 * 设置理财收益入帐日期
	 * @param fundAcDt 理财收益入帐日期
	 * */
	public void setFundAcDt(String fundAcDt) {
		this.fundAcDt = fundAcDt;
	}
	
	
}
