/*
 * An ImageView that loads a URL through Picasso, with optional placeholder and error images. The
 * shorter overloads forward to the three-argument one, and the two-argument form uses the same
 * resource both while loading and on failure.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 加载网络图片的ImageView
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null, null);
    }

    /**
     * @param fallbackResource 加载失败时显示的图片
     */
    public void setImageUrl(String url, Integer fallbackResource) {
        setImageUrl(url, fallbackResource, fallbackResource);
    }

    /**
     * @param fallbackResource 加载失败时显示的图片
     * @param loadingResource  加载中显示的图片
     */
    public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource) {
        // An empty URL cancels any load still aimed at this view, so a late result cannot replace
        // the fallback set here. With no fallback the image is cleared.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).cancelRequest(this);
            if (fallbackResource != null) {
                setImageResource(fallbackResource);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        // The resources are Integer so that null can mean none. into(this) loads the image
        // asynchronously into this view.
        RequestCreator request = Picasso.with(getContext()).load(url);
        if (loadingResource != null) {
            request.placeholder(loadingResource);
        }
        if (fallbackResource != null) {
            request.error(fallbackResource);
        }
        request.into(this);
    }
}
