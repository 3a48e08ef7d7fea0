/*
 * Shows one complaint or repair record whose id, time and submitter name come from the launching
 * intent. It also lets the user post replies and offers a menu that depends on the user's role.
 * onCreate binds the views and reads the "state" extra to pick the role, then calls initDate,
 * which sets the shared id field and calls loadData. loadData GETs the record, parses it into bean
 * and fills the header, status, rating, images and reply list from it. The send button posts a
 * reply through httpRequests, and upHandler receives the result and calls initDate again to
 * reload. The right title-bar menu reads bean, so its status-dependent item appears only after the
 * first successful load.
 */
package cn.ixnenia.activity.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.ComplaintDetailsActivityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ComplaintDetails;
import cn.ixnenia.bean.Notice;
import cn.ixnenia.bean.SendNewsJson;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.ui.widget.sidemenu.ContextMenuDialogFragment;
import cn.ixnenia.lib.ui.widget.sidemenu.MenuObject;
import cn.ixnenia.lib.ui.widget.sidemenu.MenuParams;
import cn.ixnenia.lib.ui.widget.sidemenu.interfaces.OnMenuItemClickListener;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ComplaintDetailsPopWindow;
import cn.ixnenia.view.MenuPopWindow;
import cn.ixnenia.view.MyListView;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements OnMenuItemClickListener to receive taps from the side-menu dialog fragment that
 * initMenuFragment builds.
 */
