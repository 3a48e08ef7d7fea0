/*
 * Lays out a horizontal bar of tab items, one inflated tab_item per label in the
 * bottom_bar_labels_no_express array. Each item has an icon, a checkable label and a red-dot
 * marker. init builds the items and checks the first label. A click on an item first notifies the
 * OnTabSelectedListener and then calls setTabsDisplay, which checks the clicked label and switches
 * icons between the selected and unselected arrays. Index i is shared across mCheckedList,
 * mImageList, mViewList and both icon arrays, and the middle position is never highlighted by
 * setTabsDisplay.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout
{
    private static final String TAG = "MyTabWidget";
    
    private OnTabSelectedListener mTabListener;
    
    private List<CheckedTextView> mCheckedList = new ArrayList<>();
    
    private List<ImageView> mImageList = new ArrayList<ImageView>();
    
    private CharSequence[] mLabels;
    
    private List<View> mViewList = new ArrayList<View>();
    
    /**
     * Label count set in init; every per-item list is filled to this size.
     */
    public int size; // tab标签数量    
    
    //底部条选中icon
    private int[] mDrawableIds; 
    
    //底部条未选中icon
    private int[] disDrawableIds;
    
    private ImageView redNode;
    
	public TextView textViewNumber;
    
    public MyTabWidget(Context context)
    {
        super(context);
        init(context);
        
    }
    
    public MyTabWidget(Context context, 
            AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

	public MyTabWidget(Context context, AttributeSet attrs)
    {
        // Delegates so that the color fields and init run once, through the three-argument
        // constructor.
        this(context, attrs, 0);
    }
	
	private int currentIndex;

	/**
	 * Instance initializers run after the superclass constructor and before init, so getContext()
	 * already works and these colors are ready when init uses them.
	 */
	private int CHECKED_TEXTCOLOR = getContext().getResources().getColor(R.color.new_btn_bg);
	private int UNCHECKED_TEXTCOLOR = getContext().getResources().getColor(R.color.txt_hint);
    
    @SuppressWarnings("deprecation")
    public void init(final Context context)
    {    	
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal weights with WRAP_CONTENT width split the bar's leftover width evenly among the
        // items.
        params.weight = 1.0f;
        
        mLabels = getResources().getTextArray(R.array.bottom_bar_labels_no_express);
        
        // Five entries, so the label array may have at most five items or the lookups in the loop
        // go out of range; position 2 uses the same image in both arrays.
        mDrawableIds = new int[]{ R.drawable.tabbar_button_1_2, 
        		R.drawable.tabbar_button_2_2, 
        		R.mipmap.tabbar_button_door, 
        		R.drawable.tabbar_button_3_2,
                R.drawable.tabbar_button_4_2
                };
        
        disDrawableIds = new int[]{ R.drawable.tabbar_button_1_1, 
        		R.drawable.tabbar_button_2_1, 
        		R.mipmap.tabbar_button_door, 
        		R.drawable.tabbar_button_3_1,
                R.drawable.tabbar_button_4_1
                };
        
        size = mLabels.length;
        
        mCheckedList.clear();
        mImageList.clear();
        mViewList.clear();
        
        for (int i = 0; i < size; i++)
        {
            // Inflating with a null parent ignores the item root's XML layout params; the params
            // passed to addView decide the item's size.
            View view = inflater.inflate(R.layout.tab_item, null);
            final CheckedTextView textview = (CheckedTextView) view.findViewById(R.id.item_name);
            // A single tab shows its icon only.
            if (size == 1)
            {
                textview.setVisibility(View.GONE);
            }
            // Reassigned on every pass, so redNode ends up holding the last item's marker;
            // showRedNodeForBottom looks each marker up per item instead.
            redNode= (ImageView) view.findViewById(R.id.imageview_red_node);
            ImageView ImageView = (ImageView) view.findViewById(R.id.item_img);
            ImageView.setImageResource(mDrawableIds[i]);
            textview.setText(mLabels[i]);
            
            addView(view, params);
            
            // Copied into a final local so that each click listener keeps its own position.
            final int index = i;
            textview.setTag(i);
            mCheckedList.add(textview);
            mImageList.add(ImageView);
            mViewList.add(view);
            view.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener hears of the click before the display changes; the unread count
                    // is read from SPCache under the user id followed by frUnreadCount.
                    if(mTabListener != null) 
                    	mTabListener.onTabSelected(index);
                    //改变文字和图片
                    setTabsDisplay(context, index,SPCache.manager(context).getInt(SharedPreferencesUtil.getInstance(context).getuserId()+"frUnreadCount"));
                }
            });
            
            // Only the first label starts checked; every icon comes from mDrawableIds until
            // setTabsDisplay first runs.
            if (i == 0)
            {
                textview.setChecked(true);
                textview.setTextColor(CHECKED_TEXTCOLOR);
            }
            else
            {
                textview.setChecked(false);
                textview.setTextColor(UNCHECKED_TEXTCOLOR);
            }
        }
               
    }

	public void setShopcartNumber(String str){
		// textViewNumber is public and not set in this class, so this does nothing until a caller
		// assigns it.
		if(textViewNumber == null){
			return ;
		}
		// Only "" and "0" hide the badge; any other value, such as "3", makes it visible with that
		// text.
		if(!"".equals(str) && !"0".equals(str) ){
			textViewNumber.setVisibility(View.VISIBLE);
			textViewNumber.setText(str);
		}else{
			textViewNumber.setVisibility(View.GONE);
		}
	}
    public void setTabsDisplay(Context context, int index,int num)
    {
        currentIndex = index;
        // 5 / 2 is 2, so clicking the middle item records currentIndex 2 but leaves every label
        // and icon as it was.
        if (currentIndex == (mDrawableIds.length) / 2)
        {
            return;
        }
        int size = mCheckedList.size();
        
        // Example with index 3: item 3 is checked and shows mDrawableIds[3], while items 0, 1, 2
        // and 4 are unchecked and take disDrawableIds[i].
        for (int i = 0; i < size; i++)
        {
            CheckedTextView textview = mCheckedList.get(i);
            ImageView img = mImageList.get(i);
            if (i == index)
            {
                textview.setChecked(true);
                textview.setTextColor(CHECKED_TEXTCOLOR);
                img.setImageResource(mDrawableIds[index]);
            }
            else
            {
                textview.setChecked(false);
                textview.setTextColor(UNCHECKED_TEXTCOLOR);
                img.setImageResource(disDrawableIds[i]);
            }
        }
    }
    
    public void showRedNodeForBottom(boolean show, int index)
    {
        // index must be below the item count, because List.get throws otherwise.
        View view = mViewList.get(index);
        if(view != null)
        {
            ImageView node = (ImageView) view.findViewById(R.id.imageview_red_node);
            node.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    
    public void hideView(){
        for(int i=0;i<mViewList.size();i++){
            // Hides positions 1 and 3 with GONE, so they take no space and the weighted items 0, 2
            // and 4 share the width.
            if (i==1||i==3){
                mViewList.get(i).setVisibility(View.GONE);
            }
        }

    }
    
    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3,
            int arg4)
    {
        super.onLayout(arg0, arg1, arg2, arg3, arg4);
    }
    
    public interface OnTabSelectedListener 
    {    	
        /**
         * Receives the zero-based item position.
         */
        void onTabSelected(int index);
    }
    
    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
    	mTabListener = listener;
    }

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Lifecycle trace only, logged at error level.
		Log.e(TAG, "onAttachedToWindow");
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		Log.e(TAG, "onDetachedFromWindow");
	}
    
}
