/*
 * Feeds a ViewPager a looping set of pages. The constructor keeps one strategy page, or four
 * fragments forming two strategy-and-NFC pairs when the NFC card read succeeds. getCount reports
 * Integer.MAX_VALUE in the looping case, and getItem and getItemId fold each position back with
 * modulo count.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.brivilix.pay.nfc.card.BriviLixNFC;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AccessControlBannerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> data = new ArrayList<Fragment>();
    /**
     * Set once from data.size() at the end of the constructor. A value of 1 disables looping.
     */
    private int count;

    private final static String TAG = AccessControlBannerAdapter.class.getSimpleName();

    public AccessControlBannerAdapter(FragmentManager fm,Context context) {
        super(fm);
        try {
            data.add(new AccessControlStrategyFragment());
            BriviLixNFC briviLixNFC = new BriviLixNFC(context);
            briviLixNFC.getCard();
            // If BriviLixNFC throws, only the first strategy page is kept and count becomes 1, which
            // turns the looping off.
            data.add(new NFCManagerFragment());
            data.add(new AccessControlStrategyFragment());
            data.add(new NFCManagerFragment());
        }catch (Exception e){
            String reportError = TAG + ":" + e.getMessage();
            MobclickAgent.reportError(context, reportError);
            Log.e(TAG,reportError);
        }
        count = data.size();
    }

    @Override
    public Fragment getItem(int i) {
        if (count == 1) {
            return data.get(i);
        } else {
            // E.g. position 6 with count 4 gives realPos 2, the second strategy fragment.
            int realPos = i % count;
            Log.i(TAG, "position:" + i + " realPos:" + realPos);
            return data.get(realPos);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids repeat every count positions, so FragmentPagerAdapter finds the existing fragment by
        // its tag instead of adding a new one.
        return count == 1 ? position : position % count;
    }

    public int getRealCount() {
        // With four fragments this returns 2, the number of distinct pages.
        return count == 1 ? count : this.count / 2;
    }

    @Override
    public int getCount() {
        return count == 1 ? count : Integer.MAX_VALUE;
    }
}
