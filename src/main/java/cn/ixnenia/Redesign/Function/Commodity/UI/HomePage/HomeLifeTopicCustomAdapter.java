/*
 * Feeds a RecyclerView with home-life topic items, using three row layouts chosen per position
 * from each item's item type. onCreateViewHolder inflates a layout and wraps it in one of three
 * holders. onBindViewHolder copies that holder's shared views into adapter fields; commonText then
 * fills titles, counts and the type label through those fields, and each holder type adds its own
 * pictures. Because commonText reads the adapter fields, they must point at the current holder
 * before it runs. The list changes through addData and setNewData, which refresh every row, or
 * directly through getData.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.GridImageLayoutForLife;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.view.forum.RadiusBackgroundSpan;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TextUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeLifeTopicCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Backing list for the three methods that take a position. It must match what the RecyclerView
	 * was last notified about.
	 */
	private List<HomeLifeTopicItem> mData = new ArrayList<HomeLifeTopicItem>();

	/**
	 * mData starts empty here, so rows appear only after addData or setNewData.
	 */
	public HomeLifeTopicCustomAdapter(List<HomeLifeTopicItem> datas) {

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// Type 1 inflates the first layout with LongViewHolder, type 3 the three layout with
		// SimpleViewHolder, and type 2 the two layout with ThreeViewHolder. Any other type leaves
		// viewHolder null, and null is returned. Passing false with parent gives the row its
		// layout params without attaching it.
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelifetopic_first, parent,
					false);
			viewHolder = new LongViewHolder(view);

		} else if (viewType == 3) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelifetopic_three, parent,
					false);
			viewHolder = new SimpleViewHolder(view);

		} else if (viewType == 2) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelifetopic_two, parent,
					false);
			viewHolder = new ThreeViewHolder(view);

		}
		return viewHolder;
	}

	/**
	 * Application context read when the adapter is created. It supplies resources, colors and the
	 * dp conversions in commonText and showImageUrl.
	 */
	Context context = LehomeApplication.getAppContext();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Each branch first points the adapter's view fields at this holder. commonText writes
		// only through those fields, so calling it earlier would change the row bound before this
		// one.
		if (viewHolder instanceof LongViewHolder) {
			this.mTopicTitle = ((LongViewHolder) viewHolder).mTopicTitle;
			this.tvTitleFlag = ((LongViewHolder) viewHolder).tvTitleFlag;
			this.relativeLayout = ((LongViewHolder) viewHolder).relativeLayout;
			this.tvTitle = ((LongViewHolder) viewHolder).tvTitle;
			this.tvType = ((LongViewHolder) viewHolder).tvType;
			this.tv_post_number = ((LongViewHolder) viewHolder).tv_post_number;
			this.tvRead = ((LongViewHolder) viewHolder).tvRead;
			this.llHeaderIcon = ((LongViewHolder) viewHolder).llHeaderIcon;
			this.sdPhoto = ((LongViewHolder) viewHolder).sdPhoto;
			this.tvName = ((LongViewHolder) viewHolder).tvName;

			HomeLifeTopicItem homeLifeTopicItem = mData.get(position);
			commonText(homeLifeTopicItem, context);
			showImageUrl(homeLifeTopicItem, ((LongViewHolder) viewHolder).mSimpleDraweeView);
		} else if (viewHolder instanceof SimpleViewHolder) {
			this.mTopicTitle = ((SimpleViewHolder) viewHolder).mTopicTitle;
			this.tvTitleFlag = ((SimpleViewHolder) viewHolder).tvTitleFlag;
			this.relativeLayout = ((SimpleViewHolder) viewHolder).relativeLayout;
			this.tvTitle = ((SimpleViewHolder) viewHolder).tvTitle;
			this.tvType = ((SimpleViewHolder) viewHolder).tvType;
			this.tv_post_number = ((SimpleViewHolder) viewHolder).tv_post_number;
			this.tvRead = ((SimpleViewHolder) viewHolder).tvRead;
			this.llHeaderIcon = ((SimpleViewHolder) viewHolder).llHeaderIcon;
			this.sdPhoto = ((SimpleViewHolder) viewHolder).sdPhoto;
			this.tvName = ((SimpleViewHolder) viewHolder).tvName;

			HomeLifeTopicItem homeLifeTopicItem = mData.get(position);
			commonText(homeLifeTopicItem, context);
			showImageUrl(homeLifeTopicItem, ((SimpleViewHolder) viewHolder).simpleDraweeView);

		} else if (viewHolder instanceof ThreeViewHolder) {
			this.mTopicTitle = ((ThreeViewHolder) viewHolder).mTopicTitle;
			this.tvTitleFlag = ((ThreeViewHolder) viewHolder).tvTitleFlag;
			this.relativeLayout = ((ThreeViewHolder) viewHolder).relativeLayout;
			this.tvTitle = ((ThreeViewHolder) viewHolder).tvTitle;
			this.tvType = ((ThreeViewHolder) viewHolder).tvType;
			this.tv_post_number = ((ThreeViewHolder) viewHolder).tv_post_number;
			this.tvRead = ((ThreeViewHolder) viewHolder).tvRead;
			this.llHeaderIcon = ((ThreeViewHolder) viewHolder).llHeaderIcon;
			this.sdPhoto = ((ThreeViewHolder) viewHolder).sdPhoto;
			this.tvName = ((ThreeViewHolder) viewHolder).tvName;

			HomeLifeTopicItem homeLifeTopicItem = mData.get(position);
			commonText(homeLifeTopicItem, context);

			// The grid is hidden first, so a recycled row that showed an earlier item's pictures
			// shows none unless this item has some.
			GridImageLayoutForLife iv = ((ThreeViewHolder) viewHolder).imageLayout;

			iv.setVisibility(View.GONE);
			iv.setOnItemClickListener(new GridImageLayoutForLife.OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {

				}

			});

			List<String> dataList = homeLifeTopicItem.getPicList();
			// Each URL becomes a PhotoInfo with only its picture URL set, in list order, and the
			// grid is shown. A null or empty list leaves it hidden.
			if (dataList != null && dataList.size() > 0) {
				List<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
				for (String str : dataList) {
					PhotoInfo photoInfo = new PhotoInfo();
					photoInfo.setPicUrl(str);
					photoInfos.add(photoInfo);
				}
				iv.setList(photoInfos);
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows only the first picture, with corners rounded to 6dp. On a null or empty list the
	 * picture is cleared.
	 */
	private void showImageUrl(HomeLifeTopicItem homeLifeTopicItem, SimpleDraweeView sdv) {
		List<String> dataList = homeLifeTopicItem.getPicList();
		if (dataList != null && dataList.size() > 0) {
			String picUrl = dataList.get(0);

			// The rounded hierarchy is rebuilt and set on every call, before the URI, so the
			// picture loaded next gets those corners.
			RoundingParams roundingParamsCircle = RoundingParams.fromCornersRadius(MathUtil.diptopx(context, 6));
			sdv.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(context.getResources())
					.setRoundingParams(roundingParamsCircle).build());

			sdv.setImageURI(picUrl);
		} else {
			sdv.setImageURI((String) null);
		}
	}

	/**
	 * Views of the row being bound, copied from a holder in onBindViewHolder. The adapter shares
	 * one set of these fields, so they refer to the current row only during a bind.
	 */
	private View mTopicTitle;
	private TextView tvTitleFlag;
	private RelativeLayout relativeLayout;
	private TextView tvTitle;
	private TextView tvType;

	private TextView tv_post_number;
	private TextView tvRead;
	private LinearLayout llHeaderIcon;
	private SimpleDraweeView sdPhoto;
	private TextView tvName;

	/**
	 * Fills the row that the adapter fields point to. A null item returns before any view changes,
	 * so the row keeps its previous item's text. When the source type is exactly DEFAULT, the
	 * title gets the topic_title_flag string in front, and the header and type label are hidden.
	 * Any other source type, null included, shows the header icon, user name and type label with a
	 * plain title.
	 */
	private void commonText(HomeLifeTopicItem homeLifeTopicItem, Context context) {
		if (homeLifeTopicItem == null)
			return;

		RadiusBackgroundSpan bgSpan = new RadiusBackgroundSpan(context.getResources().getColor(R.color.crn_lab_color),
				context.getResources().getColor(R.color.white), 6, MathUtil.diptopx(context, 17));
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				context.getResources().getColor(R.color.homelife_topic_title));

		AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(MathUtil.diptopx(context, 12));
		AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(MathUtil.diptopx(context, 17));
		// mTopicTitle and tvTitleFlag end up hidden on both paths.
		mTopicTitle.setVisibility(View.GONE);
		if ("DEFAULT".equals(homeLifeTopicItem.getSourceType())) {
			llHeaderIcon.setVisibility(View.GONE);
			tvTitleFlag.setVisibility(View.GONE);
			tvType.setVisibility(View.GONE);
			// The spanned title is built from this item on every bind.
			String title_flag = context.getResources().getString(R.string.topic_title_flag);
			// A null title is appended as the text null by string concatenation.
			String title_mine = homeLifeTopicItem.getTitle();
			// With a flag of length 2 and a title "Hi", titleText is 5 chars. The flag spans
			// cover [0,2) and the title color and size spans cover [2,5), which includes the
			// separating space.
			String titleText = title_flag + " " + title_mine;
			SpannableString ss = new SpannableString(titleText);
			ss.setSpan(bgSpan, 0, title_flag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(foregroundColorSpan, title_flag.length(), titleText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(absoluteSizeSpan1, 0, title_flag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(absoluteSizeSpan2, title_flag.length(), titleText.length(),

					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			tvTitle.setText(ss);

		} else {
			llHeaderIcon.setVisibility(View.VISIBLE);
			tvTitleFlag.setVisibility(View.GONE);
			tvType.setVisibility(View.VISIBLE);
			// A null icon URL or user name clears that view.
			sdPhoto.setImageURI(homeLifeTopicItem.getIconUrl());
			if (homeLifeTopicItem.getUserName() != null) {
				StringUtil.filtNull(tvName, homeLifeTopicItem.getUserName());
			} else {
				tvName.setText("");
			}

			tvTitle.setText(TextUtil.setText(homeLifeTopicItem.getTitle()));
		}

		// Counts and the type text are set on both paths. On the DEFAULT path tvType is filled and
		// colored but stays hidden.
		tv_post_number.setText(TextUtil.setText(homeLifeTopicItem.getPostNumber()));
		tvRead.setText(TextUtil.setText(homeLifeTopicItem.getFakeReadNumber()));

		tvType.setText(TextUtil.setText(homeLifeTopicItem.getType()));

		// The label color cycles with typeid modulo 3. For example, typeid 4 gives 1, green, and
		// typeid 5 gives 2, an orange background with yellow text. A negative typeid such as -1
		// gives -1 in Java, which falls to default and looks the same as case 0, red.
		switch (homeLifeTopicItem.getTypeid() % 3) {
		case 0:
			tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_red));
			tvType.setTextColor(context.getResources().getColor(R.color.homepage_red));
			break;
		case 1:
			tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_green));
			tvType.setTextColor(context.getResources().getColor(R.color.homepage_green));
			break;
		case 2:
			tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_orange));
			tvType.setTextColor(context.getResources().getColor(R.color.homepage_yellow));

			break;
		default:
			tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_common_topic_red));
			tvType.setTextColor(context.getResources().getColor(R.color.homepage_red));

			break;
		}

	}

	@Override
	public int getItemViewType(int position) {
		// The value returned here selects the holder in onCreateViewHolder, where only 1, 2 and 3
		// are handled.
		return mData.get(position).getItemType();
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Row for type 1: the shared views plus one picture in mSimpleDraweeView. ButterKnife.bind
	 * fills the fields through the matching _ViewBinding class, so the inflated layout must
	 * contain every id that class looks up.
	 */
	class LongViewHolder extends RecyclerView.ViewHolder {
		View mTopicTitle;
		TextView tvTitleFlag;
		RelativeLayout relativeLayout;

		TextView tvTitle;
		TextView tvType;
		TextView tv_post_number;
		TextView tvRead;

		LinearLayout llHeaderIcon;
		SimpleDraweeView sdPhoto;
		TextView tvName;
		SimpleDraweeView mSimpleDraweeView;

		public LongViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Row for type 3: the shared views plus one picture in simpleDraweeView, filled by
	 * ButterKnife.bind from the item view.
	 */
	class SimpleViewHolder extends RecyclerView.ViewHolder {
		View mTopicTitle;
		TextView tvTitleFlag;
		RelativeLayout relativeLayout;

		TextView tvTitle;
		TextView tvType;
		TextView tv_post_number;
		TextView tvRead;

		LinearLayout llHeaderIcon;
		SimpleDraweeView sdPhoto;
		TextView tvName;
		SimpleDraweeView simpleDraweeView;

		public SimpleViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

		}

	}

	/**
	 * Row for type 2: the shared views plus a picture grid, imageLayout, that shows every URL of
	 * the item.
	 */
	class ThreeViewHolder extends RecyclerView.ViewHolder {
		View mTopicTitle;
		TextView tvTitleFlag;
		RelativeLayout relativeLayout;

		TextView tvTitle;
		TextView tvType;
		TextView tv_post_number;
		TextView tvRead;

		LinearLayout llHeaderIcon;
		SimpleDraweeView sdPhoto;
		TextView tvName;
		GridImageLayoutForLife imageLayout;

		public ThreeViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Returns the live list, not a copy. Changes made through it are not followed by any notify
	 * call.
	 */
	public List<HomeLifeTopicItem> getData() {
		return mData;
	}

	/**
	 * Appends to the end, then redraws every row. A null argument fails inside addAll.
	 */
	public void addData(List<HomeLifeTopicItem> mData) {
		this.mData.addAll(mData);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the contents and redraws every row. Clearing runs before addAll, so passing the
	 * list from getData() leaves the adapter empty.
	 */
	public void setNewData(List<HomeLifeTopicItem> homeLifeTopicItems) {
		mData.clear();
		this.mData.addAll(homeLifeTopicItems);
		notifyDataSetChanged();
	}

}
