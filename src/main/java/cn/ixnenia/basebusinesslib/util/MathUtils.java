/*
 * Converts between dp and pixels using the display density, reads screen and status bar sizes,
 * measures a view with no limits from a parent, and does exact decimal arithmetic on numeric
 * strings through BigDecimal. Each method is static and keeps no state. The methods that read
 * resources or system services need Utils.getContext() to return a usable context.
 */
package cn.ixnenia.basebusinesslib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.util.Random;

public class MathUtils {
    public static int diptopx(float values){
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole pixel: at
        // density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (values*scale+0.5f);
    }

    public static int pxtodip(float pxvalues){
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // Rounds the same way in reverse: 28 px at density 2.75 is 10.18 + 0.5, which casts to 10
        // dp.
        return (int)(pxvalues/scale+0.5f);
    }
    public static int dp2px(float dpValue) {
        // Uses the system-wide display metrics instead of Utils.getContext(), and the cast
        // truncates instead of rounding, so at density 2.75 it maps 10 dp to 27 px where diptopx
        // gives 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static int[] getMeasureSize(View view) {
        // UNSPECIFIED specs with size 0 let the view report its own desired size with no bound
        // from a parent.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        int[] size = new int[] {0,0};

        // measure must run before the measured sizes are read; the array holds width at index 0
        // and height at index 1.
        view.measure(width, height);

        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();

        return size;
    }


    public static int getStatusBarHeight() {
        int result = 0;
        Context context = Utils.getContext();
        // Looks up the framework's status_bar_height dimension by name; if no such resource
        // exists, the id is 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static int getWindowWidth(){
        WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics from the default display; getWindowHeight reads the same metrics for
        // the height.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    public static int getWindowHeight(){
        WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }


    public static boolean isMobileNumber(String mobileNum){
        // Checks only that the string is non-null and at least 11 characters long; the characters
        // themselves are not examined, so "abcdefghijk" passes.
        if(null != mobileNum && mobileNum.length()>=11){
            return true;
        }
        return false;
    }



    public static int getRandomRange(int from,int to){
        Random random = new Random();
        // The result is in [from, to - 1]. For example, from = 5 and to = 10 gives 5..9. nextInt
        // throws if to is not greater than from.
        return random.nextInt(to - from)+from;
    }



    /**
     * 相除，并截断到指定小数位
     *
     * @param num1 分子
     * @param num2 分母
     * @param num  小数点后最多位数, num 为0，则是直接相除，返回结构原样输出
     * @return
     */
    public static String decimaldivtip(String num1, String num2, int num) {

        String result = "0";
        try {
            BigDecimal dividend = new BigDecimal(num1);
            BigDecimal divisor = new BigDecimal(num2);
            if (num != 0) {
                // ROUND_DOWN truncates toward zero at num decimal places: "10" / "3" with num 2
                // gives "3.33", and "-10" / "3" gives "-3.33".
                result = dividend.divide(divisor, num, BigDecimal.ROUND_DOWN).toString();
            } else {
                // With no scale the quotient must be exact: "1" / "4" gives "0.25", while "1" /
                // "3" throws ArithmeticException and the method returns "0".
                result = dividend.divide(divisor).toString();
            }
        } catch (Exception e) {
            // Any failure, such as an unparseable or null string, a zero divisor or an inexact
            // quotient with num 0, is printed and leaves result at "0".
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 求两个小数的积
     *
     * @param num1
     * @param num2
     * @return
     */
    public static String decimalMultiply(String num1, String num2) {
        String result;
        try {
            // Null input returns null instead of throwing; decimalAdd does the same.
            if (num1 == null || num2 == null) {
                result = null;
            } else {
                BigDecimal first = new BigDecimal(num1);
                BigDecimal second = new BigDecimal(num2);
                // The scale of the product is the sum of both scales, so "1.5" times "2.0" gives
                // "3.00".
                result = first.multiply(second).toString();
            }

        } catch (Exception e) {
            // An unparseable string is printed and yields null, the same as null input.
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * 求小数的和
     *
     * @param num1
     * @param num2
     * @return
     */
    public static String decimalAdd(String num1, String num2) {
        String result;
        try {
            if (num1 == null || num2 == null) {
                result = null;
            } else {
                BigDecimal first = new BigDecimal(num1);
                BigDecimal second = new BigDecimal(num2);
                // The sum keeps the larger of the two scales: "0.10" plus "0.2" gives "0.30".
                result = first.add(second).toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

}
