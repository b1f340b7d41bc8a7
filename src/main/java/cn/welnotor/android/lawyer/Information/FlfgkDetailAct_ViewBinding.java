/*
 * Binds the views of FlfgkDetailAct's layout to its fields and routes clicks to its handlers, in
 * the form ButterKnife generates. The constructor resolves each id under the source view, checks
 * its type and assigns the field. The back, share and star views also get debouncing click
 * listeners that call the matching onViewClicked overload, and they are kept so unbind can detach
 * them. unbind clears every field and listener and may run only once.
 */
package cn.welnotor.android.lawyer.Information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnotor.android.lawyer.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FlfgkDetailAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private FlfgkDetailAct target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View commonTopBarImgBackNewView;

  private View commonTopBarImgShareView;

  private View commonTopBarImgFavView;

  public FlfgkDetailAct_ViewBinding(FlfgkDetailAct target) {
    // The default source is the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FlfgkDetailAct_ViewBinding(final FlfgkDetailAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout or has the wrong type.
    view = Utils.findRequiredView(source, R.id.common_top_bar_img_back_new, "field 'commonTopBarImgBackNew' and method 'onViewClicked'");
    target.commonTopBarImgBackNew = Utils.castView(view, R.id.common_top_bar_img_back_new, "field 'commonTopBarImgBackNew'", ImageView.class);
    commonTopBarImgBackNewView = view;
    // Debouncing drops repeated clicks in quick succession; the back arrow calls the no-argument
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commonTopBarTitleNew = Utils.findRequiredViewAsType(source, R.id.common_top_bar_title_new, "field 'commonTopBarTitleNew'", TextView.class);
    target.commonTopBarTvRightNew = Utils.findRequiredViewAsType(source, R.id.common_top_bar_tv_right_new, "field 'commonTopBarTvRightNew'", TextView.class);
    target.flfgkDetailTopTv1 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv1, "field 'flfgkDetailTopTv1'", TextView.class);
    target.flfgkDetailTopTv2 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv2, "field 'flfgkDetailTopTv2'", TextView.class);
    target.flfgkDetailTopTv3 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv3, "field 'flfgkDetailTopTv3'", TextView.class);
    target.flfgkDetailTopTv4 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv4, "field 'flfgkDetailTopTv4'", TextView.class);
    target.flfgkDetailTopTv5 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv5, "field 'flfgkDetailTopTv5'", TextView.class);
    target.flfgkDetailTopTv6 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv6, "field 'flfgkDetailTopTv6'", TextView.class);
    target.flfgkDetailTopTv7 = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_top_tv7, "field 'flfgkDetailTopTv7'", TextView.class);
    target.flfgkDetailMiddleTitle = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_middle_title, "field 'flfgkDetailMiddleTitle'", TextView.class);
    target.flfgkDetailMiddleContent = Utils.findRequiredViewAsType(source, R.id.flfgk_detail_middle_content, "field 'flfgkDetailMiddleContent'", HtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.common_top_bar_img_share, "field 'commonTopBarImgShare' and method 'onViewClicked'");
    target.commonTopBarImgShare = Utils.castView(view, R.id.common_top_bar_img_share, "field 'commonTopBarImgShare'", ImageView.class);
    commonTopBarImgShareView = view;
    // Share and star both call the View overload, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_top_bar_img_fav, "field 'commonTopBarImgFav' and method 'onViewClicked'");
    target.commonTopBarImgFav = Utils.castView(view, R.id.common_top_bar_img_fav, "field 'commonTopBarImgFav'", ImageView.class);
    commonTopBarImgFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlfgkDetailAct target = this.target;
    // A second unbind is rejected with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBarImgBackNew = null;
    target.commonTopBarTitleNew = null;
    target.commonTopBarTvRightNew = null;
    target.flfgkDetailTopTv1 = null;
    target.flfgkDetailTopTv2 = null;
    target.flfgkDetailTopTv3 = null;
    target.flfgkDetailTopTv4 = null;
    target.flfgkDetailTopTv5 = null;
    target.flfgkDetailTopTv6 = null;
    target.flfgkDetailTopTv7 = null;
    target.flfgkDetailMiddleTitle = null;
    target.flfgkDetailMiddleContent = null;
    target.commonTopBarImgShare = null;
    target.commonTopBarImgFav = null;

    // Detaching the listeners drops the activity reference that the anonymous listeners capture.
    commonTopBarImgBackNewView.setOnClickListener(null);
    commonTopBarImgBackNewView = null;
    commonTopBarImgShareView.setOnClickListener(null);
    commonTopBarImgShareView = null;
    commonTopBarImgFavView.setOnClickListener(null);
    commonTopBarImgFavView = null;
  }
}
