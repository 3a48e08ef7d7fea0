/*
 * Lets a merchant create or edit a time-limited discount: a name, a start and end time, an on/off
 * switch, and a list of goods, each with its own discount price. The static lists goodsID and
 * goods hold the chosen goods' ids and models. goodsID is handed to the goods-choosing screen, and
 * onResume reads both lists again to refresh the count and the list; onDestroy empties them.
 * initData fills the form from a serialized "data" extra when editing, or with defaults when
 * creating. The title bar's right button runs validate, which checks the form, the time order and
 * that goods exist, then calls upDataPlan. upDataPlan checks each discount price, builds JSON with
 * Gson and sends it through VolleyUtilMAPI, closing the screen on success.
 */
package cn.ixnenia.activity.user.myshops.discount;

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
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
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

/**
 * @des 添加限时折扣  商户端
 */
public class AddDiscountActivity extends BaseLibActivity implements View.OnClickListener{

     /**
      * Holds the start time as "yyyy-MM-dd HH:mm:ss" text; getDate, textChangeHandler and
      * upDataPlan all parse or send this text directly.
      */
     private TextView textView_startTime;
     private TextView textView_endTime;
     /**
      * Shows the "已选择N件商品" count, rebuilt from goodsID.size() in initData, in onResume and after a
      * row is deleted.
      */
     public  TextView textView_goodsNum;
     /**
      * FormValidator.validate in validate checks this annotated field, so an empty name stops the
      * save with a popup.
      */
     @NotEmpty(messageId = R.string.not_empty)
     private EditText editText_disName;
     private TextView goodsIcon;
     private TextView discountIcon;
     private ProgressiveDialog dialog;
     /**
      * startDate and endDate are set only by getDate; if parsing fails they keep their previous
      * value, or null if never parsed.
      */
     private Date startDate;
     private Date endDate;
     /**
      * Copied from model.id when editing; deleteMarketing builds its URL from it.
      */
     private int id;

     private RelativeLayout get_goods_layout;
     /**
      * True only when an existing discount was passed in; upDataPlan uses it to choose between the
      * update request and the add request.
      */
     private boolean isUpdata=false;
     /**
      * Toggled by discountIcon and sent as enableStatus "1" or "0".
      */
     private boolean isEnable=true;///是否开启限时折扣 默认开

     private StyleAlertDialog updateDialog;
     private MyListView myListView;

    //限时折扣实体
    private DetailDiscountActivity.AddMarketing model;
    /**
     * Static, so it outlives this screen; onDestroy clears it and initView replaces it with a new
     * list.
     */
    public static ArrayList<Integer> goodsID = new ArrayList<>();

