/*
 * Shows and toggles a shop's membership card switch and opens the two card-system screens. On
 * create it shows the dialog and GETs the current setting. settingHandler stores isEnableCard and
 * superCardSys, sets the switch icon, makes the two system rows clickable only while the switch is
 * on, and labels the chosen system. Tapping the switch row PUTs the opposite value along with the
 * stored superCardSys. handler then flips the local state and icon on any non-null reply, without
 * reading its body.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通会员卡
 */
public class MembershipCardActivity extends BaseLibActivity  implements View.OnClickListener{
    private RelativeLayout relativeLayout_setting1;
    public static ImageView imageView_settingIcon;
    private LinearLayout linearLayout_types1;
    private RelativeLayout relativeLayout_types2;
    private TextView textView_iconRight1,textView_iconRight2;
    public static TextView textView_cardSys;
    /**
     * Holds "Yes" or "No" as sent by the server. Starting at "No" means a tap before the first GET
     * reply requests "Yes".
     */
    private String isEnableCard = "No";  //会员卡设置开关
    /**
     * Null until the GET reply arrives. It is sent back unchanged in every PUT and passed on to
     * CardTypeChooseActivity.
     */
    private String superCardSys;
    private ProgressiveDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_membership_card);
        setTitleInfo(LehomeApplication.font, "会员卡",
                String.valueOf('\ue600'), null);
        initView();
        initData();
        setListener();
    }
    private void initView() {
        dialog = new ProgressiveDialog(this, "加载中");
        textView_iconRight1 = (TextView)findViewById(R.id.textView_iconRight1);
        textView_iconRight2 = (TextView)findViewById(R.id.textView_iconRight2);
        linearLayout_types1 = (LinearLayout)findViewById(R.id.linearLayout_types1);
        relativeLayout_types2 = (RelativeLayout)findViewById(R.id.relativeLayout_types2);
        relativeLayout_setting1 = (RelativeLayout)findViewById(R.id.relativeLayout_setting1);
        imageView_settingIcon = (ImageView)findViewById(R.id.imageView_settingIcon);
        textView_cardSys = (TextView)findViewById(R.id.textView_cardSys);
        // setImage needs the text views looked up above, so it must come after the findViewById
        // calls.
        setImage();
    }

    private void setImage() {
        textView_iconRight1.setTypeface(LehomeApplication.font);
        textView_iconRight1.setText(String.valueOf('\ue601'));
        textView_iconRight2.setTypeface(LehomeApplication.font);
        textView_iconRight2.setText(String.valueOf('\ue601'));
    }

    private void initData() {
        // The dialog shown here is dismissed at the start of settingHandler.
        showDialog();
        getCardSetting();
    }

    private void setListener() {
        linearLayout_types1.setOnClickListener(this);
        relativeLayout_types2.setOnClickListener(this);
        relativeLayout_setting1.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relativeLayout_types2:   //会员卡体系配置
                Intent intent1 = new Intent(MembershipCardActivity.this,CardSettingTypeActivity.class);
                startActivity(intent1);
                break;
            case R.id.linearLayout_types1:  //平台会员体系选择
                Intent intent = new Intent(MembershipCardActivity.this,CardTypeChooseActivity.class);
                intent.putExtra("superCardSys",superCardSys);
                startActivity(intent);
                break;
            case R.id.relativeLayout_setting1:  // 会员卡设置
                // Sends the opposite of the current state. isEnableCard itself changes only once
                // handler gets a reply.
                if(isEnableCard.equals("Yes")) {  //会员卡设置开关选中，则置为不选中
                    httpRequest("No");
                } else {  //未选中则开启
                    httpRequest("Yes");
                }
                break;
        }
    }
    /**
     * Handles the GET reply for the card setting.
     */
    private Handler settingHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            ResponseInfo info = (ResponseInfo)msg.obj;
            if (info == null) {
                Toast.makeText(MembershipCardActivity.this, "加载失败！",
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    //获取商家会员卡设置状态
                    String json = info.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // getString throws JSONException when a key is absent, which skips the icon
                    // and label updates below and leaves earlier values showing.
                    isEnableCard = dataObject.getString("isEnableCard");
                    superCardSys = dataObject.getString("superCardSys");
                    if(isEnableCard != null &&isEnableCard.equals("Yes")){
                        imageView_settingIcon.setBackgroundResource(R.drawable.setting_on);
                        linearLayout_types1.setClickable(true);
                        relativeLayout_types2.setClickable(true);
                    }else {
                        imageView_settingIcon.setBackgroundResource(R.drawable.setting_off);
                        linearLayout_types1.setClickable(false);
                        relativeLayout_types2.setClickable(false);
                    }
                    // Only Unknown, Custom and Lehome change the label (未设置 = not set, 商铺自定义会员卡体系
                    // = shop custom system, 乐家园会员卡体系 = Lehome system); any other value leaves its
                    // text as it was.
                    if(superCardSys != null && !superCardSys.equals("")){
                        if(superCardSys.equals("Unknown")){
                            textView_cardSys.setText("未设置");
                        }else if(superCardSys.equals("Custom")){
                            textView_cardSys.setText("商铺自定义会员卡体系");
                        }else if(superCardSys.equals("Lehome")){
                            textView_cardSys.setText("乐家园会员卡体系");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Gson serializes this into the PUT body, using the field names isEnableCard and superCardSys
     * as JSON keys.
     */
    class CardType{
        String isEnableCard;
        String superCardSys;
    }
    /**
     * 获取商家会员卡设置状态
     */
    private void getCardSetting() {
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        LeHomeRequest.httpGetRequest(MembershipCardActivity.this, HttpUrl.getCardSetting(), params, settingHandler, false);
    }
    private void httpRequest(String isEnableCard) {
        RequestParams params = new RequestParams();
        CardType model = new CardType();
        model.isEnableCard = isEnableCard;
        model.superCardSys = superCardSys;
        // serializeNulls keeps "superCardSys": null in the body when the GET has not filled it,
        // instead of dropping the key.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonString = gson.toJson(model);
        try{
            StringEntity entity=new StringEntity(jsonString,HTTP.UTF_8);
            params.setBodyEntity(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The JSON body is declared through Content-Type, and the token goes in Access-Token as in
        // the GET.
        params.addHeader("Content-Type", "application/json");
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        LeHomeRequest.httpPutRequest(MembershipCardActivity.this, HttpUrl.setCardType(), params, handler, true);
    }
    //更改体系开关
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            ResponseInfo info = (ResponseInfo)msg.obj;
            if (info == null) {
                Toast.makeText(MembershipCardActivity.this, "更改体系失败！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A non-null reply flips the state: "Yes" becomes "No" with the off icon and the
                // system rows made unclickable, and anything else becomes "Yes" with the on icon.
                // An empty isEnableCard leaves everything unchanged.
                if(isEnableCard != null && !isEnableCard.equals("")){
                    if(isEnableCard.equals("Yes")){
                        imageView_settingIcon.setBackgroundResource(R.drawable.setting_off);
                        isEnableCard = "No";
                        linearLayout_types1.setClickable(false);
                        relativeLayout_types2.setClickable(false);

                    }else{
                        imageView_settingIcon.setBackgroundResource(R.drawable.setting_on);
                        isEnableCard = "Yes";
                        linearLayout_types1.setClickable(true);
                        relativeLayout_types2.setClickable(true);
                    }
                }
            }
        }
    };

}
