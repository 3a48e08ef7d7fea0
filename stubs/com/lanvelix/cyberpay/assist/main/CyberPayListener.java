package com.lanvelix.cyberpay.assist.main;

/**
 * Result callback of the CITIC CyberPay SDK (中信支付). The code is "01" for paid, "02" for
 * failed and "03" for cancelled.
 */
public interface CyberPayListener
{
	void onPayEnd(String resultCode);
}
