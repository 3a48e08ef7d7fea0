/*
 * Draws an array of strings one view size apart on the canvas and slides them by one view height
 * or width at a time, cycling through them without end. setScrollStrs stores the array, resets the
 * state and starts a wait timer. Each wait tick calls scrollStr, which starts a second timer that
 * moves currentLocation one pixel per tick and posts invalidate to the main thread. onDraw reads
 * scrollStrs and currentLocation and places each string relative to that offset, on the axis
 * chosen by scrollDirectionc. Attaching to a window restarts the cycle and detaching cancels both
 * timers.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TextView 滚动无限文本
 */

public class ScrollTextView extends TextView {
    /**
     * Fires once per duration+intervalTime and starts each slide; resetScroll cancels it.
     */
    private Timer waitTimer;
    /**
     * Moves the offset pixel by pixel during one slide; a new instance is made for every slide,
     * and it cancels itself once a full item has been covered.
     */
    private Timer scrollTimer;
    /**
     * The strings being shown, in drawing order; resetStr swaps in a rotated copy when the cycle
     * wraps.
     */
    private String[] scrollStrs;
    //滚动方向
    private ScrollDirection scrollDirectionc;
    //文字颜色
    private int fontColor;
    //字体大小
    private int fontSize;
    //等待间隔
    private int intervalTime;
    //滚动时长
    private int duration;
    /**
     * Shared by both draw paths; its color and size are taken from the TextView before each draw.
     */
    private Paint paint;
    //当前索引
    private int currentIndex;
    //当前位置
    private int currentLocation;
    //总距离
    private int totalDistance;

    public ScrollTextView(Context context) {
        super(context);
        // setWillNotDraw(false) keeps onDraw being called, so drawStrs runs; init then sets the
        // defaults.
        setWillNotDraw(false);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        init();
    }

    private void init() {
        paint=new Paint();
        paint.setAntiAlias(true);
        // Defaults to vertical scrolling, with the offset going negative so the strings move up.
        scrollDirectionc = ScrollDirection.ScrollDirectionTop;
        fontColor = -12829636;
        fontSize=14;
        currentLocation =0;
        intervalTime=1500;
        duration=1500;
    }

    /**
     * Left and Top lay the strings out forward from slot 0 and move the offset negative; Right and
     * Bottom lay them out backward and move it positive.
     */
    public enum ScrollDirection {
        ScrollDirectionLeft,
        ScrollDirectionRight,
        ScrollDirectionTop,
        ScrollDirectionBottom
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrs(canvas);
    }

    private void drawStrs(Canvas canvas) {
        // Nothing is drawn until setScrollStrs has supplied an array.
        if (scrollStrs == null) {
            return;
        }
        switch (scrollDirectionc) {
            case ScrollDirectionLeft:
            case ScrollDirectionRight:
                drawByX(canvas);
                break;
            case ScrollDirectionTop:
            case ScrollDirectionBottom:
                drawByY(canvas);
                break;
        }
    }

    /**
     * Each string gets a slot one view height tall; slot i starts at currentLocation + height*i
     * for Top and currentLocation - height*i for Bottom. The baseline is the slot middle plus half
     * the text's bound height, so the glyphs sit centered. Example: height 40, text height 10,
     * offset -20 and i=1 under Top give py = 20 + 20 = 40 and a baseline of 45.
     */
    private void drawByY(Canvas canvas) {
        paint.setColor(getTextColors().getDefaultColor());
        paint.setTextSize(getTextSize());
        for (int i = 0; i < scrollStrs.length; i++) {
            int py = 0;
            if (scrollDirectionc == ScrollDirection.ScrollDirectionTop) {
                py = currentLocation + getHeight()*i;
            } else if (scrollDirectionc == ScrollDirection.ScrollDirectionBottom) {
                py = currentLocation - getHeight()*i;
            }
            py+=getHeight()/2;
            // getHeight(String, Paint) measures the text here, unlike the no-argument getHeight(),
            // which is the view height.
            canvas.drawText(scrollStrs[i], 0, py + getHeight(scrollStrs[i],paint) / 2, paint);
        }
    }

