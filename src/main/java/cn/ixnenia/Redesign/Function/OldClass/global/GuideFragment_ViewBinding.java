/*
 * Connects a GuideFragment to the views of its layout and wires their clicks. The constructor
 * looks up each required view by id in the given root, casts it to the field's type and stores it
 * on the fragment. Eight of these views also get a debouncing click listener: the two image labels
 * and five text labels call labelClick, and the skip text calls skipContent. The clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners. unbind may
 * run only once; it clears the fragment's view fields and the listeners, and drops the reference
 * to the fragment.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class GuideFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GuideFragment target;

  /**
   * These clickable views are held here only so unbind can remove their listeners. unbind nulls
   * the fragment's own fields first, so those fields cannot be used for that.
   */
  private View manLabelView;
  private View womanLabelView;
  private View sevenBefView;
  private View sevenAfterView;
  private View eightAfterView;
  private View nineAfterView;
  private View zeroAfterView;
  private View skipView;

  /**
   * source must contain every listed id. A missing view, or one of the wrong type, makes the Utils
   * lookup throw, and the quoted description names the field (and method) in the message.
   */
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.animated_webp, "field 'draweeView'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_subtitle, "field 'mSubtitle'", TextView.class);
    target.labelView = Utils.findRequiredView(source, R.id.ll_last_label, "field 'labelView'");
    // One view is both the fragment field and the click source, so it is looked up once, cast into
    // the field, and then kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_label_man, "field 'mIvLabelMan' and method 'labelClick'");
    target.mIvLabelMan = Utils.castView(view, R.id.iv_label_man, "field 'mIvLabelMan'", ImageView.class);
    manLabelView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap on a label reaches labelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on. It is the only thing that differs between the seven label
        // handlers.
        target.labelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_label_woman, "field 'mIvLabelWoman' and method 'labelClick'");
    target.mIvLabelWoman = Utils.castView(view, R.id.iv_label_woman, "field 'mIvLabelWoman'", ImageView.class);
    womanLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_seven_bef, "field 'mTvSevenBef' and method 'labelClick'");
    target.mTvSevenBef = Utils.castView(view, R.id.tv_label_seven_bef, "field 'mTvSevenBef'", TextView.class);
    sevenBefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_seven_after, "field 'mTvSevenAfter' and method 'labelClick'");
    target.mTvSevenAfter = Utils.castView(view, R.id.tv_label_seven_after, "field 'mTvSevenAfter'", TextView.class);
    sevenAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_eight_after, "field 'mTvEightAfter' and method 'labelClick'");
    target.mTvEightAfter = Utils.castView(view, R.id.tv_label_eight_after, "field 'mTvEightAfter'", TextView.class);
    eightAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_nine_after, "field 'mTvNineAfter' and method 'labelClick'");
    target.mTvNineAfter = Utils.castView(view, R.id.tv_label_nine_after, "field 'mTvNineAfter'", TextView.class);
    nineAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_zero_after, "field 'mTvZeroAfter' and method 'labelClick'");
    target.mTvZeroAfter = Utils.castView(view, R.id.tv_label_zero_after, "field 'mTvZeroAfter'", TextView.class);
    zeroAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.labelClick(v);
      }
    });
    // skipContent takes no argument, unlike labelClick, so the view is not passed.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'skipContent'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipContent();
      }
    });
    // mNext and viewAccess are only looked up; no listener is attached to them here.
    target.mNext = Utils.findRequiredViewAsType(source, R.id.bt_guide_go, "field 'mNext'", Button.class);
    target.viewAccess = Utils.findRequiredView(source, R.id.view_access, "field 'viewAccess'");
  }

  @Override
  public void unbind() {
    // Reading target and then clearing it makes a second call fail with IllegalStateException,
    // instead of touching fields that were already cleared.
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.labelView = null;
    target.mIvLabelMan = null;
    target.mIvLabelWoman = null;
    target.mTvSevenBef = null;
    target.mTvSevenAfter = null;
    target.mTvEightAfter = null;
    target.mTvNineAfter = null;
    target.mTvZeroAfter = null;
    target.mTvSkip = null;
    target.mNext = null;
    target.viewAccess = null;

    // Each listener is removed before its view is dropped. This way the views no longer hold the
    // anonymous listeners, and those listeners capture the fragment.
    manLabelView.setOnClickListener(null);
    manLabelView = null;
    womanLabelView.setOnClickListener(null);
    womanLabelView = null;
    sevenBefView.setOnClickListener(null);
    sevenBefView = null;
    sevenAfterView.setOnClickListener(null);
    sevenAfterView = null;
    eightAfterView.setOnClickListener(null);
    eightAfterView = null;
    nineAfterView.setOnClickListener(null);
    nineAfterView = null;
    zeroAfterView.setOnClickListener(null);
    zeroAfterView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
