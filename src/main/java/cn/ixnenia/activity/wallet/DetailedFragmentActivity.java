/*
 * Shows a portrait-locked transaction-detail screen with three tabs. Radio buttons r1, r2 and r3
 * swap an AllFragment, ConductFragment or ClassFragment into the DetailedFragment container. Each
 * fragment is built once in initdate and reused on every switch, and onCreate shows the
 * AllFragment first.
 */
package cn.ixnenia.activity.wallet;

import android.annotation.SuppressLint;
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
import cn.ixnenia.fragment.AllFragment;
import cn.ixnenia.fragment.ClassFragment;
import cn.ixnenia.fragment.ConductFragment;

@SuppressLint("ResourceAsColor")
public class DetailedFragmentActivity extends BaseLibActivity implements
		View.OnClickListener {
	/**
	 * Created once per activity instance, so repeated tab clicks reuse the same fragment objects.
	 */
	private AllFragment mAllFragment;
	private ConductFragment mConductFragment;
	private ClassFragment mClassFragment;
	private RadioButton mAllFragments;
	private RadioButton mConductFragments;
	private RadioButton mClassFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 固定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentLayout(R.layout.detailed_fragment);
		setTitleInfo(LehomeApplication.font, "交易明细",
				String.valueOf((char) 0xe600), null);
		// initdate must run before showDefaultTab, because it creates the mAllFragment passed
		// there.
		initdate();
		init();
		showDefaultTab(mAllFragment); // 第一次显示的界面

	}

	private void initdate() {
		mAllFragment = new AllFragment();
		mConductFragment = new ConductFragment();
		mClassFragment = new ClassFragment();
		
        mAllFragments = (RadioButton)findViewById(R.id.r1);
        mConductFragments = (RadioButton)findViewById(R.id.r2);
        mClassFragments = (RadioButton)findViewById(R.id.r3);
        mAllFragments.setOnClickListener(this);
        mConductFragments.setOnClickListener(this);
        mClassFragments.setOnClickListener(this);
		
	}

	/**
	 * Clicking the tab that is already selected still runs a fresh replace of the same fragment.
	 */
	public void onClick(View v) {
		// 点标题导航切换
		switch (v.getId()) {
		case R.id.r1:
			showDefaultTab(mAllFragment);
			break;
		case R.id.r2:
			showDefaultTab(mConductFragment);
			break;
		case R.id.r3:
			showDefaultTab(mClassFragment);
			break;
		default:
			break;
		}
	}

//显示切换界面的框架
	public void showDefaultTab(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager(); // 导入support包，使用其中FragmentManager
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace removes whatever fragment currently sits in the container before adding this
		// one. The transaction is not added to the back stack, so Back does not step through
		// earlier tabs.
		fragmentTransaction.replace(R.id.DetailedFragment, fragment);// 将fragment加载到对应的布局文件中：
		// commit schedules the change on the main thread rather than applying it at once.
		fragmentTransaction.commit();// 事务提交（很重要的事情）
	}
    
}
