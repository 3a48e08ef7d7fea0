/*
 * Shows a three-page guide in a ViewPager and, one second after each start, announces page 0 on
 * RxBus. WelcomePagerAdapter builds one GuideFragment per position from the fixed ViewSize array
 * and flags the last page. The touch listener only watches drags and leaves the paging itself to
 * the ViewPager. SelectGuidePageNumber is the event type carried on the bus.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.rxbus.RxBus;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Only the length of this array is used, and it fixes the page count at three.
     */
    private static final int[] ViewSize = new int[]{0,1,2};
    int lastX;
    ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);


        WelcomePagerAdapter adapter = new WelcomePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        viewPager.setAdapter(adapter);

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where the finger went down so that later move events can
                        // measure the horizontal drag from that point.
                        lastX = (int) event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG,"currentitem---"+viewPager.getCurrentItem());
                        Log.i(TAG,"adapterCount-1"+" ****-------****"+(viewPager.getAdapter().getCount()-1));
                        // A drag counts once the finger is more than 100 pixels left of the down
                        // point, for example down at 400 and now at 290.
                        if ((lastX - event.getX()) > 100) {
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still scrolls.
                return false;
            }
        });


    }

    public class WelcomePagerAdapter extends FragmentStatePagerAdapter {
        public WelcomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The third argument is true only for the final page: with three entries, position 2
            // equals 3 - 1.
            return GuideFragment.newInstance("", "",position == ViewSize.length - 1,position);

        }

        @Override
        public int getCount() {
            return ViewSize.length;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        // The filter posts the page-0 event as a side effect and then returns false, so nothing
        // ever reaches subscribe. bindToLifecycle ties the delayed emission to this activity's
        // lifecycle. The whole sequence runs again on each onStart.
        Flowable.just(0).delay(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .filter(integer -> {
                    //通知选中哪个page
                    RxBus.getInstance().post(new SelectGuidePageNumber(0));
                    return false;
                })
                .subscribe();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bus payload naming which guide page to select; because the class is inner, each instance
     * holds a reference to the activity.
     */
    public class SelectGuidePageNumber {

        public Integer index;

        public SelectGuidePageNumber(Integer index) {
            this.index = index;
        }

        public Integer getIndex() {
            return index;
        }
    }
}
