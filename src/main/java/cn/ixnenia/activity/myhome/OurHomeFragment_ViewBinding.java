/*
 * Connects the views of an OurHomeFragment layout to the fragment's fields and sends clicks on 27
 * of those views to the fragment's one onClick method, then undoes both steps in unbind. The
 * constructor finds each view in the given root by resource id. Where the fragment has a field for
 * it, the view is cast and stored there. Where a click is wanted, a debouncing listener is
 * attached and the view is also kept in this class's own field. The constructor must run before
 * unbind, and unbind can run only once, because it clears the stored target.
 */
package cn.ixnenia.activity.myhome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlCirclePageIndicator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements Butter Knife's Unbinder, so the fragment can keep the instance returned at bind time
 * and call unbind when its view is torn down.
 */
public class OurHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. Being null is the only sign that unbind has already
   * run.
   */
  private OurHomeFragment target;

  /**
   * Each clickable view is held here, apart from any fragment field. Several of them, such as
   * rl_my_housingsale and the order and shop rows, have no fragment field, so unbind needs these
   * references to detach their listeners.
   */
  private View viewOurHomeBill;

  private View viewNewBitTaskLlq;

  private View viewShopEnter;

  private View viewMyHousingSale;

  private View viewOurHomeRed;

  private View viewOurHomeMoney;

  private View viewOurHomeOff;

  private View viewOurHomeFamily;

  private View viewOurHomeCards;

  private View viewOurHomeJi;

  private View viewOurHomeOrder;

  private View viewOurHomeAddress;

  private View viewOurHomeSetting;

  private View viewOurHomeShare;

  private View viewOurHomeHelp;

  private View viewOurHomeAbout;

  private View viewOrderToPay;

  private View viewOrderDelivery;

  private View viewOrderFinished;

  private View viewOrderReceived;

  private View viewSetting;

  private View viewMessage;

  private View viewShopProduct;

  private View viewShopOrder;

  private View viewShopIncome;

  private View viewShopWithdraw;

  private View viewQueryOrder;

  /**
   * source is the root view that holds every id listed below, usually the fragment's inflated
   * layout. If any id is absent, findRequiredView fails here, using the quoted description in its
   * message, so the layout and these ids must change together.
   */
  public OurHomeFragment_ViewBinding(final OurHomeFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that gets a listener before it is copied into its
    // own field.
    View view;
    // The description names both the field and the method, because this view is needed for both
    // roles and a lookup failure should say so.
    view = Utils.findRequiredView(source, R.id.rl_our_home_bill, "field 'mMyBill' and method 'onClick'");
    // castView checks that the view found is a RelativeLayout, and it fails with the field
    // description if the layout declares another type.
    target.mMyBill = Utils.castView(view, R.id.rl_our_home_bill, "field 'mMyBill'", RelativeLayout.class);
    viewOurHomeBill = view;
    // Butter Knife's DebouncingOnClickListener passes a click on through doClick and ignores
    // clicks that follow in quick succession, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick(v), so the fragment
        // must tell the views apart by v's id. A new clickable id needs a matching case there.
        target.onClick(v);
      }
    });
    // Views that are only displayed or updated get a combined find-and-cast, with no listener and
    // no entry in this class's fields.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_layout, "field 'mViewPager'", ViewPager.class);
    target.mFamilyCertification = Utils.findRequiredViewAsType(source, R.id.tv_our_home_item_subtitle, "field 'mFamilyCertification'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_our_home_item_money_subtitle, "field 'mBalance'", TextView.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.tv_our_home_item_subtitle3, "field 'mCardNum'", TextView.class);
    target.mYestdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_our_home_item_subtitle4, "field 'mYestdayMoney'", TextView.class);
    target.mOffer = Utils.findRequiredViewAsType(source, R.id.tv_our_home_item_off_subtitle, "field 'mOffer'", TextView.class);
    // The page indicator is a custom type, so the cast fails if the layout uses a different
    // indicator class for this id.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'indicator'", AccessControlCirclePageIndicator.class);
    target.mImageViewRedNode = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_red_node, "field 'mImageViewRedNode'", ImageView.class);
    target.mTextViewSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_newbit_task_llq_subtitle, "field 'mTextViewSubtitle'", TextView.class);
    target.mTextViewllq = Utils.findRequiredViewAsType(source, R.id.tv_newbit_task_llq, "field 'mTextViewllq'", TextView.class);
    // The second view that gets both a fragment field and a click listener, wired the same way as
    // the bill row above.
    view = Utils.findRequiredView(source, R.id.rl_newbit_task_llq, "field 'mRlNewBitTaskLLQ' and method 'onClick'");
    target.mRlNewBitTaskLLQ = Utils.castView(view, R.id.rl_newbit_task_llq, "field 'mRlNewBitTaskLLQ'", RelativeLayout.class);
    viewNewBitTaskLlq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Header and profile views. The fragment sets their text and image, and nothing here reacts to
    // them.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.sdPhoto = Utils.findRequiredViewAsType(source, R.id.sdPhoto, "field 'sdPhoto'", SimpleDraweeView.class);
    target.tvMessageHint = Utils.findRequiredViewAsType(source, R.id.tvMessageHint, "field 'tvMessageHint'", TextView.class);
    target.llMyHome = Utils.findRequiredViewAsType(source, R.id.llMyHome, "field 'llMyHome'", LinearLayout.class);
    target.tvApplyShop = Utils.findRequiredViewAsType(source, R.id.tvApplyShop, "field 'tvApplyShop'", TextView.class);
    // Badge text views for the four order states. Their rows (llOrderToPay and the others) are
    // bound separately further down for clicks.
    target.tvOrderToPayNum = Utils.findRequiredViewAsType(source, R.id.tvOrderToPayNum, "field 'tvOrderToPayNum'", TextView.class);
    target.tvOrderDeliveryNum = Utils.findRequiredViewAsType(source, R.id.tvOrderDeliveryNum, "field 'tvOrderDeliveryNum'", TextView.class);
    target.tvOrderReceivedNum = Utils.findRequiredViewAsType(source, R.id.tvOrderReceivedNum, "field 'tvOrderReceivedNum'", TextView.class);
    target.tvFinishedNum = Utils.findRequiredViewAsType(source, R.id.tvFinishedNum, "field 'tvFinishedNum'", TextView.class);
    target.rlMyShop = Utils.findRequiredViewAsType(source, R.id.rlMyShop, "field 'rlMyShop'", RelativeLayout.class);
    target.rlMyShopItem = Utils.findRequiredViewAsType(source, R.id.rlMyShopItem, "field 'rlMyShopItem'", RelativeLayout.class);
    // The shop entry row keeps both roles, like mMyBill, so it can be shown, hidden or clicked.
    view = Utils.findRequiredView(source, R.id.rlShopEnter, "field 'rlShopEnter' and method 'onClick'");
    target.rlShopEnter = Utils.castView(view, R.id.rlShopEnter, "field 'rlShopEnter'", RelativeLayout.class);
    viewShopEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text views whose rows are bound for clicks later. Here only the label views are stored.
    target.tvMyHousingSale = Utils.findRequiredViewAsType(source, R.id.tv_my_housingsale, "field 'tvMyHousingSale'", TextView.class);
    target.tvOurHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_our_home_title, "field 'tvOurHomeTitle'", TextView.class);
    target.tvOurHomeTitle6 = Utils.findRequiredViewAsType(source, R.id.tv_our_home_title6, "field 'tvOurHomeTitle6'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    // From here on, each id gets a click listener only. The description says "method 'onClick'"
    // because no fragment field exists for it, so unbind can reach these views only through this
    // class's fields.
    view = Utils.findRequiredView(source, R.id.rl_my_housingsale, "method 'onClick'");
    viewMyHousingSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_red, "method 'onClick'");
    viewOurHomeRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_money, "method 'onClick'");
    viewOurHomeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_off, "method 'onClick'");
    viewOurHomeOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener only. The family subtitle text inside this row is stored separately as
    // mFamilyCertification.
    view = Utils.findRequiredView(source, R.id.rl_our_home_family, "method 'onClick'");
    viewOurHomeFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_cards, "method 'onClick'");
    viewOurHomeCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_ji, "method 'onClick'");
    viewOurHomeJi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_order, "method 'onClick'");
    viewOurHomeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_address, "method 'onClick'");
    viewOurHomeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_setting, "method 'onClick'");
    viewOurHomeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_share, "method 'onClick'");
    viewOurHomeShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_help, "method 'onClick'");
    viewOurHomeHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_our_home_about, "method 'onClick'");
    viewOurHomeAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four order-state rows. Each sends a click to onClick, while the matching count views
    // above stay display-only.
    view = Utils.findRequiredView(source, R.id.llOrderToPay, "method 'onClick'");
    viewOrderToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOrderDelivery, "method 'onClick'");
    viewOrderDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOrderFinished, "method 'onClick'");
    viewOrderFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOrderReceived, "method 'onClick'");
    viewOrderReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Toolbar icons for settings and messages. This is a second settings target besides the
    // rl_our_home_setting row, and both reach the same onClick.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four shop action rows, bound for clicks only. Their container views rlMyShop and
    // rlMyShopItem were stored earlier for showing and hiding.
    view = Utils.findRequiredView(source, R.id.llShopProduct, "method 'onClick'");
    viewShopProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShopOrder, "method 'onClick'");
    viewShopOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShopIncome, "method 'onClick'");
    viewShopIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShopWithdraw, "method 'onClick'");
    viewShopWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup. If this id is missing, the binding still fails, even though every earlier view
    // has already been wired.
    view = Utils.findRequiredView(source, R.id.tvQueryOrder, "method 'onClick'");
    viewQueryOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases what the constructor set up. It must run after the fragment's view is gone and before
   * the fragment is bound again.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because the field is cleared next and the fragment is still needed
    // to null its fields.
    OurHomeFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the state reads as unbound from this point on.
    this.target = null;

    // Every fragment field set in the constructor is nulled here, 28 in all. After unbind, any
    // code in the fragment that reaches these fields gets null, so it must check for it or stop
    // running.
    target.mMyBill = null;
    target.mViewPager = null;
    target.mFamilyCertification = null;
    target.mBalance = null;
    target.mCardNum = null;
    target.mYestdayMoney = null;
    target.mOffer = null;
    target.indicator = null;
    target.mImageViewRedNode = null;
    target.mTextViewSubtitle = null;
    target.mTextViewllq = null;
    target.mRlNewBitTaskLLQ = null;
    target.tvUserName = null;
    target.sdPhoto = null;
    target.tvMessageHint = null;
    target.llMyHome = null;
    target.tvApplyShop = null;
    target.tvOrderToPayNum = null;
    target.tvOrderDeliveryNum = null;
    target.tvOrderReceivedNum = null;
    target.tvFinishedNum = null;
    target.rlMyShop = null;
    target.rlMyShopItem = null;
    target.rlShopEnter = null;
    target.tvMyHousingSale = null;
    target.tvOurHomeTitle = null;
    target.tvOurHomeTitle6 = null;
    target.rl_money = null;

    // Each anonymous listener captures target, so a view that keeps its listener keeps the
    // fragment reachable. Setting the listener to null and dropping the view reference breaks that
    // link for all 27 clickable views.
    viewOurHomeBill.setOnClickListener(null);
    viewOurHomeBill = null;
    viewNewBitTaskLlq.setOnClickListener(null);
    viewNewBitTaskLlq = null;
    viewShopEnter.setOnClickListener(null);
    viewShopEnter = null;
    // This view and those that follow have no fragment field, so this is the only place their
    // listeners are removed.
    viewMyHousingSale.setOnClickListener(null);
    viewMyHousingSale = null;
    viewOurHomeRed.setOnClickListener(null);
    viewOurHomeRed = null;
    viewOurHomeMoney.setOnClickListener(null);
    viewOurHomeMoney = null;
    viewOurHomeOff.setOnClickListener(null);
    viewOurHomeOff = null;
    viewOurHomeFamily.setOnClickListener(null);
    viewOurHomeFamily = null;
    viewOurHomeCards.setOnClickListener(null);
    viewOurHomeCards = null;
    viewOurHomeJi.setOnClickListener(null);
    viewOurHomeJi = null;
    viewOurHomeOrder.setOnClickListener(null);
    viewOurHomeOrder = null;
    viewOurHomeAddress.setOnClickListener(null);
    viewOurHomeAddress = null;
    viewOurHomeSetting.setOnClickListener(null);
    viewOurHomeSetting = null;
    viewOurHomeShare.setOnClickListener(null);
    viewOurHomeShare = null;
    viewOurHomeHelp.setOnClickListener(null);
    viewOurHomeHelp = null;
    viewOurHomeAbout.setOnClickListener(null);
    viewOurHomeAbout = null;
    // Order-state rows, cleared in the same order they were bound.
    viewOrderToPay.setOnClickListener(null);
    viewOrderToPay = null;
    viewOrderDelivery.setOnClickListener(null);
    viewOrderDelivery = null;
    viewOrderFinished.setOnClickListener(null);
    viewOrderFinished = null;
    viewOrderReceived.setOnClickListener(null);
    viewOrderReceived = null;
    // Toolbar icons.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    // Shop action rows.
    viewShopProduct.setOnClickListener(null);
    viewShopProduct = null;
    viewShopOrder.setOnClickListener(null);
    viewShopOrder = null;
    viewShopIncome.setOnClickListener(null);
    viewShopIncome = null;
    viewShopWithdraw.setOnClickListener(null);
    viewShopWithdraw = null;
    // Last listener released. After this, the binding holds no views and no fragment, and it
    // cannot be reused.
    viewQueryOrder.setOnClickListener(null);
    viewQueryOrder = null;
  }
}
