/*
 * Shows large card images in a ListView, one ImageView per row. Rows are recycled, and the view
 * holder is kept in the row's tag. setData replaces the backing list but does not notify, so
 * callers must call notifyDataSetChanged afterwards.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RequestCardAdapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext;

	/** 数据集合 */
	private List<MyCardsModel.CardsBean> mData = new ArrayList<>(0);

	public RequestCardAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Stores the list reference as given, with no null check and no notify. getCount dereferences
	 * it, so callers must pass a non-null list and then call notifyDataSetChanged.
	 */
	public void setData(List<MyCardsModel.CardsBean> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and finds the image only when no recycled row is offered; otherwise it reuses
		// the holder saved in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_request_card, null);
			holder = new ViewHolder();
			holder.ivCard = (ImageView) convertView.findViewById(R.id.ivCard);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Loading into a recycled ImageView replaces Glide's earlier request for that view, so an
		// image meant for the old position doesn't land here later.
		Glide.with(mContext)
				.load(mData.get(position).getBigCardUrl())
				.transform(new GlideRoundTransform(mContext, 4))
				.placeholder(R.drawable.card_default_bg)
				.dontAnimate()
				.into(holder.ivCard);
		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		public ImageView ivCard;
	}

}
