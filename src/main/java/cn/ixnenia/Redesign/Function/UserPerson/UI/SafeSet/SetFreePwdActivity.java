/*
 * Lets the user turn small-amount password-free in-store payment on or off and open the screen
 * that sets its per-payment limit. The layout starts from a FreePwdInfoModel injected under the
 * name freePwdInfoModel. A switch toggle sends a switch request, and success triggers a fresh info
 * query that redraws the amount row and tips. The isChangeStatus flag decides whether a check
 * change becomes a request, so the screen can revert the switch after a failure without sending
 * another. Leaving sends "refreshData" on the "freePwd" message channel and clears the "freepwd"
 * flow.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.SafeSet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.Financing.util.SafeProgressDialog;
import com.kyleduo.switchbutton.SwitchButton;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpFreePwdInfoReq;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Pwd.HttpFreePwdSwitchReq;
import cn.ixnenia.Redesign.Function.UserPerson.Model.FreePwdInfoModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.FreePwdSwitchModel;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;

/**
 * 设置到店刷（小金额免密支付）
 */
@FLOW("freepwd")
@LAYOUT(R.layout.activity_setfreepay)
public class SetFreePwdActivity extends BaseActivity{
	
	@ID(R.id.setFreepay_amt)
	private TextView amtText;
	
	@ID(R.id.setFreepay_switch)
	private SwitchButton switchButton;
	
	@ID(R.id.setFreepay_tips)
	private TextView tips;
	
	@ID(R.id.setFreepay_amt_Rl)
	private RelativeLayout amt_Rl;
	
	@RESOURE("freePwdInfoModel")
	private FreePwdInfoModel freePwdInfoModel;
	
