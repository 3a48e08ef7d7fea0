/*
 * Activity screen for creating or editing a time-limited discount: a name, start and end times, an
 * on/off switch and a list of goods, each with its own discount price. onCreate runs initView,
 * setListener and initData in that order, and initData fills the form from a serialized "data"
 * extra when one is present. The public static lists goodsID and goods hold the selection and
 * outlive any one instance; onResume rebuilds the goods list from them, and onDestroy empties
 * them. The title-bar right button goes through validate to upDataPlan, which sends JSON by PUT
 * for a new discount or POST for an edit, then finishes on success.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop.discount;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.MyListView;
import cn.ixnenia.view.MyTimePicker;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddDiscountActivity extends BaseLibActivity implements View.OnClickListener {
    private RelativeLayout get_goods_layout;
    private TextView textView_startTime;
    private TextView textView_endTime;
    public TextView textView_goodsNum;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_disName;
    private TextView goodsIcon;
    private boolean isUpdata = false;
    /**
     * Selected goods ids, kept in step with goods. It is static and public, so it is shared across
     * instances and reachable from other classes. It is also handed to DiscountGoodsChooseActivity
     * as the "datas" extra.
     */
    public static ArrayList<Integer> goodsID = new ArrayList<Integer>();
    /**
     * The record being edited, read from the "data" extra. It stays null in create mode, and that
     * null is what sets isUpdata to false.
     */
    private DetailDiscountActivity.AddMarketing model;
    private TextView discountIcon;
    /**
     * Local switch state. upDataPlan sends it as enableStatus "1" (true) or "0" (false).
     */
    private boolean isEnable = true;//是否启用
    private ProgressiveDialog dialog;
    private int id;
    private MyListView myListView;
    private DiscountGoodsAdapter adapter;
    private StyleAlertDialog updateDialog;
    /**
     * Parsed from the two time TextViews by getDate. Each keeps its previous value, or null, when
     * parsing fails.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Receives messages only through the end-time picker. It re-reads both texts in the same
     * pattern that getDate uses. If the end is not strictly after the start, it copies the start
     * text into the end field. Example: start 10:00:00 and end 09:30:00 on the same day gives an
     * end of 10:00:00 plus a toast. Equal times are also reset, because before() is false for
     * them.
     */
    private Handler textChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                String startTime = textView_startTime.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startDate = format.parse(startTime);
                Date endDate = format.parse(textView_endTime.getText().toString());
                if (!startDate.before(endDate)) {
                    textView_endTime.setText(startTime);
                    Toast.makeText(AddDiscountActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the reply to deleteMarketing. A null ResponseInfo in msg.obj counts as failure and
     * shows a toast; any other value closes the screen.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(AddDiscountActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Both lists are static. Clearing them here stops the next instance from starting with
        // this screen's goods.
        if (goodsID != null && goodsID.size() > 0) {
            goodsID.clear();
        }
        if (goods != null && goods.size() > 0) {
            goods.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked, so a rotation does not recreate the activity and rerun
        // initData.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentLayout(R.layout.activity_add_discount);
        this.mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        // Order matters: setListener must run before initData. setOnClickListener makes a view
        // clickable again, which would undo the setClickable(false) calls initData makes for a
        // discount that is already running.
        initView();
        setListener();
        initData();
    }

    @Override
    protected void initView() {
        dialog = new ProgressiveDialog(this, "加载中");
        get_goods_layout = (RelativeLayout) findViewById(R.id.get_goods);
        textView_startTime = (TextView) findViewById(R.id.textView_startTime);
        textView_endTime = (TextView) findViewById(R.id.textView_endTime);
        textView_goodsNum = (TextView) findViewById(R.id.textView_goodsNum);
        editText_disName = (EditText) findViewById(R.id.editText_disName);
        editText_disName.setHintTextColor(getResources().getColor(R.color.gray_assist_word));
        goodsIcon = (TextView) findViewById(R.id.textView_icon1);
        discountIcon = (TextView) findViewById(R.id.is_start_icon);
        myListView = (MyListView) findViewById(R.id.discount_goods_list);
        goodsIcon.setTypeface(LehomeApplication.font);
        goodsIcon.setText((char) 0xe601 + "");
        discountIcon.setTypeface(LehomeApplication.font);
        discountIcon.setOnClickListener(this);
        // A fresh list for every instance. In edit mode, initData then adds the model's ids to
        // this empty list.
        goodsID = new ArrayList<Integer>();

    }


    /**
     * Chooses create or edit mode from the "data" extra. Create mode fills in default times and
     * turns the switch on. Edit mode copies the model's title, times, status and goods into the
     * views and into the static lists.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            model = (DetailDiscountActivity.AddMarketing) intent.getSerializableExtra("data");
            if (model == null) {
                setTitleInfo(LehomeApplication.font, "新建限时折扣", ((char) 0xe600 + ""), "");
                setTitlebarRightText("完成", 16);
                isUpdata = false;
                // The default start is the current time plus 10 × 60 × 1000 ms, which is 10
                // minutes ahead. The end gets the same text, so validate rejects the form until
                // the end is moved later.
                String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
                textView_startTime.setText(startTime);
                textView_endTime.setText(startTime);
                discountIcon.setText(((char) 0xf205 + ""));
            } else {
                setTitleInfo(LehomeApplication.font, "编辑限时折扣", ((char) 0xe600 + ""), "");
                setTitlebarRightText("完成", 16);
                isUpdata = true;
                id = model.id;
                String title = model.title;
                String startTime = model.startTime;
                String endTime = model.endTime;
                final String enableStatus = model.enableStatus;
                // Each goods item goes into both lists: its id into goodsID, and a GoodsListModel
                // copy (id, name, price, discount price) into goods. The two lists stay
                // index-aligned and the same size.
                for (int i = 0; i < model.goodsItemList.size(); i++) {
                    goodsID.add(model.goodsItemList.get(i).goodsId);
                    GoodsListModel bean = new GoodsListModel();
                    bean.goodsId = model.goodsItemList.get(i).goodsId;
                    bean.name = model.goodsItemList.get(i).goodsName;
                    bean.price = model.goodsItemList.get(i).price;
                    bean.discountPrice = model.goodsItemList.get(i).discountPrice;
                    // goods is only created here or elsewhere. In create mode it stays null unless
                    // another class fills it.
                    if (goods == null) {
                        goods = new ArrayList<GoodsListModel>();
                    }
                    goods.add(bean);
                }
                editText_disName.setText(title);
                textView_startTime.setText(startTime);
                textView_endTime.setText(endTime);
                // In edit mode, goodsID holds exactly the model's items, so this count matches
                // model.goodsItemList.size().
                if (goodsID != null && goodsID.size() > 0) {
                    textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
                } else {
                    textView_goodsNum.setText("已选择0" + "件商品");
                }
                if (enableStatus.equals("1")) {
                    isEnable = true;
                    discountIcon.setText(((char) 0xf205 + ""));
                    //如果是正在进行中的折扣，不让改动
                    if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, startTime) && !TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1, endTime)) {
                        discountIcon.setClickable(false);
                        textView_startTime.setClickable(false);
                    }
                } else {
                    isEnable = false;
                    discountIcon.setText(((char) 0xf204 + ""));
                }
            }
        }
    }

    private void setListener() {
        get_goods_layout.setOnClickListener(this);
        textView_startTime.setOnClickListener(this);
        textView_endTime.setOnClickListener(this);
    }


    /**
     * One shared handler for the goods picker row, the switch and both time fields. Each time
     * field first calls getDate, so its picker receives the date currently shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_goods:
                Intent intent = new Intent(this, DiscountGoodsChooseActivity.class);
                Bundle bundle = new Bundle();
                // The static goodsID list itself is placed in the bundle.
                bundle.putSerializable("datas", goodsID);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.is_start_icon:
                // Flips the local flag and the icon together. Nothing is sent until the form is
                // saved.
                if (isEnable) {
                    discountIcon.setText(((char) 0xf204 + ""));
                    isEnable = false;
                } else {
                    discountIcon.setText(((char) 0xf205 + ""));
                    isEnable = true;
                }
                break;
            case R.id.textView_endTime:
                getDate();
                // Only the end-time picker is given textChangeHandler, so the end-after-start
                // check runs only through it. A start time picked later is checked only by
                // validate.
                new MyTimePicker(this, true,endDate).setTime(textView_endTime,textChangeHandler);
                break;
            case R.id.textView_startTime:
                getDate();
                new MyTimePicker(this, true, startDate).setTime(textView_startTime);
                break;
        }
    }


    private void validate() {
        boolean isValidate = FormValidator.validate(this, new SimpleErrorPopupCallback(this, true));
        if (isValidate) {
            getDate();
            // The order check is skipped when either date is null, which happens when a time text
            // has never parsed.
            if (startDate != null && endDate != null && !startDate.before(endDate)) {
                Toast.makeText(AddDiscountActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (goodsID != null && goodsID.size() > 0) {
                upDataPlan();
            } else {
                Toast.makeText(AddDiscountActivity.this, "至少选择1件商品！", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * The start is parsed first. If it fails, the exception skips parsing the end as well, so
     * endDate keeps its old value.
     */
    private void getDate(){

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String text = textView_startTime.getText().toString();
            startDate = format.parse(text);
            endDate = format.parse(textView_endTime.getText().toString());

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one request body from the form and the goods list. It then either POSTs to the update
     * URL for shopID and model.id (edit mode) or PUTs to the add URL for shopID (create mode).
     * Both branches perform the same body building and price check.
     */
    private void upDataPlan() {
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        //修改限时折扣
        if (isUpdata == true) {
            final addMarketing addMarketing = new addMarketing();
            addMarketing.title = editText_disName.getText().toString();
            addMarketing.startTime = textView_startTime.getText().toString();
            addMarketing.endTime = textView_endTime.getText().toString();
            if (!isEnable) {
                addMarketing.enableStatus = "0";
            } else {
                addMarketing.enableStatus = "1";
            }
            List<Goods> goodsList = new ArrayList<Goods>();
            // flag drops to 0 at the first item whose discount price is zero, or not below its
            // price. That stops the loop, and nothing is sent. Example: price 20.0 and discount
            // 15.0 is accepted, while a discount of 20.0 or 0 (an empty or unparsable entry)
            // rejects the whole save.
            int flag = 1;
            for (int i = 0; i < goods.size(); i++) {
                Goods goods1 = new Goods();
                goods1.goodsId = goods.get(i).goodsId;
                goods1.goodsName = goods.get(i).name;
                goods1.price = goods.get(i).price;
                if (goods.get(i).discountPrice != 0) {
                    if (goods.get(i).price > goods.get(i).discountPrice) {
                        goods1.discountPrice = goods.get(i).discountPrice;
                        goodsList.add(goods1);
                    } else {
                        flag = 0;
                        break;
                    }
                } else {
                    flag = 0;
                    break;
                }

            }
            if (flag == 0) {
                NoteUtil.showSpecToast(AddDiscountActivity.this, "请输入正确的商品折扣价");
                return;
            } else {
                addMarketing.goodsItemList = goodsList;
            }
            // serializeNulls writes null fields, such as an empty title or list, as JSON null
            // instead of leaving them out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            final String json = gson.toJson(addMarketing);
            Log.e("---", json);
            // The JSON string goes to VolleyUtilMAPI as the request body argument, after the
            // listener.
            VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.updataDiscount(StaticInfo.shopID + "", model.id + ""), null, new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int id) {
                    finish();
                }

                @Override
                public void onError(VolleyError error, int id) {
                    // A 401 or 403 clears the stored token, opens the SMS login screen through
                    // NetUtils.needReLogin and closes this one. Errors without a networkResponse,
                    // such as no connection, fall through to the generic failure toast.
                    if (error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                        //token为空或者过期
                        SharedPreferencesUtil.getInstance(AddDiscountActivity.this).setToken("");
                        NetUtils.needReLogin(AddDiscountActivity.this, LoginBySmsActivity.class);
                        finish();
                    } else {
                        NoteUtil.showSpecToast(AddDiscountActivity.this, "修改失败");
                    }
                }
            }, json, 0, true, false, true);

            //添加限时折扣
        } else {
            final addMarketing addMarketing = new addMarketing();
            addMarketing.title = editText_disName.getText().toString();
            addMarketing.startTime = textView_startTime.getText().toString();
            addMarketing.endTime = textView_endTime.getText().toString();
            if (!isEnable) {
                addMarketing.enableStatus = "0";
            } else {
                addMarketing.enableStatus = "1";
            }
            List<Goods> goodsList = new ArrayList<Goods>();
            int flag = 1;
            for (int i = 0; i < goods.size(); i++) {
                Goods goods1 = new Goods();
                goods1.goodsId = goods.get(i).goodsId;
                goods1.goodsName = goods.get(i).name;
                goods1.price = goods.get(i).price;
                if (goods.get(i).discountPrice != 0) {
                    if (goods.get(i).price > goods.get(i).discountPrice) {
                        goods1.discountPrice = goods.get(i).discountPrice;
                        goodsList.add(goods1);
                    } else {
                        flag = 0;
                        break;
                    }
                } else {
                    flag = 0;
                    break;
                }

            }
            if (flag == 0) {
                NoteUtil.showSpecToast(AddDiscountActivity.this, "请输入正确的商品折扣价");
                return;
            } else {
                addMarketing.goodsItemList = goodsList;
            }
            Gson gson = new GsonBuilder().serializeNulls().create();
            final String json = gson.toJson(addMarketing);
            Log.e("--json-", json);
            // The create path uses PUT and has no discount id in the URL. The edit path above uses
            // POST with model.id.
            VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.addDiscount(StaticInfo.shopID + ""), null, new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int id) {
                    finish();
                }

                @Override
                public void onError(VolleyError error, int id) {
                    if (error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                        //token为空或者过期
                        SharedPreferencesUtil.getInstance(AddDiscountActivity.this).setToken("");
                        NetUtils.needReLogin(AddDiscountActivity.this, LoginBySmsActivity.class);
                        finish();
                    } else {
                        NoteUtil.showSpecToast(AddDiscountActivity.this, "添加失败");
                    }
                }
            }, json, 0, true, false, true);

        }
    }


    /**
     * Request body shape, serialized by Gson from its public fields. enableStatus is "1" or "0".
     */
    public class addMarketing {
        public String title;
        public String startTime;
        public String endTime;
        public String enableStatus;
        public List<Goods> goodsItemList;
    }

    /**
     * One goods entry in the request body. discountPrice is only set after it has passed the check
     * against price.
     */
    public class Goods {
        public int goodsId;
        public String goodsName;
        public double price;
        public double discountPrice;
    }

    /**
     * Sends a DELETE with the Access-Token header for the id taken from the edited model. The
     * result arrives on deleteHandler.
     */
    private void deleteMarketing() {
        RequestParams params = new RequestParams();
        //header
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        LeHomeRequest.httpDeleteRequest(this, HttpUrl.deleteMarketing(id), params, deleteHandler, true);
    }

    /**
     * Working copy of the selected goods with their editable discount prices. It is static and
     * shared like goodsID, and DiscountGoodsAdapter reads from it and removes from it.
     */
    public static ArrayList<GoodsListModel> goods;

    /**
     * Runs on first show and on every return to this screen. It re-reads both static lists so the
     * count and the list reflect changes made elsewhere, and builds a new adapter each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (goodsID != null && goodsID.size() > 0) {
            textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
        } else {
            textView_goodsNum.setText("已选择0" + "件商品");
        }
        if (goods != null && goods.size() > 0) {
            myListView.setVisibility(View.VISIBLE);
            adapter = new DiscountGoodsAdapter();
            myListView.setAdapter(adapter);
        } else {
            myListView.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the static goods list. getItem and getItemId both return the position, not the
     * model.
     */
    public class DiscountGoodsAdapter extends BaseAdapter {
        public DiscountGoodsAdapter() {
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call, with convertView unused. Each row therefore
            // gets its own EditText and exactly one TextWatcher bound to its bean.
            View view = View.inflate(AddDiscountActivity.this, R.layout.item_discount_goods, null);
            final ViewHolder holder = new ViewHolder();
            holder.deleteIcon = (TextView) view.findViewById(R.id.delete_icon);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.goods_discount_price = (EditText) view.findViewById(R.id.goods_discount_price);
            final GoodsListModel bean = goods.get(i);
            view.setTag(bean);

            holder.deleteIcon.setTypeface(LehomeApplication.font);
            holder.deleteIcon.setText((char) 0xe667 + "");
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the bean from goods, then drops the first goodsID entry equal to its
                    // goodsId. The Integer is unboxed, so the ids are compared by value. remove(i)
                    // takes an int, so it removes by index.
                    goods.remove(bean);
                    for (int i = 0; i < goodsID.size(); i++) {
                        if (goodsID.get(i) == bean.goodsId) {
                            goodsID.remove(i);
                            break;
                        }
                    }
                    if (goodsID != null && goodsID.size() > 0) {
                        textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
                    } else {
                        textView_goodsNum.setText("已选择0" + "件商品");
                    }
                    adapter.notifyDataSetChanged();
                }
            });


            // A zero discount price is shown as an empty field, which matches how afterTextChanged
            // stores an empty field as 0.
            if (bean.discountPrice != 0) {
                holder.goods_discount_price.setText(bean.discountPrice + "");
            }
            holder.goods_discount_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ("".equals(holder.goods_discount_price.getText().toString())) {
                        bean.discountPrice = 0;
                    } else {
                        try {
                            bean.discountPrice = Double.parseDouble(holder.goods_discount_price.getText().toString());
                        } catch (NumberFormatException e) {
                            bean.discountPrice = 0;
                        }
                    }
                }
            });
            holder.goodsName.setText(bean.name);
            // The price is shown with a yuan sign followed by Java's default double text, so 20
            // appears as 20.0.
            holder.goodsPrice.setText("￥" + bean.price);
            return view;
        }


        /**
         * Plain holder for one row's views. It is created fresh in each getView call and never
         * stored as a tag.
         */
        public class ViewHolder {
            public TextView deleteIcon;
            public TextView goodsName;
            public TextView goodsPrice;
            public EditText goods_discount_price;
        }

    }
}
