/*
 * Shows one limited-time discount event for the shop and lets the user pause or resume it.
 * onCreate reads the event id from the launching Intent and binds the views through initView.
 * Every onResume calls initData, which fetches the event, parses it into AddMarketing and fills
 * the title, times, status icon, stop button and goods list. setDiscountState flips isStart and
 * the button label only on success, so isStart must first come from the fetched eventStatus.
 * DiscountGoodsAdapter reads the activity's goods field directly, so replacing goods changes what
 * the list shows.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop.discount;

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
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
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

/**
 * @ClassName: DetailDiscountActivity
 * @Description:详情限时折扣
 */
public class DetailDiscountActivity extends BaseLibActivity implements View.OnClickListener{
    private TextView textView_startTime;
    private TextView textView_endTime;
    private TextView editText_disName;// 活动标题
    private MyListView myListView;
    private Button stopDiscount;
    /**
     * Event id kept as a string because it is only concatenated into request URLs.
     */
    private String eventId="";
    private DiscountGoodsAdapter adapter;
    /**
     * Rows shown by DiscountGoodsAdapter; replaced on each detail load, and null when the response
     * has no goodsItemList.
     */
    private List<Goods> goods;
    private TextView is_start_icon;
    /**
     * Chooses the argument setDiscountState sends and is toggled when that request succeeds; a
     * fetch sets it only for eventStatus 2 or 3, and any other status keeps the previous value.
     */
    private boolean isStart=true;//是否在进行中
    /**
     * Last parsed detail response; null until initData succeeds, and passed as it is to the edit
     * screen.
     */
    private AddMarketing addMarketing;
    private ProgressiveDialog dialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制竖屏
        setContentLayout(R.layout.activity_detail_discount);
        // 初始化标题
        setTitleInfo(LehomeApplication.font, "限时折扣", String.valueOf('\ue600'), "");
        setTitlebarRightText("编辑", 16);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DetailDiscountActivity.this,AddDiscountActivity.class);
                // addMarketing is still null if edit is tapped before the first detail response
                // arrives.
                intent.putExtra("data",addMarketing);
                startActivity(intent);
            }
        });
        // getIntExtra falls back to 0, so eventId becomes "0" when no EventID was passed.
        eventId=getIntent().getIntExtra("EventID",0)+"";
        initView();
    }

    @Override
    protected void initView() {
        dialog=new ProgressiveDialog(this,"加载中");
        textView_startTime = (TextView) findViewById(R.id.textView_startTime);
        textView_endTime = (TextView) findViewById(R.id.textView_endTime);
        editText_disName = (TextView) findViewById(R.id.editText_disName);
        is_start_icon=(TextView) findViewById(R.id.is_start_icon);
        myListView=(MyListView) findViewById(R.id.discount_goods_list);
        is_start_icon.setTypeface(LehomeApplication.font);
        stopDiscount=(Button) findViewById(R.id.button_stop);
        stopDiscount.setOnClickListener(this);
    }

    private void initData() {
        try {
            // Fetches the detail for the current shop and eventId; it runs on every onResume, so
            // coming back from the edit screen reloads the data.
            VolleyUtilMAPI.execute(DetailDiscountActivity.this,Request.Method.GET, HttpUrl.getDetailDiscount(StaticInfo.shopID + "",eventId ), new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int identify) {
                    try {
                       GsonBuilder gsonBuilder = new GsonBuilder().generateNonExecutableJson();
                       Gson gson = gsonBuilder.create();
                        // The whole response object is mapped onto AddMarketing by field name; a
                        // field the response lacks keeps its default, null or 0.
                        addMarketing = gson.fromJson(response.toString(), new TypeToken<AddMarketing>() {
                        }.getType());

                        editText_disName.setText(addMarketing.title);
                        textView_startTime.setText(addMarketing.startTime);
                        textView_endTime.setText(addMarketing.endTime);
                       // enableStatus is compared as the string "1"; any other value, null
                       // included, shows the second icon glyph.
                       if("1".equals(addMarketing.enableStatus)){
                           is_start_icon.setText(String.valueOf('\uf205'));
                       }else{
                           is_start_icon.setText(String.valueOf('\uf204'));
                       }
                        // The stop button is set up only when comparisonTime holds for startTime
                        // and not for endTime. When it holds for endTime instead, the edit text is
                        // removed from the title bar. Otherwise both stay as they are.
                        if(TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,addMarketing.startTime)&&!TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,addMarketing.endTime)){
                            // Status 2 gives label 暂停 and 3 gives 恢复, the same values
                            // DiscountActivity names PROGRESS_STATUE and PAUSE_STATUS; any other
                            // value keeps the old isStart and label but still makes the button
                            // visible.
                            if(addMarketing.eventStatus==2){
                                isStart=true;
                                stopDiscount.setText("暂停");
                            }else if(addMarketing.eventStatus==3){
                                isStart=false;
                                stopDiscount.setText("恢复");
                            }
                            stopDiscount.setVisibility(View.VISIBLE);
                        }else if(TimeUtils.comparisonTime(TimeUtils.TIMEFORMAT_1,addMarketing.endTime)){
                            setTitlebarRightText(null, 16);
                        }
                        goods=addMarketing.goodsItemList;
                        // An adapter is attached only when the list has items. A null or empty
                        // list attaches none on this load, and an adapter attached earlier is told
                        // that its rows are gone.
                        if (goods != null && goods.size() > 0) {
                            adapter = new DiscountGoodsAdapter();
                            myListView.setAdapter(adapter);
                        } else if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        // A parse or view error is only logged, and the screen keeps whatever it
                        // showed before.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error, int identify) {
                    // Only 401 and 403 are handled: the stored token is cleared, re-login is
                    // requested and this screen closes. Other errors, and errors without a
                    // networkResponse, leave the screen unchanged.
                    if ((error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401))) {
                        //授权错误，过期处理，重新授权后继行
                        SharedPreferencesUtil.getInstance(DetailDiscountActivity.this).setToken("");
                        NetUtils.needReLogin(DetailDiscountActivity.this, LoginBySmsActivity.class);
                        finish();
                    }
                }
            }, 0,true,false,true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.button_stop){
            setDiscountState();
        }
    }

    //设置折扣的启用停用状态
    private void setDiscountState() {
        // The second argument, the slot initData fills with Request.Method.GET, gets 2 while
        // running and 3 while paused; the URL is the same in both cases.
        VolleyUtilMAPI.execute(DetailDiscountActivity.this,isStart?2:3, HttpUrl.setDiscountEventStatus(StaticInfo.shopID + "",eventId ), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int identify) {
                try {
                    // The state and label change only after a successful response, so a failed
                    // request leaves the button as it was.
                    isStart=!isStart;
                    if(isStart){
                        stopDiscount.setText("暂停");
                    }else{
                        stopDiscount.setText("恢复");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int identify) {
                if ((error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401))) {
                    //授权错误，过期处理，重新授权后继行
                    SharedPreferencesUtil.getInstance(DetailDiscountActivity.this).setToken("");
                    NetUtils.needReLogin(DetailDiscountActivity.this, LoginBySmsActivity.class);
                    finish();
                }
            }
        }, 0,true,false,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, the first one after onCreate included.
        initData();

    }

    /**
     * Gson target for the detail response; it is Serializable so it can be put into the edit
     * screen's Intent.
     */
    public class AddMarketing implements Serializable{
        public int id;
        public String title;
        public String startTime;
        public String endTime;
        public String enableStatus;
        public int eventStatus;
        public List<Goods> goodsItemList;
        public int goodsCount;
    }
    public class Goods implements Serializable{
        public int goodsId;
        public double price;
        public double discountPrice;
        public String goodsName;
    }
    public class DiscountGoodsAdapter extends BaseAdapter {

        public class ViewHolder {
            public TextView goodsName;
            public TextView goodsPrice;
            public TextView goods_discount_price;
        }

        @Override
        public int getCount() {
            // Reads the activity's goods field on each call, so a null or empty list shows no
            // rows.
            return goods == null ? 0 : goods.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not used.
            View contentView = View.inflate(DetailDiscountActivity.this, R.layout.item_detail_discount_goods, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.goodsName= (TextView) contentView.findViewById(R.id.goods_name);;
            viewHolder.goodsPrice= (TextView) contentView.findViewById(R.id.goods_price);;
            viewHolder.goods_discount_price= (TextView) contentView.findViewById(R.id.goods_discount_price);;

            Goods order=goods.get(position);
            // The row's Goods object is stored as the view tag.
            contentView.setTag(order);
            viewHolder.goodsName.setText(order.goodsName);
            // Prices are joined to the sign as Java doubles, so 12.5 shows as ￥12.5 and 10 shows
            // as ￥10.0.
            viewHolder.goodsPrice.setText("￥"+order.price);
            // Adds the strike-through bit and keeps the other paint flags.
            viewHolder.goodsPrice.getPaint().setFlags(viewHolder.goodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.goods_discount_price.setText("￥"+order.discountPrice);
            return contentView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are the same as positions, which DiscountActivity's id-based lookups depend on
            // for its own adapter.
            return position;
        }
    }
}
