/*
 * Lists cards fetched from a server endpoint in a ListView. The request carries the saved token as
 * an Access-Token header, and its result comes back to MyHandler as a Message. MyHandler parses
 * the response with Gson into a CardPackageVip, replaces the data list and sets a new adapter.
 * Tapping a row opens VipActivity with that row's card id as a string extra.
 */
package cn.ixnenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.activity.wallet.VipActivity;
import cn.ixnenia.adapter.VipFragmentAdapter;
import cn.ixnenia.bean.CardPackageVip;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment extends Fragment {
    private ListView listView;
    private VipFragmentAdapter adapter;
    private ProgressiveDialog dialog;
    public SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Starts empty and is replaced, not appended to, by each parsed response. The click listener
     * reads it by position, so it has to be the same list the adapter shows.
     */
    private ArrayList<CardPackageVip.Data> data=new ArrayList<CardPackageVip.Data>();
    /**
     * Created with the field, so the Handler is bound to the Looper of the thread that constructs
     * the fragment.
     */
    private Handler myHandler =new MyHandler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.vipfragment, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView=(ListView)getView().findViewById(R.id.vip_listview);
        // In this class the dialog is only dismissed, in MyHandler.
        dialog=new ProgressiveDialog(getActivity(),"加载中");
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(getActivity());
        // The request is sent once per activity creation; nothing else in this class reloads it.
        initDate();
        setListener();
    }
    private void initDate(){
        httpRequest();
    }
    private void setListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The card id is concatenated with an empty string so it is passed as a String
                // extra.
                intent.putExtra("cardId",data.get(position).getCardId()+"");
                intent.setClass(getActivity(), VipActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
    private void httpRequest(){
        RequestParams params=new RequestParams();
        String Token=sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token",Token);
        LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.kabaoVip(),params, myHandler, true);
    }
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, including one with no ResponseInfo, in
            // which case the list stays as it was.
            dialog.dismiss();
            ResponseInfo info=(ResponseInfo)msg.obj;
            if(info!=null){
                try {
                    // A parsing error is only printed, so the previous data and adapter stay in
                    // place.
                    JSONObject object = new JSONObject(info.result.toString());
                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    CardPackageVip bean = gson.fromJson(object.toString(), new TypeToken<CardPackageVip>() {}.getType());
                    data=bean.getData();
                    // A new adapter is built over the new list, rather than the old adapter being
                    // updated.
                    adapter=new VipFragmentAdapter(getActivity(),data);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
