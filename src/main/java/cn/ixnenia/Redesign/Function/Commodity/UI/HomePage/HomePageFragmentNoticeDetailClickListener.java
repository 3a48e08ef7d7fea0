/*
 * Click handler that opens the notice detail screen: it wraps the notice data captured at
 * construction in an AreaNoticeItem and starts AreaNoticeDetailActivity from the fragment's
 * activity, passing the item under the extra key "item", which the receiving screen has to read
 * with the same key.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Intent;
import android.view.View;

import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeDetailActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaNoticeItem;
import cn.ixnenia.bean.square.responseBean.AreaNoticeData;

class HomePageFragmentNoticeDetailClickListener implements View.OnClickListener {
  final HomePageFragment fragment;
  final AreaNoticeData noticeData;

  HomePageFragmentNoticeDetailClickListener(HomePageFragment fragment,
      AreaNoticeData noticeData) {
    this.fragment = fragment;
    this.noticeData = noticeData;
  }

  @Override
  public void onClick(View v) {
    AreaNoticeItem noticeItem = new AreaNoticeItem();
    noticeItem.setData(noticeData);
    Intent intent = new Intent(fragment.getActivity(), AreaNoticeDetailActivity.class);
    intent.putExtra("item", noticeItem);
    fragment.startActivity(intent);
  }
}
