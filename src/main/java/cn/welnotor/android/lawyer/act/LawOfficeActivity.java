/*
 * Shows legal agencies of one type grouped by province, with a tab bar for the three types, a
 * rotating banner and a pop-up province picker. The starting type comes from the launching Intent,
 * and each tab change sends a new request through HomeDao. An applied response rebuilds the
 * picker's province adapter and fills the agency list with the first province. Picking a province
 * only swaps the agency list, using the province data kept from the last applied response. Tapping
 * an agency opens LawOfficeMapActivity with its coordinates, name and phone, while requestSeq
 * makes sure only the newest response reaches the views.
 */
package cn.welnotor.android.lawyer.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.LawOfficeAdapter;
import cn.welnotor.android.lawyer.adapter.ProvinceAdapter;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.LawOffiect;
import cn.welnotor.android.lawyer.entity.xin.NewLawAddress;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeAdGallery;
import cn.welnotor.android.oneservice.entity.LawOfferAddress;
import cn.welnotor.android.oneservice.view.MyPopWindow;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 法律机构列表页面
 * 
 */
public class LawOfficeActivity extends BaseActivity {
    private ImageView back;
    private TextView province, provincel;// 选择省份按钮
    private View line_title;
    private RelativeLayout title;
    private ImageView img_tiao1, img_tiao2, img_tiao3;
    private RadioGroup radioGroup;// 法律机构选项组
    private HomeAdGallery layout_home_lv_headview_ad;
    private LinearLayout layout_home_lv_headview_tips_viewgroup;
    private ListView lawListView;// 法律机构
    private LawOfficeAdapter lawOfficeAdapter;// 法律机构填充适配器
    private MyPopWindow pop;// 弹出选择全国省份的框
    private LinearLayout pop_layout_area;// 筛选区域布局
    private LayoutInflater inflater;
    private ProvinceAdapter provinceAdapter;// 省份填充适配器
    private ListView areaListview;
    private View popView;
    private int num = 1;// 从 Intent 接收的机构类型，1：律所，2：仲裁委，3：公证处
    /**
     * Banner drawables in display order; the banner click handler maps positions 0 to 2 in this
     * same order.
     */
    private int[] imageId;
    private int requestSeq;// 最近一次机构请求的序号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView and throws if
        // they come later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_office);
        // Defaults to 1 when the extra is absent; initView selects the third tab for any value
        // other than 1 or 2, while initData sends num to the server unchanged.
        num = getIntent().getIntExtra("num", 1);
        // initView must run first: it checks the starting tab before initData registers the tab
        // listener, so that initial check does not fire a second request.
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        back = (ImageView) findViewById(R.id.navigation_back);
        province = (TextView) findViewById(R.id.navigation_province);
        line_title = findViewById(R.id.line_title);
        title = (RelativeLayout) findViewById(R.id.law_office_title);
        img_tiao1 = (ImageView) findViewById(R.id.img_tiao1);
        img_tiao2 = (ImageView) findViewById(R.id.img_tiao2);
        img_tiao3 = (ImageView) findViewById(R.id.img_tiao3);
        radioGroup = (RadioGroup) findViewById(R.id.option_rg);
        layout_home_lv_headview_ad = (HomeAdGallery) findViewById(R.id.layout_home_lv_headview_ad);
        layout_home_lv_headview_tips_viewgroup = (LinearLayout) findViewById(R.id.layout_home_lv_headview_tips_viewgroup);
        provincel = (TextView) findViewById(R.id.navigation_province_ll);
        lawListView = (ListView) findViewById(R.id.law_firm_listview);
        // 初始化 PopWindow 并加载到界面
        pop = new MyPopWindow(this);
        popView = inflater.inflate(R.layout.layout_pop_lawoffice_area, null);
        // 把view放到pop中，如果popView本身在其他位置被使用，所以需要进行判断
        if (popView.getParent() != null) {
            ((ViewGroup) popView.getParent()).removeView(popView);
        }
        pop.setContentView(popView);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The area list and its panel live inside the popup view, so they are looked up through
        // popView rather than the activity layout.
        areaListview = (ListView) popView.findViewById(R.id.lv_lawoffice_pop_area);
        pop_layout_area = (LinearLayout) popView.findViewById(R.id.pop_layout_area);
        areaListview.setOnItemClickListener(gridViewItemClick);
        int pophigh=getWindowManager().getDefaultDisplay().getHeight();
        // Limits the province panel to two thirds of the screen height using integer math, e.g. a
        // height of 1920 gives 1920 / 3 = 640, times 2 = 1280 pixels.
        pop_layout_area.getLayoutParams().height=pophigh/3*2;

