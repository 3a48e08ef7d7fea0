/*
 * Shows a countdown to the split draw. layout() reads advertId, wires the buttons and requests the
 * detail. The response supplies the bonus text, the instructions and the gap between openStartTime
 * and now, split into days, hours and minutes. After that, MyHandler ticks every 60 s: computeTime
 * decrements the minutes, borrowing from hours and days, and the handler redraws the values and
 * schedules the next tick. onDestroy removes pending messages, which ends the loop.
 */
package cn.ixnenia.activity.find.collectcard;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.OpenAwardReq;
import cn.ixnenia.bean.cardsCollect.OpenAwardRsp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 瓜分 倒计时页面
 */

@LAYOUT(R.layout.activity_waitting_open_award_layout)
public class OpenAwardWaittingActivity extends BaseActivity {
    @ID(R.id.tv_award)
    private TextView mTvAwardMoney;
    @ID(R.id.tv_day)
    private TextView mTvDay;
    @ID(R.id.tv_hour)
    private TextView mTvHour;
    @ID(R.id.tv_min)
    private TextView mTvMin;
    @ID(R.id.tv_instruct)
    private TextView mTvInstruct;
    @ID(R.id.btn_back)
    private Button mBtnBack;
    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;
    @ID(R.id.layout_time)
    private LinearLayout mLinearLayout;

    /**
     * Remaining time as set by the detail response and then changed on each tick; shared between
     * the response callback and the handler.
     */
    private long day;
    private long hour;
    private long min;

    private int userId;
    private int advertId;
    public MyHandler handler;

    @Override
    protected void layout() {
        super.layout();
        handler = new MyHandler(this);
        userId = SharedPreferencesUtil.getInstance(this).getuserId();
        advertId = getIntent().getIntExtra("advertId", 0);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                finish();
            }
        });

        mTvTitle.setText("集齐卡片等你");
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShort("集卡进行中，集齐刮大奖哦!");
            }
        });
        getAwardDetail(advertId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so the self-rescheduling tick stops.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 瓜分详情
     *
     * @param awardId
     */
    private void getAwardDetail(int awardId) {
        OpenAwardReq req = new OpenAwardReq();
        req.setAdvertId(awardId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postGuaFenDetail(req).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
            if (rsp.getCode().equals("000000")) {
                OpenAwardRsp data = rsp.getData();
                if (null != data) {
                    mTvAwardMoney.setText(data.getFictitiousBonus());
                    mTvInstruct.setText(data.getIllustrate());
                    // Gap in milliseconds. For 90,061,000 ms: day = 1, hour = 25 − 24 = 1, and min
                    // = 1501 − 1440 − 60 = 1.
                    long distanceTime = data.getOpenStartTime() - data.getNow();
                    day = distanceTime / (24 * 60 * 60 * 1000);
                    hour = (distanceTime / (60 * 60 * 1000) - day * 24);
                    min = ((distanceTime / (60 * 1000)) - day * 24 * 60 - hour * 60);

                    Log.e("----", day + "天" + hour + "小时" + min + "分钟");
                    mTvDay.setText(day + "");
                    mTvHour.setText(hour + "");
                    mTvMin.setText(min + "");
                    // The first tick comes one minute after the values are first drawn.
                    handler.sendEmptyMessageDelayed(12, 60 * 1000);
                }
            } else {
                ToastUtil.showShort(rsp.getErrorMsg());
            }
        }, (Throwable throwable) -> {
            ToastUtil.showShort(throwable.getMessage());
        });
    }

    /**
     * Each message recomputes the time, redraws it and schedules the next tick 60 s later, so it
     * repeats until onDestroy removes the messages.
     */
    private class MyHandler extends Handler {

        private final WeakReference<BaseActivity> weakReference;

        public MyHandler(BaseActivity baseActivity) {
            this.weakReference = new WeakReference<BaseActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            computeTime(); //倒计时计算
            mTvDay.setText(day + "");
            mTvHour.setText(hour + "");
            mTvMin.setText(min + "");
            sendEmptyMessageDelayed(12, 60 * 1000);
        }
    }

    /**
     * Borrows downward: 1 d 0 h 0 min becomes 0 d 23 h 59 min.
     */
    private void computeTime() {
        min--;
        if (min < 0) {
            min = 59;
            hour--;
            if (hour < 0) {
                hour = 23;
                day--;
            }
        }
    }

}
