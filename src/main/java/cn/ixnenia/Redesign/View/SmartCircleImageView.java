package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;

/**
 * 圆形网络图片
 * A CircleImageView that loads its picture from a URL.
 */
public class SmartCircleImageView extends CircleImageView {

    public SmartCircleImageView(Context context) {
        super(context);
    }

    public SmartCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty URL keeps the current picture (a placeholder set in the layout or by code).
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(getContext()).load(url).into(this);
    }
}
