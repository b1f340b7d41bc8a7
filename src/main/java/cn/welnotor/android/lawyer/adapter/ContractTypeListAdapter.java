/*
 * Binds contract products to list rows with image, title, current and struck-through price, page
 * count and download count, and lets logged-in users toggle an unpaid contract in the cart kept by
 * ShoppingCarDataManager. Row clicks and bottom-bar clicks all arrive in onClick by view id, with
 * the row position read from the view tag. setBottomShoppingBarLayout must be called before any
 * cart change, since changeCountAndCost and showBottomShoppingCarBar use that bar. setRootView is
 * optional; once called it enables the add and remove animations, whose end callback refreshes the
 * bar totals again.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractDetailNewsActivity;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dialog.ShoppingTrolleyWindowManager;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.ShoppingCarAimationManager;
import cn.welnotor.android.lawyer.util.ShoppingCarDataManager;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 正版合同列表界面 adapter
 */
public class ContractTypeListAdapter extends QuickWithPositionAdapter<ContractDetail> implements ShoppingCarAimationManager.AnimationEndCallBack {
    /**
     * Created once by setRootView; while null, cart changes skip the animation.
     */
    private ShoppingCarAimationManager shoppingCarAimationManager;
    private BottomShoppingBarLayout bottomShoppingBarLayout;
    private ShoppingTrolleyWindowManager.ShoppingCarDatasChangeListener datasChangeListener;
    /**
     * When true the add button is hidden, though it is still bound below.
     */
    private boolean hideAddButton;

    public ContractTypeListAdapter(Context context) {
        super(context, R.layout.layout_contract_one_item);
    }

    public ContractTypeListAdapter(Context context,boolean hideAddButton) {
        super(context, R.layout.layout_contract_one_item);
        this.hideAddButton=hideAddButton;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ContractDetail item, int position) {
        setContractItem(helper, item);
    }

