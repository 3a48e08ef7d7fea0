/*
 * Lays out a list of photos as rounded Fresco image views. One photo gets a single fixed-size
 * view. Several photos are split into horizontal rows of two or three equal cells, stacked
 * vertically. Cell sizes come from the static MAX_WIDTH, which the first measure pass with a
 * usable width fills in and every instance then shares. setList stores the list, builds the
 * LayoutParams once a width is known and rebuilds the children; onMeasure calls it again when the
 * width or the params were missing. Taps are passed to the OnItemClickListener with the photo's
 * index in the list.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.PhotoInfo;

import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 根据要显示的图片数量，处理显示行样式布局
 */
public class GridImageLayoutForLife extends LinearLayout {
	/**
	 * Static, so the width measured by the first instance is reused by every later instance; while
	 * it is 0 no cell size can be computed.
	 */
	public static int MAX_WIDTH;
	/**
	 * Application context, used only to convert the corner radius in createImageView.
	 */
	private Context mContext = LehomeApplication.getAppContext();
	private List<PhotoInfo> imagesList;
	/**
	 * Width in px of one cell in a multi-photo row, set in setList.
	 */
	private int pxMoreWandH = 0;
	/**
	 * Gap in px between cells, used as the left margin of non-first columns and as the top padding
	 * of non-first rows.
	 */
	private int pxImagePadding = MathUtil.diptopx(getContext(), 4.0F);
	/**
	 * Reassigned in initView: 2 for exactly four photos, otherwise 3; createImageView reads it to
	 * pick the first-column params.
	 */
	private int MAX_PER_ROW_COUNT = 3;// 每行默认显示个数
	/**
	 * Size in dp of the single-photo view, converted to px only in initImageLayoutParams, so a new
	 * value takes effect on the next setList.
	 */
	private int defImageWidth = 180;
	private int defImageHight = 180;
	/**
	 * Stays null until setList runs with a known width; onMeasure uses that to detect a pending
	 * rebuild.
	 */
	private LayoutParams onePicPara;
	private LayoutParams moreParaColumnFirst;
	private LayoutParams morePara;
	private LayoutParams rowPara;
	private OnItemClickListener mOnItemClickListener;
	private int pxOneMaxWandH;// 单张图最大允许宽高

	public GridImageLayoutForLife(Context context) {
		super(context);
	}