@SuppressWarnings("deprecation")
public class ComplaintDetailsActivity extends BaseLibActivity implements
        OnMenuItemClickListener {

    private MyListView mListview;
    private ComplaintDetailsActivityAdapter mComplaintDetailsActivityAdapter;
    private TextView time, state, Title, name;
    private ImageView image;
    private SmartImageView imgOne, imgTwo, imgThree;
    private ArrayList<Notice> data;
    private Notice com_2;
    private Button send_bt;
    private EditText edit_content;
    private TextView mTvContent;
    /**
     * Null until loadData parses its first response, and replaced on every reload; the
     * right-button handler checks it before reading the process state.
     */
    private ComplaintDetails bean;// 投诉详情对象

    /**
     * Raw time string from the "time" extra; loadData formats it into the time label.
     */
    private String times;
    LinearLayout ll_contain_ratingbar;
    private PopupWindow popupWindow;
    private ScrollView scrollview;

    private RelativeLayout bottomLayout;
    private TextView tv_evaluate;
    private RatingBar ratingBar;
    /**
     * The "state" extra; when it equals "物管" the property-management icon and pop window are used,
     * and any other value gets the resident menu.
     */
    private String state_wuguan;
    private StyleAlertDialog dialogs;

    // 新建的解析对象
    private BitmapUtils bitmapUtils;

    private ProgressiveDialog dialog;
    /**
     * Click handler shared by the reply send button; the switch routes only R.id.send_bt.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_bt:// 发送
                    // Only an exactly empty string is rejected, so text made only of spaces is
                    // still sent.
                    if (edit_content.getText().toString().equals("")) {
                        Toast.makeText(ComplaintDetailsActivity.this, "请输入内容", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // httpRequests reads edit_content synchronously, so it must run before the
                        // field is cleared on the next line, or an empty reply would be posted.
                        httpRequests();
                        edit_content.setText("");

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * LeHomeRequest delivers the reply POST result here on the main thread; a null msg.obj counts
     * as failure, and any other value reloads the record so the new reply shows up.
     */
    private Handler upHandler = new Handler() {// 发送回复的请求回来的数据
        public void handleMessage(Message msg) {

            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(ComplaintDetailsActivity.this, "提交失败，请稍后再试！",
                        Toast.LENGTH_SHORT).show();
            } else {
                initDate();
                Toast.makeText(ComplaintDetailsActivity.this, "回复成功",
                        Toast.LENGTH_SHORT).show();

            }
        }

        ;
    };
    /**
     * Complaint id parsed from the "id" extra in initDate; it stays 0 until then and is used by
     * loadData, httpRequests and the property-management pop window.
     */
    private int id;
    /**
     * Built once by initMenuFragment; onBackPressed dismisses it first if it is currently added.
     */
    private DialogFragment mMenuDialogFragment;// 显示菜单的窗口
    private FragmentManager fragmentManager;// 菜单Fragment的管理类

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.complaint_detailsactivity);
        setTitleInfo(LehomeApplication.font, "投诉报修", String.valueOf('\ue600'), null);
        bottomLayout = (RelativeLayout) findViewById(R.id.contains_layout);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        ll_contain_ratingbar = (LinearLayout) findViewById(R.id.ll_contain_ratingbar);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        mListview = (MyListView) findViewById(R.id.ComplaintDetails_listview);
        imgOne = (SmartImageView) findViewById(R.id.img_one);
        imgTwo = (SmartImageView) findViewById(R.id.img_two);
        imgThree = (SmartImageView) findViewById(R.id.img_three);
        time = (TextView) findViewById(R.id.tv_time);
        state = (TextView) findViewById(R.id.tv_state);
        Title = (TextView) findViewById(R.id.Complaint_Title);
        image = (ImageView) findViewById(R.id.imageView1);
        name = (TextView) findViewById(R.id.name);
        send_bt = (Button) this.findViewById(R.id.send_bt);
        edit_content = (EditText) this.findViewById(R.id.edit_content);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        dialog = new ProgressiveDialog(this, "加载中");
        send_bt.setOnClickListener(listener);
        // 获取上个界面传过来的标示判断是否是物管登陆  显示不同的icon
        state_wuguan = getIntent().getStringExtra("state");
        // 获取解析对象  显示图片
        bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
        // 设置右上角显示的图表
        if (state_wuguan.equals("物管")) {
            // The title-bar icon differs by role; both branches use text size 22.
            setTitlebarRightText(String.valueOf('\ue636'), 22);

        } else {
            setTitlebarRightText(String.valueOf('\ue608'), 22);
        }
        // 设置按钮的监听方法
        mBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 开始隐藏软件盘
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // 结束隐藏软件盘
                if (state_wuguan.equals("物管")) {
                    // The property-management pop window receives the numeric id parsed in
                    // initDate.
                    ComplaintDetailsPopWindow mMenuPopWindow = new ComplaintDetailsPopWindow(
                            ComplaintDetailsActivity.this, id);
                    mMenuPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // The resident menu list is rebuilt on every tap, so it reflects the latest
                    // loaded status.
                    List<String> list = new ArrayList<String>();
                    list.add("查看处理进度");
                    list.add("拨打物业电话");
                    // The third item is added only once bean is loaded and the rating row is
                    // hidden. For example, Completed with no rating gives "评价服务", Closed or
                    // Confirmed give nothing extra, and Created or any other state gives "撤销提报".
                    if (bean != null && ll_contain_ratingbar.getVisibility() == View.GONE) {
                        if (bean.getData().getProcessState().equals("Completed")) {
                            list.add("评价服务");
                        } else if (bean.getData().getProcessState().equals("Closed") || bean.getData().getProcessState().equals("Confirmed")) {

                        } else {
                            list.add("撤销提报");
                        }
                    }
                    ComPlaintMenuAdapter adapter = new ComPlaintMenuAdapter(list);
                    // This window takes the raw "id" extra string rather than the parsed id,
                    // together with the stored property phone number.
                    MenuPopWindow mMenuPopWindow = new MenuPopWindow(getIntent().getStringExtra("id"),
                            ComplaintDetailsActivity.this, adapter, sharedPreferencesUtil.getPropertyPhone());
                    mMenuPopWindow.showPopupWindow(v);
                }
            }
        });
        tv_evaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An unrated record opens the evaluation screen in "Evaluate" mode with the
                // complaint id.
                Intent intentEvaluate = new Intent(ComplaintDetailsActivity.this, EvaluateAndFollowActivity.class);
                intentEvaluate.putExtra("compId", getIntent().getStringExtra("id"));
                intentEvaluate.putExtra("type", "Evaluate");
                startActivity(intentEvaluate);
            }
        });

        // Starts the first load; the menu fragment is built afterwards and does not depend on the
        // load.
        initDate();
        fragmentManager = getSupportFragmentManager();
        initMenuFragment();

        ll_contain_ratingbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an existing rating opens the same screen in "EvaluateDetail" mode to
                // show it.
                Intent intentEvaluate = new Intent(ComplaintDetailsActivity.this, EvaluateAndFollowActivity.class);
                intentEvaluate.putExtra("compId", getIntent().getStringExtra("id"));
                intentEvaluate.putExtra("type", "EvaluateDetail");
                startActivity(intentEvaluate);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDate() {

        // The "id" extra must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        id = Integer.parseInt(getIntent().getStringExtra("id"));
        times = getIntent().getStringExtra("time");
        String names = getIntent().getStringExtra("name");
        name.setText(names);
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);

        // loadData returns at once and fills the views later, when the response arrives.
        loadData();

        // Posting defers the scroll until after the current layout pass; ScrollView clamps the
        // target, so passing its bottom coordinate scrolls as far down as the content allows.
        scrollview.post(new Runnable() {

            @Override
            public void run() {
                scrollview.scrollTo(0, scrollview.getBottom());
            }
        });
    }

    /**
     * 投诉详情使用VolleyUtil框架
     */
    public void loadData() {

        // GET for this complaint id and the stored user id, with request tag 0; the response is
        // handled in onResponse.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.complaintDetailsNew(id, sharedPreferencesUtil.getuserId()), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The whole response JSON is parsed into ComplaintDetails;
                    // generateNonExecutableJson only changes Gson's output, so parsing is
                    // unaffected.
                    bean = new GsonBuilder().generateNonExecutableJson().create()
                            .fromJson(resonseObj.toString(), new TypeToken<ComplaintDetails>() {
                            }.getType());
                    // 初始化头部数据
                    time.setText(DateFormatUtil.getStringDate(times));
                    // The content text is shown only when it is non-empty; otherwise the view
                    // keeps the visibility set in the layout.
                    if (!TextUtils.isEmpty(bean.getData().getContent())) {
                        mTvContent.setVisibility(View.VISIBLE);
                        mTvContent.setText(bean.getData().getContent());
                    }
                    // Maps the server process state to a label: Created, Confirmed, Completed and
                    // Closed. An unknown state leaves the label text unchanged.
                    if (bean.getData().getProcessState().toString().equals("Created")) {// 待处理
                        state.setText("待处理 ");
                    } else if (bean.getData().getProcessState().toString().equals("Confirmed")) {// 处理中
                        state.setText("处理中");
                    } else if (bean.getData().getProcessState().toString().equals("Completed")) {// 已完成
                        state.setText("已完成");
                        // Completed and Closed records hide the reply bar, so no further replies
                        // can be sent.
                        bottomLayout.setVisibility(View.GONE);
                        // An empty satisfaction value shows the "待评价" link; a non-empty value
                        // shows the star row instead, which also changes the right-menu check on
                        // ll_contain_ratingbar.
                        if (TextUtils.isEmpty(bean.getData().getSatisfactionStatus())) {
                            tv_evaluate.setVisibility(View.VISIBLE);
                            tv_evaluate.setText("待评价");
                        } else {
                            ll_contain_ratingbar.setVisibility(View.VISIBLE);
                            String satisfactionStatus = bean.getData().getSatisfactionStatus();
                            if (TextUtils.isEmpty(satisfactionStatus)) {
                                ratingBar.setRating(5);
                            } else if (satisfactionStatus.equals("VeryNotSatisfaction")) {
                                ratingBar.setRating(1);
                            } else if (satisfactionStatus.equals("NotSatisfaction")) {
                                ratingBar.setRating(2);
                            } else if (satisfactionStatus.equals("Satisfaction")) {
                                ratingBar.setRating(3);
                            } else if (satisfactionStatus.equals("RatherSatisfaction")) {
                                ratingBar.setRating(4);
                            } else if (satisfactionStatus.equals("GreatSatisfaction")) {
                                ratingBar.setRating(5);
                            }
                        }
                    } else if (bean.getData().getProcessState().toString().equals("Closed")) {// 已关闭
                        state.setText("已关闭");
                        bottomLayout.setVisibility(View.GONE);
                    }
                    // 图片的数据封装
                    if (bean.getData().getImages() != null && bean.getData().getImages().size() != 0) {
                        showImgs(bean.getData().getImages());
                    }

                    ImageLoader.getInstance().displayImage(bean.getData().getCustomerIcon(), image);
                    Title.setText(bean.getData().getContent());

                    // 评论数据的封装
                    ArrayList<ComplaintDetails.Data.ReplyList> data = new ArrayList<ComplaintDetails.Data.ReplyList>();
                    data = bean.getData().getReplyList();

                    // A new adapter is created on every load, so after a reply the list is
                    // replaced rather than appended to.
                    mComplaintDetailsActivityAdapter = new ComplaintDetailsActivityAdapter(
                            ComplaintDetailsActivity.this, data);
                    mListview.setAdapter(mComplaintDetailsActivityAdapter);
                } catch (Exception e) {
                    // Any exception during parsing or binding is only printed, and views set
                    // before the failing step keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 0, true);


    }

    /**
     * Builds a JSON body with the complaint id, user id and the current text of edit_content, then
     * POSTs it with the access token header.
     */
    private void httpRequests() {
        RequestParams params = new RequestParams();
        SendNewsJson model = new SendNewsJson();
        model.setCompId(id);
        model.setUserId(sharedPreferencesUtil.getuserId());
        model.setContent(edit_content.getText().toString());

        // serializeNulls makes fields left null appear as JSON null instead of being omitted.
        String json = new GsonBuilder().serializeNulls().create().toJson(model);
        params.addHeader("Content-Type", "application/json");
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        try {
            // UTF-8 keeps non-ASCII reply text intact; if the entity cannot be created, the
            // exception is printed and the request is still sent without this body.
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The outcome arrives in upHandler as a Message whose obj is the ResponseInfo, or null on
        // failure.
        LeHomeRequest.httpPostRequest(this, HttpUrl.sendNews(), params, upHandler, true);
    }

    /**
     * Asks for confirmation, then dials the stored property phone with ACTION_CALL, which needs
     * the CALL_PHONE permission.
     */
    private void phone() {

        dialogs = new StyleAlertDialog(this, R.style.MyDialog);
        dialogs.setCancelable(true);
        dialogs.setPositiveButton("拨打", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取物业电话号码
                String strMobile = sharedPreferencesUtil.getPropertyPhone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + strMobile));
                startActivity(intent);
                dialogs.dismiss();
            }
        });
        dialogs.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        dialogs.setTitleMsg("是否拨打电话？");
        dialogs.show();
    }

    /**
     * 展示图片
     *
     * @param list
     */
    private void showImgs(final List<String> list) {
        // One URL fills the first thumbnail and two URLs fill two. Any larger list fills all three
        // slots, and entries after the third are not shown.
        if (list.size() == 1) {
            imgOne.setVisibility(View.VISIBLE);
            imgOne.setImageUrl(list.get(0));

            // Each thumbnail gets its own Listener holding its URL, so a tap opens that image
            // full-screen.
            imgOne.setOnClickListener(new Listener(list.get(0)));

        } else if (list.size() == 2) {
            imgOne.setVisibility(View.VISIBLE);
            imgOne.setImageUrl(list.get(0));
            imgTwo.setVisibility(View.VISIBLE);
            imgTwo.setImageUrl(list.get(1));
            imgOne.setOnClickListener(new Listener(list.get(0)));
            imgTwo.setOnClickListener(new Listener(list.get(1)));

        } else {
            imgOne.setVisibility(View.VISIBLE);
            imgOne.setImageUrl(list.get(0));
            imgTwo.setVisibility(View.VISIBLE);
            imgTwo.setImageUrl(list.get(1));
            imgThree.setVisibility(View.VISIBLE);
            imgThree.setImageUrl(list.get(2));
            imgOne.setOnClickListener(new Listener(list.get(0)));
            imgTwo.setOnClickListener(new Listener(list.get(1)));
            imgThree.setOnClickListener(new Listener(list.get(2)));

        }

    }

    /**
     * Click listener bound to one image URL; opens the full-screen viewer for it.
     */
    public class Listener implements View.OnClickListener {

        String imgUrl;

        public Listener(String url) {
            this.imgUrl = url;
        }

        @Override
        public void onClick(View v) {
            // 点击进入图片展示
            openPopupwin(imgUrl);
        }

    }

    /**
     * Inflates a full-screen viewer for one image; tapping either the background layout or the
     * image dismisses it.
     */
    private void openPopupwin(String url) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(
                R.layout.activity_show_big_pic_layout, null, true);
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.layout);
        SmartImageView imageView = (SmartImageView) menuView
                .findViewById(R.id.img_show);
        imageView.setImageUrl(url);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The check reads the popupWindow field, which always holds the most recently
                // opened viewer.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Focusable, so the popup takes touch and key events while it is shown.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // PopupWindow的内容背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 在中间的位置
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        popupWindow.update();
    }


    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        // The menu is offset by the toolbar height from resources, converted to whole pixels.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(true);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
    }

    /**
     * Returns four fixed entries in display order, each using the launcher drawable through a
     * different setter.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<MenuObject>();

        MenuObject send = new MenuObject("查看处理进度");
        send.setResource(R.drawable.ic_launcher);

        MenuObject like = new MenuObject("拨打物业电话");
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        like.setBitmap(b);

        MenuObject addFr = new MenuObject("评价服务");
        BitmapDrawable bd = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        addFr.setDrawable(bd);

        MenuObject addFav = new MenuObject("撤销提报");
        addFav.setResource(R.drawable.ic_launcher);

        menuObjects.add(send);
        menuObjects.add(like);
        menuObjects.add(addFr);
        menuObjects.add(addFav);
        return menuObjects;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the side menu if it is attached; only a second press finishes the
        // activity.
        if (mMenuDialogFragment != null && mMenuDialogFragment.isAdded()) {
            mMenuDialogFragment.dismiss();
        } else {
            finish();
        }
    }


    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Only position 0 reacts, showing a toast with the text "0"; other positions do nothing.
        if (position == 0) {
            NoteUtil.showSpecToast(this, position + "");
        }
    }

    // 自定义适配器填充数据
    public class ComPlaintMenuAdapter extends BaseAdapter {
        private List<String> list;

        public ComPlaintMenuAdapter(List<String> list) {
            this.list = list;
        }

        /**
         * 获取填充数据的数量
         */
        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * 获取指定位置的数据
         */
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * 获取指定位置的id
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 返回指定位置填充的view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row rather than reusing convertView.
            convertView = LayoutInflater.from(ComplaintDetailsActivity.this)
                    .inflate(R.layout.complaint_detail_menu_item, null);
            if (convertView != null) {
                TextView tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
                TextView tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                tv_icon.setTypeface(LehomeApplication.font);
                // The icon is chosen by position, not by label, so position 2 shows the same glyph
                // whether its label is "评价服务" or "撤销提报". Positions after 3 keep the layout's
                // default icon text.
                if (position == 0) {
                    tv_icon.setText(String.valueOf('\ue61d'));
                } else if (position == 1) {
                    tv_icon.setText(String.valueOf('\ue63f'));
                } else if (position == 2) {
                    tv_icon.setText(String.valueOf('\ue636'));
                } else if (position == 3) {
                    tv_icon.setText(String.valueOf('\ue9ac'));
                }
                tv_context.setText(list.get(position));
            }
            return convertView;
        }
    }

}
