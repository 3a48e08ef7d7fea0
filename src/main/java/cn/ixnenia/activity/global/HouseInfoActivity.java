/*
 * Shows a two-tab screen that lists rental houses (left tab) and houses for sale (right tab) for
 * the saved area, loading them from the server one page at a time. A tab change, a
 * pull-to-refresh, or onResume resets the shared paging state through setFaultData and then calls
 * searchHouseList. That method advances PageIndex and sends a GET request. Its response appends
 * rows to the single houseinfoList and adapter and attaches them to the list chosen by
 * houseStatus. requestSeq marks each request, so a response that arrives after a reset is ignored.
 * Tapping a row opens the detail screen, and the call icon dials the displayed phone number.
 */
package cn.ixnenia.activity.global;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Util.NetUtil;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.adapter.HouseInfoAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.HouseBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.ui.widget.TabSwitchView;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseInfoActivity extends BaseLibActivity implements NewXListView.IXListViewListener,View.OnClickListener{
    private TabSwitchView mTabSwitchView;
    /**
     * Static, so its value is shared by every instance of this activity. pageSelect sets it to
     * true, and opening a detail screen sets it to false. onResume reloads only while it is false.
     */
    private static boolean isFirst = false;
    /**
     * 1 selects the left list and the "SENT" query, and 2 selects the right list and the "SELL"
     * query. Every response is routed to one list by this value.
     */
    private int houseStatus = 1;//租房在售状态
    /**
     * Starts at -1 because searchHouseList increments it before sending, so the first request asks
     * for page 0.
     */
    private int PageIndex=-1;//页号
    private int PageSize=10;//页长
    /**
     * Height of the bottom bar in pixels. It stays 0 until the first layout pass measures it.
     */
    private int heightOfPopWindow = 0;
    private TextView lefttextView_icon;
    private TextView righttextView_icon;
    private View leftView;
    private View rightView;
    private LinearLayout leftlinearLayout_none;
    private LinearLayout rightlinearLayout_none;
    /**
     * A single list shared by both tabs. setFaultData clears it on every tab switch or refresh, so
     * it only holds rows of the current type.
     */
    private List<HouseBean.House> houseinfoList = new ArrayList<HouseBean.House>();
    private HouseInfoAdapter houseInfoAdapter;
    private RelativeLayout rll_pop;
    private TextView txt_name,txt_phone,txt_call;
    private NewXListView leftNewXListView;
    private NewXListView rightNewXListView;
    private String propertyPhone="";
    private RelativeLayout rll_bottom;
    /**
     * Measured height of the left page, 0 until its first layout.
     */
    private int heightOfLinearLayout = 0;
    /**
     * Generation counter. Each reset increments it, and each request captures its current value.
     * For example, a request is sent with seq 3 and the user then switches tab, making requestSeq
     * 4. When the old response arrives, its callbacks return at once and add no rows.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
        setContentLayout(R.layout.activity_house_publish);
        setTitleInfo(LehomeApplication.font,"租售中心",String.valueOf('\ue600'),"");

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        // initView must run first, because the page callbacks registered here return leftView and
        // rightView.
        initData();

        /**
         * 如果无网络显示设置网络的空白页
         */
        if(!NetUtil.getInstance().isOpenNetwork(this)){
            leftNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            leftNewXListView.clearEmptyView();
                            refresh();
                        }
                    });
                }
            });
            rightNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            rightNewXListView.clearEmptyView();
                            refresh();
                        }
                    });
                }
            });
        }
    }

    private void initView() {
        rll_bottom = (RelativeLayout) findViewById(R.id.rll_pop_house);
        // A drawable alpha of 200 out of 255 makes the bar partly translucent.
        rll_bottom.getBackground().setAlpha(200);

        // getHeight returns 0 before layout, so the height is read on the first global layout. The
        // listener then removes itself so it runs only once. That removal method needs API 16,
        // which the TargetApi annotation marks.
        rll_bottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                heightOfPopWindow = rll_bottom.getHeight();

                rll_bottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("height_pop",heightOfPopWindow+"");

            }
        });

        // Both pages inflate the same layout, so each view id below is looked up on its own root.
        leftView = View.inflate(HouseInfoActivity.this,R.layout.house_fragment_layout, null);
        rightView = View.inflate(HouseInfoActivity.this,R.layout.house_fragment_layout, null);

        leftView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                heightOfLinearLayout = leftView.getHeight();
                leftView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("height_view",heightOfLinearLayout+"");

            }
        });

        leftNewXListView = (NewXListView) leftView.findViewById(R.id.my_listView);
        rightNewXListView = (NewXListView) rightView.findViewById(R.id.my_listView);
        leftNewXListView.setXListViewListener(this);
        rightNewXListView.setXListViewListener(this);

        leftlinearLayout_none = (LinearLayout) leftView.findViewById(R.id.linearout_none);
        rightlinearLayout_none = (LinearLayout) rightView.findViewById(R.id.linearout_none);

        lefttextView_icon = (TextView) leftView.findViewById(R.id.text_none);
        righttextView_icon = (TextView) rightView.findViewById(R.id.text_none);
        leftNewXListView.setPullRefreshEnable(true);
        rightNewXListView.setPullRefreshEnable(true);

        // Load-more starts off. searchHouseList turns it on only when more pages remain.
        leftNewXListView.setPullLoadEnable(false,true);
        rightNewXListView.setPullLoadEnable(false,true);

        mTabSwitchView = (TabSwitchView) findViewById(R.id.tab_switch_view);
        mTabSwitchView.setLeftTabText("租赁");
        mTabSwitchView.setRightTabText("出售");

        rll_pop = (RelativeLayout) findViewById(R.id.rll_pop_shopcar);
        txt_name = (TextView) findViewById(R.id.tv_house_alert);
        txt_phone = (TextView) findViewById(R.id.tv_house_phonenumber);
        txt_call = (TextView) findViewById(R.id.tv_house_call);
        txt_call.setTypeface(LehomeApplication.font);
        txt_call.setText(String.valueOf('\ue63d'));
        // The call icon's click is handled in onClick, which dials the number shown in txt_phone.
        txt_call.setOnClickListener(this);

        leftNewXListView.setOnItemClickListener(new MyOnLeftItemClick());
        rightNewXListView.setOnItemClickListener(new MyOnRightItemClick());
    }

    private void initData(){
        // getPageView returns the rental page for even positions and the sale page for odd ones.
        // pageSelect applies the same mapping, resets, and loads page 0 of the chosen type.
        mTabSwitchView.setOnPageSelected(new TabSwitchView.OnPageSelected() {
            @Override
            public View getPageView(int position) {
                View pageView = null;
                switch (position % 2){
                    case 0://租赁
                        pageView = leftView;
                        break;
                    case 1://出售
                        pageView = rightView;
                        break;
                }
                return pageView;
            }
            @Override
            public void pageSelect(int position) {
                // Keeps onResume from reloading on top of the load started here.
                isFirst = true;
                switch (position%2){
                    case 0:
                        houseStatus = 1;

                        setFaultData();
                        searchHouseList("SENT");
                        break;
                    case 1:
                        houseStatus = 2;

                        setFaultData();
                        searchHouseList("SELL");
                        break;
                }
            }
        });
    }

    /**
     * Full reset before loading page 0. Dropping the adapter makes the next response build a new
     * one and attach it to the current list. Detaching both lists keeps the inactive tab from
     * showing the other tab's rows, since both tabs share houseinfoList. Incrementing requestSeq
     * invalidates requests still in flight.
     */
    private void setFaultData(){
        PageIndex = -1;
        requestSeq++;
        houseinfoList.clear();
        houseInfoAdapter = null;
        leftNewXListView.setAdapter(null);
        rightNewXListView.setAdapter(null);
        leftlinearLayout_none.setVisibility(View.GONE);
        rightlinearLayout_none.setVisibility(View.GONE);
        leftNewXListView.setVisibility(View.VISIBLE);
        rightNewXListView.setVisibility(View.VISIBLE);
        leftNewXListView.setPullLoadEnable(false,true);
        rightNewXListView.setPullLoadEnable(false,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_house_call:
                // Dials whatever number is on screen, which searchHouseList sets from the parsed
                // rows.
                makePhone(txt_phone.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /*拨打电话*/
    private void makePhone(String phoneNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer. Android requires the
        // CALL_PHONE permission for it.
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_CALL);
        mIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(mIntent);
    }

    /**
     * Resets everything and requests page 0 of the type given by houseStatus.
     */
    private void refresh(){
        setFaultData();
        setTypeValueBySide();

    }

    @Override
    public void onRefresh(){
        refresh();
    }

    @Override
    public void onLoadMore(){
        // No reset happens here, so PageIndex moves to the next page and its rows are appended to
        // the existing list.
        setTypeValueBySide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirst is false at start and after a detail screen is opened. In those cases the
        // current tab is cleared and reloaded.
        if(!isFirst){
            refresh();
        }
    }

    private class MyOnLeftItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(HouseInfoActivity.this, DetailHouseInfoActivity.class);
            // Uses the row id l, cast to int, as the index into houseinfoList. The property phone
            // from the last loaded row goes along with it.
            intent.putExtra("ID",houseinfoList.get((int)l).getId());
            intent.putExtra("phoneNumber",propertyPhone);
            // Makes the next onResume reload the list on return from the detail screen.
            isFirst = false;
            startActivity(intent);
        }
    }

    private class MyOnRightItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(HouseInfoActivity.this, DetailHouseInfoActivity.class);
            intent.putExtra("ID",houseinfoList.get((int) l).getId());
            intent.putExtra("phoneNumber",propertyPhone);
            isFirst = false;
            startActivity(intent);
        }
    }

    private void setTypeValueBySide(){
        // Any value other than 1 queries "SELL".
        if(houseStatus == 1){
            searchHouseList("SENT");
        }else {
            searchHouseList("SELL");
        }
    }

    private void searchHouseList(String rentsellType) {
        // The increment happens before the request. onError undoes it, so a failed page is
        // requested again on the next load.
        PageIndex++;
        final int seq = requestSeq;
        try {
            VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getHouseInfoList(sharedPreferencesUtil.getAreaId(),PageSize,PageIndex,rentsellType), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    // Another reset happened after this request was sent, so its rows belong to an
                    // outdated list.
                    if(seq != requestSeq){
                        return;
                    }
                    // After a successful reply, both lists get a plain empty view without a retry
                    // action.
                    leftNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this);
                        }
                    });
                    rightNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                        @Override
                        public View creatEmptyView() {
                            return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this);
                        }
                    });

                    leftNewXListView.mFooterView.setVisibility(View.VISIBLE);
                    rightNewXListView.mFooterView.setVisibility(View.VISIBLE);

                    try {

                        JSONArray jsonArray = resonseObj.getJSONObject("data").getJSONArray("listData");
                        for(int i=0;i<jsonArray.length();i++){
                            // Each array element is parsed on its own with Gson into a House.
                            HouseBean.House warrantyItem = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonArray.getJSONObject(i).toString(),new TypeToken<HouseBean.House>(){}.getType());
                            houseinfoList.add(warrantyItem);

                            // The first row of a fresh load creates the adapter and attaches it to
                            // the list for houseStatus. Later rows and later pages push the list
                            // again through setData. An empty page creates no adapter.
                            if(houseInfoAdapter == null){
                                houseInfoAdapter = new HouseInfoAdapter(HouseInfoActivity.this, houseinfoList);

                                if(houseStatus==1)
                                    leftNewXListView.setAdapter(houseInfoAdapter);
                                else if(houseStatus==2)
                                    rightNewXListView.setAdapter(houseInfoAdapter);
                            }else{
                                houseInfoAdapter.setData(houseinfoList);
                                houseInfoAdapter.notifyDataSetChanged();
                            }

                            // Each row overwrites the phone, so the last row of the page wins. An
                            // empty page leaves the previous value.
                            propertyPhone = warrantyItem.getPropertyPhoneNumber();
                            txt_phone.setText(propertyPhone);
                        }

                        // PageIndex is zero-based and pageCount is a count, so equality means this
                        // is the last page. For example, pageCount 3 matches PageIndex 2.
                        // Otherwise load-more is switched on.
                        if(resonseObj.getJSONObject("data").getInt("pageCount") == PageIndex+1){
                            if(houseStatus == 1 ){
                                // When the total is exactly 1, the bar height is compared with the
                                // page height minus 273 per returned item. For example, a page
                                // height of 1200 with 1 item gives 927. A bar height of 150 is
                                // less than that, so the second argument is true.
                                if(resonseObj.getJSONObject("data").getInt("totalSize")==1){
                                    if(heightOfPopWindow<heightOfLinearLayout-jsonArray.length()*273)
                                        leftNewXListView.setPullLoadEnable(false,true);
                                    else
                                        leftNewXListView.setPullLoadEnable(false,false);
                                }else
                                    leftNewXListView.setPullLoadEnable(false,false);
                            }else if(houseStatus == 2){
                                if(resonseObj.getJSONObject("data").getInt("totalSize")==1){
                                    if(heightOfPopWindow<heightOfLinearLayout-jsonArray.length()*273)
                                        rightNewXListView.setPullLoadEnable(false,true);
                                    else
                                        rightNewXListView.setPullLoadEnable(false,false);
                                }else
                                    rightNewXListView.setPullLoadEnable(false,false);
                            }
                        }else{
                            if(houseStatus == 1)
                                leftNewXListView.setPullLoadEnable(true,true);
                            else if(houseStatus == 2)
                                rightNewXListView.setPullLoadEnable(true,true);
                        }


                        // The bar is shown after a parsed reply and hidden again below when the
                        // first page is empty.
                        rll_bottom.setVisibility(View.VISIBLE);
                        // An empty page 0 hides the list and shows the tab's placeholder with a
                        // message that there is no rental or no sale information.
                        if(jsonArray.length()==0&& PageIndex==0){
                            if(houseStatus ==1){
                                leftNewXListView.setVisibility(View.GONE);
                                leftlinearLayout_none.setVisibility(View.VISIBLE);
                                lefttextView_icon.setText("暂无租房信息");
                            }else{
                                rightNewXListView.setVisibility(View.GONE);
                                rightlinearLayout_none.setVisibility(View.VISIBLE);
                                righttextView_icon.setText("暂无出售信息");
                            }

                            rll_bottom.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed. The refresh indicators below are still
                        // stopped.
                        e.printStackTrace();
                    }

                    // Both indicators on the current list are stopped, whichever gesture started
                    // the load.
                    if(houseStatus == 1){
                        leftNewXListView.stopRefresh();
                        leftNewXListView.stopLoadMore();
                    }else if(houseStatus == 2) {
                        rightNewXListView.stopRefresh();
                        rightNewXListView.stopLoadMore();
                    }
                    if(houseInfoAdapter !=null){
                        houseInfoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    if(seq != requestSeq){
                        return;
                    }
                    // For example, a load-more for page 2 fails, PageIndex drops back to 1, and
                    // the next onLoadMore asks for page 2 again.
                    PageIndex--;
                    if(houseStatus == 1){
                        leftNewXListView.stopRefresh();
                        leftNewXListView.stopLoadMore();
                    }else if(houseStatus == 2) {
                        rightNewXListView.stopRefresh();
                        rightNewXListView.stopLoadMore();
                    }

                    // If the failure came with no network, both lists get an empty view whose
                    // retry action runs a full refresh.
                    if(!NetUtil.getInstance().isOpenNetwork(HouseInfoActivity.this)){
                        leftNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this, new HintView.OptImp() {
                                    @Override
                                    public void opt() {
                                        leftNewXListView.clearEmptyView();
                                        refresh();
                                    }
                                });
                            }
                        });
                        rightNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                            @Override
                            public View creatEmptyView() {
                                return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this, new HintView.OptImp() {
                                    @Override
                                    public void opt() {
                                        rightNewXListView.clearEmptyView();
                                        refresh();
                                    }
                                });
                            }
                        });
                    }
                    if(houseInfoAdapter !=null){
                        houseInfoAdapter.notifyDataSetChanged();
                    }
                }
            },0,false);
        } catch (Exception e1) {
            // Exceptions thrown while building or sending the request are only printed.
            e1.printStackTrace();
        }
    }

}
