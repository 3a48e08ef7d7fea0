/*
 * Shows a swipeable onboarding guide of full-screen images and an enter button that appears only
 * on the last page. A FragmentStatePagerAdapter builds one WelcomeFragment per image, and each
 * fragment finds its image by the position stored in its arguments. Tapping the button goes on to
 * community selection, but only when no area id is stored yet.
 */
package cn.ixnenia.activity.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.activity.global.selectCell.SelectCellActivity;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private Context mContext;
    /**
     * The number of entries sets both the page count and which page counts as last, so adding an
     * image moves the enter button to the new final page.
     */
    private static final int resource[] = {R.drawable.guide_p1_1080w, R.drawable.guide_p2_1080w,R.drawable.guide_p3_1080w,R.drawable.guide_p4_1080w};
    private Button ljty_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_welcome);
        WelcomePagerAdapter adpter = new WelcomePagerAdapter(getSupportFragmentManager());
        ljty_text = (Button)findViewById(R.id.ljty_button);
        ljty_text.setOnClickListener(this);
        ViewPager viewPager=(ViewPager)findViewById(R.id.vp_welcome);
        viewPager.setAdapter(adpter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // 仅在最后一页显示进入按钮
                if(i == (resource.length-1)){
                    // The button is shown 100 ms after the last page is selected, not at once; any
                    // other page hides it straight away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ljty_text.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }else{
                    ljty_text.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @SuppressLint("ValidFragment")
    public static class WelcomeFragment extends Fragment{
        private int position;
        /**
         * This no-argument constructor lets the framework recreate the fragment. position then
         * comes back from the arguments, so a recreated page shows its own image.
         */
        public WelcomeFragment(){
            super();
        }

        public WelcomeFragment(int position){
            super();
            this.position=position;
            Bundle args = new Bundle();
            args.putInt("position", position);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The position is always read back from the arguments, so a fragment rebuilt through
            // the no-argument constructor still gets its index, for example 3 for the fourth
            // image.
            position = getArguments().getInt("position");
            ImageView imageView=new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // An index outside 0..resource.length-1 would throw here; the adapter only asks for
            // positions below getCount.
            imageView.setImageResource(resource[position]);
            return imageView;
        }
    }

    public class WelcomePagerAdapter extends FragmentStatePagerAdapter{
        public WelcomePagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; the state adapter keeps only pages near the current
            // one and rebuilds the others on demand.
            return new WelcomeFragment(position);
        }

        @Override
        public int getCount() {
            return resource.length;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ljty_button:
                // Only an area id of 0 leads on: two runtime flags are stored, selection opens
                // with flag "welcome", and this screen finishes so Back does not return to the
                // guide. Any other id leaves the tap with no effect.
                if(sharedPreferencesUtil.getAreaId()==0){
                    SXPRuntimeContext.sharedInstance().savaString("sel_area_type", "sel_area_type_switch");
                    SXPRuntimeContext.sharedInstance().savaBoolean("isSelectFloor", false);
                    Intent intent1=new Intent(mContext,SelectCellActivity.class);
                    intent1.putExtra("flag", "welcome");
                    startActivity(intent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
