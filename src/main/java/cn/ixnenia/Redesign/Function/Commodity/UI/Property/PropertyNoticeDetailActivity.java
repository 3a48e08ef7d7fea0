/*
 * Shows one property notice at a time, with its HTML body in a WebView, and lets the user flip to
 * the previous or next notice of a paged notice list. The activity opens in one of two ways: with
 * an "id" extra it fetches that single notice; otherwise it takes the intent's "list", "total" and
 * "pageIndex" extras, or loads page 0 itself. The fields flipNotices, currentIndex,
 * noticePageIndex and announcementId are shared by all the flip methods, and showNotice is the
 * single point that renders a notice, updates the flip buttons and reports a view. When the user
 * flips past the last loaded notice, the next page is fetched and appended, then broadcast through
 * MessageManager. The flip bar's visibility is re-evaluated when a page finishes loading and when
 * a finger lifts outside the bar.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Http.HttpNoticeDetailRequest;
import cn.ixnenia.Redesign.Function.Commodity.Model.AddReadsModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.bean.NoticeBean;
import cn.ixnenia.bean.NoticeList;
import cn.ixnenia.common.utils.Share;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.android.networkengine.sqbj.util.Installation;
import com.soltelor.ljy.frame.util.ButtonUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 *      物业公告详情界面
 */
@LAYOUT(R.layout.activity_property_notice_detail)
public class PropertyNoticeDetailActivity extends BaseActivity{
	
	/**
	 * Values of type: they choose the title in initTitleManager and the share kind in rightAction.
	 */
	public static final String NOTICE_DETAIL = "noticeDetail";
	public static final String STYLE_SHOW = "styleShow";//风采展示
	
	/**
	 * showNotice overwrites this with the id of each notice it displays, and getNotices sets it to
	 * the first id of a newly appended page, so the view-count and share calls refer to the notice
	 * just shown.
	 */
	@RESOURE("announcementId")
	private String announcementId;//要显示的公告序列号
	@ID(R.id.property_notice_detail_flip_ly)
	private LinearLayout flipLy;
	@ID(isBindListener = true,value = R.id.property_notice_detail_flip_previous_ly)
	private LinearLayout flipPreviousLy;
	@ID(R.id.property_notice_detail_flip_previous_img)
	private ImageView flipPreviousImg;
	@ID(R.id.property_notice_detail_flip_previous_txt)
	private TextView  flipPreviousTxt;
	@ID(isBindListener = true,value = R.id.property_notice_detail_flip_next_ly)
	private LinearLayout flipNextLy;
	@ID(R.id.property_notice_detail_flip_next_img)
	private ImageView flipNextImg;
	@ID(R.id.property_notice_detail_flip_next_txt)
	private TextView flipNextTxt;
	@ID(R.id.property_notice_detail_time_txt)
	private TextView timeTxt;
	@ID(R.id.property_notice_detail_read_number_txt)
	private TextView readNumberTxt;
	@ID(R.id.property_notice_detail_title_txt)
	private TextView titleTxt;
	@ID(R.id.property_notice_detail_views_ly)
	private LinearLayout viewsLy;
	@ID(R.id.property_notice_detail_content_web)
	private WebView contentWeb;
	@ID(R.id.property_notice_detail_scrollview)
	private ScrollView scrollView;
	@ID(R.id.property_notice_detail_before_view)
	private View beforeView;
	
	/**
	 * Zero-based index of the last page held in flipNotices; flipNext asks for noticePageIndex +
	 * 1, and the field is only incremented after that page has been appended.
	 */
	private int noticePageIndex;
	/**
	 * Stays null until the intent list or page 0 arrives; flipPrevious and flipNext treat null as
	 * a reason to reload page 0.
	 */
	private ArrayList<NoticeBean> flipNotices;//翻页中的公告数据
	/**
	 * Starts at 0 and is moved only by flipping or by the GetNoticeOptImp lookup of
	 * announcementId.
	 */
	private int currentIndex;//当前显示的公告在list中的序号
	/**
	 * Set to flipNotices.size() >= total; for example, with total 25 and 20 notices loaded it is
	 * false, so next stays enabled on the 20th notice.
	 */
	private boolean isNotHaveNextPage;//是否没有下一页
	
