/*
 * Lists the shop's limited-time discount events in two tabs, 进行中 with status 1 and 已过期 with status
 * 2, with pull-to-refresh and paged loading. Each tab has its own list view and empty placeholder.
 * Both tabs share one discountList, one discountAdapter and one PageCount, so setFaultData must
 * clear them before another tab or a fresh first page is loaded. searchDiscountList requests the
 * next page for dicountStatus, appends the parsed rows and binds the adapter to the current tab's
 * list. onResume, tab selection, refresh and load-more all go through it, and isFirst decides
 * whether onResume reloads.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop.discount;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.adapter.DiscountAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Discount.DiscountListBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.ui.widget.TabSwitchView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DiscountActivity
 * @Description:限时折扣
 */
public class DiscountActivity extends BaseLibActivity implements NewXListView.IXListViewListener{
    /**
     * Shared by both tabs; setFaultData nulls it so the next response creates a new adapter and
     * binds it to whichever tab is current.
     */
    private DiscountAdapter discountAdapter;
    private NewXListView leftNewXListView;
    private NewXListView rightNewXListView;
    private View leftView;
    private View rightView;
    private LinearLayout leftlinearLayout_none;
    private LinearLayout rightlinearLayout_none;
    public static final int PROGRESS_STATUE=2;//进行中
    public static final int PAUSE_STATUS=3;//已暂停
    private TabSwitchView mTabSwitchView;

    /**
     * Status sent to the server and also the tab selector: 1 for the left list, 2 for the right.
     * It changes only in pageSelect, so the screen starts on the left tab.
     */
    private int dicountStatus=1;
    /**
     * Zero-based index of the last requested page; -1 means nothing is loaded, so the next
     * searchDiscountList asks for page 0.
     */
    private int PageCount = -1;
    /**
     * Rows per page; a page shorter than this turns load-more off.
     */
    private int PageSize=5;
    /**
     * Each new instance starts with false, so its first onResume loads the list. Tab selection
     * sets it true so onResume skips a second load. Opening create or detail sets it false so the
     * list reloads on return.
     */
    private boolean isFirst=false;
    /**
     * Holds only the current tab's rows, gathered across pages, and is read by index in both item
     * click listeners.
     */
    private List<DiscountListBean.ListData> discountList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制竖屏
        setContentLayout(R.layout.activity_discount_new);

