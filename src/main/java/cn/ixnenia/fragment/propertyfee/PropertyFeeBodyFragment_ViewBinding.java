/*
 * Binds the views of a PropertyFeeBodyFragment for ButterKnife: the constructor looks up each view
 * by id in source and stores it in the matching field of target, and unbind clears those fields
 * and the one click listener. Required lookups throw when a view is missing or of another type, so
 * the layout must contain every id used here.
 */
package cn.ixnenia.fragment.propertyfee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class PropertyFeeBodyFragment_ViewBinding implements Unbinder {
  private PropertyFeeBodyFragment target;

  /**
   * Kept so unbind can remove the click listener after the target field has been cleared.
   */
  private View llToPayView;

  public PropertyFeeBodyFragment_ViewBinding(final PropertyFeeBodyFragment target, View source) {
    this.target = target;

    View view;
    target.recycleviewFirst = Utils.findRequiredViewAsType(source, R.id.recycleviewFirst, "field 'recycleviewFirst'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.btRetry = Utils.findRequiredViewAsType(source, R.id.btRetry, "field 'btRetry'", Button.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // llToPay is looked up once and serves both as the field and as the click source for
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.llToPay, "field 'llToPay' and method 'onClick'");
    target.llToPay = Utils.castView(view, R.id.llToPay, "field 'llToPay'", LinearLayout.class);
    llToPayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
    // re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tvMoneyUnit, "field 'tvMoneyUnit'", TextView.class);
    target.rlBottomPay = Utils.findRequiredViewAsType(source, R.id.rlBottomPay, "field 'rlBottomPay'", RelativeLayout.class);
    target.tvMoneyFine = Utils.findRequiredViewAsType(source, R.id.tvMoneyFine, "field 'tvMoneyFine'", TextView.class);
    // The layout id ll_fine_money maps to the field llFineMoney.
    target.llFineMoney = Utils.findRequiredViewAsType(source, R.id.ll_fine_money, "field 'llFineMoney'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PropertyFeeBodyFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewFirst = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvHint = null;
    target.btRetry = null;
    target.tvMessage = null;
    target.scrollView = null;
    target.llToPay = null;
    target.tvAllMoney = null;
    target.tvMoneyUnit = null;
    target.rlBottomPay = null;
    target.tvMoneyFine = null;
    target.llFineMoney = null;

    llToPayView.setOnClickListener(null);
    llToPayView = null;
  }
}
