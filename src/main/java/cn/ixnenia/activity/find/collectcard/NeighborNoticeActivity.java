/*
 * Shows the neighbourhood news screen as two tabs in R.id.content: one backed by
 * NoticeMainFragment and one by NoticeNeighborFragment. layout() wires the back button and both
 * tab headers to onClick and always opens the first tab. showFragment hides every existing
 * fragment, then shows or lazily adds the chosen one and swaps the header colours and underline
 * views. The field position holds the current tab for the save/restore pair, and fragments can
 * read the source ad-slot id through getAdvertId.
 */
package cn.ixnenia.activity.find.collectcard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.fragment.collectcard.NoticeMainFragment;
import cn.ixnenia.fragment.collectcard.NoticeNeighborFragment;

@LAYOUT(R.layout.activity_neighbor_notice_layout)
public class NeighborNoticeActivity extends BaseActivity{
	
	@ID(R.id.tv_middle_titile)
	private TextView mTvTitle;
	
	@ID(R.id.btn_back)
	private Button mBtnBack;
	
	@ID(R.id.my_card)
	private TextView mBtnCards;
	
	@ID(R.id.red_packet_layout)
	private RelativeLayout mLayout;

	@ID(R.id.tv_point)
	private TextView mTvPoint;
	
	@ID(R.id.tv_my_red_packet)
	private TextView mTvRedPacket;
	
	/**
	 * Divider under the title bar, hidden once layout() finishes.
	 */
	@ID(R.id.bottom_view)//表头分割线
	private View viewTitle;
	
	/**
	 * Underline views marking the selected tab; exactly one is visible after each valid switch.
	 */
	@ID(R.id.tv_mine_line_bg)
	private TextView mTvMineLine; 
	
	@ID(R.id.tv_neighbor_line_bg)
	private TextView mTvNeighborLine; 
	
	/**
	 * Bundle key for the current tab. POSITION_ONE selects the NoticeMainFragment tab and
	 * POSITION_TWO the NoticeNeighborFragment tab.
	 */
	public static final String POSITION = "position";
	public static final int POSITION_ONE = 0;
    public static final int POSITION_TWO = 1;
	private FragmentManager fragmentManager;
    /**
     * Each fragment is created on its tab's first selection and reused afterwards.
     */
    private NoticeMainFragment mMineNoticeFragment;
    private NoticeNeighborFragment mNeighborNoticeFragment;
    private int position = POSITION_ONE;
    private int  advertId = 0;//来源广告位id
	
	@Override
	protected void layout() {
		super.layout();
		
		mTvTitle.setText("邻里动态");
		// Passing this compiles only because BaseActivity implements View.OnClickListener, since
		// this class does not declare it.
		mBtnBack.setOnClickListener(this);
		mBtnCards.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		
		// 获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        // Unlike the extras-driven screens, the starting tab is fixed at the first one.
        showFragment(0);
        
        viewTitle.setVisibility(View.GONE);
       
	}
	
	public int  getAdvertId(){
		 // The extra is re-read on every call and cached in the field. It returns 0 when the
		 // launching intent did not carry "advertId".
		 advertId = getIntent().getIntExtra("advertId",0);
		 return advertId;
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
		// Only the tab index is kept, for onRestoreInstanceState to reselect.
		outState.putInt(POSITION, position);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// On a fresh activity instance the fragment fields are null, so the saved tab's fragment
		// is added anew.
		showFragment(savedInstanceState.getInt(POSITION));
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
     * 显示指定下标的fragment
     */
    private void showFragment(int index) {
        // Hide-all followed by show-or-add in one transaction means only the selected fragment is
        // visible after commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hintFragment(transaction);
        // Set before the switch, so an out-of-range index is stored even though it changes nothing
        // on screen.
        position = index;
        switch (index) {
            case POSITION_ONE:
            	// The selected header text turns 0xFF333333 and shows its underline, while the
            	// other header turns 0xFFA8A8A8 and hides its underline.
            	mBtnCards.setTextColor(0xFF333333);
            	mTvMineLine.setVisibility(View.VISIBLE);
            	mTvNeighborLine.setVisibility(View.GONE);
            	mTvRedPacket.setTextColor(0xFFA8A8A8);
                // The first visit adds the fragment and later visits only show it, so its loaded
                // content persists across switches.
                if (mMineNoticeFragment == null) {
                	mMineNoticeFragment = new NoticeMainFragment();
                    transaction.add(R.id.content, mMineNoticeFragment);
                } else {
                    transaction.show(mMineNoticeFragment);
                }
                break;
            case POSITION_TWO:
				mTvRedPacket.setTextColor(0xFF333333);
				mTvMineLine.setVisibility(View.GONE);
            	mTvNeighborLine.setVisibility(View.VISIBLE);
				mBtnCards.setTextColor(0xFFA8A8A8);
                if (mNeighborNoticeFragment == null) {
                	mNeighborNoticeFragment = new NoticeNeighborFragment();
                    transaction.add(R.id.content, mNeighborNoticeFragment);
                } else {
                    transaction.show(mNeighborNoticeFragment);
                }
                break;
            default:
                break;

        }

        // The transaction is applied asynchronously on the main thread after commit returns.
        transaction.commit();
    }

    /**
     * 隐藏所有fragment
     */
    private void hintFragment(FragmentTransaction fragmentTransaction) {

    	// Fragments never created are skipped, so on the initial call nothing is hidden.
    	if (mMineNoticeFragment != null) {
    		fragmentTransaction.hide(mMineNoticeFragment);
        	
        }

    	if (mNeighborNoticeFragment != null) {
            fragmentTransaction.hide(mNeighborNoticeFragment);
        }

    }
}
