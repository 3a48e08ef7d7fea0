/*
 * Lists one kind of work order, repair or complaint as set by orderType, for the stored area as a
 * list that pulls to refresh and loads more. queryRepairRecord fetches one zero-based page of ten
 * and parses the reply into RepairRecordRespBean. On refresh it replaces the adapter list; on
 * load-more it appends the records and advances currentPage. After a score is submitted, a
 * repairRecordRefresh message resets paging and reloads page zero. Tapping a record opens
 * RepairStatusActivity with the record and the order type.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.ComplaintsrRepair;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairRecordActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.RepairStatusActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RepairRecordAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.http.HttpScoreReqModel;
import cn.ixnenia.Redesign.Function.Commodity.property.util.RepairScoreDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 *  我的报事报修Fragment
 */
@LAYOUT(R.layout.fragment_complaints_repair)
public class ComplaintsRepairFragment extends BaseFragment implements NewXListView.IXListViewListener {

    @ID(R.id.complaints_repair_lv)
    private NewXListView complaintsRepairLv;

    private RepairRecordAdapter repairRecordAdapter;
    /**
     * Set by the hosting activity before display; sent with every query and passed to the status
     * screen.
     */
    private String orderType;

    /**
     * Zero-based index of the last merged page. Load-more asks for currentPage + 1 and advances
     * only when that page has records.
     */
    private int currentPage;
    private int pageSize;
    /**
     * Taken from the last parsed reply. It stays 0 before any reply, which makes onLoadMore refuse
     * to fetch.
     */
    private int total;

    @Override
    public View layout(LayoutInflater inflater) {

        complaintsRepairLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        complaintsRepairLv.setPullLoadEnable(true,false);
        complaintsRepairLv.setXListViewListener(this);

        initRecordAdapter();

        // Page numbers here start at zero.
        currentPage = 0;
        pageSize    = 10;
        total       = 0;

        //注册评分成功通知刷新
        MessageManager.manager().registMessage("repairRecordRefresh",new MessageAction(new MessageAction.MessageActionListener() {

            @Override
            public void actionMessage(Object... data) {
                // On the refresh message, paging is reset and page zero is queried with refresh
                // true, so the list is replaced.
                currentPage = 0;
                pageSize    = 10;
                total       = 0;

                //重新查询第一页记录
                queryRepairRecord(orderType, SharedPreferencesUtil.getInstance(getContext()).getAreaId()+"",currentPage,true);
            }
        }));

        return super.layout(inflater);
    }