	private int total;
	private final int PAGE_SIZE = 10;
	
	private NoticeBean showNotice;//当前显示的公告数据
	
    @RESOURE("type")
    private String type = NOTICE_DETAIL;
    
    /**
     * A non-empty value switches the activity to single-notice mode, in which no list is loaded.
     */
    private String noticeId = "";
    
    /**
     * Created only in initFlipInfo, so in single-notice mode it stays null and noticeDetailRefresh
     * skips the lookup.
     */
    private GetNoticeOptImp getNoticeOptImp;
    
    @RESOURE("fromDetail")
    private boolean fromDetail;
    
	/**
	 * Called with the current list after each refresh so the implementation can re-point
	 * currentIndex.
	 */
	public interface GetNoticeOptImp {
		public void getNoticeListener(ArrayList<NoticeBean> flipNotices);
	}
	
	/**
	 * type picks the title; fromDetail turns the back button into a "关闭" text and the right text
	 * into a link to the notice list; in all other cases the right text gets the share icon.
	 */
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		
		switch(type){
			case NOTICE_DETAIL:
				getTitleManager().setTitle("公告详情");
				getTitleManager().getRightText().setVisibility(View.INVISIBLE);
				break;
			case STYLE_SHOW:
				getTitleManager().setTitle("风采展示");
				getTitleManager().getRightText().setVisibility(View.INVISIBLE);				
				break;
		}
		
