/*
 * Builds the rows of a ListView from a list of AroundShopsBean. Each row shows an icon loaded with
 * Glide, a title, a subtitle, a price with a ￥ prefix, and a strip of coloured label chips created
 * at runtime. getView inflates a new row on every call and binds these fields in turn. It also
 * attaches a per-position click listener to a submit button that it then hides. upDateAdapter
 * swaps the backing list and asks the list view to redraw.
 */
package cn.ixnenia.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.Community.AroundShopsBean;
import cn.ixnenia.bean.Community.LabelBean;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.view.RoundRectTextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AroundShopsAdapter extends BaseAdapter {

	private Context context;

	/** 数据集合 */
	private List<AroundShopsBean> list;

	private LayoutInflater inflater;

	/**
	 * Stores the given list reference itself and calls notifyDataSetChanged, so the list view
	 * queries getCount and getView again; passing null shows an empty list.
	 */
	public void upDateAdapter(List<AroundShopsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public AroundShopsAdapter(Context context, List<AroundShopsBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter built with null shows no rows instead of
		// throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes a non-null list and a position from 0 to size-1.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AroundShopsBean shopsBeans = list.get(position);

		ViewHolder holder = new ViewHolder();
		// a fresh row is inflated every time; recycled views are not reused
		convertView = inflater.inflate(R.layout.item_housework_list, null);
		holder.smartImageView = (SmartImageView) convertView
				.findViewById(R.id.housework_icon);
		holder.tvTitle = (TextView) convertView
				.findViewById(R.id.tv_housework_item_name);
		holder.tvDesc = (TextView) convertView
				.findViewById(R.id.tv_housework_item_state);
		holder.tvMoney = (TextView) convertView
				.findViewById(R.id.tv_housework_item_price);
		holder.linearLayout = (LinearLayout) convertView
				.findViewById(R.id.sll_brand_labels);
		holder.btnSubmit = (Button) convertView.findViewById(R.id.btn_submit);
		// The listener keeps the position from bind time and looks the bean up in the list only
		// when clicked.
		holder.btnSubmit.setOnClickListener(new MyOnClickListener(position));
		convertView.setTag(holder);
		holder.btnSubmit.setVisibility(View.INVISIBLE);
		// With an empty icon URL nothing is loaded, and the image view keeps whatever the layout
		// gives it.
		if (!TextUtils.isEmpty(shopsBeans.getIconUrl())) {
			Glide.with(context).load(shopsBeans.getIconUrl()).into(holder.smartImageView);
		}
		// An empty price still shows the bare ￥ sign; a price of "12.5" shows "￥12.5".
		if (TextUtils.isEmpty(shopsBeans.getPrice()))
			holder.tvMoney.setText("￥");
		else
			holder.tvMoney.setText("￥" + shopsBeans.getPrice());

		if (TextUtils.isEmpty(shopsBeans.getTitle()))
			holder.tvTitle.setText("");
		else
			holder.tvTitle.setText(shopsBeans.getTitle());

		if (TextUtils.isEmpty(shopsBeans.getSubTitle()))
			holder.tvDesc.setText("");
		else
			holder.tvDesc.setText(shopsBeans.getSubTitle());

		// 标签
		if (shopsBeans.getLabelList() != null
				&& shopsBeans.getLabelList().size() != 0) {
			// Adds one chip per label, in list order, to the row's LinearLayout.
			for (int k = 0; k < shopsBeans.getLabelList().size(); k++) {
				RoundRectTextView roundRectTextView = new RoundRectTextView(
						this.context);

				// setPadding and leftMargin take pixels, while setTextSize(13) is in scaled sp
				// units.
				roundRectTextView.setPadding(10, 3, 10, 3);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				linearParams.gravity = Gravity.CENTER;
				// Only chips after the first get a left margin, so three labels get margins 0, 10
				// and 10.
				if (k != 0) {
					linearParams.leftMargin = 10;
				}

				roundRectTextView.setLayoutParams(linearParams);
				roundRectTextView.setTextColor(this.context.getResources()
						.getColor(R.color.white));
				roundRectTextView.setTextSize(13);
				roundRectTextView.setText(shopsBeans.getLabelList().get(k)
						.getName());

				// An empty colour falls back to #ffb72d. Otherwise Color.parseColor receives the
				// label's string, which must be in a form it accepts such as "#RRGGBB", or it
				// throws IllegalArgumentException.
				if (TextUtils.isEmpty(shopsBeans.getLabelList().get(k)
						.getColor())) {
					roundRectTextView.setBackgroundColor(Color
							.parseColor("#ffb72d"));
				} else {
					roundRectTextView.setBackgroundColor(Color
							.parseColor(shopsBeans.getLabelList().get(k)
									.getColor()));
				}

				holder.linearLayout.addView(roundRectTextView);
			}
		}

		return convertView;
	}

	/**
	 * Holds the views found in one inflated row; it is stored as the row's tag.
	 */
	class ViewHolder {
		SmartImageView smartImageView;
		TextView tvTitle;
		TextView tvDesc;
		TextView tvMoney;
		LinearLayout linearLayout;
		Button btnSubmit;
	}

	// 马上兑换
	class MyOnClickListener implements View.OnClickListener {
		/**
		 * The row index captured when the row was bound.
		 */
		int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			// Sets the static BrandShopActivity.isFromH5 flag to true before starting the screen;
			// the flag is global state that outlives this click.
			Intent intent = new Intent(context, GoodsDetailsActivity.class);
			// Reads the goods id from the list current at click time, not the list that existed
			// when the row was bound.
			intent.putExtra("goods_id", list.get(position).getGoodsId());
			BrandShopActivity.isFromH5 = true;
			context.startActivity(intent);
		}
	}
}
