/*
 * Shows the user's gold-bean and cash balances, a seven-day income line chart and two pager pages,
 * switched by a radio group. onCreate wires the views, builds the pager, then checks one radio
 * button based on the intent's extras. The group listener moves the pager and calls getData with
 * type "0" (beans) or "1" (cash). getData refreshes the balances through getUserAsset, fetches the
 * matching flow list, sums its "ADD" entries per day, and passes seven LineChartBean points to
 * initChart, which styles the chart and calls setData. Balances and the last intent code live in
 * static fields, so every instance shares them.
 */
package cn.ixnenia.activity.find.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.goldbean.GoldBeanHistoryFragment;
import cn.ixnenia.activity.find.goldbean.RankWebViewActivity;
import cn.ixnenia.activity.find.goldbean.WithdrawFragment;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.DespositFlow;
import cn.ixnenia.bean.find.responseBean.GoldBeanFlow;
import cn.ixnenia.bean.find.responseBean.UserAssetBean;
import cn.ixnenia.bean.find.rxbus.EventUserAsset;
import cn.ixnenia.bean.find.rxbus.GoldBeanCofferEvent;
import cn.ixnenia.bean.goldbean.LineChartBean;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.CustomViewPager;
import cn.ixnenia.view.goldbean.MyXFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoldBeanDetailActivity extends BaseActivity implements OnChartValueSelectedListener {
    public static boolean isWxBind;
    public static String wxIconUrl;
    public static String wxNickname;
    /**
     * Cash balance in yuan, written by getUserAsset after dividing the server's deposit number by
     * 100; being static, it keeps the last loaded value after this activity is gone.
     */
    public static float account;
    /**
     * Gold-bean balance, static and written by getUserAsset from the parsed bean count.
     */
    public static int goldbean;
    Button back;
    TextView title;
    /**
     * Chooses the tab that opens first: true selects the cash tab, false the gold-bean tab;
     * onCreate sets it from the intent.
     */
    boolean isWithDraw;
    TextView right_text;
    CustomViewPager viewPager;
    RadioButton rbGoldBean;
    RadioButton rbWithdraw;
    /**
     * Pager pages in order: index 0 is the bean history and index 1 the withdraw page; the radio
     * listener's item numbers depend on this order.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    RadioGroup rgTitle;
    LineChart linechart;
    TextView tvChartTitle;
    private LinearLayout llTask;
    /**
     * Shared "0.00" formatter created in initView; getData and the chart's value formatter use it,
     * so initView must run before any data arrives.
     */
    private static DecimalFormat decimalFormat;
    public static List<String> cashList = new ArrayList<String>();
    /**
     * Last intent code seen by any instance; a later intent without a code leaves the old value in
     * place.
     */
    public static String intentCode="";
    private TextView tvNotDrawBeanNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
setContentView(R.layout.activity_gold_bean_detail);
        // initView has to come first, because initViewPage and the radio checks below use the
        // views it looks up.
        initView();

        initViewPage();
        Intent intent = getIntent();
        // The boolean extra sets the default; an intent code, when present, can override it.
        isWithDraw = intent.getBooleanExtra("isWithDraw", false);
        if(intent!=null&&intent.getStringExtra("intentCode")!=null){
            intentCode = intent.getStringExtra("intentCode");
            // The first two codes force the gold-bean tab and the next two force the cash tab; any
            // other code keeps the boolean extra's choice.
            if(intentCode.equals("30014")||intentCode.equals("30016")){
                isWithDraw=false;
            }
            if(intentCode.equals("30017")||intentCode.equals("30018")){
                isWithDraw=true;
            }
        }
        // When this changes the checked state, it fires the group listener set in initViewPage,
        // which loads the chart data and moves the pager; so initViewPage must run before this
        // block.
        if (isWithDraw) {
            rbWithdraw.setChecked(true);
            rbGoldBean.setChecked(false);
        } else {
            rbGoldBean.setChecked(true);
            rbWithdraw.setChecked(false);
        }
        // Reloads the chart for whichever tab is checked when an update event arrives;
        // bindToLifecycle ends the subscription along with the activity.
        RxBus.getInstance().toObservable(GoldBeanCofferEvent.class).compose(bindToLifecycle()).subscribe(goldBeanCofferEvent -> {
            if (goldBeanCofferEvent.isUpdate()) {
                getData(rbGoldBean.isChecked() ? "0" : "1");
            }
        });
        SqbjMobAgent.getInstance().statisticalLively(getString(R.string.jindou_detail));
        RxBus.getInstance().toObservable(EventUserAsset.class).subscribe(eventUserAsset -> eventUserAsset.isChange());
    }

    @Override
    public void initView() {
        decimalFormat = new DecimalFormat("0.00");
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right_text = (TextView) findViewById(R.id.right_text);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        rbGoldBean = (RadioButton) findViewById(R.id.rbGoldBean);
        rbWithdraw = (RadioButton) findViewById(R.id.rbWithdraw);
        rgTitle = (RadioGroup) findViewById(R.id.rgTitle);
        linechart = (LineChart) findViewById(R.id.linechart);
        tvChartTitle = (TextView) findViewById(R.id.tvChartTitle);
        llTask = (LinearLayout) findViewById(R.id.llTask);
        tvNotDrawBeanNum = (TextView)findViewById(R.id.tvNotDrawBeanNum);
        linechart.setNoDataText("暂无数据");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getString(R.string.task_title));
        right_text.setVisibility(View.GONE);
        right_text.setText(getString(R.string.task_rank));
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldBeanDetailActivity.this, RankWebViewActivity.class);
                startActivity(intent);
            }
        });

        // Debounce emits only after 200 ms without another click, so a burst of taps opens one
        // screen; debounce delivers on a background scheduler, so observeOn brings it back to the
        // main thread before an activity is started.
        RxView.clicks(llTask)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // With no stored token the user goes to SMS login instead of the task list.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
                        Intent intent = new Intent(this, LoginBySmsActivity.class);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(this, TaskActivity.class);
                        startActivity(intent);

                    }
                });
    }
    /**
     * Builds the two pages and the radio listener that keeps the checked tab, the pager page and
     * the chart type in step.
     */
    public void initViewPage(){

        fragments.add(new GoldBeanHistoryFragment());
        fragments.add(new WithdrawFragment());
        MyViewPagerAdapter myPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myPagerAdapter);
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                int item = -1;
                if (id == R.id.rbGoldBean) {
                    item = 0;
                    rbGoldBean.setChecked(true);
                    rbWithdraw.setChecked(false);
                    // The chart title and the type passed to getData must agree: "0" is beans, "1"
                    // is cash.
                    tvChartTitle.setText("过去7天金豆收益");
                    getData("0");
                } else if (id == R.id.rbWithdraw) {
                    item = 1;
                    rbGoldBean.setChecked(false);
                    rbWithdraw.setChecked(true);
                    tvChartTitle.setText("过去7天现金收益");
                    getData("1");
                }
                viewPager.setCurrentItem(item);
            }
        });
    }
    /**
     * Serves the pre-built fragment instances in list order; getCount returns 0 when no list was
     * passed.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            if (fragmentList == null) return 0;
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }
    /**
     * Loads seven days of income for type "0" (gold beans) or "1" (cash) and draws it; each call
     * also refreshes the balances through getUserAsset, so every tab switch sends two requests.
     */
    public void getData(String type){
        getUserAsset();
        // 过去7天收益：按天累加流水里的收入（"0" 金豆，"1" 现金，分转元）
        ApiInterface apiInterface = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        // Both branches reduce the response to [operationDate, amount] pairs and keep only "ADD"
        // operations; a cash deposit number of "150" becomes "1.5" here.
        Flowable<List<String[]>> incomes = "0".equals(type)
                ? apiInterface.getGoldBeanFlow("100", "").map(rsp -> {
                    List<String[]> list = new ArrayList<>();
                    for (GoldBeanFlow flow : rsp.getData()) {
                        if ("ADD".equals(flow.getOperation())) list.add(new String[]{flow.getOperationDate(), flow.getGoldBeanNum()});
                    }
                    return list;
                })
                : apiInterface.getNewDespositFlowNew("100", "").map(rsp -> {
                    List<String[]> list = new ArrayList<>();
                    for (DespositFlow flow : rsp.getData()) {
                        if ("ADD".equals(flow.getOperation())) list.add(new String[]{flow.getOperationDate(), String.valueOf(Float.parseFloat(flow.getDepositNum()) / 100)});
                    }
                    return list;
                });
        incomes.compose(bindToLifecycle()).compose(RxSchedulersHelper.io_main()).subscribe(list -> {
            // Drops a reply whose type no longer matches the checked tab, so a slow response for a
            // tab the user has left cannot overwrite the chart.
            if (!type.equals(rbGoldBean.isChecked() ? "0" : "1")) return;
            List<LineChartBean> data = new ArrayList<>();
            float max = 0;
            // Runs from six days ago to today so the points go oldest to newest; each key is the
            // date in "M.d" form, e.g. with today on 3.10, day 6 gives "3.4".
            for (int day = 6; day >= 0; day--) {
                String key = DateFormatUtil.timeStamp2Date(String.valueOf(System.currentTimeMillis() - day * 86400000L), "M.d");
                float sum = 0;
                for (String[] income : list) {
                    // An income counts toward a day only when its operation date formats to the
                    // same "M.d" key, so it must be in a form timeStamp2Date accepts; two ADD
                    // entries of 30 and 20 on that day give 50.
                    if (key.equals(DateFormatUtil.timeStamp2Date(income[0], "M.d"))) sum += Float.parseFloat(income[1]);
                }
                // The largest daily sum becomes the y-axis maximum, so the tallest point reaches
                // the top of the chart.
                max = Math.max(max, sum);
                LineChartBean bean = new LineChartBean();
                // The last two points are labelled "昨天" (yesterday) and "今天" (today) instead of
                // dates.
                bean.setKey(day == 1 ? "昨天" : day == 0 ? "今天" : key);
                // Bean sums are truncated to int and cash sums formatted to two places, e.g. 1.5
                // becomes "1.50"; setData later parses these strings back with the matching
                // parser.
                bean.setValues("0".equals(type) ? String.valueOf((int) sum) : decimalFormat.format(sum));
                data.add(bean);
            }
            initChart(linechart, type, data, String.valueOf(max));
        }, throwable -> {
            // On failure the chart is cleared and the error message shown, but only if the
            // requested tab is still checked.
            if (type.equals(rbGoldBean.isChecked() ? "0" : "1")) {
                linechart.clear();
                ToastUtil.showShort(throwable.getMessage());
            }
        });
    }
    /**
     * Draws a fixed seven-point cash chart without a network call, with the y-axis top at 500, the
     * largest sample value.
     */
    public void testChart(){
        List<LineChartBean> list = new ArrayList<LineChartBean>();
        List<String> dayList = new ArrayList<>();
        dayList.add("5.1");
        dayList.add("5.2");
        dayList.add("5.3");
        dayList.add("5.4");
        dayList.add("5.5");
        dayList.add("5.6");
        dayList.add("昨天");
        List<String> valueList = new ArrayList<String>();
        valueList.add("22");
        valueList.add("56");
        valueList.add("100");
        valueList.add("500");
        valueList.add("239");
        valueList.add("0");
        valueList.add("180");
        for(int j=0;j<7;j++){
            LineChartBean lineChartBean = new LineChartBean();
            lineChartBean.setKey(dayList.get(j));
            lineChartBean.setValues(valueList.get(j));
            list.add(lineChartBean);
        }
        initChart(linechart,"1",list,"500");
    }
    /**
     * Fetches the balances and writes them both to the static fields and to the radio-button
     * labels; errors are ignored, so the labels keep their last text.
     */
    public void getUserAsset() {
        ApiInterface apiInterface = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        apiInterface.getUserAsset()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // Nothing changes unless the code equals "000000" and data is present; each
                    // field is then applied only when it is non-null, so a partial response
                    // updates only what it carries.
                    if(rsp.getCode().equals("000000")&&rsp.getData()!=null){
                        UserAssetBean userAssetBean = rsp.getData();
                        if(userAssetBean.getBeanNum()!=null) {
                            goldbean = Integer.parseInt(userAssetBean.getBeanNum());
                            rbGoldBean.setText("金豆：" + userAssetBean.getBeanNum() + "个");
                        }
                        if(userAssetBean.getDepositNum()!=null) {
                            // The deposit number is divided by 100, e.g. "1234" gives 12.34 for
                            // account and a label ending in "12.34元".
                            account = Float.parseFloat(userAssetBean.getDepositNum()) / 100;
                            rbWithdraw.setText("提现账户：" + Float.parseFloat(userAssetBean.getDepositNum()) / 100 + "元");
                        }

                        if(userAssetBean.getNotDrawBeanNum()!=null){
                         // A positive unclaimed count is shown with "金豆未领取"; zero or less shows
                         // the "做任务 得金豆" prompt instead.
                         if(Integer.parseInt(userAssetBean.getNotDrawBeanNum())>0){
                             tvNotDrawBeanNum.setText(userAssetBean.getNotDrawBeanNum()+"金豆未领取");
                         }else{
                             tvNotDrawBeanNum.setText("做任务 得金豆");
                         }
                        }

                    }
                }, throwable -> {

                });
    }
    /**
     * X-axis labels from the last non-empty data list; a null or empty list keeps the previous
     * labels.
     */
    protected String[] values = new String[]{};

    /**
     * Restyles the chart on every call, then hands the points to setData; axisMaximum must parse
     * as a float or Float.parseFloat throws.
     */
    public void initChart(LineChart linechart, String type, List<LineChartBean> data, String axisMaximum) {
        // x-axis labels are taken from the keys
       if(data!=null&&data.size()>0){
           values = new String[data.size()];
           for(int i=0;i<data.size();i++){
               values[i] = new String(data.get(i).getKey());
           }
       }
        // Selecting a point calls back into onValueSelected on this activity.
        linechart.setOnChartValueSelectedListener(this);
        linechart.getDescription().setEnabled(false);
        linechart.setTouchEnabled(true);
        linechart.setDragDecelerationFrictionCoef(0.9f);

        // Dragging and scaling are off, so all seven points stay fixed in view; touch stays
        // enabled so points can still be selected.
        linechart.setDragEnabled(false);
        linechart.setScaleEnabled(false);

        linechart.setDrawGridBackground(false);
        linechart.setHighlightPerDragEnabled(true);

        linechart.setPinchZoom(true);
        linechart.setBackgroundColor(Color.WHITE);
        linechart.setNoDataText("暂无数据");


        Legend l = linechart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.parseColor("#FF9B0E"));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        XAxis xAxis = linechart.getXAxis();
        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.parseColor("#D1D1D1"));
        xAxis.setGridColor(Color.parseColor("#E0E0E0"));
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        xAxis.setAvoidFirstLastClipping(true);
        MyXFormatter xAxisFormatter = new MyXFormatter(values);
        xAxis.setValueFormatter(xAxisFormatter);
        YAxis leftAxis = linechart.getAxisLeft();
        YAxis leftRight = linechart.getAxisRight();
        leftRight.setEnabled(false);
        leftAxis.setTextColor(Color.parseColor("#FF9B0E"));
        leftAxis.setGridColor(Color.parseColor("#E0E0E0"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        // The left axis draws grid lines only, with no labels; setLabelCount(4, true) forces four
        // evenly spaced lines from 0 up to axisMaximum.
        leftAxis.setDrawLabels(false);

        leftAxis.setAxisMaximum(Float.parseFloat(axisMaximum));
        leftAxis.setAxisMinimum(0);
        leftAxis.setLabelCount(4, true);
        setData(type,data);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Animates the viewport over 500 ms to centre on the tapped entry, using the axis of the
        // data set that entry belongs to.
        linechart.centerViewToAnimated(e.getX(), e.getY(), ((LineData) linechart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Turns the string values into entries, parsed as int for type "0" and as float for "1"; for
     * any other type or an empty list no entries are made and the chart's data is not replaced.
     */
    private void setData(String type,List<LineChartBean> data) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        if (data != null && data.size() > 0) {
            linechart.animateX(2500);
            if (type.equals("0")) {
                for (int i = 0; i < data.size(); i++) {
                    values.add(new Entry(i, Integer.parseInt(data.get(i).getValues())));
                }
            } else if (type.equals("1")) {
                for (int i = 0; i < data.size(); i++) {
                    values.add(new Entry(i, Float.parseFloat(data.get(i).getValues())));
                }
            }
        }
        if (values.size() > 0) {
            LineDataSet set1 = new LineDataSet(values, "收益");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#FF9B0E"));
            set1.setCircleColor(Color.parseColor("#FF9B0E"));
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
            set1.setFillAlpha(65);
            // A highlight colour of 0 is fully transparent, so tap highlight lines are not
            // visible.
            set1.setHighLightColor(0);
            set1.setDrawCircleHole(true);

            set1.setDrawValues(set1.isDrawValuesEnabled());
            set1.setDrawFilled(true);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.chart_bg));
            // This fill alpha of 128 replaces the 65 set above.
            set1.setFillAlpha(128);

            // create a data object with the dataset
            LineData data2 = new LineData(set1);
            data2.setValueTextColor(Color.parseColor("#FF9B0E"));
            data2.setValueTextSize(10f);
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Zero points get no label; others get a plus sign, e.g. cash 1.5 shows
                    // "+1.50" and 50 beans show "+50".
                    if (value == 0) {
                        return "";
                    } else if (type.equals("1")) {
                        return "+" + decimalFormat.format(value);
                    } else {
                        return "+" + (int) value;
                    }
                }
            });

            // set data
            linechart.setData(data2);
        }
    }
}
