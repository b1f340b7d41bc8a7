/*
 * Full-screen image browser. invoke packs a start index and a URL list into the intent, and
 * onCreate reads them back and gives a ViewPager one Glide-loaded ImageView per URL. A page-change
 * listener keeps the "n/total" indicator in step with the visible page, and tapping any image
 * finishes the activity.
 */
package cn.welnotor.android.imgbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看多张图片，点击图片关闭
 */
public class ImagePagerActivity extends Activity {
    /**
     * Extra keys written by invoke and read by onCreate; both sides must use the same strings.
     */
    private static final String EXTRA_POSITION = "image_index";
    private static final String EXTRA_URLS = "image_urls";

    public static void invoke(int position, ArrayList<String> urls, Context context) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        // A non-Activity context, such as the application context, has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is needed to start from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_image_pager);
        // A missing extra becomes an empty list, so getCount returns 0 and the indicator still has
        // a size to show.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS) == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra(EXTRA_URLS);
        final TextView indicator = findViewById(R.id.x_image_pager_indicator);
        ViewPager pager = findViewById(R.id.x_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check matches each page to its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view that instantiateItem added, keeping the container in step
                // with the pages the pager holds.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator counts from one: position 0 of 3 shows "1/3".
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The text is set here because the listener fires only on a page change, and the start
        // page may already be current; an empty list shows "0/0".
        indicator.setText((urls.isEmpty() ? 0 : position + 1) + "/" + urls.size());
        pager.setCurrentItem(position);
    }
}