    /**
     * Same as drawByY but on the x axis: slot i starts at currentLocation ± width*i, and the text
     * is drawn left-aligned at the slot start and centered vertically in the view.
     */
    private void drawByX(Canvas canvas) {
        paint.setColor(getTextColors().getDefaultColor());
        paint.setTextSize(getTextSize());
        for (int i = 0; i < scrollStrs.length; i++) {
            int px = 0;
            if (scrollDirectionc == ScrollDirection.ScrollDirectionLeft) {
                px = currentLocation + getWidth()*i;
            } else if (scrollDirectionc == ScrollDirection.ScrollDirectionRight) {
                px = currentLocation - getWidth()*i;
            }
            canvas.drawText(scrollStrs[i], px, getHeight()/2 + getHeight(scrollStrs[i],paint) / 2, paint);
        }
    }



    /**
     * Cancels both timers and puts the offset back at 0. Top and Left start from the first index,
     * while Bottom and Right start from the last.
     */
    private void resetScroll() {
        if (waitTimer != null) {
            waitTimer.cancel();
            System.gc();
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
            System.gc();
        }
        switch (scrollDirectionc) {
            case ScrollDirectionLeft:
            case ScrollDirectionTop:
                currentIndex = 0;
                break;
            case ScrollDirectionRight:
            case ScrollDirectionBottom:
                // Reads scrollStrs.length, so for Right or Bottom the array must already be set
                // when this runs.
                currentIndex = scrollStrs.length - 1;
                break;
        }
        currentLocation = 0;
    }