    private void setContractItem(BaseAdapterHelper helper, ContractDetail item) {
        if(hideAddButton){
            ViewUtils.visibility(helper.getView(R.id.add_ship_recycler),View.GONE);
        }
        // The position set here is read back from the tag in onClick to find the item.
        ViewUtils.setClick(helper.getView(R.id.contract_layout), helper.getAdapterPosition(), this);
        if (item.isPaid()) {
            ImageView contractTypeItemImage = helper.getView(R.id.add_ship_recycler);
            contractTypeItemImage.setImageResource(R.drawable.a_01yigoumai);
            // Paid rows show the bought image and drop any click listener a recycled row may still
            // carry.
            contractTypeItemImage.setOnClickListener(null);
        } else {
            ImageView contractTypeItemImage = helper.getView(R.id.add_ship_recycler);
            contractTypeItemImage.setImageResource(R.drawable.list_add_shoppingcar_selector);
            ViewUtils.setClick(helper.getView(R.id.add_ship_recycler), helper.getLayoutPosition(), this);
            // Selected state mirrors cart membership so the selector drawable shows whether the
            // contract is already in the cart.
            helper.getView(R.id.add_ship_recycler).setSelected(ShoppingCarDataManager.getManager(getContext()).isHasAddShoppingCar(item));
        }
        ImageView contractImage = helper.getView(R.id.contract_image);
        TextView contractTitle = helper.getView(R.id.contract_title);
        TextView contractPrice = helper.getView(R.id.contract_price);
        TextView contractPriceYuan = helper.getView(R.id.contract_price_yuan);
        TextView contractPage = helper.getView(R.id.contract_page);
        TextView contractDown = helper.getView(R.id.contract_down);

        // Drops the last character of the static base, merges it with the item's uri and appends
        // /1.gif; a null uri gives an empty URL.
        String url = item.getUri() == null ? "" : UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.substring(0, UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC.length() - 1), item.getUri()) + "/1.gif";
        ImageLoader.getInstance().displayImage(url, contractImage, ImageUtil.getDisplayImageOptions(R.drawable.jiazaishibai_xh));
        if (item.isRecommend()) {
            // Recommended items get the a_04tuijian drawable inserted into the title.
            contractTitle.setText(SpannUtil.insertDrawable(context, R.drawable.a_04tuijian, TextUtils.isEmpty(item.getName()) ? "" : item.getName()));
        } else {
            contractTitle.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        contractPrice.setText("￥" + df.format(item.getCost()));
        // The struck-through figure is the cost times 100 cut to an int: cost 5.0 shows ￥5.00 and
        // ￥500 struck through.
        contractPriceYuan.setText("￥" + (int) (item.getCost() * 100));
        contractPriceYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        contractDown.setText(item.getDownloadRate() + "人下载");
        contractPage.setText(item.getPagenum() + "页");
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        final int position = v.getTag() == null ? 0 : (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.contract_layout:
                ContractDetail detail = getAll().get(position);
                // The id extra is always sent as a string, "0" when the item is null.
                getContext().startActivity(new Intent(getContext(), ContractDetailNewsActivity.class).putExtra("id", detail == null ? "0" : "" + detail.getId()));
                break;
            case R.id.add_ship_recycler:
                // Without login the tap only opens the login screen and the cart is untouched.
                if (!LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    return;
                }
                detail = getAll().get(position);
                // Paid contracts are never toggled.
                if (detail.isPaid()) return;
                if (!ShoppingCarDataManager.getManager(getContext()).isHasAddShoppingCar(detail)) {
                    showBottomShoppingCarBar(true);
                    ShoppingCarDataManager.getManager(getContext()).addShoppingCar(detail);
                    if (shoppingCarAimationManager != null)
                        bottomShoppingBarLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                shoppingCarAimationManager.addCarViewAnimation(v, bottomShoppingBarLayout.getShoppingCarParent());
                            }
                        });
                } else {
                    ShoppingCarDataManager.getManager(getContext()).removeShoppingCar(detail);
                    showBottomShoppingCarBar(true);
                    if (shoppingCarAimationManager != null)
                        shoppingCarAimationManager.removeCarViewAnimation(bottomShoppingBarLayout.getShoppingCarParent(), bottomShoppingBarLayout.getShoppingCoastText());
                }
                // Totals update right away here and again when an animation ends.
                changeCountAndCost();
                notifyDataSetChanged();
                break;
            case R.id.shopping_car_image_parent:
                // This id belongs to the bottom bar, whose click listener
                // setBottomShoppingBarLayout points at this adapter.
                ShoppingTrolleyWindowManager.getInstance(getContext()).showWindow(v);
                // The change listener is attached after the window is shown and only when one was
                // set.
                if (datasChangeListener != null)
                    ShoppingTrolleyWindowManager.getInstance(getContext()).setCarDatasChangeListener(datasChangeListener);
                break;
        }
    }

    public void setDatasChangeListener(ShoppingTrolleyWindowManager.ShoppingCarDatasChangeListener listener) {
        datasChangeListener = listener;
    }

    public void setBottomShoppingBarLayout(BottomShoppingBarLayout layout) {
        bottomShoppingBarLayout = layout;
        // Registers this adapter so bar clicks reach onClick, then fills the bar with the current
        // totals.
        bottomShoppingBarLayout.setShoppingCarClickListener(this);
        changeCountAndCost();
    }

    public void changeCountAndCost() {
        // The count is the number of contracts in the cart and the cost is the manager's total,
        // both read fresh on each call.
        bottomShoppingBarLayout.setShoppingCount(ShoppingCarDataManager.getManager(getContext()).getShoppingCarAllContracts().size());
        bottomShoppingBarLayout.setShoppingCoastMoney(ShoppingCarDataManager.getManager(getContext()).getShoppingCarAmountCoast());
    }

    public void setRootView(ViewGroup rootView) {
        // Only the first call creates the manager; a later call with another root view has no
        // effect.
        if (shoppingCarAimationManager == null) {
            shoppingCarAimationManager = new ShoppingCarAimationManager(getContext(), rootView);
            shoppingCarAimationManager.setAniamationEndCallBack(this);
        }
    }

    private void showBottomShoppingCarBar(boolean isShow) {
        ViewUtils.visibility(bottomShoppingBarLayout, isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationEndCallBack(boolean isFinish) {
        changeCountAndCost();
    }
}
