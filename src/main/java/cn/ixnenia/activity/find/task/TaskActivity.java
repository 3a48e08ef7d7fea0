/*
 * Task screen: a horizontal seven-day sign-in strip above a ViewPager of task pages, with a
 * RadioGroup acting as the tab bar. onCreate binds views, builds the pages, then calls
 * getSignInfor. That method fills the strip from the server's streak data and wires taps on the
 * sign-in image to getSignIn. A successful sign-in refetches the info, which updates the
 * isSignInClick gate, and posts an EventTask so OpenDoorFragment reloads. The OpenDoor page and
 * its tab exist only when the cached "isAuthent" flag is true. Page index and radio index are kept
 * in step in both directions. An EventTaskClose with isClose true finishes the activity.
 */
package cn.ixnenia.activity.find.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.adapter.find.TaskSignInAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.TaskSignInBean;
import cn.ixnenia.bean.find.responseBean.UserSignInRsp;
import cn.ixnenia.bean.find.responseBean.UserSignInforBean;
import cn.ixnenia.bean.find.responseBean.UserSignInforRsp;
import cn.ixnenia.bean.find.rxbus.EventTask;
import cn.ixnenia.bean.find.rxbus.EventTaskClose;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.SignInSuccessDialog;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.soltelor.ljy.frame.util.MathUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskActivity extends BaseActivity {

    FixedRecyclerView recycleView;
    Button back;
    TextView title;
    TextView right_text;
    /**
     * Replaced by a new dialog on each getSignIn call. The callbacks dismiss whichever instance
     * the field holds at that moment.
     */
    ProgressDialogUtil progressDialogUtil;

    TaskSignInAdapter taskSignInAdapter;
    RadioGroup rgTitle;
    ViewPager viewPager;
    RadioButton rbDailyTask, rbOpenDoorTask;
    /**
     * Shared by reference with MyViewPagerAdapter. The insertion order fixes the page indexes:
     * daily is 0 and open-door is 1, matching the radio order.
     */
    List<Fragment> fragments = new ArrayList<>();

    TextView tvSignInContent, tvSignInDes;
    ImageView ivSignIn;
    /**
     * The same instance is cleared and refilled on each info response, then passed to the adapter
     * again.
     */
    List<TaskSignInBean> taskSignInBeanList = new ArrayList<>();
    /**
     * Gate for the sign-in tap. It is true only while the latest info response says the user has
     * not signed in today.
     */
    boolean isSignInClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // The order matters. initViewPage and the getSignInfor callbacks use views looked up in
        // initView, so initView must run first.
        initView();
        initViewPage();
        getSignInfor();
        //收到关闭事件时结束页面
        RxBus.getInstance()
                .toObservable(EventTaskClose.class)
                .compose(this.<EventTaskClose>bindToLifecycle())
                .subscribe(new Consumer<EventTaskClose>() {
                    @Override
                    public void accept(EventTaskClose eventTaskClose) throws Exception {
                        // Subscribed in onCreate and tied to the activity through bindToLifecycle.
                        // Any EventTaskClose with isClose true closes this screen.
                        if (eventTaskClose.isClose()) {
                            finish();
                        }
                    }
                });
        // Records one statistics hit per onCreate, labelled with the signIn string resource.
        SqbjMobAgent.getInstance().statisticalLively(getString(R.string.signIn));
    }


    @Override
    public void initView() {
        recycleView = (FixedRecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The orientation is horizontal so the seven day cells lay out side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        taskSignInAdapter = new TaskSignInAdapter(this);
        recycleView.setAdapter(taskSignInAdapter);


        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText("任务");
        right_text = (TextView) findViewById(R.id.right_text);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GoldBeanDetailActivity with no extras.
                Intent intent = new Intent(TaskActivity.this, GoldBeanDetailActivity.class);
                startActivity(intent);
            }
        });

        rgTitle = (RadioGroup) findViewById(R.id.rgTitle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rbDailyTask = (RadioButton) findViewById(R.id.rbDailyTask);
        rbOpenDoorTask = (RadioButton) findViewById(R.id.rbOpenDoorTask);
        tvSignInContent = (TextView) findViewById(R.id.tvSignInContent);
        tvSignInDes = (TextView) findViewById(R.id.tvSignInDes);
        ivSignIn = (ImageView) findViewById(R.id.ivSignIn);
        // Html.fromHtml turns the fragments into one spanned string whose parts alternate between
        // red and white font colours.
        tvSignInDes.setText(Html.fromHtml("<font color='#FF0000'>" + "连续" + "</font>" +
                "<font color='#FFFFFF'>" + "签到哦，" + "</font>" +
                "<font color='#FF0000'>" + "断签" + "</font>" +
                "<font color='#FFFFFF'>" + "重新记！" + "</font>"));
    }

    /**
     * 获取签到信息
     */
    public void getSignInfor() {
        ApiInterface getUserSignInfor = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        getUserSignInfor.getUserSignInfor()
                .compose(this.<UserSignInforRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UserSignInforRsp>io_main())
                .subscribe(new Consumer<UserSignInforRsp>() {
                    @Override
                    public void accept(UserSignInforRsp rsp) {
                        // Only "000000" counts as success. Other codes toast the error message,
                        // and a null data payload leaves the screen unchanged.
                        if (rsp.getCode().equals("000000")) {
                            if (rsp.getData() != null) {
                                final UserSignInforBean data = rsp.getData();
                                // isSignIn picks the image and the text prefix and sets the tap
                                // gate. Both texts show todayBeanNum.
                                if (data.isSignIn()) {
                                    //已签到
                                    isSignInClick = false;
                                    ivSignIn.setImageResource(R.drawable.task_sigin_bg);
                                    tvSignInContent.setText("明天签到得" + data.getTodayBeanNum() + "金豆");
                                } else {
                                    //未签到
                                    isSignInClick = true;
                                    ivSignIn.setImageResource(R.drawable.task_unsigin_bg);
                                    tvSignInContent.setText("立即签到得" + data.getTodayBeanNum() + "金豆");
                                }
                                //点击签到
                                RxView.clicks(ivSignIn)
                                        .debounce(200, TimeUnit.MILLISECONDS)
                                        .compose(TaskActivity.this.<Object>bindToLifecycle())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new Predicate<Object>() {
                                            // The filter reads isSignInClick at tap time, not at
                                            // subscription time. A later info response that marks
                                            // the day as signed therefore blocks taps that arrive
                                            // afterwards.
                                            @Override
                                            public boolean test(Object o) {
                                                if (isSignInClick) {
                                                    return true;
                                                }
                                                return false;
                                            }
                                        })
                                        .subscribe(new Consumer<Object>() {
                                            @Override
                                            public void accept(Object o) {
                                                // debounce emits a tap only after 200 ms with no
                                                // further tap, and it emits on RxJava's computation
                                                // scheduler. That is why observeOn moves back to the
                                                // main thread before getSignIn shows a dialog. The
                                                // bean count passed on is the one captured from this
                                                // response.
                                                getSignIn(data.getTodayBeanNum());
                                            }
                                        });

                                // The strip is rebuilt only when seriesCount is present. getIndex
                                // is not null-checked, and parseInt throws on a null or
                                // non-numeric string for either value.
                                if (data.getSeriesCount() != null) {

                                    taskSignInBeanList.clear();
                                    int index = Integer.parseInt(data.getIndex());
                                    int count = Integer.parseInt(data.getSeriesCount());
                                    // count ≥ 7 with index 0 gives days count+1 to count+7, all
                                    // unsigned; for example, count 9 gives 第10天 to 第16天. With
                                    // index > 0, ab = count − index, days ab+1 to count are marked
                                    // signed and count+1 to ab+7 unsigned. For example, count 10
                                    // and index 3 give ab 7, so days 8–10 are signed and 11–14
                                    // unsigned, seven cells in all. A negative index adds no
                                    // cells.
                                    if (count >= 7) {
                                        //断签或签到
                                        if (index == 0) {
                                            //断签，从此时此刻开始
                                            for (int i = count + 1; i <= count + 7 ; i++) {
                                                TaskSignInBean taskSignInBean = new TaskSignInBean();
                                                taskSignInBean.setDay("第" + i + "天");
                                                taskSignInBean.setSignIn(false);
                                                taskSignInBeanList.add(taskSignInBean);
                                            }

                                        } else if (index > 0) {
                                            //其他，以count为基数，加7
                                            int ab = count - index;
                                            // For index from 1 to 7 the two loops add index + (7 −
                                            // index) = 7 cells. If index exceeds 7, only the
                                            // signed loop adds cells. For example, count 10 and
                                            // index 9 give days 2–10 signed and nothing unsigned.
                                            for (int i = ab + 1; i <= count; i++) {
                                                TaskSignInBean taskSignInBean = new TaskSignInBean();
                                                taskSignInBean.setDay("第" + i + "天");
                                                taskSignInBean.setSignIn(true);
                                                taskSignInBeanList.add(taskSignInBean);
                                            }
                                            for (int i = count + 1; i <= ab + 7; i++) {
                                                TaskSignInBean taskSignInBean = new TaskSignInBean();
                                                taskSignInBean.setDay("第" + i + "天");
                                                taskSignInBean.setSignIn(false);
                                                taskSignInBeanList.add(taskSignInBean);
                                            }

                                        }
                                    } else if (count < 7) {
                                        //在index以内
                                        if (index == 0) {
                                            //断签
                                            for (int i = 1; i <= 7 ; i++) {
                                                // When count < 7 the days are numbered from 1 and
                                                // count itself is not used. Index 0 gives days 1–7
                                                // unsigned, and index 3 gives days 1–3 signed and
                                                // 4–7 unsigned.
                                                TaskSignInBean taskSignInBean = new TaskSignInBean();
                                                taskSignInBean.setDay("第" + i + "天");
                                                taskSignInBean.setSignIn(false);
                                                taskSignInBeanList.add(taskSignInBean);
                                            }

                                        } else if (index > 0) {
                                            //其他
                                            for (int i = 1; i <= index; i++) {
                                                TaskSignInBean taskSignInBean = new TaskSignInBean();
                                                taskSignInBean.setDay("第" + i + "天");
                                                taskSignInBean.setSignIn(true);
                                                taskSignInBeanList.add(taskSignInBean);
                                            }
                                            for (int i = index + 1; i <= 7; i++) {
                                                TaskSignInBean taskSignInBean = new TaskSignInBean();
                                                taskSignInBean.setDay("第" + i + "天");
                                                taskSignInBean.setSignIn(false);
                                                taskSignInBeanList.add(taskSignInBean);
                                            }

                                        }
                                    }
                                   
                                    if (data.getBeanSetting() != null) {
                                        for (int i = 0; i < data.getBeanSetting().size(); i++) {
                                            // Reward amounts are matched to cells by position, and
                                            // each element is cast to String. beanSetting must not
                                            // be longer than the strip, or get(i) throws.
                                            taskSignInBeanList.get(i).setBeanNum((String) data.getBeanSetting().get(i));
                                        }
                                    }
                                    // The same list instance is handed over again after being
                                    // cleared and refilled above.
                                    taskSignInAdapter.setNewData(taskSignInBeanList);
                                }

                            }
                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network or parsing failures only toast. The strip and the gate keep
                        // their previous state.
                        ToastUtil.showShort(e.getMessage());
                    }
                });
    }

    /**
     * 签到，成功后显示签到成功弹窗
     */
    public void getSignIn(final String beanNum) {
        // A new "签到中" progress dialog is shown for each sign-in request.
        progressDialogUtil = new ProgressDialogUtil(this, "签到中");
        progressDialogUtil.show();
        ApiInterface getUserSign = BaseNetEngine.getInstance().getsApiService(ApiInterface.class);
        getUserSign.getUserSignIn()
                .compose(this.<UserSignInRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<UserSignInRsp>io_main())
                .subscribe(new Consumer<UserSignInRsp>() {
                    @Override
                    public void accept(UserSignInRsp rsp) {
                        // The dialog is dismissed before the code is checked, and again in the
                        // error consumer, so it never outlives the request.
                        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                            progressDialogUtil.dismiss();
                        }
                        if (rsp.getCode().equals("000000")) {
                            //签到金币余额更新
                            UserAssetManager.getInstance().updateUserAsset();
                            // The dialog shows the bean count captured from the info response, not
                            // a value taken from this sign-in response.
                            SignInSuccessDialog signInSuccessDialog = new SignInSuccessDialog(TaskActivity.this, beanNum);
                            signInSuccessDialog.show();
                            // Refetching the info updates the image, the text and the strip. It
                            // also sets isSignInClick to false once the server reports the day as
                            // signed, which blocks repeat taps.
                            getSignInfor();
                            // 签到任务完成，任务列表刷新
                            EventTask eventTask = new EventTask();
                            eventTask.setChange(true);
                            // OpenDoorFragment reloads its task group when it receives this event.
                            RxBus.getInstance().post(eventTask);
                        } else {
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
                            progressDialogUtil.dismiss();
                        }
                        ToastUtil.showShort(e.getMessage());
                    }
                });
    }


    public void initViewPage() {
        // Read once when the pages are built. Changing the flag later does not add or remove the
        // open-door page for this activity instance.
        boolean isAuthent = SPCache.manager(getApplicationContext()).getBoolean("isAuthent");

        DailyFragment dailyFragment = new DailyFragment();
        fragments.add(dailyFragment);
        // Without authentication only the daily page exists: the open-door radio is hidden and the
        // daily radio gets a different background.
        if (isAuthent) {
            OpenDoorFragment openDoorFragment = new OpenDoorFragment();
            fragments.add(openDoorFragment);
            rbOpenDoorTask.setVisibility(View.VISIBLE);
        } else {
            rbOpenDoorTask.setVisibility(View.GONE);
            rbDailyTask.setBackgroundResource(R.drawable.select_radiobutton_task_other);
        }
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);

        //实现一个ViewPager的监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            //页面滚动的回调的方法
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The page index is used as the rgTitle child index, so the radio children must stay
            // in page order. Checking a radio fires the group listener, which sets the same page
            // again.
            @Override
            public void onPageSelected(int position) {
                //这里的注意事项，有两个页面就2个RadioButton
                ((RadioButton) rgTitle.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //给RadioGroup做一个监听
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio to a page index: daily is 0 and open-door is 1, and an
                // unknown id gives −1. The selected tab's text becomes MathUtil.diptopx of 16 and
                // the other of 14, applied as pixels.
                int i = 0;


                switch (checkedId) {

                    case R.id.rbDailyTask:
                        rbDailyTask.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), 16));
                        rbOpenDoorTask.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), 14));
                        i = 0;
                        break;
                    case R.id.rbOpenDoorTask:
                        rbOpenDoorTask.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), 16));
                        rbDailyTask.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), 14));
                        i = 1;
                        break;
                    default:
                        i = -1;
                        break;
                }

                viewPager.setCurrentItem(i);
            }
        });

    }


    /**
     * Serves fragments by position from the list it was given, which is the activity's own
     * fragments list.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            //返回你需要展示的Fragment的存放position的位置的
            return fragmentList.get(position);
        }

        /**
         * The count is 1 or 2 depending on isAuthent, or 0 if the list is null.
         */
        @Override
        public int getCount() {
            //你需要展示的页面个数
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

}
