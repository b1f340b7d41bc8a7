/*
 * Lets an organization service provider edit its core certificate details (full name, certificate
 * number, qualification images, profile photo) and submit them as a draft. onCreate binds the
 * views, then initData loads the current audit record through LawyerDao.getLawyerCoreInfo, fills
 * the views and attaches the row click listeners. Each row opens an editor screen with its own
 * request code, and onActivityResult copies what comes back into the shared RequestParams rp.
 * saveLawyerInfo adds the token, user id, draft flag and any file key, then sends rp in one call.
 * The photo path runs from the popup through gallery or camera, an upload, a crop step, and a
 * second upload that stores userImgId in rp.
 */
package cn.welnotor.android.lawyer.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.xin.AccountMessageBangDingNewMsgActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgLongActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgShortActivity;
import cn.welnotor.android.lawyer.act.xin.FuwufangSelectAddressActivity;
import cn.welnotor.android.lawyer.act.xin.UploadZiZhiFileActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.dialog.FuwuFangDatePicker;
import cn.welnotor.android.lawyer.dialog.ZhiyeYearDatePicker;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.iInterface.ISelectCallback;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AvatarChangePopw;
import cn.welnotor.android.lawyer.view.PracticeAuthImg;
import cn.welnotor.android.lawyer.view.ProvideBaozhangPopw;
import cn.welnotor.android.lawyer.view.ZhiYeDatePop;
import cn.welnotor.android.oneservice.optimize.utils.AsyncTaskUtis;
import cn.welnotor.android.oneservice.utils.ImageDownloadUtils;
import cn.welnotor.android.oneservice.utils.SystemProgramUtils;
import cn.welnotor.android.xworkbench.SpecializedSkillAct;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：我的-服务方--机构修改服务方信息
 */

public class JiGouFuWuFangXiuGaiActivity extends BaseTitleActivity implements View.OnClickListener {

	//修改机构名称
	private RelativeLayout rl_jigou_quancheng;
	//修改个人签名
	private RelativeLayout rl_gexingqianming;
	//修改个人执照
	private RelativeLayout rl_zizhi_file;
	//修改个人证件编号
	private RelativeLayout rl_zhengjian_num;
	//修改机构照片
	private RelativeLayout rl_jiogou_zhaopian;
	//机构开通状态
	private int state=3;
	//设置个人文件资质name path
	private String zizhiwenjian="";
	/**
	 * Directory id from the loaded audit record; it is passed to UploadZiZhiFileActivity so the
	 * upload screen works in the same directory.
	 */
	private long directoryId=0l;
	//个人业务专长ids names
	private String names="";
	//项目行业
	private String xiangmu_jingyan="";
	//资职奖励
	private String zizhi_jiangli="";
	//个人签名,机构全称,个人证件编号
	private TextView tv_zhengjian_num,tv_jigou_quancheng,tv_gexingqianming;
	//个人资质文件
    private LinearLayout auth_data;
    private ZhiYeDatePop zhiyedatePop;
    //头像
    private AvatarChangePopw avatarPopw;
    //是否公开
    private boolean is_public;
    //机构文件资质，机构全称,职业年限,机构照片(machineUrl)
 	private String name="";
 	/**
 	 * Created empty in initView and sent as-is under "id" when the specialty picker is opened.
 	 */
 	private ArrayList<Integer> ids;
 	/**
 	 * Relative profile image path from the audit record; it is joined with the static domain
 	 * before display.
 	 */
 	private  String jigouzhao="";

	/**
	 * Working directory for the camera output and the fallback crop file. It is created in
	 * onCreate and again before each popup action, in case it was removed in between.
	 */
	private File PHOTO_DIR = new File(FileUtils.SDPATH);
	/**
	 * Crop target used when files is still null, i.e. when the uploaded image could not be
	 * downloaded back.
	 */
	private File outputFile = new File(PHOTO_DIR + File.separator + "lawyer_user_out.jpg");
	private Uri tempuri;
	/**
	 * Gallery Uri kept from request 5 so that, if the re-download fails, the crop step can fall
	 * back to the picked original.
	 */
	private Uri filtUri;

