package cn.ixnenia.activity.myhome.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.message.rxbus.EventMessageDot;
import cn.ixnenia.bean.message.rxbus.EventNotifyMessage;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity
{
    TextView title;
    TextView right_text;
    Button back;
    TabLayout titleTableLayout;
    ViewPager VpMessage;
    String[] titleArray = {"通知", "活动"};
    List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout.Tab tab;
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    private List<View> redLineList = new ArrayList<>();
    private int selectedSize = 18;
    private int unSelectedSize = 16;
    private String intentCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initView();
        Intent intent= getIntent();
        if (intent!=null&&intent.getStringExtra("intentCode")!=null)
        {
            intentCode=intent.getStringExtra("intentCode");
            if (intentCode.equals("30020"))
            {
                VpMessage.setCurrentItem(0);
            }
            else if (intentCode.equals("30021"))
            {
                VpMessage.setCurrentItem(1);
            }
        }
        //消息红点
        RxBus.getInstance().toObservable(EventMessageDot.class)
                .subscribe(rxBusUpTask -> {
                    if (rxBusUpTask.isUpdate())
                    {
                        getMessageIsAllRead();
                    }
                });
       SqbjMobAgent.getInstance().statisticalLively(getResources().getString(R.string.notice_and_activity));

    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageIsAllRead();
        getSystemMessageAllRead();
    }
    @Override
    public void initView()
    {
        title=(TextView)findViewById(R.id.title);
        right_text=(TextView)findViewById(R.id.right_text);
        back=(Button) findViewById(R.id.back);
        title.setText("消息");
        right_text.setText("全部已读");

        right_text.setVisibility(View.GONE);
        titleTableLayout = (TabLayout) findViewById(R.id.titleTableLayout);
        VpMessage = (ViewPager) findViewById(R.id.VpMessage);
        setupViewPager();
        setUpTabBadge(titleArray);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void setupViewPager()
    {
        fragmentList.add(new MessageNotifyFragement());//0
        fragmentList.add(new MessageActionFragment());//1
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        VpMessage.setAdapter(viewPagerAdapter);
        TabOnPageChangeListener changeListener = new TabOnPageChangeListener();
        VpMessage.addOnPageChangeListener(changeListener);
        titleTableLayout.setupWithViewPager(VpMessage);
        titleTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getSystemMessageAllRead();
                    right_text.setVisibility(View.GONE);
                    EventNotifyMessage inviteMessageList = new EventNotifyMessage();
                    inviteMessageList.setUpdate(true);
                    RxBus.getInstance().post(inviteMessageList);
                }
                else
                {
                    right_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int i, float v, int i1)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            setTextViewSize(position);
        }

        @Override
        public void onPageScrollStateChanged(int i)
        {

        }
    }
    private void setUpTabBadge(String[] indicate)
    {
        if (indicate == null) return;
        for (int i = 0; i < indicate.length; i++) {
            tab = titleTableLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.mymessage_title_tablayout, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setText(indicate[i]);
                textViewList.add(tvTitle);
                View viewLine = view.findViewById(R.id.view_tab_line);
                View ivRedCircle = view.findViewById(R.id.ivRedCircle);
                viewLineList.add(viewLine);
                redLineList.add(ivRedCircle);
                tab.setCustomView(view);
            }
        }
        //默认设置第一项
        setTextViewSize(0);
    }

    private void setTextViewSize(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            View view = viewLineList.get(i);
            TextView tv = textViewList.get(i);
            if (i == position) {
                view.setVisibility(View.VISIBLE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), selectedSize));
            } else {
                view.setVisibility(View.GONE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), unSelectedSize));

            }
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }
    }
    public void getMessageIsAllRead()
    {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getMessageIsAllRead(MessageType.ACTIVITY)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        if (rsp.getData().equals("NO"))
                        {
                           if (redLineList.size()>0&&redLineList.size()==2)
                               redLineList.get(1).setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            if (redLineList.size()>0&&redLineList.size()==2)
                                redLineList.get(1).setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                    if (redLineList.size()>0&&redLineList.size()==2)
                        redLineList.get(1).setVisibility(View.GONE);
                });
    }

    public void getSystemMessageAllRead()
    {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getMessageIsAllRead(MessageType.SYSTEM)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        if (rsp.getData().equals("NO"))
                        {
                            if (redLineList.size()>0&&redLineList.size()==2)
                                redLineList.get(0).setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            if (redLineList.size()>0&&redLineList.size()==2)
                                redLineList.get(0).setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());

                    }
                }, e -> {
                    if (redLineList.size()>0&&redLineList.size()==2)
                        redLineList.get(0).setVisibility(View.GONE);
                });
    }
}
