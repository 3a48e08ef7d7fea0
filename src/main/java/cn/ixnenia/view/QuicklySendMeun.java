/*
 * Builds a menu of six category rows, each with an icon glyph and a label, from a caller-supplied
 * list and reports which row was tapped. Callers must set the list with
 * setFastDeliveryCommunityGoodsClassBean before calling initView. initView inflates the layout,
 * binds the rows, fills the index maps through setValue and writes labels from list entries 1 to
 * 6, so entry 0 is not displayed. A tap becomes a position from 0 to 5 and is passed, with the
 * matching list entry, to the OnLayoutClick set by setLayoutClickInfo.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.FastDeliveryCommunityGoodsClassBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuicklySendMeun extends LinearLayout implements View.OnClickListener {

	/**
	 * 点击事件接口(列表监听事件)
	 */
	private OnLayoutClick onLayoutClick;
	
	
	private View view;
	
	private LinearLayout lyfsLayout;
	private LinearLayout sxgsLayout;
	private LinearLayout jsyl_Layout;
	private LinearLayout xydgLayout;
	private LinearLayout fbspLayout;
	private LinearLayout xxlsLayout;
	
	private TextView lyfsIcon;
	private TextView sxgsIcon;
	private TextView jsylIcon;
	private TextView xydgIcon;
	private TextView fbspIcon;
	private TextView xxlsIcon;
	
	private TextView lyfsText;
	private TextView sxgsText;
	private TextView jsylText;
	private TextView xydgText;
	private TextView fbspText;
	private TextView xxlsText;
	
	/**
	 * Keyed 1 to 6 in row order so that key i lines up with list index i in initView.
	 */
	Map<Integer,LinearLayout> linearLayouts = new HashMap<Integer,LinearLayout>();
	Map<Integer,TextView> iconTexts = new HashMap<Integer, TextView>();
	Map<Integer,TextView> textTexts = new HashMap<Integer, TextView>();
	/**
	 * Entries 1 to 6 must be FastDeliveryCommunityGoodsClassBean objects, since onClick casts
	 * them. The list needs at least seven entries, or initView fails on get(6).
	 */
	private List<Object> fastDeliveryCommunityGoodsClassBeans;
	private Context context;
	
	
	public void setLayoutClickInfo(OnLayoutClick onLayoutClick){
		this.onLayoutClick = onLayoutClick;
	}
	public QuicklySendMeun(Context context) {
		super(context);
		this.context = context;
	}
	
	public QuicklySendMeun(Context context,AttributeSet attr) {
		super(context,attr);
		this.context = context;
	}
	
	public View initView(){
		view = LayoutInflater.from(context).inflate(R.layout.quickly_send_menu, null);
		
		lyfsLayout = (LinearLayout)view.findViewById(R.id.lyfs_layout);
		sxgsLayout = (LinearLayout)view.findViewById(R.id.sxgs_layout);
		jsyl_Layout= (LinearLayout)view.findViewById(R.id.jsyl_layout);
		xydgLayout = (LinearLayout)view.findViewById(R.id.xydg_layout);
		fbspLayout = (LinearLayout)view.findViewById(R.id.fbsp_layout);
		xxlsLayout = (LinearLayout)view.findViewById(R.id.xxls_layout);
		
		lyfsIcon = (TextView)view.findViewById(R.id.lyfs_icon);
		sxgsIcon = (TextView)view.findViewById(R.id.sxgs_icon);
		jsylIcon = (TextView)view.findViewById(R.id.jsyl_icon);
		xydgIcon = (TextView)view.findViewById(R.id.xydg_icon);
		fbspIcon = (TextView)view.findViewById(R.id.fbsp_icon);
		xxlsIcon = (TextView)view.findViewById(R.id.xxls_icon);
		
		lyfsText = (TextView)view.findViewById(R.id.lyfs_text);
		sxgsText = (TextView)view.findViewById(R.id.sxgs_text);
		jsylText = (TextView)view.findViewById(R.id.jsyl_text);
		xydgText = (TextView)view.findViewById(R.id.xydg_text);
		fbspText = (TextView)view.findViewById(R.id.fbsp_text);
		xxlsText = (TextView)view.findViewById(R.id.xxls_text);
		
		lyfsLayout.setOnClickListener(this);
		sxgsLayout.setOnClickListener(this);
		jsyl_Layout.setOnClickListener(this);
		xydgLayout.setOnClickListener(this);
		fbspLayout.setOnClickListener(this);
		xxlsLayout.setOnClickListener(this);
		
		setValue();
		// For each row i, the label is entry i's toString, and the icon is the character code
		// getIcon finds for that same text, drawn in the application font. For example, row 2
		// takes entry 2.
		for(int i = 1; i < 7; i++){
		  textTexts.get(i).setText(fastDeliveryCommunityGoodsClassBeans.get(i).toString());
		  iconTexts.get(i).setTypeface( LehomeApplication.font);
	      iconTexts.get(i).setText( String.valueOf((char)getIcon(fastDeliveryCommunityGoodsClassBeans.get(i).toString())));
		}
		
		return view;
	}
	
	public void setFastDeliveryCommunityGoodsClassBean( List<Object> fbean){
		fastDeliveryCommunityGoodsClassBeans = fbean;
	}
	
	@Override
	public void onClick(View v){
		// Stays -1 for an id not listed, in which case the listener still fires, but with a null
		// bean.
		int position = -1;
		switch (v.getId()) {
		case R.id.lyfs_layout:
			position = 0;
			break;
		case R.id.sxgs_layout:
			position = 1;
			break;
		case R.id.jsyl_layout:
			position = 2;
			break;
		case R.id.xydg_layout:
			position = 3;
			break;
		case R.id.fbsp_layout:
			position = 4;
			break;
		case R.id.xxls_layout:
			position = 5;
			break;
		default:
			break;
		}
		FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean = null;
		if(fastDeliveryCommunityGoodsClassBeans != null && position != -1){
			// Position is zero-based while the list entries start at 1, so position 0 maps to
			// entry 1, the same entry whose text the first row shows.
			fastDeliveryCommunityGoodsClassBean = (FastDeliveryCommunityGoodsClassBean)fastDeliveryCommunityGoodsClassBeans.get(position + 1) ;
		}
		if(onLayoutClick != null){
			onLayoutClick.onLayoutClick(position, fastDeliveryCommunityGoodsClassBean);
		}
	}
	
	public interface OnLayoutClick{
		public void onLayoutClick(int position,FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean);
	}
	
	/**
	 * Looks up an icon character code by exact label text and returns -1 for empty or unknown
	 * text. The map is rebuilt on every call.
	 */
	public int getIcon(String str){
		
		Map<String,Integer> iconMap = new HashMap<String, Integer>();
		iconMap.put("粮油副食", 0xe653);
		iconMap.put("生鲜果蔬", 0xe67d);
		iconMap.put("酒水饮料", 0xe687);
		iconMap.put("香烟代购", 0xe690);
		iconMap.put("方便食品", 0xe686);
		iconMap.put("休闲零食", 0xe651);
		if (("").equals(str) || iconMap.get(str) == null){
			return -1; 
		}
		return iconMap.get(str);
	}
	
	/**
	 * Registers the six rows under keys 1 to 6. It must run after the views are bound in initView,
	 * or the maps store null.
	 */
	public void setValue(){

		
		linearLayouts.put(1, lyfsLayout);
		linearLayouts.put(2, sxgsLayout);
		linearLayouts.put(3, jsyl_Layout);
		linearLayouts.put(4, xydgLayout);
		linearLayouts.put(5, fbspLayout);
		linearLayouts.put(6, xxlsLayout);
		
		iconTexts.put(1, lyfsIcon);
		iconTexts.put(2, sxgsIcon);
		iconTexts.put(3, jsylIcon);
		iconTexts.put(4, xydgIcon);
		iconTexts.put(5, fbspIcon);
		iconTexts.put(6, xxlsIcon);
		
		textTexts.put(1, lyfsText);
		textTexts.put(2, sxgsText);
		textTexts.put(3, jsylText);
		textTexts.put(4, xydgText);
		textTexts.put(5, fbspText);
		textTexts.put(6, xxlsText);
	}
	
}
