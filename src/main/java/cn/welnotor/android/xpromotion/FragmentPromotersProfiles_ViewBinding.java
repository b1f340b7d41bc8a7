/*
 * Connects FragmentPromotersProfiles to its layout in the ButterKnife style: the constructor looks
 * up every field by id and gives ten clickable views debouncing listeners that all call the
 * fragment's onViewClicked with the clicked view. Those ten views are also kept in view0 to view9
 * so unbind can detach their listeners. unbind then nulls every field on the fragment and on this
 * binding. It can run once only, and the fragment's fields are usable only between construction
 * and unbind.
 */
package cn.welnotor.android.xpromotion;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.welnotor.android.lawyer.R;

/**
 * Looks up the bound views by id and routes the clicks to onViewClicked.
 */
public class FragmentPromotersProfiles_ViewBinding implements Unbinder {
  private FragmentPromotersProfiles target;

  /**
   * view0 to view9 hold the clickable views in binding order, from the how-to-popularize row to
   * the re-apply button, so unbind clears exactly the listeners set here.
   */
  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  /**
   * source is the root view to search; every lookup uses a findRequired call, which throws
   * IllegalStateException naming the field when the id is missing, so a layout change fails at
   * bind time rather than later.
   */
  public FragmentPromotersProfiles_ViewBinding(final FragmentPromotersProfiles target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View first so the listener can be set, then
    // cast to the field's type.
    View view;
    target.tvAdvPromoterType = Utils.findRequiredViewAsType(source, R.id.tv_adv_promoter_type, "field 'tvAdvPromoterType'", TextView.class);
    // The description names both the field and the click method and appears only in the exception
    // message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.rl_how_to_popularize, "field 'rlHowToPopularize' and method 'onViewClicked'");
    // castView checks the view against RelativeLayout and throws IllegalStateException naming the
    // field on a mismatch.
    target.rlHowToPopularize = Utils.castView(view, R.id.rl_how_to_popularize, "field 'rlHowToPopularize'", RelativeLayout.class);
    view0 = view;
    // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a double tap
    // reaches onViewClicked once; the fragment tells the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only field: findRequiredViewAsType finds and type-checks in one step, and no
    // listener is attached.
    target.tvAdvPromoterOnlineInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_adv_promoter_online_invitation_code, "field 'tvAdvPromoterOnlineInvitationCode'", TextView.class);
    // The five share rows follow the same pattern, each stored in the next viewN slot and routed
    // to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_adv_promoter_share_code_to_wx, "field 'llAdvPromoterShareCodeToWx' and method 'onViewClicked'");
    target.llAdvPromoterShareCodeToWx = Utils.castView(view, R.id.ll_adv_promoter_share_code_to_wx, "field 'llAdvPromoterShareCodeToWx'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_adv_promoter_share_code_to_qq, "field 'llAdvPromoterShareCodeToQq' and method 'onViewClicked'");
    target.llAdvPromoterShareCodeToQq = Utils.castView(view, R.id.ll_adv_promoter_share_code_to_qq, "field 'llAdvPromoterShareCodeToQq'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_adv_promoter_share_code_to_wb, "field 'llAdvPromoterShareCodeToWb' and method 'onViewClicked'");
    target.llAdvPromoterShareCodeToWb = Utils.castView(view, R.id.ll_adv_promoter_share_code_to_wb, "field 'llAdvPromoterShareCodeToWb'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_adv_promoter_share_code_to_qqkj, "field 'llAdvPromoterShareCodeToQqkj' and method 'onViewClicked'");
    target.llAdvPromoterShareCodeToQqkj = Utils.castView(view, R.id.ll_adv_promoter_share_code_to_qqkj, "field 'llAdvPromoterShareCodeToQqkj'", LinearLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_adv_promoter_share_code_to_ewm, "field 'llAdvPromoterShareCodeToEwm' and method 'onViewClicked'");
    target.llAdvPromoterShareCodeToEwm = Utils.castView(view, R.id.ll_adv_promoter_share_code_to_ewm, "field 'llAdvPromoterShareCodeToEwm'", LinearLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The slots continue with the publicity apply row as view6, the shop id text as view7, the
    // apply button as view8 and the re-apply button as view9.
    view = Utils.findRequiredView(source, R.id.rl_publicity_apply, "field 'rlPublicityApply' and method 'onViewClicked'");
    target.rlPublicityApply = Utils.castView(view, R.id.rl_publicity_apply, "field 'rlPublicityApply'", RelativeLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A TextView is clickable here too, while its container below is bound only as a plain field.
    view = Utils.findRequiredView(source, R.id.tv_adv_promoter_binding_shop_id, "field 'tvAdvPromoterBindingShopId' and method 'onViewClicked'");
    target.tvAdvPromoterBindingShopId = Utils.castView(view, R.id.tv_adv_promoter_binding_shop_id, "field 'tvAdvPromoterBindingShopId'", TextView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAdvPromoterBindingShopIdLayout = Utils.findRequiredViewAsType(source, R.id.tv_adv_promoter_binding_shop_id_layout, "field 'tvAdvPromoterBindingShopIdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_adv_promoter_apply, "field 'llBtnAdvPromoterApply' and method 'onViewClicked'");
    target.llBtnAdvPromoterApply = Utils.castView(view, R.id.ll_btn_adv_promoter_apply, "field 'llBtnAdvPromoterApply'", LinearLayout.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next three fields are looked up without listeners.
    target.tvBtnAdvPromoterFindCauses = Utils.findRequiredViewAsType(source, R.id.tv_btn_adv_promoter_find_causes, "field 'tvBtnAdvPromoterFindCauses'", TextView.class);
    target.tvAdvPromoterApplyResult = Utils.findRequiredViewAsType(source, R.id.tv_adv_promoter_apply_result, "field 'tvAdvPromoterApplyResult'", TextView.class);
    target.llAdvPromoterApplyStatus = Utils.findRequiredViewAsType(source, R.id.ll_adv_promoter_apply_status, "field 'llAdvPromoterApplyStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_adv_promoter_re_apply, "field 'tvBtnAdvPromoterReApply' and method 'onViewClicked'");
    target.tvBtnAdvPromoterReApply = Utils.castView(view, R.id.tv_btn_adv_promoter_re_apply, "field 'tvBtnAdvPromoterReApply'", TextView.class);
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups bind the re-apply container, the scroll view, the offline code grid
    // with its layout and two tip texts, none with listeners; every one of these ids must exist in
    // the fragment's layout.
    target.llAdvPromoterReApplyBtn = Utils.findRequiredViewAsType(source, R.id.ll_adv_promoter_re_apply_btn, "field 'llAdvPromoterReApplyBtn'", LinearLayout.class);
    target.llAdvPromoterScrollview = Utils.findRequiredViewAsType(source, R.id.ll_adv_promoter_scrollview, "field 'llAdvPromoterScrollview'", ScrollView.class);
    target.offlineCodeGridView = Utils.findRequiredViewAsType(source, R.id.offline_code_grid_view, "field 'offlineCodeGridView'", GridView.class);
    target.offline_code_grid_view_layout = Utils.findRequiredViewAsType(source, R.id.offline_code_grid_view_layout, "field 'offline_code_grid_view_layout'", LinearLayout.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first so the binding's own reference can be dropped before the
    // fields are cleared.
    FragmentPromotersProfiles target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment keeps no references to the unbound views.
    target.tvAdvPromoterType = null;
    target.rlHowToPopularize = null;
    target.tvAdvPromoterOnlineInvitationCode = null;
    target.llAdvPromoterShareCodeToWx = null;
    target.llAdvPromoterShareCodeToQq = null;
    target.llAdvPromoterShareCodeToWb = null;
    target.llAdvPromoterShareCodeToQqkj = null;
    target.llAdvPromoterShareCodeToEwm = null;
    target.rlPublicityApply = null;
    target.tvAdvPromoterBindingShopId = null;
    target.tvAdvPromoterBindingShopIdLayout = null;
    target.llBtnAdvPromoterApply = null;
    target.tvBtnAdvPromoterFindCauses = null;
    target.tvAdvPromoterApplyResult = null;
    target.llAdvPromoterApplyStatus = null;
    target.tvBtnAdvPromoterReApply = null;
    target.llAdvPromoterReApplyBtn = null;
    target.llAdvPromoterScrollview = null;
    target.offlineCodeGridView = null;
    target.offline_code_grid_view_layout = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;

    // Listeners are removed before the slots are nulled, so the views no longer reach the fragment
    // through the target captured by each click handler.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
  }
}
