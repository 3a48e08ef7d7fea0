/*
 * Shows a fund's daily profit records in one of two modes: the 7-day annualized rate (queryType 0)
 * or income per ten thousand shares (queryType 1). The mode is first chosen from the "flag" intent
 * extra and later from a drop-down opened by tapping the title. layout() builds the list header
 * and footer and calls initListView, which resets the list, the maximum and the adapter and then
 * starts queryProfit. The asynchronous response goes to setData, which appends the records, works
 * out the header's average and the largest value for the adapter, and switches between the list
 * and the empty view. Switching mode in the popup reruns initListView, so each switch refetches
 * from scratch.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.adapter.ReturnRateListAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.ProfitQueryRespBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.ProfitQueryResp;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

/**
 * 收益信息明细
 */
@LAYOUT(R.layout.activity_returnrate_record)
public class ReturnRateActivity extends BaseActivity {

    /**
     * Shown instead of the list when no records are held after a response.
     */
    @ID(R.id.returnRate_noData)
    private RelativeLayout noData;

    @ID(R.id.returnRate_list)
    private ListView listView;

    /**
     * headView carries the average figure; it and footView are attached to the list once in
     * layout(), before any adapter is set.
     */
    private View headView;
    private View footView;

    private View head_string;
    private TextView returnRate_title;
    private TextView returnRate_rate;

    @ID(R.id.returnRate_title)
    private View title;

    /**
     * proList is the adapter's backing list; initListView replaces both together, and setData
     * appends into it.
     */
    private ReturnRateListAdapter adapter;
    private ArrayList<ProfitQueryRespBean> proList;

    /**
     * queryType selects which rate field setData reads: 0 reads getSevenDayFeeRat and 1 reads
     * getFeeRat. max is the largest record value in the integer scale handed to the adapter.
     */
    private int queryType;
    private int max = 0;

    private static final int QUERYPROFITSUCCESS = 1;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void layout() {

        // The arrow is sized to its minimum width and height and drawn to the right of the title
        // text, which event() makes clickable.
        Drawable drawable = getResources().getDrawable(R.drawable.nav_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getTitleManager().getTitleText().setCompoundDrawables(null, null, drawable, null);
        getTitleManager().getTitleText().setCompoundDrawablePadding(MethodUtils.getInstance().dip2px(this, 10));

        headView = LayoutInflater.from(this).inflate(R.layout.layout_returnrate_head, null);
        footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot, null);

        head_string = headView.findViewById(R.id.head_string);
        returnRate_title = (TextView) headView.findViewById(R.id.returnRate_title);
        returnRate_rate = (TextView) headView.findViewById(R.id.returnRate_rate);

        listView.addHeaderView(headView);
        listView.addFooterView(footView);

        // A flag other than "wan" or "week" leaves queryType at its default of 0 and leaves the
        // title and label unset.
        String flag = getIntent().getExtras().getString("flag");
        head_string.setVisibility(View.GONE);

        if ("wan".equals(flag)) {
            getTitleManager().setTitle("万份收益");
            queryType = 1;
            returnRate_title.setText("近一月平均万份收益（元）");
        } else if ("week".equals(flag)) {
            getTitleManager().setTitle("7日年化收益率");
            returnRate_title.setText("近一月平均收益率");
            queryType = 0;
        }

        // Runs after the header and footer are added, so they are in place before setAdapter is
        // called.
        initListView();

    }

