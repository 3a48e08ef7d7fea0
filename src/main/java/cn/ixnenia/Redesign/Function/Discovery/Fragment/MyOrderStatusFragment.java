/*
 * Shows the trace history of the order whose number is held in MyOrderActivity.orderNumber, in a
 * pull-to-refresh list with load-more turned off. The traces are fetched once when the layout is
 * built, and again each time a "refreshOrderStatus" message arrives. A pull gesture only
 * broadcasts "refreshOrderDetail" and does not query here itself. Each successful fetch replaces
 * the list, reversed from the server's order, and binds it to the adapter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Fragment;

import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.MyOrderStatusAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryOrderTracesReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryOrderTracesResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderTraceModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryOrderTracesReqModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.MyOrderActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的订单状态
 */
@LAYOUT(R.layout.layout_myorder_status)
public class MyOrderStatusFragment extends BaseFragment implements NewXListView.IXListViewListener {
	
    @ID(R.id.myOrder_orderStatus_listView)
    private NewXListView listView;
    
    private MyOrderStatusAdapter adapter;
    
    private ArrayList<OrderTraceModel> list;
    
	@Override
	public View layout(LayoutInflater inflater) {
	    // Starts empty so the refresh handler's clear() has a list to work on even before the
	    // first response arrives.
	    list = new ArrayList<>();
	    listView.setXListViewListener(this);
	    listView.setPullRefreshEnable(true);
	    listView.setPullLoadEnable(false, false);
	    
	    // The adapter is attached to the list view only in responseSuccess, after the first
	    // non-empty result, so an order with no traces never gets an adapter.
	    adapter = new MyOrderStatusAdapter();
	    adapter.setContext(getActivity());
	    
	    queryOrderTraces(MyOrderActivity.orderNumber);
	    
		// 注册事件:刷新
		MessageManager.manager().registMessage("refreshOrderStatus", new MessageAction(new MessageAction.MessageActionListener() {
			@Override
			public void actionMessage(Object... object) {
				// Empties the list field and redraws before re-querying. After a success, this
				// field is the same list object that was handed to adapter.setList. If the new
				// query returns no items, the shown list stays as it is after the clear.
				list.clear();
				adapter.notifyDataSetChanged();
				
				queryOrderTraces(MyOrderActivity.orderNumber);
			}
		}));
		
		return super.layout(inflater);
	}

	@Override
	public void onRefresh() {
	    MessageManager.manager().sendMessage("refreshOrderDetail");
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * 查询订单
	 */
	private void queryOrderTraces(String orderNumber) {
		HttpQueryOrderTracesReq request = new HttpQueryOrderTracesReq();
		QueryOrderTracesReqModel model = new QueryOrderTracesReqModel();
		model.setOrderNumber(orderNumber);
		
		request.setActivity(getActivity());
		request.setHttpRequestModel(model);
		request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpQueryOrderTracesReq>() {

			@Override
			public void responseSuccess(HttpQueryOrderTracesReq request) {
				// The stop calls run on success, failure and error alike, so the pull header
				// leaves its loading state on every outcome.
				listView.stopRefresh();
				listView.stopLoadMore();
				
				HttpQueryOrderTracesResp response = request.getHttpResponseModel();
				// "00000" is the success code, and any other code shows the server's message as a
				// toast. A success with a null or empty item list changes nothing.
				if ("00000".equals(response.getRspCd())) {
					if (response.getItems() != null && response.getItems().size() > 0) {
						list = response.getItems();
						// Reverses the response list in place; for example, server items [A, B, C]
						// display as C, B, A.
						Collections.reverse(list);
						adapter.setList(list);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}else {
					NoteUtil.showSpecToast(getContext(), response.getRspInf());
				}
			}

			@Override
			public void responseFaile(Object... object) {
				listView.stopRefresh();
				listView.stopLoadMore();
			}

			@Override
			public void responseError(Object... object) {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
		
		request.submitRequest();
	}
}
