/*
 * Lists ChargeHouseListBean houses with the same layout as the house page fragment, and marks the
 * row at scrollIndex by showing its flag view. setScrollIndex rebinds every row so that the mark
 * moves. A click on a row's header passes the view, the item and its current position to an
 * optional listener.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.bpp.ChargeHouseListBean;

import com.android.networkengine.sqbj.util.NetWorkTextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AreaPayMentHorScrollAdapter extends BaseQuickAdapter<ChargeHouseListBean, BaseViewHolder> {
  /**
   * Starts at 0, so the first row is marked until setScrollIndex is called.
   */
  private int scrollIndex;

  public void setScrollIndex(int index) {
    scrollIndex = index;
    // A full rebind is needed because both the old and the new marked rows must change their flag.
    notifyDataSetChanged();
  }

  public AreaPayMentHorScrollAdapter() {
    this(R.layout.layout_area_payment_cell_fragment);
  }

  public OnAdapterItemClickListener itemListener;

  public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemListener) {
    this.itemListener = itemListener;
  }

  public AreaPayMentHorScrollAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(final BaseViewHolder helper, final ChargeHouseListBean item) {
    if (null == item) return;

    final RelativeLayout relativeLayout = helper.getView(R.id.rel_news_header);
    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (null != itemListener) {
          itemListener.onItemClickListener(relativeLayout, item, helper.getAdapterPosition());
        }
      }
    });

    View flag = helper.getView(R.id.view_flag);
    // Rows are recycled, so the flag is set in both branches; otherwise a reused row could keep
    // the mark from another position.
    if (scrollIndex == helper.getAdapterPosition()) {
      flag.setVisibility(View.VISIBLE);
    } else {
      flag.setVisibility(View.GONE);
    }

    // Concatenating with "" turns a null address into the text "null" before NetWorkTextUtil
    // receives it.
    String address = item.getHouseAddress();
    ((TextView) helper.getView(R.id.tv_address_info)).setText(NetWorkTextUtil.setText("" + address, ""));
  }

  /**
   * 侦听器
   */
  public interface OnAdapterItemClickListener {
    void onItemClickListener(View view, ChargeHouseListBean item, int position);
  }
}
