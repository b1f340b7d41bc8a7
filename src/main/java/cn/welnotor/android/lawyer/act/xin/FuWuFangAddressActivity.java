/*
 * Lets the user choose an office location from a three-level area picker plus a typed street
 * address, while a map follows both the device's position fix and the geocoded address. The Baidu
 * location client reports fixes to MyLocationListener, which centres the map and keeps the latest
 * BDLocation. Each address edit or area choice sends a forward geocode request, and its listener
 * stores latitude and longitude and moves the map and the location marker. Save hands the area ids
 * and names, the address text and the last geocoded coordinates back to the caller through
 * setResult. The map view's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.AddressSelectUtil;
import cn.welnotor.android.oneservice.optimize.utils.AsyncTaskUtis;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

public class FuWuFangAddressActivity extends BaseTitleActivity {
    private TextView tvP;
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentLayout(R.layout.activity_fu_wu_fang_address);
        setTitleText("具体办公地点");
        // Only the area text must be non-empty to save. The address may be blank, and latitude and
        // longitude are whatever the last geocode result left: 0 if no request has succeeded or
        // the last one came back with an error.
        setTitleRightBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址可为空
                if (TextUtils.isEmpty(tvP.getText().toString())) {
                    showToast("请选择办公地点");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id1", mid1);
                intent.putExtra("id2", mid2);
                intent.putExtra("id3", mid3);
                intent.putExtra("name1", mname1);
                intent.putExtra("name2", mname2);
                intent.putExtra("name3", mname3);
                intent.putExtra("address", et.getText().toString());
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                setResult(RESULT_OK, intent);
                FuWuFangAddressActivity.this.finish();
            }
        });
        tvP = (TextView) findViewById(R.id.tvP);
        et = (EditText) findViewById(R.id.et);
        tvP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address();
            }
        });


        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);

        // The geocoder is created before the text watcher is attached and before address() can
        // run, because both call mCoder.geocode and would fail on a null coder.
        mCoder = GeoCoder.newInstance(); //GeoCoder 地理编码对象
        mCoder.setOnGetGeoCodeResultListener(listener); //注册监听函数

        // The client starts only after the option and listener are set, so the first fix already
        // reaches MyLocationListener and uses the bd09ll coordinates the map expects.
        mLocationClient.start();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One request is sent per text change. tvP's concatenated area names serve as the
                // city and the whole field text as the address, so typing five characters sends
                // five requests.
                mCoder.geocode(new GeoCodeOption().city(tvP.getText().toString()).address(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Ids and names of the last area selection; they stay null until the picker reports one and
     * are returned unchanged on save.
     */
    String mid1;
    String mid2;
    String mid3;
    String mname1;
    String mname2;
    String mname3;
    /**
     * Results are applied only when a location is present and the error is NO_ERROR. A result with
     * a location but an error code resets the coordinates to 0, and a result with no location
     * leaves them as they were.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.getLocation() == null) {
                return;
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().target(ll).zoom(16).build());
                mBaiduMap.setMapStatus(u);
                // location is null until the first position fix arrives. Before then the map still
                // recentres on the geocoded point, but the marker is not moved.
                if (location != null) {
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);

                    // The stored fix is overwritten in place with the geocoded point, so the
                    // marker keeps the fix's accuracy radius and direction while showing the typed
                    // address.
                    MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);
                }
            } else {
                latitude = 0;
                longitude = 0;
            }
        }


        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            result.getAddress();
            result.getCityCode();

        }
    };

    /**
     * Loads area.json through AsyncTaskUtis as a PPSType list, then shows the picker over that
     * list once the data is delivered.
     */
    private void address() {
        AsyncTaskUtis<PPSType> task = new AsyncTaskUtis<PPSType>(this, PPSType.class);
        task.execute("area.json");
        task.setPostData(new AsyncTaskUtis.PostData<PPSType>() {
            @Override
            public void postData(List<PPSType> datas) {
                AddressSelectUtil addressSelectUtil = new AddressSelectUtil(FuWuFangAddressActivity.this);
                addressSelectUtil.setType(1);
                addressSelectUtil.showCategory(datas);
                addressSelectUtil.setOnAddressSelect(new AddressSelectUtil.OnAddressSelect() {
                    @Override
                    public void onAddressSelect(String id1, String id2, String id3, String name1, String name2, String name3) {
                        // For example, names "A", "B", "C" display as "ABC", and that combined
                        // text is used as the city in the geocode request below.
                        tvP.setText(name1 + name2 + name3);
                        mid1 = id1;
                        mid2 = id2;
                        mid3 = id3;
                        mname1 = name1;
                        mname2 = name2;
                        mname3 = name3;
                        // Geocodes again after an area change, so the map moves even if the
                        // address field is unchanged or empty.
                        mCoder.geocode(new GeoCodeOption().city(tvP.getText().toString()).address(et.getText().toString()));
                    }
                });
            }
        });
    }


    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Each fix animates the map to the fix at zoom 16 and draws the location marker with the fix's
     * radius as accuracy. Fixes are ignored while mMapView is null.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location == null || mMapView == null){
                return;
            }
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(16.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

             // Kept so the geocode listener can reuse this fix's accuracy and direction when it
             // moves the marker.
             FuWuFangAddressActivity.this.location = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the map view is destroyed, so
        // later fixes are not delivered to a map that no longer exists.
        mLocationClient.unRegisterLocationListener(myLocationListener);
        mLocationClient.stop();
        super.onDestroy();
//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    /**
     * location holds the latest position fix, or null before the first one. latitude and longitude
     * hold the last geocoded point and start at 0.
     */
    BDLocation location;
    GeoCoder mCoder;
    double latitude;
    double longitude;

}
