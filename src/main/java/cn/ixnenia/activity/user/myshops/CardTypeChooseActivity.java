/*
 * Lets a shop switch its membership card system between "Lehome" (first row) and "Custom" (second
 * row). The current system arrives as the "superCardSys" extra, and initData marks it with the
 * choice drawables. A click first snapshots the current type and both icon drawables, then marks
 * the new choice, then sends a PUT request. handler later either rolls back to the snapshot or
 * writes the new label into MembershipCardActivity and closes. saveType, previousType and the two
 * Drawable fields are the state shared between the click and the response.
 */
package cn.ixnenia.activity.user.myshops;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

/**
 * 会员卡类型选择
 */
public class CardTypeChooseActivity extends BaseLibActivity implements View.OnClickListener {
    private RelativeLayout relativeLayout_types1;
    private RelativeLayout relativeLayout_types2;
    private ImageView imageView_icon1;
    private ImageView imageView_icon2;
    private ProgressiveDialog dialog;

    /**
     * This initial "" is overwritten in initView by the intent extra, which may be null.
     */
    private String saveType="";
    /**
     * Together with the two Drawable fields, this forms the rollback snapshot that onClick takes
     * and handler restores on failure.
     */
    private String previousType;
    private Drawable icon1Background;
    private Drawable icon2Background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardtype_choose);
        setTitleInfo(LehomeApplication.font, "会员卡体系", String.valueOf('\ue600'), null);
        initView();
        initData();
        setListener();
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Read in initView so that initData, which runs next, can mark the current system.
        saveType=getIntent().getStringExtra("superCardSys");
        dialog=new ProgressiveDialog(CardTypeChooseActivity.this,"加载中");
        relativeLayout_types1= (RelativeLayout) findViewById(R.id.relativeLayout_types1);
        relativeLayout_types2= (RelativeLayout) findViewById(R.id.relativeLayout_types2);
        imageView_icon1= (ImageView) findViewById(R.id.imageView_icon1);
        imageView_icon2= (ImageView) findViewById(R.id.imageView_icon2);

    }


    private void initData() {
        // A null or empty type leaves both icons as the layout defines them.
        if(saveType!=null&&!saveType.equals("")) {
            // "Unknown" shows neither option as chosen.
            if (saveType.equals("Unknown")) {
                imageView_icon1.setBackgroundResource(R.drawable.choice_no);
                imageView_icon2.setBackgroundResource(R.drawable.choice_no);
            }else if(saveType.equals("Custom")){
                imageView_icon1.setBackgroundResource(R.drawable.choice_no);
                imageView_icon2.setBackgroundResource(R.drawable.choice);
            }else if(saveType.equals("Lehome")){
                imageView_icon1.setBackgroundResource(R.drawable.choice);
                imageView_icon2.setBackgroundResource(R.drawable.choice_no);
            }
        }

    }


    private void setListener() {
        relativeLayout_types1.setOnClickListener(this);
        relativeLayout_types2.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The snapshot must be taken before the setBackgroundResource calls below, or it would
        // hold the new marks instead of the old ones.
        previousType=saveType;
        icon1Background=imageView_icon1.getBackground();
        icon2Background=imageView_icon2.getBackground();
        switch (view.getId()){
            case R.id.relativeLayout_types1:
                // The marks change before the server answers, so the screen shows the new choice
                // right away.
                imageView_icon1.setBackgroundResource(R.drawable.choice);
                imageView_icon2.setBackgroundResource(R.drawable.choice_no);
                httpRequest("Lehome");
                break;
            case R.id.relativeLayout_types2:
                imageView_icon2.setBackgroundResource(R.drawable.choice);
                imageView_icon1.setBackgroundResource(R.drawable.choice_no);
                httpRequest("Custom");
                break;
        }

    }


    /**
     * PUTs {"isEnableCard":"Yes","superCardSys":cardSys} with the access token.
     */
    private void httpRequest(String cardSys) {
        RequestParams requestParams=new RequestParams();
        CardType model=new CardType();
        model.isEnableCard="Yes";
        model.superCardSys=cardSys;
        // saveType is set before the request is sent, so the success branch reads the new type and
        // the failure branch can restore previousType.
        saveType=cardSys;
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(model);
        try {
            requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Headers are added after the body; their order does not matter until the request is sent.
        requestParams.addHeader("Content-Type","application/json");
        String Token= sharedPreferencesUtil.getToken();
        requestParams.addHeader("Access-Token", Token);
        LeHomeRequest.httpPutRequest(CardTypeChooseActivity.this, HttpUrl.setCardType(),requestParams,handler,true);

    }
    /**
     * Null means failure: a toast is shown, the previous choice and marks are restored and the
     * screen stays open. On success the static views
     * of MembershipCardActivity are updated directly, then this screen closes. Only "Lehome" and
     * "Custom" change the label text.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg){
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo == null) {
                Toast.makeText(CardTypeChooseActivity.this,"更改体系失败！",Toast.LENGTH_SHORT).show();
                saveType=previousType;
                // The Drawable objects captured in onClick are put back directly instead of being
                // reloaded by resource id.
                imageView_icon1.setBackgroundDrawable(icon1Background);
                imageView_icon2.setBackgroundDrawable(icon2Background);
            }else{
                MembershipCardActivity.imageView_settingIcon.setBackgroundResource(R.drawable.setting_on);
                if(saveType.equals("Lehome")){
                    MembershipCardActivity.textView_cardSys.setText("乐家园会员卡体系");
                }else if(saveType.equals("Custom")){
                    MembershipCardActivity.textView_cardSys.setText("商铺自定义会员卡体系");
                }
                finish();
            }
        }
    };


    /**
     * Gson turns these field names into the JSON keys isEnableCard and superCardSys.
     */
    class CardType {
        String isEnableCard;
        String superCardSys;


    }

}
