/*
 * Pager adapter with one CommunityFragment per community model, each built from the model and its
 * page index. It keeps the list it was given rather than a copy, and a null list gives zero pages.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.MyHome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome.CommunityModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo.CommunityFragment;

import java.util.List;

/**
 * 我的家庭顶部小区卡片，每页一个CommunityFragment
 */
public class CommunityFragmentAdapter extends FragmentStatePagerAdapter {

    List<CommunityModel> communityModels;

    public CommunityFragmentAdapter(FragmentManager fm, List<CommunityModel> communityModels) {
        super(fm);
        this.communityModels = communityModels;
    }

    @Override
    public Fragment getItem(int position) {
        // Called when the pager needs a fragment for a page, so the position must be within the
        // list's current size.
        return CommunityFragment.newInstance(communityModels.get(position), position);
    }

    @Override
    public int getCount() {
        return communityModels == null ? 0 : communityModels.size();
    }
}
