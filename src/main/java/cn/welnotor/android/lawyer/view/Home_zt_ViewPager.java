/*
 * Turns the first four topic articles into a carousel with a title line and an indicator row.
 * initview inflates the layout and finds the gallery, the title text and the indicator row.
 * getData then builds parallel arrays, one slot per article, and hands them together with those
 * views to NewsAdGallery.start. getData relies on initview having run, which every constructor
 * does.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.xin.Zt;
import cn.welnotor.android.lawyer.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题 viewpager
 */

public class Home_zt_ViewPager extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;

    private NewsAdGallery zhuantiviewpager;
    private LinearLayout ovalLayout;
    private TextView tvtitle;

    public Home_zt_ViewPager(Context context) {
        super(context);
        initview(context);
    }

    public Home_zt_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public Home_zt_ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }


    public void initview(Context context) {

        mContext = context;
        inflater = LayoutInflater.from(context);

        rootView = inflater.inflate(R.layout.home_zhuantiviewpager, this);
        zhuantiviewpager = (NewsAdGallery) rootView.findViewById(R.id.zhuantiviewpager);
        tvtitle = (TextView) rootView.findViewById(R.id.fragment_news_headview_tv_title);
        ovalLayout = (LinearLayout) rootView.findViewById(R.id.fragment_law_and_life_viewgroup);


    }


    public void getData(List<Zt> items) {
        if (items == null) {
            return;
        }
        // Uses exactly the first four items. With fewer than four, the list stays empty and start
        // receives zero-length arrays.
        List<Zt> list = new ArrayList<>();
        if( items.size() >= 4)
        {
            list.add(items.get(0));
            list.add(items.get(1));
            list.add(items.get(2));
            list.add(items.get(3));
        }

        // Every array shares the index of list, so slot i of each one describes the same article.
        String imageUrls[] = new String[list.size()];
        String imageTitles[] = new String[list.size()];

        String imagePaths[] = new String[list.size()];
        String imagePriews[] = new String[list.size()];
        String imageDates[] = new String[list.size()];
        long imageId[] = new long[list.size()];

        for (int i = 0; i < list.size(); i++) {
            // Each article's image comes from the first entry of its outside URIs, appended to the
            // base domain.
            imageUrls[i] = UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE + list.get(i).getOutsideUri().get(0).getUri();
            imageTitles[i] = list.get(i).getTitle();
            imagePaths[i] = list.get(i).getUri();
            imagePriews[i] = list.get(i).getPreview();
            imageId[i] = list.get(i).getId();
            // Dates here use a different DateUtil format from the one in the list rows.
            imageDates[i] = DateUtil.parserTimeLongToString1(list.get(i).getCreateTime());
        }


        // Passes the title view and the indicator row so the gallery can fill them, along with
        // 5000 and two drawables as given.
        zhuantiviewpager.start(mContext, imageUrls, null, imageTitles, imagePaths, imagePriews, imageDates, imageId,
                5000, tvtitle, ovalLayout, R.drawable.news_cricle_blue, R.drawable.shape_cricle_wite, 0);

    }


}
