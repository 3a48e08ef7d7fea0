/*
 * Draws a line chart of one float series on a white background: an optional grid with alternate
 * columns shaded, y labels counting down from max, x labels under each column, the connecting
 * line, a filled area under it, a dot on the last point and a value tag above it. Callers set max,
 * min, steps, the data and the x labels before the view draws. Drawing stops early when max, steps
 * or the computed band count is zero, or when either list is empty. onDraw reads the view size,
 * then drawBackGround computes the pixel geometry fields that every drawing helper reads, so the
 * helpers only give correct positions when called after it. The paints are built once in the
 * constructors and recolored during each draw from the color setters.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.ixnenia.R;

import java.util.ArrayList;

public class GraphView extends View {

    private int height;
    private int width;
    private Paint bgPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint flagPaint;
    private Paint areaBgPaint;
    private Paint enAreaPaint;

    /**
     * Value range of the y axis; with the grid shown, a value equal to max is drawn at paddingTB
     * and one equal to min at botHeight - initXY.
     */
    private float max;
    private float min;
    /**
     * Value difference between two horizontal grid lines; (max - min) / steps, cut to an int,
     * gives the number of grid bands.
     */
    private float steps;
    private int enAreaColor = Color.YELLOW;
    private ArrayList<String> xlist = new ArrayList<>();
    /**
     * Point k is placed in column k, and the column spacing comes from the size of xlist, not of
     * this list.
     */
    private ArrayList<Float> datalist = new ArrayList<>();

    private Context context;
    /**
     * The paddings and INITXY are in dp and are converted to pixels with dip2px on every draw.
     */
    private int paddingTB = 22;
    private int paddingLR = 40;
    private int INITXY = 10;
    /**
     * When true, the area under the line is filled with a vertical gradient from startColor to
     * endColor instead of the solid areaColor.
     */
    private boolean drawShader = true;
    private int startColor = Color.WHITE;
    private int endColor = Color.WHITE;
    /**
     * When true, no grid, axis lines or labels are drawn, and points are placed at
     * horizontalHeight pixels per value unit instead of by max/min scaling.
     */
    private boolean hideXYline = false;
    private int textColor = Color.WHITE;
    private int areaColor = Color.BLUE;

    public GraphView(Context context) {
        super(context);
        this.context = context;
        // All three constructors build every paint here, so the paint fields are set before onDraw
        // can run; the getters' null checks mean each paint is created once.
        initPain();
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPain();
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPain();
    }

    private void initPain() {
        bgPaint = getBgPaint();
        linePaint = getLinePaint();
        flagPaint = getFlagTextPaint();
        areaBgPaint = getAreaBgPaint();
        enAreaPaint = getEnAreaPaint();
        textPaint = getTextPaint();
    }

    private Paint getEnAreaPaint() {
        if (enAreaPaint == null) {
            enAreaPaint = new Paint();
            // This default yellow is only the starting color; drawEvArea recolors the paint from
            // enAreaColor on each draw.
            enAreaPaint.setColor(enAreaColor);//周六周日
            //实现后需要填补的效果
            enAreaPaint.setStyle(Paint.Style.FILL);
            //设置抗锯齿
            enAreaPaint.setAntiAlias(true);
            //设置透明度
            enAreaPaint.setAlpha(254);
        }
        return enAreaPaint;
    }

    private Paint getAreaBgPaint() {
        if (areaBgPaint == null) {
            areaBgPaint = new Paint();
            areaBgPaint.setColor(areaColor);//区域
            areaBgPaint.setStyle(Paint.Style.FILL);
            areaBgPaint.setAntiAlias(true);
            areaBgPaint.setAlpha(150);
        }
        return areaBgPaint;
    }

    private Paint getFlagTextPaint() {
        if (flagPaint == null) {
            flagPaint = new Paint();
            flagPaint.setColor(context.getResources().getColor(R.color.white));
            //设置文字大小
            flagPaint.setTextSize(MethodUtils.getInstance().sp2px(context, 12));
            flagPaint.setStrokeWidth(1);
            flagPaint.setStyle(Paint.Style.FILL);
            flagPaint.setAntiAlias(true);
            flagPaint.setStrokeJoin(Paint.Join.BEVEL);
        }
        return flagPaint;
    }

    private Paint getLinePaint() {
        if (linePaint == null) {
            linePaint = new Paint();
            // This paint is shared by the data line, the dot outline and the tag background;
            // drawPath, drawCircle and drawFlagText each set its width or style before they use
            // it.
            linePaint.setColor(context.getResources().getColor(R.color.jyq_blue));//区域
            linePaint.setStrokeWidth(1);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeJoin(Paint.Join.BEVEL);
        }
        return linePaint;
    }

    private Paint getBgPaint() {
        if (bgPaint == null) {
            bgPaint = new Paint();
            bgPaint.setColor(context.getResources().getColor(R.color.grap_gray));//区域
            bgPaint.setStrokeWidth(1);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setAntiAlias(true);
            bgPaint.setStrokeJoin(Paint.Join.BEVEL);
        }
        return bgPaint;
    }

    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(context.getResources().getColor(R.color.texthint));//区域
            textPaint.setStrokeWidth(1);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setStrokeJoin(Paint.Join.BEVEL);
        }
        return textPaint;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setSteps(float steps) {
        this.steps = steps;
    }

    public void setData(ArrayList<Float> list) {
        this.datalist = list;
    }

    public void setXlist(ArrayList<String> xlist) {
        this.xlist = xlist;
    }

    /**
     * 右左边距
     */
    public void setPaddingLR(int padding) {
        this.paddingLR = padding;
    }

    /**
     * 上下边距
     */
    public void setPaddingTB(int padding) {
        this.paddingTB = padding;
    }

    /**
     * 是否画渐变阴影
     */
    public void isDrawShader(boolean isDraw) {
        this.drawShader = isDraw;
    }

    /**
     * 设置渐变阴影的颜色
     */
    public void setColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void isHideXYLine(boolean isHide) {
        this.hideXYline = isHide;
    }

    public void setEnAreaColor(int enAreaColor) {
        this.enAreaColor = enAreaColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setInitXY(int initXY) {
        // Takes dp; it becomes the pixel offset initXY used for the top line and the left edge of
        // the plot.
        this.INITXY = initXY;
    }

    public void setAreaColor(int areaColor) {
        this.areaColor = areaColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read on every draw, so all geometry follows the view's current size.
        height = getHeight();
        width = getWidth();
        canvas.drawColor(Color.WHITE);//背景
        drawBackGround(canvas);
    }

    private void drawBackGround(Canvas canvas) {
        // A zero max or steps, or an empty list, leaves only the white background; a zero steps
        // would otherwise divide by zero just below.
        if (max == 0 || steps == 0 || datalist.size() == 0 || xlist.size() == 0) {
            return;
        }
        initXY = MethodUtils.getInstance().dip2px(context, INITXY);
        //y轴分几段  格网数目 = verticalStep+1  可根据需要自己调整
        int verticalStep = (int) ((max - min) / steps);
        // The int cast truncates: max 6, min 0 and steps 2 give 3 bands and 4 grid lines, and a
        // range smaller than one step gives 0, so nothing is drawn.
        if (verticalStep == 0) {
            return;
        }
        // Grid spacing in whole pixels: with height 400, initXY 30 and paddingTB 20 px, three
        // bands give (400 - 30 - 40) / 3 = 110.
        horizontalHeight = (height - initXY - MethodUtils.getInstance().dip2px(context, paddingTB) * 2) / verticalStep;
        botHeight = height - MethodUtils.getInstance().dip2px(context, paddingTB);
        //如果需要隐藏坐标系 则需要调整高度 和取消绘制两条base线
        if (hideXYline) {
            // Without the grid, two more paddingTB and 5 dp are taken off; with the numbers above
            // and 5 dp as 10 px, (400 - 30 - 80 - 10) / 3 = 93.
            horizontalHeight = (height - initXY - MethodUtils.getInstance().dip2px(context, paddingTB) * 4 - MethodUtils.getInstance().dip2px(context, 5)) / verticalStep;
        }
        //x轴分段 格网数目 = xlist.size() 根据xlist的长度而定
        verWidth = (width - initXY - MethodUtils.getInstance().dip2px(context, paddingLR) * 2) / Math.max(1, xlist.size() - 1);
        // verWidth above splits the plot width into xlist.size() - 1 columns, so the first and
        // last labels fall on the outer column lines; a single label divides by 1 instead of 0.
        if (!hideXYline) {
            /*
                画顶线和底线
            */
            canvas.drawLine(initXY, initXY, width, initXY, bgPaint);
            canvas.drawLine(initXY, botHeight, width, botHeight, bgPaint);
            //网格分隔上色
            for (int j = 0; j < xlist.size(); j++) {
                // The column count comes from xlist, so the shading, column lines and x labels
                // follow the labels even when datalist has a different length.
                drawEvArea(canvas, j, verticalStep);
                //画竖线
                drawXline(canvas, j);
                //画x轴坐标
                drawTextX(canvas, j);
            }
            //画水平线
            for (int i = 0; i < verticalStep + 1; i++) {
                // verticalStep bands need verticalStep + 1 lines, starting at paddingTB and moving
                // down by horizontalHeight each time.
                drawYline(canvas, i);
                //画y轴坐标
                drawTextY(canvas, i);
            }
        }
        //画路径
        for (int k = 0; k < datalist.size(); k++) {
            // drawPath draws the segment from point k to k + 1 and does nothing for the last
            // index; the fill that follows starts 2 px below the line, and the dot and tag are
            // drawn last so they sit on top.
            drawPath(canvas, k);
        }
        //绘制区域
        drawArea(canvas);
        //画圆点
        drawCircle(canvas);
        //画顶部文字
        drawFlagText(canvas);
    }

    /**
     * Pixel geometry written by drawBackGround on each draw and read by all the drawing helpers;
     * before the first complete drawBackGround these values are zero.
     */
    int initXY = 0;
    int botHeight = 0;
    int horizontalHeight = 0;
    int verWidth = 0;

    private void drawYline(Canvas canvas, int i) {
        //画水平线
        float x, fy;
        x = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY;
        fy = i * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB);
        canvas.drawLine(x, fy, width, fy, bgPaint);
    }

    private void drawXline(Canvas canvas, int i) {
        //画竖线
        float accurateX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + i * verWidth;
        // Column lines span the full height between the top line and the bottom line.
        canvas.drawLine(accurateX, initXY, accurateX, botHeight, bgPaint);
    }

    private void drawEvArea(Canvas canvas, int j, int verticalStep) {
        // The paint is recolored on each call so a later setEnAreaColor takes effect; setColor
        // replaces the whole ARGB value, so the alpha now comes from enAreaColor itself.
        enAreaPaint.setColor(enAreaColor);
        // Only every second column is shaded (j = 1, 3, 5 …); each band runs from column line j to
        // j + 1 and is inset 1 px from the top and bottom lines.
        if ((j + 1) % 2 == 0) {
            canvas.drawRect(
                    MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + j * verWidth,
                    initXY + 1,
                    MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + (j + 1) * verWidth,
                    botHeight - 1,
                    enAreaPaint);
        }
    }

    private void drawTextY(Canvas canvas, int i) {
        textPaint.setTextSize(MethodUtils.getInstance().sp2px(context, 9));
        float yValue = max - i * steps;
        String text = "0";
        if (yValue != 0) {
            text = MethodUtils.getInstance().convertMoneyAsStr(yValue, 4);
        }
        Rect rect = new Rect();
        // Twice the bounds' center is about the text width, so the label ends about 4 dp left of
        // where the grid starts, and its baseline is 4 dp below line i.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        //x轴中心点和y轴对齐
        canvas.drawText(text, MethodUtils.getInstance().dip2px(context, paddingLR) + initXY - rect.centerX() * 2 - MethodUtils.getInstance().dip2px(context, 4), i * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB) + MethodUtils.getInstance().dip2px(context, 4), textPaint);
    }

    private void drawTextX(Canvas canvas, int i) {
        textPaint.setTextSize(MethodUtils.getInstance().sp2px(context, 9));
        String text = xlist.get(i);
        Rect rect = new Rect();
        // Subtracting the bounds' center puts the label centered under column i, with its baseline
        // 15 dp below the bottom line.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        //x轴中心点和y轴对齐
        canvas.drawText(text, MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + i * verWidth - rect.centerX(), botHeight + MethodUtils.getInstance().dip2px(context, 15), textPaint);
    }

    private void drawPath(Canvas canvas, int t) {
        // The width is set on every call because drawCircle reuses this paint; the same 4 px also
        // becomes the width of the dot outline.
        linePaint.setStrokeWidth(4);
        int startX, stopX;
        float startY, stopY;
        if (t < datalist.size() - 1) {
            startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * t;
            // Value min maps to botHeight - initXY and max maps to paddingTB. With max 6, min 0,
            // paddingTB 60 px, initXY 30 and botHeight 400, a value of 3 lands at 0.5 * 310 + 60 = 215.
            startY = (max - datalist.get(t)) / (max - min) * (botHeight - MethodUtils.getInstance().dip2px(context, paddingTB) - initXY) + MethodUtils.getInstance().dip2px(context, paddingTB);
            stopX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (t + 1);
            stopY = (max - datalist.get(t + 1)) / (max - min) * (botHeight - MethodUtils.getInstance().dip2px(context, paddingTB) - initXY) + MethodUtils.getInstance().dip2px(context, paddingTB);
            //大致算法
            if (hideXYline) {
                startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * t;
                // Without the grid, each value unit spans horizontalHeight pixels below paddingTB:
                // with max 4.8, a value of 3.8 and horizontalHeight 93, the point lands 93 px
                // below paddingTB.
                startY = (max - datalist.get(t)) * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB);
                stopX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (t + 1);
                stopY = (max - datalist.get(t + 1)) * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB);
            }
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        }
    }

    private void drawArea(Canvas canvas) {
        areaBgPaint.setColor(areaColor);

        int startX, stopX;
        float startY, stopY;
        float maxisData = 0;
        Path path = new Path();
        // Each segment adds a four-sided piece from the line down to botHeight - 1; the pieces
        // share their vertical edges and are filled together as one path.
        for (int i = 0; i < datalist.size(); i++) {
            if (maxisData < datalist.get(i)) {
                maxisData = datalist.get(i);
            }
            if (i < datalist.size() - 1) {
                startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * i;
                // The extra 2 px puts the top of the fill at the lower edge of the 4 px line, so
                // the fill drawn afterwards does not cover the line.
                startY = (max - datalist.get(i)) / (max - min) * (botHeight - MethodUtils.getInstance().dip2px(context, paddingTB) - initXY) + MethodUtils.getInstance().dip2px(context, paddingTB) + 2;
                stopX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (i + 1);
                stopY = (max - datalist.get(i + 1)) / (max - min) * (botHeight - MethodUtils.getInstance().dip2px(context, paddingTB) - initXY) + MethodUtils.getInstance().dip2px(context, paddingTB) + 2;

                //大致算法
                if (hideXYline) {
                    startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * i;
                    startY = (max - datalist.get(i)) * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB) + 2;
                    stopX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (i + 1);
                    stopY = (max - datalist.get(i + 1)) * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB) + 2;
                }

                path.moveTo(startX, startY);
                path.lineTo(stopX, stopY);
                path.lineTo(stopX, botHeight - 1);
                path.lineTo(startX, botHeight - 1);
            }
        }
        if (drawShader) {
            // setColor above took the alpha from areaColor, so 150 is applied again here before
            // the gradient is attached.
            areaBgPaint.setAlpha(150);
            // y 轴 0 到 botHeight 的渐变
            LinearGradient lg = new LinearGradient(0, 0, 0, botHeight, new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
            areaBgPaint.setShader(lg);
        }
        canvas.drawPath(path, areaBgPaint);
    }

    /**
     * 绘制顶部的图形背景
     */
    private void drawFlagText(Canvas canvas) {
        // The tag shows the last data value, formatted by convertMoneyAsStr with 4 as its second
        // argument.
        float maxisData = datalist.get(datalist.size() - 1);
        String bgText = MethodUtils.getInstance().convertMoneyAsStr(maxisData, 4);
        Rect rect = new Rect();
        flagPaint.getTextBounds(bgText, 0, bgText.length(), rect);
        //画点
        RectF circle = null;
        float startX, startY;
        // Uses the same point mapping as drawPath, applied to the last index.
        startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (datalist.size() - 1);
        startY = (max - datalist.get(datalist.size() - 1)) / (max - min) * (botHeight - MethodUtils.getInstance().dip2px(context, paddingTB) - initXY) + MethodUtils.getInstance().dip2px(context, paddingTB);
        if (hideXYline) {
            startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (datalist.size() - 1);
            startY = (max - datalist.get(datalist.size() - 1)) * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB);
        }
        if (!hideXYline) {
            // Sets the shared paint back to FILL after drawCircle set it to STROKE, so the tag
            // background is drawn solid.
            getLinePaint().setStyle(Paint.Style.FILL);
            circle = new RectF();
            // The box is the text width plus 5 dp on each side, centered horizontally on the point
            // and ending about 8 dp above it.
            circle.left = startX - MethodUtils.getInstance().dip2px(context, 5) - rect.centerX();
            circle.top = startY - MethodUtils.getInstance().dip2px(context, 22) + rect.centerY() / 3;
            circle.right = startX + MethodUtils.getInstance().dip2px(context, 5) + rect.centerX();
            circle.bottom = (int) startY - MethodUtils.getInstance().dip2px(context, 8) - rect.centerY() / 2;
            //背景 矩形
            canvas.drawRoundRect(circle, 4, 4, linePaint);
            flagPaint.setColor(Color.WHITE);
            //画顶部文字
            //x轴中心点和y轴对齐
            canvas.drawText(bgText,
                    startX - rect.centerX(),
                    startY - MethodUtils.getInstance().dip2px(context, 15) - rect.centerY(), flagPaint);
        } else {
            // Without the grid no box is drawn; the text is drawn in textColor, ending about 5 dp
            // left of the point with its baseline 5 dp above it.
            flagPaint.setColor(textColor);
            //x轴中心点和y轴对齐
            canvas.drawText(bgText,
                    startX - rect.centerX() * 2 - MethodUtils.getInstance().dip2px(context, 5),
                    startY - MethodUtils.getInstance().dip2px(context, 5), flagPaint);
        }
    }

    /**
     * 绘制圆点
     */
    private void drawCircle(Canvas canvas) {
        // STROKE makes the second circle below an outline; its 4 px width comes from drawPath,
        // which runs earlier in each draw.
        getLinePaint().setStyle(Paint.Style.STROKE);
        //半径px
        int radius = 5;
        float startX, startY;
        startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (datalist.size() - 1);
        startY = (max - datalist.get(datalist.size() - 1)) / (max - min) * (botHeight - MethodUtils.getInstance().dip2px(context, paddingTB) - initXY) + MethodUtils.getInstance().dip2px(context, paddingTB);

        if (hideXYline) {
            startX = MethodUtils.getInstance().dip2px(context, paddingLR) + initXY + verWidth * (datalist.size() - 1);
            startY = (max - datalist.get(datalist.size() - 1)) * horizontalHeight + MethodUtils.getInstance().dip2px(context, paddingTB);
        }
        //画圆
        Paint paint = new Paint();
        // A new white paint fills the dot each time, then an outline in the line color is drawn
        // over it with the same 5 px radius.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);        //画实心圆
        canvas.drawCircle(startX, startY, radius, paint);
        canvas.drawCircle(startX, startY, radius, linePaint);
    }
}
