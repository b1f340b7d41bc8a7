/*
 * A two-page pager holding two WelnotorCoinListView pages, with type 0 on the first page and type
 * 1 on the second. Two radio buttons switch pages, and an indicator bar slides under the active
 * one. init inflates the layout, sizes the bar to half the screen width and 3dp high, installs the
 * page listener, and sets an adapter that builds a new list view each time a page is instantiated.
 * The radio clicks drive the pager, and the pager's callbacks move the bar and update the radio
 * checks.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.view.WrapContentHeightViewPager;

/**
 * 资产查看=》我的赏金
 */
public class WelnotorCoinView extends LinearLayout {
    private View view=null;
    private RadioButton rb_detail,rb_tx;
    private WrapContentHeightViewPager vp;
    private ImageView img_tiao;

    public WelnotorCoinView(final Context context) {
        super(context);
        init(context);
    }

    public WelnotorCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WelnotorCoinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(final Context context){
        view= LayoutInflater.from(context).inflate(R.layout.layout_huntlawcoin_list, this);
        rb_detail=(RadioButton)view.findViewById(R.id.rb_detail);
        rb_tx=(RadioButton)view.findViewById(R.id.rb_tx);
        vp=(WrapContentHeightViewPager)view.findViewById(R.id.vp);
        img_tiao=(ImageView) view.findViewById(R.id.img_tiao);
        // The context is cast to Activity to read the screen width, so this view cannot be built
        // from a non-Activity context.
        int width = CommonUtil.getWidth((Activity) context);
        // Half the width because there are exactly two tabs. The bar's width also serves as the
        // step for its slide offset.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width/2,CommonUtil.dip2px(context,3.0F));
        img_tiao.setLayoutParams(lp);
        vp.setOnPageChangeListener(pageChangeLis);
        PagerAdapter pa=new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                super.destroyItem(container, position, object);
                container.removeView((View)object);
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new list view is built on every instantiation, so a page that was destroyed
                // and recreated sends its request again.
                if(position==0){
                    WelnotorCoinListView item_0=new WelnotorCoinListView(context,0);
                    container.addView(item_0);
                    return item_0;
                }else{
                    WelnotorCoinListView item_1=new WelnotorCoinListView(context,1);
                    container.addView(item_1);
                    return item_1;
                }
            }
        };
        vp.setAdapter(pa);
        rb_detail.setOnClickListener(click);
        rb_tx.setOnClickListener(click);
    }
    private OnClickListener click=new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rb_detail:
                    vp.setCurrentItem(0);
                    break;
                case R.id.rb_tx:
                    vp.setCurrentItem(1);
                    break;
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeLis=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int currentPage, float positionOffset, int positionOffsetPixels) {

            // The offset follows the scroll progress. For example, a bar 540 px wide halfway from
            // page 0 to page 1 gives (0 + 0.5) * 540 = 270 px.
            int offset =(int)((currentPage+positionOffset)*img_tiao.getLayoutParams().width);
            TranslateAnimation a = new TranslateAnimation(offset,offset, 0, 0);
            // setFillAfter keeps the bar at the translated position after the zero-length
            // animation, because the view's real layout position never changes.
            a.setFillAfter(true);
            img_tiao.startAnimation(a);
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the radio buttons in step with swipes, since a swipe bypasses the click
            // listener.
            if(position==0){
                rb_detail.setChecked(true);
                rb_tx.setChecked(false);
            }else {
                rb_detail.setChecked(false);
                rb_tx.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
