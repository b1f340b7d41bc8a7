/*
 * Shows and edits a lawyer's practice profile. On creation it binds the views, loads the stored
 * profile through LawyerDao, and fills both the read-only credential fields and the editable rows.
 * Editable rows either open a local chooser (the guarantee radio dialog, or the year-range picker
 * loaded from the server) or launch another activity with request code 300; its result code, 301
 * to 305, tells onActivityResult which row to overwrite. Chosen ids are kept in fields and in the
 * guarantee text view's tag, and commit reads them back to post the update, so commit relies on
 * the load having set them first.
 */
package cn.welnotor.android.lawyer.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.LawyerPractice;
import cn.welnotor.android.lawyer.entity.OccupationTime;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.PracticeAuthImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 执业信息
 */
public class LawyerPracticeActivity extends BaseActivity {

	private LinearLayout llback, auth_data;
	private ImageView imgright;
	private TextView identity_type, practice, auth_number, practitioners_mechanism, especially_security_tv,
			state_practice_time_tv, business_expertise_tv, project_experience_tv, sociology_post_tv, education_tv,
			miscellaneous_tv;
	private Button commit;
	private RelativeLayout especially_security_rl, state_practice_time_rl, business_expertise_rl, project_experience_rl,
			sociology_post_rl, education_rl, miscellaneous_rl, understand_especially_security_rl;
	private Dialog especiallyDialog;// 特殊保障
	/**
	 * Last choice in the guarantee radio group, 0 or 1. It is read only when the dialog's confirm
	 * button is pressed, and it keeps its value between openings of the dialog.
	 */
	private int index = 0;

