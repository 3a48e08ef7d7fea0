/*
 * Lays out a post's photos as rounded, tappable image views: one photo as a fixed 100dp square,
 * four as two rows of two, and any other count above one as rows of up to three equal squares. The
 * cell size comes from the static MAX_WIDTH, which every instance shares; the first onMeasure call
 * that finds it at 0 and sees room sets it to the parent width minus 84dp. setList stores the
 * photos, rebuilds the LayoutParams once that width is known, then calls initView to rebuild the
 * rows, each cell made by createImageView. Until the width exists, initView installs only an empty
 * placeholder view.
 */
package cn.ixnenia.view.forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.bean.PhotoInfo;

import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * GridImageLayout批量加载图片
 */
public class DetailGridImageLayout extends LinearLayout {

    // 每排列数
    private int MAX_PER_ROW_COUNT = 3;

    /**
     * Built by initImageLayoutParams from the current cell size and set on many views at once, so
     * they stay null until MAX_WIDTH is positive and setList has run.
     */
    private LayoutParams onePicPara;
    private LayoutParams moreParaColumnFirst;
    private LayoutParams morePara;
    private LayoutParams rowPara;
    // 单图最大宽高，为最大宽度的三分之二
    private int pxOneMaxWandH;
    // 多图默认宽高
    private int pxMoreWandH = 0;
    // 图片间隔
    private int pxImagePadding = MathUtil.diptopx(getContext(), 3f);

    private List<PhotoInfo> imagesList;// 图片list

    /**
     * Binds a fixed position at creation, so a tap reports the photo's index in imagesList rather
     * than the view's place among its siblings; taps are dropped while no listener is set.
     */
    private class ImageOnClickListener implements View.OnClickListener {
        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public DetailGridImageLayout(Context context) {
        super(context);
    }

