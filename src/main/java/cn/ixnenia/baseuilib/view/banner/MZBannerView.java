package cn.ixnenia.baseuilib.view.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner of the library layouts; it is cn.ixnenia.ui.banner.MZBannerView under this name.
 */
public class MZBannerView<T> extends cn.ixnenia.ui.banner.MZBannerView<T> {

    public MZBannerView(Context context) {
        super(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
