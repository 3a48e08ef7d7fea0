/*
 * Hosts two switchable tabs in the R.id.content container: a cards fragment and a red-packet
 * fragment. The starting tab comes from the "pageIndex" extra, and the "redNumber" extra decides
 * whether the tv_point dot shows. Every switch goes through showFragment, which hides whichever
 * fragments already exist, then shows or lazily adds the chosen one and recolours both tab
 * headers. The field position tracks the current tab; it is written to the saved-state bundle and
 * replayed through showFragment on restore.
 */
package cn.ixnenia.activity.find.collectcard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.fragment.MyCardsFragment;
import cn.ixnenia.fragment.MyRedPacketFragment;

/**
 * 集卡助手
 *
 */
@LAYOUT(R.layout.activity_cards_assistant_layout)
public class CardsAssistantActivity extends BaseActivity implements View.OnClickListener{
	
	@ID(R.id.tv_middle_titile)
	private TextView mTvTitle;
	
	@ID(R.id.btn_back)
	private Button mBtnBack;
	
	@ID(R.id.my_card)
	private TextView mBtnCards;

	@ID(R.id.tv_point)
	private TextView mTvPoint;
	
	@ID(R.id.red_packet_layout)
	private RelativeLayout mLayout;

	@ID(R.id.tv_my_red_packet)//红包标题
	private TextView mTvRedPacket;
	
	/**
	 * Bundle key for the current tab. POSITION_ONE is the cards tab and POSITION_TWO the
	 * red-packet tab, the same values "pageIndex" is expected to carry.
	 */
	public static final String POSITION = "position";
	public static final int POSITION_ONE = 0;
    public static final int POSITION_TWO = 1;
	private FragmentManager fragmentManager;
    /**
     * Each fragment stays null until its tab is first shown, and the instance is then kept for
     * later switches.
     */
    private MyCardsFragment myCardsFragment;
    private MyRedPacketFragment myRedPacketFragment;
    private int position = POSITION_ONE;
    
    /**
     * Defaults to 0 when the extra is absent and is used only to choose the dot's visibility.
     */
    private int redNumber;//未领取红包数
	
	@Override
	protected void layout() {
		super.layout();
		
		mTvTitle.setText("集卡助手");
		redNumber = getIntent().getIntExtra("redNumber", 0);
		mBtnBack.setOnClickListener(this);
		mBtnCards.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		// 获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        // A missing extra opens the cards tab. A value other than 0 or 1 adds no fragment and
        // leaves the header colours as laid out, but it is still stored in position.
        position = getIntent().getIntExtra("pageIndex",0);
        showFragment(position);
        
        if(redNumber==0){
        	// INVISIBLE hides the dot but keeps its space, so the header layout does not shift.
        	mTvPoint.setVisibility(View.INVISIBLE);
        }else{
        	mTvPoint.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		

		case R.id.my_card:
			showFragment(POSITION_ONE);
			break;
			
		case R.id.red_packet_layout:
			showFragment(POSITION_TWO);
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the tab index is stored, so the same tab can be chosen again after recreation.
		outState.putInt(POSITION, position);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// On a new activity instance both fragment fields start null, so the saved tab's fragment
		// is added again from scratch.
		showFragment(savedInstanceState.getInt(POSITION));
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
     * 显示指定下标的fragment
     */
    private void showFragment(int index) {
        // Hiding and then showing inside one transaction leaves only the chosen fragment visible
        // once it commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hintFragment(transaction);
        // The index is recorded before the switch, so an unknown index is still what gets saved.
        position = index;
        switch (index) {
            case POSITION_ONE:
            	// The selected header gets a white background and 0xFFFF5A5A text, and the other
            	// gets 0xFFF7F7F7 with black_important_word text. For example, tapping
            	// red_packet_layout swaps these two.
            	mBtnCards.setBackgroundColor(Color.WHITE);
				mLayout.setBackgroundColor(0xFFF7F7F7);
				mBtnCards.setTextColor(0xFFFF5A5A);
				mTvRedPacket.setTextColor(ContextCompat.getColor(this, R.color.black_important_word));
                // The first visit adds the fragment and later visits only show it, so its state
                // survives tab switches.
                if (myCardsFragment == null) {
                	myCardsFragment = new MyCardsFragment();
                    transaction.add(R.id.content, myCardsFragment);
                } else {
                    transaction.show(myCardsFragment);
                }
                break;
            case POSITION_TWO:
                mLayout.setBackgroundColor(Color.WHITE);
                mBtnCards.setBackgroundColor(0xFFF7F7F7);
				mTvRedPacket.setTextColor(0xFFFF5A5A);
				mBtnCards.setTextColor(ContextCompat.getColor(this, R.color.black_important_word));
                if (myRedPacketFragment == null) {
                	myRedPacketFragment = new MyRedPacketFragment();
                    transaction.add(R.id.content, myRedPacketFragment);
                } else {
                    transaction.show(myRedPacketFragment);
                }
                break;
            default:
                break;

        }

        // The commit is carried out later on the main thread rather than immediately.
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    private void hintFragment(FragmentTransaction fragmentTransaction) {

    	// Null checks skip fragments that have never been created, so the first call hides
    	// nothing.
    	if (myCardsFragment != null) {
    		fragmentTransaction.hide(myCardsFragment);
        	
        }

    	if (myRedPacketFragment != null) {
            fragmentTransaction.hide(myRedPacketFragment);
        }

    }
}
