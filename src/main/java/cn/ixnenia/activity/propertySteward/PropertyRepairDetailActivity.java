/*
 * Shows one property repair order and lets the resident act on it according to its status.
 * getRepairDetail fetches the order by the intent's billId, parses it with Gson and hands it to
 * init, which fills the views, stores the status and sets the bottom button's label. onClick then
 * picks the action from that label: urge the order, call the handler, or open the evaluation
 * dialog. The detail is reloaded on pull-down, on an EventBus String event, on an RxBus refresh
 * event and after each successful urge, cancel or score request. The isMsg flag makes the next
 * completed load open the evaluation dialog by itself.
 */
package cn.ixnenia.activity.propertySteward;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshScrollView;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.adapter.ProgressAdapter;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.PropertyDetailBean;
import cn.ixnenia.bean.PropertyRspInfo;
import cn.ixnenia.bean.RepairDetailReq;
import cn.ixnenia.bean.StatusBean;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.ui.widget.ListViewForScrollView;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.net.jsonbeanrequest.JsonBeanListener;
import cn.ixnenia.rxbus.RXEvent.PropertyRepairDetailRefreshEvent;
import cn.ixnenia.rxbus.RxBus;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_property_repair_detail_layout)
public class PropertyRepairDetailActivity extends BaseActivity {

    /**
     * Hosts the inflated detail view inside its refreshable NestedScrollView, so the whole detail
     * page scrolls and pulls down to reload.
     */
    @ID(R.id.pull_to_refresh_scroll_view)
    private PullToRefreshScrollView mPullToRefresh;
    private ImageView mImageArrow;
    private ImageView mImageOne, mImageTwo;
    private ImageView mImageThree;
    private ListViewForScrollView mListView;
    private LinearLayout mLinearlayout, mLinear, popLinearlayout;
    private RecyclerView mRecyclerView;
    private NestedScrollView mScrollView;
    /**
     * Replaced by the response's image list on every load; the three thumbnails open the gallery
     * at indexes 0, 1 and 2 of this list.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * The same instance is given to ProgressAdapter at construction; init clears and refills it on
     * every load, so entries from an earlier load are not kept.
     */
    private List<StatusBean> list = new ArrayList<>();
    private ProgressAdapter progressAdapter;
    private View rootView, view;
    private AnimationDialog cancleBillDialog;
    private PopupWindow popupWindow;
    @ID(R.id.btn_submit)
    private Button mBtnNext;
    private TextView mTvName, mTvAddress, mTvStatus, mTvContent, mTvTime;
    /**
     * Starts at 5 to match the rating bar's initial rating. The rating listener changes it, sort
     * sends it, and it keeps its last value across popup openings even though the bar itself is
     * reset to 5.
     */
    private int ratingNumber = 5;
    private int screenHeight = 0; // 屏幕高度
    /**
     * One third of the display height, e.g. a 1920 pixel display gives 640.
     */
    private int keyHeight = 0;
    /**
     * Read from the "billId" extra with -1 as default; every detail, urge, cancel and score
     * request uses it.
     */
    private int billid;
    /**
     * Holds the last loaded order status; init passes it to the progress adapter and checks it
     * when deciding whether to show the bottom button.
     */
    private String status = "Created";
    /**
     * When 1, the next init clicks the bottom button so the evaluation dialog opens at once. It is
     * set from the "msg" extra or by an EventBus message containing "shuaxin", and reset to -1
     * after that click or by the RxBus refresh event.
     */
    private int isMsg = -1;

    private transient AnimationDialog dialog;
    /**
     * Service phone from the last loaded detail; while it is empty, tapping "联系处理人" does nothing.
     */
    private String dealPhone;
    private AnimationDialog animationDialog;

