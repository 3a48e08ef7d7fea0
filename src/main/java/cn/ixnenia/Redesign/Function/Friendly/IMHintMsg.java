/*
 * Renders a system hint row in the chat list: the hint text comes from the constructor, and show()
 * inflates item_imhint or reuses a recycled row through its Holder tag, then sets the time and the
 * text.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;

import java.util.List;

/**
 * 功能简述:系统提醒消息
 */



public class IMHintMsg extends IMMsg {
	private String hint;
	
	public IMHintMsg(String hint) {
		// Chains to the no-arg constructor so the IMHint business id is set before the text is
		// stored.
		this();
		this.hint = hint;
	}

	public IMHintMsg() {
		super(MessageBusinessId.IMHint.toString());
	}

	@Override
	public View show(Context context, View v, List<IMMsg> ms, int index, BaseAdapter.AdapterItemListener adapterItemListener) {
		Holder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_imhint,
					null);
			holder = new Holder();
			holder.timeTxt = (TextView) v.findViewById(R.id.imhint_time_txt);
			holder.contentTxt = (TextView) v.findViewById(R.id.imhint_content_txt);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		// setTime() gets the whole message list and this row's index rather than only this
		// message.
		setTime(holder.timeTxt, ms, index);
		holder.contentTxt.setText(this.hint);
		return v;
	}

	private static class Holder {
		TextView timeTxt;
		// 系统消息
		TextView contentTxt;
	}
}
