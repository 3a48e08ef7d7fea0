/*
 * Renders one chat-list row for an advertising red packet from a RedPacketBean that comes from the
 * constructor, from setRedPacketBean(), or from Gson decoding of the business content in parser().
 * show() inflates or reuses the row through a Holder stored as the view tag. It then shows the
 * theme layout when the type is "THEME_RED" and the merchant body layout otherwise, and fills a
 * status label from the opened and expired flags. A click on an expired, unopened packet starts
 * AdRedPacketDetailActivity; any other click goes to openRedPacket() for an opened packet or to
 * the claim dialog. The dialog is kept in getDialog so its callbacks can close it, and closing it
 * makes the tapped view clickable again.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Function.Friendly.view.AdPacketGetDialogView;
import cn.ixnenia.activity.find.redpackage.AdRedPacketDetailActivity;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspBean;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * 功能简述:红包消息
 */
public class IMAdRedPacketMsg extends IMMsg {

	private static final String TAG = "IMRedPacketMsg";

	/**
	 * Source of every value show() displays and of every click decision; the constructor, parser()
	 * or setRedPacketBean() replaces it as a whole.
	 */
	private RedPacketBean redPacketBean = new RedPacketBean();
	/**
	 * Marked transient, so Java serialization and Gson skip it; it holds the latest claim dialog
	 * so the dialog listener and its Runnable can close it, and each call to
	 * showRedPacketGotDialog() reassigns it.
	 */
	private transient AnimationDialog getDialog;
	ProgressDialogUtil dialog;
	/**
	 * Both constructors tag the message with the RPG business id; the no-arg one starts with an
	 * empty bean, which parser() or setRedPacketBean() replaces, and show() needs it set.
	 */
	public IMAdRedPacketMsg(RedPacketBean redPacketBean) {
		super(MessageBusinessId.RPG.toString());
		this.redPacketBean = redPacketBean;
	}

	public IMAdRedPacketMsg() {
		super(MessageBusinessId.RPG.toString());
	}

	@Override
	public void parser() {
		super.parser();
		// If decoding throws, the error is only logged and the previous bean stays, so a message
		// built with the no-arg constructor keeps its empty bean.
		try {
			this.redPacketBean = new Gson().fromJson(this.getBusinessContent(), RedPacketBean.class);
		} catch (Exception e) {
			Log.e(TAG, "parser: ", e);
		}
	}

