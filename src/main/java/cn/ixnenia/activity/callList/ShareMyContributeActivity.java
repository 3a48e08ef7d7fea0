/*
 * Offers to share the newly added contact through WeChat, WeChat Moments or QQ. Each share tap
 * logs the same share event with the community id and a source label, then passes a freshly built
 * share object to the matching ShareUtils method. Page analytics open in onResume and close in
 * onPause under Donate_Share.
 */
package cn.ixnenia.activity.callList;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.bean.share.ShareFronResBean;
import cn.ixnenia.common.utils.SavePhoto;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.constance.Constance;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
* @ClassName: ShareMyContributeActivity
* @Description: 我来贡献分享页
*
*/
@LAYOUT(R.layout.activity_share_my_contribute_layout)
public class ShareMyContributeActivity extends BaseActivity{

	/** 返回 */
	@ID(R.id.btn_back) private Button mBtnBack; 
	/** 微信 */
	@ID(R.id.layout_wechat) private LinearLayout mLinearWeChat; 
	/** 微信朋友圈 */
	@ID(R.id.layout_wechat_friend) private LinearLayout mLinearWeChatFriend; 
	/** QQ */
	@ID(R.id.layout_QQ) private LinearLayout mLinearQQ; 
	/** 标题*/
	@ID(R.id.tv_middle_titile) private TextView mTitle; 


	@Override
	protected void layout() {
		super.layout();
		mTitle.setText("我来贡献");
		mBtnBack.setOnClickListener(this);
		mLinearWeChat.setOnClickListener(this);
		mLinearWeChatFriend.setOnClickListener(this);
		mLinearQQ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new map is built for each click; only the three share branches fill it, so the back
		// button logs nothing.
		HashMap<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_wechat:
			// The three share branches differ only in the ShareUtils method they call; commId is
			// the stored area id as a string.
			map.put("commId", SharedPreferencesUtil.getInstance(this).getAreaId() + "");
			map.put("from","便民添加完成页");
			MobclickAgent.onEvent(this, Constance.SQBJ_SHARE_CLK, map);
			ShareUtils.getShareUitls(this).shareWX(getShareBean());
			break;
		case R.id.layout_wechat_friend:
			map.put("commId", SharedPreferencesUtil.getInstance(this).getAreaId() + "");
			map.put("from","便民添加完成页");
			MobclickAgent.onEvent(this, Constance.SQBJ_SHARE_CLK, map);
			ShareUtils.getShareUitls(this).shareWXF(getShareBean());
			break;
		case R.id.layout_QQ:
			map.put("commId", SharedPreferencesUtil.getInstance(this).getAreaId() + "");
			map.put("from","便民添加完成页");
			MobclickAgent.onEvent(this, Constance.SQBJ_SHARE_CLK, map);
			ShareUtils.getShareUitls(this).shareQQ(getShareBean());
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取分享信息
	 * 
	 * @return 分享的对象
	 */
	private ShareFronResBean getShareBean() {
		
		// Every field is fixed text except the picture, so each share carries the same content
		// apart from the saved icon path.
		ShareFronResBean shareFronResBean = new ShareFronResBean();
		shareFronResBean.setShareTitle("便民黄页");
		shareFronResBean.setShareContent("我贡献了一条便民电话，快来打造我们自己的便民生活，帮助更多人吧！");

		shareFronResBean.setShareLinkUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.ixnenia");
		shareFronResBean.setShareTypeName("邻里生活");
		shareFronResBean.setSingValue("分享");
		// Writes the app icon through SavePhoto and uses the returned string as the picture URL;
		// this runs again on every share tap.
		String tempPicUrl = SavePhoto.savaDrawable(ShareMyContributeActivity.this, R.mipmap.icon);

		shareFronResBean.setSharePicUrl(tempPicUrl);

		return shareFronResBean;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Donate_Share");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Donate_Share");
		MobclickAgent.onPause(this);
	}
}
