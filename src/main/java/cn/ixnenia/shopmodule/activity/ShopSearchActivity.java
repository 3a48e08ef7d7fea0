/*
 * Activity that searches one store's goods by keyword and keeps a persisted search history. A
 * search starts from the search text button, the keyboard's search action or a tapped history
 * label. It reads the store id from SPCache, queries the product API with the key, and fills the
 * RecyclerView or shows an empty-state panel. Keys typed in the box are saved as a JSON set under
 * "search_goods_history", and that set feeds the history labels and the clear-history dialog.
 * findView must run before initData, because initData and every later handler use the views, the
 * adapter and spCache it prepares.
 */
package cn.ixnenia.shopmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.ui.dialog.BaseDialogFactory;
import cn.ixnenia.basebusinesslib.util.GsonUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.adapter.ShopGoodsSearchAdapter;
import cn.ixnenia.shopmodule.adapter.ShopGoodsSearchItem;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.QueryGoodListResp;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.donkingliang.labels.LabelsView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 搜索
 *
 */
public class ShopSearchActivity extends BaseModuleActivity {
    /**
     * View references, all assigned in findView; they stay null until onCreate has called it.
     */
    private EditText searchEditText;
    private View mClean;
    private TextView mTvSearch;
    private ImageView ivBack;
    private RelativeLayout mRelHistorySearch;
    private RecyclerView recyclerView;
    private RelativeLayout mRelEmptyView;
    private TextView mTvEmptySearch;
    private TextView mTvClearHistory;
    private LabelsView labelsView;

    /**
     * Created in initData; showEmptyView and mapperNetDataToLocal replace its data, so they depend
     * on initData having run first.
     */
    private ShopGoodsSearchAdapter adapter;

