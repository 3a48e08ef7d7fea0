/*
 * Shows one limited-time discount event: onCreate reads the "EventID" extra, and every onResume
 * fetches that event, parses it into AddMarketing and fills the title, times, switch icon,
 * pause/resume button and goods list. The parsed AddMarketing stays in a field, so the title-bar
 * edit button can hand it to AddDiscountActivity under "data". isStart holds whether the button
 * currently means pause or resume. A successful status request flips it and relabels the button.
 * Both requests clear the stored token, open the login screen and finish this one on a 401 or 403
 * reply.
 */
package cn.ixnenia.activity.user.myshops.discount;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class DetailDiscountActivity extends BaseLibActivity implements View.OnClickListener {

    private TextView editText_disName;
    private TextView textView_startTime;
    private TextView textView_endTime;
    private TextView is_start_icon;

    private MyListView myListView;
    private DiscountGoodsAdapter adapter;
    private Button stopDiscount;
    /**
     * Set only by a successful load in initData; until the first response arrives it is null, and
     * that is the value the edit button puts in its intent.
     */
    private AddMarketing addMarketing;

    private ProgressiveDialog dialog;

    /**
     * String form of the "EventID" extra, used in both request URLs; set in onCreate, which runs
     * before the first onResume needs it.
     */
    private String eventId = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentLayout(R.layout.activity_detail_discount);
        setTitleInfo(LehomeApplication.font,
                "限时折扣", "\ue600", "");
        setTitlebarRightText("编辑", 16);
        // Opens the edit screen with whatever addMarketing holds at click time; when this screen
        // resumes, onResume reloads the event so edits appear.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailDiscountActivity.this, AddDiscountActivity.class);
                intent.putExtra("data",addMarketing);
                startActivity(intent);
            }
        });

        // getIntExtra falls back to 0, so a missing extra gives "0"; EventID 42 gives "42".
        eventId=getIntent().getIntExtra("EventID",0)+"";
        // Views must be bound here, because initData, run from onResume, writes to them as soon as
        // a response arrives.
        initView();

    }

    /**
     * 初始化view
     */
    private void initView() {

        dialog=new ProgressiveDialog(this,"加载中");

        textView_startTime=(TextView)findViewById(R.id.textView_startTime);
        textView_endTime=(TextView)findViewById(R.id.textView_endTime);
        editText_disName=(TextView)findViewById(R.id.editText_disName);
        is_start_icon=(TextView)findViewById(R.id.is_start_icon);
        myListView=(MyListView)findViewById(R.id.discount_goods_list);//折扣商品列表

        //设置字体
        is_start_icon.setTypeface(LehomeApplication.font);
        stopDiscount=(Button) findViewById(R.id.button_stop);

        // Clicks arrive at onClick below, which dispatches on the view id.
        stopDiscount.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private  void initData(){

        // The try covers only building and sending the request; parsing happens later in
        // onResponse, which has its own catch.
        try {
            VolleyUtilMAPI.execute(this, Request.Method.GET,
                    HttpUrl.getDetailDiscount(StaticInfo.shopID+"", eventId),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) {
                            try {

                                // generateNonExecutableJson changes only what Gson writes, not
                                // what it reads; fields are matched to AddMarketing by name.
                                Gson gson=new GsonBuilder().generateNonExecutableJson().create();
                                // Any parse error or null field that throws below is caught at the
                                // end of onResponse, leaving earlier view content in place.
                                addMarketing=gson.fromJson(resonseObj.toString(),new TypeToken<AddMarketing>(){}.getType());


                                editText_disName.setText(addMarketing.title);//标题
                                textView_startTime.setText(addMarketing.startTime);//开始时间
                                textView_endTime.setText(addMarketing.endTime);//结束时间
                                // Compared as a string, so a null enableStatus takes the else
                                // branch; the two characters are glyphs drawn in the icon font set
                                // in initView.
                                if ("1".equals(addMarketing.enableStatus)){//开关
                                    is_start_icon.setText(String.valueOf('\uf205'));
                                }else{
                                    is_start_icon.setText(String.valueOf('\uf204'));
                                }

                                // The button is made visible only when comparisonTime is true for
                                // startTime and false for endTime; this code never hides it again.
                                if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,addMarketing.startTime)&&!TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,addMarketing.endTime)){
                                    // Only 2 and 3 change isStart and the label; any other
                                    // eventStatus still shows the button with its previous text.
                                    if (addMarketing.eventStatus==2){//进行中
                                        isStart=true;
                                        stopDiscount.setText("暂停");
                                    }else if (addMarketing.eventStatus==3){//已暂停
                                        isStart=false;
                                        stopDiscount.setText("恢复");
                                    }

                                    stopDiscount.setVisibility(View.VISIBLE);
                                }else if (TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,addMarketing.endTime)) {
                                    // Passing null removes the edit text from the title bar in the
                                    // other time case.
                                    setTitlebarRightText(null, 16);
                                }



                                // Each load sets a new adapter over goods. A null or empty list
                                // sets none, and an adapter set earlier is told its rows are gone.
                                goods=addMarketing.goodsItemList;
                                if (goods!=null&&goods.size()>0){
                                    adapter = new DiscountGoodsAdapter();
                                    myListView.setAdapter(adapter);//折扣商品
                                } else if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int tag) {
                            // Errors without a network response, and codes other than 401 or 403,
                            // are ignored and the screen keeps its last data.
                            if (error.networkResponse!=null){
                                if (error.networkResponse.statusCode==403||error.networkResponse.statusCode==401){
                                    // The token is cleared before the login screen starts, and
                                    // finish removes this screen from the back stack.
                                    SharedPreferencesUtil.getInstance(DetailDiscountActivity.this).setToken("");
                                    NetUtils.needReLogin(DetailDiscountActivity.this,LoginActivity.class);
                                    DetailDiscountActivity.this.finish();
                                }
                            }

                        }
                    }, 0,true,false,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onClick(View view) {
        // button_stop is the only view registered with this listener.
        switch (view.getId()){
            case R.id.button_stop:
                setDiscountState();
                break;

        }
    }


    /**
     * Defaults to true; initData sets it from eventStatus, and setDiscountState flips it after a
     * successful request.
     */
    private boolean isStart=true;
    /**
     * Read directly by DiscountGoodsAdapter, so replacing this field changes what the adapter
     * shows the next time the list redraws.
     */
    private List<Goods> goods;

    /**
     * 设置限时折扣的状态
     */
    private void setDiscountState(){

        // isStart true gives 2 and false gives 3; the value goes in the same argument slot where
        // initData passes Request.Method.GET.
        int status;
        if (isStart)status=2;
        else status=3;

        VolleyUtilMAPI.execute(this, status,
                HttpUrl.setDiscountEventStatus(StaticInfo.shopID+"", eventId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try{
                    // Flips only on success, so a failed request leaves state and label as they
                    // were; for example true with "暂停" becomes false with "恢复".
                    isStart=!isStart;
                    if (isStart){//进行中状态
                        stopDiscount.setText("暂停");
                    }else{//暂停状态
                        stopDiscount.setText("恢复");
                    }


                }catch (Exception e){
                e.printStackTrace();
            }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // Same re-login handling as the detail load.
                if (error.networkResponse!=null){
                    if (error.networkResponse.statusCode==403||error.networkResponse.statusCode==401){
                        SharedPreferencesUtil.getInstance(DetailDiscountActivity.this).setToken("");
                        NetUtils.needReLogin(DetailDiscountActivity.this,LoginActivity.class);
                        DetailDiscountActivity.this.finish();
                    }
                }
            }
        }, 0,true,false,true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including the first start and coming back from
        // the edit screen.
        initData();
    }

    /**
     * 折扣商品数据适配器
     */
    public class DiscountGoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity's goods field each time, so a null list shows zero rows.
            return goods == null ? 0 : goods.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position as an Integer, not the Goods at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // The recycled view passed in is not used; each call inflates a fresh row, and the
            // holder is kept only for this call.
            View itemView = View.inflate(DetailDiscountActivity.this, R.layout.item_detail_discount_goods, null);
            ViewHolder holder = new ViewHolder();

            holder.goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            holder.goods_discount_price = (TextView) itemView.findViewById(R.id.goods_discount_price);

            // position is below getCount(), so goods is non-null and the index is in range here.
            Goods bean = goods.get(position);

            // The row's tag is the Goods itself, not the holder.
            itemView.setTag(bean);
            holder.goodsName.setText(bean.goodsName);

            // Doubles are joined as Java prints them: price 12.5 shows "￥12.5" and 10 shows
            // "￥10.0".
            holder.goodsPrice.setText("￥"+bean.price);
            // Adds the strike-through bit and keeps the other paint flags.
            holder.goodsPrice.getPaint().setFlags(holder.goodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Same formatting as the struck-through original price.
            holder.goods_discount_price.setText("￥"+bean.discountPrice);

            return itemView;
        }

        public class ViewHolder {
            public TextView goodsName;
            public TextView goodsPrice;
            public TextView goods_discount_price;


        }
    }


    /**
     * Gson target for the detail response; also passed as a Serializable extra to the edit screen.
     */
    public class AddMarketing implements Serializable {
        /**
         * id: 活动ID
         * goodsCount: 商品数量
         * startTime: 开始时间
         * endTime: 结束时间
         * title: 折扣标题
         * enableStatus: 开关状态 1:开
         * eventStatus: 活动状态 2:进行中 3:已暂停
         */

        public int id;
        public int goodsCount;
        public String startTime;
        public String endTime;
        public String title;
        public String enableStatus;
        public int eventStatus;

        /**
         * Copied into goods on every load; null when the response has no such key.
         */
        public List<Goods> goodsItemList;
    }

    /**
     * One discounted product row; both prices are shown with a ￥ prefix.
     */
    public class Goods implements Serializable {

        public int goodsId;
        public String goodsName;
        public double price;
        public double discountPrice;
    }


}
