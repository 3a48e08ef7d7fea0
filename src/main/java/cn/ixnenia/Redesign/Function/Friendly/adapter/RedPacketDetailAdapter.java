/*
 * Binds GotRedPacket entries from a red packet detail response into rows showing each receiver's
 * avatar, name, receive time, amount and an optional best-luck label. The view method inflates the
 * row once and caches its children in a Holder tag. The isShowBest flag, set through setShowBest,
 * controls whether the best-luck label can appear on any row.
 */
package cn.ixnenia.Redesign.Function.Friendly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpGetRpgDetailInfoRspBean;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.squareup.picasso.Picasso;

/**
 * 红包明细适配器
 */
public class RedPacketDetailAdapter extends BaseAdapter<HttpGetRpgDetailInfoRspBean.GotRedPacket> {

	/**
	 * Defaults to false, so no best-luck label appears until setShowBest(true) is called.
	 */
	private boolean isShowBest;

	@Override
	public View view(int p, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_redpacket_detail, null);
			holder = new Holder();
			holder.iconImg = (ImageView) convertView.findViewById(R.id.redpacket_detail_user_icon_img);
			holder.nicNameTxt  = (TextView) convertView.findViewById(R.id.redpacket_detail_user_nic_name_txt);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.redpacket_detail_time_txt);
			holder.amtTxt = (TextView) convertView.findViewById(R.id.redpacket_detail_amt_txt);
			holder.bestLuckTxt = (TextView) convertView.findViewById(R.id.redpacket_detail_best_luck_txt);
			holder.diver = convertView.findViewById(R.id.redpacket_detail_diver);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HttpGetRpgDetailInfoRspBean.GotRedPacket bean = getData(p);
		/**
		 * 领取红包用户头像
		 */
		if (StringUtil.isNotEmpty(bean.getUsrTitleUrl())){
			// The avatar is resized to a 40dp square. With no URL, any pending load into the
			// recycled view is cancelled and the image is cleared.
			Picasso.with(getContext()).load(bean.getUsrTitleUrl()).resize(MathUtil.diptopx(getContext(), 40), MathUtil.diptopx(getContext(), 40)).into(holder.iconImg);
		} else {
			Picasso.with(getContext()).cancelRequest(holder.iconImg);
			holder.iconImg.setImageDrawable(null);
		}

		/**
		 * 领取用户昵称
		 */
		holder.nicNameTxt.setText(bean.getUsrName());

		/**
		 * 红包领取时间
		 */
		holder.timeTxt.setText(TimeUtil.getInstance().formatLong(Long.parseLong(bean.getTmCreate()), "MM-dd HH:mm"));

		/**
		 * 红包金额
		 */
		holder.amtTxt.setText(MathUtil.decimaldivtip(bean.getRpgGetAmt(), "100", 2) + "元");

		/**
		 *手气最佳标签
		 */
		if (bean.getIsBest().equalsIgnoreCase("Y") && isShowBest) {
			// The label is visible only when the entry's isBest equals Y, ignoring case, and
			// isShowBest is on.
			holder.bestLuckTxt.setVisibility(View.VISIBLE);
		} else {
			holder.bestLuckTxt.setVisibility(View.GONE);
		}
		//如果是最后一条隐藏分隔线
		if(p == getList().size()-1){
			// Set in both branches because rows are recycled; only the final position has no
			// divider.
			holder.diver.setVisibility(View.GONE);
		} else {
			holder.diver.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public boolean isShowBest() {
		return isShowBest;
	}

	/**
	 * The change applies only when rows are next bound, so rows already on screen keep their
	 * current label state.
	 */
	public void setShowBest(boolean showBest) {
		isShowBest = showBest;
	}

	/**
	 * Holds the looked-up child views so they are found only once per inflated row.
	 */
	private static class Holder {
		ImageView iconImg;
		TextView nicNameTxt;
		TextView timeTxt;
		TextView amtTxt;
		TextView bestLuckTxt;
		View diver;
	}

}
