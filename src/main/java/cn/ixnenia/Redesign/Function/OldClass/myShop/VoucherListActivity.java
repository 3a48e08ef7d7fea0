/*
 * Shows the signed-in user's vouchers as a paged list loaded from the server, and opens a
 * voucher's detail screen on tap. httpRequest sends a page request whose reply goes to handler,
 * which parses data.listData and appends it to datas. Pull-to-refresh resets page to 0 and clears
 * datas; load-more bumps page, and a failed reply rolls it back. A row tap requests that voucher's
 * content; contentHandler then starts VoucherActivity with the parsed model and the row's
 * proState. The static isFlash flag makes the next onResume reload from page 0.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.adapter.VoucherListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.VoucherContentModel;
import cn.ixnenia.bean.VoucherListModel;
import cn.ixnenia.lib.ui.widget.NewXListView;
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

public class VoucherListActivity extends BaseLibActivity implements View.OnClickListener, NewXListView.IXListViewListener {
    private NewXListView listView_voucherList;
    private ArrayList<VoucherListModel> datas;
    private VoucherListAdapter adapter;
    /**
     * Zero-based page index sent to getCouponsList; it tracks the last page requested, not the
     * last page received.
     */
    private int page = 0;
    private int downOrUp = 0;
    private int pageSize = 10;
    private ProgressiveDialog dialog;
    /**
     * When true, the next onResume rebuilds the list from page 0 and resets the flag, so only one
     * reload happens per set.
     */
    public static boolean isFlash;
    private int index;
    private String clickedProState;

    @Override
    protected void onResume() {
        if (isFlash) {
            page = 0;
            initData();
            isFlash = false;
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_voucher_list);
        setTitleInfo(LehomeApplication.font, "代金券", "\ue600", "添加");
        setTitlebarRightText("添加", 16);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        dialog = new ProgressiveDialog(this, "加载中");
        listView_voucherList = (NewXListView) findViewById(R.id.listView_voucherList);
        listView_voucherList.setXListViewListener(this);
        listView_voucherList.setPullLoadEnable(true, true);
    }

    private void initData() {
        // A new list and adapter are made each time, so earlier rows are dropped rather than
        // cleared; the request is always for page 0.
        datas = new ArrayList<VoucherListModel>();
        adapter = new VoucherListAdapter(datas);
        listView_voucherList.setAdapter(adapter);
        httpRequest(0);
    }

    /**
     * The parameter shadows the field; handler reads and rolls back the field, not this argument.
     */
    private void httpRequest(int page) {
        showDialog();
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        LeHomeRequest.httpGetRequest(VoucherListActivity.this, HttpUrl.getCouponsList(pageSize, page), params, handler, false);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed first so it closes on failed replies as well.
            dismissDialog();
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            // A null payload counts as a failed request. For example, if load-more moves page from
            // 2 to 3 and fails, page returns to 2, so the next load-more asks for 3 again.
            if (responseInfo == null) {
                Toast.makeText(VoucherListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                if (page > 0) {
                    page = page - 1;
                }
                listView_voucherList.stopLoadMore();
                listView_voucherList.stopRefresh();
                return;
            }
            listView_voucherList.mFooterView.setVisibility(View.VISIBLE);
            String response = responseInfo.result.toString();
            try {
                JSONObject jsonObject1 = new JSONObject(response);
                // A missing data or listData key throws JSONException, which is caught below;
                // loading still stops afterwards.
                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    JSONArray jsonArray = jsonObject.getJSONArray("listData");
                    // An empty page means the previous page was the last one.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        ArrayList<VoucherListModel> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<VoucherListModel>>() {
                        }.getType());
                        // A short page means there is nothing more to load
                        if (list.size() < pageSize) {
                            // With pageSize 10, a page of 7 items turns off load-more; onRefresh
                            // turns it back on.
                            listView_voucherList.setPullLoadEnable(false,true);
                        }
                        // Rows are appended, so pages accumulate in the order their replies
                        // arrive.
                        datas.addAll(list);
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView_voucherList.stopLoadMore();
                        Toast.makeText(VoucherListActivity.this, "没有数据了！", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both success and a caught parse error, so the pull indicators never stay
            // spinning.
            listView_voucherList.stopLoadMore();
            listView_voucherList.stopRefresh();
        }
    };

    private void setListener() {
        mBtnRight.setOnClickListener(this);
        listView_voucherList.setOnItemClickListener(new MyOnItemClick());
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView reports -1 for rows that are not adapter items, such as header or footer
            // views, so there is no voucher to open.
            if (id == -1) {
                return;
            }
            // The row id is used as the index into datas. That row's proState is kept so
            // contentHandler can pass it on once the detail arrives, even after a refresh.
            index = (int) id;
            clickedProState = datas.get(index).proState;
            getContent(datas.get(index).id);
        }
    }

    private void getContent(int couponId) {
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        // Unlike the list request, no progress dialog is shown; the reply is handled by
        // contentHandler.
        LeHomeRequest.httpGetRequest(VoucherListActivity.this, HttpUrl.getCouponsContent(couponId), params, contentHandler, true);
    }

    private Handler contentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            // A failed detail request only shows a toast; nothing opens and there is no retry.
            if (responseInfo == null) {
                Toast.makeText(VoucherListActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
            String response = responseInfo.result.toString();
            try {
                JSONObject jsonObject1 = new JSONObject(response);
                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                if (jsonObject != null && !jsonObject.equals("")) {
                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    VoucherContentModel model = gson.fromJson(jsonObject.toString(), new TypeToken<VoucherContentModel>() {
                    }.getType());
                    if(model != null){
                        Intent intent = new Intent(VoucherListActivity.this,VoucherActivity.class);
                        Bundle bundle = new Bundle();
                        // The model travels as a Serializable extra, so VoucherContentModel must
                        // implement Serializable or putSerializable will not compile.
                        bundle.putSerializable("data",model);
                        bundle.putString("proState",clickedProState);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Toast.makeText(VoucherListActivity.this,"未找到！",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            // The add button opens the same detail screen with no extras, so it receives neither
            // data nor proState.
            startActivity(new Intent(this, VoucherActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // The page index and rows reset together, and load-more is re-enabled in case a short page
        // had turned it off.
        page = 0;
        datas.clear();
        listView_voucherList.setPullLoadEnable(true, true);
        httpRequest(page);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; handler decrements it again if the reply is
        // null.
        page = page + 1;
        httpRequest(page);
    }

}