	/**
	 * Gates the switch listener: a check change sends a request only while this is true, so
	 * reverts after a failed request set it false first.
	 */
	private boolean isChangeStatus = false;
	
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("到店刷免密支付");
    }

	@Override
	protected void event() {
		// The title back button takes the same exit path as the hardware back key, so the refresh
		// message and flow cleanup always run.
		getTitleManager().getBackBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                SetFreePwdActivity.this.finishActivity();
			}
		});
		
		// 到店刷免密开关设置
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Maps the new check state to the server flag, so checked sends "ON" and unchecked
				// sends "OFF".
				if (isChangeStatus) {
					String switchFlag = "OFF";

					if (isChecked) {
						switchFlag = "ON";
					}

					setSwitchRequest(switchFlag);
				}
			}
		});
		
		// 到店刷免密支付金额设置
		amt_Rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// Hands the model's maximum allowed limit to the amount screen, which presumably
				// uses it to bound the user's input.
				bundle.putString("perMaxLimit", freePwdInfoModel.getPerMaxLimit());
				openActivity(InputFreePwdAmtActivity.class, bundle);
			}
		});
	}

    @Override
    protected void layout() {
        super.layout();
        
        // The flag is already true before setChecked below, so the initial state set here also
        // reaches the switch listener.
        isChangeStatus = true;
        
        // 免密支付导航页面状态改变
		if (freePwdInfoModel != null && "ON".equals(freePwdInfoModel.getPosNoPwdSwitch())) {
			switchButton.setChecked(true);
			amt_Rl.setVisibility(View.VISIBLE);
			// A user-chosen limit takes priority. Only when it is empty does the default limit
			// show. Either value is divided by 100 with two decimal places before the 元/笔 suffix
			// is added.
			if (!TextUtils.isEmpty(freePwdInfoModel.getUserPerMaxLimit())) {
				String temp = PreciseCompute.div(freePwdInfoModel.getUserPerMaxLimit(), "100", 2);
				amtText.setText(temp + "元/笔");
			}else{
				String temp = PreciseCompute.div(freePwdInfoModel.getPerDefaultLimit(), "100", 2);
				amtText.setText(temp + "元/笔");
			}
		} else {
			switchButton.setChecked(false);
			amt_Rl.setVisibility(View.GONE);
		}
		
		// The amount screen presumably posts "saveData" on this channel after saving, which
		// re-queries the info so the shown limit is current.
		MessageManager.manager().registMessage("freePwd", new MessageAction(new MessageAction.MessageActionListener() {
			
			@Override
			public void actionMessage(Object... objects) {
				if ("saveData".equals((String) objects[0])) {
					queryFreePwdInfo(true);
				}
			}
		}));
    }
    
    /**
	 * 设置到店刷免密支付开关
	 * 
	 * @param switchFlag
	 *            ON：开；OFF：关
	 */
	private void setSwitchRequest(final String switchFlag) {
		final HttpFreePwdSwitchReq request = new HttpFreePwdSwitchReq();
		FreePwdSwitchModel requestModel = new FreePwdSwitchModel();
		requestModel.setPettySwitch(switchFlag);
		request.setActivity(this);
		request.setHttpRequestModel(requestModel);
		request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFreePwdSwitchReq>() {
			@Override
			public void responseSuccess(HttpFreePwdSwitchReq obj) {
				// "00000" is the success code. The view is then rebuilt from a fresh query rather
				// than from local state.
				if ("00000".equals(obj.getHttpResponseModel().getRspCd())) {
					isChangeStatus = true;
					queryFreePwdInfo(true);
				} else {
					showShortToast(obj.getHttpResponseModel().getRspInf());
					// The flag drops before the switch is flipped back, so the revert does not
					// fire a new request. It is restored afterwards so later user taps work again.
					isChangeStatus = false;
					if ("ON".equals(switchFlag)) {
						switchButton.setChecked(false);
						isChangeStatus = true;
					} else {
						switchButton.setChecked(true);
						isChangeStatus = true;
					}
				}
			}

			@Override
			public void responseFaile(Object... objects) {
				showShortToast("请求失败,请检查网络连接是否正常");
				// A transport failure leaves the server state unchanged, so the switch is reverted
				// the same way as a rejected request.
				isChangeStatus = false;
				if ("ON".equals(switchFlag)) {
					switchButton.setChecked(false);
					isChangeStatus = true;
				} else {
					switchButton.setChecked(true);
					isChangeStatus = true;
				}
			}

			@Override
			public void responseError(Object... objects) {
				showShortToast("网络异常,请检查网络连接是否正常");
				isChangeStatus = false;
				if ("ON".equals(switchFlag)) {
					switchButton.setChecked(false);
					isChangeStatus = true;
				} else {
					switchButton.setChecked(true);
					isChangeStatus = true;
				}
			}
		});
		request.submitRequest();
	}
	/**
	 * 查询到店刷设置信息
	 */
	private void queryFreePwdInfo(final boolean isShow) {
		// The dialog is created every time but shown only when isShow is true, so each callback
		// dismisses it only under the same condition.
		final SafeProgressDialog safeDialog = new SafeProgressDialog(this);
		if (isShow) {
			safeDialog.show();
		}

		final HttpFreePwdInfoReq request = new HttpFreePwdInfoReq();
		request.setActivity(this);
		request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFreePwdInfoReq>() {
			@Override
			public void responseSuccess(HttpFreePwdInfoReq obj) {
				if (isShow) {
					safeDialog.dismiss();
				}
				final FreePwdInfoModel httpResponseModel = obj.getHttpResponseModel();

				if ("00000".equals(httpResponseModel.getRspCd())) {
					// Only the amount row, tips and amount text are refreshed here. The switch's
					// checked state is left as the user set it.
					if ("ON".equals(httpResponseModel.getPosNoPwdSwitch())) {
						amt_Rl.setVisibility(View.VISIBLE);
						tips.setText("手机到店刷付款金额不超过免密金额时，无需输入支付密码");
						if (!TextUtils.isEmpty(httpResponseModel.getUserPerMaxLimit())) {
							String temp = PreciseCompute.div(httpResponseModel.getUserPerMaxLimit(), "100", 2);
							amtText.setText(temp + "元/笔");
						}else{
							String temp = PreciseCompute.div(httpResponseModel.getPerDefaultLimit(), "100", 2);
							amtText.setText(temp + "元/笔");
						}
					} else {
						amt_Rl.setVisibility(View.GONE);
						tips.setText("开启后，小金额交易使用手机到店刷付款，无需输入支付密码");
					}
				} else {
					showShortToast(httpResponseModel.getRspInf());
				}
			}
	
			@Override
			public void responseFaile(Object... objects) {
				if (isShow) {
					safeDialog.dismiss();
				}
			}
	
			@Override
			public void responseError(Object... objects) {
				if (isShow) {
					safeDialog.dismiss();
				}
			}
		});
		request.submitRequest();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Runs the cleanup and finish, then still passes the key to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		finishActivity();
    	}
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishActivity(){
        // The "refreshData" message goes out on the same "freePwd" channel this screen listens on,
        // where its handler ignores anything but "saveData".
        MessageManager.manager().sendMessage("freePwd",new Object[]{"refreshData"});
        ActivityManager.shareInstance().clearFlow("freepwd");
        SetFreePwdActivity.this.finish();
	}
}
