/*
 * Lets the user pick a province, city and optional district and returns the choice to the caller.
 * The caller must set the static data list before starting the screen, because init hands it to
 * the address layout. Each time the layout reports a selection, the callback rewrites the extras
 * of one shared result intent. Save returns that intent with RESULT_OK only after a province has
 * been chosen.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.AreaSelectCallback;
import cn.welnotor.android.lawyer.view.FuwufangAddressLayout;

import java.util.List;

public class FuwufangSelectAddressActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Static, so it must be set before the activity is created; init passes it to the layout once.
	 */
	public static List<PPSType> data;
	private int type;
	private FuwufangAddressLayout al ;
	private LinearLayout llBackImg;
	private Button  btnSave;
	/**
	 * A single intent kept for the whole screen; each callback adds or removes extras on it, so it
	 * always holds the latest selection when save is pressed.
	 */
	private Intent in = new Intent();
	private TextView tv_title;
	
	private String province1,city1,county1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwufang_select_address);
		init();
	}

	private void init() {
		// 1, 2 and 3 choose the title; any other value, including the default 0, leaves the
		// layout's title.
		type = getIntent().getIntExtra("type", 0);
		al = (FuwufangAddressLayout) findViewById(R.id.activity_geren_kehu_select_address_al);
		llBackImg = (LinearLayout) findViewById(R.id.geren_kehu_select_back_img);
		btnSave = (Button) findViewById(R.id.geren_kehu_select_inbox_save);
		tv_title = (TextView) findViewById(R.id.tv_title);
		if(type==1){
			tv_title.setText("主要工作地点");
		}else if(type==2){
			tv_title.setText("机构住所");
		}else if(type==3){
			tv_title.setText("办公地点");
		}

		llBackImg.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		al.setData(data);
		al.setCallback(new AreaSelectCallback() {
			@Override
			public void onAreaSelecte(PPSType province, PPSType city, PPSType county) {
				// A province-only pick removes "city" and "district", so parts of an earlier,
				// deeper pick do not stay in the result. For names A, B and C, "address" becomes
				// "A", "A-B" or "A-B-C" as the pick gets deeper.
				if(province!=null&&city==null&&county==null){
					FuwufangSelectAddressActivity.this.province1 = province.getId();
					in.putExtra("province", province.getId());

					in.putExtra("address", province.getName());
					in.removeExtra("city");
					in.removeExtra("district");
				}
				if(province!=null&&city!=null&&county==null){
					FuwufangSelectAddressActivity.this.province1 = province.getId();
					FuwufangSelectAddressActivity.this.city1 = city.getId();
					in.putExtra("province", province.getId());
					in.putExtra("city", city.getId());
					in.putExtra("address", province.getName()+"-"+city.getName());
					in.removeExtra("district");
				}
				if(province!=null&&city!=null&&county!=null){
					province1 = province.getId();
					city1 = city.getId();
					county1 = county.getId();
					in.putExtra("province", province.getId());
					in.putExtra("city", city.getId());
					in.putExtra("district", county == null ? "" : county.getId());
					in.putExtra("address", province.getName()+"-"+city.getName()+"-"+county.getName());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.geren_kehu_select_back_img) {
			finish();
		}

		if(v.getId() == R.id.geren_kehu_select_inbox_save){
			// province1 stays null until the callback reports a province, so save without a pick
			// only shows a toast.
			if (TextUtils.isEmpty(province1)){
				showToast("请选择要更改的地区");
			}else {
				setResult(RESULT_OK, in);
				finish();
			}
		}

	}
}
