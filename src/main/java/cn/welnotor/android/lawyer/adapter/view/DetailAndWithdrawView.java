/*
 * Builds a two-page swiper whose tab bar is a pair of radio buttons with a sliding underline.
 * Tapping a button moves the ViewPager to page 0 or 1, selecting a page checks the matching
 * button, and scrolling moves the underline by whole tab widths plus the scroll fraction. Pages
 * are created on demand: page 0 is a detail list view and page 1 a withdrawal list view, both
 * built from the same context. The context must be an Activity, because it is cast to one to read
 * the screen width.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.CommonUtil;

public class DetailAndWithdrawView extends LinearLayout{
    private View view = null;
    private View.OnClickListener click;
    private ViewPager vp;
    private RadioButton rb_detail;
    private RadioButton rb_tx;
    private ImageView img_tiao;
    private ViewPager.OnPageChangeListener pageChangeLis;

    public DetailAndWithdrawView(Context context) {
        super(context);
        init(context);
    }

    public DetailAndWithdrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailAndWithdrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // The listener is built before inflation, but it is only attached after vp has been found,
        // so vp is set by the time a tap arrives.
        click=new OnClickListener() {

            @Override
            public void onClick(View v) {
                int id=v.getId();
                switch (id) {
                    case R.id.rb_detail:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb_tx:
                        vp.setCurrentItem(1);
                        break;

                }
            }
        };
        view = LayoutInflater.from(context).inflate(R.layout.layout_detail_and_withdraw, this);

        rb_detail=view.findViewById(R.id.rb_detail);
        rb_tx=view.findViewById(R.id.rb_tx);
        vp=view.findViewById(R.id.vp);
        img_tiao=view.findViewById(R.id.img_tiao);
        int width=CommonUtil.getWidth((Activity) context);

        // The underline is half the screen wide, one tab's width for two tabs, and 3dp tall.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width/2, CommonUtil.dip2px(context, 3));
        img_tiao.setLayoutParams(params);
        pageChangeLis=new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Any page other than 0 checks the second button; the adapter has exactly two
                // pages.
                if (arg0==0) {
                    rb_detail.setChecked(true);
                    rb_tx.setChecked(false);
                }else {
                    rb_detail.setChecked(false);
                    rb_tx.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The offset is the underline width times the position plus the fraction; for
                // example width 540, position 0 and fraction 0.5 give 270, halfway to the second
                // tab.
                int one=img_tiao.getLayoutParams().width;
                int offset=(int) ((arg0+arg1)*one);
                // Start and end x are both the offset, so the animation only places the underline,
                // and setFillAfter keeps it there after the run.
                Animation animation=new TranslateAnimation(offset, offset, 0, 0);
                animation.setFillAfter(true);
                img_tiao.startAnimation(animation);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        vp.setOnPageChangeListener(pageChangeLis);

        PagerAdapter adapter=new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so comparing identity is enough.
                return arg0==arg1;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                // This removal pairs with addView in instantiateItem; a destroyed page is rebuilt
                // as a new list view the next time it is instantiated.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == 0) {
                    MytreasureDetailListView view = new MytreasureDetailListView(context);
                    container.addView(view);
                    return view;
                } else {
                    MytreasureWithdrawlListView view = new MytreasureWithdrawlListView(context);
                    container.addView(view);
                    return view;
                }
            }

        };
        vp.setAdapter(adapter);
        rb_detail.setOnClickListener(click);
        rb_tx.setOnClickListener(click);
    }


}
