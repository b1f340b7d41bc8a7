/*
 * Runs the first registration screen: it collects nickname, email, password, image code, phone and
 * SMS code, checks them locally, and then chains server checks in a fixed order: nickname unique,
 * email unique, image code correct for token k, phone unique, and SMS code correct for token kk.
 * Each step starts the next one only from its "0" success callback. When every step passes, the
 * next registration screen is opened with a filled LawyerRegister. The loading dialog is opened
 * once in NameIsExist and closed by whichever step ends the chain. The str* fields are snapshots
 * that every step reads.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.RegisterDao;
import cn.welnotor.android.lawyer.entity.LawyerRegister;
import cn.welnotor.android.lawyer.util.httputil.CommonUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegisterActivity extends BaseTitleActivity {

	/**
	 * Created once in init and started only after a successful SMS send; while it runs, the SMS
	 * button stays disabled.
	 */
	private MyCountDownTimer mt;
	private EditText etMail;
	private EditText etName;
	private EditText etPassword;
	private EditText etPassword1;
	private Button btnext;
	private ImageView imgYzm;
	private EditText etYzm;
	private EditText etPhone;
	private EditText etPYzm;
	private Button btPYzm;
	private TextView tvmail;
	private TextView tvname;
	private TextView tvphone;
	private TextView tvyzm;
	private TextView tvphoneyzm;
	/**
	 * Refreshed from the inputs at the start of every click, including taps on the image, so the
	 * async checks use the values as they were at that click.
	 */
	private String strName,strMail,strPassword,strPassword1,strYzm,strPhone,strPyzm;
	/**
	 * A 32-character hex token: a UUID's 36 characters minus its 4 hyphens. It is sent with the
	 * image request and again with the typed image code, so the server can match the two. It is
	 * fixed for the life of this activity.
	 */
	private String k = UUID.randomUUID().toString().replace("-", "");
	/**
	 * A separate token that links the SMS send request to the later SMS code check.
	 */
	private String kk=UUID.randomUUID().toString().replace("-", "");
	/**
	 * "0" opens the organization second screen; any other value opens the lawyer one.
	 */
	private String orgFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_register_one);
		init();
	}
	private void init() {
		setTitleText("注册");
		// Falls back to "1" when the extras lack the key.
		orgFlag = getIntent().getExtras().getString("orgFlag","1");
		etName =(EditText) findViewById(R.id.activity_register_one_et_nickname);
		etMail=(EditText) findViewById(R.id.activity_register_one_et_my_email);
		etPassword=(EditText) findViewById(R.id.activity_register_one_et_password);
		etPassword1=(EditText) findViewById(R.id.activity_register_one_et_password_1);
		etYzm=(EditText) findViewById(R.id.activity_register_one_et_yanzhengma);
		etPhone = (EditText) findViewById(R.id.activity_register_one_et_phone_number);
		etPYzm=(EditText) findViewById(R.id.activity_register_one_et_phone_yanzhengma);
		imgYzm=(ImageView) findViewById(R.id.activity_register_one_img_yanzhengma);
		btPYzm=(Button) findViewById(R.id.activity_register_one_bt_phone_huoqu_yanzhengma);
		btnext=(Button) findViewById(R.id.activity_register_one_bt_next);
		tvname=(TextView) findViewById(R.id.activity_register_one_tv_name_is_exist);
		tvmail=(TextView) findViewById(R.id.activity_register_one_tv_mail_is_exist);
		tvyzm=(TextView) findViewById(R.id.activity_register_one_tv_yanzhengma_buzhengque);
		tvphone=(TextView) findViewById(R.id.activity_register_one_tv_phone_is_exist);
		tvphoneyzm=(TextView) findViewById(R.id.activity_register_one_tv_pyanzhengma_buzhengque);
		// Each watcher hides its field's error label as soon as the text changes, so a stale
		// server error disappears once the user edits that field.
		etPYzm.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(tvphoneyzm.getVisibility()==View.VISIBLE){
					tvphoneyzm.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		etPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(tvphone.getVisibility()==View.VISIBLE){
					tvphone.setVisibility(View.GONE);
				}
				//判断手机格式
				if(CommonUtil.isRightMobileFormat(s.toString())){
					btPYzm.setClickable(true);
					btPYzm.setBackgroundResource(R.drawable.bg_btn_blue);
					btPYzm.setTextColor(getResources().getColor(R.color.white));
				}else{
					btPYzm.setClickable(false);
					btPYzm.setBackgroundResource(R.color.lightgray);
					btPYzm.setTextColor(getResources().getColor(R.color.common_font_black));
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		etName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//错误的用户名消失
				if(tvname.getVisibility()==View.VISIBLE){
					tvname.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etMail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(tvmail.getVisibility()==View.VISIBLE){
					tvmail.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		etYzm.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(tvyzm.getVisibility()==View.VISIBLE){
					tvyzm.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		btPYzm.setOnClickListener(click);
		btnext.setOnClickListener(click);
		imgYzm.setOnClickListener(click);
		// 60000 ms total with 1000 ms ticks, so the button label counts down in whole seconds.
		mt=new MyCountDownTimer(60000, 1000);
		// Loads the first image at once so a code is visible before any tap.
		getYzm();
	}

	private View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Inputs are read before the switch, so even a tap on the image refreshes the
			// snapshots.
			strMail = etMail.getText().toString();
			strName= etName.getText().toString();
			strPassword=etPassword.getText().toString();
			strPassword1=etPassword1.getText().toString();
			strPhone = etPhone.getText().toString().trim();
			strPyzm=etPYzm.getText().toString().trim();
			strYzm=etYzm.getText().toString().trim();
			switch (v.getId()) {
			case R.id.activity_register_one_img_yanzhengma:
				getYzm();
				break;
			case R.id.activity_register_one_bt_phone_huoqu_yanzhengma:
				if(isNetworkAvailable()){
					//手机格式是否正确
					if(CommonUtil.isRightMobileFormat(strPhone)){
						//手机号已存在？
						if(tvphone.getVisibility()==View.VISIBLE){
							showToast("手机号已存在");
						}else{
							//发送手机验证码
							sendYzmToPhone();
						}
					}else{
						showToast("手机号不合法...");
					}
				}
				break;
			case R.id.activity_register_one_bt_next:
				//验证每一项输入格式合法
				if(isNetworkAvailable()){
					// verify only checks locally; when every check passes, it starts the server
					// chain through NameIsExist.
					verify();
				}
				break;

			default:
				break;
			}
		}
	};

	private void getYzm() {
		if(isNetworkAvailable()){
			URL url = null;
			try {
				// The same k goes into every request, so tapping the image requests it again under
				// the same token.
				url = new URL("http://www.appserver.example/dyn/app/mobileCode/appCode.do?k="+k);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			// The callback only sets the bitmap; no error path is handled here.
			CommonUtil.onLoadImage(url, new CommonUtil.OnLoadImageListener() {

				@Override
				public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
					imgYzm.setImageBitmap(bitmap);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/*------------------------------------------------------数据验证-------------start---------------------*/
	/**
	 * 验证用户名，邮箱，密码
	 */
	private void verify(){
		// The checks run in order and the first failure shows one toast and stops. NameIsExist
		// runs only when every local check passes.
		if(TextUtils.isEmpty(strName)){
			showToast("请输入用户名");
		}else if(!CommonUtil.isRightPwdFormat(strName)){
			showToast("用户名不能包含特殊字符");
		}else if(!CommonUtil.IsSpace(strName)){
			showToast("用户名不能包含空格");
		}else if(strName.getBytes().length<2){
			showToast("用户名长度需2个字节以上");
		//邮箱验证
		}else if(TextUtils.isEmpty(strMail)){
			showToast("请输入邮箱地址");
		}else if(!CommonUtil.isRightMail(strMail)){
			showToast("邮箱格式有误");
		//密码和再次输入密码强度
		}else if(TextUtils.isEmpty(strPassword)){
			showToast("请输入登录密码");
		}else if(!CommonUtil.IsSpace(strPassword)){
			showToast("密码不能包含空格");
		}else if(strPassword.getBytes().length<6 || strPassword.getBytes().length>20){
			showToast("密码格式不对,只能为6-20个普通字符");
		}else if(TextUtils.isEmpty(strPassword1)){
			showToast("请确认密码");
		}else if(!strPassword.equals(strPassword1)){
			showToast("两次密码输入不一致");
		}else if(TextUtils.isEmpty(strYzm)){
			showToast("请输入验证码");
		}else if(TextUtils.isEmpty(strPhone)){
			showToast("请输入手机号码");
		}else if(!CommonUtil.isRightMobileFormat(strPhone)){
			showToast("手机格式有误");
		}else if(TextUtils.isEmpty(strPyzm)){
			showToast("请输入手机验证码");
		}else{
			NameIsExist();
		}
	}
	/**
	 * 验证手机验证码是否正确
	 */
	private void PhoneYzmIsRight(){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("kk", kk);
		map.put("verifyMobile", strPyzm);
		map.put("mobile", strPhone);
		// Last link of the chain, reached only after PhoneIsExist returns "0".
		RegisterDao.PYzmIsRight(map, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				// Only "0" counts as a match; any other data value shows the error label and keeps
				// the user on this screen.
				if(result.getData().equals("0")){
					cancelLoading();
					tvphoneyzm.setVisibility(View.GONE);
					//数据验证成功页面跳转 传递数据（下一步要使用）
					Intent intent;
					//机构注册和律师注册
					if(orgFlag.equals("0")){
						intent = new Intent(RegisterActivity.this, RegisterOrganizationTwoActivity.class);
					}else{
						intent = new Intent(RegisterActivity.this, RegisterTwoActivity.class);
					}
					
					//1.将信息封装成实体LawyerRegister带过去
					LawyerRegister lawyerRegister = new LawyerRegister();
					//2.随机验证码
					intent.putExtra("k", k);
					// Both tokens are passed on so the next screen can send the same k and kk.
					intent.putExtra("kk", kk);
					//3.数据填入实体
					lawyerRegister.setOrgFlag(orgFlag);
					lawyerRegister.setNickname(strName);
					lawyerRegister.setEmail(strMail);
					lawyerRegister.setPassword(strPassword);
					lawyerRegister.setConfirmPassword(strPassword1);
					lawyerRegister.setVerify(strYzm);
					lawyerRegister.setMobile(strPhone);
					lawyerRegister.setVerifyMobile(strPyzm);
					lawyerRegister.setRole("lawyer");
					//4.传递数据
					Bundle b = new Bundle();
					// The entity goes into a Bundle under "lawyerRegister", and that Bundle goes
					// into the intent under "b", so the receiving screen has to read both keys in
					// that order.
					b.putSerializable("lawyerRegister", lawyerRegister);
					intent.putExtra("b", b);
					startActivity(intent);
				}else{
					cancelLoading();
					showToast("手机验证码不正确");
					tvphoneyzm.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
	}
	/**
	 * 发送手机验证码
	 */
	private void sendYzmToPhone(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("kk", kk);
		map.put("mobile", strPhone);
		//发送验证码，开启网络加载框
		showLoading();
		RegisterDao.GetPhoneNumber(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {				
				// "0" starts the countdown; "1", "2" and "7" each show their own toast; any other
				// value closes the dialog with no message.
				if(result.getData().equals("0")){
					//手机验证码发送成功
					mt.start();
					showToast("验证码已发送");
				}else if(result.getData().equals("1")){
					showToast("验证码发送失败");
				}else if(result.getData().equals("2")){
					showToast("手机号不正确");
				}else if(result.getData().equals("7")){
					showToast("发送过于频繁");
				}
				cancelLoading();
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
		
	}
	
	/**
	 * 1.验证用户名唯一性
	 */
	private void NameIsExist(){
		// This dialog stays open across the success path into MailIsExist, YzmIsRight,
		// PhoneIsExist and PhoneYzmIsRight. Every failure or error branch along the way closes it.
		showLoading();
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickname", strName);
		RegisterDao.NameIsExist(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				Log.d("aaaa", "验证用户名唯一性SUCCESS");
				// "0" means the name is free and moves on; "1" shows the toast and the label; any
				// other value shows only the toast.
				if(result.getData().equals("0")){
					tvname.setVisibility(View.GONE);
					//用户名没被占用
					//如果成功验证邮箱唯一性
					MailIsExist();
				}else if(result.getData().equals("1")){
					//用户名已存在
					cancelLoading();
					showToast("用户名已存在");
					tvname.setVisibility(View.VISIBLE);
				}else{
					showToast("用户名已存在");
					cancelLoading();
				}
			}
			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
		
	}
	/**
	 * 2.验证邮箱唯一性
	 */
	private void MailIsExist(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("email", strMail);
		//需要参数角色（律师：lawyer）
		map.put("role", "lawyer");
		// The email check sends the role and orgFlag along with the address.
		map.put("orgFlag", orgFlag);
		RegisterDao.MailIsExist(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				Log.d("aaaa", "验证邮箱唯一性SUCCESS");
				if(result.getData().equals("0")){
					tvmail.setVisibility(View.GONE);
					//邮箱验证通过
					//验证随机字符串
					YzmIsRight();
				}else if(result.getData().equals("1")){
					//邮箱已存在
					cancelLoading();
					showToast("邮箱已存在");
					tvmail.setVisibility(View.VISIBLE);
				}else{
					cancelLoading();
					showToast("邮箱已存在");
				}
			}

			@Override
			public void onError(Result<String> result) {	
				cancelLoading();
				showToast(result.getMsg());
			}
		});
		
	}
	/**
	 * 3.验证随机字符串是否正确
	 */
	private void YzmIsRight(){
		Map<String, String> map = new HashMap<String, String>();
		// The typed code is sent with k so the server compares it against the image issued for
		// that token.
		map.put("verifyCode", strYzm);
		map.put("k", k);
		RegisterDao.YzmIsRight(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				Log.d("aaaa", "验证随机验证码SUCCESS");
				if(result.getData().equals("0")){
					tvyzm.setVisibility(View.GONE);
					//验证码正确
					//验证手机唯一性
					PhoneIsExist();
				}else if(result.getData().equals("1")){
					tvyzm.setVisibility(View.VISIBLE);
					cancelLoading();
					showToast("验证码不正确");
				}else{
					cancelLoading();
					showToast("验证码不正确");
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
	}
	/**
	 * 4.验证手机唯一性
	 */
	private void PhoneIsExist(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", strPhone);
		//需要参数角色（律师：lawyer）
		map.put("role", "lawyer");
		map.put("orgFlag", orgFlag);
		RegisterDao.PhoneIsExist(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				Log.d("aaaa", "验证手机唯一性SUCCESS");
				// Unlike the earlier steps, the taken case "1" is tested first; "0" still means
				// free and continues the chain.
				if(result.getData().equals("1")){
					//手机号已被注册
					cancelLoading();
					showToast("该手机号已被使用");
					tvphone.setVisibility(View.VISIBLE);
				}else if(result.getData().equals("0")){
					//手机号未被注册
					tvphone.setVisibility(View.GONE);
					// The dialog stays open into the final SMS-code step.
					PhoneYzmIsRight();
				}else{
					cancelLoading();
					showToast("该手机号已被占用");
				}
			}
			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
	}
	/*------------------------------------------------------数据验证-------------end---------------------*/
	/**
	 * 自定义类，用于手机验证倒计时
	 */
	class MyCountDownTimer extends CountDownTimer {  
        
        /**
         * Because a single instance is reused, calling start() again restarts the full 60-second
         * period.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);  
        }  

        @Override  
        public void onTick(long millisUntilFinished) {

        	// Every tick disables the button and shows the whole seconds left; integer division
        	// truncates, so 42500 ms shows "42秒后可重新发送".
        	btPYzm.setClickable(false);
        	btPYzm.setBackgroundResource(R.color.lightgray);
        	btPYzm.setTextColor(getResources().getColor(R.color.white));
			btPYzm.setText(millisUntilFinished/1000+"秒后可重新发送");
            
        }  

        @Override  
        public void onFinish() {   
        	// After the full period, the button is made clickable again with the re-fetch label.
        	btPYzm.setBackgroundColor((getResources().getColor(R.color.common_font_blue)));
        	btPYzm.setTextColor(getResources().getColor(R.color.white));
        	btPYzm.setText("重新获取验证码");
            btPYzm.setClickable(true);
        	
        }  
    }
}
