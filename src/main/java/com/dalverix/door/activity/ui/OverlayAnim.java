/*
 * A full-screen overlay for the door-opening animation, built in code rather than from a layout.
 * It holds a centered image showing DoorDrawableAnim's layer drawable, a lock picture
 * bottom-aligned with that image, and a text line below it. show puts up the in-progress text and
 * starts the opening animation. dismiss swaps in the success text or the given error tip and stops
 * the animation, passing the listener on so the caller learns when it ends.
 */
package com.dalverix.door.activity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.dalverix.door.R;
import com.dalverix.door.activity.ui.drawables.BackgroudDoorDrawable;
import com.dalverix.door.activity.ui.drawables.LockSwingDrawable;

/**
 * 开门动画
 */
public class OverlayAnim extends RelativeLayout {
    private static final String TAG = OverlayAnim.class.getSimpleName();
    private final DoorDrawableAnim doorDrawableAnim;
    private final TextView textView;

    public OverlayAnim(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.OverlayAnim);

        // Width and height come from the OverlayAnim attributes and default to WRAP_CONTENT when
        // absent.
        int door_height = attr.getLayoutDimension(R.styleable.OverlayAnim_door_height, WRAP_CONTENT);
        int door_width = attr.getLayoutDimension(R.styleable.OverlayAnim_door_width, WRAP_CONTENT);
        attr.recycle();

        //创建底部的锁，用layerdrawable封装
        ImageView imageView = new ImageView(context);
        // The ALIGN_BOTTOM and BELOW rules of the other two children point at this fixed id, so it
        // must stay the same in all three places.
        imageView.setId(13398);
        // applyDimension turns 1 dp into pixels, e.g. 3 px at density 3.0, and the cast drops any
        // fraction.
        imageView.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics()));

        BackgroudDoorDrawable.Property doorDrawableProperty = new BackgroudDoorDrawable.Property();
        doorDrawableProperty.strokewidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics());
        doorDrawableProperty.corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
        doorDrawableProperty.height = door_height;
        doorDrawableProperty.width = door_width;

        doorDrawableAnim = new DoorDrawableAnim(imageView.getContext(), doorDrawableProperty, new LockSwingDrawable.DrawableRes() {
            @Override
            public int getLockDrawable() {
                return R.mipmap.pop_door_lock_icon_1;
            }

            @Override
            public int getSuccessDrawable() {
                return R.mipmap.pop_door_lock_icon_2;
            }

            @Override
            public int getFailureDrawable() {
                return R.mipmap.pop_door_lock_icon_3;
            }
        });
        // The image shows the animation's layer drawable, so any change the animation makes
        // appears here.
        imageView.setImageDrawable(doorDrawableAnim.getLayerDrawable());
        LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(imageView, layoutParams);

        //创建锁的图片
        ImageView inner = new ImageView(context);
        inner.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.pop_door_lock_pic));
        LayoutParams layoutParams3 = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The lock picture is added after the animated image, so it is drawn on top of it.
        layoutParams3.addRule(ALIGN_BOTTOM, 13398);
        layoutParams3.addRule(CENTER_HORIZONTAL);
        addView(inner, layoutParams3);

        //创建文字
        textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        textView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, context.getResources().getDisplayMetrics()), 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        LayoutParams layoutParams2 = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams2.addRule(BELOW, 13398);
        layoutParams2.addRule(CENTER_HORIZONTAL);
        addView(textView, layoutParams2);

        // Because the overlay is clickable, it consumes taps, and views behind it don't get them.
        setClickable(true);
        setBackgroundResource(R.color.black_transparent_80);
    }

    /**
     * Called from the dialog's show listener, once the window has been laid out full screen.
     */
    public void show() {
        textView.setText("开门中");
        doorDrawableAnim.startOpening();
    }

    public void dismiss(boolean isSuccess, String errorTip,
                        DoorDrawableAnim.OnStopAnimCompleteListener onStopAnimCompleteListener) {
        textView.setText(isSuccess ? "芝麻开门，祝您生活愉快！" : errorTip);
        doorDrawableAnim.stopOpening(isSuccess, onStopAnimCompleteListener);
    }
}
