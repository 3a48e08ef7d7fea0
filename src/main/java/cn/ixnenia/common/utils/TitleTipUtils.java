/*
 * Styles a title tag plus trailing text in one TextView. The tag gets a rounded background span
 * and the English size, while the rest gets the Chinese size. spToPixels scales sp values by the
 * display's scaledDensity for each span size.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.view.forum.RadiusBackgroundSpan;

/**
 * 预览页面的标签设置，特殊的样式
 */
public class TitleTipUtils {

	/**
	 * 对titleTip进行各种样式的处理
	 * 此处处理了 设置行间距
	 * 英文的字号大小，中文的字号大小
	 *
	 * @param titleTip
	 */
	public static void titleTipUtils(Context context, TextView textViewTitle, String titleTip,String backgroundTip,float englishSize, int chineseSize, int lineSpacingExtra) {
		//  给title（body的内容部分）做样式处理（中英文混排）
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(titleTip+" " );
		//设置背景
		stringBuilder.setSpan(new RadiusBackgroundSpan(
						context.getResources().getColor(R.color.colorAccent),
						context.getResources().getColor(R.color.colorPrimary),
						lineSpacingExtra,
						(int) TitleTipUtils.spToPixels(context, chineseSize)
						),
				0, titleTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		// The range 0..titleTip.length gets englishSize. The rest (the space, and backgroundTip
		// appended below through the inclusive span) gets chineseSize.
		stringBuilder.setSpan(new AbsoluteSizeSpan((int) spToPixels(context,englishSize)),0,titleTip.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);//此处设置字号
		stringBuilder.setSpan(new AbsoluteSizeSpan((int) spToPixels(context,chineseSize)),titleTip.length(),stringBuilder.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);


		// The styled text is copied into a new builder so backgroundTip can be appended after it.
		SpannableStringBuilder builder=new SpannableStringBuilder();
		builder.append(stringBuilder);

		builder.append(backgroundTip);

		textViewTitle.setText(builder);
	}

	/**
	 * 当给定的字号大小单位是SP的时候才可以用这个方法.
	 * @param pContext
	 * @param pSp
	 * @return
	 */
	public static float spToPixels(Context pContext, float pSp) {
		// Example: 14 sp with a scaledDensity of 3 gives 42 pixels.
		final float scale= pContext.getResources().getDisplayMetrics().scaledDensity;
		return pSp * scale;
	}




}
