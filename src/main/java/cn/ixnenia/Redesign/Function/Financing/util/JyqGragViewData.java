/*
 * Builds a GraphView from a fund response's profit list. Each entry with a non-empty seven-day
 * rate adds an MM-dd label and a point equal to the rate times 100, and its raw rate is added to a
 * running sum with PreciseCompute. The latest rate and the average rate are stored in
 * LehomeApplication.STORE_BEAN. The axis range and step are then derived from the smallest and
 * largest points and gridNum.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.model.response.AnnualYieldBean;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.application.LehomeApplication;

import java.util.ArrayList;

public class JyqGragViewData {
    public static GraphView getLineData(HttpQueryFundInfoResp entity, Context context, int gridNum) {
        int START = 0;
        ArrayList<String> xRawData = new ArrayList<String>();
        ArrayList<Float> yRawData = new ArrayList<>();

        double max = 0d;
        // min starts at 5, so when every point is above 5 the axis bottom becomes 4.
        double min = 5d;
        String sevenAll = "0";
        if (entity != null && entity.getProfitList().size() > 0) {
            for (int p = START; p < entity.getProfitList().size(); p++) {
                String temp = ((AnnualYieldBean) entity.getProfitList().get(p)).getSevenDayFeeRat();
                //判断为空
                if (MethodUtils.getInstance().judgeStrIsEmpty(temp)) {
                    // A skipped entry adds no label and no point, and it does not count toward the
                    // average.
                    continue;
                }

                //求和再求平均值
                sevenAll = PreciseCompute.add(sevenAll, temp);

                String createTime = ((AnnualYieldBean) entity.getProfitList().get(p)).getFundAcDt();
                xRawData.add(DateUtil.getInstance().convertStringDateToFormatString(createTime, "yyyyMMdd", "MM-dd"));//下标
                //temp 是小数  * 100 求出百分比 展示cell
                double lineData = Double.parseDouble(temp) * 100;
                yRawData.add(MethodUtils.getInstance().converMoney(lineData));
                //存放最新的一天数据
                if (p == entity.getProfitList().size() - 1) {
                    double d = Double.parseDouble(temp);
                    LehomeApplication.STORE_BEAN.currentFeeRat = d;
                }
                if (max < lineData) {
                    max = lineData;
                }
                if (lineData < min) {
                    min = lineData;
                }
            }
            //存放7日平均值
            LehomeApplication.STORE_BEAN.averageFeeRat = PreciseCompute.div(sevenAll, String.valueOf(Math.max(1, yRawData.size())), 5);
        }
        //min-max为总数 steps将总数分成几份
        float max1 = (float) (max + 1);
        // Example: points from 2.3 to 3.8 and gridNum 5 give max1 4.8, min1 1.3 and steps 0.7; if
        // min is 1 or less, the axis starts at 0.
        float min1 = 0;
        if (min > 1) {
            min1 = (float) min - 1;
        }
        float steps = (max1 - min1) / gridNum;

        // With a null or empty profit list both lists stay empty, so the view draws only its white
        // background.
        GraphView g = new GraphView(context);
        g.setMax(max1);
        g.setMin(min1);
        g.setSteps(steps);
        g.setXlist(xRawData); //下标
        g.setData(yRawData);//数据源

        //满足条件显示色块
        g.setEnAreaColor(context.getResources().getColor(R.color.grap_evArea));
        //是否显示渐变
        g.isDrawShader(true);
        //颜色表示渐变色
        g.setColor(context.getResources().getColor(R.color.grap_blue), context.getResources().getColor(R.color.white));
        return g;
    }
}
