/*
 * Binds MoreServiceNewActivity's views by id into its fields and routes clicks on the close view
 * to acClose(). Each lookup throws if the id is absent or the view has a different class. unbind
 * nulls every field and removes the close listener, and it can run only once.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;
import cn.ixnenia.ui.banner.MZBannerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class MoreServiceNewActivity_ViewBinding implements Unbinder {
  private MoreServiceNewActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View acCloseView;

  public MoreServiceNewActivity_ViewBinding(MoreServiceNewActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoreServiceNewActivity_ViewBinding(final MoreServiceNewActivity target, View source) {
    this.target = target;

    target.lifeGv = Utils.findRequiredViewAsType(source, R.id.home_page_life_gv, "field 'lifeGv'", GridViewInScrollView.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mMZBanner'", MZBannerView.class);
    target.mMerchantLayout = Utils.findRequiredViewAsType(source, R.id.marchant_layout, "field 'mMerchantLayout'", RelativeLayout.class);
    target.mMerchantTag = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mMerchantTag'", TextView.class);
    target.mMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mMerchantName'", TextView.class);
    target.mMerchantTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mMerchantTime'", TextView.class);
    target.mTvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'mTvGoShop'", TextView.class);
    target.mImageNullBg = Utils.findRequiredViewAsType(source, R.id.image_null_bg, "field 'mImageNullBg'", SimpleDraweeView.class);
    target.mMerchantIcon = Utils.findRequiredViewAsType(source, R.id.image_shop_icon, "field 'mMerchantIcon'", SimpleDraweeView.class);
    target.mShopStatus = Utils.findRequiredViewAsType(source, R.id.shop_statua, "field 'mShopStatus'", ImageView.class);
    target.mMerchantQuan = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mMerchantQuan'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_layout_toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativeLayout'", RelativeLayout.class);
    // Looked up without a type because only its click listener is needed, not a field.
    View view = Utils.findRequiredView(source, R.id.ac_close, "method 'acClose'");
    acCloseView = view;
    // The debouncing listener ignores clicks that come before the main thread has re-enabled it
    // after a click, so a quick double tap calls acClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the constructor's final parameter, so the listener keeps calling this activity
        // even after unbind clears this.target; removing the listener in unbind stops that.
        target.acClose();
      }
    });
  }

  @Override
  public void unbind() {
    MoreServiceNewActivity target = this.target;
    // A second unbind fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeGv = null;
    target.mMZBanner = null;
    target.mMerchantLayout = null;
    target.mMerchantTag = null;
    target.mMerchantName = null;
    target.mMerchantTime = null;
    target.mTvGoShop = null;
    target.mImageNullBg = null;
    target.mMerchantIcon = null;
    target.mShopStatus = null;
    target.mMerchantQuan = null;
    target.mRecyclerView = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.textView = null;
    target.relativeLayout = null;

    // Detaching the listener releases its hold on the activity through the captured target.
    acCloseView.setOnClickListener(null);
    acCloseView = null;
  }
}
