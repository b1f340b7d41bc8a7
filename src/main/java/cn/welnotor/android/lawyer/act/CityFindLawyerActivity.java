/*
 * Shows a fixed grid of 19 cities and a drop-down area picker. When the screen is opened with the
 * "fromHome" extra set, choosing a city or an area returns its id and name as the activity result.
 * The parallel arrays img, name and ids fill each grid cell by position. AsyncTaskUtis loads area
 * data from "area_lawyer_new.json" into an AreaLayout, which tapping the city title shows in a
 * PopupWindow below the bar. Without fromHome, an area pick only changes the title text and a grid
 * tap does nothing.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.OnFilterSelectCallback;
import cn.welnotor.android.lawyer.view.AreaLayout;
import cn.welnotor.android.oneservice.optimize.utils.AsyncTaskUtis;

import java.util.List;

/**
 * 城市找律师界面
 */
public class CityFindLawyerActivity extends BaseActivity {
    private GridView grid_view;
    private LinearLayout ll_message;
    private LinearLayout ll_back;
    private TextView city_name;
    private RelativeLayout rl_bar;
    /**
     * Read from the intent; decides whether a grid tap or an area pick ends the screen with a
     * result.
     */
    private boolean fromHome;
    /**
     * Index i in img, name and ids describes the same city, and getCount's 19 matches the length
     * of each array; adding a city means extending all three arrays and that count together.
     */
    private int[] img = {R.drawable.acs_beijingls, R.drawable.acs_shanghails,
            R.drawable.acs_shenzhenls, R.drawable.acs_guangzhouls,
            R.drawable.acs_chengduls, R.drawable.acs_hangzhouls,
            R.drawable.acs_chongqingls, R.drawable.acs_wuhanls,
            R.drawable.acs_suzhouls, R.drawable.acs_xianls,
            R.drawable.acs_tianjinls, R.drawable.acs_nanjingls,
            R.drawable.acs_zhengzhouls, R.drawable.acs_changshals,
            R.drawable.acs_shenyangls, R.drawable.acs_qingdaols,
            R.drawable.acs_ningbols, R.drawable.acs_dongguanls,
            R.drawable.acs_wuxils};
    private String[] name = {"北京", "上海", "深圳", "广州", "成都", "杭州", "重庆", "武汉",
            "苏州", "西安", "天津", "南京", "郑州", "长沙", "沈阳", "青岛", "宁波", "东莞",
            "无锡"};

    private String[] ids = {"36", "39", "291",//北京、上海、深圳
            "289", "385", "175",//广州、成都、杭州
            "62", "258", "166",//重庆、武汉、苏州
            "438", "40", "162",//西安、天津、南京
            "240", "275", "107",//郑州、长沙、沈阳
            "224", "176", "305"//青岛、宁波、东莞
            , "163"//无锡
    };


    /**
     * Caches the two child views of a grid cell so that getView skips findViewById when a cell is
     * reused.
     */
    class viewHolder {
        private TextView city_lawyer;
        private ImageView bg_city_img;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_findlawyer_layout);
        fromHome = getIntent().getBooleanExtra("fromHome", false);

        initView();
    }

    private void initView() {
        grid_view = (GridView) findViewById(R.id.grid_view);//城市列表
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_back = (LinearLayout) findViewById(R.id.ownmail_back);
        city_name = (TextView) findViewById(R.id.city_name);
        rl_bar = (RelativeLayout) findViewById(R.id.rl_bar);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open popup is dismissed and a new one is built on each tap, reusing the same
                // AreaLayout.
                if (mPop != null && mPop.isShowing()) {
                    mPop.dismiss();
                }
                // mAreaLayout stays null until the async area load finishes, so taps before that
                // do nothing.
                if (mAreaLayout != null) {
                    mPop = createPopWindow(mAreaLayout);
                    mPop.showAsDropDown(rl_bar);
                }
            }
        });

        // Only area selection is handled; the special and sort callbacks are empty here.
        mCallback = new OnFilterSelectCallback() {

            @Override
            public void onSpecialSelect(String name, String code) {

            }

            @Override
            public void onSpecialSelect(String parentCode, String name, String code) {

            }

            @Override
            public void onSortSelect(int sort) {

            }

            @Override
            public void onAreaSelect(String parentId, String parentName, String name, String id) {
                // An empty name shows the nationwide label instead of a blank title.
                if (TextUtils.isEmpty(name)) {
                    city_name.setText("全国城市");
                } else {
                    city_name.setText(name);
                }
                // The result uses the same "id" and "name" keys as a grid tap, so the caller can
                // handle both paths the same way.
                if (fromHome) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };

        //init area data
        initArea(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));


        grid_view.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return 19;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final viewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(CityFindLawyerActivity.this, R.layout.cit_findlawyer_item, null);
                    holder = new viewHolder();
                    holder.bg_city_img = (ImageView) convertView.findViewById(R.id.bg_city_img);
                    holder.city_lawyer = (TextView) convertView.findViewById(R.id.city_lawyer);

                    convertView.setTag(holder);
                } else {
                    holder = (viewHolder) convertView.getTag();
                }
                // Cells are recycled, so the image and text are set on every call, not only when
                // the cell is first inflated.
                holder.bg_city_img.setBackgroundResource(img[position]);
                holder.city_lawyer.setText(name[position] + " 律师");
                // A new listener is bound on every call so that a recycled cell reports its
                // current position.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (fromHome) {
                            Intent intent = new Intent();
                            intent.putExtra("id", ids[position]);
                            intent.putExtra("name", name[position]);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * Loads area entities asynchronously; postData then builds the AreaLayout with the given
     * layout params and with whatever mCallback holds at that moment, which is why initView
     * assigns mCallback before calling this.
     */
    private void initArea(final LinearLayout.LayoutParams params) {
        AsyncTaskUtis<PPSType> asyncTask = new AsyncTaskUtis<PPSType>(
                this, PPSType.class);
        asyncTask.execute("area_lawyer_new.json");
        asyncTask.setPostData(new AsyncTaskUtis.PostData<PPSType>() {

            @Override
            public void postData(List<PPSType> entities) {
                mAreaLayout = new AreaLayout(CityFindLawyerActivity.this);
                mAreaLayout.setData(entities);
                mAreaLayout.setLayoutParams(params);
                mAreaLayout.setCallback(mCallback);
            }
        });

    }


    /**
     * Filled in by initArea's callback and reused for every popup.
     */
    private AreaLayout mAreaLayout = null;
    private OnFilterSelectCallback mCallback = null;
    private PopupWindow mPop = null;

    private PopupWindow createPopWindow(View v) {
        PopupWindow pop = null;
        pop = new PopupWindow(this);
        pop.setContentView(v);
        // A view can have only one parent, so if an earlier popup still holds the AreaLayout, it
        // is detached here before showAsDropDown adds it to the new popup's window.
        if (v.getParent() != null) {
            ViewGroup group = (ViewGroup) v.getParent();
            group.removeView(v);
        }
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup's height matches the city grid, so it drops down over the grid area below the
        // title bar.
        pop.setHeight(grid_view.getHeight());
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);

        return pop;
    }

}
