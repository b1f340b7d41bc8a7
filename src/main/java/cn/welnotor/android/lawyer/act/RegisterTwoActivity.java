/*
 * Collects the second registration step (identity, real name, area, organization, certificate type
 * and number, agreement checkbox and one to five photos), merges it with the first-step data
 * passed in the intent and posts everything through RegisterDao.SavaLawyer. Identity and
 * certificate choices come from server lists shown in dialogs, the area comes from
 * PersonInfoSelectAddressActivity, and each choice is kept as a tag on its TextView so verify()
 * can read it back. Photos live in the static list Bimp.tempSelectBitmap, filled by the camera
 * result or PhotoSelectActivity, shown in a grid refreshed on restart, and cleared in onDestroy.
 * The starting intent must carry a bundle "b" holding "lawyerRegister" plus string extras "k" and
 * "kk".
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
 * @description 注册提交信息、图片
 */
public class RegisterTwoActivity extends BaseTitleActivity {
	/**
	 * 拍照结果的标志
	 */
	private final static int TAKE_PICTURE = 1;
	/**
	 * 身份、地址、认证证件
	 */
	private RelativeLayout rlShenfen, rlAddress, rlRenzheng;
	/**
	 * 身份、地址、认证证件的选择值
	 */
	private TextView tvShenfen, tvAddress, tvRenzheng;
	/** 真实姓名、所在单位、证件号码 */
	private EditText etName, etJg, etZjNumber;
	/** 身份 值*/
	private String strShenfen = "";
	/** 真实姓名 值*/
	private String strName = "";
	/** 省市区 值*/
	private String strSheng = "";
	private String strShi = "";
	/**
	 * Keeps its previous value (initially "") when the address tag has no third part, so a blank
	 * district is sent as "".
	 */
	private String strQu = "";
	/** 所在机构 */
	private String strJg = "";
	/**证件*/
	private String strZhengjian = "";
	/** 证件号码*/
	private String strZjNumber = "";
	/**
	 * First-step data read from the intent in init(); verify() copies its nickname, password,
	 * email, mobile, verification, orgFlag and role fields into the request.
	 */
	private LawyerRegister mLawyerRegister;
	/** 条款按钮 */
	private CheckBox cb;
	/** 提示文字 */
	private TextView tvzhu;
	/** 注册协议 */
	private TextView tvzhucexieyi;
	/**
	 * Read from the intent extras and sent back unchanged as the "k" and "kk" request parameters.
	 */
	private String k,kk;
	private Button btok;
	
	
	
	
	/**
	 *点击事件 监听
	 */
	private View.OnClickListener click=new View.OnClickListener() {
		
		// One listener serves six views; the three list-loading cases and submit run only when
		// isNetworkAvailable() is true, so a tap while offline does nothing here.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case  R.id.activity_register_two_tv_zhucexieye://注册协议跳转
				Intent in=new Intent(RegisterTwoActivity.this,RegistertionProtocolActivity.class);
				startActivity(in);
				break;
			case R.id.activity_register_two_rl_shenfen_xuanze://身份选择
				if (isNetworkAvailable()) {	
					getShenfenType();
				}
				break;
			case R.id.activity_register_two_rl_address://地址选择
				if (isNetworkAvailable()) {	
					address();
				}
				break;
			case R.id.activity_register_two_rl_renzheng_zhengjian://认证证件选择
				if (isNetworkAvailable()) {
					LawyerVerifyType();
				}
				break;
			case R.id.activity_register_tv_zhu://注册提示
				// A new tip dialog is inflated on each tap and not kept in a field; touching
				// outside closes it.
				View view1 = LayoutInflater.from(RegisterTwoActivity.this)
						.inflate(R.layout.layout_contract_customized_prout_dialog,
								null);
				ImageView img = (ImageView) view1.findViewById(R.id.contract_customized_img);
				img.setImageResource(R.drawable.register_tishi);
				Dialog dialog1 = new Dialog(RegisterTwoActivity.this,
						R.style.Activity_Dialog_Theme);
				dialog1.setContentView(view1);
				dialog1.setCanceledOnTouchOutside(true);
				dialog1.show();
				break;
			case R.id.activity_register_two_bt_ok://点击验证
				if (isNetworkAvailable()) {
					verify();
				}
				break;
			default:
				break;
			}
		}
	};
	 /**
	  * parentView is a separate inflation of the same layout, used only as the anchor for
	  * pop.showAtLocation.
	  */
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
		 	super.onCreate(savedInstanceState);
		 	// Res.init runs before init(); PublicWay.activityList collects this activity alongside
		 	// other activities.
		 	Res.init(this);
			PublicWay.activityList.add(this);
			parentView = LayoutInflater.from(this).inflate(
					R.layout.activity_register_two, null);
			setContentLayout(R.layout.activity_register_two);
			init();
	}
	/** 注册第二个界面信息初始化 */	
	private void init() {
		setTitleText("注册");
		// Throws a NullPointerException if the intent has no bundle "b" or no extras at all.
		mLawyerRegister=(LawyerRegister) getIntent().getBundleExtra("b").getSerializable("lawyerRegister");
		k=getIntent().getExtras().getString("k");
		kk=getIntent().getExtras().getString("kk");
		rlShenfen = (RelativeLayout) findViewById(R.id.activity_register_two_rl_shenfen_xuanze);
		btok = (Button) findViewById(R.id.activity_register_two_bt_ok);
		rlAddress = (RelativeLayout) findViewById(R.id.activity_register_two_rl_address);
		rlRenzheng = (RelativeLayout) findViewById(R.id.activity_register_two_rl_renzheng_zhengjian);
		tvShenfen = (TextView) findViewById(R.id.activity_register_two_tv_shenfen);
		tvAddress = (TextView) findViewById(R.id.activity_register_two_tv_address);
		tvRenzheng = (TextView) findViewById(R.id.activity_register_two_tv_renzheng_zhengjian);
		etName = (EditText) findViewById(R.id.activity_register_two_et_zhenshi_name);
		etJg = (EditText) findViewById(R.id.activity_register_two_et_suozai_danwei);
		etZjNumber = (EditText) findViewById(R.id.activity_register_two_et_zhengjian_haoma);
		cb = (CheckBox) findViewById(R.id.register_is_agree);
		tvzhu = (TextView) findViewById(R.id.activity_register_tv_zhu);
		tvzhucexieyi = (TextView) findViewById(R.id.activity_register_two_tv_zhucexieye);
		tvzhucexieyi.setOnClickListener(click);
		tvzhu.setOnClickListener(click);
		rlShenfen.setOnClickListener(click);
		rlAddress.setOnClickListener(click);
		rlRenzheng.setOnClickListener(click);
		btok.setOnClickListener(click);
		// Must run after setContentLayout, because initPop looks up the photo grid with
		// findViewById.
		initPop();
	}
	
	
	/** 提交验证信息 */
	private void verify() {
			// All values are re-read from the views on each submit, so edits after a failed
			// attempt are picked up.
			strJg = etJg.getText().toString();
			strName = etName.getText().toString();
			if (tvAddress.getTag() != null) {
				// The tag has the form "province|city|district"; for "P|C|D" this gives strSheng
				// "P", strShi "C", strQu "D". With "P|C|" split drops the trailing empty part, the
				// length is 2 and strQu is left unchanged.
				String[] address = tvAddress.getTag().toString().split("\\|");
				if (address.length > 2) {
					strQu = address[2];
				}
				strSheng = address[0];
				strShi = address[1];	
			}
			// The tags hold the ids chosen in the list dialogs, and the visible text holds the
			// type name; no tag means nothing was chosen.
			strShenfen =tvShenfen.getTag()==null?"":tvShenfen.getTag().toString();
			strZhengjian =tvRenzheng.getTag()==null?"":tvRenzheng.getTag().toString();
			strZjNumber = etZjNumber.getText().toString();
			if (TextUtils.isEmpty(strShenfen)) {
				showToast("请选择身份");
			} else if (TextUtils.isEmpty(strName)) {
				showToast("真实姓名不能为空");
			} else if (TextUtils.isEmpty(strSheng) && TextUtils.isEmpty(strShi)) {
				showToast("请选择所在地");
			} else if (TextUtils.isEmpty(strJg)) {
				showToast("从业机构不能为空");
			} else if (TextUtils.isEmpty(strZhengjian)) {
				showToast("请选择认证证件");
			} else if (TextUtils.isEmpty(strZjNumber)) {
				showToast("证件号码不能为空");	
			} else if (!cb.isChecked()) {
				showToast("请阅读并同意《示例平台——服务方注册协议》");
			} else {//请求提交注册信息
				// At least one photo is required; otherwise only a toast is shown and nothing is
				// sent.
				if(Bimp.tempSelectBitmap.size()>0){//图片不为空请求
					RequestParams rp = new RequestParams();
			    	rp.put("k", k);
					rp.put("kk", kk);
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						// Each photo becomes a file part named myFiles0, myFiles1 and so on, with
						// file name "0.jpg", "1.jpg" and so on, compressed by compressImage.
						rp.put("myFiles"+i, compressImage(Bimp.tempSelectBitmap.get(i).getBitmap()),i+".jpg");
					}
					rp.put("nickname", mLawyerRegister.getNickname());
					rp.put("password", mLawyerRegister.getPassword());
					rp.put("confirmPassword", mLawyerRegister.getConfirmPassword());
					rp.put("email", mLawyerRegister.getEmail());
					rp.put("mobile", mLawyerRegister.getMobile());
					rp.put("verifyMobile", mLawyerRegister.getVerifyMobile());
					rp.put("verify", mLawyerRegister.getVerify());
					rp.put("verifyIdentity", strShenfen);
					rp.put("company", strJg);
					rp.put("province", strSheng);
					rp.put("city", strShi);
					rp.put("district", strQu);
					rp.put("name", strName);
					rp.put("certificateType", strZhengjian);
					rp.put("certificateId", strZjNumber);
					rp.put("orgFlag", mLawyerRegister.getOrgFlag());
					rp.put("role", mLawyerRegister.getRole());
					// "ANDROID" marks the client that sent the request.
					rp.put("source", "ANDROID");//提交来源
					showLoading();
					// The success data is a string: a known numeric code picks a message, and for
					// codes 1, 2, 3, 9, 10 and 11 cancelling the message dialog also finishes this
					// activity; any other value is taken as the new user's JSON.
					RegisterDao.SavaLawyer(rp,new UIHandler<String>() {

						@Override
						public void onSuccess(Result<String> rs) {
							String result=rs.getData();
								 // A null result would throw here, before cancelLoading is
								 // reached.
								 if (result.equals("1")) {
									showToast("用户名已存在", new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											RegisterTwoActivity.this.finish();
										}
									});
								} else if (result.equals("2")) {
									showToast("验证码错误", new OnCancelListener() {
																			
										@Override
										public void onCancel(DialogInterface arg0) {
											RegisterTwoActivity.this.finish();
										}
									});
								} else if (result.equals("3")) {
									showToast("手机验证码错误", new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											RegisterTwoActivity.this.finish();
										}
									});
								} else if (result.equals("4")) {
									showToast("非法操作");
								} else if (result.equals("5")) {
									showToast("非法操作");
								} else if (result.equals("6")) {
									showToast("非法操作");
								} else if (result.equals("7")) {
									showToast("非法操作");
								} else if (result.equals("8")) {
									showToast("律师资质图片为空");
								} else if (result.equals("9")) {                            
									showToast("密码，确认密码不一致", new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											RegisterTwoActivity.this.finish();
										}
									});
								} else if (result.equals("10")) {
									showToast("邮箱已经存在", new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											RegisterTwoActivity.this.finish();
										}
									});
								} else if (result.equals("11")) {
									showToast("手机已经被注册", new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											RegisterTwoActivity.this.finish();
										}
									});
								}else if (result.equals("13")) {
									showToast("请选择律师类型");
								} else if (result.equals("14")) {
									showToast("注册失败");
								}else{
									// The id, nickname, orgFlag and profileImage (null becomes "")
									// are saved through LocalKeeper and set on LoginManager, so
									// the user counts as logged in before the home screen opens.
									JSONObject jo=JSONObject.parseObject(rs.getData());
									String id=jo.getString("id");
									String name=jo.getString("nickname");
									String orgFlag=jo.getString("orgFlag");
									String profileImage = jo.getString("profileImage") == null ? "": jo.getString("profileImage");
									LocalKeeper.writeUserInfo(CustomApplication.getAppContext(), id,name, orgFlag,profileImage);
									LoginManager lm = LoginManager.getInstance();
									lm.setCurrentName(name);
									lm.setCurrentUid(id);
									lm.setCurrentOrgFlag(orgFlag);
									showToast("注册成功", new OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											// 跳转到主界面
									    	ActivityManager.getInstance().goBackToHome();
										}
									});
								}
								// Runs after every branch, including the ones that finish the
								// activity on cancel.
								cancelLoading();
						}

						@Override
						public void onError(Result<String> rs) {
							cancelLoading();
							showToast(rs.getMsg());
						}
					});
				}else{
				showToast("最少一张图片");
			}
			}
	}
	/** pop 初始化 */
	private LinearLayout ll_popup;
	private PopupWindow pop = null;
	private View parentView;
    private GridView noScrollgridview;
    private GridAdapter adapter;
    private Dialog dialog;
	private void initPop() {
		// Sets the shared static PublicWay.num to 5, the same limit the grid uses for photo cells.
		PublicWay.num = 5;
		 pop = new PopupWindow(this);
			View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
					null);
			ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.MATCH_PARENT);
			// A background drawable is set so the focusable popup can be dismissed by touches
			// outside it and by the back key.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setContentView(view);
			
			RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
			/** 拍照 **/
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			/** 去相册 **/
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			/** 取消 **/
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			
			// Tapping the popup's backdrop, or any of its buttons, dismisses it and clears the
			// slide-in animation started when it was shown.
			parent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// photo() starts the camera for a result; the captured image arrives in
					// onActivityResult under TAKE_PICTURE.
					photo();
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The album picker edits Bimp.tempSelectBitmap directly; the grid picks up the
					// change in onRestart.
					Intent intent = new Intent(RegisterTwoActivity.this,
							PhotoSelectActivity.class);
					startActivity(intent);
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
			noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			adapter = new GridAdapter(this);
			// update() works through the outer adapter field, so it may only be called after that
			// field is assigned on the line above.
			adapter.update(); 
			noScrollgridview.setAdapter(adapter); 
			noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The cell at index equal to the photo count is the add button and opens the
					// camera/album popup; with 2 photos, position 2 opens the popup and positions
					// 0 and 1 open PhotoSelectActivity with action 2.
					if (position == Bimp.tempSelectBitmap.size()) {
						ll_popup.startAnimation(AnimationUtils.loadAnimation(RegisterTwoActivity.this,R.anim.activity_translate_in));
						pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					} else {
						Intent intent = new Intent(RegisterTwoActivity.this,
								PhotoSelectActivity.class);
						intent.putExtra("action", 2);
						startActivity(intent);
					}
				}
			});
  }
	/** 获取身份认证列表 */
	private void getShenfenType() {
		// Keeps only the children of the top-level entry whose id equals "111" and lists them in a
		// dialog; choosing one sets tvShenfen's text and id tag.
		showLoading();
		RegisterDao.GetLawyerVerifyType(null,new UIHandler<List<LawyerVerifyType>>() {
			@Override
			public void onSuccess(Result<List<LawyerVerifyType>> rs) {
				final List<LawyerVerifyType> data=new ArrayList<LawyerVerifyType>();
				for (int i = 0; i < rs.getData().size(); i++) {
					// If no top-level entry matches, the dialog opens with an empty list.
					if(rs.getData().get(i).getId().equals("111")){
						for (int j = 0; j < rs.getData().get(i).getChildren().size(); j++) {		
							data.add(rs.getData().get(i).getChildren().get(j));
						}				
					}
				}
				View v=LayoutInflater.from(RegisterTwoActivity.this).inflate(R.layout.register_dialog_lv, null);
				ListView lv=(ListView) v.findViewById(R.id.register_dialog_lv);
				lv.setAdapter(new RegisterAdapter(data,RegisterTwoActivity.this));
				// The dialog field is shared with LawyerVerifyType(), so each call replaces the
				// previous dialog reference.
				dialog= new AlertDialog.Builder(RegisterTwoActivity.this).setView(v).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				lv.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						tvShenfen.setText(data.get(position).getType());
						tvShenfen.setTag(data.get(position).getId());
						dialog.dismiss();
					};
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
	/** 认证证件 */
	private void LawyerVerifyType(){
		     // Same flow as getShenfenType() but keeps the children of the entry whose id equals
		     // "222" and fills tvRenzheng.
		     showLoading();
			RegisterDao.GetLawyerVerifyType(null,new UIHandler<List<LawyerVerifyType>>() {
				@Override
				public void onSuccess(Result<List<LawyerVerifyType>> rs) {
					final List<LawyerVerifyType> data=new ArrayList<LawyerVerifyType>();
					for (int i = 0; i < rs.getData().size(); i++) {
						if(rs.getData().get(i).getId().equals("222")){
							for (int j = 0; j < rs.getData().get(i).getChildren().size(); j++) {		
								data.add(rs.getData().get(i).getChildren().get(j));
							}				
						}
					}
					View v=LayoutInflater.from(RegisterTwoActivity.this).inflate(R.layout.register_dialog_lv, null);
					ListView lv=(ListView) v.findViewById(R.id.register_dialog_lv);
					lv.setAdapter(new RegisterAdapter(data,RegisterTwoActivity.this));
					dialog= new AlertDialog.Builder(RegisterTwoActivity.this).setView(v).create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
					lv.setOnItemClickListener(new OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							tvRenzheng.setText(data.get(position).getType());
							tvRenzheng.setTag(data.get(position).getId());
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
		/** 选择所在地 */
		private void address() {
			// The area list is handed over through the static PersonInfoSelectAddressActivity.data
			// before the screen opens; its result returns under request code 10.
			showLoading();
			RegisterDao.getLawyerAreas(new UIHandler<List<PPSType>>() {
				@Override
				public void onError(Result<List<PPSType>> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
				
				@Override
				public void onSuccess(Result<List<PPSType>> rs) {
					PersonInfoSelectAddressActivity.data=rs.getData();
					Intent in=new Intent(RegisterTwoActivity.this,PersonInfoSelectAddressActivity.class);
					startActivityForResult(in,10);
					cancelLoading();
				}
			});
		}
		/**
		 * 为 null 时返回空字符串，否则返回 null
		 * 
		 * @param s
		 *            要处理的文字
		 * @return
		 */
		public String getString(String s) {
			String path = null;
			if (s == null)
				return "";
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
			return path;
		}
	    @SuppressLint("HandlerLeak")
	    public class GridAdapter extends BaseAdapter {
	        private LayoutInflater inflater; 
	    	private int selectedPosition = -1;
	        @SuppressWarnings("unused")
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
			
			@Override
			public int getCount() {
				// Caps the cell count at 5: with 3 photos there are 4 cells (3 photos plus the add
				// button), and with 5 photos there are 5 cells and no add button.
				if(Bimp.tempSelectBitmap.size()==5){
					return 5;
				}
				return (Bimp.tempSelectBitmap.size() + 1);
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			public void setSelectedPosition(int position) {
				selectedPosition = position;
			}

			public int getSelectedPosition() {
				return selectedPosition;
			}

			
			/**
			 * On message what 1 it refreshes the outer adapter.
			 */
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 1:
							adapter.notifyDataSetChanged();
							break;
					}
					super.handleMessage(msg);
				}};
				
					
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Rows are recycled through a ViewHolder stored in the view's tag, so findViewById
				// runs only when a cell is first inflated.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_published_grida, parent, false);
					holder = new ViewHolder();
					holder.image =  (ImageView) convertView.findViewById(R.id.item_grida_image);
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				if (position ==Bimp.tempSelectBitmap.size()) {
					// The add cell shows the upload icon centered rather than cropped.
					holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.image.setImageResource(R.drawable.btn_shangchuan);
					if (position == 5) {
						holder.image.setVisibility(View.GONE);
					}
				}else{
					holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				}

				return convertView;
			}
			/**
			 * After refreshing the data it resizes the grid, because the grid's height is set by
			 * hand in updateListViewHeight.
			 */
			public void loading() {
				adapter.notifyDataSetChanged();
				updateListViewHeight();
			}

			public class ViewHolder {
				public ImageView image;
			}
	}
		@Override
		protected void onRestart() {
			// Refreshes the grid when coming back from PhotoSelectActivity or another screen,
			// since they may have changed the shared photo list.
			adapter.update();
			super.onRestart();
		}

		/** 拍照 **/
		public void photo() {
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);

		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The address result stores the readable text as the label and joins province, city
			// and district with "|" as the tag that verify() splits.
			if(requestCode==10&&resultCode==Activity.RESULT_OK){
				tvAddress.setText(data.getStringExtra("address"));
				// A missing extra is joined as the text "null" by string concatenation.
				tvAddress.setTag(data.getStringExtra("province")+"|"+data.getStringExtra("city")+"|"+data.getStringExtra("district"));
			}
			switch (requestCode) {
			case TAKE_PICTURE:
				// A captured photo is added only while fewer than 9 are held and the camera
				// returned RESULT_OK.
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode==Activity.RESULT_OK) {
					// The current time in milliseconds is used as the saved file's name.
					String fileName = String.valueOf(System.currentTimeMillis());
					// Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail
					// bitmap in the "data" extra; that thumbnail is what gets saved and uploaded.
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					FileUtils.saveBitmap(bm, fileName);
					ImageItem takePhoto = new ImageItem();
					takePhoto.setBitmap(bm);
					Bimp.tempSelectBitmap.add(takePhoto);
					adapter.update();
				}
				break;
			}
		}
		@Override
		protected void onDestroy() {
			// The photo list is static, so it is emptied here so that the next registration starts
			// without leftover photos.
			Bimp.tempSelectBitmap.clear();
			super.onDestroy();
		}
		/**
		 * Sets the grid height to one or two rows of measured cell height plus 40 px; for example,
		 * a cell 200 px tall with at most 5 cells gives 200 × 1 + 40 = 240.
		 */
		private void updateListViewHeight() {
			noScrollgridview.getNumColumns();
			int row = 2;
			if (adapter.getCount() <= 5) {
				row = 1;
			}

			// Cell 0 is inflated without a parent and measured unconstrained to get its natural
			// height.
			View localView = adapter.getView(0, null, null);
			localView.measure(0, 0);
			int height = localView.getMeasuredHeight();
			int totalheight = height * row + 40;

			LayoutParams params = noScrollgridview.getLayoutParams();
			params.height = totalheight;
		}
		/**
		 * Encodes the bitmap as JPEG at quality 100 and, while the output is over 2000 KB, encodes
		 * again at falling quality: 100, then 99, 98 and so on, until it fits. The bytes are
		 * returned as an in-memory stream for the upload.
		 */
		private InputStream compressImage(Bitmap image) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int options = 100;
			while ( baos.toByteArray().length / 1024>2000) {	//循环判断如果压缩后图片是否大于2M,大于继续压缩		
				baos.reset();//重置baos即清空baos
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
				options--;
				}
			
			return new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		}
}
