/*
 * Image carousel: a ViewPager whose fragment adapter reports Integer.MAX_VALUE pages, each page an
 * MFragment that loads the URL at position modulo the list size. addViews sets the adapter, jumps
 * to the middle of the range and starts a CountDownTimer that advances one page per second. A page
 * listener keeps the XCircleIndicator on the matching dot. Attaching to a window restarts the
 * timer and detaching cancels it, once addViews has created it.
 */
package cn.welnotor.android.lawyer.view.imgloops;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片的循环播放控件
 */
public class ImageLoops extends FrameLayout {

    private ViewPager vp;

    private XCircleIndicator cIndicator;

    /**
     * Starting at Integer.MAX_VALUE / 2 leaves room to scroll both ways; with three images,
     * 1073741823 % 3 = 0, so the first image shows first.
     */
    private int currentPage = Integer.MAX_VALUE / 2;

    private CountDownTimer countDownTimer;

    public ImageLoops(Context context) {
        super(context);
        init();
    }

    public ImageLoops(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View inflate = View.inflate(getContext(), R.layout.view_image_loops, null);
        vp = (ViewPager) inflate.findViewById(R.id.vp);
        cIndicator = (XCircleIndicator) inflate.findViewById(R.id.cIndicator);
        addView(inflate);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cancelling before starting keeps a single countdown running after the view is
            // reattached.
            countDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 添加一个ImageView显示一个图片
     *
     * @param fm
     * @param list
     */
    public void addViews(FragmentManager fm, final List<String> list) {
        if (list == null) {
            Log.e(getClass().getName(), "addViews list is null");
            return;
        }
        vp.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment=new MFragment();
                Bundle bundle=new Bundle();
                // MFragment reads this "url" key back in onViewCreated.
                bundle.putString("url",list.get(position % list.size()));
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        vp.setCurrentItem(currentPage);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With Long.MAX_VALUE as the total, the countdown in practice never reaches onFinish and
        // just ticks every 1000 ms.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only the timer advances this counter, and onPageSelected does not write it, so
                // each tick moves to the timer's next position. Reaching Integer.MAX_VALUE, one
                // past the last page, wraps back to the middle.
                currentPage++;
                if (currentPage == Integer.MAX_VALUE)
                    currentPage = Integer.MAX_VALUE / 2;
                vp.setCurrentItem(currentPage);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
        cIndicator.initData(list.size(), 0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cIndicator.setCurrentPage(position % list.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /*
    通过Fragment，代替直接将图片显示在ViewPager上
     */
    public static class MFragment extends Fragment{

        /**
         * The class is public static with only the implicit no-argument constructor, as fragment
         * recreation requires, so the URL arrives through the arguments Bundle.
         */
        String url;
        /**
         * Keeps loaded images in memory and on disk, so pages that the state adapter recreates can
         * reuse them.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        ImageView imageView=null;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.view_image_loops_fragment, null);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            imageView = (ImageView) getView().findViewById(R.id.iv);
            url=getArguments().getString("url");
            // The stored value is joined with UrlConstant.IMAGE_URL through
            // UrlConstant.getMergedURL before loading.
            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.IMAGE_URL,url), imageView, options);

        }
    }

}
