/*
 * Region picker for the bank account form: it shows the province and city list that the caller
 * placed in the static data field, and returns the chosen pair as the "province" and "city" extras
 * with RESULT_OK.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.AlipaySelectCallback;
import cn.welnotor.android.lawyer.view.AddressLayout;

import java.util.List;

/**
 * 地址选择
 */
public class UnionpaySelectAddressActivity extends BaseTitleActivity {

	private AddressLayout al;
	/**
	 * Static so the caller can hand over the list before starting this screen; it stays null if
	 * the screen is started without that step.
	 */
	public static List<PPSType> data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_person_info_select_address);
		init();
	}

	private void init() {
		setTitleText("开户地区");
		al = (AddressLayout) findViewById(R.id.activity_person_info_select_address_al);
		al.setData(data);
		al.setCallback(new AlipaySelectCallback() {
			@Override
			public void onAlipaySelecte(PPSType pro, PPSType city) {
				Intent data = new Intent(UnionpaySelectAddressActivity.this, UnionpayActivity.class);
				data.putExtra("province", pro);
				data.putExtra("city", city);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

}
