/*
 * Shows one of two lists: paged transfer records (in, out, or both) or a one-time list of profit
 * history, and it can switch between them without leaving the screen. layout() reads the "flag"
 * extra to choose the first mode. The popup under the title row later changes queryType and reruns
 * initTrListView or initProListView. Transfer records arrive page by page through queryTranRec,
 * and each response updates currentPage, totalPage, the shared tranRecList and the footer. Profit
 * mode turns refresh off, adds a header with the total earnings, and fetches once behind a
 * progress dialog.
 */
package cn.ixnenia.Redesign.Function.Financing.activity;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.adapter.TranRecListAdapter;
import cn.ixnenia.Redesign.Function.Financing.adapter.UserHistProfitListAdapter;
import cn.ixnenia.Redesign.Function.Financing.model.bean.HistoryProfitBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.TranRecBean;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryFundAcInfReq;
import cn.ixnenia.Redesign.Function.Financing.model.bean.reqbean.QueryTranRecReq;
import cn.ixnenia.Redesign.Function.Financing.model.response.QueryHistProfitResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.QueryTranRecResp;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.UrlManager;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshListView;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import java.util.ArrayList;

/**
 * 历史收益界面
 */
@LAYOUT(R.layout.activity_profit_detail)
public class ProfitDetailActivity extends BaseActivity {

	@ID(value = R.id.profit_back)
	private Button back;
	@ID(value = R.id.profit_title)
	private TextView title;
	@ID(value = R.id.profit_img)
	private ImageView profit_img;
	@ID(value = R.id.profit_rl)
	private RelativeLayout profit_rl;
	@ID(value = R.id.trade_detail_listview)
	private PullToRefreshListView mPullListView;
	@ID(value = R.id.proDetail_noData)
	private RelativeLayout proDetail_noData;

	/**
	 * Inflated once in layout(). It is attached as a list header only in profit mode and removed
	 * again on entering transfer mode.
	 */
	private View headView;
	private TextView returnRate_title;
	private TextView returnRate_rate;

	private ListView listview;
	/**
	 * "profitDetail", "turnIn" and "turnOut" select a mode. Any other value, null included, falls
	 * through to the combined in-and-out list.
	 */
	private String flag;

	/**历史收益查询成功*/
	private static final int QUERYHISPROFITSUCCESS = 2;
	/**交易记录查询成功*/
	private static final int QUERYTRANRECSUCCESS = 1;
	/**
	 * Replaced by a new list each time initProListView runs, so re-entering profit mode starts
	 * empty instead of appending duplicates.
	 */
	private ArrayList<HistoryProfitBean> proList;
	/**
	 * Replaced on each initTrListView call. queryTranRec compares this reference with the one it
	 * captured to drop replies meant for an older list.
	 */
	private ArrayList<TranRecBean> tranRecList;
	private UserHistProfitListAdapter proAdapter;
	private TranRecListAdapter trAdapter;

	/***
	 * 1-转入，2-转出,3-收益明细，0-转入转出全部
	 */
	private String queryType;
	/**
	 * Page numbers start at 1. The value is reset to 1 by initTrListView and by pull-down, then
	 * overwritten with the server's page number on each successful response.
	 */
	private int currentPage;
	private int totalPage;

	/**
	 * Tells the response handler whether to clear the rows (pull-down) or append to them (pull-up
	 * or first load).
	 */
	private boolean isRefresh = false;

	private boolean isShowDialog = true;

	@Override
	public void event() {

		// Tapping the title row flips the arrow to 180 degrees and opens the menu beneath the row.
		// Every way the popup closes turns the arrow back to 0.
		profit_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

					rotateMark(180);
					showPopupWindow(profit_rl);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

			mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Restarts from page 1. The flag makes the response clear the old rows before
					// adding the new ones.
					isRefresh = true;
					currentPage = 1;
					queryTranRec();

				}

				// 上拉加载更多
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					isRefresh = false;

