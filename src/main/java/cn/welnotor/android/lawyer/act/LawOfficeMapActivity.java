/*
 * Shows one agency on a Baidu map. The latitude, longitude, name and phone extras sent by
 * LawOfficeFragment are read, a marker is placed at that point and the map is centred there. An
 * info window with the name and phone is opened above it. The MapView is driven by forwarding the
 * activity's resume, pause and destroy callbacks to it.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class LawOfficeMapActivity extends BaseTitleActivity {
     private BaiduMap mBaiduMap;
    private MapView mapView;
    private double latitude,longitude;
    private String name,phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this call comes
        // before super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_law_office_map);
        setTitleText("法律导航");
        Intent intent=getIntent();
         // Missing coordinates default to 0.0, which puts the marker and map centre at latitude 0,
         // longitude 0.
         latitude = intent.getDoubleExtra("latitude", 0.0);
        longitude = intent.getDoubleExtra("longitude", 0.0);
        name=intent.getStringExtra("name");
        phone=intent.getStringExtra("phone");
        mapView= (MapView) findViewById(R.id.law_office_map);
        mBaiduMap=mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        initView();

        LatLng  latLng=new LatLng(latitude,longitude);
        Log.d("zg", "经纬度为："+latitude+","+longitude);
        BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromResource(R.drawable.app_fgw);
        MarkerOptions options=new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        mBaiduMap.addOverlay(options);
        MapStatusUpdate mapStatusUpdate= MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false means the listener does not consume the tap, so the map's
                // default marker handling still runs.
                return false;
            }
        });
        View view= LayoutInflater.from(this).inflate(R.layout.layout_map_detail,null);
        TextView law_office_name= (TextView) view.findViewById(R.id.baidu_map_name);
        TextView law_office_phone= (TextView) view.findViewById(R.id.baidu_map_phone);
        law_office_name.setText(name);
        // A null phone extra is shown as the text "null" after the label.
        law_office_phone.setText("电话："+phone);
        // The window is anchored at the marker's point and shifted vertically by -75 pixels.
        InfoWindow mInfoWindow=new InfoWindow(view,latLng,-75);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void initView() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarding each lifecycle callback lets the map view pause, resume and free its
        // resources together with the activity.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
