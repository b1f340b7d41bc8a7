/*
 * Runs the second step of an organization sign-up: it collects identity type, full organization
 * name, location, certificate type and number, agreement consent and certificate photos, then
 * posts them together with the account fields carried over from the earlier step. The identity and
 * certificate pickers load a category tree from RegisterDao and store the chosen id in a TextView
 * tag. The location screen returns province, city and district, which are packed into another tag,
 * and verify() reads all these tags back. Photos live in the static Bimp.tempSelectBitmap list,
 * which the camera result, the grid adapter and the upload loop share; it is cleared when this
 * activity is destroyed. The server answers with either a numeric status code, mapped to a
 * message, or a JSON user record that is stored locally and in LoginManager.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.RegisterAdapter;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.Bimp;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.bitmap.util.ImageItem;
import cn.welnotor.android.lawyer.bitmap.util.PhotoSelectActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.dao.RegisterDao;
import cn.welnotor.android.lawyer.entity.LawyerRegister;
import cn.welnotor.android.lawyer.entity.LawyerVerifyType;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.LocalKeeper;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The str* fields are filled from the views only in verify(); strQu keeps its earlier value when
 * the address tag has just province and city.
 */
public class RegisterOrganizationTwoActivity extends BaseTitleActivity {
	private String strShenfen = "";
	private String strName = "";
	private String strSheng = "";
	private String strShi = "";
	private String strQu = "";
	private String strZhengjian = "";
	private String strZjNumber = "";
	/**
	 * Read from the launching intent's extras and sent unchanged as the k and kk request
	 * parameters.
	 */
	private String k;
	private String kk;
	private EditText etName;
	private EditText etZjNumber;
	private TextView tvShenfen;
	private TextView tvAddress;
	private TextView tvRenzheng;
	private RelativeLayout rlShenfen;
	private RelativeLayout rlAddress;
	private RelativeLayout rlRenzheng;
	private Button btok;
	private CheckBox cb;
	private TextView tvzhu;
	private TextView tvzhucexieyi;
	/**
	 * Account data from the first step, read from the Serializable in the "b" bundle extra; its
	 * getters supply nickname, password, email, mobile, verification values, orgFlag and role for
	 * the upload.
	 */
	private LawyerRegister mLawyerRegister;
	/**
	 * Shared by the identity and certificate pickers; each load replaces it, and the item listener
	 * dismisses whichever dialog was created last.
	 */
	private Dialog dialog;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * A separate inflation of the same layout, used only as the anchor passed to the popup's
	 * showAtLocation.
	 */
	private View parentView;
	private PopupWindow pop=null;
	private LinearLayout ll_popup;
	/**
	 * Request code for the camera intent; the address picker uses the literal 10, so
	 * onActivityResult can tell the two results apart.
	 */
	private static final int TAKE_PICTURE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		PublicWay.activityList.add(this);
		parentView = LayoutInflater.from(this).inflate(
				R.layout.activity_register_organization_two, null);
		// init() must run after the content layout is set, because it finds every view with
		// findViewById.
		setContentLayout(R.layout.activity_register_organization_two);
		init();
	}

	private void init() {
		setTitleText("注册");
		// Both the "b" bundle and the extras bundle must be present; getBundleExtra and getExtras
		// return null when absent, and the chained calls would then throw.
		mLawyerRegister = (LawyerRegister) getIntent().getBundleExtra("b").getSerializable("lawyerRegister");

		k=getIntent().getExtras().getString("k");//注册页面之前验证传递过来
		kk=getIntent().getExtras().getString("kk");
		rlShenfen = (RelativeLayout) findViewById(R.id.activity_register_organization_two_rl_shenfen_xuanze);
		btok = (Button) findViewById(R.id.activity_register_organization_two_bt_ok);
		rlAddress = (RelativeLayout) findViewById(R.id.activity_register_organization_two_rl_address);
		rlRenzheng = (RelativeLayout) findViewById(R.id.activity_register_organization_two_rl_renzheng_zhengjian);
		tvShenfen = (TextView) findViewById(R.id.activity_register_organization_two_tv_shenfen);
		tvAddress = (TextView) findViewById(R.id.activity_register_organization_two_tv_address);
		tvRenzheng = (TextView) findViewById(R.id.activity_register_organization_two_tv_renzheng_zhengjian);
		etName = (EditText) findViewById(R.id.activity_register_organization_two_et_zhenshi_name);
		etZjNumber = (EditText) findViewById(R.id.activity_register_organization_two_et_zhengjian_haoma);
		cb=(CheckBox) findViewById(R.id.register_organization_is_agree);
		tvzhu=(TextView) findViewById(R.id.activity_register_organization_tv_zhu);
		tvzhucexieyi=(TextView) findViewById(R.id.activity_register_two_tv_zhucexieye);
		tvzhucexieyi.setOnClickListener(click);
		tvzhu.setOnClickListener(click);
		rlShenfen.setOnClickListener(click);
		rlAddress.setOnClickListener(click);
		rlRenzheng.setOnClickListener(click);
		btok.setOnClickListener(click);
		// initPop also builds the photo grid, so it must run after the view lookups above and
		// before onRestart can call adapter.update().
		initPop();
	}
	private View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The picker and submit actions check isNetworkAvailable() first and do nothing
			// without a network; the hint image and the agreement screen open without that check.
			switch (v.getId()) {
			case R.id.activity_register_organization_two_rl_shenfen_xuanze:

				if (isNetworkAvailable()){
					getShenfen();
				}
				break;
			case R.id.activity_register_organization_two_rl_address:

				if (isNetworkAvailable()) {
					address();
				}
				break;
			case R.id.activity_register_organization_two_rl_renzheng_zhengjian:

				if (isNetworkAvailable()){
					getZhengjian();
				}
				break;
			case R.id.activity_register_organization_tv_zhu:
				// 显示提示框
				View v3 = LayoutInflater.from(RegisterOrganizationTwoActivity.this)
						.inflate(R.layout.layout_contract_customized_prout_dialog, null);
				ImageView img = (ImageView) v3.findViewById(R.id.contract_customized_img);
				img.setImageResource(R.drawable.register_tishi);
				// A local dialog, separate from the dialog field used by the pickers, so showing
				// the hint does not replace a picker.
				final Dialog dialog = new Dialog(RegisterOrganizationTwoActivity.this,
						R.style.Activity_Dialog_Theme);
				dialog.setContentView(v3);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				break;
			case R.id.activity_register_two_tv_zhucexieye:
				// Opens the agreement screen; the checkbox still has to be ticked for verify() to
				// proceed.
				Intent in=new Intent(RegisterOrganizationTwoActivity.this, RegistertionProtocolActivity.class);
				startActivity(in);
				break;
			case R.id.activity_register_organization_two_bt_ok:

				if (isNetworkAvailable()){
					verify();
				}
				break;
			default:
				break;
			}
			
		}
	};

	/**
	 * Copies the form into the str* fields, checks them in a fixed order and stops at the first
	 * failure with a toast, then requires at least one photo before building the multipart
	 * request. The location check fails only when both province and city are empty.
	 */
	private void verify() {
		if(tvAddress.getTag()!=null){

			// The tag is built in onActivityResult as province|city|district; split takes a regex,
			// so the pipe must be escaped. Example: "A|B|C" gives three parts and sets strQu to
			// "C".
			String[] address = tvAddress.getTag().toString().split("\\|");

			if(address.length>2){
				strQu=address[2];
			}
			strSheng=address[0];
			strShi=address[1];
		}
		// The pickers store the selected id in the tag and the display name in the text, so the id
		// is what gets sent.
		strShenfen =  tvShenfen.getTag()==null?"":tvShenfen.getTag().toString();
		strName = etName.getText().toString();
		strZhengjian = tvRenzheng.getTag()==null?"":tvRenzheng.getTag().toString();
		strZjNumber=etZjNumber.getText().toString();
		
		if (TextUtils.isEmpty(strShenfen)) {
			showToast("请选择身份");
		} else if (TextUtils.isEmpty(strName)) {
			showToast("机构全称不能为空");
		} else if (TextUtils.isEmpty(strSheng)&&TextUtils.isEmpty(strShi)) {
			showToast("请选择所在地");
		} else if (TextUtils.isEmpty(strZhengjian)) {
			showToast("请选择认证证件");
		} else if (TextUtils.isEmpty(strZjNumber)) {
			showToast("证件号码不能为空");
		}else if (cb.isChecked()==false) {
			showToast("请阅读并同意《猎律网——服务方注册协议》");
		}else {
			// The photo check comes after all field checks, so with an empty form the user sees a
			// field message rather than the photo one.
			if (Bimp.tempSelectBitmap.size()>0) {
				RequestParams params=new RequestParams();
				params.put("k", k);
				params.put("kk", kk);

				// Each photo becomes part myFiles0, myFiles1 and so on, named 0.jpg, 1.jpg, in
				// list order, after compressImage brings it to about 2000 KB or less.
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					params.put("myFiles"+i, compressImage(Bimp.tempSelectBitmap.get(i).getBitmap()), i+".jpg");
				}
				params.put("nickname", mLawyerRegister.getNickname());
				params.put("password", mLawyerRegister.getPassword());
				params.put("confirmPassword", mLawyerRegister.getConfirmPassword());
				params.put("email", mLawyerRegister.getEmail());
				params.put("mobile", mLawyerRegister.getMobile());
				params.put("verifyMobile", mLawyerRegister.getVerifyMobile()); 
				params.put("verify",mLawyerRegister.getVerify());
				params.put("verifyIdentity",strShenfen);
				params.put("province",strSheng);
				params.put("city", strShi);
				params.put("district", strQu);
				// The organization name fills both the name and the company parameters.
				params.put("name", strName);
				params.put("company", strName);
				params.put("certificateType", strZhengjian);
				params.put("certificateId", strZjNumber);
				params.put("orgFlag", mLawyerRegister.getOrgFlag());
				params.put("role", mLawyerRegister.getRole());
				params.put("source", "ANDROID");
				//调接口验证
				showLoading();
				// The showLoading above is matched by cancelLoading at the end of onSuccess or at
				// the start of onError.
				RegisterDao.SavaLawyer(params,new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> rs) {
						// The data string is compared against status codes, and any value that
						// matches none of them is parsed as a JSON user object. Codes 1, 2, 3, 9,
						// 10 and 11 close this screen once the toast is cancelled; the other codes
						// leave the form open for another try.
						String result = rs.getData();
						
						if (result.equals("1")) {
							showToast("用户名已存在",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									finish();
								}
							});
						} else if (result.equals("2")) {
							showToast("验证码错误",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									finish();
								}
							});
						} else if (result.equals("3")) {
							showToast("手机验证码错误",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									finish();
								}
							});
						} else if (result.equals("4")||result.equals("5")||result.equals("6")||result.equals("7")) {
							showToast("非法操作");
						} else if (result.equals("8")) {
							showToast("律师资质图片为空");
						} else if (result.equals("9")) {
							showToast("密码，确认密码不一致",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									finish();
								}
							});
						}else if (result.equals("10")) {
							showToast("邮箱已经存在",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									finish();
								}
							});
						}else if (result.equals("11")) {
							showToast("手机已经被注册",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialogInterface) {
									finish();
								}
							});
						} else if (result.equals("13")) {
							showToast("请选择律师类型");
						} else if (result.equals("14")) {
							showToast("注册失败");
						} else {
							// The returned record is persisted through LocalKeeper and mirrored
							// into the LoginManager singleton; a missing profileImage is stored as
							// an empty string.
							JSONObject jo = JSONObject.parseObject(rs.getData());
							String id = jo.getString("id");
							String name = jo.getString("nickname");
							String orgFlag = jo.getString("orgFlag");
							String profileImage = jo.getString("profileImage")==null?"":jo.getString("profileImage");
							LocalKeeper.writeUserInfo(CustomApplication.getAppContext(), id, name, orgFlag, profileImage);
							LoginManager lm = LoginManager.getInstance();
							lm.setCurrentName(name);
							lm.setCurrentUid(id);
							lm.setCurrentOrgFlag(orgFlag);
							
							showToast("注册成功", new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialogInterface) {
									ActivityManager.getInstance().goBackToHome();
								}
							});
							showToast("注册成功", new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialogInterface) {
									setResult(RESULT_OK);
									finish();
								}
							});
						}
						cancelLoading();
					}

					@Override
					public void onError(Result<String> rs) {
						cancelLoading();
						showToast(rs.getMsg());
					}
				});
			}else {
				showToast("至少上传1张证件");
			}
		}
	}

	/**
	 * Builds the bottom popup with camera, album and cancel buttons, and then the photo grid. The
	 * popup fills the screen and is focusable and touchable outside; giving it a background
	 * drawable lets outside touches and the back key dismiss it on older Android versions.
	 */
	private void initPop() {
		PublicWay.num = 5;
		pop = new PopupWindow(this );  
		  
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);  
		
		ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);  
		      
		pop.setWidth(LayoutParams.MATCH_PARENT);  
		pop.setHeight(LayoutParams.MATCH_PARENT);  
		pop.setBackgroundDrawable(new BitmapDrawable());  
		pop.setFocusable(true);  
		pop.setOutsideTouchable(true);  
		pop.setContentView(view);       
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);  
		Button bt1 = (Button) view  
		.findViewById(R.id.item_popupwindows_camera);  
		Button bt2 = (Button) view  
		.findViewById(R.id.item_popupwindows_Photo);  
		Button bt3 = (Button) view  
		.findViewById(R.id.item_popupwindows_cancel);  
		// The full-screen backdrop around the button panel dismisses on tap; every dismiss path
		// also clears the slide-in animation started on ll_popup.
		parent.setOnClickListener(new OnClickListener() {  
		  
		 @Override  
		 public void onClick(View v) {  
		  pop.dismiss();  
		  ll_popup.clearAnimation();  
		}  
		}); 
		  
		bt1.setOnClickListener(new OnClickListener() {  
		  
		 @Override
		 public void onClick(View v) {  
		  
		  photo();  
		  pop.dismiss();  
		  ll_popup.clearAnimation();  
		   }  
		  });  
		  
		 bt2.setOnClickListener(new OnClickListener() {  
		  
		 @Override 
		 public void onClick(View v) {  
		  // Opens the album picker with no action extra, unlike the grid's tap on an existing
		  // photo, which passes action 2.
		  Intent intent = new Intent(RegisterOrganizationTwoActivity.this,PhotoSelectActivity.class);  
		  startActivity(intent);  
		  pop.dismiss();  
		  ll_popup.clearAnimation();  
		 }  
		});  
		  
		bt3.setOnClickListener(new OnClickListener() {  
		  
		 @Override 
		 public void onClick(View v) {  
		  pop.dismiss();  
		  ll_popup.clearAnimation();  
		 }  
		}); 
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector hides the default highlight when a cell is pressed.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		// The cell at index size is the add tile, which slides in and shows the popup; any other
		// cell opens PhotoSelectActivity with action 2. Example: with 2 photos, positions 0 and 1
		// are photos and position 2 opens the popup.
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
				if (position ==Bimp.tempSelectBitmap.size()) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(RegisterOrganizationTwoActivity.this,R.anim.activity_translate_in));  
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);  
				}else {
					Intent intent = new Intent(RegisterOrganizationTwoActivity.this,PhotoSelectActivity.class);  
					  intent.putExtra("action", 2);
					  startActivity(intent);  
				}
			}
		});
	}


	/**
	 * Loads the area list and hands it over through the static
	 * PersonInfoSelectAddressActivity.data field instead of the intent, then starts that screen
	 * with request code 10; onActivityResult reads its answer.
	 */
	private void address() {
		showLoading();
		RegisterDao.getLawyerAreas(new UIHandler<List<PPSType>>() {

			@Override
			public void onError(Result<List<PPSType>> rs) {
				cancelLoading();
				showToast(rs.getMsg());
			}

			@Override
			public void onSuccess(Result<List<PPSType>> rs) {
				PersonInfoSelectAddressActivity.data = rs.getData();
				Intent in = new Intent(RegisterOrganizationTwoActivity.this,
						PersonInfoSelectAddressActivity.class);

				startActivityForResult(in, 10);
				cancelLoading();
			}


		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {    
			return "";    
		} 
		for (int i = s.length() - 1; i > 0; i++) {     
			s.charAt(i);
		}
		return path;
	}
	/**
	 * Redraws the grid and recomputes its height whenever the activity restarts after being
	 * stopped, so changes made to the shared photo list in the meantime are shown.
	 */
	@Override
	protected void onRestart() {
		adapter.update();
		super.onRestart();
	}
	/**
	 * 拍照
	 */
	public void photo() {  
	 // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra, which
	 // onActivityResult reads.
	 Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	 startActivityForResult(openCameraIntent, TAKE_PICTURE);  
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address branch sits outside the switch, where request code 10 falls to default, so
		// the two checks are independent.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			tvAddress.setText(data.getStringExtra("address"));
			tvAddress.setTag(data.getStringExtra("province") + "|"+ data.getStringExtra("city") + "|"
					+ data.getStringExtra("district"));
		}
		switch (requestCode) {
		case TAKE_PICTURE:
			// A camera photo is accepted only when the capture succeeded and fewer than 9 photos
			// are held; the bitmap is saved under the current time in milliseconds before it is
			// added to the shared list.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				Bimp.tempSelectBitmap.add(takePhoto);
				adapter.update();
				}
			break;   
  
		 default:
			 break;
		}
	}
	@Override
	protected void onDestroy() {
		// The list is static, so clearing it here keeps this registration's photos from appearing
		// the next time a screen that uses Bimp opens.
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}
	/**
	 * Reads straight from Bimp.tempSelectBitmap and keeps no copy, so notifyDataSetChanged is
	 * enough after the list changes.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;
		public boolean isShape() {
			return shape;
		}
		public void setShape(boolean shape) {
			this.shape = shape;
		}
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context); 
		}
		public void update() {
			loading();
		}
		/**
		 * Shows one extra cell for the add tile until 5 photos are held, then exactly 5 photo
		 * cells. Example: 3 photos give 4 cells, and 5 photos give 5 cells with no add tile. With
		 * more than 5, which the camera path allows, it returns size + 1 again.
		 */
		public int getCount() {
			if(Bimp.tempSelectBitmap.size() == 5){
				return 5;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}
		public Object getItem(int arg0) {
			return null;
		}
		public long getItemId(int arg0) {
			return 0;
		}
		private int selectedPosition = -1;
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		public int getSelectedPosition() {
			return selectedPosition;
		}
		/**
		 * Reuses the holder stored in the cell's tag; the scale type and image are set on every
		 * call because a recycled cell may have shown either a photo or the add tile.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position ==Bimp.tempSelectBitmap.size()) {
				holder.image.setScaleType(ScaleType.CENTER_INSIDE);
				holder.image.setImageResource(R.drawable.btn_shangchuan);
				if (position == 5) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setScaleType(ScaleType.CENTER_CROP);
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
						.getBitmap());
			}
			
			return convertView;
		}
		
		public class ViewHolder {
			public ImageView image;
		}
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
		/**
		 * Notifies the grid and then recomputes its height, because the grid's height is set
		 * explicitly rather than wrapping its content.
		 */
		public void loading() {
			adapter.notifyDataSetChanged();
			updateListViewHeight();
		}
	}

	/**
	 * Sizes the grid to one row when the adapter has at most 5 cells and to two rows otherwise,
	 * measuring cell 0 with unspecified specs. Example: a 100 px cell and 4 cells give 100 * 1 +
	 * 40 = 140 px.
	 */
	private void updateListViewHeight() {
		noScrollgridview.getNumColumns();
		int count = 2;
		if(adapter.getCount()<=5)count=1;
		else count =2 ;
		View item = adapter.getView(0, null, null);  
		item.measure(0, 0);  
		int ItemHeight = item.getMeasuredHeight(); 
		int totleHeight = ItemHeight*count+40;
		android.view.ViewGroup.LayoutParams  params = noScrollgridview.getLayoutParams();
		params.height = totleHeight;
	}
	/**
	 * Encodes at JPEG quality 100 and, while the result exceeds 2000 KB by integer division,
	 * re-encodes with the quality lowered by one each pass. The first pass inside the loop repeats
	 * quality 100, so reaching 98 takes encodes at 100, 100, 99 and 98. Example: 2,049,000 bytes /
	 * 1024 = 2000, which already ends the loop.
	 */
	private InputStream compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// 循环判断如果压缩后图片是否大于2000kb,大于继续压缩
		while (baos.toByteArray().length / 1024 > 2000) {
			// 重置baos即清空baos
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options--;
		}
		// 把压缩后的数据baos存放到ByteArrayInputStream中
		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * Fetches the verification-type tree, keeps only the children of the top-level entry whose id
	 * is "444", and lists them in a dialog. Picking one puts its type in tvShenfen's text and its
	 * id in the tag that verify() reads.
	 */
	private void getShenfen(){
		showLoading();
		RegisterDao.GetLawyerVerifyType(null, new UIHandler<List<LawyerVerifyType>>() {
			// Each call creates a new handler, so this list starts empty and repeated opens do not
			// pile up entries.
			private List<LawyerVerifyType> data = new ArrayList<LawyerVerifyType>();
			@Override
			public void onSuccess(Result<List<LawyerVerifyType>> rs) {
				for (int i = 0; i < rs.getData().size(); i++) {
					if(rs.getData().get(i).getId().equals("444")){
						for (int j = 0; j < rs.getData().get(i).getChildren().size(); j++) {
							data.add(rs.getData().get(i).getChildren().get(j));
						}
					}
				}
				View view = (View) LayoutInflater.from(RegisterOrganizationTwoActivity.this).inflate(
						R.layout.register_dialog_lv, null);
				ListView lv = (ListView) view.findViewById(R.id.register_dialog_lv);
				 lv.setAdapter(new RegisterAdapter(data, RegisterOrganizationTwoActivity.this));

				 dialog = new AlertDialog.Builder(RegisterOrganizationTwoActivity.this).setView(view).create();
				 dialog.setCanceledOnTouchOutside(true);
				 dialog.show();
			     cancelLoading();
			     lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						tvShenfen.setText(data.get(arg2).getType());
						tvShenfen.setTag(data.get(arg2).getId());
						dialog.dismiss();
					}
				});
			}

			@Override
			public void onError(Result<List<LawyerVerifyType>> rs) {
				cancelLoading();
				showToast(rs.getMsg());
			}

		});
	
	}
	/**
	 * Follows the same flow as getShenfen, but for the children of the entry with id "333", and
	 * writes the choice into tvRenzheng; the dialog field is overwritten by whichever picker
	 * loaded last.
	 */
	private void getZhengjian(){
		showLoading();
		RegisterDao.GetLawyerVerifyType(null, new UIHandler<List<LawyerVerifyType>>() {
			private List<LawyerVerifyType> data = new ArrayList<LawyerVerifyType>();
			@Override
			public void onSuccess(Result<List<LawyerVerifyType>> rs) {
				for (int i = 0; i < rs.getData().size(); i++) {
					if(rs.getData().get(i).getId().equals("333")){
						for (int j = 0; j < rs.getData().get(i).getChildren().size(); j++) {
							data.add(rs.getData().get(i).getChildren().get(j));
						}
					}
				}


				View view = (View) LayoutInflater.from(RegisterOrganizationTwoActivity.this).inflate(
						R.layout.register_dialog_lv, null);
				ListView lv = (ListView) view.findViewById(R.id.register_dialog_lv);
				 lv.setAdapter(new RegisterAdapter(data, RegisterOrganizationTwoActivity.this));

				 dialog = new AlertDialog.Builder(RegisterOrganizationTwoActivity.this).setView(view).create();
				 dialog.setCanceledOnTouchOutside(true);
				 dialog.show();
				 lv.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						tvRenzheng.setText(data.get(arg2).getType());
						tvRenzheng.setTag(data.get(arg2).getId());
						dialog.dismiss();
					}
				});

			     cancelLoading();
			}

			@Override
			public void onError(Result<List<LawyerVerifyType>> rs) {
				cancelLoading();
				showToast(rs.getMsg());
			}

		});

	}
}
