/*
 * Lists repair reports for one community, with pull-to-refresh and paged load-more. layout()
 * resolves the community id, checks it against the cached houses, wires the adapter and its item
 * callbacks, shows a loading dialog and requests page 0. The shared fields carry state between
 * calls: pageIndex, data_type (0 for refresh, 1 for load-more) and totalSize. onRefresh,
 * onLoadMore and onActivityResult set these before calling getRepairList, and its callback uses
 * them to replace or append rows. Returning from the add or detail screens with RESULT_OK reloads
 * from the first page.
 */
package cn.ixnenia.activity.propertySteward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.topic.ImageGalleryActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.adapter.PropertyRepairAdapter;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.bean.PropertyRepairBean;
import cn.ixnenia.bean.PropertyRepairInfo;
import cn.ixnenia.bean.RepairReqBean;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.net.jsonbeanrequest.JsonBeanListener;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

@LAYOUT(R.layout.activity_property_repair_layout)
public  class PropertyRepairListActivity extends BaseActivity implements
        NewXListView.IXListViewListener {
    @ID(R.id.listview)
    public NewXListView mListview;
    @ID(R.id.linearlayout_hint)
    public LinearLayout mLinearlayoutHint;
    @ID(R.id.tv_to_submit)
    public TextView mTvToSubmit;
    private PropertyRepairAdapter propertyRepairAdapter;
    private int areaId;
    private String userId;
    private ArrayList<PropertyRepairBean.RepairBean> list = new ArrayList<PropertyRepairBean.RepairBean>();
    @ID(R.id.btn_submit)
    private Button mBtnSubmit;
    /**
     * Zero-based page number: the first request asks for page 0.
     */
    private int pageIndex = 0;

    private int pageSize = 10;
    /**
     * True until the first response or error arrives. Only that first callback dismisses the
     * loading dialog.
     */
    private boolean isFistEnter = true;

    /**
     * Request codes for the detail and add screens. onActivityResult does not tell them apart.
     */
    public final static int REQUEST_PROPERTY_DETAIL = 1000;
    public final static int REQUEST_PROPERTY_ADD = 2000;
    private LodingDialog lodingDialog;
    /**
     * 0 means the next response replaces the rows, 1 means it is appended. Set by onRefresh and
     * onLoadMore before each request.
     */
    public int data_type = 0;
    /**
     * Total count reported by the server. onLoadMore compares it with the rows loaded so far.
     */
    private int totalSize;

    @Override
    protected void layout() {
        super.layout();
        getTitleManager().setTitle("报事报修");
        mTvToSubmit.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mLinearlayoutHint.setVisibility(View.GONE);
        if(getIntent()!=null){
            // The stored community id is parsed only when "cellId" is absent. A non-numeric stored
            // id then throws NumberFormatException.
            areaId = getIntent().hasExtra("cellId") ? getIntent().getIntExtra("cellId", 0) : Integer.parseInt(SharedPreferencesUtil.getInstance(this).getCommunityExtId());
        }else{
            areaId = Integer.parseInt(SharedPreferencesUtil.getInstance(this).getCommunityExtId());
        }
        // A community not found among the cached houses only brings up the not-authenticated
        // dialog. The list is still set up and loaded below.
        boolean isAuthent = isAuthent(areaId + "");
        if (!isAuthent) {
            showNtAuthentDialog(true, this);
        }
        userId = SharedPreferencesUtil.getInstance(this).getuserId() + "";
        propertyRepairAdapter = new PropertyRepairAdapter();
        propertyRepairAdapter.setContext(PropertyRepairListActivity.this);
        // The adapter starts out sharing this same list instance, so clearing or appending to it
        // changes what the adapter holds.
        propertyRepairAdapter.setList(list);
        mListview.setAdapter(propertyRepairAdapter);
        propertyRepairAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // objects[0] is an action code. Codes 0 to 2 open the gallery at that image index,
                // using objects[1] as the list of image URLs. Code 4 opens the detail screen with
                // objects[1] as the bill id. Other codes do nothing.
                switch ((Integer) objects[0]) {
                    case 0:
                        gotoShowImageActivity((ArrayList<String>) objects[1], 0);
                        break;
                    case 1:
                        gotoShowImageActivity((ArrayList<String>) objects[1], 1);
                        break;
                    case 2:
                        gotoShowImageActivity((ArrayList<String>) objects[1], 2);
                        break;
                    case 4:
                        Intent intent = new Intent(PropertyRepairListActivity.this, PropertyRepairDetailActivity.class);
                        intent.putExtra("billId", ((Integer) objects[1]).intValue());
                        startActivityForResult(intent, REQUEST_PROPERTY_DETAIL);
                        break;
                }
                return false;
            }
        });
        mListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListview.setPullLoadEnable(true, true);
        mListview.setXListViewListener(this);
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // A dim amount of 0 keeps the screen behind the loading dialog undimmed.
        lodingDialog.getWindow().setDimAmount(0f);
        getRepairList(areaId, userId, pageIndex, pageSize);
    }

    //判断是否认证
    public boolean isAuthent(String ecid) {
        ArrayList<UserHouseItem> houses = new ArrayList<UserHouseItem>();
        String houseStr = SPCache.manager(this).get(
                "family_user_houses");
        Type type = new TypeToken<ArrayList<UserHouseItem>>() {
        }.getType();
        if (!TextUtils.isEmpty(houseStr)) {
            houses = new Gson().fromJson(houseStr, type);
        }
        if (houses.size() > 0) {
            for (int i = 0; i < houses.size(); i++) {
                if (houses.get(i).getCommunityExtId().equals(ecid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK from the detail or add screen resets to
        // page 0 before asking the list view to refresh.
        if (resultCode == Activity.RESULT_OK) {
            pageIndex = 0;
            mListview.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                break;
        }
        // This runs after the switch for any click routed to this method, so both the hint's
        // submit text and the submit button open the add screen for the current community.
        Intent intent = new Intent(PropertyRepairListActivity.this, AddRepairActivity.class);
        intent.putExtra("cellId", areaId);
        startActivityForResult(intent, REQUEST_PROPERTY_ADD);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and marks the response as a replacement.
        pageIndex = 0;
        data_type = 0;
        getRepairList(areaId, userId, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page while the server reports more rows than are loaded. For example,
        // with totalSize 23 and 20 rows loaded, pageIndex goes from 1 to 2 and the third page is
        // requested. Once 23 are loaded, the footer is hidden and a toast says there is no more.
        if (totalSize > list.size()) {
            data_type = 1;
            pageIndex++;
            getRepairList(areaId, userId, pageIndex, pageSize);
        } else {
            mListview.stopLoadMore();
            mListview.mFooterView.setVisibility(View.INVISIBLE);
            ToastUtils.showMessage(this, "没有更多啦");
        }
    }

    /**
     * TYPE is passed as the gallery's starting "index", so the tapped image is shown first.
     */
    private void gotoShowImageActivity(ArrayList<String> mPicPathList, int TYPE) {
        ArrayList<PhotoInfo> mPicDatalist = new ArrayList<PhotoInfo>();
        for (String picpath : mPicPathList) {
            PhotoInfo mPhotoInfo = new PhotoInfo();
            mPhotoInfo.picUrl = picpath;
            mPicDatalist.add(mPhotoInfo);
        }
        Intent intent = new Intent(PropertyRepairListActivity.this,
                ImageGalleryActivity.class);
        intent.putExtra("index", TYPE);
        intent.putParcelableArrayListExtra("ImageInfo", mPicDatalist);
        startActivity(intent);
    }

    /*------获取请求列表数据----*/
    private void getRepairList(int cellId, String userId, int pageIndex, int pageSize) {
        RepairReqBean repairReqBean = new RepairReqBean();
        repairReqBean.setCommunityId(cellId);
        repairReqBean.setUserId(userId);
        repairReqBean.setPageIndex(pageIndex);
        repairReqBean.setPageSize(pageSize);
        // The body is requested as a raw String and parsed with Gson in the callback.
        JsonBeanRequestEngine.Builder<String> builder = new JsonBeanRequestEngine.Builder<>(this, repairReqBean.url(), String.class);
        JsonBeanRequestEngine<String> req = builder.setMethod(Request.Method.GET).create();
        req.asyncRequest(new JsonBeanListener<String>() {
            @Override
            public void onResult(String response) {
                // Dismisses the loading dialog once, on the first response, and never again for
                // later refreshes.
                if (isFistEnter) {
                    if (null != lodingDialog && lodingDialog.isShowing())
                        lodingDialog.dismiss();
                    isFistEnter = false;
                }
                mListview.stopRefresh();
                mListview.stopLoadMore();
                Gson gson = new GsonBuilder().generateNonExecutableJson()
                        .create();
                PropertyRepairInfo propertyRepairInfo = gson.fromJson(
                        response, new TypeToken<PropertyRepairInfo>() {
                        }.getType());
                // Stored for onLoadMore's check of whether more pages remain.
                totalSize = propertyRepairInfo.getData().getTotalSize();
                ArrayList<PropertyRepairBean.RepairBean> cacheList = propertyRepairInfo.getData().getListData();
                // An empty load-more page leaves the current rows alone. An empty refresh drops
                // them, and the empty hint appears.
                if (cacheList.size() != 0) {
                    mLinearlayoutHint.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.VISIBLE);
                    mListview.setVisibility(View.VISIBLE);
                    if (data_type == 0) {
                        list.clear();
                        list.addAll(cacheList);
                        // On refresh the adapter receives the new page list itself, while list
                        // keeps its own copy. The next load-more gives the adapter list again,
                        // which by then holds the first page plus the appended one.
                        propertyRepairAdapter.setList(cacheList);
                    } else {
                        for (PropertyRepairBean.RepairBean item : cacheList) {
                            list.add(item);
                        }
                        propertyRepairAdapter.setList(list);
                    }
                    propertyRepairAdapter.notifyDataSetChanged();
                } else {
                    // An empty refresh drops the current rows. An empty load-more page keeps them.
                    if (data_type == 0) {
                        list.clear();
                    }
                    // The empty hint replaces the list only when no rows remain at all.
                    if (list.size() == 0) {
                        mLinearlayoutHint.setVisibility(View.VISIBLE);
                        mBtnSubmit.setVisibility(View.INVISIBLE);
                        mListview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isFistEnter) {
                    if (null != lodingDialog && lodingDialog.isShowing())
                        lodingDialog.dismiss();
                    isFistEnter = false;
                }
                mListview.stopRefresh();
                mListview.stopLoadMore();
                // Steps the page number back after a failed load-more, so the next attempt asks
                // for the same page. For example, a failure on page 2 resets pageIndex to 1, and
                // the next onLoadMore requests 2 again. The qualified name is needed because the
                // parameter pageIndex hides the field.
                if (data_type == 1 && PropertyRepairListActivity.this.pageIndex > 0) {
                    PropertyRepairListActivity.this.pageIndex--;
                }
            }
        });
    }
}
