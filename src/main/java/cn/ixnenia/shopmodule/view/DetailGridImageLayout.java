/*
 * Lays out a list of photos as rounded Fresco images inside a vertical LinearLayout. A single
 * photo is a fixed 100dp square; several photos become rows of equal squares, three per row, or
 * two per row when there are exactly four. Sizes come from the static MAX_WIDTH, which stays 0
 * until a measure pass yields a usable width. Until then setList adds only an empty placeholder,
 * and onMeasure reruns setList once the width is known. A click on an image reports that image's
 * list index to the optional OnItemClickListener.
 */
package cn.ixnenia.shopmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.baseuilib.R;
import cn.ixnenia.bean.PhotoInfo;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DetailGridImageLayout extends LinearLayout {

    /**
     * Static, so it is shared by every instance: once any instance measures a usable width, later
     * instances size their images from it straight away in setList.
     */
    public static int MAX_WIDTH = 0;//图片区域的最大宽度
    private int pxOneMaxWandH;//单个图片的像素 宽
    private int pxMoreWandH = 0;//多张图片的时候宽和高
    private int pxImagePadding = MathUtils.diptopx(3f);//图片间的间距
    private int MAX_PER_ROW_COUNT = 3;//每行显示最大数
    private LayoutParams morePara, rowPara, onePicPara, moreParaColumnFirst;
    private List<PhotoInfo> imagesList;

    private OnItemClickListener mOnItemClickListener;

    public DetailGridImageLayout(Context context) {
        super(context);
    }

    public DetailGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据imageLis确定最终展示几个图片
     *
     * @param lists
     */
    public void setList(List<PhotoInfo> lists) throws IllegalArgumentException {
        // Null is rejected, but an empty list is accepted and leaves no images once the width is
        // known.
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imagesList = lists;
        if (MAX_WIDTH > 0) {
            // Three squares plus two gaps fill MAX_WIDTH. For example, with MAX_WIDTH 300 and a
            // 6px gap, each square is (300 - 12) / 3 = 96px and pxOneMaxWandH is 200.
            pxMoreWandH = (MAX_WIDTH - pxImagePadding * 2) / 3;
            pxOneMaxWandH = MAX_WIDTH * 2 / 3;
            initImageLayoutParams();
        }
        initView();
    }

    /**
     * @param listener 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs only while MAX_WIDTH is 0. Calling setList here rebuilds the children with real
        // sizes before super.onMeasure measures them.
        if (MAX_WIDTH == 0) {
            //首次测量时根据可用宽度确定最大宽度，并重新布局已有的图片
            int width = measureWidth(widthMeasureSpec);
            // Reserves 84dp of the available width. In UNSPECIFIED mode the width is 0, so the
            // result is not positive, MAX_WIDTH stays 0 and the placeholder remains.
            width = width - MathUtils.diptopx(84f);
            if (width > 0) {
                MAX_WIDTH = width;
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 根据其测量模式得到View相应的大小
     *
     * @param widthMeasureSpec
     * @return EXACTLY或AT_MOST模式下返回测量的宽度，否则返回0
     */
    private int measureWidth(int widthMeasureSpec) {

        int specModel = MeasureSpec.getMode(widthMeasureSpec);//测量模式
        int specSize = MeasureSpec.getSize(widthMeasureSpec);//宽度值

        int defaultWidth = 0;
        switch (specModel) {
            case MeasureSpec.UNSPECIFIED:// 不指定大小测量模式，View想要多大有多大
                defaultWidth = 0;
                break;
            case MeasureSpec.AT_MOST: // 大小不定，即对应在xml中设置成 wrap_content
                defaultWidth = specSize;
                break;
            case MeasureSpec.EXACTLY: // 大小确定，即对应在xml中设置成具体的尺寸，比如100dp，或者是match_parent
                defaultWidth = specSize;
                break;
        }

        return defaultWidth;
    }


    private void initImageLayoutParams() {
        onePicPara = new LayoutParams(MathUtils.diptopx(100f), MathUtils.diptopx(100f));

        moreParaColumnFirst = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara.setMargins(pxImagePadding, 0, 0, 0);

        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化布局 一张图两种格式 一种单独展示、一种是多张展示
     */
    private void initView() {
        setOrientation(VERTICAL);
        this.removeAllViews();

        // The placeholder gives the layout a child until onMeasure supplies the width.
        if (MAX_WIDTH == 0) {
            //如果为0，说明还没有摆好，先填充一个空的view进行占位
            View view = new View(getContext());
            addView(view);
            return;
        }

        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        if (imagesList.size() == 1) {
            // The false flag selects the fixed 100dp FIT_START layout instead of the grid squares.
            addView(createImageView(0, false));
        } else {
            int allCount = imagesList.size();
            if (allCount == 4) {
                MAX_PER_ROW_COUNT = 2;
            } else {
                MAX_PER_ROW_COUNT = 3;
            }
            // Ceiling division. Five photos at 3 per row give 5 / 3 + 1 = 2 rows; four photos at 2
            // per row give exactly 2 rows.
            int rowCount = allCount / MAX_PER_ROW_COUNT + (allCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                if (i != 0) {
                    rowLayout.setPadding(0, pxImagePadding, 0, 0);
                }

                // Only the last row can be partial. With five photos the last row has 5 % 3 = 2
                // images and the first row is forced to 3. When the count divides evenly, every
                // row is full.
                int columnCount = allCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT : allCount % MAX_PER_ROW_COUNT;//每行根据不同的情况展示不同的个数

                if (i != rowCount - 1) {
                    columnCount = MAX_PER_ROW_COUNT;
                }

                addView(rowLayout);
                // Row i holds list positions i * MAX_PER_ROW_COUNT onward; for example, row 1 of a
                // 3-wide grid starts at index 3.
                int rowOffset = i * MAX_PER_ROW_COUNT;// 行偏移
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                    int position = columnIndex + rowOffset;
                    rowLayout.addView(createImageView(position, true));
                }

            }
        }
    }

    private SimpleDraweeView createImageView(int position, boolean isShowMore) {
        PhotoInfo photo = imagesList.get(position);

        SimpleDraweeView imageView= new SimpleDraweeView(getContext());

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(6.0f);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);

        if (isShowMore) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // Each row starts at a multiple of MAX_PER_ROW_COUNT, so this picks the first column,
            // which has no left margin; the other columns get the gap as a left margin.
            imageView.setLayoutParams(position % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst : morePara);//设置宽高
        } else {
            imageView.setAdjustViewBounds(true);// 设置边界对齐
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
            imageView.setLayoutParams(onePicPara);//设置宽高
        }
        imageView.setHierarchy(hierarchy);//设置一系列参数

        // The id is the hash of the URL, so two photos with the same URL get the same id.
        imageView.setId(photo.getPicUrl().hashCode());

        ImageOnClickListener imagetOnClickListener = new ImageOnClickListener(position);
        imageView.setOnClickListener(imagetOnClickListener);

        imageView.setBackgroundColor(getResources().getColor(R.color.uilib_transparent_base));
        imageView.setImageURI(photo.getPicUrl() + "@200h_200w_1e_1c");

        return imageView;
    }

    /**
     * Captures the image's index in imagesList when the view is created; the click does nothing if
     * no listener is set at that moment.
     */
    private class ImageOnClickListener implements OnClickListener {
        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    }
}