    public DetailGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置数据源
    public void setList(List<PhotoInfo> photos)
            throws IllegalArgumentException {
        // A null list is rejected rather than stored, so imagesList never returns to null once
        // set; an empty list is accepted and yields no image views.
        if (photos == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        imagesList = photos;

        if (MAX_WIDTH > 0) {
            // Three cells and two gaps fill the width: with MAX_WIDTH 900 and a 9px padding, (900
            // - 18) / 3 = 294, and 3 * 294 + 2 * 9 = 900; integer division drops any remainder.
            pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3;
            pxOneMaxWandH = MAX_WIDTH * 2 / 3;
            initImageLayoutParams();
        }
        // Runs even while the width is unknown, in which case initView puts in only a placeholder.
        initView();
    }

    // 最大宽度
    public static int MAX_WIDTH = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_WIDTH is static, so only an instance measured while it is still 0 can set it; every
        // later instance skips this block and keeps that width.
        if (MAX_WIDTH == 0) {
            // This subtracts 14dp six times (84dp) from the given width. A spec without a usable
            // size yields no positive width here.
            int width = measureWidth(widthMeasureSpec) - MathUtil.diptopx(getContext(), 14f * 3 * 2);
            if (width > 0) {
                MAX_WIDTH = width;
                // Replays setList with the stored list so the cells get sized now that the width
                // exists; this happens before super.onMeasure, so the new rows are measured in
                // this same pass.
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 测量父容器的宽度
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED, AT_MOST and EXACTLY all return the spec size unchanged; any other mode
        // value leaves the result at 0.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void initImageLayoutParams() {
        int wrap = LayoutParams.WRAP_CONTENT;
        int match = LayoutParams.MATCH_PARENT;

        // The single-photo view is a fixed 100dp square and does not depend on MAX_WIDTH or
        // pxOneMaxWandH.
        int oneWidth = MathUtil.diptopx(getContext(), 100);

        onePicPara = new LayoutParams(oneWidth, oneWidth);

        moreParaColumnFirst = new LayoutParams(pxMoreWandH, pxMoreWandH);

        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        // Only cells after the first in a row take this left margin, which gives the two gaps
        // counted in the cell width.
        morePara.setMargins(pxImagePadding, 0, 0, 0);

        rowPara = new LayoutParams(match, wrap);
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        // Each call clears the old children first, so repeated setList calls do not pile up rows.
        this.removeAllViews();
        // No width yet: a bare View stands in until onMeasure sets MAX_WIDTH and calls setList
        // again.
        if (MAX_WIDTH == 0) {
            View view = new View(getContext());
            addView(view);
            return;
        }
        if (imagesList == null) {
            return;
        }
        final int imageCount = imagesList.size();
        if (imageCount == 0) {

        } else if (imageCount == 1) {
            SimpleDraweeView imageView = createImageView(0, false);
            addView(imageView);
        } else {
            // Four photos form a two-by-two grid; createImageView also reads this field, so it
            // must be set before any cell is made.
            if (imageCount == 4) {
                MAX_PER_ROW_COUNT = 2;
            } else {
                MAX_PER_ROW_COUNT = 3;
            }
            // 确定行数
            int line = imageCount / MAX_PER_ROW_COUNT + (imageCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
            // The row count is the ceiling of imageCount / MAX_PER_ROW_COUNT: 7 photos in rows of
            // 3 give 2 + 1 = 3 rows, while 6 give exactly 2.
            for (int i = 0; i < line; i++) {
                // 添加一行view
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(HORIZONTAL);
                linearLayout.setLayoutParams(rowPara);
                // Rows after the first get a top padding equal to the gap, so vertical and
                // horizontal spacing match.
                if (i != 0) {
                    linearLayout.setPadding(0, pxImagePadding, 0, 0);
                }
                // 确定一行列数
                int rowCount = MAX_PER_ROW_COUNT;
                // A remainder sets the last row's width, and the check below restores the full
                // count for every other row: with 7 photos the rows hold 3, 3 and 1.
                if (imageCount % MAX_PER_ROW_COUNT != 0) {
                    rowCount = imageCount % MAX_PER_ROW_COUNT;
                }
                // 若此行不是该集合的最后一行则此行的列数为最大列数（每行都排满）
                if (i != line - 1) {
                    rowCount = MAX_PER_ROW_COUNT;
                }
                addView(linearLayout);

                for (int k = 0; k < rowCount; k++) {
                    // Positions run row by row, so the seventh photo sits in row 2, column 0, at
                    // index 2 * 3 + 0 = 6.
                    int itemPosition = i * MAX_PER_ROW_COUNT + k;
                    SimpleDraweeView imageView = createImageView(itemPosition, true);
                    linearLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * Builds the cell for imagesList[pos]; isMuti picks the cropped grid square over the
     * single-photo view, and the method relies on the LayoutParams and MAX_PER_ROW_COUNT prepared
     * earlier by setList and initView.
     */
    private SimpleDraweeView createImageView(int pos, boolean isMuti) {
        SimpleDraweeView imageView;
        PhotoInfo photoInfo = imagesList.get(pos);
        imageView = new SimpleDraweeView(getContext());
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(6f);

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);

        if (isMuti) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // Because positions are row-major with full rows, pos % MAX_PER_ROW_COUNT is 0 exactly
            // at each row's first column, e.g. positions 0, 3 and 6 with three per row.
            if (pos % MAX_PER_ROW_COUNT == 0) {
                // 因为每行第一个imageview没有左边距，所以用单独的LayoutParams
                imageView.setLayoutParams(moreParaColumnFirst);
            } else {
                imageView.setLayoutParams(morePara);
            }
        } else {
            // The single photo keeps its aspect ratio and is aligned to the top-left of its square
            // instead of being cropped.
            imageView.setAdjustViewBounds(true);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setHierarchy(hierarchy);
        // The id is the URL's hash, so two photos with the same URL share an id, and a null URL
        // throws here.
        imageView.setId(photoInfo.getPicUrl().hashCode());

        imageView.setOnClickListener(new ImageOnClickListener(pos));
        imageView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The suffix is added only to the string passed to the view, so the URL stored in
        // PhotoInfo stays as it is.
        imageView.setImageURI(photoInfo.getPicUrl() + "@200h_200w_1e_1c");
        return imageView;
    }
}
