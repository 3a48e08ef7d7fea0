/*
 * Shows NoticeBean items as rows with an image, the subject, the summary and the update date. It
 * uses the same Holder-in-tag reuse as the other BaseAdapter subclasses. The whole row is
 * clickable and passes its bean to the BaseAdapter listener when one is set.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.ImageBean;
import cn.ixnenia.bean.NoticeBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class PropertyStyleShowAdapter extends
		BaseAdapter<NoticeBean> {

	@Override
	public View view(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.item_property_style_show, null);
			holder = new Holder();
			holder.showImg = (SimpleDraweeView) view
					.findViewById(R.id.property_style_show_img);
			holder.titleTxt = (TextView) view
					.findViewById(R.id.property_style_show_title_txt);
			holder.descTxt = (TextView) view
					.findViewById(R.id.property_style_show_desc_txt);
			holder.timeTxt = (TextView) view
					.findViewById(R.id.property_style_show_time_txt);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		final NoticeBean data = getData(position);

		// Only the first image is shown. If the image list is null or empty, a fixed local
		// resource URI is loaded instead, so a recycled row never keeps the picture of a previous
		// item.
		if (data.getImages() != null && data.getImages().size() > 0) {
			holder.showImg.setImageURI(((ImageBean) data.getImages().get(0)).getImagUrl());
		} else {
			holder.showImg.setImageURI(Uri.parse("res://cn.ixnenia/2131231582"));
		}

		holder.titleTxt.setText(data.getSubject());
		holder.descTxt.setText(data.getSummary());
		String date = DateFormatUtil.getStringDate(data.getUpdateTime());
		holder.timeTxt.setText(date);
		// The click listener is replaced on each bind so that the captured data matches the
		// position being drawn.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onAdapterItemListener(data);
				}
			}
		});
		return view;
	}

	class Holder {
		// 显示的图片
		SimpleDraweeView showImg;
		// 标题文本控件
		TextView titleTxt;
		// 描述文本控件
		TextView descTxt;
		// 时间
		TextView timeTxt;
	}
}