	public TextView getTv_zhengjian_num() {
		return tv_zhengjian_num;
	}

	public TextView getTv_jigou_quancheng() {
		return tv_jigou_quancheng;
	}

	public ImageView getIv_jiogou_zhaopian() {
		return iv_jiogou_zhaopian;
	}

	private ImageView iv_jiogou_zhaopian;

	public TextView getTv_gexingqianming() {
		return tv_gexingqianming;
	}

	/**
	 * Single accumulating request body. Each editor result adds or overwrites its own key, so one
	 * submission carries every change made since the screen opened.
	 */
	RequestParams rp=new RequestParams();

	/**
	 * Key returned by the qualification upload screen; an empty value means no "fileKey" is sent.
	 */
	private String filesKey = "";

	public Uri getTempuri() {
		return tempuri;
	}

	/**
	 * Order matters: the layout must be set before initView looks up views, and initView must run
	 * before initData because the load callback writes into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ji_gou_fu_wu_fang_xiu_gai);
		setTitleText("修改核心信息");
		tvSRight.setText("提交");
		tvSRight.setVisibility(View.VISIBLE);
		tvSRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveLawyerInfo();
			}
		});
		initView();
		initData();
		// PHOTO_DIR is always non-null here because it is initialized at declaration, so only the
		// existence check has an effect.
		if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
	}


	/**
	 * 初始化view
	 */
	private void initView(){
		ids = new ArrayList<Integer>();
		rl_jigou_quancheng=(RelativeLayout) findViewById(R.id.rl_jigou_quancheng);
		rl_gexingqianming=(RelativeLayout) findViewById(R.id.rl_gexingqianming);
		rl_zizhi_file=(RelativeLayout) findViewById(R.id.rl_zizhi_file);
		rl_zhengjian_num=(RelativeLayout) findViewById(R.id.rl_zhengjian_num);
		rl_jiogou_zhaopian=(RelativeLayout) findViewById(R.id.rl_jiogou_zhaopian);
		tv_jigou_quancheng=(TextView) findViewById(R.id.tv_jigou_quancheng);
		auth_data = (LinearLayout) findViewById(R.id.lawyer_auth_data);
		tv_zhengjian_num=(TextView) findViewById(R.id.tv_zhengjian_num);
		tv_gexingqianming=(TextView) findViewById(R.id.tv_gexingqianming);
		iv_jiogou_zhaopian= (ImageView) findViewById(R.id.iv_jiogou_zhaopian);
	}

	/**
	 * Public entry point that re-runs the server load, e.g. to refresh the screen from outside.
	 */
	public void update(){
		initData();
	}

