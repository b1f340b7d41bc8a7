/*
 * Lets a user add an extra charge, with an amount, a note and a fee type, to an existing order,
 * then hands off to the payment screen. onCreate reads the order detail from the "data" extra, and
 * initView checks that the lawyer info is complete, loads the avatar and wires the listeners. The
 * radio group keeps the shared type field current, and the tw watcher keeps the amount in money
 * format. submit checks the amount, posts the charge through OrderDao, and on success calls
 * getLawyer. getLawyer fetches the lawyer profile and starts LawyerLetterPay with the amount in
 * yuan and in cents, then finishes this screen.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.SearchLawyerBean;
import cn.welnotor.android.uitools.GlideCircleTransform;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.xpay.LawyerLetterPay;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.ScreenUtil;

import org.json.JSONObject;

public class RepairPriceActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Set in onCreate to the most recently created instance so other classes can reach it; nothing
	 * here clears it.
	 */
	public static RepairPriceActivity instance = null;

	private Button btn_next;
	private RadioGroup radiogroup;
	private OneServiceDetialBean detialBean;
	// 金额
	private EditText edit_money;
	// 留言内容
	private EditText edit_content;

	private TextView txt_length;
	// 费用类型
	private int type = 1;

	private RadioButton bu_lawyer;
	private RadioButton bu_other;
	// 律师头像
	private ImageView lawyer_photo;
	private SearchLawyerBean searchLawyerBean;
	private SearchLawyerResult searchLawyerResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.repair_price_layout);
		instance = this;
		// This is null when the extra is missing; initView then finishes the screen.
		detialBean = (OneServiceDetialBean) getIntent()
				.getSerializableExtra("data");
		initView();
	}

	private void initView() {
		setTitleText("补费用");
		lawyer_photo = (ImageView) findViewById(R.id.lawyer_photo);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		bu_lawyer = (RadioButton) findViewById(R.id.bu_lawyer);
		bu_other = (RadioButton) findViewById(R.id.bu_other);
		btn_next = (Button) findViewById(R.id.btn_next);
		edit_money = (EditText) findViewById(R.id.edit_money);
		edit_content = (EditText) findViewById(R.id.edit_content);
		txt_length = (TextView) findViewById(R.id.txt_length);
		btn_next.setOnClickListener(this);
		// Checked before the group listener is attached, so no callback fires and type keeps its
		// default of 1, which matches this button.
		bu_lawyer.setChecked(true);
		// getLawyer and submit read this same chain to get the lawyerId, so they depend on this
		// check having passed.
		if (detialBean == null
				|| detialBean.getLawyerYellowPageVo() == null
				|| detialBean.getLawyerYellowPageVo().getLawyerInfoVo() == null
				|| detialBean.getLawyerYellowPageVo().getLawyerInfoVo()
						.getProfileImage() == null) {
			showToast("律师信息不完整，请稍后再试");
			finish();
			return;
		}
		// The image URL joins the static domain with "/" and the profile image path; the
		// placeholder shows until the load completes.
		GlideApp.with(this)
				.load(UrlConstant.getMergedURL(
						UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
						"/"
								+ detialBean.getLawyerYellowPageVo()
										.getLawyerInfoVo().getProfileImage())).circleCrop()
				.transform(new GlideCircleTransform(ScreenUtil.dip2px(0),getResources().getColor(io.rong.recognizer.R.color.gray_B5B5B5)))
				.placeholder(io.rong.recognizer.R.drawable.x_uc_grzx_mrtx)
				.into(lawyer_photo);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (bu_lawyer.isChecked()) {
					type = 1;
				} else if (bu_other.isChecked()) {
					type = 2;
				}
			}
		});

		edit_money.addTextChangedListener(tw);
		edit_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows, for example, "37/500"; the LengthFilter below caps input at 500, so the
				// count never goes past that.
				int count = edit_content.getText().length();
				txt_length.setText(count + "/500");
			}
		});

		edit_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				500) });

	}

	// 金额最多两位小数，且不以多余的0开头
	TextWatcher tw = new TextWatcher() {

		// Each setText here fires this watcher again; the rewritten text already passes every
		// check, so the recursion stops after one pass.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.toString().contains(".")) {
				// Trims to two decimals: "12.345" has its dot at index 2, and 6 - 1 - 2 = 3 > 2,
				// so it is cut to subSequence(0, 5) = "12.34".
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0,
							s.toString().indexOf(".") + 3);
					edit_money.setText(s);
					edit_money.setSelection(s.length());
				}
			}
			// substring(0) returns the whole trimmed string, so only an input of exactly "."
			// becomes "0.", with the cursor after the dot.
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				edit_money.setText(s);
				edit_money.setSelection(2);
			}

			// "0.5" is kept, but "05" is reset to "0", dropping the digit typed after the leading
			// zero.
			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					edit_money.setText(s.subSequence(0, 1));
					edit_money.setSelection(1);
					return;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		// Only btn_next is registered with this listener.
		switch (v.getId()) {
		case R.id.btn_next:
			submit();
			break;

		default:
			break;
		}
	}

	private void submit() {
		if (detialBean == null) {
			return;
		}

		try {
			// Empty or non-numeric text throws here and shows the same toast; "0.09" parses but
			// fails the 0.1 minimum.
			double m = Double.parseDouble(edit_money.getText().toString());
			if (m < 0.1) {
				showToast("请您正确填写金额，金额应大于等于0.1元。");
				return;
			}
		} catch (Exception e) {
			showToast("请您正确填写金额，金额应大于等于0.1元。");
			return;
		}

		// Each callback below calls cancelLoading, so the indicator always pairs with one request.
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("lawyerId", detialBean.getLawyerYellowPageVo()
				.getLawyerInfoVo().getLawyerId());
		params.put("userId", LoginManager.getInstance().getUserEntity().getId());
		params.put("note", edit_content.getText().toString());
		// Money is sent in cents as an int. For example, 12.5 is multiplied by 100 and rounded
		// to 1250.
		params.put("money",
				(int) Math.round(Double.parseDouble(edit_money.getText().toString()) * 100));
		params.put("orderId", detialBean.getOrder().getId());
		params.put("orderNo", detialBean.getOrder().getOrderNo());
		params.put("Type", type);
		// The reply is a JSON string: "s" is the success flag, "m" the error message, and "i" the
		// new order number.
		OrderDao.getSendDessert2(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				JSONObject j;
				try {
					j = new JSONObject(result.getData());
					// optBoolean gives false when "s" is absent, so a reply without it is shown as
					// a failure using "m", which is empty if that is absent too.
					Boolean success = j.optBoolean("s");
					if (!success) {
						String message = j.optString("m");
						showToast(message);
						return;
					} else {
						// optLong gives 0 when "i" is absent, and that 0 is passed on as the order
						// number.
						long orderNo = j.optLong("i");
						getLawyer(detialBean, orderNo);
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		}, params);
	}

	/**
	 * Runs only after a successful charge post; it builds the lawyer summary the payment screen
	 * needs from the first entry of the response list "D".
	 */
	public void getLawyer(final OneServiceDetialBean detialBean,
			final long orderNo) {

		RequestParams params = new RequestParams();
		params.put(
				"lawyerId",
				detialBean.getLawyerYellowPageVo().getLawyerInfoVo()
						.getLawyerId());
		LawyerDao.getLaw(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				searchLawyerBean=GsonUtil.fromJson(result.getData(), SearchLawyerBean.class);
				searchLawyerResult = new SearchLawyerResult(
						searchLawyerBean.getD().get(0).getLawyerId(),
						searchLawyerBean.getD().get(0).getHeadPortrait(),
						searchLawyerBean.getD().get(0).getLawyerName(),
						searchLawyerBean.getD().get(0).getOnline(),
						searchLawyerBean.getD().get(0).getAuthIdentity(),
						searchLawyerBean.getD().get(0).getProvince(),
						searchLawyerBean.getD().get(0).getCity(),
						searchLawyerBean.getD().get(0).getDistrict(),
						searchLawyerBean.getD().get(0).getCriticism(),
						searchLawyerBean.getD().get(0).getPraise(),
						searchLawyerBean.getD().get(0).getProfessionalLife(),
						searchLawyerBean.getD().get(0).isIsFavorite(),
						searchLawyerBean.getD().get(0).getLawExpertise(),
						searchLawyerBean.getD().get(0).isSafeguard());

				Intent intent = new Intent(RepairPriceActivity.this,
						LawyerLetterPay.class);
				intent.putExtra("orderNo", "" + orderNo);
				// orderPrice is the text as typed, while orderPrice2 is the same value in cents,
				// for example "12.5" gives "1250", matching the money sent in submit.
				intent.putExtra("orderPrice", "" + edit_money.getText());
				intent.putExtra(
						"orderPrice2",
						""
								+ (int) Math.round(Double.parseDouble(edit_money.getText()
										.toString()) * 100));
				intent.putExtra(
						"LawyerId",
						detialBean.getLawyerYellowPageVo().getLawyerInfoVo()
								.getLawyerId());
				// Any type other than 1, so 2 from bu_other, gets the third-party fee title.
				if (type == 1) {
					intent.putExtra("orderTitle", "补律师费");
				} else {
					intent.putExtra("orderTitle", "补第三方费用");
				}
				intent.putExtra("selectlawyer", searchLawyerResult);
				intent.putExtra("orderType", "补费用");
				intent.putExtra("liuyan", edit_content.getText().toString());
				intent.putExtra("detailbean",detialBean);
				intent.putExtra("costType", type);
				startActivity(intent);
				// Finishing removes this screen, so going back from the payment screen does not
				// return to the form.
				finish();
			}

			@Override
			public void onError(Result<String> result) {
				// The loading indicator was already cancelled in submit's success callback, so
				// only the message is shown here.
				showToast(result.getMsg());
			}
		}, params);
	}
}
