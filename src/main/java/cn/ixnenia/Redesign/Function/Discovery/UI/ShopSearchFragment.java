/*
 * Searches one shop's goods by keyword, showing saved search history until a search runs. layout()
 * reads the shop's id, name and cover image from arguments, shows the history adapter, and wires
 * the text box and buttons through RxBinding. A search appends the keyword to the saved history,
 * requests the shop's goods and keeps those whose name contains the keyword. It then loads cart
 * data for them and swaps the list to the results adapter, while emptying the text swaps back to
 * history. gotoPay turns the results adapter's cart goods into a one-group ShopCartModel for
 * ConfirmOrderActivity.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import butterknife.BindView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseAdapterHelper;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Base.BaseQuickAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.ShopSearchAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.MiniCartHelper;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsDictionary;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.ShopSearchReqModel;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.android.volley.VolleyError;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.activity_shop_seach)
public class ShopSearchFragment extends BaseFragment {
    @BindView(R.id.rl_search_result)
    RecyclerView mSearchList;
    @BindView(R.id.tv_certification_search_text)
    EditText mEditView;
    @BindView(R.id.tv_search_search)
    View mSearch;
    @BindView(R.id.tv_search_clean)
    View mCancel;
    @BindView(R.id.dim_layer)
    View dim_layer;

    /**
     * Read from the fragment arguments in layout(). shopId scopes every search and cart load,
     * while shopName and shopImage only feed the order built in gotoPay.
     */
    String shopId;
    String  shopName;
    String shopImage;
    /**
     * History loaded from shared preferences; the search button appends to it and writes the whole
     * list back.
     */
    LinkedList<String> mSearchHistory;
    BaseQuickAdapter<String, BaseAdapterHelper> mHistoryAdapter;
    /**
     * Created with the fragment so it can take cart data before any search result exists.
     */
    ShopSearchAdapter searchAdapter = new ShopSearchAdapter();

    @Override
    public View layout(LayoutInflater inflater) {
        shopId = getArguments().getString("shopId");
        shopImage =  getArguments().getString("coverImgUrl");
        shopName = getArguments().getString("shopName");
        mSearchList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchHistory = SharedPreferencesUtil.getInstance(getContext()).getShopSearchHistory();
        (mHistoryAdapter = new BaseQuickAdapter<String, BaseAdapterHelper>(getContext(), R.layout.item_shop_search_history, mSearchHistory) {

            // Row 0 also carries the history heading and top divider, and the extra last row hides
            // the text and shows only the clear button. Example: with three saved entries there
            // are four rows; positions 0 to 2 show entries, and position 3 is the clear row with
            // line2 hidden. With no entries, the single row holds the heading and the clear
            // button, and line2 stays visible because the count is 1.
            @Override
            protected void convert(BaseAdapterHelper holder, String item) {
                holder.getTextView(R.id.tv_search_history_text).setText(item);
                holder.getView(R.id.tv_search_history).setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.line1).setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.line2).setVisibility(holder.getAdapterPosition() == mHistoryAdapter.getItemCount() - 1 && getItemCount() != 1 ? View.GONE : View.VISIBLE);
                holder.getView(R.id.tv_search_history_text).setVisibility(holder.getAdapterPosition() == mHistoryAdapter.getItemCount() - 1 ? View.GONE : View.VISIBLE);
                holder.getView(R.id.tv_search_clean).setVisibility(holder.getAdapterPosition() == mHistoryAdapter.getItemCount() - 1 ? View.VISIBLE : View.GONE);
                // Clears the saved preferences and the adapter's in-memory list together, then
                // redraws, leaving just the clear row.
                holder.getView(R.id.tv_search_clean).setOnClickListener(view -> {
                    SharedPreferencesUtil.getInstance(ShopSearchFragment.this.getContext()).clearShopSearchHistory();
                    mHistoryAdapter.getList().clear();
                    mHistoryAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                // One more than the data, so the trailing clear-button row exists even when
                // history is empty.
                return super.getItemCount() + 1;
            }
        }).setOnItemClickListener((view, position, item) -> {
            // Picking a history entry fills the box, puts the cursor at the end and searches at
            // once, without appending the entry to history again.
            mEditView.setText(item.toString());
            mEditView.setSelection(mEditView.getText().length());
            getSearchResult();
        });

        // Removes itself on the first layout pass and does nothing else. The SDK check picks the
        // method name available from Jelly Bean on, or the older deprecated one.
        mSearchList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = mSearchList.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
        mSearchList.setAdapter(mHistoryAdapter);

        // Whenever the text becomes empty, history is reread from preferences and the history
        // adapter replaces the results.
        RxTextView.textChanges(mEditView).subscribe(charSequence -> {
            if (TextUtils.isEmpty(charSequence)) {
                mHistoryAdapter.getList().clear();
                mHistoryAdapter.appendToList(SharedPreferencesUtil.getInstance(getContext()).getShopSearchHistory());
                mSearchList.setAdapter(mHistoryAdapter);
            }
        });

        // debounce waits for 500 ms without further taps and emits only the last one on a
        // background scheduler, so observeOn moves the handler to the main thread before it reads
        // the text box. The text is appended as typed, even when empty or already in history.
        RxView.clicks(mSearch).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            mSearchHistory.add(mEditView.getText().toString());
            SharedPreferencesUtil.getInstance(getContext()).saveShopSearchHistory(mSearchHistory);
            getSearchResult();
        }, e -> {
        });

        // The subscription is tied to the fragment lifecycle. Emptying the text fires the
        // textChanges handler above, which restores history.
        RxView.clicks(mCancel).compose(this.bindToLifecycle()).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> mEditView.setText(""), throwable -> Logger.e(throwable.getMessage()));

        // Preloads cart data with an empty goods list and refreshList false, so the results
        // adapter has the cart while history stays on screen.
        initCartData(shopId, new ArrayList<>(), false);
        return super.layout(inflater);
    }

    /**
     * The argument keys must match those read in layout(). The no-title style with
     * DialogFragmentTheme is applied before the fragment is returned.
     */
    public static ShopSearchFragment newInstance(String shopId, String coverImgUrl, String shopName, float upToSendPrice) {

        ShopSearchFragment fragmetn = new ShopSearchFragment();
        Bundle data = new Bundle();
        data.putString("shopId", shopId);
        data.putString("coverImgUrl", coverImgUrl);
        data.putString("shopName", shopName);
        data.putFloat("upToSendPrice", upToSendPrice);
        fragmetn.setArguments(data);
        fragmetn.setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
        return fragmetn;
    }

    /**
     * 搜索回车方法
     */
    public void getSearchResult(){
        // 店铺商品按关键字筛选（商品名含关键字）
        String keyword = mEditView.getText().toString();
        // keyword is read once before the request, so filtering uses the text as it was when the
        // search started. The filter runs on the client over whatever list the request returns and
        // uses String.contains, which is case-sensitive. An empty keyword keeps every item with a
        // name; the keyword "tea" keeps "green tea" but not "Tea cup".
        new JsonBeanRequestEngine.Builder<>(getContext(), "http://api.shop.example/bapi/goods/findRecommendGoodsList.do", GoodsDictionary.class)
                .setReqEntity(new ShopSearchReqModel(shopId, keyword)).create()
                .asyncRequest(new IJsonBeanListenerImpl<GoodsDictionary>(getContext()) {
                    @Override
                    public void onResponse(GoodsDictionary response) {
                        List<GoodsModel> found = new ArrayList<>();
                        for (GoodsModel goods : response.getValues()) {
                            // Goods with a null name are skipped rather than matched.
                            if (goods.getGdName() != null && goods.getGdName().contains(keyword)) {
                                found.add(goods);
                            }
                        }
                        // The two-argument overload passes refreshList true, so the results
                        // replace the history list.
                        initCartData(shopId, found);
                    }

                    // A failed request still switches to the results adapter, showing an empty
                    // result rather than history.
                    @Override
                    public void onError(VolleyError error) {
                        // 搜索失败：结果为空
                        initCartData(shopId, new ArrayList<>());
                    }
                }, false);
    }

    /**
     * 网络获取购物车数据
     *
     * @param shopId        店铺
     * @param goodsModelArrayList 商品
     * @param refreshList   是否刷新列表
     */
    private void initCartData(String shopId, List<GoodsModel> goodsModelArrayList, boolean refreshList) {
        // The callback runs once MiniCartHelper has this shop's cart goods. The adapter's cart,
        // merchant and goods are updated on every call, but the visible list switches only when
        // refreshList is true.
        MiniCartHelper.asyncLoadWithNetData(getContext(), shopId, goodsModelArrayList, cartGoodsList -> {
            searchAdapter.setCartGoodsList(cartGoodsList);
            searchAdapter.setMerchantId(shopId);
            searchAdapter.setGoodsModels(goodsModelArrayList);
            if(refreshList){
                mSearchList.setAdapter(searchAdapter);
            }
        });
    }

    private void initCartData(String shopId,List<GoodsModel> goodsModelArrayList ){
        // Shorthand used by search replies, always switching the visible list to results.
        initCartData(shopId,goodsModelArrayList,true);
    }

    /**
     * 去购买  设置购物车数据
     */
    private void gotoPay() {
        // Only the goods the results adapter holds as cart goods are ordered; a null or empty cart
        // shows a toast instead.
        List<GoodsModel> cartGoodsList = searchAdapter.getCartGoodsList();

        if (cartGoodsList != null && cartGoodsList.size() > 0) {

            ShopCartModel shopCartModel = new ShopCartModel();
            shopCartModel.setDeliveryType("");
            shopCartModel.setShopId(String.valueOf(shopId));
            shopCartModel.setShopImgUrl(shopImage);
            shopCartModel.setShopName(shopName);
            // GoodsItemGroup and ShopCartGood are inner classes, so they are created through this
            // shopCartModel instance. The whole cart goes into one group named after the shop.
            ShopCartModel.GoodsItemGroup goodsItemGroup = shopCartModel.new GoodsItemGroup();
            goodsItemGroup.setName(shopName);
            List<ShopCartModel.ShopCartGood> shopCartGoods = new ArrayList<>();

            for (int i = 0; i < cartGoodsList.size(); i++) {
                ShopCartModel.ShopCartGood shopCartGood = shopCartModel.new ShopCartGood();
                shopCartGood.setName(cartGoodsList.get(i).getGdName());
                shopCartGood.setShopId(String.valueOf(shopId));
                // Every copied item is marked selected; count becomes a string, price takes the
                // current price and unitPrice takes the original price.
                shopCartGood.setCount(String.valueOf(cartGoodsList.get(i).getCount()));
                shopCartGood.setId(cartGoodsList.get(i).getId());
                shopCartGood.setImagePath(cartGoodsList.get(i).getIconUrl());
                shopCartGood.setPrice(cartGoodsList.get(i).getPrice());
                shopCartGood.setUnitPrice(cartGoodsList.get(i).getOriginalPrice());
                shopCartGood.setIsSelect(true);
                shopCartGoods.add(shopCartGood);
            }
            goodsItemGroup.setShopCartGoods(shopCartGoods);
            ArrayList<ShopCartModel.GoodsItemGroup> goodsItemGroups = new ArrayList<>();
            goodsItemGroups.add(goodsItemGroup);
            shopCartModel.setGoodsItemGroups(goodsItemGroups);
            shopCartModel.setNewOrder(true);

            // Static flag on ConfirmOrderActivity, reset before the activity is started.
            ConfirmOrderActivity.isFinish = false;
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("ShopCartModle", shopCartModel);
            // Any shop id other than the literal "0" is sent with refer "delivery", and "0" gets
            // "discovery". A null shopId becomes "null" through String.valueOf and so counts as
            // delivery.
            if (!"0".equals(shopCartModel.getShopId())) {
                intent.putExtra("refer","delivery");

            } else {
                intent.putExtra("refer", "discovery");

            }
            startActivity(intent);
        } else {
            showShortToast("请添加要购买的商品");
        }

    }


}