    @Override
    protected void onDestroy()
    {
        // Empties the static lists so the next discount screen does not start with this screen's
        // selections; goods is null-checked because only the edit path here assigns it.
        if (null != goodsID && goodsID.size() > 0) {
            goodsID.clear();
        }
        if (null != goods && goods.size() > 0) {
            goods.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentLayout(R.layout.activity_add_discount);

        //完成点击事件
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                validate();
            }
        });
        // initView must run first, because setListener and initData use the views it looks up, and
        // initData appends to the fresh goodsID list that initView creates.
        initView();
        setListener();
        initData();

    }

    private void initView() {

        dialog=new ProgressiveDialog(AddDiscountActivity.this,"加载中");
        get_goods_layout = (RelativeLayout) findViewById(R.id.get_goods);
        textView_startTime = (TextView) findViewById(R.id.textView_startTime);
        textView_endTime = (TextView) findViewById(R.id.textView_endTime);
        textView_goodsNum = (TextView) findViewById(R.id.textView_goodsNum);
        editText_disName = (EditText) findViewById(R.id.editText_disName);
        editText_disName.setHintTextColor(getResources().getColor(R.color.gray_assist_word));
        goodsIcon = (TextView) findViewById(R.id.textView_icon1);
        discountIcon = (TextView) findViewById(R.id.is_start_icon);

        myListView = (MyListView) findViewById(R.id.discount_goods_list);
        // 设置图标
        goodsIcon.setTypeface(LehomeApplication.font);
        // The glyph is drawn with the application's icon font set on the line above.
        goodsIcon.setText(String.valueOf('\ue601'));
        discountIcon.setTypeface(LehomeApplication.font);
        discountIcon.setOnClickListener(this);
        // Starts each screen with an empty id list; goods is not reset here.
        goodsID = new ArrayList<>();
    }

    private void initData()
    {
        Intent intent=getIntent();
        if (intent!=null){
            //取出限时折扣实体
            model = (DetailDiscountActivity.AddMarketing) intent.getSerializableExtra("data");
            //新建
            if (model==null){
                //设置标题
                setTitleInfo(LehomeApplication.font, "新建限时折扣", String.valueOf('\ue600'), "");
                //右侧按钮
                setTitlebarRightText("完成", 16);
                // On create, both times default to now plus 10 minutes (10*60*1000 = 600000 ms).
                // Because the two are equal, validate refuses to save until the end time is moved
                // later.
                isUpdata =false;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time= simpleDateFormat.format(new Date(System.currentTimeMillis()+10*60*1000));
                textView_startTime.setText(time);
                textView_endTime.setText(time);
                // The switch glyph starts in the enabled state, matching the default isEnable =
                // true.
                discountIcon.setText(String.valueOf('\uf205'));
            }
            else {
                //编辑
                setTitleInfo(LehomeApplication.font, "编辑限时折扣", String.valueOf('\ue600'), "");
                //右侧按钮
                setTitlebarRightText("完成", 16);
                isUpdata =true;
                id =model.id;
                String name =model.title;
                String startTime =model.startTime;
                String endTime =model.endTime;
                String enableStatus =model.enableStatus;
                //设置商品id
                for (int i = 0; i < model.goodsItemList.size(); i++) {
                    goodsID.add(model.goodsItemList.get(i).goodsId);
                    GoodsListModel itemGoods = new GoodsListModel();
                    itemGoods.goodsId= model.goodsItemList.get(i).goodsId;
                    itemGoods.name = model.goodsItemList.get(i).goodsName;
                    itemGoods.price = model.goodsItemList.get(i).price;
                    itemGoods.discountPrice = model.goodsItemList.get(i).discountPrice;
                    if (goods==null){
                        goods = new ArrayList<>();
                    }
                    goods.add(itemGoods);
                }

                editText_disName.setText(name);
                textView_startTime.setText(startTime);
                textView_endTime.setText(endTime);

                //设置商品数目
                if (goodsID!=null&&goodsID.size()>0){
                    textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
                }else {
                    textView_goodsNum.setText("已选择" + 0 + "件商品");
                }
                //设置状态
                if (enableStatus.equals("1")){
                    isEnable =true;
                    discountIcon.setText(String.valueOf('\uf205'));
                    //折扣开始后不能点击
                    if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,startTime)&&!TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,endTime)){
                        // This works because the click listeners, which make views clickable, were
                        // attached earlier in initView and setListener; setting clickable to false
                        // afterwards is what sticks.
                        discountIcon.setClickable(false);
                        textView_startTime.setClickable(false);
                    }
                } else{
                    isEnable =false;
                    discountIcon.setText(String.valueOf('\uf204'));
                }
            }
        }

    }

    private void setListener() {
        // The activity itself handles these clicks in onClick; is_start_icon was registered in
        // initView.
        get_goods_layout.setOnClickListener(this);
        textView_startTime.setOnClickListener(this);
        textView_endTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.textView_startTime:
                // Re-parses both texts so the picker opens at the time currently shown.
                getDate();
                MyTimePicker startTimePicker=new MyTimePicker(AddDiscountActivity.this,true,startDate);
                startTimePicker.setTime(textView_startTime);
                break;
            case R.id.textView_endTime:
                getDate();
                MyTimePicker endTimePicker=new MyTimePicker(AddDiscountActivity.this,true,endDate);
                // Only the end picker gets textChangeHandler. A start time moved past the end is
                // caught later, in validate.
                endTimePicker.setTime(textView_endTime,textChangeHandler);
                break;
            //切换折扣状态
            case R.id.is_start_icon:
                // Flips isEnable and the glyph together so the two stay in step.
                if (isEnable ){
                    discountIcon.setText(String.valueOf('\uf204'));
                    isEnable =false;
                }else {
                    discountIcon.setText(String.valueOf('\uf205'));
                    isEnable =true;
                }
                break;
            case R.id.get_goods:
                Intent intent=new Intent(this,DiscountGoodsChooseActivity.class);
                Bundle bundle=new Bundle();
                // The chooser gets the current ids but no result is awaited; onResume re-reads the
                // static lists when this screen comes back.
                bundle.putSerializable("datas",goodsID);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Runs after the end time changes. It reads both texts and ignores the message contents.
     */
    private Handler textChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String start=textView_startTime.getText().toString();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date s = formatter.parse(start);
                String end=textView_endTime.getText().toString();
                Date e = formatter.parse(end);
                // Equal times are rejected too. For example, start 10:00:00 and end 10:00:00 gives
                // s.before(e) false, so the end text is reset to the start.
                if (!s.before(e)){
                    //set end time the same as start time
                    textView_endTime.setText(start);
                    Toast.makeText(AddDiscountActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                }
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
    };

    private void validate() {
        boolean isValid = FormValidator.validate(AddDiscountActivity.this, new SimpleErrorPopupCallback(AddDiscountActivity.this, true));
        if (isValid) {
            // Re-parses the times so the order is checked against what is shown now.
            getDate();
            // For example, start 2 pm and end 1 pm fails !startDate.before(endDate), so a toast is
            // shown and nothing is sent. If either date is null, this check is skipped.
            if (startDate != null && endDate != null && !startDate.before(endDate)) {
                Toast.makeText(AddDiscountActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                return;
            }
            // goodsID only decides whether to proceed; the request body is built from goods.
            if (goodsID!=null&&goodsID.size()>0){
                upDataPlan();
            }else{
                Toast.makeText(AddDiscountActivity.this,"至少选择1件商品！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getDate()
    {
        try {
            SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startDate = formatter.parse(textView_startTime.getText().toString());
            endDate=formatter.parse(textView_endTime.getText().toString());
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * 添加或编辑限时折扣
     */
    private void upDataPlan()
    {

        RequestParams params = new RequestParams();
        params.addHeader("Content-Type","application/json");
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token",Token);
        // Editing sends POST to updataDiscount with the shop id and model.id; creating sends PUT
        // to addDiscount with only the shop id.
        if(isUpdata){

            addMarketing ue=new addMarketing();
            ue.title= editText_disName.getText().toString();
            ue.startTime=textView_startTime.getText().toString();
            ue.endTime=textView_endTime.getText().toString();
            // Sent as the strings "1" or "0" rather than a boolean.
            ue.enableStatus=isEnable?"1":"0";
            List<Goods> list = new ArrayList<>();
            boolean tag = true;
            // The payload copies id, name, price and discount price from each goods model, in list
            // order.
            for (int i = 0; i < goods.size(); i++) {
                Goods g = new Goods();
                g.goodsId = (goods.get(i).goodsId);
                g.goodsName = (goods.get(i).name);
                g.price = (goods.get(i).price);
                //商品折扣价不匹配
                if(goods.get(i).discountPrice == 0.00 || goods.get(i).price <= goods.get(i).discountPrice){
                    tag = false;
                    break;
                }
                g.discountPrice = (goods.get(i).discountPrice);
                list.add(g);
            }
            if (!tag){
                //商品折扣价不匹配
                NoteUtil.showSpecToast(this,"请输入正确的商品折扣价");
                return;
            }
            ue.goodsItemList =list;
            GsonBuilder builder = new GsonBuilder();
            // serializeNulls makes null fields, such as a missing goodsName, appear as JSON null
            // instead of being left out.
            builder.serializeNulls();
            Gson gson = builder.create();
            String json = gson.toJson(ue);
            Log.e("---", json);

            // The URL is built from StaticInfo.shopID and model.id, and the JSON string is passed
            // as the body.
            VolleyUtilMAPI.execute(AddDiscountActivity.this, Request.Method.POST, HttpUrl.updataDiscount(StaticInfo.shopID+"",model.id+""), null, new ResponseListener() {

                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    // Any successful response closes the screen, and onDestroy then clears the
                    // static lists.
                    finish();
                }

                @Override
                public void onError(VolleyError error,int tag) {
                    if (error.networkResponse!=null){
                        // On 401 or 403 the stored token is cleared, the login flow is started and
                        // this screen closes.
                        if (error.networkResponse.statusCode==403||error.networkResponse.statusCode==401){
                            SharedPreferencesUtil.getInstance(AddDiscountActivity.this).setToken("");
                            NetUtils.needReLogin(AddDiscountActivity.this, LoginActivity.class);
                            finish();
                        }else {
                            NoteUtil.showSpecToast(AddDiscountActivity.this,"修改失败");
                        }

                    }else{
                        NoteUtil.showSpecToast(AddDiscountActivity.this,"修改失败");
                    }
                }
            }, json, 0, true, false, true);
        }else {
            // This payload is built the same way as in the edit branch.
            addMarketing ue=new addMarketing();
            ue.title= editText_disName.getText().toString();
            ue.startTime=textView_startTime.getText().toString();
            ue.endTime=textView_endTime.getText().toString();
            ue.enableStatus=isEnable?"1":"0";

            boolean tag = true;
            List<Goods> list = new ArrayList<>();
            for (int i = 0; i < goods.size(); i++) {
                Goods g = new Goods();
                g.goodsId = goods.get(i).goodsId;
                g.goodsName = goods.get(i).name;
                g.price =  goods.get(i).price;
                // This applies the same price rule: the discount must be non-zero and below the
                // price.
                if(goods.get(i).discountPrice == 0.00 || goods.get(i).price <= goods.get(i).discountPrice){
                    tag = false;
                    break;
                }
                g.discountPrice =goods.get(i).discountPrice;
                list.add(g);
            }
            if (!tag){
                //商品折扣价不匹配
                NoteUtil.showSpecToast(this,"请输入正确的商品折扣价");
                return;
            }
            ue.goodsItemList =list;
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            Gson gson = builder.create();
            String json = gson.toJson(ue);
            Log.e("--json-", json);

            // A new discount is sent with PUT to addDiscount and carries only the shop id in the
            // URL.
            VolleyUtilMAPI.execute(AddDiscountActivity.this, Request.Method.PUT, HttpUrl.addDiscount(StaticInfo.shopID+""), null, new ResponseListener() {

                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    // Any successful response closes the screen.
                    finish();
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    if (error.networkResponse!=null){
                        // An auth failure here is handled the same way as on edit: the token is
                        // cleared and the user is sent to login.
                        if (error.networkResponse.statusCode==403||error.networkResponse.statusCode==401){
                            SharedPreferencesUtil.getInstance(AddDiscountActivity.this).setToken("");
                            NetUtils.needReLogin(AddDiscountActivity.this, LoginActivity.class);
                            finish();
                        }else {
                            NoteUtil.showSpecToast(AddDiscountActivity.this,"添加失败");
                        }

                    }else{
                        NoteUtil.showSpecToast(AddDiscountActivity.this,"添加失败");
                    }
                }
            }, json, 0, true, false, true);
        }
    }

    /**
     * This is the request body. Gson uses the field names as JSON keys, so renaming a field
     * changes what the server receives.
     */
    public class addMarketing{
        public String title;
        public String startTime;
        public String endTime;
        public String enableStatus;
        public List<Goods> goodsItemList;
    }
    /**
     * Describes one goods entry inside goodsItemList.
     */
    public class Goods{
        public int  goodsId;
        public String goodsName;
        public double price;
        public double discountPrice;
    }
    /**
     * @des 删除限时折扣
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null ResponseInfo counts as a failed delete; any non-null response closes the
            // screen.
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(AddDiscountActivity.this,"删除失败！",Toast.LENGTH_SHORT).show();
                return;
            } else {
                finish();
            }
        }
    };
    /**
     * Deletes the discount by id through LeHomeRequest, and the result is delivered to
     * deleteHandler.
     */
    private void deleteMarketing() {
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token",Token);
        LeHomeRequest.httpDeleteRequest(AddDiscountActivity.this, HttpUrl.deleteMarketing(id), params, deleteHandler, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the return from the goods chooser, so the count follows
        // goodsID.
        if (goodsID!=null&&goodsID.size()>0){
            textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
        }else {
            textView_goodsNum.setText("已选择" + 0 + "件商品");
        }

        // A new adapter is attached each time, and only when goods has items, so getCount never
        // sees a null list.
        if (goods!=null&&goods.size() > 0){
            myListView.setVisibility(View.VISIBLE);
            adapter = new DiscountGoodsAdapter();
            myListView.setAdapter(adapter);
        } else {
            myListView.setVisibility(View.GONE);
        }
    }

    private DiscountGoodsAdapter adapter;

    public static ArrayList<GoodsListModel> goods;

    public class DiscountGoodsAdapter extends BaseAdapter {
        @Override
        public int getCount()
        {
            // Reads the static goods list live, so a deleted row disappears after
            // notifyDataSetChanged.
            return goods.size();
        }

        @Override
        public Object getItem(int i)
        {
            // Returns the position rather than the model; the model is stored as the row's tag
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            // A new row is inflated on every call and the passed-in view is not reused, so each
            // EditText gets exactly one TextWatcher.
            View landview = View.inflate(AddDiscountActivity.this, R.layout.item_discount_goods, null);
            final DiscountGoodsAdapter.ViewHolder holder = new DiscountGoodsAdapter.ViewHolder();

            holder.deleteIcon = (TextView) landview.findViewById(R.id.delete_icon);
            holder.goodsName = (TextView) landview.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) landview.findViewById(R.id.goods_price);
            holder.goods_discount_price = (EditText) landview.findViewById(R.id.goods_discount_price);

            // The watcher writes into this same object held in goods, so price edits reach
            // upDataPlan without any copying.
            final GoodsListModel bean = goods.get(position);
            landview.setTag(bean);

            holder.deleteIcon.setTypeface(LehomeApplication.font);
            holder.deleteIcon.setText(String.valueOf('\ue667'));

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    //删除商品（已加入的集合）
                    goods.remove(bean);
                    // Removes only the first id equal to bean.goodsId; the Integer is unboxed for
                    // the == comparison.
                    for (int i = 0; i < goodsID.size(); i++) {
                        if (goodsID.get(i) == bean.goodsId) {
                            goodsID.remove(i);
                            break;
                        }
                    }
                    if (null != goodsID && goodsID.size() > 0) {
                        textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
                    } else {
                        textView_goodsNum.setText("已选择" + 0 + "件商品");
                    }
                    // If the last row is removed, the list stays visible with no rows until
                    // onResume hides it.
                    adapter.notifyDataSetChanged();
                }
            });

            //设置商品折扣价格
            if (bean.discountPrice!=0.0) {
                // For example, 15.5 shows as "15.5" and 15 shows as "15.0".
                holder.goods_discount_price.setText(bean.discountPrice + "");
            }
            //折扣价格修改时重新赋值
            holder.goods_discount_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field stores 0.0, which upDataPlan then rejects.
                    if ("".equals(holder.goods_discount_price.getText().toString()))
                    {
                        bean.discountPrice = 0.0;
                    } else {
                        try {
                            // For example, "12.5" stores 12.5.
                            bean.discountPrice = Double.parseDouble(holder.goods_discount_price.getText().toString());
                        } catch (NumberFormatException e) {
                            // 输入未完成（如只有"."）时按未填写处理
                            bean.discountPrice = 0.0;
                        }
                    }
                }
            });
            holder.goodsName.setText(bean.name);
            // The price is shown after a "￥" prefix.
            holder.goodsPrice.setText("￥" + bean.price);

            return landview;
        }

        /**
         * Only groups the views found within a single getView call; it is never attached to the
         * row as its tag.
         */
        public class ViewHolder
        {
            public TextView deleteIcon;
            public TextView goodsName;
            public TextView goodsPrice;
            public EditText goods_discount_price;
        }
    }
}
