/*
 * Shows one lawyer's yellow-page profile. The id and an optional phone come from the launching
 * Intent; a missing id falls back to the logged-in user's own id. The profile is fetched through
 * LawyerDao.getYellowPage, and the success callback fills the card, the contact rows and the text
 * sections, hiding any that are empty. The title-bar share button opens a popup whose buttons
 * either share through a ShareSDK platform or copy the profile link. data, info and urlLawyer are
 * set only by a successful fetch, so share returns early until then.
 */
package cn.welnotor.android.lawyer.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.FindLawerListItemLayout;
import cn.welnotor.android.lawyer.view.sharepopw;
import cn.welnotor.android.oneservice.live.layout.LawyerLiveListLayout;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

public class LawyerDetailActivity extends BaseTitleActivity {
	/**
	 * Zero means the Intent carried no id, and initData then replaces it with the logged-in user's
	 * id.
	 */
	private long lawyerId = 0;
	private LawyerDetail data;
	/**
	 * Both data and info stay null until getUserYellowInfo succeeds; share checks info before
	 * using it.
	 */
	private LawyerDetail.LawyerInfoVo info;
    private FindLawerListItemLayout lawyerCard;
    private TextView lawyerSex;
    private TextView lawyerDate;
    private TextView lawyerMobile;
    private TextView lawyerMail;
    private LawyerLiveListLayout lawyer_live_list;
    private TextView lawyerMechanism;
    private TextView lawyerCertificates;
    private TextView lawyerOwnInfo;
    private LinearLayout lawyerOwnll;
    private TextView lawyerWorkInfo;
    private LinearLayout lawyerWorkll;
    private TextView lawyerSociology;
    private LinearLayout lawyerSociologyll;
    private TextView lawyerEducation;
    private LinearLayout lawyerEducationll;
    private TextView lawyerAuthentication;
    private LinearLayout lawyerAuthenticationll;
    private LinearLayout ll_user_info;
    private LinearLayout ll_company;
    private LinearLayout ll_sex;
    private LinearLayout ll_birth_day;
	/**
	 * Taken from the Intent extra "phone". When it is non-empty it is shown as given; otherwise
	 * onSuccess overwrites it with the profile mobile, masked unless that mobile is public.
	 */
	private String phone;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentLayout(R.layout.activity_lawyer_detail);
    	initView();
    	initData();
    }  
    
	@Override
	protected void onRestart() {
		super.onRestart();
		if(lawyerCard!=null){
			lawyerCard.reFreshIsFriend();
		}
	}
  
    /**
     * Must run before initData, which calls setData on lawyer_live_list and so needs the views
     * found here.
     */
    private void initView() {
		setTitleText("服务方黄页");
		setTitleRightBtn(6);
		Intent intent = getIntent();
    	lawyerId = intent.getLongExtra("id",0);
		phone = intent.getStringExtra("phone");
		lawyerCard = (FindLawerListItemLayout)findViewById(R.id.lawyer_detail_card);
		lawyerSex = (TextView)findViewById(R.id.lawyer_detail_sex);
		lawyerDate = (TextView)findViewById(R.id.lawyer_detail_date);
		lawyerMobile = (TextView)findViewById(R.id.lawyer_detail_mobile);
		lawyerMail = (TextView)findViewById(R.id.lawyer_detail_mail);
		lawyer_live_list = (LawyerLiveListLayout)findViewById(R.id.lawyer_live_list);
		lawyerMechanism = (TextView)findViewById(R.id.lawyer_detail_mechanism);
		lawyerCertificates = (TextView)findViewById(R.id.lawyer_detail_certificates);
		lawyerOwnll = (LinearLayout)findViewById(R.id.lawyer_detail_own_ll);
		lawyerOwnInfo = (TextView)findViewById(R.id.lawyer_detail_own_info);
		lawyerWorkll = (LinearLayout)findViewById(R.id.lawyer_detail_work_ll);
		lawyerWorkInfo = (TextView)findViewById(R.id.lawyer_detail_work_info);
		lawyerSociologyll = (LinearLayout)findViewById(R.id.lawyer_detail_sociology_ll);
		lawyerSociology = (TextView)findViewById(R.id.lawyer_detail_sociology_info);
		lawyerEducationll = (LinearLayout)findViewById(R.id.lawyer_detail_education_ll);
		lawyerEducation = (TextView)findViewById(R.id.lawyer_detail_education_info);
		lawyerAuthenticationll = (LinearLayout)findViewById(R.id.lawyer_detail_authentication_ll);
		lawyerAuthentication = (TextView)findViewById(R.id.lawyer_detail_authentication_info);
		ll_user_info = (LinearLayout)findViewById(R.id.ll_user_info);
		// The field is declared further down, next to menuWindow.
		l_l_l_email = (LinearLayout)findViewById(R.id.l_l_l_email);

		ll_company = (LinearLayout)findViewById(R.id.ll_company);
		ll_sex = (LinearLayout)findViewById(R.id.ll_sex);
		ll_birth_day = (LinearLayout)findViewById(R.id.ll_birth_day);
	}

	private void initData(){
		// With no id passed, the page shows the logged-in user's own profile.
		if(lawyerId == 0) {
			lawyerId = LoginManager.getInstance().getUserEntity().getId();
		}
		// The live list is loaded with the same id, separately from the profile request below.
		lawyer_live_list.setData(lawyerId);
		getUserYellowInfo();
	}
	
	/**
	 * Holds the popup currently shown by onTitleShare; itemsOnClick dismisses it, so it is set
	 * before any popup button can be pressed.
	 */
	PopupWindow menuWindow = null;
	LinearLayout l_l_l_email;

	/**
	 * Sends the login token as "k" together with lawyerId. The loading indicator shown here is
	 * cancelled in both the success and the error callback.
	 */
	private void getUserYellowInfo() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("lawyerId", lawyerId);
		LawyerDao.getYellowPage(new UIHandler<LawyerDetail>() {
			@Override
			public void onSuccess(Result<LawyerDetail> result) {
				cancelLoading();
				data = result.getData();
				info = data.getLawyerInfoVo();
				// Organisation profiles have no company, sex or birthday rows, so those rows are
				// hidden.
				if (info.getIsOrg()){
					ll_company.setVisibility(View.GONE);
					ll_sex.setVisibility(View.GONE);
					ll_birth_day.setVisibility(View.GONE);
				}
				lawyerCard.setData(data);
				lawyerCard.setTag(info.getName());
				lawyerSex.setText(info.getMale()?"男":"女");
				String birthday = info.getBirthDay();
				// Needs at least three dash-separated parts: "1980-05-12" becomes "1980年05月12日".
				if(!TextUtils.isEmpty(birthday)){
					String[] b = birthday.split("-");
					birthday = b[0]+"年"+b[1]+"月"+b[2]+"日";
				}
				lawyerDate.setText(TextUtils.isEmpty(birthday)?"":birthday);
				// A phone passed in the Intent takes priority over the profile's mobile and is
				// never masked.
				if(!TextUtils.isEmpty(phone)) {
					lawyerMobile.setText(phone);
				}else {
					phone = info.getMobile()!=null?info.getMobile()+"":"";
					if (info.getMobilePublic()){
						lawyerMobile.setText(info.getMobile()!=null?info.getMobile()+"":"");
					}else{
						// Keeps characters 0-2 and 7-10 of an 11-digit number, so "13812345678"
						// becomes "138****5678". A number shorter than 11 characters is not shown.
						phone = phone.length()>=11?phone.substring(0, 3)+"****"+phone.substring(7, 11):"";
						lawyerMobile.setText(phone);
					}

				}
				// The email row is hidden when there is no address.
				if(TextUtils.isEmpty(info.getEmail())){
					l_l_l_email.setVisibility(View.GONE);
				}else{
					lawyerMail.setText(info.getEmail());
				}
				String province = "";
				String city = "";
				String area = "";
				// Each area part keeps only the text after its first "|": "11|Beijing" gives
				// "Beijing", and a value without "|" is kept whole because indexOf returns -1.
				// City and district are read only when a province is present.
				if(!TextUtils.isEmpty(info.getAreaResponseVo().getProvince())){
					province = info.getAreaResponseVo().getProvince().substring(info.getAreaResponseVo().getProvince().indexOf("|")+1);
					if(!TextUtils.isEmpty(info.getAreaResponseVo().getCity())){
						city = "-" + info.getAreaResponseVo().getCity().substring(info.getAreaResponseVo().getCity().indexOf("|")+1);
					}
					if(!TextUtils.isEmpty(info.getAreaResponseVo().getDistrict())){
						area = "-" + info.getAreaResponseVo().getDistrict().substring(info.getAreaResponseVo().getDistrict().indexOf("|")+1);
					}
				}
				lawyerMechanism.setText(TextUtils.isEmpty(info.getCompany())?"":info.getCompany()+"");
				if(info.getUserServiceType()!=null&&info.getUserServiceType().size()>0) {
					String lists = "";
					for (int i = 0; i < info.getUserServiceType().size(); i++) {
						lists += (TextUtils.isEmpty(info.getUserServiceType().get(i).getName()) ? "" : info.getUserServiceType().get(i).getName() + ",");
					}
					lists = lists.substring(0, lists.length() - 1);
				}

				lawyerCertificates.setText(info.getNo());
				// Each of the five text sections below follows the same pattern. An empty value
				// hides its whole row; otherwise the row is set VISIBLE explicitly and filled.
				if(TextUtils.isEmpty(info.getDescription())){
					lawyerOwnll.setVisibility(View.GONE);
				} else {
					lawyerOwnll.setVisibility(View.VISIBLE);
					lawyerOwnInfo.setText(info.getDescription());
				}
				if(TextUtils.isEmpty(info.getWorkExperience())){
					lawyerWorkll.setVisibility(View.GONE);
				} else {
					lawyerWorkll.setVisibility(View.VISIBLE);
					lawyerWorkInfo.setText(info.getWorkExperience());
				}
				if(TextUtils.isEmpty(info.getSocialOccupation())){
					lawyerSociologyll.setVisibility(View.GONE);
				} else {
					lawyerSociologyll.setVisibility(View.VISIBLE);
					lawyerSociology.setText("社会职务："+info.getSocialOccupation());
				}
				if(TextUtils.isEmpty(info.getEducationBackground())){
					lawyerEducationll.setVisibility(View.GONE);
				} else {
					lawyerEducationll.setVisibility(View.VISIBLE);
					lawyerEducation.setText(info.getEducationBackground());
				}
				if(TextUtils.isEmpty(info.getOtherCertificate())){
					lawyerAuthenticationll.setVisibility(View.GONE);
				}else{
					lawyerAuthenticationll.setVisibility(View.VISIBLE);
					lawyerAuthentication.setText(info.getOtherCertificate());
				}
				// The personal-info block is shown only for individual lawyers, never for
				// organisations.
				if(!info.getIsOrg()){
					ll_user_info.setVisibility(View.VISIBLE);
				}
				// Stored for the copy button; it is the same page link that share builds.
				urlLawyer = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_M, "/search/lawyer_search/yellow_page/index.html?lawyerId=") + info.getLawyerId();
				cancelLoading();
			}

			@Override
			public void onError(Result<LawyerDetail> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, params);
	}

	private String urlLawyer;

	@Override
	protected void onTitleIntentClick(){
		super.onTitleIntentClick();
	}

	@Override
	protected void onTitleShare() {
		//分享
		menuWindow = new sharepopw(LawyerDetailActivity.this ,itemsOnClick);
		((sharepopw)menuWindow).setPopTitle("把这个律师分享给朋友吧!");
		//显示窗口
		menuWindow.showAtLocation((View) LawyerDetailActivity.this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	}

	//为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismissing before the switch closes the popup whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.bt_cancel:
					menuWindow.dismiss();
					break;
				case R.id.tv_wx:
					share(Wechat.NAME);
					break;
				case R.id.tv_qq:
					share(QQ.NAME);
					break;
				case R.id.tv_pengyouquan:
					share(WechatMoments.NAME);
					break;
				case R.id.tv_wb:
					share(SinaWeibo.NAME);
					break;
				case R.id.tv_qzone:
					share(QZone.NAME);
					break;
				case R.id.tv_wx_shoucang:
					// Copies the profile link; urlLawyer is set only once the profile has loaded.
					copy(urlLawyer,LawyerDetailActivity.this);
					menuWindow.dismiss();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	/**
	 * platName is a ShareSDK platform name. This needs info, so it only works after the profile has
	 * loaded.
	 */
	private void share(String platName) {
		if (info == null) {
			return;
		}
		// Links to the web version of this profile, keyed by the lawyer id from the loaded info.
		String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_M, "/search/lawyer_search/yellow_page/index.html?lawyerId=") + info.getLawyerId();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(info.getName());
		oks.setTitleUrl(url);
		String text = "";
		// Each non-empty field adds a segment ending in ";", so a description and a company give
		// "desc;从业机构:Co;".
		if (!TextUtils.isEmpty(info.getDescription())){
			text += (info.getDescription() + ";");
		}
		if (!TextUtils.isEmpty(info.getCompany())){
			text += ("从业机构:" + info.getCompany() + ";");
		}
		if (!TextUtils.isEmpty(info.getStartOccupation())){
			text += (info.getStartOccupation() + ";");
		}
		if (!TextUtils.isEmpty(info.getEmail())){
			text += ("个人邮箱:" + info.getEmail() + ";");
		}
		// Names are joined with "," and the trailing comma is removed, so names "A", "" and "B"
		// give "专长领域:A,B". Empty names are skipped, and if every name is empty no segment is
		// added.
		if (info.getUserServiceType() != null && info.getUserServiceType().size() > 0){
			String listStr = "";
			for (int i = 0; i < info.getUserServiceType().size(); i++){
				listStr += (TextUtils.isEmpty(info.getUserServiceType().get(i).getName()) ? "" : info.getUserServiceType().get(i).getName() + ",");
			}
			if (listStr.length() > 0) {
				text += ("专长领域:" + listStr.substring(0, listStr.length() - 1));
			}
		}
		oks.setText(text);
		String imgUrl = "";
		// No image is attached when the platform is Sina Weibo. Otherwise the profile image path,
		// or an empty path when there is none, is merged onto the static domain.
		if (!platName.equals(SinaWeibo.NAME)) {
			oks.setImageUrl(UrlConstant.getMergedURL(
					UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
					TextUtils.isEmpty(info.getProfileImage()) ? imgUrl : info.getProfileImage()));
		}
		oks.setUrl(url);
		oks.setComment("好律师网");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		// Shares straight to the chosen platform.
		oks.setPlatform(platName);
		oks.show(LawyerDetailActivity.this);
	}

	@Override
	public void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
		showToast("已复制到剪切板");
	}
}
