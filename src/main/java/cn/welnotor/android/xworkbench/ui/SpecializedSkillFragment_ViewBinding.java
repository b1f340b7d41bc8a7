/*
 * Connects SpecializedSkillFragment's two RecyclerView fields to the views with matching ids under
 * the given root view, failing when either view is missing or has another type. unbind nulls those
 * fields again.
 */
package cn.welnotor.android.xworkbench.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnotor.android.lawyer.R;

public class SpecializedSkillFragment_ViewBinding implements Unbinder {
  private SpecializedSkillFragment target;

  @UiThread
  public SpecializedSkillFragment_ViewBinding(SpecializedSkillFragment target, View source) {
    this.target = target;

    target.xSpecializedSkillRecyclerViewMy = Utils.findRequiredViewAsType(source, R.id.x_specialized_skill_recycler_view_my, "field 'xSpecializedSkillRecyclerViewMy'", RecyclerView.class);
    target.xSpecializedSkillRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_specialized_skill_recycler_view, "field 'xSpecializedSkillRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecializedSkillFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xSpecializedSkillRecyclerViewMy = null;
    target.xSpecializedSkillRecyclerView = null;
  }
}
