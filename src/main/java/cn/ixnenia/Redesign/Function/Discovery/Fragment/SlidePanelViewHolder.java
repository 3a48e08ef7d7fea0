/*
 * Drives a shop page's two goods lists: category names on the left, and goods with sticky category
 * headers on the right, together with a mini cart and checkout. setMerchantDetail has to run
 * before loadData, because it sets the merchantId used by the request and by MiniCartHelper.
 * loadData fetches a GoodsDictionary, and loadMiniCartData then binds both lists and asks
 * MiniCartHelper for saved counts, refreshing the right list when they arrive. The plus and minus
 * buttons change counts on the shared goods objects and on mMiniCartData, then push the change
 * through MiniCartHelper. payOrder turns mMiniCartData into a ShopCartModel and opens
 * ConfirmOrderActivity.
 */
package cn.ixnenia.Redesign.Function.Discovery.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsDictionary;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailRsp2;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantIdReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.RecommendGoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.common.utils.ToastUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SlidePanelViewHolder {
	private static final String TAG = SlidePanelViewHolder.class.getSimpleName();
	private GoodsDictionary mGoodsDictionary;
	private List<GoodsModel> mMiniCartData;
	private ListView mLeftListView;
	private Activity mContext;
	private StickyListHeadersListView commodity_list;
	private String merchantId;
	/**
	 * Set by the owner so that network callbacks arriving after the screen is gone return without
	 * touching views.
	 */
	private boolean isDestroy;

	/**
	 * Views are looked up at once, so the activity's content view must already be set; a missing
	 * id leaves a null that fails at the first use, such as setBottomPadding.
	 */
	public SlidePanelViewHolder(Activity context) {
		mContext = context;
		mLeftListView = (ListView) context.findViewById(R.id.left_list_view);
		commodity_list = (StickyListHeadersListView) context.findViewById(R.id.commodity_list);
	}

	public void setDestroy(boolean destroy) {
		isDestroy = destroy;
	}

	/**
	 * Top, left and right padding are reset to zero; only the bottom is applied, to both lists.
	 */
	public void setBottomPadding(int paddingBottom) {
		commodity_list.setPadding(0, 0, 0, paddingBottom);
		mLeftListView.setPadding(0, 0, 0, paddingBottom);
	}

	/**
	 * Presents goodsDictionary.getValues() as one flat list, and the dictionary's key for each
	 * position becomes its sticky header.
	 */
	private class CommodityAdapter extends BaseAdapter implements StickyListHeadersAdapter {
		private final int count_tag = 12;
		private GoodsDictionary goodsDictionary;

		private CommodityAdapter(GoodsDictionary goodsDictionary) {
			this.goodsDictionary = goodsDictionary;
		}

		public void setGoodsDictionary(GoodsDictionary goodsDictionary) {
			this.goodsDictionary = goodsDictionary;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_item_header, parent, false);
			}

			((TextView) convertView).setText(goodsDictionary.getKeyWithPosition(position));

			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			String key = goodsDictionary.getKeyWithPosition(position);
			// Rows whose position maps to the same key get the same id and so share one header; a
			// null key maps to id 0.
			return key == null ? 0 : key.hashCode();
		}

		@Override
		public int getCount() {
			return goodsDictionary.getValues().size();
		}

		@Override
		public RecommendGoodsModel getItem(int position) {
			// The cast assumes every value is a RecommendGoodsModel; any other GoodsModel throws
			// ClassCastException.
			return (RecommendGoodsModel) goodsDictionary.getValues().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommodityViewHolder commodityViewHolder;
			Context context = parent.getContext();
			// Listeners are attached only when a row is inflated, and rows are recycled, so the
			// click handlers read the position from the view tags set in the bind step below
			// instead of capturing it.
			if (convertView == null) {
				commodityViewHolder = new CommodityViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_right, parent, false);
				commodityViewHolder.icon = (ImageView) convertView.findViewById(R.id.item_commodity_img);
				commodityViewHolder.commodityName = (TextView) convertView.findViewById(R.id.item_commodity_name);
				commodityViewHolder.nowPrice = (TextView) convertView.findViewById(R.id.item_now_price);
				commodityViewHolder.originalPrice = (TextView) convertView.findViewById(R.id.item_original_price);
				commodityViewHolder.originalPrice.setPaintFlags(commodityViewHolder.originalPrice.getPaintFlags()
				                                             | Paint.STRIKE_THRU_TEXT_FLAG);
				commodityViewHolder.addBtn = (ImageView) convertView.findViewById(R.id.item_commodity_add);
				final View finalConvertView = convertView;
				commodityViewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is rewritten on every bind, so it always holds the position the
						// recycled row currently shows.
						int pos = (int) v.getTag();
						int position = pos;
						GoodsModel good = getItem(position);
						int currCount = good.getCount();
						Context context = v.getContext();
						// Checks run in order: stock, then purchase limit, then sale status. For
						// example, with surplus 3 and count 3, the stock toast shows and the count
						// stays at 3.
						if (good.getSurplusCount() == currCount) {
							Toast.makeText(context, R.string.goods_stock_lack, Toast.LENGTH_SHORT).show();
							return;
						}

						int purchaseLimit = good.getPurchaseLimit();
						// A limit of 0 means no limit, so only a nonzero limit that the count has
						// reached blocks the tap.
						if (purchaseLimit != 0 && purchaseLimit == currCount) {
							Toast.makeText(context, String.format(context.getString(R.string.goods_purchase_limit_format), purchaseLimit), Toast.LENGTH_SHORT).show();
							return;
						}
						if ("Unsold".equalsIgnoreCase(good.getSalesStatus())){
							ToastUtil.showShort(finalConvertView.getContext().getString(R.string.shop_detail_01));
							return;
						}
						// The button stays disabled until MiniCartHelper calls back, so fast
						// repeated taps cannot stack requests.
						v.setEnabled(false);
						good.setCount(currCount + 1);
						// The same object sits in the dictionary and in the cart, so the raised
						// count shows in both; contains keeps it from being added twice.
						if (!mMiniCartData.contains(good)) mMiniCartData.add(good);
						MiniCartHelper.asynRefreshData(context, mMiniCartData, merchantId, data -> {
							v.setEnabled(true);
							notifyDataSetChanged();
						});
					}
				});
				commodityViewHolder.addNum = (TextView) convertView.findViewById(R.id.item_commodity_addNum);
				commodityViewHolder.minusBtn = (ImageView) convertView.findViewById(R.id.item_commodity_minus);
				commodityViewHolder.minusBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No floor check is made here, because the minus button is hidden whenever
						// the count is 0 or less.
						v.setEnabled(false);
						int pos = (int) v.getTag();
						int position = pos;
						GoodsModel commodityData = getItem(position);
						int currCount = commodityData.getCount();
						currCount -= 1;
						commodityData.setCount(currCount);
						if (currCount == 0) { //count == 0时，移除商品
							mMiniCartData.remove(commodityData);
						}
						MiniCartHelper.asynRefreshData(v.getContext(), mMiniCartData, merchantId, data -> {
							v.setEnabled(true);
							notifyDataSetChanged();
						});
					}
				});
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row itself has no position tag, so it borrows the tag of its own add
						// button.
						int pos = (int) v.findViewById(R.id.item_commodity_add).getTag();
						int position = pos;
						RecommendGoodsModel good = getItem(position);
						Context context = v.getContext();
						Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
						intent.putExtra("goodsModel", good);
						// Reads the merchant detail set by setMerchantDetail; tapping a row before
						// that call throws a NullPointerException.
						intent.putExtra("isDoBusiness", httpQueryMerchantDetailRsp2.getIsDoBusiness());
						mContext.startActivity(intent);
					}
				});
				convertView.setTag(commodityViewHolder);
			} else {
				commodityViewHolder = (CommodityViewHolder) convertView.getTag();
			}
			// The bind step runs for new and recycled rows alike, so every per-position value is
			// reset here.
			RecommendGoodsModel good = getItem(position);
			Glide.with(context)
					.load(good.getIconUrl())
					.transform(new GlideRoundTransform(mContext, 2))
					.placeholder(R.drawable.icon_default_small)
					.dontAnimate()
					.into(commodityViewHolder.icon);
			int currCount = good.getCount();
			// A count of 0 shows as blank rather than "0".
			commodityViewHolder.addNum.setText(currCount == 0 ? "" : String.valueOf(currCount));
			commodityViewHolder.addNum.setTag(position + count_tag);
			commodityViewHolder.commodityName.setText(good.getGdName());
			// 现价
			commodityViewHolder.nowPrice.setText(PreciseCompute.div(good.getPrice(), "1", 2));
			// 原价
			commodityViewHolder.originalPrice.setText(PreciseCompute.div(good.getOriginalPrice(), "1", 2));
			// The struck-through original price shows only for discounted goods.
			commodityViewHolder.originalPrice.setVisibility(good.isDiscountPrice() ? View.VISIBLE : View.GONE);
			commodityViewHolder.minusBtn.setTag(position);
			commodityViewHolder.minusBtn.setVisibility(currCount <= 0 ? View.GONE : View.VISIBLE);
			commodityViewHolder.addBtn.setTag(position);
			return convertView;
		}

		private class CommodityViewHolder {
			private ImageView icon;
			private TextView commodityName;
			private TextView nowPrice;
			private TextView originalPrice;
			private ImageView addBtn;
			private TextView addNum;
			private ImageView minusBtn;
		}
	}

	public void loadData() {
		MerchantIdReq merchantIdReq = new MerchantIdReq();
		merchantIdReq.setMerchantId(merchantId);
		String urlAddress = "http://api.shop.example/bapi/".concat("/goods/findRecommendGoodsList.do");
		JsonBeanRequestEngine<GoodsDictionary> httpQueryStoresOfAreareq =
				new JsonBeanRequestEngine.Builder<>(mContext, urlAddress, GoodsDictionary.class)
						.setReqEntity(merchantIdReq)
						.create();

		httpQueryStoresOfAreareq.asyncRequest(new IJsonBeanListenerImpl<GoodsDictionary>(mContext) {

			@Override
			public void onResponse(GoodsDictionary response) {
				// Ignores responses that arrive after the screen is destroyed.
				if (isDestroy) {
					return;
				}
				mGoodsDictionary = response;
				loadMiniCartData(response);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Both error callbacks lead to the same fallback.
				onError(volleyError);
			}

			@Override
			public void onError(VolleyError volleyError) {
				if (isDestroy) {
					return;
				}
				// On failure, the lists are rebuilt from the last good dictionary; if the first
				// load fails, nothing is bound.
				if (null != mGoodsDictionary) {
					loadMiniCartData(mGoodsDictionary);
				}
			}

		}, false);
	}

	private void loadMiniCartData(GoodsDictionary goodsDictionary) {
		// Gives the adapter's click handlers a list to use before MiniCartHelper answers.
		if (mMiniCartData == null) {
			mMiniCartData = new ArrayList<>();
		}
		// 已存的购物车（本店）带回数量
		MiniCartHelper.asyncLoadWithNetData(mContext, merchantId, goodsDictionary.getValues(), data -> {
			// The helper's list replaces the cart, and the right list is redrawn to show the saved
			// counts.
			mMiniCartData = data;
			refreshCommodityList();
		});
		mLeftListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, goodsDictionary.getKeys()));
		// Tapping a category scrolls the right list to the position the dictionary gives for that
		// category's key.
		mLeftListView.setOnItemClickListener((parent, view, position, id) ->
				commodity_list.setSelection(goodsDictionary.getPostionWithKey(goodsDictionary.getKeys().get(position))));
		// A new adapter is built on every load, so the dictionary passed in becomes the one that
		// clicks and binds read.
		commodity_list.setAdapter(new CommodityAdapter(goodsDictionary));
	}

	public void refreshCommodityList() {
		// Returns null before the first load, in which case nothing is refreshed.
		BaseAdapter adapter = (BaseAdapter) commodity_list.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void payOrder(HttpQueryMerchantDetailRsp2 rsp) {
		// The application context is used for string lookups in the toasts below.
		Context context = LehomeApplication.getAppContext();
		if (mMiniCartData == null || mMiniCartData.isEmpty()) {
			Toast.makeText(mContext, "请添加要购买的商品", Toast.LENGTH_SHORT).show();
		} else {
			//店铺的信息，装在shopCartModel列表里的，在这里只用一个shopcartModel
			ShopCartModel shopCartModel = new ShopCartModel();
			shopCartModel.setDeliveryType("");
			String shopId = String.valueOf(rsp.getId());
			shopCartModel.setShopId(shopId);
			shopCartModel.setShopImgUrl(rsp.getShowImage());
			shopCartModel.setShopName(rsp.getName());
			//店铺的商品
			ShopCartModel.GoodsItemGroup itemGroup = shopCartModel.new GoodsItemGroup();
			itemGroup.setName(rsp.getName());

			List<ShopCartModel.ShopCartGood> list = new ArrayList<ShopCartModel.ShopCartGood>();
			boolean hasUnsold = false;
			String unsoldGoodName = "";
			boolean hasNotDoBusiness = false;
			// Every cart item is copied into the order list; the status checks only set flags and
			// never skip an item.
			for (int index = 0; index < mMiniCartData.size(); index++) {
				ShopCartModel.ShopCartGood shopCartGood = shopCartModel.new ShopCartGood();
				shopCartGood.setName(mMiniCartData.get(index).getGdName());
				shopCartGood.setShopId(shopId);
				shopCartGood.setCount(String.valueOf(mMiniCartData.get(index).getCount()));
				shopCartGood.setId(mMiniCartData.get(index).getId());
				shopCartGood.setImagePath(mMiniCartData.get(index).getIconUrl());
				shopCartGood.setPrice(mMiniCartData.get(index).getPrice());
				shopCartGood.setUnitPrice(mMiniCartData.get(index).getOriginalPrice());
				shopCartGood.setIsSelect(true);
				list.add(shopCartGood);
				// An unsold item blocks the order ahead of any other check; if several are unsold,
				// the toast names the last one.
				if ("Unsold".equalsIgnoreCase(mMiniCartData.get(index).getSalesStatus())){
					hasUnsold = true;
					unsoldGoodName = mMiniCartData.get(index).getGdName();
				}else if ("Sold".equalsIgnoreCase(mMiniCartData.get(index).getSalesStatus())){
					// The not-in-business flag is raised only by a Sold item while the merchant
					// detail says "NO".
					if (null != httpQueryMerchantDetailRsp2 &&
							"NO".equalsIgnoreCase(httpQueryMerchantDetailRsp2.getIsDoBusiness())){
						hasNotDoBusiness = true;
					}
				}
			}
			if (hasUnsold){
				ToastUtil.showShort(unsoldGoodName + context.getString(R.string.shop_detail_03));
				return;
			}
			if (hasNotDoBusiness) {
				// No item was unsold if this line is reached, so unsoldGoodName still holds its
				// initial value.
				ToastUtil.showShort(unsoldGoodName + context.getString(R.string.shop_detail_02));
				return;
			}

			itemGroup.setShopCartGoods(list);
			ArrayList<ShopCartModel.GoodsItemGroup> goodsItemGroups = new ArrayList<>();
			goodsItemGroups.add(itemGroup);

			//店铺和店铺商品都set在shopCartModel中
			shopCartModel.setGoodsItemGroups(goodsItemGroups);
			shopCartModel.setNewOrder(true);
			// The static flag is reset before the confirm screen starts.
			ConfirmOrderActivity.isFinish = false;
			Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
			intent.putExtra("ShopCartModle", shopCartModel);
			// A shop id of "0" marks the order as "discovery"; any other id marks it as
			// "delivery".
			if (!"0".equals(shopCartModel.getShopId())) {
				intent.putExtra("refer", "delivery");
			} else {
				intent.putExtra("refer", "discovery");
			}
			mContext.startActivity(intent);
		}
	}

	private HttpQueryMerchantDetailRsp2 httpQueryMerchantDetailRsp2;

	public void setMerchantDetail(HttpQueryMerchantDetailRsp2 httpQueryMerchantDetailRsp2) {
		this.httpQueryMerchantDetailRsp2 =httpQueryMerchantDetailRsp2;
		// merchantId is the string form of the detail's id and is used by loadData and by every
		// cart sync.
		merchantId = String.valueOf(httpQueryMerchantDetailRsp2.getId());
	}
}