    /**
     * Kept so a dialog that is still open can be dismissed before a new one is built, and so the
     * button listener can close it.
     */
    private AnimationDialog cancelDialog;
    /**
     * Application-context cache holding the history JSON; assigned in initData before setLabelData
     * first reads it.
     */
    private SPCache spCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_shop_search);
        findView();
        initData();
    }

    private void findView() {
        mTvClearHistory = search(R.id.tv_clear_history);
        ivBack = search(R.id.iv_shop_search_back);
        searchEditText = search(R.id.editview_search);
        mClean = search(R.id.view_search_clean);
        mTvSearch = search(R.id.tv_search_text);
        mRelEmptyView = search(R.id.rel_shop_empty);
        mTvEmptySearch = search(R.id.tv_search_empty_text);
        mRelHistorySearch = search(R.id.rel_shop_search_history);
        labelsView = search(R.id.labels_history);

        recyclerView = search(R.id.recycleview_shop_search);
    }

    /**
     * Clears the result list and shows the empty panel with the history hidden. The flag picks the
     * message: true gives spmodule_search_empty_record (label taps pass true), false gives
     * spmodule_search_empty (editSearch passes false).
     */
    private void showEmptyView(boolean first) {

        List<ShopGoodsSearchItem> items = new ArrayList<>();
        adapter.setNewData(items);

        mTvEmptySearch.setText(getString(first ? R.string.spmodule_search_empty_record : R.string.spmodule_search_empty));
        mRelEmptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mRelHistorySearch.setVisibility(View.GONE);
        labelsView.setVisibility(View.GONE);
    }

    /**
     * Shows the result list and hides both the empty panel and the history labels, ready for new
     * adapter data.
     */
    private void hideEmptyView() {
        mRelEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mRelHistorySearch.setVisibility(View.GONE);
        labelsView.setVisibility(View.GONE);
    }

    private void initData() {
        // Read once here and captured by the item click listener; searchData reads the value again
        // for every request.
        final String storeId = SPCache.manager(ShopSearchActivity.this).get("shop_module_shopStoreid");
        OtherUtils.showKeyboard(searchEditText);
        // Must be assigned before setLabelData below, which reads the history through it.
        spCache = SPCache.manager(getApplicationContext());
        adapter = new ShopGoodsSearchAdapter(R.layout.spmodule_item_search_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnAdaterItemClickListener(new ShopGoodsSearchAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, ShopGoodsSearchItem data, int position) {
                // Two click targets. The whole row opens product detail. The shopping icon opens
                // the same screen with IS_SHOW_SKU true. Clicks on any other view id are ignored.
                if (view.getId() == R.id.rel_item) {
                    Intent intent = new Intent(ShopSearchActivity.this,ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.PRODUCT_ID,data.getProductBean().getId());
                    intent.putExtra(ProductDetailActivity.STORE_ID,storeId);
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_shopping) {
                    Intent intent = new Intent(ShopSearchActivity.this, ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.IS_SHOW_SKU,true);
                    intent.putExtra(ProductDetailActivity.PRODUCT_ID,data.getProductBean().getId());
                    intent.putExtra(ProductDetailActivity.STORE_ID,storeId);
                    startActivity(intent);

                }
            }
        });
        setLabelData();
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Only selection events search. The label text is put in the box and searched with
                // first = true; this path skips addSearchText, so a tapped label does not change
                // the history order.
                if (isSelect) {
                    searchEditText.setText(data.toString());
                    searchData(data.toString(), true);
                }
            }
        });
        RxView.clicks(mTvClearHistory).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The confirm dialog opens only when the stored history parses to a non-null,
                // non-empty set; otherwise the tap does nothing.
                Set<String> s = GsonUtils.GsonToSet(spCache.get("search_goods_history"));
                if (s != null && s.size() != 0) {//是否有搜索历史记录
                    showCustomDialog();
                }
            }
        });
        RxView.clicks(ivBack).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });


        RxView.clicks(mClean).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Clearing the text returns the screen to history mode with freshly loaded labels.
                // The text change also reaches the textChanges stream, which hides this clear
                // button after the debounce.
                searchEditText.setText("");
                mRelEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                mRelHistorySearch.setVisibility(View.VISIBLE);
                setLabelData();
                labelsView.setVisibility(View.VISIBLE);

            }
        });
        RxView.clicks(mTvSearch).compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passing false means an empty result shows the plain "no results" message rather
                // than the record one.
                editSearch(false);
            }
        });


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    editSearch(false);
                }
                return false;
            }
        });
        // RxTextView emits the current text on subscribe and on every change. The 500 ms debounce
        // passes on only text that has stayed unchanged for that long. debounce emits on RxJava's
        // computation scheduler, so the observeOn back to the main thread is what allows the view
        // update in the first filter.
        RxTextView.textChanges(searchEditText).debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        // This filter is used only for its side effect of toggling the clear
                        // button, and it always returns true so no text is dropped here.
                        mClean.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
                        return true;
                    }
                }).filter(new Predicate<CharSequence>() {
            @Override
            public boolean test(CharSequence charSequence) throws Exception {
                // Drops blank or whitespace-only text. The subscriber below does nothing, so
                // typing alone never starts a search.
                return charSequence.toString().trim().length() > 0;
            }
        }).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Stream errors are only logged; the activity keeps running.
                Logger.e(throwable.getMessage());
            }
        });
    }

    /**
     * Rebuilds the history labels from the cache. If parsing gives null, the labels and the clear
     * button's alpha are left as they are.
     */
    private void setLabelData() {
        Set<String> s = GsonUtils.GsonToSet(spCache.get("search_goods_history"));
        if (s != null) {
            List<String> list = new ArrayList<>(s);
            // addSearchText appends the newest key last. When the set keeps that saved order,
            // reversing puts the newest first; with 12 keys a..l (l newest), the labels show l
            // down to c.
            Collections.reverse(list);
            if (list.size() > 10) {
                List<String> listsub = list.subList(0, 10);
                labelsView.setLabels(listsub);
            } else {
                labelsView.setLabels(list);
            }
            // Restores full opacity after the dialog dimmed the clear button to 0.6.
            mTvClearHistory.setAlpha(1);


        }
    }

    /**
     * 显示操作弹框
     */
    private void showCustomDialog() {
        // Dismisses any dialog still showing so repeated taps do not stack dialogs.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        String title = getResources().getString(R.string.spmodule_dialog_title);
        String content = getResources().getString(R.string.spmodule_dialog_content);
        String left = getResources().getString(R.string.spmodule_dialog_left);
        String right = getResources().getString(R.string.spmodule_dialog_right);


        // The factory builds from the base dialog layout: the three ids receive the title and the
        // left and right button texts, and the content goes to its own text view.
        cancelDialog = BaseDialogFactory.getInstance().createLayout(ShopSearchActivity.this, R.layout.uilib_dialog_base_view)
                .createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt
                        , R.id.simple_sure_sure_txt)
                .setText(title, left, right)
                .setContentText(content, R.id.simple_dialog_sure_content_txt)
                .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {

                    @Override
                    public void clickAnimationView(View clickView, Object... tag) {
                        // Every button closes the dialog, but only the button whose tag is 1
                        // clears the history. It saves an empty value, empties and hides the
                        // labels, and dims the clear button.
                        cancelDialog.dismiss();
                        if((int)tag[0] == 1){
                            //清空缓存中的数据
                            spCache.save("search_goods_history", "");
                            List<String> list = new ArrayList<String>();
                            labelsView.setLabels(list);
                            labelsView.setVisibility(View.GONE);
                            mTvClearHistory.setAlpha(0.6f);
                        }

                    }
                });
        cancelDialog.showDialog();
    }

    /**
     * 按输入框内容查询
     */
    private void editSearch(boolean first) {

        // The key is trimmed. An empty key is still sent to searchData, but addSearchText does not
        // save it.
        String key = searchEditText.getText().toString().trim();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard if it is showing; does nothing when it is already hidden.
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        // The history is saved before the request, so the key is kept even if the search then
        // fails.
        addSearchText(key.toString());
        searchData(key.toString(),first);

    }

    /**
     * Queries products for the store id read from the cache at call time. bindToLifecycle ends the
     * subscription with the activity's lifecycle. An unsuccessful response and a thrown error both
     * lead to the empty view, but only the unsuccessful response shows its error message as a
     * toast.
     */
    private void searchData(String key, final boolean first) {
        final String storeId = SPCache.manager(getApplicationContext()).get("shop_module_shopStoreid");
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getQueryProduct(storeId, key)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.<QueryGoodListResp>io_main())
                .subscribe(new Consumer<QueryGoodListResp>() {
                    @Override
                    public void accept(QueryGoodListResp resp) {
                        if (resp.isSuccess()) {
                            List<ProductBean> productBeans = resp.getData();
                            mapperNetDataToLocal(productBeans, first);
                        } else {
                            showEmptyView(first);
                            ToastUtils.showShortToast(resp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showEmptyView(first);
                    }
                });

    }

    /**
     * A null or empty list shows the empty view, using first to choose the message. Otherwise each
     * ProductBean is wrapped in one ShopGoodsSearchItem, in server order, and the adapter's data
     * is replaced.
     */
    private void mapperNetDataToLocal(List<ProductBean> productBeans, boolean first) {
        if (productBeans != null && productBeans.size() > 0) {
            hideEmptyView();
            List<ShopGoodsSearchItem> items = new ArrayList<>();
            for (int i = 0; i < productBeans.size(); i++) {
                ShopGoodsSearchItem item = new ShopGoodsSearchItem();
                ProductBean productBean = productBeans.get(i);
                item.setProductBean(productBean);
                items.add(item);
            }
            adapter.setNewData(items);

        } else {
            showEmptyView(first);

        }

    }

    /**
     * The set has no size limit; setLabelData only limits how many labels are displayed.
     */
    private void addSearchText(String key) {
        if (!TextUtils.isEmpty(key)) {
            Set<String> s = null;
            s = GsonUtils.GsonToSet(spCache.get("search_goods_history"));
            if (s == null) {
                s = new LinkedHashSet<>();
            }
            // Removing before adding moves a repeated key to the end. With history [a, b, c],
            // searching b saves [a, c, b], so b shows first after setLabelData reverses the list.
            s.remove(key);
            s.add(key);

            String jsonString = GsonUtils.objectToStr(s);
            spCache.save("search_goods_history", jsonString);

        }
    }

}
