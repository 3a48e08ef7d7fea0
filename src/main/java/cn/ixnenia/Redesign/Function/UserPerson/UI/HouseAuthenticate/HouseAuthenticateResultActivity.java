/*
 * Shows the outcome of a house verification from values passed in by the opening screen, then
 * decides how leaving the screen ends the verification flow. layout() picks the icon and texts
 * from isSuccess, isOwner and isFromAuthClass, and on success broadcasts "houseAuthentication".
 * Leaving through back(), system back or the toolbar arrow clears "certificationResidentsFlow" and
 * sends "authentication_success"; the back text after a failure not opened from the auth flow
 * instead pops the flow to CertificationActivity and sends the same message.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.certification.model.CertificationFlowModel;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.util.ButtonUtils;

@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_house_authenticate_result)
public class HouseAuthenticateResultActivity extends BaseActivity
{
	private static final String TAG = "HouseAuthenticateResult";
	// 业主名称
	@RESOURE("houseOwnerName")
	private String houseOwnerName;
	// 表述
	@RESOURE("desc")
	private String desc;
	// 认证返回的提示信息
	@RESOURE("msg")
	private String msg;
	/**
	 * These keys match the bundle keys put by HouseAuthenticateActivity, which always passes
	 * isFromAuthClass false and regionModel null.
	 */
	@RESOURE("address")
	private String address;
	// 是否是业主
	@RESOURE("isOwner")
	private Boolean isOwner;
	// 认证成功是否成功
	@RESOURE("isSuccess")
	private Boolean isSuccess;
	// houseId
	@RESOURE("houseId")
	private String houseId;
	@RESOURE("isFromAuthClass")
	private Boolean isFromAuthClass;
	
	@RESOURE("regionModel")
	private CertificationFlowModel regionModel;
	@RESOURE("isShowBackBtn")
	private Boolean isShowBackBtn;//是否显示返回按钮
	
	@ID(value = R.id.house_authenticate_result_back_txt, isBindListener = true)
	private TextView backTxt;
	
	// 描述
	@ID(value = R.id.house_authenticate_result_desc_txt)
	private TextView descTxt;
	
	// 补充说明
	@ID(value = R.id.house_authenticate_result_supplement_txt)
	private TextView supplementTxt;
	
	// 显示图片
	@ID(value = R.id.house_authenticate_result_show_img)
	private ImageView showImg;
	
	@Override
	protected void layout()
	{
		super.layout();
		
		// The Boolean fields are unboxed here and below, so the opener must supply each of them.
		if (!isSuccess)
		{
			
			//如果认证失败，则显示图标
			showImg.setImageResource(R.drawable.result_ico_1);
			// When opened from the auth flow, the failure icon set just above is replaced by
			// another one.
			if(isFromAuthClass){
				showImg.setImageResource(R.drawable.result_ico_3);
			}
		
			// An empty desc, as sent for an incomplete owner record, falls back to the
			// incomplete-information message.
			if (StringUtil.isEmpty(desc))
			{
				descTxt.setText("业主预留信息不完整，无法认证");
			}
			else
			{
				descTxt.setText(desc);
			}
			
			// Back text visibility is set only on failure; on success it keeps the layout's
			// default.
			if(isShowBackBtn){
				backTxt.setVisibility(View.VISIBLE);
			}
			else{
				backTxt.setVisibility(View.GONE);
			}
			
			if (StringUtil.isEmpty(msg))
			{
				supplementTxt.setText("请到物业修改业主信息后重试\n或通过其他方式进行认证");
			}
			else
			{
				supplementTxt.setText(msg);
			}
			
		}
		else
		{
			//如果认证成功，则显示图标
			showImg.setImageResource(R.drawable.result_ico_2);
			
			if (isOwner)
			{
				descTxt.setText("恭喜你成为认证业主");
			}
			else
			{
				descTxt.setText("恭喜你成为认证住户");
			}
			
			supplementTxt.setText(address);
			// Success notifies other screens so the verification page can refresh.
			updateAuthenticationMessage();
		}
	}
	
	@Override
	public void initTitleManager()
	{
		initToolbar();
		toolbar.setCenterTitle("认证");
		// 返回箭头同标题栏返回：结束整个认证流程
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The toolbar arrow goes through backAction, so it ends the flow the same way as
				// system back.
				backAction();
			}
		});
	}

	/**
     * 发送消息，更新认证页面信息
     */
	private void updateAuthenticationMessage(){
        //业主房屋认证成功
		MessageManager.manager().sendMessage("houseAuthentication");
	}
	
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.house_authenticate_result_back_txt:
			{
				
				// Success, or a screen opened from the auth flow, ends the whole flow; otherwise
				// the user returns to CertificationActivity to try another method.
				if(isSuccess){
					back();
				}
				else{
					if(isFromAuthClass){
						back();
					}
					else{
						ActivityManager.shareInstance().popFlow("certificationResidentsFlow",CertificationActivity.class);
						MessageManager.manager().sendMessage("authentication_success");
					}
				}
				
			}
				break;
		}
	}
	
	private void back(){
		ActivityManager.shareInstance().clearFlow("certificationResidentsFlow");
		MessageManager.manager().sendMessage("authentication_success");
	}
	
	@Override
	public void backAction()
	{
		super.backAction();
		
		// System back and toolbar back both clear the flow regardless of the verification result.
		back();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		back();
	}
	
	@Override
	public void rightAction()
	{
		super.rightAction();
		// Repeated taps inside the guard window start only one share.
		if (!ButtonUtils.isFastDoubleClick())
		{
			// 分享类型
			ShareUtils.getShareUitls(HouseAuthenticateResultActivity.this).startShare("9", null,true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Share results come back through this activity, so they are forwarded to ShareUtils.
		ShareUtils.getShareUitls(HouseAuthenticateResultActivity.this).onActivtyResult(requestCode, resultCode, data);
	}
}