        // ARGB colour: black at alpha 0xb0 (176 of 255), which dims the screen behind the picker.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        imageId = new int[]{
                R.drawable.news_fayuan,
                R.drawable.news_jiancha,
                R.drawable.news_sifa};
        queryADImage();
        layout_home_lv_headview_ad.setMyOnItemClickListener(new HomeAdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Uri uri = null;
                // Positions 0 to 2 follow imageId's order; any other position leaves uri null, so
                // nothing is opened.
                switch (position){
                    case 0:
                        uri=Uri.parse("http://www.court.gov.cn/");
                        break;
                    case 1:
                        uri=Uri.parse("http://www.spp.gov.cn/");
                        break;
                    case 2:
                        uri=Uri.parse("http://www.moj.gov.cn/");
                        break;
                }
                if(uri!=null){
                    Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Shows the underline image under the starting tab; checkedListener repeats the same
        // three-way visibility pattern for later tab changes.
        if (num == 1) {
            radioGroup.check(R.id.law_firm);
            img_tiao1.setVisibility(View.VISIBLE );
            img_tiao2.setVisibility(View.INVISIBLE);
            img_tiao3.setVisibility(View.INVISIBLE);
        } else if (num == 2) {
            radioGroup.check(R.id.arbitration_institution);
            img_tiao1.setVisibility(View.INVISIBLE );
            img_tiao2.setVisibility(View.VISIBLE);
            img_tiao3.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.check(R.id.notary_office);
            img_tiao1.setVisibility(View.INVISIBLE );
            img_tiao2.setVisibility(View.INVISIBLE);
            img_tiao3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载轮播图片
     */
    private void queryADImage() {
        // 新闻轮播图片
        layout_home_lv_headview_ad.loadId(LawOfficeActivity.this,
                imageId, 5000, layout_home_lv_headview_tips_viewgroup,
                R.drawable.shape_cricle_bule, R.drawable.shape_cricle_wite,
                true);

    }

    /**
     * 绑定数据
     */
    private void initData() {
        RequestParams params = new RequestParams();
        // Adding 0L widens the int to long, so this parameter is sent the same way as the long
        // literals used in checkedListener.
        params.put("agencyTypeId", num + 0L);
        gainLawOffice(params);

        province.setOnClickListener(ClickListener);
        back.setOnClickListener(ClickListener);
        lawListView.setOnItemClickListener(listViewItemClick);
        radioGroup.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * 获取法律机构
     * 
     * @param params
     *            参数包括机构类型（1 → 律师事务所。2 → 仲裁机构。3 → 公证处。 ）
     */
    private void gainLawOffice(RequestParams params) {
        // The loading indicator is shown for every request, but only the callback of the latest
        // request cancels it.
        showLoading();
        // Each tab change issues a new request. Only the response to the latest request is
        // applied.
        final int seq = ++requestSeq;
        HomeDao.getCollector(params, new UIHandler<String>() {

            @Override
            public void onError(Result<String> result) {
                // A stale error leaves the loading indicator alone, because the newer request's
                // callback will cancel it.
                if (seq != requestSeq) {
                    return;
                }
                cancelLoading();

            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                if (seq != requestSeq) {
                    return;
                }
                // getD yields one LawOffiect per province entry, and each entry carries its own
                // list of NewLawAddress items.
                LawOfferAddress address = GsonUtil.fromJson(result.getData(), LawOfferAddress.class);
                List<LawOffiect> list = address.getD();
                // The province adapter is replaced on every applied response, so gridViewItemClick
                // always indexes into the provinces of the current agency type.
                provinceAdapter = new ProvinceAdapter(LawOfficeActivity.this, list);
                areaListview.setAdapter(provinceAdapter);/* 省份 */
                // With no provinces, the agency list is cleared so entries from the previous tab
                // do not remain; the province labels keep their earlier text.
                if (list.isEmpty()) {
                    lawListView.setAdapter(null);
                    cancelLoading();
                    return;
                }
                // The first province is shown by default.
                lawOfficeAdapter = new LawOfficeAdapter(LawOfficeActivity.this, ((LawOffiect) provinceAdapter.getItem(0)).getAddress());
                lawListView.setAdapter(lawOfficeAdapter);/* 法律机构 */
                province.setText(((LawOffiect) provinceAdapter.getItem(0)).getProvince());/* 默认省份，为第一条 */
                // The label shows the province followed by its agency count, e.g. a province with
                // 12 addresses is shown as its name followed by "(12)".
                provincel.setText(((LawOffiect) provinceAdapter.getItem(0)).getProvince() + "(" + ((LawOffiect) provinceAdapter.getItem(0)).getAddress().size() + ")");
                cancelLoading();

            }
        });

    }

    // 选择机构组监听
    private OnCheckedChangeListener checkedListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RequestParams params = new RequestParams();
            // A checkedId outside the three cases leaves params empty and sends no request, though
            // the arrow below is still updated.
            switch (checkedId) {// 选项id
            case R.id.law_firm:// 律师事务所
                params.put("agencyTypeId", 1L);
                gainLawOffice(params);
                img_tiao1.setVisibility(View.VISIBLE );
                img_tiao2.setVisibility(View.INVISIBLE);
                img_tiao3.setVisibility(View.INVISIBLE);
                break;
            case R.id.arbitration_institution:// 仲裁机构
                params.put("agencyTypeId", 2L);
                gainLawOffice(params);
                img_tiao1.setVisibility(View.INVISIBLE );
                img_tiao2.setVisibility(View.VISIBLE);
                img_tiao3.setVisibility(View.INVISIBLE);
                break;
            case R.id.notary_office:// 公证处
                params.put("agencyTypeId", 3L);
                gainLawOffice(params);
                img_tiao1.setVisibility(View.INVISIBLE );
                img_tiao2.setVisibility(View.INVISIBLE);
                img_tiao3.setVisibility(View.VISIBLE);
                break;
            }
            // After any tab change the province button shows the up arrow, whether or not the
            // picker is open.
            Drawable dr1 = getResources().getDrawable(R.drawable.app_up);
            dr1.setBounds(0, 0, dr1.getMinimumWidth(), dr1.getMinimumHeight());
            province.setCompoundDrawables(null, null, dr1, null);
        }
    };

    // 点击监听
    private OnClickListener ClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the back arrow and the province button are handled; clicks from other views
            // fall through with no effect.
            switch (v.getId()) {
            case R.id.navigation_back:// ActionBar左箭头
                finish();
                break;

            case R.id.navigation_province:// 选择地区
                Drawable dr1 = getResources().getDrawable(R.drawable.app_up);
                dr1.setBounds(0, 0, dr1.getMinimumWidth(), dr1.getMinimumHeight());
                province.setCompoundDrawables(null, null, dr1, null);
                // Both labels are reset to the prompt text before toggling, so closing the picker
                // without choosing a province also leaves the prompt showing.
                province.setText("选择省份");
                provincel.setText("选择省份");

                // The arrow points down when the picker closes and up when it opens; in the
                // closing branch, the up arrow set above is replaced.
                if (pop.isShowing()) {// 如果是打开状态则关闭
                    pop.dismiss();
                    Drawable dr2 = getResources().getDrawable(R.drawable.app_down);
                    dr2.setBounds(0, 0, dr2.getMinimumWidth(), dr2.getMinimumHeight());
                    province.setCompoundDrawables(null, null, dr2, null);
                } else {
                    Drawable dr = getResources().getDrawable(R.drawable.app_up);
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    province.setCompoundDrawables(null, null, dr, null);
                    // The popup is anchored below line_title, so the province panel opens under
                    // the title bar.
                    pop.showAsDropDown(line_title);
                }

                break;
            }
        }
    };

    // listview item 点击监听（机构）
    private OnItemClickListener listViewItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(LawOfficeActivity.this, LawOfficeMapActivity.class);
            // Latitude and longitude arrive as strings and must parse as numbers. parseDouble
            // throws on null or non-numeric text; such an office is not opened.
            try {
                intent.putExtra("latitude", Double.parseDouble(((NewLawAddress) lawOfficeAdapter.getItem(position)).getLatitude()));
                intent.putExtra("longitude", Double.parseDouble(((NewLawAddress) lawOfficeAdapter.getItem(position)).getLongitude()));
            } catch (NumberFormatException e) {
                return;
            } catch (NullPointerException e) {
                return;
            }
            // Name and phone are passed exactly as the address returns them; only the coordinates
            // are checked before the map screen opens.
            intent.putExtra("name", ((NewLawAddress) lawOfficeAdapter.getItem(position)).getName());
            intent.putExtra("phone", ((NewLawAddress) lawOfficeAdapter.getItem(position)).getPhone());
            startActivity(intent);

        }
    };

    // listview item 点击监听（地区）
    private OnItemClickListener gridViewItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The picker is closed first; the labels and the down arrow are then updated to match
            // the chosen province.
            pop.dismiss();
            province.setText(((LawOffiect) provinceAdapter.getItem(position)).getProvince());
            Drawable dr = getResources().getDrawable(R.drawable.app_down);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            province.setCompoundDrawables(null, null, dr, null);
            // The agency list switches to this province's addresses from the kept response, and no
            // new request is sent.
            List<NewLawAddress> addressArray = ((LawOffiect) provinceAdapter.getItem(position)).getAddress();
            provincel.setText(((LawOffiect) provinceAdapter.getItem(position)).getProvince() + "(" + addressArray.size() + ")");
            lawOfficeAdapter = new LawOfficeAdapter(LawOfficeActivity.this, addressArray);
            lawListView.setAdapter(lawOfficeAdapter);/* 法律机构 */
        }
    };
}
