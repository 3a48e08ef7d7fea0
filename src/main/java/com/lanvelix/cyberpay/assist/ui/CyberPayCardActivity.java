/*
 * Payment screen for one card, taken from the "card" intent extra. It shows the OrderInfo order,
 * the bank name and formatted card number, and inputs that depend on the card type. Credit cards
 * (type "02" from Util.getCardType) get CVN and valid date fields. Other cards get a password
 * field. Submitting runs checkInputs, copies the inputs into cardInfo, and passes it on through
 * Parameters.CurrentCardInfo and the CheckVercodeInfo singleton. It then calls PayUtils.submit
 * with the base handler, and the outcome returns to bussnessHandlerMassage. The screen registers
 * itself with PayActivityManager, so success, errors and the modify-phone button can close every
 * pay screen at once.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.securitykeyboard.impl.CBDefaultSecurityEditText;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.util.CheckItemUtil;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.TouchLightDark;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.common.util.bussness.PayUtils;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.CheckVercodeInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.lanvelix.cyberpay.assist.ui.custom.CyberInputEncryptor;
import com.lanvelix.cyberpay.assist.ui.custom.MobilePhoneInputWatcher;
import com.lanvelix.cyberpay.assist.ui.view.PayCheckVercodeView;

import org.json.JSONObject;

public class CyberPayCardActivity extends CyberPayBaseActivity
{
	private TextView bankNameView;
	private TextView cardNoView;
	EditText phoneEditText;
	PayCheckVercodeView vercodeView;
	CBDefaultSecurityEditText passwordEditText;
	
	ImageView addCommonCardImg;
	
	CBDefaultSecurityEditText cvnEditText;
	CBDefaultSecurityEditText validDateEditText;

	CardInfo cardInfo = null;
	boolean isCreditCard = false;
	Button submitButton = null;
	boolean isCardFlagUnused = false;

	/**
	 * This closes every activity in the manager list, this one included. It is used by all three
	 * failure dialogs.
	 */
	private OnClickListener errorDialogListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			CyberPayCardActivity.this.finishAllPayActivityFromManagerList();
		}
	};

	/**
	 * The order rows and the first tip share the flag, while the second tip takes the opposite
	 * state, so only one of the two tips is ever visible.
	 */
	final void setOrderDetailVisible(boolean visible)
	{
		((LinearLayout) this.findViewById(R.id.id_linear_order_document)).setVisibility(visible ? View.VISIBLE : View.GONE);
		((LinearLayout) this.findViewById(R.id.id_linear_order_paymoney)).setVisibility(visible ? View.VISIBLE : View.GONE);
		((LinearLayout) this.findViewById(R.id.id_linear_order_mername)).setVisibility(visible ? View.VISIBLE : View.GONE);
		((LinearLayout) this.findViewById(R.id.id_linear_order_orderno)).setVisibility(visible ? View.VISIBLE : View.GONE);
		((LinearLayout) this.findViewById(R.id.id_linear_order_time)).setVisibility(visible ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.id_linear_split_line).setVisibility(visible ? View.VISIBLE : View.GONE);
		((TextView) this.findViewById(R.id.id_txt_order_tips)).setVisibility(visible ? View.VISIBLE : View.GONE);

		((TextView) this.findViewById(R.id.id_txt_order_tips2)).setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * 校验手机号、卡信息及验证码输入
	 */
	final boolean checkInputs()
	{
		// The checks run in order and stop at the first failure: mobile first, then CVN, valid
		// date and vercode for credit cards, or vercode then password otherwise. An exception is
		// logged and the method then returns true.
		try
		{
			LoggerUtil.warn("手机号", "#" + phoneEditText.getText().toString());

			// A phone field that contains "*" holds the masked number set in onCreate, so the
			// stored cardInfo mobile is validated instead. Otherwise the typed text after
			// Util.trimAll is validated.
			if (!CheckItemUtil.checkMobile(this, (phoneEditText.getText().toString().trim().indexOf("*") != -1 ? cardInfo.getMOBILE()
					: Util.trimAll(phoneEditText.getText().toString()))))
			{
				return false;
			}

			if (isCreditCard)
			{
				if (!checkCvn())
				{
					return false;
				}
				if (!checkValidDate())
				{
					return false;
				}
				if (!checkVercode())
				{
					return false;
				}
			}
			else
			{
				if (!checkVercode())
				{
					return false;
				}
				if (!checkPassword())
				{
					return false;
				}
			}

		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}

		return true;
	}

	private boolean checkCvn()
	{
		boolean isCheck = true;
		try
		{
			// The tag is the value that submit later stores as the CVN. It is checked together
			// with the displayed text, and a null tag becomes an empty string.
			String checkvalue = Util.trim(cvnEditText.getTag() == null ? "" : cvnEditText.getTag()).toString();
			String showvalue = Util.trim(cvnEditText.getText().toString());
			isCheck = CheckItemUtil.checkCVN2(this, checkvalue, showvalue);			
		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}

		return isCheck;
	}

	private boolean checkValidDate()
	{
		boolean isCheck = true;
		try
		{
			// Here the displayed text is checked, with null treated as empty. Submit reads the tag
			// instead.
			String checkValue = Util.trim((validDateEditText.getText() == null ? "" : validDateEditText.getText()).toString());
			isCheck = CheckItemUtil.checkValidDate(this, checkValue);
		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}

		return isCheck;
	}

	private boolean checkPassword()
	{
		boolean isCheck = true;
		try
		{
			String checkValue = Util.trim((passwordEditText.getTag() == null ? "" : passwordEditText.getTag()).toString());
			String showValue = Util.trim(passwordEditText.getText().toString());
			isCheck = CheckItemUtil.checkPassword(this, checkValue, showValue);
		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}

		return isCheck;
	}

	private boolean checkVercode()
	{
		boolean isCheck = true;

		// The typed code is copied into the singleton before the check. When the view has no edit
		// text, whatever the singleton already holds is checked, and onResume clears that.
		if (vercodeView.getVercodeEditText() != null)
		{
			CheckVercodeInfo.getInstance().setVercodeNumber(vercodeView.getVercodeEditText().getText().toString().trim());
		}
		isCheck = CheckItemUtil.checkVecode(this, CheckVercodeInfo.getInstance().getVercodeNumber());

		return isCheck;
	}

	@Override
	public boolean bussnessHandlerMassage(Message msg)
	{
		try
		{
			// Code 1000 shows the dialog, 1002 carries a JSONObject for success, and 1003 carries
			// a ResponseInfo for failure. Other codes do nothing, and true is returned in every
			// case.
			switch (msg.what)
			{
				case 1000:
				{
					ProgressDialogCreater.showProgressDialog(this);
				}
				break;
				case 1002: // 支付成功
				{
					ProgressDialogCreater.hideProgressDialog();
					JSONObject result = (JSONObject) msg.obj;

					// A non-empty SECURITY value from the success result is saved. Its presence
					// later makes onCreate lock the phone field.
					String security = Util.getjsonObj(result, "SECURITY");
					if (!TextUtils.isEmpty(security))
					{
						Util.savePayCardSecurity(this, security);
					}

					Intent intent = new Intent();
					intent.setClass(CyberPayCardActivity.this, CyberPayResultActivity.class);
					startActivity(intent);
					// The result screen is started first, then every registered pay screen is
					// closed.
					finishAllPayActivityFromManagerList();
				}
				break;
				case 1003: // 支付失败
				{
					ProgressDialogCreater.hideProgressDialog();
					ResponseInfo response = (ResponseInfo) msg.obj;
					String failno = response.getResponse_Failno();
					String maxfailno = response.getResponse_MaxFailno();
					// For example, failno "3" with maxfailno "3" shows the final dialog telling
					// the user to place a new order. Failno "2" with maxfailno "3" shows a
					// retry-style dialog instead.
					if (!Util.isEmpty(failno, maxfailno) && failno.equals(maxfailno))
					{
						DialogCreater.showOneBtnDialogForErrorWithImg(this, "已达到最大付款信息错误次数，请重新下订单进行付款。", errorDialogListener);
					}
					else
					{
						// CPAY110 uses the dialog form without the retry and cancel labels. Both
						// forms show the response text and close all pay screens through
						// errorDialogListener.
						if ("CPAY110".equals(response.getRespCode()))
						{
							DialogCreater.showDialogForErrorWithImg(this, response.toString(), errorDialogListener);
						}
						else
						{
							DialogCreater.showDialogForErrorWithImg(this, "请重试", "取消", response.toString(), errorDialogListener);
						}
					}
					// The button is enabled again so the user can resubmit after a failure.
					submitButton.setEnabled(true);
				}
				break;
			}
		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cyberpay_singlecard_layout);

		// Registering lets finishAllPayActivityFromManagerList close this screen on success, error
		// or modify-phone.
		this.addPayActivityToManagerList(this);

		try
		{
			Intent i = getIntent();
			cardInfo = (CardInfo) i.getSerializableExtra("card");
			String type = cardInfo.getCARDTYPE();
			type = Util.getCardType(type);
			// Any other card type is treated as a non-credit card, which uses the password field.
			if ("02".equals(type))
			{
				isCreditCard = true;
			}

			// The add-common-card switch starts on each time this screen is created.
			Parameters.isAddCommonCards = true;
			CyberInputEncryptor.INSTANCE.updateKey();
		}
		catch (Exception e)
		{
			LoggerUtil.exception(e);
		}

		((TextView) this.findViewById(R.id.id_common_header_txt_title)).setText(R.string.cyberpay_app_name);

		((TextView) this.findViewById(R.id.id_txt_order_document)).setText(OrderInfo.getInstance().getOrderGoodToPeople());
		((TextView) this.findViewById(R.id.id_txt_order_paymoney)).setText(Html.fromHtml(getString(R.string.cyberpay_pay_money, Util
				.getColorString("#FE7609", OrderInfo.getInstance().getOrderMoney())
				+ "元")));
		((TextView) this.findViewById(R.id.id_txt_order_mername)).setText(OrderInfo.getInstance().getOrderMerShortName());
		((TextView) this.findViewById(R.id.id_txt_order_orderno)).setText(OrderInfo.getInstance().getOrderNumber());

		((TextView) this.findViewById(R.id.id_txt_order_time)).setText(OrderInfo.getInstance().getOrderArrivalDate() + " "
				+ OrderInfo.getInstance().getOrderArrivalTime());

		final ImageView orderButton = (ImageView) findViewById(R.id.id_img_order_button);
		OnClickListener orderClick = new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 切换订单详情的显示状态
				boolean ivis = Boolean.TRUE.equals(orderButton.getTag());
				if (!ivis)
				{
					ivis = true;
				}
				else
				{
					ivis = false;
				}
				orderButton.setTag(ivis);
				setOrderDetailVisible(ivis);
			}
		};
		orderButton.setOnClickListener(orderClick);
		// The details start hidden, which matches the unset tag.
		setOrderDetailVisible(false);

		bankNameView = (TextView) this.findViewById(R.id.txt_bankname);
		bankNameView.setText(String.format("%s%s", cardInfo.getBANKNAME(), (isCreditCard ? "信用卡" : "借记卡")));
		cardNoView = (TextView) this.findViewById(R.id.id_txt_card_no);
		cardNoView.setText(Util.getFormatCardNo(Util.getCardNo(cardInfo.getACCNO())));

		phoneEditText = (EditText) findViewById(R.id.id_edt_card_phone);

		// With a saved card security and no card-number editing, the phone field is locked to the
		// masked stored mobile. The add-card switch is hidden, and a modify button leads to
		// CyberPaySupportCardActivity while closing all pay screens.
		if (!TextUtils.isEmpty(Parameters.PayCardSecurity) && !Parameters.isEditCardNo)
		{
			phoneEditText.setEnabled(false);
			((LinearLayout) findViewById(R.id.linear_addcommcard)).setVisibility(View.GONE);
			
			Button modifyPhoneBtn = (Button) findViewById(R.id.id_modify_phone);
			modifyPhoneBtn.setOnTouchListener(TouchLightDark.TouchLight);
			modifyPhoneBtn.setVisibility(View.VISIBLE);
			modifyPhoneBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					Intent intent = new Intent();
					intent.setClass(CyberPayCardActivity.this, CyberPaySupportCardActivity.class);
					startActivity(intent);
					finishAllPayActivityFromManagerList();
				}
			});
			phoneEditText.setText(Util.formatHideMobile(cardInfo.getMOBILE()));
		}

		vercodeView = (PayCheckVercodeView) findViewById(R.id.pay_getsms_layout_view);
		vercodeView.setCurrentCardInfo(cardInfo);
		// The vercode view gets the card and the phone field, and MobilePhoneInputWatcher links
		// later phone edits to the same view.
		vercodeView.setRcvObj(phoneEditText);
		Util.setPaySmsVercodeRequest(vercodeView);
		vercodeView.setOnVercodeListener(new PayVercodeListener()
		{

			@Override
			public void onVercode(boolean isSuccess)
			{

			}
		});
		phoneEditText.addTextChangedListener(new MobilePhoneInputWatcher(phoneEditText, vercodeView));

		cvnEditText = (CBDefaultSecurityEditText) findViewById(R.id.id_edt_card_cvn);
		validDateEditText = (CBDefaultSecurityEditText) findViewById(R.id.id_edt_card_validdate);
		// Credit cards keep CVN and valid date and hide the password. Other cards do the reverse,
		// and onResume applies the same rule again.
		if (!isCreditCard)
		{
			cvnEditText.setVisibility(View.GONE);
			validDateEditText.setVisibility(View.GONE);
		}

		passwordEditText = (CBDefaultSecurityEditText) findViewById(R.id.id_edt_card_password);
		if (isCreditCard)
		{
			passwordEditText.setVisibility(View.GONE);
		}
		addCommonCardImg = (ImageView) findViewById(R.id.img_addcommcard);
		addCommonCardImg.setOnClickListener(new OnClickListener()
				{
			@Override
			public void onClick(View v) 
			{
				// The old value decides the image. For example, old false becomes true and shows
				// the switch-on image.
				boolean isAddCommonCards = Parameters.isAddCommonCards;
				Parameters.isAddCommonCards = !isAddCommonCards;
				if (!isAddCommonCards)
				{
					addCommonCardImg.setBackgroundResource(R.drawable.cyberpay_switchon);
				}
				else
				{
					addCommonCardImg.setBackgroundResource(R.drawable.cyberpay_switchoff);
				}
			}
		});

		submitButton = (Button) this.findViewById(R.id.id_btn_footer_green);
		submitButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The button is disabled before anything else to block repeat taps. It is enabled
				// again on invalid input, on a 1003 result or in onResume. After an exception here
				// it stays disabled until onResume.
				submitButton.setEnabled(false);
				try
				{
					PayUtils payUtils = new PayUtils();
					if (checkInputs())
					{
						// This uses the same masked-phone rule as checkInputs, so a masked field
						// keeps the stored mobile.
						cardInfo.setMOBILE(phoneEditText.getText().toString().trim().indexOf("*") != -1 ? cardInfo.getMOBILE() : Util
								.trimAll(phoneEditText.getText().toString()));

						if (isCreditCard)
						{
							cardInfo.setCreditCardCVN(Util.trim((cvnEditText.getTag() == null ? "" : cvnEditText.getTag()).toString()));
							String validData = Util.trim((validDateEditText.getTag() == null ? "" : validDateEditText.getTag()).toString());
							// The valid date comes from the tag and is passed through
							// Util.changeYearMonth before it is stored.
							validData = Util.changeYearMonth(validData);
							cardInfo.setCreditCardValidDate(validData);
						}
						else
						{
							cardInfo.setCardPWD(Util.trim((passwordEditText.getTag() == null ? "" : passwordEditText.getTag()).toString()));
						}

						// The singleton is refreshed from the code input right before submit,
						// because PayUtils reads its values from there and from
						// Parameters.CurrentCardInfo.
						CheckVercodeInfo.getInstance().setVercodeNumber(Util.trim(vercodeView.getCodeInput().getText().toString()));

						Parameters.CurrentCardInfo = cardInfo;
						ProgressDialogCreater.showProgressDialog(CyberPayCardActivity.this);

						// The result arrives later on this handler and reaches
						// bussnessHandlerMassage as 1000, 1002 or 1003.
						payUtils.submit(handler);
					}
					else
					{
						submitButton.setEnabled(true);
					}
				}
				catch (Exception e)
				{
					LoggerUtil.exception(e);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A true result from the base, such as a key spent hiding the security keyboard, is passed
		// straight back. Otherwise a back key removes this screen through the manager.
		if (!super.onKeyDown(keyCode, event))
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
				finishPayActivityFromManagerList(this);
			return false;
		}
		else
			return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The stored vercode is cleared on every return to this screen, so an old code is not
		// checked again.
		CheckVercodeInfo.getInstance().clear();
		if (!isCreditCard)
		{
			if (cvnEditText != null)
			{
				cvnEditText.setVisibility(View.GONE);
			}
			if (validDateEditText != null)
			{
				validDateEditText.setVisibility(View.GONE);
			}
		}
		else
		{
			if (passwordEditText != null)
			{
				passwordEditText.setVisibility(View.GONE);
			}
		}
		if (submitButton != null)
		{
			// Coming back to the screen always enables submit, even after a submit that threw.
			submitButton.setEnabled(true);
		}
	}
}
