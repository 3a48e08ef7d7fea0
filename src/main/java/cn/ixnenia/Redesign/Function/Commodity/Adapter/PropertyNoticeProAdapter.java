/*
 * Binds each NoticeProBean into a row of item_social_notice_pro for a BaseQuickAdapter list,
 * showing a shortened subject, the formatted publish time, a view count, a pinned label and an
 * unread dot. A click on the row's rlItem container is forwarded to the listener stored by
 * setOnAdaterItemClickListener; while none is set, clicks do nothing.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.CircleImageView;
import cn.ixnenia.bean.notice.NoticeProBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 物业公告的列表适配器
 */
public class PropertyNoticeProAdapter extends
		BaseQuickAdapter<NoticeProBean, BaseViewHolder> {

	/**
	 * Row click callback: convert passes the pinned-label TextView as the view, the bean, the
	 * adapter position and the constant 1 as Num.
	 */
	public interface OnAdapterItemClickListener {
		public void onItemClickListener(View view, NoticeProBean type, int index, int Num);
	}

	public OnAdapterItemClickListener itemListener;

	/**
	 * @param itemListener
	 *            the itemListener to set
	 */
	public void setOnAdaterItemClickListener(
			OnAdapterItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public PropertyNoticeProAdapter() {
		super(R.layout.item_social_notice_pro);
	}

	@Override
	protected void convert(final BaseViewHolder baseViewHolder, final NoticeProBean item) {
		RelativeLayout rlItem = baseViewHolder.getView(R.id.rlItem);
		final TextView tvNoticeType = baseViewHolder.getView(R.id.tvNoticeType);
		TextView tvNoticeTitle = baseViewHolder.getView(R.id.tvNoticeTitle);
		TextView tvNoticeTime = baseViewHolder.getView(R.id.tvNoticeTime);
		TextView tvNoticeReadNum = baseViewHolder.getView(R.id.tvNoticeReadNum);
		TextView tvUrgency = baseViewHolder.getView(R.id.tvUrgency);
		CircleImageView viIsRed = baseViewHolder.getView(R.id.viIsRed);

		// A subject longer than 18 characters keeps only its first 18 and gets "..." appended, so
		// a 25-character subject shows as 21 characters.
		if (item.getSubject().length() > 18){
			tvNoticeTitle.setText(item.getSubject().substring(0,18) + "...");
		} else {
			tvNoticeTitle.setText(item.getSubject());
		}
		tvNoticeTime.setText(DateFormatUtil.getStringDate1(item.getPublishedTime()));
		tvNoticeReadNum.setText(item.getViews() + "阅读");

		// isTop is compared with "1" ignoring case; any other value hides the pinned label.
		if (item.getIsTop().equalsIgnoreCase("1")){
			tvNoticeType.setVisibility(View.VISIBLE);
		} else {
			tvNoticeType.setVisibility(View.GONE);
		}

		// The red dot appears only when readStatus is "UnRead" in any letter case.
		if (item.getReadStatus().equalsIgnoreCase("UnRead")){
			viIsRed.setVisibility(View.VISIBLE);
		} else
			viIsRed.setVisibility(View.GONE);

		rlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemListener != null) {
					// The position is read when the click happens, not when the row was bound, so
					// it follows the row after the list changes.
					itemListener.onItemClickListener(tvNoticeType, item, baseViewHolder.getAdapterPosition(), 1);
				}
			}
		});
	}
}
