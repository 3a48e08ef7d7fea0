/*
 * Renders a red packet description row in the chat list: the text is fixed at construction, and
 * show() inflates item_redpacket_desc or reuses a recycled row through its Holder tag. It then
 * sets the time, loads the icon and shows the text.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;

import java.util.List;

/**
 * 功能简述:红包描述消息
 */


public class IMRedPacketDescMsg extends IMMsg {
	private String text;

	/**
	 * This is the only constructor, so the text is always supplied here and tagged with the
	 * IMRedPacketGotDesc business id.
	 */
	public IMRedPacketDescMsg(String text) {
		super(MessageBusinessId.IMRedPacketGotDesc.toString());
		this.text = text;
	}

	@Override
	public View show(Context context, View v, List<IMMsg> ms, int index, BaseAdapter.AdapterItemListener adapterItemListener) {
		Holder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.item_redpacket_desc, null);
			holder = new Holder();
			holder.timeTxt = (TextView) v
					.findViewById(R.id.redpacket_desc_time_txt);
			holder.iconImg = (ImageView) v
					.findViewById(R.id.redpacket_desc_icon_img);
			holder.contentTxt = (TextView) v
					.findViewById(R.id.redpacket_desc_content_txt);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// Time, icon and text are all set on every bind, so a recycled row shows none of an
		// earlier message's content.
		setTime(holder.timeTxt, ms, index);
		loadIcon(context, holder.iconImg);
		holder.contentTxt.setText(this.text);
		
		return v;
	}

	private static class Holder {
		// 时间
		TextView timeTxt;
		// 图标
		ImageView iconImg;
		TextView contentTxt;
	}
	
}
