/*
 * Lets the user pick goods for a reduction offer from a paged server list, writing each pick
 * straight into the static ReductionActivity.goodsID list. initData copies that list into
 * saveGoodsID, then requests page 0. handler appends each page to datas, refreshes the adapter and
 * updates the "selected/total" label. Row taps, the title-bar select-all/invert button and the
 * commit button all edit goodsID in place. The back button restores the saved copy, so leaving
 * without committing undoes every change, while commit copies the matching loaded goods into
 * ReductionActivity.goods.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.MarketingGoodsChooseAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 新建立减商品的筛选
 *
 */
public class MarketingGoodsChooseActivity extends BaseLibActivity implements View.OnClickListener ,NewXListView.IXListViewListener{
    private TextView textView_goodsNum;
    private Button button_commit;
    private NewXListView listView_commList;
    private MarketingGoodsChooseAdapter adapter;
    private ArrayList<GoodsListModel> datas;
    private ArrayList<Integer> saveGoodsID;
    /**
     * Zero-based page index: onRefresh resets it to 0 and onLoadMore increments it before each
     * request.
     */
    private int page = 0;
    private int downOrUp = 0;
    private ProgressiveDialog dialog;
    /**
     * When true the right title button selects every loaded row; when false it clears them. Each
     * press flips this flag and swaps the button text between 全选 (select all) and 反选 (invert).
     */
    private boolean isAll = true;
    private int count;  //总数量
    private int checkNum;  //选中数量
    private int pageSize = 0;
    /**
     * Built in a field initializer, so it is bound to the looper of the thread that creates the
     * activity and handles list responses there. A null msg.obj means the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo)msg.obj;
            if (info == null) {
                Toast.makeText(MarketingGoodsChooseActivity.this, "加载失败，请稍后再试！",
                        Toast.LENGTH_SHORT).show();
                listView_commList.stopLoadMore();
                listView_commList.stopRefresh();
            } else {
                listView_commList.mFooterView.setVisibility(View.VISIBLE);
                try {
                    String json = info.result.toString();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // totalSize becomes the denominator of the label. When goodsID already holds
                    // ids, the numerator is its size, so 3 preselected ids and a total of 40 show
                    // 3/40, and checkNum is resynced to 3.
                    count = dataObject.getInt("totalSize");
                    if(ReductionActivity.goodsID != null && ReductionActivity.goodsID.size() >0){
                        checkNum = ReductionActivity.goodsID.size();
                        textView_goodsNum.setText("已选择： "+ReductionActivity.goodsID.size() +"/" +count);
                    }else{
                        textView_goodsNum.setText("已选择： 0/" + count);
                    }
                    if (dataObject != null) {
                        Gson gson=new Gson();
                        JSONArray mJsonArray=dataObject.getJSONArray("listData");
                        if (mJsonArray != null && mJsonArray.length() > 0) {
                            ArrayList<GoodsListModel> pageGoods = gson.fromJson(mJsonArray.toString(), new TypeToken<List<GoodsListModel>>() {
                            }.getType());
                            // A page with fewer rows than pageSize is taken as the last one, so
                            // pull-to-load is switched off.
                            if(pageGoods.size() < pageSize){
                                listView_commList.setPullLoadEnable( false,true);
                            }
                            // Pages accumulate in datas, the same list the adapter shows. Row ids
                            // are then used as indexes into datas by MyOnItemClick, and select-all
                            // walks datas by index.
                            datas.addAll(pageGoods);
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MarketingGoodsChooseActivity.this, "没有数据了！",
                                    Toast.LENGTH_SHORT).show();
                            listView_commList.stopLoadMore();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both indicators are stopped after every non-null response, so whichever gesture
                // started the request has its spinner ended.
                listView_commList.stopLoadMore();
                listView_commList.stopRefresh();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_marketing_choose);
        setTitleInfo(LehomeApplication.font, "选择商品",
                String.valueOf('\ue600'), null);
        setTitlebarRightText("全选", 16);
        mBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAll) {
                    // Marks each loaded row selected in the adapter's static map, keyed by
                    // position, and adds its id to goodsID unless contains already finds it. Rows
                    // from pages not yet loaded are not touched.
                    for (int i = 0; i < datas.size(); i++) {
                        MarketingGoodsChooseAdapter.getIsSelected().put(i, true);
                        if (!ReductionActivity.goodsID.contains(datas.get(i).goodsId)) {
                            ReductionActivity.goodsID.add((int) datas.get(i).goodsId);
                        }

                    }
                    // checkNum is reset from goodsID so later taps count from the real size.
                    checkNum = ReductionActivity.goodsID.size();
                    isAll = false;
                    dataChanged();
                    setTitlebarRightText("反选", 16);
                } else {
                    // Only rows currently marked selected are cleared, each one removing its id
                    // from goodsID and lowering checkNum by one.
                    for (int i = 0; i < datas.size(); i++) {
                        if (MarketingGoodsChooseAdapter.getIsSelected().get(i)) {
                            MarketingGoodsChooseAdapter.getIsSelected().put(i, false);
                            ReductionActivity.goodsID.remove((Object) datas.get(i).goodsId);
                            checkNum--;
                        }

                    }
                    isAll = true;
                    dataChanged();
                    setTitlebarRightText("全选", 16);
                }
            }
        });
        // Back restores goodsID from the copy taken when the screen opened, so selections made
        // here are discarded.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(saveGoodsID != null && ReductionActivity.goodsID != null){
                    ReductionActivity.goodsID.clear();
                    ReductionActivity.goodsID.addAll(saveGoodsID);
                }
                finish();
            }
        });
        initView();
        initData();
        setListener();

    }

    private void initView() {
        dialog = new ProgressiveDialog(this, "加载中");
        // Allocated here because initData fills it right after, so initView must run before
        // initData.
        saveGoodsID = new ArrayList<Integer>();
        textView_goodsNum = (TextView)findViewById(R.id.textView_goodsNum);
        button_commit = (Button)findViewById(R.id.button_commit);
        listView_commList = (NewXListView)findViewById(R.id.listView_commList);
        listView_commList.setXListViewListener(this);
        listView_commList.setPullLoadEnable( true,true);

    }

    private void initData() {
        if(ReductionActivity.goodsID != null){
            saveGoodsID.addAll(ReductionActivity.goodsID);
        }
        // datas must exist before the adapter is built and before the first request, because
        // handler appends into it.
        datas = new ArrayList<GoodsListModel>();
        adapter = new MarketingGoodsChooseAdapter(MarketingGoodsChooseActivity.this,datas);
        listView_commList.setAdapter(adapter);
        httpRequest(page);

    }
    /**
     * 接口请求
     * @param page
     */

