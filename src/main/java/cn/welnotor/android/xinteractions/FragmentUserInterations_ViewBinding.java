/*
 * Connects the fragment's three view fields to views found in the inflated layout, and clears them
 * again when unbind is called.
 */
package cn.welnotor.android.xinteractions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnotor.android.imkit.view.LayoutNoData;
import cn.welnotor.android.lawyer.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentUserInterations_ViewBinding implements Unbinder {
  private FragmentUserInterations target;

  public FragmentUserInterations_ViewBinding(FragmentUserInterations target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view has
    // another type, so a layout lacking one of these views fails here rather than later.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The empty-state view's id comes from a different R class than the other two ids.
    target.noContent = Utils.findRequiredViewAsType(source, io.rong.recognizer.R.id.no_content, "field 'noContent'", LayoutNoData.class);
  }

  @Override
  public void unbind() {
    FragmentUserInterations target = this.target;
    // A second unbind throws, because the first one sets the target reference to null before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.noContent = null;
  }
}
