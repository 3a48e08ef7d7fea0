/*
 * Shows the current user's own membership cards and leads to the card settings screen. On
 * creation, an empty list is bound to the adapter, and a GET carrying the stored access token
 * fetches the cards. The reply reaches handler, which parses the "data" array into models and
 * refreshes the adapter. Tapping a row fetches that card's details, and cardHandler opens
 * PersonalCardSettingActivity with the parsed card. The static isChange flag makes onResume fetch
 * the list again.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.adapter.PersonalCardAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CardContentModel;
import cn.ixnenia.bean.PersonalCardModel;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自有会员卡系统页面
 */
public class PersonalCardTypeActivity extends BaseLibActivity implements View.OnClickListener {
    private ListView listView_personalCard;
    private ProgressiveDialog dialog;
    private ArrayList<PersonalCardModel> models;
    private PersonalCardAdapter adapter;
    private CardContentModel model;
    /**
     * Created in a field initializer, so it runs on the thread that builds the activity; each
     * reply arrives as a Message whose obj is the ResponseInfo, and a null obj is treated as a
     * failed request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened in httpRequest is closed first, so it goes away on
            // success, on failure and on parse errors alike.
            dismissDialog();
            ResponseInfo respinfo = (ResponseInfo) msg.obj;
            if (respinfo == null) {
                dialog.dismiss();
                Toast.makeText(PersonalCardTypeActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                String result = respinfo.result.toString();
                JSONObject json = new JSONObject(result);
                JSONArray data = json.getJSONArray("data");
                // A missing "data" array leaves the adapter showing the previous cards; an empty
                // one clears them.
                if(data != null){
                    Gson gson = new Gson();
                    // The parsed list replaces models and is handed to the adapter, so the
                    // item-click lookup reads the same list the rows were built from.
                    models = gson.fromJson(data.toString(),new TypeToken<List<PersonalCardModel>>(){}.getType());
                    adapter.setDatas(models);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(PersonalCardTypeActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Handles the card-detail reply requested by getCardContent; unlike handler, it never touches
     * the progress dialog.
     */
    private Handler cardHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            ResponseInfo respinfo = (ResponseInfo) msg.obj;
            if (respinfo == null) {
                Toast.makeText(PersonalCardTypeActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                String result = respinfo.result.toString();
                JSONObject json = new JSONObject(result);
                JSONObject data = json.getJSONObject("data");
                if (data != null && !data.equals("")) {
                    Gson gson = (new GsonBuilder()).generateNonExecutableJson().create();
                    model = gson.fromJson(data.toString(), new TypeToken<CardContentModel>(){}.getType());
                    // A null result from Gson shows the not-found message instead of opening the
                    // settings screen.
                    if (model != null) {
                        Intent intent = new Intent(PersonalCardTypeActivity.this,PersonalCardSettingActivity.class);
                        Bundle bundle = new Bundle();
                        // The card is passed to the next screen as a Serializable extra under the
                        // key "data".
                        bundle.putSerializable("data",model);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PersonalCardTypeActivity.this, "未找到该会员卡！", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // A malformed response is logged, and the user sees a load-failure message.
                e.printStackTrace();
                Toast.makeText(PersonalCardTypeActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Because it is static, every instance shares it and other classes can set it; onResume
     * reloads the list while it is true and then resets it.
     */
    public static boolean isChange = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_personalcardtype);
        setTitleInfo(LehomeApplication.font, "自有会员卡体系", String.valueOf((char) 0xe600), String.valueOf((char) 0xe604));
        // initView must run before initData, because initData binds the adapter to
        // listView_personalCard, which is still null until initView finds it.
        initView();
        initData();
        setListener();
    }
    @Override
    protected void initView() {
        dialog = new ProgressiveDialog(this,"加载中");
        listView_personalCard = (ListView) findViewById(R.id.listView_personalCard);
    }

    private void initData(){
        // Starts empty, so the list shows nothing until the first reply arrives.
        models = new ArrayList<>();
        adapter = new PersonalCardAdapter(models,LehomeApplication.font);
        listView_personalCard.setAdapter(adapter);
        httpRequest();
    }

    /**
     * Called at start-up and from onResume; it shows the progress dialog that handler later
     * dismisses.
     */
    private void httpRequest(){
        showDialog();
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token",sharedPreferencesUtil.getToken());
        LeHomeRequest.httpGetRequest(this, HttpUrl.getMySetCards(), params, handler,false);
    }

    private void setListener(){
        mBtnRight.setOnClickListener(this);
        listView_personalCard.setOnItemClickListener(new MyOnItemClick());
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_right){
            // Opens the settings screen with no "data" extra, unlike the path through cardHandler,
            // which passes the parsed card.
            startActivity(new Intent(this,PersonalCardSettingActivity.class));
        }
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView reports the adapter's getItemId as id, so this lookup assumes that value is
            // an index into models.
            getCardContent(models.get((int)id).id);
        }

    }

    /**
     * id is the tapped model's own card id and is used to build the detail URL; no progress dialog
     * is shown for this request.
     */
    private void getCardContent(int id){
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token",sharedPreferencesUtil.getToken());
        LeHomeRequest.httpGetRequest(this, HttpUrl.getCardContent(id), params, cardHandler, false);
    }

    @Override
    protected void onResume() {
        // Clearing the flag right after the reload means each time it is set causes only one extra
        // fetch.
        if(isChange){
            httpRequest();
            isChange = false;
        }
        super.onResume();
    }
}
