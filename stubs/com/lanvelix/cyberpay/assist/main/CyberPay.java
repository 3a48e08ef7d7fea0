package com.lanvelix.cyberpay.assist.main;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry of the CITIC CyberPay SDK (中信支付), as HttpPayFlowUtil.startZhongXinPay calls it.
 * <p>
 * Stand-in: the SDK itself (its security framework, server handshake and pay screens) is not part
 * of this build, so an order given to pay() cannot be paid here. The registered listener is told
 * "02" (failed) on the main thread; it is never told "01" (paid).
 */
public class CyberPay
{
	public static final String RESULT_FAILED = "02";

	private Application application;
	private CyberPayListener listener;

	public CyberPay(Application application)
	{
		this.application = application;
	}

	public void registerCallback(CyberPayListener listener)
	{
		this.listener = listener;
	}

	/**
	 * @param activity the activity that starts the payment
	 * @param order    JSON with "MERID" and "ORDERNO"
	 */
	public void pay(Activity activity, String order)
	{
		final CyberPayListener callback = listener;
		if (callback == null)
		{
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onPayEnd(RESULT_FAILED);
			}
		});
	}
}
