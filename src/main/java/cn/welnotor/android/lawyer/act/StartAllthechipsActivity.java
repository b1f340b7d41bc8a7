/*
 * Shows how to request legal aid: the header highlights the contact channels, one view opens the
 * service agreement in a web view, and tapping the phone view opens the dialer.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class StartAllthechipsActivity extends BaseTitleActivity  {
	private TextView tv_footer;
	private TextView tv_head;
	private TextView tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_start_allthechips);
		init();
	}

	private void init() {
		setTitleText("申请援助");
		tv_footer= (TextView) findViewById(R.id.tv_footer);
		tv_head= (TextView) findViewById(R.id.tv_head);
		tv_phone= (TextView) findViewById(R.id.tv_phone);
		// Html.fromHtml turns the font tags into colored spans so the three contact channels stand
		// out in the header.
		tv_head.setText(Html.fromHtml("如您希望发起法律援助,可直接通过<font color=#009DE6>客服电话</font>、<font color=#009DE6>QQ</font>或<font color=#009DE6>邮件</font>方式与我们联系,邮件标题请注明“申请援助”。"));
		tv_footer.setText("您须确保提供信息资料的真实性与准确性。示例平台将有专门人员与您联系。");
		findViewById(R.id.tv_chakan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(StartAllthechipsActivity.this, WebViewActivity.class);
				intent.putExtra("title","法律援助服务协议");
				// The agreement is a page bundled in the app's assets, so it loads without network
				// access.
				intent.putExtra("url", "file:///android_asset/zhongchou.html");
				startActivity(intent);
			}
		});
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_DIAL only fills the number into the dialer; the user still places the
				// call, so no call permission is needed.
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+"4000000000"));
				startActivity(intent);
			}
		});
	}

}
