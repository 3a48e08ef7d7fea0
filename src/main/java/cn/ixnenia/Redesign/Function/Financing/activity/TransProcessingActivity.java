/*
 * Shows a "still processing" result page after a transfer request, using the "flag" extra to
 * choose between transfer-out and transfer-in wording. The link text opens ProfitDetailActivity
 * and passes the same flag on. The title's close button and the hardware back key both go to
 * LeHomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.activity.global.LeHomeActivity;

@LAYOUT(R.layout.activity_jyq_addcard_fail)
public class TransProcessingActivity extends BaseActivity {

	@ID(R.id.resultImg)
	private ImageView resultImg;
	@ID(R.id.fail_result)
	private TextView result;
	@ID(R.id.fail_message)
	private TextView message;
	@ID(R.id.fail_try_again)
	private TextView tryAgain;
	/**
	 * Exactly "turnOut" selects transfer-out text; any other value, including a missing key, shows
	 * transfer-in text.
	 */
	private String flag;
	
	@Override
	public void layout() {
		flag=getIntent().getExtras().getString("flag");
		if("turnOut".equals(flag)){
			result.setText("转出处理中");
		}else{
			result.setText("转入处理中");
		}
		tryAgain.setText("查看交易结果");
		message.setText("请到交易记录中查看详情");
		resultImg.setBackgroundResource(R.drawable.main_info_ico);
	}

	@Override
	public void event() {
		tryAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoProfitDetailActivity();
			}
		});
		// The title back button is replaced by a handler that goes home instead of only closing
		// this page.
		getTitleManager().getBackBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoJyqHomeActivity();
			}
		});
	}

	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("结果详情");
		// The background image is cleared so the button shows only the text "关闭".
		getTitleManager().getBackBtn().setBackgroundDrawable(null);
		getTitleManager().getBackBtn().setText("关闭");
	}

	private void gotoProfitDetailActivity() {
		Intent intent=new Intent(this, ProfitDetailActivity.class);
		intent.putExtra("flag", flag);
		startActivity(intent);
	}
	
	private void gotoJyqHomeActivity(){
		Intent intent=new Intent(this, LeHomeActivity.class);
		// CLEAR_TOP brings an existing home activity forward and removes the screens above it from
		// the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also goes home, and the event is still passed on to the base handler
		// afterward.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			gotoJyqHomeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
}
