package cn.ixnenia.ui.videoview;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 资讯视频播放器: the standard JiaoZi player of the news video screen (NewsTabVideoActivity), which
 * finds its share button and wifi notice inside it.
 */
public class CustomJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public CustomJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public CustomJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