        // 初始化标题
        setTitleInfo(LehomeApplication.font, "限时折扣", String.valueOf('\ue600'), null);
        this.setTitlebarRightText("新建",16);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so onResume reloads the list when the create screen returns.
                isFirst=false;
                Intent intent=new Intent(DiscountActivity.this,AddDiscountActivity.class);
                startActivity(intent);
            }
        });
        // Both pages inflate the same layout, but ids are looked up inside each inflated view, so
        // the two list views and placeholders are separate objects.
        leftView = View.inflate(this, R.layout.tab_order_switch_item, null);
        rightView = View.inflate(this, R.layout.tab_order_switch_item, null);
        leftNewXListView = (NewXListView) leftView.findViewById(R.id.list_view);
        rightNewXListView = (NewXListView) rightView.findViewById(R.id.list_view);
        leftNewXListView.setXListViewListener(this);
        rightNewXListView.setXListViewListener(this);

        leftlinearLayout_none = (LinearLayout) leftView.findViewById(R.id.linearLayout_none);
        rightlinearLayout_none = (LinearLayout) rightView.findViewById(R.id.linearLayout_none);
        leftNewXListView.setPullRefreshEnable(true);
        rightNewXListView.setPullRefreshEnable(true);
        // Load-more starts disabled; a response turns it on only when it returns a full page.
        leftNewXListView.setPullLoadEnable(false, true);
        rightNewXListView.setPullLoadEnable(false, true);
        mTabSwitchView = (TabSwitchView) findViewById(R.id.tab_switch_view);
        mTabSwitchView.setLeftTabText("进行中");
        mTabSwitchView.setRightTabText("已过期");

        mTabSwitchView.setOnPageSelected(new TabSwitchView.OnPageSelected() {
            @Override
            public void pageSelect(int position) {
                isFirst=true;
                // position % 2 sends even pages to the left tab and odd pages to the right; each
                // selection resets the shared state and reloads from page 0.
                switch (position % 2) {
                    case 0://进行中
                        dicountStatus=1;
                        setFaultData();
                        searchDiscountList();
                        break;
                    case 1://已过期
                        dicountStatus=2;
                        setFaultData();
                        searchDiscountList();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public View getPageView(int position) {
                // Returns the views inflated in onCreate, so each page always gets the same view
                // instance.
                switch (position % 2) {
                    case 0://进行中
                        return leftView;
                    case 1://已过期
                        return rightView;
                    default:
                        return null;
                }
            }
        });
       leftNewXListView.setOnItemClickListener(new MyOnLeftItemClick());
       rightNewXListView.setOnItemClickListener(new MyOnRightItemClick());

    }

    /**
     * Resets paging and the shared rows, detaches both adapters, hides both placeholders and shows
     * both lists, so the next response starts from page 0 on an empty list.
     */
    private void setFaultData() {
        PageCount=-1;
        discountList.clear();
        discountAdapter=null;
        leftNewXListView.setAdapter(null);
        rightNewXListView.setAdapter(null);
        leftlinearLayout_none.setVisibility(View.GONE);
        rightlinearLayout_none.setVisibility(View.GONE);
        leftNewXListView.setVisibility(View.VISIBLE);
        rightNewXListView.setVisibility(View.VISIBLE);
    }
    private void searchDiscountList() {
        // Incremented before the request. onError rolls it back, so the next load-more asks for
        // the same page again.
        PageCount++;
        // Records this request's tab so that a response arriving after a tab switch can be
        // recognised.
        final int requestStatus = dicountStatus;
        showDialog();
        try {
            // The query carries shop id, status, page index and page size. For example, after the
            // first left-tab page and two load-mores, the next request sends status 1, page 3,
            // size 5.
            VolleyUtilMAPI.execute(this,Request.Method.GET, HttpUrl.getDiscountList(StaticInfo.shopID + "",dicountStatus + "",PageCount + "",PageSize + ""), new ResponseListener() {
                @Override
                public void onResponse(JSONObject response, int identify) {
                    dismissDialog();
                    // A response for a tab that is no longer selected is dropped after the dialog
                    // closes, so its rows never reach discountList.
                    if (requestStatus != dicountStatus) {
                        return;
                    }
                    leftNewXListView.mFooterView.setVisibility(View.VISIBLE);
                    rightNewXListView.mFooterView.setVisibility(View.VISIBLE);
                    try {
                        // With no results on the first page, only the current tab's placeholder is
                        // shown. The current tab's refresh and load-more are stopped before returning.
                        if(response.getInt("count") == 0 && PageCount == 0){
                            NoteUtil.showSpecToast(DiscountActivity.this,"没有找到您要找的活动列表！");
                            if(dicountStatus==1){
                                leftNewXListView.setVisibility(View.GONE);
                                leftlinearLayout_none.setVisibility(View.VISIBLE);
                                leftNewXListView.stopRefresh();
                                leftNewXListView.stopLoadMore();
                            }else{
                                rightNewXListView.setVisibility(View.GONE);
                                rightlinearLayout_none.setVisibility(View.VISIBLE);
                                rightNewXListView.stopRefresh();
                                rightNewXListView.stopLoadMore();
                            }
                            return;
                        }
                        // Rows are parsed one at a time from the data array and appended to
                        // discountList.
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GsonBuilder gsonBuilder = new GsonBuilder().generateNonExecutableJson();
                            Gson gson = gsonBuilder.create();
                            JSONObject myOrderObject = jsonArray.getJSONObject(i);
                            DiscountListBean.ListData listData = gson.fromJson(myOrderObject.toString(), new TypeToken<DiscountListBean.ListData>() {
                            }.getType());
                            discountList.add(listData);
                            // The first row of a fresh list creates the adapter and binds it to
                            // the current tab's list view; later rows and pages update that same
                            // adapter.
                            if (discountAdapter == null) {
                                discountAdapter= new DiscountAdapter(DiscountActivity.this,discountList, LehomeApplication.font);
                                if(dicountStatus==1){
                                    leftNewXListView.setAdapter(discountAdapter);
                                }else if(dicountStatus==2){
                                    rightNewXListView.setAdapter(discountAdapter);
                                }
                            } else {
                                discountAdapter.setData(discountList);
                                discountAdapter.notifyDataSetChanged();
                            }
                         }
                        // With PageSize 5, a page of 3 rows turns load-more off and a page of 5
                        // turns it on. A full last page therefore leaves load-more on until a
                        // later request returns fewer rows.
                        if(jsonArray.length()<PageSize){
                            if(dicountStatus==1){
                                leftNewXListView.setPullLoadEnable(false, true);
                            }else if(dicountStatus==2){
                                rightNewXListView.setPullLoadEnable(false, true);
                            }
                        }else{
                            if(dicountStatus==1){
                                leftNewXListView.setPullLoadEnable(true, true);
                            }else if(dicountStatus==2){
                                rightNewXListView.setPullLoadEnable(true, true);
                            }
                        }

                        // Handles a first page whose data array is empty even though count was not
                        // 0, and shows the same placeholder as the earlier check.
                        if(jsonArray.length() == 0 && PageCount == 0){
                            NoteUtil.showSpecToast(DiscountActivity.this,"没有找到您要搜索的配送单！");
                            if(dicountStatus==1){
                                leftNewXListView.setVisibility(View.GONE);
                                leftlinearLayout_none.setVisibility(View.VISIBLE);
                            }else{
                                rightNewXListView.setVisibility(View.GONE);
                                rightlinearLayout_none.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        // A JSON error is only logged and falls through, so the refresh and
                        // load-more indicators below are still stopped.
                        e.printStackTrace();
                    }
                    if(dicountStatus==1){
                        leftNewXListView.stopRefresh();
                        leftNewXListView.stopLoadMore();
                    }else if(dicountStatus==2){
                        rightNewXListView.stopRefresh();
                        rightNewXListView.stopLoadMore();
                    }
                }

                @Override
                public void onError(VolleyError error, int identify) {
                    dismissDialog();
                    // PageCount is rolled back only if the tab is unchanged, because a tab switch
                    // has already reset it through setFaultData.
                    if (requestStatus == dicountStatus) {
                        PageCount--;
                    }
                    if(dicountStatus==1){
                        leftNewXListView.stopRefresh();
                        leftNewXListView.stopLoadMore();
                    }else if(dicountStatus==2){
                        rightNewXListView.stopRefresh();
                        rightNewXListView.stopLoadMore();
                    }
                    // Only 401 and 403 are handled: the stored token is cleared, re-login is
                    // requested and the screen closes. Any other error just ends with the
                    // indicators stopped.
                    if ((error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401))) {
                        //授权错误，过期处理，重新授权后继行
                        SharedPreferencesUtil.getInstance(DiscountActivity.this).setToken("");
                        NetUtils.needReLogin(DiscountActivity.this, LoginBySmsActivity.class);
                        finish();
                    }
                }
            }, 0,false,false,true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(!isFirst){
            setFaultData();
            searchDiscountList();
        }

    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh on either list reloads the current tab from page 0.
        setFaultData();
        searchDiscountList();
    }

    @Override
    public void onLoadMore() {
        // Requests the page after PageCount and appends it to the rows already shown.
        searchDiscountList();
    }
    private class MyOnRightItemClick implements  AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent=new Intent(DiscountActivity.this,DetailDiscountActivity.class);
            // Looks up discountList by the row id, not the position. This relies on the
            // adapter's id matching the list index.
            intent.putExtra("EventID", discountList.get((int) id).getId());
            isFirst=false;
            startActivity(intent);
        }
    }
    private class MyOnLeftItemClick  implements  AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent=new Intent(DiscountActivity.this,DetailDiscountActivity.class);
            // Same id-based lookup as the right tab. discountList holds only the current tab's
            // rows because setFaultData clears it on every switch.
            intent.putExtra("EventID", discountList.get((int) id).getId());
            isFirst=false;
            startActivity(intent);
        }
    }
}
