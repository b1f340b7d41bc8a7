/*
 * Two-level picker over a PPSType tree that shares the layout_area_select layout, with one
 * province list and one city list. setData preselects the first province and its first city. A
 * province tap swaps the city list, and a city tap reports the province name and id plus the city
 * name and id through OnFilterSelectCallback. The last tapped positions are kept in posPro and
 * posCity, so reset can return to the first entries and clear the select flags at those positions.
 * Row highlighting comes from reference comparison against the selected fields, not from the
 * PPSType select flags.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.OnFilterSelectCallback;
import cn.welnotor.android.oneservice.optimize.bean.AreaBean;
import cn.welnotor.android.oneservice.optimize.iInterface.AreaInterface;

import java.util.List;

//两级级联的
public class AreaLayout extends LinearLayout {

    private ListView lv_province = null;
    private ListView lv_city = null;
    private Context mContext = null;
    private List<PPSType> mProceData = null;
    private List<PPSType> mCityData = null;
    private PPSType mSelectProvince = null;
    private PPSType mSelectCity = null;

    private ProvinceAdapter mProAdapter = null;
    private CityAdapter mCityAdapter = null;
    private OnFilterSelectCallback mCallback = null;
    private AreaInterface mAreaSelectCallback = null;
    private AreaInterface mAlipaySelectCallback = null;

    public AreaLayout(Context context) {
        super(context);
        init(context);
    }

    public AreaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Indices of the last tapped province and city. Both start at 0 and only reset reads them.
     * posCity belongs to whichever province was current when it was tapped, so reset checks it
     * against the child count at posPro.
     */
    private int posPro;
    private int posCity;
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_area_select, this);
        lv_province = (ListView) view.findViewById(R.id.lv_province);
        lv_city = (ListView) view.findViewById(R.id.lv_city);

        mProAdapter = new ProvinceAdapter();
        mCityAdapter = new CityAdapter();

        lv_province.setAdapter(mProAdapter);
        lv_city.setAdapter(mCityAdapter);

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the current province returns early, without touching posPro or the
                // city selection.
                if (mSelectProvince == mProceData.get(position)) return;
                posPro = position;
                mSelectProvince = mProceData.get(position);
                mCityData = mSelectProvince.getChildren();
                // The city selection is cleared but not replaced, so after a province change no
                // city is highlighted until one is tapped.
                mSelectCity = null;
                mProAdapter.notifyDataSetChanged();
                mCityAdapter.notifyDataSetChanged();
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no re-tap guard here, so tapping the same city again calls the callback
                // again.
                mSelectCity = mCityData.get(position);
                posCity = position;
                mCityAdapter.notifyDataSetChanged();
                // For the "不限" entry, the province name stands in as the reported city name, but
                // both ids are still sent. Tapping that entry under province A reports A as both
                // names, with the province id and that entry's own id.
                String name = mSelectCity.getName();
                if(name.equals("不限")){
                    name = mSelectProvince.getName();
                }

                if (mCallback != null)
                    mCallback.onAreaSelect(mSelectProvince.getName(), mSelectProvince.getId(), name, mSelectCity.getId());
            }
        });

    }

    /**
     * data must be non-null, and when it is non-empty its first entry's children must be non-null,
     * because size() is called on both. posPro and posCity are not changed here.
     */
    public void setData(List<PPSType> data) {
        mProceData = data;
        if (data.size() > 0) {
            mSelectProvince = data.get(0);
            mCityData = data.get(0).getChildren();
            if (data.get(0).getChildren().size() > 0)
                mSelectCity = data.get(0).getChildren().get(0);
        }
        mProAdapter.notifyDataSetChanged();
        mCityAdapter.notifyDataSetChanged();
    }
    /**
     * Returns to the first province and city, then clears the select flags at the last tapped
     * positions. posPro must index mProceData, or get throws. The city flag is cleared only when
     * posCity indexes that province's children.
     */
    public void reset(){
        // Returns quietly if setData has never been called.
        if(mProceData==null){
            return;
        }
        if (mProceData.size() > 0) {
            mSelectProvince = mProceData.get(0);
            mCityData = mProceData.get(0).getChildren();
            if (mProceData.get(0).getChildren().size() > 0)
                mSelectCity = mProceData.get(0).getChildren().get(0);
        }
        // Example: after tapping province 2 and then city 4, reset clears province 2's flag. It
        // clears child 4's flag only if province 2 has at least five children. posPro and posCity
        // stay 2 and 4, so a second reset clears the same flags again.
        mProceData.get(posPro).setSelect(false);
        if (posCity < mProceData.get(posPro).getChildren().size())
            mProceData.get(posPro).getChildren().get(posCity).setSelect(false);
        mProAdapter.notifyDataSetChanged();
        mCityAdapter.notifyDataSetChanged();

    }
    public void setCallback(OnFilterSelectCallback callback) {
        mCallback = callback;
    }

    public void setCallback(AreaInterface<AreaBean> callback) {
        mAreaSelectCallback = callback;
    }

    public void setCallback2(AreaInterface<AreaBean> callback) {
        mAlipaySelectCallback = callback;
    }

    private class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mProceData == null ? 0 : mProceData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextItemLayout(mContext);
            }
            try {
                ((TextItemLayout) convertView).setData(mProceData.get(position).getName(), mProceData.get(position) == mSelectProvince);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCityData == null ? 0 : mCityData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextItemLayout(mContext);
            }
            try {
                ((TextItemLayout) convertView).setData(mCityData.get(position).getName(), mCityData.get(position) == mSelectCity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }


}