    @Override
    public void event() {
        getTitleManager().getTitleText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindow(title);
            }
        });

    }

    /**
     * Rebuilds state for a fresh query: a new empty list and a max of 0 go into a new adapter, so
     * records from the previous mode are dropped before queryProfit fills the list again.
     */
    private void initListView() {
        proList = new ArrayList<ProfitQueryRespBean>();
        max = 0;
        adapter = new ReturnRateListAdapter(this, proList, queryType, max);
        listView.setAdapter(adapter);
        queryProfit();
    }

    private void sendHandlerMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Runs on each successful response. A null profit list adds nothing, but the average and max
     * are still recomputed over whatever proList already holds.
     */
    public void setData(ProfitQueryResp profitQueryResp) {
        ArrayList<ProfitQueryRespBean> list = profitQueryResp.getProfitList();
        if (null != list) {
            proList.addAll(list);
        }
        if (queryType == 0) {

            float sevenRate = 0;
            for (int i = 0; i < proList.size(); i++) {
                // Float.parseFloat throws on a null or non-numeric rate; onResponse catches the
                // exception, so the adapter refresh and the empty-view switch below are skipped.
                sevenRate += Float.parseFloat(proList.get(i).getSevenDayFeeRat());

                // The rate is scaled by 100000 and truncated to an int to give the adapter's
                // maximum; for example, "0.0625" gives 6250.
                float flag = Float.parseFloat(proList.get(i).getSevenDayFeeRat()) * 100000;
                max = max < (int) flag ? (int) flag : max;
            }
            if (proList.size() > 0) {
                float pingjun = sevenRate / proList.size();
                // Multiplying by 1000000, rounding and dividing by 10000 turns the average
                // fraction into a percent with four decimals: rates 0.03 and 0.04 average about
                // 0.035, which gives 35000 and then 3.5, shown with "%".
                float pingjunflag = (float) (Math.round(pingjun * 1000000) / (double) 10000);
                String text = MethodUtils.getInstance().convertMoneyAsStr(pingjunflag, 4);
                returnRate_rate.setText(text + "%");

            }
        } else if (queryType == 1) {
            float thousand = 0;
            for (int i = 0; i < proList.size(); i++) {
                thousand += Float.parseFloat(proList.get(i).getFeeRat());

                // Income per ten thousand shares is scaled by 10000 instead, so "1.25" gives
                // 12500.
                float flag = Float.parseFloat(proList.get(i).getFeeRat()) * 10000;
                max = max < (int) flag ? (int) flag : max;
            }
            if (proList.size() > 0) {
                float pingjun = thousand / proList.size();
                // Rounds the average to four decimals, for example 1.23456 → 12345.6 → 12346 →
                // 1.2346, printed with Float's default string form.
                float pingjunflag = (float) (Math.round(pingjun * 10000) / (double) 10000);
                returnRate_rate.setText(pingjunflag + "");

            }
        }
        // The adapter was created with a max of 0, so the new max must reach it before
        // notifyDataSetChanged redraws the rows.
        adapter.setMax(max);
        adapter.notifyDataSetChanged();

        if (proList.size() > 0) {
            noData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询收益信息
     */
    private void queryProfit() {

        // The dialog is dismissed in both callbacks; the fund company and fund numbers sent are
        // fixed values.
        final ProgressDialogUtil pro = new ProgressDialogUtil(this);
        pro.show();
        QueryFundAcInfReq rmRequest = new QueryFundAcInfReq();
        rmRequest.setFundCorpId("10000");
        rmRequest.setFundNo("1000");

        String queryUrl = UrlManager.PROFITQUERY;
        new JsonBeanRequestEngine.Builder<>(ReturnRateActivity.this, queryUrl, ProfitQueryResp.class)
                .setReqEntity(rmRequest).create().asyncRequest(new IJsonBeanListenerImpl<ProfitQueryResp>(this, "查询收益信息失败") {

            @Override
            public void onError(com.android.volley.VolleyError e) {
                pro.dismiss();
            }

            @Override
            public void onResponse(ProfitQueryResp response) {
                try {
                    // The dialog is dismissed before setData, so it closes even when setData
                    // throws.
                    pro.dismiss();
                    setData(response);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 显示pop弹出框
     */
    private void showPopupWindow(View view) {

        // Builds the mode menu from a shared popup layout. The second and third buttons and their
        // separators are hidden, so only the 7-day rate and per-ten-thousand income entries
        // remain.
        View model = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_detail, null);

        Button btn1 = (Button) model.findViewById(R.id.pop_btn1);
        Button btn2 = (Button) model.findViewById(R.id.pop_btn2);
        Button btn3 = (Button) model.findViewById(R.id.pop_btn3);
        View string2 = model.findViewById(R.id.pop_string2);
        View string3 = model.findViewById(R.id.pop_string3);
        btn3.setVisibility(View.GONE);
        string3.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        string2.setVisibility(View.GONE);
        Button btn4 = (Button) model.findViewById(R.id.pop_btn4);

        Drawable drawable = getResources().getDrawable(R.drawable.ico_statement_4);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn1.setCompoundDrawables(drawable, null, null, null);
        btn1.setText("7日年化收益率");
        Drawable drawable2 = getResources().getDrawable(R.drawable.ico_statement_5);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        btn4.setCompoundDrawables(drawable2, null, null, null);
        btn4.setText("万份收益");

        // A full-screen, focusable popup; a touch on its content view dismisses it, and the
        // listener returns false.
        final PopupWindow popMenu = new PopupWindow(model, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popMenu.setContentView(model);

        // Each entry sets queryType, the title and the header label to match the layout() branch
        // for its flag, then reruns initListView, which refetches.
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popMenu.dismiss();
                queryType = 0;
                getTitleManager().setTitle("7日年化收益率");
                returnRate_title.setText("近一月平均收益率");
                initListView();

            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popMenu.dismiss();
                queryType = 1;
                getTitleManager().setTitle("万份收益");
                returnRate_title.setText("近一月平均万份收益（元）");
                initListView();

            }
        });

        model.setFocusable(true);
        model.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                popMenu.dismiss();
                return false;
            }
        });

        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popMenu.dismiss();
            }
        });

        // Gives the popup a transparent background and shows it anchored below the title view.
        popMenu.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popMenu.showAsDropDown(view);

    }

}
