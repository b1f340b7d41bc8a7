/*
 * Bottom cart bar that shows the cart count and total and starts checkout. The pay button reads
 * the cart from ShoppingCarDataManager at click time. If the cart holds anything, it opens the
 * payment screen with the list and the total; otherwise it shows a toast. A tap anywhere on the
 * bar is forwarded to the cart-icon parent, so the listener installed by
 * setShoppingCarClickListener serves both.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.PaymentContractActivitynew;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.ShoppingCarDataManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部布局控件
 */
public class BottomShoppingBarLayout extends FrameLayout {

    //根布局
    private FrameLayout mRootLayout;
    //购物车父布局
    private FrameLayout mShoppingCarParent;
    //TextView 显示购物车数量
    private TextView mShoppingCountText;
    //TextView 显示金额符号
    private TextView mMoneyUnitText;
    //TextView 显示金额
    private TextView mShoppingCoastText;
    //TextView 支付按钮
    private TextView mShoppingHasChoise;

    private View mBoottomBarLayout;

    /**
     * The one- and two-argument constructors chain into the three-argument one, so init runs
     * exactly once whichever constructor is used.
     */
    public BottomShoppingBarLayout(Context context) {
        this(context, null);
    }

    public BottomShoppingBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomShoppingBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomShoppingBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root returns this bar, which is a FrameLayout, so the cast
        // holds and mRootLayout is the same object as this.
        mRootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_shopping_bottom_bar, this);
        mShoppingCarParent = (FrameLayout) mRootLayout.findViewById(R.id.shopping_car_image_parent);
        mShoppingCountText = (TextView) mRootLayout.findViewById(R.id.shop_count);
        mMoneyUnitText = (TextView) mRootLayout.findViewById(R.id.price_unit);
        mShoppingCoastText = (TextView) mRootLayout.findViewById(R.id.shopping_cost);
        mShoppingHasChoise=(TextView) mRootLayout.findViewById(R.id.shoping_pay);
        mShoppingHasChoise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContractDetail> contractDetailList = ShoppingCarDataManager.getManager(getContext()).getShoppingCarAllContracts();//获取购物车中的合同

                if (contractDetailList != null && contractDetailList.size() > 0) {
                    Intent intent=new Intent(v.getContext(),PaymentContractActivitynew.class);
                    // The cast requires the manager to return an ArrayList, which is Serializable
                    // for the extra; any other List type throws ClassCastException here.
                    intent.putExtra("contractList",(ArrayList<ContractDetail>)contractDetailList);
                    // Concatenating with "" sends the total as a String rather than as a number.
                    intent.putExtra("money",ShoppingCarDataManager.getManager(v.getContext()).getShoppingCarAmountCoast()+"");
                    v.getContext().startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "快去加购物车", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mBoottomBarLayout = mRootLayout.findViewById(R.id.bottom_bar_layout);
        mBoottomBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs whatever listener the cart parent holds; until one is set,
                // taps on the bar have no handler.
                mShoppingCarParent.performClick();
            }
        });

    }


    /**
     * 设置购物车数量
     *
     * @param count
     */
    public void setShoppingCount(int count) {
        // Zero or negative counts hide the whole bar. A positive count only updates the text and
        // leaves visibility unchanged, so the caller must show a hidden bar again.
        mShoppingCountText.setText(String.valueOf(count));
        if (count <= 0) {
            setVisibility(GONE);
        }
    }

    /**
     * 设置购物价格
     *
     * @param money
     */
    public void setShoppingCoastMoney(double money) {
        // Zero and negative amounts both display "0.00". Other amounts show two decimals with at
        // least one integer digit, e.g. 1234.5 shows "1234.50".
        if (money <= 0) {
            mShoppingCoastText.setText("0.00");
        } else {
            mShoppingCoastText.setText(new DecimalFormat("######0.00").format(money));
        }
    }

    public void setShoppingCarClickListener(OnClickListener onClickListener) {
        // Resets the parent's tag to Integer 0 each time a listener is installed.
        mShoppingCarParent.setTag(0);
        mShoppingCarParent.setOnClickListener(onClickListener);
    }


    /**
     * 获取根布局
     *
     * @return
     */
    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    /**
     * 获取购物车图片父布局
     *
     * @return
     */
    public FrameLayout getShoppingCarParent() {
        return mShoppingCarParent;
    }

    public TextView getShoppingCountText() {
        return mShoppingCountText;
    }

    public TextView getMoneyUnitText() {
        return mMoneyUnitText;
    }

    public TextView getShoppingCoastText() {
        return mShoppingCoastText;
    }

    public TextView getmShoppingHasChoise() {
        return mShoppingHasChoise;
    }

    public View getBoottomBarLayout() {
        return mBoottomBarLayout;
    }
}