	private RadioGroup especicallyRg;
	/**
	 * Year ranges from the latest picker load. Picker positions index straight into this list, so
	 * years[i] and occupationTime.get(i) always describe the same entry.
	 */
	private List<OccupationTime> occupationTime;
	private String[] years;
	/**
	 * Server id of the chosen practice-start range, sent as startOccupation. It is set by the
	 * profile load and by the picker's confirm button, never derived from the text shown.
	 */
	private String state_practice_time_tv_id;
	/**
	 * Expertise id string. It is seeded by the profile load, passed to ExpertiseActivity as extra
	 * "id" when not null, and replaced by the "ids" extra returned with result code 301.
	 */
	private String business_expertise_tv_id;
	/**
	 * Copied from the loaded profile; the value "0" hides the extra rows and shows the current
	 * user's name as the institution.
	 */
	private String orgFlag;
	private LinearLayout ll_practice_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_info);
		init();
	}

	/**
	 * Binds every view and starts the asynchronous profile load. It also builds the guarantee
	 * dialog once, so each later tap only shows the existing dialog.
	 */
	private void init() {
		llback = (LinearLayout) findViewById(R.id.common_title_back_img);
		imgright = (ImageView) findViewById(R.id.img_right);
		llback.setOnClickListener(titleClick);
		imgright.setOnClickListener(titleClick);
		identity_type = (TextView) findViewById(R.id.lawyer_identity_type);
		practice = (TextView) findViewById(R.id.lawyer_practice);
		auth_data = (LinearLayout) findViewById(R.id.lawyer_auth_data);
		auth_number = (TextView) findViewById(R.id.lawyer_auth_number);
		practitioners_mechanism = (TextView) findViewById(R.id.lawyer_practitioners_mechanism);
		especially_security_rl = (RelativeLayout) findViewById(R.id.lawyer_especially_security_rl);
		especially_security_tv = (TextView) findViewById(R.id.lawyer_especially_security_tv);
		understand_especially_security_rl = (RelativeLayout) findViewById(R.id.lawyer_understand_especially_security_rl);
		state_practice_time_rl = (RelativeLayout) findViewById(R.id.lawyer_state_practice_time_rl);
		state_practice_time_tv = (TextView) findViewById(R.id.lawyer_state_practice_time_tv);
		business_expertise_rl = (RelativeLayout) findViewById(R.id.lawyer_business_expertise_rl);
		business_expertise_tv = (TextView) findViewById(R.id.lawyer_business_expertise_tv);
		project_experience_rl = (RelativeLayout) findViewById(R.id.practice_project_experience_rl);
		project_experience_tv = (TextView) findViewById(R.id.practice_project_experience_tv);
		sociology_post_rl = (RelativeLayout) findViewById(R.id.practice_sociology_post_rl);
		sociology_post_tv = (TextView) findViewById(R.id.practice_sociology_post_tv);
		education_rl = (RelativeLayout) findViewById(R.id.practice_education_rl);
		education_tv = (TextView) findViewById(R.id.practice_education_tv);
		miscellaneous_rl = (RelativeLayout) findViewById(R.id.practice_miscellaneous_rl);
		miscellaneous_tv = (TextView) findViewById(R.id.practice_miscellaneous_tv);
		commit = (Button) findViewById(R.id.lawyer_practice_commit);
		ll_practice_info = (LinearLayout) findViewById(R.id.ll_practice_info);
		gainLawyerPractice();// 执业信息
		especially_security_rl.setOnClickListener(click);
		state_practice_time_rl.setOnClickListener(click);
		business_expertise_rl.setOnClickListener(click);
		project_experience_rl.setOnClickListener(click);
		sociology_post_rl.setOnClickListener(click);
		education_rl.setOnClickListener(click);
		miscellaneous_rl.setOnClickListener(click);
		understand_especially_security_rl.setOnClickListener(click);
		commit.setOnClickListener(click);

		// 特殊保障
		View especiallyView = LayoutInflater.from(this).inflate(R.layout.dialog_especically_security, null);
		// The dialog and its radio group are created here a single time, so a selection made in
		// one opening is still checked at the next.
		especiallyDialog = new Dialog(this, R.style.Activity_Dialog_Theme);
		especiallyDialog.setContentView(especiallyView);
		especiallyDialog.setCanceledOnTouchOutside(true);
		especicallyRg = (RadioGroup) especiallyView.findViewById(R.id.especically_secirity_rg);
		Button especiallyBtn = (Button) especiallyView.findViewById(R.id.especically_secirity_btn);
		especicallyRg.setOnCheckedChangeListener(checkedListener);
		// Confirm writes a label and a "0" or "1" tag from index, then closes the dialog. The tag,
		// not the label, is what commit sends as partnerShip. The isShowing check ignores a click
		// that arrives after dismissal.
		especiallyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (especiallyDialog.isShowing()) {
					if (index == 0) {
						especially_security_tv.setText("暂无提供");
						especially_security_tv.setTag("0");
					} else if (index == 1) {
						especially_security_tv.setText("确认提供");
						especially_security_tv.setTag("1");
					}
					especiallyDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Maps the two radio button ids to index 0 and 1. Any other id leaves index as it was.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.especically_secirity_rg0:// 是否提供
					index = 0;
					break;
				case R.id.especically_secirity_rg1:
					index = 1;
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Dispatches row taps. Commit and the two local choosers act immediately; every other branch
	 * builds an intent that is launched below.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
				case R.id.lawyer_practice_commit:
					commit();// 提交执业信息
					break;
				case R.id.lawyer_especially_security_rl:
					especiallyDialog.show();
					break;
				case R.id.lawyer_understand_especially_security_rl:
					// This screen is also started with request code 300, but onActivityResult only
					// acts on result codes 301 to 305, so its return changes nothing here.
					intent = new Intent(LawyerPracticeActivity.this, WelnotorGuaranteeActivity.class);
					break;
				case R.id.lawyer_state_practice_time_rl:
					setyearRange();
					break;
				case R.id.lawyer_business_expertise_rl:
					// ExpertiseActivity is expected to answer with result code 301 and the "ids"
					// and "names" extras.
					intent = new Intent(LawyerPracticeActivity.this, ExpertiseActivity.class);
					if (business_expertise_tv_id != null) {
						intent.putExtra("id", business_expertise_tv_id);
					}
					break;
				case R.id.practice_project_experience_rl:
					// Each text row passes a title and its current text to
					// PracticeContentActivity. The returned result code picks the row to update:
					// 302 for project experience, 303 for social posts, 304 for education, 305 for
					// other certificates.
					intent = new Intent(LawyerPracticeActivity.this, PracticeContentActivity.class);
					intent.putExtra("title", "项目经验");
					intent.putExtra("content", project_experience_tv.getText().toString());
					break;
				case R.id.practice_sociology_post_rl:
					intent = new Intent(LawyerPracticeActivity.this, PracticeContentActivity.class);
					intent.putExtra("title", "社会职务");
					intent.putExtra("content", sociology_post_tv.getText().toString());
					break;
				case R.id.practice_education_rl:
					intent = new Intent(LawyerPracticeActivity.this, PracticeContentActivity.class);
					intent.putExtra("title", "教育背景");
					intent.putExtra("content", education_tv.getText().toString());
					break;
				case R.id.practice_miscellaneous_rl:
					intent = new Intent(LawyerPracticeActivity.this, PracticeContentActivity.class);
					intent.putExtra("title", "其他资质认证与奖励");
					intent.putExtra("content", miscellaneous_tv.getText().toString());
					break;
				default:
					break;
			}
			// 必须使用startActivityForResult方法，否则onActivityResult回调不会触发
			if (intent != null) {
				// Only branches that built an intent reach this call. The shared request code 300
				// is what onActivityResult checks first.
				startActivityForResult(intent, 300);
			}
		}
	};

	/**
	 * 提交执业信息
	 */
	private void commit() {
		// Builds the update form from the visible text and the stored ids. Empty text views are
		// sent as empty strings, while an id field stays null if nothing ever set it.
		showLoading();
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getCurrentUid());
		map.put("partnerShip", especially_security_tv.getTag().toString());
		map.put("startOccupation", state_practice_time_tv_id);
		map.put("lawyerServiceTypeId", business_expertise_tv_id);
		map.put("workExperience", project_experience_tv.getText().toString());
		map.put("socialOccupation", sociology_post_tv.getText().toString());
		map.put("educationBackground", education_tv.getText().toString());
		map.put("otherCertificate", miscellaneous_tv.getText().toString());
		// The reply is parsed as JSON with a "result" field.
		LawyerDao.updatePractice(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject jObject = new JSONObject(result.getData());
					String results = jObject.optString("result");
					// optString returns an empty string when "result" is missing. For example,
					// {"result":"0"} counts as saved, while {} or {"result":"1"} shows the failure
					// toast.
					if (results.equals("0")) {// 保存成功
						// On success, cancelling the toast closes the screen.
						showToast("保存成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
					} else {
						showToast("保存失败");
					}
				} catch (JSONException e) {
					// A reply that is not JSON is only logged; cancelLoading below still runs
					// because it comes after the catch.
					e.printStackTrace();
				}
				cancelLoading();
			}

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, map);
	}

	/**
	 * 获取律师执业信息
	 */
	private void gainLawyerPractice() {
		// When offline, no request is made: a toast appears and the activity finishes once the
		// toast is cancelled.
		if (!isNetworkAvailableNoToast()) {
			showToast("无法连接到网络，请您稍后再试。", new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		} else {
			showLoading();
			Map<String, String> map = new HashMap<String, String>();
			map.put("k", LoginManager.getInstance().getCurrentUid());
			LawyerDao.gainLawyerPractice(new UIHandler<LawyerPractice>() {
				@Override
				public void onSuccess(Result<LawyerPractice> result) {
					LawyerPractice lawyerPractice = result.getData();
					identity_type.setText(lawyerPractice.getVerifyIdentity_txt());
					identity_type.setTag(lawyerPractice.getVerifyIdentity_id());
					practice.setText(lawyerPractice.getCertificateType_txt());
					practice.setTag(lawyerPractice.getCertificateType_id());
					// Picture paths are comma separated. For example, "a.jpg,b.jpg" yields two
					// thumbnails, each with weight 1, so they share the row width equally. An
					// empty string still yields one element, an empty path.
					String[] imgPath = lawyerPractice.getIdentifyPicture().split(",");
					for (int j = 0; j < imgPath.length; j++) {
						PracticeAuthImg img = new PracticeAuthImg(LawyerPracticeActivity.this);
						img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, 1));
						img.setData(imgPath[j]);
						auth_data.addView(img);
					}
					auth_number.setText(lawyerPractice.getCertificateId());
					practitioners_mechanism.setText(lawyerPractice.getCompany());
					// A null or "0" value means not offered, with tag "0". Any other value, for
					// example "2", is treated as offered, with tag "1".
					if (lawyerPractice.getPartnerShip() == null || lawyerPractice.getPartnerShip().equals("0")) {
						especially_security_tv.setText("暂不提供");
						especially_security_tv.setTag("0");
					} else {
						especially_security_tv.setText("确认提供");
						especially_security_tv.setTag("1");
					}
					state_practice_time_tv.setText(lawyerPractice.getStartOccupation_txt());
					state_practice_time_tv_id = lawyerPractice.getStartOccupation_id();
					business_expertise_tv.setText(lawyerPractice.getLawyerServiceTypeId_txt());
					business_expertise_tv_id = lawyerPractice.getLawyerServiceTypeId_id();
					project_experience_tv.setText(lawyerPractice.getWorkExperience());
					sociology_post_tv.setText(lawyerPractice.getSocialOccupation());
					education_tv.setText(lawyerPractice.getEducationBackground());
					miscellaneous_tv.setText(lawyerPractice.getOtherCertificate());
					orgFlag = lawyerPractice.getOrgFlag();
					// Calling equals on the constant lets a null flag count as not "0", so the
					// extra rows stay visible.
					if("0".equals(orgFlag)){
						sociology_post_rl.setVisibility(View.GONE);
						education_rl.setVisibility(View.GONE);
						miscellaneous_rl.setVisibility(View.GONE);
						ll_practice_info.setVisibility(View.GONE);
						// This overrides the company text set earlier in the same callback.
						practitioners_mechanism.setText(LoginManager.getInstance().getCurrentName());
					}
					cancelLoading();
				}

				@Override
				public void onError(Result<LawyerPractice> result) {
					// A failed load leaves the screen unusable, so cancelling the error toast
					// finishes the activity.
					showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});
					cancelLoading();
				}
			}, map);
		}
	}

	private View.OnClickListener titleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back finishes the screen. The right-hand icon inflates and shows a new explanatory
			// dialog on every tap.
			switch (v.getId()) {
				case R.id.common_title_back_img:
					LawyerPracticeActivity.this.finish();
					break;
				case R.id.img_right:
					// 显示自定义提示对话框
					View v2 = LayoutInflater.from(LawyerPracticeActivity.this).inflate(
							R.layout.layout_contract_customized_prout_dialog, null);
					Dialog dialog_txt = new Dialog(LawyerPracticeActivity.this, R.style.Activity_Dialog_Theme);
					dialog_txt.setContentView(v2);
					dialog_txt.setCanceledOnTouchOutside(true);
					dialog_txt.show();
					break;
				default:
					break;
			}
		}
	};

	/*** 律师从业时间 ***/
	private void setyearRange() {
		showLoading();
		occupationTime = new ArrayList<OccupationTime>();
		LawyerDao.gainLawyerTime(new UIHandler<List<OccupationTime>>() {
			@Override
			public void onSuccess(Result<List<OccupationTime>> result) {
				occupationTime = result.getData();
				years = new String[occupationTime.size()];
				for (int i = 0; i < occupationTime.size(); i++) {
					years[i] = occupationTime.get(i).getYearRange();
				}

				View view = LayoutInflater.from(LawyerPracticeActivity.this).inflate(
						R.layout.dialog_practice_auth_yearrange, null);
				final Button commit = (Button) view.findViewById(R.id.parctice_auth_yearanger_btn);
				final NumberPicker np = (NumberPicker) view.findViewById(R.id.parctice_auth_yearanger_list);
				// Displayed values must be set together with a min of 0 and a max of length minus
				// 1. Each picker value is then a list index.
				np.setDisplayedValues(years);
				np.setMinValue(0);
				np.setMaxValue(years.length - 1);
				// Blocking descendant focus stops the picker's inner text field from taking focus,
				// so the wheel only scrolls and never opens the keyboard.
				np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				final Dialog dialog = new AlertDialog.Builder(LawyerPracticeActivity.this).setView(view).create();
				dialog.show();
				// 设置弹出框默认显示
				commit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						state_practice_time_tv.setText(occupationTime.get(0).getYearRange());
						state_practice_time_tv_id = occupationTime.get(0).getId();
						dialog.dismiss();
					}
				});
				// Each value change replaces the confirm listener with one that holds the new
				// entry. For example, scrolling to 2 and then pressing confirm stores
				// occupationTime.get(2).
				np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					private String yearRange;
					private String yearRangeId;

					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						yearRangeId = occupationTime.get(newVal).getId();
						yearRange = occupationTime.get(newVal).getYearRange();

						commit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								state_practice_time_tv.setText(yearRange);
								state_practice_time_tv_id = yearRangeId;
								dialog.dismiss();
							}
						});
					}
				});
				cancelLoading();
			}

			@Override
			public void onError(Result<List<OccupationTime>> result) {
				// On failure no dialog is built; the message is shown and the loading indicator is
				// cleared.
				showToast(result.getMsg());
				cancelLoading();
			}
		}, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 300 && resultCode == 301 && data != null) {
			String ids = data.getStringExtra("ids");
			String names = data.getStringExtra("names");
			business_expertise_tv.setText(names);
			business_expertise_tv_id = ids;
		} else if (requestCode == 300 && resultCode == 302 && data != null) {
			String content = data.getStringExtra("content");
			project_experience_tv.setText(content);
		} else if (requestCode == 300 && resultCode == 303 && data != null) {
			String content = data.getStringExtra("content");
			sociology_post_tv.setText(content);
		} else if (requestCode == 300 && resultCode == 304 && data != null) {
			String content = data.getStringExtra("content");
			education_tv.setText(content);
		} else if (requestCode == 300 && resultCode == 305 && data != null) {
			String content = data.getStringExtra("content");
			miscellaneous_tv.setText(content);
		}
	}
}