	@Override
	public View show(Context context, View v,
                     final List<IMMsg> ms, int index, BaseAdapter.AdapterItemListener adapterItemListener) {
		Holder holder;
		// A null v means a fresh row whose child views are looked up once and cached in a Holder
		// tag; a recycled v reuses that Holder, so every value below must be set again on each
		// bind.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.item_red_packet1, null);
			holder = new Holder();
			holder.timeTxt = (TextView) v
					.findViewById(R.id.red_packet_time_txt);
			holder.userIconImg = (ImageView) v
					.findViewById(R.id.red_packet_icon_img);
			holder.shopIconImg = (ImageView) v
					.findViewById(R.id.red_packet_shop_img);
			holder.shopNameTxt = (TextView) v
					.findViewById(R.id.red_packet_shop_name_txt);
			holder.descTxt = (TextView) v
					.findViewById(R.id.red_packet_desc_txt);
			holder.isOpenTxt = (TextView) v
					.findViewById(R.id.red_packet_require_opendoor_txt);
			holder.themeOpenTxt = (TextView) v
					.findViewById(R.id.red_packet_require_opendoor);
			holder.bodyLy = (RelativeLayout) v
					.findViewById(R.id.red_packet_body_ly);
			holder.image_background = (SimpleDraweeView) v.findViewById(R.id.image_background);
			holder.circle_image_layout = (RelativeLayout) v.findViewById(R.id.circle_image_layout);
			holder.theme_layout = (RelativeLayout) v.findViewById(R.id.theme_layout);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		holder.timeTxt.setText(redPacketBean.getDrewTime());
		// The type match is exact and case-sensitive; a null, empty or other type uses the
		// merchant layout. Both branches set the visibility of both layouts because a recycled row
		// may have shown the other kind.
		if (!TextUtils.isEmpty(redPacketBean.getType()) && redPacketBean.getType().equals("THEME_RED")){
			holder.theme_layout.setVisibility(View.VISIBLE);
			holder.image_background.setImageURI(redPacketBean.getRedCoverUrl());
			holder.bodyLy.setVisibility(View.GONE);
			// Captured by the click handler, which disables this layout and hands it to the dialog
			// so it can be re-enabled later.
			final View view = holder.theme_layout;
			// Opened takes precedence over expired: opened "yes" in any case shows the drew time's
			// hour and minute plus "已领取", even if expired is "YES". Otherwise expired must be
			// exactly "YES" to show "已过期", and anything else shows "领取红包".
			if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")) {
				holder.themeOpenTxt.setText(DateFormatUtil.getHourAndMin(redPacketBean.getDrewTime()) + "已领取");
			}else {
				//如果没有打开，判断是否过期
				if (!TextUtils.isEmpty(redPacketBean.getExpired()) && (redPacketBean.getExpired().equals("YES"))){
					holder.themeOpenTxt.setText("已过期");
				}else{
					holder.themeOpenTxt.setText("领取红包");
				}
			}

			// The handler reads redPacketBean when the click happens, so a later
			// setRedPacketBean() changes what a click does.
			holder.theme_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Needs expired exactly "YES" and opened "NO" in any case; an unopened packet
					// whose opened flag is null or empty skips this branch and gets the claim
					// dialog. The detail bean is copied from the packet with empty trigger fields
					// and containsGoods "NO".
					if ("YES".equals(redPacketBean.getExpired())&&"NO".equalsIgnoreCase(redPacketBean.getOpened())){
						HttpOpenRedPacketRspBean bean = new HttpOpenRedPacketRspBean();
						bean.setAdvertId(redPacketBean.getAdvertId());
						bean.setMerchantName(redPacketBean.getMerchantName());
						bean.setMerchantId(redPacketBean.getMerchantId());
						bean.setMerchantIconUrl(redPacketBean.getMerchantIconUrl());
						bean.setType(redPacketBean.getType());
						bean.setThemeUrl(redPacketBean.getThemeUrl());
						bean.setActivityDescription(redPacketBean.getActivityDescription());
						bean.setCoverUrl(redPacketBean.getRedCoverUrl());
						bean.setTriggerType("");
						bean.setTriggerValue("");
						bean.setContainsGoods("NO");
						Intent intent = new Intent(context, AdRedPacketDetailActivity.class);
						intent.putExtra("expired",redPacketBean.getExpired());
						intent.putExtra("httpOpenRedPacketRspBean", bean);
						intent.putExtra("redId", redPacketBean.getId());
						// Fixed redType value passed with every intent from this branch.
						intent.putExtra("redType", "guoqi");
						context.startActivity(intent);
					} else {
						if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")){
							// The layout stops taking clicks during the claim flow; the dialog's
							// back-key and dismiss overrides make it clickable again.
							view.setClickable(false);
							openRedPacket(context, null,view);
						}else{
							view.setClickable(false);
							showRedPacketGotDialog(context,view);
						}
					}
				}
			});
		}else{
			holder.theme_layout.setVisibility(View.GONE);
			holder.bodyLy.setVisibility(View.VISIBLE);
			// Without an icon URL the default image is set directly, which also replaces a picture
			// left from a recycled row.
			if (StringUtil.isNotEmpty(redPacketBean.getMerchantIconUrl())){
				// Loads asynchronously into a square of 38dp converted to pixels, with the default
				// image as both placeholder and error image.
				Picasso.with(context)
						.load(redPacketBean.getMerchantIconUrl())
						.placeholder(R.mipmap.mc_default_pic)
						.error(R.mipmap.mc_default_pic)
						.resize(MathUtil.diptopx(context,38),MathUtil.diptopx(context,38))
						.into(holder.shopIconImg);
			}else{
				holder.shopIconImg.setImageResource(R.mipmap.mc_default_pic);
			}
			holder.shopNameTxt.setText(redPacketBean.getMerchantName());
			holder.descTxt.setText(redPacketBean.getRedPacketTitle());
			if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")) {
				holder.isOpenTxt.setText(DateFormatUtil.getHourAndMin(redPacketBean.getDrewTime()) + "已领取");
			}else {
				//如果没有打开，判断是否过期
				if (!TextUtils.isEmpty(redPacketBean.getExpired()) && redPacketBean.getExpired().equals("YES")){
					holder.isOpenTxt.setText("已过期");
				}else{
					holder.isOpenTxt.setText("领取红包");
				}
			}
			final View view = holder.bodyLy;
			// Unlike the theme layout, this handler leaves the view clickable and filters repeat
			// taps with isFastDoubleClick() instead.
			holder.bodyLy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("YES".equals(redPacketBean.getExpired())&&"NO".equalsIgnoreCase(redPacketBean.getOpened())){
						HttpOpenRedPacketRspBean bean = new HttpOpenRedPacketRspBean();
						bean.setAdvertId(redPacketBean.getAdvertId());
						bean.setMerchantName(redPacketBean.getMerchantName());
						bean.setMerchantId(redPacketBean.getMerchantId());
						bean.setMerchantIconUrl(redPacketBean.getMerchantIconUrl());
						bean.setType(redPacketBean.getType());
						bean.setThemeUrl(redPacketBean.getThemeUrl());
						bean.setActivityDescription(redPacketBean.getActivityDescription());
						bean.setCoverUrl(redPacketBean.getRedCoverUrl());
						bean.setTriggerType("");
						bean.setTriggerValue("");
						bean.setContainsGoods("NO");
						Intent intent = new Intent(context, AdRedPacketDetailActivity.class);
						intent.putExtra("expired",redPacketBean.getExpired());
						intent.putExtra("httpOpenRedPacketRspBean", bean);
						intent.putExtra("redId", redPacketBean.getId());
						intent.putExtra("redType", "guoqi");
						context.startActivity(intent);
					} else {
						if (!TextUtils.isEmpty(redPacketBean.getOpened()) && redPacketBean.getOpened().equalsIgnoreCase("YES")){
							if(!ButtonUtils.isFastDoubleClick()) {
								openRedPacket(context, null,view);
							}
						}else{
							if(!ButtonUtils.isFastDoubleClick()) {
								showRedPacketGotDialog(context,view);
							}

						}
					}

				}
			});
		}
		return v;
	}

	/**
	 * The listener's first argument must be a non-null String: "getview" or "themeRed" marks the
	 * packet as got, disables the dialog's buttons and calls openRedPacket() with a Runnable that
	 * closes the dialog. Any other value just closes it.
	 */
	private void showRedPacketGotDialog(final Context context, final View view) {
		final AdPacketGetDialogView dialogView = new AdPacketGetDialogView(context,redPacketBean);
		dialogView.setDialogViewListener(objects -> {
			String type = (String) objects[0];
			if (type.equals("getview") || type.equals("themeRed")){
				dialogView.isGotRedPacket();
				dialogView.canClick(false);
				openRedPacket(context, new Runnable() {
					@Override
					public void run() {
						dialogView.canClick(false);
						// getDialog is read when the Runnable runs, so it closes whichever dialog
						// was shown last.
						getDialog.closeDialog();
					}
				},view);
			}else{
				getDialog.closeDialog();
			}

		});
		(getDialog = new AnimationDialog(context,dialogView){
			//改写按下物理键关闭dialog事件
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// The back key re-enables the row before the default handling runs.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					view.setEnabled(true);
					view.setClickable(true);
				}
				return super.onKeyDown(keyCode, event);
			}

			@Override
			public void dismiss() {
				// Every call to dismiss() restores the row, so each close path that goes through
				// it leaves the view usable again.
				super.dismiss();
				view.setEnabled(true);
				view.setClickable(true);
			}
		}).setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
		getDialog.setCanceledOnTouchOutside(true);
		getDialog.showDialog();
	}

	public RedPacketBean getRedPacketBean() {
		return redPacketBean;
	}

	public void setRedPacketBean(RedPacketBean redPacketBean) {
		this.redPacketBean = redPacketBean;
	}

	private void openRedPacket(final Context context, final Runnable run,View view) {
	}

	/**
	 * Caches the child views of item_red_packet1. themeOpenTxt, theme_layout and image_background
	 * serve the theme variant, and bodyLy with its text and icon views serves the merchant
	 * variant.
	 */
	private static class Holder {
		// 时间
		TextView timeTxt;
		// 领取红包用户
		ImageView userIconImg;
		// 店铺图标
		ImageView shopIconImg;
		// 店铺名称
		TextView shopNameTxt;
		// 红包内容（标题）
		TextView descTxt;
		// 红包状态
		TextView isOpenTxt;
		TextView themeOpenTxt;
		// 红包整体
		RelativeLayout bodyLy;
		RelativeLayout theme_layout;
		RelativeLayout circle_image_layout;
		SimpleDraweeView image_background;

	}
}
