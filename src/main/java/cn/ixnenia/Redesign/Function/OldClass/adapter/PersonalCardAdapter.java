/*
 * Lists personal cards by name, and each row gets the same icon glyph drawn with the font passed
 * to the constructor.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.PersonalCardModel;

import java.util.ArrayList;

public class PersonalCardAdapter extends BaseAdapter {

	private ArrayList<PersonalCardModel> datas;
	private Typeface font = null;

	public PersonalCardAdapter(ArrayList<PersonalCardModel> datas,
			Typeface font) {
		this.datas = datas;
		this.font = font;
	}

	public void setDatas(ArrayList<PersonalCardModel> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the card model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and the passed-in convertView is never reused.
		convertView = View.inflate(parent.getContext(),
				R.layout.item_personalcard_list, null);
		TextView textView_cardName = (TextView) convertView
				.findViewById(R.id.textView_cardName);
		TextView textView_icon = (TextView) convertView
				.findViewById(R.id.textView_icon);
		textView_cardName.setText(datas.get(position).name);
		textView_icon.setTypeface(font);
		textView_icon.setText((char) 0xe601 + "");
		return convertView;
	}
}
