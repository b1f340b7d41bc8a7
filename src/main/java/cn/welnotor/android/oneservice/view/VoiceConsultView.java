/*
 * Builds a home-screen block with two pager pages, consult rows and received orders, switched by a
 * radio group, plus a separate list of up to three lawyer dynamics. Construction inflates all
 * views, wires the radio group and pager to follow each other, then starts both network loads. The
 * order callback installs the list adapter and, while attached, starts a self-reposting runnable
 * that scrolls that list continuously; attach and detach restart and stop it. Callers fill the
 * consult page through setData, which also hands its container to the pager.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDynamicListActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.adapter.view.HomeConsultItemView;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.adapter.LawyerDynamicAdapter;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class VoiceConsultView extends LinearLayout {
    private Context mContext;
    private View rootView;
    private LayoutInflater inflater;
    private AutoHeightViewpager viewPager;
    private View consultView;
    private View orderiView;
    private RadioGroup option_rg;
    private RadioButton rad_consult;
    private RadioButton rad_order;
    private ImageView img1;
    private ImageView img2;
    private TextView tv_consult_more;
    private LinearLayout ll_law;
    private LinearLayout home_ll;
    private PageAdapter adapter;
    private ArrayList<View> list_view;
    private ListView  listview;
    /**
     * Handler() binds to the looper of the thread that constructs the view; it carries the scroll
     * loop and every removeCallbacks call.
     */
    final Handler mHandler = new Handler();
    private LinearLayout listView2;
    private LawyerDynamicAdapter lawyerDynamicAdapter;
    private TextView txt_more;
    private TextView txt_refresh;
    /**
     * Stays null until the first order response arrives; onAttachedToWindow treats null as nothing
     * to scroll yet.
     */
    private OrderState madapter;

    public VoiceConsultView(Context context) {
        super(context);
        init(context);
    }

    public VoiceConsultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public VoiceConsultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view and returns this, so
        // rootView and this are the same object.
        rootView = inflater.inflate(R.layout.layout_home_consult, this);
        // The two page views are inflated without a parent because PageAdapter adds them to the
        // pager itself; lookups inside them go through these references, not rootView.
        consultView = inflater.inflate(R.layout.home_consult_view, null);
        orderiView = inflater.inflate(R.layout.home_order_view, null);
        viewPager = (AutoHeightViewpager) rootView.findViewById(R.id.home_consult_vp);
        option_rg = (RadioGroup) rootView.findViewById(R.id.option_rg);
        rad_consult = (RadioButton) rootView.findViewById(R.id.rad_consult);
        rad_order = (RadioButton) rootView.findViewById(R.id.rad_order);
        img1 = (ImageView) rootView.findViewById(R.id.img1);
        img2 = (ImageView) rootView.findViewById(R.id.img2);
        listview= (ListView) orderiView.findViewById(R.id.listView);
        option_rg.setOnCheckedChangeListener(checkedListener);
        tv_consult_more = (TextView) consultView.findViewById(R.id.tv_consult_more);
        ll_law = (LinearLayout) consultView.findViewById(R.id.ll_law);
        home_ll = (LinearLayout) consultView.findViewById(R.id.home_ll);
        listView2= (LinearLayout) rootView.findViewById(R.id.listview2);
        txt_more= (TextView) rootView.findViewById(R.id.txt_more);
        txt_refresh= (TextView) rootView.findViewById(R.id.txt_refresh);
        // list_view must be filled before setAdapter below, since getCount reads its size; index 0
        // is the consult page and index 1 the order page, matching the radio ids in
        // checkedListener.
        list_view = new ArrayList<>();
        list_view.add(consultView);
        list_view.add(orderiView);
        adapter = new PageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(vpPageListener);
        tv_consult_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConsultListActivity.class);
                mContext.startActivity(intent);
            }
        });

        //查看更多动态
        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LawyerDynamicListActivity.class);
                mContext.startActivity(intent);
            }
        });
        //刷新律师动态
        txt_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lawyerDynamic();
            }
        });
        // Both requests start last, after every view their callbacks write to has been found.
        getList();

        lawyerDynamic();
    }

    //获取首页接单列表
    private void getList(){
        OrderDao.homeOrderReceiving(null, new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) {
                // Each success builds a new adapter, replacing any earlier one.
                madapter = new OrderState(getContext(), result.getData().getList());
                listview.setAdapter(madapter);
                // Auto-scroll starts only once order data has arrived, and only while attached;
                // onAttachedToWindow starts it otherwise. See ScrollRunnable.
                if (isAttachedToWindow()) {
                    mHandler.post(ScrollRunnable);//让listview自动滚动
                }
            }
            @Override
            public void onError(Result<PageData> result) {}
        });
    }

    //查看律师动态
    private void lawyerDynamic(){
        // Asks for page 1 with three entries; the token is sent as k only for a logged-in user, so
        // guests send the request without it.
        RequestParams params = new RequestParams();
        params.put("pageNo", "1");
        params.put("pageSize", "3");
        if (LoginManager.getInstance().isLogin()) {
            params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        }
        HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API+"/lawyer/dynamics/dynamicListAll", new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) {
                // A null list skips the whole block, leaving the earlier rows on screen.
                if(result.getData().getList()!=null){
                    listView2.removeAllViews();//刷新的时候先删除所有的view 再重新加载
                    // Stops at three or the list size, whichever is smaller; a two-item response
                    // adds two rows.
                    for(int i=0;i<3 && i<result.getData().getList().size();i++){
                        lawyerDynamicAdapter=new LawyerDynamicAdapter(getContext(), (DynamicDetailEntity) result.getData().getList().get(i));
                        listView2.addView(lawyerDynamicAdapter);
                    }
                }
            }
            @Override
            public void onError(Result<PageData> result) {}
        } , params, DynamicDetailEntity.class);

    }

    /**
     * Radio selection drives the pager: the matching indicator image is shown, the other is hidden
     * but keeps its space, and the page changes.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rad_consult:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rad_order:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener vpPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            viewPager.resetHeight(position);
            // Checking the radio at the same index as the page keeps both in step when the user
            // swipes; this needs the group's first two children to be the consult and order
            // buttons in that order. The checked listener then asks for the page that is already
            // current.
            RadioButton rad = (RadioButton) option_rg.getChildAt(position);
            rad.setChecked(true);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Rebuilds the consult rows: a null or empty list leaves the current rows untouched, otherwise
     * each Consult becomes one clickable row in list order.
     */
    public void setData(List<Consult> list){
        if (list != null && list.size() > 0) {
            ll_law.removeAllViews();
            for (final Consult item : list) {
                HomeConsultItemView v = new HomeConsultItemView(mContext);
                if(ll_law.getChildCount()==list.size()-1){
                    v.setData(item);
                }else {
                    v.setData(item);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is captured per loop pass, so each row opens the detail for its own
                        // consult, passing the id as a string and the reply count.
                        ConsultDetail.invoke(mContext, true, item.getId()+"" ,item.getLawyerReplyCount());
                    }
                });
                ll_law.addView(v);
            }
        }
        // Runs even for a null or empty list, so the pager always receives the consult container
        // for page 0.
        viewPager.setObjectForPosition(home_ll,0) ;
    }

    /**
     * Serves the two prebuilt views; nothing is inflated or recycled here.
     */
    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list_view.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same stored view, which instantiateItem can add back later unchanged.
            container.removeView(list_view.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list_view.get(position));
            return list_view.get(position);
        }
    }

    /**
     * Each run scrolls the order list by 3 pixels and reposts itself 15 ms later, roughly 67 runs
     * or 200 pixels per second; it never stops on its own, only removeCallbacks ends it.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            listview.smoothScrollBy(3, 0);//每次滚动3个像素
            mHandler.postDelayed(this, 15);//15ms后重新执行
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null adapter means no orders yet, and getList starts the loop when they arrive.
        // Removing before posting keeps a single chain running if one is still queued.
        if (madapter != null) {
            mHandler.removeCallbacks(ScrollRunnable);
            mHandler.post(ScrollRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the runnable from scrolling the list and reposting itself after the
        // view leaves the window.
        mHandler.removeCallbacks(ScrollRunnable);
        super.onDetachedFromWindow();
    }

}
