/*
 * Lists the user's bank cards, showing a cached list at once when one exists and replacing it with
 * the server's list when the query succeeds. layout() starts both the cache read and the query,
 * and registers a "myCard" message that repeats both; finish() removes that registration. The flag
 * serverListLoaded is the state they share: it stops a late cache read from overwriting server
 * data. Tapping a card opens BankCardDetailActivity, and both the add row and the title's right
 * button open KjAddCardNoActivity with bindType "0".
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryMyCardReq;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.HttpQueryMyCardResp;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.MyBankCardBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.QueryMyCardModel;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.SaveMyCardInfo;
import cn.ixnenia.Redesign.Function.KJBankCardManage.adapter.MyCardListAdapter;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的银行卡列表
 */
@LAYOUT(R.layout.activity_mybankcard)
public class BankCardManageActivity extends BaseActivity {

    /**
     * Rebuilt by every setData call; until the first one it is null, which onResume checks for.
     */
    private MyCardListAdapter adapter;

    @ID(R.id.BankcardManage_add)
    private RelativeLayout addCardBtn;

    @ID(R.id.BankcardManage_list)
    private ListView listView;

    /**
     * Replaced whole by either the cached list or the server list rather than edited in place.
     */
    private ArrayList<MyBankCardBean> list;

    /**
     * Set true only after a successful server response and never reset, so once the server list
     * has arrived, later cache reads (including those started by the "myCard" message) change
     * nothing.
     */
    private boolean serverListLoaded;

    @Override
    public void event() {

        addCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定银行卡
                gotoAddBankCardActivity();
            }
        });

        getTitleManager().getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 添加银行卡
                gotoAddBankCardActivity();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Guards taps while no cards are loaded; the card itself comes from the adapter at
                // the tapped position.
                if (list!=null&&list.size()>0) {
                    MyBankCardBean bean = (MyBankCardBean) parent.getItemAtPosition(position);
                    gotoCardDetailActivity(bean);
                }

            }
        });

    }

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的银行卡");
        getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_add_button);
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
    }

    @Override
    protected void layout() {
        super.layout();
        // Starts as an empty list so the tap guard sees zero items before any data arrives.
        list = new ArrayList<MyBankCardBean>();
        // The cache read runs on a background thread while the request is in flight. Once the
        // server result has arrived, the cached list no longer replaces it.
        getCardInfoCached();
        queryMyCardList();
        // On a "myCard" message both loads rerun, but after the first server success only the
        // query can change the list.
        MessageManager.manager().registMessage("myCard",new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                getCardInfoCached();
                queryMyCardList();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the current rows when the user returns, for example from the detail or add
        // screens.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();//刷新列表
        }
    }

    /**
     * Reads preferences off the main thread and applies the result only if it belongs to the
     * current phone and holds at least one card. The flag is checked inside the posted runnable,
     * so a server result that arrived during the read still wins.
     */
    private void getCardInfoCached() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SaveMyCardInfo myCardInfo= SharedPreferencesUtil.getInstance(BankCardManageActivity.this).getMyCardInfo();
                if(myCardInfo!=null
                        &&!TextUtils.isEmpty(myCardInfo.getPhone())
                        &&myCardInfo.getPhone().equals(SharedPreferencesUtil.getInstance(BankCardManageActivity.this).getphone_name())
                        &&myCardInfo.getList()!=null&&myCardInfo.getList().size()>0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!serverListLoaded) {
                                list=myCardInfo.getList();
                                setData();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A null or empty list is not written, so the previous cache stays in place. The entry is
     * keyed by the current phone so getCardInfoCached can reject another account's cards.
     */
    private void saveCardInfoCached(final ArrayList<MyBankCardBean> list){
        if(list!=null&&list.size()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SaveMyCardInfo myCardInfo=new SaveMyCardInfo();
                    myCardInfo.setPhone(SharedPreferencesUtil.getInstance(BankCardManageActivity.this).getphone_name());
                    myCardInfo.setList(list);
                    SharedPreferencesUtil.getInstance(BankCardManageActivity.this).setMyCardInfo(myCardInfo);
                }
            }).start();
        }


    }

    /**
     * 获取我的银行卡列表
     */
    private void queryMyCardList() {
        final HttpQueryMyCardReq req = new HttpQueryMyCardReq();
        QueryMyCardModel myCardModel = new QueryMyCardModel();
        myCardModel.setFuncRange("0");
        req.setActivity(this);
        req.setHttpRequestModel(myCardModel);
        req.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryMyCardReq>() {
            @Override
            public void responseSuccess(HttpQueryMyCardReq req) {
                HttpQueryMyCardResp resp = req.getHttpResponseModel();
                // The success code is compared ignoring case. A null response, any other code, a
                // failure or an error leaves whatever is on screen, whether cached or empty.
                if (resp != null && "00000".equalsIgnoreCase(resp.getRspCd())) {
                    serverListLoaded = true;
                    list = resp.getResultList();
                    if (list != null && list.size() > 0) {
                        // Sorts ascending by the range code as text, so cards with codes "2", "0",
                        // "1" end up in the order "0", "1", "2". Collections.sort is stable, so
                        // cards with the same code keep the server's order.
                        Collections.sort(list, new Comparator<MyBankCardBean>() {
                            @Override
                            public int compare(MyBankCardBean myCard1, MyBankCardBean myCard2) {
                                return myCard1.getFuncRange().compareTo(myCard2.getFuncRange());
                            }
                        });
                        setData();
                        // Saved after sorting, so the cache keeps the sorted order and the next
                        // cached display matches.
                        saveCardInfoCached(list);
                    } else {
                        // With no cards from the server, the list is hidden and the add row shown.
                        // The list field now holds that empty or null result, so the tap guard
                        // blocks clicks.
                        listView.setVisibility(View.GONE);
                        addCardBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void responseFaile(Object... objs) {
            }

            @Override
            public void responseError(Object... objs) {
            }
        });
        req.submitRequest();
    }

    /**
     * Each call shows the list, hides the add row and binds a new adapter to whatever the list
     * field holds at that moment.
     */
    private void setData() {
        listView.setVisibility(View.VISIBLE);
        addCardBtn.setVisibility(View.GONE);
        adapter = new MyCardListAdapter();
        adapter.setContext(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void gotoAddBankCardActivity() {
        Intent intent = new Intent(BankCardManageActivity.this, KjAddCardNoActivity.class);
        intent.putExtra("bindType", "0");
        startActivity(intent);
    }

    private void gotoCardDetailActivity(MyBankCardBean bean){
        Intent intent = new Intent(BankCardManageActivity.this, BankCardDetailActivity.class);
        intent.putExtra("myBankCardBean",bean);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Removes the "myCard" registration made in layout(), so the reload action ends with this
        // screen.
        super.finish();
        MessageManager.manager().clearMessage("myCard");
    }
}
