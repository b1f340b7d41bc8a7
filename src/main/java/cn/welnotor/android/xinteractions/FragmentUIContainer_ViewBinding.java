/*
 * Links FragmentUIContainer's annotated fields to views found under a given root view, and routes
 * clicks on the three title-bar views to its onViewClicked. The constructor looks up each required
 * view, casts it to its field type, and keeps the clickable ones in its own fields so that unbind
 * can detach their listeners later. unbind clears everything the constructor set, and it may run
 * only once.
 */
package cn.welnotor.android.xinteractions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnotor.android.lawyer.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class FragmentUIContainer_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private FragmentUIContainer target;

  /**
   * The three view fields hold the clickable views so that unbind can remove their click
   * listeners.
   */
  private View view7f090d94;

  private View view7f090d95;

  private View view7f090f67;

  public FragmentUIContainer_ViewBinding(final FragmentUIContainer target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing from source or has the wrong type, naming the field in the
    // message.
    target.mppViewpager = Utils.findRequiredViewAsType(source, R.id.mpp_viewpager, "field 'mppViewpager'", ViewPager.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    // The lookup and the cast are separate steps because the same View object also gets a click
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, io.rong.recognizer.R.id.rc_message_fragment_title_chat, "field 'rcMessageFragmentTitleChat' and method 'onViewClicked'");
    target.rcMessageFragmentTitleChat = Utils.castView(view, io.rong.recognizer.R.id.rc_message_fragment_title_chat, "field 'rcMessageFragmentTitleChat'", TextView.class);
    view7f090d94 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so quick double taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, io.rong.recognizer.R.id.rc_message_fragment_title_chat2, "field 'rcMessageFragmentTitleChat2' and method 'onViewClicked'");
    target.rcMessageFragmentTitleChat2 = Utils.castView(view, io.rong.recognizer.R.id.rc_message_fragment_title_chat2, "field 'rcMessageFragmentTitleChat2'", TextView.class);
    view7f090d95 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, io.rong.recognizer.R.id.seal_more, "field 'sealMore' and method 'onViewClicked'");
    target.sealMore = Utils.castView(view, io.rong.recognizer.R.id.seal_more, "field 'sealMore'", ImageView.class);
    view7f090f67 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUIContainer target = this.target;
    // A second unbind call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard field is cleared first, so later calls fail at the check above.
    this.target = null;

    target.mppViewpager = null;
    target.viewpagertab = null;
    target.rcMessageFragmentTitleChat = null;
    target.rcMessageFragmentTitleChat2 = null;
    target.sealMore = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment alive.
    view7f090d94.setOnClickListener(null);
    view7f090d94 = null;
    view7f090d95.setOnClickListener(null);
    view7f090d95 = null;
    view7f090f67.setOnClickListener(null);
    view7f090f67 = null;
  }
}