	public GridImageLayoutForLife(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefImageWidth(int defImageWidth)
	{
		this.defImageWidth = defImageWidth;
	}

	public void setDefImageHight(int defImageHight)
	{
		this.defImageHight = defImageHight;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * Throws on null; an empty list just clears the children. For MAX_WIDTH 1080 px and a 12 px
	 * gap, the cell width is (1080 - 24) / 3 = 352 px.
	 */
	public void setList(List<PhotoInfo> lists) throws IllegalArgumentException {
		if (lists == null) {
			throw new IllegalArgumentException("imageList is null...");
		}
		imagesList = lists;

		if (MAX_WIDTH > 0) {
			pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3;
			pxOneMaxWandH = MAX_WIDTH * 2 / 3;
			initImageLayoutParams();
		}
		// Runs even while the width is unknown; initView then leaves one blank placeholder child
		// until onMeasure retries.
		initView();
	}

	public List<PhotoInfo> getList() {
		return imagesList;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 这里做了重复计算的处理

		if (MAX_WIDTH == 0) {
			// Only EXACTLY or AT_MOST specs yield a width, so every measure pass tries again until
			// one arrives.
			int width = measureWidth(widthMeasureSpec);
			if (width > 0) {
				MAX_WIDTH = width;
				if (imagesList != null && imagesList.size() > 0) {
					// Rebuilds the children now that cell sizes can be computed.
					setList(imagesList);
				}
			}
		} else if (onePicPara == null && imagesList != null && imagesList.size() > 0) {
			// The width is already known, possibly from another instance, but this one's params
			// were never built because setList ran while MAX_WIDTH was still 0.
			setList(imagesList);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		// An EXACTLY or AT_MOST spec gives its size here. UNSPECIFIED returns 0, which leaves
		// MAX_WIDTH at 0.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}

	private void initImageLayoutParams() {
		onePicPara = new LayoutParams(MathUtil.diptopx(getContext(),
				defImageWidth), MathUtil.diptopx(getContext(),
				defImageHight));
		// Cells are a third of the width minus two gaps and fixed at 75 dp tall; first-column
		// cells get no left margin, so three cells plus two gaps fill the width (352 + 12 + 352 +
		// 12 + 352 = 1080). With four photos, each row holds only two such cells.
		moreParaColumnFirst = new LayoutParams(pxMoreWandH, MathUtil.diptopx(
				getContext(), 75.0F));
		morePara = new LayoutParams(pxMoreWandH, MathUtil.diptopx(getContext(),
				75.0F));
		morePara.setMargins(pxImagePadding, 0, 0, 0);

		rowPara = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		// Clears earlier children so repeated setList or onMeasure calls do not stack rows.
		this.removeAllViews();
		if (MAX_WIDTH == 0) {
			addView(new View(getContext()));
			return;
		}

		if (imagesList == null || imagesList.size() == 0) {
			return;
		}

		if (imagesList.size() == 1) {
			SimpleDraweeView imageView = createImageView(0, false);
			this.addView(imageView);
		} else {
			int allCount = imagesList.size();
			if (allCount == 4) {
				MAX_PER_ROW_COUNT = 2;
			} else {
				MAX_PER_ROW_COUNT = 3;
			}
			// 计算行数
			int rowCount = allCount / MAX_PER_ROW_COUNT
					+ (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);

			for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(rowPara);
				// Top padding from the second row on gives the same gap vertically as between
				// columns.
				if (rowCursor != 0) {
					rowLayout.setPadding(0, pxImagePadding, 0, 0);
				}

				// Every row is full except possibly the last, which holds the remainder: 5 photos
				// leave 5 % 3 = 2 there, while 6 photos leave 0 and so fill it with 3.
				int columnCount = rowCursor == rowCount - 1 ? allCount
						% MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT : allCount
						% MAX_PER_ROW_COUNT : MAX_PER_ROW_COUNT;
				this.addView(rowLayout);
				// Index in imagesList of this row's first photo, e.g. row 1 at 3 per row starts at
				// 3.
				int columnCursor = rowCursor * MAX_PER_ROW_COUNT;
				for (int i = 0; i < columnCount; i++) {
					SimpleDraweeView imageView = createImageView(
							i + columnCursor, true);
					rowLayout.addView(imageView);
				}

			}
		}

	}

	private SimpleDraweeView createImageView(int pos, boolean isMultiImage) {
		PhotoInfo photoInfo = imagesList.get(pos);
		SimpleDraweeView imageView = new SimpleDraweeView(getContext());

		RoundingParams roundingParams = RoundingParams.fromCornersRadius(MathUtil.diptopx(mContext, 6.0F));
		GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
		hierarchy.setRoundingParams(roundingParams);

		if (isMultiImage) {
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
			// pos % MAX_PER_ROW_COUNT is 0 at the start of each row, so that cell gets the params
			// without the left margin.
			imageView.setLayoutParams(pos % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst
					: morePara);
		} else {
			// A single photo is scaled to fit inside the default-size box, aligned at its start,
			// rather than cropped.
			imageView.setAdjustViewBounds(true);
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
			imageView.setLayoutParams(onePicPara);
		}
		imageView.setHierarchy(hierarchy);
		// The id is the URL's hash, so the URL must not be null, and two photos with the same URL
		// share an id.
		imageView.setId(photoInfo.getPicUrl().hashCode());
		imageView.setOnClickListener(new ImageOnClickListener(pos));
		imageView.setBackgroundColor(getResources().getColor(R.color.transparent));
		imageView.setBackgroundResource(R.drawable.default_background_1024w);
		imageView.setImageURI(photoInfo.getPicUrl());
		return imageView;
	}

	/**
	 * 点击图片item事件
	 */
	private class ImageOnClickListener implements View.OnClickListener {
		/**
		 * Index in imagesList, fixed when the view was built.
		 */
		private int position;

		public ImageOnClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Taps are ignored until a listener is set; the listener is read at tap time, so it
			// may be set after setList.
			if (mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(v, position);

		}
	}

	/**
	 * 点击图片item事件
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
