/*
 * One transfer record in public fields; money and tradBalance are doubles, the rest strings.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 转账内容
 *
 */
public class PaymentContentModel implements Serializable{
	public String inAccountPhone;
	public String desc;
	public String state;
	public String txType;
	public String txNumber;
	public double money;
	public double tradBalance;
}