    /**
     * Schedules the endless cycle: the first slide starts after duration+intervalTime ms and
     * another follows every duration+intervalTime ms, so with the defaults each slide of about
     * 1500 ms is followed by about 1500 ms of rest. A non-positive sum makes Timer.schedule throw
     * IllegalArgumentException, which the catch only logs.
     */
    private void startScroll() {
        try {
            waitTimer = new Timer();
            waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    switch (scrollDirectionc) {
                        case ScrollDirectionLeft:
                        case ScrollDirectionTop:
                            // currentIndex wraps at the ends; with three strings, 2 steps forward
                            // to 0 and 0 steps backward to 2.
                            currentIndex = currentIndex + 1;
                            if (currentIndex > scrollStrs.length - 1) {
                                currentIndex = 0;
                            }
                            break;
                        case ScrollDirectionRight:
                        case ScrollDirectionBottom:
                            currentIndex = currentIndex - 1;
                            if (currentIndex < 0) {
                                currentIndex = scrollStrs.length - 1;
                            }
                            break;
                    }
                    // Runs on the timer thread; scrollStr only changes fields and schedules the
                    // slide timer, and drawing is left to the main thread.
                    scrollStr();
                }
            }, duration+intervalTime, duration+intervalTime);
        } catch (Exception e) {
            Log.e("ScrollTextView", e.toString());
        }
    }

    /**
     * Rotates the array right by one, so [a,b,c] becomes [c,a,b]. The rotation is built in a new
     * array that then replaces the field, so the caller's array and a frame being drawn stay intact.
     */
    private void resetStr() {
        String[] strs=new String[scrollStrs.length];
        strs[0]=scrollStrs[scrollStrs.length-1];
        for (int i = 1; i < scrollStrs.length; i++) {
            strs[i] = scrollStrs[i - 1];
        }
        scrollStrs=strs;
    }

    /**
     * Starts a slide of one item size. First it checks whether the offset already reaches the last
     * slot; if so it jumps back to 0 and rotates the strings so the visible one stays in place.
     * Example: three strings at height 40 leave the offset at -80 after two slides, with the third
     * string in slot 0. The next call sets the offset to 0 and turns [a,b,c] into [c,a,b], which
     * keeps c in slot 0.
     */
    private void scrollStr() {
        try {
            // Vertical directions slide by the view height and horizontal ones by the width; the
            // value is read once for the whole slide.
            final int itemSize = scrollDirectionc == ScrollDirection.ScrollDirectionBottom || scrollDirectionc == ScrollDirection.ScrollDirectionTop ? getHeight() : getWidth();
            if (Math.abs(currentLocation) >= itemSize * (scrollStrs.length - 1)) {
                currentLocation = 0;
                resetStr();
            }
            //计算滚动距离
            totalDistance = 0;
            // Sets the milliseconds per pixel, so one item takes about `duration`. Example:
            // 1500/40 gives 37 ms. The fallback is used while the view is unmeasured (size 0),
            // which avoids a division by zero. If the size is larger than duration the period is
            // held at 1 ms, since Timer rejects a zero period.
            int timerInt=itemSize<=0?1500:Math.max(1, duration / itemSize);
            scrollTimer = new Timer();
            scrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    switch (scrollDirectionc) {
                        case ScrollDirectionLeft:
                        case ScrollDirectionTop:
                            // Moves one pixel per tick until a full item (view height or width) has
                            // been covered, then the timer cancels itself.
                            if (totalDistance < itemSize) {
                                currentLocation--;
                                totalDistance++;
                            } else {
                                if (scrollTimer!=null) {
                                    scrollTimer.cancel();
                                    System.gc();
                                }
                            }
                            break;
                        case ScrollDirectionRight:
                        case ScrollDirectionBottom:
                            if (totalDistance < itemSize) {
                                currentLocation++;
                                totalDistance++;
                            } else {
                                if (scrollTimer!=null) {
                                    scrollTimer.cancel();
                                    System.gc();
                                }
                            }
                            break;
                    }
                    //UI线程内执行。
                    new Handler(Looper.getMainLooper()).post(new Runnable(){
                        @Override
                        public void run() {
                            invalidate();
                        }
                    });
                }
            }, timerInt, timerInt);
        } catch (Exception e) {
            Log.e("ScrollTextView", e.toString());
        }
    }

    /**
     * Width of the text's glyph bounds under the given paint, so it depends on that paint's text
     * size; a null paint falls back to a default Paint, and str must not be null.
     */
    public static int getWidth(String str, Paint paint) {
        Paint p = (paint!=null)?paint:new Paint();
        Rect rect = new Rect();
        p.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }
    /**
     * Height of the same glyph bounds; drawByX and drawByY add half of it to the centre line to
     * place the baseline.
     */
    public static int getHeight(String str, Paint paint) {
        Paint p = (paint!=null)?paint:new Paint();
        Rect rect = new Rect();
        p.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    //region テキストプロパティー
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public ScrollDirection getScrollDirectionc() {
        return scrollDirectionc;
    }

    /**
     * Only changes the field; the running timers and currentIndex keep their values until the next
     * setScrollStrs or reattach.
     */
    public void setScrollDirectionc(ScrollDirection scrollDirectionc) {
        this.scrollDirectionc = scrollDirectionc;
    }

    public String[] getScrollStrs() {
        return scrollStrs;
    }

    /**
     * The array is stored before the timers are stopped, so the start index comes from it. Only
     * two or more strings start cycling; a single string is just redrawn.
     */
    public void setScrollStrs(String[] scrollStrs) {
        this.scrollStrs = scrollStrs;
        resetScroll();
        // scrollStrs must not be null here, because its length is read.
        if(scrollStrs.length>1){
            startScroll();
        }else{
            invalidate();
        }
    }
    //endregion

    public void stopScroll(){
        // Cancels the timers and rewinds the offset but keeps the array, so the strings appear at
        // offset 0 on the next redraw, and setScrollStrs or a reattach can start the cycle again.
        resetScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts from the beginning on each attach, matching the cancel in onDetachedFromWindow.
        if (scrollStrs != null && scrollStrs.length > 1) {
            resetScroll();
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollStrs != null) {
            resetScroll();
        }
        super.onDetachedFromWindow();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only sets the field; the next wait tick steps on from this value.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }







}
