/*
 * Binds the detail activity's views in ButterKnife style. The constructor finds each view by id in
 * the source view, stores it in the activity's field, and wires the back view to finishPage.
 * unbind clears those fields and detaches the back listener; since it nulls the target, a second
 * call throws.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentRecordDetailActivity_ViewBinding implements Unbinder {
  private AreaPayMentRecordDetailActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must be in the activity's
   * content.
   */
  public AreaPayMentRecordDetailActivity_ViewBinding(AreaPayMentRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaPayMentRecordDetailActivity_ViewBinding(final AreaPayMentRecordDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted
    // field description appears in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payment_recycleview, "field 'recyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.layoutZhiFu = Utils.findRequiredViewAsType(source, R.id.lalyout_payment_zhifu, "field 'layoutZhiFu'", LinearLayout.class);
    target.mTvZhiFuSavePhoto = Utils.findRequiredViewAsType(source, R.id.tv_save_photo, "field 'mTvZhiFuSavePhoto'", TextView.class);
    target.mTvZhiFuSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvZhiFuSave'", TextView.class);
    target.layoutTuiKuan = Utils.findRequiredViewAsType(source, R.id.lalyout_payment_tuikuan, "field 'layoutTuiKuan'", LinearLayout.class);
    target.mTvTuiKuanList = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_list, "field 'mTvTuiKuanList'", TextView.class);
    target.mTvTuiKuanSavePhoto = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_save_photo, "field 'mTvTuiKuanSavePhoto'", TextView.class);
    target.layoutShouKuan = Utils.findRequiredViewAsType(source, R.id.lalyout_payment_soukuan, "field 'layoutShouKuan'", LinearLayout.class);
    target.mTvShouKuanSavePhoto = Utils.findRequiredViewAsType(source, R.id.tv_shoukuan_save_photo, "field 'mTvShouKuanSavePhoto'", TextView.class);
    View view;
    // The back view is kept so unbind can remove its listener; DebouncingOnClickListener ignores
    // rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishPage'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
  }

  @Override
  public void unbind() {
    AreaPayMentRecordDetailActivity target = this.target;
    // A second unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this binding set are cleared; the header and footer views the activity assigns
    // itself are untouched.
    target.recyclerView = null;
    target.mTvTitle = null;
    target.layoutZhiFu = null;
    target.mTvZhiFuSavePhoto = null;
    target.mTvZhiFuSave = null;
    target.layoutTuiKuan = null;
    target.mTvTuiKuanList = null;
    target.mTvTuiKuanSavePhoto = null;
    target.layoutShouKuan = null;
    target.mTvShouKuanSavePhoto = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
