/*
 * Shows a marketing-tools menu whose four rows open the membership card, voucher, full-reduction
 * and product discount screens. Under each row it shows how many of that tool are currently
 * running. onCreate binds the views, sets the icon glyphs and attaches the click listener.
 * onResume fetches the counts for StaticInfo.shopID each time the screen comes to the foreground,
 * so the counts are reloaded after the user comes back from one of the tool screens. The response
 * is mapped by Gson into Datas, and each entry's type string selects which summary label it
 * updates.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.user.myshops.discount.DiscountActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class MyToolsActivity extends BaseLibActivity implements View.OnClickListener {
    /**
     * The numbering is 1, 2, 4, 5 and matches the layout ids; this screen has no row 3.
     */
    private TextView textView_icon1, textView_icon2,
            textView_icon4, textView_icon5;

    /**
     * Summary labels under each row, filled in by the onResume response: "无" for zero, otherwise
     * the count followed by "项进行中".
     */
    private TextView textView_value1, textView_value2,
            textView_value4, textView_value5;


    private RelativeLayout relativeLayout_tools1, relativeLayout_tools2,
            relativeLayout_tools4, relativeLayout_tools5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_tools);
        setTitleInfo(LehomeApplication.font, "营销工具", String.valueOf('\ue600'), null);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        textView_icon1 = (TextView) findViewById(R.id.textView_icon1);
        textView_icon2 = (TextView) findViewById(R.id.textView_icon2);
        textView_icon4 = (TextView) findViewById(R.id.textView_icon4);
        textView_icon5 = (TextView) findViewById(R.id.textView_icon5);

        textView_value1 = (TextView) findViewById(R.id.textView_value1);
        textView_value2 = (TextView) findViewById(R.id.textView_value2);
        textView_value4 = (TextView) findViewById(R.id.textView_value4);
        textView_value5 = (TextView) findViewById(R.id.textView_value5);


        relativeLayout_tools1 = (RelativeLayout) findViewById(R.id.relativeLayout_tools1);
        relativeLayout_tools2 = (RelativeLayout) findViewById(R.id.relativeLayout_tools2);
        relativeLayout_tools4 = (RelativeLayout) findViewById(R.id.relativeLayout_tools4);
        relativeLayout_tools5 = (RelativeLayout) findViewById(R.id.relativeLayout_tools5);

        setImage();
    }

    private void setImage() {
        textView_icon1.setTypeface(LehomeApplication.font);
        textView_icon1.setText(String.valueOf('\ue601'));
        textView_icon2.setTypeface(LehomeApplication.font);
        textView_icon2.setText(String.valueOf('\ue601'));
        textView_icon4.setTypeface(LehomeApplication.font);
        textView_icon4.setText(String.valueOf('\ue601'));
        textView_icon5.setTypeface(LehomeApplication.font);
        textView_icon5.setText(String.valueOf('\ue601'));
    }

    private void initData() {
    }

    private void setListener() {
        relativeLayout_tools1.setOnClickListener(this);
        relativeLayout_tools2.setOnClickListener(this);
        relativeLayout_tools4.setOnClickListener(this);
        relativeLayout_tools5.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row opens its tool's screen, and clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.relativeLayout_tools1:
                //会员卡
                Intent intent1 = new Intent(MyToolsActivity.this, MembershipCardActivity.class);
                startActivity(intent1);
                break;

            case R.id.relativeLayout_tools2:
                //代金券
                Intent intent2 = new Intent(MyToolsActivity.this, VoucherListActivity.class);
                startActivity(intent2);
                break;

            case R.id.relativeLayout_tools4:
                //满减
                Intent intent4 = new Intent(MyToolsActivity.this, ReductionListActivity.class);
                startActivity(intent4);
                break;

            case R.id.relativeLayout_tools5:
                //商品折扣
                Intent intent5 = new Intent(MyToolsActivity.this, DiscountActivity.class);
                startActivity(intent5);
                break;

            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate, so it runs on first display and again on every
        // return. The shop id is turned into a string by appending "".
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getToolsCount(StaticInfo.shopID + ""), new ResponseListener() {
            // Kept on the anonymous listener and replaced by each response that parses.
            Datas datas;

            @Override
            public void onResponse(JSONObject resonseObj, int requestFlag) {
                // dismissDialog is called in both callbacks, before any parsing, so it runs
                // whether or not the response can be read.
                dismissDialog();
                Gson gson;
                try {
                    gson = new GsonBuilder()
                            .generateNonExecutableJson().create();
                    // The whole response is mapped, but only its "data" array is used. Keys that
                    // Datas does not declare are ignored by Gson.
                    datas = gson.fromJson(resonseObj.toString(), new TypeToken<Datas>(){
                    }.getType());
                    // If "data" is absent, datas.data is null and this loop throws a
                    // NullPointerException. The catch below swallows it, and every label keeps its
                    // earlier text.
                    for (Datas.Data data : datas.data) {
                        // Entries whose type is none of the four strings are skipped, and a
                        // repeated type overwrites the label again, so the last one wins. Example:
                        // {"type":"FullSend","ongoingCount":2} sets textView_value4 to "2项进行中".
                        if ("MemberCard".equals(data.type)) {
                            // An entry with no ongoingCount key keeps Gson's int default of 0 and
                            // so shows "无".
                            if (data.ongoingCount == 0){
                                textView_value1.setText("无");
                            }else {
                                textView_value1.setText(data.ongoingCount + "项进行中");
                            }
                        }else if ("CouponsOffset".equals(data.type)){
                            if (data.ongoingCount == 0){
                                textView_value2.setText("无");
                            }else {
                                textView_value2.setText(data.ongoingCount + "项进行中");
                            }
                        }else if ("FullSend".equals(data.type)){
                            if (data.ongoingCount == 0){
                                textView_value4.setText("无");
                            }else {
                                textView_value4.setText(data.ongoingCount + "项进行中");
                            }
                        }else if ("GoodsPriceDiscount".equals(data.type)){
                            if (data.ongoingCount == 0){
                                textView_value5.setText("无");
                            }else {
                                textView_value5.setText(data.ongoingCount + "项进行中");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int requestFlag) {
                dismissDialog();
            }
        }, 0, true);
    }

    /**
     * Gson target for the count response. Gson fills these fields by matching JSON key names
     * exactly, so "data", "type" and "ongoingCount" must be spelled as the server sends them.
     */
    class Datas {
        public List<Data> data;
        class Data {
            public String type;
            public int ongoingCount;
            public String activityTypeName;
        }
    }
}
