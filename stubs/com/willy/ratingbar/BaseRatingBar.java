// Stand-in for SimpleRatingBar (com.willy.ratingbar), not served by any registry here: a row of stars
// filled up to the rating, which the user sets by touch unless it is an indicator. Only a touch
// tells the listener; setRating does not. Layout attributes are read by name: srb_numStars,
// srb_rating, srb_stepSize, srb_isIndicator, srb_drawableFilled, srb_drawableEmpty, srb_starWidth,
// srb_starHeight, srb_starPadding.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final Pattern DIMEN = Pattern.compile("(-?[0-9.]+)\\s*(dip|dp|sp|px)?");

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private boolean isIndicator;
    /**
     * Without srb_drawableFilled or srb_drawableEmpty this stub draws the platform's big star
     * icons, where the library falls back to star drawables of its own.
     */
    private int filledRes = android.R.drawable.btn_star_big_on;
    private int emptyRes = android.R.drawable.btn_star_big_off;
    private int starWidth = LayoutParams.WRAP_CONTENT;
    private int starHeight = LayoutParams.WRAP_CONTENT;
    private int starPadding;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            readAttributes(attrs);
        }
        buildStars();
        fill();
    }

    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);
            int ref = attrs.getAttributeResourceValue(i, 0);
            switch (attrs.getAttributeName(i)) {
                case "srb_numStars":
                    numStars = Math.max(1, attrs.getAttributeIntValue(i, numStars));
                    break;
                case "srb_rating":
                    rating = attrs.getAttributeFloatValue(i, rating);
                    break;
                case "srb_stepSize":
                    stepSize = attrs.getAttributeFloatValue(i, stepSize);
                    break;
                case "srb_isIndicator":
                    isIndicator = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "srb_drawableFilled":
                    filledRes = ref != 0 ? ref : filledRes;
                    break;
                case "srb_drawableEmpty":
                    emptyRes = ref != 0 ? ref : emptyRes;
                    break;
                case "srb_starWidth":
                    starWidth = ref != 0 ? getResources().getDimensionPixelSize(ref) : dimension(value, starWidth);
                    break;
                case "srb_starHeight":
                    starHeight = ref != 0 ? getResources().getDimensionPixelSize(ref) : dimension(value, starHeight);
                    break;
                case "srb_starPadding":
                    starPadding = ref != 0 ? getResources().getDimensionPixelSize(ref) : dimension(value, starPadding);
                    break;
                default:
                    break;
            }
        }
        if (stepSize <= 0 || stepSize > 1) {
            stepSize = 1f;
        }
    }

    private int dimension(String value, int def) {
        Matcher m = value == null ? null : DIMEN.matcher(value.trim());
        if (m == null || !m.matches()) {
            return def;
        }
        float number = Float.parseFloat(m.group(1));
        int unit = "px".equals(m.group(2)) ? TypedValue.COMPLEX_UNIT_PX
                : "sp".equals(m.group(2)) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return Math.round(TypedValue.applyDimension(unit, number, getResources().getDisplayMetrics()));
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            ImageView star = new ImageView(getContext());
            Drawable empty = getResources().getDrawable(emptyRes, getContext().getTheme()).mutate();
            Drawable filled = getResources().getDrawable(filledRes, getContext().getTheme()).mutate();
            star.setImageDrawable(new LayerDrawable(new Drawable[]{empty,
                    new ClipDrawable(filled, Gravity.LEFT, ClipDrawable.HORIZONTAL)}));
            star.setPadding(starPadding, starPadding, starPadding, starPadding);
            addView(star, new LayoutParams(starWidth, starHeight));
        }
    }

    private void fill() {
        for (int i = 0; i < getChildCount(); i++) {
            float part = Math.max(0f, Math.min(1f, rating - i));
            Drawable layers = ((ImageView) getChildAt(i)).getDrawable();
            ((LayerDrawable) layers).getDrawable(1).setLevel(Math.round(part * 10000));
        }
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(numStars, rating));
        fill();
    }

    public float getRating() {
        return rating;
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float touched = ratingAt(event.getX());
                // A touch that lands on the current rating leaves it unchanged here, while the
                // library by default clears the rating in that case (srb_clearRatingEnabled).
                if (touched >= 0 && touched != rating) {
                    setRating(touched);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(this, rating);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The rating a touch at x means, in steps; -1 outside the stars. */
    private float ratingAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View star = getChildAt(i);
            if (x >= star.getLeft() && x < star.getRight()) {
                float fraction = (x - star.getLeft()) / Math.max(1, star.getWidth());
                float steps = (float) Math.ceil(fraction / stepSize);
                return Math.min(numStars, i + Math.max(1, steps) * stepSize);
            }
        }
        if (getChildCount() > 0 && x >= getChildAt(getChildCount() - 1).getRight()) {
            return numStars;
        }
        return -1;
    }
}