    /**
     * onClick calls dispatchMessage, which runs handleMessage at once on the calling thread
     * instead of queueing the message. The dialog fragment is built for the current billid and
     * shown with the tag "envalute".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View view = (View) msg.obj;
            PropertyRepairDetailDialogFragment.newInstance(billid).show(getSupportFragmentManager(), "envalute");
        }
    };

    @Override
    protected void layout() {
        super.layout();
        EventBus.getDefault().register(this);
        addView();
        initScrollView();
        isMsg = getIntent().getIntExtra("msg", -1);

        mImageArrow.setVisibility(View.INVISIBLE);
        rootView = findViewById(android.R.id.content);
        Display display = getWindowManager().getDefaultDisplay();
        // Height in pixels of the default display, as reported by Display.getHeight.
        screenHeight = display.getHeight();
        keyHeight = screenHeight / 3;

        mImageOne.setOnClickListener(this);
        mImageTwo.setOnClickListener(this);
        mImageThree.setOnClickListener(this);
        // Until the first load finishes, the button reads "催单" and the title action "取消提报" is
        // visible; init changes both according to the status.
        getTitleManager().setTitle("报修状态");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("取消提报");
        mBtnNext.setText("催单");
        mBtnNext.setOnClickListener(this);

        billid = getIntent().getIntExtra("billId", -1);
        //进度列表

        LinearLayoutManager layoutManages = new LinearLayoutManager(this);
        layoutManages.setOrientation(LinearLayoutManager.VERTICAL);
        progressAdapter = new ProgressAdapter(this, list);
        mRecyclerView.setLayoutManager(layoutManages);
        mRecyclerView.setAdapter(progressAdapter);

        //请求详情
        getRepairDetail(billid);

        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // bindToLifecycle ends the subscription with the activity. Unlike the EventBus path, this
        // refresh first clears isMsg, so it never opens the evaluation dialog by itself.
        RxBus.getInstance().toObservable(PropertyRepairDetailRefreshEvent.class)
                .compose(this.<PropertyRepairDetailRefreshEvent>bindToLifecycle())
                .subscribe(event -> {
                    isMsg = -1;
                    getRepairDetail(billid);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted to EventBus reloads the detail on the main thread. A message containing
     * "shuaxin" also arms the automatic evaluation dialog for that load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshDetail(String msg) {
        if (msg.contains("shuaxin")) {
            isMsg = 1;
        }
        getRepairDetail(billid);
    }

    /**
     * Inflated without a parent; it only becomes part of the window when initScrollView adds it.
     * Lookups made before that must go through view rather than the activity.
     */
    private void addView() {

        view = LayoutInflater.from(this).inflate(R.layout.activity_property_repair_detail, null);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvStatus = (TextView) view.findViewById(R.id.tv_type);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mImageOne = (ImageView) view.findViewById(R.id.image1);
        mImageTwo = (ImageView) view.findViewById(R.id.image2);
        mImageThree = (ImageView) view.findViewById(R.id.image3);
        mImageArrow = (ImageView) view.findViewById(R.id.image_right_arrow);
        mListView = (ListViewForScrollView) view.findViewById(R.id.listview);
        mLinearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        mLinear = (LinearLayout) view.findViewById(R.id.linear);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

    }

