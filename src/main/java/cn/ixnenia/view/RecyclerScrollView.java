/*
 * ScrollView that takes a gesture over from its children once the finger has moved vertically
 * further than the system touch slop.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 
 * @ClassName: RecyclerScrollView 			
 * @Package: cn.ixnenia.view 
 * @Description: 可拦截slop事件的scrollview
 *
 */
public class RecyclerScrollView extends ScrollView {

	private int slop;
	private int touch;
	
	public RecyclerScrollView(Context context){
		super(context);
		this.setSlop(context);
	}
	
	public RecyclerScrollView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		this.setSlop(context);
	}
	
	public RecyclerScrollView(Context context, AttributeSet attributeSet,int defStyleAttr){
		super(context,attributeSet,defStyleAttr);
		this.setSlop(context);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	touch = (int)ev.getRawY();
        	break;
        case MotionEvent.ACTION_MOVE:
        	if(Math.abs((int)ev.getRawY() - touch) > slop){
        		return true;
        	}
        	break;
        default:
            	break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	
	/**
	 * The scaled slop varies with screen density, so it is read from the context rather than
	 * fixed.
	 */
	private void setSlop(Context context){
		ViewConfiguration configuration = ViewConfiguration.get(context);
		slop = configuration.getScaledTouchSlop();
	}
}
