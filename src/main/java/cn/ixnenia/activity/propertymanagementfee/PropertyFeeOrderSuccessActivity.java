/*
 * Confirms that a property-fee payment was recorded. It keeps the order number, house id and pay
 * type it was launched with, and passes them on to PropertyFeeOrderDetailActivity when the detail
 * entry is tapped. The title-bar back button and the llBack entry both just close the screen.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;

/**
 * 物业费缴费入账成功
 * */
public class PropertyFeeOrderSuccessActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout llBack;
    private LinearLayout llOrderDetail;

    /**
     * These values are not shown here; they are only forwarded to the detail screen.
     */
    private String orderNum;
    private String houseId;
    private String payType;

    private Button back;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_order_success);
        initView();
        // initOnClick depends on initView having already looked up llBack and llOrderDetail.
        initOnClick();
        getIntentParms();
    }
    /**
     * Uses the same three extra keys as the detail activity, so the values pass through unchanged.
     */
    public static Intent creatIntent(Context context, String orderNumParms, String houseIdParms, String payTypeParms) {
        Intent intent = new Intent(context, PropertyFeeOrderSuccessActivity.class);
        intent.putExtra("orderNum", orderNumParms);
        intent.putExtra("houseId", houseIdParms);
        intent.putExtra("payType", payTypeParms);
        return intent;
    }
    void getIntentParms(){
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderNum");
        houseId = intent.getStringExtra("houseId");
        payType = intent.getStringExtra("payType");
    }
    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        back = findViewById(R.id.back);
        tvTitle.setText("缴费成功");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBack = findViewById(R.id.llBack);
        llOrderDetail = findViewById(R.id.llOrderDetail);
    }

    void initOnClick() {
        llBack.setOnClickListener(this);
        llOrderDetail.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int clickId = v.getId();
        if (clickId == R.id.llBack) { //点击返回
            finish();
        } else if (clickId == R.id.llOrderDetail) { //查看详情
            // Opens the detail screen and then finishes this one, so going back from the details
            // does not return to the success screen.
            startActivity(PropertyFeeOrderDetailActivity.creatIntent(this,orderNum,houseId,payType));
            finish();

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
