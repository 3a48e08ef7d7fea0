/*
 * Hosts the card-package screen, switching one fragment container between a coupons tab and a
 * membership-card tab with two radio buttons. The launching intent picks the starting tab through
 * "CardType" and supplies a "page" value that is passed to the coupons fragment. The static
 * isFinish flag lets another screen ask this one to close: onResume checks the flag, clears it,
 * and finishes.
 */
package cn.ixnenia.activity.wallet;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.fragment.OnSaleFragment;
import cn.ixnenia.fragment.VipFragment;

/**
 * desc：这是我的卡包页面
 */
public class CardPackageFragmentActivity extends BaseLibActivity implements View.OnClickListener {
	RadioButton mConductRadioBtn;
	RadioButton mVPNRadioBtn;
	VipFragment mVipFragment;//会员卡
	OnSaleFragment mOnSaleFragment;//当前优惠券
	private String previousPage = "";
	/**
	 * Shared by every instance. CouponActivity sets it to true so this screen finishes the next
	 * time it resumes.
	 */
	public static boolean isFinish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentLayout(R.layout.kabaoactivity);
		setTitleInfo(LehomeApplication.font,"我的卡包",String.valueOf('\ue600'),null);
		initData();
		init();
	}

	private void initData(){
		mVipFragment = new VipFragment();
		mOnSaleFragment = new OnSaleFragment();
		mConductRadioBtn = (RadioButton) findViewById(R.id.r1);
		mVPNRadioBtn = (RadioButton) findViewById(R.id.r2);
		mConductRadioBtn.setOnClickListener(this);
		mVPNRadioBtn.setOnClickListener(this);
		Intent intent = getIntent();
		// The intent must carry extras. Any CardType other than "coupons", including none, opens
		// the membership-card tab.
		String cardType = intent.getExtras().getString("CardType");
		previousPage = intent.getExtras().getString("page");
		if ("coupons".equals(cardType)){
			showDefaultTab(mOnSaleFragment,previousPage);
			mVPNRadioBtn.setSelected(false);
			mConductRadioBtn.setSelected(true);
		}else{
			showDefaultTab(mVipFragment,"");
			mConductRadioBtn.setSelected(false);
			mVPNRadioBtn.setSelected(true);
		}

	}

	//点击切换顶部tab
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// r1 shows the coupons fragment and r2 the membership cards. Both reuse the fragment
			// instances created in initData.
			case R.id.r1:
				showDefaultTab(mOnSaleFragment,previousPage);
				mVPNRadioBtn.setSelected(false);
				mConductRadioBtn.setSelected(true);
				break;
			case R.id.r2:
				showDefaultTab(mVipFragment,"");
				mConductRadioBtn.setSelected(false);
				mVPNRadioBtn.setSelected(true);
				break;
			default:
				break;
		}
	}
//切换fragment
	public void showDefaultTab(Fragment fragment,String previousPage) {
		Bundle bundle = new Bundle();
		// The page argument is attached only while the fragment is not yet added, so once the
		// coupons tab has been shown it keeps its first arguments. An empty page adds no argument.
		if (!"".equals(previousPage) && !fragment.isAdded()){
			bundle.putString("page",previousPage);
			fragment.setArguments(bundle);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace removes whatever fragment is in the container before adding this one.
		fragmentTransaction.replace(R.id.KabaoFragment,fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFinish){
			// Cleared before finishing so a later instance of this screen does not close itself on
			// resume.
			isFinish = false;
			this.finish();
		}

	}
}
