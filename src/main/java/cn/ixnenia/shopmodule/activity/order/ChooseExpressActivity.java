/*
 * Lets the user pick a logistics company from a server-fetched list and hands the choice back to
 * the screen that launched it. onCreate wires the views and listeners, then loads the list once;
 * the keyboard's search action reloads it with the typed text. Tapping a row puts that item into
 * the launching intent as a Serializable extra under OrderReturnGoodsActivity.logisticCompany,
 * sets result code 105 and finishes. Each successful response replaces the list field, the adapter
 * data and the empty-view visibility together.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ChooseExpressAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.LogisticCompanyBean;
import cn.ixnenia.shopmodule.bean.rep.LogisticCompanyBeanRsp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseExpressActivity extends BaseModuleActivity {

    private TextView tvTitle;
    private Button btBack;
    private RecyclerView recycleView;
    private ChooseExpressAdapter chooseExpressAdapter;
    private Intent intent;
    List<LogisticCompanyBean> logisticCompanyBeanList = new ArrayList<>();
    RelativeLayout rlEmpty;

    private EditText etSearch;
    private View viewSearchClean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_choose_express);
        // initView must run before onClick, because onClick subscribes to btBack and
        // viewSearchClean and sets a listener on etSearch, which would still be null otherwise.
        initView();
        onClick();
        // The launching intent is reused as the result intent, so any extras it arrived with are
        // returned along with the chosen company.
        intent = getIntent();

        tvTitle.setText(getString(R.string.spmodule_choose_express_title));
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        chooseExpressAdapter = new ChooseExpressAdapter(this);
        recycleView.setAdapter(chooseExpressAdapter);

        chooseExpressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires the adapter item to be Serializable, or it throws
                // ClassCastException when the row is tapped.
                intent.putExtra(OrderReturnGoodsActivity.logisticCompany, (Serializable) chooseExpressAdapter.getItem(position));
                // The caller must check for result code 105 to read the chosen company.
                setResult(105, intent);
                finish();
            }
        });
        getLogisticCompany("");
    }

    @Override
    protected void initView() {
        super.initView();
        recycleView = (RecyclerView) search(R.id.recycleView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btBack = (Button) findViewById(R.id.btBack);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);

        etSearch = (EditText) findViewById(R.id.etSearch);
        viewSearchClean = findViewById(R.id.view_search_clean);
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Finish runs only after 200 ms pass with no further click. debounce emits on a background
        // scheduler by default, so observeOn moves finish back to the main thread.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    finish();
                });

        RxView.clicks(viewSearchClean)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Clearing the text does not reload the list; the last search results stay
                    // until the next search action.
                    etSearch.setText("");
                });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    getLogisticCompany(etSearch.getText().toString());
                }

                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for it still runs.
                return false;
            }
        });

    }


    /**
     * 获取物流公司
     */
    public void getLogisticCompany(String searchInfo) {
        // bindToLifecycle drops the response if the activity's lifecycle ends before it arrives.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getLogisticCompany(0, 1000, searchInfo)
                .compose(this.<LogisticCompanyBeanRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<LogisticCompanyBeanRsp>io_main())
                .subscribe(new Consumer<LogisticCompanyBeanRsp>() {
                    @Override
                    public void accept(LogisticCompanyBeanRsp logisticCompanyBeanRsp) {
                        // On a failed response or a null list nothing changes, so the previous
                        // rows and empty-view state stay as they were.
                        if (logisticCompanyBeanRsp.isSuccess() && logisticCompanyBeanRsp.getListData() != null) {
                            logisticCompanyBeanList = logisticCompanyBeanRsp.getListData();
                            // Both branches hand the list to the adapter, so an empty result also
                            // clears old rows; only the empty view's visibility differs.
                            if (logisticCompanyBeanList.size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                                chooseExpressAdapter.setNewData(logisticCompanyBeanList);
                            } else {
                                rlEmpty.setVisibility(View.VISIBLE);
                                chooseExpressAdapter.setNewData(logisticCompanyBeanList);
                            }
                        }
                    }
                }, throwable -> {
                    // Any request or parsing error shows its message as a toast and leaves the
                    // current list untouched.
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }
}
