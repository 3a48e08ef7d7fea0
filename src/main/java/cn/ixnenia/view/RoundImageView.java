/*
 * Round image view that adds nothing to CircleImageView; its three constructors pass straight
 * through, so all drawing and attributes come from that parent.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixnenia.Redesign.View.CircleImageView;

/**
 * 圆形图片 (the same clipping as CircleImageView)
 */
public class RoundImageView extends CircleImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