    /**
     * 初始化报修记录adapter
     */
    private void initRecordAdapter() {
        // The adapter and its click handler are created once, but the offline check and setAdapter
        // below run on every call.
        if (repairRecordAdapter == null) {
            repairRecordAdapter = new RepairRecordAdapter();
            repairRecordAdapter.setContext(getContext());
            repairRecordAdapter.setListener(new BaseAdapter.AdapterItemListener() {

                @Override
                public boolean onAdapterItemListener(Object... data) {
                    // The record arrives as the first argument and is bundled with the order type
                    // for the status screen.
                    RepairRecordBean repairRecordBean = (RepairRecordBean) data[0];

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("repairRecordBean",repairRecordBean);
                    bundle.putString("type",orderType);

                    ((BaseActivity)getContext()).openActivity(RepairStatusActivity.class,bundle);
                    return true;
                }
            });
        }

        //缺网状态显示
        if(!NetUtils.isNetworkConnected(getContext())){
            // If offline at setup, the empty view offers a retry that clears it and reloads page
            // zero.
            complaintsRepairLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {

                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                        @Override
                        public void opt() {
                            complaintsRepairLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }
        complaintsRepairLv.setAdapter(repairRecordAdapter);
    }

    @Override
    public void refresh(){

        // Reloads only while the adapter list is empty, posting the list's onRefresh 250 ms later
        // on the main looper, so revisiting a filled page keeps its rows.
        if(repairRecordAdapter.getList().size() <=0) {
            final Handler hand = new Handler(getContext().getMainLooper());
            hand.postDelayed(new Runnable() {

                @Override
                public void run() {
                    complaintsRepairLv.onRefresh();
                }
            }, 250);
        }
    }

    /**
     * 评分Dialog
     * @param id 报修、报事 ID
     */
    private void showScoreDialog(final int id) {
        new RepairScoreDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is read from the shared static in RepairRecordActivity when the
                // dialog is confirmed, not when it opens.
                commitScore(id, RepairRecordActivity.rating);
            }
        }, true).show();
    }

    /**
     * 提交评分
     * @param id 报修、报事 ID
     * @param rating 星级
     */
    private void commitScore(int id, int rating) {
        // The score body carries only the record id and the star level.
        HttpScoreReqModel req = new HttpScoreReqModel();
        req.setComplaintId(id);
        req.setStarLevel(rating);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls makes Gson write null fields into the JSON instead of leaving them out.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        String commitScoreS = gson.toJson(req);
        // The JSON body goes with the request. On a response, a toast is shown and
        // repairRecordRefresh is sent.
        VolleyUtilMAPI.execute(getContext(), 2, HttpUrl.repairScoreCommit(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int statusCode) {
                Toast.makeText(getContext(), "评分成功", Toast.LENGTH_SHORT).show();
                // Reaches the handler registered in layout, which reloads page zero.
                MessageManager.manager().sendMessage("repairRecordRefresh");
            }

            @Override
            public void onError(VolleyError error, int statusCode) {

            }
        }, commitScoreS, 1, true, false, true);
    }

    /**
     * @param orderType 工单类型
     * @param areaId 区域ID
     * @param currentPage 查询页数
     * @param refresh 是否为下拉刷新
     */
    private void queryRepairRecord(String orderType, String areaId, final int currentPage,final boolean refresh) {
        // The query URL carries the area, type, zero-based page and pageSize.
        VolleyUtilMAPI.execute(
                getContext(), 0,
                HttpUrl.queryRepairRecord(areaId,orderType,currentPage,pageSize),
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int statusCode) {
                        // Only a refresh reply picks the empty view again: offline gives the retry
                        // view, and online gives the plain view with the page title as hint.
                        if(refresh){
                            if(!NetUtils.isNetworkConnected(getContext())){
                                complaintsRepairLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                                    @Override
                                    public View creatEmptyView() {

                                        return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                complaintsRepairLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }
                                });
                            }else{
                                complaintsRepairLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                                    @Override
                                    public View creatEmptyView() {

                                        return AnimationDialogFactory.getEmptyView(getContext(),getPageTitle());
                                    }
                                });
                            }
                        }

                        if (response != null) {

                            RepairRecordRespBean bean = null;
                            try {

                                Type type = new TypeToken<RepairRecordRespBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                // Any parse problem, including a total that is not a number or
                                // null data, is caught and printed, and the list is left as it
                                // was.
                                bean = gson.fromJson(response.toString(), type);

                                if(bean != null){
                                    //解析成功，保存总数据量
                                    total = Integer.valueOf(bean.getTotal());
                                }

                                // An empty page changes neither the list nor currentPage, so a
                                // refresh that returns no records keeps the earlier rows.
                                if(bean != null && bean.getData().size() >0){
                                    if(refresh){
                                        repairRecordAdapter.setList(bean.getData());
                                    }else{
                                        // Example: currentPage 1, pageSize 10, total 35; load-more
                                        // asks for page 2, and a non-empty reply sets currentPage
                                        // to 2.
                                        ComplaintsRepairFragment.this.currentPage ++;
                                        repairRecordAdapter.addForArray(bean.getData());
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // The adapter is notified and both spinners are stopped whether or not
                        // parsing worked.
                        repairRecordAdapter.notifyDataSetChanged();

                        complaintsRepairLv.stopRefresh();
                        complaintsRepairLv.stopLoadMore();
                    }

                    @Override
                    public void onError(VolleyError error, int statusCode) {

                        // On error only the offline retry view is set; the rows already shown stay
                        // in place.
                        if(!NetUtils.isNetworkConnected(getContext())){
                            complaintsRepairLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                                @Override
                                public View creatEmptyView() {

                                    return AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            complaintsRepairLv.clearEmptyView();
                                            onRefresh();
                                        }
                                    });
                                }
                            });
                        }

                        repairRecordAdapter.notifyDataSetChanged();
                        complaintsRepairLv.stopRefresh();
                        complaintsRepairLv.stopLoadMore();
                    }
                },
                null,
                -1111,
                false,
                false,
                true);
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared rating when this fragment is destroyed.
        RepairRecordActivity.rating = 0;
    }

//-------------------------------------------------------------------上啦下拉监听----------------------------------------------------------

    @Override
    public void onRefresh() {
        //下拉刷新，更改为第一页
        currentPage = 0;
        // The stored area id is turned into a string by appending it to "".
        queryRepairRecord(orderType, SharedPreferencesUtil.getInstance(getContext()).getAreaId()+"",currentPage,true);
    }

    @Override
    public void onLoadMore() {

        //判断已经返回的数据是否已经加载完全
        if((currentPage + 1)*pageSize >= total){
            ShowUtil.showShortToast(getContext(),"没有更多数据了");
            complaintsRepairLv.stopLoadMore();
            return;
        }

        //上啦加载更多
        queryRepairRecord(orderType, SharedPreferencesUtil.getInstance(getContext()).getAreaId()+"",currentPage + 1,false);
    }

    private void gotoRepairStatusActivity(RepairRecordBean repairRecordBean, String type) {
        // Puts the record and type directly on the intent as extras, rather than in a bundle as
        // the click handler does.
        Intent intent = new Intent(getActivity(), RepairStatusActivity.class);
        intent.putExtra("repairRecordBean", repairRecordBean);
        intent.putExtra("type", type);
        getActivity().startActivity(intent);
    }

}
