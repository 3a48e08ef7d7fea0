/*
 * Static helpers for checking numeric strings against ranges, shortening large amounts with 万 or 亿
 * units, exact BigDecimal arithmetic on strings, hit-testing points against views, dp/px
 * conversion, and forcing list-type views to a height that fits their rows. The methods are
 * stateless and mostly independent. The links between them are overloads that delegate to a fuller
 * variant, isInsideView building on isPointView, and the ListView and GridView height methods
 * falling back to getMeasureSize when a plain measure throws. The height methods inflate items
 * through the adapter, measure them and write the sum into the view's layout params, so an adapter
 * and layout params must already be set.
 */
package com.soltelor.ljy.frame.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.Random;

public class MathUtil {

    //************************************ 判断字符串为小数或整数 *********************************************
    public static boolean isDoubleNumber(String str, double minSize, double maxSize, boolean canEqualsMin, boolean canEqualsMax) {
        // Double.valueOf also accepts surrounding whitespace, "NaN" and "Infinity"; NaN fails both
        // comparisons, so it returns false. Null or unparsable input lands in the catch. Example:
        // ("5", 0, 5, true, false) passes 5 >= 0 but fails 5 < 5, so the result is false.
        try {
            double value = Double.valueOf(str);
            return (canEqualsMin ? value >= minSize : value > minSize) && (canEqualsMax ? value <= maxSize : value < maxSize);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Succeeds for anything Double.valueOf parses, including "NaN", "Infinity" and type suffixes
     * such as "1d"; the parsed value is discarded.
     */
    public static boolean isDoubleNumber(String str) {
        try {

            Double value = Double.valueOf(str);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Rejects decimals, whitespace and values outside the int range such as "2147483648"; a
     * leading '+' or '-' is accepted.
     */
    public static boolean isInterNumber(String str) {
        try {

            Integer value = Integer.valueOf(str);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Values too large for a float parse to Infinity instead of failing, so "1e50" still returns
     * true.
     */
    public static boolean isFloatNumber(String str) {
        try {

            Float value = Float.valueOf(str);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    //************************************* 格式化银行金额 ******************************************
    public static String getAmoutExpress(double amout, int accurate) {
        String unit = "";
        try {
            // Amounts from 10000 up to, but not including, 100000000 are shown in units of 万
            // (10^4), and larger ones in 亿 (10^8). Smaller and negative amounts get no unit.
            // Example: 123456 becomes 12.3456 with unit 万.
            if (amout >= 10000 && amout < 100000000) {
                amout = amout / 10000.0;
                unit = "万";
            } else if (amout >= 100000000) {
                amout = amout / 100000000.0;
                unit = "亿";
            }
        } catch (Exception ex) {
            return "0";
        }
        String result = String.valueOf(amout);
        int dotIndex = result.indexOf(".");
        if (dotIndex != -1) {
            String num = result.substring(dotIndex + 1);
            // The fraction digits are parsed only to test them for zero, so "5.0" loses its ".0"
            // entirely.
            double fractionValue = Double.parseDouble(num);
            if (fractionValue == 0) {
                result = result.substring(0, dotIndex);
            } else {
                // Extra fraction digits are cut, not rounded: with accurate 2, "12.3456" becomes
                // "12.34", giving "12.34万". A zero fraction drops the dot, so 50000 gives "5万".
                if (num.length() > accurate) {
                    result = result.substring(0, dotIndex + accurate + 1);
                }
            }
        }
        return result + unit;
    }

    public static String getAmoutExpress(double amout) {
        // No fraction string is longer than Integer.MAX_VALUE, so digits are never cut; only a
        // zero fraction is dropped.
        return getAmoutExpress(amout, Integer.MAX_VALUE);
    }

    // 获取两个数之间的随机数
    public static int getRamdom(int min, int max, boolean isMaxInteger) {
        if (isMaxInteger) {
            // With isMaxInteger the upper bound becomes inclusive: (1, 5, true) yields 1..5, and
            // (1, 5, false) yields 1..4. max - min must end up positive, or nextInt throws.
            max += 1;
        }
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }
    //****************************************** 高精度的乘法 ***********************************************************

    /**
     * a*b=新金额
     *
     * @param a
     * @param b
     * @return
     */
    public static String decimalmultip(String a, String b) {
        // Delegates with scale 0, which the three-argument form treats as keep every digit.
        return decimalmultip(a, b, 0);
    }

    /**
     * a*b=按指定位数截取的新金额
     *
     * @param a
     * @param b
     * @return
     */
    public static String decimalmultip(String a, String b, int scale) {
        // Unparsable strings make the BigDecimal constructor throw NumberFormatException, and it
        // is not caught here.
        BigDecimal m1 = new BigDecimal(a);

        BigDecimal m2 = new BigDecimal(b);
        // Scale 0 selects the exact product, so truncation to a whole number cannot be requested.
        // Otherwise ROUND_DOWN cuts toward zero: "1.239" × "1" at scale 2 gives "1.23", and
        // "-1.239" gives "-1.23". The exact product's scale is the sum of the inputs' scales, so
        // "1.5" × "2.00" gives "3.000".
        if (0 != scale) {
            return m1.multiply(m2).setScale(scale, BigDecimal.ROUND_DOWN).toString();
        } else {
            return m1.multiply(m2).toString();
        }
    }

    //****************************************** 高精度的加法 ***********************************************************

    /**
     * a+b=新金额
     *
     * @param a
     * @param b
     * @return
     */
    public static String decimaladdtip(String a, String b) {
        BigDecimal m1 = new BigDecimal(a);

        BigDecimal m2 = new BigDecimal(b);
        // The sum keeps the larger of the two scales: "1.50" + "2" gives "3.50". Unparsable input
        // throws NumberFormatException.
        return m1.add(m2).toString();
    }

    //****************************************** 高精度的减法 ***********************************************************

    /**
     * a-b=新金额
     *
     * @param a
     * @param b
     * @return
     */
    public static String decimalsubtip(String a, String b) {
        BigDecimal m1 = new BigDecimal(a);

        BigDecimal m2 = new BigDecimal(b);
        // As with addition, the result keeps the larger scale, so "5" - "1.25" gives "3.75".
        return m1.subtract(m2).toString();
    }

    //****************************************** 高精度的除法 ***********************************************************

    /**
     * a/b=新金额
     *
     * @param a
     * @param b
     * @return
     */
    public static String decimaldivtip(String a, String b) {
        // Scale 0 takes the exact-division path of the three-argument form.
        return decimaldivtip(a, b, 0);
    }

    /**
     * a/b=按指定位数截取的新金额
     *
     * @param a
     * @param b
     * @return
     */
    public static String decimaldivtip(String a, String b, int scale) {
        String re = "0";
        try {
            BigDecimal m1 = new BigDecimal(a);

            BigDecimal m2 = new BigDecimal(b);
            if (0 != scale) {
                // The quotient is cut to the scale, so 10/3 with scale 2 gives "3.33". A zero
                // divisor and unparsable input return "0". A scale of 0 returns the exact quotient
                // unchanged, and "0" when it has no exact decimal form, such as 1/3.
                re = m1.divide(m2, scale, BigDecimal.ROUND_DOWN).toString();
            } else {
                re = (m1.divide(m2)).toString();
            }
        } catch (Exception e) {
            re = "0";
            // A caller cannot tell a failure from a genuine zero result, because the exception is
            // only printed.
            e.printStackTrace();
        }
        return re;
    }


    //****************************************************************************************************************

    public static boolean isPointsAmountNumber(String str, boolean isLast) {
        // Accepts only digits and at most one '.', with no sign or spaces. Null, "" and a single
        // space are rejected up front; longer blank strings fail inside the loop.
        if (str == null || str.equalsIgnoreCase("") || str.equalsIgnoreCase(" ")) {
            return false;
        }

        boolean isPoints = false;
        for (int i = 0; i < str.length(); i++) {
            char codestr = str.charAt(i);

            if (codestr < '0' || codestr > '9') {
                if (codestr == '.') {
                    if (isPoints) {
                        return false;
                    }
                    // A trailing dot is allowed only when isLast is true, so "12." passes with
                    // isLast and fails without it.
                    if (i == str.length() - 1 && !isLast) {
                        return false;
                    }
                    if (i == 0) {////首位不能为"."
                        return false;
                    }
                    // At most two digits may follow the dot. For "12.345" the dot is at 2 and 2 <
                    // 6 - 3, so it fails. For "12.34" the test is 2 < 2, so it passes.
                    if (i < str.length() - 3) {//小数后只有两位
                        return false;
                    }

                    isPoints = true;
                } else
                    return false;
            }
        }

        return true;
    }

    /**
     * Defaults isLast to false, so a trailing dot is rejected.
     */
    public static boolean isPointsAmountNumber(String str) {
        return isPointsAmountNumber(str, false);
    }

    /* 判断指定的点是否在当前view所在的范围内
       * 如果在则返回以该view的左上角为坐标original的点(x,y)
       * 没有则为(-1)
       * @return x,y
      * */
    public static float[] isPointView(float x, float y, View v) {
        int[] p = new int[2];
        // getLocationInWindow gives the view's top-left corner in window coordinates, so x and y
        // must also be window coordinates.
        v.getLocationInWindow(p);
        float p_x = p[0], p_y = p[1];
        float p_xmax = v.getWidth(), p_xmay = v.getHeight();
        p_xmax += p_x;
        p_xmay += p_y;
        // Both edges count as inside. Example: for a 50×40 view at (100, 200), the point (120,
        // 230) gives {20, 30}, while (151, 230) is outside and gives {-1, -1}.
        if (x < p_x || x > p_xmax) return new float[]{-1, -1};
        if (y < p_y || y > p_xmay) return new float[]{-1, -1};

        return new float[]{x - p_x, y - p_y};
    }


    public static boolean isInsideView(float xPos, float yPos, View targetView) {
        float[] ret = isPointView(xPos, yPos, targetView);
        // A point inside always yields non-negative offsets, so -1 in either slot can only mean
        // the point was outside.
        return !(ret[0] == -1 || ret[1] == -1);
    }


    public static int diptopx(Context ct, float dip) {
        float density = ct.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 10.3dp at density 2
        // is 20.6, plus 0.5 gives 21.1, which becomes 21.
        return (int) (dip * density + 0.5f);
    }

    public static int pxtodip(Context ct, float px) {
        float density = ct.getResources().getDisplayMetrics().density;
        // The same rounding in the other direction: 100px at density 2.625 is about 38.1 after
        // adding 0.5, giving 38.
        return (int) (px / density + 0.5f);
    }

    /**
     * 根据宽高计算view的实际宽高
     */
    public static int[] getMeasureSize(View view) {
        // UNSPECIFIED specs let the view report its own desired size with no parent limit. The
        // call also overwrites the view's stored measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name. getIdentifier returns 0 when the resource is
        // absent, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            // Each item is built with a null convertView, so every row is inflated anew on each
            // call.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                int height;
                try {
                    // A spec of 0 means UNSPECIFIED mode with size 0. If this measure throws,
                    // getMeasureSize measures again with explicit UNSPECIFIED specs.
                    listItem.measure(0, 0);
                    height = listItem.getMeasuredHeight();
                } catch (Exception e) {
                    Log.i("listview measure", e.toString());
                    height = getMeasureSize(listItem)[1];
                }
                totalHeight += height;
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers lie only between rows, hence count - 1: three 100px rows with a 2px divider
            // give 304.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            // Any failure, including null layout params, is only logged, and the height is left
            // unchanged.
            Log.i("math listview exception", e.toString());
        }
    }

    public static void setListViewHeightBasedOnChildren(GridView gridView) {

        // Unlike the ListView version, there is no outer try, so exceptions outside the per-item
        // measure reach the caller.
        gridView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int numColumns = gridView.getNumColumns();
        int count = listAdapter.getCount();
        // The row count is the ceiling of count / numColumns: 7 items in 3 columns give 2 full
        // rows plus 1 for the remainder, so 3.
        int rowNum = (count % numColumns == 0) ? count / numColumns : count / numColumns + 1;
        int totalHeight = 0;
        // Measures the items at positions 0 to rowNum - 1, each standing in for one row's height.
        // The total is only their sum, with no spacing term added.
        for (int i = 0; i < rowNum; i++) {
            View listItem = listAdapter.getView(i, null, gridView);
            int height;
            try {
                listItem.measure(0, 0);
                height = listItem.getMeasuredHeight();
            } catch (Exception e) {
                Log.i("listview measure", e.toString());
                height = getMeasureSize(listItem)[1];
            }
            totalHeight += height;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;

        gridView.setLayoutParams(params);
    }

    /**
     * 重新计算recyclerView的高度
     *
     * @param context
     * @param recyclerView
     */
    public static void setListViewHeightBasedOnChildren(Context context, final RecyclerView recyclerView) {

        // Replaces any existing layout manager with a three-column grid whose onMeasure caps the
        // height at the sum of its rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // super.onMeasure runs first, so the RecyclerView's normal measured size is
                // available as the upper bound.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                //                    最后修改自己的Recyclerview的大小
                int widthsize = recyclerView.getMeasuredWidth();
                int heightsize = recyclerView.getMeasuredHeight();

                int newheight = 0;

                int count = state.getItemCount();

                for (int i = 0; i < count; i++) {
                    View itemView = recycler.getViewForPosition(i);
                    if (itemView != null) {
                        // 每行只测量首个条目
                        if (newheight < heightsize && i % 3 == 0) {
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                            itemView.measure(childWidthSpec, childHeightSpec);
                            newheight += itemView.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                        }
                        // Every view taken from the recycler is handed back, whether or not it was
                        // measured.
                        recycler.recycleView(itemView);
                    }
                }

                // The width is kept. The height is the smaller of the normal measure and the rows'
                // sum. Example: 5 items in 120px rows, margins included, measure items 0 and 3 for
                // a sum of 240, so against a normal height of 1000 the result is 240.
                setMeasuredDimension(widthsize, Math.min(heightsize, newheight));
            }
        });
    }

    /**
     * 设置ExpandableListView的高度
     *
     * @param expandableListView
     */
    public static void setListViewHeight(ExpandableListView expandableListView) {
        ExpandableListAdapter listAdapter = expandableListView.getExpandableListAdapter(); // 得到子项列表对象
        // The width spec is EXACTLY the current width, so the list should already be laid out; a
        // height spec of 0 means UNSPECIFIED.
        int width = View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(),
                View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, expandableListView);
            groupItem.measure(width, 0);
            totalHeight += groupItem.getMeasuredHeight(); // 统计所有子项的总高度
            // Children of every group are counted, whether or not that group is expanded.
            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                View listItem = listAdapter.getChildView(i, j, false, null, expandableListView);
                listItem.measure(width, 0);
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        // One divider is added between each pair of groups. Example: two 50px groups with three
        // 40px children in all and a 1px divider give 100 + 120 + 1 = 221.
        totalHeight += (expandableListView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Any total under 10px is replaced by 200px.
        params.height = totalHeight < 10 ? 200 : totalHeight;
        expandableListView.setLayoutParams(params);
        expandableListView.requestLayout();
    }

    public static boolean isMobileNumber(String phone) {
        // Only null and length are checked, so any string of 11 or more characters passes, digits
        // or not.
        return phone != null && phone.length() >= 11;
    }
}
