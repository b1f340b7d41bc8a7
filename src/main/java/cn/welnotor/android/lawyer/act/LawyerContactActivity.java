/*
 * Loads the lawyer's phone, QQ and address for the current user, lets each be edited, and saves
 * all three back in one request. Phone and QQ are edited in an EdittextDialog whose type (1 or 2)
 * decides which field gets the value. The address is edited in PracticeContentActivity, which
 * returns it through onActivityResult. Nothing is sent until the submit button is pressed, and the
 * page closes after a successful save or any save error.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dialog.EdittextDialog;
import cn.welnotor.android.lawyer.entity.ContactInfo;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 律师联系信息
 */
public class LawyerContactActivity extends BaseTitleActivity {
	private TextView telePhone_tv, qq_tv,address_tv;
	private RelativeLayout telePhone_rl,qq_rl,address_rl;
	private Button commit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_contact_info);
		init();
	}

	private void init() {
		setTitleText("联系信息");
		telePhone_rl = (RelativeLayout) findViewById(R.id.lawyer_contact_telephone_rl);
		telePhone_tv = (TextView) findViewById(R.id.lawyer_contact_telephone_tv);
		qq_rl = (RelativeLayout) findViewById(R.id.lawyer_contact_qq_rl);
		qq_tv = (TextView)findViewById(R.id.lawyer_contact_qq_tv);
		address_rl = (RelativeLayout)findViewById(R.id.lawyer_contact_address_rl);
		address_tv =(TextView) findViewById(R.id.lawyer_contact_address_tv);
		commit = (Button)findViewById(R.id.lawyer_contact_btn);
		telePhone_rl.setOnClickListener(click);
		qq_rl.setOnClickListener(click);
		address_rl.setOnClickListener(click);
		commit.setOnClickListener(click);
		//获取联系信息
		gainContactInfo();
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lawyer_contact_telephone_rl:
				// Type 1 edits the phone and type 2 the QQ number; the current text is passed as
				// the dialog's starting value.
				showInputDialog(1,-1,
						telePhone_tv.getText().toString().equals("")?"":telePhone_tv.getText().toString());
				break;
			case R.id.lawyer_contact_qq_rl:
				showInputDialog(2,-1, qq_tv.getText().toString().equals("")?"":qq_tv.getText().toString());
				break;
			case R.id.lawyer_contact_address_rl:
				Intent intent = new Intent(LawyerContactActivity.this,PracticeContentActivity.class);
				intent.putExtra("title", "通讯地址");
				intent.putExtra("content",address_tv.getText().toString());
				// Request code 400 is matched in onActivityResult, where the edited address comes
				// back in the "content" extra.
				startActivityForResult(intent, 400);
				break;
			case R.id.lawyer_contact_btn:
				commit();
				break;
			}
		}
	};

	/**
	 * 获取联系信息
	 */
	private void gainContactInfo(){
		// Without network there is nothing to show, so the page finishes once the message is
		// dismissed.
		if(!isNetworkAvailableNoToast()){
			showToast("无法连接到网络，请您稍后再试。", new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		}else{
			showLoading();
			Map<String,String> map = new HashMap<String,String>();
			map.put("k", LoginManager.getInstance().getCurrentUid());
			LawyerDao.gainContactInfo(new UIHandler<ContactInfo>(){
				@Override
				public void onSuccess(Result<ContactInfo> rs) {
					// The three TextViews are filled straight from the server, and commit later
					// sends whatever they hold.
					ContactInfo info = rs.getData();
					telePhone_tv.setText(info.getPhone());
					qq_tv.setText(info.getQq());
					address_tv.setText(info.getAddress());
					cancelLoading();
				}
				@Override
				public void onError(Result<ContactInfo> rs) {
					showToast(rs.getMsg());
					cancelLoading();
				}
			}, map);
		}
	}
	/**
	 * 提交信息
	 */
	private void commit() {
			// All three fields are sent together, so each save overwrites phone, QQ and address at
			// once.
			showLoading();
			Map<String, String> map = new HashMap<>();
			map.put("k", LoginManager.getInstance().getCurrentUid());
			map.put("qq", qq_tv.getText().toString());
			map.put("address", address_tv.getText().toString());
			map.put("phone", telePhone_tv.getText().toString());
			LawyerDao.updateContact(new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> rs) {
					try {
						JSONObject model = new JSONObject(rs.getData());
						// A "result" of "0" means saved, and the page closes when the message is
						// dismissed; on any other result it stays open so the user can retry.
						if (model.optString("result").equals("0")) {
							showToast("保存成功", new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									finish();
								}
							});
						}else{
							showToast("保存失败");
						}
					} catch (JSONException e) {
						// A body that is not JSON is only logged; the spinner is still cancelled
						// below.
						e.printStackTrace();
					}
					cancelLoading();
				}

				@Override
				public void onError(Result<String> rs) {
					// A request error also closes the page once the message is dismissed, which
					// drops unsaved edits.
					showToast(rs.getMsg(),new OnCancelListener(){
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
					cancelLoading();
				}
			}, map);
	}

	private void showInputDialog(int type,int checkIndex, String text) {
		EdittextDialog ed = new EdittextDialog(this, telePhone_tv, type, checkIndex, text);
		ed.setCallBack(new EdittextDialog.ISelectCallback() {
			@Override
			public void onSelect(int id, int position, Object value) {
				String valuestr= value.toString();
				switch (type) {
				case 1:
					telePhone_tv.setText(valuestr);
					break;
				case 2:
					qq_tv.setText(valuestr);
					break;
				default:
					break;
				}
			}
		});
		ed.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 401 with data updates the address; a cancelled edit leaves it
		// unchanged.
		if (requestCode == 400 && resultCode == 401  && data != null) {
			String content = data.getStringExtra("content");
			address_tv.setText(content);
		}
	}
}
