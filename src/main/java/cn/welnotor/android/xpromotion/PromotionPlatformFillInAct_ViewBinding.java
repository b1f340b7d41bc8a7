/*
 * Binds the activity's four annotated views, searching from a source view, and routes clicks on
 * the back arrow and the right-hand text view to onViewClicked through debouncing listeners.
 * unbind reverses this by nulling the activity's fields and detaching both listeners; it may run
 * once, and a second call throws.
 */
package cn.welnotor.android.xpromotion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnotor.android.lawyer.R;

public class PromotionPlatformFillInAct_ViewBinding implements Unbinder {
  private PromotionPlatformFillInAct target;

  private View topBarImgBackView;
  private View topBarTvRightView;

  public PromotionPlatformFillInAct_ViewBinding(PromotionPlatformFillInAct target) {
    // With no source given, lookups search the whole window, so the content view must already be
    // set; onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionPlatformFillInAct_ViewBinding(final PromotionPlatformFillInAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent; the found View is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.common_top_bar_img_back_new, "field 'topBarImgBack' and method 'onViewClicked'");
    target.topBarImgBack = Utils.castView(view, R.id.common_top_bar_img_back_new, "field 'topBarImgBack'", ImageView.class);
    topBarImgBackView = view;
    // A debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.common_top_bar_title_new, "field 'topBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_top_bar_tv_right_new, "field 'topBarTvRight' and method 'onViewClicked'");
    target.topBarTvRight = Utils.castView(view, R.id.common_top_bar_tv_right_new, "field 'topBarTvRight'", TextView.class);
    topBarTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.input_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PromotionPlatformFillInAct target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarImgBack = null;
    target.topBarTitle = null;
    target.topBarTvRight = null;
    target.fragmentContainer = null;

    topBarImgBackView.setOnClickListener(null);
    topBarImgBackView = null;
    topBarTvRightView.setOnClickListener(null);
    topBarTvRightView = null;
  }
}
