/*
 * Connects nine RelativeLayout rows of a HelpCenterActivity to that activity. Each row is looked
 * up in a source view, cast, and stored in the activity's matching field. Each row also gets a
 * click listener that forwards to target.onViewClicked. Every looked-up view is kept in a field of
 * its own, so that unbind can later detach its listener and drop the references. The binding must
 * be built after the activity's layout is in place, because every lookup is required. unbind
 * succeeds only once.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnotor.android.lawyer.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields and the clicks. unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private HelpCenterActivity target;

  /**
   * Held only so unbind can clear the first row's listener. The eight view fields below do the
   * same for their own rows.
   */
  private View view7f0900d3;

  private View view7f0900d6;

  private View view7f0900db;

  private View view7f0900d4;

  private View view7f0900d8;

  private View view7f0900d5;

  private View view7f0900da;

  private View view7f0900d7;

  private View view7f0900d9;

  /**
   * Binds against the window's decor view, so a row anywhere in the activity's window can be
   * found.
   */
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Rows are bound in a fixed order. findRequiredView fails when an id is absent, so a layout
   * missing any one of the nine rows stops binding at that row.
   */
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_help_center_cjwt, "field 'activityHelpCenterCjwt' and method 'onViewClicked'");
    target.activityHelpCenterCjwt = Utils.castView(view, R.id.activity_help_center_cjwt, "field 'activityHelpCenterCjwt'", RelativeLayout.class);
    view7f0900d3 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and calls doClick for
    // the rest. All nine rows share the single handler target.onViewClicked, which must tell the
    // rows apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_jylc, "field 'activityHelpCenterJylc' and method 'onViewClicked'");
    target.activityHelpCenterJylc = Utils.castView(view, R.id.activity_help_center_jylc, "field 'activityHelpCenterJylc'", RelativeLayout.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_zls, "field 'activityHelpCenterZls' and method 'onViewClicked'");
    target.activityHelpCenterZls = Utils.castView(view, R.id.activity_help_center_zls, "field 'activityHelpCenterZls'", RelativeLayout.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_fwfjm, "field 'activityHelpCenterFwfjm' and method 'onViewClicked'");
    target.activityHelpCenterFwfjm = Utils.castView(view, R.id.activity_help_center_fwfjm, "field 'activityHelpCenterFwfjm'", RelativeLayout.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_rhcwfwf, "field 'activityHelpCenterRhcwfwf' and method 'onViewClicked'");
    target.activityHelpCenterRhcwfwf = Utils.castView(view, R.id.activity_help_center_rhcwfwf, "field 'activityHelpCenterRhcwfwf'", RelativeLayout.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_fwfzn, "field 'activityHelpCenterFwfzn' and method 'onViewClicked'");
    target.activityHelpCenterFwfzn = Utils.castView(view, R.id.activity_help_center_fwfzn, "field 'activityHelpCenterFwfzn'", RelativeLayout.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_zcxy, "field 'activityHelpCenterZcxy' and method 'onViewClicked'");
    target.activityHelpCenterZcxy = Utils.castView(view, R.id.activity_help_center_zcxy, "field 'activityHelpCenterZcxy'", RelativeLayout.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_qtgz, "field 'activityHelpCenterQtgz' and method 'onViewClicked'");
    target.activityHelpCenterQtgz = Utils.castView(view, R.id.activity_help_center_qtgz, "field 'activityHelpCenterQtgz'", RelativeLayout.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_center_yszc, "field 'activityHelpCenterYszc' and method 'onViewClicked'");
    target.activityHelpCenterYszc = Utils.castView(view, R.id.activity_help_center_yszc, "field 'activityHelpCenterYszc'", RelativeLayout.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // The first call nulls target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the row views.
    target.activityHelpCenterCjwt = null;
    target.activityHelpCenterJylc = null;
    target.activityHelpCenterZls = null;
    target.activityHelpCenterFwfjm = null;
    target.activityHelpCenterRhcwfwf = null;
    target.activityHelpCenterFwfzn = null;
    target.activityHelpCenterZcxy = null;
    target.activityHelpCenterQtgz = null;
    target.activityHelpCenterYszc = null;

    // Each anonymous listener captured target. Removing the listeners keeps views that outlive the
    // activity from holding it reachable.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