    private void httpRequest(int page) {
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        // Asks for the "FullSend" goods list at the given pageSize and page, with the stored token
        // in the Access-Token header. The reply arrives in handler.
        LeHomeRequest.httpGetRequest(MarketingGoodsChooseActivity.this, HttpUrl.getMyGoodsListForType("FullSend",pageSize,page), params, handler, true);
    }
    private void setListener() {
        listView_commList.setOnItemClickListener(new MyOnItemClick());
        button_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.button_commit:
                // The parent screen's label is rewritten from goodsID's size before the null check
                // below.
                ReductionActivity.textView_goodsNum.setText("已选择" + ReductionActivity.goodsID.size() + "件商品");
                ArrayList<GoodsListModel> goods = new ArrayList<GoodsListModel>();
                if(ReductionActivity.goodsID != null && ReductionActivity.goodsID.size() >0 && datas != null && datas.size() >0){
                    // Walks datas in order and keeps each loaded item whose id is in goodsID. For
                    // example, goodsID [5, 9] with loaded ids [9, 7, 5] yields items 9 then 5, and
                    // ids not on a loaded page yield nothing.
                    for(int j = 0;j<datas.size();j++){
                        for(int i = 0;i<ReductionActivity.goodsID.size();i++){
                            if(ReductionActivity.goodsID.get(i) == datas.get(j).goodsId){
                                goods.add(datas.get(j));
                            }

                        }
                    }
                }
                // Replaces the parent's goods list outright, so an empty selection leaves it
                // empty.
                ReductionActivity.goods = goods;
                finish();
                break;
        }
    }
    private class MyOnItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Header and footer rows report id -1. The id l is then used as the index into datas
            // and the selection map, so this relies on the adapter's item id being the row
            // position.
            if(l == -1){
                return;
            }
            CheckBox checkBox_commType = (CheckBox)view.findViewById(R.id.checkBox_commType);
            // The checkbox is toggled first, and its new state is what gets stored and counted.
            checkBox_commType.toggle();
            MarketingGoodsChooseAdapter.getIsSelected().put((int)l,
                    checkBox_commType.isChecked());
            if(checkBox_commType.isChecked()){
                checkNum++;
                ReductionActivity.goodsID.add((int) datas.get((int) l).goodsId);
            }else{
                checkNum--;
                ReductionActivity.goodsID.remove((Object)datas.get((int) l).goodsId);
            }
            // This label uses checkNum, while dataChanged uses goodsID's size.
            textView_goodsNum.setText("已选择： " +checkNum +"/" +count);
        }

    }

    private void dataChanged() {
        adapter.notifyDataSetChanged();
        textView_goodsNum.setText("已选择： " +ReductionActivity.goodsID.size() +"/" +count);
    }


    @Override
    public void onRefresh() {
        // Refresh restarts at page 0, re-enables pull-to-load and clears datas before requesting,
        // so the response rebuilds the list rather than appending to old rows.
        page = 0;
        listView_commList.setPullLoadEnable(true,false);
        datas.clear();
        httpRequest(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        httpRequest(page);
    }
}
