/*
 * Shows the user's replies in a pull-to-refresh RecyclerView, loading twenty at a time from the
 * API and using the last item's comment id as the cursor for the next page. onViewCreated wires
 * the adapter, the swipe and load-more listeners and an RxBus subscription, then starts the first
 * load behind a loading dialog. Every load goes through getReplyMeList, which shares curPageSize
 * and tempLastCommentid with the load-more listener and switches between the list and an
 * empty-state image and text. A refresh, from a swipe or a ReplyMeRefEvent, asks again from an
 * empty cursor and replaces the adapter data, while other loads append.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.topic.adapter.IRepliedFragmentAdapter;
import cn.ixnenia.Redesign.Function.topic.model.ReplyMeData;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.rxbus.ReplyMeRefEvent;
import cn.ixnenia.bean.square.responseBean.ReplayMePostRsp;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 *  我回复过的
 */
public class IRepliedFragment extends BaseFragment {


	/**
	 * Set from the inflated layout by IRepliedFragment_ViewBinding when layout() calls
	 * ButterKnife.bind, so they stay null until then.
	 */
	SwipeRefreshLayout refreshView;
	RecyclerView recyclerView;
	ImageView ivEmpty;
	TextView tvEmpty;

	private IRepliedFragmentAdapter mAdapter;
	/**
	 * Size of the last non-empty page, or 0 after an empty one; below 20 it tells the load-more
	 * listener there is nothing more to fetch.
	 */
	private int curPageSize;
	/**
	 * Cursor for the next page: the comment id of the last item received, empty until a page with
	 * items arrives.
	 */
	private String tempLastCommentid="";


	@Override
	public View layout(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.fragment_joined_repled, null);
		ButterKnife.bind(this, rootView);
		return rootView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mAdapter = new IRepliedFragmentAdapter();
		mAdapter.setSupportFragmentManager(getActivity().getSupportFragmentManager());
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(mAdapter);
		refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getReplyMeList(true,"");
			}
		});
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {

				// A short last page, for example 13 items, is taken as the end, so load-more stops
				// without a request; a full page of 20 asks for the items after tempLastCommentid.
				if (curPageSize < Integer.valueOf("20")) {
					mAdapter.loadMoreComplete();
					mAdapter.loadMoreEnd();
				} else {
					getReplyMeList(false,tempLastCommentid);
				}
			}
		}, recyclerView);
		showBaseLoadingDialog(getActivity());
		// tempLastCommentid is still empty here, so this fetches the first page, and as a
		// non-refresh it is added to the empty adapter with addData.
		getReplyMeList(false,tempLastCommentid);
		recvRxData();
	}

	/**
	 * A ReplyMeRefEvent posted on the RxBus reloads the list from the start; the subscription is
	 * bound to the fragment lifecycle and errors from the bus are ignored.
	 */
	private void recvRxData() {
		RxBus.getInstance().toObservable(ReplyMeRefEvent.class)
				.compose(this.<ReplyMeRefEvent>bindToLifecycle())
				.subscribe(new Consumer<ReplyMeRefEvent>() {
					@Override
					public void accept(ReplyMeRefEvent event) throws Exception {
						getReplyMeList(true,"");
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				});
	}


	/**
	 * Requests up to 20 items after lastCommentId, which is empty for the first page. The dialog,
	 * swipe spinner and load-more state are reset on each outcome: a failed response, an empty
	 * page, data, or a thrown error. isRefresh chooses setNewData over addData.
	 */
	private void getReplyMeList(final boolean isRefresh, String lastCommentId) {
		BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getPostListReplayMe(lastCommentId,Integer.valueOf("20"))
				.compose(this.<ReplayMePostRsp>bindToLifecycle())
				.compose(RxSchedulersHelper.<ReplayMePostRsp>io_main())
				.filter(new Predicate<ReplayMePostRsp>() {
					@Override
					public boolean test(ReplayMePostRsp listBaseResponseBean) throws Exception {
						// Stops the swipe spinner for any response, successful or not.
						refreshView.setRefreshing(false);
						if (listBaseResponseBean.isSuccess()) {
							// For a first page the empty view is shown at once; the next filter
							// hides it again if the page has items.
							if (TextUtils.isEmpty(lastCommentId)) {
								showEmptyView();
							}
							return true;
						} else {
							// A failed response ends the stream here, so the dialog and load-more
							// state are reset in this branch and the server's message is shown.
							dismissBaseLoadingDialog();
							mAdapter.loadMoreFail();
							GoneEmptyView();
							ToastUtil.showShort(listBaseResponseBean.getErrorMsg());
							return false;
						}
					}
				})
				.map(new Function<ReplayMePostRsp, List<ReplyMeData>>() {
					@Override
					public List<ReplyMeData> apply(ReplayMePostRsp listBaseResponseBean) throws Exception {
						return listBaseResponseBean.getData();

					}
				}).filter(new Predicate<List<ReplyMeData>>() {
			@Override
			public boolean test(List<ReplyMeData> entity) throws Exception {
				if (entity != null && entity.size() > 0) {
					GoneEmptyView();
					return true;
				} else {
					// Zero makes the next load-more request end without asking the server.
					curPageSize = 0;
					dismissBaseLoadingDialog();
					mAdapter.loadMoreEnd();
					// The empty state appears only when no cursor has ever been stored; an empty
					// later page leaves the existing items in place.
					if(TextUtils.isEmpty(tempLastCommentid)){
						showEmptyView();
					}
					return false;
				}
			}
		}).subscribe(new Consumer<List<ReplyMeData>>() {
			@Override
			public void accept(List<ReplyMeData> entity) throws Exception {
				dismissBaseLoadingDialog();
				mAdapter.loadMoreComplete();
				curPageSize = entity.size();
				// The filter above guarantees at least one item, so the last index is valid; its
				// comment id becomes the cursor for the next page.
				tempLastCommentid=entity.get(entity.size()-1).getCurrentComment().getCommentId();
				if(isRefresh){
					mAdapter.setNewData(entity);
				}else{
					mAdapter.addData(entity);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// Transport or parsing errors reset the same UI state as a failed response, and
				// the message is also logged.
				dismissBaseLoadingDialog();
				mAdapter.loadMoreFail();
				refreshView.setRefreshing(false);
				ToastUtil.showShort(throwable.getMessage());
				Logger.e(throwable.getMessage());
			}
		});
	}

	private void showEmptyView() {
		refreshView.setVisibility(View.GONE);
		ivEmpty.setVisibility(View.VISIBLE);
		tvEmpty.setVisibility(View.VISIBLE);
	}

	private void GoneEmptyView() {
		refreshView.setVisibility(View.VISIBLE);
		ivEmpty.setVisibility(View.GONE);
		tvEmpty.setVisibility(View.GONE);
	}
}