    /**
     * 初始化ScrollView 将业务View添加进去
     */
    private void initScrollView() {
        // Only pull-down is enabled. getRepairDetail ends both pull states in its success and
        // error callbacks, so the indicator stops whichever way the request finishes.
        mPullToRefresh.setPullRefreshEnabled(true); //开启下拉刷新
        mPullToRefresh.setPullLoadEnabled(false);   //禁用上拉加载
        mPullToRefresh.setScrollLoadEnabled(false); //禁止滚弹加载
        mScrollView = mPullToRefresh.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.addView(view); // 将view添加进容器
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NestedScrollView> pullToRefreshBase) {
                //调用加载数据的方法
                getRepairDetail(billid);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NestedScrollView> pullToRefreshBase) {
            }
        });
    }

    /**
     * The title action is made unclickable while the confirmation is open, so it cannot open a
     * second dialog. Any button in the dialog makes it clickable again, and only args[0] equal to
     * 1 goes on to cancelBill.
     */
    private void showDialog() {
        getTitleManager().getRightText().setClickable(false);
        cancleBillDialog = AnimationDialogFactory.creatSimpleSure1(this, "提示", "", "您确定要取消当前的报修单吗？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {

            @Override
            public void clickAnimationView(View v, Object... args) {
                cancleBillDialog.closeDialog();
                if ((int) args[0] == 1) {
                    cancelBill(billid);
                }
                getTitleManager().getRightText().setClickable(true);
            }
        });
        cancleBillDialog.showDialog();
    }

    //初始化详情界面的数据
    private void init(PropertyDetailBean data) {

        //清空List 防止相同数据被叠加
        list.clear();
        imageList.clear();

        // Gson builds List fields as ArrayList, which makes this cast hold for parsed data. The
        // old list was cleared just before and is now dropped, and the gallery uses this new
        // reference.
        imageList = (ArrayList<String>) data.getImageList();
        dealPhone = data.getServicePhone();
        mTvName.setText(data.getUserName());
        mTvAddress.setText(data.getHouseAddress());
        mImageArrow.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(data.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(data.getContent());
        }

        if (TextUtils.isEmpty(data.getVisitTime())) {
            mTvTime.setVisibility(View.GONE);
            // Looked up on the activity instead of on view; this finds the hint only because
            // initScrollView has already attached view to the window.
            findViewById(R.id.tv_time_hint).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_time_hint).setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(DateFormatUtil.getStringDate(data.getVisitTime()));
        }
        // Maps the server status to a label, a button text and the status field. Created gives 待处理
        // with 催单, Accepting gives 处理中 with 联系处理人, and Accepted gives 完成待评价 with 评价服务.
        // ReturnVisited and Closed hide the button. Accepted, ReturnVisited and Closed also hide
        // the cancel action. An unknown status leaves the previous label, button and status in
        // place.
        if (data.getStatus().equals("Created")) {
            mTvStatus.setText("待处理");
            mBtnNext.setText("催单");
            status = "Created";
        } else if (data.getStatus().equals("Accepting")) {
            mTvStatus.setText("处理中");
            mBtnNext.setText("联系处理人");
            status = "Accepting";
        } else if (data.getStatus().equals("Accepted")) {
            mTvStatus.setText("完成待评价");
            mTvStatus.setTextColor(getResources().getColor(R.color.main_app_color));
            mBtnNext.setText("评价服务");
            status = "Accepted";
            getTitleManager().getRightText().setVisibility(View.INVISIBLE);
        } else if (data.getStatus().equals("ReturnVisited")) {
            mTvStatus.setText("已评价");
            mTvStatus.setTextColor(getResources().getColor(R.color.main_app_color));
            mBtnNext.setVisibility(View.GONE);
            status = "ReturnVisited";
            getTitleManager().getRightText().setVisibility(View.INVISIBLE);
        } else if (data.getStatus().equals("Closed")) {
            mTvStatus.setText("已关闭");
            mBtnNext.setText("评价服务");
            mBtnNext.setVisibility(View.GONE);
            status = "Closed";
            getTitleManager().getRightText().setVisibility(View.INVISIBLE);
        }

        // No images hides the whole image row. Only sizes 1, 2 and 3 set the thumbnails; any other
        // non-empty size leaves them as they were.
        if (imageList.size() == 0) {
            mLinear.setVisibility(View.GONE);
        } else {
            mLinear.setVisibility(View.VISIBLE);
            //加载图片
            if (data.getImageList().size() == 3) {
                mImageOne.setVisibility(View.VISIBLE);
                mImageTwo.setVisibility(View.VISIBLE);
                mImageThree.setVisibility(View.VISIBLE);
                Glide.with(this).load(data.getImageList().get(0)).into(mImageOne);
                Glide.with(this).load(data.getImageList().get(1)).into(mImageTwo);
                Glide.with(this).load(data.getImageList().get(2)).into(mImageThree);
            } else if (data.getImageList().size() == 2) {
                mImageOne.setVisibility(View.VISIBLE);
                mImageTwo.setVisibility(View.VISIBLE);
                mImageThree.setVisibility(View.INVISIBLE);
                Glide.with(this).load(data.getImageList().get(0)).into(mImageOne);
                Glide.with(this).load(data.getImageList().get(1)).into(mImageTwo);
            } else if (data.getImageList().size() == 1) {
                mImageOne.setVisibility(View.VISIBLE);
                mImageThree.setVisibility(View.INVISIBLE);
                mImageTwo.setVisibility(View.INVISIBLE);
                Glide.with(this).load(data.getImageList().get(0)).into(mImageOne);
            }
        }

        // Every entry ends up with a type equal to its index. For 4 entries, i=0 gives 0, i=3
        // takes the last branch with 4-1=3, and i=1 and i=2 give 1 and 2. A single entry takes the
        // first branch and gets 0.
        if (data.getStatusList().size() != 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getStatusList().size(); i++) {
                if (i == 0) {
                    data.getStatusList().get(i).setType(0);
                } else if ((i == data.getStatusList().size() - 1)) {
                    data.getStatusList().get(i).setType(data.getStatusList().size() - 1);
                } else {
                    data.getStatusList().get(i).setType(i);
                }
                list.add(data.getStatusList().get(i));
            }
            // Passes the refilled shared list and the status just set by the branch above.
            progressAdapter.updateAdapter(list, status);
        } else {
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
        // Decided from the label, not from the status. "催单" (Created) hides the button. Accepting
        // and Accepted show it, and ReturnVisited and Closed keep it hidden.
        if (mBtnNext.getText().toString().contains("催单")) {
            mBtnNext.setVisibility(View.GONE);
        } else if (!status.equals("ReturnVisited") && !status.equals("Closed")) {
            mBtnNext.setVisibility(View.VISIBLE);
        }

        // performClick runs onClick even on a hidden button, and with isMsg == 1 that opens the
        // evaluation dialog whatever the status. isMsg is then reset, so later refreshes do not
        // open it again.
        if (isMsg == 1) {
            mBtnNext.performClick();
            isMsg = -1;
        }

    }

    /**
     * Builds a full-screen evaluation popup from the given layout, anchored below v. Its stars
     * update ratingNumber, and its submit button sends the rating and the typed text through sort
     * for the current billid.
     */
    public void openPopupwin(View v, int layout) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup mViewGroup = (ViewGroup) mLayoutInflater.inflate(layout, null, true);
        ImageView imageBack = (ImageView) mViewGroup.findViewById(R.id.image_back);
        RatingBar ratingBar = (RatingBar) mViewGroup.findViewById(R.id.ratingbar);
        final TextView tvEvaluate = (TextView) mViewGroup.findViewById(R.id.tv_evaluate);
        final EditText etInput = (EditText) mViewGroup.findViewById(R.id.add_content);
        Button button = (Button) mViewGroup.findViewById(R.id.btn_submit);
        final TextView tv_max_length = (TextView) mViewGroup.findViewById(R.id.tv_max_length);
        popLinearlayout = (LinearLayout) mViewGroup.findViewById(R.id.linearlayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        popLinearlayout.setLayoutParams(layoutParams);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is capped at 200. Typing 230 characters shows "200", and
                // afterTextChanged shows the limit toast after each further edit while the text
                // stays over 200.
                if (s.length() > 200) {
                    tv_max_length.setText("200");
                } else {
                    tv_max_length.setText(s.length() + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200) {
                    ToastUtils.showMessage(PropertyRepairDetailActivity.this, "最多不能超过200个字符");
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sort(billid, ratingNumber, etInput.getText().toString());
            }
        });

        // Starting at 5 stars matches ratingNumber's default. Only whole values 1 to 5 are mapped;
        // any other rating leaves ratingNumber and the text unchanged.
        ratingBar.setMax(5);
        ratingBar.setRating(5);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 1) {
                    tvEvaluate.setText("非常不满意");
                    ratingNumber = 1;
                } else if (rating == 2) {
                    ratingNumber = 2;
                    tvEvaluate.setText("不满意");
                } else if (rating == 3) {
                    ratingNumber = 3;
                    tvEvaluate.setText("一般");
                } else if (rating == 4) {
                    ratingNumber = 4;
                    tvEvaluate.setText("满意");
                } else if (rating == 5) {
                    ratingNumber = 5;
                    tvEvaluate.setText("非常满意");
                }

            }
        });


        imageBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(mViewGroup, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击popWindow外屏幕其它地方关闭弹出窗口
        popupWindow.setOutsideTouchable(true);
        // Sizes the popup to fill the screen before showing it below the anchor with no offset.
        popupWindow.update(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.showAsDropDown(v, 0, 0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image1:
                gotoShowImageActivity(imageList, 0);
                break;
            case R.id.image2:
                gotoShowImageActivity(imageList, 1);
                break;
            case R.id.image3:
                gotoShowImageActivity(imageList, 2);
                break;
            case R.id.btn_submit:
                if (isMsg == 1) { //由消息进入时直接弹框评价
                    Message message = new Message();
                    message.obj = v;
                    handler.dispatchMessage(message);
                } else { //正常操作
                    //评价服务按钮出现的情况下(完成待评价): 点击事件打开评价对话框
                    if (mBtnNext.getText().toString().contains("评价服务")) {
                        Message message = new Message();
                        message.obj = v;
                        handler.dispatchMessage(message);
                    }
                    //待处理: 点击事件为催单
                    else if (mBtnNext.getText().toString().contains("催单")) {
                        remind(billid);
                    }
                    //处理中: 点击事件为联系处理人
                    else if (mBtnNext.getText().toString().contains("联系处理人")) {
                        // An empty phone returns here without a message, so tel's "no phone"
                        // dialog is not reached from this button.
                        if (TextUtils.isEmpty(dealPhone)) {
                            return;
                        }
                        tel(dealPhone);
                    }
                }
                break;
        }
    }

    /**
     * Asks for confirmation first. Confirming runs the permission helper, and once it allows,
     * CALL_PHONE is checked again and requested through RxPermissions. The call intent starts only
     * if the check finds the permission granted and the request emits true.
     */
    private void tel(final String phone) {
        if (StringUtil.isEmpty(phone)) {
            AnimationDialogFactory.showSimpleSure(PropertyRepairDetailActivity.this, "抱歉，暂无联系电话");
        } else {
            animationDialog = AnimationDialogFactory.creatSimpleSure(PropertyRepairDetailActivity.this, "拨打电话？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... args) {
                    animationDialog.dismiss();
                    if ((int) args[0] == 1) {
                        PermissionUtils.getCallPerssion(PropertyRepairDetailActivity.this, new IRequestPermissionResult() {
                            @Override
                            public void onPermissionDenied() {

                            }

                            @Override
                            public void onPermissionAlwaysDenied() {

                            }

                            @Override
                            public void doAllowpermission() {
                                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                                RxPermissions rxPermissions = new RxPermissions(PropertyRepairDetailActivity.this);
                                int callPermission = ActivityCompat.checkSelfPermission(PropertyRepairDetailActivity.this,
                                        Manifest.permission.CALL_PHONE);
                                if (callPermission != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                rxPermissions.request(Manifest.permission.CALL_PHONE)
                                        .filter(aBoolean -> aBoolean)
                                        .subscribe(aBoolean -> startActivity(phoneIntent));
                            }
                        });
                    }
                }
            });
            animationDialog.showDialog();
        }
    }


    /**
     * Wraps each URL in a PhotoInfo in the same order, so currentItem indexes the same image in
     * the gallery. An empty list sends an empty gallery.
     */
    private void gotoShowImageActivity(ArrayList<String> imageList, int currentItem) {
        ArrayList<PhotoInfo> imageInfo = new ArrayList<PhotoInfo>();
        for (String i : imageList) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.picUrl = i;
            imageInfo.add(photoInfo);
        }
        Intent show_over_image_info = new Intent(this, ImageGalleryActivity.class);
        show_over_image_info.putExtra("index", currentItem);
        show_over_image_info.putParcelableArrayListExtra("ImageInfo", imageInfo);
        startActivity(show_over_image_info);

    }

    /**
     * 详情
     */
    private void getRepairDetail(int billId) {
        final ProgressDialogUtil dialog = new ProgressDialogUtil(this, "加载中...");
        dialog.show();
        RepairDetailReq repairDetailReq = new RepairDetailReq();
        repairDetailReq.setOrderId(billId);
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<String>(this, repairDetailReq.getUrl(), String.class)
                .setMethod(Request.Method.GET).create();
        engine.asyncRequest(new JsonBeanListener<String>() {
            @Override
            public void onResult(String jsonString) {
                dialog.dismiss();
                mPullToRefresh.onPullUpRefreshComplete();
                mPullToRefresh.onPullDownRefreshComplete();
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                PropertyRspInfo propertyRspInfo = gson.fromJson(jsonString, new TypeToken<PropertyRspInfo>() {
                }.getType());
                PropertyDetailBean data = propertyRspInfo.getData();
                init(data);
            }

            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
                mPullToRefresh.onPullUpRefreshComplete();
                mPullToRefresh.onPullDownRefreshComplete();
                ToastUtils.showMessage(PropertyRepairDetailActivity.this, "获取详情失败");
            }
        });
    }

    //催单
    private void remind(int orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        VolleyUtilMAPI.execute(this, Request.Method.POST,
                "https://service.example/api/sqbj/businessOrder/hasten",
                params,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json, int id) {
                        ToastUtils.showMessage(PropertyRepairDetailActivity.this, "催单成功");
                        getRepairDetail(billid);
                    }

                    @Override
                    public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error, int id) {

                    }
                },
                null, 1, true, false, true);
    }

    //取消工单
    private void cancelBill(int orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        VolleyUtilMAPI.execute(this, Request.Method.POST,
                "https://service.example/api/sqbj/businessOrder/revoke",
                params,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json, int id) {
                        ToastUtils.showMessage(PropertyRepairDetailActivity.this, "取消成功");
                        getRepairDetail(billid);
                        getTitleManager().getRightText().setClickable(true);
                    }

                    @Override
                    public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error, int id) {
                        getTitleManager().getRightText().setClickable(true);
                    }
                },
                null, 1, true, false, true);
    }

    //评价接单
    private void sort(final int orderId, int starLevel, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId + "");
        params.put("starLevel", starLevel + "");
        params.put("content", content);
        VolleyUtilMAPI.execute(this, Request.Method.POST,
                "https://service.example/api/sqbj/businessOrder/score",
                params,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject json, int id) throws JSONException {
                        Toast.makeText(PropertyRepairDetailActivity.this, "评分成功", Toast.LENGTH_SHORT).show();
                        //刷新处理过程
                        getRepairDetail(billid);
                    }

                    @Override
                    public void onError(cn.ixnenia.lib.http.volley.resource.VolleyError error, int id) {

                    }
                }
                , 1, true, false, true);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }


}