					// Requests only while pages remain. For example, with currentPage 3 and
					// totalPage 3 it makes no network call and just marks that there is no more
					// data.
					if (currentPage < totalPage) {

						currentPage += 1;
						queryTranRec();
					} else {
						mPullListView.setHasMoreData(false);
					}
				}
			});

	}

	@Override
	public void layout() {

		headView = LayoutInflater.from(ProfitDetailActivity.this).inflate(
				R.layout.layout_returnrate_head, null);
		returnRate_title = (TextView) headView
				.findViewById(R.id.returnRate_title);
		returnRate_rate = (TextView) headView
				.findViewById(R.id.returnRate_rate);
		
		// The launching Intent must carry extras. getExtras() returns null otherwise, and this
		// line throws.
		flag = getIntent().getExtras().getString("flag");
		
		// The single inner ListView serves both modes. Each init method swaps the adapter on it.
		listview = mPullListView.getRefreshableView();

		if ("profitDetail".equals(flag)) {

			title.setText("收益明细");
			initProListView();
		} else if("turnIn".equals(flag)){

			title.setText("转入");
			queryType = "1";
			initTrListView();
		}else if("turnOut".equals(flag)){
			
			title.setText("转出");
			queryType = "2";
			initTrListView();
		}else{
			
			title.setText("转入转出");
			queryType="0";
			initTrListView();
		}
	}

	/**
	 * 转入/转出记录
	 */
	private void initTrListView() {

		// 设置刷新
		mPullListView.setPullRefreshEnabled(true);
		// Pull-down reload stays enabled, and further pages rely on scroll-load instead of a
		// pull-up gesture.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		// A new list means any request still in flight for the previous list fails the identity
		// check in onResponse and is ignored.
		tranRecList = new ArrayList<TranRecBean>();
		currentPage = 1;
		trAdapter = new TranRecListAdapter(ProfitDetailActivity.this,
				tranRecList);
		listview.setAdapter(trAdapter);
		
		// 再把不需要的头删除
		listview.removeHeaderView(headView);
		
		// Loads the first page into the empty list. Whether isRefresh is left true or false, the
		// result is the same for an empty list.
		queryTranRec();

			
	}

	/**
	 * 用户历史收益信息查询
	 */
	private void initProListView() {
		
		// Removing the header first keeps addHeaderView from stacking a second copy when profit
		// mode is chosen again from the popup.
		listview.removeHeaderView(headView);

		// 关闭刷新
		mPullListView.setPullRefreshEnabled(false);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);

		// Changing queryType also makes any transfer reply still pending fail the reqType check.
		queryType = "3";
		proList = new ArrayList<HistoryProfitBean>();

		// 弄出头部
		listview.addHeaderView(headView);
		
		// The header is added before setAdapter, which older Android versions require.
		proAdapter = new UserHistProfitListAdapter(ProfitDetailActivity.this,
				proList);
		listview.setAdapter(proAdapter);

		queryUserHisProfit();

		
	}

	/***
	 * 设置footview
	 */
	private void setFooterView() {

		// If pages remain, the footer stays visible. On the last page, it is hidden when all rows
		// together are shorter than the visible window.
		if (currentPage < totalPage) {

			mPullListView.setHasMoreData(true);
			mPullListView.getFooterLoadingLayout().show(true);
			mPullListView.getFooterLoadingLayout().setPadding(0, 0, 0, 0);
		}else {
			
			Rect frame = new Rect(); 

			// The reference height is the window's visible display frame, not the list's own
			// height.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 

			int totalHeight = 0;
			
			  // Each row is built with getView and measured with unspecified size. For example, 5
			  // rows of 120px with a 2px divider give 610px, and a 1800px frame then hides the
			  // footer. The cost grows with the number of rows.
			  for (int i = 0,len = trAdapter.getCount(); i < len; i++) { 
				  
				  View listItem = trAdapter.getView(i, null, listview);
				  
				  listItem.measure(0, 0); 
				  
				  totalHeight += listItem.getMeasuredHeight() + listview.getDividerHeight();
				  
				  } 

			if(totalHeight<frame.height()){
				
				mPullListView.getFooterLoadingLayout().show(false);
            	// A negative top padding equal to the footer's height pushes it out of view.
            	mPullListView.getFooterLoadingLayout().setPadding
            			(0, -mPullListView.getFooterLoadingLayout().getHeight(), 0, 0);
            	                                                                                          
			}else{
				
				mPullListView.getFooterLoadingLayout().show(true);
				mPullListView.getFooterLoadingLayout().setPadding(0, 0, 0, 0);
			}

			mPullListView.setHasMoreData(false);
		}
	}

	/**
	 * 转入转出记录查询
	 */
	private void queryTranRec() {

		QueryTranRecReq req = new QueryTranRecReq();
		req.setCurPage(String.valueOf(currentPage));
		req.setPageSizeEnum("2");
		req.setTradeType(queryType);

		// Captures the list and type at send time so the reply can tell whether the user has since
		// switched mode.
		final ArrayList<TranRecBean> reqList = tranRecList;
		final String reqType = queryType;

		String url = UrlManager.QUERYTRANRECORDBYPAGE;
		new JsonBeanRequestEngine.Builder<QueryTranRecResp>(this, url,
				QueryTranRecResp.class).setReqEntity(req).create()
				.asyncRequest(
						new IJsonBeanListenerImpl<QueryTranRecResp>(this,"查询交易记录失败") {

							@Override
							public void onError(VolleyError error) {
								// onDestroy nulls mPullListView, so late callbacks stop here.
								if (mPullListView == null) {
									return;
								}
								mPullListView.onPullUpRefreshComplete();
								mPullListView.onPullDownRefreshComplete();
							}

							@Override
							public void onResponse(QueryTranRecResp response) {
								
								// Drops the reply if the screen is destroyed, if the list was
								// rebuilt (even for the same type), or if the type changed.
								if (mPullListView == null || reqList != tranRecList
										|| !reqType.equals(queryType)) {
									return;
								}
								
								mPullListView.onPullUpRefreshComplete();
								mPullListView.onPullDownRefreshComplete();
								
								try {
									
									// If either page field is null or not numeric, parseInt throws
									// and the catch below runs. The list and adapter then stay
									// unchanged, although the refresh indicators were already
									// completed above.
									currentPage = Integer.parseInt(response.getPageNum());
									totalPage = Integer.parseInt(response.getPages());
									
									ArrayList<TranRecBean> mList = response.getTranRecordList();
																
									// A refresh replaces the rows with page 1, and otherwise the
									// page is appended.
									if (isRefresh) {
										tranRecList.clear();
										mPullListView.onPullDownRefreshComplete();
									} else{
										 mPullListView.onPullUpRefreshComplete();
									 }
									 
									if (mList != null) {
										tranRecList.addAll(mList);
									}
									
									// Runs after the new rows are added and totalPage is set,
									// because both feed the footer decision.
									setFooterView();
									
									// An empty result swaps the list for the no-data view.
									if(tranRecList.size()>0){
										
										proDetail_noData.setVisibility(View.GONE);
										mPullListView.setVisibility(View.VISIBLE);
									}else{
										
										proDetail_noData.setVisibility(View.VISIBLE);
										mPullListView.setVisibility(View.GONE);
									}

									trAdapter.notifyDataSetChanged();
									
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						});

	}

	/***
	 * 用户历史收益信息查询
	 */
	private void queryUserHisProfit() {

		// A new dialog is created for each query and closed in both callbacks.
		final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(ProfitDetailActivity.this);
		dialogUtil.show();
		
		QueryFundAcInfReq req = new QueryFundAcInfReq();
		req.setFundCorpId("10000");
		req.setFundNo("1000");

		String url = UrlManager.USERHISPROFITQUERY;

		new JsonBeanRequestEngine.Builder<QueryHistProfitResp>(this, url,
				QueryHistProfitResp.class).setReqEntity(req).create()
				.asyncRequest(
						new IJsonBeanListenerImpl<QueryHistProfitResp>(this,"查询历史收益失败") {

							@Override
							public void onError(VolleyError error) {
								
								dialogUtil.dismiss();
							}

							@Override
							public void onResponse(QueryHistProfitResp response) {

								try {
									
									// Dismissed before any parsing, so a failure in the steps
									// below still closes the dialog.
									dialogUtil.dismiss();
									
									ArrayList<HistoryProfitBean> proProfitList = response.getUserProfitList();
									
									// A null list throws here. The exception is caught, and the
									// list and header stay as they were.
									if(proProfitList.size()>0){
										
										proList.addAll(proProfitList);
										proDetail_noData.setVisibility(View.GONE);
										mPullListView.setVisibility(View.VISIBLE);
									}else{
										
										mPullListView.setVisibility(View.GONE);
										proDetail_noData.setVisibility(View.VISIBLE);
									}
									
									proAdapter.notifyDataSetChanged();
									
									returnRate_title.setText("累计收益（元）");
									// The amount string is read as hundredths. For example,
									// "12345" becomes 123.45, which is then formatted to two
									// decimals.
									double tp = Double.parseDouble(response.getCustEarnTotalAmt())/100;
									
									returnRate_title.setText("累计收益（元）");

									String convertMon = MethodUtils.getInstance().convertMoneyAsStr(tp, 2);
									returnRate_rate.setText(convertMon);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});

	}

	/****
	 * 显示popupwindow
	 */
	private void showPopupWindow(View v) {

		// popupView
		View popupView = LayoutInflater.from(ProfitDetailActivity.this)
				.inflate(R.layout.layout_popupwindow_detail, null);

		Button detail = (Button) popupView.findViewById(R.id.pop_btn1);
		Button turnOut = (Button) popupView.findViewById(R.id.pop_btn2);
		Button turnIn = (Button) popupView.findViewById(R.id.pop_btn3);
		Button profit = (Button) popupView.findViewById(R.id.pop_btn4);

		Drawable drawable1 = getResources().getDrawable(
				R.drawable.ico_statement_6);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		detail.setCompoundDrawables(drawable1, null, null, null);
		detail.setText("转入转出");

		Drawable drawable2 = getResources().getDrawable(
				R.drawable.ico_statement_3);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		turnOut.setCompoundDrawables(drawable2, null, null, null);
		turnOut.setText("转出");

		Drawable drawable3 = getResources().getDrawable(
				R.drawable.ico_statement_2);
		drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
				drawable3.getMinimumHeight());
		turnIn.setCompoundDrawables(drawable3, null, null, null);
		turnIn.setText("转入");

		Drawable drawable4 = getResources().getDrawable(
				R.drawable.ico_statement_1);
		drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
				drawable4.getMinimumHeight());
		profit.setCompoundDrawables(drawable4, null, null, null);
		profit.setText("收益明细");

		// A full-size, focusable popup. Its content view catches every touch below the anchor.
		final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setContentView(popupView);

		// 转入转出点击事件
		detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each option closes the menu, sets the mode and title, rebuilds the list from
				// scratch, and resets the arrow.
				popupWindow.dismiss();
				queryType="0";
				title.setText("转入转出");
				initTrListView();
				rotateMark(0);

			}
		});

		// 转入切换事件
		turnIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				
				queryType="1";
				title.setText("转入");
				initTrListView();
				rotateMark(0);

			}
		});

		turnOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();

				queryType = "2";
				title.setText("转出");
				initTrListView();
				rotateMark(0);

			}
		});

		// 收益明细点击事件
		profit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
				
				title.setText("收益明细");
				initProListView();
				rotateMark(0);

			}
		});

		popupView.setFocusable(true);

		// A touch anywhere on the content closes the menu. Returning false still lets a tapped
		// button handle the event.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				popupWindow.dismiss();
				rotateMark(0);

				return false;
			}
		});

		// Resets the arrow whatever closed the popup, for example the back key.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				rotateMark(0);
				popupWindow.dismiss();
			}
		});

		// Setting a background is what lets a PopupWindow respond to the back key and outside
		// touches on older Android versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.transparent)));

		popupWindow.showAsDropDown(v);

	}
	
	@Override
	protected void onDestroy() {
		
		// Nulling the list view after super.onDestroy() is how the pending network callbacks learn
		// to do nothing.
		super.onDestroy();
		
		if(mPullListView!=null){
			
			mPullListView = null;
		}
	}

	/***
	 * 图片翻转动画
	 * 
	 * @param endAngle
	 */
	private void rotateMark(int endAngle) {

		// Each call rotates from 0 about the image's centre with zero duration, and fillAfter
		// keeps the final angle. The result is an instant switch: 180 points the arrow the other
		// way, and 0 restores it.
		RotateAnimation animation = new RotateAnimation(0, endAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(0);
		animation.setFillAfter(true);
		profit_img.startAnimation(animation);
	}

}
