/*
 * Full-screen pager for the image addresses passed in the "images" extra, with one ImageFragement
 * per page. The title shows a "current/total" counter, and the navigation button closes the
 * screen. The page listener keeps the counter in step as the user swipes, using the size read once
 * in onCreate.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.fragment.ImageFragement;
import cn.welnotor.android.lawyer.view.banner.CustomViewPager;

import java.util.ArrayList;

public class ContractImagerViewPagerActivity extends BaseActivity {

    private ViewpagerAdapter mImageAdapter;
    private ArrayList<String> imageList = new ArrayList<>();
    private CustomViewPager customViewPager;
    private TextView titleText;
    private int postion;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_imager_view_pager);
        // The "images" extra must be present, because its size is read immediately. That size is
        // reused for every title update.
        imageList = getIntent().getStringArrayListExtra("images");
        size = imageList.size();
        initView();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.title);
        // postion is never set here, so it stays 0 and the title starts at page 1, e.g. "1/4" for
        // four images.
        titleText.setText(String.format("%s/%s", postion + 1, size));
        findViewById(R.id.toolbar_import_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customViewPager = (CustomViewPager) findViewById(R.id.image_viewpager);
        mImageAdapter = new ViewpagerAdapter(getSupportFragmentManager(), imageList);
        customViewPager.setAdapter(mImageAdapter);
        customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page indices start at 0, so the third page shows "3/4".
                titleText.setText(String.format("%s/%s", i + 1, size));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Builds a new ImageFragement from the address at each requested position. A null list gives
     * zero pages.
     */
    public static class ViewpagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<String> imagesList = null;

        public ViewpagerAdapter(FragmentManager fm, ArrayList<String> images) {
            super(fm);
            imagesList = images;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragement.newInstance(imagesList.get(position));
        }

        @Override
        public int getCount() {
            return imagesList == null ? 0 : imagesList.size();
        }
    }
}