		if(fromDetail){
			getTitleManager().getBackBtn().setVisibility(View.GONE);
			getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
			getTitleManager().getBackTxt().setText("关闭");
			
			getTitleManager().getRightBtn().setVisibility(View.GONE);
			getTitleManager().getRightText().setVisibility(View.VISIBLE);
			getTitleManager().getRightText().setText("公告列表");
			getTitleManager().setActionImp(this);
		}else{
			switch(type){
				case NOTICE_DETAIL:
					getTitleManager().getRightText().setVisibility(View.INVISIBLE);
					getTitleManager().getRightText().setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							ShareUtils.getShareUitls(PropertyNoticeDetailActivity.this).startShare("5",getNoticeQuaryId(),true);
						}			    	
			        });
					break;
				case STYLE_SHOW:
					getTitleManager().getRightText().setVisibility(View.INVISIBLE);
					// The style-show screen has no flipping, so the flip bar is hidden.
					flipLy.setVisibility(View.GONE);
					break;
				default:
					getTitleManager().getRightText().setVisibility(View.VISIBLE);
					break;
			}
			
			getTitleManager().getRightText().setBackgroundResource(R.drawable.nav_share_button_black);//设置分享图标
			getTitleManager().setActionImp(this);
		}
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		contentWeb.setBackgroundColor(getResources().getColor(R.color.bg_ui_base));
		// onPageFinished re-checks the flip bar once the WebView knows its content height; the
		// check is skipped when the activity was started by an ACTION_VIEW intent.
		contentWeb.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				if(!TextUtils.equals(getIntent().getAction(),"android.intent.action.VIEW")){
					judgeFlipVisible();//判断是否需要显示翻页按钮
				}
			}
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				// Both prefixes are stripped, e.g. "tel:12345" becomes "12345", and the number
				// goes to the tel confirmation dialog.
				if (url.startsWith("tel:") || url.startsWith("phone:") ) {
					final String telUrl = url.replace("phone:","").replace("tel:","");
				    runOnUiThread(new Runnable(){
				        @Override
				        public void run() {
				        	tel(telUrl);
				        }
				    });
				} else {
					// Any other link goes to an external handler; if none exists the exception is
					// only printed.
					Uri uri = Uri.parse(url); 
					Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
					try {
						PropertyNoticeDetailActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
		        // Returning true for every URL keeps the WebView itself from ever navigating away
		        // from the notice.
		        return true;
			}
		});
		
		// Back pressed while the WebView has focus closes the activity instead of stepping through
		// WebView history.
		contentWeb.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {
		            if (keyCode == KeyEvent.KEYCODE_BACK) {
		            	pop();
		                return true;
		            }
		        }
		        return false;
		    }
		});
		
		// A non-empty "id" extra selects single-notice mode and forces type to NOTICE_DETAIL.
		noticeId = getIntent().getStringExtra("id");
		if(!TextUtils.isEmpty(noticeId)){
			type = NOTICE_DETAIL;
			announcementId = noticeId;
			getNoticeDetail(announcementId);
		}else{
			flipLy.setVisibility(View.VISIBLE);
			initFlipInfo();
			
		}
	}
	
	/**
	 * Holder for a notice's subject, update time, views and content, each defaulting to an empty
	 * string.
	 */
	public class NoticeDetail{
		private String subject = "";
		private String updateTime = "";
		private String views = "";
		private String content = "";
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getUpdateTime() {
			return updateTime;
		}
		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
		public String getViews() {
			return views;
		}
		public void setViews(String views) {
			this.views = views;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
	}
	
	/**
	 * Installs the lookup callback, then takes the list and total from the intent, or loads page 0
	 * when no list was passed.
	 */
	private void initFlipInfo(){
		getNoticeOptImp = new GetNoticeOptImp(){
			@Override
			public void getNoticeListener(
					ArrayList<NoticeBean> flipNotices) {
				if(flipNotices == null){
					return;
				}
				
				// Picks the first notice whose id equals announcementId; if none matches,
				// currentIndex keeps its value.
				for(int i=0;i<flipNotices.size();i++){
					if(flipNotices.get(i).getId().equals(announcementId)){
						currentIndex = i;
						break;
					}
				}
			}
		};
		
		flipNotices = (ArrayList<NoticeBean>) this.getIntent().getSerializableExtra("list");
		total = this.getIntent().getIntExtra("total", 0);
		
		//初始化平移加页的标记
		noticePageIndex = this.getIntent().getIntExtra("pageIndex", 0);
		if (flipNotices != null){
			noticeDetailRefresh();
		}else {
			noticePageIndex = 0;
			getNotices(noticePageIndex, true, getNoticeOptImp);			
		}
	}
	
	/**
	 * Estimated content height = 30dp + title height + views row height + WebView content height ×
	 * scale. When it exceeds the viewport, the bar shows after scrolling more than 10px and hides
	 * at 5px or less; between 6 and 10 it is left unchanged. E.g. viewport 1000, content 1500:
	 * scrollY 20 shows it, 3 hides it, 8 keeps it as is. Content that fits always shows the bar.
	 */
	private void judgeFlipVisible(){
		final float fs = MathUtil.diptopx(this,30);
		float curContentsHeight = fs +  titleTxt.getHeight() + viewsLy.getHeight()
				+ contentWeb.getContentHeight() * contentWeb.getScale(); 
		if(curContentsHeight > scrollView.getHeight()){
			if(scrollView.getScrollY() > 10){
				flipLy.setVisibility(View.VISIBLE);
			}else if(scrollView.getScrollY() <= 5){
				flipLy.setVisibility(View.GONE);				
			}
		}else{
			flipLy.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fetches one page of PAGE_SIZE notices for the stored area and user. refresh=true replaces
	 * the list; refresh=false appends, increments noticePageIndex, aims announcementId at the
	 * page's first item and broadcasts the new items with the page index. An empty page changes
	 * nothing.
	 */
	private void getNotices(int page,final boolean refresh,GetNoticeOptImp noticeOptImp){
		VolleyUtil.execute(this,Request.Method.GET,HttpUrl.communityNotice("QUARTER_NOTICE",
				SharedPreferencesUtil.getInstance(this).getAreaId() + "",PAGE_SIZE,page,
				SharedPreferencesUtil.getInstance(this).getuserId()+ ""), new ResponseListener() {
					@Override
					public void onResponse(JSONObject response, int tag) {
						try {
							NoticeList noticeList = 
									new GsonBuilder().generateNonExecutableJson().create().fromJson(response.toString(), new TypeToken<NoticeList>(){}.getType());
							
							total = noticeList.getTotal();
							if(noticeList != null && noticeList.getData() != null && noticeList.getData().size() > 0){
								if(flipNotices == null){
									flipNotices = new ArrayList<NoticeBean>();									
								}
								
								if(refresh){
									flipNotices.clear();
									flipNotices.addAll(noticeList.getData());
									
								}else{
									flipNotices.addAll(noticeList.getData());
									
									noticePageIndex++;
									// The lookup in noticeDetailRefresh then moves currentIndex
									// here: with 10 loaded and currentIndex 9, a 10-item page
									// makes the list 20 long and currentIndex becomes 10.
									announcementId = noticeList.getData().get(0).getId() + "";//翻到新一页的第一条公告
									
									MessageManager.manager().sendMessage("flipNotices", new Object[]{noticeList.getData(),noticePageIndex});//obj中携带最新页码
								}
								
								noticeDetailRefresh();
							}
							
							
						} catch (Exception e) {
							e.printStackTrace();
							showShortToast("公告加载失败");
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						showShortToast("公告加载失败");
					}
				}, 0, false); 
	}
	
	/**
	 * Sends a PUT with the JSON model to count a view of announcementId; serializeNulls keeps null
	 * fields in the body as null, and both the response and any error are ignored.
	 */
	private void addViews(){
		AddReadsModel model = new AddReadsModel();
		
		model.setAppVersion("3.6.12.4");
		model.setDeviceType("2");
		model.setUserId(SharedPreferencesUtil.getInstance(this).getuserId() + "");
		model.setAnnouncementId(announcementId);
		model.setDeveiceId(Installation.id(this));
		
		String params = new GsonBuilder().serializeNulls().create().toJson(model);
		
		VolleyUtilMAPI.execute(this, Request.Method.PUT, cn.ixnenia.Redesign.Http.Common.HttpUrl.addNoticeViews(), null, new ResponseListener(){

			@Override
			public void onError(VolleyError error, int tag) {}

			@Override
			public void onResponse(JSONObject response, int tag) {
				
			}}, params, 1, false,false,false);
	}
	
	/**
	 * Order matters: the next-page flag is computed first, then the lookup re-points currentIndex,
	 * then the notice at that index is shown. Expects a non-empty list and currentIndex within its
	 * range.
	 */
	private void noticeDetailRefresh(){
		setNextPageStatus(flipNotices.size() >= total);//刷新下一页的可用状态
		
		if(getNoticeOptImp != null){
			getNoticeOptImp.getNoticeListener(flipNotices);
		}
		
		showNotice(flipNotices.get(currentIndex));
	}
	
	/*
	 * 
	 * 设置下一页的按钮状态
	 * isNotHaveNextPage 是否下一页没有数据了
	 */
	private void setNextPageStatus(boolean isNotHaveNextPage){
		if(flipNotices == null){
			return;
		}
		
		this.isNotHaveNextPage = isNotHaveNextPage;
		if(currentIndex + 1 > flipNotices.size() - 1 && isNotHaveNextPage ){
			flipNextLy.setEnabled(false);
			flipNextImg.setImageResource(R.drawable.notice_next_page_2);
			flipNextTxt.setTextColor(getResources().getColor(R.color.txt_hint));
		}else{
			flipNextLy.setEnabled(true);
			flipNextImg.setImageResource(R.drawable.notice_next_page_1);
			flipNextTxt.setTextColor(getResources().getColor(R.color.bg_person_info));
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.property_notice_detail_flip_previous_ly:
				flipPrevious();
				break;
			case R.id.property_notice_detail_flip_next_ly:
				flipNext();
				break;
		}
	}
	
	/**
	 * Steps back one notice unless already at index 0; with no list loaded it reloads page 0
	 * instead.
	 */
	private void flipPrevious(){
		if(flipNotices == null){
			noticePageIndex = 0;
			getNotices(noticePageIndex,true,getNoticeOptImp);
			
			return;
		}
		
		if(currentIndex - 1 < 0){
			return;
		}else if(currentIndex - 1 > flipNotices.size() - 1){
			return;
		}
		currentIndex--;
		showNotice(flipNotices.get(currentIndex));
	}
	
	/**
	 * Within the loaded list it advances directly; at the last notice it requests the next page,
	 * and currentIndex moves only after that page arrives.
	 */
	private void flipNext(){
		if(flipNotices == null){
			noticePageIndex = 0;
			getNotices(noticePageIndex,true,getNoticeOptImp);
			
			return;
		}
		
		if(currentIndex + 1 < 0){
			return;
		}else if(currentIndex + 1 > flipNotices.size() - 1){
			getNotices(noticePageIndex + 1,false,getNoticeOptImp);
			
			return;
		}
		currentIndex++;
		showNotice(flipNotices.get(currentIndex));
	}
	
	/**
	 * Previous is disabled at index 0; next uses the same rule as setNextPageStatus, reading the
	 * stored isNotHaveNextPage.
	 */
	private void setFlipPageStatus(int index){
		if(flipNotices == null){
			return;
		}
		
		if(index - 1 < 0){
			flipPreviousLy.setEnabled(false);
			flipPreviousImg.setImageResource(R.drawable.notice_previous_page_2);
			flipPreviousTxt.setTextColor(getResources().getColor(R.color.txt_hint));
		}else{
			flipPreviousLy.setEnabled(true);
			flipPreviousImg.setImageResource(R.drawable.notice_previous_page_1);
			flipPreviousTxt.setTextColor(getResources().getColor(R.color.bg_person_info));
		}
		
		if(index+1 > flipNotices.size() - 1 && isNotHaveNextPage ){
			flipNextLy.setEnabled(false);
			flipNextImg.setImageResource(R.drawable.notice_next_page_2);
			flipNextTxt.setTextColor(getResources().getColor(R.color.txt_hint));
		}else{
			flipNextLy.setEnabled(true);
			flipNextImg.setImageResource(R.drawable.notice_next_page_1);
			flipNextTxt.setTextColor(getResources().getColor(R.color.bg_person_info));
		}
	}
	
	/**
	 * Records the notice and its id, refreshes the flip buttons, renders the notice, reports a
	 * view and logs an analytics event for every display.
	 */
	private void showNotice(NoticeBean showNotice){
		Log.e(PropertyNoticeDetailActivity.class.getSimpleName(),showNotice.toString());
		this.showNotice = showNotice;
		
		beforeView.setVisibility(View.GONE);
		announcementId = showNotice.getId() + "";
		setFlipPageStatus(currentIndex);
		
		try{
			// Returning to the top means judgeFlipVisible, run after the page loads, sees scrollY
			// 0 and hides the bar when the content is taller than the screen.
			scrollView.fullScroll(ScrollView.FOCUS_UP);
			
			titleTxt.setText(showNotice.getSubject());
			timeTxt.setText(showNotice.getPublishedTime());
			readNumberTxt.setText(showNotice.getViews() + "阅读");
			// The notice content is loaded as UTF-8 HTML with no base URL.
			contentWeb.loadDataWithBaseURL(null,showNotice.getContent(), "text/html", "utf-8",null);
			
			addViews();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		AnalysisEventUtil.checkNoticeInfo(this, showNotice.getId() + "");
	}
	
	/**
	 * Builds a NoticeBean from the response's subject, updateTime (used as the published time),
	 * views and content. A missing key throws JSONException, which is caught and reported with a
	 * toast; network errors are silent. flipNotices stays null, so the flip buttons keep their
	 * layout state.
	 */
	private void getNoticeDetail(String announcementId){
		HttpNoticeDetailRequest request = new HttpNoticeDetailRequest();
		request.setActivity(this);
		request.setAnnouncementId(announcementId);
		request.setUserId(SharedPreferencesUtil.getInstance(this).getuserId() + "");
		
		VolleyUtil.execute(this, Request.Method.GET, request.getUrl(), new ResponseListener() {
			@Override
			public void onError(VolleyError error, int tag) {
			}
			@Override
			public void onResponse(JSONObject response, int tag) {
				if(response != null){
					try{
						NoticeBean showNotice = new NoticeBean();
						showNotice.setId(announcementId);
						showNotice.setSubject(response.getString("subject"));
						showNotice.setPublishedTime(response.getString("updateTime"));
						showNotice.setViews(response.getString("views"));
						showNotice.setContent(response.getString("content"));
			    		showNotice(showNotice);
					}catch(Exception e){
						Log.i(AnnouncementDetailActivity.class.getSimpleName(), e.toString());
						showShortToast("公告加载失败");
					}
				}
			}
		}, 0, false);
		
		
	}
	
	@Override
	public void backAction() {
		super.backAction();
		
		pop();
	}
	
	/**
	 * With fromDetail set it opens the notice list, passing the area id with a trailing space.
	 * Otherwise, unless the tap is a fast double click, it shares with kind "5" and the query
	 * string for NOTICE_DETAIL, or kind "4" and the bare id.
	 */
	@Override
	public void rightAction() {
		super.rightAction();
		
		if(fromDetail){//跳转到公告列表页面
			Intent intent = new Intent(this,PropertyNoticeActivity.class);
			intent.putExtra("areaId", SharedPreferencesUtil.getInstance(this).getAreaId() + " ");
			startActivity(intent);
			
			return;
		}
		
		if(!ButtonUtils.isFastDoubleClick()){
			if(!TextUtils.isEmpty(type) && type.equals(NOTICE_DETAIL)){
				ShareUtils.getShareUitls(this).startShare("5",getNoticeQuaryId(),true);			
			}else{
				ShareUtils.getShareUitls(this).startShare("4", announcementId,true);
			}
		}
	}
	
	/**
	 * Builds a query fragment beginning with "&" from the id, user id, and the shown subject and
	 * content; showNotice must already have been set.
	 */
	private String getNoticeQuaryId(){
		String quaryId = "";
		quaryId = "&announcementId=" + announcementId + "&userId=" + SharedPreferencesUtil.getInstance(this).getuserId() + "&shareTitle=" + showNotice.getSubject() + "&shareContent=" + showNotice.getContent();
		
		return quaryId;
	}
	
	/**
	 * On finger lift outside the flip bar, visibility is re-evaluated; taps inside the bar are
	 * skipped so the bar stays visible while it is being used. The event is always passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_UP){
			float x = ev.getX();
			float y = ev.getY();
			
			if(!MathUtil.isInsideView(x, y, flipLy)){
				judgeFlipVisible();				
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	pop();
	            return true;
	        }
	    }
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void pop(){
		finishBase();
	}
	
	/**
	 * Time of the last accepted tel request; tel ignores calls within 1000 ms of it.
	 */
	private long lasttime;
	private AnimationDialog telDialog;
	
	/**
	 * Asks for confirmation before dialing. When the dialog reports 1 as its first value, the call
	 * starts only if CALL_PHONE is granted; otherwise a toast explains the missing permission.
	 */
	private void tel(final String mobile){
		long currenttime = System.currentTimeMillis();
		if(currenttime - lasttime <= 1000){
			return;
		}
		lasttime = currenttime;
		
		telDialog = AnimationDialogFactory.creatSimpleSure(this, mobile, "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
			
			@Override
			public void clickAnimationView(View v, Object... obj) {
				telDialog.dismiss();
				int clickType = (Integer) obj[0];
				if(clickType == 1){
			        if (ActivityCompat.checkSelfPermission(PropertyNoticeDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {  
			        	showShortToast("你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
				        return;  
				    }
					
			        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));  
			        startActivity(intent);
				}
			}
		});
		telDialog.showDialog();
	}
	
	/**
	 * Passes activity results to the share utility so it can finish share flows it started.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, intent);
	}
	
	/**
	 * On any message it opens a share dialog with the shown title, the content cut to 100
	 * characters plus "..." (250 characters become 103), and a link built from the shown notice's
	 * id.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String shareTitle = titleTxt.getText().toString();
			String shareContent = showNotice.getContent();
			int len = shareContent.length();
			if (len > 100) {
				shareContent = shareContent.substring(0, 100);
				shareContent = shareContent + "...";
			}
			Share share = Share.getShare(PropertyNoticeDetailActivity.this);
			share.createSharedialog(shareTitle,
					shareContent, "", null,
					R.drawable.social_notice_icon, "http://api.share.example/public/shareMan/app/propertyNoticeShare.html?announcementId=" + showNotice.getId());
		}
	};
}
