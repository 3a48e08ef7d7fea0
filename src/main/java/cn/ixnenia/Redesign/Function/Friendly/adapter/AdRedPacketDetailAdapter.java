/*
 * Binds RedPacketBean records into list rows that show who opened a red packet: avatar, nickname,
 * open time, amount and a best-luck label. The view method inflates a row once, keeps its child
 * views in a Holder stored as the row's tag, and rebinds every field from the item at that
 * position each time the row is reused. All binding runs inside one try block, so any exception is
 * logged and the row is returned bound only up to the step that failed.
 */
package cn.ixnenia.Redesign.Function.Friendly.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

/**
 * 红包明细适配器
 */
public class AdRedPacketDetailAdapter extends BaseAdapter<RedPacketBean> {
	/**
	 * Log tag used by the catch block in view.
	 */
	private static final  String TAG = "RedPacketDetailAdapter";

	@Override
	public View view(int p, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once; otherwise the Holder stored as the tag is reused.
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
		try {
			// Visibility is set in both branches because a recycled row may still carry the state
			// of another position; only the last item in the list has no divider.
			if(p == getList().size()-1){
				holder.diver.setVisibility(View.GONE);
			} else {
				holder.diver.setVisibility(View.VISIBLE);
			}
			RedPacketBean bean = getData(p);
			/**
			 * 领取红包用户头像
			 */
			if (StringUtil.isNotEmpty(bean.getDrewUserIcon())){
                Picasso.with(getContext()).load(bean.getDrewUserIcon()).resize(MathUtil.diptopx(getContext(), 40), MathUtil.diptopx(getContext(), 40)).into(holder.iconImg);
			} else {
				// Cancelling a pending Picasso load keeps an earlier avatar request for this
				// reused ImageView from landing later and replacing the cleared image.
				Picasso.with(getContext()).cancelRequest(holder.iconImg);
				holder.iconImg.setImageDrawable(null);
			}

			/**
			 * 领取用户昵称
			 */
			holder.nicNameTxt.setText(bean.getDrewUserName());

			/**
			 * 红包领取时间
			 */
			holder.timeTxt.setText(DateFormatUtil.timeStamp2Date(bean.getOpenTime(), "MM-dd HH:mm"));

			/**
			 * 红包金额
			 */
			if(bean.getAssetType().equals("MONEY")){
				// MONEY amounts go through MathUtil.decimaldivtip with "100" and 2 places and get
				// the 元 suffix, while BEAN amounts are shown as stored with 豆. Any other type
				// leaves the recycled row's earlier text in place, and a null type throws and is
				// handled by the catch below.
				holder.amtTxt.setText(MathUtil.decimaldivtip(bean.getAmount(),"100",2)+"元");
			}else if(bean.getAssetType().equals("BEAN")){
				holder.amtTxt.setText(bean.getAmount()+"豆");
			}

			/**
			 *手气最佳标签
			 */
			if (!TextUtils.isEmpty(bean.getBest()) && bean.getBest().equalsIgnoreCase("YES")) {
				// The label shows only for a non-empty best value equal to YES, ignoring case;
				// anything else, including null, hides it.
				holder.bestLuckTxt.setVisibility(View.VISIBLE);
			} else {
				holder.bestLuckTxt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(TAG, "view: ", e);
			LogUtils.log(e.getMessage() + "");
		}
		return convertView;
	}

	/**
	 * 转换金额
     */
	public String convertAmount(String amt){
		DecimalFormat df = new DecimalFormat("0.00");
		return "";
	}


	/**
	 * Caches the child views so findViewById runs only when a row is first inflated.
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
