/*
 * Binds four views of JoinDistrictFragment from the inflated layout into its fields, and clears
 * them again on unbind.
 */
package cn.welnotor.android.xworkbench.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnotor.android.lawyer.R;

public class JoinDistrictFragment_ViewBinding implements Unbinder {

    private JoinDistrictFragment target;

    /**
     * Each lookup throws if source lacks the id or the view is not of the given class; the quoted
     * field name appears in that error.
     */
    public JoinDistrictFragment_ViewBinding(JoinDistrictFragment target, View source) {
        this.target = target;

        target.xSpecializedSkillRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_specialized_skill_recycler_view, "field 'xSpecializedSkillRecyclerView'", RecyclerView.class);
        target.tvWorkspace = Utils.findRequiredViewAsType(source, R.id.x_join_district_tv_workspace, "field 'tvWorkspace'", TextView.class);
        target.tvWorkspaceModify = Utils.findRequiredViewAsType(source, R.id.x_join_district_tv_workspace_modify, "field 'tvWorkspaceModify'", TextView.class);
        target.tvRecyclerViewTips = Utils.findRequiredViewAsType(source, R.id.x_specialized_skill_recycler_view_tips, "field 'tvRecyclerViewTips'", TextView.class);
    }

    /**
     * Works once: the target reference is nulled first, so a second call throws
     * IllegalStateException, and the fragment's view fields are set to null so the views are no
     * longer held.
     */
    @Override
    public void unbind() {
        JoinDistrictFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xSpecializedSkillRecyclerView = null;
        target.tvWorkspace = null;
        target.tvWorkspaceModify = null;
        target.tvRecyclerViewTips = null;
    }
}
