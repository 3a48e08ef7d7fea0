/*
 * Shows the paid order from OrderInfo, with the amount formatted to two decimals. The back key is
 * swallowed, so leaving through the payback button is the only way this screen calls
 * Util.payResultCallback with "01" before it finishes.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.OrderInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CyberPayResultActivity extends CyberPayBaseActivity
{
	private Button payBackButton = null;
	/**
	 * For example, "12.5" is formatted as "12.50" and "3" as "3.00".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	/**
	 * 显示订单支付结果并设置返回按钮
	 */
	private void initView()
	{
		try
		{
			TextView textView1 = (TextView) findViewById(R.id.id_txt_ru_order_mername);
			TextView textView2 = (TextView) findViewById(R.id.id_txt_ru_order_time);
			TextView textView3 = (TextView) findViewById(R.id.id_txt_ru_order_orderno);
			TextView textView4 = (TextView) findViewById(R.id.id_txt_ru_order_paymoney);

			textView1.setText(OrderInfo.getInstance().getOrderMerShortName());
			textView2.setText(OrderInfo.getInstance().getOrderArrivalDate() + " " + OrderInfo.getInstance().getOrderArrivalTime());
			textView3.setText(OrderInfo.getInstance().getOrderNumber());
			// A value BigDecimal cannot parse is shown as given, so the payback button is still set.
			String payMoney = OrderInfo.getInstance().getOrderMoney();
			try
			{
				// The amount goes through BigDecimal rather than a double, so a value such as
				// "0.1" keeps its exact decimal digits before formatting.
				payMoney = moneyFormat.format(new BigDecimal(payMoney));
			}
			catch (Exception e)
			{
				LoggerUtil.exception(e);
			}
			textView4.setText(Html.fromHtml(getString(R.string.cyberpay_pay_money, Util
					.getColorString("#FE7609", payMoney)
					+ "元")));
			payBackButton = (Button) findViewById(R.id.bu_payback);
			payBackButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// "01" is reported before the screen finishes. If the callback throws, the
						// exception is logged and the screen stays open.
						Util.payResultCallback("01");
						CyberPayResultActivity.this.finish();

					}
					catch (Exception e)
					{
						LoggerUtil.exception(e);
					}
				}
			});

			return;
		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cyberpay_payresult_layout);

		((TextView) this.findViewById(R.id.id_common_header_txt_title)).setText(R.string.cyberpay_app_name);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed so the screen cannot close without the payback callback. Other keys go
		// to the base, which may hide the security keyboard first.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 返回,不进行处理
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

}
