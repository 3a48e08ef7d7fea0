/*
 * Shows the shop list layout under a title bar titled "商铺", whose left button closes the screen
 * while taps on the title text and the right button do nothing.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.view.TitleBar;

public class DiscoverShopListActivity extends BaseActivity{
	
	private TitleBar mTitleBar;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_shop_list_activity);
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        mTitleBar.setTitleInfo(LehomeApplication.font, String.valueOf('\ue600'), "商铺" ,"" ,new TitleBar.OnTitleClick() {
			
			@Override
			public void titleTextClick() {
			}
			
			@Override
			public void titleRightClick() {
			}
			
			@Override
			public void titleLeftClick() {
				finish();
			}
		});
    }
}