	/**
	 * Fetches the core info with the login token as "k". The success path parses the JSON envelope
	 * (s = success flag, m = message, d = payload) and fills the views; the error path only
	 * toasts.
	 */
	private void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		LawyerDao.getLawyerCoreInfo(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> response) {
				try{
					// Listeners are attached before parsing, so the rows become clickable even if
					// the payload is unusable.
					changeStateView();
					JSONObject jsonObject = new JSONObject(response.getData());
					boolean isSuccess = jsonObject.optBoolean("s");
					String msg = jsonObject.optString("m");
					String c = jsonObject.optString("c");
					if (isSuccess) {
						String data = jsonObject.optString("d");
						JSONObject mJsonObject = new JSONObject(data);
						String fact = mJsonObject.optString("tabCertificateAuditlog");
						// Two parses of the same payload: tempfact comes from the nested audit-log
						// object and supplies most fields, while tempInfo comes from the whole
						// payload and supplies only the certificate number.
						LawyerInfo tempfact = GsonUtil.fromJson(fact,LawyerInfo.class);
						LawyerInfo tempInfo = GsonUtil.fromJson(data,LawyerInfo.class);
						// Without an audit record nothing is shown, but the rows are already
						// clickable from the call above.
						if(null == tempfact){
							return;
						}
						//设置机构状态
						state=tempfact.getState();
						// Fixes the certificate type in rp on every successful load, so later
						// submissions always include it.
						rp.put("certificateTypeId", 3);
						//机构文件资质，机构全称,职业年限,机构照片(machineUrl)
						tv_jigou_quancheng.setText(TextUtils.isEmpty(tempfact.getEnterprise())?"":tempfact.getEnterprise());
						//设置个人文件资质name path
						zizhiwenjian=TextUtils.isEmpty(tempfact.getIdentifyPicture())?"":tempfact.getIdentifyPicture();
						// Clearing first keeps repeated loads through update() from stacking
						// duplicate thumbnails.
						auth_data.removeAllViews();
						if(!TextUtils.isEmpty(zizhiwenjian)){
							// Comma-separated image list, for example "a.jpg,b.jpg", becomes two
							// PracticeAuthImg views of weight 1 that share the row width equally.
							String[] split = tempfact.getIdentifyPicture().split(",");
							if(split!=null && split.length>0){
								for(int i=0;i<split.length;i++){
									PracticeAuthImg practiceAuthImg = new PracticeAuthImg(JiGouFuWuFangXiuGaiActivity.this);
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									params.weight = 1;
									practiceAuthImg.setLayoutParams(params);
									practiceAuthImg.setData(split[i]);
									auth_data.addView(practiceAuthImg);
								}
							}
						}

						tv_zhengjian_num.setText(TextUtils.isEmpty(tempInfo.getNo())?""
								:tempInfo.getNo());

						directoryId = tempfact.getDirectoryId();
						//设置个人照片
						jigouzhao=TextUtils.isEmpty(tempfact.getProfileImage())?"":tempfact.getProfileImage();
						if(!TextUtils.isEmpty(jigouzhao)){
							ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, jigouzhao),
									iv_jiogou_zhaopian, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
						}
						//设置个人是否公开手机
						is_public=tempfact.isMobilePublic();
						xiangmu_jingyan = TextUtils.isEmpty(tempfact.getWorkExperience())?"":tempfact.getWorkExperience();
						zizhi_jiangli = TextUtils.isEmpty(tempfact.getOtherCertificate())?"":tempfact.getOtherCertificate();
					} else {
						changeStateView();
						JiGouFuWuFangXiuGaiActivity.this.showToast("获取认证信息失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					response.setMsg("数据解析失败");

				}
			}

			@Override
			public void onError(Result<String> result) {
				changeStateView();
				JiGouFuWuFangXiuGaiActivity.this.showToast("获取认证信息失败");
			}
		}, params);
	}

	/**
	 * Enables four rows; calling it again just replaces the same listener, so the double call on
	 * the failure path is harmless.
	 */
	private void changeStateView(){
		//设置机构全称
		rl_jigou_quancheng.setOnClickListener(this);
		//设置个人执照
		rl_zizhi_file.setOnClickListener(this);
		//设置个人证件编号
		rl_zhengjian_num.setOnClickListener(this);
		//设置设置个人照片
		rl_jiogou_zhaopian.setOnClickListener(this);

	}

    @Override
    public void onClick(View v) {
        // Each case opens an editor with its own request code, and onActivityResult handles it: 1
        // full name, 3 qualification files, 4 certificate number, 10 specialties, 11 address, 13
        // binding, 16 project experience, 19 awards.
        switch (v.getId()) {
            case R.id.rl_jigou_quancheng://机构全程
				Intent in1 = new Intent(JiGouFuWuFangXiuGaiActivity.this,
						FuWuFangMsgShortActivity.class);
				in1.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_NAME_JIGOU);
				in1.putExtra("defaultText", tv_jigou_quancheng.getText().toString());
				startActivityForResult(in1, 1);
                break;
            case R.id.rl_email:
                Intent mIntent = new Intent(JiGouFuWuFangXiuGaiActivity.this, AccountMessageBangDingNewMsgActivity.class);
                mIntent.putExtra("xinbangdingType", 4);
                startActivityForResult(mIntent, 13);
                break;
			case R.id.rl_zizhi_file://设置机构文件资质
				//跳转到机构文件资质页面
				zizhiwenjian="";
				Intent in = new Intent(JiGouFuWuFangXiuGaiActivity.this,
						UploadZiZhiFileActivity.class);
				in.putExtra("defaultText", zizhiwenjian);
				in.putExtra("directoryId", directoryId);
				in.putExtra("isOrg", false);
				in.putExtra("isOnlyKey", true);
				in.putExtra("isCore", true);
				startActivityForResult(in, 3);
				break;
			case R.id.rl_zhiyeshijian://职业时间
				zhiyeData();
				break;
			case R.id.rl_zizhi_jiangli://资质奖励
				Intent in7 = new Intent(JiGouFuWuFangXiuGaiActivity.this,
						FuWuFangMsgLongActivity.class);
				in7.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_ZIHI_JIANGLI);
				in7.putExtra("defaultText", zizhi_jiangli);
				startActivityForResult(in7, 19);
				break;
			case R.id.rl_zhengjian_num://设置机构证件编号
				//跳转到机构证件编号页面
				Intent in3 = new Intent(JiGouFuWuFangXiuGaiActivity.this,
						FuWuFangMsgShortActivity.class);
				in3.putExtra("activityType", FuWuFangMsgShortActivity.TYPE_ZHENGJIAN_NUM);
				in3.putExtra("defaultText", tv_zhengjian_num.getText().toString());
				startActivityForResult(in3, 4);
				break;
			case R.id.rl_jiogou_zhaopian://设置机构照片
				//跳转到照片
				avatarPopw = new AvatarChangePopw(JiGouFuWuFangXiuGaiActivity.this, itemsClick_avatar,0);
				avatarPopw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.rl_xiangmu_jingyan://科技办案或项目经验
				Intent in4 = new Intent(JiGouFuWuFangXiuGaiActivity.this,
						FuWuFangMsgLongActivity.class);
				in4.putExtra("activityType", FuWuFangMsgLongActivity.TYPE_XIANGMU_JINGYAN);
				in4.putExtra("defaultText", xiangmu_jingyan);
				startActivityForResult(in4, 16);
				break;
			case R.id.rl_yewuzhuanchang://业务专长
				Intent in5 = new Intent(JiGouFuWuFangXiuGaiActivity.this,
						SpecializedSkillAct.class);
				in5.putIntegerArrayListExtra("id", ids);
				in5.putExtra("names",names);
				startActivityForResult(in5, 10);
				break;
			case R.id.rl_tebiebaozhang://特别保障
				providePopw = new ProvideBaozhangPopw(JiGouFuWuFangXiuGaiActivity.this, itemsClick_provide);
				providePopw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.rl_main_work_space://工作地址
				address();
				break;
            default:
                break;
        }
    }

	/**
	 * 设置执业时间
	 */
	private void zhiyeData(){
		// Date picker for the practice start date; on selection the Calendar is formatted with
		// CommonUtil.getFormatDate and saveLawyerInfo submits rp straight away.
		FuwuFangDatePicker datePicker = new FuwuFangDatePicker(JiGouFuWuFangXiuGaiActivity.this,findViewById(R.id.main));
		datePicker.setData(new ISelectCallback() {
			@Override
			public void onSelect(int type, int code, Object obj) {
				Calendar calendar = (Calendar)obj;
				String chooseTime = CommonUtil.getFormatDate(calendar.getTime());
				RequestParams params = new RequestParams();
				params.put("startOccupation", chooseTime);
				saveLawyerInfo();
			}
		});
		datePicker.show();
	}

	/**
	 * 设置执业年限
	 */
	private void setyearRange(){
		// Same flow as zhiyeData, but the chosen Calendar is formatted to a year only via
		// getFormatDateYear.
		ZhiyeYearDatePicker datePicker = new ZhiyeYearDatePicker(JiGouFuWuFangXiuGaiActivity.this,findViewById(R.id.main));
		datePicker.setData(new ISelectCallback() {
			@Override
			public void onSelect(int type, int code, Object obj) {
				Calendar calendar = (Calendar)obj;
				String chooseTime = CommonUtil.getFormatDateYear(calendar.getTime());
				RequestParams params = new RequestParams();
				params.put("startOccupation", chooseTime);
				saveLawyerInfo();
			}
		});
		datePicker.show();
	}

	/**
	 * 工作地址
	 */
	private void address(){
		// Loads the area list from area.json in the background. The parsed list is handed over
		// through the static FuwufangSelectAddressActivity.data rather than the Intent, then the
		// picker starts with type 2 and request code 11.
		AsyncTaskUtis task = new AsyncTaskUtis<PPSType>(this, PPSType.class);
		task.execute("area.json");
		task.setPostData(new AsyncTaskUtis.PostData<PPSType>() {
			@Override
			public void postData(List<PPSType> datas) {
				FuwufangSelectAddressActivity.data = datas;
				Intent intent = new Intent(JiGouFuWuFangXiuGaiActivity.this,FuwufangSelectAddressActivity.class);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 11);
			}
		});
	}

	/**
	 * Submits the accumulated rp. fileKey is added only when non-empty, the user id is sent as a
	 * string, and draft is always true. A loading indicator covers the call and is cancelled on
	 * both success and error.
	 */
	private void saveLawyerInfo() {

		if(!TextUtils.isEmpty(filesKey)){
			rp.put("fileKey", filesKey);
		}
		rp.put("k", LoginManager.getInstance().getUserEntity().getToken());

		//userId
		rp.put("userId", LoginManager.getInstance().getUserEntity().getId() + "");
		rp.put("draft",true);

		showLoading();
		LawyerDao.modifyCertificateAudit(new  UIHandler<String>() {
			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				JiGouFuWuFangXiuGaiActivity.this.showToast(result.getMsg());
			}
			@Override
			public void onSuccess(Result<String> response) {
				cancelLoading();
				try {
					String resultResponse = response.getData();
					JSONObject mJsonObject = new JSONObject(resultResponse);
					String msg = mJsonObject.optString("m");
					boolean isSuccess = mJsonObject.optBoolean("s");
					if (isSuccess) {
						// With duration and interval both 1600 ms, the timer simply closes the
						// screen about 1.6 s after success, giving the toast time to show. If s is
						// false, only the message is toasted and the screen stays open.
						final CountDownTimer countDownTimer = new CountDownTimer(1600, 1600) {
							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								JiGouFuWuFangXiuGaiActivity.this.finish();
							}
						};
						countDownTimer.start();

					}
					JiGouFuWuFangXiuGaiActivity.this.showToast(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, rp);


	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases 5, 6 and 7 check resultCode; the other cases act on any non-null Intent. Cases 6
        // and 7 return early when the result is not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
			case 1:
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("enterprise", defaultText);
					tv_jigou_quancheng.setText(defaultText);
				}
				break;
			case 3:
				if (data != null) {
					// A null key is normalized to "", so saveLawyerInfo's isEmpty check skips it.
					filesKey = data.getStringExtra("filesKey");
					if(null == filesKey) filesKey = "";
					ArrayList<String> dataImg = data.getStringArrayListExtra("imgs");

					if (dataImg != null) {
						String resultImg = "";
						zizhiwenjian = "";
						auth_data.removeAllViews();
						// Rebuilds the thumbnails and joins the paths: for ["a","b"] the loop
						// builds ",a,b" and substring(1) gives "a,b". An empty list leaves
						// zizhiwenjian as "" and the container empty.
						for (int i = 0; i < dataImg.size(); i++) {
							PracticeAuthImg practiceAuthImg = new PracticeAuthImg(JiGouFuWuFangXiuGaiActivity.this);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
							params.weight = 1;
							practiceAuthImg.setLayoutParams(params);
							practiceAuthImg.setData(dataImg.get(i));
							auth_data.addView(practiceAuthImg);
							resultImg += "," + dataImg.get(i);
						}
						if (dataImg.size() > 0) {
							resultImg = resultImg.substring(1);
							zizhiwenjian = resultImg;
						}
					}
				}
				break;
			case 4:
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("no", defaultText);
					tv_zhengjian_num.setText(defaultText);
				}
				break;
			case 5:
				// Gallery pick: the Uri is kept in filtUri for the crop fallback and then
				// uploaded.
				if (data != null && data.getData() != null && resultCode == Activity.RESULT_OK) {
					filtUri = data.getData();
					try {
						uploadUserAvatarNew(filtUri, null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			case 6:
				// Crop result: the downloaded copy in files is preferred, otherwise outputFile,
				// and the decoded bitmap is shown once the second upload succeeds.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				try {
					if(files!=null){
						Bitmap bm = BitmapFactory.decodeFile(files.getAbsolutePath());
						uploadUserAvatar(files, bm);
					}else {
						Bitmap bm = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
						uploadUserAvatar(outputFile, bm);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case 7:
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// Camera result; this path matches the file handed to SystemProgramUtils.paizhao
				// in itemsClick_avatar.
				File file = new File(PHOTO_DIR + File.separator + "lawyer_user.jpg");
				uploadUserAvatarNew(null, file);
				break;
			case 8:
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("company", defaultText);
				}
				break;
			case 10:

				if (data != null) {
					String intids = data.getStringExtra("ids");
					String intnames = data.getStringExtra("names");
					// Only the ids string is written to rp as serviceTypeIds.
					rp.put("serviceTypeIds", intids);
				}
				break;
			case 12:

				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					boolean isPublic = data.getBooleanExtra("isGongkai",true);
					// Long.parseLong requires defaultText to be a decimal number; a null or
					// non-numeric value throws NumberFormatException out of this handler.
					Long mobile = Long.parseLong(defaultText);
					rp.put("mobile",defaultText);
					rp.put("mobilePublic",isPublic);
				}
				break;
			// Request codes 13 and 15 both write their text to "description".
			case 13:
			case 15://个人简介
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("description", defaultText);
				}
				break;
			case 16://科技办案或项目经验
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("workExperience", defaultText);
				}
				break;
			case 17://教育背景
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("educationBackground", defaultText);
				}
				break;
			case 18://社会兼职
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("socialOccupation", defaultText);
				}
				break;
			case 19://资职奖励
				if (data != null) {
					String defaultText = data.getStringExtra("defaultText");
					rp.put("otherCertificate", defaultText);
				}
				break;
        }
    }

    /**
     * Uploads the cropped file through saveUserAvatarCore. The "d" field is split on commas and
     * its second part becomes userImgId: "x,123" gives "123". This happens before the success flag
     * is checked. On success the locally decoded bitmap is shown.
     */
    private void uploadUserAvatar(File file,final Bitmap photo) {
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		try {
			// params.put can throw FileNotFoundException before showLoading, so no loading
			// indicator is left open on that path.
			params.put("file", file);
			showLoading();
			LoginDao.saveUserAvatarCore(params, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> result) {
					cancelLoading();
					try {
						String resultResponse = result.getData();
						JSONObject mJsonObject = new JSONObject(resultResponse);
						boolean isSuccess = mJsonObject.optBoolean("s");
						String arturls = mJsonObject.optString("d");
						String[] imgarr = arturls.split(",");
						if(imgarr!=null && imgarr.length>=2){
							rp.put("userImgId",imgarr[1]);
						}
						if (isSuccess) {
							iv_jiogou_zhaopian.setImageBitmap(photo);
						} else {
							JiGouFuWuFangXiuGaiActivity.this.showToast("头像修改失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Result<String> result) {
					cancelLoading();
					JiGouFuWuFangXiuGaiActivity.this.showToast("头像修改失败");
				}
			});

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	/**
	 * First upload step. It accepts either a content Uri (gallery) or a File (camera); a Uri is
	 * resolved to a filesystem path through the MediaStore DATA column.
	 */
	private  void uploadUserAvatarNew(Uri thisUri, File file) {

		if(null == file){
			Cursor cursor = JiGouFuWuFangXiuGaiActivity.this.managedQuery(thisUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String absolutePath = cursor.getString(index);
			file = new File(absolutePath);
		}

		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("forJson",true);
		try {
			params.put("file", file);
			showLoading();
			LoginDao.saveUserAvatarNew(params, new UIHandler<String>() {

				@Override
				public void onSuccess(Result<String> result) {
					cancelLoading();
					try {
						String resultResponse = result.getData();
						JSONObject mJsonObject = new JSONObject(resultResponse);
						boolean isSuccess = mJsonObject.optBoolean("s");
						final String data = mJsonObject.optString("d");
						String msg = mJsonObject.optString("m");
						if (isSuccess) {

							// Runs on a worker thread because it downloads the uploaded image from
							// the static domain plus "d". The copy is saved as files and passed to
							// the crop step. If the download yields no bitmap, the original
							// filtUri is cropped into outputFile instead.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Bitmap bitmap = ImageDownloadUtils.returnBitMap(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + data);
									try {
										files = ImageDownloadUtils.saveFile(bitmap, "huantlaw_file.jpg");
									} catch (IOException e) {
										e.printStackTrace();
									}
									if (bitmap == null) {
										SystemProgramUtils.Caiqie(JiGouFuWuFangXiuGaiActivity.this, filtUri, outputFile);
									} else {
										// The downloaded bitmap is inserted into MediaStore to
										// obtain a content Uri for the crop step.
										Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(JiGouFuWuFangXiuGaiActivity.this.getContentResolver(), bitmap, null, null));
										SystemProgramUtils.Caiqie(JiGouFuWuFangXiuGaiActivity.this, uri, files);
									}
								}
							}).start();
						} else {
							JiGouFuWuFangXiuGaiActivity.this.showToast(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Result<String> result) {
					cancelLoading();
					JiGouFuWuFangXiuGaiActivity.this.showToast(result.getMsg());
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both buttons dismiss the popup first. Gallery needs the storage permissions (request 254)
	 * and opens an image picker with request 5; camera needs CAMERA (request 255).
	 */
	View.OnClickListener itemsClick_avatar = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			avatarPopw.dismiss();
			switch (v.getId()) {
				case R.id.activity_picture:
					if (!PHOTO_DIR.exists()) {
						PHOTO_DIR.mkdirs();
					}
					String permissions[] = new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
					};
					int requestCode = 254;
					// The rationale state before requesting is saved in onClickValue so
					// onRequestPermissionsResult can compare it with the state afterwards.
					onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(JiGouFuWuFangXiuGaiActivity.this, permissions[0]);
					LDebug.o(JiGouFuWuFangXiuGaiActivity.this
							," onClick " +
									"ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
					if (PermissionXUtil.checkPermissions(JiGouFuWuFangXiuGaiActivity.this, permissions)) {
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 5);
					} else {
						String tips_permission = "存储和访问媒体文件权限说明：头像照片使用存储和访问媒体文件权限可以选择手机相册或者其他存储目录照片上传到APP作为机构头像使用。";
						DialogBoxUtil.showTipsTopside(JiGouFuWuFangXiuGaiActivity.this, tips_permission);
						PermissionXUtil.requestPermissions(JiGouFuWuFangXiuGaiActivity.this, permissions, requestCode);
					}
					break;
				case R.id.activity_take_photo: /** 拍照 */
					if (!PHOTO_DIR.exists()) {
						PHOTO_DIR.mkdirs();// 创建照片的存储目录
					}
					permissions = new String[]{
							Manifest.permission.CAMERA,
					};
					requestCode = 255;
					onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(JiGouFuWuFangXiuGaiActivity.this, permissions[0]);
					LDebug.o(JiGouFuWuFangXiuGaiActivity.this
							," onClick " +
									"ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
					if (PermissionXUtil.checkPermissions(JiGouFuWuFangXiuGaiActivity.this, permissions)) {
						// Same path that case 7 of onActivityResult reads back.
						File imaFile = new File(PHOTO_DIR + File.separator + "lawyer_user.jpg");
						SystemProgramUtils.paizhao(JiGouFuWuFangXiuGaiActivity.this,imaFile);
					} else {
						PermissionXUtil.requestPermissions(JiGouFuWuFangXiuGaiActivity.this, permissions, requestCode);
					}
					break;
			}
		}

	};

	private ProvideBaozhangPopw providePopw;

	private boolean tigong_baozhang = false;
	/**
	 * btn_know opens the regulation page after setting the static WebViewActivity.isOne. The other
	 * two buttons store the safeguard flag in rp and submit immediately.
	 */
	View.OnClickListener itemsClick_provide = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			providePopw.dismiss();
			switch (v.getId()) {
				case R.id.btn_know:
                    Intent intent = new Intent(JiGouFuWuFangXiuGaiActivity.this, WebViewActivity.class);
                    WebViewActivity.isOne = true;
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"general/regulation/index3.html"));
                    intent.putExtra("title", "  ");
                    intent.putExtra("titleType", "使用网页title");
                    startActivity(intent);
					break;
				case R.id.btn_not_provide:
					tigong_baozhang = false;
					rp.put("safeguard",tigong_baozhang);
					saveLawyerInfo();
					break;
				case R.id.btn_provide:
					tigong_baozhang = true;
					rp.put("safeguard",tigong_baozhang);
					saveLawyerInfo();
					break;
			}
		}
	};

	/**
	 * Confirm or cancel handler for zhiyedatePop. Confirm reads the chosen year only when it is
	 * non-empty, then submits rp and closes the popup.
	 */
	View.OnClickListener orderTypeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.confirmpicker:
					RequestParams params = new RequestParams();
					if(!TextUtils.isEmpty(zhiyedatePop.getChooseYear())){
						params.put("startOccupation", zhiyedatePop.getChooseYear());
					}
					saveLawyerInfo();
					zhiyedatePop.dismiss();
					break;
				case R.id.quxiaopicker:
					zhiyedatePop.dismiss();
					break;
			}
		}
	};


	/**
	 * Downloaded copy of the uploaded image, written by the worker thread in uploadUserAvatarNew
	 * and preferred by case 6.
	 */
	File files=null;
	boolean onClickValue = true;
	boolean onRequestValue = true;

	/**
	 * Because the inner check repeats the same rationale call, the settings tip appears only when
	 * the permission is still denied, rationale was false before the request, and it is still
	 * false now. Example: a denial with "don't ask again" on the first request gives false then
	 * false, so the tip shows. A plain first denial gives false then true, so it does not. An
	 * empty permissions array makes permissions[0] throw, and the catch swallows it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(JiGouFuWuFangXiuGaiActivity.this, permissions[0]);
			LDebug.o(JiGouFuWuFangXiuGaiActivity.this , " onRequestPermissionsResult " +
					"ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);

			if (!PermissionXUtil.checkPermissions(this, permissions)) {
				if (!onClickValue || onRequestValue) {
					if (!ActivityCompat.shouldShowRequestPermissionRationale(JiGouFuWuFangXiuGaiActivity.this, permissions[0])) {
						String tipsMsg = "您需要在设置中打开权限才能使用该功能";
						if (requestCode == 254) {//存储权限
							tipsMsg = JiGouFuWuFangXiuGaiActivity.this.getResources().getString(R.string.tips_permission_STORAGE);
						} else if (requestCode == 255) {//拍摄
							tipsMsg = JiGouFuWuFangXiuGaiActivity.this.getResources().getString(R.string.tips_permission_CAMERA);
						} else if (requestCode == 253) {//通讯录权限
							tipsMsg = JiGouFuWuFangXiuGaiActivity.this.getResources().getString(R.string.tips_permission_READ_CONTACTS);
						}
						PermissionXUtil.showRequestPermissionFailedAlter(JiGouFuWuFangXiuGaiActivity.this, tipsMsg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
