/*
 * Binds ProductsIntroductionFragment's view fields by id and wires four of them to its
 * onViewClicked: the back arrow, the service-norm tips text, the buy button and the questions
 * text. The constructor fills every field from source in one pass and stops at the first missing
 * id or wrong type. unbind reverses it, nulling each field and detaching the four listeners. An
 * instance serves one target once: after unbind it holds no references and cannot be reused.
 */
package cn.welnotor.android.xorders.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.indicator.MTabLayout;

/**
 * Looks up the bound views by id and routes the clicks to onViewClicked.
 */
public class ProductsIntroductionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the bindings as already
   * released.
   */
  private ProductsIntroductionFragment target;

  /**
   * view0 to view3 keep the four clickable views so that unbind can remove their listeners even
   * after the target's own fields are nulled.
   */
  private View view0;

  private View view1;

  private View view2;

  private View view3;

  /**
   * source must be the inflated layout that contains every id below; all lookups are required, so
   * a missing view throws instead of leaving a null field.
   */
  public ProductsIntroductionFragment_ViewBinding(final ProductsIntroductionFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the target field, stored in its
    // viewN slot, then given a listener.
    View view;
    // The quoted descriptions only feed the exception messages when a lookup or cast fails.
    target.productsIntroductionTopBarLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_top_bar_layout, "field 'productsIntroductionTopBarLayout'", RelativeLayout.class);
    target.productsIntroductionTopBarBg = Utils.findRequiredViewAsType(source, R.id.products_introduction_top_bar_bg, "field 'productsIntroductionTopBarBg'", ImageView.class);
    // findRequiredView and castView split the lookup from the type check, so the same View object
    // can also carry the click listener.
    view = Utils.findRequiredView(source, R.id.products_introduction_top_bar_img_back, "field 'topBarImgBack' and method 'onViewClicked'");
    target.topBarImgBack = Utils.castView(view, R.id.products_introduction_top_bar_img_back, "field 'topBarImgBack'", ImageView.class);
    view0 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same method, so onViewClicked has to tell them apart
        // by the view it is passed.
        target.onViewClicked(v);
      }
    });
    // Fields without listeners use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.products_introduction_top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarArrow = Utils.findRequiredViewAsType(source, R.id.products_introduction_top_bar_arrow, "field 'topBarArrow'", ImageView.class);
    target.productsIntroductionRoot = Utils.findRequiredViewAsType(source, R.id.products_introduction_root, "field 'productsIntroductionRoot'", RelativeLayout.class);
    target.productsIntroductionProductName = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_name, "field 'productsIntroductionProductName'", TextView.class);
    target.productsIntroductionProductDescription = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_description, "field 'productsIntroductionProductDescription'", TextView.class);
    target.productsIntroductionProductPriceSymbol = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_price_symbol, "field 'productsIntroductionProductPriceSymbol'", TextView.class);
    target.productsIntroductionProductPrice = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_price, "field 'productsIntroductionProductPrice'", TextView.class);
    target.productsIntroductionProductPriceTips = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_price_tips, "field 'productsIntroductionProductPriceTips'", TextView.class);
    target.productsIntroductionProductServiceContentLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_content_layout, "field 'productsIntroductionProductServiceContentLayout'", LinearLayout.class);
    // Some fields, such as serviceContentRecyclerview and scrollview, have short names that differ
    // from their ids; the description strings carry the field name.
    target.serviceContentRecyclerview = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_content_recyclerview, "field 'serviceContentRecyclerview'", RecyclerView.class);
    target.productsIntroductionProductServiceIntroductionRecyclerview = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_introduction_recyclerview, "field 'productsIntroductionProductServiceIntroductionRecyclerview'", RecyclerView.class);
    target.productsIntroductionTransactionFlowLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_transaction_flow_layout, "field 'productsIntroductionTransactionFlowLayout'", LinearLayout.class);
    // Second clickable view, kept in view1, with the same lookup, cast and debounced listener as
    // the back arrow.
    view = Utils.findRequiredView(source, R.id.products_introduction_service_norm_tips_tv, "field 'productsIntroductionServiceNormTipsTv' and method 'onViewClicked'");
    target.productsIntroductionServiceNormTipsTv = Utils.castView(view, R.id.products_introduction_service_norm_tips_tv, "field 'productsIntroductionServiceNormTipsTv'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.productsIntroductionServiceNormRecyclerview = Utils.findRequiredViewAsType(source, R.id.products_introduction_service_norm_recyclerview, "field 'productsIntroductionServiceNormRecyclerview'", RecyclerView.class);
    target.productsIntroductionFaqLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_faq_layout, "field 'productsIntroductionFaqLayout'", LinearLayout.class);
    target.productsIntroductionFaqRecyclerview = Utils.findRequiredViewAsType(source, R.id.products_introduction_faq_recyclerview, "field 'productsIntroductionFaqRecyclerview'", RecyclerView.class);
    // Bound as NestedScrollView; castView rejects any other class at that id.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_scrollview, "field 'scrollview'", NestedScrollView.class);
    // Third clickable view, the buy button, kept in view2 for unbind.
    view = Utils.findRequiredView(source, R.id.products_introduction_promptly_buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.products_introduction_promptly_buy_btn, "field 'buyBtn'", Button.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.productsIntroductionPromptlyBuyPriceSymbol = Utils.findRequiredViewAsType(source, R.id.products_introduction_promptly_buy_price_symbol, "field 'productsIntroductionPromptlyBuyPriceSymbol'", TextView.class);
    target.productsIntroductionPromptlyBuyPrice = Utils.findRequiredViewAsType(source, R.id.products_introduction_promptly_buy_price, "field 'productsIntroductionPromptlyBuyPrice'", TextView.class);
    target.productsIntroductionProductServiceLawyerContainer = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_lawyer_container, "field 'productsIntroductionProductServiceLawyerContainer'", LinearLayout.class);
    target.productsIntroductionProductServiceLawyerLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_lawyer_layout, "field 'productsIntroductionProductServiceLawyerLayout'", LinearLayout.class);
    // Bound as the app's MTabLayout, so the view at this id must be that class or a subclass.
    target.productsIntroductionServiceIntroductionTitleBarTabLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_service_introduction_title_bar_tab_layout, "field 'productsIntroductionServiceIntroductionTitleBarTabLayout'", MTabLayout.class);
    target.productsIntroductionServiceIntroductionLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_service_introduction_layout, "field 'productsIntroductionServiceIntroductionLayout'", LinearLayout.class);
    // Fourth clickable view, kept in view3.
    view = Utils.findRequiredView(source, R.id.products_introduction_service_questions_tv, "field 'questionsTv' and method 'onViewClicked'");
    target.questionsTv = Utils.castView(view, R.id.products_introduction_service_questions_tv, "field 'questionsTv'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.productsIntroductionServiceQuestionsLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_service_questions_layout, "field 'productsIntroductionServiceQuestionsLayout'", LinearLayout.class);
    target.productsIntroductionProductServiceTipsLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_tips_layout, "field 'productsIntroductionProductServiceTipsLayout'", LinearLayout.class);
    target.productsIntroductionProductServiceTipsTv = Utils.findRequiredViewAsType(source, R.id.products_introduction_product_service_tips_tv, "field 'productsIntroductionProductServiceTipsTv'", TextView.class);
    target.productsIntroductionServiceNormLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_service_norm_layout, "field 'productsIntroductionServiceNormLayout'", LinearLayout.class);
    // Last field bound; an exception thrown earlier leaves the fields and listeners set so far in
    // place and the later ones untouched.
    target.productsIntroductionServiceIntroductionTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.products_introduction_service_introduction_title_bar_layout, "field 'productsIntroductionServiceIntroductionTitleBarLayout'", LinearLayout.class);
  }

  /**
   * Releases in two steps: it nulls every bound field, then detaches the listeners from view0 to
   * view3 and drops those references.
   */
  @Override
  public void unbind() {
    ProductsIntroductionFragment target = this.target;
    // A second unbind throws IllegalStateException, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment sees null in every bound field, so code that runs after unbind
    // must not touch them.
    target.productsIntroductionTopBarLayout = null;
    target.productsIntroductionTopBarBg = null;
    target.topBarImgBack = null;
    target.topBarTitle = null;
    target.topBarArrow = null;
    target.productsIntroductionRoot = null;
    target.productsIntroductionProductName = null;
    target.productsIntroductionProductDescription = null;
    target.productsIntroductionProductPriceSymbol = null;
    target.productsIntroductionProductPrice = null;
    target.productsIntroductionProductPriceTips = null;
    target.productsIntroductionProductServiceContentLayout = null;
    target.serviceContentRecyclerview = null;
    target.productsIntroductionProductServiceIntroductionRecyclerview = null;
    target.productsIntroductionTransactionFlowLayout = null;
    target.productsIntroductionServiceNormTipsTv = null;
    target.productsIntroductionServiceNormRecyclerview = null;
    target.productsIntroductionFaqLayout = null;
    target.productsIntroductionFaqRecyclerview = null;
    target.scrollview = null;
    target.buyBtn = null;
    target.productsIntroductionPromptlyBuyPriceSymbol = null;
    target.productsIntroductionPromptlyBuyPrice = null;
    target.productsIntroductionProductServiceLawyerContainer = null;
    target.productsIntroductionProductServiceLawyerLayout = null;
    target.productsIntroductionServiceIntroductionTitleBarTabLayout = null;
    target.productsIntroductionServiceIntroductionLayout = null;
    target.questionsTv = null;
    target.productsIntroductionServiceQuestionsLayout = null;
    target.productsIntroductionProductServiceTipsLayout = null;
    target.productsIntroductionProductServiceTipsTv = null;
    target.productsIntroductionServiceNormLayout = null;
    target.productsIntroductionServiceIntroductionTitleBarLayout = null;

    // Clearing each listener removes the view's link back to target through the anonymous
    // listener, so the fragment can be collected even if a view outlives it.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
