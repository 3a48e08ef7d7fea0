/*
 * Shows a community's houses in two tabs, each backed by its own inflated copy of the same list
 * layout. The left tab uses status 1 and query value SENT; the right tab uses status 2 and query
 * value SELL. layout finds the views, wires the clicks and registers the tab callback. Selecting a
 * tab, pulling to refresh, loading more and resuming all end in searchHouseList, which fetches one
 * page over HTTP for the current status. Both tabs share the paging state (PageIndex, houseStatus,
 * houseInfoAdapter, houseinfoList), which setFaultData resets, and requestSeq makes sure only the
 * latest request's response updates the list.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.adapter.HouseInfoAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.HouseBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.ui.widget.TabSwitchView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.NetUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_house_publish)
public class HouseInfoActivity extends cn.ixnenia.Redesign.Base.BaseActivity implements NewXListView.IXListViewListener,View.OnClickListener{
    private static final String TAG="HouseInfoActivity";
    private Button backBtn;

    private RelativeLayout rll_bottom;
    private RelativeLayout rll_pop;
    private TextView txt_name;
    private TextView txt_phone;
    private TextView txt_call;
    private TabSwitchView mTabSwitchView;

    /**
     * Two page views are inflated from the same layout, so each id looked up below exists once in
     * each of them.
     */
    private View leftView,rightView;
    private NewXListView leftNewXListView,rightNewXListView;
    private LinearLayout leftlinearLayout_none;
    private TextView lefttextView_icon;
    private LinearLayout rightlinearLayout_none;
    private TextView righttextView_icon;

    /**
     * 1 selects the left tab and 2 the right tab. setTypeValueBySide treats any value other than 1
     * as the right tab, SELL.
     */
    private int houseStatus=1;
    /**
     * Zero-based index of the page last requested. -1 means nothing has been loaded yet, so the
     * next searchHouseList asks for page 0.
     */
    private int PageIndex =-1;
    private int PageSize = 10;
    /**
     * One adapter is shared by both tabs. When it is null, the next successful response creates a
     * new one and attaches it to the list of the current tab.
     */
    private HouseInfoAdapter houseInfoAdapter;
    private int heightOfLinearLayout=0;
    private int heightOfPopWindow=0;
    /**
     * Holds the rows of whichever tab was loaded last. Item clicks on either list read from it.
     */
    private List<HouseBean.House> houseinfoList=new ArrayList<>();
    /**
     * Phone number of the last house in the most recent response. It is shown in the bottom bar
     * and passed to the detail screen.
     */
    private String propertyPhone="";
    /**
     * Each request is stamped with this counter. A callback whose stamp no longer matches belongs
     * to a request that a newer one has replaced.
     */
    private int requestSeq=0;


    @Override
    protected void layout() {
        backBtn=(Button)findViewById(R.id.houseInfo_back);
        backBtn.setOnClickListener(this);

        rll_bottom = (RelativeLayout)findViewById(R.id.rll_pop_house);
        Drawable drawable = rll_bottom.getBackground();
        // An alpha of 200 out of 255 makes the bottom bar's background partly transparent.
        drawable.setAlpha(200);
        // The height is known only after the first layout pass. So it is read in a global layout
        // callback, which removes itself so that it runs only once.
        rll_bottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightOfPopWindow=rll_bottom.getHeight();
                rll_bottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("height_pop",""+heightOfPopWindow);
            }
        });


        leftView = View.inflate(this, R.layout.house_fragment_layout, null);
        rightView = View.inflate(this, R.layout.house_fragment_layout, null);
        // Same one-shot measurement for the left page view.
        leftView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightOfLinearLayout=leftView.getHeight();
                leftView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("height_view",""+heightOfLinearLayout);
            }
        });
        leftNewXListView = (NewXListView)leftView.findViewById(R.id.my_listView);
        rightNewXListView = (NewXListView)rightView.findViewById(R.id.my_listView);
        leftNewXListView.setXListViewListener(this);
        rightNewXListView.setXListViewListener(this);
        leftlinearLayout_none = (LinearLayout) leftView.findViewById(R.id.linearout_none);
        rightlinearLayout_none = (LinearLayout) rightView.findViewById(R.id.linearout_none);
        lefttextView_icon = (TextView) leftView.findViewById(R.id.text_none);
        righttextView_icon = (TextView) rightView.findViewById(R.id.text_none);
        leftNewXListView.setPullRefreshEnable(true);
        rightNewXListView.setPullRefreshEnable(true);
        leftNewXListView.setPullLoadEnable(false,true);
        rightNewXListView.setPullLoadEnable(false,true);

        mTabSwitchView = (TabSwitchView)findViewById(R.id.tab_switch_view);
        mTabSwitchView.setLeftTabText("租赁");
        mTabSwitchView.setRightTabText("出售");

        rll_pop = (RelativeLayout)findViewById(R.id.rll_pop_shopcar);
        txt_name = (TextView)findViewById(R.id.tv_house_alert);
        txt_phone = (TextView)findViewById(R.id.tv_house_phonenumber);
        txt_call = (TextView)findViewById(R.id.tv_house_call);
        txt_call.setTypeface(LehomeApplication.font);
        txt_call.setText(String.valueOf('\ue63d'));
        // The call glyph is hidden, so a tap on the phone number text itself starts the call.
        txt_call.setVisibility(View.GONE);
        txt_phone.setOnClickListener(this);

        leftNewXListView.setOnItemClickListener(new MyOnLeftItemClick());
        rightNewXListView.setOnItemClickListener(new MyOnRightItemClick());
        // Requests come from the tab callback registered by initdata and from onResume.
        initdata();
        // When offline at start, both lists get an empty view with a retry action. The action
        // removes that view and refreshes the current tab.
        if (!NetUtil.getInstance().isOpenNetwork(HouseInfoActivity.this)) {
            leftNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
            @Override
            public View creatEmptyView() {
                return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this, new HintView.OptImp() {
                    @Override
                    public void opt() {
                        leftNewXListView.clearEmptyView();
                        onRefresh();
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
                            onRefresh();
                        }
                    });
                }
        });
        }
    }

    private void initdata() {
        mTabSwitchView.setOnPageSelected(new TabSwitchView.OnPageSelected() {
            @Override
            public View getPageView(int selectPage) {
                View subview;
                // An even page maps to the left view and an odd page to the right. A negative
                // index gives -1 in Java, falls to default, and returns null.
                switch (selectPage % 2) {
                    case 0:
                        subview = leftView;
                        break;
                    case 1:
                        subview = rightView;
                        break;
                    default:
                        subview = null;
                        break;
                }
                return subview;
            }

            @Override
            public void pageSelect(int selectPage) {
                switch (selectPage % 2) {
                    case 0:
                        // A tab switch resets paging and hides both lists until the response or
                        // error shows them again. ifClear is true, so on success the old rows are
                        // replaced.
                        houseStatus = 1;
                        setFaultData(true);
                        searchHouseList("SENT",true);
                        break;
                    case 1:
                        houseStatus = 2;
                        setFaultData(true);
                        searchHouseList("SELL",true);
                        break;
                }
            }
        });
    }

    /**
     * Resets paging so the next request fetches page 0 into a new adapter. ifgone also hides both
     * lists; tab switches pass true, while refresh and resume pass false and keep the lists
     * visible.
     */
    private void setFaultData(boolean ifgone) {
        PageIndex=-1;
        houseInfoAdapter=null;
        if (ifgone) {
            leftNewXListView.setVisibility(View.GONE);
            rightNewXListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_house_phonenumber:
                // Dials whatever text the phone view shows. A successful response sets that text
                // from propertyPhone.
                String phone = txt_phone.getText().toString().trim();
                makePhone(phone);
                break;
            case R.id.houseInfo_back:
                finishBase();
                break;
        }
    }

    /**
     * Needs CALL_PHONE. Without it, only a toast is shown and no permission request is made.
     * ACTION_CALL places the call directly rather than opening the dialer.
     */
    private void makePhone(String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            NoteUtil.showSpecToast(this,"你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 0 of the current tab and replaces the rows. onLoadMore keeps
        // PageIndex and the adapter, so it appends the next page.
        setFaultData(false);
        setTypeValueBySide(true);
    }

    @Override
    public void onLoadMore() {
        setTypeValueBySide(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFaultData(false);
        setTypeValueBySide(true);
    }

    private void searchHouseList(String houseStatus,boolean ifClear) {
        // The page index advances before the request is sent; onError of the current request
        // takes it back, so the failed page is asked for again.
        PageIndex++;
        // Each call takes a new stamp. For example, if a tab switch issues seq 4 while a load-more
        // with seq 3 is in flight, seq 3 becomes stale.
        final int seq = ++requestSeq;
        try {
            // The community id comes from stored preferences. If it does not parse, the outer
            // catch only stops both lists' indicators, and no request is sent.
            int communityId=Integer.parseInt(SharedPreferencesUtil.getInstance(HouseInfoActivity.this).getCommunityExtId());
            VolleyUtil.execute(HouseInfoActivity.this,
                    Request.Method.GET,
                    HttpUrl.getHouseInfoList(communityId,
                            PageSize, PageIndex,houseStatus),
                            new ResponseListener() {

                @Override
                public void onResponse(JSONObject response,int requestId) {
                    // A stale response is dropped entirely, so it cannot mix rows from another
                    // page or tab into houseinfoList.
                    if (seq != requestSeq) {
                        return;
                    }
                    showListsStopped();
                    // After a current response, the offline retry views are replaced with plain
                    // empty views.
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
                    try {
                        //解析房屋信息

                        JSONObject data=response.getJSONObject("data");
                        // If data or listData is missing, the read throws before the list is
                        // cleared. The catch logs it and leaves the rows and adapter unchanged.
                        JSONArray listData=data.getJSONArray("listData");
                        if (ifClear) {
                            houseinfoList.clear();
                        }
                        Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                        for (int i=0;i<listData.length();i++) {
                            JSONObject object=listData.getJSONObject(i);
                            // Each array element is turned back into text and parsed into a House.
                            HouseBean.House house= gson.fromJson(object.toString(), new TypeToken<HouseBean.House>() {}.getType());
                            houseinfoList.add(house);
                            // The bottom bar is updated for each house in turn. So the last house
                            // of the page decides whether the bar shows and which number it shows,
                            // and an empty page leaves the bar as it was.
                            propertyPhone=house.getPropertyPhoneNumber();
                            if (TextUtils.isEmpty(propertyPhone)) {
                                rll_bottom.setVisibility(View.GONE);
                            } else {
                                rll_bottom.setVisibility(View.VISIBLE);
                                txt_phone.setText(propertyPhone);
                            }
                        }
                        //组装界面
                        if (houseInfoAdapter == null) {
                            // A new adapter goes only to the list of the current status. For
                            // example, after a switch to the right tab houseStatus is 2, so the
                            // right list gets it. A load-more finds the adapter already set, so it
                            // hands over the grown list and redraws.
                            houseInfoAdapter = new HouseInfoAdapter(HouseInfoActivity.this, houseinfoList);
                            if (HouseInfoActivity.this.houseStatus == 1) {
                                    leftNewXListView.setAdapter(houseInfoAdapter);
                            } else if (HouseInfoActivity.this.houseStatus == 2) {
                                    rightNewXListView.setAdapter(houseInfoAdapter);
                            }
                        } else {
                            houseInfoAdapter.setData(houseinfoList);
                            houseInfoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " , e );
                    }
                }

                @Override
                public void onError(VolleyError error, int requestId) {
                    // Only the current request rolls back the page index. For example, a failed
                    // load-more takes PageIndex from 1 back to 0, so the next load-more asks for
                    // page 1 again. The remaining steps run for stale errors too.
                    if (seq == requestSeq) {
                        PageIndex--;
                    }
                    rll_bottom.setVisibility(View.GONE);
                    showListsStopped();
                    // Retry empty views are installed only when offline. Each one clears itself
                    // and calls onRefresh.
                    if (!NetUtil.getInstance().isOpenNetwork(HouseInfoActivity.this)) {
                        leftNewXListView.setEmptyView(new NewXListView.CreatEmptyViewImp() {
                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(HouseInfoActivity.this, new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            leftNewXListView.clearEmptyView();
                                            onRefresh();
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
                                            onRefresh();
                                        }
                                    });
                                }
                            });
                    }
                    // The adapter is null when the first page of a tab fails, because setFaultData
                    // cleared it.
                    if (houseInfoAdapter != null) {
                        houseInfoAdapter.notifyDataSetChanged();
                    }
                }
            }, 0, false);
        } catch (Exception e) {
            e.printStackTrace();
            showListsStopped();
        }

    }

    /**
     * Shows both lists and stops their refresh and load-more indicators.
     */
    private void showListsStopped() {
        // Both lists are made visible even though only one tab is shown. This undoes the hiding
        // done by setFaultData(true).
        leftNewXListView.setVisibility(View.VISIBLE);
        rightNewXListView.setVisibility(View.VISIBLE);
        leftNewXListView.stopRefresh();
        leftNewXListView.stopLoadMore();
        rightNewXListView.stopRefresh();
        rightNewXListView.stopLoadMore();
    }
    /**
     * ifClear true replaces houseinfoList with the fetched page; false appends to it.
     */
    private void setTypeValueBySide(boolean ifClear) {
        if (houseStatus == 1) {
            searchHouseList("SENT",ifClear);
        } else {
            searchHouseList("SELL",ifClear);
        }
    }

    /**
     * Both item listeners behave the same way, reading houseinfoList, which holds the rows from
     * the most recent load of either tab.
     */
    private class MyOnRightItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
            Intent intent = new Intent(HouseInfoActivity.this, DetailHouseInfoActivity.class);
            // The id reported for the row, not its position, is used as the index into
            // houseinfoList.
            intent.putExtra("ID",houseinfoList.get((int)id).getId());
            intent.putExtra("phoneNumber",propertyPhone);
            startActivity(intent);
        }
    }
    private class MyOnLeftItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            Intent intent = new Intent(HouseInfoActivity.this, DetailHouseInfoActivity.class);
            intent.putExtra("ID",houseinfoList.get((int)id).getId());
            intent.putExtra("phoneNumber",propertyPhone);
            startActivity(intent);
        }
    }
}
