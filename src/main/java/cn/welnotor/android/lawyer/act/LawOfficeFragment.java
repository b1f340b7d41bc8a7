/*
 * Lists legal agencies of one of three types by province, with a carousel of three local banner
 * images above. After the view is created, initView binds the widgets, builds the province popup
 * and carousel and ticks the tab for num. initData then asks HomeDao for agency type num and
 * registers the listeners. Each response from gainLawOffice replaces provinceAdapter, which feeds
 * the popup's province list, and lawOfficeAdapter, which feeds the main list with the first
 * province's entries. A popup pick swaps lawOfficeAdapter to that province's entries. Tapping an
 * entry opens LawOfficeMapActivity with its coordinates, name and phone.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.LawOfficeAdapter;
import cn.welnotor.android.lawyer.adapter.ProvinceAdapter;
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

public class LawOfficeFragment extends Fragment {
    private RadioGroup radioGroup ;
    private TextView provincel, province;
    private ListView areaListview, lawListView;
    private ProvinceAdapter provinceAdapter;
    private LawOfficeAdapter lawOfficeAdapter;
    private LinearLayout pop_layout_area;
    private HomeAdGallery layout_home_lv_headview_ad;
    private ImageView back, img_tiao1, img_tiao2, img_tiao3;
    private LinearLayout layout_home_lv_headview_tips_viewgroup;
    private int[] imageId;
    private LayoutInflater inflater;
    private RelativeLayout title;
    private MyPopWindow pop;
    private View popView;
    private View line_title;

    /**
     * Starting agency type: 1 selects the law-firm tab, 2 arbitration and any other value notary.
     * It is also sent as agencyTypeId on the first request.
     */
    private int num = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No parent is passed, so the layout comes back unattached; the fragment framework then
        // adds it to the container itself.
        return inflater.inflate(R.layout.fragment_law_office, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData registers listeners on widgets that initView
        // looks up. getView() only returns the layout once onCreateView has returned, which is why
        // the lookups happen here and not earlier.
        initView();
        initData();
    }

    private void initView() {

        inflater = LayoutInflater.from(getActivity());
        back = (ImageView) getView().findViewById(R.id.navigation_back);
        province = (TextView) getView().findViewById(R.id.navigation_province);
        line_title = getView().findViewById(R.id.line_title);
        title = (RelativeLayout) getView().findViewById(R.id.law_office_title);
        img_tiao1 = (ImageView) getView().findViewById(R.id.img_tiao1);
        img_tiao2 = (ImageView) getView().findViewById(R.id.img_tiao2);
        img_tiao3 = (ImageView) getView().findViewById(R.id.img_tiao3);
        radioGroup = (RadioGroup) getView().findViewById(R.id.option_rg);
        layout_home_lv_headview_ad = (HomeAdGallery) getView().findViewById(R.id.layout_home_lv_headview_ad);
        layout_home_lv_headview_tips_viewgroup = (LinearLayout) getView().findViewById(R.id.layout_home_lv_headview_tips_viewgroup);//可以点小点的区域
        provincel = (TextView) getView().findViewById(R.id.navigation_province_ll);
        lawListView = (ListView) getView().findViewById(R.id.law_firm_listview);

        // The popup holds the province list. It is filled by gainLawOffice and read by
        // gridViewItemClick.
        pop = new MyPopWindow(getActivity());
        popView = inflater.inflate(R.layout.layout_pop_lawoffice_area, null);
        if (popView.getParent() != null) {
            ((ViewGroup) popView.getParent()).removeView(popView);
        }

        pop.setContentView(popView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        areaListview = (ListView) popView.findViewById(R.id.lv_lawoffice_pop_area);
        pop_layout_area= (LinearLayout) popView.findViewById(R.id.pop_layout_area);
        areaListview.setOnItemClickListener(gridViewItemClick);
        //设置layout_area的高 窗口的2/3
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Integer division runs before the multiply, so the value is truncated: a 1920 px screen
        // gives 640*2 = 1280, and 1000 px gives 333*2 = 666.
        pop_layout_area.getLayoutParams().height=height/3*2;

        ColorDrawable colorDrawable=new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(colorDrawable);
        // Outside touches and focus are off. Within this class the popup is closed by tapping the
        // province label again or by picking a province.
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);
        //设置图片
        imageId = new int[]{R.drawable.news_fayuan, R.drawable.news_jiancha, R.drawable.news_sifa};


        queryADImage();
        layout_home_lv_headview_ad.setMyOnItemClickListener(new HomeAdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Uri uri = null;
                // Positions match imageId order. Any other position leaves uri null, so nothing is
                // opened.
                switch (position) {
                    case 0:
                        uri = Uri.parse("http://www.court.gov.cn/");
                        break;
                    case 1:
                        uri = Uri.parse("http://www.spp.gov.cn/");
                        break;
                    case 2:
                        uri = Uri.parse("http://www.moj.gov.cn/");
                        break;
                }

                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no app can handle the link, the exception is caught and the tap is
                    // ignored.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The listener is only attached later in initData, so checking a tab here does not fire
        // checkedListener and does not send a second request.
        if (num == 1) {
            radioGroup.check(R.id.law_firm);
            img_tiao1.setVisibility(View.VISIBLE);
            img_tiao2.setVisibility(View.INVISIBLE);
            img_tiao3.setVisibility(View.INVISIBLE);
        } else if (num == 2) {
            radioGroup.check(R.id.arbitration_institution);
            img_tiao1.setVisibility(View.INVISIBLE);
            img_tiao2.setVisibility(View.VISIBLE);
            img_tiao3.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.check(R.id.notary_office);
            img_tiao1.setVisibility(View.INVISIBLE);
            img_tiao2.setVisibility(View.INVISIBLE);
            img_tiao3.setVisibility(View.VISIBLE);
        }

    }

    private void queryADImage() {

        //轮播本地图片，每5秒切换
        layout_home_lv_headview_ad.loadId(getActivity(), imageId, 5000, layout_home_lv_headview_tips_viewgroup, R.drawable.shape_cricle_bule, R.drawable.shape_cricle_wite, true);


    }

    private void initData() {
        RequestParams requestParams = new RequestParams();
        // The value is cast to long so it has the same type as the 1L, 2L and 3L that
        // checkedListener sends for the same agency types.
        requestParams.put("agencyTypeId", (long) num);
        gainLawOffice(requestParams);

        province.setOnClickListener(ClickListener);
        back.setOnClickListener(ClickListener);
        lawListView.setOnItemClickListener(listViewItemClick);
        radioGroup.setOnCheckedChangeListener(checkedListener);
    }

    //获取律所地区信息
    private void gainLawOffice(RequestParams requestParams) {
        // onError is empty, so a failed request leaves both lists and the labels as they were.
        HomeDao.getCollector(requestParams, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {

                // The response body is JSON. Each element of getD() is one province, and its
                // getAddress() holds the agency entries shown in the main list.
                LawOfferAddress lawOfferAddress = GsonUtil.fromJson(result.getData(), LawOfferAddress.class);
                List<LawOffiect> provinces = lawOfferAddress.getD();
                // The popup list is replaced even when the result is empty, so an old province
                // list never stays visible with a new agency type.
                provinceAdapter = new ProvinceAdapter(getActivity(), provinces);
                areaListview.setAdapter(provinceAdapter);
                // With no provinces, the main list is cleared and the two labels keep whatever
                // text they had, such as the prompt set by the province toggle.
                if (provinces.isEmpty()) {
                    lawListView.setAdapter(null);
                    return;
                }

//               listView的适配器(注意：每一条listView数据都是大一点的数据第二个参数是每一个地区的数据0下标下的数据)
                lawOfficeAdapter = new LawOfficeAdapter(getActivity(), ((LawOffiect) provinceAdapter.getItem(0)).getAddress());
                lawListView.setAdapter(lawOfficeAdapter);

                //  popWindow的button
                province.setText(((LawOffiect) provinceAdapter.getItem(0)).getProvince());

                //顶部省会名和个数
                provincel.setText(((LawOffiect) provinceAdapter.getItem(0)).getProvince() + "(" + ((LawOffiect) provinceAdapter.getItem(0)).getAddress().size() + ")");

            }
        });
    }

    private View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Every tap resets both labels to the prompt, whether it opens or closes the
                // popup. Only a province pick or a new response writes a name back.
                case R.id.navigation_province:
                    Drawable drawable = getResources().getDrawable(R.drawable.app_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    province.setCompoundDrawables(null, null, drawable, null);
                    province.setText("选择省份");
                    provincel.setText("选择省份");

                    // Toggles the popup. Closing shows the down arrow; opening shows the up arrow
                    // and drops the popup below the title divider.
                    if (pop.isShowing()) {
                        pop.dismiss();
                        Drawable drawable1 = getResources().getDrawable(R.drawable.app_down);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        province.setCompoundDrawables(null, null, drawable1, null);
                    } else {
                        Drawable d_up = getResources().getDrawable(R.drawable.app_up);
                        d_up.setBounds(0, 0, d_up.getMinimumWidth(), d_up.getMinimumHeight());
                        province.setCompoundDrawables(null, null, d_up, null);
                        pop.showAsDropDown(line_title);

                    }
                    break;
            }
        }
    };

    //listView的点击事件
    private AdapterView.OnItemClickListener listViewItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes the current lawOfficeAdapter, which is the list for the province
            // shown last.
            Intent intent = new Intent(getActivity(), LawOfficeMapActivity.class);
            // Latitude and longitude arrive as strings and are parsed here. A null or non-numeric
            // value leaves the map screen unopened.
            try {
                intent.putExtra("latitude", Double.parseDouble(((NewLawAddress) lawOfficeAdapter.getItem(position)).getLatitude()));
                intent.putExtra("longitude", Double.parseDouble(((NewLawAddress) lawOfficeAdapter.getItem(position)).getLongitude()));
            } catch (NullPointerException | NumberFormatException e) {
                return;
            }
            // Name and phone are passed through unchecked, so either may arrive as null.
            intent.putExtra("name", ((NewLawAddress) lawOfficeAdapter.getItem(position)).getName());
            intent.putExtra("phone", ((NewLawAddress) lawOfficeAdapter.getItem(position)).getPhone());
            startActivity(intent);
        }
    };

    //省份列表的点击事件
    private AdapterView.OnItemClickListener gridViewItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup closes before the labels and list are updated, so the new province is
            // visible right away.
            pop.dismiss();
            province.setText(((LawOffiect) provinceAdapter.getItem(position)).getProvince());
            Drawable drawable = getResources().getDrawable(R.drawable.app_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            province.setCompoundDrawables(null, null, drawable, null);

            // Position indexes provinceAdapter from the latest response, so the address list
            // always belongs to the agency type currently selected.
            List address = ((LawOffiect) provinceAdapter.getItem(position)).getAddress();
            // Header label follows the same "name(count)" form as in gainLawOffice.
            provincel.setText(((LawOffiect) provinceAdapter.getItem(position)).getProvince() + "(" + address.size() + ")");
            lawOfficeAdapter = new LawOfficeAdapter(getActivity(), address);
            lawListView.setAdapter(lawOfficeAdapter);
        }
    };

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each tab sends a new request for its agency type: 1 is law firm, 2 arbitration and 3
            // notary. The matching underline image is shown and the other two are hidden. Lists
            // and labels change only when the response arrives.
            RequestParams requestParams = new RequestParams();
            switch (checkedId) {
                case R.id.notary_office:


                    requestParams.put("agencyTypeId", 3L);
                    gainLawOffice(requestParams);
                    img_tiao1.setVisibility(View.INVISIBLE);
                    img_tiao2.setVisibility(View.INVISIBLE);
                    img_tiao3.setVisibility(View.VISIBLE);

                    break;
                case R.id.law_firm:
                    requestParams.put("agencyTypeId", 1L);
                    gainLawOffice(requestParams);
                    img_tiao1.setVisibility(View.VISIBLE);
                    img_tiao2.setVisibility(View.INVISIBLE);
                    img_tiao3.setVisibility(View.INVISIBLE);

                    break;
                case R.id.arbitration_institution:
                    requestParams.put("agencyTypeId", 2L);
                    gainLawOffice(requestParams);
                    img_tiao1.setVisibility(View.INVISIBLE);
                    img_tiao2.setVisibility(View.VISIBLE);
                    img_tiao3.setVisibility(View.INVISIBLE);
                    break;
            }
            // After any tab change the province arrow is set to the up icon, whatever state the
            // popup is in.
            Drawable drawable = getResources().getDrawable(R.drawable.app_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            province.setCompoundDrawables(null, null, drawable, null);
        }

    };

}
