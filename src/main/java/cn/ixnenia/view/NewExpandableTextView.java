package cn.ixnenia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.forum.responseBean.ForumListNewBean;

/**
 * 帖子正文: the post's title followed by its content in the source text view
 * (id_source_textview), cut to a few lines until the toggle (expandable_text, 全文/收起) opens it.
 * The adapters lay their title spans over the text from index 0, so the text starts with the title.
 */
public class NewExpandableTextView extends LinearLayout {

	// 收起时显示的最大行数
	private static final int MAX_COLLAPSED_LINES = 5;

	private TextView mSourceView;
	private TextView mToggleView;
	private boolean mExpanded;
	private OnExpandStateChangeListener mListener;

	public interface OnExpandStateChangeListener {
		void onExpandStateChanged(boolean isExpanded);
	}

	public NewExpandableTextView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public NewExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setListener(OnExpandStateChangeListener listener) {
		this.mListener = listener;
	}

	/**
	 * @param expanded       the state the row had when last bound (false = cut to a few lines)
	 * @param isLableUnClick true where the title label is not clickable (a label's own list); the
	 *                       text is the same, only the adapter's spans differ
	 */
	public void setText(ForumListNewBean bean, boolean expanded, boolean isLableUnClick) {
		findViews();
		if (mSourceView == null) {
			return;
		}
		String title = bean.getTitle() == null ? "" : bean.getTitle();
		String content = bean.getContent() == null ? "" : bean.getContent();
		mSourceView.setText(title + content);
		mExpanded = expanded;
		applyState();
		if (mToggleView != null) {
			mToggleView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mExpanded = !mExpanded;
					applyState();
					if (mListener != null) {
						mListener.onExpandStateChanged(mExpanded);
					}
				}
			});
		}
	}

	private void applyState() {
		mSourceView.setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
		if (mToggleView == null) {
			return;
		}
		mToggleView.setText(mExpanded ? "收起" : "全文");
		// The line count is known only after layout; the toggle shows only for long texts.
		mSourceView.post(new Runnable() {
			@Override
			public void run() {
				boolean longText = mSourceView.getLineCount() > MAX_COLLAPSED_LINES;
				mToggleView.setVisibility(longText ? VISIBLE : GONE);
			}
		});
	}

	/**
	 * The two text views are this view's children; where a layout puts them beside it, they are
	 * taken from the parent.
	 */
	private void findViews() {
		if (mSourceView != null) {
			return;
		}
		mSourceView = findViewById(R.id.id_source_textview);
		mToggleView = findViewById(R.id.expandable_text);
		if (mSourceView == null && getParent() instanceof View) {
			View parent = (View) getParent();
			mSourceView = parent.findViewById(R.id.id_source_textview);
			mToggleView = parent.findViewById(R.id.expandable_text);
		}
	}
}
