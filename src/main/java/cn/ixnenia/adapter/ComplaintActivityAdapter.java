/*
 * Renders a list of complaint records, each row showing the text, a formatted creation time, a
 * coloured process-state badge, an optional satisfaction rating and up to three thumbnail images.
 * getView maps the status strings of each record onto widget state, and every visible thumbnail
 * gets a Listener holding its image URL. Tapping a thumbnail calls openPopupwin, which fills the
 * screen with a larger view of that image. The popup is kept in a field so a tap on its background
 * or image can dismiss it, and the constructor's context is cast to Activity when the popup is
 * shown.
 */
package cn.ixnenia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.ComplaintRequire;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ComplaintActivityAdapter extends BaseAdapter {
	private PopupWindow popupWindow;
	public boolean isFirstEnter = true;
	private Context context;
	private ArrayList<ComplaintRequire> data;
	private ComplaintRequire bean;
	public int mFirstVisibleItem;
	public int mVisibleItemCount;

	public ComplaintActivityAdapter(Context context,
			ArrayList<ComplaintRequire> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Swaps in a new list and refreshes the rows.
	 */
	public void setData(ArrayList<ComplaintRequire> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.complaintactvity_item, null);
			holder = new ViewHolder();
			holder.mContent = (TextView) convertView
					.findViewById(R.id.complaine_Content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.imgOne = (ImageView) convertView.findViewById(R.id.img_one);
			holder.imgTwo = (ImageView) convertView.findViewById(R.id.img_two);
			holder.imgThree = (ImageView) convertView
					.findViewById(R.id.img_three);
			holder.state_layout = (RelativeLayout) convertView
					.findViewById(R.id.state_layout);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bean = data.get(position);
		String satisfactionStatus = bean.getSatisfactionStatus();
		// The rating bar is display-only, so clicks on it are turned off.
		holder.ratingBar.setClickable(false);
		// An empty or null status hides the bar with INVISIBLE so the row keeps its layout. Known
		// values map to one through five stars; for example, "Satisfaction" gives 3. Any other
		// non-empty value leaves the bar's current rating in place.
		if (TextUtils.isEmpty(satisfactionStatus)) {
			holder.ratingBar.setVisibility(View.INVISIBLE);
		} else {
			holder.ratingBar.setVisibility(View.VISIBLE);
			if (satisfactionStatus.equals("VeryNotSatisfaction")) {
				holder.ratingBar.setRating((float) 1.0);
			} else if (satisfactionStatus.equals("NotSatisfaction")) {
				holder.ratingBar.setRating((float) 2.0);
			} else if (satisfactionStatus.equals("Satisfaction")) {
				holder.ratingBar.setRating(3);
			} else if (satisfactionStatus.equals("RatherSatisfaction")) {
				holder.ratingBar.setRating(4);
			} else if (satisfactionStatus.equals("GreatSatisfaction")) {
				holder.ratingBar.setRating(5);
			}

		}
		holder.mContent.setText(bean.getContent().toString());
		String time = bean.getCreateTime().toString();
		holder.tv_time.setText(DateFormatUtil.getStringDate(time));
		// The process state picks both the label and the badge background. "Created", "Confirmed"
		// and "Completed" each have their own pair, and every other value falls through to the
		// closed label with the same grey background as "Completed".
		if (bean.getProcessState().toString().equals("Created")) {
			holder.tv_state.setText("待处理 ");
			holder.state_layout
					.setBackgroundResource(R.drawable.backgroud_complaint_red);
		} else if (bean.getProcessState().toString().equals("Confirmed")) {
			holder.tv_state.setText("处理中");
			holder.state_layout
					.setBackgroundResource(R.drawable.backgroud_complaint_green);
		} else if (bean.getProcessState().toString().equals("Completed")) {
			holder.tv_state.setText("已完成");
			holder.state_layout
					.setBackgroundResource(R.drawable.backgroud_complaint_grey);
		} else {
			holder.tv_state.setText("已关闭");
			holder.state_layout
					.setBackgroundResource(R.drawable.backgroud_complaint_grey);
		}

		// With no images, all three views are GONE and reset to the default drawable, so a
		// recycled row shows no stale picture and takes no space.
		if (bean.getImages() == null || bean.getImages().size() == 0) {
			holder.imgOne.setImageResource(R.drawable.default_img);
			holder.imgOne.setVisibility(View.GONE);
			holder.imgTwo.setImageResource(R.drawable.default_img);
			holder.imgTwo.setVisibility(View.GONE);
			holder.imgThree.setImageResource(R.drawable.default_img);
			holder.imgThree.setVisibility(View.GONE);

		} else {
			int imgSize = bean.getImages().size();
			// With one or two images, the unused slots become INVISIBLE rather than GONE, keeping
			// the used thumbnails at the same positions they take in a three-image row.
			if (imgSize == 1) {
				holder.imgTwo.setVisibility(View.INVISIBLE);
				holder.imgThree.setVisibility(View.INVISIBLE);
				holder.imgOne.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(bean.getImages().get(0),
						holder.imgOne);
				holder.imgOne
						.setOnClickListener(new Listener(bean.getImages().get(
								0)));
			} else if (imgSize == 2) {
				holder.imgThree.setVisibility(View.INVISIBLE);
				holder.imgOne.setVisibility(View.VISIBLE);
				holder.imgTwo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(bean.getImages().get(0),
						holder.imgOne);
				ImageLoader.getInstance().displayImage(bean.getImages().get(1),
						holder.imgTwo);
				holder.imgOne
						.setOnClickListener(new Listener(bean.getImages().get(
								0)));
				holder.imgTwo
						.setOnClickListener(new Listener(bean.getImages().get(
								1)));
			} else {
				// With three or more images, only the first three URLs are shown and clickable;
				// any beyond index 2 are ignored.
				holder.imgOne.setVisibility(View.VISIBLE);
				holder.imgTwo.setVisibility(View.VISIBLE);
				holder.imgThree.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(bean.getImages().get(0),
						holder.imgOne);
				ImageLoader.getInstance().displayImage(bean.getImages().get(1),
						holder.imgTwo);
				ImageLoader.getInstance().displayImage(bean.getImages().get(2),
						holder.imgThree);
				holder.imgOne
						.setOnClickListener(new Listener(bean.getImages().get(
								0)));
				holder.imgTwo
						.setOnClickListener(new Listener(bean.getImages().get(
								1)));
				holder.imgThree
						.setOnClickListener(new Listener(bean.getImages()
								.get(2)));
			}

		}
		return convertView;
	}

	/**
	 * Click handler bound to one image URL; each thumbnail gets its own instance so the popup
	 * opens the image of the tapped slot.
	 */
	public class Listener implements View.OnClickListener {
		String imgUrl;

		public Listener(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		@Override
		public void onClick(View v) {
			openPopupwin(this.imgUrl);
		}
	}

	/**
	 * Builds a new full-screen popup on every call and stores it in popupWindow, replacing any
	 * earlier reference.
	 */
	private void openPopupwin(String imgUrl) {

		LayoutInflater mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(
				R.layout.activity_show_big_pic_layout, null, true);

		LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.layout);

		SmartImageView showImgView = (SmartImageView) menuView
				.findViewById(R.id.img_show);
		showImgView.setImageUrl(imgUrl);

		// Taps on the background layout and on the image both dismiss the current popup; the null
		// and isShowing checks make a second tap harmless.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}

			}
		});
		showImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		// The final true makes the popup focusable so it receives key and touch input ahead of the
		// underlying window.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Requires the adapter's context to be an Activity; the popup is centred over its decor
		// view with no offset.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popupWindow.update();
	}

	public class ViewHolder {
		public TextView mContent;
		public TextView tv_time;
		public TextView tv_state;
		public ImageView imgOne;
		public ImageView imgTwo;
		public ImageView imgThree;
		public RelativeLayout state_layout;
		public RatingBar ratingBar;

	}

}
