/*
 * Shows a lawyer ranking screen as four swipeable pages built from one server response, with a row
 * of radio-button tabs kept in step with the pager. onCreate inflates the layout, and initView
 * finds the views, starts the ranking request and installs two listeners that drive each other.
 * Checking a tab moves the pager and shows that tab's indicator image, and swiping to a page
 * checks the matching tab. The pages exist only after a successful response, when the callback
 * fills list and sets the pager's adapter; before that the pager has no adapter.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.adapter.LawyerRankingListAdapter;
import cn.welnotor.android.oneservice.entity.LawyerRankBean;
import cn.welnotor.android.oneservice.view.lawyerRankingListItem;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class LawyerRankinglistbk extends BaseActivity {
    private LinearLayout ll_back;
    private ViewPager viewPager;
    private ImageView img1, img2, img3, img4;
    private RadioGroup option_rg;
    /**
     * Page views handed to LawyerRankingListAdapter; empty until the ranking callback adds exactly
     * four pages to it.
     */
    private ArrayList<View> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lawyer_rankinglist_layout);
        initView();
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ownmail_back);
        viewPager = (ViewPager) findViewById(io.rong.callkit.R.id.viewpager);
        option_rg = (RadioGroup) findViewById(R.id.option_rg);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        list = new ArrayList<>();

        // The result comes back through the UIHandler callback, which builds the pages; the
        // listeners set below do not depend on it.
        getLawyerRanklist();
        viewPager.setOnPageChangeListener(vpPageListener);
        option_rg.setOnCheckedChangeListener(checkedListener);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Requests page 1 with 10 entries per page, then parses the JSON body; on s true the d field
     * becomes one DBean shared by all four pages, otherwise the server's m text is shown as a
     * toast.
     */
    private void getLawyerRanklist(){
        RequestParams params = new RequestParams();
        params.put("pageNo",1);
        params.put("pageSize",10);
        OrderDao.getRankList(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                // optBoolean yields false when s is missing, so a body without s takes the toast
                // branch.
                boolean s = jsonObject.optBoolean("s");
                String d = jsonObject.optString("d");
                if (s){
                    LawyerRankBean.DBean dBean = GsonUtil.fromJson(d, LawyerRankBean.DBean.class);
                    // Adding order fixes pager positions: the page given 1 sits at index 0, which
                    // rad_jieda selects, and so on up to the page given 4 at index 3 for
                    // rad_shipin.
                    list.add(new lawyerRankingListItem(LawyerRankinglistbk.this,dBean,1));
                    list.add(new lawyerRankingListItem(LawyerRankinglistbk.this,dBean,2));
                    list.add(new lawyerRankingListItem(LawyerRankinglistbk.this,dBean,3));
                    list.add(new lawyerRankingListItem(LawyerRankinglistbk.this,dBean,4));
                    LawyerRankingListAdapter lawyerRankingListAdapter = new LawyerRankingListAdapter(list);
                    viewPager.setAdapter(lawyerRankingListAdapter);
                }else {
                    showToast(jsonObject.optString("m"));
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
            }
        },params);
    }


    /**
     * //事件切换
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each known tab shows only its own indicator (img1 to img4) and moves the pager to
            // the matching index 0 to 3; any other id changes nothing.
            switch (checkedId) {
                case R.id.rad_jieda:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(0);

                    break;
                case R.id.rad_zaixian:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(1);

                    break;
                case R.id.rad_dongtai:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(2);

                    break;
                case R.id.rad_shipin:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(3);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * //事件界面切换
     */
    private ViewPager.OnPageChangeListener vpPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            ((RadioButton) option_rg.getChildAt(arg0)).setChecked(true);

        }
    };
}
